/*
 * Maps rows of the TEAM table to Team objects and offers static JDBC helpers that look teams up
 * and add or remove their links to users (USERTEAM) and roles (ROLETEAM). Every finder starts from
 * the select-and-from text built by _composeSelect, appends joins, where clauses and ordering,
 * binds its parameters and passes the statement to _execFindBy, which builds one Team per row. The
 * instance methods store and update write the object's own fields back, and store first draws a
 * new teamId from a database sequence. Each method works on the caller's Connection and closes
 * only the statements and result sets it opens; none of them commits or closes the connection.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one team row: id, name, description and a per-session user count; equals and hashCode
 * compare all four fields, so two separately built instances with the same values are equal.
 */
public class Team implements Serializable, DbConstants {

    private static final long serialVersionUID = -9093082104925911063L;

    private String name;
    private String description;

    protected String teamId;
    /**
     * Read with ResultSet.getInt, so a NULL in the column arrives here as 0.
     */
    private int UsersPerSession;

    // constructors
    public Team(String teamId, String name, String description, int UsersPerSession) {
        super();
        this.teamId = teamId;
        this.name = name;
        this.description = description;
        this.UsersPerSession = UsersPerSession;
    }

    /**
     * Leaves every string null and UsersPerSession 0; store later fills teamId from the sequence.
     */
    public Team() {
    }

    /**
     * get the team's primary key.<br>
     *
     * @return The primary key of this team.
     */
    public String getPrimaryKey() {
        // Returns the same value as getTeamId.
        return teamId;
    }

    public int getUserspersession() {
        return this.UsersPerSession;
    }

