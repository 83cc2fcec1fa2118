/*
 * Maps queue definitions between QueueBean objects and rows of the QUEUE table using hand-built
 * JDBC statements. On the write side, getBeanToDB turns a bean into a 15-slot list indexed by the
 * IDX_ constants. The insert, update and delete setters then bind slots from that list in the
 * column order their SQL strings name. On the read side, getBeanFromDB rebuilds a bean by column
 * name. HelperDAO runs the statements, and small getter classes convert each row. A null or empty
 * solution name is stored as "GLOBAL" and read back as null, so callers of select never see that
 * marker.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing.dao;

import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import com.hp.ov.activator.resmgr.kernel.pooling.util.Helper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the private constructor blocks instances.
 */
public class QueueDAO {

    private static final String TABLE           = "QUEUE";

    private static final String FIELD_ID        = "ID";
    private static final String FIELD_SOLUTION_NAME = "SOLUTION_NAME";
    private static final String FIELD_PARENT_QUEUE_ID = "PARENT_QUEUE_ID";
    private static final String FIELD_NAME = "NAME";
    private static final String FIELD_DESCRIPTION = "DESCRIPTION";

    private static final String FIELD_PERMANENT_THREADS_COUNT = "PERMANENT_THREADS_COUNT";
    private static final String FIELD_PERISHABLE_THREADS_COUNT = "PERISHABLE_THREADS_COUNT";
    private static final String FIELD_PERISHABLE_THREADS_IDLE_TOUT = "PERISHABLE_THREADS_IDLE_TOUT";

    private static final String FIELD_MIN_RUNNING = "MIN_RUNNING";
    private static final String FIELD_MAX_RUNNING = "MAX_RUNNING";

    private static final String FIELD_QUEUEING_CLASS_NAME = "QUEUEING_CLASS_NAME";
    private static final String FIELD_QUEUED_ITEMS_TTL = "QUEUED_ITEMS_TTL";
    private static final String FIELD_CACHED_QUEUED_ITEMS = "CACHED_QUEUED_ITEMS";

    private static final String FIELD_LOCKED_INPUT = "LOCKED_INPUT";
    private static final String FIELD_LOCKED_OUTPUT = "LOCKED_OUTPUT";

    private static final String SEQUENCE        = "QUEUE_SEQ";

    /**
     * Slot positions in the list built by getBeanToDB. They follow the column order of
     * SELECT_FROM_CLAUSE and INSERT_STATEMENT, and FIELD_COUNT must stay one past the highest
     * index or list.set throws.
     */
    private static final int    IDX_FIELD_ID    = 0;
    private static final int    IDX_FIELD_SOLUTION_NAME    = 1;
    private static final int    IDX_FIELD_PARENT_QUEUE_ID    = 2;
    private static final int    IDX_FIELD_NAME = 3;
    private static final int    IDX_FIELD_DESCRIPTION = 4;
    private static final int    IDX_FIELD_PERMANENT_THREADS_COUNT = 5;
    private static final int    IDX_FIELD_PERISHABLE_THREADS_COUNT = 6;
    private static final int    IDX_FIELD_PERISHABLE_THREADS_IDLE_TOUT = 7;
    private static final int    IDX_FIELD_MIN_RUNNING = 8;
    private static final int    IDX_FIELD_MAX_RUNNING = 9;
    private static final int    IDX_FIELD_QUEUEING_CLASS_NAME = 10;
    private static final int    IDX_FIELD_QUEUED_ITEMS_TTL = 11;
    private static final int    IDX_FIELD_CACHED_QUEUED_ITEMS = 12;
    private static final int    IDX_FIELD_LOCKED_INPUT = 13;
    private static final int    IDX_FIELD_LOCKED_OUTPUT = 14;

    private static final int    FIELD_COUNT     = 15;

    private QueueDAO() {
    }

