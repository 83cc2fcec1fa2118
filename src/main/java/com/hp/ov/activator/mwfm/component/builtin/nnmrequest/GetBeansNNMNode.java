/*
 * Builds an NNM get-beans query from numbered condition and constraint parameters joined under one
 * boolean operator, sends it, and on exit stores the response's item list in a case-packet
 * variable. init requires bean_type and result_var and records the variable's name. nodeEntered
 * first checks that this variable has type Object, then collects the numbered lists, checks that
 * their counts match and that expression_operator is present exactly when there is something to
 * combine, and builds the Expression. With no conditions or constraints an empty Expression is
 * sent.
 */
package com.hp.ov.activator.mwfm.component.builtin.nnmrequest;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMAbstractRequest;
import com.hp.ov.activator.mwfm.engine.module.nnmrequest.NNMGetBeansRequest;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.hp.ov.nms.sdk.filter.BooleanOperator;
import com.hp.ov.nms.sdk.filter.Condition;
import com.hp.ov.nms.sdk.filter.Constraint;
import com.hp.ov.nms.sdk.filter.Expression;
import com.hp.ov.nms.sdk.filter.Operator;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

public class GetBeansNNMNode extends AbstractNNMRequestNode
{
    //Node parameters :
    private static final String BEAN_TYPE_KEY = "bean_type";
    private static final String RESULT_VAR_KEY = "result_var";

    private static final String CONDITION_NAME_KEY = "condition_name";
    private static final String CONDITION_VALUE_KEY = "condition_value";
    private static final String CONDITION_OPERATOR_KEY = "condition_operator";
    private static final String CONSTRAINT_NAME_KEY = "constraint_name";
    private static final String CONSTRAINT_VALUE_KEY = "constraint_value";
    private static final String EXPRESSION_OPERATOR_KEY = "expression_operator";

    /**
     * Name of the case-packet variable that receives the result; read straight from the
     * configuration map in init, not resolved as a variable or constant.
     */
    private String result_var;

    @Override
    public void init(HashMap n) throws WFConfigException
    {
        super.init(n);
        //Check for mandatory parameters.
        checkMandatoryParameters(new String[]{BEAN_TYPE_KEY, RESULT_VAR_KEY});
        result_var = (String) n.get(RESULT_VAR_KEY);
    }

