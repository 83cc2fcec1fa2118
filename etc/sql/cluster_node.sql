-- The cluster row of one node; the keep_alive module refuses to run on a host without one.
-- Written by the start command for this host:
--   psql -h 127.0.0.1 -U postgres -d test -v host="$(hostname)" -v port=9220 -f etc/sql/cluster_node.sql
-- (port is the Port of etc/config/mwfm.xml)
INSERT INTO clusternodelist (hostname, port, onlinestate, status, suspendstate, lockstate, sitestate)
  SELECT :'host', :port, 0, 0, 0, 0, 1
  WHERE NOT EXISTS (SELECT 1 FROM clusternodelist WHERE hostname = :'host');
