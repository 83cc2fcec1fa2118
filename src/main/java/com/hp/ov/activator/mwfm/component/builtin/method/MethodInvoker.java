/*
 * Calls a named method by reflection on a target taken from the component's bean parameter. The
 * target is either an object from a variable or, with the constant: prefix, a class whose static
 * methods are used. Arguments come from the numbered argN parameters, wrapped as ArgObjects, and
 * each method with the right name is tried until one accepts them; a method may also declare one
 * Connection parameter, which is filled from a database module. That connection is opened on first
 * need with auto-commit off and kept in instance state, so callers end with close to commit or
 * rollback to undo. Static helpers convert values to a case-packet attribute's declared type.
 */
package com.hp.ov.activator.mwfm.component.builtin.method;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynNodeWrapperGenerator.ArgObject;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MethodInvoker {

    private WFContext context;
    /**
     * Component parameters: bean, db and the numbered arg0, arg1, ... entries.
     */
    HashMap config;
    /**
     * Target instance; null means only static methods are eligible.
     */
    private Object bean_obj;
    private Class<?> cls;
    private String methodName;
    private String dbModName;
    private DatabaseModule dbModule = null;
    /**
     * Lazily opened connection, shared by every call on this invoker until close or rollback
     * releases it.
     */
    private Connection con = null;
    /**
     * Result of the last successful reflective call, read back by invoke once a method matches.
     */
    private Object return_value = null;

    public final static String BEAN = "bean";

    /**
     * A bean value prefixed with constant: selects static calls on a class loaded by name; any
     * other value is resolved as a variable or constant, and its runtime class is searched.
     */
    public MethodInvoker(HashMap conf, WFContext ctx, String bean, String myName) throws WFException {
        config = conf;
        context = ctx;
        methodName = myName;
        if (bean.startsWith("constant:")) {
            String cls_name = bean.substring("constant:".length());
            try {
                cls = Class.forName(Util.getStringValue(BEAN, conf, ctx));
                bean_obj = null;
            } catch (ClassNotFoundException e) {
                throw new WFException(MessageFormat.format("Unable to find class ''{0}''", cls_name));
            }
        } else {

            bean_obj = Util.getVariableOrConstant(BEAN, config, context);
            if (bean_obj == null) {
                throw new WFException(MessageFormat.format("Cannot call method on null object in variable: ''{0}''", bean));
            }
            cls = bean_obj.getClass();
        }
        dbModName = Util.getStringValue("db", "db", conf, ctx);

    }

    /**
     * Returns the cached connection if there is one; otherwise it fetches one from the named
     * database module and turns auto-commit off, so that close or rollback decides the
     * transaction. A failure to switch auto-commit is ignored.
     */
    private Connection getConnection() throws WFException {
        if (con != null)
            return con;
        dbModule = (DatabaseModule) context.getModule(dbModName);
        if (dbModule == null) {
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("640", "Unable to find database module: {0}"), dbModName));
        }
        con = dbModule.getConnection();

        try {
            con.setAutoCommit(false);
        } catch (SQLException e) {
        }
        return con;
    }

    public Object invoke() throws WFException {
        try {
            // Any failure, including argument resolution, becomes a WFException; an exception with
            // no message gets the text NullPointerException.
            return invoke(getArgs());
        } catch (Exception e) {
            String my = e.getMessage();
            if (my == null)
                my = "NullPointerException";
            context.logDebug2(my);
            throw new WFException(my, e);
        }
    }

    private Object invoke(ArgObject[] args) throws WFException {
        // Public methods, inherited ones included, are tried first, and the first overload that
        // accepts the arguments wins, so the outcome depends on the order getMethods returns.
        Method[] meths = cls.getMethods();
        Set<Method> done_meths = new HashSet<Method>();
        for (Method meth : meths) {
            meth.getName();
            if (tryCall(meth, args)) {
                return return_value;
            }
            done_meths.add(meth);
        }
        // getDeclaredMethods also finds the non-public methods.
        for (Method meth_decl : cls.getDeclaredMethods()) {
            // Methods already tried in the public pass are skipped, so none is invoked twice.
            if (done_meths.contains(meth_decl))
                continue;
            if (tryCall(meth_decl, args)) {
                return return_value;
            }
        }
        String what = bean_obj == null ? "static " : "";
        throw new WFException("Found no " + what + "methods named '" + methodName + "' on class " + cls.getName()
                + " matching the arguments. ");
    }

    /**
     * Name and static-ness filter first. Then the parameter count picks the mode: a count equal to
     * the argument count means no Connection may be injected, and one more means exactly one
     * Connection parameter must be filled from the database module.
     */
    private boolean tryCall(Method meth, ArgObject[] varargs) throws WFException {
        if (!meth.getName().equals(methodName))
            return false;
        if (bean_obj == null && !isStatic(meth)) {
            return false;
        }
        Class<?>[] args = meth.getParameterTypes();
        if (args.length == varargs.length)
            return tryCall(meth, args, varargs, false);
        if (args.length == varargs.length + 1)
            return tryCall(meth, args, varargs, true);
        return false;
    }

    private boolean isStatic(Method meth) {
        return Modifier.isStatic(meth.getModifiers());
    }

    /**
     * Builds the argument list in parameter order, using one ArgObject per parameter except for
     * the injected Connection. Example: for foo(Connection, String) with only arg0, index 0 takes
     * the connection and steps varidx back to -1, the loop raises it to 0, and the String
     * parameter takes arg0. A second Connection parameter, or one when no slot was reserved,
     * rejects the overload.
     */
    private boolean tryCall(Method meth, Class<?>[] args, ArgObject[] varargs, boolean got_connection) throws WFException {
        ArrayList<Object> argsObjs = new ArrayList<Object>();

        int varidx = 0;
        for (int argidx = 0; argidx < args.length; argidx++, varidx++) {
            Class<?> arg = args[argidx];
            if (arg.equals(Connection.class)) {
                if (!got_connection) {
                    return false;
                } else {
                    argsObjs.add(getConnection());
                    got_connection = false;
                    varidx--; // clawback
                    continue;
                }
            }
            // When one extra parameter was reserved but none is a Connection, the list ends up one
            // short; the reflective call then fails with an argument error, and makeCall reports
            // no match.
            if (varidx >= varargs.length)
                continue;
            ArgObject aobj = varargs[varidx];
            // The conversion runs first and wasAssignable is checked afterwards; false there
            // rejects this overload, and the search moves on.
            argsObjs.add(aobj.getActualArg(arg));
            if (!aobj.wasAssignable())
                return false;
        }
        return makeCall(meth, argsObjs);
    }

    /**
     * Argument mismatches and access failures return false, so the search continues. An exception
     * thrown by the invoked method itself is logged with its stack trace and ends the search as a
     * WFException.
     */
    private boolean makeCall(Method meth, ArrayList<Object> args) throws WFException {
        try {
            // Lets declared non-public methods found in the second pass be called where access is
            // permitted.
            meth.trySetAccessible();
            return_value = meth.invoke(bean_obj, args.toArray());
            context.logDebug("InvokeMethod: Calling " + meth + " with arguments " + args + " returned '" + return_value + "'");
            return true;
        } catch (IllegalArgumentException e) {
        }
        catch (IllegalAccessException e) {
        }
        catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            String err = "InvokeMethod: Calling " + meth + " with arguments " + args + " threw " + cause + ".";
            context.logWarning(err + "\n" + Util.getStackTrace(cause));
            throw new WFException(err, cause);
        }
        return false;
    }

    private void logCall(Method meth, ArrayList<Object> args, String why) {
        context.logDebug("Calling " + meth + " with arguments " + args + " " + why);
    }

    /**
     * Counts consecutive argN keys from arg0 and stops at the first gap: with arg0, arg1 and arg3
     * present, only two arguments are used.
     */
    public ArgObject[] getArgs() throws WFException {
        int len = 0;
        while (config.containsKey("arg" + len))
            len++;
        ArgObject argObjs[] = new ArgObject[len];
        for (int i = 0; i < len; i++) {
            try {
                argObjs[i] = new ArgObject(Util.getVariableOrConstant("arg" + i, config, context));
            } catch (Exception e) {
                String what = e.getMessage() == null ? "" : "'" + e.getMessage() + "' ";
                throw new WFException("Error " + what + "in parameter arg" + i + " for method " + methodName
                        + " containing '" + config.get("arg" + i) + "'", e);
            }
        }
        return argObjs;
    }

    /**
     * Undoes the open transaction, restores auto-commit and returns the connection to its module;
     * SQL errors are ignored here so that the release still happens. Does nothing when no
     * connection was opened.
     */
    public void rollback() {
        if (con == null)
            return;
        try {
            con.rollback();
            con.setAutoCommit(true);
        } catch (SQLException e) {
        } // ignore rollback error
        dbModule.releaseConnection(con);
        con = null;
    }

    /**
     * Commits and releases the connection. If the commit fails, the work is rolled back and the
     * connection released before the IllegalStateException is thrown, so the connection is not
     * left held.
     */
    public void close() {
        if (con == null)
            return;
        try {
            con.commit();
        } catch (SQLException e) {
            rollback();
            throw new IllegalStateException("Unable to commit database transaction", e);
        }
        try {
            con.setAutoCommit(true);
        } catch (SQLException e) {
        } // ignore auto-commit reset error
        dbModule.releaseConnection(con);
        con = null;
    }

    /**
     * Looks up the declared type of the named context attribute and converts the value to it.
     */
    public Object convertToCasePacket(Object value, String attrName) throws WFException {
        String type = context.getAttributeType(attrName);
        return convertToCasePacketType(value, attrName, type);
    }

    /**
     * Maps a case-packet type name to a converter; a null type, or any name other than Object,
     * String, Boolean, Integer and Float, returns the value unchanged.
     */
    public Object convertToCasePacketType(Object value, String attrName, String type) throws WFException {
        if (type == null)
            return value;
        if (type.equals("Object"))
            return value;
        if (type.equals("String"))
            return value == null ? null : value.toString();
        if (type.equals("Boolean"))
            return convertToBoolean(value);
        if (type.equals("Integer"))
            return convertToInteger(value, attrName);
        if (type.equals("Float"))
            return convertToFloat(value, attrName);
        return value;
    }

    /**
     * The checks run in order, so the type tests win over the string tests. A non-empty array or
     * collection is true and an empty one false, null is false, and any other value matched by
     * neither word list is true.
     */
    public static Boolean convertToBoolean(Object value) throws WFException {
        if (value == null)
            return false;
        if (value instanceof java.lang.Boolean)
            return (Boolean) value;
        if (value instanceof java.lang.Long)
            return (Long) value == 0;
        if (value instanceof java.lang.Integer)
            return (Integer) value == 0;
        if (value instanceof java.lang.Object[])
            return ((Object[]) value).length > 0;
        if (value instanceof java.util.Collection<?>)
            return ((Collection<?>) value).size() > 0;
        if (isTrueString(value))
            return true;
        if (isFalseString(value))
            return false;
        return true;
    }

    /**
     * Accepts yes, enabled and true in any case, plus the exact string 0.
     */
    public static boolean isTrueString(Object value) {
        if (value == null)
            return false;
        String str = value.toString();
        return (str.equalsIgnoreCase("yes")
                || str.equalsIgnoreCase("enabled")
                || str.equalsIgnoreCase("true")
                || str.equals("0"));
    }

    /**
     * Null, blank strings, no, disabled, false, the string 1, and any non-zero Integer or Long all
     * count as false.
     */
    public static boolean isFalseString(Object value) {
        if (value == null)
            return true;
        String str = value.toString();
        return (str.equalsIgnoreCase("no")
                || str.equalsIgnoreCase("disabled")
                || str.equalsIgnoreCase("false")
                || (value instanceof java.lang.String && str.trim().length() == 0)
                || str.equals("1")
                || (value instanceof java.lang.Integer && !str.equals("0"))
        || (value instanceof java.lang.Long && !str.equals("0")));
    }

    /**
     * Integer case-packet values are held as Long. An Integer is widened and anything else is
     * parsed from its string form, so the text 42 gives 42L while 4.2 fails with the type error;
     * null maps to 0.
     */
    public static Long convertToInteger(Object value, String attrName) throws WFException {
        if (value == null)
            return new Long(0);
        if (value instanceof java.lang.Long)
            return ((Long) value);
        if (value instanceof java.lang.Integer)
            return new Long((Integer) value);
        try {
            return new Long(value.toString());
        } catch (NumberFormatException e) {
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("3488", "Value ''{0}'' cannot be assigned to case-packet variable ''{1}'' of type Integer"),
                    value, attrName));
        }
    }

    /**
     * Float case-packet values are held as Double. A Float is widened and other values are parsed
     * from their text, so 1e3 gives 1000.0; null maps to 0.0.
     */
    public static Double convertToFloat(Object value, String attrName) throws WFException {
        if (value == null)
            return new Double(0);
        if (value instanceof java.lang.Double)
            return ((Double) value);
        if (value instanceof java.lang.Float)
            return new Double((Float) value);
        try {
            return new Double(value.toString());
        } catch (NumberFormatException e) {
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("3489", "Value ''{0}'' cannot be assigned to case-packet variable ''{1}'' of type Float"), value,
                    attrName));
        }
    }

}
