/*
 * Authenticates users against one or more LDAP directories and reads their roles from the
 * directory. init validates the configuration fields the setters hold, decrypts the bind
 * credential and builds an ordered list of servers from numbered ldap_hostname_, ldap_port_ and
 * ldap_active_ keys. It must run before authenticate or getUserRoles, because both read that
 * server list. Each of those calls opens an admin context through getLdapContext, looks up the
 * user's DN with getUserDN, then either binds as that DN or searches role entries, and closes the
 * admin context in a finally block.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfm.engine.rmi.AdvancedAuthModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;

/**
 * Configuration lives in fields filled by the setters and by init. Each public call opens and
 * closes its own admin context, so no connection is kept between calls.
 */
public class LDAPAuthModule extends AdvancedAuthModule {

	/**
	 * Comparisons against this are case-sensitive: the ssl and active checks accept only "true" or
	 * "TRUE" (and "false" or "FALSE"), so "True" is rejected.
	 */
	private static final String TRUE 							= "true";
	private static final String SEARCH_TIME_LIMIT 				= "searchTimeLimit";

	private static final String authTypeSimple 					= "simple";
	private static final String authTypeSSL 					= "ssl";
	/**
	 * These prefixes get the server number appended to form env keys such as ldap_port_2. Without
	 * a number they are also the keys inside each per-server map.
	 */
	private static final String LDAP_PORT 						= "ldap_port_";
	private static final String LDAP_HOSTNAME 					= "ldap_hostname_";
	private static final String LDAP_ACTIVE 					= "ldap_active_";

	// The names of properties we can set
	private static final String SSL 							= "ssl";

	/**
	 * Holds one HashMap per server, in index order 1..n. That order fixes both the URL order of
	 * the active servers and the order in which fallback servers are tried.
	 */
	private Vector ldapServerDetails							= new Vector();

	private boolean use_ssl 									= false;
	private boolean showpassword 								= false;
	private boolean checkForEmptyPassword 						= false;
	/**
	 * Passed to SearchControls.setTimeLimit, which takes milliseconds, so the default is 10000 ms.
	 */
	private int searchTimeLimit									= 10 * 1000; // 10 seconds

	/** The variables for config parameters **/
	private String bindDN 										= null;
	/**
	 * Plain-text bind password, filled only by init from the encrypted value below.
	 */
	private String bindCredential 								= null;
	/**
	 * Encrypted form as given to setBindcredential; init decrypts it into bindCredential.
	 */
	private String bindCredentialCrypt 							= null;
	private String userDN 										= null;
	private String userFilter 									= null;
	/**
	 * When left null, init copies userDN and userFilter into these two fields, so the system user
	 * is searched like any other user.
	 */
	private String systemUserDN 								= null;
	private String systemUserFilter 							= null;
	private String rolesDN 										= null;
	private String roleFilter 	 								= null;
	private String roleAttribute 								= null;

	/** our internal private variable for roleNameAttributeID*/
	private String roleNameAttributeID;

	/** our internal private variable for roleAttributeIsDN */
	private boolean roleAttributeIsDN;

	/** our internal private variable for roleNestedLevels */
	private int recursion 										= 0;
	
	public LDAPAuthModule() {
	}

	/**
	 * Reports that users are checked against LDAP, not against a database.
	 */
	public boolean isDBAuth() throws RemoteException {
		return false;
	} // isDBAuth

	public boolean areTeamsEnabled() throws RemoteException, WFConnectivityException, WFDBException {
		return false;
	} // areTeamsEnabled

