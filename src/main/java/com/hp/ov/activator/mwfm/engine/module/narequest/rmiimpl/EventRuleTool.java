package com.hp.ov.activator.mwfm.engine.module.narequest.rmiimpl;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.api.NASession;

public class EventRuleTool {

    /**
     * Adds the configuration policy to the policy non-compliance event rule, using a session
     * opened and closed for this call only.
     *
     * @param logger SimpleLogger to be used
     * @param username Username for the session
     * @param password Password for the session
     * @param url NA server RMI URL
     * @param policyName Configuration policy name
     * @param ruleName Rule name
     * @throws NAException
     */
    public static void addConfigurationPolicyToPolicyNonComplianceEvenRule(SimpleLogger logger, String username, String password, String url, String policyName, String ruleName)
            throws NAException {

        // A fresh bridge and session are used for this single call, so nothing is shared between
        // callers.
        NARMIBridge bridge = new NARMIBridge();
        // The session is opened before the try block. If login fails, closeSession is never
        // reached and is never given a session that does not exist.
        NASession session = bridge.openSession(logger, username, password, url);

        try {
            bridge.addConfigurationPolicyToPolicyNonComplianceEvenRule(session, policyName, ruleName);

        } finally {
            // Runs even when the call throws, so the session is always closed.
            bridge.closeSession(session);
        }

    }

}
