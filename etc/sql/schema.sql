-- PostgreSQL schema of the system database: every table and sequence the code uses.
-- Load with: psql -h 127.0.0.1 -U postgres -d test -f etc/sql/schema.sql
-- then the start rows: etc/sql/data.sql (see README).
-- Column types follow how the code binds and reads each column: flags written with setString
-- are text, ids of the user management are text, case packets and serialized objects are bytea.

-- ---------------------------------------------------------------- engine and cluster
CREATE TABLE workflows (
  name            VARCHAR(256) NOT NULL,
  version         BIGINT       NOT NULL,
  solution        VARCHAR(256),
  description     VARCHAR(4000),
  status          INTEGER,
  errormsg        TEXT,
  wfdata          BYTEA,
  checksum        BIGINT,
  deploymenttime  BIGINT,
  filename        VARCHAR(1024),
  filetimestamp   BIGINT,
  filehostname    VARCHAR(256),
  PRIMARY KEY (name, version)
);

-- the system user of the engine (util.SystemUserInfoBean); the password is encrypted by
-- util.EncryptDecrypt
CREATE TABLE sys_userinfo (
  username  VARCHAR(256) PRIMARY KEY,
  password  VARCHAR(1024)
);

-- data blocks kept for jobs and modules (util.DatabaseMessageBean); is_object '1' marks a
-- serialized Java object in data, ids come from DATABASE_MESSAGE_SEQ
CREATE TABLE database_message (
  message_id     BIGINT PRIMARY KEY,
  job_id         BIGINT,
  hostname       VARCHAR(256),
  module_name    VARCHAR(256),
  identifier     VARCHAR(1024),
  description    VARCHAR(4000),
  is_object      CHAR(1),
  data           BYTEA,
  creation_time  TIMESTAMP
);
CREATE INDEX ix_database_message_host_module ON database_message (hostname, module_name);
CREATE INDEX ix_database_message_identifier ON database_message (identifier);
CREATE INDEX ix_database_message_job ON database_message (job_id);

CREATE TABLE generic_lock (
  lock_name VARCHAR(64) PRIMARY KEY
);

-- a row per running job; unique workflows store 0 in unique_workflow, so a second running
-- job of the same unique workflow violates uq_running_jobs_unique
CREATE TABLE running_jobs (
  job_id            BIGINT PRIMARY KEY,
  host_name         VARCHAR(256),
  workflow_name     VARCHAR(256),
  workflow_version  BIGINT,
  unique_workflow   BIGINT,
  persisted         CHAR(1)
);
CREATE UNIQUE INDEX uq_running_jobs_unique ON running_jobs (workflow_name, unique_workflow);
CREATE INDEX ix_running_jobs_job ON running_jobs (job_id);

-- the case-packet values of a running job, a row per depth and variable; removing the job's
-- running_jobs row (depth 0, when the job ends or is scheduled again) removes them with it
CREATE TABLE running_jobs_params (
  job_id         BIGINT NOT NULL REFERENCES running_jobs (job_id) ON DELETE CASCADE,
  depth          BIGINT NOT NULL,
  cp_name        VARCHAR(256) NOT NULL,
  cp_type        VARCHAR(64),
  string_value   TEXT,
  integer_value  NUMERIC,
  float_value    DOUBLE PRECISION,
  boolean_value  CHAR(1),
  object_value   BYTEA,
  PRIMARY KEY (job_id, depth, cp_name)
);

CREATE TABLE jobs_workflows (
  job_id            BIGINT NOT NULL,
  depth             BIGINT NOT NULL,
  workflow_name     VARCHAR(256),
  workflow_version  BIGINT,
  PRIMARY KEY (job_id, depth)
);

CREATE TABLE child (
  child_job_id      BIGINT PRIMARY KEY,
  parent_job_id     BIGINT,
  queue_name        VARCHAR(256),
  notified_status   VARCHAR(64),
  from_end_handler  CHAR(1),
  wake_up_status    VARCHAR(64)
);

