/*
 * Checked exception holding only a message; request and wait methods declare it.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

public class TeMIPException extends Exception {

    public TeMIPException(String msg) {
        super( msg );
   }
}
