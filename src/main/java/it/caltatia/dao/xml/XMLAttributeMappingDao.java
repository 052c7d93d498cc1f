/*
 * Builds attribute mapping rules from an XML file. The file is parsed lazily on first use and then
 * kept. Each getAttributeMappingMap call walks every AttributeMapping element by its id and reads
 * the source and target names. When a ValueConverter element names a class, that converter is
 * loaded, instantiated and initialized with its param name/value pairs. The resulting map is keyed
 * by source attribute name.
 */
package it.caltatia.dao.xml;

import it.caltatia.attributes.AttributeMapping;
import it.caltatia.attributes.converter.IAttributeValueConverter;
import it.caltatia.dao.IAttributeMappingDao;
import it.caltatia.exceptions.InitializationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;

public class XMLAttributeMappingDao implements IAttributeMappingDao {

	protected String xmlMappingFileName = null;
	protected XMLConfiguration xmlConfig = null;
	protected boolean initialized = false;

	protected Map<String, AttributeMapping> attributeMappingMap = null;
	
	public XMLAttributeMappingDao(String xmlMappingFileName) {
		super();
		this.xmlMappingFileName = xmlMappingFileName;
	}

	/**
	 * Parses the file at most once; a ConfigurationException from loading is rewrapped as
	 * InitializationException so callers see a single failure type.
	 */
	protected void initialize() throws InitializationException {
		if (!initialized) {
			try {
				xmlConfig = new XMLConfiguration(xmlMappingFileName);
			} catch (ConfigurationException e) {
				throw new InitializationException(e);
			}
			xmlConfig.setExpressionEngine(new XPathExpressionEngine());
			initialized = true;
		}
	}
	
	public Map<String, AttributeMapping> getAttributeMappingMap() throws InitializationException {
		if (!initialized)
			initialize();
		// A fresh map is built on every call from the already parsed document, so changes to the
		// file after the first load are not seen.
		attributeMappingMap = new HashMap<String, AttributeMapping>();
	    List<String> attributeMappingIdList = xmlConfig.getList("AttributeMappings/AttributeMapping/@id");
	    for (String attributeMappingId:attributeMappingIdList) {
	    	// attribute name
	    	String attributeMappingAttributeName = xmlConfig.getString("AttributeMappings/AttributeMapping[@id='"+attributeMappingId+"']/@attributeName");
	    	// mapped attribute name
	    	String attributeMappingMappedAttributeName = xmlConfig.getString("AttributeMappings/AttributeMapping[@id='"+attributeMappingId+"']/@mappedAttributeName");
	    	AttributeMapping attributeMapping = new AttributeMapping(attributeMappingAttributeName, attributeMappingMappedAttributeName);
	    	// value converter
	    	String attributeMappingValueConverterClassName = xmlConfig.getString("AttributeMappings/AttributeMapping[@id='"+attributeMappingId+"']/ValueConverter/@class");
	    	// No class attribute means no converter, leaving the mapping's converter null.
	    	if (attributeMappingValueConverterClassName != null) {
	    		// there's a value converter
		    	Map<String, String> valueConverterParamMap = new HashMap<String, String>();
				List<String> valueConverterParamNames = xmlConfig.getList("AttributeMappings/AttributeMapping[@id='"+attributeMappingId+"']/ValueConverter/param/@name");
				for (String valueConverterParamName:valueConverterParamNames) {
					String valueConverterParamValue = xmlConfig.getString("AttributeMappings/AttributeMapping[@id='"+attributeMappingId+"']/ValueConverter/param[@name='"+valueConverterParamName+"']/@value");
					valueConverterParamMap.put(valueConverterParamName, valueConverterParamValue);
				}
				IAttributeValueConverter attributeValueConverter = null;
				try {
					// The named class needs a public no-argument constructor and must implement
					// IAttributeValueConverter; any failure, including initialize throwing, aborts
					// the whole map with InitializationException.
					Class attributeValueConverterClass = Class.forName(attributeMappingValueConverterClassName);
					attributeValueConverter = (IAttributeValueConverter) attributeValueConverterClass.newInstance();
					attributeValueConverter.initialize(valueConverterParamMap);
				} catch (Exception e) {
					throw new InitializationException(e);
				}
				attributeMapping.setAttributeValueConverter(attributeValueConverter);
		    	
	    	}
	    	// add to the map
	    	attributeMappingMap.put(attributeMappingAttributeName, attributeMapping);
	    }
		initialized = true;
		return attributeMappingMap;
	}
	
	
	
}
