/*
 * Fills a UserSessions sample with this host's name, the current time in epoch milliseconds, and
 * the current and maximum user counts held by DistributedWFManagerImp.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.UserSessions;
import com.hp.ov.activator.mwfm.engine.rmi.DistributedWFManagerImp;

/**
 * Retrieve sessions information
 * 
 */
public class UserSessionsClient {

    public static UserSessions getWfmUserSessions() {
        UserSessions userSessions = new UserSessions();
		userSessions.setHostname(WorkflowManagerUtils.getHostName());
		userSessions.setSampleTime(System.currentTimeMillis());
        userSessions.setSessionNumber(DistributedWFManagerImp.getUserCount());
        userSessions.setMaxSessions(DistributedWFManagerImp.getMaxUserCount());
        return userSessions;
    }

}
