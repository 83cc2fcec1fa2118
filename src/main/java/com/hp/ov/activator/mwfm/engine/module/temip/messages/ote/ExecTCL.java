/*
 * Builds a request with one TCLExpression element under the root for each addTCLExpression call.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages.ote;

import com.hp.ov.activator.mwfm.engine.module.temip.messages.DefaultDomRequest;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageException;

import org.w3c.dom.Element;


public class ExecTCL extends DefaultDomRequest {
	
	public ExecTCL() {
		super() ;
	}
	
	/**
	 * The text is the argument's toString, so a null argument throws before anything is appended.
	 */
	public void addTCLExpression(Object anObject) throws TeMIPMessageException {
		Element elementParent = doc_.getDocumentElement();
		Element elementTCLExpression = doc_.createElement("TCLExpression");
        elementTCLExpression.appendChild(doc_.createTextNode(anObject.toString()));
		elementParent.appendChild(elementTCLExpression);
	}
	
	
}
