/*
 * Takes part in master election on a cluster node: it tracks its own suspended and locked flags
 * and tries becomeMaster when the node starts or unlocks, or when a peer goes down, is suspended
 * or is locked. init creates the master/slave record, resume reads the keep-alive lock state
 * before its attempt, and the peer callbacks pass the departed node's host name to becomeMaster.
 * Notices go to copies of the same module on other nodes through the remote interface as
 * EventDescriptors with a MSG binding, and receiveEvent logs the text of the ones it gets.
 * shutdown deletes the master/slave record.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.object.EventDescriptor;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;

public class DummyModule extends WorkflowManagerModule {
    private static final long serialVersionUID = 4083644282691524099L;
    /**
     * Result of the latest becomeMaster call; after nodeDown and nodeSuspended it decides whether
     * the departed node is told of the takeover.
     */
    private boolean isMaster = false;
    /**
     * Starts true, so the peer callbacks only log and return until resume clears it; suspend sets
     * it back.
     */
    private boolean isSuspended = true;
    /**
     * Starts true and is cleared by resume only when KeepAliveModule reports a lock state other
     * than LOCKED_STATE, or by unlocked.
     */
    private boolean isLocked = true;
    /**
     * Counter for outgoing event ids; it is incremented before each send, so the first event
     * carries id 1.
     */
    int eventId = 0;
    /**
     * Event type codes put in EventDescriptor.eventType: 0 for the broadcast sent on locking, 1
     * for the notice to a single node; receiveEvent handles exactly these two values.
     */
    int LOCKED_INFO = 0;
    int SUSPEND_INFO = 1;

    /**
     * Appended after the module and host prefix in outgoing MSG bindings: messageToAll goes with
     * the broadcast, messageToSpecific with the takeover notice.
     */
    private static final String messageToAll = "Hi, I am locked. Please some one take over my job!";
    private static final String messageToSpecific = "Hi, Don't worry. I took over as master!";

    /**
     * Filled in by init and used both as the sender prefix in messages and as the target module
     * name in remote calls; they stay null until init has run.
     */
    private String moduleName = null;
    private String hostName = null;

    /**
     * Dummy Module initialization
     */
    public void init(HashMap params) throws WFConfigException, WFException {

        super.init(params);

        try {

            // A failure to create the master/slave record is only logged, so init still completes
            // and the module starts without it.
            createMasterSlaveState();
            context.logInfo(MessageFormat.format(MsgHandler.getString("1202", "New entry created or already exists in database for {0}"), "Dummy Module"));
        } catch(Exception ex) {
            context.logError(MessageFormat.format(MsgHandler.getString("1203", "Entry creation failed for Dummy Module: {0}"), ex.getMessage()));
        }

        // Both names are read even when record creation failed; the error below is logged only
        // when both are null, and init does not throw in that case.
        moduleName = context.getModuleName();
        hostName = WorkflowManagerUtils.getHostName();

        if(moduleName == null && hostName==null) {
            context.logError(MessageFormat.format(MsgHandler.getString("1203", "Entry creation failed for Dummy Module: {0}"), "Module Name and Host Name are null"));
        }

    }

    public void resume() {
        context.logInfo("Dummy Module Started");

        isSuspended = false;

        KeepAliveModule module = (KeepAliveModule) context.getModule("keep_alive");

        // lock state 1 means this node is locked
        if(KeepAliveModule.getLockState() != ObjectConstants.LOCKED_STATE) {
            // The flag is only ever cleared here, never set, so a locked node keeps true, whether
            // from construction or from locked().
            isLocked = false;
        }

        // Any exception from becomeMaster is logged and leaves isMaster at its previous value.
        if(!isLocked) {
            try {
                isMaster = becomeMaster(null);
                context.logInfo(MessageFormat.format(MsgHandler.getString("1204", "Node is resumed and trying to become master. Master Slave State of Dummy Node after Calling becomeMaster()= {0}"), isMaster));
            } catch(Exception ex) {
                context.logError(MessageFormat.format(MsgHandler.getString("1205", "becomeMaster failed for Dummy Module on resume: {0}"), ex.getMessage()));
            }
        }

    }

    /**
     * Once the flag is set, the nodeDown, nodeSuspended and nodeLocked callbacks on this node log
     * and return without trying to become master; isMaster itself is not changed here.
     */
    public void locked() {
        isLocked = true;

        // Inform the other nodes that one of them can become master.
        informAllClusterNodes();
    }

    /**
     * Only the flag changes: isMaster keeps its value and, unlike locked(), no peer is informed.
     */
    public void suspend() {
        isSuspended = true;
    }

    /**
     * The lock flag is cleared even while suspended, so it is already false when resume runs
     * later.
     */
    public void unlocked() {
        isLocked = false;

        // A suspended node does not compete here; resume makes its own attempt once it clears the
        // suspended flag.
        if(!isSuspended) {
            context.logInfo("Node is Unlocked and it is trying to become master.");
            try {
                isMaster = becomeMaster(null);
                context.logInfo(MessageFormat.format(MsgHandler.getString("1206", "Node is unlocked and this node is trying to become master. Master Slave State of Dummy Node after Calling becomeMaster()= {0}"), isMaster));
            } catch(Exception ex) {
                context.logError(MessageFormat.format(MsgHandler.getString("1207", "becomeMaster failed for Dummy Module on unlocked: {0}"), ex.getMessage()));
            }
        }
        else {
            context.logInfo("Node is in suspended state.");
        }
    }

    /**
     * Acts only when this node is both resumed and unlocked; a null host name in the bean skips
     * the attempt without any log line.
     */
    public void nodeDown(ClusterNodeBean nodeBean) {

        if(!isSuspended && !isLocked) {

            String nodeName = nodeBean.getHostName();
            if(nodeName != null) {
                try {
                    // The old master is informed only when becomeMaster returns true.
                    // An exception also skips the message.
                    isMaster = becomeMaster(nodeName);
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1208", "{1} Down notification and this node is trying to become master. Master Slave State of Dummy Node after Calling becomeMaster() when the node is down={0}"), isMaster, nodeName));
                    // Inform the Old Master that I am now master
                    if(isMaster) {
                        informSpecificClusterNode(nodeName);
                    }
                } catch(Exception ex) {
                    context.logError(MessageFormat.format(MsgHandler.getString("1209", "becomeMaster failed for Dummy Module on nodeDown: {0}"), ex.getMessage()));
                }
            }
        }

        else {
            context.logInfo("Node is in Suspended/Locked state");
        }

    }

    /**
     * Same flow as nodeDown, with an extra log line naming the suspended node before the attempt.
     */
    public void nodeSuspended(ClusterNodeBean nodeBean) {
        if(!isSuspended && !isLocked) {
            String nodeName = nodeBean.getHostName();
            if(nodeName != null) {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1210", "{0} is suspended."), nodeName));
                try {
                    isMaster = becomeMaster(nodeName);
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1211", "{1} suspended notification and this node is trying to become master. Master Slave State of Dummy Module after Calling becomeMaster when the node is suspended= {0}"), isMaster, nodeName));
                    // tell the node being suspended that I am now master
                    if(isMaster) {
                        informSpecificClusterNode(nodeName);
                    }
                } catch(Exception ex) {
                    context.logError(MessageFormat.format(MsgHandler.getString("1212", "becomeMaster failed for Dummy Module on nodeSuspended: {0}"), ex.getMessage()));
                }
            }
        }

        else {
            context.logInfo("Node is in Suspended/Locked state");
        }
    }

    /**
     * Unlike nodeDown and nodeSuspended, a successful takeover here sends no notice to the locked
     * node.
     */
    public void nodeLocked(ClusterNodeBean nodeBean) {
        if(!isSuspended && !isLocked) {
            String nodeName = nodeBean.getHostName();
            if(nodeName != null) {
                context.logInfo(MessageFormat.format(MsgHandler.getString("1213", "{0} is locked."), nodeName));
                try {
                    isMaster = becomeMaster(nodeName);
                    context.logInfo(MessageFormat.format(MsgHandler.getString("1214", "{1} locked notification and this node is trying to become master. Master Slave State of Dummy Module after Calling becomeMaster when the node is locked= {0}"), isMaster, nodeName));
                } catch(Exception ex) {
                    context.logError(MessageFormat.format(MsgHandler.getString("1215", "becomeMaster failed for Dummy Module on nodeLocked: {0}"), ex.getMessage()));
                }
            }
        }


        else {
            context.logInfo("Node is in Suspended/Locked state");
        }
    }

    /**
     * Sends a type 1 event to the module of the same name on nodeName. Remote, authorisation and
     * connectivity failures are logged with message 1216 and not rethrown; any other exception
     * reaches the caller's catch block, which logs it as a becomeMaster failure.
     */
    private void informSpecificClusterNode(String nodeName) {
        // fill the events
        EventDescriptor eventDescriptor = new EventDescriptor();
        // The counter is shared with informAllClusterNodes, so ids keep rising across both kinds
        // of event.
        eventDescriptor.eventId = ++eventId;
        eventDescriptor.eventType = SUSPEND_INFO;

        HashMap varBindings = new HashMap();
        // Example: module name dummy on host h1 gives the MSG text "<dummy> on <h1> :" followed by
        // messageToSpecific.
        varBindings.put("MSG", "<" + moduleName + "> on <" + hostName + "> :" + messageToSpecific);
        eventDescriptor.varBindings = varBindings;

        InternalWFManager conn = context.getRemoteInterface();
        try {
            conn.informSpecificModule(nodeName, moduleName, eventDescriptor);
            context.logDebug ("Informed to specific module on specific Cluster Node Success");
        } catch(RemoteException re) {
            context.logError(MessageFormat.format(MsgHandler.getString("1216", " Module to Specific Module on Specific Cluster Node: {0} Communication failed. {1}"), nodeName, re.getMessage()));
        } catch(WFNotAuthorizedException nae) {
            context.logError(MessageFormat.format(MsgHandler.getString("1216", " Module to Specific Module on Specific Cluster Node: {0} Communication failed. {1}"), nodeName, nae.getMessage()));
        } catch(WFConnectivityException wce) {
            context.logError(MessageFormat.format(MsgHandler.getString("1216", " Module to Specific Module on Specific Cluster Node: {0} Communication failed. {1}"), nodeName, wce.getMessage()));
        }

    }

    /**
     * Broadcasts a type 0 event to the same-named module across the cluster; every exception from
     * the remote call is caught and logged with message 1217.
     */
    private void informAllClusterNodes() {
        EventDescriptor eventDescriptor = new EventDescriptor();
        eventDescriptor.eventId = ++eventId;
        eventDescriptor.eventType = LOCKED_INFO;

        HashMap varBindings = new HashMap();
        varBindings.put("MSG", "<" + moduleName + "> on <" + hostName + "> :" + messageToAll);
        eventDescriptor.varBindings = varBindings;

        InternalWFManager conn = context.getRemoteInterface();
        try {
            conn.informAllModules(moduleName, eventDescriptor);

            context.logDebug ("Informed to specific module on All Cluster Nodes Success");
        } catch(Exception ex) {
            context.logError(MessageFormat.format(MsgHandler.getString("1217", " Module to Specific Module on all other Cluster Nodes Communication failed. {0}"), ex.getMessage()));
        }

    }

    /**
     * Returns the descriptor it received, or a new one when given null, with errorStatus 1 and an
     * exception set when the descriptor or its bindings are missing. Types 0 and 1 log the MSG
     * text; any other type only logs a notice and returns with errorStatus unchanged.
     */
    public EventDescriptor receiveEvent(EventDescriptor eventDescriptor) {
        context.logDebug("Inside receiveEvent");

        if(eventDescriptor == null) {
            eventDescriptor = new EventDescriptor();
            eventDescriptor.errorStatus = 1;
            eventDescriptor.exception = new Exception("EventDescriptor Object is null");
            context.logInfo("Event Descriptor Object is null");
            return eventDescriptor;
        }

        HashMap varBindings = eventDescriptor.varBindings;
        if(varBindings == null) {
            eventDescriptor.errorStatus = 1;
            eventDescriptor.exception = new Exception("Variable Binding is null");
            context.logInfo("Variable bindings is null");
        } else {
            // Print the messages
            String openMsg = (String) varBindings.get("MSG");

            switch(eventDescriptor.eventType) {
                case 0:
                case 1:
                    context.logInfo(openMsg);
                    break;
                default:
                    context.logInfo("Event Type does not exists.");
                    break;
            }
        }
        return eventDescriptor;
    }

    /**
     * Deletes the record created in init; master/slave and connectivity failures are logged, and
     * other exceptions are not caught here.
     */
    public void shutdown() {
        context.logDebug(MsgHandler.getString("1218", "Shut down Dummy Module"));

        try{
            deleteMasterSlaveEntry();
        } catch(WFMasterSlaveException ex) {
            context.logError(ex.getMessage());
        } catch(WFConnectivityException wce) {
            context.logError(wce.getMessage());
        }
    }

    public static void main(String[] args) {

    }
}
