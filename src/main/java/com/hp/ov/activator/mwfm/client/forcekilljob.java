/*
 * Force-kills one job by numeric id through the workflow manager, and requires exactly one
 * argument. A missing, extra or non-numeric argument prints usage and returns 1. A WFException
 * from the kill goes to standard error and returns 2, and 0 means the kill call returned normally.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class forcekilljob implements MwfmToolCmd {

    public int cmd(WFManager wfm, StdArgInfo info) throws java.rmi.RemoteException{
        String[] args = info.getArgs();

        if(args.length < 1){
            System.out.println(MsgHandler.getString("199", "error: missing expected parameter"));
            forcekilljob.usage();
            return 1;
        }
        if(args.length > 1){
            System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            forcekilljob.usage();
            return 1;
        }

        long jobId = 0;
        try{
            // Long.parseLong accepts an optional leading sign, so a negative id passes this check.
            jobId = Long.parseLong(args[0]);
        } catch (NumberFormatException numEx) {
            System.out.println(MessageFormat.format(MsgHandler.getString("201", "error: invalid jobId specified: {0}"), args[0]));
            forcekilljob.usage();
            return 1;
        }
        try{
            wfm.forceKillJob(jobId);
            // Printed only after forceKillJob returns without throwing; String.valueOf keeps the
            // id free of number formatting.
            System.out.println(MessageFormat.format(MsgHandler.getString("420", " Job with jobid {0} is killed successfully!"), String.valueOf(jobId)));
        }catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
            return 2;
        }

        return 0;
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("421", "usage: forceKillJob {0} <jobId>"), mwfmtool.getStdArgUsage()));
    }

}
