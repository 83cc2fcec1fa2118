/*
 * Records license usage by adding an increment to the used count stored in LICENSE_INFO for a
 * solution name and unit, and creates the row when none exists. nodeEntered reads the parameters
 * into instance fields and selects the existing row. It then hands the open connection to
 * updateLicense or insertLicense. Both write the new count twice, as a number and as an encrypted
 * string from enCryptUsed, and then commit. If an insert hits a unique-key violation,
 * insertLicense rolls back to its savepoint and falls through to the same select-then-update path.
 * Lost connections become WFRetryException; other SQL errors become WFDBException.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecrypt;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;

public class LicenseInfo extends WFProcessNode{
	
	private static final String UNIT = "unit";
	private static final String SOLUTION_NAME = "solution";
	private static final String INCR_COUNT =  "increment";
	/**
	 * Unit, SolnName and IncrCount are filled by nodeEntered before either helper runs.
	 * updateLicense and insertLicense read these fields rather than taking them as arguments.
	 */
	String Unit = null;
	String SolnName = null;
	String LicenseType = null;
	long   IncrCount ;
	
	/**
	 * All three statements key a row by solution name and unit. The update also requires the
	 * license type to match.
	 */
	private String selectQuery = "SELECT LICENSE_TYPE, USED_COUNT from LICENSE_INFO WHERE SOLUTION_NAME=? and UNIT=?";
	private String updateQuery = "UPDATE LICENSE_INFO SET USED = ?, USED_COUNT = ?, UPDATEDATE = ? WHERE SOLUTION_NAME= ? AND UNIT = ? AND LICENSE_TYPE= ?";
	private String insertQuery = "INSERT INTO LICENSE_INFO (LICENSE_TYPE, SOLUTION_NAME, UNIT, USED, USED_COUNT, CREATEDATE, UPDATEDATE) VALUES (?,?,?,?,?,?,?)";

	@Override
	public void init(HashMap config) throws WFConfigException {
		
		super.init(config);
		// Make sure unit is specified
		if (!config.containsKey(UNIT)) 
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), UNIT));
	}

	@Override
	public void nodeEntered() throws WFException {
		// This is the increment used when no increment parameter is configured.
		int INCREMENT = 1;
		// Read the parameters
		Unit = (String) getStringValue(UNIT);
		// A single-space string is supplied as the default for the solution name.
		SolnName = (String) getStringValue(SOLUTION_NAME," ");
		IncrCount = getIntValue(INCR_COUNT,INCREMENT);
		// Only negative increments are rejected, and this happens before any connection is taken.
		// Zero passes and rewrites the row with an unchanged count.
		if( IncrCount < 0)
			throw new WFException(MessageFormat.format(MsgHandler.getString("2872",
	                "paramater {0} should not be a negative value"), IncrCount));
		
		// Connect to DB
		Connection conn = getDBConnection();
		// Declared outside the try so the finally block can close it on every path.
		PreparedStatement ps = null;
		try
		{
			ps = conn.prepareStatement(this.selectQuery);
			ps.setString(1, SolnName);
			ps.setString(2, Unit);
			
	        ResultSet rs = ps.executeQuery();
	        // If we got an entry, update its used count
	        if (rs.next())
	        {
	         	String licenseType = rs.getString("LICENSE_TYPE");
	         	// An existing row for this solution and unit must carry the same license type as
	         	// the LicenseType field. Otherwise the node fails rather than counting against
	         	// another type.
	         	if(!licenseType.equals(LicenseType)){
	         		throw new WFException(MessageFormat.format(MsgHandler.getString("2873",
	         		   "Solution name {0} and Unit {1} already associated with License Type {2}"), SolnName, Unit, licenseType));	
	          	}
	         	// Passes the stored count; updateLicense adds IncrCount to it. For example, a
	         	// stored 5 with increment 2 writes 7.
	         	updateLicense(conn, rs.getLong("USED_COUNT"));
	        }
	        else{
	        	// No entry in DB, create one with used count as incremental value
	        	insertLicense(conn);
	        }
		}
		catch (SQLException sqlException)
		{
			// A lost connection is signalled as WFRetryException. Any other SQL error, including
			// one raised inside insertLicense or updateLicense and already converted there, is
			// handled in its own place.
			if (DBUtils.isDBConnectionFailure(sqlException))
			{
				// DB down
	        	String msg = MessageFormat.format(MsgHandler.getString("2874","Lost connection to DB while selecting LicenseInfo for Unit {0} : {1}"), Unit,sqlException.getMessage());
	            throw new WFRetryException(msg);
			}
			else
			{
				// Application level problem
	        	String msg = MessageFormat.format(MsgHandler.getString("2875","Got SQLException while selecting LicenseInfo for Unit {0} : {1}"), Unit,sqlException.getMessage());
	            throw new WFDBException(msg);
			}
		}
		finally
		{
			try
			{
				if (ps != null)
				{
					// Closing the statement also closes its ResultSet, which is not closed
					// separately. Close errors are ignored so they cannot replace the real
					// outcome.
					ps.close();
				}
			}
			catch (SQLException ignore) {}

			if (conn != null)
			{
				// The connection taken in nodeEntered is released here. updateLicense and
				// insertLicense only borrow it and never release it.
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
	}
	private void updateLicense(Connection conn, long usedCnt) throws WFException
	{
		PreparedStatement ps = null;
		long newCount = usedCnt+IncrCount;
		// Encryption happens before the try, so a failure there stops the update before any
		// statement is prepared.
		String newUsedCount =  enCryptUsed(new Long(newCount).toString());
		try
		{
			ps = conn.prepareStatement(this.updateQuery);
			
			// The encrypted text goes into USED and the plain number into USED_COUNT. USED_COUNT
			// is the column the select reads back.
			ps.setString(1, newUsedCount);
			ps.setLong(2, newCount);
			ps.setTimestamp(3, new Timestamp((new Date()).getTime()));
			ps.setString(4, SolnName);
			ps.setString(5, Unit);
			ps.setString(6, LicenseType);
	        ps.executeUpdate();
	        // Commits the update on the connection passed in by the caller.
	        conn.commit();
		}
		catch (SQLException sqlException)
		{
			if (DBUtils.isDBConnectionFailure(sqlException))
			{
				// DB down
	        	String msg = MessageFormat.format(MsgHandler.getString("2874","Lost connection to DB while selecting LicenseInfo for Unit {0} : {1}"), Unit,sqlException.getMessage());
				throw new WFRetryException(msg);
			}
			else
			{
				// Application level problem
				String msg = MessageFormat.format(MsgHandler.getString("2876","Got SQLException while updating LicenseInfo for Unit {0} : {1}"), Unit,sqlException.getMessage());
				throw new WFDBException(msg);
			}
		}
		finally
		{
			try
			{
				if (ps != null)
				{
					ps.close();
				}
			}
			catch (SQLException ignore) {}
		}
	}

	private void insertLicense(Connection conn) throws WFException
	{
		PreparedStatement ps = null;
		/* If the insert hits a unique constraint violation, roll back to the
		 * savepoint and update the existing row instead.
		 */
		Savepoint safePoint = null;
		// A new row starts from zero, so its count equals the increment; with the default
		// increment this is 1.
		long newCount = 0 +IncrCount;
		String newUsedCount =  enCryptUsed(new Long(newCount).toString());
		try
		{
			ps = conn.prepareStatement(this.insertQuery);
			
			ps.setString(1, LicenseType);
			ps.setString(2, SolnName);
			ps.setString(3, Unit);
			ps.setString(4, newUsedCount);
			ps.setLong(5, newCount);
			java.util.Date dt = new java.util.Date();
			Timestamp currentTime = new Timestamp(dt.getTime());
			ps.setTimestamp(6, currentTime);
			// For a new row, the creation and update timestamps are the same instant.
			ps.setTimestamp(7, currentTime);
			// Savepoint to roll back to if the insert fails
			safePoint = conn.setSavepoint();
	        ps.executeUpdate();
	        conn.commit();
		}
		catch (SQLException sqlException)
		{
        	// A unique-key violation means a row for this solution and unit now exists even though
        	// the earlier select found none. That case is recovered by re-reading the row and
        	// updating it. Other SQL errors are classified as in nodeEntered.
        	if (com.hp.ov.activator.util.DBUtils.isUniqueConstraintViolation(sqlException))
            {
        		// Someone has inserted the same record which we attempted to insert(no violation for other constraints but unique key)
        		PreparedStatement selectPS = null;
        		try
        		{
        			// Rolling back to the savepoint clears the failed insert before the same
        			// connection runs the select and the update.
        			conn.rollback(safePoint);
	    						// just pass in the values we wanted to insert to this select
        			selectPS = conn.prepareStatement(this.selectQuery);
        			selectPS.setString(1, SolnName);
        			selectPS.setString(2, Unit);
        			ResultSet rs = selectPS.executeQuery();
        			if (rs.next())
        			{
        					 String licenseType = rs.getString("LICENSE_TYPE");
    			         	// Applies the same license-type check as nodeEntered to the row that
    			         	// won the insert.
    			         	if(!licenseType.equals(LicenseType)){
    			         		throw new WFException(MessageFormat.format(MsgHandler.getString("2873",
    			         		   "Solution name {0} and Unit {1} already associated with License Type {2}"), SolnName, Unit, licenseType));
    			         	}
    		         	// updateLicense commits on its own. Any WFException it throws passes
    		         	// straight out, since this handler catches only SQLException.
    		         	updateLicense(conn, rs.getLong("USED_COUNT"));
        			}
        			else
        			{
        				// We got a constraint error on the insert, but no row, this is weird!!
                        throw new WFException(MessageFormat.format(MsgHandler.getString("2877", "Insert failed and also the update failed as the data does not exists in DB"), LicenseType));    				
        			}
        		}
        		catch (SQLException sqlException2nd)
        		{
				// Got a error on the select query
				if (DBUtils.isDBConnectionFailure(sqlException2nd))
				{
					// DB down
		        	String msg = MessageFormat.format(MsgHandler.getString("2874","Lost connection to DB while selecting LicenseInfo for Unit {0} : {1}"), Unit,sqlException2nd.getMessage());
					throw new WFRetryException(msg);
				}
				else
				{
					// Application level problem
					String msg = MessageFormat.format(MsgHandler.getString("2878","Got SQLException while selecting for insert LicenseInfo for Unit {0} : {1}"), Unit,sqlException2nd.getMessage());
					throw new WFDBException(msg);
				}
        		}
        		finally
        		{
        			try
        			{
        				if (selectPS != null)
        				{
        					selectPS.close();
        				}
        			}
        			catch (SQLException ignore) {}
        		}
            }
    		else if (DBUtils.isDBConnectionFailure(sqlException))
			{
				// DB down
	        	String msg = MessageFormat.format(MsgHandler.getString("2879","Lost connection to DB while inserting LicenseInfo for Unit {0} : {1}"), Unit,sqlException.getMessage());
				throw new WFRetryException(msg);
			}
			else
			{
				// Application level problem
				String msg = MessageFormat.format(MsgHandler.getString("2880","Got SQLException while inserting LicenseInfo for Unit {0} : {1}"), Unit,sqlException.getMessage());
				throw new WFDBException(msg);
			}
		}
		finally
		{
			try
			{
				if (ps != null)
				{
					ps.close();
				}
			}
			catch (SQLException ignore) {}
		}
	}
	/*
	 * Get connection from DBUtils
	 */
	private Connection getDBConnection() throws WFException
	{
		Connection conn = null;
		try
		{
			conn = DBUtils.getSystemDBConnection(false);
		}
		catch (WFConnectivityException e)
		{
        	// Failing to obtain a connection is reported as retryable, the same as losing one
        	// during a query.
        	String msg = MessageFormat.format(MsgHandler.getString("2881","Could not get connection from database: {0}"), "DbUtils");
			throw new WFRetryException(msg);
		}
		return conn;
	}
	
	/**
	 * Encrypt the used count string.
	 */
	private String enCryptUsed(String usedString) throws WFException
	{
	    String encryptedUsed = null;

	    try
	    {
	    	// On failure the error is logged at info level and rethrown as a plain WFException,
	    	// not as a retry or database exception.
	    	encryptedUsed = EncryptDecrypt.encrypt(usedString);
	    }
	    catch (EncryptDecryptException e)
        {
        	String msg = MessageFormat.format(MsgHandler.getString("2288", "Text {0} encryption failed : {1}"),usedString, e.getMessage());
        	context.logInfo(msg);
        	throw new WFException(msg);
        }
        return encryptedUsed;
    }

}
