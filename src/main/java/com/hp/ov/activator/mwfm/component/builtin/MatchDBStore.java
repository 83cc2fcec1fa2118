/*
 * Stores a list of context variables in the database by running one configured SQL statement per
 * variable, all in a single transaction. init reads the statement, the variable names (variable0
 * and on) and the parameter names (param0 and on). It requires the statement to have exactly two
 * more '?' markers than parameters, and it fixes which two positions take the variable name and
 * value. nodeEntered() borrows a connection, turns autocommit off and lets nodeEntered(Connection)
 * do the updates. It then commits, or rolls back on any failure, and finally restores autocommit
 * and releases the connection. Object values are serialized into an ISO-8859-1 string, the form
 * MatchDBQuery reads back.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class MatchDBStore extends WFProcessNode implements Types {

    /** required parameter
     */
    public final static String STATEMENT = "statement";

    /** optional parameter
     */
    public final static String ATTR_NAME_COL = "attr_name_col";

    /** optional parameter
     */
    public final static String ATTR_VALUE_COL = "attr_value_col";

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

    /** The variables
     */
    protected Vector variables;
    
    /**
     * 1-based positions of the '?' markers that receive the variable name and the variable value.
     */
    protected int attr_name_col;
    protected int attr_value_col;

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

        query = (String) config.get(STATEMENT);
        if (query == null || query.trim().equals("")) {
            String eStr = MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), STATEMENT);
            throw new WFConfigException(eStr);
        }

        int i = 0;

        // extract free variables
        variables = new Vector();
        String p;
        // Collects variable0, variable1 and so on, and stops at the first missing index. At least
        // one variable is required.
        while ((p = (String)config.get("variable" + (i ++))) != null) {
          variables.addElement(p);
        }
        
        // no variables ?
        if (variables.isEmpty()) {
            String eStr = MessageFormat.format(MsgHandler.getString("679", "Missing parameter: {0}n"), "variable");
            throw new WFConfigException(eStr);
        }

        i = 0;
        // extract parameters
        params = new Vector();
        // Parameters follow the same scheme, param0 and on, and may be empty.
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

        // Now check for the free variables and parameters numbers.
        if (params.size() != fv - 2) {
            String eStr = MsgHandler.getString("53", "The number of free variables does not match the number of parameters specified.  Two free variables are used to store both attribute name and value");
            throw new WFConfigException(eStr);
        }
        
        // Now check for attr_name_col and attr_value_col
        try {
            // Both column settings must parse. If either is missing or non-numeric, both fall back
            // to the last two markers; with fv = 3, the name goes to 2 and the value to 3.
            attr_name_col = Integer.parseInt ((String)config.get(ATTR_NAME_COL));
            attr_value_col = Integer.parseInt((String)config.get(ATTR_VALUE_COL));            
        } catch (Exception e) {
            attr_name_col = fv-1;
            attr_value_col = fv;
        }

    }

    /**
     * Stores the variables using the given connection.
     */
    protected void nodeEntered(Connection con) throws WFException, SQLException {
        // Reuses one prepared statement and runs one executeUpdate per variable. The caller owns
        // the transaction and handles SQLException.
        PreparedStatement stmt = null;

        try {
            stmt = con.prepareStatement(query);

            // Now fill in the statement variables.
            for (int i = 0; i < variables.size(); i++) {
                String varName = (String)variables.elementAt(i);
                // k restarts for each variable, so the parameters fill the same positions on every
                // update. For example, with name at 2, value at 3 and one param, position 1 gets
                // param0, 2 the variable name and 3 its value.
                int k = 0;                
                
                //fill in variable and parameter
                for (int j = 1; j <= params.size()+2; j++) {
                    if (j == attr_name_col) {
                        stmt.setString(j, varName);
                    } else if (j == attr_value_col) {

                            Object vobj = context.getAttribute(varName);
                            // A value that is null or an empty string is bound as SQL NULL instead
                            // of by type.
                            if (vobj != null && !vobj.equals("")) {
                                
                                context.logDebug2("storing attribute '" + varName + "' with value '" + vobj + "'");
                                String type = context.getAttributeType(varName);
                                String val = "" + vobj;
                                if (type.equals("String")) {
                                    stmt.setString(j, val);
                                } else if (type.equals("Integer")) {
                                    // The Integer text is checked by parsing it as long, but it is
                                    // bound as a string.
                                    stmt.setString(j, "" + Long.valueOf(val).longValue());
                                } else if (type.equals("Boolean")) {
                                    stmt.setString(j, val.charAt(0) + "");
                                } else if (type.equals("Float")) {
                                    stmt.setDouble(j, Double.valueOf(val).doubleValue());
                                } else if (type.equals("Object")) {
                                    ByteArrayOutputStream bos;
                                    ObjectOutputStream out;
                                    try {
                                        // The object is written with Java serialization. Each byte
                                        // then becomes one ISO-8859-1 character, so it can be
                                        // stored as text and restored byte for byte.
                                        bos = new ByteArrayOutputStream();
                                        out = new ObjectOutputStream(bos);
                                        out.writeObject(vobj);
                                        out.flush();
                                
                                        out.close();
                                    } catch (IOException ioe) {
                                        throw new WFException(MessageFormat.format(MsgHandler.getString("680", "Not able to serialize the object for variable: {0}"), varName));
                                    }
                                    stmt.setString(j, new String(bos.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1));
                                }
                            } else if (j > 0){
                                // The NULL is typed as VARCHAR.
                                context.logDebug2("storing attribute '" + varName + "' with null value");
                                stmt.setNull(j, java.sql.Types.VARCHAR);
                            }
                    } else {
                        // Positions that are neither the name nor the value take the parameters in
                        // order. Their values come from the context, so they match for every
                        // variable.
                        if (k < params.size()) {
                            String paramName =  (String) params.elementAt(k++);
                            String type = context.getAttributeType(paramName);
                            String val = "" + context.getAttribute(paramName);
                            if (type.equals("String")) {
                                stmt.setString(j, val);
                            } else if (type.equals("Integer")) {
                                stmt.setLong(j, Long.valueOf(val));
                            } else if (type.equals("Boolean")) {
                                stmt.setString(j, "" + val.charAt(0));
                            } else if (type.equals("Float")) {
                                stmt.setDouble(j, Double.valueOf(val));
                            } else {
                                // A parameter of any type besides String, Integer, Boolean or
                                // Float fails the whole store, and the transaction is rolled back
                                // by the caller.
                                throw new WFException(MsgHandler.getString("55", "Cannot handle query parameter that is of type Object."));
                            }
                        } 
                    }
                }
                stmt.executeUpdate();
            }
            
        } finally {
            // A failure to close is ignored so that any earlier SQLException reaches the caller
            // unchanged.
            try {
                if (stmt != null) stmt.close();
            } catch (Exception e) {}
        }
    }

    /**
     * Executes when the node is entered.  Performs the action.
     */
    public void nodeEntered() throws WFException {
        Connection con = null;
        dbModName = getStringValue("db", "db");
        DatabaseModule dbMod = (DatabaseModule) context.getModule(dbModName);
        if (dbMod == null) {
            String eStr = MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}"), dbModName);
            throw new WFException(eStr);
        }

        con = dbMod.getConnection();
        if (con == null) {
            String eStr = MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), dbModName);
            throw new WFException(eStr);
        }

        // The finally block rolls back whenever commit was not reached. This also covers the
        // WFException and NumberFormatException paths, which their catch blocks do not roll back.
        boolean committed = false;
        try {
            // turn autocommit off
            con.setAutoCommit(false);

            // store the user variables
            nodeEntered(con);
            con.commit();
            committed = true;
                        
        } catch (SQLException se) {
            try {
                con.rollback();
            } catch (Exception e) {}
            throw new WFException(MessageFormat.format(MsgHandler.getString("681", "Unexpected database error when storing variables: {0}"), se.getMessage()));
        } catch (NumberFormatException nfex) {
            // Raised when an Integer or Float attribute holds text that cannot be parsed.
            throw new WFException("Invalid numeric value for query parameter: " + nfex.getMessage());
        } finally {
            if (!committed) {
                try {
                    con.rollback();
                } catch (Exception e) {}
            }
            // Autocommit is turned back on before the release, so the connection goes back to the
            // module in autocommit mode.
            try {
                // turn autocommit back on
                con.setAutoCommit(true);
            } catch (Exception e) {}
            
            if (con != null) dbMod.releaseConnection(con);
        }
    }
}
