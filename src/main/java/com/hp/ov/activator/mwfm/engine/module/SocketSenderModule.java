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
import com.hp.ov.activator.util.WFDBSequenceException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * <code>SocketSenderModule</code> provides the capability to send a message to
 * an abritrary destination, over a trusted or untrusted socket, without the
 * need for external dependencies (ex:- Message Queue). The destination is
 * configured by specifying the hostname and the port.
 */
public class SocketSenderModule extends WorkflowManagerModule implements SenderModule, Runnable {
	private static final String	HOST							= "host";

	private static final String	PORT							= "port";

	private static final String	FAULT_TOLERANT					= "fault_tolerant";

	private static final String	SLEEP_TIME						= "sleep_time";

	private static final String	PENDING_MESSAGE_DIRECTORY		= "pending_message_directory";

	private static final String	KEYSTORE						= "keystore";

	private static final String	KEYSTORE_PASSWORD				= "keystore_password";

	private static final String	READ_MESSAGE_FROM_DB			= "read_message_from_db";

	private static final String	SENDMESSAGE_SLEEPINTERVAL		= "sendmessage_sleepinterval";

	private static final String	TAKEOVERMESSAGE_SLEEPINTERVAL	= "takeovermessage_sleepinterval";

	private static final String	READMESSAGE_SLEEPINTERVAL		= "readmessage_sleepinterval";

	private static final String	TRUE							= "true";

	/**
	 * Milliseconds between retries of one pending message: 30 * 1000 = 30,000 ms, or 30 s.
	 */
	private static final long	DEFAULT_SLEEP_TIME				= 30 * 1000;

	private static final String	DEFAULT_PENDING_MESSAGES_DIR	= "pending_messages";

	private InetAddress			iaHost							= null;

	private int					port							= 0;

	private boolean				bFaultTolerant					= false;

	private Object				sem								= null;

	private String				pendingMsgDirName				= DEFAULT_PENDING_MESSAGES_DIR;

	private File				pendingMsgDir;

	private long				sleepTime						= DEFAULT_SLEEP_TIME;

	private String				keystore						= null;

	private String				keystore_password				= null;

	private boolean				shutdown						= false;

	private SSLSocketFactory	socketFactory					= null;

	private Thread				pendingMessageThread			= null;

	private boolean				readMessageFromDb				= false;

    /**
     * These intervals are in milliseconds and stay 0, meaning no delay, unless configured.
     */
    private long sendMessageSleepInterval;
	private long readMessageSleepInterval;
	private long takeoverMessageSleepInterval;
	/**
	 * Threads currently inside sendMessage or a run() pass, keyed by thread name. shutdown() waits
	 * until this is empty.
	 */
	private HashMap<String, Thread> activeThreads;
    private Object waitObject = new Object();
    private boolean isSuspended = true;
	
