/*
 * Contract for objects that write themselves as XML under parent using tag.
 */
package com.hp.ov.activator.mwfm.engine.object;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract interface XMLWritable
{
  public abstract void write(Document document, Element parent, String tag);
}
