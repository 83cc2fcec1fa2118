/*
 * Indexes conflict key items by solution, then key, then value, so that each value keeps its
 * waiting jobs in priority order and, within one priority, in the order they were added. add
 * validates an item, refuses a job already present under the same triple, and files it both in
 * that value's job list and in its priority bucket. Alongside, jobMap records every item per job
 * id so a whole job can be dropped at once. getNext reads the head of the highest-priority bucket
 * without removing it, and the two remove methods undo add, pruning maps left empty.
 */
package com.hp.ov.activator.mwfm.engine.module.conflict;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class KeyItemQueue
{
    // structure
    // key(solution) -> key -> value -> time sorted job list.
    // key(solution) -> key -> value -> priority sorted job list.
    private HashMap<String, HashMap<String, HashMap<String, TreeMap<String, Object>>>> queue;
    /**
     * Job id to every item added for that job, across all solution/key/value triples; remove(long)
     * uses it to find a job's items without walking queue.
     */
    private HashMap<Long, ArrayList<KeyItem>> jobMap;

    /**
     * The innermost TreeMap of queue holds just these two entries, created together in add.
     * JOB_MAP maps job id to item in insertion order, and PRIORITY_MAP maps reversed priority to
     * an insertion-ordered bucket; readers cast the Object values back to those types.
     */
    private final String JOB_MAP = "JOB_MAP";
    private final String PRIORITY_MAP = "PRIORITY_MAP";

    public KeyItemQueue()
    {
        super();
        queue = new HashMap<String, HashMap<String, HashMap<String, TreeMap<String, Object>>>>();
        jobMap = new HashMap<Long, ArrayList<KeyItem>>();
    }

    /**
     * A null item, or a null or empty solution, key or value, is rejected with ConflictException
     * before any map is touched, so a failed add leaves the queue unchanged.
     */
    public void add(KeyItem item) throws ConflictException
    {
        if (item == null) throw new ConflictException(MsgHandler.getString("4239", "KeyItem cannot be null"));

        if ((item.getSolution() == null) || item.getSolution().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem"));
        }

        if ((item.getKey() == null) || item.getKey().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4241", "Key cannot be null or an empty string in KeyItem"));
        }

        if ((item.getValue() == null) || item.getValue().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4242", "Value cannot be null or an empty string in KeyItem"));
        }

        // Adding the same job id twice under the same solution, key and value is refused. The job
        // may still be added under other triples, which is why jobMap keeps a list per job.
        if (check(item))
        {
            throw new ConflictException(MessageFormat.format(MsgHandler.getString("4364", "Item already added to the key item queue. Item: {0}"), item));
        }

        HashMap<String, HashMap<String, TreeMap<String, Object>>> solutionMap = queue.get(item.getSolution());
        if (solutionMap == null) // create solution map if not exist
        {
            solutionMap = new HashMap<String, HashMap<String, TreeMap<String, Object>>>();
            queue.put(item.getSolution(), solutionMap);
        }

        HashMap<String, TreeMap<String, Object>> keyMap = solutionMap.get(item.getKey());
        if (keyMap == null) // create key map if not exist
        {
            keyMap = new HashMap<String, TreeMap<String, Object>>();
            solutionMap.put(item.getKey(), keyMap);
        }
        TreeMap<String, Object> valueMap = keyMap.get(item.getValue());
        LinkedHashMap<Long, KeyItem> jobList = null;
        TreeMap<Long, LinkedHashMap<Long, KeyItem>> priorityList = null;
        LinkedHashMap<Long, KeyItem> pJobList = null;
        // A new value map starts with its job list, priority map and an empty bucket for this
        // item's priority; the lookups below then find them just as they would for an existing
        // value.
        if (valueMap == null) // create value map if not exist
        {
            valueMap = new TreeMap<String, Object>();

            jobList = new LinkedHashMap<Long, KeyItem>();
            priorityList = new TreeMap<Long, LinkedHashMap<Long, KeyItem>>();
            pJobList = new LinkedHashMap<Long, KeyItem>();
            priorityList.put(item.getPriorityReverse(), pJobList);

            valueMap.put(JOB_MAP, jobList);
            valueMap.put(PRIORITY_MAP, priorityList);

            keyMap.put(item.getValue(), valueMap);
        }

        jobList = (LinkedHashMap<Long, KeyItem>) valueMap.get(JOB_MAP);

        priorityList = (TreeMap<Long, LinkedHashMap<Long, KeyItem>>) valueMap.get(PRIORITY_MAP);
        // Buckets are keyed by reversed priority, which toString negates back for display, so the
        // TreeMap's ascending order puts the highest priority first: priorities 5 and 2 are stored
        // as -5 and -2, and -5 sorts first.
        pJobList = priorityList.get(item.getPriorityReverse());

        if (pJobList == null) // create a priority list if it does not exist
        {
            pJobList = new LinkedHashMap<Long, KeyItem>();
            priorityList.put(item.getPriorityReverse(), pJobList);
        }

        // add to job list
        pJobList.put(item.getJobId(), item);
        // Both maps are keyed by job id, and remove has to take the item out of both to keep them
        // matching.
        jobList.put(item.getJobId(), item);

        ArrayList<KeyItem> jobItemList = jobMap.get(item.getJobId());
        if (jobItemList == null) // create job item list if it does not exist.
        {
            jobItemList = new ArrayList<KeyItem>();
            jobMap.put(item.getJobId(), jobItemList);
        }

        // No duplicate check is needed here, because the check above already refuses the same
        // triple, so a job's list holds at most one item per triple.
        jobItemList.add(item);
    }

    /**
     * Applies the same validation as add, then returns true only when the item's job id is already
     * in the job list of its solution, key and value; a missing level at any depth gives false.
     */
    public boolean check(KeyItem item) throws ConflictException
    {
        if (item == null) throw new ConflictException(MsgHandler.getString("4239", "KeyItem cannot be null"));

        if ((item.getSolution() == null) || item.getSolution().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem"));
        }

        if ((item.getKey() == null) || item.getKey().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4241", "Key cannot be null or an empty string in KeyItem"));
        }

        if ((item.getValue() == null) || item.getValue().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4242", "Value cannot be null or an empty string in KeyItem"));
        }

        HashMap<String, HashMap<String, TreeMap<String, Object>>> solutionMap = queue.get(item.getSolution());
        if (solutionMap == null) // solution does not exist
        {
            return false;
        }

        HashMap<String, TreeMap<String, Object>> keyMap = solutionMap.get(item.getKey());
        if (keyMap == null) // key does not exist
        {
            return false;
        }

        TreeMap<String, Object> valueMap = keyMap.get(item.getValue());
        if (valueMap == null) // value map does not exist
        {
            return false;
        }

        LinkedHashMap<Long, KeyItem> jobList = (LinkedHashMap<Long, KeyItem>) valueMap.get(JOB_MAP);
        if (jobList.get(item.getJobId()) == null) // job is not in the list.
        {
            return false;
        }

        return true;
    }

    // return item with the highest priority.
    public KeyItem getNext(String solution, String key, String value) throws ConflictException
    {
        // Only solution and key are validated. A null or empty value finds no value map, since add
        // never stores one, and so yields null.
        if ((solution == null) || solution.equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem"));
        }

        if ((key == null) || key.equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4241", "Key cannot be null or an empty string in KeyItem"));
        }

        // get next item based on solution, key, and the first entry in the priority map.

        HashMap<String, HashMap<String, TreeMap<String, Object>>> solutionMap = queue.get(solution);
        if (solutionMap == null) return null; // solution does not exist

        HashMap<String, TreeMap<String, Object>> keyMap = solutionMap.get(key);
        if (keyMap == null) return null; // key does not exist

        TreeMap<String, Object> valueMap = keyMap.get(value);
        if (valueMap == null) return null;

        TreeMap<Long, LinkedHashMap<Long, KeyItem>> priorityMap = (TreeMap<Long, LinkedHashMap<Long, KeyItem>>)valueMap.get(PRIORITY_MAP);
        // Peeks without removing: the first key is the highest priority, and the LinkedHashMap
        // bucket yields its earliest-added job first. For example, jobs 7 then 9 at priority 5 and
        // job 3 at priority 2 give job 7.
        LinkedHashMap<Long, KeyItem> jList = priorityMap.get(priorityMap.firstKey());
        if (jList == null) return null;
        Long jobId = jList.keySet().iterator().next();
        if (jobId == null) return null;
        return jList.get(jobId);
    }

    /**
     * Walks every job's item list and collects the items whose persistence flag is false. The
     * result is a new list in HashMap iteration order, empty when nothing matches, and the queue
     * itself is not changed.
     */
    public ArrayList<KeyItem> getNonePersistenceItems()
    {
        ArrayList<KeyItem> itemList = new ArrayList<KeyItem>();

        Iterator<Long> keys = jobMap.keySet().iterator();
        while(keys.hasNext())
        {
            Long jobId = keys.next();
            Iterator<KeyItem> items = jobMap.get(jobId).iterator();
            while(items.hasNext())
            {
                KeyItem item = items.next();
                if (item.getPersistence() == false) itemList.add(item);
            }
        }

        return itemList;
    }

    /**
     * Undoes add for one item, located by solution, key, value and job id, and returns false when
     * a level is missing. The bucket is found from the stored item's priority rather than the
     * argument's, so the argument's priority need not match.
     */
    public boolean remove(KeyItem item) throws ConflictException
    {
        // remove from queue
        if ((item.getSolution() == null) || item.getSolution().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4240", "Solution cannot be null or an empty string in KeyItem"));
        }

        if ((item.getKey() == null) || item.getKey().equals(""))
        {
            throw new ConflictException(MsgHandler.getString("4241", "Key cannot be null or an empty string in KeyItem"));
        }

        HashMap<String, HashMap<String, TreeMap<String, Object>>> solutionMap = queue.get(item.getSolution());
        if (solutionMap == null) // solution does not exist
        {
            return false;
        }

        HashMap<String, TreeMap<String, Object>> keyMap = solutionMap.get(item.getKey());
        if (keyMap == null) // key does not exist
        {
            return false;
        }

        TreeMap<String, Object> valueMap = keyMap.get(item.getValue());
        if (valueMap == null) // value map does not exist
        {
            return false;
        }
        LinkedHashMap<Long, KeyItem> jList = (LinkedHashMap<Long, KeyItem>) valueMap.get(JOB_MAP);
        TreeMap<Long, LinkedHashMap<Long, KeyItem>> pMap = (TreeMap<Long, LinkedHashMap<Long, KeyItem>>) valueMap.get(PRIORITY_MAP);
        if ((jList == null) || (pMap == null))
        {
            throw new ConflictException(MsgHandler.getString("4365", "jMap and pMap cannot be null"));
        }

        KeyItem kItem = jList.remove(item.getJobId());
        if (kItem == null)
        {
            return false;
        }
        LinkedHashMap<Long, KeyItem> pList = pMap.get(kItem.getPriorityReverse());
        if (pList == null)
        {
            return false;
        }
        pList.remove(item.getJobId());
        // Empty levels are pruned from the bottom up: an emptied bucket is dropped so getNext's
        // firstKey does not land on it, and the value, key and solution maps go once nothing
        // remains under them.
        if (pList.size() == 0)
        {
            pMap.remove(kItem.getPriorityReverse());
        }
        if ((jList.size() == 0) && (pMap.size() == 0))
        {
            keyMap.remove(item.getValue());

            if (keyMap.size() == 0)
            {
                solutionMap.remove(item.getKey());

                if (solutionMap.size() == 0)
                {
                    queue.remove(item.getSolution());
                }
            }
        }

        // remove from job remove map.
        ArrayList<KeyItem> itemList = jobMap.get(item.getJobId());
        if (itemList != null)
        {
            // ArrayList.remove(Object) drops the first element equal to item. When called from
            // remove(long), the list has already left jobMap, so this block is skipped there.
            itemList.remove(item);
            if (itemList.size() == 0)
            {
                jobMap.remove(item.getJobId());
            }
        }

        return true;
    }

    /**
     * Removes every item of a job. Taking the list out of jobMap first means each nested
     * remove(item) finds no list there and so leaves alone the list being iterated here; the
     * result is false only when the job had no items.
     */
    public boolean remove(long jobId)
    {
        // get item list for the job id.
        ArrayList<KeyItem> itemList = jobMap.remove(jobId);
        if (itemList == null)
        {
            return false;
        }
        Iterator<KeyItem> items = itemList.iterator();
        while (items.hasNext())
        {
            KeyItem item = items.next();
            if (item != null)
            {
                try
                {
                    remove(item);
                }
                catch (ConflictException e)
                {
                    // The trace is printed and the loop goes on, so the job's remaining items are
                    // still removed.
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public void removeAllItems()
    {
        // Both indexes are cleared together so neither refers to items the other no longer holds.
        queue.clear();
        jobMap.clear();
    }

    @Override
    public String toString()
    {
    	// Renders the tree as nested braces: solution, key, value, then priority bucket, with a
    	// size at each level and each item in bucket order. Priorities are negated back from their
    	// reversed keys.
    	String retStr = "";
        retStr += "\nSolution size: " + queue.size() + " \n";
        Iterator<String> solutions = queue.keySet().iterator();
        while (solutions.hasNext())
        {
            String sol = solutions.next();
            retStr += "Solution: " + sol + " { \n";
            HashMap<String, HashMap<String, TreeMap<String, Object>>> kMap = queue.get(sol);
            retStr += "  Key size: " + kMap.size() + " \n";
            Iterator<String> keys = kMap.keySet().iterator();
            while (keys.hasNext())
            {
                String key = keys.next();
                retStr += "  Key: " + key + " { \n";
                HashMap<String, TreeMap<String, Object>> vMap = kMap.get(key);
                retStr += "    Value size: " + vMap.size() + " \n";
                Iterator<String> vl = vMap.keySet().iterator();
                while (vl.hasNext())
                {
                    String value = vl.next();
                    retStr += "    Value: " + value + " { \n";
                    TreeMap<Long, LinkedHashMap<Long, KeyItem>> pMap = (TreeMap<Long, LinkedHashMap<Long, KeyItem>>)(vMap.get(value)).get(PRIORITY_MAP);
                    retStr += "      Priority size: " + pMap.size() + " \n";
                    Iterator<Long> pl = pMap.keySet().iterator();

                    while (pl.hasNext())
                    {
                        Long priority = pl.next();
                        retStr += "      Priority: " + (priority * (-1)) + " { \n";
                        LinkedHashMap<Long, KeyItem> jList = pMap.get(priority);
                        retStr += "        list size: " + jList.size() + " \n";
                        Iterator<Long> jl = jList.keySet().iterator();
                        while (jl.hasNext())
                        {
                            Long jobId = jl.next();
                            retStr += "          item: " + jList.get(jobId) + " \n";
                        }
                    }
                    retStr += "      }\n";
                }
                retStr += "    }\n";
            }
            retStr += "  }\n";
        }
        retStr += "}\n";

        return retStr;
    }

}
