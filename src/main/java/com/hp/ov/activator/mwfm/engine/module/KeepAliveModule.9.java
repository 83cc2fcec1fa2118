package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Cluster keep-alive module that takes over the virtual IPs of failed nodes. It runs
 * platform-specific scripts and records which node currently hosts each virtual IP, and at which
 * interface, in the virtual IP setup table.
 */
public class KeepAliveModule extends WorkflowManagerModule implements Runnable {
	// When false, the virtual IP of this node itself is also considered when taking over the virtual IPs of failed nodes
	private static boolean autoVirtualIPTakeover = true;

	// Whether this node takes over the virtual IPs of failed nodes
	private boolean configureVirtualIP = false;

	// Timeout in milliseconds for pinging a virtual IP
	private long virtualIPPingTimeout = 0;
	/**
	 * Passed to the watchdog script as its only argument.
	 */
	private long watchDogPollinterval = 0;
	
	// Host name of the cluster node this module runs on
	private static String hostName = null;
	
	private String virtualIP = null;
	
	// Lock held while the interface is determined and the virtual IP is set up on it
	private Object determineInterfaceObject = new Object();
	
	/**
	 * Node beans keyed by node name, read under allNodesLockObject.
	 */
	private LinkedHashMap<String, ClusterNodeBean> allNodes = null;
	
	// Object which is used for locking access to the allNodes hashmap in the method determineNodeConfigured()
	private Object allNodesLockObject = new Object();
	
	// Returns the host name of the cluster node whose configured virtual IP is the given address
    private String determineNodeConfigured(String clientauthConnectedTo)
	{
		String nodeConfiguredVIP = null;
		String nodeConfiguredName = null;
		// The first node in map order whose configured virtual IP equals the address wins. null is
		// returned when none matches, and allNodes must be filled before this is called.
		synchronized(allNodesLockObject)
		{
			Set<String> keySet = allNodes.keySet();
			for (String nodeName : keySet)
			{
				ClusterNodeBean nodeBean = allNodes.get(nodeName);
				nodeConfiguredVIP = nodeBean.getVirtualIP();
				if(nodeConfiguredVIP != null && nodeConfiguredVIP.equals(clientauthConnectedTo))
				{
					nodeConfiguredName = nodeBean.getHostName();
					break;
				}
			}
		}
		return nodeConfiguredName;
	}
	
