/*
 * Test converter that appends the "suffix" parameter to a single value, or to each element of a
 * list, collecting the results in a new list and leaving the input list untouched.
 */
package it.caltatia.attributes;

import it.caltatia.attributes.converter.IAttributeValueConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test converter: appends the "suffix" param to each value.
 */
public class SuffixConverter implements IAttributeValueConverter {

	private String suffix;

	public void initialize(Map<String, String> paramMap) {
		// Without a "suffix" entry the field stays null, and string concatenation then appends the
		// text "null".
		suffix = paramMap.get("suffix");
	}

	public String convertStringValue(String originalStringValue) {
		return originalStringValue + suffix;
	}

	public List<String> convertListValue(List<String> originalStringValue) {
		List<String> result = new ArrayList<String>();
		for (String value : originalStringValue)
			result.add(convertStringValue(value));
		return result;
	}
}
