/*
 * Abstract base for modules that persist and recover CasePackets. Subclasses must implement
 * storing, lookup, existence checks and the recovery queries, while the remaining methods have
 * fallbacks. getCasePackets by host and the paged getCasePackets return null, and remove does
 * nothing. Both removePersistedJob overloads ignore immediateFlush, ws and the connection and just
 * call remove. Two static flags start false and can only be turned on, so once set they hold for
 * the whole class.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.CasePacket;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public abstract class TransactionModule extends WorkflowManagerModule {

	private static boolean supportsDirtyFlaggnig = false;

	private static boolean isDBModule = false;

	/**
	 * Only logs the new params and returns true; no setting is applied at this level.
	 */
	public boolean reconfigure(HashMap params) throws WFConfigException
	{
		context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"), params));

		return true;
	}
	
	public abstract void store(CasePacket casePacket) throws WFException;

	public abstract void store(CasePacket casePacket, boolean immediateFlush) throws WFException;

    public abstract void store(CasePacket casePacket, boolean immediateFlush, Connection con) throws WFException;
		    
    public abstract CasePacket[] getCasePackets() throws WFException;

    /**
     * Returns null, not an empty array, so callers of the base version must handle null.
     */
    public CasePacket[] getCasePackets(String hostName) throws WFException {
    	return null;
    }
    
    public void remove(long jobId) throws WFException {
    	
    }
    
    public abstract CasePacket getCasePacket(long jobId) throws WFException;

    /**
     * A subclass that needs flush control, the ws value or a caller's connection must override
     * this; the default falls back to remove(jobId), which does nothing unless overridden.
     */
    public void removePersistedJob(long jobId, boolean immediateFlush, int ws) throws WFException
    {
        remove(jobId);
    }

    public void removePersistedJob(long jobId, boolean immediateFlush, int ws, Connection conn) throws WFException
    {
        remove(jobId);
    }

	public static boolean isDBModule() {
		return isDBModule;
	}

	public static void setDBModule() {
		TransactionModule.isDBModule = true;
	}
    
	public static boolean getDirtyFlaggingSupport()
	{
		return supportsDirtyFlaggnig;
	}
	
	public static void setDirtyFlaggingSupport()
	{
		supportsDirtyFlaggnig = true;
	}
	
    public CasePacket[] getCasePackets(Connection con, String serviceGroupId,
            int startIndex, int stopIndex) throws WFException
    {
        return null;
    }
    
    public abstract long getMaxJobIdToBeRecovered(String wsgid) throws WFException;
    
    public abstract CasePacket[] getCasePackets(Connection con, String wsgid, long fromId, long toId, int numOfJobsToRecover) throws WFException;
    
    /**
     * Returns whether the job with the specified ID exists.
     */
    public abstract boolean jobExists(long jobId) throws WFException;
    
    public abstract Vector<Long> getJobIdsToBeRecovered(String wsgid) throws WFException;
}
