/*
 * Describes an error handler or an end handler, chosen by its type, and converts it to and from
 * XML. getConfiguration reads the Name, Class-Name and Param entries of a DOM element, builds the
 * handler with the caller's type and checks that a class name is present. write emits the handler
 * as an Error-Handler or End-Handler element with its parameters in sorted order. clone returns a
 * handler whose parameter map can change without affecting the original's map.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Handler implements ObjectConstants, XMLWritable {

    /**
     * Type codes passed in to getConfiguration and returned by getType.
     */
    public static final int ERROR_HANDLER_TYPE = 3;
    public static final int END_HANDLER_TYPE = 4;

    public String name;
    public String className;
    public HashMap hashParams;
    private int type;

    public Handler(String name, int type, String className, HashMap hashParams) {
        this.name = name;
        this.className = className;
        this.hashParams = hashParams;
        this.type = type;
    }

    /**
     * Leaves name null and type at 0, which matches neither type constant.
     */
    public Handler(String className, HashMap hashParams) {
        this.className = className;
        this.hashParams = hashParams;
    }

    public static Handler getConfiguration(Element node, int type) throws ConfigException {
        String name = getOptionalNodeValue(node, "Name");
        String className = getOptionalNodeValue(node, "Class-Name");
        NodeList paramList = node.getElementsByTagName("Param");
        HashMap hashParams = new HashMap();
        for (int i = 0; i < paramList.getLength(); i++) {
            Element param = (Element)paramList.item(i);
            String paramName = param.getAttribute("name");
            String paramValue = param.getAttribute("value");
            if (paramName == null || paramName.trim().equals(""))
                throw new ConfigException(MsgHandler.getString("1877", "Param name cannot be empty"));
            // Unlike EngineModule, parameter names keep their case, so differently cased names are
            // distinct keys; a repeated name keeps the later value.
            hashParams.put(paramName, paramValue);
        }
        Handler handler = new Handler(name, type, className, hashParams);
        handler.checkConsistency();
        return handler;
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

    /**
     * Only the class name must be non-blank; the name may be missing, and write then omits the
     * Name element.
     */
    public void checkConsistency() throws ConfigException {
        if (className != null && !className.trim().equals(""))
            return;
        else
            throw new ConfigException(MsgHandler.getString("1880", "Classname cannot be empty"));
    }

    public int getType() {
        return type;
    }

    @Override
    public Object clone() {
        // Copies the entries into a new map so the clone and the original do not share it; the
        // cast requires every value to be a String, otherwise a ClassCastException is thrown.
        HashMap hparams = new HashMap();
        Set set = hashParams.keySet();
        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
            String key = (String)iter.next();
            hparams.put(key, (String)hashParams.get(key));
        }
        return new Handler(name, type, className, hparams);
    }

    @Override
    public void write(Document doc, Element parentElement, String elementName) {
        Element element = null;
        String tag1 = null, tag2 = null, tag3 = null, tag4 = null;
        // Only the element names Error-Handler and End-Handler are handled; the two branches
        // differ only in the tag they create.
        if (elementName.equals("Error-Handler")) {
            element = doc.createElement("Error-Handler");
            if (name != null && !name.trim().equals(""))
                element.appendChild(XMLUtilities.formTextNode(doc, "Name", name));
            element.appendChild(XMLUtilities.formTextNode(doc, "Class-Name", className));
            Vector v = new Vector(hashParams.keySet());
            // Sorting the keys with ActionKeyComparator gives the same Param order on every write,
            // instead of HashMap iteration order.
            Collections.sort(v, new ActionKeyComparator());
            for (Iterator it = v.iterator(); it.hasNext(); ) {
                String key = (String)it.next();
                // Entries whose value is null are skipped, so they are not written out and are
                // absent when the XML is read back.
                if (null != hashParams.get(key)) {
                    Element paramElement = doc.createElement("Param");
                    paramElement.setAttribute("name", key);
                    paramElement.setAttribute("value", hashParams.get(key).toString());
                    element.appendChild(paramElement);
                }
            }
        } else if (elementName.equals("End-Handler")) {
            element = doc.createElement("End-Handler");
            if (name != null && !name.trim().equals(""))
                element.appendChild(XMLUtilities.formTextNode(doc, "Name", name));
            element.appendChild(XMLUtilities.formTextNode(doc, "Class-Name", className));
            Vector v = new Vector(hashParams.keySet());
            Collections.sort(v, new ActionKeyComparator());
            for (Iterator it = v.iterator(); it.hasNext(); ) {
                String key = (String)it.next();
                if (null != hashParams.get(key)) {
                    Element paramElement = doc.createElement("Param");
                    paramElement.setAttribute("name", key);
                    paramElement.setAttribute("value", hashParams.get(key).toString());
                    element.appendChild(paramElement);
                }
            }
        }
        parentElement.appendChild(element);
    }

}
