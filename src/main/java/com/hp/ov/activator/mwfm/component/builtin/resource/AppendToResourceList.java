package com.hp.ov.activator.mwfm.component.builtin.resource;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * This class is a WorkflowModelElement.
 *
 * This class implements the functionality in the "AppendToResourceList" process node. 
 * It appends an entry to a list of resources held in a workflow context variable. If the variable
 * does not hold a list yet, a new list is created.
 * A resource is identified either by a method name or by field names (not both), and by one or more values.
 * Values starting with "constant:" are taken literally, the other values are names of dynamic variables.
 * This is how it looks like in the workflow model:
 * <pre>
 *		<!-- action:AppendToResourceList(variable, bean, field0, value0) -->
 *		<namedAction class="com.hp.ov.activator.mwfm.component.builtin.resource.AppendToResourceList">
 *			<actionParams name="resource_list_var">
 *				<entry key="resource_list_var" value="list2"/>
 *				<entry key="field0" value="UUID"/>
 *				<entry key="value0" value="myDeviceUUID"/>
 *				<entry key="bean" value="com.acme.device.Device"/>
 *			</actionParams>
 *		</namedAction>
 *		<!-- action:AppendToResourceList(variable, bean, method, value0) -->
 *		<namedAction class="com.hp.ov.activator.mwfm.component.builtin.resource.AppendToResourceList">
 *			<actionParams name="resource_list_var">
 *				<entry key="resource_list_var" value="list2"/>
 *				<entry key="method" value="reserveResourceByPrimaryKey"/>
 *				<entry key="value0" value="myLocationName"/>
 *				<entry key="bean" value="com.acme.location.Location"/>
 *			</actionParams>
 *		</namedAction>
 * </pre>
 * You can append entries to the resource list using dynamic variables as well:
 * <pre>
 *		<!-- action:AppendToResourceList(variable, bean, field0, value0, field1, value1) -->
 *		<namedAction class="com.hp.ov.activator.mwfm.component.builtin.resource.AppendToResourceList">
 *			<actionParams name="resource_list_var">
 *				<entry key="resource_list_var" value="list3"/>
 *
 *				<entry key="field0" value="port"/>
 *				<entry key="value0" value="dynamicVariable1"/>
 *
 *				<entry key="field1" value="device"/>
 *				<entry key="value1" value="constant:router1"/>
 *
 *				<entry key="bean" value="com.acme.interface.Interface"/>
 *			</actionParams>
 *		</namedAction>
 * </pre>
 *
 */
public class AppendToResourceList extends WFProcessNode {

	/** Action parameter naming the resource list variable. */
	private final static String RESOURCE_LIST = "resource_list_var";
	/** Action parameter naming the bean. */
	private final static String BEAN = "bean";
	/** Action parameter naming the method. */
	private final static String  METHOD = "method";
	/** Prefix of the field action parameters. */
	private final static String FIELD = "field";
	/** Prefix of the value action parameters. */
	private final static String VALUE = "value";

	/** This is the name of the dynamic variable containing the resource list. */
	private String resourceEntryName;
	/** The resource is defined by fields. */
	private boolean definedByFields;
	/** The vector of key names, when the resource is defined by fields. */
	List<String> keyVec = new Vector<String>(); 
	/** The number of field parameters. */
	private int number_of_fields;

