/*
 * Holds everything known about one pending job request for a workflow step: identity, role, queue,
 * status, attribute descriptors, the runnable and worker that continue the job, and optional
 * dialog and debug data. Construction stamps the post time, and the constructors differ only in
 * how many of the optional fields they fill; fields they omit stay null, 0 or false.
 * convertToJobRequestDescriptor chooses by interactionType between a plain form, a UI-dialog form
 * that sorts attributes by category, and a debug form that sorts them by case packet variable
 * kind. Equality and hashing use only the job id.
 */
package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.mwfm.AttributeDescriptor;
import com.hp.ov.activator.mwfm.JobRequestDescriptor;
import com.hp.ov.activator.mwfm.component.Validator;
import com.hp.ov.activator.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class JobRequestInfo implements WFMessageItem {

    private final long jobId;
    private final String workflowName;
    private final AttributeDescriptor[] attributes;
    private final String role;
    private final String status;
    /**
     * Set to the construction time in every constructor, so it records when this request object
     * was created rather than any time passed in.
     */
    private final Date postTime;
    private final Date startTime;
    private final String stepName;
    private final String description;
    private String hostName;
    private final Runnable runnable;
    private final Validator validator;
    /**
     * The debug descriptor reads the current case packet through this worker, so debug-type
     * requests need it set.
     */
    private final WFMEngineWorker engineWorker;
    /**
     * No constructor sets this field; it stays null until setInputValues is called.
     */
    private HashMap inputValues;
    private String queue;
    private String serviceId;

    private String workflowOrderId;
    private String workflowType;
    private String workflowState;
    /**
     * Passed to every descriptor form but filled only by the longest constructor, like
     * manualUserInteraction.
     */
    private ArrayList<Pair<String, String>> path;
    private boolean manualUserInteraction;

    private String title;
    private String dialogLabel;
    private String[] dialogData;
    private String outputValue;
    private String  defaultOutputValue;
    private String identifier;
    private String[] xsls;
    private String[] tabNames;
    private String variableLabel;//variable label passed to the UI dialog

    /**
     * Selects the descriptor form in convertToJobRequestDescriptor: 2 gives the debug form, 1 the
     * UI-dialog form, and anything else the plain form. The shortest constructor leaves it 0.
     */
    private int interactionType = 0;
    private String[] nodeNames;
    private byte[] workflowData;

    /**
     * Filled only by the constructors that also take nodeNames and workflowData, and only the
     * debug descriptor passes these three on.
     */
    private HashMap casePacketNamesAndValues;

    /**
     * Shortest form: leaves all dialog, debug and order fields unset, so interactionType is 0 and
     * conversion yields the plain descriptor.
     */
    public JobRequestInfo(long jobId,
            String workflowName,
            AttributeDescriptor[] attributes,
            Validator validator,
            String role,
            String stepName,
            String status,
            String description,
            Date startTime,
            Runnable runnable,
            WFMEngineWorker engineWorker,
            String queue,
            String hostName,
            String serviceId,
            String title) {
        this.workflowName = workflowName;
        this.jobId = jobId;
        this.attributes = attributes;
        this.role = role;
        this.stepName = stepName;
        this.status = status;
        this.description = description;
        this.startTime = startTime;
        this.postTime = new Date();
        this.validator = validator;
        this.runnable = runnable;
        this.engineWorker = engineWorker;
        this.queue = queue;
        this.hostName = hostName;
        this.serviceId = serviceId;
        this.title = title;
    }

    /**
     * Adds dialog label, output values, interaction type and order fields; cloneAndChangeRole uses
     * this form.
     */
    public JobRequestInfo(long jobId,
            String workflowName,
            AttributeDescriptor[] attributes,
            Validator validator,
            String role,
            String stepName,
            String status,
            String description,
            Date startTime,
            Runnable runnable,
            WFMEngineWorker engineWorker,
            String queue,
            String hostName,
            String serviceId,
            String title,
            String dialogLabel,
            String outputValue,
            String defaultOutputValue,
            int interactionType,
            String workflowOrderId,
            String workflowType,
            String workflowState) {
        this.workflowName = workflowName;
        this.jobId = jobId;
        this.attributes = attributes;
        this.role = role;
        this.stepName = stepName;
        this.status = status;
        this.description = description;
        this.startTime = startTime;
        this.postTime = new Date();
        this.validator = validator;
        this.runnable = runnable;
        this.engineWorker = engineWorker;
        this.queue = queue;
        this.hostName = hostName;
        this.serviceId = serviceId;
        this.title = title;
        this.dialogLabel = dialogLabel;
        this.outputValue = outputValue;
        this.defaultOutputValue = defaultOutputValue;
        this.interactionType = interactionType;
        this.workflowOrderId = workflowOrderId;
        this.workflowType = workflowType;
        this.workflowState = workflowState;
    }

    /**
     * Adds the node names, case packet map and workflow data that the debug descriptor carries.
     */
    public JobRequestInfo(long jobId,
            String workflowName,
            AttributeDescriptor[] attributes,
            Validator validator,
            String role,
            String stepName,
            String status,
            String description,
            Date startTime,
            Runnable runnable,
            WFMEngineWorker engineWorker,
            String queue,
            String hostName,
            String serviceId,
            String title,
            String dialogLabel,
            String outputValue,
            String defaultOutputValue,
            String[] nodeNames,
            HashMap casePacketNamesAndValues,
            byte[] workflowData,
            int interactionType,
            String workflowOrderId,
            String workflowType,
            String workflowState) {
        this.workflowName = workflowName;
        this.jobId = jobId;
        this.attributes = attributes;
        this.role = role;
        this.stepName = stepName;
        this.status = status;
        this.description = description;
        this.startTime = startTime;
        this.postTime = new Date();
        this.validator = validator;
        this.runnable = runnable;
        this.engineWorker = engineWorker;
        this.queue = queue;
        this.hostName = hostName;
        this.serviceId = serviceId;
        this.title = title;
        this.dialogLabel = dialogLabel;
        this.outputValue = outputValue;
        this.defaultOutputValue = defaultOutputValue;
        this.nodeNames = nodeNames;
        this.casePacketNamesAndValues = casePacketNamesAndValues;
        this.workflowData = workflowData;
        this.interactionType = interactionType;
        this.workflowOrderId = workflowOrderId;
        this.workflowType = workflowType;
        this.workflowState = workflowState;
    }

       /**
        * Adds the dialog data, identifier, xsls, tab names and variable label that the UI-dialog
        * descriptor carries.
        */
       public JobRequestInfo(long jobId,
            String workflowName,
            AttributeDescriptor[] attributes,
            Validator validator,
            String role,
            String stepName,
            String status,
            String description,
            Date startTime,
            Runnable runnable,
            WFMEngineWorker engineWorker,
            String queue,
            String hostName,
            String serviceId,
            String title,
            String dialogLabel,
            String [] dialogData,
            String outputValue,
            String defaultOutputValue,
            String[] nodeNames,
            HashMap casePacketNamesAndValues,
            byte[] workflowData,
            int interactionType,
            String workflowOrderId,
            String workflowType,
            String workflowState,
            String identifier,
            String [] xsls,
            String [] tabNames,
            String variableLabel) {

        this.workflowName = workflowName;
        this.jobId = jobId;
        this.attributes = attributes;
        this.role = role;
        this.stepName = stepName;
        this.status = status;
        this.description = description;
        this.startTime = startTime;
        this.postTime = new Date();
        this.validator = validator;
        this.runnable = runnable;
        this.engineWorker = engineWorker;
        this.queue = queue;
        this.hostName = hostName;
        this.serviceId = serviceId;
        this.title = title;
        this.dialogLabel = dialogLabel;
        this.dialogData = dialogData;
        this.outputValue = outputValue;
        this.defaultOutputValue = defaultOutputValue;
        this.nodeNames = nodeNames;
        this.casePacketNamesAndValues = casePacketNamesAndValues;
        this.workflowData = workflowData;
        this.interactionType = interactionType;
        this.workflowOrderId = workflowOrderId;
        this.workflowType = workflowType;
        this.workflowState = workflowState;
        this.identifier = identifier;
        this.xsls = xsls;
        this.tabNames = tabNames;
        this.variableLabel = variableLabel;

    }

       /**
        * The only form that sets path and manualUserInteraction; every other constructor leaves
        * them null and false.
        */
       public JobRequestInfo(long jobId,
               String workflowName,
               AttributeDescriptor[] attributes,
               Validator validator,
               String role,
               String stepName,
               String status,
               String description,
               Date startTime,
               Runnable runnable,
               WFMEngineWorker engineWorker,
               String queue,
               String hostName,
               String serviceId,
               String title,
               String dialogLabel,
               String [] dialogData,
               String outputValue,
               String defaultOutputValue,
               String[] nodeNames,
               HashMap casePacketNamesAndValues,
               byte[] workflowData,
               int interactionType,
               String workflowOrderId,
               String workflowType,
               String workflowState,
               String identifier,
               String [] xsls,
               String [] tabNames,
               String variableLabel,
               ArrayList<Pair<String, String>> path,
               boolean manualUserInteraction) {

           this.workflowName = workflowName;
           this.jobId = jobId;
           this.attributes = attributes;
           this.role = role;
           this.stepName = stepName;
           this.status = status;
           this.description = description;
           this.startTime = startTime;
           this.postTime = new Date();
           this.validator = validator;
           this.runnable = runnable;
           this.engineWorker = engineWorker;
           this.queue = queue;
           this.hostName = hostName;
           this.serviceId = serviceId;
           this.title = title;
           this.dialogLabel = dialogLabel;
           this.dialogData = dialogData;
           this.outputValue = outputValue;
           this.defaultOutputValue = defaultOutputValue;
           this.nodeNames = nodeNames;
           this.casePacketNamesAndValues = casePacketNamesAndValues;
           this.workflowData = workflowData;
           this.interactionType = interactionType;
           this.workflowOrderId = workflowOrderId;
           this.workflowType = workflowType;
           this.workflowState = workflowState;
           this.identifier = identifier;
           this.xsls = xsls;
           this.tabNames = tabNames;
           this.variableLabel = variableLabel;
           this.path = path;
           this.manualUserInteraction = manualUserInteraction;
       }

    public JobRequestDescriptor convertToJobRequestDescriptor() {


          // The checks test 2 before 1; any other value, including the default 0, falls through to
          // the plain descriptor below.
          if(interactionType == 2)
             return getJobRequestDescriptorForDebug();
        else if(interactionType == 1)
             return getJobRequestDescriptorForUIDialog();

        // The plain form passes the full attributes array unsplit and leaves out node names,
        // workflow data, the case packet map and the UI-dialog extras.
        return new JobRequestDescriptor(jobId,
                workflowName,
                path,
                queue,
                attributes,
                role,
                stepName,
                status,
                description,
                startTime,
                postTime,
                hostName,
                serviceId,
                title,
                dialogLabel,
                outputValue,
                defaultOutputValue,
                interactionType,
                manualUserInteraction,
                workflowOrderId,
                workflowType,
                workflowState);
    }

    public long getJobId() {
        return jobId;
    }

    /**
     * Returns the job id boxed as a Long, the same identity that equals compares.
     */
    public Object getId() {
        return new Long(jobId);
    }

    public String getHostName() {
        return hostName;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public String getStepName() {
        return stepName;
    }

    public String getDescription() {
        return description;
    }

    public Date getPostDate() {
        return postTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getRole() {
        return role;
    }

    public void setInputValues(HashMap inputValues) {
        this.inputValues = inputValues;
    }

    public HashMap getInputValues() {
        return this.inputValues;
    }

    /**
     * Returns the stored array itself; changes made through it affect isEditable and both
     * descriptor builders.
     */
    public AttributeDescriptor[] getAttributes() {
        return attributes;
    }

    public Validator getValidator() {
        return validator;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public String getQueue() {
        return queue;
    }

    public WFMEngineWorker getEngineWorker() {
        return engineWorker;
    }

    /**
     * Scans attributes in order and returns the editable flag of the first one whose name matches;
     * an unknown name gives false.
     */
    public boolean isEditable(String attrName) {
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].name.equals(attrName)) {
                return attributes[i].editable;

            }
        }
        return false;
    }

    /**
     * Two requests are equal when their job ids match, whatever their role, step or status; a
     * clone from cloneAndChangeRole is therefore equal to its source.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof JobRequestInfo)) {
            return false;
        }
        JobRequestInfo requestInfo = (JobRequestInfo) obj;
        return jobId == requestInfo.jobId;
    }

    /**
     * Folds the high 32 bits of the id into the low ones, as Long.hashCode does: for id 4294967298
     * (2^32 + 2) the halves are 1 and 2, giving 3. Equal job ids always give equal hashes,
     * matching equals.
     */
    @Override
    public int hashCode() {
        return (int) (jobId ^ (jobId >>> 32));
    }

    @Override
    public String toString() {
        return "JOB ID: " + jobId + ". STEPNAME: " + stepName;
    }

    /**
     * Builds a copy through the 22-argument constructor with only the role replaced. Fields that
     * constructor does not take are not carried over: dialog data, node names, case packet map,
     * workflow data, identifier, xsls, tab names, variable label, path, manual flag and input
     * values all start unset, and postTime becomes the time of cloning. The attributes array,
     * validator, runnable and worker are shared with the original, not copied.
     */
    public WFMessageItem cloneAndChangeRole(String newRole) {
        JobRequestInfo newMsgItem =
                new JobRequestInfo(jobId, workflowName, attributes, validator, newRole, stepName, status, description, startTime,
                    runnable, engineWorker, queue, hostName, serviceId, title, dialogLabel,
                outputValue, defaultOutputValue, interactionType, workflowOrderId, workflowType, workflowState);
        return newMsgItem;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutputValue() {
        return this.outputValue;
    }

    public String getDefaultOutputValue() {
        return this.defaultOutputValue;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public String getWorkflowOrderId() {
        return workflowOrderId;
    }

    public String getWorkflowType() {
        return workflowType;
    }

    public String getWorkflowState() {
        return workflowState;
    }

    public String[] getNodeNames(){
        return nodeNames;
    }


    public byte[] getWorkflowData() {
        return workflowData;
    }

    public HashMap getCasePacketNamesAndValues() {
        return casePacketNamesAndValues;
    }


    /**
     * Splits the attributes for the debug view by asking the worker's current case packet, for
     * each attribute name, whether that variable is a system variable: system ones become the
     * descriptor's attributes, all others its variable attributes. It dereferences engineWorker,
     * the attributes field and the variable looked up for each name, so these must be present.
     */
    private JobRequestDescriptor getJobRequestDescriptorForDebug() {

       ArrayList attrs = new ArrayList();
       ArrayList cpAttrs = new ArrayList();
       String attrName = null;


       for(int ii = 0; ii < attributes.length ; ii++){
           AttributeDescriptor atrec=attributes[ii];
            attrName = atrec.name;

            // The BREAK_POINT attribute is left out of both lists, so it never reaches the debug
            // descriptor.
            if(attrName.equals("BREAK_POINT"))
                continue;

           if(engineWorker.getWorkflowDefinition().currentCasePacket.getCPVariable(attrName).isSystemVariable()){
                attrs.add(atrec);
            }else{
                cpAttrs.add(atrec);
            }
       }

       // From here the name attributes means this local split array, which shadows the field in
       // the descriptor call below. Empty lists give empty arrays here, unlike in the UI-dialog
       // form.
       AttributeDescriptor  [] attributes = (AttributeDescriptor []) attrs.toArray(new AttributeDescriptor [0]);
       AttributeDescriptor  [] variableAttributes = (AttributeDescriptor []) cpAttrs.toArray(new AttributeDescriptor [0]);

        JobRequestDescriptor jobReqDescriptor = new JobRequestDescriptor(jobId,
                workflowName,
                path,
                queue,
                attributes,
                variableAttributes,
                role,
                stepName,
                status,
                description,
                startTime,
                postTime,
                hostName,
                serviceId,
                title,
                dialogLabel,
                outputValue,
                defaultOutputValue,
                nodeNames,
                workflowData ,
                casePacketNamesAndValues ,
                interactionType,
                manualUserInteraction);
        return jobReqDescriptor;


    }

    /**
     * Splits attributes for the UI dialog by attributeCategoryType: 0 goes to variable attributes,
     * 1 goes to attributes, and any other value is dropped. A null attributes field is allowed and
     * yields a descriptor with both arrays null.
     */
    private JobRequestDescriptor getJobRequestDescriptorForUIDialog(){

        ArrayList attrs = new ArrayList();
        ArrayList cpAttrs = new ArrayList();
        JobRequestDescriptor jobReqDescriptor = null;
        AttributeDescriptor  [] attributes = null;
        AttributeDescriptor  [] variableAttributes = null;

        // this.attributes is named explicitly because the local attributes declared above shadows
        // the field.
        if(this.attributes != null){
            for(int ii = 0; ii < this.attributes.length ; ii++){
                AttributeDescriptor atrec = this.attributes[ii];

                if(atrec.attributeCategoryType == 0){
                    cpAttrs.add(atrec);
                }else if(atrec.attributeCategoryType == 1){
                    attrs.add(atrec);

                }
            }

            // An empty list leaves its array null rather than empty; for example, three category-1
            // attributes give a three-element attributes array and a null variableAttributes.
            if(!attrs.isEmpty()) {
                attributes = (AttributeDescriptor [])attrs.toArray(new AttributeDescriptor[0]);
            }
            if(!cpAttrs.isEmpty()) {
                variableAttributes = (AttributeDescriptor[])cpAttrs.toArray(new AttributeDescriptor[0]);
            }

        }

        // Unlike the debug form, this passes dialog data, identifier, xsls, tab names and variable
        // label, and leaves out node names, workflow data and the case packet map.
        jobReqDescriptor = new JobRequestDescriptor(jobId,
                workflowName,
                path,
                queue,
                attributes,
                variableAttributes,
                role,
                stepName,
                status,
                description,
                startTime,
                postTime,
                hostName,
                serviceId,
                title,
                dialogLabel,
                dialogData,
                outputValue,
                defaultOutputValue,
                identifier,
                xsls,
                tabNames,
                variableLabel,
                interactionType,
                manualUserInteraction);

        return jobReqDescriptor;

    }

    public String[] getDialogData() {
        return dialogData;
    }

    /**
     * Replaces the dialog data that the UI-dialog descriptor will carry; the array is stored as
     * given.
     */
    public void setDialogData(String []dialogData) {
        this.dialogData = dialogData;
    }


}
