package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;

/**
 * Corporate action for asset share adjustments
 * (aka. stock splits, reverse splits, etc.)
 *
 * Represents a factor which will be used to scale the
 * number of shares for an asset at the time of the action.
 */
public class AdjustmentFactor extends AbstractCorporateAction {

    // Public members
    public static final String ADJ_FACTOR = "ADJ_FACTOR";
    /**
     * Scales the share count of the asset, so a factor of 2.0 turns 100 shares into 200.
     */
    private final double sharesAdjFactor;

    /**
     * Share adjustment constructor
     * @param asset     the adjusted asset
     * @param date      the date of adjustment
     * @param subType   adjustment subType (Split, Reverse Split, etc.)
     * @param factor    the adjustment factor
     * @param seqNum    sequence number for adjustment on the given date
     */
    public AdjustmentFactor(Asset asset, LocalDate date, String subType,
                            int seqNum, double factor) {

        super(asset, date, ADJ_FACTOR, subType, seqNum);
        this.sharesAdjFactor = factor;
        // Must run after the factor is stored, because the map reads it.
        createApplyMap();
    }

    public double getSharesAdjustmentFactor() {
        return this.sharesAdjFactor;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(ADJ_FACTOR);
        builder.append(" - ");
        builder.append(String.format("[Asset is %s, Date is %s, Sequence number is %s, Subtype is %s, shares adj factor is %g]",
                getAsset().getSymbol(), getDate(),getSequenceNumber(), getSubType(), sharesAdjFactor));

        return builder.toString();
    }

    // Create the apply map
    @SuppressWarnings("unchecked")
    private void createApplyMap() {
        // A single entry keyed on the adjusted asset itself, with no other asset involved. A
        // factor of 0.5 gives {asset: 0.5}.
        applyMap = ImmutableMap.of(getAsset(),sharesAdjFactor);
    }
}
