package com.hp.ov.activator.mwfm.component.builtin.activate;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * One activation task (name space, name and parameters) together with the job it runs for, or a
 * list of such tasks. The task list nodes keep it in a case-packet variable; the Activate node
 * fills in the job data and hands it to the activation module.
 *
 * A definition without tasks added (getTaskList() returns null) stands for a single task: itself.
 */
public class ActivationDefinition implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String nameSpace;
	private String taskName;
	private String[] parameters = new String[0];

	private LinkedList<ActivationDefinition> taskList = null;

	private boolean ignoreLock = false;
	private String jobId;
	private String workflowName;
	private String priority;
	private String serviceId;
	private String workflowOrderId;
	private String workflowType;
	private String workflowState;

	public ActivationDefinition()
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNameSpace()
	{
		return nameSpace;
	}

	public void setNameSpace(String nameSpace)
	{
		this.nameSpace = nameSpace;
	}

	/**
	 * @return the full task name, "namespace.name"
	 */
	public String getTaskName()
	{
		return taskName;
	}

	public void setTaskName(String taskName)
	{
		this.taskName = taskName;
	}

	public String[] getParameters()
	{
		return parameters;
	}

	public void setParameters(String[] parameters)
	{
		this.parameters = parameters;
	}

	/**
	 * @return the tasks of this list in execution order, or null when nothing was added
	 */
	public LinkedList getTaskList()
	{
		return taskList;
	}

	public void addTask(ActivationDefinition task)
	{
		tasks().add(task);
	}

	/**
	 * Inserts the task at the given index of the list.
	 */
	public void addTask(ActivationDefinition task, int position)
	{
		tasks().add(position, task);
	}

	/**
	 * Appends the tasks of the other list, or the other definition itself when it holds no list.
	 */
	public void appendTaskList(ActivationDefinition other)
	{
		if (other.taskList == null)
		{
			tasks().add(other);
		}
		else
		{
			tasks().addAll(other.taskList);
		}
	}

	private LinkedList<ActivationDefinition> tasks()
	{
		if (taskList == null)
		{
			taskList = new LinkedList<ActivationDefinition>();
		}
		return taskList;
	}

	/**
	 * Sets the data of the job the tasks run for, on this definition and on every task of its
	 * list.
	 */
	public void setJobData(boolean ignoreLock, String jobId, String workflowName, String priority, String serviceId,
			String workflowOrderId, String workflowType, String workflowState)
	{
		this.ignoreLock = ignoreLock;
		this.jobId = jobId;
		this.workflowName = workflowName;
		this.priority = priority;
		this.serviceId = serviceId;
		this.workflowOrderId = workflowOrderId;
		this.workflowType = workflowType;
		this.workflowState = workflowState;
		if (taskList != null)
		{
			for (ActivationDefinition task : taskList)
			{
				task.setJobData(ignoreLock, jobId, workflowName, priority, serviceId, workflowOrderId, workflowType, workflowState);
			}
		}
	}

	public boolean getIgnoreLockArg()
	{
		return ignoreLock;
	}

	public String getJobId()
	{
		return jobId;
	}

	public String getWorkflowName()
	{
		return workflowName;
	}

	public String getPriority()
	{
		return priority;
	}

	public String getServiceId()
	{
		return serviceId;
	}

	public String getWorkflowOrderId()
	{
		return workflowOrderId;
	}

	public String getWorkflowType()
	{
		return workflowType;
	}

	public String getWorkflowState()
	{
		return workflowState;
	}

	/**
	 * "ns.task(p1, p2)" for a single task, the tasks separated by "; " for a list.
	 */
	@Override
	public String toString()
	{
		if (taskList == null)
		{
			return taskName + "(" + (parameters == null ? "" : String.join(", ", Arrays.asList(parameters))) + ")";
		}
		StringBuilder sb = new StringBuilder();
		for (ActivationDefinition task : taskList)
		{
			if (sb.length() > 0)
			{
				sb.append("; ");
			}
			sb.append(task.toString());
		}
		return sb.toString();
	}
}
