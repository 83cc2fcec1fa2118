/*
 * Maps rows of the JOBS_WORKFLOWS table, each tying a job id and depth to a workflow name and
 * version. Static methods do all database work on a caller-supplied connection: insert adds one
 * row, getJobsWorkflowsByJobId reads a job's rows sorted by depth, removeJob and removeJobDepth
 * delete rows, and jobExists tests for any row. Each method closes the statements and result sets
 * it opens in a finally block. The connection and any commit are left to the caller.
 */
package com.hp.ov.activator.mwfm.engine.module;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class JobsWorkflowsBean {

	private Long job_id = null;
	private Long depth = null;
	private String workflow = null;
	private Long workflow_version = null;

	private static final String TABLE_NAME = "JOBS_WORKFLOWS";
	private static final String COMMA = ",";
	private static final String COMMA_SPACE = ", ";
	private static final String EQUALS = "=";

	private static final String TRUE = "1";
	private static final String FALSE = "0";

	private static final String NULL = "NULL";

	private static final String ORDER = "JOB_ID, DEPTH, WORKFLOW_NAME, WORKFLOW_VERSION";
	private static final String INSERTORDER = "JOB_ID, DEPTH, WORKFLOW_NAME, WORKFLOW_VERSION";

	/**
	 * Private, so beans are built only by getJobsWorkflowsByJobId, with the cursor already on a
	 * row. getLong returns 0 for SQL NULL, so the Long fields are never null after this.
	 */
	private JobsWorkflowsBean(ResultSet rsUsers) throws SQLException {

		job_id = rsUsers.getLong("JOB_ID");
		depth = rsUsers.getLong("DEPTH");
		workflow = rsUsers.getString("WORKFLOW_NAME");
		workflow_version = rsUsers.getLong("WORKFLOW_VERSION");

	}

	/**
	 * Insert a row into the JOBS_WORKFLOWS table.
	 * 
	 * @param aConnection
	 *            A database connection object.
	 * @param aJobId
	 *            A job Id.
	 * @param aDepth
	 *            A depth.
	 * @param aWorkflow
	 *            A workflow.
	 * @param aWorkflowVersion
	 *            A workflow version number.
	 */
	public static void insert(Connection aConnection, long aJobId, long aDepth, String aWorkflow, long aWorkflowVersion)
			throws SQLException {

		PreparedStatement pstmt = null;
		try {
			// The column order in INSERTORDER must match the four parameter indexes set below.
			String sql = "INSERT INTO " + TABLE_NAME + " (" + INSERTORDER + ") " + "VALUES (?,?,?,?)";

			pstmt = aConnection.prepareStatement(sql);

			pstmt.setLong(1, aJobId);
			pstmt.setLong(2, aDepth);
			pstmt.setString(3, aWorkflow);
			pstmt.setLong(4, aWorkflowVersion);

			pstmt.executeUpdate();
		} finally {
			if (pstmt != null)
				pstmt.close();
		}
	}

	/**
	 * Retrieves the entries of a job from the database, ordered by depth.
	 * 
	 * @param aConnection
	 *            The database connection.
	 * @param aJobId
	 *            The job Id.
	 * @return A list of the entries of the job, or null if there are none.
	 * @throws SQLException
	 *             An SQL exception.
	 */
	public static ArrayList<JobsWorkflowsBean> getJobsWorkflowsByJobId(Connection aConnection, long aJobId) throws SQLException {
		Statement stmt = null;
		ResultSet rs = null;
		try {

			// Only the bean's four columns are selected. Sorting by DEPTH puts depth 0 before 1,
			// and so on.
			String sql = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE JOB_ID=" + aJobId + " ORDER BY " + "DEPTH";

			stmt = aConnection.createStatement();
			rs = stmt.executeQuery(sql);

			// An empty result gives null, not an empty list. Otherwise the do-while builds one
			// bean per row, starting from the row the first next() already reached.
			if (rs != null && rs.next()) {
				ArrayList<JobsWorkflowsBean> list = new ArrayList<JobsWorkflowsBean>();
				do {
					JobsWorkflowsBean bean = new JobsWorkflowsBean(rs);

					list.add(bean);

				} while (rs.next());

				return list;
			} else {
				return null;
			}
		} finally {
			// The result set is closed before its statement, and both closes run even when the
			// query throws.
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
	}

	public static void removeJob(Connection aConnection, long aJobID) throws SQLException {
		Statement stmt = null;
		try {
			String sql = "DELETE FROM " + TABLE_NAME + " WHERE JOB_ID=" + aJobID;

			stmt = aConnection.createStatement();
			// Deletes every row of the job at any depth; matching no row is not an error.
			stmt.executeUpdate(sql);
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	public static void removeJobDepth(Connection aConnection, long aJobID, long aDepth) throws SQLException {
		Statement stmt = null;
		try {
			// The id and depth are written as quoted literals, e.g. job 7 at depth 2 gives WHERE
			// JOB_ID='7' AND DEPTH='2'.
			String sql = "DELETE FROM " + TABLE_NAME + " WHERE JOB_ID='" + aJobID + "'" + " AND " + "DEPTH" + EQUALS + "'"
					+ aDepth + "'";

			stmt = aConnection.createStatement();
			stmt.executeUpdate(sql);
		} finally {
			if (stmt != null)
				stmt.close();
		}
	}

	public static boolean jobExists(Connection aConnection, long aJobID) throws SQLException {

		Statement stmt = null;
		ResultSet rs = null;
		try {
			String sql = "SELECT JOB_ID" + " FROM " + TABLE_NAME + " WHERE JOB_ID=" + aJobID;
			stmt = aConnection.createStatement();
			rs = stmt.executeQuery(sql);

			// Only whether a first row exists matters; no column is read.
			if (rs.next()) {
				return true;
			} else {
				return false;
			}

		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
		}
	}

	public Long getDepth() {
		return depth;
	}

	/**
	 * Setters change only this object; nothing here writes them back to the table.
	 */
	public void setDepth(long depth) {
		this.depth = depth;
	}

	public Long getJob_id() {
		return job_id;
	}

	public void setJob_id(long job_id) {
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

}
