package com.hp.ov.activator.mwfm.engine.module.utils;

import com.hp.ov.activator.mwfm.component.WFContext;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.engine.module.EngineContext;

import java.util.Vector;

/**
 * Helper class for evaluating more complex expressions. Currently this class
 * supports logic NOT, AND, OR, and grouping by parentheses; and binary
 * operators ==, !=, <, <=, >, >=.
 */
public class EvalHelper {

	private EvalContext context;

	private Vector tokens;

	private int index;

	/**
	 * Constructor: parse the given expression into a series of tokens.
	 * 
	 * @param context
	 *            The context for evaluating attributes
	 * @throws TokenizerException
	 */
	public EvalHelper(String expr, WFContext context) throws TokenizerException {
		this(expr, new EvalContext(context));
	}

	/**
	 * Constructor: parse the given expression into a series of tokens.
	 * 
	 * @param context
	 *            The context for evaluating attributes
	 * @throws TokenizerException
	 */
	public EvalHelper(String expr, EngineContext context)
			throws TokenizerException {
		this(expr, new EvalContext(context));
	}

	public EvalHelper(String expr, EvalContext context)
			throws TokenizerException {
		this.context = context;
		Tokenizer tokenizer = new Tokenizer(expr);
		tokens = new Vector();
		while (tokenizer.hasMoreTokens()) {
			tokens.addElement(tokenizer.nextToken());
		}
	}

	/**
	 * Perform the evaluation.
	 * 
	 * @return the result in a Java primitive type
	 * @throws WFException
	 * @throws EvalException 
	 */
	public boolean eval() throws EvalException, WFException {
		return eval(tokens);
	}

	/**
	 * Evaluate the given <code>Vector</code> of tokens.
	 * 
	 * @throws WFException
	 * @throws EvalException 
	 */
	protected boolean eval(Vector tokens) throws EvalException, WFException {
		// AND
		Vector args[] = _partition(tokens, Token.AND);
		// AND is split before OR, so it binds looser: "a==1 || b==2 && c==3" evaluates as (a==1 ||
		// b==2) && c==3. The split is at the first top-level &&, so chains group to the right.
		if (args != null) {
			if (!args[0].isEmpty() && !args[1].isEmpty()) {
				// && and || short-circuit, so the right side is not evaluated, or checked for
				// errors, once the left side decides the result.
				return eval(args[0]) && eval(args[1]);
			}
			throw new EvalException("Incomplete AND operator");
		}
		// OR
		args = _partition(tokens, Token.OR);
		if (args != null) {
			if (!args[0].isEmpty() && !args[1].isEmpty()) {
				return eval(args[0]) || eval(args[1]);
			}
			throw new EvalException("Incomplete OR operator");
		}
		// NOT
		args = _partition(tokens, Token.NOT);
		if (args != null) {
			// NOT must open the expression and negates everything after it: "!a == b" means !(a ==
			// b).
			if (args[0].isEmpty()) {
				return !eval(args[1]);
			} else {
				throw new EvalException("The NOT operator is unary");
			}
		}
		// Left paren
		args = _partition(tokens, Token.LEFT_PARENTHESIS);
		if (args != null) {
			if (args[0].isEmpty()) {
				// The opening ( was dropped by the partition, so the first depth-zero ) in the
				// rest is its match; nested pairs raise the depth and are passed over.
				Vector[] embedded = _partition(args[1], Token.RIGHT_PARENTHESIS);
				if (embedded != null) {
					// The group must cover the whole expression, so "(a==b) c" fails here.
					// Top-level operators were already split off above.
					if (embedded[1].isEmpty()) {
						return eval(embedded[0]);
					} else {
						throw new EvalException("Unexpected token after )");
					}
				} else {
					throw new EvalException("Token expected before )");
				}
			} else {
				throw new EvalException("Unexpected token before (");
			}
		}
		// embedded AND
		args = _partition(tokens, Token.AND, true);
		if (args != null) {
			if (!args[0].isEmpty() && !args[1].isEmpty()) {
				return eval(args[0]) && eval(args[1]);
			}
			throw new EvalException("Incomplete AND operator");
		}
		// embedded OR
		args = _partition(tokens, Token.OR);
		if (args != null) {
			if (!args[0].isEmpty() && !args[1].isEmpty()) {
				return eval(args[0]) || eval(args[1]);
			}
			throw new EvalException("Incomplete OR operator");
		}
		// embedded NOT
		args = _partition(tokens, Token.NOT);
		if (args != null) {
			if (args[0].isEmpty()) {
				return !eval(args[1]);
			} else {
				throw new EvalException("The NOT operator is unary");
			}
		}
		// binary expression
		return _evalBinary(tokens);
	}

