package com.hp.ov.activator.mwfm.component;

import java.util.HashMap;

/**
 * A null return, not an exception, marks an invalid response. Callers must check for null before
 * using the result.
 */
public interface Validator {
	// return the Case packet with eventName, destination and parameter set in result CasePacket
	// or null if the response not valid
	public Object validate(HashMap config) throws WFInvalidCasePacketException;

	// same as above but for single response component, without eventName.
	public Object validateSingleResp(HashMap config) throws WFInvalidCasePacketException;
}
