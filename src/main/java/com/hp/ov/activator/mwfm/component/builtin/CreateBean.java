/*
 * Inventory update node that requires a "bean" parameter and sets the inherited flags to strict
 * store, non-strict update and in-memory mode.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class CreateBean extends UpdateInventory {

    @Override
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        if (!config.containsKey("bean"))
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("639", "{0} is a mandatory parameter"),
                    new Object[] { "bean" }));
        strictUpdate = false;
        strictStore = true;
        inMemory = true;
    }
}
