/*
 * Summarises a set of per-run Statistics records for one named workflow: mean and variance of CPU,
 * wait, IO and total time, plus per-node figures. Each time getter walks the statistics array,
 * sums the field (and its square for variances) and divides by the array length with integer
 * division. Most getters then set a boolean flag so later calls return the stored value. Variance
 * getters call the matching average getter first and reuse its result. getNodeInfo asks the
 * WFMEngine for the workflow's node names and builds its map on the first call. The computing
 * getters are synchronized, so flags and stored values are read and written under the instance
 * lock.
 */
package com.hp.ov.activator.mwfm.engine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
* This class represents a statistics for a workflow
*/
public class WorkflowStatistics implements Serializable {


	private String			name;

	/**
	 * Count of flows supplied by the caller; it is returned as is and is never the divisor, which
	 * is always statistics.length.
	 */
	private int				total;

	/**
	 * Used only by getNodeInfo, to look up the workflow definition by name.
	 */
	private	WFMEngine		wfmEngine;

	/**
	 * Must be non-empty, since every average divides by its length and a zero length throws
	 * ArithmeticException.
	 */
	private Statistics[]	statistics;

	/**
	 * Each average and variance is held with a flag marking whether it has been stored; once a
	 * flag is set the value is not recalculated, so later changes to the Statistics objects are
	 * not reflected.
	 */
	private long	avgCPUTime;
	private long	varCPUTime;
	private boolean	bCPUTime;
	private boolean	bCPUTimeV;
	
	private long	avgWaitTime;
	private long	varWaitTime;
	private boolean	bWaitTime;
	private boolean	bWaitTimeV;
	
	private long	avgIOTime;
	private long	varIOTime;
	private boolean	bIOTime;
	private boolean	bIOTimeV;
	
	private long	avgTotalTime;
	private long	varTotalTime;
	private boolean	bTotalTime;
	private boolean	bTotalTimeV;
	
	/**
	 * Node name to a six-long summary array; null until getNodeInfo first runs.
	 */
	private HashMap	hashNodes;


	/**
	* Contruct a WorkflowStatistics with specified paramenters
	*/
	public WorkflowStatistics(String name, Statistics[] statistics, WFMEngine wfmEngine, 
								int total) {
		
		this.name=name;
		this.statistics=statistics;
		this.wfmEngine=wfmEngine;
		this.total=total;
	}


	/**
	* Gets the statistics of the WorkflowStatistics.
	*/
	public Statistics[] getStatistics() {
		return statistics;
	}


	/**
	* Gets the number of flows that compound the statistic
	*/
	public int getTotal() {
		return total;
	}



	/**
	* Gets the average of the CPUTime field of the WorkflowStatistics (milliseconds)
	*/
	public synchronized long getAvgCPUTime() {

		if(bCPUTime)
			return avgCPUTime;
		else {
			bCPUTime=true;
		}


		// Summing then dividing truncates toward zero: CPU times 5 and 6 give 11/2 = 5.
		avgCPUTime=0;

		for(int i=0;i<statistics.length;i++)
			avgCPUTime+=statistics[i].CPUTime;

		avgCPUTime/=statistics.length;


		return avgCPUTime;
	}


	/**
	* Gets the variance of the CPUTime field of the WorkflowStatistics (milliseconds)
	*/
	public synchronized long getVarCPUTime() {

		if(bCPUTimeV)
			return varCPUTime;
		else {
			bCPUTimeV=true;
		}

		long average1=0;
		long average2=0;



		// Fetching the average first also sets its flag as a side effect.
		average1=getAvgCPUTime();



		for(int i=0;i<statistics.length;i++)
			average2+=statistics[i].CPUTime*statistics[i].CPUTime;

		average2/=statistics.length;


			
		// Mean of squares minus square of mean, both truncated: CPU times 2 and 4 give average2 =
		// (4+16)/2 = 10 and average1 = 3, so 10 - 9 = 1.
		varCPUTime=(average2-(average1*average1));

		return varCPUTime;
		
	}



	public synchronized long getAvgWaitTime() {

		if(bWaitTime)
			return avgWaitTime;
		else {
			bWaitTime=true;
		}


		avgWaitTime=0;

		for(int i=0;i<statistics.length;i++)
			avgWaitTime+=statistics[i].waitTime;

		avgWaitTime/=statistics.length;


		return avgWaitTime;
	}



