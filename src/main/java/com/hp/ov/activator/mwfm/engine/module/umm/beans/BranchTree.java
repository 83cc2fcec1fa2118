/*
 * Maps rows of the BranchTree table to plain objects and runs the JDBC statements that read or
 * write them, along with the RoleBranchTree links that tie a branch to a role. The instance
 * methods store, update and delete act on the row for the current field values. store and update
 * first run validate, so a missing Name or ViewTreeId fails before any SQL is sent. Static finders
 * start from _composeSelect, add joins and filters, bind arguments and pass the statement to
 * _execFindBy, which builds one BranchTree per row and returns null instead of an empty array.
 * Where a view is named, a nullable solution chooses between an IS NULL test and an extra bound
 * parameter; the connection and any transaction stay with the caller.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Mutable value holder for one BranchTree row; the five fields mirror the table columns and are
 * all compared by equals and hashCode.
 */
public class BranchTree implements DbConstants {
    private static final long serialVersionUID = 3505153026801802065L;

    /**
     * Holds the sequence number as decimal text once store has run; the instance update and delete
     * use it as the row key.
     */
    protected String BranchTreeId;
    protected String Name;
    protected String Description;
    protected String ViewTreeId;
    /**
     * Written to the Enable column as "1" or "0" and read back as true only for "1".
     */
    protected boolean Enable;

    public BranchTree() {

    }

    /**
     * Used by _execFindBy to build one object per result row, taking the values in column order.
     */
    public BranchTree(String branchtreeid, String Name, String Description, String viewtreeid, boolean enable){

    	this.BranchTreeId = branchtreeid;
    	this.Name = Name;
    	this.Description = Description;
    	this.ViewTreeId = viewtreeid;
    	this.Enable = enable;
    }

    public void setBranchtreeid( String val ){
    	BranchTreeId = val;
    }
    public String getBranchtreeid(){
        return BranchTreeId;
    }


    public void setName( String val ){
       Name = val;
    }
    public String getName(){
        return Name;
    }


    public void setDescription( String val ){
       Description = val;
    }
    public String getDescription(){
        return Description;
    }

    public void setViewtreeid( String val ){
        ViewTreeId = val;
     }
     public String getViewtreeid(){
         return ViewTreeId;
     }

    public void setEnable( boolean val ){
    	Enable = val;
    }
    public boolean getEnable(){
        return Enable;
    }
    
    /**
     * String concatenation turns a null BranchTreeId into the four-letter text "null" rather than
     * returning null.
     */
    public String getPrimaryKey(){
        return ""+BranchTreeId;
    }

    /**
     * StringTokenizer treats each '|' character as a separate delimiter and skips empty tokens, so
     * "42||7" and "|42" both yield "42"; later tokens are ignored, and a key with no tokens leaves
     * BranchTreeId unchanged.
     */
    public void setPrimaryKey( String key ){
        StringTokenizer st4key = new StringTokenizer(key, "||");

        if( st4key.hasMoreTokens() ){
           setBranchtreeid( st4key.nextToken() );
        }
    }
           