CREATE TABLE child_response (
  child_job_id  BIGINT PRIMARY KEY,
  response      BYTEA
);

CREATE TABLE scheduled_jobs (
  job_id                      BIGINT PRIMARY KEY,
  workflow_name               VARCHAR(256),
  workflow_version            BIGINT,
  init_node                   VARCHAR(256),
  start_time                  TIMESTAMP,
  case_packet                 BYTEA,
  schedule_time               TIMESTAMP,
  reoccuring_period           BIGINT,
  reoccurence_end_time        TIMESTAMP,
  group_id                    VARCHAR(256),
  description                 VARCHAR(4000),
  status                      VARCHAR(256),
  user_name                   VARCHAR(256),
  schedule_current            VARCHAR(8),
  state                       INTEGER,
  reoccuring_period_unit      BIGINT,
  first_start_time_month_day  BIGINT,
  start_role                  VARCHAR(256),
  default_role                VARCHAR(256),
  kill_role                   VARCHAR(256),
  trace_role                  VARCHAR(256),
  service_id                  VARCHAR(256),
  workflow_order_id           VARCHAR(256),
  workflow_type               VARCHAR(256),
  workflow_state              VARCHAR(256),
  reoccuring_type             BIGINT,
  handle_missed_schedulings   VARCHAR(8)
);

CREATE TABLE clusternodelist (
  hostname       VARCHAR(256) PRIMARY KEY,
  port           INTEGER,
  ipaddress      VARCHAR(256),
  onlinestate    INTEGER DEFAULT 0,
  status         INTEGER DEFAULT 0,
  suspendstate   INTEGER DEFAULT 0,
  lockstate      INTEGER DEFAULT 0,
  startuptime    TIMESTAMP,
  heartbeattime  TIMESTAMP,
  takeover       VARCHAR(256),
  version        VARCHAR(256),
  virtualip      VARCHAR(256),
  subnetmask     VARCHAR(256),
  interface      VARCHAR(256),
  sitestate      INTEGER DEFAULT 1,
  sitename       VARCHAR(256),
  extra_str1 VARCHAR(4000), extra_str2 VARCHAR(4000), extra_str3 VARCHAR(4000), extra_str4 VARCHAR(4000),
  extra_int1 INTEGER, extra_int2 INTEGER, extra_int3 INTEGER, extra_int4 INTEGER,
  extra_obj1 BYTEA, extra_obj2 BYTEA, extra_obj3 BYTEA, extra_obj4 BYTEA
);

CREATE TABLE virtualiplist (
  node_originally_configured  VARCHAR(256),
  node_currently_configured   VARCHAR(256),
  interface                   VARCHAR(256)
);

-- column order matters: rows are inserted with "insert into Modules values(host, module, state)"
CREATE TABLE modules (
  hostname          VARCHAR(256) NOT NULL,
  modulename        VARCHAR(256) NOT NULL,
  masterslavestate  INTEGER,
  PRIMARY KEY (hostname, modulename)
);

CREATE TABLE messages (
  message_id         BIGINT PRIMARY KEY,
  job_id             BIGINT,
  queue_name         VARCHAR(256),
  workflow_name      VARCHAR(256),
  step_name          VARCHAR(256),
  message            TEXT,
  role_name          VARCHAR(256),
  timestamp          BIGINT,
  ispermanent        VARCHAR(8),
  service_id         VARCHAR(256),
  hostname           VARCHAR(256),
  workflow_order_id  VARCHAR(256),
  workflow_type      VARCHAR(256),
  workflow_state     VARCHAR(256)
);

