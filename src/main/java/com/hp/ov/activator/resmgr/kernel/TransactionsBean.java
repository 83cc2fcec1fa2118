package com.hp.ov.activator.resmgr.kernel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the activations in progress from the resource manager's TRANSACTIONS table.
 */
public class TransactionsBean {

	private static final String SELECT = "SELECT JOB_ID, QUEUE_NAME, SOLUTION_NAME, TASK_NAME, START_TIME FROM TRANSACTIONS";

	/**
	 * @param queuesSolutionMap queue name to solution name; only activations of these pairs are
	 *            returned
	 * @return the activations ordered by start time
	 */
	public static List<ActivationQueueBean> trackOngoingActivations(Connection conn, Map<String, String> queuesSolutionMap) throws SQLException {
		List<ActivationQueueBean> result = new ArrayList<ActivationQueueBean>();
		StringBuilder where = new StringBuilder();
		for (int n = 0; n < queuesSolutionMap.size(); n++) {
			where.append(n == 0 ? " WHERE " : " OR ").append("(QUEUE_NAME=? AND SOLUTION_NAME=?)");
		}
		if (where.length() == 0) {
			return result;
		}
		PreparedStatement ps = conn.prepareStatement(SELECT + where + " ORDER BY START_TIME");
		int i = 1;
		for (Map.Entry<String, String> entry : queuesSolutionMap.entrySet()) {
			ps.setString(i++, entry.getKey());
			ps.setString(i++, entry.getValue());
		}
		read(ps, result);
		return result;
	}

	/**
	 * @param solutionName the solution whose activations are returned
	 * @param orderByQueue true to order by queue name and start time, else by start time
	 */
	public static List<ActivationQueueBean> trackOngoingActivations(Connection conn, String solutionName, boolean orderByQueue) throws SQLException {
		List<ActivationQueueBean> result = new ArrayList<ActivationQueueBean>();
		PreparedStatement ps = conn.prepareStatement(SELECT + " WHERE SOLUTION_NAME=? ORDER BY "
				+ (orderByQueue ? "QUEUE_NAME, START_TIME" : "START_TIME"));
		ps.setString(1, solutionName);
		read(ps, result);
		return result;
	}

	private static void read(PreparedStatement ps, List<ActivationQueueBean> result) throws SQLException {
		try {
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				result.add(new ActivationQueueBean(rs.getLong(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getTimestamp(5)));
			}
			rs.close();
		} finally {
			ps.close();
		}
	}
}
