/*
 * Represents a workflow node that runs an action and then continues to at most one next node.
 * getConfiguration reads the node-specific attributes and children, lets Node.getConfiguration
 * parse the shared name, description, action and state, and combines them into a ProcessNode.
 * write turns the node back into a Process-Node element. pointsTo and changeNextNode find and
 * rename links to other nodes.
 */
package com.hp.ov.activator.mwfm.engine.object;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  ProcessNode represents a &lt;Process-Node&gt;.  A ProcessNode
 *  encapsulates an Action.
 *  A ProcessNode may have a role.
 *  A ProcessNode may have a next node.
 */
public class ProcessNode extends Node implements XMLWritable, ObjectConstants
{
    public String nextNode;
    public String role;
    public boolean inactive;
    public boolean test;

    /**
     * Leaves test false; only the other constructor passes a state to Node.
     */
    public ProcessNode(String name, String description, Action action, String nextNode, String role, boolean inactive, boolean disablePersistence) 
    {
	super(name, description, action);
	this.nextNode = nextNode;
	this.role = role;
	this.inactive = inactive;
        this.disablePersistence = disablePersistence;
    }

    public ProcessNode(String name, String description, Action action, String nextNode, String role, boolean inactive, boolean disablePersistence, boolean test, String state) 
    {
	super(name, description, action, state);
	this.nextNode = nextNode;
	this.role = role;
	this.inactive = inactive;
        this.disablePersistence = disablePersistence;
        this.test = test;
    }

    public static Node getConfiguration(Element procNodeElement) throws ConfigException 
    {
        String sInactive = procNodeElement.getAttribute("inactive");
	// Accepts "yes" or "true" in any case; any other value, including an absent attribute, means
	// false.
	boolean inactive = (null != sInactive && (sInactive.equalsIgnoreCase("yes") || sInactive.equalsIgnoreCase("true")));

        String disablePersistence = procNodeElement.getAttribute("disablePersistence");
	boolean dsPersistence = (null != disablePersistence && (disablePersistence.equalsIgnoreCase("yes") || disablePersistence.equalsIgnoreCase("true")));

        // Optional attribute; false unless set to "yes" or "true"
        String isTest = procNodeElement.getAttribute("test");
	boolean test = (null != isTest && (isTest.equalsIgnoreCase("yes") || isTest.equalsIgnoreCase("true")));

	String nextNode = getOptionalNodeValue(procNodeElement, "Next-Node");
	String role = getOptionalNodeValue(procNodeElement, "Role");

        // The same element is parsed again for the shared fields; only name, description, action
        // and state are taken from the returned node.
        Node node = Node.getConfiguration(procNodeElement);

	ProcessNode obj = new ProcessNode(node.name, node.description, node.action, nextNode, role, inactive, dsPersistence, test, node.state);

	// A ProcessNode may lack a next node, unlike a RuleNode, whose check demands both branches.
	obj.checkConsistency();
	
	return obj;
    }

    public void checkConsistency() throws ConfigException 
    {
        // Nothing to check
    }

    /**
     * Children are written in the order Name, Description, State, Role, the action's own element,
     * then Next-Node. Optional parts are left out when null, and Role is also left out when empty.
     */
    public void write(Document xmlDoc, Element parent, String indent) 
    {
        Element procNode = null;

        procNode = xmlDoc.createElement("Process-Node");
        // A false flag leaves the attribute out, which getConfiguration reads back as false, so
        // writing and re-reading keeps each flag.
        if (inactive)
            procNode.setAttribute("inactive", "true");
        // The attribute is only written when it is true
        if (disablePersistence)
            procNode.setAttribute("disablePersistence", "true");
        if (test)
            procNode.setAttribute("test", "true");
        procNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "Name", name));

        if (null != description)
            procNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "Description", description));

        if (null != state)
            procNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "State", state));

        if (null != role && !role.equals(""))
            procNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "Role", role));

        action.write(xmlDoc, procNode, "");


        if (null != nextNode)
            procNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "Next-Node", nextNode));

        parent.appendChild(procNode);
    } 

    /**
     * Compares only the single next node; a null next node never matches.
     */
    public boolean pointsTo(String name) 
    {
        if (null != nextNode) 
        {
            if (nextNode.equals(name))
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    /**
     * Reports whether a rename happened: with next node "A", changeNextNode("A","B") sets it to
     * "B" and returns true.
     */
    public boolean changeNextNode(String oldName, String newName) 
    {
        if (pointsTo(oldName)) 
        {
            this.nextNode = newName;
            return true;
        } 
        else
            return false;
    }
}
