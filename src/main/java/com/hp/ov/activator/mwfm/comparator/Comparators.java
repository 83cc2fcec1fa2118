/*
 * Holds the current sort order for message, queue, job and solution listings, each as a live
 * comparator plus a ComparatorDescriptor recording its key and direction. Each setter rebuilds
 * both, resolving a class named from a kind prefix, the key and an optional Reverse suffix through
 * reflection in this package, so a new sort key needs only a matching class with a public
 * no-argument constructor. Job keys carrying the case packet tag instead build a comparator for
 * that variable directly. The disableSort flag is only stored and reported here.
 */
package com.hp.ov.activator.mwfm.comparator;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.util.Comparator;

@SuppressWarnings("serial")
public class Comparators implements Serializable
{
	private boolean disableSort;
	/**
	 * Prefix marking a job sort key as a case packet variable, e.g. "CPVarcustomer" selects
	 * variable "customer".
	 */
	private final String casePacketVarTag = "CPVar";
	private CompMessageDescriptor compMessageDescriptor = new CompMessageDescriptorJobId();
	private CompQueueDescriptor compQueueDescriptor = new CompQueueDescriptorName();
	private CompJobDescriptor compJobDescriptor = new CompJobDescriptorJobId();
	private CompSolutionDescriptor compSolutionDescriptor = new CompSolutionDescriptorServiceId();
	private ComparatorDescriptor compMessageDescriptorInfo;
	private ComparatorDescriptor compQueueDescriptorInfo;
	private ComparatorDescriptor compJobDescriptorInfo;
	private ComparatorDescriptor compSolutionDescriptorInfo;

	/**
	 * Info records get the same keys the field initializers use, e.g. "JobId" pairs with
	 * CompMessageDescriptorJobId, so reported and active orders agree from the start.
	 */
	public Comparators() 
	{
		compMessageDescriptorInfo = new ComparatorDescriptor( "JobId", false );
		compQueueDescriptorInfo = new ComparatorDescriptor( "Name", false );
		compJobDescriptorInfo = new ComparatorDescriptor( "JobId", false );
		compSolutionDescriptorInfo = new ComparatorDescriptor( "ServiceId", false );
		disableSort = false;
	}
	
	/**
	 * Only the flag is set: the comparators keep their field defaults but the four info records
	 * stay null, so the info getters return null until a setter runs.
	 */
	public Comparators( boolean disableSort ) 
	{
		this.disableSort = disableSort;
	}


	/**
	 * Must equal this class's package, because every comparator name is resolved relative to it.
	 */
	private static final String packageName = "com.hp.ov.activator.mwfm.comparator"; 

	// Loads the comparator class "Comp<sortKey>[Reverse]" from this package by name
	public static final Comparator getComparator( String sortKey, boolean reverse ) throws ComparatorException 
	{
		Class clss;
		try {
			// Key "MessageDescriptorState" with reverse true resolves
			// CompMessageDescriptorStateReverse; a misspelled key surfaces as ComparatorException
			// rather than ClassNotFoundException.
			clss = Class.forName( packageName + ".Comp" + sortKey + ( reverse ? "Reverse" : "" ) );
		} catch ( ClassNotFoundException ex ) {
			throw new ComparatorException( "\"" + packageName + ".Comp" + sortKey + ( reverse ? "Reverse" : "" ) + "\" " + MsgHandler.getString( "563", "could not be found." ) ); 
		}

		Object comparator;
		try {
			// Needs a concrete class with an accessible no-argument constructor; key
			// "QueueDescriptor" names the abstract CompQueueDescriptor and so lands in the
			// InstantiationException branch.
			comparator = clss.newInstance();
		} catch ( InstantiationException ex ) {
			throw new ComparatorException( "\"" + packageName + ".Comp" + sortKey + ( reverse ? "Reverse" : "" ) + "\" " + MsgHandler.getString( "564", "could not be instantiated." ) ); 
		} catch ( IllegalAccessException ex ) {
			throw new ComparatorException( "\"" + packageName + ".Comp" + sortKey + ( reverse ? "Reverse" : "" ) + "\" " + MsgHandler.getString( "565", "could not be accessed." ) ); 
		}

		// A loaded class that is not a Comparator fails here with ClassCastException, which is not
		// wrapped in ComparatorException.
		return (Comparator)comparator;
	}

