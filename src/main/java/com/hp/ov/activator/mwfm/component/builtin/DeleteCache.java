/*
 * Removes entries from a named cache module during a workflow step. init only requires
 * caching_module, and every rule that depends on delete_all is checked in nodeEntered once that
 * flag is read. When delete_all is true, find_by_method, key_value0 and where are rejected and the
 * whole module is cleared. Otherwise bean is required, and the finder name, bean, optional WHERE
 * clause and numbered key values are combined by QueryInventory.generateCacheID into one ID, whose
 * entry is deleted.
 */
package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessNode;
import com.hp.ov.activator.mwfm.engine.WFManager;
import com.hp.ov.activator.mwfm.engine.module.CacheModule;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * The DeleteCache component deletes records from the caching module.
 *
 */
public class DeleteCache extends WFProcessNode
{
    /*-------------------------------------------------------------------
     * Variable declarations
     *------------------------------------------------------------------*/

    private static final String PARAM_CACHING_MODULE = "caching_module";
    private static final String PARAM_DELETE_ALL = "delete_all";
    private static final String PARAM_BEAN = "bean";
    private static final String PARAM_FIND_BY_METHOD = "find_by_method";
    private static final String PARAM_KEY_VALUE = "key_value";
    private static final String PARAM_WHERE_CLAUSE = "where";

    private String beanName;
    private String findByMethodName;
    private String whereClause;

    private static final String FIND_BY_PK = "findByPrimaryKey";
    /**
     * When find_by_method is absent it falls back to findByPrimaryKey, which selects the
     * joined-key path below and forbids a WHERE clause.
     */
    private static final String DEFAULT_VALUE_PARAM_FIND_BY_METHOD = FIND_BY_PK;

    private String cache_module_name;

    /**
     * Read again from delete_all at the start of every nodeEntered, defaulting to false, so the
     * value never carries over between runs.
     */
    private boolean delete_all = false;

    public DeleteCache()
    {
        super();
    }

    /**
     * Only caching_module can be checked here, because the other rules depend on delete_all, which
     * is read when the node is entered.
     */
    public void init(HashMap parameters) throws WFConfigException
    {
        super.init(parameters);

        if (!parameters.containsKey(PARAM_CACHING_MODULE))
        {
            throw new WFConfigException( MessageFormat.format(
                MsgHandler.getString( "639", "{0} is a mandatory parameter" ),
                    PARAM_CACHING_MODULE)
                );
        }
    }

