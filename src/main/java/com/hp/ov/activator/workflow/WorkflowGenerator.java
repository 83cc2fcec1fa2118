/*
 * Generates a file from a template by filling in values read from a case file. main checks for
 * three paths, _readCaseFile parses the case file into Descriptor objects keyed by section name,
 * and _replace copies the template line by line, swapping each "<!-- Template: ... -->" tag for
 * the values of the matching descriptor. The reader-and-writer form of _replace also serves a
 * server mode, where errors come back as the returned message and warnings go into the caller's
 * vector. Otherwise both are printed to standard error, and errors end the process with exit code
 * 3.
 */
package com.hp.ov.activator.workflow;

import com.hp.ov.activator.util.OVSASecureIdentityLoginModule;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

public class WorkflowGenerator
{
    /**
     * One case-file section: its name, the optional Param attribute prefix, the lines listed under
     * it, and the number added to each value's position when naming Params.
     */
    public  static class Descriptor
    {
        public  String    name;
        public  String    attribute;
        public  Vector    params;
        public  int       initial;

        public  Descriptor (String name, String attr, int init, Vector v)
        {
            this.name      = name;
            this.attribute = attr;
            this.params    = v;
            this.initial   = init;
        }

        public  String  toString ()
        {
            return (("ATTR: " + this.attribute) + "-" + this.params);
        }

    }

    public  static  void  main (String[] args) throws Exception
    {
        // A wrong argument count prints the usage text and exits with code 1.
        if (args.length != 3)
        {
            System.err.println (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2103", "Usage: WorkflowGenerator <template> <case> <output-file>"));
            System.exit (1);
        }

        HashMap map;
        map = _readCaseFile (args [1]);
        _replace (args [0], map, args [2]);
    }

    /**
     * Parses sections headed "[name|attribute|initial]", each followed by one value per line, with
     * every line trimmed. Blank and '#' lines are skipped but still counted in i, the 1-based line
     * number used in errors. A later section with the same name replaces the earlier one in the
     * map.
     */
    protected static  HashMap  _readCaseFile (String file) throws Exception
    {
        String  line;
        
        BufferedReader r   = new BufferedReader (new FileReader (file));
        int            idx = 0;
        int            i   = 1;
        int            n;
        Vector         v   = null;
        HashMap        m   = new HashMap ();
        
        try
        {
        while ((line = r.readLine ()) != null)
        {
            line = line.trim ();
            
            if (line.equals (""))
            {
                i++;

                continue;
            }
            else if (line.startsWith ("#"))
            {
                i++;

                continue;
            }
            else if (line.startsWith ("[") && (line.endsWith ("]")))
            {
                // For "[Hosts|host|1]" the inner text is "Hosts|host|1" and idx is 5, so the
                // attribute becomes "host" and initial 1. "[Hosts|host]" gives initial 0, and
                // "[Hosts]" gives a null attribute.
                line = line.substring (1, (line.length () - 1));
                idx  = line.indexOf ("|");
                v    = new Vector ();
                
                String  name = (idx < 0) ? line : line.substring (0, idx);

                name = name.trim ();

                int x = 0;
              
                try
                {
                    String s = line.substring (idx + 1, line.length ());
                    n        = line.indexOf ("|", idx+1);
                    // With no second '|' this throws on purpose, so the catch makes the attribute
                    // run to the end of the text and initial stays 0.
                    if (n < 0)
                        throw new NumberFormatException ();
                    
                    s = s.substring (s.indexOf ("|") + 1, s.length ());
                    x = Integer.parseInt (s.trim ());
                }
                catch (Exception e)
                {
                    // Also reached when the third field is not a number, so the attribute then
                    // keeps the whole remainder, such as "host|abc", and initial stays 0.
                    n = line.length ();
                }
                
                // The descriptor holds the same vector v, so the value lines that follow are added
                // to it directly.
                m.put (name, new Descriptor (name, (idx < 0) ? null : line.substring ((idx + 1), n).trim (), x, v));
            }
            else if (v == null)
            {
                // A value line before any section header prints this error on standard output and
                // exits with code 2.
                System.out.println (MessageFormat.format (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2104", 
                            "Incorrect case file (line {0}): section missing."), String.valueOf (i)));
                System.exit (2);
            }
            else
            {
                v.addElement (line);
            }
            
            i++;
        }
        }
        finally
        {
            r.close ();
        }

        return (m);
    }

    /**
     * Writes the expanded template to dst in client mode, where any error exits the process.
     */
    public  static  void  _replace (String src, HashMap m, String dst) throws Exception
    {
        BufferedReader  reader;
        PrintWriter     writer;

        reader = new BufferedReader (new FileReader  (src));
        writer = new PrintWriter    (new FileWriter  (dst));
        
        _replace (reader, writer, m, false, null);
        writer.close();
        reader.close ();
    }

