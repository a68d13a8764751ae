package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;

/**
 * Corporate action implementation for spinoffs
 * (aka. corporate spinoff, hived-off subsidiary).
 */
public class Spinoff extends AbstractCorporateAction {

    // Public members
    public static final String SPIN_OFF = "SPIN_OFF";
    private final Asset newAsset;
    private final double value;

    /**
     * Spinoff constructor
     * @param asset     the spun-off asset
     * @param date      the spin-off date
     * @param seqNum    the sequence number
     * @param newAsset  the new asset created
     * @param value     the value for the new asset
     */
    public Spinoff(Asset asset, LocalDate date, int seqNum, Asset newAsset, double value) {

        // A spinoff has no sub-type, so getSubType returns null.
        super(asset, date, SPIN_OFF, null, seqNum);
        this.newAsset = newAsset;
        this.value = value;
        // Must run after newAsset and value are set, because the map reads both.
        createApplyMap();
    }

    public Asset getNewAsset() {
        return newAsset;
    }

    public double getValue() {
        return value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(SPIN_OFF);
        builder.append(" - ");
        builder.append(String.format("[Asset is %s, Date is %s, Sequence number is %s, New Asset is %s, Value is %g]",
                getAsset().getSymbol(), getDate(),getSequenceNumber(), getNewAsset().getSymbol(), getValue()));
        return builder.toString();
    }

    // Create the apply map
    @SuppressWarnings("unchecked")
    private void createApplyMap() {

        // If the new asset is the same as the original, separate entries would repeat a key, which
        // ImmutableMap.of rejects. They are merged, so a value of 0.25 gives {asset: 1.25}.
        // Otherwise the result is {asset: 1.0, newAsset: 0.25}.
        if (getAsset().equals(newAsset)){
            applyMap = ImmutableMap.of(getAsset(),1.0D + value);
        } else {
            applyMap = ImmutableMap.of(getAsset(),1.0D,newAsset,value);
        }
    }
}
