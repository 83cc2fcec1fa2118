/*
 * Describes one workflow job as a serializable snapshot: id, name, description, status, start
 * time, current step, host, service id, order-tracking fields, a path of string pairs, queue and a
 * manual-interaction flag. The constructor fills every public field from its arguments. The
 * selected case packet variables are the only private state and are set afterwards through their
 * setter. Getters return the stored references unchanged.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The basic representation of a workflow job.
 */
@SuppressWarnings({"nls", "rawtypes"})
public class JobDescriptor implements Serializable {

    public long jobId;

    public String name;

    public String description;

    public String status;

    public Date startTime;

    public String stepName;

    public String hostName;

    // Untyped map that stays null until setSelectedCasePacketVars is called.
    private HashMap selectedCasePacketVars;

    public String serviceId;

    // Order Tracking extensions
    public String workflowOrderId;

    public String workflowType;

    public String workflowState;

    // The constructor always overwrites this empty list with its argument, so path is null
    // whenever a null list is passed in.
    public ArrayList<Pair<String, String>> path = new ArrayList<Pair<String, String>>();

    public boolean manualUserInteraction = false;

    public String queue;

    public JobDescriptor(long pJobId, String pName, String pStepName, String pStatus, String pDesc,
            Date jobStartTime, String pHostName, String pSvcId, String pOrderId, String pType,
            String pstate, ArrayList<Pair<String, String>> currentPath, boolean manualInteraction,
            String jobQueue) {
        jobId = pJobId;
        name = pName;
        stepName = pStepName;
        status = pStatus;
        description = pDesc;
        startTime = jobStartTime;
        hostName = pHostName;
        serviceId = pSvcId;
        workflowOrderId = pOrderId;
        workflowType = pType;
        workflowState = pstate;
        // Stores the caller's list itself, so later changes to that list are visible through
        // getPath.
        path = currentPath;
        manualUserInteraction = manualInteraction;
        queue = jobQueue;
    }

    public void setSelectedCasePacketVars(HashMap varValues) {
        selectedCasePacketVars = varValues;
    }

    public HashMap getSelectedCasePacketVars() {
        return selectedCasePacketVars;
    }

    public String getDescription() {
        return description;
    }

    public long getJobId() {
        return jobId;
    }

    public String getName() {
        return name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStepName() {
        return stepName;
    }

    // ///////////// Order Tracking /////////////////////
    public String getServiceId() {
        return serviceId;
    }

    public String getWorkflowOrderId() {
        return workflowOrderId;
    }

    public String getWorkflowType() {
        return workflowType;
    }

    public String getWorkflowState() {
        return workflowState;
    }

    // Returns the stored list, not a copy; changes made through it alter this job's path.
    public ArrayList<Pair<String, String>> getPath() {
        return path;
    }

    public String getHostName() {
        return hostName;
    }

    public String getQueue() {
        return queue;
    }

    public boolean getManualUserInteraction() {
        return manualUserInteraction;
    }

}
