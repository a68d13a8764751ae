/*
 * Wraps a single non-null period date so that summary data can be looked up, compared and
 * serialized by date alone.
 */
package com.teltavo.model.task;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * This class hold the PeriodDate for each PeriodSummary information.
 *
 */
public class PeriodSummaryDataKey implements Comparable<PeriodSummaryDataKey>, Serializable {

    private static final long serialVersionUID = 1L;
    private final LocalDate periodDate;

    public PeriodSummaryDataKey(LocalDate periodDate) {
        // Guava throws NullPointerException here when the date is null, which keeps equals,
        // hashCode and compareTo free of null checks.
        Preconditions.checkNotNull(periodDate, "date cannot be null");
        this.periodDate = periodDate;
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
        // An exact class match means an instance of a subclass never equals an instance of this
        // class.
        if (obj.getClass() != getClass())
            return false;

        PeriodSummaryDataKey pSummaryKey = (PeriodSummaryDataKey) obj;

        return this.periodDate.equals(pSummaryKey.periodDate);
    }

    @Override
    public int hashCode() {
        int rc = 7;
        rc += 37 * this.periodDate.hashCode();
        return rc;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("periodDate = ").append(this.periodDate);
        return sb.toString();
    }

    @Override
    public int compareTo(PeriodSummaryDataKey o) {
        // Joda LocalDate ordering is chronological, so an earlier period sorts first.
        return this.periodDate.compareTo(o.periodDate);
    }
}
