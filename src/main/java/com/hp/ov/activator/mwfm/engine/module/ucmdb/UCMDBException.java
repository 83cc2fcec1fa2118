/*
 * Exception for this module that adds nothing. Each constructor passes its message and cause
 * unchanged to WFException.
 */
package com.hp.ov.activator.mwfm.engine.module.ucmdb;

import com.hp.ov.activator.mwfm.component.WFException;

public class UCMDBException extends WFException
{

    public UCMDBException()
    {
    }

    public UCMDBException(String s)
    {
        super(s);
    }

    public UCMDBException(String s, Throwable throwable)
    {
        super(s, throwable);
    }

    public UCMDBException(Throwable throwable)
    {
        super(throwable);
    }
}
