package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.SyncModule;
import com.hp.ov.activator.mwfm.engine.object.ParentRegistrationBean;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.som.model.Item;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * This class starts a child workflow and registers the current job with
 * the sync module to wait until the child job has finished.
 */
public class StartJobAndWait extends WFProcessNode {

    // A configuration keyword name for the new workflow to be called
    private static final String WORKFLOW_NAME = "workflow_name";

    // Configuration keyword name for destination variable
    private static final String DESTINATION = "destination";

    // Default queue name
    private static final String DEFAULT_QUEUE = "sync";

    // Config keyword for the output variable
    private static final String OUTPUTVAR = "outputvar";

    /** Config keyword for optional swapping, default false. */
    private static final String SWAP_PRAM = "swap";

    /**
     * Looked up once in init and used by every later nodeEntered call of this node.
     */
    private SyncModule syncModule = null;

    /**
     * Before the StartJobAndWait node is ever initialized, it checks if there is the expected configuration
     * parameter list given to it. The StartJobAndWait node expects a workflow_name configuration parameter,
     * if it is not available then it throws an WFConfigException.
     */
    public void init( HashMap config ) throws WFConfigException {
        super.init( config );
        if( config.get( WORKFLOW_NAME ) == null ) {
            throw new WFConfigException( MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), WORKFLOW_NAME ) );
        }
        // The module is fetched by the name "sync_module" and cast to SyncModule.
        syncModule = (SyncModule) WFManager.getModuleManager().getModule( "sync_module" );
    }

    /**
     * This method is executed when the processing flow "enters" the current processing node.  It starts
     * the workflow specified in the workflow_name parameter and waits for it.
     *
     * If the parameter workflow_name starts with "constant:", the rest of the value is the workflow name,
     * otherwise it names the variable holding it. The config parameters variable<i> and destination<i>
     * are retrieved by the method. These parameters are put together in a mapping structure which the
     * newly spawned workflow uses, together with the reserved attributes of the current job.
     * The started job ID is cached in the sub step, so that a re-entered node does not start the job
     * again. The node then registers with the sync module to wait for the child job, collecting the
     * output variables outputvar<i> on the given queue.
     *
     * If an WFConnectivityException or WFRetryException is caught, the method throws a WFRetryException
     * with this message. Any other exception is rethrown as WFException.
     */
    public void nodeEntered() throws WFException {
    	
    	// get the swap parameter...
        boolean swap = getBoolValue(SWAP_PRAM, false);
        
        // check swap parameter...
        if( swap && !context.getPersistence() ) {
        	// Swap is checked first, so a conflict is reported before any child job is started.
        	throw new WFException( MsgHandler.getString( "4244", "Swap cannot be set to true if workflow is configured to not use persistence" ) );
        }
        
    	Vector outputVars = new Vector();
    	int index = 0;
    	// outputvar0, outputvar1, ... are collected until the first missing index. A gap ends the
    	// list.
    	while( true ) {
    		String outputVar = (String)config.get( OUTPUTVAR+index );
    		if( outputVar == null ) {
    			break;
    		}
    		outputVars.add( outputVar );
    		index++;
    	}
    	String[] outputVarsStrArray = new String[ outputVars.size() ];
    	outputVars.toArray( outputVarsStrArray );
    	
        // determine the queue to be used.
        String queue = (String)config.get( "queue" );
        if (queue == null) {
            queue = DEFAULT_QUEUE;
        }
        // After a successful start, the sub step holds "startedjob/<id>". Reading it before
        // starting lets a re-entered node find the child it already started.
        String cachedJobId = context.getSubStep();

        // retrieve the config values/param values to be used by this node invocation
        HashMap map = new HashMap();
        for (int i = 0;; i++) {
            String variable = (String) config.get("variable" + i);
            if (variable == null) {
                break;
            }
            String destination = (String) config.get(DESTINATION + i);
            if (destination == null) {
                destination = variable;
            }
            context.logDebug("StartJob. setting var " + destination + " in child from var " + variable);
            map.put( destination, context.getAttribute( variable ) );
        }


        // propagate the break point to the child workflow
        Object breakPoint = context.getAttribute( "BREAK_POINT" );
        String dataBreakPoint = null;
        if( breakPoint != null ){
            dataBreakPoint = (String)breakPoint; 
        }
        if( dataBreakPoint != null && !dataBreakPoint.equals("")) {
            map.put( "BREAK_POINT", "STOP IN FIRST NODE" );
        }

        // The name is resolved even on re-entry. On that path it is used only in the error
        // message.
        String workflowName = (String)config.get(WORKFLOW_NAME);
        if (workflowName.startsWith("constant:")) {
            workflowName = workflowName.substring("constant:".length());
        } else {
            workflowName = (String)context.getAttribute(workflowName);
        }

        // for parent id, get the original parent id, if any and pass it
        String originalParentId = (String) context.getAttribute("SERVICE_ID");
        String woId = (String)context.getAttribute("WORKFLOW_ORDER_ID");
        String woType = (String)context.getAttribute("WORKFLOW_TYPE");
        String woState = (String)context.getAttribute("WORKFLOW_STATE");
        Object somObj = context.getAttribute("SOM_INSTANCE");
        if ((somObj != null) && (somObj instanceof Item)) {
            try {
                somObj = ((Item)somObj).clone();
            } catch (Exception ex) {}
        }
        String somPath = (String)context.getAttribute("SOM_PATH");
        int priority = context.getPriority();

        // pass the original parent service id to the new workflow
        if ((originalParentId != null) && !originalParentId.equals("") && (!map.containsKey("SERVICE_ID"))) {
            map.put("SERVICE_ID", originalParentId);
        }
        if ((woId != null) && !woId.equals("") && (!map.containsKey("WORKFLOW_ORDER_ID"))) {
            map.put("WORKFLOW_ORDER_ID", woId);
        }
        if ((woType != null) && !woType.equals("") && (!map.containsKey("WORKFLOW_TYPE"))) {
            map.put("WORKFLOW_TYPE", woType);
        }
        if ((woState != null) && !woState.equals("") && (!map.containsKey("WORKFLOW_STATE"))) {
            map.put("WORKFLOW_STATE", woState);
        }
        if ((somObj != null) && (!map.containsKey("SOM_INSTANCE"))) {
            map.put("SOM_INSTANCE", somObj);
        }
        if ((somPath != null) && !somPath.equals("") && (!map.containsKey("SOM_PATH"))) {
            map.put("SOM_PATH", somPath);
        }
        if (priority != 0) {
            map.put("PRIORITY", new Integer(priority));
        }

        Long id = null;
        try {
            // On re-entry, the cached id is reused so a second child job is not started. For
            // example, "startedjob/42" yields id 42.
            if (cachedJobId != null && cachedJobId.startsWith("startedjob")) {
                int lastSlash = cachedJobId.indexOf("/");
                if (lastSlash != -1) {
                    String strId = cachedJobId.substring(lastSlash+1);
                    id = new Long(strId);
                }
            } else {
                id = context.getRemoteInterface().startJob(workflowName, map);
                // The id is recorded right after the start. A retry after a failure in the
                // registration below then waits for the same child.
                context.setSubStep("startedjob/" + id);
            }
            ParentRegistrationBean parentReg = new ParentRegistrationBean(outputVarsStrArray, queue);
            // The node waits for exactly one child under the "ALL" condition. The outputvar<i>
            // names are collected on the chosen queue.
            parentReg.setChildWaitCount(1);
            parentReg.setContext(context);
            parentReg.setJobId(context.getJobId());
            parentReg.setParentWaitingCondition("ALL");
            Vector jobsToWaitFor = new Vector();
            jobsToWaitFor.add(id);
            parentReg.setChildJobs(jobsToWaitFor);
            parentReg.setSwap(swap);
            // The flag is set on the context before the parent/child relation is registered.
            context.setAskForSyncModule(true);
            syncModule.registerParentChildRel(parentReg);
        } catch( WFConnectivityException wfce ) {
            throw new WFRetryException( wfce.getMessage() );
        } catch( WFRetryException wfne ) {
            throw new WFRetryException( wfne.getMessage());
        } catch( Exception re ) {
            re.printStackTrace();
            throw new WFException( MessageFormat.format(MsgHandler.getString("33", "Unexpected exception trying to start workflow {0}: {1}"), workflowName, re ) );
        }
    }
}
