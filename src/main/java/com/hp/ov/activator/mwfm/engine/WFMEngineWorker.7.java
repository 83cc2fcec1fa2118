package com.hp.ov.activator.mwfm.engine;
import com.hp.ov.activator.mwfm.AttributeDescriptor;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.Validator;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfm.component.WFUniqueWorkflowException;
import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfm.engine.object.Node;
import com.hp.ov.activator.mwfm.engine.object.ObjectConstants;
import com.hp.ov.activator.mwfm.engine.object.ProcessNode;
import com.hp.ov.activator.mwfm.engine.object.RuleNode;
import com.hp.ov.activator.mwfm.engine.object.SwitchNode;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.Pair;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * The worker runs one job's workflow. It holds the active definition, a stack of enclosing
 * definitions and the path taken. It also tracks user interaction state, which other threads read.
 */
public class WFMEngineWorker implements WFContext, ObjectConstants, Types {

    private WFMEngine wfmEngine;
    private WorkflowDefinition wfd; // currently-active wfd
    /**
     * Every entry must hold its WorkflowDefinition under "wfd", because the swap loop reads it
     * from there.
     */
    private ArrayList<HashMap<String, Object>> wfdList = new ArrayList<HashMap<String, Object>>(); // stack of workflow definitions, each under key "wfd"

    private ArrayList<Pair<String, String>> wfdPath = new ArrayList<Pair<String, String>>(); // workflow path

    private QueueManager queueManager;
    private InternalWFManager adapter;
    private String currentNode; // name of node currently being executed

    /** True when a user interaction has started. */
    private volatile boolean bUserInteraction;

    /**
     * Whether a user is supposed to service this request; if true then we are servicing one of the manual controlled queues
     */
    private volatile boolean bManualUserInteraction;

    /** Name of queue for user interaction requests. */
    private volatile String queue = null;

    /* ***** statistics stuff ***** */

    private long statisticsWaitStartTime = 0L;

    /** Whether we are timing a wait. */
    private boolean statisticsWaitFlag = false;

    /** Used to keep track of nodes that can wait for user interaction */
    private boolean userInteractableNode = false;

    /** Used to keep track of whether we are in a user interactable state AND want to dump case packets */
    private boolean swapCasePackets = false;

    /** Names of system case packets that are retained when case packets are swapped out. */
    private static Vector<String> systemCasePacketsRetained = null;

    /** Contains names of user-defined case packets that will always be kept in case packet. */
    private static Vector<String> userCasePacketsRetained = null;

    /** Contains names of system case packets that will not be editable. */
    private static Vector<String> systemCasePacketsNonEditable = null;

    /**
     * Returns the type for the named attribute.
     */
    @Override
    public String getAttributeType(String sAttribute) throws WFNoSuchAttributeException {
        // Suffix precedence is '.', then '[', then '#', then '{'. Examples: "order.a[0]" gives key
        // "order" and path "a[0]"; "arr[i]" gives key "arr"; "place#state" gives key "place" and
        // type Integer. A '{' suffix keeps the variable's own type.
        logDebug2("getting attribute type for '" + sAttribute + "'");

        String key = sAttribute;
        String sPath = null;
        int iDot = sAttribute.indexOf('.');
        int iBracket = sAttribute.indexOf('[');
        int iHash = sAttribute.indexOf('#');
        int iBrace = sAttribute.indexOf('{');
        int iAt = -1;

        if (iDot != -1) {
            // name.path -- navigate the Object variable
            key = sAttribute.substring(0, iDot);
            sPath = sAttribute.substring(iDot + 1);
        } else if (iBracket != -1) {
            key = sAttribute.substring(0, iBracket);
        } else if (iHash != -1) {
            key = sAttribute.substring(0, iHash);
        } else if (iBrace != -1) {
            key = sAttribute.substring(0, iBrace);
        }

        // find case packet variable for this attribute
        CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(key);

        if (cpvbl == null) {
            throw new WFNoSuchAttributeException(MessageFormat.format(
                    MsgHandler.getString("160", "variable \"{0}\" not present in case packet"), key));
        }

        String sType = cpvbl.getType();

        if (iDot != -1) {
            // accessing a member of an Object variable

            if (!sType.equals("Object")) {
                // member notation is only valid on Object variables
                throw new WFNoSuchAttributeException(MessageFormat.format(
                        MsgHandler.getString("161", "variable \"{0}\" cannot be accessed with the notation \"{1}\""),
                        key, sAttribute));
            }

            // use introspection to check if Object's member exists

            Method method = null;
            Class objclass = null;

            try {
                // The variable must hold a non-null value. Only IntrospectionException from the
                // lookup is turned into WFNoSuchAttributeException.
                Object obj = wfd.currentCasePacket.getCPVariableValue(key);

                objclass = obj.getClass();
                method = getterMethod(sPath, objclass);

                logDebug2("getting return type for '" + method + "'");

            } catch (IntrospectionException e) {
                throw new WFNoSuchAttributeException(MessageFormat.format(
                        MsgHandler.getString("166", "method {0}.{1} not found on variable {2}"), objclass, method, key));
            }

            // The getter's return class is mapped to a workflow type name.
            Class returnType = method.getReturnType();

            // map returnType to wfm type Object, String, StringSet etc.

            sType = _mapClassToType(returnType);
        } else if (iHash != -1) {
            // place#state -- get integer for state
            sType = "Integer";
        } else if (iBracket != -1) {
            // array[expression] -- get array variable and determine the element class
            Object objArray = wfd.currentCasePacket.getCPVariableValue(key);

            // The variable must hold a non-null array. For a non-array value, getComponentType()
            // returns null, and that null is what gets mapped.
            Class clsArray = objArray.getClass();
            Class clsElement = clsArray.getComponentType();

            sType = _mapClassToType(clsElement);
        }

        logDebug2("type of " + sAttribute + " is " + sType);
        return sType;
    }

