/*
 * Gives attribute lookups to expression evaluation; it holds either a WFContext or an
 * EngineContext, and only the WFContext is read.
 */
package com.hp.ov.activator.mwfm.engine.module.utils;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.engine.module.EngineContext;

public class EvalContext {

    private WFContext wfcontext;
    private EngineContext econtext;

    public EvalContext(WFContext context) {
        wfcontext = context;
    }

    public EvalContext(EngineContext econtext) {
        this.econtext = econtext;
    }

    public Object getAttribute(String attribute) throws WFNoSuchAttributeException {
        // When built from an EngineContext, every lookup returns null.
        if (wfcontext == null) return null;
        return wfcontext.getAttribute(attribute);
    }

}
