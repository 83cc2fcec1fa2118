/*
 * Copies stored service instance parameters into case-packet variables. init reads the service id
 * and the wanted variable names once. Each nodeEntered builds two SQL queries from the case-packet
 * types of those variables: one on the text parameter table and one on the binary parameter table.
 * It runs them on a connection borrowed from the database module and hands the connection back in
 * a finally block. doStdQuery converts text values by variable type and doBinaryQuery deserializes
 * stored Java objects; either one stops at the first row whose name has no case-packet variable
 * type and sets return value 1.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class QueryServiceInstance extends WFProcessNode {
	private String dbModName = "db";
	/**
	 * Both query strings are reset at the start of each nodeEntered before names are appended to
	 * them.
	 */
	private String query;
	private String bquery;
	private String serviceId;
	/**
	 * True when service_id was given as constant:..., so serviceId holds the literal id; otherwise
	 * serviceId holds a variable name that is resolved on each entry.
	 */
	private boolean serviceId_const;
	private Vector variables;
	
	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.component.WFProcessNode#init(java.util.HashMap)
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
    // service_id is mandatory; for example constant:42 becomes the literal id 42, while svc_id
    // stays a variable name read at nodeEntered.
    serviceId = (String)config.get("service_id");
    if (serviceId == null) {
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), new Object[]{"service_id"}));
    } else if (serviceId.startsWith("constant:")) {
      serviceId = serviceId.substring("constant:".length());
      serviceId_const = true;
    }
		// get the variables
    variables = new Vector();
		int i = 0;
		String var;
		// Collection stops at the first missing index, so with variable0, variable1 and variable3
		// configured only the first two are collected.
		while ((var = (String)config.get("variable" + i++)) != null) {
			variables.addElement(var);
		}
		return;
	}
	
	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.component.WFProcessNode#nodeEntered()
	 */
	public void nodeEntered() throws WFException {
		dbModName = getStringValue("db", "db");
		DatabaseModule db = (DatabaseModule)context.getModule(dbModName);
		if (db == null)
			throw new WFException(MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}"), new Object[]{dbModName}));
		
		// get the database connection
		Connection con = null;
		// The finally block releases the connection whatever the queries throw.
		try {
			con = db.getConnection();
			if (con == null) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), new Object[]{dbModName}));
			}
			// The reset is needed because the clauses below are appended to these fields; without
			// it a second entry would extend the previous entry's SQL.
			query = "select name, value from service_instance_parameters where service_id = ?";
			bquery = "select name, value from service_instance_binparams where service_id = ?";
			
			boolean allParams = false;
			boolean stringParams = false;
			boolean binaryParams = false;
			// No configured variables means both tables are queried without a name filter,
			// fetching every parameter of the service.
			if (variables.size() == 0) {
				allParams = true;
			}
			
			for (int i = 0; i < variables.size(); i++) {
				String var = (String)variables.elementAt(i);
				// Variables typed Object go to the binary table query and all others to the text
				// one; for example a (String), b (Object) and c (Integer) give name in ('a','c')
				// and name in ('b').
				if ("Object".equals(this.context.getAttributeType(var))) {
					if (!binaryParams) {
						bquery += " and name in (";
					} else {
						bquery += ",";
					}
					bquery += "'" + var + "'";
					binaryParams = true;
				} else {
					if (!stringParams) {
						query += " and name in (";
					} else {
						query += ",";
					}
					query += "'" + var + "'";
					stringParams = true;
				}
			}
			
			// A closing parenthesis is added only to a query whose list was opened, so an
			// unfiltered query keeps its plain where clause.
			if (stringParams) {
				query += ")";
			}
			if (binaryParams) {
				bquery += ")";
			}
			
			// get the serviceId
			String sid = serviceId;
			if (! serviceId_const) 
                sid = (String)context.getAttribute(serviceId);
			
			// A query runs only when needed: both in the unfiltered case, otherwise only for a
			// table that has at least one wanted variable.
			if (allParams || stringParams) 
                doStdQuery(con, sid, query);
			if (allParams || binaryParams) 
                doBinaryQuery(con, sid, bquery);
		}finally {
			if (con != null) 
				db.releaseConnection(con);
		}
		return;
	}
	
	/**
	 * Binds sid to the single placeholder, then sets one variable per row from the name and value
	 * columns.
	 */
	private void doStdQuery(Connection con, String sid, String q) throws WFException {
		// run the query
		context.logDebug("performing query: " + q);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = con.prepareStatement(q);
			ps.setString(1, sid);
			rs = ps.executeQuery();
			
			// Reading the first row here separates an empty result, which is only logged as a
			// warning, from data to copy.
			if (rs.next()) {
				try {
					do {
						String value = null;
						String var = rs.getString(1);
											
						String type = context.getAttributeType(var);
						// A row without a matching case-packet variable type ends the loop: later
						// rows are not copied and the return value is set to 1.
						if (type == null) {
							context.logError(
									MessageFormat.format(
										"Service instance parameter {0} found.  Unable to locate matching case packet variable",
										new Object[] {var}));
							setReturnValue(1);
							return;
						}
						
						// Values are normalised by the variable's type but stored as strings; for
						// example 42 for an Integer becomes "42" and 3.5 for a Float becomes
						// "3.5".
						if (type.equals("Integer")) {
							long tempVal = rs.getLong(2);
							value = "" + tempVal;
						} else {
							if (type.equals("Float")) {
								double tempVal = rs.getDouble(2);
								value = "" + tempVal;
							} else {
								value = rs.getString(2);
							}
						}
						
						context.logDebug("fetched '" + var + "' with value '" + value + "'");
						// A failed set is only a warning, so the remaining rows are still copied.
						try {
							context.setAttribute(var, value);
						} catch (WFNoSuchAttributeException e) {
							context.logWarning("fetched parameter '" + var + "' but no matching case-packet variable to set");
						}
					} while (rs.next());
				} catch (SQLException e) {
					throw new WFException(
	                        MessageFormat.format(
	                                MsgHandler.getString("94", "Unexpected exception fetching service instance parameters: "),
	                                new Object[] {e.toString()}));
				}
			} else {
				context.logWarning("query for service instance parameters returned no data");
			}
		} catch (SQLException e) {
			throw new WFException(
                    MessageFormat.format(
                            MsgHandler.getString("300", "Unexpected exception querying service instance parameters: {0}"),
                            new Object[] {e.toString()}));
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (Exception e2) {
				// ignore
			}
		}
	}
	
	/**
	 * Row handling matches doStdQuery, but each value column holds a Java-serialized object that
	 * is read back and stored as it is.
	 */
	private void doBinaryQuery(Connection con, String sid, String q) throws WFException {
		// run the query
		context.logDebug("performing query: " + q);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = con.prepareStatement(q);
			ps.setString(1, sid);
			rs = ps.executeQuery();
			
			if (rs.next()) {
				try {
					do {
						String fname = null;
						String ftype = null;
						// If the type lookup throws, ftype stays null and the row is handled as an
						// unmatched variable just below.
						try {
							fname = rs.getString(1);
							ftype = this.context.getAttributeType(fname);
						} catch (WFNoSuchAttributeException e) {
							context.logWarning("fetched parameter '" + fname + "' but no matching case-packet variable to set");
						}
						
						if (ftype == null) {
							context.logError(
									MessageFormat.format(
										"Service instance parameter {0} found.  Unable to locate matching case packet variable",
										new Object[] {fname}));
							setReturnValue(1);
							return;
						}
						
						// In the unfiltered case binary rows can name variables of any type, and
						// any variable not typed Object aborts the node with a WFException.
						if (!ftype.equals("Object")) {
							throw new WFException(
	                                MessageFormat.format(
	                                        MsgHandler.getString("96", "Error setting case packet variable {0}: expected type Object"),
	                                        new Object[] {fname}));
						}
						
						byte[] obytes = rs.getBytes(2);
						context.logDebug("attempting to unserialize the object for variable: " + fname);
						try {
							// Stream errors and classes missing from the classpath both abort the
							// node with a WFException naming the variable.
							ObjectInputStream istream = new ObjectInputStream(new ByteArrayInputStream(obytes));
							Object value = istream.readObject();
							context.setAttribute(fname, value);
						} catch (IOException e) {
							throw new WFException(
	                                MessageFormat.format(
	                                        MsgHandler.getString("302", "Not able to unserialize the object for variable {0}: {1}"),
	                                        new Object[] { fname, e.toString()}));
						} catch (ClassNotFoundException e) {
							throw new WFException(
	                                MessageFormat.format(
	                                        MsgHandler.getString("303", "Not able to unserialize the object for variable {0} {1}"),
	                                        new Object[] { fname, e.toString()}));
						}
					} while (rs.next());
				} catch (SQLException e) {
					throw new WFException(
	                        MessageFormat.format(
	                                MsgHandler.getString("304", "Unexpected exception fetching binary service instance parameters: {0}"),
	                                new Object[] {e.toString()}));
				}
			} else {
				context.logWarning("query for binary service instance parameters returned no data");
			}
		} catch (SQLException e) {
			throw new WFException(
                    MessageFormat.format(
                            MsgHandler.getString("301", "Unexpected exception querying binary service instance parameters: {0}"),
                            new Object[] {e.toString()}));
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (Exception e2) {
				// ignore
			}
		}
	}
}
