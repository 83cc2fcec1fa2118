/*
 * Builds a TotalJobs snapshot: the work list limit comes from the manager configuration, and the
 * current and maximum job counts come from the remote interface's job count.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.TotalJobs;

import java.rmi.RemoteException;

/**
 * Return the value of the total active jobs
 *
 */
public class TotalJobsClient {
	
	public static TotalJobs getTotalJobs() {
		TotalJobs totalJobs = new TotalJobs();
		totalJobs.setMaxWorkListLength(WFManager.getModuleManager().getWfmConfig().getMaxWorkListLength());
		try {
			CountResponseDescriptor crd = WFManager.getModuleManager().getRemoteInterface().getCurrentJobCount();			
			totalJobs.setTotalJobs(crd.getResponseCount());
			totalJobs.setMaxTotalJobs(crd.getMaxResponseCount());
		} catch (RemoteException e) {
			e.printStackTrace();
			totalJobs.setTotalJobs(Integer.valueOf("-1"));
			totalJobs.setMaxTotalJobs(Integer.valueOf("-1"));
		}
		return totalJobs;
	}

}
