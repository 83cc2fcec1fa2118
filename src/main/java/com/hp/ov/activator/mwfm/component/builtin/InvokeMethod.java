package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.method.MethodInvoker;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 *  InvokeMethod calls a generic static method.  The return value is mapped to the return value
 *  of the nodes. The notable thing here is that if the method with given parameters cannot be found,
 *  an exception is thrown.
 * 
 *  The return value can also be cached in a variable for later processing. The invoked method must have
 *  no parameter or can have a list of parameters implicitly specified by arg* which will be either values 
 *  of constants or values of attributes.
 * 
 *  If the exact method can not be found, this will throw an exception. The variable parameter is optional.
 * 
 *  <node name="AT_testConnector" type="InvokeMethod">
 *  <bean>com.example.connector.MessageUtil</bean>
 *  <method>getRequestPort</method>
 *  <variable>e_params</variable>
 *  <arg0>cppApp</arg0>
 *  </node>
 * 
 *  Required Fields :
 *  bean => The bean class name
 * 
 *  Optional Fields :
 *  method => The method name to invoke (defaults to findByPrimaryKey)
 *  variable => The variable where the value is optionally stored
 *  arg* where * = integer >=0 to indicate the list of parameters to be passed in the return function.
 */
public class InvokeMethod extends WFProcessNode {
     
   public static final String METHOD = "method";
   public static final String ARG = "arg";
   public static final String VARIABLE = "variable";
   public static final String FIND_BY_PK = "findByPrimaryKey";
   private String bean;
   private String varName;
   
   public void init(HashMap config) throws WFConfigException {
     super.init(config);

     bean = (String)config.get("bean");
     if (bean == null) {
         throw new WFConfigException(
            MessageFormat.format(
               MsgHandler.getString("290", "Missing parameter: {0}"), 
               new Object[] { "bean" }));
      }      
     varName = (String)config.get(VARIABLE);     
     // The variable receives the result, so it must name an attribute and cannot be a constant.
     if((varName!=null) && (varName.startsWith("constant:"))) 
    	 throw new WFConfigException(MessageFormat.format
    			 ("The parameter ''{0}'' for InvokeMethod cannot be a constant", new Object[] { "variable" })); 
     
   }

   public void nodeEntered() throws WFException {
     
	 // The method name defaults to findByPrimaryKey and is read again on every entry.
	 String methodName = getStringValue(METHOD, FIND_BY_PK);
     context.logDebug2(MessageFormat.format("InvokeMethod: {0}.{1}", new Object [] { bean, methodName }));

     MethodInvoker mi = new MethodInvoker(config, context, bean, methodName);
     
      try {
         Object result;
         
         result = mi.invoke();

         // The result is stored only when a variable is configured. It is converted against that
         // variable before being set.
         if(varName!=null)
            context.setAttribute(varName,mi.convertToCasePacket(result,varName));
         
         setReturnValue(0);
      } catch (WFException e) {
         // On a WFException the node sets return value 1 and the text, logs the stack trace, rolls
         // back and rethrows. A RuntimeException is rolled back and rethrown without setting a
         // return value.
         setReturnValue(1);
         setReturnText(e + "");
         context.logError(MessageFormat.format(MsgHandler.getString("3485", "InvokeMethod failed: {0}"),
               new Object[] { Util.getStackTrace(e) }));     
         mi.rollback();
         throw e;
      } catch (RuntimeException e) {         
    	  mi.rollback();
         throw e;
      } finally {
    	  // The invoker is closed on success and on every failure path.
    	  mi.close();
      }

   }
    
}
