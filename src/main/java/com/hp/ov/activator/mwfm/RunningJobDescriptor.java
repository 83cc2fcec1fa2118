/*
 * A job descriptor for a job that is currently running: it hands every field to JobDescriptor
 * unchanged, adds a short text form, and bases identity on the job ID alone, so two descriptors
 * with the same ID are equal even when name, step or status differ.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings("serial")
public class RunningJobDescriptor extends JobDescriptor implements Serializable {

    public RunningJobDescriptor(long jobId, String name,
            String stepName, String status, String description,
            Date startTime, String hostName, String serviceId, String workflowOrderId, String workflowType,
            String workflowState, ArrayList<Pair<String, String>> path, boolean manualUserInteraction, String queue) {
        super(jobId, name, stepName, status, description,
                startTime, hostName, serviceId, workflowOrderId, workflowType, workflowState, path, manualUserInteraction, queue);
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "JOB ID: " + jobId + ". WORKFLOW NAME: " + name;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof RunningJobDescriptor) {
            RunningJobDescriptor descr1 = (RunningJobDescriptor) object;
            // Only jobId is compared; every other field is ignored, which keeps equals consistent
            // with hashCode below.
            return (this.jobId == descr1.jobId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the ID, so IDs that differ by a multiple of 2^32
        // share a hash code. This still agrees with equals.
        return (int)jobId;
    }

}
