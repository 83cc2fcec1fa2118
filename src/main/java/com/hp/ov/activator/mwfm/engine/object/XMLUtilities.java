/*
 * Creates an element named tag holding one text child with data; the caller attaches it to the
 * document.
 */
package com.hp.ov.activator.mwfm.engine.object;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLUtilities
{
  public static org.w3c.dom.Node formTextNode(Document doc, String tag, String data)
  {
    Element element = doc.createElement(tag);
    element.appendChild(doc.createTextNode(data));
    return element;
  }
}
