/*
 * Maps rows of the passworddictionary table to DictPassword objects and back over plain JDBC; each
 * row is a generated passwordid plus a Password value. store first validates, then draws the id
 * from the passworddictionary_passwordid_seq sequence in the form the database vendor needs, then
 * inserts. update and delete(Connection) act on the row holding the current id. The static finders
 * build SQL from the shared _compose pieces and turn rows into objects through _execFindBy, which
 * yields null rather than an empty array when nothing matches. search turns a SearchBean's
 * criteria into a where clause and binds their values in the order the conditions were added.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class DictPassword implements DbConstants {

   private static final long serialVersionUID = 5971517050534745484L;

   /**
    * Key of the row; set by store from the sequence, by setPrimaryKey, or from column 1 in
    * _execFindBy, and used as the where value by update and delete(Connection).
    */
   private String passwordId;

    /**
     * Value kept in the Password column; validate rejects null or empty before store and update,
     * and deletePassword and existsPassword match rows on this value rather than on the id.
     */
    private String password;



    public DictPassword() { }



    /**
     * Used by _execFindBy with the two columns in the order _composeSelectClause lists them.
     */
    public DictPassword( 
        String passwordid 
        , String password
        ) {
        this.passwordId =  passwordid ;
        this.password = password;
    }




    public void setPasswordid(String passwordid) {
        this.passwordId = passwordid;
    }

    public String getPasswordid() {
        return passwordId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getPrimaryKey() {
        // Concatenating with an empty string turns a null id into the text "null" instead of
        // returning null.
        return "" + passwordId    ;
    }

    public static String getPrimaryKeyName() {
        return "PasswordId";
    }

    /**
     * Populate a DictPassword's PK from a String PK
     */
    
    public void setPrimaryKey(String key) {
        // StringTokenizer treats each '|' character as a separate delimiter, so "42||x" and "42|x"
        // both give 42; a key with no token, empty or only bars, leaves the id unchanged.
        StringTokenizer st = new StringTokenizer(key, "||") ;
    
        if (st.hasMoreTokens()) {
            setPasswordid(st.nextToken());
        }
    }


    
    public void store(Connection connection) throws SQLException {
        
         // Validation runs before any SQL, so a null or empty password throws RuntimeException
         // before the sequence is advanced or a row inserted.
         validate(connection);
        PreparedStatement pstmt = null;
        
        try {
            
            //
            // generate PK from the database sequence
            ResultSet rs = null;
            try{
                // Oracle reads the sequence through dual; every other vendor uses the nextval()
                // function form with the sequence name quoted.
                if (DBVendor.getVendor() == Vendor.Oracle)
                    pstmt = connection.prepareStatement("select passworddict_passwordid_seq.nextval from dual");
                else
                    pstmt = connection.prepareStatement("select nextval('passworddict_passwordid_seq')");
            rs = pstmt.executeQuery();
            
            // The id is read as an int and kept as its decimal text, e.g. sequence value 17
            // becomes "17"; if no row comes back the id keeps whatever it held before.
            if (rs.next()) {
                setPasswordid( "" + rs.getInt(1) );
            }
            
            }finally{
                // The sequence statement is closed here so pstmt can be reassigned to the insert;
                // the outer finally then closes whichever statement pstmt last referred to.
                if (rs != null) { rs.close();}
                if (pstmt != null) { pstmt.close(); }
            }
            
            // Insert
            pstmt = connection.prepareStatement(
                "insert into passworddictionary ( "  + 
                    "passwordid "   + 
                    ", Password " + 
                    " ) values ( ?, ? )"
                    
                    );
            // Null values are bound with setNull and an explicit VARCHAR type rather than through
            // setString.
            if( getPasswordid() == null ){
                pstmt.setNull(1, Types.VARCHAR);
            } else {
                pstmt.setString(1, getPasswordid());
            }
            
            if( getPassword() == null ){
                pstmt.setNull(2, Types.VARCHAR);
            } else {
                pstmt.setString(2, getPassword());
            }
            // The insert count is not checked; a failed insert surfaces only as an SQLException.
            pstmt.executeUpdate();
            
        } finally {
            
            if (pstmt != null) { pstmt.close(); }
        
        }
    }


    
    public void update(Connection connection) throws SQLException {
        
        validate(connection);
        PreparedStatement pstmt = null;
        
        try {
            pstmt = connection.prepareStatement(
                "update passworddictionary set " +
                " Password=?  where  passwordid=? " );
            
            if( getPassword() == null ){
                pstmt.setNull(1, Types.VARCHAR);
            } else {
                pstmt.setString(1, getPassword()) ;
            }
            // The id is bound with setString even when null, and the update count is not checked,
            // so an id matching no row changes nothing and the method returns normally.
            pstmt.setString(2, getPasswordid());
            pstmt.executeUpdate();
            
        } finally {
            
            if (pstmt != null) { pstmt.close(); }
            
        }
    }


    /**
     * Deletes by password value instead of by id, so every row holding that value is hit by the
     * one statement.
     */
    public static boolean deletePassword(Connection conn, String nPassword) throws SQLException {
        int count = 0;
        boolean result;

        PreparedStatement ps = null;
        try {
            String sSQL = "delete from  passworddictionary  where  Password=? ";

          ps = conn.prepareStatement(sSQL);

          ps.setString(1, nPassword);
			
          count = ps.executeUpdate();
          // One deleted row gives true and none gives false. More than one throws SQLException
          // with message 2726, but only after executeUpdate has run, so whether those deletions
          // persist depends on the caller's transaction.
          if (count == 1) {
         	 result = true;
          } else {
             if (count == 0) {
                 result =  false;
             } else {
             throw new SQLException(MsgHandler.getString("2726", "Unable to delete: DictPassword"));
             }
          }
       } finally {
		  if (ps != null) { ps.close(); }
        }
       return result;
    }
    
    /**
     * Same outcome rules as deletePassword, but matches the single row on this object's
     * passwordid.
     */
    public boolean delete(Connection conn) throws SQLException {
        int count = 0;
        boolean result;

        PreparedStatement ps = null;
        try {
            String sSQL = "delete from  passworddictionary  where  passwordid=? ";

          ps = conn.prepareStatement(sSQL);

          ps.setString(1, getPasswordid());
			
          count = ps.executeUpdate();
          if (count == 1) {
         	 result = true;
          } else {
             if (count == 0) {
                 result =  false;
             } else {
             throw new SQLException(MsgHandler.getString("2726", "Unable to delete: DictPassword"));
             }
          }
       } finally {
		  if (ps != null) { ps.close(); }
        }
       return result;
    }


    /**
     * Static form keyed by a primary-key string, tokenized on '|' like setPrimaryKey so only the
     * first token is used; e.g. "9||a" deletes id 9.
     */
    protected static boolean delete(Connection conn, String key) throws SQLException {
        int count = 0;
        boolean result;



        PreparedStatement ps = null;
        try {
            String sSQL = "delete from  passworddictionary  where  passwordid=? ";

          ps = conn.prepareStatement(sSQL);

          StringTokenizer st = new StringTokenizer(key, "||");
          // If the key holds no token, parameter 1 is left unbound when executeUpdate runs.
          if (st.hasMoreTokens()) {
            ps.setString(1, st.nextToken());
          }

			
          count = ps.executeUpdate();
          if (count == 1) {
         	 result = true;
          } else {
             if (count == 0) {
                 result =  false;
             } else {
                 throw new SQLException(MsgHandler.getString("2726", "Unable to delete: DictPassword"));
             }
          }
        } finally {
			if (ps != null) { ps.close(); }
        }
       return result;
    }

    
    public static  DictPassword findByPrimaryKey(Connection connection, String _pk)
        throws SQLException {
        // Delegates to findByPasswordid, so no row lock is taken here, unlike
        // findByPrimaryKeyForUpdate.
        return findByPasswordid(connection, _pk);   }
    
    public static  DictPassword findByPrimaryKeyForUpdate(Connection connection, String _pk) 
	throws SQLException {
        DictPassword result = null;
        PreparedStatement pstmt = null;

        try{
	    // A null or empty key returns null without touching the database.
	    if( _pk == null || "".equals(_pk)){
	      return null;
	    }
	
	    String sSQL = null;
        boolean nowaitForUpdate = true;
        String waitStr = "wait";
        if (nowaitForUpdate)
            waitStr = "nowait";
	    StringBuffer strBuff = new StringBuffer(); 
            strBuff.append(_composeSelect());
            strBuff.append(" where ");
            strBuff.append(TABLENAME + ".passwordid=?");
            // Both flags are fixed, so this query always ends in "for update nowait". The matched
            // row is locked for the caller's transaction, and a row already locked elsewhere makes
            // the database report an error instead of waiting.
            if (true) { 
                strBuff.append(" " + FOR_UPDATE + " " + waitStr + " "); 
                }
            sSQL = strBuff.toString();

	    pstmt=connection.prepareStatement(sSQL);
                    StringTokenizer st = new StringTokenizer(_pk, "||");
                    if (st.hasMoreTokens()) {
                        pstmt.setString(1 , st.nextToken());
                    }
	
	      // Only the first row is kept; a null from _execFindBy means no match and leaves the
	      // result null.
	      DictPassword[] objs = _execFindBy(pstmt);
	      if (objs != null) {
		  result = objs[0];
	      }
	}finally{
		if (pstmt != null) { pstmt.close(); }
        }
        return result;
    }


    public static DictPassword findByPasswordid(Connection connection, String _k) 
	throws SQLException {
        DictPassword result = null;
        PreparedStatement pstmt = null;

        try{
	    if( _k == null || "".equals(_k)){
	      return null;
	    }
	
	    String sSQL = null;
        boolean nowaitForUpdate = false;
        String waitStr = "wait";
        if (nowaitForUpdate)
            waitStr = "nowait";
	    StringBuffer strBuff = new StringBuffer(); 
            strBuff.append(_composeSelect());
            strBuff.append(" where ");
            strBuff.append(TABLENAME + ".passwordid=?");
            // With the flag false the lock clause is never appended, so this is a plain select of
            // id and password for one id.
            if (false) { 
                strBuff.append(" " + FOR_UPDATE + " " + waitStr + " "); 
                }
            sSQL = strBuff.toString();

	    pstmt=connection.prepareStatement(sSQL);
                    StringTokenizer st = new StringTokenizer(_k, "||");
                    if (st.hasMoreTokens()) {
                        pstmt.setString(1 , st.nextToken());
                    }
	
	      DictPassword[] objs = _execFindBy(pstmt);
	      if (objs != null) {
		  result = objs[ 0 ];
	      }
	}finally{
		if (pstmt != null) { pstmt.close(); }
        }
        return result;
    }

    public static  DictPassword[] findAll(Connection connection) 
	throws SQLException {
        PreparedStatement pstmt = null;

        try{
	    String sSQL = null;
        boolean nowaitForUpdate = false;
        String waitStr = "wait";
        if (nowaitForUpdate)
            waitStr = "nowait";
            StringBuffer strBuff = new StringBuffer(); 
            strBuff.append(_composeSelect());
            if (false) { 
                strBuff.append(" " + FOR_UPDATE + " " + waitStr + " "); 
                }
            // Rows come back sorted by password text; with no rows findAll returns null, not an
            // empty array.
            strBuff.append(" order by passworddictionary.password");
            sSQL = strBuff.toString();

	    pstmt=connection.prepareStatement(sSQL);
        return _execFindBy(pstmt);
} finally { 
    if (pstmt != null) { pstmt.close(); } 
    }
    }

    public static int findAllCount(Connection connection) 
	throws SQLException {
        int result = 0;
        PreparedStatement pstmt = null;
	ResultSet rs = null;

        try{
	    String sSQL = null;
            StringBuffer strBuff = new StringBuffer(); 
            strBuff.append(_composeSelectCount());
            sSQL = strBuff.toString();

	    pstmt=connection.prepareStatement(sSQL);
	    rs = pstmt.executeQuery();
	    // count(*) without grouping yields one row, so the 0 default only stands if the result set
	    // is empty.
	    if (rs.next()) { result = rs.getInt(1); }
	}finally {
	    if (rs != null)     { rs.close();   }
	    if (pstmt != null)  { pstmt.close(); }
	}
        return result;
    }

    public static  boolean existsPassword(Connection connection, String _k) 
	throws SQLException {
        boolean result = false;
        PreparedStatement pstmt = null;

        try{
	    if( _k == null || "".equals(_k)){
	      return false;
	    }
	
	    String sSQL = null;
        boolean nowaitForUpdate = false;
        String waitStr = "wait";
        if (nowaitForUpdate)
            waitStr = "nowait";
	    StringBuffer strBuff = new StringBuffer(); 
            strBuff.append(_composeSelect());
            strBuff.append(" where ");
            // Matches on the Password column, not the id, so this reports whether the value is
            // already stored; null or empty input returns false before querying.
            strBuff.append(TABLENAME + ".Password=?");
            if (false) { 
                strBuff.append(" " + FOR_UPDATE + " " + waitStr + " "); 
                }
            sSQL = strBuff.toString();

	    pstmt=connection.prepareStatement(sSQL);
	    pstmt.setString(1, _k);
	
	      DictPassword[] objs = _execFindBy(pstmt);
	      if (objs != null && objs.length > 0 ) {
		  result = true;
	      }
	}finally{
		if (pstmt != null) { pstmt.close(); }
        }
        return result;
    }


    
    /**
     * Collects the names of missing mandatory fields and throws one RuntimeException naming them,
     * e.g. "Parameter [Password] is mandatory". Only Password is checked, so a null id passes.
     */
    private void validate(Connection connection) throws RuntimeException{
        
    
        List<String> notNullFields = new ArrayList<String> ();
    
        if(getPassword() == null || getPassword().equals("")){
            notNullFields.add("Password");
        }

    
        if(!notNullFields.isEmpty()) {
          throw new RuntimeException(
              "Parameter "+
              notNullFields + 
              " is mandatory"
              );
        }
    
    }





    /**
     * TABLENAME prefixes the columns in generated select and where text, and _composeFromClause
     * names the same table, so fragments from different builders refer to one table.
     */
    final private static String TABLENAME = "passworddictionary";
    final private static String FOR_UPDATE = "for update";
    


    /**
     * The order passwordid then Password must stay in step with _execFindBy, which reads columns 1
     * and 2 by position.
     */
    private static String _composeSelectClause(){
        StringBuffer strBuff = new StringBuffer();
        strBuff.append("select ");
        strBuff.append(" " + TABLENAME +".passwordid");
        strBuff.append(", " + TABLENAME +".Password");
        return strBuff.toString();
    }
    
    private static String _composeFromClause(){
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(" from passworddictionary");
        return strBuff.toString();
    }
    
    /**
     * Select list plus from clause with no where; each finder appends its own filter or ordering.
     */
    private static String _composeSelect(){
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(_composeSelectClause());
        strBuff.append(_composeFromClause());
        return strBuff.toString();
    }
    private static String _composeSelectCount(){
        StringBuffer strBuff = new StringBuffer();
        strBuff.append("select count(*) ");
        strBuff.append(_composeFromClause());
        return strBuff.toString();
    }

    
    /**
     * Both maps are created empty and never filled here, so both loops add nothing. Index 0 is the
     * plain select of id and password from passworddictionary and index 1 is an empty string,
     * which search treats as no extra condition.
     */
    protected static String[] _composeAdvancedSelect(){
        
        StringBuffer pklist = new StringBuffer();
        StringBuffer fromClause = new StringBuffer();
        Map<String, String> map1 = new HashMap<String, String>();
        
        Map<String, String> map2 = new HashMap<String, String>();
        
        
        
        pklist.append("select ").append(TABLENAME).append(".passwordid ");
        pklist.append(", ").append(TABLENAME).append(".Password ");
    
        fromClause.append(" from passworddictionary");
        
        String extSelect = null;
        StringBuffer strBuff = new StringBuffer();
        Set<Map.Entry<String, String>> set = map1.entrySet();
        for(Map.Entry<String, String> s : set){
            extSelect = s.getValue();
            strBuff.append(extSelect);
        }

        StringBuffer whereBuffer = new StringBuffer();
        int counter = 1;
        set = map2.entrySet();
        for(Map.Entry<String, String> s : set){
            extSelect = s.getValue();
            // Entries would be joined with and between them; the counter skips the and before the
            // first one.
            if(counter > 1) whereBuffer.append(" and ");
            whereBuffer.append(extSelect);
            counter++;
        }
        
        
        return new String[]{
            pklist.toString() + fromClause.toString() + strBuff.toString(),
            whereBuffer.toString()};
    }
    
    
    
    
    
    
    
    protected static String _composeFromClauseParentExt(){
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(" from passworddictionary");
        return strBuff.toString();
    }
    
    /**
     * Yields the same text as _composeSelect; composeSelectStrings uses it when advanced is false.
     */
    protected static String _composeSelectParentExt(){
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(_composeSelectClause());
        strBuff.append(_composeFromClauseParentExt());
        return strBuff.toString();
    }
    
    /**
     * Runs the caller's prepared query and builds one DictPassword per row from columns 1 and 2;
     * an empty result gives null, which callers test for. Only the ResultSet is closed here; the
     * statement stays with the caller.
     */
    protected static DictPassword[] _execFindBy(PreparedStatement pstmt) throws SQLException {
        ResultSet rs = null;

        try {
            rs = pstmt.executeQuery();

            if (rs.next()) {
                List<DictPassword> set = new ArrayList<DictPassword>();
                DictPassword obj = null;
                do {
                            String col_1 = rs.getString(1); 
                            String col_2 = rs.getString(2); 
                    obj =  new DictPassword(col_1, col_2 );
                    set.add(obj);
                } while (rs.next());
                
                DictPassword[] sArray = new DictPassword[ set.size() ];
                return set.toArray(sArray);

            }
        } finally {
			if (rs != null) 	{ rs.close(); }
        }
        return null;
    }
    
   
    


    /**
     * Returns three pieces: the select text with its from clause already included, an empty from
     * string, and the where conditions without the where keyword.
     */
    private  static String[] composeSelectStrings(Connection connection, SearchBean _searchBean, boolean advanced  )
        throws SQLException{
        
        StringBuffer fromClause = null;
        StringBuffer selectClause = null;
        StringBuffer whereClause = null;
        List<Object> whereExtList = null;
    
        whereClause = new StringBuffer();
        
        if(advanced) {
            String[] s = _composeAdvancedSelect();
            selectClause = new StringBuffer(s[0]);
        }else{
            selectClause = new StringBuffer(_composeSelectParentExt());
        }
        
        fromClause = new StringBuffer();
       
        whereExtList = new ArrayList<Object>();

        // A criterion counts only when its value is non-null and non-empty. search repeats the
        // same test when binding, so the placeholder order here must match the bind order there:
        // id first, then password.
        if( !"".equals(_searchBean.getPasswordid()) && _searchBean.getPasswordid() != null ) {
            // comparison type
            if(
                 "=".equals(_searchBean.getPasswordId_equal())){
                whereExtList.add("passworddictionary.passwordid = ? ");
               }else if( "!=".equals(_searchBean.getPasswordId_equal()) ){
                // != also admits rows whose id is null, since a plain SQL inequality never matches
                // null.
                whereExtList.add(" ( passworddictionary.passwordid != ?  or passworddictionary.passwordid is null) ");
               }else if( ">".equals(_searchBean.getPasswordId_equal()) ){
                whereExtList.add("passworddictionary.passwordid > ? ");
               }else if( ">=".equals(_searchBean.getPasswordId_equal()) ){
                whereExtList.add("passworddictionary.passwordid >= ? ");
               }else if( "<".equals(_searchBean.getPasswordId_equal()) ){
                whereExtList.add("passworddictionary.passwordid < ? ");
               }else if( "<=".equals(_searchBean.getPasswordId_equal()) ){
                whereExtList.add("passworddictionary.passwordid <= ? ");
               }else{
                // Any comparison string other than the six operators, including null, falls back
                // to a substring match; e.g. value 12 matches 12, 112 and 3120.
                whereExtList.add("passworddictionary.passwordid like '%'||?||'%'");
               }
        }


        if( !"".equals(_searchBean.getPassword()) && _searchBean.getPassword() != null ) {
            // comparison type
            if(
                 "=".equals(_searchBean.getPassword_equal())){
                whereExtList.add("passworddictionary.Password = ? ");
               }else if( "!=".equals(_searchBean.getPassword_equal()) ){
                whereExtList.add(" ( passworddictionary.Password != ?  or passworddictionary.Password is null) ");
               }else if( ">".equals(_searchBean.getPassword_equal()) ){
                whereExtList.add("passworddictionary.Password > ? ");
               }else if( ">=".equals(_searchBean.getPassword_equal()) ){
                whereExtList.add("passworddictionary.Password >= ? ");
               }else if( "<".equals(_searchBean.getPassword_equal()) ){
                whereExtList.add("passworddictionary.Password < ? ");
               }else if( "<=".equals(_searchBean.getPassword_equal()) ){
                whereExtList.add("passworddictionary.Password <= ? ");
               }else{
                whereExtList.add("passworddictionary.Password like '%'||?||'%'");
               }
        }


        // Extended conditions go after the two field conditions. Those made by _setExtendedAttr
        // hold their value inline with no placeholder, so they do not shift bind indexes.
        whereExtList.addAll(_searchBean.extWhereClause);
        
        if(whereClause!=null && !"".equals(whereClause.toString())){
            whereClause.append(" and ");
        }
        
        
        if(whereExtList.size() > 0 ){
            for( int i = 0; i < whereExtList.size(); i++){
                // Conditions are joined with and, the first prefixed by a space only; e.g. with
                // both fields set the text is " passworddictionary.passwordid = ?  and
                // passworddictionary.Password = ? ".
                whereClause.append(  (  i==0? " " : " and " ) + whereExtList.get(i));
            }
        }
        
        return new String[] { 
            selectClause.toString()
            ,fromClause.toString()
            ,whereClause.toString()
            };
    }
    

    
    public static DictPassword[] search(
        Connection connection
        , SearchBean _searchBean 
        , boolean countRequest
        , boolean advanced
        , int from
        , int to
        )
        throws SQLException{
        
        PreparedStatement pstmt = null;
        
        try{
       
            String[] tmpClauses = composeSelectStrings(connection, _searchBean, advanced);
            
            String[] advancedClauses = null;
            
            if(advanced) advancedClauses = _composeAdvancedSelect();
            
            String[] clause = tmpClauses;
            
            
            
            
            StringBuffer sql = new StringBuffer();
            sql.append(clause[0]);
            sql.append(clause[1]);
            
            int counter = 1;
            // The where keyword is always appended here and then removed further down when no
            // condition followed it.
            sql.append(" where ");
            
            if( clause[2]!= null && !"".equals(clause[2])){
                sql.append(clause[2]);
                if(advancedClauses!=null && advancedClauses[1] !=null && !"".equals(advancedClauses[1])){
                    sql.append(" and ");
                    sql.append(advancedClauses[1]);
                }
            }else if(advancedClauses!=null && advancedClauses[1] != null && !"".equals(advancedClauses[1])){
                sql.append(advancedClauses[1]);
            }
            
            if( !"".equals(sql.substring(sql.toString().toUpperCase().indexOf("WHERE") + 5, sql.length()).trim())){
                
            }
           
            // drop a trailing "where" with no conditions
            int len = sql.toString().toUpperCase().indexOf("WHERE") + 5;
            // len points just past the first WHERE found case-insensitively. If only whitespace
            // follows it, the five letters and the tail are deleted, e.g. "... from
            // passworddictionary where " loses its last word.
            if( "".equals(sql.substring(len, sql.length()).trim())){
                
                sql.delete(len - 5, sql.length());
            }
            
            StringBuffer sqlBuff = new StringBuffer();
            
            
            // Paging applies only when both bounds are non-zero and uses the rownum pseudo-column:
            // from=11, to=20 keeps rows 11 through 20 of the inner query, both ends inclusive.
            if(from !=0 && to != 0){
            	sqlBuff.append("select * from (select T__1.*, rownum row__num from (");
            	sqlBuff.append(sql.toString());
            	sqlBuff.append(") T__1 where rownum <= ");
            	sqlBuff.append(to);
            	sqlBuff.append(") T__2 where row__num >= ");
            	sqlBuff.append(from);
            	
            }else{
            	sqlBuff.append(sql.toString());
            }
            

            
            pstmt = connection.prepareStatement(sqlBuff.toString());
            
            
            // The counter advances only for fields that produced a condition, so with only a
            // password set it is bound to index 1.
            if( !"".equals(_searchBean.getPasswordid()) && _searchBean.getPasswordid() != null) {
            	    pstmt.setString( counter++ , _searchBean.getPasswordid() );
            }

            if( !"".equals(_searchBean.getPassword()) && _searchBean.getPassword() != null) {
            	    pstmt.setString( counter++ , _searchBean.getPassword() );
            }

            
            // null when nothing matches, as for every finder that goes through _execFindBy.
            DictPassword[] result =_execFindBy(pstmt);
        
            return  result;
        }finally{
			if (pstmt != null) { pstmt.close(); }
        }
    }


    
    /**
     * Inner, non-static class, so an instance needs an enclosing DictPassword, e.g. new
     * DictPassword().new SearchBean(). Both comparison types default to "=", so a set value is
     * matched exactly unless the type is changed.
     */
    public  class SearchBean implements Serializable {
        
        private static final long serialVersionUID = 3844790036638227209L;
        
        /**
         * Extra SQL conditions that composeSelectStrings appends after the field conditions,
         * joined with and.
         */
        protected List<Object> extWhereClause = new ArrayList<Object>();
    
        protected String PasswordId;
        protected String PasswordId_equal = "=";
        protected String Password;
        protected String Password_equal = "=";
        


        /**
         * Adds a LIKE condition on the given attribute to the extended where clause.
         * The comparison type and the exception flag are ignored.
         * 
         * @param extendedAttrName
         * @param extendedAttrValue
         * @param extendedCompTypeValue
         * @param throwsException
         */
        public void _setExtendedAttr(String extendedAttrName, String extendedAttrValue, String extendedCompTypeValue, boolean throwsException){
            // Nothing is added when the name or value is null or the value is empty. Single quotes
            // in the value are doubled before it is inlined into the like pattern; the name is
            // inserted as given.
            if(extendedAttrName!=null && extendedAttrValue!=null && extendedAttrValue.length()!=0){
                extWhereClause.add(" " + extendedAttrName + " like '%" + extendedAttrValue.replace("'", "''") + "%' ");
            }
        }

        public String getPasswordId_equal(){
            return this.PasswordId_equal;
        }
        
        public void setPasswordId_equal(String _value){
            this.PasswordId_equal = _value;
        }

        public void setPasswordid(String val) {
            this.PasswordId = val;
        }
        

        public String getPasswordid() {
            return PasswordId;
        }

        public String getPassword_equal(){
            return this.Password_equal;
        }
        
        public void setPassword_equal(String _value){
            this.Password_equal = _value;
        }

        public void setPassword(String val) {
            this.Password = val;
        }
        

        public String getPassword() {
            return Password;
        }

        


    }
    
    
    /**
     * Combines both fields with multiplier 31, matching equals, which compares the same two fields
     * and treats null as equal only to null.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((password == null) ? 0 : password.hashCode());
        result = prime * result + ((passwordId == null) ? 0 : passwordId.hashCode());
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
        DictPassword other = (DictPassword) obj;
        if (password == null) {
            if (other.password != null)
                return false;
        } else if (!password.equals(other.password))
            return false;
        if (passwordId == null) {
            if (other.passwordId != null)
                return false;
        } else if (!passwordId.equals(other.passwordId))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "DictPassword [passwordId=" + passwordId + ", password=" + password + "]";
    }
    
    
}
