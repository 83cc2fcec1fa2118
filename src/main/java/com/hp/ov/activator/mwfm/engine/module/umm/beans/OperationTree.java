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

public class OperationTree implements DbConstants {
    /**
     * The primary key of this bean.
     * DB: OperationTree.OperationTreeId
     */
    protected String OperationTreeId;
    /**
     * DB: OperationTree.Name
     */
    protected String Name;
    /**
     * DB: OperationTree.Description
     */
    protected String Description;
    /**
     * DB: OperationTree.ViewTreeId
     */
    protected String ViewTreeId;
    /**
     * DB: OperationTree.Enable
     */
    protected boolean Enable;

    private static final long serialVersionUID = 731374193956171558L;

    public OperationTree()
    {
    }

    public OperationTree(String OperationTreeId, String Name, String Description, String ViewTreeId, boolean Enable)
    {
        this.OperationTreeId = OperationTreeId;
        this.Name = Name;
        this.Description = Description;
        this.ViewTreeId = ViewTreeId;
        this.Enable = Enable;
    }

    public void setOperationtreeid(String OperationTreeId)
    {
        this.OperationTreeId = OperationTreeId;
    }

    public String getOperationtreeid()
    {
        return this.OperationTreeId;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public String getName()
    {
        return this.Name;
    }

    public void setDescription(String Description)
    {
        this.Description = Description;
    }

    public String getDescription()
    {
        return this.Description;
    }

    public void setViewtreeid(String ViewTreeId)
    {
        this.ViewTreeId = ViewTreeId;
    }

    public String getViewtreeid()
    {
        return this.ViewTreeId;
    }

    public void setEnable(boolean Enable)
    {
        this.Enable = Enable;
    }

    public boolean getEnable()
    {
        return this.Enable;
    }

    public String getPrimaryKey()
    {
        // Concatenating with "" turns a null id into the four-character string "null" instead of
        // returning null.
        return "" + OperationTreeId;
    }

    public void setPrimaryKey(String PK)
    {
        // StringTokenizer treats each character of "||" as a separate delimiter, so any run of '|'
        // splits the key and empty tokens are skipped. Only the first token becomes the id:
        // "42||7" and "42|7" both give "42". A key that is empty or made only of '|' leaves the
        // current id unchanged.
        StringTokenizer st = new StringTokenizer(PK, "||");
        if (st.hasMoreTokens())
        {
            setOperationtreeid(st.nextToken());
        }
    }

    /**
     * Store.
     *
     * @param conn
     *          the connection
     */
    public void store(Connection conn) throws SQLException {
    	// Validation runs before the sequence is read, so a bean missing Name or ViewTreeId fails
    	// without consuming a sequence value.
    	validate(conn);
        PreparedStatement stmt = null;
        try {
            // fetch the next id from the sequence
            ResultSet rs = null;
            try {
            	// Oracle reads nextval through the one-row dual table; every other vendor uses the
            	// nextval('...') function form. Both must name the same sequence.
            	if (DBVendor.getVendor() == Vendor.Oracle) {
   					stmt = conn.prepareStatement("select OperationTree_OpTreeId_seq.nextval from dual");
            	} else {
   					stmt = conn.prepareStatement("select nextval('OperationTree_OpTreeId_seq')");
            	}
                rs = stmt.executeQuery();
                if (rs.next()) {
                    // The generated id is stored as the decimal text of an int, for example
                    // "1057". If the sequence query returns no row, the id keeps whatever value it
                    // had before.
                    setOperationtreeid("" + rs.getInt(1));
                }
            } finally {
                if (rs != null)
                    rs.close();
                if (stmt != null)
                    stmt.close();
            }

            // This reuses stmt after the sequence statement was closed in the inner finally, so
            // the outer finally only has to close the insert statement.
            stmt = conn.prepareStatement("insert into OperationTree ( OperationTreeId , Name , Description , " +
                    "ViewTreeId , Enable  ) values ( ?, ?, ?, ?, ? )");
            if (getOperationtreeid() == null) {
                stmt.setNull(1, Types.VARCHAR);
            } else {
                stmt.setString(1, getOperationtreeid());
            }
            if (getName() == null) {
                stmt.setNull(2, Types.VARCHAR);
            } else {
                stmt.setString(2, getName());
            }
            if (getDescription() == null) {
                stmt.setNull(3, Types.VARCHAR);
            } else {
                stmt.setString(3, getDescription());
            }
            if (getViewtreeid() == null) {
                stmt.setNull(4, Types.VARCHAR);
            } else {
                stmt.setString(4, getViewtreeid());
            }
            // Enable is persisted as the string "1" or "0", never as a boolean. _execFindBy reads
            // it back by comparing against "1", so the two sides must stay in step.
            stmt.setString(5, getEnable() ? "1" : "0");
            stmt.executeUpdate();
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Update.
     *
     * @param conn
     *         the connection
     * @param operationTree
     *         the bean holding the new values
     * @param oldName
     *         the current name of the operation tree
     * @param viewTreeName
     *         the name of the view tree
     * @param solution
     *         the solution of the view tree
     */
    public static void update(Connection conn,OperationTree operationTree,String oldName,String viewTreeName,String solution) 
        throws SQLException 
    {
        PreparedStatement stmt = null;
        
        try {
            /*
             Statement: operation tree updation
             UPDATE OperationTree SET Name=?, Description=?, Enable=? WHERE Name=?
             AND viewtreeid=(Select viewtreeid From viewtree where Name=?)
            */
            final StringBuffer query = new StringBuffer();
            query.append("update OperationTree set Name=? , Description=? , Enable=? ");
            query.append(" WHERE Name=? ");
            // The sub-select must return at most one view tree for the given name and solution. If
            // it returns more, the database rejects the "=" comparison.
            query.append(" AND ").append("viewtreeid").append("=").append("(SELECT " ).append( "viewtreeid");
            query.append( " FROM ").append( "viewtree" ).append(" WHERE Name=? ");
            // When solution is null, the condition becomes IS NULL and has no placeholder, because
            // "Solution = NULL" never matches in SQL. The statement then has five parameters
            // instead of six, and the bindings below must follow the same branch.
            if( solution == null )
            {
                query.append( " AND Solution IS NULL");
            }
            else
            {
                query.append(" AND Solution=? ");
            }
            query.append(")");
            
            stmt = conn.prepareStatement(query.toString());
            if (operationTree.getName() == null)
            {
                stmt.setNull(1, Types.VARCHAR);
            }
            else
            {
                stmt.setString(1,operationTree.getName());
            }
        
            if (operationTree.getDescription() == null)
            {
                stmt.setNull(2, Types.VARCHAR);
            }
            else
            {
                stmt.setString(2,operationTree.getDescription());
            }
            
            try
            {
                stmt.setString(3,operationTree.getEnable()?"1":"0");
            }
            catch(Exception e)
            {
                stmt.setNull(3, Types.VARCHAR);
            }

            // oldName identifies the row to rename. It is matched by name within the view tree,
            // not by OperationTreeId.
            stmt.setString(4,oldName);

            if (viewTreeName == null)
            {
                stmt.setNull(5, Types.VARCHAR);
            }
            else
            {
                stmt.setString(5, viewTreeName); 
            }
            
            // The sixth parameter exists only when the non-null branch above added "Solution=?".
            // Binding it in the other case would go past the placeholders the statement has.
            if( solution != null)
            {
                stmt.setString(6, solution); 
            }
            stmt.executeUpdate();
        }
        finally
        {
            if (stmt != null)
                stmt.close();       
        }
    }

    /**
     * Update.
     *
     * @param conn
     *          the connection
     */
    public void update(Connection conn) throws SQLException {
    	validate(conn);
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("update OperationTree set  Name=? ,  Description=? ,  " +
                    "ViewTreeId=? ,  Enable=?  where  OperationTreeId=? ");
            if (getName() == null) {
                stmt.setNull(1, Types.VARCHAR);
            } else {
                stmt.setString(1, getName());
            }
            if (getDescription() == null) {
                stmt.setNull(2, Types.VARCHAR);
            } else {
                stmt.setString(2, getDescription());
            }
            if (getViewtreeid() == null) {
                stmt.setNull(3, Types.VARCHAR);
            } else {
                stmt.setString(3, getViewtreeid());
            }
            stmt.setString(4, getEnable() ? "1" : "0");
            // Rows are matched by id only. The Name and ViewTreeId of the matched row are
            // overwritten with this bean's values after validation.
            stmt.setString(5, getOperationtreeid());

            stmt.executeUpdate();
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Delete.
     *
     * @param conn
     *          the connection
     */
    public void delete(Connection conn) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("delete from OperationTree where OperationTreeId=?");

            stmt.setString(1, getOperationtreeid());
            // Exactly one row must be removed. Both a missing id (zero rows) and more than one
            // match raise SQLException.
            if (stmt.executeUpdate() != 1) {
                throw new SQLException(MsgHandler.getString("1870", "Unable to delete: OperationTree"));

            }
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Delete.
     *
     * @param conn
     *      the connection
     * @OperationTreeName 
     *      the Operation Name
     * @viewTreeName
     *      the view Name
     */
    public static boolean delete(Connection conn, String OperationTreeName, String viewTreeName,String solution)
        throws SQLException
    {
        PreparedStatement stmt = null;
        /*
         * Statement formation
         * DELETE FROM operationtree WHERE Name=? AND viewtreeid=(SELECT viewtreeid FROM viewtree WHERE Name=?)
        */
        StringBuffer query = new StringBuffer();
        query.append("DELETE FROM operationtree" );
        query.append(" WHERE Name=? ");
        query.append(" AND ").append("viewtreeid").append("=").append("(SELECT "). append("viewtreeid");
        query.append(" FROM ").append("viewtree").append( " WHERE Name=?");
        // A null solution selects view trees whose Solution IS NULL and drops the third
        // placeholder, so only two parameters are bound.
        if( solution == null )
            query.append(" AND Solution IS NULL");
        else
            query.append(" AND Solution= ?");
        query.append(")");
        try
        {
            stmt = conn.prepareStatement(query.toString());
            stmt.setString(1, OperationTreeName);

            stmt.setString(2, viewTreeName);
            
            if( solution != null )
            {
                stmt.setString(3, solution);
            }
    
            // This reports success only when exactly one row was deleted. Zero rows, or several
            // rows with the same name in that view, return false, but those deletions are still
            // executed.
            if (stmt.executeUpdate() == 1)
                return true;
            else
                return false;
        }
        finally
        {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Delete.
     *
     * @param conn
     *          the connection
     */
    protected static void delete(Connection conn, String PK) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("delete from OperationTree where OperationTreeId=?");
            // As in setPrimaryKey, only the first '|'-separated token is used as the id.
            StringTokenizer st = new StringTokenizer(PK, "||");
            if (st.hasMoreTokens()) {
                stmt.setString(1, st.nextToken());
            }
            if (stmt.executeUpdate() != 1) {
                throw new SQLException(MsgHandler.getString("1870", "Unable to delete: OperationTree"));
            }
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Find By Primary Key.
     *
     * @param conn
     *          the connection
     * @param PK
     *          the peimary key.
     * @return OperationTree
     *          The result bean
     * @throws SQLException
     */
    public static OperationTree findByPrimaryKey(Connection conn, String PK) throws SQLException {
        PreparedStatement stmt = null;
        try {
            // A null or empty key returns null without touching the database.
            if (PK == null || "".equals(PK)) {
                return null;
            }
            StringBuffer query = new StringBuffer();
            query.append(_composeSelect());
            query.append(" where ");
            query.append("OperationTree.OperationTreeId=?");

            stmt = conn.prepareStatement(query.toString());
            StringTokenizer st = new StringTokenizer(PK, "||");
            if (st.hasMoreTokens()) {
                stmt.setString(1, st.nextToken());
            }

            // _execFindBy returns null rather than an empty array when no row matches. If several
            // rows match, only the first one is returned.
            OperationTree[] beans = _execFindBy(stmt);
            if (beans != null) {
                return beans[0];
            } else {
                return null;
            }
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Find By Viewtreeid AND Name.
     *
     * @param conn
     *          the connection
     * @param ViewTreeId
     *          value for attribute
     * @param Name
     *          value for attribute
     * @return OperationTree
     *          The result bean
     * @throws SQLException
     */
    public static OperationTree findByViewtreeidName(Connection conn, String ViewTreeId, String Name) throws SQLException {
        PreparedStatement stmt = null;
        try {
            StringBuffer query = new StringBuffer();
            query.append(_composeSelect());
            query.append(" where ");
            query.append("OperationTree.ViewTreeId=?");
            query.append(" and ");
            query.append("OperationTree.Name=?");

            stmt = conn.prepareStatement(query.toString());
            // A null argument is bound as SQL NULL, and "= NULL" matches no row, so a null
            // ViewTreeId or Name always gives a null result.
            if (ViewTreeId == null) {
                stmt.setNull(1, Types.VARCHAR);
            } else {
                stmt.setString(1, ViewTreeId);
            }
            if (Name == null) {
                stmt.setNull(2, Types.VARCHAR);
            } else {
                stmt.setString(2, Name);
            }

            OperationTree[] beans = _execFindBy(stmt);
            if (beans != null) {
                return beans[0];
            } else {
                return null;
            }
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    public static OperationTree[] findAll(Connection conn) throws SQLException
    {
       PreparedStatement stmt = null;
       try
       {
           StringBuffer query = new StringBuffer();

           query.append(_composeSelect());
           query.append(" order by operationtree.name");
           stmt = conn.prepareStatement(query.toString());
           // This returns null, not an empty array, when the table has no rows.
           OperationTree[] beans = _execFindBy(stmt);
           return beans;
       }
       finally
       {
           if (stmt != null)
               stmt.close();
       }
    }


    /**
     * Find By ViewTreeId.
     *
     * @param conn
     *          the connection
     * @param ViewTreeId
     *          value for attribute
     * @return OperationTree[]
     *          The result bean array
     * @throws SQLException
     */
    public static OperationTree[] findByViewtreeid(Connection conn, String ViewTreeId) throws SQLException {
        PreparedStatement stmt = null;
        try {
            StringBuffer query = new StringBuffer();
            query.append(_composeSelect());
            query.append(" where ");
            query.append("OperationTree.ViewTreeId=?");
            query.append(" order by operationtree.name");

            stmt = conn.prepareStatement(query.toString());
            if (ViewTreeId == null) {
                stmt.setNull(1, Types.VARCHAR);
            } else {
                stmt.setString(1, ViewTreeId);
            }

            OperationTree[] beans = _execFindBy(stmt);
            return beans;
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

	/**
	 * Getting the All Operation Tree available in this view
	 * conn
	 * 		the connection
	 * viewTreeId
	 * 		the view tree id
	 * roleName
	 * 		the role name
	 *          
	 */
	public static OperationTree[] findByViewRolename(Connection conn, String viewTreeId,
			String roleName) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			// These are comma-style joins added after "from OperationTree". The join conditions in
			// the WHERE clause must stay, or the result becomes a cross product. The distinct in
			// the select clause collapses rows that the joins repeat.
			query.append(", RoleInfo");
			query.append(", RoleOperationTree");
			query.append(" where OperationTree.OperationTreeId = RoleOperationTree.OperationTreeId");
			query.append(" and RoleInfo.RoleId = RoleOperationTree.RoleId");
			query.append(" and OperationTree.ViewTreeId = ?");
			query.append(" and RoleInfo.Name = ? ");
			query.append(" order by operationtree.name");

			stmt = conn.prepareStatement(query.toString());
			if (viewTreeId == null) 
			{
				stmt.setNull(1, Types.VARCHAR);
			} else 
			{
				stmt.setString(1, viewTreeId);
			}
			if (roleName == null) 
			{
				stmt.setNull(2, Types.VARCHAR);
			} else 
			{
				stmt.setString(2, roleName);
			}								
	
			OperationTree[] beans = _execFindBy(stmt);
			return beans;
		} finally 
		{
			if (stmt != null)
           		stmt.close();         
	        }
	}								

	/**
			 * Finding All the Operation Trees assigned to the given RoleId
			 * conn
			 * 		the connection
			 * roleId
			 * 		the role id
			 *          
			 */
			public static OperationTree[] findByRoleid(Connection conn, String roleId) throws SQLException
			{
				PreparedStatement stmt = null;
				try
				{
					StringBuffer query = new StringBuffer();
					query.append(_composeSelect());
					query.append(", RoleInfo");
					query.append(", RoleOperationTree");
					query.append(" where OperationTree.OperationTreeId = RoleOperationTree.OperationTreeId");
					query.append(" and RoleInfo.RoleId = RoleOperationTree.RoleId");
					// This filters on RoleId rather than the role name, unlike findByViewRolename.
					query.append(" and RoleInfo.RoleId = ? ");
					query.append(" order by operationtree.name");

					stmt = conn.prepareStatement(query.toString());
					if (roleId == null) 
					{
						stmt.setNull(1, Types.VARCHAR);
					} else 
					{
						stmt.setString(1, roleId);
					}																
			
					OperationTree[] beans = _execFindBy(stmt);
					return beans;
				} finally 
				{
					if (stmt != null)
		           		stmt.close();         
			    }
			}					

	/**
	 * This method takes a name of view tree and name of operation tree and 
	 * returns operation tree bean.
	 * conn
	 * 		the connection
	 * viewName
	 * 		the view tree name
	 * operationName
	 * 		the operation tree name
	 * @return returns the OperationTree bean
	 *          
	 */
	public static OperationTree findByViewtreeOperationname(Connection conn, String viewName, String operationName) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			StringBuffer query = new StringBuffer();
			query.append(_composeSelect());
			query.append(", ViewTree");
			query.append(" where OperationTree.ViewTreeId = ViewTree.ViewTreeId");
			query.append(" and ViewTree.Name = ? ");
			query.append(" and OperationTree.Name = ? ");
			query.append(" order by OperationTree.Name");

			stmt = conn.prepareStatement(query.toString());
			if (viewName == null) 
			{
				stmt.setNull(1, Types.VARCHAR);
			} else 
			{
				stmt.setString(1, viewName);
			}
			if (operationName == null) 
			{
				stmt.setNull(2, Types.VARCHAR);
			} else 
			{
				stmt.setString(2, operationName);
			}								

			OperationTree[] beans = _execFindBy(stmt);
			if(beans != null)
			{
				return beans[0];
			}else 
			{
				return null;
			}
		} finally 
		{
			if (stmt != null)									
        		{
        			stmt.close();         
			}
		}
	}					

	/**
	 * Sets the enable flag of all Operation Trees
	 * conn
	 * 		the connection
	 * enable
	 * 		the new value of the flag
	 *          
	 */
	public static void updateEnableAll(Connection conn,boolean enable) throws SQLException
	{
		PreparedStatement stmt = null;
		try
		{
			StringBuffer query = new StringBuffer();
			// With no WHERE clause, this sets the flag on every operation tree in the table.
			query.append("update OperationTree set Enable = ?");
	
			stmt = conn.prepareStatement(query.toString());
			stmt.setString(1,enable?"1":"0");																
			stmt.executeUpdate();        
		
		} finally 
		{
			if (stmt != null)
		   		stmt.close();         
		    }
	}					


    /**
     * Finds the operation trees for a specific role and viewname
     *
     * @param conn
     *            the connection
     * @param viewName
     *            the view tree name
     * @param roleName
     *            the role name
     * @param solution
     *            the solution of the view tree
     * @return OperationTree[] The result bean array
     * @throws SQLException
     */
    public static OperationTree[] findByRoleAndView(Connection conn, String viewName, String roleName,String solution)
            throws SQLException {
        PreparedStatement stmt = null;
        try {
            final StringBuffer query = new StringBuffer();
            /*
             Statement: To find the available operation trees in a particular view according to a specific role and solution
             SELECT DISTINCT operationtree.OperationTreeId, operationtree.Name, operationtree.Description, operationtree.ViewTreeId, operationtree.Enable
             FROM  operationtree,roleinfo,roleoperationtree,viewtree
             WHERE  operationtree.OperationTreeId = roleoperationtree.OperationTreeId
             AND RoleInfo.RoleId = RoleOperationTree.RoleId
             AND operationTree.VIEWTREEID=viewtree.VIEWTREEID
             AND ROLEINFO.NAME=? AND VIEWTREE.NAME=? AND viewtree.Solution=?
             ORDER BY operationtree.name
             */
            query.append(_composeSelect());
            query.append(", roleinfo");
            query.append(", roleoperationtree");
            query.append(", viewtree");
            query.append(" where OperationTree.OperationTreeId = RoleOperationTree.OperationTreeId");
            query.append(" and RoleInfo.RoleId = RoleOperationTree.RoleId");
            query.append(" and OperationTree.VIEWTREEID = VIEWTREE.VIEWTREEID");
            query.append(" and ROLEINFO.Name = ?");
            query.append(" and VIEWTREE.Name = ? ");
            // A null solution is matched with IS NULL and leaves out the third placeholder. The
            // binding at the end must use the same test.
            if( solution == null )
                query.append(" and viewtree.Solution IS NULL");
            else
            query.append(" and viewtree.Solution=?");
            
            query.append(" order by operationtree.name");
            stmt = conn.prepareStatement(query.toString());
            // The binding order follows the placeholder order in the query, role name first and
            // view name second, not the order of the method's parameters.
            if (roleName == null) 
            {
                stmt.setNull(1, Types.VARCHAR);
            } else
            {
                stmt.setString(1, roleName);
            }
            if (viewName == null)
            {
                stmt.setNull(2, Types.VARCHAR);
            } else
            {
                stmt.setString(2, viewName);
            }
            if( solution != null)
            {
                stmt.setString(3, solution);
            }
            final OperationTree[] beans = _execFindBy(stmt);
            return beans;
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }

    /**
     * Finds the Operation Trees for a particular View and Solution
     *
     * @param conn
     *            the connection
     * @param viewName
     *            to find opertaion trees
     * @return OperationTree[] The result bean array
     * @throws SQLException
     */
    public static OperationTree[] findByViewTree(Connection conn, String viewName, String solution) throws SQLException
    {
        PreparedStatement stmt = null;
        try {
            final StringBuffer query = new StringBuffer();
            /*
             Statement: Here is the query to find all Operation Trees for a VIEW and Solution
             
             SELECT operationtree.OperationTreeId, operationtree.Name, operationtree.Description, operationtree.ViewTreeId, operationtree.Enable FROM operationtree, viewtree 
             WHERE operationtree.ViewTreeId = viewtree.ViewTreeId 
             AND viewtree.Name = ? 
             AND viewtree.Solution = ?
             ORDER BY operationtree.name;
             */
            query.append(_composeSelect());
            query.append(", ViewTree");
            query.append(" where OperationTree.ViewTreeId = ViewTree.ViewTreeId");
            query.append(" and ViewTree.Name = ? ");
            // When solution is null, there is only one placeholder, so the second binding below is
            // skipped.
            if( solution == null )
                query.append(" and ViewTree.Solution IS NULL");
            else
            query.append(" and ViewTree.Solution=?");
            query.append(" order by operationtree.name");
            stmt = conn.prepareStatement(query.toString());
            if (viewName == null)
            {
                stmt.setNull(1, Types.VARCHAR);
            } else
            {
                stmt.setString(1, viewName);
            }
            if( solution != null)
            {
                stmt.setString(2,solution);
            }
            final OperationTree[] beans = _execFindBy(stmt);
            return beans;
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }
    
    /**
     * Finds the Operation Tree for a View and Solution
     *
     * @param conn
     *            the connection
     * @param viewName
     *            to find opertaion tree
     * @param oName
     *            to find opertaion tree
     * @param solution
     *            to find opertaion tree
     * @return OperationTree 
     * @throws SQLException
     */
    public static OperationTree findByNameAndView(Connection conn,String oName,String viewName, String solution)
            throws SQLException {
        PreparedStatement stmt = null;
        try {
            final StringBuffer query = new StringBuffer();
            query.append(_composeSelect());
            query.append(", ViewTree");
            query.append(" where OperationTree.ViewTreeId = ViewTree.ViewTreeId");
            query.append(" and ViewTree.Name = ? ");
            query.append(" and OperationTree.Name = ? ");
            // The Solution column here is unqualified, so it must resolve to exactly one of the
            // two joined tables.
            if( solution == null )
                query.append(" AND Solution IS NULL");
            else
                query.append(" AND Solution=?");
            query.append(" order by OperationTree.Name");
            stmt = conn.prepareStatement(query.toString());
            // viewName fills the first placeholder and oName the second, following the query order
            // rather than the argument order.
            if (viewName == null)
            {
                stmt.setNull(1, Types.VARCHAR);
            } else
            {
                stmt.setString(1, viewName);
            }
            if( oName == null)
            {
                stmt.setNull(2, Types.VARCHAR);
            } else
            {
                stmt.setString(2,oName);
            }
            if( solution != null )
            {
                stmt.setString(3,solution);
            }
            final OperationTree[] beans = _execFindBy(stmt);
            if (beans != null)
                return beans[0];
            else
                return null;
        } finally {
            if (stmt != null)
                stmt.close();
        }
    }
    
    
    /**
     * Exclude a Operation Tree from all Roles
     *
     * @param conn
     *            the connection
     * @param name
     *            of the Operation Tree to be removed from roles
     * @param viewName
     *            the view to which the Operation Tree belongs
     * @param solution
     *            the solution to which the operation tree and view belong
     * @return boolean always TRUE
     * @throws SQLException
     */
    public static boolean excludeOfAllRoles(Connection conn,String name, String viewName,String solution) 
        throws SQLException
    {
        final StringBuffer query = new StringBuffer();
        /*
         Statement: Exclude Operation tree from all roles
         DELETE FROM ROLEOPERATIONTREE WHERE ROLEOPERATIONTREE.OperationTreeId=(SELECT OPERATIONTREE.OperationTreeId FROM OPERATIONTREE
                     WHERE OPERATIONTREE.NAME=? AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE WHERE Name=? AND ViewTree.Solution=?))
         */
        query.append("DELETE FROM ROLEOPERATIONTREE WHERE ROLEOPERATIONTREE.OperationTreeId=( ");
        query.append(" SELECT OPERATIONTREE.OperationTreeId FROM OPERATIONTREE  ");
        query.append(" WHERE OPERATIONTREE.NAME= ? ");
        query.append(" AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE WHERE Name= ? ");
        // A null solution switches to IS NULL with no placeholder, so only two parameters are
        // bound.
        if( solution == null)
            query.append(" AND ViewTree.Solution IS NULL");
        else
        query.append(" AND ViewTree.Solution=?");
        query.append(" )) ");
        
        PreparedStatement stmt = conn.prepareStatement(query.toString());
        if (name == null)
        {
            stmt.setNull(1, Types.VARCHAR);
        } else
        {
            stmt.setString(1, name);
        }
        if (viewName == null)
        {
            stmt.setNull(2, Types.VARCHAR);
        } else
        {
            stmt.setString(2, viewName);
        }
        if( solution != null )
        {
            stmt.setString(3, solution);
        }
        try
        {
            stmt.executeUpdate();
        } finally
        {
            if (stmt != null)
                stmt.close();
        }
        // The result is true whenever no exception is thrown, including when no role link was
        // removed.
        return true;
    }
    
    /**
     * Assign a Operation Tree to a particular Role
     *
     * @param conn
     *            the connection
     * @param name
     *            of the Operation Tree to be assigned to the role
     * @param viewTreeName
     *            the view to which the Operation Tree belongs
     * @param roleName
     *            the role to assign the Operation Tree to
     * @param solution
     *            the solution to which the operation tree and view belong
     * @return boolean always TRUE
     * @throws SQLException
     */
    public static boolean assignToRole(Connection conn,String name, String viewTreeName, String roleName,String solution) 
    throws SQLException
    {
        final StringBuffer query = new StringBuffer();
        /*
         Statement: Statement to assign Operation tree to a particular role
         INSERT INTO ROLEOPERATIONTREE ( RoleId,OperationTreeId) VALUES ( (SELECT RoleId FROM ROLEINFO WHERE NAME=?) , 
                                   (SELECT OperationTreeId FROM OPERATIONTREE WHERE NAME=? AND VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE WHERE Name=? AND Solution=?)))
         */
        query.append("INSERT INTO ROLEOPERATIONTREE ( RoleId,OperationTreeId) VALUES ( ");
        // The role name fills the first placeholder even though it is the fourth argument. The
        // bindings below follow the placeholder order.
        query.append("(SELECT RoleId FROM ROLEINFO WHERE NAME=?) , ");
        query.append(" (SELECT OperationTreeId FROM OPERATIONTREE WHERE NAME= ? ");
        query.append(" and VIEWTREEID=(SELECT VIEWTREEID FROM VIEWTREE WHERE Name=? ");
        // A null solution means three parameters instead of four, and the binding at the end must
        // match.
        if(solution == null)
            query.append(" AND Solution IS NULL");
        else
        query.append(" AND Solution=?");
        query.append(" ))) ");
        
        PreparedStatement stmt = conn.prepareStatement(query.toString());
        if (roleName == null)
        {
            stmt.setNull(1, Types.VARCHAR);
        } else
        {
            stmt.setString(1, roleName);
        }
        if (name == null)
        {
            stmt.setNull(2, Types.VARCHAR);
        } else
        {
            stmt.setString(2, name);
        }
        if( viewTreeName == null)
        {
            stmt.setNull(3, Types.VARCHAR);
        }else
        {
            stmt.setString(3,viewTreeName);
        }
        if( solution != null)
        {
            stmt.setString(4, solution);
        }
        try
        {
            stmt.executeUpdate();
        } finally
        {
            if (stmt != null)
                stmt.close();
        }
        // The result is true whenever no exception is thrown. The number of inserted rows is not
        // checked.
        return true;
    }
    
    /**
     * Stores the Operation Tree in the view tree of the given name and solution
     * @param conn
     *            the connection
     * @param opTree
     *            bean to store
     * @param viewTreeName
     *            the view to which the Operation Tree belongs
     * @param solution
     *            the solution to which the operation tree and view belong
     * @return boolean always TRUE
     * @throws SQLException
     */
    public static boolean store(Connection conn, OperationTree opTree, String viewTreeName, String solution) 
    throws SQLException
    {
        // This writes the looked-up ViewTreeId into the caller's bean, and store then replaces the
        // bean's id with a new sequence value. Both changes stay visible to the caller.
        opTree.setViewtreeid(ViewTree.findByNameAndSolution(conn, viewTreeName, solution).getViewtreeid());
        opTree.store(conn);
        return true;
    }
    
    /**
     * Validate OperationTree bean
     * 
     * @param conn
     *            the connection
     * @throws RuntimeException
     *             if any of the mandatory attribute(s) is missing
     */
    private void validate(final Connection conn) throws RuntimeException 
    {
    	final List<String> missingAttributes = new ArrayList<String>();
    	// An empty string counts as missing, the same as null.
    	if(getName() == null || getName().equals(""))
        {
    		missingAttributes.add("Name");
        }
    	if(getViewtreeid() == null || getViewtreeid().equals(""))
    	{
    		missingAttributes.add("ViewTreeId");
    	}
    	if (!missingAttributes.isEmpty())
    	{
    		// All missing attributes are reported together, for example "Parameters [Name,
    		// ViewTreeId] are mandatory". This is an unchecked exception, so it passes through
    		// methods that declare only SQLException.
    		throw new RuntimeException("Parameters "+ missingAttributes + " are mandatory");
		}
	}

    private static String _composeSelectClause() {
        StringBuffer query = new StringBuffer();
        // The select is distinct because the finders join role and view tables that can repeat the
        // same operation tree row. The column order here fixes the indexes 1 to 5 read in
        // _execFindBy.
        query.append("select distinct OperationTree.OperationTreeId, OperationTree.Name, " +
               "OperationTree.Description, OperationTree.ViewTreeId, OperationTree.Enable");

        return query.toString();

    }

    private static String _composeFromClause() {
        StringBuffer query = new StringBuffer();
        query.append(" from OperationTree");

        return query.toString();

    }

    /**
     * Every finder appends its extra tables after this fragment as ", Table". The fragment must
     * therefore end with the FROM list and contain no WHERE clause.
     */
    private static String _composeSelect() {
        StringBuffer query = new StringBuffer();
        query.append(_composeSelectClause());
        query.append(_composeFromClause());
        return query.toString();
    }

    private static OperationTree[] _execFindBy(PreparedStatement stmt) throws SQLException {
        OperationTree[] retArr = null;
        ResultSet rs = null;
        try {
            rs = stmt.executeQuery();
            // An empty result returns null, not a zero-length array. Every caller that indexes [0]
            // checks for null first.
            if (!rs.next())
                return null;
            List<OperationTree> beans = new ArrayList<OperationTree>();
            do {
                String OpOperationtreeid = rs.getString(1);
                String OpName = rs.getString(2);
                String OpDescription = rs.getString(3);
                String OpViewtreeid = rs.getString(4);
                // Only the exact string "1" means enabled. Null, "0" or any other value reads as
                // false.
                boolean OpEnable = "1".equals(rs.getString(5));
                OperationTree bean = new OperationTree(OpOperationtreeid, OpName, OpDescription, OpViewtreeid, OpEnable);
                beans.add(bean);
            } while (rs.next());
            // This closes only the result set. The statement belongs to the caller and is closed
            // in the caller's finally block.
            retArr = beans.toArray(new OperationTree[beans.size()]);

            return retArr;
        } finally {
            if (rs != null)
                rs.close();
        }
    }
    
	@Override
	public int hashCode() {
		// All five fields take part, matching equals. 1231 and 1237 are the values
		// Boolean.hashCode uses for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Description == null) ? 0 : Description.hashCode());
		result = prime * result + (Enable ? 1231 : 1237);
		result = prime * result + ((Name == null) ? 0 : Name.hashCode());
		result = prime * result + ((OperationTreeId == null) ? 0 : OperationTreeId.hashCode());
		result = prime * result + ((ViewTreeId == null) ? 0 : ViewTreeId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes instead of using instanceof means a subclass instance never equals an
		// OperationTree, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		OperationTree other = (OperationTree) obj;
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
		if (OperationTreeId == null) {
			if (other.OperationTreeId != null)
				return false;
		} else if (!OperationTreeId.equals(other.OperationTreeId))
			return false;
		if (ViewTreeId == null) {
			if (other.ViewTreeId != null)
				return false;
		} else if (!ViewTreeId.equals(other.ViewTreeId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "OperationTree [OperationTreeId=" + OperationTreeId + ", Name=" + Name + ", Description="
				+ Description + ", ViewTreeId=" + ViewTreeId + ", Enable=" + Enable + "]";
	}

}
