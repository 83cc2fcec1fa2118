package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.usage.helpers.Text;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for the PAYG activity tables. Every method takes the table name as a parameter, so
 * the same code serves any table that has the five FIELDS columns.
 */
public class PAYGDAO
{

	/**
	 * Each PAYG activity kind maps one-to-one to a record class.
	 */
	public enum Activity {

		/**
		 * The constant names are written to the usage_event column as text and read back with
		 * valueOf, so renaming a constant makes rows already stored with the old name unreadable.
		 */
		INTUSAGE, CONSOLIDATION, THRES, CONF, FAILOVER;

		/**
		 * Map that associates PAYG classes with PAYG {@link Activity Activities}.
		 * An unmodifiable view of this Map is created using unmodifiableMap().
		 * Accesses to the returned view are thread-safe.
		 */
		@SuppressWarnings("unchecked")
		public final static Map<Class<? extends PAYGActivityRecord<?>>, Activity> fromClass2ActivityMap;

		/**
		 * Map that associates PAYG {@link Activity Activities} with classes' constructors.
		 * An unmodifiable view of this Map is created using unmodifiableMap().
		 * Accesses to the returned view are thread-safe.
		 */
		@SuppressWarnings("unchecked")
		public final static Map<Activity, Constructor<? extends PAYGActivityRecord<?>>> fromActivity2ConstructorMap;

		/**
		 * Builds both lookup maps once, then exposes only read-only views, so neither map can
		 * change after class initialisation.
		 */
		static
		{
			@SuppressWarnings("unchecked")
			Map<Class<? extends PAYGActivityRecord<?>>, Activity> tempClass2Activity = new HashMap<Class<? extends PAYGActivityRecord<?>>, Activity>();

			tempClass2Activity.put(IntervalUsageRecord.class, INTUSAGE);
			tempClass2Activity.put(ConsolidatedUsageRecord.class, CONSOLIDATION);
			tempClass2Activity.put(ConfigurationChangeRecord.class, CONF);
			tempClass2Activity.put(FailoverRecord.class, FAILOVER);
			tempClass2Activity.put(ThresholdExceededRecord.class, THRES);

			@SuppressWarnings("unchecked")
			Map<Activity, Constructor<? extends PAYGActivityRecord<?>>> tempActivity2Constructor = new HashMap<Activity, Constructor<? extends PAYGActivityRecord<?>>>();

			// Each record class must declare a (Long, GregorianCalendar, String, String)
			// constructor; toRecord passes id, timestamp, encoded data and signature in that
			// order.
			for(Map.Entry<Class<? extends PAYGActivityRecord<?>>, Activity> entries : tempClass2Activity.entrySet())
			{
				// A lookup failure is only printed, so that activity simply has no entry and
				// toConstructor throws IllegalArgumentException for it later, not here.
				try
				{
					tempActivity2Constructor.put(
							entries.getValue(),
							entries.getKey().getDeclaredConstructor(Long.class, GregorianCalendar.class, String.class, String.class));
				}
				catch(SecurityException se)
				{
					se.printStackTrace();
				}
				catch(NoSuchMethodException same)
				{
					same.printStackTrace();
				}
			}

			fromClass2ActivityMap = Collections.unmodifiableMap(tempClass2Activity);
			fromActivity2ConstructorMap = Collections.unmodifiableMap(tempActivity2Constructor);
		}


		/**
		 * Translates a PAYG activity record class back into the corresponding {@link Activity} enumeration value.
		 *
		 * @param activityClass Concrete PAYG activity POJO class.
		 * @return The corresponding {@link Activity} value.
		 * @throws IllegalArgumentException If activityClass was null or an “unknown” PAYG activity POJO class.
		 */
		public static Activity toActivity(Class<?> activityClass)
		throws IllegalArgumentException
		{
			// The lookup is by exact class, so a subclass of a listed record class is reported as
			// unknown.
			Activity toActivity = fromClass2ActivityMap.get(activityClass);
			if (toActivity == null) throw new IllegalArgumentException("The class " + (activityClass != null ? activityClass.getName() : null) + " is an unknown activity type");
			return toActivity;
		}

