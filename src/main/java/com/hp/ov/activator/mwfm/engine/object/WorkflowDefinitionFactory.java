/*
 * Turns a workflow definition XML document, read from a file or a stream, into a
 * WorkflowDefinition. The document is parsed with XMLHelper, and parse failures are rethrown as
 * ConfigException. Private helpers then read the first Workflow element's attributes, the name,
 * role and contract elements, the process, rule and switch nodes, the handlers and the case
 * packet, and the result is handed to the WorkflowDefinition constructor and then to
 * checkConsistency. Problems that do not stop the build, such as duplicated names, go into one
 * shared warnings Vector that every collector appends to. Call setEtc and setVar before
 * getConfiguration if their values should be copied into node action and handler parameters.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.XMLHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class WorkflowDefinitionFactory {
    /**
     * Passed to every XMLHelper.parse call; stays null unless one of the EntityResolver
     * constructors set it.
     */
    EntityResolver resolver = null;
    /**
     * When non-null, copied as MWFM_ETC into each node action's and handler's parameter map during
     * a later getConfiguration call.
     */
    String etc = null;
    /**
     * When non-null, copied as MWFM_VAR into the same parameter maps as etc.
     */
    String var = null;
    /**
     * When true, getInitialCasePacket skips the runtime values taken from WFManager (THROW_EXCEP,
     * ETC, VAR, EMPTY_STRING, NULL and the solution paths).
     */
    boolean startedFromDesigner = false;

    public WorkflowDefinitionFactory() {
    }

    public WorkflowDefinitionFactory(boolean startedAsDesigner) {
        startedFromDesigner = startedAsDesigner;
    }

    public WorkflowDefinitionFactory(EntityResolver entResolver) {
        resolver = entResolver;
    }

    public WorkflowDefinitionFactory(EntityResolver entResolver, boolean startedAsDesigner) {
        resolver = entResolver;
        startedFromDesigner = startedAsDesigner;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }

    public void setVar(String var) {
        this.var = var;
    }

    /**
     * A SAXParseException becomes a ConfigException with message 1892, carrying the line number,
     * system id and parser message; any other SAXException keeps only its message, and IOException
     * passes through unchanged. The file is recorded on the result only after the whole definition
     * was built and checked.
     */
    public WorkflowDefinition getConfiguration(File wfd) throws IOException, ConfigException {
        WorkflowDefinition wf = null;
        Document doc = null;

        try {
            doc = XMLHelper.parse(wfd,true,null, resolver);

        } catch (SAXParseException _saxe) {
            throw new ConfigException(MessageFormat.format(MsgHandler.getString("1892", "Parsing error at line {0} and URI {1}: {2}"),
                    Integer.toString(_saxe.getLineNumber()),
                    _saxe.getSystemId(),
                    _saxe.getMessage()));
        } catch (SAXException _sax) {
            throw new ConfigException(_sax.getMessage());
        }

        wf = getConfiguration (doc);

        wf.setFile(wfd);

        return wf;
    }
    
    /**
     * Same parsing and error mapping as the File variant, but no file is recorded, so the
     * definition carries no source file from this path.
     */
    public WorkflowDefinition getConfiguration(InputStream stream) throws IOException, ConfigException {
        WorkflowDefinition wf = null;
        Document doc = null;

        try {
            doc = XMLHelper.parse(stream,true,null, resolver);

        } catch (SAXParseException _saxe) {
            throw new ConfigException(MessageFormat.format(MsgHandler.getString("1892", "Parsing error at line {0} and URI {1}: {2}"),
                    Integer.toString(_saxe.getLineNumber()),
                    _saxe.getSystemId(),
                    _saxe.getMessage()));
        } catch (SAXException _sax) {
            throw new ConfigException(_sax.getMessage());
        }

        wf = getConfiguration (doc);

        return wf;
    }


    /**
     * Reads every part of the definition from the DOM and assembles it. Process nodes are read
     * first and create the node map, then rule and switch nodes are added to that same map, so a
     * later kind replaces an earlier node with the same name and leaves a warning. The workflow
     * version is always -1 here.
     */
    private WorkflowDefinition getConfiguration (Document doc) throws IOException, ConfigException {
        String name = null;
        String solName = null;
        String description = null;
        String initialNode = null;
	String defaultRole = null;
	String startRole = null;
	String traceRole = null;
	String killRole = null;
        CasePacket cp = null;

        HashMap stepsNodes = null;

        Vector errorHandlers = null;
        Vector endHandlers = null;

        Vector warnings = new Vector();

        name = getName(doc);
        solName = getSolName(doc);
        description = getDescription(doc);
        defaultRole = getDefaultRole(doc);
        startRole = getStartRole(doc);
        traceRole = getTraceRole(doc);
        killRole = getKillRole(doc);
        boolean initOnStartup = determineInitOnStartup(doc);
        boolean isUniqueWorkflow = determineUniqueWorkflow(doc);
        boolean isStatEnabled = determineStatEnabled(doc);
        boolean isAuditEnabled = determineAuditEnabled(doc);
        boolean isAutoAuditEnabled = determineAutoAuditEnabled(doc);
        boolean isPersistenceDisabled = determinePersistenceDisabled(doc);
        boolean isAuditStateChangeEvent = determineAuditStateChangeEvent(doc);
        int maxNodesPerThread = getMaxNodesPerThread(doc);
        initialNode = getInitialNode(doc);
        stepsNodes = getProcessNodes(doc, warnings);
        getRuleNodes(doc, warnings, stepsNodes);
        getSwitchNodes(doc, warnings, stepsNodes);
        errorHandlers = getErrorHandlers(doc);
        endHandlers = getEndHandlers(doc);
        // Runs before getWarnings because building the case packet can append duplicate-variable
        // warnings to the same Vector.
        cp = getInitialCasePacket(name, -1, solName, doc, warnings);
        Vector contractInputs = getInputVariables(doc);
        Vector contractOutputs = getOutputVariables(doc);
        int noMandatoryInputs =  getNumberOfRequiredInput(doc);
        // Only warnings gathered up to this point reach the definition; a null array means there
        // were none.
        String[] _warnings = getWarnings(warnings);

        // add MWFM_ETC to the action parameters of every node and handler when set
        // MWFM_VAR is similar to MWFM_ETC.
        Collection<Node> nodes = stepsNodes.values();
        //create node iterator
        Iterator<Node> it = nodes.iterator();
        //iterate through the nodes
        while(it.hasNext()) {
           // Each node's action parameter map receives the values, so every node in the map must
           // carry an action.
           Node n = it.next();
           if (etc != null)
               n.action.hashParams.put("MWFM_ETC", etc);

           if (var != null)
               n.action.hashParams.put("MWFM_VAR", var);
        }
	   
        // The handler getters return null instead of an empty Vector when no handler was built, so
        // both loops check for null first.
        if (endHandlers != null) {
           for (int ii=0; ii<endHandlers.size(); ii++) {
               Handler h = (Handler) endHandlers.get(ii);

               if (etc != null)
                   h.hashParams.put("MWFM_ETC", etc);

               if (var != null)
                   h.hashParams.put("MWFM_VAR", var);
           }
        }

        if (errorHandlers != null) {
           for (int ii=0; ii<errorHandlers.size(); ii++) {
               Handler h = (Handler) errorHandlers.get(ii);

               if (etc != null)
                   h.hashParams.put("MWFM_ETC", etc);

               if (var != null)
                   h.hashParams.put("MWFM_VAR", var);
           }
        }

        WorkflowDefinition wf = new WorkflowDefinition(
                                    name, -1, solName,
                                    description, initOnStartup, initialNode, stepsNodes, errorHandlers,
                                    endHandlers, cp, contractInputs, contractOutputs, noMandatoryInputs,
                                    defaultRole,startRole,traceRole, killRole, isUniqueWorkflow,
                                    isStatEnabled, isAuditEnabled,  isAutoAuditEnabled, isPersistenceDisabled, _warnings,
                                    maxNodesPerThread, isAuditStateChangeEvent
                                    );
        // Runs on the fully built definition; any ConfigException it throws reaches the caller,
        // and the File variant then never records the file.
        wf.checkConsistency();

        return wf;
    }

    /**
     * Returns the mandatory attribute of the first Input inside the first Contract, or 0 when
     * either element is absent. The attribute is parsed with Integer.parseInt, so it must hold a
     * decimal integer.
     */
    private int getNumberOfRequiredInput(Document doc) {
        int result = 0;

        Element contract = (Element) doc.getElementsByTagName("Contract").item(0);
        if (contract != null) {
            Element input = (Element) contract.getElementsByTagName("Input").item(0);
            if (input != null) {
               result =  Integer.parseInt(input.getAttribute("mandatory"));
            }
        }
        
        return result;
    }
    
    /**
     * Collects the trimmed text of each Var below the first Input of the first Contract, in
     * document order. A Var with no child or only whitespace is skipped, e.g. <Var> id </Var> adds
     * "id" while <Var/> adds nothing. The result is null, not empty, when nothing was collected.
     */
    private Vector<String> getInputVariables(Document doc) {
        Vector<String> result = null;

        Element contract = (Element) doc.getElementsByTagName("Contract").item(0);
        if (contract != null) {
            Element input = (Element) contract.getElementsByTagName("Input").item(0);
            if (input != null) {
               NodeList vars = input.getElementsByTagName("Var");
               
               for (int i = 0; i < vars.getLength(); i++) {
                   org.w3c.dom.Node el = (Element) vars.item(i);

                   if (el != null && el.getFirstChild() != null && 
                      !el.getFirstChild().getNodeValue().trim().equals("")) {
                      if (result == null)
                          result = new Vector<String>();
                   
                      result.addElement(el.getFirstChild().getNodeValue().trim());
                   }
               }

            }
        }
        
        return result;
    }
    
    /**
     * Same rules as getInputVariables, applied to the Var elements below the first Output of the
     * first Contract; null when none qualify.
     */
    private Vector<String> getOutputVariables(Document doc) {
        Vector<String> result = null;
        
        Element contract = (Element) doc.getElementsByTagName("Contract").item(0);
        if (contract != null) {
            Element output = (Element) contract.getElementsByTagName("Output").item(0);
            if (output != null) {
               NodeList vars = output.getElementsByTagName("Var");
               
               for (int i = 0; i < vars.getLength(); i++) {
                   org.w3c.dom.Node el = (Element) vars.item(i);

                   if (el != null && el.getFirstChild() != null && 
                      !el.getFirstChild().getNodeValue().trim().equals("")) {
                      if (result == null)
                          result = new Vector<String>();
                   
                      result.addElement(el.getFirstChild().getNodeValue().trim());
                   }
                }

            }
        }
        
        return result;
    }
    
    /**
     * Takes the first Name element in document order anywhere in the document and returns its
     * trimmed first child's text, or null when it has no child. Requires at least one Name
     * element, since item(0) is dereferenced directly.
     */
    private String getName(Document doc) throws DOMException {
        org.w3c.dom.Node child = doc.getElementsByTagName("Name").item(0).getFirstChild();

        if (child == null) {
            return null;
        }

        return child.getNodeValue().trim();
}

