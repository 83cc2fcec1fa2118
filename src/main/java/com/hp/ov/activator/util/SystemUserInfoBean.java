package com.hp.ov.activator.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The system user, kept as the single row of table SYS_USERINFO (USERNAME, PASSWORD). The
 * password is stored encrypted with EncryptDecrypt.
 */
public class SystemUserInfoBean {

    private final String userName;
    private final String password;

    private SystemUserInfoBean(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /**
     * Reads the system user; null when the table holds no row.
     */
    public static SystemUserInfoBean getSystemUserInfo(Connection conn) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT USERNAME, PASSWORD FROM SYS_USERINFO");
             ResultSet rs = ps.executeQuery()) {
            if (!rs.next())
                return null;
            return new SystemUserInfoBean(rs.getString(1), rs.getString(2));
        }
    }

    /**
     * Stores a new password, given in plain text, for the system user of that name.
     *
     * @return whether a row was updated
     */
    public static boolean update(Connection conn, String userName, String password)
            throws SQLException, EncryptDecryptException {
        try (PreparedStatement ps = conn.prepareStatement("UPDATE SYS_USERINFO SET PASSWORD = ? WHERE USERNAME = ?")) {
            ps.setString(1, EncryptDecrypt.encrypt(password));
            ps.setString(2, userName);
            return ps.executeUpdate() > 0;
        }
    }

    public String getUserName() {
        return userName;
    }

    /** The encrypted password. */
    public String getPassword() {
        return password;
    }
}
