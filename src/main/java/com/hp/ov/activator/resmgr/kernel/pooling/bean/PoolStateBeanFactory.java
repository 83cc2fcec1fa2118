/*
 * Maps PoolState rows to and from PoolStateBean objects over a JDBC connection supplied by the
 * caller. Each method prepares its own statement and closes it in a finally block. None of them
 * commits or closes the connection. Reads take the plug-in and pool names from a
 * PoolConfigurationBean and copy them into every returned bean, since the query selects only state
 * and reason.
 */
package com.hp.ov.activator.resmgr.kernel.pooling.bean;

import com.hp.ov.activator.log.SimpleLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the states recorded for pools (table POOLSTATE).
 */
public class PoolStateBeanFactory {

	private final SimpleLogger logger;

	public PoolStateBeanFactory(SimpleLogger logger) {
		this.logger = logger;
	}

	public PoolStateBean createBean() {
		return new PoolStateBean();
	}

	/**
	 * One statement serves every bean, and all four parameters are rebound before each
	 * executeUpdate. An empty list inserts nothing. A failing row ends the loop with an
	 * SQLException, and the rows executed before it stay executed.
	 */
	public void insertBeans(Connection conn, List<PoolStateBean> beans) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("INSERT INTO PoolState (PlugInName, PoolName, State, Reason) VALUES (?,?,?,?)");
		try {
			for (PoolStateBean bean : beans) {
				logger.debug2("PoolStateBeanFactory.insertBeans: " + bean.getPlugInName() + "." + bean.getPoolName() + " " + bean);
				ps.setString(1, bean.getPlugInName());
				ps.setString(2, bean.getPoolName());
				ps.setString(3, bean.getState());
				ps.setString(4, bean.getReason());
				ps.executeUpdate();
			}
		} finally {
			ps.close();
		}
	}

	/**
	 * Deletes the row of the bean's plug-in name, pool name and state.
	 */
	public void deleteBeanByDefaultKey(Connection conn, PoolStateBean bean) throws SQLException {
		logger.debug2("PoolStateBeanFactory.deleteBeanByDefaultKey: " + bean.getPlugInName() + "." + bean.getPoolName() + " " + bean.getState());
		// All three key columns must match, so other states of the same pool remain. When no row
		// matches, nothing is deleted and no error is raised.
		PreparedStatement ps = conn.prepareStatement("DELETE FROM PoolState WHERE PlugInName=? AND PoolName=? AND State=?");
		try {
			ps.setString(1, bean.getPlugInName());
			ps.setString(2, bean.getPoolName());
			ps.setString(3, bean.getState());
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	public List<PoolStateBean> findBeanByParentDefaultKey(Connection conn, PoolConfigurationBean parent) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT State, Reason FROM PoolState WHERE PlugInName=? AND PoolName=?");
		try {
			ps.setString(1, parent.getPlugInName());
			ps.setString(2, parent.getPoolName());
			ResultSet rs = ps.executeQuery();
			List<PoolStateBean> beans = new ArrayList<PoolStateBean>();
			// A pool with no recorded states yields an empty list.
			while (rs.next()) {
				PoolStateBean bean = new PoolStateBean();
				bean.setPlugInName(parent.getPlugInName());
				bean.setPoolName(parent.getPoolName());
				bean.setState(rs.getString(1));
				bean.setReason(rs.getString(2));
				beans.add(bean);
			}
			rs.close();
			return beans;
		} finally {
			ps.close();
		}
	}

	/**
	 * Adds the beans to the target list of states.
	 */
	public void unwrap(List<Object> target, List<PoolStateBean> beans) {
		target.addAll(beans);
	}
}
