/*
 * Builds and tunes the engine's file logger from module parameters. The module manager first calls
 * a setter for each configured key, mapping a key such as log_max_entries to setLog_max_entries.
 * It then calls init, which creates an HPIALogger from the resulting fields and starts it. Once
 * this module is started as log_manager, the manager sends its own messages through getLogger.
 * reconfigure later pushes new values into the running logger and resets any key missing from the
 * new parameters to its default.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.log.HPIALogger;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 *
 * Handles logging (wraps the HPIALogger).
 */
public class XMLLogModule extends WorkflowManagerModule implements LogModule
{

	private static final String LOG_LEVEL				= "log_level";
	private static final String LOG_MAX_ENTRIES = "log_max_entries";
	private static final String LOG_ALLOW_STATS = "log_allow_statistics";
	private static final String LOG_DIRECTORY 	= "log_directory";
	private static final String LOG_MAX_FILES 	= "log_max_files";
	private static final String INDEX 				= "index";
	
	private static final int DEFAULT_LOG_MAX_ENTRIES = 1000;
	private static final int DEFAULT_LOG_LEVEL = 2;
	private static final boolean DEFAULT_LOG_ALLOW_STATS = false;
	/**
	 * Derived in init from the context's MWFM var path plus log. reconfigure falls back to it, so
	 * init must have run first.
	 */
	private String DEFAULT_LOG_DIRECTORY;
	private static final int DEFAULT_LOG_MAX_FILES = 0;
	
	private int					logLevel			= DEFAULT_LOG_LEVEL;
	private int         logMaxEntries = DEFAULT_LOG_MAX_ENTRIES;
	private int         logMaxFiles = DEFAULT_LOG_MAX_FILES;
	private boolean     logAllowStatistics = DEFAULT_LOG_ALLOW_STATS;

	/**
	 * Created in init. getLogger returns null and reconfigure cannot work until init has run.
	 */
	private Logger			logger;
	/**
	 * init uses this as set by setLog_directory, or the default log directory when the parameter
	 * is absent.
	 */
	private String 			logDirectory = "";
	private String 			logDateTimeFormat = null;
	private boolean			DEFAULT_IS_INDEXING = false; // notes that it is off
	private boolean			isIndexing = DEFAULT_IS_INDEXING;
    private String          module_name = "mwfm";


	/**
	 * Default constructor
	 */
	public XMLLogModule()
	{ }

	/**
   * Starts up the XML logger
	 */
	public void init(HashMap hashSettings) throws WFConfigException, WFException
	{
		super.init(hashSettings);
		DEFAULT_LOG_DIRECTORY = context.getMwfmVar()+File.separator+"log";
		// A log_directory parameter has already been stored through setLog_directory by the time
		// init runs. Only when the key is absent is the default used, for example MWFM_VAR/log.
		if (!hashSettings.containsKey(LOG_DIRECTORY))
			logDirectory = DEFAULT_LOG_DIRECTORY;
		logger = new HPIALogger();
		logger.setDirectory(new File(logDirectory));
		logger.setLevel       (logLevel);
        logger.setModule      (module_name);
		logger.setMaxEntries  (logMaxEntries);
		logger.setMaxFiles    (logMaxFiles);
		// The date/time format is applied only here; reconfigure leaves it unchanged.
		if (logDateTimeFormat != null)
			((HPIALogger)logger).setDateTimeFormat(logDateTimeFormat);
		try
		{
			// A failed host lookup is only reported, and the logger runs without a machine set.
			logger.setMachine(InetAddress.getLocalHost());
		}
		catch (Exception e)
		{
			System.err.println("Unexpected error: XMLLogModule.init: " + e);
		}
		logger.setStatistics  (logAllowStatistics);
		if (isIndexing)
		{
			// Indexing needs log_search_module to have been started before this module, since
			// getModule returns only modules already loaded. Otherwise the warnings are printed
			// and logging goes on without a queue.
			if (context.getModule("log_search_module") != null)
				logger.setQueue(((LogSearchModule)context.getModule("log_search_module")).getQueue());
			else
			{
				System.err.println(MessageFormat.format(MsgHandler.getString("4046", "Cannot enable log search. Parameter ''index'' is set to ''true'' in ''{0}'', but no ''{1}'' has been configured."), new Object[] { "log_manager", "log_search_module" }));
				System.err.println(MessageFormat.format(MsgHandler.getString("4047", "Please configure ''{0}'' and then restart HP Service Activator."), new Object[] { "log_search_module" }));
			}
		}
		// Started only after every setting is in place, so the logger begins with the full
		// configuration.
		logger.start();
	}

