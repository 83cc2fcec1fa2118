/*
 * Changes custom attributes on one NNM bean chosen by bean_type and bean_id, using the operation
 * named by the action parameter. Attribute names, and values for ADD, come either from a Map in
 * custom_attribute_map or from numbered custom_attribute_name and custom_attribute_value
 * parameters; the map wins when both are configured. nodeEntered validates the collected lists,
 * builds one CustomAttribute per name and sends the request. On exit the base class checks for a
 * response and the node returns 0.
 */
package com.hp.ov.activator.mwfm.component.builtin.nnmrequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMAbstractRequest;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMCustomAttributesRequest;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.nms.sdk.inventory.CustomAttribute;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpdateCustomAttributesNNMNode extends AbstractNNMRequestNode
{
    //Node parameters :
    private static final String BEAN_TYPE_KEY = "bean_type";
    private static final String BEAN_ID_KEY = "bean_id";
    private static final String BEAN_ACTION_KEY = "action";

    private static final String CUSTOM_ATTRIBUTE_NAME_KEY = "custom_attribute_name";
    private static final String CUSTOM_ATTRIBUTE_VALUE_KEY = "custom_attribute_value";
    private static final String CUSTOM_ATTRIBUTE_MAP_KEY = "custom_attribute_map";

    @Override
    public void init(HashMap n) throws WFConfigException
    {
        super.init(n);
        checkMandatoryParameters(new String[]{BEAN_TYPE_KEY, BEAN_ID_KEY, BEAN_ACTION_KEY});
        // Configuration may supply custom_attribute_name0, custom_attribute_map or both; only the
        // absence of both is rejected at init.
        if (!n.containsKey(CUSTOM_ATTRIBUTE_NAME_KEY + 0) && !n.containsKey(CUSTOM_ATTRIBUTE_MAP_KEY))
        {
            throw new WFConfigException(MsgHandler.getString("2923", "Missing mandatory parameter. No custom attribute parameter found!"));
        }
    }

    @Override
    public void nodeEntered() throws WFException
    {
        super.nodeEntered();
        HashMap<String, String> params = new HashMap<String, String>();
        extractParameters(params, new String[]{BEAN_TYPE_KEY, BEAN_ID_KEY, BEAN_ACTION_KEY});
        // A bean type or action that is not an exact constant name fails here with a WFException
        // naming the parameter.
        NNMAbstractRequest.BeanType beanType = parseParameterToEnum(NNMAbstractRequest.BeanType.class,
            params.get(BEAN_TYPE_KEY), BEAN_TYPE_KEY);
        NNMCustomAttributesRequest.Action action = parseParameterToEnum(
            NNMCustomAttributesRequest.Action.class, params.get(BEAN_ACTION_KEY), BEAN_ACTION_KEY);
        List<String> names = new ArrayList<String>();
        List<String> values = new ArrayList<String>();
        // Chosen even when numbered names are also configured, so those are then ignored.
        if (config.containsKey(CUSTOM_ATTRIBUTE_MAP_KEY))
        {
            Object variable = getVariableOrConstant(CUSTOM_ATTRIBUTE_MAP_KEY);
            // Null is rejected on its own first so that the type check below can safely call
            // getClass on the value.
            if (variable == null)
            {
                throw new WFException(
                    MsgHandler.getString("2924", "\"custom_attribute_map\" parameter is NULL"));
            }
            if (!(variable instanceof Map))
            {
                throw new WFException(MessageFormat.format(
                    MsgHandler.getString("2925",
                        "Wrong runtime type for \"custom_attribute_map\" parameter. Found \"{0}\". Must be \"{1}\""),
                    variable.getClass().getName(), Map.class.getName()));
            }
            @SuppressWarnings("unchecked")
            Set<Map.Entry<String, String>> entries = ((Map<String, String>) variable).entrySet();
            // Names and values are appended in the map's iteration order, so index i in both lists
            // always belongs to the same entry.
            for (Map.Entry<String, String> entry : entries)
            {
                names.add(entry.getKey());
                values.add(entry.getValue());
            }
        } else
        {
            names = getListOfParameterValuesForThisKey(CUSTOM_ATTRIBUTE_NAME_KEY);
            // Values are read only for ADD; for any other action the values list stays empty and
            // only names are sent.
            if (action == NNMCustomAttributesRequest.Action.ADD)
                values = getListOfParameterValuesForThisKey(CUSTOM_ATTRIBUTE_VALUE_KEY);
        }
        // Covers both sources, for example an empty map or a map parameter that resolves to no
        // entries.
        if (names.size() == 0)
            throw new WFException(MsgHandler.getString("2926",
                "No custom attribute was found. At least one custom attribute must be present in order to update the bean"));
        // With the map source the two lists always have the same size, so this mainly catches ADD
        // with numbered names but no custom_attribute_value0.
        if (action == NNMCustomAttributesRequest.Action.ADD && values.size() == 0)
            throw new WFException(MessageFormat.format(
                MsgHandler.getString("2927", "\"{0}\" action found: \"{1}\" parameter is mandatory"),
                action, CUSTOM_ATTRIBUTE_VALUE_KEY + 0));
        // Names 0 to 2 with values 0 and 1 give 3 names and 2 values and are rejected.
        if (action == NNMCustomAttributesRequest.Action.ADD && names.size() != values.size())
            throw new WFException(MessageFormat.format(
                MsgHandler.getString("2928",
                    "Number of CustomAttribute names and values must be the same: Found {0} names and {1} value(s)"),
                names.size(), values.size()));

        List<CustomAttribute> attributes = new ArrayList<CustomAttribute>();
        for (int i = 0; i < names.size(); i++)
        {
            CustomAttribute attr = new CustomAttribute();
            attr.setName(names.get(i));
            // values.get(i) is only reached for ADD, where the checks above guarantee a value for
            // every name.
            if (action == NNMCustomAttributesRequest.Action.ADD)
                attr.setValue(values.get(i));
            attributes.add(attr);
        }
        NNMCustomAttributesRequest req =
            new NNMCustomAttributesRequest(beanType, NNMAbstractRequest.OperationName.NNM_UPDATEATTRIBUTES_OPERATION,
                params.get(BEAN_ID_KEY), action, attributes);
        performRequest(req);
    }

    @Override
    public void nodeExited() throws WFException
    {
        super.nodeExited();
        // Set only after super.nodeExited() has confirmed a response and no reported exception.
        setReturnValue(0);
    }
}
