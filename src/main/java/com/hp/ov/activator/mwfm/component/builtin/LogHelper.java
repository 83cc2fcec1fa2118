/*
 * Runs one logging step for a workflow. init only checks that the level, component name and
 * message parameters are present. processLog resolves each parameter through
 * Util.getVariableOrConstant and turns the level, part and topic names into integers. It then
 * picks a service id and a log module name, expands placeholders in the message, and passes
 * everything to that module's Logger. init does not keep the map, so the caller must pass the same
 * config again to processLog. The loglevel, part, topic and logger fields are rewritten on every
 * processLog call and keep the last call's values.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.LogModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.HashMap;

public class LogHelper {
    
    /**
     * Set from the log module on each processLog call; it stays null until the first call gets
     * that far.
     */
    private Logger logger = null;

    private final static String LOG_LEVEL = "log_level";
    private final static String LOG_PART_NAME = "part_name";
    private final static String LOG_COMPONENT_NAME = "component_name";
    private final static String LOG_TOPIC_NAME = "topic_name";
    private final static String LOG_MESSAGE = "log_message";
    private final static String SERVICE_ID = "service_id";
    private final static String LOG_MANAGER = "log_manager";
    
    /**
     * Starting values for the numeric codes; processLog assigns all three on every call that gets
     * past the level check.
     */
    private int loglevel = 2;
    private int part = 1;
    private int topic = -1;

    public LogHelper() {
    }

    /**
     * Checks only that the keys exist, not their values. part_name, topic_name, service_id and
     * log_manager are optional and are not checked here.
     */
    public void init (HashMap config) throws WFConfigException {
        String misMsg = MsgHandler.getString("17", "Missing parameter: "); 
        if (!config.containsKey(LOG_LEVEL)) {
            throw new WFConfigException(misMsg + LOG_LEVEL);
        }

        if (!config.containsKey(LOG_COMPONENT_NAME)) {
            throw new WFConfigException(misMsg + LOG_COMPONENT_NAME);
        }

        if (!config.containsKey(LOG_MESSAGE)) {
            throw new WFConfigException(misMsg + LOG_MESSAGE);
        }
    }

    public void processLog (HashMap config, WFContext context) throws WFException {

        // The level is required, and its name is matched without regard to case, so "debug" gives
        // 3.
        String logLevel = (String)Util.getVariableOrConstant(LOG_LEVEL, config, context);

        // 4 = DEBUG2, 3 = DEBUG, 2 = INFORMATIVE, 1 = WARNING, 0 = ERROR
        if (logLevel.equalsIgnoreCase("DEBUG2")) {
            loglevel = 4;
        } else if (logLevel.equalsIgnoreCase("DEBUG")) {
            loglevel = 3;
        } else if (logLevel.equalsIgnoreCase("INFORMATIVE")) {
            loglevel = 2;
        } else if (logLevel.equalsIgnoreCase("WARNING")) {
            loglevel = 1;
        } else if (logLevel.equalsIgnoreCase("ERROR")) {
            loglevel = 0;
        } else {
            // An unknown level name fails the call before any other parameter is read or anything
            // is logged.
            throw new WFException(MsgHandler.getString("675", " LOG LEVEL should be set to ONE of these values: DEBUG2, DEBUG, INFORMATIVE, WARNING, ERROR"));
        }

        // The part name is optional: a lookup failure, a null value or an unknown name all give
        // COMPONENT (1). For example, "framework" gives 0.
        try {
            String partName = (String)Util.getVariableOrConstant(LOG_PART_NAME, config, context);

            if (partName != null) {
                if (partName.equalsIgnoreCase("FRAMEWORK")) {
                    part = 0;
                } else if (partName.equalsIgnoreCase("COMPONENT")) {
                    part = 1;
                } else {
                    part = 1; // COMPONENT is the default
                }
            } else {
                part = 1; // COMPONENT is the default
            }
        } catch (WFException e) {
            // optional parameter, ignore exception
            part = 1; // COMPONENT is the default
        }
    
        // The topic is optional and follows the same fallback as the part. For example,
        // "topic_recovery" gives 2, and an unknown name gives -1.
        try {
            String topicName = (String)Util.getVariableOrConstant(LOG_TOPIC_NAME, config, context);

            if (topicName != null) {
                if (topicName.equalsIgnoreCase("NO_TOPIC")) {
                    topic = -1;
                } else if (topicName.equalsIgnoreCase("TOPIC_STATISTICS")) {
                    topic = 0;
                } else if (topicName.equalsIgnoreCase("TOPIC_STARTUP")) {
                    topic = 1;
                } else if (topicName.equalsIgnoreCase("TOPIC_RECOVERY")) {
                    topic = 2;
                } else if (topicName.equalsIgnoreCase("TOPIC_COMMON_OPERATION")) {
                    topic = 3;
                } else if (topicName.equalsIgnoreCase("TOPIC_SHUTDOWN")) {
                    topic = 4;
                } else {
                    topic = -1; // NO_TOPIC is the default
                }
            } else {
                topic = -1; // NO_TOPIC is the default
            }
        } catch (WFException e) {
            // optional parameter, ignore exception
            topic = -1; // NO_TOPIC is the default
        }

        String componentName = (String)Util.getVariableOrConstant(LOG_COMPONENT_NAME,
                                                               config, context);

        String logMessage = (String)Util.getVariableOrConstant(LOG_MESSAGE, config, context);

        // The default service id is the context attribute SERVICE_ID, in upper case. It is
        // replaced only when the config map has a service_id entry.
        String serviceId = (String) context.getAttribute(SERVICE_ID.toUpperCase());
        if ((String) config.get(SERVICE_ID) != null) {
            serviceId = (String)Util.getVariableOrConstant(SERVICE_ID, config, context);
        }

        // Without a log_manager entry, the module looked up is the one registered under the
        // literal name "log_manager".
        String loggerName = LOG_MANAGER;
        if ((String) config.get(LOG_MANAGER) != null) {
            loggerName = (String)Util.getVariableOrConstant(LOG_MANAGER, config, context);
        }

        // Obtain the logger first
        LogModule m = (LogModule)context.getModule(loggerName);
        if (m == null) {
            throw new WFException("Unable to obtain the log manager reference for the given module name: "
                + loggerName + " - hence unable to log!");
        }
        logger = m.getLogger();
        
        // Placeholders in the message are replaced from the config and context before enqueueing.
        // The null argument fills the slot between topic and message.
        String msg = Util.replaceString(config, context, logMessage);
        logger.enqueueAll(loglevel, part, componentName, topic, null, msg, serviceId);
    }
}
