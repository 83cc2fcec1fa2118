/*
 * Reads and writes rows of the CHILD table, which links a child job id to its parent job id along
 * with a queue name, notified status, end-handler flag and wake-up status. Instances come in two
 * kinds. One built from a Connection runs isJobPresent, insert and delete on that connection. One
 * built from a ResultSet row only carries that row's values for the getters. The static methods
 * take their own Connection and return row objects (fetch, loadOrphanChildren), a child-to-queue
 * map, or update or probe one child. Every method closes its statements in finally and never
 * commits, leaving the transaction to the caller.
 */
package com.hp.ov.activator.mwfm.engine.module;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

public class ChildDAO {

    /**
     * Set only by the Connection constructor; in an instance built from a ResultSet it stays null,
     * and in a Connection-built instance the row fields keep their null or empty defaults.
     */
    private Connection con = null;
    private Long parentJobId = null;
    private Long childJobId = null;
    private String queueName = "";
    private String notifiedStatus = "";
    private String fromEndHandler = "";
    private String wakeUpStatus = "";

    public static String SUCCESS = "Y";
    public static String FAILURE = "N";
    public static String INITIAL = "I";

    private static final String tableName = "CHILD";
    /**
     * Joins CHILD to RUNNING_JOBS so only children whose parent is a running job on the given host
     * are returned, further filtered by notified status; it selects every column the ResultSet
     * constructor reads by name.
     */
    private static final String queryFields = "SELECT B.CHILD_JOB_ID, B.PARENT_JOB_ID, B.QUEUE_NAME, B.NOTIFIED_STATUS, "
            + " B.FROM_END_HANDLER, B.WAKE_UP_STATUS " + "FROM RUNNING_JOBS A, " + tableName + " B "
            + "WHERE B.PARENT_JOB_ID = A.JOB_ID AND A.HOST_NAME = ? AND B.NOTIFIED_STATUS = ?";

    /**
     * Takes no parameters and matches children whose parent id has no row in RUNNING_JOBS.
     */
    private static final String orphanChildren = "SELECT CHILD_JOB_ID, PARENT_JOB_ID, QUEUE_NAME, NOTIFIED_STATUS, "
            + " FROM_END_HANDLER, WAKE_UP_STATUS FROM " + tableName
            + " WHERE PARENT_JOB_ID NOT IN (SELECT JOB_ID FROM RUNNING_JOBS)";

    private static final String childrenQuery = "SELECT CHILD_JOB_ID, QUEUE_NAME FROM " + tableName
            + " WHERE PARENT_JOB_ID = ?";

    private final String deleteString = "DELETE FROM " + tableName + " WHERE CHILD_JOB_ID = ?";

    private static final String updateString = "UPDATE " + tableName
            + " SET WAKE_UP_STATUS = ? WHERE CHILD_JOB_ID = ?";

    private static final String hasChildResponded = "SELECT * FROM " + tableName
            + " WHERE CHILD_JOB_ID = ? AND NOTIFIED_STATUS = ?";

    public ChildDAO(Connection conn) {
        this.con = conn;
    }

    /**
     * Copies the row at the cursor's current position, so the caller must already have advanced
     * onto a row; getLong returns 0 for an SQL NULL, so a missing id shows up as 0, not null.
     */
    public ChildDAO(ResultSet rs) throws SQLException {

        this.childJobId = rs.getLong("CHILD_JOB_ID");
        this.parentJobId = rs.getLong("PARENT_JOB_ID");
        this.queueName = rs.getString("QUEUE_NAME");
        this.notifiedStatus = rs.getString("NOTIFIED_STATUS");
        this.fromEndHandler = rs.getString("FROM_END_HANDLER");
        this.wakeUpStatus = rs.getString("WAKE_UP_STATUS");
    }

    public Long getParentJobId() {

        return parentJobId;
    }

    public Long getChildJobId() {

        return childJobId;
    }

    public String getQueueName() {

        return queueName;
    }

    public String getNotifiedStatus() {

        return notifiedStatus;
    }

    /**
     * The column holds text; insert writes true as "Y" and false as "N", and any stored value
     * other than "Y" reads back as false.
     */
    public boolean getFromEndHandler() {

        return fromEndHandler.equals("Y");
    }

    public String getWakeUpStatus() {

        return wakeUpStatus;
    }

