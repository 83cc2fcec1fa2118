package com.hp.ov.activator.util;

import com.hp.ov.activator.util.db.Vendor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Storage of data blocks in table DATABASE_MESSAGE (MESSAGE_ID, JOB_ID, HOSTNAME, MODULE_NAME,
 * IDENTIFIER, DESCRIPTION, IS_OBJECT, DATA, CREATION_TIME); ids come from sequence
 * DATABASE_MESSAGE_SEQ.
 * <p>
 * The lookups that take a String take the class name the stored objects must have: with a
 * name, the class is loaded and every stored object must be an instance of it; null accepts any
 * object. Stored objects are read back in object form, other data as bytes. The lookups that
 * take a long and an int return, from the data of each row, the bytes from that position on,
 * at most that many (all when the count is 0 or less), always as bytes. Lookups return null when
 * no row matches. Methods that change rows leave the commit to the caller.
 */
public class DatabaseMessageBean {

    private static final String COLUMNS =
            "MESSAGE_ID, JOB_ID, HOSTNAME, MODULE_NAME, IDENTIFIER, DESCRIPTION, IS_OBJECT, DATA, CREATION_TIME";
    private static final String SELECT = "SELECT " + COLUMNS + " FROM DATABASE_MESSAGE WHERE ";
    private static final String ORDER = " ORDER BY MESSAGE_ID";
    private static final String SEQUENCE = "DATABASE_MESSAGE_SEQ";

