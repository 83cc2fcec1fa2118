package com.hp.ov.activator.mwfm.engine.module;

/**
 * Common place to get module names.
 */
public interface CommonModules
{
  /** Transaction manager module name. */
   String TRANSACTION_MANAGER = "transaction_manager";
  
  /** Logging manager module name. */
   String LOG_MANAGER = "log_manager";
      
  /** Log searcher module name. */
   String LOG_SEARCHER = "log_search_module";
  
  /** Authenticator module name. */
   String AUTHENTICATOR = "authenticator";
  
  /** Work manager module name. */
   String WORK_MANAGER = "work_manager";
  
  /** Distribution module name. */
   String DISTRIBUTION_MODULE = "distribution_module";
  
  /** Keep alive module name. */
   String KEEPALIVE_MODULE = "keep_alive";
  
  /** Synch module name. */
   String SYNC_MODULE = "sync_module";
  
  /** Conflict module name. */
   String CONFLICT_MODULE = "conflict_module";
  
  /** Activation module name. */
   String ACTIVATION_MODULE = "activator";
  
  /** Scheduler module name. */
   String SCHEDULER_MODULE = "scheduler_module";
  
  /** Atomic Activation module name. */
   String ATOMIC_ACTIVATION_MODULE = "atomic_activator";

  /** Self monitoring module name. */
   String SELF_MONITORING_MODULE = "self_monitoring";
  
  /** Product usage monitoring module name. */
   String USAGE_MONITORING_MODULE = "usage_monitoring_module";

}
