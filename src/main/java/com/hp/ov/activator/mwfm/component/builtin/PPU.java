package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;

import java.util.HashMap;

/**
 * License information node for the PPU (Pay Per Use) license type.
 */
public class PPU
		extends LicenseInfo {

	public void init (HashMap config)
			throws WFConfigException {

		super.init (config);

	}

	public void nodeEntered ()
			throws WFException {

		LicenseType = "PPU";
		// Set before delegating, so the inherited node runs with this license type.
		super.nodeEntered ();

	}
}
