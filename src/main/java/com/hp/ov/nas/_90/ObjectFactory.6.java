package com.hp.ov.nas._90;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods that wrap input parameter objects and the Result object in JAXBElement instances.
 */
@XmlRegistry
public class ObjectFactory {
    private static final QName _ShowDeviceFamilyInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "show_device_familyInputParms");
    /**
     * Local names keep the underscore spelling of the operation plus the "InputParms" suffix.
     * Changing either one changes the element written on the wire.
     */
    private static final QName _DelDeviceDataInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "del_device_dataInputParms");
    /**
     * QName is immutable, so one static instance per element is shared by every call to the
     * matching factory method.
     */
    private static final QName _DelAuthenticationInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "del_authenticationInputParms");
    /**
     * Local name uses "del_device_from_group" with underscores, while the Java type name is camel
     * case. Only the string here reaches the XML.
     */
    private static final QName _DelDeviceFromGroupInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "del_device_from_groupInputParms");
    /**
     * "list_deviceinfo" has no underscore between "device" and "info", and the class name
     * ListDeviceinfoInputParms follows that spelling. Keep both as they are when editing.
     */
    private static final QName _ListDeviceinfoInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "list_deviceinfoInputParms");
    /**
     * All constants in this class share the same namespace URI. A typo in any one of them puts
     * that element in a different namespace that no declaration here covers.
     */
    private static final QName _DeployImageInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "deploy_imageInputParms");
    private static final QName _DelServiceTypeInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "del_service_typeInputParms");
    private static final QName _DelDeviceRelationshipInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "del_device_relationshipInputParms");
    private static final QName _RunExternalApplicationInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "run_external_applicationInputParms");
    /**
     * "delete_policy" is spelled out in full, unlike the "del_" prefix used by most removal
     * operations. Keep the full spelling.
     */
    private static final QName _DeletePolicyInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "delete_policyInputParms");
    private static final QName _ListRelationshipTypeInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "list_relationship_typeInputParms");
    private static final QName _AddDeviceTemplateInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "add_device_templateInputParms");
    private static final QName _ReplicationSyncInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "replication_syncInputParms");
    private static final QName _ShowPollingStatusInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "show_polling_statusInputParms");
    private static final QName _DelDeviceTemplateInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "del_device_templateInputParms");
    private static final QName _ResumePollingInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "resume_pollingInputParms");
    private static final QName _ReloadContentInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "reload_contentInputParms");
    private static final QName _ListDeviceDataInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "list_device_dataInputParms");
    /**
     * "Result" is capitalised and has no "InputParms" suffix, unlike the other local names. QName
     * comparison is case-sensitive, so "result" would not match.
     */
    private static final QName _Result_QNAME = new QName("http://opsware.com/nas/90", "Result");
    private static final QName _ModTaskInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_taskInputParms");
    private static final QName _ModUserGroupInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "mod_user_groupInputParms");
    private static final QName _ShowSessionInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "show_sessionInputParms");
    private static final QName _ShowConfigInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "show_configInputParms");
    private static final QName _AddMetadataFieldInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "add_metadata_fieldInputParms");
    /**
     * "list_script_id" keeps the "_id" segment, and the class name ListScriptIdInputParms mirrors
     * it.
     */
    private static final QName _ListScriptIdInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "list_script_idInputParms");
    private static final QName _SynchronizeInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "synchronizeInputParms");
    private static final QName _ModVlanTrunkInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "mod_vlan_trunkInputParms");
    private static final QName _ShowDriverInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "show_driverInputParms");
    private static final QName _AddServiceTypeInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "add_service_typeInputParms");
    private static final QName _ListAuthenticationInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "list_authenticationInputParms");
    private static final QName _ListSystemMessageInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "list_system_messageInputParms");
    /**
     * Short names like this fit on one line. The value must still match the annotation on
     * createAddIpInputParms character for character.
     */
    private static final QName _AddIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "add_ipInputParms");
    private static final QName _ShowMetadataInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "show_metadataInputParms");
    private static final QName _ModIpInputParms_QNAME = new QName("http://opsware.com/nas/90", "mod_ipInputParms");
    /**
     * "list_ospfneighbor" joins "ospf" and "neighbor" without a separator, matching the class name
     * ListOspfneighborInputParms.
     */
    private static final QName _ListOspfneighborInputParms_QNAME = new QName("http://opsware.com/nas/90",
            "list_ospfneighborInputParms");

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

}
