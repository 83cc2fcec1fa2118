/*
 * Builds a TreeViewStructure telling which view trees are visible and, for each one, its allowed
 * operation and branch names and its stored search and filter names. The UserManagementManager
 * path gathers trees either for a superuser (all trees) or from the union of a user's roles. It
 * then fills per-tree data into three maps that share the same ViewTree keys. The DataSource path
 * loads every tree with its operations and branches over JDBC and leaves searches and filters
 * empty. Both paths convert the maps to string keys of the form solution||name.
 */
package com.hp.ov.activator.mwfm.inventory;

import com.hp.ov.activator.inventory.views.TreeViewStructure;
import com.hp.ov.activator.inventory.views.TreeViewStructureException;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventoryFilter;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.sql.DataSource;

public class TreeViewStructureFactory {

	/**
	 * Keys read from the settings map; a key that is absent or mapped to null falls back to the
	 * matching default below.
	 */
	public static final String IS_SUPERUSER = "is_superuser";
	public static final String ENABLE_SEARCHES = "enable_searches";
	public static final String ENABLE_FILTERS = "enable_filters";

	private final static Boolean DEFAULT_IS_SUPERUSER = Boolean.FALSE;
	private final static Boolean DEFAULT_ENABLE_SEARCHES = Boolean.TRUE;
	private final static Boolean DEFAULT_ENABLE_FILTERS = Boolean.TRUE;

	/**
	 * Uses an empty settings map, so the caller is treated as a non-superuser with searches and
	 * filters enabled.
	 */
	public static TreeViewStructure getTreeViewStructure(String username,
			UserManagementManager umm) throws TreeViewStructureException {

		return getTreeViewStructure(username, umm, new HashMap<String, Boolean>());
	}
	
	/**
	 * With no manager the result is an empty structure. The settings map itself must not be null,
	 * because it is read before any check.
	 */
	public static TreeViewStructure getTreeViewStructure(String username,
			UserManagementManager umm, Map<String, Boolean> settings) throws TreeViewStructureException {
		if (umm == null)
			return new TreeViewStructure(new HashMap<String, Vector<HashSet<String>>>(),
					new HashMap<String, List<String>>(), new HashMap<String, List<String>>());

	    boolean isSuperuser = settings.get(IS_SUPERUSER) != null ? settings.get(IS_SUPERUSER) : DEFAULT_IS_SUPERUSER;
	    
	    boolean enableSearches = settings.get(ENABLE_SEARCHES) != null ? settings.get(ENABLE_SEARCHES) : DEFAULT_ENABLE_SEARCHES;
	    
	    boolean enableFilters= settings.get(ENABLE_FILTERS) != null ? settings.get(ENABLE_FILTERS) : DEFAULT_ENABLE_FILTERS;
		
		// Keyed by ViewTree and filled only through ensureContains, so all three maps end up with
		// the same set of trees.
		HashMap<ViewTree, Allowed> allowed = new HashMap<ViewTree, Allowed>();
		HashMap<ViewTree, List<String>> searches = new HashMap<ViewTree, List<String>>();
		HashMap<ViewTree, List<String>> filters = new HashMap<ViewTree, List<String>>();

		// A superuser sees every tree with every operation and branch that the tree defines,
		// regardless of roles.
		if (isSuperuser) {
			ViewTree[] vts = getAllViewTrees(umm);
			for (ViewTree vt : vts)
				ensureContains(allowed, searches, filters, vt);

			for (Map.Entry<ViewTree, Allowed> e : allowed.entrySet()) {
				ViewTree key = e.getKey();
				String name = key.getName();
				String solution = key.getSolution();
				Allowed value = e.getValue();

				String[] operations = getAllOperationsForTree(umm, solution, name);
				for (String op : operations)
					value.addOperation(op);
				String[] branches = getAllBranchForTree(umm, solution, name);
				for (String branch : branches)
					value.addBranch(branch);
			}
		} else {
			// Trees are first collected from all roles. Each role is then queried for every
			// collected tree, including trees that role did not grant. Allowed stores names in
			// sets, so results from different roles merge without duplicates. Example: role A
			// gives tree T operation x, and role B gives T operations x and y; T ends with {x, y}.
			String[] roles = getUserRolenames(umm, username);
			for (String role : roles) {
				ViewTree vts[] = getViewTreesForRole(umm, role);
				for (ViewTree vt : vts)
					ensureContains(allowed, searches, filters, vt);
			}

			for (String role : roles)
				for (Map.Entry<ViewTree, Allowed> e : allowed.entrySet()) {
					ViewTree key = e.getKey();
					String name = key.getName();
					String solution = key.getSolution();
					Allowed value = e.getValue();

					String[] operations = getOperationForRoleAndTree(umm, role, solution, name);
					for (String op : operations)
						value.addOperation(op);
					String[] branches = getBranchForRoleAndTree(umm, role, solution, name);
					for (String branch : branches)
						value.addBranch(branch);
				}
		}

		// Searches and filters are looked up per user, not per role. When a flag is false the tree
		// keys remain but their lists stay empty. The lists are plain ArrayLists, so a name
		// returned twice is kept twice.
		if (enableSearches) {
			for (Map.Entry<ViewTree, List<String>> e : searches.entrySet()) {
				ViewTree key = e.getKey();
				String name = key.getName();
				String solution = key.getSolution();
				List<String> value = e.getValue();

				String[] searchesName = getSearchForUserAndTree(umm, username, solution,
						name);
				for (String s : searchesName)
					value.add(s);
			}
		}

		if (enableFilters) {
			for (Map.Entry<ViewTree, List<String>> e : filters.entrySet()) {
				ViewTree key = e.getKey();
				String name = key.getName();
				String solution = key.getSolution();
				List<String> value = e.getValue();

				String[] filterNames = getFilterForUserAndTree(umm, username, solution,
						name);
				for (String f : filterNames)
					value.add(f);
			}
		}

		// Any two trees that give the same solution||name key collapse into one entry, and the
		// last one written wins.
		return new TreeViewStructure(mkVectorSet(allowed), mkList(searches),
				mkList(filters));
	}

