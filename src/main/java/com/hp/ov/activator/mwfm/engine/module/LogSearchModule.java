package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.log.HPIAIndexedLoggerEntryFields;
import com.hp.ov.activator.log.LogQueueEntry;
import com.hp.ov.activator.mwfm.LogPageTimeInterval;
import com.hp.ov.activator.mwfm.LogPagingInfo;
import com.hp.ov.activator.mwfm.LogSearchPage;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.log.indexing.lucene.DateTimeNormalizer;
import com.hp.ov.activator.mwfm.engine.module.log.indexing.lucene.SearchManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.resmgr.rmi.HPIAResourceManager;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.lucene.index.CorruptIndexException;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.TopFieldDocs;

/**
 *
 * This module supports searching and displaying log entries
 */


public class LogSearchModule extends WorkflowManagerModule
{
	// Serial ID
	private static final long serialVersionUID = 2541806201988057716L;

	// Configuration parameter names

	public static final String COMMIT_INTERVAL = "commit_interval";
	public static final String COMMIT_MAX_PENDING = "commit_max_pending";
	public static final String MAX_SEARCH_RESULTS = "max_search_results";
	public static final String FIELD_ALIASES = "field_aliases";
	public static final String DISPLAY_FIRST_DAY_OF_WEEK = "display_first_day_of_week";
	public static final String USE_24_HOUR_FORMAT = "use_24_hour_format";
	public static final String DATE_FORMAT = "date_format";

	//-------------------------------------------------------------------------------------------------------------------------------/
	// Configuration parameters variables
	//-------------------------------------------------------------------------------------------------------------------------------/
	/** Max. times between each commit call in millis. Default value = 30
	 *  sec = 30000 millis */
	private long commitIntervalMillis = 30000;
	/** Value of the commit_max_pending parameter. */
	private int commitMaxMsg = 500;
	/** Max. search results per page options displayed in the interface */
	private ArrayList<String> maxSearchResults = null;
	/** Aliases given to renamed index fields */
	private Map<String, HPIAIndexedLoggerEntryFields> aliasToFieldMappings = new ConcurrentHashMap<String, HPIAIndexedLoggerEntryFields>();
	/** Mappings between actual log entry fields and renamed index fields */
	private Map<HPIAIndexedLoggerEntryFields, String> fieldToAliasMappings = new ConcurrentHashMap<HPIAIndexedLoggerEntryFields, String>();
	/** Value of day of week considered to be the first day of the week - for calendar
	 * display. 1 = Sunday, 7 = Saturday (Same ranges as java.util.Calendar.DAY_OF_WEEK) */
	private int displayFirstDayOfWeek = Calendar.SUNDAY;
	/** True if date/time stamps should be shown as 24-hour format by log search display. */
	private boolean use24hourFormat = true;
	/** Selected format for date display in log search display. */
	private String dateFormat = "yyyy-MM-dd";

	private boolean logModuleReady = false;

	//-------------------------------------------------------------------------------------------------------------------------------/
	// configParameter set methods
	//-------------------------------------------------------------------------------------------------------------------------------/

	public synchronized void setCommit_interval(String commit_interval) throws WFConfigException {
		String msg = "";
		try {
			commitIntervalMillis = Long.parseLong(commit_interval);
			if (commitIntervalMillis <= 0) {
				msg = java.text.MessageFormat.format(MsgHandler.getString("3957",
						"Parameter ''{0}'' must be greater than zero."),
						COMMIT_INTERVAL);
				throw new IllegalArgumentException(msg);
			}
		} catch (IllegalArgumentException e) {
			msg = java.text.MessageFormat.format(MsgHandler.getString("3958",
					"''{0}'' is not a valid value for parameter ''{1}''."),
					commit_interval, COMMIT_INTERVAL);
			throw new WFConfigException(msg);
		}
	}

	public synchronized void setCommit_max_pending(String commit_max_pending) throws WFConfigException {
		String msg = "";
		try {
			commitMaxMsg = Integer.parseInt(commit_max_pending);
			if (commitMaxMsg <= 0) {
				msg = java.text.MessageFormat.format(MsgHandler.getString("3957",
						"Parameter ''{0}'' must be greater than zero."),
						COMMIT_MAX_PENDING);
				throw new IllegalArgumentException(msg);
			}
		} catch (Exception e) {
			msg = java.text.MessageFormat.format(MsgHandler.getString("3958",
					"''{0}'' is not a valid value for parameter ''{1}''."),
					commit_max_pending, COMMIT_MAX_PENDING);
			throw new WFConfigException(msg);
		}
	}

