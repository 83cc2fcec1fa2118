package com.hp.ov.activator.mwfm;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class encapsulates the details about a queue that has processed
 * some job requests. The details are:
 *   - number of items processed
 *   - latest job request post date
 *
 */
public class QueueDetailsResponseDescriptor extends ResponseDescriptor {
    private String queueName = "";
    /**
     * Keyed by node name, one entry per node. Setting a node again replaces its entry.
     */
    private HashMap<String, QueueDetailsDescriptor> queueMap = null;

    /**
     * @param queueNameIn
     */
    public QueueDetailsResponseDescriptor(String queueNameIn) {
        this.queueMap = new HashMap<String, QueueDetailsDescriptor>();
        this.queueName = queueNameIn;
    }

    /**
     * @return num items
     */
    public int getNumItems() {
        // Sums over all nodes, e.g. 3 items on one node and 4 on another give 7. An empty map
        // gives 0.
        int numItems = 0;
        Iterator<String> it = this.queueMap.keySet().iterator();
        while (it.hasNext()) {
            QueueDetailsDescriptor qdd = this.queueMap.get(it.next());
            numItems += qdd.numItems;
        }
        return numItems;
    }

    /**
     * @return latest post date of a job request
     */
    public Date getLatestPostDate() {
        // Latest date over all nodes, or null when there are no nodes. A null date on the first
        // node visited is replaced by the next node's date. HashMap visit order is unspecified.
        Date latestPostDate = null;
        QueueDetailsDescriptor qdd0 = new QueueDetailsDescriptor();
        for (String node : this.queueMap.keySet()) {
            QueueDetailsDescriptor qdd1 = this.queueMap.get(node);
            if (qdd0.latestPostDate == null) {
                qdd0.latestPostDate = qdd1.latestPostDate;
            } else {
                if (qdd1.latestPostDate != null && qdd0.latestPostDate.before(qdd1.latestPostDate) == true) {
                    qdd0.latestPostDate = qdd1.latestPostDate;
                }
            }
            latestPostDate = qdd0.latestPostDate;
        }
        return latestPostDate;
    }

    /**
     * @param node
     * @param qdd
     */
    public void setQueueDetailsDescriptor(String node, QueueDetailsDescriptor qdd) {
        this.queueMap.put(node, qdd);
    }

    /**
     * @return the name of the queue
     */
    public String getQueueName() {
        return this.queueName;
    }
}
