/*
 * Copies workflow configuration values onto an inventory bean through cached reflective setters.
 * getMethodLists must run first: it loads the bean's setter, getter, finder and
 * store/update/delete methods from BeanMethodCache into the instance fields. getKeyFields and
 * getKeyValues then read the numbered key_field and key_value entries from the node configuration
 * into two parallel vectors. setBeanFields walks those vectors, converts each value to the
 * setter's parameter type and invokes the setter on the bean. Subclasses share these fields and
 * call these steps in that order.
 */
package com.hp.ov.activator.mwfm.component.builtin.inventory;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Contains attributes and utility methods common to all inventory nodes.
 *
 *
 */
public class InventoryNode extends WFProcessNode {
	protected String dbModName = "db";

	protected Object retObject;
	protected Class<?> beanClass;
	protected String beanName;
	/**
	 * Parallel vectors: the value at index i of keyValues goes to the field named at index i of
	 * keyFields, so both must end up the same size.
	 */
	protected Vector<String> keyFields = null;
	protected Vector<Object> keyValues = null;
	/**
	 * Built up by setBeanFields as "field=value; " text for the current bean.
	 */
	protected StringBuffer debugInfo = null;
	protected boolean auditEnabled = false;
	protected boolean sharedDb = false;
	protected boolean inMemory = false;

	/**
	 * Configuration key prefixes; KEY_FIELD and KEY_VALUE get a numeric index appended, as in
	 * key_field0.
	 */
	protected static final String BEAN = "bean";
	protected static final String KEY_FIELD = "key_field";
	protected static final String KEY_VALUE = "key_value";
	protected static final String STORE_AUDIT = "store_audit";

	protected static final String DELETE_METHOD_NAME = "delete";
	protected static final String STORE_METHOD_NAME = "store";
	protected static final String UPDATE_METHOD_NAME = "update";

	/**
	 * Codes returned by BeanMethodCache.getSetterMethodType; setBeanFields picks its conversion
	 * branch by these values.
	 */
	protected static final int INV_TYPE_UNKNOWN = 0;
	protected static final int INV_TYPE_STRING_OR_CLOB = 1;
	protected static final int INV_TYPE_INT = 2;
	protected static final int INV_TYPE_LONG = 3;
	protected static final int INV_TYPE_FLOAT = 4;
	protected static final int INV_TYPE_DOUBLE = 5;
	protected static final int INV_TYPE_BOOLEAN = 6;
	protected static final int INV_TYPE_DATE = 7;
	protected static final int INV_TYPE_BLOB = 8;

	/**
	 * Outer key is a setter name such as "setName"; inner key is a parameter type name such as
	 * "int", "java.lang.String", "java.util.Date" or "[B", so overloaded setters are told apart.
	 */
	protected Hashtable<String, Hashtable<String, Method>> setMethodHashtable;
	protected Method deleteMethod;
	protected Method deleteAuditMethod;
	protected Method storeMethod;
	protected Method storeAuditMethod;
	protected Method updateMethod;
	protected Method updateAuditMethod;
	/**
	 * Each name maps to a vector of methods; setBeanFields uses only the first element of the
	 * getter vector it looks up.
	 */
	protected Hashtable<String, Vector<Method>> miscMethodHashtable;
	protected Hashtable<String, Vector<Method>> getMethodHashtable;
	protected Hashtable<String, Vector<Method>> findMethodHashtable;

