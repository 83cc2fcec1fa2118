/*
 * The Serializable value form of an XA transaction id: a format id and two byte arrays. The arrays
 * are copied on the way in and on the way out, so no caller can change them after construction.
 * Equality and hashing compare array contents, not array references.
 */
package com.hp.ov.activator.resmgr;

import java.io.Serializable;
import java.util.Arrays;

import javax.transaction.xa.Xid;

/**
 * A transaction id that can be sent to the resource manager.
 */
public class XidSerial implements Xid, Serializable {
	private static final long serialVersionUID = -8233542592316040766L;

	private final int formatId;
	private final byte[] globalTransactionId;
	private final byte[] branchQualifier;

	public XidSerial(int formatId, byte[] globalTransactionId, byte[] branchQualifier) {
		this.formatId = formatId;
		// clone copies the array, so a null array throws NullPointerException here.
		this.globalTransactionId = globalTransactionId.clone();
		this.branchQualifier = branchQualifier.clone();
	}

	public int getFormatId() {
		return formatId;
	}

	public byte[] getGlobalTransactionId() {
		return globalTransactionId.clone();
	}

	public byte[] getBranchQualifier() {
		return branchQualifier.clone();
	}

	public boolean equals(Object o) {
		if (!(o instanceof XidSerial)) {
			return false;
		}
		XidSerial x = (XidSerial) o;
		return formatId == x.formatId && Arrays.equals(globalTransactionId, x.globalTransactionId)
				&& Arrays.equals(branchQualifier, x.branchQualifier);
	}

	public int hashCode() {
		// Combines the three parts with XOR; equal ids give equal hashes because Arrays.hashCode
		// depends only on content.
		return formatId ^ Arrays.hashCode(globalTransactionId) ^ Arrays.hashCode(branchQualifier);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder().append(formatId).append(':');
		// Each byte prints as two lowercase hex digits, negative bytes included: formatId 1 with
		// id bytes {10, -1} and qualifier {0} gives 1:0aff:00.
		for (byte b : globalTransactionId) sb.append(String.format("%02x", b));
		sb.append(':');
		for (byte b : branchQualifier) sb.append(String.format("%02x", b));
		return sb.toString();
	}
}
