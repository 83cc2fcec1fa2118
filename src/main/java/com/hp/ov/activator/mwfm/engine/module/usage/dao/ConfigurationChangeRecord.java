/*
 * Ties the generic signed activity record to configuration-change data, storing the data's CSV
 * text as the encoding. The public constructor builds a record from newly collected data, and the
 * base class derives id, timestamp, encoding and digest from it. The protected constructor
 * rebuilds a record from stored column values, and that data is decoded only when first read.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.dao;

import com.hp.ov.activator.mwfm.engine.module.usage.collection.ConfigurationChangeData;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.GregorianCalendar;

public class ConfigurationChangeRecord extends PAYGActivityRecord<ConfigurationChangeData> implements Serializable {

    private static final long serialVersionUID = 8320402690469427333L;

    public ConfigurationChangeRecord(ConfigurationChangeData activityData) throws NoSuchAlgorithmException {
        super(activityData);
    }

    protected ConfigurationChangeRecord(Long usageId, GregorianCalendar usageTimestamp, String encodedActivityData, String activityDataSign) {
        super(usageId, usageTimestamp, encodedActivityData, activityDataSign);
    }

    @Override
    protected String encodeActivity(ConfigurationChangeData activityData) {
        return activityData.toCSVRecord();
    }

    @Override
    protected ConfigurationChangeData decodeActivity(String encodedActivity) throws ParseException {
        // A fresh instance parses the CSV text and the result is cast back. Malformed text
        // surfaces as ParseException through the base class's getActivityData.
        return (ConfigurationChangeData) new ConfigurationChangeData().fromCSVRecord(encodedActivity);
    }

}
