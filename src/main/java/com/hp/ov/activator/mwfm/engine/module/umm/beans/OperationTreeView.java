/*
 * Maps rows of the OperationTreeView table, sometimes joined with RoleInfo and RoleOperationTree,
 * to instances of this bean, each holding all fourteen column values. The row finders build SQL
 * from _composeSelect, bind parameters on a PreparedStatement and hand it to _execFindBy, which
 * turns each result row into a bean through the full constructor. Because _execFindBy reads by
 * index, the column order in _composeSelectClause is what keeps the two in step. The count finders
 * read the single count column themselves. Statements and result sets are closed here, but the
 * Connection is the caller's and is never closed.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class OperationTreeView implements Serializable {

	private static final long serialVersionUID = 
	-8286764849079849791L;
	protected String OperationTypeId;
	protected String OperationTypeName;
	protected String OperationTypeDescription;
	protected String ViewTreeId;
	protected boolean Enable;
	protected String TreeName;
	protected String Solution;
	protected String TreeDescription;
	/**
	 * Raw bytes of the TDData blob column; _execFindBy leaves it null when the column is SQL NULL,
	 * and equals, hashCode and toString handle it by content through Arrays.
	 */
	protected byte[] TDData;
	/**
	 * Integer.MIN_VALUE here means the CheckSum column was SQL NULL when _execFindBy read it,
	 * since an int cannot hold null.
	 */
	protected int CheckSum;
	protected long DeploymentTime;
	protected String FileName;
	protected long FileTimeStamp;
	protected String FileHostName;

	public OperationTreeView() {
	}

	public OperationTreeView(
		String operationtypeid,
		String operationtypename,
		String operationtypedescription,
		String viewtreeid,
		boolean enable,
		String treename,
		String solution,
		String treedescription,
		byte[] tddata,
		int checksum,
		long deploymenttime,
		String filename,
		long filetimestamp,
		String filehostname
	)
	{
		// Arguments arrive in the column order of _composeSelectClause, the order _execFindBy
		// passes them in; the byte array is stored by reference, not copied.
		this.OperationTypeId = operationtypeid;
		this.OperationTypeName = operationtypename;
		this.OperationTypeDescription = operationtypedescription;
		this.ViewTreeId = viewtreeid;
		this.Enable = enable;
		this.TreeName = treename;
		this.Solution = solution;
		this.TreeDescription = treedescription;
		this.TDData = tddata;
		this.CheckSum = checksum;
		this.DeploymentTime = deploymenttime;
		this.FileName = filename;
		this.FileTimeStamp = filetimestamp;
		this.FileHostName = filehostname;
	}

	public void setOperationtypeid (String value)
	{
		this.OperationTypeId = value;
	}

	public String getOperationtypeid()
	{
		return OperationTypeId;
	}

	public void setOperationtypename (String value)
	{
		this.OperationTypeName = value;
	}

	public String getOperationtypename()
	{
		return OperationTypeName;
	}

	public void setOperationtypedescription (String value)
	{
		this.OperationTypeDescription = value;
	}

	public String getOperationtypedescription()
	{
		return OperationTypeDescription;
	}

	public void setViewtreeid (String value)
	{
		this.ViewTreeId = value;
	}

	public String getViewtreeid()
	{
		return ViewTreeId;
	}

	public void setEnable (boolean value)
	{
		this.Enable = value;
	}

	public boolean getEnable()
	{
		return Enable;
	}

	public void setTreename (String value)
	{
		this.TreeName = value;
	}

	public String getTreename()
	{
		return TreeName;
	}

	public void setSolution (String value)
	{
		this.Solution = value;
	}

	public String getSolution()
	{
		return Solution;
	}

	public void setTreeDescription (String value)
	{
		this.TreeDescription = value;
	}

	public String getTreeDescription()
	{
		return TreeDescription;
	}

	public void setTddata (byte[] value)
	{
		this.TDData = value;
	}

	public byte[] getTddata()
	{
		return TDData;
	}

	public void setChecksum (int value)
	{
		this.CheckSum = value;
	}

	public int getChecksum()
	{
		return CheckSum;
	}

	public void setDeploymenttime (long value)
	{
		this.DeploymentTime = value;
	}

	public long getDeploymenttime()
	{
		return DeploymentTime;
	}

	public void setFilename (String value)
	{
		this.FileName = value;
	}

	public String getFilename()
	{
		return FileName;
	}

	public void setFiletimestamp (long value)
	{
		this.FileTimeStamp = value;
	}

	public long getFiletimestamp()
	{
		return FileTimeStamp;
	}

	public void setFilehostname (String value)
	{
		this.FileHostName = value;
	}

	public String getFilehostname()
	{
		return FileHostName;
	}


	public String getPrimaryKey()
	{
		// String concatenation turns a null OperationTypeId into the text "null" instead of
		// returning null.
		return ""+OperationTypeId;
	}


	public void setPrimaryKey(String pk)
	{
		// StringTokenizer treats each single '|' as a delimiter rather than the two-character
		// sequence, and only the first token is kept: "A||B" and "A|B" both set the id to "A",
		// while a key made only of '|' leaves the id unchanged.
		StringTokenizer pkToken = new StringTokenizer(pk,"||");
		if (pkToken.hasMoreTokens()) {
			this.setOperationtypeid(pkToken.nextToken());
		}

	}

	/**
	 * Returns the first row whose OperationTypeId equals the first '|'-separated token of
	 * primaryKey. Returns null for a null or empty key, or when no row matches.
	 */
	public static OperationTreeView findByPrimaryKey(Connection con, String primaryKey) throws SQLException{

		StringBuffer sqlClause = null;
		PreparedStatement ps = null;
		try {

			// Returning before prepareStatement leaves ps null, so the finally block has nothing
			// to close.
			if (primaryKey == null || "".equals(primaryKey) ) {
				return null;
			}

			sqlClause = new StringBuffer();
			sqlClause.append (_composeSelect());
			sqlClause.append (" where ");
			sqlClause.append("OperationTreeView.OperationTypeId=?");
		
			ps = con.prepareStatement(sqlClause.toString());
			int colCount = 1;
			StringTokenizer pkToken = new StringTokenizer(primaryKey,"||");
			if (pkToken.hasMoreTokens()) {
				// Only the first token is bound, matching the single placeholder in the where
				// clause.
				ps.setString(colCount++,pkToken.nextToken());
			}
	
			OperationTreeView[] objs = _execFindBy(ps);
			// _execFindBy returns null rather than an empty array when nothing matches, so this
			// check is what guards objs[0].
			if (objs != null) {
				return  objs[0];
			}
			return  null;
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Returns every row in no stated order, or null (not an empty array) when the table is empty.
	 */
	public static OperationTreeView[] findAll(Connection con) throws SQLException {
		StringBuffer sqlClause = new StringBuffer();
		PreparedStatement ps = null;
 		try {			
				
			sqlClause.append (_composeSelect());
			ps = con.prepareStatement(sqlClause.toString());           
			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}	
		
	/**
	 * Counts rows matching the key's first token; a null or empty key gives 0 without touching the
	 * database.
	 */
	public static int findByPrimaryKeyCount(Connection con, String primaryKey) throws SQLException {
		StringBuffer sqlClause = null;
		PreparedStatement ps = null;
		int nofRecords = 0;
		ResultSet rs = null;
		try {

			if (primaryKey == null || "".equals(primaryKey) ) {
				return 0;
			}
			sqlClause = new StringBuffer();
			sqlClause.append (_composeSelectCount());
			sqlClause.append (" where ");
			sqlClause.append("OperationTreeView.OperationTypeId=?");
		
			ps = con.prepareStatement(sqlClause.toString());
			int colCount = 1;
			StringTokenizer pkToken = new StringTokenizer(primaryKey,"||");
			if (pkToken.hasMoreTokens()) {
				ps.setString(colCount++,pkToken.nextToken());
			}
			rs = ps.executeQuery();
			// count(*) yields one row; the if leaves nofRecords at 0 should none come back.
			if (rs.next()) {
				nofRecords = rs.getInt(1);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return  nofRecords;
	}	
	
	/**
	 * Counts every row of OperationTreeView with the same count(*) prefix that
	 * findByPrimaryKeyCount uses.
	 */
	public static int findAllCount(Connection con) throws SQLException {
		StringBuffer sqlClause = null;
		PreparedStatement ps = null;
		int nofRecords = 0;
		ResultSet rs = null;
		try {
			sqlClause = new StringBuffer();
			sqlClause.append (_composeSelectCount());
			ps = con.prepareStatement(sqlClause.toString());
			rs = ps.executeQuery();
			if (rs.next()) {
				nofRecords = rs.getInt(1);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return  nofRecords;
	}	
	
	/**
	 * Applies the key lookup inside the rownum window, then returns only the first row of that
	 * window. Returns null when the window is empty or the key is null or empty.
	 */
	public static OperationTreeView findByPrimaryKeyRownum(Connection con, String primaryKey,int rownum_s,int rownum_e) throws SQLException{

		StringBuffer sqlClause = null;
		PreparedStatement ps = null;
		try {

			if (primaryKey == null || "".equals(primaryKey) ) {
				return null;
			}

			sqlClause = new StringBuffer();
			sqlClause.append (_composeSelect());
			sqlClause.append (" where ");
			sqlClause.append("OperationTreeView.OperationTypeId=?");

			// Keeps rows with rownum up to rownum_e and drops those below rownum_s, so both
			// bounds are inclusive: s=11, e=20 yields rows 11 through 20.
			if((rownum_s!=0)&&(rownum_e!=0)){
				// Paging applies only when both bounds are nonzero; a zero in either runs the
				// plain query. The bounds go in as literals while the key stays a placeholder
				// inside page_q, so it is still parameter 1 below.
				StringBuffer tmp_sqlClause=new StringBuffer();
				tmp_sqlClause.append("select * from (select page_q.*, rownum page_rn from (");
				tmp_sqlClause.append(sqlClause.toString());
				tmp_sqlClause.append(") page_q where rownum<="+rownum_e);
				tmp_sqlClause.append(") where page_rn>="+rownum_s);
				sqlClause=tmp_sqlClause;
			}
		
			ps = con.prepareStatement(sqlClause.toString());
			int colCount = 1;
			StringTokenizer pkToken = new StringTokenizer(primaryKey,"||");
			if (pkToken.hasMoreTokens()) {
				String pk = pkToken.nextToken();
				ps.setString(colCount++,pk);
			}
	
			OperationTreeView[] objs = _execFindBy(ps);
			if (objs != null) {
				return  objs[0];
			}
			return  null;
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}
	
	/**
	 * Same rownum window as findByPrimaryKeyRownum but over the whole table.
	 */
	public static OperationTreeView[] findAllRownum(Connection con, int rownum_s,int rownum_e) throws SQLException {
		StringBuffer sqlClause = new StringBuffer();
		PreparedStatement ps = null;
 		try {			
				
			sqlClause.append (_composeSelect());
			// As in findByPrimaryKeyRownum, both bounds must be nonzero for the window to apply:
			// s=1, e=0 returns the whole table.
			if((rownum_s!=0)&&(rownum_e!=0)){
				StringBuffer tmp_sqlClause=new StringBuffer();
				tmp_sqlClause.append("select * from (select page_q.*, rownum page_rn from (");
				tmp_sqlClause.append(sqlClause.toString());
				tmp_sqlClause.append(") page_q where rownum<="+rownum_e);
				tmp_sqlClause.append(") where page_rn>="+rownum_s);
				sqlClause=tmp_sqlClause;
			}
			ps = con.prepareStatement(sqlClause.toString());           
			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}	
	
	/**
	 * Returns the rows of one view tree that the named role is linked to, sorted by Solution,
	 * TreeName and OperationTypeName, or null when none match.
	 */
	public static OperationTreeView[] findByViewRolename(Connection con,String viewtreeid, String rolename) throws SQLException{

		StringBuffer sqlClause = null;
		PreparedStatement ps = null;
		try {

			int colCount = 1;
			sqlClause = new StringBuffer();
			sqlClause.append(_composeSelect());
			// These appends extend the FROM list that _composeSelect ends with into a three-table
			// join, so they must come before the where clause.
			sqlClause.append(", RoleInfo");
			sqlClause.append(", RoleOperationTree");
			// RoleOperationTree links roles to rows of this table: its OperationTreeId is matched
			// against OperationTypeId, and its RoleId against RoleInfo.
			sqlClause.append(" where OperationTreeView.OperationTypeId = RoleOperationTree.OperationTreeId" );
			sqlClause.append(" and RoleInfo.RoleId = RoleOperationTree.RoleId");
			sqlClause.append(" and OperationTreeView.ViewTreeId = ?");
			sqlClause.append(" and RoleInfo.Name = ? ");
			sqlClause.append(" order by OperationTreeView.Solution, OperationTreeView.TreeName, OperationTreeView.OperationTypeName");

			ps = con.prepareStatement(sqlClause.toString());             

			// A null argument is bound as SQL NULL; under standard SQL a comparison with NULL is
			// never true, so a null viewtreeid or rolename matches no row and the method returns
			// null.
			if (viewtreeid == null) {
				ps.setNull(colCount++, java.sql.Types.VARCHAR);	 
			} else {
				ps.setString(colCount++, viewtreeid);
			}
			if (rolename == null) {
				ps.setNull(colCount++, java.sql.Types.VARCHAR);	 
			} else {
				ps.setString(colCount++, rolename);
			}

			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Uses the same three-table join as findByViewRolename but filters on RoleInfo.RoleId alone,
	 * so every view tree linked to that role is returned.
	 */
	public static OperationTreeView[] findByRoleid(Connection con, String roleid) throws SQLException{

		StringBuffer sqlClause = null;
		PreparedStatement ps = null;
		try {
			int colCount = 1;
			sqlClause = new StringBuffer();
			sqlClause.append(_composeSelect());
			sqlClause.append(", RoleInfo");
			sqlClause.append(", RoleOperationTree");
			sqlClause.append(" where OperationTreeView.OperationTypeId = RoleOperationTree.OperationTreeId" );
			sqlClause.append(" and RoleInfo.RoleId = RoleOperationTree.RoleId");
			sqlClause.append(" and RoleInfo.RoleId = ?");
			sqlClause.append(" order by OperationTreeView.Solution, OperationTreeView.TreeName, OperationTreeView.OperationTypeName");

			ps = con.prepareStatement(sqlClause.toString());
			
			if (roleid == null) {
				ps.setNull(colCount++, java.sql.Types.VARCHAR);	 
			} else {
				ps.setString(colCount++, roleid);
			}

			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}
		
	protected void validate(Connection con) throws RuntimeException{

		// Collects the name of every null or empty mandatory column and throws one
		// RuntimeException listing them all: with TreeName and Solution unset, the message is
		// "Parameters [TreeName, Solution] are mandatory". Enable, CheckSum, DeploymentTime and
		// FileTimeStamp are primitives and are not checked.
		List nullColumnList = new ArrayList();
		if (this.getOperationtypeid() == null || this.getOperationtypeid().equals("")) {
			nullColumnList.add("OperationTypeId");
		}
		if (this.getOperationtypename() == null || this.getOperationtypename().equals("")) {
			nullColumnList.add("OperationTypeName");
		}
		if (this.getOperationtypedescription() == null || this.getOperationtypedescription().equals("")) {
			nullColumnList.add("OperationTypeDescription");
		}
		if (this.getViewtreeid() == null || this.getViewtreeid().equals("")) {
			nullColumnList.add("ViewTreeId");
		}
		if (this.getTreename() == null || this.getTreename().equals("")) {
			nullColumnList.add("TreeName");
		}
		if (this.getSolution() == null || this.getSolution().equals("")) {
			nullColumnList.add("Solution");
		}
		if (this.getTreeDescription() == null || this.getTreeDescription().equals("")) {
			nullColumnList.add("TreeDescription");
		}
		if (this.getTddata() == null || this.getTddata().equals("")) {
			nullColumnList.add("TDData");
		}
		if (this.getFilename() == null || this.getFilename().equals("")) {
			nullColumnList.add("FileName");
		}
		if (this.getFilehostname() == null || this.getFilehostname().equals("")) {
			nullColumnList.add("FileHostName");
		}
		if(!nullColumnList.isEmpty()){
			throw new RuntimeException("Parameters "+nullColumnList+" are mandatory");
		}

	}

	/**
	 * The column order here fixes the indexes 1 to 14 read in _execFindBy and the argument order
	 * of the full constructor, so adding, removing or reordering a column needs the same change in
	 * both places.
	 */
	protected static String _composeSelectClause() {

		StringBuffer sqlClause = new StringBuffer();
		sqlClause.append ("select  OperationTreeView.OperationTypeId");
		sqlClause.append(", OperationTreeView.OperationTypeName");
		sqlClause.append(", OperationTreeView.OperationTypeDescription");
		sqlClause.append(", OperationTreeView.ViewTreeId");
		sqlClause.append(", OperationTreeView.Enable");
		sqlClause.append(", OperationTreeView.TreeName");
		sqlClause.append(", OperationTreeView.Solution");
		sqlClause.append(", OperationTreeView.TreeDescription");
		sqlClause.append(", OperationTreeView.TDData");
		sqlClause.append(", OperationTreeView.CheckSum");
		sqlClause.append(", OperationTreeView.DeploymentTime");
		sqlClause.append(", OperationTreeView.FileName");
		sqlClause.append(", OperationTreeView.FileTimeStamp");
		sqlClause.append(", OperationTreeView.FileHostName");
		return  sqlClause.toString();
	}

	private static String _composeFromClause() {
		StringBuffer sqlClause = new StringBuffer();
		sqlClause.append(" from OperationTreeView");
		return sqlClause.toString();
	}

	/**
	 * Ends with " from OperationTreeView" and no where clause, so callers can append more tables,
	 * a where clause or an order by.
	 */
	private static String _composeSelect() {
		StringBuffer sqlClause = new StringBuffer();
		sqlClause.append(_composeSelectClause());
		sqlClause.append(_composeFromClause());
		return sqlClause.toString();
	}

	/**
	 * Shares the FROM clause with _composeSelect, so count finders and row finders query the same
	 * table.
	 */
	private static String _composeSelectCount() {
		StringBuffer sqlClause = new StringBuffer();
		sqlClause.append("select count(*) ");		
		sqlClause.append(_composeFromClause());
		return sqlClause.toString();
	}


	/**
	 * Executes ps and builds one bean per row, in result order. Returns null when the result is
	 * empty. The result set is closed here, but ps is left for the caller to close.
	 */
	private static OperationTreeView[] _execFindBy(PreparedStatement ps) throws SQLException {
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			boolean isMore = rs.next();
			if (!isMore) {
				return null;
			}
			List objs = new ArrayList();

			// Get the data from the row using the indexed columns
			do {
			 	String OperationTypeId  = rs.getString(1);
			 	String OperationTypeName  = rs.getString(2);
			 	String OperationTypeDescription  = rs.getString(3);
			 	String ViewTreeId  = rs.getString(4);
			 	// getBoolean and getLong return false and 0 for SQL NULL, and these columns get no
			 	// wasNull check, so NULL reads the same as false or 0.
			 	boolean Enable  = rs.getBoolean(5);
			 	String TreeName  = rs.getString(6);
			 	String Solution  = rs.getString(7);
			 	String TreeDescription  = rs.getString(8);
				byte[] TDData = null;
				// Blob positions start at 1, so getBytes(1, length) reads the whole value; the
				// long length is narrowed to int by intValue.
				Blob TDData_blob=rs.getBlob(9);
				if(TDData_blob!=null)
				TDData = TDData_blob.getBytes(1, new Long(TDData_blob.length()).intValue());
			 	int CheckSum  = rs.getInt(10);
				// wasNull refers to the last column read, so it must come straight after
				// getInt(10) to tell a stored 0 from a missing value.
				if ( rs.wasNull() ) CheckSum = Integer.MIN_VALUE;
			 	long DeploymentTime  = rs.getLong(11);
			 	String FileName  = rs.getString(12);
			 	long FileTimeStamp  = rs.getLong(13);
			 	String FileHostName  = rs.getString(14);

				objs.add(new OperationTreeView( OperationTypeId,
										 OperationTypeName,
										 OperationTypeDescription,
										 ViewTreeId,
										 Enable,
										 TreeName,
										 Solution,
										 TreeDescription,
										 TDData,
										 CheckSum,
										 DeploymentTime,
										 FileName,
										 FileTimeStamp,
										 FileHostName));
				isMore = rs.next();
			}
			while (isMore) ;

			// Passing a typed array sized to the list makes toArray fill and return an
			// OperationTreeView[] rather than an Object[].
			return ((OperationTreeView[]) objs.toArray(new OperationTreeView[objs.size()]));
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}

	/**
	 * Combines every field that equals compares, multiplying by 31 at each step. Booleans
	 * contribute 1231 or 1237 and longs are folded by XORing their high and low 32 bits, so equal
	 * beans always hash alike.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + CheckSum;
		result = prime * result + (int) (DeploymentTime ^ (DeploymentTime >>> 32));
		result = prime * result + (Enable ? 1231 : 1237);
		result = prime * result
				+ ((FileHostName == null) ? 0 : FileHostName.hashCode());
		result = prime * result
				+ ((FileName == null) ? 0 : FileName.hashCode());
		result = prime * result + (int) (FileTimeStamp ^ (FileTimeStamp >>> 32));
		result = prime
				* result
				+ ((OperationTypeDescription == null) ? 0
						: OperationTypeDescription.hashCode());
		result = prime * result
				+ ((OperationTypeId == null) ? 0 : OperationTypeId.hashCode());
		result = prime
				* result
				+ ((OperationTypeName == null) ? 0 : OperationTypeName
						.hashCode());
		result = prime * result
				+ ((Solution == null) ? 0 : Solution.hashCode());
		result = prime * result + Arrays.hashCode(TDData);
		result = prime
				* result
				+ ((TreeDescription == null) ? 0 : TreeDescription.hashCode());
		result = prime * result
				+ ((TreeName == null) ? 0 : TreeName.hashCode());
		result = prime * result
				+ ((ViewTreeId == null) ? 0 : ViewTreeId.hashCode());
		return result;
	}

	/**
	 * Compares classes exactly rather than with instanceof, so a subclass instance never equals an
	 * OperationTreeView. Strings are compared null-safely, and TDData is compared by content.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OperationTreeView other = (OperationTreeView) obj;
		if (CheckSum != other.CheckSum)
			return false;
		if (DeploymentTime != other.DeploymentTime)
			return false;
		if (Enable != other.Enable)
			return false;
		if (FileHostName == null) {
			if (other.FileHostName != null)
				return false;
		} else if (!FileHostName.equals(other.FileHostName))
			return false;
		if (FileName == null) {
			if (other.FileName != null)
				return false;
		} else if (!FileName.equals(other.FileName))
			return false;
		if (FileTimeStamp != other.FileTimeStamp)
			return false;
		if (OperationTypeDescription == null) {
			if (other.OperationTypeDescription != null)
				return false;
		} else if (!OperationTypeDescription
				.equals(other.OperationTypeDescription))
			return false;
		if (OperationTypeId == null) {
			if (other.OperationTypeId != null)
				return false;
		} else if (!OperationTypeId.equals(other.OperationTypeId))
			return false;
		if (OperationTypeName == null) {
			if (other.OperationTypeName != null)
				return false;
		} else if (!OperationTypeName.equals(other.OperationTypeName))
			return false;
		if (Solution == null) {
			if (other.Solution != null)
				return false;
		} else if (!Solution.equals(other.Solution))
			return false;
		if (!Arrays.equals(TDData, other.TDData))
			return false;
		if (TreeDescription == null) {
			if (other.TreeDescription != null)
				return false;
		} else if (!TreeDescription.equals(other.TreeDescription))
			return false;
		if (TreeName == null) {
			if (other.TreeName != null)
				return false;
		} else if (!TreeName.equals(other.TreeName))
			return false;
		if (ViewTreeId == null) {
			if (other.ViewTreeId != null)
				return false;
		} else if (!ViewTreeId.equals(other.ViewTreeId))
			return false;
		return true;
	}

	public String toString() {
		// TDData is printed element by element through Arrays.toString, so a large blob makes this
		// string long.
		return "OperationTreeView [OperationTypeId=" + OperationTypeId
				+ ", OperationTypeName=" + OperationTypeName
				+ ", OperationTypeDescription=" + OperationTypeDescription
				+ ", ViewTreeId=" + ViewTreeId + ", Enable=" + Enable
				+ ", TreeName=" + TreeName + ", Solution=" + Solution
				+ ", TreeDescription=" + TreeDescription + ", TDData="
				+ Arrays.toString(TDData) + ", CheckSum=" + CheckSum
				+ ", DeploymentTime=" + DeploymentTime + ", FileName="
				+ FileName + ", FileTimeStamp=" + FileTimeStamp
				+ ", FileHostName=" + FileHostName + "]";
	}
}