	/**
	 * Each UMM-backed helper returns an empty array when the manager returns null. Any exception
	 * becomes a TreeViewStructureException carrying only a localized message, with the cause not
	 * attached. Note that the manager takes name before solution.
	 */
	private static String[] getBranchForRoleAndTree(UserManagementManager umm, String role,
			String solution, String name) throws TreeViewStructureException {
		try {
			BranchTree branch[] = umm.getRoleBranchTrees(name, solution, role);
			if (branch != null) {
				String[] branchName = new String[branch.length];
				for (int i = 0; i < branch.length; i++) {
					branchName[i] = branch[i].getName();
				}

				if (branchName != null)
					return branchName;
			}
			return new String[0];
		} catch (Exception e) {
			throw new TreeViewStructureException(
					MessageFormat
							.format(MsgHandler
									.getString(
											"3476",
											"Unable to get allowed branch types for view {0} of solution {1} and role {2}"),
									name, solution, role));
		}
	}

	/**
	 * The same as getBranchForRoleAndTree but without a role; the superuser path uses it.
	 */
	private static String[] getAllBranchForTree(UserManagementManager umm, String solution,
			String name) throws TreeViewStructureException {
		try {
			BranchTree branch[] = umm.getViewTreeBranches(name, solution);
			if (branch != null) {
				String[] branchName = new String[branch.length];
				for (int i = 0; i < branch.length; i++) {
					branchName[i] = branch[i].getName();
				}

				if (branchName != null)
					return branchName;
			}
			return new String[0];
		} catch (Exception e) {
			throw new TreeViewStructureException(MessageFormat.format(MsgHandler
					.getString("3477",
							"Unable to get allowed branch types for view {0} of solution {1}"),
					name, solution));
		}
	}

