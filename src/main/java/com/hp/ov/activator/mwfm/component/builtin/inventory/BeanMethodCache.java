package com.hp.ov.activator.mwfm.component.builtin.inventory;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Process-wide reflection cache of a bean class's public methods, keyed by the fully qualified
 * name from Class.getName(). Entries are only added or replaced, never removed. The getters return
 * the cached tables themselves, so a caller that modifies one changes the cache.
 */
public class BeanMethodCache {
    // Full name of the known beans
    private static HashSet<String> knownBeans = new HashSet<String> ();

    // By bean type, contains a hash of named setter methods, each of which then has a list of parameters indexed by type
    private static Hashtable<String, Hashtable<String, Hashtable<String, Method>>> setterMethodMap = new Hashtable<String, Hashtable<String, Hashtable<String, Method>>>();

    // By bean type, contains a hash of named setter methods, each of which has a type indicating data member type
    private static Hashtable<String, Hashtable<String, Integer>> setterMethodType = new Hashtable<String, Hashtable<String, Integer>>(); 

    // By bean type, contains a set of getter methods for the type
    private static Hashtable<String, Hashtable<String, Vector<Method>>> getterMethodMap = new Hashtable<String, Hashtable<String, Vector<Method>>>();

    // By bean type, contains a set of find methods for the type
    private static Hashtable<String, Hashtable<String, Vector<Method>>> findMethodMap = new Hashtable<String, Hashtable<String, Vector<Method>>>();
    
    // By bean type, delete method
    private static Hashtable<String, Method> deleteMethodMap = new Hashtable<String, Method>();

    // By bean type, delete/audit method
    private static Hashtable<String, Method> deleteAuditMethodMap = new Hashtable<String, Method>();

    // By bean type, store method
    private static Hashtable<String, Method> storeMethodMap = new Hashtable<String, Method>();

    // By bean type, store/audit method
    private static Hashtable<String, Method> storeAuditMethodMap = new Hashtable<String, Method>();

    // By bean type, update method
    private static Hashtable<String, Method> updateMethodMap = new Hashtable<String, Method>();

    // By bean type, update/audit method
    private static Hashtable<String, Method> updateAuditMethodMap = new Hashtable<String, Method>();

    // By bean type, collection of miscll methods
    private static Hashtable<String, Hashtable<String, Vector<Method>>> miscMethodMap = new Hashtable<String, Hashtable<String, Vector<Method>>>();

    /**
     * Guards knownBeans and whole cacheBeanMethods runs. The other maps are Hashtables, and the
     * getters read them without this lock.
     */
    private static Object cacheLock = new Object();

    /**
     * Returns the setter methods on the provided bean type organized by type.
     * @param typeName Name of the object/bean type.
     * @return Hash containing setter
     */
    public static Hashtable<String, Hashtable<String, Method>> getSetterMethodsForBean (String typeName)
    {
        // Keyed by setter name, then first parameter type name; for example setName maps
        // "java.lang.String" to its Method.
        if (setterMethodMap.containsKey (typeName)) {
            return setterMethodMap.get (typeName);
        }
        
        return null;
    }

    /**
     * Sets the collection of setter methods on the provided bean type.
     * @param typeName Name of the object/bean type.
     * @param setters Hashtable of Method objects.
     */
    private static void setSetterMethodsForBean (String typeName, Hashtable<String, Hashtable<String, Method>> setters)
    {
        setterMethodMap.put (typeName, setters);
    }
    
    /**
     * Returns the code computed by determineSetterTypes, or 0 when the type or setter is not
     * cached. 0 is also the code for a setter with none of the recognized parameter types.
     */
    public static int getSetterMethodType (String typeName, String setterName)
    {
        if (setterMethodType.containsKey (typeName) && setterMethodType.get (typeName).containsKey (setterName)) {
            return setterMethodType.get (typeName).get (setterName).intValue ();
        }
        
        return 0;
    }

    /**
     * Returns the getter methods on the provided bean type.
     * @param typeName Name of the object/bean type.
     * @return Hashtable of getter methods.
     */
    public static Hashtable<String, Vector<Method>> getGetterMethodsForBean (String typeName)
    {
        if (getterMethodMap.containsKey (typeName)) {
            return getterMethodMap.get (typeName);
        }
        
        return null;
    }

