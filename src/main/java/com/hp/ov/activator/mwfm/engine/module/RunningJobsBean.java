/*
 * Reads and writes rows of the RUNNING_JOBS table, each linking a job id to a host name, a
 * workflow name and version, a PERSISTED flag and a UNIQUE_WORKFLOW value. Every static method
 * takes a Connection from the caller, builds one SQL statement, runs it and closes its statement
 * and result set in a finally block, leaving transactions and the connection itself to the caller.
 * Rows added by putNodeJobRelation get PERSISTED '0' and are cleared per host by
 * removeAllNodeJobRelationsFromHost, while rows added by insert get PERSISTED '1'. Every query
 * that returns beans reads only PERSISTED '1' rows and builds each bean through the private
 * ResultSet constructor.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.Pair;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Instances are created only by the query methods, one per result row. The setters change only the
 * in-memory object, and no method here writes a bean back to the table.
 */
public class RunningJobsBean {

    /**
     * These four fields mirror the ORDER columns of one row, in the same order the constructor
     * reads them.
     */
    private Long job_id = null;
    private String host_name = null;
    private String workflow = null;
    private Long workflow_version = null;

    private static final String TABLE_NAME = "RUNNING_JOBS";
    private static final String COMMA = ",";
    private static final String COMMA_SPACE = ", ";
    private static final String EQUALS = "=";
    private static final String QUESTION = "?";
    /**
     * TRUE and FALSE are the stored text values of the PERSISTED column, which the queries compare
     * inside single quotes. FALSE is also written unquoted as the number 0 into UNIQUE_WORKFLOW.
     */
    private static final String TRUE = "1";
    private static final String FALSE = "0";
    private static final String NULL = "NULL";
    private static final String PERSISTED = "PERSISTED";
    /**
     * ORDER lists the columns the constructor reads by name, so every query that builds beans must
     * select at least these four.
     */
    private static final String ORDER = "JOB_ID, HOST_NAME, WORKFLOW_NAME, WORKFLOW_VERSION";
    /**
     * INSERTORDER fixes the parameter positions used by insert: JOB_ID is 1, and so on up to
     * PERSISTED at 6.
     */
    private static final String INSERTORDER = "JOB_ID, HOST_NAME, WORKFLOW_NAME, WORKFLOW_VERSION, UNIQUE_WORKFLOW, PERSISTED";

    /**
     * ResultSet.getLong returns 0 for an SQL NULL, so job_id and workflow_version become 0 rather
     * than null when the column is empty.
     */
    private RunningJobsBean(ResultSet rs) throws SQLException {

        job_id = rs.getLong("JOB_ID");
        host_name = rs.getString("HOST_NAME");
        workflow = rs.getString("WORKFLOW_NAME");
        workflow_version = rs.getLong("WORKFLOW_VERSION");

    }

    /**
     * Add a non-persisted node/workflow/job relation to the table.
     * 
     * @param conn
     * @param jobId
     * @param hostname
     * @param workflowName
     * @param workflowVersion
     * @param removeOverwriteProtection
     * @throws SQLException
     */
    public static void putNodeJobRelation(Connection conn, long jobId, String hostname, String workflowName, long workflowVersion,
            boolean removeOverwriteProtection) throws SQLException {

        PreparedStatement st = null;

        try {

            // The column list puts PERSISTED before UNIQUE_WORKFLOW, so the appends below must
            // follow that order. Numbers go straight into the text, and a placeholder is added
            // only for a non-null string; a null string is written as the literal NULL and needs
            // no binding.
            StringBuffer sql = new StringBuffer("INSERT INTO " + TABLE_NAME + " (JOB_ID,HOST_NAME,WORKFLOW_NAME,WORKFLOW_VERSION,PERSISTED,UNIQUE_WORKFLOW) VALUES (");

            // add job ID
            sql.append(jobId + COMMA);

            // add hostname
            if (hostname == null) {
                sql.append(NULL + COMMA);
            }
            else {
                sql.append(QUESTION + COMMA);
            }

            // add workflow name
            if (workflowName == null) {
                sql.append(NULL + COMMA);
            }
            else {
                sql.append(QUESTION + COMMA);
            }

            // add workflow version
            sql.append(workflowVersion + COMMA);

            // persisted flag
            sql.append("'" + FALSE + "'" + COMMA);

            // unique workflow
            if (removeOverwriteProtection) {
                // With removeOverwriteProtection the row stores 0 in UNIQUE_WORKFLOW, otherwise
                // the job id itself. For example, jobId 42 without removal gives "VALUES
                // (42,?,?,3,'0',42)" for version 3 and two non-null names.
                sql.append(FALSE + ")");
            }
            else {
                sql.append(jobId + ")");
            }

            st = conn.prepareStatement(sql.toString());

            // bind the non-null text values in column order
            int index = 1;
            // The index counts only the placeholders actually written. With hostname null and
            // workflowName "wf", the text holds one placeholder, and "wf" binds at index 1.
            if (hostname != null) {
                st.setString(index++, hostname);
            }
            if (workflowName != null) {
                st.setString(index++, workflowName);
            }

            st.executeUpdate();

        }
        finally {

            if (st != null) {
                st.close();
            }

        }

    }

