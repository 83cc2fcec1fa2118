/*
 * Implements a tool command that fetches stored database messages through the WFManager and prints
 * them to standard output. cmd parses one to three flag/value pairs and picks a single query by a
 * fixed precedence: message id, job id, identifier, module name, host name. It then calls the
 * matching retrieve helper, which turns an empty type into null, calls the corresponding WFManager
 * lookup and hands any non-null result to print. Lookup failures are caught and printed inside the
 * helpers, so cmd returns 1 for rejected arguments and 0 once a query has been issued. The array
 * form of print writes a count header and delegates each element to the single-record form; every
 * helper is static and no state is shared.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/**
 * Tool command that queries database messages by message id, job id,
 * identifier, module name or host name and prints them.
 */

public class showdatabasemessages implements MwfmToolCmd {

   /**
    * @see com.hp.ov.activator.mwfm.client.MwfmToolCmd#cmd(com.hp.ov.activator.mwfm.WFManager,
    *      com.hp.ov.activator.mwfm.client.StdArgInfo)
    */
    @Override
    public int cmd (WFManager wfm, StdArgInfo stdArgInfo) throws RemoteException, WFException {
            String[] args = stdArgInfo.getArgs();
            int number_of_params = args.length;
            // Only 2, 4 or 6 arguments pass, that is one to three flag/value pairs; for example
            // '-jobId 7' (2) passes, while '-jobId' alone (1) or '-jobId 7 -type' (3) prints error
            // 200 and the usage text and returns 1 before any parsing.
            if ( (number_of_params!=2) && (number_of_params!=4) && (number_of_params!=6) ) {
               System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
               usage();
               return 1;
            }
             // Every filter starts as the empty string, and the dispatch below treats an empty
             // string as not given, so an explicit empty value such as -jobId "" counts as absent.
             String type = "";
             String identifier = "";
             String jobId = "";
             String hostName = "";
             String moduleName = "";
             String messageId = "";
             // Flag names are matched case-insensitively, so -JOBID works, and a value is taken
             // only when a following element exists. A repeated flag keeps the last value, e.g.
             // '-jobId 1 -jobId 2' queries job 2. Unrecognised flags are skipped, so '-foo bar'
             // leaves every filter empty and ends in usage.
             for (int i=0 ; i < args.length ; i++) {
          if ("-identifier" .equalsIgnoreCase(args[i])) {
             if (i+1 < args.length) {
          identifier = args [i+1 ] ;

          }
         }
          else if ("-jobId" .equalsIgnoreCase(args[i])) {
             if (i+1 < args.length) {
          jobId = args [i+1 ] ;

          }
         }
          else if ("-hostName" .equalsIgnoreCase(args[i])) {
             if (i+1 < args.length) {
          hostName = args [i+1 ] ;

          }
         }
          else if ("-moduleName" .equalsIgnoreCase(args[i])) {
             if (i+1 < args.length) {
          moduleName = args [i+1 ] ;

          }
         }
          else if ("-messageId" .equalsIgnoreCase(args[i])) {
             if (i+1 < args.length) {
          messageId = args [i+1 ] ;

          }
         }
          else if ("-type" .equalsIgnoreCase(args[i])) {
             // -type is not a filter: it is handed to every lookup and to print. On its own, e.g.
             // '-type X', it selects no query and ends in usage.
             if (i+1 < args.length) {
          type = args [i+1 ] ;

          }

         }
             }

             // The first non-empty filter in this chain chooses the branch, and that branch
             // decides which other filters may accompany it.
             if (!messageId.equals("")) {
                // A message id admits no other filter except -type; e.g. '-messageId 5 -jobId 7'
                // prints usage and returns 1.
                if ( (!identifier.equals("")) || (!jobId.equals("")) || (!hostName.equals("")) || (!moduleName.equals("")) ) {
                   usage();
                   return 1;
                }

                if (type.equals("")) {
                   System.out.println("Querying based on message id " + messageId);
                }
                else {
                   System.out.println("Querying based on message id " + messageId + " and type " + type);
                }
                // The helper returns nothing and prints any lookup failure itself, so cmd still
                // reaches return 0.
                retrieveByMessageId(wfm, messageId, type);

             }
             else if (!jobId.equals("")) {
                // A job id may combine only with -type; an identifier, host name or module name
                // alongside it is rejected.
                if ( (!identifier.equals("")) || (!hostName.equals("")) || (!moduleName.equals("")) ) {
                   usage();
                   return 1;
                }

                System.out.println("Querying based on job id " + jobId);
                retrieveByJobId(wfm, jobId, type);

             }
             else if (!identifier.equals("")) {
                // Identifier combines with module name but not with host name, so '-identifier a
                // -hostName h' returns 1 even though host name alone is a valid query.
                if (!hostName.equals("")) {
                   usage();
                   return 1;
                }
                if (!moduleName.equals("")) {
                   System.out.println("Querying based on identifier " + identifier + " and module name " + moduleName);
                   retrieveByIdentifierAndModName(wfm, identifier, moduleName, type);
                }
                else {
                   System.out.println("Querying based on identifier " + identifier);
                   retrieveByIdentifier(wfm, identifier, type);
                }
             }
             else if (!moduleName.equals("")) {
                // Reached only when message id, job id and identifier are all empty, so module
                // name may pair with host name here.
                if (!hostName.equals("")) {
                   System.out.println("Querying based on module name " + moduleName + " and host name " + hostName);
                   retrieveByModuleNameAndHostName(wfm, moduleName, hostName, type);
                }
                else {
                   System.out.println("Querying based on module name " + moduleName);
                   retrieveByModuleName(wfm, moduleName, type);
                }
             }
             else if (!hostName.equals("")) {
                System.out.println("Querying based on host name " + hostName);
                retrieveByHostName(wfm, hostName, type);
             }
             else {
                // Nothing usable was given, for example only -type or only unknown flags.
                usage();
                return 1;
             }

             // 0 means a query was issued, not that it found or printed anything; empty or failed
             // results also return 0.
             return 0;
    }

