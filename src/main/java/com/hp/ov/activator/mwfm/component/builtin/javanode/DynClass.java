package com.hp.ov.activator.mwfm.component.builtin.javanode;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Hashtable;

public class DynClass
{

    private static String PACKAGE = "com.hp.ov.activator.dyn";
    private static Object synchObj = new Object();

    private String name_ = null;
    private String body_ = null;
    private String java_ = null;

    private StringBuffer imports_ = new StringBuffer();
    private String extends_ = "";
    private StringBuffer implements_ = new StringBuffer();
    private StringBuffer decls_ = new StringBuffer();

    private WFContext ctx_;

    private static Hashtable classes_ = new Hashtable();

    private int javacTimeout = 60;	// seconds

    private static int DEFAULT_JAVAC_TIMEOUT = 60; // seconds


    public DynClass(String body, WFContext ctx)
    {
        BodyParser bp = new BodyParser(body);
        ctx_=ctx;
        bp.parse();
    }

    public String getName()
    {
        if (this.name_ == null)
        {
            this.name_ = "Dyn" + NodeUtils.getHash(getBody());
        }
        return this.name_;
    }

    public int getJavacTimeout()
    {
        return javacTimeout;
    }

    public void setJavacTimeout(int timeout)
    {
        if (timeout != 0)
            javacTimeout = timeout;
        else
            javacTimeout = DEFAULT_JAVAC_TIMEOUT;
    }

    public String getQualifiedName()
    {
        return PACKAGE + "." + getName();
    }

    private static boolean startsWithKeyword(String line, String keyword)
    {
        if (line != null && (line.length() > keyword.length()) && line.startsWith(keyword) && Character.isWhitespace(line.charAt(keyword.length())))
            return true;
        return false;
    }

    private String trimKey(String a, String key)
    {
        String b = a.trim();
        if (startsWithKeyword(b, key))
            b = b.substring(key.length() + 1);
        if (b.endsWith(";"))
            b = b.substring(0, b.length() - 1);
        return b.trim();
    }


    public void addImport(String importLine)
    {
        clear();
        String line = importLine.trim();
        if (!startsWithKeyword(line, "import"))
            imports_.append("import ");
        imports_.append(line);
        if (!line.endsWith(";"))
            imports_.append(";");
        imports_.append("\n");
    }

    public void setExtends(String extendsLine)
    {
        clear();
        this.extends_ = "extends " + trimKey(extendsLine, "extends") + "\n";
    }

    public void addImplements(String implementsLine)
    {
        clear();
        if (implements_.length() > 0)
            implements_.append(", ");
        implements_.append(trimKey(implementsLine, "implements"));
    }

    public void addDecls(String declsLine)
    {
        clear();
        decls_.append(declsLine);
        if (!declsLine.endsWith("\n"))
            decls_.append("\n");
    }


    public String getImports()
    {
        return imports_.toString();
    }

    public String getExtends()
    {
        return extends_;
    }

    public String getImplements()
    {
        if (implements_.length() == 0)
            return "";
        return "implements " + implements_.toString() + "\n";
    }

    public String getDecls()
    {
        return decls_.toString();
    }


    public String getJava()
    {
        if (java_ == null)
            mkJava();
        return java_;
    }

    public String getBody()
    {
        if (body_ == null)
            mkBody();
        return body_;
    }

    protected Class findClass()
    {
        Class cl = null;
        File f = new File(WFManagerConfiguration.getDynClassPath());
        ClassLoader cll = Thread.currentThread().getContextClassLoader();
        String nm = getQualifiedName();
        ctx_.logDebug2(MessageFormat.format(MsgHandler.getString("860", "Loading class using currentThreads ClassLoader: {0}"), nm));
        try
        {
            cl = cll.loadClass(nm);
        }
        catch (ClassNotFoundException cnfe)
        {
            ctx_.logDebug2(MessageFormat.format(MsgHandler.getString("861", "Loading class using URLClassLoader: {0}"), nm));
        }

        if (cl == null)
        {
            ctx_.logDebug2(MsgHandler.getString("862", "Loading class using URLClassLoader"));
            try
            {
                cl = (new URLClassLoader(new URL[]
                {f.toURL()}, cll)).loadClass(nm);
            }
            catch (Exception e)
            {
                ctx_.logDebug2(e.toString());
            }
        }
        return cl;
    }

