/*
 * A workflow node that does nothing on entry and always fails on exit, throwing WFException with
 * the configured "message" or, if none is set, a MsgHandler text naming the step held in the
 * STEP_NAME attribute.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class ThrowExceptionExit extends WFProcessNode{

   public static final String MESSAGE      = "message";

   public void nodeEntered() throws WFException{
     //DO nothing
   }

   public void nodeExited() throws WFException{
      String message = (String) config.get(MESSAGE);
      if(message == null){
         String stepName = (String)context.getAttribute("STEP_NAME");
         message = MessageFormat.format(MsgHandler.getString("99", "throwing exception from step {0}"), stepName);
       }
      throw new WFException(message);
   }

}
