/*
 * Wraps an entity's per-period values in a map, identified by a PeriodEntityDataKey. Equals,
 * hashCode and compareTo delegate entirely to the key, so two instances with different maps but
 * the same entity and date are equal and sort together. The map is stored as given, not copied, so
 * later changes by the caller show through getEntityData.
 */
package com.teltavo.model.task;

import com.google.common.base.Preconditions;

import java.util.Map;

/**
 * Holds the data arrays for this period after a model periodic run.
 *
 */
public class PeriodEntityData implements Comparable<PeriodEntityData> {

    private static final String IS_CURRENCY = "isACurrency";
    private final PeriodEntityDataKey key;
    private final Map<String,Object> entityData;

    public PeriodEntityData(PeriodEntityDataKey pedKey, Map<String,Object> entityData) {
        Preconditions.checkNotNull(pedKey, "pedKey cannot be null");
        this.key = pedKey;
        this.entityData = entityData;
    }

    public PeriodEntityData(PeriodEntityDataKey pedKey, Map<String,Object> entityData, boolean isCurrency) {
        // When isCurrency is true the map must be non-null and mutable, since the put below writes
        // into it; passing false does not remove a marker already in the map.
        this(pedKey, entityData);
        // a value of 0 under IS_CURRENCY marks the entity as a currency
        if (isCurrency) { this.entityData.put(IS_CURRENCY, 0D); }
    }
    
    
    public boolean isCurrency() {
        Double d = (Double)entityData.get(IS_CURRENCY);
        // Any non-Double value under the marker makes the cast above throw ClassCastException; an
        // absent key or any value other than zero yields false.
        if (d==null || d != 0) { 
           return false;
        }
        return true;
    }

    public PeriodEntityDataKey getKey() {
        return key;
    }

    public Map<String,Object> getEntityData() {
        return entityData;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj.getClass() != getClass())
            return false;
        final PeriodEntityData o = (PeriodEntityData)obj;
        return this.key.equals(o.getKey());
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return key.toString() + ", " + entityData.toString();
    }

    @SuppressWarnings("boxing")
    @Override
    public int compareTo(PeriodEntityData o) {
        return this.key.compareTo(o.key);
    }

}
