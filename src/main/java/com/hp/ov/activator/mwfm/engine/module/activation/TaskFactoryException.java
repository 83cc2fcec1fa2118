package com.hp.ov.activator.mwfm.engine.module.activation;

/**
 * Checked exception for task lookup and validation failures; TaskFactory.getTask throws it when
 * validation fails, and InvalidServiceDescriptorException extends it.
 */
public class TaskFactoryException extends Exception
{

    /**
     * Constructs a new TaskFactoryException with null message
     */
    public TaskFactoryException()
    {
        super();
    }

    /**
     * Constructs a new TaskFactoryException with the specified message
     * @param message the message
     */
    public TaskFactoryException(String message)
    {
        super(message);
    }

    /**
     * Constructs a new TaskFactoryException with the specified message and nested exception
     * @param message the message
     * @param cause the nested exception
     */
    public TaskFactoryException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs a new TaskFactoryException with the specified nested exception
     * @param cause the nested exception
     */
    public TaskFactoryException(Throwable cause)
    {
        super(cause);
    }
}
