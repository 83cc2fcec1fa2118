package com.hp.ov.activator.mwfm.engine.module.temip.messages;

import com.hp.ov.activator.mwfm.engine.module.temip.AdapterUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * @description TeMIP Message Factory implementation
 */
public class TeMIPMessageFactory 
{
	/**
	 * Package prefix for message classes. The class name is appended directly, so the prefix must
	 * end with a dot.
	 */
	private String classPath_="com.hp.ov.activator.mwfm.engine.module.temip.messages.";
	
	public TeMIPMessageFactory() {  }

  /**
   * A null or empty path keeps the default prefix. A given path is used exactly as passed, so it
   * needs its trailing dot.
   */
  public TeMIPMessageFactory(String packagePath) 
  {
		if (packagePath!=null && packagePath.length()>0)
			classPath_ = packagePath;
  }

	
	/**
	 * Create a xml string request and return a TeMIPRequest 
	 * 
	 * @param bodyTag
	 * @param params
	 * @return TeMIPRequest
	 * @exception TeMIPMessageException
	 * @exception TeMIPMessageFactoryException
	 */
	public TeMIPRequest makeRequest(String bodyTag,HashMap params) 
		throws TeMIPMessageException,TeMIPMessageFactoryException 
	{ 
		TeMIPRequest result = null;
		String className = "";
		Class messageClass = null;
		final String DEFAULTCLASS = "com.hp.ov.activator.mwfm.engine.module.temip.messages.DefaultDomRequest";
		AdapterUtils.logDebug(MessageFormat.format(MsgHandler.getString("1802", "TeMIPMessageFactory. makeRequest. Started for: {0}"),bodyTag));//id=1802 msg=TeMIPMessageFactory. makeRequest. Started for: {0}

		try
		{
			// Each "::" becomes a package separator. For example, bodyTag "Alarm::Get" loads
			// prefix + "Alarm.Get".
			className = classPath_ + bodyTag.replaceAll("::",".");
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1803", "TeMIPMessageFactory. makeRequest. Try to load class {0}"),className));//id=1803 msg=TeMIPMessageFactory. makeRequest. Try to load class {0}
			messageClass = Class.forName(className);
	  		result = (TeMIPRequest)messageClass.newInstance();				
		}
		catch(Exception e)
		{
		  // Any failure falls back to DefaultDomRequest: a missing class, a class that is not a
		  // TeMIPRequest, or one without a public no-arg constructor.
		  try
		  {
		  	AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1804", "TeMIPMessageFactory. makeRequest. No class {0} defined. Loading default class - DefaultDomRequest"),className));//id=1804 msg=TeMIPMessageFactory. makeRequest. No class {0} defined. Loading default class - DefaultDomRequest
		  	messageClass = Class.forName(DEFAULTCLASS);
		  	result = (TeMIPRequest)messageClass.newInstance();				
		  }
		  catch(Exception e2) 
		  { 
			  throw new TeMIPMessageFactoryException(e2.getMessage());
		  }		
		}
		
		// The full tag is kept unchanged. getRootName later strips everything up to the last "::".
		result.setRootFullName(bodyTag);
		
		// Load Default Dom message
		Object message = null;
		Set keySet = params.keySet();
		try
		{
            // If the map contains the documentXml param read the entire xml using the addDocument method
            if (keySet.contains("documentXml") && (message = params.get("documentXml")) != null)
            {
            	AdapterUtils.logDebug2(MsgHandler.getString("1805", "TeMIPMessageFactory. makeRequest. documentXml found. Call addDocumentXml"));//id=1805 msg=TeMIPMessageFactory. makeRequest. documentXml found. Call addDocumentXml
                result.addDocumentXml(message);
                // keySet is a view of params, so this also removes documentXml from the caller's
                // map. Removing it stops the loop below from calling addDocumentXml a second time.
                keySet.remove("documentXml");
            }
            // If not continue loading the default DOM
            else
                result.loadDocument(bodyTag,params);
		}
		catch(Exception e) 
		{ 
			throw new TeMIPMessageFactoryException(e.getMessage());
		}
		
		String param = null;
		Object valueParam = null;
		// Each remaining non-null entry goes to a public add<Key>(Object) method with the first
		// letter upper-cased. For example, key "handle" calls addHandle. Keys with no such method
		// are skipped silently. An empty key fails as a TeMIPMessageFactoryException.
		for (Iterator i=keySet.iterator();i.hasNext();)
		{
			param = (String)i.next(); 
			valueParam = params.get(param);
			if (valueParam!=null)
			{
				try
				{
					//Transform the first letter to uppercase to get the add method
					param = param.substring(0,1).toUpperCase() + param.substring(1);
					Method addMethod = result.getClass().getMethod("add"+param,new Class[] {Class.forName("java.lang.Object")});
					addMethod.invoke(result,new Object[] {valueParam});
					AdapterUtils.logDebug2(MessageFormat.format("TeMIPMessageFactory. makeRequest. Method add{0} invoked.",param));
				}
				catch(NoSuchMethodException e0) {  }
				catch(InvocationTargetException e2) 
				{ 
					// Exceptions thrown inside an add method are unwrapped and reported as message
					// errors, not factory errors.
					throw new TeMIPMessageException(e2.getCause().getMessage());
				}
				catch(Exception e1) 
				{ 
					throw new TeMIPMessageFactoryException(e1.getMessage());
				}
			}
		}
		AdapterUtils.logDebug(MessageFormat.format(MsgHandler.getString("1806", "TeMIPMessageFactory. makeRequest. Finished for: {0}"), bodyTag));//id=1806 msg=TeMIPMessageFactory. makeRequest. Finished for: {0}
		return result;
	}

	
	/**
	 * Parser a xml string response and return a TeMIPResponse
	 *  
	 * @param bodyTag
	 * @param xml
	 * @return TeMIPResponse
	 * @exception TeMIPMessageException
	 * @exception TeMIPMessageFactoryException
	 */
	public TeMIPResponse makeResponse(String bodyTag,String xml) 
		throws TeMIPMessageException,TeMIPMessageFactoryException 
	{
		AdapterUtils.logDebug(MessageFormat.format(MsgHandler.getString("1807", "TeMIPMessageFactory. makeResponse. Started for: {0}"), bodyTag));//id=1807 msg=TeMIPMessageFactory. makeResponse. Started for: {0}
		TeMIPResponse result = null;
		String className = "";
		Class messageClass = null;
		final String DEFAULTCLASS = "com.hp.ov.activator.mwfm.engine.module.temip.messages.DefaultSaxResponse";

		try
		{
			className = classPath_ + bodyTag.replaceAll("::",".");
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1808", "TeMIPMessageFactory. makeResponse. Try to load class {0}"), className));//id=1808 msg=TeMIPMessageFactory. makeResponse. Try to load class {0}

			messageClass = Class.forName(className);
	  		result = (TeMIPResponse)messageClass.newInstance();				
		}
		catch(Exception e)
		{
		  // Any failure to load or cast the named class falls back to DefaultSaxResponse.
		  try
		  {
			AdapterUtils.logDebug2(MessageFormat.format(MsgHandler.getString("1809", "TeMIPMessageFactory. makeResponse. No class {0} defined. Loading default class - DefaultSaxResponse"),className));//id=1809 msg=TeMIPMessageFactory. makeResponse. No class {0} defined. Loading default class - DefaultSaxResponse
		  	messageClass = Class.forName(DEFAULTCLASS);
		  	result = (TeMIPResponse)messageClass.newInstance();				
		  }
		  catch(Exception e2) 
		  { 
			  throw new TeMIPMessageFactoryException(e2.getMessage());
		  }		
		}
		
		result.setRootFullName(bodyTag);
		
		// Parse XML
		result.parseXml(xml);
				
		AdapterUtils.logDebug(MessageFormat.format(MsgHandler.getString("1810", "TeMIPMessageFactory. makeResponse. Finished for: {0}"), bodyTag));//id=1810 msg=TeMIPMessageFactory. makeResponse. Finished for: {0}
		return result;
	}
	
	
}
