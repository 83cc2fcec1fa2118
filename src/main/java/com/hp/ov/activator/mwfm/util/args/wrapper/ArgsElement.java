/*
 * Describes one command-line option for ArgsWrapper: its name including the prefix, whether it
 * takes a value, a regular expression the value must fully match, a default value and usage text.
 * ArgsWrapper.validate fills the value through setValue when the option appears, and through
 * setValueWithoutValidation with the default when it does not.
 */
package com.hp.ov.activator.mwfm.util.args.wrapper;

public class ArgsElement {
	
	/**
	 * Matches any string, so an option built with this pattern accepts any value, including an
	 * empty one.
	 */
	private final static String VALIDATION_REG_EXP_DEFAULT = ".*";
	
	private String name = "";
	private String value;
	private boolean hasValue = false;
	private String validationRegExp =VALIDATION_REG_EXP_DEFAULT;
	private String usageInfo;
	private ArgsWrapperException argsException;
	private String defaultValue = "";
		
	public ArgsElement(String name){
		this(name, false);
	}
	
	public ArgsElement(String name, String usageInfo){
		this(name, false, ArgsElement.VALIDATION_REG_EXP_DEFAULT, "", new ArgsWrapperException(), usageInfo);
	}
	
	public ArgsElement(String name, boolean hasValue){
		this( name, hasValue, ArgsElement.VALIDATION_REG_EXP_DEFAULT, "", new ArgsWrapperException());
	}
	
	public ArgsElement( String name, boolean hasValue, String validationRegExp, String defaultValue, ArgsWrapperException argsException){
		// Builds usage text from the name: for example, name "-f" with hasValue true gives "-f:
		// The -f value", and with false gives "-f: The -f".
		this( name, hasValue, validationRegExp, defaultValue, argsException, name+": The "+name + (hasValue?" value":""));
	}
	
	public ArgsElement( String name, boolean hasValue, String validationRegExp, String defaultValue, ArgsWrapperException argsException, String usageInfo){
		this.name = name;
		this.hasValue = hasValue;
		this.validationRegExp = validationRegExp;
		this.argsException = argsException;
		this.usageInfo = usageInfo;
		this.defaultValue = defaultValue;
	}
	
	public boolean isHasValue() {
		return hasValue;
	}

	public void setHasValue(boolean hasValue) {
		this.hasValue = hasValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValidationRegExp() {
		return validationRegExp;
	}

	public void setValidationRegExp(String validationRegExp) {
		this.validationRegExp = validationRegExp;
	}

	public ArgsWrapperException getArgsException() {
		return argsException;
	}

	public void setArgsException(ArgsWrapperException argsException) {
		this.argsException = argsException;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) throws ArgsWrapperException {
		// String.matches requires the whole value to match, so the pattern "[0-9]+" accepts "42"
		// but rejects "42a"; a rejected value throws the stored exception instance, which is the
		// same object every time.
		if(value.matches(this.getValidationRegExp()))
			this.value = value;
		else
			throw this.getArgsException();
	}
	
	/**
	 * Used for defaults, which are stored even if they would fail the pattern.
	 */
	public void setValueWithoutValidation(String value){
		this.value = value;
	}

	public String getUsageInfo() {
		return usageInfo;
	}

	public void setUsageInfo(String usageInfo) {
		this.usageInfo = usageInfo;
	}

	public String getDefaultValue() {
		return defaultValue;
	}
	
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
}
