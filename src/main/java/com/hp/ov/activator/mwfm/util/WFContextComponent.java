/*
 * Base class for components that read workflow attributes: subclasses pass in a WFContext at
 * construction and fetch values through two helpers that delegate directly to that context and let
 * its exceptions propagate.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;

public abstract class WFContextComponent
{
	protected final WFContext context;

	protected WFContextComponent(WFContext ctx)
	{
		context = ctx;
	}

	protected Object getAttribute(String key) throws WFNoSuchAttributeException
	{
		return context.getAttribute(key);
	}

	protected Object getAttributeAndValidate(String key, Class expectedClass) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException
	{
		return context.getAttributeAndValidate(key, expectedClass);
	}
}
