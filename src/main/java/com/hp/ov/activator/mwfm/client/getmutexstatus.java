/*
 * Takes no arguments beyond the standard ones and fetches one MutexResponseDescriptor from the
 * workflow manager. For each cluster node in it, the code prints the acquired and waiting mutex
 * lists, then any per-host exceptions collected in the same descriptor. Exit status is 1 if extra
 * arguments are given and 0 otherwise, with RemoteException and WFException left to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.MutexDescriptor;
import com.hp.ov.activator.mwfm.MutexResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class getmutexstatus implements MwfmToolCmd {

	public int cmd(WFManager mgr, StdArgInfo info) throws RemoteException,
			WFException {
		if (info.getArgs().length > 0) {
			System.out.println(MsgHandler.getString("228",
					"error: unexpected parameters supplied"));
			usage();
			return 1;
		}

		MutexResponseDescriptor descriptor = mgr.getMutexStatus();
		// Mutex usage per cluster node
		TreeMap mutexResponseMap = descriptor.getMutexResponse();

		// Handle exceptions for hosts that couldn't send mutex usage
		HashMap exception = descriptor.getExceptionMap();

		// The response map is a TreeMap, so nodes print in ascending host-name order; the
		// exception map below is a HashMap and has no defined order.
		Iterator iterator = mutexResponseMap.keySet().iterator();
		while (iterator.hasNext()) {
			String host = (String) iterator.next();
			System.out.println("Mutex Information for Cluster Node - " + host);
			MutexDescriptor mutexDescriptor = (MutexDescriptor) mutexResponseMap
					.get(host);
			System.out.println("acquired list - "
					+ mutexDescriptor.getAcquiredMutexList());
			System.out.println("Waiting List - "
					+ mutexDescriptor.getWaitingMutexList());
			System.out
					.println("---------------------------------------------------");
		}
		iterator = exception.keySet().iterator();
		while (iterator.hasNext()) {
			String host = (String) iterator.next();
			Exception e = (Exception) exception.get(host);
			// A host may be present in the exception map with a null value; such entries are
			// skipped rather than printed.
			if (e != null) {
				System.out.println("Host - " + host + " received Exception - "
						+ e.getMessage());
			}
		}
		return 0;
	}

	private static void usage() {
		System.out.println(MessageFormat.format(MsgHandler.getString("4357",
				"usage: GetMutexStatus {0}"), new Object[] { mwfmtool
				.getStdArgUsage() }));
	}
}
