/*
 * Holds a named action with string parameters, read from and written back to XML. getConfiguration
 * builds an instance from an element's Class-Name text and its Param children, then calls
 * checkConsistency so a missing name fails at load time. write emits the reverse structure,
 * ordering parameters with ActionKeyComparator and dropping placeholder or empty entries. clone
 * gives a copy with its own parameter map.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Action implements ObjectConstants, XMLWritable
{
	public String name;
	/**
	 * Maps parameter name to value; getConfiguration fills it with Strings, and write and clone
	 * dereference it, so both need it to be non-null.
	 */
	public HashMap hashParams;

	public Action(String sName)
	{
		this(sName, null);
	}

	public Action(String sName, HashMap hashParamsOriginal)
	{
		name = sName;
		hashParams = hashParamsOriginal;
	}


	public static Action getConfiguration(Element node) throws ConfigException
	{
		String actionName = getOptionalNodeValue(node, "Class-Name");

		// getElementsByTagName matches Param elements at any depth below node, in document order,
		// so a repeated name keeps the last value.
		NodeList lst = node.getElementsByTagName("Param");
		HashMap params = new HashMap();

		for (int i = 0; i < lst.getLength(); i++)
		{
			Element param = (Element)lst.item(i);
			String key = param.getAttribute("name");
			String val = param.getAttribute("value");

			if(key==null || key.trim().equals(""))
				throw new ConfigException(MsgHandler.getString("1877", "Param name cannot be empty"));

			params.put(key, val);
		}

		Action ret = new Action(actionName, params);
		ret.checkConsistency();
		return ret;
	}

	private static String getOptionalNodeValue(Element parent, String sName) throws DOMException
	{
		// We take the content of the the first tag as the value.

		Element elem = (Element)parent.getElementsByTagName(sName).item(0);

		if (elem != null)
		{
			Node firstNode = elem.getFirstChild();
			if (firstNode != null)
				return firstNode.getNodeValue().trim();
		}

		return null;
	}

	public void checkConsistency() throws ConfigException
	{
		if(name==null || name.trim().equals(""))
			throw new ConfigException(MsgHandler.getString("1878", "Name cannot be empty"));
	}

	public void write(Document doc, Element node, String indent)
	{
		Element parent = doc.createElement("Action");
		parent.appendChild(XMLUtilities.formTextNode(doc, "Class-Name", name));

		// ActionKeyComparator puts keys without a trailing number first and orders numbered keys
		// by that number, so p2 precedes p10.
		Vector vSortedKeys = new Vector(hashParams.keySet());

		Collections.sort(vSortedKeys, new ActionKeyComparator());

		Iterator it = vSortedKeys.iterator();

		while (it.hasNext())
		{
			String key = (String)it.next();
			// The empty key, the New Param placeholder and empty values are left out of the
			// output.
			if (!key.equals("") && !key.equals("New Param"))
			{
				if (!((String)hashParams.get(key)).equals(""))
				{
					Element newParam = doc.createElement("Param");
					newParam.setAttribute("name", key);
					newParam.setAttribute("value", (String)hashParams.get(key));
					parent.appendChild(newParam);
				}
			}
		}

		node.appendChild(parent);
	}

	public Object clone()
	{
		Action copy = new Action(name);
		HashMap cloneHashParams= new HashMap();

		Iterator it = hashParams.keySet().iterator();
		Object o = null;

		while (it.hasNext())
		{
			o = it.next();
			cloneHashParams.put(o, hashParams.get(o));
		}

		copy.hashParams = cloneHashParams;
		return copy;
	}
}
