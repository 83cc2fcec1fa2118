package com.hp.ov.activator.inventory.views;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The inventory tree a user may see, as built by
 * com.hp.ov.activator.mwfm.inventory.TreeViewStructureFactory. Every map is keyed by
 * "solution||name" of a view tree. For each view, the allowed map holds a two-element vector: the
 * operation names first, the branch names second. The searches and filters maps hold the names of
 * the user's stored searches and filters for that view.
 */
public class TreeViewStructure {

	private final Map<String, Vector<HashSet<String>>> allowed;
	private final Map<String, List<String>> searches;
	private final Map<String, List<String>> filters;

	public TreeViewStructure(Map<String, Vector<HashSet<String>>> allowed,
			Map<String, List<String>> searches, Map<String, List<String>> filters) {
		this.allowed = allowed;
		this.searches = searches;
		this.filters = filters;
	}

	public Map<String, Vector<HashSet<String>>> getAllowed() {
		return allowed;
	}

	public Map<String, List<String>> getSearches() {
		return searches;
	}

	public Map<String, List<String>> getFilters() {
		return filters;
	}
}
