/*
 * Maps applications to rows of the application table and their role links to rows of
 * ROLEAPPLICATION, through static JDBC methods that take a Connection supplied by the caller. Each
 * method closes the statements and result sets it opens, but never commits or closes the
 * connection itself. store draws a new id from a sequence before inserting. The finders build
 * their SQL from composeSelect and share execFindBy, which turns each row into an Application and
 * returns null, not an empty array, when no row matches.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Application is a encapsulation of user application. 
 * Applications are assigned to roles.
 */
public class Application implements DbConstants {

	private static final long serialVersionUID = -5506782859783293653L;
	private String name;
	private String description;
	private boolean enable;
	private String applicationId ;

	public Application() 
	{
		// A bean built with no arguments starts enabled, while its id, name and description stay
		// null until set.
		enable = true;    
	}

	/**
	 * @param applicationId Application ID
	 * @param name Name of application
	 * @param description Application description
	 * @param enable The flag if application is enabled
	 */
	public Application ( 
			String  applicationId, 
			String name,
			String description,
			boolean enable)
	{
		this.applicationId = applicationId;
		this.enable = enable;
		this.name = name;
		this.description = description;
	}



	/**
	 * @return the enable
	 */
	public boolean getEnable() {
		return enable;
	}
	/**
	 * @param enable the enable to set
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	/**
	 * @return The ID of the application
	 */
	public String getApplicationId() {
		return applicationId;
	}
	/**
	 * @param applicationId The ID of the application
	 */
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The insert never uses an id already set on the bean when the sequence returns a row, because
	 * that value replaces it. Only if the sequence query returns no row is the existing id,
	 * possibly null, written instead.
	 */
	public void store(Connection con) throws SQLException
	{
		PreparedStatement srtmt = null;
		try
		{
			ResultSet rs = null;
			try
			{
				//   Retrieve next applicationId
				if (DBVendor.getVendor() == Vendor.Oracle)
				{
					srtmt = con.prepareStatement("select application_applicationid_seq.nextval from dual");
				}
				else
				{
					srtmt = con.prepareStatement("select nextval('application_applicationid_seq')");
				}

				rs = srtmt.executeQuery();
				if (rs.next())
					setApplicationId(""+rs.getInt(1));
			}
			finally
			{
				// The sequence statement must be closed here, before srtmt is reassigned to the
				// insert statement; the outer finally only closes whichever statement the variable
				// holds last.
				if (rs != null)
					rs.close();
				if (srtmt != null)
					srtmt.close();
			}


			srtmt = con.prepareStatement(
					"insert into application ( APPLICATIONID ,name, Description , Enable  ) values (?, ?, ?, ?)");


			if (getApplicationId() == null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,getApplicationId());


			if (getName() == null)
				srtmt.setNull(2,Types.VARCHAR);
			else
				srtmt.setString(2,getName());


			if (getDescription() == null)
				srtmt.setNull(3,Types.VARCHAR);
			else
				srtmt.setString(3,getDescription());


			// The flag is stored as the string "1" or "0". execFindBy reads it back with
			// getBoolean, so "1" becomes true and "0" becomes false.
			srtmt.setString(4, getEnable()?"1":"0");

			srtmt.executeUpdate();

		}
		finally{
			if ( srtmt != null){
				srtmt.close();
			}

		}

	}

	/**
	 * Deletes by name rather than by id. It returns true when exactly one row goes, false when
	 * none matched, and throws when several rows shared the name. In that last case the delete has
	 * already run on the connection. Rows in ROLEAPPLICATION are not touched here.
	 */
	public static boolean delete(Connection con,
			String applicationName) throws SQLException{
		PreparedStatement srtmt = null;
		boolean deleted = false;
		try
		{
			srtmt = con.prepareStatement("delete from application where name=? ");


			srtmt.setString(1, applicationName);
			int nbrUpdated = srtmt.executeUpdate(); 
			if ( nbrUpdated == 1){
				deleted = true;
			}
			else if (nbrUpdated != 0){
				throw new SQLException("Unable to delete application");
			}

		}
		finally{
			if ( srtmt != null)
				srtmt.close();

		}
		return   deleted;

	}


	public static Application findByName(Connection con, String applicationName) throws SQLException
	{
		PreparedStatement srtmt = null;
		try
		{

			StringBuffer sb = new StringBuffer();
			sb.append(	composeSelect());
			sb.append(" where ");
			sb.append("application.name=?");

			srtmt = con.prepareStatement(sb.toString());
			// A null name binds SQL NULL, and "name = NULL" matches no row, so the method then
			// returns null.
			if (applicationName==null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,applicationName);


			// If several rows share the name, only the first one returned by the database is used.
			Application[] all = execFindBy(srtmt);
			if (all != null)
				return all[0];

		}
		finally{
			if ( srtmt != null)
				srtmt.close();

		}
		return  null;
	}




