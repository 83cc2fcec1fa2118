/*
 * Looks up inventory beans by reflectively calling a static finder on a configured bean class,
 * optionally through a cache module. init only checks the bean and result-variable parameters.
 * nodeEntered reads the rest on each entry, builds the finder's arguments from key_value0,
 * key_value1, ... and an optional where clause, and either takes the result from the cache or
 * calls the finder with a database connection. Overloaded finders are resolved by parameter count,
 * supported types and a type-match score. The result goes into the variable, and the return value
 * is 1 only when nothing was found and return_array is off.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.inventory.BeanMethodCache;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.CacheModule;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfm.engine.module.InvCacheKey;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Except varName, which init sets, the fields below are reassigned on every nodeEntered call, so
 * they describe the most recent entry only.
 */
public class QueryInventory extends WFProcessNode
{
    private static final String BEAN = "bean";
    private static final String FINDBYMETHOD = "find_by_method";
    private static final String KEYVALUE = "key_value";
    private static final String VARIABLE = "variable";
    private static final String WHERE_CLAUSE = "where";
    private static final String RETURN_ARRAY = "return_array";
    private static final String PRESERVE = "preserve";
    private static final String USER_CACHE = "use_cache";
    private static final String CACHING_MODULE = "caching_module";
    private static final String TIMEOUT = "timeout";


    /**
     * Default finder when find_by_method is absent; it takes the connection plus one String
     * holding all keys joined by "||", and cannot be combined with a where clause.
     */
    private final static String FIND_BY_PK = "findByPrimaryKey";

    private String           beanName;
    private String           dbModName;
    private String           varName;
    private String           findByMethodName;
    private String  whereClause;
    /**
     * When true the variable always receives an Object[], even for a single result or no result.
     */
    private boolean          returnArray = false;
    /**
     * When true a lookup with no match leaves the variable's previous value untouched; when false
     * the variable is set to null.
     */
    private boolean          preserve    = true;
    private boolean          cache;
    private String          cache_module_name;
    /**
     * Expiry passed to the cache module with each stored result; stays null when no timeout
     * parameter is given.
     */
    private Long            cache_timeout = null;
    /**
     * Finder overloads of the bean keyed by method name, as returned by BeanMethodCache.
     */
    private Hashtable <String, Vector <Method>> findMethodHashtable;

    public QueryInventory () { }

    /**
     * Checks only that bean and variable are present and that variable names a real variable
     * rather than a constant: value; every other parameter, including the bean name itself, is
     * read in nodeEntered instead.
     */
    public void init (HashMap config) throws WFConfigException
    {
        super.init (config);

        if (!(config.containsKey (BEAN)))
        {
            throw new WFConfigException (MessageFormat.format (MsgHandler.getString
                                                               ("639", "{0} is a mandatory parameter"),
                                                               new Object [] { BEAN }));
        }

        if (!(config.containsKey (VARIABLE)))
        {
            throw new WFConfigException (MessageFormat.format (MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] {VARIABLE}));
        }
        // A key present with a null value passes the containsKey test, hence the separate null
        // check below.
        this.varName = (String) config.get(VARIABLE);

        if (this.varName == null)
        {
            throw new WFConfigException (MessageFormat.format (MsgHandler.getString("290", "Missing parameter: {0}"), new Object[] {VARIABLE}));
        }

