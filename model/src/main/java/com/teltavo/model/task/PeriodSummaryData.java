/*
 * Holds the summary values for one period date in a map keyed by name. Identity, hashing and
 * ordering come only from its PeriodSummaryDataKey, so instances for the same date are equal
 * whatever their maps contain, and they sort chronologically.
 */
package com.teltavo.model.task;

import com.teltavo.model.ModelBeanBase;
import com.google.common.base.Preconditions;

import java.util.Map;

public class PeriodSummaryData extends ModelBeanBase implements Comparable<PeriodSummaryData> {
    
    private static final long serialVersionUID = 1L;
    private final PeriodSummaryDataKey key;
    private final Map<String,Object> summaryData;

    public PeriodSummaryData(PeriodSummaryDataKey psdKey, Map<String,Object> summaryData) {
        Preconditions.checkNotNull(psdKey, "periodSummaryDataKey cannot be null");
        this.key = psdKey;
        // The map is kept as given, with no copy and no null check, so getSummaryData returns the
        // very object the caller passed in.
        this.summaryData = summaryData;
    }
    
    public PeriodSummaryDataKey getKey() {
        return key;
    }

    public Map<String,Object> getSummaryData() {
        return summaryData;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;
        final PeriodSummaryData psd = (PeriodSummaryData)obj;
        return this.key.equals(psd.getKey());
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public int compareTo(PeriodSummaryData o) {
        return this.key.compareTo(o.key);
    }

}
