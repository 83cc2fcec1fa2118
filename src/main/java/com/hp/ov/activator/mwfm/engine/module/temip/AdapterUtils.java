/*
 * Static logging helpers: each call goes to the SimpleLogger set through setLogger, or, while none
 * is set, to the console, filtered by debugLevel.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

import com.hp.ov.activator.log.SimpleLogger;

public class AdapterUtils
{
    /**
     * logError never checks debugLevel, so errors print even at this lowest level.
     */
    public static int ERROR = 1;   //lowest level (always logged)
    public static int WARNING = 2;
    public static int DEBUG = 3;
    public static int DEBUG2 = 4; // highest debug level

    /**
     * Only read on the console path; the default DEBUG2 prints every level there.
     */
    public static int debugLevel = DEBUG2;

    /**
     * Shared by every caller in the process; setLogger(null) sends output back to the console.
     */
    private static SimpleLogger logger_ = null;

    public static void setLogger(SimpleLogger alogger)
    {
        logger_ = alogger;
    }

    public static void logError(String msg)
    {
        if (logger_ != null)
        {
            logger_.error(msg);
        }
        else
        {
            System.err.println("[ERR] " + msg);
        }
    }

    public static void logWarning(String msg)
    {
        if (logger_ != null)
        {
            logger_.warning(msg);
        }
        else
        {
            // A level above 1 means WARNING or higher; with debugLevel set to ERROR (1) warnings
            // are dropped.
            if (debugLevel > 1)
            {
                System.out.println("[WRN] " + msg);
            }
        }
    }

    public static void logDebug(String msg)
    {
        if (logger_ != null)
        {
            logger_.debug(msg);
        }
        else
        {
            if (debugLevel > 2)
            {
                System.out.println("[DBG] " + msg);
            }
        }
    }


    public static void logDebug2(String msg)
    {
        if (logger_ != null)
        {
            logger_.debug2(msg);
        }
        else
        {
            if (debugLevel > 3)
            {
                System.out.println("[DBG2] " + msg);
            }
        }
    }
}
