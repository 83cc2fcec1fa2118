/*
 * Validates the numbered configuration of a node that adds CIs and relations through an external
 * request module, then sends the request and copies the module's reply into a case-packet
 * variable. init checks that the keys form numbered groups starting at index 0. nodeEntered
 * resolves the module through the base class, checks that the response variable is declared as
 * Object, builds an add request and passes it to the module with this node as the callback target.
 * The module reports back through notifyResponse, which stores the reply Map, or through the
 * inherited notifyException; nodeExited then turns the outcome into either an exception or a
 * variable value.
 */
package com.hp.ov.activator.mwfm.component.builtin.ucmdb;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBException;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBRequest;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * This class creates the requested CI and relations in the uCMDB server. This implements a sync call
 * for creating the CI's and relations which means this workflow node waits for the module to return
 * a response which is stored in the configured response variable. 
 */
public class CreateUCMDBCIsAndRelations extends AbstractUCMDBRequestNode {

	/** holds the name of the variable to hold the returned param*/
	private String responseVar;
	
	/** holds the actual response*/
	private Map<String, String> response = null;
	

	/**
	 * Processes the arguments for the node. 
	 *   
	 */
	public void init(HashMap config) throws WFConfigException {
		// The base class init runs first, so a missing module_name is reported before any of this
		// node's own keys are looked at.
		super.init(config);
		
		// check response arg
		if(!config.containsKey("response")){
			 // The response key names the case-packet variable that nodeExited fills; without it
			 // the reply would have nowhere to go.
			 throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2340", "Missing {0}  parameter"),
					 "response"	));
		}
		
		// check either of ci_id or rel_id is there
		String ci_id = "ci_id" + 0;
		String rel_id = "rel_id" + 0;
		// Both numbered series must start at index 0, so a config with only ci_id1 or rel_id1
		// fails here even though later indexes exist.
		if(!config.containsKey(ci_id) && !config.containsKey(rel_id)){
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2341", "Either one of the parameters {0}/{1} should be present."), "ci_id", "rel_id"));
		}
		
		// Scans CI groups upward from 0 and stops at the first index with no ci_id; on exit i
		// equals the number of CI groups, e.g. ci_id0 and ci_id1 present but no ci_id2 leaves i at
		// 2.
		int i = 0;
		while (true) {
			ci_id = "ci_id" + i;
			String ci_name = "ci_type" + i;
			String ci_prop_name = "ci_prop_name" + i;
			String ci_prop_value = "ci_prop_value" + i;
			
			// The key names were built before the increment, so the checks below still refer to
			// the index just found, not the next one.
			if (config.containsKey(ci_id)) {
				i++;
			} else {
				break;
			}
			// Each CI needs a ci_type at the same index as its ci_id.
			if (!config.containsKey(ci_name)) {
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2342",
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
						ci_name, ci_id));
			}

			// A property name and value at one index must come together, both or neither.
			if (config.containsKey(ci_prop_name)) {
				if (!config.containsKey(ci_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							ci_prop_value, ci_prop_name));
				}
				if (!config.containsKey(ci_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							ci_prop_value, ci_prop_name));
				}
			} else {
				// Here the name is absent, so a value at this index would have no name to pair
				// with.
				if (config.containsKey(ci_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							ci_prop_value, ci_prop_name));
				}
				if (config.containsKey(ci_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							ci_prop_value, ci_prop_name));
				}
			}
		}

		// After the scan, a ci_type at the first index without a ci_id is a leftover, e.g.
		// ci_type2 when only ci_id0 and ci_id1 exist.
		if (config.containsKey("ci_type" + i)) {
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2342",
							"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
					"ci_type" + i, "ci_id" + i));
		}

		// Same scan for relations; when it ends, i is the number of relation groups.
		i = 0;
		while (true) {
			rel_id = "rel_id" + i;
			String relType = "rel_type" + i;
			String rel_end1_id = "rel_end1_id" + i;
			String rel_end2_id = "rel_end2_id" + i;
			String rel_prop_name = "rel_prop_name"
					+ i;
			String rel_prop_value = "rel_prop_value"
					+ i;

			if (config.containsKey(rel_id)) {
				i++;
			} else {
				break;
			}
			// Every relation needs a type and both end ids at its own index; the end ids are not
			// compared with the CI ids here.
			if (!config.containsKey(relType)) {
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2342",
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
						relType, rel_id));
			}
			if (!config.containsKey(rel_end1_id)) {
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2342",
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
						rel_end1_id, rel_id));
			}
			if (!config.containsKey(rel_end2_id)) {
				throw new WFConfigException(MessageFormat.format(
						MsgHandler.getString("2342",
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
						rel_end2_id, rel_id));
			}

			// Relation property name and value follow the same both-or-neither rule as for CIs.
			if (config.containsKey(rel_prop_name)) {
				if (!config.containsKey(rel_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_prop_value, rel_prop_name));
				}
				if (!config.containsKey(rel_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_prop_value, rel_prop_name));
				}
			} else {

				if (config.containsKey(rel_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_prop_value, rel_prop_name));
				}
				if (config.containsKey(rel_prop_value)) {
					throw new WFConfigException(MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_prop_value, rel_prop_name));
				}
			}
		}

		// None of the relation keys may appear at the first index lacking a rel_id, because the
		// scan stopped there and would never read them.
		if (config.containsKey("rel_type" + i)) {
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2342",
							"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
					"rel_type" + i, "rel_id" + i));
		}
		if (config.containsKey("rel_end1_id" + i)) {
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2342",
							"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
					"rel_end1_id" + i, "rel_id" + i));
		}
		if (config.containsKey("rel_end2_id" + i)) {
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2342",
							"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
					"rel_end2_id" + i, "rel_id" + i));
		}
		if (config.containsKey("rel_prop_name"
				+ i)) {
			throw new WFConfigException(
					MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							"rel_prop_name"+i, "rel_id" + i));
		}
		if (config.containsKey("rel_prop_value"
				+ i)) {
			throw new WFConfigException(
					MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							"rel_prop_value"+i, "rel_id" + i));
		}

		if (config.containsKey("rel_prop_value"
				+ i)) {
			throw new WFConfigException(
					MessageFormat.format(
							MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							"rel_prop_value"
									+ i, "rel_id" + i));
		}
	}

	/**
	 * gets the configured parameters and perform external request with the module
	 */
	public void nodeEntered() throws WFException {
		// Resolves module from module_name and throws if no module has that name, so nothing below
		// runs without a module.
		super.nodeEntered();

		// Kept in a field because nodeExited runs later and needs the same variable name.
		responseVar = (String) config.get("response");
		
		//check the ci prop type for correctness.
		UCMDBRequestNodeUtil.checkPropTypeValues("ci_prop_type", config,context);

		//check the rel prop type for correctness.
		UCMDBRequestNodeUtil.checkPropTypeValues("rel_prop_type", config,context);
		
		//check the response variable
		String varName=(String)config.get("response");
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2343",
				"The response variable name defined is  -{0} and the variable type is - {1}"),
				varName,context.getAttributeType(varName)));
		// The reply is stored as a Map in nodeExited, so the variable has to be declared as
		// Object; any other declared type, or a null type, stops the node here before a request is
		// sent.
		if(!"Object".equals(context.getAttributeType(varName))){
			throw new WFException(MessageFormat.format(
					MsgHandler.getString("2344", "The case-packet variable - {0} should be of type Object"),varName));
		}

		// build the request.
		UCMDBRequest request = UCMDBRequestNodeUtil.constructCIsAndRelationsObjects(context,config);
		
		//set the request type.
		request.setRequestType(UCMDBRequestNodeUtil.REQ_TYPE_ADD);

		//do the external request here.
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), true);

	}

	/**
	 * sets the returned result to the response variable configured
	 */
	public void nodeExited() throws WFException {
		// The inherited nodeExited rethrows any exception stored by notifyException, so a failure
		// reported by the module takes precedence over the missing-response check below.
		super.nodeExited();
		// No exception and no reply means notifyResponse was never called or was called with null;
		// this becomes an error instead of writing null into the variable.
		if(response==null){
			throw new UCMDBException(
					MessageFormat.format(
							MsgHandler.getString("2345", "Error receiving response from UCMDB."), new Object[0]));
		}
		// Writes the reply Map into the variable whose type was checked in nodeEntered.
		context.setAttribute(responseVar,response);

	}

	/**
	 * gets called on sucessful request
	 */
	public void notifyResponse(Object object) {
		// The cast expects the module to pass a Map; any other object type throws
		// ClassCastException here.
		response=(Map)object;
	}

}
