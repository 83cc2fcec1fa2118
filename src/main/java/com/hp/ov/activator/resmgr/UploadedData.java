package com.hp.ov.activator.resmgr;

import java.io.Serializable;
import java.util.Set;

/**
 * Variables a task handed back to the caller.
 */
public interface UploadedData extends Serializable {

	Set keySet();

	Object get(Object key);
}
