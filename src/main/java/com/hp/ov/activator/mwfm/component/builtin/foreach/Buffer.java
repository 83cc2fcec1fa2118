/*
 * Holds objects in a fixed-size circular queue shared by producer and consumer threads under the
 * instance lock. put waits while full and get waits while empty; both call notifyAll on exit so
 * the other side rechecks. close stops further puts and wakes waiters, after which get drains what
 * remains and then returns null. error records a message that get turns into ProducerException,
 * and an interrupted wait closes the buffer.
 */
package com.hp.ov.activator.mwfm.component.builtin.foreach;

/**
 * A simple class for an object buffer. Concurrent put()s and get()s are allowed
 * if the buffer size is > 1.
 */
public class Buffer {
    private int max_;

    private Object[] elems_;

    private int first_ = 0;

    private int count_ = 0;

    private boolean open_ = true;

    private String exception_ = null;

    public Buffer(int max) {
        max_ = max;
        elems_ = new Object[max];
    }

    public int count() {
        return count_;
    }

    private void insert(Object o) {
        // Slot after the last element, wrapped once: with max 4, first_ 3 and count_ 2 the end is
        // 5, stored at 1.
        int end = first_ + count_;
        if (end >= max_) {
            end -= max_;
        }

        elems_[end] = o;
        count_++;
    }

    private Object fetch() {
        if (count_ == 0) {
            return null;
        }

        Object element = elems_[first_];
        first_++;
        count_--;

        if (first_ >= max_) {
            first_ -= max_;
        }

        return element;
    }

    public synchronized Object get() throws BreakException, ProducerException {
        try {
            while (count_ == 0 && open_) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                    close();
                    throw new BreakException();
                }
            }

            // Checked before fetch, so after error every get throws even if elements remain.
            if (exception_ != null) {
                throw new ProducerException(exception_);
            }

            return fetch();
        } finally {
            notifyAll();
        }
    }

    /**
     * Returns true if the object was put in the buffer, or false if it was not.
     */
    public synchronized boolean put(Object o) {
        try {
            while (count_ >= max_ && open_) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                    close();
                    return false;
                }
            }

            // A wait ended by close lands here, so the object is dropped.
            if (open_) {
                insert(o);
                return true;
            }

            return false;
        } finally {
            notifyAll();
        }
    }

    public synchronized void close() {
        open_ = false;
        notifyAll();
    }

    public synchronized void error(String throwable) {
        exception_ = throwable;
        close();
    }

    public static class BreakException extends Exception {
    }

    public static class ProducerException extends Exception {
        public ProducerException(String s) {
            super(s);
        }
    }
}
