package com.hp.ov.activator.mwfm.engine.module;

import com.hp.ov.activator.db.DBUtils;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.object.CasePacketVariable;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.io.Serializable;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/** 
 * This is a Java Bean class used to represent the data in the RUNNING_JOBS_PARAMS table. 
 * The RUNNING_JOBS_PARAMS contains the hierarchy of actual parameter values (CPs) for some 
 * particular running job. It also contains some utility methods for persisting and 
 * retrieving this data to/from the DB.   
 *
 */
public class RunningJobsParamsBean implements Serializable{

	/**
	 * Fixed so serialized beans stay readable; changing it makes existing serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -4163055758922951083L;
	
	/** The job ID for the job that owns these parameter values **/
	private Long job_id = null;
	
	/** The depth in the hierarchy of CPs that this parameter value represents **/
	private Long depth = null;
	
	/** The name of this CP  **/
	private String cp_name = null;
	
	/** The type of this CP (e.g. String, Integer, etc) **/
	private String cp_type = null;
	
	/** The string value if this CP is a string **/
	private String string_Value = null;
	
	/** The integer value if this CP is an integer **/
	private Long integer_value = null;
	
	/** The float value if this CP is a float **/
	private Double float_value = null;
	
	/** The boolean value if this CP is a boolean **/
	private Boolean boolean_value = null;
	
	/** The object value if this CP is an object **/
	private Object object_value = null;
	
	/* The following private constants represent values in the DB that are used to represent
	 * boolean values. */
	/** "1" is used to represent true in our String data representations of boolean values in the DB **/
	private static final String TRUE = "1";
	
	/** "0" is used to represent false in our String data representations of boolean values in the DB **/
	private static final String FALSE = "0";
	
	/** The name of the JOB_ID column in the DB */
	private static final String JOB_ID = "JOB_ID";
	
	/** The name of the DEPTH column in the DB */
	private static final String DEPTH = "DEPTH";
	
	/** The name of the CP_NAME column in the DB */
	private static final String CP_NAME = "CP_NAME";
	
	/** The name of the CP_TYPE column in the DB */
	private static final String CP_TYPE = "CP_TYPE";
	
	/** The name of the STRING_VALUE column in the DB */
	private static final String STRING_VALUE = "STRING_VALUE";
	
	/** The name of the INTEGER_VALUE column in the DB */
	private static final String INTEGER_VALUE = "INTEGER_VALUE";
	
	/** The name of the FLOAT_VALUE column in the DB */
	private static final String FLOAT_VALUE = "FLOAT_VALUE";
	
	/** The name of the BOOLEAN_VALUE column in the DB */
	private static final String BOOLEAN_VALUE = "BOOLEAN_VALUE";
	
	/** The name of the OBJECT_VALUE column in the DB */
	private static final String OBJECT_VALUE = "OBJECT_VALUE";
	
	/** The name of the RUNNING_JOBS_PARAMS table in the DB */
	private static final String TABLE_NAME = "RUNNING_JOBS_PARAMS";
	
	/** Useful constants for use in constructing prepared statements **/
	
	private static final String COMMA = ", ";
	private static final String QUESTION = "=?";
	private static final String EQUALS = "=";
	
	/** Some pre-built partial SQL query strings that can be used to customize our main insert and 
	 * update queries. Save the effort of creating them each time, especially the order, since they're 
	 * constant. */
	private static final String ORDER = JOB_ID + COMMA + DEPTH + COMMA + CP_NAME + COMMA +
										CP_TYPE + COMMA + STRING_VALUE + COMMA + INTEGER_VALUE +
										COMMA + FLOAT_VALUE + COMMA + BOOLEAN_VALUE + COMMA + 
										OBJECT_VALUE; 
	private static final String UPDATEORDER = STRING_VALUE + QUESTION + COMMA + INTEGER_VALUE + 
											  QUESTION + COMMA + FLOAT_VALUE + QUESTION + COMMA + 
											  BOOLEAN_VALUE + QUESTION + COMMA + OBJECT_VALUE + 
											  QUESTION; 
	