	/**
	 * Sets the bean fields
	 *
	 * @param bean
	 * @throws WFException
	 */
	public void setBeanFields(Object bean) throws WFException {
		// Reset on every call, so it only ever describes the last bean that was filled.
		debugInfo = new StringBuffer("On bean: '" + beanName + "' setting: ");
		// Checked before any setter runs, so a mismatch leaves the bean untouched.
		if (keyFields.size() != keyValues.size()) {
			// Mismatch between keyFields and keyValues
			throw new WFException(MessageFormat.format(MsgHandler.getString(
					"848",
					"The number of key_fields ({0}) must match the number of key_values ({1})"),
					new Integer(keyFields.size()), new Integer(keyValues.size())));
		} else {
			try {
				Object[] args = new Object[1];
				for (int i = 0; i < keyFields.size(); i++) {
					// Key fields are already capitalised by getKeyFields, so field "Name" gives
					// setter "setName".
					String setterName = "set" + keyFields.elementAt(i);
					debugInfo.append(keyFields.elementAt(i) + "=");
					// The type code comes from the bean's runtime class name, so a subclass bean
					// is looked up under its own class.
					switch (BeanMethodCache.getSetterMethodType(bean.getClass().getName(), setterName)) {
					case INV_TYPE_STRING_OR_CLOB:
						context.logDebug2("STRING or CLOB");
						// Any non-null value is turned into its string form, e.g. the Integer 42
						// becomes "42".
						if (keyValues.elementAt(i) != null) {
							args[0] = "" + keyValues.elementAt(i);
						} else {
							args[0] = null;
						}
						debugInfo.append(args[0] + "; ");
						(setMethodHashtable.get(setterName)).get(String.class.getName()).invoke(bean, args);
						break;
					case INV_TYPE_INT:
						context.logDebug2("INT");
						if (keyValues.elementAt(i) != null) {
							// Parses the string form, so "7" gives 7; a non-numeric value throws
							// NumberFormatException, which is not caught here.
							args[0] = new Integer("" + keyValues.elementAt(i));
						} else {
							// A null value is sent as Integer.MIN_VALUE; the long, float and
							// double branches below likewise send their type's MIN_VALUE.
							args[0] = new Integer(Integer.MIN_VALUE);
						}
						debugInfo.append(args[0] + "; ");
						(setMethodHashtable.get(setterName)).get("int").invoke(bean, args);
						break;

					case INV_TYPE_LONG:
						context.logDebug2("LONG");
						if (keyValues.elementAt(i) != null) {
							args[0] = new Long("" + keyValues.elementAt(i));
						} else {
							args[0] = new Long(Long.MIN_VALUE);
						}
						debugInfo.append(args[0] + "; ");
						(setMethodHashtable.get(setterName)).get("long").invoke(bean, args);
						break;

					case INV_TYPE_FLOAT:
						context.logDebug2("FLOAT");
						if (keyValues.elementAt(i) != null) {
							args[0] = new Float("" + keyValues.elementAt(i));
						} else {
							args[0] = new Float(Float.MIN_VALUE);
						}
						debugInfo.append(args[0] + "; ");
						(setMethodHashtable.get(setterName)).get("float").invoke(bean, args);
						break;

					case INV_TYPE_DOUBLE:
						context.logDebug2("DOUBLE");
						if (keyValues.elementAt(i) != null) {
							args[0] = new Double("" + keyValues.elementAt(i));
						} else {
							args[0] = new Double(Double.MIN_VALUE);
						}
						debugInfo.append(args[0] + "; ");
						(setMethodHashtable.get(setterName)).get("double").invoke(bean, args);
						break;

					case INV_TYPE_BOOLEAN:
						context.logDebug2("BOOLEAN");
						if (keyValues.elementAt(i) != null) {
							// Boolean(String) yields true only for "true" in any letter case;
							// "yes" or "1" yield false.
							args[0] = new Boolean("" + keyValues.elementAt(i));
						} else {
							args[0] = new Boolean(false);
						}
						debugInfo.append(args[0] + "; ");
						(setMethodHashtable.get(setterName)).get("boolean").invoke(bean, args);
						break;

					case INV_TYPE_DATE:
						context.logDebug2("DATE");
						Object value = keyValues.elementAt(i);
						Date objectAsDate = null;
						if (value instanceof String) {// a string value is checked against the bean's date format and passed on as a string
							String field = keyFields.elementAt(i);
							String capitalised = field.substring(0, 1).toUpperCase() + field.substring(1).toLowerCase();
							// For key field "Start_date" this looks up "getDateFormatStart_date"
							// on the bean.
							String formatMethodName = "getDateFormat" + capitalised;
							String pattern = (String) (getMethodHashtable.get(formatMethodName)).elementAt(0).invoke(bean,
									(Object[]) null);
							SimpleDateFormat format = new SimpleDateFormat(pattern);
							try {
								// The parse result is discarded; the parse only checks that the
								// string fits the pattern.
								format.parse((String) value);
							} catch (ParseException error) {
								throw new WFException(MessageFormat.format(MsgHandler.getString(
										"2179",
										"Failed to parse string \"{0}\" according to expected date format \"{1}\" reported by method \"{2}\""),
										(String) value, pattern, formatMethodName));
							}

							args[0] = (String) value;
							debugInfo.append(args[0] + "; ");
							(setMethodHashtable.get(setterName)).get(String.class.getName()).invoke(bean, args);
							// Leaves the switch here, so the Date setter below is not called for
							// string values.
							break;
						} else if (value instanceof Date) {
							// A Long is read as milliseconds since the epoch; null, and any type
							// not listed, reach the Date setter as null.
							objectAsDate = (Date) value;
						} else if (value instanceof Long) {
							objectAsDate = new Date(((Long) value).longValue());
						} else if (value == null) {
							objectAsDate = null;
						}
						args[0] = objectAsDate;
						debugInfo.append(args[0] + "; ");
						(setMethodHashtable.get(setterName)).get(Date.class.getName()).invoke(bean, args);
						break;

					case INV_TYPE_BLOB:
						context.logDebug2("BLOB");
						Object value2 = keyValues.elementAt(i);
						if (value2 != null) {
							// The value is turned into bytes with Java serialization, so it must
							// be Serializable or writeObject throws an IOException.
							ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
							ObjectOutputStream objectOut = null;
							try {
								objectOut = new ObjectOutputStream(bytesOut);
								objectOut.writeObject(value2);
							} catch (IOException e) {
								throw new WFException(MsgHandler.getString("850",
										"Failed to create output stream for object serialization"));
							}
							byte[] bytes = bytesOut.toByteArray();
							args[0] = bytes;
							try {
								objectOut.close();
							} catch (IOException e) {
								throw new WFException(MsgHandler.getString("851",
										"Failed to close output stream for object serialization"));
							}
							debugInfo.append("byte[" + bytes.length + "]; ");
						} else {
							args[0] = (byte[]) null;
						}
						(setMethodHashtable.get(setterName)).get("[B").invoke(bean, args);
						break;

					// An unknown type code only logs a warning; the remaining fields are still
					// set.
					default:
						context.logWarning(MessageFormat.format(MsgHandler.getString("852",
								"No setter method for attribute {0} - ignoring"), keyFields.elementAt(i)));
						break;
					}
				}

			} catch (IllegalAccessException ex) {
				// Both reflection failures are reported as WFException carrying the cause's
				// message.
				ex.printStackTrace();
				throw new WFException(MessageFormat.format(MsgHandler.getString("650",
						"Method on bean does not exist: {0}"), ex.getMessage()));
			} catch (InvocationTargetException ex1) {
				ex1.printStackTrace();
				throw new WFException(MessageFormat.format(MsgHandler.getString("652",
						"Could not invoke target: {0}"), ex1.getMessage()));
			}
		}

	}

