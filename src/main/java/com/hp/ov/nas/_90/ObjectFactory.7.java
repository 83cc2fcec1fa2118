package com.hp.ov.nas._90;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.hp.ov.nas._90 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ExportPolicyInputParms_QNAME              = new QName("http://opsware.com/nas/90", "export_policyInputParms");
    /**
     * The local part keeps the lower-case, underscore-separated operation name and appends
     * "InputParms". For example, list_device_context_variables becomes
     * list_device_context_variablesInputParms; only the Java name camel-cases it.
     */
    private final static QName _ListDeviceContextVariablesInputParms_QNAME = new QName("http://opsware.com/nas/90", "list_device_context_variablesInputParms");
    private final static QName _ShowDeviceInputParms_QNAME                = new QName("http://opsware.com/nas/90", "show_deviceInputParms");
    private final static QName _ReplicationStopInputParms_QNAME           = new QName("http://opsware.com/nas/90", "replication_stopInputParms");
    private final static QName _ModSiteInputParms_QNAME                   = new QName("http://opsware.com/nas/90", "mod_siteInputParms");
    private final static QName _ShowPolicyInputParms_QNAME                = new QName("http://opsware.com/nas/90", "show_policyInputParms");
    private final static QName _ListTaskAllInputParms_QNAME               = new QName("http://opsware.com/nas/90", "list_task_allInputParms");
    private final static QName _AddDeviceInputParms_QNAME                 = new QName("http://opsware.com/nas/90", "add_deviceInputParms");
    private final static QName _TestSoftwareInputParms_QNAME              = new QName("http://opsware.com/nas/90", "test_softwareInputParms");
    private final static QName _ListDeviceNnmInputParms_QNAME             = new QName("http://opsware.com/nas/90", "list_device_nnmInputParms");
    private final static QName _ShowDeviceTemplateInputParms_QNAME        = new QName("http://opsware.com/nas/90", "show_device_templateInputParms");
    private final static QName _RunDiagnosticInputParms_QNAME             = new QName("http://opsware.com/nas/90", "run_diagnosticInputParms");
    private final static QName _ListSessionInputParms_QNAME               = new QName("http://opsware.com/nas/90", "list_sessionInputParms");
    private final static QName _DelDriversInputParms_QNAME                = new QName("http://opsware.com/nas/90", "del_driversInputParms");
    private final static QName _ListTrunkPortInputParms_QNAME             = new QName("http://opsware.com/nas/90", "list_trunk_portInputParms");
    private final static QName _ProvisionDeviceInputParms_QNAME           = new QName("http://opsware.com/nas/90", "provision_deviceInputParms");
    private final static QName _DelVlanInputParms_QNAME                   = new QName("http://opsware.com/nas/90", "del_vlanInputParms");
    private final static QName _ModCustomDataInputParms_QNAME             = new QName("http://opsware.com/nas/90", "mod_custom_dataInputParms");
    private final static QName _DelMetadataInputParms_QNAME               = new QName("http://opsware.com/nas/90", "del_metadataInputParms");
    private final static QName _ListConfigIdInputParms_QNAME              = new QName("http://opsware.com/nas/90", "list_config_idInputParms");
    private final static QName _ListDeviceRelationshipsInputParms_QNAME   = new QName("http://opsware.com/nas/90", "list_device_relationshipsInputParms");
    private final static QName _ListScriptModeInputParms_QNAME            = new QName("http://opsware.com/nas/90", "list_script_modeInputParms");
    private final static QName _ListTopologyIpInputParms_QNAME            = new QName("http://opsware.com/nas/90", "list_topology_ipInputParms");
    private final static QName _DelVlanTrunkInputParms_QNAME              = new QName("http://opsware.com/nas/90", "del_vlan_trunkInputParms");
    private final static QName _DelDeviceInputParms_QNAME                 = new QName("http://opsware.com/nas/90", "del_deviceInputParms");
    private final static QName _ShowIpInputParms_QNAME                    = new QName("http://opsware.com/nas/90", "show_ipInputParms");
    private final static QName _ShowServiceTypeInputParms_QNAME           = new QName("http://opsware.com/nas/90", "show_service_typeInputParms");
    private final static QName _ShowDeviceTemplateConfigInputParms_QNAME  = new QName("http://opsware.com/nas/90", "show_device_template_configInputParms");
    private final static QName _ModRuleConditionInputParms_QNAME          = new QName("http://opsware.com/nas/90", "mod_rule_conditionInputParms");
    private final static QName _ModDeviceRelationshipInputParms_QNAME     = new QName("http://opsware.com/nas/90", "mod_device_relationshipInputParms");
    private final static QName _AddUserInputParms_QNAME                   = new QName("http://opsware.com/nas/90", "add_userInputParms");
    private final static QName _ListPolicyRuleInputParms_QNAME            = new QName("http://opsware.com/nas/90", "list_policy_ruleInputParms");
    private final static QName _TestConfigInputParms_QNAME                = new QName("http://opsware.com/nas/90", "test_configInputParms");
    private final static QName _ImportPolicyInputParms_QNAME              = new QName("http://opsware.com/nas/90", "import_policyInputParms");
    private final static QName _ShowConfigletInputParms_QNAME             = new QName("http://opsware.com/nas/90", "show_configletInputParms");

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
