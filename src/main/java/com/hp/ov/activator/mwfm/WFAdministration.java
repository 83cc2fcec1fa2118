/*
 * Remote administrative interface that adds server status checks, shutdown, and halting and
 * resuming of workflows to the login methods inherited from WFAuthenticator.
 */
package com.hp.ov.activator.mwfm;

import java.rmi.Remote;
import java.rmi.RemoteException;

//Checkstyle: resolve Interface modifier redundancy
public interface WFAdministration extends WFAuthenticator, Remote {

    public boolean isActive() throws RemoteException;
    
    public void shutdown() throws RemoteException;

    public void haltWorkflows() throws RemoteException;

    public void resumeWorkflows() throws RemoteException;
    
}
