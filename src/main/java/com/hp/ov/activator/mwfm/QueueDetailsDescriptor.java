/*
 * Serializable per-node queue summary. QueueDetailsResponseDescriptor sums numItems across nodes
 * and keeps the latest non-null latestPostDate.
 */
package com.hp.ov.activator.mwfm;

import java.io.Serializable;
import java.util.Date;

public class QueueDetailsDescriptor implements Serializable {
    public String name;
    public int numItems;
    public Date latestPostDate;

    /**
     * Both constructors start with zero items and no date.
     */
    public QueueDetailsDescriptor() {
        this.name = null;
        this.numItems = 0;
        this.latestPostDate = null;
    }

    /**
     * @param name
     */
    public QueueDetailsDescriptor(String name) {
        this.name = name;
        this.numItems = 0;
        this.latestPostDate = null;
    }
}
