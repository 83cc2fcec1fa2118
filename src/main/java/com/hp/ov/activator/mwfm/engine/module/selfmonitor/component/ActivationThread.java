/*
 * Samples activation thread usage. The active count is the inherited value, filed under the fixed
 * series name ACTIVATION_THREADS, and the allowed limits are the inherited maximum and minimum.
 * The current and peak thread counts are plain fields outside that value, and getPercentUsed
 * relates the active count to the allowed maximum.
 */
package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import com.hp.ov.activator.mwfm.engine.module.selfmonitor.SelfMonitorConstants;

import java.io.Serializable;

public class ActivationThread extends RrdData implements SelfMonitorConstants, Serializable {

    private static final long serialVersionUID = -5084163243590620151L;
    /**
     * These three counts are never written through setValue, so they live only in this object
     * beside the sample value and are not covered by the inherited maximum or minimum.
     */
    private int maxActiveThreads;
    private int currentThreads;
    private int maxCurrentThreads;

    public ActivationThread() {
        super();
        // The override below ignores this null and stores ACTIVATION_THREADS instead.
        setSeriesName(null);
    }

    @SuppressWarnings("deprecation")
	public int getActiveThreads() {
        // The value is converted to its string form, parsed as a Float, then truncated toward
        // zero, so 6.9 becomes 6.
        return new Float(getValue()+"").intValue(); //cast to float, and convert to int
    }

    public void setActiveThreads(int activeThreads){
        setValue(activeThreads);
    }

    public int getMaxActiveThreads() {
        return maxActiveThreads;
    }

    public void setMaxActiveThreads(int maxActiveThreads) {
        this.maxActiveThreads = maxActiveThreads;
    }

    public int getCurrentThreads() {
        return currentThreads;
    }

    public void setCurrentThreads(int currentThreads) {
        this.currentThreads = currentThreads;
    }

    public int getMaxCurrentThreads() {
        return maxCurrentThreads;
    }

    public void setMaxCurrentThreads(int maxCurrentThreads) {
        this.maxCurrentThreads = maxCurrentThreads;
    }

    public int getMaximumAllowed(){
        return Float.valueOf(getMaximumValue()).intValue();
    }

    public int getMinimumAllowed(){
        return Float.valueOf(getMinimumValue()).intValue();
    }

    @SuppressWarnings("deprecation")
	public float getPercentUsed(){

        // If either the value or the maximum equals -1, the method returns -1. Otherwise it
        // returns a fraction, not a percent: 5 active threads against a maximum of 20 gives 0.25.
        // A maximum of 0 produces a float infinity or NaN rather than an exception.
        float retVal = Float.valueOf(NOT_DEFINED);

        long notDefined = Long.valueOf(NOT_DEFINED);
        if(notDefined != getValue() && notDefined != getMaximumValue()){
            retVal = getValue() / (getMaximumValue() * 1f);
        }

        return retVal;
    }

    public void setSeriesName(String seriesName){

        // ignore seriesName as these values must always be ACTIVATION_THREADS,
        super.setSeriesName(ACTIVATION_THREADS);
    }
}