   /**
    * Fetches at most one record by numeric message id. Long.valueOf throws NumberFormatException
    * for input like 'abc', and none of the catches below handle it, so it propagates out of cmd.
    */
   private static void retrieveByMessageId(WFManager wfm, String messageId, String type) {
      try {
         DatabaseMessagesDescriptor dmd = null;
         // The two branches differ only in passing null instead of the empty string as the type.
         if (type.equals("")) {
            dmd = wfm.getDBMsgByMessageId(Long.valueOf(messageId).longValue(), null);
         }
         else {
            dmd = wfm.getDBMsgByMessageId(Long.valueOf(messageId).longValue(), type);
         }
         // A null descriptor is skipped silently, so the user sees only the 'Querying...' line.
         if (dmd!=null) {
            print(dmd, type);
         }
      }
      catch (WFDBException wdbe) {
        // Database, connectivity and remote failures all share message 2119 and show only the
        // exception's message, so the three cases look alike in the output.
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wdbe.getMessage());
        System.out.println(messagetext);
      }
      catch (WFConnectivityException wce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wce.getMessage());
        System.out.println(messagetext);
      }
      catch (java.rmi.RemoteException re) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), re.getMessage());
        System.out.println(messagetext);
      }
      catch (ClassNotFoundException cnfe) {
        // The type given with -type names a class that could not be found; both the type and the
        // exception text are shown.
        String messagetext = MessageFormat.format(MsgHandler.getString("2120", " retrieveMessage() : Unable to find the type {0}  : {1}"), type, cnfe.toString());
        System.out.println(messagetext);
      }
      catch (ClassCastException cce) {
        // The stored data could not be cast to the requested type; shows the type and the
        // exception text.
        String messagetext = MessageFormat.format(MsgHandler.getString("2121", " retrieveMessage() : Unable to type cast the data in the database to type {0} : {1}"), type, cce.toString());
        System.out.println(messagetext);
      }
      catch (java.io.IOException ioe) {
         // Handles I/O failures other than RemoteException. Because RemoteException extends
         // IOException, Java requires the RemoteException handler to come first; swapping the two
         // catches fails to compile.
         String messagetext = MessageFormat.format(MsgHandler.getString("2122", " retrieveMessage() : Unable to convert the byte[] to Object : {0}"), ioe.getMessage());
         System.out.println(messagetext);
      }
   }

   /**
    * Same pattern as retrieveByMessageId, but the lookup returns an array, which is printed with
    * its record count. The job id must parse as a long, or NumberFormatException escapes to the
    * caller.
    */
   private static void retrieveByJobId(WFManager wfm, String jobId, String type) {
      try {
         DatabaseMessagesDescriptor[] dmd = null;
         if (type.equals("")) {
            dmd = wfm.getDBMsgByJobId(Long.valueOf(jobId).longValue(), null);
         }
         else {
            dmd = wfm.getDBMsgByJobId(Long.valueOf(jobId).longValue(), type);
         }
         if (dmd!=null) {
         	print(dmd, type);
          }
      }
      catch (WFDBException wdbe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wdbe.getMessage());
        System.out.println(messagetext);
      }
      catch (WFConnectivityException wce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wce.getMessage());
        System.out.println(messagetext);
      }
      catch (java.rmi.RemoteException re) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), re.getMessage());
        System.out.println(messagetext);
      }
      catch (ClassNotFoundException cnfe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2120", " retrieveMessage() : Unable to find the type {0}  : {1}"), type, cnfe.toString());
        System.out.println(messagetext);
      }
      catch (ClassCastException cce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2121", " retrieveMessage() : Unable to type cast the data in the database to type {0} : {1}"), type, cce.toString());
        System.out.println(messagetext);
      }
      catch (java.io.IOException ioe) {
         String messagetext = MessageFormat.format(MsgHandler.getString("2122", " retrieveMessage() : Unable to convert the byte[] to Object : {0}"), ioe.getMessage());
         System.out.println(messagetext);
      }
   }

   /**
    * Looks up records by identifier text with no numeric parsing, so any string is accepted; error
    * handling matches the other retrieve methods.
    */
   private static void retrieveByIdentifier(WFManager wfm, String identifier, String type) {
      try {
         DatabaseMessagesDescriptor[] dmd = null;
         if (type.equals("")) {
            dmd = wfm.getDBMsgByIdentifier(identifier, null);
         }
         else {
            dmd = wfm.getDBMsgByIdentifier(identifier, type);
         }
         if (dmd!=null) {
         	print(dmd, type);
         }
      }
      catch (WFDBException wdbe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wdbe.getMessage());
        System.out.println(messagetext);
      }
      catch (WFConnectivityException wce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wce.getMessage());
        System.out.println(messagetext);
      }
      catch (java.rmi.RemoteException re) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), re.getMessage());
        System.out.println(messagetext);
      }
      catch (ClassNotFoundException cnfe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2120", " retrieveMessage() : Unable to find the type {0}  : {1}"), type, cnfe.toString());
        System.out.println(messagetext);
      }
      catch (ClassCastException cce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2121", " retrieveMessage() : Unable to type cast the data in the database to type {0} : {1}"), type, cce.toString());
        System.out.println(messagetext);
      }
      catch (java.io.IOException ioe) {
         String messagetext = MessageFormat.format(MsgHandler.getString("2122", " retrieveMessage() : Unable to convert the byte[] to Object : {0}"), ioe.getMessage());
         System.out.println(messagetext);
      }
   }

   /**
    * Queries by identifier and module name together; cmd's dispatch guarantees that both are
    * non-empty before this is called.
    */
   private static void retrieveByIdentifierAndModName(WFManager wfm, String identifier, String modulename, String type) {
      try {
         DatabaseMessagesDescriptor[] dmd = null;
         if (type.equals("")) {
            dmd = wfm.getDBMsgByIdentifierAndModName(identifier, modulename, null);
         }
         else {
            dmd = wfm.getDBMsgByIdentifierAndModName(identifier, modulename, type);
         }

         if (dmd!=null) {
         	print(dmd, type);
         }
      }
      catch (WFDBException wdbe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wdbe.getMessage());
        System.out.println(messagetext);
      }
      catch (WFConnectivityException wce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wce.getMessage());
        System.out.println(messagetext);
      }
      catch (java.rmi.RemoteException re) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), re.getMessage());
        System.out.println(messagetext);
      }
      catch (ClassNotFoundException cnfe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2120", " retrieveMessage() : Unable to find the type {0}  : {1}"), type, cnfe.toString());
        System.out.println(messagetext);
      }
      catch (ClassCastException cce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2121", " retrieveMessage() : Unable to type cast the data in the database to type {0} : {1}"), type, cce.toString());
        System.out.println(messagetext);
      }
      catch (java.io.IOException ioe) {
         String messagetext = MessageFormat.format(MsgHandler.getString("2122", " retrieveMessage() : Unable to convert the byte[] to Object : {0}"), ioe.getMessage());
         System.out.println(messagetext);
      }
   }

   private static void retrieveByModuleNameAndHostName(WFManager wfm, String modulename, String hostname, String type) {
      try {
         DatabaseMessagesDescriptor[] dmd = null;
         if (type.equals("")) {
           // The manager method takes host name first and module name second, the reverse of this
           // method's parameter order; keep the order consistent if either signature changes.
           dmd = wfm.getDBMsgByHostNameAndModName(hostname,modulename, null);
         }
         else {
          dmd = wfm.getDBMsgByHostNameAndModName(hostname,modulename, type);
         }
         if (dmd!=null) {
         	print(dmd, type);
         }
      }
      catch (WFDBException wdbe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wdbe.getMessage());
        System.out.println(messagetext);
      }
      catch (WFConnectivityException wce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wce.getMessage());
        System.out.println(messagetext);
      }
      catch (java.rmi.RemoteException re) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), re.getMessage());
        System.out.println(messagetext);
      }
      catch (ClassNotFoundException cnfe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2120", " retrieveMessage() : Unable to find the type {0}  : {1}"), type, cnfe.toString());
        System.out.println(messagetext);
      }
      catch (ClassCastException cce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2121", " retrieveMessage() : Unable to type cast the data in the database to type {0} : {1}"), type, cce.toString());
        System.out.println(messagetext);
      }
      catch (java.io.IOException ioe) {
         String messagetext = MessageFormat.format(MsgHandler.getString("2122", " retrieveMessage() : Unable to convert the byte[] to Object : {0}"), ioe.getMessage());
         System.out.println(messagetext);
      }
   }

   /**
    * Queries by module name alone; reached only when message id, job id and identifier are absent
    * and host name is empty.
    */
   private static void retrieveByModuleName(WFManager wfm, String modulename, String type) {
      try {
         DatabaseMessagesDescriptor[] dmd = null;
         if (type.equals("")) {
            dmd = wfm.getDBMsgByModuleName(modulename, null);
         }
         else {
            dmd = wfm.getDBMsgByModuleName(modulename, type);
         }

         if (dmd!=null) {
         	print(dmd, type);
         }
      }
      catch (WFDBException wdbe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wdbe.getMessage());
        System.out.println(messagetext);
      }
      catch (WFConnectivityException wce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wce.getMessage());
        System.out.println(messagetext);
      }
      catch (java.rmi.RemoteException re) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), re.getMessage());
        System.out.println(messagetext);
      }
      catch (ClassNotFoundException cnfe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2120", " retrieveMessage() : Unable to find the type {0}  : {1}"), type, cnfe.toString());
        System.out.println(messagetext);
      }
      catch (ClassCastException cce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2121", " retrieveMessage() : Unable to type cast the data in the database to type {0} : {1}"), type, cce.toString());
        System.out.println(messagetext);
      }
      catch (java.io.IOException ioe) {
         String messagetext = MessageFormat.format(MsgHandler.getString("2122", " retrieveMessage() : Unable to convert the byte[] to Object : {0}"), ioe.getMessage());
         System.out.println(messagetext);
      }
   }

   /**
    * Queries by host name alone, the lowest-precedence filter in cmd's dispatch.
    */
   private static void retrieveByHostName(WFManager wfm, String hostname, String type) {
      try {
         DatabaseMessagesDescriptor[] dmd = null;

         if (type.equals("")) {
            dmd = wfm.getDBMsgByHostName(hostname, null);
         }
         else {
            dmd = wfm.getDBMsgByHostName(hostname, type);
         }
         if (dmd!=null) {
         	print(dmd, type);
         }
      }
      catch (WFDBException wdbe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wdbe.getMessage());
        System.out.println(messagetext);
      }
      catch (WFConnectivityException wce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), wce.getMessage());
        System.out.println(messagetext);
      }
      catch (java.rmi.RemoteException re) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2119", " retrieveMessage() : unable to retrieve data from DATABASE_MESSAGE table : {0}"), re.getMessage());
        System.out.println(messagetext);
      }
      catch (ClassNotFoundException cnfe) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2120", " retrieveMessage() : Unable to find the type {0}  : {1}"), type, cnfe.toString());
        System.out.println(messagetext);
      }
      catch (ClassCastException cce) {
        String messagetext = MessageFormat.format(MsgHandler.getString("2121", " retrieveMessage() : Unable to type cast the data in the database to type {0} : {1}"), type, cce.toString());
        System.out.println(messagetext);
      }
      catch (java.io.IOException ioe) {
         String messagetext = MessageFormat.format(MsgHandler.getString("2122", " retrieveMessage() : Unable to convert the byte[] to Object : {0}"), ioe.getMessage());
         System.out.println(messagetext);
      }
   }

    /**
     * print the usage
     */
    static private void usage() {
    	// The standard-argument usage from mwfmtool fills placeholder {0}. Each line is looked up
    	// in MsgHandler by its numeric key, with the English text passed alongside.
    	System.out.println(MessageFormat.format(MsgHandler.getString("2123", "usage: ShowDatabaseMessages {0} [-messageId <messageId>] [-identifier <identifier>] [-jobId <jobId>] [-hostName <hostName>] [-moduleName <moduleName>] "), mwfmtool.getStdArgUsage()));
   	System.out.println(MsgHandler.getString("2110", "Valid query options :"));

      System.out.println(MsgHandler.getString("2111", "-messageId <messageId>"));
      System.out.println(MsgHandler.getString("2112", "-identifier <identifier>"));
      System.out.println(MsgHandler.getString("2113", "-jobId <jobId>"));
      System.out.println(MsgHandler.getString("2114", "-hostName <hostName>"));
      System.out.println(MsgHandler.getString("2115", "-moduleName <moduleName>"));

      // These two lines list the only accepted two-filter combinations, which match the branches
      // in cmd that allow module name with identifier or with host name.
      System.out.println(MsgHandler.getString("2124", "-hostName <hostName> -moduleName <moduleName>"));
      System.out.println(MsgHandler.getString("2125", "-identifier <identifier> -moduleName <moduleName>"));

    }

    /**
     * Prints one record as labelled lines. Ids go through String.valueOf so that MessageFormat
     * treats them as text; passed as numbers they would be locale-formatted, e.g. 12345 as
     * '12,345'.
     */
    private static void print(DatabaseMessagesDescriptor dmd, String type) {
        // Print out the database message
    	System.out.println(MessageFormat.format(MsgHandler.getString("2126", "Message ID    : {0}"), String.valueOf(dmd.getMessageId())));
    	System.out.println(MessageFormat.format(MsgHandler.getString("2127", "Job ID        : {0}"), String.valueOf(dmd.getJobId())));
    	System.out.println(MessageFormat.format(MsgHandler.getString("2128", "Identifier    : {0}"), dmd.getIdentifier()));
    	System.out.println(MessageFormat.format(MsgHandler.getString("2129", "Module Name   : {0}"), dmd.getModuleName()));
    	System.out.println(MessageFormat.format(MsgHandler.getString("2130", "Host Name     : {0}"), dmd.getHostName()));
    	System.out.println(MessageFormat.format(MsgHandler.getString("2131", "Description   : {0}"), dmd.getDescription()));
    	// For object payloads only the user-supplied type is echoed, which is the empty string
    	// when -type was omitted; the blob content itself is never shown.
    	if (dmd.getMessageIsObject()) {
        	System.out.println(MessageFormat.format(MsgHandler.getString("2132", "Data in the blob is of type {0}"), type));
    	}
    	else {
        	// Raw payloads report only their length in bytes. The Integer is formatted by
        	// MessageFormat, so 1500 prints as '1,500' in an English locale.
        	System.out.println(MessageFormat.format(MsgHandler.getString("2133", "Data stored in the blob is byte[] and the size of the data is {0}"), Integer.valueOf(dmd.getDatabaseMessage().length)));

   	}
    }


    /**
     * Prints the count once, then one separator line, then each record through the single-record
     * overload; an empty array prints a count of 0 and the separator only.
     */
    private static void print(DatabaseMessagesDescriptor[] dmd, String type) {
    	  // Print out all the Database message
    	  System.out.println("Total Records read : "+dmd.length);
    	  System.out.println("*********************************************");
    		// Records are printed in array order with no separator between them, so consecutive
    		// records follow each other directly.
    		for (int i=0; i< dmd.length; i++) {
     			print(dmd[i], type);
   		}
    }

}
