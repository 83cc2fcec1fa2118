package com.hp.ov.activator.mwfm.engine.module.activation;

/**
 * Thrown by ServiceDescriptorValidator. As a TaskFactoryException subclass, any handler for
 * TaskFactoryException also catches it; TaskFactory.getTask wraps it with the task name and
 * namespace.
 */
public class InvalidServiceDescriptorException extends TaskFactoryException
{

    /**
     * Constructs a new InvalidServiceDescriptorException with null message
     */
    public InvalidServiceDescriptorException()
    {
        super();
    }

    /**
     * Constructs a new InvalidServiceDescriptorException with the specified message
     * @param message the message
     */
    public InvalidServiceDescriptorException(String message)
    {
        super(message);
    }

    /**
     * Constructs a new InvalidServiceDescriptorException with the specified message and nested exception
     * @param message the message
     * @param cause the nested exception
     */
    public InvalidServiceDescriptorException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs a new InvalidServiceDescriptorException with the specified nested exception
     * @param cause the nested exception
     */
    public InvalidServiceDescriptorException(Throwable cause)
    {
        super(cause);
    }

}