    /**
     * Validation runs first, so a missing Name or ViewTreeId throws a RuntimeException before any
     * sequence value is consumed.
     */
    public void store( Connection conn ) throws SQLException {

        validate(conn);
    	
        PreparedStatement ps = null;
        try {

            // always generate a new key from the sequence before inserting
            {
               // Any BranchTreeId already set is replaced by the next sequence value; if the query
               // returns no row the old value is kept and inserted as is.
               ResultSet rs = null;
               try {
                   //check database vendor in order to send the correct sequence request.
                   if (DBVendor.getVendor() == Vendor.Oracle)
                   {
                	   // Oracle reads the sequence through its nextval pseudo-column selected from
                	   // dual.
                	   ps = conn.prepareStatement( "select " + 
                        "BranchTree_BranchTreeId_seq" + ".nextval from dual" );
                   }
                   else
                   {
                	   //PostgreSQL
                	   ps = conn.prepareStatement("select " + "nextval('BranchTree_BranchTreeId_seq'" + ")");
                   }
                   rs = ps.executeQuery();
                   if( rs.next() ){
                   	// The sequence value is read as an int and kept as text, e.g. 57 becomes "57",
                   	// which is what getBranchtreeid binds below.
                   	setBranchtreeid( "" + rs.getInt( 1 ) );
                   }

               } finally {
                   // The result set and the sequence statement are closed here so that ps can be
                   // reused for the insert and the finally block below closes only that statement.
                   if( rs != null ) {
                      rs.close();
                      rs = null;
                   }
                   if( ps != null ) {
                      ps.close();
                      ps = null;
                   }
               }
           }
          
           // The column order in this insert fixes the order the counter i follows below: id,
           // name, description, view id, enable.
           ps = conn.prepareStatement( 
	             "insert into BranchTree ( "
					+ "BranchTreeId "					
					+ ", Name "				
					+ ", Description "				
					+ ", ViewTreeId "				
					+ ", Enable "								
                    		+ " ) values ( ?, ?, ?, ?, ? )"
            );
          
            // i advances after each bind so every value lands on the next placeholder; the five
            // binds leave it at 6.
            int i = 1;
            
            if( getBranchtreeid() == null ){
               ps.setNull( i++, Types.VARCHAR );
            } else {
               ps.setString( i++, getBranchtreeid() );
            }
			


            if( getName() == null ){
                ps.setNull( i++, Types.VARCHAR );
            } else {
               ps.setString( i++, getName() );
            }


            if( getDescription() == null ){
               ps.setNull( i++, Types.VARCHAR );
            } else {
               ps.setString( i++, getDescription() );
            }

            if( getViewtreeid() == null ){
                ps.setNull( i++, Types.VARCHAR );
             } else {
                ps.setString( i++, getViewtreeid() );
            }

            // Enable is written as the text "1" or "0", the same encoding _execFindBy decodes.
            ps.setString( i++, (getEnable())?"1":"0");


            // No row count is checked; a rejected insert surfaces as the SQLException thrown by
            // executeUpdate.
            ps.executeUpdate();
        
        } finally {
            if( ps != null ) {
                ps.close();
                ps = null;
            }
        }
    }

    


