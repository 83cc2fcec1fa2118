package com.hp.ov.nas._90;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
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

}
