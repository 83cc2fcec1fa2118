/*
 * Parses a response XML string with SAX, using itself as the handler, and dispatches each
 * element's start, text and end events to public methods it finds by name through reflection, so
 * subclasses only declare methods such as processCdata2Handle to collect values into parseResults.
 * A stack of open element names supplies the parent name and tree depth used to build those names.
 * A second stack holds "Children" registrations, whose callbacks then fire for every descendant of
 * the registering element. TeMIPMessageFactory.makeResponse creates the instance, calls
 * setRootFullName, then parseXml. parseResults is never cleared, so a second parseXml call on the
 * same instance merges into the first call's results.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages;

import com.hp.ov.activator.mwfm.engine.module.temip.AdapterUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @description The default Sax Response
 */
public class SaxResponse extends DefaultHandler implements TeMIPResponse 
{
	/**
	 * Last string passed to parseXml, returned unchanged by toXml; it starts empty.
	 */
	protected String xml = "";
	protected SAXParser parser = null;
	/**
	 * Values collected by the callback methods, keyed by names they choose; parseXml and
	 * getResults return this same map.
	 */
	protected HashMap parseResults = new HashMap();
	/**
	 * Text handler picked by startElement for the element just opened; characters calls it once
	 * and then clears it, and the next startElement also resets it, so until one of those happens,
	 * text after the element's end tag still goes to it.
	 */
	protected Method cdataMethod = null;
	protected String parentName = "";
	
	/**
	 * Entries registered through processStart<depth><name>Children methods, each a map with "name"
	 * and "start" and, when found, "end" and "cdata" Method values; index 0 is the outermost.
	 */
	private Vector fixedParentsStack = new Vector();	
	/**
	 * Names of the currently open elements, outermost first; its top is the parent of the element
	 * being started.
	 */
	private Vector parentsStack = new Vector();	
	/**
	 * Full root tag as given to setRootFullName, possibly with ::-separated qualifiers.
	 */
	private String bodyTag_ = "";
	
