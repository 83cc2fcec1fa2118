/*
 * Static JDBC helpers for the queuing DAO layer. They wrap a caller's SELECT in ROWNUM pagination,
 * optionally joined back to QUEUE_ITEM and locked FOR UPDATE. They convert Serializable values to
 * and from Java-serialized bytes or Blobs, and they run prepared statements through two callbacks.
 * A StatementParametersSetter binds one parameter object to a PreparedStatement, and a
 * ResultSetGetter maps the current row of a ResultSet to one result. executeStatement binds once,
 * executes and maps each row; executeBeanBatchStatements binds many objects in chunks of 10000,
 * sends each chunk as a JDBC batch and maps the generated-key rows.
 */
package com.hp.ov.activator.mwfm.engine.module.queuing.dao;

import com.hp.ov.activator.resmgr.kernel.pooling.util.Helper;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.db.Vendor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public class HelperDAO
{
    private HelperDAO()
    { }

    /**
     * Wraps selectSql so the caller binds two extra parameters after its own: first the exclusive
     * upper bound on ROWNUM, then the inclusive lower bound on rn. Example: for rows 11 to 20 of
     * the ordered inner query, bind 21 and then 11; the inner filter stops at row 20 and the outer
     * filter drops rows 1 to 10.
     */
    public static String toPaginatedSelect( String selectSql )
    {
        return  "SELECT * FROM (SELECT HL.*, rownum rn FROM (" +
                selectSql +
                ") HL " +
                "WHERE rownum < ?" +
                ") LL " +
                "WHERE LL.rn >= ?"
                ;
    }

    /**
     * Builds a paginated select with the same two trailing parameters as toPaginatedSelect, joins
     * the page rows back to QUEUE_ITEM on excludeLockJoinColumns, re-sorts them and locks them
     * with FOR UPDATE. sortColumns and sortAsces are read pairwise by index, so sortAsces needs at
     * least as many entries as sortColumns.
     */
    public static String toPaginatedSelectForUpdate( String selectSql,
                                                     String[] sortColumns,
                                                     boolean[] sortAsces,
                                                     String[] excludeLockJoinColumns,
                                                     String... excludeAliasFromLockedColumns )
    {
        // Equality join between QUEUE_ITEM (paginated_items_) and the page (items_page_), with one
        // AND-ed term per column; {"ID"} gives paginated_items_.ID = items_page_.ID.
        StringBuilder sbConditions = new StringBuilder();
        for ( int i = 0; i < excludeLockJoinColumns.length; i++ )
        {
            if ( sbConditions.length() != 0 )
                sbConditions.append( " AND " );
            sbConditions.append( "paginated_items_." ).append( excludeLockJoinColumns[ i ] );
            sbConditions.append( " = " );
            sbConditions.append( "items_page_." ).append( excludeLockJoinColumns[ i ] );
        }

        // Example: sortColumns {"PRIORITY","ID"} with sortAsces {false,true} builds "
        // paginated_items_.PRIORITY DESC, paginated_items_.ID ASC". ORDER BY is prepended only
        // when at least one column was given, so an empty sortColumns leaves the lock query
        // unsorted.
        StringBuilder sbOrder = new StringBuilder();
        for ( int i = 0; i < sortColumns.length; i++ )
        {
            if ( sbOrder.length() != 0 )
                sbOrder.append( "," );
            sbOrder.append( " " ).append( "paginated_items_." ).append( sortColumns[ i ] );
            sbOrder.append( " " );
            sbOrder.append( sortAsces[ i ] ? "ASC" : "DESC" );
        }
        if ( sbOrder.length() != 0 )
            sbOrder.insert( 0, "ORDER BY " );

        // Holds one paginated_items_ prefix per entry of excludeAliasFromLockedColumns; both
        // arrays go to Helper.Strings.merge, and the result is comma-joined into the OF list.
        String[] tmpFullByTable = new String[ excludeAliasFromLockedColumns.length ] ;
        Arrays.fill( tmpFullByTable, 0, excludeAliasFromLockedColumns.length, "paginated_items_." );

        // The page is computed in the derived table items_page_, and the lock is taken on the
        // joined QUEUE_ITEM rows. The OF column list is added only when DBVendor reports
        // Vendor.Oracle; other vendors get a bare FOR UPDATE.
        String sql =
          "SELECT paginated_items_.* FROM QUEUE_ITEM paginated_items_, " +
            "(" +
            "SELECT * FROM (SELECT HL.*, rownum rn FROM (" + selectSql + ") HL " +
            "WHERE ROWNUM < ?" +
            ") LL " +
            "WHERE LL.rn >= ?" +
            ") items_page_ " +
          "WHERE " +
            sbConditions.toString() +
            " " +
            sbOrder.toString() +
            " " +
          "FOR UPDATE" +
            ( DBVendor.getVendor() == Vendor.Oracle
              ? ( " OF " + Helper.Strings.getSeparatedList(
                    ",",
                    (Object[]) Helper.Strings.merge( tmpFullByTable, excludeAliasFromLockedColumns, "", "", "" ) ) )
              : "" );

        return  sql;
    }


    //FIXME: move me out of here...
    public static Blob toBlob( Connection connection, Serializable data ) throws IOException, SQLException
    {
        // Null in, null out, and no Blob is created on the connection.
        if ( data == null )
            return null;

        // The Blob is created by the given connection and holds the Java serialization of data,
        // written at position 1 because Blob positions start at 1.
        Blob blob = connection.createBlob();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream( bos );

        out.writeObject( data );
        blob.setBytes( 1, bos.toByteArray() );

        out.close();
        bos.close();

        return blob;
    }

    //FIXME: move me out of here...
    public static byte[] toByteArray( Serializable data ) throws IOException
    {
        // Same encoding as toBlob, returned as a plain array; toObject(byte[]) reverses it.
        if ( data == null )
            return null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream( bos );

        out.writeObject( data );
        byte[] array = bos.toByteArray();

        out.close();
        bos.close();

        return array;
    }


    //FIXME: move me out of here...
    public static Object toObject( Blob blob ) throws IOException, SQLException, ClassNotFoundException
    {
        if ( blob == null )
            return null;

        Object toObject;
        // Try-with-resources closes both streams even when readObject throws; the caller casts the
        // returned object.
        try ( InputStream bis = blob.getBinaryStream();
              ObjectInputStream in = new ObjectInputStream( bis ) )
        {
            toObject = in.readObject();
        }


        return toObject;
    }


    //FIXME: move me out of here...
    public static Object toObject( byte[] blob ) throws IOException, SQLException, ClassNotFoundException
    {
        // Inverse of toByteArray. ClassNotFoundException surfaces when the serialized class is not
        // on the classpath.
        if ( blob == null )
            return null;

        ByteArrayInputStream bis = new ByteArrayInputStream( blob );
        ObjectInputStream in = new ObjectInputStream( bis );
        Object toObject = in.readObject();


        return toObject;
    }


    //JDBC compatible
    //FIXME: move me out of here...
    public static void setStatementBlob( PreparedStatement ps, int parameterIndex, byte[] data ) throws SQLException, IOException
    {
        // Null is bound as an SQL NULL typed VARBINARY; any other array is bound as raw bytes.
        if ( data == null )
            ps.setNull( parameterIndex, Types.VARBINARY );
        else
            ps.setBytes( parameterIndex, data );
    }
   

    
    /**
     * Callback that binds one parameter object P to the statement's placeholders; it is called
     * once per statement by executeStatement and once per batch entry by
     * executeBeanBatchStatements.
     */
    public static interface StatementParametersSetter <P>
    {
        public void setStatementParameters( PreparedStatement ps, P params ) throws SQLException, Exception;
    }

    /**
     * Callback that maps the current row to one R; addResults advances the cursor and closes the
     * set, so an implementation reads only the current row.
     */
    public static interface ResultSetGetter <R>
    {
        public R getResults( ResultSet rs ) throws SQLException, Exception;
    }

    /**
     * Checks that [batchOffset, batchOffset + batchLength) lies inside beans, then binds and adds
     * one batch entry per bean in that range. Example: offset 20000 and length 5000 on 25000 beans
     * cover indexes 20000 to 24999; length 0 adds nothing.
     */
    @SafeVarargs
    private static <P> void setBeanBatchStatementParameters( PreparedStatement ps,
                                                             StatementParametersSetter<P> setter,
                                                             int batchOffset,
                                                             int batchLength,
                                                             P... beans )
                                                                     throws SQLException, Exception
    {
        if ( ps == null ) throw new NullPointerException( "statement" );
        if ( setter == null ) throw new NullPointerException( "setter" );
        if ( beans == null ) throw new NullPointerException( "beans" );

        if ( batchOffset < 0 ) throw new IllegalArgumentException( "batchOffset<0" );
        if ( batchLength < 0 ) throw new IllegalArgumentException( "batchSize<0" );

        if ( batchOffset + batchLength > beans.length )
        {
            throw new IllegalArgumentException(
                "batchOffset + batchSize > batchsParams.length: " +
                batchOffset + "+" + batchLength + ">" + beans.length );
        }

        for ( int i = batchOffset; i < ( batchOffset + batchLength ); i++ )
        {
            // Parameters must be bound before addBatch, which records the parameter values bound
            // at that moment as one batch entry.
            setter.setStatementParameters( ps, beans[ i ] );
            ps.addBatch();
        }
    }

    private static <R> void addResults( ResultSet rs, ResultSetGetter<R> getter, List<R> results )
                                                                     throws SQLException, Exception
    {
        // Appends getter's result for each row in cursor order and closes rs in finally, even if
        // getter throws part-way.
        try
        {
            while ( rs.next() )
            {
                results.add( getter.getResults( rs ) );
            }
        }
        finally
        {
            rs.close();
        }
    }

    @SafeVarargs
    public static <R, P> List<R> executeBeanBatchStatements( Connection connection,
                                                             String sql,
                                                             String[] autoGeneratedKeys,
                                                             StatementParametersSetter<P> setter,
                                                             ResultSetGetter<R> getter,
                                                             P... batchsParams )
                                                            throws SQLException, Exception
    {
        if ( sql == null || sql.isEmpty() ) throw new IllegalArgumentException( "sql: " + sql );
        if ( connection == null ) throw new NullPointerException( "conn" );
        if ( setter == null ) throw new NullPointerException( "setter" );
        if ( getter == null ) throw new NullPointerException( "getter" );
        if ( batchsParams == null ) throw new NullPointerException( "batchsParams" );


        // There are batchsParams.length / 10000 full chunks, plus a remainder of
        // batchsParams.length % 10000. Example: 25000 params run at offsets 0 and 10000 in the
        // loop and 5000 at offset 20000 after it; with exactly 20000, the trailing call adds no
        // entries before its executeBatch.
        int batchSize = 10000;

        PreparedStatement ps = DBVendor.getVendor() == Vendor.Oracle
                                   ?
                                   autoGeneratedKeys == null || autoGeneratedKeys.length == 0
                                       ? connection.prepareStatement( sql, Statement.NO_GENERATED_KEYS )
                                       : connection.prepareStatement( sql, autoGeneratedKeys )
                                   :
                                   autoGeneratedKeys == null || autoGeneratedKeys.length == 0
                                       ? connection.prepareStatement( sql, Statement.NO_GENERATED_KEYS )
                                       : connection.prepareStatement( sql, Statement.RETURN_GENERATED_KEYS );

        try
        {
            List<R> results = new ArrayList<>();
            int batchCnt;
            for ( batchCnt = 0; batchCnt < batchsParams.length / batchSize; batchCnt++ )
            {
                setBeanBatchStatementParameters( ps, setter, batchCnt * batchSize, batchSize, batchsParams );
                ps.executeBatch();
                // Keys are read right after each executeBatch, because getGeneratedKeys reflects
                // only the most recent execution.
                if ( autoGeneratedKeys != null && autoGeneratedKeys.length != 0 )
                    addResults( ps.getGeneratedKeys(), getter, results );
System.out.println( "batch: " + batchCnt );
            }

            setBeanBatchStatementParameters( ps, setter, batchCnt * batchSize, batchsParams.length % batchSize, batchsParams );
            ps.executeBatch();

            // Generated keys of the last chunk are read here, after the last executeBatch.
            if ( autoGeneratedKeys != null && autoGeneratedKeys.length != 0 )
                addResults( ps.getGeneratedKeys(), getter, results );

            return results;
        }
        finally
        {
            // Runs even when a chunk fails; chunks already executed are left to the connection's
            // transaction handling.
            ps.close();
        }
    }


    /**
     * Prepares sql and binds prepParams through setter unless prepParams is null, so a statement
     * without placeholders can pass null. It then executes the statement and maps each row of
     * getResultSet through getter.
     */
    public static <R, P> List<R> executeStatement( String sql,
                                                   Connection conn,
                                                   StatementParametersSetter<P> setter,
                                                   ResultSetGetter<R> getter,
                                                   P prepParams )
                                                   throws SQLException, Exception
    {
        if ( sql == null || sql.isEmpty() ) throw new IllegalArgumentException( "sql: " + sql );
        if ( conn == null ) throw new NullPointerException( "conn" );
        if ( setter == null ) throw new NullPointerException( "setter" );
        if ( getter == null ) throw new NullPointerException( "getter" );

        PreparedStatement ps = conn.prepareStatement( sql );
        try
        {
            if ( prepParams != null )
            {
                setter.setStatementParameters( ps, prepParams );
            }

            ps.execute();

            List<R> results = new ArrayList<>();
            addResults( ps.getResultSet(), getter, results );

            return results;
        }
        finally
        {
            ps.close();
        }
    }
}
