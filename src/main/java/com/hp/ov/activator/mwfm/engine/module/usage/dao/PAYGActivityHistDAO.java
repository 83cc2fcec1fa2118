/*
 * Access to the usage history table, delegating inserts and filtered deletes to PAYGDAO with this
 * table name fixed. Inserting is public, while filtered deletion is limited to this package and
 * subclasses.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.ModuleContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.GregorianCalendar;

public class PAYGActivityHistDAO {

    /**
     * Also read by PAYGActivityUnionHistDAO for the second half of its union query.
     */
    protected static final String TABLE = "PAYG_USAGE_DATA_HIST";

    /**
     * @see PAYGDAO#insertRecord(ModuleContext, Connection, String, PAYGActivityRecord)
     */
    public static <T extends PAYGActivityRecord<?>> void insertRecord(ModuleContext context, Connection con, T record) throws SQLException {
        PAYGDAO.insertRecord(context, con, TABLE, record);
    }

    /**
     * @see PAYGDAO#deleteRecords(ModuleContext, Connection, String, long[], PAYGDAO.Activity[], GregorianCalendar, GregorianCalendar)
     */
    protected static void deleteRecords(ModuleContext context, Connection con, long[] ids, PAYGDAO.Activity[] activities, GregorianCalendar startTime, GregorianCalendar endTime) throws SQLException {
        PAYGDAO.deleteRecords(context, con, TABLE, ids, activities, startTime, endTime);
    }

}
