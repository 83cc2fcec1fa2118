/*
 * Polls JVM heap use and the workflow manager's local job count on a background thread, and raises
 * an event when either reaches a configured percentage of its maximum; it also raises events when
 * this node is suspended internally or when another cluster node goes down. String setters load
 * the configuration, init fills zero-valued settings with defaults and starts the alarm logger,
 * and resume starts the polling thread and a SystemMonitorThread. Every event is built as a Trap
 * and handed to generateAlarms, which sends it to the SNMP sender module, the alarm logger and the
 * audit module according to three flags. The run loop, suspend, resume and shutdown coordinate
 * through the static waitObject monitor and the isSuspended and isLocked flags, while per-check
 * triggered flags make a violation raise one event until the value drops back below its threshold.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
  * SelfMonitoringModule monitors the workflow manager for various events
  * like heap size violation, worklist size violation.Whenever any violations occurs, 
  * SelfMonitoringModule generates the snmp traps and writes an alarm.
  *
  */
public class SelfMonitoringModule extends WorkflowManagerModule implements Runnable{
	
	private static final long serialVersionUID = 4527712231714578677L;
	
	/**
	 * Parameter name used only in init's error message when send_snmp_trap is true but no SNMP
	 * module name was configured.
	 */
	private static final String PARAM_SNMP_MODULE = "snmp_module";
	
	/**
	 * The AUDIT_PARAM_* names serve two purposes: they are keys of the values stored on a Trap,
	 * and they are the entries of EVENT_AUDIT_PARAMS_MAP that decide which of those values reach
	 * an audit record.
	 */
	public static final String AUDIT_PARAM_CRASHED_NODE = "crashed_node";
	
	public static final String AUDIT_PARAM_SUSPENDED_NODE = "suspended_node";
	
	public static final String AUDIT_PARAM_THRESHOLD_WORKLIST_SIZE = "threshold_worklist_size";
	
	public static final String AUDIT_PARAM_CURRENT_WORKLIST_SIZE = "current_worklist_size";
	
	public static final String AUDIT_PARAM_THRESHOLD_HEAP_SIZE = "threshold_heap_size";
	
	public static final String AUDIT_PARAM_CURRENT_HEAP_SIZE = "current_heap_size";
	
	/**
	 * Every trap built in this class uses this severity.
	 */
	public static final String EVENT_SEVERITY_CRITICAL = "Critical";
	
	/**
	 * A percentage of the maximum heap; init applies it when threshold_percent_heap_size is still
	 * 0.
	 */
	private static final int DEFAULT_HEAP_THRESHOLD = 80;
	
	/**
	 * Milliseconds, because run passes poll_interval straight to Thread.sleep.
	 */
	private static final long DEFAULT_POLL_INTERVAL = 10000; //10 sec
	
	private static final int DEFAULT_WORK_LIST_THRESHOLD = 80;

	/**
	 * Passed to AlarmLogger.setMaxEntries in init when max_alarm_entries is still 0.
	 */
	private static final int DEFAULT_MAX_ALARM_ENTRIES = 1000;

	private static final String PARAM_THRESHOLD_PERCENT_HEAP_SIZE = "threshold_percent_heap_size";
	
	/**
	 * Pause between polls in milliseconds; init replaces 0 with DEFAULT_POLL_INTERVAL, but a
	 * negative value is kept.
	 */
	private long poll_interval;

	private static String PARAM_POLL_INTERVAL = "poll_interval";

	private static final String PARAM_AUDIT_EVENTS = "audit_events";

	private static final String PARAM_MAX_ALARM_ENTRIES = "max_alarm_entries";

	private static final String PARAM_LOG_ALARM = "log_alarm";

	private static final String PARAM_SEND_SNMP_TRAP = "send_snmp_trap";

	private static final String PARAM_THRESHOLD_PERCENT_MAXWORKLISTLENGTH = "threshold_percent_maxworklistlength";
	
	//This is the default number of retries when the service is unavailable.
	private static final int DEFAULT_MAX_HTTP_RETRIES = 12;
	
	/**
	 * Name reported when the retry count cannot be parsed.
	 */
	private static final String PARAM_HTTP_SERVICE_UNAVAILABLE_MAX_RETRIES = "max_http_retries_when_unavailable";

	/**
	 * Static, so a value set through one instance is visible to every caller of
	 * getMaxRetriesWhenUnavailable; this class does not read it itself.
	 */
	private static int max_retries_when_unavailable = DEFAULT_MAX_HTTP_RETRIES;
	
	/**
	 * Held as a double so that dividing by 100 in monitorHeapSize keeps the fraction (80 becomes
	 * 0.8, not 0).
	 */
	private double threshold_percent_heap_size;
	
	/**
	 * Held as a double for the same reason as the heap threshold: 80 / 100 gives 0.8 in
	 * monitorWorkListLength.
	 */
	private double threshold_percent_maxworklistlength;
	
	private boolean send_snmp_trap;
	
	private boolean log_alarm;
	
	private int max_alarm_entries;
	
	private String snmp_module;
	
	private boolean audit_events;
	
	private DateFormat dateFormatter;
	
	/**
	 * Set by shutdown and checked at the top of each run loop iteration, so the loop ends only
	 * after the current sleep finishes.
	 */
	private boolean shutdown;
	
	/**
	 * Set when a heap violation has been reported and cleared once usage falls below the
	 * threshold, so one crossing yields one event rather than one per poll.
	 */
	private boolean heapSizeExceededEventTriggered;
	
	/**
	 * Same edge-trigger role as heapSizeExceededEventTriggered, applied to the job count.
	 */
	private boolean workListLengthEventTriggered;
	
