/*
 * Wraps a map from period date to one PAFactorStatsFactorPeriodData entry, and each setDataMap
 * call requires every key to equal the periodDate of its value. Equality, hashing and text output
 * all delegate to that map.
 */
package com.teltavo.model.report;

import com.google.common.base.Preconditions;

import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

public class PAFactorStatsFactor {

    private Map<LocalDate, PAFactorStatsFactorPeriodData> dataMap;

    /**
     * Gets the dataMap.
     *
     * @return dataMap
     */
    public Map<LocalDate, PAFactorStatsFactorPeriodData> getDataMap() {
        return dataMap;
    }

    /**
     * Sets the dataMap.
     *
     * @param dataMap the dataMap
     */
    public void setDataMap(Map<LocalDate, PAFactorStatsFactorPeriodData> dataMap) {

        // Every entry is checked before assignment, so a mismatch throws IllegalArgumentException
        // and leaves the previous map in place. An empty map passes, while a null map, null key or
        // null value throws NullPointerException.
        for (Map.Entry<LocalDate, PAFactorStatsFactorPeriodData> entry : dataMap.entrySet()) {
            Preconditions.checkArgument(entry.getKey().equals(entry.getValue().getPeriodDate()), "use same date in map key and value");
        }
        // The map is kept by reference, so entries changed or added later through the caller's
        // reference are not checked.
        this.dataMap = dataMap;
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        hashCodeBuilder.append(dataMap);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EqualsBuilder equalsBuilder = new EqualsBuilder();
        PAFactorStatsFactor other = (PAFactorStatsFactor)obj;
        equalsBuilder.append(dataMap, other.dataMap);
        return equalsBuilder.isEquals();
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

}
