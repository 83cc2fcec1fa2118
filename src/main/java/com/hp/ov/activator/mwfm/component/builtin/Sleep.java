package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This is an implementation of the SI Cond Sleep.
 *
 */

public class Sleep extends WFProcessNode {

	/** A configuration keyword value for milliseconds of sleeping */
    private static final String TIME = "time";

    /** Default sleep time */
    private static final long DEFAULT_SLEEP_TIME = 1000;

    /** Config keyword for optional swapping, default false. */
    private static final String SWAP_PARAM = "swap";

    /** skips sleeping */
    private static final String SKIP = "skip";

    public Sleep() {
    }

    public void init( HashMap config ) throws WFConfigException {
        super.init( config );
    }

    /**
     * This method is executed when the current processing element is "entered".
     * The value of the "time" configuration parameter represents the
     * milliseconds to sleep for. The sync will be "TIMEOUT", the module used
     * is "internal" and the queue used is "Internal-Timeout-Queue".
     * @exception WFException is thrown if there is any problem processing the
     *            node.
     */
    public void nodeEntered() throws WFException {
        // optionally skip the sleep...
        if( getBoolValue( SKIP, false ) ) {
            setReturnValue( 0 );
            return;
        }

        long sleepTime = DEFAULT_SLEEP_TIME;
        String timeValue = (String) config.get( TIME );
        if( timeValue != null ) {
            // A value starting with "constant:" is a literal number of milliseconds. Any other
            // value names a workflow variable that holds the time.
            if( timeValue.startsWith( "constant:" ) ) {
                String timeString = timeValue.substring( "constant:".length() );
                try {
                    sleepTime = Long.parseLong( timeString );
                } catch( Exception ex ) {
                    throw new WFException( MessageFormat.format( MsgHandler.getString( "281", "Invalid integer value for parameter {0}: {1}" ), TIME, timeString ) );
                }
            } else {
                // The named variable is read as a Long. If it is absent, the default of 1000 ms
                // stays in force.
                Long timeAttr = (Long) context.getAttribute( timeValue );
                if( timeAttr != null ) {
                    sleepTime = timeAttr.longValue();
                }
            }
        }

        // we need a minimum amount of time to sleep
        if( sleepTime < 100L ) {
            sleepTime = 100L;
        }

        // swap...?
        boolean swap = getBoolValue( SWAP_PARAM, false );
        // Swap is checked after the time is resolved, so an invalid time value is reported before
        // a swap/persistence conflict.
        if( swap && !context.getPersistence() ) {
            throw new WFException( MsgHandler.getString( "4244", "Swap cannot be set to true if workflow is configured to not use persistence" ) );
        }

        // perform the sleep.
        context.logDebug2( "Sleep node: sleeping for " + sleepTime + " ms..." );
        // The sleep is a wait request with a single "TIMEOUT" sync. It uses sleepTime as its
        // timeout, on the internal module and queue.
        context.requestUserInteraction( new String[] { "TIMEOUT" }, null, null, new boolean[] { true }, null, null, "Internal-Timeout-Queue", null, sleepTime, "internal", swap, null, null, null, null, null, null, null, null, null, null, null, 0, false );
    }
}
