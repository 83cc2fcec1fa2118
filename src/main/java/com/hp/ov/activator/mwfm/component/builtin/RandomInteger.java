/*
 * Writes a pseudo-random whole number in [0, max_number) into the variable named by output_var.
 * init only checks that output_var is configured, and each entry reads max_number again,
 * defaulting to 100.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Custom node that generates a random integer within range of [0, max_number) (max_number is configurable)
 * into a variable.
 */
public class RandomInteger extends WFProcessNode {

    private final static String MAX = "max_number";
    private final static String OUTPUT_VAR = "output_var";
    
    private final static Long MAX_DEFAULT = 100l;

    private Long max_number = MAX_DEFAULT;

    @SuppressWarnings("unchecked")
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        if (!config.containsKey(OUTPUT_VAR)) {
            throw new WFConfigException(MsgHandler.getString("712", "The argument output_var to the RandomInteger node is mandatory!"));
        }
    }

    public void nodeEntered() throws WFException {

        max_number = getLongValue(MAX, MAX_DEFAULT);

        try {
            // Math.random() gives a value in [0,1), and scaling then truncating with longValue
            // maps 0.537 with max 100 to 53.7 and then 53, so max itself is never produced.
            setValue(OUTPUT_VAR, new Double(Math.random() * max_number).longValue());

        } catch (Exception e) {
            context.logWarning(MessageFormat.format(MsgHandler.getString("713", "Unable to generate random integer in the RandomInteger node : {0}"), new Object[] {e.getMessage()}));
            // A failure while setting the variable gives return value 1, with the exception
            // message as return text.
            setReturnValue(1);
            setReturnText(e.getMessage());
            return;
        }
        setReturnValue(0);
    }
}
