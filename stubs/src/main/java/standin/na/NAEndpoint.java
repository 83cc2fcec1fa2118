/*
 * Part of the network-automation server stand-in (see NAServer): its SOAP endpoint. Publish it with
 * javax.xml.ws.Endpoint.publish; every operation of the client's port interface is served (the
 * client needs them all in the WSDL) and handed to NAOperations, which answers the operations
 * the project calls from the server's state and refuses the others with a fault.
 */
package standin.na;

import com.hp.ov.nas._90.*;

import javax.jws.WebService;

/**
 * Implements the SOAP port by handing each call's parameters to one NAOperations, built over the
 * given server, under the operation's snake_case name: addDeviceToGroup becomes
 * add_device_to_group, and _import becomes import. No method uses its RequestHeader argument, so
 * nothing here reads anything the header carries. A NasFaultMessage can come only out of
 * NAOperations.call.
 */
@WebService(endpointInterface = "com.hp.ov.nas._90.NetworkManagementApi", targetNamespace = "http://opsware.com/nas/90",
        serviceName = "NetworkManagementApi", portName = "NetworkManagementApi")
public class NAEndpoint implements NetworkManagementApi {

    private final NAOperations operations;

    public NAEndpoint(NAServer server) {
        this.operations = new NAOperations(server);
    }


    public Result listUserId(ListUserIdInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_user_id", parameters);
    }

    public Result showDeviceTemplateConfigVariables(ShowDeviceTemplateConfigVariablesInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device_template_config_variables", parameters);
    }

    public Result listDeviceType(ListDeviceTypeInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_type", parameters);
    }

    public Result addEventRule(AddEventRuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_event_rule", parameters);
    }

    public Result listUserSite(ListUserSiteInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_user_site", parameters);
    }

    public Result listPort(ListPortInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_port", parameters);
    }

    public Result deployConfig(DeployConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("deploy_config", parameters);
    }

    public Result modTopologyGraph(ModTopologyGraphInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_topology_graph", parameters);
    }

    public Result modPolicy(ModPolicyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_policy", parameters);
    }

    public Result listTrunkPort(ListTrunkPortInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_trunk_port", parameters);
    }

    public Result reloadPlugins(ReloadPluginsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("reload_plugins", parameters);
    }

    public Result showGroup(ShowGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_group", parameters);
    }

    public Result setPolicyRuleLogic(SetPolicyRuleLogicInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("set_policy_rule_logic", parameters);
    }

    public Result addGroupToParentGroup(AddGroupToParentGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_group_to_parent_group", parameters);
    }

    public Result modDevice(ModDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_device", parameters);
    }

    public Result listTaskAll(ListTaskAllInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_task_all", parameters);
    }

    public Result listSession(ListSessionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_session", parameters);
    }

    public Result listConfigAll(ListConfigAllInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_config_all", parameters);
    }

    public Result listDeviceinfo(ListDeviceinfoInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_deviceinfo", parameters);
    }

    public Result showServerOption(ShowServerOptionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_server_option", parameters);
    }

    public Result showInt(ShowIntInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_int", parameters);
    }

    public Result reloadContent(ReloadContentInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("reload_content", parameters);
    }

    public Result delDeviceContext(DelDeviceContextInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_device_context", parameters);
    }

    public Result showDeviceFamily(ShowDeviceFamilyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device_family", parameters);
    }

    public Result delTask(DelTaskInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_task", parameters);
    }

    public Result listUser(ListUserInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_user", parameters);
    }

    public Result runGc(RunGcInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("run_gc", parameters);
    }

    public Result modUserGroup(ModUserGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_user_group", parameters);
    }

    public Result showOspfneighbor(ShowOspfneighborInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_ospfneighbor", parameters);
    }

    public Result listSite(ListSiteInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_site", parameters);
    }

    public Result addDiagnostic(AddDiagnosticInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_diagnostic", parameters);
    }

    public Result showVersion(ShowVersionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_version", parameters);
    }

    public Result listDeviceModel(ListDeviceModelInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_model", parameters);
    }

    public Result replicationSync(ReplicationSyncInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("replication_sync", parameters);
    }

    public Result showConfig(ShowConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_config", parameters);
    }

    public Result assignAutoRemediationScript(AssignAutoRemediationScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("assign_auto_remediation_script", parameters);
    }

    public Result listConfigId(ListConfigIdInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_config_id", parameters);
    }

    public Result modVlan(ModVlanInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_vlan", parameters);
    }

    public Result modGroup(ModGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_group", parameters);
    }

    public Result listDeviceGroup(ListDeviceGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_group", parameters);
    }

