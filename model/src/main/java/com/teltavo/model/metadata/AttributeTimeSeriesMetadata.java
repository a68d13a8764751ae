package com.teltavo.model.metadata;

import com.teltavo.model.Constants;
import com.teltavo.model.ModelBeanBase;
import com.teltavo.model.UnitType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.joda.time.LocalDate;

/**
 * Time-series attribute where data is stored in a map keyed by date. Units are defined by the unit type.
 * There is a default name for the columns and values.
 * 
 * @param <T> the dynamic Type of this attribute        
 */
public final class AttributeTimeSeriesMetadata<T>
    extends ModelBeanBase {

    private static final long serialVersionUID = 1L;

    private final String attributeName;
    private final String name;
    private final String description;
    private final UnitType unitType;
    /**
     * The contents are mutable behind a final reference, and equals and hashCode include them. The
     * hash therefore changes when dates are put or removed, so an instance should not be altered
     * while held in a hash set or as a map key.
     */
    private final Map<LocalDate, T> values;

    /**
     * Constructs a AttributeTimeSeries with the given fields
     * @param attributeName
     *            the attributeName of the particular time series
     *            
     * @param unitType
     *            the unit type of the values
     */
    public AttributeTimeSeriesMetadata(String name, String description, String attributeName, UnitType unitType) {
        // Description is not checked and may be null.
        Preconditions.checkNotNull(attributeName, "Attribute Name is required");
        Preconditions.checkNotNull(name, "Time Series Data Name is required");
        Preconditions.checkNotNull(unitType, "unit Type is required");
        this.name = name;
        this.description = description;
        this.attributeName = attributeName;
        this.unitType = unitType;
        this.values = Maps.newHashMap();
    }

    public AttributeTimeSeriesMetadata(String name, String attributeName, UnitType unitType) {
        this(name, "", attributeName, unitType);
    }

    public AttributeTimeSeriesMetadata(Map<LocalDate, T> values, String attributeName) {
        this(Constants.USER_RETURNS_NAME, "", attributeName, UnitType.NUMBER);
        // Entries are copied into this instance's own map. A null map throws here, and null keys
        // or values pass unchecked, unlike put.
        this.values.putAll(values);
    }

    /**
     * Sets the value for the date.
     */
    public void put(LocalDate key, T value) {
        Preconditions.checkNotNull(key, "Date is required");
        Preconditions.checkNotNull(value, "Value is required");
        values.put(key, value);
    }

    public void putAll(Map<LocalDate, T> values) {
        // Only the map itself is checked; individual null dates or values are copied as given.
        Preconditions.checkNotNull(values, "The values map is required");
        this.values.putAll(values);
    }

    /**
     * Removes the date and its associated value.
     */
    public void remove(LocalDate key) {
        Preconditions.checkNotNull(key, "Date is required");
        values.remove(key);
    }

    /**
     * Returns true if the attribute has a value for the given date, false otherwise.
     */
    public boolean containsDate(LocalDate key) {
        return values.containsKey(key);
    }
    
    /**
     * Gets the value for a particular date.
     * Returns null if there is no such value.
     */
    public T getValue(LocalDate key) {
        return values.get(key);
    }
    
    /**
     * Gets an unmodifiable set of all dates that are under this attribute.
     */
    public Set<LocalDate> getDates() {
        // Read-only view backed by the map, so it reflects later puts and removes.
        return Collections.unmodifiableSet(values.keySet());
    }

    public void clear() {
        values.clear();
    }

    public int size() {
        return values.size();
    }

    //----------------------------------------------------------------- Getters
    /**
     * Get the time series attribute name.
     * @return the attribute name
     */
    public String getAttributeName() {
        return attributeName;
    }

    /**
     * @return String the name of this time series instance
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the description of this time series instance.
     */
    public String getDescription() {
        return description;
    }

    /**
     * The unit type of this time series.
     */
    public UnitType getUnitType() {
        return unitType;
    }

    /**
     * Casts the given time series to have the correct dynamic type, or throws an exception if that's impossible. 
     * @throws ClassCastException if the Attribute is not compatible with the given Class.
     */
    @SuppressWarnings("unchecked")
    public static <V> AttributeTimeSeriesMetadata<V> cast(@Nullable AttributeTimeSeriesMetadata<?> att, Class<V> type) {
        // A null input passes through as null instead of throwing.
        if (att == null) {
            return null;
        }
        
        UnitType unitType = att.getUnitType();
        
        // Only the unit type decides the cast; the stored values are not inspected. Any target
        // class other than Double or String always throws.
        boolean isDouble = type.equals(Double.class) && UnitType.DOUBLE_UNITS.contains(unitType);
        boolean isText = type.equals(String.class) && UnitType.STRING_UNITS.contains(unitType);
        
        if (!isDouble && !isText) {
            throw new ClassCastException("Wrong generic type for AttributeTimeSeriesMetadata");
        }
        return (AttributeTimeSeriesMetadata<V>) att;
    }

    //------------------------------------------------------------- equals/hash

    @Override
    public int hashCode() {
        // Description is left out of both hashCode and equals, so instances that differ only in
        // description are equal.
        return new HashCodeBuilder()
                .append(attributeName)
                .append(name)
                .append(unitType)
                .append(values)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttributeTimeSeriesMetadata)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        AttributeTimeSeriesMetadata<?> other = (AttributeTimeSeriesMetadata<?>) obj;
        return new EqualsBuilder()
                .append(name, other.name)
                .append(attributeName, other.attributeName)
                .append(unitType, other.unitType)
                .append(values, other.values)
                .isEquals();
    }

    /**
     * Creates a new AttributeTimeSeries with the exact same contents except a different name.
     * This method is used for renaming and copying attributes. 
     */
    public AttributeTimeSeriesMetadata<T> cloneWithDifferentName(String newName) {
        // The new map holds the same value objects; only the map is copied.
        AttributeTimeSeriesMetadata<T> retval = new AttributeTimeSeriesMetadata<>(newName, getDescription(), getAttributeName(), getUnitType());
        retval.putAll(values);
        return retval;
    }
}
