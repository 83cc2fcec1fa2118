/*
 * Maps rows of the VIRTUALIPLIST table to a serializable bean that holds the node originally
 * configured, the node currently configured and an interface name, with the original node used as
 * the row key in every WHERE clause. Instance methods write the bean's own fields through a
 * Connection the caller supplies: join inserts a row and falls back to an update when the key
 * already exists, update rewrites the current node and interface, and leave deletes by a given
 * key. Static readers build beans from query results, either every row or the single row for one
 * key, which can be locked with FOR UPDATE. No method here commits or closes the connection, so
 * transaction handling stays with the caller.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.LinkedHashMap;

public class VirtualIPListBean implements Serializable {

    private String nodeOriginallyConfigured;
    private String nodeCurrentlyConfigured;
    private String interfaceName;

    private static final String TABLENAME = "VIRTUALIPLIST";
    private static final String NODE_ORIGINALLY_CONFIGURED = "NODE_ORIGINALLY_CONFIGURED";
    private static final String NODE_CURRENTLY_CONFIGURED = "NODE_CURRENTLY_CONFIGURED";
    private static final String INTERFACE = "INTERFACE";

    /**
     * The column order matches the three placeholders of the INSERT in joinVirtualIPSetup:
     * original node, current node, then interface.
     */
    private static final String queryFields = NODE_ORIGINALLY_CONFIGURED + ", " + NODE_CURRENTLY_CONFIGURED + ", "
            + INTERFACE;

    public VirtualIPListBean() {
    }

    /**
     * Reads the three columns by name from the row the cursor is on, so the caller must already
     * have advanced it with next(); both static readers depend on this.
     */
    private VirtualIPListBean(ResultSet rs) throws SQLException {
        this.nodeOriginallyConfigured = rs.getString(NODE_ORIGINALLY_CONFIGURED);
        this.nodeCurrentlyConfigured = rs.getString(NODE_CURRENTLY_CONFIGURED);
        this.interfaceName = rs.getString(INTERFACE);
    }

    public String getNodeOriginallyConfigured() {
        return this.nodeOriginallyConfigured;
    }

    public void setNodeOriginallyConfigured(String nodeOriginallyConfigured) {
        this.nodeOriginallyConfigured = nodeOriginallyConfigured;
    }

    public String getNodeCurrentlyConfigured() {
        return this.nodeCurrentlyConfigured;
    }

    public void setNodeCurrentlyConfigured(String nodeCurrentlyConfigured) {
        this.nodeCurrentlyConfigured = nodeCurrentlyConfigured;
    }

    public String getInterfaceName() {
        return this.interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * A unique-constraint violation, as judged by DBUtils, is taken to mean the row already
     * exists, and it is answered with an update keyed on the original node; any other SQLException
     * is rethrown.
     */
    public void joinVirtualIPSetup(Connection con) throws SQLException {
        PreparedStatement ps = null;
        Savepoint point = null;

        try {
            String preparedStmtString = "INSERT INTO " + TABLENAME + " (" + queryFields + ") values(?,?,?)";
            ps = con.prepareStatement(preparedStmtString);

            // Each null field is bound as a VARCHAR SQL NULL; the same pattern repeats for all
            // three parameters here, in the fallback and in the plain update.
            if (this.getNodeOriginallyConfigured() == null) {
                ps.setNull(1, java.sql.Types.VARCHAR);
            } else {
                ps.setString(1, this.getNodeOriginallyConfigured());
            }

            if (this.getNodeCurrentlyConfigured() == null) {
                ps.setNull(2, java.sql.Types.VARCHAR);
            } else {
                ps.setString(2, this.getNodeCurrentlyConfigured());
            }

            if (this.getInterfaceName() == null) {
                ps.setNull(3, java.sql.Types.VARCHAR);
            } else {
                ps.setString(3, this.getInterfaceName());
            }

            try {
                // The savepoint is taken just before the insert so that only the failed insert is
                // undone, not the caller's earlier work in the same transaction; JDBC savepoints
                // need a connection in manual-commit mode.
                point = con.setSavepoint();
                ps.executeUpdate();
            } catch (SQLException ace) {
                // Rolling back to the savepoint discards the failed insert before the update is
                // tried on the same connection.
                con.rollback(point);
                if (DBUtils.isUniqueConstraintViolation(ace)) {
                    // just update the record - it already exists
                    preparedStmtString = "UPDATE " + TABLENAME + " SET " + NODE_CURRENTLY_CONFIGURED + "=?, "
                            + INTERFACE + "=? " + " WHERE " + NODE_ORIGINALLY_CONFIGURED + "=?";
                    // The insert statement is closed before ps is reassigned, so the finally block
                    // only needs to close the update statement.
                    ps.close();
                    ps = con.prepareStatement(preparedStmtString);

                    if (this.getNodeCurrentlyConfigured() == null) {
                        ps.setNull(1, java.sql.Types.VARCHAR);
                    } else {
                        ps.setString(1, this.getNodeCurrentlyConfigured());
                    }

                    if (this.getInterfaceName() == null) {
                        ps.setNull(2, java.sql.Types.VARCHAR);
                    } else {
                        ps.setString(2, this.getInterfaceName());
                    }

                    // Parameter order differs from the insert: the key is bound last, matching the
                    // WHERE clause.
                    if (this.getNodeOriginallyConfigured() == null) {
                        ps.setNull(3, java.sql.Types.VARCHAR);
                    } else {
                        ps.setString(3, this.getNodeOriginallyConfigured());
                    }
                    // The update count is not checked; with a null original node, WHERE col = NULL
                    // matches no row, so nothing changes and no error is raised.
                    ps.executeUpdate();

                } else {
                    throw ace;
                }
            }
        } finally {
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * Deletes by the key passed in, not by this bean's field; deleting a key that has no row
     * changes nothing and raises no error.
     */
    public void leaveVirtualIPSetup(Connection con, String nodeOriginallyConfigured) throws SQLException {
        PreparedStatement stmt = null;
        try {
            String stringToExecute =
                    "DELETE FROM " + TABLENAME + " WHERE " + NODE_ORIGINALLY_CONFIGURED + "=?";

            stmt = con.prepareStatement(stringToExecute);
            stmt.setString(1, nodeOriginallyConfigured);
            stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Returns null rather than an empty map when the table has no rows, so callers must
     * null-check. The LinkedHashMap keeps the order in which rows were read, and rows sharing an
     * original node collapse into the one read last.
     */
    public static LinkedHashMap<String, VirtualIPListBean> getAllVirtualIPSetup(Connection con)
            throws SQLException {
        LinkedHashMap<String, VirtualIPListBean> virtualIPSetupList = null;
        VirtualIPListBean virutalIPListBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String prepareSqlString =
                    "SELECT " + NODE_ORIGINALLY_CONFIGURED + ", " + NODE_CURRENTLY_CONFIGURED + ", " + INTERFACE
                            + " FROM " + TABLENAME;
            ps = con.prepareStatement(prepareSqlString);

            rs = ps.executeQuery();
            // The first next() both tests for an empty result and positions the cursor on the
            // first row, which is why the loop is a do-while that reads before advancing.
            if (rs.next() == false) { // empty resultset
                // Returning here still runs the finally block, which closes rs and ps.
                return virtualIPSetupList;
            } else {
                virtualIPSetupList = new LinkedHashMap<String, VirtualIPListBean>();
                do {
                    virutalIPListBean = new VirtualIPListBean(rs);
                    virtualIPSetupList.put(virutalIPListBean.getNodeOriginallyConfigured(), virutalIPListBean);
                } while (rs.next());
            }
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ps != null) {
                ps.close();
            }
        }
        return virtualIPSetupList;
    }

    /**
     * Returns the bean for the given key, or null when no row matches. With isForUpdate the query
     * ends in FOR UPDATE, which locks the matched row in the caller's transaction until it commits
     * or rolls back.
     */
    public static VirtualIPListBean getSpecificVirtualIPSetup(Connection con, String nodeOriginallyConfigured,
            boolean isForUpdate) throws SQLException {

        VirtualIPListBean virutalIPListBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            String prepareSqlString =
                    "SELECT " + NODE_ORIGINALLY_CONFIGURED + ", " + NODE_CURRENTLY_CONFIGURED + ", " + INTERFACE
                            + " FROM " + TABLENAME + " WHERE " + NODE_ORIGINALLY_CONFIGURED + "=?";
            if (isForUpdate == true) {
                prepareSqlString += " FOR UPDATE";
            }
            ps = con.prepareStatement(prepareSqlString);
            ps.setString(1, nodeOriginallyConfigured);
            rs = ps.executeQuery();
            if (rs.next()) { // exists
                virutalIPListBean = new VirtualIPListBean(rs);
            }
        } finally {
            if (rs != null) {
                rs.close();
            }

            if (ps != null) {
                ps.close();
            }
        }
        return virutalIPListBean;
    }

    /**
     * Unlike joinVirtualIPSetup, this never inserts, so when no row has this key nothing is
     * written and no error is raised.
     */
    public void updateNodeCurrentlyConfiguredAndInterface(Connection con) throws SQLException {
        PreparedStatement ps = null;

        try {
            String preparedStmtString =
                    "UPDATE " + TABLENAME + " SET " + NODE_CURRENTLY_CONFIGURED + "=?, " + INTERFACE + "=? "
                            + " WHERE " + NODE_ORIGINALLY_CONFIGURED + "=?";

            ps = con.prepareStatement(preparedStmtString);

            if (this.getNodeCurrentlyConfigured() == null) {
                ps.setNull(1, java.sql.Types.VARCHAR);
            } else {
                ps.setString(1, this.getNodeCurrentlyConfigured());
            }

            if (this.getInterfaceName() == null) {
                ps.setNull(2, java.sql.Types.VARCHAR);
            } else {
                ps.setString(2, this.getInterfaceName());
            }

            if (this.getNodeOriginallyConfigured() == null) {
                ps.setNull(3, java.sql.Types.VARCHAR);
            } else {
                ps.setString(3, this.getNodeOriginallyConfigured());
            }
            ps.executeUpdate();

        } finally {

            if (ps != null) {
                ps.close();
            }
        }
    }

}
