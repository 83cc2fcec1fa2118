/*
 * Stores one row per cluster node in the CLUSTERNODELIST table, keyed by host name, and carries
 * that row plus display-only layout data in a serializable bean. Static query methods build a
 * SELECT from queryFields and turn each row into a bean through the private ResultSet constructor,
 * while instance methods write the bean's own row by matching its host name. A node enters the
 * table through joinCluster, which inserts or falls back to updating; update and the narrow update
 * methods expect that row to exist. Vendor choice affects only the current-time SQL and is fixed
 * once when the class loads. Callers own the passed Connection and its transaction: nothing here
 * commits or closes it.
 */
package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.util.DBVendor;
import com.hp.ov.activator.util.DSDetails;
import com.hp.ov.activator.util.DataSourceReader;
import com.hp.ov.activator.util.db.Vendor;

import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;

public class ClusterNodeBean implements Serializable {

	private final static long serialVersionUID = -7695859414040876842L;
    /**
     * System property that getDBConnection reads to find the server directory it hands to
     * DataSourceReader.
     */
    private final static String JBOSS_HOME = "JBOSS_HOME";
    /**
     * Data source name that getDBConnection passes to DataSourceReader along with the JBOSS_HOME
     * directory.
     */
    public final static String datasouce = "java:/hpsa/jdbc/mwfmDB";

	private String hostName = null;
	private int port = 0;
	private String ipAddress = null;
	/**
	 * State fields hold the stored ints that the ON and OFF constants below name (1 and 0); the
	 * plain setters accept any int without checking.
	 */
	private int onlineState = 0;
	/**
	 * Maps to the STATUS column; the public constructor fills it from its parameter named status.
	 */
	private int nodeStatus = 0;
	private int suspendState = 0;
	private int lockState = 0;
	/**
	 * Both times are filled from the table by the ResultSet constructor; updateHeartBeat and
	 * updateStartUpTime write the server clock to the row but leave these fields as they were.
	 */
	private Date startUpTime = null;
	private Date heartbeatTime = null;
	private String takeover = null;
	private String version = null;

	//Additional nodal data for display
	private int runningJobs = 0;
	/**
	 * This field and its neighbours through the site layout coordinates are never read or written
	 * by any SQL in this class, so they exist only in memory for the bean's lifetime.
	 */
	private int activations = 0;
	private String internalSuspendStatus = "";

	//Node image and site layout coordinates
	private BufferedImage nodeImage = null;
	/**
	 * Node position is set one axis at a time, while the site rectangle is set only as a whole
	 * through setSiteCoords.
	 */
	private int nodeX = 0;
	private int nodeY = 0;
	private int siteX = 0;
	private int siteY = 0;
	private int siteWidth = 0;
	private int siteHeight = 0;

	//Virtual IP and site data
	private String virtualIP = null;
	/**
	 * Virtual IP and site fields are written by joinCluster and update and read back by every
	 * query method.
	 */
	private String subnetMask = null;
	private String interfaceName = null;
	/**
	 * Starts at 1, the SITE_STATE_PRIMARY value, so a bean that never has its site state set is
	 * inserted by joinCluster as a primary-site node.
	 */
	private int siteState = 1;
	private String siteName = null;

	/**
	 * Spare columns: update writes all twelve, while updateLoadFactor and
	 * updateHeartBeatAndLoadData each write a single one; object values pass through DBUtils
	 * binary stream helpers in both directions.
	 */
	private String extraStr1 = null;
	private String extraStr2 = null;
	private String extraStr3 = null;
	private String extraStr4 = null;
	private int extraInt1 = 0;
	private int extraInt2 = 0;
	private int extraInt3 = 0;
	private int extraInt4 = 0;
	private Object extraObj1 = null;
	private Object extraObj2 = null;
	private Object extraObj3 = null;
	private Object extraObj4 = null;

	/**
	 * Database clock at the moment of the SELECT, filled only by the ResultSet constructor, so
	 * beans made with a public constructor hold null; the HEARTBEATTIME written by updateHeartBeat
	 * comes from the same server clock.
	 */
	private Timestamp currentTimstamp = null;

	private static final String HOSTNAME = "HOSTNAME";
	private static final String PORT = "PORT";
	private static final String IPADDRESS = "IPADDRESS";
	private static final String ONLINESTATE= "ONLINESTATE";
	private static final String STATUS= "STATUS";
	private static final String SUSPENDSTATE= "SUSPENDSTATE";
	private static final String LOCKSTATE = "LOCKSTATE";
	private static final String STARTUPTIME = "STARTUPTIME";
	private static final String HEARTBEATTIME = "HEARTBEATTIME";
	private static final String TAKEOVER = "TAKEOVER";
	private static final String VERSION = "VERSION";
	private static final String EXTRA_STR1 = "EXTRA_STR1";
	private static final String EXTRA_STR2 = "EXTRA_STR2";
	private static final String EXTRA_STR3 = "EXTRA_STR3";
	private static final String EXTRA_STR4 = "EXTRA_STR4";
	private static final String EXTRA_INT1 = "EXTRA_INT1";
	private static final String EXTRA_INT2 = "EXTRA_INT2";
	private static final String EXTRA_INT3 = "EXTRA_INT3";
	private static final String EXTRA_INT4 = "EXTRA_INT4";
	private static final String EXTRA_OBJ1 = "EXTRA_OBJ1";
	private static final String EXTRA_OBJ2 = "EXTRA_OBJ2";
	private static final String EXTRA_OBJ3 = "EXTRA_OBJ3";
	private static final String EXTRA_OBJ4 = "EXTRA_OBJ4";
    /**
     * Column labels under which the result set exposes the current-time expression in queryFields;
     * JDBC label lookup ignores case, so NOW finds the label PostgreSQL gives to now().
     */
    private static final String ORACLE_SYS_DATE = "SYSDATE";
    private static final String PSQL_NOW = "NOW";

	private static final String VIRTUALIP = "VIRTUALIP";
	private static final String SUBNETMASK = "SUBNETMASK";
	private static final String INTERFACE = "INTERFACE";
	private static final String SITESTATE = "SITESTATE";
	private static final String SITENAME = "SITENAME";

