package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;

/**
 * License information node for the PAYG (Pay As You Go) license type.
 */
public class PAYG
		extends LicenseInfo {

	public void init (HashMap config)
			throws WFConfigException {

		super.init (config);

	}

	public void nodeEntered ()
			throws WFException {

		// Set before delegating, so the inherited node runs with this license type.
		LicenseType = "PAYG";
		super.nodeEntered ();

	}
}