/**
 * Unlike getName, an absent Solution element yields null instead of failing; an empty Solution
 * element also yields null.
 */
private String getSolName(Document doc) throws DOMException {
        org.w3c.dom.Node child = null;
        NodeList workflows = doc.getElementsByTagName("Solution");

        if (workflows != null) {
                 child = workflows.item(0);
                 if (child != null)
                     child = child.getFirstChild();
        }	

        if (child == null) {
            return null;
        }

        return child.getNodeValue().trim();
    }

    /**
     * Copies the warnings in the order they were added; returns null rather than an empty array
     * when there are none.
     */
    private String[] getWarnings(Vector v) {
        String[] wl = null;

        if (!v.isEmpty()) {
            wl = new String[v.size()];
            v.copyInto(wl);
        }

        return wl;
    }

    /**
     * Builds one Handler of END_HANDLER_TYPE per End-Handler element; handlers for which
     * Handler.getConfiguration returns null are dropped. Returns null when no handler was kept,
     * which is why the caller checks for null.
     */
    private Vector<Handler> getEndHandlers(Document doc) throws ConfigException {
        Handler h = null;
        Vector<Handler> hl = null;
        NodeList endHandlers = doc.getElementsByTagName("End-Handler");

        if (endHandlers != null) {
            hl = new Vector<Handler>();

            // first create all handlers.
            for (int i = 0; i < endHandlers.getLength(); i++) {
                h = Handler.getConfiguration((Element) endHandlers.item(i), Handler.END_HANDLER_TYPE);

                if (h != null) {
                    hl.addElement(h);
                }
            }
        }

        if (hl.size() > 0) {
            return hl;
        }

        return null;
    }

    /**
     * Same as getEndHandlers, for Error-Handler elements with ERROR_HANDLER_TYPE; null when no
     * handler was kept.
     */
    private Vector<Handler> getErrorHandlers(Document doc) throws ConfigException {
        Handler h = null;
        Vector<Handler> hl = null;
        NodeList errorHandlers = doc.getElementsByTagName("Error-Handler");

        if (errorHandlers != null) {
            hl = new Vector<Handler>();

            // first create all handlers.
            for (int i = 0; i < errorHandlers.getLength(); i++) {
                h = Handler.getConfiguration((Element) errorHandlers.item(i), Handler.ERROR_HANDLER_TYPE);

                if (h != null) {
                    hl.addElement(h);
                }
            }
        }

        if (hl.size() > 0) {
            return hl;
        }

        return null;
    }

    /**
     * Adds each Rule-Node to the map built from process nodes. A name already present adds warning
     * 1908 and the rule node replaces the earlier entry, e.g. Process-Node "A" then Rule-Node "A"
     * leaves the rule node under "A".
     */
    private void getRuleNodes(Document doc, Vector warnings, HashMap hashtable) throws ConfigException {
        Node n;
        NodeList rules = doc.getElementsByTagName("Rule-Node");

        for (int i = 0; i < rules.getLength(); i++) {
            n = RuleNode.getConfiguration((Element) rules.item(i));

            // A rule node can have a name already defined for a process node
            if (hashtable.containsKey(n.name)) {
                warnings.addElement(MessageFormat.format(
                    MsgHandler.getString("1908", "duplicated definition for rule node {0}."),
                                      n.name));
            }

            hashtable.put(n.name, n);
        }

    }

    /**
     * Runs after getRuleNodes, so a Switch-Node sharing a name with a process or rule node
     * replaces it in the map and adds warning 2257.
     */
    private void getSwitchNodes(Document doc, Vector warnings, HashMap hashtable) throws ConfigException {
        Node n;
        NodeList switchs = doc.getElementsByTagName("Switch-Node");

        for (int i = 0; i < switchs.getLength(); i++) {
            n = SwitchNode.getConfiguration((Element) switchs.item(i));

            // A switch node can have a name already defined for a process/rule node
            if (hashtable.containsKey(n.name)) {
                warnings.addElement(MessageFormat.format(
                    MsgHandler.getString("2257", "duplicated definition for switch node {0}."),
                                      n.name));
            }

            hashtable.put(n.name, n);
        }

    }

    /**
     * Creates the name-to-node map that the rule and switch readers extend. Within process nodes a
     * repeated name adds warning 1909 and the later definition wins because put overwrites.
     */
    private HashMap getProcessNodes(Document doc, Vector warnings) throws ConfigException {
        HashMap hashtable = new HashMap();

        Node n;
        NodeList steps = doc.getElementsByTagName("Process-Node");

        for (int i = 0; i < steps.getLength(); i++) {
            n = ProcessNode.getConfiguration((Element) steps.item(i));

            // The node name has already been defined
            if (hashtable.containsKey(n.name)) {
                warnings.addElement(MessageFormat.format(
                    MsgHandler.getString("1909", "duplicated definition for process node {0}."),
                                      n.name));
            }

            hashtable.put(n.name, n);
        }

        return hashtable;
    }

    /**
     * Requires at least one Start-Node element; returns its trimmed first child's text, or null
     * when the element is empty.
     */
    private String getInitialNode(Document doc) throws DOMException {
        org.w3c.dom.Node child = doc.getElementsByTagName("Start-Node").item(0).getFirstChild();

        if (child == null) {
            return null;
        }

        return child.getNodeValue().trim();
    }

    /**
     * Reads the first Workflow element, which must exist. Only "yes" or "true", in any case, gives
     * true; an absent attribute gives the empty string under DOM getAttribute and therefore false.
     */
    private boolean determineUniqueWorkflow(Document doc) {
       Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

        String unique = el.getAttribute("Unique");

        return (unique != null && 
               (unique.equalsIgnoreCase("yes") ||
                unique.equalsIgnoreCase("true") ));
    }
    
    /**
     * Defaults to false: only "yes" or "true", in any case, enables initialisation on startup.
     */
    private boolean determineInitOnStartup(Document doc) {
       Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

       String initOnStartup = null;
		
		initOnStartup = el.getAttribute("Init-On-Startup");

       return (initOnStartup != null && 
              (initOnStartup.equalsIgnoreCase("yes") ||
               initOnStartup.equalsIgnoreCase("true") ));
    }

    /**
     * Defaults to true: an absent or empty statEnabled, or "yes" or "true" in any case, enables
     * statistics, while any other value such as "no" or "off" disables them.
     */
    private boolean determineStatEnabled(Document doc) {
       Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

        String statEnabled = el.getAttribute("statEnabled");

        return (statEnabled == null ||
               (statEnabled.equals("")) ||
                statEnabled.equalsIgnoreCase("yes") ||
                statEnabled.equalsIgnoreCase("true") );
    }
    
    /**
     * Same default-true rule as determineStatEnabled, applied to auditEnabled.
     */
    private boolean determineAuditEnabled(Document doc) {
       Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

        String auditEnabled = el.getAttribute("auditEnabled");

        return (auditEnabled == null ||
               (auditEnabled.equals("")) ||
                auditEnabled.equalsIgnoreCase("yes") ||
                auditEnabled.equalsIgnoreCase("true") );
    }
    
    /**
     * Same default-true rule, applied to autoAuditEnabled.
     */
    private boolean determineAutoAuditEnabled(Document doc) {
       Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

        String autoAuditEnabled = el.getAttribute("autoAuditEnabled");

        return (autoAuditEnabled == null ||
               (autoAuditEnabled.equals("")) ||
                autoAuditEnabled.equalsIgnoreCase("yes") ||
                autoAuditEnabled.equalsIgnoreCase("true") );
    }
    
    /**
     * Defaults to false: persistence is disabled only for "yes" or "true", in any case.
     */
    private boolean determinePersistenceDisabled(Document doc) {
        Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

        String disablePersistence = el.getAttribute("disablePersistence");

        return (disablePersistence != null && 
               (disablePersistence.equalsIgnoreCase("yes") ||
                disablePersistence.equalsIgnoreCase("true") ));
    }

    /**
     * Defaults to false: only "yes" or "true", in any case, turns on state-change audit events.
     */
    private boolean determineAuditStateChangeEvent(Document doc) {
       Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

        String auditStateChangeEvent = el.getAttribute("auditStateChangeEvent");

        return (auditStateChangeEvent != null && 
               (auditStateChangeEvent.equalsIgnoreCase("yes") ||
                auditStateChangeEvent.equalsIgnoreCase("true") ));
    }    

    /**
     * Returns -1 when maxNodesPerThread is absent or empty; otherwise the value must parse as an
     * int and be positive. For example "8" gives 8, "abc" throws message 3184, and "0" or "-2"
     * throws message 3185.
     */
    private int getMaxNodesPerThread(Document doc) throws ConfigException {
       Element el = (Element)  doc.getElementsByTagName("Workflow").item(0);

        String maxNodesPerThreadStr = el.getAttribute("maxNodesPerThread");

        int result = -1;
        if (maxNodesPerThreadStr != null && !maxNodesPerThreadStr.equals("")) {
            try {
                result = Integer.parseInt(maxNodesPerThreadStr);
            } catch (Exception e) {
                throw new ConfigException(MessageFormat.format(
                    MsgHandler.getString("3184", "Invalid {0} value. Attribute should be an integer"),
                                      "maxNodesPerThread"));
            }

            if (result <= 0) {
                throw new ConfigException(MessageFormat.format(
                    MsgHandler.getString("3185", "Invalid {0} value. Attribute should greater than 0"),
                                      "maxNodesPerThread"));
            }
        }

        return result;
    }

    /**
     * Shared by the role and description getters: returns null when the tag is absent or the first
     * matching element has no child, otherwise the trimmed text of its first child.
     */
    private String getOptionalNodeValue(Document doc, String tag) throws DOMException {
        org.w3c.dom.Node child = null;
        Element el = (Element)  doc.getElementsByTagName(tag).item(0);

        if (el == null)
            return null;

        child = el.getFirstChild();

        if (child == null)
           return null;

        return child.getNodeValue().trim();
    }

    private String getKillRole(Document doc) throws DOMException {
        return getOptionalNodeValue(doc, "Kill-Role");
    }

    private String getTraceRole(Document doc) throws DOMException {
        return getOptionalNodeValue(doc, "Trace-Role");
    }

    private String getStartRole(Document doc) throws DOMException {
        return getOptionalNodeValue(doc, "Start-Role");
    }

    private String getDefaultRole(Document doc) throws DOMException {
        return getOptionalNodeValue(doc, "Default-Role");
    }

    private String getDescription(Document doc) {
        return getOptionalNodeValue(doc, "Description");
    }

    /**
     * Builds the name-to-variable map for the case packet: predefined system variables first, then
     * the user variables from Case-Packet, then runtime values, then Initial-Case-Packet values,
     * and finally fixed values that always win. The third constructor argument is true for every
     * system variable and false for user ones; the fourth fills the same slot that user variables
     * receive from their disablePersistence attribute.
     */
    private CasePacket getInitialCasePacket(String wfName, long wfVersion, String solName, Document doc,
                                            Vector warnings) throws ConfigException {
        HashMap hatb = new HashMap();

        CasePacketVariable cpv;
        Element aux;
        Element elRef;
        String tmpStr;
        String type;
        Object value;

        // System variables that are always part of the case packet
        cpv = new CasePacketVariable("THROW_EXCEP", "Boolean", true);
        hatb.put("THROW_EXCEP", cpv);

        cpv = new CasePacketVariable("SOLUTION_NAME", "String", true);
        hatb.put("SOLUTION_NAME", cpv);

        cpv = new CasePacketVariable("SOLUTION_ETC", "String", true, true);
        hatb.put("SOLUTION_ETC", cpv);

        cpv = new CasePacketVariable("SOLUTION_VAR", "String", true, true);
        hatb.put("SOLUTION_VAR", cpv);

        cpv = new CasePacketVariable("ETC", "String", true, true);
        hatb.put("ETC", cpv);

        cpv = new CasePacketVariable("VAR", "String", true, true);
        hatb.put("VAR", cpv);

        cpv = new CasePacketVariable("message_url", "String", true);
        hatb.put("message_url", cpv);

        cpv = new CasePacketVariable("skip_activation", "Boolean", true);
        hatb.put("skip_activation", cpv);

        cpv = new CasePacketVariable("PRIORITY", "Integer", true);
        hatb.put("PRIORITY", cpv);

        cpv = new CasePacketVariable("JOB_ID", "Integer", true);
        hatb.put("JOB_ID", cpv);

        cpv = new CasePacketVariable("HOST_NAME", "String", true);
        hatb.put("HOST_NAME", cpv);

        cpv = new CasePacketVariable("WORKFLOW_NAME", "String", true);
        hatb.put("WORKFLOW_NAME", cpv);

        cpv = new CasePacketVariable("WORKFLOW_VERSION", "Integer", true);
        hatb.put("WORKFLOW_VERSION", cpv);

        cpv = new CasePacketVariable("START_TIME", "Integer", true);
        hatb.put("START_TIME", cpv);

        cpv = new CasePacketVariable("STEP_NAME", "String", true);
        hatb.put("STEP_NAME", cpv);

        cpv = new CasePacketVariable("SUBSTEP", "String", true);
        hatb.put("SUBSTEP", cpv);

        cpv = new CasePacketVariable("START_ROLE", "String", true);
        hatb.put("START_ROLE", cpv);

        cpv = new CasePacketVariable("TRACE_ROLE", "String", true);
        hatb.put("TRACE_ROLE", cpv);

        cpv = new CasePacketVariable("KILL_ROLE", "String", true);
        hatb.put("KILL_ROLE", cpv);

        cpv = new CasePacketVariable("DEFAULT_ROLE", "String", true);
        hatb.put("DEFAULT_ROLE", cpv);

        cpv = new CasePacketVariable("STATUS", "String", true);
        hatb.put("STATUS", cpv);

        cpv = new CasePacketVariable("RET_VALUE", "Integer", true);
        hatb.put("RET_VALUE", cpv);

        cpv = new CasePacketVariable("RET_TEXT", "String", true);
        hatb.put("RET_TEXT", cpv);

        cpv = new CasePacketVariable("TIMEOUT", "Boolean", true);
        hatb.put("TIMEOUT", cpv);

        cpv = new CasePacketVariable("RESERVATIONS", "Object", true);
        hatb.put("RESERVATIONS", cpv);

        cpv = new CasePacketVariable("SCHEDULED_INFO", "Object", true);
        hatb.put("SCHEDULED_INFO", cpv);

        cpv = new CasePacketVariable("activation_description", "String", true);
        hatb.put("activation_description", cpv);

        cpv = new CasePacketVariable("activation_major_code", "Integer", true);
        hatb.put("activation_major_code", cpv);

        cpv = new CasePacketVariable("activation_minor_code", "Integer", true);
        hatb.put("activation_minor_code", cpv);

        cpv = new CasePacketVariable("RUNTIME", "Object", true);
        hatb.put("RUNTIME", cpv);

        cpv = new CasePacketVariable("MASTER_CHILD_JOBS", "Object", true);
        hatb.put("MASTER_CHILD_JOBS", cpv);

        cpv = new CasePacketVariable("UNIQUE_WORKFLOW", "Integer", true);
        hatb.put("UNIQUE_WORKFLOW", cpv);

        cpv = new CasePacketVariable("module_name", "String", true);
        hatb.put("module_name", cpv);

        cpv = new CasePacketVariable("SERVICE_ID", "String", true);
        hatb.put("SERVICE_ID", cpv);

        cpv = new CasePacketVariable("NULL", "Object", true, true);
        hatb.put("NULL", cpv);

        cpv = new CasePacketVariable("EMPTY_STRING", "String", true, true);
        hatb.put("EMPTY_STRING", cpv);

        cpv = new CasePacketVariable("FILE_URL_PREFIX", "String", true, true);
        hatb.put("FILE_URL_PREFIX", cpv);

        cpv = new CasePacketVariable("WORKFLOW_EXECUTION_STATUS", "String", true);
        hatb.put("WORKFLOW_EXECUTION_STATUS", cpv);

        cpv = new CasePacketVariable("WORKFLOW_EXCEPTION", "Object", true);
        hatb.put("WORKFLOW_EXCEPTION", cpv);

        cpv = new CasePacketVariable("WORKFLOW_TYPE", "String", true);
        hatb.put("WORKFLOW_TYPE", cpv);

        cpv = new CasePacketVariable("WORKFLOW_STATE", "String", true);
        hatb.put("WORKFLOW_STATE", cpv);

        cpv = new CasePacketVariable("WORKFLOW_ORDER_ID", "String", true);
        hatb.put("WORKFLOW_ORDER_ID", cpv);

        cpv = new CasePacketVariable("BREAK_POINT", "String", true);
        hatb.put("BREAK_POINT", cpv);

        cpv = new CasePacketVariable("EX_STEP_NAME", "String", true);
        hatb.put("EX_STEP_NAME", cpv);
        
        cpv = new CasePacketVariable("MACRO_OUTPUT", "Object", true);
        hatb.put("MACRO_OUTPUT", cpv);

        cpv = new CasePacketVariable("ANNOTATION", "String", true);
        hatb.put("ANNOTATION", cpv);
        
        cpv = new CasePacketVariable("MUTEX", "Boolean", true);
        hatb.put("MUTEX", cpv);
        
        cpv = new CasePacketVariable("KILLED", "Boolean", true);
        hatb.put("KILLED", cpv);
        
        cpv = new CasePacketVariable("SOM_INSTANCE", "Object", true);
        hatb.put("SOM_INSTANCE", cpv);
        
        cpv = new CasePacketVariable("SOM_PATH", "String", true);
        hatb.put("SOM_PATH", cpv);
        
        //---------------------------------
        // It must be done before add USER defined case packet variables
        //---------------------------------
        Set keys = new HashSet(hatb.keySet());

        // User defined variables: name, type and disablePersistence
        elRef = (Element) doc.getElementsByTagName("Case-Packet").item(0);
        // The first Case-Packet element must exist, since elRef is dereferenced without a null
        // check.
        NodeList variables = elRef.getElementsByTagName("Variable");

        for (int i = 0; i < variables.getLength(); i++) {
            aux = (Element) variables.item(i);
            tmpStr = aux.getAttribute("name");

            // Because keys holds only system names, a user name repeated within Case-Packet passes
            // this test and reaches the duplicate check below; two Variable elements named "x"
            // give warning 1910 and the second replaces the first.
            if (!keys.contains(tmpStr)) {
                type = aux.getAttribute("type");
                String disablePersistenceStr = aux.getAttribute("disablePersistence");
                // Same case-insensitive "yes"/"true" rule as the workflow-level flag; absent means
                // persistence stays enabled.
                boolean disablePersistence = (disablePersistenceStr != null && 
                                              (disablePersistenceStr.equalsIgnoreCase("yes") ||
                                               disablePersistenceStr.equalsIgnoreCase("true") ));

                // checkType throws an exception
                checkType(type);

                // The variable has already been defined
                if (hatb.containsKey(tmpStr)) {
                    warnings.addElement(MessageFormat.format(
                        MsgHandler.getString("1910", "duplicated definition for case-packet variable {0}."),
                                          tmpStr));
                }

                cpv = new CasePacketVariable(tmpStr, type, false, disablePersistence);
                hatb.put(tmpStr, cpv);
            }
        }
        
        //---------------------------------
        // It must be done *after* add USER defined case packet variables
        //---------------------------------
        if (!startedFromDesigner) {
            cpv = (CasePacketVariable) hatb.get("THROW_EXCEP");
            cpv.setValue(new Boolean(true));
            
            // ETC/VAR are taken from the workflow manager
            cpv = (CasePacketVariable) hatb.get("ETC");
            String val = WFManager.getMWFM_ETC();
            cpv.setValue(val);
            
            cpv = (CasePacketVariable) hatb.get("VAR");
            val = WFManager.getMWFM_VAR();
            cpv.setValue(val);
            
            cpv = (CasePacketVariable) hatb.get("EMPTY_STRING");
            cpv.setValue("");
            
            cpv = (CasePacketVariable) hatb.get("NULL");
            cpv.setValue(null);
            
            // With a solution name such as "demo" and MWFM_OPT "/opt/mwfm" on a system with "/"
            // separators, SOLUTION_ETC becomes "/opt/mwfm/solutions/demo/etc" and SOLUTION_VAR
            // ".../demo/var"; with no solution name both stay unset.
            if ((solName != null) && (! solName.equals(""))) {
                // Initialize solution paths
               cpv = (CasePacketVariable) hatb.get("SOLUTION_ETC");
               cpv.setValue(WFManager.getMWFM_OPT()
                               + File.separator + "solutions" +  File.separator + solName + File.separator + "etc");
               cpv = (CasePacketVariable) hatb.get("SOLUTION_VAR");
               cpv.setValue(WFManager.getMWFM_OPT()
                               + File.separator + "solutions" +  File.separator + solName + File.separator + "var" );
            }
        }
        
        // Initial case packet variables
        elRef = (Element) doc.getElementsByTagName("Initial-Case-Packet").item(0);

        // Optional section. Each Variable-Value must name a system or user variable, else
        // _checkValue throws 1911, and its value is converted to that variable's type before being
        // stored.
        if (elRef != null) {
            variables = elRef.getElementsByTagName("Variable-Value");

            for (int i = 0; i < variables.getLength(); i++) {
                aux = (Element) variables.item(i);
                tmpStr = aux.getAttribute("name");

                value = _checkValue(tmpStr, aux.getAttribute("value"), hatb);
                
                cpv = (CasePacketVariable) hatb.get(tmpStr);
                cpv.setValue(value);
            }
        }
        
        // Set FILE_URL_PREFIX to appropriate value
        // these values do not change in the life of a workflow
        String os = System.getProperty("os.name");
        if( os.contains("Win") || os.contains("win") ) {
            cpv = (CasePacketVariable) hatb.get("FILE_URL_PREFIX");
            cpv.setValue("file:///");
        } else {
            cpv = (CasePacketVariable) hatb.get("FILE_URL_PREFIX");
            cpv.setValue("file://");
        }
        cpv = (CasePacketVariable) hatb.get("SOLUTION_NAME");
        cpv.setValue(solName);

        cpv = (CasePacketVariable) hatb.get("HOST_NAME");
        cpv.setValue(WorkflowManagerUtils.getHostName());

        cpv = (CasePacketVariable) hatb.get("WORKFLOW_NAME");
        cpv.setValue(wfName);

        cpv = (CasePacketVariable) hatb.get("WORKFLOW_VERSION");
        // Stored as a Long, matching how _checkValue represents Integer variables; the caller
        // always passes -1.
        cpv.setValue(new Long(wfVersion));

        return new CasePacket(hatb, wfName);
    }
    
    /**
     * Looks up the variable by name and converts the text to its declared type; a missing
     * attribute arrives as the empty string and gets the type's default. Examples: Boolean "TRUE"
     * gives true, empty gives false, "yes" throws 1912; Integer "12" gives Long 12, empty gives 0,
     * "abc" throws 1913; Float "1.5" gives Double 1.5, empty gives 0.0. Every other type keeps the
     * raw string.
     */
    private Object _checkValue(String v, String value, HashMap cpv) throws ConfigException {
        Object result = null;
        // Non exception can be thrown here.
        CasePacketVariable cpvar = (CasePacketVariable) cpv.get(v);

        if (cpvar == null) {
            throw new ConfigException(MessageFormat.format(
                    MsgHandler.getString("1911", "No such element in case packet ({0})"), v));
        }

        String type = cpvar.getType();

        if (type.equals("Boolean")) {
            Boolean bool = null;
            if ((value == null) || (value.trim().equals(""))) {
                // false by default
                bool = new Boolean(false);
            } else if (value.equalsIgnoreCase("true")) {
                bool = new Boolean(true);
            } else if (value.equalsIgnoreCase("false")) {
                bool = new Boolean(false);
            } else {
                throw new ConfigException(MessageFormat.format(
                        MsgHandler.getString("1912", "Atribute {0} does not contain a valid boolean value (TRUE, FALSE)"), v));
            }
            
            result = bool;
        } else if (type.equals("Integer")) {
            Long i = null;

            if ((value == null) || (value.equals(""))) {
                // 0 by default
                i = new Long(0);
            } else {
                try {
                    i = Long.valueOf(value);
                } catch (Exception e) {
                    throw new ConfigException(MessageFormat.format(
                            MsgHandler.getString("1913", "Attribute {0} does not contain a valid integer value"), v));
                }
            }
            
            result = i;
        } else if (type.equals("Float")) {
            Double dbl = null;

            if ((value == null) || (value.equals(""))) {
                // 0.0 by default
                dbl = new Double(0);
            } else {
                try {
                    dbl = Double.valueOf(value);
                } catch (Exception e) {
                    throw new ConfigException(MessageFormat.format(
                            MsgHandler.getString("1914", "Atribute {0} does not contain a valid float value"), v));
                }
            }
            
            result = dbl;
        } else {
            result = value;
        }

        return result;
    }

    /**
     * Accepts the type only if it equals, case-sensitively, one entry of Types.VALID_TYPES;
     * otherwise throws message 1915 naming the rejected type.
     */
    private void checkType(String type) throws ConfigException {
        for (int i = 0; i < Types.VALID_TYPES.length; i++) {
            if (type.equals(Types.VALID_TYPES[i])) {
                return;
            }
        }

        throw new ConfigException(MessageFormat.format(
                MsgHandler.getString("1915", "invalid type for case packet attribute: {0}"), type));
    }
}
