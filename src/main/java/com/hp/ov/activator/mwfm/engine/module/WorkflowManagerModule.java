package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 *	WorkflowManagerModule is the base class for all Workflow Manager Modules. It will be extended by
 * 	all modules of workflow manager to create specialized modules.
 *
 */
public abstract class WorkflowManagerModule implements Serializable{
    
    private static final long serialVersionUID = -9087261393055131159L;
    
    protected HashMap config;

	//the module context
	protected ModuleContext context;
	
	/**
	 * These values are written to Modules.MasterSlaveState. They also serve as step codes in
	 * checkForTestSleepInterval, where 0 selects the become-slave pause and 1 the become-master
	 * pause. Changing them changes both meanings.
	 */
	private int MASTER = 1;	//1->Master_State 0->Slave_State
	private int SLAVE = 0;
	// cluster node state values
	private int SUSPENDED = 1;
	/**
	 * LOCKED, SUSPENDED and INACTIVE are compared against ClusterNodeBean states; LOCKED and
	 * SUSPENDED share the value 1.
	 */
	private int LOCKED = 1;	
	private int INACTIVE = 0;
	
	private String currentModuleName = null;
	private String currentHostName = null;
	
	private boolean isOtherMasterExists = false;
	private String otherMasterHostName = null;
	private boolean isCurrentNodeAlreadyExists = false;
	protected boolean isCurrentNodeAlreadyMaster = false;
	
	private boolean isNoRowExists = false;
	
	/** Query for inserting a new node as a master or slave */
	private static final String INSERT_QRY = "insert into Modules values(?,?,";
	
	/** Query for selecting a entry from the database */
	private static final String SELECT_QRY = "select * from Modules where ModuleName=?";
	
	private static final String SELECT_ROW_LOCK_QRY = "select * from GENERIC_LOCK where LOCK_NAME='MS_LOCK' for update";
	
	private static final String UPDATE_QRY_AS_MASTER = "update Modules set MasterSlaveState=1";
	
	private static final String UPDATE_QRY_AS_SLAVE = "update Modules set MasterSlaveState=0";
	
	/** Stores the hostname of the current master for this module. If there is no master, this variable will be null. */
	public String masterNode = null;
	
	private Object becomeMasterNodeLockObject = new Object();
	
	private Object becomeSlaveLockObject = new Object();
	
	/**
	 * These extend the step codes 0 and 1 already taken by SLAVE and MASTER in
	 * checkForTestSleepInterval.
	 */
	private int DETERMINE_MASTER = 2;
	
	private int RESUME_AFTER_BECOME_MASTER = 3;
	
	protected boolean isSuspended = true;
	protected boolean isLocked = true;   

	/**
	 * The first method to be called by the Workflow Manager on your module.
	 * Configuration parameters are passed in.
	 *
	 * @param HashMap of configuration parameters.
	 * @exception WFConfigException
	 * @exception WFException
	 */
	public void init(HashMap config) throws WFConfigException, WFException {
            this.config = config;
	}

	/**
	 * The WFManager will use this to set the context for this
	 * ModuleInstance.
	 *
	 * @param ModuleContext instance
	 */
	public void setContext(ModuleContext cntxt) {
		context = cntxt;
	}
	/**
	 * This module is called when a job is removed from def.
	 * @param jobId
	 * @param WorkflowDefinition
	 */
	public void removeJob(long jobId, WorkflowDefinition def) {
	}

	/**
	 * Methods to check if a module is active.
	 *
	 * @return true if active otherwise false.
	 */
	public boolean isActive() {
		return false;
	}

	/**
	 * The shutdown method is called by the workflow manager prior to 
	 * unloading the module.
	 * <br><br>
	 * Note: once you return from this methods all threads that you started 
	 * will immediately be terminated.
	 *
	 */
	public void shutdown() {
	}

	/**
	 *  Change any given configuration parameters (descriptor property id/value pairs) that can be
	 *  changed without deactivating/reactivating the module (this is useful to avoid workflow
	 *  interruptions). This function can be called to store the parameters on a
	 *  file/database, and dynamic change core configuration parameters (e.g. the test
	 *  interval of a tester module, or the provisioning system url for an adapter-module).
     *
     *  @param hm HashMap with modified Module Descriptor properties as property id/value pairs to allow dynamic reconfiguration.
     *  @return true if the configuration changes were persisted correctly on a non-volatile storage (file/database/...), or "false" if changes were lost as soon as Workflow Engine is stopped. The module can always return false from this method if the Module descriptor has changed, to avoid restoring Module descriptors changed through the Workflow Engine user interface.
     *  @exception WFConfigException if a config problem has occurred.
     *  @exception WFConnectivityException if the methods detects an connectivity exception (RMI Failed, connection to DB lost) with another third party system. 
     *  @exception WFDBException if a DB connectivity problem has occurred. 
	 */
	public boolean reconfigure(HashMap hm) throws WFConfigException, WFConnectivityException, WFDBException {
		// By default every change is refused: it is only logged, and false reports that nothing
		// was persisted.
		context.logWarning(MessageFormat.format(MsgHandler
				.getString("1643", "Module does not support " +
				"reconfiguration. Params \"{0}\""),
				new Object[] { hm }));
		return false;
	}

