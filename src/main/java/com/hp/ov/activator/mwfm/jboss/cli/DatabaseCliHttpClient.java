/*
 * Collects statistics for every datasource on the local JBoss server through its HTTP management
 * interface and returns them as DatabasePool objects. It first lists the datasources under the
 * datasources subsystem. For each one it then makes three requests: its configuration, its pool
 * statistics and its JDBC statement-cache statistics. Protocol, host and port come from the
 * inherited setup, and every request goes through the inherited URLConnectionReader, which also
 * counts 503 responses. HTTP failures are logged rather than thrown, so callers can get null or a
 * partly filled array.
 */
package com.hp.ov.activator.mwfm.jboss.cli;

import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.engine.WorkflowManagerUtils;
import com.hp.ov.activator.mwfm.engine.module.selfmonitor.component.DatabasePool;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Set;

import org.apache.commons.httpclient.HttpException;
import org.jboss.dmr.ModelNode;

public class DatabaseCliHttpClient extends JBossCliHttpClient {

	private static final String MANAGEMENT = "management";
	private static final String SUBSYSTEM = "subsystem";
	private static final String DATASOURCES = "datasources";
	private static final String DATASOURCE = "data-source";
	private static final String STATISTICS = "statistics";
	private static final String JDBC = "jdbc";
	private static final String POOL = "pool";
	private static final String INCLUDE_RUNTIME = "include-runtime";
	
