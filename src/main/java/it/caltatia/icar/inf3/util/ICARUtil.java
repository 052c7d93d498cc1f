package it.caltatia.icar.inf3.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

/**
 * Helpers for the SAML assertion that the filter reads.
 */
public class ICARUtil {

	private static final Logger logger = Logger.getLogger(ICARUtil.class);

	/**
	 * Returns the XML indented, or the input unchanged when it is null or not XML.
	 */
	public static String prettyPrintXML(String xml) {
		if (xml == null)
			return null;
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter writer = new StringWriter();
			transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			logger.debug("prettyPrintXML() - not XML: " + e.getMessage());
			return xml;
		}
	}

	/**
	 * Returns the Base64 encoding of the message's UTF-8 bytes.
	 */
	public static String encodeMessage(String message) {
		return Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8));
	}
}
