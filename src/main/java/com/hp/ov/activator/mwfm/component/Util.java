package com.hp.ov.activator.mwfm.component;

import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Static helpers that resolve component parameters through the config map and the workflow
 * context. WFComponent delegates to them with its own config and context.
 */
public class Util {
	/**
	 * TOKEN is the positional placeholder that replaceString fills. QUOTE is the delimiter around
	 * named placeholders in doSubstitution.
	 */
	private static final String TOKEN = "%s";
	private static final char QUOTE = '%';
	
	/**
	 * conversion of string method: replace each %s with the corresponded parameter
	 */
	public static String replaceString(HashMap config, WFContext context, String sSrc) throws WFException {
		// Each %s takes the config entry "param0", "param1", and so on, in order of appearance.
		// For example, "a %s b %s" with param0 resolving to x and param1 to y gives "a x b y". An
		// empty source returns "".
		StringBuffer buffer = new StringBuffer();
		int start = 0;
		int token_pos = 0;
		int param_number = 0;
		while (start < sSrc.length()) {
			token_pos = sSrc.indexOf(TOKEN, start);
			if (token_pos < 0) {
				break;
			}

			if (token_pos > start) {
				buffer.append(sSrc.substring(start, token_pos));
			}

			Object param = null;
			try {
				// The index advances even when the lookup fails, so later placeholders still map
				// to their own paramN.
				param = getVariableOrConstant("param" + param_number++, config, context);
			} catch (Exception e) {
				// A failed lookup only logs a warning and leaves that placeholder empty. The
				// method does not throw for it.
				context.logWarning(MessageFormat.format(MsgHandler.getString("566", "{0} Replacing its value by an empty string."), e.getMessage()));
			}
			buffer.append(param == null ? "" : ""+param);

			start = token_pos + TOKEN.length();
		}
		// Text after the last token is copied unchanged. When there is no %s at all, this is the
		// whole string.
		if (start < sSrc.length()) {
			buffer.append(sSrc.substring(start));
		}

		return buffer.toString();
	}