	/**
	 * Returns null when the listing read yields nothing, defines no data-source entry, or fails
	 * before the array is made. The array has one slot per listed datasource but is filled in
	 * listing order only with datasources whose three reads all return data, so skipped ones leave
	 * null slots at the end. With three datasources where the second one's pool read returns null,
	 * the result is [first, third, null]. WFNotAuthorizedException from credential decryption
	 * reaches the caller.
	 */
	public static DatabasePool[] datasources() throws WFNotAuthorizedException, IllegalArgumentException {
		DatabasePool[] databasePools = null;
		// One timestamp, taken before any request, is shared by every pool in this sample.
		long currentTimeMillis = System.currentTimeMillis();
		// Next free slot in databasePools; it is advanced only after a datasource is fully
		// populated.
		int i = 0;
        String baseurl = getAllowedProtocolName() + "://" + getManagementCliHostName() + ":" + getManagementCliPort() + "/" + MANAGEMENT + "/" + SUBSYSTEM + "/" + DATASOURCES;
        try {	        	
        	ModelNode datasources = URLConnectionReader.read(baseurl);
        	// Each key under data-source names one datasource; with none defined, the method
        	// returns null rather than an empty array.
        	if (datasources != null && datasources.hasDefined(DATASOURCE)) {        		
        		/*
		        	'ActiveCount' => 0,
		        	'AvailableCount' => 20,
		        	'AverageBlockingTime' => 0,
		        	'AverageCreationTime' => 19,
		        	'CreatedCount' => 20,
		        	'DestroyedCount' => 0,
		        	'MaxCreationTime' => 181,
		        	'MaxUsedCount' => 4,
		        	'MaxWaitTime' => 0,
		        	...
		        	'PreparedStatementCacheAccessCount' => 3649,
		        	'PreparedStatementCacheAddCount' => 27,
		        	'PreparedStatementCacheCurrentSize' => 1,
		        	'PreparedStatementCacheDeleteCount' => 0,
		        	'PreparedStatementCacheHitCount' => 3622,
		        	'PreparedStatementCacheMissCount' => 27,
        		 */
        		databasePools = new DatabasePool[datasources.get(DATASOURCE).keys().size()];
	        	Set<String> datasourceSet = datasources.get(DATASOURCE).keys();
		    	for (String datasource : datasourceSet) {
		    		/*
		    		 * 'connection-url' => 'jdbc:mysql://localhost:3306/SA_PERFORMANCE?characterEncoding=UTF-8',
		    		 * 'jndi-name' => 'java:jboss/datasources/JbossMWFMDS', 
		    		 * 'min-pool-size' => 5,
		    		 * 'max-pool-size' => 20,
		    		 */
		            String url = baseurl + "/" + DATASOURCE + "/" + datasource;
		            // A null result comes from a 503 response below the retry limit; the
		            // datasource is skipped without using a slot.
		            ModelNode datasourcedata = URLConnectionReader.read(url); // data-source	
		            if (datasourcedata == null) {
		            	continue;
		            }
		            
		            DatabasePool dbPool = new DatabasePool();
					dbPool.setHostname(WorkflowManagerUtils.getHostName());
					dbPool.setSampleTime(currentTimeMillis);
		            dbPool.setJndiname(datasourcedata.get("jndi-name").asString());
		            dbPool.setConnectionurl(datasourcedata.get("connection-url").asString());
		            dbPool.setMaxpoolsize(datasourcedata.get("max-pool-size").asInt());
		            dbPool.setMinpoolsize(datasourcedata.get("min-pool-size").asInt());
		            
		            /*
		            	'ActiveCount' => 0,
		            	'AvailableCount' => 20,
		            	'AverageBlockingTime' => 0,
		            	'AverageCreationTime' => 19,
		            	'CreatedCount' => 20,
		            	'DestroyedCount' => 0,
		            	'MaxCreationTime' => 181,
		            	'MaxUsedCount' => 4,
		            	'MaxWaitTime' => 0,
		             */
		            url = baseurl + "/" + DATASOURCE + "/" + datasource + "/" + STATISTICS + "/" + POOL + "?" + INCLUDE_RUNTIME + "=true";
		            ModelNode datasourcepoolstats = URLConnectionReader.read(url); // statistics=pool
		            if (datasourcepoolstats == null) {
		            	continue;
		            }
		            
		            dbPool.setActivecount(datasourcepoolstats.get("ActiveCount").asInt());
		            dbPool.setAvailablecount(datasourcepoolstats.get("AvailableCount").asInt());
		            dbPool.setAverageblockingtime(datasourcepoolstats.get("AverageBlockingTime").asInt());
		            dbPool.setAveragecreationtime(datasourcepoolstats.get("AverageCreationTime").asInt());
		            dbPool.setCreatedcount(datasourcepoolstats.get("CreatedCount").asInt());
		            dbPool.setDestroyedcount(datasourcepoolstats.get("DestroyedCount").asInt());
		            dbPool.setMaxcreationtime(datasourcepoolstats.get("MaxCreationTime").asInt());
		            dbPool.setMaxusedcount(datasourcepoolstats.get("MaxUsedCount").asInt());
		            dbPool.setMaxwaittime(datasourcepoolstats.get("MaxWaitTime").asInt());

		        	/*
		        	'PreparedStatementCacheAccessCount' => 3649,
		        	'PreparedStatementCacheAddCount' => 27,
		        	'PreparedStatementCacheCurrentSize' => 1,
		        	'PreparedStatementCacheDeleteCount' => 0,
		        	'PreparedStatementCacheHitCount' => 3622,
		        	'PreparedStatementCacheMissCount' => 27,	
		        	 */
		            url = baseurl + "/" + DATASOURCE + "/" + datasource + "/" + STATISTICS + "/" + JDBC + "?" + INCLUDE_RUNTIME + "=true";
		            // The JDBC statistics hold the prepared-statement cache counters; a null read
		            // here discards the partly built dbPool as well.
		            ModelNode datasourcejdbcstats = URLConnectionReader.read(url); // statistics=jdbc
		            if (datasourcejdbcstats == null) {
		            	continue;
		            }
		            
		            dbPool.setPreparedstatementcacheaccesscount(datasourcejdbcstats.get("PreparedStatementCacheAccessCount").asInt());
		            dbPool.setPreparedstatementcacheaddcount(datasourcejdbcstats.get("PreparedStatementCacheAddCount").asInt());
		            dbPool.setPreparedstatementcachecurrentsize(datasourcejdbcstats.get("PreparedStatementCacheCurrentSize").asInt());
		            dbPool.setPreparedstatementcachedeletecount(datasourcejdbcstats.get("PreparedStatementCacheDeleteCount").asInt());
		            dbPool.setPreparedstatementcachehitcount(datasourcejdbcstats.get("PreparedStatementCacheHitCount").asInt());
		            dbPool.setPreparedstatementcachemisscount(datasourcejdbcstats.get("PreparedStatementCacheMissCount").asInt());
		            
		            // Reached only after all three reads succeed, so i is advanced at most once
		            // per listed datasource.
		            databasePools[i++] = dbPool;
		    	}
        	}
        } catch (HttpException p) {
        	// HttpException must be caught before IOException because it is its subclass. The
        	// reader throws it with the status code as its message once 503 responses reach the
        	// retry limit. Only that case is logged, as a warning, and the array filled so far is
        	// returned.
        	if (p.getMessage() != null && p.getMessage().equals(String.valueOf(HttpResponseCode.SERVICE_UNAVALABLE.getCode()))) {
        		WorkflowManagerUtils.logWarning("Unable to collect database usage data from the system. Service temporarily unavailable.", "JBossCliHttpClient");
        	}
        } catch (IOException p) {
        	// Any other I/O failure, such as an error status that makes getInputStream throw, is
        	// logged through message 3882, and the array built so far is returned.
        	WorkflowManagerUtils.logError(MessageFormat.format(MsgHandler.getString("3882", "Exception getting info from jboss cli thorugh http. Perhaps username or password are not valid. {0}"), p.getMessage()), "JBossCliHttpClient");
        }
        return databasePools;
	}
	


}
