package com.hp.ov.activator.mwfm.component.builtin.tasklist;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This is a process node that is used to append the tasks of one task list to another task list.
 *
 * It is invoked as an action in a tag in the workflow model
 * e.g.
 * 	<action class="com.hp.ov.activator.mwfm.component.builtin.tasklist.ConcatenateTaskLists"> 
 *  <actionParams name="variable">
 *  <entry key="task_list_var" value="var1"/>
 *  <entry key="variable" value="var2"/>
 *  </actionParams>
 */
public class ConcatenateTaskLists extends WFProcessNode {

	private String activationDefinition;
	private String activationDefinitionToAppend;

    private static final String TASK_LIST = "task_list_var";
    private static final String VARIABLE = "variable";

	/**
	 * This checks the config params
	 */
	public void init(HashMap params) throws WFConfigException {

		// Both names are required. task_list_var is the list that receives the tasks, and variable
		// names the list whose tasks are appended.
		Object obj1 = params.get(TASK_LIST);
        if (obj1 == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("317", "Missing {0} action parameter."),
                                                             TASK_LIST));
        }
        this.activationDefinition = (String) obj1;
        
		obj1 = params.get(VARIABLE);
        if (obj1 == null) {
            throw new WFConfigException(MessageFormat.format(MsgHandler.getString("317", "Missing {0} action parameter."),
    														VARIABLE));
        }
        this.activationDefinitionToAppend = (String) obj1;
    }

	/**
	 * Appends the tasks of the second list to the first. The first list is changed through the
	 * object read from the context and is not stored again with setAttribute.
	 */
	public void nodeEntered() throws WFException {

		// check that task lists exist
		Object a= context.getAttributeAndValidate(activationDefinition,ActivationDefinition.class);
		Object b = context.getAttributeAndValidate(activationDefinitionToAppend, ActivationDefinition.class);
		// If either list is missing the node fails before anything is appended, so neither list is
		// changed.
		if (a == null || b == null) {
			String msg = MsgHandler.getString("320", "Task List object is null.  CreateTaskList must be called first.");
			throw new WFException(msg);
		}
		((ActivationDefinition)a).appendTaskList((ActivationDefinition)b);
	}

}
