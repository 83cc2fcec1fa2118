/*
 * Retries parent-job notifications on a background thread. Entries keyed by child job id stay in a
 * concurrent map until registerChildResponse on the owning SyncModule succeeds. insert wakes the
 * thread when it adds to an empty map; the thread otherwise waits indefinitely while the module is
 * suspended or nothing is pending, and waits for the timeout between passes. Each pass drops
 * entries that succeed or fail with errors handled as final, hands missing-job and missing-queue
 * cases to the wake-up monitor, and keeps the rest.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFConnectivityException;
import com.hp.ov.activator.mwfm.component.WFDBException;
import com.hp.ov.activator.mwfm.component.WFInvalidAttributeTypeException;
import com.hp.ov.activator.mwfm.component.WFMultipleChildrenSameCPException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.component.WFNoSuchJobException;
import com.hp.ov.activator.mwfm.component.WFNoSuchQueueException;
import com.hp.ov.activator.mwfm.component.WFNotAuthorizedException;
import com.hp.ov.activator.mwfm.component.WFRetryException;
import com.hp.ov.activator.mwfm.component.WFShutdownInProgressException;
import com.hp.ov.activator.mwfm.component.WFSuspendedException;
import com.hp.ov.activator.mwfm.component.WFTransactionException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ParentSyncFailureMonitor extends Thread{

  private String threadName             = "";
  private SyncModule syncModule         = null;
  private long timeout                  = 0L;
  /**
   * Keyed by child job id; insert keeps the first data stored for an id and ignores later ones.
   */
  private ConcurrentHashMap<Long,ParentSyncData>parentNotificationMap = null;
  
  public ParentSyncFailureMonitor(SyncModule module, String threadName, long timeout){
    super(threadName);
    this.syncModule = module;
    this.threadName = threadName;
    parentNotificationMap = new ConcurrentHashMap<Long,ParentSyncData>();
    this.timeout = timeout;
  }


  public void run(){

    // Never exits; every wake-up, whether from notify, timeout or interrupt, is followed by one
    // pass, even when the module is suspended.
    while (true){
      try{
        synchronized (this){
          if(syncModule.isModuleSuspended() || 
             parentNotificationMap.size() == 0){
          syncModule.context.logDebug(MessageFormat.format(MsgHandler.getString("1170", " Thread {0} waiting as either the module is suspended or no work is pending"),new Object[]{threadName}));
          wait();
          } else {
          syncModule.context.logDebug(MessageFormat.format(MsgHandler.getString("1171", " Thread {0} waiting for {1} milliseconds"),new Object[]{threadName,timeout}));
          // The timed wait makes pending entries retry every timeout milliseconds without any
          // notify.
          wait(timeout);
          }        
         }
      } catch (InterruptedException ie){

      }
      handleParentSync();
    }

  }
  
  private void handleParentSync(){
    syncModule.context.logDebug2("In handleParentSync()");
    ParentSyncData data = null;
    // Locks the map object rather than this, so insert can run during a pass; the
    // ConcurrentHashMap iterator does not fail on those concurrent changes.
    synchronized (parentNotificationMap) {
      Iterator i = parentNotificationMap.keySet().iterator();
      while (i.hasNext()) {
        // Catch blocks that neither remove nor forward the entry (transaction, remote,
        // connectivity, shutdown, suspended, retry) leave it in the map for the next pass.
        try {
          Long id = (Long) i.next();
          data = parentNotificationMap.get(id);
          if (data == null) {
            continue;
          }
          syncModule.registerChildResponse(data.getContext(), 
                                             data.getQueueName(), 
                                             data.getParentJobId(),
                                             data.getChildJobId(), 
                                             data.getCasePacket(),
                                             true,
                                             false);
          i.remove();
        } catch (WFNoSuchAttributeException e) {
          i.remove();
        } catch (WFMultipleChildrenSameCPException e) {
          i.remove();
        } catch (WFNoSuchQueueException e) {        
          // The entry is not removed, so besides going to the wake-up monitor it is attempted
          // again on later passes.
          WakeUpMonitorData wakeUpData = new WakeUpMonitorData(WakeUpMonitorData.DEFAULT_PARENT_JOB,
                                                               data.getChildJobId(),
                                                               data.getQueueName(),e,false,true);
          syncModule.getWakeUpMonitor().insert(wakeUpData);        
        } catch (WFTransactionException e) {
        } catch (RemoteException e) {
        } catch (WFConnectivityException e) {
        } catch (WFInvalidAttributeTypeException e) {
          i.remove();
        } catch (WFNotAuthorizedException e) {
          i.remove();
        } catch (WFShutdownInProgressException e) {
        } catch (WFNoSuchJobException e) {
          WakeUpMonitorData wakeUpData = new WakeUpMonitorData(WakeUpMonitorData.DEFAULT_PARENT_JOB,
                                                               data.getChildJobId(),
                                                               data.getQueueName(),e,false,true);
          syncModule.getWakeUpMonitor().insert(wakeUpData);                
        } catch (WFDBException e) {
          i.remove();
        } catch (WFSuspendedException e) {
        } catch (WFRetryException e) {
        }
      }
    }
    
  }
  
  public void insert(ParentSyncData data){
    syncModule.context.logDebug2("Inserting a record in the parent notification map");    
    synchronized(this){
    // Checked under the same lock that run holds between its size test and wait(), so this notify
    // cannot be lost.
    boolean mapWasEmpty = false;
    // If the map was empty prior to the insertion, the monitor thread may be
    // waiting indefinitely and has to be woken up.
    if (parentNotificationMap.size()==0){
      mapWasEmpty = true;
    }
    // The child job id is the primary key so we do not allow duplicates
    if(!parentNotificationMap.containsKey(data.getChildJobId()) ) {
        parentNotificationMap.put(data.getChildJobId(),data);
    }

    if (mapWasEmpty){
        // Only the empty-to-non-empty change notifies; with entries present the thread is already
        // on a timed wait unless the module is suspended.
        notify();
    }
    }

  }

  public void delete(long childJobId){
    parentNotificationMap.remove(new Long(childJobId));
  }

  public boolean find(long childJobId){
    return parentNotificationMap.containsKey(new Long(childJobId));
  }

  public void clear(){
    parentNotificationMap.clear();
  }
  
  /**
   * Forces an immediate pass regardless of map size or suspension state.
   */
  public void notifyThread(){
     synchronized(this){
        notify();
     }
  }
}
