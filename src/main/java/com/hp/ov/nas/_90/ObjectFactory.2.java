package com.hp.ov.nas._90;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/*
 * Factory for the input parameter objects of the NAS 90 service operations, and for
 * JAXBElement wrappers that tag those objects with their XML element names.
 */
@XmlRegistry
public class ObjectFactory {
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

}
