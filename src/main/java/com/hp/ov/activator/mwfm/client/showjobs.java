package com.hp.ov.activator.mwfm.client;

/**
 * Show running jobs.
 */
class showjobs extends showrunningjobs {
}
