package com.hp.ov.activator.mwfm.component.builtin.http;

/**
 * The request an HTTPRequest node hands to an HTTP sender module: the request type (GET or
 * POST), the body sent with a POST, the cookie sent with the request, and the job it comes from.
 */
public class HTTPRequestDefinition {
    private String jobId;
    private String workflowName;
    private String requestType;
    private String request;
    private String cookie;

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
