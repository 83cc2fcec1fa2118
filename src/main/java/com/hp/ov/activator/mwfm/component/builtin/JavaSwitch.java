package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.Util;
import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFSwitch;
import com.hp.ov.activator.mwfm.component.builtin.javanode.DynSwitchNodeWrapper;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Switch node whose key is computed by Java code given as javacode, javafile or expression. It
 * returns the name of the "case" config parameter whose value equals the key, or an empty string
 * if none does.
 */
public class JavaSwitch extends WFSwitch
{
    // Data type of the key in the switch
    private String keyDataType = null;
    /**
     * These are compared against the exact runtime class name of the key, so a subclass of a
     * listed type is rejected.
     */
    final private String STRING_TYPE  = "java.lang.String";
    final private String INTEGER_TYPE = "java.lang.Integer";
    final private String LONG_TYPE    = "java.lang.Long";
    final private String FLOAT_TYPE   = "java.lang.Float";
    final private String DOUBLE_TYPE  = "java.lang.Double";
    /**
     * These are the attribute type names reported by context.getAttributeType for attribute-based
     * cases.
     */
    final private String CASEPACKET_STRING_TYPE = "String";
    final private String CASEPACKET_INTEGER_TYPE = "Integer";

    private static final String PARAM_JAVAC_TIMEOUT = "compilation_timeout";
    /**
     * Replaced with a new wrapper on every evalKey call.
     */
    DynSwitchNodeWrapper dyn_ = null;

    
    /**
     * Perform initialization of the node.
     * 
     * @param config a HashMap containing the configuration parameters for this node
     */
    public void init(HashMap config) throws WFConfigException {
        super.init(config);

        // verify that input is supplied to perform the lookup
        if (!config.containsKey("javacode") &&
            !config.containsKey("javafile")  &&
            !config.containsKey("expression"))
        {
            // At least one code source is required. The checks below read key presence only and
            // never look at the values.
            throw new WFConfigException(MsgHandler.getString("2311", "Cannot compute switch key! At least one of javacode, javafile or expression should be present."));
        }

        // "method" and "expression" are mutually exclusive, as are "javafile" and "javacode".
        if (hasMethod() && hasExpression())
        {
            throw new WFConfigException(MsgHandler.getString("667", "Cannot evaluate both an expression and a method"));
        }

        if (hasFile() && hasCode())
        {
            throw new WFConfigException(MsgHandler.getString("2312", "JavaSwitch cannot have both file and code specified"));
        }
    }

