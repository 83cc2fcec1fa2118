package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;

import java.util.HashMap;

/**
 * <p>Workflow node for Network Automation core nrCmd 'showConfig' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>id:</b> Configuration id. Type: String.</li>
 * <li><b>result_var:</b> Name of the Engine variable in which the result of the node is
 * placed or null if no result is necessary. Type: String.</li>
 * </ul></li>
 * <li><b>Attribute type: Optional</b><br> 
 * <ul>
 * <li><b>mask:</b> If false, the password attribute will be shown. 
 * Type: Boolean.</li>
 * </ul></li>
 * </ul>
 *
 */
public class NAShowConfig extends AbstractNARequestNode{
	
    private static final String ID_KEY = "id";
    private static final String MASK_KEY = "mask";

    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        // result_var and id are mandatory. mask is optional.
        checkMandatoryParameters("result_var", ID_KEY);
    }

    public void nodeEntered() throws WFException {

        super.nodeEntered();
        
        // Declared as String to match the STRING response stored in nodeExited.
        prepareResultVariable("String");
        
        final HashMap params = new HashMap();

        // id is extracted as a typed String, unlike the untyped id of NAShowDiagnostic.
        extractTypedParameter(params, ID_KEY, "String");
        // mask is converted to a Boolean, and it controls whether the password attribute is shown.
        extractTypedParameter(params, MASK_KEY, "Boolean");

        final NARequest request =
            new NARequest(params, NARequest.NAOperation.SHOW_CONFIG);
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
