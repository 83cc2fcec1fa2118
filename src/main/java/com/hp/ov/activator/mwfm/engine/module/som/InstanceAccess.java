/*
 * Remote operations that store, change, delete and query product instances keyed by a string
 * instance id. searchInstances and countInstances take the same filter arguments, so a caller can
 * count the matches for a query and then fetch them a page at a time with startIndex and
 * maxResults.
 */
package com.hp.ov.activator.mwfm.engine.module.som;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.som.model.Product;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface InstanceAccess extends Remote
{
    void createInstance(String instanceId, Product productInstance) throws WFException, RemoteException;
    void updateInstance(String instanceId, Product productInstance) throws WFException, RemoteException;
    /**
     * Takes an operation name rather than a state name; LifeCycleProfileAccess maps an operation
     * name to a pair of states.
     */
    void updateInstanceState(String instanceId, String operation) throws WFException, RemoteException;
    void deleteInstance(String instanceId) throws WFException, RemoteException;
    List<Product> getAllInstances() throws WFException, RemoteException;
    Product getInstance(String instanceId) throws WFException, RemoteException;
    /**
     * The Date and Boolean filters are object types and can be passed as null, while the two int
     * paging arguments always need a value.
     */
    List<Product> searchInstances(String name, 
    							  String productName, 
    							  String customerId, 
    							  String ownerId,
    							  String state,
    							  String srService,
    							  Date after,
    							  Date before,
    							  Date updatedAfter,
    							  Date updatedBefire,
    							  String sortField,
    							  String sortOrder,
    							  Boolean includeChildren,
    							  Boolean includeRetiredSrIds,
    							  int startIndex,
    							  int maxResults) throws WFException, RemoteException;
    /**
     * Takes the same filters as searchInstances, sort arguments included, but without startIndex
     * and maxResults, so the search arguments can be passed again as they are.
     */
    int countInstances(String name, 
    				   String productName, 
    				   String customerId,
    				   String ownerId,
    				   String state,
    				   String srService,
    				   Date after,
    				   Date before,
    				   Date updatedAfter,
    				   Date updatedBefire,
    				   String sortField,
    				   String sortOrder,
    				   Boolean includeChildren,
    				   Boolean includeRetiredSrIds) throws WFException, RemoteException;
    /**
     * Counts by a parent instance id and a name instead of the general filter set.
     */
    int countInstancesByChild(String parentInstanceId, String name) throws WFException, RemoteException;
}
