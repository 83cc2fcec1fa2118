/*
 * Builds a directive request as a DOM tree in the inherited doc_. initDocument puts an empty
 * Expression element under the root. addUser appends User directly under the root, while the other
 * adders find Expression with getNode and append inside it. Most adders wrap the argument's
 * toString as text. addArguments and addQualifiers instead parse an XML fragment and copy one
 * element from it. Each call appends a new element, so the order of calls sets the element order.
 */
package com.hp.ov.activator.mwfm.engine.module.temip.messages.odc;

import com.hp.ov.activator.mwfm.engine.module.temip.messages.DefaultDomRequest;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageException;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;


public class StartDirective extends DefaultDomRequest {


	public StartDirective() {
		super() ;
	}

	/**
	 * The Expression adders find this element by name and never create it, so it must exist before
	 * they run. It is appended after any children the root already has.
	 */
	protected void initDocument(HashMap aParametersMap) throws TeMIPMessageException {
		Element elementExpression = doc_.createElement("Expression") ;
		doc_.getDocumentElement().appendChild(elementExpression) ;
	}

	/**
	 * User is placed beside Expression, not inside it. For example, "admin" gives
	 * <User>admin</User>. A null argument throws at toString before anything is appended.
	 */
	public void addUser(Object anObject) throws TeMIPMessageException {
		Element elementParent = doc_.getDocumentElement() ;
		Element elementUser = doc_.createElement("User") ;
		elementUser.appendChild(doc_.createTextNode(anObject.toString())) ;
		elementParent.appendChild(elementUser) ;
	}

	/**
	 * Each call adds another Verb at the end of Expression, and repeated calls do not replace
	 * earlier ones.
	 */
	public void addVerb(Object anObject) throws TeMIPMessageException {
		Node nodeParent = getNode("Expression") ;
		Element elementVerb = doc_.createElement("Verb") ;
		elementVerb.appendChild(doc_.createTextNode(anObject.toString())) ;
		nodeParent.appendChild(elementVerb) ;
	}

	/**
	 * Follows the same pattern as addVerb, and addPartition and addVep behave the same way.
	 */
	public void addEntity(Object anObject) throws TeMIPMessageException {
		Node nodeParent = getNode("Expression") ;
		Element elementEntity = doc_.createElement("Entity") ;
		elementEntity.appendChild(doc_.createTextNode(anObject.toString())) ;
		nodeParent.appendChild(elementEntity) ;
	}

	public void addPartition(Object anObject) throws TeMIPMessageException {
		Node nodeParent = getNode("Expression") ;
		Element elementPartition = doc_.createElement("Partition") ;
		elementPartition.appendChild(doc_.createTextNode(anObject.toString())) ;
		nodeParent.appendChild(elementPartition) ;
	}

	/**
	 * anObject must be a String because it is cast for the emptiness test. Null, empty or
	 * whitespace-only input gives an empty <Arguments/>.
	 */
	public void addArguments(Object anObject) throws Exception {		
    	Node nodeExpression = getNode("Expression") ;

    	if (anObject == null || ((String) anObject).trim().length() == 0) {
    		Element NodeArguments = doc_.createElement("Arguments") ;
    		nodeExpression.appendChild(NodeArguments) ;
    	} else {
    		DocumentBuilderFactory documentBuilderFactory = null ;
    		DocumentBuilder       documentBuilder    = null ;
    		StringReader          stringReader          = null ;
    		Document              documentTmp        = null ;
    		NodeList              nodeList           = null ;
    		
    		    		
    		// A new parser is built on each call. External general and parameter entities are
    		// switched off and entity references are not expanded, so entity declarations in the
    		// caller's text load no outside content.
    		documentBuilderFactory = DocumentBuilderFactory.newInstance() ;    		
    		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) ;
    		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) ;
    		documentBuilderFactory.setExpandEntityReferences(false) ;
    		documentBuilder = documentBuilderFactory.newDocumentBuilder() ;
    		stringReader       = new StringReader(anObject.toString()) ;
            documentTmp     = documentBuilder.parse(new InputSource(stringReader)) ;
            // getElementsByTagName searches the whole parsed tree in document order, so the first
            // Arguments element is used wherever it sits, and the text must contain one. For
            // example, "<x><Arguments><A/></Arguments></x>" copies <Arguments><A/></Arguments>.
            nodeList        = documentTmp.getElementsByTagName("Arguments") ;
            // A node owned by the temporary document cannot be appended to doc_ directly, so it is
            // first copied in with its whole subtree by a deep importNode.
            nodeExpression.appendChild(doc_.importNode(nodeList.item(0), true)) ;
    	}
	}

	/**
	 * Works like addArguments but for the first Qualifiers element, with the same String cast,
	 * empty-element fallback and parser settings.
	 */
	public void addQualifiers(Object anObject) throws Exception {
    	Node nodeExpression = getNode("Expression") ;

    	if (anObject == null || ((String) anObject).trim().length() == 0) {
    		Element NodeQualifiers = doc_.createElement("Qualifiers") ;
    		nodeExpression.appendChild(NodeQualifiers) ;
    	} else {
    		DocumentBuilderFactory documentBuilderFactory = null ;
    		DocumentBuilder       documentBuilder    = null ;
    		StringReader          stringReader          = null ;
    		Document              documentTmp        = null ;
    		NodeList              nodeList           = null ;

    		
    		documentBuilderFactory = DocumentBuilderFactory.newInstance() ;
    		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false) ;
    		documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) ;
    		documentBuilderFactory.setExpandEntityReferences(false) ;
    		documentBuilder = documentBuilderFactory.newDocumentBuilder() ;
    		stringReader       = new StringReader(anObject.toString()) ;
            documentTmp     = documentBuilder.parse(new InputSource(stringReader)) ;
            nodeList        = documentTmp.getElementsByTagName("Qualifiers") ;
            nodeExpression.appendChild(doc_.importNode(nodeList.item(0), true)) ;
    	}		
	}

	public void addVep(Object anObject) throws TeMIPMessageException {
		Node nodeParent = getNode("Expression") ;
		Element elementVep = doc_.createElement("Vep") ;
		elementVep.appendChild(doc_.createTextNode(anObject.toString())) ;
		nodeParent.appendChild(elementVep) ;
	}

}
