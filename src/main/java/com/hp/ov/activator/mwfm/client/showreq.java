package com.hp.ov.activator.mwfm.client;

/**
 * Show requests.
 */
class showreq extends showrequests {
}