	/**
	 * An helper method for supporting readonly parameters, by comparing the new value and the old value.
	 * 
	 * @param hm HashMap new config
	 * @param param String name of the param to check
	 * @param oldValue String the current value of the parameter
	 */
	protected boolean checkReadOnlyParameter(HashMap hm, String param, String oldValue) {
		// A key missing from hm counts as unchanged. Null and empty compare equal, so an old null
		// and a new "" pass. Any other difference is logged and reported as false, without
		// throwing.
		boolean retVal = true;
		if (hm.containsKey(param)) {
			String newValue = (String) hm.get(param);
			if (!(newValue == null ? "" : newValue).equals((oldValue == null ? "" : oldValue))) {
				context.logWarning(MessageFormat.format(MsgHandler.getString("1510",
				"Value not changed. Parameter {0} is readonly. Current value: {1}; new value: {2}."),
				param, oldValue, newValue));
				retVal = false;
			}
		}
		return retVal;
	}

	public void nodeDown(ClusterNodeBean node) {
		
	}

	public void nodeUp(ClusterNodeBean node) {
		
	}
	
	/* methods to handle node suspend/resume */
	public void suspend() {
            
	}
	public void resume() {

	}
	
	/**
	 * Methods to handle a module being discarded off a node.
	 */
	public void discard() {
		
	}
	
	/**
	 * Methods to handle ie. clusterView
	 * Refreshes the cache of the certain class.
	 *
	 * @param className of certain class
	 * @param boolean saving
	 */
	public void refresh(String className, boolean saving) {
            
	}
	
	
	public void locked() {
            
	}
	
	public void unlocked() {
            
	}
	
	/* methods to handle node lock/unlock */
	public void nodeLocked(ClusterNodeBean node) {
		
	}
	public void nodeUnlocked(ClusterNodeBean node) {
		
	}
	/**
	 * A cluster node has been suspended
	 */
	public void nodeSuspended(ClusterNodeBean node) {
		
	}
	/**
	 * A cluster node has been resumed
	 */
	public void nodeResumed(ClusterNodeBean node) {
		
	}
	
	//****************MasterSlaveState business methods***********************
	