	/**
	 * Replaces each %name% in the source string with the value of the
	 * context attribute "name".
	 */
	public static String doSubstitution(WFContext context, String sSrc) throws WFException {
		// Example: "a%x%b" with attribute x = 5 gives "a5b". A lone % or "%%" throws WFException,
		// so a literal percent sign cannot appear in the source.
		String sDst = new String();
		int start = 0;
		int dollar_start = 0;
		int dollar_end = 0;
		while (start < sSrc.length()) {
			dollar_start = sSrc.indexOf(QUOTE, start);
			// no more substitutions
			if (dollar_start == -1) {
				sDst += sSrc.substring(start);
				break;
			}

			// add characters before the opening delimiter
			if (dollar_start > start) {
				sDst += sSrc.substring(start, dollar_start);
			}

			dollar_end = sSrc.indexOf(QUOTE, dollar_start + 1);
			if (dollar_end == -1) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("567", "unmatched variable delimiter in: {0}"), sSrc));
			}

			if (dollar_start + 1 == dollar_end) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("568", "empty variable delimiter in: {0}"), sSrc));
			}

			String key_str = sSrc.substring(dollar_start + 1, dollar_end);
			Object value_str = context.getAttribute(key_str);
			sDst += value_str;
			start = dollar_end + 1;
		}

		return sDst;
	}

  /**
   * Gets the value of the named parameter, or if a parameter is of the form
   * "constant:xxxxx" then return xxxx (which is constant)
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static Object getVariableOrConstant(String param, HashMap config,
				WFContext context) throws WFNoSuchAttributeException, WFException {
	// Resolution order: "constant:" returns the rest literally. "variable:" looks up the rest in
	// the context and lets any exception propagate. Any other value is first tried as an attribute
	// name and falls back to the raw config string when no such attribute exists.
	if (param == null) {
	  throw new WFException(MsgHandler.getString("569", "The key is null, cannot lookup parameter!"));
    }

    // The cast requires config values to be strings. A key that is absent from config throws
    // WFException. For example, "constant:42" yields the String "42", not a number.
    String value = (String) config.get(param);
    if (value == null) {
	  throw new WFException(MessageFormat.format(MsgHandler.getString("4023", "The value for the key {0} in the config hashmap is null, cannot lookup parameter!"), param));
    }
    final String CONSTANT = "constant:";
    if (value.startsWith(CONSTANT)) {
      return value.substring(CONSTANT.length());
    }
    Object rval = null;
    
    final String VARIABLE = "variable:";
    if (value.startsWith(VARIABLE)) {
      return context.getAttribute(value.substring(VARIABLE.length()));
    } 
    
    try {
      rval = context.getAttribute(value);
    } catch (WFNoSuchAttributeException e) {
    	// These exception types are rethrown. Only a plain WFNoSuchAttributeException falls back
    	// to using the config value itself, e.g. "foo" when attribute foo is absent.
    	if ((e instanceof WFNullAttributeException) ||
            (e instanceof WFArrayIndexOutOfBoundsException) ||
            (e instanceof WFIllegalOperationException) ||
            (e instanceof WFSyntaxException)) {
    		throw e;
		} 
    	
    	rval = value;
    }
    return rval;
  }

  /**
   * Gets the value of named paramter, converted to a string. Returns
   * <code>def</code> if the parameter cannot be obtained for whatever reason.
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param def
   *          default value to return on error
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static String getStringValue(String param, String def,
									HashMap config, WFContext context) {
    // Any exception, including a missing config key, yields def.
    String rval = def;

    try {
      rval = getStringValue(param, config, context);
    } catch (Exception e) {
      // ignore
    }

    return rval;
  }

  /**
   * Gets the value of the named parameter, as a String. Throws a
   * WFNoSuchAttributeException if the variable was not defined in the context.
   * Throws a WFException if the variable is found, but null, or if the parameter is not defined in
   * the config map
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static String getStringValue(String param, HashMap config,
										WFContext context) throws WFNoSuchAttributeException, WFException {
    return getVariableOrConstant(param, config, context).toString();
  }

  /**
   * Gets the value of the named parameter, as a boolean. Returns <code>def</code>
   * if the parameter cannot be obtained for whatever reason.
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param def
   *          default value to return on error
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static boolean getBoolValue(String param, boolean def,
									HashMap config, WFContext context) {
    boolean rval = def;

    try {
      rval = getBoolValue(param, config, context);
    } catch (Exception e) {
      // ignore
    }

    return rval;
  }

  /**
   * Gets the value of the named parameter, as a boolean. Acceptable values
   * include "yes", "no", "enabled", "disabled", "true", "false", and any
   * variants in capitalization thereof. A Long value of 0 is taken as true,
   * any other Long value as false.
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static boolean getBoolValue(String param, HashMap config,
										WFContext context) throws WFNoSuchAttributeException, WFException {
    // Boolean values pass through, and Long 0 maps to true while any other Long maps to false.
    // Strings yes/enabled/true and no/disabled/false match ignoring case. Anything else throws
    // WFException, including Integer 1 or "1".
    Boolean rval = null;
    Object obj = getVariableOrConstant(param, config, context);
    if (obj instanceof Boolean) {
      rval = (Boolean) obj;
    } else if (obj instanceof Long) {
      if(((Long)obj).longValue() == 0) {
    	  rval = true;
      } else {
    	  rval = false;
      }
    } else {
      if (obj.toString().compareToIgnoreCase("yes") == 0
          || obj.toString().compareToIgnoreCase("enabled") == 0
          || obj.toString().compareToIgnoreCase("true") == 0) {
        rval = true;
      } else if (obj.toString().compareToIgnoreCase("no") == 0
          || obj.toString().compareToIgnoreCase("disabled") == 0
          || obj.toString().compareToIgnoreCase("false") == 0) {
        rval = false;
      } else {
        throw new WFException(MessageFormat.format(MsgHandler.getString("571", "Attribute ''{0}'' must have boolean value"),param));
      }
    }

    return rval.booleanValue();
  }

  /**
   * Gets the value of the named parameter, as a long. Returns <code>def</code>
   * if the parameter cannot be obtained for whatever reason.
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param def
   *          default value to return on error
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static long getIntValue(String param, int def, HashMap config,
									WFContext context) {
    // def is an int widened to long.
    long rval = def;

    try {
      rval = getIntValue(param, config, context);
    } catch (Exception e) {
      // ignore
    }

    return rval;
  }

  /**
   * Gets the value of the named parameter, as a long.
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static long getIntValue(String param, HashMap config,
									WFContext context)
      throws WFNoSuchAttributeException,
									WFException {
    // The result always lies within int range, even though the return type is long. Strings must
    // parse as an int, so "3000000000" or "1.5" throws WFException.
    int rval;
    Object obj = getVariableOrConstant(param, config, context);

    if (obj instanceof Integer) {
      rval = ((Integer) obj).intValue();
    } else if (obj instanceof Long) {
      rval = ((Long) obj).intValue();
    } else {
      try {
        rval = new Integer(obj.toString()).intValue();
      } catch (NumberFormatException e) {
		  throw new WFException(MessageFormat.format(MsgHandler.getString("572", "Attribute ''{0}'' must have numerical value"),param));
      }
    }

    return rval;
  }



  /**

   * Gets the value of the named parameter, as a long. Returns <code>def</code>
   * if the parameter cannot be obtained for whatever reason.
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param def
   *          default value to return on error
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static long getLongValue(String param, long def, HashMap config,
									WFContext context) {
    long rval = def;

    try {
      rval = getLongValue(param, config, context);
    } catch (Exception e) {
      // ignore
    }

    return rval;
  }

  /**
   * Gets the value of the named parameter, as a long.
   * 
   * @param param
   *          name of the parameter to retrieve
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static long getLongValue(String param, HashMap config,
									WFContext context)
      throws WFNoSuchAttributeException,
									WFException {
    // Integer values are widened. Strings are parsed as long, so "", "1.5" or text throws
    // WFException.
    long rval;
    Object obj = getVariableOrConstant(param, config, context);

    if (obj instanceof Long) {
      rval = ((Long) obj).longValue();
    } else if (obj instanceof Integer) {
      rval = ((Integer) obj).longValue();
    } else {
      try {
        rval = new Long(obj.toString()).longValue();
      } catch (NumberFormatException e) {
        throw new WFException(MessageFormat.format(MsgHandler.getString("572", "Attribute ''{0}'' must have numerical value"),param));
      }
    }

    return rval;
  }

  /**
   * Set the value of a named parameter.
   * 
   * @param param
   *          name of the parameter to set the value for
   * @param value
   *          new value for the parameter
   * @param config
   *          configuration parameters
   * @param context
   *          current workflow context
   */
  public static void setValue(String param, Object value, HashMap config,
										WFContext context) throws WFException {
    // A "variable:" prefix is stripped so the write lands on the attribute a read would resolve.
    // Unprefixed values are used directly as attribute names. Constant entries are refused.
    String name = (String) config.get(param);
    if (name.startsWith("constant:")) {
    	
      throw new WFException(MessageFormat.format(MsgHandler.getString("573", "Cannot assign value to constant parameter: {0}"),param));
    }

    if (name.startsWith("variable:")) {
      name = name.substring("variable:".length());
    }

    context.setAttribute(name, value);
  }

  /**
   * Get a stack trace
   * 
   * @param ex
   *          the exception for which to produce the stack trace
   * @return x an exception printed to a String
   */
  public static String getStackTrace(Throwable ex) {
    // Captures printStackTrace output as a string using the platform default charset.
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ex.printStackTrace(new PrintStream(bos));

    return bos.toString();
  }

  /**
   * Get template dir for map config
   *
   * 
   * @param config
   * 		configuration parameters
   * @param context
   * 		current workflow context
   *  
   **/
	public static String getTemplateDir(HashMap config, WFContext context) {

		// Example: MWFM_ETC "/opt/etc" gives "/opt/etc/template_files" with the platform
		// separator. An absent or empty entry yields "" and a debug log.
		String template_dir = (String) config.get("MWFM_ETC");
		if (template_dir == null || template_dir.length() == 0) {
			context.logDebug2("No etc directory found");
			template_dir = "";
		} else {
			template_dir += File.separator + "template_files";
		}

		return template_dir;
	}

  /**
   * Read a local file and return its contents.
   * 
   * @param fileName
   *          name of the file to read
   */
  public static String readFile(String fileName) throws WFException {
    return readFile(new File(fileName));
  }

  /**
   * Read a local file and return its contents.
   * 
   * @param file
   *          file to read
   */
  public static String readFile(File file) throws WFException {
    // FileReader decodes with the platform default charset.
    FileReader fr = null;
    BufferedReader br = null;
    try {
      fr = new FileReader(file);
      br = new BufferedReader(fr);
    } catch (FileNotFoundException e) {
      try {
        if (fr != null) {
          fr.close();
        }
      } catch (IOException except) {
      }

	  throw new WFException(MessageFormat.format(MsgHandler.getString("574", "Could not open file: {0}"),file.getAbsolutePath()));
    }

    // Every line gets a trailing '\n'. So CRLF endings become '\n', a final newline is added even
    // if the file lacked one, and an empty file returns "".
    StringBuffer buf = new StringBuffer();
    try {
      String line;
      while ((line = br.readLine()) != null) {
        buf.append(line);
        buf.append('\n');
      }
      fr.close();
    } catch (IOException e) {
      try {
        fr.close();
      } catch (IOException except) {
      }
      throw new WFException(MessageFormat.format(MsgHandler.getString("575", "Failure reading file: {0}"),file.getAbsolutePath()));
    }

    return buf.toString();
  }

  /**
   * Method makeRepeatingString
   * 
   * Returns String such as "6 months" or "1 weeks 2 days 3 hours 4 minutes 5 seconds" 
   * @param periods number of period units
   * @param periodUnit period unit (6 months, 5 weeks, 4 days, 3 hours, 2 minutes, 1 seconds)
   * @return String
   */
  public static String makeRepeatingString(long periods, long periodUnit) {
    // Unit codes: 6 months, 5 weeks, 4 days, 3 hours, 2 minutes, 1 seconds. Smaller units carry
    // upward recursively as far as weeks, and zero remainders are omitted. Example: 90061 seconds
    // gives 1501 min + 1 s, then 25 h + 1 min, then 1 day + 1 h, i.e. "1 day 1 hour 1 minute 1
    // second" in the ObjectConstants words. An unknown unit returns "". Zero or negative periods
    // are printed as given in their own unit.
    String r = "";
    
    if (periodUnit == ObjectConstants.REOC_PERIOD_UNIT_MONTH) {
      r = periods + " " + ObjectConstants.REOC_PERIOD_UNIT_MONTH_STR;
    }
    else if (periodUnit == ObjectConstants.REOC_PERIOD_UNIT_WEEK) {
      r = periods + " " + ObjectConstants.REOC_PERIOD_UNIT_WEEK_STR;
    }
    else if (periodUnit == ObjectConstants.REOC_PERIOD_UNIT_DAY) {
      long weeks = periods / 7;
      if (weeks > 0) {
        r = makeRepeatingString(weeks, ObjectConstants.REOC_PERIOD_UNIT_WEEK);
        long days = periods % 7;
        if (days != 0) {
          r += " " + days + " " + ObjectConstants.REOC_PERIOD_UNIT_DAY_STR;
        }
      }
      else {
        r = periods + " " + ObjectConstants.REOC_PERIOD_UNIT_DAY_STR;
      }
    }
    else if (periodUnit == ObjectConstants.REOC_PERIOD_UNIT_HOUR) {
      long days = periods / 24;
      if (days > 0) {
        r = makeRepeatingString(days, ObjectConstants.REOC_PERIOD_UNIT_DAY);
        long hours = periods % 24;
        if (hours != 0) {
          r += " " + hours + " " + ObjectConstants.REOC_PERIOD_UNIT_HOUR_STR;
        }
      }
      else {
        r = periods + " " + ObjectConstants.REOC_PERIOD_UNIT_HOUR_STR;
      }
    }
    else if (periodUnit == ObjectConstants.REOC_PERIOD_UNIT_MINUTE) {
      long hours = periods / 60;
      if (hours > 0) {
        r = makeRepeatingString(hours, ObjectConstants.REOC_PERIOD_UNIT_HOUR);
        long minutes = periods % 60;
        if (minutes != 0) {
          r += " " + minutes + " " + ObjectConstants.REOC_PERIOD_UNIT_MINUTE_STR;
        }
      }
      else {
        r = periods + " " + ObjectConstants.REOC_PERIOD_UNIT_MINUTE_STR;
      }
    }
    else if (periodUnit == ObjectConstants.REOC_PERIOD_UNIT_SECOND) {
      long minutes = periods / 60;
      if (minutes > 0) {
        r = makeRepeatingString(minutes, ObjectConstants.REOC_PERIOD_UNIT_MINUTE);
        long seconds = periods % 60;
        if (seconds != 0) {
          r += " " + seconds + " " + ObjectConstants.REOC_PERIOD_UNIT_SECOND_STR;
        }
      }
      else {
        r = periods + " " + ObjectConstants.REOC_PERIOD_UNIT_SECOND_STR;
      }
    }
    return r;
  }
}
