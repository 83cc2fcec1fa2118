package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

/**
 *
 * Helper class used to act as persistence 
 * object to save and retrieve child packet response in database.
 *
 */
public class ChildCasePacketDAO 
{
  /**
   * Supplied by the caller. This class never commits or closes it.
   */
  private Connection con = null;

  private final String tableName = "CHILD_RESPONSE"; //$NON-NLS-1$
  private final String queryFields = "SELECT CHILD_JOB_ID, RESPONSE FROM " + tableName + " WHERE CHILD_JOB_ID IN "; //$NON-NLS-1$ //$NON-NLS-2$
  private final String deleteString = "DELETE FROM " + tableName + " WHERE CHILD_JOB_ID = ?"; //$NON-NLS-1$ //$NON-NLS-2$

  
  /**
   * Constructor with the Connection.
   * 
   * @param con Connection
   */
  public ChildCasePacketDAO(Connection con)
  {
    this.con = con;
  }
  
  /**
   * Inserts the tuple with the values into this table.
   * 
   * @param jobId job id to save
   * @param childResponse response to save
   * 
   * @throws SQLException
   */
  public void insert(long jobId, HashMap<String, Object> childResponse)
	throws SQLException
  {
	// A duplicate insert does nothing, so an existing response is never overwritten and each job
	// id keeps at most one row.
	if(isJobPresent(jobId))
		return;

    // VALUES(?,?) relies on the table's column order: job id first, then the response.
    String psString = "INSERT INTO " + tableName //$NON-NLS-1$
    					+ " VALUES(?,?)"; //$NON-NLS-1$
    
    PreparedStatement ps = null;

    try 
    {
      ps = con.prepareStatement(psString);

      ps.setLong(1, jobId);

      // The response map is stored as a serialized object stream and read back with
      // DBUtils.getObjectFromBinaryStream.
      DBUtils.setObjectStream(2, ps, childResponse);
      
      ps.executeUpdate();
    }
    finally
    {
      if (ps != null)
        ps.close();
    }
  }
    
  /**
   * Checks to see if the jobId number is in the table.
   */
  public boolean isJobPresent(long jobId)
  	throws SQLException
  {	
    String psString =
      "SELECT COUNT(*) FROM " + tableName + " WHERE CHILD_JOB_ID = ?";  //$NON-NLS-1$//$NON-NLS-2$;
      
    PreparedStatement ps = null;
    ResultSet rs = null;

    try
    {
      ps = con.prepareStatement(psString);

      ps.setLong(1, jobId);
      
      rs = ps.executeQuery();
      
      // COUNT(*) always returns exactly one row, so next() needs no check.
      rs.next();
      
      if (rs.getInt(1) == 0)
        return false;
      else
        return true;
    }
    finally
    {
      if (ps != null)
        ps.close();
      if (rs != null)
        rs.close();
    }
  }
  
  
  /**
   * Deletes the tuple corresponding to the specified jobId from the database.
   */
  public void delete(long jobId)
	throws SQLException
  {
    PreparedStatement ps = null;

    try
    {
      ps = con.prepareStatement(deleteString);

      ps.setLong(1, jobId);

      ps.executeUpdate();
    }
    finally
    {
      if (ps != null)
        ps.close();
    }
  }
    
  /**
   * Queries the DB for the responses of the jobIds specified and returns
   * them in a HashMap.
   * 
   * @param jobIds job IDs to query
   * 
   * @return HashMap of responses keyed on job ID
   * 
   * @throws SQLException
   */
  @SuppressWarnings("unchecked")
  public HashMap<Long, HashMap<String, Object>> query(Vector<Long> jobIds)
  	throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    String jobIdString = "("; //$NON-NLS-1$
    
    HashMap<Long, HashMap<String, Object>> responses = new HashMap<Long, HashMap<String, Object>>();

    if (jobIds.isEmpty())
      return responses;

    try
    {
      // Builds the IN list. For example, ids 4, 7 and 9 become "(4,7,9)".
      for (int i=0; i<jobIds.size(); i++)
      {
        if (i==0)
        {
          jobIdString += jobIds.get(i);
        }
        else
        {
          jobIdString += "," + jobIds.get(i); //$NON-NLS-1$
        }
      }
      
      jobIdString += ")"; //$NON-NLS-1$

      String queryString = queryFields + jobIdString;
      
      ps = con.prepareStatement(queryString);
      rs = ps.executeQuery();
      
      while (rs.next())
      {
		// Job ids that have no row are simply absent from the returned map.
		responses.put(new Long(rs.getLong(1)), (HashMap<String, Object>) DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(2)));
      }
    }
    finally
    {
      if (ps != null)
        ps.close();
      if (rs != null)
        rs.close();
    }
	
    return responses;
  }

  /**
   * Queries the DB for the response of the job ID specified and returns
   * it in a HashMap.
   * 
   * @param instanceId job ID to query
   * 
   * @return HashMap holding the stored response
   * 
   * @throws SQLException
   */
  @SuppressWarnings("unchecked")
  public HashMap<String, Object> query(Long instanceId)
  	throws SQLException
  {
    PreparedStatement ps = null;
    HashMap<String, Object> responses = new HashMap<String, Object>();

    try
    {
      // All matching rows are merged into one map. Because insert allows one row per job id, this
      // is that job's response, or an empty map when there is no row.
      String queryString = queryFields + "(" + instanceId + ")"; 
      
      ps = con.prepareStatement(queryString);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
    		responses.putAll((HashMap<String, Object>) DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(2)));
      }
      
      System.out.println("Size in db layer " + responses.size());
      
    }
    finally
    {
      if (ps != null)
        ps.close();
    }
	
    return responses;
  }
  
}
