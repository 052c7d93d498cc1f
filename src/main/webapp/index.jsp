<%@ page contentType="text/plain; charset=UTF-8" import="it.selmelia.idpc.ri.core.IdPCConstants"
%>IDPC_AUTHENTICATED_USER: <%= session.getAttribute(IdPCConstants.IDPC_AUTHENTICATED_USER) %>
IDPC_AUTHENTICATED_USERDATA: <%= session.getAttribute(IdPCConstants.IDPC_AUTHENTICATED_USERDATA) %>
IDPC_AUTHENTICATION_COMPLETED: <%= session.getAttribute(IdPCConstants.IDPC_AUTHENTICATION_COMPLETED) %>
IDPC_AUTHENTICATION_SAML_RESPONSE_BASE64: <%= session.getAttribute(IdPCConstants.IDPC_AUTHENTICATION_SAML_RESPONSE_BASE64) %>
