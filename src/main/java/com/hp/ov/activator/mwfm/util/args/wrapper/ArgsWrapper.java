/*
 * Base for command-line parsers. A subclass registers ArgsElement options in init; a caller then
 * runs validate and reads the results with get and getNotArguments. The constructor numbers the
 * non-empty input strings in order. validate walks them, matches each prefixed token to a
 * registered option, takes the following token as its value when the option needs one, and
 * collects every other token as a plain argument.
 */
package com.hp.ov.activator.mwfm.util.args.wrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class ArgsWrapper {

	public static final String DEFAULT_ARGUMENT_PREFIX = "-";
	
	private String argumentPrefix;
	private LinkedHashMap<String, ArgsElement> arguments = new LinkedHashMap<String, ArgsElement>();
	private ArrayList<String> usageInfo = new ArrayList<String>();
	protected HashMap<Integer, String> inputArgumentsByOrder = new HashMap<Integer, String>();
	protected HashMap<String, ArgsElement> inputArgumentsByName = new HashMap<String, ArgsElement>();
	private ArrayList<String> notArguments = new ArrayList<String>();
	
	
	public ArgsWrapper(String[] inputArguments){
		this( inputArguments, ArgsWrapper.DEFAULT_ARGUMENT_PREFIX);
	}
	
	public ArgsWrapper(String[] inputArguments, String argumentPrefix){
		if(inputArguments.length == 0)
			inputArguments = emptyEquivalence();
		// Empty strings are dropped without leaving a gap, so the indices stay 0..n-1 and validate
		// can walk them by count.
		int idx = 0;
		for (String arg : inputArguments)
			if(!arg.isEmpty())
				this.inputArgumentsByOrder.put(new Integer(idx++), arg);
		this.argumentPrefix = argumentPrefix;
		// init runs as the last step of the constructor, and a subclass calls addArgument there.
		init();
	}
	public abstract void init();
	
	public void addArgument(ArgsElement arg){
		this.arguments.put(arg.getName(), arg);
		this.addComment(arg.getUsageInfo());
	}
	
	public void addComment(String comment){
		this.usageInfo.add(comment);
	}
		
	public void validate() throws ArgsWrapperException{
		// Works on a copy so that options already seen can be removed; a repeated option is then
		// no longer found and raises the unknown-argument exception, just like an unregistered
		// one.
		HashMap<String, ArgsElement> wrapperArgs = new HashMap<String, ArgsElement>(this.arguments);
		ArgsElement wrapperArg;
		String value, key;
		int size = this.inputArgumentsByOrder.size();
		for(int i= 0; i<size;i++){
			value = this.inputArgumentsByOrder.get(new Integer(i));
			if(value.indexOf(this.getArgumentPrefix())==0){
				key = value;
				wrapperArg = wrapperArgs.remove(key); // key of the hashMap include the argument prefix
				if(wrapperArg == null)
					throw this.getUnknownArgumentException(key);
				if(wrapperArg.isHasValue()){
					value = this.inputArgumentsByOrder.get(new Integer(i+1));
					// A value-taking option followed by nothing or by another prefixed token gets
					// "", which still goes through setValue validation. For example, with -f
					// taking a value, the input -f x.txt extra sets -f to x.txt, skips that token,
					// and puts extra in notArguments.
					if(value == null || value.indexOf(this.getArgumentPrefix())==0)
						value = "";
					else
						i++;
					wrapperArg.setValue(value);
				}
				this.inputArgumentsByName.put(key, wrapperArg);
			}else{
				this.notArguments.add(value);
			}
		}
		// For options never given, value-taking ones receive their default without validation, or
		// throw if the default is null; flags without values stay absent, so get returns null for
		// them.
		for (String key_ : wrapperArgs.keySet()) {
			wrapperArg = wrapperArgs.get(key_);
			if(wrapperArg.isHasValue()){
				if(wrapperArg.getDefaultValue() != null){
					wrapperArg.setValueWithoutValidation(wrapperArg.getDefaultValue());
					this.inputArgumentsByName.put(key_, wrapperArg);
				}else{
					throw wrapperArg.getArgsException(); 
				}
			}
		}
	}
	
	public abstract ArgsWrapperException getUnknownArgumentException(String argumentName);
	
	public ArgsElement get(String name){
		return this.inputArgumentsByName.get(name);
	}
	
	public String usageInfo(){
		String ret = "";
		for (String line : this.usageInfo) {
			// Every line, including the last one, ends with the platform line separator.
			ret += line + System.getProperty("line.separator");
		}
		return ret;
	}

	public String getArgumentPrefix() {
		return argumentPrefix;
	}

	public void setArgumentPrefix(String argumentPrefix) {
		this.argumentPrefix = argumentPrefix;
	}

	public ArrayList<String> getNotArguments() {
		return notArguments;
	}

	public void setNotArguments(ArrayList<String> notArguments) {
		this.notArguments = notArguments;
	}
	
	public String[] emptyEquivalence(){
		return new String[]{};
	}
}