	// This method loops over all nodes and removes all the virtual IP's that were set on this node
	private void removeAllConfiguredVirtualIPs()
	{
		context.logDebug2(MsgHandler.getString("3004", "KeepaliveModule removeAllConfiguredVirtualIPs() entry"));
		Connection _connection_ = null;
		try
		{
			_connection_ = getConnection(true);
			LinkedHashMap<String, VirtualIPListBean> allVirtualIPSetup = VirtualIPListBean.getAllVirtualIPSetup(_connection_);
			if(allVirtualIPSetup != null)
			{
				Iterator<String> virtualIPNodes = allVirtualIPSetup.keySet().iterator();

				String virtualIPsetup = null;
				String nodeCurrentlyConfiguredAtVIP = null;
				VirtualIPListBean virtualIPListBeanTobeDeleted = null;
	    	    String interfaceName = null;
	    	    String osName = null;
	    	    String nodeDefinedInterfaceName = null;

				osName = System.getProperty("os.name");
				// incase of solaris, get the interface from the ClusterNodeBean since it is no longer stored in the VirtualIPSetup
				ClusterNodeBean self = ClusterNodeBean.getSpecificClusterNode(_connection_, hostName, false);
				// loop over every virtual IP assigned
				while(virtualIPNodes.hasNext())
				{
					virtualIPsetup = (String)virtualIPNodes.next();
					virtualIPListBeanTobeDeleted = (VirtualIPListBean)allVirtualIPSetup.get(virtualIPsetup);
					nodeCurrentlyConfiguredAtVIP = virtualIPListBeanTobeDeleted.getNodeCurrentlyConfigured();
					// Only entries this node currently hosts are disabled; entries held by other
					// nodes are left alone.
					if(nodeCurrentlyConfiguredAtVIP != null && nodeCurrentlyConfiguredAtVIP.equals(hostName))
					{
						interfaceName = virtualIPListBeanTobeDeleted.getInterfaceName();
						// This holds the virtual IP of the node the entry originally belongs to,
						// which is the address the disable script removes.
						nodeDefinedInterfaceName = ClusterNodeBean.getSpecificClusterNode(_connection_, virtualIPListBeanTobeDeleted.getNodeOriginallyConfigured(), false).getVirtualIP();
						if(osName.equals("SunOS"))
						{
							// On Solaris the interface stored in the entry is ignored, and this
							// node's own configured interface is used.
							interfaceName = self.getInterfaceName();
						}
						try
						{
							invokeVirtualIPScript("disable_virtual_ip", nodeDefinedInterfaceName, interfaceName, "");
							// The entry is cleared only after the script succeeded. On failure it
							// still points at this node, and the loop goes on with the next entry.
							virtualIPListBeanTobeDeleted.setNodeCurrentlyConfigured("");
							virtualIPListBeanTobeDeleted.setInterfaceName("");
							virtualIPListBeanTobeDeleted.updateNodeCurrentlyConfiguredAndInterface(_connection_);
						}
						catch(IOException ioEx)
						{
							String msg = MessageFormat.format(MsgHandler.getString("3002", "KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} during shutdown, since an IOException occured when trying invoke the script disable_virtual_ip. Error :{2}"), hostName, nodeDefinedInterfaceName, ioEx);
							context.logError(msg);
						}
						catch(WFException wfEx)
						{
							String msg = MessageFormat.format(MsgHandler.getString("3715", 
									"KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} during shutdown, since an WFException occured when trying invoke the script disable_virtual_ip. Error :{2}"), 
									hostName, nodeDefinedInterfaceName, wfEx);
							context.logError(msg);
						}
					}
				}
			}
		}
		catch(WFConnectivityException ex)
		{
			String msg = MessageFormat.format(MsgHandler.getString("3005", "Unable to remove virtual IP's set in Cluster Node ''{0}'' :{1}"), hostName, ex.getMessage());
			context.logError(msg);
		}
		catch(SQLException sqlEx)
		{
			String msg = MessageFormat.format(MsgHandler.getString("3005", "Unable to remove virtual IP's set in Cluster Node ''{0}'' :{1}"), hostName, sqlEx.getMessage());
			context.logError(msg);
		}
		finally
		{
			if(_connection_ != null)
			{
				releaseConnection(_connection_);
			}
		}
		context.logDebug2(MsgHandler.getString("3006", "KeepaliveModule removeAllConfiguredVirtualIPs() exit"));
	}

