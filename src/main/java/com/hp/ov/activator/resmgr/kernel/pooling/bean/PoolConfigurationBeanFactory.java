package com.hp.ov.activator.resmgr.kernel.pooling.bean;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.pooling.data.PoolConfigurationDescriptor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads pool configurations (table POOLCONFIG).
 */
public class PoolConfigurationBeanFactory {

	private final SimpleLogger logger;

	public PoolConfigurationBeanFactory(SimpleLogger logger) {
		this.logger = logger;
	}

	public PoolConfigurationBean createBean(PoolConfigurationDescriptor config) {
		return new PoolConfigurationBean(config);
	}

	/**
	 * Runs a query whose first five columns are plug-in name, pool name, pool timeout, borrowing
	 * timeout and description.
	 */
	public List<PoolConfigurationBean> findBeans(Connection conn, String sql, List<Class<?>> types, List<Object> values) throws SQLException {
		logger.debug2("PoolConfigurationBeanFactory.findBeans: " + sql + " " + values);
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			BeanHelper.bind(ps, types, values);
			ResultSet rs = ps.executeQuery();
			List<PoolConfigurationBean> beans = new ArrayList<PoolConfigurationBean>();
			while (rs.next()) {
				beans.add(new PoolConfigurationBean(new PoolConfigurationDescriptor(rs.getString(1), rs.getString(2), rs.getLong(3),
						rs.getLong(4), rs.getString(5))));
			}
			rs.close();
			return beans;
		} finally {
			ps.close();
		}
	}

	/**
	 * Runs a query whose first column is a count.
	 */
	public int findBeansCount(Connection conn, String sql, List<Class<?>> types, List<Object> values) throws SQLException {
		logger.debug2("PoolConfigurationBeanFactory.findBeansCount: " + sql + " " + values);
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			BeanHelper.bind(ps, types, values);
			ResultSet rs = ps.executeQuery();
			int count = rs.next() ? rs.getInt(1) : 0;
			rs.close();
			return count;
		} finally {
			ps.close();
		}
	}

	/**
	 * @return the configuration of the pool, as a list of none or one bean
	 */
	public List<PoolConfigurationBean> findBeanByDefaultKey(Connection conn, String plugInName, String poolName) throws SQLException {
		return findBeans(conn, "SELECT PlugInName, PoolName, PoolTimeout, BorrowingTimeout, Description FROM PoolConfig WHERE PlugInName=? AND PoolName=?",
				Arrays.<Class<?>>asList(String.class, String.class), Arrays.<Object>asList(plugInName, poolName));
	}
}
