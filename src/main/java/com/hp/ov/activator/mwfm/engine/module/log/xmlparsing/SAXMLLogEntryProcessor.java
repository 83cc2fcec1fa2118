/*
 * Callback contract that receives each parsed log entry as a map from entry field to its text
 * value.
 */
package com.hp.ov.activator.mwfm.engine.module.log.xmlparsing;

import com.hp.ov.activator.log.HPIALoggerEntryFields;

import java.util.EnumMap;

public interface SAXMLLogEntryProcessor {
	
	public void processEntry(EnumMap<HPIALoggerEntryFields, CharSequence> logEntryFieldsValues ) throws Exception;
}
