package com.hp.ov.activator.mwfm.client;

/**
 * Show messages.
 */
class showmsg extends showmessages {
}
