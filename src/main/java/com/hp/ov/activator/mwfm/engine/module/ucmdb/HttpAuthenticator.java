package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers HTTP authentication challenges with the module's user name and password.
 */
public class HttpAuthenticator extends Authenticator {

    private final String userName;
    private final String password;

    public HttpAuthenticator(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(userName, password.toCharArray());
    }
}
