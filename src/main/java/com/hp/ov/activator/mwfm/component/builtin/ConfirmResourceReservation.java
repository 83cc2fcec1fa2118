/*
 * Workflow node that collects resources named by case packet variables and clears their
 * reservation records through ReleaseResourceUtils. init turns the numbered variable parameters
 * into a list of variable names, and nodeEntered passes that list to the utilities on each entry.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.inventory.ReleaseResourceUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class ConfirmResourceReservation extends WFProcessNode {

    private Vector<String> resourceParams;

    @Override
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        int i = 0;
        resourceParams = new Vector<String>();
        String curParam;
        // Reads variable0, variable1 and so on until the first missing index, so a gap ends the
        // list; a "variable:" prefix is stripped, a bare name is kept, and a "constant:" value is
        // rejected.
        while ((curParam = (String) config.get("variable" + i)) != null) {
            if (curParam.startsWith("constant:")) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("625",
                    "Parameter name ''{0}{1}'' must be a variable"), new Object[] { "variable", new Integer(i) }));
            } else if (curParam.startsWith("variable:"))
                resourceParams.addElement(curParam.substring("variable:".length()));
            else
                resourceParams.addElement(curParam);
            i++;
        }

    }

    @Override
    public void nodeEntered() throws WFException {
        // Set to 1 first so an exception from the utilities leaves the failure value; an empty
        // result still ends with 0.
        setReturnValue(1);

        ReleaseResourceUtils utils = new ReleaseResourceUtils(context);
        Object result[] = utils.buildResourceList(resourceParams);
        if (result == null || result.length == 0) {
            context.logDebug("nothing to confirm");
        } else {
            utils.cleanReservationsVar(result);
        }
        setReturnValue(0);
    }

}
