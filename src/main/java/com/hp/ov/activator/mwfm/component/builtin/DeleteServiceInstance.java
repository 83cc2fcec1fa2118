/*
 * Deletes the stored parameters of one service instance from both service_instance_parameters and
 * service_instance_binparams in a single transaction on a connection from the configured database
 * module (default "db"). init checks that service_id is configured. nodeEntered treats that value
 * as the name of a context attribute holding the actual id. Both deletes commit together, or on
 * SQLException the transaction is rolled back. This code sets no return value.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

public class DeleteServiceInstance extends WFProcessNode
{
    
    /**
     * Public and overwritten from the "db" parameter on every entry.
     */
    public String dbModName = "db";
    
    public void init(HashMap config) throws WFConfigException
    {
        super.init(config);
        
        if (!config.containsKey("service_id"))
        {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290","Missing parameter: {0}"),
                                                             new Object[] { "service_id" }));
        }
    }
    
    public void nodeEntered() throws WFException
    {
        dbModName = getStringValue("db", "db");
        Connection conn  = null;
        PreparedStatement statement = null;
        PreparedStatement statement2 = null;
        DatabaseModule    dbMod     = null;

        dbMod = (DatabaseModule) context.getModule(dbModName);

        if (dbMod == null)
        {
            throw new WFException(MessageFormat.format(MsgHandler.getString("640","Unable to find database module: {0}"),
                                                       new Object[] { dbModName }));
        }

        // The configured value is not the id itself but the name of the context attribute that
        // holds it; the cast requires that attribute to be a String.
        String serviceId = (String)(context.getAttribute((String)config.get("service_id")));

        try 
        {    
            conn = dbMod.getConnection();
            if (conn == null)
            {
                throw new WFException(MessageFormat.format(MsgHandler.getString("641","Could not get connection from database module: {0} "),                                 new Object[] { dbModName }));
            }
            
            // Auto-commit is off so that the two deletes commit as one unit; the finally block
            // sets it back to true before the connection is released.
            conn.setAutoCommit(false);

            StringBuffer query = new StringBuffer();
            query.append("delete from service_instance_parameters where service_id = ?");
            
            statement = conn.prepareStatement(query.toString());
            statement.setString(1,serviceId);
            // Zero deleted rows is not treated as an error; the count is only logged.
            int rowcount = statement.executeUpdate();
            context.logDebug2(rowcount + " rows deleted from service_instance_parameters");

            StringBuffer query2 = new StringBuffer();
            query2.append("delete from service_instance_binparams where service_id = ?");

            statement2 = conn.prepareStatement(query2.toString());
            statement2.setString(1, serviceId);
            int rowcount2 = statement2.executeUpdate();
            context.logDebug2(rowcount2 + " rows deleted from service_instance_binparams");

            conn.commit();
        }
        catch (SQLException sqle)
        {
            // Undoes whichever delete already ran. If the rollback itself fails, its message
            // replaces the original SQL error.
            try
            {
                conn.rollback();
            }
            catch (Exception ex2)
            {
                throw new WFException(ex2.getMessage());
            }
            throw new WFException(sqle.getMessage());
        }
        finally        
        {
            try 
            {
                // The statements are closed before the connection is released, and close errors
                // are ignored so the release still happens.
                if (statement != null)
                {
                    statement.close();
                }

                if (statement2 != null)
                {
                    statement2.close();
                }
            }
            catch (Exception ex) { }

            if (conn != null)
            {
                try
                {
                    conn.setAutoCommit(true);

                }
                catch (Exception ex) { }
                dbMod.releaseConnection(conn);
            }
        }
    }
}
