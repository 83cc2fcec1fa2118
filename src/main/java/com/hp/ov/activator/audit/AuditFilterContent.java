/*
 * Holds the criteria of an audit filter and converts them to and from an XML string. Callers fill
 * the fields through setters, and the string setters parse dates and times with the default
 * locale's short formats. validate() checks the name, the solution length, the job id and the
 * order of the date range. format() and parse() hand off to the nested parser class, which writes
 * XML by string building and reads it back through optional schema validation and a DOM parse.
 * Dates and times are kept in separate fields: display uses locale formats, XML uses fixed
 * patterns, and the shared static formatters are cloned before each use.
 */
package com.hp.ov.activator.audit;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.Dates;
import com.hp.ov.activator.util.xml.XMLHandler;
import com.hp.ov.activator.util.xml.XMLHandlerException;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A new instance starts with every field null and an empty event type list, so isEmpty() is true
 * until a setter stores a value.
 */
public class AuditFilterContent implements Serializable {

    private static final long serialVersionUID = -4664359333302933279L;
    /**
     * Upper bound on the solution length checked by validate(). A solution of exactly 8 characters
     * passes and one of 9 fails.
     */
    private static final int SOLUTION_NAME_MAX_LENGTH = 8;

    // Tab General
    private String name;
    /**
     * Of all the fields, only the name is required by validate(). format() writes an empty Name
     * element when it is null.
     */
    private String solution;
    private String role;

    private String hostName = null;
    private String identifier = null;
    /**
     * The list is initialised here and no setter replaces it. Only the first entry is written by
     * generateXML and read back by parseContent, so extra entries do not survive a format/parse
     * round trip.
     */
    private List<String> eventTypes = new ArrayList<String>();

    // Dates
    private Date beginDate = null;
    /**
     * The date fields hold the calendar day and the time fields hold the time of day. The two are
     * joined only in getBeginDateAndTime and getEndDateAndTime.
     */
    private Date endDate = null;
    private Date beginTime = null;
    private Date endTime = null;

    // Tab Workflow
    private String className = null;
    private String jobId = null;
    private String userName = null;
    private String workflowName = null;
    private String stepName = null;
    private String message = null;
    private String orderId = null;
    private String workflowType = null;
    private String workflowState = null;

