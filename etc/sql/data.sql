-- Rows the start needs. Load after schema.sql:
--   psql -h 127.0.0.1 -U postgres -d test -f etc/sql/data.sql
-- The passwords are the output of util.EncryptDecrypt.encrypt: system user "system" with
-- password "system", administrator "admin" with password "admin". To change one, store the
-- output of EncryptDecrypt.encrypt(newPassword) (for the system user, the tool
-- mwfm.util.ModifySystemUserPassword does it).

-- locks taken with SELECT ... FOR UPDATE while workflows are loaded and masters are chosen
INSERT INTO generic_lock (lock_name) VALUES ('WORKFLOW_LOCK');
INSERT INTO generic_lock (lock_name) VALUES ('MS_LOCK');

-- the engine's system user
INSERT INTO sys_userinfo (username, password) VALUES ('system', 'GLx33Sx5cc98WQjfwlv9Ng==');

-- user management: the system user, an administrator, the admin role and the default team
INSERT INTO roleinfo (roleid, name, description) VALUES ('1', 'admin', 'Administrators');
INSERT INTO team (teamid, name, description, userspersession) VALUES ('1', 'default', 'Default team', 0);
INSERT INTO userinfo (userid, name, description, realname, password, companyname, neverexpire, enable, status,
                      superuser, systemuser, restricteduser, firsttimelogin, lastvalidloginattempt, updatedate)
  VALUES ('1', 'system', 'System user', 'System', 'GLx33Sx5cc98WQjfwlv9Ng==', NULL, '1', '1', '1', '0', '1', '0', '0', NULL, now());
INSERT INTO userinfo (userid, name, description, realname, password, companyname, neverexpire, enable, status,
                      superuser, systemuser, restricteduser, firsttimelogin, lastvalidloginattempt, updatedate)
  VALUES ('2', 'admin', 'Administrator', 'Administrator', '/vQtZUVjiZOxoCOr9p4ESQ==', NULL, '1', '1', '1', '1', '0', '0', '0', NULL, now());
INSERT INTO rolesgranted (roleid, userid) VALUES ('1', '1');
INSERT INTO rolesgranted (roleid, userid) VALUES ('1', '2');
INSERT INTO userteam (teamid, userid, isadmin) VALUES ('1', '1', '1');
INSERT INTO userteam (teamid, userid, isadmin) VALUES ('1', '2', '1');
ALTER SEQUENCE roleinfo_roleid_seq RESTART WITH 2;
ALTER SEQUENCE team_teamid_seq RESTART WITH 2;
ALTER SEQUENCE userinfo_userid_seq RESTART WITH 3;