	/**
	 * Applies the same naming rule as getComparator but only checks that the class loads; it does
	 * not prove the class can be instantiated.
	 */
	public static final boolean comparatorExists( String sortKey, boolean reverse )
	{
		try {
			Class.forName( packageName + ".Comp" + sortKey + ( reverse ? "Reverse" : "" ) );
			return true;
		} catch ( ClassNotFoundException ex ) {
			return false;
		}
	}
	
	/**
	 * The kind prefix is prepended, so callers pass only the field key: "ServiceId" with reverse
	 * true selects CompMessageDescriptorServiceIdReverse.
	 */
	public void setCompMessageDescriptor( String sortKey, boolean reverse ) throws ComparatorException 
	{
		compMessageDescriptorInfo = new ComparatorDescriptor( sortKey, reverse );
		this.compMessageDescriptor = (CompMessageDescriptor)Comparators.getComparator( "MessageDescriptor" + sortKey, reverse );
	}

	public ComparatorDescriptor getCompMessageDescriptorInfo()
	{
		return compMessageDescriptorInfo;
	}

	/**
	 * Key "NoOp" selects CompQueueDescriptorNoOp, which keeps queues in their given order.
	 */
	public void setCompQueueDescriptor( String sortKey, boolean reverse ) throws ComparatorException 
	{
		compQueueDescriptorInfo = new ComparatorDescriptor( sortKey, reverse );
		this.compQueueDescriptor = (CompQueueDescriptor)Comparators.getComparator( "QueueDescriptor" + sortKey, reverse );
	}

	public ComparatorDescriptor getCompQueueDescriptorInfo()
	{
		return compQueueDescriptorInfo;
	}

	/**
	 * The prefix test calls startsWith on sortKey, so a null key throws NullPointerException here,
	 * whereas the other setters turn null into the name suffix "null" and report
	 * ComparatorException.
	 */
	public void setCompJobDescriptor( String sortKey, boolean reverse ) throws ComparatorException 
	{
		// The info keeps the full key, prefix included, so reporting shows e.g. "CPVarcustomer".
		compJobDescriptorInfo = new ComparatorDescriptor( sortKey, reverse );
		// A sort key with the case packet tag prefix sorts by the named case packet variable
		if (sortKey.startsWith(casePacketVarTag))
		{
			String varName = sortKey.substring(casePacketVarTag.length());
			// Built directly because the variable name is data and cannot be part of a class name;
			// the direction goes to the constructor instead of choosing a Reverse class.
			this.compJobDescriptor = new CompJobDescriptorCPVar(varName, reverse);
		}
		else
		{
			// Any other key follows the reflective route with the "JobDescriptor" prefix, e.g.
			// "JobId" resolves CompJobDescriptorJobId.
			this.compJobDescriptor = (CompJobDescriptor)Comparators.getComparator( "JobDescriptor" + sortKey, reverse );
		}
	}

	public ComparatorDescriptor getCompJobDescriptorInfo()
	{
		return compJobDescriptorInfo;
	}

	/**
	 * Returns the held instance itself, so every caller sorts with the same comparator object
	 * until a setter replaces it.
	 */
	public CompMessageDescriptor getCompMessageDescriptor() 
	{
		return compMessageDescriptor;
	}
	
	public CompQueueDescriptor getCompQueueDescriptor() 
	{
		return compQueueDescriptor;
	}
	
	public CompJobDescriptor getCompJobDescriptor() 
	{
		return compJobDescriptor;
	}

	public boolean getDisableSort() 
	{
		return disableSort;
	}

	/**
	 * Nothing in this class consults the flag, so code that sorts must check getDisableSort
	 * itself.
	 */
	public void setDisableSort( boolean disableSort ) 
	{
		this.disableSort = disableSort;
	}

	/**
	 * Solution keys resolve to CompSolutionDescriptor subclasses, which compare plain service id
	 * strings; "ServiceId" with reverse true gives CompSolutionDescriptorServiceIdReverse.
	 */
	public void setCompSolutionDescriptor(String sortKey,
	                                      boolean reverse) throws ComparatorException {
		this.compSolutionDescriptorInfo = new ComparatorDescriptor(sortKey, reverse);
		this.compSolutionDescriptor = (CompSolutionDescriptor) Comparators.getComparator("SolutionDescriptor" + sortKey, reverse);
	}

	public ComparatorDescriptor getCompSolutionDescriptorInfo() {
		return compSolutionDescriptorInfo;
	}

	public CompSolutionDescriptor getCompSolutionDescriptor() {
		return compSolutionDescriptor;
	}
}
