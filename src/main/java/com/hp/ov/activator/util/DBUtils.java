package com.hp.ov.activator.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.SQLNonTransientConnectionException;
import java.sql.SQLRecoverableException;
import java.sql.SQLTransientConnectionException;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Database helpers: classification of SQL errors for PostgreSQL, EnterpriseDB and Oracle,
 * storage of objects (Java serialization) and byte arrays in binary columns, and plain JDBC
 * connections from connection details.
 */
public class DBUtils {

    /**
     * Oracle error codes (ORA numbers and driver codes) that mean the connection to the database
     * is lost or refused. PostgreSQL drivers always report error code 0.
     */
    private static final Set<Integer> ORACLE_CONNECTION_ERRORS = new HashSet<Integer>(Arrays.asList(
            28, 1012, 1033, 1034, 1089, 1090, 1092, 3113, 3114, 3135, 12153, 12170, 12500, 12505, 12514, 12518,
            12519, 12520, 12528, 12537, 12541, 12543, 12571, 17002, 17008, 17410, 17447));

    /** PostgreSQL states of class 57P that mean the server went away or is not accepting yet. */
    private static final Set<String> SERVER_GONE_STATES = new HashSet<String>(Arrays.asList("57P01", "57P02", "57P03"));

    /**
     * Whether the error, or one chained to it, tells that the database connection is lost or
     * cannot be made.
     */
    public static boolean isDBConnectionFailure(SQLException e) {
        for (SQLException s : chain(e)) {
            if (s instanceof SQLNonTransientConnectionException || s instanceof SQLTransientConnectionException
                    || s instanceof SQLRecoverableException)
                return true;
            String state = s.getSQLState();
            if (state != null && (state.startsWith("08") || SERVER_GONE_STATES.contains(state)))
                return true;
            if (ORACLE_CONNECTION_ERRORS.contains(s.getErrorCode()))
                return true;
        }
        return false;
    }

    /**
     * Whether the error, or one chained to it, is a violation of a unique or primary key
     * constraint (PostgreSQL state 23505, Oracle ORA-00001).
     */
    public static boolean isUniqueConstraintViolation(SQLException e) {
        for (SQLException s : chain(e)) {
            if ("23505".equals(s.getSQLState()))
                return true;
            if (s.getErrorCode() == 1)
                return true;
        }
        return false;
    }

    /**
     * Whether the error, or one chained to it, is a violation of any integrity constraint
     * (SQL state class 23: unique, foreign key, not null, check).
     */
    public static boolean isIntegrityConstraintViolation(SQLException e) {
        for (SQLException s : chain(e)) {
            if (s instanceof SQLIntegrityConstraintViolationException)
                return true;
            String state = s.getSQLState();
            if (state != null && state.startsWith("23"))
                return true;
        }
        return false;
    }

    private static Iterable<SQLException> chain(SQLException e) {
        java.util.List<SQLException> list = new java.util.ArrayList<SQLException>();
        Set<Throwable> seen = new HashSet<Throwable>();
        for (SQLException s = e; s != null && seen.add(s); s = s.getNextException()) {
            list.add(s);
            for (Throwable c = s.getCause(); c != null && seen.add(c); c = c.getCause())
                if (c instanceof SQLException)
                    list.add((SQLException) c);
        }
        return list;
    }

    /**
     * Reads back an object stored with setObjectStream; null for a null column. Data that cannot
     * be read back as an object fails with an SQLException.
     */
    public static Object getObjectFromBinaryStream(InputStream in) throws SQLException {
        if (in == null)
            return null;
        try (ObjectInputStream ois = new ObjectInputStream(in)) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new SQLException("Cannot read a stored object: " + e, e);
        }
    }

    /**
     * Binds the Java serialization of the object as a binary parameter; null binds SQL NULL.
     */
    public static void setObjectStream(int index, PreparedStatement ps, Object o) throws SQLException {
        if (o == null) {
            ps.setNull(index, Types.VARBINARY);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
            oos.writeObject(o);
        } catch (IOException e) {
            throw new SQLException("Cannot store the object: " + e, e);
        }
        setByteArrayStream(index, ps, bytes.toByteArray());
    }

    /**
     * Reads the whole binary column; null for a null column.
     */
    public static byte[] getByteArrayFromBinaryStream(InputStream in) throws SQLException {
        if (in == null)
            return null;
        try (InputStream stream = in) {
            return stream.readAllBytes();
        } catch (IOException e) {
            throw new SQLException("Cannot read binary data: " + e, e);
        }
    }

    /**
     * Binds the bytes as a binary parameter.
     */
    public static void setByteArrayStream(int index, PreparedStatement ps, byte[] data) throws SQLException {
        ps.setBinaryStream(index, new ByteArrayInputStream(data), data.length);
    }

    /**
     * Opens a JDBC connection from the details; the URL form follows the driver (PostgreSQL,
     * EnterpriseDB, else Oracle thin). Returns null, after printing the reason, when the
     * connection cannot be made.
     */
    public static Connection getDBConnection(DSDetails details) {
        String driver = details.driver;
        String url;
        if (driver != null && driver.toLowerCase().contains("postgresql"))
            url = "jdbc:postgresql://" + details.databaseHost + ":" + details.port + "/" + details.instance;
        else if (driver != null && driver.toLowerCase().contains("edb"))
            url = "jdbc:edb://" + details.databaseHost + ":" + details.port + "/" + details.instance;
        else
            url = "jdbc:oracle:thin:@" + details.databaseHost + ":" + details.port + ":" + details.instance;
        try {
            if (driver != null)
                Class.forName(driver);
            return DriverManager.getConnection(url, details.username, details.password);
        } catch (ClassNotFoundException e) {
            System.err.println("Cannot load database driver " + driver);
        } catch (SQLException e) {
            System.err.println("Cannot connect to " + url + ": " + e.getMessage());
        }
        return null;
    }

    /**
     * The connection details of an application server data source, with the server home taken
     * from the system property JBOSS_HOME. Returns null, after printing the reason, when the data
     * source cannot be read.
     */
    public static DSDetails getDataSourceDetails(String dataSourceName) {
        try {
            DataSourceReader r = DataSourceReader.getDataSourceDetails(System.getProperty("JBOSS_HOME"), dataSourceName);
            return new DSDetails(r.getUserName(), r.getPassword(), r.getDbName(), r.getDbHost(), r.getDbPort(),
                    r.getDbDriver());
        } catch (Exception e) {
            System.err.println("Cannot read data source " + dataSourceName + ": " + e.getMessage());
            return null;
        }
    }
}
