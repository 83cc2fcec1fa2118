package com.hp.ov.activator.mwfm.engine.module.narequest.api;

import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARule;

import java.util.List;
import java.util.Map;

/**
 * Operations against the NA server. Every call except openSession takes a session returned by
 * openSession. The meaning of openSession's params depends on the implementation: the RMI one is
 * given logger, username, password and URL, in that order.
 */
public interface NABridge {

	// *----------------------------------------*
	// * Session management
	// *----------------------------------------*

	public NASession openSession(Object... params) throws NAException;

	/**
	 * Call this in a finally block so the session is released even when a call fails, as
	 * EventRuleTool does.
	 */
	public void closeSession(NASession session) throws NAException;

	// *----------------------------------------*
	// * Device and device group management
	// *----------------------------------------*

	public void addDevice(NASession session, String hostname, String ip, String type, String vendor, String model, String os, String loginName, String password) throws NAException;

	public void addDeviceGroup(NASession session, String deviceGroupName, String parentDeviceGroupName, boolean recursive) throws NAException;

	public void addDeviceToGroup(NASession session, String deviceGroupName, String deviceName) throws NAException;

	public void addGroupToParentGroup(NASession session, String deviceGroupName, String parentDeviceGroupName) throws NAException;

	public void delDeviceGroup(NASession session, String deviceGroupName) throws NAException;

	public boolean groupExists(NASession session, String deviceGroupName) throws NAException;

	/**
	 * Each device comes back as one map of field name to value. Any filter or order argument may
	 * be null.
	 */
	public List<Map<String, String>> listDevice(NASession session, String type, String deviceGroupName, String filter, String orderFields, Integer orderFlags) throws NAException;

	public void removeDeviceFromGroup(NASession session, String deviceGroupName, String deviceName) throws NAException;

	// *----------------------------------------*
	// * Device access
	// *----------------------------------------*

	public String runAdvancedScript(NASession session, String scriptName, String scriptGroup, String jobType, Map<?, ?> config, boolean passConfigToShell, boolean runAsBundle, String runAsUser) throws NAException;

	/**
	 * Unlike runAdvancedScript, this takes a target address and type instead of a script name and
	 * group. It can also override privileges.
	 */
	public String runCommandScript(NASession session, String address, String type, Map<?, ?> config, boolean passConfigToShell, boolean runAsBundle, boolean overridePrivileges,  String runAsUser) throws NAException;

	public String runScript(NASession session, String scriptname, String scriptgroup, String arg, String runAsUser, boolean runAsBundle, boolean passArgsToShell) throws NAException;

	// *----------------------------------------*
	// * Configuration management
	// *----------------------------------------*

	public String getConfig(NASession session, String filterString, boolean prettyPrint) throws NAException;

	public String getDiagnostic(NASession session, String diagnosticName) throws NAException;

	/**
	 * overwriteExisting is a Boolean, so null is accepted as well as true or false.
	 */
	public String getSnapshot(NASession session, String filterString, String snapshotName, Boolean overwriteExisting) throws NAException;

	// *----------------------------------------*
	// * Task management
	// *----------------------------------------*

	public Map<String, String> getTaskDetail(NASession session, String taskName) throws NAException;

	// *----------------------------------------*
	// * Listing
	// *----------------------------------------*

	public List<String> listConfigId(NASession session, String snapshotName, String filterString, String samName) throws NAException;

	/**
	 * Returns only IDs. Use listDevice when device fields are needed.
	 */
	public List<String> listDeviceId(NASession session, String filterString, String deviceGroupName, String currentViewName) throws NAException;

	// *----------------------------------------*
	// * Configuration management policies
	// *----------------------------------------*

	/**
	 * Creates a configuration based on the provided parameters.
	 *
	 * @param session Session to use
	 * @param name Name of the created policy
	 * @param description Description of the created policy
	 * @param status Initial status to be set for the created policy
	 * @param category Category to be used for the created policy
	 * @param severity Severity to be used for the created policy
	 * @param rules Rules to associate to the policy
	 * @param options Options, such as NAQL for the policy rules
	 * @return Name of the created policy
	 */
	public String addConfigurationPolicy(NASession session, String name, String description, String status, String category, String severity, NARule[] rules, Map<String, Object> options) throws NAException;

	/**
	 * Deletes the specified configuration policy.
	 *
	 * @param session Session to use.
	 * @param policyId ID of the configuration policy to be deleted.
	 */
	public void deletePolicy(NASession session, Integer policyId) throws NAException;

	/**
	 * Adds a rule to the policy
	 *
	 * @param session Session to use
	 * @param policyId ID of the policy
	 * @param rule Rule to be added
	 * @throws NAException
	 */
	public void addRuleToPolicy(NASession session, Integer policyId, NARule rule) throws NAException;

	/**
	 * Removes a certain rule from the policy
	 *
	 * @param session Session to use
	 * @param policyId ID of the policy
	 * @param ruleName name of the rule to be removed
	 * @throws NAException
	 */
	public void removeRuleFromPolicy(NASession session, Integer policyId, String ruleName) throws NAException;

	/**
	 * type and condition are passed as separate arrays; they are matched by position.
	 */
	public void modifyRuleConditions(NASession session, Integer policyId, String naqlRuleName, String[] type, String[] condition, boolean managed, String validationString) throws NAException;

}
