/*
 * Holds one connection pool snapshot as a sample. The JNDI name is the inherited series name and
 * the active connection count is the inherited value. Every other pool and prepared statement
 * cache statistic is a plain int field with its own getter and setter. Nothing here derives one
 * field from another or checks ranges, so each figure is only as consistent as the code that sets
 * it. toString renders the whole snapshot as quoted key=value pairs.
 */
package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import com.hp.ov.activator.mwfm.engine.module.selfmonitor.SelfMonitorConstants;

import java.io.Serializable;
import java.util.Date;

public class DatabasePool extends RrdData implements SelfMonitorConstants, Serializable {

    private static final long serialVersionUID = -8193324559275728881L;

    /**
     * The URL is kept only in this object; it is not part of the inherited sample data and is used
     * only by its accessors and toString.
     */
    private String  connectionUrl;
    /**
     * No check ties these bounds together, so a minimum above the maximum is stored as given.
     */
    private int     maxPoolSize;
    private int     minPoolSize;
    private int     availableCount;
    /**
     * Averages and totals are independent fields: setting a total never recomputes the matching
     * average, and the reverse is also true.
     */
    private int     averageBlockingTime;
    private int     averageCreationTime;
    private int     createdCount;
    private int     destroyedCount;
    private int     maxCreationTime;
    /**
     * This is a separate field and is not tracked through the inherited maximum, which
     * DatabasePool never sets itself.
     */
    private int     maxUsedCount;
    private int     maxWaitTime;
    private int     timedOut;
    private int     totalBlockingTime;
    private int     totalCreationTime;
    /**
     * The six cache counters are set independently; nothing checks that hits plus misses equal the
     * access count.
     */
    private int     preparedStatementCacheAccessCount;
    private int     preparedStatementCacheAddCount;
    private int     preparedStatementCacheCurrentSize;
    private int     preparedStatementCacheDeleteCount;
    private int     preparedStatementCacheHitCount;
    private int     preparedStatementCacheMissCount;


    /**
     * Leaves every pool field at zero or null, and the series name and value at whatever the
     * inherited default constructor sets.
     */
    public DatabasePool() {}

    /**
     * Passes the sample identity and the value (the active count) straight to RrdData. The
     * pool-specific counters stay at zero until their setters are called.
     */
    public DatabasePool(String hostName, String serverName, long sampleTime, long granularity, float value) {

        super(hostName, serverName, sampleTime, granularity, value);
    }

    /**
     * The accessors capitalize only the first letter after get or set. Seen as JavaBeans
     * properties, the names are therefore all lower case, such as connectionurl and maxpoolsize.
     */
    public String getConnectionurl() {
        return connectionUrl;
    }
    public void setConnectionurl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    // the JNDI name is kept as the series name
    public String getJndiname() {
        return getSeriesName();
    }
    /**
     * DatabasePool does not override setSeriesName, so the JNDI name is stored unchanged, unlike
     * the classes that pin their series name.
     */
    public void setJndiname(String jndiName) {
        setSeriesName(jndiName);
    }

    public int getMaxpoolsize() {
        return maxPoolSize;
    }
    public void setMaxpoolsize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public int getMinpoolsize() {
        return minPoolSize;
    }
    public void setMinpoolsize(int minPoolSize) {
        this.minPoolSize = minPoolSize;
    }

    // the active count is kept as the value
    @SuppressWarnings("deprecation")
	public int getActivecount() {
        // The value is turned into a string, parsed as a Float, and truncated toward zero. A value
        // of 3.0 returns 3, and any fraction is dropped.
        return new Float(getValue()+"").intValue(); //cast to float, and convert to int
    }
    /**
     * The active count becomes the sample value itself, so the inherited maximum and minimum, if
     * set elsewhere, refer to active connections.
     */
    public void setActivecount(int activeCount) {
        setValue(activeCount);
    }

    public int getAvailablecount() {
        return availableCount;
    }
    public void setAvailablecount(int availableCount) {
        this.availableCount = availableCount;
    }

    public int getAverageblockingtime() {
        return averageBlockingTime;
    }
    public void setAverageblockingtime(int averageBlockingTime) {
        this.averageBlockingTime = averageBlockingTime;
    }

    public int getAveragecreationtime() {
        return averageCreationTime;
    }
    public void setAveragecreationtime(int averageCreationTime) {
        this.averageCreationTime = averageCreationTime;
    }

    public int getCreatedcount() {
        return createdCount;
    }
    public void setCreatedcount(int createdCount) {
        this.createdCount = createdCount;
    }

    public int getDestroyedcount() {
        return destroyedCount;
    }
    public void setDestroyedcount(int destroyedCount) {
        this.destroyedCount = destroyedCount;
    }

    public int getMaxcreationtime() {
        return maxCreationTime;
    }
    public void setMaxcreationtime(int maxCreationTime) {
        this.maxCreationTime = maxCreationTime;
    }

    public int getMaxusedcount() {
        return maxUsedCount;
    }
    public void setMaxusedcount(int maxUsedCount) {
        this.maxUsedCount = maxUsedCount;
    }

