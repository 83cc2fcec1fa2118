package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation core nrCmd 'showDiagnostic' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>id:</b> ID of the diagnostic log.</li>
 * <li><b>result_var:</b> Name of the Engine variable in which the result of the node is
 * placed or null if no result is necessary. Type: String.</li>
 * </ul></li>
 * </ul>
 * 
 *
 */
public class NAShowDiagnostic extends AbstractNARequestNode {
	
    private static final String ID_KEY = "id";

    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        // result_var and id are mandatory; there are no optional attributes.
        checkMandatoryParameters("result_var", ID_KEY);
    }

    public void nodeEntered() throws WFException {

        super.nodeEntered();
        
        // Declared as String to match the STRING response stored in nodeExited.
        prepareResultVariable("String");
        
        final HashMap params = new HashMap();

        // id is passed as extracted, with no type conversion, unlike the String-typed id of
        // NAShowConfig.
        extractParameters(params, ID_KEY);

        final NARequest request = new NARequest(params, NARequest.NAOperation.SHOW_DIAGNOSTIC);
        module.performRequest(request, context, this,
                context.getJobId(), context.getWorkflowName(), false);

    }

    public void nodeExited() throws WFException {
        super.nodeExited();

        final NAResponse.NAResponseType expectedResponseType =
                NAResponse.NAResponseType.STRING;
        storeResponse(expectedResponseType);
    }

}
