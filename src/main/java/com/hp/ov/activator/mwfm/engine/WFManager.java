/*
 * Boots the workflow manager process. main copies the MWFM_ETC, MWFM_VAR, MWFM_BIN and JAVAC_HOME
 * system properties into instance fields, and start then runs its steps in order: check the paths,
 * load the configuration and role mappings (which also checks the license), create the RMI
 * registry, and start the engine. It throws on the first step that reports false. Engine startup
 * wires the scheduler, modules, queues, threads, remote adapters and the resource-manager lookup
 * in a fixed order, then binds an administration object under the name wfm. Results are kept in
 * static fields, and static getters expose the paths, logger, module manager and resource manager
 * once start has run.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.license.licenseException;
import com.hp.ov.activator.license.licenseManager;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.engine.license.License;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfm.engine.module.LogSearchModule;
import com.hp.ov.activator.mwfm.engine.module.SocketListenerModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.module.WorkManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModuleManager;
import com.hp.ov.activator.mwfm.engine.object.EngineModule;
import com.hp.ov.activator.mwfm.engine.object.PermanentQueueConfiguration;
import com.hp.ov.activator.mwfm.engine.object.RoleMapping;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.rmi.AdvancedAuthModule;
import com.hp.ov.activator.mwfm.engine.rmi.DistributedWFManagerImp;
import com.hp.ov.activator.mwfm.engine.rmi.WFAdministrationImp;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.rmi.HPIAResourceManager;
import com.hp.ov.activator.util.ActivatorUtils;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.InetAddressUtil;
import com.hp.ov.activator.util.SystemUserInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 *              The Main class to startup the Microflow Manager
 */
public class WFManager implements WFManagerMBean, WFManagerConstants 
{
	/**
	 * Locale-default date-time formatter, used only to timestamp the lines that _checkLicense
	 * writes to the license log file.
	 */
	private static DateFormat dateFormat = DateFormat.getDateTimeInstance();
	
	/**
	 * Remote administration object, created near the end of _startEngine and bound into the RMI
	 * registry under the name wfm.
	 */
	private WFAdministrationImp wfadministration = null;
	/**
	 * Set by stopNow after the engine shuts down, so later calls to stop or stopNow return before
	 * calling shutdown a second time.
	 */
	private boolean stopped = false;

	/**
	 * Instance copies of the directory paths. The setters also publish them as system properties,
	 * and _getEnvironment copies them into the static etc, var, bin and home fields.
	 */
	private String pathVAR;
	private String pathETC;
	private String pathBIN;
	private String javaHome;
	private String jbossDeployDirectory;
	
	public static final boolean CHECK_LICENSE = false;
	
	static String ERROR_LICENSE_VIOLATED = "License violated";
	static String ERROR_LICENSE_EXPIRED = "License expired";
	static String ERROR_MAC_ADDRESS = "Error getting MAC address";
	static String ERROR_LICENSE_RESTRICTED = "License does not allow to start workflow";
	/**
	 * Commands that _getMAC runs to list network interfaces on each supported OS; the Windows one
	 * is resolved relative to the SystemRoot directory.
	 */
	static String COMMAND_LICENSE_HPUX = "/usr/sbin/lanscan -a";
	static String COMMAND_LICENSE_SOLARIS = "/sbin/ifconfig -a";
	static String COMMAND_LICENSE_NT = "system32" + File.separatorChar + "ipconfig.exe";
	private static String hostname;
	static{
		try	{
			
			hostname = InetAddress.getLocalHost().getHostName();
			
		}
		catch (UnknownHostException e)	{
			System.err.println("Error in getting the localhost name!");
		}
		
	}
	/**
	 * Relative path under var, for example log/<host>/autopass_err.log with Unix separators;
	 * _checkLicense prefixes it with var and a separator. It reads hostname, so it must stay after
	 * the static block above, because static initialisers run in textual order; a null hostname
	 * appears as the text null.
	 */
	static String LICENSE_LOG_FILE = "log" + File.separator + hostname + File.separator + "autopass_err.log";
	/**
	 * Strings used by _getMAC. OP_ALL is the ipconfig argument, ERROR_MAC is the result on any
	 * failure, the OS names are compared exactly with the os.name property, and PHYSICAL_ADDRESS
	 * picks the ipconfig line that holds the address.
	 */
	static String OP_ALL = "/all";
	static String ERROR_MAC = "ERROR MAC";
	static String WINDOWS_NT = "Windows NT";
	static String SOLARIS = "SunOS";
	static String HPUX = "HP-UX";
	static String PHYSICAL_ADDRESS = "Physical Address";

