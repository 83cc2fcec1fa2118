/*
 * Joins the catalog, instance, life-cycle and dependency interfaces into one, adding cache
 * refresh.
 */
package com.hp.ov.activator.mwfm.engine.module.som;

import java.rmi.RemoteException;

public interface ServiceOrderManagement extends
        CatalogAccess,
        InstanceAccess,
        LifeCycleProfileAccess,
        DependencyAccess
{
	public void refreshCache() throws RemoteException;
}
