package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.NextScheduledJob;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Provides database services for scheduling purposes.
 */
public class SchedulerBean {

	/** Scheduled jobs table */
	public static final String TABLE = "SCHEDULED_JOBS";

	/** Job identifier */
	public static final String JOB_ID = "JOB_ID";

	/** Workflow name */
	public static final String WORKFLOW_NAME = "WORKFLOW_NAME";

	/** Workflow version */
	public static final String WORKFLOW_VERSION = "WORKFLOW_VERSION";

	/** Init node */
	public static final String INIT_NODE = "INIT_NODE";

	/** Start time */
	public static final String START_TIME = "START_TIME";

	/** Case packet */
	public static final String CASE_PACKET = "CASE_PACKET";

	/** Scheduling time */
	public static final String SCHEDULE_TIME = "SCHEDULE_TIME";

	/** Repeating period */
	public static final String REOCCURING_PERIOD = "REOCCURING_PERIOD";

	/** Repeating period unit */
	public static final String REOCCURING_PERIOD_UNIT = "REOCCURING_PERIOD_UNIT";

	/** Day or month when it should be invoked first */
	public static final String FIRST_START_TIME_MONTH_DAY = "FIRST_START_TIME_MONTH_DAY";

	/** Repeating end time */
	public static final String REOCCURENCE_END_TIME = "REOCCURENCE_END_TIME";

	/** Group identifier */
	public static final String GROUP_ID = "GROUP_ID";

	/** Description */
	public static final String DESCRIPTION = "DESCRIPTION";

	/** Status */
	public static final String STATUS = "STATUS";

	/** User name of the workflow starter */
	public static final String USER_NAME = "USER_NAME";

	/** The current active one from a group. */
	public static final String SCHEDULE_CURRENT = "SCHEDULE_CURRENT";

	/** The activation state of the job. */
	public static final String STATE = "STATE";

	/** The type of repeating occurence */
	public static final String REOCCURING_TYPE = "REOCCURING_TYPE";

	/** Should the expiring schedulings be invoked */
	public static final String HANDLE_MISSED_SCHEDULINGS = "HANDLE_MISSED_SCHEDULINGS";

	// Strings used for storing boolean values in SCHEDULE_CURRENT and HANDLE_MISSED_SCHEDULINGS
	private static final String TRUE = "1";
	private static final String FALSE = "0";

	/** The job is waiting to be activated. */
	public static final int WAITING_STATE = 0;

	/** The job is active and it's the next one in the time queue. */
	public static final int NEXT_ACTIVATION_STATE = 1;

	/** The job has been activated, not waiting anymore. */
	public static final int ACTIVATED_STATE = 2;

	/** SQL insert statement */
	private static final String insertQuery = "insert into " + TABLE + " ("
			+ JOB_ID + ", " + WORKFLOW_NAME + ", " + WORKFLOW_VERSION + ", "
			+ INIT_NODE + ", " + START_TIME + ", " + CASE_PACKET + ", "
			+ SCHEDULE_TIME + ", " + REOCCURING_PERIOD + ", "
			+ REOCCURENCE_END_TIME + ", " + GROUP_ID + ", " + DESCRIPTION + ", "
			+ STATUS + ", " + USER_NAME + ", " + SCHEDULE_CURRENT + ", "
			+ STATE + ", " + REOCCURING_PERIOD_UNIT + ", "
			+ FIRST_START_TIME_MONTH_DAY + ", " + "START_ROLE"
			+ ", " + "TRACE_ROLE" + ", "
			+ "KILL_ROLE" + ", " + "DEFAULT_ROLE"
			+ ", " + "SERVICE_ID" + ", "
			+ "WORKFLOW_ORDER_ID" + ", "
			+ "WORKFLOW_TYPE" + ", "
			+ "WORKFLOW_STATE" + ", "
			+ REOCCURING_TYPE + ", "
			+ HANDLE_MISSED_SCHEDULINGS
			+ ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/** SQL query for the next scheduled job */
	private static final String nextJob = "select " + JOB_ID + ", "
			+ SCHEDULE_TIME + " from " + TABLE + " where " + STATE + " = "
			+ String.valueOf(WAITING_STATE) + " and " + SCHEDULE_TIME + " = (select min("
			+ SCHEDULE_TIME + ") from " + TABLE + " where " + STATE + " = "
			+ String.valueOf(WAITING_STATE) +" ) order by " + JOB_ID + " ASC";

