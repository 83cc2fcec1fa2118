/*
 * Deletes one inventory bean as a workflow step. init only checks that a "bean" class name is
 * configured. nodeEntered takes a connection from the configured database module, plus a second
 * one from "db" when audit storing is on and the bean's module is not "db", and turns auto-commit
 * off on both. It then builds the bean by reflection, fills its key fields through the inherited
 * helpers, and invokes either the audited or the plain delete. Both connections commit only when
 * that method returns Boolean true and otherwise roll back; the finally block restores each
 * original auto-commit setting and releases the connection.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.inventory.InventoryNode;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

public class DeleteInventory extends InventoryNode {
	/**
	 * Argument array for whichever delete method is chosen, rebuilt on every entry: three elements
	 * (bean connection, audit connection, user name) for the audited delete, one element (bean
	 * connection) for the plain delete.
	 */
	private Object[] deleteParameters = null;

    /**
     * Standard <code>init</code> method as defined in {@link com.hp.ov.activator.mwfm.component.WFComponent WFComponent}.
     * Checks that the mandatory <code>bean</code> parameter is present.
     * 
     * @param config A <code>HashMap</code> with the parameters to be used by this component.
     * @exception com.hp.ov.activator.mwfm.component.WFConfigException
     */
    public void init(HashMap config)
    throws WFConfigException {
        super.init(config);
        
        // Only the presence of the parameter is checked here; the class is resolved each time the
        // node is entered, so a wrong class name fails at run time, not at init.
        if (!config.containsKey("bean")) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("639", "{0} is a mandatory parameter"), new Object[] { "bean" }));
        }
    }

	/**
	 * Standard <code>nodeEntered</code> method as defined in {@link com.hp.ov.activator.mwfm.component.WFComponent WFComponent}.
	 *
	 * @exception com.hp.ov.activator.mwfm.component.WFException
	 */
	public void nodeEntered() throws WFException {
        Connection		db			= null;
        Connection		dbaudit		= null;
        DatabaseModule	dbModAudit	= null;
        boolean			autocommit	= true;
        boolean			auditcommit	= true;
        Object			bean		= null;
        Method			method		= null;
        Object			result		= null;
        String			primaryKey	= null;
        boolean			deleted		= false;
        
        // Preset to failure so that every exception and every not-deleted outcome leaves 1; only
        // the commit path sets 0.
        setReturnValue(1);

		context.logDebug2("DeleteInventory");

		beanName = getStringValue("bean");
		dbModName = getStringValue("db", "db");

		DatabaseModule	dbMod		= (DatabaseModule) context.getModule(dbModName);
		if (dbMod == null) {
			throw new WFException(MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}"), new Object[] { dbModName }));
		}
		// These inherited flags are reset on each entry so values from an earlier run cannot carry
		// over. Audit needs both the global AuditModule switch and the node's store_audit
		// parameter (default true). sharedDb is true only when the bean's module is "db", the same
		// module audit rows use, so one connection then serves both.
		auditEnabled = false;
		sharedDb = false;
		if (AuditModule.isStoreAudit() && getBoolValue("store_audit", true)) {
		    auditEnabled = true;
		    if (dbModName.equals("db")) {
		        sharedDb = true;
		    }
		}

		try {
		    try {
		        db = dbMod.getConnection();

		        if (db == null) {
    				throw new WFException(MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), new Object[] { dbModName }));
		        }
		        
		        try {
		            // The original auto-commit value is saved so the finally block can put it back
		            // before the connection returns to its module. Turning it off lets the delete
		            // and its audit writes be committed or rolled back together.
		            autocommit = db.getAutoCommit();
		            db.setAutoCommit(false);
		        } catch (SQLException sqlex) {
					throw new WFException(MessageFormat.format(MsgHandler.getString("642", "Unexpected database error when setting auto-commit: {0}"), new Object[] { sqlex.getMessage() }));
		        }
		        if (auditEnabled) {
			        // A separate audit connection is opened only when the bean lives in another
			        // module; its own auto-commit value is kept in auditcommit for the finally
			        // block.
			        if (!sharedDb) {           
	                    dbModAudit  = (DatabaseModule) context.getModule("db");
	                    if (dbModAudit == null) {
	                        throw new WFException(MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}"), new Object[] { "db" }));
	                    }
	                    dbaudit = dbModAudit.getConnection();
				        if (dbaudit == null) {
		    				throw new WFException(MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), new Object[] { "db" }));
				        }
				        try {
				            auditcommit = dbaudit.getAutoCommit();
				            dbaudit.setAutoCommit(false);
				        } catch (SQLException sqlex) {
							throw new WFException(MessageFormat.format(MsgHandler.getString("642", "Unexpected database error when setting auto-commit: {0}"), new Object[] { sqlex.getMessage() }));
				        }
			        }
		        }
		        
	
		        beanName = getStringValue("bean");
		        try {
			        beanClass = Class.forName(beanName);
			        // newInstance needs an accessible no-argument constructor;
			        // InstantiationException and IllegalAccessException from it are handled by the
			        // outer catch clauses.
			        bean = beanClass.newInstance();
		        } catch (ClassNotFoundException cnfex) {
					throw new WFException(MessageFormat.format(MsgHandler.getString("696", "Could not instantiate class: {0}. {1}"), new Object[] { beanName, cnfex.getMessage() }));
		        }

				// These inherited steps run before any method is invoked on the bean, so the
				// primary key read just below comes from the bean after its key fields have been
				// set.
				getMethodLists();

				getKeyFields(true);
				getKeyValues();
				setBeanFields(bean);
				context.logDebug("Bean fields set were set to: " + debugInfo);
			
		        // The primary key serves only the log messages. A bean without getPrimaryKey is
		        // still deleted, with a localized placeholder in the logs.
		        if (getMethodHashtable.containsKey("getPrimaryKey")) {
		            result = getMethodHashtable.get("getPrimaryKey").firstElement().invoke(bean, (Object[]) null);
		            primaryKey = result.toString();
		        } else {
		            primaryKey = MsgHandler.getString("643", "Unknown primary key");
		        }
			
				method = null;
		        // The audited delete is preferred when auditing is on and the bean has one; its
		        // second argument is the bean connection when sharedDb is true and the audit
		        // connection otherwise. The user name comes from the remote interface, which is
		        // why RemoteException is caught below. When auditing is on but no audit method
		        // exists, the plain delete is used, and if that is missing too the step fails with
		        // a hint to add the Remove operation.
		        if (auditEnabled && (deleteAuditMethod != null)) {
		            deleteParameters = new Object[3];
		            deleteParameters[0] = db;
		            if (sharedDb) {
		                deleteParameters[1] = db;
		            } else {
		                deleteParameters[1] = dbaudit;
		            }
		            deleteParameters[2] = context.getRemoteInterface().getUsername();
		            method = deleteAuditMethod;
		        } else {
			        if (deleteMethod == null) {
						throw new WFException(MessageFormat.format(MsgHandler.getString("644", "Inventory bean \"{0}\" does not have a \"delete\" method defined. Add \"Remove\" operation to the bean's resource definition."), new Object[] { beanName }));
					}
		            deleteParameters = new Object[1];
		            deleteParameters[0] = db;
					method = deleteMethod;
		        }
				result = null;
		        context.logDebug(MessageFormat.format(MsgHandler.getString("645", "Invoking delete method on bean of type \"{0}\" using primary key \"{1}\"."), new Object[] { beanName, primaryKey }));
				result = method.invoke(bean, deleteParameters);
				deleted = false;
				// A null or non-Boolean result is logged as a warning and counts as not deleted,
				// and Boolean false is logged at info level as a probably missing bean. For
				// example, Boolean.TRUE commits the bean connection, then the audit connection,
				// and sets return value 0.
				if (result == null) {
				    context.logWarning(MsgHandler.getString("646", "Unexpected error - delete method returned 'null'."));
				} else {
				    try {
				        deleted = ((Boolean) result).booleanValue();
			        } catch (ClassCastException ccex) {
					    context.logWarning(MsgHandler.getString("647", "Unexpected error - delete method did not return a boolean."));
			        }
					if (deleted) {
					    db.commit();
					    if (dbaudit != null) {
						    dbaudit.commit();
					    }
					    setReturnValue(0);
					} else {
						context.logInfo(MessageFormat.format(MsgHandler.getString("648", "Unable to delete bean of type \"{0}\" with primary key \"{1}\". Perhaps bean does not exist."), new Object[] { beanName, primaryKey }));
					}
				}
				// Every not-deleted outcome rolls back both connections so that any audit rows
				// already written are discarded; a failing rollback becomes a WFException.
				if (!deleted) {
				    try {
				        db.rollback();
				        if (dbaudit != null) {
						    dbaudit.rollback();
				        }
			        } catch (SQLException sqlex) {
	    				throw new WFException(MessageFormat.format(MsgHandler.getString("649", "Could not roll back: {0}"), new Object[] { sqlex.getMessage() }));
				    }
		        }
		    } catch (IllegalAccessException illaccex) {
                printStdErrDateTime();
                illaccex.printStackTrace();
                throw new WFException(MessageFormat.format(MsgHandler.getString("650", "Method on bean does not exist: {0}"), new Object[] { illaccex.getMessage() }));
		    } catch (java.rmi.RemoteException rex) {
		        // getUsername of this node's own remote interface: no RMI call is made
		        throw new WFException(rex.getMessage());
		    } catch (InstantiationException inex) {
                printStdErrDateTime();
                inex.printStackTrace();
                throw new WFException(MessageFormat.format(MsgHandler.getString("651", "Could not instantiate class: {0}"), new Object[] { inex.getMessage() }));
		    } catch (InvocationTargetException itex) {
                printStdErrDateTime();
                itex.printStackTrace();
                Throwable cause = itex.getCause();
                String causetext = "null";
                if (cause != null) {
                	causetext = cause.getMessage();
                }
                throw new WFException(MessageFormat.format(MsgHandler.getString("652", "Could not invoke target: {0}"), new Object[] { causetext }));
		    } catch (SQLException sqlex) {
		        try {
        		    db.rollback();
        		    if (dbaudit != null) {
        			    dbaudit.rollback();
        		    }
        	    } catch (Exception ex) {
    				throw new WFException(MessageFormat.format(MsgHandler.getString("649", "Could not roll back: {0}"), new Object[] { ex.getMessage() }));
        	    }
                throw new WFException(MessageFormat.format(MsgHandler.getString("653", "Unexpected database error replacing existing parameters: {0}"), new Object[] { sqlex.getMessage() }));
	        }
        } finally {
            // Errors while restoring auto-commit are swallowed so the connection is still
            // released. dbaudit is non-null only after dbModAudit was found, so the release at the
            // end has a module to return it to.
            if (db != null) {
                try {
                    db.setAutoCommit(autocommit);
                } catch (Exception ex) {
                }
                dbMod.releaseConnection(db);
            }
            if (dbaudit != null) {
                try {
                    dbaudit.setAutoCommit(auditcommit);
                } catch (Exception ex) {
                }
                dbModAudit.releaseConnection(dbaudit);
            }
        }
	}
}
