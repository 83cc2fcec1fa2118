package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.ws.Endpoint;

import standin.na.NAServer;
import standin.na.NAStandIn;
import standin.nnm.NNMServer;
import standin.nnm.NNMStandIn;
import standin.temip.TeMIPServer;
import standin.ucmdb.UcmdbStandIn;

/**
 * A test module that starts, inside the test engine, the stand-ins of the outside servers that the
 * integration modules talk to: the network-automation server (standin.na), the node-manager server (standin.nnm), the
 * CMDB server (standin.ucmdb) and a fault-management director (standin.temip). It is configured as
 * a module placed before those modules, so the servers are up when they start (the CMDB module
 * reads its WSDL at init), whichever test starts the engine. The servers stay up until the module
 * is shut down; tests reach their state through the static fields.
 *
 * Params: na_ws_url, na_ejb_url, na_username, na_password (the network-automation module's values;
 * the WSDL is saved to $MWFM_ETC/config/api.wsdl.axis), nnm_port, nnm_username, nnm_password,
 * ucmdb_url (the CMDB endpoint, the module's wsdl_url without "?wsdl"), ucmdb_chunk_size,
 * temip_port.
 */
public class IntegrationStandIns extends WorkflowManagerModule {
	private static final long serialVersionUID = 1L;

	public static NAServer na;
	public static NNMServer nnm;
	public static UcmdbStandIn ucmdb;
	public static TeMIPServer temip;

	private final transient List<Endpoint> endpoints = new ArrayList<Endpoint>();
	private String naEjbUrl;

	public void init(HashMap config) throws WFConfigException, WFException {
		super.init(config);
		try {
			na = new NAServer();
			na.addUser(param("na_username"), param("na_password"));
			naEjbUrl = param("na_ejb_url");
			endpoints.add(NAStandIn.start(na, param("na_ws_url"), naEjbUrl,
					Paths.get(param("MWFM_ETC"), "config", "api.wsdl.axis")));

			nnm = new NNMServer();
			nnm.addUser(param("nnm_username"), param("nnm_password"));
			endpoints.addAll(NNMStandIn.start(nnm, "127.0.0.1", Integer.parseInt(param("nnm_port"))));

			ucmdb = new UcmdbStandIn(Integer.parseInt(param("ucmdb_chunk_size")));
			endpoints.add(Endpoint.publish(param("ucmdb_url"), ucmdb));

			temip = new TeMIPServer(Integer.parseInt(param("temip_port"))).start();
		} catch (Exception e) {
			shutdown();
			throw new WFException("stand-ins not started: " + e, e);
		}
		context.logInfo("integration stand-ins started");
	}

	private String param(String name) throws WFConfigException {
		String value = (String) config.get(name);
		if (value == null) {
			throw new WFConfigException("Missing parameter " + name);
		}
		return value;
	}

	/** Nothing to change while running: a reload keeps the stand-ins as they are. */
	public boolean reconfigure(HashMap config) {
		return true;
	}

	public void shutdown() {
		for (Endpoint e : endpoints) {
			e.stop();
		}
		endpoints.clear();
		if (naEjbUrl != null) {
			NAServer.unregister(naEjbUrl);
		}
		try {
			if (temip != null) {
				temip.stop();
			}
		} catch (Exception e) {
		}
	}
}
