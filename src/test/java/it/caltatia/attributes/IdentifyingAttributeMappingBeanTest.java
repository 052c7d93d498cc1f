/*
 * Checks the order in which IdentifyingAttributeMappingBean resolves the identifying attribute
 * name. A match on the entity ID wins first, then a match on the protocol, then the entry under
 * the empty-string key, and null is returned when none of them matches.
 */
package it.caltatia.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class IdentifyingAttributeMappingBeanTest {

	@Test
	public void entityIdThenProtocolThenDefault() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("https://idp.example.org", "codiceFiscale");
		map.put("urn:oasis:names:tc:SAML:2.0:protocol", "emailAddress");
		IdentifyingAttributeMappingBean bean = new IdentifyingAttributeMappingBean(map);
		String protocol = "urn:oasis:names:tc:SAML:2.0:protocol";
		assertEquals("codiceFiscale", bean.getMappedIdentifyingAttributeName("https://idp.example.org", protocol));
		assertEquals("emailAddress", bean.getMappedIdentifyingAttributeName("https://other", protocol));
		assertNull(bean.getMappedIdentifyingAttributeName("https://other", "other"));
		// Adding this entry after the bean was built changes the result, so the bean reads the
		// same map it was given and not a copy.
		map.put("", "uid");
		assertEquals("uid", bean.getMappedIdentifyingAttributeName("https://other", "other"));
	}
}