    /**
     * Returns null after the whole template is copied, or in server mode the first error message.
     * reason receives warnings and is only touched when server is true. Lines without a tag are
     * copied unchanged.
     */
    public  static String  _replace (BufferedReader reader, PrintWriter writer, HashMap m, boolean server, Vector reason)
                  throws Exception
    {
        String  line;
        int     position;
        int     start;
        int     end;

        while ((line = reader.readLine ()) != null)
        {
            start = line.indexOf (TEMPLATE_INDEX);

            if (start < 0)
            {
                writer.println (line);

                continue;
            }

            // Only the first tag on the line is checked here; each later tag on the same line is
            // checked at the end of the loop.
            end = line.indexOf (COMMENT_END, start);

            if (end < 0)
            {
                 if (server)
                     return  (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2105", "Error: template tag not finished."));
                 else
                 {
                     System.err.println (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2105", "Error: template tag not finished."));

                     System.exit (3);
                 }
            }

            String         name;
            String         text = null;
            Descriptor     desc;
            Vector         v;
            int            x;
            boolean        found                  = false;
            int            last_indexTemplateTag  = 0;

            do
            {
                 // A tag body "DB_HOST > localhost" gives the key text "DB_HOST" and the default
                 // name "localhost". Without '>' the whole body is the key and there is no
                 // default.
                 name = line.substring ((start + TEMPLATE_INDEX.length ()), end).trim ();
                 x    = name.indexOf (">");

                 if (x < 0)
                 {
                     text = name;
                     name = null;
                 }
                 else
                 {
                     text = name.substring (0, x).trim ();
                     name = name.substring (x + 1,  name.length ()).trim ();
                 }

                 desc = (Descriptor) m.get (text);

                 if (desc == null)
                 {
                     if (name == null)
                     {
                         if (server)
                            return (MessageFormat.format (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2106",
                                    "Error: no description for attribute {0}."), text));
                         else
                         {
                             System.err.println (MessageFormat.format (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2106", 
                                     "Error: no description for attribute {0}."), text));
                           System.exit (3);
                         }
                     }
                     else
                     {
                         // An unknown key that has a default gets a throwaway descriptor holding
                         // just that default; it is not added to the map.
                         desc = new Descriptor (text, null, 0, (v = new Vector ()));
                         (v).addElement (name);
                     }
                 }

                 if ((desc.params == null) || (desc.params.size () == 0))
                 {
                     if (server)
                     {
                         reason.addElement (MessageFormat.format (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("621", "Warning: no values for attribute {0}."),
                                 text));
                     }
                     else
                         System.err.println (MessageFormat.format (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("621",
                                 "Warning: no values for attribute {0}."), text));
                   
                     if (name == null)
                     {
                         // This changes the descriptor stored in the map, so later tags with the
                         // same key find one empty value and no longer warn.
                         desc.params = new Vector ();
                         desc.params.addElement ("");
                     }
                     else
                     {                            
                         desc = new Descriptor (text, null, 0, (v = new Vector ()));
                         (v).addElement (name);
                     }
                 }


                 // Text before the first tag on a line is written only when there is a single
                 // value, so the value lands on the same line; with several values it is not
                 // written. Text between later tags is written at the end of the previous round
                 // instead.
                 if ((desc.params.size () == 1) && (last_indexTemplateTag == 0))
                     writer.print (line.substring (found ? (end + COMMENT_END.length ()) : 0, start));

                 for (x = 0; x < desc.params.size (); x++)
                 {
                     if (desc.attribute != null)
                     {
                         int val = x + desc.initial;

                         // With attribute "host", initial 1 and values a and b, this prints Params
                         // named host1 and host2.
                         writer.println ("\t    <Param name=" + "\"" + desc.attribute + val + "\"" + " value=\"" + desc.params.elementAt (x) + "\"/>");
                     }
                     else
                     {
                         if (desc.params.size () > 1)
                         {
                             writer.println (desc.params.elementAt (x));
                         }
                         else
                         {
                             if (text.equals (SYS_DB_PASSWORD))
                             {
                                 // The SYS_DB_PASSWORD value is written only in encrypted form,
                                 // and only when it is a single inline value.
                                 writer.print (encryptPassword ((String) desc.params.elementAt (x)));
                             }
                             else
                                 writer.print (desc.params.elementAt (x));
                         }
                     }
                 }

                 found      = true;
                 position   = end + COMMENT_END.length ();
                 // The search starts at end, past the current tag's opening, so the same tag is
                 // not found again.
                 start      = line.indexOf (TEMPLATE_INDEX, end);
                 last_indexTemplateTag = 1;
                
                 // The remainder ends the output line only after the last tag; otherwise only the
                 // text up to the next tag is written.
                 if (start < 0)
                     writer.println (line.substring (position,  line.length ()));
                 else
                     writer.print (line.substring (position, start));

                 // When no tag follows, start is -1, which indexOf treats as 0, so the current
                 // tag's end is found and no error is raised. The loop then stops on start.
                 end = line.indexOf (COMMENT_END, start);
                   
                 if (end < 0)
                 {
                     if (server)
                        return (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2105", "Error: template tag not finished."));
                     else
                     {
                       System.err.println (com.hp.ov.activator.mwfmNLS.MsgHandler.getString ("2105", "Error: template tag not finished."));

                       System.exit (3);
                     }
                 }

                 v = null;
                 
            }
            while (start > 0);
       }

       return (null);
    }

    private static String encryptPassword(String passwordIn) throws Exception {
        return OVSASecureIdentityLoginModule.encryptPassword(passwordIn);
    }

    /**
     * Marks the opening of a tag. The key and the optional '>' default follow it, up to
     * COMMENT_END.
     */
    public  static final  String  TEMPLATE_INDEX = "<!-- Template:";
    public  static final  String  COMMENT_END    = "-->";
    public  static final  String  SYS_DB_PASSWORD = "SYS_DB_PASSWORD";//attribute whose value is written encrypted
}
