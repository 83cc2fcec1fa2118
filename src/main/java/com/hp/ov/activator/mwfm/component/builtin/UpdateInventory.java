package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.inventory.BeanMethodCache;
import com.hp.ov.activator.mwfm.component.builtin.inventory.InventoryNode;
import com.hp.ov.activator.mwfm.engine.module.AuditModule;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This class is responsible for updating an inventory.
 *
 */
@SuppressWarnings("unchecked")
public class UpdateInventory extends InventoryNode {
	
    /**
    * Specifies the name of a variable in the context where the object to be updated
    * in the inventory will be stored.
    * 
    * <br><i>Note:</i><ul>
    * <li> This is an optional parameter if UpdateInventory node is used to update
    * the existing object in the inventory.</li>
    * <li><b>bean_variable</b> parameter cannot be the constant value.</li></ul>
    */
	private static final String BEAN_VARIABLE = "bean_variable";
	
	/**
    * Specifies the name of a variable in the context that contains an object to be
    * updated  in the inventory.
    * <br><i>Note:</i> This is an optional parameter if UpdateInventory node is used to
    * store a new object into the inventory.
    */
	protected static final String BEAN_OBJECT = "bean_object";
	
	/*Strict updates are that we update if it exists and fail if not.
	 * Same for store we store if not exists and fail if exist
	 * Non -strict we update in place if exists
	 * non-strict we just update if it didn't exists.
	 */
	private static final String STRICT_UPDATE    = "strict_update";
	/**
	 * The key callers must use is strict_create, not strict_store.
	 */
	private static final String STRICT_STORE  = "strict_create";
   
	protected boolean strictUpdate = false;
	protected boolean strictStore = false;

	/**
	 * Set when a strict mode refuses the operation. Either flag keeps the return value at 1, while
	 * the transaction still commits with nothing written.
	 */
	private boolean  failedUpdate = false, failedStore = false;
	private PreparedStatement pstmt = null;
	private ResultSet rset = null;

	private Object [] updateParameters = null;



	/**
	 * Needs either a bean class name or a context variable holding an existing object.
	 * bean_variable is the output variable, so it may not be a constant.
	 */
	public void init( HashMap config ) throws WFConfigException {
		super.init( config );
		
		if( !config.containsKey( "bean" ) && !config.containsKey( "bean_object" ) ) //one of these is necessary
			throw new WFConfigException( MessageFormat.format( MsgHandler.getString("2177", "{0} or {1} must be specified"), "bean", "bean_object" ) );
			
		String bean_variable = (String)config.get(BEAN_VARIABLE);
		// bean_variable names where the result is written, so a constant: value has no variable to
		// hold it.
		if (bean_variable != null && bean_variable.startsWith("constant:"))
			throw new WFConfigException( MessageFormat.format(MsgHandler.getString("692", "{0} parameter can not be constant"), BEAN_VARIABLE ));
	
		// These are only defaults; nodeEntered reads both strict flags again from the parameters
		// on every entry.
		strictUpdate = false;
		strictStore = false;
		inMemory = false;
	}


