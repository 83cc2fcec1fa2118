package com.hp.ov.activator.mwfm.client;

/**
 * Show messages.
 */
class showmsgs extends showmessages {
}
