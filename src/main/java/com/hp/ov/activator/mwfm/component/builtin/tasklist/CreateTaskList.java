package com.hp.ov.activator.mwfm.component.builtin.tasklist;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This is a process node that is used to initialize a task list attribute,
 *
 * It is invoked as an action in a tag in the workflow model
 * e.g.
 * 	<action class="com.hp.ov.activator.mwfm.component.builtin.tasklist.CreateTaskList"> 
 *  <actionParams name="action_params">
 *  <entry key="task_list_var" value="var1"/>
 *  </actionParams>
 */
public class CreateTaskList extends WFProcessNode {

	private String activationDefinitionName;
    private static final String TASK_LIST = "task_list_var";

	/**
	 * This checks the config params
	 */
	public void init(HashMap params) throws WFConfigException {

		Object obj1 = params.get(TASK_LIST);
        if (obj1 == null) {
            String msg = MessageFormat.format(MsgHandler.getString("317", "Missing {0} action parameter."),
                                                             TASK_LIST);
            throw new WFConfigException(msg);
        }
        
        this.activationDefinitionName = (String) obj1;
    }

	/**
	 * Stores a new, empty task list under the configured name, replacing any value already held
	 * there. AppendToTaskList, InsertIntoTaskList and ConcatenateTaskLists fail on a variable that
	 * this has not set.
	 */
	public void nodeEntered() throws WFException {
		
		ActivationDefinition activationDefinition = new ActivationDefinition();
		context.setAttribute(this.activationDefinitionName, activationDefinition);
	}
	
	
}
