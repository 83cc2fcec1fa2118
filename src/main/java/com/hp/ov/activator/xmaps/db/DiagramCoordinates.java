/*
 * Keeps one diagram's coordinates text and moves it to and from the diagramcoordinates table,
 * where it is held as bytes in a binary column. Callers build an instance and call store for a new
 * row or update for an existing one. The static findByDiagramId reads a row back through
 * parseResult, and the static delete removes every row of a diagram. Text becomes bytes with the
 * platform default charset and is decoded the same way, so writer and reader must share that
 * charset. Each method works on the caller's connection and closes only the statements and result
 * sets it opens.
 */
package com.hp.ov.activator.xmaps.db;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.db.DbConstants;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class DiagramCoordinates implements DbConstants
{

    private static final long serialVersionUID = 1455209922071820396L;

    /**
     * Row key, fixed at construction, so update always targets the diagram the object was built or
     * read for.
     */
    private final String      diagramId;
    
    private String            coordinates;

    public DiagramCoordinates(String diagramId, String coordinates)
    {
        this.diagramId = diagramId;
        this.coordinates = coordinates;
    }

    public String getCoordinates()
    {
        return coordinates;
    }

    public void setCoordinates(String coordinates)
    {
        this.coordinates = coordinates;
    }

    public String getDiagramId()
    {
        return diagramId;
    }

    public void store(Connection conn) throws SQLException
    {
        PreparedStatement stmt = null;

        int index = 1;

        try
        {
            stmt = conn.prepareStatement("insert into diagramcoordinates"
                    + " (diagramid, coordinates) "
                    + "values (?, ?)");

            if (diagramId == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, diagramId);
            }
            if (coordinates == null)
            {
                stmt.setNull(index++, Types.VARBINARY);
            }
            else
            {
                // Bytes come from the platform default charset. An empty string gives zero bytes,
                // which parseResult reads back as null, so "" does not round-trip.
                DBUtils.setByteArrayStream(index++, stmt, coordinates.getBytes());
            }

            stmt.executeUpdate();
        }
        finally
        {
            if (stmt != null)
                try
                {
                    stmt.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
        }
    }

    public void update(Connection conn) throws SQLException
    {
        PreparedStatement stmt = null;

        int index = 1;

        try
        {
            stmt = conn.prepareStatement("update diagramcoordinates"
                    + " set coordinates=? where "
                    + "diagramid=?");

            // Parameters are bound in placeholder order, coordinates first and id second; swapping
            // these blocks would write the id into the coordinates column.
            if (coordinates == null)
            {
                stmt.setNull(index++, Types.VARBINARY);
            }
            else
            {
                DBUtils.setByteArrayStream(index++, stmt, coordinates.getBytes());
            }

            // With a null id the where clause becomes diagramid=NULL, which matches no row in SQL,
            // so the update changes nothing and raises no error.
            if (diagramId == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, diagramId);
            }

            stmt.executeUpdate();
        }
        finally
        {
            if (stmt != null)
                try
                {
                    stmt.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Removes every coordinates row of the given diagram; callable only from this package and
     * subclasses.
     */
    protected static void delete(Connection conn, String diagramId) throws SQLException
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = conn.prepareStatement("delete from diagramcoordinates"
                    + " where diagramid=?");

            stmt.setString(1, diagramId);
            stmt.executeUpdate();
        }
        finally
        {
            if (stmt != null)
                try
                {
                    stmt.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
        }
    }

    public static DiagramCoordinates findByDiagramId(Connection conn, String diagramId) throws SQLException
    {
        DiagramCoordinates coord = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        int index = 1;

        // Blank ids such as "  " are rejected through trim before any statement is prepared, so no
        // database work is done for them.
        if (diagramId == null || diagramId.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4347", "Diagram id is required when looking for diagram coordinates through the diagram identifier"));

        try
        {
            stmt = conn.prepareStatement("select * from "
                    + "diagramcoordinates where diagramid=?");

            stmt.setString(index++, diagramId);

            rs = stmt.executeQuery();

            DiagramCoordinates[] coordinates = parseResult(rs);

            // Only the first matching row is kept; null comes back when the diagram has none.
            if (coordinates != null && coordinates.length != 0)
                coord = coordinates[0];
        }
        finally
        {
            // The result set is closed before its statement, and close failures are printed rather
            // than thrown so they cannot replace an exception already in flight.
            if (rs != null)
                try
                {
                    rs.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            if (stmt != null)
                try
                {
                    stmt.close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
        }

        return coord;
    }

    private static DiagramCoordinates[] parseResult(ResultSet rs) throws SQLException
    {
        List<DiagramCoordinates> coordList = null;

        if (rs != null)
        {
            coordList = new ArrayList<DiagramCoordinates>();
            byte[] b;

            while (rs.next())
            {
                DiagramCoordinates coord = null;

                String diagramId = rs.getString("diagramid");
                b = DBUtils.getByteArrayFromBinaryStream(rs.getBinaryStream("coordinates"));
                // A missing or zero-length value becomes null, and other bytes are decoded with
                // the default charset, mirroring store.
                String coordinates = b == null || b.length == 0 ? null : new String(b);

                coord = new DiagramCoordinates(diagramId, coordinates);

                coordList.add(coord);
            }
        }

        // No rows yields null rather than an empty array, so callers must check for null.
        return coordList == null || coordList.isEmpty() ? null : coordList.toArray(new DiagramCoordinates[0]);
    }
}
