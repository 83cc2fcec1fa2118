/*
 * Holds the static helpers shared by the TeMIP nodes, split between init-time checks on the raw
 * configuration and run-time steps that resolve values through the workflow context. At run time a
 * node finds its module with getTeMIPModuleByContext, picks the directive source with
 * defineDirectiveParametersType, and passes that type to collectStartDirectiveParameters. That
 * method reads files through readFileContent and expands %name% references through
 * replaceVariables. generateHandleId builds the request handle from the job id and the step name.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.TeMIPModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Random;

/**
 * Utility class
 */
public class TeMIPNodesUtility implements TeMIPNodesConstants
{
    /**
     * Requires a connection id in the configuration; the value may still be a variable reference,
     * since it is resolved later.
     */
    public static void verifyConnectionParameters (HashMap config) throws WFConfigException
		  {
			    if ((String) config.get (CONNECTION ) == null)
			        throw new WFConfigException (MessageFormat.format (MsgHandler.getString ("782","The ID of the connection is not indicated"), new Object []{}));

			    // With no module configured it stores a "constant:" entry holding the default
			    // name, so later lookups of TEMIP find a value.
			    if ((String) config.get (TEMIP) == null)
					config.put (TEMIP, "constant:" + TEMIP);
	}

    /**
     * Checks the raw configuration strings with the priority file, then expression, then verb and
     * entity together; for example, an empty file with an expression set gives EXPTYPE, and only
     * verb without entity throws.
     */
    public static int verifyDirectiveParameters (HashMap config) throws WFConfigException
		  {
			     String dirFile = (String) config.get (DIRECTIVE_FILE);
			     String dirExp  = (String) config.get (DIRECTIVE_EXP);
			     String verb   = (String) config.get (VERB);
			     String entity = (String) config.get (ENTITY);

			     int type  = FILETYPE;

			     if (dirFile != null && !"".equals (dirFile.trim()))
			     	type = FILETYPE;
			     else if (dirExp != null && !"".equals (dirExp.trim()))
			        type = EXPTYPE;
			     else if (verb == null || "".equals (verb.trim()) || entity == null || "".equals (entity.trim()))
			        throw new WFConfigException(MessageFormat.format (MsgHandler.getString ("783","Parameters {0} , {1} , {2} and {3} are null or empty"), new Object []{DIRECTIVE_FILE, DIRECTIVE_EXP, VERB, ENTITY}));
			     else
			     	type = VEPTYPE;

			     return type;
	}

    /**
     * Uses the same priority as verifyDirectiveParameters but on resolved values, and throws
     * WFException when no source is usable at run time.
     */
    public static int defineDirectiveParametersType (HashMap config, WFContext context) throws WFException
  			  {
  				 	String dirFile = null;
  				 	String dirExp  = null;

  				 	String verb   = null;
  				 	String entity = null;

  				 	int type  = FILETYPE;

  			       try {
  			       	   dirFile = (String) Util.getVariableOrConstant (DIRECTIVE_FILE, config, context);
  			       	   context.logDebug2("dirFile = " + dirFile);
  			       	   // A null value makes trim throw, and the empty catch leaves the field null,
  			       	   // so missing and blank values are treated alike.
  			       	   dirFile = "".equals(dirFile.trim()) ? null : dirFile;
  			       } catch (Exception e) {
  			       }

  			       try {
	      			   dirExp = (String) Util.getVariableOrConstant (DIRECTIVE_EXP, config, context);
	         	       context.logDebug2("dirExp = " + dirExp);
 		               dirExp = "".equals(dirExp.trim()) ? null : dirExp;
  			       } catch (Exception e) {
  			       }

                   try {
                       verb = (String) Util.getVariableOrConstant (VERB, config, context);
                       context.logDebug2("verb = " + verb);
 		               verb = "".equals(verb.trim()) ? null : verb;
                   } catch (Exception e) {
                   }

                   try {
                       entity = (String) Util.getVariableOrConstant (ENTITY, config, context);
                       context.logDebug2("entity = " + entity);
 		               entity = "".equals(entity.trim()) ? null : entity;
                   } catch (Exception e) {
                   }

  			       // The nesting gives the file first claim: when both file and expression resolve
  			       // to something, FILETYPE wins and the expression is ignored.
  			       if (dirFile == null) {
  			      	  	if (dirExp == null) {
		  			        		if (verb != null && entity != null)
		  			        			type = VEPTYPE;
		  			        		else
		  			    		   	    throw new WFException (MessageFormat.format (MsgHandler.getString ("784","Neither parameter {0} nor {1} nor parameter {2} or {3} are set"), new Object []{DIRECTIVE_FILE, DIRECTIVE_EXP, VERB, ENTITY }));
		  			        } else
		  			    	    type = EXPTYPE;
  			       } else
  			    	   type = FILETYPE;

  			      return type;
	}


