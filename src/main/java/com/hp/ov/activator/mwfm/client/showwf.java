package com.hp.ov.activator.mwfm.client;

/**
 * This empty class simply exists as a convenience so that a mwfm
 * wanting to call "showwf" can do so.
 */
class showwf extends showworkflows {
}