    public Result listIpAll(ListIpAllInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_ip_all", parameters);
    }

    public Result showServiceType(ShowServiceTypeInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_service_type", parameters);
    }

    public Result showMetadata(ShowMetadataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_metadata", parameters);
    }

    public Result delGroupFromParentGroup(DelGroupFromParentGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_group_from_parent_group", parameters);
    }

    public Result addCommandScript(AddCommandScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_command_script", parameters);
    }

    public Result modAuthentication(ModAuthenticationInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_authentication", parameters);
    }

    public Result modAdvancedScript(ModAdvancedScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_advanced_script", parameters);
    }

    public Result listScript(ListScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_script", parameters);
    }

    public Result modRuleCondition(ModRuleConditionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_rule_condition", parameters);
    }

    public Result runDiagnostic(RunDiagnosticInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("run_diagnostic", parameters);
    }

    public Result stopTask(StopTaskInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("stop_task", parameters);
    }

    public Result listAccessAll(ListAccessAllInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_access_all", parameters);
    }

    public Result delMetadataField(DelMetadataFieldInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_metadata_field", parameters);
    }

    public Result delDeviceTemplate(DelDeviceTemplateInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_device_template", parameters);
    }

    public Result modCommandScript(ModCommandScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_command_script", parameters);
    }

    public Result listDeviceNnm(ListDeviceNnmInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_nnm", parameters);
    }

    public Result showDiagnostic(ShowDiagnosticInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_diagnostic", parameters);
    }

    public Result showDeviceLatestDiff(ShowDeviceLatestDiffInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device_latest_diff", parameters);
    }

    public Result showBasicip(ShowBasicipInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_basicip", parameters);
    }

    public Result delVlanTrunk(DelVlanTrunkInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_vlan_trunk", parameters);
    }

    public Result addDeviceContext(AddDeviceContextInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_device_context", parameters);
    }

    public Result modDeviceRelationship(ModDeviceRelationshipInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_device_relationship", parameters);
    }

    public Result annotateAccess(AnnotateAccessInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("annotate_access", parameters);
    }

    public Result showUser(ShowUserInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_user", parameters);
    }

    public Result listPolicyRule(ListPolicyRuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_policy_rule", parameters);
    }

    public Result listDeviceVtp(ListDeviceVtpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_vtp", parameters);
    }

    public Result delEvent(DelEventInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_event", parameters);
    }

    public Result portScan(PortScanInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("port_scan", parameters);
    }

    public Result delDevice(DelDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_device", parameters);
    }

    public Result addDeviceToGroup(AddDeviceToGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_device_to_group", parameters);
    }

    public Result listAuthentication(ListAuthenticationInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_authentication", parameters);
    }

    public Result listBasicip(ListBasicipInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_basicip", parameters);
    }

    public Result showVtp(ShowVtpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_vtp", parameters);
    }

    public Result exportPolicy(ExportPolicyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("export_policy", parameters);
    }

    public Result delServiceType(DelServiceTypeInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_service_type", parameters);
    }

    public Result showRouting(ShowRoutingInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_routing", parameters);
    }

    public Result showTopology(ShowTopologyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_topology", parameters);
    }

    public Result showScript(ShowScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_script", parameters);
    }

    public Result modPartition(ModPartitionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_partition", parameters);
    }

    public Result addDeviceTemplate(AddDeviceTemplateInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_device_template", parameters);
    }

    public Result runAdvancedScript(RunAdvancedScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("run_advanced_script", parameters);
    }

    public Result listPortChannels(ListPortChannelsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_port_channels", parameters);
    }

    public Result replicationStop(ReplicationStopInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("replication_stop", parameters);
    }

    public Result replicationStatus(ReplicationStatusInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("replication_status", parameters);
    }

    public Result showVlan(ShowVlanInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_vlan", parameters);
    }

    public Result delAuthentication(DelAuthenticationInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_authentication", parameters);
    }

    public Result modIp(ModIpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_ip", parameters);
    }

    public Result showDevice(ShowDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device", parameters);
    }

    public Result modUser(ModUserInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_user", parameters);
    }

    public Result listMetadata(ListMetadataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_metadata", parameters);
    }

    public Result showDeviceConfig(ShowDeviceConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device_config", parameters);
    }

    public Result runScript(RunScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("run_script", parameters);
    }

    public Result showConfiglet(ShowConfigletInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_configlet", parameters);
    }

    public Result modCustomData(ModCustomDataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_custom_data", parameters);
    }

    public Result listSystemMessage(ListSystemMessageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_system_message", parameters);
    }

    public Result modVersion(ModVersionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_version", parameters);
    }

