package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.CheckTimeResponseDescriptor;
import com.hp.ov.activator.mwfm.JobResponseDescriptor;
import com.hp.ov.activator.mwfm.ListQueuesResponseDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFIllegalStateChangeException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFInvalidPriorityException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFPriorityChangeInProgressException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFWorkflowException;
import com.hp.ov.activator.mwfm.engine.QueueManager;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.CheckTimeModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.Unreferenced;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;

public class WFManagerImp implements WFManager, Unreferenced {

    private WFMEngine engine;
    private QueueManager queueManager;
    private String username;

    private AuthModule authModule;

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String identifier, long fingerPrint, int messageLimit)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByIdentifier(conn, identifier, fingerPrint, messageLimit);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, String jobName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByJobId(conn, jobId, jobName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByJobId(long jobId, long fingerPrint, int messageLimit)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByJobId(conn, jobId, fingerPrint, messageLimit);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByHostName(String hostName, String jobName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByHostName(conn, hostName, jobName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByModuleName(String moduleName, String jobId)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByModuleName(conn, moduleName, jobId);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    /**
     * Retrieve an array of DatabaseMessageDescriptor objects that have the given
     * hostName, jobName and moduleName
     *
     * @param hostName the node name to search for.
     * @param jobName the job name to search for.
     * @param moduleName the module name to search for.
     * @return DatabaseMessageDescriptor[] - an array of messages that have the
     *                                       given hostName, jobName and moduleName.
     */
    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByHostNameAndModName(String hostName,
    		String jobName, String moduleName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            //4th param is a boolean that says if job is running, false==archive
            return DatabaseMessageBean.getDBMsgByHostNameAndModName(conn, hostName, jobName, false, moduleName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    /**
     * Retrieve an array of DatabaseMessageDescriptor objects that have the
     * identifier, host name and module name given.
     *
     * @param identifier the jobId or instanceId to search for
     * @param hostName the node name to search for
     * @param moduleName the module name to search for
     *
     * @return DatabaseMessageDescriptor[] - an array of messages that have the
     *                                       given identifier, hostName and
     *                                       moduleName.
     * @throws RemoteException - an exception is thrown if the api throws a RemoteException
     */
    @Override
    public DatabaseMessagesDescriptor[] getDBMsgByIdentifierAndModName(String identifier, String hostName, String moduleName)
    throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgByIdentifierAndModName(conn, identifier, hostName, moduleName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

	/**
	 * Returns the current system time in milliseconds on the node the WFM
	 * is running on.
	 * @param nodeName not used
	 * @return the current system time in ms.
	 */
	@Override
	public long getSystemTimeOnHost(String nodeName) throws WFConnectivityException, RemoteException, WFNotAuthorizedException {
		return (System.currentTimeMillis());
	}

	/**
	 * Returns true if the check time module has identified a time difference between nodes.
	 * @throws WFLockedException
	 * @throws WFSuspendedException
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 * @throws WFModuleNotDefinedException if the check time module is not started
	 * @throws RemoteException
	 */
	@Override
	public boolean isThereAnyTimeDifferenceBetweenNodes() throws WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, java.rmi.RemoteException {
		CheckTimeModule ctm = (CheckTimeModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("check_time");
		if (ctm == null)
			throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "check_time"));
		return ctm.isThereAnyTimeDifferenceBetweenNodes();
	}

	/**
	 * Returns a string with all nodes and their respective time status i.e. the diff of time to the WFM
	 * @throws WFLockedException
	 * @throws WFSuspendedException
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 * @throws WFModuleNotDefinedException if the check time module is not started
	 * @throws RemoteException
	 */
	@Override
	public String getAllNodesTimeStatusReport() throws WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, java.rmi.RemoteException {
		CheckTimeModule ctm = (CheckTimeModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("check_time");
		if (ctm == null)
			throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "check_time"));
		return ctm.getAllNodesTimeStatusReport();
	}


	/**
	 * Returns a CheckTimeResponseDescriptor describing the current time status
	 * as reported by the check time module.
	 * @throws WFLockedException
	 * @throws WFSuspendedException
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 * @throws WFModuleNotDefinedException if the check time module is not started
	 * @throws RemoteException
	 * @return a CheckTimeResponseDescriptor describing the current time status
	 */
	@Override
	public CheckTimeResponseDescriptor getAllNodesTimeStatus() throws WFConnectivityException, WFDBException, WFSuspendedException, WFLockedException, WFNotAuthorizedException, WFModuleNotDefinedException, java.rmi.RemoteException {
		CheckTimeModule ctm = (CheckTimeModule)com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("check_time");
		if (ctm == null)
			throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "check_time"));
		return ctm.getTimeStatusList();
	}

    @Override
    public int deleteDBMsgByMessageId(long messageId)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByMessageId(conn, messageId);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public int deleteDBMsgByMessageId(DatabaseMessagesDescriptor[] toDelete)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByMessageId(conn, toDelete);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public int deleteDBMsgByIdentifier(String identifier)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.deleteDBMsgByIdentifier(conn, identifier);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public int deleteDBMsgByJobId(long jobId)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.deleteDBMsgByJobId(conn, jobId);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

    @Override
    public int deleteDBMsgByHostName(String hostName)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByHostName(conn, hostName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }


    @Override
    public int deleteDBMsgByModuleName(String moduleName)
    throws WFConnectivityException, WFDBException, RemoteException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
           return DatabaseMessageBean.deleteDBMsgByModuleName(conn, moduleName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }


    /**
     * @see com.hp.ov.activator.mwfm.WFManager#changePriority(long, int)
     */
    @Override
	public void changePriority(long jobId, int priority)
			throws WFNoSuchJobException, WFAlreadyKilledException,
			WFNotAuthorizedException, WFPriorityChangeInProgressException,
			RemoteException, WFConnectivityException, WFWorkflowException,
			WFInvalidAttributeTypeException, WFDBException,
			WFInvalidPriorityException {
			if (isAdmin()) {
				engine.changePriority (jobId, priority, username, authModule);
			} else
				throw new WFNotAuthorizedException (java.text.MessageFormat.format(MsgHandler.getString("2737", "User \"{0}\" not authorized to change the priority of job id {1} ."), username, Long.toString(jobId)));
	}


    /**
     * @see com.hp.ov.activator.mwfm.WFManager#becomeMasterNode(String, String)
     */
    @Override
	public boolean becomeMasterNode(String masterNodeName, String domainName) throws WFIllegalStateChangeException, WFNotAuthorizedException, WFConnectivityException, WFMasterSlaveException, java.rmi.RemoteException {
		WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2738", "WFManagerImp becomeMasterNode() entry"), "WFManagerImp");
        int state = 0;
        boolean roleChange = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(domainName).becomeMasterNode(masterNodeName);
        WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2739", "WFManagerImp becomeMasterNode() exit"), "WFManagerImp");
        return ( roleChange );
	}

    /**
     * become a slave
     * @throws java.rmi.RemoteException
     * @throws WFConnectivityException
     * @throws WFMasterSlaveException
     */
	@Override
	public void becomeSlave (String masterNodeName, String domainName, String moduleName) throws java.rmi.RemoteException, WFConnectivityException, WFMasterSlaveException {
		WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2740", "WFManagerImp becomeSlave() entry"), "WFManagerImp");
		com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(moduleName).becomeSlave (masterNodeName);
        WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2741", "WFManagerImp becomeSlave() exit"), "WFManagerImp");

	}


	/**
	 * Returns the running jobs visible to the current user that match the given
	 * filter attributes, restricted to the given page.
	 */
	@Override
	public JobResponseDescriptor getRunningJobs(HashMap<String, String> filterAttributes, int page) throws java.rmi.RemoteException, WFQueryException {

		WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2742", "WFManagerImp getRunningJobs() entry"), "WFManagerImp");

		JobResponseDescriptor response = new JobResponseDescriptor();
    	RunningJobDescriptor[] rjd = engine.getRunningJobs(username, authModule, filterAttributes);
    	if (rjd == null) {
    		return response;
    	}
    	response.setResponse(rjd);
        WorkflowManagerUtils.logDebug2 (MsgHandler.getString("2743", "WFManagerImp getRunningJobs() exit"), "WFManagerImp");

    	response.filter(page);
    	return response;
	}

	/**
	 * This implementation of the manager interface is used to get a list of any jobs that
	 * are scheduled to be run at some future date and time.
	 */
	@Override
	public ScheduledJobDescriptor[] getScheduledJobs(HashMap<String, String> filterAttributes, int page) throws java.rmi.RemoteException, WFQueryException, WFModuleNotDefinedException, WFDBException, WFConnectivityException {

		SchedulerInterface scheduler  = (SchedulerInterface) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
		if (scheduler == null) {
			throw new WFModuleNotDefinedException (java.text.MessageFormat.format("The module \"{0}\" is not started.", "scheduler_module"));
		}
		KeepAliveModule keepAliveModule  = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");

		ScheduledJobDescriptor[] descrs = null;
		try {
			descrs = scheduler.getScheduledJobs(filterAttributes,null,username, authModule, page);
		} catch (WFConnectivityException e) {
			keepAliveModule.performSuspend();
			throw e;
		}

		return descrs;
	}

	@Override
	public ListQueuesResponseDescriptor listQueues(
			HashMap<String, String> filterAttributes)
			throws WFQueryException, RemoteException {
		ListQueuesResponseDescriptor response = new ListQueuesResponseDescriptor();

		// call engine's filter to filter the attributes and get the responses...
		HashSet<String> filterResponse = engine.filter(filterAttributes);
		if (filterResponse.size() != 0)
		{
			WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("2768", "filter response for listQueues is {0}"), filterResponse.size()), "WFManagerImp");
			// get the response from queue manager based on this filter data
			response.setQueueNames(queueManager.listQueues(filterResponse, authModule,username));
		}
		else
			WorkflowManagerUtils.logDebug2("no filter response from engine's filter", "WFManagerImp");
		return response;
	}

	@Override
	public QueueResponseDescriptor getQueue(String queueName,
			HashMap<String, String> filterAttributes, int page) throws WFQueryException, WFNoSuchQueueException, RemoteException {
		// call engine's filter to filter the attributes and get the responses...
		HashSet<String> filterResponse = engine.filter(filterAttributes);

		QueueResponseDescriptor response = new QueueResponseDescriptor();
		if (filterResponse.size() != 0)
		{
			// get the response from queue manager based on this filter data
			response.setQueueDescriptor(queueManager.getQueue(queueName, filterResponse, authModule,username));
			response.filter(page);
		}
		return response;
	}

	@Override
	public MessageDescriptor[] getMessages(
			HashMap<String, String> filterAttributes, int page)
			throws RemoteException, WFConnectivityException, WFDBException {
		if (filterAttributes.size() == 0)
			return null;

		return queueManager.getMessages(filterAttributes,page, authModule, username);
	}

    /**
     * Retrieve an array of DatabaseMessageDescriptor objects for the given
     * array of ids and the given job name.
     *
     * @param jobArray
     * @param jobName
     * @return An array of DatabaseMessageDescriptors.
     * @throws com.hp.ov.activator.mwfm.component.WFConnectivityException
     * @throws com.hp.ov.activator.mwfm.component.WFDBException
     * @throws java.rmi.RemoteException
     * @throws ClassNotFoundException
     * @throws java.io.IOException
     */
	@Override
	public DatabaseMessagesDescriptor[] getDBMsgsByMessageId(long jobArray[], String jobName)
            throws WFConnectivityException, WFDBException, RemoteException, ClassNotFoundException, IOException
    {
        Connection conn = null;
        try
        {
            conn = DBUtils.getSystemDBConnection(false);
            return DatabaseMessageBean.getDBMsgsByMessageId(conn, jobArray, jobName);
        }
        catch(SQLException ex)
        {
            if(DBUtils.isDBConnectionFailure(ex) == true)
                throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
            else {
                throw new WFDBException(ex.getMessage());
            }
        }
        finally
        {
            if(conn != null)
                DBUtils.releaseSystemDBConnection(conn);
        }
    }

	/**
	 * get all messages with timestamps from DB by identifier
	 */
	@Override
	public DatabaseMessagesDescriptor[] getDBMsgAndTimestampByIdentifier(
			String identifier) throws WFConnectivityException, WFDBException,
			RemoteException {
		Connection conn = null;
		try {
			conn = DBUtils.getSystemDBConnection(false);
			return DatabaseMessageBean.getDBMsgAndTimestampByIdentifier(conn, identifier);
		} catch (SQLException ex) {
			if (DBUtils.isDBConnectionFailure(ex) == true) {
				throw new com.hp.ov.activator.mwfm.component.WFConnectivityException(ex.getMessage());
			} else {
				throw new WFDBException(ex.getMessage());
			}
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}

	}

}
