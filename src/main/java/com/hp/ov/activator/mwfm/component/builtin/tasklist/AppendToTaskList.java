package com.hp.ov.activator.mwfm.component.builtin.tasklist;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.activate.ActivationDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * This is a process node that is used to append a task and its parameters to a task list
 *
 * It is invoked as an action in a tag in the workflow model
 * e.g.
 * 	<action class="com.hp.ov.activator.mwfm.component.builtin.tasklist.AppendToTaskList">
 *		<actionParams name="action_params">
 *			<entry key="task_list_var" value="var1"/>
 *			<entry key="task" value="myTask1"/>
 *			<entry key="param0" value="x"/>
 *			<entry key="param1" value="y"/>
 *			<entry key="param2" value="constant:TTTTTTTTTAB"/>
 *		</actionParams>
 * 	</action>
 * 	<action class="com.hp.ov.activator.mwfm.component.builtin.tasklist.AppendToTaskList">
 *		<actionParams name="action_params">
 *			<entry key="task_list_var" value="var1"/>
 *			<entry key="task" value="myTask2"/>
 *			<entry key="param0" value="z"/>
 *			<entry key="param1" value="InsertIntoTaskList"/>
 *		</actionParams>
 * 	</action>
 *
 */
public class AppendToTaskList extends WFProcessNode {

	private String activationDefinitionName;
    private final String PARAM = "param";
	private static final String TASK = "task";
    private static final String TASK_LIST = "task_list_var";
    private static final String SEPARATOR = "." ;
    private static final String DEFAULT_NAMESPACE = "GLOBAL";
    
	/**
	 * This initializes the class.
	 * @param params the parameters whose syntax is checked
	 * @throws WFConfigException to report invalid configuration
	 */
	public void init(HashMap params) throws WFConfigException {

		super.init(params);
		
		Object obj1 = params.get(TASK_LIST);
		if (obj1 == null) {
			String msg = MessageFormat.format(MsgHandler.getString("317", "Missing {0} action parameter."),
					TASK_LIST);
			throw new WFConfigException(msg);
		}
		activationDefinitionName = (String) obj1;
		
		// Only param0 is required; further parameters are optional.
		obj1 = params.get(PARAM+0);
		if (obj1 == null) {
			String msg = MsgHandler.getString("318", "At least one task parameter must be defined.  Found none.");
			throw new WFConfigException(msg);

		}

		obj1 = params.get(TASK);
		if (obj1 == null) {
			String msg = MsgHandler.getString("319", "Required action parameter 'task' must be defined.");
			throw new WFConfigException(msg);
		}
	}

	/**
	 * Builds a new task from the parameters and passes it to addTask on the existing list. This
	 * node never creates the list, so CreateTaskList must have run for the same variable.
	 */
	public void nodeEntered() throws WFException {

		// check that task list exists
		Object obj1 = context.getAttributeAndValidate(activationDefinitionName ,ActivationDefinition.class);
		if (obj1 == null) {
			throw new WFException(MsgHandler.getString("320", "Task List object is null.  CreateTaskList must be called first."));
		}
		ActivationDefinition list = (ActivationDefinition) obj1;
		
		ActivationDefinition activationDefinition = new ActivationDefinition();

		Vector params = new Vector();
		// Parameters are collected from param0 upward until the first missing index, so a gap ends
		// the list.
		for (int i = 0;;i++) {			
			String val = (String) config.get(PARAM+i);
			if (val == null)
			   break;	
			params.addElement(val);
		}
		
		// The collected raw strings only supply the count. Each stored parameter is what
		// getStringValue returns for paramN.
		String[] taskParams = new String[params.size()];
		String[] NewTaskParams = new String[taskParams.length];
		for (int i = 0; i < taskParams.length; i++) {
			NewTaskParams[i] = getStringValue(PARAM+i);
		}
		
     	activationDefinition.setParameters(NewTaskParams);
     	

     	Object tname = getStringValue(TASK);
     	String taskName = "";
     	
     	// The name is split at the first dot: "ns.myTask" gives namespace "ns" and name "myTask",
     	// and "a.b.c" gives namespace "a" and name "b.c". Without a dot, "myTask1" becomes
     	// namespace "GLOBAL", name "myTask1" and task name "GLOBAL.myTask1".
     	int p = (((String) tname).indexOf(SEPARATOR));
     	if (p < 0) {
     		taskName = DEFAULT_NAMESPACE + SEPARATOR + ((String) tname);
     		activationDefinition.setName((String) tname);
     		activationDefinition.setNameSpace(DEFAULT_NAMESPACE);
     		activationDefinition.setTaskName(taskName);
     	} else {
     	    taskName = ((String) tname);
     	    activationDefinition.setTaskName(taskName);
     	    activationDefinition.setName(taskName.substring((p+1), taskName.length()));
     	    activationDefinition.setNameSpace(taskName.substring(0, p));
     	} 
     	list.addTask(activationDefinition);
	}

}