    /**
     * Prefills FIELD_COUNT nulls so every list.set below hits an existing slot, because
     * ArrayList.set cannot grow the list.
     */
    private final static List<Object> getBeanToDB(QueueBean bean) {
        List<Object> list = new ArrayList<>();

        for (int i = FIELD_COUNT; i > 0; i--) {
            list.add(null);
        }

        list.set(IDX_FIELD_ID, bean.getId());
        // a missing solution name is stored as "GLOBAL"
        list.set(IDX_FIELD_SOLUTION_NAME, (bean.getSolutionName() != null && !bean.getSolutionName().isEmpty())?bean.getSolutionName():"GLOBAL");
        list.set(IDX_FIELD_PARENT_QUEUE_ID, bean.getParentQueueId());
        list.set(IDX_FIELD_NAME, bean.getName());
        // An empty description is stored as null; a null stays null, and any other text passes
        // through unchanged.
        list.set(IDX_FIELD_DESCRIPTION, (bean.getDescription() != null && bean.getDescription().isEmpty())?null:bean.getDescription());
        list.set(IDX_FIELD_PERMANENT_THREADS_COUNT, bean.getPermanentThreadsCount());
        list.set(IDX_FIELD_PERISHABLE_THREADS_COUNT, bean.getPerishableThreadsCount());
        list.set(IDX_FIELD_PERISHABLE_THREADS_IDLE_TOUT, bean.getPerishableThreadsIdleTout());
        list.set(IDX_FIELD_MIN_RUNNING, bean.getMinRunning());
        list.set(IDX_FIELD_MAX_RUNNING, bean.getMaxRunning());
        list.set(IDX_FIELD_QUEUEING_CLASS_NAME, bean.getQueueingClassName());
        list.set(IDX_FIELD_QUEUED_ITEMS_TTL, bean.getQueuedItemsTTL());
        list.set(IDX_FIELD_CACHED_QUEUED_ITEMS, bean.getCachedQueuedItems());
        // The booleans are written as the strings "1" and "0", and getBeanFromDB reads them back
        // with getBoolean.
        list.set(IDX_FIELD_LOCKED_INPUT, bean.isLockedInput()?"1":"0");
        list.set(IDX_FIELD_LOCKED_OUTPUT, bean.isLockedOutput()?"1":"0");
        
        return list;
    }

    /**
     * Reads columns by name, so the column order of the SELECT does not matter here. JDBC getLong
     * and getInt return 0 for an SQL NULL, so a missing parent queue id comes back as 0.
     */
    private final static QueueBean getBeanFromDB(ResultSet rs) throws SQLException {
        QueueBean queue = new QueueBean("placeholder");
        queue.setId(rs.getLong(FIELD_ID));
        queue.setSolutionName(rs.getString(FIELD_SOLUTION_NAME));
        // Undoes the substitution in getBeanToDB: a stored "GLOBAL" or an empty value becomes null
        // again.
        if("GLOBAL".equals(queue.getSolutionName()) || queue.getSolutionName().isEmpty()) queue.setSolutionName(null);
        queue.setParentQueueId(rs.getLong(FIELD_PARENT_QUEUE_ID));
        queue.setName(rs.getString(FIELD_NAME));
        queue.setDescription(rs.getString(FIELD_DESCRIPTION));
        // Mirrors the write side so that an empty description always reaches callers as null.
        if(queue.getDescription()!=null && queue.getDescription().isEmpty()) queue.setDescription(null);
        queue.setPermanentThreadsCount(rs.getInt(FIELD_PERMANENT_THREADS_COUNT));
        queue.setPerishableThreadsCount(rs.getInt(FIELD_PERISHABLE_THREADS_COUNT));
        queue.setPerishableThreadsIdleTout(rs.getLong(FIELD_PERISHABLE_THREADS_IDLE_TOUT));
        queue.setMinRunning(rs.getInt(FIELD_MIN_RUNNING));
        queue.setMaxRunning(rs.getInt(FIELD_MAX_RUNNING));
        queue.setQueueingClassName(rs.getString(FIELD_QUEUEING_CLASS_NAME));
        queue.setQueuedItemsTTL(rs.getLong(FIELD_QUEUED_ITEMS_TTL));
        queue.setCachedQueuedItems(rs.getLong(FIELD_CACHED_QUEUED_ITEMS));
        queue.setLockedInput(rs.getBoolean(FIELD_LOCKED_INPUT));
        queue.setLockedOutput(rs.getBoolean(FIELD_LOCKED_OUTPUT));
        
        return queue;
    }

    /**
     * Copies generated ids back into the beans being inserted. The n-th result row is paired with
     * inserted[n], so rows must come back in the order the beans were batched. A row past the
     * array length throws ArrayIndexOutOfBoundsException.
     */
    private static class InsertGetter implements HelperDAO.ResultSetGetter<QueueBean> {

        /**
         * Position of the next bean in inserted; it advances on each getResults call.
         */
        private int retrieved = 0;

        private QueueBean[] inserted;

        public InsertGetter(QueueBean[] inserted) {
            super();
            this.inserted = inserted;
        }

        @Override
        public QueueBean getResults(ResultSet res) throws SQLException {
            QueueBean p = inserted[retrieved++];
            // The first column of the returned row carries the ID that the sequence assigned.
            p.setId(res.getLong(1));
            return p;
        }

    }