    @Override
    public void nodeEntered() throws WFException
    {
        super.nodeEntered();
        // Runs before any request, so a wrongly typed result variable fails the node without
        // contacting NNM.
        checkResultVariableType("Object");
        // Each list comes from numbered keys such as condition_name0, condition_name1, and a gap
        // in the numbering ends that list.
        List<String> conditionNames = getListOfParameterValuesForThisKey(CONDITION_NAME_KEY);
        List<String> conditionValues = getListOfParameterValuesForThisKey(CONDITION_VALUE_KEY);
        List<String> conditionOperators = getListOfParameterValuesForThisKey(CONDITION_OPERATOR_KEY);

        List<String> constraintNames = getListOfParameterValuesForThisKey(CONSTRAINT_NAME_KEY);
        List<String> constraintValues = getListOfParameterValuesForThisKey(CONSTRAINT_VALUE_KEY);

        // Condition i takes name i, value i and operator i, so the three lists must line up; two
        // names, two values and one operator are rejected.
        if (conditionNames.size() != conditionValues.size() || conditionNames.size() != conditionOperators.size())
        {
            throw new WFException(
                MessageFormat
                    .format(
                        MsgHandler
                            .getString(
                                "2918",
                                "Number of Condition names, values and operators must be the same: Found {0} name(s), {1} value(s) and {2} operator(s)"),
                        conditionNames.size(), conditionValues.size(), conditionOperators.size()));
        }
        // Constraint i pairs name i with value i, so both lists must be the same length.
        if (constraintNames.size() != constraintValues.size())
        {
            throw new WFException(
                MessageFormat.format(MsgHandler.getString("2919",
                    "Number of Constraint names and values must be the same: Found {0} name(s) and {1} value(s)"),
                    constraintNames.size(), constraintValues.size()));
        }
        // Together with the next check, this makes expression_operator required exactly when at
        // least one condition or constraint exists; one constraint without an operator fails with
        // message 2921, and an operator without either fails with 2920.
        if (conditionNames.size() == 0 && constraintNames.size() == 0 && config.containsKey(EXPRESSION_OPERATOR_KEY))
        {
            throw new WFException(MessageFormat.format(MsgHandler.getString("2920",
                "\"{0}\" parameter is only needed when either condition or constraint parameters are specified"), EXPRESSION_OPERATOR_KEY));
        }
        if ((conditionNames.size() != 0 || constraintNames.size() != 0) && !config.containsKey(EXPRESSION_OPERATOR_KEY))
        {
            throw new WFException(MessageFormat.format(MsgHandler.getString("2921",
                "\"{0}\" parameter is needed when either condition or constraint parameters are specified"), EXPRESSION_OPERATOR_KEY));
        }

        HashMap<String, String> params = new HashMap<String, String>();
        Expression expression;
        // After the checks above, this branch means there is at least one condition or constraint
        // to combine.
        if (config.containsKey(EXPRESSION_OPERATOR_KEY))
        {
            extractParameters(params, new String[]{EXPRESSION_OPERATOR_KEY, BEAN_TYPE_KEY});
            expression = new Expression();
            expression.setOperator(parseParameterToEnum(BooleanOperator.class, params
                .get(EXPRESSION_OPERATOR_KEY), EXPRESSION_OPERATOR_KEY));
            // Conditions are appended first in index order, then constraints, all under the single
            // boolean operator.
            List subs = expression.getSubFilters();
            if (conditionNames.size() > 0)
            {
                for (int i = 0; i < conditionNames.size(); i++)
                {
                    Condition condition = new Condition();
                    condition.setName(conditionNames.get(i));
                    condition.setValue(conditionValues.get(i));
                    // The error names the numbered key, for example condition_operator1, so the
                    // bad entry can be found.
                    condition.setOperator(parseParameterToEnum(Operator.class, conditionOperators.get(i),
                        CONDITION_OPERATOR_KEY + i));
                    subs.add(condition);
                }
            }
            if (constraintNames.size() > 0)
            {
                for (int i = 0; i < constraintNames.size(); i++)
                {
                    Constraint constraint = new Constraint();
                    constraint.setName(constraintNames.get(i));
                    constraint.setValue(constraintValues.get(i));
                    subs.add(constraint);
                }
            }
        } else
        {
             // Without conditions or constraints only the bean type is read, and the expression
             // stays empty.
             extractParameters(params, new String[]{BEAN_TYPE_KEY});
             expression = new Expression();
        }

        // The bean type is parsed last, so a bad bean_type is reported only after all filter
        // parameters have passed their checks.
        NNMAbstractRequest.BeanType beanType =
            parseParameterToEnum(NNMAbstractRequest.BeanType.class, params.get(BEAN_TYPE_KEY), BEAN_TYPE_KEY);
        NNMGetBeansRequest req =
            new NNMGetBeansRequest(beanType, NNMAbstractRequest.OperationName.NNM_GETBEANS_OPERATION, expression);
        performRequest(req);
    }

    @Override
    public void nodeExited() throws WFException
    {
        super.nodeExited();
        // super.nodeExited() throws when no response arrived, so response is non-null here.
        context.setAttribute(result_var, response.getItemList());
        setReturnValue(0);
    }

    /**
     * A variable whose type is unknown to the context gives a null type, which fails the equals
     * check and throws like any other mismatch.
     */
    private void checkResultVariableType(String expectedType) throws WFException
    {
        String resultType = context.getAttributeType(result_var);
        if (!expectedType.equals(resultType))
        {
            throw new WFException(
                MessageFormat.format(MsgHandler.getString("2922",
                    "The case-packet variable \"{0}\" should be of type \"{1}\""), result_var, expectedType));
        }
    }
}
