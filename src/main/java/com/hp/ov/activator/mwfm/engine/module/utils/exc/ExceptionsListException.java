package com.hp.ov.activator.mwfm.engine.module.utils.exc;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * The List methods work on the same list the collection methods use, and changes made after
 * getCause has run do not alter the chain.
 */
public class ExceptionsListException extends ExceptionsCollectionException implements List<Object>
{
  private static final long serialVersionUID = -9209520147735489300L;

  /**
   * Constructor.
   * @param oExceptionList The list.
   */
  public ExceptionsListException(final List<Object> oExceptionList)
  {
    super(oExceptionList);
  }
  
  /**
   * Constructor.
   * @param oExceptionList The list.
   * @param sMessage       The list's message.
   */
  public ExceptionsListException(final List<Object> oExceptionList, final String sMessage)
  {
    super(oExceptionList, sMessage);
  }

  /**
   * Constructor.
   * @param oExceptionList The list.
   * @param oException     The associated exception.
   */
  public ExceptionsListException(final List<Object> oExceptionList, final Throwable oException)
  {
    super(oExceptionList, oException);
  }

  /**
   * Constructor.
   * @param oExceptionList The list.
   * @param sMessage       The exception's message.
   * @param oException     The associated exception.
   */
  public ExceptionsListException(final List<Object> oExceptionList, final String sMessage, final Throwable oException)
  {
    super(oExceptionList, sMessage, oException);
  }

  /**
   * Getter of the list.
   * @return The list.
   */
  public List<Object> getExceptionList()
  {
    // This works only while the held collection is a List. setCollection accepts any Collection,
    // and after a non-List is set this throws ClassCastException.
    return (List<Object>)this.getCollection();
  }
  
  /**
   * Setter of the list.
   * @param oExceptionList The list.
   */
  public void getExceptionList(final List<Object> oExceptionList)
  {
    // Replaces the held list by reference. A cause chain already built keeps the old elements.
    this.setCollection(oExceptionList);
  }
  
  /**
   * See List.
   */
  public void add(final int index, final Object element)
  {
    // Unlike the inherited add(Object), this puts the element in without the Exception cast. A
    // non-Exception element later breaks getCause, toExceptionArray or getException.
    this.getExceptionList().add(index, element);
  }

  /**
   * See List.
   */
  public boolean addAll(final int index, final Collection<? extends Object> c)
  {
    return this.getExceptionList().addAll(index, c);
  }

  /**
   * See List.
   */
  public Object get(final int index)
  {
    return this.getExceptionList().get(index);
  }

  /**
   * See List.
   */
  public int indexOf(Object o)
  {
    return this.getExceptionList().indexOf(o);
  }

  /**
   * See List.
   */
  public int lastIndexOf(final Object o)
  {
    return this.getExceptionList().lastIndexOf(o);
  }

  /**
   * See List.
   */
  public ListIterator<Object> listIterator()
  {
    return this.getExceptionList().listIterator();
  }

  /**
   * See List.
   */
  public ListIterator<Object> listIterator(final int index)
  {
    return this.getExceptionList().listIterator(index);
  }

  /**
   * See List.
   */
  public Object remove(final int index)
  {
    return this.getExceptionList().remove(index);
  }

  /**
   * See List.
   */
  public Object set(final int index, final Object element)
  {
    return this.getExceptionList().set(index, element);
  }

  /**
   * See List.
   */
  public List<Object> subList(final int fromIndex, final int toIndex)
  {
    return this.getExceptionList().subList(fromIndex, toIndex);
  }
  
  /**
   * Add an element to the list.
   * @param index The position where to add the element.
   * @param oException The exception to add to the list.
   */
  public void add(final int index, final Exception oException)
  {
    // Chosen over add(int, Object) when the argument's static type is Exception. The effect on the
    // list is the same.
    this.getExceptionList().add(index, oException);
  }

  /**
   * Get the exception at the specific position.
   * @param index The element's position.
   * @return The exception.
   */
  public Exception getException(final int index)
  {
    // Throws ClassCastException if the element at that position is not an Exception.
    return (Exception)this.getExceptionList().get(index);
  }

  /**
   * Position of the first occurrence of the specified exception in this list.
   * @param o element to search for.
   * @return number of the first occurrence of the element in this list, or
   *         -1 if this list does not contain the element.
   */
  public int indexOf(Exception o)
  {
    // Gives the same result as indexOf(Object); only overload selection differs.
    return this.getExceptionList().indexOf(o);
  }

  /**
   * Position of the last occurrence of the specified exception in this list.
   * @param oException element to search for.
   * @return number of the last occurrence of the element in this list, or
   *         -1 if this list does not contain the element.
   */
  public int lastIndexOf(final Exception oException)
  {
    return this.getExceptionList().lastIndexOf(oException);
  }

  /**
   * Removes the element from the specified position.
   * @param index The position of the element to remove.
   * @return The removed exception. 
   */
  public Exception removeException(final int index)
  {
    // Like getException, this fails with ClassCastException on a non-Exception element, but only
    // after the element has been removed from the list.
    return (Exception)this.getExceptionList().remove(index);
  }

  /**
   * Replaces the element at the specified position in this list with the 
   * specified element.
   * @param index     The element's position.
   * @param oException The new exception.
   * @return The exception previously at the position.
   */
  public Exception set(final int index, final Exception oException)
  {
    return (Exception)this.getExceptionList().set(index, oException);
  }
}
