/*
 * Stores and queries rows of the RoleBranchTree link table, each pairing a role id with a branch
 * tree id, through JDBC on a Connection the caller supplies and keeps owning. Each finder builds
 * its SQL from _composeSelect, binds parameters, and passes the statement to _execFindBy, which
 * turns result rows into beans and returns null, never an empty array, when nothing matches. The
 * composite key travels as one string "RoleId||BranchTreeId": getPrimaryKey builds it, and
 * setPrimaryKey, findByPrimaryKey and the static delete split it back. store runs validate first,
 * so both ids must be non-empty before an insert is attempted. Each method closes the statement it
 * prepared in a finally block but never commits or closes the connection.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RoleBranchTree implements Serializable {

	private static final long serialVersionUID = 8197435967354505648L;
	/**
	 * RoleId and BranchTreeId together form the composite key; equals, hashCode and toString read
	 * these fields directly, and the persistence methods read them through the getters.
	 */
	protected String RoleId;
	protected String BranchTreeId;

	public RoleBranchTree() {
		super();
	}

	public RoleBranchTree(String RoleId, String BranchTreeId) {
		super();
		this.RoleId = RoleId;
		this.BranchTreeId = BranchTreeId;
	}

	public void setRoleid(String p_RoleId) {
		RoleId = p_RoleId;
	}

	public String getRoleid() {
		return RoleId;
	}

	public void setBranchtreeid(String p_BranchTreeId) {
		BranchTreeId = p_BranchTreeId;
	}

	public String getBranchtreeid() {
		return BranchTreeId;
	}

	/**
	 * A null id is rendered as the text "null", so RoleId "R1" with no branch gives "R1||null".
	 */
	public String getPrimaryKey() {
		return (
			""
				+ RoleId
				+ "||"
				+ BranchTreeId);
	}

	public void setPrimaryKey(String p_primaryKey) {
		// StringTokenizer treats each '|' as a delimiter and skips empty tokens, so "R1||B1"
		// yields "R1" and "B1". An id that itself contains '|' splits into more tokens, and only
		// the first two are used. An empty key leaves both fields unchanged, and a one-token key
		// sets only the role.
		StringTokenizer st = new StringTokenizer(p_primaryKey, "||");
		if (st.hasMoreTokens()) {
			this.setRoleid(st.nextToken());
		}
		if (st.hasMoreTokens()) {
			this.setBranchtreeid(st.nextToken());
		}
	}

	/**
	 * validate throws a RuntimeException before any statement is prepared if either id is null or
	 * empty; database errors reach the caller as SQLException after the statement is closed.
	 */
	public void store(Connection connection) throws SQLException {
		//
		// Validate required fields
		//
		validate(connection);
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			ps =
				connection.prepareStatement(
					"insert into RoleBranchTree ( RoleId , BranchTreeId  ) values ( ?, ? )");
			//RoleId
			if (this.getRoleid() == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, this.getRoleid());
			}
			//BranchTreeId
			if (this.getBranchtreeid() == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, this.getBranchtreeid());
			}
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}

	}

	/**
	 * Exactly one row must be removed: zero matches (the pair is already gone) and more than one
	 * both raise an SQLException whose text comes from MsgHandler, with the fixed string as
	 * fallback.
	 */
	public void delete(Connection connection) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps =
				connection.prepareStatement(
					"delete from  RoleBranchTree  where  RoleId=?  and  BranchTreeId=? ");
			ps.setString(1, this.getRoleid());
			ps.setString(2, this.getBranchtreeid());
			if (ps.executeUpdate() != 1) {
				throw new SQLException(MsgHandler.getString("1871", "Unable to delete: RoleBranchTree"));
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Runs the same delete from a key string tokenized as in setPrimaryKey, without needing a bean
	 * instance.
	 */
	protected static void delete(Connection connection, String p_primaryKey) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps =
				connection.prepareStatement(
					"delete from  RoleBranchTree  where  RoleId=?  and  BranchTreeId=? ");
			StringTokenizer st = new StringTokenizer(p_primaryKey, "||");
			if (st.hasMoreTokens()) {
				ps.setString(1, st.nextToken());
			}
			if (st.hasMoreTokens()) {
				ps.setString(2, st.nextToken());
			}
			if (ps.executeUpdate() != 1) {
				throw new SQLException(MsgHandler.getString("1871", "Unable to delete: RoleBranchTree"));
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/*
	
	RoleInfo -> RoleBranchTree    (1:N)			N
	ViewTree -> BranchTree        (1:N)			1
	BranchTree -> RoleBranchTree  (1:N)   	N
	
	findByRolenameViewnameBranchname(..)
	
	Native SQL:
	
	select Distinct rbt.RoleId,rbt.BranchTreeId  
	from RoleBranchTree rbt, RoleInfo ri, BranchTree bt, ViewTree vt
	where rbt.RoleId = ri.RoleId and rbt.BranchTreeId = bt.BranchTreeId and bt.viewTreeId = vt.viewTreeId
	and ri.Name = ? and vt.Name = ? and bt.Name = ?   
	
	*/
	public static RoleBranchTree findByRolenameViewnameBranchname(
		Connection connection,
		String p_RoleId,
		String p_ViewTreeId,
		String p_BranchTreeId)
		throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			//
			// Build query
			//  
			StringBuffer query = new StringBuffer();
			// Despite the parameter names, the three arguments are compared with the Name columns
			// of RoleInfo, ViewTree and BranchTree, which are joined to the link table through
			// RoleId, BranchTreeId and ViewTreeId.
			query.append(_composeSelect());
			query.append(", RoleInfo"); // role table
			query.append(", ViewTree"); // tree table
			query.append(", BranchTree"); // branch table   
			query.append(" where RoleBranchTree.RoleId = RoleInfo.RoleId");
			query.append(" and RoleBranchTree.BranchTreeId = BranchTree.BranchTreeId");
			query.append(" and BranchTree.ViewTreeId = ViewTree.ViewTreeId");
			query.append(" and RoleInfo.Name = ? ");
			query.append(" and ViewTree.Name = ? ");
			query.append(" and BranchTree.Name = ? ");
			//  
			// Role name
			ps = connection.prepareStatement(query.toString());
			// A null argument is bound as SQL NULL, and "Name = NULL" is never true in SQL, so
			// such a call returns null.
			if (p_RoleId == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, p_RoleId);
			}
			//  
			// View name
			if (p_ViewTreeId == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, p_ViewTreeId);
			}
			//  
			// Branch name
			if (p_BranchTreeId == null) {
				ps.setNull(3, Types.VARCHAR);
			} else {
				ps.setString(3, p_BranchTreeId);
			}

			// Only the first matching row is returned. The query has no ORDER BY, so which pair
			// comes first when several match is up to the database.
			RoleBranchTree[] bean = _execFindBy(ps);
			if (bean != null)
				return bean[0];
			else
				return null;

		} finally {
			if (ps != null) {
				ps.close();
			}
		}

	}

	/*
	
	RoleInfo -> RoleBranchTree    (1:N)		N
	BranchTree -> RoleBranchTree  (1:N)   	N
	
	findByRoleidBranchtreeid(..)
	
	Native SQL:
	
	select Distinct rbt.RoleId,rbt.BranchTreeId  
	from RoleBranchTree rbt
	where rbt.RoleId = ? and rbt.BranchTreeId = ?  
	
	*/
	public static RoleBranchTree findByRoleidBranchtreeid(
		Connection connection,
		String p_RoleId,
		String p_BranchTreeId)
		throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			//
			// Build query
			//  
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			query.append(" where RoleBranchTree.RoleId = ?");
			query.append(" and RoleBranchTree.BranchTreeId = ?");
			//  
			// RoleId
			ps = connection.prepareStatement(query.toString());
			if (p_RoleId == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, p_RoleId);
			}
			//  
			// BranchTreeId
			if (p_BranchTreeId == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, p_BranchTreeId);
			}

			// Exact lookup by both ids: it returns the one bean, or null when the pair is absent.
			RoleBranchTree[] bean = _execFindBy(ps);
			if (bean != null)
				return bean[0];
			else
				return null;

		} finally {
			if (ps != null) {
				ps.close();
			}
		}

	}

	/*
	
	RoleInfo -> RoleBranchTree    (1:N)		N

	dropByRole(..)
	
	Native SQL:

	delete RoleBranchTree where RoleBranchTree.roleid = (select RoleInfo.roleid from RoleInfo where RoleInfo.name = ?)
	
	*/
	public static void dropByRole(Connection connection, String p_name) throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			//
			// Build query
			// 
			StringBuffer query = new StringBuffer("delete RoleBranchTree");
			query.append(
				" where RoleBranchTree.roleid = (select RoleInfo.roleid from RoleInfo where RoleInfo.name = ?)");
			ps = connection.prepareStatement(query.toString());
			ps.setString(1, p_name);
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/*

	dropByRoleId(..)

	Native SQL:

	delete RoleBranchTree where RoleBranchTree.roleid = ?

	*/
	public static void dropByRoleId(Connection connection, String p_id) throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			//
			// Build query
			//
			StringBuffer query = new StringBuffer("delete RoleBranchTree where RoleBranchTree.roleid = ?");
			ps = connection.prepareStatement(query.toString());
			ps.setString(1, p_id);
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public static RoleBranchTree findByPrimaryKey(Connection connection, String p_primaryKey)
		throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			// For a null or empty key the method returns before preparing anything, so ps stays
			// null and the finally block closes nothing.
			if (p_primaryKey == null || "".equals(p_primaryKey))
				return null;
			//
			// Build query
			//  
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			query.append(" where ");
			query.append("RoleBranchTree.RoleId=?");
			query.append(" and ");
			query.append("RoleBranchTree.BranchTreeId=?");
			ps = connection.prepareStatement(query.toString());
			//  
			// Parse primary key (fields separated by ||)
			//
			StringTokenizer st = new StringTokenizer(p_primaryKey, "||");
			if (st.hasMoreTokens()) {
				ps.setString(1, st.nextToken());
			}
			if (st.hasMoreTokens()) {
				ps.setString(2, st.nextToken());
			}

			RoleBranchTree[] bean = _execFindBy(ps);
			if (bean != null)
				return bean[0];
			else
				return null;

		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public static RoleBranchTree[] findByBranchtreeid(
		Connection connection,
		String p_BranchTreeId)
		throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			//
			// Build query
			//  
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			query.append(" where ");
			query.append("RoleBranchTree.BranchTreeId=?");
			ps = connection.prepareStatement(query.toString());
			//  
			// BranchTreeId
			if (p_BranchTreeId == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, p_BranchTreeId);
			}

			// When the branch has no links this returns null rather than an empty array, so
			// callers must check for null before iterating.
			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public static RoleBranchTree[] findAll(Connection connection) throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			//
			// Build query
			//  
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			ps = connection.prepareStatement(query.toString());

			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public static RoleBranchTree[] findByRoleid(Connection connection, String p_RoleId)
		throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			//
			// Build query
			//  
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			query.append(" where ");
			query.append("RoleBranchTree.RoleId=?");
			ps = connection.prepareStatement(query.toString());
			//  
			// RoleId
			if (p_RoleId == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, p_RoleId);
			}

			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Collects every missing field before throwing, so a single exception names both ids when both
	 * are null or empty.
	 */
	private void validate(Connection connection) throws RuntimeException {
		List notNullFields = new ArrayList();
		if (this.getRoleid() == null || this.getRoleid().equals(""))
			notNullFields.add("RoleId");
		if (this.getBranchtreeid() == null || this.getBranchtreeid().equals(""))
			notNullFields.add("BranchTreeId");

		if (!notNullFields.isEmpty())
			throw new RuntimeException("Parameters " + notNullFields + " are mandatory");

	}

	private static String _composeSelectClause() {
		StringBuffer selectClause = new StringBuffer();
		selectClause.append("select distinct RoleBranchTree.RoleId, RoleBranchTree.BranchTreeId");
		return selectClause.toString();
	}

	private static String _composeFromClause() {
		StringBuffer fromClause = new StringBuffer();
		fromClause.append(" from RoleBranchTree");
		return fromClause.toString();
	}

	/**
	 * Produces "select distinct RoleBranchTree.RoleId, RoleBranchTree.BranchTreeId from
	 * RoleBranchTree". Finders append extra tables right after it and then their WHERE clause, so
	 * the FROM clause must stay last.
	 */
	private static String _composeSelect() {
		StringBuffer query = new StringBuffer();
		query.append(_composeSelectClause());
		query.append(_composeFromClause());
		return query.toString();
	}

	/**
	 * The first rs.next() chooses between null for an empty result and the do-while, which reads
	 * the already-positioned row before advancing. Columns 1 and 2 become beans in result order.
	 * Only the result set is closed here; the caller's finally block closes the statement.
	 */
	private static RoleBranchTree[] _execFindBy(PreparedStatement ps) throws SQLException {
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			if (rs.next() == false) {
				return null;
			} else {
				List al = new ArrayList();
				do {
					String RoleId = rs.getString(1);
					String BranchTreeId = rs.getString(2);
					al.add(new RoleBranchTree(RoleId, BranchTreeId));
				} while (rs.next());
				return (RoleBranchTree[]) al.toArray(new RoleBranchTree[al.size()]);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	/**
	 * A null id counts as 0, so two null ids give 31 * (31 * 1 + 0) + 0 = 961. Beans that are
	 * equal always hash alike because both methods use the same two fields.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((BranchTreeId == null) ? 0 : BranchTreeId.hashCode());
		result = prime * result + ((RoleId == null) ? 0 : RoleId.hashCode());
		return result;
	}

	/**
	 * The getClass comparison means a subclass instance never equals a RoleBranchTree, even when
	 * it has the same ids.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoleBranchTree other = (RoleBranchTree) obj;
		if (BranchTreeId == null) {
			if (other.BranchTreeId != null)
				return false;
		} else if (!BranchTreeId.equals(other.BranchTreeId))
			return false;
		if (RoleId == null) {
			if (other.RoleId != null)
				return false;
		} else if (!RoleId.equals(other.RoleId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RoleBranchTree [RoleId=" + RoleId + ", BranchTreeId=" + BranchTreeId + "]";
	}

}