	/** SQL query to select job from the given identifier */
	private static final String query = "select * from " + TABLE + " where "
			+ JOB_ID + " = ? and " + STATE + " <> " + String.valueOf(ACTIVATED_STATE);

	/** SQL query clause to lock the row */
	private static final String forUpdateClause = " for update";

	/** SQL query to select all jobs */
	private static final String allQuery = "select * from " + TABLE + " where "
			+ STATE + " <> " + String.valueOf(ACTIVATED_STATE);

	/** SQL update statement */
	private static final String modify = "UPDATE " + TABLE + " SET "
			+ SCHEDULE_TIME + " = ? , " + REOCCURING_PERIOD + " = ? , " + REOCCURENCE_END_TIME
			+ " = ? , " + GROUP_ID + " = ? , " + DESCRIPTION + " = ? , "
			+ STATUS + " = ?, " + FIRST_START_TIME_MONTH_DAY + " = ?, "
			+ REOCCURING_PERIOD_UNIT + " = ?, " + "SERVICE_ID" + " = ?, "
			+ REOCCURING_TYPE + " = ? , "
			+ HANDLE_MISSED_SCHEDULINGS + " = ? where "
			+ JOB_ID + " = ?";

	/** SQL delete statement */
	private static final String delete = "DELETE FROM " + TABLE
			+ " where " + JOB_ID + " = ?";

	/** SQL update statement */
	private static final String updateState = "UPDATE " + TABLE
			+ " SET " + STATE + " = ? where " + JOB_ID + " = ? ";

	/** SQL query to select all activated jobs */
	private static final String startedJobsQuery = "SELECT " + JOB_ID + ", "
			+ SCHEDULE_TIME + " FROM " + TABLE + " where " + STATE + " <> "
			+ String.valueOf(WAITING_STATE);

	/** SQL update statement */
	private static final String updateRec = "UPDATE " + TABLE + " SET "
			+ REOCCURENCE_END_TIME + " = ?, " + REOCCURING_PERIOD + " = ?, " + REOCCURING_PERIOD_UNIT
			+ " = ?, " + FIRST_START_TIME_MONTH_DAY + " = ? where "
			+ JOB_ID + " = ?";

	/** SQL query to select a job trace role from the given id */
	private static final String traceRoleQuery = "SELECT " + "TRACE_ROLE" + " FROM "
			+ TABLE + " WHERE " + JOB_ID + " = ?";

	/** SQL query to select all job trace roles (where state <> 2 : activated) */
	private static final String traceRoleRetrieveAllActivatedQuery = "SELECT " + "TRACE_ROLE" + " FROM "
			+ TABLE + " WHERE " + STATE + " <> " + String.valueOf(ACTIVATED_STATE);

