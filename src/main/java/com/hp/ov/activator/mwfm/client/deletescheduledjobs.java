/*
 * Finds the scheduled jobs that match one or more filters and deletes each of them. cmd reads
 * optional option/value pairs and collects the non-empty values in a map keyed by column name. It
 * then passes a WHERE clause built by constructWhereClause to getScheduledJobs. Each returned job
 * is deleted on its own; a failure is printed and the loop continues, and only jobs that were
 * deleted are printed and counted. Usage errors and a failed query return 1; otherwise the result
 * is 0, even when some deletions failed.
 */
package com.hp.ov.activator.mwfm.client;

import com.hp.ov.activator.mwfm.ScheduledJobDescriptor;
import com.hp.ov.activator.mwfm.WFManager;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;

public class deletescheduledjobs implements MwfmToolCmd {

    public int cmd(WFManager wfm, StdArgInfo info) throws java.rmi.RemoteException {
        String[] args = info.getArgs();
      
        // Position of the next unread argument; each matched pair advances it by 2.
        int index =0;
        
        String  serviceId = "";
        String  orderId = "";
        String  workflowType = "";
        String  workflowState = "";
        String  groupId = "";
                
        HashMap qryParam = new HashMap();
        
        if(args.length == 0){
            deletescheduledjobs.usage();
            return 1;
        }
        
        
        // Options match case-sensitively and only in this fixed order, and each is taken only when
        // a value follows it. Example: {"-type","T","-serviceId","S"} matches -type at 0 and moves
        // index to 2; nothing later matches -serviceId, so the check below sees 4 > 2 and rejects
        // the command.
        if(args.length > index+1  && args[index].equals("-serviceId")){
            serviceId = args[index+1];
            index = index+2;
        }
        
        if(args.length > index+1  && args[index].equals("-orderId")){
            orderId = args[index+1];
            index = index+2;
        }
        
        if(args.length > index+1  && args[index].equals("-type")){
            workflowType = args[index+1];
            index = index+2;
        }
        
        
        if(args.length > index+1  && args[index].equals("-state")){
            workflowState = args[index+1];
            index = index+2;
        }
        
        if(args.length > index+1  && args[index].equals("-groupId")){
            groupId = args[index+1];
            index = index+2;
        }
  

        // Any argument the ordered checks did not consume, including an option with no value, ends
        // the command here.
        if(args.length > index){
            System.out.println(MsgHandler.getString("220", "unexpected parameters"));

            deletescheduledjobs.usage();
            return 1;
        }
        
        // An option given an empty string is left out of the map.
        if(!serviceId.equals("")){
            qryParam.put("SERVICE_ID" , serviceId);
        }
        
        if(!orderId.equals("")){
            qryParam.put("WORKFLOW_ORDER_ID" , orderId);
        }
        
        if(!workflowType.equals("")){
            qryParam.put("WORKFLOW_TYPE" , workflowType);
        }
        
        
        if(!workflowState.equals("")){
            qryParam.put("WORKFLOW_STATE" , workflowState);
        }
        
        if(!groupId.equals("")){
            qryParam.put("GROUP_ID" , groupId);
        }
   
        // Reached when every supplied value was empty.
        if(qryParam.size() == 0){
            deletescheduledjobs.usage();
            return 1;
            
        }
  
        System.out.println("the query params are " + qryParam);
 
        ScheduledJobDescriptor[] jobArray;

        try {
            // The second argument is passed as null; any exception from the lookup, remote ones
            // included, is caught below and returns 1.
            jobArray = wfm.getScheduledJobs(constructWhereClause(qryParam),null);
        } catch (Exception e) {
            System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
            return 1;
        }
        
        // Finding no match is not an error: the filters are printed and the command returns 0.
        if (jobArray == null || jobArray.length == 0)   {
            System.out.println(MessageFormat.format(MsgHandler.getString("2279", "No jobs found for : {0}"), qryParam.toString()));
            return 0;
        }
        else {
            int numberOfJobs = 0;
            
            for(int i = 0; i < jobArray.length; i++){
                try {
                    // The job is printed and counted only when deletion returns normally; a
                    // WFException skips both and the loop moves on to the next job.
                    wfm.deleteScheduledJob(jobArray[i].getJobid()); 
                    printJobDetails(info, jobArray[i]);
                    numberOfJobs++;
                } catch (WFException e) {
                    System.err.println(MessageFormat.format(MsgHandler.getString("412", "error: {0}"), e.getMessage()));
                }
            }
            if (!info.getQuiet()){
                // Example: 3 jobs found and one deletion throws, so this prints 2 / 3.
                String retMsg = MessageFormat.format(MsgHandler.getString("4340", " Scheduled jobs deleted: {0} / {1} total jobs."), numberOfJobs, jobArray.length);
                System.out.println(retMsg);
            }
        }
        return 0;
    }
  
    
    /**
     * Prints one tab-separated line per deleted job unless quiet mode is set; a null service,
     * group, order, type or state becomes an empty string.
     */
    private void printJobDetails(StdArgInfo info, ScheduledJobDescriptor aJob){   
        if (!info.getQuiet()) {
            // getEndrepeating is used as milliseconds since the epoch, as the Date(long)
            // constructor expects.
            Date date = new Date(aJob.getEndrepeating());
            
            String serviceId = noNull(aJob.getServiceId());
            String groupId = noNull(aJob.getGroupid());
            String orderId = aJob.getWorkflowOrderId() == null? "" : aJob.getWorkflowOrderId();
            String workflowType = aJob.getWorkflowType() == null?  "" : aJob.getWorkflowType();
            String workflowState = noNull(aJob.getWorkflowState());
                        
            String repeatingType = "";
            // Repeating type 1 is shown as Relative; every other value, 0 included, is shown as
            // Absolute.
            if(aJob.getRepeatingtype() ==1 ){
                repeatingType = "Relative";
            }
            else{
                repeatingType = "Absolute";
            }
            
            // A doubled single quote is a literal quote in MessageFormat, so the start time {4}
            // and end date {8} appear wrapped in single quotes while the other fields stay bare.
            String printFormat = "{0,number,############}" + "\t" + "{1}" + "\t " + "{2}" + "\t" + "{3}" + "\t" + "''{4}''" + "\t" + "{5}"
            + "\t" + "{6}"+ "\t" + "{7}"+ "\t" + "''{8}''"+ "\t" + "{9}";
            
            String retVal =MessageFormat.format(MsgHandler.getString("4341", printFormat), new Long(aJob.jobId), aJob.name, serviceId,
                    groupId, aJob.startTime, orderId, workflowType, workflowState, date, repeatingType);
            System.out.println(retVal);
        }
    }
    
