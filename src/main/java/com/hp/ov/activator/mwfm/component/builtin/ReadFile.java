/*
 * Reads a file into the workflow by delegating every entry to ReadFileHelper; init only rejects
 * configurations lacking the file or destination parameter.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.helper.ReadFileHelper;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.HashMap;

/**
 * File-only variant of the node {@link ReadData}: the file is always read
 * through {@link ReadFileHelper}.
 */
public class ReadFile extends WFProcessNode {

    public ReadFile() {
        ;// empty
    }

    @SuppressWarnings("unchecked")
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        // The localized prefix is followed by the name of the missing parameter.
        final String prefix = MsgHandler.getString("17", "Missing parameter: ");

        // file must have a non-null value, whereas destination only needs to be present as a key,
        // so a destination mapped to null passes.
        if ((String) config.get("file") == null) {
            throw new WFConfigException(prefix + "file");
        }

        if (!config.containsKey("destination")) {
            throw new WFConfigException(prefix + "destination");
        }
    }

    @Override
    public void nodeEntered() throws WFException {
        ReadFileHelper.nodeEntered(this);
    }

}
