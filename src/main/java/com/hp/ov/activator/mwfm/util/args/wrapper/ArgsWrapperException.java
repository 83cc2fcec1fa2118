/*
 * Exception for argument-parsing failures that carries a process exit code alongside its message;
 * the no-argument form uses an empty message and exit code 99.
 */
package com.hp.ov.activator.mwfm.util.args.wrapper;

public class ArgsWrapperException extends Exception {

	private static final long serialVersionUID = -6058359658204157272L;
	private int exitCode;
	
	public ArgsWrapperException() {
		this("",99);
	}
	
	public ArgsWrapperException(String message, int exitCode) {
		super(message);
		this.exitCode = exitCode;
	}

	public ArgsWrapperException(String message, int exitCode, Throwable cause) {
		super(message, cause);
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
	
	public void setExitCode(int exitCode){
		this.exitCode = exitCode;
	}
}
