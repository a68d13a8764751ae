/*
 * Checks that the comparator treats values within its tolerance as equal: with TOL8 a gap of 1e-9
 * compares as 0 but 1e-7 does not, in either direction; -5e-9 counts as zero for TOL8 while 5e-9
 * does not for TOL12; and a negative tolerance is refused.
 */
package com.teltavo.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FuzzyDoubleComparatorTest {

    @Test
    public void comparesWithinTheTolerance() {
        DoubleComparator tol8 = FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL8;
        assertEquals(0, tol8.compare(1.0, 1.0 + 1e-9));
        assertTrue(tol8.compare(1.0, 1.0 + 1e-7) < 0);
        assertTrue(tol8.compare(1.0 + 1e-7, 1.0) > 0);
        assertTrue(FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL8.isZero(-5e-9));
        assertFalse(FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL12.isZero(5e-9));
        assertThrows(IllegalArgumentException.class, () -> new FuzzyDoubleComparator(-1e-9));
    }
}