	/**
	 * Reconfigures the log module
	 */
	public boolean reconfigure(HashMap hashSettings) throws WFConfigException
	{
		boolean          reconfigured = true;

		context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"), new Object[] { hashSettings }));
		// Unlike init, a key missing here resets the field to its default instead of keeping the
		// previous value. An invalid value throws from its setter, and settings already applied
		// earlier in this call stay in effect.
		if (hashSettings.containsKey(LOG_LEVEL))
			setLog_level ((String) hashSettings.get(LOG_LEVEL));
		else
			logLevel = DEFAULT_LOG_LEVEL;
		logger.setLevel(logLevel);

		if (hashSettings.containsKey(LOG_MAX_ENTRIES))
			setLog_max_entries ((String) hashSettings.get(LOG_MAX_ENTRIES));
		else
			logMaxEntries = DEFAULT_LOG_MAX_ENTRIES;
		logger.setMaxEntries(logMaxEntries);

		if (hashSettings.containsKey(LOG_MAX_FILES))
			setLog_max_files ((String) hashSettings.get(LOG_MAX_FILES));
		else
			logMaxFiles = DEFAULT_LOG_MAX_FILES;
		logger.setMaxFiles(logMaxFiles);

		if (hashSettings.containsKey(LOG_ALLOW_STATS))
			setLog_allow_statistics((String)hashSettings.get(LOG_ALLOW_STATS));
		else
			logAllowStatistics = DEFAULT_LOG_ALLOW_STATS;
		logger.setStatistics(logAllowStatistics);
		
		if (hashSettings.containsKey(LOG_DIRECTORY))
			setLog_directory((String)hashSettings.get(LOG_DIRECTORY));
		else
			logDirectory = DEFAULT_LOG_DIRECTORY;
		logger.setDirectory(new File(logDirectory));

		if (hashSettings.containsKey(INDEX))
			setIndex((String)hashSettings.get(INDEX));
		else
			isIndexing = DEFAULT_IS_INDEXING;
		// without a configured log search module there is no queue to index into
		LogSearchModule logSearchModule = (LogSearchModule)context.getModule("log_search_module");
		logger.setQueue(isIndexing && logSearchModule != null ? logSearchModule.getQueue() : null);
		return reconfigured;
	}


	/**
	 * Sets the log level (parameter named log_level)
	 * to one of the level names defined in the logger
	 */
	public void setLog_level (String sLevel) throws WFConfigException
	{
		int i;
		// Linear search of the level names, where the matching index becomes the numeric level, so
		// the third name gives level 2. If the loop ends without a break, i equals the array
		// length, which marks an unknown name.
		for (i = 0; i < Logger.LOG_LEVEL_NAMES.length; i++)
			if (sLevel.equals (Logger.LOG_LEVEL_NAMES[i]))
			{
				logLevel = i;
				break;
			}
		if (i == Logger.LOG_LEVEL_NAMES.length)
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1153", "Invalid value for {0}: {1}"), new Object[] { LOG_LEVEL, sLevel }));
	}


	/**
	 * Method setLog_max_entries.
	 * @param sMax
	 * @throws WFConfigException
	 */
	public void setLog_max_entries (String sMax) throws WFConfigException
	{
		try
		{
			// Any parse failure, such as non-numeric text like "10k" or null, is reported as a
			// WFConfigException naming the key.
			logMaxEntries = Integer.parseInt (sMax);
		}
		catch (Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1153", "Invalid value for {0}: {1}"), new Object[] { LOG_MAX_ENTRIES, sMax }));
		}
	}


	/**
	 * Method setLog_max_files.
	 * @param sMax
	 * @throws WFConfigException
	 */
	public void setLog_max_files (String sMax) throws WFConfigException
	{
		try
		{
			logMaxFiles = Integer.parseInt (sMax);
		}
		catch (Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1153", "Invalid value for {0}: {1}"), new Object[] { LOG_MAX_FILES, sMax }));
		}
	}
	
	/**
	 * Method setLog_allow_statistics.
	 * @param value
	 */
	public void setLog_allow_statistics (String value)
	{
		// A case-insensitive yes or true enables statistics, and any other text disables them.
		logAllowStatistics = (value.equalsIgnoreCase ("yes") || value.equalsIgnoreCase ("true"));
	}
	
	/**
	 * Method setIndex.
	 * @param value
	 */
	public void setIndex (String value) throws WFConfigException
	{
		try
		{
			// Only "true", in any letter case, enables indexing; any other text, including null,
			// gives false.
			isIndexing = Boolean.parseBoolean(value);
		}
		catch (Exception e)
		{
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1153", "Invalid value for {0}: {1}"), new Object[] { INDEX, value }));
		}
	}
	
	/**
	 * Method setLog_directory.
	 * @param value
	 */
	public void setLog_directory (String value)
	{
		// Only stored here; init or reconfigure turns it into the logger's directory.
		logDirectory = value;
	}
	
	public void setDate_time_format (String value)
	{
		logDateTimeFormat = value;
	}

	public Logger getLogger()
	{
		return logger;
	}

    public void setModuleName(String module_name)
    {
        this.module_name = module_name;
    }
}
