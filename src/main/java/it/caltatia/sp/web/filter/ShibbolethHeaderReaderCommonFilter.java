package it.caltatia.sp.web.filter;

import it.caltatia.attributes.AttributeMapper;
import it.caltatia.configuration.XMLShibFilterConfiguration;
import it.caltatia.dao.xml.XMLAttributeMappingDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;
import org.apache.log4j.Logger;

/**
 * This class is a super class for every class implementing the Filter interface in order to mediate access to portlets and servlet trough an Identity Provider.
 * Its settings, including the <filterMode> parameter, are read from the configuration file.
 *
 */
public class ShibbolethHeaderReaderCommonFilter implements Filter{

	private static final Logger logger = Logger.getLogger(ShibbolethHeaderReaderCommonFilter.class);
	protected String filterMode = null;
	protected String attributesPrefix = null;
	protected String authenticationMethodHeaderName = null;
	protected String identifyingAttributeName = null;
	protected AttributeMapper attributeMapper = null;
	protected String assertionHeaderName = null;
	
	// Configuration stuff
	protected XMLShibFilterConfiguration shibConfig = null;
    
    /**
     * Receives a HTTP request and returns a Map filled with key -> values pairs for every header whose name starts with the attributes prefix.
     * All values are represented by a List of Strings in order to handle multivalued attributes.
     * @param req
     * @return a Map filled with header name -> header values pairs
     */
    @SuppressWarnings("unchecked")
	public Map<String, List<String>> getAttributesMapFromHTTPHeaders(HttpServletRequest req)
    {
    	Map<String, List<String>> attributesMap = new HashMap<String, List<String>>();
    	List<String> attrValues = null;
    	
    	logger.debug("getAttributesMapFromHTTPHeaders() - start");
    	for (Enumeration<String> headerNames = req.getHeaderNames(); headerNames.hasMoreElements(); ) {
    		String headerName = headerNames.nextElement();
    		logger.debug("getAttributesMapFromHTTPHeaders() - header Name: " + headerName);
    		if (headerName.startsWith(attributesPrefix)) {
    			logger.debug("getAttributesMapFromHTTPHeaders() - Found an attribute to return. Extracting values");
            	
    			attrValues = new ArrayList<String>();
    		    for (Enumeration<String> headerValues = req.getHeaders(headerName); headerValues.hasMoreElements(); ) {
    		    	String headerValue = headerValues.nextElement();
    		    	attrValues.add(headerValue);
    			    logger.debug("getAttributesMapFromHTTPHeaders() - header value: " + headerValue);	
    		    }
    		    attributesMap.put(headerName, attrValues);
    		}
    	}
    	
    	return attributesMap;
    }

    /**
     * Reads the HTTP header and returns the content within the header named field defined in init() as <code>authenticationMethodHeaderName</code> 
     * @param req
     * @return a String containing the header content, defining the Authentiction Method.
     */
    public String getAuthenticationMethodFromHTTPHeaders(HttpServletRequest req){
		String authenticationMethod = req.getHeader(this.authenticationMethodHeaderName);
		logger.debug("getAuthenticationMethodFromHTTPHeaders() - authentication method: " + authenticationMethod);
		return authenticationMethod;
    }
    
