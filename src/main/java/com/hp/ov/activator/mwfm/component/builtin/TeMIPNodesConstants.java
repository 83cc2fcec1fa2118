/*
 * Shares the configuration keys that the TeMIP workflow nodes read from their node configuration,
 * and the three codes that say which directive source a node uses.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.engine.object.Types;

/**
 * Parameter names and directive parameter types of the TeMIP nodes.
 */
public interface TeMIPNodesConstants extends Types
{
	/**
	 * Also used as the default TeMIP module name when the node configuration names none.
	 */
	public static final String TEMIP = "temip";
	public static final String CONNECTION = "connection_id";
	public static final String HANDLE = "handle";
	public static final String USERNAME = "user_name";

	public static final String DIRECTIVE_EXP = "directive_exp";
	public static final String DIRECTIVE_FILE = "directive_file";

	public static final String VERB = "verb";
	public static final String ENTITY = "entity";
	public static final String PARTITION = "partition";

	public static final String ARGUMENTS = "arguments";
	public static final String QUALIFIERS = "qualifiers";

	public static final String XMLRESULT = "xml_result";
	public static final String XMLRESULTS = "xml_results";
	public static final String RESULTCOUNT = "result_count";
	public static final String ERRORFLAG = "error_flag";

	public static final String TCL_FILE = "tcl_file";
	public static final String TCL_EXP = "tcl_exp";
	public static final String TCL_RESULT = "result";

	public static final String TIMEOUT = "timeout";

	/**
	 * FILETYPE reads a directive document from a file, EXPTYPE uses a directive expression, and
	 * VEPTYPE builds the directive from verb, entity and partition;
	 * collectStartDirectiveParameters switches on these values.
	 */
	public static final int FILETYPE = 1;
	public static final int EXPTYPE = 2;
	public static final int VEPTYPE = 3;

}
