/*
 * Validates and applies new trace, default and kill roles for the running job, taken from the
 * node's "Trace-Role", "Default-Role" and "Kill-Role" parameters. It first reads the three current
 * roles from case packet attributes through getRole, and if any is absent it only reports which
 * ones are missing. Each configured parameter is then checked in turn for String type and role
 * validity, and the first failed check returns with no role changed. Only after all checks pass
 * are the flagged roles applied, and if a change is rejected, all three roles are reset to the
 * values read at entry. The return value becomes 0 only when every requested change succeeds.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidRoleException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class ChangeRoles extends WFProcessNode {

	@Override
	public void nodeEntered() throws WFException {
		Object traceRole1 = null;
		String traceRole1String = null;
		int traceRole1Flag = 0;
		Object defaultRole1 = null;
		String defaultRole1String = null;
		int defaultRole1Flag = 0;
		Object killRole1 = null;
		String killRole1String = null;
		int killRole1Flag = 0;
		Object traceRole = null;

		// Return value 1 marks failure; every early return below keeps it, and only the fully
		// successful path sets 0.
		setReturnValue(1);
		context.logDebug2("nodeEntered called in ChangeRole");

		String existingTraceRole = getRole("TRACE_ROLE");
		context.logDebug2("Existing traceRole = " + existingTraceRole);

		String existingDefaultRole = getRole("DEFAULT_ROLE");
		context.logDebug2("Existing defaultRole = " + existingDefaultRole);

		String existingKillRole = getRole("KILL_ROLE");
		context.logDebug2("Existing killRole = " + existingKillRole);

		// All three current roles are needed up front because the rollback path restores each of
		// them, whether or not it was to be changed.
		if (existingTraceRole != null && existingDefaultRole != null && existingKillRole != null) {

			if (config.containsKey("Trace-Role")) {
				// Both the raw parameter and the existing TRACE_ROLE attribute must be typed
				// String; a parameter naming a variable is resolved only in the next step, so its
				// value can still fail the cast there.
				if (!(config.get("Trace-Role") instanceof String)
						|| !context.getAttributeType("TRACE_ROLE").equals("String")) {

					String msg = MsgHandler
							.getString(
									"606",
									"Unable to set the TraceRole: Argument or case packet variable not of type String. Job will continue and that the roles will remain unchanged!.");
					context.putMessage("Warning", msg, null);
					context.logWarning(msg);
					return;
				}

				try {
					traceRole1String = (String) getVariableOrConstant("Trace-Role");
				} catch (ClassCastException cce) {
					{
						String msg = MsgHandler
								.getString(
										"604",
										"Unable to set the TraceRole: New TraceRole case packet variable is not of type String. Job will continue and that the roles will remain unchanged!.");
						context.putMessage("Warning", msg, null);
						context.logWarning(msg);
						return;
					}
				}
				context.logDebug2("New traceRole is " + traceRole1String + " trying to make change.");
				// An unknown role stops the node before anything is changed; this warning goes
				// only to the log, not to putMessage.
				if (!context.checkRole(traceRole1String)) {
					String msg = MsgHandler
							.getString(
									"605",
									"Unable to set the TraceRole: Role is invalid. Job will continue and that the roles will remain unchanged!.");
					context.logWarning(msg);
					return;
				} else {
					// The flag records that this role passed validation so it is applied only
					// after all three checks; the default and kill blocks below repeat these steps
					// with their own message keys.
					traceRole1Flag = 1;
					context.logDebug2("New traceRole is valid.");
				}
			} else {
				context.logDebug2("Not changing the traceRole!");
			}

			if (config.containsKey("Default-Role")) {
				if (!(config.get("Default-Role") instanceof String)
						|| !context.getAttributeType("DEFAULT_ROLE").equals("String")) {
					String msg = MsgHandler
							.getString(
									"609",
									"Unable to set the DefaultRole: Argument or case packet variable not of type String. Job will continue and that the roles will remain unchanged!.");
					context.putMessage("Warning", msg, null);
					context.logWarning(msg);
					return;
				}

				try {
					defaultRole1String = (String) getVariableOrConstant("Default-Role");
				} catch (ClassCastException cce) {
					{
						String msg = MsgHandler
								.getString(
										"607",
										"Unable to set the DefaultRole: New DefaultRole case packet variable is not of type String. Job will continue and that the roles will remain unchanged!.");
						context.putMessage("Warning", msg, null);
						context.logWarning(msg);
						return;
					}
				}

				context.logDebug2("New defaultRole is " + defaultRole1String + " trying to make change.");
				if (!context.checkRole(defaultRole1String)) {
					String msg = MsgHandler
							.getString(
									"608",
									"Unable to set the DefaultRole: Role is invalid. Job will continue and that the roles will remain unchanged!.");
					context.logWarning(msg);
					return;
				} else {
					defaultRole1Flag = 1;
					context.logDebug2("New defaultRole is valid.");
				}
			} else {
				context.logDebug2("Not changing the defaultRole!");
			}

			if (config.containsKey("Kill-Role")) {
				if (!(config.get("Kill-Role") instanceof String)
						|| !context.getAttributeType("KILL_ROLE").equals("String")) {

					String msg = MsgHandler
							.getString(
									"612",
									"Unable to set the KillRole: Argument or case packet variable not of type String. Job will continue and that the roles will remain unchanged!.");
					context.putMessage("Warning", msg, null);
					context.logWarning(msg);
					return;
				}

				try {
					killRole1String = (String) getVariableOrConstant("Kill-Role");
				} catch (ClassCastException cce) {
					{
						String msg = MsgHandler
								.getString(
										"610",
										"Unable to set the KillRole: New KillRole case packet variable is not of type String. Job will continue and that the roles will remain unchanged!.");
						context.putMessage("Warning", msg, null);
						context.logWarning(msg);
						return;
					}
				}
				context.logDebug2("New killRole is " + killRole1String + " trying to make change.");
				if (!context.checkRole(killRole1String)) {
					String msg = MsgHandler
							.getString(
									"611",
									"Unable to set the KillRole: Role is invalid. Job will continue and that the roles will remain unchanged!.");
					context.logWarning(msg);
					return;
				} else {
					killRole1Flag = 1;
					context.logDebug2("New killRole is valid.");
				}
			} else {
				context.logDebug2("Not changing the killRole!");
			}

			// Roles are applied in the order default, kill, trace; a WFInvalidRoleException from
			// any of them skips the rest and jumps to the rollback.
			try {
				if (defaultRole1Flag != 0) {
					context.changeDefaultRole(defaultRole1String);
					context.logDebug2("DefaultRole changed correctly.");
				}

				if (killRole1Flag != 0) {
					context.changeKillRole(killRole1String);
					context.logDebug2("KillRole changed correctly.");
				}

				if (traceRole1Flag != 0) {
					context.changeTraceRole(traceRole1String);
					context.logDebug2("TraceRole changed correctly.");
				}

				context.logDebug2("Setting positive respons value to workflow.");
				setReturnValue(0);

			} catch (WFInvalidRoleException iroe) {
				StringBuffer roles = new StringBuffer();
				roles.append(MsgHandler.getString("613", "Unable to perform ChangeRoles: "));
				StringBuffer roleList = new StringBuffer();
				// Re-reads each flagged role and leaves out one whose attribute already equals the
				// requested value, ignoring case, so the warning names only requested roles that
				// do not currently hold.
				if (defaultRole1Flag != 0 && !getRole("DEFAULT_ROLE").equalsIgnoreCase(defaultRole1String)) {
					roleList.append("DEFAULT_ROLE=" + defaultRole1String);

				}

				if (killRole1Flag != 0 && !getRole("KILL_ROLE").equalsIgnoreCase(killRole1String)) {
					roleList.append("KILL_ROLE=" + killRole1String);
				}

				if (traceRole1Flag != 0 && !getRole("TRACE_ROLE").equalsIgnoreCase(traceRole1String)) {
					roleList.append("TRACE_ROLE=" + traceRole1String);
				}

				roles.append("The new roles {" + roleList.toString() + "} are invalid.");
				context.logWarning(roles.toString());

				String msg = MsgHandler.getString("614",
						"Trying to rollback to old roles since the role is invalid.");
				context.logDebug(msg);

				// Restores all three roles to the values read at entry, not just the flagged ones;
				// if a restore is also rejected, whatever mix of roles is then in place remains
				// and a warning is posted.
				try {
					context.logDebug2("Trying to rollback to old defaultRole.");
					context.changeDefaultRole(existingDefaultRole);
					context.logDebug2("Trying to rollback to old killRole.");
					context.changeKillRole(existingKillRole);
					context.logDebug2("Trying to rollback to old traceRole.");
					context.changeTraceRole(existingTraceRole);
					context.logDebug(MsgHandler.getString("615",
							"ChangeRoles: The roles have been succesfully rolled back to old values."));

				} catch (WFInvalidRoleException suroe) {
					msg = MsgHandler.getString("616",
							"Error in ChangeRoles: The roles could not be rolled back, roles are probably left inconsistant.");
					context.logWarning(msg);
					context.logWarning(suroe.getMessage());
					context.putMessage("Warning", msg, null);
				}
				// Even after a rollback the return value stays 1, so the workflow can branch on
				// the failure.
				msg = MsgHandler.getString("617", " Job will continue though changeRoles failed");
				context.logWarning(msg);
			}
			return;
		} else {
			// Reached when at least one role attribute is missing; no role is changed and the
			// return value stays 1.
			StringBuffer roles = new StringBuffer();
			roles.append(
					MsgHandler.getString("603", "Error trying to change roles: The required role case-packet variables {"));

			StringBuffer missingRoles = new StringBuffer();

			// For example, with TRACE_ROLE and KILL_ROLE missing, the message lists
			// {TRACE_ROLE,KILL_ROLE}.
			if (existingTraceRole == null)
				missingRoles.append("TRACE_ROLE,");

			if (existingDefaultRole == null)
				missingRoles.append("DEFAULT_ROLE,");

			if (existingKillRole == null)
				missingRoles.append("KILL_ROLE");

			roles.append(missingRoles.toString());

			roles.append("} does not exists.");
			String msg = roles.toString();

			context.putMessage("Warning", msg, null);
			context.logWarning(msg);
		}

	}

	/**
	 * Get the role, or null if the attribute does not exist.
	 */
	private String getRole(String role) {
		// The attribute value is cast to String; a missing attribute is logged at debug level and
		// yields null, which nodeEntered treats as a missing role.
		String existingRole = null;
		try {
			existingRole = (String) context.getAttribute(role);
		} catch (WFNoSuchAttributeException nsae) {
			context.logDebug2(
					MessageFormat.format(MsgHandler.getString("618", "Unable to get the Existing role value for {0}:{1}"),
							role, nsae.getMessage()));
		}
		return existingRole;
	}

}