    /**
     * The ID comes from QUEUE_SEQ in vendor-specific syntax: QUEUE_SEQ.nextval on Oracle,
     * nextval('QUEUE_SEQ') on any other vendor. The vendor is checked once, when the class
     * initializes. The 14 "?" placeholders match the 14 setObject calls in insert.
     */
    private final static String INSERT_STATEMENT =
            "INSERT INTO " + "QUEUE" + "(" + Helper.Strings.getSeparatedList(",", FIELD_ID, FIELD_SOLUTION_NAME, FIELD_PARENT_QUEUE_ID, FIELD_NAME, FIELD_DESCRIPTION, FIELD_PERMANENT_THREADS_COUNT, FIELD_PERISHABLE_THREADS_COUNT, FIELD_PERISHABLE_THREADS_IDLE_TOUT, FIELD_MIN_RUNNING, FIELD_MAX_RUNNING, FIELD_QUEUEING_CLASS_NAME, FIELD_QUEUED_ITEMS_TTL, FIELD_CACHED_QUEUED_ITEMS, FIELD_LOCKED_INPUT, FIELD_LOCKED_OUTPUT)
            + ")"
            + "VALUES"
            + "("
            + Helper.Strings.getSeparatedList(",", DBVendor.getVendor() == Vendor.Oracle ? SEQUENCE + ".nextval" : "nextval('" + SEQUENCE + "')",
            		"?", "?", "?", "?", "?", "?", 
            		"?", "?", "?", "?", "?", "?",
            		"?", "?"
            )
            + ")";

    /**
     * Validates and inserts all given beans in one batch. The ID column name is passed along with
     * an InsertGetter over the same array, so each new id lands in its own bean. A null bean
     * throws NullPointerException before anything is bound.
     */
    public static void insert(Connection con, QueueBean... queues) throws SQLException, Exception {
        HelperDAO.StatementParametersSetter<QueueBean> setter = new HelperDAO.StatementParametersSetter<QueueBean>() {
            @Override
            public void setStatementParameters(PreparedStatement stmt, QueueBean p) throws SQLException {
                if (p == null) {
                    throw new NullPointerException("bean");
                }
                p.validate();
                List<Object> f = QueueDAO.getBeanToDB(p);
                int index = 1;
                // Binding starts at the solution name because the SQL fills the ID slot from the
                // sequence rather than from a parameter.
                stmt.setObject(index++, f.get(IDX_FIELD_SOLUTION_NAME));
                stmt.setObject(index++, f.get(IDX_FIELD_PARENT_QUEUE_ID));
                stmt.setObject(index++, f.get(IDX_FIELD_NAME));
                stmt.setObject(index++, f.get(IDX_FIELD_DESCRIPTION));
                stmt.setObject(index++, f.get(IDX_FIELD_PERMANENT_THREADS_COUNT));
                stmt.setObject(index++, f.get(IDX_FIELD_PERISHABLE_THREADS_COUNT));
                stmt.setObject(index++, f.get(IDX_FIELD_PERISHABLE_THREADS_IDLE_TOUT));
                stmt.setObject(index++, f.get(IDX_FIELD_MIN_RUNNING));
                stmt.setObject(index++, f.get(IDX_FIELD_MAX_RUNNING));
                stmt.setObject(index++, f.get(IDX_FIELD_QUEUEING_CLASS_NAME));
                stmt.setObject(index++, f.get(IDX_FIELD_QUEUED_ITEMS_TTL));
                stmt.setObject(index++, f.get(IDX_FIELD_CACHED_QUEUED_ITEMS));
                stmt.setObject(index++, f.get(IDX_FIELD_LOCKED_INPUT));
                stmt.setObject(index++, f.get(IDX_FIELD_LOCKED_OUTPUT));
            }
        };

        HelperDAO.executeBeanBatchStatements(con, INSERT_STATEMENT, new String[] { FIELD_ID }, setter, new InsertGetter(queues), queues);
    }

    /**
     * Turns each row that HelperDAO hands back into a full bean through getBeanFromDB.
     */
    private static class UpdateGetter implements HelperDAO.ResultSetGetter<QueueBean> {

        @Override
        public QueueBean getResults(ResultSet res) throws SQLException {
            return QueueDAO.getBeanFromDB(res);
        }

    }

