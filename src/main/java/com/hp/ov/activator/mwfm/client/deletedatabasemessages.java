/*
 * Deletes rows of the DATABASE_MESSAGE table through the workflow manager, choosing them by
 * exactly one filter: message id, identifier, job id, host name or module name. cmd scans the
 * arguments for option/value pairs and picks the filter by a fixed priority. It then hands that
 * filter to one of five private helpers, each of which calls the matching WFManager delete method
 * and prints the number of rows removed. Argument problems print usage and return 1. Database,
 * connectivity and remote failures are caught inside the helpers and printed, so cmd still returns
 * 0 after any delete attempt.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class deletedatabasemessages implements MwfmToolCmd {

	public int cmd(WFManager wfm, StdArgInfo info) throws java.rmi.RemoteException, WFException {
		
        String[] args = info.getArgs();
        
        // At most two arguments are accepted, which means one option plus its value; a third
        // token, such as the start of a second option pair, is rejected here before any parsing.
        if(args.length > 2){
            System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
            deletedatabasemessages.usage();
            return 1;
        }
        
        // An empty string marks an option that was not given, and every later test compares
        // against it, so a value supplied as an empty string counts as absent.
        String identifier= "";
        String jobId= "";
        String hostName = "";
        String moduleName = "";
        String messageId = "";
        
        // Option names match case-insensitively, and tokens that are not one of the five names are
        // skipped rather than rejected. An option given as the last token, with nothing after it,
        // leaves its variable empty. Example: {"-JobId", "42"} sets jobId to "42", while
        // {"-jobId"} alone sets nothing and falls through to usage.
        for (int i = 0; i < args.length; i++) 
        {
        	if ("-identifier".equalsIgnoreCase(args[i]))
            {
        		if (i + 1 < args.length) 
        		{
        			identifier = args[i + 1];
        		}
            }
        	else if ("-jobId".equalsIgnoreCase(args[i]))
        	{
        		if (i + 1 < args.length) 
        		{
        			jobId = args[i + 1];
        		}
        	}
        	else if ("-hostName".equalsIgnoreCase(args[i]))
        	{
        		if (i + 1 < args.length) 
        		{
        			hostName = args[i + 1];
        		}
        	}
        	else if ("-moduleName".equalsIgnoreCase(args[i]))
        	{
        		if (i + 1 < args.length) 
        		{
        			moduleName = args[i + 1];
        		}
        	}
        	else if ("-messageId".equalsIgnoreCase(args[i]))
        	{
        		if (i + 1 < args.length) 
        		{
        			messageId = args[i + 1];
        		}
        	}
        }
        // The chain picks the filter in priority order messageId, identifier, jobId, hostName,
        // moduleName. The first non-empty one wins, and the command is rejected if any
        // lower-priority option is also set.
        if (!messageId.equals("")){
        	if (identifier.equals("") && jobId.equals("") && hostName.equals("") && moduleName.equals("")){
	        	System.out.println("Deleting based on message id " + messageId);
	        	deleteByMessageId(wfm, messageId);
        	}
        	else {
                deletedatabasemessages.usage();
                return 1;
        	}
        }
        else if (!identifier.equals("")){
        	if (jobId.equals("") && hostName.equals("") && moduleName.equals("")){
	        	System.out.println("Deleting based on identifier " + identifier);
	        	deleteByIdentifier(wfm, identifier);
        	}
        	else {
                deletedatabasemessages.usage();
                return 1;
        	}
        }
        else if (!jobId.equals("")){
        	if (hostName.equals("") && moduleName.equals("")){
	        	System.out.println("Deleting based on job id " + jobId);
	        	deleteByJobId(wfm, jobId);
        	}
        	else {
                deletedatabasemessages.usage();
                return 1;
        	}
        }
        else if (!hostName.equals("")){
        	if (moduleName.equals("")){
	        	System.out.println("Deleting based on host name " + hostName);
	        	deleteByHostName(wfm, hostName);
        	}
        	else {
                deletedatabasemessages.usage();
                return 1;
        	}
        }
        else if (!moduleName.equals("")){
        	// moduleName is last in the chain, so no further conflict check is needed here.
        	System.out.println("Deleting based on module name " + moduleName);
        	deleteByModuleName(wfm, moduleName);
        }
        else {
            deletedatabasemessages.usage();
            return 1;
        }
        // Also reached after a delete whose helper caught an error, because the helpers report
        // those failures only by printing.
        return 0;
	}
    
    /**
     * Parses messageId as a long before the manager call; a non-numeric value throws
     * NumberFormatException, which none of the catches below handles, so it propagates out of cmd.
     */
    private void deleteByMessageId(WFManager wfm, String messageId){
        
        // Holds the rows-removed count; it stays 0 when the delete call throws, so the summary
        // line below still prints, with a count of zero, after the error message.
        long i = 0;

        try{
            i = wfm.deleteDBMsgByMessageId(Long.valueOf(messageId).longValue());
        }
        catch (WFDBException ex) {
            // All three catches format the same message and print it to standard output, then fall
            // through to the count line.
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText);
        }
        catch (com.hp.ov.activator.mwfm.component.WFConnectivityException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }
        catch (java.rmi.RemoteException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }  
        String retVal =  MessageFormat.format(MsgHandler.getString("2108", "Removed {0} records in DATABASE_MESSAGE table : {0}"), Long.valueOf(i)) ;
        System.out.println(retVal);
    }
    
    /**
     * Passes the identifier string unchanged to the manager; error handling and output follow the
     * same steps as deleteByMessageId.
     */
    private void deleteByIdentifier(WFManager wfm, String identifier){
        
        long i = 0;

        try{
            i = wfm.deleteDBMsgByIdentifier(identifier);
        }
        catch (WFDBException ex) {
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText);
        }
        catch (com.hp.ov.activator.mwfm.component.WFConnectivityException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }
        catch (java.rmi.RemoteException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }  
        String retVal =  MessageFormat.format(MsgHandler.getString("2108", "Removed {0} records in DATABASE_MESSAGE table : {0}"), Long.valueOf(i)) ;
        System.out.println(retVal);
    }
    
    /**
     * Converts jobId with Long.valueOf, so a non-numeric job id throws NumberFormatException out
     * of cmd instead of being reported by the catches.
     */
    private void deleteByJobId(WFManager wfm, String jobId){
        
        long i = 0;

        try{
            i = wfm.deleteDBMsgByJobId(Long.valueOf(jobId));
        }
        catch (WFDBException ex) {
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText);
        }
        catch (com.hp.ov.activator.mwfm.component.WFConnectivityException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }
        catch (java.rmi.RemoteException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }  
        String retVal =  MessageFormat.format(MsgHandler.getString("2108", "Removed {0} records in DATABASE_MESSAGE table : {0}"), Long.valueOf(i)) ;
        System.out.println(retVal);
    }
    
    /**
     * Passes the host name to the manager as given; failures are printed and the count stays 0.
     */
    private void deleteByHostName(WFManager wfm, String hostName){
        
        long i = 0;

        try{
            i = wfm.deleteDBMsgByHostName(hostName);
        }
        catch (WFDBException ex) {
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText);
        }
        catch (com.hp.ov.activator.mwfm.component.WFConnectivityException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }
        catch (java.rmi.RemoteException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }  
        String retVal =  MessageFormat.format(MsgHandler.getString("2108", "Removed {0} records in DATABASE_MESSAGE table : {0}"), Long.valueOf(i)) ;
        System.out.println(retVal);
    }
    
    /**
     * Follows the same steps for module name: one manager call, three caught failure types
     * printed, then the count printed.
     */
    private void deleteByModuleName(WFManager wfm, String moduleName){
        
        long i = 0;

        try{
            i = wfm.deleteDBMsgByModuleName(moduleName);
        }
        catch (WFDBException ex) {
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText);
        }
        catch (com.hp.ov.activator.mwfm.component.WFConnectivityException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }
        catch (java.rmi.RemoteException ex){
            String errText = MessageFormat.format(MsgHandler.getString("2107", " deleteByMessageId() unable to delete messages in the DATABASE_MESSAGE table : {0}"), ex.getMessage());
            System.out.println(errText) ;
        }  
        String retVal =  MessageFormat.format(MsgHandler.getString("2108", "Removed {0} records in DATABASE_MESSAGE table : {0}"), Long.valueOf(i)) ;
        System.out.println(retVal);
    }
        /**
         * Prints the synopsis with the standard tool arguments from mwfmtool substituted for {0},
         * then one line per accepted option.
         */
        private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("2109", "usage: DeleteDatabaseMessages {0} [-messageId <messageId>] [-identifier <identifier>] [-jobId <jobId>] [-hostName <hostName] [-moduleName <moduleName] "), mwfmtool.getStdArgUsage()));
        System.out.println(MsgHandler.getString("2110", "Valid query options :"));
        System.out.println(MsgHandler.getString("2111", "-messageId <messageId>"));
        System.out.println(MsgHandler.getString("2112", "-identifier <identifier>"));
        System.out.println(MsgHandler.getString("2113", "-jobId <jobId>"));
        System.out.println(MsgHandler.getString("2114", "-hostName <hostName>"));
        System.out.println(MsgHandler.getString("2115", "-moduleName <moduleName>"));
    }
}
