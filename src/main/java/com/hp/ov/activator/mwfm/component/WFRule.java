package com.hp.ov.activator.mwfm.component;

/**
    Rules are runtime objects whose eval() method decides whether the
    nodes underneath them are executed.
*/
public abstract class WFRule extends WFComponent{
    /**
     * May throw any WFException, which the rule's caller must handle.
     */
    public abstract boolean eval() throws WFException;
}
