/*
 * Contract for responses that parse an XML string into a map and return results by tag.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

import java.util.HashMap;




public interface TeMIPResponse extends TeMIPMessage {
	public HashMap parseXml(String aXml) throws TeMIPMessageException ;
	public Object getResult(String aResultTag) ;
	public HashMap getResults() ;
}
