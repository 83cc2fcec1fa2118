/*
 * Lists the messages held by the workflow manager, filtered by service id, order id, workflow type
 * and workflow state. Options are read in a fixed order into strings, and each non-empty one
 * becomes an entry in a filter map keyed by column-style names. The map and a record limit go to
 * getMessages. Each returned descriptor is printed either as a multi-line block or as two compact
 * lines, depending on the standard -verbose option.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;

public class querymessages
	implements MwfmToolCmd
{
    /**
     * Record limit used when -maxRecords is not given.
     */
    private static final int DEFAULT_MAX_RECORDS = 100;

	public int cmd(WFManager wfm,
				   StdArgInfo stdArgs)
			throws RemoteException, WFException
	{
		String[] args = stdArgs.getArgs();
		int curix = 0;
        String serviceId = "";
        String orderId = "";
        String type = "";
        String state = "";
        String maxRecords = "";
        int maxRecs = 0;
        MessageDescriptor[] messages = null;

        HashMap parameters = new HashMap();
        
		if (args.length == 0) {
			usage();
			return 1;
		}

        // Each option is recognised at most once and only in this order: serviceId, orderId, type,
        // state, maxRecords. Anything left over is rejected as unexpected. For example, "-type T
        // -serviceId S" reads the type, leaves "-serviceId S" and fails.
        if ((args.length > curix+1) && (args[curix].equals("-serviceId"))) {
            serviceId = args[curix+1];
            curix += 2;
        }

        if ((args.length > curix+1) && (args[curix].equals("-orderId"))) {
            orderId = args[curix+1];
            curix += 2;
        }
        
        if ((args.length > curix+1) && (args[curix].equals("-type"))) {
            type = args[curix+1];
            curix += 2;
        }

        if ((args.length > curix+1) && (args[curix].equals("-state"))) {
            state = args[curix+1];
            curix += 2;
        }

        if ((args.length > curix+1) && (args[curix].equals("-maxRecords"))) {
            maxRecords = args[curix+1];
            curix += 2;
        }
        
		if (args.length > curix) {
			System.out.println(MsgHandler.getString("220",
							"unexpected parameters"));
			usage();
			return 1;
		}
        
        // An empty value counts as absent, so an option given as an empty string adds no filter.
        if (!serviceId.equals("")) {
            parameters.put("SERVICE_ID", serviceId);
        }
        if (!orderId.equals("")) {
            parameters.put("WORKFLOW_ORDER_ID", orderId);
        }
        if (!type.equals("")) {
            parameters.put("WORKFLOW_TYPE", type);
        }
        if (!state.equals("")) {
            parameters.put("WORKFLOW_STATE", state);
        }
        
        // At least one filter is required; -maxRecords alone prints usage and returns 1.
        if (parameters.size() == 0) {
        	usage();
        	return 1;
        }

        try {
        	if (maxRecords.equals("")) {
                maxRecs = DEFAULT_MAX_RECORDS;
        	} else {
        		// A non-numeric limit throws NumberFormatException, which the catch below reports
        		// as an error with return code 1.
        		maxRecs = Integer.parseInt(maxRecords);
        	}
            messages = wfm.getMessages(parameters, maxRecs);
            // A null result and an empty array are treated the same way, and the filter map is
            // shown through its toString.
            if (messages == null || messages.length == 0) {
                System.out.println(MessageFormat.format(
                        MsgHandler.getString("2274", "No messages found for query parameters {0}"),
                    new Object[] {parameters}));
            } else {
                for (int i = 0; messages != null && i < messages.length; i++) {
                    printMessageDetails(messages[i], stdArgs);
                }
            }
        }
        catch (Exception e) {
            System.err.println(MessageFormat.format(
					MsgHandler.getString("412", "error: {0}"), e.getMessage()));
			return 1;
        }
        
        return 0;
	}

    /**
     * The verbose form prints message 369 and then message 2275; the second ends in "\n\t" and is
     * written with print followed by println. The compact form prints one line with queue, ids,
     * workflow, step, date and text, then a second line with service, order, type and state.
     */
    private void printMessageDetails(MessageDescriptor messageDesc, StdArgInfo stdArgs)
    {
    	if (stdArgs.getVerbose()) {
	        // The # patterns print the ids without grouping separators.
	        System.out.println(MessageFormat.format(MsgHandler.getString("369",
	                        "Message ID: {0,number,############}" +
	                        "\n\tJob ID: {1,number,############}" +
	                        "\n\tWorkflow: {2}" +
	                        "\n\tStep name: {3}" +
	                        "\n\tRole: {4}" +
	                        "\n\tPosted: {5}" +
	                        "\n\tMessage: {6}"),
	                        new Object[] {
	                        		new Long(messageDesc.messageId), 
							                new Long(messageDesc.jobId),
							                messageDesc.workflowName,
							                messageDesc.stepName,
							                messageDesc.role,
							                messageDesc.postDate,
							                messageDesc.message}));
	        
	        System.out.print(MessageFormat.format(
	        		MsgHandler.getString("2275", "\tService ID: {0}" +
	                        "\n\tOrder ID: {1}" +
	                        "\n\tWorkflow Type: {2}" +
	                        "\n\tWorkflow State: {3}" +
	                        "\n\tQueue Name: {4}" +
	                        "\n\t"),
		                        new Object[] {messageDesc.serviceId,
		                                      messageDesc.workflowOrderId,
		                                      messageDesc.workflowType,
		                                      messageDesc.workflowState,
		                                      messageDesc.queue}));
	        System.out.println();
	    } else {
	    	System.out.println(MessageFormat.format(MsgHandler.getString("244",
	                        "{0} {1,number,############} {2,number,############} " +
                            "{3} {4} ''{5}'' ''{6}''"),
		                            new Object[] {messageDesc.queue, 
					                              new Long(messageDesc.messageId), 
					                              new Long(messageDesc.jobId),
					                              messageDesc.workflowName,
					                              messageDesc.stepName,
					                              messageDesc.postDate,
					                              messageDesc.message}));
        
		    System.out.println(MessageFormat.format(MsgHandler.getString("2276",
		                                "{0} {1} {2} {3}"),
		                            new Object[] {messageDesc.serviceId,
		                                          messageDesc.workflowOrderId,
		                                          messageDesc.workflowType,
		                                          messageDesc.workflowState}));
	    }
    }

	/**
	 * Prints the command syntax, with the shared standard-option text from mwfmtool inserted into
	 * message 2277.
	 */
	private static void usage()
	{
		System.out.println(MessageFormat.format(MsgHandler.getString("2277",
	            "usage: QueryMessages {0} [-serviceId <serviceId>] " +
	            "[-orderId <orderId>] [-type <type>] " +
	            "[-state <state>] " +
	            "[-maxRecords <max records>]"),
										   new Object[] {mwfmtool.getStdArgUsage()}));
	}
}
