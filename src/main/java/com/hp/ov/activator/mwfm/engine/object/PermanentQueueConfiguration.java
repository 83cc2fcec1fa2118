/*
 * Builds a permanent-queue description from its XML element, with final fields. The description
 * holds the name attribute, one of three queue-type codes, and the role names found under the
 * element.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *  This object encapsulates a Permanent-Queue Configuration.  getConfiguration is a static
 *  method which takes in a &lt;Permanent-Queue&gt; element and returns an instance of this object.
 */
public class PermanentQueueConfiguration 
{
    /**
     * Chosen when the type attribute is absent or empty, since DOM getAttribute returns "" for a
     * missing attribute.
     */
    public static final int QUEUE_TYPE_EITHER = 0;
    public static final int QUEUE_TYPE_REQUEST = 1;
    public static final int QUEUE_TYPE_MESSAGE = 2;

    private final String name;
    private final int type;
    private final String[] roles;

    private PermanentQueueConfiguration(String name, int type, String[] roles) 
    {
        this.name = name;
        this.type = type;
        this.roles = roles;
    }
    
    public static PermanentQueueConfiguration getConfiguration(Element e) throws ConfigException
    {
        String name = e.getAttribute("name");

        String rawType = e.getAttribute("type");
        int type = QUEUE_TYPE_EITHER;
        // Matching is case-sensitive: "Message" is not recognised and leads to the exception.
        if (rawType.equals("message")) 
        {
            type = QUEUE_TYPE_MESSAGE;
        } 
        else if (rawType.equals("request")) 
        {
            type = QUEUE_TYPE_REQUEST;
        } 
        else if (!rawType.equals("")) 
        {
            throw new ConfigException(MessageFormat.format(MsgHandler.getString("1891","Invalid type specified for Permanent-Queue {0}"), name));
        }

        // Searches all descendants, so Role elements at any depth are collected; each role is the
        // trimmed text of its first child node.
        NodeList roleList = e.getElementsByTagName("Role");
        
        // No Role elements give an empty array, not null.
        String[] roles = new String[roleList.getLength()];
        for (int a = 0; a < roleList.getLength(); a++) 
        {
            roles[a] = ((Element)roleList.item(a)).getFirstChild().getNodeValue().trim();
        }

        return new PermanentQueueConfiguration(name, type, roles);
    }
    
    public String getName() 
    {
        return name;
    }
    
    /**
     * Returns the internal array, so callers can alter the stored roles.
     */
    public String[] getRoles() 
    {
        return roles;
    }

    public int getType() 
    {
        return type;
    }    
}
