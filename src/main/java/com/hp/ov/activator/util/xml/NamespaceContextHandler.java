/*
 * Resolves namespace prefixes for XPath from a caller-supplied map, in both directions:
 * getNamespaceURI looks a prefix up, while getPrefixes scans the map for every prefix bound to a
 * URI, and getPrefix takes the first of them. The reserved prefixes xml and xmlns answer with
 * their fixed URIs before the map is consulted.
 */
package com.hp.ov.activator.util.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Namespace context for XPath expressions, built from a map of prefix to namespace URI.
 */
public class NamespaceContextHandler implements NamespaceContext {

    private final Map<String, String> prefixToURI;

    public NamespaceContextHandler(Map<String, String> prefixToURI) {
        this.prefixToURI = prefixToURI;
    }

    public String getNamespaceURI(String prefix) {
        if (prefix == null) {
            throw new IllegalArgumentException("null prefix");
        }
        if (XMLConstants.XML_NS_PREFIX.equals(prefix)) {
            return XMLConstants.XML_NS_URI;
        }
        if (XMLConstants.XMLNS_ATTRIBUTE.equals(prefix)) {
            return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        }
        String uri = prefixToURI.get(prefix);
        // An unbound prefix yields NULL_NS_URI rather than null, as the NamespaceContext contract
        // asks.
        return uri == null ? XMLConstants.NULL_NS_URI : uri;
    }

    public String getPrefix(String namespaceURI) {
        Iterator<String> it = getPrefixes(namespaceURI);
        // When several prefixes share a URI, which one comes first follows the map's iteration
        // order.
        return it.hasNext() ? it.next() : null;
    }

    public Iterator<String> getPrefixes(String namespaceURI) {
        if (namespaceURI == null) {
            throw new IllegalArgumentException("null namespace URI");
        }
        List<String> prefixes = new ArrayList<String>();
        for (Map.Entry<String, String> e : prefixToURI.entrySet()) {
            if (namespaceURI.equals(e.getValue())) {
                prefixes.add(e.getKey());
            }
        }
        return prefixes.iterator();
    }
}
