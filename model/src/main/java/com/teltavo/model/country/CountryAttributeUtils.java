/*
 * Decides whether two country attributes match, comparing header fields first and returning false
 * at the first mismatch. Unless only the header is wanted, it then compares the country keys and
 * values. Double values are compared within CountryAttributeLogUtils.DOUBLE_DIFFERENCE_TOLERANCE
 * and strings ignoring case. A lookup helper finds an attribute by name.
 */
package com.teltavo.model.country;

import com.teltavo.model.UnitType;

import java.util.Map;
import java.util.Set;

public final class CountryAttributeUtils {
    private CountryAttributeUtils() {
        // empty body
    }

    public static boolean areEqual(CountryAttribute<?> attribute1, CountryAttribute<?> attribute2) {
        return areEqual(attribute1, attribute2, false);
    }

    /**
     * With headOnly true, attributes with different countries or values can still be reported
     * equal.
     */
    public static boolean areEqual(CountryAttribute<?> attribute1, CountryAttribute<?> attribute2, boolean headOnly) {
        if (attribute1 == attribute2) {
            return true;
        }

        // Names match ignoring case, and two null names count as equal.
        if (attribute1.getName() != null && attribute2.getName() != null &&
            !attribute1.getName().equalsIgnoreCase(attribute2.getName())) {
            return false;

        } else if ((attribute1.getName() == null && attribute2.getName() != null) ||
            (attribute1.getName() != null && attribute2.getName() == null)) {
            return false;
        }

        if (!attribute1.getDate().equals(attribute2.getDate())) {
            return false;
        }

        if (attribute1.getDescription() != null && attribute2.getDescription() != null &&
            !attribute1.getDescription().equalsIgnoreCase(attribute2.getDescription())) {
            return false;

        } else if ((attribute1.getDescription() == null && attribute2.getDescription() != null) ||
            (attribute1.getDescription() != null && attribute2.getDescription() == null)) {
            return false;
        }

        if (!attribute1.getUnitType().equals(attribute2.getUnitType())) {
            return false;
        }

        if (!attribute1.getTags().equals(attribute2.getTags())) {
            return false;
        }

        if (headOnly) {
            return true;
        }

        if (!attribute1.keySet().equals(attribute2.keySet())) {
            return false;
        }

        // The unit types are already known to be equal here, so both casts succeed. A unit type in
        // neither set skips the value comparison and returns true.
        if (UnitType.DOUBLE_UNITS.contains(attribute1.getUnitType())) {
            CountryAttribute<Double> att1 = CountryAttribute.cast(attribute1, Double.class);
            CountryAttribute<Double> att2 = CountryAttribute.cast(attribute2, Double.class);

            for (Map.Entry<Country, Double> e : att1.entrySet()) {
                Country c = e.getKey();
                double d1 = e.getValue();
                // The key sets are equal, so this lookup finds c in att2.
                double d2 = att2.get(c);

                // For example, 0.1+0.2 and 0.3 differ by about 5.6e-17, which is under the 1e-12
                // tolerance, so they count as equal.
                if (StrictMath.abs(d1 - d2) > CountryAttributeLogUtils.DOUBLE_DIFFERENCE_TOLERANCE)
                    return false;
            }
        } else if (UnitType.STRING_UNITS.contains(attribute1.getUnitType())) {
            CountryAttribute<String> att1 = CountryAttribute.cast(attribute1, String.class);
            CountryAttribute<String> att2 = CountryAttribute.cast(attribute2, String.class);

            for (Map.Entry<Country, String> e : att1.entrySet()) {
                Country c = e.getKey();
                String d1 = e.getValue();
                String d2 = att2.get(c);

                if (!d1.equalsIgnoreCase(d2))
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns the first name that matches ignoring case, in the set's iteration order, or null
     * when none matches.
     */
    public static CountryAttribute<?> getCountryAttributeByName(String name, Set<CountryAttribute<?>> countryAttributes) {
        for (CountryAttribute<?> c : countryAttributes) {
            if (c.getName().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }
}