	/**
	 * Provides required parameters to module for it to do its initialization.
	 * 
	 * @param params -
	 *            map of string parameters required to initialize this object
	 * @throws WFConfigException
	 *             thrown when there is error in the configuration of the object
	 * @throws WFException
	 *             thrown when error occurs in module initialization
	 */
	public void init(@SuppressWarnings("rawtypes") HashMap params) throws WFConfigException, WFException {
		super.init(params);

		// check parameters
		if (iaHost == null)
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), //$NON-NLS-1$ //$NON-NLS-2$
					HOST));
		// 0 stands for "not configured", so port 0 cannot be used. Both checks run only after
		// super.init returns.
		if (port == 0)
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), //$NON-NLS-1$ //$NON-NLS-2$
					PORT));
        //error when keystore is present but keystore_password is not configured
        if((keystore != null)&&(keystore_password == null)){
        	throw new WFConfigException(MessageFormat.format(MsgHandler
    				.getString("1517", "{0} is required if {1} is configured"), //$NON-NLS-1$ //$NON-NLS-2$
    				KEYSTORE_PASSWORD, KEYSTORE));
        }

		//create activeTheads hashmap
		activeThreads = new HashMap<String, Thread>() {
			private static final long serialVersionUID = 1L;

			public synchronized Thread put(String key, Thread value) {
				return super.put(key, value);
			}

			public synchronized Thread remove(Object key) {
				return super.remove(key);
			}
		};
		// if keystore is defined then create the socket factory
		if (keystore != null){
			socketFactory = createSocketFactory();
		}
		// if fault tolerance is enabled then create pending message directory
		// and launch a thread for sending pending messages
		if (bFaultTolerant) {
			// A zero-length array serves only as the lock and wait/notify monitor for pending
			// messages. It exists only in fault-tolerant mode, the only mode in which the enqueue
			// and retry-thread paths run.
			sem = new Object[0];
			pendingMsgDir = new File(pendingMsgDirName);
			// A relative name is resolved under context.getMwfmVar(), so the default becomes
			// <MWFM_VAR>/pending_messages. An absolute name is used as given.
			if (!pendingMsgDir.isAbsolute()) {
				pendingMsgDir = new File(context.getMwfmVar(), pendingMsgDirName);
			}
			pendingMsgDir.mkdirs();
			pendingMessageThread = new Thread(this, context.getModuleName() + " retry thread"); //$NON-NLS-1$
			// Started during init, but run() waits for resume() before doing any work.
			pendingMessageThread.start();
		}
	}

	/**
	 * Creates factory for creating SSL connections.
	 * 
	 * @return configured <code>SSLSocketFactory</code> object
	 * @throws WFConfigException
	 *             when any error occurs in creating the factory
	 */
	private SSLSocketFactory createSocketFactory() throws WFConfigException {
		try {
			char[] password = keystore_password.toCharArray();

			SSLContext ctx = SSLContext.getInstance("TLS"); //$NON-NLS-1$
			KeyManagerFactory keyFactory = null;
			keyFactory = KeyManagerFactory.getInstance("SunX509"); //$NON-NLS-1$

			KeyStore clientStore = KeyStore.getInstance("JKS"); //$NON-NLS-1$
			// The keystore must be JKS, and one password both opens the store and recovers its
			// keys. A key under a different password fails with UnrecoverableKeyException.
			FileInputStream keystoreIn = new FileInputStream(keystore);
			try {
				clientStore.load(keystoreIn, password);
			} finally {
				keystoreIn.close();
			}

			keyFactory.init(clientStore, password);

			// Only key managers are supplied, so this side presents a client certificate. The null
			// trust managers make JSSE fall back to its default trust store for checking the
			// server.
			ctx.init(keyFactory.getKeyManagers(), null, null);

			return ctx.getSocketFactory();
		} catch (IOException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CertificateException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (NoSuchAlgorithmException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (KeyStoreException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (KeyManagementException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (UnrecoverableKeyException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1547", "Error establishing socket: {0}"), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Sets host
	 * 
	 * @param value
	 *            host to send the message to
	 * @throws WFConfigException
	 *             thrown when the hostname supplied is not a valid host
	 */
	public void setHost(String value) throws WFConfigException {
		try {
			// The name is resolved once here, so later DNS changes reach the module only when it
			// is configured again.
			iaHost = InetAddress.getByName(value);
		} catch (UnknownHostException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1548", "no such host {0}: {1}"), value, e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Sets port number
	 * 
	 * @param value
	 *            port number to send the message to
	 * @throws WFConfigException
	 *             thrown when the port number supplied is not a valid value
	 */
	public void setPort(String value) throws WFConfigException {
		try {
			port = Integer.parseInt(value);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1549", "{0} is not a valid value for parameter {1}"), value, PORT)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Specifies the directory to be used for pending messages. If faulttolerant
	 * is true, default value for this parameter is
	 * <MWFM_VAR>/pending_messages
	 * 
	 * @param value
	 *            directory to be used for pending messages
	 */
	public void setDirectory(String value) throws WFConfigException {
		pendingMsgDirName = value;
	}

	/**
	 * Specifies if fault tolerance is required.
	 * 
	 * @param value
	 *            if true, the module provides fault tolerance.
	 */
	public void setFault_tolerant(String value) {
		// Exact, case-sensitive match, so only "true" enables fault tolerance.
		// read_message_from_db, by contrast, ignores case.
		bFaultTolerant = value.equals(TRUE);
	}

	/**
	 * Specifies sleep time between different attempts of sending pending
	 * messages
	 * 
	 * @param value
	 *            sleep time between attempts in millis
	 * @throws WFConfigException
	 *             thrown when invalid value is passed
	 */
	public void setSleep_time(String value) throws WFConfigException {
		try {
			sleepTime = Long.parseLong(value);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1550", "{0} is not a valid value for parameter {1}"), value, //$NON-NLS-1$ //$NON-NLS-2$
					SLEEP_TIME));
		}
	}

	/**
	 * Specifies keystor to be used for SSL messages
	 * 
	 * @param value
	 */
	public void setKeystore(String value) {
		keystore = value; 
	}

	/**
	 * Specifies passwornd to access keystore for SSL messages
	 * 
	 * @param value
	 */
	public void setKeystore_password(String value) {
		keystore_password = value;
	}

	public void sendMessage(byte[] notif) throws IOException, WFException {
		context.logDebug("handling request to send message"); //$NON-NLS-1$
		sendMessage(notif, true);
	}

	/**
	 * Attempts to send the specified message to the destination
	 * 
	 * @param notif
	 *            binary message to be sent
	 * @param enqueueIfFailed
	 *            if true then the message will be stored in a pending message
	 *            queue to be sent later if the message cannot be sent at this
	 *            time
	 * @throws IOException
	 *             thrown when an error occurs in sending the message, if
	 *             enqueueIfFailed is false
	 * @throws WFException 
	 */
	private void sendMessage(byte[] notif, boolean enqueueIfFailed) throws IOException, WFException {
		Socket s = null;
		String currThreadName = Thread.currentThread().getName();
		try {			
			// Registered so shutdown() waits for this send. The finally block removes the entry
			// even when the send throws.
			activeThreads.put(currThreadName, Thread.currentThread());
			if (keystore == null)
				s = new Socket(iaHost, port);
			else
				s = socketFactory.createSocket(iaHost, port);

			// Each message gets its own connection and a single write with no length prefix.
			// Nothing marks where a message ends except the connection closing after it.
			s.getOutputStream().write(notif);

			context.logDebug("successfully sent message to " + iaHost + "/" + port); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			// Only first attempts are queued, since retries pass enqueueIfFailed as false. In file
			// mode the method then returns normally once the message is written, so the caller
			// cannot tell a queued message from a sent one.
			if (bFaultTolerant && enqueueIfFailed) {							
				if (!readMessageFromDb){
					context.logWarning(MessageFormat.format(MsgHandler.getString("1551", //$NON-NLS-1$
							"enqueueing message to send later: {0}"), e.toString())); //$NON-NLS-1$
					_enqueue(notif);
					return;
				}else{
					// In database mode the message is stored as a row and the retry thread is
					// woken. A lost DB connection becomes WFRetryException so the caller may try
					// again. A sequence failure becomes a plain WFException.
					synchronized (sem) {
						context.logWarning(MessageFormat.format(MsgHandler.getString("2249", //$NON-NLS-1$
								"Storing message in DATABASE_MESSAGE table to send later: {0}"), e.toString())); //$NON-NLS-1$
						Connection connection = null;
						try {							
							connection = DBUtils.getSystemDBConnection(false);
							storeUnsentMessage(connection, notif);
							sem.notify();
						} catch (WFConnectivityException e1) {
							throw new WFRetryException(e1.getMessage(), e1);
						} catch (WFDBSequenceException e1) {
							throw new WFException(e1.getMessage(), e1);
						}finally{
							if(connection != null){
								DBUtils.releaseSystemDBConnection(connection);
							}
						}						
					}
				}
			}
			else {
				throw e;
			}
		} finally {			
			try {
				if (s != null) {
					s.close();
				}
			} catch (IOException e2) {
				// disregard
			}
			activeThreads.remove(currThreadName);
		}
	}
	
	/**
	 * Stores the message in DATABASE_MESSAGE table
	 * @param connection - DB connection
	 * @param notif - message to be stored in DB
	 * @throws WFConnectivityException - when DB connectivity is lost
	 * @throws IOException 
	 * @throws WFDBSequenceException 
	 * @throws WFDBException 
	 */
	private void storeUnsentMessage(Connection connection, byte[] notif) throws WFConnectivityException, WFDBException, 
	                                  WFDBSequenceException, IOException{		
		// The row is tagged with this host name and module name, the same pair
		// getPendingMessagesIds filters on when the retry thread looks for work.
		DatabaseMessagesDescriptor dbMsg = new DatabaseMessagesDescriptor(0, notif, WorkflowManagerUtils.getHostName(),
				null, context.getModuleName(), 0, null);
		try {
			DatabaseMessageBean.writeDataToDb(connection, dbMsg, 0);
			// Committed before returning, so the row can be seen from the retry thread's own
			// connection by the time sem.notify wakes it.
			connection.commit();
		} catch (SQLException e) {						
			if(DBUtils.isDBConnectionFailure(e))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler
						.getString("2250", "Could not store unsent message in new row in the table DATABASE_MESSAGE because DB Connectivity lost: {0}"), e //$NON-NLS-1$ //$NON-NLS-2$
						.getMessage()));
			else
				throw new WFDBException(MessageFormat.format(MsgHandler
						.getString("2251", "Could not store unsent message in new row in the table DATABASE_MESSAGE : {0}"), e //$NON-NLS-1$ //$NON-NLS-2$
						.getMessage()));
		}
		
	}
	

	/**
	 * Update the module name in the DATABASE_MESSAGE table
	 * 
	 * @param connection - DB connection
	 * @param moduleName - module name to be set
	 * @param messageId - message Id of the message to be updated
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 */
	private void updateModuleName(Connection connection, String moduleName, long messageId) throws WFConnectivityException, WFDBException {
		try {
			DatabaseMessageBean.updateModuleName(connection, messageId, moduleName);
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler
						.getString("1552", "Could not update module name {0} for message id {1} in the table DATABASE_MESSAGE because DB Connectivity lost: {2}"), //$NON-NLS-1$ //$NON-NLS-2$
						moduleName, messageId, e.getMessage()));
			else
				throw new WFDBException(MessageFormat.format(MsgHandler
						.getString("1553", "Could not update module name {0} for message id {1} in the table DATABASE_MESSAGE : {2}"), //$NON-NLS-1$ //$NON-NLS-2$
						moduleName, messageId, e.getMessage()));
		}
	}

	/**
	 * stores the message as a pending messages to be sent later
	 * 
	 * @param notif -
	 *            message to be sent
	 */
	private void _enqueue(byte[] notif) throws IOException {
		// Holds sem so that writing the file and notifying form one step relative to the retry
		// thread listing the directory. The file is named after the current time in milliseconds,
		// counted up past any name already in use.
		synchronized (sem) {
			BufferedOutputStream bos = null;
			try {
				FileOutputStream fos;
				long fileName = System.currentTimeMillis();
				while (new File(pendingMsgDir, "" + fileName).exists()) { //$NON-NLS-1$
					fileName++;
				}
				bos = new BufferedOutputStream(fos = new FileOutputStream(new File(pendingMsgDir, "" + fileName))); //$NON-NLS-1$
				bos.write(notif);
				bos.flush();
				fos.getFD().sync();
				sem.notify();
			} catch (IOException e) {
				// A write failure is logged and thrown to sendMessage's caller, as the message is
				// neither sent nor kept.
				context.logError(MessageFormat.format(MsgHandler.getString("1554", //$NON-NLS-1$
						"error writing file in SocketSenderModule: {0}"), e)); //$NON-NLS-1$ 
				throw e;
			} finally {
				try {
					if (bos != null) {
						bos.close();
						bos = null;
					}
				} catch (Exception e) {
					// disregard
				}
			}
		}
	}

	/**
	 * Sends all pending messages from the directory where messages have been
	 * stored earlier. If the directory is empty, the thread goes into waiting
	 * state till a message arrives to be sent
	 */
	public void run() {
		context.logInfo(MessageFormat.format(MsgHandler.getString("1226", "{0} starting"), Thread.currentThread())); //$NON-NLS-1$ //$NON-NLS-2$
		while (!shutdown) {
			String currThreadName = Thread.currentThread().getName();						
			try {
				//wait for resume notification if suspended so as to process any messages
		        synchronized(waitObject){
				      // isSuspended starts true, so this thread does nothing until resume() is
				      // called. A suspend() is seen only at the top of the next pass, never in the
				      // middle of sending.
				      if(isSuspended){
					     try {
						     waitObject.wait();
					     } catch (InterruptedException e) {
						     context.logError("Exception while waiting in the run() call, before reading the message!");
					     }
				      }
		         }
		        
		        // Registered for each pass so shutdown() waits for the current batch. Once
		        // shutdown is set, every remaining send returns at once, so the batch ends
		        // quickly.
		        activeThreads.put(currThreadName, Thread.currentThread());
			if (!readMessageFromDb){
				File[] files = getPendingMessageFiles();
				byte[] buf = null;
				for (int i = 0; !shutdown && i < files.length; i++) {
					buf = readFile(files[i]);
					// A file is deleted only after a confirmed send. A file that could not be
					// read, or was still unsent at shutdown, stays for the next pass or the next
					// start.
					if ((buf != null) && tryToSendMessageUntilSuccessOrShutdown(buf)) {
						files[i].delete();
					}
				}
			}
			else{
				long[] messageIds = null;
				Connection connection = null;
				try {
					connection = DBUtils.getSystemDBConnection(false);
					// IDs are read and the wait begins while holding sem. Every producer stores or
					// takes over rows and calls notify under that same lock, so a message that
					// arrives between the query and the wait still wakes this thread.
					synchronized (sem) {
						// Null also comes back when the query fails with SQLException, so a failed
						// query parks the thread until the next notify or interrupt.
						messageIds = getPendingMessagesIds(connection);
						// if messageIds array is null, then we get empty result set from db meaning there are no pending messages, so lets wait
						if (messageIds == null){
							// The connection is released before waiting so none is held while
							// idle. The finally block below releases it only when messageIds is
							// non-null, so it is never released twice.
							if(connection != null){
								DBUtils.releaseSystemDBConnection(connection);
							}
							
							context.logDebug2(Thread.currentThread() + " waiting for pending messages to send"); //$NON-NLS-1$
							try {
								sem.wait();
							}
							catch (InterruptedException e) {
								// disregard
							}
						}
					}
					if(messageIds != null)
						sendPendingMessages(messageIds, connection);					
				}
				catch (WFConnectivityException e) {
					context.logError(MessageFormat.format(MsgHandler.getString("1555", //$NON-NLS-1$
							"Error recovering messages for module name {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"), //$NON-NLS-1$
							context.getModuleName(), e.getMessage()));
				} finally {
					if(connection!=null && messageIds!=null){						
						DBUtils.releaseSystemDBConnection(connection);
					}
				}
			}
		} finally {			
			activeThreads.remove(currThreadName);
		}
		}		
		context.logInfo(MessageFormat.format(MsgHandler.getString("1229", "{0} gracefully shutting down"), //$NON-NLS-1$ //$NON-NLS-2$
				Thread.currentThread()));
	}
		

	/**
	 * Gets an array of messageIds of the messages on which this module has claimed similarity for. The texts of such messages aren't read here because it may
	 * not be required by the invoker of this function.
	 * 
	 * @param connection -
	 *            db connection
	 * @return array of messageIds
	 */
	private long[] getPendingMessagesIds(Connection connection) {
		long[] messageIds = null;
		try {

			messageIds = DatabaseMessageBean.getDBMsgIdsByHostNameAndModName(connection, WorkflowManagerUtils.getHostName(), context.getModuleName());
		}
		catch (SQLException e) {
			if(DBUtils.isDBConnectionFailure(e))
				context.logError(MessageFormat.format(MsgHandler
						.getString(
								"1555", "Error recovering messages for module name {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"), //$NON-NLS-1$ //$NON-NLS-2$
						context.getModuleName(), e.getMessage()));
			else
				context.logError(MessageFormat.format(MsgHandler
						.getString("1556", "Error recovering messages for module name {0} from the table DATABASE_MESSAGE : {1}"), //$NON-NLS-1$ //$NON-NLS-2$
						context.getModuleName(), e.getMessage()));
		}
		
		return messageIds;
	}

	/**
	 * Creates socket connection and sends pending messages one by one
	 * @param messageIds - array of messageIds to be retrieved from DB and sent
	 * @param connection - db connection
	 */
	private void sendPendingMessages(long[] messageIds, Connection connection) {
		DatabaseMessagesDescriptor dbMsg = null;
		byte[] buffer = null;
		long messageId = 0;
		for (int index=0; index<messageIds.length; index++) {
			messageId = messageIds[index];
			try {
				dbMsg = DatabaseMessageBean.getDBMsgByMessageId(connection, messageId, null);
				if (dbMsg != null) {
					// Found a matching message, process it
					buffer = dbMsg.getDatabaseMessage();
					boolean bSuccess = false;
					if (buffer != null) {
						// Blocks until the message is sent or shutdown is set. On shutdown
						// bSuccess is false and the row is not deleted.
						bSuccess = tryToSendMessageUntilSuccessOrShutdown(buffer);
					}
					if (bSuccess) {
						// message sent OK, delete the message from the
						// DATABASE_MESSAGE table
						DatabaseMessageBean.deleteDBMsgByMessageId(connection, messageId);
					}
					// Commits per message, so each delete is durable before the next send begins.
					connection.commit();
				}
			}
			catch (SQLException e) {
				// A failure on one id is only logged, and the loop moves on to the next id.
				if(DBUtils.isDBConnectionFailure(e))
					context.logError(MessageFormat.format(MsgHandler
						.getString("2252", "Error recovering messages for message Id {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"), //$NON-NLS-1$ //$NON-NLS-2$
						   messageId, e.getMessage()));
				else
					context.logError(MessageFormat.format(MsgHandler
						.getString(
								"2253", "Error recovering messages for message id {0} from the table DATABASE_MESSAGE : {1}"), //$NON-NLS-1$ //$NON-NLS-2$
								messageId, e.getMessage()));
			}
			catch (ClassNotFoundException e) {
				context.logError(MessageFormat.format(MsgHandler
						.getString("2253", "Error recovering messages for message id {0} from the table DATABASE_MESSAGE : {1}"), //$NON-NLS-1$ //$NON-NLS-2$
							messageId, e.getMessage()));
			}
			catch (IOException e) {
				context.logError(MessageFormat.format(MsgHandler
						.getString("2253", "Error recovering messages for message id {0} from the table DATABASE_MESSAGE : {1}"), //$NON-NLS-1$ //$NON-NLS-2$
							messageId, e.getMessage()));
			}
		}
	}	
	
	/**
	 * Retrieves pending messages as an array of files. If there are no file,
	 * the thread goes into waiting state till one arrives to be sent.
	 * 
	 * @return array of files of messages to be sent
	 */
	private File[] getPendingMessageFiles() {
		File[] files = null;
		synchronized (sem) {
			// Re-lists after every wake-up, since a notify or interrupt does not guarantee a file
			// is present. Leaves only with files to send or once shutdown is set.
			while ((!shutdown) && ((files == null) || (files.length == 0))) {
				files = pendingMsgDir.listFiles();
				if (files.length == 0) {
					context.logDebug2(Thread.currentThread() + " waiting for pending messages to send"); //$NON-NLS-1$
					try {
						sem.wait();
					}
					catch (InterruptedException e) {
						// disregard
					}
				}
			}
		}
		
		return files;
	}

	/**
	 * Reads message from the file into a buffer
	 * 
	 * @param f
	 *            file containing the message to send
	 * @return byte array containing the message
	 */
	private byte[] readFile(File f) {
		FileInputStream fis;
		try {
			fis = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			context.logError(MessageFormat.format(MsgHandler.getString("1557", "unexpected error looking for pending messages: {0}"), //$NON-NLS-1$ //$NON-NLS-2$ 
					e.toString()));
			return null;
		}
		// The buffer is sized from the file length, so an empty file yields a zero-length message
		// that is still sent.
		byte[] ret = new byte[(int) f.length()];
		try {
			fis.read(ret, 0, ret.length);
		} catch (IOException e) {
			context.logError(MessageFormat.format(MsgHandler.getString("1558", "error reading pending message file: {0}"), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$ 
			return null;
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
				// disregard
			}
		}

		return ret;
	}

	/**
	 * Attempts to send message over socket. Continues to attempt to send the
	 * message till it is successful or till the send is interrupted by the
	 * shutdown request
	 * 
	 * @param notif
	 *            binary message to be sent
	 * @return true if the message was sent, false if shutdown was requested first
	 */
	private boolean tryToSendMessageUntilSuccessOrShutdown(byte[] notif) {
		while (!shutdown) {
			try {
				synchronized (sem) {
					// Sending under sem makes retries take turns with enqueueing and storing, and
					// callers that fail meanwhile wait for this attempt to end. enqueueIfFailed is
					// false, so a failed retry throws instead of queueing the message a second
					// time.
					sendMessage(notif, false);
				}
				return true;
			} catch (IOException e) {
				context.logWarning(MessageFormat.format(MsgHandler
						.getString("1559", "could not send message: {0} retrying later..."), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
				context.logDebug2(Thread.currentThread() + " about to sleep for " + sleepTime + " ms..."); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					// shutdown() interrupts this thread, which ends the sleep early so the loop
					// re-checks the flag. With the default of 30,000 ms, a destination that stays
					// down is retried every 30 s plus connect time.
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
				}
			} catch (WFException e){
				context.logWarning(MessageFormat.format(MsgHandler
						.getString("1559", "could not send message: {0} retrying later..."), e.toString())); //$NON-NLS-1$ //$NON-NLS-2$
				context.logDebug2(Thread.currentThread() + " about to sleep for " + sleepTime + " ms..."); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
				}
			}
		}
		return false;
	}

	/**
	 * Goes through cleanup processing to prepare itself for shutdown
	 */
	public void shutdown() {
		shutdown = true;
        //notify all threads that there's a shutdown request in place
		synchronized (waitObject) {
			// Wakes the run thread if it is parked waiting for resume(), so it can see the flag
			// and exit.
			waitObject.notifyAll();
		}		
		if (bFaultTolerant) {
			// The interrupt ends a sem.wait or a retry sleep on the retry thread, so it notices
			// the shutdown flag.
			synchronized (sem) {
				// this should interrupt the retry thread
				pendingMessageThread.interrupt();				
			}
		}
		// Nothing notifies activeThreads, so this polls every 500 ms. It returns only when no
		// thread is inside sendMessage or a run() pass.
		for(;;) {
			synchronized (activeThreads) {
				if (activeThreads.size() > 0) {
					try {
						// wait for currently running threads to exit
						activeThreads.wait(500);
					} catch (InterruptedException e) {
						// disregard
					}
				}
				else {
					break;
				}
			}
		}
	}

	/**
	 * Returns true if the module is actively doing any work
	 * 
	 * @return true if the module is actively doing any work
	 */
	public boolean isActive() {
		/*
		 * If the retry thread is alive, return true else false
		 */
		if (pendingMessageThread != null) {
			// Reflects only the retry thread, so a module without fault tolerance always reports
			// false.
			return pendingMessageThread.isAlive();
		}
		
		return false;
	}

	synchronized boolean getShutdown() {
		return shutdown;
	}

	/**
	 * @param messageId
	 *            message id of the message to be sent
	 * @throws WFException
	 */
	public void sendMessage(long messageId) throws WFException {
		Connection connection = null;
		byte[] buffer = null;
		
		try {	
			//if sleep interval is configured, do sleep before retrieving message 
			if(readMessageSleepInterval > 0){
				context.logInfo(MessageFormat.format(MsgHandler.getString("1560", "Attempting to retrieve message to be sent by by socket sender module {0}"), //$NON-NLS-1$ //$NON-NLS-2$
			            context.getModuleName()));
				// A fresh local monitor that nothing else can notify, so this waits the full
				// interval unless the thread is interrupted. It shadows the waitObject field, so
				// resume() cannot cut it short.
				Object waitObject = new Object();
				try {
					synchronized (waitObject) {
						waitObject.wait(readMessageSleepInterval);
					}
				} catch (InterruptedException e) {/*Dont care*/}
			}
			
			connection = DBUtils.getSystemDBConnection(true);

			buffer = retrieveMessage(connection, messageId);
			// Null also results when retrieveMessage hits ClassNotFoundException or IOException,
			// and that is reported the same way as a missing id.
			if (buffer == null) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("1561", "Error when retrieving the message, message id {0} does not exist in DATABASE_MESSAGE table"), messageId)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			
			//if sleep interval is configured, do sleep before sending message 
			if (sendMessageSleepInterval > 0) {
				context.logInfo(MessageFormat.format(MsgHandler.getString("1562", "Attempting to send message over socket by socket sender module {0}"), //$NON-NLS-1$ //$NON-NLS-2$
			            context.getModuleName()));
				Object waitObject = new Object();
				try {
					synchronized (waitObject) {
						waitObject.wait(sendMessageSleepInterval);
					}
				} catch (InterruptedException e) {
					/* Dont care */}
			}
			
			// enqueueIfFailed is true, so in fault-tolerant mode a failed send is queued and this
			// method returns normally.
			sendMessage(buffer, true);
		}
		catch (WFConnectivityException e) {
			throw new WFRetryException(e.getMessage(), e);
		}
		catch (IOException e){
			throw new WFException(MessageFormat.format(MsgHandler
					.getString("1563", "Unexpected error sending message over the socket for message id {0} : {1}"), //$NON-NLS-1$ //$NON-NLS-2$
					       messageId, e.getMessage()));
		}
		finally {						
			if(connection != null){
				DBUtils.releaseSystemDBConnection(connection);
			}
		}
	}

	/**
	 * Retrieves message from the database
	 * @param connection - db connection
	 * @param messageId - message id of the message to be retrieved
	 * @return - byte array of the message text
	 * @throws WFConnectivityException 
	 * @throws WFDBException
	 */
	private byte[] retrieveMessage(Connection connection, long messageId) throws WFConnectivityException, WFDBException {
		DatabaseMessagesDescriptor dbMsg = null;
		byte[] buffer = null;
		try {
			dbMsg = DatabaseMessageBean.getDBMsgByMessageId(connection, messageId, null);
			if (dbMsg != null) {
				// Found message
				buffer = dbMsg.getDatabaseMessage();
			}
			
		} catch (SQLException e) {
			if(DBUtils.isDBConnectionFailure(e))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler
						.getString("1564", "Could not retrieve mesage for message id {0} from the table DATABASE_MESSAGE because DB Connectivity lost: {1}"), //$NON-NLS-1$ //$NON-NLS-2$
						   messageId, e.getMessage()));
			else
				throw new WFDBException(MessageFormat.format(MsgHandler
						.getString("1565", "Could not retrieve mesage for message id {0} from the table DATABASE_MESSAGE : {1}"), //$NON-NLS-1$ //$NON-NLS-2$
						   messageId, e.getMessage()));
			
		} catch (ClassNotFoundException e) {	
			//nothing to do here
		} catch (IOException e) {
			//nothing to do here
		}
		return buffer;
	}

	public void setRead_message_from_db(String value) throws WFConfigException {
		if((value == null) || (value.trim().length() == 0))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), value, //$NON-NLS-1$ //$NON-NLS-2$
					READ_MESSAGE_FROM_DB));
		
		// Accepts only "true" or "false" in any letter case. Null, blank or any other value is a
		// configuration error.
		if((!value.equalsIgnoreCase("true")) && (!value.equalsIgnoreCase("false"))) //$NON-NLS-1$ //$NON-NLS-2$
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), value, //$NON-NLS-1$ //$NON-NLS-2$
					READ_MESSAGE_FROM_DB));
		
		readMessageFromDb = Boolean.parseBoolean(value);
	}
	
	/**
	 * Takes over messages marked with the module name along with the failed node name. 
	 * @param failedNode - name of the failed node
	 */
	public void takeover(String failedNode){
		if(readMessageFromDb)
		{
			takeoverMesagesFromDb(failedNode);
		}		
	}

	/**
	 * Reassigns the failed node's messages for this module to this host,
	 * retrying until done or shutdown.
	 * @param failedNode - name of the failed node
	 */
	private void takeoverMesagesFromDb(String failedNode) {
		Connection connection = null;
		boolean takeoverDone = false;
		//Retry to take over if db connectivity doesn't gets established or some DBException occurs
		while(!takeoverDone && !getShutdown()){
			try {
				//if sleep interval is configured, do sleep before takeover
				if(takeoverMessageSleepInterval > 0){	
					context.logInfo(MessageFormat.format(MsgHandler.getString("1566", "Attempting to takeover message marked by socket sender module {0} of failed node {1}"), //$NON-NLS-1$ //$NON-NLS-2$
				            context.getModuleName(), failedNode));
					Object waitObject = new Object();
					try {
						synchronized (waitObject) {
							waitObject.wait(takeoverMessageSleepInterval);
						}
					} catch (InterruptedException e) {/*Dont care*/}
				}
				
				connection = DBUtils.getSystemDBConnection(false);					
				//takeover messages from db
				DatabaseMessageBean.takeoverMessages(connection, failedNode, context.getModuleName(), WorkflowManagerUtils.getHostName());
				connection.commit();
				// The notify comes after the commit, so the retry thread's next query sees the
				// rows just taken over.
				takeoverDone = true;
				if (sem != null) {
					synchronized(sem){
						//take over was successful, so notify to send the taken over messages
						sem.notify();
					}
				}
			} catch (WFConnectivityException e) {
				//nothing to do here, just log the exception
				context.logError(MessageFormat.format(MsgHandler
						.getString(
								"1567", "Error taking over messages of failed node {0} for module name {1} from the table DATABASE_MESSAGE because DB Connectivity lost: {2}"), //$NON-NLS-1$ //$NON-NLS-2$
								failedNode, context.getModuleName(), e.getMessage()));
			} catch(SQLException e){				
				if(DBUtils.isDBConnectionFailure(e)){
					context.logError(MessageFormat.format(MsgHandler.getString("1567", "Error taking over messages of failed node {0} for module name {1} from the table DATABASE_MESSAGE because DB Connectivity lost: {2}"), failedNode, context.getModuleName(), e.getMessage())); //$NON-NLS-1$
				}
				else{
					context.logError(MessageFormat.format(MsgHandler.getString("1568", "Error taking over messages of failed node {0} for module name {1} from the table DATABASE_MESSAGE : {2}"), failedNode, context.getModuleName(), e.getMessage())); //$NON-NLS-1$
					takeoverDone = true;
				}
			} finally {
				if(connection != null){
					DBUtils.releaseSystemDBConnection(connection);
					connection = null;
				}
			}
		}
		
	}
	
	public void setSendmessage_sleepinterval(String sleepInterval) throws WFConfigException{
		// A leading minus is rejected after trimming. Null passes this check but then fails in
		// parseLong, so it is reported as invalid too. 0 means no delay.
		if((sleepInterval != null && sleepInterval.trim().startsWith("-"))) //$NON-NLS-1$
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", //$NON-NLS-1$
			"''{0}'' is not a valid value for parameter {1}"), sleepInterval, SENDMESSAGE_SLEEPINTERVAL)); //$NON-NLS-1$
		
		try {
			sendMessageSleepInterval = Long.parseLong(sleepInterval);
		}
		catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", //$NON-NLS-1$ 
			"''{0}'' is not a valid value for parameter {1}"), sleepInterval, SENDMESSAGE_SLEEPINTERVAL)); //$NON-NLS-1$
		}		
	}
	
	public void setReadmessage_sleepinterval(String sleepInterval) throws WFConfigException{
		// Same rules as the send interval. 0 means no delay before the message is read.
		if((sleepInterval != null && sleepInterval.trim().startsWith("-"))) //$NON-NLS-1$
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", //$NON-NLS-1$ 
			"''{0}'' is not a valid value for parameter {1}"), sleepInterval, READMESSAGE_SLEEPINTERVAL)); //$NON-NLS-1$
		
		try {
			readMessageSleepInterval = Long.parseLong(sleepInterval);
		}
		catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", //$NON-NLS-1$ 
			"''{0}'' is not a valid value for parameter {1}"), sleepInterval, READMESSAGE_SLEEPINTERVAL)); //$NON-NLS-1$
		}		
	}
	
	public void setTakeovermessage_sleepinterval(String sleepInterval) throws WFConfigException{
		// Same rules as the send interval. 0 means each takeover attempt starts without waiting.
		if((sleepInterval != null && sleepInterval.trim().startsWith("-"))) //$NON-NLS-1$
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", //$NON-NLS-1$ 
			"''{0}'' is not a valid value for parameter {1}"), sleepInterval, TAKEOVERMESSAGE_SLEEPINTERVAL)); //$NON-NLS-1$
		
		try {
			takeoverMessageSleepInterval = Long.parseLong(sleepInterval);
		}
		catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", //$NON-NLS-1$ 
			"''{0}'' is not a valid value for parameter {1}"), sleepInterval, TAKEOVERMESSAGE_SLEEPINTERVAL)); //$NON-NLS-1$
		}		
	}

	@Override
	public void suspend() {
		context.logDebug2("Inside SocketSenderModule.suspend()");
		synchronized(waitObject){
			isSuspended = true;
		}
	}

	@Override
	public void resume() {
		context.logDebug2("Inside SocketSenderModule.resume()");
		 synchronized(waitObject){
			isSuspended = false;
			waitObject.notifyAll();
		 }
	}
	
}
