package com.hp.ov.activator.mwfm.engine.module;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Picks the next queue at random, weighted by the queue's integer key, so that a higher key gets
 * more turns.
 */
public class WeightedEngineQueue extends CommonWeightedEngineQueue {

    private static final int MAX_WEIGHT = 100;

    protected LinkedList<Integer> todoList = null;

    public WeightedEngineQueue() {
        super();
        this.todoList = new LinkedList<Integer>();
    }

    @Override
    protected synchronized Integer selectNextQueue(boolean remove) {
        if (this.todoList.size() == 0) {
            int weight;
            boolean foundQueue = false;
            boolean firstElem = true;

            if (size() == 0) {
                return null;
            }

            Integer maxKey = queueTree.lastKey();
            // lastKey is the highest key. If it is negative, every key is negative, so that queue
            // is returned directly without weighting. When any key is 0 or higher, a negative key
            // gets a weight of 0 or less and so no slots.
            if (maxKey.intValue() < 0) {
                return maxKey;
            }

            for (Integer key : queueTree.keySet()) {
                if (firstElem) {
                    firstElem = false;
                    foundQueue = true;
                }

                // first determine the weight of the queue
                weight = key.intValue();
                // to make 1 all the lowest "weight"
                weight++;
                // so that no single queue is allowed to starve the others
                if (weight > MAX_WEIGHT) {
                    weight = MAX_WEIGHT;
                }
                // and so that the queue's "allotted run time" is not greater
                // than the number of pending entries
                int queueCount = queueTree.get(key).size();
                if (weight > queueCount) {
                    weight = queueCount;
                }

                // having determined the weight, add it
                for (int i = 0; i < weight; i++) {
                    this.todoList.add(key);
                }
            }

            if (!foundQueue) {
                return null;
            }

            // randomize the order
            Collections.shuffle(this.todoList);

            // Takes the first slot from the round just built.
            return selectNextQueue(remove);

        } else {

            Integer nextQ;
            if (remove) {
                nextQ = this.todoList.removeFirst();
            } else {
                nextQ = this.todoList.getFirst();
            }

            // it is possible that the queue is gone now (ie it was emptied)
            if (!queueTree.containsKey(nextQ)) {
                if (!remove) {
                    this.todoList.removeFirst();
                }
                return selectNextQueue(remove);
            }

            if (queueTree.get(nextQ).isEmpty()) {
                if (!remove) {
                    this.todoList.removeFirst();
                }
                return selectNextQueue(remove);
            } else {
                return nextQ;
            }

        }
    }

}