	/**
	 * Select list shared by every query method; because the ResultSet constructor reads by label,
	 * order is free, but every label it reads must appear here, including the current-time
	 * expression as item 24. Built once at class load, so DBVendor.getVendor() must already return
	 * the right vendor the first time this class is touched.
	 */
	private static final String queryFields = HOSTNAME + ", " + PORT + ", " + IPADDRESS + ", " + ONLINESTATE + ", " + SUSPENDSTATE + ", " + LOCKSTATE + ", " + STARTUPTIME + ", " + HEARTBEATTIME + ", " + TAKEOVER + ", " + VERSION + ", " + EXTRA_STR1 + ", " + EXTRA_STR2 + ", " + EXTRA_STR3 + ", " + EXTRA_STR4 + ", " + EXTRA_INT1 + ", " + EXTRA_INT2 + ", " + EXTRA_INT3 + ", " + EXTRA_INT4 + ", " + EXTRA_OBJ1 + ", " + EXTRA_OBJ2 + ", " + EXTRA_OBJ3 + ", " + EXTRA_OBJ4 + ", " + STATUS + ", " + ((DBVendor.getVendor() == Vendor.PostgreSQL) ? "now()" : ORACLE_SYS_DATE) + ", " + VIRTUALIP + ", " + SUBNETMASK + ", " + INTERFACE + ", " + SITESTATE + ", " + SITENAME;
	/**
	 * Used inside parentheses in the heartbeat and start-up updates so those columns get the
	 * database server's time rather than a client-side value.
	 */
	private static final String DB_SYS_DATE_FUNCTION = (DBVendor.getVendor()==Vendor.PostgreSQL) ? "NOW()" : "SYSDATE";

	/**
	 * Twenty-seven placeholders whose order update() follows exactly when binding, with the host
	 * name bound 28th for the WHERE clause; adding a column means adding it at the same position
	 * in both places.
	 */
	private static final String setFields = PORT + "=?, " + IPADDRESS + "=?, " + ONLINESTATE + "=?, " + SUSPENDSTATE + "=?, " + LOCKSTATE + "=?, " + STATUS + "=?, " + STARTUPTIME + "=?, " + HEARTBEATTIME + "=?, " + TAKEOVER + "=?, " + VERSION + "=?, " + EXTRA_STR1 + "=?, " + EXTRA_STR2 + "=?, " + EXTRA_STR3 + "=?, " + EXTRA_STR4 + "=?, " + EXTRA_INT1 + "=?, " + EXTRA_INT2 + "=?, " + EXTRA_INT3 + "=?, " + EXTRA_INT4 + "=?, " + EXTRA_OBJ1 + "=?, " + EXTRA_OBJ2 + "=?, " + EXTRA_OBJ3 + "=?, " + EXTRA_OBJ4 + "=?, " + VIRTUALIP + "=?, " + SUBNETMASK + "=?, " + INTERFACE + "=?, " + SITESTATE + "=?, " + SITENAME + "=?";

	/**
	 * getOnlineClusterNodes selects only ONLINESTATE=1, SUSPENDSTATE=0 and LOCKSTATE=0, so a row
	 * holding any other number in those columns is never counted as online.
	 */
	public final static int ONLINE_STATE_ON = 1;
	public final static int ONLINE_STATE_OFF = 0;

	/**
	 * getPrimaryClusterNodes and getStandbyClusterNodes put these numbers straight into their SQL
	 * text, and makePrimarySite's CASE moves rows between the two values.
	 */
	public final static int SITE_STATE_PRIMARY = 1;
	public final static int SITE_STATE_STANDBY = 0;

	public final static int SUSPEND_STATE_ON = 1;
	public final static int SUSPEND_STATE_OFF = 0;

	public final static int LOCK_STATE_ON = 1;
	public final static int LOCK_STATE_OFF = 0;
	
	private static final String TABLENAME = "CLUSTERNODELIST";

	/**
	 * Leaves the host name null, so update writes nothing and the narrow updates match no row
	 * until setHostName is called.
	 */
	public ClusterNodeBean(){

	}

	/**
	 * Sets every persisted node field except the virtual IP and site ones, which keep their
	 * defaults (siteState 1, the rest null); currentTimstamp stays null because no query is
	 * involved.
	 */
	public ClusterNodeBean(String hostName, int port, String ipAddress, int onlineState, int suspendState, int lockState
			, int status, Date startUpTime, Date heartbeatTime, String takeover, String version, String extraStr1
			, String extraStr2, String extraStr3, String extraStr4, int extraInt1, int extraInt2, int extraInt3, int extraInt4, Object extraObj1, Object extraObj2
			, Object extraObj3, Object extraObj4){
		this.hostName = hostName;
		this.port = port;
		this.ipAddress = ipAddress;
		this.onlineState = onlineState;
		this.suspendState = suspendState;
		this.lockState = lockState;
		this.nodeStatus = status;
		this.startUpTime = startUpTime;
		this.heartbeatTime = heartbeatTime;
		this.takeover = takeover;
		this.version = version;
		this.extraStr1 = extraStr1;
		this.extraStr2 = extraStr2;
		this.extraStr3 = extraStr3;
		this.extraStr4 = extraStr4;
		this.extraInt1 = extraInt1;
		this.extraInt2 = extraInt2;
		this.extraInt3 = extraInt3;
		this.extraInt4 = extraInt4;
		this.extraObj1 = extraObj1;
		this.extraObj2 = extraObj2;
		this.extraObj3 = extraObj3;
		this.extraObj4 = extraObj4;
	}

