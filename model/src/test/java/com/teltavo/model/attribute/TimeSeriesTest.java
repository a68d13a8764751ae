/*
 * Checks that TimeSeries equality, hashing and compareTo depend on the unit type and the dated
 * values. A series built through the constructor from a HashMap equals one built through setters
 * from a TreeMap. So the map implementation does not matter, while a different unit or a missing
 * entry does.
 */
package com.teltavo.model.attribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.teltavo.model.UnitType;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.LocalDate;
import org.junit.Test;

public class TimeSeriesTest {

    @Test
    public void timeSeriesCompareByUnitAndDatedValues() {
        Map<LocalDate, Object> values = ImmutableMap.<LocalDate, Object>of(new LocalDate(2021, 1, 29), 1.5, new LocalDate(2021, 2, 26), 2.0);
        TimeSeries series = new TimeSeries(UnitType.NUMBER, new HashMap<>(values));
        TimeSeries same = new TimeSeries();
        same.setUnitType(UnitType.NUMBER);
        // A TreeMap here and a HashMap above hold the same entries, so equality must compare
        // contents and not map classes.
        same.setTimeSeriesMap(new TreeMap<>(values));

        assertEquals(series, same);
        assertEquals(series.hashCode(), same.hashCode());
        assertEquals(0, series.compareTo(same));
        // Same values under SHARES instead of NUMBER.
        assertNotEquals(series, new TimeSeries(UnitType.SHARES, values));
        // Same unit, but the February value is missing.
        assertNotEquals(series, new TimeSeries(UnitType.NUMBER, ImmutableMap.<LocalDate, Object>of(new LocalDate(2021, 1, 29), 1.5)));

        // by unit name first ("NUMBER" before "PRICE"), then by size
        Map<LocalDate, Object> three = ImmutableMap.<LocalDate, Object>of(new LocalDate(2021, 1, 29), 1.5, new LocalDate(2021, 2, 26), 2.0, new LocalDate(2021, 3, 31), 2.5);
        TimeSeries price = new TimeSeries(UnitType.PRICE, ImmutableMap.<LocalDate, Object>of(new LocalDate(2021, 1, 29), 1.5));
        // NUMBER with three entries sorts before PRICE with one, so the unit name decides before
        // size is looked at.
        assertTrue(new TimeSeries(UnitType.NUMBER, three).compareTo(price) < 0);
        assertTrue(price.compareTo(new TimeSeries(UnitType.NUMBER, three)) > 0);
    }
}