	/**
	 * Evaluate a simple expression, including at most three tokens in the
	 * format of LHS OP RHS. The result of LHS and RHS will be converted into a
	 * string for comparison.
	 * 
	 * @throws WFException
	 * @throws EvalException
	 */
	private boolean _evalBinary(Vector tokens) throws EvalException, WFException {
		// Exactly LHS OP RHS is required, so a lone attribute such as "flag" is not a valid
		// expression.
		if (tokens.size() < 3) {
			throw new EvalException(
					"Error in expression: incomplete binary expression");
		}
		if (tokens.size() > 3) {
			throw new EvalException(
					"Error in expression: expected only 3 tokens but "
							+ tokens.size() + " were found");
		}
		Token operator = (Token) tokens.elementAt(1);
		Token lhs = (Token) tokens.elementAt(0);
		Token rhs = (Token) tokens.elementAt(2);

		// Parentheses are OPERATOR tokens too and fall through to the default branch.
		if (operator.type == Token.OPERATOR) {
			switch (operator.subtype) {
			case Token.EQUAL:
				return lhs.equals(rhs, context);
			case Token.LESS_THAN:
				return lhs.lessThan(rhs, context);
			case Token.GREATER_THAN:
				return lhs.greaterThan(rhs, context);
			case Token.LESS_THAN_EQUAL:
				return lhs.lessThanEqual(rhs, context);
			case Token.GREATER_THAN_EQUAL:
				return lhs.greaterThanEqual(rhs, context);
			case Token.NOT_EQUAL:
				return !lhs.equals(rhs, context);
			default:
				throw new EvalException("Unexpected operator: " + operator);
			}
		} else {
			throw new EvalException("Error in expression: operator expected");
		}
	}

	/**
	 * Partition a <code>Vector</code> of tokens by the given operator. For
	 * example, if you have tokens representing 'a = b || d', then partitioning
	 * by || will give you 2 Vector's: the first Vector will hold 'a = b' and
	 * the second Vector will hold 'd'.
	 * 
	 * @param tokens
	 *            A <code>Vector</code> of tokens
	 * @param operator
	 * @throws EvalException
	 */
	private Vector[] _partition(Vector tokens, int operator)
			throws EvalException {
		return _partition(tokens, operator, false);
	}

	/**
	 * Partition a <code>Vector</code> of tokens by the given operator.
	 * 
	 * @param tokens
	 * @param operator
	 * @param evaluateEmbedded
	 *            Whether to force inspect embedded expressions
	 * @throws EvalException
	 */
	private Vector[] _partition(Vector tokens, int operator,
			boolean evaluateEmbedded) throws EvalException {
		Vector left = new Vector();
		Vector right = new Vector();
		int parentheses = 0;
		boolean found = false;
		for (int i = 0; i < tokens.size(); i++) {
			Token t = (Token) tokens.elementAt(i);
			// Only the first match splits; later ones, even at depth zero, go to the right side.
			// The matching token itself is dropped.
			if (t.subtype == operator && !found
					&& (evaluateEmbedded || (!evaluateEmbedded && parentheses == 0))) {
				found = true;
				continue;
			}
			// Depth is counted after the match check, so a split on ( leaves the right side
			// starting at depth zero.
			if (t.subtype == Token.LEFT_PARENTHESIS) {
				parentheses++;
			} else if (t.subtype == Token.RIGHT_PARENTHESIS) {
				parentheses--;
			}
			if (found) {
				right.addElement(t);
			} else {
				left.addElement(t);
			}
		}
		if (found) {
			return new Vector[] { left, right };
		} else {
			// null, not a pair of empty vectors, means the operator is absent.
			return null;
		}
	}
}
