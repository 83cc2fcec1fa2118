package com.hp.ov.activator.mwfm.engine.module.utils;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Tokenize the given expression for the {@link EvalHelper}. This class does
 * support expressions containing double quotation marks.
 * 
 * @see EvalHelper
 * @see TokenizerException
 */
public class Tokenizer {
	
	private String expr;

	private String curTok;

	private Token token;

	private StringTokenizer strToken;

	private boolean noMore;

	/**
	 * Constructor: get a list of Token's from the given expression
	 * 
	 * @param expr
	 *            The expression to evaluate
	 */
	public Tokenizer(String expr) {
		this.expr = expr;
		// Delimiters come back as one-character tokens, so two-character operators are rebuilt
		// from neighbours and "& &" with a space is rejected.
		strToken = new StringTokenizer(expr, " \t\n\r\f()|&<>=!\"", true);
	}

	/**
	 * Fetch the next <code>Token</code> from this
	 * <code>Tokenizer</code>'s input and report whether one was found
	 */
	public boolean hasMoreTokens() throws TokenizerException {
		if (noMore) {
			return false;
		}
		// Reads ahead and caches the token; nextToken only returns it, so call hasMoreTokens once
		// before each nextToken.
		token = _nextToken();
		if (token == null) {
			// Keeps later calls from reading past the end.
			noMore = true;
		}
		return token != null;
	}

	/**
	 * Obtain the next <code>Token</code> from the underlying string
	 * tokenizer
	 */
	private Token _nextToken() {
		try {
			do {
				if (curTok == null && !strToken.hasMoreElements()) {
					return null;
				}
				// curTok holds one token pushed back after the lookahead for !, < or >.
				String value = (curTok == null ? strToken.nextToken() : curTok);
				curTok = null;

				// string literal
				if (value.equals("\"")) {
					StringBuffer stuff = new StringBuffer();
					boolean found = false;
					boolean escape = false;
					while (!found && strToken.hasMoreElements()) {
						String token = strToken.nextToken();
						// A quote after a token ending in backslash does not close the string, and
						// the backslash stays in the value. Spaces and delimiters inside are kept
						// verbatim.
						if (token.equals("\"") && !escape) {
							found = true;
						} else {
							stuff.append(token);
						}
						escape = token.endsWith("\\");
					}
					if (found) {
						return new Token(Token.LITERAL, Token.CONSTANT
								+ stuff.toString());
					} else {
						throw new TokenizerException(
								"String not terminated at the end of line");
					}
				}

				// discard whitespace
				if (value.equals(" ") || value.equals("\t")
						|| value.equals("\n") || value.equals("\r")
						|| value.equals("\f")) {
					continue;
				}

				// this is a token
				if (value.equals("(")) { // left parenthesis
					return new Token(Token.OPERATOR, Token.LEFT_PARENTHESIS);
				} else if (value.equals(")")) { // right parenthesis
					return new Token(Token.OPERATOR, Token.RIGHT_PARENTHESIS);
				} else if (value.equals("|")) { // OR: ||
					// A lookahead at the end of input throws NoSuchElementException, reported as
					// "Incomplete token", so an expression ending in !, <, >, |, & or = fails.
					if (strToken.nextToken().equals("|")) {
						return new Token(Token.OPERATOR, Token.OR);
					} else {
						throw new TokenizerException("Incomplete OR operator");
					}
				} else if (value.equals("&")) { // AND: &&
					if (strToken.nextToken().equals("&")) {
						return new Token(Token.OPERATOR, Token.AND);
					} else {
						throw new TokenizerException("Incomplete AND operator");
					}
				} else if (value.equals("=")) { // EQUAL: ==
					if (strToken.nextToken().equals("=")) {
						return new Token(Token.OPERATOR, Token.EQUAL);
					} else {
						throw new TokenizerException(
								"Incomplete EQUAL operator");
					}
				} else if (value.equals("!")) { // NOT_EQUAL != or NOT !
					String s = strToken.nextToken();
					if (s.equals("=")) {
						return new Token(Token.OPERATOR, Token.NOT_EQUAL);
					} else {
						curTok = s;
						return new Token(Token.OPERATOR, Token.NOT);
					}
				} else if (value.equals("<")) { // LESS_THAN < or <=
					String s = strToken.nextToken();
					if (s.equals("=")) {
						return new Token(Token.OPERATOR, Token.LESS_THAN_EQUAL);
					} else {
						curTok = s;
						return new Token(Token.OPERATOR, Token.LESS_THAN);
					}
				} else if (value.equals(">")) { // GREATER_THAN > or >=
					String s = strToken.nextToken();
					if (s.equals("=")) {
						return new Token(Token.OPERATOR, Token.GREATER_THAN_EQUAL);
					} else {
						curTok = s;
						return new Token(Token.OPERATOR, Token.GREATER_THAN);
					}
				} else {
					// Any other run of characters, numbers included, becomes a literal.
					return new Token(Token.LITERAL, value);
				}
			} while (true);
		} catch (NoSuchElementException e) {
			throw new TokenizerException("Incomplete token");
		}
	}

	public Token nextToken() throws TokenizerException {
		if (token == null) {
			// Happens when hasMoreTokens was not called or found no token.
			throw new TokenizerException("No more tokens left in expresion");
		} else {
			return token;
		}
	}
}
