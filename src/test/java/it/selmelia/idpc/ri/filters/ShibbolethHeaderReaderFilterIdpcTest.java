/*
 * Drives ShibbolethHeaderReaderFilterIdpc with Spring mock requests and checks what it leaves in
 * the HTTP session. Base mode reads the prefixed attribute headers and the authentication method.
 * Complete mode also fetches the assertion from the URL given in a header and stores it as Base64.
 * A local HTTP server serves that assertion. A missing configuration file must make init fail.
 */
package it.selmelia.idpc.ri.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import it.selmelia.idpc.ri.auth.beans.PplUserDataExtended;
import it.selmelia.idpc.ri.core.IdPCConstants;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.sun.net.httpserver.HttpServer;

public class ShibbolethHeaderReaderFilterIdpcTest {

	/**
	 * The filter finds its configuration file through the "configurationFile" init parameter, and
	 * init must run before doFilter.
	 */
	private ShibbolethHeaderReaderFilterIdpc filter(String configurationFile) throws ServletException {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("configurationFile", configurationFile);
		ShibbolethHeaderReaderFilterIdpc filter = new ShibbolethHeaderReaderFilterIdpc();
		filter.init(config);
		return filter;
	}

	/**
	 * MockFilterChain records the request passed on to it, so a non-null request shows the filter
	 * continued the chain. getSession(false) returns the session the filter created, or null if it
	 * created none.
	 */
	private HttpSession doFilter(ShibbolethHeaderReaderFilterIdpc filter, MockHttpServletRequest request) throws Exception {
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		assertNotNull("the chain goes on", chain.getRequest());
		return request.getSession(false);
	}

	@Test
	public void baseModeFillsTheSession() throws Exception {
		ShibbolethHeaderReaderFilterIdpc filter = filter("baseFilterConfig.xml");
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("saml_attribute_codiceFiscale", "RSSMRA80A01H501U");
		// With two values under the same header, only the first one becomes the authenticated user
		// and the codiceFiscale.
		request.addHeader("saml_attribute_codiceFiscale", "BNCLGU70B02F205X");
		request.addHeader("saml_attribute_nome", "Mario");
		// This header lacks the prefix, so it is not read; the assertion below shows cognome then
		// ends up as an empty string, not null.
		request.addHeader("cognome", "Rossi");
		request.addHeader("Shib-Authentication-Method", "urn:oasis:names:tc:SAML:2.0:ac:classes:Password");
		HttpSession session = doFilter(filter, request);
		assertEquals("RSSMRA80A01H501U", session.getAttribute(IdPCConstants.IDPC_AUTHENTICATED_USER));
		PplUserDataExtended userData = (PplUserDataExtended) session.getAttribute(IdPCConstants.IDPC_AUTHENTICATED_USERDATA);
		assertEquals("Mario", userData.getNome());
		assertEquals("RSSMRA80A01H501U", userData.getCodiceFiscale());
		assertEquals("", userData.getCognome());
		assertEquals(Boolean.TRUE, session.getAttribute(IdPCConstants.IDPC_AUTHENTICATION_COMPLETED));
		// Base mode never fetches the assertion, so the Base64 attribute stays absent.
		assertNull(session.getAttribute(IdPCConstants.IDPC_AUTHENTICATION_SAML_RESPONSE_BASE64));
		assertEquals("urn:oasis:names:tc:SAML:2.0:ac:classes:Password", filter.getAuthenticationMethodFromHTTPHeaders(request));
	}

	@Test
	public void completeModeStoresTheAssertion() throws Exception {
		final byte[] assertion = "<saml2:Assertion xmlns:saml2=\"urn:oasis:names:tc:SAML:2.0:assertion\"/>\n".getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the operating system pick a free port on the loopback address, and the
		// request header below reads that port back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/assertion", exchange -> {
			exchange.sendResponseHeaders(200, assertion.length);
			OutputStream body = exchange.getResponseBody();
			body.write(assertion);
			body.close();
		});
		server.start();
		try {
			ShibbolethHeaderReaderFilterIdpc filter = filter("shibFilterConfig.xml");
			MockHttpServletRequest request = new MockHttpServletRequest();
			request.addHeader("saml_attribute_codiceFiscale", "RSSMRA80A01H501U");
			// In complete mode the filter fetches the assertion from this URL. The stored value
			// equals the Base64 of the served bytes, trailing newline included, so the body is
			// stored exactly as served and not reformatted.
			request.addHeader("Shib-Assertion-01", "http://127.0.0.1:" + server.getAddress().getPort() + "/assertion");
			HttpSession session = doFilter(filter, request);
			assertEquals(Base64.getEncoder().encodeToString(assertion),
					session.getAttribute(IdPCConstants.IDPC_AUTHENTICATION_SAML_RESPONSE_BASE64));

			// A fresh request gets a fresh session, so the Base64 attribute from the first request
			// cannot carry over. Without the assertion header the user is still set, and no Base64
			// value is stored.
			MockHttpServletRequest withoutAssertion = new MockHttpServletRequest();
			withoutAssertion.addHeader("saml_attribute_codiceFiscale", "RSSMRA80A01H501U");
			session = doFilter(filter, withoutAssertion);
			assertEquals("RSSMRA80A01H501U", session.getAttribute(IdPCConstants.IDPC_AUTHENTICATED_USER));
			assertNull(session.getAttribute(IdPCConstants.IDPC_AUTHENTICATION_SAML_RESPONSE_BASE64));
		} finally {
			// Stopping the server in finally releases the port even when an assertion above fails.
			server.stop(0);
		}
	}

	/**
	 * The file cannot be read, so init must throw ServletException and not leave a filter with no
	 * configuration.
	 */
	@Test(expected = ServletException.class)
	public void missingConfigurationFileFailsInit() throws Exception {
		filter("noSuchConfig.xml");
	}
}