	/**
	 * This initializes the class.
	 * @param params the parameters whose syntax is checked
	 * @throws WFConfigException to report invalid configuration
	 */
	public void init(HashMap params) throws WFConfigException {

		// Let the base node take the parameter map before the rules specific to this node are
		// checked.
		super.init(params);
		
		// The list variable name is required. It is read once here and used on every entry into
		// the node.
		Object obj1 = params.get(RESOURCE_LIST);
		if (obj1 == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("317", "Missing {0} action parameter."),
					RESOURCE_LIST));
		}
		resourceEntryName = (String) obj1;
	
		obj1 = params.get(BEAN);
		if (obj1 == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4236", "{0} parameter is mandatory."),
					BEAN));
		}

		// At least one value must be present
		obj1 = params.get(VALUE + 0);
		if (obj1 == null) {
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4237", "At least one {0} parameter must be defined. Found none."),
					VALUE));
		}

		// Collect the field names, each field needs a matching value
		obj1 = params.get(FIELD + 0);
		if (obj1 != null) {
			definedByFields = true;
			// Fields are counted from field0 upward and counting stops at the first missing index,
			// so field0, field1 and field3 give two fields and field3 is ignored. Every counted
			// field needs its valueN, but values beyond the last field are allowed.
			for (number_of_fields = 0; (obj1 = params.get(FIELD + number_of_fields)) != null; number_of_fields++) {
				Object obj2 = params.get(VALUE + number_of_fields);
				if (obj2 == null) {
					throw new WFConfigException(MessageFormat.format(MsgHandler.getString("75", "Parameter mismatch: no {0}{2} specified to match {1}{2}"),
							VALUE, FIELD, number_of_fields));
				} else {
					String field_i = (String) params.get(FIELD + number_of_fields);
					if (field_i != null) {
						keyVec.add(field_i);
					}
				}
			}
		}

        // A method together with fields is rejected. A method alone, fields alone, or neither is
        // accepted, and with neither the method name is computed in ResourceEntry.
        obj1 = params.get(METHOD);
        if (obj1 != null) {
        	if (definedByFields) {
        		throw new WFConfigException(MessageFormat.format(MsgHandler.getString("4238", "{0} and {1} can not be defined at the same time."),
        				METHOD, FIELD));
        	}
        }
	}

	/**
	 * Appends one ResourceEntry to the Vector stored under resourceEntryName. An explicit method
	 * ignores the field names, and with neither method nor fields the empty key array selects the
	 * default method.
	 */
	public void nodeEntered() throws WFException {

		Object obj = context.getAttributeAndValidate(resourceEntryName, Vector.class);
		Vector vec;
		// If the variable is not set yet, a new empty list is started. An existing list is
		// appended to in place.
		if (obj == null) {
			vec = new Vector();
		} else {
			vec = (Vector) obj;
		}
		
		// Create the new entry and add it to the vector
		ResourceEntry entry = new ResourceEntry();

		// Set the bean name
		entry.setBeanName(getStringValue(BEAN));

		// Computing the method name
		entry.setMethodName(getStringValue(METHOD, (String)null), keyVec.toArray(new String[0]));
		// Let's create the arrays of keys and values

		// The vector that will hold the resource key values as strings
		List keyValuesVec = new Vector();

		int num_values = 0;
		// Values are read from value0 upward until the first missing index, so num_values ends as
		// the number of consecutive values.
		for (num_values = 0; ; num_values ++) {
			String valName = (String) config.get(VALUE + num_values);

			if (valName == null) {
				break;
			} 

			// "constant:router1" adds "router1". Any other value names a context variable, and
			// that variable's current value is stored as text.
			if (valName.startsWith("constant:")) {
				String valVal = valName.substring("constant:".length());
				keyValuesVec.add(valVal);
			} else {
				String value = context.getAttribute(valName).toString();
				keyValuesVec.add(value);
			}
		}

		// Converting the vector to an array of strings
		entry.setKeyvalue((String[]) keyValuesVec.toArray(new String[0]));

		// The array is sized by num_values, and the loop below walks the same consecutive value
		// keys, so its index stays inside the array.
		boolean[] constVec = new boolean[num_values];

		// Mark every value the same way
		for (int i = 0; config.get(VALUE + i) != null; i++) {
			constVec[i] = true;
		}

		entry.setValconst(constVec);

		vec.add(entry);
		// The list is written back even when it already existed, so a newly created list is stored
		// as well.
		context.setAttribute(resourceEntryName, vec);
	}

}
