package com.hp.ov.nas._90;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;
/**
 * Creates the request parameter, row and fault objects of the NAS service and holds the QName
 * constants of the request parameter elements.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _AddAuthenticationInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_authenticationInputParms");
    private final static QName _AddDeviceRelationshipInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_device_relationshipInputParms");
    private final static QName _AddDiagnosticInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_diagnosticInputParms");
    private final static QName _AddGroupToParentGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_group_to_parent_groupInputParms");
    private final static QName _AddSnmpTrapConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_snmp_trap_configInputParms");
    private final static QName _DelMetadataFieldInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_metadata_fieldInputParms");
    private final static QName _ListAclInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_aclInputParms");
    private final static QName _ListConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_configInputParms");
    private final static QName _ListDeviceIdInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_idInputParms");
    private final static QName _ListDeviceVendorInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_vendorInputParms");
    private final static QName _ListDiagnosticInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_diagnosticInputParms");
    private final static QName _ListEventInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_eventInputParms");
    private final static QName _ListGroupsInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_groupsInputParms");
    private final static QName _ListIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_ipInputParms");
    private final static QName _ListPortChannelsInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_port_channelsInputParms");
    private final static QName _ListSysOidsAllInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_sys_oids_allInputParms");
    private final static QName _ModPartitionInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_partitionInputParms");
    private final static QName _ModPolicyInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_policyInputParms");
    private final static QName _ReloadServerOptionsInputParms_QNAME = new QName("http://opsware.com/nas/90", "reload_server_optionsInputParms");
    private final static QName _RemoveAutoRemediationScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "remove_auto_remediation_scriptInputParms");
    private final static QName _ShowEventInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_eventInputParms");
    private final static QName _ShowPortInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_portInputParms");
    private final static QName _ShowRuleConditionInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_rule_conditionInputParms");
    /**
     * Every element name below lives in one shared namespace string. JAXB matches an element on
     * namespace and local name together, so a change to that string on any single line stops that
     * element from matching what the service sends or expects.
     */
    private final static QName _AddGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_groupInputParms");
    /**
     * Local names are case-sensitive and must match the schema exactly. The pattern is the
     * operation name in lower case with underscores, followed by the literal suffix InputParms.
     */
    private final static QName _ListPartitionInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_partitionInputParms");
    /**
     * Worked example: the local name add_vlan_trunkInputParms turns into the Java name
     * AddVlanTrunkInputParms. Each underscore-separated word is capitalised and the suffix is kept
     * unchanged.
     */
    private final static QName _AddVlanTrunkInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_vlan_trunkInputParms");
    private final static QName _AnnotateAccessInputParms_QNAME = new QName("http://opsware.com/nas/90", "annotate_accessInputParms");
    private final static QName _ListPortInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_portInputParms");
    private final static QName _ShowSystemMessageInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_system_messageInputParms");
    private final static QName _ShowIntInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_intInputParms");
    private final static QName _PasswdInputParms_QNAME = new QName("http://opsware.com/nas/90", "passwdInputParms");
    /**
     * The local name is a single word, so the Java name has just one capital before the suffix. A
     * compound name could not be split here without changing the XML name as well.
     */
    private final static QName _CryptoInputParms_QNAME = new QName("http://opsware.com/nas/90", "cryptoInputParms");
    private final static QName _LogoutInputParms_QNAME = new QName("http://opsware.com/nas/90", "logoutInputParms");
    private final static QName _AddImageInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_imageInputParms");
    private final static QName _PausePollingInputParms_QNAME = new QName("http://opsware.com/nas/90", "pause_pollingInputParms");
    /**
     * Several operations share a prefix, such as show_session and show_session_commands. Each one
     * needs its own constant, because the local names must stay distinct to map to different
     * classes.
     */
    private final static QName _ShowSessionCommandsInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_session_commandsInputParms");
    private final static QName _AddDeviceContextInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_device_contextInputParms");
    private final static QName _ListTopologyInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_topologyInputParms");
    private final static QName _GetExternalCredentialInputParms_QNAME = new QName("http://opsware.com/nas/90", "get_external_credentialInputParms");
    private final static QName _ListImagesetInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_imagesetInputParms");
    private final static QName _ShowRoutingInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_routingInputParms");
    private final static QName _ShowDeviceFamilyInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_device_familyInputParms");
    private final static QName _DelDeviceDataInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_device_dataInputParms");
    private final static QName _DelAuthenticationInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_authenticationInputParms");
    private final static QName _DelDeviceFromGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_device_from_groupInputParms");
    /**
     * The schema spells this as list_deviceinfo with no underscore before info. For that reason
     * the Java name is ListDeviceinfo and not ListDeviceInfo. Correcting the capitalisation in
     * Java alone would leave the XML name as it is.
     */
    private final static QName _ListDeviceinfoInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_deviceinfoInputParms");
    private final static QName _DeployImageInputParms_QNAME = new QName("http://opsware.com/nas/90", "deploy_imageInputParms");
    private final static QName _DelServiceTypeInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_service_typeInputParms");
    private final static QName _DelDeviceRelationshipInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_device_relationshipInputParms");
    private final static QName _RunExternalApplicationInputParms_QNAME = new QName("http://opsware.com/nas/90", "run_external_applicationInputParms");
    /**
     * Both the delete_ and the del_ prefixes occur in this namespace. The Java names copy
     * whichever prefix the schema uses, which is why DeletePolicy and DelDevice sit side by side.
     * Neither can be renamed to match the other without changing the element.
     */
    private final static QName _DeletePolicyInputParms_QNAME = new QName("http://opsware.com/nas/90", "delete_policyInputParms");
    private final static QName _ListRelationshipTypeInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_relationship_typeInputParms");
    private final static QName _AddDeviceTemplateInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_device_templateInputParms");
    private final static QName _ReplicationSyncInputParms_QNAME = new QName("http://opsware.com/nas/90", "replication_syncInputParms");
    private final static QName _ShowPollingStatusInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_polling_statusInputParms");
    private final static QName _DelDeviceTemplateInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_device_templateInputParms");
    private final static QName _ResumePollingInputParms_QNAME = new QName("http://opsware.com/nas/90", "resume_pollingInputParms");
    private final static QName _ReloadContentInputParms_QNAME = new QName("http://opsware.com/nas/90", "reload_contentInputParms");
    private final static QName _ListDeviceDataInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_dataInputParms");
    /**
     * This is the only name here without the InputParms suffix, and it starts with a capital
     * letter. Because XML names are case-sensitive, "Result" and "result" are different elements.
     */
    private final static QName _Result_QNAME = new QName("http://opsware.com/nas/90", "Result");
    private final static QName _ModTaskInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_taskInputParms");
    private final static QName _ModUserGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_user_groupInputParms");
    private final static QName _ShowSessionInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_sessionInputParms");
    private final static QName _ShowConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_configInputParms");
    private final static QName _AddMetadataFieldInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_metadata_fieldInputParms");
    private final static QName _ListScriptIdInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_script_idInputParms");
    private final static QName _SynchronizeInputParms_QNAME = new QName("http://opsware.com/nas/90", "synchronizeInputParms");
    private final static QName _ModVlanTrunkInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_vlan_trunkInputParms");
    private final static QName _ShowDriverInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_driverInputParms");
    private final static QName _AddServiceTypeInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_service_typeInputParms");
    private final static QName _ListAuthenticationInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_authenticationInputParms");
    private final static QName _ListSystemMessageInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_system_messageInputParms");
    private final static QName _AddIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_ipInputParms");
    private final static QName _ShowMetadataInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_metadataInputParms");
    private final static QName _ModIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_ipInputParms");
    /**
     * The schema writes ospfneighbor as one word, so only its first letter is capitalised in
     * ListOspfneighborInputParms.
     */
    private final static QName _ListOspfneighborInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_ospfneighborInputParms");
    private final static QName _ListAccessInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_accessInputParms");
    private final static QName _DisableDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "disable_deviceInputParms");
    private final static QName _ShowModuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_moduleInputParms");
    private final static QName _ListImageInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_imageInputParms");
    private final static QName _ModMetadataInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_metadataInputParms");
    private final static QName _DeleteImageInputParms_QNAME = new QName("http://opsware.com/nas/90", "delete_imageInputParms");
    private final static QName _DelSystemMessageInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_system_messageInputParms");
    private final static QName _ListSiteInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_siteInputParms");
    private final static QName _ShowDeviceConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_device_configInputParms");
    private final static QName _ReloadPluginsInputParms_QNAME = new QName("http://opsware.com/nas/90", "reload_pluginsInputParms");
    private final static QName _DiscoverDriverInputParms_QNAME = new QName("http://opsware.com/nas/90", "discover_driverInputParms");
    private final static QName _ExportPolicyInputParms_QNAME = new QName("http://opsware.com/nas/90", "export_policyInputParms");
    private final static QName _ListDeviceContextVariablesInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_context_variablesInputParms");
    private final static QName _ShowDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_deviceInputParms");
    private final static QName _ReplicationStopInputParms_QNAME = new QName("http://opsware.com/nas/90", "replication_stopInputParms");
    private final static QName _ModSiteInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_siteInputParms");
    private final static QName _ShowPolicyInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_policyInputParms");
    /**
     * list_task_all and list_task are separate elements. The suffix _all turns into All in the
     * Java name, giving ListTaskAllInputParms, which is paired with createListTaskAllInputParms
     * further down.
     */
    private final static QName _ListTaskAllInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_task_allInputParms");
    private final static QName _AddDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_deviceInputParms");
    private final static QName _TestSoftwareInputParms_QNAME = new QName("http://opsware.com/nas/90", "test_softwareInputParms");
    private final static QName _ListDeviceNnmInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_nnmInputParms");
    private final static QName _ShowDeviceTemplateInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_device_templateInputParms");
    private final static QName _RunDiagnosticInputParms_QNAME = new QName("http://opsware.com/nas/90", "run_diagnosticInputParms");
    private final static QName _ListSessionInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_sessionInputParms");
    private final static QName _DelDriversInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_driversInputParms");
    private final static QName _ListTrunkPortInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_trunk_portInputParms");
    private final static QName _ProvisionDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "provision_deviceInputParms");
    private final static QName _DelVlanInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_vlanInputParms");
    private final static QName _ModCustomDataInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_custom_dataInputParms");
    private final static QName _DelMetadataInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_metadataInputParms");
    private final static QName _ListConfigIdInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_config_idInputParms");
    private final static QName _ListDeviceRelationshipsInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_relationshipsInputParms");
    private final static QName _ListScriptModeInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_script_modeInputParms");
    /**
     * list_topology_ip and list_topology_graph extend list_topology. All three are kept as
     * distinct names, and each maps to its own class.
     */
    private final static QName _ListTopologyIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_topology_ipInputParms");
    private final static QName _DelVlanTrunkInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_vlan_trunkInputParms");
    private final static QName _DelDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_deviceInputParms");
    private final static QName _ShowIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_ipInputParms");
    private final static QName _ShowServiceTypeInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_service_typeInputParms");
    private final static QName _ShowDeviceTemplateConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_device_template_configInputParms");
    private final static QName _ModRuleConditionInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_rule_conditionInputParms");
    private final static QName _ModDeviceRelationshipInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_device_relationshipInputParms");
    private final static QName _AddUserInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_userInputParms");
    private final static QName _ListPolicyRuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_policy_ruleInputParms");
    private final static QName _TestConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "test_configInputParms");
    private final static QName _ImportPolicyInputParms_QNAME = new QName("http://opsware.com/nas/90", "import_policyInputParms");
    private final static QName _ShowConfigletInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_configletInputParms");
    private final static QName _DelIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_ipInputParms");
    private final static QName _ModUnmanagedDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_unmanaged_deviceInputParms");
    private final static QName _ModDeviceTemplateInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_device_templateInputParms");
    private final static QName _ListUserIdInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_user_idInputParms");
    private final static QName _DelAccessInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_accessInputParms");
    /**
     * loginInputParms and logoutInputParms differ only in their operation word. Keeping both
     * constants separate lets each request be told apart when it is read back.
     */
    private final static QName _LoginInputParms_QNAME = new QName("http://opsware.com/nas/90", "loginInputParms");
    private final static QName _ListTopologyGraphInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_topology_graphInputParms");
    private final static QName _DelEventInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_eventInputParms");
    private final static QName _DeleteRuleConditionInputParms_QNAME = new QName("http://opsware.com/nas/90", "delete_rule_conditionInputParms");
    private final static QName _ShowPolicyRuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_policy_ruleInputParms");

    /**
     * Create a new instance of {@link ModPortInputParms }
     */
    public ModPortInputParms createModPortInputParms() {
        // Each call returns a fresh object with no caching, so one caller changing the instance
        // never affects what another caller receives. The XmlRegistry annotation on this class
        // lets JAXB call these create methods when it builds objects.
        return new ModPortInputParms();
    }

    /**
     * Create a new instance of {@link ListConfigAllInputParms }
     */
    public ListConfigAllInputParms createListConfigAllInputParms() {
        // When a JAXB context is built from this class, the return types of the create methods are
        // among the classes the context knows about. Removing a method like this can leave its
        // class unknown to that context.
        return new ListConfigAllInputParms();
    }

    /**
     * Create a new instance of {@link ModDeviceRelationshipInputParms }
     */
    public ModDeviceRelationshipInputParms createModDeviceRelationshipInputParms() {
        // This class and the mod_device_relationshipInputParms constant above follow the same
        // naming rule. Renaming one without the other breaks the link between the element name and
        // its Java type.
        return new ModDeviceRelationshipInputParms();
    }

    /**
     * Create a new instance of {@link ListOspfneighborInputParms }
     */
    public ListOspfneighborInputParms createListOspfneighborInputParms() {
        return new ListOspfneighborInputParms();
    }

    /**
     * Create a new instance of {@link ListRelationshipsForDeviceInputParms }
     */
    public ListRelationshipsForDeviceInputParms createListRelationshipsForDeviceInputParms() {
        return new ListRelationshipsForDeviceInputParms();
    }

    /**
     * Create a new instance of {@link DelGroupFromParentGroupInputParms }
     */
    public DelGroupFromParentGroupInputParms createDelGroupFromParentGroupInputParms() {
        return new DelGroupFromParentGroupInputParms();
    }

    /**
     * Create a new instance of {@link AddDiagnosticInputParms }
     */
    public AddDiagnosticInputParms createAddDiagnosticInputParms() {
        return new AddDiagnosticInputParms();
    }

    /**
     * Create a new instance of {@link RunDiagnosticInputParms }
     */
    public RunDiagnosticInputParms createRunDiagnosticInputParms() {
        return new RunDiagnosticInputParms();
    }

    /**
     * Create a new instance of {@link ShowPortInputParms }
     */
    public ShowPortInputParms createShowPortInputParms() {
        return new ShowPortInputParms();
    }

    /**
     * Create a new instance of {@link ShowGroupInputParms }
     */
    public ShowGroupInputParms createShowGroupInputParms() {
        return new ShowGroupInputParms();
    }

    /**
     * Create a new instance of {@link AddImageoptionInputParms }
     */
    public AddImageoptionInputParms createAddImageoptionInputParms() {
        return new AddImageoptionInputParms();
    }

    /**
     * Create a new instance of {@link ListDeviceIdInputParms }
     */
    public ListDeviceIdInputParms createListDeviceIdInputParms() {
        return new ListDeviceIdInputParms();
    }

    /**
     * Create a new instance of {@link ListScriptIdInputParms }
     */
    public ListScriptIdInputParms createListScriptIdInputParms() {
        // This method is paired with the list_script_idInputParms name above. The id suffix is
        // capitalised as Id in the Java name.
        return new ListScriptIdInputParms();
    }

    /**
     * Create a new instance of {@link ListSiteInputParms }
     */
    public ListSiteInputParms createListSiteInputParms() {
        // This method is paired with the list_siteInputParms constant. The same rule applies: a
        // one-word operation name gives one capital before the suffix.
        return new ListSiteInputParms();
    }

    /**
     * Create a new instance of {@link ListTaskInputParms }
     */
    public ListTaskInputParms createListTaskInputParms() {
        return new ListTaskInputParms();
    }

    /**
     * Create a new instance of {@link ShowModuleInputParms }
     */
    public ShowModuleInputParms createShowModuleInputParms() {
        return new ShowModuleInputParms();
    }

    /**
     * Create a new instance of {@link ListDeviceVtpInputParms }
     */
    public ListDeviceVtpInputParms createListDeviceVtpInputParms() {
        return new ListDeviceVtpInputParms();
    }

    /**
     * Create a new instance of {@link DelAuthenticationInputParms }
     */
    public DelAuthenticationInputParms createDelAuthenticationInputParms() {
        return new DelAuthenticationInputParms();
    }

    /**
     * Create a new instance of {@link ListDeviceNnmInputParms }
     */
    public ListDeviceNnmInputParms createListDeviceNnmInputParms() {
        // Nnm keeps only its first letter capitalised because the schema word is nnm. The constant
        // list_device_nnmInputParms above uses the same spelling.
        return new ListDeviceNnmInputParms();
    }

    /**
     * Create a new instance of {@link DelPartitionInputParms }
     */
    public DelPartitionInputParms createDelPartitionInputParms() {
        return new DelPartitionInputParms();
    }

    /**
     * Create a new instance of {@link ListImagesetInputParms }
     */
    public ListImagesetInputParms createListImagesetInputParms() {
        // The schema writes imageset as one word, so the Java name is ListImagesetInputParms and
        // not ListImageSetInputParms.
        return new ListImagesetInputParms();
    }

    /**
     * Create a new instance of {@link NasFault }
     */
    public NasFault createNasFault() {
        // This fault type is created through the same registry as the request parameters. That
        // makes it known to a context built from this class, so a fault in a response can be read
        // back.
        return new NasFault();
    }

    /**
     * Create a new instance of {@link ListVlanPortsInputParms }
     */
    public ListVlanPortsInputParms createListVlanPortsInputParms() {
        return new ListVlanPortsInputParms();
    }

    /**
     * Create a new instance of {@link ListSystemMessageInputParms }
     */
    public ListSystemMessageInputParms createListSystemMessageInputParms() {
        return new ListSystemMessageInputParms();
    }

    /**
     * Create a new instance of {@link ProvisionDeviceInputParms }
     */
    public ProvisionDeviceInputParms createProvisionDeviceInputParms() {
        return new ProvisionDeviceInputParms();
    }

    /**
     * Create a new instance of {@link DelMetadataFieldInputParms }
     */
    public DelMetadataFieldInputParms createDelMetadataFieldInputParms() {
        return new DelMetadataFieldInputParms();
    }

    /**
     * Create a new instance of {@link AddSystemMessageInputParms }
     */
    public AddSystemMessageInputParms createAddSystemMessageInputParms() {
        return new AddSystemMessageInputParms();
    }

    /**
     * Create a new instance of {@link ListDeviceTemplateInputParms }
     */
    public ListDeviceTemplateInputParms createListDeviceTemplateInputParms() {
        return new ListDeviceTemplateInputParms();
    }

    /**
     * Create a new instance of {@link ListUserInputParms }
     */
    public ListUserInputParms createListUserInputParms() {
        return new ListUserInputParms();
    }

    /**
     * Create a new instance of {@link ModUserInputParms }
     */
    public ModUserInputParms createModUserInputParms() {
        return new ModUserInputParms();
    }

    /**
     * Create a new instance of {@link AssignDriverInputParms }
     */
    public AssignDriverInputParms createAssignDriverInputParms() {
        return new AssignDriverInputParms();
    }

    /**
     * Create a new instance of {@link ListTaskAllInputParms }
     */
    public ListTaskAllInputParms createListTaskAllInputParms() {
        return new ListTaskAllInputParms();
    }

    /**
     * Create a new instance of {@link ListUserSiteInputParms }
     */
    public ListUserSiteInputParms createListUserSiteInputParms() {
        return new ListUserSiteInputParms();
    }

    /**
     * Create a new instance of {@link ListSysOidsAllInputParms }
     */
    public ListSysOidsAllInputParms createListSysOidsAllInputParms() {
        // The schema spells the element as sys_oids_all, which is why this Java name reads
        // ListSysOidsAll.
        return new ListSysOidsAllInputParms();
    }

    /**
     * Create a new instance of {@link ExportPolicyInputParms }
     */
    public ExportPolicyInputParms createExportPolicyInputParms() {
        return new ExportPolicyInputParms();
    }

    /**
     * Create a new instance of {@link ShowSessionCommandsInputParms }
     */
    public ShowSessionCommandsInputParms createShowSessionCommandsInputParms() {
        return new ShowSessionCommandsInputParms();
    }

    /**
     * Create a new instance of {@link ShowDriverInputParms }
     */
    public ShowDriverInputParms createShowDriverInputParms() {
        return new ShowDriverInputParms();
    }

    /**
     * Create a new instance of {@link Row }
     */
    public Row createRow() {
        // A Row is created through the same registry. A context built from this class can
        // therefore read row data as well as request parameters.
        return new Row();
    }

    /**
     * Create a new instance of {@link ModIpInputParms }
     */
    public ModIpInputParms createModIpInputParms() {
        return new ModIpInputParms();
    }

    /**
     * Create a new instance of {@link DeleteRuleExceptionInputParms }
     */
    public DeleteRuleExceptionInputParms createDeleteRuleExceptionInputParms() {
        return new DeleteRuleExceptionInputParms();
    }

    /**
     * Create a new instance of {@link DelEventInputParms }
     */
    public DelEventInputParms createDelEventInputParms() {
        return new DelEventInputParms();
    }

    /**
     * Create a new instance of {@link CreateRuleConditionInputParms }
     */
    public CreateRuleConditionInputParms createCreateRuleConditionInputParms() {
        // The doubled word is intended. The method name is the prefix create followed by the class
        // name, and that class name itself begins with Create.
        return new CreateRuleConditionInputParms();
    }

    /**
     * Create a new instance of {@link DelDriversInputParms }
     */
    public DelDriversInputParms createDelDriversInputParms() {
        return new DelDriversInputParms();
    }

    /**
     * Create a new instance of {@link ListDeviceRelationshipsInputParms }
     */
    public ListDeviceRelationshipsInputParms createListDeviceRelationshipsInputParms() {
        return new ListDeviceRelationshipsInputParms();
    }

    /**
     * Create a new instance of {@link AddDeviceContextInputParms }
     */
    public AddDeviceContextInputParms createAddDeviceContextInputParms() {
        return new AddDeviceContextInputParms();
    }

    /**
     * Create a new instance of {@link AnnotateConfigInputParms }
     */
    public AnnotateConfigInputParms createAnnotateConfigInputParms() {
        return new AnnotateConfigInputParms();
    }

    /**
     * Create a new instance of {@link LogoutInputParms }
     */
    public LogoutInputParms createLogoutInputParms() {
        // LogoutInputParms is paired with the logoutInputParms constant above and follows the same
        // rule as its login counterpart.
        return new LogoutInputParms();
    }

    /**
     * Create a new instance of {@link ShowDeviceFamilyInputParms }
     */
    public ShowDeviceFamilyInputParms createShowDeviceFamilyInputParms() {
        // This method is paired with show_device_familyInputParms. Each underscore-separated word
        // is capitalised in turn.
        return new ShowDeviceFamilyInputParms();
    }

    /**
     * Create a new instance of {@link RunAdvancedScriptInputParms }
     */
    public RunAdvancedScriptInputParms createRunAdvancedScriptInputParms() {
        return new RunAdvancedScriptInputParms();
    }

    /**
     * Create a new instance of {@link ModCommandScriptInputParms }
     */
    public ModCommandScriptInputParms createModCommandScriptInputParms() {
        return new ModCommandScriptInputParms();
    }

    /**
     * Create a new instance of {@link ModVersionInputParms }
     */
    public ModVersionInputParms createModVersionInputParms() {
        return new ModVersionInputParms();
    }

    /**
     * Create a new instance of {@link ListDeviceFamilyInputParms }
     */
    public ListDeviceFamilyInputParms createListDeviceFamilyInputParms() {
        return new ListDeviceFamilyInputParms();
    }

    /**
     * Create a new instance of {@link ShowAclInputParms }
     */
    public ShowAclInputParms createShowAclInputParms() {
        return new ShowAclInputParms();
    }

    /**
     * Create a new instance of {@link ModVlanTrunkInputParms }
     */
    public ModVlanTrunkInputParms createModVlanTrunkInputParms() {
        return new ModVlanTrunkInputParms();
    }

    /**
     * Create a new instance of {@link ListPortInputParms }
     */
    public ListPortInputParms createListPortInputParms() {
        return new ListPortInputParms();
    }

    /**
     * Create a new instance of {@link AddGroupToParentGroupInputParms }
     */
    public AddGroupToParentGroupInputParms createAddGroupToParentGroupInputParms() {
        // Each word of the class name maps back to one underscore-separated word of the element
        // name, so renaming this type means renaming the element in step.
        return new AddGroupToParentGroupInputParms();
    }

    /**
     * Create a new instance of {@link DelMetadataInputParms }
     */
    public DelMetadataInputParms createDelMetadataInputParms() {
        return new DelMetadataInputParms();
    }

    /**
     * Create a new instance of {@link ListDeviceModelInputParms }
     */
    public ListDeviceModelInputParms createListDeviceModelInputParms() {
        return new ListDeviceModelInputParms();
    }
	private final static QName _DeployConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "deploy_configInputParms");
	private final static QName _DelTaskInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_taskInputParms");
	private final static QName _ReloadDriversInputParms_QNAME = new QName("http://opsware.com/nas/90", "reload_driversInputParms");
	private final static QName _AddEventRuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_event_ruleInputParms");
	private final static QName _ActivateDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "activate_deviceInputParms");
	private final static QName _ConfigureSyslogInputParms_QNAME = new QName("http://opsware.com/nas/90", "configure_syslogInputParms");
	private final static QName _ListUserSiteInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_user_siteInputParms");
	private final static QName _DelScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_scriptInputParms");
	private final static QName _ShowTaskInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_taskInputParms");
	private final static QName _ShowServerOptionInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_server_optionInputParms");
	private final static QName _ListRuleConditionInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_rule_conditionInputParms");
	private final static QName _ListAccessAllInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_access_allInputParms");
	private final static QName _AnnotateConfigInputParms_QNAME = new QName("http://opsware.com/nas/90", "annotate_configInputParms");
	private final static QName _UndeployImageInputParms_QNAME = new QName("http://opsware.com/nas/90", "undeploy_imageInputParms");
	private final static QName _ShowScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_scriptInputParms");
	private final static QName _ListUserInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_userInputParms");
	private final static QName _ListTaskInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_taskInputParms");
	private final static QName _DeactivateDeviceInputParms_QNAME = new QName("http://opsware.com/nas/90", "deactivate_deviceInputParms");
	private final static QName _ShowMemoryInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_memoryInputParms");
	private final static QName _GetSnapshotInputParms_QNAME = new QName("http://opsware.com/nas/90", "get_snapshotInputParms");
	private final static QName _CreateRuleExceptionInputParms_QNAME = new QName("http://opsware.com/nas/90", "create_rule_exceptionInputParms");
	private final static QName _AddSystemMessageInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_system_messageInputParms");
	private final static QName _ShowIcmpInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_icmpInputParms");
	private final static QName _ListViewInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_viewInputParms");
	private final static QName _ListDeviceFamilyInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_familyInputParms");
	private final static QName _ListModuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_moduleInputParms");
	private final static QName _ModAdvancedScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_advanced_scriptInputParms");
	private final static QName _DiscoverDriversInputParms_QNAME = new QName("http://opsware.com/nas/90", "discover_driversInputParms");
	private final static QName _DelSessionInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_sessionInputParms");
	private final static QName _ListMetadataFieldInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_metadata_fieldInputParms");
	private final static QName _ModServerOptionInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_server_optionInputParms");
	private final static QName _AddPartitionInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_partitionInputParms");
	private final static QName _ListDeviceTypeInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_typeInputParms");
	private final static QName _DelGroupFromParentGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_group_from_parent_groupInputParms");
	private final static QName _ShowOspfneighborInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_ospfneighborInputParms");

	/**
	 * Each no-argument factory returns a new, empty parameter object with every property left
	 * unset. The caller fills in the fields a call needs before the object is marshalled.
	 */
	public ShowDeviceInputParms createShowDeviceInputParms() {
		return new ShowDeviceInputParms();
	}

	public ListImageInputParms createListImageInputParms() {
		return new ListImageInputParms();
	}

	public ModPolicyInputParms createModPolicyInputParms() {
		return new ModPolicyInputParms();
	}

	public ShowPolicyComplianceInputParms createShowPolicyComplianceInputParms() {
		return new ShowPolicyComplianceInputParms();
	}

	/**
	 * This type also has a one-argument overload near the end of the class that wraps an existing
	 * instance as list_diagnosticInputParms. Code can build the bean here, fill it in, and then
	 * pass it there to give it its element name.
	 */
	public ListDiagnosticInputParms createListDiagnosticInputParms() {
		return new ListDiagnosticInputParms();
	}

	public AddDeviceTemplateInputParms createAddDeviceTemplateInputParms() {
		return new AddDeviceTemplateInputParms();
	}

	public AddParentGroupInputParms createAddParentGroupInputParms() {
		return new AddParentGroupInputParms();
	}

	public AddMetadataInputParms createAddMetadataInputParms() {
		return new AddMetadataInputParms();
	}

	public ListVlanInputParms createListVlanInputParms() {
		return new ListVlanInputParms();
	}

	public ListScriptModeInputParms createListScriptModeInputParms() {
		return new ListScriptModeInputParms();
	}

	public AddAdvancedScriptInputParms createAddAdvancedScriptInputParms() {
		return new AddAdvancedScriptInputParms();
	}

	public RunCommandScriptInputParms createRunCommandScriptInputParms() {
		return new RunCommandScriptInputParms();
	}

	public ReloadServerOptionsInputParms createReloadServerOptionsInputParms() {
		return new ReloadServerOptionsInputParms();
	}

	/**
	 * The one-argument createListModuleInputParms below wraps an instance as
	 * list_moduleInputParms. Overload resolution picks between the two by argument count, so both
	 * must keep their current parameter lists.
	 */
	public ListModuleInputParms createListModuleInputParms() {
		return new ListModuleInputParms();
	}

	public DelGroupInputParms createDelGroupInputParms() {
		return new DelGroupInputParms();
	}

	public ListSessionInputParms createListSessionInputParms() {
		return new ListSessionInputParms();
	}

	public ModRuleConditionInputParms createModRuleConditionInputParms() {
		return new ModRuleConditionInputParms();
	}

	public ModMetadataFieldInputParms createModMetadataFieldInputParms() {
		return new ModMetadataFieldInputParms();
	}

	/**
	 * Paired with the one-argument overload that tags an instance as add_partitionInputParms. This
	 * method only builds the bean and does not give it an element name.
	 */
	public AddPartitionInputParms createAddPartitionInputParms() {
		return new AddPartitionInputParms();
	}

	public ModPartitionInputParms createModPartitionInputParms() {
		return new ModPartitionInputParms();
	}

	public ShowDeviceTemplateConfigVariablesInputParms createShowDeviceTemplateConfigVariablesInputParms() {
		return new ShowDeviceTemplateConfigVariablesInputParms();
	}

	/**
	 * Paired with the wrapping overload declared for reload_driversInputParms. Create the bean
	 * here, populate it, and then wrap it when a named root element is needed.
	 */
	public ReloadDriversInputParms createReloadDriversInputParms() {
		return new ReloadDriversInputParms();
	}

	public GetExternalCredentialInputParms createGetExternalCredentialInputParms() {
		return new GetExternalCredentialInputParms();
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "deploy_configInputParms")
	public JAXBElement<DeployConfigInputParms> createDeployConfigInputParms(DeployConfigInputParms value) {
		// The QName must be the constant paired with this annotation's name, and the declared type
		// must be the class of the value. The null scope makes this a global element, matching the
		// default scope of @XmlElementDecl. The value is held by the wrapper as given, and nothing
		// is checked or filled in here.
		return new JAXBElement<DeployConfigInputParms>(_DeployConfigInputParms_QNAME, DeployConfigInputParms.class, null, value);
	}

	/**
	 * Method name, annotation name and QName constant follow one pattern. The operation name is in
	 * snake_case followed by "InputParms", and the Java name is the same words in camel case. Keep
	 * all three in step when adding or renaming an element.
	 */
	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_taskInputParms")
	public JAXBElement<DelTaskInputParms> createDelTaskInputParms(DelTaskInputParms value) {
		return new JAXBElement<DelTaskInputParms>(_DelTaskInputParms_QNAME, DelTaskInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "reload_driversInputParms")
	public JAXBElement<ReloadDriversInputParms> createReloadDriversInputParms(ReloadDriversInputParms value) {
		return new JAXBElement<ReloadDriversInputParms>(_ReloadDriversInputParms_QNAME, ReloadDriversInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_event_ruleInputParms")
	public JAXBElement<AddEventRuleInputParms> createAddEventRuleInputParms(AddEventRuleInputParms value) {
		return new JAXBElement<AddEventRuleInputParms>(_AddEventRuleInputParms_QNAME, AddEventRuleInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "activate_deviceInputParms")
	public JAXBElement<ActivateDeviceInputParms> createActivateDeviceInputParms(ActivateDeviceInputParms value) {
		return new JAXBElement<ActivateDeviceInputParms>(_ActivateDeviceInputParms_QNAME, ActivateDeviceInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "configure_syslogInputParms")
	public JAXBElement<ConfigureSyslogInputParms> createConfigureSyslogInputParms(ConfigureSyslogInputParms value) {
		return new JAXBElement<ConfigureSyslogInputParms>(_ConfigureSyslogInputParms_QNAME, ConfigureSyslogInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_user_siteInputParms")
	public JAXBElement<ListUserSiteInputParms> createListUserSiteInputParms(ListUserSiteInputParms value) {
		return new JAXBElement<ListUserSiteInputParms>(_ListUserSiteInputParms_QNAME, ListUserSiteInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_scriptInputParms")
	public JAXBElement<DelScriptInputParms> createDelScriptInputParms(DelScriptInputParms value) {
		return new JAXBElement<DelScriptInputParms>(_DelScriptInputParms_QNAME, DelScriptInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_taskInputParms")
	public JAXBElement<ShowTaskInputParms> createShowTaskInputParms(ShowTaskInputParms value) {
		return new JAXBElement<ShowTaskInputParms>(_ShowTaskInputParms_QNAME, ShowTaskInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_server_optionInputParms")
	public JAXBElement<ShowServerOptionInputParms> createShowServerOptionInputParms(ShowServerOptionInputParms value) {
		return new JAXBElement<ShowServerOptionInputParms>(_ShowServerOptionInputParms_QNAME, ShowServerOptionInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_rule_conditionInputParms")
	public JAXBElement<ListRuleConditionInputParms> createListRuleConditionInputParms(ListRuleConditionInputParms value) {
		return new JAXBElement<ListRuleConditionInputParms>(_ListRuleConditionInputParms_QNAME, ListRuleConditionInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_access_allInputParms")
	public JAXBElement<ListAccessAllInputParms> createListAccessAllInputParms(ListAccessAllInputParms value) {
		return new JAXBElement<ListAccessAllInputParms>(_ListAccessAllInputParms_QNAME, ListAccessAllInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "annotate_configInputParms")
	public JAXBElement<AnnotateConfigInputParms> createAnnotateConfigInputParms(AnnotateConfigInputParms value) {
		return new JAXBElement<AnnotateConfigInputParms>(_AnnotateConfigInputParms_QNAME, AnnotateConfigInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "undeploy_imageInputParms")
	public JAXBElement<UndeployImageInputParms> createUndeployImageInputParms(UndeployImageInputParms value) {
		return new JAXBElement<UndeployImageInputParms>(_UndeployImageInputParms_QNAME, UndeployImageInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_scriptInputParms")
	public JAXBElement<ShowScriptInputParms> createShowScriptInputParms(ShowScriptInputParms value) {
		return new JAXBElement<ShowScriptInputParms>(_ShowScriptInputParms_QNAME, ShowScriptInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_userInputParms")
	public JAXBElement<ListUserInputParms> createListUserInputParms(ListUserInputParms value) {
		return new JAXBElement<ListUserInputParms>(_ListUserInputParms_QNAME, ListUserInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_taskInputParms")
	public JAXBElement<ListTaskInputParms> createListTaskInputParms(ListTaskInputParms value) {
		return new JAXBElement<ListTaskInputParms>(_ListTaskInputParms_QNAME, ListTaskInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "deactivate_deviceInputParms")
	public JAXBElement<DeactivateDeviceInputParms> createDeactivateDeviceInputParms(DeactivateDeviceInputParms value) {
		return new JAXBElement<DeactivateDeviceInputParms>(_DeactivateDeviceInputParms_QNAME, DeactivateDeviceInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_memoryInputParms")
	public JAXBElement<ShowMemoryInputParms> createShowMemoryInputParms(ShowMemoryInputParms value) {
		return new JAXBElement<ShowMemoryInputParms>(_ShowMemoryInputParms_QNAME, ShowMemoryInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "get_snapshotInputParms")
	public JAXBElement<GetSnapshotInputParms> createGetSnapshotInputParms(GetSnapshotInputParms value) {
		return new JAXBElement<GetSnapshotInputParms>(_GetSnapshotInputParms_QNAME, GetSnapshotInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "create_rule_exceptionInputParms")
	public JAXBElement<CreateRuleExceptionInputParms> createCreateRuleExceptionInputParms(CreateRuleExceptionInputParms value) {
		return new JAXBElement<CreateRuleExceptionInputParms>(_CreateRuleExceptionInputParms_QNAME, CreateRuleExceptionInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_system_messageInputParms")
	public JAXBElement<AddSystemMessageInputParms> createAddSystemMessageInputParms(AddSystemMessageInputParms value) {
		return new JAXBElement<AddSystemMessageInputParms>(_AddSystemMessageInputParms_QNAME, AddSystemMessageInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_icmpInputParms")
	public JAXBElement<ShowIcmpInputParms> createShowIcmpInputParms(ShowIcmpInputParms value) {
		return new JAXBElement<ShowIcmpInputParms>(_ShowIcmpInputParms_QNAME, ShowIcmpInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_viewInputParms")
	public JAXBElement<ListViewInputParms> createListViewInputParms(ListViewInputParms value) {
		return new JAXBElement<ListViewInputParms>(_ListViewInputParms_QNAME, ListViewInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_familyInputParms")
	public JAXBElement<ListDeviceFamilyInputParms> createListDeviceFamilyInputParms(ListDeviceFamilyInputParms value) {
		return new JAXBElement<ListDeviceFamilyInputParms>(_ListDeviceFamilyInputParms_QNAME, ListDeviceFamilyInputParms.class, null, value);
	}

	/**
	 * Both overloads share a name but differ in their parameter lists. The no-argument one builds
	 * a bean, and this one tags an existing bean with the list_moduleInputParms element name.
	 */
	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_moduleInputParms")
	public JAXBElement<ListModuleInputParms> createListModuleInputParms(ListModuleInputParms value) {
		return new JAXBElement<ListModuleInputParms>(_ListModuleInputParms_QNAME, ListModuleInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_advanced_scriptInputParms")
	public JAXBElement<ModAdvancedScriptInputParms> createModAdvancedScriptInputParms(ModAdvancedScriptInputParms value) {
		return new JAXBElement<ModAdvancedScriptInputParms>(_ModAdvancedScriptInputParms_QNAME, ModAdvancedScriptInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "discover_driversInputParms")
	public JAXBElement<DiscoverDriversInputParms> createDiscoverDriversInputParms(DiscoverDriversInputParms value) {
		return new JAXBElement<DiscoverDriversInputParms>(_DiscoverDriversInputParms_QNAME, DiscoverDriversInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_sessionInputParms")
	public JAXBElement<DelSessionInputParms> createDelSessionInputParms(DelSessionInputParms value) {
		return new JAXBElement<DelSessionInputParms>(_DelSessionInputParms_QNAME, DelSessionInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_metadata_fieldInputParms")
	public JAXBElement<ListMetadataFieldInputParms> createListMetadataFieldInputParms(ListMetadataFieldInputParms value) {
		return new JAXBElement<ListMetadataFieldInputParms>(_ListMetadataFieldInputParms_QNAME, ListMetadataFieldInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_server_optionInputParms")
	public JAXBElement<ModServerOptionInputParms> createModServerOptionInputParms(ModServerOptionInputParms value) {
		return new JAXBElement<ModServerOptionInputParms>(_ModServerOptionInputParms_QNAME, ModServerOptionInputParms.class, null, value);
	}

	/**
	 * The element name must match the constant used in the body, so that a wrapped
	 * add_partitionInputParms is written under the same name that reading resolves to
	 * AddPartitionInputParms.
	 */
	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_partitionInputParms")
	public JAXBElement<AddPartitionInputParms> createAddPartitionInputParms(AddPartitionInputParms value) {
		return new JAXBElement<AddPartitionInputParms>(_AddPartitionInputParms_QNAME, AddPartitionInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_typeInputParms")
	public JAXBElement<ListDeviceTypeInputParms> createListDeviceTypeInputParms(ListDeviceTypeInputParms value) {
		return new JAXBElement<ListDeviceTypeInputParms>(_ListDeviceTypeInputParms_QNAME, ListDeviceTypeInputParms.class, null, value);
	}

	/**
	 * The Java name is long because it spells out every word of the element name
	 * del_group_from_parent_groupInputParms. The annotation and the QName constant must carry that
	 * exact string.
	 */
	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_group_from_parent_groupInputParms")
	public JAXBElement<DelGroupFromParentGroupInputParms> createDelGroupFromParentGroupInputParms(DelGroupFromParentGroupInputParms value) {
		return new JAXBElement<DelGroupFromParentGroupInputParms>(_DelGroupFromParentGroupInputParms_QNAME, DelGroupFromParentGroupInputParms.class, null, value);
	}

	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_ospfneighborInputParms")
	public JAXBElement<ShowOspfneighborInputParms> createShowOspfneighborInputParms(ShowOspfneighborInputParms value) {
		return new JAXBElement<ShowOspfneighborInputParms>(_ShowOspfneighborInputParms_QNAME, ShowOspfneighborInputParms.class, null, value);
	}

	/**
	 * The annotation's namespace and local name must equal the QName constant passed in the body.
	 * This is the same pairing every wrapping factory in this class keeps.
	 */
	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_metadata_fieldInputParms")
	public JAXBElement<DelMetadataFieldInputParms> createDelMetadataFieldInputParms(DelMetadataFieldInputParms value) {
		return new JAXBElement<DelMetadataFieldInputParms>(_DelMetadataFieldInputParms_QNAME, DelMetadataFieldInputParms.class, null, value);
	}

	/**
	 * The wrapping overload for the no-argument factory that builds ListDiagnosticInputParms. The
	 * value passed in is tagged as list_diagnosticInputParms under the shared namespace.
	 */
	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_diagnosticInputParms")
	public JAXBElement<ListDiagnosticInputParms> createListDiagnosticInputParms(ListDiagnosticInputParms value) {
		return new JAXBElement<ListDiagnosticInputParms>(_ListDiagnosticInputParms_QNAME, ListDiagnosticInputParms.class, null, value);
	}

	/**
	 * The annotation's name and the QName in the body must stay identical for
	 * add_group_to_parent_groupInputParms. Otherwise marshalling and unmarshalling would disagree
	 * on this element.
	 */
	@XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_group_to_parent_groupInputParms")
	public JAXBElement<AddGroupToParentGroupInputParms> createAddGroupToParentGroupInputParms(AddGroupToParentGroupInputParms value) {
		return new JAXBElement<AddGroupToParentGroupInputParms>(_AddGroupToParentGroupInputParms_QNAME, AddGroupToParentGroupInputParms.class, null, value);
	}
    private final static QName _AddImageoptionInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_imageoptionInputParms");
    private final static QName _RunAdvancedScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "run_advanced_scriptInputParms");
    private final static QName _AssignDriverInputParms_QNAME = new QName("http://opsware.com/nas/90", "assign_driverInputParms");
    private final static QName _ShowBasicipInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_basicipInputParms");
    private final static QName _ShowVersionInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_versionInputParms");
    private final static QName _ListImageoptionInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_imageoptionInputParms");
    /**
     * stop_taskInputParms and stop_task_allInputParms share a prefix but are separate elements.
     * Each needs its own constant and factory method, and neither one matches documents meant for
     * the other.
     */
    private final static QName _StopTaskInputParms_QNAME = new QName("http://opsware.com/nas/90", "stop_taskInputParms");
    /**
     * Local names keep the operation's underscores and append "InputParms", while the Java type is
     * camel-cased from the same words. For example, "stop_task_all" plus "InputParms" gives the
     * element stop_task_allInputParms and the class StopTaskAllInputParms. Renaming the class does
     * not change the element name written to XML; only this string and the annotation's name do.
     */
    private final static QName _StopTaskAllInputParms_QNAME = new QName("http://opsware.com/nas/90", "stop_task_allInputParms");
    private final static QName _DelUserFromGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_user_from_groupInputParms");
    private final static QName _ListGroupIdInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_group_idInputParms");
    private final static QName _ModModuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_moduleInputParms");
    private final static QName _ListVtpDomainInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_vtp_domainInputParms");
    private final static QName _ShowDeviceCredentialsInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_device_credentialsInputParms");
    private final static QName _ModTopologyGraphInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_topology_graphInputParms");
    private final static QName _ListDeviceTemplateInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_templateInputParms");
    private final static QName _ListScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_scriptInputParms");
    private final static QName _ModVlanInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_vlanInputParms");
    private final static QName _ShowTopologyInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_topologyInputParms");
    private final static QName _ShowGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_groupInputParms");
    private final static QName _AddMetadataInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_metadataInputParms");
    private final static QName _ModPolicyRuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_policy_ruleInputParms");
    private final static QName _ListDeviceSoftwareInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_softwareInputParms");
    private final static QName _ShowVlanInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_vlanInputParms");
    private final static QName _AddVlanInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_vlanInputParms");
    private final static QName _ListAllDriversInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_all_driversInputParms");
    private final static QName _AddParentGroupInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_parent_groupInputParms");
    private final static QName _DeletePolicyRuleInputParms_QNAME = new QName("http://opsware.com/nas/90", "delete_policy_ruleInputParms");
    private final static QName _ShowDeviceLatestDiffInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_device_latest_diffInputParms");
    private final static QName _AddAdvancedScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_advanced_scriptInputParms");
    private final static QName _ModAuthenticationInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_authenticationInputParms");
    private final static QName _AddCommandScriptInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_command_scriptInputParms");
    private final static QName _DelDeviceContextInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_device_contextInputParms");
    private final static QName _ModDiagnosticInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_diagnosticInputParms");
    private final static QName _ShowLatestAccessInputParms_QNAME = new QName("http://opsware.com/nas/90", "show_latest_accessInputParms");
    /**
     * del_userInputParms and del_user_from_groupInputParms are distinct elements despite the
     * shared start. Matching is on the whole local name, never on a prefix.
     */
    private final static QName _DelUserInputParms_QNAME = new QName("http://opsware.com/nas/90", "del_userInputParms");

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddImageoptionInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_imageoptionInputParms")
    public JAXBElement<AddImageoptionInputParms> createAddImageoptionInputParms(AddImageoptionInputParms value) {
        // The null third argument is the scope. It makes this a global element, which agrees with
        // the @XmlElementDecl above, whose scope defaults to global. The declared type tells the
        // marshaller what to expect: if the value is a subclass, JAXB adds an xsi:type attribute
        // so the subtype survives a round trip. A null value is accepted and yields an element
        // whose isNil() reports true.
        return new JAXBElement<AddImageoptionInputParms>(_AddImageoptionInputParms_QNAME, AddImageoptionInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link RunAdvancedScriptInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "run_advanced_scriptInputParms")
    public JAXBElement<RunAdvancedScriptInputParms> createRunAdvancedScriptInputParms(RunAdvancedScriptInputParms value) {
        // Every factory method here has the same shape and differs only in the constant, the
        // declared type and the annotation's name. To add an operation, add all three together and
        // keep the annotation's name equal to the constant's local name.
        return new JAXBElement<RunAdvancedScriptInputParms>(_RunAdvancedScriptInputParms_QNAME, RunAdvancedScriptInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AssignDriverInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "assign_driverInputParms")
    public JAXBElement<AssignDriverInputParms> createAssignDriverInputParms(AssignDriverInputParms value) {
        return new JAXBElement<AssignDriverInputParms>(_AssignDriverInputParms_QNAME, AssignDriverInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowBasicipInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_basicipInputParms")
    public JAXBElement<ShowBasicipInputParms> createShowBasicipInputParms(ShowBasicipInputParms value) {
        return new JAXBElement<ShowBasicipInputParms>(_ShowBasicipInputParms_QNAME, ShowBasicipInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowVersionInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_versionInputParms")
    public JAXBElement<ShowVersionInputParms> createShowVersionInputParms(ShowVersionInputParms value) {
        return new JAXBElement<ShowVersionInputParms>(_ShowVersionInputParms_QNAME, ShowVersionInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListImageoptionInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_imageoptionInputParms")
    public JAXBElement<ListImageoptionInputParms> createListImageoptionInputParms(ListImageoptionInputParms value) {
        return new JAXBElement<ListImageoptionInputParms>(_ListImageoptionInputParms_QNAME, ListImageoptionInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link StopTaskInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "stop_taskInputParms")
    public JAXBElement<StopTaskInputParms> createStopTaskInputParms(StopTaskInputParms value) {
        return new JAXBElement<StopTaskInputParms>(_StopTaskInputParms_QNAME, StopTaskInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link StopTaskAllInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "stop_task_allInputParms")
    public JAXBElement<StopTaskAllInputParms> createStopTaskAllInputParms(StopTaskAllInputParms value) {
        // Each call builds a new wrapper, and nothing is cached in this factory. A caller that
        // needs the same element twice must keep the returned instance rather than expect one back
        // from a second call.
        return new JAXBElement<StopTaskAllInputParms>(_StopTaskAllInputParms_QNAME, StopTaskAllInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link DelUserFromGroupInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_user_from_groupInputParms")
    public JAXBElement<DelUserFromGroupInputParms> createDelUserFromGroupInputParms(DelUserFromGroupInputParms value) {
        return new JAXBElement<DelUserFromGroupInputParms>(_DelUserFromGroupInputParms_QNAME, DelUserFromGroupInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListGroupIdInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_group_idInputParms")
    public JAXBElement<ListGroupIdInputParms> createListGroupIdInputParms(ListGroupIdInputParms value) {
        return new JAXBElement<ListGroupIdInputParms>(_ListGroupIdInputParms_QNAME, ListGroupIdInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ModModuleInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_moduleInputParms")
    public JAXBElement<ModModuleInputParms> createModModuleInputParms(ModModuleInputParms value) {
        return new JAXBElement<ModModuleInputParms>(_ModModuleInputParms_QNAME, ModModuleInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListVtpDomainInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_vtp_domainInputParms")
    public JAXBElement<ListVtpDomainInputParms> createListVtpDomainInputParms(ListVtpDomainInputParms value) {
        return new JAXBElement<ListVtpDomainInputParms>(_ListVtpDomainInputParms_QNAME, ListVtpDomainInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowDeviceCredentialsInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_device_credentialsInputParms")
    public JAXBElement<ShowDeviceCredentialsInputParms> createShowDeviceCredentialsInputParms(ShowDeviceCredentialsInputParms value) {
        return new JAXBElement<ShowDeviceCredentialsInputParms>(_ShowDeviceCredentialsInputParms_QNAME, ShowDeviceCredentialsInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ModTopologyGraphInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_topology_graphInputParms")
    public JAXBElement<ModTopologyGraphInputParms> createModTopologyGraphInputParms(ModTopologyGraphInputParms value) {
        return new JAXBElement<ModTopologyGraphInputParms>(_ModTopologyGraphInputParms_QNAME, ModTopologyGraphInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListDeviceTemplateInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_templateInputParms")
    public JAXBElement<ListDeviceTemplateInputParms> createListDeviceTemplateInputParms(ListDeviceTemplateInputParms value) {
        return new JAXBElement<ListDeviceTemplateInputParms>(_ListDeviceTemplateInputParms_QNAME, ListDeviceTemplateInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListScriptInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_scriptInputParms")
    public JAXBElement<ListScriptInputParms> createListScriptInputParms(ListScriptInputParms value) {
        return new JAXBElement<ListScriptInputParms>(_ListScriptInputParms_QNAME, ListScriptInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ModVlanInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_vlanInputParms")
    public JAXBElement<ModVlanInputParms> createModVlanInputParms(ModVlanInputParms value) {
        return new JAXBElement<ModVlanInputParms>(_ModVlanInputParms_QNAME, ModVlanInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowTopologyInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_topologyInputParms")
    public JAXBElement<ShowTopologyInputParms> createShowTopologyInputParms(ShowTopologyInputParms value) {
        return new JAXBElement<ShowTopologyInputParms>(_ShowTopologyInputParms_QNAME, ShowTopologyInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowGroupInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_groupInputParms")
    public JAXBElement<ShowGroupInputParms> createShowGroupInputParms(ShowGroupInputParms value) {
        return new JAXBElement<ShowGroupInputParms>(_ShowGroupInputParms_QNAME, ShowGroupInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddMetadataInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_metadataInputParms")
    public JAXBElement<AddMetadataInputParms> createAddMetadataInputParms(AddMetadataInputParms value) {
        return new JAXBElement<AddMetadataInputParms>(_AddMetadataInputParms_QNAME, AddMetadataInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ModPolicyRuleInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_policy_ruleInputParms")
    public JAXBElement<ModPolicyRuleInputParms> createModPolicyRuleInputParms(ModPolicyRuleInputParms value) {
        return new JAXBElement<ModPolicyRuleInputParms>(_ModPolicyRuleInputParms_QNAME, ModPolicyRuleInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListDeviceSoftwareInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_softwareInputParms")
    public JAXBElement<ListDeviceSoftwareInputParms> createListDeviceSoftwareInputParms(ListDeviceSoftwareInputParms value) {
        return new JAXBElement<ListDeviceSoftwareInputParms>(_ListDeviceSoftwareInputParms_QNAME, ListDeviceSoftwareInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowVlanInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_vlanInputParms")
    public JAXBElement<ShowVlanInputParms> createShowVlanInputParms(ShowVlanInputParms value) {
        return new JAXBElement<ShowVlanInputParms>(_ShowVlanInputParms_QNAME, ShowVlanInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddVlanInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_vlanInputParms")
    public JAXBElement<AddVlanInputParms> createAddVlanInputParms(AddVlanInputParms value) {
        return new JAXBElement<AddVlanInputParms>(_AddVlanInputParms_QNAME, AddVlanInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListAllDriversInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_all_driversInputParms")
    public JAXBElement<ListAllDriversInputParms> createListAllDriversInputParms(ListAllDriversInputParms value) {
        return new JAXBElement<ListAllDriversInputParms>(_ListAllDriversInputParms_QNAME, ListAllDriversInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddParentGroupInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_parent_groupInputParms")
    public JAXBElement<AddParentGroupInputParms> createAddParentGroupInputParms(AddParentGroupInputParms value) {
        return new JAXBElement<AddParentGroupInputParms>(_AddParentGroupInputParms_QNAME, AddParentGroupInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link DeletePolicyRuleInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "delete_policy_ruleInputParms")
    public JAXBElement<DeletePolicyRuleInputParms> createDeletePolicyRuleInputParms(DeletePolicyRuleInputParms value) {
        return new JAXBElement<DeletePolicyRuleInputParms>(_DeletePolicyRuleInputParms_QNAME, DeletePolicyRuleInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowDeviceLatestDiffInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_device_latest_diffInputParms")
    public JAXBElement<ShowDeviceLatestDiffInputParms> createShowDeviceLatestDiffInputParms(ShowDeviceLatestDiffInputParms value) {
        return new JAXBElement<ShowDeviceLatestDiffInputParms>(_ShowDeviceLatestDiffInputParms_QNAME, ShowDeviceLatestDiffInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddAdvancedScriptInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_advanced_scriptInputParms")
    public JAXBElement<AddAdvancedScriptInputParms> createAddAdvancedScriptInputParms(AddAdvancedScriptInputParms value) {
        return new JAXBElement<AddAdvancedScriptInputParms>(_AddAdvancedScriptInputParms_QNAME, AddAdvancedScriptInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ModAuthenticationInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_authenticationInputParms")
    public JAXBElement<ModAuthenticationInputParms> createModAuthenticationInputParms(ModAuthenticationInputParms value) {
        return new JAXBElement<ModAuthenticationInputParms>(_ModAuthenticationInputParms_QNAME, ModAuthenticationInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddCommandScriptInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_command_scriptInputParms")
    public JAXBElement<AddCommandScriptInputParms> createAddCommandScriptInputParms(AddCommandScriptInputParms value) {
        return new JAXBElement<AddCommandScriptInputParms>(_AddCommandScriptInputParms_QNAME, AddCommandScriptInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link DelDeviceContextInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_device_contextInputParms")
    public JAXBElement<DelDeviceContextInputParms> createDelDeviceContextInputParms(DelDeviceContextInputParms value) {
        return new JAXBElement<DelDeviceContextInputParms>(_DelDeviceContextInputParms_QNAME, DelDeviceContextInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ModDiagnosticInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_diagnosticInputParms")
    public JAXBElement<ModDiagnosticInputParms> createModDiagnosticInputParms(ModDiagnosticInputParms value) {
        return new JAXBElement<ModDiagnosticInputParms>(_ModDiagnosticInputParms_QNAME, ModDiagnosticInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ShowLatestAccessInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_latest_accessInputParms")
    public JAXBElement<ShowLatestAccessInputParms> createShowLatestAccessInputParms(ShowLatestAccessInputParms value) {
        return new JAXBElement<ShowLatestAccessInputParms>(_ShowLatestAccessInputParms_QNAME, ShowLatestAccessInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddAuthenticationInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_authenticationInputParms")
    public JAXBElement<AddAuthenticationInputParms> createAddAuthenticationInputParms(AddAuthenticationInputParms value) {
        return new JAXBElement<AddAuthenticationInputParms>(_AddAuthenticationInputParms_QNAME, AddAuthenticationInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListPortChannelsInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_port_channelsInputParms")
    public JAXBElement<ListPortChannelsInputParms> createListPortChannelsInputParms(ListPortChannelsInputParms value) {
        return new JAXBElement<ListPortChannelsInputParms>(_ListPortChannelsInputParms_QNAME, ListPortChannelsInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListSysOidsAllInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_sys_oids_allInputParms")
    public JAXBElement<ListSysOidsAllInputParms> createListSysOidsAllInputParms(ListSysOidsAllInputParms value) {
        return new JAXBElement<ListSysOidsAllInputParms>(_ListSysOidsAllInputParms_QNAME, ListSysOidsAllInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ModPartitionInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_partitionInputParms")
    public JAXBElement<ModPartitionInputParms> createModPartitionInputParms(ModPartitionInputParms value) {
        return new JAXBElement<ModPartitionInputParms>(_ModPartitionInputParms_QNAME, ModPartitionInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link DelUserInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_userInputParms")
    public JAXBElement<DelUserInputParms> createDelUserInputParms(DelUserInputParms value) {
        return new JAXBElement<DelUserInputParms>(_DelUserInputParms_QNAME, DelUserInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link AddDeviceRelationshipInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_device_relationshipInputParms")
    public JAXBElement<AddDeviceRelationshipInputParms> createAddDeviceRelationshipInputParms(AddDeviceRelationshipInputParms value) {
        return new JAXBElement<AddDeviceRelationshipInputParms>(_AddDeviceRelationshipInputParms_QNAME, AddDeviceRelationshipInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListConfigInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_configInputParms")
    public JAXBElement<ListConfigInputParms> createListConfigInputParms(ListConfigInputParms value) {
        return new JAXBElement<ListConfigInputParms>(_ListConfigInputParms_QNAME, ListConfigInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListDeviceIdInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_idInputParms")
    public JAXBElement<ListDeviceIdInputParms> createListDeviceIdInputParms(ListDeviceIdInputParms value) {
        return new JAXBElement<ListDeviceIdInputParms>(_ListDeviceIdInputParms_QNAME, ListDeviceIdInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListAclInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_aclInputParms")
    public JAXBElement<ListAclInputParms> createListAclInputParms(ListAclInputParms value) {
        return new JAXBElement<ListAclInputParms>(_ListAclInputParms_QNAME, ListAclInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListGroupsInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_groupsInputParms")
    public JAXBElement<ListGroupsInputParms> createListGroupsInputParms(ListGroupsInputParms value) {
        return new JAXBElement<ListGroupsInputParms>(_ListGroupsInputParms_QNAME, ListGroupsInputParms.class, null, value);
    }

    /**
     * Create a {@link JAXBElement } wrapping a {@link ListIpInputParms }
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_ipInputParms")
    public JAXBElement<ListIpInputParms> createListIpInputParms(ListIpInputParms value) {
        return new JAXBElement<ListIpInputParms>(_ListIpInputParms_QNAME, ListIpInputParms.class, null, value);
    }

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

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDeviceFamilyInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_device_familyInputParms")
    public JAXBElement<ShowDeviceFamilyInputParms> createShowDeviceFamilyInputParms(ShowDeviceFamilyInputParms value)
    {
        // A null scope marks this as a global element declaration, so isGlobalScope() on the
        // result reports true. A class passed here instead would turn it into a local element
        // bound to that scope.
        return new JAXBElement<ShowDeviceFamilyInputParms>(_ShowDeviceFamilyInputParms_QNAME,
                ShowDeviceFamilyInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelDeviceDataInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_device_dataInputParms")
    public JAXBElement<DelDeviceDataInputParms> createDelDeviceDataInputParms(DelDeviceDataInputParms value) {
        // The declared type is what the marshaller compares the value's runtime class against. A
        // subclass instance passed as value is written with an xsi:type attribute, while an exact
        // DelDeviceDataInputParms instance is not.
        return new JAXBElement<DelDeviceDataInputParms>(_DelDeviceDataInputParms_QNAME,
                DelDeviceDataInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelAuthenticationInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_authenticationInputParms")
    public JAXBElement<DelAuthenticationInputParms> createDelAuthenticationInputParms(DelAuthenticationInputParms value)
    {
        // A fresh JAXBElement is built on every call because JAXBElement is mutable through
        // setValue and setNil. A cached instance would leak changes between callers.
        return new JAXBElement<DelAuthenticationInputParms>(_DelAuthenticationInputParms_QNAME,
                DelAuthenticationInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelDeviceFromGroupInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_device_from_groupInputParms")
    public JAXBElement<DelDeviceFromGroupInputParms> createDelDeviceFromGroupInputParms(DelDeviceFromGroupInputParms value)
    {
        // A null value is accepted, and the resulting element reports isNil() as true.
        return new JAXBElement<DelDeviceFromGroupInputParms>(_DelDeviceFromGroupInputParms_QNAME,
                DelDeviceFromGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceinfoInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_deviceinfoInputParms")
    public JAXBElement<ListDeviceinfoInputParms> createListDeviceinfoInputParms(ListDeviceinfoInputParms value) {
        // The generic type, the class literal and the parameter type must all name the same class.
        // Otherwise the declared type no longer describes the values this method accepts.
        return new JAXBElement<ListDeviceinfoInputParms>(_ListDeviceinfoInputParms_QNAME,
                ListDeviceinfoInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeployImageInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "deploy_imageInputParms")
    public JAXBElement<DeployImageInputParms> createDeployImageInputParms(DeployImageInputParms value) {
        // The wrapper holds a reference to value rather than a copy. Changes made to the parameter
        // object after this call are seen when the element is marshalled.
        return new JAXBElement<DeployImageInputParms>(_DeployImageInputParms_QNAME,
                DeployImageInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelServiceTypeInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_service_typeInputParms")
    public JAXBElement<DelServiceTypeInputParms> createDelServiceTypeInputParms(DelServiceTypeInputParms value) {
        // Each factory method pairs exactly one QName constant with one class. Reusing a constant
        // from another method would write the wrong element name for this type.
        return new JAXBElement<DelServiceTypeInputParms>(_DelServiceTypeInputParms_QNAME,
                DelServiceTypeInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelDeviceRelationshipInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_device_relationshipInputParms")
    public JAXBElement<DelDeviceRelationshipInputParms> createDelDeviceRelationshipInputParms(DelDeviceRelationshipInputParms value)
    {
        // The method name must stay createDelDeviceRelationshipInputParms-shaped only for
        // readability. JAXB finds the mapping through @XmlElementDecl on an @XmlRegistry class,
        // not through the method name.
        return new JAXBElement<DelDeviceRelationshipInputParms>(_DelDeviceRelationshipInputParms_QNAME,
                DelDeviceRelationshipInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RunExternalApplicationInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "run_external_applicationInputParms")
    public JAXBElement<RunExternalApplicationInputParms> createRunExternalApplicationInputParms(RunExternalApplicationInputParms value)
    {
        // Wrapping is required because the value class alone carries no element name that the
        // marshaller could use as the root tag.
        return new JAXBElement<RunExternalApplicationInputParms>(_RunExternalApplicationInputParms_QNAME,
                RunExternalApplicationInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeletePolicyInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "delete_policyInputParms")
    public JAXBElement<DeletePolicyInputParms> createDeletePolicyInputParms(DeletePolicyInputParms value) {
        return new JAXBElement<DeletePolicyInputParms>(_DeletePolicyInputParms_QNAME,
                DeletePolicyInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListRelationshipTypeInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_relationship_typeInputParms")
    public JAXBElement<ListRelationshipTypeInputParms> createListRelationshipTypeInputParms(ListRelationshipTypeInputParms value)
    {
        // Same pattern as above, with a null scope, the declared type equal to the parameter type,
        // and a new wrapper each call.
        return new JAXBElement<ListRelationshipTypeInputParms>(_ListRelationshipTypeInputParms_QNAME,
                ListRelationshipTypeInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddDeviceTemplateInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_device_templateInputParms")
    public JAXBElement<AddDeviceTemplateInputParms> createAddDeviceTemplateInputParms(AddDeviceTemplateInputParms value)
    {
        return new JAXBElement<AddDeviceTemplateInputParms>(_AddDeviceTemplateInputParms_QNAME,
                AddDeviceTemplateInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReplicationSyncInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "replication_syncInputParms")
    public JAXBElement<ReplicationSyncInputParms> createReplicationSyncInputParms(ReplicationSyncInputParms value) {
        return new JAXBElement<ReplicationSyncInputParms>(_ReplicationSyncInputParms_QNAME,
                ReplicationSyncInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowPollingStatusInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_polling_statusInputParms")
    public JAXBElement<ShowPollingStatusInputParms> createShowPollingStatusInputParms(ShowPollingStatusInputParms value)
    {
        // Any value of type ShowPollingStatusInputParms, including null, yields an element named
        // show_polling_statusInputParms in the shared namespace.
        return new JAXBElement<ShowPollingStatusInputParms>(_ShowPollingStatusInputParms_QNAME,
                ShowPollingStatusInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelDeviceTemplateInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_device_templateInputParms")
    public JAXBElement<DelDeviceTemplateInputParms> createDelDeviceTemplateInputParms(DelDeviceTemplateInputParms value)
    {
        return new JAXBElement<DelDeviceTemplateInputParms>(_DelDeviceTemplateInputParms_QNAME,
                DelDeviceTemplateInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResumePollingInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "resume_pollingInputParms")
    public JAXBElement<ResumePollingInputParms> createResumePollingInputParms(ResumePollingInputParms value) {
        // The method performs no validation. The only failure comes from the JAXBElement
        // constructor if the name or declared type is null, and both are constants here.
        return new JAXBElement<ResumePollingInputParms>(_ResumePollingInputParms_QNAME,
                ResumePollingInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReloadContentInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "reload_contentInputParms")
    public JAXBElement<ReloadContentInputParms> createReloadContentInputParms(ReloadContentInputParms value) {
        return new JAXBElement<ReloadContentInputParms>(_ReloadContentInputParms_QNAME,
                ReloadContentInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceDataInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_dataInputParms")
    public JAXBElement<ListDeviceDataInputParms> createListDeviceDataInputParms(ListDeviceDataInputParms value) {
        return new JAXBElement<ListDeviceDataInputParms>(_ListDeviceDataInputParms_QNAME,
                ListDeviceDataInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Result }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "Result")
    public JAXBElement<Result> createResult(Result value) {
        // Result is the only wrapped type here that is not an input parameter object. The same
        // null-scope and declared-type rules apply to it.
        return new JAXBElement<Result>(_Result_QNAME, Result.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModTaskInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_taskInputParms")
    public JAXBElement<ModTaskInputParms> createModTaskInputParms(ModTaskInputParms value) {
        // Fits on one line, but otherwise identical to the multi-line methods: constant QName,
        // matching class literal, null scope, caller's value.
        return new JAXBElement<ModTaskInputParms>(_ModTaskInputParms_QNAME, ModTaskInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModUserGroupInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_user_groupInputParms")
    public JAXBElement<ModUserGroupInputParms> createModUserGroupInputParms(ModUserGroupInputParms value) {
        return new JAXBElement<ModUserGroupInputParms>(_ModUserGroupInputParms_QNAME,
                ModUserGroupInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowSessionInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_sessionInputParms")
    public JAXBElement<ShowSessionInputParms> createShowSessionInputParms(ShowSessionInputParms value) {
        return new JAXBElement<ShowSessionInputParms>(_ShowSessionInputParms_QNAME,
                ShowSessionInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowConfigInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_configInputParms")
    public JAXBElement<ShowConfigInputParms> createShowConfigInputParms(ShowConfigInputParms value) {
        // The class literal doubles as the expected type when this element is read back. A value
        // of an unrelated class cannot reach here because of the generic parameter.
        return new JAXBElement<ShowConfigInputParms>(_ShowConfigInputParms_QNAME, ShowConfigInputParms.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddMetadataFieldInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_metadata_fieldInputParms")
    public JAXBElement<AddMetadataFieldInputParms> createAddMetadataFieldInputParms(AddMetadataFieldInputParms value) {
        return new JAXBElement<AddMetadataFieldInputParms>(_AddMetadataFieldInputParms_QNAME,
                AddMetadataFieldInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListScriptIdInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_script_idInputParms")
    public JAXBElement<ListScriptIdInputParms> createListScriptIdInputParms(ListScriptIdInputParms value) {
        return new JAXBElement<ListScriptIdInputParms>(_ListScriptIdInputParms_QNAME,
                ListScriptIdInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SynchronizeInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "synchronizeInputParms")
    public JAXBElement<SynchronizeInputParms> createSynchronizeInputParms(SynchronizeInputParms value) {
        return new JAXBElement<SynchronizeInputParms>(_SynchronizeInputParms_QNAME,
                SynchronizeInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModVlanTrunkInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_vlan_trunkInputParms")
    public JAXBElement<ModVlanTrunkInputParms> createModVlanTrunkInputParms(ModVlanTrunkInputParms value) {
        return new JAXBElement<ModVlanTrunkInputParms>(_ModVlanTrunkInputParms_QNAME,
                ModVlanTrunkInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDriverInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_driverInputParms")
    public JAXBElement<ShowDriverInputParms> createShowDriverInputParms(ShowDriverInputParms value) {
        return new JAXBElement<ShowDriverInputParms>(_ShowDriverInputParms_QNAME, ShowDriverInputParms.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddServiceTypeInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_service_typeInputParms")
    public JAXBElement<AddServiceTypeInputParms> createAddServiceTypeInputParms(AddServiceTypeInputParms value) {
        return new JAXBElement<AddServiceTypeInputParms>(_AddServiceTypeInputParms_QNAME,
                AddServiceTypeInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListAuthenticationInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_authenticationInputParms")
    public JAXBElement<ListAuthenticationInputParms> createListAuthenticationInputParms(ListAuthenticationInputParms value)
    {
        return new JAXBElement<ListAuthenticationInputParms>(_ListAuthenticationInputParms_QNAME,
                ListAuthenticationInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListSystemMessageInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_system_messageInputParms")
    public JAXBElement<ListSystemMessageInputParms> createListSystemMessageInputParms(ListSystemMessageInputParms value) {
        return new JAXBElement<ListSystemMessageInputParms>(_ListSystemMessageInputParms_QNAME,
                ListSystemMessageInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddIpInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_ipInputParms")
    public JAXBElement<AddIpInputParms> createAddIpInputParms(AddIpInputParms value) {
        // The QName constant used here must be the one declared with local name
        // "add_ipInputParms", matching the annotation directly above.
        return new JAXBElement<AddIpInputParms>(_AddIpInputParms_QNAME, AddIpInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowMetadataInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_metadataInputParms")
    public JAXBElement<ShowMetadataInputParms> createShowMetadataInputParms(ShowMetadataInputParms value) {
        return new JAXBElement<ShowMetadataInputParms>(_ShowMetadataInputParms_QNAME,
                ShowMetadataInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModIpInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_ipInputParms")
    public JAXBElement<ModIpInputParms> createModIpInputParms(ModIpInputParms value) {
        // mod_ipInputParms and add_ipInputParms differ only in prefix. Mixing up the two constants
        // would silently swap element names.
        return new JAXBElement<ModIpInputParms>(_ModIpInputParms_QNAME, ModIpInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListOspfneighborInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_ospfneighborInputParms")
    public JAXBElement<ListOspfneighborInputParms> createListOspfneighborInputParms(ListOspfneighborInputParms value) {
        return new JAXBElement<ListOspfneighborInputParms>(_ListOspfneighborInputParms_QNAME,
                ListOspfneighborInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListAccessInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_accessInputParms")
    public JAXBElement<ListAccessInputParms> createListAccessInputParms(ListAccessInputParms value) {
        // The QName passed here has to carry the local name "list_accessInputParms" declared in
        // the annotation above, in the same namespace.
        return new JAXBElement<ListAccessInputParms>(_ListAccessInputParms_QNAME, ListAccessInputParms.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DisableDeviceInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "disable_deviceInputParms")
    public JAXBElement<DisableDeviceInputParms> createDisableDeviceInputParms(DisableDeviceInputParms value) {
        // Same pairing rule: the QName local name must read "disable_deviceInputParms" to agree
        // with the annotation.
        return new JAXBElement<DisableDeviceInputParms>(_DisableDeviceInputParms_QNAME,
                DisableDeviceInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowModuleInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_moduleInputParms")
    public JAXBElement<ShowModuleInputParms> createShowModuleInputParms(ShowModuleInputParms value) {
        // The local name for this element is "show_moduleInputParms". The QName used here and the
        // annotation must agree on it.
        return new JAXBElement<ShowModuleInputParms>(_ShowModuleInputParms_QNAME, ShowModuleInputParms.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListImageInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_imageInputParms")
    public JAXBElement<ListImageInputParms> createListImageInputParms(ListImageInputParms value) {
        // Name and annotation must agree on "list_imageInputParms". The declared type
        // ListImageInputParms drives any xsi:type decision on marshalling.
        return new JAXBElement<ListImageInputParms>(_ListImageInputParms_QNAME, ListImageInputParms.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModMetadataInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_metadataInputParms")
    public JAXBElement<ModMetadataInputParms> createModMetadataInputParms(ModMetadataInputParms value) {
        // Element name "mod_metadataInputParms" must match between the QName used here and the
        // annotation.
        return new JAXBElement<ModMetadataInputParms>(_ModMetadataInputParms_QNAME, ModMetadataInputParms.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteImageInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "delete_imageInputParms")
    public JAXBElement<DeleteImageInputParms> createDeleteImageInputParms(DeleteImageInputParms value) {
        // "delete_image" uses the full "delete_" prefix like delete_policy, not "del_". The QName
        // must spell it the same way as the annotation.
        return new JAXBElement<DeleteImageInputParms>(_DeleteImageInputParms_QNAME, DeleteImageInputParms.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelSystemMessageInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_system_messageInputParms")
    public JAXBElement<DelSystemMessageInputParms> createDelSystemMessageInputParms(DelSystemMessageInputParms value)
    {
        // Element name "del_system_messageInputParms" must agree between the QName used here and
        // the annotation above.
        return new JAXBElement<DelSystemMessageInputParms>(_DelSystemMessageInputParms_QNAME,
                DelSystemMessageInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListSiteInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_siteInputParms")
    public JAXBElement<ListSiteInputParms> createListSiteInputParms(ListSiteInputParms value) {
        // The QName used here must carry "list_siteInputParms" in the shared namespace to match
        // the annotation.
        return new JAXBElement<ListSiteInputParms>(_ListSiteInputParms_QNAME, ListSiteInputParms.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDeviceConfigInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_device_configInputParms")
    public JAXBElement<ShowDeviceConfigInputParms> createShowDeviceConfigInputParms(ShowDeviceConfigInputParms value) {
        // "show_device_config" is a separate element from "show_config" above. Each has its own
        // QName and class, and they must not be interchanged.
        return new JAXBElement<ShowDeviceConfigInputParms>(_ShowDeviceConfigInputParms_QNAME,
                ShowDeviceConfigInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReloadPluginsInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "reload_pluginsInputParms")
    public JAXBElement<ReloadPluginsInputParms> createReloadPluginsInputParms(ReloadPluginsInputParms value) {
        // Local name "reload_pluginsInputParms" must match the annotation. It is distinct from
        // "reload_contentInputParms" above.
        return new JAXBElement<ReloadPluginsInputParms>(_ReloadPluginsInputParms_QNAME,
                ReloadPluginsInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DiscoverDriverInputParms }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "discover_driverInputParms")
    public JAXBElement<DiscoverDriverInputParms> createDiscoverDriverInputParms(DiscoverDriverInputParms value) {
        // Local name "discover_driverInputParms" must match the annotation. It is distinct from
        // "show_driverInputParms" above.
        return new JAXBElement<DiscoverDriverInputParms>(_DiscoverDriverInputParms_QNAME,
                DiscoverDriverInputParms.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExportPolicyInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "export_policyInputParms")
    public JAXBElement<ExportPolicyInputParms> createExportPolicyInputParms(ExportPolicyInputParms parms) {
        // The arguments are, in order, the element name, the declared type, the scope and the
        // value. A null scope makes this a global element, which matches the top-level
        // @XmlElementDecl with no scope attribute. The declared type decides what the marshaller
        // writes: a value whose runtime class is ExportPolicyInputParms gets no xsi:type, but an
        // instance of a subclass is written with an xsi:type attribute naming that subclass.
        return new JAXBElement<>(_ExportPolicyInputParms_QNAME, ExportPolicyInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceContextVariablesInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_context_variablesInputParms")
    public JAXBElement<ListDeviceContextVariablesInputParms> createListDeviceContextVariablesInputParms(ListDeviceContextVariablesInputParms parms) {
        // A null parms is accepted. The resulting element reports isNil() as true and is written
        // as an element carrying xsi:nil="true", not left out of the document.
        return new JAXBElement<>(_ListDeviceContextVariablesInputParms_QNAME, ListDeviceContextVariablesInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDeviceInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_deviceInputParms")
    public JAXBElement<ShowDeviceInputParms> createShowDeviceInputParms(ShowDeviceInputParms parms) {
        // The factory holds no state of its own, so one instance can serve any number of calls.
        // Each call returns a new wrapper around the object it is given.
        return new JAXBElement<>(_ShowDeviceInputParms_QNAME, ShowDeviceInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ReplicationStopInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "replication_stopInputParms")
    public JAXBElement<ReplicationStopInputParms> createReplicationStopInputParms(ReplicationStopInputParms parms) {
        // Unmarshalling a replication_stopInputParms element yields a JAXBElement with this same
        // name and declared type. Callers reach the ReplicationStopInputParms through getValue(),
        // not by casting the result.
        return new JAXBElement<>(_ReplicationStopInputParms_QNAME, ReplicationStopInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModSiteInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_siteInputParms")
    public JAXBElement<ModSiteInputParms> createModSiteInputParms(ModSiteInputParms parms) {
        // Each method has to pass its own constant. Passing a neighbouring QName would still
        // compile, because the type parameter does not check the name, and the output would carry
        // the wrong operation element.
        return new JAXBElement<>(_ModSiteInputParms_QNAME, ModSiteInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowPolicyInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_policyInputParms")
    public JAXBElement<ShowPolicyInputParms> createShowPolicyInputParms(ShowPolicyInputParms parms) {
        // The diamond infers the generic type from the return type. The Class argument is still
        // needed because generics are erased at run time, and JAXB reads the declared type from
        // this object.
        return new JAXBElement<>(_ShowPolicyInputParms_QNAME, ShowPolicyInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListTaskAllInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_task_allInputParms")
    public JAXBElement<ListTaskAllInputParms> createListTaskAllInputParms(ListTaskAllInputParms parms) {
        return new JAXBElement<>(_ListTaskAllInputParms_QNAME, ListTaskAllInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddDeviceInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_deviceInputParms")
    public JAXBElement<AddDeviceInputParms> createAddDeviceInputParms(AddDeviceInputParms parms) {
        // The QName, the Class literal and the generic type must all name the same operation. A
        // mismatch between AddDeviceInputParms.class and the element name would marshal one type
        // under another type's tag.
        return new JAXBElement<>(_AddDeviceInputParms_QNAME, AddDeviceInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TestSoftwareInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "test_softwareInputParms")
    public JAXBElement<TestSoftwareInputParms> createTestSoftwareInputParms(TestSoftwareInputParms parms) {
        return new JAXBElement<>(_TestSoftwareInputParms_QNAME, TestSoftwareInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceNnmInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_nnmInputParms")
    public JAXBElement<ListDeviceNnmInputParms> createListDeviceNnmInputParms(ListDeviceNnmInputParms parms) {
        return new JAXBElement<>(_ListDeviceNnmInputParms_QNAME, ListDeviceNnmInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDeviceTemplateInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_device_templateInputParms")
    public JAXBElement<ShowDeviceTemplateInputParms> createShowDeviceTemplateInputParms(ShowDeviceTemplateInputParms parms) {
        return new JAXBElement<>(_ShowDeviceTemplateInputParms_QNAME, ShowDeviceTemplateInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RunDiagnosticInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "run_diagnosticInputParms")
    public JAXBElement<RunDiagnosticInputParms> createRunDiagnosticInputParms(RunDiagnosticInputParms parms) {
        // The wrapper adds only the element name around the value. Fields of
        // RunDiagnosticInputParms are written as child content, in the order that class's own
        // binding declares.
        return new JAXBElement<>(_RunDiagnosticInputParms_QNAME, RunDiagnosticInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListSessionInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_sessionInputParms")
    public JAXBElement<ListSessionInputParms> createListSessionInputParms(ListSessionInputParms parms) {
        return new JAXBElement<>(_ListSessionInputParms_QNAME, ListSessionInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelDriversInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_driversInputParms")
    public JAXBElement<DelDriversInputParms> createDelDriversInputParms(DelDriversInputParms parms) {
        return new JAXBElement<>(_DelDriversInputParms_QNAME, DelDriversInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListTrunkPortInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_trunk_portInputParms")
    public JAXBElement<ListTrunkPortInputParms> createListTrunkPortInputParms(ListTrunkPortInputParms parms) {
        // Callers that marshal a bare ListTrunkPortInputParms rather than this wrapper get no
        // element name from the factory. That only works if the class carries its own root element
        // binding, so passing through this method is the route that always supplies one.
        return new JAXBElement<>(_ListTrunkPortInputParms_QNAME, ListTrunkPortInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProvisionDeviceInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "provision_deviceInputParms")
    public JAXBElement<ProvisionDeviceInputParms> createProvisionDeviceInputParms(ProvisionDeviceInputParms parms) {
        return new JAXBElement<>(_ProvisionDeviceInputParms_QNAME, ProvisionDeviceInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelVlanInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_vlanInputParms")
    public JAXBElement<DelVlanInputParms> createDelVlanInputParms(DelVlanInputParms parms) {
        return new JAXBElement<>(_DelVlanInputParms_QNAME, DelVlanInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModCustomDataInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_custom_dataInputParms")
    public JAXBElement<ModCustomDataInputParms> createModCustomDataInputParms(ModCustomDataInputParms parms) {
        return new JAXBElement<>(_ModCustomDataInputParms_QNAME, ModCustomDataInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelMetadataInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_metadataInputParms")
    public JAXBElement<DelMetadataInputParms> createDelMetadataInputParms(DelMetadataInputParms parms) {
        return new JAXBElement<>(_DelMetadataInputParms_QNAME, DelMetadataInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListConfigIdInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_config_idInputParms")
    public JAXBElement<ListConfigIdInputParms> createListConfigIdInputParms(ListConfigIdInputParms parms) {
        // The returned element can be placed into any container that expects
        // JAXBElement<ListConfigIdInputParms>. Its name stays list_config_idInputParms wherever it
        // is nested, because the scope is global.
        return new JAXBElement<>(_ListConfigIdInputParms_QNAME, ListConfigIdInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListDeviceRelationshipsInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_device_relationshipsInputParms")
    public JAXBElement<ListDeviceRelationshipsInputParms> createListDeviceRelationshipsInputParms(ListDeviceRelationshipsInputParms parms) {
        return new JAXBElement<>(_ListDeviceRelationshipsInputParms_QNAME, ListDeviceRelationshipsInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListScriptModeInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_script_modeInputParms")
    public JAXBElement<ListScriptModeInputParms> createListScriptModeInputParms(ListScriptModeInputParms parms) {
        return new JAXBElement<>(_ListScriptModeInputParms_QNAME, ListScriptModeInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListTopologyIpInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_topology_ipInputParms")
    public JAXBElement<ListTopologyIpInputParms> createListTopologyIpInputParms(ListTopologyIpInputParms parms) {
        return new JAXBElement<>(_ListTopologyIpInputParms_QNAME, ListTopologyIpInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelVlanTrunkInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_vlan_trunkInputParms")
    public JAXBElement<DelVlanTrunkInputParms> createDelVlanTrunkInputParms(DelVlanTrunkInputParms parms) {
        return new JAXBElement<>(_DelVlanTrunkInputParms_QNAME, DelVlanTrunkInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelDeviceInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_deviceInputParms")
    public JAXBElement<DelDeviceInputParms> createDelDeviceInputParms(DelDeviceInputParms parms) {
        // Deleting a device and deleting other objects use separate element names. The server
        // tells the operations apart by the local part alone, so the suffix and prefix must stay
        // exactly as declared.
        return new JAXBElement<>(_DelDeviceInputParms_QNAME, DelDeviceInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowIpInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_ipInputParms")
    public JAXBElement<ShowIpInputParms> createShowIpInputParms(ShowIpInputParms parms) {
        return new JAXBElement<>(_ShowIpInputParms_QNAME, ShowIpInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowServiceTypeInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_service_typeInputParms")
    public JAXBElement<ShowServiceTypeInputParms> createShowServiceTypeInputParms(ShowServiceTypeInputParms parms) {
        return new JAXBElement<>(_ShowServiceTypeInputParms_QNAME, ShowServiceTypeInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowDeviceTemplateConfigInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_device_template_configInputParms")
    public JAXBElement<ShowDeviceTemplateConfigInputParms> createShowDeviceTemplateConfigInputParms(ShowDeviceTemplateConfigInputParms parms) {
        return new JAXBElement<>(_ShowDeviceTemplateConfigInputParms_QNAME, ShowDeviceTemplateConfigInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModRuleConditionInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_rule_conditionInputParms")
    public JAXBElement<ModRuleConditionInputParms> createModRuleConditionInputParms(ModRuleConditionInputParms parms) {
        // mod_rule_condition and delete_rule_condition differ only in their prefixes. The prefix
        // is the only thing that separates the two operations in the XML, so renaming one
        // constant's local part changes which operation a request names.
        return new JAXBElement<>(_ModRuleConditionInputParms_QNAME, ModRuleConditionInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModDeviceRelationshipInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_device_relationshipInputParms")
    public JAXBElement<ModDeviceRelationshipInputParms> createModDeviceRelationshipInputParms(ModDeviceRelationshipInputParms parms) {
        // As in every method here, parms is wrapped without checks on its fields. Any required
        // values must already be set by the caller before marshalling, because nothing here fills
        // in defaults.
        return new JAXBElement<>(_ModDeviceRelationshipInputParms_QNAME, ModDeviceRelationshipInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AddUserInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "add_userInputParms")
    public JAXBElement<AddUserInputParms> createAddUserInputParms(AddUserInputParms parms) {
        return new JAXBElement<>(_AddUserInputParms_QNAME, AddUserInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListPolicyRuleInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_policy_ruleInputParms")
    public JAXBElement<ListPolicyRuleInputParms> createListPolicyRuleInputParms(ListPolicyRuleInputParms parms) {
        return new JAXBElement<>(_ListPolicyRuleInputParms_QNAME, ListPolicyRuleInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TestConfigInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "test_configInputParms")
    public JAXBElement<TestConfigInputParms> createTestConfigInputParms(TestConfigInputParms parms) {
        return new JAXBElement<>(_TestConfigInputParms_QNAME, TestConfigInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ImportPolicyInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "import_policyInputParms")
    public JAXBElement<ImportPolicyInputParms> createImportPolicyInputParms(ImportPolicyInputParms parms) {
        // Import and export of policies use distinct wrapper types and element names. An
        // ExportPolicyInputParms cannot be passed here, because the parameter type is enforced at
        // compile time.
        return new JAXBElement<>(_ImportPolicyInputParms_QNAME, ImportPolicyInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowConfigletInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_configletInputParms")
    public JAXBElement<ShowConfigletInputParms> createShowConfigletInputParms(ShowConfigletInputParms parms) {
        // Adding a new operation needs three matching pieces: a QName constant, an @XmlElementDecl
        // with the same namespace and name, and a create method that returns a JAXBElement of the
        // new type built from that constant.
        return new JAXBElement<>(_ShowConfigletInputParms_QNAME, ShowConfigletInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelIpInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_ipInputParms")
    public JAXBElement<DelIpInputParms> createDelIpInputParms(DelIpInputParms parms) {
        return new JAXBElement<>(_DelIpInputParms_QNAME, DelIpInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModUnmanagedDeviceInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_unmanaged_deviceInputParms")
    public JAXBElement<ModUnmanagedDeviceInputParms> createModUnmanagedDeviceInputParms(ModUnmanagedDeviceInputParms parms) {
        return new JAXBElement<>(_ModUnmanagedDeviceInputParms_QNAME, ModUnmanagedDeviceInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ModDeviceTemplateInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "mod_device_templateInputParms")
    public JAXBElement<ModDeviceTemplateInputParms> createModDeviceTemplateInputParms(ModDeviceTemplateInputParms parms) {
        return new JAXBElement<>(_ModDeviceTemplateInputParms_QNAME, ModDeviceTemplateInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListUserIdInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_user_idInputParms")
    public JAXBElement<ListUserIdInputParms> createListUserIdInputParms(ListUserIdInputParms parms) {
        return new JAXBElement<>(_ListUserIdInputParms_QNAME, ListUserIdInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelAccessInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_accessInputParms")
    public JAXBElement<DelAccessInputParms> createDelAccessInputParms(DelAccessInputParms parms) {
        return new JAXBElement<>(_DelAccessInputParms_QNAME, DelAccessInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LoginInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "loginInputParms")
    public JAXBElement<LoginInputParms> createLoginInputParms(LoginInputParms parms) {
        return new JAXBElement<>(_LoginInputParms_QNAME, LoginInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ListTopologyGraphInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "list_topology_graphInputParms")
    public JAXBElement<ListTopologyGraphInputParms> createListTopologyGraphInputParms(ListTopologyGraphInputParms parms) {
        return new JAXBElement<>(_ListTopologyGraphInputParms_QNAME, ListTopologyGraphInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DelEventInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "del_eventInputParms")
    public JAXBElement<DelEventInputParms> createDelEventInputParms(DelEventInputParms parms) {
        return new JAXBElement<>(_DelEventInputParms_QNAME, DelEventInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteRuleConditionInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "delete_rule_conditionInputParms")
    public JAXBElement<DeleteRuleConditionInputParms> createDeleteRuleConditionInputParms(DeleteRuleConditionInputParms parms) {
        return new JAXBElement<>(_DeleteRuleConditionInputParms_QNAME, DeleteRuleConditionInputParms.class, null, parms);

    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShowPolicyRuleInputParms }{@code >}
     *
     */
    @XmlElementDecl(namespace = "http://opsware.com/nas/90", name = "show_policy_ruleInputParms")
    public JAXBElement<ShowPolicyRuleInputParms> createShowPolicyRuleInputParms(ShowPolicyRuleInputParms parms) {
        return new JAXBElement<>(_ShowPolicyRuleInputParms_QNAME, ShowPolicyRuleInputParms.class, null, parms);

    }
}
