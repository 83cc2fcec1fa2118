/*
 * Keeps the named, typed variables of one workflow job in a map and exposes them by name. The
 * constructors add the system variables WORKFLOW_NAME and the four role variables, and optionally
 * JOB_ID and START_TIME. They cache these in fields so that role lookups in getCPVariable can fall
 * back from one role to another. setCPVariableValue converts incoming values to each variable's
 * declared type and, while dirty persistence is on, records the changed names until a caller
 * clears them. write serialises either the declarations or the current values, and equality,
 * ordering and hashing all rest on the job ID.
 */
package com.hp.ov.activator.mwfm.engine.object;

import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CasePacket implements com.hp.ov.activator.mwfm.CasePacket, Cloneable, Serializable, XMLWritable, Comparable
{
	/**
	 * Maps variable name to variable. It is the map handed to the constructor, so the system
	 * variables added there also appear in the caller's map.
	 */
	private final HashMap<String, CasePacketVariable> casePacket;

	/**
	 * Holds names changed by setCPVariableValue while isDirtyPersisting is true; only
	 * clearDirtyVariables or the caller of getDirtyCasePacketNames empties it.
	 */
	private final HashSet<String> dirtyCasePackets = new HashSet<String>();
	private CasePacketVariable workflowName = null;
	private CasePacketVariable jobId = null;
	private CasePacketVariable startTime = null;
	/**
	 * The cached role variables point at the same objects as the map entries, and
	 * setCPVariableValue refreshes them when a role is set.
	 */
	private CasePacketVariable startRole = null;
	private CasePacketVariable defaultRole = null;
	private CasePacketVariable killRole = null;
	private CasePacketVariable traceRole = null;
	final boolean SYSTEM_VAR = true;

	private transient boolean dirtyPersistance= false;
	private int depth = 0;

	private ArrayList<HashMap<String, Object>> macroList = new ArrayList<HashMap<String, Object>>();

	private CasePacket child = null;
	private CasePacket parent = null;

	/**
	 * Creates a CasePacket from workflow definition
	 *
	 */
	public CasePacket(final HashMap<String, CasePacketVariable> _casePacket, String _workflowName)
	{
		casePacket = _casePacket;

		// An existing WORKFLOW_NAME entry is reused and overwritten; otherwise a String system
		// variable is created first, so the field is set on both paths.
		workflowName = casePacket.get("WORKFLOW_NAME");

		if (workflowName != null)
			workflowName.setValue(_workflowName);
		else
		{
			casePacket.put("WORKFLOW_NAME", new CasePacketVariable("WORKFLOW_NAME","String",SYSTEM_VAR));
			workflowName = casePacket.get("WORKFLOW_NAME");
			workflowName.setValue(_workflowName);
		}

		// Each role variable is created empty if absent, so the role fields are non-null after
		// construction and getCPVariable can read their values directly.
		startRole = casePacket.get("START_ROLE");
		if (startRole == null)
		{
			casePacket.put("START_ROLE", new CasePacketVariable("START_ROLE","String",SYSTEM_VAR));
			startRole = casePacket.get("START_ROLE");
		}

		defaultRole = casePacket.get("DEFAULT_ROLE");
		if (defaultRole == null)
		{
			casePacket.put("DEFAULT_ROLE", new CasePacketVariable("DEFAULT_ROLE","String",SYSTEM_VAR));
			defaultRole = casePacket.get("DEFAULT_ROLE");
		}

		traceRole = casePacket.get("TRACE_ROLE");
		if (traceRole == null)
		{
			casePacket.put("TRACE_ROLE", new CasePacketVariable("TRACE_ROLE","String",SYSTEM_VAR));
			traceRole = casePacket.get("TRACE_ROLE");
		}

		killRole = casePacket.get("KILL_ROLE");
		if (killRole == null)
		{
			casePacket.put("KILL_ROLE", new CasePacketVariable("KILL_ROLE","String",SYSTEM_VAR));
			killRole = casePacket.get("KILL_ROLE");
		}
	}

	/**
	 * Creates a CasePacket from a running workflow
	 *
	 */
	public CasePacket(final HashMap<String, CasePacketVariable> casePacket, String _workflowName, long _jobId, long _startTime)
	{
		// Delegating first gives the map its system variables before JOB_ID and START_TIME are
		// added or overwritten.
		this(casePacket, _workflowName);

		setJobId(_jobId);
		setStartTime(_startTime);
	}

	public synchronized void addCPVariable(CasePacketVariable newVar)
	{
		String name = null;

		if (newVar == null)
			return;

		name = newVar.getName();

		// A variable with the same name replaces the existing entry, but the cached role and job
		// fields keep pointing at the old object.
		casePacket.put(name, newVar);
	}

	public synchronized void setCPVariableValue(String name, Object value) throws WFInvalidAttributeTypeException
	{

		String sObjectValue = null;
		String typeAsString = null;
		Object valueAsRequiredType = null;

		// Unknown names are ignored without error. For every type except Object, a non-null value
		// is first reduced to its toString form, which the type branches then parse.
		CasePacketVariable casePacketVar = casePacket.get(name);

		if (casePacketVar != null)
		{
			typeAsString = casePacketVar.getType();

			// Check for null before creating a String of value!
			if (!typeAsString.equals("Object") && value != null)
			{
				sObjectValue = value.toString();
			}
		}
		else
		{
			return;
		}

		// String variables accept only null or a String; an Integer 5, for example, raises
		// WFInvalidAttributeTypeException naming java.lang.Integer.
		if (typeAsString.equals("String"))
		{
			if (value == null)
			{
				valueAsRequiredType = sObjectValue;
			}
			else if (value instanceof String)
			{
				valueAsRequiredType = sObjectValue;
			}
			else
			{
				String removeMessageString = MsgHandler.getString("1879","Type Mismatch - Case Packet {0} expects String value. But received value is of type {1}");
				String renderedString      = MessageFormat.format(removeMessageString, new Object[] {name, value.getClass().getName()});

				throw new WFInvalidAttributeTypeException(renderedString);
			}
		}
		else if (typeAsString.equals("Boolean"))
		{
			// Matching ignores case, so TRUE and False are both accepted; null or blank text
			// stores false rather than null.
			if (sObjectValue != null && ! sObjectValue.trim().equals(""))
			{
				if (sObjectValue.equalsIgnoreCase("true"))
				{
					valueAsRequiredType = new Boolean(true);
				}
				else if (sObjectValue.equalsIgnoreCase("false"))
				{
					valueAsRequiredType = new Boolean(false);
				}
				else
				{
					throw new WFInvalidAttributeTypeException(
					MessageFormat.format(
					MsgHandler.getString("169","attempt to set Boolean variable \"{0}\" to a non-boolean value \"{1}\""),
					name,
					sObjectValue)
					);
				}
			}
			else
			{
				valueAsRequiredType = new Boolean(false);
			}
		}
		else if (typeAsString.equals("Integer"))
		{
			// Integer variables are stored as Long, so 42 and "42" both become Long 42, and null
			// or empty text becomes 0.
			if (sObjectValue != null && !(sObjectValue.equals("")))
			{
				try
				{
					valueAsRequiredType = Long.valueOf(sObjectValue);
				}
				catch (Exception e)
				{
					try
					{
						valueAsRequiredType = Long.valueOf(sObjectValue);
					}
					catch (Exception ex)
					{
						throw new WFInvalidAttributeTypeException(
						MessageFormat.format(
						MsgHandler.getString("170","attempt to set Integer variable \"{0}\" to a non-integer \"{1}\""),
						name,
						sObjectValue)
						);
					}
				}
			}
			else
			{
				valueAsRequiredType = new Long(0);
			}
		}
		else if (typeAsString.equals("Float"))
		{
			// Float variables are stored as Double; null or empty text becomes 0.0.
			if (sObjectValue != null && !(sObjectValue.equals("")))
			{
				try
				{
					valueAsRequiredType = Double.valueOf(sObjectValue);
				}
				catch (Exception e)
				{
					throw new WFInvalidAttributeTypeException(
					MessageFormat.format(
					MsgHandler.getString("171","attempt to set Float variable \"{0}\" to a non-float \"{1}\""),
					name,
					sObjectValue)
					);
				}
			}
			else
			{
				valueAsRequiredType = new Double(0);
			}
		}
		else
		{
			// Object and any other declared type keep the value as given, provided it is null or
			// Serializable.
			if (value == null || value instanceof Serializable)
			{
				valueAsRequiredType = value;
			}
			else
			{
				throw new WFInvalidAttributeTypeException(
				MessageFormat.format(
				MsgHandler.getString("172","attempt to set variable \"{0}\" to a non-serializable value"),
				name,
				sObjectValue)
				);
			}
		}

		casePacketVar.setValue(valueAsRequiredType);

		// An empty role string is turned into null so that getCPVariable falls back to another
		// role instead of returning the empty value.
		if (casePacketVar.getName().equals("KILL_ROLE"))
		{
			killRole = casePacketVar;
			if (killRole.getValue() != null && killRole.getValue().equals(""))
			{
				killRole.setValue(null);
			}
		}
		else if (casePacketVar.getName().equals("TRACE_ROLE"))
		{
			traceRole = casePacketVar;
			if (traceRole.getValue() != null && traceRole.getValue().equals(""))
			{
				traceRole.setValue(null);
			}
		}
		else if (casePacketVar.getName().equals("DEFAULT_ROLE"))
		{
			defaultRole = casePacketVar;
			if (defaultRole.getValue() != null && defaultRole.getValue().equals(""))
			{
				defaultRole.setValue(null);
			}
		}
		else if (casePacketVar.getName().equals("START_ROLE"))
		{
			startRole = casePacketVar;
			if (startRole.getValue() != null && startRole.getValue().equals(""))
			{
				startRole.setValue(null);
			}
		}
		// The name is matched ignoring case, and the variable is left holding a Boolean. A String
		// is parsed with Boolean.valueOf, so only true in any case gives true; null or any other
		// type becomes false.
		if (casePacketVar.getName().equalsIgnoreCase("skip_activation"))
		{
			if (casePacketVar.getValue()!=null)
			{
				if (!(casePacketVar.getValue() instanceof Boolean))
					try
					{
						casePacketVar.setValue(Boolean.valueOf((String)casePacketVar.getValue()));
					}
					catch (Exception e)
					{
						casePacketVar.setValue(new Boolean(false));
					}
			}
			else
			{
				casePacketVar.setValue(new Boolean(false));
			}
		}

		// The name is recorded after the value is stored, and only while dirty persistence is on.
		if (this.isDirtyPersisting())
			this.dirtyCasePackets.add(casePacketVar.getName());
	}

	public synchronized CasePacketVariable getCPVariable(String name)
	{

		if (name == null)
		{
			return null ;
		}

		// KILL_ROLE falls back to TRACE_ROLE and then to DEFAULT_ROLE. The fallback value is
		// written into killRole, so it stays set on later calls even if the other roles change.
		if (name.equals("KILL_ROLE"))
		{
			if (killRole.getValue() != null )
			{
				return killRole;
			}

			if (traceRole.getValue() != null )
			{
				killRole.setValue(traceRole.getValue());
				return killRole ;
			}

			killRole.setValue(defaultRole.getValue());
			return killRole;

		}

		// TRACE_ROLE and START_ROLE fall back to DEFAULT_ROLE in the same way, storing the copied
		// value.
		if (name.equals("TRACE_ROLE"))
		{
			if (traceRole.getValue() != null)
			{
				return traceRole;
			}

			traceRole.setValue(defaultRole.getValue());
			return traceRole;
		}

		if (name.equals("START_ROLE"))
		{
			if (startRole.getValue() != null)
			{
				return startRole;
			}

			startRole.setValue(defaultRole.getValue());
			return startRole;
		}

		if (name.equals("DEFAULT_ROLE"))
		{
			return defaultRole;
		}

		// Role names are answered from the cached fields above, so this map lookup serves only the
		// other variables.
		CasePacketVariable casePacketVar = casePacket.get(name);

		if (casePacketVar != null)
		{
			return casePacketVar;
		}

		return null;
	}

	public synchronized Object getCPVariableValue(String name)
	{
		CasePacketVariable casePacketVar = getCPVariable(name) ;

		if ( casePacketVar != null )
		{
			return casePacketVar.getValue();
		}

		return null;
	}

	/**
	 * Reads the map directly, so role variables report their declared type without triggering the
	 * fallback in getCPVariable.
	 */
	public synchronized String getCPVariableType(String name)
	{
		CasePacketVariable casePacketVar = casePacket.get(name);

		if (casePacketVar != null)
		{
			return casePacketVar.getType();
		}

		return null;
	}

	// Removes an existing CasePacket Variable
	public synchronized Object removeVariable(String name)
	{
		return casePacket.remove(name);
	}

	public synchronized void setJobId(long jobId)
	{
		// Reuses an existing JOB_ID entry or creates an Integer system variable, then stores the
		// ID as a Long, the type that getLongJobId casts to.
		this.jobId = casePacket.get("JOB_ID");

		if (this.jobId != null)
			this.jobId.setValue(new Long(jobId));
		else
		{
			casePacket.put("JOB_ID", new CasePacketVariable("JOB_ID","Integer",SYSTEM_VAR));
			this.jobId = casePacket.get("JOB_ID");
			this.jobId.setValue(new Long(jobId));
		}
	}

	/**
	 * Gets the case packet's job Id
	 *
	 * @return a job ID
	 */
	public synchronized long getJobId()
	{
		return getLongJobId();
	}

	/**
	 * Gets the case packet's long job Id
	 *
	 * @return a long job ID
	 */
	public synchronized Long getLongJobId()
	{
		// Returns -1 when no job ID has been set, for example on a packet built with the
		// two-argument constructor.
		if (jobId != null && jobId.getValue() != null)
		{
			return (Long)jobId.getValue();
		}

		return -1L;
	}

	public synchronized String getWorkflowName()
	{
		if (workflowName != null)
			return (String)workflowName.getValue();
		else
			return null;
	}

	public synchronized void setStartTime(long startTime)
	{
		this.startTime = casePacket.get("START_TIME");

		if (this.startTime != null)
			this.startTime.setValue(new Long(startTime));
		else
		{
			casePacket.put("START_TIME", new CasePacketVariable("START_TIME","Integer",SYSTEM_VAR));
			this.startTime = casePacket.get("START_TIME");
			this.startTime.setValue(new Long(startTime));
		}
	}

	/**
	 * Gets the case packet's start time
	 *
	 */
	public synchronized long getStartTime()
	{
		// Returns 0 when no start time has been set.
		if (startTime != null && startTime.getValue() != null)
			return (Long)startTime.getValue();
		else
			return 0L;
	}

	public void setDirtyPersistence(boolean status)
	{
		dirtyPersistance = status;
	}


	/**
	 * Method return CasePacket dirty entries. The Caller is responsible to keep the
	 * consistency on <em>dirtyCasePackets</em> removing the elements after processing.
	 * @return The set of the names of CasePacket variables with dirty values
	 */
	public Set<String> getDirtyCasePacketNames()
	{
		// Returns the field itself, so removals by the caller change this packet's dirty set.
		return dirtyCasePackets;
	}


	public boolean isDirtyPersisting()
	{
		return dirtyPersistance;
	}

	public void clearDirtyVariables()
	{
		dirtyCasePackets.clear();
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public int getDepth()
	{
		return depth;
	}

	public ArrayList<HashMap<String, Object>> getMacroList()
	{
		return macroList;
	}

	/**
	 * Set The parent CasePacket
	 *
	 * @param parent parent case packet
	 */
	public void setParent(CasePacket parent)
	{
		this.parent = parent;
	}

	/**
	 * Return CasePacket parent (if available)
	 *
	 * @return: CasePacket	parent case packet
	 */
	public CasePacket getParent()
	{
		return parent;
	}

	/**
	 * Set The child CasePacket
	 *
	 * @param child child case packet
	 */
	public void setChild(CasePacket child)
	{
		this.child = child;
	}

	/**
	 * Return CasePacket child (if available)
	 *
	 * @return: CasePacket	child case packet
	 */
	public CasePacket getChild()
	{
		return child;
	}

	public synchronized boolean containsVariable(String variableName)
	{
		return casePacket.containsKey(variableName);
	}

	public synchronized Set<String> getKeyset()
	{
		return casePacket.keySet();
	}

	public synchronized HashMap cloneVariables()
	{
		HashMap cloneVariables = new HashMap();

		String[] keys = new String[0];

		// Keys are copied to an array first, so the loop reads a fixed snapshot of names.
		keys = getKeyset().toArray(keys);

		for (int i=0; i < keys.length; i++)
		{
			String key = keys[i];

			CasePacketVariable keyVar = casePacket.get(key);

			if (keyVar != null)
			{
				// The result maps each name to its raw value, not to a CasePacketVariable, and a
				// key with a null entry maps to null.
				cloneVariables.put(key, keyVar.getValue());
			}
			else
			{
				cloneVariables.put(key, null);
			}

		}

		return cloneVariables;
	}

	public synchronized void write(Document doc, Element parent, String indent)
	{
		Element node = null;
		String[] keys = null;
		Object key    = null;

		// The indent argument selects the output. Case-Packet lists each variable's name and type,
		// and Initial-Case-Packet lists name and value; both sort names alphabetically.
		if (indent.equals("Case-Packet"))
		{
			node = doc.createElement("Case-Packet");

			keys = new String[0];
			keys = casePacket.keySet().toArray(keys);

			java.util.Arrays.sort(keys);

			for (int i=0; i < keys.length; i++)
			{
				String key1 = keys[i];

				if (getCPVariableType(key1) != null)
				{
					Element node1 = doc.createElement("Variable");
					node1.setAttribute("name", key1);
					node1.setAttribute("type", getCPVariableType(key1));
					node.appendChild(node1);
				}
			}
		}
		else if (indent.equals("Initial-Case-Packet"))
		{
			node = doc.createElement("Initial-Case-Packet");

			keys = new String[0];
			keys = casePacket.keySet().toArray(keys);

			java.util.Arrays.sort(keys);

			for (int i=0; i < keys.length; i++)
			{
				String key1 = keys[i];

				// HOST_NAME and variables with a null value are left out of the initial values.
				if ( !key1.equals("HOST_NAME"))
				{
					if (casePacket.get(key1) != null && casePacket.get(key1).getValue() != null)
					{
						Node node1 = doc.createElement("Variable-Value");
						((Element)node1).setAttribute("name", key1);
						((Element)node1).setAttribute("value", (casePacket.get(key1).getValue()).toString());
						node.appendChild(node1);
					}
				}
			}
		}

		parent.appendChild(node);
	}



	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("CASE PACKET:\n=====================================\n")
		.append("Job ID:  ").append(jobId).append("\n")
		.append("WF name: ").append(this.getWorkflowName()).append("\n")
		.append("Content: ").append(casePacket).append("\n");
		return sb.toString();
	}


	public Object clone()
	{
		// Each variable is copied with CasePacketVariable.clone, which shares its static info and
		// value object. The copy keeps the job ID but takes the current time as its start time,
		// and dirty names, depth, macros and parent or child links are not carried over.
		HashMap toPacket = new HashMap();

		String[] keys = new String[0];

		keys = getKeyset().toArray(keys);

		for (int i=0; i<keys.length; i++)
		{
			CasePacketVariable currentCPVar=casePacket.get(keys[i]);
			CasePacketVariable cloneCPVar=(CasePacketVariable)currentCPVar.clone();
			toPacket.put(keys[i], cloneCPVar);
		}

		return new CasePacket(toPacket, getWorkflowName(), getJobId(), System.currentTimeMillis());
	}


	// Orders case packets by job ID.
	public int compareTo(Object caseCast)
	{
		CasePacket compared;
		try
		{
			// A non-CasePacket argument makes the cast fail, which is caught and answered with -1.
			compared = (CasePacket) caseCast;

			if (this.getJobId() >  compared.getJobId())
			{
				return  1;
			}
			else if (this.getJobId() >= compared.getJobId())
			{
				// Only equal IDs reach here, because larger ones returned above.
				return  0;
			}
			else
			{
				return -1;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Assume can't objects are not the same if can't cast them
			return -1;
		}
	}

	/**
	* Method overrides java.lang.Object.hashCode().
	* Using the job ID forms the hashCode.
	*
	* @return hashCode The case packet's hash code.
	*/
	public int hashCode()
	{
		// The long job ID is narrowed to int, so equal job IDs give equal hashes, matching equals.
		return (int) getJobId();

	}

	/**
	 * Method which compares two <code>CasePacket</code> objects.
	 *
	 * @param object Incoming Object to equate against me.
	 *
	 * @return boolean <code>true</code> if this is the same as the Object,
	 *                 <code>false</code> if this is not the same as the
	 *                 Object.
	 */
	public boolean equals(Object object)
	{
		boolean equate = false;

		if (object instanceof CasePacket)
		{
			// Two packets are equal when their job IDs match, whatever their variables hold; two
			// packets with no job ID both report -1 and so compare equal.
			equate = getJobId() == ((CasePacket)object).getJobId();
		}

		return equate;
	}

	public synchronized int size() {
		return casePacket.size();
	}

	public synchronized Set<String> getCasePacketNames() {
		return casePacket.keySet();
	}

}
