package com.hp.ov.activator.mwfm.component.builtin.variable;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class is used to help map the values in a property file to context attributes.
 */
public class VariableMapperHelper {

  private static final char SEPARATOR = '=';
  private static final String COMMENT_HEADER = "//";

  private HashMap config;
  private WFContext context;

  /**
   * Creates a new VariableMapperHelper object.
   */
  public VariableMapperHelper() {
    config = null;
    context = null;
  }

  public void init(HashMap config) throws WFConfigException {
    this.config = config;
  }

  /**
   * Sets context attributes from "name=value" lines of an optional template file and then from the
   * remaining config parameters. A config parameter with the same name as a file entry replaces
   * it. Returns 0 on success and 1 on an I/O error.
   */
  public void map(WFComponent component, WFContext context) throws WFException {
    try {
      // Get the template file name trimmed.
      String filename = component.getStringValue("template_file", "").trim();
      String value = null;

      HashMap contextAttributes = new HashMap();

      // read in properties from template file if any.
      if (!filename.equals("")) {
        File theFile = new File(filename);

        // A relative path is resolved against the template_files directory
        if (!theFile.isAbsolute()) {
          String solutionName = null;
          try {
            solutionName = (String) context.getAttribute("SOLUTION_NAME");
          } catch (WFNoSuchAttributeException e) {
            // no solution, the MWFM etc directory is used
          }
          // The solution directory is used only when SOLUTION_NAME is non-blank and
          // use_solution_dir is true, which is its default. For example, "a.txt" becomes
          // SOLUTION_ETC/template_files/a.txt.
          if (solutionName != null && !solutionName.trim().equals("")
              && component.getBoolValue("use_solution_dir", true)) {
            filename = context.getAttribute("SOLUTION_ETC") + File.separator + "template_files"
              + File.separator + filename;
          } else {
            filename = config.get("MWFM_ETC") + File.separator + "template_files" + File.separator + filename;
          }
        }

        BufferedReader reader =
          new BufferedReader(
            new InputStreamReader(new FileInputStream(new File(filename)), "UTF8"));

        try {
          String line = null;

          // For each line read in, subtitute delimitted attributes with
          // their value
          while ((line = reader.readLine()) != null) {
            // Lines are trimmed first, so an indented "//" line is still a comment.
            line = line.trim();


            // Skip empty and commented out lines
            if (line.length() == 0 || line.startsWith(COMMENT_HEADER)) {
              continue;
            }

            // The split is at the first '=' and both sides are trimmed. "k = x=y" gives key "k"
            // and value "x=y". A later line with the same key replaces an earlier one.
            int index = line.indexOf(SEPARATOR);
            if (index == -1) {
              // A line without '=' aborts the whole mapping. Nothing has been set yet, because
              // attributes are written only after all sources are read.
              throw new WFException(
                MessageFormat.format(
                  MsgHandler.getString("819", "Invalid parameter: no separator specified in {0}"),
                  line));
            } else {
              value = Util.doSubstitution(context, line.substring(index + 1).trim());
              contextAttributes.put(line.substring(0, index).trim(), value);
            }
          }
        } finally {
          reader.close();
        }
      }



      //Process the rest of the configuration parameters
      for (Iterator<String> i = config.keySet().iterator(); i.hasNext();) {
        String key = i.next();
        // Control parameters are not copied into the context.
        if ( key.equals("template_file") ||
             key.equals("MWFM_VAR" ) ||
             key.equals("throw_excep") ||
             key.equals("MWFM_ETC") ||
             key.equals("use_solution_dir"))  {
          continue;
        }
        contextAttributes.put(key, Util.doSubstitution(context, (String) config.get(key)));
      }


      //Now set the context attributes derived from template_file and overriding params.
      for (Iterator i = contextAttributes.keySet().iterator(); i.hasNext();) {
        String key = (String) i.next();
        context.setAttribute(key, contextAttributes.get(key));
      }

      component.setReturnValue(0);
    } catch (IOException e) {
      context.logError(MessageFormat.format(MsgHandler.getString("405", "IO error: {0}"), e.getMessage()));
      component.setReturnValue(1);
    }


  }

}
