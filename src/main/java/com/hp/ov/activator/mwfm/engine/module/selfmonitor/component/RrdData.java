package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.SystemMonitorThread;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.SelfMonitorConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * This class is for Round Robin Database Data.
 */
public class RrdData implements SelfMonitorConstants, Serializable {

    /**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -7756499081351610616L;

	/**
	 * Both fields must be non-null before store or delete runs; each of those methods throws
	 * SQLException otherwise.
	 */
	private String hostname = null;
    private String seriesName = null;

    /* Number of milliseconds from the UNIX epoch at 01/01/1970 */
    private long sampleTime = Long.valueOf("-1");
    /**
     * Like sampleTime, these fields default to -1, meaning not set. The subclasses' int getters
     * and WorkerThread.getPercentUsed read that -1 back.
     */
    private long granularity = Long.valueOf("-1");
    private float value = Float.valueOf("-1");
    private float minimumValue = Float.valueOf("-1");
    private float maximumValue = Float.valueOf("-1");

    /** 
     * A RrdData constructor without any field set (all default to -1 or null)
     */
    public RrdData() {
        super();
    }
    
    /**
     * A RrdData constructor using all fields
     * 
     * @param hostname machine identifier (hostname)
     */
    public RrdData(String hostname, String seriesName, long sampleTime,
            long granularity, float value, float min, float max) {
        super();
        this.hostname = hostname;
        this.seriesName = seriesName;
        this.sampleTime = sampleTime;
        this.granularity = granularity;
        this.value = value;
        this.minimumValue = min;
        this.maximumValue = max;
    }

    /**
     * A RrdData constructor without min or max values (set default -1)
     */
    public RrdData(String hostname, String seriesName, long sampleTime,
            long granularity, float value) {
        this(hostname, seriesName, sampleTime, granularity, value,
                Float.valueOf("-1"), Float.valueOf("-1"));
    }

    /**
     * Get the machine identifier (hostname)
     * 
	 * @return the hostname
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Set the machine identifier (hostname)
	 * 
	 * @param hostname the hostname to set
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/** 
     * Get the seriesName (metric name)
     * 
     * @return the seriesName
     */
    public String getSeriesName() {
        return seriesName;
    }

    /**
     * Set the seriesName (metric name)
     * 
     * @param seriesName the seriesName to set
     */
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * Get the sample time
     * Number of milliseconds from the UNIX epoch at 01/01/1970 
     * 
     * @return the sample time in milliseconds
     */
    public long getSampleTime() {
        return sampleTime;
    }

    /**
     * Set the sample time
     * Number of milliseconds from the UNIX epoch at 01/01/1970 
     * 
     * @param sampleTime the sample time to set
     */
    public void setSampleTime(long sampleTime) {
        this.sampleTime = sampleTime;
    }

    /**
     * Get the granularity
     * 
     * @return the granularity
     */
    public long getGranularity() {
        return granularity;
    }

    /**
     * Set the granularity
     * 
     * @param granularity the granularity to set
     */
    public void setGranularity(long granularity) {
        this.granularity = granularity;
    }

    /**
     * Get the value
     * 
     * @return the value
     */
    public float getValue() {
        return value;
    }

    /**
     * Set the value
     * 
     * @param value the value to set
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Get the minimum value
     * 
     * @return the min
     */
    public float getMinimumValue() {
        return minimumValue;
    }

    /**
     * Set the minimum value
     * 
     * @param min the min to set
     */
    public void setMinimumValue(float min) {
        this.minimumValue = min;
    }

    /**
     * Get the maximum value
     * 
     * @return the max
     */
    public float getMaximumValue() {
        return maximumValue;
    }

    /**
     * Set the maximum value
     * 
     * @param max the max to set
     */
    public void setMaximumValue(float max) {
        this.maximumValue = max;
    }

    /**
     * Retrieve all Round Robin Data for a specific RRA and granularity
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @return              an RrdData object array with the whole information
     * @throws SQLException
     */
    public static RrdData[] findByHostnameGranularity(Connection connection,
            String hostname, String seriesName, long granularity)
            throws SQLException {

        // Uses the RRD_DATA table. Every overload without a table name falls back to the same
        // table.
        return findByHostnameGranularity(connection, hostname, seriesName, 
                granularity, "RRD_DATA");
    }
    