		/**
		 * Translates a {@link Activity} enumeration value into the corresponding PAYG class' constructor.
		 *
		 * @param fromActivity PAYG activity.
		 * @return The corresponding class' constructor.
		 * @throws IllegalArgumentException If fromActivity was null or an “unknown” PAYG activity.
		 */
		@SuppressWarnings("unchecked")
		public static <T extends PAYGActivityRecord<?>> Constructor<T> toConstructor(Activity fromActivity)
		throws IllegalArgumentException
		{
			// The cast is unchecked; the caller's T must match the class registered for
			// fromActivity or a ClassCastException surfaces where the instance is used.
			Constructor<T> toConstructor = (Constructor<T>)fromActivity2ConstructorMap.get(fromActivity);
			if (toConstructor == null) throw new IllegalArgumentException("The activity " + fromActivity + " is an unknown activity type");
			return toConstructor;
		}
	}

	/**
	 * The table's fields.
	 */
	protected static final List<String> FIELDS = Collections.unmodifiableList(Arrays.asList(new String[]{
			"id",
			PAYGDAO.FIELD_ACTIVITY,
			PAYGDAO.FIELD_ACTIVITY_TIMESTAMP,
			PAYGDAO.FIELD_ACTIVITY_RECORD,
			PAYGDAO.FIELD_ACTIVITY_RECORD_SIGN
	}));

	/**
	 * Default result set order {@linkplain String String}.
	 * Results returned by {@linkplain PAYGDAO#getRecords(ModuleContext, Connection, String, boolean, long[], Activity[], GregorianCalendar, GregorianCalendar)} default to this order by.
	 */
	protected static final String DEFAULT_SORT_BY = PAYGDAO.FIELD_ACTIVITY_TIMESTAMP + " DESC, " + PAYGDAO.FIELD_ID + " DESC";

	/**
	 * Field's names.
	 */
	protected static final String FIELD_ID = "id";
	/**
	 * These are compile-time constants, so FIELDS and DEFAULT_SORT_BY above already see their
	 * values; computed values would still be null when those fields are initialised.
	 */
	private static final String FIELD_ACTIVITY = "usage_event";
	protected static final String FIELD_ACTIVITY_TIMESTAMP = "usage_timestamp";
	private static final String FIELD_ACTIVITY_RECORD = "usage_record";
	private static final String FIELD_ACTIVITY_RECORD_SIGN = "usage_record_sign";

	/**
	 * Database sequence's names.
	 */
	private static final String ID_SEQ = "PAYG_SEQ";

	/**
	 * Database sequence's {@linkplain DAO.SQL#getSQLSeqNextVal(String) NEXTVAL} and {@linkplain DAO.SQL#getSQLSeqCurVal(String) CURVAL} statements.
	 */
	private static final String ID_NEXTVAL = DAO.SQL.getSQLSeqNextVal(ID_SEQ);
	private static final String ID_CURRVAL = DAO.SQL.getSQLSeqCurVal(ID_SEQ);

	/**
	 * Get the next auto-increment id.
	 *
	 * @param con Database connection to use.
	 * @return The next auto-increment id.
	 * @throws SQLException
	 * @see DAO.JDBC#getSeqNextVal(Connection, String)
	 */
	public static long getNextRecordId(Connection con)
	throws SQLException
	{
		// The sequence value is not written anywhere here; the caller sets it as the record id
		// before insertRecord.
		return DAO.JDBC.getSeqNextVal(con, ID_SEQ);
	}

