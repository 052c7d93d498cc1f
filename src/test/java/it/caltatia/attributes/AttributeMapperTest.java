/*
 * Checks AttributeMapper against mapping files read through XMLAttributeMappingDao. It covers
 * renaming, keeping, converting and passing through attributes with single values and with lists.
 * It also checks that the mapper returns the caller's own map when the mapping cannot be loaded.
 */
package it.caltatia.attributes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import it.caltatia.dao.xml.XMLAttributeMappingDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class AttributeMapperTest {

	/**
	 * Each call builds a fresh mapper, so no loaded mapping is shared between test methods.
	 */
	private AttributeMapper mapper(String file) {
		return new AttributeMapper(new XMLAttributeMappingDao(file));
	}

	@Test
	public void singleValuesAreRenamedKeptConvertedAndPassedThrough() {
		Map<String, String> in = new HashMap<String, String>();
		in.put("mail", "a@b.it");
		in.put("cn", "Mario");
		in.put("sn", "Rossi");
		in.put("other", "x");
		// Trace of the four inputs: mail is renamed to emailAddress, cn keeps its name, sn becomes
		// cognome with "!" appended by its converter, and other, which has no mapping, passes
		// through unchanged.
		Map<String, String> out = mapper("testAttributeMapping.xml").applyMapping(in);
		assertEquals("a@b.it", out.get("emailAddress"));
		assertEquals("Mario", out.get("cn"));
		assertEquals("Rossi!", out.get("cognome"));
		assertEquals("x", out.get("other"));
		// Four keys in and four out, so a renamed source key such as mail does not also stay in
		// the result.
		assertEquals(4, out.size());
	}

	@Test
	public void multiValuesAreMappedAndNullListsPass() {
		Map<String, List<String>> in = new HashMap<String, List<String>>();
		in.put("mail", Arrays.asList("a@b.it", "c@d.it"));
		in.put("sn", Arrays.asList("Rossi", "Bianchi"));
		in.put("cn", null);
		in.put("other", null);
		// A list is converted element by element, and a key whose value is null stays in the
		// result with a null value and no error.
		Map<String, List<String>> out = mapper("testAttributeMapping.xml").applyMappingForMultiValuesAttributes(in);
		assertEquals(Arrays.asList("a@b.it", "c@d.it"), out.get("emailAddress"));
		assertEquals(Arrays.asList("Rossi!", "Bianchi!"), out.get("cognome"));
		assertTrue(out.containsKey("cn") && out.containsKey("other"));
		assertNull(out.get("other"));
	}

	@Test
	public void unreadableMappingLeavesTheCallersMap() {
		Map<String, String> in = new HashMap<String, String>();
		in.put("mail", "a@b.it");
		// assertSame shows that a missing file, or a file whose converter cannot be set up,
		// returns the very map instance passed in, not a copy.
		assertSame(in, mapper("noSuchMapping.xml").applyMapping(in));
		Map<String, List<String>> multi = new HashMap<String, List<String>>();
		multi.put("mail", Arrays.asList("a@b.it"));
		assertSame(multi, mapper("badConverterMapping.xml").applyMappingForMultiValuesAttributes(multi));
	}
}
