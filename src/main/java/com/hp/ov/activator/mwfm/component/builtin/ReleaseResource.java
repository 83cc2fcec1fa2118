package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.inventory.ReleaseResourceUtils;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * The <code>ReleaseResource</code> mwf component releases the resources referenced
 * by the configured variables, using {@link ReleaseResourceUtils} and the
 * configured database module.
 */
public class ReleaseResource extends WFProcessNode {
    private String dbModName = "db";
    private Vector<String> resourceParams;

    /**
     * Loading configuration for this mwf component.
     * 
     * @see com.hp.ov.activator.mwfm.component.WFProcessNode#init(java.util.HashMap)
     */
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        int i = 0;
        resourceParams = new Vector<String>();
        String param;
        while ((param = (String) config.get("variable" + i)) != null) {
            if (param.startsWith("constant:")) {
                throw new WFConfigException(MessageFormat.format(MsgHandler.getString("625", "Parameter name ''{0}{1}'' must be a variable"), new Object[] {"variable", new Integer(i)}));
            } else
                if (param.startsWith("variable:")) {
                    resourceParams.addElement(param.substring("variable:".length()));
                } else {
                    resourceParams.addElement(param);
                }
            i++;
        }
    }

    @Override
    public void nodeEntered() throws WFException {
        setReturnValue(1);

        // build the list of resources to release from the configured variables
        ReleaseResourceUtils rrc = new ReleaseResourceUtils(this.context);
        Object[] resources = rrc.buildResourceList(resourceParams);

        if (resources == null || resources.length == 0) {
            context.logDebug("nothing to release");
            setReturnValue(0);
            return;
        }

        // look up the database module
        dbModName = getStringValue("db", "db");
        DatabaseModule db = (DatabaseModule) context.getModule(dbModName);
        if (db == null) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}"), new Object[] {dbModName}));
        }

        // release the resources
        if (rrc.doRelease(db, dbModName, resources)) {
            // clear the reservations variable for the released resources
            rrc.cleanReservationsVar(resources);
            setReturnValue(0);
        } else { // in case of any error
            setReturnValue(1);
        }
    }
}