    /**
     * Compute a key based on inputs and return a path that corresponds.
     *
     * @return String representing the path to be executed next.
     */
    public String evalKey() throws WFException
    {
        Object result = null;
        Object attrValue = null;
        String matchingPath = new String("");
        String methodName = null;

        try
        {
            // Stays 0 when compilation_timeout is absent. The wrapper takes an int, so the long
            // only round-trips the int value.
            long timeout = 0;
            if(config.containsKey(PARAM_JAVAC_TIMEOUT)){
                timeout = (long) Util.getIntValue(PARAM_JAVAC_TIMEOUT, config, context);
                context.logDebug2("Javac timeout value set to : "+timeout);
            }
            dyn_ = new DynSwitchNodeWrapper(config,context,(int)timeout);
            methodName = dyn_.getMethodName();
            result = dyn_.execute(methodName);

            // A null result must be rejected here, because getClass below would throw on it.
            if(result == null){
                throw new WFException(MessageFormat.format(
                      MsgHandler.getString("2313", "The result returned from method {0} is {1}, it must return a String or an Integer"),
                      methodName, result));
            }
            // After the checks below, attrValue is always a String or an Integer. Long, Float and
            // Double are narrowed with intValue: 2.9 gives 2, -2.9 gives -2, and Long 4294967297
            // wraps to 1.
            attrValue = result;
            
            // get the data type of the return value of the method
            // the data type of the returned value will be used in type checking
            keyDataType = attrValue.getClass().getName();
            
            // cases can only be of type String or Integer, so we will check if the returned value of the method is of one of those types
            // if its not, the execution throws an exception
            if (keyDataType.equals(STRING_TYPE)){
                if (attrValue.toString().length() == 0)
                    attrValue = new String(""); 
            }
            else if (keyDataType.equals(INTEGER_TYPE))
                attrValue=new Integer(((Integer)attrValue).intValue());
            else if (keyDataType.equals(LONG_TYPE))
                attrValue=new Integer(((Long)attrValue).intValue());
            else if (keyDataType.equals(FLOAT_TYPE))
                attrValue=new Integer(((Float)attrValue).intValue());
            else if (keyDataType.equals(DOUBLE_TYPE))
                attrValue=new Integer(((Double)attrValue).intValue());
            else
            {
                // Any other type, such as Short, Boolean or BigDecimal, fails the switch.
                throw new WFException(MessageFormat.format(MsgHandler.getString("2314", "The computed key using method {0} is of type {1}, it can only be of type String or Integer"),methodName,keyDataType));
            }
        }
        catch (WFException wfe)
        {
            // Logs the full stack trace, then rethrows the same exception unchanged.
            context.logError(MessageFormat.format(MsgHandler.getString("2315", "JavaSwitch failed: {0}"), Util.getStackTrace(wfe)));
            throw wfe;
        }

        // keep track of case packet numbers mapped to case paths
        HashMap matchingCasePackets = new HashMap();
        String caseParam;
        String casePath = null;

        // for each case param
        Set casePaths = config.keySet();
        // HashMap key order is unspecified. Duplicate detection still makes the result independent
        // of it, because at most one case can match without an exception.
        Iterator pathIterator = casePaths.iterator();
        while (pathIterator.hasNext())
        {
            caseParam = (String)pathIterator.next();
            // Any key with this prefix is treated as a case, whatever follows "case".
            if (caseParam.startsWith("case"))
            {
                casePath = (String)config.get(caseParam);
                // After "constant:", text that parses as an int is an integer case, and anything
                // else is a string case. A String key "42" therefore fails on constant:42 with a
                // type error rather than matching.
                if (casePath.startsWith("constant:"))
                {
                    // we have a constant
                    String casePacketValue = casePath.substring("constant:".length());

                    // get the attribute value and check whether its a match
                    try
                    {
                        // attempt to parse into a number
                        int caseNumber = Integer.parseInt(casePacketValue);
                        // key must be of the appropriate type
                        if (attrValue instanceof String)
                        {
                            throw new WFException(MessageFormat.format(MsgHandler.getString("2174", "The switch key and case parameter {0} must be of the same type"),caseParam));
                        }
                        // attrValue is an Integer here, since a String key was rejected just
                        // above.
                        if (((Integer)attrValue).intValue() == caseNumber)
                        {
                            matchingPath = caseParam;
                            // Only matching cases are recorded. Two cases with the same value are
                            // reported only when the key equals that value.
                            if (matchingCasePackets.containsKey(new Integer(caseNumber)))
                            {
                                throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"),caseParam,matchingCasePackets.get(new Integer(caseNumber))));
                            }
                            matchingCasePackets.put(new Integer(caseNumber), matchingPath);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        // must be a string constant
                        // key must be of the appropriate type
                        if(attrValue instanceof Integer)
                        {
                            throw new WFException(MessageFormat.format(MsgHandler.getString("2174", "The switch key and case parameter {0} must be of the same type"), caseParam));
                        }
                        // String constants match exactly and case-sensitively.
                        if (attrValue.toString().equals(casePacketValue))
                        {
                            matchingPath = caseParam;

                            if (matchingCasePackets.containsKey(casePacketValue))
                            {
                                throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"),caseParam,matchingCasePackets.get(casePacketValue)));
                            }
                            matchingCasePackets.put(casePacketValue, matchingPath);
                        }
                    }
                }
                else
                {
                    // the case value is taken from an attribute
                    String matchRuleAttrType = context.getAttributeType(casePath.toString());
                    // Attribute-based cases accept only String or Integer attributes. Any other
                    // type fails the switch even if the key would not match it.
                    if(!(matchRuleAttrType.equals(CASEPACKET_STRING_TYPE) ||
                          matchRuleAttrType.equals(CASEPACKET_INTEGER_TYPE)))
                    {
                        throw new WFException(MessageFormat.format(MsgHandler.getString("2176", "case paramater {0} can only be of type String or Integer"),caseParam));
                    }
                    Object attr = context.getAttribute(casePath);

                    // get the attribute value and check whether its a match
                    // if the data type is string then we enter here
                    if (matchRuleAttrType.equals(CASEPACKET_STRING_TYPE))
                    {
                        // key must be of the appropriate type
                        if(attrValue instanceof Integer)
                        {
                            throw new WFException(MessageFormat.format(MsgHandler.getString("2174","The switch key and case parameter {0} must be of the same type"),caseParam));
                        }
                        if (attrValue.toString().equals(attr.toString()))
                        {
                            matchingPath = caseParam;

                            if (matchingCasePackets.containsKey(attr.toString()))
                            {
                                throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"),caseParam,matchingCasePackets.get(attr.toString())));
                            }
                            matchingCasePackets.put(attr.toString(), matchingPath);
                        }
                    }
                    // if the data type is integer then this block is executed
                    else if (matchRuleAttrType.equals(CASEPACKET_INTEGER_TYPE)){
                        // key must be of the appropriate type
                        if(attrValue instanceof String)
                        {
                            throw new WFException(MessageFormat.format(MsgHandler.getString("2174", "The switch key and case parameter {0} must be of the same type"),caseParam));
                        }
                        // An Integer attribute is read as a Long and narrowed to int before
                        // comparing, so values outside the int range wrap.
                        if (((Integer)attrValue).intValue() == ((Long)attr).intValue())
                        {
                            matchingPath = caseParam;
                            if (matchingCasePackets.containsKey(new Integer(((Long)attr).intValue())))
                            {
                                throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"),caseParam,matchingCasePackets.get(new Integer(((Long)attr).intValue()))));
                            }
                            matchingCasePackets.put(new Integer(((Long)attr).intValue()),matchingPath);
                        }
                    }
                }
            }
        }

        // populate the key value onto the tuple space
        if (attrValue != null)
        {
            // attrValue cannot be null here, because a null result throws above. The stored value
            // is the normalized String or Integer, not the raw result.
            if(config.containsKey("computed_key"))
                this.setValue("computed_key",attrValue);
        }
        // This is the matching case parameter's name, or "" if no case matched.
        return matchingPath;
    }

    

    /**
     * Check if the configuration contains a method
     * @return true if the config has a method name, else it returns false
     */
    private boolean hasMethod()
    {
        return config.containsKey("method");
    }

    /**
     * Check if the configuration contains an expression
     * @return true if the config has an expression, else it returns false
     */
    private boolean hasExpression()
    {
        return config.containsKey("expression");
    }

    /**
     * Check if the configuration contains a java file
     * @return true if the config has a javaFile, else it returns false
     */
    private boolean hasFile()
    {
        return config.containsKey("javafile");
    }

    /**
     * Check if the configuration contains java code
     * @return true if the config has a javaCode, else it returns false
     */
    private boolean hasCode()
    {
        return config.containsKey("javacode");
    }
}
