package com.hp.ov.activator.mwfm.engine.object;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries the data of a single event
 */
public class EventDescriptor implements Serializable {

   /// The event id
   public int eventId = -1;

   /// The event src node
   public String eventSrc = "";

   /// The event dest node
   public String eventDest = "";

   /// A string representing the occurrance of the event
   public String eventOccured = null;

   /// The event type
	
	public int eventType = -1;

   /// The error status
   public int errorStatus = -1;

   /// If something unexpected happens
   public Exception exception = null;

   /// The event Vars as hash, if needed
   public HashMap varBindings = null;

   /// The event response object, if needed
   public Object response = null;
}
