package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import com.hp.ov.activator.mwfm.engine.module.selfmonitor.SelfMonitorConstants;

import java.io.Serializable;

/**
* This class represents a Worker Thread data Object model that builds information about
* the WFManager threads allocated. It contains information about total number of threads
* (value, maximum and minimum) and percent of used threads.
*/
public class WorkerThread extends RrdData implements SelfMonitorConstants,
        Serializable {
    /**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -925148247312963500L;

	/**
	 * Defaults to 0, unlike the inherited fields' -1, and is not written by store.
	 */
	private int maxCurrentThreads;

    /** 
     * WorkerThread constructor
     * 
     */
    public WorkerThread() {
        super();
        // setSeriesName is overridden below and ignores its argument, so this call fixes the
        // series name to "worker threads".
        this.setSeriesName(null);
    }

    /**
     * @return the max threads
     */
    public int getMaxThreads() {
        // Going through a string parses back the same float, so this truncates toward zero just as
        // a direct cast would; -1 stays -1.
        return Float.valueOf(this.getMaximumValue()+"").intValue();
    }

    /**
     * @param maxThreads the max thread to set
     */
    public void setMaxThreads(int maxThreads) {
        this.setMaximumValue(maxThreads);
    }

    /**
     * @return the min threads
     */
    public int getMinThreads() {
        return Float.valueOf(this.getMinimumValue()+"").intValue();
    }

    /**
     * @param minThreads the min threads to set
     */
    public void setMinThreads(int minThreads) {
        this.setMinimumValue(minThreads);
    }

    /** 
     * Get the peak thread number
     * 
     * @return the maximum number of thread launched
     */
    public int getMaxCurrentThreads() {
        return maxCurrentThreads;
    }

    /** 
     * Set the peak thread number
     *
     * @param maxCurrentThreads the number of thread launched
     */
    public void setMaxCurrentThreads(int maxCurrentThreads) {
        this.maxCurrentThreads = maxCurrentThreads;
    }

    /**
     * @return the current threads
     */
    public int getCurrentThreads() {
        return Float.valueOf(this.getValue()+"").intValue();
    }

    /**
     * @param currentThreads the thread number to set
     */
    public void setCurrentThreads(int currentThreads) {
        this.setValue(currentThreads);
    }

    /**
     * @return the thread pool fraction used, or -1 if unavailable
     */
    public float getPercentUsed() {
        /*
         * Utilization is the fraction of the maximum thread pool size.
         * If the current or maximum threads number is -1 the value is
         * unavailable and -1 is returned.
         */
        float percentUsed = Float.valueOf("-1");
        long perfVal = Long.valueOf("-1");

        // perfVal is promoted to float for both comparisons, so either value being -1 yields -1.
        // Example: a value of 15 with 20 max threads gives 0.75, a fraction rather than a
        // percentage. A max of 0 gives Infinity, or NaN when the value is also 0.
        if (perfVal != this.getValue() && perfVal != this.getMaxThreads()) {
            // Calculate Utilization
            percentUsed = this.getValue()
                    / ((float) this.getMaxThreads() * 1.0f);
        }

        return percentUsed;
    }

    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData#setSeriesName(java.lang.String)
     */
    @Override
    public void setSeriesName(String seriesName) {
        // The argument is ignored, so every row written through this class carries this series
        // name.
        super.setSeriesName("worker threads");
    }
}
