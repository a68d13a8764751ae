/*
 * Pairs an asset with a period date as a key that rejects nulls on construction, so equals,
 * hashCode and compareTo never see a null field. Keys sort by date first and by asset only to
 * break ties, so a sorted collection of these keys groups all assets of one period together in
 * chronological order.
 */
package com.teltavo.model.task;

import com.teltavo.model.asset.Asset;
import com.google.common.base.Preconditions;

import org.joda.time.LocalDate;

  public class PeriodAssetDataKey implements Comparable<PeriodAssetDataKey> {

    private final Asset asset;
    private final LocalDate periodDate;

    public PeriodAssetDataKey(Asset asset, LocalDate periodDate) {
        // Guava throws NullPointerException with the given message when either argument is null.
        Preconditions.checkNotNull(asset, "asset cannot be null");
        Preconditions.checkNotNull(periodDate, "date cannot be null");
        this.asset = asset;
        this.periodDate = periodDate;
    }

    public Asset getAsset() {
        return asset;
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

        PeriodAssetDataKey pAssetKey = (PeriodAssetDataKey) obj;

        boolean equals = this.periodDate.equals(pAssetKey.periodDate);
        if (equals) {
            equals = this.asset.equals(pAssetKey.asset);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int rc = 7;
        // Both field hashes are added with the same weight, so the sum may overflow and wrap,
        // which still gives equal keys equal hashes.
        rc += 37 * this.asset.hashCode();
        rc += 37 * this.periodDate.hashCode();
        return rc;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("asset = ").append(this.asset.getSymbol()).append(", periodDate = ").append(this.periodDate);
        return sb.toString();
    }

    @Override
    public int compareTo(PeriodAssetDataKey o) {
        // The date decides unless both dates are equal; only then does the asset's own ordering
        // decide.
        int k = this.periodDate.compareTo(o.periodDate);
        if (k == 0) {
            return this.asset.compareTo(o.asset);
        } else {
            return k;
        }
    }
}
