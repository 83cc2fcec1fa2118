package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Row", propOrder = {
        "cve",
        "aclid",
        "aclType",
        "aaaPassword",
        "aaaUserName",
        "accessMethods",
        "accessTrigger",
        "actionTaken",
        "aggregatedPorts",
        "allowFailover",
        "application",
        "applicationState",
        "appliesToEntireDeviceFamily",
        "approvalPriority",
        "approvalStatus",
        "approvalUsers",
        "approveByDate",
        "assetTag",
        "associatedChannelID",
        "associatedChannelName",
        "associatedTable",
        "associatedTableID",
        "associatedVlanID",
        "authenticationRuleID",
        "baseModelName",
        "blockEndPattern",
        "blockFormat",
        "blockSize",
        "blockStartPattern",
        "blockType",
        "bootROMRequired",
        "changeDate",
        "changeEventData",
        "checksum",
        "childDeviceID",
        "columnName",
        "comments",
        "completeDate",
        "conditions",
        "configComments",
        "configExceptionID",
        "configID",
        "configPolicyID",
        "configPolicyName",
        "configRuleID",
        "configRuleName",
        "configurationVersion",
        "configuredDuplex",
        "configuredSpeed",
        "consoleIPAddress",
        "consolePort",
        "consoleRealmName",
        "contact",
        "core",
        "coreID",
        "createDate",
        "createType",
        "createUserID",
        "createdBy",
        "crossReferenceTopologyDataID",
        "csvData",
        "csvGroupTask",
        "currentVLANNumber",
        "customDataID",
        "customModel",
        "customScriptID",
        "data",
        "dataBlock",
        "description",
        "destinationDeviceID",
        "deviceACLID",
        "deviceAccessLogID",
        "deviceAuthenticationID",
        "deviceCount",
        "deviceCustom1",
        "deviceCustom2",
        "deviceCustom3",
        "deviceCustom4",
        "deviceCustom5",
        "deviceCustom6",
        "deviceDataCustom1",
        "deviceDataCustom2",
        "deviceDataCustom3",
        "deviceDataCustom4",
        "deviceDataCustom5",
        "deviceDataCustom6",
        "deviceDataID",
        "deviceFamily",
        "deviceFamilyName",
        "deviceGroup1ID",
        "deviceGroup2ID",
        "deviceGroup3ID",
        "deviceGroupCustom1",
        "deviceGroupCustom2",
        "deviceGroupCustom3",
        "deviceGroupCustom4",
        "deviceGroupCustom5",
        "deviceGroupCustom6",
        "deviceGroupID",
        "deviceGroupName",
        "deviceID",
        "deviceIP",
        "deviceModuleID",
        "deviceName",
        "devicePortID",
        "deviceRelationshipID",
        "deviceSoftwareImageID",
        "deviceTopologyDataID",
        "deviceType",
        "deviceVTPID",
        "deviceViewID",
        "deviceViewIDChanged",
        "deviceVlanInfoID",
        "devices",
        "disclosureDate",
        "displayName",
        "distinguishedName",
        "domainName",
        "driverLookupID",
        "driverName",
        "driverRequired",
        "duplexMismatchDetected",
        "duration",
        "dynamicFilter",
        "emailAddress",
        "endDate",
        "endRange",
        "evaluationLogic",
        "eventClass",
        "eventData",
        "eventDate",
        "eventDeviceID",
        "eventID",
        "eventTaskID",
        "eventText",
        "eventType",
        "eventUserID",
        "exactOrder",
        "exceptionType",
        "excludeFromPoll",
        "expensive",
        "expirationDate",
        "externalChangeRequestID",
        "failedChildCount",
        "failureType",
        "feedSource",
        "fieldDataType",
        "fieldID",
        "fieldLabel",
        "fieldName",
        "fieldValues",
        "firmwareVersion",
        "firstName",
        "firstSeen",
        "flags",
        "flashMemory",
        "flashRAMRequired",
        "freePorts",
        "geographicalLocation",
        "groups",
        "handle",
        "hardwareRequired",
        "hardwareRevision",
        "hierarchyLayer",
        "hostName",
        "id",
        "imageName",
        "imagePath",
        "imageSetName",
        "imageSize",
        "importance",
        "inCompliance",
        "inUse",
        "interceptorLogCustom1",
        "interceptorLogCustom2",
        "interceptorLogCustom3",
        "interceptorLogCustom4",
        "interceptorLogCustom5",
        "interceptorLogCustom6",
        "interceptorLogID",
        "ipAddress",
        "ipAddresses",
        "ipCustom1",
        "ipCustom2",
        "ipCustom3",
        "ipCustom4",
        "ipCustom5",
        "ipCustom6",
        "ipID",
        "ipMask",
        "ipName",
        "ipPriority",
        "ipType",
        "ipValue",
        "isConfigChange",
        "isDynamic",
        "isLookupSkipped",
        "isParent",
        "isPolicyScope",
        "lastAccessAttemptDate",
        "lastAccessAttemptStatus",
        "lastAccessSuccessDate",
        "lastConfigChangeUserID",
        "lastConfigPolicyCheckedDate",
        "lastDuplexDataUpdate",
        "lastImportDate",
        "lastLoginDate",
        "lastModifiedAccessLogID",
        "lastModifiedDate",
        "lastModifiedUserID",
        "lastModifyDate",
        "lastModifyUserID",
        "lastName",
        "lastRecordModifiedDate",
        "lastSeen",
        "lastSnapshotAttemptDate",
        "lastSnapshotAttemptStatus",
        "lastSnapshotDate",
        "lastSnapshotSuccessDate",
        "lastTopologyDataUpdate",
        "lastUpdated",
        "lastUsedAuthenticationID",
        "latestSoftwareHistoryID",
        "latestStartupRunningDiffer",
        "mCategory",
        "mCreateDate",
        "mCustomServiceTypes",
        "mDeviceID",
        "mDevicePropertyID",
        "mLastModifiedDate",
        "mPassword",
        "mServiceTypes",
        "mUserExternalCredentialID",
        "mUserID",
        "mUsername",
        "mAppliesTo",
        "mComments",
        "mDefaultDeviceGroupID",
        "mDescription",
        "mDeviceGroupID",
        "mEnabled",
        "mLastModifiedDateM",
        "mManagingCoreID",
        "mName",
        "mOwningCoreID",
        "mRealmName",
        "mSiteID",
        "mUserName",
        "mViewID",
        "mViewName",
        "macAddress",
        "managementStatus",
        "managerUserID",
        "managingCoreID",
        "maskedSize",
        "maxVLANNumber",
        "md5Digest",
        "memory",
        "metadataID",
        "model",
        "modelDataName",
        "modelRequired",
        "modemNumber",
        "modifiable",
        "moduleCustom1",
        "moduleCustom2",
        "moduleCustom3",
        "moduleCustom4",
        "moduleCustom5",
        "moduleCustom6",
        "moduleDescription",
        "moduleModel",
        "moduleOS",
        "mostRecent",
        "mostRecentConfigID",
        "mtu",
        "natipAddress",
        "natRealmName",
        "name",
        "nativeVlan",
        "negotiatedDuplex",
        "negotiatedSpeed",
        "networkAddressStart",
        "noPrune",
        "operand",
        "operatingMode",
        "operatorName",
        "originatingDeviceID",
        "paddedIp",
        "parameters",
        "parentDeviceGroupID",
        "parentTaskID",
        "partitionCount",
        "partitions",
        "password",
        "passwordLastModifiedDate",
        "passwordOption",
        "pattern",
        "pendingChildCount",
        "performACLParsing",
        "policyImportance",
        "policyInCompliance",
        "portAllows",
        "portChannelID",
        "portChannelName",
        "portCustom1",
        "portCustom2",
        "portCustom3",
        "portCustom4",
        "portCustom5",
        "portCustom6",
        "portName",
        "portState",
        "portStatus",
        "portType",
        "primaryFQDN",
        "primaryIPAddress",
        "priority",
        "privilegeLevel",
        "processor",
        "pruningMode",
        "putInServiceDate",
        "romVersion",
        "realmName",
        "redirectLocation",
        "relationshipTypeID",
        "relationshipTypeName",
        "remoteDeviceID",
        "remoteDevicePortID",
        "remoteSasServerID",
        "remoteSasServerInterfaceID",
        "repeatCount",
        "repeatEndDate",
        "repeatInterval",
        "repeatType",
        "repeatWeekday",
        "requiredUser",
        "reservationEndDate",
        "reservedDuration",
        "reservedDurationType",
        "result",
        "resultConfigID",
        "retryCount",
        "retryInterval",
        "ruleConditionID",
        "ruleConditionOrder",
        "ruleName",
        "rulePattern",
        "rulePriority",
        "ruleType",
        "runASAP",
        "saveFavoriteLink",
        "saveTask",
        "saveTemplate",
        "scheduleDate",
        "scheduleTaskID",
        "scope",
        "script",
        "scriptMode",
        "scriptType",
        "serialNumber",
        "sessionData",
        "sessionType",
        "shared",
        "siteID",
        "siteName",
        "slot",
        "slotNumber",
        "softwareVersion",
        "solution",
        "sourceDeviceDataID",
        "startDate",
        "startRange",
        "status",
        "subTask",
        "subTasks",
        "subnetBitCount",
        "succeededChildCount",
        "systemTask",
        "tftpServerIPAddress",
        "tableName",
        "tag",
        "taskCustom1",
        "taskCustom2",
        "taskCustom3",
        "taskCustom4",
        "taskCustom5",
        "taskCustom6",
        "taskData",
        "taskName",
        "taskType",
        "taskUserID",
        "temporaryVlanName",
        "ticketNumber",
        "timeZone",
        "topologyDataType",
        "totalPorts",
        "unmanagedDate",
        "uptime",
        "uptimeStoredDate",
        "useAaaLoginForProxy",
        "useRegexp",
        "usedToAccess",
        "userCustom1",
        "userCustom2",
        "userCustom3",
        "userCustom4",
        "userCustom5",
        "userCustom6",
        "userGeneratedChange",
        "userID",
        "userName",
        "userPassword",
        "userPasswordUnhashed",
        "variableData",
        "variables",
        "vendor",
        "vendorAdvisoryURL",
        "vendorSolutionURL",
        "vlanID",
        "vlanName",
        "vlanPortType",
        "vlanPrivate",
        "vlanStatus",
        "vlanType",
        "volatileRAMRequired",
        "vtpTrapsGeneration",
        "vtpV2Mode",
        "vtpVersion"
})
public class Row {

