/*
 * Stand-in for TCSecurityAssociation of the network-automation server's Java client API (not
 * available here): the user logged in by the current thread's session.
 */
package com.rendition.security;

public class TCSecurityAssociation {

	public static class UserPrincipal {
		private final Integer userId;

		UserPrincipal(Integer userId) {
			this.userId = userId;
		}

		public Integer getUserID() {
			return userId;
		}
	}

	private static final ThreadLocal<UserPrincipal> PRINCIPAL = new ThreadLocal<UserPrincipal>();

	/** Set by Session.open and cleared (null) by Session.close. */
	public static void setPrincipal(Integer userId) {
		if (userId == null) {
			PRINCIPAL.remove();
		} else {
			PRINCIPAL.set(new UserPrincipal(userId));
		}
	}

	/** @return the logged-in user; its id is null when no session is open in this thread */
	public static UserPrincipal getPrincipal() {
		UserPrincipal p = PRINCIPAL.get();
		return p == null ? new UserPrincipal(null) : p;
	}
}