	public synchronized long getVarWaitTime() {
		if(bWaitTimeV)
			return varWaitTime;
		else {
			bWaitTimeV=true;
		}

		long average1=0;
		long average2=0;


		average1=getAvgWaitTime();


		//calculating the n(x^2) part
		for(int i=0;i<statistics.length;i++)
			average2+=statistics[i].waitTime*statistics[i].waitTime;


		average2/=statistics.length;

		varWaitTime=(average2-(average1*average1));

		return varWaitTime;
		
	}



	public synchronized long getAvgTotalTime() {

		if(bTotalTime)
			return avgTotalTime;
		else {
			bTotalTime=true;
		}


		avgTotalTime=0;

		for(int i=0;i<statistics.length;i++)
			avgTotalTime+=statistics[i].totalTime;

		avgTotalTime/=statistics.length;


		return avgTotalTime;
	}



	public synchronized long getVarTotalTime() {
		if(bTotalTimeV)
			return varTotalTime;
		else {
			bTotalTimeV=true;
		}

		long average1=0;
		long average2=0;


		average1=getAvgTotalTime();


		//calculating the n(x^2) part
		for(int i=0;i<statistics.length;i++)
			average2+=statistics[i].totalTime*statistics[i].totalTime;


		average2/=statistics.length;

		varTotalTime=(average2-(average1*average1));

		return varTotalTime;
		
	}


	public synchronized long getAvgIOTime() {

		if(bIOTime)
			return avgIOTime;

		avgIOTime=0;

		for(int i=0;i<statistics.length;i++)
			avgIOTime+=statistics[i].IOTime;

		avgIOTime/=statistics.length;


		return avgIOTime;
	}



	public synchronized long getVarIOTime() {
		if(bIOTimeV)
			return varIOTime;
		else {
			bIOTimeV=true;
		}

		long average1=0;
		long average2=0;


		average1=getAvgIOTime();


		//calculating the n(x^2) part
		for(int i=0;i<statistics.length;i++)
			average2+=statistics[i].IOTime*statistics[i].IOTime;


		average2/=statistics.length;

		varIOTime=(average2-(average1*average1));

		return varIOTime;
		
	}


	/**
	* Gets a map from node name to {mean1, var1, mean2, var2, mean3, var3},
	* computed once and cached
	*/
	public synchronized HashMap getNodeInfo() {

		if(hashNodes==null) {
			hashNodes=new HashMap();
			long mean1,var1, mean2, var2, quad1, quad2, quad3, mean3, var3;

			// Node names come from the engine's workflow definition, so a node missing from every
			// record still gets an entry of all zeros.
			Iterator it=wfmEngine.getWorkflowDefinition(name).nodes.keySet().iterator();

			while(it.hasNext()) {
				mean1=0;
				var1=0;
				mean2=0;
				var2=0;
				mean3=0;
				var3=0;
				quad1=0;
				quad2=0;
				quad3=0;

				String key=(String)it.next();

				for(int i=0;i<statistics.length;i++) {
					// Each record maps node name to a long array whose first two slots are read; a
					// record lacking the node adds zero but still counts in the divisor.
					long []values=(long[])statistics[i].hashNodes.get(key);
					
					if(values!=null) {
						mean1+=values[0];
						quad1+=values[0]*values[0];

						mean2+=values[1];
						quad2+=values[1]*values[1];

						// The third figure is the per-record sum of the first two, averaged and
						// varied like them.
						long mean3x=values[0]+values[1];
						mean3+=mean3x;
						quad3+=mean3x*mean3x;
					}
				}

				// Two records where only the first has {2,3}: mean1 = 2/2 = 1, var1 = 4/2 - 1 = 1;
				// mean2 = 3/2 = 1, var2 = 9/2 - 1 = 3; mean3 = 5/2 = 2, var3 = 25/2 - 4 = 8.
				mean1/=statistics.length;
				mean2/=statistics.length;
				mean3/=statistics.length;
				var1=(quad1/statistics.length)-(mean1*mean1);
				var2=(quad2/statistics.length)-(mean2*mean2);
				var3=(quad3/statistics.length)-(mean3*mean3);
				// Order is mean and variance of slot 0, of slot 1, then of their sum.
				hashNodes.put(key, new long[]{mean1,var1,mean2,var2,mean3,var3});				
			}
		}

		// The same map object is returned on every call, so a caller that modifies it changes the
		// stored result.
		return hashNodes;
	}


}
