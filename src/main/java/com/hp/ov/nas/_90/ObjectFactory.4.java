package com.hp.ov.nas._90;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _EnableDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "enable_deviceInputParms");
    /**
     * This local name starts with a capital letter, unlike the snake_case "InputParms" names
     * around it. Matching is case-sensitive, so it has to stay exactly as written here and in its
     * annotation.
     */
    private final static QName _RequestHeader_QNAME = new QName("http://opsware.com/nas/90", "RequestHeader");
    private final static QName _ShowSnapshotInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_snapshotInputParms");
    private final static QName _ShowVtpInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_vtpInputParms");
    private final static QName _ListTopologyMacInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_topology_macInputParms");
    private final static QName _ModPortInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_portInputParms");
    private final static QName _CreateRuleConditionInputParms_QNAME = new QName("http://opsware.com/nas/90", "create_rule_conditionInputParms");
    private final static QName _ModMetadataFieldInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_metadata_fieldInputParms");
    private final static QName _ShowMetadataFieldInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_metadata_fieldInputParms");
    private final static QName _ReplicationStartInputParms_QNAME = new QName("http://opsware.com/nas/90", "replication_startInputParms");
    private final static QName _ShowAclInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_aclInputParms");
    private final static QName _AddEventInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_eventInputParms");
    private final static QName _CheckPolicyComplianceInputParms_QNAME = new QName("http://opsware.com/nas/90", "check_policy_complianceInputParms");
    private final static QName _SetPolicyRuleLogicInputParms_QNAME = new QName("http://opsware.com/nas/90", "set_policy_rule_logicInputParms");
    private final static QName _ModDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_deviceInputParms");
    private final static QName _RunGcInputParms_QNAME = new QName("http://opsware.com/nas/90", "run_gcInputParms");
    private final static QName _AddDeviceToGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_device_to_groupInputParms");
    private final static QName _DelGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_groupInputParms");
    private final static QName _DelPartitionInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_partitionInputParms");
    private final static QName _ListIntInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_intInputParms");
    private final static QName _ModVersionInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_versionInputParms");
    private final static QName _ListMetadataInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_metadataInputParms");
    private final static QName _TracerouteInputParms_QNAME = new QName("http://opsware.com/nas/90", "tracerouteInputParms");
    private final static QName _ShowPermissionInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_permissionInputParms");
    private final static QName _ListVlanOnPortInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_vlan_on_portInputParms");
    private final static QName _RunCommandScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "run_command_scriptInputParms");
    private final static QName _ModGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_groupInputParms");
    private final static QName _ListBasicipInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_basicipInputParms");
    /**
     * The local name is "importInputParms", with no underscore after the leading word, unlike the
     * other names. It must be kept as-is to match its annotation and the documents exchanged under
     * this namespace.
     */
    private final static QName _ImportInputParms_QNAME = new QName("http://opsware.com/nas/90", "importInputParms");
    private final static QName _ListConfigAllInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_config_allInputParms");
    private final static QName _ListPolicyIdInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_policy_idInputParms");
    private final static QName _ListIcmpInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_icmpInputParms");
    private final static QName _ShowDeviceTemplateConfigVariablesInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_device_template_config_variablesInputParms");
    /**
     * This is the only element name here that does not follow the "<operation>InputParms" pattern.
     * The create method that uses it wraps a NasFault value rather than request parameters.
     */
    private final static QName _NasFault_QNAME = new QName("http://opsware.com/nas/90", "nasFault");
    private final static QName _RunScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "run_scriptInputParms");
    private final static QName _PortScanInputParms_QNAME = new QName("http://opsware.com/nas/90", "port_scanInputParms");

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link EnableDeviceInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link EnableDeviceInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "enable_deviceInputParms")
    public JAXBElement<EnableDeviceInputParms> createEnableDeviceInputParms(EnableDeviceInputParms value) {
        // The third argument is the scope. Passing null makes this a global element, not one local
        // to an enclosing type, which matches @XmlElementDecl's default scope. The second argument
        // is the declared type. If the runtime class of value is a subclass of it, the marshaller
        // adds an xsi:type attribute to say so. A null value is accepted, and JAXBElement then
        // reports isNil() as true, so the element is written as nil rather than left out. The
        // returned element wraps the given object itself, so later changes to value show up when
        // it is marshalled. Every create method below follows the same pattern and the same rules.
        return new JAXBElement<EnableDeviceInputParms>(_EnableDeviceInputParms_QNAME, EnableDeviceInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RequestHeader }{@code >}
     *
     * @param value the value of the RequestHeader
     * @return a {@link JAXBElement} that wraps a {@link RequestHeader}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "RequestHeader")
    public JAXBElement<RequestHeader> createRequestHeader(RequestHeader value) {
        // This wraps the request header under the capitalized "RequestHeader" name from its QName
        // and annotation. Its rules for a null value, subclass values and global scope are the
        // same as for the other create methods.
        return new JAXBElement<RequestHeader>(_RequestHeader_QNAME, RequestHeader.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowSnapshotInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowSnapshotInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_snapshotInputParms")
    public JAXBElement<ShowSnapshotInputParms> createShowSnapshotInputParms(ShowSnapshotInputParms value) {
        return new JAXBElement<ShowSnapshotInputParms>(_ShowSnapshotInputParms_QNAME, ShowSnapshotInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowVtpInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowVtpInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_vtpInputParms")
    public JAXBElement<ShowVtpInputParms> createShowVtpInputParms(ShowVtpInputParms value) {
        return new JAXBElement<ShowVtpInputParms>(_ShowVtpInputParms_QNAME, ShowVtpInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListTopologyMacInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListTopologyMacInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_topology_macInputParms")
    public JAXBElement<ListTopologyMacInputParms> createListTopologyMacInputParms(ListTopologyMacInputParms value) {
        return new JAXBElement<ListTopologyMacInputParms>(_ListTopologyMacInputParms_QNAME, ListTopologyMacInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModPortInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ModPortInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_portInputParms")
    public JAXBElement<ModPortInputParms> createModPortInputParms(ModPortInputParms value) {
        return new JAXBElement<ModPortInputParms>(_ModPortInputParms_QNAME, ModPortInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateRuleConditionInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link CreateRuleConditionInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "create_rule_conditionInputParms")
    public JAXBElement<CreateRuleConditionInputParms> createCreateRuleConditionInputParms(CreateRuleConditionInputParms value) {
        return new JAXBElement<CreateRuleConditionInputParms>(_CreateRuleConditionInputParms_QNAME, CreateRuleConditionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModMetadataFieldInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ModMetadataFieldInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_metadata_fieldInputParms")
    public JAXBElement<ModMetadataFieldInputParms> createModMetadataFieldInputParms(ModMetadataFieldInputParms value) {
        return new JAXBElement<ModMetadataFieldInputParms>(_ModMetadataFieldInputParms_QNAME, ModMetadataFieldInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowMetadataFieldInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowMetadataFieldInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_metadata_fieldInputParms")
    public JAXBElement<ShowMetadataFieldInputParms> createShowMetadataFieldInputParms(ShowMetadataFieldInputParms value) {
        return new JAXBElement<ShowMetadataFieldInputParms>(_ShowMetadataFieldInputParms_QNAME, ShowMetadataFieldInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReplicationStartInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ReplicationStartInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "replication_startInputParms")
    public JAXBElement<ReplicationStartInputParms> createReplicationStartInputParms(ReplicationStartInputParms value) {
        return new JAXBElement<ReplicationStartInputParms>(_ReplicationStartInputParms_QNAME, ReplicationStartInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowAclInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowAclInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_aclInputParms")
    public JAXBElement<ShowAclInputParms> createShowAclInputParms(ShowAclInputParms value) {
        return new JAXBElement<ShowAclInputParms>(_ShowAclInputParms_QNAME, ShowAclInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddEventInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link AddEventInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_eventInputParms")
    public JAXBElement<AddEventInputParms> createAddEventInputParms(AddEventInputParms value) {
        return new JAXBElement<AddEventInputParms>(_AddEventInputParms_QNAME, AddEventInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CheckPolicyComplianceInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link CheckPolicyComplianceInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "check_policy_complianceInputParms")
    public JAXBElement<CheckPolicyComplianceInputParms> createCheckPolicyComplianceInputParms(CheckPolicyComplianceInputParms value) {
        return new JAXBElement<CheckPolicyComplianceInputParms>(_CheckPolicyComplianceInputParms_QNAME, CheckPolicyComplianceInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SetPolicyRuleLogicInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link SetPolicyRuleLogicInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "set_policy_rule_logicInputParms")
    public JAXBElement<SetPolicyRuleLogicInputParms> createSetPolicyRuleLogicInputParms(SetPolicyRuleLogicInputParms value) {
        return new JAXBElement<SetPolicyRuleLogicInputParms>(_SetPolicyRuleLogicInputParms_QNAME, SetPolicyRuleLogicInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModDeviceInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ModDeviceInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_deviceInputParms")
    public JAXBElement<ModDeviceInputParms> createModDeviceInputParms(ModDeviceInputParms value) {
        return new JAXBElement<ModDeviceInputParms>(_ModDeviceInputParms_QNAME, ModDeviceInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RunGcInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link RunGcInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "run_gcInputParms")
    public JAXBElement<RunGcInputParms> createRunGcInputParms(RunGcInputParms value) {
        return new JAXBElement<RunGcInputParms>(_RunGcInputParms_QNAME, RunGcInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddDeviceToGroupInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link AddDeviceToGroupInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_device_to_groupInputParms")
    public JAXBElement<AddDeviceToGroupInputParms> createAddDeviceToGroupInputParms(AddDeviceToGroupInputParms value) {
        return new JAXBElement<AddDeviceToGroupInputParms>(_AddDeviceToGroupInputParms_QNAME, AddDeviceToGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelGroupInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link DelGroupInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_groupInputParms")
    public JAXBElement<DelGroupInputParms> createDelGroupInputParms(DelGroupInputParms value) {
        return new JAXBElement<DelGroupInputParms>(_DelGroupInputParms_QNAME, DelGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelPartitionInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link DelPartitionInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_partitionInputParms")
    public JAXBElement<DelPartitionInputParms> createDelPartitionInputParms(DelPartitionInputParms value) {
        return new JAXBElement<DelPartitionInputParms>(_DelPartitionInputParms_QNAME, DelPartitionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListIntInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListIntInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_intInputParms")
    public JAXBElement<ListIntInputParms> createListIntInputParms(ListIntInputParms value) {
        return new JAXBElement<ListIntInputParms>(_ListIntInputParms_QNAME, ListIntInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModVersionInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ModVersionInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_versionInputParms")
    public JAXBElement<ModVersionInputParms> createModVersionInputParms(ModVersionInputParms value) {
        return new JAXBElement<ModVersionInputParms>(_ModVersionInputParms_QNAME, ModVersionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListMetadataInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListMetadataInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_metadataInputParms")
    public JAXBElement<ListMetadataInputParms> createListMetadataInputParms(ListMetadataInputParms value) {
        return new JAXBElement<ListMetadataInputParms>(_ListMetadataInputParms_QNAME, ListMetadataInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TracerouteInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link TracerouteInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "tracerouteInputParms")
    public JAXBElement<TracerouteInputParms> createTracerouteInputParms(TracerouteInputParms value) {
        return new JAXBElement<TracerouteInputParms>(_TracerouteInputParms_QNAME, TracerouteInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowPermissionInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowPermissionInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_permissionInputParms")
    public JAXBElement<ShowPermissionInputParms> createShowPermissionInputParms(ShowPermissionInputParms value) {
        return new JAXBElement<ShowPermissionInputParms>(_ShowPermissionInputParms_QNAME, ShowPermissionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListVlanOnPortInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListVlanOnPortInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_vlan_on_portInputParms")
    public JAXBElement<ListVlanOnPortInputParms> createListVlanOnPortInputParms(ListVlanOnPortInputParms value) {
        return new JAXBElement<ListVlanOnPortInputParms>(_ListVlanOnPortInputParms_QNAME, ListVlanOnPortInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RunCommandScriptInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link RunCommandScriptInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "run_command_scriptInputParms")
    public JAXBElement<RunCommandScriptInputParms> createRunCommandScriptInputParms(RunCommandScriptInputParms value) {
        return new JAXBElement<RunCommandScriptInputParms>(_RunCommandScriptInputParms_QNAME, RunCommandScriptInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModGroupInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ModGroupInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_groupInputParms")
    public JAXBElement<ModGroupInputParms> createModGroupInputParms(ModGroupInputParms value) {
        return new JAXBElement<ModGroupInputParms>(_ModGroupInputParms_QNAME, ModGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListBasicipInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListBasicipInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_basicipInputParms")
    public JAXBElement<ListBasicipInputParms> createListBasicipInputParms(ListBasicipInputParms value) {
        return new JAXBElement<ListBasicipInputParms>(_ListBasicipInputParms_QNAME, ListBasicipInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ImportInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ImportInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "importInputParms")
    public JAXBElement<ImportInputParms> createImportInputParms(ImportInputParms value) {
        // The method and class are named after the "importInputParms" element. A Java identifier
        // cannot be the bare keyword "import", so the Java name carries the type suffix while the
        // XML name stays as declared.
        return new JAXBElement<ImportInputParms>(_ImportInputParms_QNAME, ImportInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListConfigAllInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListConfigAllInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_config_allInputParms")
    public JAXBElement<ListConfigAllInputParms> createListConfigAllInputParms(ListConfigAllInputParms value) {
        return new JAXBElement<ListConfigAllInputParms>(_ListConfigAllInputParms_QNAME, ListConfigAllInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListPolicyIdInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListPolicyIdInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_policy_idInputParms")
    public JAXBElement<ListPolicyIdInputParms> createListPolicyIdInputParms(ListPolicyIdInputParms value) {
        return new JAXBElement<ListPolicyIdInputParms>(_ListPolicyIdInputParms_QNAME, ListPolicyIdInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListIcmpInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListIcmpInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_icmpInputParms")
    public JAXBElement<ListIcmpInputParms> createListIcmpInputParms(ListIcmpInputParms value) {
        return new JAXBElement<ListIcmpInputParms>(_ListIcmpInputParms_QNAME, ListIcmpInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDeviceTemplateConfigVariablesInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowDeviceTemplateConfigVariablesInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_device_template_config_variablesInputParms")
    public JAXBElement<ShowDeviceTemplateConfigVariablesInputParms> createShowDeviceTemplateConfigVariablesInputParms(ShowDeviceTemplateConfigVariablesInputParms value) {
        // This element has the longest local name here. Its QName constant, its annotation name
        // and the string the service expects must stay character-for-character equal, so copy it
        // rather than retyping it when editing.
        return new JAXBElement<ShowDeviceTemplateConfigVariablesInputParms>(_ShowDeviceTemplateConfigVariablesInputParms_QNAME, ShowDeviceTemplateConfigVariablesInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NasFault }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link NasFault}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "nasFault")
    public JAXBElement<NasFault> createNasFault(NasFault value) {
        // This wraps a NasFault as the "nasFault" global element. Code that marshals or unmarshals
        // a fault body needs this wrapper to get the element name, and the rule that the QName and
        // annotation must match applies as it does for the request elements.
        return new JAXBElement<NasFault>(_NasFault_QNAME, NasFault.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RunScriptInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link RunScriptInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "run_scriptInputParms")
    public JAXBElement<RunScriptInputParms> createRunScriptInputParms(RunScriptInputParms value) {
        return new JAXBElement<RunScriptInputParms>(_RunScriptInputParms_QNAME, RunScriptInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PortScanInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link PortScanInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "port_scanInputParms")
    public JAXBElement<PortScanInputParms> createPortScanInputParms(PortScanInputParms value) {
        return new JAXBElement<PortScanInputParms>(_PortScanInputParms_QNAME, PortScanInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowEventInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowEventInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_eventInputParms")
    public JAXBElement<ShowEventInputParms> createShowEventInputParms(ShowEventInputParms value) {
        // The QName used here must carry the namespace and "show_eventInputParms" exactly as given
        // in the annotation above. Otherwise this element is marshalled under a name that does not
        // read back as ShowEventInputParms.
        return new JAXBElement<ShowEventInputParms>(_ShowEventInputParms_QNAME, ShowEventInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListEventInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListEventInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_eventInputParms")
    public JAXBElement<ListEventInputParms> createListEventInputParms(ListEventInputParms value) {
        // The QName used here must match the annotation's namespace and "list_eventInputParms". As
        // with every method here, a null value yields a nil element rather than no element.
        return new JAXBElement<ListEventInputParms>(_ListEventInputParms_QNAME, ListEventInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReloadServerOptionsInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ReloadServerOptionsInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "reload_server_optionsInputParms")
    public JAXBElement<ReloadServerOptionsInputParms> createReloadServerOptionsInputParms(ReloadServerOptionsInputParms value) {
        // The QName used here must carry the namespace and "reload_server_optionsInputParms"
        // exactly as declared above, so that marshalling and unmarshalling agree on the name.
        return new JAXBElement<ReloadServerOptionsInputParms>(_ReloadServerOptionsInputParms_QNAME, ReloadServerOptionsInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceVendorInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ListDeviceVendorInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_vendorInputParms")
    public JAXBElement<ListDeviceVendorInputParms> createListDeviceVendorInputParms(ListDeviceVendorInputParms value) {
        // The QName used here must match "list_device_vendorInputParms" in the shared namespace,
        // character for character, for documents to read back as ListDeviceVendorInputParms.
        return new JAXBElement<ListDeviceVendorInputParms>(_ListDeviceVendorInputParms_QNAME, ListDeviceVendorInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowPortInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowPortInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_portInputParms")
    public JAXBElement<ShowPortInputParms> createShowPortInputParms(ShowPortInputParms value) {
        // The QName used here must match the annotation's namespace and "show_portInputParms".
        // Note that this name differs from the "mod_portInputParms" element only by its first
        // word, so the two are easy to mix up when copying.
        return new JAXBElement<ShowPortInputParms>(_ShowPortInputParms_QNAME, ShowPortInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddDiagnosticInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link AddDiagnosticInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_diagnosticInputParms")
    public JAXBElement<AddDiagnosticInputParms> createAddDiagnosticInputParms(AddDiagnosticInputParms value) {
        // The QName used here must carry "add_diagnosticInputParms" in the shared namespace, as
        // declared in the annotation, so that the element reads back as AddDiagnosticInputParms.
        return new JAXBElement<AddDiagnosticInputParms>(_AddDiagnosticInputParms_QNAME, AddDiagnosticInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RemoveAutoRemediationScriptInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link RemoveAutoRemediationScriptInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "remove_auto_remediation_scriptInputParms")
    public JAXBElement<RemoveAutoRemediationScriptInputParms> createRemoveAutoRemediationScriptInputParms(RemoveAutoRemediationScriptInputParms value) {
        // The QName used here must match "remove_auto_remediation_scriptInputParms" exactly. Its
        // underscores are part of the XML name even though the Java names drop them.
        return new JAXBElement<RemoveAutoRemediationScriptInputParms>(_RemoveAutoRemediationScriptInputParms_QNAME, RemoveAutoRemediationScriptInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddSnmpTrapConfigInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link AddSnmpTrapConfigInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_snmp_trap_configInputParms")
    public JAXBElement<AddSnmpTrapConfigInputParms> createAddSnmpTrapConfigInputParms(AddSnmpTrapConfigInputParms value) {
        // The QName used here must match "add_snmp_trap_configInputParms" in the shared namespace
        // for the wrapper and the registry declaration to agree.
        return new JAXBElement<AddSnmpTrapConfigInputParms>(_AddSnmpTrapConfigInputParms_QNAME, AddSnmpTrapConfigInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowRuleConditionInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ShowRuleConditionInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_rule_conditionInputParms")
    public JAXBElement<ShowRuleConditionInputParms> createShowRuleConditionInputParms(ShowRuleConditionInputParms value) {
        // The QName used here must carry "show_rule_conditionInputParms". That name differs from
        // "create_rule_conditionInputParms" only by its first word, so each must keep its own
        // constant.
        return new JAXBElement<ShowRuleConditionInputParms>(_ShowRuleConditionInputParms_QNAME, ShowRuleConditionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModPolicyInputParms }{@code >}
     *
     * @param value the value of the element
     * @return a {@link JAXBElement} that wraps a {@link ModPolicyInputParms}
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_policyInputParms")
    public JAXBElement<ModPolicyInputParms> createModPolicyInputParms(ModPolicyInputParms value) {
        // The QName used here must match "mod_policyInputParms" in the shared namespace, as
        // declared above, so that marshalled output reads back as ModPolicyInputParms.
        return new JAXBElement<ModPolicyInputParms>(_ModPolicyInputParms_QNAME, ModPolicyInputParms.class, null, value);
    }

}
