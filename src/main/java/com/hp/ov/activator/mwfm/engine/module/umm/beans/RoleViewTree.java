/*
 * Maps each row of the RoleViewTree table, a pair of role id and view tree id, to a serializable
 * bean and runs its SQL on a JDBC Connection the caller passes in. store calls validate first, so
 * both ids must be non-empty before the insert is prepared. The static finders build their query
 * text from _composeSelect, bind parameters, and pass the statement to _execFindBy, which turns
 * each row into a new bean and returns null when no row matches. The composite key is the two ids
 * joined by "||"; setPrimaryKey, findByPrimaryKey and the static delete split it again with a
 * StringTokenizer. Statements are closed in finally blocks, and the Connection is left open for
 * the caller.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Bean class for RoleViewTree table.
 */
public class RoleViewTree implements java.io.Serializable {

    /** SerialVersionID */
    private static final long serialVersionUID = 2419526719348857714L;

    /** field */
    protected String RoleId;

    /** field */
    protected String ViewTreeId;

    /**
     * Constructor
     */
    public RoleViewTree() {
        super();
    }

    /**
     * Constructor
     */
    public RoleViewTree( String t_RoleId, String t_ViewTreeId ) {
        RoleId = t_RoleId;
        ViewTreeId = t_ViewTreeId;
    }

    /**
     * Updates the field RoleId
     */
    public void setRoleid( String in_RoleId ) {
        RoleId = in_RoleId;
    }

    /**
     * Retrieves the field RoleId
     */
    public String getRoleid() {
        return RoleId;
    }

    /**
     * Updates the field ViewTreeId
     */
    public void setViewtreeid( String in_ViewTreeId ) {
        ViewTreeId = in_ViewTreeId;
    }

    /**
     * Retrieves the field ViewTreeId
     */
    public String getViewtreeid() {
        return ViewTreeId;
    }

    /**
     * Returns the value of the primary key
     */
    public String getPrimaryKey() {
        // A null field becomes the text "null", so a bean with RoleId "r1" and no ViewTreeId gives
        // "r1||null".
        return "" + RoleId + "||" + ViewTreeId;
    }

    /**
     * Define the primary key
     *
     * @param primaryKey the primary key value separted by ||
     */
    public void setPrimaryKey( String primaryKey ) {

        // StringTokenizer treats each '|' as its own delimiter and skips empty tokens, so "r1||v1"
        // yields "r1" then "v1"; a field with no token left keeps its previous value.
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer( primaryKey, "||" );

        // RoleId
        if ( _tokenizer.hasMoreTokens())
            setRoleid( _tokenizer.nextToken());

        // ViewTreeId
        if ( _tokenizer.hasMoreTokens())
            setViewtreeid( _tokenizer.nextToken());
    }

    /**
     * Persists the object to the database
     */
    public void store( Connection conn )
        throws SQLException {

        // validate throws a RuntimeException before any statement exists, so a bean with a null or
        // empty id never reaches the insert.
        validate( conn );

        PreparedStatement ps = null;

        try {
            // The setNull branches below are reached only if validate lets a null through, which
            // it does not for either id.
            ps = conn.prepareStatement( "insert into RoleViewTree ( RoleId , ViewTreeId  ) values ( ?, ? )" );

            // RoleId
            if ( getRoleid() == null )
                ps.setNull( 1, java.sql.Types.VARCHAR );
            else
                ps.setString( 1, getRoleid());

            // ViewTreeId
            if ( getViewtreeid() == null )
                ps.setNull( 2, java.sql.Types.VARCHAR );
            else
                ps.setString( 2, getViewtreeid());

            // The update count is not checked, whereas both delete methods require exactly one
            // row.
            ps.executeUpdate();
        } finally {
            if ( ps != null )
                ps.close();
        }
    }

    /**
     * Updates the object in the database
     */
    public void update( Connection conn )
        throws SQLException {

        validate( conn );

        PreparedStatement ps = null;

        try {
        } finally {
            if ( ps != null )
                ps.close();
        }
    }

    /**
     * Removes the object from the database
     */
    public void delete( Connection conn )
        throws SQLException {

        PreparedStatement ps = null;

        try {
            // Both ids are bound as they are, with no setNull branch as in store, and the row must
            // match on both columns.
            ps = conn.prepareStatement( "delete from  RoleViewTree  where  RoleId=?  and  ViewTreeId=? " );
            ps.setString( 1, getRoleid());
            ps.setString( 2, getViewtreeid());
            // Any count other than one, including zero when the pair is absent, becomes an
            // SQLException whose text comes from MsgHandler for key "1873", with the English text
            // passed as the second argument.
            if ( ps.executeUpdate() != 1 )
                throw new SQLException( MsgHandler.getString("1873",  "Unable to delete: RoleViewTree" ));
        } finally {
            if ( ps != null )
                ps.close();
        }
    }

