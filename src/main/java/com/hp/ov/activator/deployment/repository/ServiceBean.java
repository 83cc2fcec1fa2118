/*
 * Loads the whole service catalogue with one query per table and joins the rows in memory.
 * Services are read first into a map keyed by ID. Input parameters and calls are then attached to
 * their service by SERVICE_ID, and call parameters to their call by a "serviceId.callPosition"
 * key. Rows that point to a service or call that was not loaded are skipped. The connection is
 * released in the finally block whether the reads succeed or fail.
 */
package com.hp.ov.activator.deployment.repository;

import com.hp.ov.activator.db.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the service catalogue from the system database: SERVICEDESCRIPTOR (id, name, namespace,
 * status), SERVICEPARAMETER (service_id, position, name), SERVICECALL (service_id, position,
 * name, namespace) and SERVICECALLPARAMETER (service_id, call_position, position, name).
 */
public class ServiceBean {

	/** The service this bean holds. */
	public ServiceDescriptor service;

	/**
	 * Leaves service null; findAll does not read this bean's own service.
	 */
	public ServiceBean() {
	}

	private ServiceBean(ServiceDescriptor service) {
		this.service = service;
	}

	/**
	 * @return a ServiceBean for each service of the catalogue
	 */
	public Collection findAll() throws SQLException, Exception {
		Connection conn = DBUtils.getSystemDBConnection(true);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// A LinkedHashMap keeps the ID order of the query, so the returned beans are in
			// service ID order.
			Map<Long, ServiceDescriptor> services = new LinkedHashMap<Long, ServiceDescriptor>();
			// Keys join SERVICE_ID and POSITION with a dot, so call 3 of service 12 is "12.3", the
			// key SERVICECALLPARAMETER rows are looked up by.
			Map<String, ServiceCallDescriptor> calls = new LinkedHashMap<String, ServiceCallDescriptor>();
			ps = conn.prepareStatement("SELECT ID, NAME, NAMESPACE, STATUS FROM SERVICEDESCRIPTOR ORDER BY ID");
			rs = ps.executeQuery();
			while (rs.next()) {
				services.put(rs.getLong(1), new ServiceDescriptor(rs.getString(2), rs.getString(3), rs.getInt(4)));
			}
			// Each statement is closed before the variables are reused; the finally block closes
			// only the last pair.
			rs.close();
			ps.close();
			ps = conn.prepareStatement("SELECT SERVICE_ID, NAME FROM SERVICEPARAMETER ORDER BY SERVICE_ID, POSITION");
			rs = ps.executeQuery();
			while (rs.next()) {
				ServiceDescriptor sd = services.get(rs.getLong(1));
				if (sd != null) {
					sd.inputParameters.add(new ParameterDescriptor(rs.getString(2)));
				}
			}
			rs.close();
			ps.close();
			ps = conn.prepareStatement("SELECT SERVICE_ID, POSITION, NAME, NAMESPACE FROM SERVICECALL ORDER BY SERVICE_ID, POSITION");
			rs = ps.executeQuery();
			while (rs.next()) {
				ServiceDescriptor sd = services.get(rs.getLong(1));
				if (sd != null) {
					// A service with no call rows keeps serviceCalls null, which marks it as
					// atomic.
					if (sd.serviceCalls == null) {
						sd.serviceCalls = new ArrayList();
					}
					ServiceCallDescriptor call = new ServiceCallDescriptor(rs.getString(3), rs.getString(4));
					sd.serviceCalls.add(call);
					calls.put(rs.getLong(1) + "." + rs.getInt(2), call);
				}
			}
			rs.close();
			ps.close();
			ps = conn.prepareStatement("SELECT SERVICE_ID, CALL_POSITION, NAME FROM SERVICECALLPARAMETER ORDER BY SERVICE_ID, CALL_POSITION, POSITION");
			rs = ps.executeQuery();
			while (rs.next()) {
				ServiceCallDescriptor call = calls.get(rs.getLong(1) + "." + rs.getInt(2));
				if (call != null) {
					// The ORDER BY of the query adds the parameters in POSITION order within each
					// call.
					call.callParameters.add(new ParameterDescriptor(rs.getString(3)));
				}
			}
			rs.close();
			ps.close();
			Collection<ServiceBean> beans = new ArrayList<ServiceBean>();
			for (ServiceDescriptor sd : services.values()) {
				beans.add(new ServiceBean(sd));
			}
			return beans;
		} finally {
			// Close errors are ignored so that the connection release below still runs.
			if (rs != null) {
				try { rs.close(); } catch (SQLException e) { }
			}
			if (ps != null) {
				try { ps.close(); } catch (SQLException e) { }
			}
			DBUtils.releaseSystemDBConnection(conn);
		}
	}
}
