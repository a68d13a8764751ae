/*
 * Static checks on AbstractPortfolio: a field-by-field equality that goes further than equals, a
 * test for whether a portfolio has a specific reference value, and a tolerance-based zero test for
 * holding values.
 */
package com.teltavo.model.account;

import com.teltavo.model.attribute.AttributeUtils;
import com.teltavo.model.utils.FuzzyDoubleComparator;

public final class PortfolioUtils
{
	private PortfolioUtils ()
	{
		
	}
	
	/**
	 * Runs equals first, then compares description, tags, reference value type, specific reference
	 * value, unit type and holdings, stopping at the first difference; a must be non-null unless
	 * both arguments are the same reference.
	 */
	public static boolean deepEquals(AbstractPortfolio a, AbstractPortfolio b) {
		if (a == b)
			return true;
		else if (!a.equals(b))
			return false;
		else if (!a.getDescription().equals(b.getDescription()))
			return false;
		else if (!a.getTags().equals(b.getTags()))
			return false;
		else if (a.getReferenceValueType() != b.getReferenceValueType())
			return false;

		// Two null specific reference values count as equal; a null on only one side is a
		// difference.
		if (a.specificReferenceValue_ == null) {
			if (b.specificReferenceValue_ != null)
				return false;
		}
		else if (!a.specificReferenceValue_.equals(b.specificReferenceValue_))
			return false;

		if (a.getUnitType() != b.getUnitType())
			return false;
		else if (a.holdings_ == null) {
			if (b.holdings_ != null)
				return false;
		}
		else {
			// Holdings are compared with AttributeUtils.areEqual only when both are non-null; null
			// on both sides counts as equal.
			if (b.holdings_ == null)
				return false;
			else if (!AttributeUtils.areEqual(a.holdings_, b.holdings_))
				return false;
		}

		return true;
	}

	public static boolean isCurrencyBasedPortfolio(AbstractPortfolio abstractPortfolio) {
		return abstractPortfolio.getSpecificReferenceValue() != null;
	}

	public static boolean isZeroHoldingValue(double holdingValue) {
		// Values within the tolerance of DOUBLE_COMPARATOR_TOL8, not just exactly 0.0, count as
		// zero.
		return FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL8.isZero(holdingValue);
	}
}
