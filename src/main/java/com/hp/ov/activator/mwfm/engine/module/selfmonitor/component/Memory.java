/*
 * Describes one memory pool reading. The used bytes are the inherited sample value, while init,
 * committed and maximum are separate fields that start at the -1 marker. Each byte count has an Mb
 * variant that divides by 1024 twice and passes the result through halfUpRound. The series name
 * may only be one of the MEMORY_TYPES labels.
 */
package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import com.hp.ov.activator.mwfm.engine.module.selfmonitor.SelfMonitorConstants;

import java.io.Serializable;

public class Memory extends RrdData implements SelfMonitorConstants, Serializable {

    private static final long serialVersionUID = 8654415148700828196L;
    private long init;
    private long committed;
    private long max;

    public Memory() {
        super();
        // Until a setter runs, -1 marks these as not measured; getPercentUsed checks max against
        // that marker.
        init =        Long.valueOf(NOT_DEFINED);
        committed =   Long.valueOf(NOT_DEFINED);
        max =         Long.valueOf(NOT_DEFINED);
    }

    public long getInit() {
        return init;
    }

    public float getInitMb() {
        // For example, 268435456 bytes divided by 1024 twice gives 256.0 before rounding.
        return halfUpRound(getInit()/1024f/1024f);
    }

    public void setInit(long init) {
        this.init = init;
    }

    @SuppressWarnings("deprecation")
	public long getUsed() {
        return new Float(getValue()+"").longValue(); //cast to float, and convert to long
    }

    public float getUsedMb() {
        return halfUpRound(getUsed()/1024f/1024f);
    }

    public void setUsed(long used) {
        setValue(used);
    }

    public long getCommitted() {
        return committed;
    }

    public float getCommittedMb() {
        return halfUpRound(getCommitted()/1024f/1024f);
    }

    public void setCommitted(long committed) {
        this.committed = committed;
    }

    public long getMaximum() {
        return max;
    }

    public float getMaximumMb() {
        return halfUpRound(getMaximum()/1024f/1024f);
    }

    public void setMaximum(long max) {
        this.max = max;
    }

    @SuppressWarnings("deprecation")
	public float getPercentUsed() {
        // This returns used divided by max as a fraction, so 512 MB used of 1024 MB gives 0.5
        // before rounding. If either reading is -1, that marker is passed through halfUpRound
        // instead.
        float test = Float.valueOf(NOT_DEFINED);

        long notDefined = Long.valueOf(NOT_DEFINED);
        if(notDefined != getValue() && notDefined != max){
            test =  getValue() / (max * 1f);
        }

        return halfUpRound(test);
    }

    public void setSeriesName(String seriesName){

        // only set if it matches one of these values
        MEMORY_TYPES[] memTypes = MEMORY_TYPES.values();
        // Any other string, including null, is dropped and the previous series name stays. Because
        // the two labels differ, at most one pass of the loop sets the name.
        for(MEMORY_TYPES memType : memTypes){
            if(memType.toString().equals(seriesName)){
                super.setSeriesName(seriesName);
            }
        }
    }

    /**
     * toString returns the SelfMonitorConstants label rather than the constant's name, and that
     * label is what setSeriesName compares against. Changing a label therefore changes which
     * series names are accepted.
     */
    public static enum MEMORY_TYPES {
        HEAP(SelfMonitorConstants.HEAP),
        NON_HEAP(SelfMonitorConstants.NON_HEAP);
    
        String val;
        MEMORY_TYPES(String v){ 
        	val = v;
        }
    
        @Override
        public String toString(){ 
        	return val; 
        }
    }
}
