/*
 * Counts jobs and service requests on this node into one interval record, and on collection swaps
 * in a fresh record under the mutex. Each increment therefore lands in exactly one collected
 * interval.
 */
package com.hp.ov.activator.mwfm.engine.module.usage;

import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.usage.collection.IntervalUsageData;

public class LocalNodeUsageMonitor {

	private Object mutex = new Object();
	private IntervalUsageData usageData = new IntervalUsageData();
	
	
	protected void accountNewJob() {
		synchronized (mutex) {
			this.usageData.setSumJobs(this.usageData.getSumJobs()+1);
		}
	}

	protected void accountNewReq() {
		synchronized (mutex) {
			this.usageData.setSumReqs(this.usageData.getSumReqs()+1);
		}
	}
	
	protected IntervalUsageData collectServiceRequestCounter(){
		IntervalUsageData res;
		synchronized(mutex) {
			res=this.usageData;
			this.usageData = new IntervalUsageData();
		}
		// Per-node totals are stamped after the lock is released, on the detached record, keyed by
		// this host's name.
		res.setSumReqPerNode(WorkflowManagerUtils.getHostName(),res.getSumReqs());
		res.setSumJobPerNode(WorkflowManagerUtils.getHostName(),res.getSumJobs());
		return res;
	}
	
}
