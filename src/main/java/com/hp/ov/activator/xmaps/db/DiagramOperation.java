/*
 * Maps rows of the diagramoperation table to objects and links operations to roles through
 * rolediagramoperation. An instance gets its operation id in two ways: store draws one from a
 * database sequence through nextSequence, and parseResult copies it from a fetched row through the
 * private setter. Because update and the instance delete both key on that id, they reach a row
 * only after one of these has run. Each static finder checks its required arguments, runs one
 * query on the caller's connection and passes the result set to parseResult, which returns null
 * instead of an empty array. assignToRole inserts a role link resolved entirely from names through
 * subselects.
 */
package com.hp.ov.activator.xmaps.db;

import com.hp.ov.activator.db.DbConstants;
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

public class DiagramOperation implements DbConstants
{

    private static final long serialVersionUID = -7117904075905246643L;

    private final String      diagramId;

    private final String      name;
    
    /**
     * Row key in column operationid; null until store or parseResult sets it, and no public setter
     * exists.
     */
    private String            operationTypeId;
    
    private String            description;
    
    /**
     * Starts true for every new object; parseResult overwrites it with the stored value.
     */
    private boolean           enabled = true;

    public DiagramOperation(String name, String diagramId)
    {
        this.diagramId = diagramId;
        this.name = name;
        this.operationTypeId = null;
        this.enabled = true;
        this.description = null;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getDiagramId()
    {
        return diagramId;
    }

    private void setOperationTypeId(String operationTypeId)
    {
        // Called only by parseResult; store assigns the field directly.
        this.operationTypeId = operationTypeId;
    }

    public String getOperationTypeId()
    {
        return operationTypeId;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Draws a fresh id from the sequence and keeps it on this object before inserting, so later
     * update or delete calls reach the new row. Each call inserts another row with another id. If
     * the sequence query fails, nextSequence yields null and store throws without inserting.
     */
    public void store(Connection conn) throws SQLException
    {
        PreparedStatement stmt = null;

        int index = 1;

        try
        {
            // =========================
            // Get next operation id from sequence
            // =========================
            String newOperationTypeId = nextSequence(conn);
            if (newOperationTypeId == null)
                throw new SQLException("Could not obtain the next operation id from the sequence");
            // The id is kept on the object before the insert runs, so if the insert then fails the
            // object still holds the drawn id.
            operationTypeId = newOperationTypeId;
            // =========================
            // insert data
            // =========================
            stmt = conn.prepareStatement("insert into diagramoperation (operationid, diagramid, name, description, enable) "
                    + "values (?, ?, ?, ?, ?)");

            stmt.setString(index++, operationTypeId);
            if (diagramId == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, diagramId);
            }
            if (name == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, name);
            }
            if (description == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, description);
            }

            // The flag is written as the one-character string 1 or 0 rather than a SQL boolean;
            // parseResult reads it back with getBoolean.
            stmt.setString(index++, enabled?"1":"0");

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
            // Every column except the id is rewritten from the object, so a description left null
            // writes NULL over the stored one.
            stmt = conn.prepareStatement("update diagramoperation set diagramid=?, name=?, description=?, enable=? where operationid"
                    + "=?");

            if (diagramId == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, diagramId);
            }
            if (name == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, name);
            }

            if (description == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, description);
            }

            stmt.setString(index++, enabled?"1":"0");

            // The id fills the where placeholder last. While it is null, operationid=NULL matches
            // no row and nothing is updated.
            stmt.setString(index++, operationTypeId);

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
     * Removes only this object's row; with a null operationTypeId no row matches and nothing is
     * deleted.
     */
    public void delete(Connection conn) throws SQLException
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = conn.prepareStatement("delete from diagramoperation where operationid=?");

            stmt.setString(1, operationTypeId);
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
     * Removes every operation of one diagram. This statement touches only diagramoperation, not
     * the rolediagramoperation link rows.
     */
    protected static void delete(Connection conn, String diagramId) throws SQLException
    {
        PreparedStatement stmt = null;

        try
        {
            stmt = conn.prepareStatement("delete from diagramoperation where diagramid=?");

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

    /**
     * Looks up one operation by its id.
     */
    public static DiagramOperation findByOperationTypeId(Connection conn, String operationTypeId) throws SQLException
    {
        DiagramOperation operation = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        int index = 1;

        // Blank ids are rejected with a localized message before any statement is prepared.
        if (operationTypeId == null || operationTypeId.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4348", "Operation type id is required when looking for diagram operationtypes through the operation type identifier"));

        try
        {
            stmt = conn.prepareStatement("select * from diagramoperation where operationid=?");

            stmt.setString(index++, operationTypeId);

            rs = stmt.executeQuery();

            DiagramOperation[] operations = parseResult(rs);

            // Only the first row is returned; null when none matches.
            if (operations != null && operations.length != 0)
                operation = operations[0];
        }
        finally
        {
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

        return operation;
    }

    /**
     * Returns every operation of the diagram in the order the database yields them, since the
     * query has no order by, or null for none.
     */
    public static DiagramOperation[] findByDiagramId(Connection conn, String diagramId) throws SQLException
    {
        DiagramOperation[] operations = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        int index = 1;

        if (diagramId == null || diagramId.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4349", "Diagram id is required when looking for diagram operationtypes through the diagram identifier"));

        try
        {
            stmt = conn.prepareStatement("select * from diagramoperation where diagramid=?");

            stmt.setString(index++, diagramId);

            rs = stmt.executeQuery();

            operations = parseResult(rs);
        }
        finally
        {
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

        // parseResult already turns an empty result into null, so this check only restates that
        // guarantee for callers.
        return operations == null || operations.length == 0 ? null : operations;
    }

    public static DiagramOperation[] findByRoleAndDiagram(Connection conn, String roleName, String diagramSolution, String diagramName) throws SQLException
    {
        String sql = "select diagramoperation.* from diagramoperation, rolediagramoperation, roleinfo, diagram where diagramoperation."
                + "operationid=rolediagramoperation.operationid and roleinfo.roleid=rolediagramoperation.roleid and diagramoperation"
                + ".diagramid=diagram.diagramid and roleinfo.name=? and diagram.name=?";
        
        // The solution filter changes the statement shape. A null solution adds IS NULL with no
        // placeholder, and any other value adds a third placeholder. For example, solution "s1"
        // binds role, diagram name and "s1", while a null solution binds only role and diagram
        // name.
        if(diagramSolution == null)
            sql += " and diagram.solution IS NULL";
        else
            sql += " and diagram.solution=?";
        
        sql +=  " order by diagramoperation.name";
        
        DiagramOperation[] operations = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        int index = 1;

        // Only the role name is checked here; diagramName may be null.
        if (roleName == null || roleName.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4350", "Diagram name is required when looking for diagram operation types"));

        try
        {
            stmt = conn.prepareStatement(sql);

            stmt.setString(index++, roleName);
            // A null diagramName is bound as NULL, and diagram.name=NULL matches no row, so the
            // method then returns null.
            if (diagramName == null)
            {
                stmt.setNull(index++, Types.VARCHAR);
            }
            else
            {
                stmt.setString(index++, diagramName);
            }
            // Bound last to fill the placeholder appended after diagram.name, keeping the bind
            // count equal to the placeholder count.
            if(diagramSolution != null)
                stmt.setString(index++, diagramSolution);

            rs = stmt.executeQuery();

            operations = parseResult(rs);
        }
        finally
        {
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

        return operations == null || operations.length == 0 ? null : operations;
    }

    /**
     * Lists every operation granted to the named role across all diagrams, sorted by operation
     * name.
     */
    public static DiagramOperation[] findByRole(Connection conn, String roleName) throws SQLException
    {
        // The join through rolediagramoperation means only operations with a link row for this
        // role appear.
        String sql = "select diagramoperation.* from diagramoperation, rolediagramoperation, roleinfo where diagramoperation.operationid="
                + "rolediagramoperation.operationid and roleinfo.roleid=rolediagramoperation.roleid and roleinfo.name=?"
            + " order by diagramoperation.name";
        
        DiagramOperation[] operations = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        int index = 1;

        if (roleName == null || roleName.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4351", "Role name is required when looking for diagram operation types"));

        try
        {
            stmt = conn.prepareStatement(sql);

            stmt.setString(index++, roleName);

            rs = stmt.executeQuery();

            operations = parseResult(rs);
        }
        finally
        {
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

        return operations == null || operations.length == 0 ? null : operations;
    }

    /**
     * Returns the operations of the diagram chosen by name and solution, with no role filter,
     * using the same null-solution handling as findByRoleAndDiagram.
     */
    public static DiagramOperation[] findByDiagramNameAndSolution(Connection conn, String diagramName, String diagramSolution) throws SQLException
    {
        String sql = "select diagramoperation.* from diagramoperation, diagram where diagramoperation.diagramid=diagram.diagramid and "
                + "diagram.name=?";

        if(diagramSolution == null)
            sql += " and diagram.solution IS NULL";
        else
            sql += " and diagram.solution=?";
        
        sql +=  " order by diagramoperation.name";
                
        DiagramOperation[] operations = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        int index = 1;

        if (diagramName == null || diagramName.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4350", "Diagram name is required when looking for diagram operation types"));

        try
        {
            stmt = conn.prepareStatement(sql);

            stmt.setString(index++, diagramName);
            // Bound only when the statement carries the solution placeholder; binding it in the IS
            // NULL case would exceed the placeholder count.
            if(diagramSolution != null)
                stmt.setString(index++, diagramSolution);

            rs = stmt.executeQuery();

            operations = parseResult(rs);
        }
        finally
        {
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

        return operations == null || operations.length == 0 ? null : operations;
    }

    /**
     * Returns the operations of one diagram that the named user may run through any granted role.
     * Both user name and diagram id must be non-blank.
     */
    public static DiagramOperation[] findByUser(Connection conn, String userName, String diagramId) throws SQLException
    {
        DiagramOperation[] operations = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        int index = 1;

        if (userName == null || userName.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4352", "User name is required when looking for permissions on diagram operation types"));
        if (diagramId == null || diagramId.trim().isEmpty())
            throw new SQLException(MsgHandler.getString("4353", "Diagram id is required when looking for permissions on diagram operation types"));

        try
        {
            // The join runs user to granted roles to role links to operations. Without DISTINCT,
            // an operation granted through two of the user's roles comes back twice, and without
            // order by the order is the database's.
            stmt = conn.prepareStatement("select diagramoperation.* from diagramoperation, rolediagramoperation, roleinfo, rolesgranted, userinfo"
                    + " where userinfo.name=? and userinfo.userid=rolesgranted.userid and rolesgranted.roleid="
                    + "roleinfo.roleid and roleinfo.roleid=rolediagramoperation.roleid and rolediagramoperation.operationid="
                    + "diagramoperation.operationid and diagramoperation.diagramid=?");

            stmt.setString(index++, userName);
            stmt.setString(index++, diagramId);

            rs = stmt.executeQuery();

            operations = parseResult(rs);
        }
        finally
        {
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

        return operations == null || operations.length == 0 ? null : operations;
    }

    /**
     * Links a role to an operation, both given by name. The role id comes from roleinfo by name,
     * and the operation id comes from diagramoperation by name within the diagram found by name
     * and solution. Each scalar subselect must yield at most one row, or the database rejects the
     * insert. The method returns true whenever the insert runs, and failures surface as
     * SQLException.
     */
    public static boolean assignToRole(Connection conn, String operationTypeName, String operationTypeDiagramName, String operationTypeDiagramSolution, String roleName) throws SQLException
    {
        int index = 1;
        
        String sql = "insert into rolediagramoperation (roleid, operationid) " + "values (" + "(select roleid from "
        + "roleinfo where name=?), " + "(select operationid from diagramoperation where name=? and " +
        		"diagramid=(select diagramid from diagram where name=?";
        
        if(operationTypeDiagramSolution == null)
            sql += " and solution IS NULL";
        else
            sql += " and solution=?";
        
        // Closes the diagram subselect, the operation subselect and the values list, in that
        // order.
        sql += ")))";
        
        PreparedStatement stmt = conn.prepareStatement(sql.toString());

        // Binding follows placeholder order: role, operation name, diagram name, then the solution
        // only when it has a placeholder.
        if (roleName == null)
        {
            stmt.setNull(index++, Types.VARCHAR);
        }
        else
        {
            stmt.setString(index++, roleName);
        }
        if (operationTypeName == null)
        {
            stmt.setNull(index++, Types.VARCHAR);
        }
        else
        {
            stmt.setString(index++, operationTypeName);
        }
        if (operationTypeDiagramName == null)
        {
            stmt.setNull(index++, Types.VARCHAR);
        }
        else
        {
            stmt.setString(index++, operationTypeDiagramName);
        }
        
        if(operationTypeDiagramSolution != null)
            stmt.setString(index++, operationTypeDiagramSolution);

        try
        {
            stmt.executeUpdate();
        }
        finally
        {
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException e)
                { }
            }
        }

        return true;
    }

    /**
     * Reads the next value of a database sequence: on Oracle dop_operationid_seq through dual,
     * elsewhere nextval('diagram_seq'). A SQLException is printed and swallowed, and the method
     * returns null, as it also does when the query yields no row.
     */
    @SuppressWarnings("deprecation")
    private String nextSequence(Connection conn)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String newVal = null;

        try
        {
            stmt = conn.prepareStatement(DBVendor.getVendor() == Vendor.Oracle ? "select dop_operationid_seq.nextval from dual" : "select nextval('diagram_seq')");

            rs = stmt.executeQuery();

            if (rs != null && rs.next())
            {
                // Read as a string so store can bind the id with setString.
                newVal = rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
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
        return newVal;
    }

    private static DiagramOperation[] parseResult(ResultSet rs) throws SQLException
    {
        List<DiagramOperation> operList = null;

        if (rs != null)
        {
            operList = new ArrayList<DiagramOperation>();

            while (rs.next())
            {
                // The id is not a constructor argument, so it is applied through the private
                // setter after construction, as are description and enabled.
                String operationId = rs.getString("operationid");
                String diagramId = rs.getString("diagramid");
                String name = rs.getString("name");
                String description = rs.getString("description");
                // getBoolean turns the 1 or 0 written by store back into true or false.
                boolean enabled = rs.getBoolean("enable");

                DiagramOperation oper = new DiagramOperation(name, diagramId);
                oper.setOperationTypeId(operationId);
                oper.setDescription(description);
                oper.setEnabled(enabled);

                operList.add(oper);
            }
        }

        // An empty result set gives null, just as a null one does.
        return operList == null || operList.isEmpty() ? null : operList.toArray(new DiagramOperation[0]);
    }
}