	/**
	 * Null until _startEngine takes the logger from the log module; until then _log writes to
	 * standard output only.
	 */
	private static Logger logger = null;
	/**
	 * Static path copies made by _getEnvironment and returned by the static getters; they stay
	 * null until start has run.
	 */
	private static String etc;
	private static String var;
	private static String bin;
	private static String home;
	/**
	 * Assigned only after the administration object is bound near the end of _startEngine; stopNow
	 * calls shutdown on it.
	 */
	private static WFMEngine wfmEngine;
	private static ThreadManager threadManager;
	private static WorkflowManagerModuleManager moduleMgr;
	private static WFManagerConfiguration wfmConfig;
	private static RoleMapping roleMappings;
	/**
	 * Both are passed as they stand to the WFMEngine constructor in _startEngine.
	 */
	private static License.LicenseDescription licenseDescription;
	private static String MAC;
	/**
	 * Remote resource manager stub. It is looked up during engine startup and replaced by recover
	 * when that lookup succeeds again.
	 */
	private static HPIAResourceManager hpiaRM = null;
	/**
	 * Static, so it guards the whole process: once any instance completes start, a later start on
	 * any instance throws. It is set only after every step succeeds, so a failed start leaves it
	 * false.
	 */
	private static boolean isServiceStarted = false;

	/**
	 * Steps follow their dependencies. The paths come first because the configuration file is read
	 * from etc, the configuration comes before the registry because the port comes from it, and
	 * the registry comes before the engine because the engine binds its administration object into
	 * it. Each step returns false instead of throwing, and the first false becomes an exception
	 * carrying the matching constant message.
	 */
	protected void start() throws Exception 
	{
		if (isServiceStarted ) {
			throw new Exception(MessageFormat.format(MsgHandler.getString("1096", "Error, cannot start {0} {1} {2}, the service has already started"), "HP Service Activator", "Workflow Manager", MWFM_VERSION));
		}
		_logSeparator();
		_log("HP Service Activator Workflow Manager " + MWFM_VERSION);
		_logSeparator();
		// The monitor is built before any check runs, and no reference to it is kept in this
		// class.
		new WFManagerMonitor(this);
		_log(MessageFormat.format(MsgHandler.getString("4162", "Database vendor: {0}"),DBVendor.getVendor()));
		_log(MessageFormat.format(MsgHandler.getString("1097", "Maximum size of the memory allocation pool - {0}"), ActivatorUtils.getRuntimeMaxMemory()));
		_log(MessageFormat.format(MsgHandler.getString("1098", "Running with language - ''{0} - {1}'' and country ''{2} - {3}''"), Locale.getDefault().getDisplayLanguage(), Locale.getDefault().getLanguage(), Locale.getDefault().getDisplayCountry(),Locale.getDefault().getCountry()));
		_log(MessageFormat.format(MsgHandler.getString("1099", "Default date format - {0}"), new SimpleDateFormat().toPattern()));
		_log("Host - " + ActivatorUtils.getHostName());
		if (!_getEnvironment()) {
			throw new Exception(ERR_ENVIRONMENT);
		}
		if (!_getWFMConfig()) {
			throw new Exception(ERR_WFM_CONFIG);
		}
		
		// start RMI registry
		if (!_startRMIRegistry()) {
			throw new Exception(ERR_REGISTRY);
		}
		// start the engine
		if (!_startEngine()) {
			throw new Exception(ERR_ENGINE);
		}
		_log(MsgHandler.getString("1100", "Micro Workflow Manager Startup Complete!  Check log files for details."));
		isServiceStarted = true;
	}

	/**
	 * Delegates to the thread manager, which is created only in _startEngine, so this must not run
	 * before engine startup.
	 */
	private void releaseWorkers() 
	{
		_log(MsgHandler.getString("1101", "Releasing worker threads to process workflows"));
		threadManager.releaseWorkers();
	
	}
	
	/**
	 * Copies and checks the paths in the order ETC, VAR, BIN, JAVA_HOME, stopping at the first
	 * null with a log line naming that property. Fields checked earlier stay assigned when a later
	 * one fails; for example, etc is set even when var is null.
	 */
	private boolean _getEnvironment() {
		_logSeparator();
		etc = pathETC;
		if (etc == null) {
			_log("MWFM_ETC" + MsgHandler.getString("1102", " property is not defined."));
			return false;
		}
		var = pathVAR;
		if (var == null) {
			_log("MWFM_VAR" + MsgHandler.getString("1102", " property is not defined."));
			return false;
		}
		bin = pathBIN;
		if (bin == null) {
			_log("MWFM_BIN" + MsgHandler.getString("1102", " property is not defined."));
			return false;
		}
		home = javaHome;
		if (home == null) {
			_log("JAVA_HOME" + MsgHandler.getString("1102", " property is not defined."));
			return false;
		}
		_log("MWFM_ETC     = " + etc);
		_log("MWFM_VAR     = " + var);
		_log("JAVA_HOME    = " + javaHome);
		_log("JBOSS_DEPLOY = " + System.getProperty("JBOSS_DEPLOY"));
		_logSeparator();
		return true;
	}

	/**
	 * Always prints to standard output. The copy to the logger is added only once _startEngine has
	 * set it, so messages logged before the log module starts reach the console only.
	 */
	public static void _log(String message) {
		System.out.println(message);
		if (logger != null)
			logger.enqueueAll(2, 0, "WFManager",
					1, null, message);
	}

	private static void _logSeparator() 
	{
		_log("==============================================");
	}