    // The element is named "CVE" while the field is cve; without this annotation the element would
    // be "cve".
    @XmlElement(name = "CVE")
    protected String cve;
    // The element name "aCLID" keeps a lower-case first letter and upper-case acronym; the field
    // aclid would default to "aclid".
    @XmlElement(name = "aCLID")
    protected String aclid;
    // The element name "aCLType" differs from the field name aclType only in letter case, and XML
    // names are case-sensitive, so this annotation is what makes the match.
    @XmlElement(name = "aCLType")
    protected String aclType;
    // From here on, a field with no @XmlElement binds to an element with exactly its own name,
    // such as <aaaPassword>. Every field is a wrapper or String type, so an unset field is null
    // and its element is left out when marshalling. An element missing from the input leaves its
    // field null after unmarshalling.
    protected String aaaPassword;
    protected String aaaUserName;
    protected String accessMethods;
    protected String accessTrigger;
    protected String actionTaken;
    protected String aggregatedPorts;
    // Integer fields accept any 32-bit value and do no range check. A null Integer auto-unboxed to
    // int throws NullPointerException, so callers must test for null first.
    protected Integer allowFailover;
    protected String application;
    protected Integer applicationState;
    protected Integer appliesToEntireDeviceFamily;
    protected Integer approvalPriority;
    protected Integer approvalStatus;
    protected String approvalUsers;
    // Date-like fields such as this one are plain Strings. The text is kept exactly as received,
    // with no parsing, time-zone handling or format check, and comparing two of them compares
    // text, not time.
    protected String approveByDate;
    protected String assetTag;
    protected Integer associatedChannelID;
    protected String associatedChannelName;
    protected String associatedTable;
    protected Integer associatedTableID;
    protected Integer associatedVlanID;
    protected Integer authenticationRuleID;
    protected String baseModelName;
    protected String blockEndPattern;
    protected Integer blockFormat;
    protected Integer blockSize;
    protected String blockStartPattern;
    protected String blockType;
    protected String bootROMRequired;
    protected String changeDate;
    protected String changeEventData;
    protected String checksum;
    protected Integer childDeviceID;
    protected String columnName;
    protected String comments;
    protected String completeDate;
    protected String conditions;
    protected String configComments;
    protected Integer configExceptionID;
    protected Integer configID;
    protected Integer configPolicyID;
    protected String configPolicyName;
    protected Integer configRuleID;
    protected String configRuleName;
    protected Integer configurationVersion;
    protected String configuredDuplex;
    protected String configuredSpeed;
    protected String consoleIPAddress;
    protected Integer consolePort;
    protected String consoleRealmName;
    protected String contact;
    protected String core;
    protected Integer coreID;
    protected String createDate;
    protected Integer createType;
    protected Integer createUserID;
    protected Integer createdBy;
    protected Integer crossReferenceTopologyDataID;
    protected String csvData;
    protected Integer csvGroupTask;
    protected Integer currentVLANNumber;
    protected Integer customDataID;
    protected Integer customModel;
    protected Integer customScriptID;
    protected String data;
    protected String dataBlock;
    protected String description;
    protected Integer destinationDeviceID;
    protected Integer deviceACLID;
    protected Integer deviceAccessLogID;
    protected Integer deviceAuthenticationID;
    protected Integer deviceCount;
    // deviceCustom1 to deviceCustom6 are six separate elements with no shared list. propOrder
    // lists them in numeric order, and adding a seventh needs its own field, propOrder entry and
    // accessors.
    protected String deviceCustom1;
    protected String deviceCustom2;
    protected String deviceCustom3;
    protected String deviceCustom4;
    protected String deviceCustom5;
    protected String deviceCustom6;
    // deviceDataCustom1 to deviceDataCustom6 are six separate elements and follow the same rules
    // as the deviceCustom slots.
    protected String deviceDataCustom1;
    protected String deviceDataCustom2;
    protected String deviceDataCustom3;
    protected String deviceDataCustom4;
    protected String deviceDataCustom5;
    protected String deviceDataCustom6;
    protected Integer deviceDataID;
    protected String deviceFamily;
    protected String deviceFamilyName;
    // deviceGroup1ID, deviceGroup2ID and deviceGroup3ID are separate Integer elements. Nothing
    // here ties them to each other or to deviceGroupID.
    protected Integer deviceGroup1ID;
    protected Integer deviceGroup2ID;
    protected Integer deviceGroup3ID;
    // deviceGroupCustom1 to deviceGroupCustom6 are six separate String elements, listed in numeric
    // order in propOrder.
    protected String deviceGroupCustom1;
    protected String deviceGroupCustom2;
    protected String deviceGroupCustom3;
    protected String deviceGroupCustom4;
    protected String deviceGroupCustom5;
    protected String deviceGroupCustom6;
    protected Integer deviceGroupID;
    protected String deviceGroupName;
    protected Integer deviceID;
    protected String deviceIP;
    protected Integer deviceModuleID;
    protected String deviceName;
    protected Integer devicePortID;
    protected Integer deviceRelationshipID;
    protected Integer deviceSoftwareImageID;
    protected Integer deviceTopologyDataID;
    protected String deviceType;
    protected Integer deviceVTPID;
    protected Integer deviceViewID;
    // deviceViewIDChanged is a String while deviceViewID is an Integer, so its element text is
    // kept as-is and is never read as a number.
    protected String deviceViewIDChanged;
    protected Integer deviceVlanInfoID;
    protected String devices;
    protected String disclosureDate;
    protected String displayName;
    protected String distinguishedName;
    protected String domainName;
    protected Integer driverLookupID;
    protected String driverName;
    protected String driverRequired;
    protected Integer duplexMismatchDetected;
    protected Integer duration;
    protected String dynamicFilter;
    protected String emailAddress;
    protected String endDate;
    protected String endRange;
    protected String evaluationLogic;
    protected Integer eventClass;
    protected String eventData;
    protected String eventDate;
    protected Integer eventDeviceID;
    protected Integer eventID;
    protected Integer eventTaskID;
    protected String eventText;
    protected String eventType;
    protected Integer eventUserID;
    protected String exactOrder;
    protected Integer exceptionType;
    protected Integer excludeFromPoll;
    protected Integer expensive;
    protected String expirationDate;
    protected String externalChangeRequestID;
    protected Integer failedChildCount;
    protected String failureType;
    protected String feedSource;
    protected String fieldDataType;
    protected Integer fieldID;
    protected String fieldLabel;
    protected String fieldName;
    protected String fieldValues;
    protected String firmwareVersion;
    protected String firstName;
    protected String firstSeen;
    protected Integer flags;
    // flashMemory is a Long, unlike most numeric fields here, so it holds 64-bit values. Narrowing
    // it to Integer would make values above 2147483647 unrepresentable.
    protected Long flashMemory;
    protected Integer flashRAMRequired;
    protected Integer freePorts;
    protected String geographicalLocation;
    protected String groups;
    protected String handle;
    protected String hardwareRequired;
    protected String hardwareRevision;
    protected Integer hierarchyLayer;
    protected String hostName;
    // id binds to an element named "id", separate from the many more specific *ID fields.
    protected Integer id;
    protected String imageName;
    protected String imagePath;
    protected String imageSetName;
    protected Integer imageSize;
    protected Integer importance;
    protected Integer inCompliance;
    protected Integer inUse;
    // interceptorLogCustom1 to interceptorLogCustom6 are six separate String elements, listed in
    // numeric order in propOrder.
    protected String interceptorLogCustom1;
    protected String interceptorLogCustom2;
    protected String interceptorLogCustom3;
    protected String interceptorLogCustom4;
    protected String interceptorLogCustom5;
    protected String interceptorLogCustom6;
    protected Integer interceptorLogID;
    protected String ipAddress;
    protected String ipAddresses;
    // ipCustom1 to ipCustom6 are six separate String elements, listed in numeric order in
    // propOrder.
    protected String ipCustom1;
    protected String ipCustom2;
    protected String ipCustom3;
    protected String ipCustom4;
    protected String ipCustom5;
    protected String ipCustom6;
    protected Integer ipID;
    protected String ipMask;
    protected String ipName;
    protected Integer ipPriority;
    protected Integer ipType;
    protected String ipValue;
    protected Integer isConfigChange;
    protected Integer isDynamic;
    // isLookupSkipped is a String, while the neighbouring is* fields are Integer, so its element
    // text is kept verbatim rather than read as a number.
    protected String isLookupSkipped;
    protected Integer isParent;
    protected Integer isPolicyScope;
    protected String lastAccessAttemptDate;
    protected String lastAccessAttemptStatus;
    protected String lastAccessSuccessDate;
    protected Integer lastConfigChangeUserID;
    protected String lastConfigPolicyCheckedDate;
    protected String lastDuplexDataUpdate;
    protected String lastImportDate;
    protected String lastLoginDate;
    protected Integer lastModifiedAccessLogID;
    protected String lastModifiedDate;
    protected Integer lastModifiedUserID;
    protected String lastModifyDate;
    protected Integer lastModifyUserID;
    protected String lastName;
    protected String lastRecordModifiedDate;
    protected String lastSeen;
    protected String lastSnapshotAttemptDate;
    protected String lastSnapshotAttemptStatus;
    protected String lastSnapshotDate;
    protected String lastSnapshotSuccessDate;
    protected String lastTopologyDataUpdate;
    protected String lastUpdated;
    protected Integer lastUsedAuthenticationID;
    protected Integer latestSoftwareHistoryID;
    protected Integer latestStartupRunningDiffer;
    // The fields from mCategory to mUsername have no @XmlElement, so their element names keep the
    // leading "m" with no underscore, such as <mCategory>. The annotated fields after them map to
    // "m_"-prefixed names instead.
    protected Integer mCategory;
    protected String mCreateDate;
    protected String mCustomServiceTypes;
    protected Integer mDeviceID;
    protected Integer mDevicePropertyID;
    // mLastModifiedDate binds to <mLastModifiedDate> and is a separate field from
    // mLastModifiedDateM, which binds to <m_lastModifiedDateM>. Setting one does not touch the
    // other.
    protected String mLastModifiedDate;
    protected String mPassword;
    protected String mServiceTypes;
    protected Integer mUserExternalCredentialID;
    protected Integer mUserID;
    // mUsername, element <mUsername>, and mUserName, element <m_userName>, are two distinct fields
    // whose names differ only in the case of one letter. Their accessors, getMUsername and
    // getMUserName, differ the same way, so a wrong choice compiles and silently uses the other
    // element.
    protected String mUsername;
    // From here to mViewName, each field maps to an "m_"-prefixed element. Removing an annotation
    // would switch that element to the field's own name, such as "mAppliesTo".
    @XmlElement(name = "m_appliesTo")
    protected Integer mAppliesTo;
    @XmlElement(name = "m_comments")
    protected String mComments;
    @XmlElement(name = "m_defaultDeviceGroupID")
    protected Integer mDefaultDeviceGroupID;
    @XmlElement(name = "m_description")
    protected String mDescription;
    @XmlElement(name = "m_deviceGroupID")
    protected Integer mDeviceGroupID;
    @XmlElement(name = "m_enabled")
    protected Integer mEnabled;
    // The element name ends in "M", as <m_lastModifiedDateM>, which keeps it apart from the
    // unannotated <mLastModifiedDate>.
    @XmlElement(name = "m_lastModifiedDateM")
    protected String mLastModifiedDateM;
    @XmlElement(name = "m_managingCoreID")
    protected Integer mManagingCoreID;
    @XmlElement(name = "m_name")
    protected String mName;
    @XmlElement(name = "m_owningCoreID")
    protected Integer mOwningCoreID;
    @XmlElement(name = "m_realmName")
    protected String mRealmName;
    @XmlElement(name = "m_siteID")
    protected Integer mSiteID;
    // Mapped to <m_userName>; the similarly named mUsername field maps to <mUsername>.
    @XmlElement(name = "m_userName")
    protected String mUserName;
    @XmlElement(name = "m_viewID")
    protected Integer mViewID;
    @XmlElement(name = "m_viewName")
    protected String mViewName;
    protected String macAddress;
    protected Integer managementStatus;
    protected Integer managerUserID;
    protected Integer managingCoreID;
    protected Integer maskedSize;
    protected Integer maxVLANNumber;
    protected String md5Digest;
    // memory is a Long, so it holds 64-bit values. Narrowing it to Integer would overflow above
    // 2147483647.
    protected Long memory;
    protected Integer metadataID;
    protected String model;
    protected String modelDataName;
    protected String modelRequired;
    protected String modemNumber;
    protected Integer modifiable;
    // moduleCustom1 to moduleCustom6 are six separate String elements, listed in numeric order in
    // propOrder.
    protected String moduleCustom1;
    protected String moduleCustom2;
    protected String moduleCustom3;
    protected String moduleCustom4;
    protected String moduleCustom5;
    protected String moduleCustom6;
    protected String moduleDescription;
    protected String moduleModel;
    protected String moduleOS;
    protected Integer mostRecent;
    protected Integer mostRecentConfigID;
    protected Integer mtu;
    // The element name "nATIPAddress" differs from the field natipAddress in letter case, and this
    // annotation is what matches the two.
    @XmlElement(name = "nATIPAddress")
    protected String natipAddress;
    // The element name is "nATRealmName", while the field natRealmName would default to
    // "natRealmName".
    @XmlElement(name = "nATRealmName")
    protected String natRealmName;
    protected String name;
    protected Integer nativeVlan;
    protected String negotiatedDuplex;
    protected String negotiatedSpeed;
    protected String networkAddressStart;
    protected Integer noPrune;
    protected String operand;
    protected String operatingMode;
    protected String operatorName;
    protected Integer originatingDeviceID;
    protected String paddedIp;
    protected String parameters;
    protected Integer parentDeviceGroupID;
    protected Integer parentTaskID;
    protected Integer partitionCount;
    protected String partitions;
    protected String password;
    protected String passwordLastModifiedDate;
    protected Integer passwordOption;
    protected String pattern;
    protected Integer pendingChildCount;
    protected Integer performACLParsing;
    protected Integer policyImportance;
    protected Integer policyInCompliance;
    protected String portAllows;
    protected Integer portChannelID;
    protected String portChannelName;
    // portCustom1 to portCustom6 are six separate String elements, listed in numeric order in
    // propOrder.
    protected String portCustom1;
    protected String portCustom2;
    protected String portCustom3;
    protected String portCustom4;
    protected String portCustom5;
    protected String portCustom6;
    protected String portName;
    protected String portState;
    protected String portStatus;
    protected String portType;
    protected String primaryFQDN;
    protected String primaryIPAddress;
    protected Integer priority;
    protected Integer privilegeLevel;
    protected String processor;
    protected String pruningMode;
    protected String putInServiceDate;
    // The element name is "rOMVersion", while the field romVersion would default to "romVersion".
    // In propOrder this field sits under its Java name, before realmName.
    @XmlElement(name = "rOMVersion")
    protected String romVersion;
    protected String realmName;
    protected String redirectLocation;
    protected Integer relationshipTypeID;
    protected String relationshipTypeName;
    protected Integer remoteDeviceID;
    protected Integer remoteDevicePortID;
    // remoteSasServerID is a Long, unlike the Integer IDs around it, so it accepts 64-bit
    // identifiers.
    protected Long remoteSasServerID;
    // remoteSasServerInterfaceID is also a Long and holds the same 64-bit range as
    // remoteSasServerID.
    protected Long remoteSasServerInterfaceID;
    protected Integer repeatCount;
    protected String repeatEndDate;
    protected Integer repeatInterval;
    protected Integer repeatType;
    protected Integer repeatWeekday;
    protected Integer requiredUser;
    protected String reservationEndDate;
    protected Integer reservedDuration;
    protected Integer reservedDurationType;
    protected String result;
    protected Integer resultConfigID;
    protected Integer retryCount;
    protected Integer retryInterval;
    protected Integer ruleConditionID;
    protected Integer ruleConditionOrder;
    protected String ruleName;
    protected String rulePattern;
    protected Integer rulePriority;
    protected Integer ruleType;
    protected Integer runASAP;
    protected String saveFavoriteLink;
    protected String saveTask;
    protected String saveTemplate;
    protected String scheduleDate;
    protected Integer scheduleTaskID;
    protected Integer scope;
    protected String script;
    protected String scriptMode;
    protected Integer scriptType;
    protected String serialNumber;
    protected String sessionData;
    protected String sessionType;
    protected Integer shared;
    protected Integer siteID;
    protected String siteName;
    protected String slot;
    protected Integer slotNumber;
    protected String softwareVersion;
    protected String solution;
    protected Integer sourceDeviceDataID;
    protected String startDate;
    protected String startRange;
    protected Integer status;
    protected Integer subTask;
    protected String subTasks;
    protected Integer subnetBitCount;
    protected Integer succeededChildCount;
    protected Integer systemTask;
    // The element name is "tFTPServerIPAddress", while the field tftpServerIPAddress would default
    // to "tftpServerIPAddress".
    @XmlElement(name = "tFTPServerIPAddress")
    protected String tftpServerIPAddress;
    protected String tableName;
    protected String tag;
    // taskCustom1 to taskCustom6 are six separate String elements, listed in numeric order in
    // propOrder.
    protected String taskCustom1;
    protected String taskCustom2;
    protected String taskCustom3;
    protected String taskCustom4;
    protected String taskCustom5;
    protected String taskCustom6;
    protected String taskData;
    protected String taskName;
    protected String taskType;
    protected Integer taskUserID;
    protected String temporaryVlanName;
    protected String ticketNumber;
    protected String timeZone;
    protected String topologyDataType;
    protected Integer totalPorts;
    protected String unmanagedDate;
    // uptime is a Long, so it holds 64-bit counts. It is stored apart from uptimeStoredDate, and
    // nothing here keeps the two in step.
    protected Long uptime;
    protected String uptimeStoredDate;
    protected Integer useAaaLoginForProxy;
    protected String useRegexp;
    protected Integer usedToAccess;
    // userCustom1 to userCustom6 are six separate String elements, listed in numeric order in
    // propOrder.
    protected String userCustom1;
    protected String userCustom2;
    protected String userCustom3;
    protected String userCustom4;
    protected String userCustom5;
    protected String userCustom6;
    protected String userGeneratedChange;
    protected Integer userID;
    protected String userName;
    protected String userPassword;
    protected String userPasswordUnhashed;
    protected String variableData;
    protected String variables;
    protected String vendor;
    protected String vendorAdvisoryURL;
    protected String vendorSolutionURL;
    protected Integer vlanID;
    protected String vlanName;
    protected String vlanPortType;
    protected String vlanPrivate;
    protected String vlanStatus;
    protected String vlanType;
    protected Integer volatileRAMRequired;
    protected String vtpTrapsGeneration;
    protected String vtpV2Mode;
    protected String vtpVersion;

    /**
     * Gets the value of the cve property.
     *
     * @return possible object is {@link String }
     */
    public String getCVE() {
        // The getter is named getCVE while the field is cve. Under field access this method name
        // has no effect on the XML element name.
        return cve;
    }

    /**
     * Sets the value of the cve property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCVE(String value) {
        // There is no validation: any String, including null, is stored. A null value leaves the
        // <CVE> element out on the next marshal.
        this.cve = value;
    }

    /**
     * Gets the value of the aclid property.
     *
     * @return possible object is {@link String }
     */
    public String getACLID() {
        // getACLID and the field aclid differ in case; the XML side follows the field's
        // @XmlElement, not this method.
        return aclid;
    }

    /**
     * Sets the value of the aclid property.
     *
     * @param value allowed object is {@link String }
     */
    public void setACLID(String value) {
        this.aclid = value;
    }

    /**
     * Gets the value of the aclType property.
     *
     * @return possible object is {@link String }
     */
    public String getACLType() {
        // getACLType reads the field aclType, which maps to the element <aCLType>.
        return aclType;
    }

    /**
     * Sets the value of the aclType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setACLType(String value) {
        this.aclType = value;
    }

    /**
     * Gets the value of the aaaPassword property.
     *
     * @return possible object is {@link String }
     */
    public String getAaaPassword() {
        return aaaPassword;
    }

    /**
     * Sets the value of the aaaPassword property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAaaPassword(String value) {
        this.aaaPassword = value;
    }

    /**
     * Gets the value of the aaaUserName property.
     *
     * @return possible object is {@link String }
     */
    public String getAaaUserName() {
        return aaaUserName;
    }

    /**
     * Sets the value of the aaaUserName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAaaUserName(String value) {
        this.aaaUserName = value;
    }

    /**
     * Gets the value of the accessMethods property.
     *
     * @return possible object is {@link String }
     */
    public String getAccessMethods() {
        return accessMethods;
    }

    /**
     * Sets the value of the accessMethods property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAccessMethods(String value) {
        this.accessMethods = value;
    }

    /**
     * Gets the value of the accessTrigger property.
     *
     * @return possible object is {@link String }
     */
    public String getAccessTrigger() {
        return accessTrigger;
    }

    /**
     * Sets the value of the accessTrigger property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAccessTrigger(String value) {
        this.accessTrigger = value;
    }

    /**
     * Gets the value of the actionTaken property.
     *
     * @return possible object is {@link String }
     */
    public String getActionTaken() {
        return actionTaken;
    }

    /**
     * Sets the value of the actionTaken property.
     *
     * @param value allowed object is {@link String }
     */
    public void setActionTaken(String value) {
        this.actionTaken = value;
    }

    /**
     * Gets the value of the aggregatedPorts property.
     *
     * @return possible object is {@link String }
     */
    public String getAggregatedPorts() {
        return aggregatedPorts;
    }

    /**
     * Sets the value of the aggregatedPorts property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAggregatedPorts(String value) {
        this.aggregatedPorts = value;
    }

    /**
     * Gets the value of the allowFailover property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAllowFailover() {
        // The result is null when <allowFailover> was absent, so unboxing it straight into an int
        // throws NullPointerException.
        return allowFailover;
    }

    /**
     * Sets the value of the allowFailover property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAllowFailover(Integer value) {
        this.allowFailover = value;
    }

    /**
     * Gets the value of the application property.
     *
     * @return possible object is {@link String }
     */
    public String getApplication() {
        return application;
    }

    /**
     * Sets the value of the application property.
     *
     * @param value allowed object is {@link String }
     */
    public void setApplication(String value) {
        this.application = value;
    }

    /**
     * Gets the value of the applicationState property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getApplicationState() {
        return applicationState;
    }

    /**
     * Sets the value of the applicationState property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setApplicationState(Integer value) {
        this.applicationState = value;
    }

    /**
     * Gets the value of the appliesToEntireDeviceFamily property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAppliesToEntireDeviceFamily() {
        return appliesToEntireDeviceFamily;
    }

    /**
     * Sets the value of the appliesToEntireDeviceFamily property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAppliesToEntireDeviceFamily(Integer value) {
        this.appliesToEntireDeviceFamily = value;
    }

    /**
     * Gets the value of the approvalPriority property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getApprovalPriority() {
        return approvalPriority;
    }

    /**
     * Sets the value of the approvalPriority property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setApprovalPriority(Integer value) {
        this.approvalPriority = value;
    }

    /**
     * Gets the value of the approvalStatus property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getApprovalStatus() {
        return approvalStatus;
    }

    /**
     * Sets the value of the approvalStatus property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setApprovalStatus(Integer value) {
        this.approvalStatus = value;
    }

    /**
     * Gets the value of the approvalUsers property.
     *
     * @return possible object is {@link String }
     */
    public String getApprovalUsers() {
        return approvalUsers;
    }

    /**
     * Sets the value of the approvalUsers property.
     *
     * @param value allowed object is {@link String }
     */
    public void setApprovalUsers(String value) {
        this.approvalUsers = value;
    }

    /**
     * Gets the value of the approveByDate property.
     *
     * @return possible object is {@link String }
     */
    public String getApproveByDate() {
        return approveByDate;
    }