	public synchronized void setMax_search_results(String max_search_results) throws WFConfigException {
		String msg = "";
		// Entries are trimmed and parsed, so " 050, 100" becomes "50" and "100". A non-numeric
		// entry throws WFConfigException out of this method.
		String[] commaSeparated = max_search_results.split(",");
		// The list is replaced only after every entry has been parsed.
		ArrayList<String> parsed = new ArrayList<String>();
		for (String n : commaSeparated) {
			int value;
			try {
				value = Integer.parseInt(n.trim());
			} catch (NumberFormatException e) {
				msg = java.text.MessageFormat.format(MsgHandler.getString("3958",
						"''{0}'' is not a valid value for parameter ''{1}''."),
						max_search_results, MAX_SEARCH_RESULTS);
				throw new WFConfigException(msg);
			}
			if (value <= 0) {
				msg = java.text.MessageFormat.format(MsgHandler.getString("4058",
						"All parameters in ''{0}'' must be greater than zero."),
						MAX_SEARCH_RESULTS);
				throw new WFConfigException(msg);
			} else {
				parsed.add("" + value);
			}
		}
		maxSearchResults = parsed;
	}

	public synchronized void setField_aliases(String field_aliases) throws WFConfigException {
		String msg = null;
		TreeMap<String, String> aliases = new TreeMap<String, String>();
		// The expected format is "Field:alias" pairs separated by commas. An entry that does not
		// split into exactly two parts stops the whole call with WFConfigException.
		for(String field : field_aliases.split(",")) {
			String[] mapping = field.trim().split(":");
			if (mapping.length == 2) {
				aliases.put(mapping[0].trim(), mapping[1].trim());
			} else {
				msg = java.text.MessageFormat.format(MsgHandler.getString("3959",
						"Field alias ''{0}'' could not be parsed"),
						field.trim());
				throw new WFConfigException(msg);
			}
		}
		// Every enum field ends up in both maps, and a field without an alias maps to its own
		// name. Names are matched case-sensitively against name(), and keys that match no field
		// are ignored. For example, "Message:msg" maps "msg" to Message and Message to "msg".
		for (HPIAIndexedLoggerEntryFields field : HPIAIndexedLoggerEntryFields.values()) {
			if (aliases.containsKey(field.name())) {
				aliasToFieldMappings.put(aliases.get(field.name()), field);
				fieldToAliasMappings.put(field, aliases.get(field.name()));
			} else {
				aliasToFieldMappings.put(field.name(), field);
				fieldToAliasMappings.put(field, field.name());
			}
		}
	}

	public synchronized void setDisplay_first_day_of_week(String display_first_day_of_week) throws WFConfigException {
		String msg = "";
		try {
			displayFirstDayOfWeek = Integer.parseInt(display_first_day_of_week);
			// Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7.
			if (displayFirstDayOfWeek < Calendar.SUNDAY || displayFirstDayOfWeek > Calendar.SATURDAY) {
				msg = java.text.MessageFormat.format(MsgHandler.getString("4059",
						"Parameter ''{0}'' must be an integer in the range 1 to 7."),
						DISPLAY_FIRST_DAY_OF_WEEK);
				throw new IllegalArgumentException(msg);
			}
		} catch (Exception e) {
			msg = java.text.MessageFormat.format(MsgHandler.getString("3958",
					"''{0}'' is not a valid value for parameter ''{1}''."),
					display_first_day_of_week, DISPLAY_FIRST_DAY_OF_WEEK);
			throw new WFConfigException(msg);
		}
	}

	public synchronized void setUse_24_hour_format(String use_24_hour_format) throws WFConfigException {
		// Any value other than "true", in any case, gives false.
		use24hourFormat = use_24_hour_format.equalsIgnoreCase("true");
	}

	public synchronized void setDate_format(String date_format) throws WFConfigException {
		// The format is stored as given, without validation here.
		dateFormat = date_format;
	}

	//-------------------------------------------------------------------------------------------------------------------------------//
	// configParameter get methods
	//-------------------------------------------------------------------------------------------------------------------------------//

