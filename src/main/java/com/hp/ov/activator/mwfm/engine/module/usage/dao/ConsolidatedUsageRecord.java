/*
 * Signed activity record for consolidated usage data, encoded as the data's CSV text. Unlike the
 * sibling record types, it accepts new data only with sequence number 1. Stored rows come back
 * through the protected constructor and are decoded lazily by the base class.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConsolidatedUsageData;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.GregorianCalendar;

public class ConsolidatedUsageRecord extends PAYGActivityRecord<ConsolidatedUsageData> implements Serializable {

    private static final long serialVersionUID = -7324242850313477041L;

    public ConsolidatedUsageRecord(ConsolidatedUsageData activityData) throws NoSuchAlgorithmException {
        super(activityData);
        // This runs after the base constructor, so a sequence number of 0 or less has already
        // failed there with NullPointerException, while 2 or more fails here. Since the base takes
        // the id from the sequence number, every newly built consolidated record has id 1.
        if (activityData.getSequenceNum() != 1){
            throw new IllegalArgumentException("ConsolidatedUsageRecord#ConsolidatedUsageRecord#activityData.getSequenceNum()");
        }
    }

    protected ConsolidatedUsageRecord(Long usageId, GregorianCalendar usageTimestamp, String encodedActivityData, String activityDataSign) {
        super(usageId, usageTimestamp, encodedActivityData, activityDataSign);
    }

    @Override
    protected String encodeActivity(ConsolidatedUsageData activityData) {
        return activityData.toCSVRecord();
    }

    @Override
    protected ConsolidatedUsageData decodeActivity(String encodedActivity) throws ParseException {
        return (ConsolidatedUsageData) new ConsolidatedUsageData().fromCSVRecord(encodedActivity);
    }

}
