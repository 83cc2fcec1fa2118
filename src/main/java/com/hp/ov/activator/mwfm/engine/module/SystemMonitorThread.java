/*
 * Polls a set of CLI client calls (memory, datasources, activation and worker threads, activation
 * queue size, jobs, user sessions) once per minute and writes the values to the database at
 * several granularities. run() loops until shutdown() sets the volatile flag. Each pass opens one
 * system DB connection, feeds every collected RrdData to addSample, and commits once, so a failure
 * in any step rolls back the whole pass. addSample keeps buffers of raw values per series and per
 * granularity in samplesValues, and these last across passes; a granularity of n stores one row
 * for every n-th sample of a series. After each pass the thread sleeps for the rest of the minute.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.DatabasePool;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData;
import com.hp.ov.activator.mwfm.jboss.cli.ActivationQueueSizeClient;
import com.hp.ov.activator.mwfm.jboss.cli.ActivationThreadClient;
import com.hp.ov.activator.mwfm.jboss.cli.DatabaseCliHttpClient;
import com.hp.ov.activator.mwfm.jboss.cli.MemoryCliHttpClient;
import com.hp.ov.activator.mwfm.jboss.cli.TotalJobsClient;
import com.hp.ov.activator.mwfm.jboss.cli.UserSessionsClient;
import com.hp.ov.activator.mwfm.jboss.cli.WorkerThreadClient;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.xml.XMLHandlerException;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class SystemMonitorThread implements Runnable {

    private static final String THREAD_NAME = "system monitor thread";

    private ModuleContext context = null;

    /**
     * 60,000 ms, which is also the step between computed sample timestamps, so stored times fall
     * on a one-minute grid counted from the thread start.
     */
    public static final int SAMPLE_INTERVAL = 60 * 1000; // 1 min

    /**
     * Static, so the value passed to the most recent constructor is what getMaxSamples returns for
     * every instance.
     */
    private static int maxSamples;

    /**
     * Window sizes are counted in samples, not milliseconds: with one sample per minute, a
     * granularity of 5 yields one stored row every five minutes.
     */
    private long[] granularities;

    /**
     * Written by shutdown() from another thread and read at the top of each loop pass; volatile
     * makes that write visible to the monitor thread.
     */
    private volatile boolean shutdown = false;

    private long initTimestamp;

    /**
     * Maps series name to granularity to the raw values collected since that granularity last
     * stored a row; it lives across passes and is not cleared by the rollback paths in run().
     */
    private HashMap<String, HashMap<Long, Vector<Float>>> samplesValues;

    public SystemMonitorThread(ModuleContext context, int maximumSamples, long[] grans) {
        this.context = context;
        maxSamples = maximumSamples;
        granularities = grans;
        // Sorts the caller's array in place, because the reference is kept rather than copied;
        // addSample then walks the granularities in ascending order.
        Arrays.sort(granularities);
        samplesValues = new HashMap<String, HashMap<Long, Vector<Float>>>();
    }

    public void run() {
        Thread.currentThread().setName(THREAD_NAME);

        long currentSample = 0;
        long sampleTimestamp = -1;
        long startTime;

        // Base time for all computed sample timestamps; it is set once here and moves only when
        // the counter is rebased in finally.
        initTimestamp = System.currentTimeMillis();
        // Looked up once and reused on every pass for the activation thread and activation queue
        // size queries.
        ActivationModule activatorModule = (ActivationModule) WFManager.getModuleManager().getModule("activator");

        while (!shutdown) { // while module stopped

            Connection conn = null;
            startTime = System.currentTimeMillis();
            try {
                // The timestamp comes from the base plus the counter, not from the clock: pass 0
                // gets initTimestamp and pass 3 gets initTimestamp + 180,000 ms, even if earlier
                // passes overran. The int interval is widened to long by the long counter before
                // the multiplication.
                sampleTimestamp = initTimestamp + SAMPLE_INTERVAL * currentSample++;

                // One connection per pass carries every insert and delete made by addSample, and
                // all of them are committed together at the end.
                conn = DBUtils.getSystemDBConnection(false);

                //Get Hep Memory stats
                this.addSample(conn, MemoryCliHttpClient.getHeapMemory(), sampleTimestamp);

                //Get Non-Hep Memory stats
                this.addSample(conn, MemoryCliHttpClient.getNonHeapMemory(), sampleTimestamp);

                //Get Datasources stats
                DatabasePool[] datasources = DatabaseCliHttpClient.datasources();
                // A null array skips the datasource samples for this pass without failing the
                // pass.
                if (datasources != null) {
                    for (DatabasePool datasource : datasources) {
                        this.addSample(conn, datasource, sampleTimestamp);
                    }
                }

                //Get MWFM current activation threads
                this.addSample(conn, ActivationThreadClient.getCurrentActivationThread(activatorModule), sampleTimestamp);

                //Get MWFM current Worker threads
                this.addSample(conn, WorkerThreadClient.getCurrentWorkerThread(), sampleTimestamp);

                //Get MWFM activation queue size
                this.addSample(conn, ActivationQueueSizeClient.getActivationQueueSize(activatorModule), sampleTimestamp);

                //Get MWFM job counter stats (all sate)
                this.addSample(conn, TotalJobsClient.getTotalJobs(), sampleTimestamp);

                //Get MWFM user sessions
                this.addSample(conn, UserSessionsClient.getWfmUserSessions(), sampleTimestamp);

                // Single commit for the pass; any exception before it leaves all of this pass's
                // rows uncommitted, and the catch blocks roll them back.
                conn.commit();

            } catch (XMLHandlerException e) {
                // Each catch logs under its own message key and rolls back; a failed rollback only
                // goes to standard error, so the loop keeps running. Exception types not listed
                // here leave run() and end the thread, after finally releases the connection.
                context.logError(MessageFormat.format(MsgHandler.getString("3998", "Exception getting info from jboss cli thorugh http. {0}"), e.getMessage()));
                try {
                    if (conn != null) {
                        conn.rollback();
                    }
                } catch (SQLException se) {
                    se.printStackTrace();
                }
            } catch (WFException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("3999", "Exception monitoring system state: "), e.getMessage()));
                try {
                    if (conn != null) {
                        conn.rollback();
                    }
                } catch (SQLException se) {
                    se.printStackTrace();
                }
            } catch (SQLException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("4000", "Exception storing historical info into database. {0}"), e.getMessage()));
                try {
                    if (conn != null) {
                        conn.rollback();
                    }
                } catch (SQLException se) {
                    se.printStackTrace();
                }
            } catch (IllegalArgumentException e) {
                context.logError(MessageFormat.format(MsgHandler.getString("4001", "Exception getting info from jboss cli thorugh http, either username or password are not valid. {0}"), e.getMessage()));
                try {
                    if (conn != null) {
                        conn.rollback();
                    }
                } catch (SQLException se) {
                    se.printStackTrace();
                }
            } finally {

                // Runs in finally, so the counter is rebased whether the pass succeeded or not;
                // the base moves to the last timestamp and counting restarts at zero.
                if (currentSample == Long.MAX_VALUE - 1) {
                    initTimestamp = sampleTimestamp;
                    currentSample = 0;
                }

                if (conn != null) {
                    // Released after any pass that obtained a connection, failed passes included.
                    DBUtils.releaseSystemDBConnection(conn);
                }

            }

            try {
                // Sleep time is the rest of the minute: a 12,000 ms pass sleeps 48,000 ms, while a
                // 70,000 ms pass sleeps the full 60,000 ms.
                long execTime = System.currentTimeMillis() - startTime;
                // an overrunning sample waits a full interval
                if (SAMPLE_INTERVAL - execTime <= 0) {
                    execTime = 0;
                }
                WFManager.getLogger().enqueue(4, 0, "SelfMonitorManager", -1, null, MessageFormat.format(MsgHandler.getString("4002", "Sleeping for {0} seconds until the next samples are stored"), (SAMPLE_INTERVAL - execTime)));
                Thread.sleep(SAMPLE_INTERVAL - execTime); // put thread to sleep
            } catch (InterruptedException e) {
                // An interrupt only cuts the current sleep short; the loop continues unless
                // shutdown() has set the flag.
                context.logInfo(MsgHandler.getString("4003", "Stopping System Monitor Thread"));
            }
        }
    }

    /**
     * Null input is ignored. For each granularity the raw value is appended to that series'
     * buffer; once the buffer holds that many values, one row is stored and the buffer is emptied.
     * With granularities {1, 5}, every call stores a granularity-1 row using the input's own
     * value, maximum and minimum. Every fifth call for the series also stores the mean, maximum
     * and minimum of the five buffered values. An SQLException from store or deleteOlder
     * propagates, so run() rolls back the pass.
     */
    public void addSample(Connection conn, RrdData rrdData, long timestamp) throws SQLException {
        if (rrdData != null) {
            // The first sample of a series creates its granularity map.
            if (!samplesValues.containsKey(rrdData.getSeriesName())) {
                //First time
                HashMap<Long, Vector<Float>> times = new HashMap<Long, Vector<Float>>();
                samplesValues.put(rrdData.getSeriesName(), times);
            }
            HashMap<Long, Vector<Float>> times = samplesValues.get(rrdData.getSeriesName());

            for (long granularity : granularities) {

                Vector<Float> samplesVector = times.get(new Long(granularity));
                if (samplesVector == null) {
                    samplesVector = new Vector<Float>();
                    times.put(new Long(granularity), samplesVector);
                }
                samplesVector.add(rrdData.getValue());

                if (samplesVector.size() >= granularity) {
                    float sum = 0;
                    float max = 0;
                    float min = Float.MAX_VALUE;
                    // With granularity 1 the buffer holds only this value, so the input's own
                    // maximum and minimum are kept instead of both collapsing to the value.
                    if (granularity > 1) {
                        for (float value : samplesVector) {
                            sum += value;
                            max = Math.max(max, value);
                            min = Math.min(min, value);
                        }
                    } else {
                        sum = rrdData.getValue();
                        max = rrdData.getMaximumValue();
                        min = rrdData.getMinimumValue();
                    }
                    // Divides by the granularity, which equals the buffer size at this point,
                    // giving the mean.
                    float value = sum / granularity;
                    // Emptied before storing, so the next window starts fresh even if the store
                    // below throws.
                    samplesVector.clear();

                    RrdData newSample = new RrdData();
                    newSample.setSeriesName(rrdData.getSeriesName());
                    // Stored with the pass timestamp, which is the time of the last sample in the
                    // window.
                    newSample.setSampleTime(timestamp);
                    newSample.setGranularity(granularity);
                    newSample.setHostname(WorkflowManagerUtils.getHostName());
                    newSample.setValue(value);
                    newSample.setMaximumValue(max);
                    newSample.setMinimumValue(min);
                    WFManager.getLogger().enqueue(4, 0, "SelfMonitorManager", -1, null, MessageFormat.format(MsgHandler.getString("4004", "Attempting to store sample: {0}"), newSample.toString()));
                    newSample.store(conn);
                    // After storing, deleteOlder trims rows for the same host, series and
                    // granularity on the same connection, so the trim commits or rolls back
                    // together with the insert.
                    WFManager.getLogger().enqueue(4, 0, "SelfMonitorManager", -1, null, MsgHandler.getString("4005", "Sample stored"));

                    //Now delete old records
                    RrdData.deleteOlder(conn, newSample.getHostname(), newSample.getSeriesName(), newSample.getGranularity());

                }
            }
        }
    }

    public void shutdown() {
        // Only sets the flag; run() sees it at the next loop check, after the current pass and
        // sleep.
        shutdown = true;
    }

    public static int getMaxSamples() {
        return maxSamples;
    }

}
