package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.log.StdoutLogger;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.Scheduler;
import com.hp.ov.activator.mwfm.engine.object.ConfigException;
import com.hp.ov.activator.mwfm.engine.object.EngineModule;
import com.hp.ov.activator.mwfm.engine.object.RoleMapping;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Owns the engine modules: starts them from the configuration, keeps them by name for lookup and
 * in start order for shutdown, and applies configuration reloads.
 */
public class WorkflowManagerModuleManager
{

	/**
	 * Engine configuration object
	 */
	private WFManagerConfiguration		wfmConfig;

	/**
	 * Collection of modules.
	 */
	private HashMap hashModules;

	/**
	 * ordered list passed in the startup order and reverse that when shutting 
	 * modules down
	 */
	private List<WorkflowManagerModule> shutdownList;

	/**
	 * Reference to the wf manager
	 */
	private InternalWFManager		wfManager;

	/**
	 * Logger
	 */
	private volatile Logger		logger = new StdoutLogger();

	/**
	 * Role mappings
	 */
	private RoleMapping				 	roleMappings;
	
	/**
	 * one scheduler as common for all components of MWFM.
	 */
	private Scheduler					scheduler;

	/**
	 * Constructor for workflow manager module manager.
	 *
	 * @param wfmConfig
	 * @param roleMappings
	 * @throws Exception
	 */
	public WorkflowManagerModuleManager(WFManagerConfiguration wfmConfig, RoleMapping roleMappings, Scheduler scheduler) throws Exception
	{
		this.wfmConfig = wfmConfig;

		hashModules = new HashMap();
		// Holds modules in the order they were started. shutdown() reverses this list in place.
		shutdownList = new Vector<WorkflowManagerModule>();

		this.roleMappings = roleMappings;
		
		this.scheduler = scheduler;
	}

	/**
	 * Set the reference to the Workflow Manager base
	 */
	public void setAdapter(InternalWFManager adapter)
	{
		wfManager = adapter;
	}

	/**
	 * Starts a module by its configured name, falling back to the given class
	 */
	public WorkflowManagerModule startUpModule(String module_name, String module_class) throws WFException
	{
		// try first using the name
		WorkflowManagerModule module = startUpModule(module_name);

		// if module startup is unsuccessful, try using the passed name, and
		// assume no parameters
		if (module == null)
			module = startUpModule(module_name, null, module_class);

		// Only a name missing from the configuration reaches the fallback. A configured module
		// that fails to start throws instead of returning null.
		return module;
	}

	/**
	 * Starts a module by its configured name
	 */
	public WorkflowManagerModule startUpModule(String module_name) throws WFException
	{
		// Returns null when the name is not in the configuration, which is what lets the
		// two-argument overload fall back to the given class.
		EngineModule module = wfmConfig.getModules().get(module_name);

		if (module == null)
			return null;
		return startUpModule(module);
	}

	/**
	 * Starts up an engine module, configuring it as read from the XML file
	 */
	private WorkflowManagerModule startUpModule(EngineModule module) throws WFException
	{
		return startUpModule(module.name, module.hashParams, module.className);
	}

