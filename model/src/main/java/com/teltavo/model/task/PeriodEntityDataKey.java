/*
 * Identifies one entity's data for one period date; both parts are required non-null, and
 * equality, hashing and ordering use exactly these two fields. Keys sort chronologically, and
 * within the same date by entity name, so an earlier date comes first even when its name, say "B",
 * follows "A".
 */
package com.teltavo.model.task;

import com.google.common.base.Preconditions;

import org.joda.time.LocalDate;

/**
 * This class hold the Entity name, as well as the date of this execution.
 *
 */
public class PeriodEntityDataKey implements Comparable<PeriodEntityDataKey> {
    
    private final String entityName;
    private final LocalDate periodDate;

    public PeriodEntityDataKey(String entityName, LocalDate periodDate) {
        Preconditions.checkNotNull(entityName, "entityName cannot be null");
        Preconditions.checkNotNull(periodDate, "date cannot be null");
        this.entityName = entityName;
        this.periodDate = periodDate;
    }

    public String getEntityName() {
        return entityName;
    }

    public LocalDate getPeriodDate() {
        return periodDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;

        PeriodEntityDataKey pEntityKey = (PeriodEntityDataKey) obj;

        boolean equals = this.periodDate.equals(pEntityKey.periodDate);
        if (equals) {
            // The name is compared only after the dates match, mirroring the order used in
            // compareTo.
            equals = this.entityName.equals(pEntityKey.entityName);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int rc = 7;
        // Fields are combined by addition, so the result may overflow and wrap; equal keys still
        // get equal hashes.
        rc += 37 * this.entityName.hashCode();
        rc += 37 * this.periodDate.hashCode();
        return rc;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("entityName = ").append(this.entityName).append(", periodDate = ").append(this.periodDate);

        return sb.toString();
    }

    @Override
    public int compareTo(PeriodEntityDataKey o) {
        int k = this.periodDate.compareTo(o.periodDate);
        if (k == 0) {
            // String.compareTo orders by UTF-16 code units and is case-sensitive, so "Z" sorts
            // before "a".
            return this.entityName.compareTo(o.entityName);
        } else {
            return k;
        }
    }
}
