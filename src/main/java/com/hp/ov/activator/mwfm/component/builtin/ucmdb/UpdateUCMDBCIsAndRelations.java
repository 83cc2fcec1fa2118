/*
 * Checks, when the node is configured, that the indexed CI and relationship parameters come in
 * complete groups, and on entry builds a request from them and sends it to the module as an
 * update. init scans ci_id0, ci_id1, … and then rel_id0, rel_id1, … and stops each scan at the
 * first missing id, so the numbering has to be contiguous from 0. For each index, the name, value
 * and type of a property must all be present or all be absent. nodeEntered reads the same config
 * and context held by the superclass, and the reply passed to notifyResponse is dropped.
 */
package com.hp.ov.activator.mwfm.component.builtin.ucmdb;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBRequest;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class UpdateUCMDBCIsAndRelations extends AbstractUCMDBRequestNode {

	
	/**
	 * The module's reply is dropped; unlike the query node, this node writes no case-packet
	 * variable.
	 */
	@Override
	public void notifyResponse(Object obj) {
		
	}

	
	/**
	 * Checks only which keys are present; no values are resolved or checked here.
	 */
	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		//either one of the parameters ci_id or rel_id should be present
		if(!config.containsKey("ci_id0") && !config.containsKey("rel_id0"))
			throw new WFConfigException(
					MessageFormat.format(
							MsgHandler.getString("2341",
							"Either one of the parameters {0}/{1} should be present."),
							"ci_id", "rel_id"));

		// Once the loop ends, ciID and ciType name the first index that has no ci_id, and the
		// check after the loop uses them.
		int i = 0;
		String ciID;
		String ciType;
		while (true) {
			ciID = "ci_id" + i;
			ciType = "ci_type" + i;

			String propName = "ci_prop_name" + i;
			String propValue = "ci_prop_value" + i;
			String propType = "ci_prop_type" + i;

			// The scan stops at the first gap. With ci_id0 and ci_id2 but no ci_id1, the loop ends
			// at i=1 and index 2 is never checked.
			if(!config.containsKey(ciID))
				break;
			// i advances before the checks, but the key names were already built for this index,
			// so any error message names the index being checked.
			i++;

			//parameter ci_id is present and hence parameter ci_type should also be present
			if(!config.containsKey(ciType))
				throw new WFConfigException(
						MessageFormat.format(
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.",
								ciType, ciID));

			//Note : ci_prop_name, ci_prop_value and ci_prop_type are optional parameters
			//however if one of them is present other two has to be present.

			if(config.containsKey(propName)){
				// A property name at this index needs a matching value and type at the same index.
				if(!config.containsKey(propValue))
					throw new WFConfigException(
							MessageFormat.format(
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.",
									propValue, propName));
				if(!(config.containsKey(propType)))
					throw new WFConfigException(
							MessageFormat.format(
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.",
									propType, propName));
			}else{
				// With no property name, a value or type at this index is rejected rather than
				// ignored.
				if(config.containsKey(propValue))
					throw new WFConfigException(
							MessageFormat.format(
									MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
									propValue, propName));
				if(config.containsKey(propType))
					throw new WFConfigException(
							MessageFormat.format(
									MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
									propType, propName));
			}
		}

		//parameter ci_id is not present and hence parameter ci_type shouldn't be present either 
		if(config.containsKey(ciType))
			throw new WFConfigException(
					MessageFormat.format(MsgHandler.getString("2342",
					"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
					ciType, ciID));

		// Relationships follow the same scheme, but each rel_id also needs a rel_type and both end
		// ids.
		int j = 0;
		String relId;
		String relType;
		String relPropName;
		String relPropValue;
		String relPropType;
		String end1id;
		String end2id;
		// On exit, every rel* name refers to index j, the first index that has no rel_id.
		while (true) {
			relId = "rel_id" + j;
			relType = "rel_type" + j;
			relPropName = "rel_prop_name" + j;
			relPropValue = "rel_prop_value" + j;
			relPropType = "rel_prop_type" + j;
			end1id = "rel_end1_id" + j;
			end2id = "rel_end2_id" + j;

			if(!config.containsKey(relId))
				break;
			j++;

			// parameter rel_id is present and hence parameter rel_end1_id and rel_end2_id 
			// should also be present

			if(!config.containsKey(relType))
				throw new WFConfigException(
						MessageFormat.format(
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.",
								relType, relId));
			// Both ends must be present for each relationship, so every relationship gets its two
			// end ids.
			if(!config.containsKey(end1id))
				throw new WFConfigException(
						MessageFormat.format(
								MsgHandler.getString("2342",
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
								end1id, relId));

			if(!config.containsKey(end2id))
				throw new WFConfigException(
						MessageFormat.format(
								MsgHandler.getString("2342",
								"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
								end2id, relId));

			//parameters rel_prop_name, rel_prop_value, rel_prop_type are optional parameters
			// however if one of them is present remaining has to be present

			if(config.containsKey(relPropName)){		
				if(!config.containsKey(relPropValue))
					throw new WFConfigException(
							MessageFormat.format(
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.",
									relPropValue, relPropName));
				if(!config.containsKey(relPropType))
					throw new WFConfigException(
							MessageFormat.format(
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.",
									relPropType, relPropName));
			}else{
				if(config.containsKey(relPropValue))
					throw new WFConfigException(
							MessageFormat.format(
									MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
									relPropValue, relPropName));
				if(config.containsKey(relPropType))
					throw new WFConfigException(
							MessageFormat.format(
									MsgHandler.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
									relPropType, relPropName));
			}
		}

		// the parameter relId is not present and hence all the remaining parameters
		// relType, end1id, end2id, relProp* shouldn't be present either

		if(config.containsKey(relType))
			throw new WFConfigException(MessageFormat.format((MsgHandler.getString("2342",
					"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.")),
					relType, relId));
		// Only the index just past the last rel_id is checked. With rel_id0..rel_id2, a
		// rel_end1_id3 fails here, but a rel_end1_id5 is not examined.
		if(config.containsKey(end1id))
			throw new WFConfigException(MessageFormat.format((MsgHandler.getString("2342",
					"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.")),
					end1id, relId));
		if(config.containsKey(end2id))
			throw new WFConfigException(MessageFormat.format((MsgHandler.getString("2342",
					"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.")),
					end2id, relId));
		if(config.containsKey(relPropName))
			throw new WFConfigException(MessageFormat.format((MsgHandler.getString("2342",
					"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.")),
					relPropName, relId));
		if(config.containsKey(relPropValue))
			throw new WFConfigException(MessageFormat.format((MsgHandler.getString("2342",
					"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.")),
					relPropValue, relId));
		if(config.containsKey(relPropType))
			throw new WFConfigException(MessageFormat.format((MsgHandler.getString("2342",
					"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}.")),
					relPropType, relId));
	}
	
	/**
	 * The steps run in order: the property types are checked first, then the request is built,
	 * then it is sent.
	 */
	public void nodeEntered() throws WFException {
		super.nodeEntered();

		// Checks the ci_prop_type values against the context before any request object exists, so
		// a bad type stops the node before anything is sent.
		UCMDBRequestNodeUtil.checkPropTypeValues("ci_prop_type", config, context);

		UCMDBRequestNodeUtil.checkPropTypeValues("rel_prop_type", config, context);

		// Builds the CI and relationship objects from the indexed parameters that init checked,
		// the same way the query node does for parametrized topology queries.
		UCMDBRequest request = UCMDBRequestNodeUtil.constructCIsAndRelationsObjects(context, config);
		// The built request is relabelled as an update before it is sent.
		request.setRequestType(UCMDBRequestNodeUtil.REQ_TYPE_UPDATE);
		// Passes this node as the callback, so the module's reply reaches notifyResponse, which
		// drops it.
		module.performRequest(request, context, this, context.getJobId(), context.getWorkflowName(), false);

	}
}
