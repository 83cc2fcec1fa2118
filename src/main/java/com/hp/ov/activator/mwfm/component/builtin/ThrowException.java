/*
 * Makes a workflow step that always throws WFException, using the configured message or a default
 * one that names the STEP_NAME attribute.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class ThrowException extends WFProcessNode
{
  public static final String MESSAGE = "message";

  public void nodeEntered() throws WFException
  {
    // A configured message is used as it stands, without formatting; only the default message gets
    // the step name.
    String msg = (String) config.get (MESSAGE);
    if (null == msg)
      msg = MessageFormat.format (MsgHandler.getString ("99","throwing exception from step {0}"), (String) context.getAttribute ("STEP_NAME"));
    throw new WFException(msg);
  }
}
