/*
 * Stand-in for XSSPConfig of the fault-management server's XSSP messaging library (not available
 * here): the settings of the connection factory.
 */
package com.hp.scc.xssp;

public interface XSSPConfig {

	/** @return milliseconds between two attempts to (re)connect a connection that is down */
	long getPollTime();

	/** @return milliseconds the sender waits for the peer to confirm a message */
	int getConfirmTimeout();

	/** The settings as public fields that users may change. */
	public static class DefaultConfig implements XSSPConfig {
		public long pollTime_ = 5000;
		public int confTimeout_ = 10000;

		public long getPollTime() {
			return pollTime_;
		}

		public int getConfirmTimeout() {
			return confTimeout_;
		}
	}
}
