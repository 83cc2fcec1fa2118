package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.log.Logger;

/**
 * Implemented by modules that can hand out their Logger.
 */
public interface LogModule {

  // return the Logger if needed
  public Logger getLogger();

}
