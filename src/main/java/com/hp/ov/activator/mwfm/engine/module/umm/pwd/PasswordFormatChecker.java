package com.hp.ov.activator.mwfm.engine.module.umm.pwd;

/**
 * Abstract Password Format Checker 
 *
 */
public abstract class PasswordFormatChecker {
	
	protected String userName;
	protected String password;

	/**
	 * Values are stored as given, with no null check. The shown subclasses call userName.equals,
	 * so a null userName fails there.
	 */
	public PasswordFormatChecker(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}
	
	
	/**
	 * check the Security Rules. 
	 * All the particular security rules will be included (via inheritance) in  the 
	 * implementation of this method   
	 * @return a flag indicating pass or not all the rules of the security policy
	 */
	public abstract boolean checkPassword();

}
