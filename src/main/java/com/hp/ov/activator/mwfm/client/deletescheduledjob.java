/*
 * Deletes a single scheduled job by numeric id, taking exactly one argument. It returns 1 for
 * argument errors after printing usage, 2 when the manager raises WFException, and 0 on success.
 * On success it prints a confirmation unless quiet mode is set.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class deletescheduledjob implements MwfmToolCmd {

    public int cmd(WFManager wfm, StdArgInfo info) throws java.rmi.RemoteException {
        String[] args = info.getArgs();

        // Both zero arguments and several arguments fail here.
        if(args.length != 1){
            System.out.println(MsgHandler.getString("416", "error: wrong number of parameters"));
            deletescheduledjob.usage();
            return 1;
        }

        long jobId = 0;        
        try{
            jobId = Long.parseLong(args[0]);
        } catch (NumberFormatException numEx) {
            System.out.println(MsgHandler.getString("417", "wrong parameter \"jobId\" for \"deletescheduledjob\" command"));
            deletescheduledjob.usage();
            return 1;
        }

        try{
            wfm.deleteScheduledJob(jobId);
        }catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
            return 2;
        }

        if (!info.getQuiet()) {
            // The all-# number pattern prints the id without grouping separators, so 1234567 shows
            // as 1234567, not 1,234,567.
            System.out.println(MessageFormat.format(MsgHandler.getString("418", "Scheduled workflow with jobId {0,number,############} deleted"), new Long(jobId)));
        }
        return 0;
    }

    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("419", "usage: DeleteScheduledJob {0} <jobId>"), mwfmtool.getStdArgUsage()));
    }

}
