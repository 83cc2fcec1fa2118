/*
 * Manual test that opens a bridge session with credentials and a naming-service address, prints
 * begin and end markers, and closes the session in the finally block even if the body throws.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;
import com.hp.ov.activator.resmgr.kernel.pooling.util.StdoutSimpleLogger;

import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NAWSBridgeTest
{
	public static void main(String[] args) throws Throwable
	{		
		// Set first so the property is in place before the bridge is created and the session
		// opened.
		System.setProperty("MWFM_ETC", "c:/HP/OpenView/ServiceActivator/etc");

		Map<Serializable, ?> dn = null;
		dn = new HashMap<>();		
		String session = "99";
		NAWSBridge bridge = new NAWSBridge();
		NASession s = 
			bridge.openSession(
					new StdoutSimpleLogger(),
					new URL("file:C:/kk/NA/api.wsdl.axis"),
					new URL("http://na-server.example/soap/"),
					"na",
					"PASSWORD",
					"na-server.example:1099");
				

		try
		{
			System.out.println("--------BEGIN TEST----------");

		}
		finally
		{
			System.out.println("--------END TEST " + session + "----------");
			bridge.closeSession(s);
		}
	}
}
