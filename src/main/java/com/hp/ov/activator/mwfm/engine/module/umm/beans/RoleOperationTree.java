/*
 * Stores and queries rows of the RoleOperationTree link table, each pairing a role id with an
 * operation tree id, using a JDBC Connection the caller supplies and keeps owning. Finders combine
 * the shared select text from _composeSelect with their own joins and WHERE conditions, bind the
 * values, and leave row mapping to _execFindBy, which yields null when no row matches. The
 * composite key is the string "RoleId||OperationTreeId": getPrimaryKey builds it, and
 * setPrimaryKey, findByPrimaryKey and the static delete parse it. store runs validate before
 * inserting, and each method closes its statement in finally without committing or closing the
 * connection.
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

public class RoleOperationTree implements Serializable {

	private static final long serialVersionUID = -1624330309313565825L;
	/**
	 * RoleId and OperationTreeId together make up the composite key; equals, hashCode and toString
	 * use these fields directly, while the SQL methods go through the getters.
	 */
	protected String RoleId;
	protected String OperationTreeId;

	public RoleOperationTree() {
		super();
	}

	/**
	 * The second argument is stored as OperationTreeId; _execFindBy builds each bean it returns
	 * with this constructor.
	 */
	public RoleOperationTree(String RoleId, String OperationId) {
		super();
		this.RoleId = RoleId;
		this.OperationTreeId = OperationId;
	}

	public void setRoleid(String p_RoleId) {
		RoleId = p_RoleId;
	}

	public String getRoleid() {
		return RoleId;
	}

	public void setOperationtreeid(String p_OperationId) {
		OperationTreeId = p_OperationId;
	}

	public String getOperationtreeid() {
		return OperationTreeId;
	}

	/**
	 * Nulls are concatenated as the text "null"; role "R2" with operation "O5" gives "R2||O5".
	 */
	public String getPrimaryKey() {
		return (
			""
				+ RoleId
				+ "||"
				+ OperationTreeId);
	}

	public void setPrimaryKey(String p_primaryKey) {
		// Each '|' is a separate delimiter and empty tokens are skipped, so "R2||O5" splits into
		// "R2" and "O5". An id containing '|' produces extra tokens, and only the first two are
		// assigned. An empty key changes nothing, and a single token sets only RoleId.
		StringTokenizer st = new StringTokenizer(p_primaryKey, "||");
		if (st.hasMoreTokens()) {
			this.setRoleid(st.nextToken());
		}
		if (st.hasMoreTokens()) {
			this.setOperationtreeid(st.nextToken());
		}
	}

	/**
	 * Inserts this pair as a new row. A null or empty id is rejected by validate with a
	 * RuntimeException before the statement is prepared, and SQL errors propagate after the
	 * statement is closed.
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
					"insert into RoleOperationTree ( RoleId , OperationTreeId  ) values ( ?, ? )");
			//RoleId
			if (this.getRoleid() == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, this.getRoleid());
			}
			//OperationTreeId
			if (this.getOperationtreeid() == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, this.getOperationtreeid());
			}
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}

	}

	/**
	 * The update count must be exactly 1: deleting a pair that no longer exists, or one stored
	 * more than once, raises an SQLException whose message comes from MsgHandler, with the literal
	 * text as default.
	 */
	public void delete(Connection connection) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps =
				connection.prepareStatement(
					"delete from  RoleOperationTree  where  RoleId=?  and  OperationTreeId=? ");
			ps.setString(1, this.getRoleid());
			ps.setString(2, this.getOperationtreeid());
			if (ps.executeUpdate() != 1) {
				throw new SQLException(MsgHandler.getString("1872", "Unable to delete: RoleOperationTree"));
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Static variant that takes the key string instead of a bean, parsed the same way as in
	 * setPrimaryKey.
	 */
	protected static void delete(Connection connection, String p_primaryKey) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps =
				connection.prepareStatement(
					"delete from  RoleOperationTree  where  RoleId=?  and  OperationTreeId=? ");
			StringTokenizer st = new StringTokenizer(p_primaryKey, "||");
			if (st.hasMoreTokens()) {
				ps.setString(1, st.nextToken());
			}
			if (st.hasMoreTokens()) {
				ps.setString(2, st.nextToken());
			}
			if (ps.executeUpdate() != 1) {
				throw new SQLException(MsgHandler.getString("1872", "Unable to delete: RoleOperationTree"));
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/*
	
	RoleInfo -> RoleOperationTree       (1:N)			N
	ViewTree -> OperationTree           (1:N)			1
	OperationTree -> RoleOperationTree  (1:N)   	N
	
	findByRolenameViewnameOperationname(..)
	
	Native SQL:
	
	select Distinct rot.RoleId,rot.OperationTreeId  
	from RoleOperationTree rot, RoleInfo ri, OperationTree ot, ViewTree vt
	where rot.RoleId = ri.RoleId and rot.OperationTreeId = ot.OperationTreeId and ot.viewTreeId = vt.viewTreeId
	and ri.Name = ? and vt.Name = ? and ot.Name = ?   
	
	*/
	public static RoleOperationTree findByRolenameViewnameOperationname(
		Connection connection,
		String p_RoleId,
		String p_ViewTreeId,
		String p_OperationId)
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
			// The three arguments are matched against RoleInfo.Name, ViewTree.Name and
			// OperationTree.Name, not against ids. The joins run from the link table to RoleInfo
			// by RoleId, to OperationTree by OperationTreeId, and from OperationTree to ViewTree
			// by ViewTreeId.
			query.append(_composeSelect());
			query.append(", RoleInfo"); // role table
			query.append(", ViewTree"); // tree table
			query.append(", OperationTree"); // operation table   
			query.append(" where RoleOperationTree.RoleId = RoleInfo.RoleId");
			query.append(" and RoleOperationTree.OperationTreeId = OperationTree.OperationTreeId");
			query.append(" and OperationTree.ViewTreeId = ViewTree.ViewTreeId");
			query.append(" and RoleInfo.Name = ? ");
			query.append(" and ViewTree.Name = ? ");
			query.append(" and OperationTree.Name = ? ");
			//  
			// Role name
			ps = connection.prepareStatement(query.toString());
			// Binding SQL NULL makes the "Name = ?" test unknown for every row, so a null argument
			// always leads to a null result.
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
			// Operation name
			if (p_OperationId == null) {
				ps.setNull(3, Types.VARCHAR);
			} else {
				ps.setString(3, p_OperationId);
			}

			// If several pairs match the three names, only the first is kept, in whatever order
			// the database returns rows, since there is no ORDER BY.
			RoleOperationTree[] bean = _execFindBy(ps);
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
	
	RoleInfo -> RoleOperationTree       (1:N)		N
	OperationTree -> RoleOperationTree  (1:N)   	N
	
	findByRoleidOperationtreeid(..)
	
	Native SQL:
	
	select Distinct rot.RoleId,rot.OperationTreeId  
	from RoleOperationTree rot
	where rot.RoleId = ? and rot.OperationTreeId = ?  
	
	*/
	public static RoleOperationTree findByRoleidOperationtreeid(
		Connection connection,
		String p_RoleId,
		String p_OperationTreeId)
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
			query.append(" where RoleOperationTree.RoleId = ?");
			query.append(" and RoleOperationTree.OperationTreeId = ?");
			//  
			// RoleId
			ps = connection.prepareStatement(query.toString());
			if (p_RoleId == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, p_RoleId);
			}
			//  
			// OperationTreeId
			if (p_OperationTreeId == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, p_OperationTreeId);
			}

			// Matches both ids exactly and returns that bean, or null when the pair is not stored.
			RoleOperationTree[] bean = _execFindBy(ps);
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
	
	RoleInfo -> RoleOperationTree    (1:N)		N

	dropByRole(..)
	
	Native SQL:

	delete RoleOperationTree where RoleOperationTree.roleid = (select RoleInfo.roleid from RoleInfo where RoleInfo.name = ?)
	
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
			StringBuffer query = new StringBuffer("delete RoleOperationTree");
			query.append(
				" where RoleOperationTree.roleid = (select RoleInfo.roleid from RoleInfo where RoleInfo.name = ?)");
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

	delete RoleOperationTree where RoleOperationTree.roleid = ?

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
			StringBuffer query = new StringBuffer("delete RoleOperationTree where RoleOperationTree.roleid = ?");
			ps = connection.prepareStatement(query.toString());
			ps.setString(1, p_id);
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public static RoleOperationTree findByPrimaryKey(Connection connection, String p_primaryKey)
		throws SQLException {
		//
		// Execute
		//
		PreparedStatement ps = null;
		try {
			// Returns before any statement is prepared, so ps is still null and the finally block
			// skips the close.
			if (p_primaryKey == null || "".equals(p_primaryKey))
				return null;
			//
			// Build query
			//  
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			query.append(" where ");
			query.append("RoleOperationTree.RoleId=?");
			query.append(" and ");
			query.append("RoleOperationTree.OperationTreeId=?");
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

			RoleOperationTree[] bean = _execFindBy(ps);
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

	public static RoleOperationTree[] findAll(Connection connection) throws SQLException {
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

			// With no WHERE clause this returns every distinct pair in the table, or null when the
			// table is empty.
			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public static RoleOperationTree[] findByOperationtreeid(
		Connection connection,
		String p_OperationTreeId)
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
			query.append("RoleOperationTree.OperationTreeId=?");
			ps = connection.prepareStatement(query.toString());
			//  
			// OperationTreeId
			if (p_OperationTreeId == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, p_OperationTreeId);
			}

			// Returns every role linked to the operation tree, or null rather than an empty array
			// when there are none.
			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	public static RoleOperationTree[] findByRoleid(Connection connection, String p_RoleId)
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
			query.append("RoleOperationTree.RoleId=?");
			ps = connection.prepareStatement(query.toString());
			//  
			// RoleId
			if (p_RoleId == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, p_RoleId);
			}

			// A null role id binds SQL NULL, which matches no row, so the result is null.
			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Gathers all missing fields first, so one RuntimeException lists both RoleId and
	 * OperationTreeId when both are null or empty.
	 */
	private void validate(Connection connection) throws RuntimeException {
		List notNullFields = new ArrayList();
		if (this.getRoleid() == null || this.getRoleid().equals(""))
			notNullFields.add("RoleId");
		if (this.getOperationtreeid() == null || this.getOperationtreeid().equals(""))
			notNullFields.add("OperationTreeId");

		if (!notNullFields.isEmpty())
			throw new RuntimeException("Parameters " + notNullFields + " are mandatory");

	}

	private static String _composeSelectClause() {
		StringBuffer selectClause = new StringBuffer();
		selectClause.append("select distinct RoleOperationTree.RoleId, RoleOperationTree.OperationTreeId");
		return selectClause.toString();
	}

	private static String _composeFromClause() {
		StringBuffer fromClause = new StringBuffer();
		fromClause.append(" from RoleOperationTree");
		return fromClause.toString();
	}

	/**
	 * Yields "select distinct RoleOperationTree.RoleId, RoleOperationTree.OperationTreeId from
	 * RoleOperationTree". Callers add more tables directly after it and then their conditions,
	 * which only works while the FROM clause ends the string.
	 */
	private static String _composeSelect() {
		StringBuffer query = new StringBuffer();
		query.append(_composeSelectClause());
		query.append(_composeFromClause());
		return query.toString();
	}

	/**
	 * An empty result returns null at the first rs.next(); otherwise the do-while reads the
	 * current row before each advance, so no row is skipped. The result set is closed here and the
	 * statement is left to the calling finder.
	 */
	private static RoleOperationTree[] _execFindBy(PreparedStatement ps) throws SQLException {
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			if (rs.next() == false) {
				return null;
			} else {
				List al = new ArrayList();
				do {
					String RoleId = rs.getString(1);
					String OperationId = rs.getString(2);
					al.add(new RoleOperationTree(RoleId, OperationId));
				} while (rs.next());
				return (RoleOperationTree[]) al.toArray(new RoleOperationTree[al.size()]);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	/**
	 * Null ids contribute 0, so two null ids hash to 961 (31 * 31). The hash uses the same fields
	 * as equals, so equal beans always share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((OperationTreeId == null) ? 0 : OperationTreeId.hashCode());
		result = prime * result + ((RoleId == null) ? 0 : RoleId.hashCode());
		return result;
	}

	/**
	 * Both ids are compared null-safely. getClass rather than instanceof is used, so subclass
	 * instances never compare equal to this class.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RoleOperationTree other = (RoleOperationTree) obj;
		if (OperationTreeId == null) {
			if (other.OperationTreeId != null)
				return false;
		} else if (!OperationTreeId.equals(other.OperationTreeId))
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
		return "RoleOperationTree [RoleId=" + RoleId + ", OperationTreeId=" + OperationTreeId + "]";
	}

}
