package com.hp.ov.activator.mwfm.engine;

import java.util.Date;

/**
 * This class is the interface for all items that are sent to the messaging engine
 * for communication between workflows.
 *
 */
public interface WFMessageItem
{

  /**
   * This method is used to return the id of the WFMessageItem.
   *
   * @return Object
   */
  public Object getId ();


  /**
   * Accessors only. Implementations decide how role, post date and queue are filled.
   */
  public String getRole ();


  public Date getPostDate ();


  public String getQueue ();


  public WFMessageItem cloneAndChangeRole (String role);

}
