/*
 * Maps rows of the RoleInfo table to objects holding an id, a name and a description. It also runs
 * the SQL that creates, changes, finds and deletes those rows, and the SQL that links a role to
 * users, teams, view trees, operation trees, branch trees, diagram operations and applications.
 * Instance methods store, update and delete act on one object's fields, while static methods take
 * a connection plus names or ids. Every finder builds on _composeSelect and passes its prepared
 * statement to _execFindBy, which turns each row into a new RoleInfo and returns null, not an
 * empty array, when nothing matches. Nothing here commits or rolls back; each method closes only
 * the statements it opens.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Each field maps to one column of the same name; the id is kept as a String even though store
 * fills it from a numeric sequence.
 */
public class RoleInfo implements DbConstants {

	private static final long serialVersionUID = -6342936296839666628L;
	
	/**
	 * Primary key, assigned by store from the sequence or filled by _execFindBy from the first
	 * column.
	 */
	protected String RoleId;
	protected String Name;
	protected String Description;
	
	/**
	 * Leaves all three fields null; the setters or store fill them afterwards.
	 */
	public RoleInfo(){
	}
	
	/**
	 * Takes values in the order id, name, description, the same order _execFindBy reads the
	 * columns.
	 */
	public RoleInfo(String roleId, String name, String description){
		this.RoleId = roleId;
		this.Name = name;
		this.Description = description;
	}
	
	public void setRoleid(String _RoleId) {
		RoleId = _RoleId;
	}

	public String getRoleid() {
		return RoleId;
	}

	public void setName(String _Name) {
		Name = _Name;
	}

	public String getName() {
		return Name;
	}

	public void setDescription(String _Description) {
		Description = _Description;
	}

	public String getDescription() {
		return Description;
	}

	/**
	 * Concatenating with an empty string turns a null RoleId into the text "null" instead of
	 * throwing.
	 */
	public String getPrimaryKey() {
		StringBuffer sb = new StringBuffer();
		sb.append("" + RoleId);
		return sb.toString();
	}

	/**
	 * StringTokenizer treats each character of the delimiter string as a separator, so "12||x"
	 * gives first token "12" and the rest is ignored. An empty string yields no token and leaves
	 * RoleId unchanged, and a null argument makes the tokenizer throw NullPointerException.
	 */
	public void setPrimaryKey(String primary) {
		StringTokenizer st = new StringTokenizer(primary, "||");
		if (st.hasMoreTokens())
			setRoleid(st.nextToken());
	}

	/**
	 * Inserts this role as a new row. validate first rejects a missing name, then a fresh id is
	 * read from RoleInfo_RoleId_seq and written into RoleId, replacing any id already set, and
	 * finally all three fields are inserted. Because the id is assigned before the insert, an
	 * insert that fails leaves the object holding an id that no row uses.
	 */
	public void store(Connection connection) throws SQLException {
		validate (connection);
		PreparedStatement ps = null;
		try {
			{
				ResultSet rs = null;
				try {
					// get a unique Autogen primary key
					if (DBVendor.getVendor() == Vendor.Oracle)
						ps = connection.prepareStatement("select RoleInfo_RoleId_seq.nextval "+ 
										"from dual");	
					else
						ps = connection.prepareStatement("select nextval('RoleInfo_RoleId_seq')");
					
					// If the query returns no row, RoleId keeps its earlier value and the insert
					// goes ahead with it.
					rs = ps.executeQuery();
					// A sequence value of 42, for example, is stored as the string "42".
					if (rs.next())
						setRoleid( "" + rs.getInt(1));
				} finally {
					// Closing the sequence statement here frees the ps variable for the insert
					// statement; the outer finally then closes only that second statement.
					if (rs != null)
						rs.close();
					if (ps != null)
						ps.close();
				}
			}

			// insert data
			ps = connection
					.prepareStatement("insert into RoleInfo ( RoleId , Name , Description  ) values ( ?, ?, ? )");

			// Null fields are bound as SQL NULL of type VARCHAR. After the sequence step RoleId is
			// normally set, so the null branch applies only when the sequence gave no row and no
			// id was set before.
			if (getRoleid() == null)
				ps.setNull(1, Types.VARCHAR);
			else
				ps.setString(1, getRoleid());

			if (getName() == null)
				ps.setNull(2, Types.VARCHAR);
			else
				ps.setString(2, getName());

			if (getDescription() == null)
				ps.setNull(3, Types.VARCHAR);
			else
				ps.setString(3, getDescription());

			ps.executeUpdate();
		} catch (SQLException be) {
			throw be;
		} finally {
			if (ps != null)
				ps.close();
		}
	}