	/**
	 * Operation counterpart of getBranchForRoleAndTree: names of the operations the role may use
	 * on the tree.
	 */
	private static String[] getOperationForRoleAndTree(UserManagementManager umm,
			String role, String solution, String name) throws TreeViewStructureException {
		try {
			OperationTree op[] = umm.getRoleOperationTrees(name, solution, role);
			if (op != null) {
				String[] operationName = new String[op.length];
				for (int i = 0; i < op.length; i++) {
					operationName[i] = op[i].getName();
				}

				if (operationName != null)
					return operationName;
			}
			return new String[0];
		} catch (Exception e) {
			throw new TreeViewStructureException(
					MessageFormat
							.format(MsgHandler
									.getString(
											"3478",
											"Unable to get allowed operation types for view {0} of solution {1} and role {2}"),
									name, solution, role));
		}
	}

	/**
	 * Every operation defined for the tree; the superuser path uses it.
	 */
	private static String[] getAllOperationsForTree(UserManagementManager umm, String solution,
			String name) throws TreeViewStructureException {
		try {
			OperationTree op[] = umm.getViewTreeOperations(name, solution);
			if (op != null) {
				String[] operationName = new String[op.length];
				for (int i = 0; i < op.length; i++) {
					operationName[i] = op[i].getName();
				}

				if (operationName != null)
					return operationName;
			}
			return new String[0];
		} catch (Exception e) {
			throw new TreeViewStructureException(MessageFormat.format(MsgHandler
					.getString("3479",
							"Unable to get allowed operation types for view {0} of solution {1}"),
					name, solution));
		}
	}

	/**
	 * Each value is a two-element Vector: index 0 holds the operation names and index 1 the branch
	 * names. These are the sets held by Allowed itself.
	 */
	private static HashMap<String, Vector<HashSet<String>>> mkVectorSet(
			HashMap<ViewTree, Allowed> allowed) {
		HashMap<String, Vector<HashSet<String>>> result = new HashMap<String, Vector<HashSet<String>>>();
		for (Map.Entry<ViewTree, Allowed> e : allowed.entrySet())
			result.put(mkViewKey(e.getKey()), e.getValue().getVectorRepresentation());
		return result;
	}

	/**
	 * Used for both searches and filters; the lists are placed into the result as they are.
	 */
	private static Map<String, List<String>> mkList(Map<ViewTree, List<String>> searches) {
		Map<String, List<String>> result = new HashMap<String, List<String>>();
		for (Map.Entry<ViewTree, List<String>> e : searches.entrySet())
			result.put(mkViewKey(e.getKey()), e.getValue());
		return result;
	}

	/**
	 * A null solution becomes an empty string. Solution S with name N gives "S||N", and a null
	 * solution with name N gives "||N".
	 */
	private static String mkViewKey(ViewTree vt) {
		String name = vt.getName();
		String solution = vt.getSolution();
		if (solution == null)
			solution = "";
		return solution + "||" + name;
	}

	/**
	 * Accumulates operation and branch names for one tree across several lookups; sets keep each
	 * name once.
	 */
	private static class Allowed {

		private HashSet<String> operations = new HashSet<String>();

		private HashSet<String> branches = new HashSet<String>();

		public void addOperation(String op) {
			operations.add(op);
		}

		public void addBranch(String b) {
			branches.add(b);
		}

		public Vector<HashSet<String>> getVectorRepresentation() {
			Vector<HashSet<String>> result = new Vector<HashSet<String>>();
			result.add(operations);
			result.add(branches);
			return result;
		}
	}

	/**
	 * Only adds entries that are missing. A tree reached through several roles therefore keeps
	 * what is already gathered for it, and all three maps stay in step.
	 */
	private static void ensureContains(HashMap<ViewTree, Allowed> allowed,
			Map<ViewTree, List<String>> searches, Map<ViewTree, List<String>> filters,
			ViewTree vt) {
		if (!allowed.containsKey(vt))
			allowed.put(vt, new Allowed());

		if (!searches.containsKey(vt))
			searches.put(vt, new ArrayList<String>());

		if (!filters.containsKey(vt))
			filters.put(vt, new ArrayList<String>());
	}