    /**
     * Returns a list of attribute names.
     */
    @Override
    public String[] getAttributeNames() {
        logDebug2("getAttributeNames()");
        Vector<String> v = new Vector<String>();

        // Every key in the case packet must be a String, or the cast fails.
        for (Object obj : wfd.currentCasePacket.getKeyset()) {
            v.addElement((String)obj);
        }

        String[] aryNames = new String[v.size()];

        v.copyInto(aryNames);
        return aryNames;
    }

    /**
     * The engine job mappings for these four names are updated before the case packet write. The
     * getters passed alongside the new value are therefore evaluated while the previous value is
     * still stored. Each of these names must be given a String value or null.
     */
    private void _setAttribute(String sAttribute, Object value) throws WFInvalidAttributeTypeException {
        // check for certain workflow engine parameters

        if (sAttribute.equals("SERVICE_ID")) {
            wfmEngine.setJobForService((String)value, getJobId(), getServiceId());
        }

        if (sAttribute.equals("WORKFLOW_ORDER_ID")) {
            wfmEngine.setJobForOrder((String)value, getJobId(), getWorkflowOrderId());
        }

        if (sAttribute.equals("WORKFLOW_TYPE")) {
            wfmEngine.setJobForType((String)value, getJobId(), getWorkflowType());
        }

        if (sAttribute.equals("WORKFLOW_STATE")) {
            wfmEngine.setJobForState((String)value, getJobId(), getWorkflowState());
        }

        // This write happens last, after any engine mapping update above.
        wfd.currentCasePacket.setCPVariableValue(sAttribute, value);
    }

    private Object _getAttribute(String sAttribute) {
        return wfd.currentCasePacket.getCPVariableValue(sAttribute);
    }

    /**
     * Sets the value for the named attribute.
     */
    @Override
    public void setAttribute(String sAttribute, Object value) throws WFNoSuchAttributeException,
            WFInvalidAttributeTypeException {
        logDebug2("attempting to set attribute '" + sAttribute + "' to '" + value + "'.");

        // check element exists in a case packet, and get its type

        CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttribute);