	/**  Prepared statement for adding a running job parameter bean to the DB  **/
	private static final String INSERT = "INSERT INTO " + TABLE_NAME + " (" + ORDER + ") VALUES (?,?,?,?,?,?,?,?,?)";
	
	/**  Prepared statement for updating a running job parameter bean in the DB  **/
	private static final String UPDATE = "UPDATE " + TABLE_NAME + " SET " + UPDATEORDER + " WHERE " + JOB_ID + QUESTION +
										 " AND " + DEPTH + QUESTION + " AND " + CP_NAME + QUESTION;
	
	/**  Select all RUNNING_JOBS_PARAMS from the the given job ID, ordering by depth **/
	private static final String SEL_QRY = "SELECT " + ORDER + " FROM " + TABLE_NAME + " WHERE " + JOB_ID + QUESTION + 
										  " ORDER BY " + DEPTH;
	
	/**  Private constructor to allow building a bean from a result set **/
	private RunningJobsParamsBean(ResultSet rs) throws SQLException{
		// Every column is read regardless of cp_type. getLong and getDouble return 0 for SQL NULL,
		// so integer_value and float_value come back as 0, not null, for rows of other types;
		// check cp_type before trusting them.
		this.job_id = rs.getLong(JOB_ID);
		this.depth = rs.getLong(DEPTH);
		this.cp_name = rs.getString(CP_NAME);
		this.cp_type = rs.getString(CP_TYPE);
		this.string_Value = rs.getString(STRING_VALUE);
		this.integer_value = rs.getLong(INTEGER_VALUE);
		this.float_value = rs.getDouble(FLOAT_VALUE);
		// Any BOOLEAN_VALUE other than "1", including NULL, becomes false, so a null Boolean CP
		// reads back as false.
		this.boolean_value = TRUE.equals(rs.getString(BOOLEAN_VALUE));
		this.object_value = DBUtils.getObjectFromBinaryStream(rs.getBinaryStream(OBJECT_VALUE));
	}
	
	/**
	 * Fills in some of the fields in a prepare statement with the cp parameter data passed in -- must have the complete set
	 * passed to this method no matter what the data type.
	 * 
	 * @param cpName
	 * @param cpType
	 * @param cpValue
	 * @param ps
	 * @param jobId
	 * @param depth
	 * @throws SQLException if an SQL error occurs
	 * @throws WFException if the cpName or cpType is null 
	 */
	private static void fillInPrepareStatementForInsert(String cpName, String cpType, Object cpValue, PreparedStatement ps, 
														long jobId, long depth) throws SQLException, WFException{
		// Positions 1-4 follow ORDER: JOB_ID, DEPTH, CP_NAME, CP_TYPE. The value columns then take
		// positions 5-9 through offset 4.
		ps.setLong(1, jobId);
		ps.setLong(2, depth);
		if (cpName == null) throw new WFException(MsgHandler.getString("1412", "Cannot handle persistence of CP with no name!"));
		ps.setString(3, cpName);
		// The type must be checked here, because the value dispatch below calls equals on it.
		if (cpType == null) throw new WFException(MsgHandler.getString("1413", "Cannot handle persistence of CP with no type!"));
		ps.setString(4, cpType);
		
		// Now fill in the next five entries based on the value type passed in
		fillInPrepareStatementForUpdate(cpName, cpType, cpValue, ps, 4);
	}
	