	/**
	 * Reads the configuration file in etc using the computed default class path and a Dyn
	 * directory under var. It then requires a db database module, runs the license check, logs the
	 * settings and any warnings, replaces java.class.path, and loads the role mappings. Any
	 * exception, including a failed license check, is printed and turned into false.
	 */
	private boolean _getWFMConfig()
	{
		try 
		{
			wfmConfig = WFManagerConfiguration.getConfiguration(
							new File(etc + File.separator + WFM_CONFIG_FILE), _getDefaultClassPath(), 
							var + File.separator + "Dyn");
			if (!checkIfDBModuleExists()){
				_log(MessageFormat.format(MsgHandler.getString("1103", "Error: database module with name {0} must be configured, or the default database module provided must be configured"), "db" ));
				return false;
			}
			
			_checkLicense();
			_log("Port                      = " + wfmConfig.getPort());
			_log("Max-Threads               = " + wfmConfig.getMaxThreads());
			_log("Min-Threads               = " + wfmConfig.getMinThreads());
			_log("Max-Nodes-Per-Thread      = " + wfmConfig.getMaxNodesPerThread());
			_log("Idle-Thread-Keep-Alive    = " + wfmConfig.getIdleThreadKeepAlive()+" ms");
			_log("Max-Work-List-Length      = " + wfmConfig.getMaxWorkListLength());
			_log("Spawn-List-Length         = " + wfmConfig.getSpawnListLength());
			_log("Persistent-Timeouts       = " + wfmConfig.isTimeoutsPersistence());
			// A negative value logs None. _startEngine starts a statistics manager only for values
			// above zero, so 0 logs as 0 but starts none.
			_log("Statistics-History        = "
					+ (wfmConfig.getStatistics() < 0 ? "None" : wfmConfig
							.getStatistics()
							+ ""));
			_log("Admin-Role                = " + wfmConfig.getAdminRole());
			_log("Java-Class-Path           = " + wfmConfig.getJavaClassPath());
			_log("Dyn-Class-Path            = " + wfmConfig.getDynClassPath());
			_logSeparator();
			
			if (wfmConfig.getWarnings() != null) {
				if (wfmConfig.getWarnings() != null) {
					
					for (int i = 0; i < wfmConfig.getWarnings().length; i++) {
						_log(MessageFormat.format(MsgHandler.getString("1104", " - Warning: {0}"), wfmConfig
								.getWarnings()[i]));
							}
				}
				_logSeparator();
			}
			// Overwrites the JVM's java.class.path property with the configured path; this happens
			// before any module starts.
			System.setProperty("java.class.path", wfmConfig.getJavaClassPath());
			// Loaded last, so if this fails the method returns false after the license check and
			// the class-path change have already taken effect.
			roleMappings = RoleMapping.getConfiguration(new File(etc
					+ File.separator + WFM_ROLE_MAPPINGS));
			return true;
		 } 
		 catch (Exception e)
		 {
		 	e.printStackTrace();
			_log(MessageFormat.format(MsgHandler.getString("1105", "Error: {0}"), e.getMessage()));
			return false;
		}
	}
	
	/**
	 * Builds the default class path from the 3rd-party directory next to bin
	 * and the hpsa.ear library directories.
	 */
	
	private String _getDefaultClassPath()
	{		
		// The order is 3rd-party/classes, then the jar and zip files in 3rd-party/lib, in the ear
		// lib directory and in its 3rd-party subdirectory, then 3rd-party/inventory/classes. A
		// directory that can't be listed or holds no archives adds nothing; for example, with no
		// ear directory the result holds just the two classes directories plus the 3rd-party/lib
		// archives.
		String defaultCP;
		final String binLibPath = bin +File.separator + ".."+File.separator+"3rd-party";
		// Taken from the JBOSS_DEPLOY system property rather than the field. If the property is
		// unset, the path begins with the text null, the listing finds nothing, and the ear
		// entries are left out.
		final String earLibPath = System.getProperty("JBOSS_DEPLOY") + File.separator + "hpsa.ear" + File.separator + "lib";
		final String libPath = binLibPath + File.separator +"lib";
		
		//3rd-party/classes
		defaultCP = binLibPath + File.separator + "classes";

		//3rd-party/lib CP
		String tempCP;
		if ( (tempCP=_searchZipJarFiles(libPath))!=null){
			defaultCP += File.pathSeparator + tempCP;
		}

		//define, hpsa.ear/lib CP
		if ( (tempCP=_searchZipJarFiles(earLibPath))!=null){
			defaultCP += File.pathSeparator + tempCP;
		}
	
		//define, hpsa.ear/lib/3rd-party CP
		if ( (tempCP=_searchZipJarFiles(earLibPath + File.separator +"3rd-party"))!=null){
			defaultCP += File.pathSeparator + tempCP;
		}
		
		//define, 3rd-party/inventory/classes
		defaultCP += File.pathSeparator + binLibPath + File.separator + "inventory" + File.separator+ "classes";
		
		return defaultCP;
	}