	/**
	 * Finds the bean by primary key, then stores it if absent or updates it if present, honouring
	 * the strict modes. Audit rows go through a second connection when needed.
	 */
	public void nodeEntered() throws WFException
	{
		Connection conn = null, auditConn = null;
		boolean autoCommit = true, auditAutoCommit = true;
		
		// Stays 1 unless the success path below is reached. A strict-mode refusal also leaves it
		// at 1.
		setReturnValue(1);
		failedStore = failedUpdate = false;
        
		context.logDebug2( "UpdateInventory" );

		// Get the Behaviour of the update.  with the following parameters
		strictUpdate = getBoolValue(STRICT_UPDATE, strictUpdate);
		context.logDebug(MessageFormat.format(MsgHandler.getString("693", "Setting \"{0}\" to \"{1}\""), STRICT_UPDATE, new Boolean(strictUpdate)));
		
		strictStore = getBoolValue(STRICT_STORE, strictStore);
	   	context.logDebug(MessageFormat.format(MsgHandler.getString("693", "Setting \"{0}\" to \"{1}\""), STRICT_STORE, new Boolean(strictStore)));
		
		// Only one of the can be enabled.
		if( strictUpdate && strictStore ) 
		{
			throw new WFException( MessageFormat.format( MsgHandler.getString("804", "\"{0}\" and \"{1}\" can not be enabled simultaneously"), STRICT_UPDATE, STRICT_STORE) );
		}
		   
		dbModName = getStringValue("db", "db");
		DatabaseModule dbModule  = (DatabaseModule)context.getModule(dbModName);
		if (dbModule == null)
		{
			throw new WFException(MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}") , dbModName));
		}
		// Audit rows always go to the "db" module. The inventory connection is reused for them
		// only when the inventory module is itself "db"; otherwise a second connection is opened
		// below.
		auditEnabled = sharedDb = false;
		if (AuditModule.isStoreAudit() && getBoolValue("store_audit", true))
		{
			auditEnabled = true;
			//If we're using the same database we'll use the same connection
			if (dbModName.equals("db"))
			{
				sharedDb = true;
			}
		}

		//Grab a database connection
		if ( !inMemory )
		{
			// Auto-commit is turned off so the find and the store or update commit or roll back
			// together. The previous setting is kept and restored in finally.
			conn = dbModule.getConnection();
			if ( conn == null )
				throw new WFException(MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), dbModName));
		
