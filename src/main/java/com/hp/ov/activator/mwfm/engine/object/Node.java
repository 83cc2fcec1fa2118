/*
 * Represents a node that wraps an Action. getConfiguration reads the Name, Description and State
 * texts from a DOM element and lets Action.getConfiguration read the same element.
 * checkConsistency later checks the name and then delegates to the action.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class Node implements ObjectConstants {

    public String name;
    public String description;
    public Action action;
    public String state;
    /**
     * Neither constructor nor getConfiguration sets this, so it stays false unless assigned
     * directly.
     */
    public boolean disablePersistence;

    public Node(String name, String description, Action action) {
        this.name = name;
        this.description = description;
        this.action = action;
    }

    public Node(String name, String description, Action action, String state) {
        this.name = name;
        this.description = description;
        this.action = action;
        this.state = state;
    }

    public static Node getConfiguration(Element node) throws ConfigException {
        String name = getOptionalNodeValue(node, "Name");
        String description = getOptionalNodeValue(node, "Description");
        String state = getOptionalNodeValue(node, "State");
        // getConfiguration does not run checkConsistency, so a node built here may still have a
        // blank name until that check is called.
        Action action = Action.getConfiguration(node);
        return new Node(name, description, action, state);
    }

    protected static String getOptionalNodeValue(Element node, String strTagName) throws DOMException {
        Element e;
        String strTemp = null;
        e = (Element)node.getElementsByTagName(strTagName).item(0);
        if (e != null) {
            org.w3c.dom.Node n = e.getFirstChild();
            if (n != null) strTemp = n.getNodeValue().trim();
        }
        return strTemp;
    }

    public void checkConsistency() throws ConfigException {
        if (name != null && !name.trim().equals("")) {
            // The action is checked only after the name passes.
            action.checkConsistency();
            return;
        } else
            throw new ConfigException(MsgHandler.getString("1878", "Name cannot be empty"));
    }

    /**
     * Always throws a ConfigException in this class, as does changeNextNode.
     */
    public boolean pointsTo(String strNewToken) throws ConfigException {
        throw new ConfigException(MsgHandler.getString("1881", "This method should never be invoked in this class!"));
    }

    public boolean changeNextNode(String strOld, String strNew) throws ConfigException {
        throw new ConfigException(MsgHandler.getString("1881", "This method should never be invoked in this class!"));
    }
}
