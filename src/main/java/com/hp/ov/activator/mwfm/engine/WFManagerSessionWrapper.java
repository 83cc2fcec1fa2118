/*
 * Holds a WFManager session with its host, user, password and two timestamps in public fields.
 * Callers such as UserSessionWrapper read and write these fields directly.
 */
package com.hp.ov.activator.mwfm.engine;

import java.util.Date;

public class WFManagerSessionWrapper
{

  public com.hp.ov.activator.mwfm.WFManager session = null;

  public String hostname = "";

  public String username = "";

  public String password = "";

  public Date lastStartedJob = null;

  public Date lastInvokation = null;


  public WFManagerSessionWrapper (com.hp.ov.activator.mwfm.WFManager ses, String host, String user, String pass)
  {
    this.session = ses;
    this.hostname = host;
    this.username = user;
    this.password = pass;
  }


  /**
   * Leaves password at its initial empty string.
   */
  public WFManagerSessionWrapper (com.hp.ov.activator.mwfm.WFManager ses, String host, String user)
  {
    this.session = ses;
    this.hostname = host;
    this.username = user;
  }

}
