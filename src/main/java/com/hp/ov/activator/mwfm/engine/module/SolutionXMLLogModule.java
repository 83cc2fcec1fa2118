/*
 * An XMLLogModule whose init only delegates to the parent, while setSolution_name stores the given
 * solution name as the module name through setModuleName.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;

public class SolutionXMLLogModule extends XMLLogModule
{
    /* (non-Javadoc)
     * @see com.hp.ov.activator.mwfm.engine.module.XMLLogModule#init(java.util.HashMap)
     */
    @Override
    public void init(HashMap config_params) throws WFConfigException, WFException {
        super.init(config_params);
    }

    public void setSolution_name(String sn) {
        setModuleName(sn);
    }
}
