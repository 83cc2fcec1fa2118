package com.hp.ov.activator.mwfm.engine;

import com.hp.ov.activator.log.Logger;
import com.hp.ov.activator.mwfm.RunningJobDescriptor;
import com.hp.ov.activator.mwfm.component.WFAlreadyKilledException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFQueryException;
import com.hp.ov.activator.mwfm.engine.module.AuthModule;
import com.hp.ov.activator.mwfm.engine.object.WFManagerConfiguration;
import com.hp.ov.activator.mwfm.engine.object.WorkflowDefinition;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.Pair;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class WFMEngine implements WFManagerConstants{

     /**
      * Keyed by job ID as a Long; getRunningJobsFiltered locks on this map for its whole scan.
      */
     private HashMap hashJobs;

     /**
      * Keyed by job ID as a Long; annotate reads it while holding this map's lock.
      */
     private HashMap hashWorkers;


     private WFManagerConfiguration wfmConfig;

     private Logger logger;

     /**
      * Each index maps a lowercased value to the IDs of the jobs carrying it. Empty keys are never
      * stored, and a key whose set empties is removed, so a present key always has at least one
      * job.
      */
     private ConcurrentHashMap<String, HashSet<Long>> serviceToJobMap;
     /**
      * Same rules as serviceToJobMap, for workflow order IDs.
      */
     private ConcurrentHashMap<String, HashSet<Long>> orderToJobMap;
     /**
      * Same rules as serviceToJobMap, for workflow types.
      */
     private ConcurrentHashMap<String, HashSet<Long>> typeToJobMap;
     /**
      * Same rules as serviceToJobMap, for workflow states.
      */
     private ConcurrentHashMap<String, HashSet<Long>> stateToJobMap;


         /**
          * query method used for order based query 
          */

    private HashSet<Long> orderQuery(String field1, String cfield, String ccond1, String condition1, String condition2, String ccond2, String ccond3) {        
        // condition1 is looked up in orderToJobMap and condition2 in the map picked by field1. An
        // empty cfield stops after those two criteria; an empty ccond1 skips the last criterion,
        // ccond3. Conditions are matched as given, but keys are stored lowercased.
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering orderQuery");
        HashSet<Long> jobSet;
        if (field1.equals("SERVICE_ID")) {                                                                    // on first level of factoring
            jobSet = findIntersection(orderToJobMap, serviceToJobMap, condition1, condition2);                   // jobset from first two condition criteria
            // An empty set cannot grow by further intersection, so the remaining lookups are
            // skipped.
            if (jobSet.size() != 0 && !cfield.equals("")) {                                             // return if there is no result of evaluation of first two conditions or no criteria for the third field
                if (cfield.equals("WORKFLOW_TYPE")) {
                    findIntersection(jobSet, typeToJobMap, ccond2);                 // do an intersection for the third field criteria
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {                                         // return if there are no values for the third field
                    if (cfield.equals("WORKFLOW_TYPE")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);        // do an intersection with the fourth value if third field is type
                    } else {
                        findIntersection(jobSet, typeToJobMap, ccond3);                 // as above but if third field is state
                    }
                }
            }
        } else if (field1.equals("WORKFLOW_TYPE")) {                                                                    // 1st field of query is type
            jobSet = findIntersection(orderToJobMap, typeToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {                        // 1st field is type and 2nd field is orderid
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        } else {                                                                                                    // 1st field is state
            jobSet = findIntersection(orderToJobMap, stateToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }
                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        }
        return jobSet;
    }

     /**
      * query method used for type based query 
      */

    private HashSet<Long> typeQuery(String field1, String cfield, String ccond1,
            String condition1, String condition2, String ccond2, String ccond3) {

        // Same layout as orderQuery, but condition1 is always looked up in typeToJobMap.
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering typeQuery");
        HashSet<Long> jobSet;

        // Any field1 other than SERVICE_ID or WORKFLOW_ORDER_ID is taken as state.
        if (field1.equals("SERVICE_ID")) {
            jobSet = findIntersection(typeToJobMap, serviceToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, typeToJobMap, ccond3);
                    }
                }
            }
        } else if (field1.equals("WORKFLOW_ORDER_ID")) {
            jobSet = findIntersection(typeToJobMap, orderToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("SERVICE_ID")) {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, stateToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("SERVICE_ID")) {
                        findIntersection(jobSet, stateToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    }
                }
            }
        } else {
            jobSet = findIntersection(typeToJobMap, stateToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        }
        return jobSet;
    }

     /**
      * query method used for state based query 
      */

    private HashSet<Long> stateQuery(String field1, String cfield, String ccond1,
            String condition1, String condition2, String ccond2, String ccond3) {

        // Same layout as orderQuery, but condition1 is always looked up in stateToJobMap.
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering stateQuery");
        HashSet<Long> jobSet;

        // Any field1 other than SERVICE_ID or WORKFLOW_ORDER_ID is taken as type.
        if (field1.equals("SERVICE_ID")) {
            jobSet = findIntersection(stateToJobMap, serviceToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, typeToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, typeToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        } else if (field1.equals("WORKFLOW_ORDER_ID")) {
            jobSet = findIntersection(stateToJobMap, orderToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("SERVICE_ID")) {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, typeToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("SERVICE_ID")) {
                        findIntersection(jobSet, typeToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    }
                }
            }
        } else {
            jobSet = findIntersection(stateToJobMap, typeToJobMap, condition1, condition2);
            if (jobSet.size() != 0 && !cfield.equals("")) {
                if (cfield.equals("WORKFLOW_ORDER_ID")) {
                    findIntersection(jobSet, orderToJobMap, ccond2);
                } else {
                    findIntersection(jobSet, serviceToJobMap, ccond2);
                }

                if (jobSet.size() != 0 && !ccond1.equals("")) {
                    if (cfield.equals("WORKFLOW_ORDER_ID")) {
                        findIntersection(jobSet, serviceToJobMap, ccond3);
                    } else {
                        findIntersection(jobSet, orderToJobMap, ccond3);
                    }
                }
            }
        }
        return jobSet;
    }

     /**
       Find the intersection of two sets ie. find the elements common to both,
       return an empty set if one or both criteria don't exist in the index
       pair1 and pair2 are the key-value pair for which the intersection has to be found
       for eg. SERVICE_ID,abc and WORKFLOW_ORDER_ID,hhh ie pair1=SERVICE,pair2=WORKFLOW_ORDER_ID
      */

    private HashSet<Long> findIntersection(ConcurrentHashMap<String, HashSet<Long>> pair1Map, ConcurrentHashMap<String, HashSet<Long>> pair2Map, String condition1, String condition2) {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering findIntersection()");
        HashSet<Long> jobSet;
        HashSet<Long> vlSet1;
        HashSet<Long> vlSet2;

        vlSet1 = pair1Map.get(condition1);                                                              // Set of jobs with a value xxx for field say SERVICE
        vlSet2 = pair2Map.get(condition2);                                                              // Set of jobs with value yyy for the other field say WORKFLOW_ORDER_ID

        // Since empty sets are removed from the index, a missing key means no job matches and the
        // result is empty.
        if (vlSet1 == null || vlSet2 == null) {                                                            // No jobs exist for one or both the criteria
            jobSet = new HashSet<Long>();                                                                // null handling
            return jobSet;
        }
        // The indexed set is copied first, because retainAll changes the set it is called on and
        // would otherwise alter the index.
        jobSet = new HashSet<Long>(vlSet1);                                                          // Find Intersection of two blocks of jobs
        jobSet.retainAll(new HashSet<Long>(vlSet2));
        return jobSet;                                                                                             // return the set
    }

     /**
      *  Similar to the other findIntersection, but narrows the given jobSet in place
      *  to the jobs indexed under condition in pairMap.
      */

    private void findIntersection(HashSet<Long> jobSet,ConcurrentHashMap<String, HashSet<Long>> pairMap, String condition) {
        HashSet<Long> vlSet;

        // Example: jobSet {1,2,3} and an indexed set {2,3,4} leave jobSet as {2,3}.
        vlSet = pairMap.get(condition);                                                              // Set of jobs with a value xxx for field say SERVICE

        // A missing key means no job carries this value, so the narrowed result must be empty.
        if (vlSet == null){                                                            // No jobs exist for the criteria
            jobSet.clear();                                                               // clear the jobset being passed here
            return ;
        }
        // retainAll runs against a copy, so the indexed set itself is only read.
        jobSet.retainAll(new HashSet<Long>(vlSet));
        return ;
    }

    /**
     * Returns only jobs that pass filter(filterData), still have a worker, and for which username
     * holds the trace role. The array is sized after filtering and is empty when nothing matches.
     */
    public RunningJobDescriptor[] getRunningJobs(String username, AuthModule authModule, HashMap<String, String> filterData) throws WFQueryException {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering getRunningJobs");

        Vector<RunningJobDescriptor> v = new Vector<RunningJobDescriptor>();

        HashSet<Long> jobSet = filter(filterData);

        logger.enqueue(4, 0, "WFMEngine", -1, null, "size of jobSet is " + jobSet.size());

        for (Long jobID : jobSet) {
            WFMEngineWorker tmpWorker = getWorker(jobID);
            // An indexed job with no worker is left out of the result.
            if (tmpWorker != null) {
                WorkflowDefinition job = getJob(jobID);
                if (job.hasTraceRole(username, authModule)) {
                    RunningJobDescriptor rjd = new RunningJobDescriptor(tmpWorker.getJobId(), tmpWorker.getCurrentWorkflowName(),
                            tmpWorker.getCurrentNode(), tmpWorker.getStatus(), job.description, new Date(job.currentCasePacket.getStartTime()),
                            (String) job.currentCasePacket.getCPVariableValue("HOST_NAME"), tmpWorker.getServiceId(),
                            tmpWorker.getWorkflowOrderId(), tmpWorker.getWorkflowType(), tmpWorker.getWorkflowState(), tmpWorker.getCurrentPath(), tmpWorker.getManualUserInteraction(), tmpWorker.getQueue());
                    v.addElement(rjd);
                }
            }
        }

        // The Vector is copied into an array sized to what actually passed the checks.
        RunningJobDescriptor[] tmp_rjd = new RunningJobDescriptor[v.size()];
        v.copyInto(tmp_rjd);
        return tmp_rjd;
    }

	/**
	 * Returns null when no jobs exist at all, but an empty array when jobs exist and none match,
	 * so callers must handle both. A job is listed only if filterVariables or columnVariables is
	 * non-empty.
	 */
	public RunningJobDescriptor[] getRunningJobsFiltered(String username, AuthModule authModule, String workflowName, String queue, int maxResults, Date filterStartTimeFrom, Date filterStartTimeTo, HashMap<String, Object> filterVariables, String[] columnVariables) {
        logger.enqueue(4, 0, "WFMEngine", -1, null, "Entering getRunningJobsFiltered");

		ArrayList<RunningJobDescriptor> results = new ArrayList<RunningJobDescriptor>();
		int nresults = 0;
        // The hashJobs lock is held for the whole scan and descriptor building, so no job can be
        // added or removed while it runs.
        synchronized (hashJobs) {
            if (hashJobs.size() == 0) {
                return null;
            }

            Iterator<Long> jobIDList = hashJobs.keySet().iterator();

            while (jobIDList.hasNext()) {
                Long jobID = jobIDList.next();
                WorkflowDefinition job = getJob(jobID);
                if(!job.hasTraceRole(username, authModule)){
				    continue; // job doesn't match
				}
                WFMEngineWorker tmpWorker = getWorker(jobID);
                if(!job.hasTraceRole(username, authModule)){
				    continue; // job doesn't match
				}
				// filter by workflow name
				boolean match = false;
				int j = 0; // index of node in path
				WorkflowDefinition jobDef = null;
                // Every process in the current path is compared with workflowName. If several
                // match, the last matching index decides which definition is used for the case
                // packet variables.
                for (Iterator<Pair<String, String>> it = tmpWorker.getCurrentPath().iterator(); it.hasNext(); j++) {
                    Pair<String, String> r = it.next();
					// first look at processes in path
					if (r.getLeft().equals(workflowName)) {
				        match = true;
				        jobDef = tmpWorker.getWfdForPathIndex(j);
					}
                }
				// lastly check current node
				if (tmpWorker.getCurrentWorkflowName().equals(workflowName)) {
					jobDef = job;
				    match = true;
				}
				// filter by queue
				if (queue!=null && !queue.equals(tmpWorker.getQueue()))
				    match = false;
				// filter by start time
				if (filterStartTimeFrom!=null && (new Date(job.currentCasePacket.getStartTime()).before(filterStartTimeFrom)))
				    match = false;
				if (filterStartTimeTo!=null && (new Date(job.currentCasePacket.getStartTime()).after(filterStartTimeTo)))
				    match = false;
				// filter by case packet variable; jobs are only listed when filter or column variables are given
				if (match 
					&& 
					((filterVariables!=null && !filterVariables.isEmpty()) || (columnVariables!=null && columnVariables.length>0))
					) {
				
					// Only the names of the filter variables are fetched here; column variables
					// are read separately for the descriptor.
					ArrayList<String> list = new ArrayList<String>();		
					if (filterVariables != null) {
						list.addAll(filterVariables.keySet());
					}
					HashMap<String, Object> vars = jobDef.getSelectedCasePacketVars((String[])list.toArray(new String[0]));
					boolean t = true;
					// check variables
					if (filterVariables != null) {
						for (String key: filterVariables.keySet()) {
							logger.enqueue(3, 0, "WFMEngine", -1, null, "filter key " + key);
							// A variable passes only if the case packet has the key and both
							// values are null or both are equal. One failing key excludes the job.
							if (!vars.containsKey(key) || ( 
								!(filterVariables.get(key)==null && vars.get(key)==null) &&
								!(filterVariables.get(key)!=null && vars.get(key)!=null && filterVariables.get(key).equals(vars.get(key)))
								)) {
								t = false;
							}
						}
					}
					match = t;
	                if (match) {			
	                    RunningJobDescriptor rjd = new RunningJobDescriptor(tmpWorker.getJobId(), tmpWorker.getCurrentWorkflowName(), tmpWorker.getCurrentNode(), tmpWorker.getStatus(), job.description, new Date(job.currentCasePacket.getStartTime()), (String) job.currentCasePacket.getCPVariableValue("HOST_NAME"), tmpWorker.getServiceId(), tmpWorker.getWorkflowOrderId(), tmpWorker.getWorkflowType(), tmpWorker.getWorkflowState(), tmpWorker.getCurrentPath(), tmpWorker.getManualUserInteraction(), tmpWorker.getQueue());

			            // Column values come from jobDef, which may be a subworkflow definition
			            // from the path rather than the top job.
			            rjd.setSelectedCasePacketVars(jobDef.getSelectedCasePacketVars(columnVariables));
	                    results.add(rjd);
						nresults++;
						// The count starts at 1, so a maxResults of 0 or below never equals it and
						// leaves the result unlimited. The break leaves the job loop.
						if (nresults == maxResults) break;		
	                }
				}
            }
        }
		return (RunningJobDescriptor[])results.toArray(new RunningJobDescriptor[0]);		
    }


     /**
      * methods to add to the hashmaps the jobs with its various properties
      * will be used by both subworkflows and normal workflows
      * serviceID, oldServiceId if present
      */

    public void setJobForService(String serviceID, long jobID) {
        // No old service ID is given, so nothing is removed from the index before adding.
        setJobForService(serviceID,jobID,null);
    }

    public void setJobForService(String serviceID, long jobID,String oldServiceID) {
    	// Values are lowercased so that lookups ignore case. Query conditions must be lowercase to
    	// match.
    	if (serviceID!=null)
            serviceID = serviceID.toLowerCase();
    	if (oldServiceID!=null) 
            oldServiceID = oldServiceID.toLowerCase();
    
        Long ID = jobID;
        HashSet<Long> set;
        // The map lock covers the check, get and put steps and the shared HashSet values, which
        // are not thread-safe by themselves.
        synchronized (serviceToJobMap) {
			// if old service ID is (a) not null and (b) different to new service ID and (c) not empty
			if (oldServiceID!=null && !oldServiceID.equals("") && ((serviceID!=null && !oldServiceID.equals(serviceID)) || serviceID==null || serviceID.equals(""))
					&& serviceToJobMap.containsKey(oldServiceID)) {
	            set = (HashSet<Long>)serviceToJobMap.get(oldServiceID);
	            set.remove(ID);
	            if (set.size() == 0) {
	                serviceToJobMap.remove(oldServiceID);
	            }
			}
	        // A null or empty new ID only removes the job from its old entry; empty keys are never
	        // stored.
	        if (serviceID==null || serviceID.equals("")) {
				return;
			}
			if (serviceToJobMap.containsKey(serviceID)) {
            	set = (HashSet<Long>)serviceToJobMap.get(serviceID);
            	set.add(ID);
			} else {
            	set = new HashSet<Long>();
            	set.add(ID);
            	serviceToJobMap.put(serviceID, set);                                      // add the set into the hashmap
			}
        }
    }

     /**
      * Add to the order to job hashmap. oldOrderID is the previous order id for the job, this will be passed
      * only if there was a previous order id in the casepacket, for eg. during a job being retried
      */

    public void setJobForOrder(String orderID, long jobID) {
        // No old order ID is given, so nothing is removed from the index before adding.
        setJobForOrder(orderID,jobID,null);
    }

    public void setJobForOrder(String orderID, long jobID, String oldOrderID) {
        if(orderID != null)
            orderID = orderID.toLowerCase();
        if(oldOrderID!=null)
            oldOrderID = oldOrderID.toLowerCase();

        Long ID = jobID;
        HashSet<Long> set;
        synchronized (orderToJobMap) {
            // An empty oldOrderID never matches a key, since empty keys are never stored.
            if (oldOrderID != null && !oldOrderID.equals(orderID) && ((orderID != null && !oldOrderID.equals(orderID)) || orderID == null || orderID.equals(""))
                    && orderToJobMap.containsKey(oldOrderID)) {      // if old order ID is not null and not same to the new order ID remove the jobID from the oldOrderID entry
                set = (HashSet<Long>) orderToJobMap.get(oldOrderID);            // load all entries under oldOrderID to a set and remove the jobID
                set.remove(ID);
                if (set.size() == 0) {                                          // if there are no more job ids under oldOrderID, remove the key itself from the hashmap
                    orderToJobMap.remove(oldOrderID);
                }
            }
            if (orderID == null || orderID.equals("")) {                                                // if newOrderID is either null or empty string return without adding the key to hashmap
                return;
            }
            if (orderToJobMap.containsKey(orderID)) {                               // add the jobID to the set of orderID's
                set = (HashSet<Long>) orderToJobMap.get(orderID);
                set.add(ID);
            } else {
                set = new HashSet<Long>();
                set.add(ID);
                orderToJobMap.put(orderID, set);
            }
        }
    }

    public void setJobForType(String workflowType, long jobID) {
        // No old type is given, so nothing is removed from the index before adding.
        setJobForType(workflowType,jobID,null);
    }

    public void setJobForType(String workflowType, long jobID, String oldWorkflowType) {

        if(workflowType != null)
            workflowType = workflowType.toLowerCase();
      
        if(oldWorkflowType != null) 
             oldWorkflowType = oldWorkflowType.toLowerCase();
        
        Long ID = jobID;
        HashSet<Long> set;
        synchronized (typeToJobMap){
            // Same removal rule as setJobForOrder, applied to workflow types.
            if (oldWorkflowType != null && !oldWorkflowType.equals(workflowType) && ((workflowType != null && !oldWorkflowType.equals(workflowType)) || workflowType == null || workflowType.equals(""))
                    && typeToJobMap.containsKey(oldWorkflowType)) {
                set = (HashSet<Long>) typeToJobMap.get(oldWorkflowType);
                set.remove(ID);
                if (set.size() == 0) {
                    typeToJobMap.remove(oldWorkflowType);
                }
            }
            if (workflowType == null || workflowType.equals("")) {                                               // if the new type is either null or empty string return without adding the key to hashmap
                return;
            }
            // Adding a job ID already in the set has no effect, so repeated calls are harmless.
            if (typeToJobMap.containsKey(workflowType)) {
                set = (HashSet<Long>) typeToJobMap.get(workflowType);
                set.add(ID);
            } else {
                set = new HashSet<Long>();
                set.add(ID);
                typeToJobMap.put(workflowType, set);
            }
        }
    }

    public void setJobForState(String state, long jobID) {
        // No old state is given, so nothing is removed from the index before adding.
        setJobForState(state,jobID,null);
    }

    public void setJobForState(String state, long jobID, String oldState) {
        if(state!= null)
            state = state.toLowerCase();
        if(oldState != null)
            oldState = oldState.toLowerCase();

        Long ID = jobID;
        HashSet<Long> set;
        synchronized (stateToJobMap){
            // Same removal rule as setJobForOrder, applied to states.
            if (oldState != null && !oldState.equals(state) && ((state != null && !oldState.equals(state)) || state == null || state.equals(""))
                    && stateToJobMap.containsKey(oldState)) {       // if old state is not null and not same to the new state remove the jobID from the oldState entry
                set = (HashSet<Long>) stateToJobMap.get(oldState);            // load all entries under oldState to a set
                set.remove(ID);
                if (set.size() == 0) {                                        // if there are no more job ids under oldState, remove the key itself from the hashmap
                    stateToJobMap.remove(oldState);
                }
            }
            if (state == null || state.equals("")) {                                               // if the new state is either null or empty string return without adding the key to hashmap
                return;
            }
            // Adding a job ID already in the set has no effect, so repeated calls are harmless.
            if (stateToJobMap.containsKey(state)) {
                set = (HashSet<Long>) stateToJobMap.get(state);
                set.add(ID);
            } else {
                set = new HashSet<Long>();
                set.add(ID);
                stateToJobMap.put(state, set);
            }
        }
    }

    /**
      * Removal of keys from the index
      */

    public void removeJobForService(String serviceID, long jobID) {                      // remove the service id specified here
    	// Null or empty IDs do nothing, since such keys are never stored. The value is lowercased
    	// to match how it was indexed.
    	if (serviceID!=null && !serviceID.equals("")) {
            serviceID = serviceID.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (serviceToJobMap) {
                if (serviceToJobMap.containsKey(serviceID)){
                    set = (HashSet<Long>) serviceToJobMap.get(serviceID);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        serviceToJobMap.remove(serviceID);
                    }
                }
            }
        }
    }

    public void removeJobForOrder(String orderID, long jobID) {                      // remove the order id specified here
        // Null or empty IDs do nothing, since such keys are never stored. The value is lowercased
        // to match how it was indexed.
        if (orderID != null && !orderID.equals("")) {
            orderID = orderID.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (orderToJobMap) {
                if (orderToJobMap.containsKey(orderID)) {
                    set = (HashSet<Long>) orderToJobMap.get(orderID);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        orderToJobMap.remove(orderID);
                    }
                }
            }
        }
    }

    public void removeJobForType(String workflowType, long jobID) {                      // remove the workflow type specified here
        // Null or empty types do nothing, since such keys are never stored. The value is
        // lowercased to match how it was indexed.
        if (workflowType != null && !workflowType.equals("")) {
            workflowType = workflowType.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (typeToJobMap) {
                if (typeToJobMap.containsKey(workflowType)) {
                    set = (HashSet<Long>) typeToJobMap.get(workflowType);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        typeToJobMap.remove(workflowType);
                    }
                }
            }
        }
    }

    public void removeJobForState(String workflowState, long jobID) {                      // remove the workflow state specified here
        // Null or empty states do nothing, since such keys are never stored. The value is
        // lowercased to match how it was indexed.
        if (workflowState != null && !workflowState.equals("")) {
            workflowState = workflowState.toLowerCase();
            Long ID = jobID;
            HashSet<Long> set;
            synchronized (stateToJobMap) {
                if (stateToJobMap.containsKey(workflowState)) {
                    set = (HashSet<Long>) stateToJobMap.get(workflowState);
                    set.remove(ID);
                    if (set.size() == 0) {                                      // if set is empty remove the set and corresponding key
                        stateToJobMap.remove(workflowState);
                    }
                }
            }
        }
    }
 

    /**
     * Passes through the configured order; this class does not change it.
     */
    public Vector<String> getQueryOrder() {
        return wfmConfig.getQueryOrder();
    }

    public void annotate(String username, String annotation, long job_id) throws RemoteException, WFException {

        WorkflowDefinition job = getJobAndCheckExists(job_id);
        String wfName = job.name;
        // The step name is used only in error messages; a missing one is shown as "NULL".
        String step = (String) job.currentCasePacket.getCPVariableValue("STEP_NAME");
        if (step == null)
            step = "NULL";
        WFMEngineWorker worker = null;

        // The worker is read under the hashWorkers lock, but the stop check and annotate call
        // below run after the lock is released.
        synchronized (hashWorkers) {
            worker = (WFMEngineWorker) hashWorkers.get(new Long(job_id));
        }
        // A job with no worker is reported with WFNoSuchJobException.
        if (worker == null) {
            String eMsg = MessageFormat.format(MsgHandler.getString("4458","unexpected behaviour trying annotate a job by user #{0}, no worker for job #{1}, workflow name #{2}, Step name #{3}"), username, Long.toString(job_id), wfName, step );
            logger.enqueue(1, 0, "WFMEngine", -1, null, eMsg);
            throw new WFNoSuchJobException(eMsg);
        }
        // A worker already asked to stop accepts no annotation and raises WFAlreadyKilledException
        // instead.
        if (worker.isStopped()) {
            String eMsg = MessageFormat.format(MsgHandler.getString("4459","job #{0} has already been requested stopped, workflow name #{1}, , Step name #{2}, waiting for current node to finish!"), Long.toString(job_id), wfName, step);
            logger.enqueue(1, 0, "WFMEngine", -1, null, eMsg);
            throw new WFAlreadyKilledException(eMsg);
        }
        worker.annotate(annotation);
        return;
    }

}