CREATE TABLE key_items (
  solution       VARCHAR(256) NOT NULL,
  key            VARCHAR(256) NOT NULL,
  value          VARCHAR(1024) NOT NULL,
  job_id         BIGINT,
  priority       BIGINT,
  info_string    VARCHAR(4000),
  request_time   TIMESTAMP,
  acquired_time  TIMESTAMP,
  PRIMARY KEY (solution, key, value)
);

-- ---------------------------------------------------------------- queuing, usage, monitoring
CREATE TABLE queue (
  id                            BIGINT PRIMARY KEY,
  solution_name                 VARCHAR(256),
  parent_queue_id               BIGINT,
  name                          VARCHAR(256),
  description                   VARCHAR(4000),
  permanent_threads_count       INTEGER,
  perishable_threads_count      INTEGER,
  perishable_threads_idle_tout  BIGINT,
  min_running                   INTEGER,
  max_running                   INTEGER,
  queueing_class_name           VARCHAR(1024),
  queued_items_ttl              BIGINT,
  cached_queued_items           INTEGER,
  locked_input                  CHAR(1),
  locked_output                 CHAR(1),
  UNIQUE (solution_name, name)
);

CREATE TABLE queue_item (
  queue_id             BIGINT,
  priority             INTEGER,
  queueing_timestamp   BIGINT,
  queueing_hostname    VARCHAR(256),
  job_id               BIGINT PRIMARY KEY,
  workflow_name        VARCHAR(256),
  initial_case_packet  BYTEA
);

CREATE TABLE payg_usage_data (
  id                 BIGINT PRIMARY KEY,
  usage_event        VARCHAR(256),
  usage_timestamp    TIMESTAMP,
  usage_record       TEXT,
  usage_record_sign  TEXT
);

CREATE TABLE payg_usage_data_hist (
  id                 BIGINT PRIMARY KEY,
  usage_event        VARCHAR(256),
  usage_timestamp    TIMESTAMP,
  usage_record       TEXT,
  usage_record_sign  TEXT
);

CREATE TABLE rrd_data (
  hostname     VARCHAR(256),
  series_name  VARCHAR(256),
  sample_time  BIGINT,
  granularity  BIGINT,
  value        DOUBLE PRECISION,
  min          DOUBLE PRECISION,
  max          DOUBLE PRECISION
);

CREATE TABLE server_stats (
  stat_id                 BIGINT PRIMARY KEY,
  hostname                VARCHAR(256),
  date_time               TIMESTAMP,
  num_worker_threads      INTEGER,
  num_activation_threads  INTEGER,
  num_run_wf              INTEGER,
  num_users               INTEGER
);

CREATE TABLE workflow_stats (
  stat_id           BIGINT,
  hostname          VARCHAR(256),
  date_time         TIMESTAMP,
  job_id            BIGINT,
  workflow_name     VARCHAR(256),
  activation_time   BIGINT,
  duration_time     BIGINT,
  end_time          TIMESTAMP,
  idle_time         BIGINT,
  persistence_time  BIGINT,
  processing_time   BIGINT,
  wait_time         BIGINT
);

-- ---------------------------------------------------------------- audit, licence, services, pools
CREATE TABLE audit_record (
  audit_id        BIGINT PRIMARY KEY,
  hostname        VARCHAR(256),
  event_type      VARCHAR(256),
  date_time       TIMESTAMP,
  job_id          BIGINT,
  user_name       VARCHAR(256),
  workflow_name   VARCHAR(256),
  step_name       VARCHAR(256),
  message         TEXT,
  identifier      VARCHAR(1024),
  clazz           VARCHAR(1024),
  order_id        VARCHAR(256),
  workflow_type   VARCHAR(256),
  workflow_state  VARCHAR(256),
  sor_id          VARCHAR(256)
);

CREATE TABLE audit_record_params (
  audit_id  BIGINT,
  name      VARCHAR(256),
  value     TEXT
);

