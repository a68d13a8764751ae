package com.teltavo.model.utils;

import com.google.common.base.Preconditions;
import com.google.common.math.DoubleMath;

import org.apache.log4j.Logger;

/**
 * A fuzzy DoubleComparator which in general cases allows for +-tolerance
 */
public class FuzzyDoubleComparator implements DoubleComparator {

	private static final Logger LOG = Logger.getLogger(FuzzyDoubleComparator.class);


	/**
	 * Predefined instances used throughout the system
	 */
	public static final FuzzyDoubleComparator DOUBLE_COMPARATOR_TOL12 = new FuzzyDoubleComparator(1e-12);
	public static final FuzzyDoubleComparator DOUBLE_COMPARATOR_TOL10 = new FuzzyDoubleComparator(1e-10);
	public static final FuzzyDoubleComparator DOUBLE_COMPARATOR_TOL8 = new FuzzyDoubleComparator(1e-8);

	/**
	 * The name of the system property which is used to override the double
	 * tolerance for debugging purposes.
	 */
	private static final String DOUBLE_TOL_OVERRIDE = "debug.DoubleToleranceOverride";

	/**
	 * The tolerance used when comparing the two doubles, may be system specific
	 * and overrideable by debugging purposes.
	 */
	private final double tolerance;

	/**
	 * Creates an instance of this Double Comparator with the given tolerance
	 * 
	 * @param tolerance
	 *            the tolerance to use
	 */
	public FuzzyDoubleComparator(double tolerance) {

		// Any valid override replaces the given tolerance for every instance, and the predefined
		// constants get it only if it is set before this class initializes.
		Double tolOverride = getDebuggingTolerance();
		this.tolerance = (tolOverride == null) ? tolerance : tolOverride.doubleValue();

		// Only the argument can fail here, since negative overrides are already dropped; a NaN
		// tolerance also fails the >= 0 test.
		Preconditions.checkArgument(this.tolerance >= 0,
		"Negative tolerance for the double comparitor is not allowed");
	}

	/************************************************************** ********
	 * Abstract Methods Implementation
	 ***************************************************************/
	@Override
	public int compare(double a, double b) {
		// Equal when |a - b| <= tolerance, e.g. 1.0 and 1.00000000005 with tolerance 1e-10;
		// otherwise the result is ordered as Double.compare.
		return DoubleMath.fuzzyCompare(a, b, tolerance);
	}

	/**
	 * Returns this instance's tolerance
	 * 
	 * @return this instance's tolerance
	 */
	public double getTolerance() {
		return tolerance;
	}

	/**
	 * True if the given double is close to zero within the tolerance
	 * 
	 * @param a
	 * @return true if the specified double is almost zero
	 */
	public boolean isZero(double a) {
		return compare(a, 0.0) == 0;
	}

	private static Double getDebuggingTolerance() {
		Double tolOveride = null;
		String s = System.getProperty(DOUBLE_TOL_OVERRIDE);
		if (s != null) {
			try {
				tolOveride = Double.parseDouble(s);
			} catch (NumberFormatException e) {
				LOG.error("Cannot override the double comparison tolerance. " + s + " is not a number.");
			}
		}
		// Unparseable values are logged, while negative or NaN ones are ignored without a log;
		// null means no override.
		return ((tolOveride != null) && (tolOveride.doubleValue() >= 0)) ? tolOveride : null;
	}
}