    /**
     * Short patterns of the default locale at class load, used by the display getters and the
     * public string setters. Text parsed here must match that locale's pattern.
     */
    private static SimpleDateFormat sdf_out = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT);
    private static SimpleDateFormat stf_out = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);

    /**
     * Fixed patterns for the XML form, independent of locale. XML written under one locale can
     * therefore be read under another.
     */
    private static SimpleDateFormat sdf_xml = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat stf_xml = new SimpleDateFormat("HH:mm:ss");

    /**
     * Tells if the filter has any attribute set
     * 
     * @return If the filter has any attribute set
     */
    public boolean isEmpty() {
        // True only when every has* check fails. Strings count as unset when null or "", but not
        // when they are whitespace, since the has* methods do not trim. Dates count as unset when
        // null, and event types when the list is empty.
        return !hasBeginDate()
            && !hasBeginTime()
            && !hasClassName()
            && !hasEndDate()
            && !hasEndTime()
            && !hasEventTypes()
            && !hasHostName()
            && !hasIdentifier()
            && !hasIdentifier()
            && !hasJobId()
            && !hasMessage()
            && !hasName()
            && !hasOrderId()
            && !hasRole()
            && !hasSolution()
            && !hasStepName()
            && !hasUserName()
            && !hasWorkflowName()
            && !hasWorkflowState()
            && !hasWorkflowType();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public boolean hasName() {
        return this.name != null && !this.name.isEmpty();
    }

    public String getSolution() {
        return this.solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
    
    public boolean hasSolution() {
        return this.solution != null && !this.solution.isEmpty();
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }
    
    public boolean hasRole() {
        return this.role != null && !this.role.isEmpty();
    }

    public String getHostName() {
        return this.hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    
    public boolean hasHostName() {
        return this.hostName != null && !this.hostName.isEmpty();
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
    
    public boolean hasIdentifier() {
        return this.identifier != null && !this.identifier.isEmpty();
    }

    /**
     * Returns just the first stored event type, or null when none is stored.
     */
    public String getEventType() {
        return eventTypes != null && !eventTypes.isEmpty() ? eventTypes.get(0) : null;
    }

    public void setEventType(String eventType) {
        // Trims before delegating to addEventType. Unlike addEventType, a null argument here
        // throws NullPointerException at trim().
        addEventType(eventType.trim());
    }
    
    /**
     * Returns a fresh array on each call, or null rather than an empty array when no event type is
     * stored, so callers must check for null.
     */
    public String[] getEventTypes() {
        return eventTypes != null && !eventTypes.isEmpty() ? eventTypes.toArray(new String[0]) : null;
    }
    
    /**
     * Null or whitespace-only values are ignored. Other values are stored untrimmed, and
     * duplicates are kept.
     */
    public void addEventType(String eventType) {
        if (eventType != null && !eventType.trim().isEmpty()) {
            eventTypes.add(eventType);
        }
    }

    public boolean hasEventTypes() {
        return eventTypes != null && !eventTypes.isEmpty();
    }

    public Date getBeginDate() {
        return this.beginDate;
    }

    public String getBeginDateAsString() {
        // Each call clones the shared static formatter, so the formatter's internal calendar state
        // is not shared between calls; SimpleDateFormat is not thread-safe. Returns "" rather than
        // null when no date is set.
        return beginDate == null ? "" : ((SimpleDateFormat) sdf_out.clone()).format(beginDate);
    }

    private String getBeginDateAsStringForXML() {
        return beginDate == null ? "" : ((SimpleDateFormat) sdf_xml.clone()).format(beginDate);
    }

    public void setBeginDate(Date date) {
        this.beginDate = date;
    }

    public void setBeginDate(String dateString) throws ParseException {
        // Null or blank text clears the date. Any other text is parsed with the locale short date
        // pattern, and text the formatter cannot read raises ParseException.
        beginDate = dateString == null || dateString.trim().isEmpty() ? null : ((SimpleDateFormat) sdf_out.clone()).parse(dateString);
    }

    private void setBeginDateFromXML(String dateString) throws ParseException {
        // Used only by parseContent. It reads the fixed yyyy-MM-dd form that generateXML writes.
        beginDate = dateString == null || dateString.trim().isEmpty() ? null : ((SimpleDateFormat) sdf_xml.clone()).parse(dateString);
    }

    public void setBeginDateAsString(String beginDateString) throws ParseException {
        // Bean-style alias that pairs with getBeginDateAsString. It behaves exactly like
        // setBeginDate(String).
        setBeginDate(beginDateString);
    }
    
    public boolean hasBeginDate() {
        return this.beginDate != null;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getEndDateAsString() {
        return endDate == null ? "" : ((SimpleDateFormat) sdf_out.clone()).format(endDate);
    }

    private String getEndDateAsStringForXML() {
        return endDate == null ? "" : ((SimpleDateFormat) sdf_xml.clone()).format(endDate);
    }

    public void setEndDate(Date date) {
        this.endDate = date;
    }

    public void setEndDate(String dateString) throws ParseException {
        endDate = dateString == null || dateString.trim().isEmpty() ? null : ((SimpleDateFormat) sdf_out.clone()).parse(dateString);
    }

    private void setEndDateFromXML(String dateString) throws ParseException {
        endDate = dateString == null || dateString.trim().isEmpty() ? null : ((SimpleDateFormat) sdf_xml.clone()).parse(dateString);
    }

    public void setEndDateAsString(String endDateString) throws ParseException {
        setEndDate(endDateString);
    }
    
    public boolean hasEndDate() {
        return this.endDate != null;
    }

    public Date getBeginTime() {
        return this.beginTime;
    }

    /**
     * Formats only the time of day with the locale short time pattern. With many locales that
     * pattern drops the seconds.
     */
    public String getBeginTimeAsString() {
        return beginTime == null ? "" : ((SimpleDateFormat) stf_out.clone()).format(beginTime);
    }

    private String getBeginTimeAsStringForXML() {
        return beginTime == null ? "" : ((SimpleDateFormat) stf_xml.clone()).format(beginTime);
    }

    public void setBeginTime(Date time) {
        this.beginTime = time;
    }

    public void setBeginTime(String timeString) throws ParseException {
        beginTime = timeString == null || timeString.trim().isEmpty() ? null : ((SimpleDateFormat) stf_out.clone()).parse(timeString);
    }

    private void setBeginTimeFromXML(String timeString) throws ParseException {
        beginTime = timeString == null || timeString.trim().isEmpty() ? null : ((SimpleDateFormat) stf_xml.clone()).parse(timeString);
    }

    public void setBeginTimeAsString(String beginTimeString) throws ParseException {
        setBeginTime(beginTimeString);
    }

    /**
     * Returns null when no begin date is set. Otherwise it formats the date and time back into
     * short-format strings and hands them, with cloned short formatters and the flag false, to
     * Dates.convertCheckDate. A null time string is replaced by "0:00:00".
     */
    public Date getBeginDateAndTime() {
        return hasBeginDate() ? Dates.convertCheckDate((SimpleDateFormat) sdf_out.clone(), getBeginDateAsString(), (SimpleDateFormat) stf_out.clone(), 
                (getBeginTimeAsString() == null) ? "0:00:00" : getBeginTimeAsString(), 
                        false) : null;
    }
    
    public boolean hasBeginTime() {
        return this.beginTime != null;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getEndTimeAsString() {
        return endTime == null ? "" : ((SimpleDateFormat) stf_out.clone()).format(endTime);
    }

    private String getEndTimeAsStringForXML() {
        return endTime == null ? "" : ((SimpleDateFormat) stf_xml.clone()).format(endTime);
    }

    public void setEndTime(Date time) {
        this.endTime = time;
    }

    public void setEndTime(String timeString) throws ParseException {
        endTime = timeString == null || timeString.trim().isEmpty() ? null : ((SimpleDateFormat) stf_out.clone()).parse(timeString);
    }

    private void setEndTimeFromXML(String timeString) throws ParseException {
        endTime = timeString == null || timeString.trim().isEmpty() ? null : ((SimpleDateFormat) stf_xml.clone()).parse(timeString);
    }

    public void setEndTimeAsString(String endTimeString) throws ParseException {
        setEndTime(endTimeString);
    }

    /**
     * Mirrors getBeginDateAndTime for the end of the range. A null time string is replaced by
     * "23:59:00".
     */
    public Date getEndDateAndTime() {
        return hasEndDate() ? Dates.convertCheckDate((SimpleDateFormat) sdf_out.clone(), getEndDateAsString(), (SimpleDateFormat) stf_out.clone(), 
                (getEndTimeAsString() == null) ? "23:59:00" : getEndTimeAsString(),  
                        false) : null;
    }
    
    public boolean hasEndTime() {
        return this.endTime != null;
    }

    public String getClassName() {
        return className;
    }
    
    public void setClassName(String className) {
        this.className = className;
    }
    
    public boolean hasClassName() {
        return this.className != null && !this.className.isEmpty();
    }

    public String getJobId() {
        return jobId;
    }
    
    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
    
    public boolean hasJobId() {
        return this.jobId != null && !this.jobId.isEmpty();
    }

    public String getUserName() {
        return userName;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public boolean hasUserName() {
        return this.userName != null && !this.userName.isEmpty();
    }

    public String getWorkflowName() {
        return workflowName;
    }
    
    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }
    
    public boolean hasWorkflowName() {
        return this.workflowName != null && !this.workflowName.isEmpty();
    }

    public String getStepName() {
        return stepName;
    }
    
    public void setStepName(String stepName) {
        this.stepName = stepName;
    }
    
    public boolean hasStepName() {
        return this.stepName != null && !this.stepName.isEmpty();
    }

    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public boolean hasMessage() {
        return this.message != null && !this.message.isEmpty();
    }

    public String getOrderId() {
        return orderId;
    }
    
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    
    public boolean hasOrderId() {
        return this.orderId != null && !this.orderId.isEmpty();
    }

    public String getWorkflowType() {
        return workflowType;
    }
    
    public void setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
    }
    
    public boolean hasWorkflowType() {
        return this.workflowType != null && !this.workflowType.isEmpty();
    }

    public String getWorkflowState() {
        return workflowState;
    }
    
    public void setWorkflowState(String workflowState) {
        this.workflowState = workflowState;
    }
    
    public boolean hasWorkflowState() {
        return this.workflowState != null && !this.workflowState.isEmpty();
    }

    /**
     * Runs its checks in this order and throws on the first one that fails. Each message comes
     * from MsgHandler, with the English text as the fallback.
     */
    public void validate() throws AuditValidationException {
        
        // Name ==> mandatory field
        if (this.name == null || this.name.isEmpty()) {
            throw new AuditValidationException(MsgHandler.getString("4248", "Filter name cannot be empty"));
        }
        
        // Solution Name
        if (this.solution != null && (this.solution).length() > SOLUTION_NAME_MAX_LENGTH) {
            throw new AuditValidationException(MessageFormat.format(MsgHandler.getString("4250", "Solution name must be less than {0} chars length"), SOLUTION_NAME_MAX_LENGTH));
        }

        // JobId (optional)
        if (hasJobId()) {
            // The job id must parse as a long. "123" and "-7" pass, while "12a", "1.5" and values
            // beyond the long range fail.
            try {
                Long.parseLong(getJobId());
            } catch (NumberFormatException nfe) {
                throw new AuditValidationException(MsgHandler.getString("4251", "Job Id must be a valid number."));
            }
        }
        
        // Begin and end dates
        if (this.hasBeginDate() && this.hasEndDate() && this.getBeginDateAndTime().compareTo(this.getEndDateAndTime()) > 0) {
            throw new AuditValidationException(MsgHandler.getString("4252", "Begin date cannot be after the end date."));
        }
    }

    /**
     * Needs the MWFM_ETC system property, otherwise parsing fails before any XML is read.
     */
    public static AuditFilterContent parse(String xml) throws Exception {
        return AuditFilterContentParser.parseContent(xml);
    }
    
    public String format() throws ParseException {
        return AuditFilterContentParser.generateXML(this);
    }

    /**
     * Stateless holder of the XML tag names and of the static conversion routines used by format()
     * and parse().
     */
    private static class AuditFilterContentParser implements java.io.Serializable{

        private static final long serialVersionUID = -2638277446579853810L;

        /**
         * The same constants drive both writing and reading. Renaming one changes the written
         * format, and XML written before the rename would no longer be read for that field.
         */
        private static final String NAME_TAG = "Name";
        private static final String SOLUTION_TAG = "Solution";
        private static final String ROLE_TAG = "Role";
        private static final String HOST_TAG = "Host";
        private static final String SERVICE_ID_TAG = "ServiceId";
        private static final String ORDER_ID_TAG = "OrderId";
        private static final String TYPE_TAG = "Type";
        private static final String STATE_TAG = "State";
        private static final String EVENT_TYPE_TAG = "EventType";
        private static final String DATE_FROM_TAG = "DateFrom";
        private static final String DATE_TO_TAG = "DateTo";
        private static final String TIME_FROM_TAG = "TimeFrom";
        private static final String TIME_TO_TAG = "TimeTo";
        private static final String CLASS_TAG = "Class";
        private static final String USER_TAG = "User";
        private static final String WORKFLOW_TAG = "Workflow";
        private static final String STEP_TAG = "Step";
        private static final String MESSAGE_TAG = "Message";
        private static final String JOB_ID_TAG = "JobId";
        private static final String AUDIT_FILTER_TAG = "AuditFilter";

        /**
         * replacement for toString that writes just the value of the filter, not all the fields
         *
         * @return xml as string
         */
        protected static String generateXML(AuditFilterContent af) throws ParseException {
            // Builds the document by string concatenation, with CRLF line endings and a one-space
            // indent per element. The root element declares the xsi namespace.
            String newLine = "\r\n";
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
            xml += newLine + "<" + AUDIT_FILTER_TAG + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">";

            // add mandatory filter values
            String nameValue = af.getName();
            // Name is always written, as empty text when null, because parseContent reads the Name
            // element without a presence check.
            xml += newLine + " <" + NAME_TAG + ">" + escapeXml(nameValue == null ? "" : nameValue) + "</" + NAME_TAG + ">";
            String solutionValue = af.getSolution();
            // Optional elements are written only when their value is non-blank after trimming. The
            // value written is the untrimmed one.
            if (isValidString(solutionValue)) {
                xml += newLine + " <" + SOLUTION_TAG + ">" + escapeXml(solutionValue) + "</" + SOLUTION_TAG + ">";
            }
            String roleValue = af.getRole();
            if (isValidString(roleValue)) {
                xml += newLine + " <" + ROLE_TAG + ">" + escapeXml(roleValue) + "</" + ROLE_TAG + ">";
            }
            String hostValue = af.getHostName();
            if (isValidString(hostValue)) {
                xml += newLine + " <" + HOST_TAG + ">" + escapeXml(hostValue) + "</" + HOST_TAG + ">";
            }
            String identifierValue = af.getIdentifier();
            if (isValidString(identifierValue)) {
                xml += newLine + " <" + SERVICE_ID_TAG + ">" + escapeXml(identifierValue) + "</" + SERVICE_ID_TAG + ">";
            }
            String orderIdValue = af.getOrderId();
            if (isValidString(orderIdValue)) {
                xml += newLine + " <" + ORDER_ID_TAG + ">" + escapeXml(orderIdValue) + "</" + ORDER_ID_TAG + ">";
            }
            String workFlowTypeValue = af.getWorkflowType();
            if (isValidString(workFlowTypeValue)) {
                xml += newLine + " <" + TYPE_TAG + ">" + escapeXml(workFlowTypeValue) + "</" + TYPE_TAG + ">";
            }
            String workFlowStateValue = af.getWorkflowState();
            if (isValidString(workFlowStateValue)) {
                xml += newLine + " <" + STATE_TAG + ">" + escapeXml(workFlowStateValue) + "</" + STATE_TAG + ">";
            }
            // Only the first event type is written.
            String eventTypeValue = af.hasEventTypes() ? af.getEventTypes()[0] : null;
            if (isValidString(eventTypeValue)) {
                xml += newLine + " <" + EVENT_TYPE_TAG + ">" + escapeXml(eventTypeValue) + "</" + EVENT_TYPE_TAG + ">";
            }
            // Date and time values are not passed through escapeXml. They come from the fixed
            // numeric patterns and carry no markup characters.
            String dateFromValue = af.getBeginDateAsStringForXML();
            if (isValidString(dateFromValue)) {
                xml += newLine + " <" + DATE_FROM_TAG + ">" + dateFromValue + "</" + DATE_FROM_TAG + ">";
            }
            String dateToValue = af.getEndDateAsStringForXML();
            if (isValidString(dateToValue)) {
                xml += newLine + " <" + DATE_TO_TAG + ">" + dateToValue + "</" + DATE_TO_TAG + ">";
            }
            // Times are written as HH:mm:ss. Seconds held in the Date survive, even if the display
            // format would drop them.
            String timeFromValue = af.getBeginTimeAsStringForXML();
            if (isValidString(timeFromValue)) {
                xml += newLine + " <" + TIME_FROM_TAG + ">" + timeFromValue + "</" + TIME_FROM_TAG + ">";
            }
            String timeToValue = af.getEndTimeAsStringForXML();
            if (isValidString(timeToValue)) {
                xml += newLine + " <" + TIME_TO_TAG + ">" + timeToValue + "</" + TIME_TO_TAG + ">";
            }
            String classValue = af.getClassName();
            if (isValidString(classValue)) {
                xml += newLine + " <" + CLASS_TAG + ">" + escapeXml(classValue) + "</" + CLASS_TAG + ">";
            }
            String jobIdValue = af.getJobId();
            if (isValidString(jobIdValue)) {
                xml += newLine + " <" + JOB_ID_TAG + ">" + escapeXml(jobIdValue) + "</" + JOB_ID_TAG + ">";
            }
            String userNameValue = af.getUserName();
            if (isValidString(userNameValue)) {
                xml += newLine + " <" + USER_TAG + ">" + escapeXml(userNameValue) + "</" + USER_TAG + ">";
            }
            String workflowNameValue = af.getWorkflowName();
            if (isValidString(workflowNameValue)) {
                xml += newLine + " <" + WORKFLOW_TAG + ">" + escapeXml(workflowNameValue) + "</" + WORKFLOW_TAG + ">";
            }
            String stepNameValue = af.getStepName();
            if (isValidString(stepNameValue)) {
                xml += newLine + " <" + STEP_TAG + ">" + escapeXml(stepNameValue) + "</" + STEP_TAG + ">";
            }
            String messageValue = af.getMessage();
            if (isValidString(messageValue)) {
                xml += newLine + " <" + MESSAGE_TAG + ">" + escapeXml(messageValue) + "</" + MESSAGE_TAG + ">";
            }
            xml += newLine + "</" + AUDIT_FILTER_TAG + ">";
            
            return xml;
        }

        /**
         * Reads in three stages: locate the schema, validate and parse the text, then copy the
         * first element of each known tag into a new filter. Elements are found by tag name
         * anywhere in the document, not only directly under the root.
         */
        protected static AuditFilterContent parseContent(String auditFilterXML) throws Exception {
            AuditFilterContent af = new AuditFilterContent();
            
            // A missing or blank MWFM_ETC raises a plain Exception with a localized message.
            String etcDir = System.getProperty("MWFM_ETC");
            if (etcDir == null || etcDir.trim().isEmpty()) {
                throw new Exception(MessageFormat.format(MsgHandler.getString("4253", "ERROR: Unable to get system property {0}"), "MWFM_ETC"));
            }
           
            // The schema path is MWFM_ETC/config/audit_filter.xsd. When that file does not exist,
            // null is passed on as the definition file.
            String schemaFileName = etcDir + File.separatorChar + "config" + File.separatorChar + "audit_filter.xsd"; 
            if (!new File(schemaFileName).exists()) {
            	// no schema file available
            	schemaFileName = null;	
            }
            
            // Any schema, structure or read failure surfaces here as AuditValidationException.
            Document document = readXML(auditFilterXML, schemaFileName);
            
            // FILL FIELDS
            // Tab General
            af.setName(document.getElementsByTagName(NAME_TAG).item(0).getTextContent());
            NodeList nl = document.getElementsByTagName(SOLUTION_TAG);
            if (nl.item(0) != null) {
                // The other fields take the value of the first child node. An empty element such
                // as <Solution/> has no child and throws NullPointerException.
                af.setSolution(nl.item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(ROLE_TAG).item(0) != null) {
                af.setRole(document.getElementsByTagName(ROLE_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(HOST_TAG).item(0) != null) {
                af.setHostName(document.getElementsByTagName(HOST_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(SERVICE_ID_TAG).item(0) != null) {
                af.setIdentifier(document.getElementsByTagName(SERVICE_ID_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(ORDER_ID_TAG).item(0) != null) {
                af.setOrderId(document.getElementsByTagName(ORDER_ID_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(TYPE_TAG).item(0) != null) {
                af.setWorkflowType(document.getElementsByTagName(TYPE_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(STATE_TAG).item(0) != null) {
                af.setWorkflowState(document.getElementsByTagName(STATE_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(EVENT_TYPE_TAG).item(0) != null) {
                // Goes through addEventType, so a whitespace-only value is dropped.
                af.addEventType(document.getElementsByTagName(EVENT_TYPE_TAG).item(0).getFirstChild().getNodeValue());
            }

            // Tab Dates
            if (document.getElementsByTagName(DATE_FROM_TAG).item(0) != null) {
                // Dates are read before times because the time defaults below depend on whether a
                // date was set.
                af.setBeginDateFromXML(document.getElementsByTagName(DATE_FROM_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(DATE_TO_TAG).item(0) != null) {
                af.setEndDateFromXML(document.getElementsByTagName(DATE_TO_TAG).item(0).getFirstChild().getNodeValue());
            }
            // When TimeFrom is absent but a begin date was read, the begin time defaults to
            // 00:00:00. With neither present, both stay null.
            if (document.getElementsByTagName(TIME_FROM_TAG).item(0) != null) {
                af.setBeginTimeFromXML(document.getElementsByTagName(TIME_FROM_TAG).item(0).getFirstChild().getNodeValue());
            } else if (af.getBeginDate() != null && !af.getBeginDate().equals("")){
                af.setBeginTimeFromXML("00:00:00");
            }
            // When TimeTo is absent but an end date was read, the end time defaults to 23:59:00.
            // So XML holding only DateTo yields an end time of 23:59:00 on that day.
            if (document.getElementsByTagName(TIME_TO_TAG).item(0) != null) {
                af.setEndTimeFromXML(document.getElementsByTagName(TIME_TO_TAG).item(0).getFirstChild().getNodeValue());
            } else if (af.getEndDate() != null && !af.getEndDate().equals("")){
                af.setEndTimeFromXML("23:59:00");
            }

            // Tab Workflows
            if (document.getElementsByTagName(CLASS_TAG).item(0) != null) {
                af.setClassName(document.getElementsByTagName(CLASS_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(JOB_ID_TAG).item(0) != null) {
                af.setJobId(document.getElementsByTagName(JOB_ID_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(USER_TAG).item(0) != null) {
                af.setUserName(document.getElementsByTagName(USER_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(WORKFLOW_TAG).item(0) != null) {
                af.setWorkflowName(document.getElementsByTagName(WORKFLOW_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(STEP_TAG).item(0) != null) {
                af.setStepName(document.getElementsByTagName(STEP_TAG).item(0).getFirstChild().getNodeValue());
            }
            if (document.getElementsByTagName(MESSAGE_TAG).item(0) != null) {
                af.setMessage(document.getElementsByTagName(MESSAGE_TAG).item(0).getFirstChild().getNodeValue());
            }
            
            return af;
        }
        
        /**
         * Read the XML string into the DOM document
         *
         * @param auditFilterXML   the source XML
         * @param definitionFile   the schema (XSD) file
         * @throws AuditValidationException
         * @throws SAXParseException
         */
        private static Document readXML(String auditFilterXML, String definitionFile) throws AuditValidationException, SAXParseException {
            // Stays null only if an exception is thrown, and every exception path below rethrows,
            // so a returned document is never null.
            Document doc = null;

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

            try {
                // reject DOCTYPE declarations to prevent external entity resolution
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder builder = factory.newDocumentBuilder();
                // Schema validation runs on the raw string before the DOM parse, so a schema
                // failure throws before any document is built.
                validateXML(definitionFile, auditFilterXML);
                doc = builder.parse(new InputSource(new StringReader(auditFilterXML)));
            } catch (ParserConfigurationException e) {
                // Each catch prints the raw message to standard output and then wraps it in a
                // localized AuditValidationException that keeps the original as its cause.
                System.out.println("Wrong parser configuration: " + e.getMessage());
                throw new AuditValidationException(MessageFormat.format(MsgHandler.getString("3820", "Wrong parser configuration: {0}"), 
                        e.getMessage()), e);
            } catch (SAXException e) {
                System.out.println("Wrong XML file structure: " + e.getMessage());
                throw new AuditValidationException(MessageFormat.format(MsgHandler.getString("3821", "Wrong XML file structure: {0}"),
                        e.getMessage()), e);
            } catch (IOException e) {
                System.out.println("Unable to read source file: " + e.getMessage());
                throw new AuditValidationException(MessageFormat.format(MsgHandler.getString("4254", "Unable to read source file: {0}"),
                        e.getMessage()), e);
            }

            return doc;
        }

        /**
         * Validates the xml against the schema definition file.
         * @throws AuditValidationException
         */
        private static void validateXML(String definitionFile, String xml) throws AuditValidationException {
        	try {
                // The handler is configured with the string and the definition file from readXML,
                // which may be null when no schema file exists.
                XMLHandler handler = new XMLHandler("W3CSchema", 2);
                handler.setValidate(true);
                handler.setXmlAsString(xml);
                handler.setDefinitionFile(definitionFile);        
                handler.validate();        
            } catch (XMLHandlerException e) {
            	// Any XMLHandlerException from setup or validation is rethrown as
            	// AuditValidationException, with its message quoted in the text.
            	throw new AuditValidationException(MessageFormat.format(MsgHandler.getString("4255", "Erroneous XML filter found in database: \"{0}\"."), e.getMessage()), e);            	
            } 
        }
        
        /**
         * Returns true if the trimmed string is not null or empty
         *
         * @param str
         * @return
         */
        private static boolean isValidString(String str) {
            // Whitespace-only text counts as invalid, so "  " returns false and the element is
            // omitted.
            return (str != null && !str.trim().isEmpty());
        }

        /**
         * Escapes XML markup characters in an element value
         *
         * @param str
         * @return
         */
        private static String escapeXml(String str) {
            // Null is passed through unchanged. In generateXML every call site passes a non-null
            // value: Name is defaulted to "" and the others are checked with isValidString first.
            if (str == null) {
                return null;
            }
            // The ampersand must be replaced first. Otherwise the "&" in an entity just produced
            // would be escaped again; for example "<" would end up as "&amp;lt;" instead of
            // "&lt;". Quotes are left as they are because values only go into element text, never
            // into attributes.
            return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
