/*
 * Makes a workflow step that always throws MyError, using the configured message or a default one
 * that names the current node.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class ThrowError extends WFProcessNode
{
  public static final String MESSAGE = "message";

  public void nodeEntered()
  {
    String msg = (String) config.get (MESSAGE);
    if (null == msg) msg = MessageFormat.format (MsgHandler.getString ("374","throwing an error from step {0}"), context.getCurrentNode());
    throw new MyError (msg);
  }
}
