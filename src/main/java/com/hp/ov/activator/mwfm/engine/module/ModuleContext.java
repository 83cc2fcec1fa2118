/*
 * Gives one workflow manager module its view of the engine. Every log call is forwarded to the
 * shared module manager, tagged with this module's name. Module lookups, the remote interface and
 * the scheduler also come from that manager. writeDataToDb takes a system database connection,
 * writes a message through DatabaseMessageBean and commits, turning any SQLException into
 * WFConnectivityException or WFDBException depending on whether the connection itself failed.
 * encrypt and decrypt wrap EncryptDecryptCore and rethrow its errors as workflow exception types.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFDecryptionException;
import com.hp.ov.activator.mwfm.component.WFEncryptionException;
import com.hp.ov.activator.mwfm.engine.RunnableSerializable;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DatabaseMessageBean;
import com.hp.ov.activator.util.DatabaseMessagesDescriptor;
import com.hp.ov.activator.util.EncryptDecryptCore;
import com.hp.ov.activator.util.EncryptDecryptException;
import com.hp.ov.activator.util.WFDBSequenceException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Context handed to a WorkflowManagerModule; gives access to logging, other modules,
 * the engine and shared services.
 */
public class ModuleContext implements EngineContext {
	/**
	 * Module name that is attached to every log line and returned by getModuleName; it is set once
	 * in the constructor.
	 */
	private String name;
	/**
	 * Shared manager behind logging, the module registry, the remote interface and the scheduler;
	 * every delegating method dereferences it, so it must not be null.
	 */
	private WorkflowManagerModuleManager modmgr;
	
	public ModuleContext(String name,
			WorkflowManagerModuleManager modmgr
	) {
		this.name = name;
		this.modmgr = modmgr;
	}
	
	/**
	 * Each log method passes the module name along, so the manager can tell which module wrote the
	 * line.
	 */
	public void logError(String msg) {
		modmgr.logError(msg, name);
	}
	
	public void logDebug(String msg) {
		modmgr.logDebug(msg, name);
	}
	
	public void logDebug2(String msg) {
		modmgr.logDebug2(msg, name);
	}
	
	public void logInfo(String msg) {
		modmgr.logInfo(msg, name);
	}
	
	public void logWarning(String msg) {
		modmgr.logWarning(msg, name);
	}
	
	public WorkflowManagerModule getModule(String name) {
		return modmgr.getModule(name);
	}
	
	public InternalWFManager getRemoteInterface() {
		return modmgr.getRemoteInterface();
	}
	
	public String getModuleName() {
		return name;
	}
	
	/**
	 * Both paths come from static WFManager settings, so they are the same for every module
	 * context.
	 */
	public String getMwfmEtc() {
		return WFManager.getMWFM_ETC();
	}
	
	public String getMwfmVar() {
		return WFManager.getMWFM_VAR();
	}
	
	public HashMap getAllModules() {
		return modmgr.getAllModules();
	}
	
	/**
	 * Returns whatever DatabaseMessageBean.writeDataToDb reports for the write, but only after
	 * commit succeeds; any SQL failure ends in an exception instead.
	 */
	public long writeDataToDb(DatabaseMessagesDescriptor dmd, long refnum) throws WFConnectivityException, WFDBException, WFDBSequenceException, IOException {
		Connection connection = null;
		long result = 0;
		
		// The connection is requested with false and committed explicitly, and a failure in the
		// write or in the commit lands in the same catch.
		try {
			//get connection
			connection = getConnection(false);
		
			//write data to storage
			result = DatabaseMessageBean.writeDataToDb(connection, dmd, refnum);
			
			//commit
			connection.commit();
			
		} catch (SQLException e) {
			// When the connection itself failed, no rollback is attempted and the caller gets
			// WFConnectivityException.
			if (DBUtils.isDBConnectionFailure(e)) {
				String msg = MessageFormat.format(MsgHandler.getString("2181", "Could not store data into the table DATABASE_MESSAGE because DB Connectivity was lost: {0}"), new Object[] { e.getMessage() });
				throw new WFConnectivityException(msg);
			} else {
				// Any other SQL failure is rolled back first, then reported as WFDBException
				// carrying the original message.
				String msg = MessageFormat.format(MsgHandler.getString("2182", "Could not store data into the table DATABASE_MESSAGE : {0}"), new Object[] { e.getMessage() });
				//we need to rollback
				try {
					// If the rollback throws, its own error is thrown in place of the original
					// one, again split into connectivity versus other database errors.
					connection.rollback();
				} catch (SQLException ex) {
					if (DBUtils.isDBConnectionFailure(ex)) {
						String rollbackmsg = MessageFormat.format(MsgHandler.getString("2183", "Could not rollback data storage in the table DATABASE_MESSAGE because DB Connectivity was lost: {0}"), new Object[] { ex.getMessage() });
						throw new WFConnectivityException(rollbackmsg);
					} else {
						String rollbackmsg = MessageFormat.format(MsgHandler.getString("2184", "Could not rollback data storage in the table DATABASE_MESSAGE because of SQLException: {0}"), new Object[] { ex.getMessage() });
						throw new WFDBException(rollbackmsg);
					}
				}
				throw new WFDBException(msg);
			}
		} finally {
			// Runs on success and on every exception, so the connection is handed back even when
			// the write, commit or rollback throws; if getConnection threw, connection is still
			// null here.
			releaseConnection(connection);
		}
		return result;
	}
	
	private Connection getConnection(boolean inTransaction) throws WFConnectivityException {
		return DBUtils.getSystemDBConnection(inTransaction);
	}
	
	private void releaseConnection(Connection c) {
		DBUtils.releaseSystemDBConnection(c);
	}
	
	/**
	 * An EncryptDecryptException becomes WFEncryptionException, whose message holds the input text
	 * and the cause's message; only the message is passed on, not the cause itself.
	 */
	public String encrypt(String toEncrypt) throws WFEncryptionException {
		try {
			return EncryptDecryptCore.encrypt(toEncrypt);
		} catch (EncryptDecryptException ee) {
			String msg = MessageFormat.format(MsgHandler.getString("2288", "Text {0} encryption failed : {1}"), new Object[]{toEncrypt, ee.getMessage()});
			throw new WFEncryptionException(msg);
		}
	}
	
	/**
	 * Mirrors encrypt, mapping failures to WFDecryptionException.
	 */
	public String decrypt(String toDecrypt) throws WFDecryptionException {
		try {
			return EncryptDecryptCore.decrypt(toDecrypt);
		} catch (EncryptDecryptException ee) {
			String msg = MessageFormat.format(MsgHandler.getString("2287", "Text {0} decryption failed : {1}"), new Object[]{toDecrypt, ee.getMessage()});
			throw new WFDecryptionException(msg);
		}
	}

	@SuppressWarnings("deprecation")
	public void addJobToScheduler(long seq, long timeFromNowMS, RunnableSerializable task) {
		// Turns the relative delay into an absolute time: called at clock T with timeFromNowMS
		// 5000, the task is added for T + 5000.
		modmgr.getScheduler().addWithoutPersistence(seq, System.currentTimeMillis() + timeFromNowMS, task);
	}

}
