/*
 * Extends the job description with what a step asks of a user or role: the post date, attribute
 * descriptors, dialog title, label and options, interaction type and display data. Each of the
 * three constructors fills its own group of fields and leaves the others null or 0. The first sets
 * the order-tracking fields and one attributes array. The second splits attributes into system and
 * user sets and adds node names, workflow bytes and case packet values. The third takes
 * option-type and ask-for-type attributes with dialog data, stylesheets and tab names.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Descriptor of a job request, carrying the message data of a step.
 */
public class JobRequestDescriptor extends JobDescriptor implements Serializable {

    public String role;

    /**
     * Hides the queue field of JobDescriptor; every constructor passes queueName to the parent and
     * also stores it here, so both start with the same value.
     */
    public String queue;

    public Date postDate;

    public AttributeDescriptor[] attributes;

    public String title;

    public String dialogLabel;

    public String[] dialogData;

    public String outputValue;

    public String defaultOutputValue;

    /**
     * Stays 0 unless a constructor or setInteractionType supplies a type.
     */
    public int interactionType = 0;

    public String[] nodeNames;

    public byte[] workflowData;

    public HashMap casePacketNamesAndValues;

    public AttributeDescriptor[] systemAttributes;

    public AttributeDescriptor[] userAttributes;

    public AttributeDescriptor[] optionTypeAttributes;

    public AttributeDescriptor[] askFortypeAttributes;

    public String identifier;

    public String[] xsls;

    public String[] tabNames;

    public String variableLabel;

    public JobRequestDescriptor(long pJobId, String pName,
            ArrayList<Pair<String, String>> currentPath, String queueName,
            AttributeDescriptor[] pAttributes, String pRole, String pStepName, String pStepState,
            String pJobDescription, Date jobStartTime, Date pPostDate, String pHostName,
            String pSvcId, String pDialogueTitle, String pDialogueDescription,
            String pDialogueOption, String pDefaultOption, int pInteractionType,
            boolean manualInteraction, String pOrderId, String pType, String pState) {

        super(pJobId, pName, pStepName, pStepState, pJobDescription, jobStartTime, pHostName,
                pSvcId, pOrderId, pType, pState, currentPath, manualInteraction, queueName);
        // Only this constructor fills attributes; systemAttributes, userAttributes and the option
        // and ask-for arrays stay null.
        attributes = pAttributes;
        queue = queueName;
        role = pRole;
        postDate = pPostDate;
        title = pDialogueTitle;
        dialogLabel = pDialogueDescription;
        outputValue = pDialogueOption;
        defaultOutputValue = pDefaultOption;
        interactionType = pInteractionType;

    }

    public JobRequestDescriptor(long pJobId, String pName,
            ArrayList<Pair<String, String>> currentPath, String queueName,
            AttributeDescriptor[] sysAttributes, AttributeDescriptor[] attributes, String pRole,
            String pStepName, String pStepState, String pJobDescription, Date jobStartTime,
            Date pPostDate, String pHostName, String pSvcId, String pDialogueTitle,
            String pDialogueDescription, String pDialogueOption, String pDefaultOption,
            String[] nodeNames, byte[] wfData, HashMap casePkList, int pInteractionType,
            boolean manualInteraction) {

        // Order id, workflow type and workflow state reach the parent as null here, so the
        // order-tracking getters return null.
        super(pJobId, pName, pStepName, pStepState, pJobDescription, jobStartTime, pHostName,
                pSvcId, null, null, null, currentPath, manualInteraction, queueName);

        // The attributes parameter goes to userAttributes in this constructor, not to the
        // attributes field.
        systemAttributes = sysAttributes;
        userAttributes = attributes;
        queue = queueName;
        role = pRole;
        postDate = pPostDate;
        title = pDialogueTitle;
        dialogLabel = pDialogueDescription;
        outputValue = pDialogueOption;
        defaultOutputValue = pDefaultOption;
        interactionType = pInteractionType;
        this.nodeNames = nodeNames;
        workflowData = wfData;
        interactionType = pInteractionType;
        casePacketNamesAndValues = casePkList;
    }

    public JobRequestDescriptor(long pJobId, String pName,
            ArrayList<Pair<String, String>> currentPath, String queueName,
            AttributeDescriptor[] optionTypeAttributes, AttributeDescriptor[] askFortypeAttributes,
            String pRole, String pStepName, String pStepState, String pJobDescription,
            Date jobStartTime, Date pPostDate, String pHostName, String pSvcId,
            String pDialogueTitle, String pDialogueDescription, String[] dialogueData,
            String pDialogueOption, String pDefaultOption, String identifier, String[] xlss,
            String[] tabNames, String variableLabel, int pInteractionType, boolean manualInteraction) {

        super(pJobId, pName, pStepName, pStepState, pJobDescription, jobStartTime, pHostName,
                pSvcId, null, null, null, currentPath, manualInteraction, queueName);

        // Only this constructor fills the option-type and ask-for-type arrays, dialog data,
        // identifier, stylesheets, tab names and variable label.
        this.optionTypeAttributes = optionTypeAttributes;
        this.askFortypeAttributes = askFortypeAttributes;
        queue = queueName;
        role = pRole;
        postDate = pPostDate;
        title = pDialogueTitle;
        dialogLabel = pDialogueDescription;
        dialogData = dialogueData;
        outputValue = pDialogueOption;
        defaultOutputValue = pDefaultOption;
        this.identifier = identifier;
        this.xsls = xlss;
        this.tabNames = tabNames;
        interactionType = pInteractionType;
        this.variableLabel = variableLabel;

    }

    /**
     * Shows only the id and step, such as "JOB ID: 42. STEPNAME: approve".
     */
    public String toString() {
        return "JOB ID: " + jobId + ". STEPNAME: " + stepName;
    }

    public Date getPostDate() {
        return postDate;
    }

    /**
     * Overrides the parent getter and reads this class's queue field, so a later direct assignment
     * to JobDescriptor's queue does not show here.
     */
    public String getQueue() {
        return queue;
    }

    public String[] getNodeNames() {
        return nodeNames;
    }

    /**
     * Returns the stored byte array itself, not a copy.
     */
    public byte[] getWorkflowData() {
        return workflowData;
    }

    public HashMap getCasePacketNamesAndValues() {
        return casePacketNamesAndValues;
    }

    /**
     * Returns the system attributes specified in the step
     */
    public AttributeDescriptor[] getSystemAttributes() {
        return systemAttributes;
    }

    /**
     * Replaces the reference; the array passed in is stored as is.
     */
    public void setSystemAttributes(AttributeDescriptor[] attributes) {
        systemAttributes = attributes;
    }

    /**
     * Returns the user attributes specified in the step
     */
    public AttributeDescriptor[] getUserAttributes() {
        return userAttributes;
    }

    public void setUserAttributes(AttributeDescriptor[] userAttributes) {
        this.userAttributes = userAttributes;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

}