    /**
     * Stores the descriptor's data. A descriptor with message id 0, or with the id of no stored
     * row, gives a new row, with a new id. For a stored row, the stored bytes before dataPosition
     * are kept and the descriptor's data is written from there on (object data replaces the whole
     * stored data).
     *
     * @return the id of the row
     */
    public static long writeDataToDb(Connection conn, DatabaseMessagesDescriptor dmd, long dataPosition)
            throws SQLException, IOException, WFDBSequenceException {
        byte[] data = dmd.getMessageIsObject() ? serialize(dmd.getMessageObject()) : dmd.getDatabaseMessage();
        if (data == null)
            data = new byte[0];
        if (dmd.getMessageId() > 0) {
            byte[] stored = null;
            boolean found = false;
            try (PreparedStatement ps = conn.prepareStatement("SELECT DATA FROM DATABASE_MESSAGE WHERE MESSAGE_ID = ?")) {
                ps.setLong(1, dmd.getMessageId());
                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        found = true;
                        stored = DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream(1));
                    }
                }
            }
            if (found) {
                if (!dmd.getMessageIsObject() && dataPosition > 0 && stored != null) {
                    int keep = (int) Math.min(dataPosition, stored.length);
                    byte[] joined = Arrays.copyOf(stored, keep + data.length);
                    System.arraycopy(data, 0, joined, keep, data.length);
                    data = joined;
                }
                try (PreparedStatement ps = conn.prepareStatement(
                        "UPDATE DATABASE_MESSAGE SET DATA = ?, IS_OBJECT = ? WHERE MESSAGE_ID = ?")) {
                    DBUtils.setByteArrayStream(1, ps, data);
                    ps.setString(2, dmd.getMessageIsObject() ? "1" : "0");
                    ps.setLong(3, dmd.getMessageId());
                    ps.executeUpdate();
                }
                return dmd.getMessageId();
            }
        }
        long id = nextId(conn);
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO DATABASE_MESSAGE (" + COLUMNS
                + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            ps.setLong(1, id);
            ps.setLong(2, dmd.getJobId());
            ps.setString(3, dmd.getHostName());
            ps.setString(4, dmd.getModuleName());
            ps.setString(5, dmd.getIdentifier());
            ps.setString(6, dmd.getDescription());
            ps.setString(7, dmd.getMessageIsObject() ? "1" : "0");
            DBUtils.setByteArrayStream(8, ps, data);
            ps.setTimestamp(9, new Timestamp(System.currentTimeMillis()));
            ps.executeUpdate();
        }
        return id;
    }

    private static long nextId(Connection conn) throws WFDBSequenceException {
        String sql = DBVendor.getVendor() == Vendor.Oracle
                ? "SELECT " + SEQUENCE + ".NEXTVAL FROM DUAL"
                : "SELECT nextval('" + SEQUENCE + "')";
        try (PreparedStatement ps = conn.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
            if (!rs.next())
                throw new WFDBSequenceException("No value from sequence " + SEQUENCE);
            return rs.getLong(1);
        } catch (SQLException e) {
            throw new WFDBSequenceException("Cannot get a value from sequence " + SEQUENCE + ": " + e.getMessage(), e);
        }
    }

    /** Links the message to the job that handles it. */
    public static int updateJobId(Connection conn, long messageId, long jobId) throws SQLException {
        return update(conn, "UPDATE DATABASE_MESSAGE SET JOB_ID = ? WHERE MESSAGE_ID = ?", jobId, messageId);
    }

    public static int updateModuleName(Connection conn, long messageId, String moduleName) throws SQLException {
        return update(conn, "UPDATE DATABASE_MESSAGE SET MODULE_NAME = ? WHERE MESSAGE_ID = ?", moduleName, messageId);
    }

    public static DatabaseMessagesDescriptor getDBMsgByMessageId(Connection conn, long messageId, String className)
            throws SQLException, ClassNotFoundException, IOException {
        DatabaseMessagesDescriptor[] d = select(conn, "MESSAGE_ID = ?", className, messageId);
        return d == null ? null : d[0];
    }

    public static DatabaseMessagesDescriptor getDBMsgByMessageId(Connection conn, long messageId, long position, int length)
            throws SQLException {
        DatabaseMessagesDescriptor[] d = selectPart(conn, "MESSAGE_ID = ?", position, length, messageId);
        return d == null ? null : d[0];
    }

    /** The rows of the given ids, in the order of the ids; ids of no row are skipped. */
    public static DatabaseMessagesDescriptor[] getDBMsgsByMessageId(Connection conn, long[] messageIds, String className)
            throws SQLException, ClassNotFoundException, IOException {
        List<DatabaseMessagesDescriptor> list = new ArrayList<DatabaseMessagesDescriptor>();
        for (long id : messageIds) {
            DatabaseMessagesDescriptor d = getDBMsgByMessageId(conn, id, className);
            if (d != null)
                list.add(d);
        }
        return list.isEmpty() ? null : list.toArray(new DatabaseMessagesDescriptor[list.size()]);
    }

    public static DatabaseMessagesDescriptor[] getDBMsgByIdentifier(Connection conn, String identifier, String className)
            throws SQLException, ClassNotFoundException, IOException {
        return select(conn, "IDENTIFIER = ?", className, identifier);
    }

    public static DatabaseMessagesDescriptor[] getDBMsgByIdentifier(Connection conn, String identifier, long position,
                                                                   int length) throws SQLException {
        return selectPart(conn, "IDENTIFIER = ?", position, length, identifier);
    }

    /**
     * The rows of the identifier with their storage time, objects in object form; a stored
     * object that cannot be read back fails with an SQLException.
     */
    public static DatabaseMessagesDescriptor[] getDBMsgAndTimestampByIdentifier(Connection conn, String identifier)
            throws SQLException {
        try {
            return select(conn, "IDENTIFIER = ?", null, identifier);
        } catch (ClassNotFoundException | IOException e) {
            throw new SQLException("Cannot read a stored object: " + e, e);
        }
    }

    public static DatabaseMessagesDescriptor[] getDBMsgByJobId(Connection conn, long jobId, String className)
            throws SQLException, ClassNotFoundException, IOException {
        return select(conn, "JOB_ID = ?", className, jobId);
    }

    public static DatabaseMessagesDescriptor[] getDBMsgByJobId(Connection conn, long jobId, long position, int length)
            throws SQLException {
        return selectPart(conn, "JOB_ID = ?", position, length, jobId);
    }

    public static DatabaseMessagesDescriptor[] getDBMsgByHostName(Connection conn, String hostName, String className)
            throws SQLException, ClassNotFoundException, IOException {
        return select(conn, "HOSTNAME = ?", className, hostName);
    }

    public static DatabaseMessagesDescriptor[] getDBMsgByModuleName(Connection conn, String moduleName, String className)
            throws SQLException, ClassNotFoundException, IOException {
        return select(conn, "MODULE_NAME = ?", className, moduleName);
    }

    /**
     * The rows of the host and module; with pendingOnly, only those no job has taken yet
     * (job id 0).
     */
    public static DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(Connection conn, String hostName,
                                                                           String moduleName, boolean pendingOnly,
                                                                           String className)
            throws SQLException, ClassNotFoundException, IOException {
        return select(conn, "HOSTNAME = ? AND MODULE_NAME = ?" + (pendingOnly ? " AND JOB_ID = 0" : ""), className,
                hostName, moduleName);
    }

    public static DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(Connection conn, String identifier,
                                                                             String moduleName, String className)
            throws SQLException, ClassNotFoundException, IOException {
        return select(conn, "IDENTIFIER = ? AND MODULE_NAME = ?", className, identifier, moduleName);
    }

    /** The ids of the rows of the host and module, in id order; null when there are none. */
    public static long[] getDBMsgIdsByHostNameAndModName(Connection conn, String hostName, String moduleName)
            throws SQLException {
        List<Long> ids = new ArrayList<Long>();
        try (PreparedStatement ps = conn.prepareStatement(
                "SELECT MESSAGE_ID FROM DATABASE_MESSAGE WHERE HOSTNAME = ? AND MODULE_NAME = ?" + ORDER)) {
            ps.setString(1, hostName);
            ps.setString(2, moduleName);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    ids.add(rs.getLong(1));
            }
        }
        if (ids.isEmpty())
            return null;
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ids.get(i);
        return result;
    }

    /**
     * Moves the rows of a module from a failed host to this host and returns them as they were
     * before the move; with pendingOnly, only the rows no job has taken yet. A stored object that
     * cannot be read back fails with an SQLException.
     */
    public static DatabaseMessagesDescriptor[] takeoverMessages(Connection conn, String failedHost, String moduleName,
                                                                String hostName, boolean pendingOnly)
            throws SQLException {
        String where = "HOSTNAME = ? AND MODULE_NAME = ?" + (pendingOnly ? " AND JOB_ID = 0" : "");
        DatabaseMessagesDescriptor[] taken;
        try {
            taken = select(conn, where, null, failedHost, moduleName);
        } catch (ClassNotFoundException | IOException e) {
            throw new SQLException("Cannot read a stored object: " + e, e);
        }
        if (taken != null)
            for (DatabaseMessagesDescriptor d : taken)
                update(conn, "UPDATE DATABASE_MESSAGE SET HOSTNAME = ? WHERE MESSAGE_ID = ?", hostName, d.getMessageId());
        return taken;
    }

    /** Moves all the rows of a module from a failed host to this host. */
    public static int takeoverMessages(Connection conn, String failedHost, String moduleName, String hostName)
            throws SQLException {
        return update(conn, "UPDATE DATABASE_MESSAGE SET HOSTNAME = ? WHERE HOSTNAME = ? AND MODULE_NAME = ?",
                hostName, failedHost, moduleName);
    }

    public static int deleteDBMsgByMessageId(Connection conn, long messageId) throws SQLException {
        return update(conn, "DELETE FROM DATABASE_MESSAGE WHERE MESSAGE_ID = ?", messageId);
    }

    /** Deletes the rows of the descriptors' ids and returns the number deleted. */
    public static int deleteDBMsgByMessageId(Connection conn, DatabaseMessagesDescriptor[] messages) throws SQLException {
        int count = 0;
        if (messages != null)
            for (DatabaseMessagesDescriptor d : messages)
                count += deleteDBMsgByMessageId(conn, d.getMessageId());
        return count;
    }

    public static int deleteDBMsgByIdentifier(Connection conn, String identifier) throws SQLException {
        return update(conn, "DELETE FROM DATABASE_MESSAGE WHERE IDENTIFIER = ?", identifier);
    }

    public static int deleteDBMsgByJobId(Connection conn, long jobId) throws SQLException {
        return update(conn, "DELETE FROM DATABASE_MESSAGE WHERE JOB_ID = ?", jobId);
    }

    public static int deleteDBMsgByHostName(Connection conn, String hostName) throws SQLException {
        return update(conn, "DELETE FROM DATABASE_MESSAGE WHERE HOSTNAME = ?", hostName);
    }

    public static int deleteDBMsgByModuleName(Connection conn, String moduleName) throws SQLException {
        return update(conn, "DELETE FROM DATABASE_MESSAGE WHERE MODULE_NAME = ?", moduleName);
    }

    /**
     * Deletes the rows of the host stored from start to end, both included; a null date leaves
     * that side open.
     */
    public static int deleteDBMsgByHostNameAndTimestamp(Connection conn, Date start, Date end, String hostName)
            throws SQLException {
        List<Object> params = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("DELETE FROM DATABASE_MESSAGE WHERE HOSTNAME = ?");
        params.add(hostName);
        if (start != null) {
            sql.append(" AND CREATION_TIME >= ?");
            params.add(new Timestamp(start.getTime()));
        }
        if (end != null) {
            sql.append(" AND CREATION_TIME <= ?");
            params.add(new Timestamp(end.getTime()));
        }
        return update(conn, sql.toString(), params.toArray());
    }

    private static int update(Connection conn, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            bind(ps, params);
            return ps.executeUpdate();
        }
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
        for (int i = 0; i < params.length; i++)
            ps.setObject(i + 1, params[i]);
    }

    private static DatabaseMessagesDescriptor[] select(Connection conn, String where, String className, Object... params)
            throws SQLException, ClassNotFoundException, IOException {
        Class<?> type = className == null ? null : Class.forName(className);
        List<DatabaseMessagesDescriptor> list = new ArrayList<DatabaseMessagesDescriptor>();
        try (PreparedStatement ps = conn.prepareStatement(SELECT + where + ORDER)) {
            bind(ps, params);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    byte[] data = DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream(8));
                    boolean isObject = "1".equals(rs.getString(7));
                    DatabaseMessagesDescriptor d = descriptor(rs, isObject ? null : data);
                    if (isObject) {
                        Object o = deserialize(data);
                        if (type != null)
                            type.cast(o);
                        d.setMessageObject(o);
                    }
                    list.add(d);
                }
            }
        }
        return list.isEmpty() ? null : list.toArray(new DatabaseMessagesDescriptor[list.size()]);
    }

    private static DatabaseMessagesDescriptor[] selectPart(Connection conn, String where, long position, int length,
                                                           Object... params) throws SQLException {
        List<DatabaseMessagesDescriptor> list = new ArrayList<DatabaseMessagesDescriptor>();
        try (PreparedStatement ps = conn.prepareStatement(SELECT + where + ORDER)) {
            bind(ps, params);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    byte[] data = DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream(8));
                    if (data == null)
                        data = new byte[0];
                    int from = (int) Math.max(0, Math.min(position, data.length));
                    int to = length > 0 ? (int) Math.min((long) from + length, data.length) : data.length;
                    list.add(descriptor(rs, Arrays.copyOfRange(data, from, to)));
                }
            }
        }
        return list.isEmpty() ? null : list.toArray(new DatabaseMessagesDescriptor[list.size()]);
    }

    private static DatabaseMessagesDescriptor descriptor(ResultSet rs, byte[] data) throws SQLException {
        DatabaseMessagesDescriptor d = new DatabaseMessagesDescriptor(rs.getLong(1), data, rs.getString(3),
                rs.getString(5), rs.getString(4), rs.getLong(2), rs.getString(6));
        d.setStored(rs.getLong(1), rs.getTimestamp(9));
        return d;
    }

    private static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
            oos.writeObject(o);
        }
        return bytes.toByteArray();
    }

    private static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }
}
