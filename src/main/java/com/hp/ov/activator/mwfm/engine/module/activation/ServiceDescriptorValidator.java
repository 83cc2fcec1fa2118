/*
 * Checks a service descriptor before its task is run, rejecting it when its status marks it
 * disabled (0) or invalidated (2), or when the runtime parameter count differs from its declared
 * inputs. validateServiceDescriptor runs the checks in a fixed order and stops at the first
 * failure, which throws InvalidServiceDescriptorException with a localized message.
 */
package com.hp.ov.activator.mwfm.engine.module.activation;

import com.hp.ov.activator.deployment.repository.ServiceDescriptor;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;

public class ServiceDescriptorValidator
{
    public void validateServiceDescriptor(String[] parameters, ServiceDescriptor sd)
                                                                                    throws InvalidServiceDescriptorException
    {
        // Order sets which error is reported: a disabled descriptor with the wrong parameter count
        // reports only that it is disabled.
        verifyEnabled(sd);
        verifyValid(sd);
        verifyParameterCount(sd, parameters);
    }

    private void verifyValid(final ServiceDescriptor sd) throws InvalidServiceDescriptorException
    {
        // status 2 marks an invalidated task
        if (sd.status.value == 2) throw new InvalidServiceDescriptorException(MsgHandler.getString("3790",
                                                                                                  "Task is Invalidated."));
    }

    private void verifyParameterCount(final ServiceDescriptor sd, String[] rtParms)
                                                                                   throws InvalidServiceDescriptorException
    {
        int paramSize = sd.inputParameters.size();
        int activeParmSize = rtParms.length;

        // Only the count is compared, not names or values; e.g. 3 declared inputs and 2 given
        // yields "Expected 3 but given 2".
        if (paramSize != activeParmSize)
        {
            String msg = MessageFormat.format(MsgHandler.getString("3791",
                                                                   "Wrong number of parameters.  Expected {0} but given {1}"),
                                              new Integer(paramSize),
                                              new Integer(activeParmSize));
            throw new InvalidServiceDescriptorException(msg);
        }
    }

    private void verifyEnabled(ServiceDescriptor sd) throws InvalidServiceDescriptorException
    {
        // status 0 marks a disabled task
        if (sd.status.value == 0) throw new InvalidServiceDescriptorException(MsgHandler.getString("3792",
                                                                                                  "Task is Disabled."));
    }

}