    /**
     * Retrieve all Round Robin Data for a specific RRA and granularity
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @param tableName name of the database table
     * @return              an RrdData object array with the whole information
     * @throws SQLException
     */
    public static RrdData[] findByHostnameGranularity(Connection connection,
            String hostname, String seriesName, long granularity,
            String tableName) throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer selectStatement = null;
        RrdData[] result = null;
        int index = 1;

        /*
         * select HOSTNAME, SERIES_NAME, SAMPLE_TIME, GRANULARITY, VALUE, MIN, MAX
         * from tableName where HOSTNAME=?
         *   and SERIES_NAME=? 
         *   and GRANULARITY=? order by SAMPLE_TIME
         */
        selectStatement = new StringBuffer("select ");
        selectStatement.append("HOSTNAME").append(", ");
        selectStatement.append("SERIES_NAME").append(", ");
        selectStatement.append("SAMPLE_TIME").append(", ");
        selectStatement.append("GRANULARITY").append(", ");
        selectStatement.append("VALUE").append(", ");
        selectStatement.append("MIN").append(", ");
        selectStatement.append("MAX");
        // tableName is appended to the SQL text rather than bound, so it must be a plain table
        // name. Only the three values in the where clause are parameters.
        selectStatement.append(" from ").append(tableName);
        selectStatement.append(" where ").append("HOSTNAME").append("=?");
        selectStatement.append(" and ").append("SERIES_NAME").append("=?");
        selectStatement.append(" and ").append("GRANULARITY").append("=?");
        // Rows come back in ascending SAMPLE_TIME, so the returned array is oldest first.
        selectStatement.append(" order by ").append("SAMPLE_TIME");

        try {
            // The statement is prepared before the null checks below. If a check throws, the
            // finally block still closes the statement.
            pstmt = connection.prepareStatement(selectStatement.toString());

            // A null hostname or seriesName is refused with SQLException rather than bound as SQL
            // NULL.
            if (hostname == null) {
                throw new SQLException(MsgHandler.getString("3987",
                    "hostname cannot be null"));
            }

            if (seriesName == null) {
                throw new SQLException(MsgHandler.getString("3988",
                    "seriesName cannot be null"));
            }

            // Populate the vals for the template parms
            pstmt.setString(index++, hostname);
            pstmt.setString(index++, seriesName);
            // The bind order must follow the placeholder order in the statement: hostname,
            // seriesName, granularity.
            pstmt.setLong(index++, granularity);

            // Each ? is replaced in turn by its value, with strings in quotes, so the log shows
            // the statement as run. The text is built only at debug level, and the executed
            // statement still uses the bound values.
            if (WFManager.getLogger().isLevelDebug()) {
                WFManager.getLogger().enqueue(
                        3,
                        0,
                        "self_monitoring",
                        -1,
                        null,
                        selectStatement.toString()
                                .replaceFirst("\\?", "'" + hostname + "'")
                                .replaceFirst("\\?", "'" + seriesName + "'")
                                .replaceFirst("\\?", granularity + ""));
            }

            /* Perform the select */
            rs = pstmt.executeQuery();
            // parseResult gives null, not an empty array, when no row matches, so callers must
            // check for null.
            result = parseResult(rs);
        } finally {
            // The result set is closed before its statement. Close failures are ignored so that an
            // exception from the query itself is the one that propagates.
            if (null != rs) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
            if (null != pstmt) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
        }

