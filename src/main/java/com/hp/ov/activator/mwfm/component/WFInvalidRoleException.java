/*
 * Declared by WFContext's changeStartRole, changeKillRole, changeTraceRole and changeDefaultRole;
 * its constructors forward message and cause to WFException.
 */
package com.hp.ov.activator.mwfm.component;

public class WFInvalidRoleException extends WFException{

    public WFInvalidRoleException() {
        super();
    }

    public WFInvalidRoleException(String s) {
        super(s);
    }

    public WFInvalidRoleException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public WFInvalidRoleException(Throwable throwable) {
        super(throwable);
    }
}
