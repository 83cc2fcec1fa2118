/*
 * Checked exception whose message is formatted by MessageFormat from a MsgHandler lookup and the
 * given aBAName.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class NoSuchConnectionException extends Exception
{

  public NoSuchConnectionException( String aBAName)
  {

    super( MessageFormat.format( MsgHandler.getString("1682", "No such connection: "),aBAName) );
     
  }
  
}
