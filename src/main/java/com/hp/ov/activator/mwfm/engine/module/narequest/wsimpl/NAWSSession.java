/*
 * Holds one context for the network management SOAP service: the generated service factory, the
 * port used for calls, and a session id. The constructor rejects a null factory or port, and every
 * id set, at construction or later, must be non-empty. toString reports the service name, the
 * port's interfaces, its endpoint address and its request context for logging.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.impl.NABasicSession;
import com.hp.ov.activator.resmgr.kernel.pooling.util.Helper;
import com.hp.ov.nas._90.NetworkManagementApi;
import com.hp.ov.nas._90.NetworkManagementApi_Service;

import java.util.Arrays;

import javax.xml.ws.BindingProvider;

class NAWSSession extends NABasicSession
{
	// fields
	private NetworkManagementApi endPoint;
	private String sessionId;
	private NetworkManagementApi_Service factory;

	// constructor
	protected NAWSSession(SimpleLogger log, NetworkManagementApi_Service factory, NetworkManagementApi endPoint, String sessionId)
	{
		super(log);

		if (factory == null) throw new NullPointerException("WSSession#WSSession: factory.");
		this.factory = factory;

		if (endPoint == null) throw new NullPointerException("WSSession#WSSession: endPoint.");
		this.endPoint = endPoint;

		this.setSessionId(sessionId);
	}

	// properties
	protected NetworkManagementApi getEndPoint() { return endPoint; }
	protected String getSessionId() { return sessionId; }
	/**
	 * A null or empty id raises NullPointerException, so the id is never blank once the
	 * constructor returns.
	 */
	protected void setSessionId(String sessionId) {
		if (sessionId == null || sessionId.isEmpty())
			throw new NullPointerException("WSSession#setSessionId: sessionId.");
		this.sessionId = sessionId;
	}

	@Override
	public String toString()
	{
		// Ports created by JAX-WS implement BindingProvider, which exposes the request context
		// holding the endpoint address.
		BindingProvider endPoint = (BindingProvider) this.endPoint;
		
		return new StringBuilder()
			.append("NAWSSession [serviceName=").append(factory.getServiceName())
			.append(", serviceEndpointInterfaces=").append(Arrays.toString(this.endPoint.getClass().getInterfaces())) 
			.append(", endPoint=").append(endPoint.getRequestContext().get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY))
			.append(", sessionId=").append(this.sessionId)			
			.append(", requestContext=").append(Helper.Maps.toString(endPoint.getRequestContext()))
			.append("]")
			.toString();
	}
}
