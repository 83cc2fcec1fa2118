package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * OVISEventHandlerModule receives and queues OVIS events, with a timer to
 * ensure only the desired event for each id.
 */
public class OVISEventHandlerModule extends WorkflowManagerModule implements
		Runnable {
	/**
	 * Single thread that starts workflows once pending events expire. It stops only when shutdown
	 * interrupts it.
	 */
	private Thread timerThread = null;

	private boolean shutdown = false;

	private static final String SERVICE_GROUP_PARAM = "service_group";
	private static final String SERVICE_OBJECTIVE_PARAM = "service_objective";
	private static final String SEVERITY_PARAM = "severity";
	private static final String WORKFLOW_PARAM = "workflow";
	private static final String DELAY_PARAM = "delay";

	/**
	 * Pending events keyed by customer:service_group:service_objective, with at most one per key.
	 * This map is also the monitor the timer thread waits on, so every access holds its lock.
	 */
	private HashMap eventHistoryForCustomers = new HashMap();
	private HashMap eventConfigs = new HashMap(); // keyed by service_group : service_objective : severity. Value is the event configuration

	public OVISEventHandlerModule() {
	}

	/**
	 * Initializes the module by reading the numbered event configuration
	 * groups and starting the timer thread.
	 *
	 * @param props
	 *            is the module configuration.
	 * @exception WFConfigException
	 *                when a group is incomplete or a delay is not an integer.
	 * @exception WFException
	 *                propagated from WorkflowManagerModule.
	 */
	public void init(HashMap props) throws WFConfigException, WFException {
		super.init(props);

		int i = 0;
		String service_group = null;
		String service_objective = null;
		String severity = null;
		String workflow = null;
		String delay = null;

		// Groups are read as 0, 1, 2... until one is incomplete. The non-short-circuit & reads all
		// five keys of every group, so after the loop the variables show whether the stopping
		// group was partly set.
		for (i = 0; (service_group = (String) props.get(SERVICE_GROUP_PARAM + i)) != null
				& (service_objective = (String) props.get(SERVICE_OBJECTIVE_PARAM + i)) != null
				& (severity = (String) props.get(SEVERITY_PARAM + i)) != null
				& (workflow = (String) props.get(WORKFLOW_PARAM + i)) != null
				& (delay = (String) props.get(DELAY_PARAM + i)) != null; i++) {
			int iDelay = checkIntegerParamVal(delay, DELAY_PARAM + i);
			OVISEventConfigDetails eventData = new OVISEventConfigDetails(
					service_group, service_objective, severity, workflow,
					iDelay);
			// A later group with the same service_group:service_objective:severity replaces an
			// earlier one.
			eventConfigs.put(eventData.getName(), eventData);
		}
		// Any non-null value means group i was partial, e.g. service_group2 set without delay2. A
		// group with none of the five set ends the list normally.
		if (service_group != null | service_objective != null | severity != null | workflow != null | delay != null) {
			throw new WFConfigException(
					MessageFormat.format(MsgHandler
							.getString(
									"329",
									"missing parameter: {0}, {1}, {2}, {3} and {4} must be set as a group"),
							new Object[] { SERVICE_GROUP_PARAM + i,
									SERVICE_OBJECTIVE_PARAM + i,
									SEVERITY_PARAM + i, WORKFLOW_PARAM + i,
									DELAY_PARAM + i, }));
		}

		// start the timer thread
		timerThread = new Thread(this, context.getModuleName() + " ovis watcher");
		timerThread.start();
	}

	private int checkIntegerParamVal(String tableStr, String paramName)
			throws WFConfigException {
		try {
			return Integer.parseInt(tableStr);
		} catch (NumberFormatException e) {
			String msg = MessageFormat
					.format(MsgHandler
							.getString("1399",
									"Unable to parse parameter {0}: the value ''{1}'' was expected to be an integer."),
							paramName, tableStr);

			throw new WFConfigException(msg);
		}
	}

	/**
	 * Linear scan for the earliest expiry; the caller must hold the eventHistoryForCustomers lock.
	 * On equal timestamps the first one iterated wins. Returns null when nothing is pending.
	 */
	private OVISStateRecord findNextEvent() {
		OVISStateRecord next = null;
		Iterator eventIter = eventHistoryForCustomers.keySet().iterator();
		while (eventIter.hasNext()) {
			OVISStateRecord osr = (OVISStateRecord) eventHistoryForCustomers
					.get(eventIter.next());
			if (next == null  || osr.getTimestamp() < next.getTimestamp() )
				next = osr;
		}
		return next;
	}

	public void run() {
		OVISStateRecord next;
		long timestamp = 0;

		while (true) {
			synchronized (eventHistoryForCustomers) {
				// find the earliest entry, reading the timestamp from it
				next = findNextEvent();
				// With nothing pending, timestamp 0 makes millis 0, and wait(0) blocks until
				// recordEvent notifies.
				if (next == null)
					timestamp = 0;
				else
					timestamp = next.getTimestamp();

				// sleep only for the remaining time left in this entry
				long millis = 0;
				// An already expired entry gives negative millis, so the wait is skipped and the
				// entry is handled at once.
				if (timestamp > 0)
					millis = timestamp - System.currentTimeMillis();

				// sleep until the timer expires... when the wait finished just
				// reloop
				if (millis > 0 || timestamp == 0)
					try {
						context.logDebug2("watching for next event timeout="
								+ millis);
						// wait releases the lock so recordEvent can add or clear entries. An early
						// notify just reloops and recomputes the earliest entry.
						eventHistoryForCustomers.wait(millis);
					} catch (InterruptedException ie) {
						// An interrupt from shutdown is the only way out of this loop.
						break;
					}

				// we are outside the try-catch, so we're not being shut down.
				// Start the workflows.
				if (next != null && eventHistoryForCustomers.get(next.getName()) == next
						&& System.currentTimeMillis() >= timestamp) {
					// This runs with the lock held, so recordEvent callers block until startJob
					// returns.
					handleNextEvent(next);
				}
			}
		}

		context.logInfo(MsgHandler.getString("1400",
				"OVISEventHandlerModule timer thread stopping"));
	}

	/**
	 * The entry is removed before the workflow starts, so a failed start is logged and not
	 * retried. The config lookup uses the record's own group, objective and severity, which
	 * recordEvent stores only when that config exists.
	 */
	private void handleNextEvent(OVISStateRecord next) {
		// remove the entry
		eventHistoryForCustomers.remove(next.getName());
		OVISEventConfigDetails chosenEvent = (OVISEventConfigDetails) eventConfigs
				.get(OVISEventConfigDetails.makeName(next.getServiceGroup(),
						next.getServiceObjective(), next.getSeverity()));
		InternalWFManager manager = context.getRemoteInterface();
		HashMap params = new HashMap();
		// The workflow receives the customer and the triggering event fields as its parameters.
		params.put("customer", next.getCustomer());
		params.put("service_group", next.getServiceGroup());
		params.put("service_objective", next.getServiceObjective());
		params.put("severity", next.getSeverity());
		context.logInfo(MessageFormat.format(
				MsgHandler.getString("1401",
						"starting workflow {0} for {1}:{2}"), new String[] {
						chosenEvent.getWorkflow(), next.getName(),
						next.getSeverity(), }));
		// A start failure of any of these kinds is only logged; the timer thread keeps running.
		try {
			manager.startJob(chosenEvent.getWorkflow(), params);
		} catch (RemoteException re) {
			handleWFException(chosenEvent.getWorkflow(), next
					.getServiceGroup(), next.getServiceObjective(), next
					.getSeverity(), re);
		} catch (WFException wfe) {
			handleWFException(chosenEvent.getWorkflow(), next
					.getServiceGroup(), next.getServiceObjective(), next
					.getSeverity(), wfe);
		} catch (com.hp.ov.activator.mwfm.component.WFConfigException wfce) {
			handleWFException(chosenEvent.getWorkflow(), next
					.getServiceGroup(), next.getServiceObjective(), next
					.getSeverity(), wfce);
		}
	}

	private final void handleWFException(String wf, String service_group,
			String service_objective, String severity, Exception e) {
		context.logError(MessageFormat.format(MsgHandler.getString("330",
				"unable to start workflow {0} to handle {1}:{2}:{3}... {4}"),
				new String[] { wf, service_group, service_objective, severity,
						e.toString() }));

	}

	/**
	 * Records an OVIS event. A configured event (re)starts the delay timer for
	 * this customer; an unconfigured one clears any pending event for it.
	 *
	 * @param customer
	 * @param service_group
	 * @param service_objective
	 * @param severity
	 */
	public void recordEvent(String customer, String service_group,
			String service_objective, String severity) {
		// This lookup runs outside the lock; eventConfigs is filled only in init.
		OVISEventConfigDetails eventDetails = (OVISEventConfigDetails) eventConfigs
				.get(OVISEventConfigDetails.makeName(service_group,
						service_objective, severity));
		synchronized (eventHistoryForCustomers) {
			// A severity with no configured rule cancels any pending event for this customer,
			// group and objective, since the key has no severity.
			if (eventDetails == null) {
				// no configuration for this event
				// check for an existing event matching this customer.
				// and if there is one, remove it.
				boolean demappedExistingEvent = (null != eventHistoryForCustomers
						.remove(OVISStateRecord.makeName(customer,
								service_group, service_objective)));
				// Notify so the timer thread rescans instead of sleeping toward the removed entry.
				if (demappedExistingEvent) {
					// removed an existing entry. trigger the waiting thread.
					eventHistoryForCustomers.notify();
					context
							.logDebug(MessageFormat
									.format(
											"OVIS event {0}:{1}:{2}:{3}, cleared previous event for this customer",
											new Object[] { customer,
													service_group,
													service_objective,
													severity, }));
				} else {
					context.logDebug2(MessageFormat.format(
							"no configuration specified for OVIS event... {0}:{1}:{2}:{3}, ignoring", new Object[] { customer,
									service_group, service_objective, severity }));
				}
				return;
			}

			// preexisting event?
			OVISStateRecord priorEvent = (OVISStateRecord) eventHistoryForCustomers
					.get(OVISStateRecord.makeName(customer, service_group,
							service_objective));
			// The same severity again keeps the existing expiry, so repeats don't postpone the
			// workflow. A different severity replaces the entry and restarts its delay.
			if (priorEvent != null) {
				// dup event?
				if (priorEvent.getSeverity().equals(severity)) {
					// nothing to do. already have same data for our customer
					return;
				}

				// we'll just overwrite the prior event with the same key

			}

			// record the last event switch... dup notice handled above
			long expirationTime = System.currentTimeMillis()
					+ eventDetails.getDelayMillis();
			// Expiry is now plus the configured delay. For example, 30 s configured at
			// now=1,000,000 gives 1,030,000.
			OVISStateRecord nextUpdate = new OVISStateRecord(customer,
					service_group, service_objective, severity, expirationTime);
			// Notify so a timer thread waiting on a later or indefinite timeout picks up this
			// expiry.
			eventHistoryForCustomers.put(nextUpdate.getName(), nextUpdate);

			// and make sure our thread wakes up.
			eventHistoryForCustomers.notify();
			context.logDebug(MessageFormat.format("OVIS event... {0}:{1}:{2}:{3} reset the timer for this customer", new Object[] { customer, service_group,
					service_objective, severity }));
		}
	}
	
    /**
	 * Stops the timer thread.
	 */
    public void shutdown() {
    	// The interrupt ends the wait in run, which then exits its loop and logs that it stopped.
    	timerThread.interrupt();
    }


    /**
     * Returns the state of this module, whether it is active or not.
     * @return true when the module is active, otherwise false.
     */
    public boolean isActive() {
        // Must be called after init, which creates the thread. Returns false once the timer thread
        // has ended.
        return timerThread.isAlive();
    }
	
}
