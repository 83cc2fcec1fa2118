/*
 * Turns a workflow node's configuration map into a UCMDBRequest filled with UCMDBCI and
 * UCMDBRelation objects, and offers helpers that check or collect indexed node parameters.
 * Configuration keys share a convention: a base name plus a zero-based index (ci_id0,
 * ci_prop_type1, ...), scanned upward until the first absent index.
 * constructCIsAndRelationsObjects walks the CI keys and then the relation keys, merging entries
 * that share an id and handing each property triple to setProperties. setProperties picks a parser
 * by type: processStringList or processIntList, both built on precessDelimitedString, or
 * processDate. The constants name the keys, the accepted property types, and the request codes
 * that REQ_TYPE_MAP looks up by node parameter name.
 */
package com.hp.ov.activator.mwfm.component.builtin.ucmdb;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBCI;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBObject;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBRelation;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBRequest;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * All members are static. Its one mutable member, REQ_TYPE_MAP, is filled once in the static
 * initializer, so each method works only on the configuration map and context passed to it.
 */
public class UCMDBRequestNodeUtil
{
	
	/**
	 * Numeric request codes. Codes 4 to 9 can be reached from node parameter names through
	 * REQ_TYPE_MAP; codes 1 to 3 (add, update, delete) have no entry in that map.
	 */
	public static final int    REQ_TYPE_ADD                            = 1;

	public static final int    REQ_TYPE_UPDATE                         = 2;

	public static final int    REQ_TYPE_DELETE                         = 3;

	public static final int    REQ_TYPE_GET_CIS_BY_ID                  = 4;

	public static final int    REQ_TYPE_GET_CIS_BY_TYPE                = 5;

	public static final int    REQ_TYPE_GET_CI_NEIGHBOURS              = 6;

	public static final int    REQ_TYPE_EXEC_TQL_BY_NAME               = 7;

	public static final int    REQ_TYPE_EXEC_TQL_BY_NAME_WITH_PARAMS   = 8;

	public static final int    REQ_TYPE_EXEC_TQL_WITH_PARAMS           = 9;

	/**
	 * Keys of REQ_TYPE_MAP. HashMap lookups are case-sensitive and every key is lower case, so a
	 * caller must pass the name in lower case to find its code.
	 */
	public static final String NODE_PARAM_GET_CIS_BY_ID                = "getcisbyid";

	public static final String NODE_PARAM_GET_CIS_BY_TYPE              = "getcisbytype";

	public static final String NODE_PARAM_GET_CI_NEIGHBOURS            = "getcineighbours";

	public static final String NODE_PARAM_EXEC_TQL_BY_NAME             = "executetopologyquerybyname";

	public static final String NODE_PARAM_EXEC_TQL_BY_NAME_WITH_PARAMS = "executetopologyquerybynamewithparameters";

	public static final String NODE_PARAM_EXEC_TQL_WITH_PARAMS         = "executetopologyquerywithparameters";

	/**
	 * Query parameter names; PARAM_TYPES below gathers all five of them.
	 */
	public static final String QUERY_PARAM_ID                          = "id";

	public static final String QUERY_PARAM_TYPE                        = "type";

	public static final String QUERY_PARAM_NEIGHBOUR_TYPE              = "neighbourtype";

	public static final String QUERY_PARAM_TQL_NAME                    = "tqlname";

	public static final String QUERY_PARAM_TQL_XML                     = "queryxml";

	/**
	 * Arrays.asList gives a fixed-size list: contains and set work, but add or remove throws
	 * UnsupportedOperationException.
	 */
	public static final List<String> PARAM_TYPES                       = Arrays.asList(QUERY_PARAM_ID,
	                                                                           QUERY_PARAM_TYPE,
	                                                                           QUERY_PARAM_TQL_NAME,
	                                                                           QUERY_PARAM_NEIGHBOUR_TYPE,
	                                                                           QUERY_PARAM_TQL_XML);

	/**
	 * Public and mutable, so a put made anywhere else would change the lookup for every caller.
	 */
	public static final HashMap<String, Integer> REQ_TYPE_MAP          = new HashMap<String, Integer>();

