/*
 * Remote queries over named life-cycle profiles: the list of profile names and the default, and
 * for one profile its operations, states, transitions and per-state flags. Every method declares
 * only RemoteException, not the WFException the catalog and instance methods also declare.
 */
package com.hp.ov.activator.mwfm.engine.module.som;

import com.hp.ov.activator.util.Pair;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

public interface LifeCycleProfileAccess extends Remote
{
	public List<String> getLifeCycleProfileNames() throws RemoteException;
	public String getLifeCycleDefaultProfileName() throws RemoteException;
	public List<String> getLifeCycleProfileOperationNames(String a_profileName) throws RemoteException;
	public List<String> getLifeCycleProfileStateNames(String a_profileName) throws RemoteException;
	/**
	 * Each is...State predicate takes the profile name together with a state id, so the same state
	 * id can give different answers under different profiles.
	 */
	public boolean isLifeCycleProfileInitialState(String a_profileName, String a_stateId) throws RemoteException;
	public boolean isLifeCycleProfileRetiredState(String a_profileName, String a_stateId) throws RemoteException;
	public boolean isLifeCycleProfileTransientState(String a_profileName, String a_stateId) throws RemoteException;
	public String getLifeCycleProfileDefaultOperationName(String a_profileName) throws RemoteException;
	public List<String> getLifeCycleProfileTransitionNames(String a_profileName) throws RemoteException;
	public boolean isLifeCycleProfileActiveState(String a_profileName, String a_stateId) throws RemoteException;
	public boolean isLifeCycleProfileManualState(String a_profileName, String a_stateId) throws RemoteException;
	/**
	 * Returns the operation names allowed from the given state of the given profile, as a set.
	 */
	public Set<String> getLifeCycleProfileSupportedOperationNames(String a_profileName, String a_stateId) throws RemoteException;
	/**
	 * Returns the start and end states, as a Pair, for the named operation in the given profile.
	 */
	public Pair<String, String> getLifeCycleProfileStartEndStates(String a_profileName, String a_operationName) throws RemoteException;
}
