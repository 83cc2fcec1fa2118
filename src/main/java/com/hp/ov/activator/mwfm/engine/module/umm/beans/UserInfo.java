/*
 * Maps one user record to and from the userinfo table over a JDBC Connection that the caller
 * supplies, and links users to roles and teams through the rolesgranted and userteam tables. The
 * store, update and delete methods write this bean's own fields, and store and update run validate
 * first. store takes a fresh id from a sequence, and the query for it depends on the database
 * vendor. The static finders build a query and bind its parameters in order with a running column
 * counter. They then hand the ResultSet to parseResult, which builds one bean per row and returns
 * null instead of an empty array. Boolean flags are written as the strings "1" and "0". The caller
 * owns the connection and its transaction; only statements are closed here.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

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
import java.util.StringTokenizer;

public class UserInfo implements DbConstants {
	private static final long serialVersionUID = -7210807330885045518L;
	private String userId;
	private String name;
	private String password;
	private String description;
	private String realName;
	private String companyName;
	private boolean systemUser;
	private boolean status;
	private boolean firstTimeLogin;
	private boolean superUser;
	private boolean restrictedUser;
	private boolean enable;
	private boolean neverExpire;
	private Date updateDate;
	private Date lastValidLoginAttempt;
	/**
	 * teamName is not written by store or update and not read by parseResult, so it only holds
	 * what setTeamname put there, yet it still takes part in equals and hashCode.
	 */
	private String teamName;

	public UserInfo() {
	}

	/**
	 * parseResult calls this with arguments in this exact order: enable comes before superUser and
	 * restrictedUser, and lastValidLoginAttempt comes before updateDate. Reordering the parameters
	 * silently swaps values. teamName stays null.
	 */
	public UserInfo(String userId, String name, String password, String description, String realname, String companyName, boolean systemUser, boolean status,
					boolean firstTimeLogin, boolean enable, boolean superUser, boolean restrictedUser, Date lastValidLoginAttempt, Date updateDate,
					boolean neverExpire) {
		this.userId = userId;
		this.name = name;
		this.password = password;
		this.description = description;
		this.realName = realname;
		this.companyName = companyName;
		this.systemUser = systemUser;
		this.status = status;
		this.firstTimeLogin = firstTimeLogin;
		this.superUser = superUser;
		this.enable = enable;
		this.restrictedUser = restrictedUser;
		this.lastValidLoginAttempt = lastValidLoginAttempt;
		this.updateDate = updateDate;
		this.neverExpire = neverExpire;
	}

	public void setUserid(String userId) {
		this.userId = userId;
	}

	public String getUserid() {
		return userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setRealname(String realname) {
		this.realName = realname;
	}

	public String getRealname() {
		return realName;
	}

	public void setCompanyname(String companyname) {
		this.companyName = companyname;
	}

	public String getCompanyname() {
		return companyName;
	}

	public void setSystemuser(boolean systemuser) {
		this.systemUser = systemuser;
	}

	public boolean getSystemuser() {
		return systemUser;
	}

	public boolean getSuperuser() {
		return superUser;
	}

	public void setSuperuser(boolean superuser) {
		this.superUser = superuser;
	}

	public boolean getRestricteduser() {
		return restrictedUser;
	}

	public void setRestricteduser(boolean restricteduser) {
		this.restrictedUser = restricteduser;
	}

	public boolean getNeverexpire() {
		return neverExpire;
	}

	public void setNeverexpire(boolean neverexpire) {
		this.neverExpire = neverexpire;
	}

	public boolean getEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean getFirstTimeLogin() {
		return firstTimeLogin;
	}

	public void setFirstTimeLogin(boolean firstTimeLogin) {
		this.firstTimeLogin = firstTimeLogin;
	}

	public Date getUpdatedate() {
		return updateDate;
	}

	public void setUpdatedate(Date updatedate) {
		this.updateDate = updatedate;
	}

	public Date getLastvalidloginattempt() {
		return lastValidLoginAttempt;
	}

	public void setLastvalidloginattempt(Date lastvalidloginattempt) {
		this.lastValidLoginAttempt = lastvalidloginattempt;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getTeamname() {
		return teamName;
	}

	public void setTeamname(String teamName) {
		this.teamName = teamName;
	}

	/**
	 * Get the primary key in a string representation
	 */
	public String getPrimaryKey() {
		// The key is just userId; a null userId gives the string "null" because StringBuffer
		// appends null that way.
		StringBuffer str = new StringBuffer();
		str.append(userId);
		return str.toString();
	}

	/**
	 * Set the primary key in a string representation
	 */
	public void setPrimaryKey(String customBeanKey) {
		// StringTokenizer treats each '|' character as a delimiter and skips runs of them, so
		// "42||x" yields "42" first and only that token is used. An empty key, or one made only of
		// '|', leaves userId unchanged.
		StringTokenizer stringTokenizer = new StringTokenizer(customBeanKey, "||");
		if (stringTokenizer.hasMoreTokens()) {
			setUserid(stringTokenizer.nextToken());
		}
	}

	private int getNextSequence(Connection conn) throws SQLException {
		int r = 0;
		// Oracle reads the sequence through nextval on dual; every other vendor gets the
		// nextval('...') function form.
		String sql = (DBVendor.getVendor() == Vendor.Oracle ? "select USERINFO_UserId_seq.nextval from dual" : "select nextval('USERINFO_UserId_seq')");
		try (PreparedStatement pst = conn.prepareStatement(sql)) {
			ResultSet rst = pst.executeQuery();
			// If the query returns no row, the method returns 0.
			if (rst.next()) {
				r = rst.getInt(1);
			}
		}
		return r;
	}

	/**
	 * inserts this class As a row in the table
	 */
	public void store(Connection conn) throws SQLException {
		PreparedStatement pst = null;
		int col = 1;
		// Validation runs before any statement, so a missing name throws with nothing inserted and
		// no sequence value used.
		validate(conn);

		try {
			// Any userId already set on the bean is ignored; the row always gets the next sequence
			// value.
			String userId = String.valueOf(getNextSequence(conn));
			// The time is taken once so that the row and the bean end up with the same updatedate
			// value.
			Date updateDate = new Date();

			pst = conn.prepareStatement(
					"insert into userinfo (userid, name, password, description, realname, companyname, systemuser, status, firsttimelogin, enable, superuser, restricteduser, lastvalidloginattempt, updatedate, neverexpire) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// The binding order must follow the column list in the insert: col runs from 1 to 15
			// and each branch advances it exactly once.
			pst.setString(col++, userId);

			if (getName() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getName());
			}
			if (getPassword() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getPassword());
			}
			if (getDescription() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getDescription());
			}
			if (getRealname() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getRealname());
			}
			if (getCompanyname() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getCompanyname());
			}
			// Flags are written as "1"/"0" strings; parseResult reads the same columns back with
			// getBoolean.
			pst.setString(col++, getSystemuser() ? "1" : "0");
			pst.setString(col++, getStatus() ? "1" : "0");
			pst.setString(col++, getFirstTimeLogin() ? "1" : "0");
			pst.setString(col++, getEnable() ? "1" : "0");
			pst.setString(col++, getSuperuser() ? "1" : "0");
			pst.setString(col++, getRestricteduser() ? "1" : "0");
			if (getLastvalidloginattempt() == null) {
				// A null attempt time is bound as SQL NULL typed DATE; otherwise the millisecond
				// value is carried over as a Timestamp.
				pst.setNull(col++, Types.DATE);
			} else {
				pst.setTimestamp(col++, new Timestamp(getLastvalidloginattempt().getTime()));
			}
			pst.setTimestamp(col++, new Timestamp(updateDate.getTime()));
			pst.setString(col++, getNeverexpire() ? "1" : "0");

			pst.executeUpdate();

			// The bean's id and date are assigned only after executeUpdate returns, so a failed
			// insert leaves both as they were.
			setUserid(userId);
			setUpdatedate(updateDate);
		} finally {
			if (pst != null) {
				pst.close();
			}
		}
	}

	/**
	 * updates this as a row in the table
	 */
	public void update(Connection conn) throws SQLException {
		PreparedStatement pst = null;
		int col = 1;
		// The same name check as store applies; it throws before any statement is prepared.
		validate(conn);

		try {
			Date updateDate = new Date();

			// userid is the fifteenth and last parameter, bound after the fourteen SET values.
			pst = conn.prepareStatement(
					"update userinfo set name=?, password=?, description=?, realname=?, companyname=?, systemuser=?, status=?, firsttimelogin=?, enable=?, superuser=?, restricteduser=?, lastvalidloginattempt=?, updatedate=?, neverexpire=? where userid=? ");

			if (getName() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getName());
			}
			if (getPassword() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getPassword());
			}
			if (getDescription() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getDescription());
			}
			if (getRealname() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getRealname());
			}
			if (getCompanyname() == null) {
				pst.setNull(col++, Types.VARCHAR);
			} else {
				pst.setString(col++, getCompanyname());
			}
			pst.setString(col++, getSystemuser() ? "1" : "0");
			pst.setString(col++, getStatus() ? "1" : "0");
			pst.setString(col++, getFirstTimeLogin() ? "1" : "0");
			pst.setString(col++, getEnable() ? "1" : "0");
			pst.setString(col++, getSuperuser() ? "1" : "0");
			pst.setString(col++, getRestricteduser() ? "1" : "0");
			if (getLastvalidloginattempt() == null) {
				pst.setNull(col++, Types.DATE);
			} else {
				pst.setTimestamp(col++, new Timestamp(getLastvalidloginattempt().getTime()));
			}
			// updatedate is always refreshed to the current time, whatever the bean held before.
			pst.setTimestamp(col++, new Timestamp(updateDate.getTime()));
			pst.setString(col++, getNeverexpire() ? "1" : "0");
			// If no row has this userId, the update affects zero rows and no exception is raised
			// here.
			pst.setString(col++, getUserid());

			pst.executeUpdate();

			// The new date is copied to the bean only once the update has succeeded.
			setUpdatedate(updateDate);
		} finally {
			if (pst != null) {
				pst.close();
			}
		}
	}

	/**
	 * deletes this row
	 */
	public void delete(Connection conn) throws SQLException {
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement("delete from userinfo where userid=? ")) {

			// The match is on the bean's current userId, which store sets after an insert.
			pst.setString(col++, getUserid());
			pst.executeUpdate();

		}
	}

	/**
	 * Only userinfo rows are removed, every row with this name. excludeOfAllRoles and
	 * excludeOfAllTeams find the userid by name through a subquery, so they must run before this,
	 * or they match nothing.
	 */
	public static void deleteByName(Connection conn, String name) throws SQLException {
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement("delete from userinfo where name=? ")) {

			pst.setString(col++, name);
			pst.executeUpdate();

		}
	}

	protected static void delete(Connection conn, String primaryKey) throws SQLException {
		int col = 1;
		PreparedStatement pst = conn.prepareStatement("delete from userinfo where userid=? ");
		try {

			// The key is tokenized the same way as in setPrimaryKey, and only the first token is
			// bound.
			StringTokenizer stringTokenizer = new StringTokenizer(primaryKey, "||");
			if (stringTokenizer.hasMoreTokens()) {
				pst.setString(col++, stringTokenizer.nextToken());
			}

			pst.executeUpdate();

		} finally {
			if (pst != null) {
				pst.close();
			}
		}
	}

	public static UserInfo findByPrimaryKey(Connection conn, String primaryKey) throws SQLException {
		UserInfo result[] = null;
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement("select * from userinfo where userid=?")) {

			// A null or empty key returns null before binding; the statement already prepared is
			// still closed by the try block.
			if (primaryKey == null || primaryKey.isEmpty()) {
				return null;
			}
			StringTokenizer stringTokenizer = new StringTokenizer(primaryKey, "||");
			if (stringTokenizer.hasMoreTokens()) {
				pst.setString(col++, stringTokenizer.nextToken());
			}

			// parseResult returns null for zero rows, so the index below is reached only when at
			// least one row came back.
			result = parseResult(pst.executeQuery());
		}
		return result == null ? null : result[0];
	}

	// Find all records
	public static UserInfo[] findAll(Connection conn) throws SQLException {
		// Rows come back sorted by name; an empty table gives null, not an empty array.
		try (PreparedStatement pst = conn.prepareStatement("select * from userinfo order by name")) {
			return parseResult(pst.executeQuery());
		}
	}

	// Find by name
	public static UserInfo findByName(Connection conn, String name) throws SQLException {
		UserInfo result[] = null;
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement("select * from userinfo where name=?")) {

			pst.setString(col++, name);

			result = parseResult(pst.executeQuery());
		}

		// If several rows share the name, only the first returned row is kept.
		return (result == null || result.length == 0) ? null : result[0];
	}

	/**
	 * The join keeps users holding the role named roleName, ordered by user name; null when there
	 * are none.
	 */
	public static UserInfo[] findByRolename(Connection conn, String roleName) throws SQLException {
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement(
				"select userinfo.* from userinfo, rolesgranted, roleinfo where userinfo.userid=rolesgranted.userid and rolesgranted.roleid=roleinfo.roleid and roleinfo.name=? order by userinfo.name")) {

			pst.setString(col++, roleName);

			return parseResult(pst.executeQuery());
		}
	}

	/**
	 * This is the same join as findByRolename, but it filters on roleinfo.roleid, bound as a
	 * string.
	 */
	public static UserInfo[] findByRoleid(Connection conn, String roleId) throws SQLException {
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement(
				"select userinfo.* from userinfo, rolesgranted, roleinfo where userinfo.userid=rolesgranted.userid and rolesgranted.roleid=roleinfo.roleid and roleinfo.roleid=? order by userinfo.name")) {

			pst.setString(col++, roleId);

			return parseResult(pst.executeQuery());
		}
	}

	/**
	 * The result is false when the user is not in the team or either name is unknown; only the
	 * first matching row's isadmin flag is read.
	 */
	public static boolean isTeamAdmin(Connection conn, String userName, String teamName) throws SQLException {
		boolean isAdmin = false;
		int col = 1;
		try (PreparedStatement pst = conn
				.prepareStatement("select userteam.isadmin from userteam, userinfo, team where userinfo.userid=userteam.userid and team.teamid = userteam.teamid and userinfo.name=? and team.name=?")) {

			pst.setString(col++, userName);
			pst.setString(col++, teamName);

			ResultSet rst = pst.executeQuery();
			if (rst.next()) {
				// Only the exact string "1" counts as admin, which matches what assignToTeam
				// writes.
				isAdmin = "1".equals(rst.getString(1));
			}
		}
		return isAdmin;
	}

	public static void assignToRole(Connection conn, String userName, String roleName) throws SQLException {
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement(
				"insert into rolesgranted (userid, roleid) values ((select userid from userinfo where name=?), (select roleid from roleinfo where name=?))")) {

			pst.setString(col++, userName);
			pst.setString(col++, roleName);

			pst.executeUpdate();
		}
	}

	public static void excludeOfRole(Connection conn, String userName, String roleName) throws SQLException {
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement(
				"delete from rolesgranted where userid=(select userid from userinfo where name=?) and roleid=(select roleid from roleinfo where name=?)")) {

			pst.setString(col++, userName);
			pst.setString(col++, roleName);

			pst.executeUpdate();
		}
	}

	public static void excludeOfAllRoles(Connection conn, String userName) throws SQLException {
		int col = 1;
		// This removes every role link of the user found by name; the userinfo row itself stays.
		try (PreparedStatement pst = conn.prepareStatement("delete from rolesgranted where userid=(select userid from userinfo where name=?)")) {

			pst.setString(col++, userName);

			pst.executeUpdate();
		}
	}

	public static void excludeOfAllTeams(Connection conn, String userName) throws SQLException {
		int col = 1;
		// This removes every team membership of the named user, admin or not.
		try (PreparedStatement pst = conn.prepareStatement("delete from userteam where userid=(select userid from userinfo where name=?)")) {

			pst.setString(col++, userName);

			pst.executeUpdate();
		}
	}

	public static void assignToTeam(Connection conn, String userName, String teamName, boolean isAdmin) throws SQLException {
		int col = 1;
		// The user and team ids come from subqueries on their names, as in assignToRole.
		try (PreparedStatement pst = conn.prepareStatement(
				"insert into userteam (userid, teamid, isadmin) values ((select userid from userinfo where name=?), (select teamid from team where name=?), ?)")) {

			pst.setString(col++, userName);
			pst.setString(col++, teamName);
			// The admin flag is stored as "1" or "0", and isTeamAdmin compares it with "1".
			pst.setString(col++, isAdmin ? "1" : "0");

			pst.executeUpdate();
		}
	}

	public static UserInfo[] findByRole(Connection conn, String roleName) throws SQLException {
		// This is the same as findByRolename: a match on the role's name.
		return findByRolename(conn, roleName);
	}

	public static UserInfo[] findByTeam(Connection conn, String teamName) throws SQLException {
		int col = 1;
		// Users come from the userteam links of the team with this name, ordered by user name;
		// null when the team has no members.
		try (PreparedStatement pst = conn.prepareStatement(
				"select userinfo.* from userinfo, userteam, team where userinfo.userid=userteam.userid and userteam.teamid=team.teamid and team.name=? order by userinfo.name")) {

			pst.setString(col++, teamName);

			return parseResult(pst.executeQuery());
		}
	}

	public static UserInfo[] findByInventorySearch(Connection conn, String inventorySearchName, String viewTreeName, String solution) throws SQLException {
		int col = 1;

		// The two placeholders bound first are the search name and the view-tree name.
		String sql = "select userinfo.* from userinfo, inventorysearch, usersearchtree, viewtree where inventorysearch.inventorysearchid=usersearchtree.inventorysearchid and userinfo.userid=usersearchtree.userid and inventorysearch.viewtreeid=viewtree.viewtreeid and inventorysearch.name=? and viewtree.name=?";

		// A null solution needs "is null", because "= NULL" never matches in SQL. The extra
		// placeholder is added only when solution is non-null, so the bind count below matches the
		// SQL.
		if (solution == null) {
			sql += " and viewtree.solution is null";
		} else {
			sql += " and viewtree.solution=?";
		}
		// Unlike the other finders, these inventory lookups sort names in descending order.
		sql += " order by userinfo.name desc";

		try (PreparedStatement pst = conn.prepareStatement(sql)) {

			pst.setString(col++, inventorySearchName);
			pst.setString(col++, viewTreeName);
			if (solution != null) {
				pst.setString(col++, solution);
			}

			return parseResult(pst.executeQuery());
		}
	}

	public static UserInfo[] findByInventoryFilter(Connection conn, String inventoryFilterName, String viewTreeName, String solution, boolean mandatory)
			throws SQLException {
		int col = 1;

		// The mandatory flag goes into the SQL as a literal '1' or '0' instead of a parameter, so
		// the positions stay inventoryFilterName, viewTreeName, then the optional solution.
		// distinct drops a user who matches through several filter-tree links.
		String sql = "select distinct userinfo.* from userinfo, inventoryfilter, userfiltertree, viewtree where inventoryfilter.inventoryfilterid=userfiltertree.inventoryfilterid and userinfo.userid=userfiltertree.userid and inventoryfilter.viewtreeid=viewtree.viewtreeid and inventoryfilter.name=? and userfiltertree.mandatory='"
				+ (mandatory ? "1" : "0") + "' and " + "viewtree" + "." + "name" + "=?";

		if (solution == null) {
			sql += " and viewtree.solution is null";
		} else {
			sql += " and viewtree.solution=?";
		}
		sql += " order by userinfo.name desc";

		try (PreparedStatement pst = conn.prepareStatement(sql)) {

			pst.setString(col++, inventoryFilterName);
			pst.setString(col++, viewTreeName);
			if (solution != null) {
				pst.setString(col++, solution);
			}

			return parseResult(pst.executeQuery());
		}
	}

	/**
	 * This overload applies no mandatory condition and no distinct, so a user linked to the filter
	 * more than once can appear more than once.
	 */
	public static UserInfo[] findByInventoryFilter(Connection conn, String inventoryFilterName, String viewTreeName, String solution) throws SQLException {
		int col = 1;

		String sql = "select userinfo.* from userinfo, inventoryfilter, userfiltertree, viewtree where inventoryfilter.inventoryfilterid=userfiltertree.inventoryfilterid and userinfo.userid=userfiltertree.userid and inventoryfilter.viewtreeid=viewtree.viewtreeid and inventoryfilter.name=? and viewtree.name=?";

		if (solution == null) {
			sql += " and viewtree.solution is null";
		} else {
			sql += " and viewtree.solution=?";
		}
		sql += " order by userinfo.name desc";

		try (PreparedStatement pst = conn.prepareStatement(sql)) {

			pst.setString(col++, inventoryFilterName);
			pst.setString(col++, viewTreeName);
			if (solution != null) {
				pst.setString(col++, solution);
			}

			return parseResult(pst.executeQuery());
		}
	}

	public static UserInfo findBySystemUser(Connection conn) throws SQLException {
		UserInfo result[] = null;
		int col = 1;
		try (PreparedStatement pst = conn.prepareStatement("select * from userinfo where systemuser=?")) {

			// Only rows whose systemuser column holds "1" match; the first returned row is the
			// result, or null when none exists.
			pst.setString(col++, "1");

			result = parseResult(pst.executeQuery());
		}

		return result == null ? null : result[0];
	}

	/**
	 * Only name is checked: both null and empty are rejected. The exception is unchecked, so
	 * callers of store and update are not made to catch it.
	 */
	protected void validate(Connection conn) throws RuntimeException {

		if (getName() == null || getName().isEmpty()) {
			throw new RuntimeException("Parameter name is mandatory");
		}
	}

	/**
	 * Columns are read by name, so the column order of "select *" or "userinfo.*" does not matter.
	 * Dates arrive as Timestamp values, and teamName is left unset.
	 */
	private static UserInfo[] parseResult(ResultSet rst) throws SQLException {
		List<UserInfo> resultList = new ArrayList<>();
		while (rst.next()) {

			resultList.add(new UserInfo(rst.getString("userid"), rst.getString("name"), rst.getString("password"), rst.getString("description"),
										rst.getString("realname"), rst.getString("companyname"), rst.getBoolean("systemuser"), rst.getBoolean("status"),
										rst.getBoolean("firsttimelogin"), rst.getBoolean("enable"), rst.getBoolean("superuser"), rst.getBoolean("restricteduser"),
										rst.getTimestamp("lastvalidloginattempt"), rst.getTimestamp("updatedate"), rst.getBoolean("neverexpire")));

		}
		// An empty result becomes null, which is why each single-row finder checks for null before
		// indexing.
		return (resultList.isEmpty() ? null : resultList.toArray(new UserInfo[resultList.size()]));
	}

	@Override
	public String toString() {
		return "UserInfo [userId=" + userId + ", name=" + name + ", password=" + password + ", description=" + description + ", realName=" + realName
				+ ", companyName=" + companyName + ", systemUser=" + systemUser + ", status=" + status + ", firstTimeLogin=" + firstTimeLogin + ", superUser="
				+ superUser + ", restrictedUser=" + restrictedUser + ", enable=" + enable + ", neverExpire=" + neverExpire + ", updateDate=" + updateDate
				+ ", lastValidLoginAttempt=" + lastValidLoginAttempt + ", teamName=" + teamName + "]";
	}

	@Override
	public int hashCode() {
		// The 31-multiplier hash covers the same sixteen fields that equals compares; 1231 and
		// 1237 are the values Boolean.hashCode uses for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((companyName == null) ? 0 : companyName.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + (enable ? 1231 : 1237);
		result = prime * result + (firstTimeLogin ? 1231 : 1237);
		result = prime * result + ((lastValidLoginAttempt == null) ? 0 : lastValidLoginAttempt.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + (neverExpire ? 1231 : 1237);
		result = prime * result + ((password == null) ? 0 : password.hashCode());
		result = prime * result + ((realName == null) ? 0 : realName.hashCode());
		result = prime * result + (restrictedUser ? 1231 : 1237);
		result = prime * result + (status ? 1231 : 1237);
		result = prime * result + (superUser ? 1231 : 1237);
		result = prime * result + (systemUser ? 1231 : 1237);
		result = prime * result + ((teamName == null) ? 0 : teamName.hashCode());
		result = prime * result + ((updateDate == null) ? 0 : updateDate.hashCode());
		result = prime * result + ((userId == null) ? 0 : userId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Every field is compared, updateDate and teamName included, so a bean changed by store or
		// update stops equalling a copy taken before the call.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The exact class is required, so an instance of a subclass never equals a plain UserInfo.
		if (getClass() != obj.getClass()) {
			return false;
		}
		UserInfo other = (UserInfo) obj;
		if (companyName == null) {
			if (other.companyName != null) {
				return false;
			}
		} else if (!companyName.equals(other.companyName)) {
			return false;
		}
		if (description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!description.equals(other.description)) {
			return false;
		}
		if (enable != other.enable) {
			return false;
		}
		if (firstTimeLogin != other.firstTimeLogin) {
			return false;
		}
		if (lastValidLoginAttempt == null) {
			if (other.lastValidLoginAttempt != null) {
				return false;
			}
		} else if (!lastValidLoginAttempt.equals(other.lastValidLoginAttempt)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (neverExpire != other.neverExpire) {
			return false;
		}
		if (password == null) {
			if (other.password != null) {
				return false;
			}
		} else if (!password.equals(other.password)) {
			return false;
		}
		if (realName == null) {
			if (other.realName != null) {
				return false;
			}
		} else if (!realName.equals(other.realName)) {
			return false;
		}
		if (restrictedUser != other.restrictedUser) {
			return false;
		}
		if (status != other.status) {
			return false;
		}
		if (superUser != other.superUser) {
			return false;
		}
		if (systemUser != other.systemUser) {
			return false;
		}
		if (teamName == null) {
			if (other.teamName != null) {
				return false;
			}
		} else if (!teamName.equals(other.teamName)) {
			return false;
		}
		if (updateDate == null) {
			if (other.updateDate != null) {
				return false;
			}
		} else if (!updateDate.equals(other.updateDate)) {
			return false;
		}
		if (userId == null) {
			if (other.userId != null) {
				return false;
			}
		} else if (!userId.equals(other.userId)) {
			return false;
		}
		return true;
	}

}