	/**
	 * Starts a module
	 */
	private WorkflowManagerModule startUpModule(String moduleName, HashMap hashParams, String className) throws WFException
	{
		// A null map is replaced so that the puts below always have a map to write into.
		if (hashParams == null)
			hashParams = new HashMap();
		if (logger != null)
		{
            final String msg = MessageFormat.format(MsgHandler.getString("1654", "starting module: {0} with class {1}"), moduleName, className);
            logger.enqueueAll(2, 0, "WorkflowManagerModuleManager", 1, null, msg);
			System.out.println(msg);
		} 

		try
		{
			// The class needs an accessible no-argument constructor. Otherwise the
			// InstantiationException or IllegalAccessException below is raised.
			WorkflowManagerModule module = (WorkflowManagerModule) Class.forName(className).newInstance();

			// The context is set before the setters and init run, so both can already reach this
			// manager through it.
			ModuleContext context = new ModuleContext(moduleName, this);
			module.setContext(context);

			// set parameters
			_setParams(module, moduleName, hashParams);
			// These keys are added after the setters have run, so they reach only init and no
			// setter. For configured modules this is the EngineModule's own parameter map, so the
			// entries stay in it.
			hashParams.put("MWFM_ETC", System.getProperty("MWFM_ETC"));
			hashParams.put("MWFM_VAR", System.getProperty("MWFM_VAR"));

			hashParams.put("module_name", moduleName);
			module.init(hashParams);

			// A module is registered only after init returns. If init throws, it is in neither the
			// map nor the shutdown list. The authenticator role mappings and the log_manager
			// logger switch below also happen only after registration. log_manager must implement
			// LogModule.
			hashModules.put(moduleName, module);
			shutdownList.add(module);


			// eventually, set roleMappings, if we get the auth module
			if (moduleName.equals("authenticator") && (module instanceof RoleMappingSupport))
				((RoleMappingSupport)module).setRoleMappings(roleMappings);
			
			// from now on, log through the log module's logger
			if (moduleName.equals("log_manager"))
				logger = ((LogModule)module).getLogger();

			return module;
		}
		catch (WFConfigException e)
		{
			// Each reflective or configuration failure is wrapped with the module name. A
			// WFException thrown by init propagates unchanged.
			throw new WFException(MessageFormat.format(MsgHandler.getString("1655", "cannot configure module {0}: {1}"), moduleName,
				e.getMessage()));
		}
		catch (IllegalAccessException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1656", "cannot invoke methods on module {0}: {1}"), moduleName,
				e.getMessage()));
		}
		catch (InstantiationException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1657", "cannot instantiate module {0}: {1}"), moduleName,
				e.getMessage()));
		}
		catch (ClassNotFoundException e)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("1658", "cannot find class for module {0}: {1}"), moduleName,
				e.getMessage()));
		}
	}

	/**
	 * Starts all database modules except those that have already been started
	 */
	public void startUpAllDatabaseModules() throws WFException
	{
		EngineModule module;
		Vector moduleNames = wfmConfig.getModuleNames();
		for (int i = 0; i < moduleNames.size(); i++)
		{
			String moduleName = (String) moduleNames.elementAt(i);
			module = wfmConfig.getModules().get(moduleName);
			// Only classes whose name contains "DatabaseModule" are started. They are started in
			// configured order, and ones already running are skipped, so a later startUpAllModules
			// does not start them twice.
			if (!hashModules.containsKey(module.name) && module.className.indexOf("DatabaseModule") > -1)
				{
					startUpModule(module);
					System.out.println("startUpAllDatabaseModules: "+module.name);
					
				}
		}
	}
	
	/**
	 * Starts all modules except those that have already been started
	 */
	public void startUpAllModules() throws WFException
	{
		EngineModule module;
		Vector moduleNames = wfmConfig.getModuleNames();
		for (int i = 0; i < moduleNames.size(); i++)
		{
			String moduleName = (String) moduleNames.elementAt(i);
			module = wfmConfig.getModules().get(moduleName);
			// Skips modules already started, for example database modules or log_manager brought
			// up earlier.
			if (!hashModules.containsKey(module.name))
				startUpModule(module);
		}
	}
	
	/**
	 * Prepares and applies a new configuration in the system. Any current
	 * modules that don't appear in the new configuration are shut down,
	 * non-current modules are started up, current modules are reconfigured.
	 *
	 * @param newModuleConfig New modules configuration
	 * @throws WFConfigException Exception configuring the module after it was
	 *             created
	 * @throws WFException
	 * @throws IOException
	 * @throws ConfigException
	 */
	public boolean reconfigureModules(WFManagerConfiguration newModuleConfig) throws WFConfigException, WFException, java.io.IOException, ConfigException
	{
		// Stays true only if no start-only module is requested, every new module starts and every
		// reconfigure call returns true. A module that fails to start is logged and clears it.
		boolean reconfigured = true;
		String className = this.getClass().getName();
		logger.enqueue(2, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MsgHandler.getString("1659", "Reloading modules ..."));

		// if module is new, start up module.
		// if module exists and is NOT in the hashmap, start up module.
		// if module exists but is IN hashmap, configure existing module.
		// if module no longer exists, shut down existing module.
		EngineModule newModule;
		Vector moduleNames = newModuleConfig.getModuleNames();
		String newmodName;

		// for existing modules that are not in the config
		// any that exist and NOT exist in config,
		// Shut down and remove from current config and hash

		Iterator iterator = hashModules.keySet().iterator();
		// Removal pass. Returning false from inside this loop leaves any module already deleted in
		// it deleted, and the start/reconfigure pass below never runs.
		while (iterator.hasNext())
		{
			String key = (String) iterator.next();

			if (!moduleNames.contains(key))// if the current hash does not
											// have the key, no longer in the
											// config, so shut down
			{
				// These modules are permanent and can never be removed by a reload.
				if (key.equals("authenticator") || key.equals("log_manager") || key.equals("transaction_manager") || key.equals("work_manager") || key.equals("sync_module") || key.equals("keep_alive") || key.equals("usage_monitoring_module"))
				{
					logger.enqueue(0, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1662", "You cannot delete a permanent module - {0}"), key));
					return false;
				}
				else if (key.equals("distribution_module"))
				{
					logger.enqueue(0, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1660", "You cannot delete \"{0}\" once it is started up, re-start Service Activator to delete the same!"), key));
					return false;
				}
				else
				{
					logger.enqueue(2, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1661", "Deleting module - \"{0}\""), key));
					((WorkflowManagerModule) hashModules.get(key)).shutdown();
					// After a deletion the scan restarts from the beginning. Keys already checked
					// pass again without effect, because they are still in the new configuration.
					shutdownList.remove(hashModules.remove(key));

					// refresh the iterator after deletion otherwise
					// ConcurrentModificationException will occur
					iterator = hashModules.keySet().iterator();
				}
			}
			
		}


		// for new modules in the config
		for (int i = 0; i < moduleNames.size(); i++)
		{
			// Names not loaded are started. Names already loaded are reconfigured with the new
			// parameters.
			newmodName = (String) moduleNames.elementAt(i);
			newModule = newModuleConfig.getModules().get(newmodName);

			// When the module is not in the hashModules, for example, distrib and auth
			if (!hashModules.containsKey(newModule.name))
			{
				try
				{
					// Condition to check that distribution_module
					// is NOT starting up just now.
					// DistributedModule & AuthLDAPModule cannot
					// be started up after the MWFM startup.
					if (newModule.name.equals("authenticator") || newModule.name.equals("distribution_module") || newModule.name.equals("transaction_manager"))
					{
						// These modules are only reported here. The loop continues with the next
						// module.
						logger.enqueue(0, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1663", "Module - \"{0}\" can only be started at startup."), newmodName));
						reconfigured = false;
					}
					else
					{
						logger.enqueue(2, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1664", "Starting module \"{0}\""), newmodName));
						// keep_alive is looked up here, so it has to be loaded for modules added
						// at runtime to be resumed.
						WorkflowManagerModule workflowManagerModule = startUpModule(newModule);
						((KeepAliveModule) getModule("keep_alive")).resumeModule(newModule.name, workflowManagerModule);
					}
				}
				catch (WFException e)
				{
					logger.enqueue(0, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1665", "Error! \"{0}\""), e.getMessage()));
					reconfigured = false;
					// A connectivity failure suspends through keep_alive and aborts the whole
					// reload. Any other failure is logged, marks the reload incomplete, and the
					// loop goes on.
					if (e instanceof WFConnectivityException)
					{
						KeepAliveModule keepAliveModule = (KeepAliveModule) getModule("keep_alive");
						keepAliveModule.performSuspend();
						throw e;
					}
				}
				catch (Exception e)
				{
					logger.enqueue(0, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1665", "Error! \"{0}\""), e.getMessage()));
					reconfigured = false;
				}
			}
			else
			// Already loaded module. Reconfigure.
			{
				if (newModule.name.equals("distribution_module"))
				{
					// Condition to check that distribution_module name
					// is unique and is not altered.
					// DistributedModule cannot be changed after the MWFM startup.

					String oldName = hashModules.get(newmodName).getClass().getName();
					String newName = newModule.className;
					if (!oldName.equals(newName))
					{
						logger.enqueue(0, 0, className.substring(className.lastIndexOf(".") + 1), -1, null, MessageFormat.format(MsgHandler.getString("1666", "You cannot change the \"{0}\" from \"{1}\" to \"{2}\" once it is started up, re-start Service Activator to change it!"), newModule.name, oldName, newName));
						return false;
					}
				}
				try
				{
					// The call comes first so every loaded module is reconfigured even after an
					// earlier one returned false.
					reconfigured = reconfigureModule((WorkflowManagerModule) hashModules.get(newModule.name), newModule.hashParams) && reconfigured;
				}
				catch (WFConnectivityException e)
				{
					KeepAliveModule keepAliveModule = (KeepAliveModule) getModule("keep_alive");
					keepAliveModule.performSuspend();
					throw e;
				}
			}
		}
		return reconfigured;
	}

	/**
	 * Reconfigures a module.
	 *
	 * @throws WFConfigException
	 */
	public boolean reconfigureModule(WorkflowManagerModule module, HashMap hashParams) throws WFConfigException, WFDBException, WFConnectivityException
	{
		return module.reconfigure(hashParams);
	}

	/**
	 * Log an error
	 */
	public void logError(String msg, String module)
	{
		// Levels used by these helpers: 0 error, 1 warning, 2 info, 3 and 4 debug.
		logger.enqueue(0, 1, module, -1, null, msg);
	}

	/**
	 * Log debug message
	 */
	public void logDebug(String msg, String module)
	{
		logger.enqueue(3, 1, module, -1, null, msg);
	}

	/**
	 * Log debug message
	 */
	public void logDebug2(String msg, String module)
	{
		logger.enqueue(4, 1, module, -1, null, msg);
	}

	/**
	 * Log info message
	 */
	public void logInfo(String msg, String module)
	{
		logger.enqueue(2, 1, module, -1, null, msg);
	}

	/**
	 * Log warning message
	 */
	public void logWarning(String msg, String module)
	{
		logger.enqueue(1, 1, module, -1, null, msg);
	}

	/**
	 * Returns a loaded module.
	 *
	 * @param id id of the component
	 */
	public WorkflowManagerModule getModule(String id)
	{
		// Returns null for a name that is not loaded.
		return (WorkflowManagerModule) hashModules.get(id);
	}

	/**
	 * Returns the remote interface to the workflow manager
	 */
	public InternalWFManager getRemoteInterface()
	{
		return wfManager;
	}

	/**
	 * Sets the parameters obtained from the engine configuration files to the
	 * corresponding module
	 *
	 * @throws WFConfigException Exception processing the parameters
	 */
	private void _setParams(WorkflowManagerModule module, String moduleName, HashMap params) throws WFConfigException
	{
		Class moduleClass = module.getClass();
		String key;
		// Keys must be non-empty, because the last character is read. Values must be Strings.
		for (Iterator i = params.keySet().iterator(); i.hasNext();)
		{
			key = (String) i.next();

			// ignore parameter keys that end with a number
			if (Character.isDigit(key.charAt(key.length() - 1)))
				continue;
			
			_setParam(module, moduleName, key, (String) params.get(key), moduleClass);
		}
	}

	/**
	 * Parameter setters must be public and take exactly one String.
	 */
	static final Class[] setterMethodParamTypes = new Class[] { String.class };

	/**
	 * Sets the parameters obtained from the engine configuration files to the
	 * corresponding module
	 *
	 * @throws WFConfigException Exception processing the parameters
	 */
	private void _setParam(WorkflowManagerModule module, String moduleName, String key, String value, Class moduleClass) throws WFConfigException
	{
		try
		{
			// Example: key "log_level" resolves to setLog_level(String).
			Method method = moduleClass.getMethod(_setterMethod(key), setterMethodParamTypes);
			method.invoke(module, value);
		}
		catch (NoSuchMethodException e)
		{
			// An unknown parameter is not an error and is only logged at debug level.
			if (logger != null)
			{
				logger.enqueue(3, 0, "WorkflowManagerModuleManager", 1, null, "configuring module '" + moduleName + "': no setter method for parameter " + key);
			}
			else
				System.out.println("configuring module '" + moduleName + "': unsupported parameter " + key);
		}
		catch (InvocationTargetException e)
		{
			// A WFConfigException or a runtime exception thrown by a setter stops the startup.
			// Other checked setter exceptions are dropped.
			Exception targetException = (Exception) e.getTargetException();
			if (targetException instanceof WFConfigException)
			{
				throw (WFConfigException) targetException;
			}
			if (targetException instanceof RuntimeException)
			{
				throw new WFConfigException(targetException.toString(), targetException);
			}
		}
		catch (IllegalAccessException e)
		{
			// now this can never happen: all setter methods are public!
		}
	}

	/**
	 * Returns the conventional name for a parameter setter method:
	 * "set", the first character upper-cased, the rest lower-cased
	 */
	private String _setterMethod(String key)
	{
		// Examples: "Log_Max_Entries" gives "setLog_max_entries", and "moduleName" gives
		// "setModulename". This means a setter with capitals after the first letter, such as
		// setModuleName, is never reached from a parameter.
		return ("set" + Character.toUpperCase(key.charAt(0))) + key.substring(1).toLowerCase();
	}

	/**
	 * Cleans up any info related to a particular job in modules that do this
	 * kind of things
	 */
	public void cleanUpJobFromModules(long processId, WorkflowDefinition job)
	{
		// Every loaded module is told about the job, whether or not it keeps job data.
		for (WorkflowManagerModule module : (Collection<WorkflowManagerModule>) hashModules.values())
			module.removeJob(processId, job);
	}

	/**
	 * returns true is at least one module is active
	 */
	public boolean isActive()
	{
		for (WorkflowManagerModule module : (Collection<WorkflowManagerModule>) hashModules.values())
			if (module.isActive())
				return true;
		return false;
	}

	/**
	 * Used in order to terminate all modules of the engine
	 */
	public void shutdown()
	{
		// reverse for shutdown
		Collections.reverse(shutdownList);
		// Because the list was reversed in place, a second call would walk modules in start order
		// again. keep_alive is not shut down here.
		for (WorkflowManagerModule m : shutdownList)
		{
			// skip the keep alive module for now
			if (!m.context.getModuleName().equals("keep_alive"))
				m.shutdown();
		}
	}

	/**
	 * Returns a new hash containing all live modules
	 */
	public HashMap getAllModules()
	{
		// Shallow copy: changing the returned map does not change the registry.
		HashMap map = new HashMap();
		map.putAll(hashModules);
		return map;

	}

	/**
	 * @return the shutdownList
	 */
	public List<WorkflowManagerModule> getAllModulesAsList()
	{
		// Copy in start order, or in reverse order once shutdown() has run.
		return new Vector<WorkflowManagerModule>(shutdownList);
	}
	
	/**
	 * Returns the WFManagerConfiguration
	 * @return the wfmConfig
	 */
	public WFManagerConfiguration getWfmConfig() {
		return wfmConfig;
	}
	
	/**
	 * @return one scheduler for all components of MWFM.
	 */
	public Scheduler getScheduler()
	{
		return scheduler;
	}
}
