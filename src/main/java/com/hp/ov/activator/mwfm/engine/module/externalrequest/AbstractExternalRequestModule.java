/*
 * Runs external requests for workflow jobs on a pool of worker threads: performRequest registers
 * the calling job as waiting for RET_VALUE on queueName, wraps the request in a
 * GenericRequestWorkItem and enqueues it, growing the pool up to max_threads when every started
 * thread is busy. A worker calls processWorkItem, which tracks the job as running, optionally
 * marks the job's substep as sent, and hands the item to the subclass's executeRequest. The
 * subclass reports back through notifyResult, which either reschedules the item through the
 * scheduler for a retry or tells the RequestWaiter and sends a RET_VALUE case packet to the
 * waiting job. The queue, the running/retry/killed job collections and the thread counters are
 * shared between callers and workers, and init must run before any request because it creates them
 * and starts the minimum threads.
 */
package com.hp.ov.activator.mwfm.engine.module.externalrequest;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.builtin.RequestWaiter;
import com.hp.ov.activator.mwfm.engine.RunnableSerializableRetry;
import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.module.EngineQueue;
import com.hp.ov.activator.mwfm.engine.module.WeightedEngineQueue;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * This abstract class should be extended by the modules which invokes an
 * external request.
 */


public abstract class AbstractExternalRequestModule extends
		WorkflowManagerModule implements ExternalRequestModule {

	private static final long serialVersionUID = 7854830597093711390L;

	/**
	 * Parameter key for configuration and reconfigure; it is also the parameter name shown in the
	 * invalid-value message.
	 */
	private static final String MAX_THREADS = "max_threads";

	private static final String MIN_THREADS = "min_threads";

	private static final String REQUEST_QUEUE_CLASS = "queue_class";
	
	private static final String RETRY_COUNT = "retry_count";
	
	private static final String RETRY_INTERVAL = "retry_interval";
	
	private static final String PROCESS_REQUEST_SLEEPINTERVAL = "process_request_sleepinterval";
	
	private static final String PROCESS_REQUEST_WORKITEM_SLEEPINTERVAL = "process_request_workitem_sleepinterval";

	/**
	 * Substep written to a job's context before its request runs when the work item requires it;
	 * performRequest refuses a job whose substep already equals this, so a request interrupted
	 * after sending is not sent again.
	 */
	public static final String SUBSTEP_REQUEST_SENT = "External Request Sent";

	/**
	 * Values carried as RET_VALUE in the case packet that respondToWaitingRequest sends to the
	 * waiting job.
	 */
	public static final int RET_VALUE_SUCCESS = 0;
	
	public static final int RET_VALUE_FAILURE = 1;

	/**
	 * Core thread count started by init; a configured 0 is replaced by the default in init, and
	 * reconfigure never lowers it.
	 */
	protected int min_threads = MIN_THREADS_DEFAULT;

	protected int max_threads = MAX_THREADS_DEFAULT;

	/**
	 * Queue implementation loaded by name in init unless queue_class is configured.
	 */
	private final String DEFAULT_QUEUE_CLASS = "com.hp.ov.activator.mwfm.engine.module.WeightedEngineQueue";

	/**
	 * Queue in which jobs wait for RET_VALUE; used by requestUserInteraction, getJobDescriptor and
	 * sendCasePacket, so all three must agree on it.
	 */
	private String queueName;

	private String queueClass = DEFAULT_QUEUE_CLASS;

	private static final int MIN_THREADS_DEFAULT = 1;
	
	private static final int MAX_THREADS_DEFAULT = 3;
	
	/**
	 * Non-negative value set from process_request_sleepinterval and exposed by its getter.
	 */
	private long processRequestSleepInterval;
	
	/**
	 * When above 0, notifyResult pauses this long before delivering each result.
	 */
	private long processRequestWorkItemSleepInterval;
	
	private final int DEFAULT_RETRY_COUNT = 3;
	
	private final long DEFAULT_RETRY_INTERVAL = 10000;
	
	/**
	 * Number of reschedules allowed before the result is delivered anyway; with 3, the first three
	 * reschedule requests are scheduled and the fourth delivers.
	 */
	private int retryCount = DEFAULT_RETRY_COUNT;
	
	/**
	 * Delay passed to addJobToScheduler for a retry; 0 here means unset, and init replaces it with
	 * DEFAULT_RETRY_INTERVAL.
	 */
	private long retryInterval = 0;

	// ids of the jobs whose requests are currently being processed
	protected ConcurrentLinkedQueue<Long> jobsPerformingRequest;
	
	/**
	 * Ids of jobs killed while their request was running or waiting for a retry; notifyResult and
	 * retryRequest drop the result for these ids and remove the id.
	 */
	protected ConcurrentLinkedQueue<Long> killedJobs;
		
	/**
	 * Per-job retry count; an absent key means the job has not been rescheduled yet.
	 */
	protected ConcurrentHashMap<Long,Integer> jobsPerformingRequestRetryCount;

	// queue of pending request work items
	protected EngineQueue queue;

	/**
	 * Largest queue size seen after an add; never reset.
	 */
	private int maxQueueSize = 0;

	/**
	 * current_threads counts started worker threads and active_threads those inside
	 * processWorkItem; both and their high-water marks change only in synchronized methods on
	 * this.
	 */
	private int current_threads = 0;
	private int maxCurrentThreads = current_threads;
	private int active_threads = 0;
	private int maxActiveThreads = active_threads;
	
	/**
	 * Threads currently inside processWorkItem, keyed by thread name; shutdown waits on this map
	 * and discard interrupts its entries.
	 */
	protected HashMap<String, Thread> activeThreads;
	
	/**
	 * Set by shutdown and read through getShutdown.
	 */
	private boolean shutdown = false;

	// These are set to basically force the system into a quiesced state
	// when it starts up. We want the system to only start processing requests
	// when system is fully operable.

	private boolean isSuspended = true;
	private boolean isLocked = false;

	/**
	 * Monitor guarding isSuspended and isLocked; resume, unlocked and shutdown notify all waiters
	 * on it.
	 */
	protected Object waitObject = new Object();

	/**
	 * Prefix for threads started by init; the current thread count is appended, giving names
	 * ending in 0, 1 and so on.
	 */
	protected String moduleThreadName = "External Request Processing Thread ";
	
	/**
	 * Used by init when no queue_name was configured.
	 */
	protected String DEFAULT_QUEUE_NAME = "external_request_queue";

	// -------------------------------------------------------
	// JavaBeans setters (config parameters are passed via Beans)
	// -------------------------------------------------------

	public void setMin_threads(String value) throws WFConfigException {
		// Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
		// so both become WFConfigException; no range check is done here.
		try {
			min_threads = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, MIN_THREADS));
		}
	}

	public void setMax_threads(String value) throws WFConfigException {
		try {
			max_threads = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, MAX_THREADS));
		}
	}

	public void setQueue_name(String queueName) throws WFConfigException {
		this.queueName = queueName;
	}

	public void setQueue_class(String queueClass) throws WFConfigException {
		this.queueClass = queueClass;
	}
	
	public void setProcess_request_sleepinterval(String value)
			throws WFConfigException {
		// A value starting with '-' after trimming is rejected before parsing, so negative
		// intervals fail with the same message as unparsable ones.
		if (value != null && value.trim().startsWith("-")) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, PROCESS_REQUEST_SLEEPINTERVAL));
		}
		try {
			// Leading or trailing spaces make Long.parseLong fail, and any failure, including
			// null, is reported as WFConfigException.
			this.processRequestSleepInterval = Long.parseLong(value);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, PROCESS_REQUEST_SLEEPINTERVAL));
		}
	}

	public void setProcess_request_workitem_sleepinterval(String value)
			throws WFConfigException {
		// Same checks as the other sleep interval: a leading '-' or any parse failure gives
		// WFConfigException.
		if (value != null && value.trim().startsWith("-")) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, PROCESS_REQUEST_WORKITEM_SLEEPINTERVAL));
		}
		try {
			this.processRequestWorkItemSleepInterval = Long.parseLong(value);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, PROCESS_REQUEST_WORKITEM_SLEEPINTERVAL));
		}
	}
	
	public long getProcessRequestSleepInterval(){
		return this.processRequestSleepInterval;
	}
	
	public long getProcessRequestWorkItemSleepInterval(){
		return this.processRequestWorkItemSleepInterval;
	}
	// -------
	// Methods
	// -------
	@SuppressWarnings("unchecked")
	@Override
	public void init(HashMap properties) throws WFException, WFConfigException 
	{
		super.init(properties);

		// A configured 0 counts as unset: min_threads becomes 1 and max_threads 3.
		if (min_threads == 0) {min_threads = MIN_THREADS_DEFAULT;	}

		if (max_threads == 0) {max_threads = MAX_THREADS_DEFAULT; }
		
		// Unless setRetry_interval stored a non-zero value, the retry delay becomes 10000.
		if(this.retryInterval == 0)
		{
			this.retryInterval = DEFAULT_RETRY_INTERVAL;
		}

		if (queueName == null) {queueName = DEFAULT_QUEUE_NAME;	}

		// These collections exist only after init, so removeJob, discard and processWorkItem need
		// init to have run first.
		killedJobs = new ConcurrentLinkedQueue<Long>();
		
		jobsPerformingRequest = new ConcurrentLinkedQueue<Long>();
		
		jobsPerformingRequestRetryCount = new ConcurrentHashMap<Long, Integer>();
		
		// Assigned before the reflective load; on success it is replaced, and on any failure init
		// throws, so this instance is not used after init.
		queue = new WeightedEngineQueue();
		
        try
        {
            // The class must be loadable by name and have a public no-argument constructor for
            // newInstance to succeed.
            Class queueClassObj = Class.forName( this.queueClass );
            context.logInfo(MessageFormat.format(MsgHandler
					.getString("2610",
							"Creating queue of type -{0} with the name {1}"),
							this.queueClass, this.queueName) );

            Object newObject = queueClassObj.newInstance();

            if( isAnEngineQueue(newObject) )
            {
                 queue = ( EngineQueue )newObject;
            } else {
                 // The WFConfigException thrown here is caught by the catch below and replaced by
                 // the generic unusable-queue message.
                 throwBadClassException(this.queueClass,
											MsgHandler.getString( "185",
													"does not implement EngineQueue interface"));
           }
        } catch ( Exception e ) {
            throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("2611",
							"Cannot initialize AbstractExternalRequestModule.  Unusable queue class: {0}"),
							this.queueClass));
        }
		// start the minimum number of request processing threads
		while (getCurrent_threads() < this.min_threads) {
			boolean isDynamicThread = false;
			String threadName = moduleThreadName + getCurrent_threads();
			incCurrent_threads();
			RequestProcessingThread thread = new RequestProcessingThread(this,
					threadName, queue, context, isDynamicThread);
			thread.start();
		}
		activeThreads = new HashMap<String, Thread>();
	}
	
	private boolean isAnEngineQueue( Object o )
    {
        return( o instanceof EngineQueue ) ? true : false;
    }

    /**
     * Always throws; the message names the module, the class and the reason.
     */
    private void throwBadClassException( String className, String reason ) throws WFConfigException
    {
         String msg = MessageFormat.format(MsgHandler
					.getString("3079",
							"Cannot initialize {0}.  Unusable queue class {1}.  {2}"),
					context.getModuleName(), className, reason );

        throw new WFConfigException( msg );
    }

	/**
	 * shutdown the module. Shutting down the module entails setting the
	 * shutdown flag in the module and waiting until all the running threads are
	 * done. There are two different ways to deal with this shutdown:
	 * 
	 * If shutdown is called while the module is suspended, we can interrupt
	 * wait() on the suspension flag, set the shutdown flag and return. At this
	 * point, the threads will exit the run method and not get added to queue.
	 * 
	 * If shutdown is called while the module is not suspended, we need to set
	 * the shutdown flag and notify the engineQueue. We then need to wait for
	 * all the threads to finish and then return.
	 */
	public void shutdown() {
		// The flag is set before waking waiters so that anything woken on waitObject or the queue
		// sees it.
		shutdown = true;

		synchronized (waitObject) {
			waitObject.notifyAll();
		}

		// Since the module is not suspended, tell the engine queue to wake up
		// if it happens to be waiting
		synchronized (queue) {
			queue.notifyAll();
		}

		// undefined behavior in wait/notify - cannot depend on count staying at
		// 0
		while (true) {
			synchronized (activeThreads) {
				if (activeThreads.size() <= 0 ) {
					//break out of this loop and complete the shutdown
					break; 
				} else {
					try {
						// wait until a notify comes in (i.e. a thread is
						// finished)
						activeThreads.wait(500);
					} catch (InterruptedException e) {
						// just check to see that the count is now 0
					}
				}
			}
		}
	}

	/**
	 * suspend the module disables new requests.
	 */
	public void suspend() {
		context.logDebug2(MessageFormat.format(MsgHandler
				.getString("2612",
						"Inside AbstractExternalRequestModule.suspend()"), new Object[0]));
		// Only sets the flag under waitObject; queued items stay in the queue.
		synchronized (waitObject) {
			isSuspended = true;
		}
	}
	
	@Override
	public void resume() {
		context.logDebug2(MessageFormat.format(MsgHandler
				.getString("2613",
						"Inside AbstractExternalRequestModule.resume()"), new Object[0]));
		// Clears the flag and wakes every thread waiting on waitObject.
		synchronized (waitObject) {
			isSuspended = false;
			waitObject.notifyAll();
		}
	}

	@Override
	public void locked() {
		context.logDebug2("Inside AbstractExternalRequestModule.locked()");
		synchronized (waitObject) {
			isLocked = true;
		}
	}

	@Override
	public void unlocked() {
		context.logDebug2("Inside AbstractExternalRequestModule.unlocked()");
		synchronized (waitObject) {
			isLocked = false;
			waitObject.notifyAll();
		}
	}

	/**
	 * discard clears all pending requests and interrupts the threads that
	 * are currently processing requests.
	 */
	
	public void discard() {
		context.logDebug2(MessageFormat.format(MsgHandler
				.getString("2614",
						"Inside AbstractExternalRequestModule.discard()"), new Object[0]));
		// Pending items are cleared under the queue's lock, then the running and retry tracking is
		// dropped and busy threads are interrupted; an interrupted thread skips delivering its
		// result in notifyResult. killedJobs is left as it is.
		synchronized (queue) {
			queue.clear();
		}
		jobsPerformingRequest.clear();
		jobsPerformingRequestRetryCount.clear();
		interruptRunningThreads();
	}

	/**
	 * removeJob is called when the job has been killed
	 */

	public void removeJob(long jobId, WorkflowDefinition workflow) {
		context.logDebug2(MessageFormat.format(MsgHandler
				.getString("2615",
						"AbstractExternalRequestModule.killJob():Killing job {0}"),jobId));
		
		// A killed job is looked for in three places, in order: still queued, where removing it is
		// enough; waiting for a retry; or running. In the last two cases the id goes into
		// killedJobs so the later retry or result is dropped. If none matches, nothing happens.
		synchronized(queue) { 
			if(queue.remove(jobId)!=null)
				return; //If the job is found in queue remove it and exit
		}
		if(jobsPerformingRequestRetryCount.remove(jobId)!=null){
			//if found in jobsPerformingRequestRetryCount
			killedJobs.add(new Long(jobId));
			return;
		}
		if(jobsPerformingRequest.remove(jobId)!=false){
			//if found in jobsPerformingRequest
			killedJobs.add(new Long(jobId));
			return;
		}
	}

	/**
	 * performRequest receives a request message from a node and queues it
	 * for processing
	 */
	@Override
	public void performRequest(Object request, WFContext context,
			RequestWaiter requestWaiter, long jobId, String jobName, boolean isSubStepRequired)
			throws WFException {
		
		// A job resuming with the sent substep already set fails here instead of sending the
		// request a second time.
		if(externalRequestInterrupted(context))
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("2616",
					"Error while processing the external request"), new Object[0]));
		}
		
		// register the job as waiting for RET_VALUE on the request queue
    	postSynchronousRequest(context);
		// Registration happens before enqueuing, so the job is already waiting on queueName when a
		// worker answers; respondToWaitingRequest gives up if the job is not found there.
		GenericRequestWorkItem workItem = createWorkItem(request, context, requestWaiter, isSubStepRequired);
		addWorkItem(workItem);
	}

	private boolean externalRequestInterrupted(WFContext context) {
		// A null substep counts as not interrupted.
		String subStep = context.getSubStep();
		
		if((subStep!=null) && (subStep.equals(SUBSTEP_REQUEST_SENT)))
		{
			return true;
		}
		return false;
	}

	/**
	 * processWorkItem is the main code that executes on a thread. It takes a
	 * WorkItem as its only parameter.
	 */
	public void processWorkItem(GenericRequestWorkItem workItem) 
	{
		try {
			long requestId = workItem.getJobId();
			String currentThreadName = Thread.currentThread().getName();
			
			//increment active threads
			incActive_threads();
			// Registration comes before the substep flag and the request so that shutdown, discard
			// and removeJob can see this job while it runs; the finally block undoes all three
			// steps.
			synchronized (activeThreads) {
				activeThreads.put(currentThreadName, Thread.currentThread());
			}
			this.jobsPerformingRequest.add(requestId);
			
			Object responseObject = null;

			RequestWaiter requestWaiter = workItem.getRequestWaiter();

			// Set the substep flag so that an interrupted request can be
			// detected and is not sent again.

			if (workItem.isSubStepRequired()) {
				// If the sent flag cannot be written, the request is not executed: the waiter gets
				// the exception and the job gets RET_VALUE 1.
				try {
					setRequestSentFlag(workItem.getNodeContext());
				} catch (WFException e) {
					WFException ex = new WFException(MessageFormat.format(MsgHandler.getString("2617",
							"AbstractExternalRequestModule.processWorkItem(): Error setting substep."), new Object[0]), e);
					requestWaiter.notifyException(ex);
					respondToWaitingRequest(workItem, RET_VALUE_FAILURE);
					return;
				}
			}
			
			// The subclass sends the request and reports through notifyResult on this same thread.
			executeRequest(workItem);			
		} finally {
			// On the retry path notifyResult has already removed the id, so removing it here again
			// has no further effect.
			this.jobsPerformingRequest.remove(workItem.getJobId());
			decActive_threads();
			synchronized (activeThreads) {
				activeThreads.remove(Thread.currentThread().getName());
			}
		}
	}

	/**
	 * Subclasses must implement this method and send the actual request, get the
	 * results and call notifyResult(...).
	 */
	protected abstract void executeRequest(
			GenericRequestWorkItem genericRequestWorkItem);

	/**
	 * notifyResult(...) is called by subclasses to return the actual result
	 */
	protected void notifyResult(GenericRequestWorkItem workItem, int retValue,
			RequestWaiter requestWaiter, Object responseObject, WFException ex) {

		// Passes reschedule as false, so this result is delivered without any retry.
		notifyResult(workItem, retValue, requestWaiter, responseObject, ex, false);

	}

	private void postSynchronousRequest(WFContext context)
    {
    	try {
    		// Registers the job as waiting for the RET_VALUE attribute on queueName, the packet
    		// respondToWaitingRequest later sends.
    		context.requestUserInteraction(new String[] {"RET_VALUE"}, null,
					null,null, null, null, queueName, null,
						0,	"internal", null,null,null,
						null, null, null, null, null, 
						null, null, null, 0,false);
		} catch (WFNoSuchAttributeException e) {
	
		} catch (WFInvalidAttributeTypeException e) {
		}   	
    	
    }

	/*
	 * if reschedule is set to true, the request is handed to the scheduler
	 * again until the configured retry count is exhausted.
	 */
	protected void notifyResult(GenericRequestWorkItem workItem, int retValue,
			RequestWaiter requestWaiter, Object responseObject, WFException ex, boolean reschedule) {
		
		// Waiting on a private, new object is only a timed pause; an interrupt re-sets the
		// thread's interrupted flag, and the check below then skips delivery.
		if(getProcessRequestWorkItemSleepInterval() > 0){
			Object obj = new Object();
			try
			{
				synchronized(obj)
				{
					context.logInfo(MessageFormat.format(MsgHandler
							.getString("2618", "sleeping for the set sleep time  - {0}"), getProcessRequestWorkItemSleepInterval()));
					obj.wait(getProcessRequestWorkItemSleepInterval());
				}
			}catch(InterruptedException ie){ Thread.currentThread().interrupt(); }
		}//if
		long jobId = workItem.getJobId();
		//if the thread has been interrupted don't notify the result and if job has been killed no need to notify the result
		if((!Thread.currentThread().isInterrupted()) && (!killedJobs.contains(jobId)))
		{
			int count = 0;
			// First reschedule stores 0 and schedules the first retry; each later one adds 1. With
			// retryCount 3, counts 0, 1 and 2 schedule retries and count 3 falls through to
			// delivery; with retryCount 0 the result is delivered at once.
			if(reschedule){
				if(!jobsPerformingRequestRetryCount.containsKey(jobId)){
					jobsPerformingRequestRetryCount.put(jobId, 0);
				}else{
					count = jobsPerformingRequestRetryCount.get(jobId)+1;
					jobsPerformingRequestRetryCount.put(jobId,count);
				}
				if(count<retryCount){
					context.logError(MessageFormat.format(MsgHandler
							.getString("3083",
									"Error occured when processing the external request: {0}. Putting the request for Job {1} into Scheduler queue to retry processing the request by {2} module after {3} ms. The current retry count: {4}, configured retry count: {5}"), new Object[] { ex, jobId, context.getModuleName(), retryInterval, count+1, retryCount }));
					// The job leaves the running set while it waits in the scheduler, so removeJob
					// finds it through the retry map instead.
					this.jobsPerformingRequest.remove(jobId);
					//pushing back to scheduler
					context.addJobToScheduler(jobId, retryInterval,new RunnableSerializableRetry(this, workItem));
					return;// scheduled
				}else{
					context.logInfo(MessageFormat.format(MsgHandler.getString("3084", 
							"Retry attempts for processing the request by {0} module for Job {1} exceeded configured retry count {2}. Hence notifying the result"), new Object[] { context.getModuleName(), jobId, retryCount }));
				}//else							
			}//if(reschedule)
			

			// Clearing the count lets a later request from the same job start again at 0.
			jobsPerformingRequestRetryCount.remove(jobId);
			
			// An exception takes precedence over a response; if both are null, the waiter is not
			// notified and only RET_VALUE is sent.
			if(ex != null){
				context.logDebug2(MessageFormat.format(MsgHandler
						.getString("2619", "AbstractExternalRequestModule.notifyResult(): Notifying Exception to the waiting node."), new Object[0]));
				requestWaiter.notifyException(ex);
			}else if(responseObject != null){
				context.logDebug2(MessageFormat.format(MsgHandler
						.getString("2620", "AbstractExternalRequestModule.notifyResult(): Notifying result to the waiting node RESPONSE-{0}."),responseObject));
	
				requestWaiter.notifyResponse(responseObject);
			}

			context.logDebug2(MessageFormat.format(MsgHandler
					.getString("2621", "AbstractExternalRequestModule.notifyResult(): Invoking respondToWaitingRequest with RET_VAL set to {0}."), retValue));

			respondToWaitingRequest(workItem, retValue);
			
		}
		else if(killedJobs.contains(jobId)){
			context.logDebug2(MessageFormat.format(MsgHandler
					.getString("3664", "AbstractExternalRequestModule.notifyResult(): Job {0} has been killed"), jobId));		
			killedJobs.remove(new Long(jobId));
		}else{
			context.logDebug2(MessageFormat.format(MsgHandler
					.getString("3085", "AbstractExternalRequestModule.notifyResult(): Thread has already been interrupted. A discard must have been called on the module, hence not notifying the result after processing external request"), new Object[0]));
		}//else
	}

	protected void respondToWaitingRequest(GenericRequestWorkItem workItem, int retVal) {

		// Retries delivery until it succeeds or the job is no longer waiting in queueName.
		InternalWFManager rwf = context.getRemoteInterface();
		boolean requestDelivered = false;
		
		try 
		{
			do {
				try 
				{
					// A null descriptor means the job is not waiting in queueName, for example
					// after it was killed, so nothing is sent.
					if (rwf.getJobDescriptor(workItem.getJobId(), queueName) == null) 
					{
						context.logDebug2(MessageFormat.format(MsgHandler
								.getString("3082",
										"AbstractExternalRequestModule.respondToWaitingRequest(): Unable to respond to asynchronous request.  Job {0} not waiting in queue: {1}"),
								Long.toString(workItem.getJobId()), queueName));
						return;
					}

					context.logDebug2(MessageFormat.format(MsgHandler
							.getString("2626",
									"AbstractExternalRequestModule.respondToWaitingRequest(): Invoking sendCasePacket with RET_VAL set to {0}."),new Integer(retVal)));

					HashMap packetMap = new HashMap();
					// RET_VALUE is sent as a Long, so RET_VALUE_FAILURE becomes 1L.
					packetMap.put("RET_VALUE", new Long(retVal));

					rwf.sendCasePacket(queueName, workItem.getJobId(), packetMap);

					requestDelivered = true;

				} 
				catch (WFSuspendedException wfx) 
				{
					context.logError(MessageFormat.format(MsgHandler
							.getString("1393",
									"Got WFSuspendedException while attempting to respond to asynchronous request to Job {0} : {1}"), new Long(workItem.getJobId()),
									wfx));
				} 
				catch (WFConnectivityException wfx) 
				{
					context.logError(MessageFormat.format(MsgHandler
							.getString("1394",
									"Got WFConnectivityException while attempting to respond to asynchronous request to Job {0} : {1}"), new Long(workItem
											.getJobId()), wfx));
				} 
				catch (WFTransactionException wfx) 
				{
					context.logError(MessageFormat.format(MsgHandler
							.getString("1395",
									"Got WFTransactionException while attempting to respond to asynchronous request to Job {0} : {1}"), new Long(workItem
											.getJobId()), wfx));
				}
				// Suspended, connectivity and transaction failures are logged and retried after
				// ThreadManager.waitUntilOKTimeToRun, with no limit on attempts; RemoteException
				// and other WFException end delivery after logging.
				if (!requestDelivered) 
				{
					ThreadManager.waitUntilOKTimeToRun();
				}

			}while (!requestDelivered);
		} 
		catch (RemoteException re) {
			context.logError(MessageFormat.format(MsgHandler
					.getString("1396",
							"RemoteException attempting to respond to asynchronous request: {0}"), re));

		} catch (WFException wfx) {
			context.logError(MessageFormat.format(MsgHandler
					.getString("1397", "WFException attempting to respond to asynchronous request: {0}"),
					wfx));
			wfx.printStackTrace();

		}
	}

	// ------------------------------------------------------
	// Private methods
	// ------------------------------------------------------
	private GenericRequestWorkItem createWorkItem(Object request,
			WFContext context, RequestWaiter requestWaiter, boolean isSubStepRequired) {
		// The job id is taken from the node's context and later keys every tracking collection.
		return new GenericRequestWorkItem(
				context.getJobId(), request, context, requestWaiter, isSubStepRequired);
	}

	private void addWorkItem(GenericRequestWorkItem workItem) {
		// Growing the pool before adding means a request arriving while every thread is busy gets
		// a new thread, up to max_threads.
		startNewThreadIfNecessary();

		synchronized (queue) {
			queue.add(workItem);
			// notify wakes one thread waiting on the queue for the new item.
			queue.notify();
			maxQueueSize = Math.max(maxQueueSize, queue.size());
		}
	}

	private void startNewThreadIfNecessary() {
		boolean isDynamicThread = false;
		String threadName = null;
		RequestProcessingThread thread = null;

		// The check and the counter increment share the lock on this, so two callers cannot both
		// pass the check and exceed max_threads; the thread itself is started outside the lock.
		synchronized (this) {
			if (!canSpawnNewThread()) {
				return;
			}
			// Threads beyond min_threads are created as dynamic threads.
			if (getCurrent_threads() >= this.min_threads) {
				isDynamicThread = true;
			}
			threadName = "External Request Processing Thread " + getCurrent_threads();
			incCurrent_threads();
		}
		thread = new RequestProcessingThread(this, threadName, queue, context,
				isDynamicThread);
		thread.start();
		context.logDebug("Starting a new dynamic RequestProcessingThread thread: "
				+ thread.getName());
	}

	/**
	 * Determines whether we are able to start a new thread.
	 */
	private synchronized boolean canSpawnNewThread() {
		// Spawning is allowed only when no started thread is idle and the pool is below max; with
		// current 2 and active 1 an idle thread exists, so this returns false, and with current 2,
		// active 2 and max 3 it returns true.
		if ((getActive_threads() == getCurrent_threads())
				&& getCurrent_threads() < this.max_threads) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true while any thread is processing a request.
	 */
	public boolean isActive() {
		// Reads the active count under the lock on this via getActive_threads.
		if (getActive_threads() > 0)
			return true;
		return false;
	}

	public synchronized int getActive_threads() {
		return active_threads;
	}

	synchronized void incActive_threads() {
		active_threads++;
		// Keeps the high-water mark reported by getMaxActiveThreads.
		maxActiveThreads = Math.max(maxActiveThreads, active_threads);
	}

	synchronized void decActive_threads() {
		active_threads--;
	}

	public synchronized int getCurrent_threads() {
		return current_threads;
	}

	private synchronized void incCurrent_threads() {
		current_threads++;
		// Keeps the high-water mark reported by getMaxCurrentThreads.
		maxCurrentThreads = Math.max(maxCurrentThreads, current_threads);
	}

	synchronized void decCurrent_threads() {
		current_threads--;
	}

	public synchronized int getMaxCurrentThreads() {
		return maxCurrentThreads;
	}

	public synchronized int getMaxActiveThreads() {
		return maxActiveThreads;
	}

	public int getMaxThreads() {
		return max_threads;
	}

	public int getMinThreads() {
		return min_threads;
	}

	public boolean isSuspended() {
		return isSuspended;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public synchronized boolean getShutdown() {
		return shutdown;
	}

	private void interruptRunningThreads() {
		context.logInfo(MessageFormat.format(MsgHandler
				.getString("2627",
						"Discard called on AbstractExternalRequestModule. Interrupting all the current threads."), new Object[0]));

		synchronized (activeThreads) {
			// Interrupts every thread that was inside processWorkItem when discard ran; the map is
			// then cleared, and later removals by those threads' finally blocks find nothing.
			for (String activeThreadName : activeThreads.keySet()) {
				context.logDebug2(MessageFormat.format(MsgHandler
						.getString("2628",
								"AbstractExternalRequest.interruptRunningThreads() : Interrupting Thread {0}"), activeThreadName));
				Thread t = activeThreads.get(activeThreadName);
				if (null != t) {
					t.interrupt();
				}
			}
			activeThreads.clear();
		}
	}

	private void setRequestSentFlag(WFContext context)
		throws WFTransactionException, WFDBException,
			WFInvalidAttributeTypeException 
	{
		// retry setting the substep until the connection is available

		boolean connectionFailed = false;
		// Only WFConnectivityException is caught here.
		do 
		{
			try 
			{
				// Only a connectivity failure is retried, after
				// ThreadManager.waitUntilOKTimeToRun. Other exceptions propagate to the caller.
				// When connectionFailed is true, another attempt is needed.
				context.setSubStep(SUBSTEP_REQUEST_SENT);
				connectionFailed = false;

			} catch (WFConnectivityException e) {

				ThreadManager.waitUntilOKTimeToRun();
				connectionFailed = true;
			}

		} while (connectionFailed);

	}

	@SuppressWarnings({"unchecked"})
	public boolean reconfigure(HashMap extensionResourceParameters)
			throws WFConfigException, WFConnectivityException, WFDBException {
		// The read-only check on queue_class decides the return value; whatever it returns, the
		// other parameters below are still applied.
		boolean bImpact = true;

		context.logInfo(MessageFormat.format(MsgHandler
				.getString("1152",
						"Reconfiguring with params {0}"),
				extensionResourceParameters));

		int oldMinThreads = min_threads;

		bImpact = bImpact
				&& checkReadOnlyParameter(extensionResourceParameters,
						REQUEST_QUEUE_CLASS, queueClass);
		
		// An absent key resets max_threads, min_threads, retry_count and retry_interval to their
		// defaults, while absent sleep intervals keep their current values.
		if(extensionResourceParameters.containsKey(MAX_THREADS) != false)
		{
			// Lowering max_threads stops no running thread; it only limits later spawning in
			// canSpawnNewThread.
			setMax_threads((String) extensionResourceParameters.get(MAX_THREADS));
		}
		else
		{
			this.max_threads = MAX_THREADS_DEFAULT;
		}

		if(extensionResourceParameters.containsKey(MIN_THREADS) != false)
		{
			setMin_threads((String) extensionResourceParameters.get(MIN_THREADS));
		}
		else
		{
			this.min_threads = MIN_THREADS_DEFAULT;
		}

		if(extensionResourceParameters.containsKey(PROCESS_REQUEST_SLEEPINTERVAL))
		{
			setProcess_request_sleepinterval((String) extensionResourceParameters.get(PROCESS_REQUEST_SLEEPINTERVAL));
		}
		
		if(extensionResourceParameters.containsKey(PROCESS_REQUEST_WORKITEM_SLEEPINTERVAL))
		{
			setProcess_request_workitem_sleepinterval((String) extensionResourceParameters.get(PROCESS_REQUEST_WORKITEM_SLEEPINTERVAL));
		}
		
		if(extensionResourceParameters.containsKey(RETRY_COUNT) != false)
		{
			setRetry_count((String) extensionResourceParameters.get(RETRY_COUNT));
		}
		else
		{
			this.retryCount = DEFAULT_RETRY_COUNT;
		}
		
		if(extensionResourceParameters.containsKey(RETRY_INTERVAL) != false)
		{
			long lastValue = this.retryInterval;
			
			setRetry_interval((String) extensionResourceParameters.get(RETRY_INTERVAL));
			
			//if the value configured is 0 then set it back to the previous non-zero value
			if(this.retryInterval == 0)
			{
				this.retryInterval = lastValue;
			}
		}
		else
		{
			this.retryInterval = DEFAULT_RETRY_INTERVAL;
		}
		
		// min_threads cannot be lowered at runtime: the old value is restored with a warning.
		if (min_threads < oldMinThreads) {
			context.logWarning(MessageFormat.format(MsgHandler
					.getString("3875",
							"Parameter ''min_threads'' cannot be decreased. ''min_threads'' will be changed at next restart. Current value: {0}; New value: {1}."),
					String.valueOf(oldMinThreads), String
							.valueOf(min_threads)));
			min_threads = oldMinThreads;
		}

		// Starts one core thread per step up; raising min_threads from 2 to 4 starts two
		// non-dynamic threads.
		while (oldMinThreads < min_threads) {
			boolean isDynamicThread = false;
			String threadName = "Activation Thread " + getCurrent_threads();
			incCurrent_threads();
			RequestProcessingThread thread = new RequestProcessingThread(this,
					threadName, queue, context, isDynamicThread);
			thread.start();
			++oldMinThreads;
		}
		return bImpact;
	}
	
	public void setRetry_count(String value)
	throws WFConfigException {
		// 0 is accepted and means results are delivered without any retry; negative or unparsable
		// values give WFConfigException.
		if (value != null && value.trim().startsWith("-")) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, RETRY_COUNT));
		}
		try {
			this.retryCount = Integer.parseInt(value);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, RETRY_COUNT));
		}
	}
	
	public void setRetry_interval(String value)
	throws WFConfigException {
		// 0 is accepted here, but init and reconfigure replace a 0 with the default or the
		// previous interval.
		if (value != null && value.trim().startsWith("-")) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, RETRY_INTERVAL));
		}
		try {
			this.retryInterval = Long.parseLong(value);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler
					.getString("1156",
							"''{0}'' is not a valid value for parameter {1}"),
					value, RETRY_INTERVAL));
		}
	}
	
	/**
	 * Re-enqueues a rescheduled work item, which may start a new thread, unless the job was killed
	 * meanwhile; in that case the killed mark is removed and nothing is delivered.
	 */
	public void retryRequest(GenericRequestWorkItem workItem){
		long jobId = workItem.getJobId();
		if(killedJobs.contains(jobId)){
			context.logInfo(MessageFormat.format(MsgHandler
					.getString("3086", "Will not attempt to retry processing the request by {0} module for Job {1} as the job has been killed"),context.getModuleName(),jobId));
			killedJobs.remove(new Long(jobId));
		}else{	
			addWorkItem(workItem);
		}//else(!killedJobs.contains(jobId))
	}
	
	/**
	 * Removes the job's killed mark, if any, so a later request from the same id is not dropped.
	 */
	public void cleanUpKilledJob(long jobId){
		synchronized(killedJobs){
			if(killedJobs.contains(new Long(jobId)))
				killedJobs.remove(new Long(jobId));		
		}
	}
	
	/**
	 * Current number of pending work items.
	 */
	public int getQueueSize() {
		return queue.size();
	}
	
	/**
	 * High-water mark since init; discard does not reset it.
	 */
	public int getMaxQueueSize() {
		return this.maxQueueSize;
	}//getMaxQueueSize()

}