        // Null when no row matched.
        return result;
    }

    /**
     * Store a specific Round Robin Data. Commit will be manually done 
     * outside this method (after inserting all rrdData).
     * 
     * @param connection perform the transaction
     * @throws SQLException
     */
    public void store(Connection connection) throws SQLException {

        store(connection, "RRD_DATA");
    }
    
    /**
     * Store a specific Round Robin Data. Commit will be manually done 
     * outside this method (after inserting all rrdData).
     * 
     * @param connection perform the transaction
     * @param tableName name of the database table
     * @throws SQLException
     */
    public void store(Connection connection, String tableName)
            throws SQLException {

        PreparedStatement pstmt = null;
        StringBuffer buffer = null;
        int index = 1;

        buffer = new StringBuffer("insert into ").append(tableName);
        buffer.append(" (");
        buffer.append("HOSTNAME").append(", ");
        buffer.append("SERIES_NAME").append(", ");
        buffer.append("SAMPLE_TIME").append(", ");
        buffer.append("GRANULARITY").append(", ");
        buffer.append("VALUE").append(", ");
        buffer.append("MIN").append(", ");
        buffer.append("MAX");
        // Seven placeholders, filled below in the same column order. Adding a column means
        // changing the column list, this count and the binds together.
        buffer.append(") values (?, ?, ?, ?, ?, ?, ?)");

        try {
            pstmt = connection.prepareStatement(buffer.toString());

            if (hostname == null) {
                throw new SQLException(MsgHandler.getString("3987",
                    "hostname cannot be null"));
            }

            if (seriesName == null) {
                throw new SQLException(MsgHandler.getString("3988",
                    "seriesName cannot be null"));
            }

            // Populate the vals for the template parms
            pstmt.setString(index++, hostname);
            pstmt.setString(index++, seriesName);
            // Unset fields are inserted with their -1 default; no field is skipped.
            pstmt.setLong(index++, sampleTime);
            pstmt.setLong(index++, granularity);
            pstmt.setFloat(index++, value);
            pstmt.setFloat(index++, minimumValue);
            pstmt.setFloat(index++, maximumValue);

            if (WFManager.getLogger().isLevelDebug()) {
                WFManager.getLogger().enqueue(
                        3,
                        0,
                        "self_monitoring",
                        -1,
                        null,
                        buffer.toString()
                                .replaceFirst("\\?", "'" + hostname + "'")
                                .replaceFirst("\\?", "'" + seriesName + "'")
                                .replaceFirst("\\?", sampleTime + "")
                                .replaceFirst("\\?", granularity + "")
                                .replaceFirst("\\?", value + "")
                                .replaceFirst("\\?", minimumValue + "")
                                .replaceFirst("\\?", maximumValue + ""));
            }

            /* Insert the row in the DBMS */
            pstmt.executeUpdate();

        } finally {
            if (null != pstmt) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
        }
    }

    /**
     * Delete a specific Round Robin Data. Commit will have to be manually done 
     * outside this method (after deleting all rrdData).
     * 
     * @param connection SQL connection to perform the transaction
     * @throws SQLException
     */
    public void delete(Connection connection) throws SQLException {

        delete(connection, "RRD_DATA");
    }
    
    /**
     * Delete a specific Round Robin Data. Commit will have to be manually done 
     * outside this method (after deleting all rrdData).
     * 
     * @param connection SQL connection to perform the transaction
     * @param tableName name of the database table
     * @throws SQLException
     */
    public void delete(Connection connection, String tableName)
            throws SQLException {

        PreparedStatement pstmt = null;
        StringBuffer buffer = null;
        int index = 1;

        /*
         * Build sql delete statement in order to be performed later.
         * delete from RRD_DATA where HOSTNAME=? and SERIES_NAME=? AND
         * SAMPLE_TIME = ? and GRANULARITY=?
         */
        buffer = new StringBuffer("delete from ").append(tableName);
        // The row is matched on hostname, seriesName, sampleTime and granularity only. Value, min
        // and max play no part, so every row with that key is removed.
        buffer.append(" where ").append("HOSTNAME").append("=? and ");
        buffer.append("SERIES_NAME").append("=? and ");
        buffer.append("SAMPLE_TIME").append("=? and ");
        buffer.append("GRANULARITY").append("=?");

        try {
            pstmt = connection.prepareStatement(buffer.toString());

            if (hostname == null) {
                throw new SQLException(MsgHandler.getString("3987",
                    "hostname cannot be null"));
            }

            if (seriesName == null) {
                throw new SQLException(MsgHandler.getString("3988",
                    "seriesName cannot be null"));
            }

            // Populate the vals for the template parms
            pstmt.setString(index++, hostname);
            pstmt.setString(index++, seriesName);
            pstmt.setLong(index++, sampleTime);
            pstmt.setLong(index++, granularity);

            if (WFManager.getLogger().isLevelDebug()) {
                WFManager.getLogger().enqueue(
                        3,
                        0,
                        "self_monitoring",
                        -1,
                        null,
                        buffer.toString()
                                .replaceFirst("\\?", "'" + hostname + "'")
                                .replaceFirst("\\?", "'" + seriesName + "'")
                                .replaceFirst("\\?", sampleTime + "")
                                .replaceFirst("\\?", granularity + ""));
            }

            /* Delete the row from the DBMS */
            pstmt.executeUpdate();

        } finally {
            if (null != pstmt) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
        }
    }

    /**
     * Count the Round Robin Data for a specific RRA and granularity
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @return              counting of rows
     * @throws SQLException
     */
    public static long count(Connection connection, String hostname,
            String seriesName, long granularity) throws SQLException {
        
        // Uses the RRD_DATA table.
        return count(connection, hostname, seriesName, granularity, "RRD_DATA");
    }
    
    /**
     * Count the Round Robin Data for a specific RRA and granularity
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @param tableName name of the database table
     * @return              counting of rows
     * @throws SQLException
     */
    public static long count(Connection connection, String hostname,
            String seriesName, long granularity, String tableName)
            throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer selectStatement = null;
        long count = 0;
        int index = 1;

        /*
         * select count(1) from tableName where HOSTNAME=?
         *   and SERIES_NAME=? and GRANULARITY=?
         */
        selectStatement = new StringBuffer("select count(1) ");
        selectStatement.append(" from ").append(tableName);
        selectStatement.append(" where ").append("HOSTNAME").append("=?");
        selectStatement.append(" and ").append("SERIES_NAME").append("=?");
        selectStatement.append(" and ").append("GRANULARITY").append("=?");

        try {
            pstmt = connection.prepareStatement(selectStatement.toString());

            if (hostname == null) {
                throw new SQLException(MsgHandler.getString("3987",
                    "hostname cannot be null"));
            }

            if (seriesName == null) {
                throw new SQLException(MsgHandler.getString("3988",
                    "seriesName cannot be null"));
            }

            // Populate the vals for the template parms
            pstmt.setString(index++, hostname);
            pstmt.setString(index++, seriesName);
            pstmt.setLong(index++, granularity);

            if (WFManager.getLogger().isLevelDebug()) {
                WFManager.getLogger().enqueue(
                        3,
                        0,
                        "self_monitoring",
                        -1,
                        null,
                        selectStatement.toString()
                                .replaceFirst("\\?", "'" + hostname + "'")
                                .replaceFirst("\\?", "'" + seriesName + "'")
                                .replaceFirst("\\?", granularity + ""));
            }

            /* Perform the select */
            rs = pstmt.executeQuery();
            // A count with no GROUP BY always yields exactly one row, so the result of next() is
            // not checked. No matching rows gives 0.
            rs.next();
            count = rs.getLong(1);
        } finally {
            if (null != rs) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
            if (null != pstmt) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
        }

        return count;
    }

    /**
     * Get the oldest Round Robin Data for a specific RRA and granularity
     * (the one with the smallest sample time)
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @return              an RrdData object with the whole information
     * @throws SQLException
     */
    public static RrdData getOldest(Connection connection, String hostname,
            String seriesName, long granularity) throws SQLException {
        
        // Uses the RRD_DATA table.
        return getOldest(connection, hostname, seriesName, granularity, "RRD_DATA");
    }
    
    /**
     * Get the oldest Round Robin Data for a specific RRA and granularity
     * (the one with the smallest sample time)
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @param tableName name of the database table
     * @return              an RrdData object with the whole information
     * @throws SQLException
     */
    public static RrdData getOldest(Connection connection, String hostname,
            String seriesName, long granularity, String tableName)
            throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        RrdData[] result = null;
        RrdData oldest = null;
        StringBuffer selectStatement = null;
        int index = 1;

        /*
         * select HOSTNAME, SERIES_NAME, SAMPLE_TIME, GRANULARITY, VALUE, MIN, MAX
         * from RRD_DATA t1 where t1.HOSTNAME=? and
         * t1.SERIES_NAME=? and t1.GRANULARITY=? and t1.SAMPLE_TIME =
         * (select min(SAMPLE_TIME) from RRD_DATA t2 where t2.HOSTNAME=?
         * and t2.SERIES_NAME=? and t2.GRANULARITY=?);
         */
        selectStatement = new StringBuffer("select ");
        selectStatement.append("HOSTNAME").append(", ");
        selectStatement.append("SERIES_NAME").append(", ");
        selectStatement.append("SAMPLE_TIME").append(", ");
        selectStatement.append("GRANULARITY").append(", ");
        selectStatement.append("VALUE").append(", ");
        selectStatement.append("MIN").append(", ");
        selectStatement.append("MAX");
        // t1 and t2 name the same table. The inner query finds the smallest SAMPLE_TIME for the
        // key, and the outer query returns the rows at that time.
        selectStatement.append(" from ").append(tableName).append(" t1");
        selectStatement.append(" where t1.").append("HOSTNAME").append("=?");
        selectStatement.append(" and t1.").append("SERIES_NAME").append("=?");
        selectStatement.append(" and t1.").append("GRANULARITY").append("=?");
        selectStatement.append(" and t1.").append("SAMPLE_TIME").append("=");
        selectStatement.append(" (select min(").append("SAMPLE_TIME").append(")");
        selectStatement.append(" from ").append(tableName).append(" t2");
        selectStatement.append(" where t2.").append("HOSTNAME").append("=?");
        selectStatement.append(" and t2.").append("SERIES_NAME").append("=?");
        selectStatement.append(" and t2.").append("GRANULARITY").append("=?");
        selectStatement.append(")");

        try {
            pstmt = connection.prepareStatement(selectStatement.toString());

            if (hostname == null) {
                throw new SQLException(MsgHandler.getString("3987",
                    "hostname cannot be null"));
            }

            if (seriesName == null) {
                throw new SQLException(MsgHandler.getString("3988",
                    "seriesName cannot be null"));
            }

            // Populate the vals for the template parms
            pstmt.setString(index++, hostname);
            pstmt.setString(index++, seriesName);
            pstmt.setLong(index++, granularity);
            // The subquery repeats the three filters, so the same three values are bound a second
            // time, in positions 4 to 6.
            pstmt.setString(index++, hostname);
            pstmt.setString(index++, seriesName);
            pstmt.setLong(index++, granularity);

            if (WFManager.getLogger().isLevelDebug()) {
                WFManager.getLogger().enqueue(
                        3,
                        0,
                        "self_monitoring",
                        -1,
                        null,
                        selectStatement.toString()
                                .replaceFirst("\\?", "'" + hostname + "'")
                                .replaceFirst("\\?", "'" + seriesName + "'")
                                .replaceFirst("\\?", granularity + "")
                                .replaceFirst("\\?", "'" + hostname + "'")
                                .replaceFirst("\\?", "'" + seriesName + "'")
                                .replaceFirst("\\?", granularity + ""));
            }

            /* Perform the select */
            rs = pstmt.executeQuery();
            // When no row matches, min() yields NULL, the equality fails, and result is null, so
            // null is returned.
            result = parseResult(rs);

            if (result != null && result.length != 0) {
                // Several rows can share the smallest sample time. With no ORDER BY, the database
                // decides which of them comes first.
                oldest = result[0];
            }
        } finally {
            if (null != rs) {
                try {
                    rs.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
            if (null != pstmt) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
        }

        return oldest;
    }

    /**
     * Delete all data beyond the maximum acceptable for the round robin 
     * Database (RRD) for a specific RRA and granularity
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @throws SQLException
     */
    public static void deleteOlder(Connection connection, String hostname,
            String seriesName, long granularity) throws SQLException {
        
        // Uses the RRD_DATA table.
        deleteOlder(connection, hostname, seriesName, granularity, "RRD_DATA");
    }
    
    /**
     * Delete all data beyond the maximum acceptable for the round robin 
     * Database (RRD) for a specific RRA and granularity
     * 
     * @param connection    SQL connection to work with archive files
     * @param hostname      machine identifier (hostname)   
     * @param seriesName    an identifier for the type of metric
     * @param granularity   the RRA number (alias) regarding that sample 
     *                      (e.g. RRA1 -> 1 minute)
     * @param tableName name of the database table
     * @throws SQLException
     */
    public static void deleteOlder(Connection connection, String hostname,
            String seriesName, long granularity, String tableName)
            throws SQLException {

        // granularity minutes times the maximum number of samples, in milliseconds
        long oldestSampleTime = System.currentTimeMillis()
                - granularity * SystemMonitorThread.getMaxSamples()
                * 60L * 1000L; 

        PreparedStatement pstmt = null;
        StringBuffer buffer = null;
        int index = 1;

        /*
         * Build sql delete statement in order to be performed later.
         * delete from RRD_DATA where HOSTNAME=? and SERIES_NAME=? and 
         *   GRANULARITY=? and SAMPLE_TIME<?
         */
        buffer = new StringBuffer("delete from ").append(tableName); 
        buffer.append(" where ").append("HOSTNAME").append("=?");
        buffer.append(" and ").append("SERIES_NAME").append("=?");
        buffer.append(" and ").append("GRANULARITY").append("=?");
        // The comparison is strict, so a sample exactly at the cutoff is kept.
        buffer.append(" and ").append("SAMPLE_TIME").append("<?");

        try {
            pstmt = connection.prepareStatement(buffer.toString());

            if (hostname == null) {
                throw new SQLException(MsgHandler.getString("3987",
                    "hostname cannot be null"));
            }

            if (seriesName == null) {
                throw new SQLException(MsgHandler.getString("3988",
                    "seriesName cannot be null"));
            }

            // Populate the vals for the template parms
            pstmt.setString(index++, hostname);
            pstmt.setString(index++, seriesName);
            pstmt.setLong(index++, granularity);
            // Granularity is taken as minutes here. Example: granularity 5 and 288 max samples
            // give 5 * 288 * 60,000 = 86,400,000 ms, so rows older than one day before now are
            // deleted.
            pstmt.setLong(index++, oldestSampleTime);

            if (WFManager.getLogger().isLevelDebug()) {
                WFManager.getLogger().enqueue(
                        3,
                        0,
                        "self_monitoring",
                        -1,
                        null,
                        buffer.toString()
                                .replaceFirst("\\?", "'" + hostname + "'")
                                .replaceFirst("\\?", "'" + seriesName + "'")
                                .replaceFirst("\\?", granularity + "")
                                .replaceFirst("\\?", oldestSampleTime + ""));
            }

            /* Delete the rows from the DBMS */
            pstmt.executeUpdate();

        } finally {
            if (null != pstmt) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    // nothing to be done... ignore
                }
            }
        }
    }

    /**
     * Parses the ResultSet and generate an array of RrdData
     * 
     * @param rs the query resultSet
     * @return an array of RrdData, or null if there are no rows
     * @throws SQLException
     */
    private static RrdData[] parseResult(ResultSet rs) throws SQLException {
        // Columns are read by name, so every query passed in must select all seven columns.
        RrdData[] result = null;
        /*
         * Collect the rows in a variable size array (e.g. vector), since
         * the number of rows is not known in advance.
         */
        Vector vec = null;

        // A null ResultSet is treated like an empty one.
        if (rs != null) {
            vec = new Vector();

            while (rs.next()) {
                vec.add(new RrdData(rs.getString("HOSTNAME"),
                        rs.getString("SERIES_NAME"),
                        rs.getLong("SAMPLE_TIME"), rs.getLong("GRANULARITY"),
                        rs.getFloat("VALUE"),
                        rs.getFloat("MIN"),
                        rs.getFloat("MAX")
                        ));
            }
            // Returns null rather than an empty array when there were no rows.
            if (!vec.isEmpty()) {
                result = new RrdData[vec.size()];
                vec.copyInto(result);
            }
        }

        return result;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("{");
        buffer.append("SERIES_NAME").append(": ").append(seriesName).append("; ");
        buffer.append("HOSTNAME").append(": ").append(hostname).append("; ");
        // sampleTime is shown as a Date in the JVM's default time zone. The -1 default prints as
        // one millisecond before the epoch.
        buffer.append("SAMPLE_TIME").append(": ").append(new Date(sampleTime).toString()).append("; ");
        buffer.append("GRANULARITY").append(": ").append(granularity).append("; ");
        buffer.append("VALUE").append(": ").append(value).append("; ");
        buffer.append("MIN").append(": ").append(minimumValue).append("; ");
        buffer.append("MAX").append(": ").append(maximumValue);
        buffer.append("}");
        
        return buffer.toString();
    }
    
    /**
     * Rounds the value half up to 2 decimal places
     * 
     * @param value to round
     * @return the rounded value
     */
    protected float halfUpRound(float value) {
        // new BigDecimal(float) uses the exact binary value of the float, not its decimal text, so
        // rounding applies to that value. For example, 0.125f is exact and becomes 0.13. The
        // result is converted back to the nearest float. NaN or an infinite value makes the
        // constructor throw NumberFormatException.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).floatValue();
    }
}
