package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFIllegalOperationException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class KeepAliveModule extends WorkflowManagerModule implements Runnable {

    private static String hostName = null;
    private LinkedHashMap<String, ClusterNodeBean> onlinePrimaryNodes = null;
    private LinkedHashMap<String, ClusterNodeBean> allNodes = null;
    private Object allNodesLockObject = new Object();

    private static boolean autoVirtualIPTakeover = true;

    public void moveVirtualIP(String deadNode, String takeOverNode, String mgmtAddr, String interfaceName)
        throws WFConnectivityException, WFDBException, WFIllegalOperationException {

        context.logDebug2(MsgHandler.getString("3031", "KeepaliveModule moveVirtualIP() entry"));

        // Windows is rejected before any database work, so no connection is taken for an
        // unsupported move.
        if (IsWin32()) {
             // This operation is not supported on Windows
             throw new WFIllegalOperationException(MessageFormat.format(MsgHandler.getString("3032","KeepaliveModule in cluster node {0} will not move the virtual IP {1} from Cluster Node {2}. This operation is not supported on Windows"), new Object[] { KeepAliveModule.hostName, mgmtAddr, deadNode }));
        }

        Connection conn = null;
        String interfaceSTR = null;
        try {
            // The interface to bring the virtual IP up on is read from the database. The
            // connection is released in the finally block on both success and failure.
            conn = getConnection(true);
            interfaceSTR = determineInterface(conn);
        }
        catch(SQLException sqle) {
            // CHECKSTYLE:OFF
            String error = MessageFormat.format(MsgHandler.getString("3033","KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}. A SQLException occured when trying to determine the new interface at which the IP can be set. Error :{3}"), new Object[] { KeepAliveModule.hostName, mgmtAddr, deadNode, sqle });
            // CHECKSTYLE:ON
            if (DBUtils.isDBConnectionFailure(sqle)) {
                // A lost database connection is reported as a connectivity failure; every other
                // SQL error becomes WFDBException.
                throw new WFConnectivityException(error);
            }

            throw new WFDBException(error);
        } finally {
            if (conn != null)
            {
                releaseConnection(conn);
            }
        }

        // First, sends a message to the 'deadNode' asking it to disable the virtual IP
        HashMap map = new HashMap();
        map.put("ACTION_NAME", "METHOD_INVOKE");
        map.put("METHOD_NAME", "disableVirtualIP");
        // ARGS_TYPE must list one String class per entry in ARGUMENTS, in the same order, for the
        // remote method lookup to match.
        map.put("ARGS_TYPE", new Class[] { String.class, String.class, String.class, String.class, String.class });
        map.put("ARGUMENTS", new Object[] { deadNode, takeOverNode, mgmtAddr, interfaceName, interfaceSTR });

        EventDescriptor eventDescriptor = new EventDescriptor();
        eventDescriptor.varBindings = map;

        InternalWFManager iwfm = context.getRemoteInterface();
        try {
            EventDescriptor ed = iwfm.informSpecificModule(deadNode, context.getModuleName(), eventDescriptor);

            // Only status 0 goes on to the local setup; status 1 is logged, and any other status
            // ends the move without setting up the IP here.
            if (ed.errorStatus == 0) {

                try {
                    String mgmtAddrHex = invokeVirtualIPScript("setup_virtual_ip", mgmtAddr, interfaceSTR, determineSubnetMask(mgmtAddr));

                    // The VIRTUALIPLIST entry is recorded only on SunOS; other platforms stop
                    // after the setup script.
                    if (System.getProperty("os.name").equals("SunOS")) {

                        // Now take over the position of the dead node.
                        // Now, make an entry in the VIRTUAL IP LIST table that the IP it has taken over belongs to this node.

                        String virtIPNodeConfigured = null;
                        try {
                            virtIPNodeConfigured = determineNodeConfigured(mgmtAddr);

                            if (virtIPNodeConfigured.equals(takeOverNode)) {
                                joinVirtualIPSetup(takeOverNode, takeOverNode, mgmtAddrHex, null);
                            }
                            else {
                                joinVirtualIPSetup(virtIPNodeConfigured, takeOverNode, mgmtAddrHex, null);
                            }
                        }
                        catch(WFConnectivityException dbce) {
                            context.logError(MessageFormat.format(MsgHandler.getString("3034","KeepaliveModule in cluster node {0} encountered a DB Connectivity error when making an entry in VIRTUALIPLIST table, during movement of virtual ip {1} to host {2}. Error: {3}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, takeOverNode, dbce}));
                        }
                        catch(WFDBException dbe) {
                            context.logError(MessageFormat.format(MsgHandler.getString("3035","KeepaliveModule in cluster node {0} encountered a DB error when making an entry in VIRTUALIPLIST table, during movement of virtual ip {1} to host {2}. Error: {3}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, takeOverNode, dbe}));
                        }
                    } // if OS.Name.equals(SunOS))
                }
                catch (IOException e) {
                    context.logError(MessageFormat.format(MsgHandler.getString("3036", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from from Cluster Node {2}, since an IOException occured when trying invoke the script setup_virtual_ip after successfully notifying the cluster node to disable the virtual IP set in interface {3} . Error :{4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, interfaceName, e}));
                }
            }
            else if (ed.errorStatus == 1) {
                context.logError(MessageFormat.format(MsgHandler.getString("3037", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since an Exception occured when it tried to notify it to disable the virtual IP set in interface {3} . Error :{4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, interfaceName, ed.exception}));
            }
        } catch (Exception rmie) {
            String message = null;

            if (rmie instanceof RemoteException) {
                message = MessageFormat.format(MsgHandler.getString("3038", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since a specific module communication to {3} module on that host failed due to RemoteException. Error: {4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, context.getModuleName(), rmie});
            }
            else if (rmie instanceof WFConnectivityException) {
                message = MessageFormat.format(MsgHandler.getString("3039", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since a specific module communication to {3} module on that host failed due to WFConnectivityException. Error: {4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, context.getModuleName(), rmie});
            }
            else if (rmie instanceof WFNotAuthorizedException){
                message = MessageFormat.format(MsgHandler.getString("3040", "KeepaliveModule in cluster node {0} was unable to move the virtual IP {1} from Cluster Node {2}, since a specific module communication to {3} module on that host failed due to WFNotAuthorizedException. Error: {4}"), new Object[] {KeepAliveModule.hostName, mgmtAddr, deadNode, context.getModuleName(), rmie});
            }

            context.logError(message);
        }

        context.logDebug2(MsgHandler.getString("3041", "KeepaliveModule moveVirtualIP() exit"));

    } // moveVirtualIP()

    private void stopWatchDogProcess() {
        try {
            // The stop script is started but not waited for, so shutdown carries on whether or not
            // the watchdog has exited.
            Runtime.getRuntime().exec(System.getProperty("MWFM_BIN") + File.separator + "stop_hpsa_watch");
        }
        catch (IOException e) {
            context.logError(MessageFormat.format(MsgHandler.getString("3042", "KeepaliveModule in cluster node {0} unable to stop WatchDog process during shutdown, an IOException occured when trying invoke the script stop_hpsa_watch. Error :{1}"), new Object[] {KeepAliveModule.hostName, e}));
        }
    }

    /**
     * Both maps are built outside the lock and swapped in together, so readers never see a new
     * allNodes with an old onlinePrimaryNodes.
     */
    private void setAllNodesAndPrimaryOnlineNodes(Connection conn) throws SQLException
    {
        LinkedHashMap clusterNodeMap = ClusterNodeBean.getAllClusterNodes(conn);
        // Initiate the list of primary online nodes
        LinkedHashMap<String, ClusterNodeBean> primaryOnlineNodes = new LinkedHashMap<String, ClusterNodeBean>();
        ClusterNodeBean clusterNodeBean = null;
        // This loop variable shadows the static hostName field.
        for (String hostName : (Set<String>) clusterNodeMap.keySet()) {
            clusterNodeBean = (ClusterNodeBean) clusterNodeMap.get(hostName);
            // Site state 1 marks a primary online node, the same test isPrimaryNode uses.
            if (clusterNodeBean.getSiteState() == 1)
            {
                 primaryOnlineNodes.put(clusterNodeBean.getHostName(), clusterNodeBean);
            }
        }
        synchronized(allNodesLockObject) {
            allNodes = clusterNodeMap;
            onlinePrimaryNodes = primaryOnlineNodes;
        }

    }

    public boolean isPrimaryNode()
    {
        synchronized(allNodesLockObject) {
            // Requires allNodes to have been loaded and to contain this host, or the lookup
            // returns null and throws.
            if (allNodes.get(hostName).getSiteState() == 1)
            {
                return true;
            }
            return false;
        }
    }

    public LinkedHashMap<String, ClusterNodeBean> getAllClusterNodes()
    {
        synchronized(allNodesLockObject) {
            // Returns the shared map itself. Refreshes replace the map instead of changing it, so
            // a caller keeps a consistent snapshot.
            return allNodes;
        }
    }

    private LinkedHashMap<String, ClusterNodeBean> getOnlineNodes()
    {
        synchronized(allNodesLockObject) {
            return onlinePrimaryNodes;
        }
    }

    public static boolean getAutoVirtualIPTakeover()
    {
        return autoVirtualIPTakeover;
    }

}
