/*
 * Pairs a unit type with a map from dates to values, and bases equality, hashing and ordering on
 * those two fields; both must be set before any of these are called, or a NullPointerException
 * results.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.ModelBeanBase;
import com.teltavo.model.UnitType;

import java.util.Map;

import org.joda.time.LocalDate;

public class TimeSeries extends ModelBeanBase implements Comparable<TimeSeries> {

    private static final long serialVersionUID = 1L;

    UnitType unitType;
    Map<LocalDate, Object> timeSeriesMap;

    public TimeSeries() {
        super();
    }

    public TimeSeries(UnitType unitType, Map<LocalDate, Object> timeSeriesMap) {
        super();
        this.unitType = unitType;
        this.timeSeriesMap = timeSeriesMap;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setTimeSeriesMap(Map<LocalDate, Object> timeSeriesMap) {
        this.timeSeriesMap = timeSeriesMap;
    }

    public Map<LocalDate, Object> getTimeSeriesMap() {
        return timeSeriesMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        TimeSeries rhs = (TimeSeries) obj;
        // Equal only when the unit types are equal and the maps hold the same date-to-value
        // entries.
        boolean equal = unitType.equals(rhs.unitType);
        if (!equal)
            return false;
        return timeSeriesMap.equals(rhs.timeSeriesMap);
    }

    @Override
    public int hashCode() {
        // The unit name is upper-cased first, so names differing only in case hash alike.
        return 7 + (37 * unitType.getName().toUpperCase().hashCode() + timeSeriesMap.hashCode());
    }

    public int compareTo(TimeSeries o) {
        int byName = this.unitType.getName().compareToIgnoreCase(o.unitType.getName());
        // Ordering ignores dates and values: for the same unit name, a series with 3 entries sorts
        // before one with 5, and equal sizes give 0.
        return byName != 0 ? byName : Integer.compare(timeSeriesMap.size(), o.getTimeSeriesMap().size());
    }

}
