/*
 * Serializable pairing of a queue name with its message descriptors; the name-only constructor
 * leaves messages null.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;

public class MessageQueueDescriptor implements Serializable
{
    public String name;
    public MessageDescriptor[] messages;
    
    public MessageQueueDescriptor(String name, MessageDescriptor[] messages)
    {
        this.name = name;
        this.messages = messages;
    }
    
    public MessageQueueDescriptor(String name)
    {
        this.name = name;
    }
}
