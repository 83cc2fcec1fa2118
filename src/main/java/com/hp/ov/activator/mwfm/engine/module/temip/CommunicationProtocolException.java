/*
 * Checked exception holding only a message; the OutgoingRequests methods declare it.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

public class CommunicationProtocolException extends Exception {

    public CommunicationProtocolException( String msg ) {
        super( msg );
   }
}
