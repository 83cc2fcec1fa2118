/*
 * Signed activity record for failover data, which keeps the data's CSV text as its encoding. New
 * records are built from collected data through the base constructor, and stored rows are rebuilt
 * through the protected one with lazy decoding.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.usage.collection.FailoverData;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.GregorianCalendar;

public class FailoverRecord extends PAYGActivityRecord<FailoverData> implements Serializable {

    private static final long serialVersionUID = 7357585283889353074L;

    public FailoverRecord(FailoverData activityData) throws NoSuchAlgorithmException {
        super(activityData);
    }

    protected FailoverRecord(Long usageId, GregorianCalendar usageTimestamp, String encodedActivityData, String activityDataSign) {
        super(usageId, usageTimestamp, encodedActivityData, activityDataSign);
    }

    @Override
    protected String encodeActivity(FailoverData activityData) {
        return activityData.toCSVRecord();
    }

    @Override
    protected FailoverData decodeActivity(String encodedActivity) throws ParseException {
        // A fresh instance parses the text and the result is cast back. Parse failures propagate
        // as ParseException.
        return (FailoverData) new FailoverData().fromCSVRecord(encodedActivity);
    }

}
