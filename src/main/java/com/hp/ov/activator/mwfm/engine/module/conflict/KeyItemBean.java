/*
 * Stores KeyItems as rows of the KEY_ITEMS table over JDBC. Each static method takes a Connection
 * owned by the caller, creates or prepares one statement, binds parameters in the column order of
 * the SQL constants, and closes its statement and result set in a finally block. Rows are found by
 * solution, key and value, except in getKeyItems and removeJob, which select by JOB_ID. No method
 * commits or closes the connection, so transaction handling stays with the caller.
 */
package com.hp.ov.activator.mwfm.engine.module.conflict;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;

public class KeyItemBean {

	private static final String TABLE_NAME = "KEY_ITEMS";
	private static final String KEY = "KEY";
	private static final String VALUE = "VALUE";
	private static final String PRIORITY = "PRIORITY";
	private static final String INFO_STRING = "INFO_STRING";
	private static final String REQUEST_TIME = "REQUEST_TIME";
	private static final String ACQUIRED_TIME = "ACQUIRED_TIME";
	
	private static final String COMMA = ",";
	private static final String COMMA_SPACE = ", ";
	private static final String EQUALS = "=";
	private static final String QUESTION = "?";
	private static final String NULL = "NULL"; 
	
	/**
	 * The select list for both queries; rows are read back by column name, so only the names here
	 * matter to the readers.
	 */
	private static final String ORDER = "JOB_ID" + COMMA_SPACE + "Solution" + COMMA_SPACE +
		KEY + COMMA_SPACE + VALUE + COMMA_SPACE + PRIORITY + COMMA_SPACE + INFO_STRING + COMMA_SPACE + REQUEST_TIME + COMMA_SPACE + ACQUIRED_TIME;
	
	private static final String INSERTORDER = "JOB_ID" + COMMA_SPACE + "Solution" + COMMA_SPACE +
		KEY + COMMA_SPACE + VALUE + COMMA_SPACE + PRIORITY + COMMA_SPACE + INFO_STRING + COMMA_SPACE + REQUEST_TIME + COMMA_SPACE + ACQUIRED_TIME;
	
	/**
	 * Placeholders 1 to 8 follow INSERTORDER: job id, solution, key, value, priority, info string,
	 * request time, acquired time.
	 */
	private static final String INSERT = "INSERT INTO " + TABLE_NAME + " (" + INSERTORDER + ") VALUES (?,?,?,?,?,?,?,?)";
	/**
	 * Matches on solution, key and value only, not on the job id, so it deletes the row whichever
	 * job holds it.
	 */
	private static final String DELETE = "DELETE FROM " + TABLE_NAME + " WHERE " + 
		"Solution" + EQUALS + QUESTION + " AND " + KEY + EQUALS + QUESTION + " AND " + VALUE + EQUALS + QUESTION;
	/**
	 * Placeholder 1 is the new info string; placeholders 2 to 4 are the solution, key and value of
	 * the row.
	 */
	private static final String UPDATE_INFO = "UPDATE " + TABLE_NAME + " SET " + INFO_STRING + " = ? WHERE " + "Solution" + EQUALS + QUESTION + " AND " + KEY + EQUALS + QUESTION + " AND " + VALUE + EQUALS + QUESTION;
	private static final String SELECT_ITEM = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + 
		"Solution" + EQUALS + QUESTION + " AND " + KEY + EQUALS + QUESTION + " AND " + VALUE + EQUALS + QUESTION;
	
	public KeyItemBean() {
		super();
	}
	
	/** 
	 * Method to get all KeyItems for a given JobID
	 * @param jobId
	 * @return the KeyItems of the job, or null if there are none
	 */
	public static ArrayList<KeyItem> getKeyItems(Connection con, long jobId) throws SQLException {
		
		Statement statement = null;
		ResultSet rs = null;
		
		try {

			// The job id is a long, so it is concatenated into the query text rather than bound as
			// a parameter.
			String query = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + "JOB_ID" + EQUALS + jobId;

			
			statement = con.createStatement();

			rs = statement.executeQuery(query);

			// The first next() tests for an empty result; the do-while then reads that row before
			// advancing again, so no row is skipped. With no rows the method returns null, not an
			// empty list.
			if (rs != null && rs.next()) {
				ArrayList<KeyItem> list = new ArrayList<KeyItem>();
				do {
					// Items rebuilt from rows are always marked persistent, and the stored
					// timestamps are turned back into milliseconds.
					KeyItem item = new KeyItem( rs.getLong("JOB_ID"), 
							rs.getString("Solution"), 
							rs.getString(KEY), 
							rs.getString(VALUE), 
							rs.getLong(PRIORITY), 
							true, 
							rs.getString(INFO_STRING),
							rs.getTimestamp(REQUEST_TIME).getTime(),
							rs.getTimestamp(ACQUIRED_TIME).getTime());
					
					list.add(item);
				} while (rs.next());
				return list;
			}

		} finally {
			// Runs both on the return and on an exception; the result set is closed before its
			// statement.
			if (rs != null) rs.close();
			if(statement != null) statement.close();
		}
		return null;
	}
	
