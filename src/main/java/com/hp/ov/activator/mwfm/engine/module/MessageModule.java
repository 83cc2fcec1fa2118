package com.hp.ov.activator.mwfm.engine.module;

import java.util.HashMap;

/**
 * MessageModule
 * This is the interface to access messaging modules.
 */

public interface MessageModule {

    // this method is used to trigger messaging modules actions
    public int sendMessage (String message, HashMap params);

}