CREATE TABLE audit_filter (
  name       VARCHAR(256) NOT NULL,
  solution   VARCHAR(256) NOT NULL,
  creator    VARCHAR(256),
  afdata     TEXT,
  filename   VARCHAR(1024),
  checksum   BIGINT,
  hostname   VARCHAR(256),
  timestamp  TIMESTAMP,
  role       VARCHAR(256),
  PRIMARY KEY (name, solution)
);

CREATE TABLE license_info (
  solution_name  VARCHAR(256),
  license_type   VARCHAR(256),
  unit           VARCHAR(256),
  used           VARCHAR(4000),
  used_count     BIGINT,
  createdate     TIMESTAMP,
  updatedate     TIMESTAMP
);

CREATE TABLE service_instance_parameters (
  service_id  VARCHAR(256),
  name        VARCHAR(256),
  value       TEXT
);

CREATE TABLE service_instance_binparams (
  service_id  VARCHAR(256),
  name        VARCHAR(256),
  uniqueid    VARCHAR(256),
  value       BYTEA
);

CREATE TABLE poolconfig (
  pluginname        VARCHAR(256) NOT NULL,
  poolname          VARCHAR(256) NOT NULL,
  pooltimeout       BIGINT,
  borrowingtimeout  BIGINT,
  description       VARCHAR(4000),
  PRIMARY KEY (pluginname, poolname)
);

CREATE TABLE poolregistration (
  pluginname  VARCHAR(256) NOT NULL,
  poolname    VARCHAR(256) NOT NULL,
  PRIMARY KEY (pluginname, poolname)
);

