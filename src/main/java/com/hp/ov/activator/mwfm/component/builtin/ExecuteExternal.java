package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This workflow node runs any executable command and passes either
 * all current attributes, or a subset, to the external program.
 * 
 * <pre>
 *    <b>Mandatory Variables</b>
 *      </b>cmd_line</b>:  Shell script and all its parameters
 *    <b>Optional Variables</b>
 *      <b>wait</b>:       Forces node to wait until external program
 *            finishes execution
 *      <b>cwd</b>:        The current working directory for the execution
 *            of cmd_line. If not specified it is taken from MWFM_VAR.
 *            Note: prefix <B>constant:</B>
 *            that indicates it is not an attribute  name used to obtain a value.
 *    </pre>
 *
 * Using a command of the form "batchtest.bat a b c" is shown in the example below
 * 
 * <blockquote><PRE>
 * &lt;node name="runBatCmd" class="com.hp.ov.activator.mwfm.component.builtin.ExecuteExternal"&gt;
 *      &lt;param name="cmd_line"&gt;batchtest.bat a b c&lt;/param&gt;
 *      &lt;param name="wait"&gt;true&lt;/param&gt;
 * &lt;/node&gt;
 * 
 * Each line of the form "name=value" written by the program sets
 * the variable <b>name</b> to <b>value</b>.
 * </PRE></blockquote>
 *
 */
public class ExecuteExternal extends WFProcessNode {

   private static final String CWD     = "cwd";
        private static final String CMD_LINE = "cmd_line";
        private static final String WAIT     = "wait";
        private static final String OUTPUT   = "output_var";
        
        private static final String TOKEN    = "%s";

       private boolean bWait;
       private Vector attributes; 
        private String cmdLine;   
        private String output;
        private String cwdparm;   
        
  /** If set (init()), indicates that cwdparm is not an attribute name 
   * but a literal value
   */
  private boolean cwdconst = false;

        @Override
    public void init (HashMap config) throws WFConfigException {
            super.init(config);
            
               // Only presence is checked here; the command text is split and expanded each time
               // the node is entered.
               if  (!config.containsKey(CMD_LINE)) {
                throw new WFConfigException 
                (MessageFormat.format 
                        (MsgHandler.getString ("290", "Missing parameter: {0}"),
                        new Object[] { CMD_LINE }));
            }

            this.cmdLine = (String)config.get(CMD_LINE);

            String sWait = (String)config.get(WAIT);
            
            // Waiting is the default. Any value other than exactly "true" or "yes"
            // (case-sensitive) turns it off.
            if ((sWait == null) 
            || (sWait.equals("true")) 
            || (sWait.equals("yes"))) {
                this.bWait = true;
            }
            this.output = (String)config.get (this.OUTPUT);

            int i=0;
            String attr;
            this.attributes = new Vector();
            // Names are read as variable0, variable1, ... up to the first missing index. An empty
            // list means that every attribute is sent to the program.
            while ((attr = (String)config.get("variable"+i++)) != null) {
                this.attributes.addElement(attr);
            }
            
            //  Directory to run command from, defaults to MWFM_VAR
            this.cwdparm = (String)config.get( CWD);    
                        if (this.cwdparm == null)
                        {
                                // When cwd is absent, the config must contain MWFM_VAR. Its value
                                // is used as a literal directory.
                                this.cwdparm = config.get("MWFM_VAR").toString();
                                this.cwdconst = true; // get value from MWFM_VAR itself
                        }
                        // else assume it contains the attribute name for the value of cwd
                        else if ( this.cwdparm.startsWith("constant:") ) {
                                // Is a constant
                                this.cwdconst = true;
                                // For example, "constant:/tmp/run" becomes the literal path
                                // "/tmp/run".
                                this.cwdparm = this.cwdparm.substring("constant:".length());
                        }
      }

