/*
 * Builds a user's inventory tree through TreeViewStructureFactory against a dynamic proxy of
 * UserManagementManager that answers each method by name, so no server is needed. Views are keyed
 * as solution, "||", then name. For each key the allowed entry holds the operation set at index 0
 * and the branch set at index 1, and searches and filters have maps of their own. The tests cover
 * the union over two roles, a superuser with searches disabled, a failing manager and a null
 * manager.
 */
package com.hp.ov.activator.mwfm.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hp.ov.activator.inventory.views.TreeViewStructure;
import com.hp.ov.activator.inventory.views.TreeViewStructureException;
import com.hp.ov.activator.mwfm.UserManagementManager;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.BranchTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventoryFilter;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.InventorySearch;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.OperationTree;
import com.hp.ov.activator.mwfm.engine.module.umm.beans.ViewTree;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The inventory tree of a user, built through the user-management interface: two roles share a
 * view, each grants its own operations and branches.
 */
class TreeViewStructureFactoryTest {

	private static ViewTree view(String name, String solution) {
		ViewTree vt = new ViewTree();
		vt.setName(name);
		vt.setSolution(solution);
		return vt;
	}

	private static OperationTree op(String name) {
		OperationTree o = new OperationTree();
		o.setName(name);
		return o;
	}

	private static BranchTree branch(String name) {
		BranchTree b = new BranchTree();
		b.setName(name);
		return b;
	}

	/** roles r1 and r2 both see view Main of solution VPN; r1 grants op1/b1, r2 grants op2 only. */
	private static UserManagementManager umm() {
		// Any method not listed throws RemoteException, so a call the factory is not expected to
		// make breaks the test. a[2] is the role in the role calls; a[0] and a[1] carry the view
		// name in the view and search calls.
		return (UserManagementManager) Proxy.newProxyInstance(UserManagementManager.class.getClassLoader(),
				new Class<?>[] { UserManagementManager.class }, (p, m, a) -> {
					switch (m.getName()) {
					case "getUserRolesExt":
						return new String[] { "r1", "r2" };
					case "getRoleViewTrees":
						return new ViewTree[] { view("Main", "VPN") };
					case "getAllViewTrees":
						return new ViewTree[] { view("Main", "VPN"), view("Other", null) };
					case "getRoleOperationTrees":
						// r2 repeats op1, so the test also checks that the union keeps it only
						// once.
						return "r1".equals(a[2]) ? new OperationTree[] { op("op1") } : new OperationTree[] { op("op2"), op("op1") };
					case "getRoleBranchTrees":
						// r2 returns null branches, which the factory must treat as no branches.
						return "r1".equals(a[2]) ? new BranchTree[] { branch("b1") } : null;
					case "getViewTreeOperations":
						return new OperationTree[] { op("all-" + a[0]) };
					case "getViewTreeBranches":
						return new BranchTree[0];
					case "getUserAndViewTreeInventorySearches":
						InventorySearch s = new InventorySearch();
						s.setName("s-" + a[1]);
						return new InventorySearch[] { s };
					case "getUserAndViewTreeInventoryFilters":
						InventoryFilter f = new InventoryFilter();
						f.setName("f-" + a[1]);
						return new InventoryFilter[] { f };
					default:
						throw new RemoteException("not expected: " + m.getName());
					}
				});
	}

	@Test
	void aUserGetsTheUnionOfHisRolesViewsOperationsAndBranches() throws Exception {
		TreeViewStructure t = TreeViewStructureFactory.getTreeViewStructure("u", umm());

		// Both roles give the same view, so one key remains: "VPN" + "||" + "Main".
		assertEquals(1, t.getAllowed().size());
		assertEquals(new HashSet<>(Arrays.asList("op1", "op2")), t.getAllowed().get("VPN||Main").get(0));
		assertEquals(new HashSet<>(Arrays.asList("b1")), t.getAllowed().get("VPN||Main").get(1));
		assertEquals(Arrays.asList("s-Main"), t.getSearches().get("VPN||Main"));
		assertEquals(Arrays.asList("f-Main"), t.getFilters().get("VPN||Main"));
	}

	@Test
	void aSuperuserGetsEveryViewAndDisabledSearchesStayEmpty() throws Exception {
		Map<String, Boolean> settings = new HashMap<>();
		settings.put(TreeViewStructureFactory.IS_SUPERUSER, Boolean.TRUE);
		settings.put(TreeViewStructureFactory.ENABLE_SEARCHES, Boolean.FALSE);
		// The three-argument overload takes the settings map; IS_SUPERUSER makes it use
		// getAllViewTrees and the per-view operation and branch calls.
		TreeViewStructure t = TreeViewStructureFactory.getTreeViewStructure("u", umm(), settings);

		// Other has a null solution, so its key starts with just "||".
		assertEquals(new HashSet<>(Arrays.asList("VPN||Main", "||Other")), t.getAllowed().keySet());
		assertEquals(new HashSet<>(Arrays.asList("all-Other")), t.getAllowed().get("||Other").get(0));
		// With searches disabled the search list is present but empty, while filters are still
		// fetched ("f-Other").
		assertTrue(t.getSearches().get("VPN||Main").isEmpty());
		assertEquals(Arrays.asList("f-Other"), t.getFilters().get("||Other"));
	}

	@Test
	void aFailingManagerCallBecomesATreeViewStructureException() {
		UserManagementManager failing = (UserManagementManager) Proxy.newProxyInstance(
				UserManagementManager.class.getClassLoader(), new Class<?>[] { UserManagementManager.class },
				(p, m, a) -> {
					throw new RemoteException("down");
				});
		// The RemoteException from the first manager call is expected to come out as
		// TreeViewStructureException.
		assertThrows(TreeViewStructureException.class, () -> TreeViewStructureFactory.getTreeViewStructure("u", failing));
	}

	@Test
	void noManagerGivesAnEmptyStructure() throws Exception {
		// The cast picks the two-argument overload; with no manager every map is expected empty.
		TreeViewStructure t = TreeViewStructureFactory.getTreeViewStructure("u", (UserManagementManager) null);
		assertTrue(t.getAllowed().isEmpty() && t.getSearches().isEmpty() && t.getFilters().isEmpty());
	}
}
