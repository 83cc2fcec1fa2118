package com.hp.ov.activator.mwfm.engine.module.conflict;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * Thrown by AquiredKeyItems for null, incomplete or duplicate KeyItems; every constructor
 * delegates to WFException.
 */
public class ConflictException extends WFException {

	/** Constructs a ConflictException with no detail message. */
    public ConflictException() {
    }

    /** Constructs a ConflictException with the given detail message. */
    public ConflictException(String s) {
		super(s);
    }

    /** Constructs a ConflictException with the given detail message
      * and the attached throwable as cause. */
    public ConflictException(String s, Throwable cause) {
		super(s, cause);
    }

    /** Constructs a ConflictException with the attached throwable as cause. */
    public ConflictException(Throwable cause) {
		super(cause);
    }
}
