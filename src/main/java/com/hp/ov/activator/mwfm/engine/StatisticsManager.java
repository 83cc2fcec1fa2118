/*
 * Keeps, for each workflow name, a bounded history of recent Statistics records and a count of
 * every record ever added. The list for a name is created on its first add, and all public methods
 * synchronize on the manager. getWorkflowStatistics passes a snapshot array, the engine set by
 * setEngine, and the total count to WorkflowStatistics.
 */
package com.hp.ov.activator.mwfm.engine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class StatisticsManager implements Serializable {
	
    private HashMap hashWorkflows = new HashMap();
    private HashMap hashNumber = new HashMap();

    private int historySize;

    private WFMEngine wfmEngine;

    public StatisticsManager(int h) {
	historySize = h;
    }

    public void setEngine(WFMEngine e) {
	wfmEngine = e;
    }

    public synchronized void addStatistics(String name, Statistics s) {

	List l = (List)hashWorkflows.get(name);

	if(l == null) {
	    l = new LinkedList();
	    hashWorkflows.put(name, l);
	    hashNumber.put(name, new Integer(0));
	} else if(l.size() == historySize) {
	    l.remove(0);
	}

	// increase counter;
	Integer n = (Integer)hashNumber.get(name);
	hashNumber.put(name, new Integer(n.intValue() + 1));

	// save new statistic
	l.add(s);
    }

    public synchronized WorkflowStatistics getWorkflowStatistics(String name) {

	List l = (List)hashWorkflows.get(name);

	if(l == null) {
	    return null;
	} else {
	    // The array is a copy, so later adds do not change the returned statistics.
	    return new WorkflowStatistics(name, (Statistics[])l.toArray(new Statistics[0]),
					  wfmEngine, (Integer)hashNumber.get(name));
	}
    }

    public synchronized String[] getWorkflows() {

	return (String[])hashWorkflows.keySet().toArray(new String[0]);
    }

    public synchronized int getHistory(String name) {
        // A name that was never added has no list, so this call throws a NullPointerException
        // rather than returning zero.
        return ((List)hashWorkflows.get(name)).size();
    }

    public synchronized int getTotal(String name) {
        return ((Integer)hashNumber.get(name)).intValue();
    }
}
