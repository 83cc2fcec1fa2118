/*
 * Builds a module description from a DOM element. getConfiguration reads the Name and Class-Name
 * texts and every Param descendant into a map, then runs checkConsistency. That check accepts the
 * module only if its name is non-blank and does not check the class name.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.HashMap;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EngineModule implements ObjectConstants {

    public String name;
    public String className;
    public HashMap hashParams;

    public EngineModule(String name, String className, HashMap hashParams) {
        this.name = name;
        this.className = className;
        this.hashParams = hashParams;
    }

    public static EngineModule getConfiguration(Element node) throws ConfigException {
        String name = getOptionalNodeValue(node, "Name");
        String className = getOptionalNodeValue(node, "Class-Name");
        // getElementsByTagName searches all descendants, so Param elements nested at any depth are
        // collected.
        NodeList paramList = node.getElementsByTagName("Param");
        HashMap hashParams = new HashMap();

        for (int i = 0; i < paramList.getLength(); i++) {
            Element param = (Element)paramList.item(i);
            // DOM getAttribute returns an empty string for an absent attribute, so a Param without
            // a name is rejected below and one without a value is stored as "".
            String paramName = param.getAttribute("name");
            String paramValue = param.getAttribute("value");

            if (paramName == null || paramName.trim().equals(""))
                throw new ConfigException(MsgHandler.getString("1877", "Param name cannot be empty"));

            // Names are lowercased, so "Timeout" and "timeout" share one key and the later element
            // wins.
            hashParams.put(paramName.toLowerCase(), paramValue);
        }

        EngineModule engineModule = new EngineModule(name, className, hashParams);
        engineModule.checkConsistency();
        return engineModule;
    }

    protected static String getOptionalNodeValue(Element node, String strTagName) throws DOMException {
        Element e;
        String strTemp = null;
        // Takes the first matching descendant in document order and returns its first child's
        // value trimmed, or null when the tag or its content is absent.
        e = (Element)node.getElementsByTagName(strTagName).item(0);
        if (e != null) {
            org.w3c.dom.Node n = e.getFirstChild();
            if (n != null) strTemp = n.getNodeValue().trim();
        }
        return strTemp;
    }

    public void checkConsistency() throws ConfigException {
        if (name != null && !name.trim().equals(""))
            return;
        else
            throw new ConfigException(MsgHandler.getString("1878", "Name cannot be empty"));
    }
}
