package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.EngineWorkItem;
import com.hp.ov.activator.mwfm.InternalWFManager;
import com.hp.ov.activator.mwfm.component.WFDuplicateJobInQueueException;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a basic implementation of EngineQueue.  No priority
 * Simple FIFO.  There is to be no duplication of entries in the queue.
 */
public class SimpleEngineQueue implements EngineQueue
{
   /**
    * Keyed by job id. LinkedHashMap keeps insertion order, which is what gives remove() its FIFO
    * order.
    */
   private Map<Long, EngineWorkItem> queueMap;

   public SimpleEngineQueue()
   {
      // The wrapper covers single calls. Compound steps such as containsKey then put rely on the
      // methods also locking this.
      queueMap = Collections.synchronizedMap(new LinkedHashMap<Long, EngineWorkItem>());
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#setWFManager(com.hp.ov.activator.mwfm.InternalWFManager)
    */
   public void setWFManager(InternalWFManager manager)
   {
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#isEmpty()
    */
   public synchronized boolean isEmpty()
   {
      return queueMap.isEmpty();
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#size()
    */
   public synchronized int size()
   {
      return queueMap.size();
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#add(com.hp.ov.activator.mwfm.EngineWorkItem)
    */
   public synchronized void add(EngineWorkItem workItem)
   {
      // A duplicate id is rejected with an exception rather than replacing the queued item.
      if (queueMap.containsKey(workItem.getJobId())) {
         throw new WFDuplicateJobInQueueException(MessageFormat.format(
               MsgHandler.getString("2845", "Duplicate entry for Job ID {0} in the Queue"),
               workItem.getJobId()));
      }
      queueMap.put(workItem.getJobId(), workItem);
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#remove()
    */
   public synchronized EngineWorkItem remove()
   {
      // An empty queue returns null instead of throwing.
      if (queueMap.size() == 0)
         return null;

      EngineWorkItem ewi = null;
      // The first key in iteration order is the oldest entry still queued.
      Iterator<Long> itr = queueMap.keySet().iterator();
      if (itr.hasNext()) {
         Long idLong = itr.next();
         ewi = queueMap.remove(idLong);
      }
      return ewi;
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#remove(long)
    */
   public synchronized EngineWorkItem remove(long WIId)
   {
      // An unknown id returns null and leaves the queue unchanged.
      if (queueMap.containsKey(WIId)) {
         return queueMap.remove(WIId);
      }
      return null;
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#remove(long, int)
    */
   public synchronized EngineWorkItem remove(long jobId, int prio)
   {
      return null;
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#clear()
    */
   public synchronized void clear()
   {
      queueMap.clear();
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.engine.module.EngineQueue#changePriority(long, int, int)
    */
   public synchronized boolean changePriority(long jobId, int oldPrio,
         int newPrio)
   {
      // Priorities are not used here; only report whether the job
      // is present in the queue.
      if (queueMap.containsKey(jobId)) {
         return true;
      } else {
         return false;
      }
   }

}