    /**
     * Sets the getter methods for the given bean.
     * @param typeName Name of the object/bean type.
     * @param getters Hashtable containing the getter methods.
     */
    private static void setGetterMethodsForBean (String typeName, Hashtable<String, Vector<Method>> getters)
    {
        getterMethodMap.put (typeName, getters);
    }

    /**
     * Returns the find methods (i.e., findByPrimaryKey) for the given bean.
     * @param typeName Name of the object type.
     * @return Find name/method mapping.
     */
    public static Hashtable<String, Vector<Method>> getFindMethodsForBean (String typeName)
    {
        if (findMethodMap.containsKey (typeName)) {
            return findMethodMap.get (typeName);
        }
        
        return null;
    }

    /**
     * Matches exact Class.getName() strings, with no widening, boxing or subtype matching; array
     * parameters use JVM names such as "[B". A null argTypes means a no-argument method. Returns
     * the first matching overload in vector order, else null. The methods table itself must not be
     * null.
     */
    public static Method getMethodWithSignature (Hashtable<String, Vector<Method>> methods, String methodName, String[] argTypes)
    {
        // Just so that we can reference this always.
        if (argTypes == null) {
            argTypes = new String[0];
        }
        
        if (methods.containsKey (methodName)) {
            boolean fail = false;
            for (Method curMethod : methods.get (methodName)) {
                Class[] curArgTypes = curMethod.getParameterTypes ();
                
                // Check to see if there are the same number of args
                if (curArgTypes.length == argTypes.length) {
                    // fail is reset for every candidate; without the reset, one mismatching
                    // overload would reject all later ones.
                    fail = false;
                    for (int i = 0; i < argTypes.length; i++) {
                        if (!(curArgTypes[i].getName().equals (argTypes[i]))) {
                            fail = true;
                        }
                    }
                    
                    if (!fail) {
                        return curMethod;
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * Null when the type has never been cached.
     */
    private static Method getBeanMethodWithSignature (Hashtable<String, Hashtable<String, Vector<Method>>> beanMethods, String typeName, String methodName, String[] argTypes)
    {
        if (beanMethods.containsKey (typeName)) {
            return getMethodWithSignature (beanMethods.get (typeName), methodName, argTypes);
        }
        
        return null;
    }

    public static Method getFindMethodWithSignature (String typeName, String methodName, String[] argTypes)
    {
        return getBeanMethodWithSignature (findMethodMap, typeName, methodName, argTypes);
    }

    public static Method getGetterMethodWithSignature (String typeName, String methodName, String[] argTypes)
    {
        return getBeanMethodWithSignature (getterMethodMap, typeName, methodName, argTypes);
    }

    public static Method getMiscMethodWithSignature (String typeName, String methodName, String[] argTypes)
    {
        return getBeanMethodWithSignature (miscMethodMap, typeName, methodName, argTypes);
    }

    /**
     * Sets the find methods for the provided bean.
     * @param typeName Name of the bean.
     * @param findMethods Hash of find methods indexed by find name.
     */
    private static void setFindMethodsForBean (String typeName, Hashtable<String, Vector<Method>> findMethods)
    {
        findMethodMap.put (typeName, findMethods);
    }

    /**
     * Returns the delete method for the given bean.
     * @param typeName Name of the object type.
     * @return Method object pointing to this bean's delete method (null if none is found).
     */
    public static Method getDeleteMethodForBean (String typeName)
    {
        if (deleteMethodMap.containsKey (typeName)) {
            return deleteMethodMap.get (typeName);
        }

        return null;
    }

    public static Method getDeleteAuditMethodForBean (String typeName) {
        if (deleteAuditMethodMap.containsKey (typeName)) {
            return deleteAuditMethodMap.get (typeName);
         }

         return null;
     }

    /**
     * Sets the delete method for the provided bean.
     * @param typeName Name of the bean.
     * @param m Method object.
     */
    private static void setDeleteMethodForBean (String typeName, Method m)
    {
        // A null method leaves any entry from an earlier caching of this type in place.
        if (m != null) {
            deleteMethodMap.put (typeName, m);
        }
    }

    private static void setDeleteAuditMethodForBean (String typeName, Method m) {
        if (m != null) {
            deleteAuditMethodMap.put (typeName, m);
        }
    }

    /**
     * Returns the store method for the given bean.
     * @param typeName Name of the object type.
     * @return Method object pointing to this bean's store method (null if none is found).
     */
    public static Method getStoreMethodForBean (String typeName)
    {
        if (storeMethodMap.containsKey (typeName)) {
            return storeMethodMap.get (typeName);
        }
        return null;
    }

    public static Method getStoreAuditMethodForBean (String typeName) {
        if (storeAuditMethodMap.containsKey (typeName)) {
            return storeAuditMethodMap.get (typeName);
        }
        return null;
    }

    /**
     * Sets the store method for the provided bean.
     * @param typeName Name of the bean.
     * @param m Method object.
     */
    private static void setStoreMethodForBean (String typeName, Method m)
    {
        if (m != null) {
            storeMethodMap.put (typeName, m);
        }
    }

    private static void setStoreAuditMethodForBean (String typeName, Method m) {
        if (m != null) {
            storeAuditMethodMap.put (typeName, m);
        }
    }

    /**
     * Returns the update method for the given bean.
     * @param typeName Name of the object type.
     * @return Method object pointing to this bean's update method (null if none is found).
     */
    public static Method getUpdateMethodForBean (String typeName)
    {
        if (updateMethodMap.containsKey (typeName)) {
            return updateMethodMap.get (typeName);
        }
        return null;
    }

    public static Method getUpdateAuditMethodForBean (String typeName) {
        if (updateAuditMethodMap.containsKey (typeName)) {
            return updateAuditMethodMap.get (typeName);
        }
        return null;
    }

    /**
     * Sets the update method for the provided bean.
     * @param typeName Name of the bean.
     * @param m Method object.
     */
    private static void setUpdateMethodForBean (String typeName, Method m)
    {
        if (m != null) {
            updateMethodMap.put (typeName, m);
        }
    }

    private static void setUpdateAuditMethodForBean (String typeName, Method m) {
        if (m != null) {
            updateAuditMethodMap.put (typeName, m);
        }
    }

    /**
     * Returns the misc methods for a given bean type
     */
    public static Hashtable<String, Vector<Method>> getMiscMethodsForBean (String typeName)
    {
        if (miscMethodMap.containsKey (typeName)) {
            return miscMethodMap.get (typeName);
        }
        
        return null;
    }

    /**
     * Sets the method cache for "miscl" (non find/getter) methods
     */
    private static void setMiscMethodsForBean (String typeName, Hashtable<String, Vector<Method>> miscMethods)
    {
        miscMethodMap.put (typeName, miscMethods);
    }

    /**
     * Returns true if the bean is known AND setup
     */
    public static boolean isBeanKnown (String typeName)
    {
        synchronized (cacheLock) {
            return knownBeans.contains (typeName);
        }
    }

    /**
     * Sets the provided bean type as known by the cache (most work is done in cacheBeanMethods)
     */
    private static void setBeanKnown (String typeName)
    {
        synchronized (cacheLock) {
            knownBeans.add (typeName);
        }
    }

    /**
     * Public method to call to have this cache set things up.
     */
    public static void cacheBeanMethods (Class<?> inventoryBean)
    {
        // Holding cacheLock for the whole scan keeps concurrent calls from interleaving their
        // writes. Calling this again for a cached type replaces its tables and any non-null action
        // methods.
        synchronized (cacheLock) {
            // getMethods includes inherited public methods, so Object's methods land here too:
            // getClass among the getters, and equals, hashCode, wait and the like in the misc map.
            // The order of the returned array is unspecified.
            Method[] methods = inventoryBean.getMethods ();
            Hashtable<String, Hashtable<String, Method>> setterMethods = new Hashtable<String, Hashtable<String, Method>> ();
            Hashtable<String, Vector<Method>> getterMethods = new Hashtable<String, Vector<Method>> ();
            Hashtable<String, Vector<Method>> findMethods = new Hashtable<String, Vector<Method>> ();
            Hashtable<String, Vector<Method>> miscMethods = new Hashtable<String, Vector<Method>> ();
            
            Method deleteMethod = null;
            Method deleteAuditMethod = null;
            Method storeMethod = null;
            Method storeAuditMethod = null;
            Method updateMethod = null;
            Method updateAuditMethod = null;

            // First thing to do is sort through all public methods and map them (knowing that all should be public) so the
            // system can look up by bean type rather than have to dump the entire public offering every time
            for (int i = 0; i < methods.length; i++) {
                String methodName = methods[i].getName ();
                
                // First check for the deletes, stores, and updates since these have variations depending on audit or not.
                if (methodName.equals ("delete")) {
                    // A delete, store or update method with any other signature is dropped, not
                    // kept as a misc method. When several overloads resolve to the same kind, the
                    // last one in getMethods order wins.
                    switch (actionMethodType (methods[i])) {
                    case DEFAULT:
                        deleteMethod = methods[i];
                        break;
                    case AUDIT:
                        deleteAuditMethod = methods[i];
                    }
                } else if (methodName.equals ("store")) {
                    switch (actionMethodType (methods[i])) {
                    case DEFAULT:
                        storeMethod = methods[i];
                        break;
                    case AUDIT:
                        storeAuditMethod = methods[i];
                    }
                } else if (methodName.equals ("update")) {
                    switch (actionMethodType (methods[i])) {
                    case DEFAULT:
                        updateMethod = methods[i];
                        break;
                    case AUDIT:
                        updateAuditMethod = methods[i];
                    }
                } else if (methodName.startsWith ("get")) {
                    // Getters are grouped by name so overloads can be selected by argument types later
                    if (getterMethods.containsKey (methodName)) {
                        Vector<Method> overloadedMethod = getterMethods.get (methodName);
                        overloadedMethod.add (methods[i]);
                    } else {
                        Vector<Method> overloadedMethod = new Vector<Method> ();
                        overloadedMethod.add (methods[i]);
                        getterMethods.put (methodName, overloadedMethod);
                    }
                } else if (methodName.startsWith ("set")) {
                    // Setters have a provided hash of methods based on a single type identifier 
                    Class[] args = methods[i].getParameterTypes ();
                    // Zero-argument set methods are skipped. Overloads are keyed by the first
                    // parameter's type name, such as "int" or "java.lang.String", so two overloads
                    // sharing a first parameter type keep only the later one.
                    if (args.length >= 1) {
                        String typeName = args[0].getName ();
                        if (setterMethods.containsKey (methodName)) {
                            Hashtable<String, Method> overloadedSetterMethods = setterMethods.get (methodName);
                            overloadedSetterMethods.put (typeName, methods[i]);
                        } else {
                            Hashtable<String, Method> overloadedSetterMethods = new Hashtable<String, Method> ();
                            overloadedSetterMethods.put (typeName, methods[i]);
                            setterMethods.put (methodName, overloadedSetterMethods);
                        }
                    }
                } else if (methodName.startsWith ("find")) {
                    // finders are organized by method name
                    if (findMethods.containsKey (methodName)) {
                        Vector<Method> overloadedFindMethod = findMethods.get (methodName);
                        overloadedFindMethod.add (methods[i]);
                    } else {
                        Vector<Method> overloadedFindMethod = new Vector<Method> ();
                        overloadedFindMethod.add (methods[i]);
                        findMethods.put (methodName, overloadedFindMethod);
                    }
                } else {
                    // Add these by method name. Easier to error detect this way and still allows selection based on arg types easily
                    if (miscMethods.containsKey (methodName)) {
                        Vector<Method> overloadedMiscMethod = miscMethods.get (methodName);
                        overloadedMiscMethod.add (methods[i]);
                    } else {
                        Vector<Method> overloadedMiscMethod = new Vector<Method> ();
                        overloadedMiscMethod.add (methods[i]);
                        miscMethods.put (methodName, overloadedMiscMethod);
                    }
                }
            }

            // Now go through and build the mappings for each of the supported global functions that aren't type specific
            determineSetterTypes (inventoryBean.getName (), setterMethods);
            
            // Once complete, store the collected methods by bean type
            setDeleteMethodForBean (inventoryBean.getName (), deleteMethod);
            setDeleteAuditMethodForBean (inventoryBean.getName (), deleteAuditMethod);
            setStoreMethodForBean (inventoryBean.getName (), storeMethod);
            setStoreAuditMethodForBean (inventoryBean.getName (), storeAuditMethod);
            setUpdateMethodForBean(inventoryBean.getName (), updateMethod);
            setUpdateAuditMethodForBean(inventoryBean.getName (), updateAuditMethod);
            setSetterMethodsForBean (inventoryBean.getName(), setterMethods);
            setGetterMethodsForBean (inventoryBean.getName(), getterMethods);
            setFindMethodsForBean (inventoryBean.getName(), findMethods);
            setMiscMethodsForBean (inventoryBean.getName(), miscMethods);
            // This runs last so that isBeanKnown becomes true only once all the maps for the type
            // are filled.
            setBeanKnown (inventoryBean.getName ());
        }
    }

    /**
     * Determines whether a delete, store or update method is the default or the audit variant,
     * based on its parameter types.
     *
     * @return
     *  DEFAULT for a single Connection argument
     *  AUDIT for (Connection, Connection, String) arguments
     *  UNKNOWN otherwise
     */
    private static BeanActionMethodType actionMethodType (Method m)
    {
        // First check the args sent to see if they are right
        Class[] args = m.getParameterTypes ();

        // Only the one- and three-argument forms are recognized. Names must match exactly, so a
        // parameter declared as a Connection subtype gives UNKNOWN.
        switch (args.length) {
        case 1:
            // Standard call on delete, update, store, and read interfaces
            if (args[0].getName().equals ("java.sql.Connection")) {
                return BeanActionMethodType.DEFAULT;
            }
            break;
        case 3:
            // Standard call on delete, update, store, and read audit interfaces
            if (args[0].getName().equals ("java.sql.Connection") && args[1].getName().equals ("java.sql.Connection") && args[2].getName().equals ("java.lang.String")) {
                return BeanActionMethodType.AUDIT;
            }
            break;
        }

        // Anything else means we've got nothing useful
        return BeanActionMethodType.UNKNOWN;
    }

    /**
     * Builds the data type list for calling the setters, including special treatment of
     * byte arrays and dates.
     */
    private static void determineSetterTypes (String typeName, Hashtable<String, Hashtable<String, Method>> setterMethods)
    {
        // Codes are 1 String, 2 int, 3 long, 4 float, 5 double, 6 boolean, 7 java.util.Date, 8
        // byte[], and 0 for none of these.
        Hashtable<String, Integer> typeSetters = new Hashtable<String, Integer>();
        Enumeration<String> names = setterMethods.keys ();

        while (names.hasMoreElements ()) {
            String name = names.nextElement ();
            Hashtable<String, Method> setterType = setterMethods.get (name);

            // A setter whose overloads take only other types, such as Integer or a bean class,
            // keeps code 0.
            typeSetters.put (name, 0);
            
            // Only the first matching type in this order counts; for example, a setter overloaded
            // for int and String gets 1.
            if (setterType.containsKey (java.lang.String.class.getName())) {
                typeSetters.put (name, 1);
            } else if (setterType.containsKey ("int")) {
                typeSetters.put (name, 2);
            } else if (setterType.containsKey ("long")) {
                typeSetters.put (name, 3);
            } else if (setterType.containsKey ("float")) {
                typeSetters.put (name, 4);
            } else if (setterType.containsKey ("double")) {
                typeSetters.put (name, 5);
            } else if (setterType.containsKey ("boolean")) {
                typeSetters.put (name, 6);
            }
            
            // byte[] and then Date are checked afterwards and override the code above, so Date
            // beats byte[]. Overloads for String, byte[] and Date give 7.
            if (setterType.containsKey ("[B")) {
                typeSetters.put (name, 8);
            }

            if (setterType.containsKey ("java.util.Date")) {
                typeSetters.put (name, 7);
            }

            // Each pass stores the same table object, replacing the type's whole table. A type
            // with no setters never reaches this line, so any earlier table for it stays.
            setterMethodType.put (typeName, typeSetters);
        }
    }
}
