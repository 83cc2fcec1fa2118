package com.hp.ov.activator.audit;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.io.Serializable;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Audits describe specific events that occur while processing within Activator. All values
 * that are not present will be null. A job ID that is not present is stored as NULL_VALUE.
 */
// This class implements functions to search the database
public class Audit implements Serializable
{
	private static final long serialVersionUID = -2157027964886203385L; 
	/**
	 * Long.MIN_VALUE marks "not set" for auditId and jobId. That value can therefore never be
	 * stored as a real job id.
	 */
	private static final long NULL_VALUE = Long.MIN_VALUE; 

	/**
	 * auditId stays NULL_VALUE until store() assigns one from the database sequence.
	 */
	private long auditId = NULL_VALUE ;
	private String hostName ;
	private String eventType ;
	private Date dateTime ;
	private long jobId ;
	private String userName ;
	private String workflowName ;
	private String workflowState ;
	private String workflowType ;
	private String stepName ;
	private String message ;
	private String identifier ;
	private String clazz = null;
	private String orderId ;
	
	/**
	* Parameters       
	*/ 
	private Map<String, String> parameters ; 

	/**
	 * Constructs a new empty audit object
	 */
	public Audit() {
		dateTime = null; 
		eventType = null ;
		hostName = null ;
		identifier = null ;
		jobId = NULL_VALUE ;
		message = null ;
		orderId = null ;
		stepName = null ;
		userName = null ;
		workflowName = null ;
		workflowState = null ;
		workflowType = null ;
		// Insertion order is kept, so getParameterNames and the stored batch follow the order
		// parameters were added.
		parameters = new LinkedHashMap<String, String>() ;
	}
	// Getters and setters
	public long getAuditId() {
		return auditId;
	}

	public void setAuditId(long auditId) {
		this.auditId = auditId ;
	}

	public String getHostName() {
		return hostName;
	}
	
	public void setHostName(String hostName) {
		// Like most setters here, this trims the value and stores null for null or blank input.
		// For example, "  web01 " becomes "web01" and "   " becomes null.
		this.hostName = hostName == null || hostName.trim().isEmpty() ? null : hostName.trim() ;
	}
	
	public String getEventType() {
		return eventType;
	}
	
	public void setEventType(String eventType) {
		this.eventType = eventType == null || eventType.trim().isEmpty() ? null : eventType.trim() ;
	}
	
