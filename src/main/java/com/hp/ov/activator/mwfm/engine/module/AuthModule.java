package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base for authentication modules. It keeps the configured list of valid role names; the user,
 * password and role checks are left to subclasses.
 */
public abstract class AuthModule extends WorkflowManagerModule {
	
	private static final String VALIDROLES = "validroles";
	
	/*
	 * delimiter separating multiple roles in the validroles parameter
	 */
	private static final String ROLE_DELIMS = ",";
	
	protected final Vector<String> validRolesList = new Vector<String>();
	
	public abstract boolean isUserPasswordPairValid(String name, String pass) throws AuthException;
	public abstract boolean isInRole(String name, String role) throws AuthException;
	
	public void init(HashMap params) throws WFConfigException, WFException {
		super.init(params);
		String validRoles = null;
		// init accepts null params and then just logs that no roles are configured. reconfigure
		// does the same.
		if (params != null) {
			validRoles = (String) params.get(VALIDROLES);
		}
		if (validRoles == null) {
			context.logInfo (MsgHandler.getString("1157", "No validRoles parameter associated with the authentication module. It will not be possible to do changing of roles!!"));
		} else {
			tokenizeRoles(validRoles);
		}
	}
	
	public boolean reconfigure(HashMap params)throws WFConfigException {
		boolean result = true;
		
		context.logInfo(MessageFormat.format(MsgHandler.getString("1152", "Reconfiguring with params {0}"), params));
		/*
		 * clear the previously configured roles before re-reading them
		 */
		validRolesList.removeAllElements();
		String validRoles = params != null ? (String) params.get(VALIDROLES) : null;
		if (validRoles == null) {
			context.logInfo (MsgHandler.getString("1157", "No validRoles parameter associated with the authentication module. It will not be possible to do changing of roles!!"));
		} else {
			tokenizeRoles(validRoles);
		}
		return result;
	}
	
	
	/*
	 * this method tokenizes the roles string and adds each token to the list of valid roles
	 */
	private void tokenizeRoles(String roles) {
		StringTokenizer st = new StringTokenizer(roles, ROLE_DELIMS);
		
		while(st.hasMoreTokens()) {
			// Each role is trimmed, and empty tokens between commas are skipped. A blank token
			// such as " " is still added as "". Duplicates are kept.
			String role = st.nextToken().trim();
			
			validRolesList.add(role);
		}
	}
	
	public boolean checkRoleExists(String role) {
		
		if (role == null) {
			return false;
		}
		
		// The lookup trims the argument, matching how roles were stored, but the comparison is
		// case-sensitive.
		return validRolesList.contains(role.trim());
	}
	
	public String[] getValidRoles() {
		// Returns a new array, so callers cannot change validRolesList through it.
		return validRolesList.toArray(new String[]{});
	}
	
	public abstract Vector<String> getReverseRoles(String groupName);
	
	
} // AuthModule
