/*
 * Exception backed by its own new, empty Vector of exceptions, which each constructor passes with
 * any message or cause to the list-based parent.
 */
package com.hp.ov.activator.mwfm.engine.module.utils.exc;

import java.util.Vector;

public class ExceptionsVectorException extends ExceptionsListException
{
  private static final long serialVersionUID = 7903470179402036609L;

  public ExceptionsVectorException(final String sMessage, final Throwable oException)
  {
    // A fresh Vector per instance keeps exceptions added to one object out of every other.
    super(new Vector<Object>(), sMessage, oException);
  }

  public ExceptionsVectorException(final String sMessage)
  {
    super(new Vector<Object>(), sMessage);
  }

  public ExceptionsVectorException(final Throwable oException)
  {
    super(new Vector<Object>(), oException);
  }

  public ExceptionsVectorException()
  {
    super(new Vector<Object>());
  }
}
