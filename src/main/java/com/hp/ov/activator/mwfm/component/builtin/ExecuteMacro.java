package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This workflow node executes another workflow as if it was a
 * macro.  The input parameters are passed into the executed
 * workflow and the output parameters are retrieved from the
 * workflow.  The actions that are performed in this macro
 * workflow are executed on behalf of the current workflow.
 * 
 * <p>
 * In its simplest form, the node is configured as follows:
 * 
 * <blockquote><pre>
 * &lt;node class="com.hp.ov.activator.mwfm.component.builtin.ExecuteMacro">
 *   &lt;param name="workflow_name">workflow_name&lt;/param> 
 * &lt;/node>
 * </pre></blockquote>
 * 
 * <p>
 * <h5>Optional Parameters</h5>
 * <b>input*</b>:
 * MWFM input parameters that should be passed to the
 * executed workflow.  The <b>input*</b> names
 * are an enumeration (<b>input0</b>, <b>input1</b>, etc.).
 * 
 * <p>
 * <b>output*</b>:
 * MWFM output parameters that are retrieved from the
 * executed workflow and stored in appropriate workflow parameters.
 */
public class ExecuteMacro extends WFProcessNode {

    private static final String WORKFLOW_NAME = "workflow_name";
    private static final String INPUT         = "input";
    private static final String OUTPUT        = "output";

    @Override
    public void init (HashMap config) throws WFConfigException {

        super.init (config);

        // Only presence is checked. Whether the name is a constant or an attribute is decided on
        // entry.
        if (config.get(WORKFLOW_NAME) == null) {
            throw new WFConfigException 
                (MessageFormat.format 
                    (MsgHandler.getString ("290", "Missing parameter: {0}"),
                     new Object[] { WORKFLOW_NAME }));
          }

    }

    @Override
    public void nodeEntered () throws WFException {

        // get name of macro
        String temp = (String)this.config.get (WORKFLOW_NAME);    
        String macroname;    
        // "constant:sub" runs the workflow "sub". Any other value is an attribute name whose value
        // names the workflow.
        if (temp.startsWith("constant:")) {
            //Is a constant
            macroname = temp.substring ("constant:".length());
        } else {
            macroname = (String)this.context.getAttribute (temp);
        }

        ArrayList inputs = new ArrayList();
        ArrayList outputs = new ArrayList();
        int i=0;
        Object curInput;
        // build input array
        while (this.config.containsKey (this.INPUT+i)) {
            curInput = getVariableOrConstant (this.INPUT+i);
            inputs.add (curInput);
            i++;
        }
        i=0;
        String curOutput;
        // build output array
        while ((curOutput = (String)this.config.get (this.OUTPUT+i)) != null) {
             this.context.logDebug ("ExecuteMacro. setting output "+i+" in macro for "+curOutput);
            outputs.add(curOutput);
            i++;            
        }
            
        try {
            this.context.executeMacro (macroname, inputs, outputs);
        } catch (WFConnectivityException e) {
            // A connectivity failure becomes a retry. A configuration error in the macro is
            // reported as an ordinary failure with its message only.
            throw new WFRetryException (e.getMessage());
        } catch (WFConfigException e) {
            throw new WFException (e.getMessage());
        }
    }

}
