package com.hp.ov.activator.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Credentials for HTTP authentication, kept per thread. put installs, once, a default
 * Authenticator that answers the JDK's authentication requests with the credentials of the
 * requesting thread; remove forgets them.
 */
public class HTTPAuthCache {

    private static final ThreadLocal<PasswordAuthentication> CREDENTIALS = new ThreadLocal<PasswordAuthentication>();

    private static boolean installed = false;

    private static class ThreadAuthenticator extends Authenticator {
        @Override
        protected PasswordAuthentication getPasswordAuthentication() {
            return CREDENTIALS.get();
        }
    }

    /**
     * Registers the credentials of the current thread. A null user name registers none.
     */
    public static void put(String username, String password) {
        synchronized (HTTPAuthCache.class) {
            if (!installed) {
                Authenticator.setDefault(new ThreadAuthenticator());
                installed = true;
            }
        }
        if (username == null) {
            CREDENTIALS.remove();
        } else {
            CREDENTIALS.set(new PasswordAuthentication(username,
                    password == null ? new char[0] : password.toCharArray()));
        }
    }

    /**
     * Forgets the credentials of the current thread.
     */
    public static void remove() {
        CREDENTIALS.remove();
    }
}