    protected File mkJavaFile() throws WFException
    {

        String dirName = NodeUtils.dirForPackage(PACKAGE);
        File dir = new File(dirName);
        if (!dir.isDirectory())
        {
            dir.mkdirs();
        }
        String name = dirName + File.separator + getName() + ".java";
        File f = new File(name);
        PrintWriter pw = null;
        try
        {
            pw = new PrintWriter(new FileOutputStream(f));
            pw.print(getJava());
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            if (pw != null)
            {
                try
                {
                    pw.flush();
                    pw.close();
                }
                catch (Exception e)
                {
                }
            }
        }
        return f;
    }

    protected Class mkNewClass() throws WFException
    {
        genClass(mkJavaFile(), ctx_);
        Class cl = findClass();
        if (cl == null)
            throw new WFException("Cannot load compiled class: " + getQualifiedName());
        return cl;
    }

    private void genClass(File javaFile, WFContext ctx) throws WFException
    {

        String jf = javaFile.getPath();

        String classdir = NodeUtils.getComDir().getAbsolutePath();

        String status = "";
        Process p = null;

        String javac = System.getProperty("JAVAC_HOME");

        if (javac == null || javac.equals(""))
            throw new RuntimeException(MsgHandler.getString("863", "Can't find javac in path"));

        String cmd;
        try
        {
            cmd = javac + File.separator + "javac";
            DoExecute javac_cmd = new DoExecute(new String[]
            {
                cmd
            });
            javac_cmd.setTimeout(2000, "Javac test");
            int rc = javac_cmd.getReturnCode();
        }
        catch (Exception e)
        {
            throw new RuntimeException(MsgHandler.getString("863", "Can't find javac in path"));
        }

        try
        {
            File classdirf = new File(classdir);
            if (classdirf.exists())
            {
                if (!classdirf.isDirectory())
                {
                    throw new WFException(MessageFormat.format(MsgHandler.getString("864", "Exists, but is not a directory: {0}"), classdir));
                }
                else if (!classdirf.canWrite())
                {
                    throw new WFException(MessageFormat.format(MsgHandler.getString("865", "Exists, but is not writeable: {0}"), classdir));

                }
            }
            else
            {
                if (!classdirf.mkdirs())
                {
                    throw new WFException(MessageFormat.format(MsgHandler.getString("866", "Cannot create Dyn Class directory: {0}"), classdir));
                }
            }

        }
        catch (Exception e)
        {
            throw new WFException(e.getMessage());
        }

        int x = 1;
        StringBuffer errLines = new StringBuffer();
        String cmds[] =
        { cmd,
                          "-d",
                          classdir,
                          "-classpath",
                          WFManagerConfiguration.getJavaClassPath(),
                          jf
        };
        String out = "";
        String err = "";
        String newErrLine = "";
        int i = 0;
        StringBuffer errBuf = new StringBuffer();

        try
        {
            StringBuffer cmdBuf = new StringBuffer();
            for (int j = 0; j < cmds.length; j++)
            {
                cmdBuf.append(" " + cmds[j]);
            }
            ctx.logDebug(MessageFormat.format(MsgHandler.getString("871", "Compiling using: {0}"), cmdBuf.toString()));
            ctx.logDebug(MessageFormat.format(MsgHandler.getString("2897", "Setting timeout as: {0}"),Integer.valueOf(javacTimeout * 1000)));
            DoExecute javac_cmd = new DoExecute(cmds);

            javac_cmd.setTimeout(javacTimeout * 1000, "Java compilation");
            // Keep collecting error output while it changes, then wait for the compiler to finish
            while (true)
            {
                newErrLine = javac_cmd.getStdErr();
                if (newErrLine.length() != 0 && !newErrLine.equals(err))
                {
                    errBuf.append(newErrLine);
                    err = newErrLine;
                    try
                    {
                        Thread.sleep(100L);
                    }
                    catch (InterruptedException _ex)
                    {
                    }
                    continue;
                }
                i = javac_cmd.getReturnCode();
                break;
            }

            if (errBuf.length() > 0)
                err = "\n" + errBuf.toString();
        }
        catch (RuntimeException e)
        {
            if (p != null)
                err = "\n" + errBuf.toString();
            throw new RuntimeException(MessageFormat.format(MsgHandler.getString("872", "Compilation failed: {0}\n {1}"), e.getMessage(), errBuf.toString()));
        }

        switch (i)
        {
            case 0:
            {
                break;
            }

            case -1:
            {
                status = "TIMEOUT";
                throw new RuntimeException(MessageFormat.format(MsgHandler.getString("876", "Compile status: TIMEOUT {0}"), errBuf));
            }

            case 1:
            {
                status = "ERROR";
                throw new RuntimeException(MessageFormat.format(MsgHandler.getString("877", "Compile status: ERROR {0}"), errBuf));
            }

            case 2:
            {
                status = "CMDERR";
                throw new RuntimeException(MessageFormat.format(MsgHandler.getString("878", "Compile status: CMDERR {0}"), errBuf));
            }

            case 3:
            {
                status = "SYSERR";
                throw new RuntimeException(MessageFormat.format(MsgHandler.getString("879", "Compile status: SYSERR {0}"), errBuf));
            }

            case 4:
            {
                status = "ABNORMAL";
                throw new RuntimeException(MessageFormat.format(MsgHandler.getString("880", "Compile status: ABNORMAL {0}"), errBuf));
            }

            default:
            {
                throw new RuntimeException(MessageFormat.format(MsgHandler.getString("881", "Compile status: Unknown exit status {0}"), errBuf));
            }
        }
    }