    /**
     * Writes one persisted row from the case packet variables. The map must hold entries for
     * JOB_ID, HOST_NAME, WORKFLOW_NAME, WORKFLOW_VERSION and UNIQUE_WORKFLOW, because each get
     * result is dereferenced at once. The numeric values must be Long objects, or the casts throw
     * ClassCastException.
     */
    public static void insert(Connection conn, HashMap<String, CasePacketVariable> varMap) throws SQLException {

        PreparedStatement ps = null;

        try {

            // The six placeholders follow INSERTORDER. Each null value is bound with setNull of
            // the matching SQL type instead of being left out of the statement.
            ps = conn.prepareStatement("INSERT INTO " + TABLE_NAME + " (" + INSERTORDER + ") VALUES (?,?,?,?,?,?)");

            // add job ID

            CasePacketVariable tempParam = varMap.get("JOB_ID");
            if (tempParam.getValue() == null) {
                ps.setNull(1, Types.NUMERIC);
            }
            else {
                ps.setLong(1, ((Long) tempParam.getValue()).longValue());
            }

            // add hostname

            tempParam = varMap.get("HOST_NAME");
            if (tempParam.getValue() == null) {
                ps.setNull(2, Types.VARCHAR);

            }
            else {
                ps.setString(2, (String) tempParam.getValue());
            }

            // add workflow name

            tempParam = varMap.get("WORKFLOW_NAME");
            if (tempParam.getValue() == null) {
                ps.setNull(3, Types.VARCHAR);
            }
            else {
                ps.setString(3, (String) tempParam.getValue());
            }

            // add workflow version

            tempParam = varMap.get("WORKFLOW_VERSION");
            if (tempParam.getValue() == null) {
                ps.setNull(4, Types.NUMERIC);
            }
            else {
                ps.setLong(4, ((Long) tempParam.getValue()).longValue());
            }

            tempParam = varMap.get("UNIQUE_WORKFLOW");
            if (tempParam.getValue() == null) {
                ps.setNull(5, Types.NUMERIC);
            }
            else {
                ps.setLong(5, ((Long) tempParam.getValue()).longValue());
            }

            // persisted flag
            ps.setString(6, TRUE);

            ps.executeUpdate();

        }
        finally {

            if (ps != null) {
                ps.close();
            }

        }

    }

