/*
 * Implements a tool command that lists pending job requests, either across all request queues or
 * in one named queue. It can also show selected case packet variables. cmd parses a queue option,
 * then comparator arguments through TrySetComparator, then a trailing list of case packet
 * variables, and asks the WFManager for QueueResponseDescriptor results. printException reports
 * per-host failures carried in a response. The descriptors are printed through printQueueDetails,
 * printRequestDetails and printAttributeDetails, verbose or terse. Argument or comparator problems
 * return 1, a throwing fetch 2, otherwise 0, even after per-host errors are printed.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.AttributeDescriptor;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.QueueResponseDescriptor;
import com.hp.ov.activator.mwfm.ResponseDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class showrequests implements MwfmToolCmd {
   public int cmd(WFManager mgr, StdArgInfo stdargs) throws RemoteException {
      // parse command line and perform requested action
      String args[] = null;
      int arg = 0;
      String queueName = null;
      Vector casePacketVars = null;
      // No argument changes jobMax; it stays 10 and is passed only by the single-queue call with
      // case packet variables.
      int jobMax = 10;
      args = stdargs.getArgs();
      
      // Options are read in order: queue first, then comparator arguments, then case packet
      // variables, which must come last.
      if ((args.length > arg + 1) && (args[arg].equals("-queue") || args[arg].equals("-q"))) {
         queueName = args[arg + 1];
         arg += 2;
      }

      // A negative result from setComparator aborts with 1; otherwise res arguments are skipped.
      int res = TrySetComparator.setComparator(mgr, args, arg);


      if (res < 0) {
         System.out.println(MsgHandler.getString("519", "problem occurred during set comparator -- exiting"));
         return 1;
      } 
      arg += res;
      // At least one name must follow the flag. Every remaining argument is then taken as a
      // variable name, so nothing after the list is parsed as an option.
      if ((args.length > (arg + 1)) && (args[arg].equals("-casePacketVars") || args[arg].equals("-cpv"))) {
         casePacketVars = new Vector();
         arg++;
         for (int i = arg; i < args.length; i++) {
            casePacketVars.add(args[arg]);
            arg++;
         }
      }
      // Leftovers, such as a bare trailing -cpv or options out of order, print usage and return 1.
      if ((stdargs.getArgs().length > arg)) {
         System.out.println(MsgHandler.getString("220", "unexpected parameters"));
         showrequests.usage();
         return 1;
         
      } 
      QueueDescriptor reqs[] = null;

      if (queueName == null) {
         // This try catches Exception, not only WFException, so any exception while fetching or
         // reading the response is reported on stderr with exit 2.
         try {
            // return all requests in all queues
                  QueueResponseDescriptor qResponse = null;
            if (casePacketVars == null) {
                        qResponse = mgr.getQueues();
                        reqs = qResponse.getQueueDescriptorsAsArray();
         } else {
                        qResponse = mgr.getQueues((String[]) casePacketVars.toArray(new String[casePacketVars.size()]));
                        reqs = qResponse.getQueueDescriptorsAsArray();
         
         }
                  // Per-host errors are printed after the descriptors are taken out. The boolean
                  // result is ignored here, so the listing continues with whatever queues came
                  // back.
                  printException(qResponse);
            
         } catch (Exception ex) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 2;
         } 
         // The verbose summary already says "no request queues" for zero, so the plain "No request
         // queues found" line below prints only in terse mode.
         if (stdargs.getVerbose()) {
            printSummaryQueueInfo(stdargs, reqs);
            System.out.println("=======================================");
         
         }
         if ((reqs != null) && reqs.length > 0) {
            for (int i = 0; reqs != null && i < reqs.length; i++) {
               // The flag is true exactly when case packet variables were requested, so each
               // request then shows its selected variables.
               printQueueDetails(reqs[i], stdargs, (casePacketVars == null) ? false : true);
            }
            
         } else {
            if (!stdargs.getVerbose()) {
               System.out.println("No request queues found ...");
               
            }
            
         } 
      } else {
         // only return the specified queue
         boolean qrdEx = false;
         QueueDescriptor reqQueue = null;
         try {
                  QueueResponseDescriptor qResponse = null;

            if (casePacketVars == null) {
                        qResponse = mgr.getQueue(queueName);
                        QueueDescriptor[] requests = qResponse.getQueueDescriptorsAsArray();
                        // Only the first descriptor of the response is used; an empty array leaves
                        // reqQueue null.
                        if (requests.length != 0) {
                           reqQueue = requests[0];
                        }
                  } else {
                        // The case packet overload also takes jobMax, 10 here, and null as the
                        // last argument.
                        qResponse = mgr.getQueue(queueName, (String[]) casePacketVars.toArray(new String[casePacketVars.size()]), jobMax, null);
                        QueueDescriptor[] requests = qResponse.getQueueDescriptorsAsArray();
                        if (requests.length != 0) {
                           reqQueue = requests[0];
                        }
            }
                  qrdEx = printException(qResponse);

         } catch (WFException ex) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), ex.getMessage()));
            return 2;
         } 
         if (reqQueue != null) {
            printQueueDetails(reqQueue, stdargs, (casePacketVars == null) ? false : true);
         } else {
                  // Example: when no descriptor came back and every host entry was null or a
                  // WFNoSuchQueueException, printException returned false, so queue q1 gets " No
                  // such queue : q1 found."
                  if (qrdEx == false && reqQueue == null)
            System.out.println(MessageFormat.format(MsgHandler.getString("533", " No such queue : {0} found."), queueName));
         
         } 
      } 
      return 0;
      
   }
   
   /**
    * Only a response whose getStatus() is 1 is inspected; its exception map holds a String host
    * key and the exception from that host as value.
    */
   private boolean printException(ResponseDescriptor qResponse) {
      boolean retVal = false;
      if (qResponse != null && qResponse.getStatus() == 1) {
         HashMap map = qResponse.getExceptionMap();
         Iterator it = map.keySet().iterator();
         while (it.hasNext()) {
            String host = (String) it.next();
            Exception e = (Exception) map.get(host);
            // Null entries and WFNoSuchQueueException print nothing, so a queue missing on some
            // hosts stays silent. Any other exception goes to stdout and makes the result true;
            // with h1 mapped to a WFNoSuchQueueException and h2 to another WFException, only h2 is
            // printed and true is returned.
            if (e != null && !(e instanceof WFNoSuchQueueException)) {
               retVal = true;
               System.out.println("Host - " + host + " received Exception - " + e.getMessage());
            } 
         } 
      } 
      
      return retVal;
   }

   
   private void printSummaryQueueInfo(StdArgInfo stdargs, QueueDescriptor reqs[]) {
      MessageFormat mf;
      double limits[];
      String part[];
      ChoiceFormat cf;
      
      if (stdargs.getVerbose()) {
         mf = new MessageFormat(MsgHandler.getString("221", "Found {0}."));
         // Limits 0, 1, 2 map a count of 0, 1, or 2 and more to the three parts. The third part
         // re-formats {0,number}, so 4 queues print "Found 4 request queues."
         limits = new double[] {0, 1, 2};
         part = new String[] {MsgHandler.getString("248","no request queues"), MsgHandler.getString("249","one request queue"),
                              MsgHandler.getString("250","{0,number} request queues")};
         cf = new ChoiceFormat(limits, part);
         mf.setFormatByArgumentIndex(0, cf);
         System.out.println(mf.format(new Object[] {new Long(reqs == null ? 0 : reqs.length)}));
      }
   }
   
   /**
    * The header counts req.jobs as argument 1, treating a null jobs array as zero. The loop below
    * prints each request and prints nothing for a null array.
    */
   private void printQueueDetails(QueueDescriptor req, StdArgInfo stdargs, boolean withCasePacketVars) {
      MessageFormat mf;
      double limits[];
      String part[];
      ChoiceFormat cf;
      
      if (stdargs.getVerbose()) {
         mf = new MessageFormat(MsgHandler.getString("188", "Request queue {0} has {1}."));
         limits = new double[] {0, 1, 2};
         part = new String[] {MsgHandler.getString("251","no request"), MsgHandler.getString("234","one request"),
                              MsgHandler.getString("235","{1,number} requests")};
         cf = new ChoiceFormat(limits, part);
         mf.setFormatByArgumentIndex(1, cf);
         System.out.println(mf.format(new Object[] {req.name, new Long(req.jobs == null ? 0 : req.jobs.length)}));
         System.out.println("---------------------------------------");
      }
      for (int i=0; req.jobs != null && i<req.jobs.length; i++) {
         printRequestDetails(req.jobs[i], stdargs, withCasePacketVars);
      }
   }
   
   private void printRequestDetails(JobRequestDescriptor request, StdArgInfo stdargs, boolean withCasePacketVars) {
      if (stdargs.getVerbose()) {
         // A description prints with a leading colon when present and as an empty string when
         // null, so "reload" appears as ":reload"; the terse branch does the same.
         System.out.println(MessageFormat.format(MsgHandler.getString("370", "Job ID: {0,number,############}\n\tWorkflow: {1}\n\tPost time: {2}\n\tStep name: {3}\n\tRole: {4}\n\tDescription: {5}"),
                                                 new Object[] {new Long(request.jobId),
                                                               request.name,
                                                               request.postDate,
                                                               request.stepName,
                                                               request.role,
                                                               request.description == null ? "" : (":" + request.description)}));
         if (withCasePacketVars) {
            System.out.println(MsgHandler.getString("527", "\tSelected Case Packet Variables:"));
            System.out.println("\t\t" + request.getSelectedCasePacketVars());
         
         }
         // In verbose mode every attribute of the request follows the header, each as a five-line
         // block from printAttributeDetails.
         System.out.println(MsgHandler.getString("189", "\tAttributes:"));
         int i;
         for (i=0; i<request.attributes.length; i++) {
            printAttributeDetails(request.attributes[i]);
         }
      } else {
         String description = request.description == null ? "" : (":" + request.description);
         // The terse line starts with the request's own queue name and uses doubled quotes to put
         // single quotes around the post time and description. print leaves the line open for the
         // case packet variables or an empty println.
         System.out.print(MessageFormat.format(MsgHandler.getString("253", "{0} {1,number,############} {2} \'\'{3}\'\' {4} \'\'{5}\'\'"),
                                             new Object[] {request.queue,
                                                           new Long(request.jobId),
                                                           request.name,
                                                           request.postDate,
                                                           request.stepName,
                                                           description}));
         if (withCasePacketVars) {
            System.out.println("\t" + request.getSelectedCasePacketVars());
            
         } else {
            System.out.println();
         }
      }
   }
   
   private void printAttributeDetails(AttributeDescriptor attr) {
      // Null value and description print as empty strings; name, label and type go to
      // MessageFormat as they are.
      System.out.println(MessageFormat.format(MsgHandler.getString("534", "\t Name: {0}"), attr.name));
      System.out.println(MessageFormat.format(MsgHandler.getString("535", "\t\tLabel      : {0}"), attr.label));
      System.out.println(MessageFormat.format(MsgHandler.getString("536", "\t\tType       : {0}"), attr.type));
      System.out.println(MessageFormat.format(MsgHandler.getString("537", "\t\tValue      : {0}"), attr.value == null ? "" : attr.value));
      System.out.println(MessageFormat.format(MsgHandler.getString("538", "\t\tDescription: {0}"), attr.description == null ? "" : attr.description));
   }
   
   private static void usage() {
      // {0} takes the standard argument usage and {1} the comparator options text from
      // TrySetComparator.parameters().
      System.out.println(MessageFormat.format(MsgHandler.getString("539", "usage: ShowRequests {0} [-queue|-q <queue>] [{1}] [-casePacketVars|-cpv <var1> <var2> ... <varN>] [-jobMax <jobMax>]"),
                                          new Object[] {mwfmtool.getStdArgUsage(),
                                                        TrySetComparator.parameters()}));
   }
}
