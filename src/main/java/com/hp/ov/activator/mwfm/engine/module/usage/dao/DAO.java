package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.ModuleContext;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holder of static JDBC and SQL helpers; it cannot be instantiated.
 */
public class DAO {

    private DAO() {
    }

    protected static class JDBC {

        private JDBC() {
        }

        /**
         * Obtains column index of the column designated by name.
         * The index is used in JDBC procedures (there is no name-based substitute).
         *
         * @param selectColumns List of columns obtained from the aliased result set.
         * @param column Column to search for and return an index of.
         * @return Column index of the column designated by name, or 0 if it was not found in <code>selectColumns</code>.
         */
        protected static int colIdx(List<String> selectColumns, String column) {
            // List indexes start at 0 and JDBC columns at 1. Adding 1 maps "not found" (-1) to 0,
            // which JDBC never accepts as a column index. E.g. ["id", "usage_timestamp"] with
            // "usage_timestamp" gives 2.
            return selectColumns.indexOf(column) + 1;
        }

        /**
         * Logs the formatted message and rethrows only when asked; otherwise the exception ends
         * here after logging. One overload per type keeps each throws clause narrow.
         */
        protected static void manageException(ModuleContext context, SQLException t, boolean rethrow, String msg, Object... msgArgs) throws SQLException {
            context.logError(MessageFormat.format(msg, msgArgs));
            if (rethrow) {
                throw t;
            }
        }

        protected static void manageException(ModuleContext context, Error t, boolean rethrow, String msg, Object... msgArgs) throws Error {
            context.logError(MessageFormat.format(msg, msgArgs));
            if (rethrow) {
                throw t;
            }
        }

        protected static void manageException(ModuleContext context, RuntimeException t, boolean rethrow, String msg, Object... msgArgs) throws RuntimeException {
            context.logError(MessageFormat.format(msg, msgArgs));
            if (rethrow) {
                throw t;
            }
        }

        /**
         * <p>Closes <code>res</code> and <code>stmt</code> if it was bound to <code>res</code> and <code>closeStmt</code>.
         * Exceptions raised during close operation are suppressed in order to close as much JDBC resources as possible.
         * Upon any close error, an error message is logged and "failure" result code is returned.</p>
         *
         * <p>"Bound to" means that direct close of any of the bound JDBC resources is redirected to the other of JDBC resources in
         * order to release it by itself and prevent double-close occurrence.</p>
         *
         * @param context Context.
         * @param res Result set to be closed.
         * @param closeStmt Indicates whether a call to {@link ResultSet#getStatement()} followed by <code>stmt.close()</code> is to be performed.
         * @param rethrow Whether to rethrow an exception instance encountered.
         * @param msg Message to be logged upon an error.
         * @param msgArgs Arguments for the {@code msg}.
         * @return True, if all close operations returned controlled to the caller;&nbsp;<code>false</code> otherwise.
         * @throws SQLException If {@code rethrow} was <code>true</code>, and a close error occurred.
         */
        protected static boolean close(ModuleContext context, ResultSet res, boolean closeStmt, boolean rethrow, String msg, Object... msgArgs) throws SQLException {
            // A null result set counts as closed.
            if (res == null) {
                return true;
            }

            boolean res_ = !closeStmt;
            Statement stmt = null;
            // Under JDBC, closing a statement also closes its result set. So once the statement
            // closes fine, the result set is not closed a second time.
            if (closeStmt) {
                try {
                    stmt = res.getStatement();
                } catch (SQLException t) {
                    manageException(context, t, rethrow, msg, msgArgs);
                }
                res_ = close(context, stmt, rethrow, msg, msgArgs);
            }
            // The result set is closed directly when no statement was obtained or closing the
            // statement failed. res_ starts true with closeStmt false, so the method returns
            // false only when the result set close fails.
            if (stmt == null || !res_) { // !null if not attemted; !true if !attempted above or error occurred
                try {
                    res.close();
                } catch (SQLException t) {
                    res_ = false;
                    manageException(context, t, rethrow, msg, msgArgs);
                }
            }
            return res_;
        }

        protected static boolean close(ModuleContext context, Statement stmt, boolean rethrow, String msg, Object... msgArgs) throws SQLException {
            // A null statement counts as closed.
            if (stmt == null) {
                return true;
            }
            try {
                stmt.close();
                return true;
            } catch (SQLException t) {
                // Reached only with rethrow false, because manageException throws otherwise.
                manageException(context, t, rethrow, msg, msgArgs);
                return false;
            }
        }

