/*
 * Stores and reads workflow messages in the MESSAGES table, where each row belongs to a named
 * queue and carries a role, job, workflow and step data and a post time held as epoch
 * milliseconds. Each protected method opens its own system connection through DBUtils and releases
 * it in a finally block; the public overload that takes a Connection is the exception and leaves
 * its connection open. Role filtering is shared across methods: createRoleSet writes one
 * placeholder per role plus a literal 'null', and fillInWithRoles then binds the roles in the same
 * order. Writes commit explicitly, and only non-connectivity SQL errors trigger a rollback. Every
 * SQLException is logged and rethrown as WFConnectivityException when DBUtils reports a lost
 * connection, and as WFDBException otherwise.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.db.DbConstants;
import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.QueueDetailsDescriptor;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFNoSuchMessageException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.Pair;
import com.hp.ov.activator.util.Truncate;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps no connection between calls; the only per-instance state is the logger and
 * lastDeletedTime, and everything else is static SQL text built once per class load.
 */
@SuppressWarnings("unchecked")
public class DBMessageDAO implements DbConstants {

	private static final long serialVersionUID = 4523343082932381591L;

	/**
	 * Used on every error path and for trace logging, so setLogger must be called before any
	 * method that can log.
	 */
	private Logger logger;

	// DB Strings
	private static final String MESSAGE_ID = "message_id";
	/**
	 * Column names serve both to build SQL and to read result columns by label, and JDBC matches
	 * those labels case-insensitively.
	 */
	private static final String JOB_ID = "job_id";
	private static final String QUEUE_NAME = "queue_name";
	private static final String WORKFLOW_NAME = "workflow_name";
	private static final String STEP_NAME = "step_name";
	private static final String MESSAGE = "message";
	private static final String ROLE_NAME = "role_name";
	private static final String TIMESTAMP = "timestamp";
	private static final String ISPERMANENT = "ispermanent";
	private static final String SERVICE_ID = "service_id";
	private static final String HOSTNAME = "hostname";
	private static final String WORKFLOW_ORDER_ID = "workflow_order_id";
	private static final String WORKFLOW_TYPE = "workflow_type";
	private static final String WORKFLOW_STATE = "workflow_state";
	/**
	 * Sequence that supplies message_id; the static block wraps it in the vendor-specific
	 * next-value syntax.
	 */
	private static final String MESSAGE_ID_SEQ = "MESSAGE_ID_SEQUENCE";

	// Booleans in the DB
	private static final char TRUE  = '1';
	/**
	 * These characters are stored as one-character strings in the ispermanent column by
	 * persistMessageInDB.
	 */
	private static final char FALSE = '0';

	// DB Queries
	private static String INSERT = null;
	static {
		// Runs once when the class loads, so the database vendor must already be known to DBVendor
		// at that point.
		String seq ;
		// Oracle reads the next value as MESSAGE_ID_SEQUENCE.NEXTVAL, while other vendors use
		// nextval('MESSAGE_ID_SEQUENCE').
		if( DBVendor.getVendor() == Vendor.Oracle){
			seq = MESSAGE_ID_SEQ + ".NEXTVAL";
		}
		else{
			seq = "nextval('" + MESSAGE_ID_SEQ + "')";
		}
		
		// message_id comes from the sequence rather than a placeholder, which leaves 13
		// placeholders from job_id (1) to workflow_state (13); persistMessageInDB must bind them
		// in exactly this column order.
		INSERT =	"INSERT INTO MESSAGES " +
				"(message_id, job_id, queue_name, " +
				"ispermanent, workflow_name, step_name, message, " +
				"role_name, timestamp, service_id, hostname, " +
				"workflow_order_id, workflow_type, workflow_state) " +				
				"VALUES ("+seq+", ?, ?, ?, ?, " +
				"?, ?, ?, ?, ?, ?, ?, ?, ? )";
	}

	/**
	 * Callers may append a role clause, so the queue placeholder is always parameter 1 and the
	 * role values follow it.
	 */
	private static final String COUNT_QUERY = "SELECT COUNT(*) FROM MESSAGES WHERE queue_name = ?";
	private static final String DELETE_BASIC = "DELETE FROM MESSAGES ";
	/**
	 * Binds message_id first and queue_name second; any appended role placeholders start at 3.
	 */
	private static final String DELETE =DELETE_BASIC+" WHERE message_id = ? AND queue_name = ?";
	
    /**
     * timestamp holds epoch milliseconds, so the bound cutoff must be a long from Date.getTime();
     * the comparison is strict, so rows stamped exactly at the cutoff are kept.
     */
    private static final String DELETE_ON_TIMESTAMP = "DELETE FROM MESSAGES WHERE timestamp < ?";
    private static final String DELETE_ON_TIMESTAMP_AND_QUEUE = DELETE_ON_TIMESTAMP + " AND queue_name= ?";
    /**
     * Lists every queue that currently holds at least one message, with no role filter.
     */
    private static final String GET_QUEUES = "select distinct(queue_name) from MESSAGES";
    