	/**
	 * Reads the current row by column label, so the cursor must already be on a row and the SELECT
	 * must be built from queryFields; only the static query methods call it. getInt yields 0 for
	 * SQL NULL, so a NULL state column reads the same as the OFF constants.
	 */
	private ClusterNodeBean(ResultSet rs) throws SQLException{
		this.hostName = rs.getString(HOSTNAME);
		this.port = rs.getInt(PORT);
		this.ipAddress = rs.getString(IPADDRESS);
		this.onlineState = rs.getInt(ONLINESTATE);
		this.suspendState = rs.getInt(SUSPENDSTATE);
		this.lockState = rs.getInt(LOCKSTATE);
		this.nodeStatus = rs.getInt(STATUS);
		// The timestamp is copied into a java.util.Date by its millisecond value, and a NULL
		// column stays null rather than failing.
		if(rs.getTimestamp(STARTUPTIME) != null) {
			this.startUpTime = new Date(rs.getTimestamp(STARTUPTIME).getTime());
		} else {
			this.startUpTime = null;
		}
		if(rs.getTimestamp(HEARTBEATTIME) != null) {
			this.heartbeatTime = new Date(rs.getTimestamp(HEARTBEATTIME).getTime());
		} else {
			this.heartbeatTime = null;
		}
		this.takeover = rs.getString(TAKEOVER);
		this.version = rs.getString(VERSION);
		this.extraStr1 = rs.getString(EXTRA_STR1);
		this.extraStr2 = rs.getString(EXTRA_STR2);
		this.extraStr3 = rs.getString(EXTRA_STR3);
		this.extraStr4 = rs.getString(EXTRA_STR4);
		this.extraInt1 = rs.getInt(EXTRA_INT1);
		this.extraInt2 = rs.getInt(EXTRA_INT2);
		this.extraInt3 = rs.getInt(EXTRA_INT3);
		this.extraInt4 = rs.getInt(EXTRA_INT4);
		// Each spare object column is turned back into an object by DBUtils from the row's binary
		// stream.
		this.extraObj1 = DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(EXTRA_OBJ1));
		this.extraObj2 = DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(EXTRA_OBJ2));
		this.extraObj3 = DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(EXTRA_OBJ3));
		this.extraObj4 = DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(EXTRA_OBJ4));

    // Repeats the vendor test used to build queryFields so the label read here matches the
    // expression that was selected.
    if (DBVendor.getVendor() == Vendor.PostgreSQL) {
      currentTimstamp = rs.getTimestamp(PSQL_NOW);
    } else {
      currentTimstamp = rs.getTimestamp(ORACLE_SYS_DATE);
    }

		this.virtualIP = rs.getString(VIRTUALIP);
		this.subnetMask = rs.getString(SUBNETMASK);
		this.interfaceName = rs.getString(INTERFACE);
		this.siteState = rs.getInt(SITESTATE);
		this.siteName = rs.getString(SITENAME);
	}

	/**
	 * Inserts this node with ONLINESTATE off, LOCKSTATE off and SUSPENDSTATE from suspendCluster;
	 * if DBUtils classifies the failure as a unique constraint violation, the same values are
	 * written by UPDATE on HOSTNAME instead. Unlisted columns such as STATUS and the times get
	 * table defaults on insert but keep old values on update. The bean's own state fields are not
	 * changed. JDBC refuses savepoints in auto-commit mode, so the connection must have
	 * auto-commit off.
	 */
	public void joinCluster(Connection conn, boolean suspendCluster) throws Exception{
		PreparedStatement pstmt = null;
		Savepoint prejoinPt = null;
		try{
			pstmt = conn.prepareStatement("INSERT INTO " + TABLENAME + " (HOSTNAME,PORT,IPADDRESS,VERSION,ONLINESTATE,SUSPENDSTATE,LOCKSTATE,VIRTUALIP,SUBNETMASK,INTERFACE,SITESTATE,SITENAME) values(?,?,?,?,?,?,?,?,?,?,?,?)");

			// Nullable strings are bound with setNull of type VARCHAR rather than setString(null),
			// giving the driver an explicit SQL type; the same pattern recurs throughout the
			// class.
			if(getHostName() == null){
				pstmt.setNull(1, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(1, getHostName());
			}
			pstmt.setInt(2,getPort());
			if(getIpAddress() == null){
				pstmt.setNull(3, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(3, getIpAddress());
			}
			if(getVersion() == null){
				pstmt.setNull(4, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(4, getVersion());
			}
			// A joining node always starts offline and unlocked; going online takes a later call
			// such as updateOnlineState.
			pstmt.setInt(5, ONLINE_STATE_OFF);
			if(suspendCluster){
				pstmt.setInt(6, SUSPEND_STATE_ON);
			} else {
				pstmt.setInt(6, SUSPEND_STATE_OFF);
			}
			pstmt.setInt(7, LOCK_STATE_OFF);
			if(getVirtualIP() == null){
				pstmt.setNull(8, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(8, getVirtualIP());
			}
			if(getSubnetMask() == null){
				pstmt.setNull(9, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(9, getSubnetMask());
			}
			if(getInterfaceName() == null){
				pstmt.setNull(10, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(10, getInterfaceName());
			}
			// Bound as a plain int, so a bean that never set its site state writes 1 here.
			pstmt.setInt(11, getSiteState());
			if(getSiteName() == null){
				pstmt.setNull(12, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(12, getSiteName());
			}
			try{
				// The savepoint lets the rollback below undo only the failed insert so the
				// transaction can go on to the UPDATE; on PostgreSQL a failed statement otherwise
				// leaves the whole transaction refusing further commands.
				prejoinPt = conn.setSavepoint();
				pstmt.executeUpdate();
			}catch(SQLException ex){
				conn.rollback(prejoinPt);
				// Any other SQL error is rethrown after the rollback, so the caller sees the
				// original failure with the transaction still usable.
				if(DBUtils.isUniqueConstraintViolation(ex)){
					//The node already exists, so update its row instead
					StringBuffer updSt = new StringBuffer();
					updSt.append("UPDATE ");
					updSt.append(TABLENAME);
					updSt.append(" SET PORT=?, IPADDRESS=?, VERSION=?, ONLINESTATE=?, SUSPENDSTATE=?, LOCKSTATE=?, VIRTUALIP=?, SUBNETMASK=?, INTERFACE=?, SITESTATE=?, SITENAME=? ");
					updSt.append(" WHERE HOSTNAME=?");

					// The insert statement is closed before the variable is reused, so the finally
					// block only has the update statement left to close.
					pstmt.close();
					pstmt = conn.prepareStatement(updSt.toString());
					// Same values as the insert, but the host name moves from slot 1 to slot 12
					// because it now sits in the WHERE clause.
					pstmt.setInt(1,getPort());
					if(getIpAddress() == null){
						pstmt.setNull(2, java.sql.Types.VARCHAR);
					} else {
						pstmt.setString(2, getIpAddress());
					}
					if(getVersion() == null){
						pstmt.setNull(3, java.sql.Types.VARCHAR);
					} else {
						pstmt.setString(3, getVersion());
					}
					// The returning node is reset to offline and unlocked exactly as a new one
					// would be.
					pstmt.setInt(4, ONLINE_STATE_OFF);
					if(suspendCluster){
						pstmt.setInt(5, SUSPEND_STATE_ON);
					} else {
						pstmt.setInt(5, SUSPEND_STATE_OFF);
					}
					pstmt.setInt(6, LOCK_STATE_OFF);
					if(getVirtualIP() == null){
						pstmt.setNull(7, java.sql.Types.VARCHAR);
					} else {
						pstmt.setString(7, getVirtualIP());
					}
					if(getSubnetMask() == null){
						pstmt.setNull(8, java.sql.Types.VARCHAR);
					} else {
						pstmt.setString(8, getSubnetMask());
					}
					if(getInterfaceName() == null){
						pstmt.setNull(9, java.sql.Types.VARCHAR);
					} else {
						pstmt.setString(9, getInterfaceName());
					}
					pstmt.setInt(10, getSiteState());
					if(getSiteName() == null){
						pstmt.setNull(11, java.sql.Types.VARCHAR);
					} else {
						pstmt.setString(11, getSiteName());
					}
					if(getHostName() == null){
						pstmt.setNull(12, java.sql.Types.VARCHAR);
					} else {
						pstmt.setString(12, getHostName());
					}
					pstmt.executeUpdate();					
					
				}else{
					throw ex;
				}
			}
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}			
	
	/**
	 * Writes ONLINESTATE for this host's row and then copies the value into the bean, so an
	 * exception from executeUpdate leaves the field unchanged; the row count is not checked, so
	 * the field still changes when no row matched.
	 */
	public void updateOnlineState(Connection conn, int onlineState) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("UPDATE " + TABLENAME + " SET " + ONLINESTATE + "=?" + " WHERE " + HOSTNAME + "=?");
			pstmt.setInt(1, onlineState);
			// A null host name is bound as SQL NULL, and HOSTNAME=NULL is never true in SQL, so
			// the statement updates no row; every single-row update below matches rows the same
			// way.
			if(getHostName() == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, getHostName());
			}
			pstmt.executeUpdate();
			setOnlineState(onlineState);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}
	
	/**
	 * Writes STATUS for this host's row, then mirrors it into nodeStatus only after the statement
	 * succeeds.
	 */
	public void updateNodeStatus(Connection conn, int status) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("UPDATE " + TABLENAME + " SET " + STATUS + "=?" + " WHERE " + HOSTNAME + "=?");
			pstmt.setInt(1, status);
			if(getHostName() == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, getHostName());
			}
			pstmt.executeUpdate();
			setNodeStatus(status);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * Writes SUSPENDSTATE for this host's row, then mirrors it into the bean only after the
	 * statement succeeds.
	 */
	public void updateSuspendState(Connection conn, int suspendState) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("UPDATE " + TABLENAME + " SET " + SUSPENDSTATE + "=?" + " WHERE " + HOSTNAME + "=?");
			pstmt.setInt(1, suspendState);
			if(getHostName() == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, getHostName());
			}

			pstmt.executeUpdate();
			setSuspendState(suspendState);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * Writes LOCKSTATE for this host's row, then mirrors it into the bean only after the statement
	 * succeeds.
	 */
	public void updateLockState(Connection conn, int lockState) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("UPDATE " + TABLENAME + " SET " + LOCKSTATE + "=?" + " WHERE " + HOSTNAME + "=?");
			pstmt.setInt(1, lockState);
			if(getHostName() == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, getHostName());
			}
			pstmt.executeUpdate();
			setLockState(lockState);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * Stamps HEARTBEATTIME with the server clock; the bean's heartbeatTime is not refreshed, so
	 * reading the stored value means querying the row again.
	 */
	public void updateHeartBeat(Connection conn) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			String prepStatement = "UPDATE " + TABLENAME+ " SET " + HEARTBEATTIME + "=" + "(" + DB_SYS_DATE_FUNCTION + ")" + " WHERE " + HOSTNAME + "=?";
			pstmt = conn.prepareStatement(prepStatement);
			if(getHostName() == null){
				pstmt.setNull(1, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(1, getHostName());
			}
			pstmt.executeUpdate();
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * Stamps STARTUPTIME with the server clock, leaving the bean's startUpTime field as it was.
	 */
	public void updateStartUpTime(Connection conn) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			String prepStatement = "UPDATE " + TABLENAME + " SET " + STARTUPTIME + "=" + "(" + DB_SYS_DATE_FUNCTION + ")" + " WHERE " + HOSTNAME + "=?";
			pstmt = conn.prepareStatement(prepStatement);
			if(getHostName() == null){
				pstmt.setNull(1, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(1, getHostName());
			}
			pstmt.executeUpdate();
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * A null takeOver clears the TAKEOVER column, and the bean's takeover becomes null to match.
	 */
	public void updateTakeOver(Connection conn, String takeOver) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("UPDATE " + TABLENAME + " SET " + TAKEOVER + "=?" + " WHERE " + HOSTNAME + "=?");
			if(takeOver == null){
				pstmt.setNull(1, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(1, takeOver);
			}
			if(getHostName() == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, getHostName());
			}
			pstmt.executeUpdate();
			setTakeover(takeOver);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * Used to update an already existing node that has been retreived from the database, modified, and now needs to be saved back to the database.
	 * The node cannot join the cluster for the first time using this method, they must use the 'joinCluster()' method.
	 * If the node has no host name, nothing is written.
	 */
	public void update(Connection conn) throws SQLException{
		// The statement has 28 parameters: count runs from 1 to 27 through the setFields columns
		// in their exact order, then the host name takes slot 28.
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("UPDATE " + TABLENAME + " SET " + setFields + " WHERE " + HOSTNAME + "=?");

	int count = 1;
	//Set the updated values
	pstmt.setInt(count++,getPort());
	if(getIpAddress() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getIpAddress());
	}

	pstmt.setInt(count++,getOnlineState());
	pstmt.setInt(count++, getSuspendState());
	pstmt.setInt(count++, getLockState());
	pstmt.setInt(count++, getNodeStatus());
	// Writes back whatever Date the bean holds rather than the server clock, so a bean read
	// earlier restores the times it read; null becomes SQL NULL.
	if(getStartUpTime() == null){
		pstmt.setNull(count++, java.sql.Types.DATE);
	} else {
		pstmt.setTimestamp(count++, new Timestamp(getStartUpTime().getTime()));
	}
	if(getHeartbeatTime() == null){
		pstmt.setNull(count++, java.sql.Types.DATE);
	} else {
		pstmt.setTimestamp(count++, new Timestamp(getHeartbeatTime().getTime()));
	}
	if(getTakeover() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getTakeover());
	}
	if(getVersion() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getVersion());
	}
	if(getExtraStr1() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getExtraStr1());
	}
	if(getExtraStr2() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getExtraStr2());
	}
	if(getExtraStr3() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getExtraStr3());
	}
	if(getExtraStr4() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getExtraStr4());
	}
	pstmt.setInt(count++, getExtraInt1());
	pstmt.setInt(count++, getExtraInt2());
	pstmt.setInt(count++, getExtraInt3());
	pstmt.setInt(count++, getExtraInt4());
	// count++ passes the current slot, 19 through 22 for the four objects, to DBUtils and then
	// advances it.
	DBUtils.setObjectStream(count++, pstmt, getExtraObj1());
	DBUtils.setObjectStream(count++, pstmt, getExtraObj2());
	DBUtils.setObjectStream(count++, pstmt, getExtraObj3());
	DBUtils.setObjectStream(count++, pstmt, getExtraObj4());

	if(getVirtualIP() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getVirtualIP());
	}
	if(getSubnetMask() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getSubnetMask());
	}
	if(getInterfaceName() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getInterfaceName());
	}
	pstmt.setInt(count++, getSiteState());
	if(getSiteName() == null){
		pstmt.setNull(count++, java.sql.Types.VARCHAR);
	} else {
		pstmt.setString(count++, getSiteName());
	}

	// Returning here skips executeUpdate after all 27 values are bound, yet the finally block
	// still closes the statement.
	if(getHostName() == null){
		return;
	}
	pstmt.setString(count, getHostName()); //Specify the properties for the where clause

			pstmt.executeUpdate();
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * Query for all of the nodes in the DB, return null if no rows are found
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	public static LinkedHashMap<String, ClusterNodeBean> getAllClusterNodes(Connection conn) throws SQLException{
		// Keyed by host name in arrival order; the SELECT has no ORDER BY, so that order is the
		// database's, and a row repeating an earlier host name replaces that entry.
		LinkedHashMap<String, ClusterNodeBean> nodes = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			//Query for the node
			String queryNode = "SELECT " + queryFields + " FROM " + TABLENAME;
			pstmt = conn.prepareStatement(queryNode);
			rs = pstmt.executeQuery();
			//No nodes found
			if(!rs.next()){
				return nodes; //Null
			}
			//Initialize the Map storing ClusterNodes, and add the first node
			nodes = new LinkedHashMap<String, ClusterNodeBean>();
			// The first row is read outside the loop because the emptiness test already advanced
			// the cursor onto it; the loop then carries on from the second row.
			ClusterNodeBean record = new ClusterNodeBean(rs);
			nodes.put(record.getHostName(), record);
			//Loop through any remaining results if they exist
			while(rs.next()){
				record = new ClusterNodeBean(rs);
				nodes.put(record.getHostName(), record);
			}
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
		return nodes;
	}

	/**
	 * Query the database for the node with the given host name. If this process has not participated in the cluster before, null is returned.
	 * This boolean (forUpdate) determines whether or not to lock the found record. Important in order to avoid race conditions when multiple processes try to update or write one
	 * @param conn
	 * @param hostName
	 * @param forUpdate
	 * @return ClusterNodeBean if found, or null if not found
	 * @throws SQLException
	 */
	public static ClusterNodeBean getSpecificClusterNode(Connection conn, String hostName, boolean forUpdate) throws SQLException{
		// With forUpdate the row lock lasts until the caller's transaction ends, and in
		// auto-commit mode that is the end of this statement, so holding the lock needs
		// auto-commit off.
		ClusterNodeBean node = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			//Query for the node
			String queryNode = "SELECT " + queryFields + " FROM " + TABLENAME + " WHERE " + HOSTNAME + "=?";
			if(forUpdate){
				queryNode += " FOR UPDATE";
			}
			pstmt = conn.prepareStatement(queryNode);
			pstmt.setString(1, hostName); //Valid HOSTNAME
			rs = pstmt.executeQuery();
			//An entry for this process does not yet exist in the database, so it has not participated in the cluster before
			if(!rs.next()){
				return node; //Null
			}
			// Only the first matching row is turned into a bean; any further rows are never read.
			node = new ClusterNodeBean(rs);
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}

		return node;
	}

	/**
	 * Query the database for the ClusterNode's virtualIP. If no node has this virtual IP, null is returned.
	 * @param virtualIP
	 * @return ClusterNodeBean if found, or null if not found
	 * @throws SQLException
	 */
	public static ClusterNodeBean getClusterNodeByVirtualIP(Connection conn, String virtualIP) throws SQLException{
		// When several rows share the virtual IP, only the first returned row is used, and which
		// one comes first is up to the database.
		ClusterNodeBean node = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			//Query for the node
			String queryNode = "SELECT " + queryFields + " FROM " + TABLENAME + " WHERE " + VIRTUALIP + "=?";
			pstmt = conn.prepareStatement(queryNode);
			pstmt.setString(1, virtualIP); //Valid VIRTUALIP
			rs = pstmt.executeQuery();
			//No node with this virtual IP
			if(!rs.next()){
				return node; //Null
			}
			node = new ClusterNodeBean(rs);
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}

		return node;
	}

	/**
	 * Return all nodes that have an ONLINESTATE=1, and LOCKSTATE=0, and SUSPENDSTATE=0
	 * @param conn
	 * @return LinkedHashMap<String, ClusterNodeBean>
	 * @throws SQLException
	 */
	public static LinkedHashMap<String, ClusterNodeBean> getOnlineClusterNodes(Connection conn) throws SQLException{
		// Builds its map like getAllClusterNodes and likewise returns null, not an empty map, when
		// no row passes all three filters.
		LinkedHashMap<String, ClusterNodeBean> nodes = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			//Query for the node
			String queryNode = "SELECT " + queryFields + " FROM " + TABLENAME + " WHERE " + ONLINESTATE + "=? AND " + SUSPENDSTATE + "=? AND " + LOCKSTATE + "=?";
			pstmt = conn.prepareStatement(queryNode);
			pstmt.setInt(1, ClusterNodeBean.ONLINE_STATE_ON);
			pstmt.setInt(2, ClusterNodeBean.SUSPEND_STATE_OFF);
			pstmt.setInt(3,ClusterNodeBean.LOCK_STATE_OFF);
			rs = pstmt.executeQuery();
			//No matching nodes found
			if(!rs.next()){
				return nodes; //Null
			}
			//Initialize the Map storing ClusterNodes, and add the first node
			nodes = new LinkedHashMap<String, ClusterNodeBean>();
			ClusterNodeBean record = new ClusterNodeBean(rs);
			// Reads the hostName field directly, the same value getHostName would return.
			nodes.put(record.hostName, record);
			//Loop through any remaining results if they exist
			while(rs.next()){
				record = new ClusterNodeBean(rs);
				nodes.put(record.hostName, record);
			}			
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
		return nodes;
	}

	public int getExtraInt1() {
		return extraInt1;
	}

	public void setExtraInt1(int extraInt1) {
		this.extraInt1 = extraInt1;
	}

	public int getExtraInt2() {
		return extraInt2;
	}

	public void setExtraInt2(int extraInt2) {
		this.extraInt2 = extraInt2;
	}

	public int getExtraInt3() {
		return extraInt3;
	}

	public void setExtraInt3(int extraInt3) {
		this.extraInt3 = extraInt3;
	}

	public int getExtraInt4() {
		return extraInt4;
	}

	public void setExtraInt4(int extraInt4) {
		this.extraInt4 = extraInt4;
	}

	public Object getExtraObj1() {
		return extraObj1;
	}

	public void setExtraObj1(Object extraObj1) {
		this.extraObj1 = extraObj1;
	}

	public Object getExtraObj2() {
		return extraObj2;
	}

	public void setExtraObj2(Object extraObj2) {
		this.extraObj2 = extraObj2;
	}

	public Object getExtraObj3() {
		return extraObj3;
	}

	public void setExtraObj3(Object extraObj3) {
		this.extraObj3 = extraObj3;
	}

	public Object getExtraObj4() {
		return extraObj4;
	}

	public void setExtraObj4(Object extraObj4) {
		this.extraObj4 = extraObj4;
	}

	public String getExtraStr1() {
		return extraStr1;
	}

	public void setExtraStr1(String extraStr1) {
		this.extraStr1 = extraStr1;
	}

	public String getExtraStr2() {
		return extraStr2;
	}

	public void setExtraStr2(String extraStr2) {
		this.extraStr2 = extraStr2;
	}

	public String getExtraStr3() {
		return extraStr3;
	}

	public void setExtraStr3(String extraStr3) {
		this.extraStr3 = extraStr3;
	}

	public String getExtraStr4() {
		return extraStr4;
	}

	public void setExtraStr4(String extraStr4) {
		this.extraStr4 = extraStr4;
	}

	public Date getHeartbeatTime() {
		return heartbeatTime;
	}

	public void setHeartbeatTime(Date heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public void setOnlineState(int onlineState) {
		this.onlineState = onlineState;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Date getStartUpTime() {
		return startUpTime;
	}

	public void setStartUpTime(Date startUpTime) {
		this.startUpTime = startUpTime;
	}

	public int getSuspendState() {
		return suspendState;
	}

	public void setSuspendState(int suspendState) {
		this.suspendState = suspendState;
	}

	public int getLockState() {
		return lockState;
	}

	public void setLockState(int lockState) {
		this.lockState = lockState;
	}

	public String getTakeover() {
		return takeover;
	}

	public void setTakeover(String takeover) {
		this.takeover = takeover;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * This method updates the given node in the db with the passed in loadfactor value. It assigns the loadFactor value to
	 * EXTRA_INT1.
	 * 
	 * @param conn
	 * @param loadFactor - loadFactor value of the node
	 * @throws SQLException
	 */
	public void updateLoadFactor(Connection conn, int loadFactor) throws SQLException{

		// Has the same effect on EXTRA_INT1 as the first branch of updateHeartBeatAndLoadData,
		// without touching HEARTBEATTIME.
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement("UPDATE " + TABLENAME + " SET " + EXTRA_INT1 + "=?" + " WHERE " + HOSTNAME + "=?");
			pstmt.setInt(1, loadFactor);
			if(getHostName() == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, getHostName());
			}
			pstmt.executeUpdate();
			setExtraInt1(loadFactor);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * This method updates the HEARTBEAT, and persists one of the following metrics as well (if it is set)
	 * @param conn
	 * @param loadMetrics
	 * @throws SQLException
	 */
	public void updateHeartBeatAndLoadData(Connection conn, LoadDescriptor loadMetrics) throws SQLException{
		// Stamps the server-clock heartbeat and writes at most one spare column, the first
		// persistable one in the order int 1 to 4, then string 1 to 4. If int 2 is the first flag
		// set, the SQL becomes SET HEARTBEATTIME=(NOW()), EXTRA_INT2=? WHERE HOSTNAME=? on
		// PostgreSQL, with the value at 1 and the host at 2. A null loadMetrics fails with
		// NullPointerException before any SQL runs.
		PreparedStatement pstmt = null;
		try{
			StringBuilder updateST = new StringBuilder();
			// The heartbeat clause always ends with a comma so a metric clause can follow; the
			// trim below removes it when nothing does.
			updateST.append("UPDATE ").append(TABLENAME).append(" SET ").append(HEARTBEATTIME).append("=").append("(").append(DB_SYS_DATE_FUNCTION).append("),");
			// Once a flag is found, later flags are ignored, so when int 1 and string 2 are both
			// set only EXTRA_INT1 is written.
			if(loadMetrics.isExtraInt1Persistable()){
				updateST.append(" ").append(EXTRA_INT1).append("=?,");
			}else if(loadMetrics.isExtraInt2Persistable()){
				updateST.append(" ").append(EXTRA_INT2).append("=?,");
			}else if(loadMetrics.isExtraInt3Persistable()){
				updateST.append(" ").append(EXTRA_INT3).append("=?,");
			}else if(loadMetrics.isExtraInt4Persistable()){
				updateST.append(" ").append(EXTRA_INT4).append("=?,");
			}else if(loadMetrics.isExtraStr1Persistable()){
				updateST.append(" ").append(EXTRA_STR1).append("=?,");
			}else if(loadMetrics.isExtraStr2Persistable()){
				updateST.append(" ").append(EXTRA_STR2).append("=?,");
			}else if(loadMetrics.isExtraStr3Persistable()){
				updateST.append(" ").append(EXTRA_STR3).append("=?,");
			}else if(loadMetrics.isExtraStr4Persistable()){
				updateST.append(" ").append(EXTRA_STR4).append("=?,");
			}
			StringBuilder fullStatement = updateST;
			// Removes the last trailing comma: after the metric clause if one was added, otherwise
			// after the heartbeat expression, leaving SET HEARTBEATTIME=(SYSDATE) WHERE HOSTNAME=?
			// on Oracle.
			if(fullStatement.toString().endsWith(",")){
				fullStatement = new StringBuilder(fullStatement.substring(0, fullStatement.toString().length() - 1));
			}
			fullStatement.append(" WHERE ").append(HOSTNAME).append("=?");

			pstmt = conn.prepareStatement(fullStatement.toString());

			// Ends at 2 if a metric value was bound and stays at 1 otherwise, which is where the
			// host name then goes.
			int paramIndex = 1;
			//Set the one load value we are persisting
			if(loadMetrics.isExtraInt1Persistable()){
				pstmt.setInt(paramIndex++, loadMetrics.getExtraInt1());
			}else if(loadMetrics.isExtraInt2Persistable()){
				pstmt.setInt(paramIndex++, loadMetrics.getExtraInt2());
			}else if(loadMetrics.isExtraInt3Persistable()){
				pstmt.setInt(paramIndex++, loadMetrics.getExtraInt3());
			}else if(loadMetrics.isExtraInt4Persistable()){
				pstmt.setInt(paramIndex++, loadMetrics.getExtraInt4());
			}else if(loadMetrics.isExtraStr1Persistable()){
				pstmt.setString(paramIndex++, loadMetrics.getExtraStr1());
			}else if(loadMetrics.isExtraStr2Persistable()){
				pstmt.setString(paramIndex++, loadMetrics.getExtraStr2());
			}else if(loadMetrics.isExtraStr3Persistable()){
				pstmt.setString(paramIndex++, loadMetrics.getExtraStr3());
			}else if(loadMetrics.isExtraStr4Persistable()){
				pstmt.setString(paramIndex++, loadMetrics.getExtraStr4());
			}

			//Set the where parameter
			if(getHostName() == null){
				pstmt.setNull(paramIndex, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(paramIndex, getHostName());
			}

			pstmt.executeUpdate();
			// Only the chosen spare value is mirrored into the bean, and only after the update
			// succeeds; heartbeatTime is left as it was.
			if(loadMetrics.isExtraInt1Persistable()){
				setExtraInt1(loadMetrics.getExtraInt1());	
			}else if(loadMetrics.isExtraInt2Persistable()){
				setExtraInt2(loadMetrics.getExtraInt2());
			}else if(loadMetrics.isExtraInt3Persistable()){
				setExtraInt3(loadMetrics.getExtraInt3());
			}else if(loadMetrics.isExtraInt4Persistable()){
				setExtraInt4(loadMetrics.getExtraInt4());
			}else if(loadMetrics.isExtraStr1Persistable()){
				setExtraStr1(loadMetrics.getExtraStr1());
			}else if(loadMetrics.isExtraStr2Persistable()){
				setExtraStr2(loadMetrics.getExtraStr2());
			}else if(loadMetrics.isExtraStr3Persistable()){
				setExtraStr3(loadMetrics.getExtraStr3());
			}else if(loadMetrics.isExtraStr4Persistable()){
				setExtraStr4(loadMetrics.getExtraStr4());
			}
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * This method changes the node's onlineState, ipAddress, port, and version attributes
	 * @param conn
	 * @param onlineState
	 * @param ipAddress
	 * @param port
	 * @param version
	 * @throws SQLException
	 */
	public void updateOnlineStateIpAddressPortAndVersion(Connection conn, int onlineState, String ipAddress, int port, String version) throws SQLException{
		// ipAddress is written to IPADDRESS and mirrored in the bean's IP address.
		PreparedStatement pstmt = null;
		try{
			StringBuffer updSt = new StringBuffer();
			updSt.append("UPDATE ");
			updSt.append(TABLENAME);
			updSt.append(" SET ");
			updSt.append(ONLINESTATE);
			updSt.append("=?, ");
			updSt.append(IPADDRESS);
			updSt.append("=?, ");
			updSt.append(PORT);
			updSt.append("=?, ");
			updSt.append(VERSION);
			updSt.append("=? WHERE ");
			updSt.append(HOSTNAME);
			updSt.append("=?");

			// Bind order follows the SET clause: online state 1, IP 2, port 3, version 4, host
			// name 5.
			pstmt = conn.prepareStatement(updSt.toString());
			pstmt.setInt(1, onlineState);
			if(ipAddress == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, ipAddress);
			}
			pstmt.setInt(3, port);
			if(version == null){
				pstmt.setNull(4, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(4, version);
			}
			if(getHostName() == null){
				pstmt.setNull(5, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(5, getHostName());
			}
			pstmt.executeUpdate();

			// All four fields change together only after executeUpdate returns, so a failed update
			// leaves the bean as it was.
			setOnlineState(onlineState);
			setIpAddress(ipAddress);
			setPort(port);
			setVersion(version);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	/**
	 * Writes the server-clock heartbeat, ONLINESTATE and TAKEOVER in one statement, then mirrors
	 * the online state and takeover into the bean; a null takeOverHostName clears the column, and
	 * heartbeatTime in the bean is not refreshed.
	 */
	public void updateHeartBeatOnlineStateAndTakeOver(Connection conn, String takeOverHostName, int onlineState) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			StringBuilder updateST = new StringBuilder();
			updateST.append("UPDATE ").append(TABLENAME).append(" SET ").append(HEARTBEATTIME).append("=").append("(").append(DB_SYS_DATE_FUNCTION).append("), ");
			updateST.append(ONLINESTATE).append("=?, ");
			updateST.append(TAKEOVER).append("=? ");
			updateST.append("WHERE ").append(HOSTNAME).append("=?");

			pstmt = conn.prepareStatement(updateST.toString());
			pstmt.setInt(1, onlineState);
			if(takeOverHostName == null){
				pstmt.setNull(2, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(2, takeOverHostName);
			}
			if(getHostName() == null){
				pstmt.setNull(3, java.sql.Types.VARCHAR);
			} else {
				pstmt.setString(3, getHostName());
			}
			pstmt.executeUpdate();
			setOnlineState(onlineState);
			setTakeover(takeOverHostName);
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	public int getNodeStatus() {
		return nodeStatus;
	}

	public void setNodeStatus(int status) {
		this.nodeStatus = status;
	}

	/**
	 * Null unless this bean came from one of the query methods.
	 */
	public Timestamp getCurrentTimstamp() {
		return currentTimstamp;
	}

	public int getRunningJobs() {
		return runningJobs;
	}

	public void setRunningJobs(int runningJobs) {
		this.runningJobs = runningJobs;
	}

	public int getActivations() {
		return activations;
	}

	public void setActivations(int activations) {
		this.activations = activations;
	}

	public String getInternalSuspendStatus() {
		return internalSuspendStatus;
	}

	public void setInternalSuspendStatus(String internalSuspendStatus) {
		this.internalSuspendStatus = internalSuspendStatus;
	}

	public BufferedImage getNodeImage() {
		return nodeImage;
	}

	public void setNodeImage(BufferedImage nodeImage) {
		this.nodeImage = nodeImage;
	}

	public int getNodeX() {
		return nodeX;
	}

	public void setNodeX(int nodeX) {
		this.nodeX = nodeX;
	}

	public int getNodeY() {
		return nodeY;
	}

	public void setNodeY(int nodeY) {
		this.nodeY = nodeY;
	}

	/**
	 * Sets the four site layout values in one call; none of them is persisted.
	 */
	public void setSiteCoords(int siteX, int siteY, int siteWidth, int siteHeight) {
		this.siteX = siteX;
		this.siteY = siteY;
		this.siteWidth = siteWidth;
		this.siteHeight = siteHeight;
	}

	public int getSiteX() {
		return siteX;
	}

	public int getSiteY() {
		return siteY;
	}

	public int getSiteWidth() {
		return siteWidth;
	}

	public int getSiteHeight() {
		return siteHeight;
	}

	public String getVirtualIP() {
		return virtualIP;
	}

	public void setVirtualIP(String virtualIP) {
		this.virtualIP = virtualIP;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public int getSiteState() {
		return siteState;
	}

	public void setSiteState(int siteState) {
		this.siteState = siteState;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * SITE_STATE_PRIMARY is joined into the text, so the filter reads SITESTATE=1; the result is
	 * null, not empty, when no primary row exists.
	 */
	public static LinkedHashMap<String, ClusterNodeBean> getPrimaryClusterNodes(Connection conn) throws SQLException{
		LinkedHashMap<String, ClusterNodeBean> nodes = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			//Query for the node
			String queryNode = "SELECT " + queryFields + " FROM " + TABLENAME + " WHERE " + SITESTATE + "=" + SITE_STATE_PRIMARY;
			pstmt = conn.prepareStatement(queryNode);
			rs = pstmt.executeQuery();
			//No primary nodes found
			if(!rs.next()){
				return nodes; //Null
			}
			//Initialize the Map storing ClusterNodes, and add the first node
			nodes = new LinkedHashMap<String, ClusterNodeBean>();
			ClusterNodeBean record = new ClusterNodeBean(rs);
			nodes.put(record.hostName, record);
			//Loop through any remaining results if they exist
			while(rs.next()){
				record = new ClusterNodeBean(rs);
				nodes.put(record.hostName, record);
			}			
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
		return nodes;
	}

	/**
	 * Same as getPrimaryClusterNodes with the filter SITESTATE=0.
	 */
	public static LinkedHashMap<String, ClusterNodeBean> getStandbyClusterNodes(Connection conn) throws SQLException{
		LinkedHashMap<String, ClusterNodeBean> nodes = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			//Query for the node
			String queryNode = "SELECT " + queryFields + " FROM " + TABLENAME + " WHERE " + SITESTATE + "=" + SITE_STATE_STANDBY;
			pstmt = conn.prepareStatement(queryNode);
			rs = pstmt.executeQuery();
			//No standby nodes found
			if(!rs.next()){
				return nodes; //Null
			}
			//Initialize the Map storing ClusterNodes, and add the first node
			nodes = new LinkedHashMap<String, ClusterNodeBean>();
			ClusterNodeBean record = new ClusterNodeBean(rs);
			nodes.put(record.hostName, record);
			//Loop through any remaining results if they exist
			while(rs.next()){
				record = new ClusterNodeBean(rs);
				nodes.put(record.hostName, record);
			}			
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}
		return nodes;
	}

	/**
	 * One UPDATE re-evaluates every row from its old value: primary rows become standby, standby
	 * rows whose SITENAME equals siteName become primary, and the rest keep their state. With A
	 * primary at site X and B standby at site Y, calling with Y leaves A standby and B primary.
	 * CASE tests branches in order, so a primary row named siteName also becomes standby; a null
	 * siteName matches no row, leaving only the demotion.
	 */
	public static void makePrimarySite(Connection conn, String siteName) throws SQLException{
		PreparedStatement pstmt = null;
		try{
			StringBuilder updateST = new StringBuilder();
			updateST.append("UPDATE ").append(TABLENAME).append(" SET ");
			updateST.append(SITESTATE).append(" = CASE WHEN (").append(SITESTATE).append("=").append(SITE_STATE_PRIMARY).
			append(") THEN ").append(SITE_STATE_STANDBY).append(" WHEN (").append(SITESTATE).append("=").append(SITE_STATE_STANDBY).append(" AND ").append(SITENAME).append("=?) THEN ").append(SITE_STATE_PRIMARY).
			append(" ELSE ").append(SITESTATE).append(" END");

			pstmt = conn.prepareStatement(updateST.toString());
			pstmt.setString(1, siteName);
			pstmt.executeUpdate();
		}finally{
			if(pstmt != null){
				pstmt.close();
			}
		}
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	/**
	 * Same lookup as getSpecificClusterNode without the row lock, returning null when the host has
	 * no row.
	 */
	public static ClusterNodeBean queryClusterNode(Connection conn, String hostName) throws SQLException, Exception{
	    ClusterNodeBean node = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

		try{
	        StringBuilder queryST = new StringBuilder();
	        queryST.append("SELECT ").append(queryFields).append(" FROM ").append(TABLENAME).append(" WHERE ").append(HOSTNAME).append("=?");

	        pstmt = conn.prepareStatement(queryST.toString());
	        pstmt.setString(1, hostName);

	        rs = pstmt.executeQuery();
	        if(!rs.next()){
	        	return null;
	        }
	        node = new ClusterNodeBean(rs);
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pstmt != null){
				pstmt.close();
			}
		}

		return node;
	}

	/**
	 * Nothing reports whether a row was removed, so a node still online or suspended is silently
	 * kept.
	 */
	public static void deleteClusterNode(Connection conn, String hostName) throws SQLException{
	    PreparedStatement pstmt = null;

	    try{
	        StringBuilder deleteST = new StringBuilder();
	        // A NULL in ONLINESTATE or SUSPENDSTATE makes its != test unknown in SQL, so such a
	        // row is kept as well.
	        deleteST.append("DELETE FROM ").append(TABLENAME).append(" WHERE ").append(HOSTNAME).append("=? AND ")
	        .append(ONLINESTATE).append("!=? AND ").append(SUSPENDSTATE).append("!=?"); //Only delete the node if it is neither ONLINE nor suspended

	        pstmt = conn.prepareStatement(deleteST.toString());
	        pstmt.setString(1, hostName);
	        pstmt.setInt(2, ClusterNodeBean.ONLINE_STATE_ON);
	        pstmt.setInt(3, ClusterNodeBean.SUSPEND_STATE_ON);

	        pstmt.execute();
	    }finally{
	        if(pstmt != null){
	        	pstmt.close();
	        }
	    }
	}

	/**
	 * Builds DSDetails from the driver, host, port and database name that DataSourceReader finds
	 * for the datasouce name under JBOSS_HOME, adds the caller's credentials, and returns the
	 * DBUtils connection, which the caller must close.
	 */
	public static Connection getDBConnection(String username, String password) throws Exception {
		Connection conn = null;
		String jbossHome = System.getProperty(JBOSS_HOME);
		DSDetails details = new DSDetails();

		DataSourceReader dsr = DataSourceReader.getDataSourceDetails(jbossHome, datasouce);
		details.driver=dsr.getDbDriver();
		details.databaseHost=dsr.getDbHost();
		details.port=dsr.getDbPort();
		details.instance=dsr.getDbName();
		details.username = username;
		details.password = password;
		conn = DBUtils.getDBConnection(details);
		return conn;
	}

	/**
	 * Same numbers as SITE_STATE_PRIMARY and SITE_STATE_STANDBY.
	 */
	public static final int DISASTER_SITE_PRIMARY = 1;
	public static final int DISASTER_SITE_STANDBY = 0;
}