        if (cpvbl == null) {
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("367",
                    "No such element {0} in case packet"), sAttribute));
        }

        String sType = cpvbl.getType();

        // The start-up parameter check runs before the value is stored.
        checkForStartUpParametersChanged(sAttribute, sType);

        try {
            _setAttribute(sAttribute, value);
        } catch (WFInvalidAttributeTypeException e) {
            // The error is logged here and still rethrown to the caller.
            logError(e.getMessage());
            throw e;
        }
    }

    @Override
    public InternalWFManager getRemoteInterface() {
        logDebug2("getRemoteInterface()");
        return adapter;
    }

    /**
     * Requests user interaction.
     *
     * <P>
     * Users may be allowed to edit multiple case packet variables and select actions for the next node to be
     * executed.
     * </P>
     */
    @Override
    public void requestUserInteraction(String[] sAttributes,
            String role,
            Validator validator,
            String instruction) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        // This form has no display names, defaults, editable or required flags and no value map,
        // and uses timeout 0.
        requestUserInteraction(sAttributes, null, null, null, null, null, role, validator, 0, instruction);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String role,
            Validator validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        // This form is the same as the one above but without an instruction.
        requestUserInteraction(sAttributes, null, null, null, null, null, role, validator, 0, null);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String role,
            Validator validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        // This form is the same as the one above but with display names.
        requestUserInteraction(sAttributes, null, sDisplayNames, null, null, null, role, validator, 0, null);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            boolean[] booEditable,
            HashMap valuesMap,
            String role,
            Validator validator) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, sDisplayNames, booEditable, null, valuesMap, role, null, 0, null);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            boolean[] booEditable,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, sDisplayNames, booEditable, null, valuesMap, role, validator,
                lTimeout, null);
    }

    private void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            boolean[] booEditable,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, sDisplayNames, booEditable, null, valuesMap, role, validator,
                lTimeout, instruction);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, sDisplayNames, sDefaultValues, booEditable, booRequired, valuesMap, role,
                validator, lTimeout, instruction, null, null, null, null, null, null, null, null, null, null, null, 0,
                true);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction,
            boolean bSwapCasePackets,
            String headerText) throws WFNoSuchAttributeException,
            WFInvalidAttributeTypeException,
            WFDBException,
            WFTransactionException,
            WFUniqueWorkflowException,
            WFRetryException {
        requestUserInteraction(sAttributes, sDisplayNames, sDefaultValues, booEditable, booRequired, valuesMap, role,
                validator, lTimeout, instruction, bSwapCasePackets, headerText, null, null, null, null, null, null,
                null, null, null, null, 0, true);
    }

    public void requestUserInteraction(String[] sAttributes,
            String role,
            int iMode) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sAttributes, null, null, null, null, null, role, null, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, iMode, true);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            String role,
            String instruction,
            String[] sOptions,
            String[] sOptionDisplayNames,
            String[] sOptionDisplayValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String headerText,
            String[] sExtraCasePacketNames,
            String[] sExtraCasePacketDisplayNames,
            Validator validator,
            String sRetryPage,
            String sSubmitText,
            String sRetryText,
            long lTimeout,
            int iMode,
            String regionName,
            String retryMessage) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        requestUserInteraction(sOptions, sOptionDisplayNames, sOptionDisplayValues, booEditable, booRequired,
                valuesMap, sRetryText, validator, lTimeout, retryMessage, sRetryPage, sSubmitText, sAttributes, role,
                instruction, sDisplayNames, sDefaultValues, headerText, sExtraCasePacketNames,
                sExtraCasePacketDisplayNames, regionName, iMode, true);
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String queue,
            Validator validator,
            long lTimeout,
            String role,
            String pageName,
            String submitText,
            String[] sCustomValues,
            String retryMessage,
            String sRetryText,
            String[] sOptions,
            String[] sOptionDisplayNames,
            String regionName,
            String[] sExtraCasePacketNames,
            String[] sExtraCasePacketDisplayNames,
            String headerText,
            int iMode,
            boolean bManualCntrl) throws WFNoSuchAttributeException, WFInvalidAttributeTypeException {
        logDebug2("requestUserInteraction()");

        // This check blocks a second request while one is outstanding. Rule and switch nodes are
        // rejected unless iMode is 2, the breakpoint mode.
        if (bUserInteraction) {
            // allow one user interaction in a process node (until user interaction self-resets)
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("173",
                    "error in process node \"{0}\"; requestUserInteraction() can only be invoked once in a process node; plus it should be the last thing executed"),
                    currentNode));
        } else if ((iMode != 2)
                && ((wfd.nodes.get(currentNode) instanceof RuleNode)
                        || (wfd.nodes.get(currentNode) instanceof SwitchNode))) {
            // only allow user interaction from process nodes (except in immediate response mode)
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("174",
                    "rule node at step \"{0}\" requested user interaction, this is only valid in a process node"),
                    currentNode));
        }

        String[] sNodeNames = null;

        // prepare list of case packet variables to edit

        AttributeDescriptor[] attributes = null;
        HashMap breakpointValues = null;

        // In mode 0, sAttributes must be non-null. Each non-null parallel array (display names,
        // defaults, editable, required) must be at least as long as sAttributes. Null arrays give
        // null names and defaults, editable true and required false.
        if (iMode == 0) {
            // prepare attribute descriptors from simple list of case packet names

            attributes = new AttributeDescriptor[sAttributes.length];

            for (int i = 0; i < sAttributes.length; i++) {
                Object currentValue = (getAttribute(sAttributes[i]));
                String possibleValues[];

                if (valuesMap == null) {
                    possibleValues = null;
                } else {
                    possibleValues = (String[]) valuesMap.get(sAttributes[i]);
                }

                CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttributes[i]);
                String sType = null;

                if (cpvbl != null) {
                    sType = cpvbl.getType();
                }

                attributes[i] = new AttributeDescriptor(sAttributes[i],
                        (sDisplayNames == null) ? null : sDisplayNames[i],
                        sType,
                        (currentValue == null) ? null : currentValue.toString(),
                        (sDefaultValues == null) ? null : sDefaultValues[i],
                        possibleValues,
                        (booEditable == null) ? true : booEditable[i],
                        (booRequired == null) ? false : booRequired[i]);
            }
        } else if (iMode == 1) {
            // prepare attribute descriptors from lists and keywords (Mixed)

            Vector<AttributeDescriptor> vector = new Vector<AttributeDescriptor>();

            // Mode 1 builds its list in this order: options, then the default option from
            // sRetryText, then the retry message, then the case packet variables. Option entries
            // use kind 1 and variables use kind 0.
            if (sOptions != null) {
                Object obj = null;
                Object obj2 = null;

                for (int i = 0; i < sOptions.length; i++) {
                    String name = sOptions[i];

                    // prepend 'constant:' for a constant; otherwise the option names a case packet variable

                    if (name.startsWith("constant:")) {
                        // pick up constant value and add descriptor
                        String value = name.substring("constant:".length());

                        vector.add(new AttributeDescriptor(value,
                                (sOptionDisplayNames == null) ? null : sOptionDisplayNames[i],
                                "String",
                                value,
                                false,
                                1)); // 1 = option
                    } else {
                        // reference to case packet should be by name
                        String sValue = (String) _getAttribute(name);

                        vector.add(new AttributeDescriptor(name,
                                (sOptionDisplayNames == null) ? null : sOptionDisplayNames[i],
                                "String",
                                sValue,
                                false,
                                1));
                    }
                }
            }

            if (sRetryText != null) {
                vector.add(new AttributeDescriptor(sRetryText,
                        "Default Option",
                        "String",
                        sRetryText,
                        false,
                        1));
            }

            // The retry message is added only when there is at least one option to go with it.
            if (retryMessage != null && (sRetryText != null || sOptions != null)) {
                vector.add(new AttributeDescriptor(retryMessage, "String", null, 1));
            }

            if (sAttributes != null) {
                // keep current case packet variable request options
                for (int i = 0; i < sAttributes.length; i++) {
                    Object currentValue = (getAttribute(sAttributes[i]));
                    String possibleValues[];

                    if (valuesMap == null) {
                        possibleValues = null;
                    } else {
                        possibleValues = (String[]) valuesMap.get(sAttributes[i]);
                    }

                    CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttributes[i]);
                    String sType = null;

                    if (cpvbl != null) {
                        sType = cpvbl.getType();
                    }

                    vector.add(new AttributeDescriptor(sAttributes[i],
                            (sDisplayNames == null) ? null : sDisplayNames[i],
                            sType,
                            (currentValue == null) ? null : currentValue.toString(),
                            (sDefaultValues == null) ? null : sDefaultValues[i],
                            possibleValues,
                            (booEditable == null) ? true : booEditable[i],
                            (booRequired == null) ? false : booRequired[i],
                            0)); // 0 = case packet variable request
                }
            }

            // now we have all the attribute descriptor entries
            if (!vector.isEmpty()) {
                Object array[] = vector.toArray(new AttributeDescriptor[0]);
                int iArraySize = array.length;

                attributes = new AttributeDescriptor[iArraySize];

                for (int i = 0; i < iArraySize; i++) {
                    attributes[i] = (AttributeDescriptor) array[i];
                }
            }
        } else if (iMode == 2) {
            // prepare attributes
            attributes = new AttributeDescriptor[sAttributes.length];
            // Mode 2 is the breakpoint view. It collects the requested values plus BREAK_POINT so
            // the front end can show and change the current breakpoints.
            breakpointValues = new HashMap();

            int iCounter = 0;
            int iCounter2 = 1;

            for (int i = 0; i < sAttributes.length; i++) {
                Object currentValue = _getAttribute(sAttributes[i]);
                CasePacketVariable cpvbl = wfd.currentCasePacket.getCPVariable(sAttributes[i]);
                String sType = null;

                if (cpvbl != null) {
                    sType = cpvbl.getType();
                }

                // Every attribute gets the same list apart from its own first entry. Example:
                // current value 5 with names ["A","B"] gives ["5","A","B"].
                String[] allowedValues = getPossibleValues(currentValue, sAttributes);
                boolean canEdit = true;

                // systemCasePacketsNonEditable is static and must be filled before mode 2 runs, or
                // this call throws NullPointerException.
                if (systemCasePacketsNonEditable.contains(sAttributes[i])) {
                    canEdit = false;
                }

                // Unlike mode 0, a null value is sent as the text "null" rather than as null.
                attributes[iCounter] = new AttributeDescriptor(sAttributes[i],
                        sType,
                        (currentValue == null) ? "null" : currentValue.toString(),
                        allowedValues,
                        canEdit);

                iCounter++;
                breakpointValues.put(sAttributes[i], currentValue);
            }

            // BREAK POINT is actually a system case packet variable.
            breakpointValues.put("BREAK_POINT", _getAttribute("BREAK_POINT"));

            // get an array of the workflow's node names
            String arrayOfNodeNames[] = (String[]) wfd.nodes.keySet().toArray(new String[0]);

            // Sort the array of nodes alphabetically
            Arrays.sort(arrayOfNodeNames);
            // Example: nodes {end, begin} are sent as ["STOP AT EVERY NODE", "begin", "end"]. The
            // special entry is inserted after sorting so it always stays first.
            Vector<Object> vector = new Vector<Object>();

            // copy sorted names to vector
            for (int x = 0; x < arrayOfNodeNames.length; x++) {
                vector.add(arrayOfNodeNames[x]);
            }

            // put special entry for stopping at every node
            vector.insertElementAt("STOP AT EVERY NODE", 0);

            // copy vector to array so we can send array to front end
            sNodeNames = (String[]) vector.toArray(new String[0]);
        }

        // role determinism

        Object obj = wfd.nodes.get(currentNode);
        // The role comes from the current process node first, then the role argument, then the
        // workflow's default role.
        String sRole = null;

        if (obj instanceof ProcessNode) {
            sRole = ((ProcessNode) obj).role;
        }

        if (sRole == null) {
            // no role from a process node - use the given role, or the workflow default

            if (role == null) {
                sRole = wfd.getDefaultRole();
            } else {
                sRole = role;
            }
        }

        JobRequestRunnable runnable = new JobRequestRunnable(this);
        JobRequestInfo jobRequestInfo = new JobRequestInfo(
                wfd.currentCasePacket.getJobId(),
                wfd.name,
                attributes,
                validator,
                sRole,
                currentNode,
                getStatus(),
                ((Node) wfd.nodes.get(currentNode)).description, // node description
                new Date(wfd.currentCasePacket.getStartTime()), runnable, this,
                queue, // may be null
                (String) _getAttribute("HOST_NAME"),
                getServiceId(),
                pageName,
                submitText,
                sCustomValues,
                retryMessage,
                sRetryText,
                sNodeNames, // node names for breakpoint setting
                breakpointValues, // current breakpoints and other case packet values
                wfd.getWorkflowData(), // internal workflow data
                iMode, // indicates what type of user interaction is being requested
                getWorkflowOrderId(),
                getWorkflowType(),
                getWorkflowState(),
                regionName,
                sExtraCasePacketNames,
                sExtraCasePacketDisplayNames,
                headerText,
                wfdPath, bManualCntrl);

        // The flags, status and wait timer are all set before queueManager.put, so a thread that
        // picks the request up sees them already in place. They are volatile for that reason.
        bUserInteraction = true;
        bManualUserInteraction = bManualCntrl;

        // The queue name is kept only under manual control. Otherwise it is reset to null even if
        // one was passed.
        if (bManualCntrl) {
            this.queue = queue;
        } else {
            this.queue = null;
        }

        _setStatus(WAITING);

        statisticsWaitStartTime = System.currentTimeMillis();
        statisticsWaitFlag = true;

        userInteractableNode = true;

        queueManager.put(jobRequestInfo, lTimeout);

        // a request role stored in the case packet is removed from it and set on the job request

        String requestRole = null;

        // The request role is looked up under a key built from the job id. It is removed from the
        // case packet and applied only after queueing. Failures are printed and not rethrown, so
        // the request stays queued without the role.
        if ((requestRole = (String) wfd.currentCasePacket.removeVariable(wfmEngine.makeRequestRolePersistenceKey(wfd.currentCasePacket.getJobId()))) != null) {
            try {
                adapter.setJobRequestRole(wfd.currentCasePacket.getJobId(), queue, requestRole);
            } catch (WFException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestUserInteraction(String[] sAttributes,
            String[] sDisplayNames,
            String[] sDefaultValues,
            boolean[] booEditable,
            boolean[] booRequired,
            HashMap valuesMap,
            String role,
            Validator validator,
            long lTimeout,
            String instruction,
            boolean bSwapCasePackets,
            String headerText,
            String retryMessage,
            String[] sOptions,
            String sRetryText,
            String sRetryPage,
            String[] sOptionDisplayNames,
            String[] sOptionDisplayValues,
            String regionName,
            String[] sExtraCasePacketNames,
            String[] sExtraCasePacketDisplayNames,
            String headerText2,
            int iMode,
            boolean bManualCntrl) throws WFNoSuchAttributeException,
            WFInvalidAttributeTypeException,
            WFDBException,
            WFTransactionException,
            WFUniqueWorkflowException,
            WFRetryException {
        // The swap choice is stored on the worker before anything else runs, so it is already set
        // if a later step throws.
        this.swapCasePackets = bSwapCasePackets;

        // persist the job with its full case packets before they are swapped out
        if (bSwapCasePackets) {
            // Persisting comes before the request and the clearing below, so the stored job still
            // holds every case packet value. A connectivity failure becomes a WFRetryException,
            // and at that point nothing has been queued or cleared.
            try {
                persistJob();
            } catch (WFConnectivityException e) {
                throw new WFRetryException(MessageFormat.format(
                        MsgHandler.getString("3530",
                                "Connectivity when persisting the case-packets for job # {0} before swapping case-packets in workflow #{1} in cluster node {2}: {3}"),
                        new Object[] { wfd.currentCasePacket.getJobId(), wfd.currentCasePacket.getWorkflowName(),
                                WorkflowManagerUtils.getHostName(), e.getMessage() }), e);
            }
        }

        requestUserInteraction(sAttributes, sDisplayNames, sDefaultValues, booEditable, booRequired, valuesMap, role,
                validator, lTimeout, instruction, headerText, retryMessage, sOptions, sRetryText, sRetryPage,
                sOptionDisplayNames, sOptionDisplayValues, regionName, sExtraCasePacketNames,
                sExtraCasePacketDisplayNames, headerText2, iMode, bManualCntrl);

        // Clearing happens only after the request is queued, so the descriptors built for it still
        // carry the full current values.
        if (bSwapCasePackets) {
            // clear all case packets that are not retained
            for (String sKeyStr : wfd.currentCasePacket.getCasePacketNames()) {
                // A variable survives only if it is named in the system retained list or the user
                // retained list. A null user list means only system names are kept. The system
                // list must be non-null here.
                if (!systemCasePacketsRetained.contains(sKeyStr) && (userCasePacketsRetained == null
                        || userCasePacketsRetained != null && !userCasePacketsRetained.contains(sKeyStr))) {
                    try {
                        // Going through _setAttribute means that clearing SERVICE_ID,
                        // WORKFLOW_ORDER_ID, WORKFLOW_TYPE or WORKFLOW_STATE also calls the
                        // engine's setJobFor... with a null value, unless that name is retained.
                        // The first failure stops the loop, so earlier variables stay cleared and
                        // later ones keep their values.
                        _setAttribute(sKeyStr, null);
                    } catch (WFInvalidAttributeTypeException wfiate) {
                        logError(MessageFormat.format(
                                MsgHandler.getString("2526",
                                        "Error when swapping out value of case-packet {0} in process node {1} JOB ID # {2} : {3}"),
                                new Object[] { sKeyStr, currentNode, wfd.currentCasePacket.getJobId(), wfiate }));
                        throw wfiate;
                    }
                }
            }

            // clear the case packets of the stacked workflow definitions too
            for (int i = 0; i < wfdList.size(); i++) {
                // Each stacked entry is a map whose "wfd" key holds a WorkflowDefinition.
                HashMap h = (HashMap) wfdList.get(i);
                WorkflowDefinition wd = (WorkflowDefinition) h.get("wfd");

                for (String sKeyStr : wd.currentCasePacket.getCasePacketNames()) {
                    if (!systemCasePacketsRetained.contains(sKeyStr) && (userCasePacketsRetained == null
                            || userCasePacketsRetained != null && !userCasePacketsRetained.contains(sKeyStr))) {
                        // Stacked definitions are cleared directly on their case packets, so no
                        // engine job mappings are updated for them.
                        wd.currentCasePacket.setCPVariableValue(sKeyStr, null);
                    }
                }
            }
        }
    }

    /**
     * The first entry is the current value as text, or "null" when unset. The names in sAttributes
     * follow in their given order.
     */
    private String[] getPossibleValues(Object currentValue, String[] sAttributes) {
        ArrayList<String> lst = new ArrayList<String>();
        String currentValueStr = "null";

        // add current value of variable
        if (currentValue != null) {
            currentValueStr = currentValue.toString();
        }

        lst.add(currentValueStr);

        // append all other variables
        for (int i = 0; i < sAttributes.length; i++) {
            lst.add(sAttributes[i]);
        }

        return (String[]) lst.toArray(new String[0]);
    }

    /**
     * This form sends no attribute descriptors and always marks the request as manual. The queue
     * name is kept even when it is null.
     */
    @Override
    public void requestUserInteraction(String queue, String role, long lTimeout)
    throws WFNoSuchAttributeException {
        logDebug2("requestUserInteraction()");

        if (bUserInteraction) {
            // allow one user interaction in a process node (until user interaction self-resets)
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("173",
                    "error in process node \"{0}\"; requestUserInteraction() can only be invoked once in a process node; plus it should be the last thing executed"),
                    currentNode));
        } else if ((wfd.nodes.get(currentNode) instanceof RuleNode)
                || (wfd.nodes.get(currentNode) instanceof SwitchNode)) {
            // only allow user interaction from process nodes
            throw new WFNoSuchAttributeException(MessageFormat.format(MsgHandler.getString("174",
                    "rule node at step \"{0}\" requested user interaction, this is only valid in a process node"),
                    currentNode));
        }

        // role determinism

        String sRole = null;

        // Rule and switch nodes were rejected above, but the current node must still be a
        // ProcessNode or this cast fails.
        sRole = ((ProcessNode) wfd.nodes.get(currentNode)).role;

        if (sRole == null) {
            // no role from the process node - use the given role, or the workflow default

            if (role == null) {
                sRole = wfd.getDefaultRole();
            } else {
                sRole = role;
            }
        }

        JobRequestRunnable requestRunnable = new JobRequestRunnable(this);
        JobRequestInfo jobRequestInfo = new JobRequestInfo(
                wfd.currentCasePacket.getJobId(),
                wfd.name,
                null,
                null,
                sRole,
                currentNode,
                getStatus(),
                ((Node) wfd.nodes.get(currentNode)).description, // node description
                new Date(wfd.currentCasePacket.getStartTime()), requestRunnable, this,
                queue, // may be null
                (String) _getAttribute("HOST_NAME"),
                getServiceId(),
                null);

        bUserInteraction = true;
        bManualUserInteraction = true;
        this.queue = queue;

        _setStatus(WAITING);

        statisticsWaitStartTime = System.currentTimeMillis();
        statisticsWaitFlag = true;

        this.userInteractableNode = true;

        queueManager.put(jobRequestInfo, lTimeout);

        // a request role stored in the case packet is removed from it and set on the job request

        String requestRole = null;

        // As in the main form, the stored request role is removed and applied after queueing.
        // Failures are only printed.
        if ((requestRole = (String) wfd.currentCasePacket.removeVariable(wfmEngine.makeRequestRolePersistenceKey(wfd.currentCasePacket.getJobId()))) != null) {
            try {
                adapter.setJobRequestRole(wfd.currentCasePacket.getJobId(), queue, requestRole);
            } catch (WFException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
