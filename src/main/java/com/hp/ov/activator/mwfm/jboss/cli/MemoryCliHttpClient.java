/*
 * Samples the local JBoss server's JVM heap or non-heap memory usage through the HTTP management
 * API, reading one attribute of the platform memory resource. Each method makes one request
 * through the inherited URLConnectionReader. It maps init, used, committed and max onto a new
 * Memory object tagged with a series name, the host and a sample time. HTTP failures are logged
 * and produce null instead of an exception.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.Memory;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.xml.XMLHandlerException;

import java.io.IOException;
import java.text.MessageFormat;

import org.apache.commons.httpclient.HttpException;
import org.jboss.dmr.ModelNode;

public class MemoryCliHttpClient extends JBossCliHttpClient {
	
	private static final String MANAGEMENT = "management";

	/*
	{
		"init" => 67108864L,
    	"max" => 516063232L,
    	"committed" => 229638144L,
    	"used" => 64751238L
	}
	*/
	public static Memory getHeapMemory() throws XMLHandlerException, WFException, IllegalArgumentException {
		// Stays null when the read yields nothing (a 503 below the retry limit) or an I/O failure
		// occurs; otherwise it holds a fully populated HEAP sample.
		Memory memory = null;
        // The operation and the attribute name travel in the query string, so the response is the
        // usage object itself.
        String baseurl = getAllowedProtocolName() + "://" + getManagementCliHostName() + ":" + getManagementCliPort() + "/" + MANAGEMENT + "/" + "core-service/platform-mbean/type/memory?operation=attribute&name=heap-memory-usage";
        try {	    
	        ModelNode  memoryusage = URLConnectionReader.read(baseurl);
	        if (memoryusage != null) {
	        	memory = new Memory();
	        	memory.setSeriesName(Memory.MEMORY_TYPES.HEAP.toString());
	        	memory.setHostname(WorkflowManagerUtils.getHostName());
	        	// The sample time is taken after the response arrives, unlike the datasource
	        	// sampler, which stamps it before its requests.
	        	memory.setSampleTime(System.currentTimeMillis());
	        	memory.setInit(memoryusage.get("init").asLong());
	    		memory.setUsed(memoryusage.get("used").asLong());
	    		memory.setCommitted(memoryusage.get("committed").asLong());
	    		memory.setMaximum(memoryusage.get("max").asLong());
	        }
        } catch (HttpException p) {
        	// Only the 503 retry-limit case is logged, as a warning, and null is returned.
        	if (p.getMessage() != null && p.getMessage().equals(String.valueOf(HttpResponseCode.SERVICE_UNAVALABLE.getCode()))) {
        		WorkflowManagerUtils.logWarning("Unable to collect system heap memory data. Service temporarily unavailable.", "JBossCliHttpClient");
        	}
        } catch (IOException p) {
        	// Other I/O failures, including error statuses, are logged with message 3882 and null
        	// is returned.
        	WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3882", "Exception getting info from jboss cli thorugh http. Perhaps username or password are not valid. {0}"), p.getMessage()), "JBossCliHttpClient");
        }
		return memory;
	}
	
	/*
	{
		"init" => 24445440L,
    	"max" => 832618496L,
    	"committed" => 47513600L,
    	"used" => 45463768L
	}
	*/
	public static Memory getNonHeapMemory() throws XMLHandlerException, WFException, IllegalArgumentException {
		// Same flow as the heap sampler; it differs only in the non-heap-memory-usage attribute
		// and the NON_HEAP series name.
		Memory memory = null;
        String baseurl = getAllowedProtocolName() + "://" + getManagementCliHostName() + ":" + getManagementCliPort() + "/" + MANAGEMENT + "/" + "core-service/platform-mbean/type/memory?operation=attribute&name=non-heap-memory-usage";
        try {	        
	        ModelNode  memoryusage = URLConnectionReader.read(baseurl);
	        if (memoryusage != null) {
	        	memory = new Memory();
	        	memory.setSeriesName(Memory.MEMORY_TYPES.NON_HEAP.toString());
	        	memory.setHostname(WorkflowManagerUtils.getHostName());
	        	memory.setSampleTime(System.currentTimeMillis());
	        	memory.setInit(memoryusage.get("init").asLong());
	    		memory.setUsed(memoryusage.get("used").asLong());
	    		memory.setCommitted(memoryusage.get("committed").asLong());
	    		memory.setMaximum(memoryusage.get("max").asLong());
	        }
        } catch (HttpException p) {
        	// As for the heap: only the 503 retry-limit case produces a warning.
        	if (p.getMessage() != null && p.getMessage().equals(String.valueOf(HttpResponseCode.SERVICE_UNAVALABLE.getCode()))) {
        		WorkflowManagerUtils.logWarning("Unable to collect system non-heap memory data. Service temporarily unavailable.", "JBossCliHttpClient");
        	}
        } catch (IOException p) {
        	WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3882", "Exception getting info from jboss cli thorugh http. Perhaps username or password are not valid. {0}"), p.getMessage()), "JBossCliHttpClient");
        }
		return memory;
	}
		
}
