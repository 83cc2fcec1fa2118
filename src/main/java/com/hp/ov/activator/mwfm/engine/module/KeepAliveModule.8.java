package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class KeepAliveModule extends WorkflowManagerModule implements Runnable {

	private boolean configureVirtualIP = false;

	// Config file support
	private static boolean autoVirtualIPTakeover = true;
	private long virtualIPPingTimeout = 0l;
	private long watchDogPollinterval = 0l;
	private boolean startWatchDogProcess = true;
	private static String hostName=null;
	private String virtualIP = null;

	private LinkedHashMap<String, ClusterNodeBean> allNodes = null;

	private Object allNodesLockObject = new Object();

	public void setStart_watch_dog_process(String startWatchDog) throws WFConfigException {

		if (startWatchDog == null || startWatchDog.trim().length() == 0) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), startWatchDog, "start_watch_dog_process"));
		} else {
			if ((startWatchDog.equalsIgnoreCase("true")) || (startWatchDog.equalsIgnoreCase("false"))) {
				this.startWatchDogProcess = (Boolean.parseBoolean(startWatchDog));
			} else {
				throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), startWatchDog, "start_watch_dog_process"));
			}
		}
	}

	public void setWatch_dog_poll_interval(String watchDogPollInterval) throws WFConfigException {

		if (watchDogPollInterval != null && watchDogPollInterval.trim().startsWith("-")) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), watchDogPollInterval, "watch_dog_poll_interval"));
		}

		try {
			this.watchDogPollinterval = Long.parseLong(watchDogPollInterval);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1156", "''{0}'' is not a valid value for parameter {1}"), watchDogPollInterval, "watch_dog_poll_interval"));
		}
	}

	public static boolean IsWin32() {
		return System.getProperty("os.name").substring(0, 3).equals("Win");
	}

	/**
	 * This method checks whether every primary cluster node other than the current one has a virtual IP configured.
	 * @return true if all other primary cluster nodes have a virtual IP, else false
	 * @throws WFConnectivityException
	 * @throws SQLException
	 */
	private boolean checkIfAllNodesHaveVirtualIP() throws WFConnectivityException, SQLException {

		boolean rValue = true;
		Connection con = null;
		try {

			con = getConnection(true);

			LinkedHashMap<String, ClusterNodeBean> primaryNodes = ClusterNodeBean.getPrimaryClusterNodes(con);

			for (String nodeName : primaryNodes.keySet()) {

				ClusterNodeBean node = primaryNodes.get(nodeName);

				if (node.getHostName().equals(hostName)) {
					continue;
				}
				String nodeVIP = node.getVirtualIP();

				if (nodeVIP == null) {
					rValue = false;
					break;
				}
			}
		} finally {
			if (con != null) {
				releaseConnection(con);
			}
		}

		return rValue;
	}

	/**
	 * This method sets the virtual IP in the current node if the value has been 
	 * configured for the cluster node. If the value has not been configured, or 
	 * it cannot be set due to failure in connecting to the DB or in ICMP message 
	 * exchange with this IP, it will not attempt to set the IP.
	 * 
	 * @throws WFConnectivityException
	 * @throws WFDBException 
	 * @throws SQLException 
	 *
	 */
	private void configureVirtualIP() throws WFConnectivityException, SQLException, WFDBException {

		context.logDebug2(MsgHandler.getString("2970", "KeepaliveModule configureVirtualIP() entry"));

		Connection con = null;

		con = getConnection(true);

		ClusterNodeBean node = ClusterNodeBean.getSpecificClusterNode(con, hostName, false);

		String vip = node.getVirtualIP();

		if (vip == null) {
			releaseConnection(con);
			context.logWarning(MessageFormat.format(MsgHandler.getString("2971",
					"KeepaliveModule in cluster node {0} has been configured to set virtual IP at startup, "
					+ "but the virtual IP was not specified during node configuration. Hence it will not attempt to set a virtual IP at startup"),
					hostName));
			return;
		}

		try {
			InetAddress ipAddr = InetAddress.getByName(vip);
			setVirtualIPVariable(vip);

			if (!ipAddr.isReachable((int) virtualIPPingTimeout)) {

				context.logInfo(MessageFormat.format(MsgHandler.getString("2972", "KeepaliveModule in cluster node {0} will attempt to set a virtual IP at startup. "
						+ "The configured virtual IP {1} is not set in another Cluster Node"), hostName, node.getVirtualIP()));

				configureVirtualIPInCurrentNode(node);
			} else {
				// The virtual IP of the current node has already been set in some node
				if (autoVirtualIPTakeover) { 
					// Node is configured for automatic takeover of the virtual ip set in another node
					context.logInfo(MsgHandler.getString("3708", "Virtual IP should be taken over automatically"));

					VirtualIPListBean vipListBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, hostName, false);

					if (vipListBean != null) {
						configureVirtualIPInCurrentNodeAfterTakeover(node, vipListBean);
					}

				} else {
					context.logError(MessageFormat.format(MsgHandler.getString("2973", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP at startup. "
							+ "The configured virtual IP {1} is set in another Cluster Node and the current Cluster Node is not configured for a automatic take over its virtual ip"),
							hostName, node.getVirtualIP()));
				}
			}
		} catch (java.net.UnknownHostException uhe) {
			context.logError(MessageFormat.format(
					MsgHandler.getString("2974",
							"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP at startup, "
							+ "since an UnknownHostException occured when trying to ping the configured virtual IP {1}. Error :{2}"),
							hostName, node.getVirtualIP(), uhe));
		}

		catch (java.io.IOException ioe) {
			context.logError(MessageFormat.format(
					MsgHandler.getString("2975",
							"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP at startup, "
							+ "since an IOException occured when trying to ping the configured virtual IP {1}. Error :{2}"), hostName,
							node.getVirtualIP(), ioe));
		} finally {
			// Release connection before returning
			if (con != null)
				releaseConnection(con);
		}
		context.logDebug2(MsgHandler.getString("2976", "KeepaliveModule configureVirtualIP() exit"));
	}

	/**
	 * This method sets a virtual IP in the current cluster node.
	 * 
	 *@param cNode - cluster node bean
	 */
	private void configureVirtualIPInCurrentNode(ClusterNodeBean cNode) {

		context.logInfo(MsgHandler.getString("3709", "KeepaliveModule now configure virtual IP address in current node"));

		String interfaceName;
		String ipAddress = cNode.getVirtualIP();
		String netMask = cNode.getSubnetMask();

		interfaceName = cNode.getInterfaceName();

		try {
			String configErrorInterfaceName = invokeVirtualIPScript("setup_virtual_ip", ipAddress, interfaceName,
					netMask);

			try {
				/*
				 *  Add an entry in the VIRTUALIPLIST table
				 *  Mapping in columns node_originally_configured/node_currently_configured, interface_name
				 */
				if (System.getProperty("os.name").equals("SunOS")) {

					joinVirtualIPSetup(hostName, hostName, configErrorInterfaceName, null);
				}

				else {
					joinVirtualIPSetup(hostName, hostName, interfaceName, null);
				}
			} catch (Exception e) {

				String errorMsg = null;

				if (e instanceof WFConnectivityException) {
					errorMsg = MessageFormat.format(
							MsgHandler.getString("2978",
									"KeepaliveModule in cluster node {0} encountered a DB Connectivity issue when making an entry in "
									+ "Virtual IP Setup table. It will roll back the configured virtual IP {1} setup in the cluster node."),
									hostName, cNode.getVirtualIP());
				} else if (e instanceof WFDBException) {
					errorMsg = MessageFormat.format(
							MsgHandler.getString("2979",
									"KeepaliveModule in cluster node {0} encountered a DB error when making an entry in "
									+ "Virtual IP Setup table. It will roll back the configured virtual IP {1} setup in the cluster node."),
									hostName, cNode.getVirtualIP());
				}
				context.logError(errorMsg);

				invokeVirtualIPScript("disable_virtual_ip", ipAddress, interfaceName, "");
			}
		}

		catch (WFException wfa)  {
			context.logError(MessageFormat.format(
					MsgHandler.getString("3710",
							"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
							+ "since an WFException occured when trying invoke the script setup_virtual_ip. Error :{2}"), hostName,
							cNode.getVirtualIP(), wfa));
		}
		catch (java.io.IOException ioe) {
			context.logError(MessageFormat.format(MsgHandler.getString("2980", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
					+ "since an IOException occured when trying invoke the script setup_virtual_ip. Error :{2}"), hostName,
					cNode.getVirtualIP(), ioe));
		}

		context.logDebug2(MsgHandler.getString("2981", "KeepaliveModule configureVirtualIPInCurrentNode() exit"));
	}

	/**
	 * This method adds an entry in the VIRTUALIPLIST table. A new connection will be
	 * obtained if the passed connection is null.
	 * 
	 *@param originallyConfiguredCNode
	 *@param currentlyConfiguredCNode
	 *@param interfaceSet
	 *@param con
	 *@throws WFConnectivityException
	 * @throws WFDBException 
	 */
	private void joinVirtualIPSetup(String originallyConfiguredCNode, String currentlyConfiguredCNode, String interfaceSet, Connection con)
	throws WFConnectivityException, WFDBException {

		context.logDebug(MsgHandler.getString("2982", "KeepaliveModule joinVirtualIPSetup() entry"));

		boolean isGlobalConnection = false;

		if (con != null) {
			isGlobalConnection = true;
		}

		try {
			// Obtain connection if the passed connection is null
			if (!isGlobalConnection) {
				con = getConnection(false);
			}

			VirtualIPListBean vipList = new VirtualIPListBean();
			vipList.setNodeOriginallyConfigured(originallyConfiguredCNode);
			vipList.setNodeCurrentlyConfigured(currentlyConfiguredCNode); 
			vipList.setInterfaceName(interfaceSet);

			vipList.joinVirtualIPSetup(con);

			if ((con != null) && (!isGlobalConnection)) {
				con.commit();
			}

		} catch (java.sql.SQLException sqle) {
			String exMsg = MessageFormat.format(MsgHandler.getString("2983", "Unable to make entry in Virtual IP Setup table for Cluster Node ''{0}'' - :{1}"),
					hostName, sqle.getMessage());
			context.logError(exMsg);
			if (DBUtils.isDBConnectionFailure(sqle)) {
				throw new WFConnectivityException(exMsg);
			} else {
				if ((con != null) && (!isGlobalConnection)) {
					try {
						con.rollback();
					} catch (SQLException e) {
						exMsg = MessageFormat.format(MsgHandler.getString("2984", "Unable to roll back entry in Virtual IP Setup Table for Cluster Node ''{0}'' - :{1}"),
								hostName, e.getMessage());
						context.logError(exMsg);
						if (DBUtils.isDBConnectionFailure(e)) {
							throw new WFConnectivityException(exMsg);
						} else {
							throw new WFDBException(exMsg, e);
						}
					}
				}
				throw new WFDBException(exMsg, sqle);
			}
		} finally {
			// Release Connection if the connection was obtained within a protected environment of method local try/catch
			if ((con != null) && (!isGlobalConnection)) {
				releaseConnection(con);
			}
		}
		context.logDebug2(MsgHandler.getString("2985", "KeepaliveModule joinVirtualIPSetup() exit"));
	}

	/**
	 * This method sets a virtual IP in the current cluster node after it was taken 
	 * over from another cluster node.
	 * 
	 * @param  ClusterNodeBean
	 * @param  VirtualIPListBean
	 */
	private void configureVirtualIPInCurrentNodeAfterTakeover(ClusterNodeBean node, VirtualIPListBean vipListBean) {

		context.logInfo(MsgHandler.getString("3711", "KeepaliveModule now configure takeover virtual IP address in current node"));
		String nodeCurrentlyConfigured = vipListBean.getNodeCurrentlyConfigured();
		String nodeOriginallyConfigured = vipListBean.getNodeOriginallyConfigured();
		String existingInterface = vipListBean.getInterfaceName();

		String ipAddress = node.getVirtualIP();
		String NewInterface = null;
		String netMask = node.getSubnetMask();

		NewInterface = node.getInterfaceName();

		/* 
		 * Send message to CN currently configured with this IP to disable VIP and
		 * update entry in VIPLIST table
		 */

		HashMap<String, Object> varBindings = new java.util.HashMap<String, Object>();

		varBindings.put("ACTION_NAME", "METHOD_INVOKE");
		varBindings.put("METHOD_NAME", "disableVirtualIP");

		// Set arguments and argument types for the method
		Class[] argTypes = { String.class, String.class, String.class, String.class, String.class };
		Object[] args = { nodeCurrentlyConfigured, nodeOriginallyConfigured, ipAddress, existingInterface, NewInterface } ;
		varBindings.put("ARGS_TYPE", argTypes);
		varBindings.put("ARGUMENTS", args);

		EventDescriptor eventDescriptor = new EventDescriptor();
		eventDescriptor.varBindings = varBindings;
		InternalWFManager remotePeerObject = context.getRemoteInterface();

		try {
			eventDescriptor = remotePeerObject.informSpecificModule(nodeCurrentlyConfigured, context.getModuleName(), eventDescriptor);

			if (eventDescriptor.errorStatus == 0) {

				try {
					String configErrorInterfaceName = invokeVirtualIPScript("setup_virtual_ip", ipAddress, NewInterface, netMask);

					if (System.getProperty("os.name").equals("SunOS")) {

						try {
							/*
							 *  Add an entry in the VIRTUALIPLIST table
							 *  Mapping in columns node_originally_configured/node_currently_configured, interface_name
							 */
							joinVirtualIPSetup(hostName, hostName, configErrorInterfaceName, null);
						}

						catch (WFConnectivityException wfce) {
							context.logError(MessageFormat.format(
									MsgHandler.getString("2987",
											"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
											+ "since a DB Connectivity error occured when making an entry in VIRTUALIPLIST table. Error: {2}"),
											hostName, ipAddress, wfce));
						}
						catch (WFDBException wfde) {
							context.logError(MessageFormat.format(
									MsgHandler.getString("2988",
											"KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
											+ "since a DB error occured when making an entry in VIRTUALIPLIST table. Error: {2}"),
											hostName, ipAddress, wfde));
						}
					}
				} catch (java.io.IOException ioe) {
					context.logError(MessageFormat.format(
							MsgHandler.getString(
									"2989",
									"KeepaliveModule in cluster node {0} was unable to set the virtual IP {1} at startup, since an IOException occured when "
									+ "trying invoke the script setup_virtual_ip after successfully notifying the cluster node {2} to disable the virtual IP set in interface {3} . Error :{4}"),
									hostName, ipAddress, nodeCurrentlyConfigured, existingInterface, ioe));
				}
			} else if (eventDescriptor.errorStatus == 1) {
				context.logError(MessageFormat.format(
						MsgHandler.getString("2990",
								"KeepaliveModule in cluster node {0} will not attempt to set the virtual IP {1} at startup, since an Exception occured "
								+ "when it tried to notify the cluster node {2} to disable the virtual IP set in interface {3} . Error :{4}"),
								hostName, ipAddress, nodeCurrentlyConfigured, existingInterface, eventDescriptor.exception));
			}
		}

		catch (Exception e) {
			String msg = null;
			if (e instanceof java.rmi.RemoteException) {
				msg = MessageFormat.format(MsgHandler.getString("2991", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
						+ "since a specific module communication to {2} module on host {3} failed due to RemoteException. Error: {4}"),
						hostName, ipAddress, context.getModuleName(), nodeCurrentlyConfigured, e);
			} else if (e instanceof com.hp.ov.activator.mwfm.component.WFConnectivityException) {
				msg = MessageFormat.format(MsgHandler.getString("2992", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
						+ "since a specific module communication to {2} module on host {3} failed due to WFConnectivityException. Error: {4}"),
						hostName, ipAddress, context.getModuleName(), nodeCurrentlyConfigured, e);
			} else if (e instanceof com.hp.ov.activator.mwfm.component.WFNotAuthorizedException) {
				msg = MessageFormat.format(MsgHandler.getString("2993", "KeepaliveModule in cluster node {0} will not attempt to set a virtual IP {1} at startup, "
						+ "since a specific module communication to {2} module on host {3} failed due to WFNotAuthorizedException. Error: {4}"),
						hostName, ipAddress, context.getModuleName(), nodeCurrentlyConfigured, e);
			}
			context.logError(msg);
		}
		context.logDebug2(MsgHandler.getString("2994","KeepaliveModule configureVirtualIPInCurrentNodeAfterTakeover() exit"));
	}

	/**
	 * This method is the event receiving part of KeepAliveModule. A peer KeepAliveModule sends its
	 * request through informSpecificModule(), and the requested method is invoked here by reflection.
	 * 
	 * @param eventDescriptor
	 * @return eventDescriptor
	 */
	@Override
	public EventDescriptor receiveEvent(EventDescriptor eventDescriptor) {

		context.logInfo(MsgHandler.getString("3712", "KeepaliveModule received event"));

		EventDescriptor returnDescriptor = new EventDescriptor();

		if (eventDescriptor == null) {
			returnDescriptor.errorStatus = 1;
			returnDescriptor.exception = new Exception(MsgHandler.getString("2996", "EventDescriptor Object is null"));
			return returnDescriptor;
		}

		HashMap<String, Object> variableBindings = eventDescriptor.varBindings;

		if (variableBindings == null) {
			returnDescriptor.errorStatus = 1;
			returnDescriptor.exception = new Exception(MsgHandler.getString("2997", "Variable Binding is null"));
		} else {
			String method_action = (String) variableBindings.get("ACTION_NAME");
			if (method_action.equalsIgnoreCase("METHOD_INVOKE")) {
				String methodName = (String) variableBindings.get("METHOD_NAME");
				context.logInfo(MessageFormat.format(MsgHandler.getString("3713", "KeepaliveModule received event. Method: {0}"), methodName));
				Class[] methodArgsType = (Class[]) variableBindings.get("ARGS_TYPE");
				Object[] arguments = (Object[]) variableBindings.get("ARGUMENTS");

				if (methodName != null) {
					Method method = null;
					try {
						method = this.getClass().getMethod(methodName, methodArgsType);

						context.logDebug("Method Name =" + method.getName());
						returnDescriptor.response = method.invoke(this, arguments);
						returnDescriptor.errorStatus = 0;
						context.logInfo("Method is invoked successfully");
					} catch (IllegalArgumentException iae) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) iae.getCause();
						context.logError("Illegal Argument Exception=" + iae.getMessage());

					} catch (IllegalAccessException iace) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) iace.getCause();
						context.logError("Illegal Access Exception=" + iace.getMessage());
					} catch (java.lang.reflect.InvocationTargetException ite) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) ite.getCause();
						context.logError("Invoc Target Exception=" + ite.getMessage());
					} catch (NoSuchMethodException nsme) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) nsme.getCause();
						context.logError("NoSuchMethodException Exception=" + nsme.getMessage());
					} catch (Exception e) {
						returnDescriptor.errorStatus = 1;
						returnDescriptor.exception = (Exception) e;
						context.logError("Exception=" + e.getMessage());
					}
				} else {
					returnDescriptor.errorStatus = 1;
					returnDescriptor.exception = new Exception("receiveEvent failed since method name or argument types " + "or arguments are null");
				}
			}
		}

		context.logDebug(MsgHandler.getString("2998", "KeepaliveModule receiveEvent() exit"));

		return returnDescriptor;
	}


	/**
	 * This method disables a virtual IP set in the current cluster node so that 
	 * another cluster node can take it over, and records in the Virtual IP Setup 
	 * table the node and interface where it will now be set. Calls to this 
	 * method are done inside a specific module communication infrastructure.
	 * 
	 * @param curCli       cluster node that will now hold the virtual IP
	 * @param originCli    cluster node originally configured with the virtual IP
	 * @param ipAddress    virtual IP address
	 * @param oldIntfName  interface the virtual IP is currently set in
	 * @param nIntfName    interface the virtual IP will be set in
	 * @throws WFDBException
	 * @throws WFConnectivityException
	 */
	public void disableVirtualIP(String curCli, String originCli, String ipAddress, String oldIntfName, String nIntfName)
	throws WFDBException, WFConnectivityException {

		context.logDebug2(MsgHandler.getString("2999", "KeepaliveModule disableVirtualIP() entry"));
		String intfName = null;
		try {
			String OSName = System.getProperty("os.name");
			if (OSName.equals("SunOS")) {
				if(oldIntfName.indexOf(":")>0)
					intfName = oldIntfName.substring(0, oldIntfName.indexOf(":"));
				else
					intfName = oldIntfName;

				invokeVirtualIPScript("disable_virtual_ip", ipAddress, intfName, "");
			} 
			else 
				invokeVirtualIPScript("disable_virtual_ip", ipAddress, oldIntfName, "");

			Connection con = null;
			try {
				con = getConnection(false);

				String nodeConfiguredInVIPList = determineNodeConfigured(ipAddress);
				VirtualIPListBean aVipBean = null;

				if (nodeConfiguredInVIPList.equals(curCli)) {
					if (OSName.equals("SunOS")) {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, curCli, true);
					}

					else {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, curCli, true);
					}
				}

				else {
					if (OSName.equals("SunOS")) {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, nodeConfiguredInVIPList, true);
					}

					else {
						aVipBean = VirtualIPListBean.getSpecificVirtualIPSetup(con, nodeConfiguredInVIPList, true);
					}
				}

				aVipBean.setNodeCurrentlyConfigured(curCli);
				aVipBean.setInterfaceName(nIntfName);
				aVipBean.updateNodeCurrentlyConfiguredAndInterface(con);
				con.commit();
			}

			catch (SQLException sqle) {
				String exMsg = MessageFormat.format(
						MsgHandler.getString("3000",
								"Unable to update entry in Virtual IP Setup table for Cluster Node ''{0}'' that its configured virtual ip will be currently set "
								+ "in the same node in interface {1} due to SQLException. The Virtual IP {2} that was disabled in interface {3} will be reset. Error: {4}"),
								curCli,
								nIntfName,
								ipAddress,
								oldIntfName, sqle.getMessage());
				context.logError(exMsg);

				// Setup virtual ip again so that virtual IP remained set as originally configured
				if(System.getProperty("os.name").equals("SunOS")) {
					invokeVirtualIPScript("setup_virtual_ip", ipAddress, intfName, determineSubnetMask(ipAddress));
				}  else {
					invokeVirtualIPScript("setup_virtual_ip", ipAddress, oldIntfName,determineSubnetMask(ipAddress));
				}

				if (DBUtils.isDBConnectionFailure(sqle)) {
					throw new WFConnectivityException(exMsg);
				} else {
					try {
						con.rollback();
					} catch (SQLException sqe) {
						exMsg = MessageFormat.format(
								MsgHandler.getString(
										"3001",
										"Unable to roll back updation of Virtual IP Setup Table for Cluster Node ''{0}'' that its configured virtual ip "
										+ "will be currently set in the same node in interface {1} due to SQLException. Error: {2}"),
										curCli, nIntfName, sqe.getMessage());
						context.logError(exMsg);
						if (DBUtils.isDBConnectionFailure(sqe)) {
							throw new WFConnectivityException(exMsg);
						} else {
							throw new WFDBException(exMsg, sqe);
						}
					}
					throw new WFDBException(exMsg, sqle);
				}
			} finally {
				if (con != null) {
					releaseConnection(con);
				}
			}
		} 
		catch (java.io.IOException ioe) {
			context.logError(MessageFormat.format(MsgHandler.getString("3503", "KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} "
					+ "during movement of virtual IP, since an IOException occured when trying invoke the script disable_virtual_ip. Error :{2}"), hostName, ipAddress, ioe));
		}
		catch (WFException wfa) {
			context.logError(MessageFormat.format(MsgHandler.getString("3714", "KeepaliveModule in cluster node {0} will not attempt to remove virtual IP {1} "
					+ "during movement of virtual IP, since an WFException occured when trying invoke the script disable_virtual_ip. Error :{2}"), hostName, ipAddress, wfa));
		}
		context.logDebug2(MsgHandler.getString("3003", "KeepaliveModule disableVirtualIP() exit"));
	}

	/**
	 * This method determines the subnet mask of the specified virtual IP, by looking up the value of the cluster node 
	 * configured with that virtual IP.
	 * 
	 * @param virtualIP       the virtual IP address for which the subnet mask has to be determined
	 * @return subnetMask    the subnetMask of the virtual IP address, null if subnetMask could not be determined
	 */
	private String determineSubnetMask(String virtualIP) {
		synchronized (allNodesLockObject) {
			String mask = null;
			ClusterNodeBean cNodeBean = null;

			/* 
			 * Traverse the cluster nodes looking for the one configured
			 * with this virtual IP
			 */

			for (String nodeName : allNodes.keySet()) {

				cNodeBean = allNodes.get(nodeName);
				String vip = cNodeBean.getVirtualIP();
				if (vip != null) { 
					if (vip.equals(virtualIP)) {
						mask = cNodeBean.getSubnetMask();
						break;
					}
				}
			}
			return mask;
		}
	}

}