	/**
	 * Rewrites the name and description of the row whose RoleId equals this object's id; the id
	 * column itself is never changed. validate demands a non-empty name, and an update that
	 * matches no row passes silently because the row count is not checked.
	 */
	public void update(Connection connection) throws SQLException {
		validate (connection);
		PreparedStatement ps = null;

		try {
			// update data
			ps = connection
					.prepareStatement("update RoleInfo set  Name=? "
							+ ",  Description=? "
							+ " where  RoleId=? ");

			if (getName() == null)
				ps.setNull(1, Types.VARCHAR);
			else
				ps.setString(1, getName());

			if (getDescription() == null)
				ps.setNull(2, Types.VARCHAR);
			else
				ps.setString(2, getDescription());

			// RoleId picks the row; it is bound with setString directly instead of through the
			// null branch the other two parameters use.
			ps.setString(3, getRoleid());
			ps.executeUpdate();
		} catch (SQLException be) {
			throw be;
		} finally {
			if (ps != null)
				ps.close();
		}
	}

	/**
	 * Deletes the row holding this object's RoleId and throws SQLException, with a message from
	 * MsgHandler, unless exactly one row went away. validate is not called, so the name may be
	 * empty here.
	 */
	public void delete(Connection connection) throws SQLException {

		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement("delete from  RoleInfo "
					+ " where " + " RoleId=? ");
			ps.setString(1, getRoleid());

			int rowsAffected = ps.executeUpdate();
			// Both zero rows, when the id is absent, and more than one row end up here.
			if (rowsAffected != 1) {
				throw new SQLException(MsgHandler.getString("1750",
						"Unable to delete: RoleInfo"));
			}
		} catch (SQLException be) {
			// rethrow
			throw be;
		} finally {
			// clean up
			if (ps != null)
				ps.close();
		}
	}

	/**
	 * Deletes every role with the given name but reports true only when exactly one row went away.
	 * No match gives false, and so do several matches, even though all of them were deleted.
	 */
	public static boolean deleteByName(Connection connection, String nameValue)
			throws SQLException {
		boolean deleted = false;

		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement("delete from  RoleInfo "
					+ " where " + " Name=? ");
			ps.setString(1, nameValue);

			int rowsAffected = ps.executeUpdate();
			if (rowsAffected == 1)
				deleted = true;
		} catch (SQLException be) {
			// rethrow
			throw be;
		} finally {
			if (ps != null)
				ps.close();
		}

		return deleted;
	}
	
	/**
	 * Works like the instance delete but takes a key string and uses only its first '|'-separated
	 * token as RoleId; "7||", for example, deletes the role with id "7".
	 */
	protected static void delete(Connection connection, String primary) throws SQLException {

	    PreparedStatement ps = null;
	    try {
	        ps = connection.prepareStatement("delete from  RoleInfo "+
	            " where " + " RoleId=? ");
	        StringTokenizer st = new StringTokenizer(primary, "||");
	        if (st.hasMoreTokens())
	            ps.setString(1, st.nextToken());

	        int rowsAffected = ps.executeUpdate();
	        if (rowsAffected != 1) {
	            throw new SQLException(MsgHandler.getString("1750", "Unable to delete: RoleInfo"));
	        }
	    } catch (SQLException be) {
	        // rethrow
	        throw be;
	    } finally {
	        // clean up
	        if (ps != null)
	            ps.close();
	    }
	}

	/**
	 * Returns null for a null or empty id without querying. Otherwise it binds the first
	 * '|'-separated token of id and returns the first matching role, or null.
	 */
	public static RoleInfo findByPrimaryKey(Connection connection, String id) throws SQLException {
		PreparedStatement ps = null;

		try {
			if (id == null || "".equals(id)) {
				return null;
			}
			StringBuffer selectClause = new StringBuffer();
			selectClause.append(_composeSelect());
			selectClause.append(" where ");
			selectClause.append("RoleInfo.RoleId=?");
			ps = connection.prepareStatement(selectClause.toString());

			StringTokenizer st = new StringTokenizer(id, "||");
			if (st.hasMoreTokens()) {
				ps.setString(1, st.nextToken());
			} // end if

			RoleInfo[] foundBy = _execFindBy(ps);
			if (foundBy != null) {
				// _execFindBy returns null rather than an empty array, so this check tells found
				// from not found; a non-null array always holds at least one element.
				return foundBy[0];
			}
			return null;
		} finally {
			if (ps != null)
				ps.close();
		} // end try/finally
	} // end findByPrimaryKey



	/**
	 * Returns every role sorted by name, or null when the table is empty.
	 */
	public static RoleInfo[] findAll(Connection connection) throws SQLException {
		PreparedStatement ps = null;

		try {
			StringBuffer selectClause = new StringBuffer();
			selectClause.append(_composeSelect());
			selectClause.append(" order by roleinfo.name");
			ps = connection.prepareStatement(selectClause.toString());

			return _execFindBy(ps);
		} finally {
			if (ps != null)
				ps.close();
		} // end try/finally
	}
	
	/**
	 * Joins RoleInfo with UserInfo and RolesGranted in one from list and keeps the roles granted
	 * to the user with the given name. The distinct in the select removes repeated roles, and the
	 * result is sorted by role name, or null when nothing matches.
	 */
	public static RoleInfo[] findByUsername(Connection connection, String usernameValue)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		// _composeSelect ends with the from clause, so appending ", UserInfo " adds a table to
		// that list before the where clause begins.
		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(", UserInfo ");
		selectClause.append(", RolesGranted ");
		selectClause.append("where UserInfo.UserId = RolesGranted.UserId ");
		selectClause.append("and RoleInfo.RoleId = RolesGranted.RoleId ");
		selectClause.append("and UserInfo.Name = ? ");
		selectClause.append(" order by roleinfo.name");

		try {
			ps = connection.prepareStatement(selectClause.toString());
			// A null name is bound as SQL NULL; an equality test against NULL matches no row, so
			// the call then returns null.
			if (usernameValue == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, usernameValue);
			} // end if

			RoleInfo[] foundBy = _execFindBy(ps);
			return foundBy;
		} finally {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
		} // end try/finally
	} // end findByUsername


	/**
	 * Same join as findByUsername, but it filters on UserInfo.userid, so the caller passes the
	 * user's id as a string.
	 */
	public static RoleInfo[] findByUserid(Connection connection, String useridValue)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(", UserInfo ");
		selectClause.append(", RolesGranted ");
		selectClause.append("where UserInfo.UserId = RolesGranted.UserId ");
		selectClause.append("and RoleInfo.RoleId = RolesGranted.RoleId ");
		selectClause.append("and UserInfo.userid = ? ");
		selectClause.append(" order by roleinfo.name");

		try {
			ps = connection.prepareStatement(selectClause.toString());
			if (useridValue == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, useridValue);
			} // end if

			RoleInfo[] foundBy = _execFindBy(ps);
			return foundBy;
		} finally {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
		} // end try/finally
	} // end findByUserid


	/**
	 * Finds the roles linked to a team through ROLETEAM, where the team is picked by name; results
	 * are sorted by role name, or null when none match.
	 */
	public static RoleInfo[] findByTeam(Connection connection, String TeamName)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(", TEAM ");
		selectClause.append(", ROLETEAM ");
		selectClause.append("where Team.TeamId=ROLETEAM.TeamId ");
		selectClause.append("and ROLEINFO.RoleId=ROLETEAM.RoleId  ");
		selectClause.append("and Team.Name = ? ");
		selectClause.append(" order by roleinfo.name");

		try {
			ps = connection.prepareStatement(selectClause.toString());
			if (TeamName == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, TeamName);
			} // end if

			RoleInfo[] foundBy = _execFindBy(ps);
			return foundBy;
		} finally {
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
		} // end try/finally
	} // end findByTeam
	
	/**
	 * Unassigns a role from the user's specified.<br/>
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name.
	 * @param userName the username.
	 * 
	 * @return true
	 * 
	 * @throws SQLException if can't excute the SQL statement.
	 */
	public static boolean excludeOfUser(Connection con, String roleName, String userName) throws SQLException {
		// Both ids come from name subqueries, so only the row pairing the named role with the
		// named user is removed. When either name matches nothing, its subquery gives NULL and no
		// row is deleted; true is returned either way.
		String sqlExclude = "DELETE FROM ROLESGRANTED " + 
		"WHERE ROLESGRANTED.RoleId= (SELECT ROLEINFO.RoleId FROM ROLEINFO WHERE ROLEINFO.Name=?) " + 
		"AND ROLESGRANTED.USERID=(SELECT USERINFO.USERID FROM USERINFO WHERE USERINFO.Name=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);
		
		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		
		if (userName == null) {
			ps.setNull(2, Types.VARCHAR);
		} else {
			ps.setString(2, userName);
		}  
		try {
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		
		return true;
	}

	/**
	 * Inserts one RolesGranted row whose two ids are looked up by name. A name that matches no row
	 * makes its subquery yield NULL, and whether that insert is accepted depends on the table's
	 * own constraints. The method returns true whenever no exception is thrown.
	 */
	public static boolean assignToUser(Connection con, String roleName, String userName) throws SQLException {
		String sqlAssign = "INSERT INTO ROLESGRANTED (RoleId, USERID) VALUES ( (SELECT RoleId FROM ROLEINFO WHERE Name=?) , (SELECT USERID FROM USERINFO WHERE Name=?) )";
		PreparedStatement ps = con.prepareStatement(sqlAssign);
		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		if (userName == null) {
			ps.setNull(2, Types.VARCHAR);
		} else {
			ps.setString(2, userName);
		} 
		try {
			ps.executeUpdate();
		} finally {
			if (ps != null)
				ps.close();
		}
		return true;
	}
	
	/**
	 * A view tree is identified by name plus solution. The subquery for its id therefore ends with
	 * either Solution IS NULL or Solution = ?, because an equality test never matches NULL.
	 */
	public static boolean assignToViewTree(Connection con, String roleName,
			String viewTreeName, String solution) throws SQLException {
		String sqlAssign = "INSERT INTO roleviewtree (roleid, viewtreeid) VALUES ( (SELECT roleid FROM roleinfo WHERE name= ? ) ,  (SELECT viewtreeid FROM viewtree WHERE name= ? ";
		if (solution == null) {
			sqlAssign = sqlAssign + " AND Solution IS NULL)";
		} else {
			sqlAssign = sqlAssign + " AND Solution = ? )";
		}
		// Closes the VALUES list. With a solution the text ends "Solution = ? ) )" and has three
		// parameters; without one it has only two.
		sqlAssign = sqlAssign + " )";
		PreparedStatement ps = con.prepareStatement(sqlAssign);
		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		if (viewTreeName == null) {
			ps.setNull(2, Types.VARCHAR);
		} else {
			ps.setString(2, viewTreeName);
		} 
		// Parameter 3 exists only when the Solution = ? form was built above, so it is bound only
		// in that case.
		if (solution != null) {
			ps.setString(3, solution);
		}
		try {
			ps.executeUpdate();
		} finally {
			if (ps != null)
				ps.close();
		}
		return true;
	}

	/**
	 * Links a role to a team in ROLETEAM, with both ids resolved by name; excludeOfTeam removes
	 * the same pair again.
	 */
	public static boolean assignToTeam(Connection con, String roleName,
			String teamName) throws SQLException {
		String sqlAssign = "INSERT INTO ROLETEAM (RoleId, TeamId) VALUES ( (SELECT RoleId FROM ROLEINFO WHERE NAME=?) ,  (SELECT TeamId FROM TEAM WHERE NAME=?) )";
		PreparedStatement ps = con.prepareStatement(sqlAssign);
		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		if (teamName == null) {
			ps.setNull(2, Types.VARCHAR);
		} else {
			ps.setString(2, teamName);
		} 
		try {
			ps.executeUpdate();
		} finally {
			if (ps != null)
				ps.close();
		}
		return true;
	}

	/**
	 * Excludes the specified role from any of the view trees assigned.<br/>
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name.
	 * 
	 * @return true
	 * 
	 * @throws SQLException if can't excute the SQL statement.
	 */
	public static boolean excludeOfAllViewTrees(Connection con, String roleName) throws SQLException {
		// When no role has this name the subquery is empty and no row is deleted; the method still
		// returns true. If two roles shared the name, the subquery would return two ids and the
		// database would reject the statement.
		String sqlExclude = "DELETE FROM ROLEVIEWTREE " +
		"WHERE ROLEVIEWTREE.RoleId=(SELECT ROLEINFO.RoleId " +
		"FROM ROLEINFO " +
		 "WHERE ROLEINFO.NAME=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);

		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		try {
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return true;
	}
	
	/**
	 * Unassigns a specified role from the team's specified.<br/>
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name.
	 * @param teamName the team's name.
	 * 
	 * @return true.
	 * 
	 * @throws SQLException if can't excute the SQL statement.
	 */
	public static boolean excludeOfTeam(Connection con, String roleName, String teamName) throws SQLException {
		// Removes only the ROLETEAM row that pairs the named role with the named team; the role's
		// other teams stay linked.
		String sqlExclude = "DELETE FROM ROLETEAM " +
				"WHERE ROLETEAM.RoleId=(SELECT ROLEINFO.RoleId " +
										"FROM ROLEINFO " +
										"WHERE ROLEINFO.NAME=?) " + 
				"AND ROLETEAM.TeamId=(SELECT TEAM.TeamId " +
									 "FROM TEAM " +
									 "WHERE TEAM.NAME=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);

		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		if (teamName == null) {
			ps.setNull(2, Types.VARCHAR);
		} else {
			ps.setString(2, teamName);
		} 
		try {
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return true;
	}
	
	/**
	 * Unassigns a specified role of any operation tree.<br/>
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name.
	 * 
	 * @return true.
	 * 
	 * @throws SQLException if can't excute the SQL statement.
	 */
	public static boolean excludeOfAllOperationTrees(Connection con, String roleName) throws SQLException {
		// Deletes every ROLEOPERATIONTREE row of the named role, whatever tree it points to, and
		// returns true even when nothing was deleted.
		String sqlExclude = "DELETE FROM ROLEOPERATIONTREE " + 
		"WHERE ROLEOPERATIONTREE.RoleId=(SELECT ROLEINFO.RoleId " + 
		"FROM ROLEINFO " +
		"WHERE ROLEINFO.NAME=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);

		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		try {
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return true;
	}
	
	
	/**
	 * Excludes all diagram operations loinked with the specified role.
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name
	 * 
	 * @return true.
	 * 
	 * @throws SQLException if can't perform the operation
	 */
	public static boolean excludeOfAllDiagramOperations(Connection con, String roleName) throws SQLException {
		// Same pattern for rolediagramoperation: the role id comes from a name subquery, and every
		// row holding it is deleted.
		String sqlExclude = "delete from rolediagramoperation " +
				"where rolediagramoperation.roleid=(select roleid " + 
				"from roleinfo " +
				"where name=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);
		
		if (roleName == null) {
			ps.setNull(1, Types.VARCHAR);
		} else {
			ps.setString(1, roleName);
		} 
		
		try{
			ps.executeUpdate();
		}finally{
			if (ps != null){
				ps.close();
			}
		}
		
		return true;
	}
	
	/**
	 * Unassigns a role from any application
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name.
	 *  
	 * @return true.
	 * 
	 * @throws SQLException
	 */
	public static boolean excludeOfAllApplications(Connection con, String roleName) throws SQLException {
		// Clears ROLEAPPLICATION, the link table that findByApplication reads, and not
		// HPSA_RoleApplication, which findByApplicationname reads.
		String sqlExclude = "DELETE FROM ROLEAPPLICATION " + 
		"WHERE ROLEAPPLICATION.RoleId=(SELECT ROLEINFO.RoleId " +
		"FROM ROLEINFO " +
		"WHERE ROLEINFO.NAME=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);
		
		if (roleName == null){
			ps.setNull(1, Types.VARCHAR);
		}else{
			ps.setString(1, roleName);
		}
		try{
			ps.executeUpdate();
		}finally{
			if (ps != null){
				ps.close();
			}
		}
		
		return true;
	}
	
	/**
	 * Excludes a role of any branch tree
	 * 
	 * @param con the database connection
	 * @param roleName the role's name.
	 * 
	 * @return true
	 * 
	 * @throws SQLException if can't perform the operation.
	 */
	public static boolean excludeOfAllBranchTrees(Connection con, String roleName) throws SQLException {
		// Deletes every ROLEBRANCHTREE link of the named role, across all branch trees and view
		// trees.
		String sqlExclude = "DELETE FROM ROLEBRANCHTREE " +
							"WHERE ROLEBRANCHTREE.RoleId=(SELECT ROLEINFO.RoleId " +
														 "FROM ROLEINFO " + 
														 "WHERE ROLEINFO.NAME=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);
		
		if (roleName == null){
			ps.setNull(1, Types.VARCHAR);
		}else{
			ps.setString(1, roleName);
		}
		try{
			ps.executeUpdate();
		}finally{
			if (ps != null){
				ps.close();
			}
		}
		
		return true;
	}
	
	/**
	 * Excludes a role of any user assignation.
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name.
	 * 
	 * @return true
	 * 
	 * @throws SQLException if can't execute the operation.
	 */
	public static boolean excludeOfAllUsers(Connection con, String roleName) throws SQLException {
		// Unlike excludeOfUser, this drops the grants of the named role to all users at once.
		String sqlExclude = "DELETE FROM ROLESGRANTED " +
		"WHERE ROLESGRANTED.RoleId=(SELECT ROLEINFO.RoleId " +
		"FROM ROLEINFO " +
		"WHERE ROLEINFO.NAME=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);
		
		if (roleName == null){
			ps.setNull(1, Types.VARCHAR);
		}else{
			ps.setString(1, roleName);
		}
		try{
			ps.executeUpdate();
		}finally{
			if (ps != null){
				ps.close();
			}
		}
		
		return true;
	}
	
	/**
	 * Excludes a role of any team assignation.
	 * 
	 * @param con the database connection.
	 * @param roleName the role's name.
	 * 
	 * @return true
	 * 
	 * @throws SQLException if can't execute the operation.
	 */
	public static boolean excludeOfAllTeams(Connection con, String roleName) throws SQLException {
		// Unlike excludeOfTeam, this drops the links of the named role to all teams at once.
		String sqlExclude = "DELETE FROM ROLETEAM " +
		"WHERE ROLETEAM.RoleId=(SELECT ROLEINFO.RoleId " +
		"FROM ROLEINFO " +
		"WHERE ROLEINFO.NAME=?)";
		PreparedStatement ps = con.prepareStatement(sqlExclude);
		
		if (roleName == null){
			ps.setNull(1, Types.VARCHAR);
		}else{
			ps.setString(1, roleName);
		}
		try{
			ps.executeUpdate();
		}finally{
			if (ps != null){
				ps.close();
			}
		}
		
		return true;
	}
	
	/**
	 * Branch trees belong to view trees, so a role matches only if it is linked to a branch tree
	 * with the given name whose view tree has the given name and solution. A null solution
	 * switches the filter to IS NULL and drops the third parameter.
	 */
	public static RoleInfo[] findByBranchTree(Connection con, String BranchTreeName, String ViewTreeName, String ViewTreeSolution)
		throws SQLException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(", rolebranchtree");
		selectClause.append(", branchtree");
		selectClause.append(", viewtree");
		selectClause.append(" where BRANCHTREE.BranchTreeId=ROLEBRANCHTREE.BranchTreeId ");
		selectClause.append("and  ROLEINFO.RoleId=ROLEBRANCHTREE.RoleId ");
		selectClause.append("and VIEWTREE.VIEWTREEID=BRANCHTREE.VIEWTREEID ");
		selectClause.append("and BRANCHTREE.Name= ? ");
		selectClause.append("and VIEWTREE.Name = ? ");
		if (ViewTreeSolution != null){
			selectClause.append("and VIEWTREE.Solution = ? ");
		}else{
			selectClause.append("and VIEWTREE.Solution IS NULL ");
		}
		selectClause.append(" order by roleinfo.name");
		
		try {
			ps = con.prepareStatement(selectClause.toString());
			if (BranchTreeName == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, BranchTreeName);
			} 
			if (ViewTreeName == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, ViewTreeName);
			} 
			// Binding follows the order of the text built above: branch tree name, view tree name,
			// and then the solution only when its placeholder was appended.
			if (ViewTreeSolution != null){
				ps.setString(3, ViewTreeSolution);
			}
			RoleInfo[] foundBy = _execFindBy(ps);
			return foundBy;
		} finally {
			if (rs != null){
				rs.close();
			}
			if (ps != null){
				ps.close();
			} 
		}
		
	}
	
	/**
	 * Reads HPSA_Application and HPSA_RoleApplication, unlike findByApplication, which reads
	 * APPLICATION and ROLEAPPLICATION; the name is bound with setString without a null branch.
	 */
	public static RoleInfo[] findByApplicationname(Connection connection,
			String applicationName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectClause = new StringBuffer(_composeSelect());
	    selectClause.append(", HPSA_Application ");
	    selectClause.append(", HPSA_RoleApplication ");
	    selectClause.append("where HPSA_Application.ApplicationId = HPSA_RoleApplication.ApplicationId ");
	    selectClause.append("and RoleInfo.RoleId = HPSA_RoleApplication.RoleId ");
	    selectClause.append("and HPSA_Application.Name = ? ");
	    selectClause.append(" order by roleinfo.name");
	    
	    try {
	      ps = connection.prepareStatement(selectClause.toString());
	      ps.setString(1, applicationName);
	      
	      RoleInfo[] foundBy = _execFindBy(ps);
	      return foundBy;
	    } finally {
	      if (rs != null) {
	        rs.close();
	      }
	      if (ps != null) {
	        ps.close();
	      } 
	    }
	}
	
	/**
	 * Matches roles whose name equals name or whose description equals description, so one call
	 * can search either column; results are sorted by name, or null when none match.
	 */
	public static RoleInfo[] findRoles(Connection connection, String name,
			String description) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(" where RoleInfo.name = ? ");
		selectClause.append("or RoleInfo.description = ? ");
		selectClause.append(" order by roleinfo.name");
		
		try {
	      ps = connection.prepareStatement(selectClause.toString());
	      ps.setString(1, name);
	      ps.setString(2, description);

	      RoleInfo[] foundBy = _execFindBy(ps);
	      return foundBy;
		} finally {
	      if (rs != null) {
	        rs.close();
	      }
	      if (ps != null) {
	        ps.close();
	      } 
		}
	}
	
	/**
	 * Same shape as findByBranchTree for operation trees: the tree's name and its view tree's name
	 * and solution must all match. A null solution becomes an IS NULL test, leaving two parameters
	 * instead of three.
	 */
	public static RoleInfo[] findByOperationTree(Connection connection,
			String operationTreeName, String viewTreeName, String solution)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(", roleoperationtree");
		selectClause.append(", operationtree");
		selectClause.append(", viewtree");
		selectClause.append(" where operationtree.name=?");
		selectClause.append(" and operationtree.operationtreeid=roleoperationtree.operationtreeid");
		selectClause.append(" and roleinfo.roleid=roleoperationtree.roleid");
		selectClause.append(" and viewtree.name=?");
		if (solution == null){
			selectClause.append(" and viewtree.solution is null");
		}else{
			selectClause.append(" and viewtree.solution=?");
		}
		selectClause.append(" and viewtree.viewtreeid=operationtree.viewtreeid");
		selectClause.append(" order by roleinfo.name");
		
		try{
			ps = connection.prepareStatement(selectClause.toString());
			if (operationTreeName == null){
				ps.setNull(1, Types.VARCHAR);
			}else{
				ps.setString(1, operationTreeName);
			}
			if (viewTreeName == null){
				ps.setNull(2, Types.VARCHAR);
			}else{
				ps.setString(2, viewTreeName);
			}
			if (solution != null){
				ps.setString(3, solution);
			}
			
			RoleInfo[] foundBy = _execFindBy(ps);
			
			return foundBy;
		}finally{
			if (rs != null){
				rs.close();
			}
			if (ps != null){
				ps.close();
			}
		}
	}
	
	/**
	 * Roles linked through ROLEAPPLICATION to the application with the given name, sorted by role
	 * name, or null when none match.
	 */
	public static RoleInfo[] findByApplication(Connection connection,
			String applicationName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(", APPLICATION ");
		selectClause.append(", ROLEAPPLICATION ");
		selectClause.append(" WHERE APPLICATION.Name=? ");
		selectClause.append("AND APPLICATION.ApplicationId=ROLEAPPLICATION.ApplicationId ");
		selectClause.append("AND ROLEINFO.RoleId=ROLEAPPLICATION.RoleId ");
		selectClause.append(" order by roleinfo.name");
		
		try {
			ps = connection.prepareStatement(selectClause.toString());
			if (applicationName == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, applicationName);
			} 
			RoleInfo[] foundBy = _execFindBy(ps);
			return foundBy;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			} 
		}
	}
	
	/**
	 * Roles linked directly to a view tree through ROLEVIEWTREE, where the tree is picked by name
	 * and solution; with a null solution only the name parameter is bound.
	 */
	public static RoleInfo[] findByViewTree(Connection connection,
			String viewTreeName, String viewTreeSolution) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectClause = new StringBuffer(_composeSelect());
		selectClause.append(", ROLEVIEWTREE ");
		selectClause.append(", VIEWTREE ");
		selectClause.append(" WHERE ROLEINFO.RoleId=ROLEVIEWTREE.RoleId  ");
		selectClause.append("AND VIEWTREE.VIEWTREEID=ROLEVIEWTREE.VIEWTREEID ");
		selectClause.append("AND VIEWTREE.Name=? ");
		if (viewTreeSolution != null){
			selectClause.append("and VIEWTREE.Solution = ? ");
		}else{
			selectClause.append("and VIEWTREE.Solution IS NULL ");
		}
		selectClause.append(" order by roleinfo.name");
		
		try {
			ps = connection.prepareStatement(selectClause.toString());
			if (viewTreeName == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, viewTreeName);
			} 
			if (viewTreeSolution != null){
				ps.setString(2, viewTreeSolution);
			}
			RoleInfo[] foundBy = _execFindBy(ps);
			return foundBy;
		} finally {
			if (rs != null){
				rs.close();
			}
			if (ps != null){
				ps.close();
			} 
		}
	}

	/**
	 * Returns the first role whose name equals nameValue, or null. The query has no order by, so
	 * when names repeat, the database decides which role comes first.
	 */
	public static RoleInfo findByName(Connection connection, String nameValue)
			throws SQLException {
		PreparedStatement ps = null;
		try {
			StringBuffer selectClause = new StringBuffer();
			selectClause.append(_composeSelect());
			selectClause.append(" where ");
			selectClause.append("RoleInfo.Name=?");
			ps = connection.prepareStatement(selectClause.toString());

			if (nameValue == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, nameValue);
			} // end if

			RoleInfo[] foundBy = _execFindBy(ps);
			if (foundBy != null) {
				return foundBy[0];
			}
			return null;
		} finally {
			if (ps != null)
				ps.close();
		} // end try/finally
	} // end findByName

	
	/**
	 * Requires a non-empty name before store or update touch the database. It throws an unchecked
	 * RuntimeException, which a caller catching only SQLException will not catch.
	 */
	private void validate(Connection connection) throws RuntimeException {
		if (getName() == null || getName().isEmpty()) {
			throw new RuntimeException("Parameter name is mandatory");
		}
	}


	/**
	 * The distinct matters for the join finders, where one role can be reached through several
	 * link rows.
	 */
	private static String _composeSelectClause() {
		StringBuffer selectClause = new StringBuffer();
		selectClause.append("select distinct RoleInfo.RoleId, RoleInfo.Name, RoleInfo.Description");
		return selectClause.toString();
	}

	private static String _composeFromClause() {
		StringBuffer fromClause = new StringBuffer();
		fromClause.append(" from RoleInfo");
		return fromClause.toString();
	}

	/**
	 * Yields "select distinct RoleInfo.RoleId, RoleInfo.Name, RoleInfo.Description from RoleInfo";
	 * callers append extra tables, a where clause and an order by.
	 */
	private static String _composeSelect() {
		StringBuffer sb = new StringBuffer();
		sb.append(_composeSelectClause());
		sb.append(_composeFromClause());
		return sb.toString();
	}

	/**
	 * Runs the query and builds one RoleInfo per row from columns 1 to 3, which must be id, name
	 * and description in the order _composeSelectClause lists them. It closes the result set but
	 * leaves the statement to the caller, and returns null when the first next() finds no row.
	 */
	private static RoleInfo[] _execFindBy(PreparedStatement ps) throws SQLException {
		RoleInfo temp;
		ResultSet rs = null;

		try {
			rs = ps.executeQuery();
			if (!rs.next())
				return null;

			ArrayList collection = new ArrayList();
			// A do-while loop is used because the rs.next() call above has already moved to the
			// first row; a plain while loop would skip that row.
			do {
				String colVal0 = rs.getString(1);
				String colVal1 = rs.getString(2);
				String colVal2 = rs.getString(3);
				temp = new RoleInfo(colVal0,colVal1,colVal2);
				collection.add(temp);
			} while (rs.next());

			return (RoleInfo[])collection.toArray(new RoleInfo[collection.size()]);
		} finally {
			if (rs != null)
				rs.close();
		} // end try/finally
	}

	
	/**
	 * Combines the same three fields that equals compares, with multiplier 31 and null counting as
	 * 0, so equal objects get equal hashes; with all fields null the result is 31*(31*(31*1)) =
	 * 29791.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((Description == null) ? 0 : Description.hashCode());
		result = prime * result + ((Name == null) ? 0 : Name.hashCode());
		result = prime * result + ((RoleId == null) ? 0 : RoleId.hashCode());
		return result;
	}
	
	/**
	 * Two roles are equal only when id, name and description all match, with null matching null;
	 * two objects for the same row are unequal once one description has been edited.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is compared rather than using instanceof, so a subclass instance never equals a
		// plain RoleInfo.
		if (getClass() != obj.getClass())
			return false;
		RoleInfo other = (RoleInfo) obj;
		if (Description == null) {
			if (other.Description != null)
				return false;
		} else if (!Description.equals(other.Description))
			return false;
		if (Name == null) {
			if (other.Name != null)
				return false;
		} else if (!Name.equals(other.Name))
			return false;
		if (RoleId == null) {
			if (other.RoleId != null)
				return false;
		} else if (!RoleId.equals(other.RoleId))
			return false;
		return true;
	}
	
	/**
	 * Prints the fields as stored, showing "null" for unset ones.
	 */
	@Override
	public String toString() {
		return "RoleInfo [RoleId=" + RoleId + ", Name=" + Name
				+ ", Description=" + Description + "]";
	}
}
