package com.hp.ov.activator.som.model;

import java.util.Date;

/**
 * An ordered product instance: the item plus the customer, order and request it was made for.
 */
public class Product extends Item
{
	private static final long serialVersionUID = 1L;

	private final String id;
	private final String customer;
	private final String orderId;
	private final String requestId;

	public Product(String name, String version, String id, String customer, String orderId, String requestId)
	{
		super(name, version);
		this.id = id;
		this.customer = customer;
		this.orderId = orderId;
		this.requestId = requestId;
	}

	public String getId()
	{
		return id;
	}

	public String getCustomer()
	{
		return customer;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public String getRequestId()
	{
		return requestId;
	}

	/**
	 * Prints the product's details to standard output, one per line.
	 */
	public void dump()
	{
		System.out.println("Id: " + id);
		System.out.println("Name: " + getName());
		System.out.println("Version: " + getVersion());
		System.out.println("State: " + getState());
		System.out.println("Display label: " + getDisplayLabel());
		System.out.println("Customer: " + customer);
		System.out.println("Order id: " + orderId);
		System.out.println("Request id: " + requestId);
		System.out.println("Created: " + new Date(getCreationTime()));
		System.out.println("Modified: " + new Date(getModificationTime()));
	}
}
