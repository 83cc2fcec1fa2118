package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.engine.module.AuthException;

import java.rmi.Remote;
import java.rmi.RemoteException;

//Checkstyle: resolve Interface modifier redundancy
public interface WFAuthenticator extends Remote {
    /**
     * Log on to workflow server
     * 
     * @param user   name of user
     * @param pass   password
     * @return       a WFManager interface
     * @exception RemoteException if a network problem occurs
     * @exception AuthException when authentication fails
     */
    public WFManager login(String user, String pass) throws RemoteException, AuthException;

    /**
     * Log on to workflow server
     * 
     * @param user   name of user
     * @param pass   password
     * @return       a WFManager interface
     * @exception RemoteException if a network problem occurs
     * @exception AuthException when authentication fails
     */
    public WFManager loginLocal(String user, String pass) throws RemoteException, AuthException;

    /**
     * Log on to workflow server
     * 
     * @param user   name of user
     * @param pass   password
     * @param domain domain of user
     * @return       a WFManager interface
     * @exception RemoteException if a network problem occurs
     * @exception AuthException when authentication fails
     */
    public WFManager loginLocal(String user, String pass, String domain) throws RemoteException, AuthException;
    
    /**
     * Log on to workflow server
     * 
     * @param user   name of user
     * @param pass   password
     * @param domain domain of user
     * @return       a WFManager interface
     * @exception RemoteException if a network problem occurs
     * @exception AuthException when authentication fails
     */
    public WFManager login(String user, String pass, String domain) throws RemoteException, AuthException;
    
}
