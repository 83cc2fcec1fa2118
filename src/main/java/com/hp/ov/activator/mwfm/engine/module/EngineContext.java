package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFException;

/**
 * This interface is passed to all modules.  It can be queried for access to
 * engine-wide services.
 */
public interface EngineContext {
    /**
     * Returns the specified module, if it exists.
     *
     * @param name  the name of the module
     * @return      the specified module
     */
    public WorkflowManagerModule getModule(String name);

    /**
     * Logs a message at the INFO level.
     *
     * @param message  the message to be logged
     */
    public void logInfo(String message);

    /**
     * Logs a message at the WARN level.
     *
     * @param message  the message to be logged
     */
    public void logWarning(String message);

    /**
     * Logs a message at the DEBUG level.
     *
     * @param message  the message to be logged
     */
    public void logDebug(String message);
    
    /**
     * Logs a message at the DEBUG2 level.
     *
     * @param message  the message to be logged
     */
    public void logDebug2(String message);
    
    /**
     * Logs a message at the ERROR level.
     *
     * @param message  the message to be logged
     */
    public void logError(String message);

    /**
     * Returns an interface that allows the module to communicate with
     * its "mirror" modules on other cluster nodes.
     *
     * @return  the internal WorkflowManager interface
     */
    public InternalWFManager getRemoteInterface() throws WFException;
}
