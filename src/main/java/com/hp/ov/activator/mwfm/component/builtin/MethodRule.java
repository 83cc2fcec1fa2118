/*
 * A workflow rule that calls a method on a named bean through MethodInvoker and returns the result
 * as a boolean. It can also store the converted result in a context variable. On any failure the
 * invoker is rolled back, and the throw_excep setting decides whether the exception is rethrown or
 * the rule yields false with return value -1. The invoker is closed in every case.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRule;
import com.hp.ov.activator.mwfm.component.builtin.method.MethodInvoker;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class MethodRule extends WFRule {
	private static final String METHOD = "method";
	private static final String ARG = "arg";
	public static final String VARIABLE = "variable";
	private static final String FIND_BY_PK = "findByPrimaryKey";
	private static final String THROW_EXCEPTION = "throw_excep";
	
	private String bean;
	private String varName;
	
	/**
	 * bean is required. variable is optional, but it is written to, so a "constant:" value is
	 * rejected.
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
		bean = ((String)config.get("bean"));
		if (bean == null)
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("290",
				"Missing parameter: {0}"), new Object[] { "bean" }));
		
		varName = ((String)config.get(VARIABLE));
		
		if ((varName != null) && (varName.startsWith("constant:")))
			throw new WFConfigException(MessageFormat.format(
				"The parameter ''{0}'' for InvokeMethod cannot be a constant", new Object[] { VARIABLE }));
	}
	
	public boolean eval() throws WFException {
		// If no method is configured, findByPrimaryKey is called.
		String method = getStringValue(METHOD, FIND_BY_PK);
		
		this.context.logDebug2(MessageFormat.format("MethodRule: {0}.{1}", new Object[] { this.bean,
			method }));
		
		MethodInvoker invoker = new MethodInvoker(this.config, this.context, bean, method);
		
		try {
			Object o = invoker.invoke();
			
			// The stored value is the result after convertToCasePacket, not the raw object, while
			// the boolean is taken from the raw result.
			if (varName != null)
				this.context.setAttribute(varName, invoker.convertToCasePacket(o, varName));
			
			boolean bool = MethodInvoker.convertToBoolean(o);
			
			// 0 marks a successful call; handleException sets -1 on the non-throwing failure path.
			setReturnValue(0);
			
			return bool;
			
		} catch (WFException e) {
			invoker.rollback();
			return handleException(e);
		} catch (Exception e) {
			invoker.rollback();
			return handleException(new WFException("MethodRule exception", e));
		} finally {
			invoker.close();
		}
	}
	
	/**
	 * Rethrowing is on by default. A Boolean context attribute throw_excep replaces that default,
	 * and the result is then the fallback for the node's throw_excep parameter. Context false with
	 * no parameter gives false, which returns false.
	 */
	private boolean handleException(WFException e) throws WFException {
		boolean r = true;
		
		Object o = null;
		try {
			o = this.context.getAttribute("throw_excep");
		} catch (WFNoSuchAttributeException ignored) {
		}
		if ((o != null) && ((o instanceof Boolean)))
			r = ((Boolean)o).booleanValue();
		
		boolean rethrow = getBoolValue("throw_excep", r);
		
		if (rethrow) {
			
			this.context.logError(MessageFormat.format(MsgHandler.getString("3486",
				"MethodRule failed: {0}"), new Object[] { Util.getStackTrace(e) }));
			
			throw e;
			
		}
		
		setReturnValue(-1);
		setReturnText("" + e);
		
		this.context.logDebug(MessageFormat.format(MsgHandler.getString("3487",
			"MethodRule failed as false: {0}"), new Object[] { Util.getStackTrace(e) }));
		
		return false;
	}
}
