package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.EngineWorkItem;

import java.net.Socket;

/**
 * This class represents a single client socket request which is stored
 * in the socket listener work queue.
 * 
 * @see com.hp.ov.activator.mwfm.engine.module.SocketListenerThread
 *
 */

public class SocketListenerWorkItem implements EngineWorkItem
{
   private Socket clientSocket;
   private long jobId;
   /**
    * Shared counter giving each item a distinct job id; SimpleEngineQueue throws on duplicates.
    */
   private static Long count = new Long(0);

   public SocketListenerWorkItem(Socket clientSocket)
   {
      super();
      this.clientSocket = clientSocket;
      // lock on the class, since count is replaced on every increment
      synchronized (SocketListenerWorkItem.class) {
         count++;
         jobId = count.longValue();
         // After Long.MAX_VALUE is handed out the counter restarts, so the next id is 1.
         if (count == Long.MAX_VALUE) {
            count = new Long(0);
         }
      }
   }

   public Socket getClientSocket()
   {
      return clientSocket;
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.EngineWorkItem#getJobId()
    */
   public long getJobId()
   {
      return jobId;
   }

   /* (non-Javadoc)
    * @see com.hp.ov.activator.mwfm.EngineWorkItem#getPriority()
    */
   public int getPriority()
   {
      // This work item has no priority.
      return -1;
   }
}
