package com.teltavo.model.riskmodel;

import com.teltavo.model.AbstractAttribute;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.joda.time.LocalDate;

/**
 * Asset to factor exposure attribute.  Wraps them up with some additional factor-centric 
 * helper functions.
 */
public class FactorAttribute extends AbstractAttribute<String, Double> {

    private static final long serialVersionUID = 1L;

    public FactorAttribute(String name, String description, LocalDate date, Map<String, Double> map, Set<Tag> tags) {
        // Every factor attribute is created with UnitType.NUMBER and false for the last base
        // argument, whatever the caller passes.
        super(name, description, date, UnitType.NUMBER, map, tags, false);
    }
    
    /**
     * Get the total number of factors.
     * 
     * @return int the total number of factors
     */
    public int getFactorCount() {
        return myMap.size();
    }
    
    /**
     * Helper function to get ordered set of factor names.
     * 
     * @return the sorted factor names
     */
    public SortedSet<String> getFactors() {
        // A new TreeSet is built on each call, so changing it does not touch the map. Names sort
        // in natural String order, for example "B" before "a".
        return new TreeSet<String>(myMap.keySet());
    }
}
