/*
 * Declares one shared string constant, a prefix for attribute names.
 */
package it.caltatia.sp.util;

public class ShibbolethSPConstants {
	
    public static final String DEFAULT_ATTRIBUTES_PREFIX = "saml_attribute_";

}
