package com.hp.ov.activator.mwfm.engine.module.utils.exc;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;

/**
 * An Exception that is also a Collection; every Collection method works on the held collection.
 * The collection is kept by reference, so changes through either reference are seen by both.
 */
public class CollectionException extends Exception implements Collection<Object>
{
  private static final long serialVersionUID = -3913593594378661882L;
  
  private Collection<Object> m_oExceptionCollection = null;
  
  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   */
  public CollectionException(final Collection<Object> oExceptionCollection)
  {
    super();
    
    // Every Collection method and printStackTrace dereference the collection, so the constructors
    // refuse null up front.
    if(oExceptionCollection == null)
      throw new IllegalArgumentException("The collection can't be null.");
    
    this.setCollection(oExceptionCollection);
  }

  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   * @param sMessage             The exception's message.
   */
  public CollectionException(final Collection<Object> oExceptionCollection, final String sMessage)
  {
    super(sMessage);
    
    if(oExceptionCollection == null)
      throw new IllegalArgumentException("The collection can't be null.");
    
    this.setCollection(oExceptionCollection);
  }

  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   * @param oException           The associated exception.
   */
  public CollectionException(final Collection<Object> oExceptionCollection, final Throwable oException)
  {
    super(oException);
    
    if(oExceptionCollection == null)
      throw new IllegalArgumentException("The collection can't be null.");
    
    this.setCollection(oExceptionCollection);
  }

  /**
   * Constructor.
   * @param oExceptionCollection The collection.
   * @param sMessage             The exception's message.
   * @param oException           The associated exception.
   */
  public CollectionException(final Collection<Object> oExceptionCollection, final String sMessage, final Throwable oException)
  {
    super(sMessage, oException);
    
    if(oExceptionCollection == null)
      throw new IllegalArgumentException("The collection can't be null.");
    
    this.setCollection(oExceptionCollection);
  }

  /**
   * Getter of the collection.
   * @return The collection.
   */  
  public Collection<Object> getCollection()
  {
    return m_oExceptionCollection;
  }
  
  /**
   * Setter of the collection.
   * @param oExceptionCollection The collection.
   */
  public void setCollection(final Collection<Object> oExceptionCollection)
  {
    m_oExceptionCollection = oExceptionCollection;
  }

  /**
   * Prints this throwable and its backtrace to the specified throwable stream.
   * @param oPrintStream The stream to use for output. 
   */  
  public void printStackTraceAsCommonException(final PrintStream oPrintStream)
  {
    // Gives the plain Throwable trace without the element listing; subclasses that override
    // printStackTrace call this to reach the standard output.
    super.printStackTrace(oPrintStream);
  }

  /**
   * Prints this throwable and its backtrace to the specified throwable stream,
   * including the list of exceptions in the collection if not empty.
   * @param oPrintStream The stream to use for output. 
   */  
  public void printStackTrace(final PrintStream oPrintStream)
  {
    super.printStackTrace(oPrintStream);
    // With an empty collection the output is exactly the standard trace.
    if(!this.getCollection().isEmpty())
    {
      oPrintStream.println("FOLLOWS COLLECTION [");

      // Elements are printed through println(Object), so only each element's toString appears, not
      // its stack trace.
      final Iterator oIterator = this.iterator();
      while(oIterator.hasNext())
      {
        oPrintStream.println(oIterator.next());
        // The separator goes only between elements. For [A, B] the output is the bracket line, A,
        // "FOLLOWED BY:", B, "]".
        if(oIterator.hasNext())
          oPrintStream.println("FOLLOWED BY:");
      }
      
      oPrintStream.println("]");
    }
  }

  /**
   * Prints this throwable and its backtrace to the specified print writer.
   * @param oPrintWriter The stream to use for output. 
   */  
  public void printStackTraceAsCommonException(final PrintWriter oPrintWriter)
  {
    super.printStackTrace(oPrintWriter);
  }

  /**
   * Prints this throwable and its backtrace to the specified print writer,
   * including the list of exceptions in the collection if not empty.
   * @param oPrintWriter The stream to use for output. 
   */  
  public void printStackTrace(final PrintWriter oPrintWriter)
  {
    super.printStackTrace(oPrintWriter);
    if(!this.getCollection().isEmpty())
    {
      oPrintWriter.println("FOLLOWS COLLECTION [");
      
      final Iterator oIterator = this.iterator();
      while(oIterator.hasNext())
      {
        oPrintWriter.println(oIterator.next());
        if(oIterator.hasNext())
          oPrintWriter.println("FOLLOWED BY:");
      }
      
      oPrintWriter.println("]");
    }
  }

  /**
   * Predicate Indicating whether some other object is "equal to" this one.
   */  
  public boolean equals(final Object oOtherObject)
  {
    return this == oOtherObject
      || (oOtherObject instanceof CollectionException
          && this.getCollection().equals(((CollectionException)oOtherObject).getCollection()));
  }

  /**
   * Hash code consistent with equals.
   */  
  public int hashCode()
  {
    return this.getCollection().hashCode();
  }

  /**
   * See Collection.
   */  
  public boolean add(final Object oException)
  {
    // Mutators act on the held collection, so the caller's collection changes too. A collection
    // that rejects an operation throws from here.
    return this.getCollection().add(oException);
  }

  /**
   * See Collection.
   */  
  public boolean addAll(final Collection<? extends Object> oCollection) 
  {
    return this.getCollection().addAll(oCollection);
  }

  /**
   * See Collection.
   */  
  public void clear()
  {
    this.getCollection().clear();
  }

  /**
   * See Collection.
   */  
  public boolean contains(final Object oException)
  {
    return this.getCollection().contains(oException);
  }

  /**
   * See Collection.
   */  
  public boolean containsAll(final Collection<? extends Object> oCollection)
  {
    return this.getCollection().containsAll(oCollection);
  }

  /**
   * See Collection.
   */  
  public boolean isEmpty()
  {
    return this.getCollection().isEmpty();
  }

  /**
   * See Collection.
   */  
  public Iterator<Object> iterator()
  {
    return this.getCollection().iterator();
  }

  /**
   * See Collection.
   */  
  public boolean remove(final Object oException)
  {
    return this.getCollection().remove(oException);
  }

  /**
   * See Collection.
   */  
  public boolean removeAll(final Collection<? extends Object> oCollection)
  {
    return this.getCollection().removeAll(oCollection);
  }

  /**
   * See Collection.
   */  
  public boolean retainAll(final Collection<? extends Object> oCollection)
  {
    return this.getCollection().retainAll(oCollection);
  }

  /**
   * See Collection.
   */  
  public int size()
  {
    return this.getCollection().size();
  }

  /**
   * See Collection.
   */  
  public Object[] toArray()
  {
    return this.getCollection().toArray();
  }

  /**
   * See Collection.
   */  
  public <T> T[] toArray(final T[] oArray)
  {
    return this.getCollection().toArray(oArray);
  }
}