			try
			{
				//Set auto commit
				autoCommit = conn.getAutoCommit();
				conn.setAutoCommit(false);
			}
			catch (SQLException e)
			{
				throw new WFException(MessageFormat.format((MsgHandler.getString("805","Unexpected database error while set auto-commit: {0}")), e.getMessage()));
			}
		}

		//If the audit tables are in a separate database then get another connection.
		if (!inMemory && auditEnabled && !sharedDb)
		{
			// The audit connection always comes from "db" and is committed and rolled back
			// alongside conn.
			DatabaseModule auditDbModule  = (DatabaseModule)context.getModule("db");
			if (auditDbModule == null)
			{			
				restoreAndRelease(dbModule, conn, autoCommit);
				throw new WFException(MessageFormat.format(MsgHandler.getString("640", "Unable to find database module: {0}") , "db"));
			}
			auditConn = auditDbModule.getConnection();
		
			if (auditConn == null)
			{
				restoreAndRelease(dbModule, conn, autoCommit);
				throw new WFException(MessageFormat.format(MsgHandler.getString("641", "Could not get connection from database module: {0} "), "db"));
			}
			
			try
			{
				auditAutoCommit = auditConn.getAutoCommit();
				auditConn.setAutoCommit(false);
			}
			catch ( SQLException e )
			{
				restoreAndRelease(auditDbModule, auditConn, auditAutoCommit);
				restoreAndRelease(dbModule, conn, autoCommit);
				throw new WFException(MessageFormat.format(MsgHandler.getString("642", "Unexpected database error when setting auto-commit: {0}"), e.getMessage()));
			}
		}

		// Tells the error handler whether the failing call was store or update, so the right
		// message is added.
		boolean storeCalled = false;	
		try
		{
			Object bean = null;
			
			if ( config.containsKey( BEAN_OBJECT ) )	//using user provided object
			{
				// Uses an existing object, whose runtime class becomes the bean type. The variable
				// must therefore already hold a non-null object.
				String bean_object = (String)config.get( BEAN_OBJECT );
				bean = context.getAttribute( bean_object);
						
				//Set the bean type
				beanClass = bean.getClass();				
				beanName =  beanClass.getName();
			}
			else	//instantiating bean
			{
				//Fetch the class
				beanName = getStringValue("bean");
				try
				{
					// Needs a public no-argument constructor. Failures of newInstance reach the
					// InstantiationException and IllegalAccessException handlers below.
					beanClass = Class.forName(beanName);
					bean = beanClass.newInstance();
				}
				catch (ClassNotFoundException e)
				{
					throw new WFException(MessageFormat.format(MsgHandler.getString("696","Could not instantiate class: {0}. {1}"),beanName, e.getMessage()));
				}
			}
			getMethodLists();
			
			if (config.containsKey(BEAN_OBJECT))
				getKeyFields(false);
			else
				getKeyFields(true);
			
			getKeyValues();
			setBeanFields(bean);
			context.logDebug( "Bean fields set were set to: " + debugInfo );		
	
			//If no database access is needed simply put the bean into the context and return.
			if ( inMemory )
			{
				// In-memory mode takes no connection: the bean is only placed in the output
				// variable and the node succeeds.
				String outputVariable = (String)config.get(BEAN_VARIABLE);
				if (outputVariable != null)
					context.setAttribute(outputVariable, bean);
				setReturnValue(0);
				return;
			}	
		
			/* Call the Find Method to locate the Object to be updated  with the primary key */
			Object[] methodParameters = new Object[2];
			methodParameters[0] = conn;
			
			// To locate the object, find the primary key
			if(!getMethodHashtable.containsKey("getPrimaryKey")){
				throw new WFException(MsgHandler.getString("806","Unable to find method getPrimaryKey() in bean."));
			}
			// The first registered getPrimaryKey is called with no arguments. Its result becomes
			// the String argument of findByPrimaryKey(Connection, String).
			methodParameters[1] = getMethodHashtable.get("getPrimaryKey").firstElement().invoke(bean, (Object[])null);
						
			// For the signature the parameters types are required
			Method findMethod = BeanMethodCache.getMethodWithSignature( findMethodHashtable, "findByPrimaryKey", new String[]{"java.sql.Connection", "java.lang.String"} );
			if(findMethod == null){
				throw new WFException(MsgHandler.getString("807", "Unable to find method findByPrimaryKey() in bean."));
			}
			// A null result means no stored instance has this key, and that alone decides between
			// store and update.
			retObject = findMethod.invoke(bean, methodParameters);

			//If the bean is not found:
			// -If strictupdate fail. 
			// -If not strict invoke store method
			if (retObject == null)
			{
				if (strictUpdate)
				{
					context.logWarning(MessageFormat.format(MsgHandler.getString("809", "Bean instance does not exist - can not store when using \"{0}\" mode."), STRICT_UPDATE) );
					// Nothing is written. The commit below then has no changes to apply, and the
					// return value stays 1.
					failedStore = true;
				}
				else
				{
					Method storeMtd = null;
					if ( auditEnabled && storeAuditMethod != null)
					{
						// Audit variants take (inventory connection, audit connection, user name).
						// With a shared database both connections are the same object.
						updateParameters = new Object[3];
						updateParameters[0] = conn;
						if (sharedDb)
							updateParameters[1] = conn;
						else
							updateParameters[1] = auditConn;
						updateParameters[2] = context.getRemoteInterface().getUsername();
						storeMtd = storeAuditMethod;
					}
					else
					{
						if ( storeMethod == null )
						{
							throw new WFException(MessageFormat.format(MsgHandler.getString("810", "Inventory bean \"{0}\" does not have a \"store\" method defined. Add \"Store\" operation to the bean's resource definition."), beanName ));
						}
						
						updateParameters = new Object[1];
						updateParameters[0] = conn;
						storeMtd = storeMethod;
					}
					
					//Do the store(database)
					storeCalled = true;
					context.logDebug(MessageFormat.format(MsgHandler.getString("811", "Invoking store method on bean of type \"{0}\" using primary key \"{1}\"."), beanName, getBeanDebugInfo(bean)));
					storeMtd.invoke(bean, updateParameters);
				}
			}
			else	//If the bean is found
			{
				if (strictStore)
				{

					context.logWarning(MessageFormat.format(MsgHandler.getString("812", "Bean instance already exists - can not update instance when using \"{0}\" mode."), STRICT_STORE) );
					failedUpdate = true;
				}
				else
				{
					Method updTmp = null;
					if ( auditEnabled && updateAuditMethod != null )
					{
						updateParameters = new Object[3];
						updateParameters[0] = conn;
						if (sharedDb)
							updateParameters[1] = conn;
						else
							updateParameters[1] = auditConn;
						updateParameters[2] = context.getRemoteInterface().getUsername();
						updTmp = updateAuditMethod;
					}
					else
					{
						//Execute the update method
						if ( updateMethod == null )
						{
							throw new WFException(MessageFormat.format(MsgHandler.getString("813", "Inventory bean \"{0}\" does not have an \"update\" method defined. Add \"Update\" operation to the bean's resource definition."), beanName ));
						}
						updateParameters = new Object[1];
						updateParameters[0] = conn;
						updTmp = updateMethod;
					}
				
					storeCalled = false;
					//Update in the bean configuration passed or in the bean fetched for execution
					if (config.containsKey(BEAN_OBJECT))
					{
						context.logDebug(MessageFormat.format(MsgHandler.getString("814", "Invoking update method on bean of type \"{0}\" using primary key \"{1}\"."), beanName, getBeanDebugInfo(bean)));
						// A supplied object is written exactly as it is.
						updTmp.invoke(bean, updateParameters);
					}
					else
					{
						// Otherwise this node's field values are copied onto the stored instance,
						// and that instance is the one written.
						setBeanFields(retObject);
						context.logDebug(MessageFormat.format(MsgHandler.getString("814", "Invoking update method on bean of type \"{0}\" using primary key \"{1}\"."), beanName, getBeanDebugInfo(retObject)));
						updTmp.invoke(retObject, updateParameters);
					}
				}
			}
	
			//If nothing threw an exception then commit and exit normally
			conn.commit();
			// auditConn exists only when audit uses a separate database.
			if (auditConn != null)
				auditConn.commit();
			
			if(!failedStore && !failedUpdate){
				String outputVariable = (String)config.get( BEAN_VARIABLE );
				if ( outputVariable !=null ){
					// The output variable gets the stored instance when one was found, else the
					// bean built by this node.
					if ( retObject == null ){
						context.setAttribute( outputVariable, bean);
					} else {
						context.setAttribute( outputVariable, retObject );
					}
				}
				
				setReturnValue(0);
			}
	
		}
		catch (IllegalAccessException e)
		{
			printStdErrDateTime();
			e.printStackTrace();
			throw new WFException(MessageFormat.format(MsgHandler.getString("650", "Method on bean does not exist: {0}"), e.getMessage()));
		}
		catch (java.rmi.RemoteException e)
		{
			// getUsername of this node's own remote interface: no RMI call is made
			throw new WFException(e.getMessage());
		}
		catch (InstantiationException e)
		{
			printStdErrDateTime();
			e.printStackTrace();
			throw new WFException(MessageFormat.format(MsgHandler.getString("651", "Could not instantiate class: {0}"), e.getMessage()));
		}
		catch (InvocationTargetException e)
		{
			printStdErrDateTime();
			e.printStackTrace();

			// The cause may be null, in which case the message reads "null".
			Throwable cause = e.getCause();
			String causemsg = (cause == null)? "null":cause.getMessage();

			String msg =  MessageFormat.format( MsgHandler.getString("815", "Could not invoke target: {0}."), causemsg);     
			
			if ( storeCalled )
			{
		    	msg += MsgHandler.getString("816", " Calling Store method failed");
			}
			else
			{
				msg += MsgHandler.getString("817", " Calling Update method failed");
			}
			msg += debugInfo;
			    
			String oracleError = "0";

			//TODO - hard coded an oracle error code here.
			//    No reference to handling database specific errors should be in here. 
			String errMsg = ""+e.getCause().getMessage();
			// For this error code, the constraint name is cut from the message and looked up in
			// user_cons_columns to name the table and column involved. Any failure in that lookup
			// is ignored and only the message built so far is kept.
			if (errMsg != null && errMsg.indexOf("ORA-02291") > -1)
			{
				try
				{					
					// Takes the text between the first '.' after the first '(' and the next ')'.
					// For example, "x (OWNER.FK1) y" gives "FK1".
					oracleError = errMsg.substring(errMsg.indexOf('.',errMsg.indexOf('('))+1,errMsg.indexOf(')',errMsg.indexOf('(')));//separates contraint name only			
					String query2 = "select table_name, column_name from user_cons_columns where constraint_name=?";
					pstmt = conn.prepareStatement(query2);
					pstmt.setString(1, oracleError);
					
					rset = pstmt.executeQuery();
					
					String msg2 = " Referenced value is not found. " + beanName + " is constrained by ";
					
					if (rset.next())
					{
						msg2 += "column: '" + rset.getString(2) + "' in ";
						msg2 += "table: '" + rset.getString(1) + "' ";
					}
					
					msg+= msg2;
				}
				catch (Exception dbex) {}
				finally
				{
					try
					{
						if (rset != null)
						{
							rset.close();
						}
					}
					catch (Exception rse)
					{
					}
					// pstmt and rset are fields, so they are set back to null once closed.
					rset = null;
					
					try
					{
						if (pstmt != null)
						{
							pstmt.close();
						}
					}
					catch (Exception pe)
					{
					}
					pstmt = null;
				}
			}
			else
			{
				msg += errMsg;
			}
			
			//If something threw an exception, rollback the db.
			try
			{
				// Rollback errors are swallowed so that the original failure is the one thrown.
				if (conn != null)
					conn.rollback();
				if (auditConn != null)
					auditConn.rollback();
			}
			catch (SQLException se) {}
			throw new WFException(msg);
		}
		catch (SQLException e)
		{
			//If something threw an exception, rollback the db.
			try
			{
				if (conn != null)
					conn.rollback();
				if (auditConn != null)
					auditConn.rollback();
			}
			catch (Exception se) {}

			throw new WFException(MessageFormat.format((MsgHandler.getString("653","Unexpected database error replacing existing parameters: {0}")), e.getMessage()));
		}
		finally
		{
			// Restore the caller's auto-commit setting before handing the connection back to its
			// module.
			if ( conn != null )
			{
				try	// Restore the autocommit setting.
				{
					conn.setAutoCommit(autoCommit);
				}catch (Exception e) {}

				dbModule.releaseConnection(conn);
			}
			
			if (auditConn != null)
			{
				try
				{
					auditConn.setAutoCommit(auditAutoCommit);
				} catch (Exception e) {}
				
				((DatabaseModule)context.getModule("db")).releaseConnection(auditConn);
			}
		}
	}

	private void restoreAndRelease(DatabaseModule module, Connection c, boolean ac)
	{
		if (c == null)
			return;
		try
		{
			c.setAutoCommit(ac);
		} catch (Exception e) {}
		module.releaseConnection(c);
	}

	/**
	 * This method will debug out the Bean
	 */
	private String getBeanDebugInfo(Object bean) 
		throws IllegalAccessException, InvocationTargetException
	{
		// The bean's own toString is used only when it was found among the bean's methods.
		// Otherwise a fixed placeholder text is logged.
		if (miscMethodHashtable.containsKey("toString")){
			Object obj = miscMethodHashtable.get("toString").firstElement().invoke(bean, (Object[])null);
			return obj.toString();
		}
		
		return MsgHandler.getString("808", "UNKNOWN");
	}
}
