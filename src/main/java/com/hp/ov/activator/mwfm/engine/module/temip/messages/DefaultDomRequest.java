/*
 * Appends a Handle element holding value.toString() to the request's root element; the factory
 * reaches it by reflection for a params entry named handle.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * @description The default Dom Request
 */
public class DefaultDomRequest extends DomRequest
{
	public void addHandle(Object value) 
	throws TeMIPMessageException 
	{
		Element node = doc_.getDocumentElement();
		Element childNode = doc_.createElement("Handle");
		Text textNode = doc_.createTextNode(value.toString());
		childNode.appendChild(textNode);		
		node.appendChild(childNode);		
	}

}
