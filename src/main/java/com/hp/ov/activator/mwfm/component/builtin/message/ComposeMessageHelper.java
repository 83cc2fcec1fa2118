/*
 * Builds text from a template whose %name% placeholders are replaced by context attribute values,
 * then writes that text to a context variable or a file. init must run first: it reads
 * template_file, counts template_varN entries and decides whether output_file is a constant path
 * or a variable name. compose then reads the template from a file in the solution or MWFM_ETC
 * template directory, or joins the template_varN attributes. It validates the placeholder syntax
 * and streams each line through doSubstitution into the chosen writer. The component's return
 * value is 0 on success and 1 on any error, which is logged rather than thrown.
 */
package com.hp.ov.activator.mwfm.component.builtin.message;

import com.hp.ov.activator.mwfm.component.WFComponent;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.workflow.WorkflowGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public class ComposeMessageHelper
{
    private static final String TEMPLATE_VAR = "template_var";
    private static final String TEMPLATE_TAG_DEF  = ">";
    private static final char    TEMPLATE_TAG_CHAR = '%';
    /**
     * Inside a placeholder, the text after this tag is the default used when the attribute is
     * empty, as in %name>none%.
     */
    private static final String DEFAULT_VALUE_TAG     = TEMPLATE_TAG_DEF;

    private static final String OUTPUT_FILE = "output_file";
    private static final String OUTPUT_VAR = "output_var";

    /**
     * A relative output name with no separator is placed in this subdirectory of MWFM_VAR.
     */
    private static final String COMPOSE_FILE_DIR = "tmp";

    private String        templateFile;
    private String        templateVar;
    private String        outputFileParm;
    // this is used to distinguish whether output_file contains name of file or a variable representing the file
    private boolean       outputFileconst=false;
    private String        outputVar;

    int count = 0;
    private HashMap config = null;
    private WFContext context = null;

    public void init(HashMap c) throws WFConfigException
    {
        config = c;

        int tvarFound = 0;
        // template_file may be absent; init only requires that either it or at least one
        // template_varN key is present.
        templateFile       = (String) config.get("template_file");
        HashMap sortedmap = config;
        // Counts keys of the form template_varN. compose reads template_var0 through
        // template_var(count-1), so the indices must run from 0 without gaps. A key named exactly
        // template_var is skipped.
        Iterator itr = sortedmap.keySet().iterator();
        while(itr.hasNext())
        {
            String key = (String)itr.next();
            if(!key.startsWith(TEMPLATE_VAR))
                continue;
            if(key.equals(TEMPLATE_VAR))
                continue;

            // We are propably sure that the count is equal to the template_var index
            count++;
            if(tvarFound == 0)
                tvarFound = 1;
        }

        // Example: a config with template_var0 and no template_file passes, while one whose only
        // such key is exactly template_var fails, because that key is not counted.
        if(templateFile == null && tvarFound ==0)
        {
            throw new WFConfigException
            (MessageFormat.format
                    (MsgHandler.getString("84", "Missing parameter: either {0} or {1} must be specified"),
                            "template_file", "template_var"));
        }

        outputFileParm  = (String) config.get(OUTPUT_FILE);
        outputVar     = (String) config.get(OUTPUT_VAR);

        if (outputFileParm != null)
        {
            // The constant: prefix marks a literal path; without it, output_file names a context
            // attribute that compose reads to get the path.
            if (outputFileParm.startsWith("constant:"))
            {
                outputFileconst = true;
                // if const then output_file should be directly usable
                // thus remove the constant: at this point
                outputFileParm = outputFileParm.substring("constant:".length());
            }
        }
    }

    public void compose(WFComponent component, WFContext context)
            throws WFException
    {

        this.context = context;
        context.logDebug("Composer - entering. "+templateFile);

        StringBuffer buff = null;
        PrintWriter writer = null;
        BufferedReader reader = null;
        boolean tempFlag = false;
        String name = "";
        String msg = null;

        try
        {
            StringWriter out1 = null;
            HashMap sortedMap = new HashMap();

            String[] names = context.getAttributeNames();
            if(names != null)
            {
                for(int i = 0; i < names.length; i++)
                {
                    Object val = context.getAttribute(names[i]);
                    if(val != null)
                    {
                        WorkflowGenerator.Descriptor newDes = null;
                        Vector v = new Vector();
                        newDes = new WorkflowGenerator.Descriptor(names[i],null,0,v);
                        if(!val.toString().equals(""))
                            v.addElement(val);
                        sortedMap.put(names[i],newDes);
                    }
                }
            }

            if(templateFile != null)
            {
                String tfParm = (component.getStringValue("template_file", "")).trim();
                context.logDebug("ComposeMessage. template file comes from var: "+tfParm);

                // check if template dir for solutions
                String solutionName = null;
                // A missing SOLUTION_NAME is treated like an empty one, which sends the lookup to
                // MWFM_ETC.
                try {
                    solutionName = (String) context.getAttribute("SOLUTION_NAME");
                }
                catch (WFNoSuchAttributeException e) {};

                // Example: with SOLUTION_NAME set and use_solution_dir left at its default of
                // true, template "a.txt" is read from SOLUTION_ETC/template_files/a.txt; otherwise
                // it is read from MWFM_ETC/template_files/a.txt, with MWFM_ETC taken from the
                // config.
                if (solutionName != null && !solutionName.trim().equals("") && component.getBoolValue("use_solution_dir", true))
                {
                    String templateFilesDir = context.getAttribute("SOLUTION_ETC") + File.separator + "template_files";
                    context.logDebug(MessageFormat.format(MsgHandler.getString("3680", "Trying to retrieve the template file from the solution template file directory: {0}"), templateFilesDir));
                    tfParm = templateFilesDir + File.separator + tfParm;
                } else
                {
                    tfParm = (String) config.get("MWFM_ETC") + File.separator + "template_files" + File.separator + tfParm;
                }
                context.logDebug("ComposeMessage. template file is: "+tfParm);

                String compseedMessageText;
                // The whole template is read as UTF-8 and validated before any output is opened,
                // so a syntax error creates no file.
                compseedMessageText = FileUtils.readFileToString(new File(tfParm),"UTF-8");
                checkIfPlaceHolderSyntaxIsValid(compseedMessageText);

                buff = new StringBuffer(compseedMessageText);
                reader = new BufferedReader(new StringReader(buff.toString()));
            }
            else
            {
                context.logDebug("ComposeMessage. composing message using case-packet variables mapped to template_var's");
                // construct a string buffer
                buff = null;
                buff = new StringBuffer();
                // Each piece is validated on its own, so a placeholder must open and close within
                // one attribute; the pieces are then joined with no separator.
                for(int i = 0;i < count;i++)
                {
                    templateVar =  (String)config.get(TEMPLATE_VAR+i);
                    // A null attribute here throws NullPointerException, which the outer catch
                    // turns into a failure return.
                    String varText = context.getAttribute(templateVar).toString();
                    checkIfPlaceHolderSyntaxIsValid(varText);

                    buff.append(varText);
                }
                reader = new BufferedReader(new StringReader(buff.toString()));
            }

            // output_var wins over output_file when both are set, and the text is collected in
            // memory.
            if(outputVar != null)
            {
                context.logDebug("ComposeMessage. out to var: "+outputVar);
                out1 = new StringWriter();
                writer = new PrintWriter(out1);

            }
            else
            {
                // With neither output set, a file named after the current milliseconds is created
                // under MWFM_VAR/tmp, and its path is later stored in output_file.
                if(outputFileParm == null && outputVar == null)
                {
                    name = config.get("MWFM_VAR") + File.separator + "tmp" + File.separator + System.currentTimeMillis();
                    tempFlag = true;
                    writer = new PrintWriter(name,"UTF-8");
                }
                else
                {
                    if(!this.outputFileconst)
                        name = (String)context.getAttribute(outputFileParm);
                    else
                        name = this.outputFileParm;
                    File fname = new File(name);
                    // Example: "out.txt" becomes MWFM_VAR/tmp/out.txt and "sub/out.txt" becomes
                    // MWFM_VAR/sub/out.txt, while absolute paths are used as given.
                    if (fname.isAbsolute() != true)
                    {
                        if(fname.getPath().indexOf(File.separator) != -1)
                            name = config.get("MWFM_VAR") +File.separator+ name;
                        else
                            name = config.get("MWFM_VAR") +File.separator+COMPOSE_FILE_DIR+File.separator+ name;
                    }

                    writer = new PrintWriter(name,"UTF-8");
                }
                context.logDebug("ComposeMessage. out to file: "+name);
            }

            Vector warnings = new Vector();
            msg = doSubstitution(reader, writer, warnings);
            if(warnings.size() > 0)
            {
                for(int i = 0; i < warnings.size(); i++)
                    context.logWarning((String)warnings.elementAt(i)+"");
            }

            // Flushing before out1 is read ensures that the PrintWriter's buffered text has
            // reached the StringWriter.
            writer.flush();

            if(outputVar != null)
                context.setAttribute(outputVar, out1.getBuffer().toString().trim());

        }
        catch(Exception e)
        {
            context.logError(MessageFormat.format(MsgHandler.getString("620", "Error composing message : {0}"), e.getMessage()));
            // Any failure, including a missing attribute or an unreadable template, ends here and
            // is reported through the return value instead of being thrown.
            msg = ""+e;
        }
        finally
        {
            try{
                // Closing happens even after errors, and a file already created keeps whatever was
                // written before the failure.
                if (reader != null)
                    reader.close();
            }catch(IOException e1){ }
            try{
                if (writer != null)
                    writer.close();
            }catch(Exception e1){ }
        }

        if(msg == null)
        {
            component.setReturnValue(0);

            // Only the generated temporary path is published, so the name chosen here becomes
            // available in the context.
            if(tempFlag)
                context.setAttribute(OUTPUT_FILE, name);
        }
        else
        {
            component.setReturnValue(1);
            context.logError(msg);

        }

    }



    /**
     * Rejects text whose % signs are unbalanced, that opens a placeholder with %%, or whose
     * placeholder holds a space without a > default tag.
     */
    private void checkIfPlaceHolderSyntaxIsValid(String msg) throws WFException
    {

        int placeholderDelimiters = 0;

        for(int i = 0; i < msg.length(); i++)
        {
            if(msg.charAt(i) == TEMPLATE_TAG_CHAR)
            {
                placeholderDelimiters++;
                // An opening % (odd count) followed directly by another % fails, as in "%%a%" at
                // index 0. A % that closes a placeholder may be followed by %, as in "%a%%b%".
                if( i+1 < msg.length() && msg.charAt(i+1) == '%' && placeholderDelimiters % 2 != 0)
                    throw (new WFException( MessageFormat.format(MsgHandler.getString("2266","Error: Invalid template {0} found. Templates cannot be specified in the form %variable%%%"),msg)));
            }
        }
        if(placeholderDelimiters > 0)
        {
            // Example: "Hi %name" has one % and fails here.
            if(placeholderDelimiters % 2 != 0)
                throw (new WFException( MessageFormat.format(MsgHandler.getString("2268", "Error: Invalid template {0} found. Check if the placeholders(%) are properly closed"),msg)));

            // check there are no invalid chars within the %% %% , spaces are allowed if followed by default tag >
            Vector v = new Vector();
            for(int i = 0; i < msg.length(); i++)
            {
                if(msg.charAt(i) == TEMPLATE_TAG_CHAR)
                {
                    v.addElement(i);
                }
            }
            String varName = null;
            int sIndex = 0, eIndex = 0;
            // Positions are taken in pairs, each pair bounding one placeholder; the even-count
            // check above guarantees that the second index exists.
            for(int i = 0; i < v.size(); i++)
            {
                sIndex = ((Integer)v.elementAt(i)).intValue();
                i++;
                eIndex = ((Integer)v.elementAt(i)).intValue();
                varName = msg.substring(sIndex + 1, eIndex);

                // Example: "%first name%" fails, while "%name > none%" passes because its space
                // comes with a default tag.
                if(varName.indexOf(" ") > -1)
                {
                    if(varName.indexOf(TEMPLATE_TAG_DEF) == -1)
                        throw (new WFException( MessageFormat.format(MsgHandler.getString("2267", "Error: Invalid template {0} found. The syntax within placeholder must be %variable2% OR %variable2 > defaultmessage% OR %variable2>defaultmessage%"),msg)));
                }
            }
        }


    }



    /*
     * Perform the script version of string replacement
     */
    private String doSubstitution(BufferedReader in, PrintWriter out, Vector warnings) throws IOException, WFException
    {
        // pattern with template% supported
        Pattern p = Pattern.compile(TEMPLATE_TAG_CHAR + "[a-zA-Z0-9$_." + DEFAULT_VALUE_TAG + "^\\s#\\[\\]{}\"]*" +TEMPLATE_TAG_CHAR);
        // The pattern above matches a % followed by a run of letters, digits, whitespace and a few
        // punctuation characters including >, then a closing %. A % pair enclosing other
        // characters, such as a comma, is left untouched.
        Matcher matcher = null;

        String line = null;
        String var = null;
        String varWithoutPants = null;
        StringBuffer sb = null;
        String key = null;
        Object obj = null;
        String defaultMessage = null;
        // Lines are processed one at a time, so a placeholder cannot span a line break, and each
        // output line ends with the writer's line separator.
        for(;;)
        {

            if((line = in.readLine()) == null)
                break;

            sb = new StringBuffer();
            matcher = p.matcher(line);
            while(matcher.find())
            {
                var = matcher.group();
                varWithoutPants = var.substring(1,var.length()-1);
                int index = -1;

                // Example: "%name > none%" gives key "name" and default "none", while "%name%"
                // gives key "name" and no default.
                if(( index = varWithoutPants.indexOf(DEFAULT_VALUE_TAG)) < 0)
                {
                    key = varWithoutPants;
                    defaultMessage = null;
                }
                else
                {
                    key = varWithoutPants.substring(0,index).trim();
                    defaultMessage = varWithoutPants.substring(index+1).trim();
                }

                try
                {
                    obj = context.getAttribute(key);
                    if(obj == null || obj.toString().equals(""))
                    {
                        warnings.addElement(MessageFormat.format
                                (MsgHandler.getString("621", "Warning: no values for attribute {0}."), key));
                        if (defaultMessage == null)
                            matcher.appendReplacement(sb, "");
                        else
                            matcher.appendReplacement(sb, Matcher.quoteReplacement(defaultMessage));
                    } else
                    {
                        // quoteReplacement stops $ and backslash in values from being read as
                        // group references by appendReplacement.
                        matcher.appendReplacement(sb, Matcher.quoteReplacement(obj.toString()));
                    }
                }
                catch(WFNoSuchAttributeException e)
                {
                    // An attribute that does not exist at all, unlike an empty one, aborts the
                    // whole composition.
                    throw (new WFException( MessageFormat.format(MsgHandler.getString("622", "Error: no attribute {0} found."), key)));
                }
            } // end while for Find
            matcher.appendTail(sb);
            out.println(sb.toString());
        }


        return null;
    }
}
