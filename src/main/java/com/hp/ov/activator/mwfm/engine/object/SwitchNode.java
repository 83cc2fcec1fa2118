/*
 * Models a workflow node that routes to one of several next nodes. getConfiguration reads the
 * Switch cases and the Default path from XML, looks up each case's value among the Action's Param
 * elements, and builds the node. It then rejects the node when Default is blank, and write
 * produces that XML again. Case targets are kept in read order under keys of the form
 * caseName:value, and pointsTo and changeNextNode read or rewrite those targets and the default.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.LinkedHashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SwitchNode extends Node implements ObjectConstants, XMLWritable
{		
	/**
	 * Maps "caseName:value" keys to target node names. For example, a Switch named "ok" with text
	 * "NodeB", whose Action has a Param "ok" with value "1", gives "ok:1" -> "NodeB".
	 */
	public LinkedHashMap<String,String> caseMapping = null;
	public String defaultNode = null;

	public SwitchNode (String name, String description, Action action,
					   LinkedHashMap<String,String> caseMapping, String defaultNode, boolean disable)
	{
		super (name, description, action);
		this.caseMapping = caseMapping;
		this.defaultNode = defaultNode;		
		disablePersistence = disable;
	}
	
	public SwitchNode (String name, String description, Action action,
			   LinkedHashMap<String,String> caseMapping, String defaultNode, boolean disable, String state)
	{
		super (name, description, action, state);
		this.caseMapping = caseMapping;
		this.defaultNode = defaultNode;		
		this.disablePersistence = disable;
	}

	public static Node getConfiguration (Element elem) throws ConfigException
	{	
		String persist = elem.getAttribute("disablePersistence");
		boolean persistSet = false;
		// Only "yes" or "true", in any letter case, disable persistence; every other value leaves
		// it enabled.
		if ((null != persist) && (persist.equalsIgnoreCase("yes") || persist.equalsIgnoreCase("true")))
		{
			persistSet = true;
		}
	
		LinkedHashMap<String, String> caseMapping = getCaseMappings (elem);
		String defaultPath = getOptionalNodeValue(elem, "Default");
		
		// Name, description, action and state come from the shared base reader and are combined
		// with the switch parts parsed above.
		Node node = Node.getConfiguration(elem);

		SwitchNode switchNode = new SwitchNode (node.name, node.description, node.action, caseMapping, defaultPath, persistSet, node.state);
		// Validation runs before returning, so a node without a usable Default path is never
		// handed back.
		switchNode.checkConsistency();

		return switchNode;
	}
	
	@Override
	public void checkConsistency () throws ConfigException
	{
		// A Default that is null or only whitespace fails; for example, "  " trims to nothing and
		// throws.
		if ( defaultNode != null && !defaultNode.trim().equals("")) 
			return;

		throw new ConfigException(MessageFormat.format(MsgHandler.getString("1902", "{0} cannot be empty"), "Default"));
	}
	
	private static LinkedHashMap<String,String> getCaseMappings (Element elem) throws DOMException, ConfigException
	{
		LinkedHashMap<String,String> caseMappings = new LinkedHashMap<String,String>();
		
		// getElementsByTagName searches all descendants, so Switch elements at any depth under
		// this node are collected.
		NodeList caseList = elem.getElementsByTagName("Switch");
		int len = caseList.getLength();
		if (len > 0)
		{
			// Only the first Action element supplies the Param values for every case.
			Element actionElem = (Element)elem.getElementsByTagName("Action").item(0);
	
			for (int i = 0; i < len; i++) 
			{
				Element caseElem = (Element)caseList.item(i);
	
				org.w3c.dom.Node caseNode = caseElem.getFirstChild();
				String caseString = caseElem.getAttribute("name");
				String caseVal = getCaseValue(actionElem, caseString);
				if(caseVal == null)
				{	
					// Each case needs a Param of the same name in the Action; otherwise
					// configuration fails here.
					throw new ConfigException(MessageFormat.format(MsgHandler.getString("2256", "Case value not specified for {0} and path {1}"), caseString, caseNode.getNodeValue()));
				}
				// Two cases with equal name and value give the same key, so the later target
				// replaces the earlier one.
				caseMappings.put(caseString + ":" + caseVal, caseNode.getNodeValue());
			}
		}
		return caseMappings;
	}
	
	private static String getCaseValue (Element actionElem, String caseName)
	{
		String caseVal = null;
		if(actionElem != null)
		{
			NodeList paramList = actionElem.getElementsByTagName("Param");
	
			for (int i = 0; i < paramList.getLength(); i++) 
			{
				Element paramElem = (Element)paramList.item(i);
				String pname = paramElem.getAttribute("name");
				String pval  = paramElem.getAttribute("value");
	
				// The loop does not stop at a match, so when several Params share a name the last
				// one's value wins.
				if(pname.equals(caseName))
					caseVal = pval;
			}
		}
		return caseVal;
	}

	@Override
	public void write (Document doc, Element nextLevel, String indent)
	{
		Element thisLevel = null;

		thisLevel = doc.createElement ("Switch-Node");

		// mark persistence as disabled for this node
		if(disablePersistence == true)
			thisLevel.setAttribute("disablePersistence", "true");	
		
		thisLevel.appendChild (XMLUtilities.formTextNode (doc, "Name", name));
		if (null != description)
			thisLevel.appendChild (XMLUtilities.formTextNode (doc, "Description", description));
		if (null != state)
			thisLevel.appendChild (XMLUtilities.formTextNode (doc, "State", state));
		// Children follow this order: Name, Description, State, Action, the Switch cases, then
		// Default.
		this.action.write (doc, thisLevel, "");

		writeSwitch(doc, thisLevel, "");
		
		if (null != defaultNode)
			thisLevel.appendChild (XMLUtilities.formTextNode (doc, "Default", defaultNode));

		nextLevel.appendChild (thisLevel);
	}
	
	private void writeSwitch(Document doc, Element nextLevel, String prefix)
	{
		if(caseMapping.size() > 0)
		{
	    	Element caseElem = null;
	    	
	    	for(String key: caseMapping.keySet()) 
	    	{
	    		String nodeName = caseMapping.get(key).toString();
	    		// Cuts the key at its first colon to recover the case name, so "ok:1" gives "ok";
	    		// the value part is not written back.
	    		String caseName = key.substring(0,key.indexOf(":"));
	    	    caseElem = doc.createElement ("Switch");
                caseElem.appendChild (doc.createTextNode (nodeName));
                caseElem.setAttribute("name",caseName);
                nextLevel.appendChild (caseElem);
	    	}
		}
	}
	
	@Override
	public boolean pointsTo(String nodeName)
	{
		boolean pointsToNode = false;
		// The result is true when the default or any case target equals nodeName.
		if((defaultNode != null) && (defaultNode.equals(nodeName)))
		{
			pointsToNode = true;
		}
		
		if(caseMapping.size() > 0)
		{
			for(String key: caseMapping.keySet())
			{
				if(caseMapping.get(key).toString().equals(nodeName))
					pointsToNode = true;
			}
		}
		return pointsToNode;		
	}

	@Override
	public boolean changeNextNode (String oldNextName, String newNextName)
	{
		boolean nodeFound = false;
		if(pointsTo(oldNextName))
		{
			// Every reference is renamed, the default and each matching case alike, while keys
			// stay unchanged. Replacing values of existing keys is not a structural change to the
			// LinkedHashMap, so iterating keySet here does not fail.
			if((defaultNode != null) && (defaultNode.equals(oldNextName)))
			{
				defaultNode = newNextName;
			}
			
			if(caseMapping.size() > 0)
			{
				for(String key: caseMapping.keySet())
				{
					if(caseMapping.get(key).toString().equals(oldNextName))
						caseMapping.put(key,newNextName);
				}
			}
			nodeFound = true;
		}
		return nodeFound;		
	}

}