	/**
	 * Returns null when the directory can't be listed, and also when it holds no matching files,
	 * because result starts as null and the loop never runs. Otherwise it returns the canonical
	 * paths joined by the path separator; for example, a.jar and b.zip in /x give
	 * /x/a.jar:/x/b.zip on Unix. Matching ignores case and excludes directories, and the order
	 * follows listFiles.
	 */
	private String _searchZipJarFiles(String dir){
		FileFilter ff = new FileFilter(){
			public boolean accept(File pathname) {
				String test = pathname.getName().toLowerCase();
				if ( pathname.isFile() && (test.endsWith(".jar") || test.endsWith(".zip")) ) {
					return true;
				}
				return false;
			}
			
		};

		File [] zipjars = new File(dir).listFiles(ff);
		
		if( zipjars == null){
			return null;
		}		
		
		String result = null;
		
		for (int i = 0; i < zipjars.length; i++)
		{
			if ( result!=null ) {
				result += File.pathSeparator;
			}
			else {
				result ="";
			}
			try{
				result+=zipjars[i].getCanonicalPath();
			}
			catch(IOException ioe){
				_log(zipjars[i].getName() + " - failed to canonilize path");
				_log(ioe.getMessage());				
			}
		}
		
		
		return result;
	}
	
	/**
	 * Creates an in-process RMI registry on the configured port. Failure, such as the port already
	 * being in use, is logged and reported as false.
	 */
	private boolean _startRMIRegistry() 
	{
		try 
		{
			_log(MessageFormat.format(MsgHandler.getString("1106", "starting RMI registry on port {0}..."), Integer.toString(wfmConfig.getPort())));
			LocateRegistry.createRegistry(wfmConfig.getPort());
			_log(MsgHandler.getString("1107", "registry properly started."));
		}
		catch (Exception ex) {
			_log(MessageFormat.format(MsgHandler.getString("1108", "error starting RMI registry: {0}"), ex.getMessage()));
			return false;
		}
		return true;
	}

	public static Logger getLogger() {
		return logger;
	}

