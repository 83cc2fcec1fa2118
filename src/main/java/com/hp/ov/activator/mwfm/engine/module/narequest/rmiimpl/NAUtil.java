package com.hp.ov.activator.mwfm.engine.module.narequest.rmiimpl;

import com.hp.ov.activator.mwfm.engine.module.narequest.NAException;
import com.hp.ov.activator.mwfm.engine.module.utils.xml.XML;
import com.hp.ov.activator.mwfmNLS.MsgHandler;
import com.rendition.appserver.persistence.ConfigPolicyVO;
import com.rendition.appserver.persistence.ConfigRuleVO;
import com.rendition.appserver.persistence.RuleConditionVO;
import com.rendition.util.RenditionCheckedException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathExpressionException;

import org.jboss.logging.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class NAUtil {

	/**
	 * Builds a new policy value object with no ID set. Scope, status and inUse always start at 0.
	 */
	protected static ConfigPolicyVO createPolicy(String policyname, Integer defaultUserID, String description,
			String tag) {

		ConfigPolicyVO newPolicyVO = new ConfigPolicyVO();
		newPolicyVO.setConfigPolicyName(policyname);
		newPolicyVO.setLastModifiedUserID(defaultUserID);
		newPolicyVO.setDescription(description);
		newPolicyVO.setTag(tag);
		newPolicyVO.setScope(new Short("0"));
		newPolicyVO.setStatus(new Short("0"));
		newPolicyVO.setInUse(new Short("0"));
		return newPolicyVO;
	}

	/**
	 * Builds a rule bound to configPolicyID with fixed scope 1, rule type 0, inUse 1,
	 * appliesToEntireDeviceFamily 2 and importance 2.
	 */
	protected static ConfigRuleVO createRule(String ruleName, String blockStartPattern, String blockEndPattern,
			Integer configPolicyID, Integer defaultUserID) {

		ConfigRuleVO newRuleVO = new ConfigRuleVO();
		newRuleVO.setConfigRuleName(ruleName);
		newRuleVO.setBlockStartPattern(blockStartPattern);
		newRuleVO.setBlockEndPattern(blockEndPattern);
		newRuleVO.setConfigPolicyID(configPolicyID);
		newRuleVO.setLastModifiedUserID(defaultUserID);
		newRuleVO.setScope(new Short("1"));
		newRuleVO.setRuleType(new Short("0"));
		newRuleVO.setInUse(new Short("1"));
		newRuleVO.setAppliesToEntireDeviceFamily(new Short("2"));
		newRuleVO.setImportance(new Short("2"));
		return newRuleVO;
	}

	/**
	 * Sets the order to pos and fills the flags and operands from an XML Condition document in md.
	 * Input the schema rejects becomes a single literal operand.
	 */
	protected static RuleConditionVO updateConditionFromXML(RuleConditionVO condition, Integer pos, String md)
			throws RenditionCheckedException, XPathExpressionException {

		condition.setRuleConditionOrder(pos);

		Element rootElem;
		try (FileInputStream xsdStream = new FileInputStream(System.getProperty("MWFM_ETC") + File.separator
					+ "config" + File.separator + "naCondition.xsd")) {
			// Any exception here sends the input to the fallback, not just malformed XML: schema
			// rejection, a missing naCondition.xsd, or an unset MWFM_ETC. md.getBytes() uses the
			// platform default charset.
			rootElem = XML.parse(new ByteArrayInputStream(md.getBytes()), null, new Object[] { xsdStream }, null).getDocumentElement();
		} catch (Exception e) {
			Logger.getLogger(NAUtil.class).info("NAUtil: Condition Line \"" + md + "\" could not be parsed. Will be used as single operand condition, no regexp (backward compatibility).");
			// Fake condition MD
			condition.setOperand(MessageFormat.format("<operand>{0}</operand>", md));
			// On the fallback path the operand list holds md unchanged as its only entry.
			// useRegexp and exactOrder keep whatever the caller set. The checks in main show that
			// unknown attributes, an empty Condition, and an Operand without Line all end up here.
			List<String> math = new LinkedList<String>();
			math.add(md);
			condition.setOperand(math);
			return condition;
		}
		Node conditionNode = XML.searchFirstXMLNode(rootElem, "/Condition");
		// main expects a missing useregexp or exactorder attribute to read as false, so the
		// validated parse must supply both attributes. If getNamedItem returned null here, the
		// NullPointerException would escape, because this line is outside the try.
		condition.setUseRegexp(Boolean.parseBoolean(conditionNode.getAttributes().getNamedItem("useregexp")
				.getTextContent()));
		condition.setExactOrder(Boolean.parseBoolean(conditionNode.getAttributes().getNamedItem("exactorder")
				.getTextContent()));
		// Clearing first means a reused condition does not keep operands from an earlier call.
		// Only the successful parse path clears.
		condition.getOperand().clear();
		NodeList operands = XML.searchXMLNodes(conditionNode, "Operand");

		for (int i = 0; i < operands.getLength(); i++) {
			StringBuffer operandString = new StringBuffer();
			NodeList lines = XML.searchXMLNodes(operands.item(i), "Line");
			// Lines are joined with "\n" and no trailing newline, and an empty Line still counts.
			// For example, Lines "", "ln1", "" give "\nln1\n", and a single empty Line gives "".
			for (int j = 0; j < lines.getLength(); j++) {
				operandString.append(lines.item(j).getTextContent());
				if (j < (lines.getLength() - 1)) {
					operandString.append("\n");
				}
			}
			condition.addOperand(operandString.toString());
		}

		return condition;
	}

	/**
	 * Create condition from md.
	 */

	@SuppressWarnings("boxing")
	protected static RuleConditionVO createCondition(Integer pos, String md) throws RenditionCheckedException, XPathExpressionException {
		// These are the defaults for a new condition. The parse below overwrites useRegexp and
		// exactOrder only when md is valid Condition XML.
		RuleConditionVO condition = new RuleConditionVO();
		condition.setModelDataName("BlockText");
		condition.setOperatorName("CONTAIN");
		condition.setUseRegexp(false);
		condition.setExactOrder(false);
		return updateConditionFromXML(condition, pos, md);
	}
	
	/**
	 * Self-check for createCondition that throws on the first mismatch. It needs MWFM_ETC to point
	 * at the directory holding config/naCondition.xsd; without it every case falls back to the raw
	 * string and the XML cases fail.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("start");
		RuleConditionVO x = null;
		/*
		 * boolean exactOrder, boolean useRegexp, List<String> mathLines
		 * 
		 * Value to be parsed: Empty string. - OK
		 */
		x = createCondition(1, "");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals(""))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition has undefined attribute. - OK
		 */
		x = createCondition(1, "<Condition kk=\"asd\"><Operand><Line>ln1</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("<Condition kk=\"asd\"><Operand><Line>ln1</Line></Operand></Condition>"))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Operand has undefined attribute. - OK
		 */
		x = createCondition(1,
				"<Condition><Operand kk=\"asd\"><Line>ln1</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("<Condition><Operand kk=\"asd\"><Line>ln1</Line></Operand></Condition>"))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Line has undefined attribute. - OK
		 */
		x = createCondition(1,
				"<Condition><Operand><Line kk=\"asd\">ln1</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("<Condition><Operand><Line kk=\"asd\">ln1</Line></Operand></Condition>"))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Empty Condition. - OK
		 */
		x = createCondition(1, "<Condition></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("<Condition></Condition>"))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with no lines. - OK
		 */
		x = createCondition(1, "<Condition><Operand></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("<Condition><Operand></Operand></Condition>"))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with more than one Operand, first
		 * operand correct, second operand no lines. - OK
		 */
		x = createCondition(1,
				"<Condition><Operand><Line>ln1</Line></Operand><Operand></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("<Condition><Operand><Line>ln1</Line></Operand><Operand></Operand></Condition>"))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: One operand, one line, no text. - OK
		 */
		x = createCondition(1,
				"<Condition><Operand><Line></Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals(""))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Two operands, second operand one line, no text. - OK
		 */
		x = createCondition(
				1,
				"<Condition><Operand><Line>ln1</Line></Operand><Operand><Line></Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1")) && (x.getOperand().get(1).equals(""))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: First operand with three lines, two empty lines;
		 * second operand one empty line. - OK
		 */
		x = createCondition(
				1,
				"<Condition><Operand><Line></Line><Line>ln1</Line><Line></Line></Operand><Operand><Line></Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("\nln1\n")) && (x.getOperand().get(1).equals(""))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: First operand with five lines, four empty lines;
		 * second operand one empty line. - OK
		 */
		x = createCondition(
				1,
				"<Condition><Operand><Line></Line><Line></Line><Line>ln1</Line><Line></Line><Line></Line></Operand><Operand><Line></Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("\n\nln1\n\n")) && (x.getOperand().get(1).equals(""))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with only one Operand, operand with one
		 * line, no regexp, no exactorder.
		 */
		x = createCondition(1,
				"<Condition><Operand><Line>ln1</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("ln1"))) {
			// OK
		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * one line, second operand has one line, no regexp, no exactorder.
		 */
		x = createCondition(1,
				"<Condition><Operand><Line>ln1.1</Line></Operand><Operand><Line>ln2.1</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1")) && (x.getOperand().get(1).equals("ln2.1"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * one line, second operand has one line, regexp, no exactorder.
		 */
		x = createCondition(1,
				"<Condition useregexp=\"true\"><Operand><Line>ln1.1</Line></Operand><Operand><Line>ln2.1</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == true) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1")) && (x.getOperand().get(1).equals("ln2.1"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * one line, second operand has one line, exactorder, no regexp.
		 */
		x = createCondition(1,
				"<Condition exactorder=\"true\"><Operand><Line>ln1.1</Line></Operand><Operand><Line>ln2.1</Line></Operand></Condition>");
		if ((x.getExactOrder() == true) && (x.getUseRegexp() == false) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1")) && (x.getOperand().get(1).equals("ln2.1"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * one line, second operand has one line, regexp and exactorder.
		 */
		x = createCondition(1,
				"<Condition useregexp=\"true\" exactorder=\"true\"><Operand><Line>ln1.1</Line></Operand><Operand><Line>ln2.1</Line></Operand></Condition>");
		if ((x.getExactOrder() == true) && (x.getUseRegexp() == true) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1")) && (x.getOperand().get(1).equals("ln2.1"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with single Operand, operand with two
		 * lines, no regexp, no exactorder.
		 */
		x = createCondition(1,
				"<Condition><Operand><Line>ln1.1</Line><Line>ln1.2</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 1)
				&& (x.getOperand().get(0).equals("ln1.1\nln1.2"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * two lines, second operand has two lines, no regexp, no exactorder.
		 */
		x = createCondition(
				1,
				"<Condition><Operand><Line>ln1.1</Line><Line>ln1.2</Line></Operand><Operand><Line>ln2.1</Line><Line>ln2.2</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == false) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1\nln1.2")) && (x.getOperand().get(1).equals("ln2.1\nln2.2"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * two lines, second operand has two lines, regexp, no exactorder.
		 */
		x = createCondition(
				1,
				"<Condition useregexp=\"true\"><Operand><Line>ln1.1</Line><Line>ln1.2</Line></Operand><Operand><Line>ln2.1</Line><Line>ln2.2</Line></Operand></Condition>");
		if ((x.getExactOrder() == false) && (x.getUseRegexp() == true) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1\nln1.2")) && (x.getOperand().get(1).equals("ln2.1\nln2.2"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * two lines, second operand has two lines, exactorder, no regexp.
		 */
		x = createCondition(
				1,
				"<Condition exactorder=\"true\"><Operand><Line>ln1.1</Line><Line>ln1.2</Line></Operand><Operand><Line>ln2.1</Line><Line>ln2.2</Line></Operand></Condition>");
		if ((x.getExactOrder() == true) && (x.getUseRegexp() == false) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1\nln1.2")) && (x.getOperand().get(1).equals("ln2.1\nln2.2"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}

		/*
		 * Value to be parsed: Condition with two Operands, first operand has
		 * two lines, second operand has two lines.
		 */
		x = createCondition(
				1,
				"<Condition useregexp=\"true\" exactorder=\"true\"><Operand><Line>ln1.1</Line><Line>ln1.2</Line></Operand><Operand><Line>ln2.1</Line><Line>ln2.2</Line></Operand></Condition>");
		if ((x.getExactOrder() == true) && (x.getUseRegexp() == true) && (x.getOperand().size() == 2)
				&& (x.getOperand().get(0).equals("ln1.1\nln1.2")) && (x.getOperand().get(1).equals("ln2.1\nln2.2"))) {
			// OK

		} else {
			throw new Exception("Failed.");
		}
		System.out.println("end");
	}

	/**
	 * Reads only the row the cursor is currently on, so the caller must have positioned it. Keys
	 * are column names exactly as the driver reports them, and SQL NULL becomes a null value.
	 * Columns that share a name collapse into one key.
	 */
	protected static Map<String, String> resultSetToMap(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		Map<String, String> map = new HashMap<String, String>();

		for (int i = 1; i <= meta.getColumnCount(); i++) {
			String col = meta.getColumnName(i);
			map.put(col, rs.getString(col));
		}
		return map;
	}

	@SuppressWarnings("boxing")
	protected static List<Integer> buildNewEvalLogicTable(List<RuleConditionVO> evaluationLogicTable,
			char[] evaluationLogicTableTmp, Integer numOfRowsToAdd) throws NAException {

		List<Integer> insertPositions = new ArrayList<Integer>();
		// The candidate positions are 1-based, 1..n, where n is the char array length. For
		// example, n=4 with existing orders 2 and 4 leaves [1, 3].
		for (int i = 1; i <= evaluationLogicTableTmp.length; i++) {
			insertPositions.add(i);
		}

		if ((null != evaluationLogicTable) && (!evaluationLogicTable.isEmpty())) {

			for (RuleConditionVO c : evaluationLogicTable) {
				// indexOf yields an int, so this calls remove(int) and drops by index, not by
				// value. Each existing order must lie in 1..n and appear once; a duplicate or
				// out-of-range order makes indexOf return -1, and remove(-1) throws
				// IndexOutOfBoundsException.
				insertPositions.remove(insertPositions.indexOf(c.getRuleConditionOrder()));
			}

			// Every position 1..n is already taken by an existing condition.
			if (insertPositions.size() < 1) {
				throw new NAException(MsgHandler.getString("3098", "Too many conditions for  a single rule."), false);
			}

			// This caps existing plus new conditions at n. For example, n=5 with 3 existing and 3
			// to add gives 6 > 5, so it throws even though 2 positions are free. When the table is
			// null or empty, neither check runs and all n positions come back.
			if ((evaluationLogicTable.size() + numOfRowsToAdd) > evaluationLogicTableTmp.length) {
				throw new NAException(MsgHandler.getString("3098", "Too many conditions for  a single rule."), false);
			}
		}

		// The free positions are returned in ascending order.
		return insertPositions;
	}

}
