/*
 * Parses one job id from the arguments, asks the workflow manager for that job's trace role and
 * prints it. Exit status is 1 for a wrong argument count or a non-numeric id, each followed by the
 * usage text. It is 2 when getJobTraceRole raises WFException and 0 on success, while a
 * RemoteException propagates to the caller.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/*
 * Implements the command line interface
 * for WFManager.getJobTraceRole.
 */
public class getjobtracerole implements MwfmToolCmd {
	public int cmd(WFManager mgr,
			StdArgInfo info)
    throws RemoteException {
		String [] remainingArgs = info.getArgs();
		if (remainingArgs.length < 1) {
            System.out.println(MsgHandler.getString("199","error: missing expected parameter"));
			usage();
	    	return 1;
		}
		if (remainingArgs.length > 1) {
            System.out.println(MsgHandler.getString("200","error: unexpected parameter"));
			usage();
			return 1;
		}
		long jobId;
		try {
			// Long.parseLong accepts an optional leading sign but no spaces, letters or decimal
			// point, so an argument such as 12a ends in the catch below.
			jobId = Long.parseLong(remainingArgs[0]);
		} catch (NumberFormatException e) {
            System.out.println(MessageFormat.format(MsgHandler.getString("201","error: invalid jobId specified: {0}"),new Object [] {remainingArgs[0]}));
			usage();
            return 1;
		}
		String role;
		try {
			role = mgr.getJobTraceRole(jobId);
		} catch (WFException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412","error: {0}"),new Object [] {e.getMessage()}));
			return 2;
		}
		// The {0,number,############} pattern has no grouping separators, so a job id of 1234567
		// prints as 1234567 rather than 1,234,567.
		System.out.println(MessageFormat.format(MsgHandler.getString("450","Trace role for job #{0,number,############}: {1}"),new Object []{new Long(jobId), role}));
		return 0;
	}
	private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("451","usage: GetJobTraceRole {0} <jobId>"),new Object [] {mwfmtool.getStdArgUsage()} ));
	}
}