	// Runs the platform specific script that sets up or disables a virtual IP and returns the last line of its output
	private String invokeVirtualIPScript(String scriptName, String ip, String interfaceName, String mask) throws IOException, WFException
	{
		String statusMsg = null;
		if(scriptName.equals("setup_virtual_ip"))
		{
			statusMsg = MessageFormat.format(MsgHandler.getString("3519", "KeepaliveModule invoking script {0} to set virtual ip {1} at interface {2}."), "setup_virtual_ip", ip, interfaceName);
		}
		else if(scriptName.equals("disable_virtual_ip"))
		{
			statusMsg = MessageFormat.format(MsgHandler.getString("3520", "KeepaliveModule invoking script {0} to disable virtual ip {1} at interface {2}."), "disable_virtual_ip", ip, interfaceName);
	    	// Get subnet mask of this VIP
			Connection _connection_ = null;
			try
			{
				// For disable, the mask passed in is replaced by the subnet mask of the node that
				// owns this virtual IP, so callers pass an empty string. Database failures become
				// IOException, so callers handle them like a failed script run.
				_connection_ = getConnection(true);
				ClusterNodeBean nodeBean = ClusterNodeBean.getClusterNodeByVirtualIP(_connection_, ip);
				mask = nodeBean.getSubnetMask();
			}
			catch(WFConnectivityException wfcEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3716", "Failed to get DB connection for looking up virtual IP: {0}"), ip);
				context.logError(msg);
				throw new IOException(msg,wfcEx);
			}
			catch(SQLException sqlEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3717", "Could not look up cluster node bean by virtual IP: {0}"), ip);
				context.logError(msg);
				throw new IOException(msg, sqlEx);
			}
			finally
			{
				if(_connection_ != null)
					releaseConnection(_connection_);
			}
		}
		context.logInfo(statusMsg);
	    String osName = System.getProperty("os.name");
	    // Runtime.exec(String) splits the command on whitespace, so the script path, IP, interface
	    // and mask must not contain spaces. The script file name is the script name plus os.name,
	    // for example setup_virtual_ip_Linux.
	    String command = System.getProperty("MWFM_BIN") + File.separator + scriptName + "_" + osName + " " + ip + " "+ interfaceName + " " + mask;
	    context.logDebug(MessageFormat.format(MsgHandler.getString("3718", "Executing virtual IP script: {0}"), command));
		Process p = Runtime.getRuntime().exec(command);
		BufferedReader rd = null;
		String readLine =  null;
		String result = null;
		rd= new BufferedReader (new InputStreamReader(p.getInputStream()));
		// Standard output is read to the end before standard error. The last stdout line is the
		// return value, or null if the script printed nothing.
		while ((readLine = rd.readLine())!= null)
		{
			result = readLine;
			context.logInfo(MessageFormat.format(MsgHandler.getString("3521", "Input response received from virtual IP script: {0}"), readLine));
		}
		rd.close();
		rd= new BufferedReader (new InputStreamReader(p.getErrorStream()));
		while ((readLine = rd.readLine())!= null)
		{
			context.logInfo(MessageFormat.format(MsgHandler.getString("3522", "Error response received from virtual IP script: {0}"), readLine));
		}
		rd.close();
		int pStatus = -1;
		try
		{
			pStatus = p.waitFor();
		}
		catch(Exception iEx)
		{
		}
		pStatus =  p.exitValue();
		// A non-zero exit code becomes a WFException. The callers shown only log it, the same as
		// an IOException.
		if(pStatus != 0)
		{
			String errMsg = null;
			if (scriptName.equals("setup_virtual_ip")) {
				errMsg = MessageFormat.format(MsgHandler.getString("3719", "Could not setup virtual IP. Exit code: {0}"), new Integer(pStatus));
			}
			else {
				errMsg = MessageFormat.format(MsgHandler.getString("3720", "Could not disable virtual IP. Exit code: {0}"), new Integer(pStatus));
			}
			context.logError(errMsg);
			throw new WFException(errMsg);
		}
		context.logInfo(MsgHandler.getString("3721", "Exit status: 0"));
		return result;
	}
	
