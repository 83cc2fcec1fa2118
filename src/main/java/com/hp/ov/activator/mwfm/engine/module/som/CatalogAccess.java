package com.hp.ov.activator.mwfm.engine.module.som;

import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.som.model.CFS;
import com.hp.ov.activator.som.model.EWI;
import com.hp.ov.activator.som.model.Item;
import com.hp.ov.activator.som.model.Product;
import com.hp.ov.activator.som.model.Profile;
import com.hp.ov.activator.som.model.RFS;
import com.hp.ov.activator.som.model.Template;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Remote catalog interface. Every method declares RemoteException so it can be exported over RMI,
 * and catalog failures surface as WFException.
 */
public interface CatalogAccess extends Remote
{
	// The following create methods take a template Item/Product and return the resulting Item/Product
	// This may be the same as the one passed in but is the one to always use
	// as the OID can also be returned in this way
	public <T extends Item> T createItem(T a_item) throws WFException, RemoteException;
	/**
	 * Each typed create overload follows the createItem rule, so callers keep the returned object,
	 * not the argument.
	 */
	public Product createProduct(Product a_product) throws WFException, RemoteException;
	public CFS createCFS(CFS a_cfs) throws WFException, RemoteException;
	public RFS createRFS(RFS a_rfs) throws WFException, RemoteException;
	public EWI createEWI(EWI a_ewi) throws WFException, RemoteException;
	public Profile createProfile(Profile a_profile) throws WFException, RemoteException;
	public Template createTemplate(Template a_template) throws WFException, RemoteException;

	// The following update methods take a template Item/Product and return the resulting Item/Product
	// This may be the same as the one passed in but is the one to always use
	public <T extends Item> T updateItem(T a_item) throws WFException, RemoteException;
	public Product updateProduct(Product a_product) throws WFException, RemoteException;
	public CFS updateCFS(CFS a_cfs) throws WFException, RemoteException;
	public RFS updateRFS(RFS a_rfs) throws WFException, RemoteException;
	public EWI updateEWI(EWI a_ewi) throws WFException, RemoteException;
	public Profile updateProfile(Profile a_profile) throws WFException, RemoteException;
	public Template updateTemplate(Template a_template) throws WFException, RemoteException;

	// The following delete methods take the Item/Product name and version and return nothing
	public void deleteItem(String a_name, String a_version) throws WFException, RemoteException;
	/**
	 * Profiles and templates have their own delete methods rather than going through deleteItem.
	 */
	public void deleteProfile(String a_name, String a_version) throws WFException, RemoteException;
	public void deleteTemplate(String a_name, String a_version) throws WFException, RemoteException;

	// The following getters return either all items of a kind or the one with the given name and version
	public List<Product> getAllProducts() throws WFException, RemoteException;
	public Product getProduct(String a_name, String a_version) throws WFException, RemoteException;

	public List<CFS> getAllCFS() throws WFException, RemoteException;
	public CFS getCFS(String a_name, String a_version) throws WFException, RemoteException;

	public List<RFS> getAllRFS() throws WFException, RemoteException;
	public RFS getRFS(String a_name, String a_version) throws WFException, RemoteException;

	public List<EWI> getAllEWI() throws WFException, RemoteException;
	public EWI getEWI(String a_name, String a_version) throws WFException, RemoteException;

	/**
	 * Looks items up by the dependency's name and version, not the parent's, and returns them as
	 * plain Item.
	 */
	public List<Item> getParentsOf(String a_dependencyName, String a_dependencyVersion) throws WFException, RemoteException;

	public Profile getProfile(String a_name, String a_version) throws WFException, RemoteException;
	public List<Profile> getAllProfiles() throws WFException, RemoteException;

	public Template getTemplate(String a_name, String a_version) throws WFException, RemoteException;
	public List<Template> getAllTemplates() throws WFException, RemoteException;

}
