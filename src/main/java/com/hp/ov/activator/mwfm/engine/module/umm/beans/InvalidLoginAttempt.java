/*
 * Records and reads failed login attempts in the invalidloginattempt table, linking each to a user
 * through a subquery on userinfo by name. store inserts one row stamped with the database clock,
 * findByUser returns that user's attempt timestamps, and delete removes all of them. Instances
 * only hold one timestamp read back by findByUser; nothing is written from them.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvalidLoginAttempt implements DbConstants{

    private static final long serialVersionUID = -4792931268331314056L;

    private Date invalidAttemptDate;
    private final static String SEQUENCENAME = "INVALIDLOGINATTEMPT_ID_SEQ";
    /**
     * The sequence and clock expressions are fixed once at class load from DBVendor. Oracle uses
     * INVALIDLOGINATTEMPT_ID_SEQ.nextval and other vendors nextval('INVALIDLOGINATTEMPT_ID_SEQ');
     * PostgreSQL uses now() and every other vendor SYSDATE.
     */
    private final static String SEQ_NEXTVAL = (DBVendor.getVendor() == Vendor.Oracle) ? 
						    SEQUENCENAME + ".nextval" : 
						       "nextval('" + SEQUENCENAME + "')";
    private final static String DB_SYSDATE = (DBVendor.getVendor() == Vendor.PostgreSQL) ? 
						    "now()" : 
						       "SYSDATE";
    
    public InvalidLoginAttempt(Date _invalidAttemptDate) {
	this.invalidAttemptDate = _invalidAttemptDate;
    }
    
    public Date getInvalidattemptdate() {
	return invalidAttemptDate;
    }

    public void setInvalidattemptdate(Date invalidattemptdate) {
        this.invalidAttemptDate = invalidattemptdate;
    }
    
    /**
     * Find all invalid logins for a specific user.
     * 
     * @param connection.
     * @param username.
     * @return an array of InvalidLoginAttempt objects, or null if there are none.
     * @throws ComponentBeanException
     * @throws SQLException
     */
    public static InvalidLoginAttempt[] findByUser(Connection connection, String username)
	throws ComponentBeanException, SQLException {
	
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	
	// The userid comes from a scalar subquery on name, so an unknown name matches no attempts and
	// the method returns null, not an empty array.
	final StringBuffer sql = new StringBuffer("SELECT INVALIDLOGINATTEMPT.InvalidAttemptDate FROM INVALIDLOGINATTEMPT ");
	sql.append("WHERE INVALIDLOGINATTEMPT.USERID=  ");
	sql.append("(SELECT USERID FROM USERINFO WHERE Name=?) ");
        
	try {
            
	    pstmt = connection.prepareStatement(sql.toString());
            
	    if( username == null ){
		pstmt.setNull(1, Types.VARCHAR);
	    }else{
		pstmt.setString(1,  username);        
	    }
	    rs = pstmt.executeQuery();
	    if (rs.next()){
		final List<InvalidLoginAttempt> set =  new ArrayList<InvalidLoginAttempt>();
		InvalidLoginAttempt obj = null;
                
		do{
		    // Read as a timestamp so the time of day is kept; the java.sql.Timestamp is stored in
		    // the plain Date field.
		    final Date col_1 = rs.getTimestamp(1);
		    obj = new InvalidLoginAttempt(col_1);
		    set.add(obj);
		}while (rs.next());
		return set.toArray (new InvalidLoginAttempt[set.size()]); 
	    }
        
	}finally{
	    if (rs != null) { rs.close(); }
	    if (pstmt!=null){ pstmt.close(); }
	}
	return null;
	
    }
    
    /**
     * Removes all invalid login entries for a specific username.
     * 
     * @param connection.
     * @param username.
     * @return always true.
     * @throws ComponentBeanException
     * @throws SQLException
     */
    public static boolean delete(Connection connection, String username)
	throws ComponentBeanException, SQLException {
	
	// Deletes every attempt for the named user; the row count is ignored, and true is returned
	// even when no row matched.
	final PreparedStatement pstmt = connection.prepareStatement("DELETE FROM invalidloginattempt WHERE userid= (SELECT userid FROM userinfo WHERE name=?)");
            
	if(username ==null ){
	    pstmt.setNull(1, Types.VARCHAR);
	}else{
	    pstmt.setString(1, username);    
	}
        
	try{
	    pstmt.executeUpdate();
	}finally{
	    if (pstmt != null) { pstmt.close(); }
	}
	return true;
    }
    
    /**
     * Insert user attempt into the invalid attempts of logging.
     * 
     * @param connection.
     * @param username.
     * @return always true.
     * @throws ComponentBeanException
     * @throws SQLException
     */
    public static boolean store(Connection connection, String username)
	throws ComponentBeanException, SQLException {
	
	PreparedStatement pstmt = null;
	// The insert has no column list, so its three values must follow the table's column order:
	// sequence id, user id from the name lookup, then current database time. For an unknown name
	// the subquery yields NULL as the user id.
	pstmt = connection.prepareStatement(
                "INSERT INTO invalidloginattempt VALUES ("+SEQ_NEXTVAL+", "+
                " (select "+ "userid" +" FROM "+ "userinfo" + " where "+ "name" +"=?), " +
                DB_SYSDATE+")");
	
	
	if( username == null ){
	    pstmt.setNull(1, Types.VARCHAR);
	} else {
	    pstmt.setString(1, username);
	}
	
	try{
            pstmt.executeUpdate();
	}finally{
            if (pstmt != null) { pstmt.close(); }
	}
	
	return true;
    }


    /**
     * Hash and equality use only the attempt date, so two attempts at the same instant compare
     * equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((invalidAttemptDate == null) ? 0 : invalidAttemptDate.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        InvalidLoginAttempt other = (InvalidLoginAttempt) obj;
        if (invalidAttemptDate == null) {
            if (other.invalidAttemptDate != null)
                return false;
        } else if (!invalidAttemptDate.equals(other.invalidAttemptDate))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "InvalidLoginAttempt [invalidAttemptDate=" + invalidAttemptDate + "]";
    }

}