	// This method is used to takeover the configured virtual IP of the failed node
	// If you are able to ping the configured virtual IP of the failed node, then it implies that the other master cluster node has successfully taken over
	private void takeoverVirtualIPFailedNode(Connection _connection_, ClusterNodeBean failedNodeBean) throws WFConnectivityException, WFDBException, InterruptedException
	{
		context.logDebug2(MsgHandler.getString("3007", "KeepaliveModule takeoverVirtualIPFailedNode() entry"));
		boolean pingSuccess = false;
		InetAddress hostAddr = null;
		
		// Stop at once if the thread has been interrupted
		if (Thread.currentThread().isInterrupted())
			throw new InterruptedException();
		
		// The virtual IP of the failed node is only taken over if
		// .) the current node has been configured to do virtual IP takeover
		// .) the configured virtual IP of the failed node cannot be pinged, since otherwise a takeover has already taken place
		if(configureVirtualIP == true)
		{
			String vipAddress = failedNodeBean.getVirtualIP();
			// A node without a configured virtual IP is skipped with a warning, not treated as
			// failed.
			if(vipAddress == null)
			{
				String failMsg = MessageFormat.format(MsgHandler.getString("3008", "KeepaliveModule in cluster node {0} will not attempt to takeover virtual IP of failed Cluster Node {1} during its takeover, since its configured virtual IP is null"), hostName, failedNodeBean.getHostName());
				context.logWarning(failMsg);
				return;
			}
			try
			{
				// Ping the virtual IP
				hostAddr = InetAddress.getByName(vipAddress);
				// The timeout is cast to int, so values above Integer.MAX_VALUE milliseconds do
				// not survive the cast.
				pingSuccess = hostAddr.isReachable((int)virtualIPPingTimeout);
			}
			catch(Exception ex)
			{
				String exceptionMsg = null;
				if(ex instanceof UnknownHostException)
				{
					exceptionMsg = MessageFormat.format(MsgHandler.getString("3009", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an UnknownHostException occured when trying to ping the virtual IP. Error :{3}"), hostName, failedNodeBean.getVirtualIP(), failedNodeBean.getHostName(), ex);
				}
				else if(ex instanceof IOException)
				{
					exceptionMsg = MessageFormat.format(MsgHandler.getString("3010", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an IOException occured when trying to ping the virtual IP. Error :{3}"), hostName, failedNodeBean.getVirtualIP(), failedNodeBean.getHostName(), ex);
				}
				context.logError(exceptionMsg);
				return;
			}
			// Stop if the thread has been interrupted while pinging
			if (Thread.currentThread().isInterrupted())
				throw new InterruptedException();
			
			// If we are not able to ping, it means that the cluster node at that configured virtual IP is down, so need to setup the virtual IP in the current master cluster node
			// .) Determine the interface name so that which the VIP should be set.
			// .) Invoke the script to setup the virtual IP
			// .) It is possible that other nodes are also down and their configured virtual IP's have to be taken over
			if(pingSuccess == false)
			{
				// The failed node's own virtual IP is set up first. Other nodes whose virtual IPs
				// are also down are then taken over in the same pass, leaving out this failed
				// node.
				setVirtualIPForFailedNode(_connection_, failedNodeBean);	
				// Check whether other failed nodes also have virtual IP's to be taken over
				Vector<ClusterNodeBean> nodesToTakeover = null;
				try
				{
					nodesToTakeover = checkForOtherFailedNodesToTakeoverVirtualIP(_connection_, failedNodeBean.getHostName());
					setVirtualIPForOtherFailedNodes(nodesToTakeover, _connection_);
				}
				catch(SQLException sqlEx)
				{
					String msg = MessageFormat.format(MsgHandler.getString("3011", 
							"KeepaliveModule in cluster node {0} encountered an SQLException when trying to see if there are any other nodes whose virtual IP have to be taken over. Error :{1}"), hostName, sqlEx);				
					// A lost connection is raised as WFConnectivityException, any other SQL error
					// as WFDBException.
					if(DBUtils.isDBConnectionFailure(sqlEx) == true)
					{
						throw new WFConnectivityException(msg);
					}
					else
					{
						throw new WFDBException(msg);
					}					
				}
			}
			else
			{
				String msg = MessageFormat.format(MsgHandler.getString("3012", 
						"KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2} during its takeover, since it is able to ping the virtual IP"), hostName, failedNodeBean.getVirtualIP(), failedNodeBean.getHostName());
				context.logWarning(msg);
			}
		}
		context.logDebug2(MsgHandler.getString("3013", "KeepaliveModule takeoverVirtualIPFailedNode() exit"));
	}
	
	// This method sets up the current node with the virtual IP's of the given failed cluster nodes
	private void setVirtualIPForOtherFailedNodes(Vector<ClusterNodeBean> nodesToTakeover, Connection _connection_) throws WFConnectivityException, WFDBException, InterruptedException
	{
		context.logDebug2(MsgHandler.getString("3014", "KeepaliveModule setVirtualIPForOtherFailedNodes() entry"));
		ClusterNodeBean clusterNodeBean = null;
		String vipAdddress = null;
		InetAddress hostAddr = null;
		boolean pingSuccess = false;
		
		for(int i = 0; i < nodesToTakeover.size(); i++)
		{
			clusterNodeBean = nodesToTakeover.elementAt(i);
			vipAdddress = clusterNodeBean.getVirtualIP();
			
			// Only a virtual IP that cannot be pinged is taken over
			try
			{
				// Each address is pinged again right before setup, because time may have passed
				// since the list was built. A lookup or ping error skips only this node.
				hostAddr = InetAddress.getByName(vipAdddress);
				// Ping the virtual IP
				pingSuccess = hostAddr.isReachable((int)virtualIPPingTimeout);
			}
			catch(Exception ex)
			{
				String msg = null;
				if(ex instanceof UnknownHostException)
				{
					msg = MessageFormat.format(MsgHandler.getString("3015", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2}, since an UnknownHostException occured when trying to ping the virtual IP. Error :{3}"), hostName, clusterNodeBean.getVirtualIP(), clusterNodeBean.getHostName(), ex);
				}
				else if(ex instanceof IOException)
				{
					msg = MessageFormat.format(MsgHandler.getString("3016", "KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2}, since an IOException occured when trying to ping the virtual IP. Error :{3}"), hostName, clusterNodeBean.getVirtualIP(), clusterNodeBean.getHostName(), ex);
				}
				context.logError(msg);
				continue;
			}
			
			if(pingSuccess == false)
			{
				setVirtualIPForFailedNode(_connection_, clusterNodeBean);
			}
			else
			{
				String msg = MessageFormat.format(MsgHandler.getString("3017", 
						"KeepaliveModule in cluster node {0} will not attempt to takeover configured virtual IP {1} of failed Cluster Node {2}, since it is able to ping the virtual IP"), hostName, clusterNodeBean.getVirtualIP(), clusterNodeBean.getHostName());
				context.logWarning(msg);
			}
		}			
		context.logDebug2(MsgHandler.getString("3018", "KeepaliveModule setVirtualIPForOtherFailedNodes() exit"));
	}
	
	// This method actually sets up the current node with the virtual IP of the failed cluster node that is passed as a parameter
	private void setVirtualIPForFailedNode(Connection _connection_, ClusterNodeBean clusterNodeBean) throws WFConnectivityException, WFDBException, InterruptedException
	{
		context.logDebug2(MsgHandler.getString("3019", "KeepaliveModule setVirtualIPForFailedNode() entry"));
		String interfaceName = null;
		VirtualIPListBean virtualIpBean = null;
		String vipAddress = clusterNodeBean.getVirtualIP();
		String subnetMask = clusterNodeBean.getSubnetMask();
		String systemInterface = null;
		// The lock spans choosing the interface, running the script and updating the table.
		// determineInterface reads the interfaces already recorded in the setup table, so two
		// takeovers running in parallel could otherwise both pick the same free index before
		// either is written.
		synchronized(determineInterfaceObject)
		{
			try
			{
				interfaceName = determineInterface(_connection_);
			}
			catch(SQLException sqlEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3020", 
						"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an SQLException occured when trying to determine the new interface at which the IP can be set. Error :{3}"), hostName, vipAddress, clusterNodeBean.getHostName(), sqlEx);				
				if(DBUtils.isDBConnectionFailure(sqlEx) == true)
				{
					throw new WFConnectivityException(msg);
				}
				else
				{
					throw new WFDBException(msg);
				}
			}
			
			// Stop if the thread has been interrupted
			if (Thread.currentThread().isInterrupted())
				throw new InterruptedException();

			try
			{
				// Invoke the script for setting up the virtual ip
				systemInterface = invokeVirtualIPScript("setup_virtual_ip", vipAddress, interfaceName, subnetMask);
	
				// Stop if the thread has been interrupted while the script ran
				if (Thread.currentThread().isInterrupted())
					throw new InterruptedException();
				
				
				String osName = System.getProperty("os.name");
				
				// Update the virtual IP Setup table entry for the failed node with the newly setup interface and the current accessible master node entry in the table
				try
				{
					virtualIpBean = VirtualIPListBean.getSpecificVirtualIPSetup(_connection_, clusterNodeBean.getHostName(), true);
					if(virtualIpBean != null)
					{
						virtualIpBean.setNodeCurrentlyConfigured(hostName);
						// On Solaris the interface recorded is the last output line of the setup
						// script. Elsewhere it is the name chosen by determineInterface.
						if(osName.equals("SunOS"))
						{
							virtualIpBean.setInterfaceName(systemInterface);
						}
						else
						{
							virtualIpBean.setInterfaceName(interfaceName);
						}
						virtualIpBean.updateNodeCurrentlyConfiguredAndInterface(_connection_);
					}
					else
					{
						// If the failed node has no setup row yet, a new one is created that maps
						// it to this node.
						if(osName.equals("SunOS"))
						{
							joinVirtualIPSetup(clusterNodeBean.getHostName() ,hostName, systemInterface, _connection_);
						}
						else
						{
							joinVirtualIPSetup(clusterNodeBean.getHostName(), hostName, interfaceName, _connection_);
						}
					}
					// Commit applies to everything pending on the caller's connection, not only to
					// this row.
					_connection_.commit();
				}
				catch(SQLException sqlEx)
				{
					String msg = MessageFormat.format(MsgHandler.getString("3021", 
							"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover. A SQLException occured when trying to update entry in Virtual IP Setup table for failed Cluster Node that its configured virtual ip will be currently set in the current node in interface {3}. The Virtual IP that was set will be removed. Error: {4}"), hostName, vipAddress, clusterNodeBean.getHostName(), interfaceName, sqlEx.getMessage());
					context.logError(msg);
					// Remove virtual IP which has been setup
					invokeVirtualIPScript("disable_virtual_ip", vipAddress, interfaceName, "");
					// On a connection failure no rollback is tried; the error is raised at once as
					// WFConnectivityException.
					if(DBUtils.isDBConnectionFailure(sqlEx) == true)
					{
						throw new WFConnectivityException(msg);
					}
					else
					{
						try
						{
							// Roll back before passing the error up
							_connection_.rollback();
						}
						catch(SQLException sqle)
						{
							msg = MessageFormat.format(MsgHandler.getString("3022", "Unable to roll back updation of Virtual IP Setup Table for Cluster Node {0} that its configured virtual ip will be currently set in the current node in interface {1} due to SQLException. Error: {2}"), clusterNodeBean.getHostName(), interfaceName, sqle.getMessage());
							context.logError(msg);
							if(DBUtils.isDBConnectionFailure(sqle))
								throw new WFConnectivityException(msg);
							else
								throw new WFDBException(msg, sqle);
						}
						// END OF ROLLBACK ERROR HANDLING
						
						throw new WFDBException(msg, sqlEx);
					}
				}
			}
			catch(WFException wfe)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3722", 
						"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an WFException occured when trying invoke the script setup_virtual_ip to set it at the interface {3}. Error :{4}"), hostName, vipAddress, clusterNodeBean.getHostName(), interfaceName, wfe);
				context.logError(msg);
			}
			catch(IOException ioEx)
			{
				String msg = MessageFormat.format(MsgHandler.getString("3023", 
						"KeepaliveModule in cluster node {0} was unable to take over configured virtual IP {1} of failed Cluster Node {2} during its takeover, since an IOException occured when trying invoke the script setup_virtual_ip to set it at the interface {3}. Error :{4}"), hostName, vipAddress, clusterNodeBean.getHostName(), interfaceName, ioEx);
				context.logError(msg);
			}
		}
		context.logDebug2(MsgHandler.getString("3024", "KeepaliveModule setVirtualIPForFailedNode() exit"));
	}

