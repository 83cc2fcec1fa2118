package com.hp.ov.activator.mwfm.component;

/**
    Workflows consist of hierarchies of WFProcessNodes.
*/
public abstract class WFProcessNode extends WFComponent{
    /**
        Indicates the node is no longer active.
    */
    private boolean inactive=false;
    /**
        Set the inactive flag on this node.
    */
    public void setInactive(){
        // Nothing in this class clears the flag, so once set a node stays inactive.
        inactive=true;
    }
    /**
        Check the inactive flag on this node.
    */
    public boolean isActive(){
        // Nodes start active, since inactive begins false.
        return !inactive;
    }

    /**
        a method that can be overriden by derivations to do something when a node is entered
    */
     public void nodeEntered() throws WFException {

     }

     /**
        a method that can be overriden by derivations to do something when a node is exited
    */
     public void nodeExited() throws WFException  {

     }
}
