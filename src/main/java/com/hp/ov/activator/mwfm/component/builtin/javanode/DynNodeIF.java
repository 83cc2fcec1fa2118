/*
 * Declares what a dynamically loaded node object must offer: receiving workflow context, writing
 * results back into it, and a cleanup call.
 */
package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;

public abstract interface DynNodeIF
{
  public abstract void passDynContext(WFContext paramWFContext)
    throws WFNoSuchAttributeException;

  public abstract void retrieveDynContext(WFContext paramWFContext)
    throws WFNoSuchAttributeException, WFInvalidAttributeTypeException;

  public abstract void cleanup___();
}
