package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>ExecSQLQuery</code> component retrieves a list of data from the database and stores it
 * into context parameters. 
 * The way to define the query to be run is with a config named <code>query</code>
 * containing the query string and a list of config values named <code>param0</code>,
 * <code>param1</code>, <code>param2</code>, <i>etc.</i> 
 * Free variables in the query should be marked with a question mark (?). The <code>paramX</code>
 * values will map, in order, to free variables in the query.
 *  <P>
 * The values returned by the query are stored in context parameters. For each value,
 * a config parameter is declared, with the same name as the context parameter
 * to be loaded with the value.
 */
public class ExecSQLQuery extends WFProcessNode implements Types {
    /** Name of the config containing the query string. */
    public static final String QUERY  = "query";
    /** Name of the config containing the column to variable mapping. */
    public static final String COL    = "col";

    /**
     * Reserved key, skipped below so it is not read as a column mapping.
     */
    private static final String THROW_EXCEPTION = "throw_excep";

    protected Vector  params;
    protected String  query;
	private String 	  dbModName;
	private HashMap		colmap	/*	key is column name. (col0, col1, ... etc.	*/ = new HashMap();

	/**
	 * Standard <code>init</code> method as defined in {@link com.hp.ov.activator.mwfm.component.WFComponent WFComponent}.
	 * Reads the query, its parameters and the column to variable mapping from the configuration.
	 *
	 * @exception com.hp.ov.activator.mwfm.component.WFConfigException
	 */
    public void init( HashMap config )
    throws WFConfigException {
		super.init(config);
    
   		// Check basic requirements:
        // - we have the query,
        // - all the parameters are defined
        // - the number of parameter defined matches the number of free variables
		query = (String)config.get(QUERY);
		if (query == null || query.trim().equals("")) {
        	throw new WFConfigException(
        		MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] { QUERY }));
        }
		
		int i       = 0;
        params = new Vector();
        String param;
        // Parameters are read as param0, param1, ... up to the first missing index. With param0
        // and param2 but no param1, only param0 is used.
        while ((param = (String)config.get("param"+(i++))) != null) {
            params.addElement(param);
        }

		// Every '?' counts as a free variable, including one inside quoted text. E.g. "select a
		// from t where x=? and y=?" gives 2, so exactly param0 and param1 must be set.
		StringTokenizer	toc	= new StringTokenizer(query, "?", true);
		int j	= 0;
		while (toc.hasMoreElements()) {
			if (toc.nextToken().equals("?")) {
				j++;
			}
		}
        if (params.size() != j) {
        	throw new WFConfigException(MsgHandler.getString("48", "The number of free variables does not match the number of parameters specified."));
        }

        //	Also, extract the list of columns/variables to be loaded from the	
        //	returned rowset.
		Set		keys	= config.keySet();
		for (Iterator it = keys.iterator(); it.hasNext(); ) {
			String	key		= (String) it.next();
			// Every key other than these reserved ones must map a context variable to a column
			// "colN"; anything else fails init. Note that any key starting with "param" is
			// skipped.
			if (	key.equals("db") ||
					key.equals(QUERY) ||
					key.startsWith("param") ||
					key.equals("MWFM_VAR") ||
					key.equals("MWFM_ETC") ||
					key.equals(THROW_EXCEPTION)
			) {
				continue;
			}
			String	val 	= (String) config.get(key);
			// colmap is keyed by column, so if two variables name the same column only one of them
			// is kept.
			if (val.startsWith(COL))
				colmap.put(val, key);
			else
        		throw new WFConfigException(
        			MessageFormat.format(MsgHandler.getString("660", "Improper column mapping specified: {0}.{1}"), new Object[] {String.valueOf(key), String.valueOf(val) }));
		}
        
	} // end-method init
    
  
    public void nodeEntered() 
    throws WFException {

		dbModName = getStringValue("db", "db");

        DatabaseModule    dbMod     = (DatabaseModule) context.getModule(dbModName);
        if (dbMod == null) {
            throw new WFException(
                MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}"), new Object[] { dbModName }));
        }

        Connection        conn      = null;
        PreparedStatement statement = null;
        ResultSet         rs        = null;

        try {

            conn = dbMod.getConnection();
            if (conn == null) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), new Object[] { dbModName }));
            }

			statement = conn.prepareStatement(query);

			for (int i = 0; i < params.size(); ++i) {
                String  paramName = (String)params.elementAt(i);
				String	paramType	= context.getAttributeType(paramName);
				// Values are bound through their string form, and a null attribute becomes "null".
				// Integer is bound as long, Boolean as its first character ("t" or "f"), Float as
				// double.
				String	paramVal = "" + context.getAttribute(paramName);
				if (paramType.equals("String")) {
					statement.setString(i + 1, paramVal);
				} else
				if (paramType.equals("Integer")) {
					statement.setLong(i + 1, Long.valueOf(paramVal).longValue());
				} else
				if (paramType.equals("Boolean")) {
					statement.setString(i + 1, paramVal.charAt(0) + "");
				} else
				if( paramType.equals("Float") ) {
					statement.setDouble( i + 1, Double.valueOf(paramVal).doubleValue() );
				}
			}
			
			rs = statement.executeQuery();		

			if (rs.next()) {
				int	maxVars	= rs.getMetaData().getColumnCount();
				for (int i = 0; i < maxVars; i++) {
					// Column numbers are zero-based: col0 is the first result column
					// (getString(1)). Columns without a mapping are only logged.
					String	var	= (String)colmap.get(COL + i);
					if (var == null) {
						context.logDebug("DBQuery. no variable to catch " + COL + i);
					} else {
						context.setAttribute(var, rs.getString(i+1));
					}
				}
				// Only the first row is used; extra rows give a warning but still return 0. No
				// rows returns 1 and sets no attributes.
				setReturnValue(0);
				if (rs.next()) {
					context.logWarning(MessageFormat.format(MsgHandler.getString("661", "DBQuery. query to database in node ''{0}'' of workflow #{1} returned more than one row.  Skipping."), new Object[] { context.getAttribute("STEP_NAME"), context.getAttribute("JOB_ID") })); 
				}
			} else {
				context.logWarning(MessageFormat.format(MsgHandler.getString("662", "DBQuery. query to database in node ''{0}'' of workflow #{1} returned no data."), new Object[] { context.getAttribute("STEP_NAME"), context.getAttribute("JOB_ID") }));
				setReturnValue(1);
			}
            
        } catch( SQLException sqlex ) {
            throw new WFException(
				MessageFormat.format(MsgHandler.getString("663", "Unexpected database error: {0}"), new Object[] { sqlex.getMessage() }));
        } catch( NumberFormatException nfex ) {
            throw new WFException("Invalid numeric value for query parameter: " + nfex.getMessage());
        } finally {
            try {
              if( rs != null )
                  rs.close();
              
              if( statement != null )
                  statement.close();
            } catch( Exception ex ) {
            }

            if( conn != null ) {

                dbMod.releaseConnection( conn );
            }           
        }

	} // end-method nodeEntered

} // end-class ExecSQLQuery