	/**
	 * Base names of node configuration keys. The ci_ and rel_ keys are read with a zero-based
	 * index appended, e.g. ci_id0 or rel_end1_id0, while DATE_FORMAT is read exactly as written.
	 */
	public static final String  MODULE_NAME                            = "module_name";
	public static final String  DATE_FORMAT                            = "date_format";
	public static final String  CI_ID                                  = "ci_id";
	public static final String  CI_TYPE                                = "ci_type";
	public static final String  REL_ID                                 = "rel_id";
	public static final String  REL_TYPE                               = "rel_type";
	public static final String  REL_END1_ID                            = "rel_end1_id";
	public static final String  REL_END2_ID                            = "rel_end2_id";
	public static final String  CI_PROP_NAME                           = "ci_prop_name";
	public static final String  CI_PROP_VALUE                          = "ci_prop_value";
	public static final String  CI_PROP_TYPE                           = "ci_prop_type";
	public static final String  QUERY_NAME                             = "query_name";
	public static final String  QUERY_KEY_NAME                         = "query_key_name";
	public static final String  QUERY_CI_TYPE                          = "query_ci_type";
	/**
	 * TYPED_PROPERTY_DEFLT_VAL joins CONCRETE and NAMING with '#', the separator that
	 * precessDelimitedString splits on, so splitting it that way gives [CONCRETE, NAMING].
	 */
	public static final String  QUALIFIER_PROPERTY						= "qualifier_prop";
	public static final String  TYPED_PROPERTY						= "prop_type";
	public static final String  UCMDB_OBJECT_TYPE						= "ucmdb_object_type";
	public static final String  UCMDB_OBJECT_TYPE_CI					= "ci";
	public static final String  UCMDB_OBJECT_TYPE_RELATION				= "relation";
	public static final String  UCMDB_OBJECT_TYPE_ALL					= "all";
	public static final String  TYPED_PROPERTY_CONCRETE				    = "CONCRETE";
	public static final String  TYPED_PROPERTY_DERIVED				    = "DERIVED";
	public static final String  TYPED_PROPERTY_NAMING				    = "NAMING";
	public static final String  TYPED_PROPERTY_DEFLT_VAL				= "CONCRETE#NAMING";
	/**
	 * contains on this list compares with equals, so a value only matches in exactly this
	 * upper-case spelling.
	 */
	public static final List<String> VALID_TYPED_PROPS					= Arrays.asList(TYPED_PROPERTY_CONCRETE,
			                                                                           TYPED_PROPERTY_NAMING,
			                                                                           TYPED_PROPERTY_DERIVED);
	public static final String  QUERY_KEY_VALUE                        = "query_key_value";
	public static final String  QUERY_MAX_RESULTS_RETURNED = "max_objects_returned";

	/**
	 * Type names that setProperties matches after lower-casing the configured type. Only
	 * stringlist, intlist and date get their own parsing; any other value, valid or not, goes to
	 * addProperty as text.
	 */
	public static final String  PROP_TYPE_STRING                       = "string";
	public static final String  PROP_TYPE_BYTE                         = "byte";
	public static final String  PROP_TYPE_INT                          = "integer";
	public static final String  PROP_TYPE_LONG                         = "long";
	public static final String  PROP_TYPE_FLOAT                        = "float";
	public static final String  PROP_TYPE_DBL                          = "double";
	public static final String  PROP_TYPE_BOOLEAN                      = "boolean";
	public static final String  PROP_TYPE_DATE                         = "date";
	public static final String  PROP_TYPE_XML                          = "xml";
	public static final String  PROP_TYPE_STR_LIST                     = "stringlist";
	public static final String  PROP_TYPE_INT_LIST                     = "intlist";
	/**
	 * intstring and datestring are not in PROPERTY_TYPES, so checkPropTypeValues rejects them,
	 * while setProperties would still pass them to addProperty as an ordinary type.
	 */
	public static final String  PROP_TYPE_INT_STRING                   = "intstring";
	public static final String  PROP_TYPE_DATE_STRING                  = "datestring";
	/**
	 * Allowed set for checkPropTypeValues, compared after lower-casing the configured value:
	 * "Integer" becomes "integer" and passes, "int" does not.
	 */
	public static final List<String> PROPERTY_TYPES                    = Arrays.asList(PROP_TYPE_STRING,
	                                                                           PROP_TYPE_BYTE,
	                                                                           PROP_TYPE_INT,
	                                                                           PROP_TYPE_LONG,
	                                                                           PROP_TYPE_FLOAT,
	                                                                           PROP_TYPE_DBL,
	                                                                           PROP_TYPE_BOOLEAN,
	                                                                           PROP_TYPE_DATE,
	                                                                           PROP_TYPE_XML,
	                                                                           PROP_TYPE_STR_LIST,
	                                                                           PROP_TYPE_INT_LIST);

