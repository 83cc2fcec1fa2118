package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFLockedException;
import com.hp.ov.activator.mwfm.component.WFMaxWorkListLengthException;
import com.hp.ov.activator.mwfm.component.WFOfflineException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.som.model.Item;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This class is an implementation of the "StartJob.java" concrete condition.
 * It does not synchronize; the parent continues.
 */
public class StartJob extends WFProcessNode {

    /** A configuration keyword name for the new workflow to be started */
    private static final String WORKFLOW_NAME = "workflow_name";

    /** A configuration keyword name for the variable where the new jobId will be stored */
    private static final String OUT_JOB_ID_VAR = "output_job_id_variable";

    /** Configuration keyword name for destination variable */
    private static final String DESTINATION = "destination";

    /** Empty constructor */
    public StartJob() {
    }

    /**
     * Before the StartJob node is ever initialized, it checks if there is the expected configuration
     * parameter list given to it. The StartJob node expects a workflow_name configuration parameter,
     * if it is not available then it throws an WFConfigException.
     */
    public void init( HashMap config ) throws WFConfigException {
        // The check runs after super.init. A missing workflow_name therefore fails at init time,
        // and nodeEntered relies on it being non-null.
        super.init( config );
        if( config.get( WORKFLOW_NAME ) == null ) {
            throw new WFConfigException( MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), WORKFLOW_NAME ) );
        }
    }

    /**
     * This method is executed when the processing flow "enters" the current processing node.
     *
     * This method gets the workflow_name from the config. If the parameter workflow_name starts with
     * "constant:" the rest of the value is the workflow name, otherwise it names the variable holding it.
     * The config parameters variable<i> and destination<i> are retrieved by the method. These parameters
     * are put together in a mapping structure which the newly spawned workflow uses, together with the
     * reserved attributes of the current job. The startJob method of the remote interface is called with
     * the workflow name and the mapping parameters. The new job ID is stored in the workflow variable
     * given by output_job_id_variable, if any.
     *
     * Connectivity, suspension, lock, shutdown, work list length and offline failures are rethrown as
     * WFRetryException; other failures as WFException.
     */
    public void nodeEntered() throws WFException {

        // retrieve the config values/param values to be used by this node invocation
        String workflowName = (String) config.get( WORKFLOW_NAME );
        // "constant:" marks a literal workflow name. Otherwise the value names a parent variable
        // holding the name.
        if( workflowName.startsWith( "constant:" ) ) {
            workflowName = workflowName.substring( "constant:".length() );
        } else {
            workflowName = (String) context.getAttribute( workflowName );
        }

        HashMap map = new HashMap();
        // variable0, variable1, ... are read until the first missing index, so a gap ends the
        // list. With variable0 and variable2 only, just variable0 is copied.
        for( int i = 0; ; i++ ) {
            String variable = (String) config.get( "variable" + i );
            if( variable == null ) {
                break;
            }
            String destination = (String) config.get( DESTINATION + i );
            if( destination == null ) {
                // Without destination<i>, the child variable gets the same name as the parent
                // variable.
                destination = variable;
            }
            context.logDebug( "StartJob. setting var " + destination + " in child from var " + variable );
            // A parent variable that is not set is still mapped, with a null value.
            map.put( destination, context.getAttribute( variable ) );
        }

        // propagate the break point to the child workflow
        Object breakPoint = context.getAttribute( "BREAK_POINT" );
        String dataBreakPoint = null;
        if( breakPoint != null ) {
            dataBreakPoint = (String) breakPoint;
        }
        // Any non-empty BREAK_POINT makes the child stop in its first node. The parent's own value
        // is not passed on.
        if( ( dataBreakPoint != null ) && !dataBreakPoint.equals( "" ) ) {
            map.put( "BREAK_POINT", "STOP IN FIRST NODE" );
        }

        // for parent id, get the original parent id, if any and pass it
        String originalParentId = (String) context.getAttribute( "SERVICE_ID" );
        String woId = (String) context.getAttribute( "WORKFLOW_ORDER_ID" );
        String woType = (String) context.getAttribute( "WORKFLOW_TYPE" );
        String woState = (String) context.getAttribute( "WORKFLOW_STATE" );
        Object somObj = context.getAttribute( "SOM_INSTANCE" );
        // An Item is cloned so the child gets its own copy. If clone throws, the original object
        // is passed instead.
        if( ( somObj != null ) && ( somObj instanceof Item ) ) {
            try {
                somObj = ( (Item) somObj ).clone();
            } catch( Exception ex ) {
                // ignore
            }
        }
        String somPath = (String) context.getAttribute( "SOM_PATH" );
        int priority = context.getPriority();

        // pass the original parent service id to the new workflow
        if( ( originalParentId != null ) && !originalParentId.equals( "" ) && !map.containsKey( "SERVICE_ID" ) ) {
            map.put( "SERVICE_ID", originalParentId );
        }
        if( ( woId != null ) && !woId.equals( "" ) && !map.containsKey( "WORKFLOW_ORDER_ID" ) ) {
            map.put( "WORKFLOW_ORDER_ID", woId );
        }
        if( ( woType != null ) && !woType.equals( "" ) && !map.containsKey( "WORKFLOW_TYPE" ) ) {
            map.put( "WORKFLOW_TYPE", woType );
        }
        if( ( woState != null ) && !woState.equals( "" ) && !map.containsKey( "WORKFLOW_STATE" ) ) {
            map.put( "WORKFLOW_STATE", woState );
        }
        if( ( somObj != null ) && !map.containsKey( "SOM_INSTANCE" ) ) {
            map.put( "SOM_INSTANCE", somObj );
        }
        if( ( somPath != null ) && !somPath.equals( "" ) && !map.containsKey( "SOM_PATH" ) ) {
            map.put( "SOM_PATH", somPath );
        }
        // PRIORITY is written unconditionally when non-zero. It replaces any PRIORITY mapped
        // explicitly above.
        if( priority != 0 ) {
            map.put( "PRIORITY", new Integer( priority ) );
        }

        // create the child workflow
        long id;
        try {
            // Connectivity, suspension, lock, shutdown, work list length and offline failures
            // become WFRetryException so the node can be retried. Config and remote failures end
            // as WFException.
            id = context.getRemoteInterface().startJob( workflowName, map );
        } catch( WFConnectivityException wfce ) {
            throw new WFRetryException( wfce.getMessage() );
        } catch( WFSuspendedException wfce1 ) {
            throw new WFRetryException( wfce1.getMessage() );
        } catch( WFLockedException wfce2 ) {
            throw new WFRetryException( wfce2.getMessage() );
        } catch( WFShutdownInProgressException wfce3 ) {
            throw new WFRetryException( wfce3.getMessage() );
        } catch( WFMaxWorkListLengthException wfce4 ) {
            throw new WFRetryException( wfce4.getMessage() );
        } catch( WFOfflineException wfce5 ) {
            throw new WFRetryException( wfce5.getMessage() );
        } catch( WFConfigException wfce6 ) {
            throw new WFException( wfce6.getMessage() );
        } catch( RemoteException re ) {
            throw new WFException( MessageFormat.format(MsgHandler.getString("33", "Unexpected exception trying to start workflow {0}: {1}"), workflowName, re.getMessage() ) );
        }
        String outputJobIdVar = (String) config.get( OUT_JOB_ID_VAR );
        // The new job id is stored as a Long, and only when output_job_id_variable is configured.
        if( outputJobIdVar != null ) {
            context.setAttribute( outputJobIdVar, new Long( id ) );
        }
    }
}
