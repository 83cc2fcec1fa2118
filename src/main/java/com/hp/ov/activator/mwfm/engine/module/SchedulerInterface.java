/*
 * Declares the scheduler operations: adding a scheduled job, modifying or deleting one by its
 * schedule id, listing scheduled jobs, and counting the jobs visible to a user. Each method
 * declares the checked WF exceptions a caller must handle.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.ScheduleInfo;
import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFMasterSlaveException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFSchedulingException;
import com.hp.ov.activator.mwfm.component.WFValidationException;

import java.sql.Connection;
import java.util.HashMap;

public interface SchedulerInterface
{
   /**
    * Takes the job id, options map, user, schedule time, job name, schedule details and a
    * description string.
    */
   public void addScheduledJob(long job_id, HashMap options, String userID, long schedule_time, String jobName, ScheduleInfo scheduleInfo, String des)
                               throws WFConnectivityException, WFMasterSlaveException, WFValidationException, WFSchedulingException, WFDBException;
   
   /**
    * Same parameters as the previous overload, plus a JDBC Connection supplied by the caller.
    */
   public void addScheduledJob(long job_id, HashMap options, String userID, long schedule_time, String jobName, ScheduleInfo scheduleInfo, String des,
                               Connection con)
                               throws WFConnectivityException, WFMasterSlaveException, WFValidationException, WFSchedulingException, WFDBException;

   /**
    * Replaces the schedule of the job with this schedule id; WFNoSuchJobException is declared for
    * an unknown id.
    */
   public void modifyScheduledJob(long sid, ScheduleInfo newSInfo)
                                  throws WFNoSuchJobException, WFValidationException, WFDBException, WFConnectivityException, WFMasterSlaveException, WFSchedulingException;

   /**
    * Removes the scheduled job with this schedule id; WFNoSuchJobException is declared for an
    * unknown id.
    */
   public void deleteScheduledJob(long sid)
                                  throws WFNoSuchJobException, WFMasterSlaveException, WFDBException, WFConnectivityException;

   /**
    * Lists jobs selected by workflow, user and login name, with an AuthModule passed alongside.
    */
   public ScheduledJobDescriptor[] getScheduledJobs(String workflow, String user, String login_name, AuthModule auth_module)
                                                    throws WFConnectivityException,  WFDBException;

   /**
    * Adds a max_count argument to the previous overload.
    */
   public ScheduledJobDescriptor[] getScheduledJobs(String workflow, String user, String login_name, AuthModule auth_module,
                                                    int max_count)
                                                    throws WFConnectivityException, WFDBException;

   /**
    * Selects jobs through a map of filter entries, with an attributes string naming what to
    * return.
    */
   public ScheduledJobDescriptor[] getScheduledJobs(HashMap<String, String> filter, String attributes, String userID, AuthModule auth_module)
                                                    throws WFConnectivityException, WFDBException;

   /**
    * The filter-based listing with an added max_count argument.
    */
   public ScheduledJobDescriptor[] getScheduledJobs(HashMap<String, String> filter, String attributes, String userID, AuthModule auth_module, int max_count)
                                                    throws WFConnectivityException, WFDBException;

   /**
    * Declares no checked exceptions, unlike the listing methods.
    */
   public int getScheduledJobsCount(String userID, AuthModule auth_module);
}
