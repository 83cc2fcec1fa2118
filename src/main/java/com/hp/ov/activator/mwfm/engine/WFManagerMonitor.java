/*
 * Watches for a stop-request file and shuts the engine down when it appears. The constructor
 * starts a thread named WFManagerMonitor that runs run(). run() first removes any stale stop file,
 * then polls every two seconds. When the file exists, it stops the WFManager, shuts down the
 * getHpiaRM resource and exits the JVM. main is the requesting side: run as its own process, it
 * creates that same file.
 */
package com.hp.ov.activator.mwfm.engine;

import java.io.File;

public class WFManagerMonitor implements Runnable
{

  private Thread monitorThread = null;

  private Object waitObject = new Object ();

  private WFManager wfm = null;


  public WFManagerMonitor (WFManager wfm)
  {
    this.wfm = wfm;
    monitorThread = new Thread (this, "WFManagerMonitor");
    monitorThread.start ();
  }


  public void run ()
  {
    String fileToMonitor = System.getProperty (WFManagerConstants.MWFM_VAR) + File.separator + "run" + File.separator + "HPSAStop.txt";
    File stopFile = new File (fileToMonitor);
    // Without this delete, a stop file left over from an earlier run would shut the engine down at
    // the first poll.
    stopFile.delete ();
    
    System.out.println ("Stop thread started: " + fileToMonitor);

    while (true)
    {
      try
      {
        synchronized (waitObject)
        {
          // The timed wait serves as a two-second sleep between checks.
          waitObject.wait (2000);
        }
      }
      // Do nothing if InterruptedException happens.
      catch (InterruptedException e)
      {
      }

      if (stopFile.exists ())
      {
        // Exceptions and Errors from shutdown are swallowed so that System.exit(0) is always
        // reached.
        try
        {
          wfm.stopNow ();
          WFManager.getHpiaRM ().shutdown ();
        }
        catch (Exception e)
        {
        }
        catch (Error e)
        {
        }
        
        System.out.println ("Perform exit now");
        System.exit(0);
      }
    }
  }


  public static void main(String[] args)
  {
    String fileToMonitor = System.getProperty (WFManagerConstants.MWFM_VAR) + File.separator + "run" + File.separator + "HPSAStop.txt";
    File stopFile = new File (fileToMonitor);
    
    try
    {
      // Returns false when the file already exists, for example if a stop is already pending.
      boolean created = stopFile.createNewFile ();
      if (!created)
        System.out.println ("Cannot create the stop file");
    }
    catch (Exception e)
    {
      System.out.println ("Cannot create the stop file. Exception e: " + e.getMessage ());
    }
  }

}
