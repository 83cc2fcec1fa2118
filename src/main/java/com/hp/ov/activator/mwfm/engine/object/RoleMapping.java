/*
 * Loads a role-mapping file into a map from each role name to the roles it may match.
 * getConfiguration parses the XML and builds the map once; getMappings, getHash and toString then
 * only read it.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.XMLHelper;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 *  This maps each configured role to the roles that it may match.
 */

public class RoleMapping implements ObjectConstants 
{
    private HashMap<String, String[]> hashMappings;

    private RoleMapping(HashMap<String,String[]> hashMappings) 
    {
        this.hashMappings = hashMappings;
    }

    public static RoleMapping getConfiguration(File configFile) throws IOException, ConfigException 
    {
    	try 
    	{
	        // A missing file is not an error: null is returned, so callers must handle a null
	        // RoleMapping.
	        if (!configFile.exists())
	            return null;

            Document xmlDoc = XMLHelper.parse(configFile, true, null, null);

	        HashMap<String, String[]> hashMappings = new HashMap<String, String[]>();

	        // Finds Role elements at any depth; the role name is the first text node of the first
	        // Name descendant.
	        NodeList roleNodeList = xmlDoc.getElementsByTagName("Role");
	        for (int a = 0; a < roleNodeList.getLength(); a++) 
	        {
	            Element rene = (Element)roleNodeList.item(a);

	            NodeList nl = rene.getElementsByTagName("Name");
	            Element ne = (Element)nl.item(0);

	            String role = ne.getFirstChild().getNodeValue();

	            nl = rene.getElementsByTagName("Mapping");
	            // Roles without any Mapping element are not stored, so getMappings returns null
	            // for them, as it does for unknown roles.
	            if (nl.getLength() > 0) 
	            {
	                String[] mappings = new String[nl.getLength()];
	                for (int b = 0; b < nl.getLength(); b++) 
	                {
	                    mappings[b] = nl.item(b).getFirstChild().getNodeValue();
	                }
	                // A later Role with the same name replaces the earlier one's mappings.
	                hashMappings.put(role, mappings);
	            }
	        }
	        return new RoleMapping(hashMappings);
    	}
    	catch (SAXParseException e)
    	{
    		// SAXParseException must be caught before SAXException because it is a subclass; the
    		// reverse order would not compile. This branch adds the line number and source URI to
    		// the message.
    		throw new ConfigException(MessageFormat.format(MsgHandler.getString("1892","Parsing error at line {0} and URI {1}: {2}"),Integer.toString(e.getLineNumber()),e.getSystemId(),e.getMessage()));
    	}
    	catch (SAXException e)
    	{
    		throw new ConfigException(e.getMessage());
    	}
    }

    /**
     *  For a given role, this returns an array of roles that it may match.  null
     *  is returned if the role has no mappings.
     */
    public String[] getMappings(String role) 
    {
    	return hashMappings.get(role);
    }

    public String toString() 
    {
        Iterator<String> i = hashMappings.keySet().iterator();
        StringBuffer buffer = new StringBuffer();
        while (i.hasNext()) 
        {
            String role = i.next();
            buffer.append(role + ": ");
            String[] a = hashMappings.get(role);
            // Each stored array is non-null with at least one entry, since only roles with
            // mappings are put in the map.
            for (int b = 0; b < a.length; b++) 
            {
                buffer.append(a[b] + " ");
            }
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Exposes the live map, so changes made through it alter later getMappings results.
     */
    public HashMap<String, String[]> getHash() 
    {
        return hashMappings;
    }

    public static void main(String[] args) throws Exception 
    {
        RoleMapping rm = RoleMapping.getConfiguration(new File("c:\\tic\\wfm\\etc\\engine\\role_mappings.xml"));
        System.out.println(rm);
    }

}
