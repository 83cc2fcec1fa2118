package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.engine.ThreadManager;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.OS;
import com.hp.ov.activator.util.WFDBSequenceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.rmi.RemoteException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class SocketListenerModule extends WorkflowManagerModule implements Runnable {
	//	the configuration parameter names
	private final static String WORKFLOW = "workflow";
	private final static String RECOVER = "recover";
	private final static String MESSAGES_DIR = "received_messages";
	private final static String MESSAGES_LOG = "received_messages_log";
	private final static String PORT = "port";
	private final static String SAVE_MESSAGES = "save_messages";
	private final static String DIRECTORY = "directory";
	public final static String MAX_THREADS = "max_threads";
	public final static String MIN_THREADS = "min_threads";
	private final static String WRITE_MESSAGE_TO = "write_message_to";
	public final static String STARTJOB_SLEEPINTERVAL = "startjob_sleepinterval";
	public final static String TAKEOVER_SLEEPINTERVAL = "takeover_sleepinterval";
	public final static String PROCESS_CLIENTSOCKET_SLEEPINTERVAL = "process_clientsocket_sleepinterval";
	public final static String STOREMESSAGE_SLEEPINTERVAL = "storemessage_sleepinterval";
	public final static String MAX_QUEUE_LENGTH = "max_queue_length";

	private final static String DTD_ROOT_TAG = "dtd_root_tag";
	private final static String DEFAULT_DTD_ROOT_TAG = "msg";
	private final static String DTD = "dtd";
	private final static String DEFAULT_DTD = "exchange.dtd";
	private final static String DTD_DIRECTORY = "dtd_directory";
	private final static String DEFAULT_DTD_DIRECTORY = "config";

	private final static int MIN_THREADS_DEFAULT = 1;
	private final static int MAX_THREADS_DEFAULT = 3;
	private final static String TRUE = "true";
	private final static String HEADER = "header";
	private final static String ERROR_MESSAGES = "error_messages";
	private final static String KEYSTORE = "keystore";
	private final static String KEYSTORE_PASSWORD = "keystore_password";
	private final static String CLIENTAUTH = "clientauth";
	private final static String NO_DTD = "NO_DTD";
	private final static int BUFFER_SIZE = 16000;

	//	the workflow manager
	private static InternalWFManager mgr;

	//	the directory of received messages
	private File fDir;
	//	the directory of logged copies of received messages
	private File fDirLog;

	//	the workflow to invoke
	private String workflow = null;
	private String keystore = null;
	private String keystore_password = null;
	//recover received messages on the first resume
	private boolean bRecover = false;
	private boolean bHeader = true;
	//need client auth or not
	private boolean bClientAuth = false;
	//save a copy of received messages in the log directory
	private boolean bSaveMessages = false;

	//	the id used to name received message files
	private long fileId;
	//	the listen port (required)
	private int port = 0;
	//	the directory to store received messages
	private String directory = MESSAGES_DIR;
	private boolean bDTD	= true;
	//	the dtd file
	private String dtdName = DEFAULT_DTD;
	//	the dtd root tag
	private String dtdRoot = DEFAULT_DTD_ROOT_TAG;

	//controls where to write the message
	private WriteMessageToValues writeMessageTo = WriteMessageToValues.undefined;

	private enum WriteMessageToValues {
		undefined,
		data,
		db,
		file
	}

	private long takeoverSleepInterval;
	private long startJobSleepInterval;
	private long processClientSocketSleepInterval;
	private long storeMessageSleepInterval;

	//	the min threads
	private int min_threads = MIN_THREADS_DEFAULT;

	//	the max threads
	private int max_threads = MAX_THREADS_DEFAULT;

	//	the server socket
	private ServerSocket serverSocket;

	//	shutdown flag - true means shutting down
	private boolean shutdown = false;

	//	the suspend flag
	private boolean isSuspended = true;
	private boolean isLocked = false;
	//	the first time flag
	private boolean firstTime = true;

	private Object waitObject = new Object();

	//	we are waiting on this object in run method
	//	when current job count is greater than configureed max work list length
	private Object jobCountWaitObject = new Object();

	//	our thread
	private Thread listeningThread = null;

	private EngineQueue queue;
	private int current_threads = 0;
	private int active_threads = 0;
	private HashMap<String,Thread> activeThreads;
	//zero means the default queue length is used, any other value sets the max queue length explicitly
	private int maxQueueLength = 0;
	private final int DEFAULT_QUEUE_LENGTH = 50;

	private boolean maxWorkLengthListExceed = false;
	private Object queueLengthWaitObject = new Object();

	//	Initialize
	public void init(HashMap config) throws WFConfigException, WFException
	{
		super.init(config);

		//	check the port
		if (port == 0)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), new Object[] { PORT } ));
		}

		//	check the workflow
		if (workflow == null)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1375", "parameter {0} is mandatory"), new Object[] { WORKFLOW } ));
		}

		//	check the keystore + password
		if (keystore != null && keystore_password == null)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1517","{0} is required if {1} is configured"), new Object[] { KEYSTORE_PASSWORD,KEYSTORE } ));
		}

		if(writeMessageTo == WriteMessageToValues.undefined) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3793","parameter {0} be set set to one of the following values: {1}, {2}, {3}"),
					new Object[] { WRITE_MESSAGE_TO, WriteMessageToValues.data.toString(),
						WriteMessageToValues.db.toString(), WriteMessageToValues.file.toString()} ));
		}

		if(min_threads == 0) {
			min_threads = MIN_THREADS_DEFAULT;
		}

		if(max_threads == 0) {
			max_threads = MAX_THREADS_DEFAULT;
		}

		if(maxQueueLength == 0) {
			maxQueueLength = DEFAULT_QUEUE_LENGTH;
		}

		activeThreads = new HashMap<String, Thread>();

		fileId = System.currentTimeMillis();

		//	create the received_messages directory
		fDir = new File(context.getMwfmVar(), directory);
		fDir.mkdirs();

		if (bSaveMessages)
		{
			//	create the received_messages_log directory
			fDirLog = new File(context.getMwfmVar(), MESSAGES_LOG);
			fDirLog.mkdirs();
		}

		if (bDTD)
		{
			if (!(new File(dtdName)).isAbsolute())
			{
				dtdName = context.getMwfmEtc() + File.separator + DEFAULT_DTD_DIRECTORY + File.separator + dtdName;
			}
		}

		queue = new WeightedEngineQueue();
		while(getCurrent_threads() < min_threads) {
			boolean dynamic = false;// this is a peristent connection
			String threadName = "SocketListener Thread " + getCurrent_threads();
			incCurrent_threads();// need it here, else while loop with never exit
			new SocketListenerThread(this, threadName, queue, dynamic).start();
		}

		//	launch the server
		_startServer();

	}


	//	set the workflow
	public void setWorkflow(String workflow)
	{
		this.workflow = workflow;
	}

	//	set the keystore
	public void setKeystore(String keystore)
	{
		this.keystore = keystore;
	}

	//	set the keystore_password
	public void setKeystore_password(String keystore_password)
	{
		this.keystore_password = keystore_password;
	}
	//	set the client auth flag
	public void setClientauth(String flag) {
		bClientAuth = flag.equals(TRUE);
	}

	//	set the recover flag
	public void setRecover(String flag) {
		bRecover = flag.equals(TRUE);
	}

	//	set the header auth flag
	public void setHeader(String flag)
	{
		bHeader = flag.equals(TRUE);
	}

	//	set the save_messages flag
	public void setSave_messages(String flag)
	{
		bSaveMessages = flag.equals(TRUE);
	}

	//	set the port
	public void setPort(String port) throws WFConfigException
	{
		try
		{
			this.port = Integer.parseInt(port);
		}
		catch(Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1518", "{0}is not a valid value for parameter {1}"), new Object[] { port, PORT } ));
		}
	}


	//	set the directory
	public void setDirectory(String directory)
	{
		this.directory = directory;
	}


	//	set the dtd
	public void setDtd(String d)
	{
		bDTD = !d.equals(NO_DTD);
		if (bDTD)
		{
			this.dtdName = d;
		}
	}


	//	set the dtd_root_tag
	public void setDtd_root_tag(String d)
	{
		this.dtdRoot = d;
	}

	//	set the remote interface
	public static void setRemoteInterface(InternalWFManager mgr)
	{
		SocketListenerModule.mgr = mgr;
	}


	//	launch the server
	private void _startServer() throws WFException
	{
		if (keystore == null)
		{
			//	open a regular server socket
			try
			{
				context.logInfo(MessageFormat.format(MsgHandler.getString("1519", "opening TCP server socket on port {0}"), new Object[] { Integer.toString(port) } ));
				serverSocket = new ServerSocket(port);
			}
			catch(IOException e)
			{
				//	re-throw
				throw new WFException(MessageFormat.format(MsgHandler.getString("1520", "Error opening server socket on port {0}: {1}"), new Object[] { Integer.toString(port), e.toString() } ));
			}
		}
		else
		{
			//	open an SSL server socket
			serverSocket = makeSSLServerSocket();
		}

		//	launch the accept thread
		listeningThread = new Thread(this, context.getModuleName() + " accept");
		listeningThread.start();

	}

	private ServerSocket makeSSLServerSocket() throws WFException {
		try
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("1521", "opening SSL server socket on port {0}"), new Object[] { Integer.toString(port) } ));
			char[] keyStorePass = keystore_password.toCharArray();

			SSLContext sslContext = SSLContext.getInstance("TLS");
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("SunX509");
			KeyStore keyStore = KeyStore.getInstance("jks");

			//	read in the key store file
			keyStore.load(new FileInputStream(keystore), keyStorePass);

			//	build the socket
			keyManagerFactory.init(keyStore, keyStorePass);
			sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
			SSLServerSocket ss = (SSLServerSocket) sslContext.getServerSocketFactory().createServerSocket(port);
			//	set the client auth flag
			ss.setNeedClientAuth(bClientAuth);
			ss.setSoTimeout(1);
			try {ss.accept().close();} catch (InterruptedIOException e) {}
			return ss;
		}
		catch(CertificateException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), new Object[] { e.toString() } ));
		}
		catch(NoSuchAlgorithmException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), new Object[] { e.toString() } ));
		}
		catch(KeyStoreException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), new Object[] { e.toString() } ));
		}
		catch(KeyManagementException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), new Object[] { e.toString() } ));
		}
		catch(UnrecoverableKeyException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), new Object[] { e.toString() } ));
		}
		catch(IOException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1522", "Error establishing SSL socket: {0}"), new Object[] { e.toString() } ));
		}
	}

	//	recover the messages in the received messages directory by starting the workflow
	//		with the message_url attribute set for each of them
	private void _recoverMessages()
	{
		//	check if recovery is enabled
		int recovered = 0;
		if (bRecover)
		{
			context.logInfo(MsgHandler.getString("1523", "recovering received messages..."));
			//		walk the directory and start the workflow for each message file
			File[] files = fDir.listFiles();
			for(int i = 0; i < files.length; i++)
			{
				if (files[i].toString().endsWith(".xml"))
				{
					try
					{
						context.logDebug("recovering message " + files[i] + "...");

						//			start the workflow
						HashMap map = new HashMap();
						map.put("message_url", "file:" + files[i].toString());
						context.logDebug("starting workflow instance '" + workflow + "' with " + "message in file " + files[i] + "...");
						//			start the job
						mgr.startJob(workflow, map);
						recovered++;
					}
					catch(Exception e)
					{
						//	log it and continue
						context.logError(MessageFormat.format(MsgHandler.getString("1524", "unexpected error recovering received messages: {0}"), new Object[] { e } ));
					}
				}
			}
			context.logInfo(MessageFormat.format(MsgHandler.getString("1525", "{0} received messages recovered."), new Object[] { Integer.toString(recovered) } ));
		}
	}

	//	accept connections on the listen port
	public void run()
	{
		context.logInfo(MessageFormat.format(MsgHandler.getString("1526", "{0} accepting connections"), new Object[] {Thread.currentThread() } ));

		Socket clientSocket = null;
		try
		{
			serverSocket.setSoTimeout(1000);
		}
		catch (SocketException s)
		{
		// ignore
		}

		//running the endless loop
		while (!shutdown)
		{
			try {
				//wait till the activator is unsuspended and not locked
				synchronized(waitObject)
				{
					if (isSuspended || isLocked)
					{
						try {
							waitObject.wait();
						} catch (InterruptedException e) {
							context.logError("Exception while waiting in the run() call, before reading the message!");
						}
					}
				} //end of synchronized block

				if(queue.size() >= maxQueueLength) {
					synchronized (queueLengthWaitObject) {
						try {
							context.logInfo(MessageFormat.format(MsgHandler.getString("2943", "The current count in the internal queue of module {0} exceeded the configured max queue length, waiting till it goes below the threshold value."),
									new Object[] {context.getModuleName()}));
							if(maxWorkLengthListExceed ) {
								queueLengthWaitObject.wait();
							}
						} catch (InterruptedException e) {
							context.logError("Exception while waiting in the run() call, before reading the message!");
						}
					}
				}

				//check if the current job count exceeded the configured max work list length
				synchronized (jobCountWaitObject) {
					if(mgr.getLocalJobCount() >=  WFManager.getModuleManager().getWfmConfig().getMaxWorkListLength()) {
						try {
							context.logInfo(MsgHandler.getString("1527", "The current job count exceeded the configured max work length list, waiting till it goes below the threshold value"));
							jobCountWaitObject.wait();
						} catch (InterruptedException e) {
							context.logError("Exception while waiting in the run() call, before reading the message!");
						}
					}
				}

				ThreadManager.waitUntilOKTimeToRun();
				//	accept a connection
				clientSocket = serverSocket.accept();
				addWorkItem(new SocketListenerWorkItem(clientSocket));
			}
			catch(InterruptedIOException i)
			{
			// swallow
			}
			catch(SocketException s)
			{
				context.logError(MessageFormat.format(MsgHandler.getString("404", "error accepting socket connection: {0}"), new Object[] { s.toString() } ));
			}
			catch(IOException e)
			{
				e.printStackTrace();
				context.logError(MessageFormat.format(MsgHandler.getString("1528", "unexpected IO error: {0}"), new Object[] { e.toString() } ));
			}
		}

		try {
			serverSocket.close();
		} catch (IOException e1) {
			//ignore for now
		}

		context.logInfo(MessageFormat.format(MsgHandler.getString("1229", "{0} gracefully shutting down"), new Object[] {Thread.currentThread() } ));

	}

	public void notifyDecreaseInJobCount() {

		synchronized (jobCountWaitObject) {
			jobCountWaitObject.notify();
			context.logInfo(MsgHandler.getString("1529","Notified the socketlistener module that current job count has gone below configured max work length list"));
		}

	}

	/**
	 * Reads the message from the socket and writes it to the file, if the writeMessageTo is set to file
	 * @param clientSocket
	 * @return string - file location where the message is written
	 * @throws IOException
	 */
	private String readMessageAndWriteToFile(Socket clientSocket) throws IOException {

		//	open the target file
		FileOutputStream fOut = null;
		File fReceivedMessage = null;
		FileOutputStream fOutLog = null;
		InputStream fIn = null;
		//	the listener threads share fileId, so each takes its own id under the lock
		long id;
		synchronized (this) {
			id = fileId++;
		}
		try
		{
			//	read the request into a buffer
			byte[] b = new byte[BUFFER_SIZE];
			int n = 0;
			fIn = clientSocket.getInputStream();
			if (fDirLog != null)
			{
				//	open the target file (log)
				fOutLog = new FileOutputStream(new File(fDirLog, id + ".xml"));
			}
			//	open the target file
			fReceivedMessage = new File(fDir, id + ".xml");
			fOut = new FileOutputStream(fReceivedMessage);
			//	now save the content
			String dtd = (bHeader? "<?xml version=\"1.0\" encoding=\"utf-8\"?>" : "") +
					     (bDTD? "\n<!DOCTYPE " + dtdRoot + " SYSTEM \"file:" + (OS.OSisWindows() ? "/" : "//")  + dtdName + "\">":"");
			fOut.write(dtd.getBytes());
			//	keep reading and saving
			while ((n = fIn.read(b, 0, b.length)) > 0)
			{
				//	save in file
				fOut.write(b, 0, n);
				if (fDirLog != null)
				{
					//	save in log file
					fOutLog.write(b, 0, n);
				}

			}
			fOut.flush();
			fOut.getFD().sync();
			if (fDirLog != null) {
				fOutLog.flush();
				fOutLog.getFD().sync();
			}

			return fReceivedMessage.toString();
		} catch (IOException e) {
			//if reading or writing the message fails then move the incoming message to the error folder
			if (fReceivedMessage != null) {
				File errorMessage = new File(context.getMwfmVar() + File.separator + ERROR_MESSAGES, System.currentTimeMillis() + ".xml");
				fReceivedMessage.renameTo(errorMessage);
			}
			throw e;
		} finally {
			try {
				if (fOut != null) {
					fOut.close();
				}
				if (fOutLog != null) {
					fOutLog.close();
				}
				if (fIn != null) {
					fIn.close();
				}
				if (clientSocket != null) {
					clientSocket.close();
				}
			} catch (Exception e) {
				//ignore for now
			}
		}
	}

	/**
	 * reads the incoming message from the socket as a string using UTF-8 encoding
	 * @param clientSocket
	 * @return String the message
	 * @throws IOException
	 */
	private String readMessage(Socket clientSocket) throws IOException {
		InputStream in = null;
		try {
			byte[] dataBytes = getDataBytes(clientSocket.getInputStream());
			byte[] msgBytes = mergeBytes(getHeaderBytes(), dataBytes);
			return new String(msgBytes, "UTF-8");
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (clientSocket != null) {
					clientSocket.close();
				}
			} catch (Exception e) {
				//ignore for now
			}
		}
	}

	public void shutdown()
	{
		shutdown = true;
		synchronized(waitObject) {
			waitObject.notifyAll(); //wakes up any other waiting threads
		}
		synchronized (queue) {
			queue.notifyAll();
		}

		synchronized (jobCountWaitObject) {
			jobCountWaitObject.notifyAll();
		}

		while(true) {
			synchronized(activeThreads) {
				if(activeThreads.size() > 0 ) {
					try {
						activeThreads.wait(500);
					} catch (InterruptedException e) {
						continue;
					}
				} else {
					break;
				}
			}
		}
	}

	/**
	 * returns true if the sockets and threads  are active
	 *
	 */
	public boolean isActive() {
		if(!shutdown) {
			return listeningThread.isAlive();
		} else {
			synchronized(activeThreads) {
				if(activeThreads.size() > 0 ) {
					return true;
				}
				return false;
			}
		}
	}

	/**
	 * suspend the thread reading from the socket connection
	 *
	 */
	public void suspend() {
		context.logDebug2("Inside SocketListenerModule.suspend()");
		synchronized(waitObject) {
			isSuspended = true;
		}
	}

	/**
	 * resumes the thread reading from the socket connection
	 */
	public void resume() {
		context.logDebug2("Inside SocketListenerModule.resume()");
		synchronized(waitObject) {
			isSuspended = false;
			waitObject.notifyAll();
		}
		// call recover messages only the very first time
		if(firstTime) {
			switch (writeMessageTo) {
			case db:
				recoverMessagesFromDb(); //start workflows for the messages stored in the db by this host
				break;
			case file:
				_recoverMessages();
				break;
			case data:
				//nothing to be done
				break;
			default:
				break;
			}
			firstTime = false;
		}
	}


	public void nodeUnlocked(ClusterNodeBean node) {
		context.logDebug2("Inside SocketListenerModule.nodeUnLocked()");
		synchronized(waitObject) {
			isLocked = false;
			waitObject.notifyAll();
		}
	}


	/**
	 * resumes the thread reading from the socket connection
	 */
	public void unlocked() {
		context.logDebug2("Inside SocketListenerModule.unlocked()");
		synchronized(waitObject) {
			isLocked = false;
			waitObject.notifyAll();
		}
	}

	/**
	 * suspend flag helper
	 * @return boolean
	 */
	public boolean isSuspended() {
		return isSuspended;
	}

	synchronized boolean getShutdown() {
		return shutdown;
	}

	/**
	 * helper method called by SocketListenerThread
	 * reads a message from the socket connection
	 * starts the workflow
	 *
	 */
	public void processSocketListenerWorkItem(SocketListenerWorkItem socketListenerWorkItem)
	{



		synchronized (queueLengthWaitObject) {
			if(maxWorkLengthListExceed) {
				maxWorkLengthListExceed = false;
				context.logInfo(MessageFormat.format(MsgHandler.getString("2953", "Notified module {0} that the current count in the internal queue has gone below configured max queue length."),
						new Object[] {context.getModuleName()}));
				queueLengthWaitObject.notify();
			}
		}


		//read it into a memory stream
		context.logDebug("reading message from socket " + socketListenerWorkItem.getClientSocket() + "...");

		//start the workflow
		HashMap map = new HashMap();
		String messageRefToLog = null;

		//if wFConnectivityException is thrown, retry the task
		boolean retry = false;

		//		increment active threads set size
		incActive_threads();

		byte[] dataBytes = null;

		SocketListenerThread sListenerThread = (SocketListenerThread)Thread.currentThread();

		//loop if there is a db connectivity error
		while(true){

			String threadName = Thread.currentThread().getName();
			synchronized(activeThreads) {
				activeThreads.put(threadName, Thread.currentThread());
			}

			try {
				//			read the message
				if(!retry) {
					//read the message into appropriate data structure
					switch (writeMessageTo) {
					case db :
						long handle = 0;

						//		sleep if required
						if (storeMessageSleepInterval > 0)
						{
							//			log sleeping
							context.logInfo(MessageFormat.format(MsgHandler.getString("1530", "Attempting to store message received by socket listener module {0}"), new Object[] { this.context.getModuleName() }));
							Object waitObject = new Object();
							try
							{
								synchronized (waitObject)
								{
									waitObject.wait(storeMessageSleepInterval);
								}
							}
							catch (InterruptedException e)
							{
								//	do nothing
							}
						}
						//		retry to store message if channel is down
						boolean stored = false;
						if(dataBytes == null) {
							dataBytes = getDataBytes(socketListenerWorkItem.getClientSocket().getInputStream());
						}

						while (!stored && !getShutdown())
						{
							try{
								handle = storeMessageInDB(dataBytes);
								messageRefToLog = String.valueOf(handle);
								stored = true;
							} catch(WFConnectivityException wfce) {
								//cannot store message db is not running
								//	wait a bit
								ThreadManager.waitUntilOKTimeToRun();
							}
						}

						if (getShutdown())
						{
							context.logWarning(MessageFormat.format(MsgHandler.getString("1531", "Stopping processing of message in socket listener {0} since shutdown flag is set, message not stored "), new Object[] { this.context.getModuleName() }));
							//	we are shutting down so the message is not stored
							break;
						}
						map.put("message_url", "db:" + handle);
						break;
					case file :
						String messageFileUrl = readMessageAndWriteToFile(socketListenerWorkItem.getClientSocket());
						messageRefToLog = messageFileUrl;
						map.put("message_url", "file:" + messageFileUrl);
						break;
					case data :
						String dataMessage = readMessage(socketListenerWorkItem.getClientSocket());
						messageRefToLog = dataMessage;
						map.put("message_url", "data:" + dataMessage);
						break;
					default:
						break;
					}

					map.put("module_name", this.context.getModuleName());
					this.context.logDebug("starting workflow instance '" + workflow + "' with message "+ messageRefToLog + "...");
				}else {
					context.logDebug("Retrying to start workflow instance '" + workflow + "' with message "+ messageRefToLog + "...");
					Object waitObject = new Object();
					try
					{
						synchronized (waitObject)
						{
							waitObject.wait(10000);
						}
					}
					catch (InterruptedException e)
					{
						//	do nothing
					}
				}


				//	Wait if suspended
				synchronized(waitObject) {

					if(isSuspended || isLocked) {
						try {
							waitObject.wait();
						} catch (InterruptedException e) {
							this.context.logError("Exception while waiting in the run() call, after reading the message!");
						}
					}
				}

				//	wait a bit
				ThreadManager.waitUntilOKTimeToRun();

				if (startJobSleepInterval > 0)
				{
					//			log sleeping
					context.logInfo(MessageFormat.format(MsgHandler.getString("1532", "Attempting to start workflow {0} for message {1}"), new Object[] { workflow, messageRefToLog }));
					Object waitObject = new Object();
					try
					{
						synchronized (waitObject)
						{
							waitObject.wait(startJobSleepInterval);
						}
					}
					catch (InterruptedException e)
					{
						//	do nothing
					}
				}
				if (sListenerThread.getDiscard()) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("1533", "Stopping processing of message in socket listener {0} for message {1} since discard flag is set "),
							new Object[] { this.context.getModuleName(), messageRefToLog }));
					break;
				}
				//			start the workflow
				if(!getShutdown()) {
					mgr.startJob(workflow, map);
				}

				//the operation succeeded so leave the while loop
				break;
			} catch (WFConnectivityException wfce) {
				context.logInfo(MessageFormat.format(MsgHandler.getString("1534", "Database connectivity error: {0}"), new Object[] { wfce.toString() } ));
				retry = true;
				continue;
			} catch (WFSuspendedException wfs) {
				context.logInfo(MessageFormat.format(MsgHandler.getString("3996", "workflow suspend exception: {0}"), new Object[] { wfs.toString() } ));
				retry = true;
				continue;
			} catch (WFLockedException wfs) {
				context.logInfo(MessageFormat.format(MsgHandler.getString("3997", "workflow lock exception: {0}"), new Object[] { wfs.toString() } ));
				retry = true;
				continue;
			} catch (WFMaxWorkListLengthException wfs) {
				context.logInfo(MessageFormat.format(MsgHandler.getString("4434", "workflow max work list length exception: {0}"), new Object[] { wfs.toString() } ));
				retry = true;
				continue;
			} catch (RemoteException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1535", "unexpected error starting workflow: {0}"), new Object[] { e.toString() } ));
			} catch (IOException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1528", "unexpected IO error: {0}"), new Object[] { e.toString() } ));
			} catch (WFDBSequenceException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("2247", "unexpected error starting workflow : {0}"), new Object[] { e.toString() } ));
			} catch (WFException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1535", "unexpected error starting workflow: {0}"), new Object[] { e.toString() } ));
			} catch (WFConfigException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1535", "unexpected error starting workflow: {0}"), new Object[] { e.toString() } ));
			}finally {
				try {
					if (socketListenerWorkItem.getClientSocket() != null) {
						socketListenerWorkItem.getClientSocket().close();
					}
				} catch (IOException ie) {
					//ignore for now
				}
				synchronized(activeThreads) {
					activeThreads.remove(threadName);
				}
			}
			break;
		}
		//		decrement active threads set size
		decActive_threads();
	}

	/**
	 * helper method to store message in database
	 * @param dataBytes
	 * @return the id of the stored message
	 * @throws WFDBException
	 * @throws WFDBSequenceException
	 * @throws IOException
	 */
	private long storeMessageInDB(byte[] dataBytes) throws WFConnectivityException, WFDBException, WFDBSequenceException, IOException {
		//prepend the header so that the DTD gets picked up
		byte[] headerBytes = getHeaderBytes();
		byte[] msgBytes = mergeBytes(headerBytes, dataBytes);
		DatabaseMessagesDescriptor fMsg = new DatabaseMessagesDescriptor(0, msgBytes, WorkflowManagerUtils.getHostName(), null, context.getModuleName(), 0, null);
		return context.writeDataToDb(fMsg, 0);
	}

	/**
	 * helper method to merge 2 byte arrays
	 * @param headerBytes - byte[]
	 * @param dataBytes - byte[]
	 * @return byte[] merged array of bytes
	 */
	private static byte[] mergeBytes(byte[] headerBytes, byte[] dataBytes) {
		byte[] msgBytes = new byte[headerBytes.length + dataBytes.length];
		System.arraycopy(headerBytes, 0, msgBytes, 0, headerBytes.length);
		System.arraycopy(dataBytes, 0, msgBytes, headerBytes.length, dataBytes.length);
		return msgBytes;
	}

	//	read the bytes
	private byte[] getDataBytes(InputStream in) throws IOException {
		int len = 0;
		int MAX_BUF_SIZE = 1024;
		byte[] dataBytes = null;
		ByteArrayOutputStream baOutStream = new ByteArrayOutputStream();
		try {
			if (in != null)
			{
				//	keep reading and saving
				byte[] buf = new byte[MAX_BUF_SIZE];
				while ((len = in.read(buf)) > 0)
				{
					baOutStream.write(buf,0,len);
				}
				dataBytes = baOutStream.toByteArray();
			}
			return dataBytes;
		}
		finally {
			if (baOutStream != null) {
				baOutStream.close();
			}
			if (in != null) {
				in.close();
			}
		}
	}

	/**
	 * @return the xml header and doctype declaration as bytes
	 */
	private byte[] getHeaderBytes() {
		String dtd = (bHeader? "<?xml version=\"1.0\" encoding=\"utf-8\"?>" : "") +
		(bDTD? "\n<!DOCTYPE " + dtdRoot + " SYSTEM \"file:" + (OS.OSisWindows() ? "/" : "//")  + dtdName + "\">\n":"");
		return dtd.getBytes();
	}



	//	set the max threads
	public void setMax_threads(String max_threads) throws WFConfigException {
		try
		{
			this.max_threads = Integer.parseInt(max_threads);
		}
		catch(NumberFormatException e)
		{
			throwInvalidConfigItem(max_threads, MAX_THREADS);
		}
	}

	public void setMin_threads(String val) throws WFConfigException {
		try
		{
			this.min_threads = Integer.parseInt(val);
		}
		catch(NumberFormatException e)
		{
			throwInvalidConfigItem(val, MIN_THREADS);
		}
	}
	//	set the write message to option, the way to know where to write the messages to.
	public void setWrite_message_to(String value) throws WFConfigException
	{
		if(value != null && value.trim().length() != 0) {
			try
			{
				writeMessageTo = WriteMessageToValues.valueOf(value);
			}
			catch(IllegalArgumentException e)
			{
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { value, WRITE_MESSAGE_TO } ));
			}
		} else {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { value, WRITE_MESSAGE_TO } ));
		}
	}

	//	set the max queue length, accepts 0 or any positive value
	public void setMax_queue_length(String value) throws WFConfigException
	{
		if(value != null && value.trim().startsWith("-")){
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { value, MAX_QUEUE_LENGTH } ));
		}

		try
		{
			maxQueueLength = Integer.parseInt(value);
		}
		catch(Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { value, MAX_QUEUE_LENGTH } ));
		}
	}

	private void throwInvalidConfigItem(String value, String parameterName) throws WFConfigException {
		throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1389", "Invalid config value for MultiThreadedActivationModule, {0}.  {1} must be set to an integer value."), new Object[] { value, parameterName} ));
	}

	synchronized int getCurrent_threads() {
		return current_threads;
	}

	private synchronized void incCurrent_threads() {
		this.current_threads++;
	}

	synchronized void decCurrent_threads() {
		this.current_threads--;
	}

	//	queue the work item for the listener threads
	private void addWorkItem(SocketListenerWorkItem workItem) {
		startNewThreadIfNecessary();
		boolean queueLengthExceed = false;
		synchronized (queue) {
			queue.add(workItem);
			queue.notify();
			if(queue.size() >= maxQueueLength ) {
				queueLengthExceed = true;
			}
		}
		if(queueLengthExceed) {
			synchronized (queueLengthWaitObject) {
				maxWorkLengthListExceed = true;
			}
		}
	}

	/**
	 * this method is called only by run() method ie by the accepting thread.
	 * starts a new listener thread if all current threads are busy
	 * and the max thread count is not reached.
	 */
	private void startNewThreadIfNecessary() {
		SocketListenerThread thread = null;
		int active = 1;
		boolean dynamic;
		String threadName;
		synchronized (this) {
			//check if we are at max or not
			if (!canSpawnNewThread()) {
				return;
			}
			dynamic = getCurrent_threads() >= min_threads;
			threadName = "SocketListener Thread " + getCurrent_threads();
			incCurrent_threads();
		}
		thread = new SocketListenerThread(this, threadName, queue, dynamic);
		thread.start();
		context.logDebug("Starting a new dynamic SocketListener thread: " + thread.getName());
	}

	/*
	 * Helper method to check if we can spawn a new thread or not
	 */
	private synchronized boolean canSpawnNewThread() {
		//a new thread is needed only when all current threads are busy and the max is not reached
		if (getActive_threads() == getCurrent_threads() && (getCurrent_threads() < max_threads)) {
			return true;
		}
		return false;
	}

	public synchronized int getActive_threads() {
		return active_threads;
	}

	synchronized void incActive_threads() {
		this.active_threads++;
	}

	synchronized void decActive_threads() {
		this.active_threads--;
	}

	private Connection getConnection(boolean externalscope) throws WFConnectivityException {
		return DBUtils.getSystemDBConnection(externalscope);
	}

	private void releaseConnection(Connection con) {
		DBUtils.releaseSystemDBConnection(con);
	}

	@Override
	public void takeover(String downNode) {

		switch (writeMessageTo) {
		case db:
			long handle = 0;
			Connection connection = null;
			InputStream stream = null;
			Clob clob = null;
			long dataLength = 0;
			try {
				//		sleep if required
				if (takeoverSleepInterval > 0)
				{
					//			log sleeping
					context.logInfo(MessageFormat.format(MsgHandler.getString("1540", "Attempting to takeover messages received by failed cluster node {0}"), new Object[] { downNode }));
					Object waitObject = new Object();
					try
					{
						synchronized (waitObject)
						{
							waitObject.wait(takeoverSleepInterval);
						}
					}
					catch (InterruptedException e)
					{
						//	do nothing
					}
				}

				//			get the required database connection
				connection = getConnection(false);

				//			attempt to take over the damaged node
				DatabaseMessagesDescriptor[] messages = DatabaseMessageBean.takeoverMessages(connection, downNode, context.getModuleName(), WorkflowManagerUtils.getHostName(), true);

				connection.commit();
				if (messages != null) {
					for (int i = 0; i < messages.length; i++) {
						handle = messages[i].getMessageId();
						//				start the workflow
						HashMap context = new HashMap();
						context.put("module_name", this.context.getModuleName());
						context.put("message_url", "db:" + handle);
						this.context.logDebug("starting workflow instance '" + workflow + "' with message id in db "+ handle + "...");
						//			start the job
						mgr.startJob(workflow, context);
					}
				}
			} catch (RemoteException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1541", "unexpected error taking over message received by {0} to start workflow {1}: {2}"), new Object[] { downNode, workflow, e.toString() } ));
			} catch (SQLException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1541", "unexpected error taking over message received by {0} to start workflow {1}: {2}"), new Object[] { downNode, workflow, e.toString() } ));
				if (DBUtils.isDBConnectionFailure(e)) {
					KeepAliveModule module = (KeepAliveModule) context.getModule("keep_alive");
					module.setDbFailureOnTakeover(true);
				}
			} catch (WFConnectivityException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1541", "unexpected error taking over message received by {0} to start workflow {1}: {2}"), new Object[] { downNode, workflow, e.toString() } ));
				KeepAliveModule module = (KeepAliveModule) context.getModule("keep_alive");
				module.setDbFailureOnTakeover(true);
			} catch (WFException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1541", "unexpected error taking over message received by {0} to start workflow {1}: {2}"), new Object[] { downNode, workflow, e.toString() } ));
			} catch (WFConfigException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1541", "unexpected error taking over message received by {0} to start workflow {1}: {2}"), new Object[] { downNode, workflow, e.toString() } ));
			} finally {
				releaseConnection(connection);
			}
			break;
		case file:
			//not implemented
		case data:
			//not implemented
		}

	}




	//	start the workflows for the messages stored in the db by this host and module
	private void recoverMessagesFromDb() {
		//	check if recovery is enabled
		if (bRecover) {
			context.logInfo(MsgHandler.getString("1523", "recovering received messages..."));
			Connection connection = null;
			InputStream stream = null;
			Clob clob = null;
			long dataLength = 0;
			try {
				//			get the required database connection
				connection = getConnection(true);

				DatabaseMessagesDescriptor[] messages = DatabaseMessageBean.getDBMsgByHostNameAndModName(connection, WorkflowManagerUtils.getHostName(), context.getModuleName(), true, null);
				if (messages != null){
					for(int i = 0; i < messages.length; i++) {
						long handle = messages[i].getMessageId();
						//				start the workflow
						HashMap context = new HashMap();
						context.put("module_name", this.context.getModuleName());
						context.put("message_url", "db:" + handle);
						this.context.logDebug("starting workflow instance '" + workflow + "' with message id in db "+ handle + "...");
						//			start the job
						mgr.startJob(workflow, context);
					}
					this.context.logInfo(MessageFormat.format(MsgHandler.getString("1525", "{0} received messages recovered."), new Object[] { Integer.toString(messages.length) } ));
				}

			} catch (RemoteException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1542", "unexpected error recovering message received by {0} to start workflow {1}: {2}"), new Object[] { WorkflowManagerUtils.getHostName(), workflow, e.toString() } ));
			} catch (SQLException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1542", "unexpected error recovering message received by {0} to start workflow {1}: {2}"), new Object[] { WorkflowManagerUtils.getHostName(), workflow, e.toString() } ));
				if (DBUtils.isDBConnectionFailure(e)) {
					KeepAliveModule module = (KeepAliveModule) context.getModule("keep_alive");
					module.setStateNotificationFailure(true);
				}
			} catch (WFConnectivityException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1542", "unexpected error recovering message received by {0} to start workflow {1}: {2}"), new Object[] { WorkflowManagerUtils.getHostName(), workflow, e.toString() } ));
				KeepAliveModule module = (KeepAliveModule) context.getModule("keep_alive");
				module.setStateNotificationFailure(true);
			} catch (WFException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1542", "unexpected error recovering message received by {0} to start workflow {1}: {2}"), new Object[] { WorkflowManagerUtils.getHostName(), workflow, e.toString() } ));
			} catch (WFConfigException e) {
				context.logError(MessageFormat.format(MsgHandler.getString("1542", "unexpected error recovering message received by {0} to start workflow {1}: {2}"), new Object[] { WorkflowManagerUtils.getHostName(), workflow, e.toString() } ));
			} catch (ClassNotFoundException cn) {
			} catch (IOException e) {
				//			ignore
			} finally{
				releaseConnection(connection);
			}
		}
	}

	//	set the takeover_sleepinterval
	public void setTakeover_sleepinterval(String val) throws WFConfigException
	{
		if(val != null && val.trim().startsWith("-")){
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, TAKEOVER_SLEEPINTERVAL } ));
		}
		//	the value is a long
		try
		{
			this.takeoverSleepInterval = Long.parseLong(val);
		}
		catch(Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, TAKEOVER_SLEEPINTERVAL } ));
		}
	}

	//	set the process_clientsocket_sleepinterval
	public void setProcess_clientsocket_sleepinterval(String val) throws WFConfigException
	{
		if(val != null && val.trim().startsWith("-")){
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, PROCESS_CLIENTSOCKET_SLEEPINTERVAL } ));
		}
		//	the value is a long
		try
		{
			this.processClientSocketSleepInterval = Long.parseLong(val);
		}
		catch(Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, PROCESS_CLIENTSOCKET_SLEEPINTERVAL } ));
		}
	}

	//	set the startjob_sleepinterval
	public void setStartjob_sleepinterval(String val) throws WFConfigException
	{
		if(val != null && val.trim().startsWith("-")){
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, STARTJOB_SLEEPINTERVAL } ));
		}
		//	the value is a long
		try
		{
			this.startJobSleepInterval = Long.parseLong(val);
		}
		catch(Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, STARTJOB_SLEEPINTERVAL } ));
		}
	}

	//	set the storemessage_sleepinterval
	public void setStoremessage_sleepinterval(String val) throws WFConfigException
	{
		if(val != null && val.trim().startsWith("-")){
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, STOREMESSAGE_SLEEPINTERVAL } ));
		}
		//	the value is a long
		try
		{
			this.storeMessageSleepInterval = Long.parseLong(val);
		}
		catch(Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), new Object[] { val, STOREMESSAGE_SLEEPINTERVAL } ));
		}
	}

	/**
	 * @return the processClientSocketSleepInterval
	 */
	public long getProcessClientSocketSleepInterval() {
		return processClientSocketSleepInterval;
	}

	@Override
	public void discard() {
		//discard flag should only be set only in case of db to prevent duplicates
		switch (writeMessageTo) {
		case db:
			firstTime = true;
			synchronized(this.activeThreads) {
				if (this.activeThreads.size() > 0) {
					Collection<Thread> threads = activeThreads.values();
					for (Thread t : threads) {
						if (t instanceof SocketListenerThread) {
							((SocketListenerThread)t).setDiscard(true);
						}
					}
				}
			}
			break;
		case file: // fall through
		case data: //don't do anything
		}
	}
}
