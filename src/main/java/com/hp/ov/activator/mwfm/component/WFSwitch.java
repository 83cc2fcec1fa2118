package com.hp.ov.activator.mwfm.component;

/**
    Switches are runtime objects whose evalKey() method returns the key that
    selects the case node executed next.
*/
public abstract class WFSwitch extends WFComponent{

    /**
     * Must not return null. An empty key selects the default node.
     */
    public abstract String evalKey() throws WFException;
}
