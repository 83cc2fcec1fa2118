/*
 * Stores audit records and workflow statistics in the system database. writeAuditRecordImp turns
 * an AuditRecord into an Audit through toAudit and stores it, either on a connection the caller
 * passes or on one it opens, commits and releases itself. writeAuditAndStatRecordImp always opens
 * its own connection and writes the audit record, the statistics row, or both in one transaction.
 * Both writers may first pause for a configured interval. A lost database connection becomes
 * WFConnectivityException. Other SQL errors are logged and rolled back through handleException,
 * then rethrown as WFDBException.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.audit.Audit;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.AuditRecord;
import com.hp.ov.activator.mwfm.component.StatisticalRecord;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Audit module for databases. Provide insertion into the audit database.
 *
 */
public class DBAuditModule extends AuditModule
{
	private static final long serialVersionUID = -3209368405697763314L;

	private static final String AUDIT_ID_SEQ = "audit_id_sequence";

	/**
	 * Evaluated once when the class loads: on Oracle it becomes audit_id_sequence.NEXTVAL,
	 * otherwise the function-call form nextval('audit_id_sequence'), and the text is pasted
	 * directly into the statistics INSERT to generate stat_id.
	 */
	private static final String AUDIT_ID_NEXTVAL = (DBVendor.getVendor() == Vendor.Oracle) ? AUDIT_ID_SEQ + ".NEXTVAL"
			: "nextval('" + AUDIT_ID_SEQ + "')";


    /**
     * Parameterless constructor.
     */
    public DBAuditModule()
    {
    }

    
    /**
     * Supports initialization by the Module Manager. The actual insertion of audit records
     * is done by the <code>Audit.store()</code> method.
     *
     * @param config
     *          Initialization parameters.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void init(HashMap config) throws WFConfigException, WFException
    {
      super.init(config);
    }

    /** {@inheritDoc} **/
    @SuppressWarnings("rawtypes")
    @Override
    public boolean reconfigure(HashMap config) throws WFConfigException
    {
      return super.reconfigure(config);
    }

    /**
     * Whether this method commits and releases depends on who supplied the connection: a null conn
     * means this method opens, commits and releases its own; a non-null conn is used as is and
     * left open and uncommitted.
     */
    @Override
    protected boolean writeAuditRecordImp(AuditRecord auditRecord, Connection conn) throws WFException
    {
      boolean done = false;
      boolean connectionProvided = false;

      // Waiting on a freshly created local object that nothing else can notify acts as a plain
      // timed pause of the configured interval; an interrupt cuts the pause short and the insert
      // still proceeds.
      if(WFManager.getModuleManager().getWfmConfig().getAuditSleepInterval() > 0)
      {
        context.logInfo(MessageFormat.format(MsgHandler.getString("1158",
            "Attempting to insert audit record in cluster node {0}"), 
            WorkflowManagerUtils.getHostName()));
        Object lock = new Object();
        try
        {
          synchronized(lock)
          {
            lock.wait(WFManager.getModuleManager().getWfmConfig().getAuditSleepInterval());
          }
        }
        catch(InterruptedException e)
        {
        }
      }

      try
      {
        // The parameter is reassigned here, so from this point conn refers to the connection
        // actually used, and connectionProvided records who owns it.
        if (conn == null)
        {
          conn = DBUtils.getSystemDBConnection(false);                    
        }
        else
        {
          //do not commit the transaction if the connection was provided by the caller
          connectionProvided = true;
        }         
                  
        toAudit(auditRecord).store(conn);
        
        //commit the transaction if auditRecord was created here
        if (!connectionProvided)
        {
          // Only self-opened connections are committed here; a caller-supplied connection keeps
          // the audit row inside the caller's open transaction.
          conn.commit();
        }
        
        done = true;
      }
      catch (SQLException ex)
      {
        // On connection loss no rollback is attempted; otherwise handleException rolls back conn,
        // which also applies when the connection came from the caller and so undoes the caller's
        // uncommitted work on it.
        if (DBUtils.isDBConnectionFailure(ex))
        {
          throw new WFConnectivityException(ex.getMessage());          
        }
        else
        {
          handleException(conn, ex);
          String errorMsg = MessageFormat.format(MsgHandler.getString("1159",
              "Could not insert audit record into the table audit_record : {0}"), ex
              .getMessage());
          throw new WFDBException(errorMsg);
        }
      }
      finally
      {
        // Caller-supplied connections are never released here; the caller still owns them.
        if (conn != null && !connectionProvided)
        {
          releaseConnection(conn);
        }
      }
      
      // Every path that returns normally has set done to true, because all failures leave by
      // exception.
      return done;      
    }


