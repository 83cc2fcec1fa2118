/*
 * Manual smoke test of the web-service wrapper: it builds the service from a local WSDL file and a
 * port for a SOAP endpoint, wraps them in a session, then logs in and out.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.activator.resmgr.kernel.pooling.util.StdoutSimpleLogger;
import com.hp.ov.nas._90.NetworkManagementApi;
import com.hp.ov.nas._90.NetworkManagementApi_Service;

import java.net.URL;

public class NAWSAPIWrapTest
{
	@SuppressWarnings("deprecation")
	public static void main(String[] args) throws Throwable
	{
		URL wsdl = new URL("file:C:/kk/NA/api.wsdl.axis");
	    URL index = new URL("http://203.0.113.19/soap/");
	    
	   	NetworkManagementApi_Service factory = NAWSAPIWrap.createService(new StdoutSimpleLogger(), wsdl);
	   	NetworkManagementApi na = NAWSAPIWrap.createPort(new StdoutSimpleLogger(), NAWSAPIWrap.createService(new StdoutSimpleLogger(), wsdl), index);
		// The session constructor rejects an empty id, so a non-empty value is supplied before
		// login.
		NAWSSession session = new NAWSSession(new StdoutSimpleLogger(), factory, na, "not_logged_in"); 
		NAWSAPIWrap.login(session, "user", "PASSWORD");

		NAWSAPIWrap.logout(session);
	}
}
