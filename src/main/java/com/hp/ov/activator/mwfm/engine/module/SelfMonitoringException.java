/*
 * A WFException subclass that adds only the four standard constructors, each passing its message
 * and cause unchanged to WFException.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFException;

public class SelfMonitoringException extends WFException
{
   private static final long serialVersionUID = -6549301554385360921L;

   public SelfMonitoringException()
   {
   }

   public SelfMonitoringException( String message )
   {
      super(message);
   }

   public SelfMonitoringException( String message, Throwable cause )
   {
      super(message, cause);
   }

   public SelfMonitoringException( Throwable cause )
   {
      super(cause);
   }
}