	/**
	 * Fills in fields to the prepare statement depending on 
	 * cpType.  Each branch of the if-else sets 
	 * appropriate fields to null and sets the field used to 
	 * store the data in the DB -- based on the cpType used.
	 * 
	 * @param cpName
	 * @param cpType
	 * @param cpValue
	 * @param ps
	 * @param offset the offset into the prepared statement where we begin filling in variables -- this is used
	 * 				 to deal with the different requirements for update and insert statements, where the
	 * 				 insert takes the job ID, depth, name and type as its first 4 values.
	 */
	private static void fillInPrepareStatementForUpdate(String cpName, String cpType, Object cpValue, PreparedStatement ps,
													    int offset) throws SQLException{
		
		/* The column numbers in the prepare statement correspond to the order we decide to place the 
		 * fields in the prepared statement. Which column gets filled in is decided based on the type.
		 */
		if (cpType.equals("String")){
			// If this cp parameter's value is a string
			String value = (String) cpValue;
			// cpValue is cast to the class matching cpType, so a value of another class throws
			// ClassCastException. cpType must not be null, since the branches call equals on it.
			if (value != null){
				// Strings over 1000 characters are bound as a character stream. checkOkForBatch
				// uses the same limit to keep such strings out of batches, so the two thresholds
				// must stay equal.
				if (value.length() > 1000){
					// large strings need to be handled differently as streams
					ps.setCharacterStream(1+offset, new StringReader(value), value.length());
				} else {
					// Otherwise we can set the strings normally
					ps.setString(1+offset, value);
				}
			} else {
				ps.setNull(1+offset, Types.VARCHAR);
			}
			// Each type branch binds all five value positions, either to a value or to NULL, so a
			// reused statement carries nothing over from the previous CP.
			ps.setNull(2+offset, Types.NUMERIC);
			ps.setNull(3+offset, Types.NUMERIC);
			ps.setNull(4+offset, Types.CHAR);
			ps.setNull(5+offset, Types.VARBINARY);
			
		} else if (cpType.equals("Integer")){
			// If this cp parameter's value is an integer
			Long value = (Long) cpValue;
			if (value != null){
				// Integer, Float and Boolean also store their text form in STRING_VALUE; e.g. 42L
				// writes "42" there and 42 in INTEGER_VALUE.
				ps.setString(1+offset, value.toString());
				ps.setLong(2+offset, value);
			} else {
				ps.setNull(1+offset, Types.VARCHAR);
				ps.setNull(2+offset, Types.NUMERIC);
			}
			ps.setNull(3+offset, Types.NUMERIC);
			ps.setNull(4+offset, Types.CHAR);
			ps.setNull(5+offset, Types.VARBINARY);
			
		} else if(cpType.equals("Float")){
			// If this cp parameter's value is a float
			Double value = (Double) cpValue;
			if (value != null){
				ps.setString(1+offset, value.toString());
				ps.setDouble(3+offset, value);
			} else { 
				ps.setNull(1+offset, Types.VARCHAR);
				ps.setNull(3+offset, Types.NUMERIC);
			}
			ps.setNull(2+offset, Types.NUMERIC);
			ps.setNull(4+offset, Types.CHAR);
			ps.setNull(5+offset, Types.VARBINARY);
			
		} else if(cpType.equals("Boolean")){
			// If this cp parameter's value is a boolean
			Boolean value = (Boolean) cpValue;
			if (value != null){
				// Booleans are written as "1" or "0" to both STRING_VALUE and BOOLEAN_VALUE; the
				// ResultSet constructor reads back only BOOLEAN_VALUE.
				ps.setString(1+offset, value?TRUE:FALSE);
				ps.setString(4+offset, value?TRUE:FALSE);
			} else {
				ps.setNull(1+offset, Types.VARCHAR);
				ps.setNull(4+offset, Types.CHAR);
			}
			ps.setNull(2+offset, Types.NUMERIC);
			ps.setNull(3+offset, Types.NUMERIC);
			ps.setNull(5+offset, Types.VARBINARY);
			
		} else if (cpType.equals("Object")){
			ps.setNull(1+offset, Types.VARCHAR);
			ps.setNull(2+offset, Types.NUMERIC);
			ps.setNull(3+offset, Types.NUMERIC);
			ps.setNull(4+offset, Types.CHAR);
			DBUtils.setObjectStream(5+offset, ps, cpValue);
		} else {
			// Any other type stores no value, so every value position is bound to NULL
			ps.setNull(1+offset, Types.VARCHAR);
			ps.setNull(2+offset, Types.NUMERIC);
			ps.setNull(3+offset, Types.NUMERIC);
			ps.setNull(4+offset, Types.CHAR);
			ps.setNull(5+offset, Types.VARBINARY);
		}		
	}
	
