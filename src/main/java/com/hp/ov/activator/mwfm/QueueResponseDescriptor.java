package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfm.comparator.Comparators;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 *  Aggregates instances of QueueDescriptor
 *  see QueueDescriptor
 */
public class QueueResponseDescriptor extends ResponseDescriptor {

    /**
     * Maps queue name to its job requests. Names sort ascending, and jobs sort by the job
     * comparator taken from comparators.
     */
    private TreeMap<String, TreeSet<JobRequestDescriptor>> responses;

	/**
	 * Specifies how a server's {@link JobRequestDescriptor}s should be compared
	 * (i.e. sorting operations, etc)
	 */
	private Comparators comparators;

    public QueueResponseDescriptor() {
    	comparators = new Comparators();
    	try {
			// The job comparator must exist before any set is built, because setQueueDescriptor
			// reads it for each new set.
			comparators.setCompJobDescriptor("NoOp", true);
		} catch (ComparatorException ce) {
			// Nothing happens here, because this can happen 
			// only if the comparator name is faulty, and this is not the case.
		}
        this.responses = new TreeMap<String, TreeSet<JobRequestDescriptor>>();
    }

    /**
     * Sets Comparators for comparing JobRequestDescriptors
     * @param comparators
     */
	public QueueResponseDescriptor(Comparators comparators) {
        this.responses = new TreeMap<String, TreeSet<JobRequestDescriptor>>();
		// comparators must be non-null and hold a job comparator before setQueueDescriptor is
		// called.
		this.comparators = comparators;
	}

	/**
     * @param descriptor
     */
    public void setQueueDescriptor(QueueDescriptor descriptor) {
        // Replaces any set already stored under the same name. Jobs the comparator treats as equal
        // are kept once, and descriptor.jobs must be non-null.
        TreeSet<JobRequestDescriptor> jobs = new TreeSet<JobRequestDescriptor>(
        		comparators.getCompJobDescriptor());
        for (int i = 0; i < descriptor.jobs.length; ++i) {
            jobs.add(descriptor.jobs[i]);
        }
        this.responses.put(descriptor.name, jobs);
    }

    /**
     * @param queueDescriptors
     */
    public void setQueueDescriptors(QueueResponseDescriptor queueDescriptors) {
        this.setQueueDescriptors(queueDescriptors.getQueueDescriptorsAsMap());
    }

    /**
     * @return all queue descriptors stored as a TreeMap<String, TreeSet<JobRequestDescriptor>>
     */
    public TreeMap<String, TreeSet<JobRequestDescriptor>> getQueueDescriptorsAsMap() {
        return this.responses;
    }

    /**
     * @return all queue descriptors stored as a QueueDescriptor array
     */
    public QueueDescriptor[] getQueueDescriptorsAsArray() {
        // The array follows ascending queue name order.
        QueueDescriptor[] queueDescriptors = new QueueDescriptor[this.responses.size()];
        String queueName = "";
        Object[] jobs = null;
        JobRequestDescriptor[] jobRequestDescriptors = null;
        
        int i = 0;
        for (String name : this.responses.keySet()) {
            jobRequestDescriptors = this.responses.get(name).toArray(new JobRequestDescriptor[0]);
            queueDescriptors[i] = new QueueDescriptor(name, jobRequestDescriptors);
            ++i;
        }
        return queueDescriptors;
    }

    /**
     * @param responses
     */
    private void setQueueDescriptors(TreeMap<String, TreeSet<JobRequestDescriptor>> responses) {
        for (String name : responses.keySet()) {
            // An existing name gets the incoming jobs added to its current set, which keeps its
            // own comparator. A new name gets a set of this response's comparator with the
            // incoming jobs, so the merged jobs follow this response's order.
            if (this.responses.containsKey(name) == true) {
                this.responses.get(name).addAll(responses.get(name));
            } else {
                TreeSet<JobRequestDescriptor> jobs = new TreeSet<JobRequestDescriptor>(comparators.getCompJobDescriptor());
                jobs.addAll(responses.get(name));
                this.responses.put(name, jobs);
            }
        }
    }

    /**
     * Reduces the number of job requests per queue to the number specified
     * @param max
     */
    public void filter(final int max) {
        Iterator<String> it = this.responses.keySet().iterator();
        String name = null;
        TreeSet<JobRequestDescriptor> jobs = null;
        while (it.hasNext() == true) {
            name = it.next();
            jobs = this.responses.get(name);
            // Drops the last entries by the set's ordering, e.g. 7 jobs with max 5 removes the
            // last 2. Queues at or under max are untouched.
            if (jobs.size() > max) {
                final int diff = jobs.size() - max;
                
                for (int i = 0; i < diff; ++i) {
                    jobs.remove(jobs.last());
                }
            }
        }
    }
}
