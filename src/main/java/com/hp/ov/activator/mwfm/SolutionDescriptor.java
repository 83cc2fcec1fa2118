package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfm.comparator.ComparatorException;
import com.hp.ov.activator.mwfm.comparator.Comparators;

import java.util.TreeSet;

/**
 * Response descriptor holding a sorted set of service ids.
 */
public class SolutionDescriptor extends ResponseDescriptor {
    /**Service id */
    private TreeSet<String> serviceIds;

    /**
     * Only set by the no-argument constructor; the other constructor leaves it null.
     */
    private Comparators comparators;

    public SolutionDescriptor(){
        super();
        comparators = new Comparators();
        // A failure to select the "NoOp" comparator is swallowed, and the set is still built from
        // whatever comparator is returned. A null comparator makes TreeSet fall back to natural
        // String order.
        try {
            comparators.setCompSolutionDescriptor("NoOp",true);
        } catch (ComparatorException e) {
            // ignored
        }
        // The comparator fixes the order, and that order decides which IDs filter drops.
        this.serviceIds = new TreeSet<String>(comparators.getCompSolutionDescriptor());
    }

    public SolutionDescriptor(Comparators comparators) {
        super();
        this.serviceIds = new TreeSet<String>(comparators.getCompSolutionDescriptor());
    }

    /**
     * Get service ids
     * @return serviceIds
     */
    public String[] getServiceIds(){
        String[] returnEmptyServiceIds = new String[0];
        // Never null; an empty set gives a zero-length array.
        return serviceIds.toArray(returnEmptyServiceIds);
    }

    /**
     * Add service ids into container
     * @param serviceIdSource
     * the serviceId source String array to add to
     */
    public void addServiceIds(String[] serviceIdSource){
        if (serviceIdSource != null) {
            String serviceId = null;
            for(String aSrcServiceId : serviceIdSource){
                // IDs the comparator treats as equal to an existing one are kept only once.
                if (!serviceIds.contains(aSrcServiceId)){
                    serviceIds.add(aSrcServiceId);
                }
            }
        }
    }

    /**
     * This method has been called in order to
     * limit the size of solution descriptor container
     * @param maxSize
     * the size to limit the DS
     */
    public void filter(int maxSize){
        // Keeps the first maxSize IDs in comparator order and drops the rest from the end. For
        // example, 5 IDs with maxSize 3 lose the last 2. maxSize must not be negative, or last()
        // is called on an empty set and throws.
        if (serviceIds.size() > maxSize){
            int iter = serviceIds.size() - maxSize;
            for (int i = 0; i < iter; i++){
                serviceIds.remove(serviceIds.last());
            }
        }
    }
}
