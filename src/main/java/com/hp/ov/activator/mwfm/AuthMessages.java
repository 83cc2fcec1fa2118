/*
 * Gathers the identifiers used to report password and user-account errors. Most are fixed message
 * keys, while FORBIDDEN_PASSWORD_ERROR and OLD_PASSWORD_ERROR hold whatever MsgHandler.getString
 * returns for a numeric id and default text, computed once when the interface is initialised.
 */
package com.hp.ov.activator.mwfm;

import com.hp.ov.activator.mwfmNLS.MsgHandler;

public interface AuthMessages {
    public static final String REUSED_PASSWORD_ERROR = "password_validation_recently_used";

    public static final String FORBIDDEN_PASSWORD_ERROR = MsgHandler
            .getString("2847", "Password in dictionary cannot be used.");

    public static final String STRENGTH_PASSWORD_ERROR = "password_not_strong_enough";

    public static final String OLD_PASSWORD_ERROR = MsgHandler.getString("1847", "incorrect old password.");

    public static final String DISABLED_USER_ERROR = "password_validation_user_disabled";

    public static final String EXPIRED_PASSWORD_ERROR = "password_validation_password_expired";

    public static final String USER_BELONGS_TO_NO_TEAM_ERROR = "user_belongs_to_no_team";

    public static final String USER_ALREADY_EXIST = "user_already_exists";
}
