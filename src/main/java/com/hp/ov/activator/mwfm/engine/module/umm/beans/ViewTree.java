/*
 * Maps one row of the ViewTree table to a serializable bean and persists it over a caller-supplied
 * JDBC Connection. store validates the bean, draws a new id from the ViewTree_ViewTreeId_seq
 * sequence and then inserts every column. update rewrites every column of the row matched by that
 * id. Every finder runs a query and turns its rows into beans through parseResult, including joins
 * through the role and user tables. Numeric fields equal to Integer.MIN_VALUE are written as SQL
 * NULL. Nothing here commits or closes the connection; the caller owns it and its transaction.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class ViewTree implements DbConstants, Serializable {
    /**
     * Pins the serialized form's version so serialized beans stay readable after recompiling, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = -4900942990571356884L;

    /**
     * Held as text even though store fills it from an integer sequence value, written as decimal
     * digits such as "42".
     */
    private String viewTreeId;
    private String name;
    private String solution;
    /**
     * Persisted as the text "1" or "0" by store and update, and read back with
     * ResultSet.getBoolean in parseResult.
     */
    private boolean enable;
    private String description;
    /**
     * Raw bytes of the TDData column. They are either set directly or produced by Java
     * serialization in setTddata(Object); equals and hashCode compare them by content.
     */
    private byte[] tdData;
    /**
     * This and the long numeric fields below treat Integer.MIN_VALUE as "no value", so store and
     * update bind SQL NULL for it. For the longs the int is widened, so only exactly -2147483648
     * counts, not Long.MIN_VALUE.
     */
    private int checkSum;
    private long deploymentTime;
    private String fileName;
    private long fileTimeStamp;
    private String fileHostName;
    private String solutionLabel;
    private long treeSequenceNumber;
    private long solutionSequenceNumber;

    /**
     * Leaves numeric fields at 0 rather than the Integer.MIN_VALUE sentinel, so a bean built this
     * way writes 0 into those columns unless a setter changes them.
     */
    public ViewTree() {
        super();
    }

    /**
     * Used by parseResult to build a bean from one row. The tdData array reference is kept as
     * passed, so later changes to that array show through this bean.
     */
    public ViewTree(
            String viewTreeId,
            String name,
            String solution,
            String description,
            byte[] tdData,
            int checkSum,
            long deploymentTime,
            String fileName,
            long fileTimeStamp,
            String fileHostName,
            String solutionLabel,
            long treeSequenceNumber,
            long solutionSequenceNumber,
            boolean enable) {
        super();

        this.viewTreeId = viewTreeId;
        this.name = name;
        this.solution = solution;
        this.description = description;
        this.tdData = tdData;
        this.checkSum = checkSum;
        this.deploymentTime = deploymentTime;
        this.fileName = fileName;
        this.fileTimeStamp = fileTimeStamp;
        this.fileHostName = fileHostName;
        this.solutionLabel = solutionLabel;
        this.treeSequenceNumber = treeSequenceNumber;
        this.solutionSequenceNumber = solutionSequenceNumber;
        this.enable = enable;
    }

    public void setViewtreeid( String value ) { this.viewTreeId = value; }
    public String getViewtreeid() { return viewTreeId; }
    public void setName( String value ) { this.name = value; }
    public String getName() { return name; }
    public void setSolution( String value ) { this.solution = value; }
    public String getSolution() { return solution; }
    public void setDescription( String value ) { this.description = value; }
    public String getDescription() { return description; }
    /**
     * Reverses setTddata(Object): reads exactly one object back from tdData with standard Java
     * deserialization. It throws IOException if the bytes are not a serialization stream, and
     * ClassNotFoundException if the stored class is not on the classpath.
     */
    public Object getTddataObject() throws IOException, ClassNotFoundException {
        ByteArrayInputStream bas = new ByteArrayInputStream( tdData );
        ObjectInputStream os = new ObjectInputStream( bas );
        Object retVal = os.readObject();
        os.close();
        return retVal;
    }
    /**
     * Serializes the given object into a fresh byte array that replaces tdData. The object, and
     * everything it references, must be Serializable, or writeObject throws
     * NotSerializableException and tdData keeps its old value.
     */
    public void setTddata( Object tdData ) throws IOException {

        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream( bas );
        os.writeObject( tdData );
        os.close();
        this.tdData = bas.toByteArray();
    }
    /**
     * Overload resolution picks this method, not the Object one, for any argument whose static
     * type is byte[], so raw bytes are stored as they are and not wrapped in a serialization
     * stream.
     */
    public void setTddata( byte[] value ) { this.tdData = value; }
    public byte[] getTddata() { return tdData; }
    public void setChecksum( int value ) { this.checkSum = value; }
    public int getChecksum() { return checkSum; }
    public void setDeploymenttime( long value ) { this.deploymentTime = value; }
    public long getDeploymenttime() { return deploymentTime; }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable( boolean enable ) {
        this.enable = enable;
    }

    public void setFilename( String value ) { this.fileName = value; }
    public String getFilename() { return fileName; }
    public void setFiletimestamp( long value ) { this.fileTimeStamp = value; }
    public long getFiletimestamp() { return fileTimeStamp; }
    public void setFilehostname( String value ) { this.fileHostName = value; }
    public String getFilehostname() { return fileHostName; }
    public void setSolutionlabel( String value ) { this.solutionLabel = value; }
    public String getSolutionlabel() { return solutionLabel; }
    public void setTreesequencenumber( long value ) { this.treeSequenceNumber = value; }
    public long getTreesequencenumber() { return treeSequenceNumber; }
    public void setSolutionsequencenumber( long value ) { this.solutionSequenceNumber = value; }
    public long getSolutionsequencenumber() { return solutionSequenceNumber; }

    /**
     * String concatenation turns a null id into the text "null", not a null reference.
     */
    public String getPrimaryKey() {
        return viewTreeId+"";
    }

    /**
     * StringTokenizer treats each '|' as a separate delimiter, not the pair "||". Only the first
     * token is used: "42||x" and "42|" both set the id to "42". A key made only of '|' characters
     * leaves the id unchanged.
     */
    public void setPrimaryKey(String key) {
        StringTokenizer st = new StringTokenizer( key, "||" );
        if ( st.hasMoreTokens() ) {
            setViewtreeid( st.nextToken() );
        }
    }

    /**
     * Order matters: validate runs first so a bean missing mandatory fields throws before a
     * sequence value is drawn. The id is then taken from the sequence and overwrites any id
     * already set, before the insert is bound.
     */
    public void store( Connection conn ) throws SQLException {
        validate( conn );
        PreparedStatement ps = null;
        try {
            ResultSet rs = null;
            try {
                // Oracle reads sequences through nextval on the dual table; every other vendor
                // uses the nextval('name') function form.
                if (DBVendor.getVendor() ==  Vendor.Oracle) {
                    ps = conn.prepareStatement( "select ViewTree_ViewTreeId_seq.nextval from dual" );
                } else {
                    ps = conn.prepareStatement( "select nextval('ViewTree_ViewTreeId_seq')" );
                }
                rs = ps.executeQuery();
                // If the sequence query returns no row, the bean keeps whatever id it already had.
                if ( rs.next() ) {
                    setViewtreeid(""+rs.getInt( 1 ));
                }
            } finally {
                if ( rs != null ) {
                    rs.close();
                }
                if ( ps != null ) {
                    ps.close();
                }
            }

            // The fourteen placeholders follow the column list order, so the index in each setX
            // call below must match its column's position.
            ps = conn.prepareStatement( "insert into ViewTree ( ViewTreeId , Name , Solution , Description , TDData , CheckSum , DeploymentTime , FileName , FileTimeStamp , FileHostName , SolutionLabel , TreeSequenceNumber , SolutionSequenceNumber  , Enable ) values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )" );
            if ( this.getViewtreeid() == null ) {
                ps.setNull( 1, Types.VARCHAR);
            } else {
                ps.setString( 1, this.getViewtreeid() );
            }
            if ( this.getName() == null ) {
                ps.setNull( 2, Types.VARCHAR);
            } else {
                ps.setString( 2, this.getName() );
            }
            if ( this.getSolution() == null ) {
                ps.setNull( 3, Types.VARCHAR);
            } else {
                ps.setString( 3, this.getSolution() );
            }
            if ( this.getDescription() == null ) {
                ps.setNull( 4, Types.VARCHAR);
            } else {
                ps.setString( 4, this.getDescription() );
            }
            // Non-null binary data is bound through DBUtils.setByteArrayStream rather than
            // setBytes; a null array becomes a VARBINARY NULL.
            if ( this.getTddata() == null ) {
                ps.setNull( 5, Types.VARBINARY);
            } else {
                DBUtils.setByteArrayStream(5, ps, this.getTddata());
            }
            // Example: a bean with checksum Integer.MIN_VALUE stores NULL in CheckSum, while
            // checksum 0 stores 0.
            if ( this.getChecksum() == Integer.MIN_VALUE ) {
                ps.setNull( 6, Types.INTEGER);
            } else {
                ps.setInt( 6, this.getChecksum() );
            }
            if ( this.getDeploymenttime() == Integer.MIN_VALUE ) {
                ps.setNull( 7, Types.INTEGER);
            } else {
                ps.setLong( 7, this.getDeploymenttime() );
            }
            if ( this.getFilename() == null ) {
                ps.setNull( 8, Types.VARCHAR);
            } else {
                ps.setString( 8, this.getFilename() );
            }
            if ( this.getFiletimestamp() == Integer.MIN_VALUE ) {
                ps.setNull( 9, Types.INTEGER);
            } else {
                ps.setLong( 9, this.getFiletimestamp() );
            }
            if ( this.getFilehostname() == null ) {
                ps.setNull( 10, Types.VARCHAR);
            } else {
                ps.setString( 10, this.getFilehostname() );
            }
            if ( this.getSolutionlabel() == null ) {
                ps.setNull( 11, Types.VARCHAR);
            } else {
                ps.setString( 11, this.getSolutionlabel() );
            }
            if ( this.getTreesequencenumber() == Integer.MIN_VALUE ) {
                ps.setNull( 12, Types.INTEGER);
            } else {
                ps.setLong( 12, this.getTreesequencenumber() );
            }
            if ( this.getSolutionsequencenumber() == Integer.MIN_VALUE ) {
                ps.setNull( 13, Types.INTEGER);
            } else {
                ps.setLong( 13, this.getSolutionsequencenumber() );
            }
            // If binding the "1"/"0" text throws, the column is bound as NULL instead, so the
            // insert still runs.
            try {
                ps.setString( 14, (this.getEnable() ? "1" : "0") );
            } catch (Exception e) {
                ps.setNull( 14, Types.VARCHAR);
            }
            ps.executeUpdate();
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }


    /**
     * Rewrites all thirteen data columns from the bean; there is no partial update, so fields left
     * unset overwrite stored values with NULL or with their Java defaults. Bind order mirrors
     * store, shifted down by one because the id moves to the last placeholder.
     */
    public void update( Connection conn ) throws SQLException {
        validate( conn );
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement( "update ViewTree set "+
                    " Name=? ,"+
                    " Solution=? ,"+
                    " Description=? ,"+
                    " TDData=? ,"+
                    " CheckSum=? ,"+
                    " DeploymentTime=? ,"+
                    " FileName=? ,"+
                    " FileTimeStamp=? ,"+
                    " FileHostName=? ,"+
                    " SolutionLabel=? ,"+
                    " TreeSequenceNumber=? ,"+
                    " SolutionSequenceNumber=? ,"+
                    " Enable=? "+
                    " where "+
                    " ViewTreeId=? " );
            if ( this.getName() == null ) {
                ps.setNull( 1, Types.VARCHAR);
            } else {
                ps.setString( 1, this.getName() );
            }
            if ( this.getSolution() == null ) {
                ps.setNull( 2, Types.VARCHAR);
            } else {
                ps.setString( 2, this.getSolution() );
            }
            if ( this.getDescription() == null ) {
                ps.setNull( 3, Types.VARCHAR);
            } else {
                ps.setString( 3, this.getDescription() );
            }
            if ( this.getTddata() == null ) {
                ps.setNull( 4, Types.VARBINARY);
            } else {
                DBUtils.setByteArrayStream(4, ps, this.getTddata());
            }
            if ( this.getChecksum() == Integer.MIN_VALUE ) {
                ps.setNull( 5, Types.INTEGER);
            } else {
                ps.setInt( 5, this.getChecksum() );
            }
            if ( this.getDeploymenttime() == Integer.MIN_VALUE ) {
                ps.setNull( 6, Types.INTEGER);
            } else {
                ps.setLong( 6, this.getDeploymenttime() );
            }
            if ( this.getFilename() == null ) {
                ps.setNull( 7, Types.VARCHAR);
            } else {
                ps.setString( 7, this.getFilename() );
            }
            if ( this.getFiletimestamp() == Integer.MIN_VALUE ) {
                ps.setNull( 8, Types.INTEGER);
            } else {
                ps.setLong( 8, this.getFiletimestamp() );
            }
            if ( this.getFilehostname() == null ) {
                ps.setNull( 9, Types.VARCHAR);
            } else {
                ps.setString( 9, this.getFilehostname() );
            }
            if ( this.getSolutionlabel() == null ) {
                ps.setNull( 10, Types.VARCHAR);
            } else {
                ps.setString( 10, this.getSolutionlabel() );
            }
            if ( this.getTreesequencenumber() == Integer.MIN_VALUE ) {
                ps.setNull( 11, Types.INTEGER);
            } else {
                ps.setLong( 11, this.getTreesequencenumber() );
            }
            if ( this.getSolutionsequencenumber() == Integer.MIN_VALUE ) {
                ps.setNull( 12, Types.INTEGER);
            } else {
                ps.setLong( 12, this.getSolutionsequencenumber() );
            }
            try {
                ps.setString( 13, (this.getEnable() ? "1" : "0"));
            } catch (Exception e) {
                ps.setNull( 13, Types.VARCHAR);
            }
            // The id is bound last for the where clause. The row count is not checked, so an id
            // that matches no row, including a null id (since "= NULL" matches nothing in SQL),
            // ends without error and without changing anything.
            ps.setString( 14, this.getViewtreeid() );
            ps.executeUpdate();
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * Deletes by this bean's id without checking the row count, so deleting a row that is already
     * gone succeeds quietly.
     */
    public void delete( Connection conn ) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement ( "delete from viewtree where viewtreeid=?" );
            ps.setString( 1, this.getViewtreeid() );
            ps.executeUpdate();
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * Takes the id from the first '|'-separated token of the key, as setPrimaryKey does. Unlike
     * the instance delete, it throws a localized SQLException unless exactly one row was removed.
     */
    protected static void delete( Connection conn, String key ) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement( "delete from ViewTree where ViewTreeId=? " );
            StringTokenizer st = new StringTokenizer( key, "||" );

            if ( st.hasMoreTokens() ) {
                ps.setString( 1, st.nextToken() );
            }
            if (ps.executeUpdate()!=1 ) {
                throw new SQLException( MsgHandler.getString( "1876", "Unable to delete: ViewTree" ) );
            }
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }


    /**
     * Passing no solution deletes only rows whose Solution column is NULL, not rows of every
     * solution.
     */
    public static boolean deleteByName(Connection conn, String name) throws SQLException {
        return deleteByName(conn, name, null);
    }

    /**
     * Returns true only when exactly one row was deleted. When none match it returns false, and
     * when several match they are all deleted but the result is still false.
     */
    public static boolean deleteByName(Connection conn, String name, String solution) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement( "delete from ViewTree where ViewTreeId=? " );
            ps.close();
            // SQL "= NULL" never matches, so a null solution needs its own IS NULL statement with
            // one placeholder instead of two.
            if (solution == null) {
                ps = conn.prepareStatement ( "delete from viewtree where Name=? AND Solution IS NULL" );
            } else {
                ps = conn.prepareStatement ( "delete from viewtree where Name=? AND Solution=?" );
            }
            ps.setString( 1, name );
            if (solution != null) {
                ps.setString( 2, solution );
            }
            if (ps.executeUpdate() == 1) {
                return true;
            }
            return false;
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * Keys are parsed like setPrimaryKey, so "42||x" looks up id "42". Returns the first matching
     * bean, or null when there is none.
     */
    public static ViewTree findByPrimaryKey( Connection conn, String key ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select * from viewtree where viewtreeid=?";
            StringTokenizer st = new StringTokenizer( key, "||" );

            int index = 1;
            ps = conn.prepareStatement( sql );
            if ( st.hasMoreTokens() ) {
                ps.setString( index++, st.nextToken() );
            }

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return ((tmpArray==null) ||(tmpArray.length==0))?null:tmpArray[0];
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * Sorted by solution, then by name. Returns null rather than an empty array when the table is
     * empty, so callers must check for null before iterating.
     */
    public static ViewTree[] findAll(Connection conn ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select * from viewtree order by solution, name";
            ps = conn.prepareStatement( sql );

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return tmpArray;
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * Sorts first by solution sequence, then solution, then tree sequence within it, and name
     * last. This yields the display order used when trees are grouped under their solutions. Null
     * when there are no rows.
     */
    public static ViewTree[] findAllOrderBySequence(Connection conn ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select * from viewtree order by solutionsequencenumber" + ", " + "solution" + ", " + "treesequencenumber" + ", " + "name";
            ps = conn.prepareStatement( sql );

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return tmpArray;
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * A null solution switches the condition to "is null", so the bind index only advances for a
     * non-null solution. If several rows match, the first returned wins, and the query sets no
     * order for it.
     */
    public static ViewTree findByNamesolution( Connection conn, String name, String solution ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select * from viewtree where name=? and solution" + (solution==null?" is null":"=?");
            int index = 1;
            ps = conn.prepareStatement( sql );
            ps.setString( index++, name );
            if (solution != null) {
                ps.setString( index++, solution );
            }

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return ((tmpArray==null) ||(tmpArray.length==0))?null:tmpArray[0];
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * A null solution selects the trees stored without a solution. Rows use the same
     * sequence-based ordering as findAllOrderBySequence, and the result is null when nothing
     * matches.
     */
    public static ViewTree[] findBySolution( Connection conn, String solution ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select * from viewtree where solution" + (solution==null?" is null":"=?")  + " order by " + "solutionsequencenumber" + ", " + "solution" + ", " + "treesequencenumber" + ", " + "name";
            int index = 1;
            ps = conn.prepareStatement( sql );
            if (solution != null) {
                ps.setString( index++, solution );
            }

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return tmpArray;
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * Collects the name of every missing mandatory field before throwing once. For example, a bean
     * lacking a name and a file name fails with "Parameters [Name, FileName] are mandatory".
     * Description, solution and the numeric fields are not checked.
     */
    protected void validate( Connection conn ) throws RuntimeException {        List fieldValidation = new ArrayList();
        if ((this.getName() == null) || this.getName().equals("")) fieldValidation.add("Name");
        if ((this.getTddata() == null) || this.getTddata().equals("")) fieldValidation.add("TDData");
        if ((this.getFilename() == null) || this.getFilename().equals("")) fieldValidation.add("FileName");
        if ((this.getFilehostname() == null) || this.getFilehostname().equals("")) fieldValidation.add("FileHostName");
        if (!fieldValidation.isEmpty()) throw new RuntimeException("Parameters " + fieldValidation + " are mandatory");
    }


    /**
     * Joins each tree through roleviewtree to roleinfo and keeps those linked to the role with the
     * given name. A tree linked to that role twice would appear twice, since the query does not
     * use distinct.
     */
    public static ViewTree[] findByRolename(Connection conn, String rolename ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select viewtree.* "
                    + "from viewtree, roleinfo, roleviewtree "
                    + "where viewtree.viewtreeid=roleviewtree.viewtreeid and roleviewtree.roleid=roleinfo.roleid"
                    + " and roleinfo.name=? order by viewtree.solution, viewtree.name";
            int index = 1;
            ps = conn.prepareStatement( sql );
            ps.setString( index++, rolename );

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return tmpArray;
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }


    /**
     * Same join as findByRolename, but it matches the role by its roleid column instead of its
     * name.
     */
    public static ViewTree[] findByRoleid(Connection conn, String roleid ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select viewtree.* "
                    + "from viewtree, roleinfo, roleviewtree "
                    + "where viewtree.viewtreeid=roleviewtree.viewtreeid and roleviewtree.roleid=roleinfo.roleid"
                    + " and roleinfo.roleid=? order by viewtree.solution, viewtree.name";
            int index = 1;
            ps = conn.prepareStatement( sql );
            ps.setString( index++, roleid );

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return tmpArray;
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }


    /**
     * Extends the role join through rolesgranted to userinfo and matches userinfo.name against the
     * argument. A tree reachable through several of the user's roles appears once per role.
     */
    public static ViewTree[] findByUser(Connection conn, String userId ) throws SQLException {
        PreparedStatement ps = null;
        try {
            String sql = "select viewtree.* "
                    + "from viewtree, roleinfo, roleviewtree, rolesgranted, userinfo "
                    + "where viewtree.viewtreeid=roleviewtree.viewtreeid and roleviewtree.roleid=roleinfo.roleid"
                    + " and roleinfo.roleid=rolesgranted.roleid and rolesgranted.userid=userinfo.userid"
                    + " and userinfo.name=? order by viewtree.solution, viewtree.name";
            int index = 1;
            ps = conn.prepareStatement( sql );
            ps.setString( index++, userId );

            ViewTree[] tmpArray = parseResult( ps.executeQuery() );
            return tmpArray;
        } finally {
            if ( ps != null ) {
                ps.close();
            }
        }
    }

    /**
     * Delegates with a null solution, so it finds only a tree stored without a solution.
     */
    public static ViewTree findByName(Connection conn, String name) throws SQLException {
        return findByNameAndSolution(conn, name, null);
    }

    public static ViewTree findByNameAndSolution(Connection conn, String name, String solution) throws SQLException {
        return ViewTree.findByNamesolution(conn, name, solution);
    }

    /**
     * Removes every role link for the tree with the given name and solution, leaving the ViewTree
     * row itself in place. It always returns true, however many links were removed.
     */
    public static boolean excludeOfAllRoles( Connection conn, String name, String solution ) throws SQLException {
        //Delete RoleViewTree entries
        StringBuffer sql = new StringBuffer();

        // The subquery is compared with "=", so it must yield at most one id. More than one
        // matching tree makes the database raise an error, and no match deletes nothing.
        sql.append(" DELETE FROM ROLEVIEWTREE WHERE ROLEVIEWTREE.VIEWTREEID=( ");
        sql.append(" SELECT VIEWTREE.VIEWTREEID FROM VIEWTREE  ");
        sql.append(" WHERE VIEWTREE.NAME=?");
        sql.append(" and ");
        if (solution == null) {
            sql.append(" Solution IS NULL");
        } else {
            sql.append(" Solution=? ");
        }
        sql.append(" )");
        PreparedStatement ps = conn.prepareStatement(sql.toString());
        // A null name is bound as SQL NULL, which "=" never matches, so no links are removed in
        // that case.
        if ( name == null ) {
            ps.setNull( 1, Types.VARCHAR );
        } else {
            ps.setString( 1, name);
        }
        if (solution != null) {
            ps.setString( 2, solution );
        }
        try {
            ps.executeUpdate();
        } finally {
            if ( ps != null ) ps.close();
        }
        return true;
    }

    /**
     * Builds one bean per row in result order. The result set is not closed here; it is closed
     * when the calling finder closes its statement.
     */
    private static ViewTree[] parseResult( ResultSet rs ) throws SQLException {
        List list = new ArrayList();
        while ( rs.next() ) {
            // JDBC getInt and getLong return 0 for SQL NULL, so numeric columns stored as NULL
            // through the Integer.MIN_VALUE sentinel come back as 0, not as the sentinel.
            ViewTree viewTree = new ViewTree(rs.getString("viewtreeid"), rs.getString("name"), rs.getString("solution"), rs.getString("description"), DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream("tddata")), rs.getInt("checksum"), rs.getLong("deploymenttime"), rs.getString("filename"), rs.getLong("filetimestamp"), rs.getString("filehostname"), rs.getString("solutionlabel"), rs.getLong("treesequencenumber"), rs.getLong("solutionsequencenumber"), rs.getBoolean("enable"));
            list.add( viewTree );
        }
        // Returns null, never an empty array, when the query returned no rows.
        return (list==null || list.isEmpty()) ? null : ( ViewTree[] )list.toArray( new ViewTree[0] );
    }

    /**
     * Covers the same fourteen fields that equals compares, so beans that are equal always hash
     * alike. tdData is hashed by content through Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + checkSum;
        // Folds a long into an int by XOR-ing its high and low 32 bits, as Long.hashCode does. For
        // example, 1L<<32 contributes 1.
        result = prime * result + (int) (deploymentTime ^ (deploymentTime >>> 32));
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        // The two constant primes give true and false distinct contributions (1231 versus 1237).
        result = prime * result + (enable ? 1231 : 1237);
        result = prime * result + ((fileHostName == null) ? 0 : fileHostName.hashCode());
        result = prime * result + ((fileName == null) ? 0 : fileName.hashCode());
        result = prime * result + (int) (fileTimeStamp ^ (fileTimeStamp >>> 32));
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((solution == null) ? 0 : solution.hashCode());
        result = prime * result + ((solutionLabel == null) ? 0 : solutionLabel.hashCode());
        result = prime * result + (int) (solutionSequenceNumber ^ (solutionSequenceNumber >>> 32));
        result = prime * result + Arrays.hashCode(tdData);
        result = prime * result + (int) (treeSequenceNumber ^ (treeSequenceNumber >>> 32));
        result = prime * result + ((viewTreeId == null) ? 0 : viewTreeId.hashCode());
        return result;
    }

    /**
     * Compares every field including the id, so a bean read back from the database equals an
     * unsaved copy only if both carry the same id. Null string fields are equal only to null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ViewTree other = (ViewTree) obj;
        if (checkSum != other.checkSum)
            return false;
        if (deploymentTime != other.deploymentTime)
            return false;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (enable != other.enable)
            return false;
        if (fileHostName == null) {
            if (other.fileHostName != null)
                return false;
        } else if (!fileHostName.equals(other.fileHostName))
            return false;
        if (fileName == null) {
            if (other.fileName != null)
                return false;
        } else if (!fileName.equals(other.fileName))
            return false;
        if (fileTimeStamp != other.fileTimeStamp)
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (solution == null) {
            if (other.solution != null)
                return false;
        } else if (!solution.equals(other.solution))
            return false;
        if (solutionLabel == null) {
            if (other.solutionLabel != null)
                return false;
        } else if (!solutionLabel.equals(other.solutionLabel))
            return false;
        if (solutionSequenceNumber != other.solutionSequenceNumber)
            return false;
        if (!Arrays.equals(tdData, other.tdData))
            return false;
        if (treeSequenceNumber != other.treeSequenceNumber)
            return false;
        if (viewTreeId == null) {
            if (other.viewTreeId != null)
                return false;
        } else if (!viewTreeId.equals(other.viewTreeId))
            return false;
        return true;
    }

    /**
     * Prints the full tdData array byte by byte through Arrays.toString, so large serialized data
     * makes this string long.
     */
    @Override
    public String toString() {
        return "ViewTree [viewTreeId=" + viewTreeId + ", name=" + name
                + ", solution=" + solution + ", enable=" + enable
                + ", description=" + description + ", tdData=" + Arrays.toString(tdData)
                + ", checkSum=" + checkSum + ", deploymentTime="
                + deploymentTime + ", fileName=" + fileName
                + ", fileTimeStamp=" + fileTimeStamp + ", fileHostName="
                + fileHostName + ", solutionLabel=" + solutionLabel
                + ", treeSequenceNumber=" + treeSequenceNumber
                + ", solutionSequenceNumber=" + solutionSequenceNumber + "]";
    }

}
