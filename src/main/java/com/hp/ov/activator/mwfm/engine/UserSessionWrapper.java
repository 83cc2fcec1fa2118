/*
 * Runs a reflective method call against either the local workflow manager interface or a session
 * for a given cluster node, and packages the outcome in a DistributedResponseContainer.
 * invokeMethodOnHost picks the target session, stamps its start time, logs, then hands off to
 * invoke. invoke calls the method on the wrapped session and records either the return value or
 * the exception, plus the host name. Reflection failures are stored in the container rather than
 * thrown, so callers must check its exception field as well as its response.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.ClusterNodeBean;
import com.hp.ov.activator.mwfm.engine.module.DistributedResponseContainer;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Date;

public class UserSessionWrapper
{

  private InternalWFManager userSession = null;


  public UserSessionWrapper (InternalWFManager userSession)
  {
    this.userSession = userSession;
  }


  /**
   * When useLocalNode is true, node is ignored and a new wrapper is built around the local
   * interface with null user and password. RemoteException or WFException from getting the session
   * propagates, while failures of the invoked method itself come back inside the container.
   */
  public DistributedResponseContainer invokeMethodOnHost (Method met, Object[] params, ClusterNodeBean node, boolean useLocalNode) throws WFException, RemoteException
  {
    DistributedResponseContainer ret = null;
    WFManagerSessionWrapper sessionw = null;

    if (useLocalNode)
      sessionw = new WFManagerSessionWrapper (userSession.getLocalInterface (), userSession.getLocalInterface ().getHostName (), null, null);
    else
      sessionw = userSession.getSpecificSession (node);

    // For the local case this stamps the throwaway wrapper built above, not a stored session.
    sessionw.lastStartedJob = new Date ();

    WorkflowManagerUtils.logDebug (MessageFormat.format (MsgHandler.getString ("1381", "Starting next distributed job on host {0}"), sessionw.hostname), "UserSessionWrapper");

    ret = invoke (sessionw, met, params);

    return ret;
  }


  public String getSessionHost () throws RemoteException
  {
    return userSession.getLocalInterface ().getHostName ();
  }


  private DistributedResponseContainer invoke (WFManagerSessionWrapper ses, Method met, Object[] param)
  {
    DistributedResponseContainer ret = new DistributedResponseContainer ();

    try
    {
      // The method runs on the wrapped session object, and param is passed as the whole argument
      // array.
      ret.response = met.invoke (ses.session, param);
    }
    catch (IllegalArgumentException e)
    {
      WorkflowManagerUtils.logError (MessageFormat.format (MsgHandler.getString ("1198", "IllegalArgumentException during remote call to method {0} on host {1} : {2}"), met
          .getName (), ses.hostname, e.getMessage ()), "UserSessionWrapper");
      ret.exception = e;
    }
    catch (IllegalAccessException e)
    {
      WorkflowManagerUtils.logError (MessageFormat.format (MsgHandler.getString ("1199", "IllegalAccessException during remote call to method {0} on host {1} : {2}"), met
          .getName (), ses.hostname, e.getMessage ()), "UserSessionWrapper");
      ret.exception = e;
    }
    catch (InvocationTargetException e)
    {
      // This is the invoked method's own failure. It is logged at debug level and, when it is an
      // Exception, unwrapped so callers see the original exception rather than the reflection wrapper.
      WorkflowManagerUtils.logDebug (MessageFormat.format (MsgHandler.getString ("1200", "InvocationTargetException during remote call to method {0} on host {1} : {2}"), met
          .getName (), ses.hostname, e.getCause ().getMessage ()), "UserSessionWrapper");
      ret.exception = e.getCause () instanceof Exception ? (Exception) e.getCause () : e;
    }

    // This runs after the try/catch in every case, including when an exception was caught above.
    WorkflowManagerUtils.logDebug2 (MessageFormat.format (MsgHandler.getString ("1201", "Method {0} correctly invoked on host {1} from host {2}"), met.getName (), ses.hostname,
        WorkflowManagerUtils.getHostName ()), "UserSessionWrapper");

    // Set on success and on failure, so a caller combining several responses can tell which node
    // produced each one.
    ret.hostName = ses.hostname;

    return ret;
  }

}