    /**
     * This following method is created to update existing records
     * @param conn
     * @param branchTree
     * @param branchTreeName
     * @param viewName
     * @param solution
     * @throws SQLException
     */
    public static void update(Connection conn, BranchTree branchTree, String branchTreeName, String viewName, String solution) throws SQLException {
		
		// The row is located by its current name plus the id of the view with the given name and
		// solution, so branchTree supplies only the new Name, Description and Enable; BranchTreeId
		// and ViewTreeId are not changed.
		PreparedStatement ps = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("update BranchTree set Name=? , Description=? , Enable=? ");
			sql.append(" WHERE Name=? ");
			// The view id comes from a scalar subquery; under standard SQL it must yield at most
			// one row, and when no view matches it yields NULL so no branch is updated.
			sql.append(" AND ").append("viewtreeid").append("=").append("(SELECT ").append("viewtreeid").append(" FROM ").append("viewtree").append(" WHERE Name=? ");
			// A null solution becomes an IS NULL test with no placeholder, so the statement has
			// five parameters instead of six and index 6 is bound only when solution is given.
			if (solution == null){
				sql.append(" AND Solution IS NULL");
            }
			else{
				sql.append(" AND Solution=? ");
			}
			sql.append(")");

			ps = conn.prepareStatement(sql.toString());

			if (branchTree.getName() == null) {
				ps.setNull(1, Types.VARCHAR);
			}
			else {
				ps.setString(1, branchTree.getName());
			}

			if (branchTree.getDescription() == null) {
				ps.setNull(2, Types.VARCHAR);
			}
			else {
				ps.setString(2, branchTree.getDescription());
			}

			try {
				ps.setString(3, (branchTree.getEnable()) ? "1" : "0");
			}
			catch (Exception e) {
				ps.setNull(3, Types.VARCHAR);
			}


			// Parameters 4 and 5 select the row: 4 is the branch's current name and 5 the view
			// name used inside the subquery.
			if (branchTreeName == null) {
				ps.setNull(4, Types.VARCHAR);
			}
			else {
				ps.setString(4, branchTreeName);
			}

			if (viewName == null) {
				ps.setNull(5, Types.VARCHAR);
			}
			else {
				ps.setString(5, viewName);
			}

			if (solution != null){
				ps.setString(6, solution);
			}


			// The updated row count is neither returned nor checked, so a call that matches
			// nothing completes without error.
			ps.executeUpdate();

		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}

	}

    

    /**
     * Validates the same mandatory fields as store, then rewrites every column except the key for
     * the row whose BranchTreeId matches; unlike the static update, this can move the branch to
     * another view.
     */
    public void update( Connection conn ) throws SQLException {

        validate(conn);
        
        PreparedStatement ps = null;
        try {

            ps = conn.prepareStatement( 
                "update BranchTree set "
                + " Name=? "
                + ",  Description=? "
                + ",  ViewTreeId=? "
                + ",  Enable=? "
                + " where "
				+ " BranchTreeId=? "
            );

            if( getName() == null ){
               ps.setNull( 1, Types.VARCHAR );
            } else {
               ps.setString( 1, getName() );
            }

            if( getDescription() == null ){
                ps.setNull( 2, Types.VARCHAR );
             } else {
                ps.setString( 2, getDescription() );
             }

            if( getViewtreeid() == null ){
                ps.setNull( 3, Types.VARCHAR );
             } else {
                ps.setString( 3, getViewtreeid() );
             }

            // Parameter 5 is the row key, so a BranchTreeId that matches nothing updates zero rows
            // and no exception is raised.
            ps.setString( 4, (getEnable())?"1":"0");		
            ps.setString( 5, getBranchtreeid() );

            ps.executeUpdate();
        
        } finally {
            if( ps != null ) {
                ps.close();
                ps = null;
            }
        }
    }


    
    /**
     * This following method is created to delete existing records
     * @param conn
     * @param branchTreeName
     * @param viewName
     * @param solution
     * @return true if exactly one row was deleted
     * @throws SQLException
     */
    public static boolean delete(Connection conn, String branchTreeName, String viewName, String solution) throws SQLException {
		// Deletes by branch name within the view chosen by name and solution, not by BranchTreeId.
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer();


		sql.append("DELETE FROM ").append("branchtree");
		sql.append(" WHERE Name=? ");
		sql.append(" AND ").append("viewtreeid").append("=").append("(SELECT ").append("viewtreeid").append(" FROM ").append("viewtree").append(" WHERE Name=?");
		// With a null solution the SQL carries only two placeholders, which is why index 3 is
		// bound below only for a non-null solution.
		if (solution == null){
			sql.append(" AND Solution IS NULL");
        }
		else{
			sql.append(" AND Solution=? ");
		}
		sql.append(")");
		try {

			ps = conn.prepareStatement(sql.toString());

			if (branchTreeName == null) {
				ps.setNull(1, Types.VARCHAR);
			}
			else {
				ps.setString(1, branchTreeName);
			}

			if (viewName == null) {
				ps.setNull(2, Types.VARCHAR);
			}
			else {
				ps.setString(2, viewName);
			}

			if (solution != null){
				ps.setString(3, solution);
			}
			
			// Returns true only for exactly one deleted row; zero rows, or several if more than
			// one branch shares the name in that view, give false, although those rows are deleted
			// all the same.
			int deletedRows = ps.executeUpdate();

			if (deletedRows == 1)
				return true;
			else
				return false;
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}

	}

	


    /**
     * Deletes by the current BranchTreeId and turns any count other than one into an SQLException
     * whose text comes from MsgHandler.
     */
    public void delete( Connection conn ) throws SQLException {
        PreparedStatement ps = null;
        try {

            ps = conn.prepareStatement(
                "delete from  BranchTree  where "
				+ " BranchTreeId=? "
            );
            ps.setString( 1, getBranchtreeid() );
            if (ps.executeUpdate() != 1) {
            	throw new SQLException (MsgHandler.getString("1869", "Unable to delete: BranchTree"));
            }
        } finally {
            if( ps != null ) {
                ps.close();
                ps = null;
            }
        }
    }

    /**
     * Works like the instance delete but takes a key in the format setPrimaryKey accepts and uses
     * only its first '|'-separated token as BranchTreeId.
     */
    protected static void delete( Connection conn, String key ) throws SQLException {
        PreparedStatement ps = null;
        try {

            ps = conn.prepareStatement(
	                "delete from  BranchTree  where "
					+ " BranchTreeId=? "
	            );
            
            StringTokenizer st4Key = new StringTokenizer( key, "||" );
            if (st4Key.hasMoreTokens()) {
                ps.setString( 1, st4Key.nextToken() );
            }
            // Zero matching rows and several matching rows both raise the SQLException.
            if (ps.executeUpdate() != 1) {
            	throw new SQLException (MsgHandler.getString("1869", "Unable to delete: BranchTree"));
            }
        } finally {
            if( ps != null ) {
                ps.close();
                ps = null;
            }
        }
    }
    
    public static BranchTree findByPrimaryKey( Connection conn, String key ) throws SQLException {
        // Null or empty keys return null without touching the database.
        if (key == null || "".equals(key)) {
            return null;
        }
        
        PreparedStatement ps = null;
        try {
        	StringBuffer sql = new StringBuffer();
        	sql.append(_composeSelect());
        	sql.append(" where ");
        	sql.append("BranchTree.BranchTreeId=?");

            ps = conn.prepareStatement( sql.toString() );
            // Only the first token of the key is bound, e.g. "42||x" looks up BranchTreeId "42".
            StringTokenizer st4Key = new StringTokenizer( key, "||" );
            if (st4Key.hasMoreTokens()) {
                String pkValue = st4Key.nextToken();
                ps.setString( 1, pkValue );
            }

            BranchTree records[] = _execFindBy(ps);

            // _execFindBy returns null when no row matches, so null here means not found; if
            // several rows match, only the first is returned.
            if (records != null) {
                return records[0];
            } else {
                return null;
            }
            
        } finally {
            if( ps != null ) {
            	ps.close();
            	ps = null;
            }
        }
    }
    
    /**
     * Lookup by view id and branch name; a null argument is bound as SQL NULL, and an = comparison
     * with NULL matches no row, so the method then returns null.
     */
    public static BranchTree findByViewtreeidName( Connection conn, String viewtreeid, String name ) throws SQLException {

        PreparedStatement ps = null;
        try {
        	StringBuffer sql = new StringBuffer();
        	sql.append(_composeSelect());
        	sql.append(" where ");

        	sql.append("BranchTree.ViewTreeId=?");
    		sql.append(" and ");
        	sql.append("BranchTree.Name=?");
            
            
            ps = conn.prepareStatement(sql.toString());
            
            if( viewtreeid == null ){
                ps.setNull( 1, Types.VARCHAR );
            } else {
            	ps.setString( 1, viewtreeid );
            }

            if( name == null ){
                ps.setNull( 2, Types.VARCHAR );
            } else {
            	ps.setString( 2, name );
            }

            BranchTree records[] = _execFindBy(ps);

            if (records != null) {
                return records[0];
            } else {
                return null;
            }
            
        } finally {
            if( ps != null ) {
            	ps.close();
            	ps = null;
            }
        }
    }


    /**
     * Returns every branch ordered by name, or null when the table is empty because _execFindBy
     * never returns an empty array.
     */
    public static BranchTree[] findAll( java.sql.Connection conn ) throws java.sql.SQLException {
		
		PreparedStatement ps = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(_composeSelect());
			sql.append(" order by branchtree.name");

			ps = conn.prepareStatement(sql.toString());

			return _execFindBy(ps);
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
    }
    

	
	/**
	 * Branches of one view by its id, ordered by name; null when the view has none.
	 */
	public static BranchTree[] findByViewtreeid(java.sql.Connection conn, String viewtreeid)throws java.sql.SQLException{
		
        PreparedStatement ps = null;
        try {
        	StringBuffer sql = new StringBuffer();
        	sql.append(_composeSelect());
        	sql.append(" where ");
        	sql.append("BranchTree.ViewTreeId=?");
        	sql.append(" order by branchtree.name");
            ps = conn.prepareStatement( sql.toString() );
			
			if( viewtreeid == null ){
				ps.setNull( 1, Types.VARCHAR);
			} else {
				ps.setString( 1, viewtreeid);
			}

			return _execFindBy(ps);
        } finally {
			if( ps != null ) {
				ps.close();
				ps = null;
			}
		}
	}
	
	
	/**
	 * Collects every missing field before throwing, so one call reports all of them: with Name ""
	 * and ViewTreeId null the message is "Parameters [Name, ViewTreeId] are mandatory". Empty
	 * strings count as missing.
	 */
	private void validate(Connection conn) throws RuntimeException {
	    List<String> mandatoryList = new ArrayList<String>();
	    if (getName() == null || getName().equals("")) {
	    	mandatoryList.add("Name");
	    }
	    if (getViewtreeid() == null || getViewtreeid().equals("")) {
	    	mandatoryList.add("ViewTreeId");
	    }	    
	    if (!mandatoryList.isEmpty()) {
	    	throw new RuntimeException("Parameters " + mandatoryList + " are mandatory");
	    }     
	}
	
    //--------------------------------------------------------------------------------

    private static String _composeSelectClause() {
        // The column order here is the order _execFindBy reads by position, so both must change
        // together; DISTINCT collapses identical rows that the role and view joins could repeat.
        StringBuffer sql = new StringBuffer();
        sql.append("select distinct ");
        sql.append("BranchTree.BranchTreeId, ");
		sql.append("BranchTree.Name, ");
		sql.append("BranchTree.Description, ");
		sql.append("BranchTree.ViewTreeId, ");
		sql.append("BranchTree.Enable");
        return sql.toString();
    }
    

	
	/**
	 * Only BranchTree is named here; finders that join append further tables as ", Table" directly
	 * after this clause.
	 */
	private static String _composeFromClause() {
        StringBuffer sql = new StringBuffer();
        sql.append(" from ");
        sql.append("BranchTree");
        return sql.toString();
    }
    
    
    /**
     * Base query shared by the finders; it ends after the from clause so callers can append extra
     * tables and a where clause.
     */
    private static String _composeSelect() {
    	StringBuffer sql = new StringBuffer();
    	sql.append(_composeSelectClause());
    	sql.append(_composeFromClause());
    	return sql.toString();
    }
    
    /**
     * Runs the prepared query and builds one BranchTree per row in result order; the caller owns
     * and closes ps, and this method closes only the result set.
     */
    private static BranchTree[] _execFindBy(PreparedStatement ps) throws SQLException {

        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            boolean exists = rs.next();

            // No rows yields null rather than an empty array, and the single-object finders rely
            // on that to mean not found.
            if( !exists ){
            	return null;
            }
            
            List<BranchTree> found = new ArrayList<BranchTree>();

            // A do-while is needed because the rs.next() call above has already moved onto the
            // first row.
            do{
            	// These empty-string defaults are replaced by the reads below, which give null for
            	// NULL columns.
            	String pBranchTreeId = "";
            	String pName = "";
            	String pDescription = "";
            	String pviewTreeId = "";
            	boolean pEnable = false;

            	int i = 1;
                pBranchTreeId = rs.getString(i++);

                pName = rs.getString(i++);

                pDescription = rs.getString(i++);
                
                pviewTreeId = rs.getString(i++);
                
                // Enable is true only when the column text is exactly "1"; "0", NULL or any other
                // value gives false.
                pEnable = ("1".equals(rs.getString(i++)))?true:false;

                found.add(new BranchTree(pBranchTreeId,pName,pDescription, pviewTreeId, pEnable));
                              
            } while( rs.next() );
            return found.toArray(new BranchTree[found.size()]);
            
        } finally {
            if( rs != null ) {
                rs.close();
                rs = null;
            }
        }
    }
    
    //--------------------------------------------------------------------------------
    

	public static BranchTree[] findByViewRolename(java.sql.Connection conn, String viewname, String rolename) throws java.sql.SQLException {
		
		// Joins through RoleBranchTree to RoleInfo; the first argument is compared with
		// BranchTree.ViewTreeId and the second with RoleInfo.Name.
		PreparedStatement ps = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(_composeSelect());
			sql.append(", RoleInfo");
			sql.append(", RoleBranchTree");
			sql.append(" where BranchTree.BranchTreeId = RoleBranchTree.BranchTreeId");
			sql.append(" and RoleInfo.RoleId = RoleBranchTree.RoleId");
			sql.append(" and BranchTree.ViewTreeId = ?");
			sql.append(" and RoleInfo.Name = ? ");
			sql.append(" order by branchtree.name");

			ps = conn.prepareStatement(sql.toString());

			if (viewname == null) {
				ps.setNull(1, Types.VARCHAR);
			}
			else {
				ps.setString(1, viewname);
			}

			if (rolename == null) {
				ps.setNull(2, Types.VARCHAR);
			}
			else {
				ps.setString(2, rolename);
			}
			
			
			return _execFindBy(ps);
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
	}


	public static BranchTree[] findByRoleid(java.sql.Connection conn, String roleid) throws java.sql.SQLException {
		
		// Branches linked to a role id through RoleBranchTree, ordered by name; null when the role
		// has none.
		PreparedStatement ps = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(_composeSelect());
			sql.append(", RoleInfo");
			sql.append(", RoleBranchTree");
			sql.append(" where BranchTree.BranchTreeId = RoleBranchTree.BranchTreeId");
			sql.append(" and RoleInfo.RoleId = RoleBranchTree.RoleId");
			sql.append(" and RoleInfo.RoleId = ? ");
			sql.append(" order by branchtree.name");

			ps = conn.prepareStatement(sql.toString());

			if (roleid == null) {
				ps.setNull(1, Types.VARCHAR);
			}
			else {
				ps.setString(1, roleid);
			}

			return _execFindBy(ps);
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
	}


	public static BranchTree findByViewtreeBranchname(java.sql.Connection conn, String view, String branchtree) throws java.sql.SQLException {

		// Matches by view name and branch name without a solution filter, so same-named views
		// under different solutions can each contribute a row; only the first row after ordering
		// is returned.
		PreparedStatement ps = null;
		try {

			StringBuffer sql = new StringBuffer();
			sql.append(_composeSelect());
			sql.append(", ViewTree");
			sql.append(" where BranchTree.ViewTreeId = ViewTree.ViewTreeId");
			sql.append(" and ViewTree.Name = ? ");
			sql.append(" and BranchTree.Name = ? ");
			sql.append(" order by branchtree.name");

			ps = conn.prepareStatement(sql.toString());

			if (view == null) {
				ps.setNull(1, Types.VARCHAR);
			}
			else {
				ps.setString(1, view);
			}

			if (branchtree == null) {
				ps.setNull(2, Types.VARCHAR);
			}
			else {
				ps.setString(2, branchtree);
			}

			BranchTree[] records = _execFindBy(ps);
			if (records != null)
				return records[0];
			else
				return null;
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
	}

	
	public static void updateEnableAll(Connection conn, boolean enabled) throws SQLException {
		// There is no where clause, so every BranchTree row gets the same Enable value.
		PreparedStatement ps = null;		
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("update BranchTree set Enable = ?");
			
			ps = conn.prepareStatement(sql.toString());
			ps.setString(1, (enabled)?"1":"0");
			
			ps.executeUpdate();
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
	}


	public static BranchTree[] findByViewTree(java.sql.Connection conn, String viewname, String solution) throws java.sql.SQLException {

		// The solution test is built into the SQL so that a null solution matches views whose
		// Solution is NULL, rather than binding a NULL that would match nothing.
		PreparedStatement ps = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(_composeSelect());
			sql.append(", ViewTree");
			sql.append(" where BranchTree.ViewTreeId = ViewTree.ViewTreeId");
			sql.append(" and ViewTree.Name = ? ");
			
			if (solution == null){
				sql.append(" and ViewTree.Solution IS NULL");
			}
			else{
				sql.append(" and ViewTree.Solution=?");
			}
			
			sql.append(" order by branchtree.name");

			ps = conn.prepareStatement(sql.toString());

			if (viewname == null) {
				ps.setNull(1, Types.VARCHAR);
			}
			else {
				ps.setString(1, viewname);
			}

			// Parameter 2 exists only when the non-null branch above added its placeholder,
			// keeping placeholders and binds in step.
			if (solution != null){
				ps.setString(2, solution);
			}
			

			return _execFindBy(ps);
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
	}
	
	
	/**
	 * Finds the branches assigned to a role within a view.
	 * 
	 * @param conn
	 * @param rolename
	 * @param viewname
	 * @param solution
	 * @return array of branches if found, else null
	 * @throws java.sql.SQLException
	 */
	public static BranchTree[] findByRoleAndView(java.sql.Connection conn, String rolename, String viewname, String solution) throws java.sql.SQLException {

		// Joins the three tables so that a branch is returned only when it is linked to the named
		// role and belongs to the named view under the given solution.
		PreparedStatement ps = null;

		try {
			StringBuffer sql = new StringBuffer();
			sql.append(_composeSelect());
			sql.append(", roleinfo");
			sql.append(", rolebranchtree");
			sql.append(", viewtree");
			sql.append(" where BRANCHTREE.BranchTreeId = ROLEBRANCHTREE.BranchTreeId ");
			sql.append(" and ROLEINFO.RoleId = ROLEBRANCHTREE.RoleId ");
			sql.append(" and BRANCHTREE.VIEWTREEID = VIEWTREE.VIEWTREEID  ");
			sql.append(" and ROLEINFO.Name = ? ");
			sql.append(" and VIEWTREE.Name = ? ");
			
			if (solution == null){
				sql.append(" and ViewTree.Solution IS NULL");
			}
			else{
				sql.append(" and ViewTree.Solution=?");
			}
			
			sql.append(" order by branchtree.name");

			ps = conn.prepareStatement(sql.toString());

			if (rolename == null) {
				ps.setNull(1, Types.VARCHAR);
			}
			else {
				ps.setString(1, rolename);
			}

			if (viewname == null) {
				ps.setNull(2, Types.VARCHAR);
			}
			else {
				ps.setString(2, viewname);
			}

			// With a solution the parameters are role 1, view 2 and solution 3; with null only the
			// first two exist.
			if (solution != null){
				ps.setString(3, solution);
			}
			

			return _execFindBy(ps);
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}

		}
	}
	

	
	/**
	 * Assigns the branch identified by its name, view and solution to the named role.
	 */
	public static boolean assignToRole(Connection conn, String branchname, String viewname, String solution, String rolename) throws java.sql.SQLException {

		// counter tracks the next placeholder, so the role name lands at index 3 without a
		// solution and at index 4 with one.
		int counter = 1;

		// Both inserted values come from scalar subqueries, the branch id by name within the view
		// and the role id by name; a subquery that finds no row supplies NULL.
		String query = "insert into rolebranchtree (branchtreeid, roleid) values " +
						"((select branchtreeid from branchtree where name=? and viewtreeid=(select viewtreeid from viewtree where name=?";

		if (solution != null){
        	query+=" and solution=?";
        }
        else{
        	query+=" and solution is null";
        }
		query+= ")), (select roleid from roleinfo where name=?))";

		PreparedStatement ps = conn.prepareStatement(query);

		// Missing branch, view or role names are rejected with an SQLException before any
		// parameter is bound.
		if (branchname == null){
			throw new SQLException("Branch name is required");
		}

		if (viewname == null){
			throw new SQLException("View name is required");
		}

		if (rolename == null){
			throw new SQLException("Role name is required");
		}

		ps.setString(counter++, branchname);

		ps.setString(counter++, viewname);

		if (solution != null){
			ps.setString(counter++, solution);
        }

		ps.setString(counter++, rolename);


		try {
			ps.executeUpdate();
		}
		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}

		// True is returned whenever executeUpdate does not throw; failures reach the caller as
		// SQLException.
		return true;
	}


	/**
	 * This following method retrieves a 'Branch' object by passing
	 * name, viewName and solution as parameters
	 * 
	 * @param conn
	 * @param branchTreeName
	 * @param viewName
	 * @param solution
	 * @return the first matching branch if found, else return null
	 * @throws java.sql.SQLException
	 */
	public static BranchTree findByNameAndView(java.sql.Connection conn, String branchTreeName, String viewName, String solution) throws java.sql.SQLException {
		
		// Same lookup as findByViewtreeBranchname but narrowed by solution, which this SQL writes
		// as the unqualified column Solution.
		PreparedStatement ps = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append(_composeSelect());
			sql.append(", ViewTree");
			sql.append(" where BranchTree.ViewTreeId = ViewTree.ViewTreeId");
			sql.append(" and ViewTree.Name = ? ");
			sql.append(" and BranchTree.Name = ? ");
			
			if (solution == null) {
				sql.append(" AND Solution IS NULL");
			}
			else{
				sql.append(" AND Solution=?");
			}
			
			sql.append(" order by BranchTree.Name");
			
			ps = conn.prepareStatement(sql.toString());
			
			if (viewName == null) {
				ps.setNull(1, Types.VARCHAR);
			} else {
				ps.setString(1, viewName);
			}
			
			if (branchTreeName == null) {
				ps.setNull(2, Types.VARCHAR);
			} else {
				ps.setString(2, branchTreeName);
			}
			
			// solution is bound at index 3 only when the SQL above carries its placeholder.
			if (solution != null) {
				ps.setString(3, solution);
			}
			
			
			BranchTree[] records = _execFindBy(ps);
			
			if (records != null)
				return records[0];
			else
				return null;
			
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
			
		}
	}
	
	
	
	/**
	 * This method is created to exclude branch of all the roles
	 * 
	 * @param conn connection object
	 * @param branchname branch name
	 * @param viewname view name
	 * @param solutionName solution name
	 */
	public static boolean excludeOfAllRoles(Connection conn, String branchname, String viewname, String solutionName) throws SQLException {
		
		// Removes every RoleBranchTree link of the branch found by name within the view chosen by
		// name and solution; the BranchTree row itself is kept.
		StringBuffer sql = new StringBuffer();
		sql.append("DELETE FROM ROLEBRANCHTREE WHERE ROLEBRANCHTREE.BranchTreeId=(SELECT BRANCHTREE.BranchTreeId ");
		sql.append(" FROM BRANCHTREE WHERE BRANCHTREE.NAME=? ");
		sql.append(" AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE  ");
		sql.append("  WHERE Name=? ");
		if (solutionName == null){
			sql.append(" AND Solution IS NULL");
        }
		else{
			sql.append(" AND Solution=?");
        }
		sql.append(" ))");

		PreparedStatement ps = conn.prepareStatement(sql.toString());

		if (branchname == null) {
			ps.setNull(1, Types.VARCHAR);
		}
		else {
			ps.setString(1, branchname);
		}

		if (viewname == null) {
			ps.setNull(2, Types.VARCHAR);
		}
		else {
			ps.setString(2, viewname);
		}
		
		if (solutionName != null){
			ps.setString(3, solutionName);
		}
			
		
		try {
			ps.executeUpdate();
		}

		finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}

		// Returns true even when no link existed, because the deleted row count is not read.
		return true;
	}
	
	
	

	/**
	 * This following method is created to insert a new branch into the given view
	 * 
	 * @param conn
	 * @param branchTree
	 * @param viewName
	 * @param solution
	 * @throws java.sql.SQLException
	 */
	public static boolean store(Connection conn, BranchTree branchTree, String viewName, String solution) throws java.sql.SQLException {

		// To get viewtreeid as foreign key for branch
		ViewTree viewtree = ViewTree.findByNameAndSolution(conn, viewName, solution);
		// The view's id is copied onto branchTree before the instance store runs, because that
		// store requires ViewTreeId and writes it as the branch's view reference.
		branchTree.setViewtreeid(viewtree.getViewtreeid());
		// The instance store also replaces any BranchTreeId on branchTree with a fresh sequence
		// value, so the caller's object holds the new key afterwards.
		branchTree.store(conn);

		return true;
	}
    

	
	

    /* (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
@Override
public int hashCode() {
	// Combines all five fields with the multiplier 31; 1231 and 1237 are the values
	// Boolean.hashCode gives for true and false, so equal objects under equals get equal hashes.
	final int prime = 31;
	int result = 1;
	result = prime * result + ((BranchTreeId == null) ? 0 : BranchTreeId.hashCode());
	result = prime * result + ((Description == null) ? 0 : Description.hashCode());
	result = prime * result + (Enable ? 1231 : 1237);
	result = prime * result + ((Name == null) ? 0 : Name.hashCode());
	result = prime * result + ((ViewTreeId == null) ? 0 : ViewTreeId.hashCode());
	return result;
}

/* (non-Javadoc)
 * @see java.lang.Object#equals(java.lang.Object)
 */