    /**
     * Deletes by a key string in the "RoleId||ViewTreeId" form built by getPrimaryKey, without
     * needing a bean.
     */
    protected static void delete( Connection conn, String primaryKey )
        throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement( "delete from  RoleViewTree  where  RoleId=?  and  ViewTreeId=? " );

            java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer( primaryKey, "||" );

            // RoleId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 1, _tokenizer.nextToken());

            // ViewTreeId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 2, _tokenizer.nextToken());

            // Same rule as the instance delete: exactly one row must be removed or an SQLException
            // is thrown.
            if ( ps.executeUpdate() != 1 )
                throw new SQLException( MsgHandler.getString("1873",  "Unable to delete: RoleViewTree" ));
        } finally {
            if ( ps != null )
                ps.close();
        }
    }

    /**
     * Returns the bean for a "RoleId||ViewTreeId" key, or null for a null or empty key or when no
     * row matches.
     */
    public static RoleViewTree findByPrimaryKey( Connection conn, String primaryKey )
        throws SQLException {
        PreparedStatement ps = null;
        try {
            // Returning here happens before a statement is prepared, so ps is still null and the
            // finally block closes nothing.
            if ( primaryKey == null || "".equals(primaryKey) ) return null;
            StringBuffer sb = new StringBuffer();
            //SELECT
            sb.append(_composeSelect());
            //WHERE
            sb.append(" where ");
            sb.append( "RoleViewTree.RoleId=?" );
            sb.append( " and " );
            sb.append( "RoleViewTree.ViewTreeId=?" );

            ps = conn.prepareStatement( sb.toString());
            java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer( primaryKey, "||" );

            // RoleId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 1, _tokenizer.nextToken());

            // ViewTreeId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 2, _tokenizer.nextToken());

            // With both key columns fixed and select distinct, at most one distinct pair can come
            // back, so taking index 0 loses nothing.
            RoleViewTree[] result = _execFindBy(ps);
            if (result != null)
                return result[0];
            else
                return null;

        } finally {
            if ( ps != null )
                ps.close(); //Closing ps closes the RS also
        }
    }

    /**
     * Returns each distinct pair in the table, or null rather than an empty array when the table
     * is empty.
     */
    public static RoleViewTree[] findAll( Connection conn )
        throws SQLException {
        PreparedStatement ps = null;
        try {
            StringBuffer sb = new StringBuffer();
            //SELECT
            sb.append(_composeSelect());
            ps = conn.prepareStatement( sb.toString());
            return _execFindBy(ps);
        } finally {
            if ( ps != null ) ps.close(); //Closing ps closes the RS also
        }
    }

    /**
     * Returns each pair for one role id, or null when there is none.
     */
    public static RoleViewTree[] findByRoleid( Connection conn, String RoleId )
        throws SQLException {
        PreparedStatement ps = null;
        try {
            StringBuffer sb = new StringBuffer();
            //SELECT
            sb.append(_composeSelect());
            //WHERE
            sb.append(" where ");
            sb.append( "RoleViewTree.RoleId=?" );
            // A null RoleId is bound as SQL NULL, and "RoleId = NULL" matches no row under SQL
            // comparison rules, so the result is then null.
            ps = conn.prepareStatement( sb.toString());

            // RoleId
            if ( RoleId == null )
                ps.setNull( 1, java.sql.Types.VARCHAR );
            else
                ps.setString( 1, RoleId );

            return _execFindBy(ps);
        } finally {
            if ( ps != null ) ps.close(); //Closing ps closes the RS also
        }
    }

    /**
     * Deletes all entries of the role with the given RoleInfo name
     *
     * @param rolename the role name of the  entry
     */
    public static void dropByRole( Connection conn, String rolename )
        throws SQLException {

        PreparedStatement ps = null;
        try {
            // The subquery is compared with "=", so the given name must match at most one RoleInfo
            // row for the statement to run.
            StringBuffer sql = new StringBuffer( "delete RoleViewTree where RoleViewTree.roleid = ");
            sql.append("(select RoleInfo.roleid from RoleInfo where RoleInfo.name = ?)");
            ps = conn.prepareStatement( sql.toString());

            // role name
            ps.setString( 1, rolename );
            // The count is ignored, so removing no rows is not an error here, unlike in delete.
            ps.executeUpdate();
        } finally {
            if ( ps != null )
                ps.close();
        }
    }

	  /**
	   * Bulk delete like dropByRole, but matching the role id directly with no RoleInfo lookup.
	   */
	  public static void dropByRoleid( Connection conn, String roleId )
			throws SQLException {

		PreparedStatement ps = null;
		try {
			StringBuffer sql = new StringBuffer(
					"delete RoleViewTree where RoleViewTree.roleid = ?");
			ps = conn.prepareStatement(sql.toString());

			// roleid
			ps.setString(1, roleId);
			ps.executeUpdate();
		} finally {
			if (ps != null)
				ps.close();
		}
	}
    
    /**
     * Returns each pair that references one view tree id, or null when there is none; a null id is
     * bound as SQL NULL and matches nothing.
     */
    public static RoleViewTree[] findByViewtreeid( Connection conn, String ViewTreeId )
        throws SQLException {
        PreparedStatement ps = null;
        try {
            StringBuffer sb = new StringBuffer();
            //SELECT
            sb.append(_composeSelect());
            //WHERE
            sb.append(" where ");
            sb.append( "RoleViewTree.ViewTreeId=?" );
            ps = conn.prepareStatement( sb.toString());

            // ViewTreeId
            if ( ViewTreeId == null )
                ps.setNull( 1, java.sql.Types.VARCHAR );
            else
                ps.setString( 1, ViewTreeId );

            return _execFindBy(ps);
        } finally {
            if ( ps != null ) ps.close(); //Closing ps closes the RS also
        }
    }

    /**
     * Performs field validation prior database insertion
     */
    protected void validate( Connection conn )
        throws RuntimeException {
        // Every missing field is collected before throwing, so a bean with both ids empty gives
        // "Parameters [RoleId, ViewTreeId] are mandatory".
        List tmpList = new java.util.ArrayList(); // the list of the null or empty mandatory fields
        if (( getRoleid() == null ) || getRoleid().equals( "" ))
            tmpList.add( "RoleId" );
        if (( getViewtreeid() == null ) || getViewtreeid().equals( "" ))
            tmpList.add( "ViewTreeId" );
        if ( ! tmpList.isEmpty())
            throw new RuntimeException( "Parameters " + tmpList + " are mandatory" );
    }

