package com.hp.ov.activator.mwfm.engine.module.umm;

/**
 * Error of a user-management operation (users, roles, passwords) of the advanced
 * authentication modules. It crosses RMI from UserManagementManager.
 */
public class AdvancedAuthModuleException extends Exception {

    private static final long serialVersionUID = 1L;

    public AdvancedAuthModuleException(String message) {
        super(message);
    }
}