    /**
     * Update job information for the entry with the given job id.
     * 
     * @param conn
     *            - connection to be used.
     * @param jobId
     *            - id of the job to update.
     * @param varMap
     *            - case packet variables containing the job information.
     * @throws SQLException
     */
    public static void update(Connection conn, long jobId, HashMap<String, CasePacketVariable> varMap) throws SQLException {

        // Builds a SET clause from the map, one "KEY=?" per entry whose type is not null. The map
        // keys go into the SQL text as column names, so they must be real column names of the
        // table.
        PreparedStatement ps = null;

        String[] temp = new String[0];
        String[] keys = varMap.keySet().toArray(temp);
        // Each entry pairs a column name with its declared type and value. Keeping them in one
        // list lets the SET text and the binding loop walk the same order, even though HashMap key
        // order is arbitrary.
        ArrayList<Pair<String, Pair<String, Object>>> values = new ArrayList<Pair<String, Pair<String, Object>>>();
        for (String key : keys) {
            CasePacketVariable casePacketVariable = varMap.get(key);
            String type = casePacketVariable.getType();
            // Entries without a type are skipped entirely, so they neither appear in the SET
            // clause nor take a parameter index.
            if (type == null) {
                continue;
            }

            Pair<String, Object> value = new Pair<String, Object>(type, casePacketVariable.getValue());
            values.add(new Pair<String, Pair<String, Object>>(key, value));
        }

        // Joins the assignments with ", ". For example, the keys HOST_NAME and WORKFLOW_NAME give
        // "HOST_NAME=?, WORKFLOW_NAME=?".
        StringBuilder columns = new StringBuilder();
        boolean first = true;
        for (Pair<String, Pair<String, Object>> valuePair : values) {
            if (first) {
                first = false;
            }
            else {
                columns.append(COMMA_SPACE);
            }
            columns.append(valuePair.getLeft() + EQUALS + QUESTION);
        }

        try {

            // The job id placeholder comes last, after all the column placeholders, which is why
            // it is bound after the loop.
            ps = conn.prepareStatement("UPDATE " + TABLE_NAME + " SET " + columns + " WHERE JOB_ID" + EQUALS + QUESTION);
            int i = 1;
            for (Pair<String, Pair<String, Object>> valuePair : values) {
                String type = valuePair.getRight().getLeft();
                Object val = valuePair.getRight().getRight();

                // Only the type names "String", "Integer" and "Boolean" are accepted. "Integer"
                // values must actually be Long objects, because they are bound with setLong after
                // a Long cast.
                if (type.equals("String")) {
                    if (val == null) {
                        ps.setNull(i, Types.VARCHAR);
                    }
                    else {
                        ps.setString(i, (String) val);
                    }
                }
                else if (type.equals("Integer")) {
                    if (val == null) {
                        ps.setNull(i, Types.NUMERIC);
                    }
                    else {
                        ps.setLong(i, ((Long) val).longValue());
                    }
                }
                else if (type.equals("Boolean")) {
                    if (val == null) {
                        ps.setNull(i, Types.BOOLEAN);
                    }
                    else {
                        ps.setBoolean(i, (Boolean) val);
                    }
                }
                else {
                    // Any other type name stops the method with an SQLException before the update
                    // runs. The message text comes from MsgHandler key 1411, with the shown
                    // default text.
                    throw new SQLException(MessageFormat.format(MsgHandler.getString("1411",
                            "Unsupported datatype ''{0}'' during update in the RUNNING_JOBS table."), type));
                }
                i++;
            }

            // After the loop, i equals the number of assignments plus one, so the job id lands on
            // the WHERE placeholder. With two assignments, it binds at index 3.
            ps.setLong(i, jobId);
            ps.executeUpdate();

        }
        finally {

            if (ps != null) {
                ps.close();
            }

        }
    }

    /**
     * Get hostname from table
     * 
     * @param conn
     * @param jobId
     * @return hostname
     * @throws SQLException
     */
    public static String getHostname(Connection conn, long jobId) throws SQLException {

        Statement st = null;
        ResultSet rs = null;

        try {

            // The job id is a long and is concatenated into the text. The PERSISTED flag is not
            // checked, so both kinds of row match.
            final String SQL = "SELECT HOST_NAME FROM " + TABLE_NAME + " WHERE JOB_ID" + EQUALS
                    + jobId;

            st = conn.createStatement();

            rs = st.executeQuery(SQL);

            if (rs.next()) {

                // Only the first matching row is read. An SQL NULL host name and a missing row
                // both produce null for the caller.
                return rs.getString(1);

            }

        }
        finally {

            if (rs != null) {
                rs.close();
            }

            if (st != null) {
                st.close();
            }

        }

        return null;
    }

