package com.teltavo.model.riskmodel;

import com.teltavo.model.asset.Asset;
import com.google.common.base.Preconditions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Stores a specific covariance of two assets.
 */
public class SpecificCovariance {

    private final Asset asset1;
    private final Asset asset2;
    private final double cov;

    /**
     * Creates a new specific covariance of two assets.
     *
     * @param asset1 The first asset.
     * @param asset2 The second asset.
     * @param cov The covariance.
     *
     * @throws NullPointerException If asset1 is null.
     */
    public SpecificCovariance(Asset asset1, Asset asset2, double cov) {
        Preconditions.checkNotNull(asset1, "asset1 cannot be null");
        Preconditions.checkNotNull(asset1, "asset2 cannot be null");

        this.asset1 = asset1;
        this.asset2 = asset2;
        this.cov = cov;
    }

    /**
     * Returns the first asset.
     *
     * @return Asset1
     */
    public Asset getAsset1() {
        return asset1;
    }

    /**
     * Returns the second asset.
     *
     * @return Asset2
     */
    public Asset getAsset2() {
        return asset2;
    }

    /**
     * Returns the covariance between the two assets.
     *
     * @return specific covariance
     */
    public double getCovariance() {
        return cov;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) { return false; }
        if (obj == this) { return true; }
        if (obj.getClass() != getClass()) { return false; }
        SpecificCovariance rhs = (SpecificCovariance)obj;
        // Assets are compared by position, so a pair stored as (A, B) is not equal to (B, A).
        boolean equals = this.asset1.equals(rhs.asset1);
        if(equals){
            equals = this.asset2.equals(rhs.asset2);
        }
        if(equals){
            // Covariances count as equal when they differ by less than 1e-6, so 0.1234567 and
            // 0.1234570 match.
            equals = Math.abs(this.cov - rhs.cov) < 1.e-6;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Covariance is left out of the hash because equality tolerates small differences, and
        // equal objects must share a hash.
        int hashCode = 7;
        // Unequal weights keep the hash order-sensitive, in line with the positional comparison in
        // equals.
        hashCode+= 37*this.asset1.hashCode();
        hashCode+= 7*this.asset2.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