        @Override
    public void nodeEntered() throws WFException {
                File cwd = null;
                
                // The line is split on whitespace before expansion, so an argument cannot contain
                // spaces, but an expanded value that contains spaces stays a single argument. The
                // tokens are expanded in one pass, joined by NUL (which no argument can hold), so
                // each %s takes the next paramN.
                StringTokenizer cmdTokens = new StringTokenizer (this.cmdLine);
                String[] cmdArray = new String[cmdTokens.countTokens()];
                StringBuffer tokens = new StringBuffer();
                for (int i = 0; i < cmdArray.length; i++) {
                        tokens.append(i > 0 ? "\0" : "").append(cmdTokens.nextToken());
                }
                String[] expanded = Util.replaceString (this.config, this.context, tokens.toString()).split("\0", -1);
                StringBuffer cmdBuffer = new StringBuffer();
                for (int i = 0; i < cmdArray.length; i++) {
                        cmdArray[i] = expanded[i];
                        if (i > 0) {
                                cmdBuffer.append(' ');
                        }
                        cmdBuffer.append(cmdArray[i]);
                }
                // The joined string is used only for logging and error messages; the process gets
                // cmdArray.
                String expandedCmd = cmdBuffer.toString();

                String msg = "Executing '" + expandedCmd + "'";
                this.context.logDebug (msg);

                //          get current working directory for commands execution
                                //  assume is not an attribute name, make a directory location
                                String cwdstr = this.cwdparm;
                                // unless cwdconst = true
                                if (!this.cwdconst) {
                                        // The attribute must hold a non-null value, which is read
                                        // again on every entry.
                                        Object obj = this.context.getAttribute (this.cwdparm);
                                        cwdstr = obj.toString();
                                }
                                cwd = new File (cwdstr);
                                // The directory is checked before the process starts, so a bad cwd
                                // fails without running anything.
                                if (!cwd.isDirectory()) {
                                        throw new WFException
                                    (MessageFormat.format (MsgHandler.getString("46","Cannot set current working directory to \"{0}\""),
                                                new Object [] {cwdstr}));
                                }
                
                try {
                        // A null environment makes the child inherit the environment of the engine
                        // process.
                        Process process = Runtime.getRuntime().exec(cmdArray, null, cwd);
                        // All input is written and stdin is closed before any output is read.
                        // Output is then read to end of stream, so the node blocks until the
                        // program closes stdout and stderr even when wait is false.
                        _sendToProcess(process);
                        _receiveFromProcess(process);
                        
                        // Retrieve return value from program if necessary 
                        if (bWait) {
                                // The wait flag only decides whether the exit code is collected
                                // and made the node's return value.
                                int ret = process.waitFor();
                                this.setReturnValue(ret);
                        }
                } catch (Exception e) {
                        throw new WFException
                (MessageFormat.format (MsgHandler.getString ("47", "Unexpected error executing command \"{0}\": {1}"),
                            new Object[] {expandedCmd, e.getMessage()}));
                }
      }

        private void _sendToProcess (Process process) throws WFNoSuchAttributeException {
                PrintWriter pw = null;
                try {               
                        pw = new PrintWriter(process.getOutputStream());

                        // Pass all attributes to external command or
                        // a subset of attributes if they have been
                        // passed as parameters to this node
                        if (this.attributes.isEmpty()) {
                                // Each attribute goes out as one "name=value" line. Null values
                                // are sent as an empty value, e.g. "name=".
                                String [] names = this.context.getAttributeNames();
                                for (int i = 0; i < names.length; i++) {
                                        Object obj = context.getAttribute(names[i]);
                                        if (obj == null) {
                                                obj = "";
                                        }
                                        pw.println(names[i]+"="+obj);
                                }
                        }
                        else {
                                for (int i=0; i<this.attributes.size(); i++) {
                                        String name = (String)this.attributes.elementAt(i);
                                        // These placeholder names are skipped and produce no line.
                                        if ( !name.equals("") && !name.equals("-") && !name.equals("constant:") && !name.equals("constant:" + "-")) {
                                                Object obj = context.getAttribute(name);
                                                if (obj == null) {
                                                        obj = "";
                                                }
                                                pw.println(name+"="+obj);
                                        }
                                }
                        }

                        pw.flush(); 

                } finally {               
                        // Closing the writer closes the program's stdin, so a program that reads
                        // until end of input can finish.
                        if(pw != null) pw.close();
                }
        }


