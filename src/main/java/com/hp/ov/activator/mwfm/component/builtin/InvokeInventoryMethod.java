/*
 * A workflow node that calls a static method on a class named in its configuration and stores the
 * result in an Object-typed workflow variable. init checks that the bean and variable parameters
 * are present. nodeEntered then re-reads bean, method and db on every entry and builds the
 * argument list, with an optional pooled database Connection first, followed by the arg0, arg1,
 * ... values. It looks the method up by reflection using the exact runtime argument classes,
 * invokes it, and sets the node return value from whether the result is null.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.DatabaseModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;

/*
 * <node name="AT_testConnector" type="InvokeInventoryMethod">
 *   <bean>com.example.inventory.InventoryTransaction</bean>
 *   <method>findByPrimaryKey</method>
 *   <variable>e_params</variable>
 *   <db>db</db>
 *   <use_db>true</use_db>
 *   <arg0>${inTransReference}</arg0>
 * 
 * </node>
 */
public class InvokeInventoryMethod extends WFProcessNode {

   private static final String BEAN = "bean";
   private static final String METHOD = "method";
   private static final String ARG = "arg";
   private static final String VARIABLE = "variable";
   private static final String USE_DB = "use_db";
   
   private static final String FIND_BY_PK = "findByPrimaryKey";

   private String bean;
   private String dbModName;
   private String varName;
   /**
    * Defaults to findByPrimaryKey, but nodeEntered overwrites it on every entry from the method
    * parameter.
    */
   private String methodName = FIND_BY_PK;
   /**
    * nodeEntered overwrites this from use_db on every entry, defaulting to true.
    */
   private boolean useDB = true;

   public void init(HashMap config) throws WFConfigException {
     super.init(config);

     bean = (String)config.get(BEAN);
     if (bean == null) {
         throw new WFConfigException(
            MessageFormat.format(
               MsgHandler.getString("290", "Missing parameter: {0}"), 
               new Object[] { BEAN }));
      }

     varName = (String)config.get(VARIABLE);
     if( varName == null ) {
        throw new WFConfigException(
           MessageFormat.format(
              MsgHandler.getString("290", "Missing parameter: {0}"), 
              new Object[] { VARIABLE }));
     }
   }

   public void nodeEntered() throws WFException {

      // The module name defaults to "db", and the module must exist even when use_db is false.
      dbModName = getStringValue("db", "db");
      methodName = getStringValue(METHOD, FIND_BY_PK);
      bean = getStringValue(BEAN);

      context.logDebug2(MessageFormat.format("QueryInventory: {0}.{1}", new Object [] { bean, methodName }));
      
      DatabaseModule dbModule = (DatabaseModule)context.getModule(dbModName);
      if (dbModule == null) {
         throw new WFException(
            MessageFormat.format(
               MsgHandler.getString("640", "Unable to find database module: {0}"), 
               new Object[] { dbModName }));
      }

      useDB = getBoolValue(USE_DB,true);
      
      Object result;
      Connection con = null;
      try {
         
         Class beanClass;
         try {
            beanClass = Class.forName(bean);
         } catch( ClassNotFoundException e ) {
            throw new WFException(MessageFormat.format(
                  MsgHandler.getString("282", "Unable to find class {0}"), new Object[] { bean}));
         }
         
         // The variable must be declared as Object, because the invoked method may return any
         // type.
         if(!context.getAttributeType(varName).equals("Object")){
            throw new WFException(MessageFormat.format(
                  MsgHandler.getString("2134", "Variable {0} is not of type Object to catch result of InvokeInventoryMethod."), new Object[] {  varName }));
         }
         
         // Find out how many additional args are set
         int cnt = 0;
         while( config.get(ARG+cnt) != null ) cnt++;

         // The offset shifts the configured args past slot 0 when the connection occupies it. For
         // example, with use_db true and arg0 and arg1 set, both arrays have length 3.
         int off = 1;
         if(!useDB)
            off = 0;
         
         Class[] argTypes = new Class[cnt+off];
         Object[] args=new Object[cnt+off];
         String argValues = "";

         // The connection is taken before the method lookup, so a lookup failure still goes
         // through the finally block that releases it.
         if(useDB){
            con = dbModule.getConnection();
            args[0] = con;
            argTypes[0] = Connection.class;
            argValues += argTypes[0].getName();
         }
         for(int i=0;i<cnt;i++){
            String attrName = (String)config.get(ARG+i);
            // A "constant:" prefix passes the rest of the text as a String, so "constant:ABC"
            // becomes the argument "ABC".
            if( attrName.startsWith("constant:") ){
               args[i+off] = attrName.substring("constant:".length());
               argTypes[i+off] = String.class;
            } else {
               args[i+off] = context.getAttribute(attrName);
               if( args[i+off] == null ) {
                  throw new WFException(MessageFormat.format(
                     "Argument {0} of InvokeInventoryMethod has a null value", new Object[] { attrName }));
               }
               // The parameter type is the value's runtime class, so getMethod finds only a method
               // declared with exactly that class. An Integer value will not match an int or
               // Object parameter.
               argTypes[i+off] = args[i+off].getClass();
            } 
            
            // The comma is omitted only before the first type when no Connection entry precedes
            // it, giving strings like "java.sql.Connection,java.lang.String".
            if(i==0 && !useDB){
               argValues += argTypes[i+off].getName();
            } else {
               argValues += "," + argTypes[i+off].getName();
            }
         }
         Method method;
         try {
            method = beanClass.getMethod(methodName,argTypes);
            result = null;
         } catch( SecurityException e) {
            throw new WFException(MessageFormat.format(
               MsgHandler.getString("284", "Security violation.  Cannot invoke method: {0}.{1}({2})"), 
                  new Object[] { beanClass.getName(), methodName, argValues }));
         } catch( NoSuchMethodException e ) {
            throw new WFException(MessageFormat.format(
               MsgHandler.getString("285", "No such method: {0}.{1}({2})"),
                  new Object[] { beanClass.getName(), methodName, argValues }));
         } 

         try {
            // A null receiver is passed, which matches the static calls this node performs.
            result = method.invoke(null,args);
         } catch( IllegalArgumentException e ) {
            throw new WFException(MessageFormat.format(
               MsgHandler.getString("286", "Illegal arguments for method {0}.{1}({2})"),
                  new Object[] { beanClass.getName(), methodName, argValues }));
         } catch( IllegalAccessException e ) {
            throw new WFException(MessageFormat.format(
               MsgHandler.getString("287", "Unexpected IllegalAccessException for method {0}.{1}({2})"), 
                  new Object[] { beanClass.getName(), methodName, argValues }));
         } catch( InvocationTargetException e ) {
            // Only the message of the exception thrown inside the invoked method is reported, not
            // its stack.
            throw new WFException(MessageFormat.format(
               MsgHandler.getString("288", "method {0}.{1}({2} threw exception {3}"), 
                   new Object[] { beanClass.getName(), methodName, argValues, e.getTargetException().getMessage() }));
         }

         // A null result gives return value 1, and a non-null result gives 0, so workflows can
         // branch on whether anything was found.
         if( result == null ) {
            setReturnValue(1);
         } else {
            setReturnValue(0);
         }
         
         // The variable is set even when the result is null, which clears any earlier value.
         context.setAttribute(varName,result);

      } finally {
         // con stays null when use_db is false or getConnection failed, so only a connection
         // actually obtained is released.
         if( con != null ) {
            dbModule.releaseConnection(con);
         }
      }
   }
}