	/**
	 * Takes a complete HashMap of CPs and sorts them, as determined by checkOkForBatch, into two different Vectors
	 * 		forBatch < -- Boolean, Integer and Float CPs, Strings that are null or at most 1000 characters long, and
	 * 					  null Objects
	 * 		notForBatch < -- CPs of all the other types (string that is too long, non-null object, etc)
	 * 
	 * @param variables
	 * @param forBatch
	 * @param notForBatch
	 */
	private static void checkOkForBatch(HashMap<String, CasePacketVariable> variables, Vector<CasePacketVariable> forBatch, 
										Vector<CasePacketVariable> notForBatch){
		// A null or empty map leaves both vectors untouched. Null map entries are skipped, so
		// neither vector ever holds null.
		if (variables == null || variables.size() == 0) return;
		
		Iterator<String> cpNames = variables.keySet().iterator();
		while(cpNames.hasNext()){
			String cpName = cpNames.next();
			CasePacketVariable cp = variables.get(cpName);
			if (cp == null) continue;
			String cpType = cp.getType();
			if ("Boolean".equals(cpType)){
				forBatch.add(variables.get(cpName));
			} else if ("Integer".equals(cpType)){
				forBatch.add(variables.get(cpName));
			} else if ("Float".equals(cpType)){
				forBatch.add(variables.get(cpName));
			} else if ("String".equals(cpType)){
				if (cp.getValue() == null){
					forBatch.add(variables.get(cpName));
				} else if (((String) cp.getValue()).length() <= 1000){
					forBatch.add(variables.get(cpName));
				} else {
					// size of string is too big for batching
					notForBatch.add(variables.get(cpName));
				}
			} else if ("Object".equals(cpType)){
				// A non-null Object is streamed, so it runs as its own statement. A null Object
				// binds only NULLs and can be batched.
				if (cp.getValue() == null){
					forBatch.add(variables.get(cpName));
				} else {
					notForBatch.add(variables.get(cpName));
				}
			} else {
				// unknown type -- inserted directly
				notForBatch.add(variables.get(cpName));
			}
		}
		
	}
	
	/**
	 * Inserts a collection of CPs as RUNNING_JOBS_PARAMS rows into the DB using the connection given.
	 *   
	 * @param dbCon
	 * @param jobId
	 * @param depth
	 * @param variables
	 * @throws SQLException if an SQL error occurs
	 * @throws WFException if a CP has no name or no type
	 */
	public static void insert(Connection dbCon, long jobId, long depth, HashMap<String, CasePacketVariable> variables) throws SQLException, WFException{
		PreparedStatement ps = null;
		
		try{
			ps = dbCon.prepareStatement(INSERT);
			// The statement is prepared before this check, so an empty map still prepares and
			// closes one statement.
			if (variables == null || variables.size() == 0) return;
			
			Vector<CasePacketVariable> forBatch = new Vector<CasePacketVariable>();
			Vector<CasePacketVariable> notForBatch = new Vector<CasePacketVariable>();
			
			checkOkForBatch(variables, forBatch, notForBatch);
			
			/* 
			 * Batching is used for the CPs that can safely use it (e.g. strings of at most 1000
			 * characters); the rest, such as long strings set as character streams, are executed one by one.
			 */
			if(!forBatch.isEmpty())
			{
				Enumeration<CasePacketVariable> en = forBatch.elements();
				while(en.hasMoreElements()){
					CasePacketVariable cp = en.nextElement();
					if (cp == null) continue;
					
					fillInPrepareStatementForInsert(cp.getName(), cp.getType(), cp.getValue(), ps, jobId, depth);
					// A single CP is not added to a batch; its parameters stay bound and
					// executeUpdate runs it below.
					if (forBatch.size() > 1){
						ps.addBatch();
					}
				}
				
				if (forBatch.size() > 1){
					ps.executeBatch();
				} else {
					// a single row is executed directly instead of as a batch
					ps.executeUpdate();
				}
			}
			
			if (!notForBatch.isEmpty()){
				Enumeration<CasePacketVariable> en = notForBatch.elements();
				while(en.hasMoreElements()){
					CasePacketVariable cp = en.nextElement();
					// Each unbatched CP is executed at once, before the parameters are rebound for
					// the next one.
					fillInPrepareStatementForInsert(cp.getName(), cp.getType(), cp.getValue(), ps, jobId, depth);
					ps.executeUpdate();
				}
			}
			
		} finally {
			if (ps != null) ps.close();
		}
	}
	
