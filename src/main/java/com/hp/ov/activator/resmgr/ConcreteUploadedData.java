/*
 * Gives read access to a task's uploaded variables, which it keeps in its own HashMap.
 */
package com.hp.ov.activator.resmgr;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * UploadedData held in a map.
 */
public class ConcreteUploadedData implements UploadedData {
	private static final long serialVersionUID = -1016383050373316463L;

	private final HashMap map;

	public ConcreteUploadedData(Map map) {
		// Copies the entries, so later changes to the caller's map do not reach this object; a
		// null map throws NullPointerException.
		this.map = new HashMap(map);
	}

	public Set keySet() {
		return map.keySet();
	}

	public Object get(Object key) {
		return map.get(key);
	}

	public String toString() {
		return map.toString();
	}
}
