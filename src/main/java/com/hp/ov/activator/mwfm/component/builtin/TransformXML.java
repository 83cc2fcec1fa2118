/*
 * Runs an XSLT transformation as a workflow step. init checks the configuration once: at most one
 * XML source, exactly one template source and exactly one output target. It also reads
 * strict_check and the optional end-of-line style. nodeEntered resolves the URLs and opens the
 * input, then loads the template from a URL, a variable or a file. It fills the stylesheet's
 * xsl:param values from case-packet attributes, transforms into memory and writes the result to a
 * variable or a URL.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNullAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.UrlConnector;
import com.hp.ov.activator.util.XMLHelper;
import com.hp.ov.activator.util.XMLTransform;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TransformXML extends WFProcessNode {

    private static final String XML_URL = "xml_url";
    private static final String XML_VAR = "xml_var";
    private static final String XML_NAMESPACE_AWARE = "xml_namespace_aware";
    private static final String XSL_URL = "xsl_url";
    private static final String XSL_VAR = "xsl_var";
    private static final String OUTPUT_URL = "output_url";
    private static final String OUTPUT_VAR = "output_var";
    private static final String STRICT_CHECK = "strict_check";
    private static final String EOL_STYLE = "end_of_line_style";

    private String xml_urlParam;
    private String xml_var;

    private enum TemplateVar {XSL_URL, XSL_VAR, TEMPLATE_FILE}
    private TemplateVar templateVar;

    private String output_urlParam;
    private String output_var;

    private enum EOLStyle {Windows, Unix}
    private boolean strict_check;
    // If present, replace EOL in the generated XML doc.
    private EOLStyle eol_style;

    private static final char CR = 0xD;
    private static final char LF = 0xA;

    @Override
    public void init(HashMap cfg) throws WFConfigException {
	super.init(cfg);

	xml_urlParam = (String) cfg.get(XML_URL);
	xml_var = (String) cfg.get(XML_VAR);

	if (xml_urlParam != null && xml_var != null) {
	    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("305",
		    "Only one of these paramters may be specified: {0}, {1}"),
		    XML_URL, XML_VAR));
	} 

	// Counts keys by containsKey, so a key present with a null value still counts. If several are
	// present the count check rejects them, so templateVar is only trusted when exactly one
	// matched.
	int templates = 0;

	if ( cfg.containsKey(XSL_URL) ) {
	    templates++;
	    templateVar = TemplateVar.XSL_URL;
	}

	if ( cfg.containsKey(XSL_VAR) ) {
	    templates++;
	    templateVar = TemplateVar.XSL_VAR;
	}

	if ( cfg.containsKey("template_file") ) {
	    templates++;
	    templateVar = TemplateVar.TEMPLATE_FILE;
	}

	if (templates != 1) {
	    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("3796",
		    "Exactly one of the following three parameters must be specified: {0}, {1}, {2}"),
		    XSL_URL, XSL_VAR, "template_file"));
	}

	output_urlParam = (String) cfg.get(OUTPUT_URL);
	// Only the output URL parameter is trimmed; xml_url is used as given.
	if ( output_urlParam != null )
		output_urlParam = output_urlParam.trim();

	output_var = (String) cfg.get(OUTPUT_VAR);

	// Rejects both the case where neither output is set and the case where both are set.
	if ((output_urlParam == null && output_var == null) ||
	    (output_urlParam != null && output_var != null) ) {
	    throw new WFConfigException(MessageFormat.format(MsgHandler.getString("307",
		    "Exactly one of these paramter must be specified: {0}, {1}"),
		    OUTPUT_URL, OUTPUT_VAR));
	}
	// strict_check defaults to true: a stylesheet parameter with no matching case-packet attribute
	// then fails the node.
	strict_check = getBoolValue(STRICT_CHECK, true);
	if ( cfg.containsKey(EOL_STYLE) ) {
		String tmp = Util.getStringValue(EOL_STYLE, null, cfg, context);
		// Matching is exact and case-sensitive, so "Windows" or "UNIX" is rejected with a config
		// error.
		if ( tmp.equals("windows") )
			eol_style = EOLStyle.Windows;
		else if ( tmp.equals("unix") )
			eol_style = EOLStyle.Unix;
		else	throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4022",
					"Wrong value for the \"{0}\" parameter: {1}"), EOL_STYLE, tmp));
	}
    }

    public void nodeEntered() throws WFException {

	Reader xmlReader = null;
	Reader xslReader = null;
	UrlConnector urlConnector = null;
	Writer transformWriter = null;
	Writer outUrlWriter = null;

	String xml_url = null;
	String output_url = null;

	// Return value 1 marks failure until the last line sets 0, which is reached only after output
	// has been written and resources closed.
	setReturnValue(1);

	boolean namespaceAware = getBoolValue(XML_NAMESPACE_AWARE, false);
	if (xml_urlParam != null) {
	    // A "constant:" prefix gives the URL literally; for example "constant:file:/tmp/in.xml"
	    // yields "file:/tmp/in.xml". Without the prefix the parameter names a case-packet
	    // attribute that holds the URL.
	    if (xml_urlParam.startsWith("constant:")) {
		xml_url = xml_urlParam.substring("constant:".length());

	    } else {
		xml_url = (String) context.getAttribute(xml_urlParam);
	    }
	}

	if (output_urlParam != null) {
	    if (output_urlParam.startsWith("constant:")) {
		output_url = output_urlParam.substring("constant:".length());
	    } else {
		output_url = (String) context.getAttribute(output_urlParam);
	    }
	}

	Object templateURL = null;

	try {
	    if (xml_url != null) {
		xmlReader = (new UrlConnector(new URL(xml_url))).getReader();
	    } else if (xml_var != null) {
		String tmp = (String)context.getAttribute(xml_var);
		xmlReader = new StringReader(tmp);
	    } else {
		// With neither xml_url nor xml_var set, the stylesheet runs against an empty root element.
		xmlReader = new StringReader("<root />");
		context.logDebug(MsgHandler.getString("798", "Using &lt;root /&gt; as input XML document"));
	    }

	    Document xsl = null;
	    XMLTransform xmlTransformer = null;
	    switch(templateVar) {
	    case XSL_URL:
		templateURL = getStringValue(XSL_URL).trim();
		context.logDebug(MessageFormat.format(MsgHandler.getString("3797", "Using {0}: {1}"),
				XSL_URL, (String)templateURL));
		// Each template form is loaded twice: as a DOM to find xsl:param names, and into
		// XMLTransform to run the transformation.
		xsl = XMLHelper.parse(new URL((String)templateURL), false, null, null);
		xmlTransformer = new XMLTransform(new URL((String)templateURL), null);
		break;
	    case XSL_VAR:
		String XSLDoc = getStringValue(XSL_VAR);
		context.logDebug(MessageFormat.format(MsgHandler.getString("3797", "Using {0}: {1}"),
				XSL_VAR, XSLDoc));
		xslReader = new StringReader(XSLDoc);
		xsl = XMLHelper.parse(new StringReader(XSLDoc), false, null, null);
		xmlTransformer = new XMLTransform(new StringReader(XSLDoc), null);
		break;
	    default:
		File tmp = null;
		templateURL =  getStringValue("template_file").trim();
		context.logDebug(MessageFormat.format(MsgHandler.getString("3797", "Using {0}: {1}"),
				"template_file", (String)templateURL));
		tmp = new File((String)templateURL);

		// A relative template_file is resolved under SOLUTION_ETC/template_files when
		// SOLUTION_NAME is non-blank and use_solution_dir is true (the default). Otherwise it
		// falls back to MWFM_ETC/template_files from config. For example, "a.xsl" with
		// SOLUTION_ETC "/opt/sol/etc" becomes "/opt/sol/etc/template_files/a.xsl" on Unix. A
		// missing SOLUTION_NAME attribute is treated like a blank one.
		if ( ! tmp.isAbsolute() ) {

			String solutionName = null;
			try{
				solutionName = (String)context.getAttribute("SOLUTION_NAME");
			}catch(WFNoSuchAttributeException exp){}

			if(solutionName != null && !solutionName.trim().equals("") && getBoolValue("use_solution_dir",true)){
				tmp = new File(context.getAttribute("SOLUTION_ETC") + 
							   File.separator + "template_files" +
							   File.separator + (String)templateURL);

			}else{
				tmp = new File(config.get("MWFM_ETC") +
							   File.separator + "template_files" +
							   File.separator + (String)templateURL);
			}	


		}
		xsl = XMLHelper.parse(tmp, false, null, null);
		xmlTransformer = new XMLTransform(tmp, null);

		break;
	    }

		String[] nameList = context.getAttributeNames();

		HashMap map2 = null;
		// Parameters are passed only when the context reports an attribute name list. If it
		// returns null, the stylesheet runs with no parameters set.
		if (nameList != null) {
		    map2 = new HashMap();
		    
		    if (xsl != null) {
			// Matches on the literal qualified name "xsl:param", so parameters declared under
			// another prefix are not filled in.
			NodeList nl =xsl.getElementsByTagName("xsl:param");
			if (nl != null) {
			    for (int i=0;i<nl.getLength();i++){
				Node node = nl.item(i);
				NamedNodeMap nnm = node.getAttributes();
				if (nnm != null) {
				    node = nnm.getNamedItem("name");
				    if (node != null) {
					String ns = node.getNodeValue();
					// Decodes placeholder tokens into attribute-name characters; for example
					// "ip__LB__0__RB__" looks up attribute "ip[0]". The map still uses the encoded
					// name so the key matches the stylesheet's declaration.
					String n1 = ns.replace("__LC__","{").replace("__RC__","}").replace("__LB__","[").replace("__RB__", "]").replace("__H__", "#").replace("__Q__", "\"");
					Object o;
					try{
					    o = context.getAttribute(n1);
					}catch(WFNullAttributeException exp){
					    context.logDebug(MessageFormat.format("Case Packet variable {0} is null ",ns));
					    o = "null";
					}catch(WFNoSuchAttributeException exp){
					    if (strict_check) throw new WFException(exp.getMessage());
					    context.logDebug(MessageFormat.format("Case Packet variable {0} is null ",ns));
					    o = "null";
					}
					// A lookup that returns null without throwing is passed as an empty string.
					if (o == null) o = "";
					context.logDebug(MessageFormat.format("Adding xsl:param {0}={1}", ns, o.toString()));
					map2.put(ns,o.toString());
				    }
				}
			    }
			}
		    }
		    xmlTransformer.setParameters(map2);
		}


		transformWriter = new StringWriter();

		// Transforming into a StringWriter first means nothing reaches the output variable or URL
		// unless the whole transformation succeeds.
		xmlTransformer.transform(xmlReader, transformWriter, namespaceAware);

	    if (output_var != null) {

		StringBuffer buf = ((StringWriter)transformWriter).getBuffer();
		context.logDebug2(MessageFormat.format(MsgHandler.getString("801", "XML document length: {0}"), new Integer(buf.length())));

		context.setAttribute(output_var, replaceEOL(buf.toString()));
	    }
	    else {
		context.logDebug2(MessageFormat.format(MsgHandler.getString("802", "Outputting to {0}"), output_url));

		urlConnector = new UrlConnector(new URL(output_url));
		outUrlWriter = urlConnector.getWriter("text/xml", "UTF-8");
		_copy(new StringReader( replaceEOL(transformWriter.toString())),       outUrlWriter);
	    }

	} catch (Exception e) {

	    context.logError(MessageFormat.format(MsgHandler.getString("803", "Unexpected exception: {0}"), e));
	    throw new WFException(e.getMessage());

	} finally {
	    // Close failures are only logged, so a problem releasing a stream does not override the
	    // node's result.
	    try {
		if (xslReader != null) {
		    xslReader.close();
		}
		if (xmlReader != null) {
		    xmlReader.close();
		}
		if (transformWriter != null) {
		    transformWriter.close();
		}
		if (outUrlWriter != null) {
		    outUrlWriter.close();
		}

		if (urlConnector != null) {
		    urlConnector.close();
		}
	    } catch (java.io.IOException e) {
		context.logError(MessageFormat.format(MsgHandler.getString("803", "Unexpected exception: {0}"), e));
	    }
	}

	setReturnValue(0);
    }

    /**
     * The platform line separator is read once when the class is loaded; replaceEOL compares
     * against it.
     */
    private static final String EOL =  System.getProperty("line.separator");

    /**
     * Returns s unchanged when no end_of_line_style was configured. The platform separator decides
     * whether anything is replaced, not the text itself. For Windows style on a "\n" platform,
     * "a\nb" becomes "a\r\nb". For Unix style on a "\r\n" platform, "a\r\nb" becomes "a\nb".
     */
    private String replaceEOL(String s)
    {
	if ( eol_style == null )
		return s;

	switch(eol_style) {
	case Windows:
		if ( EOL.equals("\r\n") )
			return s;
		return s.replaceAll("\n", "\r\n");
	case Unix:
		if ( EOL.equals("\n") )
			return s;
		return s.replaceAll("\r\n", "\n");
	default:
		return s;
	}
    }

    /**
     * Copies in 1024-character chunks until read returns -1 and returns the total number of
     * characters copied. The caller closes both streams.
     */
    private int _copy(Reader reader, Writer writer) throws java.io.IOException {

	char buf[] = new char[1024];
	int cnt, totalCnt = 0;
	while (-1 != (cnt = reader.read(buf))) {
	    writer.write(buf, 0, cnt);
	    totalCnt += cnt;
	}

	return totalCnt;
    }

}
