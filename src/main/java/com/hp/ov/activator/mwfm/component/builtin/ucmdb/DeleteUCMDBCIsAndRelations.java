/*
 * Validates the numbered CI and relation keys of a node that deletes CIs and relations through an
 * external request module, then builds a delete request and passes it to the module with this node
 * as the callback target. Only id, type and end keys are checked: each ci_id needs a ci_type, each
 * rel_id needs rel_type, rel_end1_id and rel_end2_id, and none of these may sit at the first index
 * lacking an id. notifyResponse discards the reply, while a failure reported through
 * notifyException is rethrown by the inherited nodeExited.
 */
package com.hp.ov.activator.mwfm.component.builtin.ucmdb;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBRequest;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * This class deletes the requested CI and relations in the uCMDB server. The response of the
 * request is not needed.
 */
public class DeleteUCMDBCIsAndRelations extends AbstractUCMDBRequestNode {
	
	public DeleteUCMDBCIsAndRelations() {
		super();
	}
	
	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.component.WFProcessNode#init(java.util.HashMap)
	 */
	public void init(HashMap config) throws WFConfigException {
		// The base class checks module_name before the numbered keys here are examined.
		super.init(config);

		// check either of ci_id or rel_id is there
		String ci_id = "ci_id" + 0;
		String rel_id = "rel_id" + 0;
		// At least one series must start at index 0; e.g. ci_id1 without ci_id0 fails here.
		if(!config.containsKey(ci_id) && !config.containsKey(rel_id)){
			throw new WFConfigException(MessageFormat.format(
					MsgHandler.getString("2341", "Either one of the parameters {0}/{1} should be present."), "ci_id", "rel_id"));
		}
		
		// check for valid ci names
		int i = 0;
		// The leftover check runs inside the loop at the first missing index, so the loop ends
		// either by throwing or by break with i equal to the CI count.
		while (true) {
			ci_id = "ci_id" + i;
			String ci_name = "ci_type" + i;

			if (config.containsKey(ci_id)) {
				i++;
				// The key names were built before the increment, so this check uses the index just
				// found.
				if (!config.containsKey(ci_name)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							ci_name, ci_id));
				}
			} else {
				if (config.containsKey(ci_name)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							ci_name, ci_id));
				}
				break;
			}

		}

		// check for valid relation names
		i = 0;
		// Same scan for relations: every rel_id needs a type and both end ids at its index, and at
		// the first missing rel_id none of those three may exist, e.g. rel_id0 plus rel_end1_id1
		// fails.
		while (true) {
			rel_id = "rel_id" + i;
			String relType = "rel_type" + i;
			String rel_end1_id = "rel_end1_id" + i;
			String rel_end2_id = "rel_end2_id" + i;

			if (config.containsKey(rel_id)) {
				i++;

				if (!config.containsKey(relType)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							relType, rel_id));
				}
				if (!config.containsKey(rel_end1_id)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_end1_id, rel_id));
				}
				if (!config.containsKey(rel_end2_id)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_end2_id, rel_id));
				}
			} else {
				if (config.containsKey(relType)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							relType, rel_id));
				}
				if (config.containsKey(rel_end1_id)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_end1_id, rel_id));

				}
				if (config.containsKey(rel_end2_id)) {
					throw new WFConfigException(MessageFormat.format(MsgHandler
							.getString("2342",
									"The number of occurences of the parameter :{0} should match the number of occurences of the parameter : {1}."),
							rel_end2_id, rel_id));
				}
				break;
			}

		}
	}

	/**
	 * The response is not used by this node.
	 */
	public void notifyResponse(Object object) {
		//nothing to store.
	}

	/**
	 * calls the external module to do the request
	 */
	public void nodeEntered() throws WFException {
		// Throws if module_name does not resolve to a module, so the delete request below is built
		// only once a module is available.
		super.nodeEntered();
		
		// build the ucmdb request here
		UCMDBRequest request = UCMDBRequestNodeUtil.constructCIsAndRelationsObjects(context,config);
		//set the request type
		request.setRequestType(UCMDBRequestNodeUtil.REQ_TYPE_DELETE);
		
		//do the external request here. 
		module.performRequest(request, context, this, context.getJobId(),
				context.getWorkflowName(), true);

	}
	

}
