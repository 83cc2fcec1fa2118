/*
 * Turns usage figures into report text: event tags as a CSV record, durations scaled to the
 * largest fitting time unit, thresholds, request rates and timestamps. convertFromMsToLargestUnit
 * feeds both getInterval and getRate. TimeUnits then picks the singular or plural label through
 * Text.isUnit, using the same DecimalFormat that printed the number.
 */
package com.hp.ov.activator.mwfm.engine.module.usage;

import com.hp.ov.activator.mwfm.engine.module.usage.dao.ConfigurationChangeRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.FailoverRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.dao.ThresholdExceededRecord;
import com.hp.ov.activator.mwfm.engine.module.usage.helpers.CSV;
import com.hp.ov.activator.mwfm.engine.module.usage.helpers.Text;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportFormatter implements Serializable {
	
	private static final long serialVersionUID = -235270022023220491L;

	// report interval boundaries definition
	// for ms
	private static long INTERVAL_SECONDS_LIMIT = 999;
	/**
	 * The limits are inclusive upper bounds in ms. 999 ms stays in milliseconds, 1000 ms becomes
	 * seconds, 59999 ms is the last seconds value, and 3599999 and 86399999 end the minutes and
	 * hours ranges.
	 */
	private static long INTERVAL_MINUTES_LIMIT = 59999;
	private static long INTERVAL_HOURS_LIMIT = (60 * 60 * 1000) -1;
	private static long INTERVAL_DAYS_LIMIT = (24 * 60 * 60 * 1000) - 1;
	private static long CONVERT_2_MS = 1;
	private static long CONVERT_2_SECONDS = 1000;
	/**
	 * Each factor is the number of milliseconds in one unit.
	 */
	private static long CONVERT_2_MINUTES = CONVERT_2_SECONDS * 60;
	private static long CONVERT_2_HOURS = CONVERT_2_MINUTES * 60;
	private static long CONVERT_2_DAYS = CONVERT_2_HOURS * 24;
	
	/**
	 * Up to three decimals, with trailing zeros dropped: 1.5 prints "1.5" and 2.0 prints "2".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#.###");
	private static final String INTERVAL_TIME_FORMAT = "yyyy-MM-dd HH:mm";	
	
	public String getEvents(List<ConfigurationChangeRecord> configurationChanges, List<ThresholdExceededRecord> thresholdsExceedances, List<FailoverRecord> failovers) {
		// Tags keep a fixed order (CONF, THRES, FAILOVER); null or empty lists add nothing.
		List<String> events = new ArrayList<String>(3);
						
		if (configurationChanges != null && configurationChanges.size() >= 1) {
			events.add("CONF");
		}

		if (thresholdsExceedances != null && thresholdsExceedances.size() >= 1) {
			events.add("THRES");
		}

		if (failovers != null && failovers.size() >= 1) {
			events.add("FAILOVER");
		}
		
		return CSV.toCSVRecord(events.toArray());
	}

	public String getInterval(long milliseconds) {
		// Example: 90000 ms is above 59999 and at most 3599999, so it converts to 1.5 Min and
		// prints "1.5" plus the label chosen for 1.5.
		ConvertedUnit<TimeUnits, Long , Double> ci = this.convertFromMsToLargestUnit(milliseconds);		
		return decimalFormat.format(ci.getConvertedValue()) + " " + ci.getNewUnit().toString(ci.getConvertedValue(), decimalFormat);		
	}	
	
	public String getThreshold(double threshold) {		
		// A threshold of zero or below is shown as unlimited.
		return threshold <= 0 ? "UNLIMITED" : decimalFormat.format(threshold);
	}			
	
	public String getTotal(long total) {
		return decimalFormat.format(total);
	}		
	
	public String getThresholdViolations(long count) {
		String yes = MsgHandler.getString("4128", "Yes");
		String no = MsgHandler.getString("4129", "No");
		String time = MsgHandler.getString("4130", "time");
		String times = MsgHandler.getString("4131", "times");

		// Zero prints the "No" text; otherwise the count is shown with the singular or plural
		// word.
		return count == 0 ? no : yes + " (" + count + " " + (Text.isUnit(count, decimalFormat) ? time : times) + ")";		
	}			
	
	/**
	 * Offline, the total is scaled to the fraction of the interval that succeeded. For example, 30
	 * requests, successDuration 30000 and intervalMillis 60000 give a fraction of 0.5, so the rate
	 * is 60 per 1 Min. Online, the raw total is used and formatted through getThreshold, so a zero
	 * total prints "UNLIMITED".
	 */
	public String getRate(long total, long successDuration, long intervalMillis, boolean isOnlineMonitoring) {
		ConvertedUnit<TimeUnits, Long, Double> ci = this.convertFromMsToLargestUnit(intervalMillis);
		double rate = 0;
		if (isOnlineMonitoring) {
			rate = total;
		} else {		
			// These zero checks keep the double division from producing Infinity or NaN.
			if (successDuration == 0 || intervalMillis == 0) {
				rate = 0;
			} else {
				double successfullTime = (double) successDuration / (double) intervalMillis;	
				rate = total / successfullTime;
			}
		}
		
		String sRate = isOnlineMonitoring ? this.getThreshold(rate) : this.decimalFormat.format(rate);  
						
		return sRate + " " + (Text.isUnit(rate, decimalFormat) ? "service request" : "service requests") + 
				" per " + (Text.isUnit(ci.getConvertedValue(), decimalFormat) 
						? ci.getNewUnit().toString(1, decimalFormat) 
						: this.decimalFormat.format(ci.getConvertedValue()) + " " + ci.getNewUnit().toString(2, decimalFormat));
	}	
	
	/**
	 * Holds one conversion result: the target unit, the source unit, the ms factor and the scaled
	 * value. This class fills it with TimeUnits, Long and Double.
	 */
	public static class ConvertedUnit<UNITID_T, FACTOR_T, VALUE_T> {
		private UNITID_T newUnit;
		private UNITID_T origUnit;
		private FACTOR_T unitConversionFactor;
		private VALUE_T convertedValue;

		public ConvertedUnit() {			
		}
		
		public ConvertedUnit(UNITID_T newUnit, UNITID_T origUnit, FACTOR_T unitConversionFactor, VALUE_T convertedValue) {
			this.newUnit = newUnit;
			this.origUnit = origUnit;
			this.unitConversionFactor = unitConversionFactor;
			this.convertedValue = convertedValue;
		}

		public UNITID_T getNewUnit() {
			return newUnit;
		}

		public UNITID_T getOrigUnit() {
			return origUnit;
		}

		public FACTOR_T getUnitConversionFactor() {
			return unitConversionFactor;
		}

		public VALUE_T getConvertedValue() {
			return convertedValue;
		}
		
		public void setNewUnit(UNITID_T newUnit) {
			this.newUnit = newUnit;
		}

		public void setOrigUnit(UNITID_T origUnit) {
			this.origUnit = origUnit;
		}

		public void setUnitConversionFactor(FACTOR_T unitConversionFactor) {
			this.unitConversionFactor = unitConversionFactor;
		}

		public void setConvertedValue(VALUE_T convertedValue) {
			this.convertedValue = convertedValue;
		}				
	}	
	
	// private objects	
	private enum TimeUnits {
		/**
		 * The ordinal indexes the singulars and plurals arrays, so a new constant needs labels at
		 * the same position in both.
		 */
		Ms, S, Min, Hour, Day;
		
		/**
		 * Each constant builds its own copy of both label arrays when the enum is initialised.
		 */
		String[] singulars = {
				MsgHandler.getString("4132", "millisecond"), 
				MsgHandler.getString("1882", "second"), 
				MsgHandler.getString("1883", "minute"),
				MsgHandler.getString("1884", "hour"), 
				MsgHandler.getString("1885", "day")
			};
			
		String[] plurals = { 
				MsgHandler.getString("4133", "milliseconds"), 
				MsgHandler.getString("4134", "seconds"),
				MsgHandler.getString("3948", "minutes"), 
				MsgHandler.getString("3949", "hours"),
				MsgHandler.getString("3950", "days") 
		};	

		private <T> String toString(T value, Format format) {
			return Text.isUnit(value, format) ? singulars[ordinal()] : plurals[ordinal()];
		}
	}

	/**
	 * Bounds are checked in ascending order, so the first matching range wins. For example,
	 * 3600000 exceeds the hours limit and becomes 1.0 Hour, while negative input falls into the
	 * milliseconds branch.
	 */
	private ConvertedUnit<TimeUnits, Long, Double> convertFromMsToLargestUnit(long milliseconds) {
		ConvertedUnit<TimeUnits, Long, Double> ci = new ConvertedUnit<TimeUnits, Long, Double>();
		ci.setOrigUnit(TimeUnits.Ms);
		// millisecond
		if (milliseconds <= INTERVAL_SECONDS_LIMIT) {
			ci.setUnitConversionFactor(CONVERT_2_MS);
			ci.setConvertedValue((double) milliseconds);
			ci.setNewUnit(TimeUnits.Ms);
		} else if (milliseconds <= INTERVAL_MINUTES_LIMIT) {
			ci.setUnitConversionFactor(CONVERT_2_SECONDS);
			ci.setConvertedValue((double) milliseconds / CONVERT_2_SECONDS);
			ci.setNewUnit(TimeUnits.S);
		} else if (milliseconds <= INTERVAL_HOURS_LIMIT) {
			ci.setUnitConversionFactor(CONVERT_2_MINUTES);
			ci.setConvertedValue((double) milliseconds / CONVERT_2_MINUTES);
			ci.setNewUnit(TimeUnits.Min);
		} else if (milliseconds <= INTERVAL_DAYS_LIMIT) {
			ci.setUnitConversionFactor(CONVERT_2_HOURS);
			ci.setConvertedValue((double) milliseconds / CONVERT_2_HOURS);
			ci.setNewUnit(TimeUnits.Hour);
		} else {
			ci.setUnitConversionFactor(CONVERT_2_DAYS);
			ci.setConvertedValue((double) milliseconds / CONVERT_2_DAYS);
			ci.setNewUnit(TimeUnits.Day);
		}
		return ci;
	}	
	
	public String getIntervalTime(Calendar relativeMillis) {
		if (relativeMillis == null) {
			return null;
		}
		
		// A new SimpleDateFormat is made on each call and uses the JVM default time zone, at
		// minute precision.
		return new SimpleDateFormat(INTERVAL_TIME_FORMAT).format(relativeMillis.getTime());
	}
	
	public String getIntervalTime(long millis) {		
		// DateFormat.format accepts a Number and reads it as milliseconds since the epoch.
		return new SimpleDateFormat(INTERVAL_TIME_FORMAT).format(Long.valueOf(millis));
	}

	/**
	 * Same as the interval pattern, but with seconds.
	 */
	private static String GENERAL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public String getTime(Calendar calendar) {
		if (calendar == null) {
			return null;
		}
		
		return new SimpleDateFormat(GENERAL_TIME_FORMAT).format(calendar.getTime());
	}
	
	public String getTime(long millis) {
		return new SimpleDateFormat(GENERAL_TIME_FORMAT).format(Long.valueOf(millis));		
	}		
	
}