    /**
     * Sets the value of the approveByDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setApproveByDate(String value) {
        this.approveByDate = value;
    }

    /**
     * Gets the value of the assetTag property.
     *
     * @return possible object is {@link String }
     */
    public String getAssetTag() {
        return assetTag;
    }

    /**
     * Sets the value of the assetTag property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAssetTag(String value) {
        this.assetTag = value;
    }

    /**
     * Gets the value of the associatedChannelID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAssociatedChannelID() {
        return associatedChannelID;
    }

    /**
     * Sets the value of the associatedChannelID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAssociatedChannelID(Integer value) {
        this.associatedChannelID = value;
    }

    /**
     * Gets the value of the associatedChannelName property.
     *
     * @return possible object is {@link String }
     */
    public String getAssociatedChannelName() {
        return associatedChannelName;
    }

    /**
     * Sets the value of the associatedChannelName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAssociatedChannelName(String value) {
        this.associatedChannelName = value;
    }

    /**
     * Gets the value of the associatedTable property.
     *
     * @return possible object is {@link String }
     */
    public String getAssociatedTable() {
        return associatedTable;
    }

    /**
     * Sets the value of the associatedTable property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAssociatedTable(String value) {
        this.associatedTable = value;
    }

    /**
     * Gets the value of the associatedTableID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAssociatedTableID() {
        return associatedTableID;
    }

    /**
     * Sets the value of the associatedTableID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAssociatedTableID(Integer value) {
        this.associatedTableID = value;
    }

    /**
     * Gets the value of the associatedVlanID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAssociatedVlanID() {
        return associatedVlanID;
    }

    /**
     * Sets the value of the associatedVlanID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAssociatedVlanID(Integer value) {
        this.associatedVlanID = value;
    }

    /**
     * Gets the value of the authenticationRuleID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getAuthenticationRuleID() {
        return authenticationRuleID;
    }

    /**
     * Sets the value of the authenticationRuleID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setAuthenticationRuleID(Integer value) {
        this.authenticationRuleID = value;
    }

    /**
     * Gets the value of the baseModelName property.
     *
     * @return possible object is {@link String }
     */
    public String getBaseModelName() {
        return baseModelName;
    }

    /**
     * Sets the value of the baseModelName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setBaseModelName(String value) {
        this.baseModelName = value;
    }

    /**
     * Gets the value of the blockEndPattern property.
     *
     * @return possible object is {@link String }
     */
    public String getBlockEndPattern() {
        return blockEndPattern;
    }

    /**
     * Sets the value of the blockEndPattern property.
     *
     * @param value allowed object is {@link String }
     */
    public void setBlockEndPattern(String value) {
        this.blockEndPattern = value;
    }

    /**
     * Gets the value of the blockFormat property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getBlockFormat() {
        return blockFormat;
    }

    /**
     * Sets the value of the blockFormat property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setBlockFormat(Integer value) {
        this.blockFormat = value;
    }

    /**
     * Gets the value of the blockSize property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getBlockSize() {
        return blockSize;
    }

    /**
     * Sets the value of the blockSize property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setBlockSize(Integer value) {
        this.blockSize = value;
    }

    /**
     * Gets the value of the blockStartPattern property.
     *
     * @return possible object is {@link String }
     */
    public String getBlockStartPattern() {
        return blockStartPattern;
    }

    /**
     * Sets the value of the blockStartPattern property.
     *
     * @param value allowed object is {@link String }
     */
    public void setBlockStartPattern(String value) {
        this.blockStartPattern = value;
    }

    /**
     * Gets the value of the blockType property.
     *
     * @return possible object is {@link String }
     */
    public String getBlockType() {
        return blockType;
    }

    /**
     * Sets the value of the blockType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setBlockType(String value) {
        this.blockType = value;
    }

    /**
     * Gets the value of the bootROMRequired property.
     *
     * @return possible object is {@link String }
     */
    public String getBootROMRequired() {
        return bootROMRequired;
    }

    /**
     * Sets the value of the bootROMRequired property.
     *
     * @param value allowed object is {@link String }
     */
    public void setBootROMRequired(String value) {
        this.bootROMRequired = value;
    }

    /**
     * Gets the value of the changeDate property.
     *
     * @return possible object is {@link String }
     */
    public String getChangeDate() {
        return changeDate;
    }

    /**
     * Sets the value of the changeDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setChangeDate(String value) {
        this.changeDate = value;
    }

    /**
     * Gets the value of the changeEventData property.
     *
     * @return possible object is {@link String }
     */
    public String getChangeEventData() {
        return changeEventData;
    }

    /**
     * Sets the value of the changeEventData property.
     *
     * @param value allowed object is {@link String }
     */
    public void setChangeEventData(String value) {
        this.changeEventData = value;
    }

    /**
     * Gets the value of the checksum property.
     *
     * @return possible object is {@link String }
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets the value of the checksum property.
     *
     * @param value allowed object is {@link String }
     */
    public void setChecksum(String value) {
        this.checksum = value;
    }

    /**
     * Gets the value of the childDeviceID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getChildDeviceID() {
        return childDeviceID;
    }

    /**
     * Sets the value of the childDeviceID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setChildDeviceID(Integer value) {
        this.childDeviceID = value;
    }

    /**
     * Gets the value of the columnName property.
     *
     * @return possible object is {@link String }
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Sets the value of the columnName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setColumnName(String value) {
        this.columnName = value;
    }

    /**
     * Gets the value of the comments property.
     *
     * @return possible object is {@link String }
     */
    public String getComments() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     *
     * @param value allowed object is {@link String }
     */
    public void setComments(String value) {
        this.comments = value;
    }

    /**
     * Gets the value of the completeDate property.
     *
     * @return possible object is {@link String }
     */
    public String getCompleteDate() {
        return completeDate;
    }

    /**
     * Sets the value of the completeDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCompleteDate(String value) {
        this.completeDate = value;
    }

    /**
     * Gets the value of the conditions property.
     *
     * @return possible object is {@link String }
     */
    public String getConditions() {
        return conditions;
    }

    /**
     * Sets the value of the conditions property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConditions(String value) {
        this.conditions = value;
    }

    /**
     * Gets the value of the configComments property.
     *
     * @return possible object is {@link String }
     */
    public String getConfigComments() {
        return configComments;
    }

    /**
     * Sets the value of the configComments property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConfigComments(String value) {
        this.configComments = value;
    }

    /**
     * Gets the value of the configExceptionID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getConfigExceptionID() {
        return configExceptionID;
    }

    /**
     * Sets the value of the configExceptionID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setConfigExceptionID(Integer value) {
        this.configExceptionID = value;
    }

    /**
     * Gets the value of the configID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getConfigID() {
        return configID;
    }

    /**
     * Sets the value of the configID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setConfigID(Integer value) {
        this.configID = value;
    }

    /**
     * Gets the value of the configPolicyID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getConfigPolicyID() {
        return configPolicyID;
    }

    /**
     * Sets the value of the configPolicyID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setConfigPolicyID(Integer value) {
        this.configPolicyID = value;
    }

    /**
     * Gets the value of the configPolicyName property.
     *
     * @return possible object is {@link String }
     */
    public String getConfigPolicyName() {
        return configPolicyName;
    }

    /**
     * Sets the value of the configPolicyName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConfigPolicyName(String value) {
        this.configPolicyName = value;
    }

    /**
     * Gets the value of the configRuleID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getConfigRuleID() {
        return configRuleID;
    }

    /**
     * Sets the value of the configRuleID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setConfigRuleID(Integer value) {
        this.configRuleID = value;
    }

    /**
     * Gets the value of the configRuleName property.
     *
     * @return possible object is {@link String }
     */
    public String getConfigRuleName() {
        return configRuleName;
    }

    /**
     * Sets the value of the configRuleName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConfigRuleName(String value) {
        this.configRuleName = value;
    }

    /**
     * Gets the value of the configurationVersion property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getConfigurationVersion() {
        return configurationVersion;
    }

    /**
     * Sets the value of the configurationVersion property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setConfigurationVersion(Integer value) {
        this.configurationVersion = value;
    }

    /**
     * Gets the value of the configuredDuplex property.
     *
     * @return possible object is {@link String }
     */
    public String getConfiguredDuplex() {
        return configuredDuplex;
    }

    /**
     * Sets the value of the configuredDuplex property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConfiguredDuplex(String value) {
        this.configuredDuplex = value;
    }

    /**
     * Gets the value of the configuredSpeed property.
     *
     * @return possible object is {@link String }
     */
    public String getConfiguredSpeed() {
        return configuredSpeed;
    }

    /**
     * Sets the value of the configuredSpeed property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConfiguredSpeed(String value) {
        this.configuredSpeed = value;
    }

    /**
     * Gets the value of the consoleIPAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getConsoleIPAddress() {
        return consoleIPAddress;
    }

    /**
     * Sets the value of the consoleIPAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConsoleIPAddress(String value) {
        this.consoleIPAddress = value;
    }

    /**
     * Gets the value of the consolePort property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getConsolePort() {
        return consolePort;
    }

    /**
     * Sets the value of the consolePort property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setConsolePort(Integer value) {
        this.consolePort = value;
    }

    /**
     * Gets the value of the consoleRealmName property.
     *
     * @return possible object is {@link String }
     */
    public String getConsoleRealmName() {
        return consoleRealmName;
    }

    /**
     * Sets the value of the consoleRealmName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setConsoleRealmName(String value) {
        this.consoleRealmName = value;
    }

    /**
     * Gets the value of the contact property.
     *
     * @return possible object is {@link String }
     */
    public String getContact() {
        return contact;
    }

    /**
     * Sets the value of the contact property.
     *
     * @param value allowed object is {@link String }
     */
    public void setContact(String value) {
        this.contact = value;
    }

    /**
     * Gets the value of the core property.
     *
     * @return possible object is {@link String }
     */
    public String getCore() {
        return core;
    }

    /**
     * Sets the value of the core property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCore(String value) {
        this.core = value;
    }

    /**
     * Gets the value of the coreID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCoreID() {
        return coreID;
    }

    /**
     * Sets the value of the coreID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCoreID(Integer value) {
        this.coreID = value;
    }

    /**
     * Gets the value of the createDate property.
     *
     * @return possible object is {@link String }
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * Sets the value of the createDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCreateDate(String value) {
        this.createDate = value;
    }

    /**
     * Gets the value of the createType property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCreateType() {
        return createType;
    }

    /**
     * Sets the value of the createType property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCreateType(Integer value) {
        this.createType = value;
    }

    /**
     * Gets the value of the createUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCreateUserID() {
        return createUserID;
    }

    /**
     * Sets the value of the createUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCreateUserID(Integer value) {
        this.createUserID = value;
    }

    /**
     * Gets the value of the createdBy property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets the value of the createdBy property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCreatedBy(Integer value) {
        this.createdBy = value;
    }

    /**
     * Gets the value of the crossReferenceTopologyDataID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCrossReferenceTopologyDataID() {
        return crossReferenceTopologyDataID;
    }

    /**
     * Sets the value of the crossReferenceTopologyDataID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCrossReferenceTopologyDataID(Integer value) {
        this.crossReferenceTopologyDataID = value;
    }

    /**
     * Gets the value of the csvData property.
     *
     * @return possible object is {@link String }
     */
    public String getCsvData() {
        return csvData;
    }

    /**
     * Sets the value of the csvData property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCsvData(String value) {
        this.csvData = value;
    }

    /**
     * Gets the value of the csvGroupTask property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCsvGroupTask() {
        return csvGroupTask;
    }

    /**
     * Sets the value of the csvGroupTask property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCsvGroupTask(Integer value) {
        this.csvGroupTask = value;
    }

    /**
     * Gets the value of the currentVLANNumber property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCurrentVLANNumber() {
        return currentVLANNumber;
    }

    /**
     * Sets the value of the currentVLANNumber property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCurrentVLANNumber(Integer value) {
        this.currentVLANNumber = value;
    }

    /**
     * Gets the value of the customDataID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCustomDataID() {
        return customDataID;
    }

    /**
     * Sets the value of the customDataID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCustomDataID(Integer value) {
        this.customDataID = value;
    }

    /**
     * Gets the value of the customModel property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCustomModel() {
        return customModel;
    }

    /**
     * Sets the value of the customModel property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCustomModel(Integer value) {
        this.customModel = value;
    }

    /**
     * Gets the value of the customScriptID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getCustomScriptID() {
        return customScriptID;
    }

    /**
     * Sets the value of the customScriptID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setCustomScriptID(Integer value) {
        this.customScriptID = value;
    }

    /**
     * Gets the value of the data property.
     *
     * @return possible object is {@link String }
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     *
     * @param value allowed object is {@link String }
     */
    public void setData(String value) {
        this.data = value;
    }

    /**
     * Gets the value of the dataBlock property.
     *
     * @return possible object is {@link String }
     */
    public String getDataBlock() {
        return dataBlock;
    }

