package com.hp.ov.activator.mwfm.engine.module.umm.pwd;

import com.hp.ov.activator.mwfm.engine.module.umm.AdvancedAuthModuleException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Custom Password Format Checker
 * 
 * rule: ".{8,}", "At least 8 characters.\n" 
 * rule: ".*[0-9]+.*", "At least one digit.\n" 
 * rule: ".*[\\W_]+.*", "At least one special character.\n"
 * rule: ".*[a-z]+.*", "Uppercase and lowercase letters.\n" 
 * rule: ".*[A-Z]+.*", "Uppercase and lowercase letters.\n" 
 *
 */
public class ComplexPasswordFormatChecker extends PasswordFormatChecker {
		
	/**
	 * The name and password are kept as given; checkPassword compares them only when it is called.
	 */
	public ComplexPasswordFormatChecker(String userName, String password) {
		super(userName, password);
	}

	@Override
	public boolean checkPassword() {
		boolean verified = true;
		// Case-sensitive: "Admin" vs "admin" passes this test and goes on to the strength rules. A
		// null userName throws NullPointerException here.
		if ( userName.equals(password) ) {
			verified = false;
		} else {
			try {
				// The rule messages inside the exception are dropped; callers only get the
				// boolean.
				checkStrength(password);
			} catch (AdvancedAuthModuleException e) {
				verified = false;	
			}
		}
		return verified;
	}
	
	/**
	 * Checks whether the password is formated correctly by comparing it with 
	 * the parsed secure password construction hints 
	 * 
	 * @param password the password process
	 * @throws AdvancedAuthModuleException in case of not password correctly formatted  
	 */
	private void checkStrength(String password) throws AdvancedAuthModuleException {

		// matches() must cover the whole password, so each "contains" rule is wrapped in ".*". "."
		// does not match line terminators, so a password holding a newline fails every rule.
		// Underscore is a word character, so it is added to \W to count as special.
		String[][] rules = {
				{".{8,}", "At least 8 characters.\n"},
				{".*[0-9]+.*", "At least one digit.\n"},
				{".*[\\W_]+.*", "At least one special character.\n"},
				{".*[a-z]+.*", "Uppercase and lowercase letters.\n"},
				{".*[A-Z]+.*", "Uppercase and lowercase letters.\n"},
		};
		String errorList = "";
		// Every rule is tried, so one exception reports all failures at once rather than only the
		// first.
		for (String[] rule:rules){
			try {
				strStrengthCheckEngine(password , rule);
			} catch (Exception e) {
				// Messages already end in "\n" and are joined with another "\n". A password
				// missing both letter cases gets the same message twice.
				errorList += ( errorList.equals("")? "" : "\n")+e.getMessage();
			}
		}
		if (!errorList.equals(""))
			throw new AdvancedAuthModuleException (errorList);
		return;
	}

	/**
	 * Check a particular condition/rule
	 * @param password password process 
	 * @param rule a particular rule selected to be checked in the password 
	 * @throws Exception in case of rules not met
	 */
	private void strStrengthCheckEngine(String password,String [] rule) throws Exception{
	    // The pattern is compiled again on every call.
	    Pattern pattern = Pattern.compile(rule[0]);
	    Matcher matcher = pattern.matcher(password);			    
	    if (!matcher.matches()) {
	    	throw new Exception(rule[1]);			    	
		}
	    return;
	}
}
