package com.hp.ov.activator.mwfm.engine.module.utils;

import com.hp.ov.activator.mwfm.component.WFException;

/**
 * A <code>Token</code>, when type=LITERAL, value processed by
 * Tokenizer will be prefixed with "constant:" if it is a string token (that is, enclosed by
 * double quotation marks ").
 */
public class Token
{
    // Prefix marking a literal string value
    public static final String CONSTANT = "constant:";

    public static final int OPERATOR = 1;
    public static final int LITERAL = 2;
    public static final int RESERVED = 0;

    /**
     * Subtype codes reuse the numbers of the type codes but form a separate set; each indexes
     * SUBTYPES, so the two must stay aligned.
     */
    public static final int LEFT_PARENTHESIS = 1;
    public static final int RIGHT_PARENTHESIS = 2;
    public static final int BANG = 3;
    public static final int AND = 4;
    public static final int EQUAL = 5;
    public static final int LESS_THAN = 6;
    public static final int GREATER_THAN = 7;
    public static final int LESS_THAN_EQUAL = 8;
    public static final int GREATER_THAN_EQUAL = 9;
    public static final int NOT_EQUAL = 10;
    public static final int OR = 11;
    public static final int NOT = 12;

    /**
     * BANG and NOT both print as !; the Tokenizer only ever produces NOT.
     */
    public static final String SUBTYPES[] = new String[] {
        "RESERVED", "(", ")", "!", "&&", "==", "<", ">", "<=", ">=", "!=", "||", "!"
    };
    public static final String TYPES[] = new String[] { "RESERVED", "OPERATOR", "LITERAL" };

    public int type;
    public int subtype;
    public String value;

    public Token(int type, String value)
    {
		this.type = type;
		this.value = value;
		
		// Literals get subtype -1, so EvalHelper's partition, which checks subtype only, never
		// takes one for an operator.
		subtype = -1;
    }

    public Token(int type, int subtype)
    {
		this.type = type;
		this.subtype = subtype;
    }

    public String toString()
    {
		return "TYPE: " + _toType(type) + ". SUBTYPE: " + _toSubtype(subtype) + (value == null ? "" : ".  VALUE: " + value);
    }

    public String _toType(int type)
    {
		return TYPES[type];
    }

    public String _toSubtype(int subtype)
    {
		if (subtype < 0) {
			return "NONE";
		}
		return SUBTYPES[subtype];
    }

    public boolean equals(Token token, EvalContext context)
    throws WFException
    {
        String me = _getToken(value, context);
        String some = _getToken(token.value, context);
        try
        {
            // Compared numerically when both sides parse, so "1.0" equals "1". Otherwise an exact
            // string compare is used, so an unset attribute ("") equals an empty constant. "NaN"
            // parses and never equals itself.
            return (Double.parseDouble(me) == Double.parseDouble(some));
        }
        catch (Exception e)
        {
            // not a number: compare as strings
            return me.equals(some);
        }
    }

    public boolean lessThan(Token token, EvalContext context)
    throws WFException
    {
        String me = _getToken(value, context);
        String some = _getToken(token.value, context);
        // No string fallback: a side that does not parse, including an unset attribute, throws
        // NumberFormatException out of the evaluation.
        return Double.parseDouble(me) < Double.parseDouble(some);
    }

    public boolean lessThanEqual(Token token, EvalContext context)
    throws WFException
    {
        String me = _getToken(value, context);
        String some = _getToken(token.value, context);
        return Double.parseDouble(me) <= Double.parseDouble(some);
    }

    public boolean greaterThan(Token token, EvalContext context)
    throws WFException
    {
        String me = _getToken(value, context);
        String some = _getToken(token.value, context);
        return Double.parseDouble(me) > Double.parseDouble(some);
    }

    public boolean greaterThanEqual(Token token, EvalContext context)
    throws WFException
    {
        String me = _getToken(value, context);
        String some = _getToken(token.value, context);
        return Double.parseDouble(me) >= Double.parseDouble(some);
    }

    /**
     * Get token value after removing the mark that separate attr and constant.
     * @param token
     * @param context
     * @return the constant text, or the attribute value as a string ("" if unset)
     * @throws WFException
     */
    private String _getToken(String token, EvalContext context)
    throws WFException
    {
    	// If this token is a constant string just return it.
    	if (token.startsWith(CONSTANT))
    	{
    		// Any value with this prefix is a constant, even an unquoted one, since ':' is not a
    		// tokenizer delimiter.
    		return token.substring(CONSTANT.length());
    	}
    	// If this token is an attribute name then get the attribute value.
    	else 
    	{
    		// Everything else, bare numbers included, is looked up as an attribute name.
    		Object value = context.getAttribute(token);
    		return (value == null ? "" : value.toString());
    	}
    }
}
