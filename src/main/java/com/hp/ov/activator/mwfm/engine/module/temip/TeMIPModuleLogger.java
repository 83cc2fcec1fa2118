/*
 * Adapts an EngineContext to SimpleLogger, so an instance can be given to AdapterUtils.setLogger;
 * each level method forwards the message to the matching context method.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

import com.hp.ov.activator.log.SimpleLogger;
import com.hp.ov.activator.mwfm.engine.module.EngineContext;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

public class TeMIPModuleLogger implements SimpleLogger
{
  
  private EngineContext context = null;

  public TeMIPModuleLogger(EngineContext context)
  {
    // Failing here at construction means the log methods never see a null context.
    if(null == context)
    {
      throw new IllegalArgumentException(MsgHandler.getString("1755","TeMIPModuleLogger constructor requires a EngineContext."));
    }
    
    this.context = context;
    
  }


  public void error( String msg )
  {
    context.logError(msg);   
  }

  public void warning( String msg )
  {
    context.logWarning(msg);   
  }

  public void info( String msg )
  {
    context.logInfo(msg);
  }

  public void debug( String msg )
  {
    context.logDebug(msg);
  }

  public void debug2( String msg )
  {
    context.logDebug2(msg);
  }

}
