/*
 * Reads the filter's settings from one XML file and exposes each as a typed getter. Keys are XPath
 * expressions resolved against the loaded document, and each getter performs a fresh lookup
 * instead of caching. Two getters, filter mode and attributes prefix, turn a raw or missing value
 * into a fixed choice.
 */
package it.caltatia.configuration;

import it.caltatia.sp.util.ShibbolethSPConstants;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;

public class XMLShibFilterConfiguration {

	public static final String FILTER_MODE_FILTER_OFF = "filterOff";
	public static final String FILTER_MODE_FILTER_BASE = "filterBaseMode";
	public static final String FILTER_MODE_FILTER_COMPLETE = "filterComplete";
	
	protected XMLConfiguration config = null;
	
	/**
	 * The file is loaded here, and a missing or malformed file throws ConfigurationException; the
	 * XPath engine must be set before any getter runs so that slash-separated keys resolve as
	 * paths.
	 */
	public XMLShibFilterConfiguration(String configFile) throws ConfigurationException {
		super();
		config = new XMLConfiguration(configFile);
		config.setExpressionEngine(new XPathExpressionEngine());
	}

	/**
	 * Like the other int and boolean getters, this throws NoSuchElementException when the key is
	 * absent, while the String getters return null.
	 */
	public int getAuthorityRegistryCacheDuration() {
		return config.getInt("InitParameters/authorityRegistryCacheDuration");
	}
	
	public String getMappingAssertionSubjectNameQualifier() {
		return config.getString("AttributeMappingParameters/MappingAssertionSubjectNameQualifier");
	}
	
	public String getMappingAttributeIssuerID() {
		return config.getString("AttributeMappingParameters/AttributeIssuerID");
	}
	
	public String getMappingAttributeDestinationID() {
		return config.getString("AttributeMappingParameters/AttributeDestinationID");
	}
	
	public String getMappingAttributeIssuerAttrName() {
		return config.getString("AttributeMappingParameters/AttributeIssuerAttrName");
	}
	
	public String getMappingAttributeDestinationAttrName() {
		return config.getString("AttributeMappingParameters/AttributeDestinationAttrName");
	}
	
	/**
	 * Read from a top-level element, not from InitParameters or AttributeMappingParameters.
	 */
	public String getAttributeNameForAdviceAssertionB64() {
		return config.getString("AttributeNameForAdviceAssertionB64");
	}

	public String getAuthorityRegistrySubjectNameQualifier() {
		return config.getString("InitParameters/authorityRegistrySubjectNameQualifier");
	}

	public String getAuthorityRegistryMetadataProviderUrl() {
		return config.getString("InitParameters/authorityRegistryMetadataProviderUrl");
	}

	public String getKeystoreAlias() {
		return config.getString("InitParameters/keystoreAlias");
	}

	public String getKeystorePassword() {
		return config.getString("InitParameters/keystorePassword");
	}

	public int getMetadataConnectionTimeout() {
		return config.getInt("InitParameters/metadataConnectionTimeout");
	}
	
	public boolean getTrustCheckEnabled() {
		return config.getBoolean("InitParameters/trustCheckEnabled");
	}

	public String getTruststorePassword() {
		return config.getString("InitParameters/truststorePassword");
	}

	public String getTruststorePath() {
		return config.getString("InitParameters/truststorePath");
	}
	
	public String getKeystorePath() {
		return config.getString("InitParameters/keystorePath");
	}

	public String getKeystoreType() {
		return config.getString("InitParameters/keystoreType");
	}

	public String getEntityID() {
		return config.getString("InitParameters/entityID");
	}
	
	public String getFilterMode() {
		// A missing FilterMode throws here; values other than 0, 1 and 2, such as 5 or -1, fall
		// through to base mode, the same result as 1.
		int mode = config.getInt("FilterMode");
		switch(mode){
			case 0:
				return FILTER_MODE_FILTER_OFF;
			case 1:
				return FILTER_MODE_FILTER_BASE;
			case 2:
				return FILTER_MODE_FILTER_COMPLETE;
			default:
				return FILTER_MODE_FILTER_BASE;
		}
	}

	public String getAttributesPrefix() {
		// An absent element yields null, which is replaced by the constant default prefix.
		String prefix = config.getString("InitParameters/attributesPrefix");
		if (prefix == null)
			prefix = ShibbolethSPConstants.DEFAULT_ATTRIBUTES_PREFIX;
		return prefix;
	}

	public String getAuthenticationMethodHeaderName() {
		return config.getString("InitParameters/authenticationMethodHeaderName");
	}

	public String getIdentifyingAttributeName() {
		return config.getString("InitParameters/identifyingAttributeName");
	}

	public String getAttributeMappingConfigurationFilename() {
		return config.getString("InitParameters/attributeMappingConfigurationFilename");
	}

	public String getAssertionURLHeaderName() {
		return config.getString("InitParameters/assertionURLHeaderName");
	}

}
