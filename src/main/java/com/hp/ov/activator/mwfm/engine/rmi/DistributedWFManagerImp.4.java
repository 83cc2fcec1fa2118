package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.JobStatisticsResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.ComparatorDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WFManagerSessionWrapper;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfm.engine.module.DistributedWFManagerModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Client-facing workflow manager that works the same way with or without a cluster. Each call
 * checks that distModule is set and that the module reports a cluster. If so, the same WFManager
 * method is looked up by reflection and run through invokeOnAll on the local and remote sessions,
 * and the per-node answers are merged. Otherwise the call is passed straight to localSession.
 */
public class DistributedWFManagerImp implements InternalWFManager, WFManager, Unreferenced,
        com.hp.ov.activator.mwfm.engine.object.ObjectConstants 
{
    private WFMEngine engine;
	
        
    /**
     * Serves every call outside a cluster, and is also passed to invokeOnAll as the local member
     * of each clustered call.
     */
    private WFManagerSessionWrapper localSession;
    /**
     * Held per instance. The sort switch and comparator settings live here, and every
     * JobResponseDescriptor built in this class is given this object.
     */
    private Comparators comparators;
    
    /**
     * Target of getMethod. The method names and parameter type arrays used below must match its
     * declarations exactly, or NoSuchMethodException is raised and only logged.
     */
    private Class<?> wfManagerClassInstance;
    private DistributedWFManagerModule distModule;
    
    /**
     * Inside this class the simple name ObjectConstants means this nested interface, which adds
     * ALL_FILTER. The class itself implements the engine interface named in full above.
     */
    public interface ObjectConstants extends com.hp.ov.activator.mwfm.engine.object.ObjectConstants
    {
        int ALL_FILTER = 10;
    }
	
	/**
	 * In a cluster every node is asked, and a node counts as the answer only if its container is
	 * non-null and carries no exception.
	 */
	public String jobRunsWhere (long i1) throws WFNoSuchJobException, RemoteException
    {
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            DistributedResponseContainer drc;
            String nodeName = null;
            Class<?>[] paramTypes= { long.class };
            Object[] args= {i1};
            try 
            {
                Method method = wfManagerClassInstance.getMethod("jobRunsWhere", paramTypes);
                
                Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, 7));
              
                Enumeration respEnum = responses.elements();
                while (respEnum.hasMoreElements())
                {
                    drc = (DistributedResponseContainer) respEnum.nextElement();
                    if (drc == null)
                    {
                        continue;
                    }
                    if (drc.exception != null)
                    { 
                        continue;
                    }
                    else
                    {
                        // If more than one node answers, the last one in response order wins.
                        nodeName = (String) drc.response;
                    }
                }

                // Reached only when no node answered. If the reflective lookup fails, the catch
                // below leaves nodeName null and null is returned instead of throwing.
                if (nodeName == null)
                {
                    // The all-# pattern prints the id without grouping separators, so 1234567
                    // shows as "1234567", not "1,234,567".
                    throw new WFNoSuchJobException(MessageFormat.format(MsgHandler.getString("347", "No such job: {0,number,############}"),new Long(i1)));
                }
            } 
            catch (NoSuchMethodException nme)
            {
                WorkflowManagerUtils.logError(
                        MessageFormat.format(
                            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                            nme.getClass().getName(), "getRunningJobs"),
                            "DistributedWFManager" );
            }
            return nodeName;
        }
        else 
        {
            return localSession.session.jobRunsWhere(i1);
        }
    }
	
	/**
	 * In a cluster the call goes only to the session that getSpecificSession returns for this job
	 * id.
	 */
	public String getJobStatus (long i1) throws WFNoSuchJobException, RemoteException, WFNotAuthorizedException, WFConnectivityException, WFDBException
    {
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            return getSpecificSession(i1).session.getJobStatus(i1);
        }
        else
        {
            return localSession.session.getJobStatus(i1);
        }
    }
	
	/**
	 * On a WFQueryException from any node the stack trace is printed and null is returned. No
	 * partial result is returned in that case.
	 */
	public JobResponseDescriptor getSOMRunningJobs(String somName, 
            String messageIdFilter, String messageStateFilter, String jeopardyFilter, String sourceFilter, String destinationFilter,
            Date messageStartTimestampFilterFrom, Date messageStartTimestampFilterTo, Date messageEndTimestampFilterFrom, 
            Date messageEndTimestampFilterTo, String order, String order2) throws RemoteException 
    {
	    JobResponseDescriptor responses = null;
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= { String.class, String.class, String.class, String.class, String.class, String.class, Date.class, Date.class, Date.class, Date.class, String.class, String.class }; 
    	    Object[] args= {somName, messageIdFilter, messageStateFilter, jeopardyFilter, sourceFilter, destinationFilter, messageStartTimestampFilterFrom, messageStartTimestampFilterTo, messageEndTimestampFilterFrom, messageEndTimestampFilterTo, order, order2};
    	    WorkflowManagerUtils.logDebug(MsgHandler.getString("4093", "Calling getSOMRunningJobs()."), "DistributedWFManager");
    	    
    	    try 
            {
                responses = getSOMRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
        }
        else {
            responses = localSession.session.getSOMRunningJobs(somName, messageIdFilter, messageStateFilter, jeopardyFilter, sourceFilter,
                    destinationFilter, messageStartTimestampFilterFrom, messageStartTimestampFilterTo, messageEndTimestampFilterFrom,
                    messageEndTimestampFilterTo, order, order2);
        }
	    return responses;
	}
	
    /**
     * Merges one JobResponseDescriptor from every node. Each node that answers is struck from
     * pcNodes. Nodes still listed at the end are recorded as failed, even though they sent no
     * exception.
     */
    private JobResponseDescriptor getSOMRunningJobsHelper(Class<?>[] paramTypes, Object[] args) throws RemoteException, WFQueryException 
    {
        Vector pcNodes=null;
        JobResponseDescriptor jobResponse = null;
        try 
        {
            pcNodes=distModule.getPrimaryClusterNodes();       
            // Built before getMethod, so a failed lookup still yields an empty descriptor rather
            // than null.
            jobResponse = new JobResponseDescriptor(comparators);
            Method method = wfManagerClassInstance.getMethod("getSOMRunningJobs", paramTypes);
            List responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, 7));
            DistributedResponseContainer dist;
            if (responses != null)
            {
                for (int i = 0; i < responses.size(); i++)
                {
                    dist = (DistributedResponseContainer) responses.get(i);
                    if (dist == null)
                    {
                        continue;
                    }
                    if (dist.exception != null) 
                    {
                        // A query error from any single node aborts the whole merge. Results
                        // already merged from other nodes are discarded.
                        if (dist.exception instanceof WFQueryException)
                            throw (WFQueryException) dist.exception;
                        
                        // Any other node exception is recorded against that host, and the merge
                        // goes on with the remaining nodes.
                        jobResponse.setException(dist.hostName, dist.exception);
                        jobResponse.setStatus(1); // Failed
                        continue;
                    }
                    //check the pcnodes in case of primary cluster
                    if (pcNodes!=null)
                    {
                        for (int k=0;k < pcNodes.size();k++)
                        {
                            ClusterNodeBean bean =(ClusterNodeBean)pcNodes.get(k);
                            // Host names are matched case-insensitively against the responding
                            // node's hostName.
                            if(bean.getHostName().equalsIgnoreCase(dist.hostName))
                            {
                                pcNodes.remove(bean);
                                // Removal shifts later entries down. Example: with 3 entries and a
                                // match at k=1, the size becomes 2, k steps back to 0, and the
                                // loop's k++ then checks the entry that moved into index 1.
                                if(k+1==pcNodes.size())
                                    k--;
                            }
                            
                        }
                    }
                    // A node that returns a null response still counts as a success.
                    jobResponse.setSuccess(dist.hostName);
                    JobResponseDescriptor response = (JobResponseDescriptor) dist.response;
                    if (response != null) {
                         jobResponse.setResponse(response);
                    }
                }
                
            }
            // primary cluster nodes that gave no answer are reported as failed
            if (pcNodes!=null)
            {
                for (int k=0;k < pcNodes.size();k++)
                {
                    // A message-less Exception marks a primary cluster node that gave no response
                    // at all.
                    jobResponse.setException(((ClusterNodeBean)pcNodes.get(k)).getHostName(), new Exception());
                    jobResponse.setStatus(1); // Failed
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            WorkflowManagerUtils.logError(
                    MessageFormat.format(
                        MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                        e.getClass().getName(), "getSOMRunningJobs"), "DistributedWFManager" );
        }
        
        return jobResponse;
	}
	
	/**
	 * Returns null if any node raised WFQueryException.
	 */
	public JobResponseDescriptor getRunningJobs() throws RemoteException 
    {
	    JobResponseDescriptor jobResponse = null;
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {};

    	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1985", "Calling RunningJobs()."), "DistributedWFManager");
    	    try 
            {
                jobResponse = getRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
        }
        else 
        {
            jobResponse = localSession.session.getRunningJobs();
        }
	    return jobResponse;
	}
	
	/**
	 * On WFQueryException the empty descriptor built here is kept, so this overload never returns
	 * null in a cluster.
	 */
	public JobResponseDescriptor getRunningJobs(int filter, Comparators filterComparators) throws RemoteException 
    {
        JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
        if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
            Class<?>[] paramTypes ={ int.class, Comparators.class };
            Object[] args = { filter, comparators };
            WorkflowManagerUtils.logDebug(MsgHandler.getString("1985", "Calling RunningJobs()."), "DistributedWFManager");
            try 
            {
                jobResponse = getRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
            // The filter is sent to each node and applied again here, to the merged result.
            jobResponse.filter(filter);
            return jobResponse;
        }
        else 
        {
            return localSession.session.getRunningJobs(filter, comparators);
        }
    }
	
	/**
	 * Shared by the three getRunningJobs overloads in a cluster. The overload is chosen only by
	 * paramTypes, and args must line up with it.
	 */
	private JobResponseDescriptor getRunningJobsHelper(Class<?>[] paramTypes, Object[] args) throws RemoteException, WFQueryException 
    {
	    // Taken before the try. Entries are removed as nodes answer, and whatever remains is
	    // reported as failed after the loop.
	    Vector pcNodes=distModule.getPrimaryClusterNodes();
	    JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
	    try 
        {
            Method method = wfManagerClassInstance.getMethod("getRunningJobs", paramTypes);
            Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, 7));
            Enumeration respEnum = responses.elements();
            
            while (respEnum.hasMoreElements())
            {
                DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();

                if (dist == null)
                {
                    continue;
                }

                if (dist.exception != null) 
                {
                    if (dist.exception instanceof WFQueryException)
                        throw (WFQueryException) dist.exception;
                    jobResponse.setException(dist.hostName, dist.exception);
                    jobResponse.setStatus(1); // Failed
                    continue;
                }
                else 
                {
                    if(pcNodes!=null)
                    {
                        for (int k=0;k < pcNodes.size();k++)
                        {
                            ClusterNodeBean bean =(ClusterNodeBean)pcNodes.get(k);
                            if(bean.getHostName().equalsIgnoreCase(dist.hostName))
                            {
                                pcNodes.remove(bean);
                                if(k+1==pcNodes.size())
                                    k--;
                            }
                        }
                    }
                    jobResponse.setSuccess(dist.hostName);
                    JobResponseDescriptor response = (JobResponseDescriptor) dist.response;
                    if (response == null) 
                    {
                        continue;
                    }
                    jobResponse.setResponse(response);
                }
            }
            if (pcNodes!=null)
            {
                for (int k=0;k < pcNodes.size();k++)
                {
                    jobResponse.setException(((ClusterNodeBean)pcNodes.get(k)).getHostName(), new Exception());
                    jobResponse.setStatus(1); // Failed
                }
            }
        }
        catch (NoSuchMethodException nme)
        {
            WorkflowManagerUtils.logError(
                    MessageFormat.format(
                        MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                        nme.getClass().getName(), "getRunningJobs"),
                        "DistributedWFManager" );
        }
	    return jobResponse;
	}
	
	/**
	 * Same merge as getRunningJobsHelper, but run against getRunningJobsFiltered.
	 */
	private JobResponseDescriptor getRunningJobsFilteredHelper(Class<?>[] paramTypes, Object[] args) throws RemoteException, WFQueryException 
    {
        Vector pcNodes=distModule.getPrimaryClusterNodes();
        
        JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
        try 
        {
            Method method = wfManagerClassInstance.getMethod("getRunningJobsFiltered", paramTypes);
            Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, 7));
            Enumeration respEnum = responses.elements();
            
            while (respEnum.hasMoreElements())
            {
                DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();
                if (dist == null)
                {
                    continue;
                }
                if (dist.exception != null) 
                {
                    if (dist.exception instanceof WFQueryException)
                    {
                        throw (WFQueryException) dist.exception;
                    }
                    jobResponse.setException(dist.hostName, dist.exception);
                    jobResponse.setStatus(1); // Failed
                    continue;
                }
                else 
                {
                    if (pcNodes!=null)
                    {
                        for (int k=0;k < pcNodes.size();k++)
                        {
                            ClusterNodeBean bean =(ClusterNodeBean)pcNodes.get(k);
                            if(bean.getHostName().equalsIgnoreCase(dist.hostName))
                            {
                                pcNodes.remove(bean);
                                if(k+1==pcNodes.size())
                                    k--;
                            }
                        }
                    }
                    jobResponse.setSuccess(dist.hostName);
                    JobResponseDescriptor response = (JobResponseDescriptor) dist.response;
                    if (response == null) 
                    {
                        continue;
                    }
                    jobResponse.setResponse(response);
                }
            }
            if (pcNodes!=null)
            {
                for (int k=0;k < pcNodes.size();k++)
                {
                    jobResponse.setException(((ClusterNodeBean)pcNodes.get(k)).getHostName(), new Exception());
                    jobResponse.setStatus(1); // Failed
                }
            }
        }
        catch (NoSuchMethodException nme)
        {
            WorkflowManagerUtils.logError(
                    MessageFormat.format(
                        MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                        nme.getClass().getName(), "getRunningJobs"),
                        "DistributedWFManager" );
        }
        return jobResponse;
    }
	
	/**
	 * Returns null if any node raised WFQueryException.
	 */
	public JobResponseDescriptor getRunningJobs(String[] requestId) throws RemoteException 
    {
	    JobResponseDescriptor jobResponse = null;
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {String[].class}; 
                
    	    Object[] args= {requestId};
    	    try 
            {
        	    jobResponse = getRunningJobsHelper(paramTypes, args);
        	}
    	    catch (WFQueryException e)
            {
    	        e.printStackTrace();
            }
        }
        else 
        {
            jobResponse = localSession.session.getRunningJobs(requestId);
        }
	    return jobResponse;
	}
	
	/**
	 * On WFQueryException the empty descriptor built here is kept, and it is still filtered before
	 * being returned.
	 */
	public JobResponseDescriptor getRunningJobs(String[] requestId, int filter, Comparators filterComparators) throws RemoteException 
    {
	    JobResponseDescriptor jobResponse = new JobResponseDescriptor(comparators);
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {String[].class, int.class, Comparators.class};
                
    	    Object[] args= {requestId, filter, comparators};

            try 
            {
                jobResponse = getRunningJobsHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
            jobResponse.filter(filter);
            return jobResponse;
        }
        else 
        {
            return localSession.session.getRunningJobs(requestId, filter, comparators);
        }
	}
	
	public JobResponseDescriptor getRunningJobsFiltered(String serviceNameFilter, String serviceTypeFilter,
            int stateFilter, Date fromDateFilter, Date toDateFilter, HashMap<String, Object> attrFilter, String[] sortingAttributes) throws RemoteException
    {
	    JobResponseDescriptor jobResponse = null;
        if (this.distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes = new Class[] { String.class, String.class, int.class, Date.class, 
                java.util.Date.class, HashMap.class, String[].class};

            // The int is boxed because reflective arguments are objects. getMethod is given
            // int.class, and Method.invoke unboxes the value again.
            Object[] args = new Object[] { serviceNameFilter, serviceTypeFilter,
            new Integer(stateFilter), fromDateFilter, toDateFilter, attrFilter ,sortingAttributes};
            WorkflowManagerUtils.logDebug("Calling getRunningJobsHelper().", "DistributedWFManager");
            try 
            {
                jobResponse = getRunningJobsFilteredHelper(paramTypes, args);
            }
            catch (WFQueryException e)
            {
                e.printStackTrace();
            }
        }
        else 
        {
            jobResponse = localSession.session.getRunningJobsFiltered(serviceNameFilter, serviceTypeFilter, stateFilter, fromDateFilter, 
                    toDateFilter, attrFilter, sortingAttributes);
        }
        return jobResponse;
    }
	
	public CountResponseDescriptor getCurrentJobCount() throws RemoteException 
    {
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {}; 
    	    WorkflowManagerUtils.logDebug(MsgHandler.getString("1986", "Calling getCurrentJobCount()."), "DistributedWFManager");
    	    return getCountHelper ("getCurrentJobCount", paramTypes, args);
        }
        else {
            return localSession.session.getCurrentJobCount();
        }
    }
	
	/**
	 * Each node's statistics are passed to setJobStatistics in response order. Any node exception
	 * is recorded against that host, with status 1.
	 */
	public JobStatisticsResponseDescriptor getJobStatistics() throws RemoteException 
    {
        JobStatisticsResponseDescriptor jobStatsResponse = new JobStatisticsResponseDescriptor();
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {}; 
            WorkflowManagerUtils.logDebug(MsgHandler.getString("1987", "Calling getJobStatistics()."), "DistributedWFManager");
            try 
            {
                Method method = wfManagerClassInstance.getMethod("getJobStatistics", paramTypes);
                Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, 7));

                Enumeration respEnum = responses.elements();
                while (respEnum.hasMoreElements())
                {
                    DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();
                    
                    if (dist.exception != null)
                    {
                        jobStatsResponse.setException(dist.hostName, dist.exception);
                        jobStatsResponse.setStatus(1);  // Failed
                        continue;
                    }
                    else
                    {
                        jobStatsResponse.setSuccess(dist.hostName);
                    }
                    JobStatisticsResponseDescriptor response = (JobStatisticsResponseDescriptor) dist.response;
                    jobStatsResponse.setJobStatistics(response.getJobStatistics());
                }
            } 
            catch (NoSuchMethodException nme)
            {
                WorkflowManagerUtils.logError(
                        MessageFormat.format(
                            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                            nme.getClass().getName(), "getJobStatistics"),
                "DistributedWFManager" );
                
                // A failed lookup is recorded against this host's name, because no node was
                // called.
                jobStatsResponse.setStatus(1);  // Failed
                jobStatsResponse.setException(WorkflowManagerUtils.getHostName(), nme);
            }
        }
        else {
            return localSession.session.getJobStatistics();
        }
	    return jobStatsResponse;
	}
	
	/**
	 * Node results are read only after invokeOnAll has returned. If a RemoteException or
	 * RuntimeException is rethrown here, the other nodes may already have been reset. Other
	 * exception types from nodes are not reported.
	 */
	public void resetJobStatistics() throws RemoteException 
    {
	    if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
        {
    	    Class<?>[] paramTypes= {}; 
    	    Object[] args= {}; 
            WorkflowManagerUtils.logDebug(MsgHandler.getString("1988", "Calling resetJobStatistics()."), "DistributedWFManager");
            try 
            {
                Method method = wfManagerClassInstance.getMethod("resetJobStatistics", paramTypes);
                Vector responses = distModule.invokeOnAll(method, args, localSession, getAllRemoteSessions(true, 7));
                
                Enumeration respEnum = responses.elements();
                while (respEnum.hasMoreElements())
                {
                    DistributedResponseContainer dist = (DistributedResponseContainer) respEnum.nextElement();
                    if (dist == null)
                    {
                        continue;
                    }
                    if (dist.exception != null && dist.exception instanceof RemoteException)
                    {
                        throw (RemoteException) dist.exception;
                    }
                    else if (dist.exception != null && dist.exception instanceof RuntimeException)
                    {
                        throw (RuntimeException) dist.exception;
                    }
                }
            }
            catch (NoSuchMethodException nme)
            {
                WorkflowManagerUtils.logError(
                        MessageFormat.format(
                            MsgHandler.getString("1977", "Got {0} exception while accessing method {1}"),
                            nme.getClass().getName(), "resetJobStatistics"),
                        "DistributedWFManager" );
            }
        }
        else
        {
            localSession.session.resetJobStatistics();
        }
	}
	
	/**
	 * Targets are matched by exact, case-sensitive name. Anything else throws ComparatorException,
	 * and a null name fails on the first equals.
	 */
	public void setComparator(String whichDescriptor, String information, boolean setting) throws ComparatorException 
	{
        if (whichDescriptor.equals("MessageDescriptor")) {
            comparators.setCompMessageDescriptor(information, setting);
        }
        else if (whichDescriptor.equals("JobDescriptor")) {
            comparators.setCompJobDescriptor(information, setting);
        }
        else if (whichDescriptor.equals("QueueDescriptor")) {
            comparators.setCompQueueDescriptor(information, setting);
        }
        else if (whichDescriptor.equals("SolutionDescriptor")) {
            comparators.setCompSolutionDescriptor(information, setting);
        }
        else {
            throw new ComparatorException(MessageFormat.format(
                    MsgHandler.getString("1989", "Could not find comparator target \"{0}\""), whichDescriptor));
        }
	}
	
	/**
	 * Only the message, job and queue targets are read here. "SolutionDescriptor", accepted by
	 * setComparator, ends in ComparatorException.
	 */
	public ComparatorDescriptor getComparatorDescriptor(String whichDescriptor) throws ComparatorException 
	{
	    if (whichDescriptor.equals("MessageDescriptor")) {
            return comparators.getCompMessageDescriptorInfo();
        }
        else if (whichDescriptor.equals("JobDescriptor")) {
            return comparators.getCompJobDescriptorInfo();
        }
        else if (whichDescriptor.equals("QueueDescriptor")) {
            return comparators.getCompQueueDescriptorInfo();
        }
        else {
            throw new ComparatorException(MessageFormat.format(MsgHandler.getString("1989", "Could not find comparator target \"{0}\""), whichDescriptor));
        }
	}
	
    /**
     * The comparators store the inverse, a disable flag. getUseSorting flips it back.
     */
    public void setUseSorting(boolean setting) throws RemoteException 
    {
        if (setting)
            comparators.setDisableSort(false);
        else 
            comparators.setDisableSort(true);
    }
    
    public boolean getUseSorting() throws RemoteException 
    {
        boolean localSortSetting = comparators.getDisableSort();
        return !localSortSetting;
    }
    
    /**
     * In a cluster the lookup goes only to the session that getSpecificSession returns for this
     * job id. The same holds for the overload with requestors.
     */
    public RunningJobDescriptor getRunningJob (long jobId) 
    throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException
{
	if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
    {
	    return getSpecificSession(jobId).session.getRunningJob(jobId);
    }
    else
    {
    	return localSession.session.getRunningJob(jobId);
    }
}

public RunningJobDescriptor getRunningJob (long jobId, String[] requestors) throws WFNoSuchJobException, WFNotAuthorizedException, RemoteException, WFConnectivityException, WFDBException {
	if (distModule != null && DistributedWFManagerModule.isRunningInCluster())
    {
	    return getSpecificSession(jobId).session.getRunningJob(jobId, requestors);
    }
    else
    {
    	return localSession.session.getRunningJob(jobId, requestors);
    }

}
	
}
