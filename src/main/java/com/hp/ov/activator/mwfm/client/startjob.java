/*
 * Implements the command that starts a workflow job through the given WFManager. cmd parses
 * leading dash options and takes the argument after them as the workflow name. It builds the case
 * packet either from stdin lines via gatherVariables or from a message file URL. It then starts
 * the job once or repeat times, either blocking on each job (-wait) or returning at once,
 * optionally through a solution queue. It returns 0 on success, 1 after printing usage for bad
 * arguments, and 2 when the engine throws WFException or WFConfigException.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.HashMap;

public class startjob
	implements com.hp.ov.activator.mwfm.client.MwfmToolCmd
{
	public int cmd(com.hp.ov.activator.mwfm.WFManager wfm, StdArgInfo stdargs)
		throws RemoteException
	{
		String[] args = stdargs.getArgs();

		if (args.length < 1)
		{
         System.out.println(MsgHandler.getString("199",
      		 "error: missing expected parameter"));
         usage();
         return 1;
		}
		
      //process args
      boolean file = true, wait = false, queue = false;
      int i = 0, repeat = 0;
      String filename = null, queuename = null, solutionname = null;
      // An argument is examined only while at least one more follows it, so the final argument is
      // never parsed as an option and is left for the workflow name. Parsing also stops at the
      // first argument without a leading dash.
      for (; args.length > (i + 1) && args[i].startsWith("-"); i++)
      {
         if (args[i].equals("-wait"))
            wait = true;
         else if (args[i].equals("-noinput"))
            file = false;
         else if (args[i].equals("-message"))
         {
            // The loop condition guarantees a next argument exists, but it may be the one meant as
            // the workflow name; the check after the loop catches that case.
            file = false;
            filename = args[++i];
         }
         else if(args[i].equals("-queue"))
         {
         	// After the increment i points at the solution name, and three arguments must remain:
         	// solution, queue and workflow. Example: [-queue, s, q, wf] has length 4, i becomes 1,
         	// 4 <= 3 is false, so s and q are taken and wf stays at index 3.
         	if(args.length <= ++i + 2)
         	{
         		System.out.println(MsgHandler.getString("4425",
                        "error: missing parameters"));
                 usage();
                 return 1;
         	}
         	queue = true;
         	solutionname = args[i];
         	queuename = args[++i];
         }
         else if (args[i].equals("-repeat"))
         {
            try
            {
               // On a parse failure i has already advanced, so the error names the bad count
               // rather than the flag. A count of zero or less takes the single-start path below.
               repeat = Integer.parseInt(args[++i]);
            }
            catch (NumberFormatException nfe)
            {
               System.out.println(MessageFormat.format(MsgHandler.getString("544",
                  "error: unexpected parameters: {0}"), new Object[]{args[i]}));
               usage();
               return 1;
            }
         }
         else
         {
            System.out.println(MessageFormat.format(MsgHandler.getString("544",
               "error: unexpected parameters: {0}"), new Object[]{args[i]}));
            usage();
            return 1;
         }
      }

      // now get the workflow
      if (args.length < i + 1)
      {
         // Reached when an option consumed the last argument. Example: [-message, f] makes
         // -message take f, i ends at 2 and no workflow name is left.
         System.out.println(MsgHandler.getString("199",
            "error: missing expected parameter"));
         usage();
         return 1;
      }
      String wfName = args[i];
      
      // Filled from stdin unless -noinput or -message was given; -message instead adds a single
      // message_url entry, and -noinput alone leaves the map empty.
      HashMap hmCP = new HashMap();
      if (file)
         gatherVariables(hmCP, stdargs.getQuiet());

      if (filename != null)
      {
         // Only existence is checked; the path goes on unchanged, prefixed with file:.
         if (!(new File(filename)).exists())
         {
            System.out.println(MessageFormat.format(MsgHandler.getString("206",
               "error: file {0} does not exist"), new Object[]{filename}));
            usage();
            return 1;
         }
         hmCP.put("message_url", "file:" + filename);
      }

      /*
       * Cannot have queue along with wait option
       */
      if(wait && queue)
      {
    	  // This check runs after stdin variables have been read, so the user may type values
    	  // before seeing this error.
    	  System.out.println(MsgHandler.getString("4435",
          "error: the wait and queue option cannot be combined"));
          usage();
          return 1;
      }
      
      if (wait)
      {
         if (!stdargs.getQuiet())
         {
            MessageFormat mf = new MessageFormat(MsgHandler.getString("207",
               "Starting workflow {0} with {1}..."));
            // Limits map the variable count: 0 selects the first text, 1 the second, and 2 or more
            // the third. The third is formatted again with the same arguments, so 3 variables
            // print 3 parameters.
            double[] choicelimits = {0, 1, 2};
            String[] choices = {
               MsgHandler.getString("208", "no parameters"),
               MsgHandler.getString("209", "one parameter"),
               MsgHandler.getString("210", "{1,number} parameters")
               };
            mf.setFormatByArgumentIndex(1, new ChoiceFormat(choicelimits, choices));
            // Printed without a newline, because the jobId text and the completed text are
            // appended to the same line later. The flush shows the line before the blocking call.
            System.out.print(mf.format(new Object[]{wfName, new Long(hmCP.size())}));
				System.out.flush();
         }
         try
         {
         	if (repeat > 0)
         	{
					System.out.println(MessageFormat.format(MsgHandler.getString("545",
					 		"Begins repeated start of workflow {0}, {1} jobs will be started!"),
							new Object[]{wfName, new Integer(repeat)}));
         		// Each call blocks until its job returns, so the jobs run one after another and
         		// their result maps are discarded.
         		for (int j = 0; j < repeat; j++)
         		{
         			wfm.startAndWaitForJob(wfName, hmCP);
         		}
         		System.out.println(MsgHandler.getString("546",
               		"All repeated jobs started!"));
         	}
         	else
         	{
         		HashMap txtargs = wfm.startAndWaitForJob(wfName, hmCP);
         		System.out.println(MessageFormat.format(MsgHandler.getString("547",
               	 " with jobId {0}"), new Object[]{txtargs.get("JOB_ID")}));
         	}
         }
         catch (WFException wfe)
         {
            System.err.println(MessageFormat.format(MsgHandler.getString("412",
               "error: {0}"), new Object[]{wfe.getMessage()}));
            return 2;
         }
         catch (WFConfigException wfcfe)
         {
            System.err.println(MessageFormat.format(MsgHandler.getString("412",
               "error: {0}"), new Object[]{wfcfe.getMessage()}));
            return 2;
         }
         if (!stdargs.getQuiet())
         {
            System.out.println(MsgHandler.getString("211", " completed."));
         }
      }
      else
      {
      	// Stays 0 in repeat mode, which is why the jobId message at the end is printed only when
      	// repeat is 0.
      	long jobId = 0L;
         try
         {
         	if (repeat > 0)
         	{
					System.out.println(MessageFormat.format(MsgHandler.getString("545",
					 	"Begins repeated start of workflow {0}, {1} jobs will be started!"),
						new Object[]{wfName, new Integer(repeat)}));
					System.out.println(MessageFormat.format("Start Time is {0}",
							new Object[]{new Double(System.nanoTime())}));
					long startTime = System.nanoTime();
         		for (int j = 0; j < repeat; j++)
         		{
         			if(!queue){
         				wfm.startJob(wfName, hmCP);
         			}else{
         				wfm.startQueueJob(solutionname, queuename, wfName, hmCP);
         			}
         		}
         		System.out.println(MessageFormat.format("End Time is {0}",
							new Object[]{new Double(System.nanoTime())}));
         		long feedTime = System.nanoTime() - startTime;
					System.out.println(MessageFormat.format("Feedtime is {0} nanoseconds",
					 		new Object[]{new Double(feedTime)}));
					// Feedrate equals number of jobs started per whole second
					long seconds = feedTime / 1000000000L;
					if (seconds != 0)
					{
						// Division happens on longs before the float conversion. Example: 10 jobs
						// in 3.5e9 ns gives seconds 3 and a rate of 3.0.
						float feedrate = repeat / seconds;
						System.out.println(MessageFormat.format(MsgHandler.getString("548",
					 		"All repeated jobs started : FeedRate = {0} jobs/second"),
							new Object[]{new Float(feedrate)}));
					}
					else
					{
						// Under one whole second the rate shown is the job count itself.
						System.out.println(MessageFormat.format(MsgHandler.getString("548",
					 		"All repeated jobs started : FeedRate = {0} jobs/second"),
							new Object[]{new Integer(repeat)}));
					}
         	}
         	else
				{
					if(!queue){
						jobId = wfm.startJob(wfName, hmCP);
					}else{
						jobId = wfm.startQueueJob(solutionname, queuename, wfName, hmCP);
					}
				}
         }
         catch (WFException wfe)
         {
            System.err.println(MessageFormat.format(MsgHandler.getString("412",
               "error: {0}"), new Object[]{wfe.getMessage()}));
            return 2;
         }
         catch (WFConfigException wfcfe)
         {
            System.err.println(MessageFormat.format(MsgHandler.getString("412",
               "error: {0}"), new Object[]{wfcfe.getMessage()}));
            return 2;
         }

         if (!stdargs.getQuiet() && (repeat == 0))
         {
            System.out.println(MessageFormat.format(MsgHandler.getString("212",
               "Started workflow with jobId {0,number,############}"), 
               new Object[]{new Long(jobId)}));
         }
      }
		return 0;
	}

    /**
     * Reads lines from System.in into hm until a blank line, end of input or an IOException. Each
     * line is split at its first '=' and both sides are trimmed, so a = b=c stores a -> b=c. A
     * repeated name overwrites the earlier value. Quiet mode hides the prompts but not the hint
     * for lines without '='.
     */
    void gatherVariables(HashMap hm, boolean bQuiet)
    {
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

        if (!bQuiet)
        {
        	System.out.println(MsgHandler.getString("213",
               "   Enter values for case packet variables to be initialized."));
        	System.out.println(MsgHandler.getString("214",
               "   Expected input is of the form <variable> = <value>."));
        	System.out.println(MsgHandler.getString("215",
               "\t  Use an empty line to finish input."));
        }

        while (true)
        {
            int equalsIndex;
            String l;

           	if (!bQuiet)
                System.out.print(MsgHandler.getString("216", "variable: "));

            try
            {
                l = br.readLine();
            }
            catch (IOException e)
            {
                break;
            }

            if (l == null || l.trim().equals(""))
                break;

            equalsIndex = l.indexOf('=');
            if (equalsIndex < 0)
            {
            	System.out.println(MsgHandler.getString("217",
               	"   expected input of form <variable> = <value>"));
            	System.out.println(MsgHandler.getString("218",
               	"   use an empty line to finish input"));
            	continue;
            }
           	hm.put(l.substring(0, equalsIndex).trim(),
           	 	l.substring(equalsIndex + 1).trim());
        }
        return;
    }

	/**
	 * Fills {0} with the standard option text from mwfmtool.
	 */
	private static void usage()
   {
   	System.out.println(MessageFormat.format(MsgHandler.getString("4436",
        "usage: StartJob {0} [-wait] [-queue <solutionName> <queueName>] [-noinput | -message < file>] [-repeat <nr of times>] <workflowName>"),
      	new Object[]{mwfmtool.getStdArgUsage()}));
	}

}
