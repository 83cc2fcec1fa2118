package com.hp.ov.activator.mwfm.engine.rmi;
import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalSuspendStateDescriptor;
import com.hp.ov.activator.mwfm.MutexDescriptor;
import com.hp.ov.activator.mwfm.MutexResponseDescriptor;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.SolutionDescriptor;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFLogException;
import com.hp.ov.activator.mwfm.component.WFModuleNotDefinedException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.ConflictModule;
import com.hp.ov.activator.mwfm.engine.module.KeepAliveModule;
import com.hp.ov.activator.mwfm.engine.module.LogSearchModule;
import com.hp.ov.activator.mwfm.engine.module.SchedulerInterface;
import com.hp.ov.activator.mwfm.engine.module.WorkflowManagerModule;
import com.hp.ov.activator.mwfm.engine.object.CounterDescriptor;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.LogFileFilter;
import com.hp.ov.activator.util.LogFileFilterInfo;
import com.hp.ov.activator.util.LogFileInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class WFManagerImp implements com.hp.ov.activator.mwfm.WFManager,java.rmi.server.Unreferenced {
    
    // Private members
    private com.hp.ov.activator.mwfm.engine.WFMEngine   engine;
    private String              username;
    private AuthModule          authModule; 
    
    private String logDirectory   = com.hp.ov.activator.mwfm.engine.WFManager.getMWFM_VAR()+ "/log";
    private String xsltDirectory = System.getProperty("JBOSS_DEPLOY");
    private com.hp.ov.activator.mwfm.comparator.Comparators comparators;

    public CounterDescriptor getCounters(HashSet serviceFilter, HashSet msgTypeFilter) throws RemoteException {

        int jbpmCount   = 0;
        int inflightcount   = 0;
        int queueCount_wl   = 0;
        int dlcCount        = 0;
        CounterDescriptor ret = new CounterDescriptor();
        
        try {
        	
        	if (serviceFilter == null)
        		serviceFilter = new HashSet();
        	if (msgTypeFilter == null)
        		msgTypeFilter = new HashSet();
        	String [] qarr = null;        	
        	if (this.listQueues() != null) qarr = this.listQueues().getQueueNamesAsArr();
        	Vector workflow_queue_names = new Vector();
        	HashSet inactiveQNames  = new HashSet();
        	inactiveQNames.add("activation");
        	if (qarr != null) {
        		for (int i=0; i < qarr.length; i++)
        		if ( ! serviceFilter.contains(qarr[i]))
        			if ( ! msgTypeFilter.contains(qarr[i]))
        				if (! inactiveQNames.contains(qarr[i]))
        					workflow_queue_names.add(qarr[i]);
        	}
        	
        	for(int i = 0; i < workflow_queue_names.size(); i++)
        		queueCount_wl += this.getQueueCount((String)workflow_queue_names.get(i), false).getResponseCount();

        	jbpmCount   = this.getRunningJobCount(false).getResponseCount();
        	inflightcount = this.getQueueCount("activation", true).getResponseCount();
        	ret.setCounters(jbpmCount, inflightcount, dlcCount, queueCount_wl);
            
        } catch (RemoteException e) { 
        	
        	String msg = java.text.MessageFormat.format(MsgHandler.getString("2091", "Unable to get Counters Information : {0}"), e.getMessage());
            com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils.logError(msg, "WFManagerImp");
            ret.setException(com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils.getHostName(), e);
            ret.setStatus(1);
        }
        return ret;
    }

   public EventDescriptor sendModuleEvent(String target, EventDescriptor evt) throws RemoteException {

        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2092", "WFManagerImp sendModuleEvent entry"), "WFManagerImp");
        WorkflowManagerModule m = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(target);
        if (m == null) {
            String msg = MessageFormat.format(MsgHandler.getString("2093", " Module {0} not configured"), target);
            WorkflowManagerUtils.logWarning(msg, "WFManagerImp");
            return null;
        }
        EventDescriptor descriptor =  m.receiveEvent(evt);
        WorkflowManagerUtils.logDebug2(MsgHandler.getString("2094", "WFManagerImp sendModuleEvent exit"), "WFManagerImp");
        return descriptor;
    }

    public com.hp.ov.activator.mwfm.UserManagementManager getUMM() throws java.rmi.RemoteException {
        return this.engine.getUMM();
    }

    public com.hp.ov.activator.mwfm.engine.module.som.ServiceOrderManagement getSOM() throws java.rmi.RemoteException {
        return this.engine.getSOM();
    }
    
    // get master info from the given module; a connectivity failure suspends this node
    public String getMaster(String module) throws WFConnectivityException, WFDBException, WFModuleNotDefinedException, RemoteException {     
    	WorkflowManagerModule m = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule(module);
        KeepAliveModule keepAliveModule = (KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive");     
        try {  
        	if (m == null) {
        		throw new WFModuleNotDefinedException("Module " + module + " not defined");
        	}
        	return m.getMaster();
        } 
        catch (WFConnectivityException ex) {
        	keepAliveModule.performSuspend();
        	throw ex;
        }
    }

    public java.util.Vector<ClusterNodeBean> getAllClusterNodes() throws java.rmi.RemoteException {
        com.hp.ov.activator.mwfm.engine.module.KeepAliveModule keepAliveModule = (com.hp.ov.activator.mwfm.engine.module.KeepAliveModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("keep_alive"); 
        TreeMap<String, ClusterNodeBean> cNodes = new TreeMap<String, ClusterNodeBean>();
        cNodes.putAll(keepAliveModule.getAllClusterNodes());
        return new java.util.Vector<ClusterNodeBean>(cNodes.values());
    }

    public com.hp.ov.activator.mwfm.StatusResponseDescriptor getStatus() throws RemoteException {

        int opstate = KeepAliveModule.getOnlineState();
        int schst  = KeepAliveModule.getLockState();
        int suspst = KeepAliveModule.getSuspendState();

        com.hp.ov.activator.mwfm.StatusDescriptor status = new com.hp.ov.activator.mwfm.StatusDescriptor(opstate, suspst, schst);
        TreeMap<String, com.hp.ov.activator.mwfm.StatusDescriptor> statusMap = new TreeMap<String, com.hp.ov.activator.mwfm.StatusDescriptor>();
        statusMap.put(WorkflowManagerUtils.getHostName(), status);

        com.hp.ov.activator.mwfm.StatusResponseDescriptor statusResponseDescr = new com.hp.ov.activator.mwfm.StatusResponseDescriptor();
        statusResponseDescr.setStatusResponse(statusMap);

        return statusResponseDescr;
    }

   /**
    * Gets the mutex status.  This includes the acquired and waiting mutexes information.
    */
    //Retrieve mutex status of this node
    public MutexResponseDescriptor getMutexStatus()
                    throws RemoteException 
    {
        String acquiredMutexList = "";
        String waitingMutexList = "";

        //Obtain Conflict Module
        ConflictModule conflictModule = (ConflictModule) com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("conflict_module");
        if (conflictModule != null)
        {
            acquiredMutexList = conflictModule.getAcquiredMutexList();
            waitingMutexList = conflictModule.getWaitingMutexList();
        }
        
        //Create MutexDescriptor
        MutexDescriptor mutexDescriptor = new MutexDescriptor(acquiredMutexList, waitingMutexList);

        //Create map
        TreeMap<String,MutexDescriptor> mutexMap = new TreeMap<String,MutexDescriptor>();
        mutexMap.put( WorkflowManagerUtils.getHostName(), mutexDescriptor);

        //Create Mutex Response descriptor
        MutexResponseDescriptor mutexResponseDescriptor = new MutexResponseDescriptor();
        mutexResponseDescriptor.setMutexResponse(mutexMap);

        //return
        return mutexResponseDescriptor;
    }
    
   /**
    * Gets the log file list.
    */
    //Retrieve log file list  
    public String[] getLogFileList(String hostname)
                    throws RemoteException, WFLogException {
    	
        //get the log directory for current host
    	File dir = new File(this.logDirectory+File.separator+getHostName());
        String[] logFileListFromHost = null;
    	Vector logFileListVector = new Vector();
        String logFileName = "";
        
        File[] logFileArray = dir.listFiles();
        if ( logFileArray != null ) {
            // adds all file names to the vector
            for (int i = 0; i < logFileArray.length; i++) {
                logFileListVector.add(logFileArray[i].getName());
            }
        }
        else {
            throw new WFLogException("Error in retrieving the list of log files for the host - " + getHostName());
        }
        
        // convert vector to array. simple for now..
        logFileListFromHost = new String[logFileListVector.size()];
        for (int i=0; i < logFileListVector.size(); i++) {
            logFileName = (String)logFileListVector.get(i);
            logFileListFromHost[i] = logFileName;
        }
        return logFileListFromHost;
    }
    
    /**
    * Gets the filter list.
    */
    public LogFileFilterInfo[] getLogFilterList(String hostName)
        throws RemoteException, WFLogException {
        ArrayList filterList = null;

        String xsltFileName = this.xsltDirectory + File.separator
                + "hpsa.ear" + File.separator + "activator.war"
                + File.separator + "xsl" + File.separator;

        try {
            filterList = new LogFileFilter().getFilterList(xsltFileName);
        } catch (Exception e) {
            String msg = MessageFormat
                    .format(
                            MsgHandler
                                    .getString(
                                            "3472",
                                            "Unable to retrieve requested log filters from - {0} on cluster node - {1} due to {2}"),
                            xsltFileName, hostName, e.getMessage());
            com.hp.ov.activator.mwfm.engine.WFManager._log(msg);
            String except = MessageFormat
                    .format(
                            MsgHandler
                                    .getString(
                                            "2096",
                                            "Unable to display the requested log file - {0} on cluster node - {1} "),
                            xsltFileName, hostName);

            throw new WFLogException(except);
        }

        // convert list to array
        LogFileFilterInfo[] logFilterListFromHost = new LogFileFilterInfo[filterList
                .size()];
        filterList.toArray(logFilterListFromHost);
        return logFilterListFromHost;

    }
            
    
    /**
    * Gets the log file info.
    */
    public LogFileInfo[] getLogFilesInfo(String hostname)
    throws RemoteException, WFLogException {
		
		File dir = new File(logDirectory+File.separator+getHostName());
		LogFileInfo[] logFileListFromHost = null ;
		Object[] logFileArray = null;
		
		logFileArray = dir.listFiles();
		if (logFileArray != null)
		{
		  logFileListFromHost = new LogFileInfo[logFileArray.length];
		
		  // fills the name and modification time of each file
		  for (int i = 0; i < logFileArray.length; i++) {
		      // create a logFileInfo object
		      LogFileInfo logFileInfo = new LogFileInfo();
		      logFileInfo.setFileName(((File)logFileArray[i]).getName());
		      logFileInfo.setLastModified(((File)logFileArray[i]).lastModified());
		      //add the logFileInfo object to the list
		      logFileListFromHost[i] = logFileInfo;
		  }
		}  
		else {
		throw new WFLogException("Error in retrieving the list of log files for the host - " + getHostName());
		}
		
		return logFileListFromHost;
    }	    
    
    /**
     * Gets the log file
     */
    //Retrieve log file (all lines)
	public String getLogFile(String hostname, String fileName)
    throws RemoteException, WFLogException {
    	
    	String xsltFileName = this.xsltDirectory + "/" + "hpsa.ear" + "/" + "activator.war" + "/" + "xsl" + "/" + "saLogs.xslt";
    	File f = new File(xsltFileName);
    	return getLogFileWithStyle(hostname,fileName, f);

    }
    
	/**
     * This method has two crucial steps ie, reading the log XML file into memory,
     * transforming it to human readable format and returning to client for displaying
     * to the GUI.
     *  
     * In case the file name mentions that the input XML is of a different format, parse directly 
     * and send back the content 
     * 
     */	
	/*
	 * @see com.hp.ov.activator.mwfm.WFManager#getLogFile(java.lang.String, java.lang.String, java.lang.String)
	 */
	public String getLogFile(String hostname, String fileName, String stylePath)
    	throws RemoteException, WFLogException {
    	
		File f = new File(stylePath);
		return getLogFileWithStyle(hostname, fileName, f);
    }
    
    private String getLogFileWithStyle(String hostname, String fileName, File filterFile)
    throws RemoteException, WFLogException {
        File logFile = null;
        BufferedReader fileReaderStream = null;
		String tempStr = "";
		
		// only the base name is used so the path stays inside the log directory
		logFile = new File(logDirectory+File.separator+getHostName()+File.separator+new File(fileName).getName());
		String formatOfInputXML = fileName.substring(fileName.indexOf("_")+1, fileName.length());
		String suffix = fileName.substring(fileName.indexOf(".")+1, fileName.length());
		Transformer transformer = null;
        boolean isOldFormat = false || "err.log".equalsIgnoreCase(formatOfInputXML);
		boolean isNewFormat = false
		||"stderr".equalsIgnoreCase(suffix)
		||"stdout".equalsIgnoreCase(suffix);
				
		StringBuffer fileBuffer = new StringBuffer();
		TransformerFactory tFactory = TransformerFactory.newInstance();
		try{
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			tFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			transformer = tFactory.newTransformer( new StreamSource(filterFile));
			fileBuffer = new StringBuffer();
			String line = "";
			fileReaderStream = null;
			fileReaderStream = new BufferedReader(new FileReader(logFile));

			if (isOldFormat || isNewFormat) {
			} else {
				fileBuffer
						.append(
								"<?xml version='1.0' encoding='utf-8' ?>\n<!DOCTYPE LogRoot[\n" +
								"<!ELEMENT LogRoot (\n" +
								"           LogEntry?)>\n" +
								" <!ELEMENT LogEntry (\n" +
								"           HostName,\n" +
								"           Time,\n" +
								"           Module,\n" +
								"           Part ,\n" +
								"           Component,\n" +
								"           Topic,\n" +
								"           Thread,\n" +
								"           Id,\n" +
								"           Identifier,\n" +
								"           Message? ) >\n" +
								"<!ELEMENT HostName       (#PCDATA)>\n" +
								" <!ELEMENT Time      (#PCDATA)>\n" +
								" <!ELEMENT Module            (#PCDATA)>\n" +
								"<!ELEMENT Part  (#PCDATA)>\n" +
								" <!ELEMENT Component     (#PCDATA)>\n" +
								"  <!ELEMENT Topic     (#PCDATA)>\n" +
								" <!ELEMENT Thread        (#PCDATA)>\n" +
								" <!ELEMENT Id        (#PCDATA)>\n" +
								" <!ELEMENT Identifier        (#PCDATA)>\n" +
								" <!ELEMENT Message       (#PCDATA)> \n" +
								" ]> \n" + "<LogRoot>");
			}
			// get all the lines of the log file into the buffer
			while ((line = fileReaderStream.readLine()) != null) {
				fileBuffer.append(line);
			}
			fileReaderStream.close();
				
			if (isOldFormat || isNewFormat) {
				tempStr = fileBuffer.toString();
			} else {
				fileBuffer.append("</LogRoot>");
				transformer.transform(new StreamSource(
						new StringReader(fileBuffer.toString())),
						new StreamResult(outputStream));
				tempStr = outputStream.toString("UTF-8");
			}

		} catch (Exception e) {
			String msg = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2095",
											"Unable to display the requested log file - {0} on cluster node - {1} due to {2}"),
							fileName, hostname, e.getMessage());
			com.hp.ov.activator.mwfm.engine.WFManager._log(msg);
			String except = MessageFormat
					.format(
							MsgHandler
									.getString(
											"2096",
											"Unable to display the requested log file - {0} on cluster node - {1} "),
							fileName, hostname);

			throw new WFLogException(except);
		}
		return tempStr;
    }

        /* deletes the log files of this host whose names match the log pattern and that
         * were last modified before deleteToDate (all of them when deleteToDate is null)
         * @see com.hp.ov.activator.mwfm.WFManager#deleteLogFiles(java.lang.String)
         */
        public String deleteLogFiles(String[] fileNamesToBeDeleted, Date deleteToDate) throws RemoteException, WFLogException {
        	if (engine.getModule("log_search_module") != null) {try{
        		((LogSearchModule) engine.getModule("log_search_module")).deleteLogsToDate(deleteToDate);
        	} catch(com.hp.ov.activator.mwfm.component.WFException e){ throw new WFLogException(e);} }
        	
        	//get localized texts
        	String msgSecurity = MsgHandler.getString("3829", "Security violation - unable to delete log");
        	String msgDeleted = MsgHandler.getString("3830", "Log file successfully deleted");
        	String msgNotDeleted = MsgHandler.getString("3831", "Log file not deleted - later date than the specified one");
        	String msgNoFiles = MsgHandler.getString("3832", "No log files to be deleted");
        	String msgCantList = MsgHandler.getString("3833", "Error retrieving the list of log files");
        	String msgCantListHost1 = MsgHandler.getString("3834", "Unable to delete log files for the host {0}");
        	String msgCantListHost = MessageFormat.format(msgCantListHost1, getHostName());
        	
        	 // StringBuffer to report to admin the deleted files
            StringBuffer deleteStatus = new StringBuffer();
            
            File dir = new File(this.logDirectory+File.separator+getHostName());
            Object[] logFileArray = null;
            int countMatches = 0;
            
            logFileArray = dir.listFiles();
            
    deleteStatus.append("BB"+"--------------------"+"BB"+getHostName()+"BB"+"--------------------"+"BB");

            if (logFileArray != null) {
            	//get pattern of logs
            	String patternLogs = ".*_\\d*\\.log\\.xml"; 
            	Pattern pat = Pattern.compile(patternLogs);
            	
            	//proceed to lines
            	for (int i = 0; i < logFileArray.length; i++) {
            		String logFileName = ((File)logFileArray[i]).getName();
            		if (pat.matcher(logFileName).matches()) { //getting only log
            			countMatches++;
            			if (logFileName.indexOf("..") >= 0) {//security
                			deleteStatus.append("BB" + msgSecurity + ": ");
                            deleteStatus.append(logFileName);
            			} else {
                			//check whether do delete or not
	            			File f = new File(this.logDirectory+File.separator+getHostName(), logFileName);
	            			Date lastModified = new Date(f.lastModified());
	            			if ((deleteToDate == null) || (lastModified.compareTo(deleteToDate) < 0)) { //delete file!
	            				if (f.delete()){ //success
		            				deleteStatus.append("BB" + msgDeleted + ": ");
		                            deleteStatus.append(logFileName);
	            				}
	            			} else { //won't delete file
	                			deleteStatus.append("BB" + msgNotDeleted + ": ");
	                            deleteStatus.append(logFileName);
	            			}
            			}
            		}
            	}

            	if (countMatches == 0) { //no log file matched
        			deleteStatus.append("BB" + msgNoFiles);
            	}
            }
            else {
                deleteStatus.append(msgCantList + ": " + msgCantListHost);
                deleteStatus.append("BB" + "--------------------" + "BB");
            }
            
            return deleteStatus.toString();
        }

        public String deleteLogFiles(String[] fileNamesToBeDeleted) throws RemoteException, WFLogException {
        	return deleteLogFiles(fileNamesToBeDeleted, null);
        }

         /** returns the internal suspend state of this node 
         * @see com.hp.ov.activator.mwfm.WFManager#getInternalSuspendStates()
         */
        //Return Internal Suspend State                
        public InternalSuspendStateDescriptor getInternalSuspendStates() throws RemoteException 
        {
            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2097", "WFManagerImp getInternalOperationalStates() entry"),"WFManagerImp");
            int internalSuspendState = 0;
            //Set internal suspend state
            internalSuspendState = KeepAliveModule.getInternalSuspendState();

            //return operational state descriptor
            InternalSuspendStateDescriptor operationalStateDescr = new InternalSuspendStateDescriptor();
            operationalStateDescr.setInternalSuspendState(internalSuspendState);
            WorkflowManagerUtils.logDebug2(MsgHandler.getString("2098", "WFManagerImp getInternalOperationalStates() exit"), "WFManagerImp");
            return operationalStateDescr;
        }
        
		public SolutionDescriptor retrieveServices() throws RemoteException {
			return engine.retrieveServices(this.username, this.authModule);
		}
		
		public SolutionDescriptor retrieveServices(int fragmentation) throws RemoteException {
			return engine.retrieveServices(this.username, this.authModule, fragmentation);
		}
		public ScheduledJobDescriptor[] getScheduledJobsForService(String serviceId, String templateId) throws WFModuleNotDefinedException, WFConnectivityException, WFDBException, RemoteException {
			WorkflowManagerModule m = com.hp.ov.activator.mwfm.engine.WFManager.getModuleManager().getModule("scheduler_module");
			SchedulerInterface schedulerModule = null;
			if(m != null) schedulerModule = (SchedulerInterface) m;
			else throw new WFModuleNotDefinedException(java.text.MessageFormat.format("The module \"{0}\" is not started.", "scheduler_module"));							
			HashMap scheduledFor = new HashMap();
			scheduledFor.put("SERVICE_ID", serviceId);
	        ScheduledJobDescriptor[] scjobs = schedulerModule.getScheduledJobs(
	        		scheduledFor, templateId, this.username, this.authModule);
			com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils.sortJobDescriptors(scjobs, comparators);

			return scjobs;
		}
		// Get database messages for the specific message id's
		public DatabaseMessagesDescriptor getDBMsgByMessageId(long firstid, String langCode)
		        throws WFConnectivityException, WFDBException, RemoteException,
		        ClassNotFoundException, IOException
		{
			Connection conn = null;
			try {			
				conn = DBUtils.getSystemDBConnection(false);
				return DatabaseMessageBean.getDBMsgByMessageId(conn, firstid, langCode);
			} catch (SQLException e) {
				if (DBUtils.isDBConnectionFailure(e)) {
					throw new WFConnectivityException(e.getMessage());
				} else {
					throw new WFDBException(e.getMessage());
				}
			} finally {
				if ( conn != null )
					DBUtils.releaseSystemDBConnection(conn);
			}
		} //getDBMsgByMessageId
		
		//Get database messages for the specific message id range
        public DatabaseMessagesDescriptor getDBMsgByMessageId(long firstid, long lastid, int sessionid)
                throws WFConnectivityException, WFDBException, RemoteException
		{
			Connection conn = null;
			try {			
				conn = DBUtils.getSystemDBConnection(false);
				return DatabaseMessageBean.getDBMsgByMessageId(conn, firstid, lastid, sessionid);
			} catch (SQLException e) {
				if (DBUtils.isDBConnectionFailure(e)) {
					throw new WFConnectivityException(e.getMessage());
				} else {
					throw new WFDBException(e.getMessage());
				}
			} finally {
				if ( conn != null )
					DBUtils.releaseSystemDBConnection(conn);
			}
		} //getDBMsgByMessageId
		
		//Get database messages for the specific identifier 
        public DatabaseMessagesDescriptor[] getDBMsgByIdentifier(String firstid, String langCode)
                throws WFConnectivityException, WFDBException, RemoteException,
                ClassNotFoundException, IOException
		{
			Connection conn = null;
			try {			
				conn = DBUtils.getSystemDBConnection(false);
				return DatabaseMessageBean.getDBMsgByIdentifier(conn, firstid, langCode);
			} catch (SQLException e) {
				if (DBUtils.isDBConnectionFailure(e)) {
					throw new WFConnectivityException(e.getMessage());
				} else {
					throw new WFDBException(e.getMessage());
				}
			} finally {
				if ( conn != null )
					DBUtils.releaseSystemDBConnection(conn);
			}
		} //getDBMsgByIdentifier
}
