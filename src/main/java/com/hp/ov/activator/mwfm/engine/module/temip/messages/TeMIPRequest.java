/*
 * Contract for requests that load a typed document from a parameter map and then accept more XML
 * content.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

import java.util.HashMap;




public interface TeMIPRequest extends TeMIPMessage {
	public void loadDocument(String aDocumentType, HashMap aParametersMap) throws TeMIPMessageException ;
	public void addDocumentXml(Object anObject) throws TeMIPMessageException ;
}
