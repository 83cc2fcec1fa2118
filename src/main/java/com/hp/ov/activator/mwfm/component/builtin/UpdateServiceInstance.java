/*
 * Writes a configured list of workflow variables into the service instance parameter tables for
 * one service id, all in one transaction. init reads the service id, either as a literal after
 * "constant:" or as the name of a context variable, and collects the variable names configured as
 * variable0, variable1 and so on. For each variable, nodeEntered deletes its old row and then
 * inserts the current value. Variables whose context type is "Object" are serialized into the
 * binary table; all others are stored as strings in the text table.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.inventory.Reservable;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class UpdateServiceInstance extends WFProcessNode
{
	//Config items
	private String dbModName = "db";
	private String serviceId;
	private boolean serviceId_const = false;
	private Vector variables;
	

	public void init(HashMap config) throws WFConfigException
	{
		super.init(config);
		
		/* Deal with configuration here */
		
		/* Service ID */
		serviceId = (String)config.get("service_id");
		if (serviceId == null)
		{
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString("290", "Missing parameter: {0}"), "service_id") );
		}
		if (serviceId.startsWith("constant:"))
		{
			// Strips the prefix and keeps the rest as the literal id, e.g. "constant:42" becomes
			// "42", and nodeEntered then never reads the context for it.
			serviceId = serviceId.substring("constant:".length());
			serviceId_const = true;
		}
		
		/* Variables */
		
		int paramCount = 0;
		String temp;
		variables = new Vector();
		// Collection stops at the first missing index: with variable0, variable1 and variable3
		// configured, only the first two are used because variable2 returns null.
		while ((temp = (String)config.get("variable"+(paramCount++))) != null)
		{
			variables.addElement(temp);
		}
		
		// At least variable0 must be configured.
		if (variables.isEmpty())
		{
			throw new WFConfigException(MsgHandler.getString("90", "Missing parameter, no variables to insert into database."));
		}
	}
	
	public void nodeEntered() throws WFException
	{
		dbModName = getStringValue("db", "db");

		DatabaseModule dbModule  = (DatabaseModule)context.getModule(dbModName);
        if (dbModule == null)
        {
            throw new WFException(MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}") , dbModName));
        }
		
		//Grab a database connection
		Connection conn = dbModule.getConnection();
        if (conn == null)
            throw new WFException(MessageFormat.format( MsgHandler.getString("641", "Could not get connection from database module: {0} "), dbModName));
		
		// Autocommit is turned off so that every delete and insert in the loop commits together;
		// if this fails, the connection is released before the exception is thrown.
		try
		{
			//Set auto commit
			conn.setAutoCommit(false);
		}
		catch (SQLException e)
		{
			dbModule.releaseConnection(conn);
			throw new WFException(MessageFormat.format((MsgHandler.getString("818","Unexpected database error preparing to store parameters: {0}")), e.getMessage()));
		}
		
		String lookupString = serviceId;
		if (!serviceId_const)
		{
			// Without the prefix, serviceId names a context variable whose value is the id used in
			// every statement.
			lookupString = (String)context.getAttribute(serviceId);
		}
		
		PreparedStatement delStmt = null, delBinStmt = null;
		PreparedStatement insStmt = null, insBinStmt = null;
		int mainLen, mainInt;
		
		try
		{
			// Each statement is prepared once and reused for every variable by rebinding its
			// parameters.
			delStmt = conn.prepareStatement("delete from service_instance_parameters " +
				"where name = ? and service_id = ?");
			insStmt = conn.prepareStatement("insert into service_instance_parameters " +
				"(service_id, name, value) values (?, ?, ?)");
			delBinStmt = conn.prepareStatement("delete from service_instance_binparams " +
				"where name = ? and service_id = ?");
			insBinStmt = conn.prepareStatement("insert into service_instance_binparams " +
				"(service_id, name, value, uniqueid) values (?, ?, ?, ?)");
			
			mainLen = variables.size();
			for (mainInt = 0; mainInt < mainLen; mainInt++)
			{
                String thisvar = (String)variables.elementAt(mainInt);

                // Only the context type "Object" routes a variable to the binary table; any other
                // type is stored through toString().
                if (!context.getAttributeType(thisvar).equals("Object"))
                {	//Do the normal stuff
					//Delete any previous entry for this parameter.
					delStmt.setString(1, thisvar);
					// Deleting before inserting leaves at most one row per name and service id, so
					// a name listed twice ends with the value from its last insert.
					delStmt.setString(2, lookupString);
					delStmt.executeUpdate();
					
					//Insert the new value into the database.
                
					insStmt.setString(1, lookupString);
					insStmt.setString(2,thisvar);
					insStmt.setString(3, context.getAttribute(thisvar).toString());
					insStmt.executeUpdate();
                }
                else // it is a bin param
                {
					delBinStmt.setString(1, thisvar);
					delBinStmt.setString(2, lookupString);
					delBinStmt.executeUpdate();
					
					//Insert the new value into the database.
					Object toStore = context.getAttribute(thisvar);
					
					insBinStmt.setString(1, lookupString);
					insBinStmt.setString(2, thisvar);
					
					try
					{
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						ObjectOutputStream oos = new ObjectOutputStream(bos);
						oos.writeObject(toStore);
						oos.flush();
						oos.close();			

						// The value column receives the complete Java serialization of the context
						// object.
						insBinStmt.setBytes(3, bos.toByteArray());
					}
					catch (IOException e)
					{
						throw new WFException( MessageFormat.format(MsgHandler.getString("680","Not able to serialize the object for variable: {0}"), thisvar));
					}
					
					try
					{
						// Only Reservable values carry a unique id; for any other object the cast
						// throws, and the catch below stores a null instead.
						Reservable requestItem = (Reservable)toStore;					
						insBinStmt.setLong(4, requestItem.get__uniqueid());
						
						context.logDebug2("setting uniqueid to " + requestItem.get__uniqueid());
					} // if some other object is stored, uniqueid won't apply
					catch (Exception e)	// and there may be other weird exceptions
					{
						// A SQL NULL of type BIGINT fills the uniqueid column when no id is
						// available.
						insBinStmt.setNull(4, Types.BIGINT);
						context.logDebug2("setting uniqueid to null"); 
						// and we just use null
					}
					
					insBinStmt.executeUpdate();
                }
			}
			
			// The commit runs only after every variable is written; a serialization failure skips
			// it, and the rollback in finally discards the rows already written.
			conn.commit();
		}
		catch (SQLException e)
		{
			//If something threw an exception, rollback the db.
			try
			{
				conn.rollback();
			}
			catch (Exception se) {}
			
			throw new WFException(MessageFormat.format((MsgHandler.getString("653","Unexpected database error replacing existing parameters: {0}")), e.getMessage()));
		}
		finally
		{
			// Discard any uncommitted work; after a commit this has nothing to undo.
			try
			{
				conn.rollback();
			}
			catch (Exception e) {}
			
			//Close the statements
			try
			{
				// Autocommit is set to true rather than to a saved earlier value.
				conn.setAutoCommit(true);
			}
			catch (Exception e) {}

			try
			{
				if (delStmt != null)
					delStmt.close();
			}
			catch (Exception e) {}
			try
			{
				if (delBinStmt != null)
					delBinStmt.close();
			}
			catch (Exception e) {}
			
			try
			{
				if (insStmt != null)
					insStmt.close();
			}
			catch (Exception e) {}
			try
			{
				if (insBinStmt != null)
					insBinStmt.close();
			}
			catch (Exception e) {}
			
			if (conn != null)
			{
				// The connection is returned to its module last, after all four statements have
				// been closed.
				dbModule.releaseConnection(conn);
			}
		}
	}
}
