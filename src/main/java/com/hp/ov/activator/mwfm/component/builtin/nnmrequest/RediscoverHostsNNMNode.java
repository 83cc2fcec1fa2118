/*
 * Sends an NNM rediscover-hosts request on node beans for the hosts listed in host_to_rediscover0,
 * host_to_rediscover1 and so on. The exit check is left to the base class, and the node returns 0
 * once that check passes.
 */
package com.hp.ov.activator.mwfm.component.builtin.nnmrequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMAbstractRequest;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMRediscoverRequest;

import java.util.HashMap;

public class RediscoverHostsNNMNode extends AbstractNNMRequestNode
{
    //Node parameters :
    private static final String HOST_TO_REDISCOVER_KEY = "host_to_rediscover";

    @Override
    public void init(HashMap n) throws WFConfigException
    {
        super.init(n);
        //Check for mandatory parameters.
        checkMandatoryParameters(new String[]{HOST_TO_REDISCOVER_KEY + "0"});
    }

    @Override
    public void nodeEntered() throws WFException
    {
        super.nodeEntered();
        NNMRediscoverRequest rediscoverRequest =
            new NNMRediscoverRequest(NNMAbstractRequest.BeanType.NNM_NODE_BEAN,
                NNMAbstractRequest.OperationName.NNM_REDISCOVERHOSTS_OPERATION,
                getListOfParameterValuesForThisKey(HOST_TO_REDISCOVER_KEY));
        performRequest(rediscoverRequest);
    }

    @Override
    public void nodeExited() throws WFException
    {
        super.nodeExited();
        // Reached only when the base check found a response and no reported exception.
        setReturnValue(0);
    }
}
