package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

/**
 * This class represents a JMS Listener Thread.
 * 
 */
public class JMSListenerThread extends Thread {
	private EngineQueue queue;
	private JMSListenerModule module;
	private boolean dynamic;

	/**
	 * @param module The jms listener module.
	 * 
	 * @param name The name of the JMS listener thread.
	 * 
	 * @param queue The work queue.
	 * 
	 * @param dynamic Whether the thread exits as soon as the queue is empty.
	 */
	public JMSListenerThread(JMSListenerModule module, String name, EngineQueue queue, boolean dynamic) {
		super(name);
		this.queue = queue;
		this.module = module;
		this.dynamic = dynamic;
	}

	/**
	 * Takes one item at a time from the shared queue while holding its lock, then processes it
	 * after releasing the lock. The finally block runs on every exit (dynamic exit, shutdown or
	 * exception), so the module's thread count is always decremented.
	 */
	public void run() {
		try {
			while (true) {
				JMSListenerWorkItem wi = null;
				synchronized (queue) {
					//
					// Wait for the next work item in the queue.
					//
					if (queue.isEmpty()) {
						// A dynamic thread ends as soon as it finds the queue empty. A static
						// thread blocks here until the queue is notified.
						if (dynamic) {
							return;
						} else {
							try {
								queue.wait();
							} catch (InterruptedException e) {
								// Ignore exception
							}
						}
					}

					//
					// If the module is shutting down we should exit.
					//
					if (module.isShutdown()) {
						return;
					}

					// Checked again because wait() can return without an item, on interrupt or a
					// notify with nothing queued.
					if (queue.isEmpty()) {
						continue;
					}
					/*
					 * Optional delay before picking the message item from the queue.
					 */
					if (module.getProcessClientJMSSleepInterval() > 0) {
						String processMsg = MessageFormat.format(MsgHandler.getString("2954",
								"Attempting to pick jms message item from queue in cluster node {0}"),
								WorkflowManagerUtils.getHostName());

						module.context.logInfo(processMsg);
						// Only this private monitor is released by the timed wait. The queue lock
						// stays held for the whole interval, so no other listener thread can take
						// an item until it ends.
						Object monitor = new Object();
						try {
							synchronized (monitor) {
								monitor.wait(module.getProcessClientJMSSleepInterval());
							}
						}
						catch (InterruptedException ignore) {
						}
					}
					/*
					 * If the module is suspended, wait until it is OK to run.
					 */
					if (module.isSuspended()) {

						String processMsg = MessageFormat.format(MsgHandler.getString("2955",
								"Attempting to check if OK to run before picking jms message item from queue in cluster node {0}"),
								WorkflowManagerUtils.getHostName());

						module.context.logInfo(processMsg);
						ThreadManager.waitUntilOKTimeToRun();
					}
					//
					// Take the work item and process it
					//

					wi = (JMSListenerWorkItem) queue.remove();
				}
				// Runs outside the queue lock.
				module.processJMSListenerWorkItem(wi);
			}
		} finally {
			module.context.logDebug("Shutting down JMS listener thread: " + this.getName());
			module.decCurrent_threads();
		}
	}
}
