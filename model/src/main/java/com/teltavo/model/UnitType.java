package com.teltavo.model;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * Provides the possible unit types for factor values.
 */
public enum UnitType {

    NUMBER("NUMBER", "Number"),
    SHARES("SHARES", "Shares"),
    PRICE("PRICE", "Price"),
    CURRENCY("CURRENCY", "Currency"),
    TEXT("TEXT", "Text");

    /**
     * Immutable list of numeric unit types.
     */
    public static final List<UnitType> DOUBLE_UNITS;
    /**
     * Immutable list of unit types for currencies.
     */
    public static final List<UnitType> CURRENCY_VALUE_UNITS;
    /**
     * Immutable list of unit types for strings.
     */
    public static final List<UnitType> STRING_UNITS;

    static {

        // Each constant belongs to exactly one list: NUMBER and SHARES are double, PRICE and
        // CURRENCY are currency, and TEXT is string. A new constant needs adding here explicitly.
        List<UnitType> doubleUnits = Lists.newArrayListWithCapacity(2);
        doubleUnits.add(NUMBER);
        doubleUnits.add(SHARES);
        DOUBLE_UNITS = Collections.unmodifiableList(doubleUnits);

        List<UnitType> currencyValueUnits = Lists.newArrayListWithCapacity(2);
        currencyValueUnits.add(PRICE);
        currencyValueUnits.add(CURRENCY);
        CURRENCY_VALUE_UNITS = Collections.unmodifiableList(currencyValueUnits);

        List<UnitType> stringUnits = Lists.newArrayListWithExpectedSize(1);
        stringUnits.add(TEXT);
        STRING_UNITS = Collections.unmodifiableList(stringUnits);
    }

    /**
     * This field hides Enum.name() only through getName(). Its values match the constant names,
     * and fromName compares against it.
     */
    private String name;
    private String description;

    private UnitType(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Get the unit type from its name.
     *
     * @param name
     *            to look for
     * @return unit type if name found, null otherwise.
     */
    public static UnitType fromName(final String name) {
        // The match ignores case, so "price" gives PRICE. A null or unknown name returns null,
        // because equalsIgnoreCase(null) is false.
        for (UnitType t : values()) {
            if (t.name.equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Get the unit type from its description.
     *
     * @param description
     *            to look for
     * @return enum value with the supplied description, null if not found.
     */
    public static UnitType fromDescription(final String description) {
        // The match is on the display text ignoring case, for example "shares" gives SHARES. A
        // null or unknown description returns null.
        for (UnitType type : values()) {
            if (type.getDescription().equalsIgnoreCase(description)) {
                return type;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