	/**
	 * Order matters throughout. The log module starts before the other modules, and logger is set
	 * right after it so _log also reaches the log. The work manager comes before the queue manager
	 * and thread manager, which take it. The engine is built before keep-alive, sync and the
	 * statistics manager receive it. keep_alive and sync_module are required and abort startup
	 * when missing, while authenticator, distribution_module and transaction_manager are optional.
	 * Any exception is logged with its stack trace and returns false.
	 */
	private boolean _startEngine() {

		try {

			StatisticsManager statMgr = null;
			// A statistics history above zero enables the manager. Zero or a negative value leaves
			// statMgr null, and the engine is then built without one.
			if (wfmConfig.getStatistics() > 0) {
				_log(MsgHandler.getString("1109", "starting statistics manager..."));
				statMgr = new StatisticsManager(wfmConfig.getStatistics());
			}
			Scheduler scheduler = new Scheduler(wfmConfig);
			moduleMgr = new WorkflowManagerModuleManager(
					wfmConfig,
					roleMappings,
					scheduler);
			LogSearchModule logSearchModule = null;
			// Started only when configured, and before the log module; it is told afterwards once
			// the log module is ready.
			if (wfmConfig.getModules().get("log_search_module") != null) {
				_log(MsgHandler.getString("4024", "starting log searcher module..."));
				logSearchModule = (LogSearchModule) moduleMgr
						.startUpModule("log_search_module",
						"com.hp.ov.activator.mwfm.engine.module.LogSearchModule");

			}

			_log(MsgHandler.getString("1110", "starting log module..."));
			LogModule logModule = (LogModule) moduleMgr.startUpModule(
					"log_manager", "com.hp.ov.activator.mwfm.engine.module.XMLLogModule");

			if (logSearchModule != null) {
				logSearchModule.setLogModuleReady(true);
			}

			logger = logModule.getLogger();
			logger.enqueueAll(2, 0, "WFManager",
					1, null, MsgHandler.getString("1111", "WFManager is bootstrapped, initializing modules"));

			WorkManagerModule workMgr = (WorkManagerModule) moduleMgr
					.startUpModule("work_manager",
							"com.hp.ov.activator.mwfm.engine.module.WorkManagerModule");

			// get all database module objects and make them available
			_log(MsgHandler.getString("1112", "starting database modules ..."));
			moduleMgr.startUpAllDatabaseModules();

			_log(MsgHandler.getString("4163", "starting usage monitoring module..."));
			moduleMgr.startUpModule("usage_monitoring_module", 
			"com.hp.ov.activator.mwfm.engine.module.usage.UsageMonitoringModule");
			
			_log(MsgHandler.getString("1113", "starting message queue manager..."));
				QueueManager queueManager = new QueueManager(
						workMgr,
						var,
						scheduler, logModule.getLogger(), wfmConfig);

			// queue type 0 = message and request queue, 1 = request only, 2 = message only
			for (int i = 0; i < wfmConfig.getPermanentQueues().length; i++) 
			{
				PermanentQueueConfiguration pqc = wfmConfig
						.getPermanentQueues()[i];
				// A queue of type EITHER is registered under the same name both as a message queue
				// and as a request queue. MESSAGE or REQUEST registers only one kind, and any
				// other type registers nothing.
				if (pqc.getType() == PermanentQueueConfiguration.QUEUE_TYPE_EITHER
						|| pqc.getType() == PermanentQueueConfiguration.QUEUE_TYPE_MESSAGE)
					queueManager.addPermanentMessageQueue(pqc.getName(), pqc
							.getRoles());
				if (pqc.getType() == PermanentQueueConfiguration.QUEUE_TYPE_EITHER
						|| pqc.getType() == PermanentQueueConfiguration.QUEUE_TYPE_REQUEST)
					queueManager.addPermanentRequestQueue(pqc.getName(), pqc
							.getRoles());
			}

			threadManager = ThreadManager.makeInstance(wfmConfig, logger, workMgr);

			_log(MsgHandler.getString("1128", "starting engine..."));
			WFMEngine wfMgr = new WFMEngine(wfmConfig, queueManager, moduleMgr,
					workMgr, threadManager, etc, var,
					MAC, licenseDescription, scheduler, statMgr);

			wfMgr.setLogger(logModule);
			if (statMgr != null)
				statMgr.setEngine(wfMgr);

			// The single-argument startUpModule result is checked for null to decide whether the
			// module is configured; for these optional modules, null only logs.
			if (moduleMgr.startUpModule("authenticator") == null) {
				_log(MsgHandler.getString("1114", "workflow authentication module \"authenticator\" not configured"));
			} else {
				_log(MsgHandler.getString("1115", "started authentication module \"authenticator\""));
			}

			if (moduleMgr.startUpModule("distribution_module") == null) {
				_log(MsgHandler.getString("1116", "workflow distribution module \"distribution_module\" not configured"));
			} else {
				_log(MsgHandler.getString("1117", "started distribution module \"distribution_module\""));
			}

			if (moduleMgr.startUpModule("keep_alive") == null) {
				_log(MsgHandler.getString("1118", "keep alive module \"keep_alive\" not configured"));
				throw new Exception(ERR_KEEPALIVE);
			} else {
				_log(MsgHandler.getString("1119", "started keep alive module \"keep_alive\""));
			}
			// Fetched again by name because keep-alive needs the engine reference before it can be
			// told to start work below.
			KeepAliveModule keepAliveModule = (KeepAliveModule) moduleMgr.getModule("keep_alive");
			
			if(keepAliveModule == null) {
				_log(MsgHandler.getString("1120", "KeepAlive Module not found!!") );
				throw new Exception("Keepalive module not found!!");
			}
			keepAliveModule.setEngine(wfMgr);
			
			if (moduleMgr.startUpModule("sync_module") == null) {
				_log(MessageFormat.format(MsgHandler.getString("1121", "sync module {0} not configured"), "sync_module"));
				throw new Exception(ERR_SYNC);
			}
			
			SyncModule syncModule =(SyncModule)moduleMgr.getModule("sync_module");
			syncModule.setEngine(wfMgr);
			_log(MessageFormat.format(MsgHandler.getString("1122", "started sync module {0}"),"sync_module" ));
			
			
			// Fetched only after the database modules have started. A null result, meaning
			// getSystemUserPassword failed, aborts startup.
			SystemUserInfoBean systemUserInfo = getSystemUserPassword(); 
			if(systemUserInfo == null){
				throw new Exception("Unable to retrieve system username and password from SYS_USERINFO table");
			}
			
			// The two adapters share the engine, queue manager and authenticator and differ only
			// in the final flag. The true one goes to the engine and the module manager, and the
			// false one to SocketListenerModule. Both receive the decrypted password, whereas
			// keep-alive below receives it as stored.
			DistributedWFManagerImp distributedWFMImpServer = 
							new DistributedWFManagerImp(wfMgr,
							queueManager, (AuthModule)moduleMgr.getModule("authenticator"),systemUserInfo.getUserName(), 
							EncryptDecrypt.decrypt(systemUserInfo.getPassword()), true);
			

			DistributedWFManagerImp distributedWFMImpClient = 
				new DistributedWFManagerImp(wfMgr,
				queueManager, (AuthModule)moduleMgr.getModule("authenticator"), systemUserInfo.getUserName(), EncryptDecrypt.decrypt(systemUserInfo.getPassword()),
				false);
		
			wfMgr.setAdapter(distributedWFMImpServer);
			moduleMgr.setAdapter(distributedWFMImpServer);
			keepAliveModule.setSystemUserAndPassword(systemUserInfo.getUserName(),systemUserInfo.getPassword());
			SocketListenerModule.setRemoteInterface(distributedWFMImpClient);
			
			// workflow persistence module
			if (moduleMgr.startUpModule("transaction_manager") == null) {
				_log(MsgHandler.getString("1123", "workflow persistence \"transaction_manager\" not configured"));
			} else {
				_log(MsgHandler.getString("1124", "started workflow persistence \"transaction_manager\""));
			}

			_log(MsgHandler.getString("1125", "starting scheduler..."));
			// The scheduler is started only after the engine, log module and queue manager exist,
			// since all three are handed to it.
			scheduler.start(wfMgr, var, logModule, queueManager);
			
			//get Resource manager implementation
			hpiaRM= (HPIAResourceManager) Naming.lookup("//"
					+ InetAddressUtil.wrapInetAddress(wfmConfig.getResMgrHost())
					+ ":" + wfmConfig.getResMgrPort() + "/"
					+ wfmConfig.getResMgrRMIName());
			
			// Reached only when the resource manager lookup above succeeded; a lookup failure
			// throws into the catch and startup fails. Keep-alive starts work before the remaining
			// modules start, and is told that all modules have started only at the very end.
			_log(MsgHandler.getString("1126", "Micro Workflow Manager notifying keep alive to start processing.") );
			keepAliveModule.startWork();
			_log(MsgHandler.getString("1127", "Micro Workflow Manager keep alive notified.") );


			// When any configured module is named exactly ServiceOrderManagement, its own runtime
			// license is checked, and a failure aborts startup before the remaining modules start.
			Vector modsFound = wfmConfig.getModuleNames();
			boolean somFound = false;
			if (modsFound != null) {
				for (int ii = 0; ii < modsFound.size(); ii++) {
					if (((String) modsFound.elementAt(ii)).equals("ServiceOrderManagement")) {
						somFound = true;
						break;
					}
				}
			}
			if (somFound) {
				try {
					licenseManager.getSOMInstance(etc, var).checkRuntimeLicense();
				}
				catch (licenseException ex) {
					_log(ex.getMessage());
					throw new Exception(MessageFormat.format(MsgHandler.getString("4164","No valid license found for the module: {0}. Exception: {1}"), "ServiceOrderManagement", ex.getMessage()));
				}
			}

			// start up all the other modules
			_log(MsgHandler.getString("1129", "starting all other workflow modules..."));
			moduleMgr.startUpAllModules();

			_log(MsgHandler.getString("1130", "registering hooks with the queue manager..."));			
			
			// Hooks are looked up as hook0, hook1 and so on, and registration stops at the first
			// missing index, so with hook0 and hook2 configured only hook0 is added. Each one must
			// be a QueueHook, or the cast throws and startup fails.
			int i = 0;
			WorkflowManagerModule module;

			while ((module = moduleMgr.getModule("hook" + i)) != null) {
				queueManager.addHook((QueueHook) module);
				i++;
			}
			logger.enqueue(3, 0, "WFManager",
					1, null,
			"all startup completed, workflows may now proceed");

			wfadministration = new WFAdministrationImp(wfMgr,queueManager,(AuthModule)moduleMgr.getModule("authenticator"));

			String wfmName = "wfm";


			// Binds into the registry created by _startRMIRegistry on the same port; the empty
			// host part means the local host. Naming.bind throws if the name wfm is already bound,
			// which fails startup.
			Naming.bind("//:"+(wfmConfig.getPort())+"/"+wfmName, wfadministration);		

			wfmEngine = wfMgr;
			
			// When an authenticator exists it must be an AdvancedAuthModule; as a final step the
			// system user is authenticated with the decrypted password.
			if ( moduleMgr.getModule("authenticator") != null) {
				((AdvancedAuthModule)moduleMgr.getModule("authenticator")).authenticate(systemUserInfo.getUserName(), EncryptDecrypt.decrypt(systemUserInfo.getPassword()));
			}
			// Set last, so this flag becomes true only after every step above has succeeded.
			keepAliveModule.setAllModulesStarted(true);
		} catch (Exception ex) {
			_log(MessageFormat.format(MsgHandler.getString("1131", "error starting WFM engine: {0}"), ex.getMessage()));
			ex.printStackTrace(System.out);
			return false;
		}
		_log(MsgHandler.getString("1132", "all startup activities completed"));
		
		return true;
	}

