/*
 * An immutable task outcome: two numeric codes, the captured standard output and standard error
 * text, and a description, all fixed by the constructor.
 */
package com.hp.ov.activator.resmgr;

/**
 * Value form of ImmutableExecutionDescriptor.
 */
public class ConcreteImmutableExecutionDescriptor implements ImmutableExecutionDescriptor {
	private static final long serialVersionUID = 1917626233390462946L;

	private final int majorCode;
	private final int minorCode;
	private final String stdout;
	private final String stderr;
	private final String description;

	/**
	 * The strings are stored as given; null values are accepted and print as null.
	 */
	public ConcreteImmutableExecutionDescriptor(int majorCode, int minorCode, String stdout, String stderr, String description) {
		this.majorCode = majorCode;
		this.minorCode = minorCode;
		this.stdout = stdout;
		this.stderr = stderr;
		this.description = description;
	}

	public int getMajorCode() {
		return majorCode;
	}

	public int getMinorCode() {
		return minorCode;
	}

	public String getStdout() {
		return stdout;
	}

	public String getStderr() {
		return stderr;
	}

	public String getDescription() {
		return description;
	}

	public String toString() {
		// stdout and stderr come last and are not shortened, so long output makes the whole text
		// long; ConcreteActivationResult embeds this text before cutting it to its threshold.
		return "majorCode=" + majorCode + ", minorCode=" + minorCode + ", description=" + description + ", stdout=" + stdout
				+ ", stderr=" + stderr;
	}
}
