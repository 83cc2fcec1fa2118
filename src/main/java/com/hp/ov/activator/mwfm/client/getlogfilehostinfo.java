/*
 * Requires exactly the option pair -uniqueid <id>, or its short form -i <id>, and fetches the
 * matching LogFileHostInfo from the workflow manager. It prints that object's dump() text, or a
 * no-match message when the manager returns null. Exit status is 1 for a missing id or leftover
 * arguments, 2 for any exception from the lookup (which also prints its stack trace), and 0
 * otherwise.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.LogFileHostInfo;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/*
 * Implements the command line interface
 * for WFManager.getLogFileHostInfo.
 */
public class getlogfilehostinfo implements MwfmToolCmd {
    public int cmd(WFManager mgr, StdArgInfo info)
            throws RemoteException {

        String [] remainingArgs = info.getArgs();
        int ai=0;
        String uniqueId = null;

        // The option is recognised only as the first argument and only when a value follows it, so
        // a lone -i leaves uniqueId null and is reported as no unique id.
        if (remainingArgs.length > ai+1
        		&& (remainingArgs[ai].equals("-uniqueid")  || remainingArgs[ai].equals("-i") )) {
            uniqueId = remainingArgs[ai+1];
            ai += 2;
        }


        if (uniqueId == null) {
            System.out.println(MsgHandler.getString("3934", "no unique id specified"));
            usage();
            return 1;
        }
        // ai counts the consumed arguments, so anything after the option pair, as in -i abc extra,
        // fails here.
        if (remainingArgs.length > ai) {
            System.out.println(MsgHandler.getString("220", "unexpected parameters"));
            usage();
            return 1;
        }
        // Catching Exception also covers a RemoteException from the lookup, so a connection
        // failure is reported here with exit 2 instead of reaching the caller.
        try {
            LogFileHostInfo logFileHostInfo = mgr.getLogFileHostInfo(uniqueId);
            if ( logFileHostInfo != null )  {
                System.out.println(logFileHostInfo.dump());
            }else {
               	System.out.println(MsgHandler.getString("3935", "No match found!"));
            }
        } catch (Exception e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412","error: {0}"),new Object [] {e.getMessage()} ));
            e.printStackTrace();
            return 2;
        }
        return 0;
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("3936", "usage: GetLogFileHostInfo {0} -uniqueid|-i <unique-identifier>"),
                new Object [] {mwfmtool.getStdArgUsage()} ));
    }
}