	/**
	 * Updates the rows associated with the given CPs in the DB based on the connection 
	 * we're using.
	 * 
	 * @param dbCon
	 * @param jobId
	 * @param depth
	 * @param variables
	 * @throws SQLException if an SQL error occurs
	 * @throws WFException if a CP name is null
	 */
	public static void update(Connection dbCon, long jobId, long depth, HashMap<String, CasePacketVariable> variables) throws SQLException, WFException{
		PreparedStatement ps = null;
		
		try{
			// UPDATE positions 1-5 are the SET value columns (offset 0); 6, 7 and 8 are the WHERE
			// keys JOB_ID, DEPTH and CP_NAME.
			ps = dbCon.prepareStatement(UPDATE);
			Vector<CasePacketVariable> forBatch = new Vector<CasePacketVariable>();
			Vector<CasePacketVariable> notForBatch = new Vector<CasePacketVariable>();
			// A null or empty map gives two empty vectors, so nothing is executed.
			checkOkForBatch(variables, forBatch, notForBatch);
			
			/* 
			 * Batching is used for the CPs that can safely use it (e.g. strings of at most 1000
			 * characters); the rest, such as long strings set as character streams, are executed one by one.
			 */
			if(!forBatch.isEmpty())
			{
				Enumeration<CasePacketVariable> en = forBatch.elements();
				while(en.hasMoreElements()){
					CasePacketVariable cp = en.nextElement();
					if (cp == null) continue;
					// Fills in the first five parameters, now add the rest
					fillInPrepareStatementForUpdate(cp.getName(), cp.getType(), cp.getValue(), ps, 0);
					ps.setLong(6, jobId);
					ps.setLong(7, depth);
					// The name is checked only after the values are bound. A throw here leaves
					// rows already added to the batch unexecuted.
					if (cp.getName() == null)
						throw new WFException(MsgHandler.getString("1414", "Not able to update CP for persistence - CP name is null!"));
					ps.setString(8, cp.getName());
					
					if (forBatch.size() > 1){
						ps.addBatch();
					}
				}
				
				if (forBatch.size() > 1){
					ps.executeBatch();
				} else {
					// a single row is executed directly instead of as a batch
					ps.executeUpdate();
				}
			}
			
			if (!notForBatch.isEmpty()){
				Enumeration<CasePacketVariable> en = notForBatch.elements();
				while(en.hasMoreElements()){
					CasePacketVariable cp = en.nextElement();
					if (cp == null) continue;
					// Fills in the first five parameters
					fillInPrepareStatementForUpdate(cp.getName(), cp.getType(), cp.getValue(), ps, 0);
					ps.setLong(6, jobId);
					ps.setLong(7, depth);
					if (cp.getName() == null)
						 throw new WFException(MsgHandler.getString("1414", "Not able to update CP for persistence - CP name is null!"));
					ps.setString(8, cp.getName());
					ps.executeUpdate();
				}
			}
		} finally {
			if (ps != null) ps.close();
		}
	}
	