	public TreeMap<String, Object> getLogSearchConfig() throws RemoteException, WFException {
		// The search-results list and the alias map are put in as the same objects the module
		// holds, not copies.
		TreeMap<String, Object> logModuleConfig = new TreeMap<String, Object>();
		logModuleConfig.put(DISPLAY_FIRST_DAY_OF_WEEK, displayFirstDayOfWeek);
		logModuleConfig.put(USE_24_HOUR_FORMAT, use24hourFormat);
		logModuleConfig.put(MAX_SEARCH_RESULTS, maxSearchResults);
		logModuleConfig.put(DATE_FORMAT, dateFormat);
		logModuleConfig.put(COMMIT_INTERVAL, commitIntervalMillis);
		logModuleConfig.put(COMMIT_MAX_PENDING, commitMaxMsg);
		logModuleConfig.put(FIELD_ALIASES, fieldToAliasMappings);
		return logModuleConfig;
	}

	/**
	 * Prints to standard out the mappings between log field names and their aliases.
	 */
	private void dumpFieldMappings() {
		StringBuffer sb = new StringBuffer();
		sb.append("-----------------------------------------------\n");
		for (String alias : aliasToFieldMappings.keySet()) {
			sb.append(" A / F : " + alias + " / " + aliasToFieldMappings.get(alias) + "\n");
		}
		sb.append("- - - - - - - - - - - - - - - - - - - - - - - -\n");
		for (HPIAIndexedLoggerEntryFields field : fieldToAliasMappings.keySet()) {
			sb.append(" F / A : " + field + " / " + fieldToAliasMappings.get(field) + "\n");
		}
		sb.append("-----------------------------------------------\n");
		System.out.println(sb);
	}

	public long getCommitIntervalMillis() {
		return commitIntervalMillis;
	}