    public void nodeEntered() throws WFException
    {
        delete_all = getBoolValue(PARAM_DELETE_ALL, false);
        context.logDebug2(MessageFormat.format(MsgHandler.getString("693", "Setting \"{0}\" to \"{1}\""), PARAM_DELETE_ALL, delete_all));

        //if delete_all is false the bean parameter is mandatory
        if(!delete_all){
            // Without delete_all, bean is required because it is one of the inputs to the cache
            // ID.
            if(!config.containsKey(PARAM_BEAN)){
                throw new WFException( MessageFormat.format(
                        	MsgHandler.getString( "3690", "{0} is a mandatory parameter when {1} is false or is not present" ),
                            PARAM_BEAN, PARAM_DELETE_ALL)
                        );
            }
        }else{
            //we check that other parameters are not present
            if(config.containsKey(PARAM_FIND_BY_METHOD)){
                throw new WFException( MessageFormat.format(
                        	MsgHandler.getString( "3691", "{0} cannot be used when {1} is true" ),
                            PARAM_FIND_BY_METHOD, PARAM_DELETE_ALL)
                        );
            }
            // Key values are numbered from 0, so the check looks only for key_value0.
            if(config.containsKey(PARAM_KEY_VALUE+"0")){
                throw new WFException( MessageFormat.format(
                        	MsgHandler.getString( "3691", "{0} cannot be used when {1} is true" ),
                            PARAM_KEY_VALUE, PARAM_DELETE_ALL)
                        );
            }
            if(config.containsKey(PARAM_WHERE_CLAUSE)){
                throw new WFException( MessageFormat.format(
                        	MsgHandler.getString( "3691", "{0} cannot be used when {1} is true" ),
                            PARAM_WHERE_CLAUSE, PARAM_DELETE_ALL)
                        );
            }
        }

        String query = null;

        // the caching_module-parameter
        cache_module_name = getStringValue(PARAM_CACHING_MODULE);
        context.logDebug2(MessageFormat.format
            (MsgHandler.getString("693","Setting \"{0}\" to \"{1}\""), PARAM_CACHING_MODULE, cache_module_name));

        // we fetch the caching module
        CacheModule cache_module =
            (CacheModule)WFManager.getModuleManager().getModule(cache_module_name);

        // with delete_all the whole cache is cleared, otherwise only the matching entry
        if(delete_all){
            // Clears the whole module in one call and builds no ID.
            cache_module.deleteAll();
        }else{
            findByMethodName = getStringValue(PARAM_FIND_BY_METHOD, DEFAULT_VALUE_PARAM_FIND_BY_METHOD);

            beanName = getStringValue(PARAM_BEAN);
            context.logDebug2(MessageFormat.format("DeleteCache: {0}.{1}", beanName, findByMethodName));

            // Reset on every run so that a WHERE clause from an earlier run of this node cannot
            // leak into this one.
            whereClause = null;
            if(config.containsKey(PARAM_WHERE_CLAUSE))
            {
                // A WHERE clause is refused with findByPrimaryKey, and that includes the default
                // case where find_by_method is not given.
                if(findByMethodName.equals(FIND_BY_PK))
                    throw new WFException
                        (MessageFormat.format(MsgHandler.getString("694", "Can not use WHERE clause in combination with findBy method: {0}"), FIND_BY_PK));

                whereClause = getStringValue(PARAM_WHERE_CLAUSE);

                // An empty clause is only warned about and then treated as if no where parameter
                // had been given.
                if(whereClause.equals(""))
                {
                    context.logWarning(MsgHandler.getString("695", "WHERE clause was empty - ignoring"));
                    whereClause = null;
                }
            }

            // Util.replaceString runs only on a clause that survived the empty check.
            if(whereClause != null)
                whereClause = Util.replaceString(config, context, whereClause);

            HashMap substitution_list = null;

            // counting PARAM_KEY_VALUE parameters
            int param_key_value_nr = 0;
            // Counts consecutive key_valueN parameters starting at 0 and stops at the first gap.
            // For key_value0, key_value1 and key_value3 the count is 2, and key_value3 is never
            // read.
            while(config.containsKey(PARAM_KEY_VALUE + param_key_value_nr)){
                param_key_value_nr++;
            }

            String values = null;
            Object queryParams[];
            if(findByMethodName.equals(FIND_BY_PK))
            {
                context.logDebug2(MsgHandler.getString("697", "Entering findByPrimaryKey section"));

                // We have a findByPrimaryKey
                String key_value = null;
                for (int index = 0; index < param_key_value_nr; index++){
                    // Concatenate PKs into one string
                    key_value = "" + Util.getVariableOrConstant
                        (PARAM_KEY_VALUE + index, config, context);

                    // Primary key values are joined with "||". Values resolving to A and B give
                    // "A||B", and with no key values the string stays null.
                    if(values == null)
                        values = key_value;
                    else
                        values = values + "||" + key_value;
                }

                // The primary-key finder therefore receives exactly one argument, however many
                // keys there are.
                queryParams = new Object[1];
                queryParams[0] = values;
            }
            else
            {
                context.logDebug2(MsgHandler.getString("698", "Entering findBy[KeyName(s)] section"));

                // We already know how many keys there is.

                queryParams= new Object[param_key_value_nr];

                // Other finders get one argument per key value, in index order, each resolved as a
                // variable or a constant.
                for (int index = 0; index < queryParams.length; index++)
                {
                    queryParams[index] = getVariableOrConstant(PARAM_KEY_VALUE + index);
                }
            }

            //Generate the cache ID from the bean, finder method, key values and WHERE clause
            Object query_ID = QueryInventory.generateCacheID(beanName, findByMethodName, queryParams, whereClause);
            // Removes only the single entry under this ID, unlike the deleteAll branch.
            cache_module.delete(query_ID);
        }
    }//End nodeEntered()
}//End class DeleteCache