	//Assign an application to a role
	public static boolean assignToRole(Connection con,
			String  applicationName, 
			String roleName) throws SQLException
	{
		PreparedStatement srtmt = null;


		try
		{

			StringBuffer sb = new StringBuffer();

			// Both ids are looked up by scalar subqueries inside the insert, so the caller passes
			// only names. An unknown name makes its subquery yield NULL; the outcome then depends
			// on the table's constraints.
			sb.append(	"INSERT INTO ROLEAPPLICATION (ApplicationId, RoleId) VALUES ("); 
			sb.append( "(SELECT applicationid FROM application WHERE name=?) ,");
			sb.append( "(SELECT RoleId FROM ROLEINFO WHERE Name=?) )");


			srtmt = con.prepareStatement(sb.toString());

			if (applicationName == null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,applicationName);

			if (roleName== null)
				srtmt.setNull(2,Types.VARCHAR);
			else
				srtmt.setString(2,roleName);

			srtmt.executeUpdate();
			// True is returned whenever no exception occurs, so it does not signal whether the
			// link was new.
			return true;
		}

		finally{
			if ( srtmt != null){
				srtmt.close();
			}
		}


	}

	//Remove an application from a role
	public static boolean excludeOfRole(Connection con,
			String  applicationName, 
			String roleName) throws SQLException
	{
		PreparedStatement srtmt = null;


		try
		{

			StringBuffer sb = new StringBuffer();

			// Removes the single link between the named application and the named role. The update
			// count is ignored, so true comes back even when no such link existed.
			sb.append(	"DELETE FROM ROLEAPPLICATION WHERE ROLEAPPLICATION.ApplicationId="); 
			sb.append( "(SELECT applicationid FROM application WHERE name=?) ");
			sb.append(	"AND ROLEAPPLICATION.RoleId=(SELECT ROLEINFO.RoleId FROM ROLEINFO "); 
			sb.append( "WHERE ROLEINFO.Name=? )    "); 



			srtmt = con.prepareStatement(sb.toString());

			if (applicationName == null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,applicationName);

			if (roleName== null)
				srtmt.setNull(2,Types.VARCHAR);
			else
				srtmt.setString(2,roleName);


			srtmt.executeUpdate();
			return true;
		}

		finally{
			if ( srtmt != null){
				srtmt.close();
			}
		}


	}
	//Remove an application from all roles
	public static boolean excludeOfAllRoles(Connection con,
			String  applicationName) throws SQLException
	{
		PreparedStatement srtmt = null;


		try
		{

			StringBuffer sb = new StringBuffer();

			// Removes every role link of the named application in one statement. This is not
			// limited to one role as excludeOfRole is.
			sb.append(	"DELETE FROM ROLEAPPLICATION WHERE ROLEAPPLICATION.ApplicationId="); 
			sb.append( " (SELECT ApplicationId FROM application WHERE Name=?) "); 
			srtmt = con.prepareStatement(sb.toString());

			if (applicationName == null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,applicationName);


			srtmt.executeUpdate();
			return true;
		}

		finally{
			if ( srtmt != null){
				srtmt.close();
			}
		}


	}
	/**
	 * Rows are matched on oldName, so app may carry a new name; every row with oldName is
	 * rewritten. The applicationId is never changed, and a missing row is not reported.
	 */
	public static void update(Connection con, Application app, String oldName) throws SQLException
	{
		PreparedStatement srtmt = null;
		try
		{

			srtmt = con.prepareStatement("update application set name=? , description=? , enable=? where name=? ");

			if (app.getName() == null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,app.getName());

			if (app.getDescription() == null)
				srtmt.setNull(2,Types.VARCHAR);
			else
				srtmt.setString(2,app.getDescription());

			srtmt.setString(3, app.getEnable()?"1":"0");

			if (oldName==null)
				srtmt.setNull(4,Types.VARCHAR);
			else
				srtmt.setString(4,oldName);


			srtmt.executeUpdate();
		}
		finally{
			if ( srtmt != null)
				srtmt.close();

		}

	}
	/**
	 * Returns all applications sorted by name, or null when the table is empty.
	 */
	public static Application[] findAll(Connection con) throws SQLException{

		Application[] app = null;
		PreparedStatement srtmt = null;
		StringBuffer sb = null;
		try
		{


			sb = new StringBuffer();
			sb.append(	composeSelect());
			sb.append(" order by application.name");

			srtmt = con.prepareStatement(sb.toString());


			app = execFindBy(srtmt);


		}
		finally{
			if (srtmt != null)
				srtmt.close();
		}


		return app;





	}

