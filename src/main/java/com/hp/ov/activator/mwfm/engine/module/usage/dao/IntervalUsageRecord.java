/*
 * Signed activity record for interval usage data, encoded as CSV text. The public constructor
 * takes freshly collected data. The protected constructor restores a record from stored values,
 * and the base class decodes that record on first access to its data.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.usage.collection.IntervalUsageData;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.GregorianCalendar;

public class IntervalUsageRecord extends PAYGActivityRecord<IntervalUsageData> implements Serializable {

    private static final long serialVersionUID = -5275861544067618854L;

    public IntervalUsageRecord(IntervalUsageData activityData) throws NoSuchAlgorithmException {
        super(activityData);
    }

    protected IntervalUsageRecord(Long usageId, GregorianCalendar usageTimestamp, String encodedActivityData, String activityDataSign) {
        super(usageId, usageTimestamp, encodedActivityData, activityDataSign);
    }

    @Override
    protected String encodeActivity(IntervalUsageData activityData) {
        return activityData.toCSVRecord();
    }

    @Override
    protected IntervalUsageData decodeActivity(String encodedActivity) throws ParseException {
        // The CSV text is parsed by a new instance and the result is cast. A ParseException
        // reaches the caller of getActivityData.
        return (IntervalUsageData) new IntervalUsageData().fromCSVRecord(encodedActivity);
    }

}
