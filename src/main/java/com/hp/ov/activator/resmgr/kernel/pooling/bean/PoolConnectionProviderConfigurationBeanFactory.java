package com.hp.ov.activator.resmgr.kernel.pooling.bean;

import com.hp.ov.activator.log.SimpleLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the connection providers configured for a pool (table POOLCONNPROVIDERCONFIG).
 */
public class PoolConnectionProviderConfigurationBeanFactory {

	private final SimpleLogger logger;

	public PoolConnectionProviderConfigurationBeanFactory(SimpleLogger logger) {
		this.logger = logger;
	}

	/**
	 * @return the provider names configured for the pool of the given configuration
	 */
	public List<String> findBeanByParentDefaultKey(Connection conn, PoolConfigurationBean parent) throws SQLException {
		logger.debug2("PoolConnectionProviderConfigurationBeanFactory.findBeanByParentDefaultKey: " + parent.getDefaultKeyValue());
		PreparedStatement ps = conn.prepareStatement("SELECT ProviderName FROM PoolConnProviderConfig WHERE PlugInName=? AND PoolName=?");
		try {
			ps.setString(1, parent.getPlugInName());
			ps.setString(2, parent.getPoolName());
			ResultSet rs = ps.executeQuery();
			List<String> beans = new ArrayList<String>();
			while (rs.next()) {
				beans.add(rs.getString(1));
			}
			rs.close();
			return beans;
		} finally {
			ps.close();
		}
	}

	/**
	 * Adds the configurations the beans hold to the target list.
	 */
	public void unwrap(List<Object> target, List<String> beans) {
		target.addAll(beans);
	}
}
