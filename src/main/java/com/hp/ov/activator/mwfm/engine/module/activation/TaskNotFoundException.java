package com.hp.ov.activator.mwfm.engine.module.activation;

/**
 * Thrown by TaskFactory.getTask when no activation service of the given name and name space is in
 * the repository.
 */
public class TaskNotFoundException extends Exception
{
    public TaskNotFoundException(String message)
    {
        super(message);
    }
}
