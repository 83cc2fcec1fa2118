/*
 * Keeps job counts at two levels. This object's own four fields hold the totals. A map keyed by
 * node identifier holds a separate child CounterDescriptor for each node. The five-argument
 * setCounters fills the map and the four-argument one sets the totals, and nothing derives the
 * totals from the node entries. Readers get totals through the getters on this object and per-node
 * values by first calling getCounters with a node key.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.ResponseDescriptor;

import java.io.Serializable;
import java.util.HashMap;

public class CounterDescriptor extends ResponseDescriptor implements Serializable
{
	private int runningJobsCount=0;
	private int activationJobsCount=0;
	private int schedultedJobsCount=0;
	private int waitingJobsCount=0;	
	/**
	 * Per-node child descriptors keyed by node identifier; the map inside each child stays empty.
	 */
	private HashMap<String,CounterDescriptor> clusterCountersList=new HashMap<String, CounterDescriptor>();
	
	
	/**
	 * Stores the counters of the given node in the per-node list
	 * @param nodeIP
	 * @param runningJobsCount
	 * @param activationJobsCount
	 * @param schedultedJobsCount
	 * @param waitingJobsCount
	 */
	public void setCounters(String nodeIP,int runningJobsCount, int activationJobsCount, int schedultedJobsCount, int waitingJobsCount)
	{
		// A fresh descriptor is built on each call, so a repeated nodeIP replaces the earlier
		// entry rather than adding to it.
		CounterDescriptor counterDescriptor=new CounterDescriptor();
		counterDescriptor.runningJobsCount=runningJobsCount;
		counterDescriptor.activationJobsCount=activationJobsCount;
		counterDescriptor.schedultedJobsCount=schedultedJobsCount;
		counterDescriptor.waitingJobsCount=waitingJobsCount;
		addCountersToList(nodeIP, counterDescriptor);
	}
	
	/**
	 * Sets the total counters of this descriptor
	 * @param runningJobsCount
	 * @param activationJobsCount
	 * @param schedultedJobsCount
	 * @param waitingJobsCount
	 */
	public void setCounters(int runningJobsCount, int activationJobsCount, int schedultedJobsCount, int waitingJobsCount)
	{
		// Plain assignment: the totals are whatever the caller passes, not sums of the node
		// entries.
		this.runningJobsCount=runningJobsCount;
		this.activationJobsCount=activationJobsCount;
		this.schedultedJobsCount=schedultedJobsCount;
		this.waitingJobsCount=waitingJobsCount;		
	}
	
	/**
	 * Adds the counters of a node to the per-node list
	 * @param key
	 * @param value
	 */
	private void addCountersToList(String key,CounterDescriptor value)
	{
		clusterCountersList.put(key, value);			
	}
	
	/**
	 * Fetches the counter details of a particular node, or null if there are none
	 * @param key
	 */
	public CounterDescriptor getCounters(String key)
	{
		// A null key returns null without touching the map; an unknown key also yields null
		// because HashMap.get returns null for absent keys.
		CounterDescriptor counterDescriptor=null;
		if(key!=null)
		{
			counterDescriptor=new CounterDescriptor();
			counterDescriptor=clusterCountersList.get(key);
		}
		return counterDescriptor;
	}
	
	public int getRunningJobsCount()
	{
		return runningJobsCount;		
	}
	
	/**
	 * Returns the activation count, which main prints as the activation ongoing count.
	 */
	public int getQueueCount()
	{
		return activationJobsCount;
	}
	
	public int getScheduledJobsCount()
	{
		return schedultedJobsCount;
	}
	
	public int getWaitingJobsCounts()
	{
		return waitingJobsCount;
	}
	
	public static void main(String a[])
	{
		CounterDescriptor counter=new CounterDescriptor();
		String nodeIP[]={"Node1","Node2","Node3"};
		counter.setCounters(nodeIP[0], 1, 2, 3, 4);
		counter.setCounters(nodeIP[1], 2, 2, 2, 2);
		counter.setCounters(nodeIP[2], 3, 3, 4, 3);
		// The totals are set directly to 5 each, so the printed total running count is 5 even
		// though the node entries sum to 1+2+3 = 6.
		counter.setCounters(5, 5, 5, 5);
		System.out.println("Total Counts ******************");
		System.out.println("Total Running Jobs Count="+counter.getRunningJobsCount());
		System.out.println("Total Activation Ongoing Count="+counter.getQueueCount());
		System.out.println("Total Scheduled Jobs Count="+counter.getScheduledJobsCount());
		System.out.println("Total Waiting Jobs Count="+counter.getWaitingJobsCounts());
		System.out.println("**********************************");
		for(int i=0;i<nodeIP.length;i++)
		{
			CounterDescriptor counterDesc=counter.getCounters(nodeIP[i]);
			// Guards against a node key that was never stored, for which getCounters returns null.
			if(counterDesc!=null)
			{
				System.out.println("Node name = "+nodeIP[i]);
				System.out.println("*******************************************************");
				System.out.println("Running Jobs Count="+counterDesc.getRunningJobsCount());
				System.out.println("Activation Ongoing Count="+counterDesc.getQueueCount());
				System.out.println("Scheduled Jobs Count="+counterDesc.getScheduledJobsCount());
				System.out.println("Waiting Jobs Count="+counterDesc.getWaitingJobsCounts());
				System.out.println("*******************************************************");
			}		
		}
	}
}
