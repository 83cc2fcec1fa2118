package com.hp.ov.activator.util;

/**
 * Host names for URLs such as rmi://host:port/name.
 */
public class InetAddressUtil {

    /**
     * Puts an IPv6 literal in square brackets, so that its colons are not read as the port
     * separator. Host names, IPv4 addresses and already bracketed literals are returned as given.
     */
    public static String wrapInetAddress(String host) {
        if (host != null && host.indexOf(':') >= 0 && !host.startsWith("[")) {
            return "[" + host + "]";
        }
        return host;
    }
}
