package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.log.HPIALogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 
 * Implementation of the HPIALogger to write trap XML file
 *
 */

public class AlarmLogger extends HPIALogger {


    protected void logFirstMessage() {
        // We don't want any log here.
    }
 

    /**
     * Returns the active alarm file in the machine directory.
     */
    protected File getStandardFile() {

        // Create the machine directory if it does not exist yet
        (new File(this.logDirectory + File.separator + this.machine)).mkdirs();
        // The active file path is logDirectory/machine/alarms_active.xml.
        return new File(this.logDirectory + File.separator + this.machine, ALARM_FILE_NAME+"_active.xml");

    }


    /**
     * Moves the current alarm file aside under the next free number and starts a new one.
     *
     * @exception java.io.IOException if the new file cannot be opened
     */
    protected void _newFile() throws IOException {

        // The writer is closed before the active file is renamed.
        if (this.pw != null) {
            this.pw.close();
        }

        int i = 0;

        if (this.currentFile.exists()) {

            while (true) {
                // Looks for the lowest unused number: if alarms_0.xml and alarms_1.xml exist, the
                // active file becomes alarms_2.xml.
                File tmp = new File(this.logDirectory + File.separator + this.machine, ALARM_FILE_NAME+"_"+i+".xml");

                if (!tmp.exists()) {
                    break;
                }

                i++;
            }

            this.currentFile.renameTo(
                new File(
                    this.logDirectory + File.separator + this.machine, ALARM_FILE_NAME+"_"+i+".xml"
                )
            );
        }


        this.currentFile = getStandardFile();

        // Opened in append mode, so existing content is kept if the old active file was not moved
        // aside. The entry count restarts at 0 for the new file.
        this.pw = new PrintWriter(new FileWriter(this.currentFile.toString(), true));
        this.currentEntries = 0;
        
    }
    
    
 
    
     /**
     * @return The XML string to be written to the alarm log file.
     */
    private String _toXMLEntry(Trap trap)
    {
		
    	// Null fields become empty elements rather than being left out.
    	String ipAdd = trap.getIpAddress();
    	if(ipAdd == null)
    		ipAdd = "";
    	String eventTime=trap.getEventTime();
    	if(eventTime == null)
    		eventTime="";
    	String eventSeverity=trap.getEventSeverity();
    	if(eventSeverity == null)
    		eventSeverity="";
    	String eventType=trap.getEventType();
    	if(eventType == null)
    		eventType="";

    	HashMap oidTrapMap=trap.getOidTrapMap();
    	StringBuilder sb=new StringBuilder();
    	sb.append("<alarm>\n");
    	// The host name is not defaulted: a null host name is written as the text "null".
    	sb.append("    <hostName>").append(escape(String.valueOf(trap.getHostName()))).append("</hostName>\n");
        sb.append("    <ip>").append(escape(ipAdd)).append("</ip>\n");	 
        sb.append("    <time>").append(escape(eventTime)).append("</time>\n");
        sb.append("    <criticality>").append(escape(eventSeverity)).append("</criticality>\n");
        sb.append("    <type>").append(escape(eventType)).append("</type>\n");
        
        // One details block per map entry, in the map's iteration order. A LinkedHashMap keeps
        // insertion order.
        if(oidTrapMap != null)
        {
        	Set s=oidTrapMap.keySet();
        	 Iterator iterator = s.iterator();
             while (iterator.hasNext()) {
            	 String key = (String) iterator.next();
            	 
            	 String value = (String)oidTrapMap.get(key);
            	 if(value == null)
            		 value="";
                	 
            	 sb.append("    <details>\n");
            	 sb.append("        ").append("<identifier>").append(escape(String.valueOf(key))).append("</identifier>\n");
            	 sb.append("        ").append("<alarmText>").append(escape(value)).append("</alarmText>\n");
                 sb.append("    </details>\n");
             }
        }
       
        sb.append("</alarm>\n");

    	 
    	return sb.toString();
    }
    
		/**
		 * Queues the XML entry of the given trap for logging.
		 *
		 * @param trap the trap to log
		 * @throws InterruptedException if interrupted while queueing
		 */
			public void enqueue(Trap trap)throws InterruptedException{
				
				// The XML is built when the entry is queued, so later changes to the same Trap do
				// not alter entries already queued.
				addToQueue(_toXMLEntry(trap));
			}
		
		
		/**
		Simple test method to demonstrate how to use this class.
		*/
		public static void main(String args[])throws Exception
		{
			AlarmLogger alLog=new AlarmLogger();
			
			alLog.setDirectory(new File("c:\\temp")); //the directory where the log file goes (the log directory)
			alLog.setMachine(InetAddress.getLocalHost()); //the machine string that goes in the name of the log
			alLog.start(); //start logging
			Trap trap=new Trap();
			trap.setValue("current_heap_size", String.valueOf(3323));
			trap.setValue("threshold_heap_size", String.valueOf(34343));
			trap.setEventSeverity("Critical");
			trap.setHostName("localhost");
			LinkedHashMap<String,String> hm=new LinkedHashMap<String, String>();
			hm.put("test", "test");
			trap.setOidTrapMap(hm);
			alLog.enqueue(trap); //enqueue what needs to get logged
			// The same Trap is reused, and each queued entry keeps the host name set at that
			// point.
			trap.setHostName("localhost1"); 
			alLog.enqueue(trap); //enqueue what needs to get logged
			trap.setHostName("localhost2"); 
			alLog.enqueue(trap); //enqueue what needs to get logged
			trap.setHostName("localhost3"); 
			alLog.enqueue(trap); //enqueue what needs to get logged
			trap.setHostName("localhost4"); 
			alLog.enqueue(trap); //enqueue what needs to get logged
			trap.setHostName("localhost5"); 
			alLog.enqueue(trap); //enqueue what needs to get logged
				
		}
    
    
    /**  The name of file that is used to store the alarms **/
    private static final String ALARM_FILE_NAME = "alarms";
    
   
}
