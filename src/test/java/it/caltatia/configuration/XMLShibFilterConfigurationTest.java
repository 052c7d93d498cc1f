/*
 * Writes a minimal configuration file that holds only a FilterMode element, then reads it back
 * through XMLShibFilterConfiguration. This checks how each mode number maps to a filter mode, and
 * which attribute prefix is used when the file does not set one.
 */
package it.caltatia.configuration;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLShibFilterConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The TemporaryFolder rule deletes these files after each test, so every call gets its own new
	 * file.
	 */
	private XMLShibFilterConfiguration config(String mode) throws Exception {
		File file = folder.newFile();
		String xml = "<ShibFilterConfiguration><FilterMode>" + mode + "</FilterMode></ShibFilterConfiguration>";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return new XMLShibFilterConfiguration(file.getPath());
	}

	@Test
	public void filterModes() throws Exception {
		assertEquals(XMLShibFilterConfiguration.FILTER_MODE_FILTER_OFF, config("0").getFilterMode());
		assertEquals(XMLShibFilterConfiguration.FILTER_MODE_FILTER_BASE, config("1").getFilterMode());
		assertEquals(XMLShibFilterConfiguration.FILTER_MODE_FILTER_COMPLETE, config("2").getFilterMode());
		// An unrecognized mode number such as 7 is read as the base mode and raises no error.
		assertEquals(XMLShibFilterConfiguration.FILTER_MODE_FILTER_BASE, config("7").getFilterMode());
	}

	@Test
	public void missingPrefixGivesTheDefault() throws Exception {
		// The file has no prefix element, so the default prefix applies. The filter tests rely on
		// this same prefix in their header names.
		assertEquals("saml_attribute_", config("1").getAttributesPrefix());
	}
}
