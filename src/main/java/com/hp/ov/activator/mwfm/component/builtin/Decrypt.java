/*
 * Decrypts a value during a workflow step. init only checks that both parameters are configured.
 * nodeEntered then resolves the ciphertext, decrypts it with EncryptDecryptCore and stores the
 * plain text in the context attribute named by decrypted_text. A decryption failure is logged at
 * info level and raised as WFDecryptionException.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFDecryptionException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;

import java.text.MessageFormat;
import java.util.HashMap;

public class Decrypt extends WFProcessNode
{
	private static final String DECRYPTED_TEXT 		= "decrypted_text";
	private static final String ENCRYPTED_TEXT 		= "encrypted_text";

	public void init(HashMap config) throws WFConfigException
	{
		super.init(config);

		String missing_parameter = MsgHandler.getString("17", "Missing parameter: ");

		if(!config.containsKey(DECRYPTED_TEXT)) throw new WFConfigException(missing_parameter + DECRYPTED_TEXT);
		if(!config.containsKey(ENCRYPTED_TEXT)) throw new WFConfigException(missing_parameter + ENCRYPTED_TEXT);
	}

	public void nodeEntered() throws WFException
	{
		String temp = (String)config.get(ENCRYPTED_TEXT);
		String encrypted_text = "";

		// A value starting with "constant:" is the ciphertext itself, so "constant:abc" gives
		// "abc". Any other value is the name of a context attribute that holds the ciphertext.
		if (temp.startsWith("constant:"))
			encrypted_text = temp.substring("constant:".length());
		else
			encrypted_text = (String)context.getAttribute(temp);

		try {
			String decrypted_text = EncryptDecryptCore.decrypt(encrypted_text);
			// Get name of output variable and write unprotected value to it
			temp = (String)config.get(DECRYPTED_TEXT);
			// The output attribute is set only after decrypt returns, so a failed decryption
			// leaves the named variable unchanged.
			context.setAttribute(temp, decrypted_text);
		}
		catch (EncryptDecryptException e)
		{
			String message = MessageFormat.format(MsgHandler.getString("2287", "Text {0} decryption failed : {1}"), new Object[] { encrypted_text, e.getMessage() });
			context.logInfo(message);
			throw new WFDecryptionException( message);
		}
	}
}