    /**
     * Sets the value of the dataBlock property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDataBlock(String value) {
        this.dataBlock = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link String }
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the destinationDeviceID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDestinationDeviceID() {
        return destinationDeviceID;
    }

    /**
     * Sets the value of the destinationDeviceID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDestinationDeviceID(Integer value) {
        this.destinationDeviceID = value;
    }

    /**
     * Gets the value of the deviceACLID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceACLID() {
        return deviceACLID;
    }

    /**
     * Sets the value of the deviceACLID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceACLID(Integer value) {
        this.deviceACLID = value;
    }

    /**
     * Gets the value of the deviceAccessLogID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceAccessLogID() {
        return deviceAccessLogID;
    }

    /**
     * Sets the value of the deviceAccessLogID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceAccessLogID(Integer value) {
        this.deviceAccessLogID = value;
    }

    /**
     * Gets the value of the deviceAuthenticationID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceAuthenticationID() {
        return deviceAuthenticationID;
    }

    /**
     * Sets the value of the deviceAuthenticationID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceAuthenticationID(Integer value) {
        this.deviceAuthenticationID = value;
    }

    /**
     * Gets the value of the deviceCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceCount() {
        return deviceCount;
    }

    /**
     * Sets the value of the deviceCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceCount(Integer value) {
        this.deviceCount = value;
    }

    /**
     * Gets the value of the deviceCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceCustom1() {
        return deviceCustom1;
    }

    /**
     * Sets the value of the deviceCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceCustom1(String value) {
        this.deviceCustom1 = value;
    }

    /**
     * Gets the value of the deviceCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceCustom2() {
        return deviceCustom2;
    }

    /**
     * Sets the value of the deviceCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceCustom2(String value) {
        this.deviceCustom2 = value;
    }

    /**
     * Gets the value of the deviceCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceCustom3() {
        return deviceCustom3;
    }

    /**
     * Sets the value of the deviceCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceCustom3(String value) {
        this.deviceCustom3 = value;
    }

    /**
     * Gets the value of the deviceCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceCustom4() {
        return deviceCustom4;
    }

    /**
     * Sets the value of the deviceCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceCustom4(String value) {
        this.deviceCustom4 = value;
    }

    /**
     * Gets the value of the deviceCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceCustom5() {
        return deviceCustom5;
    }

    /**
     * Sets the value of the deviceCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceCustom5(String value) {
        this.deviceCustom5 = value;
    }

    /**
     * Gets the value of the deviceCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceCustom6() {
        return deviceCustom6;
    }

    /**
     * Sets the value of the deviceCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceCustom6(String value) {
        this.deviceCustom6 = value;
    }

    /**
     * Gets the value of the deviceDataCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceDataCustom1() {
        return deviceDataCustom1;
    }

    /**
     * Sets the value of the deviceDataCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceDataCustom1(String value) {
        this.deviceDataCustom1 = value;
    }

    /**
     * Gets the value of the deviceDataCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceDataCustom2() {
        return deviceDataCustom2;
    }

    /**
     * Sets the value of the deviceDataCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceDataCustom2(String value) {
        this.deviceDataCustom2 = value;
    }

    /**
     * Gets the value of the deviceDataCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceDataCustom3() {
        return deviceDataCustom3;
    }

    /**
     * Sets the value of the deviceDataCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceDataCustom3(String value) {
        this.deviceDataCustom3 = value;
    }

    /**
     * Gets the value of the deviceDataCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceDataCustom4() {
        return deviceDataCustom4;
    }

    /**
     * Sets the value of the deviceDataCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceDataCustom4(String value) {
        this.deviceDataCustom4 = value;
    }

    /**
     * Gets the value of the deviceDataCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceDataCustom5() {
        return deviceDataCustom5;
    }

    /**
     * Sets the value of the deviceDataCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceDataCustom5(String value) {
        this.deviceDataCustom5 = value;
    }

    /**
     * Gets the value of the deviceDataCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceDataCustom6() {
        return deviceDataCustom6;
    }

    /**
     * Sets the value of the deviceDataCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceDataCustom6(String value) {
        this.deviceDataCustom6 = value;
    }

    /**
     * Gets the value of the deviceDataID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceDataID() {
        return deviceDataID;
    }

    /**
     * Sets the value of the deviceDataID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceDataID(Integer value) {
        this.deviceDataID = value;
    }

    /**
     * Gets the value of the deviceFamily property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceFamily() {
        return deviceFamily;
    }

    /**
     * Sets the value of the deviceFamily property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceFamily(String value) {
        this.deviceFamily = value;
    }

    /**
     * Gets the value of the deviceFamilyName property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceFamilyName() {
        return deviceFamilyName;
    }

    /**
     * Sets the value of the deviceFamilyName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceFamilyName(String value) {
        this.deviceFamilyName = value;
    }

    /**
     * Gets the value of the deviceGroup1ID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceGroup1ID() {
        return deviceGroup1ID;
    }

    /**
     * Sets the value of the deviceGroup1ID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceGroup1ID(Integer value) {
        this.deviceGroup1ID = value;
    }

    /**
     * Gets the value of the deviceGroup2ID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceGroup2ID() {
        return deviceGroup2ID;
    }

    /**
     * Sets the value of the deviceGroup2ID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceGroup2ID(Integer value) {
        this.deviceGroup2ID = value;
    }

    /**
     * Gets the value of the deviceGroup3ID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceGroup3ID() {
        return deviceGroup3ID;
    }

    /**
     * Sets the value of the deviceGroup3ID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceGroup3ID(Integer value) {
        this.deviceGroup3ID = value;
    }

    /**
     * Gets the value of the deviceGroupCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceGroupCustom1() {
        return deviceGroupCustom1;
    }

    /**
     * Sets the value of the deviceGroupCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceGroupCustom1(String value) {
        this.deviceGroupCustom1 = value;
    }

    /**
     * Gets the value of the deviceGroupCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceGroupCustom2() {
        return deviceGroupCustom2;
    }

    /**
     * Sets the value of the deviceGroupCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceGroupCustom2(String value) {
        this.deviceGroupCustom2 = value;
    }

    /**
     * Gets the value of the deviceGroupCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceGroupCustom3() {
        return deviceGroupCustom3;
    }

    /**
     * Sets the value of the deviceGroupCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceGroupCustom3(String value) {
        this.deviceGroupCustom3 = value;
    }

    /**
     * Gets the value of the deviceGroupCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceGroupCustom4() {
        return deviceGroupCustom4;
    }

    /**
     * Sets the value of the deviceGroupCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceGroupCustom4(String value) {
        this.deviceGroupCustom4 = value;
    }

    /**
     * Gets the value of the deviceGroupCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceGroupCustom5() {
        return deviceGroupCustom5;
    }

    /**
     * Sets the value of the deviceGroupCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceGroupCustom5(String value) {
        this.deviceGroupCustom5 = value;
    }

    /**
     * Gets the value of the deviceGroupCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceGroupCustom6() {
        return deviceGroupCustom6;
    }

    /**
     * Sets the value of the deviceGroupCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceGroupCustom6(String value) {
        this.deviceGroupCustom6 = value;
    }

    /**
     * Gets the value of the deviceGroupID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceGroupID() {
        return deviceGroupID;
    }

    /**
     * Sets the value of the deviceGroupID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceGroupID(Integer value) {
        this.deviceGroupID = value;
    }

    /**
     * Gets the value of the deviceGroupName property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    /**
     * Sets the value of the deviceGroupName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceGroupName(String value) {
        this.deviceGroupName = value;
    }

    /**
     * Gets the value of the deviceID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceID() {
        return deviceID;
    }

    /**
     * Sets the value of the deviceID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceID(Integer value) {
        this.deviceID = value;
    }

    /**
     * Gets the value of the deviceIP property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceIP() {
        return deviceIP;
    }

    /**
     * Sets the value of the deviceIP property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceIP(String value) {
        this.deviceIP = value;
    }

    /**
     * Gets the value of the deviceModuleID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceModuleID() {
        return deviceModuleID;
    }

    /**
     * Sets the value of the deviceModuleID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceModuleID(Integer value) {
        this.deviceModuleID = value;
    }

    /**
     * Gets the value of the deviceName property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Sets the value of the deviceName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceName(String value) {
        this.deviceName = value;
    }

    /**
     * Gets the value of the devicePortID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDevicePortID() {
        return devicePortID;
    }

    /**
     * Sets the value of the devicePortID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDevicePortID(Integer value) {
        this.devicePortID = value;
    }

    /**
     * Gets the value of the deviceRelationshipID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceRelationshipID() {
        return deviceRelationshipID;
    }

    /**
     * Sets the value of the deviceRelationshipID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceRelationshipID(Integer value) {
        this.deviceRelationshipID = value;
    }

    /**
     * Gets the value of the deviceSoftwareImageID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceSoftwareImageID() {
        return deviceSoftwareImageID;
    }

    /**
     * Sets the value of the deviceSoftwareImageID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceSoftwareImageID(Integer value) {
        this.deviceSoftwareImageID = value;
    }

    /**
     * Gets the value of the deviceTopologyDataID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceTopologyDataID() {
        return deviceTopologyDataID;
    }

    /**
     * Sets the value of the deviceTopologyDataID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceTopologyDataID(Integer value) {
        this.deviceTopologyDataID = value;
    }

    /**
     * Gets the value of the deviceType property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Sets the value of the deviceType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceType(String value) {
        this.deviceType = value;
    }

    /**
     * Gets the value of the deviceVTPID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceVTPID() {
        return deviceVTPID;
    }

    /**
     * Sets the value of the deviceVTPID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceVTPID(Integer value) {
        this.deviceVTPID = value;
    }

    /**
     * Gets the value of the deviceViewID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceViewID() {
        return deviceViewID;
    }

    /**
     * Sets the value of the deviceViewID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceViewID(Integer value) {
        this.deviceViewID = value;
    }

    /**
     * Gets the value of the deviceViewIDChanged property.
     *
     * @return possible object is {@link String }
     */
    public String getDeviceViewIDChanged() {
        // Returns the raw element text as a String; it is not converted to a number like
        // getDeviceViewID.
        return deviceViewIDChanged;
    }

    /**
     * Sets the value of the deviceViewIDChanged property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDeviceViewIDChanged(String value) {
        this.deviceViewIDChanged = value;
    }

    /**
     * Gets the value of the deviceVlanInfoID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDeviceVlanInfoID() {
        return deviceVlanInfoID;
    }

    /**
     * Sets the value of the deviceVlanInfoID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDeviceVlanInfoID(Integer value) {
        this.deviceVlanInfoID = value;
    }

    /**
     * Gets the value of the devices property.
     *
     * @return possible object is {@link String }
     */
    public String getDevices() {
        return devices;
    }

    /**
     * Sets the value of the devices property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDevices(String value) {
        this.devices = value;
    }

    /**
     * Gets the value of the disclosureDate property.
     *
     * @return possible object is {@link String }
     */
    public String getDisclosureDate() {
        return disclosureDate;
    }

    /**
     * Sets the value of the disclosureDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDisclosureDate(String value) {
        this.disclosureDate = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     * @return possible object is {@link String }
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the distinguishedName property.
     *
     * @return possible object is {@link String }
     */
    public String getDistinguishedName() {
        return distinguishedName;
    }

    /**
     * Sets the value of the distinguishedName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDistinguishedName(String value) {
        this.distinguishedName = value;
    }

    /**
     * Gets the value of the domainName property.
     *
     * @return possible object is {@link String }
     */
    public String getDomainName() {
        return domainName;
    }

    /**
     * Sets the value of the domainName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDomainName(String value) {
        this.domainName = value;
    }

    /**
     * Gets the value of the driverLookupID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDriverLookupID() {
        return driverLookupID;
    }

    /**
     * Sets the value of the driverLookupID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDriverLookupID(Integer value) {
        this.driverLookupID = value;
    }

    /**
     * Gets the value of the driverName property.
     *
     * @return possible object is {@link String }
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * Sets the value of the driverName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDriverName(String value) {
        this.driverName = value;
    }

    /**
     * Gets the value of the driverRequired property.
     *
     * @return possible object is {@link String }
     */
    public String getDriverRequired() {
        return driverRequired;
    }

    /**
     * Sets the value of the driverRequired property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDriverRequired(String value) {
        this.driverRequired = value;
    }

    /**
     * Gets the value of the duplexMismatchDetected property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDuplexMismatchDetected() {
        return duplexMismatchDetected;
    }

    /**
     * Sets the value of the duplexMismatchDetected property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDuplexMismatchDetected(Integer value) {
        this.duplexMismatchDetected = value;
    }

    /**
     * Gets the value of the duration property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setDuration(Integer value) {
        this.duration = value;
    }

    /**
     * Gets the value of the dynamicFilter property.
     *
     * @return possible object is {@link String }
     */
    public String getDynamicFilter() {
        return dynamicFilter;
    }

    /**
     * Sets the value of the dynamicFilter property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDynamicFilter(String value) {
        this.dynamicFilter = value;
    }

    /**
     * Gets the value of the emailAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Sets the value of the emailAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEmailAddress(String value) {
        this.emailAddress = value;
    }

    /**
     * Gets the value of the endDate property.
     *
     * @return possible object is {@link String }
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEndDate(String value) {
        this.endDate = value;
    }

    /**
     * Gets the value of the endRange property.
     *
     * @return possible object is {@link String }
     */
    public String getEndRange() {
        return endRange;
    }

    /**
     * Sets the value of the endRange property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEndRange(String value) {
        this.endRange = value;
    }

    /**
     * Gets the value of the evaluationLogic property.
     *
     * @return possible object is {@link String }
     */
    public String getEvaluationLogic() {
        return evaluationLogic;
    }

    /**
     * Sets the value of the evaluationLogic property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEvaluationLogic(String value) {
        this.evaluationLogic = value;
    }

    /**
     * Gets the value of the eventClass property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getEventClass() {
        return eventClass;
    }

    /**
     * Sets the value of the eventClass property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setEventClass(Integer value) {
        this.eventClass = value;
    }

    /**
     * Gets the value of the eventData property.
     *
     * @return possible object is {@link String }
     */
    public String getEventData() {
        return eventData;
    }

    /**
     * Sets the value of the eventData property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEventData(String value) {
        this.eventData = value;
    }

    /**
     * Gets the value of the eventDate property.
     *
     * @return possible object is {@link String }
     */
    public String getEventDate() {
        return eventDate;
    }

    /**
     * Sets the value of the eventDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEventDate(String value) {
        this.eventDate = value;
    }

    /**
     * Gets the value of the eventDeviceID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getEventDeviceID() {
        return eventDeviceID;
    }

    /**
     * Sets the value of the eventDeviceID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setEventDeviceID(Integer value) {
        this.eventDeviceID = value;
    }

    /**
     * Gets the value of the eventID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getEventID() {
        return eventID;
    }

    /**
     * Sets the value of the eventID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setEventID(Integer value) {
        this.eventID = value;
    }

    /**
     * Gets the value of the eventTaskID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getEventTaskID() {
        return eventTaskID;
    }

    /**
     * Sets the value of the eventTaskID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setEventTaskID(Integer value) {
        this.eventTaskID = value;
    }

    /**
     * Gets the value of the eventText property.
     *
     * @return possible object is {@link String }
     */
    public String getEventText() {
        return eventText;
    }

    /**
     * Sets the value of the eventText property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEventText(String value) {
        this.eventText = value;
    }

    /**
     * Gets the value of the eventType property.
     *
     * @return possible object is {@link String }
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Sets the value of the eventType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEventType(String value) {
        this.eventType = value;
    }

    /**
     * Gets the value of the eventUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getEventUserID() {
        return eventUserID;
    }

    /**
     * Sets the value of the eventUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setEventUserID(Integer value) {
        this.eventUserID = value;
    }

    /**
     * Gets the value of the exactOrder property.
     *
     * @return possible object is {@link String }
     */
    public String getExactOrder() {
        return exactOrder;
    }

    /**
     * Sets the value of the exactOrder property.
     *
     * @param value allowed object is {@link String }
     */
    public void setExactOrder(String value) {
        this.exactOrder = value;
    }

    /**
     * Gets the value of the exceptionType property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getExceptionType() {
        return exceptionType;
    }

    /**
     * Sets the value of the exceptionType property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setExceptionType(Integer value) {
        this.exceptionType = value;
    }

    /**
     * Gets the value of the excludeFromPoll property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getExcludeFromPoll() {
        return excludeFromPoll;
    }

    /**
     * Sets the value of the excludeFromPoll property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setExcludeFromPoll(Integer value) {
        this.excludeFromPoll = value;
    }

    /**
     * Gets the value of the expensive property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getExpensive() {
        return expensive;
    }

    /**
     * Sets the value of the expensive property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setExpensive(Integer value) {
        this.expensive = value;
    }

    /**
     * Gets the value of the expirationDate property.
     *
     * @return possible object is {@link String }
     */
    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Sets the value of the expirationDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setExpirationDate(String value) {
        this.expirationDate = value;
    }

    /**
     * Gets the value of the externalChangeRequestID property.
     *
     * @return possible object is {@link String }
     */
    public String getExternalChangeRequestID() {
        return externalChangeRequestID;
    }

    /**
     * Sets the value of the externalChangeRequestID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setExternalChangeRequestID(String value) {
        this.externalChangeRequestID = value;
    }

    /**
     * Gets the value of the failedChildCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getFailedChildCount() {
        return failedChildCount;
    }

    /**
     * Sets the value of the failedChildCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setFailedChildCount(Integer value) {
        this.failedChildCount = value;
    }

    /**
     * Gets the value of the failureType property.
     *
     * @return possible object is {@link String }
     */
    public String getFailureType() {
        return failureType;
    }

    /**
     * Sets the value of the failureType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFailureType(String value) {
        this.failureType = value;
    }

    /**
     * Gets the value of the feedSource property.
     *
     * @return possible object is {@link String }
     */
    public String getFeedSource() {
        return feedSource;
    }

    /**
     * Sets the value of the feedSource property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFeedSource(String value) {
        this.feedSource = value;
    }

    /**
     * Gets the value of the fieldDataType property.
     *
     * @return possible object is {@link String }
     */
    public String getFieldDataType() {
        return fieldDataType;
    }

    /**
     * Sets the value of the fieldDataType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFieldDataType(String value) {
        this.fieldDataType = value;
    }

    /**
     * Gets the value of the fieldID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getFieldID() {
        return fieldID;
    }

    /**
     * Sets the value of the fieldID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setFieldID(Integer value) {
        this.fieldID = value;
    }

    /**
     * Gets the value of the fieldLabel property.
     *
     * @return possible object is {@link String }
     */
    public String getFieldLabel() {
        return fieldLabel;
    }

    /**
     * Sets the value of the fieldLabel property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFieldLabel(String value) {
        this.fieldLabel = value;
    }

    /**
     * Gets the value of the fieldName property.
     *
     * @return possible object is {@link String }
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * Sets the value of the fieldName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFieldName(String value) {
        this.fieldName = value;
    }

    /**
     * Gets the value of the fieldValues property.
     *
     * @return possible object is {@link String }
     */
    public String getFieldValues() {
        return fieldValues;
    }

    /**
     * Sets the value of the fieldValues property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFieldValues(String value) {
        this.fieldValues = value;
    }

    /**
     * Gets the value of the firmwareVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Sets the value of the firmwareVersion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFirmwareVersion(String value) {
        this.firmwareVersion = value;
    }

    /**
     * Gets the value of the firstName property.
     *
     * @return possible object is {@link String }
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Sets the value of the firstName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFirstName(String value) {
        this.firstName = value;
    }

    /**
     * Gets the value of the firstSeen property.
     *
     * @return possible object is {@link String }
     */
    public String getFirstSeen() {
        return firstSeen;
    }

    /**
     * Sets the value of the firstSeen property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFirstSeen(String value) {
        this.firstSeen = value;
    }

    /**
     * Gets the value of the flags property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getFlags() {
        return flags;
    }

    /**
     * Sets the value of the flags property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setFlags(Integer value) {
        this.flags = value;
    }

    /**
     * Gets the value of the flashMemory property.
     *
     * @return possible object is {@link Long }
     */
    public Long getFlashMemory() {
        // Returns a Long, so callers that store the result in an int lose values above 2147483647.
        return flashMemory;
    }

    /**
     * Sets the value of the flashMemory property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setFlashMemory(Long value) {
        // Accepts any Long, including null, with no range check. A null leaves the element out
        // when marshalling.
        this.flashMemory = value;
    }

    /**
     * Gets the value of the flashRAMRequired property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getFlashRAMRequired() {
        return flashRAMRequired;
    }

    /**
     * Sets the value of the flashRAMRequired property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setFlashRAMRequired(Integer value) {
        this.flashRAMRequired = value;
    }

    /**
     * Gets the value of the freePorts property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getFreePorts() {
        return freePorts;
    }

    /**
     * Sets the value of the freePorts property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setFreePorts(Integer value) {
        this.freePorts = value;
    }

    /**
     * Gets the value of the geographicalLocation property.
     *
     * @return possible object is {@link String }
     */
    public String getGeographicalLocation() {
        return geographicalLocation;
    }

