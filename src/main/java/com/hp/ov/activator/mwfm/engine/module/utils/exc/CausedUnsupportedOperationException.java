package com.hp.ov.activator.mwfm.engine.module.utils.exc;

/**
 * Despite its name this is an IllegalArgumentException, so any handler that catches
 * IllegalArgumentException also catches it.
 */
public class CausedUnsupportedOperationException extends IllegalArgumentException
{
  private static final long serialVersionUID = 1951310883454425655L;

  /**
   * Constructs a new exception.
   */
  public CausedUnsupportedOperationException()
  {
   super();
  }

  /**
   * Constructs a new exception with the specified detail message and cause.
   * @param message the detail message (which is saved for later retrieval by
   *                the Throwable.getMessage() method).
   * @param cause   the cause (which is saved for later retrieval by the
   *                Throwable.getCause() method). (A null value is permitted,
   *                and indicates that the cause is nonexistent or unknown.)
   * @throws IllegalArgumentException If the specified cause is equal to this
   *                                  throwable (A throwable cannot serve as
   *                                  its own cause.).
   */
  public CausedUnsupportedOperationException(final String message,
                                             final Throwable cause)
  {
    super(message);

    // The cause is set here rather than through a superclass constructor. Even a null cause counts
    // as set, so any later initCause on this object throws IllegalStateException.
    this.initCause(cause);
  }

  /**
   * Constructs a new exception with the specified detail message.
   * @param message the detail message (which is saved for later retrieval by
   *                the Throwable.getMessage() method).
   */
  public CausedUnsupportedOperationException(final String message)
  {
    super(message);
  }

  /**
   * Constructs a new exception with the specified cause and no detail
   * message.
   * @param cause   the cause (which is saved for later retrieval by the
   *                Throwable.getCause() method). (A null value is permitted,
   *                and indicates that the cause is nonexistent or unknown.)
   * @throws IllegalArgumentException If the specified cause is equal to this
   *                                  throwable (A throwable cannot serve as
   *                                  its own cause.).
   */
  public CausedUnsupportedOperationException(final Throwable cause)
  {
    // The implicit no-arg super leaves the message null. This differs from Throwable(Throwable),
    // which would copy cause.toString() into the message.
    this.initCause(cause);
  }
}
