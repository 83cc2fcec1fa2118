package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.mwfm.engine.module.umm.pwd.PasswordFormatChecker;

import java.io.Serializable;
import java.lang.reflect.Constructor;

/**
 * This class contains data about account life cycle that is generated during the instalation of
 * security and holds information about password policy
 */
public class AccountProfile implements Serializable 
{
    private static final long serialVersionUID = 2327521959197375148L;
    /**
     * Policy values are static and shared by every caller. They stay 0 and null until init is
     * called, and each init call replaces all four at once.
     */
    private static int                    passwordExpireDays          = 0;
    private static int                    numberOfPreviousPasswords   = 0;
    private static String                 formatCheckerClass          = null;
    private static int                    daysBeforeLock              = 0;

	public static void init(int passwordExpireDays,
                             int numberOfPreviousPasswords,
                             String formatCheckerClass,
                             int daysBeforeLock){
         AccountProfile.passwordExpireDays        = passwordExpireDays;
         AccountProfile.numberOfPreviousPasswords = numberOfPreviousPasswords;
         AccountProfile.formatCheckerClass        = formatCheckerClass;
         AccountProfile.daysBeforeLock            = daysBeforeLock;
	}

    public static int getPasswordExpireDays(){
        return passwordExpireDays;
    }

    public static int  getNumberOfPreviousPasswords(){
        return numberOfPreviousPasswords;
    }

    public static String getFormatCheckerClass(){
        return formatCheckerClass;
    }

    public static int getDaysBeforeLock(){
        return daysBeforeLock;
    }

    /**
     * This method checks password against format rules stored in  formatCheckerClass
     * @param login    Login name that is to be checked against password format
     * @param password Password to check
     * @return false if password does not match requirements
     */
    @SuppressWarnings({ "unchecked", "boxing" })
    public static boolean checkPasswordPolicy(String login,
                                              String password) throws ComponentBeanException{
            PasswordFormatChecker checker = null;
    	try {
            	// If init has not supplied a class name, forName(null) throws
            	// NullPointerException, which the catch below turns into a ComponentBeanException.
            	Class c = Class.forName(getFormatCheckerClass());
                // The checker class must declare a constructor taking exactly (String login,
                // String password) in that order. A new checker is built for every check.
                Constructor co = c.getDeclaredConstructor(new Class[] {Class.forName("java.lang.String"), Class.forName("java.lang.String")});
            	// The array supplies the two constructor arguments, so its order must match the
            	// constructor's parameters.
            	checker = (PasswordFormatChecker)co.newInstance(new String[] {login, password});
    	}
        	catch (Exception ex)
        	{
    			// Every reflection failure is reported this way, including an exception thrown by
    			// the checker's own constructor. Only its message is kept.
    			throw (new ComponentBeanException("Format Checker Class problems: " + ex.getLocalizedMessage()));
         	}
        	// The checker is never null here, because any failure above has already thrown.
        	return checker.checkPassword();
    }
}
