package com.hp.ov.activator.mwfm.component.builtin.narequest;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.narequest.NARequest;
import com.hp.ov.activator.mwfm.engine.module.narequest.NAResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>Workflow node for Network Automation nrCmd 'modifyConditionsOnRule' command execution.
 * </p>
 * <ul>
 * <li><b>Attribute type: Mandatory</b><br>
 * <ul>
 * <li><b>policy_id:</b> Identifies the policy. Type: Long.</li>
 * <li><b>rule_name:</b> Name of the rule to be modified.</li>
 * <li><b>old_conditions:</b> Existing conditions from the previous rule. Type: String array.</li>
 * <li><b>new_conditions:</b> New conditions to add. Must have as many entries as
 * old_conditions. Type: String array.</li>
 * </ul></li>
 * <li><b>Attribute type: Optional</b><br> 
 * <ul>
 * <li><b>evaluation_logic:</b> Evaluation logic of the rule.</li>
 * <li><b>regexp:</b> Type: Boolean.</li>
 * </ul></li>
 * </ul>
 *
 */
public class NAModifyConditionsOnRule extends AbstractNARequestNode {

    private static final String POLICY_ID_KEY = "policy_id";
    protected static final String RULE_NAME_KEY = "rule_name";
    protected static final String OLD_CONDITIONS_KEY = "old_conditions";
    protected static final String NEW_CONDITIONS_KEY = "new_conditions";
    protected static final String REGEXP_KEY = "regexp";
    protected static final String EVALUATION_LOGIC_KEY = "evaluation_logic";

 
	/**
	 * rule_name and both condition arrays go through checkMandatoryParameters. policy_id is
	 * checked separately with containsKey.
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);
		
		checkMandatoryParameters(RULE_NAME_KEY, OLD_CONDITIONS_KEY,
				NEW_CONDITIONS_KEY);

		if (!config.containsKey(POLICY_ID_KEY)) {
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("3730", "Missing mandatory parameter ''{0}''''."),
					new Object[] { POLICY_ID_KEY }));
		}

	}
	
    /**
     * Collects the non-empty entries repeated in the first list; where an
     * entry is empty, repeats of the entry at the same index in the
     * second list are collected instead.
     */
    public static <T> Set<T> checkDuplicates(List<T> ls, List<T> lsOld) {
        // Example: ls ["a","a","",""] with lsOld ["x","y","z","z"] returns {"a","z"}, because
        // every empty entry adds its paired value to set2. Three empty entries paired with
        // "z","z","z" return {"z"}.
        Set<T> setToReturn = new HashSet<T>(); 
        Set<T> set1 = new HashSet<T>();
        Set<T> set2 = new HashSet<T>();
        int i = 0;
        for (T t : ls) {
            if (!set1.add(t) || t == null || t.toString().length() == 0) {
                // null and empty entries both count as empty, and every empty entry reaches the
                // else branch.
                if ( t != null && t.toString().length() > 0) {
                    setToReturn.add(t);
                } else {
                    // lsOld is indexed by the position in ls, so it must be at least as long as ls
                    // wherever an entry is empty.
                    if ( !set2.add(lsOld.get(i)) && 
                            ( lsOld.get(i) != null && lsOld.get(i).toString().length() > 0)) {
                        setToReturn.add(lsOld.get(i));
                    }
                }
            }
            i++;
        }
        return setToReturn;
    }
    
	public void nodeEntered() throws WFException {
		
		super.nodeEntered();
		final HashMap params = new HashMap();

		extractParameters(params, 
				RULE_NAME_KEY, 
                EVALUATION_LOGIC_KEY);

		// regexp is optional and is passed as a Boolean.
		extractTypedParameter(params, REGEXP_KEY, "Boolean");

		if (config.containsKey(POLICY_ID_KEY)) {
			long policyId = Util
					.getIntValue(POLICY_ID_KEY, config, context);
			params.put(POLICY_ID_KEY, new Integer((int) policyId));
		}
        
		String[] old_conditions_after_var_substitution;
		try {
			// A value that is not a String array is reported as a WFException naming the
			// attribute, not as a ClassCastException.
			old_conditions_after_var_substitution  = (String[]) getVariableOrConstant(OLD_CONDITIONS_KEY);
            params.put(OLD_CONDITIONS_KEY,old_conditions_after_var_substitution);
		} catch (ClassCastException e) {
			throw new WFException(MessageFormat.format(
					MsgHandler.getString("2908", "Attribute ''{0}'' must be a String array."),
					OLD_CONDITIONS_KEY));
		}

		try {
            //verify that number of old and new conditions match
		    int n = old_conditions_after_var_substitution.length;
		    String[] new_conditions_after_var_substitution = (String[]) getVariableOrConstant(NEW_CONDITIONS_KEY);
            // Conditions pair up by index, so both arrays must have equal length. This runs before
            // checkDuplicates indexes the new list by positions in the old one.
            if( n != new_conditions_after_var_substitution.length) {
                throw new WFException(
                        MsgHandler.getString("2911", "The number of old and new conditions does not match."));
            }

            params.put(NEW_CONDITIONS_KEY,new_conditions_after_var_substitution);
		} catch (ClassCastException e) {
			throw new WFException(MessageFormat.format(
					MsgHandler.getString("2908", "Attribute ''{0}'' must be a String array."),
					NEW_CONDITIONS_KEY));
		}
        
		// The old conditions are the first list, so repeats among them are reported directly.
		// Where an old entry is empty, the new condition at the same index is checked
		// instead.
		List<String> lsOld = Arrays.asList(
		(String[]) getVariableOrConstant(OLD_CONDITIONS_KEY));
        List<String> lsNew = Arrays.asList(
        (String[]) getVariableOrConstant(NEW_CONDITIONS_KEY));
        Set<String> ls = checkDuplicates(lsOld,lsNew);
        if (ls.size() > 0 ) {
            // Any repeat aborts the node before the request is sent. The message lists every
            // repeat found.
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("2912", "Found repeated conditions ''{0}'' "),
                        ls.toString()));
        }
        
		final NARequest request = new NARequest(params, NARequest.NAOperation.MODIFY_CONDITIONS_ON_RULE);
	
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), false);

	}

	public void nodeExited() throws WFException {
		super.nodeExited();
		final NAResponse.NAResponseType expectedResponseType = NAResponse.NAResponseType.OK;
		storeResponse(expectedResponseType);
	}
}
