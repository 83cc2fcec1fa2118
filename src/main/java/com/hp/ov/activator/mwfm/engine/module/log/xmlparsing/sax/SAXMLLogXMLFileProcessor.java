/*
 * Runs one SAX parse over the given input and forwards each completed log entry to the supplied
 * processor. An anonymous SAXMLLogSAXHandler bridges its processEntry to entryProcessor and serves
 * as both content and error handler, so DefaultHandler's defaults apply: warnings and recoverable
 * errors are ignored, and fatal errors end the parse with an exception. Entries are delivered on
 * the calling thread before parse returns.
 */
package com.hp.ov.activator.mwfm.engine.module.log.xmlparsing.sax;

import com.hp.ov.activator.log.HPIALoggerEntryFields;
import com.hp.ov.activator.mwfm.engine.module.log.xmlparsing.SAXMLLogEntryProcessor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.EnumMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXMLLogXMLFileProcessor
{
	
	public static void saxParseDocument(
		InputSource input,
		final SAXMLLogEntryProcessor entryProcessor)
		throws SAXException, FileNotFoundException,
			IOException, ParseException,
			ParserConfigurationException
	{
		final SAXMLLogSAXHandler handler =
			new SAXMLLogSAXHandler()
			{
				@Override
				public void processEntry(
					EnumMap<HPIALoggerEntryFields, CharSequence> logEntryFieldsValues)
					throws Exception
				{ entryProcessor.processEntry( logEntryFieldsValues ); }
			};
		ContentHandler  contentHandler = handler;
		ErrorHandler    errorHandler   = handler;
		// A new factory and reader are built on every call, so concurrent calls share no parser
		// state.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities are not resolved
		factory.setFeature( "http://xml.org/sax/features/external-general-entities" , false );
		factory.setFeature( "http://xml.org/sax/features/external-parameter-entities" , false );
		XMLReader xmlReader = factory.newSAXParser().getXMLReader();
		xmlReader.setContentHandler( contentHandler );
		xmlReader.setErrorHandler(   errorHandler );
		xmlReader.parse( input );
	}
	
}