-- read by resmgr.kernel.pooling.bean (the resource manager's pool tables)
CREATE TABLE poolconnproviderconfig (
  pluginname    VARCHAR(256) NOT NULL,
  poolname      VARCHAR(256) NOT NULL,
  providername  VARCHAR(256) NOT NULL,
  PRIMARY KEY (pluginname, poolname, providername)
);

CREATE TABLE poolstate (
  pluginname  VARCHAR(256) NOT NULL,
  poolname    VARCHAR(256) NOT NULL,
  state       VARCHAR(64)  NOT NULL,
  reason      VARCHAR(4000),
  PRIMARY KEY (pluginname, poolname, state)
);

-- the activation catalogue (deployment.repository.PARDescriptor) and the activations in
-- progress (resmgr.kernel.TransactionsBean)
CREATE TABLE pardescriptor (
  id         INTEGER PRIMARY KEY,
  name       VARCHAR(256) NOT NULL,
  namespace  VARCHAR(256) NOT NULL
);

-- the service catalogue (deployment.repository.ServiceBean)
CREATE TABLE servicedescriptor (
  id         BIGINT PRIMARY KEY,
  name       VARCHAR(256) NOT NULL,
  namespace  VARCHAR(256) NOT NULL,
  status     INTEGER NOT NULL
);
CREATE TABLE serviceparameter (service_id BIGINT, position INTEGER, name VARCHAR(256), PRIMARY KEY (service_id, position));
CREATE TABLE servicecall (service_id BIGINT, position INTEGER, name VARCHAR(256), namespace VARCHAR(256), PRIMARY KEY (service_id, position));
CREATE TABLE servicecallparameter (service_id BIGINT, call_position INTEGER, position INTEGER, name VARCHAR(256),
  PRIMARY KEY (service_id, call_position, position));

CREATE TABLE transactions (
  job_id         BIGINT,
  queue_name     VARCHAR(256),
  solution_name  VARCHAR(256),
  task_name      VARCHAR(1024),
  start_time     TIMESTAMP
);

CREATE TABLE service_order_registry (
  message_id BIGINT PRIMARY KEY, job_id BIGINT, status VARCHAR(64), transaction_id VARCHAR(256),
  system_name VARCHAR(256), service_id VARCHAR(256), workflow_order_id VARCHAR(256), message TEXT,
  workflow_name VARCHAR(256), send_workflow VARCHAR(256), response_message TEXT, response_config TEXT,
  response_config_display TEXT, response_object BYTEA, module_name VARCHAR(256), reception_date TIMESTAMP,
  processed_date TIMESTAMP, synchronous VARCHAR(8), input_object BYTEA, resends_out INTEGER, resends_in INTEGER,
  parent_transaction_id VARCHAR(256), user_name VARCHAR(256)
);

CREATE TABLE queue_notification_failed (
  message_id BIGINT, message TEXT, error_state VARCHAR(64), error_message TEXT, identifier VARCHAR(1024),
  failure_date TIMESTAMP, queue_name VARCHAR(256), queue_type VARCHAR(64), module_name VARCHAR(256),
  class_name VARCHAR(1024), group_id VARCHAR(256)
);

-- ---------------------------------------------------------------- user management
CREATE TABLE application (
  applicationid  VARCHAR(64) PRIMARY KEY,
  name           VARCHAR(256) UNIQUE,
  description    VARCHAR(4000),
  enable         VARCHAR(8)
);

CREATE TABLE roleinfo (
  roleid       VARCHAR(64) PRIMARY KEY,
  name         VARCHAR(256) UNIQUE,
  description  VARCHAR(4000)
);

CREATE TABLE team (
  teamid           VARCHAR(64) PRIMARY KEY,
  name             VARCHAR(256) UNIQUE,
  description      VARCHAR(4000),
  userspersession  INTEGER
);

CREATE TABLE userinfo (
  userid                 VARCHAR(64) PRIMARY KEY,
  name                   VARCHAR(256) UNIQUE,
  description            VARCHAR(4000),
  realname               VARCHAR(256),
  password               VARCHAR(1024),
  companyname            VARCHAR(256),
  neverexpire            VARCHAR(8),
  enable                 VARCHAR(8),
  status                 VARCHAR(8),
  superuser              VARCHAR(8),
  systemuser             VARCHAR(8),
  restricteduser         VARCHAR(8),
  firsttimelogin         VARCHAR(8),
  lastvalidloginattempt  TIMESTAMP,
  updatedate             TIMESTAMP
);

CREATE TABLE rolesgranted (roleid VARCHAR(64), userid VARCHAR(64), PRIMARY KEY (roleid, userid));
CREATE TABLE userteam (teamid VARCHAR(64), userid VARCHAR(64), isadmin VARCHAR(8), PRIMARY KEY (teamid, userid));
CREATE TABLE roleteam (roleid VARCHAR(64), teamid VARCHAR(64), PRIMARY KEY (roleid, teamid));
CREATE TABLE roleapplication (roleid VARCHAR(64), applicationid VARCHAR(64), PRIMARY KEY (roleid, applicationid));

CREATE TABLE viewtree (
  viewtreeid              VARCHAR(64) PRIMARY KEY,
  name                    VARCHAR(256),
  description             VARCHAR(4000),
  enable                  VARCHAR(8),
  solution                VARCHAR(256),
  tddata                  BYTEA,
  checksum                BIGINT,
  deploymenttime          BIGINT,
  filename                VARCHAR(1024),
  filetimestamp           BIGINT,
  filehostname            VARCHAR(256),
  solutionlabel           VARCHAR(256),
  treesequencenumber      INTEGER,
  solutionsequencenumber  INTEGER
);

CREATE TABLE branchtree (
  branchtreeid  VARCHAR(64) PRIMARY KEY,
  name          VARCHAR(256),
  description   VARCHAR(4000),
  enable        VARCHAR(8),
  viewtreeid    VARCHAR(64)
);

CREATE TABLE operationtree (
  operationtreeid  VARCHAR(64) PRIMARY KEY,
  name             VARCHAR(256),
  description      VARCHAR(4000),
  enable           VARCHAR(8),
  viewtreeid       VARCHAR(64)
);

CREATE TABLE roleviewtree (roleid VARCHAR(64), viewtreeid VARCHAR(64), PRIMARY KEY (roleid, viewtreeid));
CREATE TABLE rolebranchtree (roleid VARCHAR(64), branchtreeid VARCHAR(64), PRIMARY KEY (roleid, branchtreeid));
CREATE TABLE roleoperationtree (roleid VARCHAR(64), operationtreeid VARCHAR(64), PRIMARY KEY (roleid, operationtreeid));

CREATE TABLE inventorysearch (
  inventorysearchid  VARCHAR(64) PRIMARY KEY,
  name               VARCHAR(256),
  description        VARCHAR(4000),
  searchdata         BYTEA,
  branchname         VARCHAR(256),
  viewtreeid         VARCHAR(64),
  owner              VARCHAR(256)
);

CREATE TABLE inventoryfilter (
  inventoryfilterid  VARCHAR(64) PRIMARY KEY,
  name               VARCHAR(256),
  description        VARCHAR(4000),
  filterdata         BYTEA,
  criteria           VARCHAR(4000),
  viewtreeid         VARCHAR(64),
  owner              VARCHAR(256)
);

CREATE TABLE teamfiltertree (teamid VARCHAR(64), inventoryfilterid VARCHAR(64), PRIMARY KEY (teamid, inventoryfilterid));
CREATE TABLE teamsearchtree (teamid VARCHAR(64), inventorysearchid VARCHAR(64), PRIMARY KEY (teamid, inventorysearchid));
CREATE TABLE userfiltertree (userid VARCHAR(64), inventoryfilterid VARCHAR(64), mandatory VARCHAR(8), PRIMARY KEY (userid, inventoryfilterid));
CREATE TABLE usersearchtree (userid VARCHAR(64), inventorysearchid VARCHAR(64), PRIMARY KEY (userid, inventorysearchid));

CREATE TABLE invalidloginattempt (id BIGINT, userid VARCHAR(64), invalidattemptdate TIMESTAMP);
CREATE TABLE passwordcount (passwordid VARCHAR(64) PRIMARY KEY, userid VARCHAR(64), password VARCHAR(1024), updatedate TIMESTAMP);
CREATE TABLE passworddictionary (passwordid VARCHAR(64) PRIMARY KEY, password VARCHAR(1024));

CREATE VIEW branchtreeview AS
  SELECT b.branchtreeid AS branchtypeid, b.name AS branchtypename, b.description AS branchtypedescription,
         v.viewtreeid, b.enable, v.name AS treename, v.solution, v.description AS treedescription, v.tddata,
         v.checksum, v.deploymenttime, v.filename, v.filetimestamp, v.filehostname
    FROM branchtree b JOIN viewtree v ON b.viewtreeid = v.viewtreeid;

CREATE VIEW operationtreeview AS
  SELECT o.operationtreeid AS operationtypeid, o.name AS operationtypename, o.description AS operationtypedescription,
         v.viewtreeid, o.enable, v.name AS treename, v.solution, v.description AS treedescription, v.tddata,
         v.checksum, v.deploymenttime, v.filename, v.filetimestamp, v.filehostname
    FROM operationtree o JOIN viewtree v ON o.viewtreeid = v.viewtreeid;

-- ---------------------------------------------------------------- diagrams
CREATE TABLE diagram (
  diagramid       VARCHAR(64) PRIMARY KEY,
  name            VARCHAR(256),
  solution        VARCHAR(256),
  enable          VARCHAR(8),
  description     VARCHAR(4000),
  definition      BYTEA,
  checksum        BIGINT,
  deploymenttime  TIMESTAMP,
  filename        VARCHAR(1024),
  filetimestamp   TIMESTAMP,
  filehostname    VARCHAR(256)
);
CREATE TABLE diagramoperation (operationid VARCHAR(64) PRIMARY KEY, name VARCHAR(256), description VARCHAR(4000), diagramid VARCHAR(64), enable VARCHAR(8));
CREATE TABLE diagramcoordinates (diagramid VARCHAR(64) PRIMARY KEY, coordinates BYTEA);
CREATE TABLE rolediagramoperation (roleid VARCHAR(64), operationid VARCHAR(64), PRIMARY KEY (roleid, operationid));

-- ---------------------------------------------------------------- sequences
CREATE SEQUENCE JobIDSequence;
CREATE SEQUENCE ServiceIDCPSequence;
CREATE SEQUENCE ServiceIDSequence;
CREATE SEQUENCE USER_SESSION_ID_SEQUENCE;
CREATE SEQUENCE MESSAGE_ID_SEQUENCE;
CREATE SEQUENCE audit_id_sequence;
CREATE SEQUENCE server_stat_id_sequence;
CREATE SEQUENCE QUEUE_SEQ;
CREATE SEQUENCE PAYG_SEQ START WITH 2; -- id 1 is the consolidation record's (ConsolidatedUsageData.RECORD_ID)
CREATE SEQUENCE sor_messageid_seq;
CREATE SEQUENCE application_applicationid_seq;
CREATE SEQUENCE roleinfo_roleid_seq;
CREATE SEQUENCE userinfo_userid_seq;
CREATE SEQUENCE team_teamid_seq;
CREATE SEQUENCE viewtree_viewtreeid_seq;
CREATE SEQUENCE branchtree_branchtreeid_seq;
CREATE SEQUENCE operationtree_optreeid_seq;
CREATE SEQUENCE invsrch_invsearchid_seq;
CREATE SEQUENCE invfilter_invfilterid_seq;
CREATE SEQUENCE invalidloginattempt_id_seq;
CREATE SEQUENCE passwordcount_passwordid_seq;
CREATE SEQUENCE passworddict_passwordid_seq;
CREATE SEQUENCE diagram_seq;
CREATE SEQUENCE dop_operationid_seq;
CREATE SEQUENCE DATABASE_MESSAGE_SEQ;

-- business calendars (util.businesscalendar.BusinessCalendarHelper)
CREATE TABLE BUSINESS_CALENDAR (CALENDAR_NAME VARCHAR(100) PRIMARY KEY, TIME_ZONE VARCHAR(100));
CREATE TABLE BUSINESS_CALENDAR_HOURS (CALENDAR_NAME VARCHAR(100) NOT NULL, DAY_OF_WEEK INTEGER NOT NULL,
    START_HOUR INTEGER NOT NULL, START_MINUTE INTEGER NOT NULL, END_HOUR INTEGER NOT NULL,
    END_MINUTE INTEGER NOT NULL, PRIMARY KEY (CALENDAR_NAME, DAY_OF_WEEK));
CREATE TABLE BUSINESS_CALENDAR_WEEKLY_HOL (CALENDAR_NAME VARCHAR(100) NOT NULL, DAY_OF_WEEK INTEGER NOT NULL,
    PRIMARY KEY (CALENDAR_NAME, DAY_OF_WEEK));
CREATE TABLE BUSINESS_CALENDAR_RECURRING_HOL (CALENDAR_NAME VARCHAR(100) NOT NULL, HOLIDAY_MONTH INTEGER NOT NULL,
    HOLIDAY_DAY INTEGER NOT NULL, PRIMARY KEY (CALENDAR_NAME, HOLIDAY_MONTH, HOLIDAY_DAY));
CREATE TABLE BUSINESS_CALENDAR_YEARLY_HOL (CALENDAR_NAME VARCHAR(100) NOT NULL, HOLIDAY_YEAR INTEGER NOT NULL,
    HOLIDAY_MONTH INTEGER NOT NULL, HOLIDAY_DAY INTEGER NOT NULL,
    PRIMARY KEY (CALENDAR_NAME, HOLIDAY_YEAR, HOLIDAY_MONTH, HOLIDAY_DAY));
