package com.hp.ov.activator.mwfm.component.builtin.audit;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;

import java.util.HashMap;

/**
 *	Maps a component's node configuration onto the parameters of
 *	Auditor calls.
 */
public class ActionParameterFactory {

	/**
	 * Each config value is either a case-packet attribute name or a literal prefixed with
	 * "constant:"; getAttribute resolves both forms.
	 */
	WFContext		context;
	HashMap			config;


	public ActionParameterFactory (WFContext context, HashMap config) {
		this.context = context;
		// The config is copied here, so later changes to the caller's map are not seen by this
		// factory.
		this.config = new HashMap (config);
	}


	/**
	 *	Returns the name of the audit module.
	 *
	 *	@return		audit module name, defaulting to "auditor" if not configured
	 *	@throws		WFNoSuchAttributeException	if the configured attribute
	 *				cannot be looked up.
	 */
	public String getAuditModuleName () throws WFNoSuchAttributeException {

		String s;

		s = (String)config.get ("audit_module");
		return (s == null) ? "auditor" : getAttribute (s);
	}


	/**
	 *	Returns the class name.
	 *
	 *	@return		class name, or null if not configured
	 *	@throws		WFNoSuchAttributeException	if the configured attribute
	 *				cannot be looked up.
	 */
	public String getClassName () throws WFNoSuchAttributeException {
		String s;
		s = (String)config.get ("class_name");
		return (s == null) ? null : getAttribute (s);
	}


	/**
	 *	Returns the event type.
	 *
	 *	@return		the event type.  If it isn't configured in the node
	 *				config, the default name (LOG_EVENT) is used.
	 */
	public String getEventType () throws WFNoSuchAttributeException {
		String s;

		s = (String)config.get ("event_type");
		return (s == null) ? "LOG_EVENT" : getAttribute (s);
	}


	/**
	 *	Returns the timestamp.
	 *
	 *	@return		timestamp, or null if not configured
	 *	@throws		WFNoSuchAttributeException	if the configured attribute
	 *				cannot be looked up.
	 */
	public Long getTimestamp () throws WFNoSuchAttributeException, NumberFormatException {
		String s;

		// An unset attribute makes getAttribute return null, and new Long(null) then throws
		// NumberFormatException, just as non-numeric text does.
		s = (String)config.get ("timestamp");
		if (s == null)
			return null;
		else
			return new Long (getAttribute (s));
	}


	/**
	 *	Returns the step name.
	 *
	 *	@return		step name, defaulting to current node name if not
	 *				configured in the node config.
	 *	@throws		WFNoSuchAttributeException	if the configured attribute
	 *				cannot be looked up.
	 */
	public String getStepName () throws WFNoSuchAttributeException {
		String s;

		s = (String)config.get ("step_name");
		return (s == null) ? context.getCurrentNode () : getAttribute (s);
	}


	public String getActionParameter (String p) throws WFNoSuchAttributeException {

		String s;

		s = (String)config.get (p);
		return (s == null) ? null : getAttribute (s);
	}


	/**
	 * Reads the numbered pairs attrib_name0/attrib_value0, attrib_name1/attrib_value1 and so on.
	 * The scan stops at the first missing attrib_nameN, so a gap hides every later pair. Returns
	 * null rather than an empty map when attrib_name0 is absent.
	 */
	public HashMap getAttributeActionParameters () throws WFNoSuchAttributeException {

		HashMap p;
		int i;
		String name;
		String value;
		String aname;
		String avalue;

		p = new HashMap ();
		for (i=0;;) {
			name = new Integer (i).toString ();
			aname = (String)config.get ("attrib_name" + name);
			if (aname == null) {
				return (i > 0) ? p : null;
			}
			// Names are never looked up as attributes; the optional "constant:" prefix is only
			// stripped.
			if (aname.startsWith ("constant:")) {
				aname = aname.substring ("constant:".length ());
			}
			avalue = (String)config.get ("attrib_value" + name);
			// A missing attrib_valueN still adds the name, with a null value.
			value = (avalue == null) ? null : getAttribute (avalue);
			p.put (aname, value);
			i++;
		}
	}


	/**
	 * "constant:abc" gives "abc". Any other string is an attribute name; the result is that
	 * attribute's toString(), or null if it is unset.
	 */
	private String getAttribute (String s) throws WFNoSuchAttributeException {

		if (s.startsWith ("constant:")) {
			return s.substring ("constant:".length());
		} else {
			return (context.getAttribute(s) == null) ? null : context.getAttribute(s).toString ();
		}
	}

}