    private void releaseConnection(Connection conn)
    {
      DBUtils.releaseSystemDBConnection(conn);            
    }


    /**
     * Handle exception.
     *
     * @param conn the conn
     * @param e the e
     *
     * @throws WFConnectivityException the WF connectivity exception
     * @throws WFDBException the WF DB exception
     */
    private void handleException(Connection conn, Exception e) throws WFConnectivityException, WFDBException
    {
      // Logs the original error, then rolls back; when the rollback succeeds it returns normally
      // so the caller throws its own WFDBException, and when the rollback fails it throws instead.
      String msg = MessageFormat.format(MsgHandler.getString("1160", "An exception was caught during audit:\n{0}"),
          e.toString());
      context.logError(msg);

      if (conn != null)
      {
        try
        {
          conn.rollback();
        }
        catch (SQLException ex)
        {
          String rollbackErrorMsg = MessageFormat.format(MsgHandler.getString("1161",
              "An SQLException was caught during rollback:\n{0}"), ex.toString());
          context.logError(rollbackErrorMsg);
          
          // A rollback failure caused by connection loss is reported as WFConnectivityException,
          // any other as WFDBException, so callers can tell retryable connectivity problems apart.
          if(DBUtils.isDBConnectionFailure(ex))
          {
            throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("1162",
                "Could not roll back transaction on table audit_record because DB Connectivity lost: {0}"),
                ex.getMessage()));
          }
          else
          {
            String errorMsg = MessageFormat.format(MsgHandler.getString("1163",
                "Could not roll back transaction on table audit_record : {0}"), ex
                .getMessage());
            context.logError(errorMsg);
            throw new WFDBException(errorMsg);
          }

        }
      }
    }

    
    /**
     * Uses the finish-specific sleep interval instead of the audit sleep interval, and never
     * accepts a caller connection, so the audit and statistics rows always commit or roll back
     * together on a connection it owns.
     */
    @Override
    protected boolean writeAuditAndStatRecordImp(AuditRecord auditRecord, StatisticalRecord statRecord,
        boolean hasAuditRecord, boolean hasStatRecord) throws WFException
    {
      boolean done = false;
      Connection conn = null;

      if(getFinishAuditRecordSleepInterval() > 0)
      {
        context.logInfo(MessageFormat.format(MsgHandler.getString("1164",
            "Attempting to insert audit and stat record in cluster node {0}"), 
            WorkflowManagerUtils.getHostName()));
        Object lock = new Object();
        try
        {
          synchronized(lock)
          {
            lock.wait(getFinishAuditRecordSleepInterval());
          }
        }
        catch(InterruptedException e)
        {
        }
      }

      try
      {
        conn = DBUtils.getSystemDBConnection(false);                    
        
        if(hasAuditRecord)
        {
          toAudit(auditRecord).store(conn);
        }

        if(hasStatRecord)
        {
          insertStatRecord(conn, statRecord);
        }

        // A single commit covers both inserts; if storing the audit record fails, the statistics
        // insert is never reached and handleException rolls back whatever was written.
        conn.commit();
        done = true;
      }
      catch (SQLException ex)
      {
        if (DBUtils.isDBConnectionFailure(ex))
        {
          throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString("1165",
              "Could not insert stat record into the table workflow_stats because DB Connectivity lost: {0}"),
              ex.getMessage()));
        }
        else
        {
          handleException(conn, ex);
          String errorMsg = MessageFormat.format(MsgHandler.getString("1166",
              "Could not insert stat record into the table workflow_stats : {0}"), ex
              .getMessage());
          throw new WFDBException(errorMsg);
        }
      }
      finally
      {
        if (conn != null)
        {
          releaseConnection(conn);
        }
      }
      
      return done;
      
    }

    
    
    /**
     * inserts a statistical record to the workflow_stats table.
     *
     * @param conn the connection
     * @param stat the record
     *
     * @throws SQLException the SQL exception
     */
    private void insertStatRecord(Connection conn, StatisticalRecord stat) throws SQLException
    {
      PreparedStatement stmt = null;

    
      // Twelve columns but eleven placeholders: stat_id takes the sequence expression inline, and
      // the placeholders bind hostname through end_time in order.
      String query = "INSERT INTO workflow_stats (" + "stat_id, hostname, job_id, workflow_name, "
          + "processing_time, activation_time, duration_time, " + "wait_time, persistence_time, idle_time, "
          + "date_time, end_time)" + " values (" + AUDIT_ID_NEXTVAL + ", ?,?,?,?,?,?,?,?,?,?, ?)";

      try
      {
        stmt = conn.prepareStatement(query);
        setObjectOrNull(stmt, 1, stat.getHostName());
        setObjectOrNull(stmt, 2, stat.getJobId());
        setObjectOrNull(stmt, 3, stat.getWorkflowName());
        setObjectOrNull(stmt, 4, stat.getStatProcessingTime());

        setObjectOrNull(stmt, 5, stat.getStatActivationTime());

        setObjectOrNull(stmt, 6, stat.getStatDurationTime());

        setObjectOrNull(stmt, 7, stat.getStatWaitTime());

        setObjectOrNull(stmt, 8, stat.getStatPersistenceTime());

        setObjectOrNull(stmt, 9, stat.getStatIdleTime());
        // Unlike the fields bound through setObjectOrNull, the event timestamp and end time must
        // be non-null, since longValue is called on them directly.
        stmt.setTimestamp(10, new Timestamp(stat.getEventTimeStamp().longValue()));
        stmt.setTimestamp(11, new Timestamp(stat.getStatEndTime().longValue()));
        stmt.executeUpdate();

      }
      catch (SQLException e)
      {
        // Logs with the job id, then rethrows the same SQLException so writeAuditAndStatRecordImp
        // can classify it and roll back.
        String tmp_msg = MessageFormat.format(MsgHandler.getString("1168",
            "Could not store statistical record for job id: {0}. Exception text: {1}"), stat.getJobId(), e.getMessage());
        context.logError(tmp_msg);
        throw e;
      }
      finally
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
    }
    
    /**
     * A null is bound with type Types.NULL, so the database takes it whatever the column type is.
     */
    private void setObjectOrNull(PreparedStatement stmt, int index, Object value) throws SQLException
    {
      // The 4000-character limit picks the binding: a 5000-character string is sent with
      // setCharacterStream and length 5000, while a string of exactly 4000 uses setString; other
      // non-null values go through setObject.
      if (value == null)
      {
        stmt.setNull(index, Types.NULL);
      }
      else if (value instanceof String)
      {
        // long strings are passed as a character stream
        String str = (String) value;
        if (str.length() > 4000)
        {
          StringReader sr = new StringReader(str);
          stmt.setCharacterStream(index, sr, str.length());
        }
        else
        {
          stmt.setString(index, str);
        }
      }
      else
      {
        stmt.setObject(index, value);
      }
    }

    /**
     * Returns null for a null record; otherwise it copies the record field by field into a new
     * Audit.
     */
    private Audit toAudit(AuditRecord record)
    {
      Audit audit = null;
      
      if (record != null)
      {
        audit = new Audit();
        
        try
        {
          if (record.getAudit_id() != null)
          {
            // The audit id arrives as text; a non-numeric value such as "abc" makes Long.valueOf
            // throw NumberFormatException, which is caught so the Audit is still built without an
            // id.
            audit.setAuditId(Long.valueOf(record.getAudit_id()));
          }
        }
        catch (NumberFormatException ex)
        {
          //do nothing, leave auditId off
        }
        audit.setClazz(record.getClassName());
        // The record's timestamp is taken as milliseconds for the Date.
        audit.setDateTime(new Date(record.getTimeStamp()));
        audit.setEventType(record.getEvent_type());
        audit.setHostName(record.getHostname());
        audit.setIdentifier(record.getIdentifier());
        if (record.getJob_id() != null)
        {
          audit.setJobId(record.getJob_id());
        }
        audit.setMessage(record.getMessage());
        audit.setOrderId(record.getWorkflowOrderId());
        audit.setStepName(record.getStep_name());
        audit.setUserName(record.getUser_name());
        audit.setWorkflowName(record.getWorkflow_name());
        audit.setWorkflowState(record.getWorkflowState());
        audit.setWorkflowType(record.getWorkflowType());
        
        Map params = record.getParams();
        if (params != null)
        {
          for (String key : (Set<String>) params.keySet())
          {
            // Each parameter value is cast to String, so a value of any other type fails with
            // ClassCastException and no Audit is returned.
            audit.addParameter(key, (String)params.get(key));
          }
        }

      }

      return audit;
    }

  
}