	/**
	 * Scans every configured module name for an entry whose EngineModule name is db and whose
	 * class name contains DatabaseModule anywhere, for example one ending in DatabaseModule or
	 * DatabaseModuleImpl. Each listed name must have an entry in getModules, or em is null and the
	 * call throws, which _getWFMConfig turns into false. A null name list returns false.
	 */
	private boolean checkIfDBModuleExists() {
		Vector modulesNames= wfmConfig.getModuleNames();
		
		boolean flag = false; 
		
		if(modulesNames != null){
			for (int i = 0; i < modulesNames.size(); i++) {
				String mName = (String)modulesNames.elementAt(i);
				EngineModule em = wfmConfig.getModules().get(mName);
				
				if(em.name.equals("db")){
					if ( em.className.indexOf("DatabaseModule") > -1){
						flag = true;
					}
				}
			}
		}
		
		return flag;
	}

	/**
	 * Static and synchronized, so concurrent callers run the lookup one at a time. It repeats the
	 * startup lookup with the same host, port and name, replaces hpiaRM only on success, and logs
	 * a failure instead of throwing. It uses logger and wfmConfig, so it must run after
	 * _startEngine has set them.
	 */
	public static synchronized void recover(){
		logger.enqueue(2,0,"WFmanager",2,null,MessageFormat.format(MsgHandler.getString("1133", "recovering connection to resource manager in {0} at port {1}..."), wfmConfig.getResMgrHost(), wfmConfig.getResMgrPort()));	
		try{
			hpiaRM= (HPIAResourceManager) Naming.lookup("//"
					+ InetAddressUtil.wrapInetAddress(wfmConfig.getResMgrHost())
					+ ":" + wfmConfig.getResMgrPort() + "/"
					+ wfmConfig.getResMgrRMIName());
			logger.enqueue(2,0,"WFmanager",2,null,MsgHandler.getString("1134", "connection to resource manager successfully recovered." ));
		}catch(Exception e){
			logger.enqueue(0,0,"WFmanager",2,null,MessageFormat.format(MsgHandler.getString("1135", "unable to recover connection to resource manager: {0}"), e.getMessage()));
		}
	}
	
