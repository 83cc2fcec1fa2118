/*
 * Shared constants for the workflow manager engine: localized error messages, environment variable
 * names, relative paths for configuration, workflows and templates, product naming, and a shutdown
 * timeout. The message strings and MWFM_VERSION come from method calls. They are therefore
 * computed once, when the interface is first initialized, and not on each use.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.ActivatorVersion;

import java.io.File;

public interface WFManagerConstants
{

  /**
   * Each message is looked up by its key, with the English text given as the default.
   */
  public final static String ERR_ENVIRONMENT = MsgHandler.getString ("1144", "Error in environment");

  public final static String ERR_WFM_CONFIG = MsgHandler.getString ("1145", "Error in configuration file");

  public final static String ERR_WORKFLOWS = MsgHandler.getString ("1146", "Error in workflow definitions");

  public final static String ERR_ENGINE = MsgHandler.getString ("1147", "Error in starting the mwfm engine");

  public final static String ERR_KEEPALIVE = MsgHandler.getString ("1148", "No keep alive module configured in mwfm.xml - unable to start!");

  public final static String ERR_REGISTRY = MsgHandler.getString ("1149", "Error in starting registry");

  public final static String ERR_SYNC = MsgHandler.getString ("1150", "Sync module is not configured in mwfm.xml - unable to start!");

  // MWFM Environment
  public final static String MWFM_ETC = "MWFM_ETC";

  /**
   * WFManagerMonitor reads this as a system property key to locate the run/HPSAStop.txt stop file.
   */
  public final static String MWFM_VAR = "MWFM_VAR";

  public final static String MWFM_BIN = "MWFM_BIN";

  public final static String JAVA_HOME = "JAVA_HOME";

  public final static String JBOSS_DEPLOY = "JBOSS_DEPLOY";

  public final static String JAVAC_HOME = "JAVAC_HOME";

  public final static String SOLUTIONS_PATH = "solutions";

  // WFM config file
  public final static String WFM_CONFIG_FILE = "config" + File.separator + "mwfm.xml";
  
  /**
   * Built with File.separator, giving config/role_mappings.xml on Unix and
   * config\role_mappings.xml on Windows.
   */
  public final static String WFM_ROLE_MAPPINGS = "config" + File.separator + "role_mappings.xml";

  // Workflows directory
  public final static String WORKFLOWS_DIR = "workflows";

  public final static String WFM_TEMPLATES = "template_files";

  // MWFM Name, Version
  public final static String ACTIVATOR_NAME = "HP Service Activator";

  /**
   * Not a compile-time constant, so classes that use it read it at run time instead of copying the
   * value in.
   */
  public final static String MWFM_VERSION = ActivatorVersion.getVersion ();

  public final static String MWFM_NAME = "Workflow Manager";

  public final static String WFM_REMOTE_NAME = "wfm";

  // xml configuration attributes
  public final static String MODULE_NAME = "module_name";

  // License file
  public final static String LICENSE_FILE = "license.xml";

  public final static String HOOK = "hook";

  public final static int SHUTDOWN_TIMEOUT = 500;

}