	// This method determines the interface at which the virtual IP has to be setup
	private String determineInterface(Connection _connection_) throws SQLException
	{
		context.logDebug2(MsgHandler.getString("3025", "KeepaliveModule determineInterface() entry"));
		String osName = System.getProperty("os.name");
		ClusterNodeBean clusterNodeBean = null;
		
		String nodeName = null;
		String interfaceName = null;
		VirtualIPListBean virtualIpBean = null;
		// incase of solaris, get the interface from the ClusterNodeBean since it is no longer stored in the VirtualIPSetup
		if(osName.equals("SunOS"))
		{
		    // On Solaris the node's configured interface is always used, whatever virtual IPs it
		    // already hosts.
		    clusterNodeBean = ClusterNodeBean.getSpecificClusterNode(_connection_, hostName, false);
			interfaceName = clusterNodeBean.getInterfaceName();
		}
		else
		{
			// On systems other than Solaris, the next free logical interface is derived from the
			// interfaces of the virtual IPs this node already hosts.
			Vector<String> nodeNames = new Vector<String>();
		    LinkedHashMap<String, VirtualIPListBean> allVirtualIPSetup = VirtualIPListBean.getAllVirtualIPSetup(_connection_);
			if(allVirtualIPSetup != null)
			{
				Iterator<String> virtualIPNodes = null;
				virtualIPNodes = allVirtualIPSetup.keySet().iterator();
				String virtualIPsetup = null;
				while(virtualIPNodes.hasNext())
				{
					// Collect the interfaces of the virtual IP's currently set on this node
					virtualIPsetup = (String)virtualIPNodes.next();
					virtualIpBean = (VirtualIPListBean)allVirtualIPSetup.get(virtualIPsetup);
					nodeName = virtualIpBean.getNodeCurrentlyConfigured();
					if(nodeName != null && nodeName.equals(hostName))
					{
						nodeNames.addElement(virtualIpBean.getInterfaceName());
					}
				}
			}
			// When this node hosts no virtual IPs yet, its own configured interface from the
			// cluster node table is used as it is.
			if(nodeNames.isEmpty() == true)
			{
			    clusterNodeBean = ClusterNodeBean.getSpecificClusterNode(_connection_, hostName, false);
				interfaceName = clusterNodeBean.getInterfaceName();			
			}
			else
			{
				// Find an interface from the passed Vector
				interfaceName = findNextIndexForInterface(nodeNames);
			}			
		}
		context.logDebug2(MsgHandler.getString("3026", "KeepaliveModule determineInterface() exit"));
		return interfaceName;
	}
	
