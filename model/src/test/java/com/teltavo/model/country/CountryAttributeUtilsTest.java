/*
 * Checks that CountryFactory hands back one cached Country per code, and that a Country built with
 * the lowercase code and null other fields equals the cached one. It also covers how
 * CountryAttribute and CountryAttributeUtils build, cast, look up and compare per-country values.
 * The population helper fixes name, date and unit so that comparisons differ only in values. The
 * last test captures log output through LoggedMessages to check the exact difference line.
 */
package com.teltavo.model.country;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.teltavo.model.LoggedMessages;
import com.teltavo.model.UnitType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The country factory, country attributes and their comparison. */
public class CountryAttributeUtilsTest {

    private static final LocalDate D = new LocalDate(2020, 1, 31);
    /**
     * Both are created once through the factory, so later getCountry calls with the same code must
     * return these very instances.
     */
    private static final Country FR = CountryFactory.getCountry("FR", "FRA", "France", 1.0), DE = CountryFactory.getCountry("DE", "DEU", "Germany", 1.0);

    /**
     * Every call builds a new attribute named Population for date D with NUMBER units, so two
     * results differ only in the values passed.
     */
    private static CountryAttribute<Double> population(Map<Country, Double> values) {
        return CountryAttribute.getInstance("Population", "population", D, UnitType.NUMBER, values, null, Double.class);
    }

    @Test
    public void countryFactoryAndAttributesCompare() {
        assertSame(FR, CountryFactory.getCountry("FR", "FRA", "France", 1.0));
        assertTrue(CountryFactory.isoCountryCodeExists("DE"));
        // Registering 250 more codes must not push FR out of the factory's cache, as the
        // assertSame after the loop checks.
        for (int i = 0; i < 250; i++) {
            CountryFactory.getCountry("X" + i, null, "Country " + i, 0.0);
        }
        assertTrue(CountryFactory.isoCountryCodeExists("X0"));
        assertSame(FR, CountryFactory.getCountry("FR", "FRA", "France", 1.0));
        assertEquals(FR, new Country("fr", null, null, null));

        CountryAttribute<Double> pop = population(ImmutableMap.of(FR, 67.0, DE, 83.0));
        // Countries come back sorted by code, DE before FR, not in the order they were given to
        // the map.
        assertEquals(Arrays.asList(DE, FR), Arrays.asList(pop.getCountries().toArray()));
        CountryAttribute<?> untyped = pop;
        assertEquals(83.0, CountryAttribute.cast(untyped, Double.class).get(DE), 0.0);
        // Lookup by name ignores case, so POPULATION finds the attribute named Population.
        assertSame(pop, CountryAttributeUtils.getCountryAttributeByName("POPULATION", ImmutableSet.<CountryAttribute<?>>of(pop)));

        // This is a mutable copy of the values. Changing FR from 67 to 68 makes the plain
        // comparison fail, while the overload with true still accepts the difference.
        Map<Country, Double> close = new HashMap<Country, Double>(pop);
        assertTrue(CountryAttributeUtils.areEqual(pop, population(close)));
        close.put(FR, 68.0);
        assertFalse(CountryAttributeUtils.areEqual(pop, population(close)));
        assertTrue(CountryAttributeUtils.areEqual(pop, population(close), true));
    }

    @Test
    public void countryAttributeTypesAndTextComparison() {
        // A PRICE unit type with Double values is rejected when the attribute is built, and so is
        // a NUMBER unit type with Object values.
        assertThrows(IllegalArgumentException.class,
                () -> CountryAttribute.getInstance("x", "x", D, UnitType.PRICE, null, null, Double.class));
        assertThrows(IllegalArgumentException.class,
                () -> CountryAttribute.getInstance("x", "x", D, UnitType.NUMBER, null, null, Object.class));
        CountryAttribute<String> names = CountryAttribute.getInstance("Name", "name", D, UnitType.TEXT, ImmutableMap.of(FR, "France"), null, String.class);
        assertThrows(ClassCastException.class, () -> CountryAttribute.cast(names, Double.class));
        // Text attributes compare names, descriptions and values without regard to case. A date
        // one day later still makes them unequal.
        assertTrue(CountryAttributeUtils.areEqual(names,
                CountryAttribute.getInstance("NAME", "NAME", D, UnitType.TEXT, ImmutableMap.of(FR, "FRANCE"), null, String.class)));
        assertFalse(CountryAttributeUtils.areEqual(names,
                CountryAttribute.getInstance("Name", "name", D.plusDays(1), UnitType.TEXT, ImmutableMap.of(FR, "France"), null, String.class)));
    }

    @Test
    public void logDifferencesOfTextValues() {
        Country us = CountryFactory.getCountry("US", "USA", "United States", 1.0);
        // Exactly one line is logged, for the single country whose text values differ.
        List<String> lines = LoggedMessages.of(CountryAttributeLogUtils.class, () -> CountryAttributeLogUtils.logDifferences(
                CountryAttribute.getInstance("Capital", "capital", D, UnitType.TEXT, ImmutableMap.of(us, "Washington"), null, String.class),
                CountryAttribute.getInstance("Capital", "capital", D, UnitType.TEXT, ImmutableMap.of(us, "Washington, D.C."), null, String.class)));
        assertEquals(Arrays.asList("country values for " + us + " not equal: Washington != Washington, D.C."), lines);
    }
}
