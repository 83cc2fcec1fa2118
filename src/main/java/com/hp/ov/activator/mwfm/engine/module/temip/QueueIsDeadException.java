/*
 * Checked exception holding only a message; request and wait methods declare it.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

public class QueueIsDeadException extends Exception {

    public QueueIsDeadException( String msg ) {
        super( msg );
   }
}
