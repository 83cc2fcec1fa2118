package com.hp.ov.activator.mwfm.engine;

/**
 * This interface lists the methods available in the WFManager jmx service
 */
public interface WFManagerMBean
{

  // MWFM environment-related parameters

  public void setPathETC (String ETCPath);

  public String getPathETC ();


  public void setPathVAR (String VARPath);

  public String getPathVAR ();


  public void setPathBIN (String BINPath);

  public String getPathBIN ();


  public void setJavaHome (String javaHomePath);

  public String getJavaHome ();

  /**
   * Paired setter and getter for the JBoss deploy directory, exposed through JMX like the paths
   * above.
   */
  public void setJbossDeployDirectory (String jbossDep);

  public String getJbossDeployDirectory ();


}
