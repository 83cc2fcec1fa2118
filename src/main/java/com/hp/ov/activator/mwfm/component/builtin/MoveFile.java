/*
 * Moves a file by copying it and then deleting the source. init reads the "file" and "destination"
 * entries, strips a leading "constant:" and records whether each is a literal path or the name of
 * a workflow attribute. nodeEntered resolves both, makes relative paths relative to the MWFM_VAR
 * configuration value, and if the destination is an existing directory places the file inside it
 * under the source's name.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.CopyFile;

import java.io.File;
import java.util.HashMap;

public class MoveFile extends WFProcessNode {

	private static final String FILE 	    = "file";
	private static final String DESTINATION = "destination";

	// The attribute (or constant) holding the file we want to move
	private String fileparm;
	// is the source a constant rather than an attribute
	private boolean fileconst = false;
	// The attribute (or constant) holding the destination (file/folder) to which the source is moved
	private String destparm;
	// is the dest a constant rather than an attribute
	private boolean destconst = false;

	public void init (HashMap config) throws WFConfigException {

		super.init (config);

		String errmsg = MsgHandler.getString ("17", "Missing parameter: ");
		fileparm = (String) config.get (FILE);
		destparm = (String) config.get (DESTINATION);

		if (fileparm == null)
		    throw new WFConfigException (errmsg + FILE);
		if (destparm == null)
		    throw new WFConfigException (errmsg + DESTINATION);

		// Example: "constant:/tmp/a.txt" becomes the literal path "/tmp/a.txt", while a value such
		// as "src" is later looked up as an attribute.
		if (fileparm.startsWith("constant:")) {
		    fileconst = true;
		    // chop off the leading 'constant:' string
		    fileparm = fileparm.substring("constant:".length());
		}

		if (destparm.startsWith("constant:")) {
		    destconst = true;
		    // chop off the leading 'constant:' string
		    destparm = destparm.substring("constant:".length());
		}
	}

	public void nodeEntered () throws WFException {

		String file;
		String fileName;
		if (!fileconst) {
			file = (String) context.getAttribute (fileparm);
		} else {			
			file = fileparm;
		}
		if (file == null) {
			context.logError("File to move is null");
			setReturnValue(1);
			return;
		}
		fileName = file;
		// Example: "in/a.txt" with MWFM_VAR "/var/mwfm" becomes "/var/mwfm/in/a.txt" on a system
		// using "/" as separator.
		if (!new File(fileName).isAbsolute())
		    fileName = config.get ("MWFM_VAR") + File.separator + fileName;

		String destination;
		String destinationName;
		if (!destconst) {
			destination = (String) context.getAttribute (destparm);
		} else {			
			destination = destparm;
		}
		if (destination == null) {
			context.logError("Destination to move to is null");
			setReturnValue(1);
			return;
		}
		destinationName = destination;
		if (!new File(destinationName).isAbsolute())
			destinationName = config.get ("MWFM_VAR") + File.separator + destinationName;

		File inputFile = new File(fileName);
		File destFile = new File(destinationName);
		// With destination "/var/mwfm/out" an existing directory, the target becomes
		// "/var/mwfm/out/a.txt"; destFile still names the directory.
		if (destFile.isDirectory())
			destinationName = destinationName + File.separator + inputFile.getName();

		context.logDebug ("attempting to move file '" +
							 inputFile.getAbsolutePath() +
							 "' to '" +
							 destFile.getAbsolutePath());

		// The source is deleted only after a successful copy, so a failed copy leaves it in place
		// and returns 1; a failed delete also returns 1 while the copy remains.
		if (CopyFile.Copy(fileName, destinationName)) {
			// only delete if copy succeeded!
			try {
				if (inputFile.delete()) {
					setReturnValue (0);
				} else {
					context.logError("failed to delete source file " + fileName);
					setReturnValue (1);
				}
			} catch (Exception e) {
				context.logError("failed to delete source file " + fileName + ": " + e.getMessage());
			}
		} else {	
			context.logError("failed to copy file " + fileName + " to " + destinationName);
			setReturnValue(1);
		}


	}
}
