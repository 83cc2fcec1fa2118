/*
 * Adds nothing to QueryServiceInstance; its configuration and queries behave identically.
 */
package com.hp.ov.activator.mwfm.component.builtin;

public class QueryServiceInstanceAll extends QueryServiceInstance {

}
