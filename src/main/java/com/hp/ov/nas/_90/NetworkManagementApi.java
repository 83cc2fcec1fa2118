package com.hp.ov.nas._90;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * SOAP service endpoint interface of the network automation API (RPC style).
 * Every operation takes its input parameters and a RequestHeader that is sent
 * as a SOAP header.
 */
@WebService(targetNamespace = "http://opsware.com/nas/90", name = "NetworkManagementApi")
@SOAPBinding(style = SOAPBinding.Style.RPC)
@XmlSeeAlso({ com.hp.ov.nas._90.ObjectFactory.class })
public interface NetworkManagementApi {

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_user_id")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listUserId(
        @WebParam(partName = "parameters", name = "parameters")
        ListUserIdInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device_template_config_variables")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceTemplateConfigVariables(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceTemplateConfigVariablesInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_type")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceType(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceTypeInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_event_rule")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addEventRule(
        @WebParam(partName = "parameters", name = "parameters")
        AddEventRuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_user_site")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listUserSite(
        @WebParam(partName = "parameters", name = "parameters")
        ListUserSiteInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_port")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listPort(
        @WebParam(partName = "parameters", name = "parameters")
        ListPortInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "deploy_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deployConfig(
        @WebParam(partName = "parameters", name = "parameters")
        DeployConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_topology_graph")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modTopologyGraph(
        @WebParam(partName = "parameters", name = "parameters")
        ModTopologyGraphInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_policy")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modPolicy(
        @WebParam(partName = "parameters", name = "parameters")
        ModPolicyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_trunk_port")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTrunkPort(
        @WebParam(partName = "parameters", name = "parameters")
        ListTrunkPortInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "reload_plugins")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result reloadPlugins(
        @WebParam(partName = "parameters", name = "parameters")
        ReloadPluginsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showGroup(
        @WebParam(partName = "parameters", name = "parameters")
        ShowGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "set_policy_rule_logic")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result setPolicyRuleLogic(
        @WebParam(partName = "parameters", name = "parameters")
        SetPolicyRuleLogicInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_group_to_parent_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addGroupToParentGroup(
        @WebParam(partName = "parameters", name = "parameters")
        AddGroupToParentGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modDevice(
        @WebParam(partName = "parameters", name = "parameters")
        ModDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_task_all")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTaskAll(
        @WebParam(partName = "parameters", name = "parameters")
        ListTaskAllInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_session")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listSession(
        @WebParam(partName = "parameters", name = "parameters")
        ListSessionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_config_all")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listConfigAll(
        @WebParam(partName = "parameters", name = "parameters")
        ListConfigAllInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_deviceinfo")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceinfo(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceinfoInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_server_option")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showServerOption(
        @WebParam(partName = "parameters", name = "parameters")
        ShowServerOptionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_int")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showInt(
        @WebParam(partName = "parameters", name = "parameters")
        ShowIntInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "reload_content")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result reloadContent(
        @WebParam(partName = "parameters", name = "parameters")
        ReloadContentInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_device_context")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delDeviceContext(
        @WebParam(partName = "parameters", name = "parameters")
        DelDeviceContextInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device_family")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceFamily(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceFamilyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_task")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delTask(
        @WebParam(partName = "parameters", name = "parameters")
        DelTaskInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_user")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listUser(
        @WebParam(partName = "parameters", name = "parameters")
        ListUserInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "run_gc")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result runGc(
        @WebParam(partName = "parameters", name = "parameters")
        RunGcInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_user_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modUserGroup(
        @WebParam(partName = "parameters", name = "parameters")
        ModUserGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_ospfneighbor")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showOspfneighbor(
        @WebParam(partName = "parameters", name = "parameters")
        ShowOspfneighborInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_site")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listSite(
        @WebParam(partName = "parameters", name = "parameters")
        ListSiteInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_diagnostic")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addDiagnostic(
        @WebParam(partName = "parameters", name = "parameters")
        AddDiagnosticInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_version")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showVersion(
        @WebParam(partName = "parameters", name = "parameters")
        ShowVersionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_model")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceModel(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceModelInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "replication_sync")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result replicationSync(
        @WebParam(partName = "parameters", name = "parameters")
        ReplicationSyncInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showConfig(
        @WebParam(partName = "parameters", name = "parameters")
        ShowConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "assign_auto_remediation_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result assignAutoRemediationScript(
        @WebParam(partName = "parameters", name = "parameters")
        AssignAutoRemediationScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_config_id")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listConfigId(
        @WebParam(partName = "parameters", name = "parameters")
        ListConfigIdInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_vlan")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modVlan(
        @WebParam(partName = "parameters", name = "parameters")
        ModVlanInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modGroup(
        @WebParam(partName = "parameters", name = "parameters")
        ModGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceGroup(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_ip_all")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listIpAll(
        @WebParam(partName = "parameters", name = "parameters")
        ListIpAllInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_service_type")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showServiceType(
        @WebParam(partName = "parameters", name = "parameters")
        ShowServiceTypeInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_metadata")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showMetadata(
        @WebParam(partName = "parameters", name = "parameters")
        ShowMetadataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_group_from_parent_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delGroupFromParentGroup(
        @WebParam(partName = "parameters", name = "parameters")
        DelGroupFromParentGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_command_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addCommandScript(
        @WebParam(partName = "parameters", name = "parameters")
        AddCommandScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_authentication")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modAuthentication(
        @WebParam(partName = "parameters", name = "parameters")
        ModAuthenticationInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_advanced_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modAdvancedScript(
        @WebParam(partName = "parameters", name = "parameters")
        ModAdvancedScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listScript(
        @WebParam(partName = "parameters", name = "parameters")
        ListScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_rule_condition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modRuleCondition(
        @WebParam(partName = "parameters", name = "parameters")
        ModRuleConditionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "run_diagnostic")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result runDiagnostic(
        @WebParam(partName = "parameters", name = "parameters")
        RunDiagnosticInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "stop_task")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result stopTask(
        @WebParam(partName = "parameters", name = "parameters")
        StopTaskInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_access_all")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listAccessAll(
        @WebParam(partName = "parameters", name = "parameters")
        ListAccessAllInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_metadata_field")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delMetadataField(
        @WebParam(partName = "parameters", name = "parameters")
        DelMetadataFieldInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_device_template")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delDeviceTemplate(
        @WebParam(partName = "parameters", name = "parameters")
        DelDeviceTemplateInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_command_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modCommandScript(
        @WebParam(partName = "parameters", name = "parameters")
        ModCommandScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_nnm")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceNnm(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceNnmInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_diagnostic")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDiagnostic(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDiagnosticInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device_latest_diff")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceLatestDiff(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceLatestDiffInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_basicip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showBasicip(
        @WebParam(partName = "parameters", name = "parameters")
        ShowBasicipInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_vlan_trunk")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delVlanTrunk(
        @WebParam(partName = "parameters", name = "parameters")
        DelVlanTrunkInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_device_context")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addDeviceContext(
        @WebParam(partName = "parameters", name = "parameters")
        AddDeviceContextInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_device_relationship")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modDeviceRelationship(
        @WebParam(partName = "parameters", name = "parameters")
        ModDeviceRelationshipInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "annotate_access")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result annotateAccess(
        @WebParam(partName = "parameters", name = "parameters")
        AnnotateAccessInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_user")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showUser(
        @WebParam(partName = "parameters", name = "parameters")
        ShowUserInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_policy_rule")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listPolicyRule(
        @WebParam(partName = "parameters", name = "parameters")
        ListPolicyRuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_vtp")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceVtp(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceVtpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_event")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delEvent(
        @WebParam(partName = "parameters", name = "parameters")
        DelEventInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "port_scan")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result portScan(
        @WebParam(partName = "parameters", name = "parameters")
        PortScanInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delDevice(
        @WebParam(partName = "parameters", name = "parameters")
        DelDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_device_to_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addDeviceToGroup(
        @WebParam(partName = "parameters", name = "parameters")
        AddDeviceToGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_authentication")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listAuthentication(
        @WebParam(partName = "parameters", name = "parameters")
        ListAuthenticationInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_basicip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listBasicip(
        @WebParam(partName = "parameters", name = "parameters")
        ListBasicipInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_vtp")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showVtp(
        @WebParam(partName = "parameters", name = "parameters")
        ShowVtpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "export_policy")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result exportPolicy(
        @WebParam(partName = "parameters", name = "parameters")
        ExportPolicyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_service_type")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delServiceType(
        @WebParam(partName = "parameters", name = "parameters")
        DelServiceTypeInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_routing")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showRouting(
        @WebParam(partName = "parameters", name = "parameters")
        ShowRoutingInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_topology")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showTopology(
        @WebParam(partName = "parameters", name = "parameters")
        ShowTopologyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showScript(
        @WebParam(partName = "parameters", name = "parameters")
        ShowScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_partition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modPartition(
        @WebParam(partName = "parameters", name = "parameters")
        ModPartitionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_device_template")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addDeviceTemplate(
        @WebParam(partName = "parameters", name = "parameters")
        AddDeviceTemplateInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "run_advanced_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result runAdvancedScript(
        @WebParam(partName = "parameters", name = "parameters")
        RunAdvancedScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_port_channels")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listPortChannels(
        @WebParam(partName = "parameters", name = "parameters")
        ListPortChannelsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "replication_stop")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result replicationStop(
        @WebParam(partName = "parameters", name = "parameters")
        ReplicationStopInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "replication_status")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result replicationStatus(
        @WebParam(partName = "parameters", name = "parameters")
        ReplicationStatusInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_vlan")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showVlan(
        @WebParam(partName = "parameters", name = "parameters")
        ShowVlanInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_authentication")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delAuthentication(
        @WebParam(partName = "parameters", name = "parameters")
        DelAuthenticationInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_ip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modIp(
        @WebParam(partName = "parameters", name = "parameters")
        ModIpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDevice(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_user")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modUser(
        @WebParam(partName = "parameters", name = "parameters")
        ModUserInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_metadata")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listMetadata(
        @WebParam(partName = "parameters", name = "parameters")
        ListMetadataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceConfig(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "run_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result runScript(
        @WebParam(partName = "parameters", name = "parameters")
        RunScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_configlet")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showConfiglet(
        @WebParam(partName = "parameters", name = "parameters")
        ShowConfigletInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_custom_data")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modCustomData(
        @WebParam(partName = "parameters", name = "parameters")
        ModCustomDataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_system_message")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listSystemMessage(
        @WebParam(partName = "parameters", name = "parameters")
        ListSystemMessageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_version")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modVersion(
        @WebParam(partName = "parameters", name = "parameters")
        ModVersionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "delete_rule_exception")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deleteRuleException(
        @WebParam(partName = "parameters", name = "parameters")
        DeleteRuleExceptionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_vlan")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listVlan(
        @WebParam(partName = "parameters", name = "parameters")
        ListVlanInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_server_option")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modServerOption(
        @WebParam(partName = "parameters", name = "parameters")
        ModServerOptionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_diagnostic")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modDiagnostic(
        @WebParam(partName = "parameters", name = "parameters")
        ModDiagnosticInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result traceroute(
        @WebParam(partName = "parameters", name = "parameters")
        TracerouteInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_advanced_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addAdvancedScript(
        @WebParam(partName = "parameters", name = "parameters")
        AddAdvancedScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_session")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delSession(
        @WebParam(partName = "parameters", name = "parameters")
        DelSessionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_system_message")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addSystemMessage(
        @WebParam(partName = "parameters", name = "parameters")
        AddSystemMessageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_template")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceTemplate(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceTemplateInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_vlan")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delVlan(
        @WebParam(partName = "parameters", name = "parameters")
        DelVlanInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_deviceinfo")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceinfo(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceinfoInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_id")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceId(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceIdInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "undeploy_image")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result undeployImage(
        @WebParam(partName = "parameters", name = "parameters")
        UndeployImageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_rule_condition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showRuleCondition(
        @WebParam(partName = "parameters", name = "parameters")
        ShowRuleConditionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_relationship_type")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listRelationshipType(
        @WebParam(partName = "parameters", name = "parameters")
        ListRelationshipTypeInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_vlan_trunk")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addVlanTrunk(
        @WebParam(partName = "parameters", name = "parameters")
        AddVlanTrunkInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_policy")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showPolicy(
        @WebParam(partName = "parameters", name = "parameters")
        ShowPolicyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result ping(
        @WebParam(partName = "parameters", name = "parameters")
        PingInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "get_snapshot")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result getSnapshot(
        @WebParam(partName = "parameters", name = "parameters")
        GetSnapshotInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_system_message")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showSystemMessage(
        @WebParam(partName = "parameters", name = "parameters")
        ShowSystemMessageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_device_from_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delDeviceFromGroup(
        @WebParam(partName = "parameters", name = "parameters")
        DelDeviceFromGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_ip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addIp(
        @WebParam(partName = "parameters", name = "parameters")
        AddIpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "assign_driver")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result assignDriver(
        @WebParam(partName = "parameters", name = "parameters")
        AssignDriverInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addDevice(
        @WebParam(partName = "parameters", name = "parameters")
        AddDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_access")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showAccess(
        @WebParam(partName = "parameters", name = "parameters")
        ShowAccessInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_data")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceData(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceDataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "activate_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result activateDevice(
        @WebParam(partName = "parameters", name = "parameters")
        ActivateDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_acl")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showAcl(
        @WebParam(partName = "parameters", name = "parameters")
        ShowAclInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_service_type")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addServiceType(
        @WebParam(partName = "parameters", name = "parameters")
        AddServiceTypeInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_groups")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listGroups(
        @WebParam(partName = "parameters", name = "parameters")
        ListGroupsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "test_software")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result testSoftware(
        @WebParam(partName = "parameters", name = "parameters")
        TestSoftwareInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_metadata_field")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showMetadataField(
        @WebParam(partName = "parameters", name = "parameters")
        ShowMetadataFieldInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_vlan")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addVlan(
        @WebParam(partName = "parameters", name = "parameters")
        AddVlanInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "remove_auto_remediation_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result removeAutoRemediationScript(
        @WebParam(partName = "parameters", name = "parameters")
        RemoveAutoRemediationScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_snapshot")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showSnapshot(
        @WebParam(partName = "parameters", name = "parameters")
        ShowSnapshotInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delScript(
        @WebParam(partName = "parameters", name = "parameters")
        DelScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "reload_drivers")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result reloadDrivers(
        @WebParam(partName = "parameters", name = "parameters")
        ReloadDriversInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "deactivate_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deactivateDevice(
        @WebParam(partName = "parameters", name = "parameters")
        DeactivateDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result logout(
        @WebParam(partName = "parameters", name = "parameters")
        LogoutInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "resume_polling")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result resumePolling(
        @WebParam(partName = "parameters", name = "parameters")
        ResumePollingInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_device_relationship")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delDeviceRelationship(
        @WebParam(partName = "parameters", name = "parameters")
        DelDeviceRelationshipInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_metadata")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addMetadata(
        @WebParam(partName = "parameters", name = "parameters")
        AddMetadataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_ip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listIp(
        @WebParam(partName = "parameters", name = "parameters")
        ListIpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_icmp")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showIcmp(
        @WebParam(partName = "parameters", name = "parameters")
        ShowIcmpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_imageset")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listImageset(
        @WebParam(partName = "parameters", name = "parameters")
        ListImagesetInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_module")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showModule(
        @WebParam(partName = "parameters", name = "parameters")
        ShowModuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_custom_data_definition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listCustomDataDefinition(
        @WebParam(partName = "parameters", name = "parameters")
        ListCustomDataDefinitionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_module")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modModule(
        @WebParam(partName = "parameters", name = "parameters")
        ModModuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_vendor")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceVendor(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceVendorInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_task")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTask(
        @WebParam(partName = "parameters", name = "parameters")
        ListTaskInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_latest_access")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showLatestAccess(
        @WebParam(partName = "parameters", name = "parameters")
        ShowLatestAccessInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_event")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listEvent(
        @WebParam(partName = "parameters", name = "parameters")
        ListEventInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_imageoption")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addImageoption(
        @WebParam(partName = "parameters", name = "parameters")
        AddImageoptionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_user_from_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delUserFromGroup(
        @WebParam(partName = "parameters", name = "parameters")
        DelUserFromGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "disable_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result disableDevice(
        @WebParam(partName = "parameters", name = "parameters")
        DisableDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_access")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listAccess(
        @WebParam(partName = "parameters", name = "parameters")
        ListAccessInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "run_external_application")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result runExternalApplication(
        @WebParam(partName = "parameters", name = "parameters")
        RunExternalApplicationInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result login(
        @WebParam(partName = "parameters", name = "parameters")
        LoginInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_metadata_field")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listMetadataField(
        @WebParam(partName = "parameters", name = "parameters")
        ListMetadataFieldInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_topology_mac")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTopologyMac(
        @WebParam(partName = "parameters", name = "parameters")
        ListTopologyMacInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_site")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modSite(
        @WebParam(partName = "parameters", name = "parameters")
        ModSiteInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_rule_condition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listRuleCondition(
        @WebParam(partName = "parameters", name = "parameters")
        ListRuleConditionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_policy_rule")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modPolicyRule(
        @WebParam(partName = "parameters", name = "parameters")
        ModPolicyRuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listConfig(
        @WebParam(partName = "parameters", name = "parameters")
        ListConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "pause_polling")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result pausePolling(
        @WebParam(partName = "parameters", name = "parameters")
        PausePollingInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_topology")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTopology(
        @WebParam(partName = "parameters", name = "parameters")
        ListTopologyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_device_template")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modDeviceTemplate(
        @WebParam(partName = "parameters", name = "parameters")
        ModDeviceTemplateInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_acl")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listAcl(
        @WebParam(partName = "parameters", name = "parameters")
        ListAclInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_memory")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showMemory(
        @WebParam(partName = "parameters", name = "parameters")
        ShowMemoryInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_permission")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showPermission(
        @WebParam(partName = "parameters", name = "parameters")
        ShowPermissionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_ip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showIp(
        @WebParam(partName = "parameters", name = "parameters")
        ShowIpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_vlan_ports")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listVlanPorts(
        @WebParam(partName = "parameters", name = "parameters")
        ListVlanPortsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device_credentials")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceCredentials(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceCredentialsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "delete_policy")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deletePolicy(
        @WebParam(partName = "parameters", name = "parameters")
        DeletePolicyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_user")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delUser(
        @WebParam(partName = "parameters", name = "parameters")
        DelUserInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result crypto(
        @WebParam(partName = "parameters", name = "parameters")
        CryptoInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device_template")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceTemplate(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceTemplateInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "delete_rule_condition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deleteRuleCondition(
        @WebParam(partName = "parameters", name = "parameters")
        DeleteRuleConditionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_imageoption")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listImageoption(
        @WebParam(partName = "parameters", name = "parameters")
        ListImageoptionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addGroup(
        @WebParam(partName = "parameters", name = "parameters")
        AddGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_task")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showTask(
        @WebParam(partName = "parameters", name = "parameters")
        ShowTaskInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_image")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listImage(
        @WebParam(partName = "parameters", name = "parameters")
        ListImageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_relationships")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceRelationships(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceRelationshipsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_ospfneighbor")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listOspfneighbor(
        @WebParam(partName = "parameters", name = "parameters")
        ListOspfneighborInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_partition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addPartition(
        @WebParam(partName = "parameters", name = "parameters")
        AddPartitionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "delete_image")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deleteImage(
        @WebParam(partName = "parameters", name = "parameters")
        DeleteImageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_partition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delPartition(
        @WebParam(partName = "parameters", name = "parameters")
        DelPartitionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result synchronize(
        @WebParam(partName = "parameters", name = "parameters")
        SynchronizeInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_ip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delIp(
        @WebParam(partName = "parameters", name = "parameters")
        DelIpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_script_id")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listScriptId(
        @WebParam(partName = "parameters", name = "parameters")
        ListScriptIdInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_policy_compliance")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showPolicyCompliance(
        @WebParam(partName = "parameters", name = "parameters")
        ShowPolicyComplianceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "test_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result testConfig(
        @WebParam(partName = "parameters", name = "parameters")
        TestConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_task")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modTask(
        @WebParam(partName = "parameters", name = "parameters")
        ModTaskInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_user")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addUser(
        @WebParam(partName = "parameters", name = "parameters")
        AddUserInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result passwd(
        @WebParam(partName = "parameters", name = "parameters")
        PasswdInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "import_policy")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result importPolicy(
        @WebParam(partName = "parameters", name = "parameters")
        ImportPolicyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_policy_rule")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showPolicyRule(
        @WebParam(partName = "parameters", name = "parameters")
        ShowPolicyRuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_script_mode")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listScriptMode(
        @WebParam(partName = "parameters", name = "parameters")
        ListScriptModeInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_device_template_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDeviceTemplateConfig(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDeviceTemplateConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "provision_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result provisionDevice(
        @WebParam(partName = "parameters", name = "parameters")
        ProvisionDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_view")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listView(
        @WebParam(partName = "parameters", name = "parameters")
        ListViewInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_topology_graph")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTopologyGraph(
        @WebParam(partName = "parameters", name = "parameters")
        ListTopologyGraphInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_user_to_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addUserToGroup(
        @WebParam(partName = "parameters", name = "parameters")
        AddUserToGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_policy_id")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listPolicyId(
        @WebParam(partName = "parameters", name = "parameters")
        ListPolicyIdInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "discover_driver")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result discoverDriver(
        @WebParam(partName = "parameters", name = "parameters")
        DiscoverDriverInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "create_rule_exception")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result createRuleException(
        @WebParam(partName = "parameters", name = "parameters")
        CreateRuleExceptionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_session")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showSession(
        @WebParam(partName = "parameters", name = "parameters")
        ShowSessionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_polling_status")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showPollingStatus(
        @WebParam(partName = "parameters", name = "parameters")
        ShowPollingStatusInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "import")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result _import(
        @WebParam(partName = "parameters", name = "parameters")
        ImportInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "get_external_credential")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result getExternalCredential(
        @WebParam(partName = "parameters", name = "parameters")
        GetExternalCredentialInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "reload_server_options")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result reloadServerOptions(
        @WebParam(partName = "parameters", name = "parameters")
        ReloadServerOptionsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_icmp")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listIcmp(
        @WebParam(partName = "parameters", name = "parameters")
        ListIcmpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_metadata")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delMetadata(
        @WebParam(partName = "parameters", name = "parameters")
        DelMetadataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_image")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addImage(
        @WebParam(partName = "parameters", name = "parameters")
        AddImageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_session_commands")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showSessionCommands(
        @WebParam(partName = "parameters", name = "parameters")
        ShowSessionCommandsInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "delete_policy_rule")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deletePolicyRule(
        @WebParam(partName = "parameters", name = "parameters")
        DeletePolicyRuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "diff_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result diffConfig(
        @WebParam(partName = "parameters", name = "parameters")
        DiffConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "annotate_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result annotateConfig(
        @WebParam(partName = "parameters", name = "parameters")
        AnnotateConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delGroup(
        @WebParam(partName = "parameters", name = "parameters")
        DelGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDevice(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "discover_drivers")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result discoverDrivers(
        @WebParam(partName = "parameters", name = "parameters")
        DiscoverDriversInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_device_relationship")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addDeviceRelationship(
        @WebParam(partName = "parameters", name = "parameters")
        AddDeviceRelationshipInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_family")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceFamily(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceFamilyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_topology_ip")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTopologyIp(
        @WebParam(partName = "parameters", name = "parameters")
        ListTopologyIpInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_vtp_domain")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listVtpDomain(
        @WebParam(partName = "parameters", name = "parameters")
        ListVtpDomainInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_snmp_trap_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addSnmpTrapConfig(
        @WebParam(partName = "parameters", name = "parameters")
        AddSnmpTrapConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_vlan_on_port")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listVlanOnPort(
        @WebParam(partName = "parameters", name = "parameters")
        ListVlanOnPortInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_context_variables")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceContextVariables(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceContextVariablesInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "enable_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result enableDevice(
        @WebParam(partName = "parameters", name = "parameters")
        EnableDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_int")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listInt(
        @WebParam(partName = "parameters", name = "parameters")
        ListIntInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "configure_syslog")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result configureSyslog(
        @WebParam(partName = "parameters", name = "parameters")
        ConfigureSyslogInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "check_policy_compliance")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result checkPolicyCompliance(
        @WebParam(partName = "parameters", name = "parameters")
        CheckPolicyComplianceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "run_command_script")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result runCommandScript(
        @WebParam(partName = "parameters", name = "parameters")
        RunCommandScriptInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_authentication")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addAuthentication(
        @WebParam(partName = "parameters", name = "parameters")
        AddAuthenticationInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "create_policy_rule")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result createPolicyRule(
        @WebParam(partName = "parameters", name = "parameters")
        CreatePolicyRuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_driver")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showDriver(
        @WebParam(partName = "parameters", name = "parameters")
        ShowDriverInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_event")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addEvent(
        @WebParam(partName = "parameters", name = "parameters")
        AddEventInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_vlan_trunk")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modVlanTrunk(
        @WebParam(partName = "parameters", name = "parameters")
        ModVlanTrunkInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "stop_task_all")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result stopTaskAll(
        @WebParam(partName = "parameters", name = "parameters")
        StopTaskAllInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_drivers")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delDrivers(
        @WebParam(partName = "parameters", name = "parameters")
        DelDriversInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_diagnostic")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDiagnostic(
        @WebParam(partName = "parameters", name = "parameters")
        ListDiagnosticInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_port")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modPort(
        @WebParam(partName = "parameters", name = "parameters")
        ModPortInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_partition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listPartition(
        @WebParam(partName = "parameters", name = "parameters")
        ListPartitionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_unmanaged_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modUnmanagedDevice(
        @WebParam(partName = "parameters", name = "parameters")
        ModUnmanagedDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_template_devices")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listTemplateDevices(
        @WebParam(partName = "parameters", name = "parameters")
        ListTemplateDevicesInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_device_data")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delDeviceData(
        @WebParam(partName = "parameters", name = "parameters")
        DelDeviceDataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_metadata_field")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modMetadataField(
        @WebParam(partName = "parameters", name = "parameters")
        ModMetadataFieldInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_all_drivers")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listAllDrivers(
        @WebParam(partName = "parameters", name = "parameters")
        ListAllDriversInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_device_software")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listDeviceSoftware(
        @WebParam(partName = "parameters", name = "parameters")
        ListDeviceSoftwareInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_parent_group")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addParentGroup(
        @WebParam(partName = "parameters", name = "parameters")
        AddParentGroupInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "deploy_image")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result deployImage(
        @WebParam(partName = "parameters", name = "parameters")
        DeployImageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_port")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showPort(
        @WebParam(partName = "parameters", name = "parameters")
        ShowPortInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_device_template_config")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modDeviceTemplateConfig(
        @WebParam(partName = "parameters", name = "parameters")
        ModDeviceTemplateConfigInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "create_policy")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result createPolicy(
        @WebParam(partName = "parameters", name = "parameters")
        CreatePolicyInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_group_id")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listGroupId(
        @WebParam(partName = "parameters", name = "parameters")
        ListGroupIdInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_access")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delAccess(
        @WebParam(partName = "parameters", name = "parameters")
        DelAccessInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "replication_start")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result replicationStart(
        @WebParam(partName = "parameters", name = "parameters")
        ReplicationStartInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_sys_oids_all")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listSysOidsAll(
        @WebParam(partName = "parameters", name = "parameters")
        ListSysOidsAllInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_routing")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listRouting(
        @WebParam(partName = "parameters", name = "parameters")
        ListRoutingInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_module")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listModule(
        @WebParam(partName = "parameters", name = "parameters")
        ListModuleInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "list_relationships_for_device")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result listRelationshipsForDevice(
        @WebParam(partName = "parameters", name = "parameters")
        ListRelationshipsForDeviceInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "mod_metadata")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result modMetadata(
        @WebParam(partName = "parameters", name = "parameters")
        ModMetadataInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "del_system_message")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result delSystemMessage(
        @WebParam(partName = "parameters", name = "parameters")
        DelSystemMessageInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "add_metadata_field")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result addMetadataField(
        @WebParam(partName = "parameters", name = "parameters")
        AddMetadataFieldInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "create_rule_condition")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result createRuleCondition(
        @WebParam(partName = "parameters", name = "parameters")
        CreateRuleConditionInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

    /**
     *
     * @param parameters
     * 
     * @param requestHeader
     * @return returns com.hp.ov.nas._90.Result
     * @throws NasFaultMessage
     */
    @WebMethod(operationName = "show_event")
    @WebResult(name = "Result", targetNamespace = "http://opsware.com/nas/90", partName = "Result")
    public Result showEvent(
        @WebParam(partName = "parameters", name = "parameters")
        ShowEventInputParms parameters,
        @WebParam(partName = "header", name = "RequestHeader", targetNamespace = "http://opsware.com/nas/90", header = true)
        RequestHeader requestHeader)
        throws NasFaultMessage
    ;

}
