/*
 * Contract for one tool command: it runs against a workflow manager with parsed standard arguments
 * and returns an exit status.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;

import java.rmi.RemoteException;

public interface MwfmToolCmd
{
	public int cmd(WFManager manager, StdArgInfo stdArgInfo) throws RemoteException, WFException;
}
