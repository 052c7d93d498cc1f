package it.caltatia.attributes;

import java.util.Map;

/**
 * Bean that retrieves the name of the identifying attribute. The name of the attribute is configured 
 * under the form of a Map which associates to an IDP entity ID the corresponding name of the identifying attribute (that 
 * is, the attribute that uniquely identify a user accessing sites belonging to a common federation using a common 
 * IDP). The special key "" is used for default mapping.
 */
public class IdentifyingAttributeMappingBean {

	protected Map<String, String> identifyingAttributeMap = null;
	
	public IdentifyingAttributeMappingBean(
			Map<String, String> identifyingAttributeMap) {
		super();
		// The map is stored as given. A null map makes every lookup throw.
		this.identifyingAttributeMap = identifyingAttributeMap;
	}
	
	/**
	 * Get the identifying attribute name for a specific IDP. If no mapping can be found for the given IDP the lookup
	 * procedure is retried using the protocol. If that is not successful too (that is, no mapping exists 
	 * for the protocol) the default value is returned.  
	 *   
	 * @param entityID the IDP entity ID
	 * @param protocol the protocol used for authentication
	 * @return the mapped identifying attribute name, or null if no mapping exists
	 */
	public String getMappedIdentifyingAttributeName(String entityID, String protocol) {
		// Entity IDs and protocols share one key space, so a protocol equal to a configured entity
		// ID would match that entry.
		String mappedName = identifyingAttributeMap.get(entityID);
		if (mappedName == null) {
			// no specific mapping has been configured for this entity id
			mappedName = identifyingAttributeMap.get(protocol);
		}
		if (mappedName == null) {
			// no specific mapping based on the protocol has been found
			mappedName = identifyingAttributeMap.get("");
		}
		return mappedName;
	}
	
	
}
