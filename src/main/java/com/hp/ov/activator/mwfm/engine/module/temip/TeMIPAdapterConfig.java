/*
 * Holds keep-alive and default-timeout settings as public fields with built-in defaults, plus
 * setters that check new values. A rejected value is reported through AdapterUtils.logWarning with
 * the current value, which stays in place. The fields are public, so direct assignment skips these
 * checks.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.scc.xssp.XSSPConfig;

import java.text.MessageFormat;

public class TeMIPAdapterConfig extends XSSPConfig.DefaultConfig
{
    /**
     * 30 * 60 * 1000 = 1,800,000.
     */
    public long KEEP_ALIVE_TIMEOUT     = 30 * 60 * 1000; //30 min in milliseconds
    /**
     * 5 * 1000 = 5,000, the value setKeepAliveTimeout compares new timeouts against.
     */
    public long KEEP_ALIVE_INTERVAL    =  5 * 1000;

    /**
     * 30 * 1000 = 30,000.
     */
    public long DEFAULT_TIMEOUT = 30*1000;

    /**
     * Static and shared by all instances; %component% and %handle% are placeholders in the
     * pattern.
     */
    public static String checkAliveMsgPattern = "<%component%CheckAlive><Handle>%handle%</Handle></%component%CheckAlive>";

    public void setKeepAliveInterval( long interval )
    {
        // For example, passing 0 logs a warning naming 5000 and leaves the interval at 5000.
        if ( interval <= 0 ) {
            AdapterUtils.logWarning(MessageFormat.format(MsgHandler.getString("1751","KEEP_ALIVE_INTERVAL cant be zero or negative. "+
                    "Default value {0} is used."),
                    new Long( KEEP_ALIVE_INTERVAL )));
            return;
        }

        KEEP_ALIVE_INTERVAL = interval;
    }

    public void setKeepAliveTimeout( long timeout )
    {
        if ( timeout <= 0 ) {
            AdapterUtils.logWarning(MessageFormat.format(MsgHandler.getString("1752","KEEP_ALIVE_TIMEOUT cant be zero or negative. "+
                    "Default value {0} is used."),
                    new Long( KEEP_ALIVE_TIMEOUT )));
            return;
        }
        // Compares with the interval already set, so setKeepAliveInterval must run first; a
        // timeout of 4000 against the default 5000 interval warns but is still stored.
        if(KEEP_ALIVE_INTERVAL >= timeout)
        {
            AdapterUtils.logWarning(MsgHandler.getString("1753","Configuration parameter KEEP_ALIVE_TIMEOUT is less than the " +
                                                                    "value of KEEP_ALIVE_INTERVAL. "+
                    "It may bring to failure during execution of TeMIP nodes."));
        }

        KEEP_ALIVE_TIMEOUT = timeout;
    }

    public void setDefaultTimeout( long timeout )
      {
          // Zero is accepted here, unlike in the keep-alive setters.
          if ( timeout < 0 ) {
              AdapterUtils.logWarning(MessageFormat.format(MsgHandler.getString("1754","DEFAULT_TIMEOUT cant be negative. "+
                      "Default value {0} is used."),
                      new Long( DEFAULT_TIMEOUT )));
              return;
          }

          DEFAULT_TIMEOUT = timeout;
      }


}
