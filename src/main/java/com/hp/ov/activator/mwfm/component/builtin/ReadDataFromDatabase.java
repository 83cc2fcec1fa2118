/*
 * Reads data from the database only. init lets ReadDataHelper parse the configuration into a query
 * kind, which is kept and passed back to ReadDataHelper on each entry, so the helper owns both
 * validation and execution.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.helper.DatabaseKindOfQuery;
import com.hp.ov.activator.mwfm.component.builtin.helper.ReadDataHelper;

import java.util.HashMap;

/**
 * Database-only variant of the node {@link ReadData}: the data is always read
 * through {@link ReadDataHelper}.
 */
public class ReadDataFromDatabase extends WFProcessNode {

    private DatabaseKindOfQuery query;

    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        query = ReadDataHelper.init(config);

        return;
    }

    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.component.WFProcessNode#nodeEntered()
     */
    @Override
    public void nodeEntered() throws WFException {
        // No message_url prefix check is made here, unlike ReadData.
        ReadDataHelper.nodeEntered(this, query);
    }

}
