/*
 * Reads, inserts and deletes rows of the passwordcount table, each tying a stored password and its
 * update time to a user found by name in userinfo. findByUser joins the two tables and passes its
 * statement to _execFindBy, which builds one bean per row. store and both delete methods run
 * single statements that look up the userid through a subquery on userinfo.name. The sequence
 * expression and current-time function used by store are chosen once, when the class loads, from
 * the vendor DBVendor reports.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

public class PasswordCount implements DbConstants {
	private static final long serialVersionUID = 
	2624731442180616104L;
	private String password;
	private Date updateDate;
	private static final String SEQUENCENAME = "PASSWORDCOUNT_PASSWORDID_SEQ";
	/**
	 * Oracle reads a sequence through its nextval pseudo-column, while every other vendor gets the
	 * nextval('name') function call. The choice is fixed at class initialization, so DBVendor must
	 * already report the vendor by then.
	 */
	private static final String SEQ_NEXTVAL = DBVendor.getVendor() == Vendor.Oracle ? SEQUENCENAME+".nextval" :  "nextval('"+ SEQUENCENAME+"')";
	/**
	 * PostgreSQL gets now(); every other vendor gets SYSDATE.
	 */
	private static final String DB_SYSDATE = DBVendor.getVendor() == Vendor.PostgreSQL ? "now()" : "SYSDATE";

	public PasswordCount() {
	}
	
	public PasswordCount(String password, Date updatedate) {
	  this.updateDate = updatedate;
	  this.password = password;
    }
     public String getPassword() { 
       return password;
     }
     
     public void setPassword(String password) {
       this.password = password;
     }

     public Date getUpdatedate () {
       return updateDate;
     }
     
     public void setUpdatedate(Date updatedate) {
       this.updateDate = updatedate;
     }
	
	/**
	 * Returns the user's stored password entries newest first, or null when the user has none or
	 * no such name exists. A failure while closing the statement is printed, not thrown.
	 */
	public static PasswordCount[] findByUser(Connection con, String userName) throws SQLException {
	    PasswordCount[] encObjs = null;
		StringBuffer sqlClause = null;
		PreparedStatement ps = null;
		int colCount = 1;
        try {
             sqlClause = new StringBuffer();
             sqlClause.append ("select passwordcount.password, passwordcount.updatedate");
             sqlClause.append(" from userinfo, passwordcount");
             sqlClause.append(" where userinfo.name=?");
             sqlClause.append(" and userinfo.userid=passwordcount.userid");
             sqlClause.append(" order by passwordcount.updatedate desc");
             	             
             ps = con.prepareStatement(sqlClause.toString());

             if (userName == null) {
                 ps.setNull(colCount++, java.sql.Types.VARCHAR); 
             } else {
                 ps.setString(colCount++, userName);
             }
                     
             encObjs = _execFindBy(ps);
		}finally{
		   if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

        return encObjs;
	}

	/**
	 * Reads password and updatedate by column index, so it serves any query whose first two
	 * columns are those. The Timestamp is kept in the Date field. Returns null rather than an
	 * empty array when there are no rows.
	 */
	protected static PasswordCount[] _execFindBy(PreparedStatement ps) throws SQLException {
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			boolean isMore = rs.next();
			
			if (!isMore) {
				return null;
			}
			Vector objs = new Vector();

			// Get the data from the row using the indexed columns
			do {
				 String password    = rs.getString(1);
				 Timestamp updatedate = rs. getTimestamp(2);
				 objs.addElement( new PasswordCount(
						 	password,
						 	updatedate));
				isMore = rs.next();
			}
			while (isMore) ;

			PasswordCount[] encObjs_tmp = new PasswordCount[objs.size()];
			objs.copyInto(encObjs_tmp);
			return encObjs_tmp;

		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	/**
	 * Deletes the given password entry of the named user
	 * from table PasswordCount.
	 * @param sr_Connection
	 * @param sr_Password
	 * @param sr_User
	 * @throws SQLException
	 */
	public static boolean delete(Connection sr_Connection, String sr_Password, String sr_User) throws SQLException{
        PreparedStatement ps = null;
        // Removes every row of that user whose password equals sr_Password; the method returns
        // true whenever the statement runs, whether or not any row matched.
        ps = sr_Connection.prepareStatement("delete from passwordcount where password" +
        				   "=? and userid=(select userid from userinfo" +
        				   			  " where name=?)");
        int colCount = 1;
        if (sr_Password == null) {
            ps.setNull(colCount++, java.sql.Types.VARCHAR);  
        } else {
            ps.setString(colCount++, sr_Password);
        }
        if (sr_User == null) {
            ps.setNull(colCount++, java.sql.Types.VARCHAR);  
        } else {
            ps.setString(colCount++, sr_User);
        }
        try{
			ps.executeUpdate();
        }finally{
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
        }
		return true;
	}
	
	/**
	 * Deletes all password entries of the named user
	 * from table PasswordCount.
	 * @param sr_Connection
	 * @param sr_User
	 * @throws SQLException
	 */
	public static void delete(Connection sr_Connection, String sr_User) throws SQLException{
        PreparedStatement ps = null;
        // Removes all rows of the user, whatever their password; a user name with no match in
        // userinfo removes nothing.
        ps = sr_Connection.prepareStatement("delete from passwordcount where userid=" +
        				   "(select userid from userinfo" +
        				   			  " where name=?)");
        int colCount = 1;
        if (sr_User == null) {
            ps.setNull(colCount++, java.sql.Types.VARCHAR);  
        } else {
            ps.setString(colCount++, sr_User);
        }
        try{
			ps.executeUpdate();
        }finally{
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
        }
	}
	
	/**
	 * Creates an entry in table PasswordCount
	 * for the named user.
	 * @param sr_Connection
	 * @param sr_User 
	 * @param sr_Password
	 * @throws SQLException
	 */
	public static boolean store(Connection sr_Connection, String sr_User, String sr_Password) throws SQLException{
        PreparedStatement ps = null;
        // The insert lists no columns, so the values must follow the table's column order: new id
        // from the sequence, userid looked up by name, the password, then the current database
        // time. The user is bound first because its placeholder comes first.
        ps = sr_Connection.prepareStatement("INSERT INTO passwordcount"
						   +" VALUES ("	+ SEQ_NEXTVAL
						   +", "	+" (select userid"
						   		   +" from userinfo"
						   		   +" where name = ?), "
						   +" ?, "  + DB_SYSDATE
						   +")" );
        int colCount = 1;
        if (sr_User == null) {
            ps.setNull(colCount++, java.sql.Types.VARCHAR);  
        } else {
            ps.setString(colCount++, sr_User);
        }
        if (sr_Password == null) {
            ps.setNull(colCount++, java.sql.Types.VARCHAR);  
        } else {
            ps.setString(colCount++, sr_Password);
        }
        try{
			ps.executeUpdate();
        }finally{
		   // Unlike the delete methods, a failure while closing the statement here propagates to
		   // the caller.
		   if (ps != null) {
				ps.close();
		   	}
        }
		return true;
	}
				
	/**
	 * Hashes the same two fields that equals compares, so equal entries always hash alike.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((password == null) ? 0 : password.hashCode());
		result = prime * result
				+ ((updateDate == null) ? 0 : updateDate.hashCode());
		return result;
	}

	/**
	 * Uses an exact class check and null-safe comparison of password and updateDate.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PasswordCount other = (PasswordCount) obj;
		if (password == null) {
			if (other.password != null)
				return false;
		} else if (!password.equals(other.password))
			return false;
		if (updateDate == null) {
			if (other.updateDate != null)
				return false;
		} else if (!updateDate.equals(other.updateDate))
			return false;
		return true;
	}
				
    public String toString() {
    	return "PasswordCount [password=" + password + ", updateDate="
		+ updateDate + "]";
    }
}