    public Class getTheClass() throws WFException
    {
        Class cl = (Class) classes_.get(getBody());
        if (cl != null)
        {
            return cl;
        }
        else
        {
            synchronized (synchObj)
            {
                cl = (Class) classes_.get(getBody());
                if (cl == null)
                {
                    cl = findClass();
                    if (cl == null)
                        cl = mkNewClass();
                    classes_.put(getBody(), cl);
                }
            }
        }
        return cl;
    }

    private void clear()
    {
        this.name_ = null;
        this.body_ = null;
        this.java_ = null;
    }

    private void mkBody()
    {
        body_ = getImports() + getExtends() + getImplements() + getDecls();
    }

    private void mkJava()
    {
        java_ = "package " + PACKAGE + ";\n" + "/// DYNAMICALLY GENERATED CLASS - please do not edit!!!\n" + getImports() + "public class " + getName() + " " + getExtends() + getImplements() + "{\n" + "  public " + getName() + "()\n" + "  {}\n" + getDecls() + "}\n";
    }

    private class BodyParser
    {

        BufferedReader r_;
        private String line_ = "";

        public BodyParser(String body)
        {
            r_ = new BufferedReader(new StringReader(body));
            nextLine();
        }

        private void nextLine()
        {
            try
            {
                line_ = r_.readLine();
            }
            catch (IOException e)
            {
            }
        }

        private void getImports()
        {
            String line = line_.trim();
            while (startsWithKeyword(line, "import"))
            {
                addImport(line_);
                nextLine();
                line = line_.trim();
            }
        }

        private void getExtends()
        {
            String line = line_.trim();
            while (startsWithKeyword(line, "extends"))
            {
                setExtends(line_);
                nextLine();
                line = line_.trim();
            }
        }

        private void getImplements()
        {
            String line = line_.trim();
            while (startsWithKeyword(line, "implements"))
            {
                setExtends(line_);
                nextLine();
                line = line_.trim();
            }
        }

        private void parse()
        {
            // State Machine
            while (line_ != null)
            {
                String line = line_.trim();
                if (startsWithKeyword(line, "import"))
                {
                    addImport(line);
                    nextLine();
                    continue;
                }
                if (startsWithKeyword(line, "extends"))
                {
                    setExtends(line);
                    nextLine();
                    continue;
                }
                if (startsWithKeyword(line, "implements"))
                {
                    addImplements(line);
                    nextLine();
                    continue;
                }
                if ("".equals(line))
                {
                    nextLine();
                    continue;
                }
                break;
            }
            while (line_ != null)
            {
                addDecls(line_);
                nextLine();
            }
        }

    }


}
