package com.hp.ov.activator.mwfm.engine.module.utils.exc;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;

/**
 * Prints only the standard trace. The elements instead appear through the cause chain that
 * getCause builds, which Throwable's printing walks.
 */
public class ExceptionsCollectionException extends CollectionException
{
  private static final long serialVersionUID = -9204005382913115924L;

  /**
   * Throwable linking one exception of the collection to the next one in the
   * cause chain.
   */
  private static class CollectionExceptionLink extends Throwable
  {
    private static final long serialVersionUID = 6599698208241194077L;

    /**
     * Constructor.
     * @param message the detail message.
     * @param cause   the cause. (A null value is permitted, and indicates
     *                that the cause is nonexistent or unknown.)
     */
    public CollectionExceptionLink(final String message, final Throwable cause)
    {
      super(message, cause);
    }

    /**
     * Prints this throwable's message to the specified print stream.
     * @param pstProgStream PrintStream to use for output 
     */
    public void printStackTrace(PrintStream pstProgStream)
    {
      // These overrides print only the message. Throwable prints an enclosed cause through
      // toString and its own frames, not through these methods.
      pstProgStream.print(this.toString());
    }

    /**
     * Prints this throwable's message to the specified print writer.
     * @param pwProgWriter PrintWriter to use for output 
     */
    public void printStackTrace(java.io.PrintWriter pwProgWriter)
    {
      pwProgWriter.print(this.toString());
    }


    public String toString()
    {
      // Returning only the message keeps the class name off the "Caused by:" line of each element
      // separator.
      return this.getLocalizedMessage();
    }
  }

  /**
   * Set on the first getCause call so the chain is built only once. Elements added or removed
   * later are never chained.
   */
  boolean bCauseCalculated = false;
  
  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   */
  public ExceptionsCollectionException(final Collection<Object> oExceptionCollection)
  {
    super(oExceptionCollection);
  }
   
  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   * @param sMessage             The exception's message.
   */
  public ExceptionsCollectionException(final Collection<Object> oExceptionCollection, final String sMessage)
  {
    super(oExceptionCollection, sMessage);
  }

  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   * @param oException           The associated exception.
   */
  public ExceptionsCollectionException(final Collection<Object> oExceptionCollection, final Throwable oException)
  {
    super(oExceptionCollection, oException);
  }

  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   * @param sMessage             The exception's message.
   * @param oException           The associated exception.
   */
  public ExceptionsCollectionException(final Collection<Object> oExceptionCollection, final String sMessage, final Throwable oException)
  {
    super(oExceptionCollection, sMessage, oException);
  }

  /**
   * Prints this throwable and its backtrace to the specified throwable stream.
   * @param oPrintStream The stream to use for output. 
   */
  public void printStackTrace(final PrintStream oPrintStream)
  {
    this.printStackTraceAsCommonException(oPrintStream);
  }

  /**
   * Prints this throwable and its backtrace to the specified print writer.
   * @param oPrintWriter The stream to use for output. 
   */
  public void printStackTrace(final PrintWriter oPrintWriter)
  {
    this.printStackTraceAsCommonException(oPrintWriter);
  }

  /**
   * Get the cause of this throwable or null if the cause is nonexistent or
   * unknown. Without an explicit cause, the first exception of the collection
   * becomes the cause; the remaining exceptions are chained after it.
   * @return The cause of this Throwable.
   */
  public Throwable getCause()
  {
    // After the first call this returns the stored cause, even when it is null.
    if(bCauseCalculated)
      return super.getCause();
    
    bCauseCalculated = true;
    
    Throwable      oThrowable;                    // local Throwable.
    Throwable      oCurrentThrowable;             // Current Throwable in the chain.
    
    final Iterator oRemainingExceptionsIterator = this.getCollection().iterator();
    // An explicit cause from the constructor stays the head, and every element is chained after
    // its tail. Without one, the first element becomes the cause. An element that is not a
    // Throwable throws ClassCastException.
    oThrowable = oCurrentThrowable = ((super.getCause() != null) 
                                      ? super.getCause()
                                      : (oRemainingExceptionsIterator.hasNext() 
                                         ? super.initCause((Throwable)oRemainingExceptionsIterator.next()).getCause()
                                         : null));
    // No explicit cause and an empty collection gives null. The flag stays set, so exceptions
    // added afterwards are never linked.
    if(oThrowable == null) return oThrowable;
    
    // For [A, B, C] with no explicit cause the chain is this, A (and A's own causes), a link, B, a
    // link, C. The element exceptions themselves are changed permanently.
    while(oRemainingExceptionsIterator.hasNext())
    {
      final Throwable oNextException = (Throwable)oRemainingExceptionsIterator.next(); 
      // Walks to the tail so that an element's own causes are kept before the next link.
      while(oCurrentThrowable.getCause() != null) 
        oCurrentThrowable = oCurrentThrowable.getCause();
      // initCause throws IllegalStateException if the tail's cause was already set, including one
      // set to null by a constructor. An element listed twice makes the chain circular.
      oCurrentThrowable.initCause(new CollectionExceptionLink("COLLECTION EXCEPTION ELEMENT:\n",
                                                              oNextException));
      oCurrentThrowable = oNextException;
    }

    return oThrowable;
  }

  /**
   * Add an element to the list.
   * @param oException The exception to add to the list.
   * @return true if the collection changed.
   */
  public boolean add(final Exception oException)
  {
    return super.add(oException);
  }

  /**
   * Check if an element is in the list.
   * @param oException The exception to check in the list.
   * @return true if the list contains the element, false otherwise.
   */
  public boolean contains(final Exception oException)
  {
    return super.contains(oException);
  }
  
  /**
   * Remove an element from the list.
   * @param oException The exception to remove from the list.
   * @return true if the list contains the element, false otherwise.
   */
  public boolean remove(final Exception oException)
  {
    return super.remove(oException);
  }
  
  /**
   * Returns the exceptions of the collection as an array.
   * @return The exceptions.
   */
  public Exception[] toExceptionArray()
  {
    // The array is sized exactly, so no new array is allocated. An element that is not an
    // Exception, for instance one added through addAll, makes this throw ArrayStoreException.
    return this.toArray(new Exception[this.size()]);
  }
  
  /**
   * Add an element to the list.
   * @param oException The exception to add to the list.
   * @return true if the collection changed.
   */
  public boolean add(final Object oException)
  {
    // Casting here makes add(Object) refuse anything but an Exception, Errors included, with
    // ClassCastException. A null still passes.
    return this.getCollection().add((Exception)oException);
  }  
}
