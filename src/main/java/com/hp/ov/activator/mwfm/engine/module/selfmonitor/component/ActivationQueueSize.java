/*
 * Records the activation queue length as a single sample whose series name is fixed at
 * ACTIVATION_QUEUE_SIZE. The current, maximum and minimum sizes are kept in the inherited value,
 * maximum and minimum, and are read back as ints.
 */
package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import com.hp.ov.activator.mwfm.engine.module.selfmonitor.SelfMonitorConstants;

import java.io.Serializable;

public class ActivationQueueSize extends RrdData implements Serializable {

    private static final long serialVersionUID = -3443965128425289146L;

    public ActivationQueueSize() {
        // Calling setSeriesName(null) runs the override below, which gives every new instance its
        // fixed series name.
        super();
        setSeriesName(null);
    }

    public void setQueueSize(int qSize){
        setValue(qSize);
    }

    public int getQueueSize(){
        // The stored value passes through Float and is then truncated toward zero, so 4.7 reads
        // back as 4. The same conversion applies to the max and min getters.
        return Float.valueOf(getValue()).intValue();
    }

    public int getMaxQueueSize(){
        return Float.valueOf(getMaximumValue()).intValue();
    }

    public void setMaxQueueSize(int maximumValue){
        setMaximumValue(maximumValue);
    }

    public int getMinQueueSize(){
        return Float.valueOf(getMinimumValue()).intValue();
    }

    public void setMinQueueSize(int minimumValue){
        setMinimumValue(minimumValue);
    }

    public void setSeriesName(String seriesName){

        // ignore seriesName as these values must always be ACTIVATION_QUEUE_SIZE
        super.setSeriesName(SelfMonitorConstants.ACTIVATION_QUEUE_SIZE);
    }
}