    public Result deleteRuleException(DeleteRuleExceptionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("delete_rule_exception", parameters);
    }

    public Result listVlan(ListVlanInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_vlan", parameters);
    }

    public Result modServerOption(ModServerOptionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_server_option", parameters);
    }

    public Result modDiagnostic(ModDiagnosticInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_diagnostic", parameters);
    }

    public Result traceroute(TracerouteInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("traceroute", parameters);
    }

    public Result addAdvancedScript(AddAdvancedScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_advanced_script", parameters);
    }

    public Result delSession(DelSessionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_session", parameters);
    }

    public Result addSystemMessage(AddSystemMessageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_system_message", parameters);
    }

    public Result listDeviceTemplate(ListDeviceTemplateInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_template", parameters);
    }

    public Result delVlan(DelVlanInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_vlan", parameters);
    }

    public Result showDeviceinfo(ShowDeviceinfoInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_deviceinfo", parameters);
    }

    public Result listDeviceId(ListDeviceIdInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_id", parameters);
    }

    public Result undeployImage(UndeployImageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("undeploy_image", parameters);
    }

    public Result showRuleCondition(ShowRuleConditionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_rule_condition", parameters);
    }

    public Result listRelationshipType(ListRelationshipTypeInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_relationship_type", parameters);
    }

    public Result addVlanTrunk(AddVlanTrunkInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_vlan_trunk", parameters);
    }

    public Result showPolicy(ShowPolicyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_policy", parameters);
    }

    public Result ping(PingInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("ping", parameters);
    }

    public Result getSnapshot(GetSnapshotInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("get_snapshot", parameters);
    }

    public Result showSystemMessage(ShowSystemMessageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_system_message", parameters);
    }

    public Result delDeviceFromGroup(DelDeviceFromGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_device_from_group", parameters);
    }

    public Result addIp(AddIpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_ip", parameters);
    }

    public Result assignDriver(AssignDriverInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("assign_driver", parameters);
    }

    public Result addDevice(AddDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_device", parameters);
    }

    public Result showAccess(ShowAccessInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_access", parameters);
    }

    public Result listDeviceData(ListDeviceDataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_data", parameters);
    }

    public Result activateDevice(ActivateDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("activate_device", parameters);
    }

    public Result showAcl(ShowAclInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_acl", parameters);
    }

    public Result addServiceType(AddServiceTypeInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_service_type", parameters);
    }

    public Result listGroups(ListGroupsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_groups", parameters);
    }

    public Result testSoftware(TestSoftwareInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("test_software", parameters);
    }

    public Result showMetadataField(ShowMetadataFieldInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_metadata_field", parameters);
    }

    public Result addVlan(AddVlanInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_vlan", parameters);
    }

    public Result removeAutoRemediationScript(RemoveAutoRemediationScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("remove_auto_remediation_script", parameters);
    }

    public Result showSnapshot(ShowSnapshotInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_snapshot", parameters);
    }

    public Result delScript(DelScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_script", parameters);
    }

    public Result reloadDrivers(ReloadDriversInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("reload_drivers", parameters);
    }

    public Result deactivateDevice(DeactivateDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("deactivate_device", parameters);
    }

    public Result logout(LogoutInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("logout", parameters);
    }

    public Result resumePolling(ResumePollingInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("resume_polling", parameters);
    }

    public Result delDeviceRelationship(DelDeviceRelationshipInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_device_relationship", parameters);
    }

    public Result addMetadata(AddMetadataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_metadata", parameters);
    }

    public Result listIp(ListIpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_ip", parameters);
    }

    public Result showIcmp(ShowIcmpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_icmp", parameters);
    }

    public Result listImageset(ListImagesetInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_imageset", parameters);
    }

    public Result showModule(ShowModuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_module", parameters);
    }

    public Result listCustomDataDefinition(ListCustomDataDefinitionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_custom_data_definition", parameters);
    }

    public Result modModule(ModModuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_module", parameters);
    }

    public Result listDeviceVendor(ListDeviceVendorInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_vendor", parameters);
    }

    public Result listTask(ListTaskInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_task", parameters);
    }

    public Result showLatestAccess(ShowLatestAccessInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_latest_access", parameters);
    }

    public Result listEvent(ListEventInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_event", parameters);
    }

    public Result addImageoption(AddImageoptionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_imageoption", parameters);
    }

    public Result delUserFromGroup(DelUserFromGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_user_from_group", parameters);
    }

    public Result disableDevice(DisableDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("disable_device", parameters);
    }

    public Result listAccess(ListAccessInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_access", parameters);
    }

    public Result runExternalApplication(RunExternalApplicationInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("run_external_application", parameters);
    }

