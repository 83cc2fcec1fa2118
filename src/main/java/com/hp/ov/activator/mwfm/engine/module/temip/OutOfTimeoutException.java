/*
 * Checked exception holding only a message; request and wait methods declare it.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

public class OutOfTimeoutException extends Exception {

    public OutOfTimeoutException( String msg ) {
        super( msg );
   }
}
