package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This workflow node executes a SQL statement using the specified
 * database module.
 * 
 * <p>
 * In its simplest form, the node is configured as follows:
 * 
 * <blockquote><pre>
 * &lt;node class="com.hp.ov.activator.mwfm.component.builtin.ExecSQLStatement">
 *   &lt;param name="db">module_name&lt;/param> 
 *   &lt;param name="statement">
 *      UPDATE Client SET connection_status = 'Connected',
 *             l3_addr_status = 'Active' 
 *      WHERE id = 12345
 *   &lt;/param>
 * &lt;/node>
 * </pre></blockquote>
 * 
 * <p>If the SQL statement to be executed consists of variables,
 * the statement should include "?" as placeholders and the
 * variables should be listed out in separate <code>param</code>
 * elements.  Alternatively, stored procedures can be called by
 * surrounding the procedure call with curly brackets, e.g.
 * 
 * <blockquote><pre>
 * &lt;node class="com.hp.ov.activator.mwfm.component.builtin.ExecSQLStatement">
 *   &lt;param name="db">module_name&lt;/param>
 *   &lt;param name="statement">
 *      { CALL getClientId(?, ?); }
 *   &lt;/param>
 *   &lt;param name="param0">run_name&lt;/param>
 *   &lt;param name="param1">run_clientid&lt;/param>
 * &lt;/node>
 * </pre></blockquote>
 * 
 * <p>
 * <h5>Optional Parameters</h5>
 * <b>affected_rows</b>:
 * MWFM attribute name to store the number of row affected by the statement.
 */
public class ExecSQLStatement extends WFProcessNode implements Types {

    /**
     * Name of the config entry whose value is the attribute that receives the row count; it is
     * written only if that attribute already holds a String or a Long.
     */
    private static final String STATEMENT    = "statement";
    private static final String AFFECTED_ROWS= "affected_rows";

    protected Vector params;
    protected String statement;
    public String dbModName;

    public ExecSQLStatement () {
        super();
    }

    @Override
    public void init (HashMap config) throws WFConfigException {
        super.init (config);

        this.statement = (String)config.get (STATEMENT);

        if (this.statement == null || this.statement.trim().equals("")) {
            throw new WFConfigException 
                (MessageFormat.format 
                    (MsgHandler.getString ("290", "Missing parameter: {0}"),
                    new Object[] { STATEMENT }));
        }

        int i=0;
        String param;
        this.params = new Vector();
        // Entries are read as param0, param1, ... and the scan stops at the first missing index,
        // so with param0 and param2 but no param1 only param0 is kept.
        while((param = (String)config.get("param"+i++)) != null) {
            this.params.addElement(param);
        }

        // With returnDelims set, every '?' comes back as its own token, so each '?' anywhere in
        // the statement text counts as a placeholder, quoted or not.
        StringTokenizer tokens = new StringTokenizer(this.statement, "?", true);
        int countvars=0;
        while(tokens.hasMoreElements()) {
            if (tokens.nextToken().equals("?")) {
                countvars++;
            }
        }

        // A count mismatch fails at configuration time rather than when the statement runs.
        if (this.params.size() != countvars) {
            throw new WFConfigException 
                (MsgHandler.getString ("48", "The number of free variables does not match the number of parameters specified."));
        }
        
    }

    @Override
    public void nodeEntered () throws WFException {
        // The module name is resolved every time the node is entered, not once in init.
        this.dbModName = getStringValue ( "db", "db" );

        DatabaseModule db = (DatabaseModule)this.context.getModule (this.dbModName);
        if (db == null) {
            throw new WFException 
                (MessageFormat.format
                    (MsgHandler.getString ("640", "Unable to find database module: {0}"),
                    new Object[] { this.dbModName }));
        }

        Connection conn = null;
        PreparedStatement prep = null;
        try {
            conn = db.getConnection();

            if (conn == null) {
                throw new WFException 
                (MessageFormat.format 
                    (MsgHandler.getString ("641", "Could not get connection from database module: {0} "),
                    new Object[] { this.dbModName }));        
            }

            prep = conn.prepareStatement (this.statement);

            // if statement needs input variables, set them
            for (int i = 0; i < this.params.size(); i++) {
                String key = (String)this.params.elementAt(i);
                Object value = this.context.getAttribute(key);
                this.context.logDebug2 ("setting attribute '"+key+"' to value '"+value+"'");
                // Order matters: param0 binds to the first '?', param1 to the second, and so on.
                prep.setObject (i+1, value); //because the 1st param is 1!
            }

            int res = prep.executeUpdate();
            this.context.logDebug (MessageFormat.format (MsgHandler.getString ("664", "{0} rows affected executing SQL statement in node ''{1}'' of workflow #{2}"),
                                                                new Object[] {res+"", this.context.getAttribute ("STEP_NAME"), this.context.getAttribute ("JOB_ID")} ));
            if (this.config.containsKey (this.AFFECTED_ROWS)) {
                Object ov = this.context.getAttribute ((String)this.config.get (this.AFFECTED_ROWS));
                // The type of the existing attribute decides how the count is stored. If it is
                // null or of another type, nothing is written.
                if (ov instanceof String)
                    this.context.setAttribute (this.config.get (this.AFFECTED_ROWS)+"", res+"");
                else if (ov instanceof Long)
                    this.context.setAttribute (this.config.get (this.AFFECTED_ROWS)+"", new Long (res));
            }
        } catch (SQLException e) {
            // Only the SQLException message is kept in the WFException.
            throw new WFException(MessageFormat.format (MsgHandler.getString ("663", "Unexpected database error: {0}"),
                                        new Object[] {e.getMessage()}) );
        } finally {
            // A failing close is ignored so that the connection is still released.
            try { if (prep != null) prep.close(); } catch (Exception e) {}
            if (conn != null)
                db.releaseConnection (conn);
        }
    }
}
