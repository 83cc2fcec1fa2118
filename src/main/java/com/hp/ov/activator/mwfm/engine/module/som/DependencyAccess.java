/*
 * Declares operations on resource capacity and on dependencies between product instances and
 * resource specifications. The list methods return name and integer pairs, and the create, modify
 * and delete methods take an instance id, an Item and a use type string. Unlike the other
 * interfaces here it does not extend Remote, though every method declares RemoteException.
 */
package com.hp.ov.activator.mwfm.engine.module.som;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.som.model.Item;
import com.hp.ov.activator.som.model.Product;
import com.hp.ov.activator.util.Pair;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public interface DependencyAccess
{
    /**
     * Holds the text "use"; the create, delete and modify dependency methods each take a useType
     * string.
     */
    final static public String SR_USE_TYPE = "use";

    void updateResourceCapacityValue(String resourceName, int resourceValue) throws WFException, RemoteException;
    /**
     * Each entry nests a pair of two strings with an integer value.
     */
    List <Pair<Pair<String, String>, Integer>> listIngoingDependencies(String resourceName) throws WFException, RemoteException;
    List <Pair<String, Integer>> listOutgoingDependencies(String productName, Item product) throws WFException, RemoteException;
    /**
     * Unlike the overload above, this takes the whole Product and returns the lists grouped under
     * a string key.
     */
    Map <String, List <Pair<String, Integer>>> listOutgoingDependencies(Product product) throws WFException, RemoteException;

    boolean checkDependency(String srInstanceId, int useCapacityValue) throws WFException, RemoteException;

    void createDependency(String prodInstanceId, Item resourceSpec, String useType, int useCapacityVal) throws WFException, RemoteException;
    void deleteDependency(String prodInstanceId, Item resourceSpec, String useType) throws WFException, RemoteException;
    void modifyDependency(String prodInstanceId, Item resourceSpec, String useType, int useCapacityVal) throws WFException, RemoteException;
}