    public void setUserspersession(int UsersPerSession) {
        this.UsersPerSession = UsersPerSession;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String Description) {
        this.description = Description;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Runs the given query and builds a team from each row.<br>
     *
     * @param s
     * @return The result objects, or null if there are no rows.
     * @throws SQLException
     */
    private static Team[] _execFindBy(PreparedStatement s) throws SQLException {
        ResultSet result = null;

        try {
            result = s.executeQuery();

            // No rows gives null rather than an empty array, so every caller must check for null
            // before using the result.
            if (!result.next()) {
                return null;
            }

            List<Team> al = new ArrayList<Team>();

            // A do-while is used because the first next() above already moved onto the first row;
            // a plain while would skip it.
            do {

                // Columns are read by position 1 to 4, matching the order in _composeSelectClause;
                // changing one without the other shifts every field.
                String teamId = result.getString(1);

                String name = result.getString(2);
                String Description = result.getString(3);
                int UsersPerSession = result.getInt(4);
                Team team = new Team(teamId, name, Description, UsersPerSession);

                al.add(team);
            } while (result.next());

            return al.toArray(new Team[0]);
        } finally {
            if (result != null) {
                result.close();
            }
        }
    }

    private static String _composeSelectClause() {
        StringBuffer str = new StringBuffer();

        // Distinct removes identical rows, which the joined finders can produce when more than one
        // link row leads to the same team.
        str.append("select distinct ");
        str.append("team.teamId, team.Name, ");
        str.append("team.Description, team.UsersPerSession");

        return str.toString();
    }

    private static String _composeFromClause() {
        StringBuffer str = new StringBuffer();

        // The text must end with the table name, because finders append ", OTHERTABLE" directly
        // after it to extend the from list.
        str.append(" from team");

        return str.toString();
    }

    private static String _composeSelect() {
        StringBuffer str = new StringBuffer();

        str.append(_composeSelectClause());
        str.append(_composeFromClause());

        return str.toString();
    }

    public static Team[] findAll(Connection c) throws SQLException {
        PreparedStatement s = null;
        try {

            StringBuffer sqlStr = new StringBuffer();

            sqlStr.append(_composeSelect());

            // Sorts by name ascending; the other list finders sort descending.
            sqlStr.append(" order by team.name");

            String prepStmt = sqlStr.toString();

            s = c.prepareStatement(prepStmt);
            return _execFindBy(s);
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    /**
     * find the team object by its related user
     *
     * @param value user name, may be 'null'
     * @return The found object, or null
     */
    public static Team findByUser(Connection c, String value) throws SQLException {

        PreparedStatement s = null;
        try {
            StringBuffer sqlStr = new StringBuffer();

            sqlStr.append(_composeSelect());
            sqlStr.append(", USERINFO ");
            sqlStr.append(", USERTEAM ");
            // Joins TEAM to the user through USERTEAM; a user linked to several teams yields
            // several rows, and with no order by only the first row the database returns is kept.
            sqlStr.append("where USERINFO.USERID=USERTEAM.USERID  ");
            sqlStr.append("and TEAM.TeamId=USERTEAM.TeamId ");
            sqlStr.append("and USERINFO.name = ? ");

            String prepStmt = sqlStr.toString();

            s = c.prepareStatement(prepStmt);

            // A null name binds SQL NULL, and because "= NULL" is never true in SQL the query then
            // finds nothing and the method returns null.
            if (value == null) {
                s.setNull(1, Types.VARCHAR);
            } else {
                s.setString(1, value);
            }

            Team[] ret = _execFindBy(s);
            // Covers both the null that _execFindBy returns for no rows and an empty array.
            return ret == null || ret.length == 0 ? null : ret[0];
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    public static Team findByName(Connection c, String value) throws SQLException {

        PreparedStatement s = null;
        try {
            StringBuffer sqlStr = new StringBuffer();

            sqlStr.append(_composeSelect());

            sqlStr.append(" where ");
            // If several teams share a name, only the first row returned is used.
            sqlStr.append("TEAM.Name=?");

            String prepStmt = sqlStr.toString();

            s = c.prepareStatement(prepStmt);

            if (value == null) {
                s.setNull(1, Types.VARCHAR);
            } else {
                s.setString(1, value);
            }

            Team[] ret = _execFindBy(s);
            return ret == null || ret.length == 0 ? null : ret[0];
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    /**
     * Store data into db, taking the team id from the sequence.<br>
     *
     * @exception SQLException
     */
    public void store(Connection c) throws SQLException {
        PreparedStatement s = null;
        {
            try {
                ResultSet rs = null;
                try {
                    // Only the way the sequence value is read depends on the vendor: Oracle
                    // selects nextval from dual, any other vendor calls the nextval function with
                    // the sequence name.
                    if (DBVendor.getVendor() == Vendor.Oracle) {
                        s = c.prepareStatement("select TEAM_TEAMID_SEQ.nextval from dual");
                    } else {
                        s = c.prepareStatement("select nextval('TEAM_TEAMID_SEQ')");
                    }
                    rs = s.executeQuery();
                    // The integer is turned into the string key, for example 42 becomes "42"; if
                    // the query returns no row, teamId keeps whatever value it already had.
                    if (rs.next()) {
                        setTeamId("" + rs.getInt(1));
                    }
                } finally {
                    if (rs != null) {
                        rs.close();
                    }

                    // The sequence statement is closed here and s is then reused for the insert,
                    // which the outer finally block closes; closing a statement twice is a no-op
                    // in JDBC.
                    if (s != null) {
                        s.close();
                    }
                }
                StringBuffer str = new StringBuffer();
                str.append("insert into Team ( ");
                str.append("teamId , Name , ");
                // The insert lists USERSPERSESSION third and Description fourth, and the bindings
                // below follow that order, not the field order of the class.
                str.append("USERSPERSESSION , ");
                str.append("Description ");
                str.append(" ) values ( ?, ?, ?, ? )");

                s = c.prepareStatement(str.toString());

                if (getTeamId() == null) {
                    s.setNull(1, Types.VARCHAR);
                } else {
                    s.setString(1, getTeamId());
                }
                if (getName() == null) {
                    s.setNull(2, Types.VARCHAR);
                } else {
                    s.setString(2, getName());
                }
                s.setInt(3, getUserspersession());
                if (getDescription() == null) {
                    s.setNull(4, Types.VARCHAR);
                } else {
                    s.setString(4, getDescription());
                }

                // The row count is not checked; a constraint violation, such as a duplicate key,
                // comes back as an SQLException.
                s.executeUpdate();
            } finally {
                if (s != null) {
                    s.close();
                }

            }

        }

    }

    /**
     * Update whole attribute information into db.<br>
     *
     * @exception SQLException
     */
    public void update(Connection c) throws SQLException {
        PreparedStatement s = null;

        try {
            StringBuffer str = new StringBuffer();

            // Rewrites all three non-key columns of the row chosen by teamId, so a team loaded by
            // a finder can be changed and saved; if no row has that id, nothing is updated and no
            // error is raised.
            str.append("update Team set ");
            str.append(" Name=? , ");
            str.append(" UsersPerSession=? , ");
            str.append(" Description=? ");
            str.append(" where  teamId=? ");

            s = c.prepareStatement(str.toString());

            if (getName() == null) {
                s.setNull(1, Types.VARCHAR);
            } else {
                s.setString(1, getName());
            }
            s.setInt(2, getUserspersession());
            if (getDescription() == null) {
                s.setNull(3, Types.VARCHAR);
            } else {
                s.setString(3, getDescription());
            }
            s.setString(4, getTeamId());

            s.executeUpdate();
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    /**
     * @return true if exactly one row was deleted.
     * @exception SQLException
     */
    public static boolean deleteByName(Connection c, String name) throws SQLException {
        PreparedStatement s = null;

        try {
            // Removes only the TEAM row; its link rows in USERTEAM and ROLETEAM are removed by
            // excludeOfAllUsers and excludeOfAllRoles.
            s = c.prepareStatement("delete from  TEAM  where  Name=? ");
            s.setString(1, name);

            // A result of false covers both no matching row and more than one row deleted when
            // names repeat.
            if (s.executeUpdate() == 1) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    public static boolean assignToRole(Connection c, String teamName, String roleName) throws SQLException {
        StringBuffer sqlStr = new StringBuffer();

        // Scalar subqueries turn the names into ids inside the insert; a name with no match yields
        // NULL for that column, and a name with several matches makes the database raise an error,
        // which arrives as SQLException.
        sqlStr.append("INSERT INTO ROLETEAM (TeamId, RoleId)");
        sqlStr.append(" VALUES ( (SELECT TeamId FROM TEAM WHERE NAME=?) ");
        sqlStr.append(",  (SELECT RoleId FROM ROLEINFO");
        sqlStr.append(" WHERE NAME=?) )");

        String prepStmt = sqlStr.toString();

        PreparedStatement s = c.prepareStatement(prepStmt);

        if (teamName == null) {
            s.setNull(1, Types.VARCHAR);
        } else {
            s.setString(1, teamName);
        }
        if (roleName == null) {
            s.setNull(2, Types.VARCHAR);
        } else {
            s.setString(2, roleName);
        }

        try {
            s.executeUpdate();
        } finally {
            if (s != null) {
                s.close();
            }
        }

        return true;
    }

    public static boolean assignToUser(Connection c, String teamName, String username, boolean isAdmin) throws SQLException {
        StringBuffer sqlStr = new StringBuffer();

        sqlStr.append("insert into userteam (userid, teamid, isadmin)");
        // The first placeholder is the user name and the second the team name, the reverse of the
        // order of the method's own arguments.
        sqlStr.append(" values ( (select userid from userinfo where name = ?), ");
        sqlStr.append(" (select teamid from team where name = ?), ?)");

        String prepStmt = sqlStr.toString();

        PreparedStatement s = c.prepareStatement(prepStmt);

        if (username == null) {
            s.setNull(1, Types.VARCHAR);
        } else {
            s.setString(1, username);
        }
        if (teamName == null) {
            s.setNull(2, Types.VARCHAR);
        } else {
            s.setString(2, teamName);
        }
        // The admin flag is stored as the string "1" or "0".
        s.setString(3, isAdmin ? "1" : "0");

        try {
            s.executeUpdate();
        } finally {
            if (s != null) {
                s.close();
            }
        }

        return false;
    }

    public static Team[] findByInventoryFilter(Connection c, String inventoryFilter, String viewTree, String solution) throws SQLException {
        PreparedStatement s = null;
        try {
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append(_composeSelect());
            sqlStr.append(", INVENTORYFILTER ");
            sqlStr.append(", TEAMFILTERTREE ");
            sqlStr.append(", VIEWTREE ");
            sqlStr.append("where INVENTORYFILTER.Name=?  ");
            sqlStr.append("and VIEWTREE.Name=? ");
            // With a null solution the filter becomes IS NULL and there is no third placeholder;
            // the binding at the end of the method must stay in step, or the statement is left
            // with an unbound or surplus parameter.
            if (solution != null) {
                sqlStr.append("and VIEWTREE.Solution= ? ");
            } else {
                sqlStr.append("and VIEWTREE.Solution IS NULL ");
            }
            // Links filter to team through TEAMFILTERTREE, and filter to its view tree through
            // VIEWTREEID, so the filter name only matches within the named view tree.
            sqlStr.append(" AND INVENTORYFILTER.InventoryFilterId=TEAMFILTERTREE.InventoryFilterId ");
            sqlStr.append("AND TEAM.TeamId=TEAMFILTERTREE.TeamId ");
            sqlStr.append("AND INVENTORYFILTER.VIEWTREEID=VIEWTREE.VIEWTREEID ");
            sqlStr.append("ORDER BY TEAM.name DESC");

            String prepStmt = sqlStr.toString();

            s = c.prepareStatement(prepStmt);

            if (inventoryFilter == null) {
                s.setNull(1, Types.VARCHAR);
            } else {
                s.setString(1, inventoryFilter);
            }
            if (viewTree == null) {
                s.setNull(2, Types.VARCHAR);
            } else {
                s.setString(2, viewTree);
            }
            // Binds the third parameter only when it was added to the SQL above; a null solution
            // was already handled by IS NULL.
            if (solution != null) {
                s.setString(3, solution);
            }
            return _execFindBy(s);
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    public static Team[] findByInventorySearch(Connection c, String inventorySearch, String viewTree, String solution) throws SQLException {
        PreparedStatement s = null;
        try {
            StringBuffer sqlStr = new StringBuffer();
            sqlStr.append(_composeSelect());
            sqlStr.append(", INVENTORYSEARCH ");
            sqlStr.append(", TEAMSEARCHTREE ");
            sqlStr.append(", VIEWTREE ");
            sqlStr.append("where INVENTORYSEARCH.Name=?  ");
            sqlStr.append("and VIEWTREE.Name=? ");
            // Same placeholder rule as findByInventoryFilter: a null solution uses IS NULL,
            // leaving two parameters instead of three.
            if (solution != null) {
                sqlStr.append("and VIEWTREE.Solution= ? ");
            } else {
                sqlStr.append("and VIEWTREE.Solution IS NULL ");
            }
            // Same join shape as findByInventoryFilter, going through INVENTORYSEARCH and
            // TEAMSEARCHTREE instead of the filter tables.
            sqlStr.append(" AND INVENTORYSEARCH.InventorySearchId=TEAMSEARCHTREE.InventorySearchId ");
            sqlStr.append("AND TEAM.TeamId=TEAMSEARCHTREE.TeamId ");
            sqlStr.append("AND INVENTORYSEARCH.VIEWTREEID=VIEWTREE.VIEWTREEID ");
            sqlStr.append("ORDER BY TEAM.name DESC");

            String prepStmt = sqlStr.toString();

            s = c.prepareStatement(prepStmt);

            if (inventorySearch == null) {
                s.setNull(1, Types.VARCHAR);
            } else {
                s.setString(1, inventorySearch);
            }
            if (viewTree == null) {
                s.setNull(2, Types.VARCHAR);
            } else {
                s.setString(2, viewTree);
            }
            if (solution != null) {
                s.setString(3, solution);
            }
            return _execFindBy(s);
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    public static Team[] findByRole(Connection c, String roleName) throws SQLException {

        PreparedStatement s = null;
        try {
            StringBuffer sqlStr = new StringBuffer();

            sqlStr.append(_composeSelect());
            sqlStr.append(", ROLEINFO ");
            sqlStr.append(", ROLETEAM ");
            // Joins TEAM to the role through ROLETEAM; a null role name binds NULL and so matches
            // no row, giving null.
            sqlStr.append("where ROLEINFO.RoleId=ROLETEAM.RoleId  ");
            sqlStr.append("and TEAM.TeamId=ROLETEAM.TeamId ");
            sqlStr.append("and ROLEINFO.Name = ? ");
            sqlStr.append("ORDER BY TEAM.name DESC");

            String prepStmt = sqlStr.toString();

            s = c.prepareStatement(prepStmt);

            if (roleName == null) {
                s.setNull(1, Types.VARCHAR);
            } else {
                s.setString(1, roleName);
            }

            return _execFindBy(s);
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    public static boolean excludeOfAllRoles(Connection c, String teamName) throws SQLException {
        StringBuffer sqlStr = new StringBuffer();

        // Deletes every role link of the named team; an unknown name makes the subquery NULL, so
        // no row matches and nothing is deleted.
        sqlStr.append("DELETE FROM ROLETEAM WHERE ROLETEAM.TeamId=(SELECT TEAM.TeamId FROM TEAM WHERE TEAM.NAME=?)");

        String prepStmt = sqlStr.toString();

        PreparedStatement s = c.prepareStatement(prepStmt);

        if (teamName == null) {
            s.setNull(1, Types.VARCHAR);
        } else {
            s.setString(1, teamName);
        }

        try {
            s.executeUpdate();
        } finally {
            if (s != null) {
                s.close();
            }
        }

        return false;
    }

    public static boolean excludeOfRole(Connection c, String teamName, String roleName) throws SQLException {
        StringBuffer sqlStr = new StringBuffer();

        sqlStr.append("DELETE FROM ROLETEAM");
        // Both ids are looked up by name, and only the one link row holding both ids is deleted;
        // an unknown team or role name deletes nothing.
        sqlStr.append(" WHERE ROLETEAM.TeamId=(SELECT TEAM.TeamId FROM TEAM WHERE TEAM.NAME=?)");
        sqlStr.append(" AND ROLETEAM.RoleId=(SELECT ROLEINFO.RoleId FROM ROLEINFO WHERE ROLEINFO.NAME=?)");

        String prepStmt = sqlStr.toString();

        PreparedStatement s = c.prepareStatement(prepStmt);

        if (teamName == null) {
            s.setNull(1, Types.VARCHAR);
        } else {
            s.setString(1, teamName);
        }
        if (roleName == null) {
            s.setNull(2, Types.VARCHAR);
        } else {
            s.setString(2, roleName);
        }

        try {
            s.executeUpdate();
        } finally {
            if (s != null) {
                s.close();
            }
        }

        return false;
    }

    public static boolean excludeOfAllUsers(Connection c, String teamName) throws SQLException {
        StringBuffer sqlStr = new StringBuffer();

        // Deletes every user link of the named team, matching excludeOfAllRoles for ROLETEAM.
        sqlStr.append("DELETE FROM USERTEAM WHERE USERTEAM.TeamId=(SELECT TEAM.TeamId FROM TEAM WHERE TEAM.NAME=?)");

        String prepStmt = sqlStr.toString();

        PreparedStatement s = c.prepareStatement(prepStmt);

        if (teamName == null) {
            s.setNull(1, Types.VARCHAR);
        } else {
            s.setString(1, teamName);
        }

        try {
            s.executeUpdate();
        } finally {
            if (s != null) {
                s.close();
            }
        }

        return false;
    }

    public static boolean excludeOfUser(Connection c, String teamName, String username) throws SQLException {
        StringBuffer sqlStr = new StringBuffer();

        sqlStr.append("DELETE FROM USERTEAM");
        // Deletes the single link between the named team and the named user; either name being
        // unknown leaves the table unchanged.
        sqlStr.append(" WHERE USERTEAM.TeamId=(SELECT TEAM.TeamId FROM TEAM WHERE TEAM.NAME=?)");
        sqlStr.append(" AND USERTEAM.USERID=(SELECT USERINFO.USERID FROM USERINFO WHERE USERINFO.NAME=?)");

        String prepStmt = sqlStr.toString();

        PreparedStatement s = c.prepareStatement(prepStmt);

        if (teamName == null) {
            s.setNull(1, Types.VARCHAR);
        } else {
            s.setString(1, teamName);
        }
        if (username == null) {
            s.setNull(2, Types.VARCHAR);
        } else {
            s.setString(2, username);
        }

        try {
            s.executeUpdate();
        } finally {
            if (s != null) {
                s.close();
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Folds the four fields in a fixed order with multiplier 31; for example, with every
        // string null and UsersPerSession 0 the steps are 31, 961, 29791 and finally 923521.
        final int prime = 31;
        int result = 1;
        result = prime * result + UsersPerSession;
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((teamId == null) ? 0 : teamId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain Team, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Team other = (Team) obj;
        // Null strings are equal only to null, matching the way hashCode maps null to 0.
        if (UsersPerSession != other.UsersPerSession) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!description.equals(other.description)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (teamId == null) {
            if (other.teamId != null) {
                return false;
            }
        } else if (!teamId.equals(other.teamId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists all four fields, with null strings printed as "null".
        return "Team [name=" + name + ", description=" + description + ", teamId=" + teamId + ", UsersPerSession=" + UsersPerSession + "]";
    }
}
