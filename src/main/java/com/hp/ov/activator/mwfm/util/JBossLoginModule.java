/*
 * Authenticates users in a JBoss JAAS login stack against the workflow manager, reached over RMI.
 * initialize picks the RMI URL from the mwfm_url module option or a fixed default. login collects
 * the name and password through the callback handler, looks up a WFAuthenticator at that URL and
 * keeps the WFManager it returns. On success the user's principal is added to the subject and the
 * credentials go into shared state. getRoleSets then asks that same WFManager whether the user is
 * an administrator, so it depends on login having run first; the only role it can grant is
 * JBossAdmin.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.WFAuthenticator;
import com.hp.ov.activator.mwfm.WFManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.security.acl.Group;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

import org.jboss.security.SimpleGroup;
import org.jboss.security.auth.spi.AbstractServerLoginModule;

public class JBossLoginModule
extends AbstractServerLoginModule 
{
	/**
	 * Identity built from the login name; it stays null until login succeeds, and getIdentity
	 * returns it.
	 */
	private Principal principal;
	
	/**
	 * Session handle returned by WFAuthenticator.login; isUserAdmin queries it, so login must set
	 * it before role sets are built.
	 */
	private WFManager wfm;


	/**
	 * RMI name passed to Naming.lookup; it is set once in initialize and reused on every login.
	 */
	private String mwfmUrl;

	private static final String MWFM_URL = "mwfm_url";
	private static final String DEFAULT_MWFM_URL = "johnny-bruger-gummistoevler";
	
	
	@Override
	@SuppressWarnings("unchecked")
	public void initialize(Subject arg0, CallbackHandler arg1, Map sharedState, Map options)
	{
		// The base class stores the subject, callbackHandler and sharedState here, and login later
		// uses them through these inherited fields.
		super.initialize(arg0, arg1, sharedState, options);
		
        if (options.containsKey(MWFM_URL))
        {
        	// Use URL specified in the login module options
        	mwfmUrl = (String)options.get(MWFM_URL);
        }
        // Use default URL
        else
        {
       		mwfmUrl =  DEFAULT_MWFM_URL;
        }
        
        System.out.println("MWFM_URL = " + mwfmUrl);

	}
	
	@Override
	public boolean login()
		throws LoginException 
	{		
		// get username and password
		String[] cred = getUsernameAndPassword();
		String username = cred[0];
		String password = cred[1];
		
		// authenticate against the MWFM
		loginOk = login(username, password);
		
		// loginOk is the inherited flag that the base class also reads when it commits the login.
		if (loginOk)
		{
			try
			{
				// get Java EE identity
				principal = createIdentity(username);
				
				// add the principal to the subject and store name and password in the common shared state
				subject.getPrincipals().add(principal);
				sharedState.put("javax.security.auth.login.name", principal.getName());
				sharedState.put("javax.security.auth.login.password", password);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return loginOk;
	}
	

	
	@Override
	@SuppressWarnings("unchecked")
	protected Group[] getRoleSets() throws LoginException
	{
		// create roles for current user
		Group roleSet;
		
		// Role principals go into a group named "Roles", the group name JBoss reads roles from.
		roleSet = new SimpleGroup("Roles");
		// A user who is not an admin gets an empty Roles group rather than no group at all.
		if (isUserAdmin())
		{
			try
			{
				roleSet.addMember(createIdentity("JBossAdmin"));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return new Group[] {roleSet};
	}
	
	
	protected boolean login(String username, String password)
	{
		try
		{
			WFAuthenticator wfAuthenticator = null;
			wfAuthenticator = (WFAuthenticator) Naming.lookup(mwfmUrl);
			wfm = wfAuthenticator.login(username, password);
			// A null WFManager means the workflow manager rejected the credentials.
			if (wfm == null)
				return false;
			else
				return true;

		}
		catch (NotBoundException e)
		{
		}
		catch (RemoteException e)
		{
		}
		catch (MalformedURLException e)
		{
		}

		// Reached when the RMI lookup or the remote login throws one of the caught exceptions, so
		// an unbound or unreachable server counts as a failed login.
		return false;
	}	
	
	protected boolean isUserAdmin()
	{
		String username = principal.getName();
		try		
		{
			// A RemoteException here falls through to false, so the user just gets no admin role.
			return wfm.isAdmin();
		}
		catch (RemoteException e)
		{
		}
		return false;
	}

	@Override
	protected Principal getIdentity()
	{
		return principal;
	}

	protected String[] getUsernameAndPassword()
		throws LoginException
	{
		String username = null;
		String password = null;
		
		// No user return without checking
        if( this.callbackHandler == null )
        {
           throw new LoginException("Error: no CallbackHandler available " +
                 "to collect authentication information");
        }    
        
        // Setup the callback to access the user name and the password information
        NameCallback nc = new NameCallback("User name: ", "guest");
        PasswordCallback pc = new PasswordCallback("Password: ", false);
        Callback[] callbacks = {nc, pc};
        // Interact with the user to retrieve the username and password
        try
        {     
           // The handler fills in both callbacks; "guest" is the default name offered to it in the
           // NameCallback.
           this.callbackHandler.handle(callbacks);
           
           username = nc.getName();

           // Copy the password before clearing it in the callback
           char[] tmpPassword = pc.getPassword();
           // If the handler supplied no password, password stays null and cred[1] is null.
           if( tmpPassword != null )
           {
              char[] passwordChars = new char[tmpPassword.length];
              System.arraycopy(tmpPassword, 0, passwordChars, 0, tmpPassword.length);
              pc.clearPassword();

              // Convert the password char[] to a String
              password = new String(passwordChars);
           }
        }
        catch (IOException ioe)
        {
           // Both callback failures are rethrown as LoginException with the original exception as
           // cause, because login may only throw LoginException.
           LoginException le = new LoginException("Failed to get username/password");
           le.initCause(ioe);
           throw le;
        }
        catch(UnsupportedCallbackException e)
        {
           LoginException le = new LoginException("CallbackHandler does not" +
              " support: " + e.getCallback());
           le.initCause(e);
           throw le;
        }
		
		String[] cred = { username, password };
		return cred;
	}

}
