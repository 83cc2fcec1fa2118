/*
 * Sends XML requests to a remote system over named XSSPConnection links and routes its
 * asynchronous replies to per-request queues keyed by handle. makeSynchronousRequest builds a
 * request through the message factory, sends it and registers a MessagesQueue in responseQueues_.
 * The TeMIPRequestCallback installed by addListener parses each incoming request into a
 * TeMIPResponse and passes it to the queue with the matching Handle. Callers block in pullMessage,
 * directly or through waitForMessage, which returns numbered replies in order or throws once the
 * queue is reported dead, cancelled, errored or silent for too long. Each queue keeps the remote
 * job alive with periodic check-alive messages on the shared keepAliveTimer_. Queues are torn down
 * by removeQueue, cancelRequest or cancelRequestsGroup.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessage;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageFactory;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageFactoryException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.scc.xssp.XSSPConnection;
import com.hp.scc.xssp.XSSPConnectionFactory;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TeMIPAdapter implements OutgoingRequests
{

    /**
     * Builds outgoing request XML and parses incoming bodies into TeMIPResponse objects; it is set
     * once in init and used both by caller threads and by the callback thread.
     */
    TeMIPMessageFactory msgFactory_ = null;
    /**
     * Maps a request handle (String) to its MessagesQueue. Every read and write happens while
     * holding this map's own monitor, because the XSSP callback thread looks queues up while
     * caller threads add and remove them.
     */
    HashMap             responseQueues_ = new HashMap();

    /**
     * A single Timer thread runs the keep-alive and silence-check tasks of every queue. stop()
     * cancels it, and a cancelled java.util.Timer rejects new schedules, so no synchronous request
     * can register a queue after stop.
     */
    Timer keepAliveTimer_ = new Timer();

    private XSSPConnectionFactory connectionFactory_;
    /**
     * Holds the timeouts and intervals. It is created with the adapter so that the constructors'
     * setters can fill it before init hands it to XSSPConnectionFactory.
     */
    private TeMIPAdapterConfig    adapterConfig_ = new TeMIPAdapterConfig();

    public TeMIPAdapter(TeMIPMessageFactory msgFactory,
            SimpleLogger logger) {
        // Keeps whatever defaults adapterConfig_ already holds, since no setter runs before init.
        init(msgFactory, logger, adapterConfig_);
    }

    public TeMIPAdapter(TeMIPMessageFactory msgFactory,
            SimpleLogger logger, long defaultTimeout, long keepAliveInterval,
            long keepAliveTimeout) {
        // The setters run before init so the configuration is complete when it is given to the
        // connection factory.
        setDefaultTimeout(defaultTimeout);
        setKeepAliveInterval(keepAliveInterval);
        setKeepAliveTimeout(keepAliveTimeout);
        init(msgFactory, logger, adapterConfig_);
    }

    public TeMIPAdapter(TeMIPMessageFactory msgFactory,
            SimpleLogger logger, long defaultTimeout, long keepAliveInterval,
            long keepAliveTimeout, long pollTime, int confirmTime) {
        // Uses the same order as the constructor above and also writes the poll and confirm times
        // into adapterConfig_ before init.
        setPollTime(pollTime);
        setConfirmTime(confirmTime);
        setDefaultTimeout(defaultTimeout);
        setKeepAliveInterval(keepAliveInterval);
        setKeepAliveTimeout(keepAliveTimeout);
        init(msgFactory, logger, adapterConfig_);
    }

    /**
     * Init which have to be done once for application.
     * 
     * @param msgFactory -
     *            builds request and parses response.
     */
    private void init(TeMIPMessageFactory msgFactory,
            SimpleLogger logger, TeMIPAdapterConfig config) {
        // Every logging call in this class goes through AdapterUtils, so the logger is installed
        // there first.
        AdapterUtils.setLogger(logger);
        msgFactory_ = msgFactory;
        // setConfig is called before getFactory, so the factory is fetched only after this
        // adapter's config has been supplied.
        XSSPConnectionFactory.setConfig(config);
        connectionFactory_ = XSSPConnectionFactory.getFactory();
    }

    /**
     * Does nothing. All setup is done by the constructors through the private init, so callers may
     * invoke this at any time.
     */
    public void init() throws Exception {
    }

    /**
     * Collects the replies for one request handle. Ordinary replies are stored by ResponseNumber,
     * and pullMessage hands them out in the order 1, 2, 3 and so on. The root names IsAlive,
     * IsDead, TeMIPError and IsCancelled change queueState_ or the last-arrival time instead of
     * being stored. messages_ is both the store and the monitor that putMessage, pullMessage,
     * deactivate and the silence checker synchronize on.
     */
    public class MessagesQueue
    {
        static public final int QUEUE_ALIVE      = 1;
        static public final int QUEUE_CANCELLED  = 2;
        static public final int QUEUE_DEAD       = 3;
        static public final int TEMIP_ERROR      = 4;
        static public final int KEEP_ALIVE_TIMEOUT_EXCEEDED = 5;
        /**
         * Starts as QUEUE_ALIVE and is never set back to it. putMessage and the silence checker
         * move it to one of the other four values, and pullMessage turns each of those into an
         * exception; QUEUE_CANCELLED applies only once the pull number passes the last announced
         * reply.
         */
        private int             queueState_      = QUEUE_ALIVE;
        
        /**
         * Set at construction so the first silence check measures from queue creation. Any
         * arriving message, IsAlive included, resets it.
         */
        private long lastMessageArrival_ = System.currentTimeMillis();
        private TeMIPResponse errorResponse_ = null;

        
        private String     cid_             = "";
        private String     queueId_         = "";
        private long keepAliveTimeout_      = 0;
        private String requestName_         = "";
        private int currNumber              = 0;// last asked message number.
        @SuppressWarnings("unused")
        private int arrivedCount            = 0;
        /**
         * Count of replies announced by IsCancelled, and -1 until that message arrives. Pulls
         * numbered at or below this count still return their stored replies after cancellation.
         */
        private int msgsNumber              = -1;

        /**
         * Keys are whatever getResult("ResponseNumber") returns. pullMessage looks them up by the
         * decimal string of its counter, so reply 2 is found only under a key equal to "2".
         */
        private HashMap messages_        = new HashMap();

        /**
         * Periodically sends the check-alive message for this queue's handle. The MessagesQueue
         * constructor schedules it on the shared timer.
         */
        public class KeepAliveTask extends TimerTask
        {
            private String cid = "";
            private HashMap params = new HashMap();
            private String handle = "";
            
            private String msg = "";
            
            
            public KeepAliveTask(String cid, String handle, String component) {
                
                this.cid = cid;
                this.handle = handle;
                
                // Built once from the configured pattern: %component% becomes the request's module
                // prefix (for example "OV::") and %handle% becomes the queue id.
                msg = TeMIPAdapterConfig.checkAliveMsgPattern.replaceAll("%component%", component); 
                msg = msg.replaceAll("%handle%", handle);                
            }

            public void run() {

                // KeepAlive message that
                // will be send with some frequency to keep the connection and the TeMIP request alive.
                
                try {
                    // onlyIfConnected is true, so nothing is sent while the link is down, and
                    // arrivals stop being recorded for the silence checker.
                    makeAsyncronousRequest(cid,
                            msg,
                            true);
                } catch (Exception e) {
                    // Any failure, such as NoSuchConnectionException after the connection is gone,
                    // stops this task permanently. TimerTask.cancel affects only this task, not
                    // the shared timer.
                    cancel();
                }               
            }
        }
        
        /**
         * Marks the queue as failed when nothing, not even IsAlive, has arrived for longer than
         * KEEP_ALIVE_TIMEOUT. It runs once per KEEP_ALIVE_TIMEOUT, so detection lags the last
         * arrival by one to two periods. Example with 60000 ms: a last message 10000 ms into the
         * schedule still passes the 60000 ms check (gap 50000) and is caught at the 120000 ms
         * check (gap 110000).
         */
        public class KeepAliveTimeoutChecker extends TimerTask
        {

            public void run() {
                AdapterUtils.logDebug(MsgHandler.getString("1683", "KeepAliveTimeoutChecker. Check if KEEP_ALIVE_TIMEOUT exceeded."));
                // Uses the same lock as putMessage, so the arrival time and the state are read and
                // written consistently.
                synchronized (messages_) {    
                    long currTime = System.currentTimeMillis();
                    if (currTime - lastMessageArrival_ > adapterConfig_.KEEP_ALIVE_TIMEOUT) {
                        AdapterUtils.logWarning(MessageFormat.format(MsgHandler.getString("1684", "KeepAliveTimeoutChecker. KEEP_ALIVE_TIMEOUT exceeded!"), new Object[] {new Long(currTime),
                                                                                                                                                         new Long (lastMessageArrival_),
                                                                                                                                                         new Long (adapterConfig_.KEEP_ALIVE_TIMEOUT)}));
                        queueState_ = KEEP_ALIVE_TIMEOUT_EXCEEDED;                         
                        // Wakes any blocked pullMessage so it throws
                        // CommunicationProtocolException instead of waiting out its own timeout.
                        messages_.notifyAll();
                    }                    
                }
                
            }
        };
        
        /**
         * Both tasks are created in the constructor. They are cancelled by deactivate, or when a
         * terminal message arrives.
         */
        private KeepAliveTask checkAliveSender_ = null;
        private KeepAliveTimeoutChecker katChecker_ = null;

        // Default value for actual_ == true
        private boolean actual_ = true;

        /**
         * Constructor of MessagesQueue.
         * 
         * @param cid
         * @param queueId -
         *            the queue Id returned from synchronous request.
         * @param timer -
         *            in order to use same timer for all queues.
         * @param keepAliveTimeout -
         *            the param supplied for 'Timeout' parameter of checkAlive.
         */
        public MessagesQueue(String cid, String requestName, String queueId, Timer timer, long keepAliveTimeout) {
            cid_ = cid;
            queueId_ = queueId;
            keepAliveTimeout_ = keepAliveTimeout;
            requestName_ = requestName;
   
            // getResponsibleComponent reads requestName_, so requestName_ must be assigned before
            // this line.
            checkAliveSender_ = new KeepAliveTask(cid, queueId, getResponsibleComponent());               
            katChecker_ = new KeepAliveTimeoutChecker();            
            // The check-alive sender uses the keepAliveTimeout argument as both its first delay
            // and its period; makeSynchronousRequest passes KEEP_ALIVE_INTERVAL here.
            timer.schedule(checkAliveSender_, keepAliveTimeout, keepAliveTimeout);
            // The silence checker ignores the argument and uses the adapter-wide
            // KEEP_ALIVE_TIMEOUT as its delay and period.
            timer.schedule(katChecker_, adapterConfig_.KEEP_ALIVE_TIMEOUT, adapterConfig_.KEEP_ALIVE_TIMEOUT);
        }

        /**
         * Callbacks(XSSP) call this method when new message arrives.
         * 
         * @param msg -
         *            new message.
         */
        public void putMessage(TeMIPResponse msg) {
            AdapterUtils.logDebug(MsgHandler.getString("1685", "MessagesQueue. putMessage. Started."));
            String rootName = msg.getRootName();
            AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1686", "MessagesQueue. putMessage. Message name = {0}"), rootName));

            // A terminal message ends the remote job, so the keep-alive and silence-check tasks
            // are stopped before the new state is published.
            if ("IsDead".equals(rootName)|| "TeMIPError".equals(rootName)
                    || "IsCancelled".equals(rootName)) {
                AdapterUtils.logDebug2(MsgHandler.getString("1687", "MessagesQueue. putMessage. Cancel checkers."));
                checkAliveSender_.cancel();
                katChecker_.cancel();
            }
            
            synchronized (messages_) {
                // Every arrival, IsAlive included, counts as proof that the link is up.
                lastMessageArrival_ = System.currentTimeMillis();
                
                // Using literals as first here in case if rootName is null.
                if (!"IsAlive".equals(rootName)) {
                    
                    if ("IsDead".equals(rootName)) {
                        queueState_ = QUEUE_DEAD;
                    } else if ("TeMIPError".equals(rootName)) {
                        errorResponse_ = msg;
                        queueState_ = TEMIP_ERROR;
                    }
                    else if ("IsCancelled".equals(rootName)) {
                        // For IsCancelled, ResponseNumber is the count of replies already sent and
                        // must parse as an int after trimming. Otherwise NumberFormatException
                        // reaches the callback's catch and queueState_ stays unchanged.
                        msgsNumber = Integer.parseInt(((String)msg.getResult("ResponseNumber")).trim());
                        queueState_ = QUEUE_CANCELLED;
                    }
                    else {
                        AdapterUtils.logDebug2(MsgHandler.getString("1688", "MessagesQueue. putMessage. Put message into the queue."));
                        // Ordinary replies are stored under their ResponseNumber. A repeated
                        // number replaces an earlier reply that has not yet been pulled.
                        messages_.put(msg.getResult("ResponseNumber"), msg);
                    }
                }

                // IsAlive wakes no waiters, because it changes neither the store nor the state.
                if (!"IsAlive".equals(rootName)) {
                    AdapterUtils.logDebug2(MsgHandler.getString("1689", "MessagesQueue. putMessage. Notify all."));
                    messages_.notifyAll();
                }   
            }
            AdapterUtils.logDebug(MsgHandler.getString("1690", "MessagesQueue. putMessage. Finished."));
        }

        /**
         * The method get next message in the queue. If queue is empty, this
         * method will wait until new message arrive in standard way - by
         * wait() - notifyAll().
         * 
         * @param timeout -
         *            timeout for waiting until message arrive.
         * @return - next message, or null if the queue was deactivated or the wait was interrupted.
         * @throws OutOfTimeoutException -
         *             thrown if timeout is exceeded.
         * @throws TeMIPException 
         * @throws QueueIsCancelledException 
         * @throws QueueIsDeadException 
         * @throws CommunicationProtocolException 
         */
        public TeMIPResponse pullMessage(long timeout) throws OutOfTimeoutException, TeMIPException, QueueIsDeadException, QueueIsCancelledException, CommunicationProtocolException {
            AdapterUtils.logDebug(MsgHandler.getString("1691", "MessagesQueue. pullMessage. Started."));
            TeMIPResponse ret = null;

            // A negative timeout means DEFAULT_TIMEOUT is used. Zero means waiting with no limit
            // (see the wait below).
            if (timeout < 0) {
                timeout = adapterConfig_.DEFAULT_TIMEOUT;
            }
            synchronized (messages_) { // while message not arrives
                // The counter advances once per call, even when the call then throws or returns
                // null, so the next call asks for the following number.
                int currMsgNum = ++currNumber;
                String currNumStr = String.valueOf(currNumber);
                // actual_ becomes false only in deactivate, and the loop then ends with ret still
                // null.
                while (actual_) {
                    AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1692", "MessagesQueue. pullMessage. Try to get message {0}."), currNumStr));
                    
                    // The state checks come before the lookup. A stored reply is therefore not
                    // handed out once the link has failed or the job has errored or died; only
                    // cancellation still lets replies up to msgsNumber through.
                    if (queueState_ == KEEP_ALIVE_TIMEOUT_EXCEEDED) {
                        AdapterUtils.logDebug2(MsgHandler.getString("1693", "MessagesQueue. pullMessage. Communication link is failed."));
                        throw new CommunicationProtocolException(
                            MessageFormat.format(MsgHandler.getString("1694", "Communication link to {0} cant be instantiated or is failed."), cid_));
                    }
                    
                    // Example: IsCancelled reported 3 replies. Pulls 1 to 3 still return, or wait
                    // for, their replies, and pull 4 throws.
                    if (queueState_ == QUEUE_CANCELLED && currMsgNum > msgsNumber) {
                        AdapterUtils.logDebug2(MsgHandler.getString("1695", "MessagesQueue. pullMessage. Queue is cancelled."));
                        throw new QueueIsCancelledException(
                            MessageFormat.format(MsgHandler.getString("1696", "The handle {0} have been cancelled on TeMIP part."), queueId_));
                    }

                    if (queueState_ == TEMIP_ERROR) {
                        AdapterUtils.logDebug2(MsgHandler.getString("1697", "MessagesQueue. pullMessage. TeMIPError ocured."));
                        throw new TeMIPException(MessageFormat.format(MsgHandler.getString("1698", "The error occured on TeMIP side during of execution of request. Error code is : {0}, message is : {1}"),
                            (String)errorResponse_.getResult("ErrorCode"),
                            (String)errorResponse_.getResult("ErrorMsg")));
                    }
                    
                    if (queueState_ == QUEUE_DEAD) {
                        AdapterUtils.logDebug2(MsgHandler.getString("1699", "MessagesQueue. pullMessage. Queue is dead."));
                        throw new QueueIsDeadException(
                            MessageFormat.format(MsgHandler.getString("1700", "The handle {0} have been lost on TeMIP part. TeMIP may have been gone down."), queueId_));
                    }

                    // A taken reply is removed, so hasMessage counts only replies that have not
                    // been pulled.
                    ret = (TeMIPResponse)messages_.get(currNumStr);
                    if (ret != null) {
                        messages_.remove(currNumStr);
                        break;
                    }

                    AdapterUtils.logDebug2(MsgHandler.getString("1701", "MessagesQueue. pullMessage. No message in the queue."));
                    try {
                        AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1702", "MessagesQueue. pullMessage. Wait {0} millsecs until arrives."), new Long(timeout)));

                        long startTime = System.currentTimeMillis();
                        // With timeout 0 the thread waits until it is notified, with no limit.
                        if (timeout == 0) {
                            messages_.wait();
                        } else {
                            messages_.wait(timeout);
                        }
                        AdapterUtils.logDebug2(MsgHandler.getString("1703", "MessagesQueue. pullMessage. Wakened up."));

                        long endTime = System.currentTimeMillis();
                        // Every wake-up is charged against the remaining time, including one
                        // caused by a different reply number or a state change. Example: with
                        // timeout 5000, waking after 2000 ms with no matching reply leaves 3000 ms
                        // for the next wait, and a wait lasting 5000 ms or more throws
                        // OutOfTimeoutException.
                        if (timeout > 0) {
                            long waited = endTime - startTime;
                            if (waited >= timeout) {
                                AdapterUtils.logWarning(MsgHandler.getString("1704", "MessagesQueue. pullMessage. Timeout was exceeded."));
                                throw new OutOfTimeoutException(MessageFormat.format(MsgHandler.getString("1705", "Out of timeout waiting for message for handle {0}."), queueId_));
                            }
                            timeout -= waited;
                        }

                    } catch (InterruptedException e) {
                        AdapterUtils.logWarning(MessageFormat.format(MsgHandler.getString("1706", "MessagesQueue. pullMessage. Interrupted while waiting for message for handle {0} from {1}."), new Object[] {queueId_, cid_}));
                        // The interrupt flag is restored and the method returns null instead of
                        // throwing.
                        Thread.currentThread().interrupt();
                        break;
                    }
                } // while
            } // sync
            AdapterUtils.logDebug(MsgHandler.getString("1707", "MessagesQueue. pullMessage. Finished."));
            return ret;
        }

        /**
         * @return - true if at least 1 message in the queue.
         */
        public boolean hasMessage() {
            // Counts only stored numbered replies that have not been pulled. State messages such
            // as IsAlive are never stored.
            boolean ret = false;
            if (messages_.size() > 0) {
                ret = true;
            }
            return ret;
        }

        /**
         * Call this method to destroy queue. Waiting pullMessage() calls wake
         * up and return null.
         */
        public void deactivate() {
            // actual_ is set before notifyAll, so every woken pullMessage sees false on its next
            // loop check and returns null.
            actual_ = false;
            synchronized (messages_) {
                messages_.notifyAll();
            }
            // Stops only this queue's timer tasks; the shared timer keeps running for the other
            // queues. The queue is not removed from responseQueues_ here.
            checkAliveSender_.cancel();
            katChecker_.cancel();
        }

        /**
         * Sends CancelJob to TeMIP, i.e. removes queue from here and on TeMIP
         * part.
         */
        public void cancel() {
            
            AdapterUtils.logDebug(MsgHandler.getString("1708", "MessagesQueue. cancel. Started."));
            // Deactivates first, so waiting callers return null even if the CancelJob cannot be
            // sent.
            deactivate();
            
            String compId = getResponsibleComponent();  
            // Example: request name "OV::GetAlarms" and handle "h1" give
            // <OV::CancelJob><Handle>h1</Handle></OV::CancelJob>.
            String cancelJob = "<" + compId + "CancelJob" + "><" + "Handle" + ">" + queueId_ + "</" + "Handle" + "></" + compId + "CancelJob" + ">";
            try {
                AdapterUtils.logDebug(MsgHandler.getString("1709", "MessagesQueue. cancel. Send CancelJob request."));
                // A missing connection is ignored here, because the local queue is already
                // deactivated either way.
                makeAsyncronousRequest(cid_, cancelJob);
            } catch (NoSuchConnectionException e) {
            }
            AdapterUtils.logDebug(MsgHandler.getString("1710", "MessagesQueue. cancel. Finished."));
        }

        
        public String getRequestName() {
            return requestName_;   
        }
        
        
        /**
         * Return module prefix from requestName in format 'OV::'. 
         * If no prefix present returns '::'.
         */
        public String getResponsibleComponent() {
            String ret = "::"; // Default value
            
            int reqNameLen = requestName_.length();
            // Uses the last "::" in the name. "A::B::Req" gives "A::B::", "OV::GetAlarms" gives
            // "OV::", and a name without "::" keeps the default "::".
            int indx = requestName_.lastIndexOf("::");
             
            if (indx > -1 && reqNameLen >= indx + 2) {
                ret = requestName_.substring(0, indx + 2);
            }

            return ret;
        }
        
        // ------------------------------ getters ------------------------------
        /**
         * Get's CID with which the request was sent.
         */
        public String getCid() {
            return cid_;
        }

        /**
         * Get's QueueID, that is actually the request HANDLE.
         */
        public String getQueueId() {
            return queueId_;
        }
    }

    /**
     * Receives every incoming XSSP request on a connection opened by addListener. Replies carrying
     * a Handle go to the matching MessagesQueue; replies with no Handle, or whose handle has no
     * registered queue, are dropped.
     */
    private class TeMIPRequestCallback implements XSSPConnection.RequestCallback
    {
        public void newRequest(XSSPConnection.Request request) {
            AdapterUtils.logDebug("TeMIPRequestCallback. newRequest. Started for " + request.getBodyTag());
            
            // confirm() is called before any parsing, so it happens even for bodies that later
            // fail.
            request.confirm();
            
            String compId = "";
            
            String bodyTag = request.getBodyTag();
            String reqName = bodyTag;
            try {
                // Strips every prefix made of letters, digits, underscores or spaces followed by
                // "::". "OV::GetAlarms" becomes "GetAlarms", and "A::B::X" becomes "X".
                reqName = bodyTag.replaceAll("[a-zA-Z0-9_ ]*::", "");
            } catch (Exception e) {
                // On failure the original body tag is used as reqName.
            }

            String body = request.getBody();
            try {   
                // The body is wrapped in an element named after the stripped request name, while
                // the full body tag is passed to the factory separately.
                TeMIPResponse response = msgFactory_.makeResponse(bodyTag,
                        "<" + reqName + ">" + body + "</" + reqName + ">");
                String handle = (String)response.getResult("Handle");
                if (handle != null) {

                    AdapterUtils.logDebug(MessageFormat.format(MsgHandler.getString("1711", "TeMIPRequestCallback. newRequest. Handle = {0}"), handle));
                    
                    MessagesQueue tmp = null;
                    // makeSynchronousRequest holds this lock while it sends and registers a queue.
                    // A reply that arrives in that window waits here until the queue is in the
                    // map, so it is not dropped.
                    synchronized (responseQueues_) {
                        tmp = (MessagesQueue)responseQueues_.get(handle);
                    }
                    if (tmp != null) { 
                        AdapterUtils.logDebug(MsgHandler.getString("1712", "TeMIPRequestCallback. newRequest. There is queue for handle"));
                        AdapterUtils.logDebug(MsgHandler.getString("1713", "TeMIPRequestCallback. newRequest. Put message to queue."));
                        // putMessage is called after the map lock is released and takes only the
                        // queue's own lock.
                        tmp.putMessage(response);
                    } else {
                        AdapterUtils.logDebug(MsgHandler.getString("1714", "TeMIPRequestCallback. newRequest. No queue for handle. Ignore message."));
                    }
                }
            } catch (Exception e) {
                // Any failure to parse or route ends up here. For requests that are not
                // synchronous, nothing is sent back.
                AdapterUtils.logDebug(MsgHandler.getString("1715", "TeMIPRequestCallback. newRequest. Exception during processing of new request."));
                // Kind 3 is a synchronous request.
                if (request.getKind() == 3) {
                    AdapterUtils.logDebug(MsgHandler.getString("1716", "TeMIPRequestCallback. newRequest. Request was synchronous. Send OVSAError response."));
                    try {
                        // A synchronous request still gets an answer: an empty OVSAError message
                        // if one can be built, otherwise an XSSP error.
                        request.respond(null, msgFactory_.makeRequest("OVSAError", new HashMap()).toXml());
                    } catch (Exception e1) {
                        request.error("MALFORMED_REQUEST", MsgHandler.getString("1717", "Malformed request xml."));
                    }
                }
            }
            AdapterUtils.logDebug(MsgHandler.getString("1718", "TeMIPRequestCallback. newRequest. Finished."));        
        }
    }

    /**
     * Opens a named connection whose incoming requests go to a new TeMIPRequestCallback. The cid
     * is the name later passed to every request method.
     */
    public void addListener(String cid, int localPort, String remoteHost,
            int remotePort) throws Exception {
        AdapterUtils.logDebug(MessageFormat.format(MsgHandler.getString("1719", "TeMIPAdapter. addListener. Started. Adding listener {0} on {1}:{2}"), new Object[]
                {cid, remoteHost, new Integer(remotePort)}));
          
        connectionFactory_.makeConnection(cid, localPort, remoteHost, remotePort, new TeMIPRequestCallback());
    }

    public void removeListener(String cid) {
        // An unknown cid is ignored. Queues registered for requests on that connection stay in
        // responseQueues_.
        XSSPConnection conn = connectionFactory_.getConnection(cid);
        if (conn != null) {
            conn.close();
        }
    }

    /**
     * Closes the factory's connections and cancels the shared timer, which stops every queue's
     * keep-alive and silence-check tasks. Queues in responseQueues_ are not deactivated, so
     * blocked pullMessage calls are not woken here.
     */
    public void stop() {
        AdapterUtils.logDebug(MsgHandler.getString("1720", "TeMIPAdapter. stop. Started."));
        AdapterUtils.logDebug(MsgHandler.getString("1721", "TeMIPAdapter. stop. Close connections."));
        XSSPConnectionFactory.getFactory().close();
        keepAliveTimer_.cancel();
        AdapterUtils.logDebug(MsgHandler.getString("1722", "TeMIPAdapter. stop. Finished."));
    }
    
    /**
     * Joins the current time in milliseconds and a random long with '#'. The random part may be
     * negative, so the id can contain a '-'.
     */
    public String generateHandleId() {
        String ret = "";
        long time = System.currentTimeMillis();
        long rand = (new Random()).nextLong();
        ret = time + "#" + rand;
        return ret;
    }
    
    /**
     * Prefixes the component name when it has non-blank content, giving component#millis#random.
     * Such prefixes let cancelRequestsGroup match all of a component's handles with a regex such
     * as "Comp#.*".
     */
    public String generateHandleId(String componentName) {
        String ret = "";
        if (componentName != null && !"".equals(componentName.trim())) {
            ret = componentName + "#" + generateHandleId();
        } else {
            ret = generateHandleId();
        }
        return ret;
    }

    // ------------------------------ requests zone ------------------------------
    /**
     * Makes a blocked request, i.e. waits for the first response message and
     * returns it. Queue will be deleted after the response is received.
     * 
     * @param requestName -
     *            request name.
     * @param parameters -
     *            request parameters.
     */
    public TeMIPResponse makeSynchronousRequest(String cid, String requestName, HashMap parameters) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
        // Uses a newly generated handle and DEFAULT_TIMEOUT, and removes the queue after the first
        // reply.
        return makeSynchronousRequest(cid, requestName, parameters, generateHandleId(), adapterConfig_.DEFAULT_TIMEOUT, true);
    }

    public TeMIPResponse makeSynchronousRequest(String cid, String requestName, HashMap parameters, String handle) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
        return makeSynchronousRequest(cid, requestName, parameters, handle, adapterConfig_.DEFAULT_TIMEOUT, true);
    }
    
    /**
     * With deleteQueue false the queue stays registered, so later replies for the handle can be
     * read with waitForMessage. It remains until cancelRequest or cancelRequestsGroup removes it.
     */
    public TeMIPResponse makeSynchronousRequest(String cid, String requestName, HashMap parameters, String handle, boolean deleteQueue) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
        return makeSynchronousRequest(cid, requestName, parameters, handle, adapterConfig_.DEFAULT_TIMEOUT, deleteQueue);
    }
    
    public TeMIPResponse makeSynchronousRequest(String cid, String requestName,
            HashMap parameters, String handle, long timeout) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException

    {
        return makeSynchronousRequest(cid, requestName, parameters, handle, timeout, true);
    }
    
    /**
     * Makes a blocked request, i.e. waits for the first response message and
     * returns it. Queue will be deleted after the response is received.
     * 
     * @param requestName -
     *            request name.
     * @param parameters -
     *            request parameters.
     */
    public TeMIPResponse makeSynchronousRequest(String cid, String requestName,
            HashMap parameters, long timeout) throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException

    {
        // Uses a newly generated handle with the given timeout, and always removes the queue
        // afterwards.
        return makeSynchronousRequest(cid, requestName, parameters, generateHandleId(), timeout, true);
    }

    /**
     * Sends the request with the given handle and waits for the first
     * response. If deleteQueue is false, the queue is kept so that
     * 'waitForMessage' can get further messages for the handle.
     */
    public TeMIPResponse makeSynchronousRequest(String cid, String requestName,HashMap parameters, 
                                String handle, long timeout, boolean deleteQueue)
        throws TeMIPException, TeMIPMessageFactoryException, TeMIPMessageException, CommunicationProtocolException, NoSuchConnectionException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException {
        
        // parameters must not be null, because it is logged with toString and receives the handle
        // entry.
        AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1723", "TeMIPAdapter. makeSynchronousRequest. Started for cid = {0}, requestName = {1}, parameters= {2}, handle= {3}, timeout= {4}, deleteQueue= {5}"), 
                new Object[]{cid, requestName, parameters.toString(), handle, new Long(timeout), new Boolean (deleteQueue)}));
        
        TeMIPResponse response = null;
        
        // The caller's map is changed in place: its "handle" entry is overwritten with the handle
        // used for this request.
        parameters.put("handle", handle);
        TeMIPMessage request = msgFactory_.makeRequest(requestName, parameters);
       
        AdapterUtils.logDebug2(MsgHandler.getString("1724", "TeMIPAdapter. makeSynchronousRequest. Request is built."));
        
        String requestString = request.toXml();

        MessagesQueue queue = null;
        // Sending and registering both happen under the map lock, and the send returns only after
        // its 100 ms pause. If no connection exists for cid, NoSuchConnectionException is thrown
        // before any queue is created.
        synchronized (responseQueues_) { // while setting handle
            AdapterUtils.logDebug2(MsgHandler.getString("1725", "TeMIPAdapter. makeSynchronousRequest. Send request."));
            makeAsyncronousRequest(cid, requestString);
            
            AdapterUtils.logDebug2(MsgHandler.getString("1726", "TeMIPAdapter. makeSynchronousRequest. Create MessageQueue for request."));
            // KEEP_ALIVE_INTERVAL is passed as the check-alive period; the silence limit comes
            // from KEEP_ALIVE_TIMEOUT inside the queue.
            queue = new MessagesQueue(cid, requestName, handle, keepAliveTimer_,
                                        adapterConfig_.KEEP_ALIVE_INTERVAL);
            
            responseQueues_.put(handle, queue);
        }
        
        try {
            
            AdapterUtils.logDebug2(MsgHandler.getString("1727", "TeMIPAdapter. makeSynchronousRequest. Try to get ressponse from the queue."));
            // This is the first pull on a new queue, so it waits for the reply numbered 1. It
            // returns null if the wait was interrupted or the queue was deactivated.
            response = queue.pullMessage(timeout);
            AdapterUtils.logDebug2(MsgHandler.getString("1728", "TeMIPAdapter. makeSynchronousRequest. Response received."));
            
        } catch (OutOfTimeoutException e) {
            // Every failure branch removes and deactivates the queue before rethrowing, so a
            // failed handle never stays registered.
            AdapterUtils.logWarning(MsgHandler.getString("1729", "TeMIPAdapter. makeSynchronousRequest. Out of timeout. Queue will be removed."));
            removeQueue(handle);
            
            throw e;
        } catch (CommunicationProtocolException e) {
            AdapterUtils.logWarning(MsgHandler.getString("1730", "TeMIPAdapter. makeSynchronousRequest. Communication lost. Queue will be removed."));
            removeQueue(handle);
            
            throw e;
        } catch (QueueIsDeadException e) {
            AdapterUtils.logWarning(MsgHandler.getString("1731", "TeMIPAdapter. makeSynchronousRequest. Queue is dead. Queue will be removed."));
            removeQueue(handle);
            
            throw e;
        } catch (QueueIsCancelledException e) {
            AdapterUtils.logWarning(MsgHandler.getString("1732", "TeMIPAdapter. makeSynchronousRequest. Queue is cancelled. Queue will be removed."));
            removeQueue(handle);
            
            throw e;
        } catch (TeMIPException e) {
            AdapterUtils.logWarning(MsgHandler.getString("1733", "TeMIPAdapter. makeSynchronousRequest. TeMIPError occured during execution of request. Queue will be removed."));
            removeQueue(handle);
            
            throw e;
        }       

        // On success the queue is removed only when asked. Otherwise later replies keep arriving
        // into it.
        if (deleteQueue) {
            removeQueue(handle);
        }
        
        AdapterUtils.logDebug2(MsgHandler.getString("1734", "TeMIPAdapter. makeSynchronousRequest. Finished."));
        return response;
    }

    /**
     * Deactivates the queue, which wakes its waiters with null and stops its timer tasks, then
     * drops it from the map. Unlike cancelRequest, it sends no CancelJob, and an unknown handle is
     * only logged.
     */
    private void removeQueue(String handle) {
        synchronized (responseQueues_) {
            MessagesQueue q = (MessagesQueue)responseQueues_.get(handle);
            if (q != null) {
                q.deactivate();
                responseQueues_.remove(handle);
                AdapterUtils.logDebug2(MsgHandler.getString("1735", "TeMIPAdapter. removeQueue. Queue removed."));
            }
            else {
                AdapterUtils.logDebug2(MsgHandler.getString("1736", "TeMIPAdapter. removeQueue. Nothing to remove. Queue already removed."));
            }
        }
    }
    
    /**
     * Builds a request from its name and parameters and sends it to TeMIP
     * without waiting for a response.
     * 
     * @param requestName -
     *            request name.
     * @param parameters -
     *            request parameters.
     */
    public void makeAsyncronousRequest(String cid, String requestName,HashMap parameters)
        throws TeMIPMessageFactoryException, TeMIPMessageException, NoSuchConnectionException {
        
        AdapterUtils.logDebug(MsgHandler.getString("1737", "TeMIPAdapter. makeAsynchronousRequest. Started."));
        // No queue is created here, so incoming replies for this request are dropped by the
        // callback unless a queue for the same handle is already registered.
        TeMIPMessage request = msgFactory_.makeRequest(requestName, parameters);   
        makeAsyncronousRequest(cid, request.toXml(), false);
        AdapterUtils.logDebug(MsgHandler.getString("1738", "TeMIPAdapter. makeAsynchronousRequest. Finished."));
    }

    /**
     * Public method to send messages to TeMIP.
     * 
     * @param cid
     * @param message
     * @throws NoSuchConnectionException 
     */
    public void makeAsyncronousRequest(String cid, final String message) throws NoSuchConnectionException {
        AdapterUtils.logDebug(MsgHandler.getString("1737", "TeMIPAdapter. makeAsynchronousRequest. Started."));
        makeAsyncronousRequest(cid, message, false);
        AdapterUtils.logDebug(MsgHandler.getString("1738", "TeMIPAdapter. makeAsynchronousRequest. Finished."));
    }
    
    /**
     * Looks the connection up by cid and sends on a new thread. With onlyIfConnected true, a
     * disconnected link is skipped without any message.
     */
    public void makeAsyncronousRequest(String cid, final String message, boolean onlyIfConnected)
        throws NoSuchConnectionException {
        
        final XSSPConnection conn = connectionFactory_.getConnection(cid);
        if (conn == null) {
            throw new NoSuchConnectionException(cid);
        }
        if (onlyIfConnected && !conn.isConnected()) {
            return;
        }

        // Send in a separate thread so the caller is not blocked.
        Thread thr = new Thread() {
            public void run() {
                try {
                    // Errors from send end on this thread and are not reported to the caller; only
                    // a missing connection is thrown.
                    conn.send(null, message);
                } catch (Exception ex) {
                }
            }
        };
        thr.start();
        
        try {
            // Every send makes the caller pause 100 ms. makeSynchronousRequest, cancelRequest and
            // cancelRequestsGroup hold the responseQueues_ lock during this pause.
            Thread.sleep(100L);
        }catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }                
    }
    
    /**
     * If message lost then exception thrown.
     */
    public TeMIPResponse waitForMessage(String handleId) throws TeMIPException, OutOfTimeoutException, UnknownQueueException, QueueIsDeadException, QueueIsCancelledException, CommunicationProtocolException {
        return waitForMessage(handleId, adapterConfig_.DEFAULT_TIMEOUT);
    }

    /**
     * If message lost then exception thrown.
     */
    public TeMIPResponse waitForMessage(String handleId, long timeout)
        throws TeMIPException, OutOfTimeoutException, UnknownQueueException, QueueIsDeadException, QueueIsCancelledException, CommunicationProtocolException {
        
        AdapterUtils.logDebug(MsgHandler.getString("1739", "TeMIPAdapter. waitForMessage. Started."));
        AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1740", "TeMIPAdapter. waitForMessage. handleId = {0}, timeout = {1}"), new Object[]{handleId, new Long (timeout)}));
        TeMIPResponse msg = null;
        
        Object resp = null;
        synchronized (responseQueues_) {
            resp = responseQueues_.get(handleId);   
        }
        
        // A handle that is unknown, including one already removed or cancelled, causes an
        // exception here rather than a null result.
        if (resp == null) {
            AdapterUtils.logError(MsgHandler.getString("1741", "TeMIPAdapter. waitForMessage. No queue for handle."));
            throw new UnknownQueueException("No queue for handle.");
        }
        
        msg = ((MessagesQueue)resp).pullMessage(timeout);
            
        AdapterUtils.logDebug(MsgHandler.getString("1742", "TeMIPAdapter. waitForMessage. Finished."));
        return msg;
    }

    /**
     * Sends CancelJob through the queue's cancel and removes the queue, all under the map lock, so
     * a reply arriving meanwhile finds no queue and is ignored. An unknown handle sends nothing.
     */
    public void cancelRequest(String handle) {
        AdapterUtils.logDebug(MessageFormat.format(MsgHandler.getString("1743", "TeMIPAdapter. cancelRequest. Started for handle= {0}."), handle));
        
        MessagesQueue q = null;
        synchronized (responseQueues_) {
            q = (MessagesQueue)responseQueues_.get(handle); 
            
            if (q != null) {
                q.cancel();
                AdapterUtils.logDebug(MsgHandler.getString("1744", "TeMIPAdapter. cancelRequest. Remove queue."));
                responseQueues_.remove(handle);
            }
            else {
                AdapterUtils.logDebug2(MsgHandler.getString("1745", "TeMIPAdapter. cancelJob. Cant get queue with such handle."));
            }    
        }
        AdapterUtils.logDebug(MsgHandler.getString("1746", "TeMIPAdapter. cancelRequest. Finished."));
    }
    
    /**
     * Cancels every queue whose whole handle matches the regex, as String.matches requires; for
     * example, "Comp#.*" matches handles from generateHandleId("Comp"). Removal goes through the
     * iterator, the only way a HashMap allows removal during this loop. Each matched queue adds a
     * 100 ms send pause while the map lock is held.
     */
    public void cancelRequestsGroup(String regexp) {
        
        AdapterUtils.logDebug(MsgHandler.getString("1747", "TeMIPAdapter. cancelRequestsGroup. Started."));
        
        synchronized (responseQueues_) {
            
            Iterator iter = responseQueues_.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (key != null && key.matches(regexp)) {
                    AdapterUtils.logDebug(MsgHandler.getString("1748", "TeMIPAdapter. cancelRequestsGroup. Request found. Cancel it."));
                    ((MessagesQueue)responseQueues_.get(key)).cancel();
                    iter.remove();
                }              
            }
        }
        AdapterUtils.logDebug(MsgHandler.getString("1749", "TeMIPAdapter. cancelRequestsGroup. Finished."));
    }
    
    /**
     * These setters write into adapterConfig_, the same object that init passes to the connection
     * factory; constructors call them before init.
     */
    public void setPollTime(long pollTime) {
        adapterConfig_.pollTime_ = pollTime;
    }
    
    public void setConfirmTime(int confirmTime) {
        adapterConfig_.confTimeout_ = confirmTime;
    }
    
    public void setKeepAliveTimeout(long keepAliveTimeout) {
        adapterConfig_.setKeepAliveTimeout(keepAliveTimeout);
    }
    
    public void setKeepAliveInterval(long keepAliveInterval) {
        adapterConfig_.setKeepAliveInterval(keepAliveInterval);
    }
    
    public void setDefaultTimeout(long defaultTimeout) {
        adapterConfig_.setDefaultTimeout(defaultTimeout);
    }    
}
