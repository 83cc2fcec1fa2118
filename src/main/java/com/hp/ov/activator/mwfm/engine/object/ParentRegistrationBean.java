/*
 * Carries the settings for registering a parent job. The constructor supplies form-field arrays,
 * possible values, queue, validator, timeout, role and title. The job ID, waiting condition, child
 * count, child job list, context and swap flag are filled in afterwards through setters. No value
 * is checked or copied; each getter returns the stored reference.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.component.Validator;
import com.hp.ov.activator.mwfm.component.WFContext;

import java.util.HashMap;
import java.util.Vector;

public class ParentRegistrationBean 
{
    private WFContext context;
    private String[] vars;
    private String[] labels;
    private String[] descriptions;
    private boolean[] editable;
    private boolean[] required;
    /**
     * Raw HashMap, so its keys and values are untyped; the bean passes it through unchanged.
     */
    private HashMap possibleValues;
    private String queue;
    private long timeout;
    private String role;
    private Validator validator;
    /**
     * Boxed, so it stays null until setJobId is called, unlike childWaitCount, which starts at 0.
     */
    private Long parentJobID;
    private Vector<Long> childJobsVec;
    private String parentWaitingCondition;
    private int childWaitCount;
    /**
     * Starts as false until setSwap changes it.
     */
    private boolean swap;
    private String title;

    /**
     * Short form taking only variable names and a queue; every other constructor field is null and
     * timeout is 0.
     */
    public ParentRegistrationBean(String[] vars, String uiqueue) 
    {
        this(vars, null, null, null, null, null, uiqueue, null, 0, null,null);   
    }
    
    public ParentRegistrationBean(String[] vars, String[] labels, String[] descriptions, 
            boolean[] editable, boolean[] required, HashMap possibleValues, 
            String queue, Validator validator, long timeout, String role, String title) 
    {
        this.vars = vars;
        this.labels = labels;
        this.descriptions = descriptions;
        this.editable = editable;
        this.required = required;
        this.queue = queue;
        this.validator = validator;
        this.timeout = timeout;
        this.role = role;
        this.possibleValues = possibleValues;
        this.title = title;
    }
    
    /**
     * Returns the stored array itself, so a caller writing into it changes the bean; the other
     * array getters behave the same way.
     */
    public String[] getVars() 
    {
      return vars;
    }
    
    public String[] getLabels() 
    {
      return labels;
    }
    
    public String[] getDescriptions() 
    {
      return descriptions;
    }
    
    public boolean[] getEditable() 
    {
      return editable;
    }
    
    public boolean[] getRequired() 
    {
      return required;
    }
    
    public String getQueueName() 
    {
      return queue;
    }
    
    public Validator getValidator() 
    {
       return validator;
    }
    
    public long getTimeout()
    {
       return timeout;
    }
    
    public String getRole() 
    {
        return role;
    }
    
    public HashMap getPossibleValues() 
    {
        return possibleValues;
    }
    
    public void setJobId(Long parentJobID) 
    {
        this.parentJobID = parentJobID;
    }
    
    public void setParentWaitingCondition(String pwc) 
    {
        parentWaitingCondition = pwc;
    }
    
    public void setChildWaitCount(int cwc) 
    {
        childWaitCount = cwc;
    }
    
    /**
     * Keeps the caller's Vector, so later additions to it show up through getChildJobs.
     */
    public void setChildJobs(Vector<Long> jVec) 
    {
        childJobsVec = jVec;
    }
    
    public Long getJobId()
    {
        return parentJobID;
    }
    
    public String getParentWaitingCondition() 
    {
        return parentWaitingCondition;
    }
    
    public int getChildWaitCount() 
    {
        return childWaitCount;
    }
    
    public Vector<Long> getChildJobs() 
    {
        return childJobsVec;
    }

    public void setContext(WFContext context) 
    {
        this.context = context;
    }
    
    public WFContext getContext()  
    {
        return context;
    }

    public boolean isSwap() 
    {
        return swap;
    }

    public void setSwap(boolean swap) 
    {
        this.swap = swap;
    }

    public String getTitle() 
    {
        return title;
    }

    public void setTitle(String title) 
    {
        this.title = title;
    }
}
