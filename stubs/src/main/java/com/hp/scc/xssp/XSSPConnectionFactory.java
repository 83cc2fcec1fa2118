/*
 * Stand-in for XSSPConnectionFactory of the fault-management server's XSSP messaging library (not
 * available here): makes and keeps the named connections (one per peer director) of the process.
 */
package com.hp.scc.xssp;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XSSPConnectionFactory {

	private static XSSPConfig config = new XSSPConfig.DefaultConfig();
	private static XSSPConnectionFactory factory;

	private final Map<String, XSSPConnection> connections = new ConcurrentHashMap<String, XSSPConnection>();

	public static synchronized void setConfig(XSSPConfig cfg) {
		config = cfg;
	}

	static synchronized XSSPConfig getConfig() {
		return config;
	}

	public static synchronized XSSPConnectionFactory getFactory() {
		if (factory == null) {
			factory = new XSSPConnectionFactory();
		}
		return factory;
	}

	/**
	 * Makes the connection cid to the peer at remoteHost:remotePort. It connects in the background
	 * and reconnects after a loss; messages from the peer go to the callback. localPort is the port
	 * the real library takes calls back on; here both directions share the outgoing connection, so
	 * it is not used.
	 */
	public XSSPConnection makeConnection(String cid, int localPort, String remoteHost, int remotePort,
			XSSPConnection.RequestCallback callback) {
		XSSPConnection old = connections.remove(cid);
		if (old != null) {
			old.close();
		}
		XSSPConnection conn = new XSSPConnection(cid, remoteHost, remotePort, callback, this);
		connections.put(cid, conn);
		conn.start();
		return conn;
	}

	/** @return the connection of that name, or null */
	public XSSPConnection getConnection(String cid) {
		return cid == null ? null : connections.get(cid);
	}

	void forget(String cid, XSSPConnection conn) {
		connections.remove(cid, conn);
	}

	/** Closes every connection. */
	public void close() {
		for (XSSPConnection conn : new ArrayList<XSSPConnection>(connections.values())) {
			conn.close();
		}
		connections.clear();
	}
}