	/**
	 * Builds a fresh SAX parser on each call and feeds it the stored string with this object as
	 * content handler, so every result comes from the callbacks below; any parser or callback
	 * failure is rethrown as a TeMIPMessageException carrying only the original message.
	 */
	public HashMap parseXml(String xml) 
		throws TeMIPMessageException 
	{
		AdapterUtils.logDebug(MsgHandler.getString("1761", "SaxResponse. parseXml. Started.") ); //id=1761 msg=SaxResponse. parseXml. Started.
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1762", "SaxParser. parseXml. Message to parse is : {0}"), xml)); //id=1762 msg=SaxParser. parseXml. Message to parse is : {0}

		// Passed to setValidating, so DTD validation stays off.
		final boolean debug = false;
    
	
		this.xml = xml;
		
		// An empty string fails here with TeMIPMessageException and never reaches the parser.
		if (this.xml.length()>0)
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setValidating(debug);
			//Do not resolve external entities or DTDs
			try
			{
				// If the factory rejects one of these features it throws, the empty catch swallows
				// it, and the remaining setFeature calls in the block are skipped, leaving those
				// features at the factory's defaults.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch(Exception e) {  }
			try 
			{
				// The field keeps a reference to this parser after parsing ends.
				this.parser = spf.newSAXParser();
				StringReader strReader = new StringReader(this.xml);
				// parse drives startElement, characters and endElement synchronously, so
				// parseResults is complete when it returns.
				parser.parse(new InputSource(strReader),this);
			}
			catch(Exception e)
			{
				// The exception type and stack trace are dropped; SAXExceptions raised by the
				// callbacks arrive here and only their message survives.
				throw new TeMIPMessageException(e.getMessage());
			}
	
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1764", "SaxResponse. parseXml. Parse results :{0}"), parseResults.toString()));//id=1764 msg=SaxResponse. parseXml. Parse results :{0}
			AdapterUtils.logDebug(MsgHandler.getString("1765", "SaxResponse. Finished."));//id=1765 msg=SaxResponse. Finished.
			
			return parseResults;
		}
		else
			throw new TeMIPMessageException(
				MessageFormat.format(MsgHandler.getString("1763", "Attempt to parse an empty xml document."),new Object[0])); //id=1763 msg=Attempt to parse an empty xml document.		
	}

	
	/**
	 * Returns null when no callback stored a value under that name.
	 */
	public Object getResult(String resultName) 
	{
		return parseResults.get(resultName);
	}

	
	public HashMap getResults() 
	{
		return parseResults;
	}

	
	/**
	 * Returns the last parsed string, or "" before any parseXml call.
	 */
	public String toXml() 
		throws TeMIPMessageException 
	{
		return this.xml;
	}
	
	
	/**
	 * Looks up the callback methods by name, in this order:
	 * processStart<tree-depth><parent>Child, processStart<tree-depth+1><qName>,
	 * processStart<parent>Child, processStart<qName>
	 * (the same pattern is used for the processCdata methods)
	 */
	public void startElement(String namespaceURI, String sName,	String qName, Attributes atributes) 
		throws SAXException 
	{
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1766", "SaxResponse. startElement. Started for {0}"),qName));//id=1766 msg=SaxResponse. startElement. Started for {0}
		Method startMethod = null;
		// Cleared first so a failed lookup leaves no handler from the previous element.
		cdataMethod = null;
		// getClass gives the runtime subclass, and Class.getMethod finds only public methods,
		// inherited ones included, so callbacks must be public.
		Class c = this.getClass();
		
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1767", "SaxResponse. startElement. Parents stack {0}"),parentsStack.toString()));//id=1767 msg=SaxResponse. startElement. Parents stack {0}
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1768", "SaxResponse. startElement. Message class: {0} "),c.getName()));//id=1768 msg=SaxResponse. startElement. Message class: {0} 
		// Exact parameter lists the callbacks must declare; a method with a matching name but
		// other parameters is not found.
		Class[] startMethodParms = {String.class,String.class,String.class,Attributes.class};
		Class[] cdataMethodParams = {char[].class,int.class,int.class};
		Class[] endMethodParams = {String.class,String.class,String.class};
		
		// Here the stack holds only the ancestors: for <Root><Body><Handle>, parent is Body and
		// parentLength is 2, so the current element's depth childLength is 3. At the root the
		// stack is empty and parent is null, which concatenation turns into "null", giving names
		// like processStart0nullChild.
		String parent = getParent();
		int parentLength = getParentsStackLength();
		//Tree depth of the current element
		int childLength = parentLength+1;
		
		try
		{
			try
			{
				// First match wins. The order is a depth-specific method for all children of the
				// parent, then one for this element at its depth, then the two depth-free forms.
				// Each miss throws NoSuchMethodException, and that is what moves the search to the
				// next name.
				startMethod = c.getMethod("processStart"+parentLength+parent+"Child",startMethodParms);
				AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1769", "SaxResponse. startElement. processStart{0}{1}Child  found."),new Integer(parentLength),parent));//id=1769 msg=SaxResponse. startElement. processStart{0}{1}Child  found.
			}
			catch(NoSuchMethodException e0)
			{
				try
				{
					startMethod = c.getMethod("processStart"+childLength+qName,startMethodParms);
					AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1770", "SaxResponse. startElement. processStart{0}{1} found."),new Integer(childLength),qName));//id=1770 msg=SaxResponse. startElement. processStart{0}{1} found.
				}
				catch(NoSuchMethodException e1)
				{
					try
					{
						startMethod = c.getMethod("processStart"+parent+"Child",startMethodParms);
						AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1771", "SaxResponse. startElement. processStart{0}Child found."),parent));//id=1771 msg=SaxResponse. startElement. processStart{0}Child found.
					}
					catch(NoSuchMethodException e2)
					{
						try
						{
							startMethod = c.getMethod("processStart"+qName,startMethodParms);
							AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1772", "SaxResponse. startElement. processStart{0} found."),qName));//id=1772 msg=SaxResponse. startElement. processStart{0} found.
						}
						catch(NoSuchMethodException e3)
						{
							// An element with no start handler is still pushed on the stack and
							// still reaches the fixed-parent start methods.
							AdapterUtils.logDebug2(MsgHandler.getString("1773", "SaxResponse. startElement. No start methods"));//id=1773 msg=SaxResponse. startElement. No start methods
						}
					}
				}
			}
			
			//Looking for cdata method
			//cdataMethod will be executed first time in characters function for each pair start-end message 
		
			try
			{
				AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1774", "SaxResponse. startElement. Looking for processCdata{0}{1}Child."),new Integer(parentLength),parent));//id=1774 msg=SaxResponse. startElement. Looking for processCdata{0}{1}Child.
				// Same four-step order as the start lookup. For DefaultSaxResponse, a Handle
				// element directly under a root named Root (parentLength 1) misses
				// processCdata1RootChild and matches processCdata2Handle.
				cdataMethod = c.getMethod("processCdata"+parentLength+parent+"Child",cdataMethodParams);
				AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1775", "SaxResponse. startElement. processCdata{0}{1}Child  found."),new Integer(parentLength),parent));//id=1775 msg=SaxResponse. startElement. processCdata{0}{1}Child  found.
			}
			catch(NoSuchMethodException e0)
			{
				try
				{
					AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1776", "SaxResponse. startElement. Looking for processCdata{0}{1}."),new Integer(childLength),qName));//id=1776 msg=SaxResponse. startElement. Looking for processCdata{0}{1}.
					cdataMethod = c.getMethod("processCdata"+childLength+qName,cdataMethodParams);
					AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1777", "SaxResponse. startElement. processCdata{0}{1} found."),new Integer(childLength),qName));//id=1777 msg=SaxResponse. startElement. processCdata{0}{1} found.
				}
				catch(NoSuchMethodException e1)
				{
					try
					{
						AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1778", "SaxResponse. startElement. Looking for processCdata{0}Child."),parent));//id=1778 msg=SaxResponse. startElement. Looking for processCdata{0}Child.
						cdataMethod = c.getMethod("processCdata"+parent+"Child",cdataMethodParams);
						AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1779", "SaxResponse. startElement. processCdata{0}Child found."),parent));//id=1779 msg=SaxResponse. startElement. processCdata{0}Child found.
					}
					catch(NoSuchMethodException e2)
					{
						try
						{
							AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1780", "SaxResponse. startElement. Looking for processCdata{0}."),qName));//id=1780 msg=SaxResponse. startElement. Looking for processCdata{0}.
							cdataMethod = c.getMethod("processCdata"+qName,cdataMethodParams);
							AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1781", "SaxResponse. startElement. processCdata{0} found."),qName));//id=1781 msg=SaxResponse. startElement. processCdata{0} found.
						}
						catch(NoSuchMethodException e3)
						{
							// With no cdata method, the element's text reaches only the
							// fixed-parent cdata methods.
							AdapterUtils.logDebug2(MsgHandler.getString("1782", "SaxResponse. startElement. No cdata methods"));//id=1782 msg=SaxResponse. startElement. No cdata methods
						}						
					}
				}
			}
			if (startMethod!=null)
			{
				try
				{
					AdapterUtils.logDebug2(MsgHandler.getString("1783", "SaxResponse. startElement. Invoke startMethod"));//id=1783 msg=SaxResponse. startElement. Invoke startMethod
					// Runs before the fixed-parent start methods, so the element's own handler
					// acts before any enclosing Children handler sees the element.
					startMethod.invoke(this,new Object[] {namespaceURI,sName,qName,atributes});
				}
				catch(InvocationTargetException e)
				{
					// Only the wrapped exception's message is kept; other reflection failures,
					// such as IllegalAccessException, fall to the outer catch.
					throw new SAXException(e.getMessage());
				}
			}
			//Invoke fixed parents stack start methods			
			AdapterUtils.logDebug2(MsgHandler.getString("1784", "SaxResponse. startElement. Invoke fixed start methods."));//id=1784 msg=SaxResponse. startElement. Invoke fixed start methods.
			// Called before this element's own Children registration is pushed, so a Children
			// start method fires for descendants of its element at any depth, never for the
			// element itself.
			invokeFixedStartMethods(namespaceURI,sName,qName,atributes);
			
			try
			{
				// A registration needs this start method; without it, matching end or cdata
				// Children methods are never looked up. The depth is the element's own, e.g.
				// processStart2BodyChildren for Body under the root.
				startMethod = c.getMethod("processStart"+childLength+qName+"Children",startMethodParms);
				AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1785", "SaxResponse. startElement. processStart{0}Children found."),qName));//id=1785 msg=SaxResponse. startElement. processStart{0}Children found.
				//Register the children methods as a fixed parent
				HashMap hashParent = new HashMap();
				// The entry is stored under this element's name. endElement removes it when an
				// element with that name closes.
				hashParent.put("name",qName);
				hashParent.put("start",startMethod);
				try
				{
					// Optional; when missing, the entry has no "end" key and invokeFixedEndMethods
					// skips it.
					Method endMethod = c.getMethod("processEnd"+childLength+qName+"Children",endMethodParams);
					AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1786", "SaxResponse. startElement. processEnd{0}Children found."),qName));//id=1786 msg=SaxResponse. startElement. processEnd{0}Children found.
					hashParent.put("end",endMethod);
				}
				catch(Exception e){};
				
				try
				{
					// Optional as well; entries without "cdata" are skipped by
					// invokeFixedCdataMethods.
					Method cdataMethodChild = c.getMethod("processCdata"+childLength+qName+"Children",cdataMethodParams);
					AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1787", "SaxResponse. startElement. processCdata{0}Children found."),qName));//id=1787 msg=SaxResponse. startElement. processCdata{0}Children found.
					hashParent.put("cdata",cdataMethodChild);
				}
				catch(Exception e){};				
				// Pushed on top, so nested registrations stack in document order and endElement
				// unwinds them in reverse.
				pushFixedParent(hashParent);
			}
			catch(NoSuchMethodException e3)
			{
				AdapterUtils.logDebug2(MsgHandler.getString("1788", "SaxResponse. startElement. No start children methods"));//id=1788 msg=SaxResponse. startElement. No start children methods
			}
				
			// Pushed last, so during all the callbacks above, getParent still returns the parent
			// and getPath excludes this element; endElement pops it first to restore the same
			// view.
			pushParentToStack(qName);
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1767", "SaxResponse. startElement. Parents stack {0}"),parentsStack.toString()));//id=1767 msg=SaxResponse. startElement. Parents stack {0}
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1789", "SaxResponse. startElement. Finished for {0}"),qName));//id=1789 msg=SaxResponse. startElement. Finished for {0}
			
		}
		catch(Exception e)
		{
			// Catches everything from the lookups and invocations, SAXExceptions thrown above
			// included, prints the trace and rethrows a new SAXException with only the message,
			// which stops the parse.
			e.printStackTrace();
			throw new SAXException(e.getMessage());
		}
	}
	