    /**
     * Get all persisted running jobs.
     * 
     * @param conn
     * @throws SQLException
     */
    public static Vector<RunningJobsBean> getAllRunningJobs(Connection conn) throws SQLException {

        Statement st = null;
        ResultSet rs = null;

        try {

            // Selects only persisted rows, in ascending job id order.
            final String SQL = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + PERSISTED + RunningJobsBean.EQUALS
                    + "'" + TRUE + "'" + " ORDER BY JOB_ID";

            st = conn.createStatement();

            rs = st.executeQuery(SQL);

            // When there are no rows, the method returns null rather than an empty Vector, so
            // callers must check for null.
            if (rs != null && rs.next()) {

                Vector<RunningJobsBean> runningJobsBeans = new Vector<RunningJobsBean>();

                do {
                    runningJobsBeans.add(new RunningJobsBean(rs));
                }
                while (rs.next());
                return runningJobsBeans;
            }

        }
        finally {

            if (rs != null) {
                rs.close();
            }

            if (st != null) {
                st.close();
            }

        }

        return null;
    }

    /**
     * Creates a Vector of RunningJobsBeans which is to be recovered by the host passed.
     * 
     * @param conn
     * @param hostname
     * @throws SQLException
     */
    public static Vector<RunningJobsBean> getRunningJobsByHostName(Connection conn, String hostname) throws SQLException {

        PreparedStatement st = null;
        ResultSet rs = null;

        try {

            // This is the same query as getAllRunningJobs, narrowed to one host through a bound
            // parameter. It also returns null when nothing matches.
            final String SQL = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE HOST_NAME" + EQUALS + QUESTION
                    + " AND " + PERSISTED + RunningJobsBean.EQUALS + "'" + TRUE
                    + "'" + " ORDER BY JOB_ID";

            st = conn.prepareStatement(SQL);
            st.setString(1, hostname);

            rs = st.executeQuery();

            if (rs != null && rs.next()) {

                Vector<RunningJobsBean> runningJobsBeans = new Vector<RunningJobsBean>();

                do {
                    runningJobsBeans.add(new RunningJobsBean(rs));
                }
                while (rs.next());
                return runningJobsBeans;
            }

        }
        finally {

            if (rs != null) {
                rs.close();
            }

            if (st != null) {
                st.close();
            }

        }

        return null;
    }

    /**
     * Creates a Vector of RunningJobsBeans which is to be recovered by the host passed.
     * 
     * @param conn
     *            - connection to use
     * @param hostname
     *            - the name of the host to be recovered.
     * @param startRow
     *            - First row to return
     * @param endRow
     *            - Last row to return.
     * @throws SQLException
     */
    public static Vector<RunningJobsBean> getRunningJobsByHostName(Connection conn, String hostname, int startRow, int endRow) throws SQLException {

        PreparedStatement st = null;
        ResultSet rs = null;

        try {

            final String SQL1 = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE HOST_NAME" + EQUALS + QUESTION
                    + " AND " + PERSISTED + RunningJobsBean.EQUALS + "'" + TRUE
                    + "'" + " ORDER BY JOB_ID";

            // The inner query is ordered by job id before Oracle's rownum numbers its rows from 1,
            // so RECORDNUM is the position in that order. The outer filter keeps positions from
            // startRow to endRow inclusive: startRow 11 and endRow 20 give the 11th through 20th
            // persisted jobs.
            final String SQL2 = "SELECT rownum AS RECORDNUM, " + ORDER + " FROM (" + SQL1 + ")";
            final String SQL3 = "SELECT " + ORDER + " FROM (" + SQL2 + ") where recordnum >= " + startRow + " AND recordnum <= " + endRow;

            st = conn.prepareStatement(SQL3);
            // The only placeholder sits inside SQL1, so the host name still binds at index 1,
            // while startRow and endRow are concatenated as numbers.
            st.setString(1, hostname);

            rs = st.executeQuery();

            if (rs != null && rs.next()) {

                Vector<RunningJobsBean> runningJobsBeans = new Vector<RunningJobsBean>();

                do {
                    runningJobsBeans.add(new RunningJobsBean(rs));
                }
                while (rs.next());
                return runningJobsBeans;
            }

        }
        finally {

            if (rs != null) {
                rs.close();
            }

            if (st != null) {
                st.close();
            }

        }

        return null;
    }