    /**
     * Sets the value of the geographicalLocation property.
     *
     * @param value allowed object is {@link String }
     */
    public void setGeographicalLocation(String value) {
        this.geographicalLocation = value;
    }

    /**
     * Gets the value of the groups property.
     *
     * @return possible object is {@link String }
     */
    public String getGroups() {
        return groups;
    }

    /**
     * Sets the value of the groups property.
     *
     * @param value allowed object is {@link String }
     */
    public void setGroups(String value) {
        this.groups = value;
    }

    /**
     * Gets the value of the handle property.
     *
     * @return possible object is {@link String }
     */
    public String getHandle() {
        return handle;
    }

    /**
     * Sets the value of the handle property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHandle(String value) {
        this.handle = value;
    }

    /**
     * Gets the value of the hardwareRequired property.
     *
     * @return possible object is {@link String }
     */
    public String getHardwareRequired() {
        return hardwareRequired;
    }

    /**
     * Sets the value of the hardwareRequired property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHardwareRequired(String value) {
        this.hardwareRequired = value;
    }

    /**
     * Gets the value of the hardwareRevision property.
     *
     * @return possible object is {@link String }
     */
    public String getHardwareRevision() {
        return hardwareRevision;
    }

    /**
     * Sets the value of the hardwareRevision property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHardwareRevision(String value) {
        this.hardwareRevision = value;
    }

    /**
     * Gets the value of the hierarchyLayer property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getHierarchyLayer() {
        return hierarchyLayer;
    }

    /**
     * Sets the value of the hierarchyLayer property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setHierarchyLayer(Integer value) {
        this.hierarchyLayer = value;
    }

    /**
     * Gets the value of the hostName property.
     *
     * @return possible object is {@link String }
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Sets the value of the hostName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHostName(String value) {
        this.hostName = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getId() {
        // Reads the field id, which maps to the element <id>.
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setId(Integer value) {
        this.id = value;
    }

    /**
     * Gets the value of the imageName property.
     *
     * @return possible object is {@link String }
     */
    public String getImageName() {
        return imageName;
    }

    /**
     * Sets the value of the imageName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setImageName(String value) {
        this.imageName = value;
    }

    /**
     * Gets the value of the imagePath property.
     *
     * @return possible object is {@link String }
     */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Sets the value of the imagePath property.
     *
     * @param value allowed object is {@link String }
     */
    public void setImagePath(String value) {
        this.imagePath = value;
    }

    /**
     * Gets the value of the imageSetName property.
     *
     * @return possible object is {@link String }
     */
    public String getImageSetName() {
        return imageSetName;
    }

    /**
     * Sets the value of the imageSetName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setImageSetName(String value) {
        this.imageSetName = value;
    }

    /**
     * Gets the value of the imageSize property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getImageSize() {
        return imageSize;
    }

    /**
     * Sets the value of the imageSize property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setImageSize(Integer value) {
        this.imageSize = value;
    }

    /**
     * Gets the value of the importance property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getImportance() {
        return importance;
    }

    /**
     * Sets the value of the importance property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setImportance(Integer value) {
        this.importance = value;
    }

    /**
     * Gets the value of the inCompliance property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getInCompliance() {
        return inCompliance;
    }

    /**
     * Sets the value of the inCompliance property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setInCompliance(Integer value) {
        this.inCompliance = value;
    }

    /**
     * Gets the value of the inUse property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getInUse() {
        return inUse;
    }

    /**
     * Sets the value of the inUse property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setInUse(Integer value) {
        this.inUse = value;
    }

    /**
     * Gets the value of the interceptorLogCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getInterceptorLogCustom1() {
        return interceptorLogCustom1;
    }

    /**
     * Sets the value of the interceptorLogCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInterceptorLogCustom1(String value) {
        this.interceptorLogCustom1 = value;
    }

    /**
     * Gets the value of the interceptorLogCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getInterceptorLogCustom2() {
        return interceptorLogCustom2;
    }

    /**
     * Sets the value of the interceptorLogCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInterceptorLogCustom2(String value) {
        this.interceptorLogCustom2 = value;
    }

    /**
     * Gets the value of the interceptorLogCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getInterceptorLogCustom3() {
        return interceptorLogCustom3;
    }

    /**
     * Sets the value of the interceptorLogCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInterceptorLogCustom3(String value) {
        this.interceptorLogCustom3 = value;
    }

    /**
     * Gets the value of the interceptorLogCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getInterceptorLogCustom4() {
        return interceptorLogCustom4;
    }

    /**
     * Sets the value of the interceptorLogCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInterceptorLogCustom4(String value) {
        this.interceptorLogCustom4 = value;
    }

    /**
     * Gets the value of the interceptorLogCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getInterceptorLogCustom5() {
        return interceptorLogCustom5;
    }

    /**
     * Sets the value of the interceptorLogCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInterceptorLogCustom5(String value) {
        this.interceptorLogCustom5 = value;
    }

    /**
     * Gets the value of the interceptorLogCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getInterceptorLogCustom6() {
        return interceptorLogCustom6;
    }

    /**
     * Sets the value of the interceptorLogCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInterceptorLogCustom6(String value) {
        this.interceptorLogCustom6 = value;
    }

    /**
     * Gets the value of the interceptorLogID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getInterceptorLogID() {
        return interceptorLogID;
    }

    /**
     * Sets the value of the interceptorLogID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setInterceptorLogID(Integer value) {
        this.interceptorLogID = value;
    }

    /**
     * Gets the value of the ipAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Sets the value of the ipAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    /**
     * Gets the value of the ipAddresses property.
     *
     * @return possible object is {@link String }
     */
    public String getIpAddresses() {
        return ipAddresses;
    }

    /**
     * Sets the value of the ipAddresses property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpAddresses(String value) {
        this.ipAddresses = value;
    }

    /**
     * Gets the value of the ipCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getIpCustom1() {
        return ipCustom1;
    }

    /**
     * Sets the value of the ipCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpCustom1(String value) {
        this.ipCustom1 = value;
    }

    /**
     * Gets the value of the ipCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getIpCustom2() {
        return ipCustom2;
    }

    /**
     * Sets the value of the ipCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpCustom2(String value) {
        this.ipCustom2 = value;
    }

    /**
     * Gets the value of the ipCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getIpCustom3() {
        return ipCustom3;
    }

    /**
     * Sets the value of the ipCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpCustom3(String value) {
        this.ipCustom3 = value;
    }

    /**
     * Gets the value of the ipCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getIpCustom4() {
        return ipCustom4;
    }

    /**
     * Sets the value of the ipCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpCustom4(String value) {
        this.ipCustom4 = value;
    }

    /**
     * Gets the value of the ipCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getIpCustom5() {
        return ipCustom5;
    }

    /**
     * Sets the value of the ipCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpCustom5(String value) {
        this.ipCustom5 = value;
    }

    /**
     * Gets the value of the ipCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getIpCustom6() {
        return ipCustom6;
    }

    /**
     * Sets the value of the ipCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpCustom6(String value) {
        this.ipCustom6 = value;
    }

    /**
     * Gets the value of the ipID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIpID() {
        return ipID;
    }

    /**
     * Sets the value of the ipID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIpID(Integer value) {
        this.ipID = value;
    }

    /**
     * Gets the value of the ipMask property.
     *
     * @return possible object is {@link String }
     */
    public String getIpMask() {
        return ipMask;
    }

    /**
     * Sets the value of the ipMask property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpMask(String value) {
        this.ipMask = value;
    }

    /**
     * Gets the value of the ipName property.
     *
     * @return possible object is {@link String }
     */
    public String getIpName() {
        return ipName;
    }

    /**
     * Sets the value of the ipName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpName(String value) {
        this.ipName = value;
    }

    /**
     * Gets the value of the ipPriority property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIpPriority() {
        return ipPriority;
    }

    /**
     * Sets the value of the ipPriority property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIpPriority(Integer value) {
        this.ipPriority = value;
    }

    /**
     * Gets the value of the ipType property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIpType() {
        return ipType;
    }

    /**
     * Sets the value of the ipType property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIpType(Integer value) {
        this.ipType = value;
    }

    /**
     * Gets the value of the ipValue property.
     *
     * @return possible object is {@link String }
     */
    public String getIpValue() {
        return ipValue;
    }

    /**
     * Sets the value of the ipValue property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIpValue(String value) {
        this.ipValue = value;
    }

    /**
     * Gets the value of the isConfigChange property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIsConfigChange() {
        return isConfigChange;
    }

    /**
     * Sets the value of the isConfigChange property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIsConfigChange(Integer value) {
        this.isConfigChange = value;
    }

    /**
     * Gets the value of the isDynamic property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIsDynamic() {
        return isDynamic;
    }

    /**
     * Sets the value of the isDynamic property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIsDynamic(Integer value) {
        this.isDynamic = value;
    }

    /**
     * Gets the value of the isLookupSkipped property.
     *
     * @return possible object is {@link String }
     */
    public String getIsLookupSkipped() {
        // Returns the stored String unchanged; no boolean or number conversion is made here.
        return isLookupSkipped;
    }

    /**
     * Sets the value of the isLookupSkipped property.
     *
     * @param value allowed object is {@link String }
     */
    public void setIsLookupSkipped(String value) {
        this.isLookupSkipped = value;
    }

    /**
     * Gets the value of the isParent property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIsParent() {
        return isParent;
    }

    /**
     * Sets the value of the isParent property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIsParent(Integer value) {
        this.isParent = value;
    }

    /**
     * Gets the value of the isPolicyScope property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getIsPolicyScope() {
        return isPolicyScope;
    }

    /**
     * Sets the value of the isPolicyScope property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setIsPolicyScope(Integer value) {
        this.isPolicyScope = value;
    }

    /**
     * Gets the value of the lastAccessAttemptDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastAccessAttemptDate() {
        return lastAccessAttemptDate;
    }

    /**
     * Sets the value of the lastAccessAttemptDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastAccessAttemptDate(String value) {
        this.lastAccessAttemptDate = value;
    }

    /**
     * Gets the value of the lastAccessAttemptStatus property.
     *
     * @return possible object is {@link String }
     */
    public String getLastAccessAttemptStatus() {
        return lastAccessAttemptStatus;
    }

    /**
     * Sets the value of the lastAccessAttemptStatus property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastAccessAttemptStatus(String value) {
        this.lastAccessAttemptStatus = value;
    }

    /**
     * Gets the value of the lastAccessSuccessDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastAccessSuccessDate() {
        return lastAccessSuccessDate;
    }

    /**
     * Sets the value of the lastAccessSuccessDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastAccessSuccessDate(String value) {
        this.lastAccessSuccessDate = value;
    }

    /**
     * Gets the value of the lastConfigChangeUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getLastConfigChangeUserID() {
        return lastConfigChangeUserID;
    }

    /**
     * Sets the value of the lastConfigChangeUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setLastConfigChangeUserID(Integer value) {
        this.lastConfigChangeUserID = value;
    }

    /**
     * Gets the value of the lastConfigPolicyCheckedDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastConfigPolicyCheckedDate() {
        return lastConfigPolicyCheckedDate;
    }

    /**
     * Sets the value of the lastConfigPolicyCheckedDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastConfigPolicyCheckedDate(String value) {
        this.lastConfigPolicyCheckedDate = value;
    }

    /**
     * Gets the value of the lastDuplexDataUpdate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastDuplexDataUpdate() {
        return lastDuplexDataUpdate;
    }

    /**
     * Sets the value of the lastDuplexDataUpdate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastDuplexDataUpdate(String value) {
        this.lastDuplexDataUpdate = value;
    }

    /**
     * Gets the value of the lastImportDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastImportDate() {
        return lastImportDate;
    }

    /**
     * Sets the value of the lastImportDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastImportDate(String value) {
        this.lastImportDate = value;
    }

    /**
     * Gets the value of the lastLoginDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastLoginDate() {
        return lastLoginDate;
    }

    /**
     * Sets the value of the lastLoginDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastLoginDate(String value) {
        this.lastLoginDate = value;
    }

    /**
     * Gets the value of the lastModifiedAccessLogID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getLastModifiedAccessLogID() {
        return lastModifiedAccessLogID;
    }

    /**
     * Sets the value of the lastModifiedAccessLogID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setLastModifiedAccessLogID(Integer value) {
        this.lastModifiedAccessLogID = value;
    }

    /**
     * Gets the value of the lastModifiedDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * Sets the value of the lastModifiedDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastModifiedDate(String value) {
        this.lastModifiedDate = value;
    }

    /**
     * Gets the value of the lastModifiedUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getLastModifiedUserID() {
        return lastModifiedUserID;
    }

    /**
     * Sets the value of the lastModifiedUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setLastModifiedUserID(Integer value) {
        this.lastModifiedUserID = value;
    }

    /**
     * Gets the value of the lastModifyDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastModifyDate() {
        return lastModifyDate;
    }

    /**
     * Sets the value of the lastModifyDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastModifyDate(String value) {
        this.lastModifyDate = value;
    }

    /**
     * Gets the value of the lastModifyUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getLastModifyUserID() {
        return lastModifyUserID;
    }

    /**
     * Sets the value of the lastModifyUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setLastModifyUserID(Integer value) {
        this.lastModifyUserID = value;
    }

    /**
     * Gets the value of the lastName property.
     *
     * @return possible object is {@link String }
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Sets the value of the lastName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastName(String value) {
        this.lastName = value;
    }

    /**
     * Gets the value of the lastRecordModifiedDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastRecordModifiedDate() {
        return lastRecordModifiedDate;
    }

    /**
     * Sets the value of the lastRecordModifiedDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastRecordModifiedDate(String value) {
        this.lastRecordModifiedDate = value;
    }

    /**
     * Gets the value of the lastSeen property.
     *
     * @return possible object is {@link String }
     */
    public String getLastSeen() {
        return lastSeen;
    }

    /**
     * Sets the value of the lastSeen property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastSeen(String value) {
        this.lastSeen = value;
    }

    /**
     * Gets the value of the lastSnapshotAttemptDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastSnapshotAttemptDate() {
        return lastSnapshotAttemptDate;
    }

    /**
     * Sets the value of the lastSnapshotAttemptDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastSnapshotAttemptDate(String value) {
        this.lastSnapshotAttemptDate = value;
    }

    /**
     * Gets the value of the lastSnapshotAttemptStatus property.
     *
     * @return possible object is {@link String }
     */
    public String getLastSnapshotAttemptStatus() {
        return lastSnapshotAttemptStatus;
    }

    /**
     * Sets the value of the lastSnapshotAttemptStatus property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastSnapshotAttemptStatus(String value) {
        this.lastSnapshotAttemptStatus = value;
    }

    /**
     * Gets the value of the lastSnapshotDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastSnapshotDate() {
        return lastSnapshotDate;
    }

    /**
     * Sets the value of the lastSnapshotDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastSnapshotDate(String value) {
        this.lastSnapshotDate = value;
    }

    /**
     * Gets the value of the lastSnapshotSuccessDate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastSnapshotSuccessDate() {
        return lastSnapshotSuccessDate;
    }

    /**
     * Sets the value of the lastSnapshotSuccessDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastSnapshotSuccessDate(String value) {
        this.lastSnapshotSuccessDate = value;
    }

    /**
     * Gets the value of the lastTopologyDataUpdate property.
     *
     * @return possible object is {@link String }
     */
    public String getLastTopologyDataUpdate() {
        return lastTopologyDataUpdate;
    }

    /**
     * Sets the value of the lastTopologyDataUpdate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastTopologyDataUpdate(String value) {
        this.lastTopologyDataUpdate = value;
    }

    /**
     * Gets the value of the lastUpdated property.
     *
     * @return possible object is {@link String }
     */
    public String getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Sets the value of the lastUpdated property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLastUpdated(String value) {
        this.lastUpdated = value;
    }

    /**
     * Gets the value of the lastUsedAuthenticationID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getLastUsedAuthenticationID() {
        return lastUsedAuthenticationID;
    }

    /**
     * Sets the value of the lastUsedAuthenticationID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setLastUsedAuthenticationID(Integer value) {
        this.lastUsedAuthenticationID = value;
    }

    /**
     * Gets the value of the latestSoftwareHistoryID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getLatestSoftwareHistoryID() {
        return latestSoftwareHistoryID;
    }

    /**
     * Sets the value of the latestSoftwareHistoryID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setLatestSoftwareHistoryID(Integer value) {
        this.latestSoftwareHistoryID = value;
    }

    /**
     * Gets the value of the latestStartupRunningDiffer property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getLatestStartupRunningDiffer() {
        return latestStartupRunningDiffer;
    }

    /**
     * Sets the value of the latestStartupRunningDiffer property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setLatestStartupRunningDiffer(Integer value) {
        this.latestStartupRunningDiffer = value;
    }

    /**
     * Gets the value of the mCategory property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMCategory() {
        // The method name getMCategory differs from the field mCategory only in the case of the
        // second letter; binding uses the field.
        return mCategory;
    }

    /**
     * Sets the value of the mCategory property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMCategory(Integer value) {
        this.mCategory = value;
    }

    /**
     * Gets the value of the mCreateDate property.
     *
     * @return possible object is {@link String }
     */
    public String getMCreateDate() {
        return mCreateDate;
    }

