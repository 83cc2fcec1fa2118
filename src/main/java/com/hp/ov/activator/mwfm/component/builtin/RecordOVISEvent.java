/*
 * Records an event with four values through an OVIS event handler module. init checks that
 * service_group, service_objective, severity and customer are all configured, and nodeEntered
 * relies on this when it reads them without null checks. Each entry resolves the module and the
 * four values. A constant: prefix gives a literal, and any other text names a case-packet variable
 * whose value is read.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.OVISEventHandlerModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Records an event through an OVIS event handler module.
 */
public class RecordOVISEvent extends WFProcessNode {
    private final static String SERVICE_GROUP_PARAM = "service_group";
    private final static String SERVICE_OBJECTIVE_PARAM = "service_objective";
    private final static String SEVERITY_PARAM = "severity";
    private final static String CUSTOMER_PARAM = "customer";
    private final static String MODULE_PARAM = "ovis_event_handler_module";
    private final static String DEFAULT_MODULE = "ovis_event_handler";

    /**
     * Reads the config field, so it works only after super.init has run.
     */
    private void checkForParam(String paramName) throws WFConfigException {
        if (config.get(paramName) == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("321", "missing parameter: {0}"), new Object[] {paramName}));
        }
    }

    public void init(HashMap hash) throws WFConfigException {
        super.init(hash);

        checkForParam(SERVICE_GROUP_PARAM);
        checkForParam(SERVICE_OBJECTIVE_PARAM);
        checkForParam(SEVERITY_PARAM);
        checkForParam(CUSTOMER_PARAM);
    }

    public void nodeEntered() throws WFException {
        // Without ovis_event_handler_module the default module name is used; with it, constant:ev2
        // selects ev2, while mod_var selects whatever module name that variable holds.
        String moduleName = DEFAULT_MODULE;
        String moduleParam = (String) config.get(MODULE_PARAM);
        if (moduleParam != null) {
            if (moduleParam.startsWith("constant:")) {
                moduleName = moduleParam.substring("constant:".length());
            } else {
                moduleName = (String) context.getAttribute(moduleParam);
            }
        }
        OVISEventHandlerModule mod = null;
        try {
            mod = (OVISEventHandlerModule) context.getModule(moduleName);
        } catch (ClassCastException e) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("322", "module {0} is not an OVISEventHandlerModule"), new Object[] {moduleName}));
        }

        if (mod == null) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("323", "unable to find OVISEventHandlerModule {0}"), new Object[] {moduleName}));
        }

        String group = "";
        String tmp = (String) config.get(SERVICE_GROUP_PARAM);
        // For example constant:gold gives gold, while grp gives the value of the variable grp; the
        // same rule applies to objective, customer and severity below.
        if (tmp.startsWith("constant:")) {
            group = tmp.substring("constant:".length());
        } else {
            group = (String) context.getAttribute(tmp);
        }

        String objective = "";
        tmp = (String) config.get(SERVICE_OBJECTIVE_PARAM);
        if (tmp.startsWith("constant:")) {
            objective = tmp.substring("constant:".length());
        } else {
            objective = (String) context.getAttribute(tmp);
        }

        String customer = "";
        tmp = (String) config.get(CUSTOMER_PARAM);
        if (tmp.startsWith("constant:")) {
            customer = tmp.substring("constant:".length());
        } else {
            customer = (String) context.getAttribute(tmp);
        }

        String severity = "";
        tmp = (String) config.get(SEVERITY_PARAM);
        if (tmp.startsWith("constant:")) {
            severity = tmp.substring("constant:".length());
        } else {
            severity = (String) context.getAttribute(tmp);
        }

        // The module receives the values in the order customer, group, objective, severity, not
        // the order in which they were read.
        mod.recordEvent(customer, group, objective, severity);
    }
}
