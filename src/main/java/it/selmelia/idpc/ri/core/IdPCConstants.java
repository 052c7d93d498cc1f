/*
 * Names the session attribute keys and request parameter names that the identity-provider filter
 * code shares with whatever reads the session after it.
 */
package it.selmelia.idpc.ri.core;

public class IdPCConstants {
	
	public static final String IDPC_AUTHENTICATION_COMPLETED = "it.selmelia.idpc.ri.erogatore.auth.completed";
	
	// Constants defined in order to place string message in a portal scope
	public static String IDPC_TARGET_SERVICE_ATTRIBUTE_NAME = "target";
	/**
	 * ShibbolethHeaderReaderFilterIdpc stores the subject under this key, the filled user bean
	 * under the next, and Boolean.TRUE under IDPC_AUTHENTICATION_COMPLETED.
	 */
	public static final String IDPC_AUTHENTICATED_USER = "it.idpc.ri.erogatore.authenticated_user";
	public static final String IDPC_AUTHENTICATED_USERDATA = "it.idpc.ri.erogatore.authenticated_user_data";
	/**
	 * Set only when an assertion was fetched, which happens only in the complete filter mode.
	 */
	public static final String IDPC_AUTHENTICATION_SAML_RESPONSE_BASE64 = "it.selmelia.idpc.ri.erogatore.authentication.current.auth.strong.auth.saml.responsebase64";
	public static final String IDPC_AUTH_RESPONSE_STATUS_PARAMETER_NAME = "authResponseStatus";

	public static final String IDPC_SAML_RESPONSE_PARAMETER_NAME = "SAMLResponse";
	public static final String IDPC_RESPONSE_STATUS_PARAMETER_NAME = "responseStatus";
	public static final String IDPC_AUTH_FILTER_ENABLED_ATTRIBUTE = "it.selmelia.idpc.auth.filter.enabled";
}