	/**
	 * A null result from the manager becomes an empty array, so callers can loop without a null
	 * check.
	 */
	private static ViewTree[] getViewTreesForRole(UserManagementManager umm, String roleName)
			throws TreeViewStructureException {
		try {
			ViewTree vts[] = umm.getRoleViewTrees(roleName);
			return vts == null ? new ViewTree[0] : vts;
		} catch (Exception e) {
			throw new TreeViewStructureException(MessageFormat.format(MsgHandler
					.getString("2100", "Unable to get TreeViews for role: {0}"), roleName));
		}
	}

	/**
	 * Used only for superusers. Its failure message carries no detail from the cause.
	 */
	private static ViewTree[] getAllViewTrees(UserManagementManager umm)
			throws TreeViewStructureException {
		try {
			ViewTree vts[] = umm.getAllViewTrees();
			return vts == null ? new ViewTree[0] : vts;
		} catch (Exception e) {
			throw new TreeViewStructureException(MsgHandler.getString("3480",
					"Unable to get all TreeViews"));
		}
	}

	/**
	 * The role names drive both passes of the non-superuser path. No roles means an empty
	 * structure.
	 */
	private static String[] getUserRolenames(UserManagementManager umm, String username)
			throws TreeViewStructureException {

		try {
			String[] rolenames = umm.getUserRolesExt(username);
			return rolenames == null ? new String[0] : rolenames;
		} catch (Exception e) {
			throw new TreeViewStructureException(MsgHandler.getString("2099",
					"Unable to get user's roles"));
		}
	}

	/**
	 * The manager takes username, then treeview, then solution; this helper receives solution
	 * before treeview.
	 */
	private static String[] getSearchForUserAndTree(UserManagementManager umm,
			String username, String solution, String treeview)
			throws TreeViewStructureException {
		try {
			InventorySearch[] searches = umm.getUserAndViewTreeInventorySearches(username,
					treeview, solution);
			if (searches != null) {
				String[] searchName = new String[searches.length];
				for (int i = 0; i < searches.length; i++) {
					searchName[i] = searches[i].getName();
				}

				if (searchName != null)
					return searchName;
			}
			return new String[0];
		} catch (Exception e) {
			throw new TreeViewStructureException(
					MessageFormat
							.format(MsgHandler
									.getString("3481",
											"Unable to get stored searches for view {0} of solution {1} and user {2}"),
									treeview, solution, username));
		}
	}

	/**
	 * The fourth argument to the manager is always false here.
	 */
	private static String[] getFilterForUserAndTree(UserManagementManager umm,
			String username, String solution, String treeview)
			throws TreeViewStructureException {
		try {
			// The call passes username, treeview, solution in that order, which differs from this
			// method's own parameter order.
			InventoryFilter[] filters = umm.getUserAndViewTreeInventoryFilters(username,
					treeview, solution, false);
			if (filters != null) {
				String[] filterName = new String[filters.length];
				for (int i = 0; i < filters.length; i++) {
					filterName[i] = filters[i].getName();
				}

				if (filterName != null)
					return filterName;
			}
			return new String[0];
		} catch (Exception e) {
			throw new TreeViewStructureException(
					MessageFormat
							.format(MsgHandler
									.getString("3482",
											"Unable to get stored filters for view {0} of solution {1} and user {2}"),
									treeview, solution, username));
		}
	}

