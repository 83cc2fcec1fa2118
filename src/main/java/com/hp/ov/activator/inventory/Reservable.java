/*
 * Declares what an inventory resource must offer to be reserved and released over a JDBC
 * connection, identified by its primary key.
 */
package com.hp.ov.activator.inventory;

import java.sql.Connection;
import java.sql.SQLException;

public interface Reservable {

    public String getPrimaryKey();

    public boolean reserve(Connection conn, int option) throws SQLException;

    public boolean releaseResource(Connection conn) throws SQLException;

    public void set__count(int count);

    public int get__count();

    public long get__uniqueid();

}
