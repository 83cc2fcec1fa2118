/*
 * Workflow node that sends a show-task request built from the configured id through the module,
 * then hands the module's reply to storeResponse as a map-typed response when the node exits.
 */
package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * Nodo che lancia il comando di NA-show task.
 */
public class NAShowTask extends AbstractNARequestNode
{
    private static final String ID_KEY = "id";

    @Override
    public void init(HashMap n) throws WFConfigException
    {
        super.init(n);
        // Both the result variable and the id must be configured before the node can run.
        checkMandatoryParameters("result_var", ID_KEY);
    }

    @Override
    public void nodeEntered() throws WFException
    {
        super.nodeEntered();
        prepareResultVariable("Object");
        HashMap<String, Object> params = new HashMap<String, Object>();
        extractParameters(params, ID_KEY);
        NARequest request = new NARequest(params, NARequest.NAOperation.SHOW_TASK);
        // This node is passed as the waiter, so the reply is not read here; it is picked up later
        // in nodeExited.
        module.performRequest(request, context, this, context.getJobId(), context.getWorkflowName(), false);
    }

    @Override
    public void nodeExited() throws WFException
    {
        super.nodeExited();
        storeResponse(NAResponse.NAResponseType.MAP);
    }
}
