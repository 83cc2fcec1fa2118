/*
 * Converts values to CSV text and parses one CSV record back into strings, using a double quote as
 * field delimiter, a comma between fields and CRLF between records. Writing goes field to record
 * to text: toCSVField quotes a value only when it holds a quote or comma, doubling inner quotes
 * through Text.toDelimitedValue, and fields are joined with Text.toSeparatedValues. Reading runs a
 * character-by-character state machine in fromCSVRecord that undoes the quoting of each field.
 */
package com.hp.ov.activator.mwfm.engine.module.usage.helpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class CSV {

	public static final Character VALUE_DELIMITER = '"';
	/**
	 * Two quotes in a row stand for one literal quote inside a delimited field; fromCSVValue turns
	 * them back into one.
	 */
	public static final String VALUE_DELIMITER_ESC = VALUE_DELIMITER.toString() + VALUE_DELIMITER.toString();
	public static final Character VALUE_SEPARATOR = ',';
	public static final String RECORD_SEPARATOR = "\r\n";

	/**
	 * Escaped and delimited CSV field
	 * 
	 */
	public static String toCSVField(Object value) {
		if (value != null) {
			String s = value.toString();
			// Only values holding a quote or comma are wrapped, e.g. say "hi" becomes "say
			// ""hi""", while plain text and numbers pass through unquoted; null gives an empty
			// field.
			if (s.indexOf(VALUE_DELIMITER) != -1 || s.indexOf(VALUE_SEPARATOR) != -1) {
				return Text.toDelimitedValue(VALUE_DELIMITER.toString(), VALUE_DELIMITER_ESC, value);
			}
		}
		return (value == null) ? "" : value.toString();
	}

	/**
	 * Escaped and delimited CSV fields
	 * 
	 */
	public static Object[] toCSVFields(Object... values) {
		// Rewrites the caller's array in place and returns that same array; a null array is
		// returned as null.
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				values[i] = toCSVField(values[i]);
			}
		}
		return values;
	}

	/**
	 * Escaped and delimited CSV record
	 * 
	 */
	public static String toCSVRecord(Object... values) {
		// A null or empty argument list yields an empty string.
		return Text.toSeparatedValues(VALUE_SEPARATOR.toString(), toCSVFields(values));
	}

	/**
	 * Escaped and delimited concatenated CSV record
	 * 
	 */
	public static String concatToCSVRecord(String prefix, Object... values) {
		// The prefix is joined as it is, without quoting, so it must already be valid CSV; with no
		// values the result ends in a comma, e.g. prefix a gives "a,".
		return Text.toSeparatedValues(VALUE_SEPARATOR.toString(), prefix, toCSVRecord(values));
	}

	/**
	 * Escaped and delimited CSV record
	 * 
	 */
	public static String toFirstCSVRecord(Object... values) {
		return toCSVRecord(values);
	}

	/**
	 * Escaped and delimited CSV record
	 * 
	 */
	public static String toNextCSVRecord(Object... values) {
		// The leading CRLF lets records be appended one after another behind a first record from
		// toFirstCSVRecord, with no separator after the last.
		return RECORD_SEPARATOR + toCSVRecord(values);
	}

	/**
	 * Escaped and delimited CSV text
	 * 
	 */
	public static String toCSV(Object... values) {
		StringBuilder b = new StringBuilder();
		if (values != null) {
			if (values.length > 0) {
				// Each element must itself be an Object[] holding one record's fields, or the cast
				// fails; a single Object[][] argument is taken as the whole varargs array, which
				// is how main's second call works.
				b.append(toFirstCSVRecord((Object[]) values[0]));
			}
			for (int i = 1; i < values.length; i++) {
				b.append(toNextCSVRecord((Object[]) values[i]));
			}
		}
		return b.toString();
	}

	/**
	 * CSV value to unescaped string (unescapes doubled quotes)
	 * 
	 */
	public static String fromCSVValue(String s) throws IllegalArgumentException {
		// Only collapses doubled quotes; surrounding delimiters must already be stripped, and a
		// null string throws NullPointerException.
		return s.replace(VALUE_DELIMITER_ESC, VALUE_DELIMITER.toString());
	}

	/**
	 * String to unescaped CSV record
	 * 
	 */
	public static String[] fromCSVRecord(String s, int initialListSize) throws IllegalArgumentException {
		// A negative size selects a LinkedList, otherwise an ArrayList presized to it; an empty
		// string yields an empty array.
		List<String> l = (initialListSize < 0) ? new LinkedList<String>() : new ArrayList<String>(initialListSize);
		// State machine
		int i = 0, f = 0;
		while (i < s.length()) {
			// Empty value
			if (s.charAt(i) == VALUE_SEPARATOR) {
				// A comma where a field should start means an empty field, and a comma that is
				// also the last character adds the empty trailing field too, so "," parses to two
				// empty fields.
				l.add(fromCSVValue(""));
				++i;
				if (i >= s.length()) {
					l.add(fromCSVValue(""));
				}
				continue;
			}
			// Delimited value
			else if (s.charAt(i) == VALUE_DELIMITER) {
				// f marks the first character after the opening quote; an opening quote at the
				// very end of the string is rejected.
				f = ++i;
				if (i >= s.length()) {
					throw new IllegalArgumentException("Invalid Format: field value or delimiter expected at " + i);
				}
				i = s.indexOf(VALUE_DELIMITER, f);
				// A quote followed by another quote is an escaped pair and is skipped, so the scan
				// stops at the first lone quote. Trace: for """hello""" (quotes at 0-2 and 8-10)
				// the scan moves 1, 8, 10 and the field is ""hello"" before unescaping, "hello"
				// after.
				while (i != -1 && s.length() > i + 1 && s.charAt(i + 1) == VALUE_DELIMITER) {
					i = s.indexOf(VALUE_DELIMITER, i + 2);
				}
				if (i == -1) {
					throw new IllegalArgumentException("Invalid Format: field delimiter expected after position " + f);
				}
				l.add(fromCSVValue(s.substring(f, i)));
				// Steps past the closing quote so the check below sees what follows it.
				++i;
			}
			// Value
			else {
				f = i;
				i = ++i;
				// An unquoted field runs to the next comma or the end of the string; doubled
				// quotes inside it are still collapsed by fromCSVValue.
				i = s.indexOf(VALUE_SEPARATOR, f);
				if (i == -1) {
					i = s.length();
				}
				l.add(fromCSVValue(s.substring(f, i)));
			}
			// After any field the next character must be a comma, so text right after a closing
			// quote throws; a trailing comma adds a final empty field, as in ,my name is,"", which
			// gives four fields.
			if (i < s.length()) {
				// Value separator expected
				if (s.charAt(i) == VALUE_SEPARATOR) {
					++i;
					if (i >= s.length()) {
						l.add(fromCSVValue(""));
					}
				} else {
					throw new IllegalArgumentException("Invalid Format: value separator expected at " + i);
				}
			}
		}
		return l.toArray(new String[0]);
	}

	/**
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		// in
		String s = CSV.toCSVRecord("dijo juan: \"estas loco\"", 55);
		System.out.println(s);
		s = CSV.toCSVRecord(new Object[] { "dijo2 juan: \"estas loco\"", 55 });
		System.out.println(s);
		// Two records passed as separate arrays come out joined by CRLF.
		s = CSV.toCSV( //
				new Object[] { "dijo3 juan: \"estas loco\"", 55 }, //
				new Object[] { 3.333f, "o dijo3: \"o eres tonto\"", 55 });
		System.out.println(s);
		s = CSV.toCSV( //
				new Object[][] { { "dijo4 juan: \"estas loco\"", 55 }, { 3.333f, "o dijo4: \"o eres tonto\"", 55 } });
		System.out.println(s);

		// test
		String[] l = CSV.fromCSVRecord("\"hello\",my name is,\"\",\"the great\"", 4);
		// Each check prints whether the parsed fields equal the expected array, then the parsed
		// fields.
		System.out.println(Arrays.deepEquals(l, new String[] { "hello", "my name is", "", "the great" }) + ":"
				+ Arrays.toString(l));
		l = CSV.fromCSVRecord(",my name is,\"\",", 4);
		System.out.println(Arrays.deepEquals(l, new String[] { "", "my name is", "", "" }) + ":" + Arrays.toString(l));
		l = CSV.fromCSVRecord("\"\",my name is,\"\",\"\"", 4);
		System.out.println(Arrays.deepEquals(l, new String[] { "", "my name is", "", "" }) + ":" + Arrays.toString(l));
		l = CSV.fromCSVRecord("\"\"\"hello\"\"\",my \"\"name\"\" is,\"\"\"\",\"\"\"the \"\"great\"\"\"", 4);
		System.out.println(Arrays.deepEquals(l, new String[] { "\"hello\"", "my \"name\" is", "\"", "\"the \"great\"" }) + ":" + Arrays.toString(l));
		l = CSV.fromCSVRecord(",my name is,\"\",", 4);
		System.out.println(Arrays.deepEquals(l, new String[] { "", "my name is", "", "" }) + ":" + Arrays.toString(l));
		l = CSV.fromCSVRecord("\"\",my name is,\"\",\"\"", 4);
		System.out.println(Arrays.deepEquals(l, new String[] { "", "my name is", "", "" }) + ":" + Arrays.toString(l));
	}

}
