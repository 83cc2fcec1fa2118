package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.mwfm.EngineWorkItem;

import java.util.HashMap;

import javax.jms.TextMessage;

/**
 * This represents a JMS message.
 * 
 */
public class JMSListenerWorkItem implements EngineWorkItem {

	private TextMessage message;
	private long jobId;
	private static Long count = new Long(0);
	/**
	 * Starts as an empty map and is replaced wholesale by setCasePacket.
	 */
	private HashMap<String, Object> hash = new HashMap<String, Object>();
	// This flag is to discard the messages in the queue
	private boolean discard = false;

	/**
	 * Each item takes the next value of a class-wide counter as its job id, starting at 1. When
	 * the counter reaches Long.MAX_VALUE it is reset to 0, so the following id is 1 again.
	 */
	public JMSListenerWorkItem(TextMessage message) {
		this.message = message;
		synchronized (JMSListenerWorkItem.class) {
			count++;
			jobId = count.longValue();
			if (count.longValue() == Long.MAX_VALUE) {
				count = new Long(0);
			}
		}
	}

	/**
	 * Returns the job_id assigned to the JMSListenerWorkItem.
	 */
	public long getJobId() {
		return jobId;
	}

	public boolean getDiscard() {
		return this.discard;
	}

	public void setDiscard(boolean discard) {
		this.discard = discard;
	}

	/**
	 * Returns the JMS message.
	 * 
	 * @return the JMS text message
	 */
	public TextMessage getMessage() {
		return this.message;
	}

	/**
	 * Always returns -1.
	 */
	public int getPriority() {
		return -1;
	}

	public void setCasePacket(HashMap<String, Object> hash) {
		this.hash = hash;
	}

	public HashMap<String, Object> getCasePacket() {
		return this.hash;
	}
}