	/**
	 * Joins application to ROLEAPPLICATION by id and ROLEAPPLICATION to ROLEINFO by role id,
	 * keeping rows for the named role only.
	 */
	public static Application[] findByRole(Connection con, String roleName) throws SQLException
	{
		PreparedStatement srtmt = null;


		Application[] app = null;
		try
		{


			StringBuffer sb = new StringBuffer();
			sb.append(	composeSelect());
			sb.append(" , ROLEINFO,  ROLEAPPLICATION ");
			sb.append(" WHERE ROLEINFO.Name=? ");
			sb.append(" AND ROLEINFO.RoleId=ROLEAPPLICATION.RoleId ");
			sb.append(" AND APPLICATION.ApplicationId=ROLEAPPLICATION.ApplicationId ");
			sb.append(" order by application.name");

			srtmt = con.prepareStatement(sb.toString());

			if (roleName == null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,roleName);

			app = execFindBy(srtmt);

		}
		finally{
			if (srtmt != null)
				srtmt.close();
		}

		return app;

	}
	/**
	 * Follows the user to roles granted, those roles to ROLEAPPLICATION, and then to applications.
	 * The DISTINCT in composeSelectClause matters here. For example, a user holding two roles that
	 * are both linked to application X gets X once rather than twice.
	 */
	public static Application[] findByUser(Connection con, String userName) throws SQLException
	{

		PreparedStatement srtmt = null;

		Application[] app = null;
		try
		{


			StringBuffer sb = new StringBuffer();
			sb.append(	composeSelect());
			sb.append(" , ROLESGRANTED, ROLEINFO, ROLEAPPLICATION, USERINFO ");
			sb.append(" WHERE USERINFO.Name=? ");
			sb.append(" AND USERINFO.USERID = ROLESGRANTED.USERID ");
			sb.append(" AND ROLESGRANTED.RoleId = ROLEINFO.RoleId ");
			sb.append(" AND ROLEINFO.RoleId = ROLEAPPLICATION.RoleId ");
			sb.append(" AND ROLEAPPLICATION.ApplicationId = APPLICATION.ApplicationId ");
			sb.append(" order by application.name");

			srtmt = con.prepareStatement(sb.toString());

			if (userName== null)
				srtmt.setNull(1,Types.VARCHAR);
			else
				srtmt.setString(1,userName);

			app = execFindBy(srtmt);

		}
		finally{
			if (srtmt != null)
				srtmt.close();
		}

		return app;

	}
	/**
	 * Executes the statement but leaves closing it to the caller. Columns are read by their names,
	 * so every query passed in must select applicationid, name, description and enable.
	 */
	private static Application[] execFindBy(PreparedStatement srtmt) throws SQLException
	{
		Application[] app = null;
		ResultSet rs =  null;
		List<Application> apps = null;

		try
		{
			rs = srtmt.executeQuery();

			apps = new ArrayList<Application>();
			while(rs.next())
			{
				String applicationId = rs.getString("applicationid");
				String name = rs.getString("name");
				String description = rs.getString("description");
				boolean enable = rs.getBoolean("enable");

				Application application = new Application(applicationId, name,description, enable);
				apps.add(application);
			}
			
		} 
		finally 
		{
			if (rs != null)
			{
				try 
				{
					// A failure while closing the result set is only printed, so rows already read
					// are still returned.
					rs.close();
				} 
				catch (SQLException e) 
				{
					e.printStackTrace();
				}
			}    	
		}

		// An empty list is turned into null, so callers must check for null rather than for a zero
		// length.
		if (apps != null && !apps.isEmpty())
		{
			app = apps.toArray(new Application[0]);
		}

		return app;
	}

	private static String composeFromClause() 
	{
		return " from application";
	}

	private static String composeSelect()
	{
		return composeSelectClause() + composeFromClause();
	}

	/**
	 * DISTINCT removes duplicate rows that the joins in findByRole and findByUser would otherwise
	 * produce.
	 */
	private static String composeSelectClause() 
	{
		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("distinct ");
		sb.append("application.applicationid, application.name, application.description, application.enable");

		return sb.toString();
	}

	/**
	 * Combines the same four fields that equals compares, so equal beans hash alike. The values
	 * 1231 and 1237 are the ones Boolean.hashCode uses for true and false.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((applicationId == null) ? 0 : applicationId.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + (enable ? 1231 : 1237);
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes, not using instanceof, means an instance of a subclass never equals a
		// plain Application.
		if (getClass() != obj.getClass())
			return false;
		Application other = (Application) obj;
		if (applicationId == null) {
			if (other.applicationId != null)
				return false;
		} else if (!applicationId.equals(other.applicationId))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if (enable != other.enable)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Application [name=" + name + ", description=" + description + ", enable=" + enable + ", applicationId=" + applicationId + "]";
	}

}
