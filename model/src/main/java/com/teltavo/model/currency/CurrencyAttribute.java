package com.teltavo.model.currency;

import com.teltavo.model.AbstractAttribute;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.joda.time.LocalDate;

/**
 * A date-indexed {@link AbstractAttribute} that maps from {@link Currency}s to values. A convenience constructor that uses the name as the
 * description and no tags is provided.
 */

public class CurrencyAttribute extends AbstractAttribute<Currency, Double> {

    private static final long serialVersionUID = 1L;

    public CurrencyAttribute(String name, Map<Currency, Double> map, LocalDate date) {
        // The name doubles as the description, and tags are passed as null.
        this(name, name, date, map, null);

    }

    public CurrencyAttribute(String name, String description, LocalDate date, Map<Currency, Double> map, Set<Tag> tags) {
        super(name, description, date, UnitType.NUMBER, map, tags, false);
    }

    /**
     * Returns the {@link Set} of {@link Currency}s.
     * 
     * @return
     */
    public SortedSet<Currency> getCurrencies() {
        // Copies the keys into a new set, sorted by Currency's natural ordering, so changes to the
        // returned set never reach the attribute's map.
        return new TreeSet<Currency>(myMap.keySet());
    }

}
