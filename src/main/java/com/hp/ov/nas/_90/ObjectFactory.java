package com.hp.ov.nas._90;

import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Creates the request parameter, row and fault objects of the NAS service and holds the QName
 * constants of the request parameter elements.
 */
@XmlRegistry
public class ObjectFactory {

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

}
