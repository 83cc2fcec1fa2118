package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.LogPageTimeInterval;
import com.hp.ov.activator.mwfm.LogPagingInfo;
import com.hp.ov.activator.mwfm.LogSearchPage;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The {@code mwfmtool searchlog} command performs logfile querying with paging functionality. If the
 * command is executed without the "-paging" or "-p" switch, first page of search results matching the specified query
 * will be returned. If the command is executed with the "-paging" switch followed by paging information, next page
 * relatively to the one specified by the paging information will be returned.
 * <p>
 * <b>Paging information</b>: Each invocation of MWFM-Tool command {@code searchlog} prints paging information to the
 * console as a string. If the next page is not specified in the initial search - i.e. no paging string is passed,
 * which returns first page -, next pages can be obtained by re-executing the command with appended paging information
 * obtained from the previous invocation. This way, the MWFM-Tool will reconstruct the paging information
 * structure, which keeps track of current page and knows how to proceed forward and backward from current page. Users
 * themselves do not need knowledge of the paging structure.
 * </p>
 */
public class searchlog implements MwfmToolCmd {
    /**
     * Command executor.
     *
     * @param manager workflow interface
     * @param arg Object containing the 'other' arguments. This can be used
     *        to pass additional information involved in promting for
     *        variables.
     */
    public int cmd(WFManager manager, StdArgInfo arg) throws RemoteException {

        // Options are recognised only in the fixed order -query, -pagesize, -reverse, -paging. An
        // option out of that order is left unread and then rejected as an unexpected parameter.
        String[] token = arg.getArgs();
        String query = null;
        int pageSize = 100;
        boolean reverse = false;
        LogPagingInfo paging = null;

        int iarg = 0;

        // extract query string
        if (token.length > iarg + 1 && (token[iarg].equals("-query") || token[iarg].equals("-q"))) {
            query = token[iarg + 1];
            iarg += 2;
        }

        // extract page size
        if (token.length > iarg + 1 && (token[iarg].equals("-pagesize") || token[iarg].equals("-s"))) {
            // The default page size is 100 when this option is absent.
            try {
                pageSize = Integer.parseInt(token[iarg + 1]);
            } catch (NumberFormatException e) {
                usage();
                return 1;
            }
            iarg += 2;
        }

        // reverse sorting flag
        if (token.length > iarg && (token[iarg].equals("-reverse") || token[iarg].equals("-r"))) {
            reverse = true;
            ++iarg;
        }

        // paging flag
        if (token.length > iarg + 1 && (token[iarg].equals("-paging") || token[iarg].equals("-p"))) {
            // ii is advanced first, so token[iarg - 1] is the paging string. A parse failure
            // prints usage but does not stop the command: paging stays null and the search starts
            // from the first page.
            iarg += 2;

            try {
                paging = parsePagingString(token[iarg - 1], reverse);
            } catch (Exception e) {
                System.out.println(MessageFormat.format(MsgHandler.getString("4064", "error parsing paging information: {0}"),
                        new Object[] {e.getMessage()}));
                usage();
            }
        }

        if (query == null) {
            System.out.println(MsgHandler.getString("3991", "no query specified"));
            usage();
            return 1;
        }

        if (token.length > iarg) {
            System.out.println(MsgHandler.getString("220", "unexpected parameters"));
            usage();
            return 1;
        }

        try {

            // String concatenation prints "null" when no paging information was given.
            System.out.println("" + paging);

            LogSearchPage page = manager.searchLog(query, pageSize, reverse, paging);

            // A null page means the query matched no log entries.
            if (page != null) {
                System.out.println(page.dump(true));
            } else {
                System.out.println(MsgHandler.getString("4065", "Specified query did not match any log entries"));
            }

            return 0;

        } catch (Exception e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), new Object[] {e.getMessage()}));
            e.printStackTrace();
            return 2;
        }
    }

    // put usage on stdout
    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler
                .getString(
                        "4066",
                        "usage: SearchLog {0} -query|-q <query-string> [-pagesize|-s <pagesize>] [-reverse|-r] [-paging|-p <paging-info>]\n{1}"),
                new Object[] {mwfmtool.getStdArgUsage(),
                        "           Syntax of <paging-info>:\n" +
                        "               <page-no>-FM:<fm>[-FN:<fn>]-LM:<lm>[-LN:<ln>]-SM:<sm>[-SN:<sn>][-<forward>]\n" +
                        "                 where\n" +
                        "                   <page-no> current page being displayed\n" +
                        "                   <fm> dot-separated timestamps (millis) of first elements on pages displayed until now\n" +
                        "                   <fn> dot-separated timestamps (nanos) of first elements on pages displayed until now\n" +
                        "                   <lm> dot-separated timestamps (millis) of last elements on pages displayed until now\n" +
                        "                   <ln> dot-separated timestamps (nanos) of last elements on pages displayed until now\n" +
                        "                   <sm> dot-separated timestamps (millis) of when original search was done\n" +
                        "                   <sn> dot-separated timestamps (nanos) of when original search was done\n" +
                        "                   <forward> TRUE if paging forward (i.e. to next page), FALSE otherwise\n\n" +
                        "           Example:\n" +
                        "               2-FM:1352096453340.1352113125962-FN:13.46-LM:1352113125961.1352157117393-LN:43.29-SM:1352119577990-SN:17903832644584-TRUE"}));
    }

    /**
     * Splitting on '-' must give exactly 8 tokens, as in the usage example: page number, FM, FN,
     * LM, LN, SM, SN and TRUE. Tokens are recognised by content, not position. A negative number
     * would add a dash and change the token count.
     */
    private static LogPagingInfo parsePagingString(String s, boolean reverse) throws Exception {
        String[] tok = s.split("-");

        if (tok.length != 8) {
            throw new Exception("Number of dash-separated tokens must be 8");
        }

        int currentPage = -1;
        Vector<Long> fm = new Vector<Long>();
        Vector<Long> fn = new Vector<Long>();
        Vector<Long> lm = new Vector<Long>();
        Vector<Long> ln = new Vector<Long>();
        long sm = -1;
        long sn = 0;
        boolean forward = true;

        for (String token : tok) {

            // Field names are case-insensitive. A repeated name overwrites the earlier value.
            if (token.contains(":")) {
                // colon-separated token

                String[] toc = token.trim().split(":");

                if (toc.length != 2) {
                    throw new Exception("Colon-separated token does not contain left and right element");
                }

                String leftElem = toc[0].trim();
                String rightElem = toc[1].trim();

                // leftElem should be one of FM, FN, LM, LN, SM, SN now
                // rightElem should be a long or a dotlist

                if (leftElem.equalsIgnoreCase("fm")) {
                    fm = parseDotList(rightElem);
                } else if (leftElem.equalsIgnoreCase("fn")) {
                    fn = parseDotList(rightElem);
                } else if (leftElem.equalsIgnoreCase("lm")) {
                    lm = parseDotList(rightElem);
                } else if (leftElem.equalsIgnoreCase("ln")) {
                    ln = parseDotList(rightElem);
                } else if (leftElem.equalsIgnoreCase("sm")) {
                    sm = Long.parseLong(rightElem);
                } else if (leftElem.equalsIgnoreCase("sn")) {
                    sn = Long.parseLong(rightElem);
                } else {
                    throw new Exception(MessageFormat.format("Unknown token name: ''{0}''", leftElem));
                }
            } else if (token.trim().equalsIgnoreCase("true")) {
                forward = true;
            } else if (token.trim().equalsIgnoreCase("false")) {
                forward = false;
            } else {
                // non-colon-separated token, that's page number by definition
                currentPage = Integer.parseInt(token.trim());
            }

        }

        /* let's do some checks and fix vector sizes where needed/possible */

        if (currentPage < 0) {
            throw new Exception("Currently displayed page number was not specified");
        }

        // -1 is the default, so a negative value means no SM token was given.
        if (sm < 0) {
            throw new Exception("Search time was not specified");
        }

        // Every page from 1 to currentPage needs one first and one last millisecond stamp. For
        // example, page 2 needs two FM values and two LM values.
        if (fm.size() != currentPage || lm.size() != currentPage) {
            throw new Exception("Number of time stamps must match the page number currently displayed");
        }

        // if nanosecond timestamps were not specified, fill up with 0's
        if (fn.size() != currentPage) {
            fn = zeroVector(currentPage);
        }

        if (ln.size() != currentPage) {
            ln = zeroVector(currentPage);
        }

        // create page information map from vectors
        TreeMap<Integer, LogPageTimeInterval> pageMap = new TreeMap<Integer, LogPageTimeInterval>();

        // Map keys are 1-based page numbers, and vector index i - 1 holds page i.
        for (int i = 1; i <= currentPage; i++) {
            pageMap.put(i, new LogPageTimeInterval(fm.get(i - 1), fn.get(i - 1), lm.get(i - 1), ln.get(i - 1)));
        }

        // create page map information holder
        LogSearchPage pageSpecification = new LogSearchPage(pageMap);
        // set paging information
        pageSpecification.setCurrentPageNumber(currentPage);
        pageSpecification.setPageSearchTimeMillis(sm);
        pageSpecification.setPageSearchTimeNanos(sn);
        pageSpecification.setReverseSorting(reverse);

        return new LogPagingInfo(pageSpecification, forward);
    }

    private static Vector<Long> parseDotList(String s) {
        Vector<Long> v = new Vector<Long>();
        // The dot is escaped because split takes a regex. An inner empty segment such as "1..2"
        // makes Long.parseLong throw. A trailing dot is dropped by split, so "1.2." gives [1, 2].
        String[] toc = s.split("\\.");

        for (String token : toc) {
            v.add(Long.parseLong(token));
        }

        return v;
    }

    private static Vector<Long> zeroVector(int size) {
        Vector<Long> v = new Vector<Long>();

        for (int i = 0; i < size; ++i) {
            v.add((long) 0);
        }

        return v;
    }
}
