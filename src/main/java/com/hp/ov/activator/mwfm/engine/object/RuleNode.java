/*
 * Models a rule node that has two outgoing branches. getConfiguration reads the disablePersistence
 * flag and both branch names and takes name, description, action and state from
 * Node.getConfiguration. It then runs checkConsistency, so every parsed node has both branches.
 * write produces the Rule-Node element, and pointsTo and changeNextNode find and rename links.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  These nodes are used to perform some basic logic - permitting choices based on certain
 *  conditions.  If the conditional is true, follow 'trueNextNode'; otherwise, follow
 *  'falseNextNode'.
 */
public class RuleNode extends Node implements XMLWritable, ObjectConstants
{
    public String trueNextNode;
    public String falseNextNode;

    public RuleNode(
	String name, 
	String description, 
	Action action, 
        String trueNextNode,
        String falseNextNode,
        boolean disablePersistence) 
    {
	super(name, description, action);
        this.trueNextNode = trueNextNode;
	this.falseNextNode = falseNextNode;
        this.disablePersistence = disablePersistence;
    }


    /**
     * Unlike the other constructor, this one also passes state on to Node.
     */
    public RuleNode(
	String name, 
	String description, 
        Action action,
	String trueNextNode, 
        String falseNextNode, 
        boolean disablePersistence,
        String state) 
    {
	super(name, description, action, state);
	this.trueNextNode = trueNextNode;
	this.falseNextNode = falseNextNode;
        this.disablePersistence = disablePersistence;
    }

    public static Node getConfiguration(Element ruleNodeElement) throws ConfigException 
    {
        String disablePersistence = ruleNodeElement.getAttribute("disablePersistence");
	// "yes" or "true" in any case sets disablePersistence; any other value, or no attribute,
	// leaves it false.
	boolean dsPersistence = (null != disablePersistence && (disablePersistence.equalsIgnoreCase("yes") || disablePersistence.equalsIgnoreCase("true")));

	String trueNextNode = getOptionalNodeValue(ruleNodeElement, "True-Next-Node");
	String falseNextNode = getOptionalNodeValue(ruleNodeElement, "False-Next-Node");

        Node node = Node.getConfiguration(ruleNodeElement);
	RuleNode obj = new RuleNode(node.name, node.description, node.action, trueNextNode, falseNextNode, dsPersistence, node.state);
	obj.checkConsistency();
	
	return obj;
    }

    /**
     * Blank names count as missing: " " trims to "" and throws. The message is the element name
     * followed by the localized suffix.
     */
    public void checkConsistency() throws ConfigException 
    {
	if ((null == trueNextNode || trueNextNode.trim().equals("")))
	    throw new ConfigException("True-Next-Node" + MsgHandler.getString("1893"," cannot be empty"));

	if ((null == falseNextNode || falseNextNode.trim().equals("")))
	    throw new ConfigException("False-Next-Node" + MsgHandler.getString("1893"," cannot be empty"));
    }

    /**
     * Children are written in the order Name, Description, State, the action's element,
     * True-Next-Node, then False-Next-Node, and null parts are left out.
     */
    public void write(Document xmlDoc, Element parent, String indent) 
    {
        Element ruleNode = null;

        ruleNode = xmlDoc.createElement("Rule-Node");
        // The attribute is only written when it is true
        if (disablePersistence)
            ruleNode.setAttribute("disablePersistence", "true");
        ruleNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "Name", name));

        if (null != description)
            ruleNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "Description", description));

        if (null != state)
            ruleNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "State", state));

        action.write(xmlDoc, ruleNode, "");


        // The null checks cover nodes built directly through the constructors, which do not run
        // checkConsistency.
        if (null != trueNextNode)
            ruleNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "True-Next-Node", trueNextNode));

        if (null != falseNextNode)
            ruleNode.appendChild(XMLUtilities.formTextNode(xmlDoc, "False-Next-Node", falseNextNode));

        parent.appendChild(ruleNode);
    }

    /**
     * True when either branch equals name; a null branch never matches.
     */
    public boolean pointsTo(String name) 
    {
	boolean bln = false;

	if (null != trueNextNode) 
	    if (trueNextNode.equals(name)) 
		bln = true;

	if (null != falseNextNode) 
	    if (falseNextNode.equals(name)) 
		bln = true;

	return bln;
    }

    /**
     * The true branch wins when both match: with both set to "A", changeNextNode("A","B") changes
     * only the true branch to "B". The false branch keeps "A", and the method still returns true.
     */
    public boolean changeNextNode(String oldName, String newName) 
    {
        if (pointsTo(oldName)) 
        {
            if (oldName.equals(this.trueNextNode))
                this.trueNextNode = newName;
            else if (falseNextNode.equals(oldName))
                falseNextNode = newName;
            return true;
        } 
        else
            return false;
    }
}