	/**
	 * INSERTs a PAYG activity record into the respective table.
	 *
	 * @param ctx Executing agents loader's context.
	 * @param con Database connection to use.
	 * @param table Name of the PAYG activity table to use.
	 * @param record PAYG Activity to insert.
	 * @throws SQLException Likely INSERT INTO table (id, usage_event, usage_timestamp, usage_record, usage_record_sign) VALUES (?, ?, ?, ?, ?)
	 *     as the statement.
	 * @see DAO.JDBC#getDPars(int)
	 * @see DAO.JDBC#close(ModuleContext, Statement, boolean, String, Object...)
	 * @see DAO.JDBC#manageException(ModuleContext, SQLException, boolean, String, Object...)
	 */
	public static <T extends PAYGActivityRecord<?>> void insertRecord(ModuleContext ctx, Connection con, String table, T record)
	throws SQLException
	{
		if(ctx == null)
		{
			throw new NullPointerException("PAYGActivityDAO#insertRecord: context");
		}
		if(con == null)
		{
			throw new NullPointerException("PAYGActivityDAO#insertRecord: con");
		}
		if(table == null
				|| table.isEmpty())
		{
			throw new IllegalArgumentException("PAYGActivityDAO#insertRecord: table");
		}
		if(record == null)
		{
			throw new NullPointerException("UsageConsolidationRecordDAO#insertRecord: record");
		}

		PreparedStatement pstmt = null;
		SQLException e = null;

		// One placeholder per FIELDS entry, so adding a column to FIELDS also needs a matching
		// bind below.
		String[] paramsList = DAO.JDBC.getDPars(FIELDS.size());

		try
		{
			// The table name is concatenated into the SQL text; only the values are bound.
			pstmt = con.prepareStatement(
					"INSERT INTO " + table + "(" + Text.toSeparatedValues(",  ", FIELDS.toArray()) + ") values (" + Text.toSeparatedValues(",  ", (Object[])paramsList) + ")"
			);

			// The binds follow FIELDS order: id, usage_event, usage_timestamp, usage_record,
			// usage_record_sign.
			int idx = 1;

			pstmt.setLong(idx++, record.getId());
			// An unregistered record class throws IllegalArgumentException here, before anything
			// is executed.
			pstmt.setString(idx++, Activity.toActivity(record.getClass()).toString());
			// Stores the calendar's instant as epoch milliseconds; the calendar's own time zone is
			// not kept.
			pstmt.setTimestamp(idx++, new Timestamp(record.getActivityTimestamp().getTime().getTime()));
			pstmt.setString(idx++, record.getEncodedActivityData());
			pstmt.setString(idx++, record.getActivityDataSign());

			pstmt.executeUpdate();
		}
		catch(SQLException sqle)
		{
			e = sqle;
			DAO.JDBC.manageException(ctx, sqle, true
					, MsgHandler.getString("4113", "Could not insert PAYG activity record: {0}. Exception text: {1}. Stmt: {2}")
					, record
					, sqle.getMessage()
					, pstmt);
		}
		finally
		{
			// e tells close whether the update succeeded, so a close failure is handled
			// differently after an earlier error.
			DAO.JDBC.close(ctx, pstmt, (e == null)
					, MsgHandler.getString("4114", "Could not insert PAYG activity record: {0}. Stmt close: {1}")
					, record
					, pstmt);
		}
	}

	/**
	 * Build the statement SQL with its WHERE conditions.
	 *
	 * @param ctx Executing agents loader's context.
	 * @param selectStmt Statement to build upon.
	 * @param orderBy ORDER BY clause; omitted if null or empty.
	 * @param forUpdate &quot;SELECT FOR UPDATE&quot; modifier.
	 * @param ids the record ids to take into account. Default to all.
	 * @param activities the activity types to take into account. Default to all.
	 * @param collectedFrom if not null, the records' timestamps must be &ge; collectedFrom.
	 * @param collectedUntil if not null, the records' timestamps must be &le; collectedUntil.
	 *
	 * @return the statement corresponding to the ids, activities, collectedFrom and collectedUntil parameters.
	 */
	protected static String buildStatementSQL(ModuleContext ctx, String selectStmt, String orderBy, boolean forUpdate, long[] ids, Activity[] activities, GregorianCalendar collectedFrom, GregorianCalendar collectedUntil)
	{
		if(ctx == null)
		{
			throw new NullPointerException("PAYGActivityDAO#buildStatement: context");
		}

		if(selectStmt == null)
		{
			throw new NullPointerException("PAYGActivityDAO#buildStatement: statement");
		}

		String statement = null;

		String paramsBlockIDs = null,
			   paramsBlockActivities = null;

		// Empty arrays count as "no filter", matching parameterizeStatement, so no empty "in ()"
		// list is ever produced.
		if(ids == null
				|| ids.length == 0)
		{
			ids = null;
		}
		else
		{
			paramsBlockIDs = "(" + Text.toSeparatedValues(", ", (Object[])DAO.JDBC.getDPars(ids.length)) + ")";
		}

		if(activities == null
				|| activities.length == 0)
		{
			activities = null;
		}
		else
		{
			paramsBlockActivities = "(" + Text.toSeparatedValues(", ", (Object[])DAO.JDBC.getDPars(activities.length)) + ")";
		}

		// The four conditions are id, usage_event, timestamp lower bound, timestamp upper bound;
		// parameterizeStatement binds in this same order, so the two must change together.
		statement = Text.toSeparatedValues(
				" AND ",
				(Object[])DAO.JDBC.removeEmptyStatementDesignatedParams(
						Text.toBinaryOperators(
								new String[]{
											PAYGDAO.FIELD_ID,
											PAYGDAO.FIELD_ACTIVITY,
											PAYGDAO.FIELD_ACTIVITY_TIMESTAMP,
											PAYGDAO.FIELD_ACTIVITY_TIMESTAMP
								},
								new String[]
								{
											"in",
											"in",
											">=",
											"<="
								},
								new String[]
								{
											paramsBlockIDs,
											paramsBlockActivities,
											"?",
											"?"
								}
						),
						new Object[]
								{
									ids,
									activities,
									collectedFrom,
									collectedUntil
								}
				)
		);

		// ORDER BY must precede FOR UPDATE. When no filter applies there is no WHERE clause, and
		// the statement covers the whole table.
		statement = selectStmt +
			(statement.isEmpty() ? "" : " WHERE " + statement) +
			((orderBy == null || orderBy.isEmpty()) ? "" : " ORDER BY " + orderBy) +
			(!forUpdate ? "" : " FOR UPDATE");

		return statement;
	}

