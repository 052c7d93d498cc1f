/*
 * Turns attribute headers placed on the request by the identity-provider front end into session
 * state for later code. On each request doFilter fetches the SAML assertion only in the complete
 * filter mode, collects the prefixed headers through the inherited reader, passes them through the
 * configured attribute mapper and builds a PplUserDataExtended from the result. It then stores the
 * subject, the bean, a completed flag and, if present, the encoded assertion in the session before
 * passing the request on. All settings come from the inherited init, which must run before
 * doFilter.
 */
package it.selmelia.idpc.ri.filters;

import it.caltatia.configuration.XMLShibFilterConfiguration;
import it.caltatia.icar.inf3.util.ICARUtil;
import it.caltatia.sp.web.filter.ShibbolethHeaderReaderCommonFilter;
import it.selmelia.idpc.ri.auth.beans.PplUserData;
import it.selmelia.idpc.ri.auth.beans.PplUserDataExtended;
import it.selmelia.idpc.ri.core.IdPCConstants;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class ShibbolethHeaderReaderFilterIdpc extends
		ShibbolethHeaderReaderCommonFilter {

	private static final Logger logger = Logger
			.getLogger(ShibbolethHeaderReaderFilterIdpc.class);

	/**
	 * Nothing is held by this subclass, so there is nothing to release.
	 */
	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;

		// getSession() creates a session when none exists, so every request that reaches this
		// filter ends up with one.
		HttpSession session = request.getSession();
		String assertion = null;

		// In any other mode assertion stays null, and the encoded-assertion session entry further
		// down is skipped.
		if (XMLShibFilterConfiguration.FILTER_MODE_FILTER_COMPLETE.equals(this.filterMode)) {
			// Returns null when the assertion-URL header is missing, and throws ServletException
			// when the fetch answers with a status other than 200.
			assertion = getAssertionFromHTTPHeader(request);

			logger.debug("doFilter() - SAML assertion: "
					+ ICARUtil.prettyPrintXML(assertion));
		}

		// Keys are the full header names, prefix included, and each value is a list so
		// multi-valued headers keep every value.
		Map<String, List<String>> attributeMapBeforMapping = getAttributesMapFromHTTPHeaders(request);

		// fillUserDatafromMap and getSubject read this result by plain names such as nome or
		// CNS_ISSUER, so those must be the keys the mapping returns.
		Map<String, List<String>> attributeMap = this.attributeMapper
				.applyMappingForMultiValuesAttributes(attributeMapBeforMapping);

		logger.debug("doFilter() - attribute mapped");

		// Replaced by the returned PplUserDataExtended; the session always receives the extended
		// type.
		PplUserData userData = new PplUserData();

		// filling userData Bean
		try {
			logger.debug("doFilter() - filling userData bean");
			userData = fillUserDatafromMap(attributeMap);
		} catch (Exception e) {
			logger.error("Cannot populate userData Bean");
			// The chain is not continued, so a failure here ends the request before any session
			// attribute is written.
			throw new ServletException(e);
		}

		// setting beans in session
		logger.debug("doFilter() - setting beans in session");
		// getSubject gives the first value of the identifying attribute or null; per the servlet
		// API a null value removes the attribute instead of storing it.
		session.setAttribute(IdPCConstants.IDPC_AUTHENTICATED_USER,
				getSubject(attributeMap));
		session.setAttribute(IdPCConstants.IDPC_AUTHENTICATED_USERDATA, userData);
		// Set even when no subject was found.
		session.setAttribute(
				IdPCConstants.IDPC_AUTHENTICATION_COMPLETED, Boolean.TRUE);
		if (assertion != null) {
			session.setAttribute(
					IdPCConstants.IDPC_AUTHENTICATION_SAML_RESPONSE_BASE64,
					ICARUtil.encodeMessage(assertion));
		}

		// Runs only after every session entry is written, so later code can read them.
		filterChain.doFilter(request, response);

	}

	/**
	 * Throws only for a null map; every missing attribute becomes an empty string, so a map
	 * holding just nome gets every other field set to "".
	 */
	private PplUserDataExtended fillUserDatafromMap(Map attributesMap) throws Exception {
		PplUserDataExtended userData = new PplUserDataExtended();
		if (attributesMap == null) {
			logger.error("trying to fill a PplUserData bean with null data");
			throw new Exception(
					"fillUserDataFromMap()::Exception: null attributesMap");
		}
		userData.setNome(getStringAttributeFromMap(attributesMap, "nome"));
		userData.setCognome(getStringAttributeFromMap(attributesMap, "cognome"));
		userData.setDataNascita(getStringAttributeFromMap(attributesMap,
				"dataNascita"));
		userData.setCodiceFiscale(getStringAttributeFromMap(attributesMap,
				"codiceFiscale"));
		userData.setEmailaddress(getStringAttributeFromMap(attributesMap,
				"emailAddress"));
		userData.setCapDomicilio(getStringAttributeFromMap(attributesMap,
				"capDomicilio"));
		userData.setCapResidenza(getStringAttributeFromMap(attributesMap,
				"capResidenza"));
		userData.setCittaDomicilio(getStringAttributeFromMap(attributesMap,
				"cittaDomicilio"));
		userData.setCittaResidenza(getStringAttributeFromMap(attributesMap,
				"cittaResidenza"));
		userData.setIndirizzoDomicilio(getStringAttributeFromMap(attributesMap,
				"indirizzoDomicilio"));
		userData.setIndirizzoResidenza(getStringAttributeFromMap(attributesMap,
				"indirizzoResidenza"));
		userData.setLavoro(getStringAttributeFromMap(attributesMap, "lavoro"));
		userData.setLuogoNascita(getStringAttributeFromMap(attributesMap,
				"luogoNascita"));
		userData.setProvinciaDomicilio(getStringAttributeFromMap(attributesMap,
				"provinciaDomicilio"));
		userData.setProvinciaNascita(getStringAttributeFromMap(attributesMap,
				"provinciaNascita"));
		userData.setProvinciaResidenza(getStringAttributeFromMap(attributesMap,
				"provinciaResidenza"));
		userData.setSesso(getStringAttributeFromMap(attributesMap, "sesso"));
		userData.setStatoDomicilio(getStringAttributeFromMap(attributesMap,
				"statoDomicilio"));
		userData.setStatoResidenza(getStringAttributeFromMap(attributesMap,
				"statoResidenza"));
		userData.setTelefono(getStringAttributeFromMap(attributesMap,
				"telefono"));
		userData.setTitolo(getStringAttributeFromMap(attributesMap, "titolo"));
		userData.setIdComuneRegistrazione(getStringAttributeFromMap(
				attributesMap, "idComuneRegistrazione"));
		userData.setCellulare(getStringAttributeFromMap(attributesMap,
				"cellulare"));

        userData.setCnsIssuer(getStringAttributeFromMap(attributesMap,
        												"CNS_ISSUER"));
        userData.setCnsSubject(getStringAttributeFromMap(attributesMap,
        												 "CNS_SUBJECT"));
        userData.setCartaReale(getStringAttributeFromMap(attributesMap,
        												 "CNS_CARTA_REALE"));
        
		return userData;

	}

	/**
	 * Takes only the first value: for nome mapped to ["a","b"] the result is "a". A missing key,
	 * an empty list or a null first element all give "", and a non-String first element throws
	 * ClassCastException.
	 */
	private String getStringAttributeFromMap(Map map, String attribute) {
		List result = (List) map.get(attribute);

		if ((result == null) || (result.size() == 0) || (result.get(0) == null))
			return "";

		return (String) result.get(0);
	}

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		// Only delegates; the inherited init loads the configuration file, header names and
		// attribute mapper that doFilter depends on.
		super.init(fConfig);
	}

}
