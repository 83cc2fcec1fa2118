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

/**
 * Inventory filter bean. Java bean representing Inventory Filter, it contains methods that do queries and updates in DB.
 */
public class InventoryFilter implements DbConstants {
	/**
	 * Identifies this class's serialized form. Changing it makes previously serialized instances
	 * of this class unreadable.
	 */
	private static final long serialVersionUID = 5101048869894442516L;
	private String name,description;
	private byte[] filterData;
	
	private String criteria;

	private String owner;
	
	/**
	 * Rebuilds the object that setFilterdata(Object) serialized. filterData must be non-null, and
	 * the class of the stored object must be loadable here, or ClassNotFoundException is thrown.
	 */
	public Object getFilterdataObject() throws IOException,
			ClassNotFoundException {

		ByteArrayInputStream bis = new ByteArrayInputStream(filterData);
		ObjectInputStream in = new ObjectInputStream(bis);
		Object o = in.readObject();
		in.close();
		return o;
	}

	public byte[] getFilterdata() {
		return filterData;
	}

	/**
	 * obj must be serializable, otherwise writeObject throws NotSerializableException, which is an
	 * IOException. The bean then holds a new byte array produced by the stream.
	 */
	public void setFilterdata(Object obj) throws IOException {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bos);
		out.writeObject(obj);
		out.close();
		this.filterData = bos.toByteArray();
	}
	
	/**
	 * Keeps the given array itself. Later changes to that array change this bean, its equals
	 * result and its hashCode.
	 */
	public void setFilterdata(byte[] bytes) {
		filterData = bytes;
	}

	public String getCriteria() {
		return criteria;
	}

	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @param ifl the filter to compare with
	 * @return true if contents are equals
	 */
	public boolean equals(InventoryFilter ifl){
		// This overload does not override equals(Object). It is chosen only when the argument's
		// static type is InventoryFilter, while collections use equals(Object) below. It
		// dereferences this.name, so name must be non-null here, and ifl must be non-null.
		boolean ret;
		ret= this.name.equals(ifl.getName())&&
		(this.criteria==null && ifl.getCriteria()==null || this.criteria!=null && this.criteria.equals(ifl.getCriteria()))&&
		(this.description==null && ifl.getDescription()==null || this.description!=null && this.description.equals(ifl.getDescription()))&&
		(this.owner==null && ifl.getOwner()==null || this.owner!=null && this.owner.equals(ifl.getOwner()))&&
		(this.filterData == null && ifl.getFilterdata()==null ||  Arrays.equals(this.filterData, ifl.getFilterdata()));
		return ret;
	}

	private static String _composeSelectClause() {

        StringBuffer sb = new StringBuffer();

        sb.append(	"select INVENTORYFILTER.Name,INVENTORYFILTER.Description,");
        sb.append(	"INVENTORYFILTER.FilterData,INVENTORYFILTER.Criteria," +
        		"INVENTORYFILTER.Owner,INVENTORYFILTER.VIEWTREEID");        

        return sb.toString();
    }

	private static String _composeFromClause() {

		StringBuffer sb = new StringBuffer();

        sb.append(" from INVENTORYFILTER");

		return sb.toString();
	}
	
	private static String _composeSelect() {
		StringBuffer sb = new StringBuffer();
		sb.append(_composeSelectClause());
		sb.append(_composeFromClause());	
		return sb.toString();
	}
	 

    /**
     * Shared row mapper for all finder methods. It runs the prepared query and turns each row into
     * a new bean.
     */
    private static InventoryFilter[] _execFindBy(PreparedStatement ps) 
	    throws SQLException {

	    ResultSet rs = null;
	    List<InventoryFilter> buffer = null;
	    try {
		    rs = ps.executeQuery();
		    // No matching row returns null rather than an empty array, so every caller has to
		    // check for null before it reads elements. findByNameAndView relies on this.
		    if (!rs.next()) {
		        return null;
		    }
		    
		    // Load result set entries into list.
		    buffer = new ArrayList<InventoryFilter>();
		    // The first row was already fetched by the rs.next() call above, so the loop tests at
		    // the bottom. A while loop here would skip the first row.
		    do {
		        InventoryFilter vi = new InventoryFilter();
		        
		        // Column indexes follow the order in _composeSelectClause: 1 Name, 2 Description,
		        // 3 FilterData, 4 Criteria, 5 Owner. Reordering that clause means renumbering
		        // these reads.
		        vi.setName(rs.getString(1));
		        vi.setDescription(rs.getString(2));
		        vi.setFilterdata(DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream(3)));
		        vi.setCriteria(rs.getString(4));
		        vi.setOwner(rs.getString(5));
		       			       		        
		        buffer.add(vi);  
		    } while (rs.next());

	    } finally {
	        // Only the result set is closed here. The statement belongs to the caller, which
	        // closes it in its own finally block.
	        if (rs != null) { rs.close(); }
	        
	    }
	    
	    return buffer.toArray(new InventoryFilter[buffer.size()]);
	}
    
    
	/**
	 * Find all inventory filters.
	 * @param con The connection to the DB.
	 * @return An array of all inventory filters or null if no one found. 
	 * @throws SQLException
	 */
	public static InventoryFilter[] findAll(Connection con) throws SQLException {
		
	    PreparedStatement ps = null;

	    try {
	    	StringBuffer query =new StringBuffer(); 
	    	query.append(_composeSelect());    	
	    	// Results are sorted by filter name, and the sort covers all views.
	    	query.append(" order by inventoryfilter.name");
	    	ps = con.prepareStatement(query.toString());	        

	        return _execFindBy(ps);        
	    } finally {
	        if (ps != null) { ps.close(); }
	    }
	}
    
	
	/**
	 * Stores an inventory filter related with an View.
	 * @param con The connection to the DB.
	 * @param i The instance of InventoryFilter to store.	 
	 * @param viewName The View name.
	 * @param solution The Solution name (optional) that the viewtree belongs to.
	 * @return Returns true if the store operation was successful.
	 * @throws SQLException
	 */
	public static boolean store(Connection con, InventoryFilter i,
			String viewName, String solution) throws SQLException {

	    PreparedStatement ps = null;
	    StringBuffer query = new StringBuffer();

	    // The column list must stay in step with the VALUES list: the id first, then the five bean
	    // fields, then the view tree id from the subselect.
	    query.append("INSERT INTO INVENTORYFILTER ( InventoryFilterId ");

		query.append(", Name,Description,FilterData,"
			+ "Criteria,Owner,VIEWTREEID ");
	    query.append(") VALUES (");
	    
	    // Because id generation is done inside query we need to differentiate between Oracle and PostgreSQL
	    if (DBVendor.getVendor() == Vendor.Oracle) {
	        query.append("INVFILTER_INVFILTERID_SEQ.nextval");
	    } else {
	        query.append("nextval('INVFILTER_INVFILTERID_SEQ')");
	    }

		// Bind order is 1 to 5 for the bean fields and 6 for the view name. Index 7 is for the
		// solution and exists only when solution is non-null. The scalar subselect resolves the
		// view tree id from the view name and solution.
		query.append(",?,?,?,?,?, (SELECT VIEWTREEID FROM VIEWTREE").append(
				" WHERE Name=? ");
		// A SQL comparison with = NULL never matches, so a null solution is written as IS NULL
		// with no placeholder. The statement then has only six parameters.
		if (solution == null) {
			query.append(" AND Solution IS NULL");
		} else {
			query.append(" AND Solution=? ");
		}

		query.append(")");

		query.append(" )");

		try {
			ps = con.prepareStatement(query.toString());
			if (i.getName() == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, i.getName());
			}

			if (i.getDescription() == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, i.getDescription());
			}
			if (i.getFilterdata() == null) {
				ps.setNull(3, Types.VARBINARY);
			} else {
				DBUtils.setByteArrayStream(3, ps, i
						.getFilterdata());
			}

			if (i.getCriteria() == null) {
				ps.setNull(4, Types.VARCHAR);
			} else {
				ps.setString(4, i.getCriteria());
			}
			if (i.getOwner() == null) {
				ps.setNull(5, Types.VARCHAR);
			} else {
				ps.setString(5, i.getOwner());
			}
			if (viewName == null) {
				ps.setNull(6, Types.VARCHAR);
			} else {
				ps.setString(6, viewName);
			}
			// No setNull for index 7 when solution is null, because that placeholder is not in the
			// query text.
			if (solution != null) {
				ps.setString(7, solution);
			}

			// Execute
			if (ps.executeUpdate() == 1) {
				return true;
			}

			else {
				return false;
			}			

		} finally {
			if (ps != null) {
				ps.close();
			}
		}

	}

	/**
	 * Deletes an inventory filter belonging to an View.
	 * @param con The connection to the DB.
	 * @param name The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional) where the view belongs. 
	 * @return True if deletion was successful, false otherwise.
	 * @throws SQLException
	 */
	public static boolean delete(Connection con, String name, String viewName,
			String solution) throws SQLException {

	    PreparedStatement ps = null;
	    StringBuffer query =new StringBuffer();
		query.append("DELETE FROM INVENTORYFILTER ");
		query.append(" WHERE Name=? ");
		
		// If no view tree matches, the subselect yields NULL and the comparison matches nothing,
		// so zero rows are deleted and the method returns false.
		query.append(" AND VIEWTREEID =").append( "(SELECT VIEWTREEID FROM VIEWTREE"+
				" WHERE Name=?");
		if (solution==null){
			query.append(" AND Solution IS NULL");
		}		
		else{
			query.append(" AND Solution=? ");
		}
		query.append(")");		
		try {
			ps = con.prepareStatement(query.toString());
			if (name == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, name);
			}
			if (viewName == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, viewName);
			}
			if (solution != null) {
				ps.setString(3, solution);
			}

			// Execute
			if (ps.executeUpdate() == 1) {
				return true;
			}

			else {
				return false;
			}			

		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}
		
    
	/**
	 * Finds inventory filters by user name.
	 * @param con The connection to the DB.
	 * @param uName The user name.
	 * @return An array of inventory filters or null if no one found.
	 * @throws SQLException
	 * @throws ComponentBeanException
	 */
	public static InventoryFilter[] findByUser(Connection con, String uName) 
	throws SQLException, ComponentBeanException {
	    
	    PreparedStatement ps = null;
	    try {
	    	StringBuffer select =new StringBuffer(); 
	    	select.append(_composeSelect());
	    	select.append(" ,USERINFO ");
	    	select.append(" ,USERFILTERTREE ");
	    	// Not restricted to a view, so a user's filters from every view are returned together,
	    	// sorted by filter name.
	    	select.append(" where USERINFO.Name=?");
	    	select.append(" AND USERINFO.USERID=USERFILTERTREE.USERID");
	    	select.append(" and INVENTORYFILTER.InventoryFilterId=USERFILTERTREE.InventoryFilterId");
	    	select.append(" order by inventoryfilter.name");
	    	ps = con.prepareStatement(select.toString());
	    	
	        if (uName == null) {
	            ps.setNull(1, Types.VARCHAR);
	        } else {
	            ps.setString(1, uName);
	        }
		       

	        return _execFindBy(ps);        
	    } finally {
	        if (ps != null) { ps.close(); }
	    }
	}
	
    
	/**
	 * Finds inventory filters by team name.
	 * @param con The connection to the DB.
	 * @param teamName The team name.
	 * @return An array of inventory filters or null if no one found.
	 * @throws SQLException
	 */
	public static InventoryFilter[] findByTeam(Connection con, String teamName) 
	throws SQLException {
	    
	    PreparedStatement ps = null;
	    try {
	    	StringBuffer select =new StringBuffer(); 
	    	select.append(_composeSelect());
	    	select.append(" ,TEAM ");
	    	select.append(" ,TEAMFILTERTREE ");
	    	select.append(" where TEAM.Name=?");
	    	select.append(" AND TEAM.TeamId=TEAMFILTERTREE.TeamId");
	    	select.append(" and INVENTORYFILTER.InventoryFilterId=TEAMFILTERTREE.InventoryFilterId");
	    	select.append(" order by inventoryfilter.name");
	    	ps = con.prepareStatement(select.toString());
	    	
	        if (teamName == null) {
	            ps.setNull(1, Types.VARCHAR);
	        } else {
	            ps.setString(1, teamName);
	        }
		       

	        return _execFindBy(ps);        
	    } finally {
	        if (ps != null) { ps.close(); }
	    }        
		
	}

    
	/**
	 * Finds inventory filters by view name.
	 * @param con The connection to the DB.
	 * @param viewName The view name.
	 * @param solution The solution name (optional) where the view belongs
	 * @return An array of inventory filters or null if no one found.
	 * @throws SQLException
	 */
	public static InventoryFilter[] findByView(Connection con, String viewName, String solution) 
	throws SQLException {
	    
	    PreparedStatement ps = null;
	    try {
	    	StringBuffer select =new StringBuffer(); 
	    	select.append(_composeSelect());
	    	select.append(" ,ViewTree ");
	    	select.append(" where ViewTree.Name=?");	    	
	    	select.append(" and ViewTree.VIEWTREEID = INVENTORYFILTER.VIEWTREEID");
	    	// The solution condition is appended after this " and ", so the text must stay before
	    	// the order by clause.
	    	select.append(" and ");
	    	
			if (solution == null) {
				select.append(" ViewTree.Solution IS NULL");
			} else {
				select.append(" ViewTree.Solution=? ");
			}
	    	select.append(" order by inventoryfilter.name");
	    	ps = con.prepareStatement(select.toString());
	    	
	        if (viewName == null) {
	            ps.setNull(1, Types.VARCHAR);
	        } else {
	            ps.setString(1, viewName);
	        }
	        if (solution != null) {
				// Index 2 exists only when solution is non-null; see the IS NULL branch above.
				ps.setString(2, solution);
			} 

	        return _execFindBy(ps);        
	    } finally {
	        if (ps != null) { ps.close(); }
	    }        		
	}    

	
	
	/**
	 * Removes an inventory filter assigned to all teams
	 * @param con The connection to the DB.
	 * @param filterName The inventory filter name.
	 * @param viewName The View name.
	 * @param solution The solution name (optional).<BR>
	 * @return true if there are no exceptions
	 */
	public static boolean excludeOfAllTeams(Connection con, String filterName, String viewName,
			String solution) throws SQLException {	
		
		StringBuffer query = new StringBuffer();
	    
	    // The subselect must yield at most one filter id. A name that matches several filters in
	    // the same view makes the database reject the scalar subquery with an SQLException.
	    query.append("DELETE FROM TEAMFILTERTREE WHERE TEAMFILTERTREE.InventoryFilterId= ");
	    query.append( " (SELECT  INVENTORYFILTER.InventoryFilterId " );
	    query.append("FROM INVENTORYFILTER WHERE INVENTORYFILTER.NAME=? ");
	    query.append("AND INVENTORYFILTER.VIEWTREEID= (SELECT VIEWTREEID FROM VIEWTREE" +
	    "  ");
	    query.append( " WHERE Name=? ");
		if (solution != null) {
			query.append( " AND Solution=?))");
		} else {
			query.append( " AND Solution IS NULL ))");
		}	
		
		// Placeholders are 1 filter name, 2 view name and 3 solution, the last present only when
		// solution is non-null.
		PreparedStatement ps = con.prepareStatement(query.toString());
			    
		if (filterName == null) {
            ps.setNull(1, Types.VARCHAR);
        } else {
            ps.setString(1, filterName);
        }
		if (viewName== null) {
            ps.setNull(2, Types.VARCHAR);
        } else {
            ps.setString(2, viewName);
        }
		if (solution != null) {
			ps.setString(3, solution);
		}
				
		try {		
			ps.executeUpdate();
		} finally {
		    if (ps != null) { ps.close(); }
		}
		
		// Always true after a successful execute, even when no team row matched. Failures arrive
		// only as SQLException.
		return true;
	}
	
	/**
	 * Removes an inventory filter assigned to all users.
	 * @param con The connection to the DB.
	 * @param filterName The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @return True if deletion was successful.
	 * @throws SQLException
	 */
	public static boolean excludeOfAllUsers(Connection con, String filterName, String viewName,
			String solution) throws SQLException {
	
		StringBuffer query = new StringBuffer();
	    
	    query.append("DELETE FROM USERFILTERTREE WHERE USERFILTERTREE.InventoryFilterId=  ");
	    query.append( "(SELECT INVENTORYFILTER.InventoryFilterId FROM INVENTORYFILTER  ");
	    query.append("WHERE INVENTORYFILTER.NAME=? ");
	    query.append( "AND INVENTORYFILTER.VIEWTREEID= (SELECT VIEWTREEID FROM VIEWTREE WHERE Name=? " );
	    if (solution != null) {
            query.append( "and VIEWTREE.Solution= ? ");
        } else {
            query.append( "and VIEWTREE.Solution IS NULL ");
        }
	    query.append( " )) " );

	    PreparedStatement ps = con.prepareStatement(query.toString());
	    
	    if (filterName == null) {
            ps.setNull(1, Types.VARCHAR);
        } else {
            ps.setString(1, filterName);
        }
		if (viewName== null) {
            ps.setNull(2, Types.VARCHAR);
        } else {
            ps.setString(2, viewName);
        }
		if (solution != null) {
			ps.setString(3, solution);
		}
				
		try {
			ps.executeUpdate();
		} finally {
		    if (ps != null) { ps.close(); }
		}
		
		// True regardless of how many user assignments were removed, including none.
		return true;
	}
	
	/**
	 * Assigns an inventory filter to a team.
	 * @param con The connection to the DB.
	 * @param filterName The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @param teamName The team name.
	 * @return true if there are no exceptions
	 */
	public static boolean assignToTeam(Connection con, String filterName, String viewName,
			String solution, String teamName) throws SQLException {	
		
		StringBuffer query = new StringBuffer();
	    
		query.append("INSERT INTO TEAMFILTERTREE (TeamId,InventoryFilterId )  ");
		// Team, filter and view are looked up by name inside the insert. A name that matches
		// nothing makes the subselect yield NULL, and that NULL is the id value inserted.
		query.append("VALUES ( (SELECT TeamId FROM TEAM WHERE NAME=?), ");
		query.append(" (SELECT InventoryFilterId FROM INVENTORYFILTER ");
		query.append(" WHERE NAME=? ");
		query.append(" AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE  ");
		query.append("  WHERE Name= ? ");
		if (solution!=null) {
			query.append( "and VIEWTREE.Solution= ? ");
        } else {
            query.append( "and VIEWTREE.Solution IS NULL ");
        }
		query.append( ") ))");

		// Placeholders are 1 team name, 2 filter name, 3 view name and 4 solution, the last only
		// when solution is non-null.
		PreparedStatement ps = con.prepareStatement(query.toString());	    
	    
		if (teamName == null) {
            ps.setNull(1, Types.VARCHAR);
        } else {
            ps.setString(1, teamName);
        }
	    if (filterName == null) {
            ps.setNull(2, Types.VARCHAR);
        } else {
            ps.setString(2, filterName);
        }
		if (viewName== null) {
            ps.setNull(3, Types.VARCHAR);
        } else {
            ps.setString(3, viewName);
        }
		if (solution != null) {
			ps.setString(4, solution);
		}

		try {
			ps.executeUpdate();			
		} finally {
		    if (ps != null) { ps.close(); }
		}
		
		return true;		
	}
	
	/**
	 * Assigns an inventory filter to a user.
	 * @param con The connection to the DB.
	 * @param filterName The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @param userName The user name.
	 * @param ifMandatory True if filter is mandatory for this user, False otherwise.
	 * @return true if there are no exceptions
	 */
	public static boolean assignToUser(Connection con, String filterName, String viewName,
			String solution, String userName, boolean ifMandatory) throws SQLException {			
		
		StringBuffer query = new StringBuffer();
	    
		query.append("INSERT INTO USERFILTERTREE (Mandatory, USERID, InventoryFilterId)  VALUES ( ");
		// Mandatory is written as the literal '1' or '0', which are the values isFilterMandatory
		// and findByUserAndView test for. Only these two fixed literals are concatenated; the
		// names stay bound parameters.
		query.append(ifMandatory? "1":"0");
		query.append(" , (SELECT USERID FROM USERINFO WHERE NAME=?), ");
		query.append(" (SELECT InventoryFilterId FROM INVENTORYFILTER ");
		query.append(" WHERE NAME=? ");
		query.append(" AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE  ");
		query.append("  WHERE Name= ? ");
		if (solution!=null) {
			query.append( "and VIEWTREE.Solution= ? ");
        } else {
            query.append( "and VIEWTREE.Solution IS NULL ");
        }
		query.append( ") ))");
		
		// Placeholders are 1 user name, 2 filter name, 3 view name and 4 solution, the last only
		// when solution is non-null.
		PreparedStatement ps = con.prepareStatement(query.toString());	    

		if (userName == null) {
            ps.setNull(1, Types.VARCHAR);
        } else {
            ps.setString(1, userName);
        }
	    if (filterName == null) {
            ps.setNull(2, Types.VARCHAR);
        } else {
            ps.setString(2, filterName);
        }
		if (viewName== null) {
            ps.setNull(3, Types.VARCHAR);
        } else {
            ps.setString(3, viewName);
        }
		if (solution != null) {
			ps.setString(4, solution);
		}

		try {
			ps.executeUpdate();	
		} finally {
		    if (ps != null) { ps.close(); }
		}
		
		return true;		
	}
    
    /**
	 * Check if an inventory filter is mandatory for a user.
	 * @param con The connection to the DB.
	 * @param filterName The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @param userName The user name.
	 * @return true if the filter is mandatory for the user, false otherwise or on a database error
	 */
	public static boolean isFilterMandatory(Connection con, String filterName, String viewName,
			String solution, String userName){
		// Any SQLException is printed and swallowed, so false means not mandatory, not assigned to
		// the user, or a database error. Callers cannot tell these apart.
		boolean res = false;
		PreparedStatement ps = null;
	    
		StringBuffer query = new StringBuffer();
	    
		query.append("SELECT USERFILTERTREE.Mandatory FROM USERINFO, USERFILTERTREE, INVENTORYFILTER, VIEWTREE  ");
		query.append("WHERE USERINFO.Name=? ");
		query.append("AND INVENTORYFILTER.Name=? ");
		query.append("AND VIEWTREE.Name=? ");
		if (solution!=null) {
			query.append( "and VIEWTREE.Solution= ? ");
        } else {
            query.append( "and VIEWTREE.Solution IS NULL ");
        }	    
		
		query.append( " AND USERINFO.USERID=USERFILTERTREE.USERID ");
		query.append( " AND INVENTORYFILTER.InventoryFilterId=USERFILTERTREE.InventoryFilterId ");
		query.append( " AND INVENTORYFILTER.VIEWTREEID=VIEWTREE.VIEWTREEID");
		
		try {
			
			ps = con.prepareStatement(query.toString());					    

			if (userName == null) {
	            ps.setNull(1, Types.VARCHAR);
	        } else {
	            ps.setString(1, userName);
	        }
		    if (filterName == null) {
	            ps.setNull(2, Types.VARCHAR);
	        } else {
	            ps.setString(2, filterName);
	        }
			if (viewName== null) {
	            ps.setNull(3, Types.VARCHAR);
	        } else {
	            ps.setString(3, viewName);
	        }
			if (solution != null) {
				ps.setString(4, solution);
			}			
			ResultSet resSet = ps.executeQuery();
			// Only the first row is read. A row with Mandatory other than '1', or a NULL value,
			// counts as not mandatory.
			if ( resSet.next() ) {	
				String value = resSet.getString(1);
				// Comparing with the literal first handles a NULL column value without an
				// exception.
				res = "1".equals(value); 
			}
		} catch (SQLException sqle) {
			sqle.printStackTrace();
		} finally {			
			if (ps!=null) {
				try {
					ps.close();
				} catch (SQLException sqle) {	
					sqle.printStackTrace();				
				} 
			}
		}	
		
		return res;	
	}

    
	/**
	 * Finds inventory filters by team name and view.
	 * @param con The connection to the DB.
	 * @param teamName The team name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @return An array of inventory filters or null if no one found.
	 * @throws SQLException
	 */
	public static InventoryFilter[] findByTeamAndView(Connection con, String teamName, String viewName, 
			String solution) throws SQLException {
	    
	    PreparedStatement ps = null;
	    try {
	    	StringBuffer select =new StringBuffer(); 
	    	select.append(_composeSelect());
	    	select.append(" ,TEAM, TEAMFILTERTREE, VIEWTREE");
	    	select.append(" where TEAM.Name=?");
	    	select.append(" AND TEAM.TeamId=TEAMFILTERTREE.TeamId");
	    	select.append(" and INVENTORYFILTER.InventoryFilterId=TEAMFILTERTREE.InventoryFilterId");
	    	select.append(" AND INVENTORYFILTER.VIEWTREEID=VIEWTREE.VIEWTREEID ");
	    	select.append(" AND VIEWTREE.Name=? ");
	    	if (solution != null) {
	            select.append( "and VIEWTREE.Solution= ? ");
	        } else {
	            select.append( "and VIEWTREE.Solution IS NULL ");
	        }	  
	    	select.append(" order by inventoryfilter.name");
	    	ps = con.prepareStatement(select.toString());
	    	
	        if (teamName == null) {
	            ps.setNull(1, Types.VARCHAR);
	        } else {
	            ps.setString(1, teamName);
	        }
	        if (viewName == null) {
	            ps.setNull(2, Types.VARCHAR);
	        } else {
	            ps.setString(2, viewName);
	        }
	        if (solution != null) {
				ps.setString(3, solution);
			} 
	        

	        return _execFindBy(ps);        
	    } finally {
	        if (ps != null) { ps.close(); }
	    }        
		
	}
	
	/**
	 * Finds inventory filters by user name and view.
	 * @param con The connection to the DB.
	 * @param uName The user name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @param mandatory If true returns the mandatory filters of the user, else the optional ones.
	 * @return An array of inventory filters or null if no one found.
	 * @throws SQLException
	 */
	public static InventoryFilter[] findByUserAndView(Connection con, String uName, 
			String viewName, String solution, boolean mandatory) throws SQLException {
	    
	    PreparedStatement ps = null;
	    try {
	    	StringBuffer select =new StringBuffer(); 
	    	select.append(_composeSelect());
	    	select.append(" ,USERINFO ");
	    	select.append(" ,USERFILTERTREE, VIEWTREE");
	    	select.append(" where USERINFO.Name=?");
	    	// Bound as the string "1" or "0" to match the literals that assignToUser writes.
	    	select.append(" AND USERFILTERTREE.Mandatory=?");
	    	select.append(" AND USERINFO.USERID=USERFILTERTREE.USERID");
	    	select.append(" and INVENTORYFILTER.InventoryFilterId=USERFILTERTREE.InventoryFilterId");
	    	select.append(" and INVENTORYFILTER.VIEWTREEID=VIEWTREE.VIEWTREEID");
	    	select.append(" and VIEWTREE.Name=? ");
	    	if (solution != null) {
	            select.append( "and VIEWTREE.Solution= ? ");
	        } else {
	            select.append( "and VIEWTREE.Solution IS NULL ");
	        }
	    	select.append(" order by inventoryfilter.name");
	    	ps = con.prepareStatement(select.toString());
	    	
	        if (uName == null) {
	            ps.setNull(1, Types.VARCHAR);
	        } else {
	            ps.setString(1, uName);
	        }
	        if (mandatory) {
	            ps.setString(2, "1");
	        } else {
	            ps.setString(2, "0");
	        }
	        if (viewName == null) {
	            ps.setNull(3, Types.VARCHAR);
	        } else {
	            ps.setString(3, viewName);
	        }
	        if (solution != null) {
				ps.setString(4, solution);
			}		        

	        return _execFindBy(ps);        
	    } finally {
	        if (ps != null) { ps.close(); }
	    }
	}
	
	/**
	 * Finds an inventory filter by name and view.
	 * @param con The connection to the DB.
	 * @param name The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @return An inventory filter or null if not found.
	 * @throws SQLException
	 */
	public static InventoryFilter findByNameAndView(Connection con, String name, 
			String viewName, String solution) throws SQLException {
	    
	    PreparedStatement ps = null;
	    try {
	    	StringBuffer select =new StringBuffer(); 
	    	select.append(_composeSelect());
	    	select.append(" , VIEWTREE");
	    	select.append(" where INVENTORYFILTER.Name=?");	    	
	    	select.append(" AND INVENTORYFILTER.VIEWTREEID=VIEWTREE.VIEWTREEID");	    	
	    	select.append(" AND VIEWTREE.Name=? ");
	    	if (solution != null) {
	            select.append( "and VIEWTREE.Solution= ? ");
	        } else {
	            select.append( "and VIEWTREE.Solution IS NULL ");
	        }
	    	select.append(" ORDER BY INVENTORYFILTER.name ");
	    	ps = con.prepareStatement(select.toString());
	    	
	        if (name == null) {
	            ps.setNull(1, Types.VARCHAR);
	        } else {
	            ps.setString(1, name);
	        }
	        if (viewName == null) {
	            ps.setNull(2, Types.VARCHAR);
	        } else {
	            ps.setString(2, viewName);
	        }
	        if (solution != null) {
				ps.setString(3, solution);
			}		        

	        // Rows come back sorted by name, and only the first is returned. If several filters
	        // share the name in the same view, the rest are dropped.
	        InventoryFilter[] array= _execFindBy(ps);        
	        if (array!=null) {
	        	return array[0];
	        } else {
	        	return null;
	        }
	        
	    } finally {
	        if (ps != null) { ps.close(); }
	    }
	}
	
	/**
	 * Removes an inventory filter assigned to a user
	 * @param con The connection to the DB.
	 * @param filterName The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @param uName The user name.<BR>
	 * @return true if there are no exceptions
	 */
	public static boolean excludeOfUser(Connection con, String filterName, String viewName,
			String solution, String uName) throws SQLException {
	
		StringBuffer query = new StringBuffer();
	    
	    // The assignment is removed for one user only. Other users and team assignments for the
	    // same filter are left as they are.
	    query.append("DELETE FROM USERFILTERTREE WHERE USERFILTERTREE.USERID=  ");
	    query.append( "(SELECT USERINFO.USERID FROM USERINFO WHERE USERINFO.Name=?) ");
	    query.append( "AND USERFILTERTREE.InventoryFilterId=" +
	    		"(SELECT INVENTORYFILTER.InventoryFilterId FROM INVENTORYFILTER  ");
	    query.append("WHERE INVENTORYFILTER.Name=? ");
	    query.append( "AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE WHERE Name=? " );
		if (solution != null) {
            query.append( "and VIEWTREE.Solution= ? ");
        } else {
            query.append( "and VIEWTREE.Solution IS NULL ");
        }    
		query.append( " )) " );
		
	    // Placeholders are 1 user name, 2 filter name, 3 view name and 4 solution. The user comes
	    // first here, unlike the filter-first order in excludeOfAllUsers.
	    PreparedStatement ps = con.prepareStatement(query.toString());
	    
	    if (uName == null) {
            ps.setNull(1, Types.VARCHAR);
        } else {
            ps.setString(1, uName);
        }
	    
	    if (filterName == null) {
            ps.setNull(2, Types.VARCHAR);
        } else {
            ps.setString(2, filterName);
        }

		if (viewName== null) {
            ps.setNull(3, Types.VARCHAR);
        } else {
            ps.setString(3, viewName);
        }
		if (solution != null) {
			ps.setString(4, solution);
		}
				
		try {		
			ps.executeUpdate();
		} finally {
		    if (ps != null) { ps.close(); }
		}
		
		return true;
	}
	
	/**
	 * Removes an inventory filter assigned to a team
	 * @param con The connection to the DB.
	 * @param filterName The inventory filter name.
	 * @param viewName The view name.
	 * @param solution The solution name (optional).
	 * @param teamName The team name. <BR>
	 * @return true if there are no exceptions
	 */
	public static boolean excludeOfTeam(Connection con, String filterName, String viewName,
			String solution,String teamName) throws SQLException {	
		
		StringBuffer query = new StringBuffer();
	    
	    query.append("DELETE FROM TEAMFILTERTREE WHERE  ");
	    query.append( " TEAMFILTERTREE.TeamId=(SELECT TEAM.TeamId FROM TEAM WHERE TEAM.Name=? ) ");
	    query.append( "  AND TEAMFILTERTREE.InventoryFilterId= ");
	    query.append( "  (SELECT INVENTORYFILTER.InventoryFilterId FROM INVENTORYFILTER WHERE INVENTORYFILTER.Name=? ");
	    query.append(" AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE  ");
	    query.append( " WHERE Name=? ");
		if (solution != null) {
			query.append( " AND Solution=?))");
		} else {
			query.append( " AND Solution IS NULL ))");
		}	
	    
	    // Placeholders are 1 team name, 2 filter name, 3 view name and 4 solution, the last only
	    // when solution is non-null.
	    PreparedStatement ps = con.prepareStatement(query.toString());
	    
	    if (teamName == null) {
            ps.setNull(1, Types.VARCHAR);
        } else {
            ps.setString(1, teamName);
        }
	    if (filterName == null) {
            ps.setNull(2, Types.VARCHAR);
        } else {
            ps.setString(2, filterName);
        }
		if (viewName== null) {
            ps.setNull(3, Types.VARCHAR);
        } else {
            ps.setString(3, viewName);
        }
		if (solution != null) {
			ps.setString(4, solution);
		}
				
		try {		
			ps.executeUpdate();
		} finally {
		    if (ps != null) { ps.close(); }
		}
		
		return true;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Uses the same five fields as equals(Object) so that equal beans hash alike. filterData
        // is hashed by content, and a null array contributes 0.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((criteria == null) ? 0 : criteria.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + Arrays.hashCode(filterData);
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((owner == null) ? 0 : owner.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass is never equal to an
        // InventoryFilter.
        if (getClass() != obj.getClass()) {
            return false;
        }
        InventoryFilter other = (InventoryFilter) obj;
        if (criteria == null) {
            if (other.criteria != null) {
                return false;
            }
        } else if (!criteria.equals(other.criteria)) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!description.equals(other.description)) {
            return false;
        }
        // Compares the bytes by content, and two null arrays count as equal.
        if (!Arrays.equals(filterData, other.filterData)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (owner == null) {
            if (other.owner != null) {
                return false;
            }
        } else if (!owner.equals(other.owner)) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // The whole byte array is printed, so a large serialized filter produces a very long
        // string.
        return "InventoryFilter [name=" + name + ", description=" + description + ", filterData="
                + Arrays.toString(filterData) + ", criteria=" + criteria + ", owner=" + owner + "]";
    }

}
