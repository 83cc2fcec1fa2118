/*
 * Holds one row of the diagram table and maps it to and from JDBC statements. The text setters
 * trim values and store blank ones as null, and parseResult reuses them when it builds instances
 * from a result set. store draws a new id from the diagram_seq sequence and stamps the deployment
 * time before inserting. update restamps that time and rewrites every column for the existing id,
 * and delete removes the row by id. The three finders share parseResult and return null rather
 * than an empty result.
 */
package com.hp.ov.activator.xmaps.db;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.db.DbConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class represents a diagram (an entity of the diagram table)
 **/
public class Diagram
  implements DbConstants
{
  // -- Members
  // Selects between the two forms of the insert and update statements, which are the same.
  private static final boolean MSQL = false;
  /**
   * Null until store assigns a sequence value or parseResult reads one; only those paths can set
   * it, since its setter is private.
   */
  private         String diagramId    = null;
  private         String name         ;
  private         String solution     ;
  /**
   * Stored in the enable column as the string "1" or "0" and read back with getBoolean.
   */
  private         boolean enabled;
  private         String description  ;
  private         String definition   ;
  /**
   * Integer.MIN_VALUE is written as SQL NULL. A NULL read from the database leaves this at 0, so a
   * later update writes 0.
   */
  private         int    checksum     = 0;
  /**
   * Set to the current time by store and update; callers can only read it.
   */
  private         Date   deploymentTime;
  private         String fileName;
  private         Date   fileTimeStamp;
  private         String fileHostName;

  /**
   * Creates a new <code>Diagram</code> object
   */
  public Diagram()
  {
    this.deploymentTime = null;
    this.description    = null;
    // New diagrams start enabled; checksum keeps its 0 initializer and the other fields start
    // null.
    this.enabled        = true;
    this.fileHostName   = null;
    this.fileName       = null;
    this.fileTimeStamp  = null;
    this.name           = null;
    this.solution       = null;
    this.definition = null;
  }

  // -- Private methods

    /**
     * set a new Diagram Identifier on this Diagram instance.
     * A null or blank value is stored as null.
     *
     * @param id the new Diagram Id to set
     */
  private void setDiagramId(String id)
  {
    this.diagramId = ((id == null) || (id.trim().isEmpty()))? null:id.trim();
  }

  /**
   * Null for a diagram that was neither stored nor loaded.
   */
  public String getDiagramId()
  {
    return(this.diagramId);
  }
  /**
   * 
   * @return the current object short name
   */
  public String getName()
  {
    return(this.name);
  }

  /**
   * set a new short name on this object instance.
   * A null or blank value is stored as null.
   * @param name the new name to set
   */
  public void setName(String name)
  {
    this.name = ((name == null) || (name.trim().isEmpty()))? null:name.trim();
  }

  public String getSolution()
  {
    return(this.solution);
  }

  public void setSolution(String solution)
  {
    this.solution = ((solution == null) || (solution.trim().isEmpty()))? null:solution.trim();
  }
  
  public boolean isEnabled()
  {
    return(this.enabled);
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public String getDescription()
  {
    return(this.description);
  }

  public void setDescription(String description)
  {
    this.description = ((description == null) || (description.trim().isEmpty()))? null:description.trim();
  }
  
  public String getDefinition()
  {
    return(this.definition);
  }

  public void setDefinition(String definition)
  {
    this.definition = ((definition == null) || (definition.trim().isEmpty()))? null:definition.trim();
  }
  
  public int getChecksum()
  {
    return(this.checksum);
  }

  public void setChecksum(int checksum)
  {
    this.checksum = checksum;
  }

  public Date getDeploymentTime()
  {
      return(this.deploymentTime);
  }

  private void setDeploymentTime(Date deployment)
  {
    this.deploymentTime = deployment;
  }

  public String getFileName()
  {
    return(this.fileName);
  }

  public void setFileName(String name)
  {
    this.fileName = ((name == null) || (name.trim().isEmpty()))? null:name.trim();
  }
  
  public Date getFileTimeStamp()
  {
      return(this.fileTimeStamp);
  }

  public void setFileTimeStamp(Date fileTimeStamp)
  {
    this.fileTimeStamp = fileTimeStamp;
  }

  public String getFileHostName()
  {
    return(this.fileHostName);
  }
  
  public void setFileHostName(String name)
  {
    this.fileHostName = ((name == null) || (name.trim().isEmpty()))? null:name.trim();
  }
  
   /**
    * Fetches the next diagram_seq value as a string, using the dual-table form on Oracle and a
    * nextval function call for every other vendor. Any SQLException is printed and yields null,
    * which store then rejects as a missing id.
    */
   private String nextSequence (Connection connection)
   {
     PreparedStatement ps = null;
     ResultSet         rs = null;
     String            sequence = null;

     try
     {
           String sql  =
                        (     DBVendor.getVendor() == Vendor.Oracle )
                           ? "select diagram_seq.nextval from dual"
                           : "select nextval('diagram_seq')"
                        ;

           ps = connection.prepareStatement (sql);
           rs = ps.executeQuery ();
           if ( ( rs != null )
             && ( rs.next () )
              )
           {
             sequence = rs.getString (1);
           }
     }
     catch (SQLException sqle)
     {
        sqle.printStackTrace();
     }
     finally
     {
           if ( rs != null )
           {
             try
             {
               rs.close ();
             }
             catch (SQLException sqle)
             {
                   sqle.printStackTrace();
             }
           }

           if ( ps != null )
           {
             try
             {
               ps.close ();
             }
             catch (SQLException sqle)
             {
               sqle.printStackTrace ();
             }
           }
     }

     return(sequence);
   }
  
  /**
   * insert a Diagram instance into database
   * 
   * @param connection, connection to the database
   **/
  public void store(Connection connection)
    throws SQLException 
  {
    // index advances once per bound value, so every branch below must set exactly one parameter to
    // keep the 11 values aligned with the column list.
    PreparedStatement ps = null;
    int               index = 1;
    
    // Fill-in/reset some default values
    this.diagramId      = nextSequence(connection);
    // The id assigned just above replaces any earlier one, so storing the same instance twice
    // inserts two rows. It is drawn before the name check, so a diagram without a name still uses
    // up a sequence value.
    this.deploymentTime = new Date(System.currentTimeMillis());

    // Check mandatory values
    if( (this.diagramId == null) || (this.diagramId.trim().isEmpty()))
    {
      // Reached when nextSequence failed or returned no row.
      throw (new SQLException (MsgHandler.getString("4343","Diagram id is required")));
    }

    if( (this.name == null) || (this.name.trim().isEmpty()))
    {
      throw (new SQLException (MsgHandler.getString("4344","Diagram name is required")));
    }

    try 
    {
      ps = connection.prepareStatement((MSQL) 
                                         ? "insert into diagram"
                                           + " (diagramid, "
                                               + "name, "
                                               + "enable, "
                                               + "solution, "
                                               + "description, "
                                               + "definition, "
                                               + "checksum, "
                                               + "deploymenttime, "
                                               + "filename, "
                                               + "filetimestamp, "
                                               + "filehostname) "
                                       + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
    
                                         : "insert into diagram"
                                           + " (diagramid, "
                                               + "name, "
                                               + "enable, "
                                               + "solution, "
                                               + "description, "
                                               + "definition, "
                                               + "checksum, "
                                               + "deploymenttime, "
                                               + "filename, "
                                               + "filetimestamp, "
                                               + "filehostname) "
                                       + "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                                       );

      
      ps.setString (index++, this.diagramId);
      ps.setString (index++, this.name);
      // Written as "1" or "0" text, which parseResult reads back with getBoolean.
      ps.setString (index++, this.enabled ? "1":"0");
      if (this.solution == null)
      {
        ps.setNull (index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.solution);
      }
      if (this.description == null)
      {
        ps.setNull (index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.description);
      }
      if (this.definition == null)
      {
        ps.setNull(index++, Types.VARBINARY);
      }
      else
      {
        // getBytes uses the platform default charset, the same one parseResult decodes with, so
        // the text only round-trips between JVMs that share that charset.
        byte[] definitionStream = this.definition.getBytes();
        DBUtils.setByteArrayStream (index++, ps, definitionStream);
      }
      // Integer.MIN_VALUE marks an unknown checksum and is stored as NULL.
      if( this.getChecksum() == Integer.MIN_VALUE)
      {
        ps.setNull(index++, java.sql.Types.INTEGER);
      }
      else
      {
        ps.setInt(index++, this.checksum);
      }
      // Never null here, because the time was set at the top of this method.
      ps.setTimestamp(index++, new Timestamp(this.deploymentTime.getTime()));
      if (this.fileName == null)
      {
        ps.setNull(index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.fileName);
      }
      if (this.fileTimeStamp == null)
      {
          ps.setNull(index++, Types.TIMESTAMP);
      }
      else
      {
        ps.setTimestamp(index++, new Timestamp(this.fileTimeStamp.getTime()));
      }
      if (this.fileHostName == null)
      {
        ps.setNull(index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.fileHostName);
      }

      ps.executeUpdate ();
   }
   finally 
   {
     if( ps != null)
     {
       try
       {
         ps.close ();
       }
       catch (SQLException sqle)
       {
         sqle.printStackTrace();
       }
     }
   }
  }

  /**
   * update a Diagram instance into database
   * 
   * @param connection, connection to the database
   **/
  public void update(Connection connection)
    throws SQLException 
  {
    PreparedStatement ps = null;
    // The ten column values are bound first and the id last, as the eleventh parameter, for the
    // where clause.
    int               index = 1;

    // Reset some default values
    this.deploymentTime = new Date(System.currentTimeMillis());

    // Check mandatory values
    if( (this.diagramId == null) || (this.diagramId.trim().isEmpty()))
    {
      // Only a diagram that was stored or loaded has an id, so a new instance must go through
      // store first.
      throw (new SQLException (MsgHandler.getString("4343","Diagram id is required")));
    }

    if( (this.name == null) || (this.name.trim().isEmpty()))
    {
      throw (new SQLException (MsgHandler.getString("4344","Diagram name is required")));
    }

    try 
    {
      ps = connection.prepareStatement((MSQL) 
                                         ? "update diagram set name=?, "
                                               + "enable=?, "
                                               + "solution=?, "
                                               + "description=?, "
                                               + "definition=?, "
                                               + "checksum=?, "
                                               + "deploymenttime=?, "
                                               + "filename=?, "
                                               + "filetimestamp=?, "
                                               + "filehostname=? "
                                           + "where diagramid=?"
                                         : "update diagram set name=?, "
                                               + "enable=?, "
                                               + "solution=?, "
                                               + "description=?, "
                                               + "definition=?, "
                                               + "checksum=?, "
                                               + "deploymenttime=?, "
                                               + "filename=?, "
                                               + "filetimestamp=?, "
                                               + "filehostname=? "
                                           + "where diagramid=?"
                                       );

      
      ps.setString (index++, this.name);
      ps.setString (index++, this.enabled ? "1":"0");
      if (this.solution == null)
      {
        ps.setNull (index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.solution);
      }
      if (this.description == null)
      {
        ps.setNull (index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.description);
      }
      if (this.definition == null)
      {
        ps.setNull(index++, Types.VARBINARY);
      }
      else
      {
        byte[] definitionStream = this.definition.getBytes();
        DBUtils.setByteArrayStream (index++, ps, definitionStream);
      }
      if( this.getChecksum() == Integer.MIN_VALUE)
      {
        ps.setNull(index++, java.sql.Types.INTEGER);
      }
      else
      {
        ps.setInt(index++, this.checksum);
      }
      ps.setTimestamp(index++, new Timestamp(this.deploymentTime.getTime()));
      if (this.fileName == null)
      {
        ps.setNull(index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.fileName);
      }
      if (this.fileTimeStamp == null)
      {
          ps.setNull(index++, Types.TIMESTAMP);
      }
      else
      {
        ps.setTimestamp(index++, new Timestamp(this.fileTimeStamp.getTime()));
      }
      if (this.fileHostName == null)
      {
        ps.setNull(index++, Types.VARCHAR);
      }
      else
      {
        ps.setString (index++, this.fileHostName);
      }
      ps.setString(index++, this.diagramId);
      
      // The count of changed rows is not checked, so an id with no matching row updates nothing
      // and raises no error.
      ps.executeUpdate ();
   }
   finally 
   {
     if( ps != null)
     {
       try
       {
         ps.close ();
       }
       catch (SQLException sqle)
       {
         sqle.printStackTrace();
       }
     }
   }
  }

  public void delete(Connection connection)
    throws SQLException 
  {
      
    PreparedStatement ps = null;

    try 
    {
      // Deletes by the current id without checking it first; an instance without an id passes null
      // as the parameter, and the count of deleted rows is not checked.
      ps = connection.prepareStatement ("delete from diagram where diagramid=?");
      ps.setString(1, this.diagramId);
      ps.executeUpdate();
    }
    finally 
    {
      if( ps != null)
      {
        try
        {
          ps.close ();
        }
        catch (SQLException sqle)
        {
          sqle.printStackTrace();
        }
      }
    }
  }

  // -- Static methods
  public static Diagram[] findAll (Connection connection)
    throws SQLException
  {
    // Returns every diagram sorted by solution, then name, or null when the table is empty.
    Diagram[]          configs = null;
    PreparedStatement  ps      = null;
    ResultSet          rs      = null;

    try
    {
      ps = connection.prepareStatement ("select * from diagram order by solution, name");
      rs = ps.executeQuery ();

      configs = parseResult (rs);
    }
    finally
    {
      if( rs != null)
      {
        try
        {
          rs.close ();
        }
        catch (SQLException sqle)
        {
          sqle.printStackTrace();
        }
      }

      if( ps != null)
      {
        try
        {
          ps.close ();
        }
        catch (SQLException sqle)
        {
          sqle.printStackTrace();
        }
      }
    }

    return( ((configs == null) || (configs.length == 0))
              ? null
              : configs
          );
  }

  /**
   * Throws for a blank id before touching the database; otherwise returns the first matching row,
   * or null.
   */
  public static Diagram findByDiagramId (Connection connection, String  id)
    throws SQLException
  {
    Diagram[]          configs = null;
    PreparedStatement  ps      = null;
    ResultSet          rs      = null;
    int                index   = 1;

    if ((id == null) || (id.trim().isEmpty()))
    {
      throw (new SQLException (MsgHandler.getString("4345","Diagram id is required when looking for a diagram through its identifier")));
    }

    try
    {
      ps = connection.prepareStatement ("select * from diagram where diagramid=? order by solution, name");
      // The id is bound as given, without the trim used in the check above.
      ps.setString(index++, id);
      
      rs = ps.executeQuery ();

      configs = parseResult (rs);
    }
    finally
    {
      if( rs != null)
      {
        try
        {
          rs.close ();
        }
        catch (SQLException sqle)
        {
          sqle.printStackTrace();
        }
      }

      if( ps != null)
      {
        try
        {
          ps.close ();
        }
        catch (SQLException sqle)
        {
          sqle.printStackTrace();
        }
      }
    }

    return(
            ( configs == null ) || ( configs.length == 0 )
           ? null
           : configs [0]
         );
  }

  /**
   * Here id is the diagram name, bound untrimmed. A null solution matches rows whose solution is
   * NULL.
   */
  public static Diagram findByNameSolution(Connection connection, String id, String solution)
    throws SQLException
  {
    // A null solution needs "is null" because "solution = NULL" matches no row in SQL. For
    // example, a null solution gives "... where name=? and solution is null order by solution,
    // name" with one parameter instead of two.
    String             sql     = ("select * from diagram where name=? and solution" +
                                  ((solution == null)? " is null":"=?") +
                                  " order by " +
                                  "solution" +
                                  ", " +
                                  "name");
                                            
    Diagram[]          configs = null;
    PreparedStatement  ps      = null;
    ResultSet          rs      = null;
    int                index   = 1;

    // Check parameters
    if ((id == null) || (id.trim().isEmpty()))
    {
      throw (new SQLException (MsgHandler.getString("4346","Name is required when looking for a diagram through its name and solution")));
    }

    try
    {
      ps = connection.prepareStatement (sql);
      
      // Set values
      ps.setString(index++, id);
      // Bound only when the where clause holds its placeholder, keeping the parameter count in
      // step with the SQL.
      if(solution != null) ps.setString(index++, solution);

      rs = ps.executeQuery ();

      configs = parseResult (rs);
    }
    finally
    {
      if( rs != null)
      {
        try
        {
          rs.close ();
        }
        catch (SQLException sqle)
        {
          sqle.printStackTrace();
        }
      }

      if( ps != null)
      {
        try
        {
          ps.close ();
        }
        catch (SQLException sqle)
        {
          sqle.printStackTrace();
        }
      }
    }

    return(
            ( configs == null ) || ( configs.length == 0 )
           ? null
           : configs [0]
         );
  }

  // -- Private methods
  private static Diagram[] parseResult(ResultSet rs)
    throws SQLException
  {
    // Builds one Diagram per row through the same setters, so text columns are trimmed and blank
    // ones become null. Returns null both for a null result set and for zero rows.
    Diagram[]    result = null;
    Diagram      e;
    List         list = null;
    Timestamp    ts;

    if (rs != null)
    {
      list = new ArrayList();
      while( rs.next())
      {
       e = new Diagram();
       e.setDiagramId (rs.getString("diagramid"));
       // Read as a string so that a NULL column can be told apart; the checksum then keeps its 0
       // default rather than Integer.MIN_VALUE.
       String val = rs.getString("checksum");
       if(val != null)
       {
         e.setChecksum(Integer.parseInt(val));
       }
       e.setDescription (rs.getString("description"));

       ts = rs.getTimestamp("deploymenttime");
       // Timestamps are copied into java.util.Date values, and a NULL column gives null.
       e.setDeploymentTime (((ts == null)? null:new Date(ts.getTime())));
 
       e.setFileHostName (rs.getString("filehostname"));
       e.setFileName (rs.getString("filename"));

       ts = rs.getTimestamp("filetimestamp");
       e.setFileTimeStamp (((ts == null)? null:new Date(ts.getTime())));
      
       e.setEnabled(rs.getBoolean("enable"));
       e.setName (rs.getString("name"));
       e.setSolution (rs.getString("solution"));

       // An empty or absent definition becomes null, the same value for which store writes a NULL
       // column.
       byte[] definitionStream = DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream("definition"));
       if( (definitionStream != null)
         && (definitionStream.length != 0)
         )
       {
         // Decoded with the platform default charset, as store encoded it; setDefinition then
         // trims the text.
         e.setDefinition (new String(definitionStream));
       }
       else
       {
         e.setDefinition (null);
       }

       list.add(e);
      }
    }

    if ((list != null) && (!list.isEmpty()) )
    {
      result = (Diagram[])list.toArray (new Diagram[0]);
    }

    return(result);
  }

  public String toString() 
  {
    // The definition text is left out of this string.
    return("[Diagram={id=" + this.diagramId
            + ", solution=" + this.solution
            + ", name=" + this.name
            + ", description=" + this.description
            + ", enable=" + this.enabled
            + ", checksum=" + this.checksum
            + ", deployment_time=" + this.deploymentTime
            + ", file_name=" + this.fileName
            + ", file_host_name=" + this.fileHostName
            + ", file_time_stamp=" + this.fileTimeStamp
            + "}]");
  }

  // Constants
  private static final long  serialVersionUID    = 3292637385510173372L;
}