@Override
public boolean equals(Object obj) {
	if (this == obj)
		return true;
	if (obj == null)
		return false;
	// The exact class must match, so a subclass instance never equals a BranchTree; each field is
	// then compared with a null-safe check.
	if (getClass() != obj.getClass())
		return false;
	BranchTree other = (BranchTree) obj;
	if (BranchTreeId == null) {
		if (other.BranchTreeId != null)
			return false;
	} else if (!BranchTreeId.equals(other.BranchTreeId))
		return false;
	if (Description == null) {
		if (other.Description != null)
			return false;
	} else if (!Description.equals(other.Description))
		return false;
	if (Enable != other.Enable)
		return false;
	if (Name == null) {
		if (other.Name != null)
			return false;
	} else if (!Name.equals(other.Name))
		return false;
	if (ViewTreeId == null) {
		if (other.ViewTreeId != null)
			return false;
	} else if (!ViewTreeId.equals(other.ViewTreeId))
		return false;
	return true;
}

 

	@Override
	public String toString(){

        // Lists the five fields in bracket form, printing null fields as "null".
        StringBuffer sb = new StringBuffer();

        sb.append( "BranchTree [BranchTreeId=" + BranchTreeId + ", Name=" + Name + ", Description=" + Description + ", ViewTreeId="
				+ ViewTreeId + ", Enable=" + Enable + "]" );
	           
		return sb.toString();
	}
	
}
