/*
 * Checked WFException subclass; the no-argument constructor has an empty body, which still calls
 * WFException's no-argument constructor implicitly.
 */
package com.hp.ov.activator.mwfm.component;

public class WFModuleNotDefinedException extends WFException{

	public WFModuleNotDefinedException(){

	}
	public WFModuleNotDefinedException(String msg){
		super(msg);
	}

	public WFModuleNotDefinedException(String msg ,Throwable ex){
		super(msg, ex);
	}
	public WFModuleNotDefinedException(Throwable ex){
		super(ex);
	}


}
