package com.hp.ov.activator.mwfm.engine.module.temip.messages;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * @description Base of the requests built as a DOM document. The root element carries the full
 *              request name (for example "odc::ExecuteDirective"); subclasses add children to
 *              doc_ through their add methods.
 */
public abstract class DomRequest implements TeMIPRequest
{
	protected Document doc_ = null;

	private String bodyTag_ = "";

	/**
	 * Starts a new document whose root is the request name, then lets the subclass add its fixed
	 * elements through initDocument.
	 */
	public void loadDocument(String aDocumentType, HashMap aParametersMap)
		throws TeMIPMessageException
	{
		doc_ = newBuilder().newDocument();
		doc_.appendChild(doc_.createElement(aDocumentType));
		initDocument(aParametersMap);
	}

	/**
	 * Hook for the elements every request of a kind carries. Does nothing here.
	 */
	protected void initDocument(HashMap aParametersMap)
		throws TeMIPMessageException
	{
	}

	/**
	 * Takes the whole document from the given XML text instead of building it.
	 */
	public void addDocumentXml(Object anObject)
		throws TeMIPMessageException
	{
		try
		{
			doc_ = newBuilder().parse(new InputSource(new StringReader(anObject.toString())));
		}
		catch (Exception e)
		{
			throw new TeMIPMessageException(e.getMessage());
		}
	}

	public String toXml()
		throws TeMIPMessageException
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(doc_), new StreamResult(writer));
			return writer.toString();
		}
		catch (Exception e)
		{
			throw new TeMIPMessageException(e.getMessage());
		}
	}

	/**
	 * @return the first element of the document with this tag name, or null
	 */
	protected Node getNode(String aName)
	{
		NodeList nodes = doc_.getElementsByTagName(aName);
		return nodes.getLength() > 0 ? nodes.item(0) : null;
	}

	/**
	 * Text after the last "::": "A::B::C" gives "C", and a tag without "::" is returned whole.
	 */
	public String getRootName()
	{
		int pos = bodyTag_.lastIndexOf("::");
		return pos > -1 ? bodyTag_.substring(pos + 2) : bodyTag_;
	}

	public String getRootFullName()
	{
		return bodyTag_;
	}

	public void setRootFullName(String bodyTag)
	{
		bodyTag_ = bodyTag;
	}

	private static DocumentBuilder newBuilder()
		throws TeMIPMessageException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			return factory.newDocumentBuilder();
		}
		catch (Exception e)
		{
			throw new TeMIPMessageException(e.getMessage());
		}
	}
}
