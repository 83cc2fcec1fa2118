/*
 * Collects one CheckTimeDescriptor per hostname together with the name of the host the times were
 * checked against. Calling setStatusResponse again with the same hostname replaces the earlier
 * entry, and looking up an unknown hostname returns null.
 */
package com.hp.ov.activator.mwfm;

import java.util.HashMap;

public class CheckTimeResponseDescriptor extends ResponseDescriptor {
    private static final long serialVersionUID = 5286405313237068251L;

    private HashMap<String, CheckTimeDescriptor> response;
    private String hostnameAgainstTimeCheckDone = null;

    public CheckTimeResponseDescriptor() {
        response = new HashMap<String, CheckTimeDescriptor>();
    }

    public void setStatusResponse(String hostname, CheckTimeDescriptor checkTimeDesc) {
        response.put(hostname, checkTimeDesc);
    }

    /**
     * Returns the live map, so entries the caller adds or removes change this response.
     */
    public HashMap<String, CheckTimeDescriptor> getStatusResponse() {
        return response;
    }

    public CheckTimeDescriptor getStatusResponse(String hostname) {
        return response.get(hostname);
    }

    public void setHostnameAgainstTimeCheckDone(String hostname) {
        this.hostnameAgainstTimeCheckDone = hostname;
    }

    public String getHostnameAgainstTimeCheckDone() {
        return this.hostnameAgainstTimeCheckDone;
    }
}