	/**
	 * Creates an entry in the <i>Modules</i> table of the database as slave
	 * if the current node has no entry yet.
	 */
	public void createMasterSlaveState() throws WFMasterSlaveException,WFConnectivityException{
		
		currentModuleName = context.getModuleName();
		currentHostName = WorkflowManagerUtils.getHostName();
		// The insert template is left open so the state can be appended. With SLAVE it becomes
		// "insert into Modules values(?,?,0)", with the host bound first and the module second, so
		// it follows the column order of Modules.
		String insertQuery = INSERT_QRY + SLAVE + ")";
		Connection conn = null;
		
		if(currentHostName==null || currentModuleName==null){
			context.logError(MessageFormat.format(MsgHandler.getString
							 ("1644", "Creation of entry in database is failed since module name and host name are null."),
							  new Object[]{}));
			throw new WFMasterSlaveException("Creation of entry in database is failed since module name and host name are null");
		}
		
		// A row is inserted as SLAVE only when this host has none, so a repeated call leaves an
		// existing row and its state alone.
		try{
			conn = DBUtils.getSystemDBConnection(false);
			getMasterSlaveState(conn);
			if(!isCurrentNodeAlreadyExists){
				this.updateMasterSlaveState(conn,insertQuery,new String[]{currentHostName, currentModuleName});
			}else{
				context.logDebug2("Current Node Already exists in the database");
			}
		}catch(SQLException e){
			throw new WFMasterSlaveException(e);
		}finally {
			//release the connection			
 			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
 			}			
		}
	}

	/**
	 * Deletes entry in the <i>Modules</i> table of the database.
	 */
	public void deleteMasterSlaveEntry() throws WFMasterSlaveException, WFConnectivityException{
		
		currentModuleName = context.getModuleName();
		currentHostName = WorkflowManagerUtils.getHostName();
		PreparedStatement st = null;
		Connection conn = null;
		
		String deleteQuery = "delete from Modules where HOSTNAME=?"+" and "+
							 "MODULENAME=?";
		
		// Unlike createMasterSlaveState, missing names here end the call quietly instead of
		// throwing.
		if(currentHostName==null || currentModuleName==null){
			return;
		}
		
		try {
			conn = DBUtils.getSystemDBConnection(false);
			st=prepareStatement(conn, deleteQuery, new String[]{currentHostName, currentModuleName});
			st.executeUpdate();
			conn.commit();
		}catch ( SQLException sqle ){
			throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString
					("1645", "Unable to delete Master Slave entry for {0} running on {1}."),
							new Object[]{currentModuleName,currentHostName}));
		}finally {
			try {
				if(st != null){
					st.close();
				}
				//release the connection
				if (conn!=null) {
					DBUtils.releaseSystemDBConnection(conn);
	 			}
			} catch ( SQLException sqle ){
				//ignore       
			}
		}
	}
	
	/*
	 * Commits when current Node is Already Master, requestedMaster = null if currentNode.becomeMaster
	 * is called without any node specified.
	 */
	private boolean checkIfCurrentNodeAlreadyMaster(Connection con,String requestedMaster)throws SQLException{
		if(requestedMaster != null){
			context.logDebug2("Current Node is Already Master. There is no take over");
		}else{
			context.logDebug2("Current Node Already Exists and is running as master");
		}
		// The commit is needed even though nothing was written: it ends the transaction and frees
		// the row lock taken in becomeMaster.
		con.commit();
		masterNode = currentHostName;
		return true;
	}
	
	/*
	 * Keeps the current node as slave when another node is master
	 */
	private boolean updateStateIfOtherMasterNodeExists(Connection con, String requestedMaster)throws SQLException{
	    if(requestedMaster != null ){
	        context.logDebug2("Other Node is Already a Master. So, There is no take over");
	    }else{
		    context.logInfo(MessageFormat.format(MsgHandler.getString("1646" ,
		    "No update since already master entry exists in database. {0} will be in Slave State."),currentModuleName));
	    }
	    con.commit();
	    masterNode = otherMasterHostName;
	    return false;
	}
	
	/*
	 * Updates MasterSlave state as master when there is no other master node
	 */
	private boolean updateStateAsMasterAsOtherMasterDoesNotExist(Connection con, String requestedMaster, Statement st)throws SQLException, WFMasterSlaveException{
		checkIfCurrentNodeIsLockedOrSuspended(con);
		String sql = "update Modules set MasterSlaveState="+MASTER+" where ModuleName=? and HostName=?";
		executeUpdate(con, sql, new String[]{currentModuleName, currentHostName});
		con.commit();
		if(requestedMaster != null){
		    context.logDebug2("Current Node Take over as Master");
		}else{
		    context.logDebug2("Other Master does not exists. Update itself as master. SQL query="+sql);
		}
		masterNode = currentHostName;
		return true;
	}
	
	/**
	 * Only the master insert is gated on the lock and suspend check, so a locked or suspended node
	 * can still be recorded as slave.
	 */
	private boolean insertStateAsMasterOrSlaveForCurrentNode (Connection con, Statement st, boolean setMaster)throws SQLException, WFMasterSlaveException{
	    if(setMaster){
	        checkIfCurrentNodeIsLockedOrSuspended(con);
	    }
	    
	    String insertQuery = null;
	    if(setMaster){
	        insertQuery = INSERT_QRY + MASTER + ")";
	    }else{
	        insertQuery = INSERT_QRY + SLAVE + ")";
	    }
 		executeUpdate(con, insertQuery, new String[]{currentHostName, currentModuleName});
	    con.commit();
	    if(setMaster){
	        masterNode = currentHostName;
	    }else{
	        masterNode = otherMasterHostName;
	    }
	    if(setMaster){
	        return true;
	    }else{
	        return false;
	    }
	}
	
	/*
	 * Updates MasterSlave state when current Node as takes over master from a node
	 */
	private boolean updateCurrentNodeAsMasterAndSpecifiedNodeAsSlave (Connection con, Statement st, String node ) throws SQLException, WFMasterSlaveException{
		// The old master is demoted before this node is promoted, and both updates are committed
		// together, so a commit never records both as master.
		checkIfCurrentNodeIsLockedOrSuspended(con);
		String sql = "update Modules set MasterSlaveState="+SLAVE+" where ModuleName=? and HostName=?";
		executeUpdate(con, sql, new String[]{currentModuleName, node});
		sql = "update Modules set MasterSlaveState="+MASTER+" where ModuleName=? and HostName=?";
		executeUpdate(con, sql, new String[]{currentModuleName, currentHostName});
		con.commit();
		context.logDebug2("Current Node Take over as Master");
		masterNode = currentHostName;
		return true;
	}
	
	
	/**
	 * Prompts this node to become the master if there is no master have already elected.
	 * requestedMaster is null by default; if specified and it is the current master, the current node takes over from it.
	 * 
	 * @return true if the new master state was set; false otherwise.
	 */
	public boolean becomeMaster(String requestedMaster) throws WFConnectivityException,WFMasterSlaveException{
		
		Statement st = null;
		Connection conn = null;
		ResultSet rs = null;
		currentModuleName = context.getModuleName();
		currentHostName = WorkflowManagerUtils.getHostName();
		
		try{
			conn = DBUtils.getSystemDBConnection(false);
			st=conn.createStatement();
			/* obtain a lock on a row so that other threads wait */
			
			rs = st.executeQuery(SELECT_ROW_LOCK_QRY);
			// The state is read only after the MS_LOCK row of GENERIC_LOCK has been locked FOR
			// UPDATE. Calls that take that lock therefore run one at a time across nodes and
			// modules, and the decision below is made on rows no such caller can change meanwhile.
			// Every branch ends in a commit or rollback, and that is what frees the lock.
			this.getMasterSlaveState(conn);
			
			if (rs == null) {
				throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.
	                     getString("1648", "Row Locking is failed for {0}."),
							new Object [] {currentModuleName}));
			}
			// A named requestedMaster allows a takeover only from that node, matched
			// case-insensitively against the recorded master.
			if(requestedMaster != null){
				try{
					/* if current node is already master, nothing to take over */
					if(isCurrentNodeAlreadyMaster){
					    return this.checkIfCurrentNodeAlreadyMaster(conn, requestedMaster);
					}
					
					/* if other node is master */
					if(isOtherMasterExists && otherMasterHostName!=null){
					    // Naming a node that is not the current master means no takeover: this
					    // node stays slave and false is returned.
					    if(!requestedMaster.equalsIgnoreCase(otherMasterHostName)){
							return this.updateStateIfOtherMasterNodeExists(conn,requestedMaster);
					    }
					    
					    // the specified node is the current master, current node takes over from it
						return this.updateCurrentNodeAsMasterAndSpecifiedNodeAsSlave(conn,st,requestedMaster);
					}
					
				    /* other node is not master, current node becomes master */
					return this.updateStateAsMasterAsOtherMasterDoesNotExist(conn, requestedMaster, st);
				}catch(SQLException sqle){
					// Connectivity failures are rethrown without a rollback. Other SQL errors are
					// rolled back, which also frees the row lock.
					if(DBUtils.isDBConnectionFailure(sqle)){
					    throw new WFConnectivityException(sqle);
					}
					conn.rollback();
					throw new WFMasterSlaveException(sqle);
				}
			}
			
			try{
				/* if currentNode is already a master */
				if(isCurrentNodeAlreadyMaster){
				    return this.checkIfCurrentNodeAlreadyMaster(conn, requestedMaster);
				}
				
				/* if there is no entry for this module. Make entry as master */
				if(!isNoRowExists){
				    // With no rows for this module, the first node to get here becomes master.
				    return insertStateAsMasterOrSlaveForCurrentNode(conn,st,true);
				}
				
				/* check if other master node is up and running */
				boolean isOtherNodeUpAndRunning = false;
				// Liveness is checked only when another master is recorded. Otherwise the flag
				// stays false, which is harmless because every use below is guarded by
				// isOtherMasterExists.
				if(isOtherMasterExists){
				    isOtherNodeUpAndRunning = isNodeUpAndRunning(otherMasterHostName);
				}
				
				/* if no entry exitst for current node */
				if(!isCurrentNodeAlreadyExists){
				    /* other master exists */
					if(isOtherMasterExists){
					    /* other master is down. make entry as master */
					    if(!isOtherNodeUpAndRunning){
					        // This node has no row yet, so the unreachable master is demoted and
					        // this node is inserted as master in one transaction.
					        checkIfCurrentNodeIsLockedOrSuspended(conn);
					        executeUpdate(conn, "update Modules set MasterSlaveState="+SLAVE+" where ModuleName=? and HostName=?",
					                new String[]{currentModuleName, otherMasterHostName});
					        executeUpdate(conn, INSERT_QRY + MASTER + ")",
					                new String[]{currentHostName, currentModuleName});
					        conn.commit();
					        masterNode = currentHostName;
					        return true;
					    }
					    /* other master is running. make entry as a slave */
						return insertStateAsMasterOrSlaveForCurrentNode(conn,st,false);
					}
					
					/* other master does not exist */
					return insertStateAsMasterOrSlaveForCurrentNode(conn,st,true);
				}
				
				/* entry of current node exists */
				/* other node is not master */
				if(!isOtherMasterExists){
				    return this.updateStateAsMasterAsOtherMasterDoesNotExist(conn, requestedMaster, st);
				}
				/* other node is a master but is not up and running */
				if(!isOtherNodeUpAndRunning){
				    // The recorded master is offline, suspended or locked, so this node takes the
				    // role from it.
				    return updateCurrentNodeAsMasterAndSpecifiedNodeAsSlave (conn, st, otherMasterHostName);
				}
				/* entry of current node exists and other node is a master and is up and running */
				return this.updateStateIfOtherMasterNodeExists(conn,requestedMaster);
			}catch(SQLException sqle){
				if(DBUtils.isDBConnectionFailure(sqle)){
				    throw new WFConnectivityException(sqle);
				}
				conn.rollback();
				throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString
	                      ("1647", "{0}."), new Object[] { sqle.getMessage()}));
			}
			
		}catch(WFConnectivityException wfe){
			throw wfe;
		}catch(SQLException sqle){
			context.logWarning(MessageFormat.format(MsgHandler.getString
                      ("1649", "becomeMaster failed for {0}. Exception: {1}. "),
                       new Object[] { currentModuleName, sqle.getMessage()}));
			throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString
                     ("1649", "becomeMaster failed for {0}. Exception: {1}. "),
                      new Object[] { currentModuleName, sqle.getMessage()}));
		}finally {
			// An exception thrown while closing here replaces whatever the try produced, including
			// a successful return value.
			try {
				if(rs!=null){
					rs.close();	
				}
				if(st != null){
					st.close();
				}
				if (conn!=null){
					DBUtils.releaseSystemDBConnection(conn);
	 			}
			} catch ( SQLException sqle ) {
				if (DBUtils.isDBConnectionFailure(sqle)) {
				    throw new WFConnectivityException(sqle);
				} else {
				    throw new WFMasterSlaveException(sqle);
				}
			}
		} // end of finally
	}
	
	private void checkIfCurrentNodeIsLockedOrSuspended(Connection con) throws WFMasterSlaveException,SQLException{
        String errorMsg = null;
        ClusterNodeBean node = ClusterNodeBean.getSpecificClusterNode(con,currentHostName,false);
        if(node != null){
            // These locals shadow the protected fields isLocked and isSuspended; the fields are
            // not read or changed here.
            int isLocked = node.getLockState();
            int isSuspended = node.getSuspendState();
            // When the node is both locked and suspended, the suspended message is the one
            // reported. A host with no cluster bean is not refused.
            if( isLocked == LOCKED || isSuspended == SUSPENDED){
                if(isLocked == LOCKED ) errorMsg = MessageFormat.format(MsgHandler.getString
                        ("2589", "The cluster node {0} is locked. becomeMaster failed for {1}."), 
                                new Object[] { node.getHostName(), this.currentModuleName}); 
				if(isSuspended == SUSPENDED) errorMsg = MessageFormat.format(MsgHandler.getString
				        ("2590", "The cluster node {0} is suspended. becomeMaster failed for {1}."),
				                new Object[] { node.getHostName(), this.currentModuleName});
				// Committing before the throw frees the row lock on this refusal path as well.
				try{
				    con.commit();
				}catch(SQLException sqle){
					throw sqle;
				}
				throw new WFMasterSlaveException(errorMsg);
            }
        }
    }
	
	/**
	 * Returns the first HostName marked master for this module, or null. It closes its own
	 * statement and result set but leaves the connection, and any open transaction on it, to the
	 * caller.
	 */
	public String whoIsMaster(Connection con)throws SQLException{
		String masterHost = null;
		String moduleName = context.getModuleName();
		String sql = "select HostName from Modules where ModuleName=? and MasterSlaveState="+MASTER;	   
		PreparedStatement st = null;
		ResultSet rs = null;
		try{
			st = prepareStatement(con, sql, new String[]{moduleName});
			rs = st.executeQuery();
			if(rs!= null && rs.next()){
	    		masterHost = rs.getString("HostName");
			}
		}finally{
			if(rs != null)rs.close();
			if(st != null)st.close();
		}
		return masterHost;
	}
	
	private void updateMasterSlaveState(Connection con,String query)throws SQLException{
		updateMasterSlaveState(con, query, new String[0]);
	}
	
	/**
	 * Each call commits on its own and rolls back on failure, so any other pending work on the
	 * connection is committed or lost with it.
	 */
	private void updateMasterSlaveState(Connection con,String query,String[] params)throws SQLException{
		try{
			executeUpdate(con, query, params);
			con.commit();
		}catch ( SQLException sqle ){
			con.rollback();
			throw sqle;
		}
	}
	
	/**
	 * Binds every parameter as a string, in order from index 1; an empty array binds nothing. If
	 * binding fails, the statement is closed before the error is rethrown.
	 */
	private static PreparedStatement prepareStatement(Connection con, String sql, String[] params) throws SQLException{
		PreparedStatement ps = con.prepareStatement(sql);
		try{
			for(int i = 0; i < params.length; i++){
				ps.setString(i + 1, params[i]);
			}
		}catch ( SQLException sqle ){
			ps.close();
			throw sqle;
		}
		return ps;
	}
	
	/**
	 * The statement is always closed; the updated row count is returned.
	 */
	private static int executeUpdate(Connection con, String sql, String[] params) throws SQLException{
		PreparedStatement ps = prepareStatement(con, sql, params);
		try{
			return ps.executeUpdate();
		}finally {
			ps.close();
		}
	}
	
	
	/**
	 * Updates the entry in the <i>Modules</i> table of the database. If no rows update the whole update operation fails
	 */
	private void updateState(Connection con,String query)throws SQLException, WFMasterSlaveException{
		updateState(con, query, new String[0]);
	}
	
	/**
	 * Unlike updateMasterSlaveState, this neither commits nor rolls back, so several updates can
	 * share one transaction. A count of zero is an error because the host or module has no row.
	 */
	private void updateState(Connection con,String query,String[] params)throws SQLException, WFMasterSlaveException{
		int updatedRows = executeUpdate(con, query, params); // countRows might be zero
		if (updatedRows == 0) {
			throw new WFMasterSlaveException(MsgHandler.getString("2591", 
			    "Updation of master slave states in Modules table failed as row is not found"));
		}
	}
	
	
	/* Reads the entries of this module from the Modules table and records whether the current node
	 * has an entry, whether it is master, and whether another node is master.
	 */
	private void getMasterSlaveState(Connection con)throws WFMasterSlaveException,WFConnectivityException{
		
		ResultSet rs = null;
		PreparedStatement st = null;
		String query = null;
		int masterState = -1;
		// All flags are reset because the fields are reused between calls, and stale values would
		// steer becomeMaster. masterNode is not reset and keeps its old value when no master row
		// is read.
		isOtherMasterExists = false;
		otherMasterHostName = null;
		isCurrentNodeAlreadyExists = false;
		isCurrentNodeAlreadyMaster = false;
		isNoRowExists = false;
			
		try{
			query = SELECT_QRY ;
			st=prepareStatement(con, query, new String[]{currentModuleName});
			rs = st.executeQuery();
			if(rs != null){
				while(rs.next()){
					// isNoRowExists turns true on the first row read. After the scan it is false
					// only when this module has no rows at all, which is the meaning becomeMaster
					// tests.
					if(!isNoRowExists){
					    isNoRowExists = !(isNoRowExists);
					}
					String host = rs.getString("HostName");
					masterState = rs.getInt("MasterSlaveState");
					// Hosts compare case-insensitively. Once the current node's row is seen,
					// scanning stops if a master was already found on an earlier row, or if this
					// row is the master. Later rows are then never read. With several other master
					// rows, the last one read before stopping is kept.
					if(this.currentHostName.equalsIgnoreCase(host)){
					    isCurrentNodeAlreadyExists = true;
					    
					    // other master already found
						if(isOtherMasterExists){
							break;
						}
						
						// other master does not exist and current node is a master
						if(masterState == MASTER){
							isCurrentNodeAlreadyMaster = true;
							masterNode = host;
							break;
						}
					}
					// For the current node's row this is reached only when that row is not master,
					// so otherMasterHostName always names another host.
					if(masterState == MASTER){
						isOtherMasterExists = true;
						otherMasterHostName = host;
						masterNode = host;
					}
				}
			}else{
				throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.
	                     getString("1650", "ResultSet for Select Query = {0} is null..."),
							new Object [] {query}));
			}
		}catch (SQLException sqle){
			if(DBUtils.isDBConnectionFailure(sqle)) {
			    throw new WFConnectivityException(sqle);
			} else {
			    throw new WFMasterSlaveException(sqle);
			}
		}finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(st != null){
					st.close();
				}
			}catch(SQLException sqle){
				if(DBUtils.isDBConnectionFailure(sqle)) {
				    throw new WFConnectivityException(sqle);
				} else {
				    throw new WFMasterSlaveException(sqle);
				}
			}
		}
	}
	
	/**
	 * This method queries the distribution module to find whether the node is currently online
	 * and both suspend/lock state of the node are false.
	 * 
	 * @param hostName String hostName of the node for which online, unsuspended and unlocked state needed to be checked
	 * @return boolean true if the node is online and unsuspended and unlocked; false otherwise
	 * @throws WFMasterSlaveException
	 */
	private boolean isNodeUpAndRunning(String hostName)throws WFMasterSlaveException, WFConnectivityException {
		
		boolean rtn;
		
		// always refresh module cache first
		KeepAliveModule keepAlive = (KeepAliveModule)WFManager.getModuleManager().getModule("keep_alive");
		// The keep_alive cluster node cache is refreshed before the distribution module is
		// consulted. A WFDBException from the refresh becomes WFMasterSlaveException, so
		// becomeMaster fails instead of judging from old state.
		try{
			keepAlive.refreshClusterNodesCache();
		}catch(WFDBException wfe){
			throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString
	                ("2592", "Got WFDBException while refreshing cluster nodes cache when {0} trying to become master"),
                    new Object[] {currentModuleName}));   
		}

		
		DistributedWFManagerModule dwfmm = (DistributedWFManagerModule) context
				.getModule("distribution_module");
		// Without the distribution module, or without a bean for the host, the state cannot be
		// judged and becomeMaster fails rather than taking over.
		if (dwfmm != null) {
			ClusterNodeBean node = dwfmm.getClusterNodeBean(hostName);
			// A node counts as running only if it is online and neither suspended nor locked.
			if (node != null) {
				if (node.getOnlineState()== INACTIVE || 
						node.getSuspendState() == SUSPENDED ||
						node.getLockState() == LOCKED)
					rtn = false;
				else
					rtn = true;
			} else {
				context.logWarning(MessageFormat.format(MsgHandler.getString
					("1651", "Not able to get Suspend/Lock status of {0}"),
						new Object[] {currentModuleName}));
				throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString
	                ("1651", "Not able to get Suspend/Lock status of {0}"),
                   new Object[] {currentModuleName}));
			}
		} else {
			context.logWarning(MessageFormat.format(MsgHandler.getString
                 ("1652", "Not able to find running status of {0}"),
                    new Object[] {currentModuleName}));
			throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString
	            ("1653", "Not able to find the running status status of {0}"),
                   new Object[] {currentModuleName}));
		}
		return rtn;
	}

	public EventDescriptor receiveEvent(EventDescriptor ev) {
		return null;
	}
	
	/**
	 * Get name of the current master node.
	 *
	 * @return hostname of the node
	 */
	public String getMaster() 
	throws WFDBException, WFConnectivityException {
		
		String node = null;
		Connection con = null;
				
		try{
			// SQL errors are split by cause into connectivity and DB exceptions; the connection is
			// released on every path.
			con = DBUtils.getSystemDBConnection(false);
			node = whoIsMaster(con);
		}catch(SQLException sqle){
			
			if(DBUtils.isDBConnectionFailure(sqle)){
				throw new WFConnectivityException(sqle.getMessage());
			}else{
				throw new WFDBException(sqle.getMessage());
			}
	        
		} catch (WFConnectivityException sqle) {
			throw sqle;
		}
		finally{
			if(con != null){
				DBUtils.releaseSystemDBConnection(con);
			}
		}
		
		return node;
	}

	public void takeover(String host) {
	}
	
	public void notifyDecreaseInJobCount(){
		
	}
	
	/**
	 * On success the MS_LOCK row stays locked on con until the caller commits or rolls back, and
	 * con still belongs to the caller. On any failure this method releases con itself, so the
	 * caller must not release it again.
	 */
	private void obtainRowLock(Connection con) throws WFMasterSlaveException, WFConnectivityException {
		Statement st = null;
		ResultSet rs = null;
		boolean lockFailed = false;
		try{
		    st=con.createStatement();
		    rs = st.executeQuery(SELECT_ROW_LOCK_QRY);
		    if (rs == null) {
		    	lockFailed = true;
		    	throw new WFMasterSlaveException(
		    		MessageFormat.format(MsgHandler
		    			.getString("2593", "Updation of master slave states in Modules table failed, Row Locking error for {0}."),
		    			new Object[] { currentModuleName }));
		    }
		}catch ( SQLException sqle ){
			lockFailed = true;

			// Check if the exception occured due to a db connectivity error or not
			if (DBUtils.isDBConnectionFailure(sqle)) {
			    throw new WFConnectivityException(
			    	MessageFormat.format(MsgHandler
				        .getString("2594", "Updation of master slave states in Modules table failed. Error while obtaining a row lock due to db connectivity error: Exception {0}"),
                        new Object[] { sqle }));
			}
			else {
			    throw new WFMasterSlaveException(
				    	MessageFormat.format(MsgHandler
					        .getString("2595", "Updation of master slave states in Modules table failed. Error while obtaining a row lock due to db error: Exception {0}"),
                            new Object[] { sqle }));
			}
		}
		finally {
		    try {
		        if(rs != null){
		        	rs.close();
		        }
		        if(st != null){
		        	st.close();
		        }
		    }
		    catch (SQLException sqle) {
		        lockFailed = true;
				
				// Check if the exception occured due to a db connectivity error or not
				if (DBUtils.isDBConnectionFailure(sqle)) {
				    throw new WFConnectivityException(
				    	MessageFormat.format(MsgHandler
					        .getString("2596", "Updation of master slave states in Modules table failed while obtaining a row lock due to db connectivity error: Exception {0}"),
                            new Object[] { sqle }));
				}
				else {
				    throw new WFMasterSlaveException(
				    	MessageFormat.format(MsgHandler
					        .getString("2597", "Updation of master slave states in Modules table failed while obtaining a row lock due to db error: Exception {0}"),
                            new Object[] { sqle }));
				}
		    }
		    // Release db connection to the pool when the lock could not be obtained
			if (lockFailed && con != null) {
				DBUtils.releaseSystemDBConnection(con);
			}
		} // end of finally
	}
	
	
	/**
	 * Demotes this node and promotes masterHostName for this module. Calls on one instance are
	 * serialized by becomeSlaveLockObject, and the GENERIC_LOCK row serializes them across nodes.
	 * This node is suspended while both rows change.
	 */
	public void becomeSlave(String masterHostName) throws WFMasterSlaveException, WFConnectivityException{

		synchronized (becomeSlaveLockObject) {
			Connection conn = null;
			currentModuleName = context.getModuleName();
			currentHostName = WorkflowManagerUtils.getHostName();
			KeepAliveModule keepAlive = (KeepAliveModule)context.getModule("keep_alive");
			String demoteSql=null;
			String promoteSql=null;

			demoteSql = UPDATE_QRY_AS_SLAVE +" WHERE HOSTNAME=? AND MODULENAME=?";
			promoteSql = UPDATE_QRY_AS_MASTER +" WHERE HOSTNAME=? AND MODULENAME=?";
			
			if(currentHostName==null || currentModuleName==null || masterHostName ==null){
				context.logError(MsgHandler.getString("2602",
	                    "Updation of entry in database is failed since module name and host name are null."));
				throw new WFMasterSlaveException(MsgHandler.getString("2603", 
	                    "Updation of entry in database is failed since module name and host name are null"));
			}
			
			//--- PART 1-----Try to obtain db lock
			conn = DBUtils.getSystemDBConnection(false);
			// obtainRowLock sits outside the try below because on failure it releases the
			// connection itself; the finally below would release it a second time.
			obtainRowLock(conn);
			
			//---PART 2 ----Demote current node to be a slave and promote the new one to be a master ----
			// suspend ourselves; the row lock on GENERIC_LOCK is already held
			keepAlive.performSuspend();
			// Demote and promote share one transaction. updateState throws when either update
			// matches no row, and the rollback then undoes both.
			try{
				// The test pauses sit between steps, so a test can hold the node suspended with
				// the row lock taken at each stage.
				checkForTestSleepInterval(SLAVE);
				this.updateState(conn,demoteSql,new String[]{currentHostName, currentModuleName});
				checkForTestSleepInterval(MASTER);
				this.updateState(conn,promoteSql,new String[]{masterHostName, currentModuleName});
				conn.commit();		
			}catch ( SQLException sqle ){

				// Check if the exception occured due to a db connectivity error or not
				if (DBUtils.isDBConnectionFailure(sqle)) {
				    throw new WFConnectivityException(
				    	MessageFormat.format(MsgHandler
					        .getString("2598", "Updation of master slave states in Modules table failed due to db connectivity error: Exception {0}"),
	                        new Object[] { sqle }));
				}
			    try {
			        conn.rollback();
			    } catch (SQLException connSqle) {
					if (DBUtils.isDBConnectionFailure(connSqle)) {
					    throw new WFConnectivityException(
					    	MessageFormat.format(MsgHandler
						        .getString("2599", "Db connectivity error when rolling back update of master slave states in Modules table : Exception {0}"),
	                            new Object[] { connSqle }));
					}
					else {
					    // Resume the module manager on the current node if it is suspended
					    keepAlive.performResume(false);
					    
						throw new WFMasterSlaveException(
					    	MessageFormat.format(MsgHandler
						        .getString("2600", "Db error when rolling back update of master slave states in Modules table : Exception {0}"),
	                            new Object[] { connSqle }));
					}
			    }

			    // Resume the module manager on the current node if it is suspended
			    keepAlive.performResume(false);
			    
			    throw new WFMasterSlaveException(
				    	MessageFormat.format(MsgHandler
					        .getString("2601", "Updation of master slave states in Modules table falied due to db error: Exception {0}"),
	                        new Object[] { sqle }));
				
			}catch(WFMasterSlaveException sqle){
				try{
					conn.rollback();
				} catch (SQLException connSqle) {
				    if (DBUtils.isDBConnectionFailure(connSqle)) {
					    throw new WFConnectivityException(
					    	MessageFormat.format(MsgHandler
						        .getString("2599", "Db connectivity error when rolling back update of master slave states in Modules table : Exception {0}"),
	                                new Object[] { connSqle }));
					}
					else {
					    // Resume the module manager on the current node if it is suspended
					    keepAlive.performResume(false);
					    
						throw new WFMasterSlaveException(
					    	MessageFormat.format(MsgHandler
						        .getString("2600", "Db error when rolling back update of master slave states in Modules table : Exception {0}"),
	                                new Object[] { connSqle }));
					}
				}

			    // Resume the module manager on the current node if it is suspended
			    keepAlive.performResume(false);
				
				throw sqle;
			}finally{
				if (conn != null) { // release db connection
					DBUtils.releaseSystemDBConnection(conn);
	 			}			
			}

			//--- PART 3 ----Resume database operation on current node -------
	        keepAlive.performResume(false);
		}
	}
	

	/**
	 * This method is used in test cases to have the administrative interface hang during the
	 * various steps of moving master node.
	 * 
	 * @param step int The step (specified as a constant of this class for which  a check is needed to perform the hold.
	 */
	private void checkForTestSleepInterval(int step) {
		
		// Step codes 0 and 1 equal SLAVE and MASTER, 2 is DETERMINE_MASTER and 3 is
		// RESUME_AFTER_BECOME_MASTER. Any other value pauses nothing. An interval of zero or less
		// means no log and no pause.
		long sleepInterval = 0L;
		String actionMsg = null;
		
		switch(step) {
			case 0: 			sleepInterval = WFManager.getModuleManager().getWfmConfig().getMoveMasterNodeBecomeSlaveSleepInterval();
								if (sleepInterval > 0L)
									actionMsg = MessageFormat.format(MsgHandler.getString("2604","Attempting to make cluster node {0} as slave for module {1}"), new Object[]{currentHostName, currentModuleName});
								break;
			case 1: 			sleepInterval = WFManager.getModuleManager().getWfmConfig().getMoveMasterNodeBecomeMasterSleepInterval();
								if (sleepInterval > 0L)
									actionMsg = MessageFormat.format(MsgHandler.getString("2605","Attempting to make selected cluster node as master for module {0}"), new Object[]{currentModuleName});
								break;
			case 2:			sleepInterval = WFManager.getModuleManager().getWfmConfig().getMoveMasterNodeDetermineMasterSleepInterval();
								if (sleepInterval > 0L)
									actionMsg = MessageFormat.format(MsgHandler.getString("2606","Attempting to determine the current master node for module {0} to instruct it to become slave, since another node is selected as master."), new Object[]{currentModuleName});
								break;
			case 3:			sleepInterval = WFManager.getModuleManager().getWfmConfig().getMoveMasterNodeOfflineAfterStateChangesSleepInterval();
								if (sleepInterval > 0L)
									actionMsg = MessageFormat.format(MsgHandler.getString("2607","Attempting to the resume the cluster node {0} after making it the master for module {1}"), new Object[]{WorkflowManagerUtils.getHostName(), currentModuleName});
								break;
		}
		
		if (sleepInterval > 0) {
			context.logInfo(actionMsg);
			// Waiting on a fresh local object that nothing else can notify gives a plain timed
			// pause of sleepInterval milliseconds. An interrupt ends it early and is swallowed.
			Object lockObject = new Object(); 
			try {
				synchronized (lockObject) {
					lockObject.wait(sleepInterval);
				}
			} catch (InterruptedException intX) {}
		}
	}
	
	/**
	 * Moves mastership of this module to nodeName. It reads the current master, passes nodeName,
	 * that master and the module name to becomeSlave on the remote interface, then suspends and
	 * resumes this node. Calls on one instance are serialized by becomeMasterNodeLockObject. The
	 * result is true only when every step finishes; failures surface as exceptions.
	 */
	public boolean becomeMasterNode (String nodeName) throws WFConnectivityException, WFMasterSlaveException, RemoteException, WFNotAuthorizedException{

		Connection conn = null;
		synchronized (becomeMasterNodeLockObject) {
			boolean rtnSuccess = false;
			int retry_count = 0;
			currentModuleName = context.getModuleName();	
		    
				
				try{
					conn = DBUtils.getSystemDBConnection(false);
					
					//so we determine the current master node and instruct it to become slave
				checkForTestSleepInterval(DETERMINE_MASTER);
					// The master is read without the GENERIC_LOCK row lock, and is null when no
					// row is marked master.
					String currentMaster = whoIsMaster(conn);
					this.context.getRemoteInterface().becomeSlave(nodeName, currentMaster, currentModuleName);
					
					//so we are able to make the new node the master and make the current node the slave, time to perform
					//resume operation on the local node.
					KeepAliveModule keepAlive = (KeepAliveModule)context.getModule("keep_alive");
					
					//momentarily suspend the module manager on this node
					keepAlive.performSuspend();
					
					//now hang a bit
					checkForTestSleepInterval(RESUME_AFTER_BECOME_MASTER);
					
					//and then resume from suspension
					keepAlive.performResume(false);

					rtnSuccess = true;
					
				}catch ( SQLException sqle ){
					
					if(DBUtils.isDBConnectionFailure(sqle)) {
					    throw new WFConnectivityException(MessageFormat.format(MsgHandler.getString
					    		("2608", "Unable to determine the master node for module {0} due to db connectivity error. Exception: {1}"), new Object[]{this.currentModuleName,sqle}));
					}else{
					    throw new WFMasterSlaveException(MessageFormat.format(MsgHandler.getString
					    		("2609", "Unable to determine the master node for module {0} due to db error. Exception: {1}"), new Object[]{this.currentModuleName,sqle}));
					}
				}finally{
					//release the connection		
		 			if (conn != null) {
						DBUtils.releaseSystemDBConnection(conn);
		 			}
				}
				
		    return rtnSuccess;	
		}
	}
}