	/** Validates the configuration and reads the list of LDAP servers **/
	public void init(HashMap env) throws WFConfigException, WFException {
		// The base initialisation runs first; each check after it logs through context and then
		// throws, so the first bad parameter stops init.
		super.init(env);

		if (bindDN == null || "".equals(bindDN)) {
			context.logError(MsgHandler.getString("3544", "bindDN configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("3544", "bindDN configuration parameter cannot be empty."));
		}

		if (bindCredentialCrypt == null || "".equals(bindCredentialCrypt)) {
			context.logError(MsgHandler.getString("3545", "bindCredential configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("3545", "bindCredential configuration parameter cannot be empty."));
		}

		try {
			// A decryption failure becomes a WFConfigException, so init never finishes with a null
			// bindCredential.
			bindCredential = EncryptDecryptCore.decrypt(bindCredentialCrypt);
		} catch (EncryptDecryptException e) {
			context.logError(MsgHandler.getString("3546", "bindCredential could not be decrypted"));
			throw new WFConfigException(MsgHandler.getString("3546", "bindCredential could not be decrypted"));
		}

		if (userDN == null || "".equals(userDN)) {
			context.logError(MsgHandler.getString("3547", "userDN configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("3547", "userDN configuration parameter cannot be empty."));
		}

		if (userFilter == null || "".equals(userFilter)) {
			context.logError(MsgHandler.getString("3548", "userFilter configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("3548", "userFilter configuration parameter cannot be empty."));
		}

		// we assume that the systemuser has the same userDN as the users
		if (systemUserDN == null) {
			// Falls back to the ordinary user base when no separate system user base was set.
			systemUserDN = userDN;
		} else if ("".equals(userDN)) {
			context.logError(MsgHandler.getString("4069", "systemUserDN configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("4069", "systemUserDN configuration parameter cannot be empty."));
		}

		// we assume that the systemuser has the same userFilter as the users
		if (systemUserFilter == null) {
			systemUserFilter = userFilter;
		} else if ("".equals(userFilter)) {
			context.logError(MsgHandler.getString("4070", "systemUserFilter configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("4070", "systemUserFilter configuration parameter cannot be empty."));
		}

		if (rolesDN == null || "".equals(rolesDN)) {
			context.logError(MsgHandler.getString("3549", "rolesDN configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("3549", "rolesDN configuration parameter cannot be empty."));
		}

		if (roleFilter == null || "".equals(roleFilter)) {
			context.logError(MsgHandler.getString("3550", "roleFilter configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("3550", "roleFilter configuration parameter cannot be empty."));
		}

		if (roleAttribute == null || "".equals(roleAttribute)) {
			context.logError(MsgHandler.getString("3551", "roleAttribute configuration parameter cannot be empty."));
			throw new WFConfigException(MsgHandler.getString("3551", "roleAttribute configuration parameter cannot be empty."));
		}

		// The ssl key is optional; when it is absent use_ssl keeps its default of false. Only
		// "true", "TRUE", "false" and "FALSE" are accepted.
		if (env.containsKey(SSL)) {
			String tmp = (String) env.get(SSL);
			if (tmp == null || "".equals(tmp)) {
				String str =  MsgHandler.getString("3583", "ssl parameter should be set to true or false");
				context.logError(str);
				throw new WFConfigException(str);
			}
			if (!tmp.equals(TRUE) && !tmp.equals(TRUE.toUpperCase()) && !tmp.equals("false") &&
				!tmp.equals("false".toUpperCase())) {
				String str =  MsgHandler.getString("3583", "ssl parameter should be set to true or false");
				context.logError(str);
				throw new WFConfigException(str);
			}

			if (tmp.equals(TRUE) || tmp.equals(TRUE.toUpperCase())) {
				use_ssl = true;
			} else {
				use_ssl = false;
			}
		}

		// Servers must be numbered consecutively from 1. Server 1's hostname is mandatory, and the
		// first missing hostname ends the scan. For example, keys for servers 1, 2 and 4 register
		// only servers 1 and 2.
		int index = 1;
		boolean isOneserverActive = false;
		while (true) { // iterate over all LDAP Servers
			String key = LDAP_HOSTNAME + index;
			if (env.containsKey(key)) {
			} else {
				if(index == 1) {
					String str = MessageFormat.format(MsgHandler.getString("3552", "Hostname for LDAP Server {0} should be set"), index);
					context.logError(str);
					throw new WFConfigException(str);
				} else {
					break; // no more LDAP Servers
				}
			}

			// Once a server's hostname is present, its port and active flag are both required.
			key = LDAP_PORT + index;
			if (env.containsKey(key)) {
			} else {
				String str = MessageFormat.format(MsgHandler.getString("3553", "Port for LDAP Server {0} should be set"), index);
				context.logError(str);
				throw new WFConfigException(str);
			}

			try {  // check if LDAP Port number is an integer
				// The port is parsed only to validate it; the map stores the original string, and
				// that string is put into the URL.
				Integer.valueOf(Integer.parseInt((String) env.get(key)));
			} catch (NumberFormatException e) {
				String str = MessageFormat.format(MsgHandler.getString("3554", "ldap_port_{0} configuration parameter should be an Integer value"), index);
				context.logError(str);
				throw new WFConfigException(str);
			}

			key = LDAP_ACTIVE + index;
			if (env.containsKey(key)) {
			} else {
				String str = MessageFormat.format(MsgHandler.getString("3555", "Active parameter for LDAP Server {0} should be set"), index);
				context.logError(str);
				throw new WFConfigException(str);
			}

			// The active flag must be present, non-empty and spelled like the ssl values, or init
			// stops with message 3555 or 3556.
			String tmp = (String)env.get(key);
			if (tmp == null || "".equals(tmp)) {
				String str = MessageFormat.format(MsgHandler.getString("3555", "Active parameter for LDAP Server {0} should be set"), index);
				context.logError(str);
				throw new WFConfigException(str);
			}

			if (tmp.equals(TRUE) || tmp.equals(TRUE.toUpperCase()) ||
				tmp.equals("false") || tmp.equals("false".toUpperCase())) {
			} else {
				String str = MessageFormat.format(MsgHandler.getString("3556", "Active parameter for LDAP Server {0} should be set to true or false"), index);
				context.logError(str);
				throw new WFConfigException(str);
			}

			Boolean isActive = false;
			if (tmp.equals(TRUE) || tmp.equals(TRUE.toUpperCase())) {
				isOneserverActive = true;
				isActive = true;
			}

			// Per-server record keyed by the unnumbered prefixes; getLdapContext reads hostname,
			// port and the Boolean active flag from it.
			HashMap LdapServerInformation = new HashMap();
			LdapServerInformation.put(LDAP_HOSTNAME, (String)env.get(LDAP_HOSTNAME + index));
			LdapServerInformation.put(LDAP_PORT, (String)env.get(LDAP_PORT + index));
			LdapServerInformation.put(LDAP_ACTIVE, isActive);

			context.logDebug(MessageFormat.format(MsgHandler.getString("3557", "Hostname: {0} Port: {1} Active: {2} Index: {3}"), LdapServerInformation.get(LDAP_HOSTNAME),
					LdapServerInformation.get(LDAP_PORT), LdapServerInformation.get(LDAP_ACTIVE), index));

			ldapServerDetails.add(LdapServerInformation);
			index++;
		}

		// At least one server must be active. Inactive servers are never used first; they serve
		// only as fallbacks when the active ones cannot be reached.
		if(!isOneserverActive) {
			context.logError(MsgHandler.getString("3558", "One active ldap server must be configured"));
			throw new WFConfigException(MsgHandler.getString("3558", "One active ldap server must be configured"));
		}

		if (showpassword) {
			context.logDebug(MessageFormat.format(MsgHandler.getString("3559", "Password: {0}"), bindCredential));
		}

		context.logInfo(MessageFormat.format(MsgHandler.getString("3560", "Number of LDAP Server configured: {0}"), ldapServerDetails.size()));

		if (use_ssl) {
			context.logInfo(MsgHandler.getString("3561", "Running with protocol ssl"));
		} else {
			context.logInfo(MsgHandler.getString("3562", "Running with protocol simple"));
		}

	} // init

	/** Authenticates a user against the LDAP server **/
	public boolean authenticate(String userName, String password) throws AuthException {

		// Returns true only when the user's own bind succeeds; any failure is thrown as
		// AuthException, so false is never returned.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3723", "Authenticate called for user name: {0}"), userName));

		InitialLdapContext ldapContext = null;

		/** input parameter validation **/
		try {
			// With checkForEmptyPassword set, a null or whitespace-only password such as "  " is
			// rejected here. Without the flag, only null and "" are rejected, by the check below.
			if (checkForEmptyPassword && password == null) {
				context.logDebug(MsgHandler.getString("3724", "Password cannot be empty (NULL)"));
				throw new AuthException(MsgHandler.getString("3725", "Password cannot be empty"));
			}

			if (checkForEmptyPassword && password.trim().equals("")) {
				context.logDebug(MsgHandler.getString("3725", "Password cannot be empty"));
				throw new AuthException(MsgHandler.getString("3725", "Password cannot be empty"));
			}

			// a simple bind with an empty password is an unauthenticated bind in LDAP
			if (password == null || password.length() == 0) {
				context.logDebug(MsgHandler.getString("3725", "Password cannot be empty"));
				throw new AuthException(MsgHandler.getString("3725", "Password cannot be empty"));
			}

			// The admin context exists only to search for the user's DN; the password check is a
			// separate bind below.
			ldapContext = getLdapContext();
			String uDn = null;

			// The system user is looked up under its own base and filter, and everyone else under
			// userDN and userFilter.
			if (userName.equals(systemUserName)) {
				uDn = getUserDN(ldapContext, userName, systemUserDN, systemUserFilter);
			} else {
				uDn = getUserDN(ldapContext, userName, userDN, userFilter);
			}

			// Uses a fresh environment but copies the admin context's provider URL, so the user
			// bind goes to the same server list, or the single fallback server, that accepted the
			// admin bind.
			Hashtable env = getEnvironment();
			env.put(Context.PROVIDER_URL, ldapContext.getEnvironment().get(
					Context.PROVIDER_URL));

			// Throws a NamingException when the directory rejects the DN and password; reaching
			// the next line means the password was accepted.
			bindDNAuthentication(env, uDn, password);

			context.logDebug(MessageFormat.format(MsgHandler.getString("3726", "Authenticate finished for user name: {0}"), userName));
			return true;

		} catch (NamingException e) {
			context.logDebug(MsgHandler.getString("3563", "Error while authenticating user"));
			throw new AuthException(e.toString());
		} catch (Exception e) {
			throw new AuthException(e);
		} finally {
			// Runs on success and on failure, so the admin connection is released either way.
			closeLdapContext(ldapContext);
		}

	} // authenticate

	/** Returns the roles of a user **/
	public String[] getUserRoles(String userName) {

		// Finds the user's DN as authenticate does, then returns the values of roleAttribute from
		// every role entry that references that DN.
		context.logDebug(MessageFormat.format(MsgHandler.getString("3727", "getUserRoles called for user name: {0}"), userName));

		String[] results = null;
		InitialLdapContext ldapContext = null;
		try {
			ldapContext = getLdapContext();
			// The system user is searched with its own base and filter, as in authenticate.
			String uDn = userName.equals(systemUserName)
					? getUserDN(ldapContext, userName, systemUserDN, systemUserFilter)
					: getUserDN(ldapContext, userName, userDN, userFilter);

			// These controls are reused by every role search, including nested ones, so each
			// search runs under the same scope and time limit.
			SearchControls constraints = new SearchControls();
			constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
			constraints.setReturningAttributes(new String[0]); // We don't need any attributes
			constraints.setTimeLimit(searchTimeLimit);

			// The recursion field is the maximum nesting depth. With its value of 0, only role
			// entries that reference the user directly are read.
			results = rolesSearch(ldapContext, constraints, userName, uDn, recursion, 0);

			context.logDebug(MessageFormat.format(MsgHandler.getString("3728", "getUserRoles finished for user name: {0}"), userName));
			return results;
		} catch (NamingException e) {
			context.logDebug(MessageFormat.format(MsgHandler.getString("3564", "Error while getting user roles: {0}"), e.getMessage()));
			throw new AuthException(e);
		} finally {
			closeLdapContext(ldapContext);
		}

	} // getUserRoles

	/** Closes the admin context of a call, which releases its connection **/
	private void closeLdapContext(InitialLdapContext ldapContext) {
		// ldapContext is null when getLdapContext threw before returning, so there is nothing to
		// close.
		if (ldapContext != null) {
			try {
				ldapContext.close();
			} catch (NamingException e) {
				// the call's own result stands
			}
		}
	} // closeLdapContext

	// Setters for config params

	public void setBinddn(String _bindDN) {
		// The setters only store raw values; init performs all validation.
		bindDN = _bindDN;
	} // setBinddn

	public void setBindcredential(String _bindCredential) {
		// Stores the encrypted form; init decrypts it.
		bindCredentialCrypt = _bindCredential;
	} // setBindcredential

	public void setUserdn(String _userDN) {
		userDN = _userDN;
	} // setUserdn

	public void setUserfilter(String _userFilter) {
		userFilter = _userFilter;
	} // setUserfilter

	public void setSystemuserdn(String _systemUserDN) {
		systemUserDN = _systemUserDN;
	} // setSystemuserdn

	public void setSystemuserfilter(String _systemUserFilter) {
		systemUserFilter = _systemUserFilter;
	} // setSystemuserfilter

	public void setRolesdn(String _rolesDN) {
		rolesDN = _rolesDN;
	} // setRolesdn

	public void setRolefilter(String _roleFilter) {
		roleFilter = _roleFilter;
	} // setRolefilter

	public void setRoleattribute(String _roleAttribute) {
		roleAttribute = _roleAttribute;
	} // setRoleattribute

	public void setCheckforemptypassword(String _checkForEmptyPassword) {
		// A null argument leaves the default of false. Only the exact string "true" enables the
		// check, so "TRUE" leaves it off.
		if (_checkForEmptyPassword != null)
			checkForEmptyPassword = _checkForEmptyPassword.equals(TRUE);
	} // setCheckforemptypassword

	/**
	 * Same rule as above: only "true" turns on logging of the decrypted bind credential at debug
	 * level in init.
	 */
	public void setShowpassword(String _showpassword) {
		if (_showpassword != null)
			showpassword = _showpassword.equals(TRUE);
	} // setShowpassword

	public void setSearchtimelimit(String _searchTimeLimit) throws WFConfigException {
		try {
			// A null or non-numeric value makes parseInt throw; the exception becomes a
			// WFConfigException that names the bad value and the parameter.
			searchTimeLimit = Integer.parseInt(_searchTimeLimit);
		} catch (Exception e) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("1518", "{0}is not a valid value for parameter {1}"),
					_searchTimeLimit, SEARCH_TIME_LIMIT));
		}
	} // setSearchtimelimit

	/** Sets up the environment for creating the initial context **/
	private Hashtable getEnvironment() {

		// A new table is built on every call because constructInitialLdapContext writes the
		// principal and credentials into it. Sharing one table would carry the admin identity into
		// the user bind.
		Hashtable env = new Hashtable();

		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.sun.jndi.ldap.LdapCtxFactory");

		if (use_ssl) {
			env.put(Context.SECURITY_PROTOCOL, authTypeSSL);
		}

		// Authentication is always simple. The ssl option only adds the security protocol, which
		// encrypts the connection.
		env.put(Context.SECURITY_AUTHENTICATION, authTypeSimple);

		// With pooling off, each context opens its own connection, and closing the context
		// releases it.
		env.put("com.sun.jndi.ldap.connect.pool", "false");
		// no connection pooling

		return env;

	} // getEnvironment

	private InitialLdapContext getLdapContext() throws NamingException,
			AuthException {

		InitialLdapContext ldapContext = null;

		String urlString = "";
		// Counts active servers so the failure handler can tell whether any inactive ones remain
		// to try.
		int ldapServersActiveSize = 0;

		for (int i = 0; i < ldapServerDetails.size(); i++) { // iterate over all
																// LDAP Servers
			HashMap LDAPServerInformation = (HashMap) ldapServerDetails.get(i);
			if ((Boolean) LDAPServerInformation.get(LDAP_ACTIVE)) { // if server is active, i.e. the ldap_active flag opf the server is set to true
				urlString += "ldap://" + (String)LDAPServerInformation.get(LDAP_HOSTNAME) + ":" + (String)LDAPServerInformation.get(LDAP_PORT) + " ";
				ldapServersActiveSize++;
			}
		}

		Hashtable env = getEnvironment();
		// Trimming removes the trailing space left by the loop above.
		env.put(Context.PROVIDER_URL, urlString.trim());

		try {
			context.logDebug(MessageFormat.format(MsgHandler.getString("3565", "LDAP: Going to logon into LDAP with admin user name {0}"), bindDN));
			context.logDebug(MessageFormat.format(MsgHandler.getString("3566", "LDAP: url {0}"), urlString));

			// The admin bind uses the configured bindDN and the decrypted credential.
			ldapContext = constructInitialLdapContext(bindDN, bindCredential, env);

			context.logDebug(MsgHandler.getString("3567", "Logged on sucessfully into LDAP with admin user name"));

		} catch (javax.naming.CommunicationException ce) {

			// try all inactive servers to connect to
			if (ldapServersActiveSize < ldapServerDetails.size()) {
				// Only a communication failure falls back. Each inactive server is then tried
				// alone, in configuration order, until one accepts the admin bind.
				context.logWarning(MessageFormat.format("Attempt to connect to primary server(s) {0} failed", urlString));
				for (int i = 0; i < ldapServerDetails.size(); i++) { // iterate over all LDAP Servers
					// The URL is reset on every pass, so the provider URL holds only the server
					// being tried.
					urlString = "";
					HashMap LDAPServerInformation = (HashMap) ldapServerDetails.get(i);

					if (!(Boolean) LDAPServerInformation.get(LDAP_ACTIVE)) { // if server is not active, i.e. the ldap_active flag of the server is set to false
						String hstname = (String)LDAPServerInformation.get(LDAP_HOSTNAME);
						urlString += "ldap://" + hstname + ":" + (String)LDAPServerInformation.get(LDAP_PORT) + " ";
						env.put(Context.PROVIDER_URL, urlString);

						try {
							context.logDebug(MsgHandler.getString("3568", "Retry...Going to logon into LDAP with admin user name "));
							ldapContext = constructInitialLdapContext(bindDN, bindCredential, env);
							context.logDebug(MsgHandler.getString("3569", "Retry...Logged on sucessfully into LDAP with admin user name "));
							// Stops at the first fallback server that accepts the bind. A failure
							// on one server is logged and the next server is tried.
							break;
						} catch (CommunicationException ce1) {
							context.logWarning(MessageFormat.format(
									MsgHandler.getString("3570", "Attempt to connect to secondary server {0} failed"), hstname));
						} catch (AuthenticationException ce1) {
							context.logWarning(MessageFormat.format(
									MsgHandler.getString("3571", "AuthenticationException thrown while connecting to secondary server {0}"), hstname));
						} catch (AuthenticationNotSupportedException ce1) {
							context.logWarning(MessageFormat.format(
									MsgHandler.getString("3572", "AuthenticationNotSupportedException thrown while connecting to secondary server {0}"), hstname));
						} catch (ServiceUnavailableException ce1) {
							context.logWarning(MessageFormat.format(
									MsgHandler.getString("3573", "ServiceUnavailableException thrown while connecting to secondary server {0}"), hstname));
						} catch (InvalidNameException ce1) {
							context.logWarning(MessageFormat.format(
									MsgHandler.getString("3574", "InvalidNameException thrown while connecting to secondary server {0}"), hstname));
						} catch (NameNotFoundException ce1) {
							context.logWarning(MessageFormat.format(
									MsgHandler.getString("3575", "NameNotFoundException thrown while connecting to secondary server {0}"), hstname));
						} catch (NamingException ce1) {
							context.logWarning(MessageFormat.format(
									MsgHandler.getString("3576", "NamingException thrown while connecting to secondary server {0}"), hstname));
						}
					}
				}
			}

		} catch (AuthenticationException ce) {
			// Any other failure of the first attempt is not retried; it is logged and rethrown
			// unchanged. These catches follow CommunicationException, so a communication failure
			// never reaches them.
			context.logWarning(
					MessageFormat.format(
							"AuthenticationException thrown while connecting to {0}", getEnvironment().get(Context.PROVIDER_URL)));
			throw ce;
		} catch (AuthenticationNotSupportedException ce) {
			context.logWarning(
					MessageFormat.format(
							"AuthenticationNotSupportedException thrown while connecting to {0}", getEnvironment().get(Context.PROVIDER_URL)));
			throw ce;
		} catch (ServiceUnavailableException ce) {
			context.logWarning(
					MessageFormat.format(
							"ServiceUnavailableException thrown while connecting to {0}", getEnvironment().get(Context.PROVIDER_URL)));
			throw ce;
		} catch (InvalidNameException ce) {
			context.logWarning(
					MessageFormat.format(
							"InvalidNameException thrown while connecting to {0}", getEnvironment().get(Context.PROVIDER_URL)));
			throw ce;
		} catch (NameNotFoundException ce) {
			context.logWarning(
					MessageFormat.format(
							"NameNotFoundException thrown while connecting to {0}", getEnvironment().get(Context.PROVIDER_URL)));
			throw ce;
		} catch (NamingException ce) {
			context.logWarning(
					MessageFormat.format(
							"NamingException thrown while connecting to {0}", getEnvironment().get(Context.PROVIDER_URL)));
			throw ce;
		}

		// ldapContext is still null when every fallback server failed, or when all servers are
		// active and none could be reached.
		if (ldapContext == null) {

			context.logError(MsgHandler.getString("3577", "It has not been possible to establish a connection to a ldap server"));
			throw new AuthException(MsgHandler.getString("3577", "It has not been possible to establish a connection to a ldap server"));

		}

		return ldapContext;

	} // getLdapContext

	/** In this method concrete authentication take place. It is always tried to create an initial context with the user DN. **/
	private void bindDNAuthentication(Hashtable env, String uDn, Object credentials) throws NamingException {

		// create the context with the LDAP username and password
		context.logDebug(MsgHandler.getString("3578", "Going to authenticate against LDAP"));
		// Constructing the context performs the bind as the user. It is closed at once because
		// only the bind's success matters; if the bind throws, no context is left open.
		InitialLdapContext theCtx = constructInitialLdapContext(uDn, credentials, env);
		context.logDebug(MsgHandler.getString("3579", "Authenticated sucessfully against LDAP"));
		theCtx.close();
	} // bindDNAuthentication

	/** Looks up the DN of a user by its userName **/
	private String getUserDN(InitialLdapContext ctx, String userName, String dn, String filter) throws NamingException {

		// Returns the DN of the first entry under dn whose filter attribute equals userName, or
		// throws NamingException when nothing is found.
		SearchControls constraints = new SearchControls();
		constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
		constraints.setReturningAttributes(new String[0]);
		// We don't need
		// any
		// attributes
		// --
		constraints.setTimeLimit(searchTimeLimit);

		NamingEnumeration results = null;

		SearchResult result;
		String uDn = null;
		Object[] filterArgs = {userName};

		// With filter "uid" and userName "jdoe" this searches "(uid={0})" with jdoe as the
		// argument. JNDI escapes filter arguments, so characters in the name are not read as
		// filter syntax.
		results = ctx.search(dn, "(" + filter + "={0})", filterArgs, constraints);

		// Only the first match is used; any further matches are ignored.
		if (results.hasMore()) {

			result = (SearchResult) results.next();
			// the connection is released only once no search on it is left open
			results.close();
			String name = result.getName();

			// A relative name is joined to the search base: "uid=jdoe" under
			// "ou=people,dc=example" becomes "uid=jdoe,ou=people,dc=example". A non-relative name
			// comes from a referral and is refused.
			if (result.isRelative()) {
				uDn = name + "," + dn;
			} else {
				throw new NamingException(MessageFormat.format(MsgHandler.getString("3581", "Can't follow referal for authentication: {0}"), name));
			}

		} else {
			// No match raises a NamingException; authenticate and getUserRoles both turn it into
			// an AuthException.
			throw new NamingException(MessageFormat.format(MsgHandler.getString("3580", "Search of userDN({0}) found no matches"), dn));
		}

		return uDn;

	} // getUserDN

	/** Performs a roles scarch for the user DN **/
	private String[] rolesSearch(InitialLdapContext ctx, SearchControls constraints, String userName, String userDN, int maxRecoursion, int recoursionCounter) throws NamingException {

		// Collects role names from each entry under rolesDN whose roleFilter attribute holds the
		// given DN.
		Vector roles = new Vector();

		// With roleFilter "member", the search filter is "(member={0})" with the user's DN as the
		// argument.
		Object[] filterArgs = {userDN};

		// (memberOf={0})
		String filter = "(" + roleFilter + "={0})";

		NamingEnumeration results = ctx.search(rolesDN, filter, filterArgs, constraints);

		while (results.hasMore()) {

			context.logDebug("Role search has returned some results ");
			SearchResult temp = (SearchResult) results.next();
			// The relative result name is joined to rolesDN to give the role entry's full DN,
			// which is used for both the attribute read and the nested search.
			String role = temp.getName() + "," + rolesDN;

			String attrs[] = {roleAttribute};
			// Reads only roleAttribute from the role entry; returnedAttrs.get returns null when
			// the entry lacks it.
			Attributes returnedAttrs = ctx.getAttributes(role, attrs);
			if (returnedAttrs != null) {
				Attribute attr = returnedAttrs.get(roleAttribute);
				// Each value of roleAttribute on a matching entry becomes one role, so a
				// multi-valued attribute yields several roles and an entry without it none.
				for (int k = 0; attr != null && k < attr.size(); k++) {
					String rAttr = (String) attr.get(k);
					// When the attribute value is a DN, it is replaced by the first value of
					// roleNameAttributeID on that entry. If that lookup fails, the DN itself is
					// kept and a warning is logged.
					if (roleAttributeIsDN) {
						// We are to get the roleName from the context,
						// not the DN
						String dn = rAttr;
						String[] returnAttr = {roleNameAttributeID};
						try {
							Attributes result = ctx.getAttributes(dn, returnAttr);
							if (result.get(roleNameAttributeID) != null) {
								Object roleName = result.get(roleNameAttributeID).get();
								rAttr = roleName.toString();
							}
						} catch (NamingException ne) {
							// Log that the query failed
							context.logWarning(MessageFormat.format(MsgHandler.getString("3582", "Failed to query roleNameAttrName {0}"), ne.getMessage()));
						}
					}
					roles.add(rAttr);
				}
			}

			// Recursion

			if (recoursionCounter < maxRecoursion) {

				// Searches for entries that reference this role's DN, one level deeper, until the
				// counter reaches maxRecoursion.
				rolesSearch(ctx, constraints, userName, role, maxRecoursion,
						recoursionCounter + 1);

			}

		}

		// Returns an empty array, never null, when no role entry matches.
		String[] rls = new String[roles.size()];
		roles.copyInto(rls);
		context.logDebug("Size of role search result is " + rls.length);

		return rls;

	} // rolesSearch

	private InitialLdapContext constructInitialLdapContext(String user,
			Object password, Hashtable env) throws NamingException,
			CommunicationException, AuthenticationException,
			AuthenticationNotSupportedException, ServiceUnavailableException,
			NameNotFoundException, InvalidNameException {

		InitialLdapContext ctx = null;
		// The context is created with no request controls.
		Control[] ctl = null;

		// Writes the principal and credentials into the caller's table, which changes that table
		// for any later use.
		env.put(Context.SECURITY_PRINCIPAL, user);
		env.put(Context.SECURITY_CREDENTIALS, password);

		try {

			// Creating the context connects and binds at once, so a bad password or an unreachable
			// server surfaces here as a NamingException subclass.
			ctx = new InitialLdapContext(env, ctl);

		} catch (CommunicationException ce) {
			// Each catch logs at debug level and rethrows the same exception, so getLdapContext
			// can still treat communication failures differently from the others.
			context.logDebug("CommunicationException : " + ce.getMessage());
			throw ce;
		} catch (AuthenticationException ce) {
			context.logDebug("AuthenticationException : " + ce.getMessage());
			throw ce;
		} catch (AuthenticationNotSupportedException ce) {
			context.logDebug("AuthenticationNotSupportedException : "
					+ ce.getMessage());
			throw ce;
		} catch (ServiceUnavailableException ce) {
			context.logDebug("ServiceUnavailableException : " + ce.getMessage());
			throw ce;
		} catch (InvalidNameException ce) {
			context.logDebug("InvalidNameException : " + ce.getMessage());
			throw ce;
		} catch (NameNotFoundException ce) {
			context.logDebug("NameNotFoundException : " + ce.getMessage());
			throw ce;
		} catch (NamingException ce) {
			context.logDebug("NamingException : " + ce.getMessage());
			throw ce;
		}

		return ctx;

	} // constructInitialLdapContext
}