        // Allows for data to be sent back to MWFM in one of two formats
        private void _receiveFromProcess (Process process)
                throws WFNoSuchAttributeException, WFInvalidAttributeTypeException,java.io.IOException {

                BufferedReader in = null;
                BufferedReader err = null;
                String inputLine;
                
                String errorLine;
                
                try {
                                                
                        in = new BufferedReader 
                        (new InputStreamReader (process.getInputStream()));
                        
                        err = new BufferedReader 
                        (new InputStreamReader (process.getErrorStream()));
                        
                        // Stderr is collected in the background while stdout is read, so the
                        // program never stalls on a full stderr pipe.
                        final BufferedReader errSource = err;
                        final StringBuffer errData = new StringBuffer();
                        final IOException[] errFailure = new IOException[1];
                        Thread errDrainer = new Thread() {
                                public void run() {
                                        try {
                                                String line;
                                                while ((line = errSource.readLine()) != null) {
                                                        errData.append(line).append('\n');
                                                }
                                        } catch (IOException e) {
                                                errFailure[0] = e;
                                        }
                                }
                        };
                        errDrainer.setDaemon(true);
                        errDrainer.start();
                        
                        // If we have to gather all the output (regardless of how it's been formatted) into CPV, use a buffer
                        StringBuffer allData = new StringBuffer();
                        
                        String prev = "";
                        while ((inputLine=in.readLine()) != null) {
                                this.context.logDebug ("Input response received from program: "+inputLine);
                                
                                // Without output_var, each line is parsed as name=value and sets
                                // that attribute directly.
                                if (this.output == null) {
                                        // Set attributes which have format name=value
                                StringTokenizer tokens = new StringTokenizer(inputLine, "=");
                                if (!tokens.hasMoreTokens()) {
                                    continue;
                                }
                                String attr = tokens.nextToken();
                                String value = null;
                                try {                                        
                                    value = tokens.nextToken("").substring(1);
                                    if (value.length() == 0) {
                                        value = null;
                                    }
                                } catch (NoSuchElementException e) {
                                    // Do nothing
                                }
                            this.context.logDebug
                                                ("received variable '"+attr+"' " + 
                                                        "from process "+"with value "+ 
                                                        ((value == null) ? "<None>" : "'"+value+"'"));
                            
                                        // A line without a value sets the attribute to null.
                                        this.context.setAttribute (attr, value);
                                } else { // Set this as a output cpv.
                                        // Each line is followed by one space, e.g. lines "x" and
                                        // "y" give "x y ".
                                        allData.append(inputLine+" ");
                                }
                        }
                        
                        try {
                                errDrainer.join();
                        } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                throw new IOException(e.getMessage());
                        }
                        if (errFailure[0] != null) {
                                throw errFailure[0];
                        }
                        BufferedReader errLines = new BufferedReader(new StringReader(errData.toString()));
                        // Stderr lines are handled only after stdout has ended. Its lines are treated
                        // exactly like stdout lines and end up after them in output_var.
                        while ((errorLine=errLines.readLine()) != null) {
                                this.context.logDebug ("Error response received from program: "+errorLine);
                                
                                if (this.output == null) {
                                        // Set attributes which have format name=value
                                StringTokenizer tokens = new StringTokenizer(errorLine, "=");
                                if (!tokens.hasMoreTokens()) {
                                    continue;
                                }
                                String attr = tokens.nextToken();
                                String value = null;
                                try {                                        
                                    value = tokens.nextToken("").substring(1);
                                    if (value.length() == 0) {
                                        value = null;
                                    }
                                } catch (NoSuchElementException e) {
                                    // Do nothing
                                }
                            this.context.logDebug
                                                ("received variable '"+attr+"' " + 
                                                        "from process "+"with value "+ 
                                        ((value == null) ? "<None>" : "'"+value+"'"));
                            
                                        this.context.setAttribute (attr, value);
                                } else { // Set this as a output cpv.
                                        allData.append(errorLine+" ");
                                }
                        }

                        this.context.logDebug ("The CPV for output contains:- " + allData.toString());
                        
                        if (this.output != null)  
                                this.context.setAttribute (this.output, allData.toString());
                        
                } finally {
                        if (in != null) in.close();
                        if (err != null) err.close();
                }
        }
}
