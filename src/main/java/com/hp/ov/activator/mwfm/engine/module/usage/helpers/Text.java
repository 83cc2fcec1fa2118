/*
 * String helpers for building delimited and separated text, pairing operands with operators,
 * formatting timestamps and testing whether a formatted value reads as one. CSV builds its quoting
 * and joining on toDelimitedValue and toSeparatedValues.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.helpers;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class Text {
	
	/**
	 * Milliseconds follow the seconds after a colon.
	 */
	private static final String CALENDAR_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";

	public static String toDelimitedValue(String delimiter, String nestedDelimiter, Object value) {
		// Each delimiter inside the value is replaced by nestedDelimiter before wrapping; null
		// becomes just two delimiters.
		return delimiter+((value == null) ? "" : value.toString().replace(delimiter, nestedDelimiter))+delimiter;
	}
	
	/**
	 * Delimited values
	 * 
	 */
	public static Object[] toDelimitedValues(String delimiter, String nestedDelimiter, Object... values) {
		// The array is modified in place and returned.
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				values[i] = toDelimitedValue(delimiter, nestedDelimiter, values[i]);
			}
		}
		return values;
	}

	/**
	 * Separated values
	 * 
	 */
	public static String toSeparatedValues(String separator, Object... values) {
		if(separator==null){
			throw new NullPointerException("Text#toSeparatedValues: separator");
		}
		StringBuilder b = new StringBuilder();
		if (values != null) {
			int i;
			// The loop stops before the last element so it gets no trailing separator; e.g. ["a",
			// null, 3] with "," gives "a,,3", and an empty array gives "".
			for (i = 0; i < values.length - 1; i++) {
				b.append((values[i] == null) ? "" : values[i].toString());
				b.append(separator);
			}
			if (i < values.length) {
				b.append((values[i] == null) ? "" : values[i].toString());
			}
		}
		return b.toString();
	}
	
	/**
	 * Binary operators list
	 * 
	 */
	public static String[] toBinaryOperators(String[] lOps, String[] ops, String[] rOps) {
		if(lOps==null){
			throw new NullPointerException("Text#toBinaryOperators: lOps");
		}
		if(ops==null){
			throw new NullPointerException("Text#toBinaryOperators: ops");
		}
		if(rOps==null){
			throw new NullPointerException("Text#toBinaryOperators: rOps");
		}
		// All three arrays must line up index by index.
		if(ops.length!=lOps.length || ops.length!=rOps.length){
			throw new IllegalArgumentException("Text#toBinaryOperators: "+Arrays.toString(lOps)+", "+Arrays.toString(ops)+", "+Arrays.toString(rOps));
		}
		String[] result = new String[ops.length];
		for (int i = 0; i < result.length; i++) {
			// Entries where any part is null stay null in the result; otherwise the parts are
			// joined with single spaces, e.g. x, = and 1 give "x = 1".
			if(lOps[i]!=null  && ops[i]!=null && rOps[i]!=null){
				result[i] = lOps[i] + " " + ops[i] + " " + rOps[i];
			}
		}
		return result;
	}
	
	/**
	 * Date to String
	 * 
	 */
	public static String toString(Calendar calendar){
		// A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared;
		// output uses the default time zone.
		return (calendar == null) ? null : new SimpleDateFormat(CALENDAR_FORMAT).format(calendar.getTime());
	}

	/**
	 * Date to String
	 * 
	 */
	public static String toString(long date){
		// The long is taken as milliseconds since the epoch.
		return new SimpleDateFormat(CALENDAR_FORMAT).format(date);
	}

	/**
	 * Test if <code>value</code> equals a measurement unit (<code>1</code>).
	 * 
	 */
	public static <T> boolean isUnit(T value, Format format){
		// Compares formatted text, so the result depends on the format's precision: a format with
		// no fraction digits prints 1.2 as "1" and reports it as a unit.
		String s =  format.format(value);
		return format.format(1).equals(s);
	}
	
}
