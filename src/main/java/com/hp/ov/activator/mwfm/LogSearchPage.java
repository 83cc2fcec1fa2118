package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.log.LogSearchEntry;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of log search results, plus the per-page time boundaries, total count and sort order
 * needed to request neighbouring pages.
 */
public class LogSearchPage implements Serializable {

    private static final long serialVersionUID = 8547189247459511142L;

    /** The total number of results matching the search criteria requested. */
    private long totalResultsCount;

    /** The subset of entries requested for this page. */
    private List<LogSearchEntry> page;

    /** The maximum number of entries accepted in a single page. */
    private int maxEntriesPerPage;

    /** The current page number for a multi-page result set. */
    private int currentPageNumber;

    /** Contains all LogPageTimeIntervals for the current search result set. */
    private Map<Integer, LogPageTimeInterval> logPageTimeIntervals;

    /** The time in milliseconds needed to execute the page search. */
    private long pageSearchTimeMillis;

    /** The time in nanoseconds needed to execute the page search. */
    private long pageSearchTimeNanos;

    /** Indicates the sort order of the result entries. */
    private boolean reverseSorting;

    /**
     * Leaves page and the interval map null. Set them before addEntry, truncate, dump or
     * addLogPageTimeIntervals, which dereference them.
     */
    public LogSearchPage() {
        super();
    }

    /**
     * Constructor
     * 
     * @param logPageTimeIntervalsIn
     */
    public LogSearchPage(Map<Integer, LogPageTimeInterval> logPageTimeIntervalsIn) {

        super();

        // Stores the caller's map itself, so intervals added here are seen by the caller and by
        // any LogPagingInfo built from this page.
        this.logPageTimeIntervals = logPageTimeIntervalsIn;
    }

    /**
     * Returns the total number of search results.
     * 
     * @return The total number of search results.
     */
    public long getTotalResultsCount() {

        return this.totalResultsCount;
    }

    /**
     * Sets the total number of search results.
     * 
     * @param totalResultsCountIn
     *            The total number of search results to set.
     */
    public void setTotalResultsCount(long totalResultsCountIn) {

        this.totalResultsCount = totalResultsCountIn;
    }

    /**
     * Adds the specified number of entries to the total count.
     * 
     * @param numberAddedIn
     *            The number of entries added to the total count.
     */
    public void addToTotalResultsCount(long numberAddedIn) {

        // No overflow check; the sum wraps past Long.MAX_VALUE.
        this.totalResultsCount = this.totalResultsCount + numberAddedIn;
    }

    /**
     * Returns the requested page.
     * 
     * @return the page requested.
     */
    public List<LogSearchEntry> getPage() {

        return this.page;
    }

    /**
     * Merges the current page with an input page object. This merge method
     * ensures the current page preserves its initial sort order.
     * 
     * @param pageIn
     *            The additional page to be merged.
     * @param isReverseSorting
     *            The sorting flag indicating the sort strategy.
     */
    public void mergePage(List<LogSearchEntry> pageIn, boolean isReverseSorting) {

        // A null or empty current page adopts pageIn by reference, even when pageIn is itself null
        // or empty.
        if (this.page == null || this.page.size() == 0) {

            this.page = pageIn;
        } else if (pageIn == null || pageIn.size() == 0) {

            // Nothing to merge, so the current list is kept as it is.
            return;
        } else {

            // Two-way merge. Both lists must already be sorted in the order given by
            // isReverseSorting, or the result is not sorted. Example (ascending): old [1, 4] and
            // new [2, 3] take 1, 2, 3; new is then exhausted and 4 is appended, giving [1, 2, 3,
            // 4].
            int newSize = this.page.size() + pageIn.size();

            List<LogSearchEntry> mergedPage = new ArrayList<LogSearchEntry>();

            int oldIndex = 0;
            int newIndex = 0;
            LogSearchEntry oldEntry = null;
            LogSearchEntry newEntry = null;

            plnDebug("mergedPage.size() / newSize: %02d / %02d\n", mergedPage.size(), newSize);
            // Each pass adds at least one entry, so the loop ends once newSize entries are in
            // place. Duplicates are kept, not collapsed.
            while (mergedPage.size() < newSize) {

                plnDebug("Old / New : %02d(%02d) / %02d(%02d)  --  ", oldIndex, this.page.size(), newIndex, pageIn.size());
                oldEntry = this.page.get(oldIndex);
                newEntry = pageIn.get(newIndex);

                // When comesBefore returns false, the new entry is taken first.
                if (oldEntry.comesBefore(newEntry, isReverseSorting)) {

                    plnDebug("OLD-FIRST  --  ");

                    mergedPage.add(oldEntry);
                    oldIndex++;
                    // Once one side is exhausted, the rest of the other side is appended here in a
                    // single pass. Without this, the next iteration would read past the end of the
                    // exhausted list.
                    if (oldIndex >= this.page.size()) {

                        for (; newIndex < pageIn.size(); newIndex++) {

                            mergedPage.add(pageIn.get(newIndex));
                        }
                    }
                } else {

                    plnDebug("NEW-FIRST  --  ");

                    mergedPage.add(newEntry);
                    newIndex++;
                    if (newIndex >= pageIn.size()) {

                        for (; oldIndex < this.page.size(); oldIndex++) {

                            mergedPage.add(this.page.get(oldIndex));
                        }
                    }
                }

                plnDebug("mergedPage.size() / newSize: %02d / %02d\n", mergedPage.size(), newSize);
            }

            // The result is a new ArrayList, and neither input list is modified.
            this.page = mergedPage;
        }
    }

