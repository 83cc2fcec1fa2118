/*
 * Adapts a WeightedEngineQueue to the BlockingQueue<Runnable> interface. Every element must be an
 * EngineWorkItem, since each insertion casts to that type. The wrapped queue holds items in a
 * TreeMap of Integer levels, each level a LinkedHashMap keyed by Long job id, and its head() and
 * remove() supply the next item. Compound operations and the blocking take and timed poll hold the
 * wrapped queue's monitor, while the iterator walks the level tree by flat position.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.engine.module.WeightedEngineQueue;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class WeightedBlockingQueue implements BlockingQueue<Runnable>
{

    /**
     * Sole storage for the items. Its monitor guards the multi-step operations and is the object
     * that take and timed poll wait on.
     */
    private WeightedEngineQueueInternal wrappedSAQueue = new WeightedEngineQueueInternal();

    /* (non-Javadoc)
     * @see java.util.Queue#remove()
     */
    public Runnable remove()
    {
        // The wrapped remove() yields null when the queue is empty. This maps that null to the
        // NoSuchElementException the Queue contract requires, while poll returns the null
        // unchanged.
        Runnable wi = (Runnable) wrappedSAQueue.remove();
        if (wi == null) {
            throw new NoSuchElementException();
        }
        return wi;
    }

    /* (non-Javadoc)
     * @see java.util.Queue#poll()
     */
    public Runnable poll()
    {
        return (Runnable) wrappedSAQueue.remove();
    }

    /* (non-Javadoc)
     * @see java.util.Queue#element()
     */
    public Runnable element()
    {
        // Same null-to-exception mapping as remove(), applied to head().
        Runnable wi = (Runnable) wrappedSAQueue.head();
        if (wi == null) {
            throw new NoSuchElementException();
        }
        return wi;
    }

    /* (non-Javadoc)
     * @see java.util.Queue#peek()
     */
    public Runnable peek()
    {
        return (Runnable) wrappedSAQueue.head();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#size()
     */
    public int size()
    {
        return wrappedSAQueue.size();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#isEmpty()
     */
    public boolean isEmpty()
    {
        return wrappedSAQueue.isEmpty();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray()
     */
    public Object[] toArray()
    {
        return wrappedSAQueue.getAll().toArray();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray(T[])
     */
    public <T> T[] toArray(T[] a)
    {
        return wrappedSAQueue.getAll().toArray(a);
    }

    /* (non-Javadoc)
     * @see java.util.Collection#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection<?> c)
    {
        // we need synchro here
        synchronized (wrappedSAQueue) {
            for (Object wi : c) {
                if (!wrappedSAQueue.contains(wi)) {
                    return false;
                }
            }
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#contains(java.lang.Object)
     */
    public boolean contains(Object o)
    {
        return wrappedSAQueue.contains(o);
    }

    /* (non-Javadoc)
     * @see java.util.Collection#addAll(java.util.Collection)
     */
    public boolean addAll(Collection<? extends Runnable> c)
    {
        // Each element is cast to EngineWorkItem in turn, so a Runnable of another type throws
        // ClassCastException after the earlier elements were already added. Otherwise the method
        // returns true, because the queue is unbounded.
        synchronized (wrappedSAQueue) { 
            for (Runnable wi : c) {
                wrappedSAQueue.add((EngineWorkItem) wi);
            }
        }
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection<?> c)
    {
        boolean modified = false;
        synchronized (wrappedSAQueue) {
            for (Object wi : c) {
                // remove(wi) is evaluated first so that it runs for every element; written the
                // other way round, the || would skip all removals once one had succeeded.
                modified = remove(wi) || modified;
            }
        }
        return modified;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#remove(java.lang.Object)
     */
    public boolean remove(Object o)
    {
        // Accepts either an EngineWorkItem, matched by its job id, or a Long job id; for example,
        // remove(42L) removes job 42 if it is queued. Any other type returns false without
        // touching the queue.
        Long id = null;
        if (o instanceof EngineWorkItem) {
            EngineWorkItem wi = (EngineWorkItem) o;
            id = wi.getJobId();
        } else if (o instanceof Long) {
            id = (Long) o;
        }
        if (id == null) {
            // we probably could do something better here
            return false;
        }
        return wrappedSAQueue.remove(id.longValue()) != null;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection<?> c)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#clear()
     */
    public void clear()
    {
        // Removes items one head at a time under the monitor, so no other locked operation sees a
        // partly cleared queue.
        synchronized (wrappedSAQueue) {
            while (!wrappedSAQueue.isEmpty()) {
                wrappedSAQueue.remove();
            }
        }
    }

    /**
     * Subclassed only to reach the inherited queueTree, which the iterator walks level by level.
     */
    private static class WeightedEngineQueueInternal extends WeightedEngineQueue
    {
        private TreeMap<Integer, LinkedHashMap<Long, EngineWorkItem>> getQueueTree()
        {
            return queueTree;
        }
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.BlockingQueue#add(java.lang.Object)
     */
    public boolean add(Runnable e)
    {
        // The queue is unbounded: add, offer and put never block or refuse, the timed offer
        // ignores its timeout, and each of them casts to EngineWorkItem.
        wrappedSAQueue.add((EngineWorkItem) e);
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.BlockingQueue#offer(java.lang.Object)
     */
    public boolean offer(Runnable e)
    {
        wrappedSAQueue.add((EngineWorkItem) e);
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.BlockingQueue#put(java.lang.Object)
     */
    public void put(Runnable e) throws InterruptedException
    {
        wrappedSAQueue.add((EngineWorkItem) e);
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.BlockingQueue#offer(java.lang.Object, long, java.util.concurrent.TimeUnit)
     */
    public boolean offer(Runnable e,
                         long timeout,
                         TimeUnit unit) throws InterruptedException
    {
        wrappedSAQueue.add((EngineWorkItem) e);
        return true;
    }

    /**
     * Waits on the wrapped queue's monitor until an item is present. The while loop re-checks
     * emptiness after every wake-up, including spurious ones, before removing.
     */
    public Runnable take() throws InterruptedException
    {
        Runnable runnable;
        synchronized (wrappedSAQueue) {
            while (wrappedSAQueue.isEmpty()) {
                wrappedSAQueue.wait();
            }
            runnable = remove();
        }
        return runnable;
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.BlockingQueue#poll(long, java.util.concurrent.TimeUnit)
     */
    public Runnable poll(long timeout,
                         TimeUnit unit) throws InterruptedException
    {
        Runnable runnable;
        synchronized (wrappedSAQueue) {
            // The remaining timeout shrinks by the measured wait converted back into the caller's
            // unit. For example, a 300 MILLISECONDS timeout woken after 120 ms leaves 180 and
            // waits again while the queue is empty. Once time runs out, the final poll() returns
            // null if the queue is still empty.
            while (wrappedSAQueue.isEmpty() && timeout > 0) {
                long t0 = System.currentTimeMillis();
                // wait(0) would block without limit, so wait at least one millisecond
                wrappedSAQueue.wait(Math.max(1L, unit.toMillis(timeout)));
                timeout -= unit.convert(System.currentTimeMillis() - t0, TimeUnit.MILLISECONDS);
            }
            runnable = poll();
        }
        return runnable;
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.BlockingQueue#remainingCapacity()
     */
    public int remainingCapacity()
    {
        return Integer.MAX_VALUE;
    }

    /* (non-Javadoc)
     * @see java.util.concurrent.BlockingQueue#drainTo(java.util.Collection)
     */
    public int drainTo(Collection<? super Runnable> c)
    {
        // Moves every item in queue order into c while holding the monitor and returns how many
        // moved; an empty queue gives 0.
        int n = 0;
        synchronized (wrappedSAQueue) {
            while (!wrappedSAQueue.isEmpty()) {
                c.add((Runnable) wrappedSAQueue.remove());
                n++;
            }
        }
        return n;
    }

    public int drainTo(Collection<? super Runnable> c,
                       int maxElements)
    {
        int n = 0;
        synchronized (wrappedSAQueue) {
            // Stops at maxElements, so a zero or negative limit moves nothing.
            while ((!wrappedSAQueue.isEmpty()) && n < maxElements) {
                c.add((Runnable) wrappedSAQueue.remove());
                n++;
            }
        }
        return n;
    }

    public Iterator<Runnable> iterator()
    {
        return new Iterator<Runnable>()
        {
            // The item last returned by next(); remove() deletes it.
            Runnable currentItem = null;

            // Lookahead item. The iterator is not a snapshot: each next() recomputes the following
            // item from the live tree.
            Runnable nextItem = (Runnable) wrappedSAQueue.head();

            // Flat position of nextItem, counted across levels in the tree's key order.
            int itemIndex = 0;

            public boolean hasNext()
            {
                return nextItem != null;
            }

            public Runnable next()
            {
                if (nextItem == null) throw new NoSuchElementException();

                Runnable currItem = nextItem;
                currentItem = currItem;
                synchronized (wrappedSAQueue) {

                    int index = 0;
                    LinkedHashMap<Long, EngineWorkItem> subLevel = null;
                    boolean found = false;
                    // Finds the level that holds flat position itemIndex + 1, which is the item
                    // after the one being returned. For example, with level sizes 2 and 3 and
                    // itemIndex 1, the first level covers positions 0 and 1, so index becomes 2
                    // and the second level is chosen.
                    for (Iterator<Map.Entry<Integer, LinkedHashMap<Long, EngineWorkItem>>> levelIter =
                                 wrappedSAQueue.getQueueTree().entrySet().iterator(); !found && levelIter
                                .hasNext(); ) {
                        subLevel = levelIter.next().getValue();
                        found = index + subLevel.size() > itemIndex + 1;
                        if (!found) {
                            index += subLevel.size();
                        }
                    }
                    if (found) {

                        // index is the number of elements in the levels before the one holding the next element
                        Iterator<Map.Entry<Long, EngineWorkItem>> iter = subLevel.entrySet().iterator();
                        int subIndex = index;
                        // Steps itemIndex + 2 - index entries into the level so that nextItem
                        // lands on position itemIndex + 1; in the example above that is one step,
                        // giving the second level's first item.
                        while (subIndex < itemIndex + 2) {
                            subIndex++;
                            nextItem = (Runnable) iter.next().getValue();
                        }
                    } else {
                        // the list is ended
                        nextItem = null;
                        // Set to -1 so that the increment below leaves it at 0 once the end is
                        // reached.
                        itemIndex = -1;
                    }
                    // Keeps itemIndex equal to the flat position of the new nextItem.
                    itemIndex++;
                }
                return currItem;
            }

            public void remove()
            {
                // Removes the item by both job id and priority. It needs a prior next() so that
                // currentItem is set.
                wrappedSAQueue.remove(((EngineWorkItem) currentItem).getJobId(),
                        ((EngineWorkItem) currentItem).getPriority());
                // the removed element preceded nextItem, so its flat position moves down by one
                itemIndex--;

            }
        };
    }
}