	/**
	 * Gives the same result as the superuser path, but reads straight from the database. It takes
	 * no user, and every tree gets empty search and filter lists. A null data source, or a null
	 * tree array, gives an empty structure.
	 */
	public static TreeViewStructure getTreeViewStructure(String username,
			DataSource dataSource) throws TreeViewStructureException {
		if (dataSource == null)
			return new TreeViewStructure(new HashMap<String, Vector<HashSet<String>>>(),
					new HashMap<String, List<String>>(), new HashMap<String, List<String>>());

		HashMap<ViewTree, Allowed> allowed = new HashMap<ViewTree, Allowed>();
		HashMap<ViewTree, List<String>> searches = new HashMap<ViewTree, List<String>>();
		HashMap<ViewTree, List<String>> filters = new HashMap<ViewTree, List<String>>();

		ViewTree[] vts = getAllViewTrees(dataSource);
		if (vts == null)
			return new TreeViewStructure(new HashMap<String, Vector<HashSet<String>>>(),
					new HashMap<String, List<String>>(), new HashMap<String, List<String>>());

		for (ViewTree vt : vts)
			ensureContains(allowed, searches, filters, vt);

		// Each lookup below opens and closes its own connection, so a database with many trees
		// uses two connections per tree.
		for (Map.Entry<ViewTree, Allowed> e : allowed.entrySet()) {
			ViewTree key = e.getKey();
			String name = key.getName();
			String solution = key.getSolution();
			Allowed value = e.getValue();

			String[] operations = getOperationForTree(dataSource, solution, name);
			for (String op : operations)
				value.addOperation(op);
			String[] branches = getBranchForTree(dataSource, solution, name);
			for (String branch : branches)
				value.addBranch(branch);
		}

		return new TreeViewStructure(mkVectorSet(allowed), mkList(searches),
				mkList(filters));
	}

	/**
	 * Opens a connection just for this lookup and always closes it in finally. A failure to close
	 * is printed and not rethrown, so it cannot hide the result. A SQLException is wrapped with
	 * its cause kept.
	 */
	private static String[] getBranchForTree(DataSource dataSource, String solution,
			String name) throws TreeViewStructureException {
		Connection connection = null;
		if (dataSource != null) {
			try {
				connection = dataSource.getConnection();
				BranchTree branch[] = BranchTree.findByViewTree(connection, name,
						solution);
				if (branch != null) {
					String[] branchName = new String[branch.length];
					for (int i = 0; i < branch.length; i++) {
						branchName[i] = branch[i].getName();
					}

					return branchName;
				}
				return new String[0];
			} catch (SQLException e) {
				throw new TreeViewStructureException(e);
			} finally {
				try {
					if (connection != null) {
						connection.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else {
			throw new TreeViewStructureException(MsgHandler.getString("4449",
					"Data source not found"));
		}
	}

	/**
	 * Mirrors getBranchForTree for operations. Only SQLException is wrapped; other exceptions
	 * propagate unchanged.
	 */
	private static String[] getOperationForTree(DataSource dataSource, String solution,
			String name) throws TreeViewStructureException {
		Connection connection = null;
		if (dataSource != null) {
			try {
				connection = dataSource.getConnection();
				OperationTree op[] = OperationTree.findByViewTree(connection, name,
						solution);
				if (op != null) {
					String[] operationName = new String[op.length];
					for (int i = 0; i < op.length; i++) {
						operationName[i] = op[i].getName();
					}

					return operationName;
				}

				return new String[0];
			} catch (SQLException e) {
				throw new TreeViewStructureException(e);
			} finally {
				try {
					if (connection != null) {
						connection.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else {
			throw new TreeViewStructureException(MsgHandler.getString("4449",
					"Data source not found"));
		}
	}

	/**
	 * Unlike the two lookups above, this one wraps every exception type, and it returns whatever
	 * findAll returns, including null.
	 */
	private static ViewTree[] getAllViewTrees(DataSource dataSource)
			throws TreeViewStructureException {
		Connection connection = null;
		if (dataSource != null) {
			try {
				connection = dataSource.getConnection();
				return ViewTree.findAll(connection);
			} catch (Exception e) {
				throw new TreeViewStructureException(e);
			} finally {
				try {
					if (connection != null) {
						connection.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else {
			throw new TreeViewStructureException(MsgHandler.getString("4449",
					"Data source not found"));
		}
	}
}
