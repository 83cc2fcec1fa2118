package com.hp.ov.activator.mwfm.engine.object;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders strings ignoring case, and compares a trailing number by value. Nulls sort first, and a
 * key with a trailing number sorts after a key without one.
 */
public class ActionKeyComparator implements Comparator
{
	public int compare(Object oInputStringLeft, Object oInputStringRight)
	{
		int iReturn = 0;

		if (oInputStringLeft == null && oInputStringRight == null)
		{
			return 0;
		}

		if (oInputStringLeft == null)
		{
			return -1;
		}

		if (oInputStringRight == null)
		{
			return 1;
		}

		// If we are here, we have two valid objects to compare.  These had
		// BETTER be Strings!

		if (oInputStringLeft instanceof String &&
			oInputStringRight instanceof String)
		{
			String sInputStringLeft  = ((String)oInputStringLeft).toLowerCase();
			String sInputStringRight = ((String)oInputStringRight).toLowerCase();

			// Matches only the digits at the end, e.g. "port12" splits into "port" and 12.
			Pattern pattern = Pattern.compile("[0-9]+$");
			Matcher matcherLeft  = pattern.matcher(sInputStringLeft);
			Matcher matcherRight = pattern.matcher(sInputStringRight);

			boolean iNumberFoundLeft  = matcherLeft.find();
			boolean iNumberFoundRight = matcherRight.find();

			if (iNumberFoundLeft && iNumberFoundRight)
			{
				String sInputStringLeftAlone  = sInputStringLeft.substring(0, matcherLeft.start());
				String sInputStringRightAlone = sInputStringRight.substring(0, matcherRight.start());

				Integer iInputStringLeftNumber;
				try
				{
					// Integer.valueOf fails for digit runs above Integer.MAX_VALUE, so such a
					// suffix counts as -1.
					iInputStringLeftNumber =
						Integer.valueOf(sInputStringLeft.substring(matcherLeft.start()));
				}
				catch (NumberFormatException nfe)
				{
					// if at this point the matcher found a number, this exception can refer only to
					// the number at the end of the key; process like the number is -1, the matcher of
					// the lowest value.
					iInputStringLeftNumber = new Integer(-1);
				}

				Integer iInputStringRightNumber;
				try
				{
					iInputStringRightNumber =
						Integer.valueOf(sInputStringRight.substring(matcherRight.start()));
				}
				catch (NumberFormatException nfe)
				{
					// if at this point the matcher found a number, this exception can refer only to
					// the number at the end of the key; process like the number is -1, the matcher of
					// the lowest value.
					iInputStringRightNumber = new Integer(-1);
				}

				// The number decides before the prefix, so "b1" sorts before "a2".
				iReturn = iInputStringLeftNumber.compareTo(iInputStringRightNumber);

				if (iReturn != 0)
				{
					return iReturn;
				}

				return sInputStringLeftAlone.compareTo(sInputStringRightAlone);
			}

			if (iNumberFoundLeft && !iNumberFoundRight)
			{
				return 1;
			}

			if (!iNumberFoundLeft && iNumberFoundRight)
			{
				return -1;
			}

			return sInputStringLeft.compareTo(sInputStringRight);
		}

		// A pair that is not both String compares as equal.
		return iReturn;
	}
}