    /**
     * Parses the attributeMap and returns the authenticated user subject. 
     * Uniqueness of the user identifier is entrusted to the Identity Provider.
     * @param attributesMap
     * @return the authenticated user subject is it is present, null otherwise
     */
    public String getSubject(Map<String, List<String>> attributesMap){
    	// get the user subject from the attributes Map
    	List<String> subjectValues = attributesMap.get(this.identifyingAttributeName);
    	if ((subjectValues != null)&&(subjectValues.size() > 0)) {
    		logger.debug("getSubject() - subject: " + subjectValues.get(0));	
    		return subjectValues.get(0);
    	}else{
    		logger.debug("getSubject() - subject not found");
    		return null;
    	}
    	
    }
    
    
    /**
     * Converts an input stream to its String equivalent
     * @param stream
     * @return the string containing the stream data
     * @throws IOException if the stream cannot be read to its end
     */
    protected String getStringFromInputStream(InputStream stream)
    	throws IOException
    {
    	BufferedReader in = new BufferedReader(new InputStreamReader(stream));
    	StringBuffer sb = new StringBuffer();
    	try {
    		String line=null;
    		while ((line=in.readLine())!=null){
    			sb.append(line+"\n");
    		}
    	} catch (Exception ex) {
    		throw new IOException("getStringFromInputStream() - failed to read the stream: " + ex.getMessage(), ex);
    	} finally {
    		try {
    			stream.close();
    		} catch (Exception e)
    		{
    			
    		}
    	}
    	return sb.toString();
    }
    
    
    /**
     * Reads the HTTP header field named defined in init() as <code>assertionHeaderName</code>
     * The header field contains a URL to be used for connecting to the Identity Provider service to retrieve the SAML assertion.
     * @param req
     * @return a String containing the SAML assertion
     */
    public String getAssertionFromHTTPHeader(HttpServletRequest req)
    	throws ServletException, IOException
	{
    	String assertion=null;
    	logger.debug("getAssertionFromHTTPHeader() - start");
		String assertionURLStr = req.getHeader(this.assertionHeaderName);
		if (assertionURLStr!=null){
			URL assertionURL = new URL(assertionURLStr);
			HttpClient httpclient = new HttpClient();
			
			int port=443;
			ProtocolSocketFactory easyhttps = null;
			HostConfiguration hostConfiguration = new HostConfiguration();
			String proto = assertionURL.getProtocol();
			if (assertionURL.getPort()!=-1) {
				port = assertionURL.getPort();
			}else{
				if ("https".equals(proto)) {
					port = assertionURL.getDefaultPort();
					easyhttps = new SSLProtocolSocketFactory();
					Protocol easyhttps1 = new Protocol(proto, easyhttps, port);
					Protocol.registerProtocol(proto, easyhttps1);
					hostConfiguration.setHost(req.getServerName(), port, easyhttps1);
					
				}else{
					if ("http".equals(proto)) {
						port = assertionURL.getDefaultPort();
						hostConfiguration.setHost(assertionURL.getHost(), port);
					}
				
				}
			}
			
			httpclient.setHostConfiguration(hostConfiguration);
			HttpMethod getMethod = new GetMethod(assertionURLStr);
			try {
				int status = httpclient.executeMethod(getMethod);
				if (status != HttpStatus.SC_OK) {
					throw new ServletException("Failed to retrieve the SAML assertion: HTTP status " + status);
				}
				
				InputStream assertionStream = getMethod.getResponseBodyAsStream();
				assertion = getStringFromInputStream(assertionStream);
			} finally {
				getMethod.releaseConnection();
			}
		
		}

		logger.debug("getAssertionFromHTTPHeader() - end");
		return assertion;
	}

	public void destroy() {

	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
			FilterChain filterChain) throws IOException, ServletException {

	}

	public void init(FilterConfig fConfig) throws ServletException {
		String configurationFile = fConfig.getInitParameter("configurationFile");
		
		// Configuration Loading
		try {
			this.shibConfig = new XMLShibFilterConfiguration(configurationFile);
		} catch (ConfigurationException e) {
			logger.error("init() - Failed to read service provider configuration. Cause: " + e.getMessage());
			throw new ServletException("Failed to read service provider configuration.");
		}
		this.filterMode = shibConfig.getFilterMode();
		logger.debug("init() - filterMode: " + filterMode);
		this.attributesPrefix = shibConfig.getAttributesPrefix();
		logger.debug("init() - attributePrefix: " + attributesPrefix);
		this.authenticationMethodHeaderName = shibConfig.getAuthenticationMethodHeaderName();
		logger.debug("init() - authenticationMethodHeaderName: " + authenticationMethodHeaderName);
		this.identifyingAttributeName = shibConfig.getIdentifyingAttributeName();
		logger.debug("init() - identifyingAttributeName: " + identifyingAttributeName);
		
		String attributeMappingConfigurationFilename = shibConfig.getAttributeMappingConfigurationFilename();
		logger.debug("init() - attributeMappingConfigurationFilename: " + attributeMappingConfigurationFilename);
		XMLAttributeMappingDao attributeMappingDao = new XMLAttributeMappingDao(attributeMappingConfigurationFilename);
		this.attributeMapper = new AttributeMapper(attributeMappingDao);
		this.assertionHeaderName = shibConfig.getAssertionURLHeaderName();
		logger.debug("init() - assertionHeaderName: " + assertionHeaderName);
	}

}
