package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.activator.util.OS;
import com.hp.ov.activator.util.WFDBSequenceException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Registers itself both as the message listener of its consumer and as the exception listener of
 * its connection, so onMessage and onException run on threads owned by the JMS provider rather
 * than on the module's workers.
 */
public class JMSListenerModule extends WorkflowManagerModule implements MessageListener, ExceptionListener {

    /**
     * Names of configuration parameters, used in validation and in error messages; each value
     * matches the suffix of the setter below that parses it, for example jms_trans_mode and
     * setJms_trans_mode.
     */
    private final String JMS_TRANS_MODE = "jms_trans_mode";
    private final String CONNECTION_FACTORY_NAME = "connection_factory_name";
    private final String RETRY_INTERVAL = "retry_interval";
    private final String MAX_RETRY = "max_retry";
    /**
     * max_retry falls back to 3 connection attempts when it is absent; a value of 0 makes
     * JMSListenerConnectionThread retry without limit.
     */
    private final int DEFAULT_MAX_RETRY = 3;
    private final int UNLIMITED_MAX_RETRY = 0;
    private final String JMS_DESTINATION = "jms_destination";
    private final String USERNAME = "username";
    private final String PASSWORD = "password";
    private final String CLIENT_ID = "client_id";
    private final String DURABLE = "durable";
    private final String UNSUBSCRIBE = "unsubscribe";
    private static final String WORKFLOW = "workflow";
    private static final String RECOVER = "recover";
    private static final String MESSAGES_DIR = "received_messages";
    private static final String MESSAGES_LOG = "received_messages_log";
    private static final String MESSAGE_FILE = "message_file";
    private static final String MESSAGE_DATABASE = "message_database";
    private static final String MODULE_NAME = "module_name";
    private static final String SAVE_MESSAGES = "save_messages";
    private static final String DIRECTORY = "directory";
    private static final String MAX_THREADS = "max_threads";
    private static final String MIN_THREADS = "min_threads";
    private static final String WRITE_MESSAGE_TO = "write_message_to";
    private static final String STARTJOB_SLEEPINTERVAL = "startjob_sleepinterval";
    private static final String TAKEOVER_SLEEPINTERVAL = "takeover_sleepinterval";
    private static final String PROCESS_CLIENTJMS_SLEEPINTERVAL = "process_clientjms_sleepinterval";
    private static final String STOREMESSAGE_SLEEPINTERVAL = "storemessage_sleepinterval";
    public static final String MAX_QUEUE_LENGTH = "max_queue_length";

    private static final String DTD_ROOT_TAG = "dtd_root_tag";
    private static final String DEFAULT_DTD_ROOT_TAG = "msg";

    private static final String DTD = "dtd";
    private static final String DEFAULT_DTD = "exchange.dtd";
    private static final String DTD_DIRECTORY = "dtd_directory";
    private static final String DEFAULT_DTD_DIRECTORY = "config";
    private static final int MIN_THREADS_DEFAULT = 1;
    private static final int MAX_THREADS_DEFAULT = 3;
    private static final String TRUE = "true";
    private static final String HEADER = "header";
    private static final String ERROR_MESSAGES = "error_messages";
    /**
     * Passing exactly this value to setDtd turns the DOCTYPE line off; any other value is taken as
     * the DTD file name.
     */
    private static final String NO_DTD = "NO_DTD";
    /**
     * Chunk size in bytes used when readMessageAndWriteToFile copies message text into a file.
     */
    private final static int BUFFER_SIZE = 16000;
    private File fDir = null;
    /**
     * Stays null unless save_messages is true; readMessageAndWriteToFile tests it to decide
     * whether to write a second copy of each message.
     */
    private File fDirLog = null;
    private boolean bRecover = false;
    private boolean bHeader = true;
    private boolean bSaveMessages = false;
    /**
     * Number used as the next message file name. init seeds it from the current time in
     * milliseconds and each written file takes one value, so with a seed of 5000 the files are
     * 5000.xml, 5001.xml and so on.
     */
    private long fileId = 0;
    private String directory = MESSAGES_DIR;
    private boolean bDTD = true;
    private String dtdName = DEFAULT_DTD;
    private String dtdRoot = DEFAULT_DTD_ROOT_TAG;
    /**
     * Selects where a received message is kept before its workflow starts; the database is the
     * default, and takeover and discard act only in that mode.
     */
    private WriteMessageToValues writeMessageTo = WriteMessageToValues.db;
    /**
     * Waits in milliseconds, applied only when greater than 0: before taking over a failed node's
     * messages, before each startJob attempt and before storing a message in the database. The
     * client JMS interval is only exposed through its getter.
     */
    private long takeoverSleepInterval;
    private long startJobSleepInterval;
    private long processClientJMSSleepInterval;
    private long storeMessageSleepInterval;
    private int min_threads = MIN_THREADS_DEFAULT;
    private int max_threads = MAX_THREADS_DEFAULT;
    /**
     * Set only by shutdown; the store and start loops check it through getShutdown to stop work.
     */
    private boolean shutdown = false;
    /**
     * The module starts suspended: becomeMasterListener refuses to act, and work items wait in
     * ThreadManager.waitUntilOKTimeToRun, until resume clears the flag.
     */
    private boolean isSuspended = true;
    private boolean isLocked = false;
    /**
     * Makes resume run message recovery on its first call only; discard can set it again.
     */
    private boolean firstTime = true;
    /**
     * Monitor for the suspend, resume, locked and unlocked transitions; resume and unlocked notify
     * it, and shutdown wakes all its waiters.
     */
    private Object waitObject = new Object();
    /**
     * Monitor on which onMessage waits while the engine job count is at its limit;
     * notifyDecreaseInJobCount and shutdown wake the waiters.
     */
    private Object jobCountWaitObject = new Object();
    /**
     * Work items shared with the JMSListenerThread workers. It also serves as the lock that makes
     * adding an item, the full-queue check with its stopListening, and the restart in
     * processJMSListenerWorkItem happen one at a time.
     */
    private EngineQueue queue;
    /**
     * current_threads counts the worker threads created, and active_threads counts the threads
     * currently storing or starting a work item. Both change only through synchronized methods on
     * this, and canSpawnNewThread compares them.
     */
    private int current_threads = 0;
    private int active_threads = 0;
    private String jms_trans_mode = null;
    private String connection_factory_name = null;
    private String jms_destination = null;
    /**
     * Pause in milliseconds between failed connection attempts.
     */
    private int retryInterval = 1000; // 1000 miliseconds = 1 second (default
    // retry)
    private int maxRetryTimes = DEFAULT_MAX_RETRY;
    /**
     * Non-null while a connection attempt is running; startListener refuses to start a second one,
     * and releaseListenerConnectionThread clears it.
     */
    private JMSListenerConnectionThread connectionThread = null;
    private int timeout = 60000; // 60000 miliseconds = 60 seconds
    private final boolean UNSUBSCRIBE_DEFAULT = false;
    // client ID used for the connection and as name of a durable subscription
    private String clientId = null;
    /**
     * Client ID that the broker reports for a topic connection, read back after the consumer is
     * created; unsubscribe passes it as the subscription name.
     */
    private String acceptedClientId = null;
    // the parameter 'durable' will indicate if we consider the durability
    // feature within our code
    private boolean isDurable = false;
    private boolean isHaEnabled = false;
    // note that we don't unsubscribe by default
    private boolean unsubscribe = false;
    private Context jndiContext = null;
    private String username = null;
    private String password = null;
    private String encryptedPassword;
    private ConnectionFactory connectionFactory = null;
    private Connection jmsConnection = null;
    private Session jmsSession = null;
    private Destination destination = null;
    private MessageConsumer messageConsumer = null;
    private String workflow = null;
    private boolean isListening = false;
    private boolean isConnected = false;
    private boolean isStopped = false;
    // 'isTopic' indicates if the current connection has been established for a
    // topic or queue.
    private boolean isTopic = false;
    /**
     * True while this node holds the listener mastership. startListener refuses a topic connection
     * without it, and suspend, locked, shutdown and discard clear it.
     */
    private boolean isAlreadyMaster = false;
    /**
     * State set from outside through setMasterSlaveState and compared with MASTER (1); SLAVE (0)
     * is the starting value.
     */
    int masterSlaveState = 0;
    int MASTER = 1;
    int SLAVE = 0;
    /**
     * Threads currently inside addWorkItem or a startJob attempt, keyed by thread name. shutdown
     * waits for the map to empty, and after shutdown isActive reports true while it is not empty.
     * Two threads with the same name would share one entry.
     */
    private HashMap<String, Thread> activeThreads;
    // work items that are queued or being processed, by job id
    private ConcurrentHashMap<Long, JMSListenerWorkItem> itemList = new ConcurrentHashMap<Long, JMSListenerWorkItem>();
    // max_queue_length limits the length of the queue, which contains the work
    // items.
    private int maxQueueLength = 0;
    private final int DEFAULT_QUEUE_LENGTH = 50;
    // set when the internal queue reached max_queue_length and listening was
    // stopped; listening is started again when the next work item is processed.
    private boolean maxWorkLengthListExceed = false;
    /**
     * Parameter names for the JNDI environment built in initializeJMS; the factory and the URL are
     * mandatory, and the package prefixes are optional.
     */
    private final String INITIAL_CONTEXT_FACTORY = "jndi_initial_context_factory";
    private final String URL_PKG_PREFIXES = "jndi_url_pkg_prefixes";
    private final String JNDI_URL = "jndi_url";

    private String initialContextFactory;
    private String urlPkgPrefixes;
    private String jndiURL;

    /**
     * db stores the text and passes db:<id>, file writes it to disk and passes file:<path>, and
     * data passes the text itself as data:<text>. setWrite_message_to matches these names exactly,
     * so DB is rejected.
     */
    private enum WriteMessageToValues {
        data, db, file;
    }

