/*
 * Serializable value object holding a workflow's name, description, error text and state code;
 * descriptors sort by name using the default locale's Collator.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;
import java.text.Collator;

/**
 * Value object used to serialize Workflow definitions
 *
 */
public class WorkflowDescriptor implements Serializable, Comparable {
    
    public static final int OK = 0;
    public static final int WARNING = 1;
    public static final int ERROR = 2;

    public String name;
    public String description;
    public String error;
    public int workflow_state = OK;

    public WorkflowDescriptor(String name, String description, String error) {
        this.name = name;
        this.description = description;
        this.error = error;
        // A null or whitespace-only error gives OK; any other error text gives WARNING.
        workflow_state = (error==null || error.trim().equals("")) ? OK : WARNING;
        
    }

    /**
     * This constructor leaves description null and always sets ERROR, whatever the error text.
     */
    public WorkflowDescriptor(String name, String error) {
        this.name = name;
        this.error = error;
        workflow_state = ERROR;
        
    }

    public String toString() {
        return name;
    }
    
    public int compareTo(Object o) {
        // The cast throws ClassCastException when o is not a WorkflowDescriptor.
        WorkflowDescriptor desc = (WorkflowDescriptor) o;
        return Collator.getInstance().compare(name, desc.name);
    }

}
