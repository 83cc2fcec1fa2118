package com.hp.ov.activator.mwfm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Response descriptor is cluster base class for passing
 * exceptions between nodes.
 */
public class ResponseDescriptor implements Serializable {

	private static final long serialVersionUID = 5727637014348557321L;

	/** Operation response exception map */
	protected HashMap<String, Exception> responseMap = new HashMap<String, Exception>();
	/** Operation status */
	protected int status = 0;


    /**
    * Default constructor
    */
    public ResponseDescriptor() {
    }

    /**
    * Get exception map
    * @return exception map
    */
    public HashMap<String, Exception> getExceptionMap() {
        // Returns the live map, not a copy, so changes made by the caller alter this descriptor.
        return responseMap;
    }

    /**
    * Set operation exception
    * @param clusterName name of the node
    * @param e thrown exception
    */
    public void setException(String clusterName, Exception e) {
        // A non-null exception marks the node as failed; a later call for the same node replaces
        // the earlier entry.
        responseMap.put(clusterName, e);
    }

    /**
    * Set operation exception (merging exceptions)
    * @param responseDescriptor response descriptor with exceptions
    */
    public void setException(ResponseDescriptor responseDescriptor) {
        // Merge rule: for each node in the other descriptor its entry, including a null success,
        // overwrites ours; nodes only we hold stay untouched.
        Iterator<String> it = responseDescriptor.getExceptionMap().keySet().iterator();
        while(it.hasNext()) {
        	String nodeName = it.next();
        	setException(nodeName, responseDescriptor.getExceptionMap().get(nodeName));
        }
    }

    /**
    * Set operation success
    * @param clusterName name of the node
    */
    public void setSuccess(String clusterName) {
        // Success is stored as a null value, so get() cannot tell a successful node from an absent
        // one; use containsKey to check that a node reported.
        responseMap.put(clusterName, null);
    }

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
