/*
 * Reads usage activity from the active and history tables as one ordered result set. PAYGDAO
 * builds the same filtered SELECT for each table, and the two are joined by UNION and sorted by
 * timestamp and id. The statement is prepared, its parameters are bound once per union part, and
 * it is executed. Each failure is logged with its filter values and then rethrown. The open result
 * set, with its statement, is handed to the caller.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.mwfm.engine.module.usage.helpers.Text;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * Retrieves a union selection on PAYG_USAGE_DATA and PAYG_USAGE_DATA_HIST.
 */
public class PAYGActivityUnionHistDAO {

    /**
     * Sorting by id after timestamp gives a fixed order when several rows share the same
     * timestamp.
     */
    protected static final String ASC_SORT_BY = "usage_timestamp ASC, id ASC";
    protected static final String DESC_SORT_BY = "usage_timestamp DESC, id DESC";

    /**
     * Ascending-order shortcut for the full method.
     */
    public static ResultSet getRecords(ModuleContext context, Connection con, long[] ids, PAYGDAO.Activity[] activities, GregorianCalendar startTime, GregorianCalendar endTime) throws SQLException{
        return getRecords(context, con, ids, activities, startTime, endTime, false);
    }

    /**
     * @see PAYGDAO#getRecords(ModuleContext, Connection, String, boolean, long[], PAYGDAO.Activity[], GregorianCalendar, GregorianCalendar)
     */
    public static ResultSet getRecords(ModuleContext context, Connection con, long[] ids, PAYGDAO.Activity[] activities, GregorianCalendar startTime, GregorianCalendar endTime, boolean descending) throws SQLException {
        if (context == null) {
            throw new NullPointerException("PAYGActivityDAO#getRecords: context");
        }
        if (con == null) {
            throw new NullPointerException("PAYGActivityDAO#getRecords: con");
        }

        // Both parts receive identical filter arguments, so they differ only in table name and
        // need the same values bound twice.
        final String selectTableActive = PAYGDAO.buildStatementSQL(context, "SELECT " + Text.toSeparatedValues(", ", PAYGDAO.FIELDS.toArray()) + " FROM " + PAYGActivityDAO.TABLE, "", false, ids, activities, startTime, endTime);
        final String selectTableHist = PAYGDAO.buildStatementSQL(context, "SELECT " + Text.toSeparatedValues(", ", PAYGDAO.FIELDS.toArray()) + " FROM " + PAYGActivityHistDAO.TABLE, "", false, ids, activities, startTime, endTime);

        PreparedStatement stmt = null;
        try {
            // UNION rather than UNION ALL drops rows that are identical in both tables. The ORDER
            // BY applies to the combined rows.
            stmt = con.prepareStatement(selectTableActive + " UNION " + selectTableHist + " ORDER BY " + (descending ? (DESC_SORT_BY) : (ASC_SORT_BY)));
        } catch (SQLException t) {
            // stmt is still null at this point, so the logged statement argument is null. The
            // exception is rethrown.
            DAO.JDBC.manageException(context, t, true, MsgHandler.getString("4108", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Exception text: {5}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), t.getMessage());
        }

        // Parametrize statement: parameters of both union parts are bound one after the other
        final int indexOffset = 1;
        try {
            // The inner call binds the first part starting at index 1. Its return value is passed
            // as the starting index for the second part's parameters.
            PAYGDAO.parameterizeStatement(context, stmt, PAYGDAO.parameterizeStatement(context, stmt, indexOffset, ids, activities, startTime, endTime), ids, activities, startTime, endTime);
        } catch (Error t) {
            DAO.JDBC.close(context, stmt, false, MsgHandler.getString("4109", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Exception text: {5}; Stmt close: {6}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), t.getMessage(), stmt);
        } catch (RuntimeException t) {
            // The statement is closed without rethrowing any close error, so that the original
            // exception is the one logged and rethrown.
            DAO.JDBC.close(context, stmt, false, MsgHandler.getString("4109", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Exception text: {5}; Stmt close: {6}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), t.getMessage(), stmt);
            DAO.JDBC.manageException(context, t, true, MsgHandler.getString("4110", "Could not parameterize statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Exception text: {5}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), t.getMessage());
        } catch (SQLException t) {
            DAO.JDBC.close(context, stmt, false, MsgHandler.getString("4109", "Could not build statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Exception text: {5}; Stmt close: {6}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), t.getMessage(), stmt);
            DAO.JDBC.manageException(context, t, true, MsgHandler.getString("4110", "Could not parameterize statement: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Exception text: {5}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), t.getMessage());
        }

        // Execute the query
        ResultSet result = null;
        try {
            // On failure, the statement is closed and the query exception is logged and rethrown.
            result = stmt.executeQuery();
        } catch (SQLException t) {
            DAO.JDBC.close(context, stmt, t == null, MsgHandler.getString("4111", "Could not select PAYG activity records: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Stmt close: {5}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), stmt);
            DAO.JDBC.manageException(context, t, true, MsgHandler.getString("4112", "Could not select PAYG activity records: statement: {0}; ids {1}; activities {2}; startTime {3}; endTime {4}. Exception text: {5}. Stmt: {6}"), stmt, Arrays.toString(ids), Arrays.toString(activities), Text.toString(startTime), Text.toString(endTime), t.getMessage(), stmt);
        }

        // The statement stays open behind this result set. The caller must close both, for example
        // with DAO.JDBC.close and closeStmt set.
        return result;
    }

}