    /**
     * Counts rows matching both ids, so a count of 0 gives false and any positive count, for
     * example 2, gives true; the trailing return false covers a result set with no row.
     */
    public boolean isJobPresent(long parentId, long childId) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT COUNT(*) FROM ");
            sb.append(tableName);
            sb.append(" WHERE CHILD_JOB_ID = ? AND PARENT_JOB_ID = ?");
            stmt = con.prepareStatement(sb.toString());
            stmt.setLong(1, childId);
            stmt.setLong(2, parentId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                if (rs.getInt(1) == 0)
                    return false;
                else
                    return true;
            }
            return false;
        } finally {

            if (stmt != null)
                stmt.close();
            if (rs != null)
                rs.close();
        }
    }

    /**
     * Returns without writing when the same parent/child pair already exists, so calling it twice
     * with the same ids leaves one row.
     */
    public void insert(long parentId, long childId, String status, String queueName, boolean fromEndHandler, String wakeUpStatus) throws SQLException {

        // check for duplicates
        if (isJobPresent(parentId, childId)) {
            return;
        }

        PreparedStatement stmt = null;
        // VALUES binds by position, so the table's columns must be in the order child id, parent
        // id, queue name, notified status, end-handler flag, wake-up status; the status argument
        // therefore goes fourth, after the queue name.
        String sql = "INSERT INTO " + tableName + " VALUES(?,?,?,?,?,?)";

        try {
            stmt = con.prepareStatement(sql);
            stmt.setLong(1, childId);
            stmt.setLong(2, parentId);
            stmt.setString(3, queueName);
            stmt.setString(4, status);
            stmt.setString(5, fromEndHandler ? "Y" : "N");
            stmt.setString(6, wakeUpStatus);
            stmt.executeUpdate();

        } finally {

            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Deletes every row for this child id, whatever its parent.
     */
    public void delete(long childId) throws SQLException {
        PreparedStatement stmt = null;

        try {
            stmt = con.prepareStatement(deleteString);
            stmt.setLong(1, childId);
            stmt.executeUpdate();
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Returns null rather than an empty list when nothing matches, so callers must check for null
     * before iterating.
     */
    public static ArrayList<ChildDAO> fetch(Connection conn, String hostName, String notifiedStatus)
            throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList<ChildDAO> list = null;

        try {
            stmt = conn.prepareStatement(queryFields);
            stmt.setString(1, hostName);
            stmt.setString(2, notifiedStatus);
            rs = stmt.executeQuery();

            if (rs.next()) {
                list = new ArrayList<ChildDAO>();
                do {
                    ChildDAO child = new ChildDAO(rs);
                    list.add(child);
                } while (rs.next());
            }
        } finally {
            if (stmt != null)
                stmt.close();
            if (rs != null)
                rs.close();
        }

        return list;
    }

    /**
     * Maps child job id to queue name for one parent; unlike fetch, it returns an empty map when
     * there are no children, and a child id repeated under the same parent keeps the last row's
     * queue name.
     */
    public static HashMap<Long,String> fetchChildren(Connection conn, long parentId) throws SQLException {

        HashMap<Long,String> children = new HashMap<Long,String>();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.prepareStatement(childrenQuery);
            stmt.setLong(1, parentId);
            rs = stmt.executeQuery();

            if (rs.next()) {
                do {
                    children.put(rs.getLong(1),  rs.getString(2));
                } while (rs.next());
            }
        } finally {
            if (stmt != null)
                stmt.close();
            if (rs != null)
                rs.close();
        }

        return children;
    }

    /**
     * Although the name is plural, this sets the wake-up status of the rows whose CHILD_JOB_ID
     * equals id, not of every child of a parent.
     */
    public static void updateChildrenStatus(Connection conn, long id, String wakeUpStatus) throws SQLException {

        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(updateString);
            stmt.setString(1, wakeUpStatus);
            stmt.setLong(2, id);
            stmt.executeUpdate();
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Like fetch, returns null when no orphan rows exist.
     */
    public static ArrayList<ChildDAO> loadOrphanChildren(Connection conn) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        ArrayList<ChildDAO> list = null;

        try {
            stmt = conn.prepareStatement(orphanChildren);
            rs = stmt.executeQuery();

            if (rs.next()) {
                list = new ArrayList<ChildDAO>();
                do {
                    ChildDAO child = new ChildDAO(rs);
                    list.add(child);
                } while (rs.next());
            }
        } finally {
            if (stmt != null)
                stmt.close();
            if (rs != null)
                rs.close();
        }

        return list;
    }

    /**
     * True when at least one row has this child id and a notified status equal to the literal "1";
     * no row gives false.
     */
    public static boolean hasChildResponded(Connection conn, long childId) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.prepareStatement(hasChildResponded);
            stmt.setLong(1, childId);
            stmt.setString(2, "1");
            rs = stmt.executeQuery();

            if (rs.next()) {
                return true;
            }
        } finally {
            if (stmt != null)
                stmt.close();
            if (rs != null)
                rs.close();
        }

        return false;
    }

}
