/*
 * Reads data into the workflow through the database helper, the file helper or an inline value,
 * with ReadDataHelper.init deciding in init which kind of query the configuration describes.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.component.builtin.helper.DatabaseKindOfQuery;
import com.hp.ov.activator.mwfm.component.builtin.helper.ReadDataHelper;
import com.hp.ov.activator.mwfm.component.builtin.helper.ReadFileHelper;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

public class ReadData extends WFProcessNode {

	private DatabaseKindOfQuery query;

	public void init(HashMap config) throws WFConfigException {
		super.init(config);

		query = ReadDataHelper.init(config);

		return;
	}

	/* (non-Javadoc)
	 * @see com.hp.ov.activator.mwfm.component.WFProcessNode#nodeEntered()
	 */
	public void nodeEntered() throws WFException {

		switch (query) {
		// Only message-id queries can point elsewhere, and the message_url prefix picks the
		// source: file:... goes to ReadFileHelper, db:... goes to ReadDataHelper, and data:hello
		// stores hello in the variable named by output_value with return value 0.
		case MESSAGE_ID:

			String id = getStringValue("message_url");
			if (id.startsWith("file:") || id.startsWith("constant:file:")) {
				ReadFileHelper.nodeEntered(this);

			} else if (id.startsWith("db:") || id.startsWith("constant:db:")) {
				ReadDataHelper.nodeEntered(this, query);

			} else if (id.startsWith("data:")) {
				context.setAttribute((String) config.get("output_value"), id.substring("data:".length()));
				setReturnValue(0);

			} else {
				throw new WFException(MessageFormat.format(MsgHandler.getString("3788", "{0} value must start with {1}, {3} or {4}"), new Object[] {"message_url", "db:", "constant:", "file:", "data:"}));
			}
			break;

		// Every other query kind is read from the database.
		default:
			ReadDataHelper.nodeEntered(this, query);
			break;
		}
	}

}