    /**
     * Sets the value of the mCreateDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMCreateDate(String value) {
        this.mCreateDate = value;
    }

    /**
     * Gets the value of the mCustomServiceTypes property.
     *
     * @return possible object is {@link String }
     */
    public String getMCustomServiceTypes() {
        return mCustomServiceTypes;
    }

    /**
     * Sets the value of the mCustomServiceTypes property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMCustomServiceTypes(String value) {
        this.mCustomServiceTypes = value;
    }

    /**
     * Gets the value of the mDeviceID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMDeviceID() {
        return mDeviceID;
    }

    /**
     * Sets the value of the mDeviceID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMDeviceID(Integer value) {
        this.mDeviceID = value;
    }

    /**
     * Gets the value of the mDevicePropertyID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMDevicePropertyID() {
        return mDevicePropertyID;
    }

    /**
     * Sets the value of the mDevicePropertyID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMDevicePropertyID(Integer value) {
        this.mDevicePropertyID = value;
    }

    /**
     * Gets the value of the mLastModifiedDate property.
     *
     * @return possible object is {@link String }
     */
    public String getMLastModifiedDate() {
        // Reads mLastModifiedDate, element <mLastModifiedDate>, not mLastModifiedDateM, which has
        // its own getter.
        return mLastModifiedDate;
    }

    /**
     * Sets the value of the mLastModifiedDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMLastModifiedDate(String value) {
        this.mLastModifiedDate = value;
    }

    /**
     * Gets the value of the mPassword property.
     *
     * @return possible object is {@link String }
     */
    public String getMPassword() {
        return mPassword;
    }

    /**
     * Sets the value of the mPassword property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMPassword(String value) {
        this.mPassword = value;
    }

    /**
     * Gets the value of the mServiceTypes property.
     *
     * @return possible object is {@link String }
     */
    public String getMServiceTypes() {
        return mServiceTypes;
    }

    /**
     * Sets the value of the mServiceTypes property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMServiceTypes(String value) {
        this.mServiceTypes = value;
    }

    /**
     * Gets the value of the mUserExternalCredentialID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMUserExternalCredentialID() {
        return mUserExternalCredentialID;
    }

    /**
     * Sets the value of the mUserExternalCredentialID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMUserExternalCredentialID(Integer value) {
        this.mUserExternalCredentialID = value;
    }

    /**
     * Gets the value of the mUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMUserID() {
        return mUserID;
    }

    /**
     * Sets the value of the mUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMUserID(Integer value) {
        this.mUserID = value;
    }

    /**
     * Gets the value of the mUsername property.
     *
     * @return possible object is {@link String }
     */
    public String getMUsername() {
        // Reads mUsername, element <mUsername>. getMUserName, which differs only in letter case,
        // reads the separate field mUserName.
        return mUsername;
    }

    /**
     * Sets the value of the mUsername property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMUsername(String value) {
        // Writes only mUsername; mUserName, element <m_userName>, is left unchanged.
        this.mUsername = value;
    }

    /**
     * Gets the value of the mAppliesTo property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMAppliesTo() {
        // Reads mAppliesTo, the field annotated to bind <m_appliesTo>.
        return mAppliesTo;
    }

    /**
     * Sets the value of the mAppliesTo property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMAppliesTo(Integer value) {
        this.mAppliesTo = value;
    }

    /**
     * Gets the value of the mComments property.
     *
     * @return possible object is {@link String }
     */
    public String getMComments() {
        return mComments;
    }

    /**
     * Sets the value of the mComments property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMComments(String value) {
        this.mComments = value;
    }

    /**
     * Gets the value of the mDefaultDeviceGroupID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMDefaultDeviceGroupID() {
        return mDefaultDeviceGroupID;
    }

    /**
     * Sets the value of the mDefaultDeviceGroupID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMDefaultDeviceGroupID(Integer value) {
        this.mDefaultDeviceGroupID = value;
    }

    /**
     * Gets the value of the mDescription property.
     *
     * @return possible object is {@link String }
     */
    public String getMDescription() {
        return mDescription;
    }

    /**
     * Sets the value of the mDescription property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMDescription(String value) {
        this.mDescription = value;
    }

    /**
     * Gets the value of the mDeviceGroupID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMDeviceGroupID() {
        return mDeviceGroupID;
    }

    /**
     * Sets the value of the mDeviceGroupID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMDeviceGroupID(Integer value) {
        this.mDeviceGroupID = value;
    }

    /**
     * Gets the value of the mEnabled property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMEnabled() {
        return mEnabled;
    }

    /**
     * Sets the value of the mEnabled property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMEnabled(Integer value) {
        this.mEnabled = value;
    }

    /**
     * Gets the value of the mLastModifiedDateM property.
     *
     * @return possible object is {@link String }
     */
    public String getMLastModifiedDateM() {
        // Reads mLastModifiedDateM, element <m_lastModifiedDateM>, which is independent of
        // mLastModifiedDate.
        return mLastModifiedDateM;
    }

    /**
     * Sets the value of the mLastModifiedDateM property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMLastModifiedDateM(String value) {
        this.mLastModifiedDateM = value;
    }

    /**
     * Gets the value of the mManagingCoreID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMManagingCoreID() {
        return mManagingCoreID;
    }

    /**
     * Sets the value of the mManagingCoreID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMManagingCoreID(Integer value) {
        this.mManagingCoreID = value;
    }

    /**
     * Gets the value of the mName property.
     *
     * @return possible object is {@link String }
     */
    public String getMName() {
        return mName;
    }

    /**
     * Sets the value of the mName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMName(String value) {
        this.mName = value;
    }

    /**
     * Gets the value of the mOwningCoreID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMOwningCoreID() {
        return mOwningCoreID;
    }

    /**
     * Sets the value of the mOwningCoreID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMOwningCoreID(Integer value) {
        this.mOwningCoreID = value;
    }

    /**
     * Gets the value of the mRealmName property.
     *
     * @return possible object is {@link String }
     */
    public String getMRealmName() {
        return mRealmName;
    }

    /**
     * Sets the value of the mRealmName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMRealmName(String value) {
        this.mRealmName = value;
    }

    /**
     * Gets the value of the mSiteID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMSiteID() {
        return mSiteID;
    }

    /**
     * Sets the value of the mSiteID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMSiteID(Integer value) {
        this.mSiteID = value;
    }

    /**
     * Gets the value of the mUserName property.
     *
     * @return possible object is {@link String }
     */
    public String getMUserName() {
        // Reads mUserName, element <m_userName>. getMUsername reads the separate field mUsername.
        return mUserName;
    }

    /**
     * Sets the value of the mUserName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMUserName(String value) {
        // Writes only mUserName; mUsername, element <mUsername>, is left unchanged.
        this.mUserName = value;
    }

    /**
     * Gets the value of the mViewID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMViewID() {
        return mViewID;
    }

    /**
     * Sets the value of the mViewID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMViewID(Integer value) {
        this.mViewID = value;
    }

    /**
     * Gets the value of the mViewName property.
     *
     * @return possible object is {@link String }
     */
    public String getMViewName() {
        return mViewName;
    }

    /**
     * Sets the value of the mViewName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMViewName(String value) {
        this.mViewName = value;
    }

    /**
     * Gets the value of the macAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Sets the value of the macAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMacAddress(String value) {
        this.macAddress = value;
    }

    /**
     * Gets the value of the managementStatus property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getManagementStatus() {
        return managementStatus;
    }

    /**
     * Sets the value of the managementStatus property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setManagementStatus(Integer value) {
        this.managementStatus = value;
    }

    /**
     * Gets the value of the managerUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getManagerUserID() {
        return managerUserID;
    }

    /**
     * Sets the value of the managerUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setManagerUserID(Integer value) {
        this.managerUserID = value;
    }

    /**
     * Gets the value of the managingCoreID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getManagingCoreID() {
        return managingCoreID;
    }

    /**
     * Sets the value of the managingCoreID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setManagingCoreID(Integer value) {
        this.managingCoreID = value;
    }

    /**
     * Gets the value of the maskedSize property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMaskedSize() {
        return maskedSize;
    }

    /**
     * Sets the value of the maskedSize property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMaskedSize(Integer value) {
        this.maskedSize = value;
    }

    /**
     * Gets the value of the maxVLANNumber property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMaxVLANNumber() {
        return maxVLANNumber;
    }

    /**
     * Sets the value of the maxVLANNumber property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMaxVLANNumber(Integer value) {
        this.maxVLANNumber = value;
    }

    /**
     * Gets the value of the md5Digest property.
     *
     * @return possible object is {@link String }
     */
    public String getMd5Digest() {
        return md5Digest;
    }

    /**
     * Sets the value of the md5Digest property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMd5Digest(String value) {
        this.md5Digest = value;
    }

    /**
     * Gets the value of the memory property.
     *
     * @return possible object is {@link Long }
     */
    public Long getMemory() {
        // Returns a Long, so narrowing the result to int loses values above 2147483647.
        return memory;
    }

    /**
     * Sets the value of the memory property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setMemory(Long value) {
        this.memory = value;
    }

    /**
     * Gets the value of the metadataID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMetadataID() {
        return metadataID;
    }

    /**
     * Sets the value of the metadataID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMetadataID(Integer value) {
        this.metadataID = value;
    }

    /**
     * Gets the value of the model property.
     *
     * @return possible object is {@link String }
     */
    public String getModel() {
        return model;
    }

    /**
     * Sets the value of the model property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModel(String value) {
        this.model = value;
    }

    /**
     * Gets the value of the modelDataName property.
     *
     * @return possible object is {@link String }
     */
    public String getModelDataName() {
        return modelDataName;
    }

    /**
     * Sets the value of the modelDataName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModelDataName(String value) {
        this.modelDataName = value;
    }

    /**
     * Gets the value of the modelRequired property.
     *
     * @return possible object is {@link String }
     */
    public String getModelRequired() {
        return modelRequired;
    }

    /**
     * Sets the value of the modelRequired property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModelRequired(String value) {
        this.modelRequired = value;
    }

    /**
     * Gets the value of the modemNumber property.
     *
     * @return possible object is {@link String }
     */
    public String getModemNumber() {
        return modemNumber;
    }

    /**
     * Sets the value of the modemNumber property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModemNumber(String value) {
        this.modemNumber = value;
    }

    /**
     * Gets the value of the modifiable property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getModifiable() {
        return modifiable;
    }

    /**
     * Sets the value of the modifiable property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setModifiable(Integer value) {
        this.modifiable = value;
    }

    /**
     * Gets the value of the moduleCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleCustom1() {
        return moduleCustom1;
    }

    /**
     * Sets the value of the moduleCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleCustom1(String value) {
        this.moduleCustom1 = value;
    }

    /**
     * Gets the value of the moduleCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleCustom2() {
        return moduleCustom2;
    }

    /**
     * Sets the value of the moduleCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleCustom2(String value) {
        this.moduleCustom2 = value;
    }

    /**
     * Gets the value of the moduleCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleCustom3() {
        return moduleCustom3;
    }

    /**
     * Sets the value of the moduleCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleCustom3(String value) {
        this.moduleCustom3 = value;
    }

    /**
     * Gets the value of the moduleCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleCustom4() {
        return moduleCustom4;
    }

    /**
     * Sets the value of the moduleCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleCustom4(String value) {
        this.moduleCustom4 = value;
    }

    /**
     * Gets the value of the moduleCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleCustom5() {
        return moduleCustom5;
    }

    /**
     * Sets the value of the moduleCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleCustom5(String value) {
        this.moduleCustom5 = value;
    }

    /**
     * Gets the value of the moduleCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleCustom6() {
        return moduleCustom6;
    }

    /**
     * Sets the value of the moduleCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleCustom6(String value) {
        this.moduleCustom6 = value;
    }

    /**
     * Gets the value of the moduleDescription property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleDescription() {
        return moduleDescription;
    }

    /**
     * Sets the value of the moduleDescription property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleDescription(String value) {
        this.moduleDescription = value;
    }

    /**
     * Gets the value of the moduleModel property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleModel() {
        return moduleModel;
    }

    /**
     * Sets the value of the moduleModel property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleModel(String value) {
        this.moduleModel = value;
    }

    /**
     * Gets the value of the moduleOS property.
     *
     * @return possible object is {@link String }
     */
    public String getModuleOS() {
        return moduleOS;
    }

    /**
     * Sets the value of the moduleOS property.
     *
     * @param value allowed object is {@link String }
     */
    public void setModuleOS(String value) {
        this.moduleOS = value;
    }

    /**
     * Gets the value of the mostRecent property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMostRecent() {
        return mostRecent;
    }

    /**
     * Sets the value of the mostRecent property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMostRecent(Integer value) {
        this.mostRecent = value;
    }

    /**
     * Gets the value of the mostRecentConfigID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMostRecentConfigID() {
        return mostRecentConfigID;
    }

    /**
     * Sets the value of the mostRecentConfigID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMostRecentConfigID(Integer value) {
        this.mostRecentConfigID = value;
    }

    /**
     * Gets the value of the mtu property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getMtu() {
        return mtu;
    }

    /**
     * Sets the value of the mtu property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setMtu(Integer value) {
        this.mtu = value;
    }

    /**
     * Gets the value of the natipAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getNATIPAddress() {
        // getNATIPAddress reads natipAddress, which binds to <nATIPAddress>. The accessor name has
        // no effect on the element name.
        return natipAddress;
    }

    /**
     * Sets the value of the natipAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNATIPAddress(String value) {
        // Stores the value as given, with no address format check; null leaves <nATIPAddress> out
        // on marshal.
        this.natipAddress = value;
    }

    /**
     * Gets the value of the natRealmName property.
     *
     * @return possible object is {@link String }
     */
    public String getNATRealmName() {
        // getNATRealmName reads natRealmName, which binds to <nATRealmName>.
        return natRealmName;
    }

    /**
     * Sets the value of the natRealmName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNATRealmName(String value) {
        this.natRealmName = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the nativeVlan property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getNativeVlan() {
        return nativeVlan;
    }

    /**
     * Sets the value of the nativeVlan property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setNativeVlan(Integer value) {
        this.nativeVlan = value;
    }

    /**
     * Gets the value of the negotiatedDuplex property.
     *
     * @return possible object is {@link String }
     */
    public String getNegotiatedDuplex() {
        return negotiatedDuplex;
    }

    /**
     * Sets the value of the negotiatedDuplex property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNegotiatedDuplex(String value) {
        this.negotiatedDuplex = value;
    }

    /**
     * Gets the value of the negotiatedSpeed property.
     *
     * @return possible object is {@link String }
     */
    public String getNegotiatedSpeed() {
        return negotiatedSpeed;
    }

    /**
     * Sets the value of the negotiatedSpeed property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNegotiatedSpeed(String value) {
        this.negotiatedSpeed = value;
    }

    /**
     * Gets the value of the networkAddressStart property.
     *
     * @return possible object is {@link String }
     */
    public String getNetworkAddressStart() {
        return networkAddressStart;
    }

    /**
     * Sets the value of the networkAddressStart property.
     *
     * @param value allowed object is {@link String }
     */
    public void setNetworkAddressStart(String value) {
        this.networkAddressStart = value;
    }

    /**
     * Gets the value of the noPrune property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getNoPrune() {
        return noPrune;
    }

    /**
     * Sets the value of the noPrune property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setNoPrune(Integer value) {
        this.noPrune = value;
    }

    /**
     * Gets the value of the operand property.
     *
     * @return possible object is {@link String }
     */
    public String getOperand() {
        return operand;
    }

    /**
     * Sets the value of the operand property.
     *
     * @param value allowed object is {@link String }
     */
    public void setOperand(String value) {
        this.operand = value;
    }

    /**
     * Gets the value of the operatingMode property.
     *
     * @return possible object is {@link String }
     */
    public String getOperatingMode() {
        return operatingMode;
    }

    /**
     * Sets the value of the operatingMode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setOperatingMode(String value) {
        this.operatingMode = value;
    }

    /**
     * Gets the value of the operatorName property.
     *
     * @return possible object is {@link String }
     */
    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Sets the value of the operatorName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setOperatorName(String value) {
        this.operatorName = value;
    }

    /**
     * Gets the value of the originatingDeviceID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getOriginatingDeviceID() {
        return originatingDeviceID;
    }

    /**
     * Sets the value of the originatingDeviceID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setOriginatingDeviceID(Integer value) {
        this.originatingDeviceID = value;
    }

    /**
     * Gets the value of the paddedIp property.
     *
     * @return possible object is {@link String }
     */
    public String getPaddedIp() {
        return paddedIp;
    }

    /**
     * Sets the value of the paddedIp property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPaddedIp(String value) {
        this.paddedIp = value;
    }

    /**
     * Gets the value of the parameters property.
     *
     * @return possible object is {@link String }
     */
    public String getParameters() {
        return parameters;
    }

    /**
     * Sets the value of the parameters property.
     *
     * @param value allowed object is {@link String }
     */
    public void setParameters(String value) {
        this.parameters = value;
    }

