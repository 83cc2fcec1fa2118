package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynNodeWrapperGenerator;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynProcessNodeWrapper;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 *  <node type="JavaNode">
 *      <javafile>/tmp/directory/JavaFile.java</javafile>   <!-- either javafile or javacode -->
 *      <javacode>this_is_a_test</javacode>                 <!-- either javafile or javacode -->
 *      <output_var>result</output_var>                     <!-- optional -->
 *  </node>
 *  
 *  <!-- sets the compiler timeout (msecs) -->   <compilation_timeout>60000</compilation_timeout>  <!--optional-->
 *  
 */
/**
 * The <i>JavaNode</i>, by default will perform a validation on compile, by
 * listing the method that will be called for the node. The method will be
 * called on nodeEntered. Optionally, a node will implement a nodeExited method
 * for use as clean up if using resources that must be released specifically.
 */
public class JavaNode extends WFProcessNode {
	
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

   private boolean hasCleanup() {
      return config.containsKey("cleanup");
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
      // Method and expression exclude each other, as do javafile and javacode. This check does not
      // require any of them.
      if (hasMethod() && hasExpression())
         throw new WFConfigException(MsgHandler.getString("667",
            "Cannot evaluate both an expression and a method"));
      if (hasFile() && hasCode()) {
         throw new WFConfigException(MsgHandler.getString("668",
            "Java node cannot have both file and code specified"));
      }

   }

   DynNodeWrapperGenerator dyn_ = null;

   /**
    * Calls/evaluates the expression/method specified by the user to be called,
    * either returning a value or a boolean
    */
   public void nodeEntered() throws WFException {
      context.logDebug2("JavaNode entered");
      try {
    	  
    	  //retrieve the timeout value to be passed to javac compiler
    	  long timeout = 0;
	      // The timeout stays 0 unless compilation_timeout is set. It is passed to the wrapper as
	      // an int.
	      if (config.containsKey(PARAM_JAVAC_TIMEOUT)) {
	    	  timeout =Util.getIntValue(PARAM_JAVAC_TIMEOUT, config, context);
	    	  context.logDebug2("Javac timeout value set to : " + timeout);
	      }
	      
          // A new wrapper is built on every entry. It is kept in dyn_ so nodeExited runs cleanup
          // on the same instance.
          dyn_ = new DynProcessNodeWrapper(config, context,(int)timeout);

          String method = dyn_.getMethodName();
         Object o = dyn_.execute(method);    
         // output_var is written only for a non-null result, so a null result leaves its previous
         // value unchanged.
         if(o!=null && config.containsKey("output_var")){
            setValue("output_var",o);
         }
         
      } catch (WFException e) {
    	  // WFExceptions are logged with a stack trace and rethrown. Other exceptions propagate
    	  // without this log entry.
    	  context.logError(MessageFormat.format(MsgHandler.getString("669", "JavaNode failed: {0}"),
                  new Object[] { Util.getStackTrace(e) }));
    	  throw e;
      } 
   }

   /**
    * Calls/evaluates the cleanup method, if it exists, specified in the node.
    * The name of the method should be present in the "cleanup" element of the
    * node
    */
   public void nodeExited() throws WFException {
      context.logDebug2("JavaNode exited");
      // Cleanup runs only if some entry got as far as creating a wrapper. dyn_ is never cleared,
      // so the most recently created one is used.
      if (dyn_ != null && hasCleanup()) {
         String cleanup = getStringValue("cleanup", null);
         // A cleanup value that resolves to null runs nothing.
         if (cleanup != null) {
            dyn_.execute(cleanup);
         }
      }
   }

}