		/**
		 * Accepts only a present value without the "constant:" prefix, so the parameter names a
		 * variable that a node can write to.
		 */
		public static void verifyVariableParameter (HashMap config, String name) throws WFConfigException
		{
			if (config == null)
				throw new WFConfigException(MessageFormat.format (MsgHandler.getString ("376", "Invalid parameter: config is null"), new Object []{}));

			String param = (String) config.get (name);
			if (param == null)
				throw new WFConfigException (MessageFormat.format (MsgHandler.getString ("768","Parameter {0} is empty."), (Object) name));
			if (param.startsWith ("constant:"))
				throw new WFConfigException(MessageFormat.format (MsgHandler.getString ("785", "Parameter {0} should contain a name of a case packet variable."), new Object[] {name}));
		}

		/**
		 * Falls back to the module name "temip" when the lookup throws or gives a null or blank
		 * name, and fails only when the context has no module under the final name.
		 */
		public static TeMIPModule getTeMIPModuleByContext (HashMap config, WFContext context) throws WFException
		{
			String temipName = null;
  	    	TeMIPModule temip = null;

			try {
				temipName = (String) Util.getVariableOrConstant (TEMIP, config, context);
			} catch (WFException e) {
				context.logDebug (MessageFormat.format (MsgHandler.getString ("786", "The temip module name is not set. Default value was used."), new Object[] {}));
			}

			context.logDebug2 ("TeMIPModule name is :"+temipName+".");
			if (temipName == null || "".equals(temipName.trim())) {
				context.logDebug2 (MsgHandler.getString ("787", "Default TeMIPModule name is " + TEMIP + "."));
				temipName = TEMIP;
			}

			// The cast expects the registered module to be a TeMIPModule; a module of another type
			// under that name would throw ClassCastException.
			temip = (TeMIPModule) context.getModule (temipName);
      		if (temip == null)
		        throw new WFException (MessageFormat.format (MsgHandler.getString ("788", "Unable to find temip module with the name: {0}"), new Object [] {temipName}));

      		return temip;
		}

