/*
 * Maps each row of the RolesGranted table, a pair of role id and user id, to a serializable bean,
 * with its SQL run on a Connection supplied by the caller. Writes go through store, which
 * validates that both ids are non-empty, and through the two delete methods, which insist that
 * exactly one row is removed. Reads go through static finders that build text from _composeSelect,
 * bind parameters, and let _execFindBy turn rows into beans or return null when nothing matches.
 * The composite key "RoleId||UserId" is produced by getPrimaryKey and split again by
 * setPrimaryKey, findByPrimaryKey and the static delete.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Bean class for RolesGranted table.
 */
public class RolesGranted implements java.io.Serializable {

    /** SerialVersionID */
    private static final long serialVersionUID = 6904284212798975344L;

    /** field */
    protected String RoleId;

    /** field */
    protected String UserId;

    /**
     * Constructor
     */
    public RolesGranted() {
        super();
    }

    /**
     * Constructor
     */
    public RolesGranted( String t_RoleId, String t_UserId ) {
        RoleId = t_RoleId;
        UserId = t_UserId;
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
     * Updates the field UserId
     */
    public void setUserid( String in_UserId ) {
        UserId = in_UserId;
    }

    /**
     * Retrieves the field UserId
     */
    public String getUserid() {
        return UserId;
    }

    /**
     * Returns the value of the primary key
     */
    public String getPrimaryKey() {
        // Null fields print as "null", so RoleId "admin" with no UserId gives the key
        // "admin||null".
        return "" + RoleId + "||" + UserId;
    }

    /**
     * Define the primary key
     *
     * @param primaryKey the primary key value separted by ||
     */
    public void setPrimaryKey( String primaryKey ) {

        // Each '|' is a delimiter and empty tokens are dropped, so "r1||u1" yields "r1" then "u1";
        // when a token is missing the matching field is left unchanged.
        java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer( primaryKey, "||" );

        // RoleId
        if ( _tokenizer.hasMoreTokens())
            setRoleid( _tokenizer.nextToken());

        // UserId
        if ( _tokenizer.hasMoreTokens())
            setUserid( _tokenizer.nextToken());
    }

    /**
     * Persists the object to the database
     */
    public void store( Connection conn )
        throws SQLException {

        // The RuntimeException from validate stops the insert before a statement is prepared.
        validate( conn );

        PreparedStatement ps = null;

        try {
            // Since validate has already rejected null ids, only the setString branches below take
            // effect.
            ps = conn.prepareStatement( "insert into RolesGranted ( RoleId , UserId  ) values ( ?, ? )" );

            // RoleId
            if ( getRoleid() == null )
                ps.setNull( 1, java.sql.Types.VARCHAR );
            else
                ps.setString( 1, getRoleid());

            // UserId
            if ( getUserid() == null )
                ps.setNull( 2, java.sql.Types.VARCHAR );
            else
                ps.setString( 2, getUserid());

            // No check on the count here; the delete methods are the ones that demand exactly one
            // affected row.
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
            // Matching on both columns removes the single grant of one role to one user.
            ps = conn.prepareStatement( "delete from  RolesGranted  where  RoleId=?  and  UserId=? " );
            ps.setString( 1, getRoleid());
            ps.setString( 2, getUserid());
            // Zero rows or more than one both raise an SQLException, with text looked up by
            // MsgHandler under key "1874" and the English string as the second argument.
            if ( ps.executeUpdate() != 1 )
                throw new SQLException( MsgHandler.getString("1874",  "Unable to delete: RolesGranted" ));
        } finally {
            if ( ps != null )
                ps.close();
        }
    }

    /**
     * Removes a grant from its "RoleId||UserId" key string alone, without a bean.
     */
    protected static void delete( Connection conn, String primaryKey )
        throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement( "delete from  RolesGranted  where  RoleId=?  and  UserId=? " );

            java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer( primaryKey, "||" );

            // RoleId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 1, _tokenizer.nextToken());

            // UserId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 2, _tokenizer.nextToken());

            // As in the instance delete, the count must be exactly one.
            if ( ps.executeUpdate() != 1 )
                throw new SQLException( MsgHandler.getString("1874",  "Unable to delete: RolesGranted" ));
        } finally {
            if ( ps != null )
                ps.close();
        }
    }

    /**
     * Returns the grant for a "RoleId||UserId" key, or null for a null or empty key or when no row
     * matches.
     */
    public static RolesGranted findByPrimaryKey( Connection conn, String primaryKey )
        throws SQLException {
        PreparedStatement ps = null;
        try {
            // This early return precedes prepareStatement, so the finally block finds ps null and
            // has nothing to close.
            if ( primaryKey == null || "".equals(primaryKey) ) return null;
            StringBuffer sb = new StringBuffer();
            //SELECT
            sb.append(_composeSelect());
            //WHERE
            sb.append(" where ");
            sb.append( "RolesGranted.RoleId=?" );
            sb.append( " and " );
            sb.append( "RolesGranted.UserId=?" );

            ps = conn.prepareStatement( sb.toString());
            java.util.StringTokenizer _tokenizer = new java.util.StringTokenizer( primaryKey, "||" );

            // RoleId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 1, _tokenizer.nextToken());

            // UserId
            if ( _tokenizer.hasMoreTokens() )
                ps.setString( 2, _tokenizer.nextToken());

            // Both key columns are fixed and the select is distinct, so at most one pair comes
            // back and result[0] is that pair.
            RolesGranted[] result = _execFindBy(ps);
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
     * Returns each distinct grant in the table, or null when the table has no rows.
     */
    public static RolesGranted[] findAll( Connection conn )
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
     * Returns each role granted to one user id, or null when there is none; a null UserId is bound
     * as SQL NULL, which matches no row under "=".
     */
    public static RolesGranted[] findByUserid( Connection conn, String UserId )
        throws SQLException {
        PreparedStatement ps = null;
        try {
            StringBuffer sb = new StringBuffer();
            //SELECT
            sb.append(_composeSelect());
            //WHERE
            sb.append(" where ");
            sb.append( "RolesGranted.UserId=?" );
            ps = conn.prepareStatement( sb.toString());

            // UserId
            if ( UserId == null )
                ps.setNull( 1, java.sql.Types.VARCHAR );
            else
                ps.setString( 1, UserId );

            return _execFindBy(ps);
        } finally {
            if ( ps != null ) ps.close(); //Closing ps closes the RS also
        }
    }

    /**
     * Returns each user holding one role id, or null when there is none; a null RoleId matches no
     * row for the same reason as in findByUserid.
     */
    public static RolesGranted[] findByRoleid( Connection conn, String RoleId )
        throws SQLException {
        PreparedStatement ps = null;
        try {
            StringBuffer sb = new StringBuffer();
            //SELECT
            sb.append(_composeSelect());
            //WHERE
            sb.append(" where ");
            sb.append( "RolesGranted.RoleId=?" );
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
     * Performs field validation prior database insertion
     */
    private void validate( Connection conn )
        throws RuntimeException {
        // All missing fields are gathered first, so a bean with both ids null gives "Parameters
        // [RoleId, UserId] are mandatory".
        List tmpList = new java.util.ArrayList(); // the list of the null or empty mandatory fields
        if (( getRoleid() == null ) || getRoleid().equals( "" ))
            tmpList.add( "RoleId" );
        if (( getUserid() == null ) || getUserid().equals( "" ))
            tmpList.add( "UserId" );
        if ( ! tmpList.isEmpty())
            throw new RuntimeException( "Parameters " + tmpList + " are mandatory" );
    }

//Methods to automatically generate the select sql and execute it
    private static String _composeSelectClause() {
        StringBuffer sb = new StringBuffer();
        // distinct merges duplicate grant rows into one bean.
        sb.append( "select distinct RolesGranted.RoleId, RolesGranted.UserId" );
        return sb.toString();
    }
    private static String _composeFromClause() {
        StringBuffer sb = new StringBuffer();
        sb.append( " from RolesGranted" );
        return sb.toString();
    }
    // select X, Y, Z, ...
    private static String _composeSelect() {
        // Produces "select distinct RolesGranted.RoleId, RolesGranted.UserId from RolesGranted",
        // to which each finder appends its where clause.
        StringBuffer sb = new StringBuffer();
        //SELECT
        sb.append(_composeSelectClause());
        //FROM
        sb.append(_composeFromClause());
        return sb.toString();
    }

    /**
     * Maps column 1 to RoleId and column 2 to UserId, relying on the column order in
     * _composeSelectClause.
     */
    private static RolesGranted[] _execFindBy( PreparedStatement ps)
        throws SQLException {
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            // No rows gives null rather than an empty array, a case every caller has to handle.
            if (!rs.next())
                return null;
            List _list = new java.util.ArrayList();
            //WHILE
            do {
                String _RoleId = rs.getString(1);
                String _UserId = rs.getString(2);
                _list.add (new RolesGranted(_RoleId,_UserId));
            } while (rs.next());
            return (RolesGranted[])_list.toArray(new RolesGranted[_list.size()]);
        } finally {
            // The ResultSet is closed here; the PreparedStatement is closed by the finder that
            // created it.
            if ( rs != null )
                rs.close();
        }
    }

@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Nulls count as 0, so a bean with both ids null hashes to 31*31 = 961, the same value an
        // equal bean produces.
        result = prime * result + ((RoleId == null) ? 0 : RoleId.hashCode());
        result = prime * result + ((UserId == null) ? 0 : UserId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison keeps subclasses from ever being equal to a RolesGranted.
        if (getClass() != obj.getClass())
            return false;
        RolesGranted other = (RolesGranted) obj;
        // Equality holds only when both ids match null-safely, which keeps equals consistent with
        // hashCode.
        if (RoleId == null) {
            if (other.RoleId != null)
                return false;
        }
        else if (!RoleId.equals(other.RoleId))
            return false;
        if (UserId == null) {
            if (other.UserId != null)
                return false;
        }
        else if (!UserId.equals(other.UserId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "RolesGranted [RoleId=" + RoleId + ", UserId=" + UserId + "]";
    }
  
}
