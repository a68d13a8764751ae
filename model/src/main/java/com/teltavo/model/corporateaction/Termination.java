package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;

/**
 * Corporate action implementation for assets that are shut down.
 *
 * Terminated assets are assets that no longer have any value and
 * no cash can be attributed to them.
 */
public class Termination extends AbstractCorporateAction {

    // Public members
    public static final String TERMN = "TERMINATION";

    /**
     * Termination constructor
     * @param asset      the terminating asset
     * @param date       date the asset is de-listed
     * @param seqNum    sequence number for termination on the given date
     */
    public Termination(Asset asset, LocalDate date, int seqNum) {

        // A termination has no sub-type, so getSubType returns null.
        super(asset, date, TERMN, null, seqNum);
        createApplyMap();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(TERMN);
        builder.append(" - ");
        builder.append(String.format("[Asset is %s, Date is %s, Sequence number is %s]",
                getAsset().getSymbol(), getDate(),getSequenceNumber()));
        return builder.toString();
    }

    private void createApplyMap() {
        // An empty map means no holding remains in any asset, not even the terminated one, and no
        // cash is paid.
        applyMap = ImmutableMap.of();
    }
}