    /**
     * Sets the page.
     * 
     * @param pageIn
     *            the page to set.
     */
    public void setPage(List<LogSearchEntry> pageIn) {

        this.page = pageIn;
    }

    /**
     * Adds an entry to the page.
     * 
     * @param entryIn
     *            The entry to add.
     */
    public void addEntry(LogSearchEntry entryIn) {

        // Appends in place to the current list, which must be non-null and modifiable. Nothing
        // re-sorts it afterwards.
        this.page.add(entryIn);
    }

    /**
     * Returns the maximum number of entries returned for each page.
     * 
     * @return The maximum number of entries returned for each page.
     */
    public int getMaxEntriesPerPage() {

        return this.maxEntriesPerPage;
    }

    /**
     * Sets the maximum number of entries returned for each page.
     * 
     * @param maxEntriesPerPageIn
     *            The maximum number of entries to return for each page.
     */
    public void setMaxEntriesPerPage(int maxEntriesPerPageIn) {

        this.maxEntriesPerPage = maxEntriesPerPageIn;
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
     * Sets the currentPageNumber.
     * 
     * @param currentPageNumberIn
     *            The currentPageNumber to set.
     */
    public void setCurrentPageNumber(int currentPageNumberIn) {

        this.currentPageNumber = currentPageNumberIn;
    }

    /**
     * Returns the timestamp in millis for the first entry of the current page.
     * 
     * @return The timestamp in millis for the first entry of the current page.
     */
    public long getCurrentPageFirstEntryMillis() {

        // Returns -1 when no interval map is set. With a map present, the current page number must
        // be a key, otherwise get returns null and this throws. The same holds for the three
        // getters below.
        if (this.logPageTimeIntervals != null) {

            return this.logPageTimeIntervals.get(this.currentPageNumber).getFirstEntryMillis();
        }
        return -1;
    }

    /**
     * Returns the timestamp in nanos for the first entry of the current page.
     * 
     * @return The timestamp in nanos for the first entry of the current page.
     */
    public long getCurrentPageFirstTimeNanos() {

        if (this.logPageTimeIntervals != null) {

            return this.logPageTimeIntervals.get(this.currentPageNumber).getFirstEntryNanos();
        }
        return -1;
    }

    /**
     * Returns the timestamp in millis for the last entry of the current page.
     * 
     * @return The timestamp in millis for the last entry of the current page.
     */
    public long getCurrentPageLastEntryMillis() {

        if (this.logPageTimeIntervals != null) {

            return this.logPageTimeIntervals.get(this.currentPageNumber).getLastEntryMillis();
        }
        return -1;
    }

    /**
     * Returns the timestamp in nanos for the last entry of the current page.
     * 
     * @return The timestamp in nanos for the last entry of the current page.
     */
    public long getCurrentPageLastEntryNanos() {

        if (this.logPageTimeIntervals != null) {

            return this.logPageTimeIntervals.get(this.currentPageNumber).getLastEntryNanos();
        }
        return -1;
    }

    /**
     * Adds the specified log page time interval to the map.
     * 
     * @param pageNumberIn
     *            The number of the page corresponding to the provided interval.
     * @param logPageTimeIntervalIn
     *            The page time interval.
     */
    public void addLogPageTimeIntervals(int pageNumberIn,
            LogPageTimeInterval logPageTimeIntervalIn) {

        // Replaces any interval already stored for that page number. The map must have been set
        // first.
        this.logPageTimeIntervals.put(pageNumberIn, logPageTimeIntervalIn);
    }

    /**
     * Returns all pages time intervals.
     * 
     * @return All pages time intervals.
     */
    public Map<Integer, LogPageTimeInterval> getLogPageTimeIntervals() {

        return this.logPageTimeIntervals;
    }

    /**
     * Returns the time in milliseconds needed to execute the page search.
     * 
     * @return The time in milliseconds needed to execute the page search.
     */
    public long getPageSearchTimeMillis() {

        return this.pageSearchTimeMillis;
    }

    /**
     * Sets the time in milliseconds needed to execute the page search.
     * 
     * @param pageSearchTimeMillisIn
     *            The time in milliseconds needed to execute the page search.
     */
    public void setPageSearchTimeMillis(long pageSearchTimeMillisIn) {

        this.pageSearchTimeMillis = pageSearchTimeMillisIn;
    }

    /**
     * Returns the time in nanoseconds needed to execute the page search.
     * 
     * @return The time in nanoseconds needed to execute the page search.
     */
    public long getPageSearchTimeNanos() {

        return this.pageSearchTimeNanos;
    }

    /**
     * Sets the time in nanoseconds needed to execute the page search.
     * 
     * @param pageSearchTimeNanosIn
     *            The time in nanoseconds needed to execute the page search.
     */
    public void setPageSearchTimeNanos(long pageSearchTimeNanosIn) {

        this.pageSearchTimeNanos = pageSearchTimeNanosIn;
    }

    /**
     * Returns the sort order of the result entries.
     * 
     * @return The sort order of the result entries.
     */
    public boolean isReverseSorting() {

        return this.reverseSorting;
    }

    /**
     * Sets the sort order of the result entries.
     * 
     * @param reverseSortingIn
     *            Indicates the sort order to set.
     */
    public void setReverseSorting(boolean reverseSortingIn) {

        this.reverseSorting = reverseSortingIn;
    }

    /**
     * Sets the logPageTimeIntervals.
     * 
     * @param logPageTimeIntervalsIn
     *            The logPageTimeIntervals to set.
     */
    public void setLogPageTimeIntervals(Map<Integer, LogPageTimeInterval> logPageTimeIntervalsIn) {

        this.logPageTimeIntervals = logPageTimeIntervalsIn;
    }

    /**
     * String representation.
     * 
     * @return String representation
     */
    public String dump() {

        return dump(false);
    }

    /**
     * String representation.
     * 
     * @param verboseIn
     *            The verbose flag indicating whether detailed output is desired
     * @return String representation
     */
    public String dump(boolean verboseIn) {

        StringBuffer buf = new StringBuffer();
        buf.append("--------------------------------\n");
        int i = 0;
        // Entries are numbered from 1 in list order. The page must be non-null.
        for (LogSearchEntry entry : this.page) {

            ++i;
            buf.append(entry.dump(i));
        }
        buf.append("================================\n");

        if (verboseIn) {

            // Verbose output adds the current page's boundary timestamps, which are -1 when no
            // interval map is set.
            buf.append(MessageFormat.format(MsgHandler.getString("4062", " - PageFirstToken (Millis/Nanos): {0,number,#}/{1,number,#}\n"),
                    getCurrentPageFirstEntryMillis(), getCurrentPageFirstTimeNanos()));

            buf.append(MessageFormat.format(MsgHandler.getString("4063", " - PageLastToken  (Millis/Nanos): {0,number,#}/{1,number,#}\n"),
                    getCurrentPageLastEntryMillis(), getCurrentPageLastEntryNanos()));
        }

        buf.append(MessageFormat.format(MsgHandler.getString("3986", "Total number of results: {0}\n"), this.totalResultsCount));

        return buf.toString();
    }

    /**
     * Truncates the page size to the specified number of entries.
     * 
     * @param nbEntriesIn
     *            The number of entries to keep.
     */
    public void truncate(int nbEntriesIn) {

        // Only shrinks: a count at or above the current size keeps the same list. Otherwise the
        // first nbEntriesIn entries go into a new list, and a negative count empties the page.
        if (nbEntriesIn < this.page.size()) {

            List<LogSearchEntry> newPage = new ArrayList<LogSearchEntry>();

            for (int i = 0; i < nbEntriesIn; ++i) {

                newPage.add(this.page.get(i));
            }

            this.page = newPage;
        }
    }

    /**
     * Debug output hook; currently produces no output.
     * 
     * @param format
     * @param args
     */
    private void plnDebug(String format, Object... args) {
    }
}