	/**
	 * Explicit column list that is wrapped by the ROWNUM query in the parameter-map overload of
	 * getMessagesFromDB.
	 */
	private static final String QUERY = "SELECT MESSAGE_ID, JOB_ID, QUEUE_NAME, " +
			"ISPERMANENT, WORKFLOW_NAME, STEP_NAME, MESSAGE, " +
			"ROLE_NAME, TIMESTAMP, SERVICE_ID, HOSTNAME," +
			" WORKFLOW_ORDER_ID, WORKFLOW_TYPE, WORKFLOW_STATE  " +
			"FROM MESSAGES ";

	/**
	 * Wall-clock milliseconds of the most recent delete that removed at least one row; it stays 0
	 * until such a delete happens.
	 */
	protected long lastDeletedTime = 0;

	protected void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	/**
	 * Counts the rows in one queue, narrowed to the caller's roles when the vector is non-empty;
	 * an empty vector means no role filter at all.
	 */
	protected int getMessageCountForQueue(String queueName, Vector<String> userRoles) throws WFConnectivityException, WFDBException {
		PreparedStatement selectStatement = null;
		ResultSet rs = null;
		Connection con = null;
		int countMessages = 0;

		try {
			con = DBUtils.getSystemDBConnection(false);
			
			String roleSql= "";
			// With roles [A, B] the query ends "and role_name in (?,?,'null')", so messages stored
			// with role "null" are also counted.
			if (userRoles.size() > 0) {
				roleSql = " and " + ROLE_NAME + " in (" + createRoleSet(userRoles) + ") ";
			}
			String query = COUNT_QUERY + roleSql;
			
			selectStatement = con.prepareStatement(query);
			// Placeholder order is queue first and then the roles, which must match the text
			// appended by createRoleSet.
			int counter = 1;
			selectStatement.setString(counter++, queueName);
			fillInWithRoles(selectStatement, counter, userRoles);
			
			rs = selectStatement.executeQuery();
			
			// COUNT(*) always returns exactly one row, so the loop assigns once, and 0 is returned
			// for an empty queue.
			while (rs.next()) {
				countMessages = rs.getInt(1);
			}
		} catch (WFConnectivityException e) {
			String errMsg = MessageFormat.format(MsgHandler.getString("902", "Lost DB Connection while getting message count for queue - {0}"), e.getMessage());
			logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
			throw e;
		} catch (SQLException e) {
			// Lost-connection SQL errors and other SQL errors are mapped to different exception
			// types, so callers can tell a reconnect case from a statement error.
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("902", "Lost DB Connection while getting message count for queue - {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("903", "Got SQLException while getting message count for queue - {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			// Exceptions thrown while closing are swallowed, so they never replace the result or
			// the exception already in flight.
			try {
				if (selectStatement != null) selectStatement.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		return countMessages;
	}
	
	/**
	 * Inserts one message, marks it permanent when its queue is a key of queueDetailMap, and
	 * writes the sequence-generated id back into the MessageInfo before committing.
	 */
	protected void persistMessageInDB(MessageInfo message, HashMap<String, ?> queueDetailMap) throws WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.persistMessageInDB()");

		PreparedStatement statement = null;
		Connection con = null;
		ResultSet rs = null;

		try {
			con = DBUtils.getSystemDBConnection(false);
			
			// Queue names are compared case-insensitively, so a message for "Orders" counts as
			// permanent when the map holds "orders"; duplicate matches have no further effect.
			char isPersistent = FALSE;
			
			for (String queueName : queueDetailMap.keySet()) {
				if (message.getQueue().equalsIgnoreCase(queueName)) {
					isPersistent = TRUE;
				}
			}
			
			String persistent = isPersistent+"";
			
			String role = message.getRole();
			// A null role is stored as the text "null", and this is the value that the literal
			// 'null' from createRoleSet matches in role-filtered queries.
			if (role == null) role = "null";

			// PostgreSQL and EnterpriseDB request generated keys with RETURN_GENERATED_KEYS; other
			// vendors name column 1 (message_id) explicitly.
			if(DBVendor.getVendor() == Vendor.PostgreSQL || DBVendor.getVendor() == Vendor.EnterpriseDB) {
				statement = con.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

			} else {

				int autoGeneratedKeyIndex[] = {1};
				statement = con.prepareStatement(INSERT, autoGeneratedKeyIndex);
			}
			// The binding sequence below follows the INSERT column list, running from job_id at 1
			// to workflow_state at 13.
			int index = 1;
			statement.setLong(index++, message.getJobId());
			statement.setString(index++, message.getQueue());
			statement.setString(index++, persistent);

			statement.setString(index++, message.getWorkflowName());
			statement.setString(index++, message.getStepName());
			
			String msg = message.getMessage();
			if (msg != null) {
				
				// The text is cut to at most 3990 bytes; the pair returns the kept string on the
				// left and, on the right, a flag saying whether a cut happened together with a
				// start index that appears in the warning log.
				Pair truncPair = Truncate.byteTruncate(msg, 3990);

				msg = ((String)truncPair.getLeft());
                boolean truncated = ( Boolean ) (( ( Pair )truncPair.getRight() ).getLeft());
                int truncatedAsCharStartIndex = ( Integer ) (( ( Pair )truncPair.getRight() ).getRight());
                if(truncated) {
                	logger.enqueueAll(2, 0, "DBMessageDAO", -1, null, MessageFormat.format(MsgHandler.getString("3883", "Message length exceeds the 4000 bytes limitation - truncating message from character {0} ({1} bytes)."),
                			msg.length(), truncatedAsCharStartIndex ) );
                }
			}
			
			statement.setString(index++, msg);
			statement.setString(index++, role);
			// The post date is stored as epoch milliseconds, which is why the readers rebuild it
			// with new Date(rs.getLong(...)).
			statement.setLong(index++, message.getPostDate().getTime());
			
			// Add Service/Workflow related values if they exist
			if (message.getServiceId() != null)
				statement.setString(index++, message.getServiceId());
			else 
				statement.setNull(index++, Types.VARCHAR);
			
			statement.setString(index++, message.getHostName());
			
			// Absent optional values are bound as typed SQL NULL, so every later parameter keeps a
			// fixed position.
			if (message.getWorkflowOrderId() != null)
				statement.setString(index++, message.getWorkflowOrderId());
			else 
				statement.setNull(index++, Types.VARCHAR);
			
			if (message.getWorkflowType() != null)
				statement.setString(index++, message.getWorkflowType());
			else 
				statement.setNull(index++, Types.VARCHAR);
			
			if (message.getWorkflowState() != null)
				statement.setString(index++, message.getWorkflowState());
			else 
				statement.setNull(index++, Types.VARCHAR);
			
			/*
			 * Do the execute update and the commit in one go
			 */
			statement.executeUpdate();
			rs = statement.getGeneratedKeys(); // NOTE: must call rs.close()!
			// If the driver returns no key row, the message id is left as it was and the insert is
			// still committed.
			if (rs.next()) {
				int genKey = rs.getInt(1);
				message.setMessageId(genKey);
			}
			
			// The commit happens only after the key has been read, so insert and key retrieval
			// form one transaction.
			con.commit();
		} catch (SQLException e) {
			// No rollback is tried on a lost connection; only the other branch rolls back before
			// rethrowing.
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("904", "Lost DB Connection while inserting messages - {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("905", "Got SQLException while inserting messages - {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				
				try {
					// If the rollback itself fails, its exception is thrown instead of the
					// original insert error.
					con.rollback();
				} catch (SQLException e2) {
					if (DBUtils.isDBConnectionFailure(e2)) {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("906", "Lost connection to db while rolling back - {0}"), e2.getMessage());
						throw new WFConnectivityException(errMsg2);
					} else {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("907", "Got SQLException while rolling back - {0}"), e2.getMessage());
						throw new WFDBException(errMsg2);
					}
				}
				
				throw new WFDBException(errMsg);
			}
		} finally {
			// The key result set is closed before its statement and the connection is released
			// last.
			try {
				if (rs != null) rs.close();
				if (statement != null) statement.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.persistMessageInDB()");
	}
	
	/**
	 * Deletes one message matched by id and queue, and only when its role is among the caller's
	 * roles or is "null"; an empty role vector removes the role check.
	 */
	protected void deleteMessageFromDB(long messageId, String queueName, Vector<String> userRoles) throws WFNoSuchMessageException, WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.deleteMessageFromDB()");
		PreparedStatement deleteStatement = null;
		int numRowsDeleted = 0;
		Connection con = null;

		try {
			con = DBUtils.getSystemDBConnection(false);
			
			String roleSql= "";
			if (userRoles.size() > 0) {
				roleSql = " and " + ROLE_NAME + " in (" + createRoleSet(userRoles) + ") ";
			}
			String query = DELETE + roleSql;

			deleteStatement = con.prepareStatement(query);
			int index = 1;

			deleteStatement.setLong(index++, messageId);
			deleteStatement.setString(index++, queueName);
			fillInWithRoles(deleteStatement, index, userRoles);
			
			numRowsDeleted = deleteStatement.executeUpdate();
			// The commit runs before the row count is checked, so a zero-row delete is still
			// committed before WFNoSuchMessageException is thrown.
			con.commit();

			// WFNoSuchMessageException is not an SQLException, so it skips the catch block and
			// reaches the caller, while the finally block still releases the connection.
			if (numRowsDeleted <= 0) {
				throw new WFNoSuchMessageException("Unable to delete the record with the given Message ID - " + messageId + " - and Queue Name - " + queueName);
			} else {
				logger.enqueueAll(2, 0, "DBMessageDAO", -1, null, "Deleted the message with message id - " + messageId + " - Successfully!!");
				// Updated only when a row was actually removed.
				lastDeletedTime = System.currentTimeMillis();
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("908", "Lost DB Connection while deleting messages - {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("909", "Got SQLException while deleting messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				
				try {
					con.rollback();
				} catch (SQLException e2) {
					if (DBUtils.isDBConnectionFailure(e2)) {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("906", "Lost connection to db while rolling back - {0}"), e2.getMessage());
						throw new WFConnectivityException(errMsg2);
					} else {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("907", "Got SQLException while rolling back - {0}"), e2.getMessage());
						throw new WFDBException(errMsg2);
					}
				}
				
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (deleteStatement != null) deleteStatement.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.deleteMessageFromDB()");
	}
	
	/**
	 * Deletes every message that matches all entries of queryParams, which are combined with AND,
	 * plus the role filter; it fails with WFNoSuchMessageException when nothing matched.
	 */
	protected void deleteAllMessagesFromDB(HashMap<String, String> queryParams, Vector<String> userRoles) throws WFNoSuchMessageException, WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.deleteAllMessagesFromDB()");
		PreparedStatement deleteStatement = null;
		int numRowsDeleted = 0;
		Connection con = null;
		// prepareAndClauses appends the conditions after this WHERE.
		String query =  DELETE_BASIC+" WHERE ";

		try {
			con = DBUtils.getSystemDBConnection(false);
			Set<String> queryParamDesc = queryParams.keySet();
			
			// The same key Set is later passed to fillInAndClauseValues, so clause text and bound
			// values follow one iteration order.
			query = prepareAndClauses(query, queryParamDesc);
			
			String roleSql= "";
			if (userRoles.size() > 0) {
				roleSql = " and " + ROLE_NAME + " in (" + createRoleSet(userRoles) + ")";
			}
			query += roleSql;

			deleteStatement = con.prepareStatement(query);

			int index = 1;
			// The returned index is the position of the first role placeholder; for two clause
			// keys and roles [A] the role binds at 3.
			index = fillInAndClauseValues(deleteStatement, queryParams,	queryParamDesc, index);
			fillInWithRoles(deleteStatement, index, userRoles);
			
			numRowsDeleted = deleteStatement.executeUpdate();
			con.commit();
			
			// The commit runs before this check as well, so an empty match is committed and then
			// reported as missing.
			if (numRowsDeleted <= 0) {
				throw new WFNoSuchMessageException("Unable to delete the records for the given query parameters - " + queryParams);
			} else {
				logger.enqueueAll(2, 0, "DBMessageDAO", -1, null, "Deleted " + numRowsDeleted + " messages for the given query parameters " + queryParams);
				lastDeletedTime = System.currentTimeMillis();
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("908", "Lost DB Connection while deleting messages - {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("909", "Got SQLException while deleting messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				
				try {
					con.rollback();
				} catch (SQLException e2) {
					if (DBUtils.isDBConnectionFailure(e2)) {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("906", "Lost connection to db while rolling back - {0}"), e2.getMessage());
						throw new WFConnectivityException(errMsg2);
					} else {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("907", "Got SQLException while rolling back - {0}"), e2.getMessage());
						throw new WFDBException(errMsg2);
					}
				}
				
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (deleteStatement != null) deleteStatement.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.deleteAllMessagesFromDB()");
	}

	/**
	 * Binds one value per recognised key, iterating the same Set as prepareAndClauses so that each
	 * value lands on its clause's placeholder; it returns the next free index.
	 */
	private int fillInAndClauseValues(PreparedStatement deleteStatement,
			HashMap<String, String> queryParams, Set<String> queryParamDesc,
			int index) throws SQLException {
		for (String param : queryParamDesc){
			String val = queryParams.get(param);
			// The four text keys are bound as strings and the SQL lowers them; keys outside the
			// five handled here bind nothing and do not advance the index.
			if(param.equals("SERVICE_ID")||param.equals("WORKFLOW_ORDER_ID")||param.equals("WORKFLOW_TYPE")||param.equals("WORKFLOW_STATE")){
				deleteStatement.setString(index++, val);
			}
			else if(param.equals("JOB_ID")){
				// JOB_ID is parsed as a long, so a non-numeric value throws NumberFormatException,
				// which is not an SQLException and passes through the callers' catch blocks.
				deleteStatement.setLong(index++, Long.parseLong(val));
			}
		}
		return index;
	}

	/**
	 * Appends one condition per recognised key, joined by AND; for example, keys SERVICE_ID then
	 * JOB_ID give "SERVICE_ID = LOWER(?) AND JOB_ID = ?".
	 */
	private String prepareAndClauses(String query, Set<String> queryParamDesc) {
		boolean isFirst = true;
		
		for (String param : queryParamDesc){
			if(isFirst == false){
				query+=" AND ";
			}
			if(param.equals("SERVICE_ID")){
				// Only the bound value is lowered, so this compares against stored text that is
				// already lower case.
				query+="SERVICE_ID = LOWER(?)";
			}
			else if(param.equals("WORKFLOW_ORDER_ID")){
				query+="WORKFLOW_ORDER_ID = LOWER(?)";
			}
			else if(param.equals("WORKFLOW_TYPE")){
				query+="WORKFLOW_TYPE = LOWER(?)";
			}
			else if(param.equals("WORKFLOW_STATE")){
				query+="WORKFLOW_STATE = LOWER(?)";
			}
			else if(param.equals("JOB_ID")){
				query+="JOB_ID = ?";
			}
			// After the first key every later key is preceded by " AND ".
			if(isFirst == true){
				isFirst = false;
			}
		}
		return query;
	}
	
	/**
	 * Deletes messages posted before timeBefore, in one queue or in all queues when queueName is
	 * null, narrowed by roles, and returns the number removed; unlike the other overload, zero
	 * rows is not an error.
	 */
	protected int deleteAllMessagesFromDB(String queueName, Date timeBefore, Vector<String> userRoles) throws WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.deleteAllMessagesFromDB()");
		PreparedStatement deleteStatement = null;
		int numRowsDeleted = 0;
		Connection con = null;
		// A null timeBefore uses the current time as the cutoff, so every message posted before
		// this call qualifies.
		long dateInSecs = System.currentTimeMillis();
        if(timeBefore!=null)
            dateInSecs = timeBefore.getTime();
		
		try {
			con = DBUtils.getSystemDBConnection(false);
			
			String roleSql= "";
			if (userRoles.size() > 0) {
				roleSql = " and " + ROLE_NAME + " in (" + createRoleSet(userRoles) + ")";
			}
	
			// Placeholder layout depends on the branch: the cutoff is always 1, the queue takes 2
			// when present, and the roles start right after.
			if (queueName == null) {
				deleteStatement = con.prepareStatement(DELETE_ON_TIMESTAMP  + roleSql);
				deleteStatement.setLong(1, dateInSecs);
				fillInWithRoles(deleteStatement, 2, userRoles);
			} else {
				deleteStatement = con.prepareStatement(DELETE_ON_TIMESTAMP_AND_QUEUE + roleSql);
				deleteStatement.setLong(1, dateInSecs);
				deleteStatement.setString(2, queueName);
				fillInWithRoles(deleteStatement, 3, userRoles);
				
				logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Removing ALL messages from the Queue - " + queueName);
			}
			
			numRowsDeleted = deleteStatement.executeUpdate();
			con.commit();
			
			// lastDeletedTime moves only when rows were actually removed, in either branch.
			if (numRowsDeleted > 0) {
				if (queueName != null) {
					logger.enqueueAll(2, 0, "DBMessageDAO", -1, null, "Deleted all messages from the Queue - " + queueName + " - Successfully!!");
					lastDeletedTime = System.currentTimeMillis();
				} else {
					logger.enqueueAll(2, 0, "DBMessageDAO", -1, null, "Deleted all messages successfully!!");
					lastDeletedTime = System.currentTimeMillis();
				}
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("910", "Lost DB Connection while deleting all messages - {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("911", "Got SQLException while deleting all messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				
				try {
					con.rollback();
				} catch (SQLException e2) {
					if (DBUtils.isDBConnectionFailure(e2)) {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("906", "Lost connection to db while rolling back - {0}"), e2.getMessage());
						throw new WFConnectivityException(errMsg2);
					} else {
						String errMsg2 = MessageFormat.format(MsgHandler.getString("907", "Got SQLException while rolling back - {0}"), e2.getMessage());
						throw new WFDBException(errMsg2);
					}
				}
				
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (deleteStatement != null) deleteStatement.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.deleteAllMessagesFromDB()");
		return numRowsDeleted;
	}
	
	/**
	 * Returns the distinct queue names found in MESSAGES, so a queue with no remaining messages
	 * does not appear.
	 */
	protected Vector<String> getAllQueuesFromDB() throws WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.getAllQueuesFromDB()");
		Statement st = null;
		ResultSet rs = null;
		Connection con = null;
		Vector<String> allQueues = new Vector<String>();

		try {
			con = DBUtils.getSystemDBConnection(false);
			
			st = con.createStatement();
			
			// A plain Statement is enough here because the query has no parameters.
			rs = st.executeQuery(GET_QUEUES);

			while (rs.next()) {
				allQueues.addElement(rs.getString(1));
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("912", "Lost DB Connection while fetching queues - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("913", "Got SQLException while fetching queues - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (st != null) st.close();
				if (rs != null) rs.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.getAllQueuesFromDB()");
		return allQueues;
	}
	
	/**
	 * Returns one page of a queue's messages in the chosen order by numbering the rows of the
	 * ordered query with ROWNUM and keeping those whose number lies between start and start +
	 * count, both bounds included.
	 */
	protected List<MessageInfo> getMessagesFromDB(String queueName, Vector<String> userRoles, int start, int count, String orderByField, boolean reverse) throws WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.getMessagesFromDB() with Row number and Page number!");
		PreparedStatement selectStatement = null;
		ResultSet rs = null;
		Connection con = null;
		List<MessageInfo> messages = new LinkedList<MessageInfo>();

		String sql = generateMessagesFetchQuery(userRoles, orderByField, reverse);
		
		/*
		 * Modify the original query to add in the RECORDNUM column
		 */
        sql = "select rownum AS RECORDNUM, MESSAGE_ID, JOB_ID, QUEUE_NAME, ISPERMANENT, WORKFLOW_NAME, STEP_NAME, MESSAGE, " +
    		"ROLE_NAME, TIMESTAMP, SERVICE_ID, HOSTNAME, WORKFLOW_ORDER_ID, WORKFLOW_TYPE, WORKFLOW_STATE from (" + sql + ")";
        // ROWNUM is assigned in the inner select and filtered in the outer one, so the numbering
        // follows the ORDER BY of the innermost query.
        sql = "select * from (" + sql + ") where recordnum >= ? AND recordnum <= ?";
		
		try {
			con = DBUtils.getSystemDBConnection(false);
			
			selectStatement = con.prepareStatement(sql);
			
			// fillInWithRoles' return value is dropped, so the range positions are computed from
			// index: with roles [A, B], the queue binds at 1, the roles at 2 and 3, start at 2 + 2
			// = 4, and start + count at 3 + 2 = 5.
			int index = 1;
			selectStatement.setString(index++, queueName);
			fillInWithRoles(selectStatement, index, userRoles);
			selectStatement.setInt(index++ + userRoles.size(), start);
			selectStatement.setInt(index++ + userRoles.size(), start + count);

			rs = selectStatement.executeQuery();

			// Columns are read by label from the wrapped select, which keeps the original column
			// names.
			while (rs.next()) {
				messages.add(new MessageInfo(rs.getLong("MESSAGE_ID"), rs.getLong("JOB_ID"),
						rs.getString("WORKFLOW_NAME"), rs.getString("STEP_NAME"), rs.getString("MESSAGE"),
						rs.getString("QUEUE_NAME"), rs.getString("ROLE_NAME"), new Date(rs.getLong("timestamp")),
						rs.getString("service_id"), rs.getString("hostname"),
						rs.getString("workflow_order_id"), rs.getString("workflow_type"),
						rs.getString("workflow_state")));
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("914", "Lost DB Connection while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("915", "Got SQLException while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (selectStatement != null) selectStatement.close();
				if (rs != null) rs.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.getMessagesFromDB() with Row number and Page number");
		return messages;
	}

	/**
	 * Returns all of a queue's messages visible to the given roles, in the order built by
	 * generateMessagesFetchQuery, without paging.
	 */
	protected List<MessageInfo> getMessagesFromDB(String queueName, Vector<String> userRoles, String orderByField, boolean reverse) throws WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.getMessagesFromDB()");
		PreparedStatement selectStatement = null;
		ResultSet rs = null;
		Connection con = null;
		List<MessageInfo> messages = new LinkedList<MessageInfo>();

		String sql = generateMessagesFetchQuery(userRoles, orderByField, reverse);
		
		try {
			con = DBUtils.getSystemDBConnection(false);
			// When no connection is returned, the method skips the query and returns an empty
			// list.
			if(con != null)
			{
				selectStatement = con.prepareStatement(sql);
	
				int index = 1;
				selectStatement.setString(index++, queueName);
				fillInWithRoles(selectStatement, index, userRoles);
	
				rs = selectStatement.executeQuery();
	
				while (rs.next()) {
					messages.add(new MessageInfo(rs.getLong(MESSAGE_ID), rs.getLong(JOB_ID),
							rs.getString(WORKFLOW_NAME), rs.getString(STEP_NAME), rs.getString(MESSAGE),
							rs.getString(QUEUE_NAME), rs.getString(ROLE_NAME), new Date(rs.getLong("timestamp")),
							rs.getString("service_id"), rs.getString("hostname"),
							rs.getString("workflow_order_id"), rs.getString("workflow_type"),
							rs.getString("workflow_state")));
				}
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("914", "Lost DB Connection while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("915", "Got SQLException while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (selectStatement != null) selectStatement.close();
				if (rs != null) rs.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.getMessagesFromDB()");
		return messages;
	}
	
	/**
	 * Returns the message count and the newest post time for one queue.
	 */
	protected QueueDetailsDescriptor getQueueDetails(String queueName) throws WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.getQueueDetails()");
		QueueDetailsDescriptor details = new QueueDetailsDescriptor();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		
		try {
			con = DBUtils.getSystemDBConnection(false);
			// count(*) with max(timestamp) always returns one row, so name and counts are set even
			// for an empty queue.
			ps = con.prepareStatement("select count(*), max(" + TIMESTAMP + ") from " +
									 "MESSAGES where " + QUEUE_NAME + " = ? ");
			ps.setString(1, queueName);
			rs = ps.executeQuery();
			while (rs.next()) {
				details.name = queueName;
				details.numItems = rs.getInt(1);
				// For an empty queue max() is SQL NULL, getLong returns 0, and latestPostDate
				// becomes the epoch.
				details.latestPostDate = new Date(rs.getLong(2));
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("916", " Lost DB Connection while fetching queue details : {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("917", " Got SQLException while fetching queue details : {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (ps != null) ps.close();
				if (rs != null) rs.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.getQueueDetails()");
		return details;
	}
	
	/**
	 * Lists the queues that hold at least one message whose role is in userRoles or is "null".
	 */
	protected Vector<String> getQueuesFromReverseRoles(Vector<String> userRoles) throws WFConnectivityException, WFDBException {
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Entering DBMessageDAO.getQueuesFromReverseRoles()");
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		Vector<String> allQueues = new Vector<String>();
		
		try {
			con = DBUtils.getSystemDBConnection(false);
			
			// An empty role vector yields "in ('null')", which matches only messages stored
			// without a role.
			String sql = "select distinct(QUEUE_NAME) from MESSAGES where " +
						 "ROLE_NAME in (" + createRoleSet(userRoles) + ")";
			
			ps = con.prepareStatement(sql);
			fillInWithRoles(ps, 1, userRoles);
			
			logger.enqueueAll(4, 0, "DBMessageDAO", -1, null, "getQueuesFromReverseRoles() :: Queues fetch query = " + sql);
			rs = ps.executeQuery();
			while (rs.next()) {
				allQueues.addElement(rs.getString(1));
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("918", " Lost DB Connection while fetching queues from roles : {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("919", " Got SQLException while fetching queues from roles : {0}"), e.getMessage());
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (ps != null) ps.close();
				if (rs != null) rs.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		logger.enqueueAll(3, 0, "DBMessageDAO", -1, null, "Exiting DBMessageDAO.getQueuesFromReverseRoles()");
		return allQueues;
	}
	
	/**
	 * Builds the IN-list body with one placeholder per role followed by the literal 'null'; for
	 * two roles it produces "?,?,'null'", and for none just "'null'".
	 */
	private StringBuffer createRoleSet(Vector<String> userRoles) {
		StringBuffer roleSet = new StringBuffer();
		for (int i = 0; i < userRoles.size(); i++) {
			roleSet.append("?");
			roleSet.append(",");
		}
		// The trailing literal ensures the list is never empty and lets messages persisted with
		// role "null" pass every role filter.
		roleSet.append("'null'");
		
		return roleSet;
	}
	
	/**
	 * Binds the roles in vector order starting at index and returns the next free position; it
	 * must follow createRoleSet built from the same vector.
	 */
	private int fillInWithRoles(PreparedStatement selectStatement, int index, Vector<String> userRoles) throws SQLException {
		for (String role : userRoles) {
			selectStatement.setString(index++, role);
		}
		
		return index;
	}
	
	/**
	 * Builds the select for one queue with an optional role filter and ORDER BY, and the caller
	 * binds the queue first and then the roles.
	 */
	private String generateMessagesFetchQuery(Vector<String> userRoles, String orderByField,boolean reverse){
		String orderBy = "";
		String sql = "";
		
		if(reverse){
			orderBy = " DESC ";
		}

		// only a plain column name may be put into the ORDER BY clause
		if (orderByField == null || !orderByField.matches("\\w+")) {
			orderByField = MESSAGE_ID;
		}

		String roleSql= "";
		if (userRoles.size() > 0) {
			roleSql = " and " + ROLE_NAME + " in (" + createRoleSet(userRoles) + ") ";
		}
		// With orderByField "timestamp" and reverse true this gives "... ORDER BY timestamp DESC ,
		// message_id  DESC ", and the message_id tie-break keeps rows with equal keys in a stable
		// order for paging.
		sql = "select * from MESSAGES where " +
		QUEUE_NAME + " = ? " + roleSql +
		" ORDER BY " + orderByField + orderBy +
		", " +  MESSAGE_ID + " " + orderBy;
		
		return sql;
	}

	/**
	 * Selects messages posted within an inclusive time window, optionally narrowed by host and
	 * queue, and returns rows numbered from start up to count; it uses the caller's connection and
	 * leaves that connection open.
	 */
	public List<MessageInfo> getMessagesFromDB(Connection con, String queueName, String hostName, Date startDate, Date endDate, int start, int count) throws WFConnectivityException, WFDBException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		List<MessageInfo> messages = new LinkedList<MessageInfo>();
		
		ArrayList<Pair> params = new ArrayList<Pair>();
		String whereClause = "";
		// Both dates are dereferenced, so startDate and endDate must not be null.
		long start_time =  startDate.getTime();
		long end_time = (endDate.getTime());

		boolean isHostnameEmpty=true;
		boolean isQueueEmpty=true;
		String sql="select * from MESSAGES ";
		
		// A null or empty string means no filter on that column.
		if(hostName!=null && !hostName.equals("") && hostName.length() > 0){
			isHostnameEmpty=false;
		}
		if(queueName!=null && !queueName.equals("") && queueName.length() > 0){
		    isQueueEmpty=false;
		}
		
		// For host "h1" with no queue the SQL becomes "select * from MESSAGES  where hostname=?
		// and  timestamp between ? and ?", with params (STRING h1, LONG start, LONG end).
		if(isHostnameEmpty==false){
			sql = sql+" where hostname=?";
			params.add(new Pair(Type.STRING, hostName));
			if(isQueueEmpty==false){
				sql = sql+" and queue_name=?";	
				params.add(new Pair(Type.STRING, queueName));
			}
		}
		else if(isQueueEmpty ==false){
				sql = sql+" where queue_name=?";
				params.add(new Pair(Type.STRING, queueName));
		}
		
		
		
		//Add Start/Stop clauses
		if(isHostnameEmpty == true && isQueueEmpty == true){
			// The time window is always applied, and it opens the WHERE clause when neither host
			// nor queue is given.
			sql += " where ";
		}
		else{
			sql += " and ";
		}
		whereClause +=" timestamp between ? and ? ";
		params.add(new Pair(Type.LONG, start_time));
		params.add(new Pair(Type.LONG, end_time));
		sql +=whereClause ;
		
		
		// The bounds here are start and count as passed, so count works as the last row number
		// kept rather than as a page size.
		String newSql = "select rownum AS RECORDNUM, MESSAGE_ID, JOB_ID, QUEUE_NAME, ISPERMANENT, WORKFLOW_NAME, STEP_NAME, MESSAGE, " +
		"ROLE_NAME, TIMESTAMP, SERVICE_ID, HOSTNAME, WORKFLOW_ORDER_ID, WORKFLOW_TYPE, WORKFLOW_STATE from (" + sql + ")";
		newSql = "select * from (" + newSql + ") where recordnum >= ? AND recordnum <= ?";

		try {
			// With a null connection no query runs and an empty list is returned.
			if(con!= null){
			ps = con.prepareStatement(newSql);
			int j=1; 
			// Parameters are bound in the order they were added to params, which matches the order
			// of their placeholders in the SQL.
			for(Pair pair: params)
			{
				Type t = (Type)pair.getLeft();
				Object obj = pair.getRight();
				switch(t)
				{
					case STRING: ps.setString(j++, (String)obj);
						break;
					case LONG:ps.setLong(j++, (Long)obj);
						break;
				}
			}
			
			// The two ROWNUM bounds always come after the filter parameters.
			ps.setInt(j++, start);
			ps.setInt(j++, count);

			rs = ps.executeQuery();

			while (rs.next()) {
				messages.add(new MessageInfo(rs.getLong(MESSAGE_ID), rs.getLong(JOB_ID),
						rs.getString(WORKFLOW_NAME), rs.getString(STEP_NAME), rs.getString(MESSAGE),
						rs.getString(QUEUE_NAME), rs.getString(ROLE_NAME), new Date(rs.getLong("timestamp")),
						rs.getString("service_id"), rs.getString("hostname"),
						rs.getString("workflow_order_id"), rs.getString("workflow_type"),
						rs.getString("workflow_state")));
			}
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("914", "Lost DB Connection while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("915", "Got SQLException while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			// the connection belongs to the caller and is not released here
			try {
				// Only the statement and result set are closed here.
				if (ps != null) ps.close();
				if (rs != null) rs.close();
			} catch (SQLException e) {}
		}
		return messages;
	}

	/**
	 * Tags each collected parameter so the binding loop knows whether to call setString or
	 * setLong.
	 */
	private enum Type
	{
		STRING, INTEGER, LONG, DATE
	}

	/**
	 * Returns up to limit messages matching all queryParams entries and the role filter, taken in
	 * ascending message id order.
	 */
	public List<MessageInfo> getMessagesFromDB(HashMap<String, String> queryParams, Vector<String> userRoles, int limit) throws WFConnectivityException, WFDBException {
		PreparedStatement selectStatement = null;
		ResultSet rs = null;
		List<MessageInfo> messages = new LinkedList<MessageInfo>();
		String query = "";
		Connection con = null;
		String roleSql= "";
		if (userRoles.size() != 0) {
			roleSql = " and " + ROLE_NAME + " in (" + createRoleSet(userRoles) + ")";
		}
		Set<String> queryParamDesc = queryParams.keySet();
		
		// The conditions follow WHERE directly and the role clause is appended after them with "
		// and ".
		query = prepareAndClauses(query, queryParamDesc);
		query += roleSql;
		// The ORDER BY is applied inside the subquery so that ROWNUM counts rows that are already
		// sorted; the first limit ids are kept.
		String newSql = "SELECT * FROM (" + QUERY + " WHERE " + query + " ORDER BY MESSAGE_ID ASC) WHERE ROWNUM <= ?";
		
		try {
			con = DBUtils.getSystemDBConnection(false);
			selectStatement = con.prepareStatement(newSql);
			
			int index = 1;
			// Placeholder order is clause values, then roles, then the limit; for one key and
			// roles [A, B] the limit binds at 4.
			index = fillInAndClauseValues(selectStatement, queryParams, queryParamDesc, index);
			index = fillInWithRoles(selectStatement, index, userRoles);
			selectStatement.setInt(index++, limit);
			
			rs = selectStatement.executeQuery();
            
			while (rs.next()) {
				messages.add(new MessageInfo(rs.getLong(MESSAGE_ID), rs.getLong(JOB_ID),
						rs.getString(WORKFLOW_NAME), rs.getString(STEP_NAME), rs.getString(MESSAGE),
						rs.getString(QUEUE_NAME), rs.getString(ROLE_NAME), new Date(rs.getLong("timestamp")),
						rs.getString("service_id"), rs.getString("hostname"),
						rs.getString("workflow_order_id"), rs.getString("workflow_type"),
						rs.getString("workflow_state")));
			}
		} catch (SQLException e) {
			if (DBUtils.isDBConnectionFailure(e)) {
				String errMsg = MessageFormat.format(MsgHandler.getString("914", "Lost DB Connection while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFConnectivityException(errMsg);
			} else {
				String errMsg = MessageFormat.format(MsgHandler.getString("915", "Got SQLException while fetching messages - {0}"), e.getMessage());;
				logger.enqueueAll(0, 0, "DBMessageDAO", -1, null, errMsg);
				throw new WFDBException(errMsg);
			}
		} finally {
			try {
				if (selectStatement != null) selectStatement.close();
				if (rs != null) rs.close();
				if (con != null) DBUtils.releaseSystemDBConnection(con);
			} catch (SQLException e) {}
		}
		
		return messages;
	}
}