        // The result must be written into a process variable, so a constant: prefix is rejected at
        // configuration time.
        if (this.varName.startsWith("constant:"))
        {
            throw new WFConfigException (MessageFormat.format (MsgHandler.getString ("692",
                                                               "{0} parameter can not be constant"),
                                                               new Object[] { VARIABLE }));
        }
    }

    public void nodeEntered () throws WFException
    {
        // Caching settings are resolved first, so a missing caching module or a bad timeout fails
        // before any bean class is loaded or any connection is taken.
        this.cache    = getBoolValue(USER_CACHE, false);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("693", "Setting \"{0}\" to \"{1}\""),
                                               new Object[] { USER_CACHE, new Boolean(this.cache)} ));
        CacheModule cacheModule = null;
        if (this.cache) {

          if (config.containsKey (CACHING_MODULE) == false)
          {
             throw new WFException (MessageFormat.format (MsgHandler.getString
                                                          ("3784", "Missing parameter: {0} (mandatory when {1} is true)"), new Object[] { CACHING_MODULE,  USER_CACHE}));
          }
          this.cache_module_name = getStringValue(CACHING_MODULE);
          // The timeout is optional; when given it must parse as a long, e.g. "60000" works while
          // "1m" raises WFException.
          String timeoutString = getStringValue(TIMEOUT, null);
          if (timeoutString != null) {
              try {
                  this.cache_timeout = Long.parseLong(timeoutString);
              } catch (NumberFormatException e ) {
                 throw new WFException(MessageFormat.format(MsgHandler.getString
                                                          ("3785", "Parameter {0} must be numeric"),
                                                          new Object[] {TIMEOUT}));
              }
          }

          // The cache module is looked up through the global module manager, while the database
          // module below comes from the process context.
          cacheModule = (CacheModule) WFManager.getModuleManager().getModule(cache_module_name);
          if (cacheModule == null)
             throw new WFException(MessageFormat.format(MsgHandler.getString
                                                          ("3786", "{0} module is not configured in the mwfm.xml"),
                                                          new Object[] {cache_module_name}));
        }

        // Without find_by_method the primary-key path is used, which joins all key values into one
        // string.
        this.findByMethodName = getStringValue(FINDBYMETHOD, FIND_BY_PK);
        this.beanName         = getStringValue(BEAN);

        context.logDebug2 (MessageFormat.format ("QueryInventory: {0}.{1}", new Object [] { this.beanName, this.findByMethodName }));

        this.returnArray = getBoolValue(RETURN_ARRAY, false);
        context.logDebug2(MessageFormat.format (MsgHandler.getString ("693",
                                                "Setting \"{0}\" to \"{1}\""),
                                                new Object[] {
                                                RETURN_ARRAY,
                                                new Boolean (returnArray)}));

        this.preserve = getBoolValue(PRESERVE, true);
        context.logDebug2(MessageFormat.format (MsgHandler.getString ("693",
                                                "Setting \"{0}\" to \"{1}\""),
                                                new Object[] {
                                                PRESERVE,
                                                new Boolean (preserve)}));

        // The database module name defaults to "db"; the module is resolved here even if the cache
        // later supplies the result, so a missing module fails the node in every case.
        this.dbModName = getStringValue("db", "db");

        DatabaseModule dbModule = (DatabaseModule) context.getModule(dbModName);
        if (dbModule == null)
        {
            throw new WFException (MessageFormat.format (MsgHandler.getString ("640",
            "Unable to find database module: {0}"), new Object [] { this.dbModName }));
        }

        // adding support for 'where' clause
        this.whereClause = null;
        if (config.containsKey(WHERE_CLAUSE))
        {
           if (this.findByMethodName.equals(FIND_BY_PK))
           {
              // does not make sense to have where clause in combination with findByPrimaryKey
              throw new WFException (MessageFormat.format (MsgHandler.getString ("694",
                                     "Can not use WHERE clause in combination with findBy method: {0}"), new Object [] { FIND_BY_PK }));
           }
           this.whereClause = getStringValue(WHERE_CLAUSE);
           // An empty where clause is dropped with a warning, so the finder is then chosen and
           // called without the extra String argument.
           if (this.whereClause.equals(""))
           {
              context.logWarning(MsgHandler.getString  ("695", "WHERE clause was empty - ignoring"));
              this.whereClause = null;
           }
        }
       // variable substitution
        if (this.whereClause != null)
        {
           this.whereClause = Util.replaceString(config, context, this.whereClause);
        }
        
        // Declared outside the try so the finally block can release the connection; the type list
        // is reused in later error and log messages.
        String         s                         = null;
        Connection     connection                = null;
        Object         result                    = null;
        String         parameterTypeList         = null;
        String         keyValueList1             = null;

        try
        {
            // numKeys is found by probing key_value0, key_value1, ... in the config until the
            // first missing index, so a gap ends the list: with key_value0, key_value1 and
            // key_value3 configured, numKeys is 2 and key_value3 is ignored.
            int numKeys = 0;
            Class<?> beanClass;

            try
            {
                // The bean class is loaded by name; a missing class is reported together with the
                // exception message.
                beanClass = Class.forName (beanName);
            }
            catch (ClassNotFoundException e)
            {
                throw new WFException (MessageFormat.format(MsgHandler.getString ("696",
                                                            "Could not instantiate class: {0}. {1}"), new Object[] {beanName, e.getMessage()}));
            }

            // Add bean to method cache if it's not already in
            if (!BeanMethodCache.isBeanKnown (beanName))
            {
                context.logInfo ("Adding bean '" + beanName + "' to cache.");
                // Reflective method discovery runs once per bean name; later entries reuse the
                // cached finder table.
                BeanMethodCache.cacheBeanMethods (beanClass);
            }

            // Read bean from cache if already in
            if (BeanMethodCache.isBeanKnown (beanName))
            {
                context.logDebug ("Reading bean '" + beanName + "' from cache.");
                // The finder table is consulted only in the non-primary-key branch.
                findMethodHashtable = BeanMethodCache.getFindMethodsForBean (beanName);
            }

            // The target variable must be declared with type Object, since the result can be a
            // single bean or an array of beans.
            if (!context.getAttributeType(varName).equals("Object"))
            {
                throw new WFException(MessageFormat.format(MsgHandler.getString ("283",
                                      "Variable {0} is not of type Object to catch result of QueryInventory."),
                                      new Object[] { varName }));
            }

            // Assertion: bean is now in cache
            for (; config.containsKey (s = (KEYVALUE + numKeys)); ++numKeys)
                ;

            Class[] methodParams;
            Object[] invocationParams;

            Object cacheKey = null;

            // Primary-key path: the finder signature is fixed as (Connection, String), so no
            // overload resolution is needed.
            if (this.findByMethodName.equals(FIND_BY_PK))
            {
                context.logDebug2(MsgHandler.getString("697", "Entering findByPrimaryKey section"));

                // If the methodname is findByPrimaryKey, then we must construct
                // a single String that contains the (string) values of all key
                // fields, delimited with double vertical bars.

                for (int i = 0; i < numKeys; ++i)
                {
                    // Each value is turned into text by string concatenation, so a null key
                    // becomes the text "null"; keys a, 7, b give "a||7||b", and with no keys the
                    // argument stays null.
                    s = "" + Util.getVariableOrConstant(KEYVALUE + i, config, context);

                    if (keyValueList1 == null)
                    {
                        keyValueList1 = s;
                    }
                    else
                    {
                        keyValueList1 = keyValueList1 + "||" + s;
                    }
                }

                methodParams = new Class[2];
                methodParams[0] = Connection.class;
                methodParams[1] = String.class;
                invocationParams = new Object[2];
                invocationParams[1] = keyValueList1;
                // Only the Connection type goes into the type list here, so messages for this path
                // show just java.sql.Connection.
                parameterTypeList = methodParams[0].getName();
            }
            else
            {
                context.logDebug2(MsgHandler.getString("698", "Entering findBy[KeyName(s)] section"));

                // If some other findBy method is selected, then we must
                // find a method with a matching number of arguments. This
                // is a bit tricky when arguments are different types.
                Object tmpArray[] = null;
                String tmpKeyTypes[] = null;

                // The where clause, when present, becomes one extra trailing String argument, so
                // the arrays get one more slot than there are keys.
                if (this.whereClause == null)
                {
                   tmpArray = new Object[numKeys]; // Temp array of key values
                   tmpKeyTypes = new String[numKeys]; // Temp array of key types
                }
                else
                {
                   // insert the WHERE clause as a parameter
                   context.logDebug2(MessageFormat.format (MsgHandler.getString ("699", 
                                     "Adding WHERE clause [{0}]"), new Object[] { this.whereClause } )); 
                   tmpArray = new Object[numKeys + 1];
                   tmpKeyTypes = new String[numKeys + 1];

                   tmpArray[numKeys] = this.whereClause;
                   tmpKeyTypes[numKeys] = (String.class).getName();
                   // From here on numKeys counts the where clause too, which is why the loop below
                   // stops one short and why candidate matching expects that many parameters after
                   // the connection.
                   numKeys++; // increment numKeys
                }

                for (int i = 0; i < ((this.whereClause == null) ? numKeys : numKeys - 1); ++i)
                {
                    // Key values keep their runtime type here; the class name of each non-null
                    // value drives overload scoring, and a null value leaves its type null, which
                    // matches any parameter with score 0.
                    tmpArray[i] = getVariableOrConstant(KEYVALUE + i);

                    if (tmpArray[i] != null)
                    {
                        tmpKeyTypes[i] = getVariableOrConstant(KEYVALUE + i).getClass().getName();
                    }
                    else
                    {
                        tmpKeyTypes[i] = null;
                    }

                    context.logDebug2("Keytype[" + i + "] = " + tmpKeyTypes[i]);
                } // for

                // A bean with no finder of the requested name fails before candidate matching.
                if (findMethodHashtable.containsKey(this.findByMethodName) == false)
                {
                    throw new WFException (MessageFormat.format (MsgHandler.getString
                                           ("700", "Bean \"{0}\" has no method with name \"{1}\""),
                                           new Object [] { this.beanName, this.findByMethodName }));
                }

                Vector <Method> _methods = findMethodHashtable.get(this.findByMethodName);

                // Candidates are the overloads with exactly numKeys parameters after the
                // connection and only supported parameter types; among several, the lowest match
                // score wins.
                Vector <Integer> _methodIndexVector = generateCandidateIndexVector(numKeys, _methods);
                int bestMethodIndex = findBestFindByCandidate(numKeys, tmpKeyTypes, _methods, _methodIndexVector);
                methodParams = _methods.elementAt(bestMethodIndex).getParameterTypes();

                int paramCount1 = methodParams.length - 1 /*connection*/;
                // The chosen overload's parameter count, minus the leading Connection, is checked
                // against the key count before any arguments are built.
                if (numKeys != paramCount1)
                {
                    Object oa[] = { new Integer(paramCount1), new Integer(numKeys) };

                    throw new WFException(MessageFormat.format(MsgHandler.getString ("701",
                            "Number of key values does not match number of key values expected by the findBy method. FindBy method expects {0} key values but the number of provided key values is {1}."),
                            oa));
                }

                // Slot 0 is kept for the connection, which is filled only just before invocation;
                // slots 1..n get key values converted to the declared parameter types.
                invocationParams = new Object[numKeys + 1 /* connection */];
                parameterTypeList = populateParameterList(invocationParams, tmpArray, methodParams);
            }

            boolean searchCache = false;
            // The cache lookup happens before a connection is taken, so a hit completes the node
            // without touching the database.
            if (cache) { // if cache then generate cache key
                 // The key leaves out slot 0, still empty at this point, and uses the converted
                 // arguments, the finder name and the where clause after substitution.
                 Object[] methodParamsForCaching = new Object[invocationParams.length - 1];
                 System.arraycopy (invocationParams, 1, methodParamsForCaching, 0, invocationParams.length - 1);
                 cacheKey = generateCacheID(beanName, this.findByMethodName,  methodParamsForCaching, this.whereClause);
                 try {
                      // A miss is signalled by NoSuchElementException; any value returned, null
                      // included, counts as a hit and skips the finder call.
                      result = cacheModule.getObject(cacheKey);
                      searchCache = true;
                 } catch (NoSuchElementException e) {
                     // do nothing - continue with original inv search
                 }
            } // if cache
            if (!searchCache) {
            

            
                Method m;

                try
                {
                    // getMethod finds only public methods with exactly the resolved parameter
                    // types; invoke below passes a null target, so the finder must be static.
                    m = beanClass.getMethod(this.findByMethodName, methodParams);
                }
                catch (SecurityException e)
                {
                    throw new WFException (MessageFormat.format (MsgHandler.getString
                                           ("702", "Security violation. Cannot invoke method: {0}.{1}({2})"),
                                           new Object [] { beanClass.getName(), this.findByMethodName, parameterTypeList }));
                }
                catch (NoSuchMethodException e)
                {
                    throw new WFException (MessageFormat.format(MsgHandler.getString ("285",
                                           "No such method: {0}.{1}({2})"),
                                           new Object[] {beanClass.getName(), this.findByMethodName, parameterTypeList}));
                }

                // The connection is taken only on the finder path and returned to the database
                // module in the finally block, whether the call succeeds or throws.
                connection = dbModule.getConnection();

                if (connection == null)
                {
                    throw new WFException (MessageFormat.format (MsgHandler.getString ("641",
                    "Could not get connection from database module: {0} "), new Object [] { this.dbModName }));
                }

                // The connection fills slot 0 only now, after the cache key was built without it.
                invocationParams[0] = connection;

                // Despite its name, this string lists the argument values after the connection,
                // e.g. "java.sql.Connection, 42, abc", for the debug log only.
                String invocationParameterTypeList = "java.sql.Connection";

                for(int i = 1; i < invocationParams.length; i++)
                {
                   invocationParameterTypeList += ", " + invocationParams[i];
                }

                try
                {
                    context.logDebug(MessageFormat.format (MsgHandler.getString ("703",
                        "Invoking \"{0}\" method on bean of type \"{1}\" using parameters \"({2})\"."),
                        new Object [] { this.findByMethodName, this.beanName, invocationParameterTypeList }));
                    result = m.invoke(null, invocationParams);
                }
                catch (IllegalArgumentException e)
                {
                    throw new WFException (MessageFormat.format (MsgHandler.getString ("704",
                                           "Illegal argument types for method {0}.{1}({2})"),
                                           new Object [] { beanClass.getName(), this.findByMethodName, parameterTypeList }));
                }
                catch (IllegalAccessException e)
                {
                    throw new WFException (MessageFormat.format (MsgHandler.getString ("287",
                                           "Unexpected IllegalAccessException for method {0}.{1}{{2})"),
                                           new Object [] { beanClass.getName(), this.findByMethodName, parameterTypeList }));
                }
                catch (InvocationTargetException e)
                {
                    // SQL errors are reported only through the WFException message; other
                    // exceptions from the finder also get their stack trace printed.
                    if ( e.getTargetException() instanceof SQLException == false)
                    {
                        e.getTargetException().printStackTrace();
                    }

                    throw new WFException(MessageFormat.format(MsgHandler.getString ("288",
                                          "method {0}.{1}({2} threw exception {3}"),
                                          new Object[] {beanClass.getName(), this.findByMethodName, parameterTypeList, e.getTargetException().getMessage()}));
                }
                 // Before caching, each bean, or each element of an array result, is made
                 // read-only through setReadOnly; a null result is passed to setObject unchanged.
                 if (cache) { // stuff the result in the cache
                     if (result != null) {
                        if (result instanceof Object[]) {
                             for (Object o:(Object[]) result) {
                                 setReadOnly(o);
                             }
                        } else {
                            setReadOnly(result);
                        }
                     }
                     // cache_timeout is null when no timeout parameter was set.
                     cacheModule.setObject(cacheKey, result, cache_timeout);
                 }

            }

            // With return_array the node returns 0 even when nothing was found, and in that case
            // the variable gets an empty array.
            if (this.returnArray)
            {
                if (result == null)
                {
                    context.setAttribute(varName, new Object[]{});
                }
                else
                {
                    if (result instanceof Object[])
                    {
                        context.setAttribute(this.varName, result);
                    }
                    else
                    {
                         context.setAttribute(varName, new Object[]{result});
                    }
                }

                setReturnValue(0);
                return;
            }

            // Without return_array a found result is stored exactly as the finder returned it,
            // single bean or array.
            if (result != null)
            {
                context.setAttribute(this.varName, result);
                setReturnValue(0);
                return;
            }

            // No match: preserve decides whether an earlier value of the variable survives, and
            // return value 1 tells the workflow that nothing was found.
            if (!preserve)
            {
                context.setAttribute(this.varName, null);
            }

            context.logInfo(MessageFormat.format(MsgHandler.getString ("289"
            , "QueryInventory for {0}.{1}({2}) found no match")
            , new Object[] {beanClass.getName(), this.findByMethodName, parameterTypeList}));

            setReturnValue(1);
        }
        finally
        {
            // On a cache hit no connection was taken, so nothing is released.
            if (connection != null)
            {
                dbModule.releaseConnection(connection);
            }
        }
    }

    /**
     * Calls the public no-argument setReadOnly method each cached bean must provide; a missing
     * method, or one that throws, becomes an unchecked RuntimeException naming the bean class,
     * which nodeEntered does not catch.
     */
    private void setReadOnly(Object bo) {
        Method m = null;
        try {
              m = bo.getClass().getMethod("setReadOnly");
              m.invoke(bo);
        } catch (Exception e) {
              throw new RuntimeException (MessageFormat.format (MsgHandler.getString
                                          ("3787", "Cannot invoke setReadOnly method for Bean {0}. Reason: {1}"),
                                          new Object [] { bo.getClass(), e.toString() }));
        }
    }

    /**
      * Helper method that generates object as cache key
     */
     public static Object generateCacheID(String bean, String method, Object[] keys, String whereClause) {
        // The key combines bean class name, finder name, converted arguments and where clause; the
        // method is public and static, so it needs no node instance.
        return new InvCacheKey(bean, method, keys, whereClause);

     }

        /**
        Populates the parameterlist for invoke
        */
        private String populateParameterList(Object[] invocationParam, Object[] tmpArray, Class[] methodParams)
        throws WFException
        {
            // Returns the comma-separated declared type names after the Connection, for messages,
            // or null when the finder has no further parameters.
            String parameterTypeList = null;

            // Index i walks the method parameters from 1, skipping the Connection, and reads the
            // matching key value at i - 1; the where clause, being the last value, lands in the
            // last parameter.
            for (int i = 1; i < methodParams.length; i++)
            {
                if (methodParams[i].getName().equals("java.lang.String"))
                {
                    if (tmpArray[i - 1] != null)
                    {
                        invocationParam[i] = "" + tmpArray[i - 1];
                    }
                    else
                    {
                        invocationParam[i] = null;
                    }
                }
                else if (methodParams[i].getName().equals("int"))
                {
                    if (tmpArray[i - 1] != null)
                    {
                        // Numeric values are converted through their string form, so Integer 5 and
                        // String "5" both give 5, while a text such as "5.0" for an int parameter
                        // throws NumberFormatException, which is not turned into a WFException.
                        invocationParam[i] = new Integer("" + tmpArray[i - 1]);
                    }
                    else
                    {
                        // A null key for a primitive parameter is sent as a sentinel: the type's
                        // MIN_VALUE for numbers, and false for boolean.
                        invocationParam[i] = new Integer(Integer.MIN_VALUE);
                    }
                }
                else if (methodParams[i].getName().equals("long"))
                {
                    if (tmpArray[i - 1] != null)
                    {
                        invocationParam[i] = new Long("" + tmpArray[i - 1]);
                    }
                    else
                    {
                        invocationParam[i] = new Long(Long.MIN_VALUE);
                    }
                }
                else if (methodParams[i].getName().equals("float"))
                {
                    if (tmpArray[i - 1] != null)
                    {
                        invocationParam[i] = new Float("" + tmpArray[i - 1]);
                    }
                    else
                    {
                        // Float.MIN_VALUE and Double.MIN_VALUE are the smallest positive values of
                        // those types, unlike the negative int and long sentinels.
                        invocationParam[i] = new Float(Float.MIN_VALUE);
                    }
                }
                else if (methodParams[i].getName().equals("double"))
                {
                    if (tmpArray[i - 1] != null)
                    {
                        invocationParam[i] = new Double("" + tmpArray[i - 1]);
                    }
                    else
                    {
                        invocationParam[i] = new Double(Double.MIN_VALUE);
                    }
                }
                else if (methodParams[i].getName().equals("boolean"))
                {
                    if (tmpArray[i - 1] != null)
                    {
                        // Boolean parsing yields true only for the text "true" in any letter case;
                        // any other text, e.g. "yes" or "1", gives false.
                        invocationParam[i] = new Boolean("" + tmpArray[i - 1]);
                    }
                    else
                    {
                        invocationParam[i] = new Boolean(false);
                    }
                }
                else if (methodParams[i].getName().equals("java.util.Date"))
                {
                    if (tmpArray[i - 1] != null)
                    {
                        // A Date value is passed through; a String is parsed with the
                        // default-locale default-style date format, and any other type is
                        // rejected.
                        if (tmpArray[i - 1] instanceof java.util.Date)
                        {
                            invocationParam[i] = tmpArray[i - 1];
                        }
                        else if (tmpArray[i - 1] instanceof String)
                        {
                            try
                            {
                                invocationParam[i] = DateFormat.getDateInstance().parse((String)tmpArray[i - 1]);
                            }
                            catch (ParseException e)
                            {
                                Object oa[] = { (String)tmpArray[i - 1] };

                                throw new WFException(MessageFormat.format(MsgHandler.getString ("705",
                                                      "Failed to convert string value to date: {0}"),
                                                      oa));
                            }
                        }
                        else
                        {
                            throw new WFException(MsgHandler.getString ("706",
                                                  "Bean's findBy method requires a Date as parameter, but the specified parameter was neither of type Date nor String"));
                        }
                    }
                    else
                    {
                        invocationParam[i] = null;
                    }
                }
                else
                {
                    // Parameter types other than String, the five primitives and Date stop the
                    // node with WFException.
                    Object oa[] = { methodParams[i].getName() };

                    throw new WFException(MessageFormat.format(MsgHandler.getString ("707",
                                                               "Bean's findBy method requires an unsupported parameter type: {0}"),
                                                               oa));
                }

                if (parameterTypeList == null)
                {
                    parameterTypeList = methodParams[i].getName();
                }
                else
                {
                    parameterTypeList = parameterTypeList + ", " + methodParams[i].getName();
                }
            } // for

            return parameterTypeList;
        } // populateParameterList

        /**
        Get the index of the findBy candidate whose parameter types best
        match the supplied key types (lowest match score)
        */
        private int findBestFindByCandidate(int numKeys,
                                            String[] keyTypes,
                                            Vector<Method> methods,
                                            Vector methodIndices) throws WFException
        {
            // winnerIndex is an index into the full methods vector, taken from methodIndices, not
            // a position in methodIndices.
            int winnerIndex = -1;

            if (methodIndices.size() == 0)
            {
                Object oa[] = { this.beanName, this.findByMethodName, new Integer(numKeys) };
                throw new WFException (MessageFormat.format (MsgHandler.getString ("708",
                                       "Bean \"{0}\" has no method with name \"{1}\" that expects {2} key values"), oa));
            }
            else if (methodIndices.size() == 1) // we are lucky
            {
                winnerIndex = ((Integer)methodIndices.get(0)).intValue();
            }
            else /* match key value types with object method params */
            {
                int tmpSum;
                // Starts above the 1000000000 no-match score, so some candidate always wins: if
                // every candidate scores 1000000000 the first is chosen, and any conversion
                // problem shows up when arguments are built.
                int winningSum = 2000000000;

                for (int i = 0; i < methodIndices.size(); i++)
                {
                    int cand = ((Integer)methodIndices.get(i)).intValue();
                    Class[] mparams = ((Class[])methods.elementAt(cand).getParameterTypes());
                    tmpSum = calcMethodScoreSum(keyTypes, mparams); // compute match score for this method candidate
                    String prm = null;

                    for (int j = 0; j < mparams.length; j++)
                    {
                        if (prm == null)
                        {
                            prm = mparams[j].getName();
                        }
                        else
                        {
                            prm = prm + ", " + mparams[j].getName();
                        }
                    }

                    context.logDebug2("Class[" + cand + "].params = (" + prm + "), match score = " + tmpSum);

                    // Strict less-than keeps the earlier candidate on ties, so equal scores are
                    // settled by the order of the cached method list.
                    if (tmpSum < winningSum) // new best candidate found
                    {
                        winningSum = tmpSum;
                        winnerIndex = cand;
                        context.logDebug2("New best candidate = " + cand);
                    }
                }
            }

            return winnerIndex;
        }

        /**
        helper method, generate vector with indices to findBy methods that all expect
        exactly the keys that the user supplied
        */
        private Vector <Integer> generateCandidateIndexVector (int numKeys, Vector <Method> methods)
        {
            // Collects, in order, the indices of overloads whose parameter count is numKeys plus
            // one for the connection and whose types pass supportedParameterTypes; e.g. two keys
            // select (Connection, int, String) but not (Connection, String).
            Vector <Integer> result = new Vector <Integer> ();

            for (int i = 0; i < methods.size(); i++)
            {
                int nrOfMethodParams = methods.elementAt(i).getParameterTypes().length;

                if (numKeys == nrOfMethodParams - 1 /* connection */
                     && supportedParameterTypes(methods.elementAt(i).getParameterTypes()) == true)
                {
                    result.add(new Integer(i));
                }
            }

            return result;
        }

        /**
        helper method, determine if method has only parameters of type
        java.sql.Connection and numerical or alphanumerical
        */
        private boolean supportedParameterTypes (Class[] sigArr)
        {
            // An empty signature returns true; a non-empty one must start with Connection, and
            // every later parameter must be String, int, long, float, double or boolean, so any
            // Date parameter excludes an overload here.
            if (sigArr.length > 0)
            {
                if (sigArr[0].getName().equals("java.sql.Connection") == false)
                {
                    return false;
                }
                else if (sigArr.length > 1) // loop through rest of parameters to check match
                {
                    for (int i = 1; i < sigArr.length; i++)
                    {
                        if (!sigArr[i].getName().equals("java.lang.String") &&
                            !sigArr[i].getName().equals("int") &&
                            !sigArr[i].getName().equals("long") &&
                            !sigArr[i].getName().equals("float") &&
                            !sigArr[i].getName().equals("double") &&
                             !sigArr[i].getName().equals("boolean"))
                        {
                            return false;
                        }
                    }
                }
            }

            return true;
        }

       /**
       helper method, return sum of match scores by
       comparing the 2 Class-arrays
       */
        private int calcMethodScoreSum(String[] keyTypes, Class[] paramList)
        {
            // keyTypes has one entry per parameter after the connection, so paramList[i + 1] stays
            // in bounds for candidates from generateCandidateIndexVector.
            int runningMatchScore = 0;

            for (int i = 0; i < keyTypes.length; i++)
            {
                int singleMatchScore = matchScore(keyTypes[i], paramList[i + 1 /* connection */].getName());

                if (singleMatchScore < 0)
                {
                    // One unmatched key gives the whole method 1000000000, far above any sum of
                    // real scores.
                    return 1000000000; // no match possible for this method
                }
                else
                {
                    runningMatchScore += singleMatchScore;
                }
            }

            // Example: for keys (Integer, String), (Connection, int, String) scores 0 + 0 = 0 and
            // (Connection, long, String) scores 1 + 0 = 1, so the int overload is chosen.
            return runningMatchScore;
        }

        /**
         helper method, returns 'match score' between
         2 parameter types
        */
        private int matchScore(String keyType, String methodParam)
        {
            // Scores rate conversions: 0 is an exact fit, higher values are worse fits, and -1
            // means no fit; a null key type fits any parameter with 0, since its value later
            // becomes null or a sentinel.
            if (keyType == null)
            {
                return 0;
            }

            // A String key scores 0 against String and 10 against every other listed type, since
            // its text is parsed later; an unlisted parameter type drops through to -1.
            if (keyType.equals("java.lang.String"))
            {
                if (methodParam.equals("java.lang.String"))
                {
                    return 0;
                }
                else if (methodParam.equals("boolean"))
                {
                    return 10;
                }
                else if (methodParam.equals("int"))
                {
                    return 10;
                }
                else if (methodParam.equals("long"))
                {
                    return 10;
                }
                else if (methodParam.equals("double"))
                {
                    return 10;
                }
                else if (methodParam.equals("float"))
                {
                    return 10;
                }
                else if (methodParam.equals("java.util.Date"))
                {
                    return 10;
                }
            }

            // A Boolean key prefers boolean, then String; a Date parameter gives -1.
            if (keyType.equals("java.lang.Boolean"))
            {
                if (methodParam.equals("java.lang.String"))
                {
                    return 5;
                }
                else if (methodParam.equals("boolean"))
                {
                    return 0;
                }
                else if (methodParam.equals("int"))
                {
                    return 50;
                }
                else if (methodParam.equals("long"))
                {
                    return 50;
                }
                else if (methodParam.equals("double"))
                {
                    return 50;
                }
                else if (methodParam.equals("float"))
                {
                    return 50;
                }
            }

            // An Integer key prefers int, then long (1), then String, double or float (5).
            if (keyType.equals("java.lang.Integer"))
            {
                if (methodParam.equals("java.lang.String"))
                {
                    return 5;
                }
                else if (methodParam.equals("boolean"))
                {
                    return 50;
                }
                else if (methodParam.equals("int"))
                {
                    return 0;
                }
                else if (methodParam.equals("long"))
                {
                    return 1;
                }
                else if (methodParam.equals("double"))
                {
                    return 5;
                }
                else if (methodParam.equals("float"))
                {
                    return 5;
                }
                else if (methodParam.equals("java.util.Date"))
                {
                    return 10;
                }
            }

            // A Float key scores 0 against double and 1 against float, so a double overload wins
            // over a float one for a Float key.
            if (keyType.equals("java.lang.Float"))
            {
                if (methodParam.equals("java.lang.String"))
                {
                    return 5;
                }
                else if (methodParam.equals("boolean"))
                {
                    return 50;
                }
                else if (methodParam.equals("int"))
                {
                    return 20;
                }
                else if (methodParam.equals("long"))
                {
                    return 20;
                }
                else if (methodParam.equals("double"))
                {
                    return 0;
                }
                else if (methodParam.equals("float"))
                {
                    return 1;
                }
            } // else NO match
            // Any key type not handled above, such as Long, Double or Date values, gets -1 for
            // every parameter, so its method scores as no match.
            return -1;
        }

}