    /**
     * Get a running job bean for a given job id.
     * 
     * @param conn
     * @param jobId
     * @return RunningJobsBean
     * @throws SQLException
     */
    public static RunningJobsBean getRunningJobByJobId(Connection conn, long jobId) throws SQLException {

        Statement st = null;
        ResultSet rs = null;

        try {

            // Finds the job only if its row is persisted. A row with PERSISTED '0' gives null
            // here, even though jobExists would return true for it.
            final String SQL = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE JOB_ID" + EQUALS + jobId + " AND " + PERSISTED
                    + RunningJobsBean.EQUALS + "'" + TRUE + "'";

            st = conn.createStatement();

            rs = st.executeQuery(SQL);

            if (rs != null && rs.next()) {
                return new RunningJobsBean(rs);
            }

        }
        finally {

            if (rs != null) {
                rs.close();
            }

            if (st != null) {
                st.close();
            }

        }

        return null;
    }

    /**
     * Delete a recovered job from the table.
     * 
     * @param conn
     * @param jobId
     * @throws SQLException
     */
    public static void removeJob(Connection conn, long jobId) throws SQLException {

        Statement st = null;

        try {

            // Deletes every row with this job id, whatever its PERSISTED flag.
            final String SQL = "DELETE FROM " + TABLE_NAME + " WHERE JOB_ID" + EQUALS + jobId;
            st = conn.createStatement();

            st.executeUpdate(SQL);

        }
        finally {

            if (st != null) {
                st.close();
            }

        }

    }

    /**
     * Delete ALL jobs not persisted from table for a given host
     * 
     * @param conn
     * @param hostname
     * @throws SQLException
     */
    public static void removeAllNodeJobRelationsFromHost(Connection conn, String hostname) throws SQLException {

        PreparedStatement st = null;

        try {

            // Removes only the non-persisted relation rows of this host, and leaves its persisted
            // rows in place.
            final String SQL = "DELETE FROM " + TABLE_NAME + " WHERE " + PERSISTED + EQUALS + "'" + FALSE
                    + "'" + " AND HOST_NAME" + EQUALS + QUESTION;
            st = conn.prepareStatement(SQL);
            st.setString(1, hostname);

            st.executeUpdate();

        }
        finally {

            if (st != null) {
                st.close();
            }

        }

    }

    /**
     * @param hostname
     *            Set host for a specified job id
     * @param jobId
     * @throws SQLException
     */
    public static void update(Connection conn, String hostname, long jobId) throws SQLException {
        StringBuffer sql = new StringBuffer("UPDATE " + TABLE_NAME + " SET HOST_NAME" + EQUALS);

        PreparedStatement st = null;
        
        // A null host name is written as the literal NULL with no parameter, so setString is
        // called only when a placeholder exists.
        if( hostname == null ){
            sql.append( "NULL" );
            
        }else{
            sql.append( QUESTION );
            
        }
        
        sql.append(" WHERE JOB_ID" + EQUALS + jobId ); 
        try {

            st = conn.prepareStatement(sql.toString());
            if (hostname != null) {
                st.setString(1, hostname);
            }

            st.executeUpdate();

        }
        finally {

            if (st != null) {
                st.close();
            }

        }
    }

    public String getHost_name() {
        return host_name;
    }

    /**
     * The setters change only this object, and nothing here writes them back to the table.
     */
    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public Long getJob_id() {
        return job_id;
    }

    public void setJob_id(Long job_id) {
        this.job_id = job_id;
    }

    public String getWorkflow() {
        return workflow;
    }

    public void setWorkflow(String workflow) {
        this.workflow = workflow;
    }

    public Long getWorkflow_version() {
        return workflow_version;
    }

    public void setWorkflow_version(Long workflow_version) {
        this.workflow_version = workflow_version;
    }

    /**
     * Get the maximum job id recorded for the given host.
     * 
     * @param hostname
     * @param conn
     * @return long
     * @throws SQLException
     */
    public static long getMaxJobIdToBeRecovered(String hostname, Connection conn) throws SQLException {
        // Stays 0 if no row is read.
        long maxjobid = 0;

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // All rows of the host are counted, whatever their PERSISTED flag. MAX over no rows
            // yields one row holding NULL, which getLong turns into 0, so a host with no rows
            // gives 0.
            ps = conn.prepareStatement("SELECT MAX(JOB_ID) AS MAXJOBID FROM " + RunningJobsBean.TABLE_NAME + " WHERE HOST_NAME=?");
            ps.setString(1, hostname);

            rs = ps.executeQuery();

            if (rs.next()) {
                maxjobid = rs.getLong("MAXJOBID");
            }
        }
        finally {
            if (rs != null) {
                rs.close();
            }
            if (ps != null) {
                ps.close();
            }
        }