	/** 
	 * Method to get the specified keyItem from database.
	 * @param keyItem - DB entry is identified with solution=keyItem.solution, key=keyItem.key and value=keyItem.value
	 * @return KeyItem
	 */
	public static KeyItem getItem(Connection con, KeyItem keyItem) throws SQLException {
	
		ResultSet rs = null;
		PreparedStatement statement = null;
		
		try {
			
			statement = con.prepareStatement(SELECT_ITEM);
			
			if (keyItem.getSolution() != NULL && !keyItem.getSolution().equals("")) {
				statement.setString(1, keyItem.getSolution());
			} else {
				statement.setNull(1, Types.VARCHAR);
			}

			statement.setString(2, keyItem.getKey());
			statement.setString(3, keyItem.getValue());
			
			rs = statement.executeQuery();
			
			// Only the first matching row is turned into an item; null is returned when no row
			// matches.
			if (rs != null && rs.next()) {
				KeyItem item = new KeyItem(rs.getLong("JOB_ID"), 
						rs.getString("Solution"), 
						rs.getString(KEY), 
						rs.getString(VALUE), 
						rs.getLong(PRIORITY), 
						true, 
						rs.getString(INFO_STRING),
						rs.getTimestamp(REQUEST_TIME).getTime(),
						rs.getTimestamp(ACQUIRED_TIME).getTime());
				
				return item;
			}
			
		} finally {
			if (rs != null) rs.close();
			if(statement != null) statement.close();
		}
		
		return null;
	}
	
	/**
	 * Method to insert the specified keyItem into the database.
	 * @param keyItem
	 */
	public static void insert(Connection con, KeyItem keyItem) throws SQLException {
		
		PreparedStatement pStatement = null;
		
		try {
			pStatement = con.prepareStatement(INSERT);

			pStatement.setLong(1, keyItem.getJobId());
			
			if (keyItem.getSolution() != NULL && !keyItem.getSolution().equals("")) {
				pStatement.setString(2, keyItem.getSolution());
			} else {
				pStatement.setNull(2, Types.VARCHAR);
			}
			
			pStatement.setString(3, keyItem.getKey());
			pStatement.setString(4, keyItem.getValue());
			pStatement.setLong(5, keyItem.getPriority());
			
			if (keyItem.getInfoString() != NULL) {
				pStatement.setString(6, keyItem.getInfoString());
			} else {
				pStatement.setNull(6, Types.VARCHAR);
			}
			
			pStatement.setTimestamp(7, new Timestamp(keyItem.getRequestTime()));
			// An acquired time of 0, meaning not yet acquired, is still written as a timestamp
			// rather than as SQL NULL.
			pStatement.setTimestamp(8, new Timestamp(keyItem.getAcquiredTime()));
			
			pStatement.executeUpdate();
		} 
		finally {
			if(pStatement != null) pStatement.close();
		}
	}
	
	/**
	 * Method to delete the specified keyItem from database.
	 * @param keyItem - DB entry is identified with solution=keyItem.solution, key=keyItem.key and value=keyItem.value
	 */
	public static void delete(Connection con, KeyItem keyItem) throws SQLException {

		PreparedStatement pStatement = null;
		try {
			pStatement = con.prepareStatement(DELETE);

			if (keyItem.getSolution() != NULL && !keyItem.getSolution().equals("")) {
				pStatement.setString(1, keyItem.getSolution());
			} else {
				pStatement.setNull(1, Types.VARCHAR);
			}
			
			pStatement.setString(2, keyItem.getKey());
			pStatement.setString(3, keyItem.getValue());
			
			// A triple with no matching row deletes nothing and raises no error.
			pStatement.executeUpdate();
		}
		finally {
			if(pStatement != null) pStatement.close();
		}
	}
	
	/**
	 * Removes all KeyItem lines for the given JobID
	 * @param jobId
	 */
	public static void removeJob(Connection con, long jobId) throws SQLException {

		Statement statement = null;
		try {
			
			// Deletes every row of the job at once, regardless of solution, key or value.
			String query = "DELETE FROM " + TABLE_NAME + " WHERE " + "JOB_ID" + "=" + jobId;

			statement = con.createStatement();
			statement.executeUpdate(query);
			
		} finally {
			if(statement != null) statement.close();
		}
	}
	
	/** 
	 * Updates INFO_STRING field for given keyItem DB entry.
	 * @param keyItem - DB entry is identified with solution=keyItem.solution, key=keyItem.key and value=keyItem.value
	 */
	public static void setInfoString(Connection con, KeyItem keyItem) throws SQLException {

		PreparedStatement pStatement = null;
		try {
			
			pStatement = con.prepareStatement(UPDATE_INFO);
			
			if (keyItem.getInfoString() != NULL) {
				pStatement.setString(1, keyItem.getInfoString());
			} else {
				pStatement.setNull(1, Types.VARCHAR);
			}
			
			if (keyItem.getSolution() != NULL && !keyItem.getSolution().equals("")) {
				pStatement.setString(2, keyItem.getSolution());
			} else {
				pStatement.setNull(2, Types.VARCHAR);
			}
			pStatement.setString(3, keyItem.getKey());
			pStatement.setString(4, keyItem.getValue());
			
			// Updates every row that matches the solution, key and value, whichever job it belongs
			// to.
			pStatement.executeUpdate();
		} finally {
			if(pStatement != null) pStatement.close();
		}
	}
	
}