//Methods to automatically generate the select sql and execute it
    private static String _composeSelectClause() {
        StringBuffer sb = new StringBuffer();
        // distinct collapses duplicate pairs in the table into a single bean.
        sb.append( "select distinct RoleViewTree.RoleId, RoleViewTree.ViewTreeId" );
        return sb.toString();
    }
    private static String _composeFromClause() {
        StringBuffer sb = new StringBuffer();
        sb.append(" from RoleViewTree");
        return sb.toString();
    }
    // select X, Y, Z, ...
    private static String _composeSelect() {
        // Yields "select distinct RoleViewTree.RoleId, RoleViewTree.ViewTreeId from RoleViewTree",
        // to which the finders append " where ..." with their conditions.
        StringBuffer sb = new StringBuffer();
        //SELECT
        sb.append(_composeSelectClause());
        //FROM
        sb.append(_composeFromClause());
        return sb.toString();
    }

    /**
     * Reads columns by position, RoleId first and ViewTreeId second, which must stay in the order
     * _composeSelectClause lists them.
     */
    private static RoleViewTree[] _execFindBy( PreparedStatement ps)
        throws SQLException {
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            // An empty result gives null instead of an empty array, so each caller must check for
            // null before indexing.
            if (!rs.next())
                return null;
            List _list = new java.util.ArrayList();
            //WHILE
            do {
                String _RoleId = rs.getString(1);
                String _ViewTreeId = rs.getString(2);
                _list.add (new RoleViewTree(_RoleId,_ViewTreeId));
            } while (rs.next());
            return (RoleViewTree[])_list.toArray(new RoleViewTree[_list.size()]);
        } finally {
            // Only the ResultSet is closed here; the statement belongs to the calling finder,
            // which closes it in its own finally block.
            if ( rs != null )
                rs.close();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Nulls count as 0, so a bean with both ids null hashes to 31*(31*1+0)+0 = 961.
        result = prime * result + ((RoleId == null) ? 0 : RoleId.hashCode());
        result = prime * result + ((ViewTreeId == null) ? 0 : ViewTreeId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass equality rather than instanceof means a subclass instance never equals a plain
        // RoleViewTree.
        if (getClass() != obj.getClass())
            return false;
        RoleViewTree other = (RoleViewTree) obj;
        // Compares null-safely in step with hashCode: two beans are equal only when both ids
        // match, with two nulls counting as a match.
        if (RoleId == null) {
            if (other.RoleId != null)
                return false;
        } else if (!RoleId.equals(other.RoleId))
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
        return "RoleViewTree [RoleId=" + RoleId + ", ViewTreeId=" + ViewTreeId + "]";
    }
}