    /**
     * Collect required parameters for directive execution.
     */
    public static HashMap collectStartDirectiveParameters (HashMap config, WFContext context, int parametersType) throws WFException
  	{
  	    String dirFile = null;
  	    String verb = null;
  	    String entity = null;
  	    String partition = null;
  	    String arguments = null;
  	    String qualifiers = null;
  	    String content = null;

  	    // The map keys are the request field names that the modules read: "user", then
  	    // "documentXml" for files, "vep" plus arguments and qualifiers for expressions, or verb,
  	    // entity and partition for VEPTYPE.
  	    HashMap parameters = new HashMap();

		try {
			// A missing user name throws WFException, which is only logged, so the map then has no
			// "user" key at all.
			parameters.put ("user", (String)Util.getVariableOrConstant (USERNAME, config, context));
		} catch (WFException e) {
			context.logDebug (MessageFormat.format (MsgHandler.getString ("789", "The user is not set. Default value was used."), new Object[] {}));
		}

		// Any type other than the three codes falls through, and the map holds at most the user
		// entry.
		switch (parametersType) {
			case FILETYPE :
				// Get parameter
				dirFile = (String) Util.getVariableOrConstant (DIRECTIVE_FILE, config, context);
				dirFile = replaceVariables (context, dirFile);

				// Variables are expanded twice, first in the file path and then in the file text,
				// so a template can use %name% in either.
				content = readFileContent (config, dirFile);

				content = replaceVariables (context, content);

				parameters.put ("documentXml", content);

				break;

			case EXPTYPE :
				// Get parameter
				String vep = (String) Util.getVariableOrConstant (DIRECTIVE_EXP, config, context);
				vep = replaceVariables (context, vep);

				try {
					// Arguments and qualifiers are optional; a failed lookup prints the stack
					// trace and leaves the key out, while a null value is still put into the map.
					arguments = (String) Util.getVariableOrConstant (ARGUMENTS, config, context);
					arguments = replaceVariables (context, arguments);
					// can be null, is ok
					parameters.put (ARGUMENTS, arguments);
					}
				catch (Exception e) { e.printStackTrace(); }

				try {
					qualifiers = (String) Util.getVariableOrConstant (QUALIFIERS, config, context);
					qualifiers = replaceVariables (context, qualifiers);
					// can be null, is ok
					parameters.put (QUALIFIERS, qualifiers);
					}
				catch (Exception e) { e.printStackTrace(); }

				parameters.put ("vep", vep);

				break;

			case VEPTYPE:
				// Get parameter
				verb = (String) Util.getVariableOrConstant (VERB, config, context);
				verb = replaceVariables (context, verb);

				entity = (String) Util.getVariableOrConstant (ENTITY, config, context);
				entity = replaceVariables (context, entity);

				// A failed partition lookup leaves partition null, and the null is still put under
				// "partition" below.
				try {
					partition = (String) Util.getVariableOrConstant (PARTITION, config, context);
					partition = replaceVariables (context, partition);

				} catch (Exception e) {};

				try {
					arguments = (String) Util.getVariableOrConstant (ARGUMENTS, config, context);
					arguments = replaceVariables (context, arguments);
					parameters.put (ARGUMENTS, arguments);
					}
				catch (Exception e) { e.printStackTrace(); }

				try {
					qualifiers = (String) Util.getVariableOrConstant (QUALIFIERS, config, context);
					qualifiers = replaceVariables (context, qualifiers);
					parameters.put (QUALIFIERS, qualifiers);
					}
				catch (Exception e) { e.printStackTrace(); }

				parameters.put ("verb", verb);
				parameters.put ("entity", entity);
				parameters.put ("partition", partition);

				break;
  	    	}

  			return parameters;
  	}

