/*
 * Fetches the next value from a database sequence and stores it in a workflow variable, keeping
 * that variable's current type: String, Long or Integer. init checks that sequence_name and
 * sequence_value are configured and that sequence_value is not a constant, since the result is
 * written into it. nodeEntered reads the variable's current value to choose the result type, then
 * queries the sequence using the PostgreSQL nextval function or, for other vendors, NEXTVAL from
 * DUAL after a name check. It stores the value, and the result set, statement and connection are
 * closed or released in the finally block.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.regex.Pattern;

public class RetrieveSequence extends WFProcessNode {
	
	private static final String SEQUENCE_NAME = "sequence_name";

	private static final String SEQUENCE_VALUE = "sequence_value";

	/**
	 * Accepts one or more dot-separated parts, each either non-empty double-quoted text or a
	 * letter followed by letters, digits, _, $ or #. For example, APP.ORDER_SEQ matches but
	 * order-seq does not; this guards a name that is concatenated into SQL.
	 */
	private static final Pattern ORACLE_SEQUENCE_NAME = Pattern.compile(
			"(\"[^\"]+\"|[A-Za-z][A-Za-z0-9_$#]*)(\\.(\"[^\"]+\"|[A-Za-z][A-Za-z0-9_$#]*))*");

	/**
	 * Init() method, configures the node with its parameters.
	 */
	public void init(HashMap nodeConfig) throws WFConfigException {

		super.init(nodeConfig);

		String missing = MsgHandler.getString("17", "Missing parameter: ");
		if (!nodeConfig.containsKey(SEQUENCE_NAME)) 
			throw new WFConfigException(missing + SEQUENCE_NAME);
		
		if (!nodeConfig.containsKey(SEQUENCE_VALUE)) 
			throw new WFConfigException(missing + SEQUENCE_VALUE);
        // Must name a variable, because the fetched number is written back into it.
        if (((String)nodeConfig.get(SEQUENCE_VALUE)).startsWith("constant:"))
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("692", 
            		"{0} parameter can not be constant") , SEQUENCE_VALUE));	
	}

	/**
	 * This is the call back method from the engine when entering the node.
	 */
	public void nodeEntered() throws WFException {

		context.logDebug2("RetrieveSequence");

		String sequenceName = getStringValue(SEQUENCE_NAME);

		String sequenceValue = (String) this.config.get(SEQUENCE_VALUE);
		context.logDebug(SEQUENCE_NAME + " = " + sequenceName + ", " + SEQUENCE_VALUE + " = " + sequenceValue);

		// The variable's current value decides the stored type; a value that is not a String, Long
		// or Integer, including null, is rejected below.
		Object sequenceValueObj = context.getAttribute(sequenceValue);

		boolean returnIsString = sequenceValueObj instanceof String;
		boolean returnIsLong = sequenceValueObj instanceof Long;
		boolean returnIsInt = sequenceValueObj instanceof Integer;
		context.logDebug("Return type: String=" + returnIsString + ", Long=" + returnIsLong + ", Integer=" + returnIsInt);

		// Check if the return object is of correct type
		if (!returnIsString && !returnIsInt && !returnIsLong) {
			throw new WFException(MessageFormat.format(
							MsgHandler.getString("743", "Parameter {0} must be either String or Integer."),SEQUENCE_VALUE));
		}

		String dbModName = getStringValue("db", "db");
		context.logDebug("Using database module: " + dbModName);
		DatabaseModule dbModule = (DatabaseModule)context.getModule(dbModName);
		if (dbModule == null)
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("640", "Unable to find database module: {0}"), dbModName));
       Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
			con = dbModule.getConnection();
			
			if (con == null)
	            throw new WFException(MessageFormat.format(
		                MsgHandler.getString("641", "Could not get connection from database module: {0} "),
		                dbModName));

			stmt = con.createStatement();
			// For PostgreSQL the name goes inside a quoted literal with single quotes doubled, so
			// o'x becomes 'o''x'; other vendors get the pattern check instead, because the name is
			// placed unquoted in the query.
			if (DBVendor.getVendor() == Vendor.PostgreSQL)
				rs = stmt.executeQuery("SELECT nextval(\'" + (sequenceName == null ? null : sequenceName.replace("'", "''")) + "\') AS VALUE");
			else {
				if (sequenceName != null && !ORACLE_SEQUENCE_NAME.matcher(sequenceName).matches())
					throw new WFException("Invalid sequence name: " + sequenceName);
				rs = stmt.executeQuery("SELECT " + sequenceName + ".NEXTVAL AS VALUE FROM DUAL");
			}

			long value = -1;
			boolean hasData = false;

			// Every row is read and the last one wins; if there are no rows, hasData stays false
			// and an error is raised.
			while (rs.next()) {
				value = rs.getLong("VALUE");
				hasData = true;
			}

			if (! hasData) {
				// There haven't been any data when retrieving sequence value
				throw new WFException(MessageFormat.format(
						MsgHandler.getString("744", "Got empty value set when retrieving sequence number from sequence: {0}"),sequenceName));
			}

			if (returnIsString) {
				context.logDebug("Setting String result variable \"" + sequenceValue + "\" to: " + value);
				this.setValue(SEQUENCE_VALUE, value + "");
			} else if (returnIsLong) {
				context.logDebug("Setting Long result variable \"" + sequenceValue + "\" to: " + value);
				this.setValue(SEQUENCE_VALUE, new Long(value));
			} else {
				context.logDebug("Setting Integer result variable \"" + sequenceValue + "\" to: " + value);
				// The cast to int keeps only the low 32 bits, so values above the int range change
				// when stored into an Integer variable.
				this.setValue(SEQUENCE_VALUE, new Integer((int) value));
			}

		} catch (SQLException sqle) {
			// Connection-level SQL failures become WFConnectivityException and all others become
			// WFDBException, both with the same message.
			if (DBUtils.isDBConnectionFailure(sqle)) {
                throw new WFConnectivityException(MessageFormat.format(
                        MsgHandler.getString("745", "Could not retrieve the next sequence value for the sequence : {0}"),sequenceName, sqle.getMessage()));
            } else {
                throw new WFDBException(MessageFormat.format(
                        MsgHandler.getString("745", "Could not retrieve the next sequence value for the sequence : {0}"),sequenceName, sqle.getMessage()));
            }
		} finally {
            // Each close error is ignored so the connection is still returned to the module.
            if (rs != null) {
                try { rs.close(); } catch (SQLException e) { }
            }
            if (stmt != null) {
                try { stmt.close(); } catch (SQLException e) { }
            }
            if(con != null){
                dbModule.releaseConnection(con);
            }
        }
	}

}
