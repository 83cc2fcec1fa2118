/*
 * Declares sending a message either by job id or as raw bytes; the byte form may also throw
 * IOException.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.component.WFException;

import java.io.IOException;

public interface SenderModule
{
   public void sendMessage(long jobID)
                           throws WFException;
   public void sendMessage(byte[] data)
                           throws IOException, WFException;
}
