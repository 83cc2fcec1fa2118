package com.hp.ov.activator.mwfm.engine.module.utils.exc;

/**
 * Holds the collected parse exceptions in the inherited Vector. Without an explicit cause,
 * getCause makes the first added exception the head of the chain.
 */
public class ParseExceptions extends ExceptionsVectorException
{
  private static final long serialVersionUID = -2062895401062235942L;

  /**
   * Constructor.
   * @see {@link ExceptionsVectorException}.
   */
  public ParseExceptions()
  {
    super();
  }

  /**
   * Constructor of the collection exceptions.
   * @param message, Message to add.
   * @param cause, Cause of this exception.
   */
  public ParseExceptions(final String message, final Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Constructor of the collection exceptions.
   * @param message, Message to add.
   */
  public ParseExceptions(String message)
  {
    super(message);
  }

  /**
   * Constructor of the collection exceptions.
   * @param cause, Cause of this exception.
   */
  public ParseExceptions(final Throwable cause)
  {
    // The given cause stays the head of the chain, and exceptions added before the first getCause
    // call are chained after its tail.
    super(cause);
  }
}
