/*
 * Copies every key and its value from an UploadedData into a new HashMap on each call, and returns
 * an empty map when no UploadedData was given; the values themselves are shared, not copied.
 */
package com.hp.ov.activator.mwfm.component.builtin.activate;

import com.hp.ov.activator.resmgr.UploadedData;

import java.util.HashMap;
import java.util.Map;

public class MapFactory
{
	private final UploadedData uploadedData;

	public MapFactory(UploadedData uploadedData)
	{
		this.uploadedData = uploadedData;
	}

	public Map getMap()
	{
		Map result = new HashMap();

		if (this.uploadedData == null)
		{
			return result;
		}

		for (Object key : this.uploadedData.keySet())
		{
			result.put(key, this.uploadedData.get(key));
		}

		return result;
	}
}
