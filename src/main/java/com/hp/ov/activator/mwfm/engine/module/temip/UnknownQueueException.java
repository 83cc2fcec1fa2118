/*
 * Checked exception holding only a message; declared by waitForMessage.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

public class UnknownQueueException extends Exception {

    public UnknownQueueException( String msg ) {
        super( msg );
   }
}
