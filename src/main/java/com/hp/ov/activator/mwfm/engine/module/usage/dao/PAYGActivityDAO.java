/*
 * Entry point for records in the active usage table: each method fixes the table name and
 * delegates to PAYGDAO, which holds the SQL logic. replaceRecord is the only method that combines
 * calls, running a delete and then an insert of the same record. Result sets from getRecords are
 * turned into record objects with toRecord.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.ModuleContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;

public class PAYGActivityDAO {

    /**
     * Also read by PAYGActivityUnionHistDAO, which queries this table together with the history
     * table.
     */
    protected static final String TABLE = "PAYG_USAGE_DATA";

    /**
     * @see PAYGDAO#getNextRecordId(java.sql.Connection)
     */
    public static long getNextRecordId(Connection con) throws SQLException {
        return PAYGDAO.getNextRecordId(con);
    }

    /**
     * @see PAYGDAO#insertRecord(ModuleContext, Connection, String, PAYGActivityRecord)
     */
    public static <T extends PAYGActivityRecord<?>> void insertRecord(ModuleContext context, Connection con, T record) throws SQLException {
        PAYGDAO.insertRecord(context, con, TABLE, record);
    }

    /**
     * @see PAYGDAO#deleteRecord(ModuleContext, Connection, String, PAYGActivityRecord)
     */
    public static void deleteRecord(ModuleContext context, Connection con, PAYGActivityRecord<?> record) throws SQLException {
        PAYGDAO.deleteRecord(context, con, TABLE, record);
    }

    /**
     * @see PAYGDAO#deleteRecords(ModuleContext, Connection, String, long[], PAYGDAO.Activity[], GregorianCalendar, GregorianCalendar)
     */
    public static void deleteRecords(ModuleContext context, Connection con, long[] ids, PAYGDAO.Activity[] activities, GregorianCalendar startTime, GregorianCalendar endTime) throws SQLException {
        PAYGDAO.deleteRecords(context, con, TABLE, ids, activities, startTime, endTime);
    }

    /**
     * The record keeps its id, so its row is removed by that id and written back from the record's
     * current values. Both statements use the caller's connection, so whether a failed insert
     * leaves the row deleted depends on how that connection commits.
     */
    public static void replaceRecord(ModuleContext context, Connection con, PAYGActivityRecord<?> record) throws SQLException {
        deleteRecord(context, con, record);
        insertRecord(context, con, record);
    }

    /**
     * @see PAYGDAO#getRecords(ModuleContext, Connection, String, boolean, long[], PAYGDAO.Activity[], GregorianCalendar, GregorianCalendar)
     */
    public static ResultSet getRecords(ModuleContext context, Connection con, boolean descending, long[] ids, PAYGDAO.Activity[] activities, GregorianCalendar startTime, GregorianCalendar endTime) throws SQLException {
        // The returned result set is still open. The caller must close it and its statement, for
        // example through DAO.JDBC.close with closeStmt set.
        return PAYGDAO.getRecords(context, con, TABLE, descending, ids, activities, startTime, endTime);
    }

    /**
     * @see PAYGDAO#toRecord(ResultSet)
     */
    public static <T extends PAYGActivityRecord<?>> T toRecord(ResultSet res) throws SQLException, IllegalArgumentException {
        return PAYGDAO.toRecord(res);
    }

}
