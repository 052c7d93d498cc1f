package it.caltatia.attributes;

import it.caltatia.attributes.converter.IAttributeValueConverter;
import it.caltatia.dao.IAttributeMappingDao;
import it.caltatia.exceptions.InitializationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Renames attributes and converts their values using definitions keyed by the original attribute
 * name. If the definitions cannot be loaded, every call returns its input unchanged.
 */
public class AttributeMapper {

	private final Logger log = Logger.getLogger(AttributeMapper.class);
	
	protected Map<String, AttributeMapping> attributeMappingMap = null;

	protected boolean isReady = false;
	
	public AttributeMapper(IAttributeMappingDao attributeMappingDao) {
		try {
			attributeMappingMap = attributeMappingDao.getAttributeMappingMap();
			// Set only after the map has loaded. A failing DAO leaves the mapper passing
			// attributes through for its whole lifetime.
			isReady = true;
		} catch (InitializationException e) {
			log.warn("The attribute mapper cannot access the mapping definitions. Mapping will be disabled");
		}
	}
	
	public Map<String,String> applyMapping(Map<String,String> userAttributesMap) {
		if (!isReady) {
			log.warn("The attribute mapper is not ready, no mapping will occur");
			// This is the caller's own map instance, not a copy.
			return userAttributesMap;
		}
		// resultMap contains the mapped attributes
		Map<String,String> resultMap = new HashMap<String, String>();
		// iterate on user attributes
		Iterator<String> userAttributeIterator = userAttributesMap.keySet().iterator();
		while (userAttributeIterator.hasNext()) {
			String attributeName = userAttributeIterator.next();
			String attributeValue = userAttributesMap.get(attributeName);
			// The lookup uses the exact original name, case-sensitive, because HashMap keys are
			// compared with equals.
			AttributeMapping attributeMapping = attributeMappingMap.get(attributeName);
			if (attributeMapping != null) {
				// the current user attribute is included in the mapping definitions
				String mappedAttributeName = attributeMapping.getMappedAttributeName();
				if (mappedAttributeName == null) {
					// if there's no mapped attribute name defined, use the original name
					mappedAttributeName = attributeName;
				}
				// values converter
				String convertedAttributeValue = null;
				IAttributeValueConverter attributeValueConverter = attributeMapping.getAttributeValueConverter();
				if (attributeValueConverter != null) {
					convertedAttributeValue = attributeValueConverter.convertStringValue(attributeValue);
				} else
					convertedAttributeValue = attributeValue;
				// Two source attributes mapped to the same target name collide. The one iterated
				// later wins, and HashMap iteration order is unspecified. A mapped name can also
				// overwrite an unmapped attribute of the same name.
				resultMap.put(mappedAttributeName, convertedAttributeValue);
			} else {
				// in this cases the user attribute is not included in the mapping definitions, just do not change it
				resultMap.put(attributeName, attributeValue);
			}
		}
		return resultMap;
	}
	
	
	/**
	 * Follows the same rules as applyMapping for attributes with several values. The converter
	 * receives the whole list at once.
	 */
	public Map<String,List<String>> applyMappingForMultiValuesAttributes(Map<String,List<String>> userAttributesMap) {
		if (!isReady) {
			log.warn("The attribute mapper is not ready, no mapping will occur");
			return userAttributesMap;
		}
		
		log.debug("applyMappingForMultiValuesAttributes() - start mapping attributes Map");
		
		// resultMap contains the mapped attributes
		Map<String,List<String>> resultMap = new HashMap<String, List<String>>();
		// iterate on user attributes
		Iterator<String> userAttributeIterator = userAttributesMap.keySet().iterator();
		while (userAttributeIterator.hasNext()) {
			String attributeName = userAttributeIterator.next();
			log.debug("applyMappingForMultiValuesAttributes() - originalAttributeName: "+attributeName);
			List<String> attributeValue = userAttributesMap.get(attributeName);
			log.debug("applyMappingForMultiValuesAttributes() - attributes values: "+attributeValue);
			AttributeMapping attributeMapping = attributeMappingMap.get(attributeName);
			if (attributeMapping != null) {
				// the current user attribute is included in the mapping definitions
				String mappedAttributeName = attributeMapping.getMappedAttributeName();
				log.debug("applyMappingForMultiValuesAttributes() - mapped Attribute Name: "+mappedAttributeName);
				
				if (mappedAttributeName == null) {
					// if there's no mapped attribute name defined, use the original name
					mappedAttributeName = attributeName;
				}
				
				// values converter
				List<String> convertedAttributeValue = null;
				IAttributeValueConverter attributeValueConverter = attributeMapping.getAttributeValueConverter();
				if (attributeValueConverter != null) {
					
					log.debug("applyMappingForMultiValuesAttributes() - converting values");
					
					convertedAttributeValue = attributeValueConverter.convertListValue(attributeValue);
				} else
					convertedAttributeValue = attributeValue;
				resultMap.put(mappedAttributeName, convertedAttributeValue);
			} else {
				// in this cases the user attribute is not included in the mapping definitions, just do not change it
				log.debug("applyMappingForMultiValuesAttributes() - no mapping found for the current attribute");
				
				// Lists are put by reference, so the result shares them with the input map.
				resultMap.put(attributeName, attributeValue);
			}
		}
		return resultMap;
	}
	
}