	//Fixed Parents stack
	public void pushFixedParent(HashMap fixedParent)
	{
		fixedParentsStack.add(fixedParent);
	}
	
	/**
	 * Removes and returns the top entry, or null when the stack is empty.
	 */
	public HashMap pullFixedParent()
	{
		int fixedParentsStackLenght = fixedParentsStack.size();
		HashMap fixedParent = null;
		if (fixedParentsStackLenght>0)
		{
			fixedParent = (HashMap)fixedParentsStack.lastElement();
			fixedParentsStack.removeElementAt(fixedParentsStackLenght-1);
		}
		return fixedParent;
	}
	
	/**
	 * Returns the top entry's name without removing it, or null when empty; endElement compares it
	 * with the closing tag.
	 */
	public String getLastFixedParentName()
	{
		int fixedParentsStackLenght = fixedParentsStack.size();
		String result = null;
		if (fixedParentsStackLenght>0)
		{
			HashMap fixedParent = (HashMap)fixedParentsStack.lastElement();
			result = (String)fixedParent.get("name");
		}		
		return result;
	}
	
	/**
	 * Walks the registrations from outermost to innermost and invokes every start method with the
	 * current element's arguments; the first failure of any kind ends the walk with a
	 * SAXException.
	 */
	public void invokeFixedStartMethods(String namespaceURI, String sName, String qName, Attributes atributes)
		throws SAXException 
	{
		Enumeration fixedParents = fixedParentsStack.elements();		
		Method startMethod = null;
		 
		while (fixedParents.hasMoreElements())
		{
			HashMap fixedParent = (HashMap)fixedParents.nextElement();
			startMethod = (Method)fixedParent.get("start");
			if (startMethod!=null)
			{
				try
				{
					startMethod.invoke(this,new Object[] {namespaceURI,sName,qName,atributes});
				}
				catch(Exception e)
				{
					throw new SAXException(e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Same walk for end methods. endElement calls it after removing the closing element's own
	 * registration, so that entry's end method runs for its descendants' end tags, never for its
	 * own.
	 */
	public void invokeFixedEndMethods(String namespaceURI, String sName, String qName)
		throws SAXException 
	{
		Enumeration fixedParents = fixedParentsStack.elements();		
		Method endMethod = null;
		 
		while (fixedParents.hasMoreElements())
		{
			HashMap fixedParent = (HashMap)fixedParents.nextElement();
			endMethod = (Method)fixedParent.get("end");
			if (endMethod!=null)
			{
				try
				{
					endMethod.invoke(this,new Object[] {namespaceURI,sName,qName});
				}
				catch(Exception e)
				{
					throw new SAXException(e.getMessage());
				}
			}
		}
	}

	/**
	 * Same walk for cdata methods, called for every characters chunk, unlike the single-use
	 * cdataMethod of each element.
	 */
	public void invokeFixedCdataMethods(char[] ch, int start, int length)
		throws SAXException 
	{
		Enumeration fixedParents = fixedParentsStack.elements();		
		Method cdataMethod = null;
		 
		while (fixedParents.hasMoreElements())
		{
			HashMap fixedParent = (HashMap)fixedParents.nextElement();
			cdataMethod = (Method)fixedParent.get("cdata");
			if (cdataMethod!=null)
			{
				try
				{
					// start and length are boxed because Method.invoke takes an Object array;
					// reflection unboxes them into the int parameters.
					cdataMethod.invoke(this,new Object[] {ch,new Integer(start),new Integer(length)});
				}
				catch(Exception e)
				{
					throw new SAXException(e.getMessage());
				}
			}
		}
	}

	/**
	 * Mirrors startElement. Popping the closing element first leaves the stack as it was when that
	 * element started, so parent, parentLength and childLength match, and the four processEnd
	 * names are tried with the same numbers as the start lookup.
	 */
	public void endElement(String namespaceURI, String sName, String qName) 
		throws SAXException 
	{
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1790", "SaxResponse. endElement. Started for {0}"),qName));//id=1790 msg=SaxResponse. endElement. Started for {0}
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1791", "SaxResponse. endElement. Parents stack {0}"),parentsStack.toString()));//id=1791 msg=SaxResponse. endElement. Parents stack {0}
		
		Class c = this.getClass();
		Method endMethod = null;
		Class[] endMethodParams = {String.class,String.class,String.class};

		pullParentFromStack();
		String parent = getParent();
		int parentLength = getParentsStackLength();
		int childLength = parentLength+1;
		try
		{		
			try
			{
				endMethod = c.getMethod("processEnd"+parentLength+parent+"Child",endMethodParams);
				AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1792", "SaxResponse. endElement. processEnd{0}{1}Child  found."),new Integer(parentLength),parent));//id=1792 msg=SaxResponse. endElement. processEnd{0}{1}Child  found.
			}
			catch(NoSuchMethodException en0)
			{
				try
				{
					endMethod = c.getMethod("processEnd"+childLength+qName,endMethodParams);
					AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1793", "SaxResponse. endElement. processEnd{0}{1} found."),new Integer(childLength),qName));//id=1793 msg=SaxResponse. endElement. processEnd{0}{1} found.
				}
				catch(NoSuchMethodException en1)
				{
					try
					{
						endMethod = c.getMethod("processEnd"+parent+"Child",endMethodParams);
						AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1794", "SaxResponse. endElement. processEnd{0}Child found."),parent));//id=1794 msg=SaxResponse. endElement. processEnd{0}Child found.
					}
					catch(NoSuchMethodException en2)
					{
						try
						{
							endMethod = c.getMethod("processEnd"+qName,endMethodParams);
							AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1795", "SaxResponse. endElement. processEnd{0} found."),qName));//id=1795 msg=SaxResponse. endElement. processEnd{0} found.
						}
						catch(NoSuchMethodException en3)
						{
							AdapterUtils.logDebug2(MsgHandler.getString("1796", "SaxResponse. endElement. No end method"));//id=1796 msg=SaxResponse. endElement. No end method
						}						
					}
				}
			}
			if (endMethod!=null)
			{
				AdapterUtils.logDebug2(MsgHandler.getString("1797", "SaxResponse. endElement. Invoke end method."));//id=1797 msg=SaxResponse. endElement. Invoke end method.
				// Invoked directly, so an InvocationTargetException or IllegalAccessException here
				// goes to the outer catch, which prints the trace before rethrowing.
				endMethod.invoke(this,new Object[] {namespaceURI,sName,qName});
			}
			
			//Pull out fixed parent. 
			String lastFixedParent = getLastFixedParentName();
			// Only the top entry is examined, so at most one registration is removed per end tag.
			if (lastFixedParent!=null && lastFixedParent.equals(qName))
				pullFixedParent();			 
			
			//Invoke fixed parents end methods. 
			invokeFixedEndMethods(namespaceURI,sName,qName); 
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1791", "SaxResponse. endElement. Parents stack {0}"),parentsStack.toString()));//id=1791 msg=SaxResponse. endElement. Parents stack {0}
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1798", "SaxResponse. endElement. Finished for {0}"),qName));//id=1798 msg=SaxResponse. endElement. Finished for {0}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new SAXException(e.getMessage());
		}
	}

	
	/**
	 * Hands the first text chunk after a start tag to cdataMethod and then clears it. SAX may
	 * split one element's text into several calls, so later chunks reach only the fixed-parent
	 * cdata methods, which see every chunk. ch is the parser's buffer, so callbacks copy the range
	 * they need, as the String constructor in the subclasses does.
	 */
	public void characters(char[] ch, int start, int length) 
		throws SAXException 
	{
		
		// The innermost open element; it is used here only for logging.
		String parent = getParent();
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1799", "SaxResponse. characters. Started for {0}"),parent));//id=1799 msg=SaxResponse. characters. Started for {0}
		if (cdataMethod!=null)	
		{			
			try
			{
				AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1800", "SaxResponse. characters. Invoking CDATA method {0}"),cdataMethod.getName()));//id=1800 msg=SaxResponse. characters. Invoking CDATA method {0}
				cdataMethod.invoke(this,new Object[] {ch,new Integer(start),new Integer(length)});
				// Cleared after a successful call, so an element's handler runs at most once per
				// start tag.
				cdataMethod=null;
			}
			catch(Exception e)
			{
				throw new SAXException(e.getMessage());
			}
		}
		
		//Invoke fixed parents cdata methods. 
		invokeFixedCdataMethods(ch,start,length); 
		AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1801", "SaxResponse. characters. Finished for {0}"),parent));//id=1801 msg=SaxResponse. characters. Finished for {0}
		
	}
	
	//Stack Parents to get the document tree level when coming to the <<tree-depth>> method.
	public void pushParentToStack(String parent)
	{
		parentsStack.addElement(parent);		 
	}
	
	/**
	 * Returns null on an empty stack instead of throwing.
	 */
	public String pullParentFromStack()
	{
		int length = parentsStack.size();
		String result = null;
		if (length>0)
		{
			result = (String)parentsStack.lastElement();
			parentsStack.removeElementAt(length-1);
		}
		return result;
	}

	/**
	 * Joins the open element names, outermost first, with "/": the stack [Root, Body] gives
	 * "Root/Body", and an empty stack gives "". trim removes only whitespace at the two ends.
	 */
	public String getPath()
	{
		String result = "";
		Enumeration elements = parentsStack.elements();
		String divisor = "";
		while(elements.hasMoreElements())
		{
			result += divisor + elements.nextElement();				
			divisor = "/";
		}
		
		return result.trim();
	}

	/**
	 * Inside a start or end callback this is the parent's depth, one less than the current
	 * element's.
	 */
	public int getParentsStackLength()
	{
		return parentsStack.size();	
	}

	/**
	 * Returns null on an empty stack, because lastElement then throws and the catch swallows it.
	 */
	public String getParent()
	{
		String result = null;
		try	
		{
			result = (String)parentsStack.lastElement();
		}
		catch(Exception e) {  }

		return result;		 
	}

	/**
	 * Returns the part after the last "::": "A::B::Resp" gives "Resp", "A::" gives "", and a tag
	 * without "::" is returned whole.
	 */
	public String getRootName()
	{
		String result = bodyTag_;
		int size = result.length();
		int pos = result.lastIndexOf("::");
		if (pos > -1)
		{
			// size greater than pos + 2 means at least one character follows the separator.
			if (size > pos + 2)
				result = bodyTag_.substring(pos+2);
			else
				result = "";
		}

		return result;
	}	

	public void setRootFullName(String bodyTag)
	{
		// Set by TeMIPMessageFactory.makeResponse before parseXml; the callback lookup above does
		// not read it.
		bodyTag_ = bodyTag;
	}	

	public String getRootFullName()
	{
		return bodyTag_;
	}		
	
}
