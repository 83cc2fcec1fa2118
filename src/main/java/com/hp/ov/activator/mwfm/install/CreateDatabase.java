/*
 * Reads SQL statements from every file in a directory and runs them against a database reached
 * over JDBC, taking host, instance, port, user, password and directory from the command line. main
 * opens the connection, then _createDDL calls _getDDL on each file to collect the statements, runs
 * them all in one transaction and commits. Any failure ends the process with exit status 1; a
 * wrong argument count ends it with status 11.
 */
package com.hp.ov.activator.mwfm.install;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class CreateDatabase
{
    public static void main(String[] argv)
    {
        if(argv.length != 6)
        {
            System.err.println("Usage: CreateDatabase <host> <instance> <port> <user> <password> <directory>");
            System.exit(11);
        }
        
        try
        {
            // The URL is built as host:port:instance, so argv[2] comes before argv[1]; for example
            // host db1, instance inst, port 1521 gives jdbc:oracle:thin:@db1:1521:inst.
            Connection iConn;

            // Load Oracle JDBC driver
            Class.forName("oracle.jdbc.driver.OracleDriver");

            // Connect to database
            iConn = DriverManager.getConnection("jdbc:oracle:thin:@" +  argv[0] +  ":" + argv[2] + ":" + argv[1], argv[3], argv[4]);
            
            _createDDL(iConn, argv[5]);
            iConn.close();
        } catch(Exception e)
        {
            System.err.println("Error setting up database: " + e.getMessage());
            System.exit(1);
        }
    }

    /**
     * Does nothing, without error, when pDir does not exist or is not a directory, because
     * listFiles then returns null. Files are read in the order listFiles returns them, which the
     * platform does not guarantee.
     */
    private static void _createDDL(Connection pConn, String pDir) throws SQLException, IOException
    {
        Vector lDDL = new Vector();
        File lDir = new File(pDir);
        File [] lFiles = lDir.listFiles();
        if(lFiles != null)
        {
            // Get the DDL from all files in the directory
            for(int i=0; i<lFiles.length; i++)
            {
                _getDDL(lFiles[i] +"", lDDL);
            }

            // Execute DDL
            Statement lStatement = null;
            try
            {
                // With auto-commit off, statements from all files form one unit that is committed
                // only after the last one succeeds.
                pConn.setAutoCommit(false);
                lStatement = pConn.createStatement();
                for(int i=0; i<lDDL.size(); i++)
                {
                    lStatement.executeUpdate(lDDL.elementAt(i) +"");
                }
                pConn.commit();
            } catch(SQLException e)
            {
                // The rollback comes before the rethrow so main can report the error after the
                // work is undone.
                pConn.rollback();
                throw e;
            } finally
            {
                if(lStatement != null)
                {
                    lStatement.close();
                }
            }
        }
    }

    /**
     * Splits one file into statements and appends them to pDDL in file order. A line ending in ';'
     * (trailing spaces ignored) closes the statement, keeping only the text before its first ';'.
     * Lines whose first two characters are '--' are skipped, and other lines are cut at '--'.
     * Example: 'CREATE TABLE t (' then 'id NUMBER);' yields '\nCREATE TABLE t (\nid NUMBER)'. Text
     * after the last ';' is never added.
     */
    private static void _getDDL(String pFilename, Vector pDDL) throws IOException
    {
        BufferedReader lReader = new BufferedReader(new FileReader(pFilename));
        String lDDL = "";
        String lBuffer;
        try
        {
        while((lBuffer = lReader.readLine()) != null)
        {
            int lIndex;
            if(lBuffer.startsWith("--"))
            {
                // Ignore comments
            } else if(lBuffer.trim().endsWith(";"))
            {
                lDDL += "\n" +lBuffer.substring(0, lBuffer.indexOf(";"));
                // A statement that is exactly lowercase 'commit' is dropped, since _createDDL
                // commits once at the end.
                if(!lDDL.trim().equals("commit"))
                {
                    pDDL.addElement(lDDL);
                }
                lDDL = "";
            } else if((lIndex = lBuffer.indexOf("--")) < 0)
            {
                lDDL += "\n" +lBuffer;
            } else
            {
                lDDL += "\n" +lBuffer.substring(0, lIndex);
            }
        }
        } finally
        {
            lReader.close();
        }
    }
}
