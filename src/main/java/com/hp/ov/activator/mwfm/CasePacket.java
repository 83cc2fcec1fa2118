package com.hp.ov.activator.mwfm;

/**
 * Interface exposed by the CasePacket class to get wf attribute values based on
 * attribute names.
 */
public interface CasePacket {

    /**
     * Get the value of the named case packet variable.
     * 
     * @return Object
     */
    public Object getCPVariableValue(String vName);

    /**
     * Get the case packet job id.
     * 
     * @return long jobId
     */
    public long getJobId();

}