	/**
	 * Parameterize a statement with ids, activities, collectedFrom and collectedUntil.
	 *
	 * @param ctx Executing agents loader's context.
	 * @param pstmt Statement to parameterize.
	 * @param paramsOffset Offset for statement designated parameters; must be at least 1.
	 * @param ids the record ids to bind, if any.
	 * @param activities the activity types to bind, if any.
	 * @param collectedFrom the minimum timestamp to bind, if any.
	 * @param collectedUntil the maximum timestamp to bind, if any.
	 * @return The next parameter designator.
	 * @throws SQLException
	 */
	protected static int parameterizeStatement(ModuleContext ctx, PreparedStatement pstmt, int paramsOffset, long[] ids, Activity[] activities, GregorianCalendar collectedFrom, GregorianCalendar collectedUntil)
	throws SQLException
	{
		if(ctx == null)
		{
			throw new NullPointerException("PAYGActivityDAO#buildStatement: context");
		}

		if(pstmt == null)
		{
			throw new NullPointerException("PAYGActivityDAO#buildStatement: statement");
		}

		// JDBC parameter indexes start at 1.
		if(paramsOffset < 1)
		{
			throw new IllegalArgumentException("PAYGActivityDAO#buildStatement: paramsOffset");
		}

		// Empty arrays bind nothing, just as buildStatementSQL leaves their condition out.
		if(ids != null
				&& ids.length == 0)
		{
			ids = null;
		}

		if(activities != null
				&& activities.length == 0)
		{
			activities = null;
		}

		try
		{
			// parameterize PAYG activity ids (if any)
			if(ids != null)
			{
				for(long id : ids)
				{
					pstmt.setLong(paramsOffset++, id);
				}
			}

			// parameterize PAYG activities (if any)
			if(activities != null)
			{
				for(Activity activity : activities)
				{
					pstmt.setString(paramsOffset++, activity.toString());
				}
			}

			// parameterize collectedFrom (if any)
			if(collectedFrom != null)
			{
				pstmt.setTimestamp(paramsOffset++, new Timestamp(collectedFrom.getTime().getTime()));
			}

			// parameterize collectedUntil (if any)
			if(collectedUntil != null)
			{
				pstmt.setTimestamp(paramsOffset++, new Timestamp(collectedUntil.getTime().getTime()));
			}
		}
		catch(SQLException sqle)
		{
			DAO.JDBC.manageException(ctx, sqle, true
					, MsgHandler.getString("4115", "Could not parameterize statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}")
					, pstmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), sqle.getMessage()
					
			);
		}