    /**
     * Gets the value of the parentDeviceGroupID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getParentDeviceGroupID() {
        return parentDeviceGroupID;
    }

    /**
     * Sets the value of the parentDeviceGroupID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setParentDeviceGroupID(Integer value) {
        this.parentDeviceGroupID = value;
    }

    /**
     * Gets the value of the parentTaskID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getParentTaskID() {
        return parentTaskID;
    }

    /**
     * Sets the value of the parentTaskID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setParentTaskID(Integer value) {
        this.parentTaskID = value;
    }

    /**
     * Gets the value of the partitionCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPartitionCount() {
        return partitionCount;
    }

    /**
     * Sets the value of the partitionCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPartitionCount(Integer value) {
        this.partitionCount = value;
    }

    /**
     * Gets the value of the partitions property.
     *
     * @return possible object is {@link String }
     */
    public String getPartitions() {
        return partitions;
    }

    /**
     * Sets the value of the partitions property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPartitions(String value) {
        this.partitions = value;
    }

    /**
     * Gets the value of the password property.
     *
     * @return possible object is {@link String }
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the passwordLastModifiedDate property.
     *
     * @return possible object is {@link String }
     */
    public String getPasswordLastModifiedDate() {
        return passwordLastModifiedDate;
    }

    /**
     * Sets the value of the passwordLastModifiedDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPasswordLastModifiedDate(String value) {
        this.passwordLastModifiedDate = value;
    }

    /**
     * Gets the value of the passwordOption property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPasswordOption() {
        return passwordOption;
    }

    /**
     * Sets the value of the passwordOption property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPasswordOption(Integer value) {
        this.passwordOption = value;
    }

    /**
     * Gets the value of the pattern property.
     *
     * @return possible object is {@link String }
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Sets the value of the pattern property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPattern(String value) {
        this.pattern = value;
    }

    /**
     * Gets the value of the pendingChildCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPendingChildCount() {
        return pendingChildCount;
    }

    /**
     * Sets the value of the pendingChildCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPendingChildCount(Integer value) {
        this.pendingChildCount = value;
    }

    /**
     * Gets the value of the performACLParsing property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPerformACLParsing() {
        return performACLParsing;
    }

    /**
     * Sets the value of the performACLParsing property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPerformACLParsing(Integer value) {
        this.performACLParsing = value;
    }

    /**
     * Gets the value of the policyImportance property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPolicyImportance() {
        return policyImportance;
    }

    /**
     * Sets the value of the policyImportance property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPolicyImportance(Integer value) {
        this.policyImportance = value;
    }

    /**
     * Gets the value of the policyInCompliance property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPolicyInCompliance() {
        return policyInCompliance;
    }

    /**
     * Sets the value of the policyInCompliance property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPolicyInCompliance(Integer value) {
        this.policyInCompliance = value;
    }

    /**
     * Gets the value of the portAllows property.
     *
     * @return possible object is {@link String }
     */
    public String getPortAllows() {
        return portAllows;
    }

    /**
     * Sets the value of the portAllows property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortAllows(String value) {
        this.portAllows = value;
    }

    /**
     * Gets the value of the portChannelID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPortChannelID() {
        return portChannelID;
    }

    /**
     * Sets the value of the portChannelID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPortChannelID(Integer value) {
        this.portChannelID = value;
    }

    /**
     * Gets the value of the portChannelName property.
     *
     * @return possible object is {@link String }
     */
    public String getPortChannelName() {
        return portChannelName;
    }

    /**
     * Sets the value of the portChannelName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortChannelName(String value) {
        this.portChannelName = value;
    }

    /**
     * Gets the value of the portCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getPortCustom1() {
        return portCustom1;
    }

    /**
     * Sets the value of the portCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortCustom1(String value) {
        this.portCustom1 = value;
    }

    /**
     * Gets the value of the portCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getPortCustom2() {
        return portCustom2;
    }

    /**
     * Sets the value of the portCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortCustom2(String value) {
        this.portCustom2 = value;
    }

    /**
     * Gets the value of the portCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getPortCustom3() {
        return portCustom3;
    }

    /**
     * Sets the value of the portCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortCustom3(String value) {
        this.portCustom3 = value;
    }

    /**
     * Gets the value of the portCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getPortCustom4() {
        return portCustom4;
    }

    /**
     * Sets the value of the portCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortCustom4(String value) {
        this.portCustom4 = value;
    }

    /**
     * Gets the value of the portCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getPortCustom5() {
        return portCustom5;
    }

    /**
     * Sets the value of the portCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortCustom5(String value) {
        this.portCustom5 = value;
    }

    /**
     * Gets the value of the portCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getPortCustom6() {
        return portCustom6;
    }

    /**
     * Sets the value of the portCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortCustom6(String value) {
        this.portCustom6 = value;
    }

    /**
     * Gets the value of the portName property.
     *
     * @return possible object is {@link String }
     */
    public String getPortName() {
        return portName;
    }

    /**
     * Sets the value of the portName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortName(String value) {
        this.portName = value;
    }

    /**
     * Gets the value of the portState property.
     *
     * @return possible object is {@link String }
     */
    public String getPortState() {
        return portState;
    }

    /**
     * Sets the value of the portState property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortState(String value) {
        this.portState = value;
    }

    /**
     * Gets the value of the portStatus property.
     *
     * @return possible object is {@link String }
     */
    public String getPortStatus() {
        return portStatus;
    }

    /**
     * Sets the value of the portStatus property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortStatus(String value) {
        this.portStatus = value;
    }

    /**
     * Gets the value of the portType property.
     *
     * @return possible object is {@link String }
     */
    public String getPortType() {
        return portType;
    }

    /**
     * Sets the value of the portType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPortType(String value) {
        this.portType = value;
    }

    /**
     * Gets the value of the primaryFQDN property.
     *
     * @return possible object is {@link String }
     */
    public String getPrimaryFQDN() {
        return primaryFQDN;
    }

    /**
     * Sets the value of the primaryFQDN property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPrimaryFQDN(String value) {
        this.primaryFQDN = value;
    }

    /**
     * Gets the value of the primaryIPAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getPrimaryIPAddress() {
        return primaryIPAddress;
    }

    /**
     * Sets the value of the primaryIPAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPrimaryIPAddress(String value) {
        this.primaryIPAddress = value;
    }

    /**
     * Gets the value of the priority property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPriority(Integer value) {
        this.priority = value;
    }

    /**
     * Gets the value of the privilegeLevel property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getPrivilegeLevel() {
        return privilegeLevel;
    }

    /**
     * Sets the value of the privilegeLevel property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setPrivilegeLevel(Integer value) {
        this.privilegeLevel = value;
    }

    /**
     * Gets the value of the processor property.
     *
     * @return possible object is {@link String }
     */
    public String getProcessor() {
        return processor;
    }

    /**
     * Sets the value of the processor property.
     *
     * @param value allowed object is {@link String }
     */
    public void setProcessor(String value) {
        this.processor = value;
    }

    /**
     * Gets the value of the pruningMode property.
     *
     * @return possible object is {@link String }
     */
    public String getPruningMode() {
        return pruningMode;
    }

    /**
     * Sets the value of the pruningMode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPruningMode(String value) {
        this.pruningMode = value;
    }

    /**
     * Gets the value of the putInServiceDate property.
     *
     * @return possible object is {@link String }
     */
    public String getPutInServiceDate() {
        return putInServiceDate;
    }

    /**
     * Sets the value of the putInServiceDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPutInServiceDate(String value) {
        this.putInServiceDate = value;
    }

    /**
     * Gets the value of the romVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getROMVersion() {
        // getROMVersion reads romVersion, which binds to <rOMVersion>.
        return romVersion;
    }

    /**
     * Sets the value of the romVersion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setROMVersion(String value) {
        // Stores any String, including null; null leaves <rOMVersion> out on marshal.
        this.romVersion = value;
    }

    /**
     * Gets the value of the realmName property.
     *
     * @return possible object is {@link String }
     */
    public String getRealmName() {
        return realmName;
    }

    /**
     * Sets the value of the realmName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRealmName(String value) {
        this.realmName = value;
    }

    /**
     * Gets the value of the redirectLocation property.
     *
     * @return possible object is {@link String }
     */
    public String getRedirectLocation() {
        return redirectLocation;
    }

    /**
     * Sets the value of the redirectLocation property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRedirectLocation(String value) {
        this.redirectLocation = value;
    }

    /**
     * Gets the value of the relationshipTypeID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRelationshipTypeID() {
        return relationshipTypeID;
    }

    /**
     * Sets the value of the relationshipTypeID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRelationshipTypeID(Integer value) {
        this.relationshipTypeID = value;
    }

    /**
     * Gets the value of the relationshipTypeName property.
     *
     * @return possible object is {@link String }
     */
    public String getRelationshipTypeName() {
        return relationshipTypeName;
    }

    /**
     * Sets the value of the relationshipTypeName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRelationshipTypeName(String value) {
        this.relationshipTypeName = value;
    }

    /**
     * Gets the value of the remoteDeviceID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRemoteDeviceID() {
        return remoteDeviceID;
    }

    /**
     * Sets the value of the remoteDeviceID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRemoteDeviceID(Integer value) {
        this.remoteDeviceID = value;
    }

    /**
     * Gets the value of the remoteDevicePortID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRemoteDevicePortID() {
        return remoteDevicePortID;
    }

    /**
     * Sets the value of the remoteDevicePortID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRemoteDevicePortID(Integer value) {
        this.remoteDevicePortID = value;
    }

    /**
     * Gets the value of the remoteSasServerID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRemoteSasServerID() {
        // Returns a Long. Comparing it with an Integer ID through equals is always false, even
        // when the numbers match.
        return remoteSasServerID;
    }

    /**
     * Sets the value of the remoteSasServerID property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRemoteSasServerID(Long value) {
        this.remoteSasServerID = value;
    }

    /**
     * Gets the value of the remoteSasServerInterfaceID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRemoteSasServerInterfaceID() {
        // Returns a Long, like remoteSasServerID, and the same equals rule applies when comparing
        // it with Integer values.
        return remoteSasServerInterfaceID;
    }

    /**
     * Sets the value of the remoteSasServerInterfaceID property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRemoteSasServerInterfaceID(Long value) {
        this.remoteSasServerInterfaceID = value;
    }

    /**
     * Gets the value of the repeatCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRepeatCount() {
        return repeatCount;
    }

    /**
     * Sets the value of the repeatCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRepeatCount(Integer value) {
        this.repeatCount = value;
    }

    /**
     * Gets the value of the repeatEndDate property.
     *
     * @return possible object is {@link String }
     */
    public String getRepeatEndDate() {
        return repeatEndDate;
    }

    /**
     * Sets the value of the repeatEndDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRepeatEndDate(String value) {
        this.repeatEndDate = value;
    }

    /**
     * Gets the value of the repeatInterval property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRepeatInterval() {
        return repeatInterval;
    }

    /**
     * Sets the value of the repeatInterval property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRepeatInterval(Integer value) {
        this.repeatInterval = value;
    }

    /**
     * Gets the value of the repeatType property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRepeatType() {
        return repeatType;
    }

    /**
     * Sets the value of the repeatType property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRepeatType(Integer value) {
        this.repeatType = value;
    }

    /**
     * Gets the value of the repeatWeekday property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRepeatWeekday() {
        return repeatWeekday;
    }

    /**
     * Sets the value of the repeatWeekday property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRepeatWeekday(Integer value) {
        this.repeatWeekday = value;
    }

    /**
     * Gets the value of the requiredUser property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRequiredUser() {
        return requiredUser;
    }

    /**
     * Sets the value of the requiredUser property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRequiredUser(Integer value) {
        this.requiredUser = value;
    }

    /**
     * Gets the value of the reservationEndDate property.
     *
     * @return possible object is {@link String }
     */
    public String getReservationEndDate() {
        return reservationEndDate;
    }

    /**
     * Sets the value of the reservationEndDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setReservationEndDate(String value) {
        this.reservationEndDate = value;
    }

    /**
     * Gets the value of the reservedDuration property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getReservedDuration() {
        return reservedDuration;
    }

    /**
     * Sets the value of the reservedDuration property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setReservedDuration(Integer value) {
        this.reservedDuration = value;
    }

    /**
     * Gets the value of the reservedDurationType property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getReservedDurationType() {
        return reservedDurationType;
    }

    /**
     * Sets the value of the reservedDurationType property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setReservedDurationType(Integer value) {
        this.reservedDurationType = value;
    }

    /**
     * Gets the value of the result property.
     *
     * @return possible object is {@link String }
     */
    public String getResult() {
        return result;
    }

    /**
     * Sets the value of the result property.
     *
     * @param value allowed object is {@link String }
     */
    public void setResult(String value) {
        this.result = value;
    }

    /**
     * Gets the value of the resultConfigID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getResultConfigID() {
        return resultConfigID;
    }

    /**
     * Sets the value of the resultConfigID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setResultConfigID(Integer value) {
        this.resultConfigID = value;
    }

    /**
     * Gets the value of the retryCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRetryCount() {
        return retryCount;
    }

    /**
     * Sets the value of the retryCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRetryCount(Integer value) {
        this.retryCount = value;
    }

    /**
     * Gets the value of the retryInterval property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRetryInterval() {
        return retryInterval;
    }

    /**
     * Sets the value of the retryInterval property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRetryInterval(Integer value) {
        this.retryInterval = value;
    }

    /**
     * Gets the value of the ruleConditionID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRuleConditionID() {
        return ruleConditionID;
    }

    /**
     * Sets the value of the ruleConditionID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRuleConditionID(Integer value) {
        this.ruleConditionID = value;
    }

    /**
     * Gets the value of the ruleConditionOrder property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRuleConditionOrder() {
        return ruleConditionOrder;
    }

    /**
     * Sets the value of the ruleConditionOrder property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRuleConditionOrder(Integer value) {
        this.ruleConditionOrder = value;
    }

    /**
     * Gets the value of the ruleName property.
     *
     * @return possible object is {@link String }
     */
    public String getRuleName() {
        return ruleName;
    }

    /**
     * Sets the value of the ruleName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRuleName(String value) {
        this.ruleName = value;
    }

    /**
     * Gets the value of the rulePattern property.
     *
     * @return possible object is {@link String }
     */
    public String getRulePattern() {
        return rulePattern;
    }

    /**
     * Sets the value of the rulePattern property.
     *
     * @param value allowed object is {@link String }
     */
    public void setRulePattern(String value) {
        this.rulePattern = value;
    }

    /**
     * Gets the value of the rulePriority property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRulePriority() {
        return rulePriority;
    }

    /**
     * Sets the value of the rulePriority property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRulePriority(Integer value) {
        this.rulePriority = value;
    }

    /**
     * Gets the value of the ruleType property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRuleType() {
        return ruleType;
    }

    /**
     * Sets the value of the ruleType property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRuleType(Integer value) {
        this.ruleType = value;
    }

    /**
     * Gets the value of the runASAP property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getRunASAP() {
        return runASAP;
    }

    /**
     * Sets the value of the runASAP property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setRunASAP(Integer value) {
        this.runASAP = value;
    }

    /**
     * Gets the value of the saveFavoriteLink property.
     *
     * @return possible object is {@link String }
     */
    public String getSaveFavoriteLink() {
        return saveFavoriteLink;
    }

    /**
     * Sets the value of the saveFavoriteLink property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSaveFavoriteLink(String value) {
        this.saveFavoriteLink = value;
    }

    /**
     * Gets the value of the saveTask property.
     *
     * @return possible object is {@link String }
     */
    public String getSaveTask() {
        return saveTask;
    }

    /**
     * Sets the value of the saveTask property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSaveTask(String value) {
        this.saveTask = value;
    }

    /**
     * Gets the value of the saveTemplate property.
     *
     * @return possible object is {@link String }
     */
    public String getSaveTemplate() {
        return saveTemplate;
    }

    /**
     * Sets the value of the saveTemplate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSaveTemplate(String value) {
        this.saveTemplate = value;
    }

    /**
     * Gets the value of the scheduleDate property.
     *
     * @return possible object is {@link String }
     */
    public String getScheduleDate() {
        return scheduleDate;
    }

    /**
     * Sets the value of the scheduleDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setScheduleDate(String value) {
        this.scheduleDate = value;
    }

    /**
     * Gets the value of the scheduleTaskID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getScheduleTaskID() {
        return scheduleTaskID;
    }

    /**
     * Sets the value of the scheduleTaskID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setScheduleTaskID(Integer value) {
        this.scheduleTaskID = value;
    }

    /**
     * Gets the value of the scope property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getScope() {
        return scope;
    }

    /**
     * Sets the value of the scope property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setScope(Integer value) {
        this.scope = value;
    }

    /**
     * Gets the value of the script property.
     *
     * @return possible object is {@link String }
     */
    public String getScript() {
        return script;
    }

    /**
     * Sets the value of the script property.
     *
     * @param value allowed object is {@link String }
     */
    public void setScript(String value) {
        this.script = value;
    }

    /**
     * Gets the value of the scriptMode property.
     *
     * @return possible object is {@link String }
     */
    public String getScriptMode() {
        return scriptMode;
    }

