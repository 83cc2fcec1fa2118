package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.JobDescriptor;
import com.hp.ov.activator.mwfm.MessageDescriptor;
import com.hp.ov.activator.mwfm.QueueDescriptor;
import com.hp.ov.activator.mwfm.comparator.Comparators;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Set;
import java.util.Vector;

/**
 * This class contains a common set of utilities
 *
 */
public class WorkflowManagerUtils
{

  /**
   * Every log helper does nothing until WFManager has a logger. The first enqueue argument is the
   * level: error 0, warning 1, info 2, debug 3, debug2 4. The forms without a code pass -1 and a
   * null locale.
   */
  public static void logError (String message, String methodName)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (0, 1, methodName, -1, null, message);
    }
  }


  public static void logError (String message, String methodName, int errorCode, String locale)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (0, 1, methodName, errorCode, locale, message);
    }
  }


  public static void logDebug (String message, String methodName)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (3, 1, methodName, -1, null, message);
    }
  }


  public static void logDebug (String message, String methodName, int errorCode, String locale)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (3, 1, methodName, errorCode, locale, message);
    }
  }


  public static void logDebug2 (String message, String methodName)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (4, 1, methodName, -1, null, message);
    }
  }


  public static void logDebug2 (String message, String methodName, int errorCode, String locale)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (4, 1, methodName, errorCode, locale, message);
    }
  }


  public static void logInfo (String message, String methodName)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (2, 1, methodName, -1, null, message);
    }
  }


  public static void logInfo (String message, String methodName, int errorCode, String locale)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (2, 1, methodName, errorCode, locale, message);
    }
  }


  public static void logWarning (String message, String methodName)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (1, 1, methodName, -1, null, message);
    }
  }


  public static void logWarning (String message, String methodName, int errorCode, String locale)
  {
    if (WFManager.getLogger () != null)
    {
      WFManager.getLogger ().enqueue (1, 1, methodName, errorCode, locale, message);
    }
  }


  /**
   * This method will sort the array <code>theList<code> using the QueueDescriptor comparator
   *
   * @param theList
   */
  public static void sortQueueDescriptors (QueueDescriptor[] theList, Comparators comparators)
  {
    // With sorting disabled, neither the queues nor their jobs are reordered. theList must not be
    // null.
    if (!comparators.getDisableSort ())
    {
      Arrays.sort (theList, comparators.getCompQueueDescriptor ());

      for (int i = 0; i < theList.length; i++)
      {
        // Queues without jobs are skipped. The jobs of each queue are sorted in place.
        if (theList[i].jobs != null)
          Arrays.sort (theList[i].jobs, comparators.getCompJobDescriptor ());
      }
    }
  }


  /**
   * This method will sort the jobs of <code>theList<code> using the JobDescriptor comparator
   *
   * @param theList
   */
  public static void sortQueueDescriptor (QueueDescriptor theList, Comparators comparators)
  {
    // theList must not be null. A null jobs array is left as is.
    if (theList.jobs != null && !comparators.getDisableSort ())
    {
      sortJobDescriptors (theList.jobs, comparators);
    }
  }


  /**
   * This method will sort the array <code>theList<code> using the JobDescriptor comparator
   *
   * @param theList
   */
  public static void sortJobDescriptors (JobDescriptor[] theList, Comparators comparators)
  {
    if (!comparators.getDisableSort ())
    {
      Arrays.sort (theList, comparators.getCompJobDescriptor ());
    }
  }


  /**
   * This method will sort the array <code>theList<code> using the messageDescriptor comparator
   *
   * @param theList
   */
  public static void sortMessageDescriptors (MessageDescriptor[] theList, Comparators comparators)
  {
    if (!comparators.getDisableSort ())
    {
      Arrays.sort (theList, comparators.getCompMessageDescriptor ());
    }
  }


  /**
   * This method will copy the elements from an array to a vector This method
   * assumes the vector <code>re<code> is already instantiated
   *
   * @param array -
   *          the array containing elements to copy
   * @param re -
   *          the vector to put the elements into
   */
  public static void copyFromArrayToVector (Object[] array, Vector re)
  {
    // A null or empty array adds nothing. re must already exist.
    if (array == null || array.length == 0)
      return;

    for (int i = 0; i < array.length; i++)
    {
      re.add (array[i]);
    }
  }


  /**
   * This method will copy the elements from an array to a set This method
   * assumes the set <code>re<code> is already instantiated
   *
   * @param array -
   *          the array containing elements to copy
   * @param re -
   *          the set to put the elements into
   */
  public static void copyFromArrayToSet (Object[] array, Set re)
  {
    // Elements the set considers equal are added only once.
    if (array == null || array.length == 0)
      return;

    for (int i = 0; i < array.length; i++)
    {
      re.add (array[i]);
    }
  }


  /**
   * Cached after the first successful lookup. A failed lookup leaves the value null, so the next
   * call tries again.
   */
  private static String hostName = null;

  private static String ipAddress = null;


  /**
   * This returns the host name the local machine.
   *
   * @return String
   */
  public static String getHostName ()
  {
    // Returns null when the local host cannot be resolved.
    if (hostName == null)
    {
      try
      {
        hostName = InetAddress.getLocalHost ().getHostName ();
      }
      catch (Exception e)
      {
        WorkflowManagerUtils.logError (MessageFormat.format (MsgHandler.getString ("1151", "Could not lookup the IP address/HostName of the node: {0}"), e), "WorkflowManagerUtils");
      }
    }
    return hostName;
  }


  public static String getHostAddress ()
  {
    if (ipAddress == null)
    {
      try
      {
        ipAddress = InetAddress.getLocalHost ().getHostAddress ();
      }
      catch (Exception e)
      {
        WorkflowManagerUtils.logError (MessageFormat.format (MsgHandler.getString ("1151", "Could not lookup the IP address/HostName of the node: {0}"), e), "WorkflowManagerUtils");
      }
    }
    return ipAddress;
  }


  /**
   * Codes outside 1 to 10 give an empty string, unlike the status methods below, which return
   * "UNKNOWN_STATE".
   */
  public static String getOperationTypeAsString (int operationType)
  {
    String re = "";
    switch (operationType)
    {
      case 1:
        re = "LOCK_FILTER";
        break;
      case 2:
        re = "UNLOCK_FILTER";
        break;
      case 3:
        re = "SUSPEND_FILTER";
        break;
      case 4:
        re = "RESUME_FILTER";
        break;
      case 5:
        re = "START_JOB_FILTER";
        break;
      case 6:
        re = "REFRESH_FILTER";
        break;
      case 7:
        re = "ONLINE_FILTER";
        break;
      case 8:
        re = "WF_LOAD_FILTER";
        break;
      case 9:
        re = "MODULE_INVOKE_FILTER";
        break;
      case 10:
        re = "LOG_FILTER";
        break;
    }
    return re;
  }


  /**
   * 0 and 1 are the only known values. Anything else maps to "UNKNOWN_STATE".
   */
  public static String getOnlineStatusAsString (int onlineStatus)
  {
    String re = "";
    switch (onlineStatus)
    {
      case 0:
        re = "OFFLINE_STATE";
        break;
      case 1:
        re = "ONLINE_STATE";
        break;
      default:
        re = "UNKNOWN_STATE";
        break;
    }
    return re;
  }


  public static String getSuspendStatusAsString (int suspendStatus)
  {
    String re = "";
    switch (suspendStatus)
    {
      case 0:
        re = "RESUMED_STATE";
        break;
      case 1:
        re = "SUSPEND_STATE";
        break;
      default:
        re = "UNKNOWN_STATE";
        break;
    }
    return re;
  }


  public static String getLockedStatusAsString (int lockedStatus)
  {
    String re = "";
    switch (lockedStatus)
    {
      case 0:
        re = "UNLOCKED_STATE";
        break;
      case 1:
        re = "LOCKED_STATE";
        break;
      default:
        re = "UNKNOWN_STATE";
        break;
    }
    return re;
  }

}
