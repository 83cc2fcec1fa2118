package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers HTTP authentication challenges from the given host with the module's user name and
 * password, and those of any other host with none.
 */
public class HttpAuthenticator extends Authenticator {

    private final String userName;
    private final String password;
    private final String host;

    public HttpAuthenticator(String userName, String password, String host) {
        this.userName = userName;
        this.password = password;
        this.host = host;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        if (host.equalsIgnoreCase(getRequestingHost())) {
            return new PasswordAuthentication(userName, password.toCharArray());
        }
        return null;
    }
}
