/*
 * Wraps threshold-exceeded data as a PAYG activity record whose stored form is the data's CSV
 * text. New data goes through the public constructor; rows read back by PAYGDAO use the protected
 * one.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.usage.collection.ThresholdExceededData;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.GregorianCalendar;

public class ThresholdExceededRecord
extends PAYGActivityRecord<ThresholdExceededData>
implements Serializable
{
	private static final long serialVersionUID = -6428127400631941436L;

	public ThresholdExceededRecord(ThresholdExceededData activityData)
	throws NoSuchAlgorithmException
	{
		super(activityData);
	}

	/**
	 * PAYGDAO finds this constructor by reflection with exactly (Long, GregorianCalendar, String,
	 * String). Changing the signature leaves THRES without a constructor, so toRecord fails with
	 * IllegalArgumentException.
	 */
	protected ThresholdExceededRecord(Long id, GregorianCalendar activityTimestamp, String encodeActivityData, String activityDataSign)
	{
		super(id, activityTimestamp, encodeActivityData, activityDataSign);
	}

	@Override
	protected String encodeActivity(ThresholdExceededData activityData)
	{
		return activityData.toCSVRecord();
	}

	@Override
	protected ThresholdExceededData decodeActivity(String encodedActivityData)
	throws ParseException
	{
		return (ThresholdExceededData)new ThresholdExceededData().fromCSVRecord(encodedActivityData);
	}
}
