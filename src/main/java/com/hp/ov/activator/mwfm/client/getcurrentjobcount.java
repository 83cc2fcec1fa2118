/*
 * Prints the number of current jobs, and can keep polling until that number reaches zero. With
 * "-repeatUntilZero <seconds>" it prints each nonzero count, sleeps, and asks again, then prints
 * the final count. Host exceptions are printed before every count. The result is 0 unless more
 * than two arguments are given.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.CountResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Set;

public class getcurrentjobcount implements MwfmToolCmd
{

    public int cmd(WFManager mgr, StdArgInfo stdInfo)
        throws RemoteException, WFException
    {
        String allArgs[] = stdInfo.getArgs();
        long sleeptime = 0L;
        // Zero, one or two arguments are accepted; one argument, or two where the first is not the
        // flag, results in a single query.
        if(allArgs.length > 2)
        {
            System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
            usage();
            return 1;
        }
        if(allArgs.length == 2 && allArgs[0].equals("-repeatUntilZero"))
            try
            {
                // A non-numeric sleep time becomes 0, and a negative one fails the sleeptime > 0
                // test below, so either gives a single query. For example, "-repeatUntilZero abc"
                // queries once.
                sleeptime = Long.parseLong(allArgs[1]);
            }
            catch(NumberFormatException e)
            {
                sleeptime = 0L;
            }
        CountResponseDescriptor crd = mgr.getCurrentJobCount();
        printException(crd);
        int count = crd.getResponseCount();
        // With a 5-second sleep and counts 3, 1, 0, this prints 3, waits 5 s, prints 1, waits,
        // then leaves the loop, and the final println prints 0. The loop has no limit other than
        // the count reaching zero.
        if(sleeptime > 0L)
        {
            while(count != 0)
            {
                System.out.println(count);
                try
                {
                    Thread.sleep(sleeptime * 1000L);
                }
                catch(InterruptedException ie) { }
                crd = mgr.getCurrentJobCount();
                printException(crd);
                count = crd.getResponseCount();
            }
        }
        System.out.println(count);
        return 0;
    }

    /**
     * Prints one line per host whose entry holds an exception, and only when the status is 1.
     */
    private void printException(CountResponseDescriptor cd)
    {
        if(cd.getStatus() == 1)
        {
            HashMap<String, Exception> map = cd.getExceptionMap();
            Set<String> set = map.keySet();
            for(String host : set)
            {
                Exception e = map.get(host);
                if(e != null)
                    System.out.println("Exception " + e.getMessage() + " received from host " + host);
            }

        }
    }

    private static void usage()
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("442", "usage: getcurrentjobcount [-repeatUntilZero <sleepTime in seconds>] {0}"), new Object[] {
            mwfmtool.getStdArgUsage()
        }));
    }
}
