#!/bin/bash
# Starts the server the way an installation would, with the stand-ins of the outside parts:
# the cluster row of this host, the resource manager and the management API stand-ins, then
# WFManager.main with the JNDI naming stand-in serving the system database and the management
# stand-in's configuration (stubs/appserver/configuration) as the application server's. Run from
# the project root after `mvn -B package -DskipTests` (or any build that fills target/classes) and
# after loading etc/sql/schema.sql and etc/sql/data.sql into the database ($DB, default mwfm). On
# H2 in its Oracle mode (the Oracle server's replacement) H2URL names the database (README) and the
# engine runs with DB_VENDOR=Oracle.
#   usage: stubs/bin/start-server.sh [var-directory]
set -e
cd "$(dirname "$0")/../.."
ROOT=$(pwd)
ETC=$ROOT/etc
VAR=${1:-$ROOT/var}
BIN=$ROOT/stubs/bin
APPSERVER=$ROOT/stubs/appserver/configuration
DB=${DB:-mwfm}
DBURL=jdbc:postgresql://127.0.0.1:5432/$DB
DBURL=${H2URL:-$DBURL}
HOST=$(hostname)
PORT=$(sed -n 's:.*<Port>\([0-9]*\)</Port>.*:\1:p' "$ETC/config/mwfm.xml" | head -1)

# the engine keeps its logs (and the licence check its log) under var/log/<host>
mkdir -p "$VAR/log/$HOST" "$VAR/run" "$VAR/Dyn" "$VAR/error_messages"

[ -f "$ROOT/target/cp.txt" ] || mvn -q -B dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile="$ROOT/target/cp.txt"
CP="${CLASSES:-$ROOT/target/classes}:$(cat "$ROOT/target/cp.txt")"
JAVAC_HOME=$(dirname "$(readlink -f "$(command -v javac)")")
PROPS="-DMWFM_ETC=$ETC -DMWFM_VAR=$VAR -DMWFM_BIN=$BIN -DJAVAC_HOME=$JAVAC_HOME -Dstandin.jndi.url=$DBURL ${H2URL:+-DDB_VENDOR=Oracle}
 -Djava.naming.factory.initial=standin.jndi.DataSourceContextFactory -Dstandin.jndi.name=java:/hpsa/jdbc/mwfmDB"

# the cluster row of this host (values passed as psql variables; H2's RunScript gets them put in)
if [ -n "$H2URL" ]; then
  sed -e "s/:'host'/'$HOST'/g" -e "s/:port/$PORT/g" "$ETC/sql/cluster_node.sql" |
    java -cp "$CP" org.h2.tools.RunScript -url "$H2URL" -user postgres -script /dev/stdin
else
  psql -h 127.0.0.1 -U postgres -d "$DB" -q -v host="$HOST" -v port="$PORT" -f "$ETC/sql/cluster_node.sql"
fi

# the resource manager stand-in, bound where mwfm.xml says
java -cp "$CP" $PROPS standin.resmgr.ResourceManagerServer "$ETC" "$VAR" > "$VAR/log/resmgr.out" 2>&1 &
echo $! > "$VAR/run/resmgr.pid"
# the application server's management API stand-in, on the port of its standalone.xml
java -cp "$CP" standin.mgmt.ManagementHttpServer "$APPSERVER" > "$VAR/log/mgmt.out" 2>&1 &
echo $! > "$VAR/run/mgmt.pid"
# they stop when the server ends (through the stop file) or the script is interrupted
trap "kill $(cat "$VAR/run/resmgr.pid") $!" EXIT
sleep 3

# the log module writes under $VAR/log/<host> when log_directory is not set
cd "$VAR/log"
java -cp "$CP" $PROPS -Djboss.server.config.dir="$APPSERVER" com.hp.ov.activator.mwfm.engine.WFManager
