package com.hp.ov.activator.audit;

/**
 * Exception signalling an audit validation error.
 */
public class AuditValidationException extends Exception {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across recompilations, as
	 * long as the fields stay compatible. Without it, the JVM derives an ID from the class shape,
	 * and unrelated changes would break deserialization.
	 */
	private static final long serialVersionUID = 6438085185394873512L;

	/**
     * Constructs a new AuditValidationException with the specified detail message.
     *
     * @param   message   the detail message. The detail message is saved for
     *          later retrieval by the {@link #getMessage()} method.
     */
    public AuditValidationException(String message) {
        super(message);
    }

	/**
     * Constructs a new AuditValidationException with the specified detail message and
     * cause.
     *
     * <p> Note that the detail message associated with {@code cause} is
     * <i>not</i> automatically incorporated into this exception's detail
     * message.
     *
     * @param  message the detail message (which is saved for later retrieval
     *         by the {@link #getMessage()} method).
     *
     * @param  cause the cause (which is saved for later retrieval by the
     *         {@link #getCause()} method).  A {@code null} value is permitted,
     *         and indicates that the cause is nonexistent or unknown.
     */
    public AuditValidationException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * Constructs a new AuditValidationException with the specified cause and a
     * detail message of <tt>(cause==null ? null : cause.toString())</tt> 
     * (which typically contains the class and detail message of <tt>cause</tt>). 
     * This constructor is useful for AuditValidationExceptions that are little more than 
     * wrappers for other throwables.
     *
     * @param  cause the cause (which is saved for later retrieval by the
     *         {@link #getCause()} method).  A {@code null} value is permitted,
     *         and indicates that the cause is nonexistent or unknown.
     */
    public AuditValidationException(Throwable cause) {
        super(cause);
    }
}
