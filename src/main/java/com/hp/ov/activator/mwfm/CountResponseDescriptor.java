/*
 * Carries a running response count together with the highest value that count has reached.
 */
package com.hp.ov.activator.mwfm;

public class CountResponseDescriptor extends ResponseDescriptor {

    private static final long serialVersionUID = 7458457368306066676L;

    private int responseCount = 0;
    private int maxResponseCount = responseCount;

    public CountResponseDescriptor() {
        responseCount = 0;
        maxResponseCount = 0;
    }

    /**
     * The field initialisers have already set maxResponseCount to 0, so a negative start such as
     * -3 gives count -3 and max 0.
     */
    public CountResponseDescriptor(int incResponseCount) {
        responseCount = incResponseCount;
        maxResponseCount = Math.max(maxResponseCount, responseCount);
    }

    public int getResponseCount() {
        return responseCount;
    }

    public int getMaxResponseCount() {
        return maxResponseCount;
    }

    /**
     * Adds to the count rather than replacing it: count 2 plus 3 gives 5 and max 5; a negative
     * step lowers the count but never the max.
     */
    public void setResponseCount(int incResponseCount) {
        responseCount += incResponseCount;
        maxResponseCount = Math.max(maxResponseCount, responseCount);
    }

}
