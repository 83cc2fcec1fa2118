/*
 * Reuses UpdateInventory for bean updates: it requires bean_object and switches to in-memory mode
 * with strict update and store checks turned off.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class UpdateBean extends UpdateInventory {

    @Override
    public void init(HashMap config) throws WFConfigException {

	super.init(config);

	if (!config.containsKey("bean_object")) {
	    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("639", "{0} is a mandatory parameter"), "bean_object"));
	}

	// Set after super.init, so these fixed values replace whatever the parent derived from the
	// configuration.
	super.strictUpdate = false;
	super.strictStore = false;
	super.inMemory = true;
    }

}
