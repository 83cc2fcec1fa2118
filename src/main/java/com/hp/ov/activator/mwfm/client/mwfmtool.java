/*
 * Command-line launcher for workflow manager client commands. main treats the first argument as a
 * command name, lowercases it, and uses reflection to load the class of that name in this package
 * along with its public cmd(WFManager, StdArgInfo) method. prepArgs then moves the standard
 * options into a StdArgInfo, and getWFManager looks up the RMI authenticator and logs in. Finally
 * the command runs on a fresh instance, and its int result becomes the process exit code. Most
 * failures print a localized message and end the process through System.exit, with 1 for usage,
 * command and login errors and 2 when the lookup fails.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFAuthenticator;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.engine.module.AuthException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.InetAddressUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.StringTokenizer;

public class mwfmtool
{
    private static final String HELPFILE = "/config/mwfmtoolusage.txt";
    /**
     * Directory prefix for the detailed help file, read from the MWFMTOOL_ETC system property.
     */
    private static final String ETC = System.getProperty("MWFMTOOL_ETC");

    public static void main(String[] args)
            throws Exception
    {
        int argvix = 0;

        // With no arguments, "?" or "-help", only the short usage line is printed and the process
        // exits with 1.
        if (args.length == 0 ||
            args[0].equals("?") ||
            args[0].equals("-help")) {
            usage();
            System.exit(1);
        }

        // For -version, the standard options follow it directly. The tool connects, prints the
        // server version and exits with 0 without running any command.
        if (args.length > 0 && args[0].equals("-version")) {
            WFManager wfmgr = getWFManager(prepArgs(args, ++argvix));
            System.out.println(wfmgr.getVersion());
            System.exit(0);
        }

        String subsys = "";
        String current = args[argvix];
        // Lowercasing lets any capitalisation reach the class; for example "ModifyScheduledJob"
        // loads modifyscheduledjob.
        String cmd_name = current.toLowerCase();
        argvix++;

        Class cmd_class = null;
        Method cmd_method = null;

        try {
            cmd_class =
                    Class.forName("com.hp.ov.activator.mwfm.client." +
                                  cmd_name);
            // getMethod finds only public methods whose parameter types match exactly (WFManager,
            // StdArgInfo).
            cmd_method = cmd_class.getMethod("cmd",
                                             new Class[] {
                                             Class.forName(
                    "com.hp.ov.activator.mwfm.WFManager"), StdArgInfo.class});
        }
        catch (java.lang.NoSuchMethodException e) {
            // badcmd always exits, so cmd_class and cmd_method are non-null past the catch blocks.
            badcmd(cmd_name, e);
        }
        catch (java.lang.ClassNotFoundException e) {
            badcmd(cmd_name, e);
        }

        // The standard options must come right after the command name; everything after them is
        // passed on to the command untouched.
        StdArgInfo stdArgs = prepArgs(args, argvix);
        WFManager wfmgr = getWFManager(stdArgs);
        Object[] params = new Object[] {wfmgr, stdArgs};
        // invoke returns the boxed Integer, which is unboxed into the exit code. An exception
        // thrown by cmd arrives wrapped in InvocationTargetException and leaves main, which
        // declares throws Exception.
        int rc = ( (Integer) cmd_method.invoke(cmd_class.newInstance(),
                                               params)).intValue();
        System.exit(rc);
    }

    /**
     * Checks each standard option once, and only in the fixed order host, port, user, quiet,
     * verbose, starting at index next. An option out of order is left for the command. For
     * example, "-port 2001 -host h x" sets port 2001, and "-host h x" stays in the command's
     * arguments. Options that take a value are recognised only when a value follows them. The
     * defaults are localhost, port 2000, user "any" and an empty password.
     */
    public static StdArgInfo prepArgs(String[] args,
                                       int next)
    {
        String host = "localhost";
        String user = "any";
        String password = "";
        int port = 2000;
        boolean quiet = false;
        boolean verbose = false;
        int curix = next;

        if (args.length > curix + 1 &&
            (args[curix].equals("-host") || args[curix].equals("-h"))) {
            host = args[curix + 1];
            curix += 2;
        }
        if (args.length > curix + 1 &&
            (args[curix].equals("-port") || args[curix].equals("-p"))) {
            try {
                port = Integer.parseInt(args[curix + 1]);
            }
            catch (NumberFormatException e) {
                System.err.println(MessageFormat.format(MsgHandler.getString(
                        "193", "Invalid value for port: {0}"),
                        new Object[] {args[curix + 1]}));
                usage();
                System.exit(1);
            }
            curix += 2;
        }
        if (args.length > curix + 1 &&
            (args[curix].equals("-user") ||
             args[curix].equals("-u"))) {
            // A user value such as "admin/secret" splits into user admin and password secret;
            // "admin" alone leaves the password empty.
            StringTokenizer st = new StringTokenizer(args[curix + 1], "/");
            user = st.nextToken();
            if (st.hasMoreTokens()) {
                password = st.nextToken();
            }
            curix += 2;
        }
        if (args.length > curix && (args[curix].equals("-quiet"))) {
            quiet = true;
            curix++;
        }
        if (args.length > curix && (args[curix].equals("-verbose") ||
                                    args[curix].equals("-v"))) {
            verbose = true;
            curix++;
        }
        
        // Every token from curix onwards is copied, so the command receives the arguments in their
        // original order.
        String[] args2 = new String[args.length - curix];

        for (int i = 0; i < args2.length; i += 1) {
            args2[i] = args[curix++];
        }

        return new StdArgInfo(host, port, user, password, quiet, verbose, args2);
    }

    /**
     * Builds an RMI URL of the form //host:port/wfm. Each lookup failure goes to badconnection,
     * which exits with 2, so auth is non-null when login is called. login may return null, and
     * getWFManager handles that case.
     */
    public static WFManager connect(StdArgInfo stdArgs)
            throws RemoteException, AuthException
    {
        WFAuthenticator auth = null ;
        try {
            auth = (WFAuthenticator) Naming.lookup("//" + InetAddressUtil.wrapInetAddress(stdArgs.getHost()) + ":" +
                                                   stdArgs.getPort() + "/wfm");
        }
        catch (java.rmi.ConnectException e) {
            badconnection(stdArgs.getHost(), stdArgs.getPort(), e.getMessage());
        }
        catch (MalformedURLException e) {
            badconnection(stdArgs.getHost(), stdArgs.getPort(), e.getMessage());
        }
        catch (java.rmi.RemoteException e) {
            badconnection(stdArgs.getHost(), stdArgs.getPort(), e.getMessage());
        }
        catch (NotBoundException e) {
            badconnection(stdArgs.getHost(), stdArgs.getPort(), e.getMessage());
        }
        return auth.login(stdArgs.getUser(), stdArgs.getPassword());
    }

    private static void badcmd(String cmd_name,
                               Exception e)
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("194",
                        "{0} is not a recognized mwfmtool command: {1}"),
                                                new Object[] {cmd_name,
                                                e.toString()}));
        System.out.println();
        // An unknown command prints both the short usage and the detailed help file, then exits
        // with 1.
        usage(true);
        System.exit(1);
    }

    private static void badconnection(String host,
                                      int port,
                                      String msg)
    {
        // The pattern ########## prints the port without grouping separators, so 2000 shows as
        // "2000" rather than "2,000".
        System.out.println(MessageFormat.format(MsgHandler.getString("195",
                        "Unable to connect to wfm at host {0} port {1,number,##########}: {2}"),
                                                new Object[] {host,
                                                new Integer(port), msg}));
        System.exit(2);
    }

    private static void usage()
    {
        usage(false);
    }

    /**
     * The short usage line goes to standard error. When detail is true, the help file is copied
     * line by line to standard output. A missing or unreadable file is only reported and does not
     * end the process, and the reader is closed in every case.
     */
    private static void usage(boolean detail)
    {
        BufferedReader br = null;

        System.err.println(
                MsgHandler.getString("196",
                                     "usage: mwfmtool <cmd> [-host <hostname>] [-port <port>] [-user <username>[/<password>]] [-quiet] <...cmd args...>"));
        if (detail) {
            String helpfile = ETC + HELPFILE;
            try {
                br = new BufferedReader(new FileReader(helpfile));
                String line;
                while ( (line = br.readLine()) != null) {
                    System.out.println(line);
                }
            }
            catch (java.io.FileNotFoundException e) {
                badUsageFile(helpfile, e.getMessage());
            }
            catch (java.io.IOException e) {
                badUsageFile(helpfile, e.getMessage());
            }
            finally {
                if (br != null) {
                    try {
                        br.close();
                    }
                    catch (java.io.IOException ioe) {
                        // OK
                    }
                }
            }
        }
    }

    private static void badUsageFile(String filename,
                                     String msg)
    {
        System.out.println(MessageFormat.format(MsgHandler.getString("197",
                        "no command details available in {0}: {1}"),
                                                new Object[] {
                                                filename, msg}));
    }

    /**
     * Shared text for the standard options, inserted by the commands into their own usage
     * messages.
     */
    public static String getStdArgUsage()
    {
        return MsgHandler.getString("198",
                           "[-user <username>[/password]] [-host <hostname>] [-port <port>] [-quiet]");
    }

    /**
     * Returns a logged-in manager or does not return at all. A RemoteException, an AuthException
     * or a null result from login each print a message and exit with 1. Lookup failures inside
     * connect have already exited with 2.
     */
    private static WFManager getWFManager(StdArgInfo stdArgs) {
        
        WFManager wfmgr = null;
        try {
            wfmgr = connect(stdArgs);
        }
        catch (RemoteException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("190",
                            "Unable to connect to remote workflow manager: {0}"),
                                                    new Object[] {e.toString()}));
            System.exit(1);
        }
        catch (AuthException e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("191",
                            "Unable to authenticate: {0}"),
                                                    new Object[] {e.toString()}));
            usage();
            System.exit(1);
        }

        if (wfmgr == null) {
            System.err.println(MsgHandler.getString("192",
                            "Could not authenticate the username/password"));
            usage();
            System.exit(1);
        }

        return wfmgr;
    }
}
