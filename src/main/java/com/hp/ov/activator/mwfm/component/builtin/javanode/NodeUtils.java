package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Helper for Java nodes that holds the node's configuration and workflow context. It also provides
 * static helpers for hashing, compile-directory paths and reading files.
 */
public class NodeUtils
{
    public static final String JAVA_METHOD = "method";
    public static final String JAVA_EXPRESSION = "expression";
    public static final String JAVA_CLEANUP = "cleanup";
    public static final String JAVA_FILE = "javafile";
    public static final String JAVA_CODE = "javacode";
    public static final String JAVA_STRICT_SCOPE = "strict_scope";
    public static final String JAVA_IN_SCOPE = "in_scope";

    public static final String OUT_VAR = "output_var";
    public static final String COMPUTED_KEY = "computed_key";

    public static final String EXP_NAME = "GENERATED_EXPRESSION___";

    private static final String SEP = File.separator;

    private HashMap config_;
    private WFContext context_;

    private static MessageDigest md = null;
    static
    {
        try
        {
            md = MessageDigest.getInstance("SHA");
        }
        catch (NoSuchAlgorithmException e)
        {
            ;
        }
    }

    NodeUtils(HashMap config, WFContext context)
    {
        config_ = config;
        context_ = context;
    }

    public WFContext getContext()
    {
        return context_;
    }

    //*******************************************************************
    // Get the configuration object
    //*******************************************************************
    public HashMap getConfig()
    {
        return config_;
    }


    /*
    This method takes a string and returns a string.  Generates Hash based on String input.
    Inputs: text to hash
    Outputs: Hash of the string.

    The hash is deterministic: the same input always gives the same result.
    */
    public static synchronized String getHash(String hashText)
    {
        // Reset first so the digest covers only this input. The text is turned into bytes with the
        // platform default charset.
        md.reset();
        md.update(hashText.getBytes());
        byte[] byteHash = md.digest();

        // "digest" the 20 byte hash into 8 bytes
        byte[] compressed = new byte[8];
        // SHA gives 20 bytes. Bytes 0-7 and 8-15 are XORed into all 8 slots, and bytes 16-19 only
        // into slots 0-3.
        for (int j = 0; j < byteHash.length; j += 8)
        {
            for (int i = 0; i < 8; i++)
            {
                if (j + i < byteHash.length)
                {
                    compressed[i] ^= byteHash[j + i];
                }
            }
        }

        // accumulate 8 bytes into a big positive value
        long accum = 0;
        for (int i = 0; i < 8; i++)
        {
            // Bytes are signed, so a byte of 0xFF adds -1, not 255. The sum may go negative and is
            // flipped below.
            accum = accum * 256 + compressed[i];
        }
        if (accum < 0)
        {
            accum = -accum;
        }

        // return positive value as a string
        return accum + "";
    }

    /*
    Returns a File handle to the dynamic class (compile) directory.
    Outputs: A file handle.
    */
    public static File getComDir()
    {
        return new File(WFManagerConfiguration.getDynClassPath());
    }

    /*
       Returns the absolute path of the directory for a dotted name, below the compile directory.
       Inputs: a dotted name such as foo.bar.baz
       Outputs: A string of this path: compileBaseDir/foo/bar/baz
    */
    public static String dirForPackage(String hashName)
            throws WFException
    {
        StringBuffer tempPath = new StringBuffer(getComDir().getAbsolutePath());

        // StringTokenizer skips empty tokens. So "a..b" gives compileDir/a/b, and an empty name
        // gives the compile directory itself.
        StringTokenizer tokStr = new StringTokenizer(hashName, ".");
        while (tokStr.hasMoreTokens())
        {
            tempPath.append(SEP).append(tokStr.nextToken());
        }

        return tempPath.toString();
    }

    /**
      Reads the specified file to completion an returns a String
      corresponding to the file.  A simple <code>readLine</code>
      call is used to create the String; every line end is
      replaced by a '\n'.

      @param inputFileName this is the name of the file to read
      @return String of the file

      @exception WFException is thrown on any exception occurring
      during the reading of the file.

      */
    public static String readFile(String inputFileName)
            throws WFException
    {
        return readFile(new File(inputFileName));
    }

    /**
      Reads the specified file to completion an returns a String
      corresponding to the file including line ends.  A simple
      <code>readLine</code> call is used to create the String.

      @param aFile this is the name of the file to read
      @return String of the file

      @exception WFException is thrown on any exception occurring
      during the reading of the file.

      */
    public static String readFile(File aFile)
            throws WFException
    {
        FileReader fIn = null;
        BufferedReader in = null;
        StringBuffer theFile = new StringBuffer();
        try
        {
            String holdVal;
            fIn = new FileReader(aFile);
            in = new BufferedReader(fIn);

            // readLine strips "\n", "\r" or "\r\n", and each line gets a '\n' back. So a last line
            // without a line end gains one, and an empty file gives "".
            while ((holdVal = in.readLine()) != null)
            {
                theFile.append(holdVal).append('\n');
            }
        }
        catch (FileNotFoundException ex)
        {
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("897", "Could not open file: ''{0}''"), aFile.getAbsolutePath()));
        }
        catch (IOException io)
        {
            io.printStackTrace();
            throw new WFException(MessageFormat.format(
                    MsgHandler.getString("898", "Failure reading file: ''{0}''"), aFile.getAbsolutePath()));
        }
        finally
        {
            try
            {
                // Only the FileReader is closed; it owns the file handle that the BufferedReader
                // reads from.
                if (fIn != null)
                {
                    fIn.close();
                }
            }
            catch (IOException inIo)
            {
                inIo.printStackTrace();
            }
        }
        return theFile.toString();
    }


}
