/*
 * Maps rows of the WORKFLOWS table to bean objects and back, and guards workflow changes with a
 * database row lock. The static finders build a SELECT over one fixed column list and pass it to
 * findHelper, which runs it and turns each row into a bean through the ResultSet constructor. When
 * nothing matches, the finders return null rather than an empty Vector. Instance methods insert
 * the bean as a new row, or update or delete the row picked by the bean's name and version, using
 * prepared statements. The caller supplies and owns the Connection: no method here commits or
 * closes it, and only getWorkflowLock rolls it back, and only when its query fails.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

public class WorkflowsBean {
    /**
     * Status codes stored in the STATUS column. The finders compare STATUS against quoted literals
     * built from these values, so OK matches rows where STATUS equals '0'.
     */
    public static final Long OK = new Long(0);
    public static final Long WARNING = new Long(1);
    public static final Long ERROR = new Long(2);
    public static final Long DEPLOYED = new Long(3);
    public static final Long DELETED = new Long(4);
    public static final Long OLD = new Long(5);
    /**
     * Display texts fetched from MsgHandler by message key, each key paired with an English word.
     * The position of each entry equals its status code, so STATUS_LOOKUP[2] is the ERROR text and
     * STATUS_LOOKUP[OLD.intValue()] is the OLD text.
     */
    public static final String[] STATUS_LOOKUP =
        new String[] {MsgHandler.getString("397", "OK"),
                      MsgHandler.getString("398", "WARNING"),
                      MsgHandler.getString("399", "ERROR"),
                      MsgHandler.getString("400", "DEPLOYED"),
                      MsgHandler.getString("401", "DELETED"),
                      MsgHandler.getString("402", "OLD")};

    /**
     * Column names of the WORKFLOWS table, used both in SQL text and as labels when reading a
     * ResultSet.
     */
    private static final String NAME = "NAME";
    private static final String VERSION = "VERSION";
    private static final String SOLUTION = "SOLUTION";
    private static final String DESCRIPTION = "DESCRIPTION";
    private static final String STATUS = "STATUS";
    private static final String ERRORMSG = "ERRORMSG";
    private static final String WFDATA = "WFDATA";
    private static final String CHECKSUM = "CHECKSUM";
    private static final String DEPLOYMENTTIME = "DEPLOYMENTTIME";
    private static final String FILENAME = "FILENAME";
    private static final String FILETIMESTAMP = "FILETIMESTAMP";
    private static final String FILEHOSTNAME = "FILEHOSTNAME";

    private String name = null;
    private Long version = null;
    private String solution = null;
    private String description = null;
    /**
     * A new bean starts as ERROR, so store writes status 2 unless setStatus is called first.
     */
    private Long status = ERROR;
    private String errorMsg = null;
    private byte[] wfData = null;
    private Long checkSum = null;
    private Long deploymentTime = null;
    private String filename = null;
    private Long fileTimestamp = null;
    private String fileHostname = null;

    /**
     * GENERIC_LOCK holds named lock rows, and getWorkflowLock locks the one whose LOCK_NAME is
     * WORKFLOW_LOCK.
     */
    private static final String TABLE_NAME = "WORKFLOWS";
    private static final String LOCK_TABLE_NAME = "GENERIC_LOCK";
    private static final String LOCK_ROW_NAME = "LOCK_NAME";
    private static final String WORKFLOW_LOCK = "WORKFLOW_LOCK";
    /**
     * Values for the wait argument of getWorkflowLock.
     */
    public static final boolean NO_WAIT = false;
    public static final boolean WAIT = true;

    private static final String COMMA = ", ";
    /**
     * Column list shared by every SELECT and by the INSERT in store. The twelve names here, the
     * twelve placeholders in QUESTION_MARKS and the parameter indexes 1 to 12 in store must stay
     * in the same order.
     */
    private static final String ORDER = NAME + COMMA + VERSION + COMMA + SOLUTION + COMMA + DESCRIPTION + COMMA +
                                        STATUS + COMMA + ERRORMSG + COMMA + WFDATA + COMMA + CHECKSUM + COMMA +
                                        DEPLOYMENTTIME + COMMA + FILENAME + COMMA + FILETIMESTAMP + COMMA + FILEHOSTNAME;
    private static final String QUESTION_MARKS = "?,?,?,?,?,?,?,?,?,?,?,?";

    public WorkflowsBean() {
    }

    /**
     * Reads the row at the cursor's current position. getLong yields 0 for an SQL NULL, so
     * version, status, checkSum, deploymentTime and fileTimestamp are never null after loading;
     * for example, a row with a NULL CHECKSUM gives checkSum 0.
     */
    private WorkflowsBean(ResultSet rs) throws SQLException {
        name = rs.getString(NAME);
        version = new Long(rs.getLong(VERSION));
        solution = rs.getString(SOLUTION);
        description = rs.getString(DESCRIPTION);
        status = new Long(rs.getLong(STATUS));
        errorMsg = rs.getString(ERRORMSG);
        // WFDATA is read as a stream and rebuilt into an object by DBUtils, while store writes it
        // through DBUtils.setObjectStream. The cast throws ClassCastException if the rebuilt
        // object is not a byte array.
        Object o = DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(WFDATA));
        if (o != null) {
            wfData = (byte[]) o;
        } else {
            wfData = null;
        }
        checkSum = new Long(rs.getLong(CHECKSUM));
        deploymentTime = new Long(rs.getLong(DEPLOYMENTTIME));
        filename = rs.getString(FILENAME);
        fileTimestamp = new Long(rs.getLong(FILETIMESTAMP));
        fileHostname = rs.getString(FILEHOSTNAME);
    }

    // Doubles single quotes so a value cannot end the SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs a complete SQL query on a fresh Statement and wraps each result row in a bean. Returns
     * null when the query yields no row, so callers must test for null rather than for an empty
     * Vector. The statement and result set are closed on every path, including when a row fails to
     * load.
     */
    private static Vector<WorkflowsBean> findHelper(Connection con, String stmtString) throws SQLException {
        Vector v = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery(stmtString);
            // This rs.next() call already moves to the first row, which is why the loop below is a
            // do-while that reads before it advances again.
            if (rs == null || !rs.next()) {
                return v; // null
            }
            v = new Vector<WorkflowsBean>();
            do {
                v.add(new WorkflowsBean(rs));
            } while (rs.next());
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }
        return v;
    }

    /**
     * Tries to lock the single WORKFLOW_LOCK row of GENERIC_LOCK with SELECT ... FOR UPDATE. The
     * row lock lasts until the transaction on con ends, so the caller releases it by committing or
     * rolling back. Returns true only when the row was found and locked; a missing row or any
     * SQLException gives false.
     */
    public static boolean getWorkflowLock(Connection con, boolean wait) {
        boolean ret = false;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            StringBuffer stmtString = new StringBuffer("SELECT ").append(LOCK_ROW_NAME).append(" FROM ").
                                      append(LOCK_TABLE_NAME).append(" WHERE ").append(LOCK_ROW_NAME).
                                      append("='").append(WORKFLOW_LOCK).append("' FOR UPDATE");

            // With NO_WAIT, the database raises an error at once if another transaction holds the
            // row, instead of blocking. That error lands in the catch below and yields false.
            if (wait == NO_WAIT) {
                stmtString.append(" NOWAIT");
            }
            stmt = con.createStatement();
            rs = stmt.executeQuery(stmtString.toString());
            if (rs != null && rs.next()) {
                ret = true;
            }
        } catch (SQLException e) {
            // A failed query rolls back the caller's whole transaction on con, not just this
            // statement. A failure of the rollback itself is ignored.
            try  {
                con.rollback();
            } catch (SQLException ex) {
            }
        } finally {
            // Failures while closing are swallowed, so the method still returns its lock result.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            }
            catch (SQLException e) {
                // ignore the connection leakage
            }
        }

        return ret;
    }

    public static Vector<WorkflowsBean> findAll(Connection con) throws SQLException {
        return findHelper(con, "SELECT " + ORDER + " FROM " + TABLE_NAME);
    }

    /**
     * Current means status OK, ERROR, WARNING or DEPLOYED (codes 0 to 3), so OLD and DELETED rows
     * are left out.
     */
    public static Vector<WorkflowsBean> findAllCurrentWorkflows(Connection con) throws SQLException {
        return findHelper(con, "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + STATUS + "='" + OK + "' OR " + STATUS + "='" + ERROR + "' OR " +
                          STATUS + "='" + WARNING + "' OR " + STATUS + "='" + DEPLOYED + "'");
    }

    public static Vector<WorkflowsBean> findByName(Connection con, String key) throws SQLException {
        // The key is put into the SQL text after escape, so a name like it's becomes it''s inside
        // the literal. A null key becomes the text null, giving NAME='null'.
        return findHelper(con, "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + NAME + "='" + escape(key) + "'");
    }

    public static Vector<WorkflowsBean> findCurrentWorkflowByName(Connection con, String name) throws SQLException {
        return findHelper(con, "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + NAME + "='" + escape(name) + "' AND" +
                          " (" + STATUS + "='" + OK + "' OR " + STATUS + "='" + ERROR + "' OR " +
                          STATUS + "='" + WARNING + "' OR " + STATUS + "='" + DEPLOYED + "')");
    }

    /**
     * Looks up one workflow by name and version, where a null version is written as 'null'.
     * Returns null when nothing matches, and only the first row if several match; with no ORDER
     * BY, which row comes first is up to the database.
     */
    public static WorkflowsBean findByPk(Connection con, String name, Long version) throws SQLException {
        Vector v = findHelper(con, "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + NAME + "='" + escape(name) + "' AND " + VERSION + "='" + version + "'");
        if (v == null) {
            return null;
        } else {
            return (WorkflowsBean) v.firstElement();
        }
    }

    public static Vector<WorkflowsBean> findAllOldWorkflows(Connection con) throws SQLException {
        return findHelper(con, "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + STATUS + "='" + OLD + "'");
    }

    public static Vector<WorkflowsBean> findAllDeletedWorkflows(Connection con) throws SQLException {
        return findHelper(con, "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + STATUS + "='" + DELETED + "'");
    }

    //----
    // methods to handle persistence
    //----

    public void store(Connection con) throws SQLException {
        PreparedStatement stmt = null;
        try {
            // Always inserts a new row with all twelve columns and never updates an existing one.
            // Each null field is bound with setNull of the matching SQL type, so a null becomes
            // SQL NULL rather than causing an error.
            String stmtString = "INSERT INTO " + TABLE_NAME + " (" + ORDER + ") VALUES (" + QUESTION_MARKS + ")";
            stmt = con.prepareStatement(stmtString);

            if (name == null) {
                stmt.setNull(1, Types.VARCHAR);
            } else {
                stmt.setString(1, name);
            }

            if (version == null) {
                stmt.setNull(2, Types.INTEGER);
            } else {
                stmt.setLong(2, version.longValue());
            }

            if (solution == null) {
                stmt.setNull(3, Types.VARCHAR);
            } else {
                stmt.setString(3, solution);
            }

            if (description == null) {
                stmt.setNull(4, Types.VARCHAR);
            } else {
                stmt.setString(4, description);
            }

            if (status == null) {
                stmt.setNull(5, Types.INTEGER);
            } else {
                stmt.setLong(5, status.longValue());
            }

            if (errorMsg == null) {
                stmt.setNull(6, Types.VARCHAR);
            } else {
                stmt.setString(6, errorMsg);
            }

            // WFDATA is written through DBUtils instead of a null test and setBytes, and is read
            // back by the ResultSet constructor through DBUtils.getObjectFromBinaryStream.
            DBUtils.setObjectStream(7, stmt, wfData);

            if (checkSum == null) {
                stmt.setNull(8, Types.INTEGER);
            } else {
                stmt.setLong(8, checkSum.longValue());
            }

            if (deploymentTime == null) {
                stmt.setNull(9, Types.INTEGER);
            } else {
                stmt.setLong(9, deploymentTime.longValue());
            }

            if (filename == null) {
                stmt.setNull(10, Types.VARCHAR);
            } else {
                stmt.setString(10, filename);
            }

            if (fileTimestamp == null) {
                stmt.setNull(11, Types.INTEGER);
            } else {
                stmt.setLong(11, fileTimestamp.longValue());
            }

            if (fileHostname == null) {
                stmt.setNull(12, Types.VARCHAR);
            } else {
                stmt.setString(12, fileHostname);
            }

            stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Changes STATUS only in the database, for the row matching this bean's name and version; the
     * bean's own status field keeps its old value, so call setStatus too if the bean is used
     * afterwards. With a null name or version, the WHERE clause compares against NULL, which
     * matches no row, and nothing changes.
     */
    public void updateStatus(Connection con, Long statusValue) throws SQLException {
        PreparedStatement stmt = null;
        try {
            String stmtString = "UPDATE " + TABLE_NAME + " SET " + STATUS + "=? WHERE " + NAME + "=? AND " + VERSION + "=?";
            stmt = con.prepareStatement(stmtString);
            if (statusValue == null) {
                stmt.setNull(1, Types.INTEGER);
            } else {
                stmt.setLong(1, statusValue.longValue());
            }
            if (name == null) {
                stmt.setNull(2, Types.VARCHAR);
            } else {
                stmt.setString(2, name);
            }
            if (version == null) {
                stmt.setNull(3, Types.INTEGER);
            } else {
                stmt.setLong(3, version.longValue());
            }
            stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Uses the same row matching as updateStatus but sets ERRORMSG; the errorMsg field is left
     * untouched.
     */
    public void updateErrorMsg(Connection con, String message) throws SQLException {
        PreparedStatement stmt = null;
        try {
            String stmtString = "UPDATE " + TABLE_NAME + " SET " + ERRORMSG + "=? WHERE " + NAME + "=? AND " + VERSION + "=?";
            stmt = con.prepareStatement(stmtString);
            if (message == null) {
                stmt.setNull(1, Types.VARCHAR);
            } else {
                stmt.setString(1, message);
            }
            if (name == null) {
                stmt.setNull(2, Types.VARCHAR);
            } else {
                stmt.setString(2, name);
            }
            if (version == null) {
                stmt.setNull(3, Types.INTEGER);
            } else {
                stmt.setLong(3, version.longValue());
            }
            stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Deletes the row matching this bean's name and version. Finding no matching row is not an
     * error, and the bean's fields stay as they were.
     */
    public void delete(Connection con) throws SQLException {
        PreparedStatement stmt = null;
        try {
            String stmtString = "DELETE FROM " + TABLE_NAME + " WHERE " + NAME + "=? AND " + VERSION + "=?";
            stmt = con.prepareStatement(stmtString);
            if (name == null) {
                stmt.setNull(1, Types.VARCHAR);
            } else {
                stmt.setString(1, name);
            }
            if (version == null) {
                stmt.setNull(2, Types.INTEGER);
            } else {
                stmt.setLong(2, version.longValue());
            }
            stmt.executeUpdate();
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    public Long getCheckSum() {
        return checkSum;
    }
    public void setCheckSum(Long checkSum) {
        this.checkSum = checkSum;
    }

    public Long getDeploymentTime() {
        return deploymentTime;
    }
    public void setDeploymentTime(Long deploymentTime) {
        this.deploymentTime = deploymentTime;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFileHostname() {
        return fileHostname;
    }
    public void setFileHostname(String fileHostname) {
        this.fileHostname = fileHostname;
    }

    public String getFilename() {
        return filename;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Long getFileTimestamp() {
        return fileTimestamp;
    }
    public void setFileTimestamp(Long fileTimestamp) {
        this.fileTimestamp = fileTimestamp;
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

    public Long getStatus() {
        return status;
    }
    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getVersion() {
        return version;
    }
    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes made by the caller show up in
     * the bean and in a later store.
     */
    public byte[] getWfData() {
        return wfData;
    }
    public void setWfData(byte[] wfData) {
        this.wfData = wfData;
    }

    /**
     * Builds a display label: solution S, name wf and version 3 give S:wf/v3. Without a solution
     * the label is wf/v3, and a null version prints as wf/vnull.
     */
    public String getNameAndVersion() {
        return ((getSolution() == null) ? getName() : getSolution() + ":" + getName()) + "/v" + getVersion();
    }
}