	/**
	 * Creates a new scheduled job entry into the database.
	 * @param jobId The schedule job identifier.
	 * @param casePacket The case packet
	 * @param wfName The workflow name
	 * @param wfVersion The workflow version
	 * @param initNode The initialization node
	 * @param startTime The start time
	 * @param scheduleInfo Schedule info object.
	 * @param userName User name.
	 * @param connection Database connection to be used.
	 * @throws SQLException
	 * @throws WFSchedulingException
	 */
	public static void addScheduledJob(long jobId, HashMap casePacket, String wfName,
			long wfVersion, String initNode, long startTime, ScheduleInfo scheduleInfo,
			String userName, Connection connection) throws SQLException, WFSchedulingException {
		PreparedStatement ps = null;
		ByteArrayInputStream bis = null;
		try {
			ps = connection.prepareStatement(insertQuery);

			// set the job id
			ps.setLong(1, jobId);
			// set the workflow name
			ps.setString(2, wfName);
			// set the workflow version
			ps.setLong(3, wfVersion);
			// set the init node
			if (initNode == null) {
				ps.setNull(4, Types.VARCHAR);
			} else {
				ps.setString(4, initNode);
			}
			// set the start time
			ps.setTimestamp(5, new Timestamp(startTime));

			// set the case packet
			if (casePacket != null) {
				ByteArrayOutputStream bos = null;
				ObjectOutputStream oos = null;
				byte[] byteArray = null;
				try {
					bos = new ByteArrayOutputStream();
					oos = new ObjectOutputStream(bos);
					oos.writeObject(casePacket);
					// first the case packet object is serialized to byte array
					byteArray = bos.toByteArray();
					// then the stream is shipped to the database
					bis = new ByteArrayInputStream(byteArray);
					ps.setBinaryStream(6, bis, byteArray.length);
					bis.close();
				} catch (IOException e) {
					throw new WFSchedulingException(MessageFormat.format(MsgHandler.getString("1429", "Unable to serialize case packet object: {0}"),
							casePacket));
				} finally {
					try {
						if (oos != null) {
							oos.close();
						}
						if (bos != null) {
							bos.close();
						}
					} catch (IOException e) {
					}
				}
			} else {
				ps.setNull(6, Types.BLOB);
			}

			// set the scheduling time for the next invocation
			ps.setTimestamp(7, new Timestamp(scheduleInfo.getScheduleTime()));

			// set the repeating period
			if (scheduleInfo.getRepeatingPeriod() == 0) {
				ps.setNull(8, Types.NUMERIC);
			} else {
				ps.setLong(8, scheduleInfo.getRepeatingPeriod());
			}

			// set the end repeating time
			if (scheduleInfo.getEndRepeating() == 0) {
				ps.setNull(9, Types.DATE);
			} else {
				ps.setTimestamp(9, new Timestamp(scheduleInfo.getEndRepeating()));
			}

			// set the group id
			if (scheduleInfo.getGroupId() == null || scheduleInfo.getGroupId().trim().equals("")) {
				ps.setNull(10, Types.VARCHAR);
			} else {
				ps.setString(10, scheduleInfo.getGroupId());
			}

			// set the description
			if (scheduleInfo.getDescription() == null
					|| scheduleInfo.getDescription().trim().equals("")) {
				ps.setNull(11, Types.VARCHAR);
			} else {
				ps.setString(11, scheduleInfo.getDescription());
			}

			// set the status
			if (scheduleInfo.getStatus() == null
					|| scheduleInfo.getStatus().trim().equals("")) {
				ps.setNull(12, Types.VARCHAR);
			} else {
				ps.setString(12, scheduleInfo.getStatus());
			}

			// set the user name
			if (userName == null) {
				ps.setNull(13, Types.VARCHAR);
			} else {
				ps.setString(13, userName);
			}

			// set the current flag
			if (scheduleInfo.isCurrent()) {
				ps.setString(14, TRUE);
			} else {
				ps.setString(14, FALSE);
			}

			// set the state
			ps.setInt(15, WAITING_STATE);

			// set the repeating period unit
			if (scheduleInfo.getRepeatingPeriodUnit() != 0) {
				ps.setLong(16, scheduleInfo.getRepeatingPeriodUnit());
			} else {
				ps.setNull(16, Types.NUMERIC);
			}

			// set the first start time month day
			if (scheduleInfo.getFirstStartTimeMonthDay() != 0) {
				ps.setLong(17, scheduleInfo.getFirstStartTimeMonthDay());
			} else {
				ps.setNull(17, Types.NUMERIC);
			}

			// set the start role
			String strRole = casePacket == null ? null : (String) casePacket.get("START_ROLE");
			if (strRole == null) {
				ps.setNull(18, Types.VARCHAR);
			} else {
				ps.setString(18, strRole);
			}

			// set the trace role
			strRole = casePacket == null ? null : (String) casePacket.get("TRACE_ROLE");
			if (strRole == null) {
				ps.setNull(19, Types.VARCHAR);
			} else {
				ps.setString(19, strRole);
			}

			// set the kill role
			strRole = casePacket == null ? null : (String) casePacket.get("KILL_ROLE");
			if (strRole == null) {
				ps.setNull(20, Types.VARCHAR);
			} else {
				ps.setString(20, strRole);
			}

			// set the default role
			strRole = casePacket == null ? null : (String) casePacket.get("DEFAULT_ROLE");
			if (strRole == null) {
				ps.setNull(21, Types.VARCHAR);
			} else {
				ps.setString(21, strRole);
			}

			// set the service id
			Object value = casePacket == null ? null : casePacket.get("SERVICE_ID");
			if (value == null) {
				ps.setNull(22, Types.VARCHAR);
			} else {
				ps.setString(22, value.toString());
			}

			// set the workflow order id
			value = casePacket == null ? null : casePacket.get("WORKFLOW_ORDER_ID");
			if (value == null) {
				ps.setNull(23, Types.VARCHAR);
			} else {
				ps.setString(23, value.toString());
			}

			// set the workflow type
			value = casePacket == null ? null : casePacket.get("WORKFLOW_TYPE");
			if (value == null) {
				ps.setNull(24, Types.VARCHAR);
			} else {
				ps.setString(24, value.toString());
			}

			// set the workflow state
			value = casePacket == null ? null : casePacket.get("WORKFLOW_STATE");
			if (value == null) {
				ps.setNull(25, Types.VARCHAR);
			} else {
				ps.setString(25, value.toString());
			}

			// set the re-occurring type
			if (scheduleInfo.getRepeatingType() == 0) {
				ps.setNull(26, Types.NUMERIC);
			} else {
				ps.setInt(26, scheduleInfo.getRepeatingType());
			}

			// set the handle expired schedulings
			if (scheduleInfo.isHandlePastSchedulings()) {
				ps.setString(27, TRUE);
			} else {
				ps.setString(27, FALSE);
			}

			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Returns the next invocation job time and its activation identifier
	 * from the database.
	 * @param connection Database connection to be used.
	 * @return The next scheduled job, or null if there is none.
	 * @see com.hp.ov.activator.mwfm.engine.object.NextScheduledJob
	 * @exception java.sql.SQLException
	 */
	public static NextScheduledJob getNextScheduledJob(Connection connection)
			throws SQLException {
		NextScheduledJob result = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = connection.prepareStatement(nextJob);
			rs = ps.executeQuery();
			if (rs.next()) {
				long id = new Long(rs.getLong(JOB_ID));
				long time = rs.getTimestamp(SCHEDULE_TIME).getTime();
				result = new NextScheduledJob(id, time);
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		return result;
	}

	/**
	 * Returns a descriptor for the scheduled job specified by the given identifier.
	 * See also: ScheduledJobDescriptor
	 * @param jobId The job identifier which's job will be returned.
	 * @param connection Database connection to be used.
	 * @throws WFNoSuchJobException
	 * @throws SQLException
	 */
	public static ScheduledJobDescriptor getScheduledJobDescriptor(long jobId,
			Connection connection) throws WFNoSuchJobException, SQLException {
		return getScheduledJobDescriptor(jobId, connection, false);
	}

	/**
	 * Returns a descriptor for the scheduled job specified by the given identifier.
	 * See also: ScheduledJobDescriptor
	 * @param jobId The job identifier which's job will be returned.
	 * @param connection Database connection to be used.
	 * @param forUpdate Sets if the row should be locked during the query.
	 * @throws WFNoSuchJobException
	 * @throws SQLException
	 */
	public static ScheduledJobDescriptor getScheduledJobDescriptor(long jobId,
			Connection connection, boolean forUpdate)
			throws WFNoSuchJobException, SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		ScheduledJobDescriptor result = null;
		try {
			ps = connection.prepareStatement(query + (forUpdate ? forUpdateClause : ""));
			ps.setLong(1, jobId);
			rs = ps.executeQuery();
			if (rs.next()) {
				String wfName = rs.getString(WORKFLOW_NAME);
				String initNode = rs.getString(INIT_NODE);
				Timestamp startTime = rs.getTimestamp(START_TIME);
				HashMap casePacket = (HashMap) DBUtils.getObjectFromBinaryStream(
						rs.getBinaryStream(CASE_PACKET));
				long scheduleTime = rs.getTimestamp(SCHEDULE_TIME).getTime();
				long reoccuringPeriod = rs.getLong(REOCCURING_PERIOD);
				long reoccuringPeriodUnit = rs.getLong(REOCCURING_PERIOD_UNIT);
				if ((reoccuringPeriod > 0) && (reoccuringPeriodUnit == 0)) {
					reoccuringPeriodUnit = 1;
				}
				Timestamp endRepeatingTimestamp = rs.getTimestamp(REOCCURENCE_END_TIME);
				long reoccuringEnd = 0;	// If there is no end time, we set this to zero.
				if (endRepeatingTimestamp != null) {
					reoccuringEnd = endRepeatingTimestamp.getTime();
				}
				String groupId = rs.getString(GROUP_ID);
				String description = rs.getString(DESCRIPTION);
				String status = rs.getString(STATUS);
				String userName = rs.getString(USER_NAME);
				boolean isCurrent = TRUE.equals(rs.getString(SCHEDULE_CURRENT));
				long startTimeMonthDay = rs.getLong(FIRST_START_TIME_MONTH_DAY);
				String serviceId = rs.getString("SERVICE_ID");
				String workflowOrderId = rs.getString("WORKFLOW_ORDER_ID");
				String workflowType = rs.getString("WORKFLOW_TYPE");
				String workflowState = rs.getString("WORKFLOW_STATE");
				int repeatingType = rs.getInt(REOCCURING_TYPE);
				if ((repeatingType > 0) && (repeatingType == 0)) {
					repeatingType = 1;
				}
				boolean handleAll = TRUE.equals(rs.getString(HANDLE_MISSED_SCHEDULINGS));
				ScheduleInfo scheduleInfo = new ScheduleInfo(scheduleTime,
						reoccuringPeriod, reoccuringPeriodUnit, reoccuringEnd, groupId,
						description, status, isCurrent, startTimeMonthDay, repeatingType, handleAll);
				result = new ScheduledJobDescriptor(jobId, wfName, initNode, startTime,
						scheduleInfo, userName, serviceId, workflowOrderId, workflowType, workflowState);
				result.setSelectedCasePacketVars(casePacket);
			} else {
				throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("1430", "Scheduled job with id {0} does not exist"),
																		new Long(jobId)));
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return result;
	}

	/**
	 * Returns the array of all scheduled jobs found using a query filter.
	 * See also: ScheduledJobDescriptor
	 */
	public static ScheduledJobDescriptor[] getScheduledJobs(String filter, String order,
									String role, AuthModule module, Connection connection)
																	throws SQLException {
		return getScheduledJobs(filter, order, role, module, connection, -1);
	}

	/**
	 * Returns the array of all scheduled jobs found using a query filter.
	 * See also: ScheduledJobDescriptor
	 */
	public static ScheduledJobDescriptor[] getScheduledJobs(String filter, String order,
									String role, AuthModule module, Connection connection,
									int maxRows)
												throws SQLException {
		String query = allQuery;
		if (filter != null && !filter.trim().equals("")) {
			query += " and " + filter;
		}
		if (order != null && !order.trim().equals("")) {
			query += " order by " + order;
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		ScheduledJobDescriptor[] result = null;
		try {
			ps = connection.prepareStatement(query,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

			rs = ps.executeQuery();
			int length = 0;
			// move the ResultSet to the last row, this way we will
			// know the number of records we got
			if (rs.last()) {
				length = rs.getRow();
			}
			ArrayList list = new ArrayList();
			// move the ResultSet back to the front
			rs.beforeFirst();
			// scan through the result set and construct a descriptor array
			for (int i = 0; i < length && (maxRows < 0 || list.size() < maxRows); i++) {
				rs.next();
				ScheduledJobDescriptor elem = null;
				long jobId = rs.getLong(JOB_ID);
				String wfName = rs.getString(WORKFLOW_NAME);
				String initNode = rs.getString(INIT_NODE);
				Timestamp startTime = rs.getTimestamp(START_TIME);
				HashMap casePacket = null;

				if (!hasRole(rs.getString("TRACE_ROLE"), role, module)) {
					continue;
				}

				try {
					casePacket = (HashMap) DBUtils.getObjectFromBinaryStream(
							rs.getBinaryStream(CASE_PACKET));
				} catch (SQLException ex) {
					deleteScheduledJob(jobId, connection);
					WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3989", "Job id {0} deleted from the schedule database due to read error: {1}"),
							String.valueOf(jobId), ex.getMessage()), "SchedulerBean");
					continue;
				} catch (ClassCastException ex) {
					deleteScheduledJob(jobId, connection);
					WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3990", "Job id {0} deleted from the schedule database due to class cast error: {1}"),
							String.valueOf(jobId), ex.getMessage()), "SchedulerBean");
					continue;
				}

				long scheduleTime = rs.getTimestamp(SCHEDULE_TIME).getTime();
				long reoccuringPeriod = rs.getLong(REOCCURING_PERIOD);
				long reoccuringPeriodUnit = rs.getLong(REOCCURING_PERIOD_UNIT);
				if ((reoccuringPeriod > 0) && (reoccuringPeriodUnit == 0)) {
					reoccuringPeriodUnit = 1;
				}
				Timestamp endRepeatingTimestamp = rs.getTimestamp(REOCCURENCE_END_TIME);
				long reoccuringEnd = 0;	// If there is no end time, we set this to zero.
				if (endRepeatingTimestamp != null) {
					reoccuringEnd = endRepeatingTimestamp.getTime();
				}
				String groupId = rs.getString(GROUP_ID);
				String description = rs.getString(DESCRIPTION);
				String status = rs.getString(STATUS);
				String userName = rs.getString(USER_NAME);
				boolean isCurrent = TRUE.equals(rs.getString(SCHEDULE_CURRENT));
				long startTimeMonthDay = rs.getLong(FIRST_START_TIME_MONTH_DAY);
				String serviceId = rs.getString("SERVICE_ID");
				String workflowOrderId = rs.getString("WORKFLOW_ORDER_ID");
				String workflowType = rs.getString("WORKFLOW_TYPE");
				String workflowState = rs.getString("WORKFLOW_STATE");
				int repeatingType = rs.getInt(REOCCURING_TYPE);
				if ((repeatingType > 0) && (repeatingType == 0)) {
					repeatingType = 1;
				}
				boolean handleAll = TRUE.equals(rs.getString(HANDLE_MISSED_SCHEDULINGS));
				ScheduleInfo scheduleInfo = new ScheduleInfo(scheduleTime,
						reoccuringPeriod, reoccuringPeriodUnit, reoccuringEnd, groupId,
						description, status, isCurrent, startTimeMonthDay, repeatingType, handleAll);
				elem = new ScheduledJobDescriptor(jobId, wfName, initNode, startTime,
						scheduleInfo, userName, serviceId, workflowOrderId, workflowType, workflowState);
				elem.setSelectedCasePacketVars(casePacket);
				list.add(elem);
			}

			if (list.isEmpty()) {
				result = new ScheduledJobDescriptor[0];
			} else {
				int l;
				if (maxRows >= 0) {
					if (maxRows <= list.size()) {
						l = maxRows;
					} else {
						l = list.size();
					}
				} else {
					l = list.size();
				}
				result = new ScheduledJobDescriptor[l];
				System.arraycopy(list.toArray(),0,result,0,l);
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		return result;
	}

	/**
	 * Checks if the role of the current user is the same as the trace role.
	 */
	private static boolean hasRole(String traceRole, String currentRole, AuthModule module) {
		if (module == null || traceRole == null) {
			return true;
		}
		return module.isInRole(currentRole, traceRole);
	}

	/**
	 * Deletes the scheduled job with the given identifier.  If the given identifier
	 * does not exists, the method silently succeeds (no error is given if the row
	 * to delete could not be found).
	 * @param jobId The job identifier to be deleted.
	 * @param connection Database connection to be used.
	 * @return The traceRole if any
	 * @exception java.sql.SQLException
	 */
	public static String deleteScheduledJob(long jobId, Connection connection) throws SQLException {
		String traceRole = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// first query the TRACE_ROLE field
			ps = connection.prepareStatement(traceRoleQuery);
			ps.setLong(1, jobId);
			rs = ps.executeQuery();
			if (rs.next()) {
				traceRole = rs.getString("TRACE_ROLE"); // may be NULL
			}
			rs.close();
			rs = null;
			ps.close();
			// delete the record
			ps = connection.prepareStatement(delete);
			ps.setLong(1, jobId);
			ps.executeUpdate();
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}

		return traceRole;
	}

	/**
	 * Modifies the scheduled job with the given identifier.
	 * @param jobId The job identifier to be modified.
	 * @param scheduleInfo Schedule info object.
	 * @param connection Database connection to be used.
	 * @exception java.sql.SQLException
	 */
	public static void modifyScheduledJob(long jobId, ScheduleInfo scheduleInfo,
								Connection connection) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(modify);
			// set the scheduled time, if an occurence has been
			// executed, the scheduling time will be moved to the
			// next timeframe
			if (scheduleInfo.getScheduleTime() == 0) {
				ps.setNull(1, Types.NUMERIC);
			} else {
				ps.setTimestamp(1, new Timestamp(scheduleInfo.getScheduleTime()));
			}
			// set the repeating period
			if (scheduleInfo.getRepeatingPeriod() == 0) {
				ps.setNull(2, Types.NUMERIC);
			} else {
				ps.setLong(2, scheduleInfo.getRepeatingPeriod());
			}
			// set the end repeating time
			if (scheduleInfo.getEndRepeating() == 0) {
				ps.setNull(3, Types.DATE);
			} else {
				ps.setTimestamp(3, new Timestamp(scheduleInfo.getEndRepeating()));
			}
			// set the group id
			if (scheduleInfo.getGroupId() == null || scheduleInfo.getGroupId().trim().equals("")) {
				ps.setNull(4, Types.VARCHAR);
			} else {
				ps.setString(4, scheduleInfo.getGroupId());
			}
			// set the description
			if (scheduleInfo.getDescription() == null
					|| scheduleInfo.getDescription().trim().equals("")) {
				ps.setNull(5, Types.VARCHAR);
			} else {
				ps.setString(5, scheduleInfo.getDescription());
			}
			// set the status
			if (scheduleInfo.getStatus() == null
					|| scheduleInfo.getStatus().trim().equals("")) {
				ps.setNull(6, Types.VARCHAR);
			} else {
				ps.setString(6, scheduleInfo.getStatus());
			}
			// set the first start time month day
			if (scheduleInfo.getFirstStartTimeMonthDay() == 0) {
				ps.setNull(7, Types.NUMERIC);
			} else {
				ps.setLong(7, scheduleInfo.getFirstStartTimeMonthDay());
			}
			// set the repeating period unit
			if (scheduleInfo.getRepeatingPeriodUnit() == 0) {
				ps.setNull(8, Types.NUMERIC);
			} else {
				ps.setLong(8, scheduleInfo.getRepeatingPeriodUnit());
			}
			// set the service id
			if (scheduleInfo.getServiceId() == null
					|| scheduleInfo.getServiceId().trim().equals("")) {
				ps.setNull(9, Types.VARCHAR);
			} else {
				ps.setString(9, scheduleInfo.getServiceId());
			}
			// set the re-occurring type
			if (scheduleInfo.getRepeatingType() == 0) {
				ps.setNull(10, Types.NUMERIC);
			} else {
				ps.setLong(10, scheduleInfo.getRepeatingType());
			}
			// set the handle expired schedulings
			if (scheduleInfo.isHandlePastSchedulings()) {
				ps.setString(11, TRUE);
			} else {
				ps.setString(11, FALSE);
			}
			// set the job identifier
			ps.setLong(12, jobId);
			// execute the update
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Returns true if the a job exist with the given identifier.
	 * @param jobId The job identifier to be checked.
	 * @param connection Database connection to be used.
	 * @exception java.sql.SQLException
	 */
	public static boolean scheduledJobExist(long jobId, Connection connection)
			throws SQLException {
		boolean result = false;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = connection.prepareStatement(query);
			ps.setLong(1, jobId);
			rs = ps.executeQuery();
			if (rs.next()) {
				result = true;
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (rs != null) {
				rs.close();
			}
		}

		return result;
	}

	/**
	 * Sets the activation state of the scheduled job with the given identifier.
	 * @param jobId The job identifier to be modified.
	 * @param state The new activation state of the job.
	 * @param connection Database connection to be used.
	 * @exception java.sql.SQLException
	 */
	public static void setActivationStatus(long jobId, int state, Connection connection)
			throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement(updateState);
			ps.setInt(1, state);
			ps.setLong(2, jobId);
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Returns those scheduled job identifiers which are in a started state,
	 * as well as their schedule times.
	 * @param connection Database connection to be used.
	 * @return Job identifiers mapped to the schedule times of those jobs which are
	 * not in the waiting state.
	 * @throws SQLException
	 */
	public static LinkedHashMap<Long, Long> getStartedScheduledJobs(
			Connection connection) throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		LinkedHashMap<Long, Long> result = null;
		try {
			ps = connection.prepareStatement(startedJobsQuery,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			rs = ps.executeQuery();
			int length = 0;
			// move the ResultSet to the last row, this way we will
			// know the number of records we got
			if (rs.last()) {
				length = rs.getRow();
			}
			result = new LinkedHashMap<Long, Long>(length);
			// move the ResultSet back to the front
			rs.beforeFirst();
			// scan through the result set and construct the map
			for (int i = 0; i < length; i++) {
				rs.next();
				long id = rs.getLong(JOB_ID);
				long scheduleTime = rs.getTimestamp(SCHEDULE_TIME).getTime();
				result.put(id, scheduleTime);
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (rs != null) {
				rs.close();
			}
		}
		return result;
	}

	/**
	 * This method deletes those jobs which are marked for deletion and are
	 * added during the startup.
	 * @param connection Database connection to be used.
	 * @param deleteJobsQueue Vector containing jobIds of those jobs which
	 * are added/rescheduled during the startup.
	 * @exception java.sql.SQLException
	 */
	public static void deleteJobsAtStartup(Vector deleteJobsQueue, Connection connection)
			throws SQLException {
		
			PreparedStatement ps = null;
			
			try {
				ps = connection.prepareStatement(delete);
				int count = deleteJobsQueue.size();
				
				for (int i=0; i<count; i++) {
					ps.setLong(1, ((Long)deleteJobsQueue.get(i)).longValue());
					ps.addBatch();
				}
				ps.executeBatch();
				WorkflowManagerUtils.logDebug2(MessageFormat.format
                (MsgHandler.getString("1434", "Jobs marked for deletion, deleted during startup!"),
                                                							new Object[] {}), "SchedulerBean");
			} finally {
				if (ps != null) {
					ps.close();
				}
			}
	}
	
	/**
	 * This method sets those jobs which are marked for updation and are
	 * added during the startup back to the waiting state.
	 * @param connection Database connection to be used.
	 * @param addJobsQueue Vector containing the jobIds of the jobs
	 * which are marked for updation.
	 * @exception java.sql.SQLException
	 */
	public static void updateJobsAtStartup(Vector addJobsQueue, Connection connection)
			throws SQLException {
		
		PreparedStatement ps = null;
		
		try {
			ps = connection.prepareStatement(updateState);
			int count = addJobsQueue.size();
			
			for (int i=0; i<count; i++) {
				ps.setString(1, String.valueOf(WAITING_STATE));
				ps.setLong(2, ((Long)addJobsQueue.get(i)).longValue());
				ps.addBatch();
			}
			ps.executeBatch();
			WorkflowManagerUtils.logDebug2(MessageFormat.format
            (MsgHandler.getString("1435", "Jobs marked for updation, added during the startup!"),
                                                					new Object[] {}), "SchedulerBean");
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Removes the recurrence from the scheduled job with the given ID.
	 * The end time and the repeating period set to NULL, so the job will be run once,
	 * but will not be scheduled again.
	 * @param jobId The job identifier to be modified.
	 * @param connection Database connection to be used.
	 * @exception java.sql.SQLException
	 */
	public static void updateJobReoccurence(long jobId, Connection connection)
			throws SQLException {
		PreparedStatement ps = null;
		try {
			// set the end repeating time to NULL
			// set the repeating period and its unit to NULL
			// set the first start time month day to NULL
			ps = connection.prepareStatement(updateRec);
			ps.setNull(1, Types.DATE);
			ps.setNull(2, Types.NUMERIC);
			ps.setNull(3, Types.NUMERIC);
			ps.setNull(4, Types.NUMERIC);
			ps.setString(5, String.valueOf(jobId));
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * This method retrieves all scheduled jobs (except activated instances)
	 * and makes count of jobs on the fly by reading the trace role
	 * of each job's record.
	 *
	 * @param connection Database connection to be used.
	 * @return hashTable Hashtable containing the traceRole and its job count.
	 * @exception java.sql.SQLException
	 */
	public static Hashtable<String, Integer> retrieveScheduledJobCount(Connection connection)
    														throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Hashtable<String, Integer> jobCounts = new Hashtable<String, Integer>();
		String traceRole = null;
		Integer jobCount = null;

		try {
			ps = connection.prepareStatement(traceRoleRetrieveAllActivatedQuery);
			rs = ps.executeQuery();
			while(rs.next()) {
				traceRole = rs.getString("TRACE_ROLE");
				// in case TRACE_ROLE is NULL
				if(traceRole == null) traceRole = "NO TRACE ROLE";
				// in case an entry already exists for this traceRole in hashTable
				if(jobCounts.containsKey(traceRole)) {
					jobCount = jobCounts.get(traceRole);
					jobCounts.put(traceRole, new Integer(jobCount.intValue() +1));
				} else {
					jobCounts.put(traceRole, new Integer(1));
				}
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return jobCounts;
    }
}
