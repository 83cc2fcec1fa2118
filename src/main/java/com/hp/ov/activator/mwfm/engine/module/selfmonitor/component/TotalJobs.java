package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import java.io.Serializable;

/**
* This class represents a Total Jobs data Object model that builds information about
* the WFManager total jobs (tasks). It contains information about total number of jobs
* (value, maximum and minimum)
*/
public class TotalJobs extends RrdData implements Serializable {

    /**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -2363379603005333078L;

	// the Work List peak length
    private int maxWorkListLength = 0;

    /** 
     * TotalJobs constructor
     */
    public TotalJobs() {
        super();
        // setSeriesName is overridden below and ignores its argument. This call therefore fixes
        // the series name to "total jobs", and the null passed has no effect.
        this.setSeriesName(null);
    }

    /**
     * @param totalJobs the total jobs to set
     */
    public void setTotalJobs(int totalJobs) {
        // An int converts to float exactly only up to 16,777,216; larger counts are stored
        // rounded.
        this.setValue(totalJobs);
    }

    /**
     * @return the total jobs
     */
    public int getTotalJobs() {
        // The float is truncated toward zero, so 2.9 reads as 2 and the unset -1 reads as -1.
        return Float.valueOf(this.getValue()).intValue();
    }

    /**
     * @return the max total jobs
     */
    public int getMaxTotalJobs() {
        return Float.valueOf(this.getMaximumValue()).intValue();
    }

    /**
     * @param maxTotalJobs the max total jobs to set
     */
    public void setMaxTotalJobs(int maxTotalJobs) {
        this.setMaximumValue(maxTotalJobs);
    }

    /**
     * @return the min total jobs
     */
    public int getMinTotalJobs() {
        return Float.valueOf(this.getMinimumValue()).intValue();
    }

    /**
     * @param minTotalJobs the min total jobs to set
     */
    public void setMinTotalJobs(int minTotalJobs) {
        this.setMinimumValue(minTotalJobs);
    }

    /**
     * Get the Work List peak length
     * 
     * @return the maxWorkListLength
     */
    public int getMaxWorkListLength() {
        return maxWorkListLength;
    }

    /**
     * Set the Work List peak length
     * 
     * @param previousPeakLength the peak length
     */
    public void setMaxWorkListLength(int previousPeakLength) {
        // This field is not written by store, so only the object in memory or in serialized form
        // keeps it.
        this.maxWorkListLength = previousPeakLength;
    }

    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.RrdData#setSeriesName(java.lang.String)
     */
    @Override
    public void setSeriesName(String seriesName) {
        // The argument is ignored, so every row written through this class carries this series
        // name.
        super.setSeriesName("total jobs");
    }
}
