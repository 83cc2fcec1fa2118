package com.hp.ov.activator.mwfm.component.builtin.ucmdb;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFNoSuchAttributeException;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBException;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBQueryRequest;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBRequest;
import com.hp.ov.activator.mwfm.engine.module.ucmdb.UCMDBResponse;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * QueryUCMDBCIsAndRelations component class provides methods to query UCMDB server for CI objects and their relationships
 * using pre-defined queries 
 */

public class QueryUCMDBCIsAndRelations extends AbstractUCMDBRequestNode {

	/**
	 * Name of the case-packet variable that nodeExited fills with the response. It is read from
	 * config in nodeEntered.
	 */
	private String responseVar;
	/**
	 * Set only by notifyResponse. nodeExited throws if it is still null.
	 */
	private UCMDBResponse response;
	@Override
	public void notifyResponse(Object obj) {
		// Callback for the request sent in nodeEntered. The object must be a UCMDBResponse,
		// otherwise the cast throws ClassCastException.
		response = (UCMDBResponse) obj;
	}

	@SuppressWarnings("unchecked")
	public void init(HashMap config) throws WFConfigException{
		super.init(config);
		if (!config.containsKey("response"))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2340",
					"Missing {0}  parameter"), "response"));
		if (!config.containsKey("query_name"))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2340",
					"Missing {0}  parameter"), "query_name"));
		if (!config.containsKey("query_ci_type0"))
			throw new WFConfigException(MessageFormat.format(MsgHandler.getString("2340",
					"Missing {0}  parameter"), "query_ci_type"));
	}
	
	/**
	 * Builds one UCMDBQueryRequest and hands it to the module with this node as listener. The
	 * result comes back through notifyResponse.
	 */
	public void nodeEntered() throws WFException {
		super.nodeEntered();

		//get the response variable
		responseVar = (String) config.get("response");
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2347",
		"QueryUCMDBCIsAndRelations.nodeEntered():Response variable configured is - {0}."), responseVar));
		// nodeExited stores the response object itself, so the variable must be declared as
		// Object. This is checked before any request is sent.
		if(!"Object".equals(context.getAttributeType(responseVar))){
			throw new WFException(MessageFormat.format(MsgHandler.getString("2344",
			"The case-packet variable - {0} should be of type Object"), responseVar));
		}
		
		//validate query_name
		String queryName = (String) Util.getVariableOrConstant("query_name", config, context);
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2348",
					"QueryUCMDBCIsAndRelations.nodeEntered():Query name configured is - {0}."), queryName));
		// REQ_TYPE_MAP and the name comparisons below use lower case, so the configured name is
		// case-insensitive: "getCIsByType" becomes "getcisbytype".
		String queryType = queryName.toLowerCase();
		if(!UCMDBRequestNodeUtil.REQ_TYPE_MAP.containsKey(queryType)){
			throw new WFException(MessageFormat.format(MsgHandler.getString("2349",
			"Invalid value - {0} for the parameter - {1}"), queryName, "query_name"));
		}

		/*get all qualifier properties, property types, ucmdb object types and query ci types and 
		 * place them in the map to pass to the UCMDBRequest class*/
		HashMap<String, List<String>> qualifierProps = getKeyProperties(config, context, queryType);

		//get all query key name/key value pairs to be passed for topology queries
		HashMap<String, List<String>> nameAndValues = getArguments(config, context);

		// Stays null unless the query is parametrized. Then only its CIs are copied into the query
		// request.
		UCMDBRequest req = null;

		//construct the CIs and relation objects for parametrized topology queries if there are
		if("executetopologyquerybynamewithparameters".equals(queryType)
					|| "executetopologyquerywithparameters".equals(queryType)){
			context.logDebug2(MessageFormat.format(MsgHandler.getString("2350",
			"QueryUCMDBCIsAndRelations.nodeEntered():Constructing the CI objects for parametrized nodes - {0}."), queryName));
			req = UCMDBRequestNodeUtil.constructCIsAndRelationsObjects(context, config);
		}

		//max objects returned
		int maxObjectsReturned = -1;
		// Without this parameter, -1 is passed on.
		if(config.containsKey("max_objects_returned")){
		    Object maxObjsVal = Util.getVariableOrConstant("max_objects_returned", config, context);
		    // A constant arrives as a String and is parsed. A variable must hold an Integer,
		    // otherwise the cast fails and is reported as a wrong variable type.
		    if(maxObjsVal instanceof String){
			    try{
			    	maxObjectsReturned = Integer.parseInt((String)maxObjsVal);
			    }catch(NumberFormatException e){
			    	throw new WFException(MessageFormat.format(MsgHandler.getString("2349",
			    	"Invalid value - {0} for the parameter - {1}"), (String)maxObjsVal, "max_objects_returned"), e);
			    }
		    }else{
		    	try{
		    		maxObjectsReturned = (Integer)maxObjsVal;
		    	}catch(ClassCastException e){
		    		throw new WFException(MessageFormat.format(MsgHandler.getString("2351",
		    		"Invalid variable type specified. The value of the parameter - {0} should either be a constant or an Integer variable."),
		    		"max_objects_returned"), e);
		    	}
		    }
		}
		UCMDBQueryRequest request = new UCMDBQueryRequest();
		if(req!=null)
			request.setCIs(req.getCIs());
		request.setMaxObjectsReturned(maxObjectsReturned);
		request.setRequestType(UCMDBRequestNodeUtil.REQ_TYPE_MAP.get(queryType));
		request.setKeyProps(qualifierProps);
		request.setStrArguments(nameAndValues);
		module.performRequest(request, context, this, context.getJobId(), context.getWorkflowName(), false);
	}

	/**
	 * This method parses the configuration parameters and creates map of all query ci types, 
	 * property qualifier, property types and ucmdb object types
	 * @param config
	 * @param context
	 * @param queryName
	 * @return Map containing - query ci types, property qualifier, property types and ucmdb object types
	 * @throws WFNoSuchAttributeException
	 * @throws WFException
	 */
	private HashMap<String, List<String>> getKeyProperties(HashMap config, WFContext context, String queryName) throws WFNoSuchAttributeException,
																			WFException{
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2352",
		"QueryUCMDBCIsAndRelations.getKeyProperties():Getting Key properties."), new Object[0]));
		// Reads the indexed groups query_ci_type, qualifier_prop, prop_type and ucmdb_object_type,
		// starting at 0. Every index adds one entry to each list, with null, "CONCRETE#NAMING" or
		// "ci" standing in for an absent optional key, so position i means the same group in every
		// list. With query_ci_type0, query_ci_type1 and only prop_type1 given, qualifier_prop is
		// [null, null] and prop_type is ["CONCRETE#NAMING", prop_type1]. For getcisbytype, the CI
		// type list stays empty.
		HashMap<String, List<String>> keyProps = new HashMap<String, List<String>>();
		List<String> ciTypes = new ArrayList<String>();
		List<String> qualifierProps = new ArrayList<String>();
		List<String> propTypes = new ArrayList<String>();
		List<String> ucmdbObjTypes = new ArrayList<String>();

		int i = 0;

		// Stops at the first index above 0 whose group key is absent. A qualifier_prop or
		// prop_type at that index is rejected. Index 0 is always processed, so getcisbytype with
		// no qualifier or type still yields one group of defaults.
		while(true){
			String ciType = "query_ci_type"+i;
			String qualifierProp = "qualifier_prop"+i;
			String propType = "prop_type"+i;
			String ucmdbObjType = "ucmdb_object_type"+i;
			boolean cont = config.containsKey(ciType);
			// if the query name is getCIsByType, query_ci_type is not used and the loop goes on while a qualifier prop or property type is present
			if("getcisbytype".equals(queryName))
				cont = config.containsKey(qualifierProp)||config.containsKey(propType);
			// continue if there are properties or if it is the first invocation of this loop
			if(!cont&&(i!=0)){
				/*if qualifier property is specified break out of the loop and
				 * throw an exception saying it is specified without specifying
				 * corresponding query_ci_type*/
				if(config.containsKey(qualifierProp))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2356",
					"Parameter - {0} specified without specifying corresponding {1} parameter."), "qualifier_prop", "query_ci_type"));
				// same as above if prop_type parameter is specified
				if(config.containsKey(propType))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2356",
					"Parameter - {0} specified without specifying corresponding {1} parameter."), "prop_type", "query_ci_type"));
				//place the lists in the map
				keyProps.put("query_ci_type", ciTypes);
				keyProps.put("qualifier_prop", qualifierProps);
				keyProps.put("prop_type", propTypes);
				keyProps.put("ucmdb_object_type", ucmdbObjTypes);
				context.logDebug2(MessageFormat.format(MsgHandler.getString("2357",
				"QueryUCMDBCIsAndRelations.getKeyProperties():Key Properties - {0}"), keyProps));
				return keyProps;
			}else{
				if(!"getcisbytype".equals(queryName)){
					String ctype = (String) Util.getVariableOrConstant(ciType, config, context);
					context.logDebug2(MessageFormat.format(MsgHandler.getString("2353",
					"QueryUCMDBCIsAndRelations.getKeyProperties():Query CI type - {0}"), ctype));
					ciTypes.add(ctype);
				}
				//qualifier prop is optional
				if(config.containsKey(qualifierProp)){
					String qProp = (String) Util.getVariableOrConstant(qualifierProp, config, context);
					context.logDebug2(MessageFormat.format(MsgHandler.getString("2354",
					"QueryUCMDBCIsAndRelations.getKeyProperties():Qualifier property - {0}"), qProp));
					qualifierProps.add(qProp);
				}else{
					qualifierProps.add(null);
				}
				// property type is optional
				if(config.containsKey(propType)){
					String pType = (String) Util.getVariableOrConstant(propType, config, context);
					context.logDebug2(MessageFormat.format(MsgHandler.getString("2355",
					"QueryUCMDBCIsAndRelations.getKeyProperties():Property type - {0}"), pType));
					//validate the typed property value
					String pTypes[] = pType.split("#");
					for(int j=0;j<pTypes.length;j++){
						String tProp = pTypes[j];
						if(!UCMDBRequestNodeUtil.VALID_TYPED_PROPS.contains(tProp.toUpperCase()))
							throw new WFException(MessageFormat.format(MsgHandler.getString("2349",
							"Invalid value - {0} for the parameter - {1}"), pType, "prop_type"));
					}
					propTypes.add(pType);
				}else{
				    propTypes.add("CONCRETE#NAMING");
				}
				// ucmdb object type is optional
				if(config.containsKey(ucmdbObjType)){
					String objType = (String) Util.getVariableOrConstant(ucmdbObjType, config, context);
					context.logDebug2(MessageFormat.format(MsgHandler.getString("2355",
					"QueryUCMDBCIsAndRelations.getKeyProperties():Property type - {0}"), objType));
					ucmdbObjTypes.add(objType);
				}else
					ucmdbObjTypes.add("ci");
			}
			i++;
		}
	}

	/**
	 * This method looks for parameters containing key-values pairs and creates map of these key-values
	 * @param config
	 * @param context
	 * @return Map containing key-value pairs
	 * @throws WFNoSuchAttributeException
	 * @throws WFException
	 */
	private HashMap<String, List<String>> getArguments(HashMap config, WFContext context) throws WFNoSuchAttributeException,
																WFException{
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2358",
		"QueryUCMDBCIsAndRelations.getArguments():Getting arguments for the query."), new Object[0]));
		HashMap<String, List<String>> nameAndValues = new HashMap<String, List<String>>();
		int i = 0;
		// The loop ends at the first index without a name. The check after it rejects a value at
		// that index, since that means more values than names.
		while(true){
			String queryKeyName = "query_key_name"+i;
			String queryKeyVal = "query_key_value"+i;
			if(config.containsKey(queryKeyName)){
				List<String> nameVals = null;
				String keyName = (String) Util.getVariableOrConstant(queryKeyName, config, context);
				context.logDebug2(MessageFormat.format(MsgHandler.getString("2359",
				"QueryUCMDBCIsAndRelations.getArguments():Query key name - {0}."), keyName));
				//validate query key name
				if(!UCMDBRequestNodeUtil.PARAM_TYPES.contains(keyName.toLowerCase()))
					throw new WFException(MessageFormat.format(MsgHandler.getString("2349",
					"Invalid value - {0} for the parameter - {1}"), keyName, "query_key_name"));
				// The map is keyed by the lower-cased name. Only "id" may repeat: its values
				// accumulate in order, so id, id, name gives {"id":[v0,v1], "name":[v2]}.
				if(nameAndValues.containsKey(keyName.toLowerCase())){
					if("id".equals(keyName.toLowerCase()))
						nameVals = nameAndValues.get(keyName.toLowerCase());
					else
						//one query key name cannot have more than 1 query key value
						throw new WFException(MessageFormat.format(MsgHandler.getString("2360",
						"Multiple values are not allowed for the query key name -{0}. Multiple values are allowed only for the parameter with the query key name -{1}"),
						keyName, "id"));
				}
				if(nameVals==null)
					nameVals = new ArrayList<String>();
				// Each name needs a value at the same index.
				if(config.containsKey(queryKeyVal)){
					String keyValue = (String) Util.getVariableOrConstant(queryKeyVal, config, context);
					context.logDebug2(MessageFormat.format(MsgHandler.getString("2361",
						"QueryUCMDBCIsAndRelations.getArguments():Query key value - {0}."), keyValue));
					nameVals.add(keyValue);
				}else
					// each query key name has to have a query key value
					throw new WFException(MessageFormat.format(MsgHandler.getString("2362",
						"The number of occurences of the parameter - {0} should match the number of occurences of the parameter - {1}"),
						"query_key_value", "query_key_name"));
				nameAndValues.put(keyName.toLowerCase(), nameVals);
			}else{
				break;
			}
			i++;
		}
		//finally check if there are any dangling query_key_value parameter
		if(config.containsKey("query_key_value"+i))
		    throw new WFException(MessageFormat.format(MsgHandler.getString("2362",
		    "The number of occurences of the parameter - {0} should match the number of occurences of the parameter - {1}"),
		    "query_key_value", "query_key_name"));
		context.logDebug2(MessageFormat.format(MsgHandler.getString("2363",
		"QueryUCMDBCIsAndRelations.getArguments():Arguments map - {0}."), nameAndValues));
		return nameAndValues;
	}
	
	public void nodeExited() throws WFException 
	{
		super.nodeExited();
		// A null response means notifyResponse never delivered a result before exit. The node
		// fails instead of writing null into the variable.
		if (response == null)
			throw new UCMDBException(MessageFormat.format(MsgHandler.getString(
					"2345", "Error receiving response from UCMDB."), new Object[0]));

		context.setAttribute(responseVar, response);
	}
}
