package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.module.SenderModule;
import com.hp.ov.activator.mwfm.engine.object.Types;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.File;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;

public class WriteCasePacket extends WFProcessNode implements Types
{
  private static final String FILE = "file";
  private static final String SENDER = "sender";
  private static final String COMPOSE_FILE_DIR = "tmp";
  private SenderModule ssm;
  private String fileParam;

  /**
   * Initializer.
   * @param config Contains the configuration of this instance.
   *     FILE must exist if SENDER is empty
   *     FILE - String which defines name of job context variable which contains
   *            name or path of file used to store the case packet.
   *            If FILE does not contain an absolute path, file is created in the
   *            tmp directory under the workflow var directory.
   *            If starts with "constant:" the rest of the value is used as the name.
   *     SENDER - String which defines the name of the SenderModule
   *              if FILE is empty.
   *
   * @exception WFConfigException  If one of the params is bad.
   */
  public void init(HashMap config) throws WFConfigException {
    super.init(config);

    fileParam = (String) config.get(FILE);
    String senderParam = (String) config.get(SENDER);

    // At least one of FILE or SENDER must be non-blank. Whitespace-only counts as blank.
    if (((fileParam == null) || (fileParam.trim().equals(""))) &&
      ((senderParam == null) || (senderParam.trim().equals(""))))
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("295", "Missing parameter, one of these must be specified: {0}, {1}"), new Object[] { FILE, SENDER }));

    // Having both keys configured is rejected, even when one of them is blank.
    if ((fileParam != null) && (senderParam != null)){
      throw new WFConfigException(MessageFormat.format(MsgHandler.getString("296", "Invalid parameters, only one may be specified: {0}, {1}"), new Object[] { FILE, SENDER }));
    }
  }

  public void nodeEntered() throws WFException {

    String[] values = context.getAttributeNames();
    // Sorting the names gives a stable packet layout, for example "a: '1'\nb: '2'\n". A null
    // attribute is written as 'null'.
    Arrays.sort(values);

    String text = new String();

    for (int i = 0; i < values.length; i++) {
      text += values[i] + ": '" + context.getAttribute(values[i]) + "'\n";
    }
    if (fileParam != null) {
	    String tmpFile = null;
      // With the "constant:" prefix, the rest of the value is the file name. Otherwise FILE names
      // a job context variable that holds the name.
      if (fileParam.startsWith("constant:")) {
        tmpFile = fileParam.substring("constant:".length());
      } else {
        tmpFile = (String) context.getAttribute(fileParam);
      }

      File composedFile = new File(tmpFile);
      // A relative name such as "case.txt" resolves to tmp/case.txt under the workflow var
      // directory.
      if (!composedFile.isAbsolute()) {
	  File tmpDir = new File(context.getMwfmVar(), COMPOSE_FILE_DIR);			
	  composedFile = new File(tmpDir, tmpFile);
      }

      FileWriter fw = null;

      try
	{
	  fw = new FileWriter(composedFile);
	  fw.write(text);

	  setReturnValue(0);
	}
      catch (Exception e)
	{
	  context.logError(MessageFormat.format(MsgHandler.getString("820", "unexpected error writing file: {0}"), new Object[] { e }));
	  // Failures are logged and reported as return value 1 rather than thrown, so the workflow
	  // continues.
	  setReturnValue(1);
	}
      finally {
        // A failure while closing is only logged, and the return value already set is kept.
        try
        {
          if (fw != null){
            fw.close();
          }
        }
        catch (Exception e)
        {
          context.logError(MessageFormat.format(MsgHandler.getString("820", "unexpected error writing file: {0}"), new Object[] { e }));
        }
      }
    }
    else {
      // If FILE is absent, init has already required a non-blank SENDER. The context is set
      // only when the node runs, so the module is looked up here: an unknown name or a module
      // of the wrong kind fails with message 73.
      String senderParam = (String) config.get(SENDER);
      Object module = context.getModule(senderParam);
      if (!(module instanceof SenderModule))
        throw new WFException(MessageFormat.format(MsgHandler.getString("73", "Invalid parameter, \"{0}\" is not a known workflow module."), new Object[] { senderParam }));
      ssm = (SenderModule) module;
      try
      {
        ssm.sendMessage(text.getBytes());
        setReturnValue(0);
      }
      catch (Exception e)
      {
        context.logError(MessageFormat.format(MsgHandler.getString("821", "unexpected error sending message: {0}"), new Object[] { e }));
        setReturnValue(1);
      }
    }
  }
}