    /**
     * Pairs each of the 14 columns with one "?" in the SET list, in the order the update setter
     * binds them. The row is keyed on ID, which is bound as the 15th parameter.
     */
    private final static String UPDATE_STATEMENT =
            "UPDATE " + TABLE + " SET "
            + Helper.Strings.getSeparatedList(",", (Object[]) Helper.Strings.merge(
                new String[] { FIELD_SOLUTION_NAME, FIELD_PARENT_QUEUE_ID, FIELD_NAME, FIELD_DESCRIPTION, FIELD_PERMANENT_THREADS_COUNT, FIELD_PERISHABLE_THREADS_COUNT, FIELD_PERISHABLE_THREADS_IDLE_TOUT, FIELD_MIN_RUNNING, FIELD_MAX_RUNNING, FIELD_QUEUEING_CLASS_NAME, FIELD_QUEUED_ITEMS_TTL, FIELD_CACHED_QUEUED_ITEMS, FIELD_LOCKED_INPUT, FIELD_LOCKED_OUTPUT },
                new String[] { "?", "?", "?", "?",  "?", "?",  "?", "?", "?",
        "?", "?", "?",
        "?", "?" } , "", "=", ""))
            + " "
            + "WHERE"
            + " "
            + FIELD_ID + "=" + "?";

    /**
     * Validates each bean, then rewrites every column except ID in the row matching the bean id; a
     * null bean throws NullPointerException. Because getBeanToDB is reused, updating a bean whose
     * solution name is null writes "GLOBAL".
     */
    public static void update(Connection con, QueueBean... queues) throws SQLException, Exception {
        HelperDAO.StatementParametersSetter<QueueBean> setter = new HelperDAO.StatementParametersSetter<QueueBean>() {
            @Override
            public void setStatementParameters(PreparedStatement stmt, QueueBean p) throws SQLException {
                if (p == null) {
                    throw new NullPointerException("bean");
                }
                p.validate();
                List<Object> f = QueueDAO.getBeanToDB(p);
                int index = 1;
                stmt.setObject(index++, f.get(IDX_FIELD_SOLUTION_NAME));
                stmt.setObject(index++, f.get(IDX_FIELD_PARENT_QUEUE_ID));
                stmt.setObject(index++, f.get(IDX_FIELD_NAME));
                stmt.setObject(index++, f.get(IDX_FIELD_DESCRIPTION));
                stmt.setObject(index++, f.get(IDX_FIELD_PERMANENT_THREADS_COUNT));
                stmt.setObject(index++, f.get(IDX_FIELD_PERISHABLE_THREADS_COUNT));
                stmt.setObject(index++, f.get(IDX_FIELD_PERISHABLE_THREADS_IDLE_TOUT));
                stmt.setObject(index++, f.get(IDX_FIELD_MIN_RUNNING));
                stmt.setObject(index++, f.get(IDX_FIELD_MAX_RUNNING));
                stmt.setObject(index++, f.get(IDX_FIELD_QUEUEING_CLASS_NAME));
                stmt.setObject(index++, f.get(IDX_FIELD_QUEUED_ITEMS_TTL));
                stmt.setObject(index++, f.get(IDX_FIELD_CACHED_QUEUED_ITEMS));
                stmt.setObject(index++, f.get(IDX_FIELD_LOCKED_INPUT));
                stmt.setObject(index++, f.get(IDX_FIELD_LOCKED_OUTPUT));
                // ID is bound last to fill WHERE ID=?; moving it would shift every column onto the
                // wrong value.
                stmt.setObject(index++, f.get(IDX_FIELD_ID));
            }
        };

        HelperDAO.executeBeanBatchStatements(con, UPDATE_STATEMENT, null, setter, new UpdateGetter(), queues);
    }

    private static class DeleteGetter implements HelperDAO.ResultSetGetter<QueueBean> {

        @Override
        public QueueBean getResults(ResultSet res) throws SQLException {
            return QueueDAO.getBeanFromDB(res);
        }

    }

    private final static String DELETE_STATEMENT =
            "DELETE FROM " + TABLE + " " + "WHERE" + " " + FIELD_ID + "=" + "?";

    /**
     * Deletes rows by bean id only. There is no validate call here, so a bean needs just its id
     * set; the other slots are computed but never bound.
     */
    public static void delete(Connection con, QueueBean... queues) throws SQLException, Exception {
        HelperDAO.StatementParametersSetter<QueueBean> setter = new HelperDAO.StatementParametersSetter<QueueBean>() {
            @Override
            public void setStatementParameters(PreparedStatement stmt, QueueBean p) throws SQLException {
                if (p == null) {
                    throw new NullPointerException("bean");
                }
                List<Object> f = QueueDAO.getBeanToDB(p);
                int index = 1;
                stmt.setObject(index++, f.get(IDX_FIELD_ID));
            }
        };

        HelperDAO.executeBeanBatchStatements(con, DELETE_STATEMENT, null, setter, new DeleteGetter(), queues);
    }