	public Date getDateTime() {
		return dateTime;
	}
	
	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime ;
	}
	
	public long getJobId() {
		return jobId;
	}
	
	public void setJobId(long jobId) {
		this.jobId = jobId ;
	}
	public boolean hasJobId() {
		return jobId != NULL_VALUE ;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName == null || userName.trim().isEmpty() ? null : userName.trim() ;
	}
	
	public String getWorkflowName() {
		return workflowName;
	}
	
	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName == null || workflowName.trim().isEmpty() ? null : workflowName.trim() ;
	}
	
	public String getWorkflowState() {
		return workflowState;
	}
	
	public void setWorkflowState(String workflowState) {
		this.workflowState = workflowState == null || workflowState.trim().isEmpty() ? null : workflowState.trim() ;
	}
	
	public String getWorkflowType() {
		return workflowType;
	}
	
	public void setWorkflowType(String workflowType) {
		this.workflowType = workflowType == null || workflowType.trim().isEmpty() ? null : workflowType.trim() ;
	}
	
	public String getStepName() {
		return stepName;
	}
	
	public void setStepName(String stepName) {
		this.stepName = stepName == null || stepName.trim().isEmpty() ? null : stepName.trim() ;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		// The message is stored as given, without trimming or turning blank into null.
		this.message = message ;
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier == null || identifier.trim().isEmpty() ? null : identifier.trim() ;
	}
	
	public String getClazz() {
		return clazz;
	}
	
	public void setClazz(String clazz) {
		this.clazz = clazz == null || clazz.trim().isEmpty() ? null : clazz.trim() ;
	}
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId == null || orderId.trim().isEmpty() ? null : orderId.trim() ;
	}

	public void addParameter(String key, String value)
	{
		// An existing key is overwritten, and null keys and values are accepted and stored as SQL
		// NULL.
		parameters.put(key, value) ;
	}

	/**
	 * Gets the value of a parameter
	 * @return the value associated with the given name
	 */
	public String getParameter(String name) 
	{
		return parameters.get(name) ;
	}

	public boolean hasParameter(String name)
	{
		return parameters.containsKey(name) ;
	}

	public boolean hasParameters()
	{
		return !parameters.isEmpty() ;
	}

	public String[] getParameterNames()
	{
		return parameters.keySet().toArray(new String[0]) ;
	}

	public void clearParameters()
	{
		parameters.clear() ;
	}

	public String removeParameter(String name)
	{
		return parameters.remove(name) ;
	}

	private void setParameters(Map<String, String> parameters)
	{
		// The given map is used directly, not copied. Null is replaced by an empty map so the
		// parameter methods never see null.
		this.parameters = parameters == null ? new LinkedHashMap<String, String>() : parameters ;
	}

	// Method implementations
	/*===================================================================*/
	/**
	 * Gets the next id from the database sequence and puts this value in the audit id field of this audit record.
	 * 
	 * @param connection the connection to use to access the database
	 * @throws SQLException
	 */
	private void setNextAuditId(Connection connection) throws SQLException
	{
		PreparedStatement statement = null ;
		ResultSet result = null ;

		try
		{
			// The sequence syntax differs between Oracle and the other vendor. Both calls read the
			// next value of audit_id_sequence.
			statement = connection.prepareStatement(DBVendor.getVendor() == Vendor.Oracle ? "select audit_id_sequence.nextval from dual" : "select nextval('audit_id_sequence')") ;
			result = statement.executeQuery() ;
			// If no row comes back, auditId keeps its previous value, which is NULL_VALUE on a
			// fresh object.
			if (result != null && result.next())
			{
				setAuditId(result.getLong(1)) ;
			}
		}
		finally
		{
			if (result != null)
			{
				try
				{
					result.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}
	}

	/*===================================================================*/
	public void store(Connection connection) throws SQLException
	{
		String sql = "insert into audit_record (audit_id, hostname, event_type, date_time, job_id, user_name, workflow_name, step_name, message, identifier, order_id, workflow_type, workflow_state, clazz) " +
		"values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" ; 
		PreparedStatement statement = null ;
		int pos = 1 ;

		// Both required fields are checked before a sequence value is taken, so an invalid record
		// consumes no id.
		if (hostName == null || hostName.trim().isEmpty())
		{
			throw new SQLException(MsgHandler.getString("4245", "A valid host name is required")) ;
		}
		if (eventType == null || eventType.trim().isEmpty())
		{
			throw new SQLException(MsgHandler.getString("4246", "A valid event type is required")) ;
		}

		// The id is fetched first because the record insert and every parameter row are written
		// with it.
		setNextAuditId(connection);
		try
		{
			statement = connection.prepareStatement(sql) ;
			statement.setLong(pos++, auditId) ;
			statement.setString(pos++, hostName) ;
			statement.setString(pos++, eventType) ;
			if (dateTime == null)
			{
				statement.setNull(pos++, Types.DATE) ;
			}
			else
			{
				statement.setTimestamp(pos++, new java.sql.Timestamp(dateTime.getTime())) ;
			}

			// The NULL_VALUE sentinel is written as SQL NULL, never as Long.MIN_VALUE.
			if (jobId == NULL_VALUE)
			{
				statement.setNull(pos++, Types.INTEGER) ;
			}
			else
			{
				statement.setLong(pos++, jobId) ;
			}

			if (userName == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, userName) ;
			}

			if (workflowName == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, workflowName) ;
			}

			if (stepName == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, stepName) ;
			}

			if (message == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				// Messages longer than 4000 characters are bound as a character stream instead of
				// a plain string.
				if (message.length() > 4000) {
					statement.setCharacterStream(pos++, new StringReader(message), message.length()); 
				} else {
					statement.setString(pos++, message) ;
				}
			}

			if (identifier == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, identifier) ;
			}

			if (orderId == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, orderId) ;
			}

			if (workflowType == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, workflowType) ;
			}

			if (workflowState == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, workflowState) ;
			}
			if (clazz == null)
			{
				statement.setNull(pos++, Types.VARCHAR) ;
			}
			else
			{
				statement.setString(pos++, clazz) ;
			}

			statement.executeUpdate() ;
		}
		finally
		{
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}

		// Parameters go in after the record row, under the same auditId. If the record insert
		// fails, this is never reached.
		storeAuditParameters(connection);
	}

	/**
	 * Deletes objects in the audit table which were written in the given period.
	 * 
	 * @param connection
	 * @throws SQLException
	 * 
	 * @param content
	 */
	public static void deleteFiltered(Connection connection, AuditFilterContent content) throws SQLException {
		String sql = "delete from audit_record where date_time between to_date (?, 'dd.mm.yyyy HH24:MI') " +
		"and to_date (?, 'dd.mm.yyyy HH24:MI')" ;
		PreparedStatement statement = null ;
		int pos = 1 ;

		if (connection == null) {
			throw new SQLException(MsgHandler.getString("4247", "Invalid database connection"));
		}

		try
		{
			statement = connection.prepareStatement(sql) ;
			// A new formatter is built per call, as SimpleDateFormat holds state while formatting.
			SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			Date beginDate =  content.getBeginDateAndTime();
			Date endDate =  content.getEndDateAndTime();

			if (beginDate != null && endDate != null) {
				statement.setString(pos++, formatter.format(beginDate));
				statement.setString(pos++, formatter.format(endDate));
			} else {
				// The same defaults apply as in the search methods. With no dates at all,
				// everything from 1980 up to now is deleted.
				if (beginDate != null) {
					statement.setString(pos++, formatter.format(beginDate));
					statement.setString(pos++, formatter.format(new Date()));
				}
				else if (endDate != null) {
					statement.setString(pos++, "01.01.1980");
					statement.setString(pos++, formatter.format(endDate));
				}
				else {
					statement.setString(pos++, "01.01.1980");
					statement.setString(pos++, formatter.format(new Date()));
				}
			}
			statement.execute();
		}
		finally
		{
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}
	}

	/**
	 * Returns the column name if it is a plain identifier, otherwise null so that it is left out of the order by clause
	 */
	private static String sortColumn(String columnName)
	{
		// The column name is concatenated into the SQL text, so only plain identifiers are
		// accepted. Anything else, including null, just drops the extra sort key.
		return columnName != null && columnName.matches("[A-Za-z_][A-Za-z0-9_]*") ? columnName : null ;
	}
	
	// It is used to find All the Audits
	/*===================================================================*/
	public static Audit[] findAll(Connection connection, int rowsPerPage, int offSet, String columnName, boolean descending) throws SQLException
	{
		columnName = sortColumn(columnName) ;
		// audit_id is always appended as the last sort key, so rows with equal values in the
		// chosen column keep a fixed order and do not repeat or vanish across pages.
		String orderBy = " order by " + (columnName == null ? "" : columnName + " " + (descending ? "desc" : "asc") + ", ") + "audit_id" + " " + (descending ? "desc" : "asc") ;
		String sql = "select * from (" + "select rownum AS recordnum, identifier, order_id, workflow_type, workflow_state, hostname, event_type, " +
		"date_time, clazz, job_id, user_name, workflow_name, step_name, message, audit_id " +
		"from " +
		"(" + "select nvl (identifier,' ') identifier, nvl (order_id,' ') order_id, nvl (workflow_type,' ') workflow_type, nvl (workflow_state,' ') workflow_state, " +
		"nvl (hostname,' ') hostname, nvl (event_type,' ') event_type, date_time, nvl (clazz,' ') clazz," +
		"job_id, nvl (user_name,' ') user_name, nvl (workflow_name,' ') workflow_name, nvl (step_name,' ') step_name, " +
		"nvl (message,' ') message, audit_id from audit_record" + orderBy + "))" +
		" where recordnum >=? and recordnum <?" ;

		if (connection == null) {
			throw new SQLException(MsgHandler.getString("4247", "Invalid database connection"));
		}

		PreparedStatement statement = null ;
		ResultSet result = null ;
		Audit[] audits = null ;
		int pos = 1 ;
		try
		{
			statement = connection.prepareStatement(sql);
			statement.setInt(pos++, offSet);
			// The upper bound is exclusive here. With offSet 1 and rowsPerPage 20, recordnum 1..20
			// is returned. With offSet 0, only 19 rows come back.
			statement.setInt(pos++, rowsPerPage + offSet);
			result = statement.executeQuery();
			audits = parseResult(result) ;                          
		}
		finally
		{
			if (result != null)
			{
				try
				{
					result.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}
		return audits ;
	}

	/*===================================================================*/
	/**
	 * Gets the number of rows in the audit_records table
	 * 
	 * @param connection the connection to the database
	 * @return the number of audit records
	 * @throws SQLException
	 */
	public static int countAll(Connection connection) throws SQLException
	{
		Statement statement = null ;
		ResultSet result = null ;
		int count = 0 ;

		if (connection == null)
		{
			throw new SQLException(MsgHandler.getString("4247", "Invalid database connection")) ;
		}

		try
		{
			statement = connection.createStatement() ;
			result = statement.executeQuery("select count(1) from audit_record") ;
			// When no row is returned, the count stays 0.
			if (result != null && result.next())
			{
				count = result.getInt(1) ;
			}
		}
		finally
		{
			if (result != null)
			{
				try
				{
					result.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}

		return count ;
	}

	/*===================================================================*/
	/**
	 * Finds filtered Audits and return content only for specified page
	 * 
	 * @param connection the connection to the database
	 * @param filterOpts
	 * @return an array of filtered per specified page audits
	 * @throws SQLException
	 */
	public static Audit[] findAllFiltered(Connection connection, int rowsPerPage, int offSet, 
			String columnName, boolean descending,	AuditFilterContent filterOpts) 
	throws SQLException {
		columnName = sortColumn(columnName) ;
		// using all conditions
		String sql = "select * from " + "(" + "select rownum AS recordnum, identifier, order_id, workflow_type, workflow_state, hostname, " +
		"event_type, date_time, clazz, job_id, user_name, workflow_name, " +
		"step_name, message, audit_id " +
		"from (" +
		"select nvl (identifier,' ') identifier, nvl (order_id,' ') order_id, nvl (workflow_type,' ') workflow_type, nvl (workflow_state,' ') workflow_state, " +
		"nvl (hostname,' ') hostname, nvl (event_type,' ') event_type, date_time, nvl (clazz,' ') clazz," +
		"job_id, nvl (user_name,' ') user_name, nvl (workflow_name,' ') workflow_name, nvl (step_name,' ') step_name, " +
		"nvl (message,' ') message, audit_id from audit_record";
		if (filterOpts != null) {
			String hostName = filterOpts.getHostName();
			if (hostName != null && !hostName.trim().isEmpty())
			{
				sql += " where hostname=?" ;
			} else {
				// The dummy condition lets every later filter start with "and", whether or not a
				// host name was given.
				sql += " where 1=1";
			}
			String identifier = filterOpts.getIdentifier();
			if (identifier != null && !identifier.trim().isEmpty())
			{
				// The identifier, order id, workflow type and workflow state filters ignore case.
				// Host name, class, user, workflow name and step name must match exactly.
				sql += " and lower(identifier) = lower(?) " ;
			}
			String orderId = filterOpts.getOrderId();
			if (orderId != null && !orderId.trim().isEmpty())
			{
				sql += " and lower(order_id) = lower(?) " ;
			}
			String workflowType = filterOpts.getWorkflowType();
			if (workflowType != null && !workflowType.trim().isEmpty())
			{
				sql += " and lower(workflow_type) = lower(?) " ;
			}
			String workflowState = filterOpts.getWorkflowState();
			if (workflowState != null && !workflowState.trim().isEmpty())
			{
				sql += " and lower(workflow_state) = lower(?) " ;
			}
			// getValidEventTypes returns null for a null or empty array, so no empty "in ()" list
			// is ever built.
			String[] eventTypes = getValidEventTypes(filterOpts.getEventTypes());
			if (eventTypes != null && eventTypes.length > 0)
			{
				sql += " and event_type in (" ;
				for (int pos = 0; pos < eventTypes.length; ++pos)
				{
					sql += (pos > 0 ? ", ?" : "?") ;
				}
				sql += ")" ;
			}
			String className = filterOpts.getClassName();
			if (className != null && !className.trim().isEmpty())
			{
				sql += " and clazz=?" ;
			}
			String jobId = filterOpts.getJobId();
			if (jobId != null && !jobId.trim().isEmpty())
			{
				sql += " and job_id=?" ;
			}
			String userName = filterOpts.getUserName();
			if (userName != null && !userName.trim().isEmpty())
			{
				sql += " and user_name=?" ;
			}
			String workflowName = filterOpts.getWorkflowName();
			if (workflowName != null && !workflowName.trim().isEmpty())
			{
				sql += " and workflow_name=?" ;
			}
			String stepName = filterOpts.getStepName();
			if (stepName != null && !stepName.trim().isEmpty())
			{
				sql += " and step_name=?" ;
			}
			String message = filterOpts.getMessage();
			if (message != null && !message.trim().isEmpty())
			{
				sql += " and upper(message) like upper(?) " ;
			}
			// The date clause needs exactly two bound values. The binding code below supplies them
			// from the begin and end dates.
			if (filterOpts.hasBeginDate() || filterOpts.hasEndDate()) {
				sql += " and (date_time between to_date (?, 'dd.mm.yyyy HH24:MI') and to_date (?, 'dd.mm.yyyy HH24:MI')) " ;
			}
		}
		sql +=" order by " + (columnName == null ? "" : columnName + " " + (descending ? "desc" : "asc") + ", ") + "audit_id" + " " + (descending ? "desc" : "asc");
		sql += ")) where recordnum >=? and recordnum <=?";

		if (connection == null) {
			throw new SQLException(MsgHandler.getString("4247", "Invalid database connection"));
		}

		PreparedStatement statement = null ;
		ResultSet result = null ;
		Audit[] audits = null ;

		int startPos = 1 ;
		int pos = startPos ;

		try
		{
			// Parameters are bound in exactly the order the clauses were appended above, each
			// under the same non-blank test. Adding, removing or reordering a filter in one place
			// without the other shifts every later position.
			statement = connection.prepareStatement(sql);
			if (filterOpts != null) {
				String hostName = filterOpts.getHostName();
				if (hostName != null && !hostName.trim().isEmpty())
				{
					statement.setString(pos++, hostName) ;
				}
				String identifier = filterOpts.getIdentifier();
				if (identifier != null && !identifier.trim().isEmpty())
				{
					statement.setString(pos++, identifier) ;
				}
				String orderId = filterOpts.getOrderId();
				if (orderId != null && !orderId.trim().isEmpty())
				{
					statement.setString(pos++, orderId) ;
				}
				String workflowType = filterOpts.getWorkflowType();
				if (workflowType != null && !workflowType.trim().isEmpty())
				{
					statement.setString(pos++, workflowType) ;
				}
				String workflowState = filterOpts.getWorkflowState();
				if (workflowState != null && !workflowState.trim().isEmpty())
				{
					statement.setString(pos++, workflowState) ;
				}
				String[] eventTypes = getValidEventTypes(filterOpts.getEventTypes());
				if (eventTypes != null && eventTypes.length > 0)
				{
					for (int index = 0; index < eventTypes.length; ++index)
					{
						statement.setString(pos++, eventTypes[index]) ;
					}
				}
				String className = filterOpts.getClassName();
				if (className != null && !className.trim().isEmpty())
				{
					statement.setString(pos++, className) ;
				}
				String jobId = filterOpts.getJobId();
				if (jobId != null && !jobId.trim().isEmpty())
				{
					// jobId must be numeric text. Otherwise Long.valueOf throws
					// NumberFormatException before the query runs.
					statement.setLong(pos++, Long.valueOf(jobId)) ;
				}
				String userName = filterOpts.getUserName();
				if (userName != null && !userName.trim().isEmpty())
				{
					statement.setString(pos++, userName) ;
				}
				String workflowName = filterOpts.getWorkflowName();
				if (workflowName != null && !workflowName.trim().isEmpty())
				{
					statement.setString(pos++, workflowName) ;
				}
				String stepName = filterOpts.getStepName();
				if (stepName != null && !stepName.trim().isEmpty())
				{
					statement.setString(pos++, stepName) ;
				}
				String message = filterOpts.getMessage();
				if (message != null && !message.trim().isEmpty())
				{
					// The filter text is wrapped for a substring match and compared in upper case.
					// Any % or _ typed by the user also acts as a wildcard.
					statement.setString(pos++, "%" + message + "%") ;
				}

				if (filterOpts.hasBeginDate() || filterOpts.hasEndDate()) {
					// Times are cut to the minute. An end of 10:15:59 is sent as "10:15", so
					// records later than 10:15:00 in that minute fall outside the range.
					SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
					Date beginDate =  filterOpts.getBeginDateAndTime();
					Date endDate =  filterOpts.getEndDateAndTime();

					if (beginDate != null && endDate != null) {
						statement.setString(pos++, formatter.format(beginDate));
						statement.setString(pos++, formatter.format(endDate));
					} else {
						// A missing end defaults to the current time. A missing begin defaults to
						// the start of 1980, which is sent without a time part.
						if (beginDate != null) {
							statement.setString(pos++, formatter.format(beginDate));
							statement.setString(pos++, formatter.format(new Date()));
						}
						else if (endDate != null) {
							statement.setString(pos++, "01.01.1980");
							statement.setString(pos++, formatter.format(endDate));
						}
					}
				}
			}
			statement.setInt(pos++, offSet);
			// The upper bound is inclusive here, so one is subtracted once paging has started.
			// With rowsPerPage 20: offSet 0 gives recordnum 0..20, which yields rows 1..20 because
			// rownum starts at 1. Offset 21 gives 21..40.
			statement.setInt(pos++, rowsPerPage + offSet - (offSet > 0 ? 1 : 0));
			result = statement.executeQuery();
			audits = parseResult(result) ;                          
		}
		finally
		{
			if (result != null)
			{
				try
				{
					result.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}
		return audits ;
	}

	/*===================================================================*/
	/**
	 * Counts filtered Audits 
	 * 
	 * @param connection the connection to the database
	 * @param filterOpts
	 * @return a number of filtered audits
	 * @throws SQLException
	 */
	public static int countAllFiltered(Connection connection, AuditFilterContent filterOpts) 
	throws SQLException 
	{
		PreparedStatement statement = null ;
		ResultSet result = null ;
		int count = 0 ;
		int pos = 1 ;

		String sql = "select count(1) from audit_record";
		if (filterOpts != null) {
			String hostName = filterOpts.getHostName();
			if (hostName != null && !hostName.trim().isEmpty())
			{
				sql += " where hostname=?" ;
			} else {
				sql += " where 1=1";
			}
			String identifier = filterOpts.getIdentifier();
			if (identifier != null && !identifier.trim().isEmpty())
			{
				sql += " and lower(identifier) = lower(?) " ;
			}
			String orderId = filterOpts.getOrderId();
			if (orderId != null && !orderId.trim().isEmpty())
			{
				sql += " and lower(order_id) = lower(?) " ;
			}
			String workflowType = filterOpts.getWorkflowType();
			if (workflowType != null && !workflowType.trim().isEmpty())
			{
				sql += " and lower(workflow_type) = lower(?) " ;
			}
			String workflowState = filterOpts.getWorkflowState();
			if (workflowState != null && !workflowState.trim().isEmpty())
			{
				sql += " and lower(workflow_state) = lower(?) " ;
			}
			String[] eventTypes = getValidEventTypes(filterOpts.getEventTypes());
			if (eventTypes != null && eventTypes.length > 0)
			{
				sql += " and event_type in (" ;
				for (int index = 0; index < eventTypes.length; ++index)
				{
					sql += (index > 0 ? ", ?" : "?") ;
				}
				sql += ")" ;
			}
			String className = filterOpts.getClassName();
			if (className != null && !className.trim().isEmpty())
			{
				sql += " and clazz=?" ;
			}
			String jobId = filterOpts.getJobId();
			if (jobId != null && !jobId.trim().isEmpty())
			{
				sql += " and job_id=?" ;
			}
			String userName = filterOpts.getUserName();
			if (userName != null && !userName.trim().isEmpty())
			{
				sql += " and user_name=?" ;
			}
			String workflowName = filterOpts.getWorkflowName();
			if (workflowName != null && !workflowName.trim().isEmpty())
			{
				sql += " and workflow_name=?" ;
			}
			String stepName = filterOpts.getStepName();
			if (stepName != null && !stepName.trim().isEmpty())
			{
				sql += " and step_name=?" ;
			}
			String message = filterOpts.getMessage();
			if (message != null && !message.trim().isEmpty())
			{
				sql += " and upper(message) like upper(?) " ;
			}
			if (filterOpts.hasBeginDate() || filterOpts.hasEndDate()) {
				sql += " and (date_time between to_date (?, 'dd.mm.yyyy HH24:MI') and to_date (?, 'dd.mm.yyyy HH24:MI')) " ;
			}

		}

		if (connection == null) {
			throw new SQLException( MsgHandler.getString("4247", "Invalid database connection"));
		}

		try
		{
			// The binding order and tests must match the clause building above, and must also
			// match findAllFiltered, so that the count agrees with the pages it is shown beside.
			statement = connection.prepareStatement(sql);
			if (filterOpts != null) {
				String hostName = filterOpts.getHostName();
				if (hostName != null && !hostName.trim().isEmpty())
				{
					statement.setString(pos++, hostName) ;
				}
				String identifier = filterOpts.getIdentifier();
				if (identifier != null && !identifier.trim().isEmpty())
				{
					statement.setString(pos++, identifier) ;
				}
				String orderId = filterOpts.getOrderId();
				if (orderId != null && !orderId.trim().isEmpty())
				{
					statement.setString(pos++, orderId) ;
				}
				String workflowType = filterOpts.getWorkflowType();
				if (workflowType != null && !workflowType.trim().isEmpty())
				{
					statement.setString(pos++, workflowType) ;
				}
				String workflowState = filterOpts.getWorkflowState();
				if (workflowState != null && !workflowState.trim().isEmpty())
				{
					statement.setString(pos++, workflowState) ;
				}
				String[] eventTypes = getValidEventTypes(filterOpts.getEventTypes());
				if (eventTypes != null && eventTypes.length > 0)
				{
					for (int index = 0; index < eventTypes.length; ++index)
					{
						statement.setString(pos++, eventTypes[index]) ;
					}
				}
				String className = filterOpts.getClassName() ;
				if (className != null && !className.trim().isEmpty())
				{
					statement.setString(pos++, className) ;
				}
				String jobId = filterOpts.getJobId();
				if (jobId != null && !jobId.trim().isEmpty())
				{
					statement.setLong(pos++, Long.valueOf(jobId)) ;
				}
				String userName = filterOpts.getUserName();
				if (userName != null && !userName.trim().isEmpty())
				{
					statement.setString(pos++, userName) ;
				}
				String workflowName = filterOpts.getWorkflowName();
				if (workflowName != null && !workflowName.trim().isEmpty())
				{
					statement.setString(pos++, workflowName) ;
				}
				String stepName = filterOpts.getStepName();
				if (stepName != null && !stepName.trim().isEmpty())
				{
					statement.setString(pos++, stepName) ;
				}
				String message = filterOpts.getMessage();
				if (message != null && !message.trim().isEmpty())
				{
					statement.setString(pos++, "%" + message + "%") ;
				}
				if (filterOpts.hasBeginDate() || filterOpts.hasEndDate()) {
					SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy HH:mm");
					Date beginDate =  filterOpts.getBeginDateAndTime();
					Date endDate =  filterOpts.getEndDateAndTime();

					if (beginDate != null && endDate != null) {
						statement.setString(pos++, formatter.format(beginDate));
						statement.setString(pos++, formatter.format(endDate));
					} else {
						if (beginDate != null) {
							statement.setString(pos++, formatter.format(beginDate));
							statement.setString(pos++, formatter.format(new Date()));
						}
						else if (endDate != null) {
							statement.setString(pos++, "01.01.1980");
							statement.setString(pos++, formatter.format(endDate));
						}
					}
				}
			}
			result = statement.executeQuery();
			if (result != null && result.next())
			{
				count = result.getInt(1) ;
			}
		}
		finally
		{
			if (result != null)
			{
				try
				{
					result.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}
		return count ;
	}

	/*===================================================================*/
	public static Audit findByAuditId(Connection connection, long auditId) 
	throws SQLException
	{
		// select * without nvl keeps database nulls as null, unlike the paged queries.
		String sql = "select * from audit_record where audit_id=?" ;
		PreparedStatement statement = null ;
		ResultSet result = null ;
		Audit[] audits = null ;
		int pos = 1 ;

		if (connection == null)
		{
			throw new SQLException(MsgHandler.getString("4247", "Invalid database connection")) ;
		}

		try
		{
			statement = connection.prepareStatement(sql) ;
			statement.setLong(pos++, auditId) ;
			result = statement.executeQuery() ;
			audits = parseResult(result) ;
		}
		finally
		{
			if (result != null)
			{
				try
				{
					result.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}

		// Only the first row is used. Parameters are loaded with a second query after the first
		// statement has been closed.
		Audit audit = audits == null || audits.length == 0 ? null : audits[0] ;
		if (audit != null) {
			audit.setParameters(Audit.findAuditParameters(connection, auditId));
		}

		return audit ;
	}

	/*===================================================================*/
	private void storeAuditParameters(Connection connection) throws SQLException
	{
		String sql = "insert into audit_record_params (audit_id, name, value) values (?, ?, ?)" ; 
		PreparedStatement statement = null ;
		int pos = 1 ;

		try
		{
			statement = connection.prepareStatement(sql) ;

			// Each entry becomes one batched row. An empty map sends an empty batch.
			for (String name : parameters.keySet())
			{
				// pos is reset per row because the same statement is reused for every parameter.
				pos = 1 ;
				statement.setLong(pos++, auditId) ;

				if (name == null)
				{
					statement.setNull(pos++, Types.VARCHAR) ;
				}
				else
				{
					statement.setString(pos++, name) ;
				}

				String value = parameters.get(name) ;
				if (value == null)
				{
					statement.setNull(pos++, Types.VARCHAR) ;
				}
				else
				{
					statement.setString(pos++, value) ;
				}

				statement.addBatch() ;
			}

			statement.executeBatch() ;
		}
		finally
		{
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}

	}

	/*===================================================================*/
	public static Map<String, String> findAuditParameters(Connection connection, long auditId) 
	throws SQLException
	{
		String sql = "select name, value from audit_record_params where audit_id=?" ;
		PreparedStatement statement = null ;
		ResultSet result = null ;
		int pos = 1 ;
		Audit audit = null ;

		try
		{
			statement = connection.prepareStatement(sql) ;
			statement.setLong(pos++, auditId) ;
			result = statement.executeQuery() ;
			// The Audit is only a holder for its parameter map. When there are no rows, an empty
			// map is returned, not null.
			audit = new Audit() ;
			parseParameters(result, audit);
		}
		finally
		{
			if (result != null)
			{
				try
				{
					result.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
			if (statement != null)
			{
				try
				{
					statement.close() ;
				} catch (SQLException e)
				{
					e.printStackTrace() ;
				}
			}
		}

		// audit is null only if the query threw, and that exception has already propagated.
		return audit == null ? null : audit.parameters;
	}

	/*===================================================================*/
	private static Audit[] parseResult(ResultSet result) throws SQLException
	{
		Audit audit ;
		List<Audit> list = null ;

		// A null result gives null, while an empty result gives an empty array. Callers of the
		// find methods see both.
		if (result != null) {
			list = new ArrayList<Audit>() ;
			while (result.next()) {
				audit = new Audit() ;
				audit.setAuditId(result.getLong("audit_id")) ;
				audit.setClazz(result.getString("clazz"));
				java.sql.Timestamp timestamp = result.getTimestamp("date_time") ;
				// The timestamp is copied into a plain Date so callers do not hold the JDBC type.
				audit.setDateTime(timestamp == null ? null : new Date(timestamp.getTime())) ; 
				audit.setEventType(result.getString("event_type"));
				audit.setHostName(result.getString("hostname"));
				audit.setIdentifier(result.getString("identifier"));
				// A null job_id leaves jobId at NULL_VALUE, so hasJobId() stays false for rows
				// without a job.
				if (result.getString("job_id") != null && !result.getString("job_id").trim().isEmpty()) {
					audit.setJobId(result.getLong("job_id"));
				}
				audit.setMessage(result.getString("message"));
				audit.setOrderId(result.getString("order_id"));
				audit.setStepName(result.getString("step_name"));
				audit.setUserName(result.getString("user_name"));
				audit.setWorkflowName(result.getString("workflow_name"));
				audit.setWorkflowState(result.getString("workflow_state"));
				audit.setWorkflowType(result.getString("workflow_type"));
				list.add(audit) ;
			}
		}

		return list == null ? null : list.toArray(new Audit[0]);
	}

	/*===================================================================*/
	private static void parseParameters(ResultSet result, Audit audit) throws SQLException
	{
		if (result != null)
		{
			while (result.next()){
				audit.addParameter(result.getString("name"), result.getString("value"));
			}
		}
	}	

	private static String[] getValidEventTypes(String[] eventTypes)
	{
		List<String> list = null ;

		if (eventTypes != null)
		{
			list = new ArrayList<String>() ;
			for (String eventType : eventTypes)
			{
				list.add(eventType) ;	                	
			}
		}

		// An empty input yields null rather than an empty array, so callers test only for null or
		// length. Null elements are kept as given.
		return list == null || list.isEmpty() ? null : list.toArray(new String[0]) ;
	}	
}
