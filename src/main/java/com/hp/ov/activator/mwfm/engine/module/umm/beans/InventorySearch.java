/*
 * Maps rows of the INVENTORYSEARCH table to a bean that holds a saved search's name, description,
 * serialized search payload, branch name and owner. It also offers static JDBC methods to read and
 * insert these rows, delete them, and link them to users and teams. Search rows are scoped to a
 * VIEWTREE entry, found by view name plus an optional solution: a null subview becomes "Solution
 * IS NULL", and otherwise the subview is bound as the last parameter. Finders build on
 * _composeSelect and hand their statement to _execFindBy, which returns null rather than an empty
 * array when nothing matches. The caller supplies the Connection, and each method closes only the
 * statement and result set it opened.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.util.DBUtils;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InventorySearch implements DbConstants {
	private static final long serialVersionUID = 6850494549088449660L;

	private String   name;
	private String   description;
	/**
	 * Bytes of a Java-serialized object holding the search criteria, set either raw from the
	 * database column or by serializing an object through setSearchdata(Object).
	 */
	private byte[]   searchData;
	private String   branchName;
	private String   owner;

	/**
	 * Rebuilds the criteria object from searchData with Java deserialization, so searchData must
	 * already be set, and the payload's class must be loadable or ClassNotFoundException is
	 * thrown.
	 */
	public Object getSearchdataObject () throws IOException, ClassNotFoundException {
		ByteArrayInputStream bais = new ByteArrayInputStream(searchData);
		ObjectInputStream ois = new ObjectInputStream(bais);
		Object tempObject = ois.readObject();
		ois.close();
		return tempObject;
	}

	public byte[] getSearchdata() {
		return searchData;
	}

	/**
	 * Serializes any Serializable object into searchData, replacing whatever bytes were there; a
	 * non-serializable argument makes writeObject throw and leaves searchData unchanged.
	 */
	public void setSearchdata(Object data) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(data);
		// Closing before toByteArray flushes the stream's buffered block data; reading the bytes
		// first could yield a truncated payload that getSearchdataObject cannot read back.
		oos.close();
		searchData = baos.toByteArray();

	}

	/**
	 * Keeps the array reference as given, with no copy; _execFindBy uses this overload to store
	 * the raw column bytes.
	 */
	public void setSearchdata(byte[] data) {
		this.searchData = data;
	}

	public String getBranchname() {
		return branchName;
	}

	public void setBranchname(String value) {
		this.branchName = value;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String value) {
		this.owner = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Overload chosen only when the argument's static type is InventorySearch; collections and
	 * equals(Object) callers go through the other equals. Name is dereferenced directly, so this
	 * instance's name must not be null, while the other fields compare null-aware and searchData
	 * compares by content.
	 */
	public boolean equals(InventorySearch inventorySearch) {
		return name.equals(inventorySearch.getName()) &&
		(branchName == null ? inventorySearch.getBranchname() == null :
				branchName.equals(inventorySearch.getBranchname())) &&
		(description == null ? inventorySearch.getDescription() == null :
				description.equals(inventorySearch.getDescription())) &&
				(owner == null ? inventorySearch.getOwner() == null :
						owner.equals(inventorySearch.getOwner())) &&
		Arrays.equals(searchData, inventorySearch.getSearchdata());
	}

    /**
     * Compose a full SQL SELECT clause for
     * all columns in this bean.
     */
    static private String _composeSelectClause() {
        // The column order is a contract with _execFindBy, which reads positions 1 to 5 by index
        // (name, description, search data, branch name, owner); reordering these appends silently
        // mismaps fields.
        StringBuffer sb = new StringBuffer();
        sb.append("select ");
		sb.append("INVENTORYSEARCH.Name,");
		sb.append("INVENTORYSEARCH.Description,");
		sb.append("INVENTORYSEARCH.SearchData,");
		sb.append("INVENTORYSEARCH.branchName,");
		sb.append("INVENTORYSEARCH.Owner,INVENTORYSEARCH.VIEWTREEID");
        return sb.toString();
    }

    /**
     * Compose a full SQL FROM clause for
     * all columns in this bean.
     */
    static private String _composeFromClause() {
        // The leading space lets this join directly onto the column list, and finders add further
        // tables after it as ", TABLE" entries.
        StringBuffer sb = new StringBuffer();
        sb.append(" from INVENTORYSEARCH");
        return sb.toString();
    }

    /**
     * Compose the select clause to be used in findBy()
     * finder methods. This is composed by taking
     * _composeSelectClause() and _composeFromClause()
     * and appending them together.
     */
    static private String _composeSelect() {
        // Yields "select ... from INVENTORYSEARCH" with no trailing clause, so every finder can
        // append extra joined tables, a where clause and an ordering.
        StringBuffer sb = new StringBuffer();
        sb.append(_composeSelectClause());
        sb.append(_composeFromClause());
        return sb.toString();
    }

    /**
     * Helper method used by the findBy methods to populate
     * the entity fields. Returns null if no row was found.
     */
    static private InventorySearch[] _execFindBy(PreparedStatement ps) throws SQLException {
        ResultSet    rs = null;
        InventorySearch result[] = null;

        try {
            rs = ps.executeQuery();

            // The first next() decides the outcome: with no row the method returns null instead of
            // an empty array, and callers such as findByNameAndView test for that null.
            if (rs.next()) {
                List<InventorySearch> data = new ArrayList<InventorySearch>();
                // A do-while is needed because the first row was already advanced to by the if
                // test; a plain while loop would skip it.
                do {
                    InventorySearch t = new InventorySearch ();

	                t.setName(rs.getString(1));	                
	                t.setDescription(rs.getString(2));	                
	                // The binary column comes back as a stream and is turned into a byte array by
	                // the DBUtils helper, then stored without being deserialized.
	                t.setSearchdata(DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream(3)));	                
	                t.setBranchname(rs.getString(4));	                
	                t.setOwner(rs.getString(5));
                                        
                    data.add(t);
                }
                while (rs.next());

                // Create a result array of
                // the exact size we need.
                result = new InventorySearch[data.size()];
                // The presized array is filled in place, so the result length equals the number of
                // rows read.
                result = data.toArray(result);
            }
        }
        finally {
            // Only the result set is closed here, even on failure; the PreparedStatement belongs
            // to the calling finder, which closes it in its own finally block.
            if (rs != null) rs.close();
        }
        return result;
    }

    /**
     * Find all beans within this table, ordered by name.
     * @param conn JDBC connection
     *
     * @return an array of beans, or null if no data was found.
     */
    static public InventorySearch[] findAll(Connection conn) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        try {
            sb.append(_composeSelect());
	    // Sorting by name gives callers a stable, alphabetical order for display or lookup.
	    sb.append(" order by inventorysearch.name");
            ps = conn.prepareStatement(sb.toString());
            return _execFindBy(ps);
        }
        finally {
            // Runs after _execFindBy has finished reading, so the statement is never closed under
            // an open result set.
            if (ps != null) ps.close();
        }
    }

    /**
     * 	Store the object.
     */
    static public boolean store(Connection conn,InventorySearch data,String viewName,String subview) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        // The primary key is not taken from the bean: it is generated by the sequence in the
        // VALUES list, and the view tree id comes from a subquery.
        sb.append("INSERT INTO INVENTORYSEARCH ( INVENTORYSEARCHID ");
        sb.append(", Name");
		sb.append(",Description");
		sb.append(",SearchData");
		sb.append(",branchName");
		sb.append(",Owner");
		sb.append(",VIEWTREEID ");
		sb.append(") VALUES (");
		// the id comes from a sequence, whose syntax depends on the database vendor
		if (DBVendor.getVendor()==Vendor.Oracle)
			sb.append("INVSRCH_INVSEARCHID_SEQ.nextval");
		else
			sb.append("nextval('INVSRCH_INVSEARCHID_SEQ')");

		// Five placeholders, in the order name, description, search data, branch name, owner; the
		// binding code below must follow exactly this order.
		sb.append(",");
        sb.append("?");
		sb.append(",?");
		sb.append(",?");
		sb.append(",?");
		sb.append(",?");
		// VIEWTREEID is resolved by a scalar subquery on view name and solution; no matching view
		// yields NULL for the column, and more than one match makes the database reject the
		// statement.
		sb.append(","+" (SELECT VIEWTREEID FROM VIEWTREE");
        sb.append(" WHERE Name=? ");

        // SQL "= NULL" never matches, so a null subview adds an IS NULL test and no placeholder,
        // which shifts the parameter count from 7 to 6.
        if (subview==null)
        	sb.append(" AND Solution IS NULL");
        else
        	sb.append(" AND Solution=? ");
        sb.append(")");

        // Closes the VALUES list; the parenthesis before it closes the VIEWTREE subquery.
        sb.append(" )");



        try {
            ps = conn.prepareStatement(sb.toString());
            // Running bind index: each setter consumes one position, so with all values present
            // the indexes run 1 to 7 and a null subview stops at 6.
            int i = 1;
            if (data.getName() == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,data.getName());
            if (data.getDescription() == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,data.getDescription());
            // A null payload is bound as a typed SQL NULL; otherwise the bytes go through the
            // DBUtils stream helper rather than setBytes.
            if (data.getSearchdata() == null) ps.setNull(i++, Types.VARBINARY); else DBUtils.setByteArrayStream(i++, ps, data.getSearchdata());            
            if (data.getBranchname() == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,data.getBranchname());
            if (data.getOwner() == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,data.getOwner());
            if (viewName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,viewName);
            // Bound only when the matching "Solution=?" placeholder was appended; binding it
            // otherwise would hit a nonexistent parameter index.
            if (subview != null)
            	ps.setString(i++,subview);
			 int count = ps.executeUpdate();
			// Reports success only for exactly one inserted row.
			if (count == 1)
				return true;
			else
				return false;
		} finally {
			if (ps != null)
				ps.close();
		}

	}

    /**
     * 	Delete the object.
     */
    static public boolean delete(Connection conn,String invsearchname,String viewName,String subview) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        // Deletes by search name within one view, so searches with the same name in other views or
        // solutions are untouched.
        sb.append("DELETE FROM INVENTORYSEARCH ");

        sb.append(" WHERE Name=? ");
        // The view is resolved by the same name-plus-solution subquery used by store, so the row
        // is matched by the same key it was inserted under.
        sb.append(" AND VIEWTREEID ="+"(SELECT VIEWTREEID FROM VIEWTREE WHERE Name=?");
        if (subview==null)
        	sb.append(" AND Solution IS NULL");
        else
        	sb.append(" AND Solution=? ");
        sb.append(")");

        try {
            ps = conn.prepareStatement(sb.toString());
            int i=1;
            if (invsearchname==null)
            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,invsearchname);
            if (viewName==null)
            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,viewName);
            // The solution placeholder exists only for a non-null subview, matching the branch
            // above.
            if (subview!=null)
            	ps.setString(i++,subview);

			int count = ps.executeUpdate();
			// Returns false when no row matched and also when more than one row was deleted; only
			// a single deletion counts as success.
			if (count == 1)
				return true;
			else
				return false;
		} finally {
			if (ps != null)
				ps.close();
		}

	}

    /**
     * Removes the link row between one user and one search, identifying both by name: the user
     * through USERINFO, the search through INVENTORYSEARCH within the resolved view. Parameters
     * bind in the order user name, search name, view name, then subview when present.
     */
    static public boolean excludeOfUser(Connection conn,String invsearchname,String viewName,String subview,String userName) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();


        sb.append("DELETE FROM USERSEARCHTREE WHERE  ");
        sb.append(" USERSEARCHTREE.USERID=(SELECT USERINFO.USERID FROM USERINFO WHERE USERINFO.NAME=?)  ");
        sb.append(" AND USERSEARCHTREE.InventorySearchId=(SELECT INVENTORYSEARCH.InventorySearchId  ");
        sb.append(" FROM INVENTORYSEARCH WHERE INVENTORYSEARCH.NAME=? ");
        sb.append("AND INVENTORYSEARCH.VIEWTREEID= (SELECT VIEWTREEID FROM VIEWTREE  ");
        sb.append(" WHERE Name=? ");
        // The two closing parentheses end the VIEWTREE and INVENTORYSEARCH subqueries together, so
        // both branches must keep them.
        if (subview != null)
        	sb.append(" AND Solution=?))");
        else
        	sb.append(" AND Solution IS NULL ))");

        ps = conn.prepareStatement(sb.toString());
        int i = 1;
        if (userName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,userName);
        if (invsearchname == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,invsearchname);
        if (viewName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,viewName);
        if (subview != null)
        	ps.setString(i++,subview);


        try {
        	ps.executeUpdate();
        }finally {
			if (ps != null)
				ps.close();
		}
		// Returns true whenever the statement ran, whether or not a link existed; it does not
		// report how many rows were deleted.
		return true;
    }

    /**
     * Team counterpart of excludeOfUser: the team id comes from TEAM by name, and the search id
     * from the same name-and-view lookup; parameters bind as team name, search name, view name,
     * then subview.
     */
    static public boolean excludeOfTeam(Connection conn,String invsearchname,String viewName,String subview,String teamName) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();


        sb.append("DELETE FROM TEAMSEARCHTREE WHERE  ");
        sb.append(" TEAMSEARCHTREE.TeamId=(SELECT TEAM.TeamId FROM TEAM WHERE TEAM.NAME=?) ");
        sb.append(" AND TEAMSEARCHTREE.InventorySearchId= (SELECT INVENTORYSEARCH.InventorySearchId ");
        sb.append("FROM INVENTORYSEARCH WHERE INVENTORYSEARCH.NAME=? ");
        sb.append("AND INVENTORYSEARCH.VIEWTREEID= (SELECT VIEWTREEID FROM VIEWTREE  ");
        sb.append(" WHERE Name=? ");
        if (subview != null)
        	sb.append(" AND Solution=?))");
        else
        	sb.append(" AND Solution IS NULL ))");

        ps = conn.prepareStatement(sb.toString());
        int i = 1;
        if (teamName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,teamName);
        if (invsearchname == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,invsearchname);
        if (viewName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,viewName);
        if (subview != null)
        	ps.setString(i++,subview);


        try {
        	ps.executeUpdate();
        }finally {
			if (ps != null)
				ps.close();
		}
		// Success means only that no SQLException occurred; deleting zero links still returns
		// true.
		return true;
    }




    /**
     * Find all beans that belong to the given view, ordered by name.
     * @param conn JDBC connection
     * @param viewName view name
     * @param subview solution of the view, or null
     * @return an array of beans, or null if no data was found.
     */
    static public InventorySearch[] findByView(Connection conn, String viewName, String subview) throws SQLException {
        // Lists every search stored under one view by joining VIEWTREE into the shared select and
        // filtering on its name and solution.
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        try {
            sb.append(_composeSelect());
            // The comma adds VIEWTREE as a second FROM table; the join condition is supplied in
            // the where clause two lines down.
            sb.append(" ,ViewTree ");
	    sb.append(" where ViewTree.Name=?");
	    
	    sb.append(" and ViewTree.VIEWTREEID = INVENTORYSEARCH.VIEWTREEID");
            // The solution test follows this "and", so either branch must supply a complete
            // condition.
            sb.append(" and ");
            
            if (subview==null)
            	sb.append(" ViewTree.Solution IS NULL");
            else
            	sb.append(" ViewTree.Solution=? ");


	    sb.append(" order by inventorysearch.name");
            ps = conn.prepareStatement(sb.toString());
            int i=1;
            if (viewName==null)
            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,viewName);
            if (subview!=null)
            	ps.setString(i++,subview);

            return _execFindBy(ps); 
        }
        finally {
            if (ps != null) ps.close();
        }
    }

    /**
     * Find all beans assigned to the given user, ordered by name.
     * @param conn JDBC connection
     * @param userName user name
     * @return an array of beans, or null if no data was found.
     */
    static public InventorySearch[] findByUser(Connection conn,String userName) throws SQLException,ComponentBeanException {
        // Returns searches linked to a user through USERSEARCHTREE across all views, since no view
        // condition is added; the only parameter is the user name at index 1.
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        try {
            sb.append(_composeSelect());
            sb.append(" ,USERINFO ");
            sb.append(" ,USERSEARCHTREE ");
	    sb.append(" where USERINFO.Name=?");
	    sb.append(" and INVENTORYSEARCH.InventorySearchId=USERSEARCHTREE.InventorySearchId ");
	    sb.append(" and USERINFO.USERID=USERSEARCHTREE.USERID");
	    // The order by comes straight after the last join condition because there is no optional
	    // clause here.
	    sb.append(" order by inventorysearch.name");
            ps = conn.prepareStatement(sb.toString());
            if (userName==null)
            	ps.setNull(1, Types.VARCHAR);
            else
            	ps.setString(1,userName);

            return _execFindBy(ps);
        }
        finally {
            if (ps != null) ps.close();
        }
    }

    /**
     * Find all beans assigned to the given team, ordered by name.
     * @param conn JDBC connection
     * @param teamName team name
     * @return an array of beans, or null if no data was found.
     */
    static public InventorySearch[] findByTeam(Connection conn,String teamName) throws SQLException,ComponentBeanException {
        // Same shape as findByUser, but joins TEAM and TEAMSEARCHTREE and matches on team id,
        // again across all views.
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        try {
            sb.append(_composeSelect());
            sb.append(" ,TEAM ");
            sb.append(" ,TEAMSEARCHTREE ");
	    sb.append(" where TEAM.Name=?");
	    sb.append(" and INVENTORYSEARCH.InventorySearchId=TEAMSEARCHTREE.InventorySearchId ");
	    sb.append(" and TEAM.TeamId=TEAMSEARCHTREE.TeamId");
	    sb.append(" order by inventorysearch.name");
            ps = conn.prepareStatement(sb.toString());
            if (teamName==null)
            	ps.setNull(1, Types.VARCHAR);
            else
            	ps.setString(1,teamName);

            return _execFindBy(ps);
        }
        finally {
            if (ps != null) ps.close();
        }
    }

    /**
     * Inserts a TEAMSEARCHTREE link whose two ids are both looked up by scalar subqueries; a team
     * or search that does not resolve yields NULL for that column, and the row is accepted or
     * rejected by the table's own constraints.
     */
    static public boolean assignToTeam(Connection conn,String invSearchName,String viewName,String subview,String teamName) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();


        sb.append("INSERT INTO TEAMSEARCHTREE (TeamId,InventorySearchId )  ");
        sb.append("VALUES ( (SELECT TeamId FROM TEAM WHERE NAME=?), ");
        sb.append(" (SELECT InventorySearchId FROM INVENTORYSEARCH ");
        sb.append(" WHERE NAME=? ");
        sb.append(" AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE  ");
        sb.append("  WHERE Name= ? ");
        if (subview!=null)
        	sb.append("and VIEWTREE.Solution= ? ");
        else
        	sb.append("and VIEWTREE.Solution IS NULL ");
        // Closes, in order, the VIEWTREE subquery, the INVENTORYSEARCH subquery and the VALUES
        // list.
        sb.append(") ))");
        ps = conn.prepareStatement(sb.toString());
        int i = 1;
        if (teamName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,teamName);
        if (invSearchName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,invSearchName);
        if (viewName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,viewName);
        if (subview != null)
        	ps.setString(i++,subview);

		try {
			ps.executeUpdate();
		} finally {
			if(ps != null)
				ps.close();
		}
		// Always true once executeUpdate returns, since the row count is not checked.
		return true;
    }

    /**
     * User counterpart of assignToTeam, taking the user id from USERINFO by name; the parameter
     * order is user name, search name, view name, subview.
     */
    static public boolean assignToUser(Connection conn,String invSearchName,String viewName,String subview,String userName) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();
        sb.append("INSERT INTO USERSEARCHTREE (USERID,InventorySearchId )  ");
        sb.append("VALUES ( (SELECT USERID FROM USERINFO WHERE NAME=?), ");
        sb.append(" (SELECT InventorySearchId FROM INVENTORYSEARCH ");
        sb.append(" WHERE NAME=? ");
        sb.append(" AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE  ");
        sb.append("  WHERE Name= ? ");
        if (subview!=null)
        	sb.append("and VIEWTREE.Solution= ? ");
        else
        	sb.append("and VIEWTREE.Solution IS NULL ");
        sb.append(") ))");
        ps = conn.prepareStatement(sb.toString());
        int i = 1;
        if (userName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,userName);
        if (invSearchName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,invSearchName);
        if (viewName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,viewName);
        if (subview != null)
        	ps.setString(i++,subview);

		try {
			ps.executeUpdate();
		} finally {
			if(ps != null)
				ps.close();
		}
		return true;
    }

    /**
     * Deletes every team link of one search, found by name within the resolved view, leaving the
     * search row itself in place.
     */
    static public boolean excludeOfAllTeams(Connection conn,String invSearchName,String viewName,String subview) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();


        sb.append("DELETE FROM TEAMSEARCHTREE WHERE TEAMSEARCHTREE.InventorySearchId= ");
        sb.append(" (SELECT INVENTORYSEARCH.InventorySearchId ");
        sb.append("FROM INVENTORYSEARCH WHERE INVENTORYSEARCH.NAME=? ");
        sb.append("AND INVENTORYSEARCH.VIEWTREEID= (SELECT VIEWTREEID FROM VIEWTREE  ");
        sb.append(" WHERE Name=? ");
        if (subview != null)
        	sb.append(" AND Solution=?))");
        else
        	sb.append(" AND Solution IS NULL ))");

        ps = conn.prepareStatement(sb.toString());
        int i = 1;
        if (invSearchName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,invSearchName);
        if (viewName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,viewName);
        if (subview != null)
        	ps.setString(i++,subview);

		try {
			ps.executeUpdate();
		} finally {
			if(ps != null)
				ps.close();
		}
		return true;

    }



    /**
     * Deletes every user link of one search; with excludeOfAllTeams it clears all USERSEARCHTREE
     * and TEAMSEARCHTREE rows that point at that search id.
     */
    static public boolean excludeOfAllUsers(Connection conn,String invSearchName,String viewName,String subview) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();


        sb.append("DELETE FROM USERSEARCHTREE WHERE USERSEARCHTREE.InventorySearchId= ");
        sb.append(" (SELECT INVENTORYSEARCH.InventorySearchId  ");
        sb.append(" FROM INVENTORYSEARCH WHERE INVENTORYSEARCH.NAME=? ");
        sb.append("AND INVENTORYSEARCH.VIEWTREEID= (SELECT VIEWTREEID FROM VIEWTREE  ");
        sb.append(" WHERE Name=? ");
        if (subview != null)
        	sb.append(" AND Solution=?))");
        else
        	sb.append(" AND Solution IS NULL ))");

        ps = conn.prepareStatement(sb.toString());
        int i = 1;
        if (invSearchName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,invSearchName);
        if (viewName == null) ps.setNull(i++, Types.VARCHAR); else ps.setString(i++,viewName);
        if (subview != null)
        	ps.setString(i++,subview);

		try {
			ps.executeUpdate();
		} finally {
			if(ps != null)
				ps.close();
		}
		return true;
    }



    /**
     * Narrows findByTeam to one view by also joining VIEWTREE. Parameters bind in the order team
     * name, view name, then subview when present.
     */
    static public InventorySearch[] findByTeamAndView(Connection conn, String teamName, String viewName, String subview) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        try {
            sb.append(_composeSelect());
            sb.append(" ,TEAM ");
            sb.append(" ,TEAMSEARCHTREE ,VIEWTREE");
	    sb.append(" where TEAM.Name=? ");
	    sb.append(" AND INVENTORYSEARCH.InventorySearchId=TEAMSEARCHTREE.InventorySearchId ");
	    sb.append(" AND TEAM.TeamId=TEAMSEARCHTREE.TeamId ");
            sb.append(" AND INVENTORYSEARCH.VIEWTREEID=VIEWTREE.VIEWTREEID ");
            sb.append(" AND VIEWTREE.Name=? ");
            if (subview!=null)
            	sb.append(" AND Solution=?");
            else
            	sb.append(" AND Solution IS NULL ");

	    sb.append(" order by inventorysearch.name");
            ps = conn.prepareStatement(sb.toString());
            int i = 1;
            if (teamName==null)
            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,teamName);

            if (viewName==null)

            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,viewName);
            if (subview!=null)
            	ps.setString(i++,subview);


            return _execFindBy(ps);
        }
        finally {
            if (ps != null) ps.close();
        }
    }

    /**
     * Narrows findByUser to one view; binding follows the same order as the placeholders: user
     * name, view name, optional subview.
     */
    static public InventorySearch[] findByUserAndView(Connection conn, String userName, String viewName, String subview) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        try {
            sb.append(_composeSelect());
            sb.append(" ,USERINFO ");
            sb.append(" ,USERSEARCHTREE ");
            sb.append(" ,VIEWTREE ");
	    sb.append(" where USERINFO.Name=?");
	    sb.append(" and INVENTORYSEARCH.InventorySearchId=USERSEARCHTREE.InventorySearchId ");
	    sb.append(" and USERINFO.USERID=USERSEARCHTREE.USERID ");
	    sb.append(" and INVENTORYSEARCH.VIEWTREEID=VIEWTREE.VIEWTREEID ");
            sb.append(" and VIEWTREE.Name=? ");
            if (subview==null)
            	sb.append("and ViewTree.Solution IS NULL");
            else
            	sb.append("and ViewTree.Solution=? ");
            sb.append(" order by inventorysearch.name");
            ps = conn.prepareStatement(sb.toString());
            int i = 1;
            if (userName==null)
            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,userName);

            if (viewName==null)
            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,viewName);
            if (subview!=null)
            	ps.setString(i++,subview);

            return _execFindBy(ps);
        }
        finally {
            if (ps != null) ps.close();
        }
    }

    /**
     * Looks up a single search by its name within a view and returns null when no row matches.
     */
    static public InventorySearch findByNameAndView(Connection conn, String name, String viewName, String subview) throws SQLException {
        PreparedStatement ps     = null;
        StringBuffer sb         = new StringBuffer();

        try {
            sb.append(_composeSelect());
            sb.append(" ,VIEWTREE ");
	    sb.append(" where INVENTORYSEARCH.Name=? ");
	    sb.append(" AND INVENTORYSEARCH.VIEWTREEID=VIEWTREE.VIEWTREEID ");
            sb.append(" AND VIEWTREE.Name=? ");

            if (subview!=null)
            	sb.append(" AND Solution=?");
            else
            	sb.append(" AND Solution IS NULL ");
            sb.append(" ORDER BY INVENTORYSEARCH.name ");
            
            ps = conn.prepareStatement(sb.toString());
            int i = 1;
            if (name==null)

            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,name);

            if (viewName==null)
            	ps.setNull(i++, Types.VARCHAR);
            else
            	ps.setString(i++,viewName);
            if (subview!=null)
            	ps.setString(i++,subview);

            InventorySearch result[] = _execFindBy(ps); 

            // If several rows match, only the first in name order is returned and the rest are
            // dropped.
            return (result!=null?result[0]:null);
            
        }
        finally {
            if (ps != null) ps.close();
        }
    }

	@Override
	public int hashCode() {
		// Combines the same five fields that equals(Object) compares, with searchData hashed by
		// content, so equal beans always hash alike. With every field null the result is 1
		// multiplied by 31 five times, which is 28629151.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((branchName == null) ? 0 : branchName.hashCode());
		result = prime * result
				+ ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((owner == null) ? 0 : owner.hashCode());
		result = prime * result + Arrays.hashCode(searchData);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes, rather than using instanceof, means an instance of a subclass
		// never equals an InventorySearch, which keeps equality symmetric.
		if (getClass() != obj.getClass())
			return false;
		InventorySearch other = (InventorySearch) obj;
		if (branchName == null) {
			if (other.branchName != null)
				return false;
		} else if (!branchName.equals(other.branchName))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		// Unlike the typed overload, this version accepts a null name and treats two null names as
		// equal.
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (owner == null) {
			if (other.owner != null)
				return false;
		} else if (!owner.equals(other.owner))
			return false;
		// Arrays.equals compares the payload bytes by content and treats two null arrays as equal.
		if (!Arrays.equals(searchData, other.searchData))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// searchData is printed as a bracketed list of signed byte values through Arrays.toString,
		// or as "null" when absent; it is not deserialized.
		return "InventorySearch [name=" + name + ", description="
				+ description + ", searchData=" + Arrays.toString(searchData)
				+ ", branchName=" + branchName + ", owner=" + owner + "]";
	}


}
