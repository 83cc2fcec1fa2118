package com.hp.ov.activator.deployment.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A deployed package of tasks (plug-in) of the activation catalogue (table PARDESCRIPTOR).
 */
public class PARDescriptor {

	/**
	 * @return the id of the package of that name in the namespace, or -1 when there is none
	 */
	public static int getIDFromName(Connection conn, String name, String namespace) throws SQLException {
		PreparedStatement ps = conn.prepareStatement("SELECT ID FROM PARDESCRIPTOR WHERE NAME=? AND NAMESPACE=?");
		try {
			ps.setString(1, name);
			ps.setString(2, namespace);
			ResultSet rs = ps.executeQuery();
			int id = rs.next() ? rs.getInt(1) : -1;
			rs.close();
			return id;
		} finally {
			ps.close();
		}
	}
}