	public int getCommitMaxMsg() {
		return commitMaxMsg;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void init(HashMap args) throws com.hp.ov.activator.mwfm.component.WFException, WFConfigException
	{
		super.init(args);

		// Applies the default page-size options when none have been set.
		if (maxSearchResults == null ||  maxSearchResults.size() < 1) {
			setMax_search_results("50, 100, 200, 500");
		}

		configure(args, false);
		// Runs after super.init, since start uses context for logging and for the index location.
		start();
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	public boolean reconfigure(HashMap args) throws
												WFConfigException,
												WFConnectivityException,
												WFDBException
	{
		configure(args, true);
		return true;
	}

	@Override
	public void shutdown()
	{
		// Threads are stopped and indexes closed before the base module shuts down.
		stop();
		super.shutdown();
	}

	public void setLogModuleReady(boolean truth) {
		logModuleReady = truth;
		if (logModuleReady) {
			context.logInfo(MsgHandler.getString("4071",
							"LogSearchModule informed that LogModule is ready"));
		} else {
			context.logWarning(MsgHandler.getString("4072",
							"LogSearchModule informed that LogModule is not ready"));
		}
	}


	@SuppressWarnings({ "rawtypes" })
	private void configure(HashMap args, boolean reconfig) throws WFConfigException {
		// Only keys present in args are applied, in this order. If a setter throws, the earlier
		// settings stay applied and the later ones are skipped.
		if (reconfig) {
			if (args.containsKey(DISPLAY_FIRST_DAY_OF_WEEK)) {
				setDisplay_first_day_of_week((String)(args.get(DISPLAY_FIRST_DAY_OF_WEEK)));
			}

			if (args.containsKey(USE_24_HOUR_FORMAT)) {
				setUse_24_hour_format((String)(args.get(USE_24_HOUR_FORMAT)));
			}

			if (args.containsKey(DATE_FORMAT)) {
				setDate_format((String)args.get(DATE_FORMAT));
			}

			if (args.containsKey(FIELD_ALIASES)) {
				setField_aliases((String)(args.get(FIELD_ALIASES)));
			}

			if (args.containsKey(COMMIT_INTERVAL)) {
				setCommit_interval((String)(args.get(COMMIT_INTERVAL)));
			}

			if (args.containsKey(COMMIT_MAX_PENDING)) {
				setCommit_max_pending((String)(args.get(COMMIT_MAX_PENDING)));
			}

			if (args.containsKey(MAX_SEARCH_RESULTS)) {
				setMax_search_results((String)(args.get(MAX_SEARCH_RESULTS)));
			}
		}
	}

	/** Pending additions queue */
	private LinkedBlockingQueue<LogQueueEntry> logEntriesPendingIndexing = new LinkedBlockingQueue<LogQueueEntry>();
	/** SearchManager using this module's field mappings */
	private final SearchManager searchManager = new SearchManager(aliasToFieldMappings, fieldToAliasMappings);
	/** Index commiter thread control object */
	private final Object committerMutex = new Object();
	/** Index commiter thread */
	private CommitterThread committerThread = null;
	/** Collector thread control object */
	private final Object collectorMutex = new Object();
	/** Collector thread */
	private CollectorThread collectorThread = null;

	private String hostName;
	/**
	 * Opens the indexes and starts the committer and collector threads, using
	 * the intervals and thresholds at the time this method is called.
	 *
	 * @throws WFConfigException if the indexes cannot be opened or a previous thread cannot be stopped
	 * @throws WFConnectivityException declared connectivity exception
	 * @throws WFDBException declared DB exception
	 */
	private synchronized void start() throws WFConfigException,    WFConnectivityException,    WFDBException {
		context.logInfo(MsgHandler.getString("3960", "Starting logs indexing..."));
		try {
			// A failed host-name lookup stops startup, because the index path depends on it.
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3961", "Could not create index: {0}"), e), e);
		}
		// The index directories are <mwfmVar>/log/<host>/idx/log and <mwfmVar>/log/<host>/idx/uid,
		// one pair per host name.
		File idx1 = new File(context.getMwfmVar() + File.separator + "log" + File.separator + hostName + File.separator + "idx" + File.separator + "log");
		File idx2 = new File(context.getMwfmVar() + File.separator + "log" + File.separator + hostName + File.separator + "idx" + File.separator + "uid");
		try {
			searchManager.openIndexes(idx1, idx2);

		} catch (CorruptIndexException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3962", "Could not create index at ''{0}'': {1}"), idx1.getAbsolutePath(), e), e);
		} catch (UnknownHostException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3962", "Could not create index at ''{0}'': {1}"), idx1.getAbsolutePath(), e), e);
		} catch (IOException e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3962", "Could not create index at ''{0}'': {1}"), idx1.getAbsolutePath(), e), e);
		}
		synchronized (committerMutex) {
			try {
				// Any previous thread is interrupted and joined before its replacement starts, so
				// at most one committer runs.
				if (committerThread != null) {
					committerThread.finish(true);
				}
			} catch (InterruptedException e) {
				throw new WFConfigException(e);
			}
			committerThread = new CommitterThread();
			committerThread.start();
		}
		synchronized (collectorMutex) {
			try {
				if (collectorThread != null) {
					collectorThread.finish(true);
				}
			} catch (InterruptedException e) {
				throw new WFConfigException(e);
			}
			collectorThread = new CollectorThread();
			collectorThread.start();
		}
		context.logInfo(MsgHandler.getString("3963", "Logs indexing started."));
	}

	/**
	 * Stops the collector and committer threads and closes the open indexes.
	 */
	private synchronized void stop() {
		context.logInfo(MsgHandler.getString("3964", "Stopping logs indexing..."));
		// The collector is stopped before the committer, so nothing new is queued after the
		// committer's final pass. The indexes are closed only after both threads have been joined.
		synchronized (collectorMutex) {
			try {
				if (collectorThread != null) {
					collectorThread.finish(true);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		CommitterThread committerToStop;
		synchronized (committerMutex) {
			committerToStop = committerThread;
		}
		try {
			if (committerToStop != null) {
				committerToStop.finish(true);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			searchManager.closeIndexes();
		} catch (CorruptIndexException e) {
			context.logError(MessageFormat.format(MsgHandler.getString("3965", "Error closing index: {0}"), e));
			e.printStackTrace();
		} catch (IOException e) {
			context.logError(MessageFormat.format(MsgHandler.getString("3965", "Error closing index: {0}"), e));
			e.printStackTrace();
		}
		context.logInfo(MsgHandler.getString("3966", "Logs indexing stopped."));
	}


	/**
	 * NanoTime is the second sort key, so entries with the same Timestamp keep a stable order.
	 */
	private static final HPIAIndexedLoggerEntryFields[] SEARCH_SORT_FIELDS = new HPIAIndexedLoggerEntryFields[] {
		HPIAIndexedLoggerEntryFields.Timestamp,
		HPIAIndexedLoggerEntryFields.NanoTime,
	};

	/**
	 * Only these stored fields are loaded for each hit.
	 */
	private static final String[] SEARCH_RETURNED_FIELDS = new String[] {
		HPIAIndexedLoggerEntryFields.Hostname.name(),
		HPIAIndexedLoggerEntryFields.Time.name(),
		HPIAIndexedLoggerEntryFields.Module.name(),
		HPIAIndexedLoggerEntryFields.Component.name(),
		HPIAIndexedLoggerEntryFields.Message.name(),
		HPIAIndexedLoggerEntryFields.Part.name(),
		HPIAIndexedLoggerEntryFields.Topic.name(),
		HPIAIndexedLoggerEntryFields.Thread.name(),
		HPIAIndexedLoggerEntryFields.ID.name(),
		HPIAIndexedLoggerEntryFields.Level.name(),
		HPIAIndexedLoggerEntryFields.ServiceId.name(),
	};

	/**
	 * Searches the index for entries of interest.
	 * @param query query for log check
	 * @param maxResults maxResults for search
	 * @param descending reverse = true: normal = false
	 * @param logPagingInfo Additional info for paging through search results.
	 * @return page of log entries found
	 * @throws WFException if the search or loading of results fails
	 */
	public LogSearchPage searchLog(String query, int maxResults, boolean descending, LogPagingInfo logPagingInfo) throws WFException {
		LogSearchPage searchResults = new LogSearchPage();
		LogPageTimeInterval timeRestraint = null;
		BooleanQuery search = new BooleanQuery();
		// Use paging information to build a query that returns the next expected entries
		if (logPagingInfo == null) {
			searchResults.setCurrentPageNumber(1);
		} else {
			String earliestPossibleDate = DateTimeNormalizer.millisToNormalizedDayTimeAndDate(0).getDate();
			// The upper bound is now plus 1,000,000,000,000 ms, which is about 31.7 years ahead.
			String latestPossibleDate = DateTimeNormalizer.millisToNormalizedDayTimeAndDate(System.currentTimeMillis() + 1000000000000l).getDate();
			// Every paged query is capped at the time the paged search began, so entries indexed
			// later do not shift the page boundaries.
			query = restrictTimeInterval(query, earliestPossibleDate, DateTimeNormalizer.millisToNormalizedDayTimeAndDate(logPagingInfo.getPageSearchTimeMillis()).getDate());
			// Moving forward continues after the last entry of the current page. Ascending order
			// searches from its millisecond up to the latest date, and descending order searches
			// from the earliest date down to its millisecond.
			if (logPagingInfo.isPageForward()) {
				if (!descending) {
					query = restrictTimeInterval(query, DateTimeNormalizer.millisToNormalizedDayTimeAndDate(logPagingInfo.getCurrentPageLastEntryMillis()).getDate(), latestPossibleDate);
				} else {
					query = restrictTimeInterval(query, earliestPossibleDate, DateTimeNormalizer.millisToNormalizedDayTimeAndDate(logPagingInfo.getCurrentPageLastEntryMillis()).getDate());
				}
				// Several entries can share that millisecond: those up to the last entry in the
				// sort order (by their nanos) were on the current page.
				BooleanQuery shown = new BooleanQuery();
				shown.add(NumericRangeQuery.newLongRange(HPIAIndexedLoggerEntryFields.Timestamp.name(), logPagingInfo.getCurrentPageLastEntryMillis(), logPagingInfo.getCurrentPageLastEntryMillis(), true, true), Occur.MUST);
				shown.add(NumericRangeQuery.newLongRange(HPIAIndexedLoggerEntryFields.NanoTime.name(), descending ? logPagingInfo.getCurrentPageLastEntryNanos() : null, descending ? null : logPagingInfo.getCurrentPageLastEntryNanos(), true, true), Occur.MUST);
				search.add(shown, Occur.MUST_NOT);
			} else {
				// Any other move reuses the interval stored for the target page number. In
				// descending order the first entry is the newest, so first and last are swapped to
				// keep the range low-to-high.
				timeRestraint = logPagingInfo.getLogPageTimeIntervals().get(logPagingInfo.getNextPageNumber());
				if (!descending) {
					query = restrictTimeInterval(query,
									DateTimeNormalizer.millisToNormalizedDayTimeAndDate(
											timeRestraint.getFirstEntryMillis()
											).getDate(),
											DateTimeNormalizer.millisToNormalizedDayTimeAndDate(
															timeRestraint.getLastEntryMillis()
															).getDate()
															);
				} else {
					query = restrictTimeInterval(query,
									DateTimeNormalizer.millisToNormalizedDayTimeAndDate(
											timeRestraint.getLastEntryMillis()
											).getDate(),
											DateTimeNormalizer.millisToNormalizedDayTimeAndDate(
															timeRestraint.getFirstEntryMillis()
															).getDate()
															);
				}
			}
			searchResults.setCurrentPageNumber(logPagingInfo.getNextPageNumber());
		}
		// search
		TopFieldDocs searchResult = null;
		try {
			search.add(SearchManager.parseQuery(query), Occur.MUST);
			searchResult = searchManager.search(search, maxResults, descending, SEARCH_SORT_FIELDS);
		} catch (IOException e) {
			throw new WFException(e);
		} catch (ParseException e) {
			throw new WFException(e);
		}
		// store results
		searchResults.setTotalResultsCount(searchResult.totalHits);
		searchResults.setPage(new ArrayList<>(searchResult.scoreDocs.length));
		// read out (i.e. load) results
		for (int i = 0; i < searchResult.scoreDocs.length; i++) {
			try {
				searchResults.addEntry(SearchManager.luceneDocument2LogSearchEntry(
						searchManager.getDoc(
								searchResult.scoreDocs[i].doc,
								SEARCH_RETURNED_FIELDS, null
								)
						)
				);
			} catch (CorruptIndexException e) {
				throw new WFException(e);
			} catch (IOException e) {
				throw new WFException(e);
			}
		}
		return searchResults;
	}

	public String lookupLogFileName(String logId) throws WFException {
		try {
			return searchManager.lookupLogFileName(logId);
		} catch (IOException e) {
			throw new WFException(e);
		}
	}

	public LinkedBlockingQueue<LogQueueEntry> getQueue() {
		// Returns the live queue that the collector fills and the committer drains.
		return logEntriesPendingIndexing;
	}

	/**
	 * Deletes logs before a specified date.
	 * If the date is null then the current time is taken as the date.
	 *
	 * @param date Date to use as the upper time boundary.
	 * @throws WFException exception related to log deleting from the index
	 */
	public void deleteLogsToDate(Date date) throws WFException {
		String queryText = null;
		String nowDate = null;
		// Format delete range as a query string
		queryText =
			HPIAIndexedLoggerEntryFields.Date + ":[" + DateTimeNormalizer.millisToNormalizedDayTimeAndDate(0).getDate() + " TO ";
		if (date != null) {
			nowDate = DateTimeNormalizer.millisToNormalizedDayTimeAndDate(date.getTime()).getDate();
		} else {
			nowDate = DateTimeNormalizer.millisToNormalizedDayTimeAndDate(System.currentTimeMillis()).getDate();
		}
		queryText += nowDate + "]";

		context.logInfo(MessageFormat.format(MsgHandler.getString("3967", "Deleting log index entries in range {0}"), queryText));
		try {
			searchManager.removeDocs(SearchManager.parseQuery(queryText), SearchManager.parseUniqueIdQuery(queryText));
		} catch (CorruptIndexException e) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("3968",
					"Could not delete log msgs ''{0}'': {1}"),
					queryText, e), e);
		} catch (IOException e) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("3968",
					"Could not delete log msgs ''{0}'': {1}"),
					queryText, e), e);
		} catch (ParseException e) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("3968",
					"Could not delete log msgs ''{0}'': {1}"),
					queryText, e), e);
		}
		// Signalling makes the deletion visible before the interval ends. When this runs on the
		// committer thread itself, nobody is waiting, so the signal is lost. The deletion is then
		// committed by the commit that follows in the same cycle.
		synchronized (committerMutex) {
			if (committerThread != null) {
				committerThread.signalCommit();
			}
		}
	}

	/**
	 * Requests and immeditate "flush" of pending indexing.
	 */
	public void refreshLogs() {
		synchronized (committerMutex) {
			if (committerThread!=null) {
				committerThread.signalCommit();
			}
		}
	}

	/**
	 * Returns the number of log entries that have been added to the index since the last commit.
	 *
	 * @return The number of log entries that have been added to the index since the last commit.
	 */
	public int getIndexedDocumentsPendingCommitCount() {
		return searchManager.getDocumentsAddedPendingCommitCount();
	}

	/**
	 * Provides for each index field all the terms found in that field.
	 *
	 * @return The terms found for each field in the index.
	 * @throws RemoteException Exception related to any remote communication
	 * @throws WFException generic exception related to the logSearch module
	 */
	public TreeMap<String, TreeSet<String>> getUniqueFieldTerms() throws RemoteException, WFException {
		return searchManager.getUniqueFieldTerms();
	}

	/**
	 * Indexes pending log entries, commits the indexing and performs an index
	 * refresh at regular intervals, or earlier when a commit is signaled.
	 */
	private class CommitterThread extends Thread {
		/** Control object */
		private final Object commitMutex = new Object();

		public CommitterThread() {
			super(LogSearchModule.class.getSimpleName() + "CommitterThread");
		}

		/**
		 * Invoked to signal that a commit should occur now.
		 */
		public void signalCommit() {
			// notify only wakes a thread already waiting. A signal sent while the thread is
			// indexing or committing is not remembered, and the work waits for the next interval.
			synchronized (commitMutex) {
				commitMutex.notify();
			}
		}

		/**
		 * Signals thread to stop processing and return.
		 *
		 * @param join If true calling thread will not return until this thread
		 * 		returns.
		 * @throws InterruptedException If interrupted whilst waiting for
		 * 		this thread to stop (only if join was true).
		 */
		public void finish(boolean join) throws InterruptedException {
			context.logInfo(MessageFormat.format(MsgHandler.getString("3969", "Signaling {0} to stop..."), this.getName()));
			this.interrupt();
			if (join) {
				this.join();
			}
			context.logInfo(MessageFormat.format(MsgHandler.getString("3970", "{0} stopped."), this.getName()));
		}

		/**
		 * Commit loop; ends on interruption or on a commit or refresh failure.
		 */
		@Override
		public void run() {
			while (true) {
				synchronized(commitMutex) {
					try {
						// wait returns on the timeout or on signalCommit, and both cases go on to
						// index, commit and refresh. The interval is read again on every pass, so
						// a reconfigured commit_interval applies from the next wait. The setter
						// keeps it above zero, so this never becomes an unbounded wait(0).
						commitMutex.wait(getCommitIntervalMillis());
					} catch (InterruptedException e) { // Stop requested
						indexPendingEntries();
						context.logInfo(MessageFormat.format(MsgHandler.getString("3971", "Stop signal received {0}. Complying."), this.getName()));
						return;
					}
				}
				indexPendingEntries();
				try {
					searchManager.commitIndexes();
				} catch (CorruptIndexException e) {
					// A failed commit or refresh ends this thread. Entries then stay queued until
					// start creates a new committer.
					context.logError(MessageFormat.format(MsgHandler.getString("3973", "Log indexing Stopped. Unable to commit: {0}"), e));
					return;
				} catch (IOException e) {
					context.logError(MessageFormat.format(MsgHandler.getString("3973", "Log indexing Stopped. Unable to commit: {0}"), e));
					return;
				}
				try {
					searchManager.refreshIndexes();
				} catch (CorruptIndexException e) {
					context.logError(MessageFormat.format(MsgHandler.getString("3974", "Log searches refresh failed. Searches may be unavailable until next refresh: {0}"), e));
					return;
				} catch (IOException e) {
					context.logError(MessageFormat.format(MsgHandler.getString("3974", "Log searches refresh failed. Searches may be unavailable until next refresh: {0}"), e));
					return;
				}
			} // while (true)
		}

		/**
		 * Indexes the log entries pending indexing at the time this method
		 * is called.
		 */
		private void indexPendingEntries() {
			LogQueueEntry entry = null;
			int count = 0;
			context.logDebug2(MsgHandler.getString("3976", "indexing log entries."));
			// The loop count is the queue size taken once on entry, so entries added while this
			// runs wait for the next cycle and the loop always ends.
			for (int pending = logEntriesPendingIndexing.size(); pending > 0; pending--) {
				entry = logEntriesPendingIndexing.poll();
				try {
					if (entry.getType() == LogQueueEntry.Type.DELETE_IDX) {
						try {
							// A DELETE_IDX entry removes everything up to its own timestamp. It is
							// not counted as indexed, and a failed deletion is logged.
							deleteLogsToDate(new Date(entry.getTimestamp()));
						} catch (WFException e) {
							context.logWarning(MessageFormat.format(MsgHandler.getString("3977", "Error indexing log entry {0}: {1}"), e, entry));
						}
					} else {
						searchManager.addLogQueueEntry(entry);
						count++;
					}
				} catch (NumberFormatException e) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("3977", "Error indexing log entry {0}: {1}"), e, entry));
				} catch (CorruptIndexException e) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("3977", "Error indexing log entry {0}: {1}"), e, entry));
				} catch (IOException e) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("3977", "Error indexing log entry {0}: {1}"), e, entry));
				}
			}
			context.logDebug(MessageFormat.format(MsgHandler.getString("3978", "{0} log entries indexed."), count));
		}

	} // CommitterThread

	/**
	 * Collects log entries from the queue of pushed entries.
	 *
	 */
	private class CollectorThread extends Thread {
		volatile boolean keepOnWorking = true;

		public CollectorThread() {
			super(LogSearchModule.class.getSimpleName() + "CollectorThread");
		}

		/**
		 * Signals thread to stop processing and return.
		 *
		 * @param join If true calling thread will not return until this thread
		 * 		returns.
		 * @throws InterruptedException If interrupted whilst waiting for
		 * 		this thread to stop (only if join was true).
		 */
		public void finish(boolean join) throws InterruptedException {
			context.logInfo(MessageFormat.format(MsgHandler.getString("3969", "Signaling {0} to stop..."), this.getName()));
			// The flag is what ends the loop. The interrupt only cuts a sleep short, and the
			// sleeps swallow it.
			keepOnWorking = false;
			this.interrupt();
			if (join) {
				this.join();
			}
			context.logInfo(MessageFormat.format(MsgHandler.getString("3970", "{0} stopped."), this.getName()));
		}

		/**
		 * Collection loop
		 */
		@Override
		public void run() {
			while (keepOnWorking) {
				if (logModuleReady) {
					collectPendingEntries();
				} else {
					// LogModule is not ready yet, so the thread polls again every 100 ms.
					try { Thread.sleep(100); } catch (InterruptedException e) {};
				}
			} // while (keepOnWorking)
			context.logInfo(MessageFormat.format(MsgHandler.getString("3971", "Stop signal received {0}. Complying."), this.getName()));
		}


		/**
		 * Connects to the ResourceManager to collect pushed log entries from it.
		 */
		private void collectPendingEntries() {
			List<LogQueueEntry> circleQueue = null;
			HPIAResourceManager resourceManager;
			try {
				resourceManager = WFManager.getHpiaRM();
				if (resourceManager != null && logEntriesPendingIndexing != null) {
					// With the default 30000 ms interval, the first argument is 30000/21 = 1428.
					circleQueue = resourceManager.getLogSearchItems(getCommitIntervalMillis()/21, 1000L);
				} else {
					try { Thread.sleep(100); } catch (InterruptedException e) {};
				}
			} catch (RemoteException rex) {
				context.logError(MessageFormat.format(MsgHandler.getString("3981",
						"Log Entries collection failed. Call to Resource Manager failed {0}: {1}"), rex));
				// After a failed remote call the thread pauses interval/21 ms, which is 1428 ms by
				// default, before the run loop tries again.
				try { Thread.sleep(getCommitIntervalMillis()/21); } catch (InterruptedException e) {};
				return;
			}

			if (circleQueue!=null && logEntriesPendingIndexing!=null) {
				logEntriesPendingIndexing.addAll(circleQueue);
			}
		}
	} // CollectorThread

	private String restrictTimeInterval(String query, String first, String last) {
		// Wrapping the query in parentheses keeps a top-level OR in it from escaping the date
		// clause. For example, "a OR b" becomes "(a OR b) AND Date:[x TO y]". Repeated calls nest,
		// so the date ranges intersect, and the square brackets make both ends inclusive.
		return "(" + query + ") AND " + HPIAIndexedLoggerEntryFields.Date + ":[" + first + " TO " + last + "]";
	}

	@SuppressWarnings("unused")
	private void print(Object o) {
		System.out.println("" + o);
	}
}
