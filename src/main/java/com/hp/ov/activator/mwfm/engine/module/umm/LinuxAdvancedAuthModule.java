/*
 * Reuses the Solaris lookups, with a Linux helper name, groups path and error text set in its
 * constructor.
 */
package com.hp.ov.activator.mwfm.engine.module.umm;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

public class LinuxAdvancedAuthModule
        extends SolarisAdvancedAuthModule
{
    public LinuxAdvancedAuthModule()
    {
        super();

        this.AUTH_ERROR = MsgHandler.getString("2269", "Linux Authentication Error");
        this.COMMAND = "LinuxAuthenticate";
        this.GROUPS = "/usr/bin/groups";
    }
}
