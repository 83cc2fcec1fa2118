/*
 * Reserves inventory resources for a workflow node by calling static reserve methods on bean
 * classes through reflection, all inside one database transaction. init chooses between two
 * setups: a classic one, where numbered bean/key parameters are built once into ResourceEntry
 * objects, and a resource-list one, where the entries are read from a context variable each time
 * the node runs. nodeEntered looks up each entry's method through BeanMethodCache and builds its
 * arguments, with the connection first and then the converted key values. It invokes the method
 * under one of five shared locks, retrying on two Oracle lock errors, and commits only if every
 * entry returns an object. Reserved objects are then written to their variables or to the output
 * list and appended to the RESERVATIONS array; the return value is 0 on full success and 1 when
 * any entry found nothing.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.inventory.Reservable;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.inventory.BeanMethodCache;
import com.hp.ov.activator.mwfm.component.builtin.resource.ResourceEntry;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class ReserveResource extends WFProcessNode {

	private static final String BEAN = "bean";

	private static final String RESERVE_BY_METHOD = "reserve_by_method";

	private static final String KEYFIELD = "key_field";

	private static final String KEYVALUE = "key_value";

	private static final String RESOURCE_LIST = "resource_list_var";

	private static final String RESOURCE_LIST_OUTPUT = "output_list_var";

	/**
	 * Set only by initResourceList; nodeEntered uses it to decide whether entries come from the
	 * context variable and whether results are collected into a list.
	 */
	private boolean isResourceList;

	private String resourceEntryListName;

	private String outputResourceEntryVar;

	/**
	 * Holder for the Database Module name.
	 */
	private String dbModName = "db";

	/**
	 * In classic mode this is built once by initClassic and reused on every entry. In list mode
	 * nodeEntered replaces it from the context each time, so it is per-instance state shared
	 * across runs.
	 */
	private Vector<ResourceEntry> resources;

	/**
	 * Static, so they are shared by every instance in the JVM. Each reserve call holds one of
	 * them, chosen at random, so at most five reserve calls from this class run at the same time.
	 */
	static Object lock0 = new Object();
    static Object lock1 = new Object();
    static Object lock2 = new Object();
    static Object lock3 = new Object();
    static Object lock4 = new Object();

    static Random rndEngine = new Random();

	/**
	 * Method that reads the node parameters during initialization
	 * 
	 * @throws WFConfigException
	 *             Thrown if there is a configuration exception
	 */
	public void init(HashMap nodeConfig)
			throws WFConfigException {

		super.init(nodeConfig);

		// The presence of resource_list_var alone selects the mode; in list mode the bean/key
		// parameters are not read at all.
		if (nodeConfig.get(RESOURCE_LIST) == null)
			initClassic(nodeConfig);
		else
			initResourceList(nodeConfig);
	}

	public void initResourceList(HashMap nodeConfig)
			throws WFConfigException {

		resourceEntryListName = (String) nodeConfig.get(RESOURCE_LIST);
		outputResourceEntryVar = (String) nodeConfig.get(RESOURCE_LIST_OUTPUT);
		// In list mode the output variable is mandatory because nodeEntered always writes the
		// reserved list, or an empty one, to it.
		if (outputResourceEntryVar == null)	
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("4423", "parameter {0} not found"), RESOURCE_LIST_OUTPUT));
		isResourceList = true;
	}

	/**
	 * Method that reads the node parameters during initialization
	 * 
	 * @throws WFConfigException
	 *             Thrown if there is a configuration exception
	 */
	public void initClassic(HashMap<?, ?> nodeConfig)
			throws WFConfigException {

		int index;
		String keyfield;
		String keyvalue;
		String bean;
		int config_itemCount = 0;

		resources = new Vector<ResourceEntry>();

		// Counts bean0, bean1, ... and stops at the first gap; with bean0, bean1 and bean3 the
		// count is 2 and bean3 is ignored everywhere.
		for (; (bean = (String) nodeConfig.get(BEAN + config_itemCount)) != null;)
			config_itemCount++;

		/* Special case: with only one bean parameter, all the numbered
		 * key_field/key_value pairs belong to that single bean. */
		if (config_itemCount == 1)
		{
			// With exactly one bean, all key_value0..N (and key_field0..N) belong to it, giving
			// one multi-key entry; variable0 is read but not checked here.
			String var, beanN, rkeyfield[], rkeyvalue[];
			Vector vkeyfield = new Vector(), vkeyvalue = new Vector();
			int i = 0;
			Vector valconst = new Vector();

			var = (String) nodeConfig.get("variable" + i);
			beanN = (String) nodeConfig.get(BEAN +i);
			/* read all the key_field/key_value pairs */
			while ((keyvalue = (String) nodeConfig.get(KEYVALUE + i)) != null) {
				keyfield = (String) nodeConfig.get(KEYFIELD + i);

				boolean isConstant = false;
				// "constant:42" becomes the literal "42" with its flag set; without the prefix the
				// text is a context variable name, resolved in nodeEntered.
				if (keyvalue != null && keyvalue.startsWith("constant:")) {
					keyvalue = keyvalue.substring("constant:".length());
					isConstant = true;
				}

				if (keyfield != null) vkeyfield.add(keyfield);
				vkeyvalue.add(keyvalue);
				valconst.add(new Boolean(isConstant));

				i++;
			}
			// The three parallel lists are turned into arrays with the same indexes, and the
			// constant flags are unboxed, so nodeEntered can read flag j-1 alongside value j-1.
			if (i > 0) {
				String lrkeyfield[] = new String[vkeyfield.size()];
				String lrkeyvalue[] = new String[vkeyvalue.size()];
				Boolean lrvalconst[] = new Boolean[valconst.size()];
				boolean lrprimvalconst[] = new boolean[valconst.size()];
				rkeyfield = (String[])vkeyfield.toArray(lrkeyfield);
				rkeyvalue = (String[])vkeyvalue.toArray(lrkeyvalue);
				lrvalconst = (Boolean[])valconst.toArray(lrvalconst);
				for (int ii = 0; ii < lrvalconst.length; ii++)
					lrprimvalconst[ii] = lrvalconst[ii].booleanValue();
				resources.add(new ResourceEntry(beanN, null, rkeyfield, rkeyvalue, lrprimvalconst, var));
			} else if (i == 0) {
				/* No key_fields/key_values were specified so just add the raw bean. */
				resources.add(new ResourceEntry(beanN, "reserveResource", null, 
						null, false, var));
			}
		} else {
			// Each numbered bean gets at most one key_field/key_value pair with the same index,
			// and each entry is one-to-one with a variable.
			for (index = 0; (bean = (String) nodeConfig.get(BEAN + index)) != null;) {
				String var = (String)nodeConfig.get("variable" + index);

				if (var == null)
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("297", "Parameter mismatch: no variable specified to catch {0}"), BEAN + index));

				keyfield = (String) nodeConfig.get(KEYFIELD + index);
				keyvalue = (String) nodeConfig.get(KEYVALUE + index);

				// A key_field without a key_value is rejected; if neither is present, the entry
				// calls the parameterless reserveResource method.
				if (keyvalue == null) {
					if (keyfield != null) /* key_field without matching key_value */
						throw new WFConfigException(MessageFormat.format(
								MsgHandler
								.getString("75", "Parameter mismatch: no {0}{2} specified to match {1}{2}"),
								KEYVALUE, KEYFIELD, new Long(index)));

					/* No key_field/key_value was specified so just add the raw bean. */
					resources.add(new ResourceEntry(bean, "reserveResource", null, 
							null, false, var));
				} else {
					boolean isConstant = false;

					if (keyvalue != null && keyvalue.startsWith("constant:")) {
						keyvalue = keyvalue.substring("constant:".length());
						isConstant = true;
					}

					resources.add(new ResourceEntry(bean, null, keyfield, keyvalue, isConstant, var));
				}
				index++;
			}
		}

		// With no bean0 the else branch adds nothing, so this check runs after it and rejects the
		// empty configuration.
		if (config_itemCount == 0)
			throw new WFConfigException(MsgHandler.getString("76", "Missing parameter: no bean specified"));
	}

	/**
	 * Event call back method which will be used by WFProcessEngine to notify nodes that the node has been entered.
	 */
	public void nodeEntered() throws WFException {

        // Read on every entry with "db" as the default, so the field's initial value only matters
        // if this lookup is skipped.
        dbModName = getStringValue("db", "db");

        List reservedList = null;
        if (isResourceList) {
        	// List mode takes a fresh Vector of entries from the context, and reservedList gathers
        	// the objects instead of storing them on each entry.
        	resources = (Vector)context.getAttributeAndValidate(resourceEntryListName, Vector.class);
        	reservedList = new Vector();
        } else {
        	// In classic mode, every target variable must be declared as Object before any
        	// database work starts.
        	checkTypeOfVariables(resources);
        }

        /*
         * retrieve the database module and retrieve a connection
         */
        DatabaseModule dbModule = (DatabaseModule) context.getModule(dbModName);

        if (dbModule == null) {
			throw new WFException(MessageFormat.format(MsgHandler
					.getString("732", "database module {0} not found"),
					dbModName));
		}
		Connection connection = dbModule.getConnection();

		if (connection == null) {
			throw new WFException(
					MessageFormat.format(
							MsgHandler.getString("733", "Could not get connection from database module: {0}"),
							dbModName));
		}

		// Starts as true so the finally block has a value to restore even if reading the current
		// setting throws.
		boolean oldAutoCommit = true;

		try {
			oldAutoCommit = connection.getAutoCommit();
			// With auto-commit off, all reservations for this node commit or roll back together.
			connection.setAutoCommit(false);

			boolean failure = false;
			Class beanClass = null;
			ResourceEntry nextResource = null;
			Reservable reservableObject = null;
			Class parms[] = null;
			Object objs[] = null;

			for (int i = 0; i < resources.size(); i++) {
	
				nextResource = resources.get(i);
				String beanName = nextResource.getBeanName();
				String methodName = nextResource.getMethodName();
				Method m = null;
	        	
				/*
				 * check if the bean class is known to the system, and if not
				 * then find it out.
				 */
				try {
					beanClass = Class.forName(beanName);

				} catch (ClassNotFoundException cnfe) {
					throw new WFException(MessageFormat.format(MsgHandler.getString("734", "Class not found: {0}"), beanName));
				}
               
				// The first time a bean class is used, its methods are cached; after that, lookups
				// go straight to the cache.
				if (!BeanMethodCache.isBeanKnown(beanName)) {
					context.logInfo("Adding bean '" + beanName
							+ "' to cache.");
					BeanMethodCache.cacheBeanMethods(beanClass);
				}
	
				Hashtable methods = null;
	
				if (BeanMethodCache.isBeanKnown(beanName)) {
					context.logDebug("Reading bean '" + beanName
            				+ "' from cache.");
					methods = BeanMethodCache.getMiscMethodsForBean(beanName);
				}
	
				/*
				 * Pick out the Method object for the given bean with the given
				 * field list.
				 */
	
				if (!methods.containsKey(methodName)) {
					throw new WFException(MessageFormat.format(MsgHandler.getString("735",
							"Method not found: {0}.{1}(Connection,...)"), beanName, methodName));
				}
	
				// When several methods share the name, the first one cached is used, and its
				// parameter types drive the argument building below.
				m = (Method) ((Vector) methods.get(methodName)).firstElement();
	
				/* We have the method object, so we know the parameter types. */
	
				parms = m.getParameterTypes();
				String primaryValues[] = nextResource.getKeyvalue();
				// An entry with no key values must map to a method whose only parameter is the
				// Connection.
				if (primaryValues == null) {
					if (parms.length != 1) {
						/* standard reserve method only takes the connection as parameter */
						throw new WFException(MessageFormat.format(MsgHandler.getString("736",
							"Reserve method ''{0}'' has wrong number of arguments - 1 was expected"),
							methodName));
					}
					objs = new Object[1];
                	objs[0] = connection;
                    context.logDebug("doing " + methodName + "()");
				} else  {
					// The first parameter is the Connection, so the parameter count must be the
					// number of key values plus one; for example, two key values need a
					// three-parameter method.
					if (parms.length - 1 != primaryValues.length) {
						throw new WFException(MessageFormat.format(MsgHandler
								.getString("2171", "Reserve method ''{0}'' has wrong number of arguments - {1} was expected"),methodName,
								new Integer(primaryValues.length + 1)));
					}
                    objs = new Object[parms.length];
					objs[0] = connection;
					StringBuffer debugKeyValues = null;


					for (int j = 1; j < parms.length; j++) {
						// The value is either the literal constant or the context attribute's
						// value turned into text; an attribute that is null becomes the text
						// "null".
						String value = "" + (nextResource.getValconst()[j-1] ? primaryValues[j - 1] :
							context.getAttribute(primaryValues[j - 1]));
						// Conversion is by parameter type name: String is passed as-is, and int,
						// long, float, double and boolean are parsed by their wrapper constructors
						// (for example, "7" becomes Long 7 for a long parameter). Text a number
						// constructor cannot parse throws NumberFormatException; any other type is
						// rejected.
						if (parms[j].getName().equals("java.lang.String")) {
							objs[j] = value;
						} else if (parms[j].getName().equals("int")) {
							objs[j] = new Integer(value);
						} else if (parms[j].getName().equals("long")) {
							objs[j] = new Long(value);
						} else if (parms[j].getName().equals("float")) {
							objs[j] = new Float(value);
						} else if (parms[j].getName().equals("double")) {
							objs[j] = new Double(value);
						} else if (parms[j].getName().equals("boolean")) {
							objs[j] = new Boolean(value);
						} else { /* no - unknown class */
							throw new WFException(
									MessageFormat
											.format(MsgHandler
													.getString("2172", "Bean's reserve method {0} argument {1} requires an unsupported parameter type: {2}"),
													methodName,
													new Integer(j),
													parms[j].getName()));
						}
						if (debugKeyValues == null)
							debugKeyValues = new StringBuffer("" + objs[j]);
						else
							debugKeyValues.append(", " + objs[j]);
					}
					context.logDebug("doing " + methodName + "() with key value(s): " + debugKeyValues);
				}
				
				try {
					// Up to 1000 attempts; only the two Oracle lock errors lead to another try,
					// each after a 50 ms pause, so repeated lock failures can sleep about 50
					// seconds in total.
					int reserveAttempts = 0;
					reservableObject = null;

					while (reserveAttempts < 1000) {
						try {
							reserveAttempts++;

							// nextInt(5) yields 0 to 4, so 4 falls to default; the break inside
							// each synchronized block leaves the switch after releasing the lock.
							switch (rndEngine.nextInt(5)) {
								case 0:
				                	synchronized (lock0) {
				                        reservableObject = (Reservable) m.invoke(null, objs);
			        					break;
				                	}
								case 1:
				                	synchronized (lock1) {
				                        reservableObject = (Reservable) m.invoke(null, objs);
			        					break;
				                	}
								case 2:
				                	synchronized (lock2) {
				                        reservableObject = (Reservable) m.invoke(null, objs);
			        					break;
				                	}
								case 3:
				                	synchronized (lock3) {
				                        reservableObject = (Reservable) m.invoke(null, objs);
			        					break;
				                	}
								default:
				                	synchronized (lock4) {
				                        reservableObject = (Reservable) m.invoke(null, objs);
			        					break;
				                	}
								}

			                // Any call that returns normally ends the loop: a non-null result is
			                // the reserved resource, and null means none are available.
			                if (reservableObject != null) {
			                	context.logDebug("Called reservation method: '" 
			                			+ m.getName() + "', Object Reserved with ID: " + reservableObject.getPrimaryKey());
			                	/* We've got the resource, no retry required. */
			        			break;
			                }
			            	context.logDebug("Called reservation method: '" 
        							+ m.getName() + "', Found no available resources");
			        		/* There are no more resources of this type, no retry will be required. */
			                break;

					    } catch (InvocationTargetException ite) {

							/* Oracle throws ORA-00054 (or ORA-30006) if it can't get a lock in time; retry then. */
					    	if (ite.getTargetException().toString().contains("ORA-00054")) {
								context.logDebug(MessageFormat.format(MsgHandler.getString("739", 
										"Failed to reserved resource of type {0} due to an ORA-00054 error - retrying ({1})"),
										beanName, reserveAttempts));

						    /* See whether the reason is a locked object */
							} else if (ite.getTargetException().toString().contains("ORA-30006")) {
								context.logDebug(MessageFormat.format(MsgHandler.getString("3542", 
										"Failed to reserved resource of type {0} due to an ORA-30006 error - retrying ({1})"),
										beanName, reserveAttempts));

							} else if (ite.getTargetException() instanceof SQLException) {
								throw (SQLException)ite.getTargetException();
							} else throw (SQLException)new SQLException(ite.getTargetException().toString()).initCause(ite.getTargetException());

							// On interrupt, the flag is restored and the loop exits with
							// reservableObject still null, so the entry is treated as having
							// nothing reserved.
							try {Thread.sleep(50);} catch (InterruptedException e) {Thread.currentThread().interrupt(); break;}
						}
					}
			                
				} catch (IllegalArgumentException iae) {
					// IllegalArgumentException and IllegalAccessException from invoke are both
					// reported as a class that does not implement Reservable.
					throw new WFException(MessageFormat.format(MsgHandler.getString("740", 
							"Invalid class {0}, it must implement the Reservable interface"), beanName));
				} catch (IllegalAccessException iae2) {
					throw new WFException(MessageFormat.format(MsgHandler.getString("740", 
							"Invalid class {0}, it must implement the Reservable interface"), beanName));
				}

				// A null result, whether from an empty pool or exhausted retries, marks failure
				// and skips the remaining entries, because the whole set will be rolled back.
				if (reservableObject == null) {
					failure = true;
					context.logWarning("ReserveResource: no resources left to reserve from " 
							+ beanName + '.' + methodName);
					break;
				}
				// In classic mode the object is kept on its entry for setVariables; in list mode
				// it is appended to the output list.
				if (reservedList == null)
					nextResource.setReservedObject(reservableObject);
				else reservedList.add(reservableObject);
					
            	context.logDebug(MessageFormat.format(
            			MsgHandler.getString("741", "Reserved inventory bean ''{0}'' with primary key: {1}Resource - Committed! - ID: "),
            			beanName, reservableObject.getPrimaryKey()));
			}
			/* end of for loop */

			if (!failure) {
				/* if all was ok, then goto next node */
				connection.commit();
				// Variables are set only after a successful commit, so the workflow never sees
				// objects from a reservation that was rolled back.
				this.setReturnValue(0);
				if (reservedList == null) 
					setVariables(resources);
				else { 
					// Here RESERVATIONS is updated directly, because list mode has no per-entry
					// variables for setVariables to fill.
					addToReservations(reservedList);
					// no need to deal with VAR attribute
					context.setAttribute(outputResourceEntryVar, reservedList);
				}
			} else {
				// On failure everything is rolled back and the return value is 1; list mode still
				// sets its output variable to an empty Vector, while classic variables are left
				// untouched.
				connection.rollback();
				this.setReturnValue(1);
				if (reservedList != null) 
					context.setAttribute(outputResourceEntryVar, new Vector());
			}

		} catch (SQLException sqle) {
			// Rollback errors are ignored here, and the original SQL error is what gets logged and
			// rethrown as a WFException.
			try {
				connection.rollback();
			} catch (SQLException sqle2) {
			} // give up trying to rollback, we were unable to use the
			// connection
			context.logError("ReserveResource: " + sqle.toString());
			throw new WFException(sqle.toString());
		} finally {
			// Reset autocommit as we found it
			if (connection != null) {
				// Anything not committed above is discarded.
				try {
					// This runs after commit too, where nothing is pending. Auto-commit is then
					// restored and the connection is returned to the module on every path.
					connection.rollback();
				} catch (Exception e) {
				}
				try {
					connection.setAutoCommit(oldAutoCommit);
				} catch (Exception e) {
				}
				dbModule.releaseConnection(connection);
			}
		}
	}
    
    /**
     * Each entry's variable must be declared with type "Object", otherwise the node fails before
     * touching the database.
     */
    private void checkTypeOfVariables(List resources) throws WFNoSuchAttributeException {

    	for (int i = 0; i < resources.size(); i++) {
	        ResourceEntry nextResource = (ResourceEntry) resources.get(i);
	        String var = nextResource.getVar();
	
	        String varType = context.getAttributeType(var);
	        if (!varType.equals("Object")) 
	        	throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("742", 
                        "Variable {0} must be type Object to catch a bean from ReserveResource"), 
                        var));
    	}
    }

	/**
	 * Writes each reserved object to its entry's variable; a failed write is logged rather than
	 * thrown, and that object is then left out of RESERVATIONS because the add comes after
	 * setAttribute.
	 */
	private void setVariables(List resources) {
		
        List reservedResources = new Vector();
        
		for (int i = 0; i < resources.size(); i++) {
			ResourceEntry nextResource = (ResourceEntry) resources.get(i);
            String beanName = nextResource.getBeanName();
            String methodName = nextResource.getMethodName();
            String var = nextResource.getVar();
            Object reservedObject = nextResource.getReservedObject();

        	try {
	        	context.setAttribute(var, reservedObject);
                reservedResources.add((Reservable) reservedObject);
	        	context.logDebug2("ReserveResource called: " + beanName + '.' + methodName + "   setting " + var + "=" + reservedObject);

	        } catch (WFNoSuchAttributeException nsae) {
	        	context.logError("ReserveResource failed to set var: " + beanName + '.' + methodName + "   setting " + var + "=" + reservedObject);

	        } catch (WFInvalidAttributeTypeException iate) {
	        	context.logError("ReserveResource failed to set var: " + beanName + '.' + methodName + "   setting " + var + "=" + reservedObject);
	        }
		}
        addToReservations(reservedResources);
	}

    /**
     * Copies the existing RESERVATIONS array into a larger one and appends the new objects after
     * it; for example, two old and three new give five elements, with the new ones at indexes 2 to
     * 4. If the attribute does not exist, nothing is recorded; a type error is logged.
     */
    private void addToReservations(List reservedResources) {
        /* add this new list to the VAR RESERVATIONS in the context */
        Object[] oldReservedResources;
        try {
        	oldReservedResources = (Object[]) context.getAttribute("RESERVATIONS");
            Object[] newReservedResources;

            int oldLength = 0;
            if (oldReservedResources != null) {
        		oldLength = oldReservedResources.length;
            	newReservedResources = new Object[oldLength + reservedResources.size()];
            	/* Copy the old array into the new */
                for (int i = 0; i < oldLength; i++)
                	newReservedResources[i] = oldReservedResources[i];
            } else newReservedResources = new Object[reservedResources.size()];

            for (int i = 0; i < reservedResources.size(); i++)
            	newReservedResources[i + oldLength] = reservedResources.get(i);

            context.setAttribute("RESERVATIONS", newReservedResources);
            
        } catch (WFNoSuchAttributeException e) {
            /* No RESERVATIONS attribute defined, so the reservations are not recorded. */
        } catch (WFInvalidAttributeTypeException wfiate) {
        	context.logError(wfiate.getMessage());
        }
	}

}
