/*
 * Binds positional JDBC parameters from two parallel lists, picking the setter from the declared
 * type at the same index.
 */
package com.hp.ov.activator.resmgr.kernel.pooling.bean;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * Binds query parameters by their declared types.
 */
class BeanHelper {

	/**
	 * JDBC counts parameters from one, so values[i] goes to parameter i+1. The types list needs at
	 * least as many entries as values. Integer and Long values must be Numbers.
	 */
	static void bind(PreparedStatement ps, List<Class<?>> types, List<Object> values) throws SQLException {
		for (int i = 0; i < values.size(); i++) {
			Object value = values.get(i);
			Class<?> type = types.get(i);
			if (value == null) {
				// A null is bound as VARCHAR only when its declared type is String, and as NUMERIC
				// for every other type.
				ps.setNull(i + 1, type == String.class ? Types.VARCHAR : Types.NUMERIC);
			} else if (type == Integer.class) {
				ps.setInt(i + 1, ((Number) value).intValue());
			} else if (type == Long.class) {
				ps.setLong(i + 1, ((Number) value).longValue());
			} else {
				// Any other declared type, including String, is bound as the value's toString
				// text.
				ps.setString(i + 1, value.toString());
			}
		}
	}
}