		// For example, offset 1 with two ids, one activity and both timestamps binds indexes 1 to
		// 5 and returns 6.
		return paramsOffset;
	}

	/**
	 * Prepare a statement with its WHERE conditions and parameterize it.
	 *
	 * @param ctx Executing agents loader's context.
	 * @param con Database connection to use.
	 * @param selectStmt Statement to build upon.
	 * @param orderBy ORDER BY clause; omitted if null or empty.
	 * @param forUpdate &quot;SELECT FOR UPDATE&quot; modifier.
	 * @param ids the record ids to take into account. Default to all.
	 * @param activities the activity types to take into account. Default to all.
	 * @param collectedFrom if not null, the records' timestamps must be &ge; collectedFrom.
	 * @param collectedUntil if not null, the records' timestamps must be &le; collectedUntil.
	 *
	 * @return the prepared and parameterized statement.
	 */
	private static PreparedStatement buildStatement(ModuleContext ctx, Connection con, String selectStmt, String orderBy, boolean forUpdate, long[] ids, Activity[] activities, GregorianCalendar collectedFrom, GregorianCalendar collectedUntil)
	throws SQLException
	{
		if(ctx == null)
		{
			throw new NullPointerException("PAYGActivityDAO#buildStatement: context");
		}

		if(con == null)
		{
			throw new NullPointerException("PAYGActivityDAO#buildStatement: con");
		}

		if(selectStmt == null)
		{
			throw new NullPointerException("PAYGActivityDAO#buildStatement: statement");
		}

		PreparedStatement pstmt = null;

		try
		{
			// prepare the statement
			pstmt = con.prepareStatement(
				PAYGDAO.buildStatementSQL(ctx, selectStmt, orderBy, forUpdate, ids, activities, collectedFrom, collectedUntil)
			);
		}
		catch(SQLException sqle)
		{
			DAO.JDBC.manageException(ctx, sqle, true
					, MsgHandler.getString("4116", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}")
					, selectStmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), sqle.getMessage()
			);
		}

		// Nothing precedes the WHERE parameters in these statements, so binding starts at the
		// first index.
		int paramIdx = 1;

		try
		{
			// The returned next index is not needed because no further parameters follow.
			PAYGDAO.parameterizeStatement(ctx, pstmt, paramIdx, ids, activities, collectedFrom, collectedUntil);
		}
		catch(Error e)
		{
			DAO.JDBC.close(ctx, pstmt, false
					, MsgHandler.getString("4117", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}; Stmt close: {6}")
					, selectStmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), e.getMessage(), pstmt
			);
		}
		catch(RuntimeException re)
		{
			// The statement is closed before the failure is reported, so it does not stay open on
			// this path.
			DAO.JDBC.close(ctx, pstmt, false
					, MsgHandler.getString("4117", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}; Stmt close: {6}")
					, selectStmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), re.getMessage(), pstmt
			);
			DAO.JDBC.manageException(ctx, re, true
					, MsgHandler.getString("4115", "Could not parameterize statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}")
					, selectStmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), re.getMessage()
			);
		}
		catch(SQLException sqle)
		{
			DAO.JDBC.close(ctx, pstmt, false
					, MsgHandler.getString("4117", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}; Stmt close: {6}")
					, selectStmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), sqle.getMessage(), pstmt
			);
			DAO.JDBC.manageException(ctx, sqle, true
					, MsgHandler.getString("4115", "Could not parameterize statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}")
					, selectStmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), sqle.getMessage()
			);
		}

		// The caller owns the returned statement and must close it.
		return pstmt;
	}

	/**
	 * DELETEs a single PAYG activity record from the respective table. The delete occurs only if the in-memory PAYG activity POJO record has the same {@code id}
	 * as a record stored to the table.
	 *
	 * @param ctx Executing agents loader's context.
	 * @param con Database connection to use.
	 * @param table Name of the PAYG activity table to use.
	 * @param record PAYG Activity to delete.
	 * @throws SQLException Likely DELETE FROM table WHERE id in (?)
	 * @see #buildStatement(ModuleContext, Connection, String, String, boolean, long[], Activity[], GregorianCalendar, GregorianCalendar)
	 * @see DAO.JDBC#close(ModuleContext, Statement, boolean, String, Object...)
	 * @see DAO.JDBC#manageException(ModuleContext, SQLException, boolean, String, Object...)
	 */
	public static void deleteRecord(ModuleContext ctx, Connection con, String table, PAYGActivityRecord<?> record)
	throws SQLException
	{
		if(ctx == null)
		{
			throw new NullPointerException("PAYGActivityDAO#deleteRecord: context");
		}

		if(con == null)
		{
			throw new NullPointerException("PAYGActivityDAO#deleteRecord: con");
		}

		if(table == null
				|| table.isEmpty())
		{
			throw new IllegalArgumentException("PAYGActivityDAO#insertRecord: table");
		}

		if(record == null)
		{
			throw new NullPointerException("UsageConsolidationRecordDAO#deleteRecord: record");
		}

		// Only the id condition is set, so exactly the row with this record's id is targeted; if
		// no row matches, nothing is deleted and no error is raised.
		final String					delStSQL = "DELETE FROM " + table;

		PreparedStatement				delStmt = null;

		// ========================================
		// 1.Prepare the statement
		// ========================================
		delStmt = PAYGDAO.buildStatement(ctx, con, delStSQL, null, false, new long[]{ record.getId() }, null, null, null);

		// ========================================
		// 2.DELETE the PAYG activity record
		// ========================================
		// execute the statement
		SQLException e = null;
		try
		{
			delStmt.executeUpdate();
		}
		catch(SQLException sqle)
		{
			e = sqle;
			DAO.JDBC.manageException(ctx, sqle, true
					, MsgHandler.getString("4118", "Could not delete PAYG activity record: {0}. Exception text: {1}. Stmt: {2}")
					, record
					, sqle.getMessage()
					, delStmt);
		}
		finally
		{
			DAO.JDBC.close(ctx, delStmt, (e == null)
					, MsgHandler.getString("4119", "Could not delete PAYG activity record: {0}. Stmt close: {1}")
					, record
					, delStmt);
		}
	}

	/**
	 * DELETEs all the PAYG activity records matching the parameters (if any) from the respective table.<br />
	 * @param ctx Executing agents loader's context.
	 * @param con Database connection to use.
	 * @param table Name of the PAYG activity table to use.
	 * @param ids the record ids to take into account. Default to all.
	 * @param activities the activities (from table column &quot;usage_event&quot;) to take into account. Default all.
	 * @param collectedFrom the minimum timestamp of the PAYG activity records to take into account. Default to null (unspecified).
	 * @param collectedUntil the maximum timestamp of the PAYG activity records to take into account. Default to null (unspecified).
	 * @throws SQLException Likely "DELETE FROM table WHERE id in (...) AND usage_event in (...) AND usage_timestamp &gt;= ? AND usage_timestamp &le; ?" as the statement.
	 * @see #buildStatement(ModuleContext, Connection, String, String, boolean, long[], Activity[], GregorianCalendar, GregorianCalendar)
	 * @see DAO.JDBC#close(ModuleContext, Statement, boolean, String, Object...)
	 * @see DAO.JDBC#manageException(ModuleContext, SQLException, boolean, String, Object...)
	 */
	public static void deleteRecords(ModuleContext ctx, Connection con, String table, long[] ids, Activity[] activities, GregorianCalendar collectedFrom, GregorianCalendar collectedUntil)
	throws SQLException
	{
		if(ctx == null)
		{
			throw new NullPointerException("PAYGActivityDAO#deleteRecord: context");
		}

		if(con == null)
		{
			throw new NullPointerException("PAYGActivityDAO#deleteRecord: con");
		}

		if(table == null
				|| table.isEmpty())
		{
			throw new IllegalArgumentException("PAYGActivityDAO#insertRecord: table");
		}

		// With ids and activities null or empty and both timestamps null there is no WHERE clause,
		// and every row in the table is deleted.
		final String					delStSQL = "DELETE FROM " + table;

		PreparedStatement				delStmt = null;

		// ========================================
		// 1.Prepare the statement
		// ========================================
		delStmt = PAYGDAO.buildStatement(ctx, con, delStSQL, null, false, ids, activities, collectedFrom, collectedUntil);

		// ========================================
		// 2.DELETE the PAYG activity records
		// ========================================
		// execute the statement
		SQLException e = null;
		try
		{
			delStmt.executeUpdate();
		}
		catch(SQLException sqle)
		{
			e = sqle;
			DAO.JDBC.manageException(ctx, sqle, true
					, MsgHandler.getString("4120", "Could not delete PAYG activity record: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}. Stmt: {6}")
					, delStSQL
					, Arrays.toString(ids)
					, Arrays.toString(activities)
					, Text.toString(collectedFrom)
					, Text.toString(collectedUntil)
					, sqle.getMessage()
					, delStmt);
		}
		finally
		{
			DAO.JDBC.close(ctx, delStmt, (e == null)
					, MsgHandler.getString("4121", "Could not delete PAYG activity record: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Stmt close: {5}")
					, delStSQL
					, Arrays.toString(ids), Arrays.toString(activities)
					, Text.toString(collectedFrom)
					, Text.toString(collectedUntil)
					, delStmt);
		}
	}

	/**
	 * Replaces a PAYG activity record. This method is equivalent to 1) {@linkplain #deleteRecord(ModuleContext, Connection, String, PAYGActivityRecord)} and 2) {@linkplain #insertRecord(ModuleContext, Connection, String, PAYGActivityRecord)}.<br />
	 * <b>The WHERE condition</b> (of the DELETE statement) is the same as that in {@linkplain #deleteRecord(ModuleContext, Connection, String, PAYGActivityRecord)},
	 * resulting in the deletion of a single PAYG activity record.
	 *
	 * @param ctx Executing agents loader's context.
	 * @param con Database connection to use.
	 * @param table Name of the PAYG activity table to use.
	 * @param activityRecord PAYG Activity to replace.
	 * @throws SQLException Likely
	 *   DELETE FROM table WHERE id in (?)
	 *   <b>and then</b>
	 *   INSERT INTO table (id, usage_event, usage_timestamp, usage_record, usage_record_sign) VALUES (?, ?, ?, ?, ?)
	 *   as the statements.
	 * @see #buildStatement(ModuleContext, Connection, String, String, boolean, long[], Activity[], GregorianCalendar, GregorianCalendar)
	 * @see DAO.JDBC#getDPars(int)
	 * @see DAO.JDBC#close(ModuleContext, Statement, boolean, String, Object...)
	 * @see DAO.JDBC#manageException(ModuleContext, SQLException, boolean, String, Object...)
	 */
	public static void replaceRecord(ModuleContext ctx, Connection con, String table, PAYGActivityRecord<?> activityRecord)
	throws SQLException
	{
		// Delete and insert run as two separate statements on con. Whether they commit together
		// depends on the connection's auto-commit setting. The insert still runs when no row was
		// deleted.
		PAYGDAO.deleteRecord(ctx, con, table, activityRecord);
		PAYGDAO.insertRecord(ctx, con, table, activityRecord);
	}

	/**
	 * Returns all the PAYG activity records with id in {@code ids}, PAYG event in {@code activities} and PAYG event timestamp &ge; {@code collectedFrom} and &le; {@code collectedUntil}.
	 *
	 * @param ctx Executing agents loader's context.
	 * @param con Database connection to use.
	 * @param table Name of the PAYG activity table to use.
	 * @param forUpdate &quot;SELECT FOR UPDATE&quot; modifier.
	 * @param ids the record ids to return. Default to all.
	 * @param activities the activity types to return. Default to all.
	 * @param collectedFrom the minimum timestamp of the PAYG activity records to take into account. Default to null (unspecified).
	 * @param collectedUntil the maximum timestamp of the PAYG activity records to take into account. Default to null (unspecified).
	 * @throws SQLException Likely SELECT id, usage_event, usage_timestamp, usage_record, usage_record_sign FROM table ORDER BY usage_timestamp DESC, id DESC as the statement
	 * @return Result set from table table ordered by {@link #DEFAULT_SORT_BY}.
	 * @see #buildStatement(ModuleContext, Connection, String, String, boolean, long[], Activity[], GregorianCalendar, GregorianCalendar)
	 * @see DAO.JDBC#manageException(ModuleContext, SQLException, boolean, String, Object...)
	 */
	public static ResultSet getRecords(ModuleContext ctx, Connection con, String table, boolean forUpdate, long[] ids, Activity[] activities, GregorianCalendar collectedFrom, GregorianCalendar collectedUntil)
	throws SQLException
	{
		if(ctx == null)
		{
			throw new NullPointerException("PAYGActivityDAO#getRecords: context");
		}

		if(con == null)
		{
			throw new NullPointerException("PAYGActivityDAO#getRecords: con");
		}

		if(table == null
				|| table.isEmpty())
		{
			throw new IllegalArgumentException("PAYGActivityDAO#insertRecord: table");
		}
		
		ResultSet rs = null;
		PreparedStatement pstmt = null;

		final String selectSQL;
		// Selects columns in FIELDS order, which toRecord relies on when it maps column names to
		// positions.
		selectSQL = "SELECT " + Text.toSeparatedValues(", ", FIELDS.toArray()) + " FROM " + table;
		
		// Rows come newest first, and id breaks ties between equal timestamps. With forUpdate, the
		// matched rows are locked until the transaction ends.
		pstmt = (PreparedStatement)PAYGDAO.buildStatement(ctx, con, selectSQL, DEFAULT_SORT_BY, forUpdate, ids, activities, collectedFrom, collectedUntil);
		
		try
		{
			rs = pstmt.executeQuery();
		}
		catch (SQLException sqle)
		{
			DAO.JDBC.close(ctx, pstmt, false
					,MsgHandler.getString("4122", "Could not select PAYG activity records: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Stmt close: {5}")
					, selectSQL, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), pstmt);
			
			DAO.JDBC.manageException(ctx, sqle, true
					, MsgHandler.getString("4123", "Could not select PAYG activity records: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime{4}. Exception text: {5}. Stmt: {6}")
					, selectSQL, Arrays.toString(ids), Arrays.toString(activities), Text.toString(collectedFrom), Text.toString(collectedUntil), sqle.getMessage(), pstmt);
		}
		
		// The statement is left open on success. The caller must close both the result set and its
		// statement.
		return rs;
	}

	/**
	 * Transforms the contents of {@linkplain ResultSet ResultSet} {@code resultSet} into a {@linkplain PAYGActivityRecord PAYG activity record}.
	 *
	 * @param resultSet A {@linkplain ResultSet} containing a record to translate.
	 * @return The translated PAYG activity record.
	 * @throws SQLException A SQL exception.
	 * @throws IllegalArgumentException If the activity type is unknown or the record cannot be instantiated.
	 * @throws NullPointerException If {@code resultSet} is null.
	 */
	public static <T extends PAYGActivityRecord<?>> T toRecord(ResultSet resultSet)
	throws SQLException, IllegalArgumentException
	{
		if(resultSet == null)
		{
			throw new NullPointerException("PAYGActivityDAO#toRecord: resultSet");
		}

		T toRecord;

		// The stored instant is rebuilt in a calendar using the default time zone.
		GregorianCalendar activityTimestamp = new GregorianCalendar();
		activityTimestamp.setTimeInMillis(resultSet.getTimestamp(DAO.JDBC.colIdx(FIELDS, FIELD_ACTIVITY_TIMESTAMP)).getTime());

		// A null or unknown usage_event value fails here; valueOf throws rather than returning
		// null.
		Activity activity = Activity.valueOf(resultSet.getString(DAO.JDBC.colIdx(FIELDS, FIELD_ACTIVITY)));
		Constructor<T> constructor = Activity.toConstructor(activity);
		try
		{
			// The argument order must match the constructor signature looked up in Activity's
			// static block.
			toRecord = constructor.newInstance(
				resultSet.getLong(DAO.JDBC.colIdx(FIELDS, FIELD_ID)),
				activityTimestamp,
				resultSet.getString(DAO.JDBC.colIdx(FIELDS, FIELD_ACTIVITY_RECORD)),
				resultSet.getString(DAO.JDBC.colIdx(FIELDS, FIELD_ACTIVITY_RECORD_SIGN))
			);
		}
		catch(InstantiationException ie)
		{
			throw new IllegalArgumentException("Cannot instantiate class " + constructor.getDeclaringClass().getName(), ie);
		}
		catch(IllegalAccessException iae)
		{
			throw new IllegalArgumentException("Cannot access constructor " + constructor.getName() + " with modifiers " + Modifier.toString(constructor.getModifiers()), iae);
		}
		catch(InvocationTargetException ite)
		{
			// The constructor's own exception is passed on as the cause, not the reflection
			// wrapper.
			throw new IllegalArgumentException("constructor " + constructor.getName() + " throw an unexpected exception ", ite.getCause());
		}
		
		return toRecord;
	}
}
