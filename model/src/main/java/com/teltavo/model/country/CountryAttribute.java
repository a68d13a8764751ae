/*
 * Typed map from Country to a Double or String value, carrying a name, description, date, unit
 * type and tags. It is built only through getInstance, which checks that the unit type matches the
 * value class. The cast method re-checks a wildcard attribute against a requested class by its
 * unit type, and getCountries returns the keys in code order.
 */
package com.teltavo.model.country;

import com.teltavo.model.AbstractAttribute;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.Nullable;

import org.joda.time.LocalDate;

public final class CountryAttribute<V> extends AbstractAttribute<Country, V> {

    private static final long serialVersionUID = 1L;

    private CountryAttribute(String name, String description, LocalDate date, UnitType unitType,
            Map<Country, V> map, Set<Tag> tags) {
        super(name, description, date, unitType, map, tags, false);
    }

    public static <V> CountryAttribute<V> getInstance(String name, String description, LocalDate date,
            UnitType unitType, Map<Country, V> map, Set<Tag> tags, Class<V> type) {

        // Validation runs before construction, so an instance never pairs the Double class with a
        // string unit type or the reverse.
        validateUnitType(unitType, type);
        return new CountryAttribute<V>(name, description, date, unitType, map, tags);
    }

    private static <V> void validateUnitType(UnitType unitType, Class<V> classType) {
        if (unitType == null) {
            throw new IllegalArgumentException("Invalid unit type specified, cannot be null");
        }

        // Any value class other than Double or String is rejected; for example, Integer.class
        // throws even with a valid unit type.
        if (classType.equals(Double.class)) {
            if (!UnitType.DOUBLE_UNITS.contains(unitType)) {
                throw new IllegalArgumentException("Invalid unit type " + unitType.name() + ", for Double Attribute");
            }
        } else if (classType.equals(String.class)) {
            if (!UnitType.STRING_UNITS.contains(unitType)) {
                throw new IllegalArgumentException("Invalid unit type " + unitType.name() + ", for String Attribute");
            }
        } else {
            throw new IllegalArgumentException("Unsupported class type specified " + classType.getSimpleName() + " (only Double and String are supported).");
        }
    }

    @SuppressWarnings("unchecked")
    public static <V> CountryAttribute<V> cast(@Nullable CountryAttribute<?> att, Class<V> type) {
        if (att == null)
            return null;

        UnitType unitType = att.getUnitType();
        // Only the unit type is checked here, not the stored values. A null input yields null
        // rather than an exception.
        boolean isDouble = (type.equals(Double.class) && UnitType.DOUBLE_UNITS.contains(unitType));
        boolean isText = (type.equals(String.class) && UnitType.STRING_UNITS.contains(unitType));

        if (!isDouble && !isText) {
            throw new ClassCastException("Wrong generic type for country attribute");
        }
        return (CountryAttribute<V>) att;
    }

    public SortedSet<Country> getCountries() {
        // Copies the keys into a new TreeSet, so the result is sorted by Country.compareTo and
        // changing it leaves the map as it was.
        return new TreeSet<Country>(myMap.keySet());
    }
}
