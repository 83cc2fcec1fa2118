/*
 * Runs a configured SQL query whose rows are name/value pairs and copies each pair into the
 * workflow context as an attribute. init reads the query, the optional column names and the
 * parameter variable names param0, param1 and so on, and it requires the count of '?' markers to
 * equal the parameter count. nodeEntered borrows a connection from a DatabaseModule and binds each
 * parameter from the context by its declared type. It then finds the name and value columns by
 * name and sets one attribute per row. Attributes of type "Object" are deserialized from the
 * string form that MatchDBStore writes. The statement and result set are closed, and the
 * connection is released, in finally.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class MatchDBQuery extends WFProcessNode implements Types {

    /** required parameter
     */
    public final static String QUERY = "query";

    /** optional parameter
     */
    public final static String ATTR_NAME = "attribute_name";

    /** optional parameter
     */
    public final static String ATTR_VALUE = "attribute_value";

    /** optional parameter
     */
    public final static String NO_ERROR = "no_error";

    /**
     * The Database module name
     */
    public String dbModName = "db";

    /** The query.
     */
    protected String query;

    /** The parameters.
     */
    protected Vector params;
    
    /** the attribute name column
    */
    public String attrName = "name";
    
    /** the attribute value column
    */
    public String attrValue = "value";

    /**
     * Initialize the node to perform query
     * the database based upon parameters
     *
     * @param config The parameter block as defined in the configuration file
     *
     * @exception WFConfigException if the parameters are not configured properly
     */
    public void init (HashMap config) throws WFConfigException {
        super.init(config);

        query = (String) config.get(QUERY);
        if (query == null || query.trim().equals("")) {
            String eStr = MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), QUERY);
            throw new WFConfigException(eStr);
        }
        
        // A non-null attribute_name replaces the default column name "name", trimmed.
        // attribute_value does the same for "value".
        String p = (String) config.get(ATTR_NAME);
        if (p != null) {
            attrName = p.trim();
        }
        
        p = (String) config.get(ATTR_VALUE);
        if (p != null) {
            attrValue = p.trim();
        }
        
        int i = 0;

        // extract parameters
        params = new Vector();
        // Collects param0, param1 and so on, and stops at the first missing index. With param0,
        // param1 and param3, only two parameters are kept.
        while ((p = (String)config.get("param" + (i ++))) != null) {
          params.addElement(p);
        }


        // Count the free variables in the statement
        // They're important!
        StringTokenizer tokenizer = new StringTokenizer(query,"?",true);
        int fv = 0;
        while (tokenizer.hasMoreElements()) {
            if (tokenizer.nextToken().equals("?")) {
                fv++;
            }
        }

        // Now check for the free variables ans parameters numbers.
        if (params.size() != fv) {
            String eStr = MsgHandler.getString("48", "The number of free variables does not match the number of parameters specified.");
            throw new WFConfigException(eStr);
        }
    }

    /**
     * Executes when the node is entered.  Performs the action.
     * @exception WFException Error when the action is run
     */
    public void nodeEntered() throws WFException {
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rsltSet = null;

        // The module name is resolved through getStringValue, with "db" as both the key and the
        // fallback, and it overwrites the field on each run.
        dbModName = getStringValue("db", "db");
        DatabaseModule dbMod = (DatabaseModule) context.getModule(dbModName);
        if (dbMod == null) {
            String eStr = MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}"), dbModName);
            throw new WFException(eStr);
        }

        String noErrorString = (String)config.get(NO_ERROR);
        // Only the exact lower-case strings "true" or "yes" turn the flag on; "TRUE" leaves it
        // off.
        boolean noErrorFlag = (noErrorString != null && (noErrorString.equals("true") || noErrorString.equals("yes")));
        
        context.logDebug("running query: " + query);
        try {
            con = dbMod.getConnection();
            if (con == null) {
                String eStr = MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), dbModName);
                throw new WFException(eStr);
            }
            stmt = con.prepareStatement(query);

            // Now fill in the statement parameters.
            for (int i = 0; i < params.size(); i++) {
                String varName = (String)params.elementAt(i);
                String type = context.getAttributeType(varName);
                // Concatenating with "" turns the attribute into text before it is parsed by type.
                String val = context.getAttribute(varName)+"";
                if (type.equals("String")) {
                    stmt.setString(i+1, val);
                } else if (type.equals("Integer")) {
                    // Integer values are parsed as long. Non-numeric text raises
                    // NumberFormatException, which is rethrown below as a WFException.
                    stmt.setLong(i+1, Long.valueOf(val).longValue());
                } else if (type.equals("Boolean")) {
                    // A Boolean is bound as its first character; for example, "true" becomes "t".
                    stmt.setString(i+1, val.charAt(0) + "");
                } else if (type.equals("Float")) {
                    stmt.setDouble(i+1, Double.valueOf(val).doubleValue());
                }
            }

            rsltSet = stmt.executeQuery();
            
            
            // The first row is fetched before the metadata is read, so an empty result goes to the
            // warning branch instead of the column check.
            if (rsltSet.next()) {
                ResultSetMetaData rsMeta = rsltSet.getMetaData();
                // Both lookups return 1-based indexes, or -1 when no column has that name.
                int nameColumn = _lookFor(rsMeta, attrName);
                int valueColumn = _lookFor(rsMeta, attrValue);
                if (nameColumn < 0 || valueColumn < 0) {
                    String eStr = MessageFormat.format(MsgHandler.getString("676", "Invalid column matching.  Review parameters: {0}, {1}"), ATTR_NAME, ATTR_VALUE);
                    throw new WFException (eStr);
                }
                // do-while, because the cursor already sits on the first row from the check above.
                do {
                    try {
                    String name = rsltSet.getString(nameColumn);
                    // A name that the context does not declare raises WFNoSuchAttributeException,
                    // which is handled per row below.
                    String type = context.getAttributeType(name);
                    String val;
                    if (type.equals("Integer")) {
                        int x = rsltSet.getInt(valueColumn);
                        val = "" + x;
                    } else {
                        val = rsltSet.getString(valueColumn);
                    }                    
                    context.logDebug("fetched '" + name + "' with value '" + val + "'");
                    
                    if (type.equals("Object")) {
                        context.logDebug("attempting to unserialize the object for variable: " + name);
                        try {
                            // The value column holds serialized bytes stored one character per
                            // byte in ISO-8859-1, matching how MatchDBStore writes them. Encoding
                            // back with the same charset restores the original bytes.
                            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(val.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
                            Object o = in.readObject();
                            
                            context.setAttribute(name, o);
                        } catch (IOException e) {
                            String emsg = MessageFormat.format(MsgHandler.getString("677", "Not able to unserialize the object for variable: {0}"), name);
                            throw new WFException(emsg);
                        } catch (ClassNotFoundException e) {
                            String emsg = MessageFormat.format(MsgHandler.getString("677", "Not able to unserialize the object for variable: {0}"), name);
                            throw new WFException(emsg);
                        }
                    } else {
                        context.setAttribute(name, val);
                    }
                    } catch (WFNoSuchAttributeException e) {
                        // With no_error on, an unknown attribute name is logged as a warning and
                        // the remaining rows are still processed. Without it, the first unknown
                        // name ends the run.
                        if (!noErrorFlag) throw e;
                        context.logWarning(e+"");
                    }
                } while (rsltSet.next()); 
            } else {
                // A query that returns no rows only logs a warning naming the STEP_NAME and JOB_ID
                // attributes; no attributes are changed.
                String ws = MessageFormat.format(MsgHandler.getString("678", "query to database in node ''{0}'' of workflow #{1} returned no data."), context.getAttribute("STEP_NAME"), context.getAttribute("JOB_ID"));
                context.logWarning(ws);
            }
        } catch (SQLException se) {
            throw new WFException(MessageFormat.format(MsgHandler.getString("663", "Unexpected database error: {0}"), se.getMessage()));
        } catch (NumberFormatException nfex) {
            throw new WFException("Invalid numeric value for query parameter: " + nfex.getMessage());
        } finally {
            // Errors while closing are ignored, so the connection is still released below.
            try {
                if (rsltSet != null) rsltSet.close();
                if (stmt != null) stmt.close();
            } catch (Exception e) {}
            
            if (con != null) dbMod.releaseConnection(con);
        }
    }
    
    /**
     * Compares each column name with str, ignoring case, and returns the first match as a 1-based
     * index, or -1. For example, columns (NAME, VALUE) searched for "value" give 2.
     */
    private int _lookFor(ResultSetMetaData rsMeta, String str) throws SQLException {
        int cnt = rsMeta.getColumnCount();
        for (int i = 0; i < cnt; i++) {
            String name = rsMeta.getColumnName(i+1);
            if (name.equalsIgnoreCase(str)) return i+1;
        }
        return -1;
    }
}
