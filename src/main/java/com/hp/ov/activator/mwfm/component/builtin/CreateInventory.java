/*
 * Inventory update node whose init sets the inherited flags to strict store, non-strict update and
 * no in-memory mode.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;

import java.util.HashMap;

public class CreateInventory extends UpdateInventory {

    @Override
    public void init(HashMap config) throws WFConfigException {
        super.init(config);
        strictUpdate = false;
        strictStore = true;
        inMemory = false;
    }

}
