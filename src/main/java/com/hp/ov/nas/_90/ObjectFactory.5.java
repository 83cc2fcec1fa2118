package com.hp.ov.nas._90;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods that wrap the request parameter types of the 90 namespace in JAXBElement
 * instances, together with the QName constants those methods use.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _DeleteRuleExceptionInputParms_QNAME = new QName("http://opsware.com/nas/90", "delete_rule_exceptionInputParms");
    /**
     * Local parts follow one pattern: the snake_case operation name plus "InputParms". Here
     * "list_vlan_ports" plus "InputParms" gives "list_vlan_portsInputParms", and the Java type is
     * the CamelCase form, ListVlanPortsInputParms. A new entry that breaks the pattern still works
     * as long as the annotation uses the same string.
     */
    private final static QName _ListVlanPortsInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_vlan_portsInputParms");
    private final static QName _ListDeviceVtpInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_vtpInputParms");
    /**
     * These constants are static final and built once when the class loads. Every call to the
     * matching factory method shares the same QName instance.
     */
    private final static QName _ShowUserInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_userInputParms");
    private final static QName _ModCommandScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_command_scriptInputParms");
    private final static QName _ListRelationshipsForDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_relationships_for_deviceInputParms");
    /**
     * The local part keeps the single word "deviceinfo", as the type name ShowDeviceinfoInputParms
     * does. Splitting it into "device_info" would rename the XML element, and the annotation on
     * createShowDeviceinfoInputParms would no longer match.
     */
    private final static QName _ShowDeviceinfoInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_deviceinfoInputParms");
    private final static QName _ListTemplateDevicesInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_template_devicesInputParms");
    private final static QName _ModDeviceTemplateConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_device_template_configInputParms");
    /**
     * Example of the pattern: "ping" plus "InputParms" gives the element pingInputParms in the
     * shared namespace, which is written as the root of a marshalled PingInputParms.
     */
    private final static QName _PingInputParms_QNAME = new QName("http://opsware.com/nas/90", "pingInputParms");
    private final static QName _AssignAutoRemediationScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "assign_auto_remediation_scriptInputParms");
    private final static QName _ListDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_deviceInputParms");
    private final static QName _ListDeviceModelInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_modelInputParms");
    private final static QName _ListRoutingInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_routingInputParms");
    private final static QName _ListVlanInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_vlanInputParms");
    private final static QName _CreatePolicyRuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "create_policy_ruleInputParms");
    private final static QName _ShowPolicyComplianceInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_policy_complianceInputParms");
    private final static QName _ListIpAllInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_ip_allInputParms");
    private final static QName _ModUserInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_userInputParms");
    private final static QName _ListCustomDataDefinitionInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_custom_data_definitionInputParms");
    private final static QName _DiffConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "diff_configInputParms");
    private final static QName _ListDeviceGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_groupInputParms");
    private final static QName _AddUserToGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_user_to_groupInputParms");
    private final static QName _CreatePolicyInputParms_QNAME = new QName("http://opsware.com/nas/90", "create_policyInputParms");
    private final static QName _ShowAccessInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_accessInputParms");
    private final static QName _ShowDiagnosticInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_diagnosticInputParms");
    private final static QName _ReplicationStatusInputParms_QNAME = new QName("http://opsware.com/nas/90", "replication_statusInputParms");
    private final static QName _AddGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_groupInputParms");
    private final static QName _ListPartitionInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_partitionInputParms");
    private final static QName _AddVlanTrunkInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_vlan_trunkInputParms");
    private final static QName _AnnotateAccessInputParms_QNAME = new QName("http://opsware.com/nas/90", "annotate_accessInputParms");
    private final static QName _ListPortInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_portInputParms");
    private final static QName _ShowSystemMessageInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_system_messageInputParms");
    private final static QName _ShowIntInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_intInputParms");
    /**
     * "passwd" is used as it stands in the local part, the annotation and the type name
     * PasswdInputParms. All three must change together if any one does.
     */
    private final static QName _PasswdInputParms_QNAME = new QName("http://opsware.com/nas/90", "passwdInputParms");

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteRuleExceptionInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "delete_rule_exceptionInputParms")
    public JAXBElement<DeleteRuleExceptionInputParms> createDeleteRuleExceptionInputParms(DeleteRuleExceptionInputParms value) {
        // The third argument is the scope, and null marks this as a global element declaration;
        // JAXBElement substitutes GlobalScope for a null scope. The name comes from a constant set
        // at class load and the type from a class literal, so the constructor's
        // IllegalArgumentException for a null name or type does not arise for this entry.
        return new JAXBElement<DeleteRuleExceptionInputParms>(_DeleteRuleExceptionInputParms_QNAME, DeleteRuleExceptionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListVlanPortsInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_vlan_portsInputParms")
    public JAXBElement<ListVlanPortsInputParms> createListVlanPortsInputParms(ListVlanPortsInputParms value) {
        // The value may be null. The resulting wrapper then reports itself as nil, and marshalling
        // writes an empty element carrying xsi:nil instead of throwing.
        return new JAXBElement<ListVlanPortsInputParms>(_ListVlanPortsInputParms_QNAME, ListVlanPortsInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceVtpInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_vtpInputParms")
    public JAXBElement<ListDeviceVtpInputParms> createListDeviceVtpInputParms(ListDeviceVtpInputParms value) {
        // The class literal must be the same type as the generic argument. JAXB reads the declared
        // type from the wrapper to choose the mapping, so a mismatched literal would marshal with
        // the wrong binding.
        return new JAXBElement<ListDeviceVtpInputParms>(_ListDeviceVtpInputParms_QNAME, ListDeviceVtpInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowUserInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_userInputParms")
    public JAXBElement<ShowUserInputParms> createShowUserInputParms(ShowUserInputParms value) {
        // A new wrapper is built on every call and nothing is cached. Calling setValue or setNil
        // on one returned element has no effect on elements returned by other calls.
        return new JAXBElement<ShowUserInputParms>(_ShowUserInputParms_QNAME, ShowUserInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModCommandScriptInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_command_scriptInputParms")
    public JAXBElement<ModCommandScriptInputParms> createModCommandScriptInputParms(ModCommandScriptInputParms value) {
        // The wrapper holds the passed object itself. Changes made to that object after this call
        // but before marshalling show up in the XML that is written.
        return new JAXBElement<ModCommandScriptInputParms>(_ModCommandScriptInputParms_QNAME, ModCommandScriptInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListRelationshipsForDeviceInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_relationships_for_deviceInputParms")
    public JAXBElement<ListRelationshipsForDeviceInputParms> createListRelationshipsForDeviceInputParms(ListRelationshipsForDeviceInputParms value) {
        // This is the longest local part in the set, and the annotation repeats it character for
        // character. Renaming either side alone breaks the name-to-type lookup described above.
        return new JAXBElement<ListRelationshipsForDeviceInputParms>(_ListRelationshipsForDeviceInputParms_QNAME, ListRelationshipsForDeviceInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDeviceinfoInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_deviceinfoInputParms")
    public JAXBElement<ShowDeviceinfoInputParms> createShowDeviceinfoInputParms(ShowDeviceinfoInputParms value) {
        // The same rule applies as for the constant: the annotation name, the QName local part and
        // the class all use "Deviceinfo" as one word.
        return new JAXBElement<ShowDeviceinfoInputParms>(_ShowDeviceinfoInputParms_QNAME, ShowDeviceinfoInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListTemplateDevicesInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_template_devicesInputParms")
    public JAXBElement<ListTemplateDevicesInputParms> createListTemplateDevicesInputParms(ListTemplateDevicesInputParms value) {
        return new JAXBElement<ListTemplateDevicesInputParms>(_ListTemplateDevicesInputParms_QNAME, ListTemplateDevicesInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModDeviceTemplateConfigInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_device_template_configInputParms")
    public JAXBElement<ModDeviceTemplateConfigInputParms> createModDeviceTemplateConfigInputParms(ModDeviceTemplateConfigInputParms value) {
        // The generic parameter, the class literal and the annotation's element name all refer to
        // the same mod_device_template_config operation. Changing only one of them leaves JAXB
        // with two names for one type.
        return new JAXBElement<ModDeviceTemplateConfigInputParms>(_ModDeviceTemplateConfigInputParms_QNAME, ModDeviceTemplateConfigInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PingInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "pingInputParms")
    public JAXBElement<PingInputParms> createPingInputParms(PingInputParms value) {
        // This method is annotated like the others and is found by JAXB through @XmlRegistry.
        // Removing it takes the pingInputParms mapping out of the context even if PingInputParms
        // remains.
        return new JAXBElement<PingInputParms>(_PingInputParms_QNAME, PingInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AssignAutoRemediationScriptInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "assign_auto_remediation_scriptInputParms")
    public JAXBElement<AssignAutoRemediationScriptInputParms> createAssignAutoRemediationScriptInputParms(AssignAutoRemediationScriptInputParms value) {
        return new JAXBElement<AssignAutoRemediationScriptInputParms>(_AssignAutoRemediationScriptInputParms_QNAME, AssignAutoRemediationScriptInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_deviceInputParms")
    public JAXBElement<ListDeviceInputParms> createListDeviceInputParms(ListDeviceInputParms value) {
        // Like every method here, this never returns null: it always returns a new JAXBElement,
        // whether or not the argument is null.
        return new JAXBElement<ListDeviceInputParms>(_ListDeviceInputParms_QNAME, ListDeviceInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceModelInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_modelInputParms")
    public JAXBElement<ListDeviceModelInputParms> createListDeviceModelInputParms(ListDeviceModelInputParms value) {
        return new JAXBElement<ListDeviceModelInputParms>(_ListDeviceModelInputParms_QNAME, ListDeviceModelInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListRoutingInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_routingInputParms")
    public JAXBElement<ListRoutingInputParms> createListRoutingInputParms(ListRoutingInputParms value) {
        return new JAXBElement<ListRoutingInputParms>(_ListRoutingInputParms_QNAME, ListRoutingInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListVlanInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_vlanInputParms")
    public JAXBElement<ListVlanInputParms> createListVlanInputParms(ListVlanInputParms value) {
        return new JAXBElement<ListVlanInputParms>(_ListVlanInputParms_QNAME, ListVlanInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreatePolicyRuleInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "create_policy_ruleInputParms")
    public JAXBElement<CreatePolicyRuleInputParms> createCreatePolicyRuleInputParms(CreatePolicyRuleInputParms value) {
        // The "Create" in the method name comes from the factory's own "create" prefix joined to
        // the type name CreatePolicyRuleInputParms, so the doubled word is expected. The element
        // name is still "create_policy_ruleInputParms".
        return new JAXBElement<CreatePolicyRuleInputParms>(_CreatePolicyRuleInputParms_QNAME, CreatePolicyRuleInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowPolicyComplianceInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_policy_complianceInputParms")
    public JAXBElement<ShowPolicyComplianceInputParms> createShowPolicyComplianceInputParms(ShowPolicyComplianceInputParms value) {
        return new JAXBElement<ShowPolicyComplianceInputParms>(_ShowPolicyComplianceInputParms_QNAME, ShowPolicyComplianceInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListIpAllInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_ip_allInputParms")
    public JAXBElement<ListIpAllInputParms> createListIpAllInputParms(ListIpAllInputParms value) {
        // The local part is "list_ip_all" plus "InputParms", and the type name ListIpAllInputParms
        // is its CamelCase form.
        return new JAXBElement<ListIpAllInputParms>(_ListIpAllInputParms_QNAME, ListIpAllInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModUserInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_userInputParms")
    public JAXBElement<ModUserInputParms> createModUserInputParms(ModUserInputParms value) {
        return new JAXBElement<ModUserInputParms>(_ModUserInputParms_QNAME, ModUserInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListCustomDataDefinitionInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_custom_data_definitionInputParms")
    public JAXBElement<ListCustomDataDefinitionInputParms> createListCustomDataDefinitionInputParms(ListCustomDataDefinitionInputParms value) {
        return new JAXBElement<ListCustomDataDefinitionInputParms>(_ListCustomDataDefinitionInputParms_QNAME, ListCustomDataDefinitionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DiffConfigInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "diff_configInputParms")
    public JAXBElement<DiffConfigInputParms> createDiffConfigInputParms(DiffConfigInputParms value) {
        return new JAXBElement<DiffConfigInputParms>(_DiffConfigInputParms_QNAME, DiffConfigInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceGroupInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_groupInputParms")
    public JAXBElement<ListDeviceGroupInputParms> createListDeviceGroupInputParms(ListDeviceGroupInputParms value) {
        return new JAXBElement<ListDeviceGroupInputParms>(_ListDeviceGroupInputParms_QNAME, ListDeviceGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddUserToGroupInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_user_to_groupInputParms")
    public JAXBElement<AddUserToGroupInputParms> createAddUserToGroupInputParms(AddUserToGroupInputParms value) {
        return new JAXBElement<AddUserToGroupInputParms>(_AddUserToGroupInputParms_QNAME, AddUserToGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreatePolicyInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "create_policyInputParms")
    public JAXBElement<CreatePolicyInputParms> createCreatePolicyInputParms(CreatePolicyInputParms value) {
        // The element name here is "create_policyInputParms", distinct from
        // "create_policy_ruleInputParms" above. The two QNames must stay different, or JAXB cannot
        // tell the two types apart when unmarshalling.
        return new JAXBElement<CreatePolicyInputParms>(_CreatePolicyInputParms_QNAME, CreatePolicyInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowAccessInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_accessInputParms")
    public JAXBElement<ShowAccessInputParms> createShowAccessInputParms(ShowAccessInputParms value) {
        return new JAXBElement<ShowAccessInputParms>(_ShowAccessInputParms_QNAME, ShowAccessInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDiagnosticInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_diagnosticInputParms")
    public JAXBElement<ShowDiagnosticInputParms> createShowDiagnosticInputParms(ShowDiagnosticInputParms value) {
        return new JAXBElement<ShowDiagnosticInputParms>(_ShowDiagnosticInputParms_QNAME, ShowDiagnosticInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReplicationStatusInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "replication_statusInputParms")
    public JAXBElement<ReplicationStatusInputParms> createReplicationStatusInputParms(ReplicationStatusInputParms value) {
        return new JAXBElement<ReplicationStatusInputParms>(_ReplicationStatusInputParms_QNAME, ReplicationStatusInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddGroupInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_groupInputParms")
    public JAXBElement<AddGroupInputParms> createAddGroupInputParms(AddGroupInputParms value) {
        return new JAXBElement<AddGroupInputParms>(_AddGroupInputParms_QNAME, AddGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListPartitionInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_partitionInputParms")
    public JAXBElement<ListPartitionInputParms> createListPartitionInputParms(ListPartitionInputParms value) {
        return new JAXBElement<ListPartitionInputParms>(_ListPartitionInputParms_QNAME, ListPartitionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddVlanTrunkInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_vlan_trunkInputParms")
    public JAXBElement<AddVlanTrunkInputParms> createAddVlanTrunkInputParms(AddVlanTrunkInputParms value) {
        return new JAXBElement<AddVlanTrunkInputParms>(_AddVlanTrunkInputParms_QNAME, AddVlanTrunkInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AnnotateAccessInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "annotate_accessInputParms")
    public JAXBElement<AnnotateAccessInputParms> createAnnotateAccessInputParms(AnnotateAccessInputParms value) {
        return new JAXBElement<AnnotateAccessInputParms>(_AnnotateAccessInputParms_QNAME, AnnotateAccessInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListPortInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_portInputParms")
    public JAXBElement<ListPortInputParms> createListPortInputParms(ListPortInputParms value) {
        return new JAXBElement<ListPortInputParms>(_ListPortInputParms_QNAME, ListPortInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowSystemMessageInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_system_messageInputParms")
    public JAXBElement<ShowSystemMessageInputParms> createShowSystemMessageInputParms(ShowSystemMessageInputParms value) {
        return new JAXBElement<ShowSystemMessageInputParms>(_ShowSystemMessageInputParms_QNAME, ShowSystemMessageInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowIntInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_intInputParms")
    public JAXBElement<ShowIntInputParms> createShowIntInputParms(ShowIntInputParms value) {
        // "show_int" is kept as it stands in both the local part and the type name
        // ShowIntInputParms, and the two must be changed together.
        return new JAXBElement<ShowIntInputParms>(_ShowIntInputParms_QNAME, ShowIntInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PasswdInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "passwdInputParms")
    public JAXBElement<PasswdInputParms> createPasswdInputParms(PasswdInputParms value) {
        // As with the other entries, a null value gives a nil element, not an error.
        return new JAXBElement<PasswdInputParms>(_PasswdInputParms_QNAME, PasswdInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CryptoInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "cryptoInputParms")
    public JAXBElement<CryptoInputParms> createCryptoInputParms(CryptoInputParms value) {
        // The name, type and annotation must agree here exactly as they do in the block above. The
        // element is "cryptoInputParms" in the same namespace.
        return new JAXBElement<CryptoInputParms>(_CryptoInputParms_QNAME, CryptoInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogoutInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "logoutInputParms")
    public JAXBElement<LogoutInputParms> createLogoutInputParms(LogoutInputParms value) {
        // The scope is null for the same reason as the other entries: logoutInputParms is a global
        // element. The returned wrapper holds the passed object itself.
        return new JAXBElement<LogoutInputParms>(_LogoutInputParms_QNAME, LogoutInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddImageInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_imageInputParms")
    public JAXBElement<AddImageInputParms> createAddImageInputParms(AddImageInputParms value) {
        // The element name is the snake_case "add_image" plus "InputParms", matching the pattern
        // used by every other entry.
        return new JAXBElement<AddImageInputParms>(_AddImageInputParms_QNAME, AddImageInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PausePollingInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "pause_pollingInputParms")
    public JAXBElement<PausePollingInputParms> createPausePollingInputParms(PausePollingInputParms value) {
        return new JAXBElement<PausePollingInputParms>(_PausePollingInputParms_QNAME, PausePollingInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowSessionCommandsInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_session_commandsInputParms")
    public JAXBElement<ShowSessionCommandsInputParms> createShowSessionCommandsInputParms(ShowSessionCommandsInputParms value) {
        return new JAXBElement<ShowSessionCommandsInputParms>(_ShowSessionCommandsInputParms_QNAME, ShowSessionCommandsInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddDeviceContextInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_device_contextInputParms")
    public JAXBElement<AddDeviceContextInputParms> createAddDeviceContextInputParms(AddDeviceContextInputParms value) {
        return new JAXBElement<AddDeviceContextInputParms>(_AddDeviceContextInputParms_QNAME, AddDeviceContextInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListTopologyInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_topologyInputParms")
    public JAXBElement<ListTopologyInputParms> createListTopologyInputParms(ListTopologyInputParms value) {
        return new JAXBElement<ListTopologyInputParms>(_ListTopologyInputParms_QNAME, ListTopologyInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetExternalCredentialInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "get_external_credentialInputParms")
    public JAXBElement<GetExternalCredentialInputParms> createGetExternalCredentialInputParms(GetExternalCredentialInputParms value) {
        // The local part "get_external_credentialInputParms" must match both the annotation and
        // the QName this method passes. Otherwise marshalling and unmarshalling disagree on the
        // element name.
        return new JAXBElement<GetExternalCredentialInputParms>(_GetExternalCredentialInputParms_QNAME, GetExternalCredentialInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListImagesetInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_imagesetInputParms")
    public JAXBElement<ListImagesetInputParms> createListImagesetInputParms(ListImagesetInputParms value) {
        return new JAXBElement<ListImagesetInputParms>(_ListImagesetInputParms_QNAME, ListImagesetInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowRoutingInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_routingInputParms")
    public JAXBElement<ShowRoutingInputParms> createShowRoutingInputParms(ShowRoutingInputParms value) {
        // "show_routing" gets its own element name, separate from "list_routing" above. Each
        // operation's parameters marshal under a distinct root element.
        return new JAXBElement<ShowRoutingInputParms>(_ShowRoutingInputParms_QNAME, ShowRoutingInputParms.class, null, value);
    }

}
