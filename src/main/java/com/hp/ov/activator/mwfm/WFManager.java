package com.hp.ov.activator.mwfm;

import java.rmi.Remote;

//Checkstyle: resolve Interface modifier redundancy
public interface WFManager extends CommonWFManager, Remote {
}