        /** Creates <code>count</code> JDBC parameter placeholders ("?"). */
        protected static <T> String[] getDPars(int count) {
            // A negative count throws NegativeArraySizeException, and zero gives an empty array.
            // E.g. 3 gives {"?", "?", "?"}.
            String[] dPars = new String[count];
            Arrays.fill(dPars, "?");
            return dPars;
        }

        /**
         * Obtains the next value of the sequence designated by <code>seqName</code>.
         */
        protected static long getSeqNextVal(Connection con, String seqName) throws SQLException {
            ResultSet res = null;
            PreparedStatement stmt = null;
            try {
                stmt = con.prepareStatement(SQL.getSQLSeqNextValQuery(seqName));
                res = stmt.executeQuery();
                // A sequence query yields one row, so next() is not checked.
                res.next();//no check as it must not be empty
                return res.getLong(1);
            } finally {
                // The statement is closed first. The nested finally still closes the result set if
                // the statement close throws. If preparing failed, neither object exists.
                if (stmt != null) {
                    try {
                        stmt.close();
                    } finally {
                        if (res != null) {
                            res.close();
                        }
                    }
                }
            }
        }

        /**
         * <p>Removes null designated parameters (<code>actualParams[designatedParamExpressions.indexOf()] != null</code>) from <code>designatedParamExpressions</code> collection.
         * Useful when building statements with default parameters (skips default parameters).</p>
         *
         * @param designatedParamExpressions Expressions with designated parameters.
         * @param actualParams Actual parameter values.
         * @return Non-null designated parameters (<code>actualParams[designatedParamExpressions.indexOf()] != null</code>) from <code>designatedParamExpressions</code> collection.
         */
        protected static String[] removeEmptyStatementDesignatedParams(String[] designatedParamExpressions, Object[] actualParams) {
            // Both arrays are required and must be the same length, because entries are paired by
            // index.
            if (designatedParamExpressions == null) {
                throw new NullPointerException("DAO#SQL#removeEmptyStatementDesignatedParams: designatedParamExpressions");
            }
            if (actualParams == null) {
                throw new NullPointerException("DAO#SQL#removeEmptyStatementDesignatedParams: actualParams");
            }
            if (actualParams.length != designatedParamExpressions.length) {
                throw new IllegalArgumentException("DAO#SQL#removeEmptyStatementDesignatedParams: " + Arrays.toString(actualParams) + ", " + Arrays.toString(designatedParamExpressions));
            }
            List<String> nonEmptyDPars = new ArrayList<String>(designatedParamExpressions.length);
            // Order is kept. E.g. expressions {"id = ?", "x = ?"} with params {5, null} give {"id
            // = ?"}.
            for (int ii = 0; ii < designatedParamExpressions.length; ii++) {
                if (actualParams[ii] != null) {
                    nonEmptyDPars.add(designatedParamExpressions[ii]);
                }
            }
            return nonEmptyDPars.toArray(new String[0]);
        }

    }

    /**
     * Vendor-specific SQL text. Oracle uses sequence pseudo-columns; every other vendor gets the
     * nextval()/currval() functions.
     */
    protected static class SQL {

        private SQL() {
        }

        /**
         * {@code SEQ.NEXTVAL} or {@code nextval('SEQ')} expression.
         */
        protected static String getSQLSeqNextVal(String seqName) {
            // The name is concatenated into the SQL text as is, so it must be non-empty.
            if (seqName == null || seqName.isEmpty()) {
                throw new IllegalArgumentException(seqName);
            }
            // E.g. "SEQ" gives "SEQ.NEXTVAL" on Oracle and "nextval('SEQ')" otherwise.
            return DBVendor.getVendor() == Vendor.Oracle ? (seqName + ".NEXTVAL") : "nextval('" + seqName + "')";
        }


        /**
         * {@code SEQ.CURRVAL} or {@code currval('SEQ')} expression.
         */
        protected static String getSQLSeqCurVal(String seqName) {
            if (seqName == null || seqName.isEmpty()) {
                throw new IllegalArgumentException(seqName);
            }
            return DBVendor.getVendor() == Vendor.Oracle ? (seqName + ".CURRVAL") : "currval('" + seqName + "')";
        }

        protected static String getSQLSeqNextValQuery(String seqName) {
            // Oracle needs a FROM clause even for a table-less SELECT, hence DUAL.
            return "SELECT " + getSQLSeqNextVal(seqName) + (DBVendor.getVendor() == Vendor.Oracle ? " FROM DUAL" : "");
        }

        protected static String getSQLSeqCurValQuery(String seqName) {
            return "SELECT " + getSQLSeqCurVal(seqName) + (DBVendor.getVendor() == Vendor.Oracle ? " FROM DUAL" : "");
        }

    }

}
