/*
 * Collects log entries from SAX events and passes each completed one to processEntry. Elements
 * named like an HPIALoggerEntryFields constant are fields: their text is gathered into sb and
 * stored in the map on close. Any other element starts a new entry, clearing the map and keeping
 * its level attribute. When such an element closes with a non-empty map, it hands the map to
 * processEntry and then clears it.
 */
package com.hp.ov.activator.mwfm.engine.module.log.xmlparsing.sax;

import com.hp.ov.activator.log.HPIALoggerEntryFields;

import java.util.EnumMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class SAXMLLogSAXHandler
	extends DefaultHandler
{
	
	private EnumMap<HPIALoggerEntryFields,CharSequence> logEntryFieldsValues =
		new EnumMap<>( HPIALoggerEntryFields.class );
	private StringBuilder sb = null;
	
	public abstract void processEntry(
		EnumMap<HPIALoggerEntryFields,CharSequence> logEntryFieldsValues )
		throws Exception;
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attr)
		throws SAXException
	{
		try {
			// valueOf serves as the membership test; an unknown name throws and selects the entry
			// branch.
			HPIALoggerEntryFields.valueOf( qName );
			sb = new StringBuilder();
		} catch (IllegalArgumentException e)
		{
			logEntryFieldsValues.clear();
			String level = attr.getValue( HPIALoggerEntryFields.level.name() );
			if ( level != null )
				logEntryFieldsValues.put(
					HPIALoggerEntryFields.level,
					level );
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
		throws SAXException
	{
		try {
			logEntryFieldsValues.put(
				HPIALoggerEntryFields.valueOf( qName ),
				sb.toString() );
			sb = null;
		} catch (IllegalArgumentException e) {
			if ( ! logEntryFieldsValues.isEmpty() )
			{
				try {
					this.processEntry( logEntryFieldsValues );
				} catch (Exception e2) {
					System.err.println( "Exception trying to process log Entry: " + logEntryFieldsValues );
					e2.printStackTrace();
				}
				logEntryFieldsValues.clear();
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
		throws SAXException
	{ if ( sb != null ) sb.append( ch , start , length ); }
	
}
