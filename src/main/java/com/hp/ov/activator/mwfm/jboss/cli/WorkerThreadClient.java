/*
 * Fills a WorkerThread sample with this host's name, the current time in epoch milliseconds, and
 * the minimum, maximum, current and highest current worker counts reported by ThreadManager.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.WorkerThread;

/**
 * Retrieve worker threads information
 * 
 */

public class WorkerThreadClient {

    public static WorkerThread getCurrentWorkerThread() {
        WorkerThread workerThread = new WorkerThread();
		workerThread.setHostname(WorkflowManagerUtils.getHostName());
		workerThread.setSampleTime(System.currentTimeMillis());
		workerThread.setMaxThreads(ThreadManager.getMaxWorkers());
		workerThread.setMinThreads(ThreadManager.getMinWorkers());
		workerThread.setCurrentThreads(ThreadManager.getCurrentWorkers());
		workerThread.setMaxCurrentThreads(ThreadManager.getMaxCurrentWorkers());
        return workerThread;
    }

}