	/**
	 * Get the key values and place on vector
	 *
	 * @throws WFException
	 */
	public void getKeyValues() throws WFException {
		int i = 0;
		keyValues = new Vector<Object>();

		// Reading stops at the first missing index, so with key_value0, key_value1 and key_value3
		// only two values are read.
		while (config.containsKey(KEY_VALUE + i)) {
			keyValues.addElement(getVariableOrConstant(KEY_VALUE + i));
			i++;
		}
	}

	/**
	 * gets the key fields and checks that they exist in the setMethodsHashtable
	 *
	 * @param throwExceptionOnNoFieldsToInsert
	 * @throws WFException
	 */
	public void getKeyFields(boolean throwExceptionOnNoFieldsToInsert) throws WFException {
		int i = 0;
		keyFields = new Vector<String>();

		while (config.containsKey(KEY_FIELD + i)) {
			String tmp_field = "" + getVariableOrConstant(KEY_FIELD + i);
			// An empty field name aborts the whole read, because it would give the bare setter
			// name "set".
			if (!(tmp_field.length() > 0)) {
				throw new WFException(MsgHandler.getString("853", "Key field has zero length"));
			} else if (tmp_field.length() > 1) {
				// Capitalises the first letter and lowercases the rest, so "serialNUMBER" becomes
				// "Serialnumber" and needs setter "setSerialnumber".
				keyFields.addElement((tmp_field.substring(0, 1)).toUpperCase()
						+ (tmp_field.substring(1)).toLowerCase());
			} else {
				keyFields.addElement((tmp_field.substring(0, 1)).toUpperCase());
			}
			i++;
		}
		// With the flag false an empty list is accepted and the setter check below has nothing to
		// test.
		if (throwExceptionOnNoFieldsToInsert && keyFields.isEmpty()) {
			throw new WFException(MsgHandler.getString("854", "No fields to insert into database"));
		} else {
			for (int j = 0; j < keyFields.size(); j++) {
				// Reads setMethodHashtable, so getMethodLists must have filled it before this is
				// called.
				if (!(setMethodHashtable.containsKey("set" + keyFields.elementAt(j)))) {
					throw new WFException(MessageFormat.format(MsgHandler.getString("855",
							"KeyField does not exist in bean: {0}"), keyFields.elementAt(j)));
				}
			}
		}
	}

	/**
	 * Assign all the required Methods from the BeanMethodCache to class level
	 * objects
	 *
	 * @throws WFException
	 */
	public void getMethodLists() throws WFException {
		// The cache is keyed by beanName but filled from beanClass, so both fields must refer to
		// the same bean.
		if (!BeanMethodCache.isBeanKnown(beanName)) {
			context.logInfo("Adding bean '" + beanName + "' to cache.");
			BeanMethodCache.cacheBeanMethods(beanClass);

		}

		// Checked again, so if caching did not register beanName the method fields keep their
		// previous values.
		if (BeanMethodCache.isBeanKnown(beanName)) {
			context.logDebug("Reading bean '" + beanName + "' from cache.");
			deleteMethod = BeanMethodCache.getDeleteMethodForBean(beanName);
			deleteAuditMethod = BeanMethodCache.getDeleteAuditMethodForBean(beanName);

			storeMethod = BeanMethodCache.getStoreMethodForBean(beanName);
			storeAuditMethod = BeanMethodCache.getStoreAuditMethodForBean(beanName);

			updateMethod = BeanMethodCache.getUpdateMethodForBean(beanName);
			updateAuditMethod = BeanMethodCache.getUpdateAuditMethodForBean(beanName);

			setMethodHashtable = BeanMethodCache.getSetterMethodsForBean(beanName);

			miscMethodHashtable = BeanMethodCache.getMiscMethodsForBean(beanName);

			getMethodHashtable = BeanMethodCache.getGetterMethodsForBean(beanName);

			findMethodHashtable = BeanMethodCache.getFindMethodsForBean(beanName);
		}
	}

	protected void printStdErrDateTime() {
		// Writes the current date and time in the default locale's format to standard error.
		System.err.println(DateFormat.getDateTimeInstance().format(new Date()));

	}
}
