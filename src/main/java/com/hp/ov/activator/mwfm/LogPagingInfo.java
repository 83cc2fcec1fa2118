package com.hp.ov.activator.mwfm;

import java.io.Serializable;
import java.util.Map;

/**
 * Snapshot of a LogSearchPage's paging state plus the paging direction, from which the next page
 * number is derived.
 */
public class LogPagingInfo implements Serializable {

    private static final long serialVersionUID = 6818213815308576379L;

    /** Indicates the current page number. */
    private int currentPageNumber;

    /** Indicates whether paging is forward (TRUE) or not (FALSE). */
    private boolean pageForward;

    /**
     * Contains {@link LogPageTimeInterval} instances with time interval
     * boundaries for all the pages available, keyed by page number.
     */
    private Map<Integer, LogPageTimeInterval> logPageTimeIntervals;

    /** The time in milliseconds needed to execute the page search. */
    private long pageSearchTimeMillis;

    /** The time in nanoseconds needed to execute the page search. */
    private long pageSearchTimeNanos;

    /** Indicates the sort order of the result entries. */
    private boolean reverseSorting;

    /**
     * @param pageIn
     *            The page whose paging state is copied.
     * @param pageForwardIn
     *            The paging direction.
     */
    public LogPagingInfo(LogSearchPage pageIn, boolean pageForwardIn) {
        super();

        this.currentPageNumber = pageIn.getCurrentPageNumber();
        // The map is shared, not copied. Later additions through the page are visible here, and
        // the reverse.
        this.logPageTimeIntervals = pageIn.getLogPageTimeIntervals();
        this.pageSearchTimeMillis = pageIn.getPageSearchTimeMillis();
        this.pageSearchTimeNanos = pageIn.getPageSearchTimeNanos();
        // The direction comes from the caller, not from the page.
        this.pageForward = pageForwardIn;
        this.reverseSorting = pageIn.isReverseSorting();
    }

    /**
     * Returns the currentPageNumber.
     * 
     * @return The currentPageNumber.
     */
    public int getCurrentPageNumber() {

        return this.currentPageNumber;
    }

    /**
     * Returns the number of the page following the current one in the paging
     * direction.
     * 
     * @return The next page number.
     */
    public int getNextPageNumber() {

        // Page 3 gives 4 going forward and 2 going backward. There is no bound check, so page 1
        // going backward yields 0.
        if (this.pageForward) {
            return this.currentPageNumber + 1;
        }

        return this.currentPageNumber - 1;
    }

    /**
     * Returns the direction of the paging performed (TRUE for forward, FALSE
     * for backward).
     * 
     * @return The direction of the paging performed.
     */
    public boolean isPageForward() {

        return this.pageForward;
    }

    /**
     * Returns the time intervals for all pages in the paging sequence.
     * 
     * @see LogSearchPage#getLogPageTimeIntervals()
     * @return The time intervals for all pages in the paging sequence.
     */
    public Map<Integer, LogPageTimeInterval> getLogPageTimeIntervals() {

        return this.logPageTimeIntervals;
    }

    /**
     * Returns the first entry's timestamp in millis for the current page.
     * 
     * @return The first entry's timestamp in millis for the current page.
     */
    public long getCurrentPageFirstEntryMillis() {

        // Requires a non-null map holding an interval for the current page number. Otherwise get
        // returns null and this throws NullPointerException. The three getters below share this
        // rule.
        return this.logPageTimeIntervals.get(this.currentPageNumber).getFirstEntryMillis();
    }

    /**
     * Returns the last entry's timestamp in millis for the current page.
     * 
     * @return The last entry's timestamp in millis for the current page.
     */
    public long getCurrentPageLastEntryMillis() {

        return this.logPageTimeIntervals.get(this.currentPageNumber).getLastEntryMillis();
    }

    /**
     * Returns the first entry's timestamp in nanos for the current page.
     * 
     * @return The first entry's timestamp in nanos for the current page.
     */
    public long getCurrentPageFirstEntryNanos() {

        return this.logPageTimeIntervals.get(this.currentPageNumber).getFirstEntryNanos();
    }

    /**
     * Returns the last entry's timestamp in nanos for the current page.
     * 
     * @return The last entry's timestamp in nanos for the current page.
     */
    public long getCurrentPageLastEntryNanos() {

        return this.logPageTimeIntervals.get(this.currentPageNumber).getLastEntryNanos();
    }

    /**
     * Returns the pageSearchTimeMillis.
     * 
     * @see LogSearchPage#getPageSearchTimeMillis()
     * @return The pageSearchTimeMillis.
     */
    public long getPageSearchTimeMillis() {

        return this.pageSearchTimeMillis;
    }

    /**
     * Returns the pageSearchTimeNanos.
     * 
     * @see LogSearchPage#getPageSearchTimeNanos()
     * @return The pageSearchTimeNanos.
     */
    public long getPageSearchTimeNanos() {

        return this.pageSearchTimeNanos;
    }

    /**
     * Returns the sort order of the result entries.
     * 
     * @return The sort order of the result entries.
     */
    public boolean isReverseSorting() {

        return this.reverseSorting;
    }

    @Override
    public String toString() {

        StringBuffer buf = new StringBuffer();

        buf.append(" Current page : ").append(this.currentPageNumber).append("\n");

        buf.append(" Paging       : ").append(this.pageForward ? "FORWARD"
                : "BACKWARD").append("\n");

        buf.append(" Sort order   : ").append(this.reverseSorting ? "REVERSE"
                : "FORWARD").append("\n");

        // Millis and nanos are joined by a dot, e.g. "[12.345]".
        buf.append(" Search time  : [").append(this.pageSearchTimeMillis).append(".").append(this.pageSearchTimeNanos).append("]")
                .append("\n");

        // One line per page, in the map's own key order, each printed through
        // LogPageTimeInterval.toString.
        for (Integer page : this.logPageTimeIntervals.keySet()) {

            buf.append(" - Interval   : [").append(page).append("]-").append(this.logPageTimeIntervals.get(page)).append("\n");
        }

        return buf.toString();
    }

}
