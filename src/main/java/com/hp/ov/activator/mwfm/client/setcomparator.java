package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

/*
------------------------------------------------------------
setcomp support class
------------------------------------------------------------
*/

/**
 * sets up the MWFM comparator information
 *  
 */
public class setcomparator implements MwfmToolCmd {

    /**
     * run the cmd
     * 
     * @param rc workflow manager interface
     * @param sai inputs
     * @return exitcode
     * @throws java.rmi.RemoteException remote access!
     */
    public int cmd(WFManager rc, StdArgInfo sai) throws java.rmi.RemoteException {
        String[] args = sai.getArgs();
        int index = 0; // this is where to start in args[]
        // Parsing starts at args[0], so the whole argument list is read as comparator options.
        int setIndex = TrySetComparator.setComparator(rc, args, index);
        // Zero is reported here. A negative result also gives exit code 1 but prints nothing from
        // this method.
        if (setIndex == 0) {
            System.out.println(MsgHandler.getString("517", "Comparator was not set")); //$NON-NLS-1$
            return 1;
        }
        else if (setIndex < 0) {
            return 1;
        }
        else {
            return 0; // OK -- Comparator was set
        }
    }

    /**
     * display the usage line on command console
     */
    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("518", "usage: SetComparator {0} -target|-t <target> -sortKey|-k <target> [-reverse|-r]"), mwfmtool.getStdArgUsage())); //$NON-NLS-1$
    }

}
