/*
 * Checked exception holding only a message; request and wait methods declare it.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

public class QueueIsCancelledException extends Exception {

    public QueueIsCancelledException( String msg ) {
        super( msg );
    }
}