	/**
	 * Checks whether the license is violated. In case the license is violated, the Microflow Manager does not 
	 * start up and the error message is written to the console and to the log file.
	 * @throws Exception Thrown when there is a problem loading or managing the licenses. 
	 */
	private void _checkLicense() throws Exception 
	{
		// The log file is opened before the check. For instant-on licenses, any warning is logged
		// between star lines and written to the file first; then success or the failure message is
		// written. A licenseException is rethrown as a plain Exception so that _getWFMConfig
		// returns false.
		OutputStreamWriter licenseOutput = null;
		try 
		{
			licenseOutput = new OutputStreamWriter(
				new FileOutputStream(var + File.separator + LICENSE_LOG_FILE));
			licenseManager lm = licenseManager.getInstance(etc, var);
			if(lm.usingInstantOnLicense())
			{
				String warningMessage = lm.print120DayWarning();	
				if (warningMessage != null)
				{
					_log("**********************************************");
					_log(MessageFormat.format(MsgHandler.getString("1136", "WARNING: {0}"), warningMessage));
					_log("**********************************************");
					licenseOutput.write(MessageFormat.format(MsgHandler.getString("1137", "{0} WARNING: {1}\n"), dateFormat.format(new Date()), warningMessage));
				}
			}
	    	lm.checkRuntimeLicense();
			licenseOutput.write(MessageFormat.format(MsgHandler.getString("1138", "{0} license check succeeded\n"), dateFormat.format(new Date())));
		}
		catch (licenseException ex) 
		{
			_log(ex.getMessage());
			licenseOutput.write(dateFormat.format(new Date()) + " " + ex.getMessage() + "\n");
			throw new Exception(ex.getMessage());
		}
		catch (FileNotFoundException e) 
		{
			_log(MessageFormat.format(MsgHandler.getString("1139", "unable to create log file: {0}{1}{2} {3}"), var, File.separator, LICENSE_LOG_FILE, e));
		}
		catch (IOException ex) 
		{
			_log(MessageFormat.format(MsgHandler.getString("1140", "error writing log file: {0}{1}{2} {3}"), var, File.separator, LICENSE_LOG_FILE, ex));
		}
		finally 
		{
			if (licenseOutput != null)
				licenseOutput.close();
		}
	}

	/**
	 * Gets the Machine Address Code (Ethernet ID) depending on the operating system.
	 * @return String Code for the Machine Address 
	 */
	private String _getMAC() 
	{
		// Picks a parser by exact os.name. On Windows NT it runs ipconfig /all and returns the
		// trimmed text after the first colon on the first Physical Address line. On HP-UX it keeps
		// the first output line of lanscan -a and drains the rest. On SunOS it takes the text six
		// characters past ether on the first such line, so ether a:b:c gives a:b:c, then 0a:b:c.
		// Any other OS, a nonzero exit code or any exception gives ERROR_MAC.
		BufferedReader input = null;
		String mac = null;
		String os = System.getProperty("os.name");
		try 
		{
			if (os.equals(WINDOWS_NT)) 
			{
				File file = new File(System.getProperty("SystemRoot"),
						COMMAND_LICENSE_NT);
				Process p = Runtime.getRuntime().exec(file.toString() + " " + OP_ALL);
				input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				while (true) 
				{
					mac = input.readLine();
					if (mac == null)
							break;
					if (mac.indexOf(PHYSICAL_ADDRESS) >= 0) 
					{
						return mac.substring(mac.indexOf(":") + 1).trim();
					}
				}
				if (mac == null || (p.waitFor() != 0))
					mac = ERROR_MAC;
				mac = mac.trim();
			} 
			else if (os.equals(HPUX)) 
			{
				Process p = Runtime.getRuntime().exec(COMMAND_LICENSE_HPUX);
				input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				mac = input.readLine();
				while (input.readLine() != null) ;
				if (p.waitFor() != 0)
					mac = ERROR_MAC;
				mac = mac.trim();
			} 
			else if (os.equals(SOLARIS)) 
			{
				Process p = Runtime.getRuntime().exec(COMMAND_LICENSE_SOLARIS);
				input = new BufferedReader(new InputStreamReader(p.getInputStream()));
				for (;;) 
				{
					int index;
					mac = input.readLine();
					if (mac == null)
						break;
					index = mac.indexOf("ether");
					if (index < 0)
						continue;
					index += 6;
					mac = mac.substring(index);
					// Prefixes the character 0 unless the address text already starts with it.
					if (mac.charAt(0) != 0x30)
						mac = "0" + mac;
					break;
				}
				if (p.waitFor() != 0)
					mac = ERROR_MAC;
				mac = mac.trim();
			} 
			else
				mac = ERROR_MAC;
		} 
		catch (Exception e) 
		{
			mac = ERROR_MAC;
		} 
		finally 
		{
			try 
			{
				// close input
				if (input != null) 
				{
					input.close();
				}
			} catch (Exception ignored) 
			{
			}
		}
		return mac;
	}
	
	public static WorkflowManagerModuleManager getModuleManager() 
	{
		return moduleMgr;
	}
	
	protected void stop()
    {
		stopNow();
    }

