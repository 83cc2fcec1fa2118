/*
 * Contract for sending messages by name to a connection named aBAName and getting TeMIPResponse
 * replies. Each synchronous overload sends a message name with a map of communication parameters
 * and returns the response; the overloads differ only in whether they also take a group id, a
 * timeout and a resend-on-link-failure flag. The asynchronous overloads return nothing.
 * waitForMessage returns a response for a message id, with or without a timeout, and cancelRequest
 * and cancelRequestsGroup drop requests by message id or by group id.
 */
package com.hp.ov.activator.mwfm.engine.module.temip;

import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPMessageFactoryException;
import com.hp.ov.activator.mwfm.engine.module.temip.messages.TeMIPResponse;

import java.util.HashMap;

public interface OutgoingRequests {

   /**
    * Simplest synchronous form: no group id, no timeout argument and no resend flag, yet it
    * declares the same exceptions as the fuller forms, queue exceptions included.
    */
   public TeMIPResponse makeSynchronousRequest(String aBAName, 
                                               String aMsgName, 
                                               HashMap aCommParams) 
      throws TeMIPException, TeMIPMessageFactoryException, 
             TeMIPMessageException, 
             CommunicationProtocolException, NoSuchConnectionException,
             OutOfTimeoutException, QueueIsDeadException,
             QueueIsCancelledException;

   /**
    * Adds a group id, which cancelRequestsGroup also takes, and an explicit timeout.
    */
   public TeMIPResponse makeSynchronousRequest(String aBAName, 
                                               String aMsgName, 
                                               HashMap aCommParams,
                                               String aGrpId,
                                               long aTimeout)
      throws TeMIPException, TeMIPMessageFactoryException, 
             TeMIPMessageException, NoSuchConnectionException, 
             CommunicationProtocolException, OutOfTimeoutException, QueueIsDeadException, QueueIsCancelledException ;

    /**
     * Fullest synchronous form, taking group id, timeout and the resend-on-link-failure flag
     * together.
     */
    public TeMIPResponse makeSynchronousRequest(String aBAName,
                                               String aMsgName,
                                               HashMap aCommParams,
                                               String aGrpId,
                                               long aTimeout,
                                               boolean resendOnLinkFailure)
      throws TeMIPException, TeMIPMessageFactoryException,
             TeMIPMessageException,
             CommunicationProtocolException, NoSuchConnectionException,
             OutOfTimeoutException, QueueIsDeadException,
             QueueIsCancelledException ;

    /**
     * Same as the fullest form except that no timeout is passed.
     */
    public TeMIPResponse makeSynchronousRequest(String aBAName,
                                                String aMsgName,
                                                HashMap aCommParams,
                                                String aGrpId,
                                                boolean resendOnLinkFailure)
      throws TeMIPException, TeMIPMessageFactoryException,
                  TeMIPMessageException,
                  CommunicationProtocolException, NoSuchConnectionException,
                  OutOfTimeoutException, QueueIsDeadException,
                  QueueIsCancelledException ;

   /**
    * Takes a group id but neither a timeout nor a resend flag.
    */
   public TeMIPResponse makeSynchronousRequest(String aBAName, 
                                               String aMsgName, 
                                               HashMap aCommParams,
                                               String aGrpId)
      throws TeMIPException, TeMIPMessageFactoryException, 
             TeMIPMessageException, CommunicationProtocolException,
             NoSuchConnectionException, OutOfTimeoutException, 
             QueueIsDeadException, QueueIsCancelledException;
      
   /**
    * Takes a timeout but no group id, so a request sent this way cannot be cancelled by group.
    */
   public TeMIPResponse makeSynchronousRequest(String aBAName, 
                                               String aMsgName, 
                                               HashMap aCommParams,
                                               long aTimeout)
      throws TeMIPException, TeMIPMessageFactoryException, 
             TeMIPMessageException, CommunicationProtocolException, 
             NoSuchConnectionException, OutOfTimeoutException, 
             QueueIsDeadException, QueueIsCancelledException ;

   /**
    * The only asynchronous form with communication parameters, and the only one that declares the
    * message factory, message and protocol exceptions.
    */
   public void makeAsyncronousRequest(String aBAName, 
                                      String aMsgName, 
                                      HashMap aCommParams) 
      throws TeMIPMessageFactoryException, TeMIPMessageException,  
             NoSuchConnectionException, CommunicationProtocolException; 

   /**
    * Sends a message name with no parameter map; only a missing connection is reported as a
    * checked exception.
    */
   public void makeAsyncronousRequest(String aBAName, 
                                      String aMsgName) 
    throws NoSuchConnectionException; 

   /**
    * Adds the resend-on-link-failure flag to the form above and declares the same single
    * exception.
    */
   public void makeAsyncronousRequest(String aBAName, 
                                      String aMsgName,
                                       boolean resendOnLinkFailure)
                                          throws NoSuchConnectionException;

   /**
    * Unlike the request methods it declares UnknownQueueException, for a message id with no
    * matching queue, and does not declare NoSuchConnectionException.
    */
   public TeMIPResponse waitForMessage(String aMsgId, long aTimeout) 
                                                       throws TeMIPException, 
                                                              OutOfTimeoutException, 
                                                              UnknownQueueException, 
                                                              QueueIsDeadException, 
                                                              QueueIsCancelledException, 
                                                              CommunicationProtocolException;
   /**
    * Same as the form above but with no timeout argument.
    */
   public TeMIPResponse waitForMessage(String aMsgId) 
                                                       throws TeMIPException, 
                                                              OutOfTimeoutException, 
                                                              UnknownQueueException, 
                                                              QueueIsDeadException, 
                                                              QueueIsCancelledException, 
                                                              CommunicationProtocolException;

   /**
    * Both cancel methods declare no checked exceptions, so callers need no handling around them.
    */
   public void cancelRequest(String aMsgId);
   public void cancelRequestsGroup(String aGrpId);
}