	// This method finds the next interface string
	private String findNextIndexForInterface(Vector<String> nodeNames)
	{
		context.logDebug2(MsgHandler.getString("3027", "KeepaliveModule findNextIndexForInterface() entry"));
		int i =0;
		String[] names = (String[])nodeNames.toArray(new String[0]);
		String node = null;
		String node2 = null;
		String interfaceName = null;
		int previousIndex = 0;
		int indexInterface = 0;
		String logicaLInterfaceIdentifier = null;

		// Sort by the numeric index so that eth0:9 comes before eth0:10
		Arrays.sort(names, new Comparator<String>()
		{
			@Override
			public int compare(String first, String second)
			{
				// Every entry must have the form name:number. An entry without a colon or with a
				// non-numeric suffix throws here. Sorting by number keeps eth0:9 before eth0:10,
				// which a string sort would reverse.
				return Integer.valueOf(first.split(":")[1]).compareTo(Integer.valueOf(second.split(":")[1]));
			}
		});
		for(;i < names.length; i++)
		{
			node = names[i];
			String[] nodeSplit = node.split(":");
			interfaceName = nodeSplit[0];
			logicaLInterfaceIdentifier= nodeSplit[1];
			indexInterface = (Integer.valueOf(logicaLInterfaceIdentifier)).intValue();
			if((i+1) !=  names.length)
			{
				node2 = names[i+1];
				String[] node2Split = node2.split(":");
				String logicaLInterfaceIdentifier2= node2Split[1];
				int indexInterface2 = (Integer.valueOf(logicaLInterfaceIdentifier2)).intValue();
				// The result is the first gap above the lowest index in use: eth0:1, eth0:2 and
				// eth0:4 give eth0:3. Without a gap it is one past the highest: eth0:1 and eth0:2
				// give eth0:3. Indexes below the lowest one in use are never reused, so eth0:2 and
				// eth0:3 give eth0:4.
				if(indexInterface2 != indexInterface+1)
				{
					previousIndex = indexInterface + 1;
					break;						
				}
			}
			previousIndex = indexInterface + 1;
		}
		context.logDebug2(MsgHandler.getString("3028", "KeepaliveModule findNextIndexForInterface() exit"));
		// The base name comes from the entry where the scan stopped, so all entries are expected
		// to share one base interface. An empty vector would give "null:0", but determineInterface
		// only calls this with at least one entry.
		return interfaceName + ":" + previousIndex;
	}
	