    public Result login(LoginInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("login", parameters);
    }

    public Result listMetadataField(ListMetadataFieldInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_metadata_field", parameters);
    }

    public Result listTopologyMac(ListTopologyMacInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_topology_mac", parameters);
    }

    public Result modSite(ModSiteInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_site", parameters);
    }

    public Result listRuleCondition(ListRuleConditionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_rule_condition", parameters);
    }

    public Result modPolicyRule(ModPolicyRuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_policy_rule", parameters);
    }

    public Result listConfig(ListConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_config", parameters);
    }

    public Result pausePolling(PausePollingInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("pause_polling", parameters);
    }

    public Result listTopology(ListTopologyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_topology", parameters);
    }

    public Result modDeviceTemplate(ModDeviceTemplateInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_device_template", parameters);
    }

    public Result listAcl(ListAclInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_acl", parameters);
    }

    public Result showMemory(ShowMemoryInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_memory", parameters);
    }

    public Result showPermission(ShowPermissionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_permission", parameters);
    }

    public Result showIp(ShowIpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_ip", parameters);
    }

    public Result listVlanPorts(ListVlanPortsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_vlan_ports", parameters);
    }

    public Result showDeviceCredentials(ShowDeviceCredentialsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device_credentials", parameters);
    }

    public Result deletePolicy(DeletePolicyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("delete_policy", parameters);
    }

    public Result delUser(DelUserInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_user", parameters);
    }

    public Result crypto(CryptoInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("crypto", parameters);
    }

    public Result showDeviceTemplate(ShowDeviceTemplateInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device_template", parameters);
    }

    public Result deleteRuleCondition(DeleteRuleConditionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("delete_rule_condition", parameters);
    }

    public Result listImageoption(ListImageoptionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_imageoption", parameters);
    }

    public Result addGroup(AddGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_group", parameters);
    }

    public Result showTask(ShowTaskInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_task", parameters);
    }

    public Result listImage(ListImageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_image", parameters);
    }

    public Result listDeviceRelationships(ListDeviceRelationshipsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_relationships", parameters);
    }

    public Result listOspfneighbor(ListOspfneighborInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_ospfneighbor", parameters);
    }

    public Result addPartition(AddPartitionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_partition", parameters);
    }

    public Result deleteImage(DeleteImageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("delete_image", parameters);
    }

    public Result delPartition(DelPartitionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_partition", parameters);
    }

    public Result synchronize(SynchronizeInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("synchronize", parameters);
    }

    public Result delIp(DelIpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_ip", parameters);
    }

    public Result listScriptId(ListScriptIdInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_script_id", parameters);
    }

    public Result showPolicyCompliance(ShowPolicyComplianceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_policy_compliance", parameters);
    }

    public Result testConfig(TestConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("test_config", parameters);
    }

    public Result modTask(ModTaskInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_task", parameters);
    }

    public Result addUser(AddUserInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_user", parameters);
    }

    public Result passwd(PasswdInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("passwd", parameters);
    }

    public Result importPolicy(ImportPolicyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("import_policy", parameters);
    }

    public Result showPolicyRule(ShowPolicyRuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_policy_rule", parameters);
    }

    public Result listScriptMode(ListScriptModeInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_script_mode", parameters);
    }

    public Result showDeviceTemplateConfig(ShowDeviceTemplateConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_device_template_config", parameters);
    }

    public Result provisionDevice(ProvisionDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("provision_device", parameters);
    }

    public Result listView(ListViewInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_view", parameters);
    }

    public Result listTopologyGraph(ListTopologyGraphInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_topology_graph", parameters);
    }

    public Result addUserToGroup(AddUserToGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_user_to_group", parameters);
    }

    public Result listPolicyId(ListPolicyIdInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_policy_id", parameters);
    }

    public Result discoverDriver(DiscoverDriverInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("discover_driver", parameters);
    }

    public Result createRuleException(CreateRuleExceptionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("create_rule_exception", parameters);
    }

    public Result showSession(ShowSessionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_session", parameters);
    }

    public Result showPollingStatus(ShowPollingStatusInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_polling_status", parameters);
    }

    public Result _import(ImportInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("import", parameters);
    }

    public Result getExternalCredential(GetExternalCredentialInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("get_external_credential", parameters);
    }

    public Result reloadServerOptions(ReloadServerOptionsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("reload_server_options", parameters);
    }

    public Result listIcmp(ListIcmpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_icmp", parameters);
    }

    public Result delMetadata(DelMetadataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_metadata", parameters);
    }

    public Result addImage(AddImageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_image", parameters);
    }

    public Result showSessionCommands(ShowSessionCommandsInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_session_commands", parameters);
    }