	/**
	 * Replaces each %name% by the value of the case-packet variable name;
	 * unknown variables stay as they are.
	 */
	public static String replaceVariables(WFContext context, String str)
	{
		// Scans from the first "%" and appends the text before each pair followed by the
		// variable's value; for "a%x%b" with x set to "1", it appends "a", then "1", then the tail
		// "b", giving "a1b".
		if (str == null) return str;

		final String delimiter = "%";
		String prs = str;
		String varName = "";
		String varVal = "";
		String to_replace = "";

		String ret = "";

		int pos = 0;
		int pos2 = 0;
		int index = prs.indexOf (delimiter, pos);

	    // indexOf returns -1 or an index below the length, so the loop only ends through one of
	    // its breaks.
	    while (index < prs.length())
	    {
	        if (index == -1) {
	            ret = ret + prs.substring(pos);
	            break;
	        }
	        if (index > 0) {
	            ret = ret + prs.substring (pos, index);
	        }

	        // An opening "%" with no closing one is copied unchanged with the rest of the text, so
	        // "50%" comes back as "50%".
	        pos2 = prs.indexOf (delimiter, index + 1);
	        if (pos2 == -1) {
	            ret = ret + prs.substring(index);
	            break;
	        }

	        varName = prs.substring (index + 1, pos2);

	        to_replace = "%" + varName + "%";
	        try {
	            // A lookup that throws keeps the original %name% text in the output, while a
	            // non-String value would fail the cast and be kept the same way.
	            varVal = (String) context.getAttribute(varName);
	        } catch (Exception err2) {
	            context.logWarning (MessageFormat.format (MsgHandler.getString ("790", "No case-packet variable: {0}"), varName));
	            varVal = to_replace;
	        }

	        ret = ret + varVal;

	        // The scan resumes after the closing delimiter, so "%a%%b%" is read as two variables
	        // and not as the name "%".
	        pos = pos2 + 1;
	        index = prs.indexOf(delimiter, pos);
	    }

	    return ret;
	}

    /**
     * Reads file.
     *
     * @param config
     *            node configuration, gives MWFM_ETC for relative paths
     * @param name
     *            path of a file, relative ones are taken from the template_files directory
     * @return string with file content
     * @throws WFException if unable to find file or read it
     *
     */
    public static String readFileContent (HashMap config, String name) throws WFException
  	{
  	    StringBuffer buffer = null;
  	    String line = null;
  	    BufferedReader reader = null;

  	    if (null != name) {
  	    	File aFile = new File (name);

  	    	// A relative name is resolved under the directory given by MWFM_ETC in the node
  	    	// configuration; for example, "dir.xml" becomes MWFM_ETC/template_files/dir.xml.
  	    	if (! aFile.isAbsolute())
  	           name = config.get ("MWFM_ETC") + File.separator + "template_files" + File.separator + name;

  	    	try {
	  	        buffer = new StringBuffer ();
	  	        reader = new BufferedReader (new FileReader (name));

	  	        // readLine strips line endings, and each line gets "\n" back, so the text always
	  	        // ends with a newline, even when the file does not.
	  	        while ((line = reader.readLine()) != null)
	  	            buffer.append (line + "\n");

  	    	} catch (FileNotFoundException fnfe) {
  	    	    throw new WFException(MessageFormat.format (MsgHandler.getString ("791", "Unable to find file {0}"), name));
  	    	} catch (Exception e) {
  	    	    throw new WFException (MessageFormat.format (MsgHandler.getString ("792", "Exception reading file {0}"), name));
  	    	} finally {
  	    		try {
  	    			if (reader != null)
  	    				reader.close();
  	    		} catch (Exception exep) {}
  	    	}

  	    	// Any read failure has already thrown a WFException naming the resolved path, and the
  	    	// finally block closes the reader in every case.
  	    	return buffer.toString();

  	    } else {
  	    	throw new WFException (MessageFormat.format (MsgHandler.getString ("793", "Value of {0} equals null"), (Object) DIRECTIVE_FILE));
  	    }
  	}

	public static String generateHandleId (WFContext context)
	{
	    String stepName = "TeMIPNode";
	    long jobId = context.getJobId();

	    try {
	        stepName = (String) context.getAttribute("STEP_NAME");
	    } catch (Exception err2) { }

	    // The handle has the form jobId#stepName#digest, for example 42#Start#<digest>, with
	    // "TeMIPNode" as the step name when the STEP_NAME lookup throws.
	    return jobId + "#" + stepName + "#" + generateDigest(jobId);
	}

    /**
     * A Random seeded with the job id always yields the same first nextLong, so the digest is
     * fixed per job, and two steps with the same name in one job get the same handle.
     */
    public static long generateDigest (long jobId)
  	{
        Random rand = new Random ();
        rand.setSeed (jobId);

        return rand.nextLong ();
  	}

}
