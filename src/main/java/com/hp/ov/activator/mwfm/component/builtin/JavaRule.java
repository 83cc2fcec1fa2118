package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynNodeWrapperGenerator;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynRuleNodeWrapper;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 *  <rule name="JavaRule">
 *      <javafile>/tmp/directory/JavaFile.java</javafile>   <!-- either javafile or javacode -->
 *      <javacode>this_is_a_test</javacode>                 <!-- either javafile or javacode -->
 *  </rule>
 *  
 *  <!-- sets the compiler timeout (msecs) -->   <compilation_timeout>60000</compilation_timeout>  <!--optional-->
 */
/**
 * the <i>JavaRule</i>, by default will perform a validation on compile, by
 * listing the method that will be called for the rule. The method will be
 * called on eval and must return a boolean result.
 */
public class JavaRule extends WFRule {
	
	private static final String PARAM_JAVAC_TIMEOUT = "compilation_timeout";

   private String init_;
   private String[] cvars_;
   private Object[] objs_;
   private String[] types_;

   private boolean hasMethod() {
      return config.containsKey("method");
   }

   private boolean hasExpression() {
      return config.containsKey("expression");
   }

   private boolean hasFile() {
      return config.containsKey("javafile");
   }

   private boolean hasCode() {
      return config.containsKey("javacode");
   }

   /**
    * Checks for a supplied method and if one is supplied then an expression will not
    * be expected and vice versa
    */
   public void init(HashMap config) throws WFConfigException {
      super.init(config);
      // Method and expression exclude each other, as do javafile and javacode.
      if (hasMethod() && hasExpression())
         throw new WFConfigException(MsgHandler.getString("667",
            "Cannot evaluate both an expression and a method"));
      if (hasFile() && hasCode())
         throw new WFConfigException(MsgHandler.getString("670",
            "JavaRule cannot have both file and code specified"));

   }

   DynRuleNodeWrapper dyn_ = null;

   /**
    * Evaluates to true of false
    * 
    * @return true or false
    * @throws WFException
    */
   public boolean eval() throws WFException {
      context.logDebug2("JavaRule entered");
      try {
    	  //retrieve the timeout value to be passed to javac compiler
    	  long timeout = 0;
	      if (config.containsKey(PARAM_JAVAC_TIMEOUT)) {
	    	  timeout =Util.getIntValue(PARAM_JAVAC_TIMEOUT, config, context);
	    	  context.logDebug2("Javac timeout value set to : " + timeout);
	      }
	      
          // A new wrapper is built on every eval, so nothing carries over between evaluations.
          dyn_ = new DynRuleNodeWrapper(config, context,(int)timeout);

          String method = dyn_.getMethodName();
      
         Object o = null;
         DynNodeWrapperGenerator.ArgObject result;
         
         // Any exception from the compiled code, checked or unchecked, becomes a WFException
         // carrying only its message. The outer catch then logs it.
         try{
        	 // call the compiled method to get the result value
        	 o = dyn_.execute(method);
        	 result = new DynNodeWrapperGenerator.ArgObject(o);
         } catch(Exception e){
        	 throw new WFException(e.getMessage());
         }

         // A null from getAsBoolean is taken to mean the code did not return a boolean.
         Boolean bool  =result.getAsBoolean();
         // check whether result has correct type
         if(bool==null)
        	 throw new WFException(MsgHandler.getString("671", "JavaRule code must return a boolean result"));
         // The Boolean is unboxed here; the null case has already been ruled out above.
         return bool;
         
      } catch (WFException e) {
    	  context.logError(MessageFormat.format(MsgHandler.getString("672", "JavaRule failed: {0}"),
                  new Object[] { Util.getStackTrace(e) }));
    	  throw e;
    } 
   }

}