	/**
	 * resume starts a new thread only when this is null or no longer alive, which keeps one run
	 * loop per instance.
	 */
	private transient Thread monitorThread;
	
	/**
	 * Maps an event type to the Trap value names copied into its audit record; event types not
	 * listed get an audit record with no parameters.
	 */
	private static final HashMap<String, List<String>> EVENT_AUDIT_PARAMS_MAP = new HashMap<String, List<String>>();
	
	/**
	 * Static and created only by init when log_alarm is true; generateAlarms touches it only under
	 * the same flag.
	 */
	private static AlarmLogger logger;
	
	static {
        // Each list names the trap values that insertAuditRecord copies into the audit record for
        // that event type.
        EVENT_AUDIT_PARAMS_MAP.put("heap_violation", Arrays.asList(AUDIT_PARAM_CURRENT_HEAP_SIZE, AUDIT_PARAM_THRESHOLD_HEAP_SIZE));
        EVENT_AUDIT_PARAMS_MAP.put("max_worklist_violation", Arrays.asList(AUDIT_PARAM_CURRENT_WORKLIST_SIZE, AUDIT_PARAM_THRESHOLD_WORKLIST_SIZE));
        EVENT_AUDIT_PARAMS_MAP.put("node_suspension", Arrays.asList(AUDIT_PARAM_SUSPENDED_NODE));
        EVENT_AUDIT_PARAMS_MAP.put("node_crash", Arrays.asList(AUDIT_PARAM_CRASHED_NODE));
	}
	
	/**
	 * Passed to SystemMonitorThread when init finds no granularities parameter; the last entry
	 * evaluates to 10080.
	 */
	private static final long DEFAULT_GRANULARITIES[] = new long[] {
		1, 5, 30, 240, 1440, 60 * 168
	};
	
	/**
	 * default number of samples.
	 */
	private static final int DEFAULT_SAMPLES = 360;
	
	/**
	 * Static, so it is replaced for all instances by the most recent init and then passed to
	 * SystemMonitorThread in resume.
	 */
	private static long granularities[] = DEFAULT_GRANULARITIES;
	
	/**
	 * Static; init sets it from the samples parameter or DEFAULT_SAMPLES, and resume passes it to
	 * SystemMonitorThread.
	 */
	private static int samples = DEFAULT_SAMPLES;
	
	/**
	 * Static monitor shared by every instance. run() waits on it and shutdown() and resume() notify on it.
	 */
	private static Object waitObject = new Object();
	
	/**
	 * Configuration parameters of the module:
	 * 
	 * poll_interval
	 * threshold_percent_heap_size
	 * threshold_percent_maxworklistlength
	 * log_alarm
	 * send_snmp_trap
	 * max_alarm_entries
	 * audit_events
	 * max_http_retries_when_unavailable
	 */