	/**
	 * Relation counterparts of the CI property keys, also indexed, e.g. rel_prop_name0 with
	 * rel_prop_value0 and rel_prop_type0.
	 */
	public static final String  REL_PROP_NAME                          = "rel_prop_name";
	public static final String  REL_PROP_VALUE                         = "rel_prop_value";
	public static final String  REL_PROP_TYPE                          = "rel_prop_type";

	/**
	 * Runs once when the class loads, before any caller can read REQ_TYPE_MAP; afterwards, for
	 * example, get("getcineighbours") returns 6.
	 */
	static
	{
		REQ_TYPE_MAP.put( NODE_PARAM_GET_CIS_BY_ID, REQ_TYPE_GET_CIS_BY_ID );

		REQ_TYPE_MAP.put( NODE_PARAM_GET_CIS_BY_TYPE, REQ_TYPE_GET_CIS_BY_TYPE );

		REQ_TYPE_MAP.put( NODE_PARAM_GET_CI_NEIGHBOURS, REQ_TYPE_GET_CI_NEIGHBOURS );

		REQ_TYPE_MAP.put( NODE_PARAM_EXEC_TQL_BY_NAME, REQ_TYPE_EXEC_TQL_BY_NAME );

		REQ_TYPE_MAP.put( NODE_PARAM_EXEC_TQL_BY_NAME_WITH_PARAMS, REQ_TYPE_EXEC_TQL_BY_NAME_WITH_PARAMS );

		REQ_TYPE_MAP.put( NODE_PARAM_EXEC_TQL_WITH_PARAMS, REQ_TYPE_EXEC_TQL_WITH_PARAMS );
	}

	/**
	 * Package-private, so only classes in this package can see this name.
	 */
	static final String         RESPONSE_OBJ_VAR = "response";

