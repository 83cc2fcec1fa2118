package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.ComparatorDescriptor;
import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/*
------------------------------------------------------------
showcomp support class
------------------------------------------------------------
*/

/**
 * display the MWFM Comparator information
 *  
 */
public class showcomparator implements MwfmToolCmd {

    /**
     * run the command
     * 
     * @param rc workflow manager interface
     * @param sai inputs
     * @return exitcode
     * @throws java.rmi.RemoteException  remote access!
     */
    public int cmd(WFManager rc, StdArgInfo sai) throws java.rmi.RemoteException {

        String[] args = sai.getArgs();
        int index = 0; // this is where to start in args[]
        // A positive result is taken as the number of arguments used. Zero leaves index at 0, so a
        // plain show still goes on.
        int setIndex = TrySetComparator.setComparator(rc, args, index);
        if (setIndex < 0) {
            System.out.println(MsgHandler.getString("519", "problem occurred during set comparator -- exiting")); //$NON-NLS-1$
            return 1;
        }

        // ok, now we're past handling the 'set' part -- see what else is there
        index += setIndex;
        String getTarget = null;
        // A trailing -getTarget or -gt with no value is not consumed. It then fails the check
        // below as an unexpected parameter.
        if ((args.length > (index + 1)) && ((args[index].equals("-getTarget")) || (args[index].equals("-gt")))) { //$NON-NLS-1$  //$NON-NLS-2$
            getTarget = args[index + 1];
            index += 2;
        }

        // Only one -getTarget pair is allowed, and only after the set options.
        if (args.length > index) {
            System.out.println(MsgHandler.getString("220", "unexpected parameters")); //$NON-NLS-1$
            usage();
            return 1;
        }

        // at this point, only thing left to do is do the 'get' part if relevant

        if (getTarget != null) {
            // Lookup failures are printed but do not change the exit code. The sorting state is
            // still shown and 0 is returned.
            try {
                ComparatorDescriptor cd = rc.getComparatorDescriptor(getTarget);
                System.out.println(cd.toString());
            }
            catch (ComparatorException ce) {
                System.err.println(MessageFormat.format(MsgHandler.getString("409", "Received a ComparatorException: {0}"), ce));
                ce.printStackTrace();
            }
            catch (RemoteException re) {
                System.err.println(MessageFormat.format(MsgHandler.getString("408", "Received a RemoteException: {0}"), re));
                re.printStackTrace();
            }
        }

        if (rc.getUseSorting()) {
            System.out.println(MsgHandler.getString("520", "Sorting is enabled.")); //$NON-NLS-1$
        }
        else {
            System.out.println(MsgHandler.getString("521", "Sorting is disabled.")); //$NON-NLS-1$
        }

        return 0; // OK
    }

    /**
     * display the usage line on command console
     */
    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("522", "usage: ShowComparator {0} [{1}] [-getTarget|-get <target>]"), mwfmtool.getStdArgUsage(), TrySetComparator.parameters())); //$NON-NLS-1$
    }

}
