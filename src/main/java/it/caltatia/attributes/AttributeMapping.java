/*
 * Holds one mapping rule: the incoming attribute name, the name to emit instead and an optional
 * value converter. AttributeMapper looks rules up by incoming name and reads the other two fields.
 */
package it.caltatia.attributes;

import it.caltatia.attributes.converter.IAttributeValueConverter;

public class AttributeMapping {

	protected String attributeName = null;
	/**
	 * Null keeps the incoming name in AttributeMapper's output.
	 */
	protected String mappedAttributeName = null;
	/**
	 * Null passes values through unchanged.
	 */
	protected IAttributeValueConverter attributeValueConverter = null;
	
	public AttributeMapping(String attributeName, String mappedAttributeName) {
		super();
		this.attributeName = attributeName;
		this.mappedAttributeName = mappedAttributeName;
	}
	public String getAttributeName() {
		return attributeName;
	}
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
	public String getMappedAttributeName() {
		return mappedAttributeName;
	}
	public void setMappedAttributeName(String mappedAttributeName) {
		this.mappedAttributeName = mappedAttributeName;
	}
	public IAttributeValueConverter getAttributeValueConverter() {
		return attributeValueConverter;
	}
	public void setAttributeValueConverter(
			IAttributeValueConverter attributeValueConverter) {
		this.attributeValueConverter = attributeValueConverter;
	}
	
}