    /**
     * Initialize the module, check configuration etc
     * 
     */
    @Override
    public void init(HashMap cfg) throws WFConfigException, WFException {
        // The checks below test fields that the setters fill, not cfg entries. A missing value
        // stops init with a WFConfigException naming that parameter, before any directory, thread
        // or master state is created.
        super.init(cfg);

        if (jms_trans_mode == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    JMS_TRANS_MODE));
        }
        if (connection_factory_name == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    CONNECTION_FACTORY_NAME));
        }
        if (jms_destination == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    JMS_DESTINATION));
        }

        // Only topic mode sets isTopic. For queues it stays false, so becomeMasterListener skips
        // the master election and any node that is neither suspended nor locked connects.
        if (jms_trans_mode.equalsIgnoreCase("topic")) {
            isTopic = true;
            // if the subscription is set as durable, then we must have a
            // 'client_id' parameter
            if (isDurable) {
                if (clientId == null) {
                    context.logError(MsgHandler.getString("3591", "Parameter client_id must be set for durable subscriptions"));
                    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375",
                            "parameter {0} is mandatory"), CLIENT_ID));
                }
            }
        }

        if (workflow == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    WORKFLOW));
        }

        if (initialContextFactory == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    INITIAL_CONTEXT_FACTORY));
        }

        if (jndiURL == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    JNDI_URL));
        }

        if (username == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    USERNAME));
        }
        if (encryptedPassword == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"),
                    PASSWORD));
        }

        // the maximum number of retries falls back to its default value when
        // the parameter is not defined
        String strMaxRetry = cfg.get(MAX_RETRY) == null ? String.valueOf(DEFAULT_MAX_RETRY) : (String) cfg.get(MAX_RETRY);
        // Rejects a value starting with '-', and any value that is not an integer, with
        // WFConfigException.
        setMax_retry(strMaxRetry);

        context.logInfo(MsgHandler.getString("3592", "Loading JMS Listener Module"));
        context.logInfo(MessageFormat.format(MsgHandler.getString("3593", "JNDI URL: {0}"), jndiURL));

        if (clientId != null) {
            context.logInfo(MessageFormat.format(MsgHandler.getString("3594", "client ID: {0}"), clientId));
        }

        if (jms_trans_mode.equalsIgnoreCase("topic")) {
        	context.logInfo(MessageFormat.format(MsgHandler.getString("3595","durable: {0}"),new Boolean(isDurable)));
        }
        
        context.logInfo(MessageFormat.format(MsgHandler.getString("3596", "workflow: {0}"), workflow));
        context.logInfo(MessageFormat.format(MsgHandler.getString("3597", "transfer mode: {0}"), jms_trans_mode));
        context.logInfo(MessageFormat.format(MsgHandler.getString("3598", "destination: {0}"), jms_destination));
        context.logInfo(MessageFormat.format(MsgHandler.getString("3599", "retry interval: {0} ms"), new Integer(retryInterval)));
        context.logInfo(MessageFormat.format(MsgHandler.getString("3600", "connection factory: {0}"), connection_factory_name));

        if (isDurable && (clientId == null)) {
            context.logError(MsgHandler.getString("3591", "Parameter client_id must be set for durable subscriptions"));
            return;
        }

        // An unset max_queue_length of 0 becomes 50; a limit of 0 would make the very first queued
        // item pause delivery, since any queue size is at least 0.
        if (maxQueueLength == 0) {
            maxQueueLength = DEFAULT_QUEUE_LENGTH;
        }

        try {
            // Only the encrypted form is configured; the decrypted value kept in password is what
            // initializeJMS passes to JNDI and to the connection factory.
            password = EncryptDecryptCore.decrypt(encryptedPassword);
        } catch (EncryptDecryptException e) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2941",
                    "Error trying to decrypt the passwords specified. The exception message is -{0}"), e.getMessage()), e);
        }

        // Created here, so shutdown, isActive, addWorkItem and processJMSListenerWorkItem, which
        // all lock this map, need init to have run.
        activeThreads = new HashMap<String, Thread>();

        fileId = System.currentTimeMillis();
        // The message directory is created whatever write_message_to says; recoverMessagesFromFile
        // lists it and readMessageAndWriteToFile writes into it.
        fDir = new File(context.getMwfmVar(), directory);
        fDir.mkdirs();
        // The log directory, and with it the extra copy of each message, exists only when
        // save_messages is true.
        if (bSaveMessages) {
            fDirLog = new File(context.getMwfmVar(), MESSAGES_LOG);
            fDirLog.mkdirs();
        }
        // make a relative DTD name absolute
        if (bDTD && !new File(dtdName).isAbsolute()) {
            dtdName = context.getMwfmEtc() + File.separator + DEFAULT_DTD_DIRECTORY + File.separator + dtdName;
        }

        // create master slave state for this module
        try {
            // Both master/slave failures are rethrown as a plain WFException that carries only the
            // message.
            createMasterSlaveState();
        } catch (WFMasterSlaveException e) {
            throw new WFException(e.getMessage());
        } catch (WFConnectivityException e) {
            throw new WFException(e.getMessage());
        }

        // The queue must exist before the first worker starts, since each JMSListenerThread
        // receives it in its constructor.
        queue = new WeightedEngineQueue();

        // Starts workers until min_threads exist, none of them extra. With min_threads 2 they are
        // named JMSListener Thread 0 and 1, because the counter is read for the name before it is
        // incremented.
        while (getCurrent_threads() < min_threads) {
            boolean isExtraThread = false;

            String threadName = "JMSListener Thread " + getCurrent_threads();
            incCurrent_threads();
            Thread processingThread = new JMSListenerThread(this, threadName, queue, isExtraThread);
            processingThread.start();
        }

    }

    /**
     * Returns at once, because JMSListenerConnectionThread makes the connection itself. A topic
     * connection is refused when this node is not master, and a call made while connected or while
     * an attempt is running only logs.
     */
    public void startListener() {

        if (isConnected) {
            context.logInfo(MsgHandler.getString("3601", "JMS listener is already connected to JMS server!"));
        } else if (!isAlreadyMaster && isTopic) {
            context.logInfo(MsgHandler.getString("3602", "Current node is in slave state!"));
        } else if (connectionThread != null) {
            context.logInfo(MsgHandler.getString("3603", "JMS listener is already trying to connecto to the JMS server!"));
        } else {
            // no connection attempt is running, so start a new connection
            // thread.
            connectionThread = new JMSListenerConnectionThread();
            connectionThread.start();
        }
    }

    /**
     * Called by close and by the connection thread's own finally block. It stops further attempts
     * by that thread and clears the field, so the next startListener may start a new one.
     */
    protected void releaseListenerConnectionThread() {
        if (connectionThread != null) {
            connectionThread.stopReconnection();
            connectionThread = null;
            context.logInfo(MsgHandler.getString("3604", "JMS Listener module - connection process stopped"));
        }
    }

    /**
     * isStopped is set by closeConnection and cleared only when initializeJMS has created a
     * consumer, so a second call only logs instead of closing again.
     */
    public void stopListener() {
        if (!isStopped) {
            closeConnection();
            context.logInfo(MsgHandler.getString("3605", "JMS Listener stopped successfully!!"));
        } else {
            context.logInfo(MsgHandler.getString("3606", "JMS Listener already stopped!"));
        }
    }

    // initialize JMS entities
    private void initializeJMS() throws NamingException, JMSException {

        // Builds the JNDI environment and looks up the factory, then creates the connection,
        // client ID, session, destination and consumer in that order. A failure at any step closes
        // what was opened, logs and rethrows, leaving JMSListenerConnectionThread to retry. The
        // session is non-transacted with AUTO_ACKNOWLEDGE, so the provider acknowledges a message
        // once onMessage returns.
        Properties properties = new Properties();

        properties.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);

        if (urlPkgPrefixes != null) {
            properties.put(Context.URL_PKG_PREFIXES, urlPkgPrefixes);
        }

        properties.put(Context.SECURITY_PRINCIPAL, username);
        properties.put(Context.SECURITY_CREDENTIALS, password);

        // A slash is always appended: a jndi_url of u becomes the provider URL u/.
        String providerUrl = jndiURL + "/";
        properties.put(Context.PROVIDER_URL, providerUrl);
        context.logInfo(MessageFormat.format(MsgHandler.getString("3607", "Using JNDI URL: {0}"), providerUrl));

        // get the initial context
        if (jndiContext != null) {
            // A context left from a previous attempt is closed first, ignoring errors, so repeated
            // reconnects do not leave contexts open.
            try {
                jndiContext.close();
            } catch (NamingException ex) {
            }
        }
        try {
            jndiContext = new InitialContext(properties);
        } catch (NamingException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3608", "JNDI context could not be created: {0}"),
                    e.toString()));
            throw e;
        }
        // lookup the connection factory
        try {
            connectionFactory = (ConnectionFactory) jndiContext.lookup(connection_factory_name);
        } catch (NamingException e) {
            jndiContext.close();
            context.logError(MessageFormat.format(MsgHandler.getString("3609", "JNDI lookup failed: {0}"), e.toString()));
            throw e;
        }

        // create the connection
        try {
            // The mode comparison ignores case; setJms_trans_mode admits only queue or topic, so
            // the else branch is topic.
            if (jms_trans_mode.equalsIgnoreCase("queue")) {
                jmsConnection = ((QueueConnectionFactory) connectionFactory).createQueueConnection(username, password);
            } else {
                jmsConnection = ((TopicConnectionFactory) connectionFactory).createTopicConnection(username, password);
            }
        } catch (JMSException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3610", "JMS connection could not be created: {0}"),
                    e.toString()));
            throw e;
        }

        // The client ID is set only when non-empty, and before the session is created, since JMS
        // requires it to be set before the connection is otherwise used; an empty string means no
        // ID.
        if ((clientId != null) && (clientId.compareTo("") != 0)) {
            try {
                jmsConnection.setClientID(clientId);
            } catch (JMSException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("3611", "failed to set client ID: {0}"),
                        e.toString()));
                try {
                    jmsConnection.close();
                } catch (JMSException ex) {
                }
                throw e;
            }
        }

        // create JMS session
        try {
            if (jms_trans_mode.equalsIgnoreCase("queue")) {
                jmsSession = ((QueueConnection) jmsConnection).createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            } else {
                jmsSession = ((TopicConnection) jmsConnection).createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            }
        } catch (JMSException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3612", "JMS session could not be created: {0}"),
                    e.toString()));
            try {
                jmsConnection.close();
            } catch (JMSException ex) {
            }
            throw e;
        }

        // get the queue/topic objects from JNDI
        try {
            if (jms_trans_mode.equalsIgnoreCase("queue")) {
                destination = (javax.jms.Queue) jndiContext.lookup(jms_destination);
            } else {
                destination = (javax.jms.Topic) jndiContext.lookup(jms_destination);
            }
        } catch (NamingException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3613", "failed to look up destination: {0}"),
                    e.toString()));
            try {
                jmsSession.close();
                jmsConnection.close();
            } catch (JMSException ex) {
            }
            throw e;
        }

        // create the message consumer
        try {
            // A queue gets a plain consumer. A durable topic subscription is named by clientId, so
            // reconnecting with the same client_id resumes the same subscription and receives what
            // was published while disconnected.
            if (jms_trans_mode.equalsIgnoreCase("queue")) {
                // we create a regular message consumer under JMS Queue
                // specification
                messageConsumer = ((QueueSession) jmsSession).createConsumer((javax.jms.Queue) destination);
            } else {
                // for a topic, a durable subscriber is created if configured
                if (isDurable) {
                    messageConsumer = ((TopicSession) jmsSession).createDurableSubscriber((javax.jms.Topic) destination, clientId);
                } else {
                    messageConsumer = ((TopicSession) jmsSession).createSubscriber((javax.jms.Topic) destination);
                }
            }
            // Cleared only once a consumer exists, which lets stopListener close again after a
            // reconnect.
            isStopped = false;
        } catch (JMSException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3614", "failed to create message listener: {0}"),
                    e.toString()));
            try {
                jmsSession.close();
                jmsConnection.close();

            } catch (JMSException ex) {
            }
            throw e;
        }

        // get the client ID accepted by the JMS broker
        if (!jms_trans_mode.equalsIgnoreCase("queue")) {
            // Topic connections only: the broker's client ID is read back for later use as the
            // subscription name in unsubscribe.
            try {
                acceptedClientId = jmsConnection.getClientID();
            } catch (JMSException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("3615",
                        "failed to get client ID from JMS server: {0}"), e.toString()));
                try {
                    jmsSession.close();
                    jmsConnection.close();
                } catch (JMSException ex) {
                }
                throw e;
            }
        }

        // finish up
        try {
            // The listener is registered before the connection starts, and isConnected is set only
            // after start succeeds, so startListener keeps treating the module as unconnected
            // until delivery is running.
            messageConsumer.setMessageListener(this);
            jmsConnection.setExceptionListener(this);

            // start the connection
            startListening();

            isConnected = true;

        } catch (JMSException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3616",
                    "failed to finalize connection initialization: {0}"), e.toString()));
            context.logError(MsgHandler.getString("3617", "trying to clean up"));

            try {
                if (jmsSession != null) {
                    jmsSession.close();
                }
                if (jmsConnection != null) {
                    jmsConnection.close();
                }
            } catch (JMSException e1) {
                context.logError(MessageFormat.format(MsgHandler.getString("3618", "failed to clean up: {0}"),
                        e1.toString()));
                try {
                    jmsSession.close();
                    jmsConnection.close();
                } catch (JMSException ex) {
                }
                throw e1;
            }

            isConnected = false;

            try {
                jmsSession.close();
                jmsConnection.close();
            } catch (JMSException exx) {
            }
            throw e;
        }
    }

    /**
     * Connection.start begins or resumes delivery to onMessage; the null check lets callers use it
     * before any connection exists.
     */
    private void startListening() throws JMSException {
        if (jmsConnection != null) {
            jmsConnection.start();
            isListening = true;
        }
    }

    /**
     * Connection.stop pauses delivery without closing anything; addWorkItem uses it when the
     * internal queue is full, and close calls it before closing the consumer.
     */
    private void stopListening() throws JMSException {
        if (jmsConnection != null) {
            jmsConnection.stop();
            isListening = false;
        }
    }

    /**
     * <p>
     * this method will process a JMS message received by JMS listener module.
     * </p>
     * <p>
     * The method waits while the job count exceeds the configured max work list length and then adds the message as a work item
     * </p>
     * 
     * @param message
     *            the JMS message being received by the module. Such message is expected to be a text message.
     */
    public void onMessage(Message message) {

        // The message is treated as text; its body is read later, when addWorkItem stores it.
        TextMessage tMessage = (TextMessage) message;

        // Reading the JMS message ID both logs the arrival and checks that the message is usable;
        // on failure the method returns without creating a work item.
        try {
            context.logInfo(MessageFormat.format(MsgHandler.getString("3619", "JMS listener module received a new message {0}"),
                    message.getJMSMessageID()));
        } catch (JMSException e2) {
            context.logError(MsgHandler.getString("3620", "JMS listener module received a new message but failed to read it"));
            return;
        }

        // Back-pressure on the engine: if the local job count is at or above the configured max
        // work list length, for example 100 of 100, the delivery thread waits on
        // jobCountWaitObject until notifyDecreaseInJobCount or shutdown wakes it. There is a
        // single wait with no recheck, and while it lasts no further message of this session is
        // delivered.
        synchronized (jobCountWaitObject) {
            // check if the number of jobs on internal list is less than
            // configured number of max worklist length.
            try {
                // we get the local job count from the local instance
                if (context.getRemoteInterface().getLocalJobCount() >= WFManager.getModuleManager().getWfmConfig()
                        .getMaxWorkListLength()) {
                    try {
                        // Here the message reading is only paused temporarily.
                        context.logInfo(MsgHandler
                                .getString("1527",
                                        "The current job count exceeded the configured max work length list, waiting till it goes below the threshold value"));
                        jobCountWaitObject.wait(); // the thread of jms module
                        // that invoked this
                        // call will be waiting here
                        // until notified that the
                        // current count has gone
                        // below threshold value
                    } catch (InterruptedException x) {
                        context.logError(MsgHandler
                                .getString("3621",
                                        "Exception while waiting in the run() call, before reading the message!"));
                    }
                }
            } catch (RemoteException e1) {
                // If the job count cannot be read, the message is still processed.
                context.logError(MessageFormat
                        .format(MsgHandler
                                .getString("2942",
                                        "RemoteException when getting the local job count to check whether it is exceeded configured max work length list: {0}"),
                                e1.toString()));
            }
        }

        // Storage runs on this delivery thread, so the next message is delivered only after this
        // one has been stored and queued.
        addWorkItem(new JMSListenerWorkItem(tMessage));

    }

    /**
     * Closes the broken connection, which also stops any running attempt, and then starts a fresh
     * connection thread. For a topic on a node that is not master, startListener declines and the
     * module stays disconnected.
     */
    public void onException(JMSException e) {
        context.logError(MessageFormat.format(MsgHandler.getString("3623", "onException was invoked: {0}"), e.getMessage()));
        // close the connection and connect again
        try {
            close();
        } catch (Exception e1) {
            context.logError(MessageFormat.format(MsgHandler.getString("3624", "JMS Exception: {0}"), e.getMessage()));
            context.logError(MessageFormat.format(MsgHandler.getString("3625", "failed to close topic connection: {0}"),
                    e1.getMessage()));
        }
        startListener();
    }

    /**
     * For max_queue_length, max_threads and min_threads, a present value is parsed, and a parsed 0
     * keeps the old value. An absent key restores the default, so a cfg without max_threads resets
     * it to 3 even if it was 10. A non-integer value throws WFConfigException after the earlier
     * parameters have already changed.
     */
    @Override
    public boolean reconfigure(HashMap cfg) throws WFConfigException {
        context.logInfo(MessageFormat.format(MsgHandler.getString("3626", "reconfiguring with parameters: {0}"), cfg));

        if (cfg.containsKey(MAX_QUEUE_LENGTH)) {
            int old = maxQueueLength;
            setMax_queue_length((String) cfg.get(MAX_QUEUE_LENGTH));
            if (maxQueueLength == 0) {
                maxQueueLength = old;
            }
        } else {
            maxQueueLength = DEFAULT_QUEUE_LENGTH;
        }

        int old_min_threads = min_threads;

        if (cfg.containsKey(MAX_THREADS)) {
            int old = max_threads;
            setMax_threads((String) cfg.get(MAX_THREADS));
            if (max_threads == 0) {
                max_threads = old;
            }
        } else {
            max_threads = MAX_THREADS_DEFAULT;
        }

        if (cfg.containsKey(MIN_THREADS)) {
            int old = min_threads;
            setMin_threads((String) cfg.get(MIN_THREADS));
            if (min_threads == 0) {
                min_threads = old;
            }
        } else {
            min_threads = MIN_THREADS_DEFAULT;
        }

        // min_threads can only grow at runtime: an old value of 4 and a new value of 2 log a
        // warning and keep 4 until the next restart.
        if (min_threads < old_min_threads) {
            context.logWarning(MessageFormat
                    .format(MsgHandler
                            .getString("2944",
                                    "Parameter ''{0}'' can not be decreased. ''{1}'' will be changed at next restart. Current value: {2}; New value: {3}."),
                            MIN_THREADS, MIN_THREADS, String.valueOf(old_min_threads), String.valueOf(min_threads)));
            min_threads = old_min_threads;
        }

        // An absent max_retry resets the retry count to 3. The running connection thread reads
        // maxRetryTimes on every pass, so the change applies to it at once.
        String strMaxRetry = cfg.get(MAX_RETRY) == null ? String.valueOf(DEFAULT_MAX_RETRY) : (String) cfg.get(MAX_RETRY);
        setMax_retry(strMaxRetry);

        // Starts only the difference: raising min_threads from 2 to 5 starts three more non-extra
        // workers on the same queue.
        while (old_min_threads < min_threads) {
            boolean isExtraThread = false;
            String threadName = "JMSListener Thread " + getCurrent_threads();
            incCurrent_threads();
            Thread processingThread = new JMSListenerThread(this, threadName, queue, isExtraThread);
            processingThread.start();
            old_min_threads++;
        }
        return true;
    }

    /**
     * Order matters here. The flag is set and every monitor is woken first, so waiting threads can
     * see the shutdown and leave. The method then polls until no thread is registered in
     * activeThreads, and only then removes the master/slave entry and closes the connection.
     */
    @Override
    public void shutdown() {
        context.logInfo(MsgHandler.getString("3627", "Shut down JMSListenerModule"));
        shutdown = true;

        synchronized (waitObject) {
            // Make sure that any threads that are waiting get woken.
            waitObject.notifyAll();
        }

        synchronized (queue) {
            // Make sure that any threads that are waiting get woken.
            queue.notifyAll();
        }

        synchronized (jobCountWaitObject) {
            // Make sure that any threads that are waiting get woken.
            jobCountWaitObject.notifyAll();
        }

        isAlreadyMaster = false;

        // Polls with a 500 ms timeout because threads leaving activeThreads remove themselves
        // without notifying the map's monitor.
        while (true) {

            synchronized (activeThreads) {
                if (activeThreads.size() > 0) {
                    try {
                        activeThreads.wait(500);
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                } else {
                    break;
                }
            }
        }

        try {
            deleteMasterSlaveEntry();
        } catch (WFMasterSlaveException e) {
            context.logError(e.getMessage());
        } catch (WFConnectivityException e) {
            context.logError(e.getMessage());
        }

        closeConnection();
    }

    /**
     * Before shutdown this reports whether a JMS connection is up. After shutdown it reports true
     * while any thread is still storing a message or starting a job, so callers can wait for
     * in-flight work.
     */
    @Override
    public boolean isActive() {
        if (!shutdown) {
            return isConnected;
        }

        synchronized (activeThreads) {
            if (activeThreads.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Closes the connection under waitObject and drops mastership, so a later resume or unlocked
     * must win mastership again before a topic reconnects.
     */
    @Override
    public void suspend() {
        context.logDebug2(MsgHandler.getString("3628", "Inside JMSListenerModule.suspend()"));
        synchronized (waitObject) {
            closeConnection();
            isSuspended = true;
            isAlreadyMaster = false;
        }
    }

    /**
     * Clears the suspended flag, picks up a lock already held through KeepAliveModule, wakes one
     * waiter on waitObject and, unless locked, tries to become master and connect. This method can
     * set isLocked but never clears it; unlocked does that.
     */
    @Override
    public void resume() {
        context.logDebug2(MsgHandler.getString("3629", "Inside JMSListenerModule.resume()"));
        synchronized (waitObject) {
            isSuspended = false;
            if (KeepAliveModule.getLockState() == ObjectConstants.LOCKED_STATE) {
                isLocked = true;
            }
            waitObject.notify();
            if (!isLocked) {
                if (becomeMasterListener("resumed", null)) {
                    isAlreadyMaster = true;
                }
            } else {
                context.logInfo(MsgHandler.getString("2945",
                        "JMS Listener Module is Locked. It will be in slave state"));
            }
            context.logDebug(MsgHandler.getString("3630", "JMS Listener Module Started"));
        }

        // Perform these only the first time the module is resumed.
        if (firstTime) {
            // Recovery runs outside the waitObject lock. discard can set firstTime again, and data
            // mode has nothing stored to recover.
            switch (writeMessageTo) {
            case db:
                recoverMessagesFromDb();
                break;
            case file:
                recoverMessagesFromFile();
                break;
            case data:
            }
            firstTime = false;
        }
    }

    /**
     * Mirrors suspend: closes the connection and gives up mastership while the node is locked.
     */
    @Override
    public void locked() {
        context.logDebug2(MsgHandler.getString("3631", "Inside JMSListenerModule.locked()"));

        synchronized (waitObject) {
            closeConnection();
            isLocked = true;
            isAlreadyMaster = false;
        }
    }

    /**
     * Tries to become master only when the module is not also suspended; notifyAll wakes every
     * waiter on waitObject either way.
     */
    @Override
    public void unlocked() {
        context.logDebug2(MsgHandler.getString("3632", "Inside JMSListenerModule.unlocked()"));
        synchronized (waitObject) {
            isLocked = false;
            if (!isSuspended) {
                if (becomeMasterListener("unlocked", null)) {
                    context.logDebug2(MsgHandler.getString("3633", "JMS listener Module unlocked and became master"));
                    isAlreadyMaster = true;
                }
            }
            waitObject.notifyAll();
        }

    }

    /**
     * Another node going down lets this node take over only if it is not already master and is
     * neither locked nor suspended; becomeMasterListener decides the outcome.
     */
    @Override
    public void nodeDown(ClusterNodeBean cnb) {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3634", "Another node Down notification = {0}"),
                cnb.getHostName()));
        if (!isAlreadyMaster && !isLocked && !isSuspended) {
            if (becomeMasterListener("down", cnb)) {
                context.logDebug2(MsgHandler.getString("3635",
                        "JMS listener Module running on another node is down and became master"));
                isAlreadyMaster = true;
            }
        }
    }

    /**
     * Same takeover rule as nodeDown, applied when another node is locked.
     */
    @Override
    public void nodeLocked(ClusterNodeBean cnb) {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3636", "Another node Locked notification = {0}"),
                cnb.getHostName()));

        if (!isAlreadyMaster && !isLocked && !isSuspended) {
            if (becomeMasterListener("locked", cnb)) {
                context.logDebug2(MsgHandler.getString("3637",
                        "JMS Listener Module running on another node is locked and became master"));
                isAlreadyMaster = true;
            }
        } else {
            context.logDebug2(MsgHandler.getString("3638", "Current Node Already running as master, so there is no take over"));
        }
    }

    /**
     * Same takeover rule as nodeDown, applied when another node is suspended.
     */
    @Override
    public void nodeSuspended(ClusterNodeBean cnb) {
        context.logDebug(MessageFormat.format(MsgHandler.getString("3639", "Another node suspended notification = {0}"),
                cnb.getHostName()));

        if (!isAlreadyMaster && !isLocked && !isSuspended) {
            if (becomeMasterListener("suspended", cnb)) {
                context.logDebug2(MsgHandler.getString("3640",
                        "JMS Listener Module running on another node is suspended and became master"));
                isAlreadyMaster = true;
            }
        } else {
            context.logDebug2(MsgHandler.getString("3638", "Current Node Already running as master, so there is no take over"));
        }
    }

    public boolean isSuspended() {
        return isSuspended;
    }

    /**
     * getShutdown and isShutdown return the same flag; the module's own store and start loops use
     * the synchronized form.
     */
    synchronized boolean getShutdown() {
        return shutdown;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    /**
     * Only exposed here; no code in this class waits on this interval.
     */
    public long getProcessClientJMSSleepInterval() {
        return processClientJMSSleepInterval;
    }

    /**
     * Recover messages from file system for processing. To be executed on startup.
     * 
     */
    private void recoverMessagesFromFile() {
        // Runs only when recover is true. Every .xml file in the message directory is handed to
        // startJob with message_url file:<path>, and other files are skipped. A failing file is
        // logged and the loop goes on, and only successes are counted, so three files with one
        // failure report 2. Files are not deleted here.
        int recovered = 0;
        if (bRecover) {
            context.logInfo(MsgHandler.getString("1523", "recovering received messages..."));
            File[] files = fDir.listFiles();
            for (int i = 0; i < files.length; ++i) {
                if (files[i].toString().endsWith(".xml")) {
                    try {
                        context.logDebug(MessageFormat.format(MsgHandler.getString("3641", "recovering message {0} ..."),
                                files[i]));
                        HashMap caseData = new HashMap();
                        caseData.put("message_url",
                                "file:" + files[i].toString());
                        context.logDebug(MessageFormat.format(MsgHandler.getString("3642",
                                "starting workflow instance ''{0}'' with message in file {1}..."), workflow, files[i]));
                        context.getRemoteInterface().startJob(workflow, caseData);
                        recovered++;
                    } catch (Exception ex) {
                        context.logError(MessageFormat.format(MsgHandler.getString("1524",
                                "unexpected error recovering received messages: {0}"), ex));
                    }
                }
            }
            context.logInfo(MessageFormat.format(MsgHandler.getString("1525", "{0} received messages recovered."),
                    Integer.toString(recovered)));
        }
    }

    /**
     * Recover messages from database for processing. To be executed on startup.
     * 
     */
    private void recoverMessagesFromDb() {
        // Runs only when recover is true. Messages stored for this host and module are restarted
        // with message_url db:<id> and the module name. Any exception ends the loop and is logged,
        // and the connection is released in finally.
        if (bRecover) {
            context.logInfo(MsgHandler.getString("1523", "recovering received messages..."));

            java.sql.Connection con = null;
            DatabaseMessagesDescriptor[] messages = null;

            try {
                con = DBUtils.getSystemDBConnection(true);
                // at startup we recover messages addressed to this host only
                messages = DatabaseMessageBean.getDBMsgByHostNameAndModName(con, WorkflowManagerUtils.getHostName(),
                        context.getModuleName(), true, null);
                if (messages != null) {
                    for (int i = 0; i < messages.length; i++) {
                        long id = messages[i].getMessageId();
                        HashMap caseData = new HashMap();
                        caseData.put("module_name", context.getModuleName());
                        caseData.put("message_url", "db:" + id);
                        context.logDebug(MessageFormat.format(MsgHandler.getString("3643",
                                "starting workflow instance ''{0}'' with message id in db {1}..."), workflow, Long.valueOf(id)));
                        context.getRemoteInterface().startJob(workflow, caseData);
                    }
                    // The count reported is the number of messages found, and it is logged only
                    // when the loop finished without an exception.
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1525", "{0} received messages recovered."),
                            Integer.toString(messages.length)));
                }
            } catch (RemoteException re) {
                context.logError(MessageFormat.format(MsgHandler.getString("1542",
                        "unexpected error recovering message received by {0} to start workflow {1}: {2}"),
                        WorkflowManagerUtils.getHostName(), workflow, re.toString()));
            } catch (SQLException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("1542",
                        "unexpected error recovering message received by {0} to start workflow {1}: {2}"),
                        WorkflowManagerUtils.getHostName(), workflow, e.toString()));
                // Only a failure of the database connection itself, not other SQL errors, flags a
                // state-notification failure on the keep_alive module; the WFConnectivityException
                // branch below flags it in every case.
                if (DBUtils.isDBConnectionFailure(e)) {
                    ((com.hp.ov.activator.mwfm.engine.module.KeepAliveModule) context
                            .getModule("keep_alive")).setStateNotificationFailure(true);
                }
            } catch (WFConnectivityException wfce) {
                context.logError(MessageFormat.format(MsgHandler.getString("1542",
                        "unexpected error recovering message received by {0} to start workflow {1}: {2}"),
                        WorkflowManagerUtils.getHostName(), workflow, wfce.toString()));
                ((com.hp.ov.activator.mwfm.engine.module.KeepAliveModule) context
                        .getModule("keep_alive")).setStateNotificationFailure(true);
            } catch (WFException wfe) {
                context.logError(MessageFormat.format(MsgHandler.getString("1542",
                        "unexpected error recovering message received by {0} to start workflow {1}: {2}"),
                        WorkflowManagerUtils.getHostName(), workflow, wfe.toString()));
            } catch (WFConfigException wfce) {
                context.logError(MessageFormat.format(MsgHandler.getString("1542",
                        "unexpected error recovering message received by {0} to start workflow {1}: {2}"),
                        WorkflowManagerUtils.getHostName(), workflow, wfce.toString()));
            } catch (ClassNotFoundException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("1542",
                        "unexpected error recovering message received by {0} to start workflow {1}: {2}"),
                        WorkflowManagerUtils.getHostName(), workflow, e.toString()));
            } catch (IOException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("1542",
                        "unexpected error recovering message received by {0} to start workflow {1}: {2}"),
                        WorkflowManagerUtils.getHostName(), workflow, e.toString()));
            } finally {
                DBUtils.releaseSystemDBConnection(con);
            }
        }
    }

    /**
     * Processes a JMSListenerWorkItem by starting a new workflow instance
     * 
     * @param item
     *            the work item
     */
    public void processJMSListenerWorkItem(JMSListenerWorkItem item) {
        // Runs on a worker for each dequeued item. Under the queue lock, so it cannot interleave
        // with addWorkItem's full-queue check, it first resumes delivery if that check paused it:
        // with a limit of 50, the item that brings the queue to 50 pauses delivery, and the next
        // item taken here resumes it. Then startJob is retried: connectivity errors and suspension
        // retry at once, a full engine work list waits 10 seconds, and remote, workflow or
        // configuration errors give up on the item.
        synchronized (queue) {
            if (maxWorkLengthListExceed) {
                maxWorkLengthListExceed = false;
                try {
                    startListening();
                } catch (JMSException e) {
                    context.logWarning(MessageFormat.format(MsgHandler.getString("3658", "Error calling startListening(): {0}"),
                            e.toString()));
                }
                context.logInfo(MessageFormat.format(MsgHandler.getString("2953",
                        "Notified module {0} that the current count in the internal queue has gone below configured max queue length."),
                        context.getModuleName()));
            }
        }

        // 'caseData' holds the case packet the workflow is started with.
        HashMap caseData = item.getCasePacket();

        // Counted as busy for the whole retry loop; canSpawnNewThread adds a worker only when
        // every existing worker is counted busy like this.
        incActive_threads();

        while (true) {

            // keep 'this' in a list so we can monitor active threads

            String currentThreadName = Thread.currentThread().getName();

            // Registered on each attempt and removed in finally, which runs after the catch
            // blocks, so a thread sleeping 10 seconds after a full work list still counts as
            // active for shutdown.
            synchronized (activeThreads) {
                activeThreads.put(currentThreadName, Thread.currentThread());
            }

            try {

                // Optional pause before every attempt, retries included.
                if (startJobSleepInterval > 0) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1532",
                            "Attempting to start workflow {0} for message {1}"), workflow, item.getMessage()));
                    Object syncObject = new Object();
                    try {
                        synchronized (syncObject) {
                            syncObject.wait(startJobSleepInterval);
                        }
                    } catch (InterruptedException e) {
                    }
                }

                // if the module is suspended, wait until it is OK to run

                if (isSuspended()) {
                	// A suspended module blocks here until ThreadManager allows jobs to run again.
                	String msg = MessageFormat.format(MsgHandler.getString("4362",
                            "Attempting to check if OK to start job before starting jms job in cluster node {0}"), 
                            WorkflowManagerUtils.getHostName());
            		
                	context.logInfo(msg);

                    ThreadManager.waitUntilOKTimeToRun();
                }

                // A discarded item, or any item after shutdown, is not started, but it still ends
                // the loop and is removed from itemList.
                if (!item.getDiscard()) {
                    if (!getShutdown()) {
                        context.getRemoteInterface().startJob(workflow, caseData);
                    }
                } else {
                    context.logDebug("Work item will be proceed in other cluster node");
                }

                break; // leave this method

            } catch (WFConnectivityException e) {
                // Only logged; the loop then starts another attempt with no wait of its own.
                context.logInfo(MessageFormat.format(MsgHandler.getString("1534", "Database connectivity error: {0}"),
                        e.toString()));

            } catch (WFMaxWorkListLengthException e) {
                // The internal work item needs to be processed here again.
                context.logInfo(e.getMessage());
                Object syncObject = new Object();
                try {
                    synchronized (syncObject) {
                        syncObject.wait(10000);
                    }
                } catch (InterruptedException x) {
                }
            } catch (WFSuspendedException e) {
                // the work item is processed again
                context.logInfo(e.getMessage());
            } catch (RemoteException re) {
                context.logError(MessageFormat.format(MsgHandler.getString("1535", "unexpected error starting workflow: {0}"),
                        re.toString()));
                break;
            } catch (WFException wfe) {
                context.logError(MessageFormat.format(MsgHandler.getString("1535", "unexpected error starting workflow: {0}"),
                        wfe.toString()));
                break;
            } catch (WFConfigException wfce) {
                context.logError(MessageFormat.format(MsgHandler.getString("1535", "unexpected error starting workflow: {0}"),
                        wfce.toString()));
                break;
            } finally {

                synchronized (activeThreads) {
                    activeThreads.remove(currentThreadName);
                }

            }
        }
        // Keyed by job id, matching the put in addWorkItem.
        itemList.remove(new Long(item.getJobId()));

        decActive_threads();

    }

    /**
     * Database mode only. After the optional wait, the failed node's stored messages for this
     * module are taken over for this host and committed, and each one is restarted with
     * message_url db:<id>.
     */
    @Override
    public void takeover(String nodeName) {
        if (writeMessageTo == WriteMessageToValues.db) {
            java.sql.Connection con = null;
            DatabaseMessagesDescriptor[] messages = null;

            try {

                if (takeoverSleepInterval > 0) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1540",
                            "Attempting to takeover messages received by failed cluster node {0}"), nodeName));
                    Object syncObject = new Object();
                    try {
                        synchronized (syncObject) {
                            syncObject.wait(takeoverSleepInterval);
                        }
                    } catch (InterruptedException e) {
                    }
                }

                con = DBUtils.getSystemDBConnection(false);

                // take over the stored messages of the failed node and commit
                // before starting the workflows
                messages = DatabaseMessageBean.takeoverMessages(con, nodeName, context.getModuleName(),
                        WorkflowManagerUtils.getHostName(), true);

                // Committed before any workflow starts, so the takeover stays in effect even if a
                // later startJob fails and ends the loop.
                con.commit();

                if (messages != null) {
                    for (int i = 0; i < messages.length; i++) {
                        long id = messages[i].getMessageId();
                        HashMap caseData = new HashMap();
                        caseData.put("module_name", context.getModuleName());
                        caseData.put("message_url", "db:" + id);
                        context.logDebug(MessageFormat.format(MsgHandler.getString("3643",
                                "starting workflow instance ''{0}'' with message id in db {1}..."), workflow, Long.valueOf(id)));
                        context.getRemoteInterface().startJob(workflow, caseData);
                    }
                }

            } catch (RemoteException re) {
                context.logError(MessageFormat.format(MsgHandler.getString("2950",
                        "Unexpected error taking over message received by {0} to start workflow {1}: {2}"), nodeName,
                        workflow, re.toString()));
            } catch (SQLException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("2950",
                        "Unexpected error taking over message received by {0} to start workflow {1}: {2}"), nodeName,
                        workflow, e.toString()));
                // Connection failures set the takeover failure flag on keep_alive, which is
                // distinct from the state-notification flag used during recovery.
                if (DBUtils.isDBConnectionFailure(e)) {
                    ((com.hp.ov.activator.mwfm.engine.module.KeepAliveModule) context
                            .getModule("keep_alive")).setDbFailureOnTakeover(true);
                }
            } catch (WFConnectivityException wfce) {
                context.logError(MessageFormat.format(MsgHandler.getString("2950",
                        "Unexpected error taking over message received by {0} to start workflow {1}: {2}"), nodeName,
                        workflow, wfce.toString()));
                ((com.hp.ov.activator.mwfm.engine.module.KeepAliveModule) context
                        .getModule("keep_alive")).setDbFailureOnTakeover(true);
            } catch (WFException wfe) {
                context.logError(MessageFormat.format(MsgHandler.getString("2950",
                        "Unexpected error taking over message received by {0} to start workflow {1}: {2}"), nodeName,
                        workflow, wfe.toString()));
            } catch (WFConfigException wfce) {
                context.logError(MessageFormat.format(MsgHandler.getString("2950",
                        "Unexpected error taking over message received by {0} to start workflow {1}: {2}"), nodeName,
                        workflow, wfce.toString()));
            } finally {
                DBUtils.releaseSystemDBConnection(con);

            }
        }
    }

    // stores the message text, prefixed with the configured header, in the
    // database and returns the message id
    private long storeMessageInDB(javax.jms.TextMessage tMessage) throws WFConnectivityException, WFDBException,
            WFDBSequenceException, IOException, JMSException {
        // The text is encoded as UTF-8 and prefixed with getHeaderBytes, then written as a row for
        // this host and module; the id returned by writeDataToDb becomes the message id.
        InputStream in = null;
        byte[] dataBytes;
        byte[] headerBytes;
        byte[] messageBytes;
        long messageId = 0;

        try {

            String msgBody = tMessage.getText();
            in = new ByteArrayInputStream(msgBody.getBytes("UTF-8"));

            dataBytes = getDataBytes(in);
            headerBytes = getHeaderBytes();

            messageBytes = mergeBytes(headerBytes, dataBytes);

            // Empty stored bytes occur only with the header off, the DTD off and an empty text:
            // merging 0 and 0 bytes gives 0, which is replaced by one space.
            if (messageBytes == null || messageBytes.length == 0) {
                messageBytes = new String(" ").getBytes(); // zero length would
                                                           // throw exception
                                                           // when trying to put
                                                           // into database
                context.logInfo(MsgHandler.getString("3705", "Zero bytes received. Adding a space."));
            }

            DatabaseMessagesDescriptor dmd = new DatabaseMessagesDescriptor(0, messageBytes, WorkflowManagerUtils.getHostName(), null,
                    context.getModuleName(), 0, null);

            messageId = context.writeDataToDb(dmd, 0);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        return messageId;
    }

    /**
     * Copies the stream in 1 KB chunks, and a null stream yields null. Both streams are closed
     * before returning.
     */
    private byte[] getDataBytes(InputStream in) throws IOException {
        byte[] dataBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        dataBytes = null;
        try {
            if (in != null) {
                byte[] buf = new byte[1024];
                int read = 0;
                while ((read = in.read(buf)) > 0) {
                    out.write(buf, 0, read);
                }
                dataBytes = out.toByteArray();
            }
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
        return dataBytes;
    }

    private byte[] getHeaderBytes() {
        return (((bHeader) ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>" : "") + ((bDTD) ? "\n<!DOCTYPE " + dtdRoot
                + " SYSTEM \"file:" + ((OS.OSisWindows()) ? "/" : "//") + dtdName + "\">" + "\n" : ""))
                .getBytes();
    }

    /**
     * Returns a new array holding a followed by b; for 3 and 5 bytes the result has 8. Both
     * arguments must be non-null.
     */
    private static byte[] mergeBytes(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Inline text for data mode: the same prefix as the stored forms, with no newline before the
     * body, followed by the message text. A null message gives an empty string.
     */
    private String readMessage(javax.jms.TextMessage tMessage) throws IOException, JMSException {
        if (tMessage == null) {
            return "";
        } else {
            return (bHeader ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>" : "") + (bDTD ? "\n<!DOCTYPE " + dtdRoot
                    + " SYSTEM \"file:" + (OS.OSisWindows() ? "/" : "//") + dtdName + "\">" : "")
                    + tMessage.getText();
        }
    }

    /**
     * Writes the prefix and the UTF-8 body to <fileId>.xml in the message directory. When
     * save_messages is on, it also writes the body alone to a file with the same number in the log
     * directory. Both files are flushed and synced before the path is returned. On an I/O error
     * the main file is moved into error_messages under a time-based name and the error is
     * rethrown.
     */
    private String readMessageAndWriteToFile(javax.jms.TextMessage tMessage) throws IOException, JMSException {

        if (tMessage == null) {
            return "";
        } else {

            FileOutputStream out = null;
            File file = null;
            FileOutputStream outLog = null;
            InputStream in = null;

            try {
                byte[] buf = new byte[BUFFER_SIZE];
                int read = 0;
                String msgBody = tMessage.getText();
                in = new ByteArrayInputStream(msgBody.getBytes("UTF-8"));

                if (fDirLog != null) {
                    // Uses fileId before the increment on the next line, so the log copy and the
                    // message file share a number.
                    outLog = new FileOutputStream(new File(fDirLog, fileId + ".xml"));
                }

                file = new File(fDir, (fileId++) + ".xml");
                out = new FileOutputStream(file);
                out.write(((bHeader ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>" : "") + (bDTD ? "\n<!DOCTYPE "
                        + dtdRoot + " SYSTEM \"file:" + (OS.OSisWindows() ? "/" : "//") + dtdName + "\">" : ""))
                        .getBytes());

                while ((read = in.read(buf, 0, buf.length)) > 0) {
                    out.write(buf, 0, read);
                    if (fDirLog != null) {
                        outLog.write(buf, 0, read);
                    }
                }
                out.flush();
                // sync forces the bytes to the storage device before the path is handed on, so the
                // file is complete on disk once its work item is queued.
                out.getFD().sync();
                if (fDirLog != null) {
                    outLog.flush();
                    outLog.getFD().sync();

                }
                return file.toString();
            } catch (IOException x) {
                if (file != null) {
                    file.renameTo(new File(context.getMwfmVar() + File.separator + ERROR_MESSAGES, System
                            .currentTimeMillis() + ".xml"));
                }
                throw x;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (outLog != null) {
                        outLog.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception x) {
                }
            }
        }
    }

    /**
     * The thread counters are guarded by this object's monitor, the same lock that
     * startNewThreadIfNecessary holds while it checks and increments them.
     */
    synchronized int getCurrent_threads() {
        return current_threads;
    }

    private synchronized void incCurrent_threads() {
        current_threads++;
    }

    synchronized void decCurrent_threads() {
        current_threads--;
    }

    /**
     * Runs on the JMS delivery thread. While storing, the thread is registered in activeThreads
     * and counted active, and every return, including the shutdown and error returns, passes
     * through finally to undo that. Only a stored item is tracked in itemList, may start a new
     * worker and is queued; an exception while storing logs a warning and drops the message.
     */
    private void addWorkItem(JMSListenerWorkItem item) {
        // keep 'this' in a list so we can monitor active threads
        String currentThreadName = Thread.currentThread().getName();
        String messageId = null;
        HashMap caseData = new HashMap();

        synchronized (activeThreads) {
            activeThreads.put(currentThreadName, Thread.currentThread());
        }
        incActive_threads();

        try {
            switch (writeMessageTo) {
            case db:

                // Optional pause before each message is stored.
                if (storeMessageSleepInterval > 0) {
                    context.logInfo(MessageFormat.format(MsgHandler.getString("2946",
                            "Attempting to store message received by JMS listener module {0}"), context.getModuleName()));
                    Object syncObject = new Object();
                    try {
                        synchronized (syncObject) {
                            syncObject.wait(storeMessageSleepInterval);
                        }
                    } catch (InterruptedException e) {
                    }
                }

                boolean done = false;
                // Only connectivity failures are retried, after ThreadManager says it is OK to run
                // again; any other exception reaches the outer catch. Shutdown ends the retries.
                while (!done && !getShutdown()) {
                    try {

                        messageId = String.valueOf(storeMessageInDB(item.getMessage()));

                        done = true;

                    } catch (WFConnectivityException e) {

                        ThreadManager.waitUntilOKTimeToRun(); // wait before
                                                              // retrying
                    }
                }

                // After shutdown nothing is queued; the warning appears only when the message was
                // never stored.
                if (getShutdown()) {
                    if (!done) {
                        context
                                .logWarning(MessageFormat
                                        .format(
                                                MsgHandler
                                                        .getString("2947",
                                                                "Stopping processing of message in JMS listener {0} since shutdown flag is set, message not stored "),
                                                context.getModuleName()));
                    }
                    return;
                }

                caseData.put("module_name", context.getModuleName());

                // The case packet points at the stored row: for example, id 42 gives db:42.
                caseData.put("message_url", "db:" + messageId);

                item.setCasePacket(caseData);
                break;
            case file:
                String file = readMessageAndWriteToFile(item.getMessage());

                if (getShutdown()) {
                    return;
                }

                caseData.put("message_url",
                        "file:" + file);
                caseData.put("module_name", context.getModuleName());
                item.setCasePacket(caseData);
                break;
            // The whole message, prefix included, travels inside the case packet as data:<text>.
            case data:
                String message = readMessage(item.getMessage());

                if (getShutdown()) {
                    return;
                }

                caseData.put("message_url", "data:" + message);
                caseData.put("module_name", context.getModuleName());
                item.setCasePacket(caseData);
                break;
            }
        } catch (Exception e) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("3706", "Error storring message: {0}"), e.toString()));
            return;
        } finally {
            synchronized (activeThreads) {
                activeThreads.remove(currentThreadName);
            }
            decActive_threads();
        }

        // keep track of the work item until it is processed
        itemList.put(new Long(item.getJobId()), item);

        // The spawn decision is made before the item is added, while the counters reflect the
        // workers that are currently busy.
        startNewThreadIfNecessary();

        synchronized (queue) {

            queue.add(item);

            // notify wakes a single waiting worker, which is enough for one new item.
            queue.notify();

            // check if there are too many work items already in queue and stop
            // receiving messages by this instance.
            if (queue.size() >= maxQueueLength) {
                maxWorkLengthListExceed = true;
                context.logInfo(MessageFormat
                        .format(MsgHandler
                                .getString("2943",
                                        "The current count in the internal queue of module {0} exceeded the configured max queue length, waiting till it goes below the threshold value."),
                                context.getModuleName()));
                try {
                    stopListening();
                } catch (JMSException e) {
                    context.logWarning(MessageFormat.format(MsgHandler.getString("3622", "Error calling stopListening(): {0}"),
                            e.toString()));
                }
            }
        }
    }

    /**
     * The check and the counter increment happen together under this monitor, so two callers
     * cannot both take the last free slot; the thread is started outside the lock. A worker is
     * extra once min_threads already exist: with min 1 and max 3, the second and third workers are
     * extra.
     */
    private void startNewThreadIfNecessary() {
        boolean isExtraThread;
        String threadName;
        synchronized (this) {
            if (canSpawnNewThread()) {
                isExtraThread = (getCurrent_threads() >= min_threads);
                threadName = "JMSListener Thread " + getCurrent_threads();
                incCurrent_threads();
            } else {
                return;
            }
        }
        Thread processingThread = new JMSListenerThread(this, threadName, queue, isExtraThread);
        processingThread.start();
    }

    /**
     * A new worker is allowed only when every existing worker is busy and the maximum has not been
     * reached: current 2, active 2, max 3 allows one, while current 3 or active 1 does not.
     */
    private synchronized boolean canSpawnNewThread() {
        if ((getActive_threads() == getCurrent_threads()) && (getCurrent_threads() < max_threads)) {
            return true;
        } else {
            return false;
        }
    }

    synchronized public int getActive_threads() {
        return active_threads;
    }

    synchronized void incActive_threads() {
        active_threads++;
    }

    synchronized void decActive_threads() {
        active_threads--;
    }

    /**
     * Marks the listener stopped after closing; stopListener reads this flag, and initializeJMS
     * clears it.
     */
    private void closeConnection() {
        close();
        isStopped = true;
    }

    /**
     * 
     * Close the connection.
     * 
     */
    public void close() {
        // Tears down in a fixed order: stop the retry thread, pause delivery, close the consumer,
        // unsubscribe if configured, then close the session and the connection. Each step's error
        // is logged and the next step still runs. Unsubscribing follows the consumer close because
        // JMS does not allow removing a durable subscription that still has an active subscriber.
        // The fields keep their closed objects.
        context.logInfo(MsgHandler.getString("3647", "Trying to close connection."));
        // release the connection thread
        releaseListenerConnectionThread();
        // cleared after the connection thread is released: an attempt it finishes meanwhile sets it
        isConnected = false;
        try {
            stopListening();
        } catch (JMSException e) {
            context.logWarning(MessageFormat
                    .format(MsgHandler.getString("3622", "Error calling stopListening(): {0}"), e.toString()));
        }
        try {
            if (messageConsumer != null) {
                messageConsumer.close();
            }
        } catch (JMSException e) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("3648",
                    "Error calling messageConsumer.close(): {0}"), e.toString()));
        }
        if (unsubscribe) {
            try {
                unsubscribe();
            } catch (JMSException e) {
                context.logWarning(MessageFormat
                        .format(MsgHandler.getString("3649", "Error calling unsubscribe(): {0}"), e.toString()));
            }
        }
        try {
            if (jmsSession != null) {
                jmsSession.close();
            }
        } catch (JMSException e) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("3650", "Error calling jmsSession.close(): {0}"),
                    e.toString()));
        }
        try {
            if (jmsConnection != null) {
                jmsConnection.close();
            }
        } catch (JMSException e) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("3651", "Error calling jmsConnection.close(): {0}"),
                    e.toString()));
        }

        context.logInfo(MsgHandler.getString("3652", "Close connection done!"));
    }

    /**
     * Unsubscribe and close the connection.
     * 
     * The unsubscribe removes durable subscription, causing that message which is not consumed by any consumer is removed from server.
     * 
     */
    public void unsubscribeAndClose() {
        // Same steps as close, but in one try block: the first failure skips the rest and leaves
        // isStopped unchanged, and any running connection thread is not released.
        try {
            isConnected = false;
            stopListening();
            messageConsumer.close();
            unsubscribe();
            jmsSession.close();
            jmsConnection.close();
            isStopped = true;
        } catch (JMSException e) {
            context.logError(MessageFormat
                    .format(MsgHandler.getString("3653", "Exception during unsubscribeAndClose(): {0}"), e.toString()));
        }
    }

    /**
     * Unsubscribe message subscription for durable subscriptions
     * 
     * @exception JMSException
     * 
     */
    private void unsubscribe() throws JMSException {
        // Passes the broker-reported client ID as the subscription name; it names the subscription
        // created in initializeJMS when the broker accepted client_id as configured.
        jmsSession.unsubscribe(acceptedClientId);
    }

    /**
     * In database mode every pending item is flagged, so workers skip startJob for it; in the
     * other modes only the mastership is dropped.
     */
    @Override
    public void discard() {
        if (writeMessageTo == WriteMessageToValues.db) {
            for (JMSListenerWorkItem item : itemList.values()) {
                item.setDiscard(true);
            }
            firstTime = true; // to indicate module start when node become
                              // master again so recover messages from db.
        }
        isAlreadyMaster = false;
    }

    /**
     * 
     * @param reason
     *            String specifying the reason of calling the method
     * @param cisNode
     *            ClusterNodeBean indicating the cluster node. Can be null.
     * @return true, if this node became master. False, otherwise.
     */
    private boolean becomeMasterListener(String reason, ClusterNodeBean cisNode) {
        // For queues every eligible node listens, so the result is true without an election. For
        // topics becomeMaster decides, and isAlreadyMaster is set before startListener because
        // startListener refuses a topic connection on a slave. Exceptions are logged and give
        // false.
        context.logInfo(MessageFormat.format(MsgHandler.getString("3654", "Become master, acion = {0}"), reason));
        boolean isBecameMaster = false;
        String host = null;
        if (!isSuspended && !isLocked) {
            if (!isTopic) {
                isBecameMaster = true;
                startListener();
            } else {
                if (cisNode != null) {
                    host = cisNode.getHostName();
                }
                try {
                    isBecameMaster = becomeMaster(host);
                    isAlreadyMaster = isBecameMaster;
                    context.logInfo(MessageFormat.format(
                            "JMS listener Module is trying to become master. Master Slave State of "
                                    + "JMS listener Module after Calling becomeMaster, when the node is {2}= {0}",
                            isBecameMaster, host, reason));
                    if (isBecameMaster && !isConnected) {
                        startListener();
                    }
                } catch (Exception e) {
                    context.logError(MessageFormat.format(MsgHandler.getString("2951",
                            "BecomeMaster failed for JMS listener Module on node {1} notification: {0}"), e.getMessage(),
                            reason));
                }
            }
        } else {
            context.logInfo(MsgHandler.getString("3655",
                    "Cannot become master since the module is in Suspended/Locked state"));
        }
        return isBecameMaster;
    }

    /**
     * Answers with this host when it is master, asks the database when suspended or locked, and
     * otherwise returns the cached masterNode. A lost database connection suspends the module and
     * throws WFConnectivityException; other SQL errors throw WFDBException.
     */
    @Override
    public String getMaster() throws WFConnectivityException, WFDBException {
        String existingMaster = null;
        java.sql.Connection con = null;
        if (isAlreadyMaster) {
            existingMaster = WorkflowManagerUtils.getHostName();
        } else {
            if (isSuspended || isLocked) {
                try {
                    con = DBUtils.getSystemDBConnection(false);
                    existingMaster = whoIsMaster(con);
                } catch (SQLException ex) {
                    if (DBUtils.isDBConnectionFailure(ex)) {
                        performSuspend();
                        throw new WFConnectivityException(ex.getMessage());
                    } else {
                        throw new WFDBException(ex.getMessage());
                    }
                } finally {
                    if (con != null) {
                        DBUtils.releaseSystemDBConnection(con);
                    }
                }
            } else {
                existingMaster = masterNode;
            }
        }
        return existingMaster;
    }

    /**
     * Perform suspend
     * 
     */
    protected void performSuspend() {
        // Closes this module's connection, then asks the keep_alive module to perform its own
        // suspend.
        context.logDebug2(MsgHandler.getString("3656", "PerformSuspend method called"));
        closeConnection();
        ((com.hp.ov.activator.mwfm.engine.module.KeepAliveModule) WFManager.getModuleManager().getModule(
                "keep_alive")).performSuspend();
    }

    /**
     * @param masterSlaveState
     *            The masterSlaveState to set.
     */
    public synchronized void setMasterSlaveState(int masterSlaveState) {
        // Synchronized because notify requires holding this object's monitor; only the MASTER
        // state wakes a waiter.
        this.masterSlaveState = masterSlaveState;
        if (this.masterSlaveState == MASTER) {
            this.notify();
        }
    }

    public void setConnection_factory_name(String connection_factory_name) {
        this.connection_factory_name = connection_factory_name;
    }

    public void setJms_destination(String jms_destination) throws WFConfigException {
        this.jms_destination = jms_destination;
    }

    /**
     * Null passes here and is then rejected by init as missing; any other value must be queue or
     * topic, in any case.
     */
    public void setJms_trans_mode(String jms_trans_mode) throws WFConfigException {
        if (jms_trans_mode != null && !jms_trans_mode.equalsIgnoreCase("queue") && !jms_trans_mode.equalsIgnoreCase("topic")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler
                    .getString("1550", "{0} is not a valid value for parameter {1}"), jms_trans_mode, JMS_TRANS_MODE));
        }

        this.jms_trans_mode = jms_trans_mode;
    }

    /**
     * The leading '-' check trims, but the parse does not: '  -3' and ' 5' are both rejected,
     * '500' gives 500 ms, and null fails the parse. The three sleep-interval setters below follow
     * the same rules.
     */
    public void setTakeover_sleepinterval(String takeoverSleepInterval) throws WFConfigException {
        if (takeoverSleepInterval != null && takeoverSleepInterval.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), takeoverSleepInterval, TAKEOVER_SLEEPINTERVAL));
        } else {
            try {
                this.takeoverSleepInterval = Long.parseLong(takeoverSleepInterval);
            } catch (Exception e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), takeoverSleepInterval, TAKEOVER_SLEEPINTERVAL));
            }
        }
    }

    public void setProcess_clientjms_sleepinterval(String processClientJMSSleepInterval) throws WFConfigException {
        if (processClientJMSSleepInterval != null && processClientJMSSleepInterval.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), processClientJMSSleepInterval,
                    PROCESS_CLIENTJMS_SLEEPINTERVAL));
        } else {
            try {
                this.processClientJMSSleepInterval = Long.parseLong(processClientJMSSleepInterval);
            } catch (Exception e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), processClientJMSSleepInterval,
                        PROCESS_CLIENTJMS_SLEEPINTERVAL));
            }
        }
    }

    public void setStartjob_sleepinterval(String startJobSleepInterval) throws WFConfigException {
        if (startJobSleepInterval != null && startJobSleepInterval.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), startJobSleepInterval, STARTJOB_SLEEPINTERVAL));
        } else {
            try {
                this.startJobSleepInterval = Long.parseLong(startJobSleepInterval);
            } catch (Exception e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), startJobSleepInterval, STARTJOB_SLEEPINTERVAL));
            }
        }
    }

    public void setStoremessage_sleepinterval(String storeMessageSleepInterval) throws WFConfigException {
        if (storeMessageSleepInterval != null && storeMessageSleepInterval.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), storeMessageSleepInterval, STOREMESSAGE_SLEEPINTERVAL));
        } else {
            try {
                this.storeMessageSleepInterval = Long.parseLong(storeMessageSleepInterval);
            } catch (Exception e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), storeMessageSleepInterval, STOREMESSAGE_SLEEPINTERVAL));
            }
        }
    }

    /**
     * A non-integer value, null included, raises WFConfigException through throwInvalidConfigItem;
     * setMax_threads works the same way.
     */
    public void setMin_threads(String minThreads) throws WFConfigException {
        try {
            min_threads = Integer.parseInt(minThreads);
        } catch (NumberFormatException e) {
            throwInvalidConfigItem(minThreads, MIN_THREADS);
        }
    }

    public void setMax_threads(String maxThreads) throws WFConfigException {
        try {
            max_threads = Integer.parseInt(maxThreads);
        } catch (NumberFormatException e) {
            throwInvalidConfigItem(maxThreads, MAX_THREADS);
        }
    }

    /**
     * The value must match an enum name exactly; null, blank or any other value raises
     * WFConfigException.
     */
    public void setWrite_message_to(String writeMessageTo) throws WFConfigException {
        if (writeMessageTo != null && writeMessageTo.trim().length() != 0) {
            try {
                this.writeMessageTo = WriteMessageToValues.valueOf(writeMessageTo);
            } catch (IllegalArgumentException e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), writeMessageTo, WRITE_MESSAGE_TO));
            }
        } else {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), writeMessageTo, WRITE_MESSAGE_TO));
        }
    }

    /**
     * Any value other than true, ignoring case, turns the XML declaration off; setSave_messages
     * and setRecover read their flags the same way.
     */
    public void setHeader(String header) throws WFConfigException {
        bHeader = header.equalsIgnoreCase(TRUE);
    }

    public void setSave_messages(String saveMessages) {
        bSaveMessages = saveMessages.equalsIgnoreCase(TRUE);
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * Turning the DTD off leaves the previous dtdName in place; any other value becomes the DTD
     * name, which init makes absolute.
     */
    public void setDtd(String dtd) {
        bDTD = !dtd.equals(NO_DTD);
        if (bDTD) {
            dtdName = dtd;
        }
    }

    public void setDtd_root_tag(String dtdRootTag) {
        dtdRoot = dtdRootTag;
    }

    public void setClient_id(String client_id) {
        clientId = client_id;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    /**
     * Only true or false, in any case, are accepted; null, blank or other text raise
     * WFConfigException. setUnsubscribe follows the same rule.
     */
    public void setDurable(String durable) throws WFConfigException {
        if (durable != null && durable.trim().length() != 0) {
            if (durable.equalsIgnoreCase("true") || durable.equalsIgnoreCase("false")) {
                isDurable = Boolean.parseBoolean(durable);
            } else {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), durable, DURABLE));
            }
        } else {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), durable, DURABLE));
        }
    }

    public void setUnsubscribe(String unsubscribe) throws WFConfigException {
        if (unsubscribe != null && unsubscribe.trim().length() != 0) {
            if (unsubscribe.equalsIgnoreCase("true") || unsubscribe.equalsIgnoreCase("false")) {
                this.unsubscribe = Boolean.parseBoolean(unsubscribe);
            } else {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), unsubscribe, UNSUBSCRIBE));
            }
        } else {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), unsubscribe, UNSUBSCRIBE));
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stores the encrypted form; init decrypts it into password.
     */
    public void setPassword(String password) {
        encryptedPassword = password;
    }

    public void setRecover(String bRecover) {
        this.bRecover = bRecover.equalsIgnoreCase(TRUE);
    }

    /**
     * A null or non-integer value ends in WFConfigException; 0 means unlimited retries.
     */
    public void setMax_retry(String max_retry) throws WFConfigException {
        if (max_retry != null && max_retry.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), max_retry, MAX_RETRY));
        } else {
            try {
                maxRetryTimes = Integer.parseInt(max_retry);
            } catch (NumberFormatException e) {
                throwInvalidConfigItem(max_retry, MAX_RETRY);
            }
        }
    }

    /**
     * Milliseconds between connection attempts, validated like the sleep intervals but parsed as
     * an int.
     */
    public void setRetry_interval(String retry_interval) throws WFConfigException {
        if (retry_interval != null && retry_interval.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), retry_interval, RETRY_INTERVAL));
        } else {
            try {
                retryInterval = Integer.parseInt(retry_interval);
            } catch (Exception e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), retry_interval, RETRY_INTERVAL));
            }
        }
    }

    public void setJndi_initial_context_factory(String initial_context_factory) {
        initialContextFactory = initial_context_factory;
    }

    public void setJndi_url_pkg_prefixes(String url_pkg_prefixes) {
        urlPkgPrefixes = url_pkg_prefixes;
    }

    public void setJndi_url(String jndi_url) {
        jndiURL = jndi_url;
    }

    /**
     * Always throws; the callers' catch blocks end with this call.
     */
    private void throwInvalidConfigItem(String item, String param) throws WFConfigException {
        throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3657",
                "Invalid config value for MultiThreadedActivationModule, {0}. {1} must be set to an integer value."), item,
                param));
    }

    /**
     * Notifies this module that the current job count has gone below the configured max work list length.
     */
    @Override
    public void notifyDecreaseInJobCount() {
        // Wakes every onMessage thread waiting on the job count; each one then proceeds without
        // checking the count again.
        synchronized (jobCountWaitObject) {
            jobCountWaitObject.notifyAll();
            context.logInfo(MessageFormat.format(MsgHandler
                    .getString("2952",
                            "Notified module {0} that current job count has gone below configured max work length list."),
                    context.getModuleName()));
        }
    }

    /**
     * A value of 0 is accepted here and replaced later: by 50 in init, or by the previous value in
     * reconfigure.
     */
    public void setMax_queue_length(String maxQueueLength) throws WFConfigException {
        if (maxQueueLength != null && maxQueueLength.trim().startsWith("-")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                    "''{0}'' is not a valid value for parameter {1}"), maxQueueLength, MAX_QUEUE_LENGTH));
        } else {
            try {
                this.maxQueueLength = Integer.parseInt(maxQueueLength);
            } catch (Exception e) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156",
                        "''{0}'' is not a valid value for parameter {1}"), maxQueueLength, MAX_QUEUE_LENGTH));
            }
        }
    }

    /**
     * Makes up to maxRetryTimes connection attempts, retryInterval ms apart, or unlimited attempts
     * when that value is 0; after the last failure it closes the connection and ends. With
     * max_retry 3 and a server that is down, attempts 1 and 2 are each followed by a pause, and
     * when attempt 3 fails closeConnection runs without a pause.
     */
    public class JMSListenerConnectionThread extends Thread {
        private static final String THREAD_NAME = "JMSListener Connection Thread";

        // this variable must be set to FALSE once the client wants to close the
        // connection instance
        private Boolean reconnect = new Boolean(true);

        public JMSListenerConnectionThread() {
            super(THREAD_NAME);
        }

        @Override
        public void run() {
            // Attempt counter, advanced only when retries are limited.
            int i = 0;
            String msg = MsgHandler.getString("3659", "JMS Listener Module - checking JMS connection");
            try {
                while (true) {
                    // Recomputed on each pass, so a max_retry changed by reconfigure applies to a
                    // running attempt loop.
                    boolean isUnlimited = maxRetryTimes == UNLIMITED_MAX_RETRY;
                    if (!isUnlimited) {
                        i++;
                        context.logInfo(msg + " (" + i + " of " + maxRetryTimes + ")");
                    } else {
                        context.logInfo(msg);
                    }
                    try {
                        // The check and initializeJMS run under the reconnect lock, so
                        // stopReconnection waits for an attempt in progress to finish.
                        synchronized (reconnect) {
                            if (reconnect) {
                                context.logInfo(MsgHandler.getString("3660", "JMS Listener Module - trying to connect..."));
                                initializeJMS();
                                context.logInfo(MsgHandler.getString("3661", "JMS Listener Module - connected!"));
                                break;
                            } else {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // in case the maximum amount of retries is achieved,
                        // then we close the connection in order to release
                        // it totally.
                        if (!isUnlimited && (i >= maxRetryTimes)) {
                            context.logWarning(MsgHandler.getString("3707", 
                            	"Failed to connect JMS server. Already reached max-retry."));
                            // closeConnection releases this thread through
                            // releaseListenerConnectionThread and marks the listener stopped; a
                            // later startListener starts again from attempt 1.
                            closeConnection();
                            break;
                        }
                        try {
                            context.logInfo(MessageFormat.format(
                                    MsgHandler.getString("3662", "Caught Exception: {0}. Waiting to connect again."), e
                                            .toString()));
                            Thread.sleep(retryInterval);
                        } catch (InterruptedException x) {
                        }
                    }
                }
            } finally {
                // Clears connectionThread when the loop ends, connected or not, so startListener
                // can start a new attempt later.
                releaseListenerConnectionThread();
            }

        }

        /**
         * Only stops future attempts; an initializeJMS call already running is not interrupted.
         */
        public void stopReconnection() {
            synchronized (reconnect) {
                reconnect = new Boolean(false);
            }
        }
    }

}
