/*
 * Unchecked exception carrying an optional message.
 */
package com.hp.ov.activator.mwfm.engine.module.utils;

public class EvalException extends RuntimeException {

    public EvalException(String s) {
        super(s);
    }

    public EvalException() {
        super();
    }

}
