/*
 * Authenticates callers and hands back RMI-exported WFManager sessions that share one engine,
 * queue manager and auth module. Username/password logins are verified by the AuthModule when one
 * is set. System-user logins compare the given system credentials with those read from the system
 * database, then require the SSO user to have at least one role when the engine has a UMM. Remote
 * logins return a DistributedWFManagerImp and local logins return a WFManagerImp marked as a local
 * session, each exported on the engine's configured port. Blank input or wrong system credentials
 * raise AuthException, while a rejected user or a database error yields null.
 */
package com.hp.ov.activator.mwfm.engine.rmi;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.WFAuthenticator;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.engine.QueueManager;
import com.hp.ov.activator.mwfm.engine.WFMEngine;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.SystemUserInfoBean;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;

public class WFAuthenticatorImp extends UnicastRemoteObject implements WFAuthenticator { 

	/**
	 * May be null; username/password logins then skip the password check entirely.
	 */
	private AuthModule authModule;
	private QueueManager queueManager;
	/**
	 * Provides the export port for sessions, login auditing and the UMM consulted for SSO role
	 * checks.
	 */
	private WFMEngine engine;
	
	/**
	 * Constructs a WFAuthenticatorImp.
	 * @param engine the engine where this implementation is a UI for the engine functionalities
	 * @param queueManager the queue manager to use
	 * @param authModule the authentication module to use
	 * @throws RemoteException
	 */
	public WFAuthenticatorImp(WFMEngine engine, QueueManager queueManager, AuthModule authModule) throws RemoteException {
		// The implicit no-argument super constructor exports this object on an anonymous port, so
		// unlike the session objects it is not bound to the configured port.
		this.engine = engine;
		this.queueManager = queueManager;
		this.authModule = authModule;
	}
	
	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.WFAuthenticator#login(java.lang.String, java.lang.String)
	 */
	public WFManager login(String username, String password) throws RemoteException, AuthException {
		WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("2054", "Attempting login to OVSA with username {0}"), new Object[]{username}),
				                       "WFAuthenticator");
		// A null, empty or whitespace-only username throws AuthException before any password
		// check.
		if (username == null || username.trim().equals("")) {
			throw new AuthException(MsgHandler.getString("130", "username cannot be empty"));
		}		
		// The pair is verified only when an auth module exists; a failure is logged, audited as
		// unsuccessful and answered with null.
		if (authModule != null)
			if (!authModule.isUserPasswordPairValid(username, password)) {
				WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("2736", "Login failed for the user {0}"), new Object[]{username}),
	                        "WFAuthenticator");
				if (authModule != null)
					engine.auditLogin(username, false);
				return null;
			}
		// The remote session keeps both username and password, unlike the local variant below.
		DistributedWFManagerImp wm = new DistributedWFManagerImp(engine, queueManager, authModule, username, password);
		// Exported on the configured port before being returned, so the client gets a remote
		// reference to the session.
		UnicastRemoteObject.exportObject(wm, engine.getConfiguration().getPort());
		return wm;
	}
	
	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.WFAuthenticator#loginLocal(java.lang.String, java.lang.String)
	 */
	public WFManager loginLocal(String username, String password) throws RemoteException, AuthException {
		WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("3470", "Attempting login to HPSA on a local session with username {0}"), new Object[]{username}),
				                       "WFAuthenticator");
		if (username == null || username.trim().equals("")) {
			throw new AuthException(MsgHandler.getString("130", "username cannot be empty"));
		}		
		// A failed check here returns null with no log entry and no audit entry.
		if (authModule != null)
			if (!authModule.isUserPasswordPairValid(username, password)) {
				return null;
			}
		WFManagerImp wm = new WFManagerImp(engine, queueManager, authModule, username);		
		// The session is marked local before export, so it is already local when the first remote
		// call can arrive.
		wm.setLocalSession();
		UnicastRemoteObject.exportObject(wm, engine.getConfiguration().getPort());
		return wm;
	}

	@Override
	public WFManager loginLocal(String systemUserName, String systemPassword, String ssoUserName) throws RemoteException,
		AuthException {
		WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("3471", "Attempting login to HPSA on a local session with sso user name {0}"), new Object[]{ssoUserName}),
				                       "WFAuthenticator");
		// Both system credentials must be non-blank; the SSO name gets its own check and message.
		if (systemUserName == null || systemUserName.trim().equals("") || systemPassword == null || systemPassword.trim().equals("")) {
			throw new AuthException(MsgHandler.getString("3461", "system user or password cannot be empty"));
		}
		if (ssoUserName == null || ssoUserName.trim().equals("")) {
			throw new AuthException(MsgHandler.getString("3462", "ssoUserName cannot be empty"));
		}

		Connection conn = null;
		try {
	        // The connection is used only to read the stored system user and is released in the
	        // finally block on every exit, including the AuthException thrown below.
	        conn = DBUtils.getSystemDBConnection(false); // autocommit false

			SystemUserInfoBean sysUser = SystemUserInfoBean.getSystemUserInfo(conn);
			// The comparison is exact and case-sensitive. AuthException is not caught here, so it
			// propagates to the caller after the connection is released.
			if(!systemUserName.equals(sysUser.getUserName()) || !systemPassword.equals(sysUser.getPassword())) {
				throw new AuthException(MsgHandler.getString("3463", "Invalid system user or password or both"));
			} else {
				// Roles are looked up only when a UMM exists. Example: with a UMM and roles [] the
				// next check returns null; with no UMM, rolesArr stays null but the check is
				// skipped, so any non-blank SSO name gets a session.
				String[] rolesArr = engine.getUMM() == null ? null : engine.getUMM().getUserRoles(ssoUserName);
				if (engine.getUMM() != null && (rolesArr == null || rolesArr.length == 0)) {
					WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("2736", "Login failed for the user {0}"), new Object[]{ssoUserName}),
									"WFAuthenticator");
					if (authModule != null)
						engine.auditLogin(ssoUserName, false);
					return null;
				}
			}
		} catch (SQLException e) {
			// Each database failure is logged at info level and returns null, the same result as a
			// rejected user.
			WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3466", "Got SQLException while attemping login for the user {0} : {1}"), new Object[]{ssoUserName, e.getMessage()}),
	                        "WFAuthenticator");
			return null;
		} catch (WFConnectivityException e) {
			WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3467", "Got DB Connectivity exception while attempting login for the user {0} : {1}"), new Object[]{ssoUserName, e.getMessage()}),
	                        "WFAuthenticator");
			return null;
		} catch (WFDBException e) {
			WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3468", "Got WFDBException while attempting login for the user {0} : {1}"), new Object[]{ssoUserName, e.getMessage()}),
	                        "WFAuthenticator");
			return null;
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		
		// TO DO :  find way to distinguish local session from remote session
		WFManagerImp wm = new WFManagerImp(engine, queueManager, authModule, ssoUserName);
		// The session carries the SSO user name, not the system user whose credentials were
		// verified.
		wm.setLocalSession();
		UnicastRemoteObject.exportObject(wm, engine.getConfiguration().getPort());
		return wm;
	}
	
	@Override
	public WFManager login(String systemUserName, String systemPassword, String ssoUserName) throws RemoteException,
		AuthException {
		WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("3469", "Attempting login to OVSA with SSO User {0}"), new Object[]{ssoUserName}),
				                       "WFAuthenticator");
		if (systemUserName == null || systemUserName.trim().equals("") || systemPassword == null || systemPassword.trim().equals("")) {
			throw new AuthException(MsgHandler.getString("3461", "system user or password cannot be empty"));
		}
		if (ssoUserName == null || ssoUserName.trim().equals("")) {
			throw new AuthException(MsgHandler.getString("3462", "ssoUserName cannot be empty"));
		}

		Connection conn = null;
		try {
	        conn = DBUtils.getSystemDBConnection(false); // autocommit false

			SystemUserInfoBean sysUser = SystemUserInfoBean.getSystemUserInfo(conn);
			if(!systemUserName.equals(sysUser.getUserName()) || !systemPassword.equals(sysUser.getPassword())) {
				throw new AuthException(MsgHandler.getString("3463", "Invalid system user or password or both"));
			} else {
				// Same role rule as the local SSO login: a UMM with null or empty roles rejects
				// the user, and no UMM means no role check.
				String[] rolesArr = engine.getUMM() == null ? null : engine.getUMM().getUserRoles(ssoUserName);
				if (engine.getUMM() != null && (rolesArr == null || rolesArr.length == 0)) {
					WorkflowManagerUtils.logDebug2(MessageFormat.format(MsgHandler.getString("2736", "Login failed for the user {0}"), new Object[]{ssoUserName}),
										  "WFAuthenticator");
					if (authModule != null)
						engine.auditLogin(ssoUserName, false);
					return null;
				}
			}
		} catch (SQLException e) {
			WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3466", "Got SQLException while attemping login for the user {0} : {1}"), new Object[]{ssoUserName, e.getMessage()}),
	                        "WFAuthenticator");
			return null;
		} catch (WFConnectivityException e) {
			WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3467", "Got DB Connectivity exception while attempting login for the user {0} : {1}"), new Object[]{ssoUserName, e.getMessage()}),
	                        "WFAuthenticator");
			return null;
		} catch (WFDBException e) {
			WorkflowManagerUtils.logInfo(MessageFormat.format(MsgHandler.getString("3468", "Got WFDBException while attempting login for the user {0} : {1}"), new Object[]{ssoUserName, e.getMessage()}),
	                        "WFAuthenticator");
			return null;
		} finally {
			if (conn != null) {
				DBUtils.releaseSystemDBConnection(conn);
			}
		}
		// TO DO :  find way to distinguish local session from remote session
		DistributedWFManagerImp wm = new DistributedWFManagerImp(engine, queueManager, authModule, systemUserName, systemPassword, ssoUserName);
		// The distributed session receives the system credentials together with the SSO name
		// before it is exported and returned.
		UnicastRemoteObject.exportObject(wm, engine.getConfiguration().getPort());
		return wm;
	}
}
