package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.WFAuditException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.WFDBSequenceException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * Workflow context for one engine worker. Each database method here opens its own system
 * connection and releases it in a finally block, so no connection is kept between calls.
 */
public class WFMEngineWorker
	implements WFContext, ObjectConstants, Types {

	/**
	 * Used by updateChildrenStatus only while askForSyncModule is true, so it must be set before
	 * that flag is turned on.
	 */
	private SyncModule syncModule = null;
	private boolean isFailover = false;
	private boolean askForSyncModule = false;
	private boolean firstTime = true;

	/**
	 * Rejects changes to attributes that are fixed when the job starts, and returns normally for
	 * any other name. Both arguments are matched exactly and case-sensitively. A type other than
	 * "String" or "Integer" lets every name through, and a null type throws NullPointerException.
	 */
	private void checkForStartUpParametersChanged(String value_name, String type) throws WFNoSuchAttributeException
	{
		if (type.equals("String")) {
			// STEP_NAME gets the plain message 184. The four role attributes get message 1084
			// instead, which points the user to the ChangeRole node.
			if (value_name.equals("STEP_NAME"))
				throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("184", "{0} cannot be changed within the workflow."), 
								new Object[] {"STEP_NAME"}));
			else if (value_name.equals("START_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"START_ROLE"}));
			else if (value_name.equals("TRACE_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"TRACE_ROLE"}));
			else if (value_name.equals("DEFAULT_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"DEFAULT_ROLE"}));
			else if (value_name.equals("KILL_ROLE"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("1084", "{0} cannot be changed within the workflow, use the ChangeRole node."), 
								new Object[] {"KILL_ROLE"}));
		}
		else if (type.equals("Integer")) {
			// JOB_ID and START_TIME are rejected only when declared as "Integer". The same names
			// given with type "String" pass.
			if (value_name.equals("JOB_ID"))
				throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("184", "{0} cannot be changed within the workflow."), 
								new Object[] {"JOB_ID"}));
			else if (value_name.equals("START_TIME"))
					throw new WFNoSuchAttributeException(MessageFormat.format(
								MsgHandler.getString("184", "{0} cannot be changed within the workflow."), 
								new Object[] {"START_TIME"}));
		}
	}

	/**
	 * Builds the localized text for a lost-connection failure. op selects the operation: 0 job
	 * start, 1 job persist, 2 delete of a scheduled job, 3 commit of persistence, audit and
	 * message relation, 5 Socket Listener storage, 7 commit. Codes 4, 6 and any other value match
	 * no case and return an empty string.
	 */
	private String getDBErrorMessage (long job_id, Exception e, int op) {
		String error_message = "";
		switch (op) {
			case 0:
				// job_id is boxed because MessageFormat takes an Object array. MessageFormat
				// formats numbers with grouping, so job 1234567 appears as 1,234,567 in an English
				// locale.
				error_message = MessageFormat.format(
								MsgHandler.getString("1085", "Could not start job #{0} due to the loss of DB Connection : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 1:
				error_message = MessageFormat.format(
								MsgHandler.getString("1086", "Could not persist job #{0} due to the loss of DB Connection : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 2:
				error_message = MessageFormat.format(
								MsgHandler.getString("1087", "Could not delete scheduled job #{0} due to the loss of DB Connection : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 3:
				error_message = MessageFormat.format(
								MsgHandler.getString("1088", "Could not commit job persistence, audit update & message job id relation for job id {0} due to the loss of DB Connection: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 5:
				error_message = MessageFormat.format(
								MsgHandler.getString("1089", "Could not store data for the Socket Listener Module for job id {0} due to the loss of DB Connection: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 7:
				error_message = MessageFormat.format(
								MsgHandler.getString("1090", "Could not commit for job id {0} due to the loss of DB Connection: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
		}
		return error_message;
	}

	/**
	 * Uses the same op codes as getDBErrorMessage, but for SQL failures other than lost
	 * connectivity. Unmatched codes also return an empty string, so both switches need the same
	 * cases.
	 */
	private String getSQLErrorMessage (long job_id, Exception e, int op) {
		String error_message = "";
		switch (op) {
			case 0:
				error_message = MessageFormat.format(
								MsgHandler.getString("1035", "Could not start job #{0} due to SQL Exception : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 1:
				error_message = MessageFormat.format(
								MsgHandler.getString("1091", "Could not persist job #{0} due to SQL Exception : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 2:
				error_message = MessageFormat.format(
								MsgHandler.getString("1092", "Could not delete scheduled job #{0} due to SQL Exception : {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 3:
				error_message = MessageFormat.format(
								MsgHandler.getString("1093", "Could not commit job persistence, audit update & message job id relation for job id {0} due to SQL Exception: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 5:
				error_message = MessageFormat.format(
								MsgHandler.getString("1094", "Could not store data for the Socket Listener Module for job id {0} due to SQL Exception: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
			case 7:
				error_message = MessageFormat.format(
								MsgHandler.getString("1095", "Could not commit for job id {0} due to SQL Exception: {1}"), 
								new Object[] {new Long(job_id), e.getMessage()});
				break;
		}
		return error_message;
	}

	/**
	 * Requires an "auditor" module, because the result of getModule is cast and used without a
	 * null check. A connectivity failure is rethrown as WFRetryException that carries only its
	 * message.
	 */
	public boolean writeAuditRecord(AuditRecord record) throws WFRetryException,
																															WFAuditException,
																															WFDBException {
		AuditModule audit = (AuditModule) getModule("auditor");
		try {
			return audit.writeRecord(record, getWorkflowDefinition());
		} catch (WFConnectivityException wce) {
			throw new WFRetryException(wce.getMessage());
		}
	}

	/**
	 * Unlike the overload above, returns false when no auditor module exists. The caller's
	 * connection is passed through, and this method neither commits nor releases it.
	 */
	public boolean writeAuditRecord(AuditRecord record, Connection connection) throws WFRetryException,
																					WFAuditException,
																					WFDBException {
		AuditModule audit = (AuditModule) getModule("auditor");
		if (audit != null) {
			try {
				return audit.writeRecord(record, getWorkflowDefinition(), connection);
			} catch (WFConnectivityException wce) {
				throw new WFRetryException(wce.getMessage());
			}
		}
		else
			return false;
	}

	/**
	 * Decides whether updateChildrenStatus delegates to syncModule.
	 */
	public void setAskForSyncModule(boolean askForSyncModule) {
		this.askForSyncModule = askForSyncModule;
	}

	public boolean getAskForSyncModule() {
		return this.askForSyncModule;
	}

	/**
	 * Does nothing unless askForSyncModule is set, and then syncModule must be non-null. It runs
	 * on the caller's connection and leaves the commit to the caller.
	 */
	private void updateChildrenStatus(Connection con) throws
																											WFConnectivityException,
																											WFDBException	{
		if (askForSyncModule)
			syncModule.updateChildrenStatus(con, getJobId());
	}

	public boolean isFailover() {
		return isFailover;
	}

	public boolean isFirstTime() {
		return firstTime;
	}

	/**
	 * In this class the read methods pass true and the write methods pass false. Only the write
	 * methods commit.
	 */
	private Connection getConnection (boolean isRollingBack) throws WFConnectivityException {
		return DBUtils.getSystemDBConnection(isRollingBack);
    }

	private void releaseConnection(Connection con) {	
		DBUtils.releaseSystemDBConnection(con);
	}


	/**
	 * Inserts DATABASE_MESSAGE data for job_id in a transaction of its own and returns the id
	 * produced by DatabaseMessageBean. The id is returned only after the commit has succeeded.
	 */
	public long writeDataToDb(DatabaseMessagesDescriptor dmd, long job_id)
	throws WFConnectivityException, WFDBException, WFDBSequenceException, IOException{
		long messageId= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			messageId= DatabaseMessageBean.writeDataToDb(connection, dmd,job_id);	
			// The insert and the commit share one try block, so a failed commit is handled exactly
			// like a failed insert.
			connection.commit();
		}catch (SQLException sqle){		
			// Lost connectivity is rethrown at once, with no rollback attempt. The finally block
			// still releases the connection.
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2181", "Could not store data into the table DATABASE_MESSAGE because DB Connectivity was lost: {0}"),
							new Object[] {sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2182", "Could not store data into the table DATABASE_MESSAGE : {0}"),
							new Object[] {sqle.getMessage()});						
			// For other SQL errors the rollback runs before WFDBException is thrown. If the
			// rollback fails, its own exception decides between connectivity and DB error, and the
			// resulting exception replaces errorMsg.
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2183", "Could not rollback data storage in the table DATABASE_MESSAGE because DB Connectivity was lost: {0}"),
							new Object[] {sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2184", "Could not rollback data storage in the table DATABASE_MESSAGE because of SQLException: {0}"),
							new Object[] {sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			// Runs on every path, including after a throw from the catch block.
			releaseConnection(connection);
		}
		
		return messageId;
	}

	/**
	 * Read-only lookup with no commit or rollback. Unlike the write methods, which only throw, the
	 * read methods log each failure before rethrowing it. connectionString is passed through to
	 * DatabaseMessageBean.
	 */
	public DatabaseMessagesDescriptor getDBMsgByMessageId(long messageID, String connectionString)
	throws WFConnectivityException, WFDBException, java.lang.ClassNotFoundException, java.io.IOException{
		Connection connection=null;
		DatabaseMessagesDescriptor dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByMessageId(connection, messageID, connectionString);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2185", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2186", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			// connection is still null if getConnection threw, and in that case the release is
			// skipped.
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}
	
	/**
	 * Uses the same exception mapping and logging as the overload above. markAsRead is passed to
	 * DatabaseMessageBean unchanged, and this method never commits.
	 */
	public DatabaseMessagesDescriptor getDBMsgByMessageId(long messageID, long jobId, int markAsRead)
	throws WFConnectivityException, WFDBException{
		Connection connection=null;
		DatabaseMessagesDescriptor dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByMessageId(connection, messageID, jobId, markAsRead);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2185", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2186", "Could not retrieve data for message id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}

	/**
	 * Returns every message for identifier as an array. Logging and exception mapping match the
	 * lookups by message id.
	 */
	public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String identifier, String connectionString)
	throws WFConnectivityException, WFDBException, java.lang.ClassNotFoundException, java.io.IOException{
		Connection connection=null;
		DatabaseMessagesDescriptor[] dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByIdentifier(connection, identifier, connectionString);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2187", "Could not retrieve data for identifier {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2188", "Could not retrieve data for identifier {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}


	/**
	 * Deletes by message id in a transaction of its own and returns the count reported by
	 * DatabaseMessageBean. Error handling follows writeDataToDb: a connectivity loss throws at
	 * once, and other SQL errors roll back first.
	 */
	public int deleteDBMsgByMsgId(long messageID)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByMessageId(connection, messageID);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2189", "Could not delete data for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2190", "Could not delete data for message id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2191", "Could not rollback data deletion for message id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2192", "Could not rollback data deletion for message id {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {new Long(messageID), sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	/**
	 * Same transaction and error pattern as deleteDBMsgByMsgId, keyed by identifier.
	 */
	public int deleteDBMsgByIdentifier(String identifier)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByIdentifier(connection, identifier);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2193", "Could not delete data for identifier {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2194", "Could not delete data for identifier {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2195", "Could not rollback data deletion for identifier {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2196", "Could not rollback data deletion for identifier {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	/**
	 * The parameter named identifier holds a module name here. Apart from the message keys, the
	 * flow matches deleteDBMsgByIdentifier.
	 */
	public int deleteDBMsgByModuleName(String identifier)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByModuleName(connection, identifier);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2197", "Could not delete data for module name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2198", "Could not delete data for module name {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2199", "Could not rollback data deletion for module name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2200", "Could not rollback data deletion for module name {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	/**
	 * The parameter named identifier holds a host name here. The flow is the same as for the other
	 * deletes.
	 */
	public int deleteDBMsgByHostName(String identifier)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByHostName(connection, identifier);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2201", "Could not delete data for host name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2202", "Could not delete data for host name {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {identifier, sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2203", "Could not rollback data deletion for host name {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2204", "Could not rollback data deletion for host name {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {identifier, sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	/**
	 * Deletes the DATABASE_MESSAGE data for one job in a transaction of its own, with the same
	 * rollback and exception mapping as the other deletes.
	 */
	public int deleteDBMsgByJobId(long jobId)
	throws WFConnectivityException, WFDBException{
		int quantityDeleted= 0;
		Connection connection=null;
		try{			
			connection=getConnection(false);
			quantityDeleted= DatabaseMessageBean.deleteDBMsgByJobId(connection, jobId);	
			connection.commit();
		}catch (SQLException sqle){		
			if (DBUtils.isDBConnectionFailure(sqle))
				throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("2205", "Could not delete data for job id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()}));
			String errorMsg= MessageFormat.format(MsgHandler.getString("2206", "Could not delete data for job id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});						
			try{
				connection.rollback();
			}catch(SQLException e){
				if (DBUtils.isDBConnectionFailure(e)){
					String errorMsg2= MessageFormat.format(MsgHandler.getString("2207", "Could not rollback data deletion for job id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});					
					throw new WFConnectivityException(errorMsg2);
				}
				String errorMsg2= MessageFormat.format(MsgHandler.getString("2208", "Could not rollback data deletion for job id {0} from the table DATABASE_MESSAGE because of SQLException: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});					
				throw new WFDBException(errorMsg2);
			}			
			throw new WFDBException(errorMsg);
		}finally{
			releaseConnection(connection);
		}
		return quantityDeleted;
	}

	
	/**
	 * readState is passed to DatabaseMessageBean unchanged. This is a read-only path with the same
	 * logging and exception mapping as the other lookups.
	 */
	public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, String readState)
	throws WFConnectivityException, WFDBException, java.lang.ClassNotFoundException, java.io.IOException{
		Connection connection=null;
		DatabaseMessagesDescriptor[] dmd= null;	
		try{
			connection=getConnection(true);
			dmd= DatabaseMessageBean.getDBMsgByJobId(connection, jobId, readState);			
		}catch(SQLException sqle){
			if (DBUtils.isDBConnectionFailure(sqle)){
				String errorMsg= MessageFormat.format(MsgHandler.getString("2209", "Could not retrieve data for job id {0} from the table DATABASE_MESSAGE because DB Connectivity was lost: {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});
				logError(errorMsg);
				throw new WFConnectivityException(errorMsg);
			}			
			String errorMsg= MessageFormat.format(MsgHandler.getString("2210", "Could not retrieve data for job id {0} from the table DATABASE_MESSAGE : {1}"),
							new Object[] {new Long(jobId), sqle.getMessage()});
			logError(errorMsg);
			throw new WFDBException(errorMsg);	
		}finally{
			if(connection!=null){
				releaseConnection(connection);
			}
		}
		return dmd;
	}
}
