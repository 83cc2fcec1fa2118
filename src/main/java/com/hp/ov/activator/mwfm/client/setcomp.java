package com.hp.ov.activator.mwfm.client;

/*
------------------------------------------------------------
setcomp command in tool
------------------------------------------------------------
*/

class setcomp extends setcomparator {
}
