/*
 * Carries a message and a numeric process exit code for the usage-report tool, on top of the
 * argument-wrapper exception. The constants group exit codes by cause: system properties,
 * arguments, file creation, and database configuration or connection.
 */
package com.hp.ov.activator.mwfm.util;

import com.hp.ov.activator.mwfm.util.args.wrapper.ArgsWrapperException;

import java.text.MessageFormat;

public class CreateUsageReportException extends
		ArgsWrapperException {

	private static final long serialVersionUID = -4853248188512745532L;
	
    public static final int RETURN_CODE_GENERIC_ERROR       = 99;
    public static final int RETURN_CODE_BAD_SYSTEM_PROPERTY = 11;
    public static final int RETURN_CODE_BAD_ARGUMENT_VALUE  = 12;
    public static final int RETURN_CODE_MISSING_ARGUMENT    = 15;
    public static final int RETURN_CODE_CANNOT_CREATE_FILE  = 21;

    public static final int RETURN_CODE_ERROR_LOADING_DB_CONFIG_FILE = 60;
    public static final int RETURN_CODE_ERROR_DB_CONFIG_FILE_VALUES = 61;
    public static final int RETURN_CODE_CAN_GET_DB_CONNECTION = 62;

	public CreateUsageReportException(String message, int exit_code) {
		super(message, exit_code);
	}	

	/**
	 * Formats message with bundle through MessageFormat before storing it, so placeholders such as
	 * {0} are filled here rather than by the caller.
	 */
	public CreateUsageReportException(String message, Object[] bundle, int exit_code) {
		this(MessageFormat.format(message, bundle), exit_code);
	}	

	public CreateUsageReportException(String message, Object[] bundle, int exit_code, Throwable cause) {
		super(MessageFormat.format(message, bundle), exit_code, cause );
	}	
}
