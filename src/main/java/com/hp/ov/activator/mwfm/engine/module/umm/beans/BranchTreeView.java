/*
 * Maps rows of the BranchTreeView relation to serializable beans and reads them back by branch
 * type id. Each finder builds its SQL from the private compose helpers and binds the key. Row
 * finders hand the statement to _execFindBy, which turns every row into a bean through the full
 * constructor; count finders run the same FROM clause under select count(*). The caller supplies
 * the JDBC connection and keeps ownership of it, while each finder closes the statements and
 * result sets it opens. equals, hashCode and toString cover all fourteen columns, and the byte
 * array is compared by content.
 */
package com.hp.ov.activator.mwfm.engine.module.umm.beans;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class BranchTreeView implements Serializable {

	/**
	 * A fixed UID keeps serialized beans readable after recompiling, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5557997159261283626L;
	
	protected String BranchTypeId; 
	protected String BranchTypeName; 
	protected String BranchTypeDescription; 
	protected String ViewTreeId; 
	protected boolean Enable; 
	protected String TreeName; 
	protected String Solution; 
	protected String TreeDescription; 
	/**
	 * Holds the contents of column 9, or null when that column is SQL NULL. The array is kept by
	 * reference: the constructor, setter and getter never copy it.
	 */
	protected byte[] TDData; 
	/**
	 * When a bean is loaded by _execFindBy, Integer.MIN_VALUE here stands for a SQL NULL checksum.
	 */
	protected int CheckSum; 
	/**
	 * A SQL NULL in this column, and likewise in FileTimeStamp, loads as 0 because getLong reports
	 * NULL as 0.
	 */
	protected long DeploymentTime; 
	protected String FileName; 
	protected long FileTimeStamp; 
	protected String FileHostName; 
	
	public BranchTreeView() {
		// default constructor
	}
	
	/**
	 * Stores each argument exactly as given. The parameter order matches the column order of
	 * _composeSelectClause, which _execFindBy relies on when it passes values by position.
	 */
	public BranchTreeView(String BranchTypeId, String BranchTypeName, String BranchTypeDescription, String ViewTreeId, boolean Enable, String TreeName, String Solution, String TreeDescription, byte[] TDData, int CheckSum, long DeploymentTime, String FileName, long FileTimeStamp, String FileHostName) {
	
		this.BranchTypeId = BranchTypeId;
		this.BranchTypeName = BranchTypeName;
		this.BranchTypeDescription = BranchTypeDescription;
		this.ViewTreeId = ViewTreeId;
		this.Enable = Enable;
		this.TreeName = TreeName;
		this.Solution = Solution;
		this.TreeDescription = TreeDescription;
		this.TDData = TDData;
		this.CheckSum = CheckSum;
		this.DeploymentTime = DeploymentTime;
		this.FileName = FileName;
		this.FileTimeStamp = FileTimeStamp;
		this.FileHostName = FileHostName;

	}
	
	public void setBranchtypeid(String BranchTypeId) {
		this.BranchTypeId = BranchTypeId;
	}
	public String getBranchtypeid() {
		return this.BranchTypeId;
	}
	public void setBranchtypename(String BranchTypeName) {
		this.BranchTypeName = BranchTypeName;
	}
	public String getBranchtypename() {
		return this.BranchTypeName;
	}
	public void setBranchtypedescription(String BranchTypeDescription) {
		this.BranchTypeDescription = BranchTypeDescription;
	}
	public String getBranchtypedescription() {
		return this.BranchTypeDescription;
	}
	public void setViewtreeid(String ViewTreeId) {
		this.ViewTreeId = ViewTreeId;
	}
	public String getViewtreeid() {
		return this.ViewTreeId;
	}
	public void setEnable(boolean Enable) {
		this.Enable = Enable;
	}
	public boolean getEnable() {
		return this.Enable;
	}
	public void setTreename(String TreeName) {
		this.TreeName = TreeName;
	}
	public String getTreename() {
		return this.TreeName;
	}
	public void setSolution(String Solution) {
		this.Solution = Solution;
	}
	public String getSolution() {
		return this.Solution;
	}
	public void setTreedescription(String TreeDescription) {
		this.TreeDescription = TreeDescription;
	}
	public String getTreedescription() {
		return this.TreeDescription;
	}
	
	public void setTddata(byte[] TDData){
	    this.TDData = TDData;
	}
	
	public byte[] getTddata(){
	    return this.TDData;
	}
	
	public void setChecksum(int CheckSum){
	    this.CheckSum = CheckSum;
	}
	
	public int getChecksum(){
	    return this.CheckSum;
	}
	
	public void setDeploymenttime(long DeploymentTime){
	    this.DeploymentTime = DeploymentTime;
	}
	
	public long getDeploymenttime(){
	    return this.DeploymentTime;
	}
	
	public void setFilename(String FileName){
	    this.FileName = FileName;
	}
	
	public String getFilename(){
	    return this.FileName;
	}
	
	public void setFiletimestamp(long FileTimeStamp){
	    this.FileTimeStamp = FileTimeStamp;
	}
	
	public long getFiletimestamp(){
	    return this.FileTimeStamp;
	}
	
	public void setFilehostname(String FileHostName){
	    this.FileHostName = FileHostName;
	}
	
	public String getFilehostname(){
	    return this.FileHostName;
	}

	/**
	 * The key is the branch type id alone. String concatenation turns a null id into the text
	 * "null" instead of returning null.
	 */
	public String getPrimaryKey() {
		return ("" + BranchTypeId);
	}

	public void setPrimaryKey(String primaryKey) {
		// StringTokenizer treats each character of "||" as a separate delimiter, so every single
		// '|' splits the key. For "B7||x" or "B7|x" the first token is "B7" and the rest is
		// ignored. A key with no token leaves the id unchanged.
		StringTokenizer st = new StringTokenizer(primaryKey, "||");
		if (st.hasMoreTokens()) {
			this.setBranchtypeid(st.nextToken());
		}
	}
	
	//METHODS
	
	public static BranchTreeView findByPrimaryKey(java.sql.Connection con, String primaryKey)
			throws SQLException {
		PreparedStatement ps = null;

		try {
			// A null or empty key returns null before any statement is prepared, so the finally
			// block has nothing to close.
			if (primaryKey == null || "".equals(primaryKey)) {
				return null;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(_composeSelect());
			sb.append(" where ");
			sb.append("BranchTreeView.BranchTypeId=?");
			ps = con.prepareStatement(sb.toString());
			// Uses the same first-token rule as setPrimaryKey, so only the text before the first
			// '|' is bound.
			StringTokenizer st = new StringTokenizer(primaryKey, "||");
			if (st.hasMoreTokens()) {
				ps.setString(1, st.nextToken());
			}
			// _execFindBy returns null when no row matches. When several rows match, only the
			// first is kept, in whatever order the database returns them, because the query has no
			// order by.
			BranchTreeView[] beans = _execFindBy(ps);
			if (beans != null) {
				return beans[0];
			} else {
				return null;
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Returns null rather than an empty array when the relation has no rows, so callers must check
	 * for null.
	 */
	public static BranchTreeView[] findAll(java.sql.Connection con) throws SQLException {
		PreparedStatement ps = null;

		try {
			StringBuffer sb = new StringBuffer();
			sb.append(_composeSelect());
			ps = con.prepareStatement(sb.toString());
			// _execFindBy builds every bean before the finally block closes the statement, so the
			// returned beans do not depend on an open cursor.
			return _execFindBy(ps);
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Counts the rows whose id equals the first token of the key. The result is 0 for a null or
	 * empty key, and also 0 if the query returns no row.
	 */
	public static int findByPrimaryKeyCount(java.sql.Connection con, String primaryKey)
	throws SQLException {
		
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// Construct the query from the primary key
			if (primaryKey == null || "".equals(primaryKey)) {
				// Both JDBC handles are still null at this point, so the finally block closes
				// nothing.
				return 0;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(_composeSelectCount());
			sb.append(" where ");
			sb.append("BranchTreeView.BranchTypeId=?");
			ps = con.prepareStatement(sb.toString());
			// Populate the primary key into the query
			StringTokenizer st = new StringTokenizer(primaryKey, "||");
			if (st.hasMoreTokens()) {
				ps.setString(1, st.nextToken());
			}
			// Execute the query and read the count from the first row
			rs = ps.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} finally {
			// The result set is closed before the statement that produced it.
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return count;
	}

	/**
	 * count(*) always yields exactly one row, so the if normally succeeds, and the count is 0 for
	 * an empty relation.
	 */
	public static int findAllCount(java.sql.Connection con) throws SQLException {

		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(_composeSelectCount());
			ps = con.prepareStatement(sb.toString());
			rs = ps.executeQuery();
			if (rs.next()) {
				count = rs.getInt(1);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return count;
	}

	/**
	 * The column order here fixes the 1-based indexes read in _execFindBy: BranchTypeId is 1,
	 * TDData is 9 and FileHostName is 14. Adding or moving a column means changing both places.
	 */
	private static String _composeSelectClause() {
		StringBuffer sb = new StringBuffer();
		sb.append("select  BranchTreeView.BranchTypeId, BranchTreeView.BranchTypeName, BranchTreeView.BranchTypeDescription, BranchTreeView.ViewTreeId, BranchTreeView.Enable, BranchTreeView.TreeName, BranchTreeView.Solution, BranchTreeView.TreeDescription, BranchTreeView.TDData, BranchTreeView.CheckSum, BranchTreeView.DeploymentTime, BranchTreeView.FileName, BranchTreeView.FileTimeStamp, BranchTreeView.FileHostName");
		return sb.toString();
	}

	private static String _composeFromClause() {
		StringBuffer sb = new StringBuffer();
		// The leading space lets this clause be appended directly after either select clause.
		sb.append(" from BranchTreeView");
		return sb.toString();
	}

	private static String _composeSelect() {
		StringBuffer sb = new StringBuffer();
		sb.append(_composeSelectClause());
		sb.append(_composeFromClause());
		return sb.toString();
	}

	/**
	 * Together with the leading space of the from clause, this gives "select count(*)  from
	 * BranchTreeView".
	 */
	private static String _composeSelectCount() {
		StringBuffer sb = new StringBuffer();
		sb.append("select count(*) ");
		sb.append(_composeFromClause());
		return sb.toString();
	}

	/**
	 * Runs the statement and builds one bean per row. It returns null, never an empty array, when
	 * there are no rows. It closes its own result set but leaves the statement for the caller to
	 * close.
	 */
	private static BranchTreeView[] _execFindBy(PreparedStatement ps) throws SQLException {
	
		ResultSet rs = null;

		try {
			rs = ps.executeQuery();
			
			// This call already moves to the first row, which is why the loop below is a do-while;
			// a plain while loop would skip that row.
			if (!rs.next()) {
				return null;
			}
			
			List<BranchTreeView> treeList = new ArrayList<BranchTreeView>();

	        do {
	        	String BranchTypeId = rs.getString( 1 );
	        	String BranchTypeName = rs.getString( 2 );
	        	String BranchTypeDescription = rs.getString( 3 );
	        	String ViewTreeId = rs.getString( 4 );
	        	// getBoolean reports SQL NULL as false, so a NULL flag and a false flag load the
	        	// same way.
	        	boolean bEnable = rs.getBoolean( 5 );
	        	String TreeName = rs.getString( 6 );
	        	String Solution = rs.getString( 7 );
	        	String TreeDescription = rs.getString( 8 );

	        	byte[] TDData = null;
	        	Blob blobValue = rs.getBlob( 9 );
	        	
	        	if (blobValue != null) {
	        		// Blob positions start at 1, so getBytes(1, length) reads the whole value. The
	        		// length is narrowed to int, so the full content is read only while it is at
	        		// most Integer.MAX_VALUE bytes.
	        		TDData = blobValue.getBytes( 1,  new Long(blobValue.length()).intValue() );
	        	}
	            int CheckSum = rs.getInt( 10 );
	            // wasNull refers to the column read last, so this check must come directly after
	            // getInt(10). It lets a NULL checksum be told apart from a real 0.
	            if (rs.wasNull()) {
	            	CheckSum = Integer.MIN_VALUE;
	            }
	            long DeploymentTime = rs.getLong( 11 );
	            
	            String FileName = rs.getString( 12 );
	            long FileTimeStamp = rs.getLong( 13 );
	            String FileHostName = rs.getString( 14 );
	
	            treeList.add( new BranchTreeView( BranchTypeId,  BranchTypeName, BranchTypeDescription, ViewTreeId,  
	            							      bEnable,  TreeName,  Solution, TreeDescription, TDData, CheckSum, 
	            							      DeploymentTime, FileName, FileTimeStamp, FileHostName ) );
	        } while (rs.next());
	
	        // The array keeps the row order of the result set.
	        return treeList.toArray(new BranchTreeView[treeList.size()]);
		} finally {
			if (rs != null) {
				rs.close();
			}
		}
	}
	
	@Override
	public int hashCode() {
		// Folds every field into the hash, multiplying by 31 at each step. These are the same
		// fields equals compares, so equal beans always get equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((BranchTypeDescription == null) ? 0
						: BranchTypeDescription.hashCode());
		result = prime * result
				+ ((BranchTypeId == null) ? 0 : BranchTypeId.hashCode());
		result = prime * result
				+ ((BranchTypeName == null) ? 0 : BranchTypeName.hashCode());
		result = prime * result + CheckSum;
		// A long is folded by XOR-ing its upper and lower halves. For example, 4294967301 (2^32 +
		// 5) has halves 1 and 5, and 5 ^ 1 gives 4.
		result = prime * result
				+ (int) (DeploymentTime ^ (DeploymentTime >>> 32));
		// 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
		result = prime * result + (Enable ? 1231 : 1237);
		result = prime * result
				+ ((FileHostName == null) ? 0 : FileHostName.hashCode());
		result = prime * result
				+ ((FileName == null) ? 0 : FileName.hashCode());
		result = prime * result
				+ (int) (FileTimeStamp ^ (FileTimeStamp >>> 32));
		result = prime * result
				+ ((Solution == null) ? 0 : Solution.hashCode());
		// Arrays.hashCode hashes the bytes by content and gives 0 for null, which agrees with
		// Arrays.equals in equals.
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

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass instead of using instanceof means a subclass instance never equals a
		// plain BranchTreeView, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		BranchTreeView other = (BranchTreeView) obj;
		// Every nullable field follows this pattern: two nulls match, and a null never matches a
		// non-null value.
		if (BranchTypeDescription == null) {
			if (other.BranchTypeDescription != null)
				return false;
		} else if (!BranchTypeDescription.equals(other.BranchTypeDescription))
			return false;
		if (BranchTypeId == null) {
			if (other.BranchTypeId != null)
				return false;
		} else if (!BranchTypeId.equals(other.BranchTypeId))
			return false;
		if (BranchTypeName == null) {
			if (other.BranchTypeName != null)
				return false;
		} else if (!BranchTypeName.equals(other.BranchTypeName))
			return false;
		// The checksum is compared as stored, so two beans loaded from NULL checksums (both
		// Integer.MIN_VALUE) are equal here.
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

	@Override
	public String toString() {
		// Arrays.toString lists every byte of TDData, so a large blob produces a very long string.
		return "BranchTreeView [BranchTypeId=" + BranchTypeId
				+ ", BranchTypeName=" + BranchTypeName
				+ ", BranchTypeDescription=" + BranchTypeDescription
				+ ", ViewTreeId=" + ViewTreeId + ", Enable=" + Enable
				+ ", TreeName=" + TreeName + ", Solution=" + Solution
				+ ", TreeDescription=" + TreeDescription + ", TDData="
				+ Arrays.toString(TDData) + ", CheckSum=" + CheckSum
				+ ", DeploymentTime=" + DeploymentTime + ", FileName="
				+ FileName + ", FileTimeStamp=" + FileTimeStamp
				+ ", FileHostName=" + FileHostName + "]";
	}

}
