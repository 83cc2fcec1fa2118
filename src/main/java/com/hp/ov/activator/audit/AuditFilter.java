/*
 * Maps rows of the AUDIT_FILTER table to AuditFilter objects and back. The static finders build
 * their SELECT from COLUMNS and turn each row into an object through read(), while store and
 * update fill their statements through bind(), which both INSERT and UPDATE can share because they
 * list their columns in the same order. Every query passes the solution through key(), so a null
 * solution and "" find the same row. Each write commits through commit(), and each method closes
 * its statement in a finally block.
 */
package com.hp.ov.activator.audit;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A stored audit filter: its XML (afdata) with the solution and role it belongs to, in the table
 * audit_filter (name, solution, creator, afdata, filename, checksum, hostname, timestamp, role).
 * A filter is identified by name and solution; a filter of no solution has the solution "".
 */
public class AuditFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * read() takes columns by position 1 to 9, so this order must stay in step with it.
     */
    private static final String COLUMNS = "NAME, SOLUTION, CREATOR, AFDATA, FILENAME, CHECKSUM, HOSTNAME, TIMESTAMP, ROLE";

    private String name;
    private String solution;
    private String creator;
    private String afData;
    private String fileName;
    private long checksum;
    private String hostName;
    private Date timestamp;
    private String role;

    /**
     * Filters of the given roles, sorted by solution and name; all filters when roles is null.
     */
    public static AuditFilter[] findByRoles(Connection conn, String[] roles) throws SQLException {
        StringBuilder sql = new StringBuilder("SELECT " + COLUMNS + " FROM AUDIT_FILTER");
        // A null array means no role filter, so every filter is returned.
        if (roles != null) {
            // An empty array returns at once with no query, since an IN list needs at least one
            // value.
            if (roles.length == 0) {
                return new AuditFilter[0];
            }
            sql.append(" WHERE ROLE IN (");
            // One placeholder per role: three roles give "ROLE IN (?, ?, ?)", which the loop below
            // binds as parameters 1 to 3.
            for (int i = 0; i < roles.length; i++) {
                sql.append(i == 0 ? "?" : ", ?");
            }
            sql.append(")");
        }
        sql.append(" ORDER BY SOLUTION, NAME");
        PreparedStatement ps = conn.prepareStatement(sql.toString());
        try {
            if (roles != null) {
                for (int i = 0; i < roles.length; i++) {
                    ps.setString(i + 1, roles[i]);
                }
            }
            ResultSet rs = ps.executeQuery();
            List<AuditFilter> out = new ArrayList<AuditFilter>();
            while (rs.next()) {
                out.add(read(rs));
            }
            return out.toArray(new AuditFilter[out.size()]);
        } finally {
            ps.close();
        }
    }

    /**
     * The filter of that name in that solution (null or "" for none); null when there is none.
     */
    public static AuditFilter findByNameAndSolution(Connection conn, String name, String solution) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("SELECT " + COLUMNS + " FROM AUDIT_FILTER WHERE NAME = ? AND SOLUTION = ?");
        try {
            ps.setString(1, name);
            // Maps null to "", so a filter stored with no solution is found by both null and "".
            ps.setString(2, key(solution));
            ResultSet rs = ps.executeQuery();
            // Only the first row is read, because name and solution identify a filter.
            return rs.next() ? read(rs) : null;
        } finally {
            ps.close();
        }
    }

    /**
     * True when any row has that name and solution; no columns are read.
     */
    public static boolean exists(Connection conn, String name, String solution) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM AUDIT_FILTER WHERE NAME = ? AND SOLUTION = ?");
        try {
            ps.setString(1, name);
            ps.setString(2, key(solution));
            return ps.executeQuery().next();
        } finally {
            ps.close();
        }
    }

    /**
     * Deletes the filter of that name in that solution, if there is one.
     */
    public static void delete(Connection conn, String name, String solution) throws SQLException {
        PreparedStatement ps = conn.prepareStatement("DELETE FROM AUDIT_FILTER WHERE NAME = ? AND SOLUTION = ?");
        try {
            ps.setString(1, name);
            ps.setString(2, key(solution));
            ps.executeUpdate();
            // Committed only when the connection is not in auto-commit mode; see commit().
            commit(conn);
        } finally {
            ps.close();
        }
    }

    public boolean exists(Connection conn) throws SQLException {
        // Uses this object's own name and solution, with a null solution treated as "".
        return exists(conn, name, solution);
    }

    public void delete(Connection conn) throws SQLException {
        delete(conn, name, solution);
    }

    /**
     * Inserts this filter, stamped with the current time.
     */
    public void store(Connection conn) throws SQLException {
        // Must be set before bind(), which reads timestamp.getTime() and would fail on a new
        // filter whose timestamp is still null.
        timestamp = new Date();
        // NAME and SOLUTION come last, matching the UPDATE's WHERE order, so bind() fills both
        // statements in the same order.
        PreparedStatement ps = conn.prepareStatement("INSERT INTO AUDIT_FILTER (CREATOR, AFDATA, FILENAME, CHECKSUM,"
                + " HOSTNAME, TIMESTAMP, ROLE, NAME, SOLUTION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
        try {
            bind(ps);
            ps.executeUpdate();
            commit(conn);
        } finally {
            ps.close();
        }
    }

    /**
     * Replaces the stored filter of the same name and solution, stamped with the current time.
     *
     * @throws SQLException also when there is no such filter
     */
    public void update(Connection conn) throws SQLException {
        // Refreshed here for the same reason as in store(): bind() needs a non-null timestamp.
        timestamp = new Date();
        PreparedStatement ps = conn.prepareStatement("UPDATE AUDIT_FILTER SET CREATOR = ?, AFDATA = ?, FILENAME = ?,"
                + " CHECKSUM = ?, HOSTNAME = ?, TIMESTAMP = ?, ROLE = ? WHERE NAME = ? AND SOLUTION = ?");
        try {
            bind(ps);
            // Zero updated rows means no filter has this name and solution, so nothing is
            // committed. For a null or "" solution the message names only the filter, as in "Audit
            // filter f1 not found"; otherwise it gives "sol/f1".
            if (ps.executeUpdate() == 0) {
                throw new SQLException(MessageFormat.format("Audit filter {0} not found", 
                        key(solution).isEmpty() ? name : solution + "/" + name));
            }
            commit(conn);
        } finally {
            ps.close();
        }
    }

    /**
     * The name and the filter XML are required, and the XML must be a valid filter.
     */
    public void validate() throws AuditValidationException {
        // trim() makes a name of only spaces count as empty.
        if (name == null || name.trim().isEmpty()) {
            throw new AuditValidationException(MsgHandler.getString("4248", "Filter name cannot be empty"));
        }
        if (afData == null || afData.trim().isEmpty()) {
            throw new AuditValidationException(MessageFormat.format("Filter {0} has no content", name));
        }
        AuditFilterContent content;
        try {
            content = AuditFilterContent.parse(afData);
        } catch (AuditValidationException e) {
            throw e;
        } catch (Exception e) {
            throw new AuditValidationException(e.getMessage(), e);
        }
        // Runs only after the XML has parsed, and checks the filter's content.
        content.validate();
    }

    /**
     * Parameters 1 to 7 are the data columns and 8 to 9 are the key, the order used by both the
     * INSERT and the UPDATE.
     */
    private void bind(PreparedStatement ps) throws SQLException {
        ps.setString(1, creator);
        ps.setString(2, afData);
        ps.setString(3, fileName);
        ps.setLong(4, checksum);
        ps.setString(5, hostName);
        ps.setTimestamp(6, new Timestamp(timestamp.getTime()));
        ps.setString(7, role);
        ps.setString(8, name);
        ps.setString(9, key(solution));
    }

    /**
     * Column positions follow COLUMNS: name 1, solution 2, and so on up to role 9.
     */
    private static AuditFilter read(ResultSet rs) throws SQLException {
        AuditFilter f = new AuditFilter();
        f.name = rs.getString(1);
        f.solution = rs.getString(2);
        f.creator = rs.getString(3);
        f.afData = rs.getString(4);
        f.fileName = rs.getString(5);
        f.checksum = rs.getLong(6);
        f.hostName = rs.getString(7);
        Timestamp ts = rs.getTimestamp(8);
        // A NULL timestamp column stays null rather than failing.
        f.timestamp = ts == null ? null : new Date(ts.getTime());
        f.role = rs.getString(9);
        return f;
    }

    private static String key(String solution) {
        // Used for every bound solution, so the table stores "" and never NULL for a filter with
        // no solution.
        return solution == null ? "" : solution;
    }

    /** Writes are committed here when the connection does not commit on its own. */
    private static void commit(Connection conn) throws SQLException {
        // Under auto-commit each statement is already committed, and JDBC does not allow commit()
        // in that mode.
        if (!conn.getAutoCommit()) {
            conn.commit();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getAfData() {
        return afData;
    }

    public void setAfData(String afData) {
        this.afData = afData;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
