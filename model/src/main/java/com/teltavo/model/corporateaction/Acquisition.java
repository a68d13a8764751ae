package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;

/**
 * Corporate action for equity merger/acquisition
 * (aka. stock merger/acquisition).
 */
public class Acquisition extends AbstractCorporateAction {

    // Public members
    public static final String ACQ = "ACQUISITION";
    private final Asset newAsset;
    private final double value;

    /**
     * Acquisition constructor
     * @param asset     the closed asset
     * @param date      the merger date
     * @param seqNum    sequence number for action on the given date
     * @param newAsset  the newly acquired asset
     * @param value     the new asset value
     */
    public Acquisition(Asset asset, LocalDate date, int seqNum, Asset newAsset, double value) {

        // An acquisition has no sub-type, so getSubType returns null.
        super(asset, date, ACQ, null, seqNum);
        this.newAsset = newAsset;
        this.value = value;
        // Must run after newAsset and value are set, since the map is built from them.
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
        builder.append(this.ACQ);
        builder.append(" - ");
        builder.append(String.format("[Asset is %s, Date is %s, Sequence number is %s, New Asset is %s, Value is %g]",
                getAsset().getSymbol(), getDate(),getSequenceNumber(), getNewAsset().getSymbol(), getValue()));

        return builder.toString();
    }

    // Create the apply map
    private void createApplyMap() {
        // The closed asset gets no entry, only the new one. A value of 0.5 gives {newAsset: 0.5}.
        // Guava rejects a null key here.
        applyMap = ImmutableMap.of(newAsset, value);
    }
}
