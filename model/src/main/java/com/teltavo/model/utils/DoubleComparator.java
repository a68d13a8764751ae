package com.teltavo.model.utils;

/**
 * Generic Comparator for double precision data type
 */
public interface DoubleComparator {

    /**
     * Compares the two specified double values. The sign of the integer value returned is the same as that which 
     * would be returned by the method {@link java.lang.Double#compare(double, double)}.
     * 
     * @param d1 - the first double to compare
     * @param d2 - the second double to compare
     * @return  the value <code>0</code> if <code>d1</code> is numerically equal to <code>d2</code>; 
     *          a value less than <code>0</code> if <code>d1</code> is numerically less than <code>d2</code>; 
     *          and a value greater than <code>0</code> if <code>d1</code> is numerically greater than <code>d2</code>.
     */
    int compare(double d1, double d2);
}