	/**
	 * Builds one request that holds every CI and relation described by indexed keys in
	 * element_config. CIs are read from ci_id0 upward and relations from rel_id0 upward. Each scan
	 * stops at the first index whose id key is absent, so ci_id0 and ci_id2 without ci_id1 give
	 * only the first CI. Entries with the same id merge into one object. The returned lists follow
	 * HashMap value order, not index order.
	 */
	public static UCMDBRequest constructCIsAndRelationsObjects( WFContext context, HashMap element_config ) throws WFNoSuchAttributeException, WFException
	{

		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2364", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Constructing CIs And Relations objects from the input" ), new Object[] {} ) );

		// Create a new UCMDBRequest Object
		UCMDBRequest request = new UCMDBRequest();

		// HashMap to store the CIs so that if the CI has more than one property,
		// they can be added on a single CIObject
		HashMap ciMap = new HashMap();

		// Counter to check whether there is another CI to be processed
		int i = 0;

		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2365", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Config HashMap - {0}" ), new Object[] { element_config } ) );

		// Declared outside the loops so the log line after each loop can report the first key that
		// was absent.
		String key = null;
		// Iterate over the config hash map and construct all the CIObjects

		while( true )
		{
			// Contruct the parameter String for ID
			key = CI_ID + i;

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2366", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Processing for the parameter - {0} for the iteration - {1}" ), new Object[] { key, i } ) );

			// If the ci_id parameter for this index is not present, break
			if( !element_config.containsKey( key ) )
				break;

			// Construct the parameter string for CI_TYPE
			String ciTypeKey = CI_TYPE + i;

			// The property keys use the CI's own index, so one index carries at most one property;
			// a CI with several properties repeats its id at further indices.
			String ciPropNameKey = CI_PROP_NAME + i;
			String ciPropValKey = CI_PROP_VALUE + i;
			String ciPropTypeKey = CI_PROP_TYPE + i;


			// The resolved id is also the merge key in ciMap, so two indices whose ids resolve to
			// equal strings address the same CI.
			String ciId = (String) Util.getVariableOrConstant( key, element_config, context );

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2367", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():ID value - {0} for the iteration - {1}" ), new Object[] { ciId, i } ) );

			// Stays null when ci_type<i> is absent; a null type is replaced further down only for
			// a CI being created.
			String ciType = null;

			// Construct the CI type. If not defined, assign null.
			if( element_config.containsKey( ciTypeKey ) )
			{
				ciType = (String) Util.getVariableOrConstant( ciTypeKey, element_config, context );

				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2368", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():CI Type value - {0} for the iteration - {1}" ), new Object[] { ciType, i } ) );
			}

			// Lookup in the HashMap for this id
			// If not present, construct the new CI object
			// If present, only populate its properties

			UCMDBCI ci = (UCMDBCI) ciMap.get( ciId );

			// Only a newly created CI takes the type. For a repeated id the type at later indices
			// is ignored: ci_id0=A, ci_type0=node, ci_id1=A, ci_type1=host leaves A typed node.
			if( ci == null )
			{
				// Since the CI does not exist, construct a new one
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2369", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():idCIMap does not have an element with the ci id - {0}. Hence constructing a new CIObject" ), new Object[] { ciId } ) );
				ci = new UCMDBCI();
				ci.setId( ciId );
				if( ciType != null )
				{
					ci.setObjectType( ciType );
				}
				else
				{
					// Without a ci_type key the CI gets an empty type string instead of null.
					ci.setObjectType( "" );
				}
			}
			else
			{
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2370", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():idCIMap has an element with the ci id - {0}. Hence populating the CIObject" ), new Object[] { ciId } ) );

			}

			// If the property name, value or type key is not
			// present, don't add any properties to the CI

			if( element_config.containsKey( ciPropNameKey ) && element_config.containsKey( ciPropValKey ) && element_config.containsKey( ciPropTypeKey ) )
			{
				// Properties have been defined for this CI. Hence set the
				// properties
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2371", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Setting properties for the CI Object with the id- {0}" ), new Object[] { ciId } ) );

				// All three property keys must be present, and setProperties also returns the
				// object unchanged when any of them resolves to null. Example: ci_id0=A with a
				// name property and ci_id1=A with an ip property give one CI A that carries both.
				ci = (UCMDBCI) setProperties( context, element_config, ciPropNameKey, ciPropValKey, ciPropTypeKey, ci );
			}
			else
			{
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2372", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Properties not defined for the CI Object with the id - {0}" ), new Object[] { ciId } ) );
			}

			// Add the CI into the map
			ciMap.put( ciId, ci );

			// Increment the counter by 1
			i = i + 1;
		}

		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2373", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():CI Id parameter  - {0} not present. Hence breaking from the loop" ), new Object[] { key } ) );

		// Create a new HashMap to store the relations
		HashMap relMap = new HashMap();

		// Relation Processing starts here.
		// Reset the counter to 0.
		i = 0;

		// Relations use a fresh counter and are scanned whatever the number of CIs found,
		// including none.
		while( true )
		{

			// Contruct the parameter String for ID
			key = REL_ID + i;

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2366", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Processing for the parameter - {0} for the iteration - {1}" ), new Object[] { key, i } ) );

			// If the rel_id parameter for this index is not present, break
			if( !element_config.containsKey( key ) )
				break;

			// Construct the parameter string for REL_TYPE
			String relTypeKey = REL_TYPE + i;

			// Construct parameters for REL_END1_ID and REL_END2_ID

			String rel_end1_key = REL_END1_ID + i;
			// End ids are optional; when an end key is absent the new relation keeps a null end
			// id.
			String rel_end2_key = REL_END2_ID + i;

			// Construct parameters for the relation property

			String relPropNameKey = REL_PROP_NAME + i;
			String ralPropValKey = REL_PROP_VALUE + i;
			String relPropTypeKey = REL_PROP_TYPE + i;

			String relId = (String) Util.getVariableOrConstant( key, element_config, context );

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2367", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():ID value - {0} for the iteration - {1}" ), new Object[] { relId, i } ) );

			String rel_end1_id = null;
			String rel_end2_id = null;
			if( element_config.containsKey( rel_end1_key ) )
			{

				rel_end1_id = (String) Util.getVariableOrConstant( rel_end1_key, element_config, context );
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2374", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():End1 id - {0}" ), new Object[] { rel_end1_id } ) );
			}

			if( element_config.containsKey( rel_end2_key ) )
			{
				rel_end2_id = (String) Util.getVariableOrConstant( rel_end2_key, element_config, context );
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2375", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():End2 id - {0}" ), new Object[] { rel_end2_id } ) );
			}

			// Type is mandatory for a relation
			String relType = (String) Util.getVariableOrConstant( relTypeKey, element_config, context );

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2376", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Relation Type value - {0} for the iteration - {1}" ), new Object[] { relType, i } ) );

			// Lookup in the HashMap for this id
			// If not present, construct the new relation object
			// If present, only populate its properties

			UCMDBRelation relation = (UCMDBRelation) relMap.get( relId );

			// As with CIs, the type and both end ids come only from the first index that brought
			// in this relation id; later indices with the same id only add properties.
			if( relation == null )
			{
				// Since the relation does not exist, construct a new one
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2377", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():idCIMap does not have an element with the rel id - {0}. Hence constructing a new Relation Object" ), new Object[] { relId } ) );
				relation = new UCMDBRelation();
				relation.setId( relId );
				relation.setObjectType( relType );
				relation.setEnd1Id( rel_end1_id );
				relation.setEnd2Id( rel_end2_id );
			}
			else
			{
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2378", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():idCIMap has an element with the rel id - {0}. Hence populating the  Relation Object" ), new Object[] { relId } ) );

			}

			// If the property name, value or type key is not
			// present, don't add any properties to the relation

			if( element_config.containsKey( relPropNameKey ) && element_config.containsKey( ralPropValKey ) && element_config.containsKey( relPropTypeKey ) )
			{
				// Properties have been defined for this relation. Hence set the
				// properties
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2379", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Setting properties for the Relation Object with the id- {0}" ), new Object[] { relId } ) );

				relation = (UCMDBRelation) setProperties( context, element_config, relPropNameKey, ralPropValKey, relPropTypeKey, relation );
			}

			// Add the relation into the map
			relMap.put( relId, relation );

			// Increment the counter by 1
			i = i + 1;
		}

		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2380", "UCMDBRequestNodeUtil.constructCIsAndRelationsObjects():Relation Id parameter  - {0} not present. Hence breaking from the loop" ), new Object[] { key } ) );

		// Construct a list of CIs from the ciMap and the relations
		// from the relMap
		ArrayList ciList = new ArrayList( ciMap.values() );
		// A configuration with neither ci_id0 nor rel_id0 still yields a request, with two empty
		// lists.
		ArrayList relList = new ArrayList( relMap.values() );

		request.setCIs( ciList );
		request.setRelations( relList );
		return request;

	}

	/**
	 * Resolves one name, value and type triple and adds it to the given CI or relation, returning
	 * that same object so the caller can reassign it. The three keys are resolved before the try,
	 * so failures there propagate as they are. Exceptions inside the try, including a
	 * NumberFormatException from an int list, come out of the outer catch as a WFException.
	 */
	private static UCMDBObject setProperties( WFContext context, HashMap element_config, String ciPropNameKey, String ciPropValKey, String ciPropTypeKey, UCMDBObject ci )
	        throws WFNoSuchAttributeException, WFException
	{
		String propName = (String) Util.getVariableOrConstant( ciPropNameKey, element_config, context );
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2381", "UCMDBRequestNodeUtil.setProperties():Property Name -{0} " ), new Object[] { propName } ) );

		Object propVal = Util.getVariableOrConstant( ciPropValKey, element_config, context );
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2382", "UCMDBRequestNodeUtil.setProperties():Property Value -{0} " ), new Object[] { propVal } ) );

		String propType = (String) Util.getVariableOrConstant( ciPropTypeKey, element_config, context );
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2383", "UCMDBRequestNodeUtil.setProperties():Property Type -{0} " ), new Object[] { propType } ) );
		List propValList = null;

		try
		{

			if( propName == null || propVal == null || propType == null )
				return ci;

			// Lower-casing makes the type match case-insensitive, so "StringList" picks the string
			// list branch; addProperty also receives the lower-cased form.
			propType = propType.toLowerCase();

			// Process the property value based on the property type
			// (StringList, IntList, Date or any other type)

			if( PROP_TYPE_STR_LIST.equals( propType ) )
			{
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2384", "UCMDBRequestNodeUtil.setProperties():Setting string list. " ), new Object[] {} ) );
				// processStringList returns null for a value that is not a String, List or
				// String[], and that null is passed on to addStringListProperty as it is.
				propValList = processStringList( propVal, context );
				ci.addStringListProperty( propName, propValList );
			}
			else if( PROP_TYPE_INT_LIST.equals( propType ) )
			{
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2385", "UCMDBRequestNodeUtil.setProperties():Setting int list. " ), new Object[] {} ) );
				List intList = processIntList( propVal, context );
				ci.addIntListProperty( propName, intList );
			}
			else if( PROP_TYPE_DATE.equals( propType ) )
			{
				// Use the date format if one is specified
				String dateFormat = null;
				// The format key carries no index, so one date_format applies to every date
				// property of the node.
				if( element_config.containsKey( DATE_FORMAT ) )
				{
					dateFormat = (String) Util.getVariableOrConstant( DATE_FORMAT, element_config, context );
					context.logDebug2( MessageFormat.format( MsgHandler.getString( "2386", "UCMDBRequestNodeUtil.setProperties():Date format specified -{0} " ), new Object[] { dateFormat } ) );
				}

				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2387", "UCMDBRequestNodeUtil.setProperties():Setting Date. " ), new Object[] {} ) );
				try
				{
					// The cast needs a String value. A date given as any other object fails here,
					// and the outer catch wraps the failure.
					XMLGregorianCalendar calendar = processDate( (String) propVal, dateFormat, context );
					ci.addDate( propName, calendar );

				}
				catch( ParseException ex )
				{
					ex.printStackTrace();
					// Both parse-related exceptions are rethrown as WFException carrying the raw
					// value; the outer catch then wraps that WFException once more.
					throw new WFException( MessageFormat.format( MsgHandler.getString( "2388", "Error while parsing the date specified - {0}. The exception message is {1}" ), new Object[] { propVal, ex.getMessage() } ), ex );
				}
				catch( DatatypeConfigurationException e )
				{
					e.printStackTrace();
					throw new WFException( MessageFormat.format( MsgHandler.getString( "2389", "Date Type configuration error while parsing the date specified - {0}. The exception message is {1}" ), new Object[] { propVal, e.getMessage() } ), e );
				}
			}
			else
			{
				// Any other property type can be added directly.
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2390", "UCMDBRequestNodeUtil.setProperties():Setting property -{0} with the value -{1} " ), new Object[] { propName, propVal } ) );

				// The value keeps its case, so "HostA" is stored as "HostA".
				ci.addProperty( propName, propVal.toString(), propType );
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2391", "UCMDBRequestNodeUtil.setProperties():CI Object -{0} " ), new Object[] { ci } ) );

			}

			return ci;
		}
		catch( Exception ex )
		{
			throw new WFException( MessageFormat.format( MsgHandler.getString( "2392", "Error while adding properties. The exception message is {1}" ), new Object[] { propVal }, ex.getMessage() ), ex );
		}
	}

	/**
	 * Accepts a string list in one of three shapes: a '#'-delimited String, a List used as it is
	 * without copying, or a String[] wrapped by Arrays.asList, a fixed-size view backed by that
	 * array.
	 */
	private static List<String> processStringList( Object propVal, WFContext context )
	{
		List propValList = null;
		// propVal is not null here because setProperties returns before this call when the value
		// is null.
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2393", "UCMDBRequestNodeUtil.processStringList():Processing StringList property values. the object class is {0} " ), new Object[] { propVal.getClass() } ) );

		if( propVal instanceof String )
		{
			// Properties have been defined as a delimited string
			propValList = precessDelimitedString( propVal, context );
		}
		else if( propVal instanceof List )
		{
			// Properties have been defined as a List<String> in the node
			propValList = (List) propVal;
			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2394", "UCMDBRequestNodeUtil.processStringList():Properties specified as a List<String> in the node. Props List -{0} " ), new Object[] { propValList } ) );

		}
		else if( propVal instanceof String[] )
		{
			// Properties have been defined as an object. Cast it to String[] to
			// obtain the string array
			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2395", "UCMDBRequestNodeUtil.processStringList():Properties specified as an object.Trying to cast to a String array. " ), new Object[] { propValList } ) );
			propValList = Arrays.asList( (String[]) propVal );

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2396", "UCMDBRequestNodeUtil.processStringList():Properties specified as a string array in the node. Props List -{0} " ), new Object[] { propValList } ) );

		}
		return propValList;
	}

	/**
	 * Splits a '#'-delimited string into items and turns each escaped "##" back into one '#'.
	 * Example: "a#b#c" gives [a, b, c]; "a##b#c" splits only at the lone '#', giving "a##b" and
	 * "c", which unescape to [a#b, c].
	 */
	private static List<String> precessDelimitedString( Object propVal, WFContext context )
	{
		List propValList;
		// String.split drops trailing empty items but keeps leading ones: "a#b#" gives [a, b] and
		// "#a" gives ["", a]; an empty string gives one empty item.
		String propStr = (String) propVal;
		// Split on single '#'; "##" is an escaped '#'
		String[] list = propStr.split( "(?<!#)#(?!#)" );
		// Without any "##" no item needs unescaping, so the split result is used directly as a
		// fixed-size list.
		if( propStr.indexOf( "##" ) == -1 )
		{
			// This is a regular delimited string.
			propValList = Arrays.asList( list );

		}
		else
		{
			// the property value contains # and the user has escaped them.
			// Hence
			// remove the excessive escape characters before passing them in to
			// the CI
			propValList = new ArrayList();
			for( int i = 0; i < list.length; i++ )
			{
				// replaceAll matches left to right without overlap, so an item "####" becomes
				// "##".
				String propListItem = list[i].replaceAll( "##", "#" );
				propValList.add( propListItem );
			}
		}
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2397", "UCMDBRequestNodeUtil.processStringList():Properties List -{0} " ), new Object[] { propValList } ) );

		return propValList;
	}

	/**
	 * Converts an integer list to BigInteger items from a '#'-delimited String, a List of Integer,
	 * or an int[]. Example: "10#20" gives [10, 20]. A non-numeric item such as "x" makes the
	 * BigInteger constructor throw NumberFormatException, which setProperties rewraps as
	 * WFException. Any other input type yields an empty list.
	 */
	private static List<BigInteger> processIntList( Object propVal, WFContext context )
	{
		List propValList = new ArrayList();

		// Check the java type of the object
		if( propVal instanceof String )
		{
			// The input is a delimited string. Hence use the precessDelimitedString method.
			List<String> strList = precessDelimitedString( propVal, context );

			for( String number : strList )
			{
				// The BigInteger string constructor accepts an optional sign but no whitespace, so
				// " 5" fails just as "x" does.
				propValList.add( new BigInteger( number ) );
			}

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2398", "UCMDBRequestNodeUtil.processIntList():Properties List -{0} " ), new Object[] { propValList } ) );

		}
		else if( propVal instanceof List )
		{
			// The input is a List object. So it can be directly cast.
			List<Integer> intValues = (List<Integer>) propVal;
			Iterator<Integer> iter = intValues.iterator();

			while( iter.hasNext() )
			{
				// From the object created, construct a BigInteger
				Integer obj = iter.next();
				// String.valueOf turns a null element into "null", which then fails in the
				// BigInteger constructor.
				propValList.add( new BigInteger( String.valueOf( obj ) ) );
			}
			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2399", "UCMDBRequestNodeUtil.processStringList():Properties specified as a List<Integer> in the node. Props List -{0} " ), new Object[] { propValList } ) );
		}
		else if( propVal instanceof int[] )
		{
			// Input is an int array.
			int[] intArr = (int[]) propVal;
			for( int index = 0; index < intArr.length; index++ )
			{
				propValList.add( new BigInteger( String.valueOf( intArr[index] ) ) );
			}
			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2396", "UCMDBRequestNodeUtil.processStringList():Properties specified as a string array in the node. Props List -{0} " ), new Object[] { propValList } ) );
		}
		return propValList;
	}

	/**
	 * Parses a date string into an XMLGregorianCalendar. With an explicit pattern it uses
	 * SimpleDateFormat in the default locale. Without one it tries the default locale's MEDIUM
	 * style and, only if that throws ParseException, the SHORT style, whose own ParseException
	 * reaches the caller. DateFormat.parse reads from the start of the string and ignores trailing
	 * text.
	 */
	private static XMLGregorianCalendar processDate( String propVal, String dateFormat, WFContext context ) throws ParseException, DatatypeConfigurationException
	{

		SimpleDateFormat formatter = null;
		DateFormat defFormatter = null;
		DateFormat formatShort = null;
		Date date = null;

		if( dateFormat != null )
		{
			// Date format has been defined. Hence create a format object using the
			// date format
			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2400", "UCMDBRequestNodeUtil.processDate():Date format specified . Hence creating a formatter with the specified format. " ), new Object[] {} ) );
			// SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
			// fail: with pattern yyyy-MM-dd, month 13 moves into the following year.
			formatter = new SimpleDateFormat( dateFormat );
			date = formatter.parse( propVal );
		}
		else
		{
			// Date format has not been specified. Hence create a default date
			// format object
			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2401", "UCMDBRequestNodeUtil.processDate():Date format has not been specified . Hence creating a formatter for the default format. " ), new Object[] {} ) );
			defFormatter = DateFormat.getDateInstance( DateFormat.MEDIUM, Locale.getDefault() );
			try
			{
				date = defFormatter.parse( propVal );
			}
			catch( ParseException ex )
			{
				context.logDebug2( MessageFormat.format( MsgHandler.getString( "2402", "UCMDBRequestNodeUtil.processDate():Default format threw a ParseException. Hence creating a formatter for the Date format as SHORT. " ), new Object[] {} ) );
				formatShort = DateFormat.getDateInstance( DateFormat.SHORT, Locale.getDefault() );
				date = formatShort.parse( propVal );
			}
		}

		// A new GregorianCalendar uses the default time zone, so the result carries that zone's
		// offset along with the parsed instant.
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTime( date );

		// DatatypeFactory.newInstance runs on every call; setProperties turns its
		// DatatypeConfigurationException into a WFException.
		XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar( gcal );

		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2403", "UCMDBRequestNodeUtil.processDate():Calendar object value from date - {0}. " ), new Object[] { xmlCalendar } ) );

		return xmlCalendar;
	}

	/**
	 * Checks the type entries propTypeKey0, propTypeKey1 and so on in order, stopping at the first
	 * absent index. It throws WFException on the first value that is null or not in PROPERTY_TYPES
	 * after lower-casing. With propTypeKey ci_prop_type, ci_prop_type0=Integer passes and
	 * ci_prop_type1=datestring throws. If propTypeKey0 is absent, nothing is checked.
	 */
	public static void checkPropTypeValues( String propTypeKey, HashMap element_config, WFContext context ) throws WFException
	{
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2404", "UCMDBRequestNodeUtil.checkPropTypeValues():Validating the property type for the parameters starting with -{0}" ), new Object[] { propTypeKey } ) );

		String propType = propTypeKey + "0";
		int index = 0;

		while( element_config.containsKey( propType ) )
		{
			// The same variable holds first the key and then its resolved value. The next key is
			// rebuilt from propTypeKey, so the value never feeds the next lookup.
			propType = (String) Util.getVariableOrConstant( propType, element_config, context );

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2405", "UCMDBRequestNodeUtil.checkPropTypeValues():Property type specified -{0}" ), new Object[] { propType } ) );

			if( propType == null || !PROPERTY_TYPES.contains( propType.toLowerCase() ) )
				throw new WFException( MessageFormat.format( MsgHandler.getString( "2406", "The property type specified - {0} is not a valid one." ), new Object[] { propType } ) );

			propType = propTypeKey + String.valueOf( ++index );
		}

		// After the loop propType holds the first absent key, and that key is what this message
		// logs.
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2407", "UCMDBRequestNodeUtil.checkPropTypeValues():Property type - {0} has not been defined." ), new Object[] { propType } ) );

	}

	/**
	 * Collects the values of propParam0, propParam1 and so on in index order, up to the first
	 * absent key. With x0 and x1 present the list has two items; with x1 absent, x2 and later are
	 * ignored. Returns an empty list when propParam0 is absent, and adds a value that resolves to
	 * null as a null item.
	 */
	public static List<String> getMultiPropValues( HashMap element_config, WFContext context, String propParam ) throws WFNoSuchAttributeException, WFException
	{
		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2408", "UCMDBRequestNodeUtil.getMultiPropValues():Trying to retrieve the values for the property - {0}." ), new Object[] { propParam } ) );

		List<String> propList = new ArrayList<String>();

		int index = 0;
		String propNameKey = propParam + String.valueOf( index );
		while( element_config.containsKey( propNameKey ) )
		{
			String propName = (String) Util.getVariableOrConstant( propNameKey, element_config, context );

			context.logDebug2( MessageFormat.format( MsgHandler.getString( "2409", "UCMDBRequestNodeUtil.getMultiPropValues():Property Name -{0} Property value - {1}." ), new Object[] { propNameKey, propName } ) );

			propList.add( propName );
			index++;
			propNameKey = propParam + String.valueOf( index );
		}

		context.logDebug2( MessageFormat.format( MsgHandler.getString( "2410", "UCMDBRequestNodeUtil.getMultiPropValues():Property -{0} not defined." ), new Object[] { propNameKey } ) );

		return propList;
	}
}