	public void setPoll_interval(final String poll_interval)  throws WFConfigException {
		// A null value selects the 10-second default, and text that is not a whole number raises
		// WFConfigException.
		if (poll_interval != null) {
			try {
				this.poll_interval = Long.parseLong(poll_interval);
			} catch (NumberFormatException e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						poll_interval, PARAM_POLL_INTERVAL));
			}
		} else {
			context.logDebug2("Setting default poll interval - " + DEFAULT_POLL_INTERVAL);
			this.poll_interval = DEFAULT_POLL_INTERVAL;
		}
	}	

	public void setSnmp_module(String snmp_module) {
		this.snmp_module = snmp_module;
	}
	
	public String getSnmp_module() {
		return this.snmp_module;
	}
	
	public void setThreshold_percent_heap_size(String heapThreshold)  throws WFConfigException {
		if (heapThreshold != null) {
			try {
				context.logDebug2("Setting the value of "+PARAM_THRESHOLD_PERCENT_HEAP_SIZE+ " to the value - "+heapThreshold);
				
				// Integer.parseInt rejects fractional text such as "75.5"; no range check is made,
				// and 0 is later replaced by the default in init.
				this.threshold_percent_heap_size = Integer.parseInt(heapThreshold);
			} catch (NumberFormatException e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						heapThreshold, PARAM_THRESHOLD_PERCENT_HEAP_SIZE));
			}
		}
	}	
	
	/**
	 * Same rules as the heap threshold: whole-number text only, null leaves the current value, and
	 * 0 becomes the default in init.
	 */
	public void setThreshold_percent_maxworklistlength(String maxWorkListLength) throws WFConfigException {
		if (maxWorkListLength != null) {
			try {
				context.logDebug2("Setting the value of "+PARAM_THRESHOLD_PERCENT_MAXWORKLISTLENGTH+ " to the value - "+maxWorkListLength);
				
				this.threshold_percent_maxworklistlength = Integer.parseInt(maxWorkListLength);
			} catch (NumberFormatException e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						maxWorkListLength, PARAM_THRESHOLD_PERCENT_MAXWORKLISTLENGTH));
			}
		}
	}
	
	public void setMax_http_retries_when_unavailable(String maxRetriesWhenDFMServiceUnavailable) throws WFConfigException {
		if (maxRetriesWhenDFMServiceUnavailable != null) {
			try {
				context.logDebug2("Setting the "+PARAM_HTTP_SERVICE_UNAVAILABLE_MAX_RETRIES + " to the value - "+maxRetriesWhenDFMServiceUnavailable);
				
				// Writes the static field, so the change applies to every instance.
				max_retries_when_unavailable = Integer.parseInt(maxRetriesWhenDFMServiceUnavailable);
				
			} catch (NumberFormatException e) {
				//Setting the value to the default value if there was any problem in the conversion.
				max_retries_when_unavailable = DEFAULT_MAX_HTTP_RETRIES;
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						maxRetriesWhenDFMServiceUnavailable, PARAM_HTTP_SERVICE_UNAVAILABLE_MAX_RETRIES));
			}
		}
	}
	
	public static int getMaxRetriesWhenUnavailable() {
		return max_retries_when_unavailable;
	}
	
	public void setSend_snmp_trap(String sendSnmpTrap) throws WFConfigException {
		if (sendSnmpTrap != null) {
			try {
				context.logDebug2("Setting the value of "+PARAM_SEND_SNMP_TRAP+ " to the value - "+sendSnmpTrap);
				
				// Boolean.parseBoolean does not reject input: only "true", ignoring case, gives
				// true, and any other text gives false.
				this.send_snmp_trap = Boolean.parseBoolean(sendSnmpTrap);
				
			} catch (Exception e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						sendSnmpTrap, PARAM_SEND_SNMP_TRAP));
			}
		} else {
			context.logDebug2("Setting the value of "+PARAM_SEND_SNMP_TRAP+ " to the default value - "+false);
			this.send_snmp_trap = false;
		}
	}
	
	public void setLog_alarm(String logAlarm) throws WFConfigException {
		if (logAlarm != null) {
			try {
				context.logDebug2("Setting the value of log_alarms to the value - "+logAlarm);

				// Any text other than "true" (case-insensitive) turns alarm logging off.
				this.log_alarm = Boolean.parseBoolean(logAlarm);
			} catch (Exception e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						logAlarm, PARAM_LOG_ALARM));
			}
		} else {
			context.logDebug2("Setting the value of log_alarms to the default value - "+false);
			this.log_alarm = false;
		}
	}
	
	public void setMax_alarm_entries(String maxAlarmEntries) throws WFConfigException {
		if (maxAlarmEntries != null) {
			try {
				context.logDebug2("Setting the value of "+PARAM_MAX_ALARM_ENTRIES+ " to the value - "+maxAlarmEntries);
				
				// Not range-checked; 0 is replaced by DEFAULT_MAX_ALARM_ENTRIES in init.
				this.max_alarm_entries = Integer.parseInt(maxAlarmEntries);
				
			} catch (NumberFormatException e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						maxAlarmEntries, PARAM_MAX_ALARM_ENTRIES));
			}
		}
	}
	
	public void setAudit_events(String auditEvents) throws WFConfigException {
		if (auditEvents != null) {
			try {
				context.logDebug2("Setting the value of "+PARAM_AUDIT_EVENTS+ " to the value - "+auditEvents);

				// Any text other than "true" (case-insensitive) turns auditing off.
				this.audit_events = Boolean.parseBoolean(auditEvents);
			} catch (Exception e) {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"),
						auditEvents, PARAM_AUDIT_EVENTS));
			}
		} else {
			context.logDebug2("Setting the value of "+PARAM_AUDIT_EVENTS+ " to the default value - "+false);
			this.audit_events = false;
		}
	}

	public long getPoll_interval() {
		return poll_interval;
	}
	
	public double getThreshold_percent_heap_size() {
		return threshold_percent_heap_size;
	}

	public double getThreshold_percent_maxworklistlength() {
		return threshold_percent_maxworklistlength;
	}

	public boolean isSend_snmp_trap() {
		return send_snmp_trap;
	}

	public boolean isLog_alarm() {
		return log_alarm;
	}

	public int getMax_alarm_entries() {
		return max_alarm_entries;
	}

	public boolean isAudit_events() {
		return audit_events;
	}

	@Override
	public void init(HashMap params) throws WFConfigException, WFException {
		super.init(params);
		String strGranularities;
		String strSamples;
		
		dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,Locale.getDefault());
		 
		// An SNMP trap cannot be sent without the name of the sender module that generateAlarms
		// looks up, so the combination is rejected at startup.
		if((send_snmp_trap == true) && (snmp_module == null)) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3059", "The parameter {0} is mandatory in the parameter {1} has been defined as true"),
					PARAM_SNMP_MODULE,PARAM_SEND_SNMP_TRAP));
		}

		// Zero marks a setting that was never supplied, because the numeric fields start at 0;
		// each such setting is replaced by its default.
		if (poll_interval == 0) {
			this.poll_interval = DEFAULT_POLL_INTERVAL;
		}
		
		if (threshold_percent_heap_size == 0) {
			context.logDebug2("Setting default heap size threshold value - " + DEFAULT_HEAP_THRESHOLD);
			this.threshold_percent_heap_size = DEFAULT_HEAP_THRESHOLD;
		} 
		
		if (threshold_percent_maxworklistlength == 0) {
			context.logDebug2("Setting default worklist length threshold value - " + DEFAULT_WORK_LIST_THRESHOLD);
			this.threshold_percent_maxworklistlength = DEFAULT_WORK_LIST_THRESHOLD;
		}
		
		if (max_alarm_entries == 0) {
			context.logDebug2("Setting default maximum alarm entries - " + DEFAULT_MAX_ALARM_ENTRIES);
			this.max_alarm_entries = DEFAULT_MAX_ALARM_ENTRIES;
		}
		
		// The alarm logger is built, configured and started only here, so enabling log_alarm later
		// without another init would leave generateAlarms without a logger.
		if (log_alarm) {
			logger = new AlarmLogger();
			
			logger.setMaxEntries(max_alarm_entries);
			
			// Alarms are written to an "alarms" directory beneath the directory returned by
			// context.getMwfmVar().
			String alarmDirectory = context.getMwfmVar() + File.separator + "alarms";
			
			context.logDebug2("Setting alarm directory as  - " + alarmDirectory);
			
			logger.setDirectory(new File(alarmDirectory));

			try {
				// If the local host cannot be resolved, init fails with WFConfigException rather
				// than starting a logger without a machine.
				logger.setMachine(InetAddress.getLocalHost());
			} catch (UnknownHostException e) {
				throw new WFConfigException(
						MsgHandler.getString("3060",
										"Unable to set the machine name for the alarm logger."));
			}
			
			logger.start();
		}
			
		// Clears both flags so the run loop does not block on waitObject before the first resume.
		isSuspended = false;
		isLocked = false;

		/* There is no master slave coordination for the system monitor thread */
		
		try {
			// A missing parameter gives null, parseGranularities returns null, and the defaults
			// apply; for example, "1, 5, 30" becomes {1, 5, 30}.
			strGranularities = (String) params.get("granularities");
			granularities = parseGranularities(strGranularities);
			if (granularities == null) {
				granularities = DEFAULT_GRANULARITIES;
			}
		} catch (NumberFormatException e) {
			throw new WFConfigException(
					MsgHandler.getString("3994",
									"At least one of the configured granularities is not valid."));
		}

		try {
			strSamples = (String) params.get("samples");

			// If the key is present but its value is null or non-numeric, Integer.valueOf throws
			// NumberFormatException, which becomes WFConfigException.
			samples = params.containsKey("samples") ? Integer.valueOf(strSamples) : DEFAULT_SAMPLES;
		} catch (NumberFormatException e) {
			throw new WFConfigException(
					MsgHandler.getString("3995",
									"The configured number of samples is not valid."));
		}
	}

	/**
	* Parses granularities string
	*
	* @param strGranularities string of granularities divided by comma
	* @return parsed granularity values array
	*/
	private long[] parseGranularities(String strGranularities) throws NumberFormatException {
		// Returns null only for null input; an empty string has no tokens and yields an empty
		// array, which init does not replace with the defaults.
		long[] ret = null;
		StringTokenizer st;
		int i = 0;
		if (strGranularities != null) {
			// StringTokenizer skips empty fields, so "1,,5" gives two tokens and an array of
			// length 2, sized exactly by countTokens.
			st = new StringTokenizer(strGranularities, ",");
			ret = new long[st.countTokens()];
			while (st.hasMoreTokens()) {
				// A token that is not a whole number throws NumberFormatException to init, which
				// reports it as a configuration error.
				ret[i++] = Long.valueOf(st.nextToken().trim());
			}
		}
		return ret;
	}

	/**
	* Gets the granularities.
	*
	* @return the granularities
	*/
	public long[] getGranularities() {
		return granularities;
	}

	/**
	 * Root method of the thread, events are being monitored here
	 */
	@Override
	public void run() {
		context.logDebug2("SelfMonitoringModule.run():shutdown value-"+shutdown);
		// Each pass waits while the module is suspended or locked, waits for ThreadManager's
		// permission, checks once if any output is enabled, then sleeps for poll_interval.
		while(!shutdown) {
			
			try {
				context.logDebug2("SelfMonitoringModule.run():(send_snmp_trap || log_alarm || audit_events) - "+(send_snmp_trap || log_alarm || audit_events));
				/* Do not process any messages if the module is suspended due to node slave transition */				
				synchronized(waitObject){
					// The flags are read under waitObject, the monitor that resume and shutdown
					// notify, so a notifyAll cannot slip in between the check and the wait.
					if (isSuspended || isLocked){
						try {
							context.logDebug2("SelfMonitoringModule.run():waiting till resumption of the node");
							waitObject.wait();
						}
						catch (InterruptedException ie) {
							// An interrupt while waiting is logged and the loop carries on.
							context.logError(MsgHandler.getString("3621", "Exception while waiting in the run() call, before reading the message!"));
						}
					} 
				}
				/* This Sync call will prevent this thread from doing module work 
				 * while the WFMSuspendProcess is running and is trying to nicely
				 * finish current module work. */
				ThreadManager.waitUntilOKTimeToRun();
				// With SNMP, alarm logging and auditing all disabled, a check would have nowhere
				// to report, so it is skipped.
				if(send_snmp_trap || log_alarm || audit_events) {
					monitorEvents();
				} else {
					context.logDebug2("SelfMonitoringModule.run():Not monitoring events as send_snmp_trap, log_alarm and audit_events are set to false");
				}
				// An interrupted sleep is logged by the catch below and the loop continues.
				Thread.sleep(poll_interval);
			} catch (SelfMonitoringException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("3061", "Error while monitoring events. The exception message is - {0}"), e.getMessage()));
			} catch (InterruptedException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("3061", "Error while monitoring events. The exception message is - {0}"), e.getMessage()));
			}
		}
	}

	/**
	 * Puts the module into suspension.
	 * If the suspension is an internal one performed by the keep alive module,
	 * a trap is raised as well.
	 * 
	 * The trap is:
	 * 
	 * OID:  1.3.6.1.4.1.11.2.52.5.1 (starts with).
	 *       
	 * variable:  1.3.6.1.4.1.11.2.52.5.1.1=text telling that the node has got suspended
	 * 
	 */
	@Override
	public void suspend() {
		context.logDebug2("Inside SelfMonitoringModule.suspend()");
		String eventText = null;
		
		// Setting the flag under waitObject makes the run loop wait at the start of its next pass.
		synchronized(waitObject){
			isSuspended = true;
		}
		
		// A trap is raised only for a suspension that KeepAliveModule performs internally; other
		// suspensions just pause the run loop.
		if(KeepAliveModule.isPerformingInternalSuspend()) {
			Trap trap = new Trap();
			
			trap.setValue(AUDIT_PARAM_SUSPENDED_NODE, WorkflowManagerUtils.getHostName());
			
			trap.setTrapOid("1.3.6.1.4.1.11.2.52.5.1");
			
			trap.setEventSeverity(EVENT_SEVERITY_CRITICAL);
			
			trap.setEventType("node_suspension");
			
			trap.setHostName(WorkflowManagerUtils.getHostName());
		
			trap.setIpAddress(WorkflowManagerUtils.getHostAddress());
			
			GregorianCalendar cal = new GregorianCalendar();
			
			trap.setEventTime(dateFormatter.format(cal.getTime()));
			
			eventText = MessageFormat.format(MsgHandler.getString("3062", "The node : {0} has got suspended."), WorkflowManagerUtils.getHostName());
			
			// A LinkedHashMap keeps the variable OIDs in insertion order; here there is a single
			// entry carrying the event text.
			LinkedHashMap<String, String> oidTrapMap = new LinkedHashMap<String, String>();
					
			oidTrapMap.put("1.3.6.1.4.1.11.2.52.5.1.1", eventText);
			
			context.logDebug2(MessageFormat.format("SelfMonitoringModule.suspend(): Trap created : {0} ", trap));
			
			trap.setOidTrapMap(oidTrapMap);
			
			// Passes the trap through generateAlarms, which applies the same SNMP, alarm-log and
			// audit flags used for monitored events.
			generateAlarms(trap);
		} 
		
	}

	/**
	 * The module will be made master if it is a slave.
	 * If the module is already master, the call performs no operation. 
	 */
	@Override
	public void resume() {
		// Clears the suspension, decides master or slave state afresh, wakes the run loop, and
		// then starts the threads. The state is decided afresh because a master-to-slave change
		// may have happened while suspended.
		context.logDebug2("In SelfMonitoringModule.resume()");
		/*
		 * Set to running state and attempt to become master.
		 * It is possible that master to slave transition has took place while 
		 * the module was suspended. So attempt to become master.
		 */
		isSuspended = false;
		isCurrentNodeAlreadyMaster = false;
		KeepAliveModule keepAliveModule = null;
		try {
			keepAliveModule = (KeepAliveModule) context.getModule("keep_alive");
			// isLocked is cleared only when KeepAliveModule no longer reports the locked state;
			// otherwise it stays as set by nodeLocked.
			if (KeepAliveModule.getLockState() != ObjectConstants.LOCKED_STATE) {
				isLocked = false;
			}
			// Wakes a run loop blocked in waitObject.wait so it can go on polling.
			synchronized(waitObject){
				waitObject.notifyAll();
			}
			if (!isLocked){
				context.logDebug2("SelfMonitoringModule.resume(): Attempting to become master.");
				// A null host name is passed because this call is not a takeover from a named
				// node.
				if(becomeMaster(null)){
					isCurrentNodeAlreadyMaster = true;				
				}	
			} else {
				context.logInfo(MsgHandler.getString("3063", "Self Monitoring Module is Locked. It will be in slave state"));
				//since the module is held locked,
				//no one can claim himself as master.
			}
		} catch (WFConnectivityException e) {
			// A general connectivity problem, the module is not started
			context.logError(e.getMessage());
			// A connectivity failure is reported to KeepAliveModule and resume returns before any
			// thread is started.
			keepAliveModule.setStateNotificationFailure(true);
			return;
		} catch (WFMasterSlaveException e) {
			context.logError(e.getMessage());	
		}
		
		//the monitoring threads are started even if the node is slave.
		if (monitorThread == null || !monitorThread.isAlive()) {
			monitorThread = new Thread(this);
			monitorThread.start();
		}
		
		// Unlike monitorThread, a new SystemMonitorThread is created on every resume that reaches
		// this point, using the samples and granularities read in init.
		new Thread(new SystemMonitorThread(context, samples, granularities)).start();
		
		context.logDebug("Self Monitoring Module Started");
	}
	
	/**
	 * A node_down event notification is handled by the module
	 */
	@Override
	public void nodeDown(ClusterNodeBean node) {
		context.logDebug("Another node Down notification="+node.getHostName());
		// If this node is not yet master and is free, it tries a takeover and reports the crash
		// only if the takeover succeeds. If it is already master and free, it reports directly; if
		// it is suspended or locked, it does nothing.
		if(!isCurrentNodeAlreadyMaster && !isLocked && !isSuspended) {
			//Generate the trap for this event only if we become master now.
			if(becomeMasterModule("down", node)){
				generateTrapForNodeDown(node.getHostName());
			}
		} else if(isCurrentNodeAlreadyMaster && !isSuspended && !isLocked){ // Already master, generates the trap
			context.logDebug2("Current Node Already running as master.");
			generateTrapForNodeDown(node.getHostName());
		} else{
			context.logDebug2("Current Node either Suspended or Locked. So there is no take over");
		}
	}	

	private void generateTrapForNodeDown(String nodeName){
		context.logDebug2("Self monitoring Module running on another node is down and became master");
		// Marks this node as master, so later nodeDown calls take the already-master branch.
		isCurrentNodeAlreadyMaster = true;
		Trap trap = new Trap();
		trap.setValue(AUDIT_PARAM_CRASHED_NODE, nodeName);
		
		trap.setEventSeverity(EVENT_SEVERITY_CRITICAL);
		
		trap.setEventType("node_crash");
		
		trap.setHostName(WorkflowManagerUtils.getHostName());
	
		trap.setIpAddress(WorkflowManagerUtils.getHostAddress());
		
		GregorianCalendar cal = new GregorianCalendar();
		
		trap.setEventTime(dateFormatter.format(cal.getTime()));
		
		// Node-crash events use their own trap OID, and the event text goes under a variable OID
		// beneath it.
		trap.setTrapOid("1.3.6.1.4.1.11.2.52.5.2");
		String eventText = MessageFormat.format(MsgHandler.getString("3064", "The node : {0} has gone offline."), nodeName);
		
		LinkedHashMap<String, String> oidTrapMap = new LinkedHashMap<String, String>();
				
		oidTrapMap.put("1.3.6.1.4.1.11.2.52.5.2.1", eventText);
		
		context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorHeapSize(): Trap created : {0} ", trap));
		
		trap.setOidTrapMap(oidTrapMap);
		
		// Generates the alarm through generateAlarms, so the crash is reported on the same enabled
		// outputs as the other events.
		generateAlarms(trap);
	}
	
	/**
	 * In the event of nodeLocked notification arriving,
	 * the module attempts to become master if it hasn't yet already became master,
	 * and then marks itself as locked.
	 */
	@Override
	public void nodeLocked(ClusterNodeBean node) {
		context.logDebug("Another node Locked notification="+node.getHostName());
		// The takeover attempt comes before isLocked is set, because becomeMasterModule refuses to
		// act once the module is locked.
		if(!isCurrentNodeAlreadyMaster && !isLocked && !isSuspended ){
			if(becomeMasterModule("locked", node)){
				context.logDebug2("Self monitoring module running on another node is locked and became master");
				isCurrentNodeAlreadyMaster = true;
			}
		} 
		// Set whatever the outcome, so later nodeDown, nodeSuspended and becomeMasterModule calls
		// all skip takeover until resume clears it.
		isLocked = true;
	}
	
	/**
	 * A node suspended event will trigger the self monitoring module
	 * on this node to run in master mode if it has not yet already became master.
	 * If it is already a master, the call performs no operation.
	 */
	@Override
	public void nodeSuspended(ClusterNodeBean node) {
		context.logDebug("Another node suspended notification="+node.getHostName());
		context.logDebug("!isCurrentNodeAlreadyMaster && !isLocked && !isSuspended="+isCurrentNodeAlreadyMaster+";"+isLocked+";"+isSuspended);
		// Already being master, or being suspended or locked, skips the attempt; no trap is raised
		// for another node's suspension.
		if(!isCurrentNodeAlreadyMaster && !isLocked && !isSuspended){			
			if(becomeMasterModule("suspended", node)){
				context.logDebug2("Self monitoring module running on another node is suspended and became master");
				isCurrentNodeAlreadyMaster = true;				
			} else {
				context.logDebug("become master returend false=");
			}
		} 

	}
	
	private boolean becomeMasterModule(String nodeState, ClusterNodeBean node){
		String nodeHostName = null;
		boolean isMaster = false;
		// Returns false without trying while suspended or locked; a null node gives a null host
		// name to becomeMaster.
		if (isSuspended || isLocked){
			context.logInfo("Can not become master since the module is in Suspended/Locked state");
		} else {
			if (node != null){
				nodeHostName = node.getHostName();
			}
			try {
				isMaster = becomeMaster(nodeHostName);
				context.logInfo(MessageFormat.format("Self Monitoring module is trying to become master. Master Slave State of Self Monitoring Module after Calling becomeMaster, when the node is {2}= {0}", isMaster, nodeHostName, nodeState));
			} catch (Exception e) {
				// Any exception from becomeMaster is logged and reported as false, so callers just
				// skip the trap or master flag.
				context.logError(MessageFormat.format(MsgHandler.getString("3065", "becomeMaster failed for self monitoring module  on node {1} notification: {0}"), e.getMessage(),nodeState));				
			}
		}
		return isMaster;		
		
	}
	
	/**
	 * This method sets the module in shutdown state
	 */
	@Override
	public void shutdown() {
		// Sets the flag before notifying, so a run loop woken from waitObject.wait sees shutdown
		// on its next loop check.
		shutdown = true;
		synchronized(waitObject){
			waitObject.notifyAll();
		}
	}

	/**
	 * This method acts as a wrapper method for checking various events
	 * @throws SelfMonitoringException 
	 *
	 */
	private void monitorEvents() throws SelfMonitoringException {
		context.logDebug2("SelfMonitoringModule.monitorEvents():Starting to monitor events");
		
		// The heap check runs first and cannot throw SelfMonitoringException, so a job-count
		// failure never prevents the heap check.
		monitorHeapSize();
		
		monitorWorkListLength();
	}
	
	
	private void monitorHeapSize() {
		
		context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorHeapSize(): Threshold value set for heap size is :{0} ", threshold_percent_heap_size));
		 
		// For example, a threshold of 80 gives 0.8.
		double thresHoldPercentage = threshold_percent_heap_size/100 ;
		
		context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorHeapSize(): Threshold percentage set for heap size is :{0} ", thresHoldPercentage));
		 
		MemoryMXBean memoryBean = ManagementFactory.getMemoryMXBean();
	
		// MemoryUsage.getMax returns -1 when the maximum heap is undefined, which makes
		// memoryThreshold negative, so any usage compares as at or above it.
		MemoryUsage localMemory = memoryBean.getHeapMemoryUsage();
		
		long usedMemory = localMemory.getUsed(); //in bytes
		
		long maxMemory = localMemory.getMax(); //in bytes
		
		// For example, a maximum of 1,073,741,824 bytes at 0.8 gives a threshold of 858,993,459.2
		// bytes.
		double memoryThreshold = maxMemory * thresHoldPercentage; // in bytes
	
		context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorHeapSize(): Used Memory :{0} ; Max Memory :{1}; Threshold set :{2} ", usedMemory, maxMemory, memoryThreshold));
		
		context.logDebug2("SelfMonitoringModule.monitorHeapSize():heapSizeExceededEventTriggered - "+heapSizeExceededEventTriggered);
		
		// Reports only the first poll at or above the threshold; later polls above it fall into
		// the last branch until usage drops below.
		if(usedMemory >= memoryThreshold && !heapSizeExceededEventTriggered) {
			// Integer division truncates to whole megabytes while the threshold keeps its
			// fraction: 900,000,000 bytes becomes 858, and the threshold 858,993,459.2 becomes
			// 819.2.
			usedMemory = usedMemory/(1024 * 1024);
			
			double memoryThresholdMB = memoryThreshold/(1024 * 1024);
			
			context.logWarning(MessageFormat.format(MsgHandler.getString("3066", "Heap size threshold set has been violated. Current heapsize: {0}; threshold :{1}"), usedMemory, memoryThresholdMB));
			
			Trap trap = new Trap();
			
			trap.setValue(AUDIT_PARAM_CURRENT_HEAP_SIZE, String.valueOf(usedMemory));
			
			trap.setValue(AUDIT_PARAM_THRESHOLD_HEAP_SIZE, String.valueOf(memoryThresholdMB));
			
			trap.setEventSeverity(EVENT_SEVERITY_CRITICAL);
			
			trap.setEventType("heap_violation");
			
			trap.setHostName(WorkflowManagerUtils.getHostName());
		
			trap.setIpAddress(WorkflowManagerUtils.getHostAddress());
			
			GregorianCalendar cal = new GregorianCalendar();
			
			trap.setEventTime(dateFormatter.format(cal.getTime()));
			
			String eventText = MessageFormat.format(MsgHandler.getString("3067", "Current heapsize: {0} MB has exceeded the set threshold :{1} MB"), usedMemory, memoryThresholdMB);
			
			trap.setTrapOid("1.3.6.1.4.1.11.2.52.1.1");
			
			LinkedHashMap<String, String> oidTrapMap = new LinkedHashMap<String, String>();
					
			oidTrapMap.put("1.3.6.1.4.1.11.2.52.1.1.1", eventText);
			
			trap.setOidTrapMap(oidTrapMap);
			
			context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorHeapSize(): Trap created : {0} ", trap));
			
			generateAlarms(trap);
			
			heapSizeExceededEventTriggered = true;
			
		} else if((usedMemory < memoryThreshold) && heapSizeExceededEventTriggered) {
			context.logDebug2("Unsetting the low watermark heapSizeExceededEventTriggered - "+heapSizeExceededEventTriggered);
			heapSizeExceededEventTriggered = false;
		} else if(heapSizeExceededEventTriggered) {
			context.logDebug2("Trap for this event has been sent already since the high watermark is set");
		}
	}

	/**
	 * Checks the current job count against the configured percentage
	 * of the maximum work list length.
	 * 
	 * @throws SelfMonitoringException 
	 */
	private void monitorWorkListLength() throws SelfMonitoringException {
		
		double thresHoldPercentage = threshold_percent_maxworklistlength/100 ;
		
		context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorWorkListLength(): Threshold percentage set for max work list length is :{0} ", thresHoldPercentage));
		 
		
		int currentJobCount = 0;
		
		try {
			// A RemoteException is wrapped in SelfMonitoringException, which run logs before
			// starting the next pass.
			currentJobCount = context.getRemoteInterface().getLocalJobCount();
		} catch (RemoteException e) {
			throw new SelfMonitoringException(MessageFormat.format(MsgHandler.getString("3068", "Exception while retrieving the current job count. The exception message is - {0}"), e.getMessage()), e);
		}
		
		int maxJobCount = WFManager.getModuleManager().getWfmConfig().getMaxWorkListLength();
		
		// The cast truncates: 0.8 × 1000 gives 800, and 0.8 × 999 = 799.2 gives 799. A maximum of
		// 0 gives a threshold of 0, which any job count meets.
		int jobCountThreshold = (int)(thresHoldPercentage * maxJobCount);
	
		context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorWorkListLength(): Current Job Count :{0} ; Max Job Count :{1}; Threshold set :{2} ", currentJobCount, maxJobCount, jobCountThreshold));
		
		// Edge-triggered like the heap check: one event per crossing, re-armed when the count
		// falls below the threshold.
		if(currentJobCount >= jobCountThreshold && !workListLengthEventTriggered) {
			
			context.logWarning(MessageFormat.format(MsgHandler.getString("3069", "Max work list threshold has been violated. Current job count: {0}; threshold :{1}"), currentJobCount, jobCountThreshold));
			
			Trap trap = new Trap();
			
			trap.setValue(AUDIT_PARAM_CURRENT_WORKLIST_SIZE, String.valueOf(currentJobCount));
			
			trap.setValue(AUDIT_PARAM_THRESHOLD_WORKLIST_SIZE, String.valueOf(jobCountThreshold));
			
			trap.setEventSeverity(EVENT_SEVERITY_CRITICAL);
			
			trap.setEventType("max_worklist_violation");
			
			trap.setHostName(WorkflowManagerUtils.getHostName());
			
			trap.setIpAddress(WorkflowManagerUtils.getHostAddress());
			
			GregorianCalendar cal = new GregorianCalendar();
			
			trap.setEventTime(dateFormatter.format(cal.getTime()));
			
			trap.setTrapOid("1.3.6.1.4.1.11.2.52.2.1");
			
			String eventText = MessageFormat.format(MsgHandler.getString("3070", "Current work list length: {0} has exceeded the set threshold :{1}"), currentJobCount, jobCountThreshold);
			
			LinkedHashMap<String, String> oidTrapMap = new LinkedHashMap<String, String>();
					
			oidTrapMap.put("1.3.6.1.4.1.11.2.52.2.1.1", eventText);
			trap.setOidTrapMap(oidTrapMap);
			
			context.logDebug2(MessageFormat.format("SelfMonitoringModule.monitorWorkListLength(): Trap created : {0} ", trap));
			
			generateAlarms(trap);
			
			workListLengthEventTriggered = true;
			
		} else if((currentJobCount < jobCountThreshold) && workListLengthEventTriggered) {
			context.logDebug2("SelfMonitoringModule.monitorWorkListLength():Unsetting the high watermark workListLengthEventTriggered.");
			workListLengthEventTriggered = false;
		} else if(workListLengthEventTriggered) {
			context.logDebug2("SelfMonitoringModule.monitorWorkListLength():Trap for this event has been sent already since the high watermark is set");
		}
	}
	
	
	private void insertAuditRecord(Trap trap) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException{
		// Nothing is written unless AuditModule reports that audit storage is on.
		if(AuditModule.isStoreAudit()) {
			String eventType = trap.getEventType();
			HashMap<String, String> auditParams = new HashMap<String, String>();
			List<String> paramNames = EVENT_AUDIT_PARAMS_MAP.get(eventType);
			// Copies only the names mapped for this event type, and skips any the trap has no
			// value for.
			if((paramNames != null) && (!paramNames.isEmpty())) {
				for(String paramName : paramNames) {
					String paramValue = trap.getValue(paramName);
					if(paramValue != null) {
						auditParams.put(paramName, paramValue);
					}
				}
			}
			
			// Only the event type and the parameter map are set; the other record fields are null.
			AuditRecord record = new AuditRecord(eventType, null, null , null, null, null, null, null, auditParams);
			
			context.logDebug2("SelfMonitoringModule.insertAuditRecord(): Writing audit record for the event : "+eventType);
			writeAuditRecord(record);
		} else { //audit module is not configured
			context.logDebug2("SelfMonitoringModule.insertAuditRecord(): Unable to insert audit record since audit module has not been configured.");
		}
	}
	
	/**
	 * Returns whatever AuditModule.writeRecord returns; the caller insertAuditRecord ignores it.
	 */
	private boolean writeAuditRecord(AuditRecord record) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, WFAuditException {
		
		// obtain reference to Audit module
		AuditModule module = (AuditModule) context.getModule("auditor");

		/*
		 * If the audit module was not previously configured/setup throw WFModuleNotDefinedException
		 */
		if(module == null)
			throw new WFModuleNotDefinedException(MsgHandler.getString("975", "Audit Module is not defined for this operation"));

		try {
			return module.writeRecord(record);
		} catch (WFConnectivityException e) {
			//Inform the KeepAliveModule to perform the suspension as there is a connectivity issue
			KeepAliveModule keepAliveModule = (KeepAliveModule)context.getModule("keep_alive");
            // A connectivity failure makes KeepAliveModule suspend before the exception is
            // rethrown to the caller.
            keepAliveModule.performSuspend();
			throw e;
		}
	}

	
	
	/**
	 * The three outputs are independent: each is controlled by its own flag, and a failure in one
	 * is logged without stopping the others or reaching the caller.
	 */
	private void generateAlarms(Trap trap) {
		String eventType = trap.getEventType();
		
		if(send_snmp_trap) {
			context.logInfo(MessageFormat.format(MsgHandler.getString("3071", "Sending an SNMP trap for the event -{0}"), eventType));
			// The sender module is looked up by its configured name on each event; if it is not
			// found, the SNMP step is skipped without a message.
			SNMPSenderModule snmpModule = (SNMPSenderModule)context.getModule(snmp_module);
			
			try {
				if (snmpModule != null)
					snmpModule.sendTrap(trap);
			} catch (SNMPSenderException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("3072", "Exception while trying to send SNMP traps. The exception message is - "), e.getMessage()));
			}
		}
		
		context.logDebug2("log_alarm"+log_alarm);

		if(log_alarm) {
			context.logDebug2(MessageFormat.format(MsgHandler.getString("3073", "Generating an alarm for the event -{0}"), eventType));
			
			try {
				// The trap is handed to the logger started in init; an interrupt during enqueue is
				// logged.
				logger.enqueue(trap);
			} catch (InterruptedException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("3074", "Exception while logging the alarm. The exception message is - "), e.getMessage()));
			}
		}
		
		context.logDebug2("SelfMonitoringModule.generateAlarms():audit_events"+ audit_events);

		if(audit_events) {
			context.logDebug2(MessageFormat.format(MsgHandler.getString("3075", "SelfMonitoringModule.generateAlarms():Trying to insert audit record for the event -{0}"), eventType));
			try 	{
				// Any exception from auditing, including those from writeAuditRecord, is logged
				// here, so suspend, nodeDown and the polling checks continue.
				insertAuditRecord(trap);
			} catch (Exception e) {
				context.logError(MessageFormat.format(MsgHandler.getString("3076", "Exception while inserting the audit record. The exception message is - "), e.getMessage()));
			}
		}
	}
	
	/**
	 * reconfigure
	 * @param params Map
	 * @return boolean
	 */
	@Override
	public boolean reconfigure(HashMap params) throws WFConfigException {
		// Nothing in params is applied; the settings from init stay in force, yet true is
		// returned.
		context.logInfo(MessageFormat.format(MsgHandler.getString("1643", "Module does not support reconfiguration. Params \"{0}\""), params));
		return true;
	}

}
