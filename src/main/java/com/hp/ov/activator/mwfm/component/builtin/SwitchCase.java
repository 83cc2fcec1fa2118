package com.hp.ov.activator.mwfm.component.builtin;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFSwitch;
import com.hp.ov.activator.mwfmNLS.MsgHandler;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A Switch node compares specified values and then resumes the workflow
 * processing flow at the correct node.
 */
public class SwitchCase extends WFSwitch {

    /**
     * This is an instance field, overwritten by every evalKey call that uses a variable key.
     */
    private String keyDataType = null;
    private final String STRING_TYPE = "String";
    private final String INTEGER_TYPE = "Integer";

    /**
     * It checks if a key parameter is available in the node call configuration
     * given. If the key parameter does not exist, it throws an exception.
     */
    public void init( HashMap config ) throws WFConfigException {
        super.init( config );
        // Only the presence of "key" is checked here. Case parameters are validated only when
        // evalKey runs.
        if( !config.containsKey( "key" ) ) {
            throw new WFConfigException( MessageFormat.format(MsgHandler.getString("290", "Missing parameter: {0}"), "key" ) );
        }
    }

    /**
     * Evaluates the "key" configuration parameter and compares it to the values of all
     * configuration parameters whose names start with "case". Both the key and the case values
     * are either constants (prefixed with "constant:") or names of String or Integer variables.
     *
     * The key and each case value must be of the same type, and no two case values may be equal.
     *
     * @exception WFException if a type does not match or two case values are the same
     * @return the name of the case parameter whose value equals the key value, or an empty
     *         string if there is none.
     */
    public String evalKey() throws WFException{

        String key = (String) config.get("key");
        Object tmp = null;
        String returnValue = new String("");

        // A constant key that parses as an int becomes an Integer, otherwise a String.
        // "constant:5" and "constant:05" both give Integer 5, while "constant:abc" gives a String.
        if (key.startsWith("constant:")) {
            key = key.substring( "constant:".length() ); // default key datatype is a string
            try {
                int i = Integer.parseInt(key);
                tmp = new Integer(i);
            } catch( NumberFormatException ex ) {
                tmp = new String(key);
            }

        } else {

            // Need to determine the datatype of the key programatically
            keyDataType = context.getAttributeType(key.toString());
            // Variable keys must have attribute type String or Integer. Any other type throws
            // before the cases are read.
            if (!keyDataType.equals(STRING_TYPE) && !keyDataType.equals(INTEGER_TYPE)) {
                Object[] args = new Object[] {"key"};
                throw new WFException(MessageFormat.format(MsgHandler.getString("2173", "paramater {0} can only be of type String or Integer"), args));
            }else {
                tmp = context.getAttribute( key );
                if ( keyDataType.equals(STRING_TYPE) ) {
                    if (tmp.toString().length()==0) {
                        tmp = new String("");
                    }
                } else if(keyDataType.equals(INTEGER_TYPE)) {
                    // Integer attributes are read as Long and narrowed to int. For example,
                    // 4294967297L becomes 1.
                    tmp = new Integer(((Long) tmp).intValue());
                }
            }
        }

        // need to check all key labels in the hashmap to check for a match on the current key.
        HashMap caseLabels = new HashMap();
        Object matchTmp = null;
        // HashMap order is undefined. Which error is raised first, when several cases are faulty,
        // can vary between runs.
        Iterator myIt = config.keySet().iterator();

        while (myIt.hasNext()) {

            Object label = myIt.next();
            // Every config key starting with "case" is treated as a case, so "caseA", "case1" and
            // "cases" all take part.
            if( label.toString().startsWith( "case" ) ) {

                Object lab = config.get( label );
                if (lab.toString().startsWith("constant:")) {
                    lab = lab.toString().substring( "constant:".length() );
                    try {
                        // A constant case that parses as an int is compared as an int. A String
                        // key with a case "constant:5" throws a type mismatch, even if the key's
                        // text is "5".
                        int i = Integer.parseInt((String)lab);
                        if (tmp instanceof String) {
                            Object[] arrayOfObjects  = new Object[] {label};
                            throw new WFException(MessageFormat.format(MsgHandler.getString("2174", "The switch key and case parameter {0} must be of the same type"), arrayOfObjects));
                        }
                        else {
                            if(((Integer)tmp).intValue() == i) {
                                matchTmp = new String(label.toString());
                                returnValue = matchTmp.toString();
                                // Only case values equal to the key are recorded. Duplicates are
                                // therefore reported only when they match the key, and otherwise
                                // pass unnoticed.
                                if (caseLabels.containsKey(new Integer(i))) {
                                    Object[] arrayOfObjects  = new Object[] {label,caseLabels.get(new Integer(i))};
                                    throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"), arrayOfObjects));
                                } else{
                                    caseLabels.put(new Integer(i), returnValue);
                                }

                            }
                        }

                    } catch( NumberFormatException ex ) {
                        if (tmp instanceof Integer) {
                            Object[] arrayOfObjects  = new Object[] {label};
                            throw new WFException(MessageFormat.format(MsgHandler.getString("2174", "The switch key and case parameter {0} must be of the same type"), arrayOfObjects));
                        }
                        else {
                            // Strings are compared exactly and case-sensitively.
                            if (tmp.toString().equals(lab)) {
                                matchTmp = new String(label.toString());
                                returnValue = matchTmp.toString();
                                if (caseLabels.containsKey(new String((String)lab))) {
                                    Object[] arrayOfObjects  = new Object[] {label,caseLabels.get((String)lab)};
                                    throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"), arrayOfObjects));
                                } else{
                                    caseLabels.put(new String((String)lab), returnValue);
                                }

                            }
                        }
                    }

                } else {
                    // get the datatype of the case label
                    String CaseParamDataType = context.getAttributeType(lab.toString());
                    // Variable cases, like the key, must be String or Integer attributes. The
                    // check runs for every case, matching or not.
                    if (!CaseParamDataType.equals(STRING_TYPE) && !CaseParamDataType.equals(INTEGER_TYPE)) {
                        Object[] arrayOfObjects  = new Object[] {label};
                        throw new WFException(MessageFormat.format(MsgHandler.getString("2176", "case paramater {0} can only be of type String or Integer"), arrayOfObjects));
                    }else {
                        Object val = context.getAttribute( (String) lab ); // get the actual value of the case label.
                        if (CaseParamDataType.equals(STRING_TYPE)) {
                            Object casedVal = new Object();
                            String casedString = new String(val.toString());
                            casedVal = casedString;
                            if (tmp instanceof Integer) {
                                Object[] arrayOfObjects = new Object[] {label};
                                throw new WFException(MessageFormat.format(MsgHandler.getString("2174", "The switch key and case parameter {0} must be of the same type"), arrayOfObjects));
                            }
                            else {
                                if (tmp.toString().equals(casedVal.toString())) {
                                    matchTmp = new String(label.toString());
                                    returnValue = matchTmp.toString();
                                    if (caseLabels.containsKey(casedVal.toString())) {
                                        Object[] arrayOfObjects  = new Object[] {label,caseLabels.get(casedVal.toString())};
                                        throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"), arrayOfObjects));
                                    } else{
                                        caseLabels.put(casedVal.toString(), returnValue);

                                    }
                                }
                            }
                        } else if (CaseParamDataType.equals(INTEGER_TYPE)) {
                            if(tmp instanceof String) {
                                Object[] arrayOfObjects  = new Object[] {label};
                                throw new WFException(MessageFormat.format(MsgHandler.getString("2174", "The switch key and case parameter {0} must be of the same type"), arrayOfObjects));
                            }
                            else {
                                // The case value is narrowed from Long to int, as the key is,
                                // before comparing.
                                if(((Integer)tmp).intValue() == ((Long)val).intValue()) {
                                    matchTmp = new String(label.toString());
                                    returnValue = matchTmp.toString();
                                    if (caseLabels.containsKey(new Integer(((Long)val).intValue()))) {
                                        Object[] arrayOfObjects  = new Object[] {label,caseLabels.get(new Integer(((Long)val).intValue()))};
                                        throw new WFException(MessageFormat.format(MsgHandler.getString("2175", "The case values for {0} and {1} are the same, The case values for two different paths cannot be the same"), arrayOfObjects));
                                    } else{
                                        caseLabels.put(new Integer(((Long)val).intValue()), returnValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returns the name of the matching case parameter, such as "case2", or an empty string
        // when no case matches.
        return returnValue;
    }
}
