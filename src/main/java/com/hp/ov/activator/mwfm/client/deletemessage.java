/*
 * Deletes one message from a named queue through the workflow manager. It needs exactly two
 * arguments, a numeric message id followed by the queue name. It returns 1 for a wrong argument
 * count, a non-numeric id or a WFException from the delete. Argument errors print usage, and a
 * delete failure prints the exception text to standard error.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class deletemessage implements MwfmToolCmd {

	public int cmd(WFManager wfm, StdArgInfo info) throws java.rmi.RemoteException, WFException {
		String[] args = info.getArgs();

        if(args.length < 2){
            System.out.println(MsgHandler.getString("265", "error: missing parameter"));
            deletemessage.usage();
            return 1;
        }
        if(args.length > 2){
            System.out.println(MsgHandler.getString("228", "error: unexpected parameters supplied"));
            deletemessage.usage();
            return 1;
        }

        long messageId = 0;
        String queue = null;
        String messageIdAsStr = args[0];
        // Long.parseLong rejects non-digits and values outside the long range; for example "12a"
        // prints the invalid-id error followed by usage.
        try {
            messageId = Long.parseLong(messageIdAsStr);
        }catch (NumberFormatException e) {
            System.out.println(MessageFormat.format(MsgHandler.getString("266", "error: invalid messageId specified: {0}"), messageIdAsStr));
            deletemessage.usage();
            return 1;
        }
        queue = args[1];
        try {
            wfm.deleteMessage(queue, messageId);
        }catch(WFException we) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), we.getMessage()));
            return 1;
        }
        return 0;
	}
		
    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("267", "usage: DeleteMessage {0} <messageId> <queue>"), mwfmtool.getStdArgUsage()));       
    }	
  
}
