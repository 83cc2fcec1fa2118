/*
 * Serializable record of one workflow run's start, CPU, wait, total and IO times, plus a map of
 * per-node data, all set positionally by the constructor.
 */
package com.hp.ov.activator.mwfm.engine;

import java.io.Serializable;
import java.util.HashMap;

public class Statistics implements Serializable {
	
    public long startTime;
    public long CPUTime;
    public long waitTime;
    public long totalTime;
    public long IOTime;

    public HashMap hashNodes;

    public Statistics(long s, long c, long w, long t, long i, HashMap h) {
	startTime = s;
	CPUTime = c;
	waitTime = w;
	totalTime = t;
	IOTime = i;
	
	hashNodes = h;
    }
}