    /**
     * Requires a completed start, since wfmEngine is assigned only at the end of _startEngine. The
     * stopped check comes after the first console line, so a repeated call still prints STOPPING
     * NOW MWFM before returning.
     */
    protected void stopNow()
    {
      System.out.println("STOPPING NOW MWFM");
      if (stopped)
        return;
      _log("Stopping HP Service Activator Workflow Manager " + MWFM_VERSION);
      wfmEngine.shutdown();
      stopped = true;
      System.out.println("STOPPED NOW MWFM");
      _log("Now HP Service Activator Workflow Manager " + MWFM_VERSION + " is stopped");
    }
    
    
    
    /**
     * A null argument is ignored and keeps the previous value. A non-null value is also published
     * as the MWFM_ETC system property, the same name setProperties reads back.
     */
    public void setPathETC(String pathETC) {
		if(pathETC != null) {
			System.setProperty("MWFM_ETC", pathETC);
			this.pathETC = pathETC;
		}
	}
    
    public String getPathETC() {
		return pathETC;
	}
    
	public String getPathVAR() {
		return pathVAR;
	}
	
	/**
	 * Same rule as setPathETC, publishing MWFM_VAR.
	 */
	public void setPathVAR(String pathVAR) {
		if(pathVAR != null) {
			System.setProperty("MWFM_VAR", pathVAR);
			this.pathVAR = pathVAR;
		}
	}
	
	
	public String getPathBIN() {
		return pathBIN;
	}
	/**
	 * Same rule as setPathETC, publishing MWFM_BIN.
	 */
	public void setPathBIN(String pathBIN) {
		if(pathBIN != null) {

			System.setProperty("MWFM_BIN", pathBIN);
			this.pathBIN = pathBIN;
		}
	}
	
	public String getJavaHome() {
		return javaHome;
	}
	/**
	 * Stores the Java home as given but publishes JAVAC_HOME as its bin subdirectory, so /opt/jdk
	 * gives /opt/jdk/bin. setProperties reads JAVAC_HOME back into javaHome as it stands.
	 */
	public void setJavaHome(String javaHome) {
		if(javaHome != null) {
			System.setProperty("JAVAC_HOME", javaHome + File.separator + "bin");
			this.javaHome = javaHome;
		}
	}
	
	public String getJbossDeployDirectory() {
		return jbossDeployDirectory;
	}
	
	/**
	 * Published as JBOSS_DEPLOY, which _getDefaultClassPath and _getEnvironment read from the
	 * system properties rather than from this field, so it must be set before start to take
	 * effect.
	 */
	public void setJbossDeployDirectory(String jbossDeployDirectory) {
		if(jbossDeployDirectory != null){
			System.setProperty("JBOSS_DEPLOY", jbossDeployDirectory);
			this.jbossDeployDirectory = jbossDeployDirectory;
		}
	}
	
	/**
	 * Drops the last four characters of bin, so /opt/mwfm/bin gives /opt/mwfm. bin must already be
	 * set by start and be at least four characters long.
	 */
	public static String getMWFM_OPT() {
		return bin.substring(0, bin.length()-4);
	}

	/**
	 * These static getters return null until start has run _getEnvironment.
	 */
	public static String getMWFM_ETC() 
	{
		return etc;
	}

	public static String getMWFM_VAR() 
	{
		return var;
	}

	public static String getMWFM_BIN() 
	{
		return bin;
	}

	public static String getJAVA_HOME() 
	{
		return home;
	}

	/**
	 * recover may replace this value at any time, so callers should fetch it again rather than
	 * keep it.
	 */
	public static HPIAResourceManager getHpiaRM() {
		return hpiaRM;
	}


	/**
	 * Borrows a system connection, reads the user info, and releases the connection in finally
	 * whether or not the read succeeded. A failure is logged through logger, so this must run
	 * after the log module starts, and the method then returns null.
	 */
	private SystemUserInfoBean getSystemUserPassword() {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			return SystemUserInfoBean.getSystemUserInfo(conn);
		} catch (Exception e) {
			String message = MessageFormat.format(MsgHandler.getString("1141", "Unable to get System Username and Password: {0}"), e.getMessage());
			logger.enqueueAll(0, 0, "WFManager", 1, null, message);
					
		}finally{
			if(conn != null)
				DBUtils.releaseSystemDBConnection(conn);
		}
		return null;
	}
	
	/**
	 * Loads the paths from system properties and then starts. A startup failure is logged and
	 * printed, and main returns normally without stopping anything that had already started.
	 */
	public static void main(String[] args) 
	{
		WFManager wfm = new WFManager();
		
		wfm.setProperties();
		
		try {
			wfm.start();
		} catch (Exception e) {
			_log(MsgHandler.getString("1142", "Error starting Micro Workflow Manager!  Check log files for details."));
			e.printStackTrace();
			_log(MessageFormat.format(MsgHandler.getString("1143", "Error:: - {0}"), e));
		}

	}
	
	/**
	 * Reads the same property names that the setters publish, so -D values given to the JVM reach
	 * the instance fields. A missing property leaves the field null, which _getEnvironment
	 * reports.
	 */
	private void setProperties() {
		
		this.pathETC = System.getProperty("MWFM_ETC");
		this.pathVAR = System.getProperty("MWFM_VAR");
		this.pathBIN = System.getProperty("MWFM_BIN");
		this.javaHome = System.getProperty("JAVAC_HOME");
		
	}
}