    /**
     * Sets the value of the scriptMode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setScriptMode(String value) {
        this.scriptMode = value;
    }

    /**
     * Gets the value of the scriptType property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getScriptType() {
        return scriptType;
    }

    /**
     * Sets the value of the scriptType property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setScriptType(Integer value) {
        this.scriptType = value;
    }

    /**
     * Gets the value of the serialNumber property.
     *
     * @return possible object is {@link String }
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the sessionData property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionData() {
        return sessionData;
    }

    /**
     * Sets the value of the sessionData property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionData(String value) {
        this.sessionData = value;
    }

    /**
     * Gets the value of the sessionType property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionType() {
        return sessionType;
    }

    /**
     * Sets the value of the sessionType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionType(String value) {
        this.sessionType = value;
    }

    /**
     * Gets the value of the shared property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getShared() {
        return shared;
    }

    /**
     * Sets the value of the shared property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setShared(Integer value) {
        this.shared = value;
    }

    /**
     * Gets the value of the siteID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSiteID() {
        return siteID;
    }

    /**
     * Sets the value of the siteID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setSiteID(Integer value) {
        this.siteID = value;
    }

    /**
     * Gets the value of the siteName property.
     *
     * @return possible object is {@link String }
     */
    public String getSiteName() {
        return siteName;
    }

    /**
     * Sets the value of the siteName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSiteName(String value) {
        this.siteName = value;
    }

    /**
     * Gets the value of the slot property.
     *
     * @return possible object is {@link String }
     */
    public String getSlot() {
        return slot;
    }

    /**
     * Sets the value of the slot property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSlot(String value) {
        this.slot = value;
    }

    /**
     * Gets the value of the slotNumber property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSlotNumber() {
        return slotNumber;
    }

    /**
     * Sets the value of the slotNumber property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setSlotNumber(Integer value) {
        this.slotNumber = value;
    }

    /**
     * Gets the value of the softwareVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Sets the value of the softwareVersion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSoftwareVersion(String value) {
        this.softwareVersion = value;
    }

    /**
     * Gets the value of the solution property.
     *
     * @return possible object is {@link String }
     */
    public String getSolution() {
        return solution;
    }

    /**
     * Sets the value of the solution property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSolution(String value) {
        this.solution = value;
    }

    /**
     * Gets the value of the sourceDeviceDataID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSourceDeviceDataID() {
        return sourceDeviceDataID;
    }

    /**
     * Sets the value of the sourceDeviceDataID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setSourceDeviceDataID(Integer value) {
        this.sourceDeviceDataID = value;
    }

    /**
     * Gets the value of the startDate property.
     *
     * @return possible object is {@link String }
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setStartDate(String value) {
        this.startDate = value;
    }

    /**
     * Gets the value of the startRange property.
     *
     * @return possible object is {@link String }
     */
    public String getStartRange() {
        return startRange;
    }

    /**
     * Sets the value of the startRange property.
     *
     * @param value allowed object is {@link String }
     */
    public void setStartRange(String value) {
        this.startRange = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setStatus(Integer value) {
        this.status = value;
    }

    /**
     * Gets the value of the subTask property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSubTask() {
        return subTask;
    }

    /**
     * Sets the value of the subTask property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setSubTask(Integer value) {
        this.subTask = value;
    }

    /**
     * Gets the value of the subTasks property.
     *
     * @return possible object is {@link String }
     */
    public String getSubTasks() {
        return subTasks;
    }

    /**
     * Sets the value of the subTasks property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSubTasks(String value) {
        this.subTasks = value;
    }

    /**
     * Gets the value of the subnetBitCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSubnetBitCount() {
        return subnetBitCount;
    }

    /**
     * Sets the value of the subnetBitCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setSubnetBitCount(Integer value) {
        this.subnetBitCount = value;
    }

    /**
     * Gets the value of the succeededChildCount property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSucceededChildCount() {
        return succeededChildCount;
    }

    /**
     * Sets the value of the succeededChildCount property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setSucceededChildCount(Integer value) {
        this.succeededChildCount = value;
    }

    /**
     * Gets the value of the systemTask property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getSystemTask() {
        return systemTask;
    }

    /**
     * Sets the value of the systemTask property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setSystemTask(Integer value) {
        this.systemTask = value;
    }

    /**
     * Gets the value of the tftpServerIPAddress property.
     *
     * @return possible object is {@link String }
     */
    public String getTFTPServerIPAddress() {
        // getTFTPServerIPAddress reads tftpServerIPAddress, which binds to <tFTPServerIPAddress>.
        return tftpServerIPAddress;
    }

    /**
     * Sets the value of the tftpServerIPAddress property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTFTPServerIPAddress(String value) {
        // Stores the value as given, with no address format check; null leaves the element out on
        // marshal.
        this.tftpServerIPAddress = value;
    }

    /**
     * Gets the value of the tableName property.
     *
     * @return possible object is {@link String }
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the value of the tableName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * Gets the value of the tag property.
     *
     * @return possible object is {@link String }
     */
    public String getTag() {
        return tag;
    }

    /**
     * Sets the value of the tag property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTag(String value) {
        this.tag = value;
    }

    /**
     * Gets the value of the taskCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskCustom1() {
        return taskCustom1;
    }

    /**
     * Sets the value of the taskCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskCustom1(String value) {
        this.taskCustom1 = value;
    }

    /**
     * Gets the value of the taskCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskCustom2() {
        return taskCustom2;
    }

    /**
     * Sets the value of the taskCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskCustom2(String value) {
        this.taskCustom2 = value;
    }

    /**
     * Gets the value of the taskCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskCustom3() {
        return taskCustom3;
    }

    /**
     * Sets the value of the taskCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskCustom3(String value) {
        this.taskCustom3 = value;
    }

    /**
     * Gets the value of the taskCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskCustom4() {
        return taskCustom4;
    }

    /**
     * Sets the value of the taskCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskCustom4(String value) {
        this.taskCustom4 = value;
    }

    /**
     * Gets the value of the taskCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskCustom5() {
        return taskCustom5;
    }

    /**
     * Sets the value of the taskCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskCustom5(String value) {
        this.taskCustom5 = value;
    }

    /**
     * Gets the value of the taskCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskCustom6() {
        return taskCustom6;
    }

    /**
     * Sets the value of the taskCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskCustom6(String value) {
        this.taskCustom6 = value;
    }

    /**
     * Gets the value of the taskData property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskData() {
        return taskData;
    }

    /**
     * Sets the value of the taskData property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskData(String value) {
        this.taskData = value;
    }

    /**
     * Gets the value of the taskName property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * Sets the value of the taskName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskName(String value) {
        this.taskName = value;
    }

    /**
     * Gets the value of the taskType property.
     *
     * @return possible object is {@link String }
     */
    public String getTaskType() {
        return taskType;
    }

    /**
     * Sets the value of the taskType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTaskType(String value) {
        this.taskType = value;
    }

    /**
     * Gets the value of the taskUserID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getTaskUserID() {
        return taskUserID;
    }

    /**
     * Sets the value of the taskUserID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setTaskUserID(Integer value) {
        this.taskUserID = value;
    }

    /**
     * Gets the value of the temporaryVlanName property.
     *
     * @return possible object is {@link String }
     */
    public String getTemporaryVlanName() {
        return temporaryVlanName;
    }

    /**
     * Sets the value of the temporaryVlanName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTemporaryVlanName(String value) {
        this.temporaryVlanName = value;
    }

    /**
     * Gets the value of the ticketNumber property.
     *
     * @return possible object is {@link String }
     */
    public String getTicketNumber() {
        return ticketNumber;
    }

    /**
     * Sets the value of the ticketNumber property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTicketNumber(String value) {
        this.ticketNumber = value;
    }

    /**
     * Gets the value of the timeZone property.
     *
     * @return possible object is {@link String }
     */
    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Sets the value of the timeZone property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTimeZone(String value) {
        this.timeZone = value;
    }

    /**
     * Gets the value of the topologyDataType property.
     *
     * @return possible object is {@link String }
     */
    public String getTopologyDataType() {
        return topologyDataType;
    }

    /**
     * Sets the value of the topologyDataType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTopologyDataType(String value) {
        this.topologyDataType = value;
    }

    /**
     * Gets the value of the totalPorts property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getTotalPorts() {
        return totalPorts;
    }

    /**
     * Sets the value of the totalPorts property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setTotalPorts(Integer value) {
        this.totalPorts = value;
    }

    /**
     * Gets the value of the unmanagedDate property.
     *
     * @return possible object is {@link String }
     */
    public String getUnmanagedDate() {
        return unmanagedDate;
    }

    /**
     * Sets the value of the unmanagedDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUnmanagedDate(String value) {
        this.unmanagedDate = value;
    }

    /**
     * Gets the value of the uptime property.
     *
     * @return possible object is {@link Long }
     */
    public Long getUptime() {
        // Returns a Long, and null when <uptime> was absent, so unboxing it without a null check
        // throws NullPointerException.
        return uptime;
    }

    /**
     * Sets the value of the uptime property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setUptime(Long value) {
        // Stores the value without touching uptimeStoredDate; callers that want the two in step
        // must set both.
        this.uptime = value;
    }

    /**
     * Gets the value of the uptimeStoredDate property.
     *
     * @return possible object is {@link String }
     */
    public String getUptimeStoredDate() {
        return uptimeStoredDate;
    }

    /**
     * Sets the value of the uptimeStoredDate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUptimeStoredDate(String value) {
        this.uptimeStoredDate = value;
    }

    /**
     * Gets the value of the useAaaLoginForProxy property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getUseAaaLoginForProxy() {
        return useAaaLoginForProxy;
    }

    /**
     * Sets the value of the useAaaLoginForProxy property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setUseAaaLoginForProxy(Integer value) {
        this.useAaaLoginForProxy = value;
    }

    /**
     * Gets the value of the useRegexp property.
     *
     * @return possible object is {@link String }
     */
    public String getUseRegexp() {
        return useRegexp;
    }

    /**
     * Sets the value of the useRegexp property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUseRegexp(String value) {
        this.useRegexp = value;
    }

    /**
     * Gets the value of the usedToAccess property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getUsedToAccess() {
        return usedToAccess;
    }

    /**
     * Sets the value of the usedToAccess property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setUsedToAccess(Integer value) {
        this.usedToAccess = value;
    }

    /**
     * Gets the value of the userCustom1 property.
     *
     * @return possible object is {@link String }
     */
    public String getUserCustom1() {
        return userCustom1;
    }

    /**
     * Sets the value of the userCustom1 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserCustom1(String value) {
        this.userCustom1 = value;
    }

    /**
     * Gets the value of the userCustom2 property.
     *
     * @return possible object is {@link String }
     */
    public String getUserCustom2() {
        return userCustom2;
    }

    /**
     * Sets the value of the userCustom2 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserCustom2(String value) {
        this.userCustom2 = value;
    }

    /**
     * Gets the value of the userCustom3 property.
     *
     * @return possible object is {@link String }
     */
    public String getUserCustom3() {
        return userCustom3;
    }

    /**
     * Sets the value of the userCustom3 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserCustom3(String value) {
        this.userCustom3 = value;
    }

    /**
     * Gets the value of the userCustom4 property.
     *
     * @return possible object is {@link String }
     */
    public String getUserCustom4() {
        return userCustom4;
    }

    /**
     * Sets the value of the userCustom4 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserCustom4(String value) {
        this.userCustom4 = value;
    }

    /**
     * Gets the value of the userCustom5 property.
     *
     * @return possible object is {@link String }
     */
    public String getUserCustom5() {
        return userCustom5;
    }

    /**
     * Sets the value of the userCustom5 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserCustom5(String value) {
        this.userCustom5 = value;
    }

    /**
     * Gets the value of the userCustom6 property.
     *
     * @return possible object is {@link String }
     */
    public String getUserCustom6() {
        return userCustom6;
    }

    /**
     * Sets the value of the userCustom6 property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserCustom6(String value) {
        this.userCustom6 = value;
    }

    /**
     * Gets the value of the userGeneratedChange property.
     *
     * @return possible object is {@link String }
     */
    public String getUserGeneratedChange() {
        return userGeneratedChange;
    }

    /**
     * Sets the value of the userGeneratedChange property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserGeneratedChange(String value) {
        this.userGeneratedChange = value;
    }

    /**
     * Gets the value of the userID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getUserID() {
        return userID;
    }

    /**
     * Sets the value of the userID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setUserID(Integer value) {
        this.userID = value;
    }

    /**
     * Gets the value of the userName property.
     *
     * @return possible object is {@link String }
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the value of the userName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Gets the value of the userPassword property.
     *
     * @return possible object is {@link String }
     */
    public String getUserPassword() {
        return userPassword;
    }

    /**
     * Sets the value of the userPassword property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserPassword(String value) {
        this.userPassword = value;
    }

    /**
     * Gets the value of the userPasswordUnhashed property.
     *
     * @return possible object is {@link String }
     */
    public String getUserPasswordUnhashed() {
        return userPasswordUnhashed;
    }

    /**
     * Sets the value of the userPasswordUnhashed property.
     *
     * @param value allowed object is {@link String }
     */
    public void setUserPasswordUnhashed(String value) {
        this.userPasswordUnhashed = value;
    }

    /**
     * Gets the value of the variableData property.
     *
     * @return possible object is {@link String }
     */
    public String getVariableData() {
        return variableData;
    }

    /**
     * Sets the value of the variableData property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVariableData(String value) {
        this.variableData = value;
    }

    /**
     * Gets the value of the variables property.
     *
     * @return possible object is {@link String }
     */
    public String getVariables() {
        return variables;
    }

    /**
     * Sets the value of the variables property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVariables(String value) {
        this.variables = value;
    }

    /**
     * Gets the value of the vendor property.
     *
     * @return possible object is {@link String }
     */
    public String getVendor() {
        return vendor;
    }

    /**
     * Sets the value of the vendor property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVendor(String value) {
        this.vendor = value;
    }

    /**
     * Gets the value of the vendorAdvisoryURL property.
     *
     * @return possible object is {@link String }
     */
    public String getVendorAdvisoryURL() {
        return vendorAdvisoryURL;
    }

    /**
     * Sets the value of the vendorAdvisoryURL property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVendorAdvisoryURL(String value) {
        this.vendorAdvisoryURL = value;
    }

    /**
     * Gets the value of the vendorSolutionURL property.
     *
     * @return possible object is {@link String }
     */
    public String getVendorSolutionURL() {
        return vendorSolutionURL;
    }

    /**
     * Sets the value of the vendorSolutionURL property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVendorSolutionURL(String value) {
        this.vendorSolutionURL = value;
    }

    /**
     * Gets the value of the vlanID property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getVlanID() {
        return vlanID;
    }

    /**
     * Sets the value of the vlanID property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setVlanID(Integer value) {
        this.vlanID = value;
    }

    /**
     * Gets the value of the vlanName property.
     *
     * @return possible object is {@link String }
     */
    public String getVlanName() {
        return vlanName;
    }

    /**
     * Sets the value of the vlanName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVlanName(String value) {
        this.vlanName = value;
    }

    /**
     * Gets the value of the vlanPortType property.
     *
     * @return possible object is {@link String }
     */
    public String getVlanPortType() {
        return vlanPortType;
    }

    /**
     * Sets the value of the vlanPortType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVlanPortType(String value) {
        this.vlanPortType = value;
    }

    /**
     * Gets the value of the vlanPrivate property.
     *
     * @return possible object is {@link String }
     */
    public String getVlanPrivate() {
        return vlanPrivate;
    }

    /**
     * Sets the value of the vlanPrivate property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVlanPrivate(String value) {
        this.vlanPrivate = value;
    }

    /**
     * Gets the value of the vlanStatus property.
     *
     * @return possible object is {@link String }
     */
    public String getVlanStatus() {
        return vlanStatus;
    }

    /**
     * Sets the value of the vlanStatus property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVlanStatus(String value) {
        this.vlanStatus = value;
    }

    /**
     * Gets the value of the vlanType property.
     *
     * @return possible object is {@link String }
     */
    public String getVlanType() {
        return vlanType;
    }

    /**
     * Sets the value of the vlanType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVlanType(String value) {
        this.vlanType = value;
    }

    /**
     * Gets the value of the volatileRAMRequired property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getVolatileRAMRequired() {
        return volatileRAMRequired;
    }

    /**
     * Sets the value of the volatileRAMRequired property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setVolatileRAMRequired(Integer value) {
        this.volatileRAMRequired = value;
    }

    /**
     * Gets the value of the vtpTrapsGeneration property.
     *
     * @return possible object is {@link String }
     */
    public String getVtpTrapsGeneration() {
        return vtpTrapsGeneration;
    }

    /**
     * Sets the value of the vtpTrapsGeneration property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVtpTrapsGeneration(String value) {
        this.vtpTrapsGeneration = value;
    }

    /**
     * Gets the value of the vtpV2Mode property.
     *
     * @return possible object is {@link String }
     */
    public String getVtpV2Mode() {
        return vtpV2Mode;
    }

    /**
     * Sets the value of the vtpV2Mode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVtpV2Mode(String value) {
        this.vtpV2Mode = value;
    }

    /**
     * Gets the value of the vtpVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getVtpVersion() {
        return vtpVersion;
    }

    /**
     * Sets the value of the vtpVersion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVtpVersion(String value) {
        this.vtpVersion = value;
    }

}