    public Result deletePolicyRule(DeletePolicyRuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("delete_policy_rule", parameters);
    }

    public Result diffConfig(DiffConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("diff_config", parameters);
    }

    public Result annotateConfig(AnnotateConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("annotate_config", parameters);
    }

    public Result delGroup(DelGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_group", parameters);
    }

    public Result listDevice(ListDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device", parameters);
    }

    public Result discoverDrivers(DiscoverDriversInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("discover_drivers", parameters);
    }

    public Result addDeviceRelationship(AddDeviceRelationshipInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_device_relationship", parameters);
    }

    public Result listDeviceFamily(ListDeviceFamilyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_family", parameters);
    }

    public Result listTopologyIp(ListTopologyIpInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_topology_ip", parameters);
    }

    public Result listVtpDomain(ListVtpDomainInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_vtp_domain", parameters);
    }

    public Result addSnmpTrapConfig(AddSnmpTrapConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_snmp_trap_config", parameters);
    }

    public Result listVlanOnPort(ListVlanOnPortInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_vlan_on_port", parameters);
    }

    public Result listDeviceContextVariables(ListDeviceContextVariablesInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_context_variables", parameters);
    }

    public Result enableDevice(EnableDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("enable_device", parameters);
    }

    public Result listInt(ListIntInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_int", parameters);
    }

    public Result configureSyslog(ConfigureSyslogInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("configure_syslog", parameters);
    }

    public Result checkPolicyCompliance(CheckPolicyComplianceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("check_policy_compliance", parameters);
    }

    public Result runCommandScript(RunCommandScriptInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("run_command_script", parameters);
    }

    public Result addAuthentication(AddAuthenticationInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_authentication", parameters);
    }

    public Result createPolicyRule(CreatePolicyRuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("create_policy_rule", parameters);
    }

    public Result showDriver(ShowDriverInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_driver", parameters);
    }

    public Result addEvent(AddEventInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_event", parameters);
    }

    public Result modVlanTrunk(ModVlanTrunkInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_vlan_trunk", parameters);
    }

    public Result stopTaskAll(StopTaskAllInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("stop_task_all", parameters);
    }

    public Result delDrivers(DelDriversInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_drivers", parameters);
    }

    public Result listDiagnostic(ListDiagnosticInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_diagnostic", parameters);
    }

    public Result modPort(ModPortInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_port", parameters);
    }

    public Result listPartition(ListPartitionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_partition", parameters);
    }

    public Result modUnmanagedDevice(ModUnmanagedDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_unmanaged_device", parameters);
    }

    public Result listTemplateDevices(ListTemplateDevicesInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_template_devices", parameters);
    }

    public Result delDeviceData(DelDeviceDataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_device_data", parameters);
    }

    public Result modMetadataField(ModMetadataFieldInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_metadata_field", parameters);
    }

    public Result listAllDrivers(ListAllDriversInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_all_drivers", parameters);
    }

    public Result listDeviceSoftware(ListDeviceSoftwareInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_device_software", parameters);
    }

    public Result addParentGroup(AddParentGroupInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_parent_group", parameters);
    }

    public Result deployImage(DeployImageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("deploy_image", parameters);
    }

    public Result showPort(ShowPortInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_port", parameters);
    }

    public Result modDeviceTemplateConfig(ModDeviceTemplateConfigInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_device_template_config", parameters);
    }

    public Result createPolicy(CreatePolicyInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("create_policy", parameters);
    }

    public Result listGroupId(ListGroupIdInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_group_id", parameters);
    }

    public Result delAccess(DelAccessInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_access", parameters);
    }

    public Result replicationStart(ReplicationStartInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("replication_start", parameters);
    }

    public Result listSysOidsAll(ListSysOidsAllInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_sys_oids_all", parameters);
    }

    public Result listRouting(ListRoutingInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_routing", parameters);
    }

    public Result listModule(ListModuleInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_module", parameters);
    }

    public Result listRelationshipsForDevice(ListRelationshipsForDeviceInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("list_relationships_for_device", parameters);
    }

    public Result modMetadata(ModMetadataInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("mod_metadata", parameters);
    }

    public Result delSystemMessage(DelSystemMessageInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("del_system_message", parameters);
    }

    public Result addMetadataField(AddMetadataFieldInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("add_metadata_field", parameters);
    }

    public Result createRuleCondition(CreateRuleConditionInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("create_rule_condition", parameters);
    }

    public Result showEvent(ShowEventInputParms parameters, RequestHeader requestHeader) throws NasFaultMessage {
        return operations.call("show_event", parameters);
    }
}
