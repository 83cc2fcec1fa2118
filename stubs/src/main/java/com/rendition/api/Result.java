/*
 * Stand-in for Result of the network-automation server's Java client API (not available here):
 * the answer to one command, with its rows as a JDBC result set.
 */
package com.rendition.api;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import standin.na.NACommandLine;
import standin.na.NAServer;

public class Result {

	private final NAServer.Answer answer;

	Result(NAServer.Answer answer) {
		this.answer = answer;
	}

	public boolean getSucceeded() {
		return NACommandLine.succeeded(answer);
	}

	public String getReturnStatus() {
		return answer.status;
	}

	public String getText() {
		return answer.text;
	}

	/** The rows of the answer; the columns are those of the first row. */
	public java.sql.ResultSet getResultSet() throws SQLException {
		if (answer.rows == null) {
			throw new SQLException("The command returned no rows: " + answer.status);
		}
		List<String> columns = new ArrayList<String>();
		for (Map<String, Object> row : answer.rows) {
			for (String c : row.keySet()) {
				if (!columns.contains(c)) {
					columns.add(c);
				}
			}
		}
		RowSetMetaDataImpl md = new RowSetMetaDataImpl();
		md.setColumnCount(columns.size());
		for (int i = 0; i < columns.size(); i++) {
			md.setColumnName(i + 1, columns.get(i));
			md.setColumnLabel(i + 1, columns.get(i));
			md.setColumnType(i + 1, Types.VARCHAR);
			md.setNullable(i + 1, RowSetMetaDataImpl.columnNullable);
		}
		CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
		rs.setMetaData(md);
		for (Map<String, Object> row : answer.rows) {
			rs.moveToInsertRow();
			for (int i = 0; i < columns.size(); i++) {
				Object v = row.get(columns.get(i));
				if (v == null) {
					rs.updateNull(i + 1);
				} else {
					rs.updateString(i + 1, v.toString());
				}
			}
			rs.insertRow();
		}
		rs.moveToCurrentRow();
		rs.beforeFirst();
		return rs;
	}
}
