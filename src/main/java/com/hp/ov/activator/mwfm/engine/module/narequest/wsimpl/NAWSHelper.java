/*
 * Static helpers for the network management SOAP client, grouped into three nested classes that
 * cannot be instantiated. Log renders Results, row lists, rows and request objects as text by
 * reflectively calling their public no-argument getters. HPSAtoNAWS turns Java booleans and
 * variable maps into the string forms used on requests. NAWStoHPSA checks a returned Result
 * against expected statuses and required content, throwing NAUnexpectedResult or a subtype. It
 * also extracts task ids from response text with regular expressions, and turns result-set rows
 * into maps or caller-built objects.
 */
package com.hp.ov.activator.mwfm.engine.module.narequest.wsimpl;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.nas._90.NetworkManagementApi;
import com.hp.ov.nas._90.Result;
import com.hp.ov.nas._90.ResultSet;
import com.hp.ov.nas._90.Row;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NAWSHelper
{
	private NAWSHelper() { }

	protected static class Log
	{
		private Log() { }
		
		/**
		 * Null-safe: with a null res every field prints as null, and the row list is rendered only
		 * when a result set is present.
		 */
		protected static String toString(Result res)
		{
			String status = res == null ? null : res.getStatus();
			String text = res == null ? null : res.getText();
			ResultSet resultSet = res == null ? null : res.getResultSet();
			String rowSet = resultSet == null ? null : toString(res.getResultSet().getRow());

			return MessageFormat.format("res=\"{0}\", res.getStatus()=\"{1}\", res.getText()=\"{2}\", res.getResultSet()=\"{3}\", res.getResultSet().getRow()=\"{4}\"",
					res,
					status,
					text,
					resultSet,
					rowSet);
		}

		/**
		 * Formats like a list's toString, but each element goes through toString(Row): null gives
		 * "null", no rows give "[]", two rows give "[a, b]".
		 */
		protected static String toString(List<Row> row)
		{
			if (row == null) { return "null"; }
		
			Iterator<Row> i = row.iterator();
			if (! i.hasNext())
				return "[]";
			
			StringBuilder s = new StringBuilder();
			
			s.append('[');
			for (;;)
			{
				Row r = i.next();
				s.append(toString(r));
				if (! i.hasNext())
					return s.append(']').toString();
				s.append(", ");
			}
		}
		
		protected static String toString(Row row)
		{
			StringBuffer ret = new StringBuffer();
			
			ret.append("row=").append(row);
			
	    if (row != null)
	    {
				// Inserting at index 0 in reverse order yields the prefix "SimpleName [" ahead of
				// "row=...", and the closing bracket follows the getter values.
				ret.insert(0, " [");
				ret.insert(0, row.getClass().getSimpleName());
				
        for (Method m : row.getClass().getMethods())
        {
        	// Takes every public no-argument getter, including getClass from Object; a getter
        	// returning null is skipped, and one that throws keeps the text "Can't invoke.".
        	if (m.getName().startsWith("get") && m.getParameterTypes().length == 0)
        	{
        		Object r = "Can't invoke.";
        		try { r = m.invoke(row); } catch (IllegalArgumentException e) { } catch (IllegalAccessException e) { } catch (InvocationTargetException e) { }
        		if (r != null)
        			ret.append(", row.").append(m.getName()).append("()=").append(r);
        	}
        }

        ret.append("]");
	    }
		
	    // The full stop is appended in all cases, so a null row gives "row=null.".
	    ret.append(".");
			return ret.toString();
		}

		protected static String toStringInputParams(Object params)
		{
			StringBuffer ret = new StringBuffer();
			
			ret.append("params=").append(params);
			
	    if (params != null)
	    {
				// Only classes from the same package as the generated service interface are
				// expanded; any other object gets a note naming its class, appended straight after
				// the params text.
				if (params.getClass().getPackage() != NetworkManagementApi.class.getPackage())
				{
					ret.append("Not an NA WS JAX-WS class: ").append(params.getClass().getName());
				}
				else
				{
					ret.insert(0, " [");
					ret.insert(0, params.getClass().getSimpleName());
				
	        for (Method m : params.getClass().getMethods())
	        {
	        	if (m.getName().startsWith("get") && m.getParameterTypes().length == 0)
	        	{
	        		Object r = "Can't invoke.";
	        		try { r = m.invoke(params); } catch (IllegalArgumentException e) { } catch (IllegalAccessException e) { } catch (InvocationTargetException e) { }
	        		// Unlike toString(Row), getters returning null are printed here too.
	        		ret.append(", params.").append(m.getName()).append("()=").append(r);
	        	}
	        }
				
				  ret.append("]");
				}
	    }
		
	    ret.append(".");
			return ret.toString();
		}
	}
	
	protected static class HPSAtoNAWS
	{
		private HPSAtoNAWS() { };
		
		/**
		 * Only true becomes "1"; false and null both give null, unlike toNAWSBoolean, which keeps
		 * false as "false".
		 */
		protected static String toNAWSFlag(Boolean flag)
		{
			return flag == null ? null : flag ? "1" : null;
		}
		
		protected static String toNAWSBoolean(Boolean flag)
		{
			return flag == null ? null : flag ? "true" : "false";
		}
		
		/**
		 * Joins entries as key='value' pairs separated by commas, in the map's iteration order, so
		 * {a=1, b=x} gives a='1',b='x'. The doubled quotes in the MessageFormat pattern produce
		 * single literal quotes. An empty or null map gives null, not an empty string.
		 */
		protected static String toNAWSVariables(Map<?, ?> variables)
		{
			StringBuffer ret = new StringBuffer();
			if (variables != null)
			{
	      for (Entry<?,?> entry: variables.entrySet())
	      {
	      	Object key = entry.getKey();
	      	Object value = entry.getValue();
	      	if (ret.length() > 0) { ret.append(','); }
	      	ret.append(MessageFormat.format("{0}=''{1}''", String.valueOf(key), String.valueOf(value)));
	      }
			}
			
			return ret.length() > 0 ? ret.toString() : null;
		}
	}
	
	protected static class NAWStoHPSA
	{
		private NAWStoHPSA() { }

		/**
		 * Thrown by a RowGetter to drop the current row from the list built by toList.
		 */
		public static class SkipException extends Exception { private static final long serialVersionUID = -7667703337942748678L; };
		
		// The first matching status pattern wins; a non-null mapped exception is thrown for it.
		protected static void checkResult(Result res, Map<Pattern,NAUnexpectedResult> expectedStatus, boolean isText, boolean isResultSet, boolean isRowFound) throws NAUnexpectedResult
		{
			// A missing Result is always an error, whatever flags are passed.
			if (res == null)
			{
				throw new NAUnexpectedResult(MsgHandler.getString("3778", "Unexpected SOAP Result. res==null."), res);
			}
			
			boolean statusFound = false;
			// With no expected statuses, the Result must carry no status at all.
			if (expectedStatus == null)
			{
				if (res.getStatus() != null)
					throw new NAUnexpectedResult(MessageFormat.format(MsgHandler.getString("3779", "Unexpected SOAP Result. expectedStatus = \"{0}\", res.getStatus()=\"{1}\""), expectedStatus, res.getStatus()), res);
			}
			else
			{
	      for (Entry<Pattern, NAUnexpectedResult> entry: expectedStatus.entrySet())
	      {
					// A null status never matches, so statusFound stays false and the mismatch
					// error below is thrown.
					if (res.getStatus() != null && (statusFound = entry.getKey().matcher(res.getStatus()).matches()))
					{
						if (entry.getValue() != null)
						{
							// The mapped exception is a shared instance; refilling its stack trace
							// makes it record this throw instead of the place it was created.
							entry.getValue().fillInStackTrace();
							throw entry.getValue();
						}
						
						break;
					}
	      }

	      if (! statusFound)
	        throw new NAUnexpectedResult(MessageFormat.format(MsgHandler.getString("3779", "Unexpected SOAP Result. expectedStatus = \"{0}\", res.getStatus()=\"{1}\""), expectedStatus, res.getStatus()), res);
			}
			
			// Content checks run only after the status passed; isText demands non-null, non-empty
			// text.
			if (isText && (res.getText() == null || res.getText().isEmpty()))
				throw new NAUnexpectedResult(MsgHandler.getString("3780", "Unexpected SOAP Result. res.getText() is empty."), res);
			
			// Either flag requires a result set with a non-null row list.
			if ((isResultSet || isRowFound) && (res.getResultSet() == null || res.getResultSet().getRow() == null))
				throw new NAUnexpectedResult(MsgHandler.getString("3781", "Unexpected SOAP Result. res.getResultSet() is empty."), res);
			
			// An existing but empty row list is reported as a missing record rather than a
			// malformed result.
			if (isRowFound && res.getResultSet().getRow().size() <= 0)
			throw new NARecordNotFoundException(MsgHandler.getString("3781", "Unexpected SOAP Result. res.getResultSet() is empty."), res);
		}
		
		protected static void checkResult(Result res, String validStatus, boolean isText, boolean isResultSet) throws NAUnexpectedResult
		{
			// Wraps one status as a literal pattern matched in full, so "200" does not match
			// "2000"; it maps to null so a match just passes, and no row is required.
			Map<Pattern, NAUnexpectedResult> map = new HashMap<Pattern, NAUnexpectedResult>(1);
			map.put(Pattern.compile(validStatus, Pattern.LITERAL), null);
			
			checkResult(res, map, isText, isResultSet, false);
		}
		
		/**
		 * Capture the task id, a run of non-whitespace characters, from queued-task messages; "Run
		 * Command Script task 42 queued." yields 42.
		 */
		protected static Pattern ASYNCH_SCRIPT_TASK_ID_PATTERN = Pattern.compile("Run Command Script task ([^\\s]+) queued.");
		protected static Pattern ASYNCH_SNAPSHOT_TASK_ID_PATTERN = Pattern.compile("Take Snapshot task ([^\\s]+) queued.");
		
		protected static String[] checkResult(Pattern messagePattern, Result res) throws NAUnexpectedResult
		{
			String[] ret = null;
			
			if (res != null && res.getText() != null)
			{
				Matcher m = messagePattern.matcher(res.getText());
				if (m.matches())
				{
					// Slot 0 holds the whole matched text and the following slots hold the capture
					// groups, so for the script pattern ret[1] is the task id; the whole text must
					// match, not just part of it.
					ret = new String[m.groupCount() + 1];
					for (int i = 0; i < m.groupCount() + 1; i++)
						ret[i] = m.group(i);
				}
			}
			
			// A null Result, null text and non-matching text all end here.
			if (ret == null)
				throw new NAUnexpectedResult(MessageFormat.format(MsgHandler.getString("3782", "Failed to extract pattern from response.NA returned: {0}"), res == null ? null : res.getText()), res);
			
			return ret;
		}
		
		protected static Map<String, String> toMap(Row row)
		{
	    Map<String, String> h = new HashMap<String, String>();
	    if (row == null) return h;
			
	    // Reflects over Row's public methods whose names start with get; the key drops the prefix,
	    // so getName becomes Name, and getClass adds a Class entry. Methods whose call throws, and
	    // null values, are left out.
	    final Method[] methods = Row.class.getMethods();
	    for (final Method m : methods)
	    {
	      String s = m.getName();
	      if (s.startsWith("get") && m.getTypeParameters().length == 0)
	      {
	        s = s.substring(3);

	        Object value = null;
	        try { value = m.invoke(row, (Object[]) null); }
	        catch (final IllegalArgumentException e) {}
	        catch (final IllegalAccessException e) {}
	        catch (final InvocationTargetException e) {}

	        if (value != null) { h.put(s, value.toString()); }
	      }
	    }

	    return h;
		}
	
		protected static List<Map<String, String>> toList(ResultSet resultSet)
		{
	    // A null result set gives null rather than an empty list; otherwise there is one map per
	    // row, in row order.
	    if (resultSet == null) return null;
	    
	    List<Map<String, String>> ret = new Vector<Map<String, String>>();
	    for (Row row : resultSet.getRow())
	    {
        ret.add(toMap(row));
	    }

	    return ret;
		}

		protected interface RowGetter<T> { T get(Row row) throws SkipException; }
		
		protected static <T> List<T> toList(ResultSet resultSet, RowGetter<T> rowGetter)
		{
			// The getter is checked first, so a null getter throws even when the result set is
			// null.
			if (rowGetter == null) throw new NullPointerException("NAWSHelper#toList: getter.");
	    if (resultSet == null) return null;
	    
	    List<T> ret = new Vector<T>();
	    for (Row row : resultSet.getRow())
	    {
    		// A row whose getter throws SkipException is left out; unchecked exceptions from the
    		// getter propagate.
    		try { ret.add(rowGetter.get(row)); } catch (SkipException e) { }
	    }

	    return ret;
		}
	}
}