        return maxjobid;
    }

    /**
     * Returns persisted jobs of the host whose ids are above startJobID and at most endJobID,
     * ranked by ascending job id and kept while the rank is at most fetchSize. Because the lower
     * bound is exclusive, the last id of one batch can serve as the next startJobID. Equal job ids
     * share a rank, so duplicates could return more than fetchSize rows.
     */
    public static Vector<RunningJobsBean> getRunningJobsByHostName(
            Connection conn,
            String hostname,
            long startJobID,
            long endJobID,
            int fetchSize) throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Use a Rank method with Order By to make the Statement return only n records as desired.
            final String SQL = "SELECT " + ORDER + " FROM"
                    + " (SELECT " + ORDER + " , rank() over(ORDER BY JOB_ID asc) r FROM " + RunningJobsBean.TABLE_NAME
                    + " WHERE HOST_NAME=?"
                    + " AND JOB_ID > ? AND JOB_ID <=?"
                    + " AND " + PERSISTED + RunningJobsBean.EQUALS + "'" + TRUE + "'" + ")"
                    + " WHERE r <=?";

            ps = conn.prepareStatement(SQL);

            ps.setString(1, hostname);
            ps.setLong(2, startJobID);
            ps.setLong(3, endJobID);
            // The parameter order matches the placeholders: host, lower bound, upper bound, then
            // the rank limit. For example, 100, 500 and 50 ask for up to 50 of the lowest ids in
            // the range 101 to 500.
            ps.setInt(4, fetchSize);

            rs = ps.executeQuery();

            // As in the other bean queries, no match gives null and not an empty Vector.
            if (rs != null && rs.next()) {
                Vector<RunningJobsBean> runningJobsBeans = new Vector<RunningJobsBean>();

                do {
                    runningJobsBeans.add(new RunningJobsBean(rs));
                }
                while (rs.next());
                return runningJobsBeans;
            }

        }
        finally {

            if (rs != null) {
                rs.close();
            }

            if (ps != null) {
                ps.close();
            }

        }

        return null;
    }

    /**
     * To check if the jobId exists in the database
     * 
     * @param conn
     * @param jobId
     * @throws SQLException
     */
    public static boolean jobExists(Connection conn, long jobId) throws SQLException {
        Statement st = null;
        ResultSet rs = null;

        try {

            // Any row with this job id counts as existing, persisted or not.
            final String SQL = "SELECT JOB_ID FROM " + TABLE_NAME + " WHERE JOB_ID" + EQUALS + jobId;
            st = conn.createStatement();

            rs = st.executeQuery(SQL);

            if (rs.next()) {

                return true;

            }

        }
        finally {

            if (rs != null) {
                rs.close();
            }

            if (st != null) {
                st.close();
            }

        }

        return false;
    }

    
    /**
     * Get a list of jobIds to be recovered for a host.
     * 
     * @param hostname
     * @param conn
     * @return Vector<Long>
     * @throws SQLException
     */
    public static Vector<Long> getJobIdsToBeRecovered(String hostname, Connection conn) throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // Reads the ids of every row for the host, persisted or not, in ascending order.
            final String SQL = "select JOB_ID from " + RunningJobsBean.TABLE_NAME + " where HOST_NAME=? order by JOB_ID";

            ps = conn.prepareStatement(SQL);

            ps.setString(1, hostname);

            rs = ps.executeQuery();            

            if (rs != null && rs.next()) {
                Vector<Long> jobIds = new Vector<Long>();
                do {
                    jobIds.add(rs.getLong("JOB_ID"));
                }
                while (rs.next());
                return jobIds;
            }

        }
        finally {

            if (rs != null) {
                rs.close();

            }

            if (ps != null) {
                ps.close();

            }
        }

        // Unlike the bean queries, this method returns an empty Vector, not null, when there are
        // no ids.
        return new Vector<Long>();
    }
}