	/**
	 * Gets a set of RunningJobsParamsBeans corresponding to the hierarchy of CPs that 
	 * map to some specified job ID 
	 * 
	 * @return Vector<RunningJobsParamsBean> - a list of RunningJobsParamsBeans or null if no data was found
	 * @param con
	 * @param jobId
	 * @throws SQLException if an SQL error occurs 
	 */
	public static Vector<RunningJobsParamsBean> getRunningJobsParamsByJobId(Connection con, long jobId) throws SQLException{
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			// Set selective prepare statement
			ps = con.prepareStatement(SEL_QRY);
			ps.setLong(1, jobId);
			rs = ps.executeQuery();
			
			// No rows gives null, not an empty Vector, so callers must check for null. Rows are
			// ordered by DEPTH only, with no fixed order inside one depth.
			if (rs == null || !rs.next()){
				return null;
			} else {
				Vector<RunningJobsParamsBean> result = new Vector<RunningJobsParamsBean>();
				do{
					RunningJobsParamsBean bean = new RunningJobsParamsBean(rs);
					result.add(bean);
				} while (rs.next());

				return result;
			}
		} finally {
			// The ResultSet is closed before the statement that produced it.
			if (rs != null) rs.close();
			if (ps != null) ps.close();
		}	
	}
	
	/**
	 * Deletes the RUNNING_JOBS_PARAMS stored in the DB for the job ID and depth passed in.  
	 * 
	 * @param con
	 * @param jobId
	 * @param depth
	 * @throws SQLException if an SQL error occurs
	 */
	public static void removeJob(Connection con, long jobId, int depth) throws SQLException{
		Statement stmt = null;
		try{
			// Removes every CP row of the job at that depth; e.g. jobId 7 and depth 0 give "DELETE
			// FROM RUNNING_JOBS_PARAMS WHERE JOB_ID=7 AND DEPTH=0".
			String sql = "DELETE FROM " + TABLE_NAME + " WHERE " + JOB_ID + "=" + jobId 
						+ " AND " + DEPTH + "=" + depth;
			
			stmt = con.createStatement();
			stmt.executeUpdate(sql);
		} finally {
			if (stmt != null) stmt.close();
		}
	}
	
	/** Empty constructor required for bean **/
	public RunningJobsParamsBean(){}

	/**
	 * @return the boolean_value
	 */
	public Boolean getBoolean_value() {
		return boolean_value;
	}

	/**
	 * @param boolean_value the boolean_value to set
	 */
	public void setBoolean_value(Boolean boolean_value) {
		this.boolean_value = boolean_value;
	}

	/**
	 * @return the cp_name
	 */
	public String getCp_name() {
		return cp_name;
	}

	/**
	 * @param cp_name the cp_name to set
	 */
	public void setCp_name(String cp_name) {
		this.cp_name = cp_name;
	}

	/**
	 * @return the cp_type
	 */
	public String getCp_type() {
		return cp_type;
	}

	/**
	 * @param cp_type the cp_type to set
	 */
	public void setCp_type(String cp_type) {
		this.cp_type = cp_type;
	}

	/**
	 * @param depth the depth to set
	 */
	public void setDepth(Long depth) {
		this.depth = depth;
	}

	/**
	 * @return the depth
	 */
	public Long getDepth() {
		return depth;
	}

	/**
	 * @return the float_value
	 */
	public Double getFloat_value() {
		return float_value;
	}

	/**
	 * @param float_value the float_value to set
	 */
	public void setFloat_value(Double float_value) {
		this.float_value = float_value;
	}

	/**
	 * @return the integer_value
	 */
	public Long getInteger_value() {
		return integer_value;
	}

	/**
	 * @param integer_value the integer_value to set
	 */
	public void setInteger_value(Long integer_value) {
		this.integer_value = integer_value;
	}

	/**
	 * @return the job_id
	 */
	public Long getJob_id() {
		return job_id;
	}

	/**
	 * @param job_id the job_id to set
	 */
	public void setJob_id(Long job_id) {
		this.job_id = job_id;
	}

	/**
	 * @return the object_value
	 */
	public Object getObject_value() {
		return object_value;
	}

	/**
	 * @param object_value the object_value to set
	 */
	public void setObject_value(Object object_value) {
		this.object_value = object_value;
	}

	/**
	 * @return the string_Value
	 */
	public String getString_Value() {
		return string_Value;
	}

	/**
	 * @param string_Value the string_Value to set
	 */
	public void setString_Value(String string_Value) {
		this.string_Value = string_Value;
	}
	
}
