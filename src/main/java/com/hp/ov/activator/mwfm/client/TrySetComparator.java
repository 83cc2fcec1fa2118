/*
 * Parses optional comparator options from an argument array, starting at a given offset. It
 * applies them to the workflow manager and returns how many arguments it consumed, or -1 after
 * printing an error.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;

public class TrySetComparator
{
	/**
	 * Each option is checked once, in the fixed order -target, -sortKey, -reverse, -noSort, and
	 * one out of order is left unconsumed. Example: from offset 0, "-t job -k prio -r" returns 5.
	 * "-k prio -t job" consumes only the sortKey pair, leaves target null and fails with -1.
	 */
	protected static int setComparator(WFManager manager, String[] args, int offset)
	{
		String target = null;
		String sortKey = null;
		boolean reverseOpt = false;
		boolean sortingOpt = true;
		int argCnt = 0;

		// A value option is consumed only if a value follows it, so a trailing "-t" alone is left
		// in place.
		if((args.length > offset+1) && (args[offset].equals("-target") || args[offset].equals("-t")) ) {
			target = args[offset+1];
			argCnt += 2;
			offset += 2;
		}
		if((args.length > offset+1) && (args[offset].equals("-sortKey") || args[offset].equals("-k")) ) {
			sortKey = args[offset+1];
			argCnt += 2;
			offset += 2;
		}
		if((args.length > offset) && (args[offset].equals("-reverse") || args[offset].equals("-r")) ) {
			reverseOpt = true;
			argCnt++;
			offset++;
		}
		if((args.length > offset) && (args[offset].equals("-noSort")) ) {
			sortingOpt = false;
			argCnt++;
			offset++;
		}

		if(target != null) {
			if( sortKey == null ) {
				// if target specified then sortKey is mandatory
				System.out.println(MsgHandler.getString("406", "sortKey must be specified"));
				return -1;
			}
			try {
				manager.setComparator(target,sortKey,reverseOpt);
				System.out.println(MessageFormat.format(MsgHandler.getString("407", "Comparator has been set to \"Comp{0}{1}{2}\""), target, sortKey, reverseOpt ? "Reverse" : ""));
				// Sorting use is set only after the manager has accepted the comparator.
				manager.setUseSorting(sortingOpt);
			} catch(RemoteException e) {
				System.err.println(MessageFormat.format(MsgHandler.getString("408", "Received a RemoteException: {0}"), e));
				e.printStackTrace();
				return -1;
			} catch(ComparatorException e) {
				System.err.println(MessageFormat.format(MsgHandler.getString("409", "Received a ComparatorException: {0}"), e));
				e.printStackTrace();
				return -1;
			}
		} else {
			if( sortKey != null ) {
				System.out.println(MsgHandler.getString("410", "you cannot specify sortKey without specifying target"));
				return -1;
			} else if( reverseOpt ) {
				System.out.println(MsgHandler.getString("411", "you cannot specify reverse without specifying target and sortKey"));
				return -1;
			} else {
				// just set the use sorting method without changing the comparator
				try {
					// This also runs when no option was given, so a call that consumes 0 arguments
					// still turns sorting on.
					manager.setUseSorting(sortingOpt);
				} catch(RemoteException e) {
					System.err.println(MessageFormat.format(MsgHandler.getString("408", "Received a RemoteException: {0}"), e));
					e.printStackTrace();
					return -1;
				}
			}
		}
		return argCnt;
	}

	protected static String parameters()
	{
		return "-target|-t <target> -sortKey|-k <target> [-reverse|-r] [-noSort]";
	}
}