    public int getMaxwaittime() {
        return maxWaitTime;
    }
    public void setMaxwaittime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public int getTimedout() {
        return timedOut;
    }
    public void setTimedout(int timedOut) {
        this.timedOut = timedOut;
    }

    public int getTotalblockingtime() {
        return totalBlockingTime;
    }
    public void setTotalblockingtime(int totalBlockingTime) {
        this.totalBlockingTime = totalBlockingTime;
    }

    public int getTotalcreationtime() {
        return totalCreationTime;
    }
    public void setTotalcreationtime(int totalCreationTime) {
        this.totalCreationTime = totalCreationTime;
    }

    public int getPreparedstatementcacheaccesscount() {
        return preparedStatementCacheAccessCount;
    }
    public void setPreparedstatementcacheaccesscount(int preparedStatementCacheAccessCount) {
        this.preparedStatementCacheAccessCount = preparedStatementCacheAccessCount;
    }

    public int getPreparedstatementcacheaddcount() {
        return preparedStatementCacheAddCount;
    }
    public void setPreparedstatementcacheaddcount(int preparedStatementCacheAddCount) {
        this.preparedStatementCacheAddCount = preparedStatementCacheAddCount;
    }

    public int getPreparedstatementcachecurrentsize() {
        return preparedStatementCacheCurrentSize;
    }
    public void setPreparedstatementcachecurrentsize(int preparedStatementCacheCurrentSize) {
        this.preparedStatementCacheCurrentSize = preparedStatementCacheCurrentSize;
    }

    public int getPreparedstatementcachedeletecount() {
        return preparedStatementCacheDeleteCount;
    }
    public void setPreparedstatementcachedeletecount(int preparedStatementCacheDeleteCount) {
        this.preparedStatementCacheDeleteCount = preparedStatementCacheDeleteCount;
    }

    public int getPreparedstatementcachehitcount() {
        return preparedStatementCacheHitCount;
    }
    public void setPreparedstatementcachehitcount(int preparedStatementCacheHitCount) {
        this.preparedStatementCacheHitCount = preparedStatementCacheHitCount;
    }

    public int getPreparedstatementcachemisscount() {
        return preparedStatementCacheMissCount;
    }
    public void setPreparedstatementcachemisscount(int preparedStatementCacheMissCount) {
        this.preparedStatementCacheMissCount = preparedStatementCacheMissCount;
    }

    @SuppressWarnings("deprecation")
	@Override
    public String toString(){
        // Builds a brace-wrapped list in the form Key="value", separated by a comma and a space,
        // with no separator after the last pair. An example is {HostName="h", DbPoolDate="...",
        // ...}.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        buffer.append("HostName=\"").append(getHostname()).append("\", ");
        // The sample time is read as milliseconds since the epoch and printed in Date's default
        // format and zone.
        buffer.append("DbPoolDate=\"").append(new Date(getSampleTime())).append("\", ");
        // A null URL or JNDI name is appended as the text null, so toString never fails on unset
        // strings.
        buffer.append("ConnectionUrl=\"").append(connectionUrl).append("\", ");
        buffer.append("JNDIName=\"").append(getSeriesName()).append("\", ");
        buffer.append("MaxPoolSize=\"").append(maxPoolSize).append("\", ");
        buffer.append("MinPoolSize=\"").append(minPoolSize).append("\", ");
        // This prints the truncated int form of the value, so a fractional sample appears without
        // its fraction.
        buffer.append("ActiveCount=\"").append(getActivecount()).append("\", ");
        buffer.append("AvailableCount=\"").append(availableCount).append("\", ");
        buffer.append("AverageBlockingTime=\"").append(averageBlockingTime).append("\", ");
        buffer.append("AverageCreationTime=\"").append(averageCreationTime).append("\", ");
        buffer.append("CreatedCount=\"").append(createdCount).append("\", ");
        buffer.append("DestroyedCount=\"").append(destroyedCount).append("\", ");
        buffer.append("MaxCreationTime=\"").append(maxCreationTime).append("\", ");
        buffer.append("MaxUsedCount=\"").append(maxUsedCount).append("\", ");
        buffer.append("MaxWaitTime=\"").append(maxWaitTime).append("\", ");
        buffer.append("TimedOut=\"").append(timedOut).append("\", ");
        buffer.append("TotalBlockingTime=\"").append(totalBlockingTime).append("\", ");
        buffer.append("TotalCreationTime=\"").append(totalCreationTime).append("\", ");
        buffer.append("PreparedStatementCacheAccessCount=\"").append(preparedStatementCacheAccessCount).append("\", ");
        buffer.append("PreparedStatementCacheAddCount=\"").append(preparedStatementCacheAddCount).append("\", ");
        buffer.append("PreparedStatementCacheCurrentSize=\"").append(preparedStatementCacheCurrentSize).append("\", ");
        buffer.append("PreparedStatementCacheDeleteCount=\"").append(preparedStatementCacheDeleteCount).append("\", ");
        buffer.append("PreparedStatementCacheHitCount=\"").append(preparedStatementCacheHitCount).append("\", ");
        buffer.append("PreparedStatementCacheMissCount=\"").append(preparedStatementCacheMissCount).append("\"");
        buffer.append("}");

        return buffer.toString();
    }
}
