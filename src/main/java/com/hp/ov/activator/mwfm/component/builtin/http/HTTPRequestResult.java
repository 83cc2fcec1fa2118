package com.hp.ov.activator.mwfm.component.builtin.http;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * Contains the result of an HTTP request, along with the return value
 * and optional exception.
 *
 */
public class HTTPRequestResult {
    /**
     * Plain holder; nothing here keeps result, retValue and exception consistent with each other.
     */
    private String result;
    private String cookieValue;
    /**
     * Defaults to 1, so a result whose return value is never set reads as 1 rather than 0.
     */
    private int retValue = 1;
    private WFException exception;
    
    /**
     * @return Returns the cookieValue.
     */
    public String getCookieValue() {
        return cookieValue;
    }
    /**
     * @param cookieValue The cookieValue to set.
     */
    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }
    /**
     * @return Returns the result.
     */
    public String getResult() {
        return result;
    }
    /**
     * @param result The result to set.
     */
    public void setResult(String result) {
        this.result = result;
    }
    /**
     * @return Returns the retValue.
     */
    public int getRetValue() {
        return retValue;
    }
    /**
     * @param retValue The retValue to set.
     */
    public void setRetValue(int retValue) {
        this.retValue = retValue;
    }
    /**
     * @return Returns the exception.
     */
    public WFException getException() {
        return exception;
    }
    /**
     * @param exception The exception to set.
     */
    public void setException(WFException exception) {
        this.exception = exception;
    }
}