    /**
     * Builds the filter as equality tests joined by " and ", always in the order service id, order
     * id, type, state, group id, whatever the HashMap iteration order. The and flag records
     * whether a term already exists. Example: SERVICE_ID S1 with WORKFLOW_STATE A'B gives
     * SERVICE_ID = 'S1' and WORKFLOW_STATE = 'A''B'.
     */
    private String constructWhereClause(HashMap qryParam){
        String whereClause = "";
        boolean and = false;
        
        if(qryParam.containsKey("SERVICE_ID")){
            whereClause =  "SERVICE_ID = '"  + sqlValue(qryParam.get("SERVICE_ID")) + "'" ;
            and = true;
        }
        
        if(qryParam.containsKey("WORKFLOW_ORDER_ID")){
            if(and){
                whereClause = whereClause + " and WORKFLOW_ORDER_ID = '"  + sqlValue(qryParam.get("WORKFLOW_ORDER_ID")) + "'" ;
            }
            else
            {
                whereClause =  "WORKFLOW_ORDER_ID = '"  + sqlValue(qryParam.get("WORKFLOW_ORDER_ID")) + "'" ;
                and = true;    
            }
        }
        
        if(qryParam.containsKey("WORKFLOW_TYPE")){
            
            if(and){
                whereClause = whereClause + " and WORKFLOW_TYPE = '"  + sqlValue(qryParam.get("WORKFLOW_TYPE")) + "'" ;
            }
            else
            {
                whereClause =  "WORKFLOW_TYPE = '"  + sqlValue(qryParam.get("WORKFLOW_TYPE")) + "'" ;
                and = true;    
            }
        }
        
        
        
        if(qryParam.containsKey("WORKFLOW_STATE")){
            if(and){
                whereClause = whereClause + " and WORKFLOW_STATE = '"  + sqlValue(qryParam.get("WORKFLOW_STATE")) + "'" ;
            }
            else
            {
                whereClause =  "WORKFLOW_STATE = '"  + sqlValue(qryParam.get("WORKFLOW_STATE")) + "'" ;
                and = true;    
            }
            
        }
        
        if(qryParam.containsKey("GROUP_ID")){
            if(and){
                whereClause = whereClause + " and GROUP_ID = '"  + sqlValue(qryParam.get("GROUP_ID")) + "'" ;
            }
            else
            {
                whereClause =  "GROUP_ID = '"  + sqlValue(qryParam.get("GROUP_ID")) + "'" ;
                and = true;    
            }
        }
        
        return whereClause;
        
    }
    
    // Doubles single quotes so a value cannot end the quoted SQL literal.
    private static String sqlValue(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
    
    
    private static void usage() {
        System.out.println(MessageFormat.format(MsgHandler.getString("4342", "usage: DeleteScheduledJobs {0} [-serviceId <serviceId>] [-orderId <orderId>] [-type <type>] [-state <state>] [-groupId <groupId>]"), mwfmtool.getStdArgUsage()));
    }
    
    
    /**
     * Maps null to the empty string for printing.
     */
    private String noNull(String str) {
       return str==null?"":str;
    }

}