	// This method goes through all the cluster node entries in the ClusterNodeBean table to see if there are
	// any nodes which are no longer accessible and therefor their virtual IP have to be taken over
	private Vector<ClusterNodeBean> checkForOtherFailedNodesToTakeoverVirtualIP(Connection _connection_, String excludeNode) throws SQLException
	{
		context.logDebug2(MsgHandler.getString("3029", "KeepAliveModule checkForOtherFailedNodesToTakeoverVirtualIP() entry"));
		ClusterNodeBean clusterNodeBean = null;
		String nodeName = null;
		LinkedHashMap<String, ClusterNodeBean> allNodesClusterNodeBean = ClusterNodeBean.getAllClusterNodes(_connection_);
		Iterator<String> clusterNodesKeys = allNodesClusterNodeBean.keySet().iterator();
		String nodeConfiguredVIP = null;
		Vector<ClusterNodeBean> failedNodes = new Vector<ClusterNodeBean>();

		while(clusterNodesKeys.hasNext())
		{
			clusterNodeBean = (ClusterNodeBean)allNodesClusterNodeBean.get((String)clusterNodesKeys.next());
			nodeName = clusterNodeBean.getHostName();
			// We also do not need to takeover the node whose virtual IP is already being taken over
			// The current node is only included if autoVirtualIPTakeover is false, other nodes only if they are active
			if(!nodeName.equals(excludeNode) && !(nodeName.equals(hostName) && autoVirtualIPTakeover == true) && (clusterNodeBean.getSiteState() == 1 || nodeName.equals(hostName)) && clusterNodeBean.getTakeover() == null)
			{
				nodeConfiguredVIP = clusterNodeBean.getVirtualIP();
				// Only nodes whose virtual IP cannot be pinged are returned
				if(nodeConfiguredVIP != null && (isNodeReachable(nodeConfiguredVIP) == false))
				{
					failedNodes.addElement(clusterNodeBean);
				}
			}
		}
		context.logDebug2(MsgHandler.getString("3030", "KeepAliveModule checkForOtherFailedNodesToTakeoverVirtualIP() exit"));
		return failedNodes;
	}
	/**
	 * Any exception, including an unresolvable address, counts as unreachable, so such a node is
	 * returned as failed. If resolving or pinging fails again in setVirtualIPForOtherFailedNodes,
	 * that node is logged and skipped there.
	 */
	private boolean isNodeReachable(String nodeConfiguredVIP)
	{
		boolean pingSuccess = false;
		try
		{
			InetAddress hostAddr = InetAddress.getByName(nodeConfiguredVIP);
			// Ping the virtual IP
			pingSuccess = hostAddr.isReachable((int)virtualIPPingTimeout);
		}
		catch(Exception ex)
		{
		}
		return pingSuccess;
	}

	// Starts the watchdog script with the configured poll interval
	private void invokeWatchDogScript() throws IOException
	{
	    System.getProperty("os.name");
	    // The watchdog process is started and left running; it is not waited for and its output is
	    // not read.
	    String command = System.getProperty("MWFM_BIN") + File.separator + "hpsa_watch" + " " + watchDogPollinterval;
		Runtime.getRuntime().exec(command);
	}
}
