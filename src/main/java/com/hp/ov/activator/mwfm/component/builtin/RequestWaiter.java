package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * This interface receives replies from requests
 * 
 * 
 */
public interface RequestWaiter
{
    /**
     * Method called upon notification of a successful execution
     * 
     * @param rslt  the object returned in the request
     */
    
    public void notifyResponse( Object rslt );
    
    /**
     * Method called upon notification of a problem during the execution
     * 
     * @param e     the exception with the description of the problem
     */
    
    public void notifyException( WFException e );
}
