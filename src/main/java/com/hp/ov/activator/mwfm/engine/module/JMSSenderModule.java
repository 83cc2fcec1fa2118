/*
 * Sends byte payloads as JMS text messages to a destination looked up through JNDI and, in
 * fault-tolerant mode, keeps failed payloads so they can be delivered later. Configuration arrives
 * through string setters, and init checks the mandatory values, decrypts the password and starts
 * the sender. One JMS connection, session and producer are shared by every sending thread under
 * the sem lock, and a failed send closes them so that the next send reconnects with bounded
 * retries. A failed payload is kept either as a file in a pending directory or as a
 * DATABASE_MESSAGE row. A background thread running run() waits on sem for those, then resends
 * each one until it succeeds or shutdown is requested. Suspend and resume gate work through
 * waitObject, and shutdown waits for the threads registered in activeThreads before closing the
 * JMS objects.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.activator.util.WFDBSequenceException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JMSSenderModule extends WorkflowManagerModule implements SenderModule, Runnable {
	
	// configuration
	
	private final String CONNECTION_FACTORY_NAME = "connection_factory_name";
	/**
	 * Parameter names, used only in validation messages; each one matches the suffix of its
	 * setter, for example jms_destination and setJms_destination.
	 */
	private final String JMS_DESTINATION = "jms_destination";
	private final String RETRY_INTERVAL = "retry_interval";
	private final String MAX_RETRY = "max_retry";
	
	private static final String FAULT_TOLERANT = "fault_tolerant";
	private static final String SLEEP_TIME = "sleep_time";
	private static final String PENDING_MESSAGE_DIRECTORY = "pending_message_directory";

	private static final String READ_MESSAGE_FROM_DB = "read_message_from_db";

	private static final String SENDMESSAGE_SLEEPINTERVAL = "sendmessage_sleepinterval";
	private static final String READMESSAGE_SLEEPINTERVAL = "readmessage_sleepinterval";
	private static final String TAKEOVERMESSAGE_SLEEPINTERVAL = "takeovermessage_sleepinterval";

	public static final String MAX_THREADS = "max_threads";
	public static final String MIN_THREADS = "min_threads";

	public static final String WRITE_MESSAGE_TO_DB = "write_message_to_db";

	private final String USERNAME = "username";
	private final String PASSWORD = "password";

	private static final String TRUE = "true";
	/**
	 * Pause in milliseconds between resend attempts in tryToSendMessageUntilSuccessOrShutdown,
	 * unless setSleep_time replaces it.
	 */
	private static final long DEFAULT_SLEEP_TIME = 30000;

	private static final String DEFAULT_PENDING_MESSAGES_DIR = "pending_messages";

	private String connection_factory_name = null;
	private String jms_destination = null;
	/**
	 * Milliseconds between connection attempts in startJMSConnection, and the pause before
	 * restarting in reStartSender.
	 */
	private int retryInterval = 5000;
	/**
	 * Total number of connection attempts, not extra retries: with 3, startJMSConnection tries
	 * three times and then throws.
	 */
	private int maxRetryTimes = 3;
	
	/**
	 * Chooses where failed payloads are kept and which store run() drains: true uses
	 * DATABASE_MESSAGE rows, false uses files in pendingMsgDir. takeover only acts when this is
	 * true.
	 */
	private boolean readMessageFromDb = true;
	/**
	 * Waits in milliseconds; the default 0 skips the pauses in sendMessage(long) and
	 * takeoverMesagesFromDb.
	 */
	private long sendMessageSleepInterval;
	private long readMessageSleepInterval;
	private long takeoverMessageSleepInterval;

	/**
	 * When false, no pending-message thread is started and any failed send is thrown back to the
	 * caller as a WFException.
	 */
	private boolean bFaultTolerant = false;



	// mainly used as a semaphore
	private Object sem = new Object[0];
	
	/**
	 * A relative name is resolved under context.getMwfmVar() in startSender; an absolute one is
	 * used as is.
	 */
	private String pendingMsgDirName = DEFAULT_PENDING_MESSAGES_DIR;
	private File pendingMsgDir;
	private long sleepTime = DEFAULT_SLEEP_TIME;

	// JMS objects.
	private Context jndiContext = null;
	/**
	 * Created in order by initializeJMS and released by close(); all sending threads share them,
	 * which is why sending and reconnecting run under sem.
	 */
	private ConnectionFactory connectionFactory = null;
	private Connection jmsConnection = null;
	private Session jmsSession = null;
	private Destination jmsDestination = null;
	private MessageProducer messageProducer = null;

	/**
	 * Runs run(); only created in fault-tolerant mode, and isActive reports whether it is alive.
	 */
	private Thread pendingMessageThread = null;

	private boolean shutdown = false;
	/**
	 * True only after initializeJMS completes every step; close() resets it, so the next
	 * sendMessage reconnects first.
	 */
	private boolean isConnected = false;

	// thread manipulation
	private HashMap<String, Thread> activeThreads;
	/**
	 * Suspend gate: run() and tryToSendMessageUntilSuccessOrShutdown wait on it while isSuspended,
	 * and resume() or shutdown() wake them with notifyAll.
	 */
	private Object waitObject = new Object();
	
	private String username = null;
	private String password = null;
	/**
	 * The configured password as given; init decrypts it into password, which is used for both
	 * JNDI and the JMS connection.
	 */
	private String encryptedPassword;
	
	private final String INITIAL_CONTEXT_FACTORY = "jndi_initial_context_factory";
	private final String URL_PKG_PREFIXES = "jndi_url_pkg_prefixes";
	private final String JNDI_URL = "jndi_url";
	
	private String initialContextFactory;
	private String urlPkgPrefixes;
	private String jndiURL;
	
	/**
	 * Provider URL built by initializeJMS, kept for the success log in sendMessage.
	 */
	String url = null;

	@SuppressWarnings("unchecked")
	@Override
	public void init(HashMap params) throws WFConfigException, WFException {
		// The checks below read fields filled by the setters, so those values must be in place by
		// the time super.init returns.
		super.init(params);
		// mandatory params
		if (jndiURL == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), JNDI_URL));
		}
		if (connection_factory_name == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), CONNECTION_FACTORY_NAME));
		}
		if (jms_destination == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), JMS_DESTINATION));
		}
		if (initialContextFactory == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), INITIAL_CONTEXT_FACTORY));
		}
		if (username == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), USERNAME));
		}
		if (encryptedPassword == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), PASSWORD));
		}
		
		try{
			// A decryption failure becomes a WFConfigException with the cause attached, so init
			// stops before the sender is started.
			password = EncryptDecryptCore.decrypt(encryptedPassword);		
		}catch(EncryptDecryptException e){
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2941", "Error trying to decrypt the passwords specified. The exception message is -{0}"), e.getMessage()),e);       
		}
        
		context.logInfo("Loading JMS Sender Module");
		context.logInfo(MessageFormat.format("JNDI URL: {0}", jndiURL));
		context.logInfo(MessageFormat.format("destination: {0}", jms_destination));
		context.logInfo(MessageFormat.format("retry interval: {0} ms", retryInterval));
		context.logInfo(MessageFormat.format("connection factory: {0}", connection_factory_name));

        // Runs last, after every mandatory value has been checked and the password decrypted.
        startSender();
	}
	

	/**
	 *  Run whenever the object is started.
	 */
	public void startSender() {

		// A fresh map on every start, so reStartSender begins with no registered threads.
		activeThreads = new HashMap<String, Thread>();

		if (bFaultTolerant) {
			//
			// the thread to go through the files saved in the saved message directory
			//
			pendingMsgDir = new File(pendingMsgDirName);
			// Example: the default name pending_messages becomes a pending_messages directory
			// under context.getMwfmVar().
			if (!pendingMsgDir.isAbsolute()) {
				pendingMsgDir = new File(context.getMwfmVar(), pendingMsgDirName);
			}

			// The result of mkdirs is not checked; an existing directory is fine, since
			// getPendingMessageFiles only lists it.
			pendingMsgDir.mkdirs();
			
			// The thread is named after the module and runs run(), which connects first and then
			// drains the pending store.
			pendingMessageThread = new Thread(this, context.getModuleName() + " thread");
			pendingMessageThread.start();
		}
	}

	/**
	 * Start a JMS connection. Tries to connect again until maxRetryTimes is
	 * reached.
	 *
	 * @throws Exception
	 */
	private void startJMSConnection() throws Exception {

		int attempts = 0;

		while (true) {

			context.logInfo("JMS Sender Module - trying to connect...");

			// Example with maxRetryTimes 3: attempts 1 and 2 fail, close() releases what was
			// opened, and the thread sleeps retryInterval each time; attempt 3 fails and its
			// exception is rethrown. With 0 or 1, the first failure is rethrown at once.
			attempts++;

			try {
				initializeJMS();
				context.logInfo("JMS Sender Module - connected!");
				break;
			} catch (Exception e) {
				// release whatever the failed attempt opened
				close();
				// failed, need to retry
				if (attempts < maxRetryTimes) {
					// wait to attempt connection again
					try {
						context.logInfo(MessageFormat.format("Caught Exception: {0}. Waiting to connect again.",
								new Object[] { e.toString() }));
						// An interrupt only cuts this pause short; the loop still makes the next
						// attempt.
						Thread.sleep(retryInterval);
					} catch (InterruptedException ie) {
						// ignore
					}
				} else {
					context.logWarning("Failed to connect JMS provider. Already reached max-retry");
					// The last failure is rethrown after logging; in sendMessage it ends up in the
					// catch block, where the payload is stored or the error is rethrown.
					throw e;
				}

			}

		}
	}

	/**
	 * Method to wrap the JMS connection initialization process.
	 *
	 * @throws NamingException
	 * @throws JMSException
	 */
	private void initializeJMS() throws NamingException, JMSException {

		// Initializes the JNDI InitialContext.

		Hashtable<String, String> ht = new Hashtable<String, String>();
		// JNDI environment: factory class, optional package prefixes, and credentials for the same
		// user that later opens the JMS connection.
		ht.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
		if (urlPkgPrefixes != null) {
			ht.put(Context.URL_PKG_PREFIXES, urlPkgPrefixes);
		}
		ht.put(Context.SECURITY_PRINCIPAL, username);
		ht.put(Context.SECURITY_CREDENTIALS, password);

		// A trailing slash is always added: a configured value abc becomes abc/.
		url = jndiURL + "/";

		ht.put(Context.PROVIDER_URL, url);

		context.logInfo(MessageFormat.format("Using JNDI URL: {0}", url));

		// Attempts to create the context.

		try {
			// Nothing else is open yet, so a failure here only needs to be logged and rethrown.
			jndiContext = new InitialContext(ht);
		} catch (NamingException e) {
			context.logError(MessageFormat.format("JNDI context could not be created: {0}", new Object[] { e.toString()}));
			throw e;
		}

		// Attempts to initialize the connection factory.

		try {
			connectionFactory = (ConnectionFactory) jndiContext.lookup(connection_factory_name);
		} catch (NamingException e) {
			context.logError(MessageFormat.format("JNDI lookup failed: {0}", e.toString()));
			// The context is closed before rethrowing; startJMSConnection then calls close(),
			// which closes it again and logs any error.
			jndiContext.close();
			throw e;
		}

		// Opens the JMS connection.

		try {
			jmsConnection = connectionFactory.createConnection(username, password);
			// The listener runs when the provider reports a connection problem; it marks the
			// module disconnected so the next send reconnects.
			jmsConnection.setExceptionListener(new ExceptionListener() {

				public void onException(JMSException jmse) {
					context.logWarning("Exception occurred. Try to close connection...");
					
					// we don't need to close the jmsConnection again, so remove exception listener
					try {
						// The listener is removed before close(), so closing the connection does
						// not trigger this handler again.
						jmsConnection.setExceptionListener(null);
					} catch (JMSException e1) {
						// ignore
					}
					close();
				}

			});
		} catch (JMSException e) {
			context.logError(MessageFormat.format("JMS connection could not be created: {0}", e.toString()));
			throw e;
		}

		// Initializes the JMS Session.

		try {
			// Non-transacted with AUTO_ACKNOWLEDGE, so each send takes effect without a commit.
			jmsSession = jmsConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		} catch (JMSException e) {
			context.logError(MessageFormat.format("JMS session could not be created: {0}", e.toString()));
			throw e;
		}

		// Initializes the JMS destination.

		try {
			// The destination comes from the same JNDI context as the factory, under the
			// configured jms_destination name.
			jmsDestination = (Destination) jndiContext.lookup(jms_destination);
		} catch (NamingException e) {
			context.logError(MessageFormat.format("failed to look up destination: {0}", e.toString()));
			throw e;
		}

		// Creates the JMS message producer.

		try {
			messageProducer = jmsSession.createProducer(jmsDestination);
		} catch (JMSException e) {
			context.logError(MessageFormat.format("failed to create message sender: {0}", e.toString()));
			throw e;
		}

		// is connected to JMS provider.
		isConnected = true;
	}

	/**
	 * Run the thread. Try to connect and send the pending messages.
	 */
	@Override
	public void run()
	{
		context.logInfo(MessageFormat.format("{0} starting", Thread.currentThread()));

		//
		// This code is only used to send pending messages
		//
		
		/*
		 * Connect to the jms provider
		 */

		try {
			// A failure is ignored and isConnected stays false; the first sendMessage call will
			// try to connect again.
			startJMSConnection();
		} catch (Exception e) {
			// ignore; sending a message connects again when not connected
		}

		// Each pass waits out any suspension, registers this thread, drains one batch from the
		// pending store and unregisters, until shutdown is set.
		while (!shutdown) {

			String name = Thread.currentThread().getName();

			try {

				synchronized (waitObject) {
					// A single wait with no recheck: notifyAll from resume() or shutdown() lets
					// the pass continue, and an interrupt is only logged.
					if (isSuspended) {
						try {
							waitObject.wait();
						} catch (InterruptedException ee) {
							context.logError("Exception while waiting in the run() call, before reading the message!");
						}
					}
				}

				//
				// On long running operations, check that it is appropriate to continue.
				// If the module were suspended, it would have not been able to start
				// an execution thread (document will wait on NEW state). But there might
				// be leftover pending jobs to be dealt with, therefore the checks inside
				// the calls below
				//

				synchronized (activeThreads) {
					// While registered, shutdown() keeps polling and does not close the JMS
					// objects, so this batch is not cut off mid-send.
					activeThreads.put(name, Thread.currentThread());
				}

                // File mode: getPendingMessageFiles blocks until at least one file exists or
                // shutdown is set.
                if (!readMessageFromDb) {
				// if we don't have files, wait to be signaled and try again

				File[] files = getPendingMessageFiles();
				// list files, read file contents as bytes, send message,
				// delete file

				for (int i = 0; !shutdown && i < files.length; i++) {
					// The loop checks shutdown before each file, so files not yet handled stay on
					// disk for the next start.
					byte[] contents = readFile(files[i]);
					if (contents == null) {
						context.logError(MessageFormat.format("Error in reading file: {0}.", new Object[] { files[i].getName() }));
						continue;
					}
					// we delete the file _only_ if we successfully send the
					// message.
					// if anything goes wrong, the file will remain in disk
					// and later be resent.
					if (tryToSendMessageUntilSuccessOrShutdown(contents)) {
						// Only a successful send removes the file; a false result means shutdown
						// came first, and the file stays on disk.
						files[i].delete();
					}

				}

                } else {
                    // read pending messages from db and try to send the message.
                    DatabaseMessagesDescriptor[] fromDB = getPendingMessages();
                    // Returns only after each message has been sent or shutdown has been set.
                    sendPendingMessages(fromDB);

                    // now that messages have been sent, delete the
					// entries from the database
					if (fromDB != null && fromDB.length > 0) {
						// Every entry read in this batch is passed for deletion by message id.
						deleteMessagesFromDB(fromDB);
					}

                }

			} finally {
				synchronized (activeThreads) {
					// Unregistering in finally keeps an exception from leaving shutdown() polling
					// a map that never empties.
					activeThreads.remove(name);
				}
			}
		}

		context.logInfo(MessageFormat.format(MsgHandler.getString("1229", "{0} gracefully shutting down"), new Object[] { Thread.currentThread() }));
	}

	public void reStartSender() {
		// shutdown() waits for active threads and closes JMS; after a retryInterval pause the flag
		// is cleared and startSender creates a new thread map and a new pending thread.
		shutdown();

		try {
			context.logInfo("Sender shutting down and waiting to restart.");
			Thread.sleep(retryInterval);
		} catch (InterruptedException e) {
			// do nothing
		}

		shutdown = false;
		startSender();
	}

	public void stopSender() {
		// Stops without restarting; the flag stays set, so every loop in this module ends.
		shutdown();

		context.logInfo("stop JMS sender");
	}

	@Override
	public void sendMessage(byte[] body) throws IOException, WFException {

        context.logDebug("handling request to send message");

        try {
			// enqueue is true, so in fault-tolerant mode a failure stores the payload instead of
			// throwing.
			sendMessage(body, true);
		} catch (JMSException e) {
			// Only JMSException is wrapped here; IOException and WFException reach the caller
			// unchanged.
			throw new WFException(MessageFormat.format(MsgHandler.getString("2956", "JMS Exception when sending message by {0} : {1}"), context
					.getModuleName(), e), e);
		}
	}

	private void sendMessage(byte[] body, boolean enqueue) throws IOException, JMSException, WFException {

		// The thread name is the key in activeThreads, so two threads with the same name would
		// share one entry.
		String name = Thread.currentThread().getName();

		// The try covers reconnecting as well as sending, so running out of connection attempts is
		// handled like a failed send.
		try {
			// The session and producer are shared, so connecting and sending are serialized.
			synchronized (sem) {
				// in case the sender is not connected to the provider, retry
				// connection
				if (!isConnected) {
					context.logInfo("Sender lost connection to JMS server. Connecting again.");
					startJMSConnection();
				}

				TextMessage message = null;

				synchronized (activeThreads) {
					// Registered only after sem is acquired, so shutdown() waits for a send that
					// is already under way.
					activeThreads.put(name, Thread.currentThread());
				}

				// The bytes are decoded with the platform default charset, and the resulting
				// string is the message text.
				message = jmsSession.createTextMessage(new String(body));

				messageProducer.send(message);
			}

			context.logInfo("successfully sent message to JMS provider:" + url + "/" + jmsDestination);
		} catch (Exception e) {

			// Close the JMS connection, so that the next attempt connects again.
			synchronized (sem) {
				// Closing under sem keeps another thread from sending on objects that are being
				// closed; the next send sees isConnected false and reconnects.
				if (isConnected) {
					close();
				}
			}

			// pending messages being resent are not stored again
			if (bFaultTolerant && enqueue) {
				// enqueue is false on the resend path, so payloads already pending are never
				// stored a second time.
				if (!readMessageFromDb) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("1551", "enqueueing message to send later: {0}"), e.toString()));
					// Writes a new file in pendingMsgDir and wakes the pending thread; an
					// IOException from the write reaches the caller.
					_enqueue(body);
				} else {

					synchronized (sem) {
						context.logWarning(MessageFormat.format(MsgHandler.getString("2249", "Storing message in DATABASE_MESSAGE table to send later: {0}"), e.toString()));

						// saving de message into the database...

                        java.sql.Connection sysConn = null;
                        try {
                            // The connection is opened without autocommit; storeUnsentMessage
                            // commits the new row itself.
                            sysConn = DBUtils.getSystemDBConnection(false);
                            storeUnsentMessage(sysConn, body);
                            // Wakes the pending thread if it is waiting in getPendingMessages, so
                            // it reads the new row.
                            sem.notify();
                        } catch (WFConnectivityException e1) {
                            // Losing the database becomes a WFRetryException and a sequence error
                            // becomes a WFException; either way the payload is neither sent nor
                            // stored.
                            throw new WFRetryException(e1.getMessage(), e1);
                        } catch (WFDBSequenceException e2) {
                            throw new WFException(e2.getMessage(), e2);
                        } finally {
                            if (null != sysConn) {
                                // Released in finally, whether the store succeeded or failed.
                                DBUtils.releaseSystemDBConnection(sysConn);
                            }
                        }
					}
				}

			} else {

				// Reached when not fault tolerant, or on the resend path;
				// tryToSendMessageUntilSuccessOrShutdown catches this WFException and retries.
				throw new WFException(MessageFormat.format(MsgHandler.getString("2957", "Error sending message to JMS destination {0}"), e), e);
			}

		} finally {
			synchronized (activeThreads) {
				// Unregistered in finally, so shutdown() is not held up by a send that has failed.
				activeThreads.remove(name);
			}
		}
	}

    private void storeUnsentMessage(java.sql.Connection sysConn, byte[] messageData) throws WFConnectivityException, WFDBException, WFDBSequenceException, IOException {

        // The row records this host's name and this module's name, the same pair
        // getPendingMessages queries, so the local pending thread finds it.
        DatabaseMessagesDescriptor desc = new DatabaseMessagesDescriptor(0, messageData, WorkflowManagerUtils.getHostName(), null, context.getModuleName(), 0, null);

        // call store on databasemessagebean
        try {
            DatabaseMessageBean.writeDataToDb(sysConn, desc, 0);
            // The commit is required because the caller opened the connection with autocommit off.
            sysConn.commit();
        } catch (SQLException e) {
            // A lost connection becomes WFConnectivityException, which the caller maps to a retry;
            // any other SQL error becomes WFDBException.
            if ( DBUtils.isDBConnectionFailure(e) ) {
                throw new WFConnectivityException ( MessageFormat.format(
                                MsgHandler.getString("2250", "Could not store unsent message in new row in the table DATABASE_MESSAGE because DB Connectivity lost: {0}"),
                                e.getMessage() ) );
            } else {
                String msg = MessageFormat.format(
                                MsgHandler.getString("2251", "Could not store unsent message in new row in the table DATABASE_MESSAGE : {0}"),
                                new Object[] { e.getMessage() } );
                throw new WFDBException( msg );
            }
        }

    }

    /**
	 * Sends a message stored in the DATABASE_MESSAGE table.
	 *
	 * @param msgId ID of known entry in DATABASE_MESSAGE table
	 */
	@Override
	public void sendMessage(long msgId) throws WFException
	{

        java.sql.Connection conn = null;

        byte[] buf = null;

        try {


            // The wait is on a new local object that nothing notifies, so it acts as a sleep of
            // readMessageSleepInterval milliseconds, and an interrupt ends it early without
            // notice.
            if (readMessageSleepInterval > 0) {
                context.logInfo(MessageFormat.format(
                        MsgHandler.getString("2958", "Attempting to retrieve message to be sent by JMS sender module {0}"),
                        new Object[] { context.getModuleName() } ));

                // wait some time before retrieving message if sleep interval is given
                Object syncObj = new Object();
                try {
                    synchronized (syncObj) {
                        syncObj.wait(readMessageSleepInterval);
                    }
                } catch (InterruptedException e) {
                }
            }

            // Autocommit is on because this connection is only used to read the row.
            conn = DBUtils.getSystemDBConnection(true); // autocommit


            // read data from database
            buf = retrieveMessage(conn, msgId);

            // retrieveMessage returns null only when no row has this message id.
            if (buf == null) {
                throw new WFException( MessageFormat.format(
                        MsgHandler.getString("1561", "Error when retrieving the message, message id {0} does not exist in DATABASE_MESSAGE table"),
                        msgId));
            }


            // Same timed wait as above, using sendMessageSleepInterval; afterwards the payload
            // goes to sendMessage(buf, true), so a failure can be stored again as a new pending
            // message.
            if (sendMessageSleepInterval > 0) {
                context.logInfo(MessageFormat.format(
                        MsgHandler.getString("2959", "Attempting to send message over JMS by JMS sender module {0}"),
                        new Object[] { context.getModuleName() } ));

                // wait some time before sending message if sleep interval is given
                Object syncObj = new Object();
                try {
                    synchronized (syncObj) {
                        syncObj.wait(sendMessageSleepInterval);
                    }
                } catch (InterruptedException e) {
                }
            }


            // send response to destination as configured
            sendMessage(buf, true);


        } catch (IOException e) {
            // IOException and JMSException both become a WFException carrying the message id; the
            // original exception is not attached as the cause.
            throw new WFException( MessageFormat.format(
                    MsgHandler.getString("2960", "Unexpected error sending message over the JMS for message id {0} : {1}"),
                    msgId, e.getMessage()) );

        } catch (JMSException e) {
            throw new WFException( MessageFormat.format(
                    MsgHandler.getString("2960", "Unexpected error sending message over the JMS for message id {0} : {1}"),
                    msgId, e.getMessage()) );

        } catch ( WFConnectivityException e1 ) {
            // Connectivity loss from opening the connection or reading the row becomes a
            // WFRetryException; a WFDBException from retrieveMessage passes through unchanged.
            throw new WFRetryException(e1.getMessage(), e1);
        } finally {
            if (null != conn) {
                // The connection stays held through the send wait and the send itself, and is
                // released only here.
                DBUtils.releaseSystemDBConnection(conn);
            }
        }

    }

    private byte[] retrieveMessage(java.sql.Connection conn, long msgId ) throws WFConnectivityException, WFDBException {

        DatabaseMessagesDescriptor msgDesc = null;
        byte[] data = null;

        try {
            // If no row has this id the descriptor is null, data stays null, and the caller
            // reports the missing id.
            msgDesc = DatabaseMessageBean.getDBMsgByMessageId(conn, msgId, null);
            if (msgDesc != null) {
                // A row stored in object form is treated as a String and turned into bytes with
                // the platform default charset; otherwise the raw byte column is used.
                if (msgDesc.getMessageIsObject()) {
                    String dbMessageAsStr = (String)msgDesc.getMessageObject();
                    data = dbMessageAsStr.getBytes();
                } else {
                    data = msgDesc.getDatabaseMessage();
                }
            }

        } catch (SQLException e) {
            // The same split as in storeUnsentMessage: connection failure becomes
            // WFConnectivityException, anything else becomes WFDBException.
            if ( DBUtils.isDBConnectionFailure(e) ) {
                throw new WFConnectivityException ( MessageFormat.format(
                                MsgHandler.getString("1564", "Could not retrieve mesage for message id {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"),
                                msgId, e.getMessage() ) );
            } else {
                String msg = MessageFormat.format(
                                MsgHandler.getString("1565", "Could not retrieve mesage for message id {0} from the table DATABASE_MESSAGE : {1}"),
                                new Object[] { msgId, e.getMessage() } );
                throw new WFDBException( msg );
            }
        } catch (ClassNotFoundException e1) {
            // ClassNotFoundException and IOException from reading the row are reported with the
            // same message as other database errors.
            throw new WFDBException( MessageFormat.format(
                            MsgHandler.getString("1565", "Could not retrieve mesage for message id {0} from the table DATABASE_MESSAGE : {1}"),
                            new Object[] { msgId, e1.getMessage() } ) );
        } catch (IOException e2) {
            throw new WFDBException( MessageFormat.format(
                            MsgHandler.getString("1565", "Could not retrieve mesage for message id {0} from the table DATABASE_MESSAGE : {1}"),
                            new Object[] { msgId, e2.getMessage() } ) );
        }

        return data;

    }

	private void _enqueue(byte[] data) throws IOException {

		// Holding sem serializes name selection and file creation among writers, and allows
		// sem.notify to be called.
		synchronized (sem) {
			BufferedOutputStream fos = null;
			FileOutputStream stream = null;

			try {
				try {
					// The file name is the current time in milliseconds, moved on past any name
					// already in use.
					long stamp = System.currentTimeMillis();
					// The name is the current millisecond; if files named 5000 and 5001 already
					// exist, the loop moves on to 5002.
					while (new File(pendingMsgDir, stamp + "").exists()) {
						stamp++;
					}
					fos = new BufferedOutputStream((stream = new FileOutputStream(new File(pendingMsgDir, stamp
							+ ""))));
					fos.write(data);
					fos.flush();
					// Syncing to disk before notifying means the pending thread is only woken once
					// the payload has been written to disk.
					stream.getFD().sync();
					// only notify of writing to file. if we just put data in
					// memory, we can lose the stuff if goes down
					sem.notify();
				} catch (IOException e) {
					context.logError(MessageFormat.format(MsgHandler.getString("2961", "error writing file in JMSSenderModule: {0}"), e));
					throw e;
				}
			} finally {
				try {
					if (fos != null) {
						// Closing the buffered stream also closes the underlying file stream;
						// errors while closing are ignored.
						fos.close();
					}
				} catch (Exception e) {
					// can't help it
				}
			}
		}

	}

	private void deleteMessagesFromDB(DatabaseMessagesDescriptor[] msgArray) {

		boolean done = false;

        java.sql.Connection conn = null;

        // Retries until the delete commits or shutdown is set; connectivity failures retry
        // immediately, with no pause.
        while (!done && !isShutdown()) {
			try {
                conn = DBUtils.getSystemDBConnection(false);
				DatabaseMessageBean.deleteDBMsgByMessageId(conn, msgArray);
				// done is set before the commit, so an SQLException from the commit also ends the
				// loop.
				done = true;
                conn.commit();
            } catch ( WFConnectivityException e1 ) {
                context.logInfo(MessageFormat.format(
                        MsgHandler.getString("2962", "Error deleteing messages by module name {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"),
                        new Object[] { context.getModuleName(), e1.getMessage() } ));
            } catch (SQLException e) {
				// Connection failures are logged at info level and retried; other SQL errors are
				// logged as errors and end the loop, leaving the rows in place.
				if ( DBUtils.isDBConnectionFailure(e) ) {
					//
					// we don't want to display this to the administrators every time (there will be a
					// large number of them)
					// but this does inform them that the engine is waiting for a connection to come back
					// and send messages
					//
					context.logInfo(MessageFormat.format(
							MsgHandler.getString("2963", "Error deleting messages by module name {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"),
							new Object[] { context.getModuleName(), e.getMessage() } ));
				} else {
					context.logError(MessageFormat.format(
							MsgHandler.getString("2964", "Error deleting messages by module name {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] { context.getModuleName(), e.getMessage() } ));
					done = true;
				}
			} finally {
                if (null != conn) {
                    // Reset to null so that a later iteration whose connect attempt fails does not
                    // release this connection a second time.
                    DBUtils.releaseSystemDBConnection(conn);
                    conn = null;
                }
            }
		}

	}


	// get the messages in DB for this host and module name
	private DatabaseMessagesDescriptor[] getPendingMessages() {
		DatabaseMessagesDescriptor[] fromDB = null;

        java.sql.Connection conn = null;

		synchronized (sem) {
			// Holds sem while querying, and loops until a non-empty batch arrives or shutdown is
			// set.
			while (!shutdown && (fromDB == null || (fromDB != null && fromDB.length == 0)) ) {

				try {
					// The query selects rows for this host name and this module name; the
					// connection uses autocommit, since it only reads.
					conn = DBUtils.getSystemDBConnection(true);
					fromDB = DatabaseMessageBean.getDBMsgByHostNameAndModName(conn, WorkflowManagerUtils.getHostName(), context.getModuleName(), true, null);
                } catch ( WFConnectivityException e1 ) {
                    context.logError(MessageFormat.format(
                            MsgHandler.getString("1555", "Error recovering messages for module name {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"),
                            new Object[] { context.getModuleName(), e1.getMessage()} ));
				} catch (SQLException e) {
					if ( DBUtils.isDBConnectionFailure(e) ) {
						context.logError(MessageFormat.format(
								MsgHandler.getString("1555", "Error recovering messages for module name {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"),
								new Object[] { context.getModuleName(), e.getMessage()} ));
					} else {
						context.logError(MessageFormat.format(
								MsgHandler.getString("1556", "Error recovering messages for module name {0} from the table DATABASE_MESSAGE : {1}"),
								new Object[] { context.getModuleName(), e.getMessage()} ));
					}
				} catch (IOException e) {
					context.logError(MessageFormat.format(
							MsgHandler.getString("1556", "Error recovering messages for module name {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] { context.getModuleName(), e.getMessage()} ));
				} catch (ClassNotFoundException e) {
					context.logError(MessageFormat.format(
							MsgHandler.getString("1556", "Error recovering messages for module name {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] { context.getModuleName(), e.getMessage()} ));
				} finally {
		            if (null != conn) {
		                DBUtils.releaseSystemDBConnection(conn);
		                conn = null;
                    }
                }


				// An empty result and a failed query both lead to a wait, which releases sem. It
				// ends on a notify from a stored payload or a takeover, or on the interrupt from
				// shutdown(), not on a timer.
				if (fromDB == null || (fromDB != null && fromDB.length == 0)) {
					context.logDebug2(Thread.currentThread() + " waiting for pending messages to send");

					try {
						sem.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}

		// On shutdown this can be null or empty; run() and sendPendingMessages both check for
		// null.
		return fromDB;
	}


	private void sendPendingMessages(DatabaseMessagesDescriptor[] msgArray) {

		//
		// sends the messages; they are deleted from DB by the caller
		//

		long msgId = 0;

		// A null array sends nothing.
		if (msgArray != null) {

			for (int i = 0; i < msgArray.length; i++) {

				msgId = msgArray[i].getMessageId();

				// Only the raw byte column is read here; descriptors whose bytes are null are
				// skipped.
				byte[] data = msgArray[i].getDatabaseMessage();

				if (data != null) {
					// Blocks until this payload is sent or shutdown is set, then moves on to the
					// next one.
					tryToSendMessageUntilSuccessOrShutdown (data);
                }
            }

        }

	}



	private File[] getPendingMessageFiles() {

		File[] files = null;

		synchronized (sem) {
			// Holds sem while listing and waits on it while the directory is empty, until a file
			// appears or shutdown is set.
			while (!shutdown && (files == null || (files != null && files.length == 0))) {
				// listFiles gives no guaranteed order, so files are not necessarily resent in name
				// order.
				files = pendingMsgDir.listFiles();

				if (files.length == 0) {
					context.logDebug2(Thread.currentThread() + " waiting for pending messages to send");

					try {
						// Woken by the notify in _enqueue, or by the interrupt from shutdown().
						sem.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}
		return files;
	}

	private byte[] readFile(File file) {
		FileInputStream fis = null;

		try {
			// A file that has vanished returns null; run() logs this and skips it.
			fis = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}

		// The buffer is sized from the file length at this moment, cast to int.
		byte[] contents = new byte[(int) file.length()];
		try {
			// A single read call is used to fill the buffer; an IOException is logged and returns
			// null, so the file is skipped for this pass.
			fis.read(contents, 0, contents.length);
		} catch (IOException e) {
			context.logError(MessageFormat.format(MsgHandler.getString("1558", "error reading pending message file: {0}"), e.toString()));
			return null;
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
		return contents;
	}

	private boolean tryToSendMessageUntilSuccessOrShutdown(byte[] contents)
	{
		boolean messageSent = false;
		// Tries until sent or shutdown, with the same suspend gate as run() before each attempt.
		while (!shutdown) {

			try {

				synchronized (waitObject) {
					if (isSuspended) {
						try {
							waitObject.wait();
						} catch (InterruptedException ee) {
							context
									.logError("Exception while waiting in the run() call, before reading the message!");
						}
					}
				}

				//
				// On long running operations, check that it is appropriate to continue.
				// If the module were suspended, it would have not been able to start
				// and execution thread (document will wait on NEW state). But there might
				// be leftover pending jobs to be dealt with, therefore the checks inside
				// the calls below
				//
				synchronized (sem) {
					// sem is reentrant, so sendMessage can take it again; enqueue false makes a
					// failure throw here instead of storing the payload again.
					sendMessage(contents, false);
				}
				messageSent = true;
				break;
			} catch (IOException e) {
				// Each failure is logged and followed by a sleepTime pause: with the default 30000
				// ms, three failures add about 90 seconds before the fourth attempt. An interrupt
				// ends the pause early.
				context
						.logWarning(MessageFormat.format(MsgHandler.getString("1559", "could not send message: {0} retrying later..."),
								e.toString()));
				context.logDebug2(Thread.currentThread() + " about to sleep for " + sleepTime + " ms...");

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					// do nothing
				}
			} catch (JMSException e) {
				context
						.logWarning(MessageFormat.format(MsgHandler.getString("1559", "could not send message: {0} retrying later..."),
								e.toString()));
				context.logDebug2(Thread.currentThread() + " about to sleep for " + sleepTime + " ms...");

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					// do nothing
				}
			} catch (WFException e) {
				context
						.logWarning(MessageFormat.format(MsgHandler.getString("1559", "could not send message: {0} retrying later..."),
								e.toString()));
				context.logDebug2(Thread.currentThread() + " about to sleep for " + sleepTime + " ms...");

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					// do nothing
				}
			}

		}
		// False only when shutdown was set before any attempt succeeded.
		return messageSent;
	}
	
	@Override
	public void shutdown() {

		// Seen by every loop in the module: run, the resend loop, the queue waits and the database
		// retry loops.
		shutdown = true;

		synchronized (waitObject) {
			// Releases any thread parked on the suspend gate so it can see the flag.
			waitObject.notifyAll();
		}

		if (bFaultTolerant) {
			synchronized (sem) {
				// The interrupt ends a sem.wait or a resend sleep in the pending thread; a waiting
				// thread resumes only after this block releases sem.
				pendingMessageThread.interrupt();
			}
		}

		// wait(500) releases the activeThreads lock so registered threads can remove themselves.
		// Nothing here notifies activeThreads, so each wait lasts its full 500 ms, and the loop
		// ends only when the map is empty.
		while (true) {
			synchronized (activeThreads) {
				// wait instead of get fast shutdown
				if (activeThreads.size() > 0) {
					try {
						//
						// Check if there is any object left to be notified
						// obj.wait() detaches the object until another thread calls obj.notify()
						// We call wait passing a parameter so the thread is notified back after
						// the given amount of time
						//
						activeThreads.wait(500);
					} catch (InterruptedException e) {
						/*
						 * ignore
						 */
					}
				} else {
					break;
				}
			}
		}

		// close all JMS object
		close();
	}

	@Override
	public void takeover(String failedNodeId) {
		// Takeover only applies in database mode; in file mode the call does nothing.
		if ( readMessageFromDb ) {

		//
		// take over the messages of the failed node, so the local node can deliver them
		//

		takeoverMesagesFromDb(failedNodeId);

    }
    }
    
    /** 
     * Closes the JMS resources.
     */
    private void close() {
		try {
			// Each close is attempted independently; a failure is logged and the remaining objects
			// are still closed.
			if (jmsConnection != null) {
				jmsConnection.close();
			}
		} catch (JMSException e) {
			context.logWarning("Error calling jmsConnection.close(): " + e.toString());
		}

		try {
			if (messageProducer != null) {
				messageProducer.close();
			}
		} catch (JMSException e) {
			context.logWarning("Error calling messageProducer.close(): " + e.toString());
		}
		
		try {
			if (jmsSession != null) {
				jmsSession.close();
			}	
		} catch (JMSException e) {
			context.logWarning("Error calling jmsSession.close(): " + e.toString());
		}

		try {
			if (jndiContext != null) {
				jndiContext.close();
			}
		} catch (NamingException e) {
			context.logWarning("Error calling jndiContext.close(): " + e.toString());
		}

		// Cleared even when a close failed, so the next sendMessage always rebuilds every JMS
		// object.
		isConnected = false;
    }
	
	@Override
	public boolean isActive() {
		// Reports on the pending thread only; without fault tolerance it is never created, so the
		// result is false.
		if (pendingMessageThread != null) {
			return pendingMessageThread.isAlive();
		} else {
			return false;
		}
	}

	/**
	 * Read by the database retry loops so they stop once shutdown() has been called.
	 */
	synchronized boolean isShutdown() {
		return shutdown;
	}
	
	private void takeoverMesagesFromDb(String failedNodeId) {

        java.sql.Connection conn = null;
		
        boolean done = false;
		// The same retry shape as deleteMessagesFromDB: connectivity failures retry, and any other
		// SQL error ends the loop; the optional pause is repeated before every attempt.
		while (!done && !isShutdown()) {
			try {
				if (takeoverMessageSleepInterval > 0) {
					context.logInfo(MessageFormat.format(
						MsgHandler.getString("2965", "Attempting to takeover message marked by JMS sender module {0} of failed node {1}"),
						new Object[] { context.getModuleName(), failedNodeId } ));

					// wait some time before taking over the messages if sleep interval is given
					Object syncObj = new Object();
					try {
						synchronized (syncObj) {
							syncObj.wait(takeoverMessageSleepInterval);
						}
					} catch (InterruptedException e) {
					}
				}

				conn = DBUtils.getSystemDBConnection(false);
				// Passes the failed node id, this module's name and the local host name, and
				// commits, since the connection has autocommit off.
				DatabaseMessageBean.takeoverMessages(conn, failedNodeId, context.getModuleName(), WorkflowManagerUtils.getHostName());
				conn.commit();

				done = true;

				synchronized (sem) {
					// Wakes the pending thread so it queries again and picks up the rows just
					// taken over.
					sem.notify();
				}

            } catch ( WFConnectivityException e1 ) {
				context.logError(MessageFormat.format(
                    MsgHandler.getString("1567", "Error taking over messages of failed node {0} for module name {1} from the table DATABASE_MESSAGE because DB Connectivity lost: {2}"),
                    new Object[] { failedNodeId, context.getModuleName(), e1.getMessage()} ));
			} catch (SQLException e) {
				if ( DBUtils.isDBConnectionFailure(e) ) {
					context.logError(MessageFormat.format(
							MsgHandler.getString("1567", "Error taking over messages of failed node {0} for module name {1} from the table DATABASE_MESSAGE because DB Connectivity lost: {2}"),
							new Object[] { failedNodeId, context.getModuleName(), e.getMessage()} ));
				} else {
					context.logError(MessageFormat.format(
							MsgHandler.getString("1568", "Error taking over messages of failed node {0} for module name {1} from the table DATABASE_MESSAGE : {2}"),
							new Object[] { failedNodeId, context.getModuleName(), e.getMessage()} ));
					done = true;
				}
			} finally {
                if (null != conn) {
                    DBUtils.releaseSystemDBConnection(conn);
                    conn = null;
                }
            }
		}
	}
	
	public void setRetry_interval(String ri) throws WFConfigException {
		// A leading minus is rejected up front. null passes this check but fails to parse, so it
		// is rejected too. Example: "5000" sets 5000 ms, while " 5000" passes the minus check but
		// fails parseInt, which does not trim.
		if ( ri != null && ri.trim().startsWith("-") ) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { ri, RETRY_INTERVAL } ));
		}
		try {
			retryInterval = Integer.parseInt(ri);
		} catch (Exception e) {
			throw new WFConfigException(
					MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { ri, RETRY_INTERVAL } ));
		}
	}
	
	/**
	 * Same validation pattern as setRetry_interval, parsed as a long.
	 */
	public void setTakeovermessage_sleepinterval(String si) throws WFConfigException {
		if ( si != null && si.trim().startsWith("-") ) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { si, TAKEOVERMESSAGE_SLEEPINTERVAL } ));
		}
		try {
			takeoverMessageSleepInterval = Long.parseLong(si);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { si, TAKEOVERMESSAGE_SLEEPINTERVAL } ));
		}
	}
	
	
    /**
     * Used by setMax_retry when the value does not parse as an integer.
     */
    private void throwInvalidConfigItem(String item, String itemName) throws WFConfigException
    {
        throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1389", "Invalid config value for MultiThreadedActivationModule, {0}.  {1} must be set to an integer value."), item, itemName));
    }	
	
	public void setFault_tolerant(String value) {
		// A case-sensitive match, so only the exact string true enables fault tolerance; TRUE
		// gives false, and null throws NullPointerException.
		bFaultTolerant = value.equals(TRUE);
	}
	
	public void setPending_message_directory(String pendingDirectory) {
		// Not validated; startSender resolves and creates the directory.
		this.pendingMsgDirName = pendingDirectory;
	}
	
	public void setRead_message_from_db(String value) throws WFConfigException {
		// null or blank values are rejected, then only true or false in any letter case is
		// accepted.
		if ( value == null || value.trim().length() == 0 ) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { value, READ_MESSAGE_FROM_DB } ));
		}
		if ( !value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false") ) { 
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { value, READ_MESSAGE_FROM_DB } ));
		}
		readMessageFromDb = Boolean.parseBoolean(value);
	}

	/**
	 * Same validation pattern as setRetry_interval, parsed as a long; 0 disables the read pause.
	 */
	public void setReadmessage_sleepinterval(String si) throws WFConfigException {
		if ( si != null && si.trim().startsWith("-") ) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { si, READMESSAGE_SLEEPINTERVAL } ));
		}
		try {
			readMessageSleepInterval = Long.parseLong(si);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { si, READMESSAGE_SLEEPINTERVAL } ));
		}
	}

    /**
     * Same validation pattern, parsed as a long; 0 disables the pause before sending a stored
     * message.
     */
    public void setSendmessage_sleepinterval(String si) throws WFConfigException {
        if ( si != null && si.trim().startsWith("-") ) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { si, SENDMESSAGE_SLEEPINTERVAL } ));
        }
        try {
            sendMessageSleepInterval = Long.parseLong(si);
        } catch (Exception e) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { si, SENDMESSAGE_SLEEPINTERVAL } ));
        }
    }

    /**
     * Same validation pattern, but a parse failure uses message 1550 instead of 1156.
     */
    public void setSleep_time(String st) throws WFConfigException {
		if ( st != null && st.trim().startsWith("-") ) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { st, SLEEP_TIME } ));
		}
		try {
			sleepTime = Long.parseLong(st);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1550", "{0} is not a valid value for parameter {1}"), new Object[] { st, SLEEP_TIME } ));
		}
	}
	
	
	/**
	 * Not validated here; init rejects a missing value.
	 */
	public void setConnection_factory_name(String jndiname) {
		connection_factory_name = jndiname;
	}
	
	public void setJms_destination(String jndiname) throws WFConfigException {
		jms_destination = jndiname;
	}
	
	/**
	 * "0" is accepted and, like "1", allows a single connection attempt. parseInt(null) throws
	 * NumberFormatException, so null is reported through throwInvalidConfigItem.
	 */
	public void setMax_retry(String value) throws WFConfigException {
		
		if ( value != null && value.trim().startsWith("-") ) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { value, MAX_RETRY } ));
		}
		
		try {
            maxRetryTimes = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throwInvalidConfigItem(value, MAX_RETRY);
        }
	}
	
	public void setUsername(String value)
	{
		this.username = value;
	}

	public void setPassword(String value)
	{
		// this value is encrypted.
		this.encryptedPassword = value;
	}

	public void setJndi_initial_context_factory(String value)
	{
		this.initialContextFactory = value;
	}

	public void setJndi_url_pkg_prefixes(String value)
	{
		this.urlPkgPrefixes = value;
	}

	public void setJndi_url(String value)
	{
		this.jndiURL = value;
	}
	
	/**
	 * Logs the parameters and returns true without changing any field or restarting the sender.
	 */
	@Override
	public boolean reconfigure(HashMap params) throws WFConfigException
	{
		// Reconfigure needs to stop the sender first and restart with the new values
		// Currently not supported
		context.logInfo(MessageFormat.format(MsgHandler.getString("1643", "Module does not support reconfiguration. Params \"{0}\""), params));
		return true;
	}
	
 	@Override
 	public void suspend() {
 		  // Only threads that reach the suspend gate in run() or the resend loop stop; direct
 		  // sendMessage calls are not gated.
 		  context.logDebug2("Inside SocketSenderModule.suspend()");
		  synchronized(waitObject) {
	  		isSuspended = true;
  		}
 	}

  	@Override
  	public void resume() {
  		context.logDebug2("Inside SocketSenderModule.resume()");
  		// notifyAll wakes every thread parked on the gate, both the pending thread and any in the
  		// resend loop.
  		synchronized(waitObject) {
	 		isSuspended = false;
  			waitObject.notifyAll();
  		}
  	}
	
}
