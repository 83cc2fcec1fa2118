/*
 * Removes a named rule from a policy as a workflow step. init requires both the policy id and the
 * rule name, checking policy_id first. nodeEntered copies the rule name, resolves the policy id,
 * and passes the request to the module with this node as the callback. nodeExited stores the
 * response, expecting the OK type.
 */
package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation NRCMD 'removeRuleFromPolicy' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>rule_name:</b>Existing rule name.
 * Type: String.</li>
 * <li><b>policy_id:</b>Identifies the policy that holds the rule.
 * Type: Long.</li> 
 * </ul></li>
 * </ul>
 * 
 *
 */
public class NARemoveRuleFromPolicy extends AbstractNARequestNode{

    private static final String POLICY_ID_KEY = "policy_id";
    private static final String RULE_NAME_KEY = "rule_name";
    
    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        // policy_id is tested by hand before the shared check, so a configuration missing both
        // keys reports policy_id first.
        if (!config.containsKey(POLICY_ID_KEY)) {
            throw new WFConfigException(MessageFormat.format(
                    MsgHandler.getString("3729", "Missing mandatory parameter ''{0}''."),
                    new Object[] { POLICY_ID_KEY }));
        }

        checkMandatoryParameters(RULE_NAME_KEY);
    }

    public void nodeEntered() throws WFException {

        super.nodeEntered();
        final HashMap params = new HashMap();
        // rule_name goes through the shared extraction helper, while policy_id below is resolved
        // separately so that it can be sent as an Integer.
        extractParameters(params, RULE_NAME_KEY);
        
        if (config.containsKey(POLICY_ID_KEY)) {
            // The value comes back as a long, and the cast to int fixes the type placed in the
            // request map.
            long policyId = Util.getIntValue(POLICY_ID_KEY, config, context);
            params.put(POLICY_ID_KEY, new Integer((int)policyId));
        }


        final NARequest request =
            new NARequest(params, NARequest.NAOperation.REMOVE_RULE_FROM_POLICY);
        module.performRequest(request, context, this,
                context.getJobId(), context.getWorkflowName(), false);

    }

    public void nodeExited() throws WFException {
        super.nodeExited();

        // Nothing is prepared for a result variable in nodeEntered, and only the OK type is
        // expected back.
        final NAResponse.NAResponseType expectedResponseType =
                NAResponse.NAResponseType.OK;
        storeResponse(expectedResponseType);
    }
}
