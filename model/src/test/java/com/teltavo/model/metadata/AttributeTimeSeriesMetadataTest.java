/*
 * Checks how AttributeTimeSeriesMetadata stores values by date, copies itself under a new name,
 * casts to a value type and rejects null values and a null second constructor argument.
 */
package com.teltavo.model.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.teltavo.model.UnitType;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;
import org.junit.Test;

public class AttributeTimeSeriesMetadataTest {

    private static final LocalDate JAN = new LocalDate(2021, 1, 29);
    private static final LocalDate FEB = new LocalDate(2021, 2, 26);

    @Test
    public void datedValuesCopiedUnderAnotherName() {
        AttributeTimeSeriesMetadata<Double> returns = new AttributeTimeSeriesMetadata<>("returns", "Monthly returns", "IBM.Returns",
                UnitType.NUMBER);
        returns.put(JAN, 0.01);
        returns.put(FEB, 0.02);
        // A series built from the same dated values and the same identifier equals the one filled
        // by put.
        assertEquals(returns, new AttributeTimeSeriesMetadata<>(ImmutableMap.of(JAN, 0.01, FEB, 0.02), "IBM.Returns"));

        // The copy holds the same dates and values yet is not equal to the original. It keeps its
        // own entries, since removing JAN from the original still leaves the copy with 2.
        AttributeTimeSeriesMetadata<Double> copy = returns.cloneWithDifferentName("returns 2");
        assertEquals(0.02, copy.getValue(FEB), 0);
        assertEquals(returns.getDates(), copy.getDates());
        assertNotEquals(returns, copy);

        returns.remove(JAN);
        assertFalse(returns.containsDate(JAN));
        assertEquals(2, copy.size());
    }

    @Test
    public void castAndRequiredValues() {
        AttributeTimeSeriesMetadata<?> returns = new AttributeTimeSeriesMetadata<Double>("returns", "IBM.Returns", UnitType.NUMBER);
        // cast returns the same instance when the type fits and passes null through. A String
        // target, or a PRICE series cast to Double, throws ClassCastException.
        assertSame(returns, AttributeTimeSeriesMetadata.cast(returns, Double.class));
        assertNull(AttributeTimeSeriesMetadata.cast(null, Double.class));
        assertThrows(ClassCastException.class, () -> AttributeTimeSeriesMetadata.cast(returns, String.class));
        assertThrows(ClassCastException.class, () -> AttributeTimeSeriesMetadata.cast(
                new AttributeTimeSeriesMetadata<Double>("prices", "IBM.Price", UnitType.PRICE), Double.class));

        AttributeTimeSeriesMetadata<String> ratings = new AttributeTimeSeriesMetadata<>("ratings", "IBM.Rating", UnitType.TEXT);
        // Null values are refused with NullPointerException, and so is a null second constructor
        // argument.
        assertThrows(NullPointerException.class, () -> ratings.put(JAN, null));
        assertThrows(NullPointerException.class, () -> new AttributeTimeSeriesMetadata<String>("ratings", null, UnitType.TEXT));
    }
}