    private static class SelectResultsGetter implements HelperDAO.ResultSetGetter<QueueBean> {

        @Override
        public QueueBean getResults(ResultSet res) throws SQLException {
            return QueueDAO.getBeanFromDB(res);
        }

    }

    /**
     * Column list shared by all three select variants; getBeanFromDB reads these columns by name.
     */
    private final static String SELECT_FROM_CLAUSE =
            "SELECT " + Helper.Strings.getSeparatedList(",", FIELD_ID, FIELD_SOLUTION_NAME, FIELD_PARENT_QUEUE_ID, FIELD_NAME, FIELD_DESCRIPTION, FIELD_PERMANENT_THREADS_COUNT, FIELD_PERISHABLE_THREADS_COUNT, FIELD_PERISHABLE_THREADS_IDLE_TOUT, FIELD_MIN_RUNNING, FIELD_MAX_RUNNING, FIELD_QUEUEING_CLASS_NAME, FIELD_QUEUED_ITEMS_TTL, FIELD_CACHED_QUEUED_ITEMS, FIELD_LOCKED_INPUT, FIELD_LOCKED_OUTPUT) + " "
            + "FROM" + " " + TABLE;

    private final static String SELECT_BY_FQN = SELECT_FROM_CLAUSE
            + " " + "WHERE" + " " + FIELD_SOLUTION_NAME + "=" + "?"
            + " " + "AND" + " " + FIELD_NAME + "=" + "?";

    /**
     * Finds queues by solution name and queue name. The search values pass through getBeanToDB, so
     * a null or empty solutionName is matched as "GLOBAL". For example, select(con, null, "q1")
     * binds "GLOBAL" and "q1".
     */
    public static List<QueueBean> select(Connection con, String solutionName, String queueName) throws SQLException, Exception {

        // This bean only carries the search values into the setter, which binds just the
        // solution-name and name slots.
        QueueBean p = new QueueBean("");
        p.setSolutionName(solutionName);
        p.setName(queueName);

        return HelperDAO.<QueueBean, QueueBean> executeStatement(
                SELECT_BY_FQN, con,
                new HelperDAO.StatementParametersSetter<QueueBean>() {
                    @Override
                    public void setStatementParameters(PreparedStatement stmt, QueueBean p) throws SQLException {
                        List<Object> f = QueueDAO.getBeanToDB(p);
                        int index = 1;stmt.setObject(index++, f.get(IDX_FIELD_SOLUTION_NAME));
                        stmt.setObject(index++, f.get(IDX_FIELD_NAME));
                    }
                },
                new SelectResultsGetter(), p);
    }

    private final static String SELECT_BY_ID = SELECT_FROM_CLAUSE
            + " " + "WHERE" + " " + FIELD_ID + "=" + "?";

    /**
     * Looks up a queue by id with the same bean-as-parameter pattern, binding only the ID slot.
     */
    public static List<QueueBean> select(Connection con, long queueId) throws SQLException, Exception {

        QueueBean p = new QueueBean("");
        p.setId(queueId);

        return HelperDAO.<QueueBean, QueueBean> executeStatement(
                SELECT_BY_ID, con,
                new HelperDAO.StatementParametersSetter<QueueBean>() {
                    @Override
                    public void setStatementParameters(PreparedStatement stmt, QueueBean p) throws SQLException {
                        List<Object> f = QueueDAO.getBeanToDB(p);
                        int index = 1;
                        stmt.setObject(index++, f.get(IDX_FIELD_ID));
                    }
                },
                new SelectResultsGetter(), p);
    }

    private final static String SELECT_All = SELECT_FROM_CLAUSE;

    /**
     * Returns every QUEUE row. SELECT_All has no placeholders, so the setter binds nothing, and
     * the bean passed is null, so the setter must not touch p.
     */
    public static List<QueueBean> select(Connection con) throws SQLException, Exception {

        return HelperDAO.<QueueBean, QueueBean> executeStatement(
                SELECT_All, con,
                new HelperDAO.StatementParametersSetter<QueueBean>() {
                    @Override
                    public void setStatementParameters(PreparedStatement stmt, QueueBean p) throws SQLException {
                    }
                },
                new SelectResultsGetter(), null);
    }


}
