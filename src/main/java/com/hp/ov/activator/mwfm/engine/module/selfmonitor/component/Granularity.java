/*
 * Wraps a sample interval given in minutes and turns it into a readable label. The label uses the
 * largest unit among week, day, hour and minute that fits at least once. The unit words come from
 * MsgHandler once, when the class is initialized.
 */
package com.hp.ov.activator.mwfm.engine.module.selfmonitor.component;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;

public class Granularity implements Serializable{

    private static final long serialVersionUID = 3540894665549676886L;

    private final static String MINUTE   = MsgHandler.getString("1883", "minute");
    private final static String MINUTES  = MsgHandler.getString("3948", "minutes");
    private final static String HOUR     = MsgHandler.getString("1884", "hour");
    private final static String HOURS    = MsgHandler.getString("3949", "hours");
    private final static String DAY      = MsgHandler.getString("1885", "day");
    private final static String DAYS     = MsgHandler.getString("3950", "days");
    private final static String WEEK     = MsgHandler.getString("1886", "week");
    private final static String WEEKS    = MsgHandler.getString("3951", "weeks");

    // granularity in minutes
    private long granularity;

    public Granularity(long g){
        granularity = g;
    }

    public long getGranularity(){
        return granularity;
    }

    public String getLabel(){
        String unit = "";
        long value = 0l;

        // 60*24*7 = 10080
        value = granularity / 10080l;
        // Integer division drops the remainder: 20160 minutes gives "2 weeks", 1500 gives "1 day",
        // and 90 gives "1 hour". A count of 2 or more takes the plural word.
        if(value >= 1L){
            unit = (value >= 2L ? WEEKS : WEEK);
        }else{

            // 60 * 24 = 1440
            value = granularity / 1440l;
            if(value >= 1L){
                unit = (value >= 2L ? DAYS : DAY);
            }else{

                value = granularity / 60l;
                if(value >= 1L){
                    unit = (value >= 2L ? HOURS : HOUR);
                }else{

                    // Below one hour the raw count is used directly. A count of 0 or below gets
                    // the singular word, as in "0 minute".
                    value = granularity;
                    unit = (value >= 2L ? MINUTES : MINUTE);
                }
            }
        }

        return (value + " " + unit);
    }
}
