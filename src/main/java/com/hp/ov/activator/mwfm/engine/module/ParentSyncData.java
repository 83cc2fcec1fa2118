/*
 * Immutable holder tying a parent job to a child job, with a queue name, case packet and workflow
 * context.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFContext;

import java.util.HashMap;

public class ParentSyncData {

	private long parentJobId;
	private long childJobId;
	private String queueName;
	/**
	 * Stored as given and returned by getCasePacket as the same map, so changes through either
	 * reference are shared.
	 */
	private HashMap casePacket;
	private WFContext context;
	
	public ParentSyncData (long parentJobId, long childJobId, String queueName, HashMap casePacket, WFContext context) {
		this.parentJobId = parentJobId;
		this.childJobId = childJobId;
		this.queueName = queueName;
		this.casePacket = casePacket;
		this.context = context;
	}
	
	public long getParentJobId() {
		return parentJobId;
	}
	
	public long getChildJobId() {
		return childJobId;
	}
	
	public String getQueueName() {
		return queueName;
	}
	
	public HashMap getCasePacket() {
		return casePacket;
	}
	
	public WFContext getContext() {
		return context;
	}
}
