package com.hp.ov.activator.mwfm.engine.module;

/**
 * Thrown when a user cannot be authenticated or authorized. Unchecked, since role checks such as
 * AuthModule.isInRole are called where it is not declared. It crosses RMI from the login
 * methods of WFAuthenticator.
 */
public class AuthException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
