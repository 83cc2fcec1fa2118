/*
 * Fetches a full thread dump through the manager for the host named in the standard options and
 * prints it. Any positional argument gives the usage text and exit code 1; otherwise the result is
 * 0.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class getfullthreadsdump implements MwfmToolCmd
{

  public int cmd(WFManager mgr, StdArgInfo stdInfo) throws RemoteException, WFException
  {
    String[] allArgs = stdInfo.getArgs();

    if(allArgs.length != 0)
    {
      System.out.println(MsgHandler.getString("200", "error: unexpected parameter"));
      usage();
      return 1;

    }
    // The host comes from the standard options rather than the positional arguments; a null result
    // prints as "null".
    System.out.println( mgr.getFullThreadDump(stdInfo.getHost()));
    return 0;
  }

  private static void usage()
  {
    System.out.println(MessageFormat.format(MsgHandler.getString("4068", "usage: GetFullThreadsDump {0}"), mwfmtool.getStdArgUsage()));
  }

}
