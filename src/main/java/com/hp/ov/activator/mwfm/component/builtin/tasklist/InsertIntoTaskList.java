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
 * This is a process node that is used to insert a task and its parameters into a task list
 * at a given position (0 if no position is given)
 *
 * It is invoked as an action in a tag in the workflow model
 * e.g.
 * 	<action class="com.hp.ov.activator.mwfm.component.builtin.tasklist.InsertIntoTaskList">
 *		<actionParams name="action_params">
 *			<entry key="task_list_var" value="var1"/>
 *			<entry key="task" value="myTask1"/>
 *			<entry key="param0" value="x"/>
 *			<entry key="param1" value="y"/>
 *			<entry key="param2" value="constant:TTTTTTTTTAB"/>
 *		</actionParams>
 * 	</action>
 * 	<action class="com.hp.ov.activator.mwfm.component.builtin.tasklist.InsertIntoTaskList">
 *		<actionParams name="action_params">
 *			<entry key="task_list_var" value="var1"/>
 *			<entry key="position" value="constant:0"/>
 *			<entry key="task" value="myTask2"/>
 *			<entry key="param0" value="z"/>
 *			<entry key="param1" value="InsertIntoTaskList"/>
 *		</actionParams>
 * 	</action>
 *
 */
public class InsertIntoTaskList extends WFProcessNode {

	private String activationDefinitionName;
    private final String PARAM = "param";
    private static final String POSITION = "position";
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
	 * Inserts a new task with its parameters into the existing list at the given position. The
	 * list must have been created by CreateTaskList.
	 */
	public void nodeEntered() throws WFException {
		// check that task list exists
		Object obj1 = context.getAttributeAndValidate(activationDefinitionName ,ActivationDefinition.class);

		int position;
		String positionVal = (String) config.get(POSITION);
		// Without a position parameter, the task goes to index 0, the front of the list.
		if (positionVal == null) {
			position=0;
		}
		else {
			String value;
			// "constant:2" gives 2. Any other value names a context variable, and that variable's
			// value is parsed as text.
			if (positionVal.startsWith("constant:")) {  
				value = positionVal.substring("constant:".length());
			} else {
				value = context.getAttribute(positionVal).toString();
			}	
			// Any parse failure, including text outside the int range such as "2147483648",
			// becomes a WFException that shows the text. Negative numbers parse and are passed on
			// unchecked.
			try {
				position = Integer.parseInt(value);
			} catch (Exception e) {
				throw new WFException(MessageFormat.format(MsgHandler.getString("900", "The value specified is not numeric or too big: {0}"),value));
			}
		}
				
		// The position is read before this check, so a bad position is reported even when the list
		// is missing.
		if (obj1 == null) {
			String s = MsgHandler.getString("320", "Task List object is null.  CreateTaskList must be called first.");
			throw new WFException(s);
		}
		ActivationDefinition list = (ActivationDefinition) obj1;
		
		ActivationDefinition activationDefinition = new ActivationDefinition();

		Vector params = new Vector();
		// Parameters are collected from param0 upward until the first missing index, and each
		// stored one is what getStringValue returns for paramN.
		for (int i = 0;;i++) {			
			String val = (String) config.get(PARAM+i);
			if (val == null)
			   break;	
			params.addElement(val);
		}
		
		String[] taskParams = new String[params.size()];
		String[] NewTaskParams = new String[taskParams.length];
		for (int i = 0; i < taskParams.length; i++) {
			NewTaskParams[i] = getStringValue(PARAM+i);
		}
		
     	activationDefinition.setParameters(NewTaskParams);
     	

     	Object tname = getStringValue(TASK);
     	String taskName = "";
     	
     	// The name is split at the first dot: "ns.myTask" gives namespace "ns" and name "myTask".
     	// Without a dot, the namespace is "GLOBAL" and the task name becomes "GLOBAL." followed by
     	// the name.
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
     	list.addTask(activationDefinition, position);
	}
}
