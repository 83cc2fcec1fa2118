/*
 * A workflow node that fails as soon as it is entered by throwing the unchecked
 * MyRuntimeException, using the "message" parameter or a default MsgHandler text naming the
 * current node.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class ThrowRuntimeException extends WFProcessNode {
    public static final String MESSAGE      = "message";

   public void nodeEntered(){
      String message = (String) config.get(MESSAGE);
      if(message == null){
         message = MessageFormat.format(MsgHandler.getString("373", "throwing a runtime exception from step {0}"), context.getCurrentNode());
       }
      throw new MyRuntimeException(message);
   }
}
