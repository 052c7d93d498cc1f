/*
 * Contract for converters that rewrite a single value or a list, configured once from named
 * parameters.
 */
package it.caltatia.attributes.converter;

import java.util.List;
import java.util.Map;

public interface IAttributeValueConverter {

	public void initialize(Map<String,String> paramMap);
	
	public String convertStringValue(String originalStringValue);
	
	public List<String> convertListValue(List<String> originalStringValue);
}
