package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.CashAsset;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;

/**
 * Corporate action for cash dividend
 */
public class CashDividend extends AbstractCorporateAction {

    // Public members
    public static final String CASH_DIVIDEND = "CASH_DIV";
    private final double value;
    private final CashAsset cashAsset;

    /**
     * Cash dividend constructor
     * @param asset     the asset
     * @param date      date of the un-adjusted dividend
     * @param subType   dividend sub-type
     * @param seqNum    sequence number for dividend on the given date
     * @param value     the dividend value
     * @param cashAsset cash asset to be paid in
     */
    public CashDividend(Asset asset, LocalDate date, String subType,
                        int seqNum, double value, CashAsset cashAsset) {

        super(asset, date, CASH_DIVIDEND, subType, seqNum);
        this.value = value;
        this.cashAsset = cashAsset;
        // Must run after value and cashAsset are set, because the map reads both.
        createApplyMap();
    }

    public double getValue() {
        return value;
    }

    public CashAsset getCashAsset() {
        return cashAsset;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(CASH_DIVIDEND);
        builder.append(" - ");
        builder.append(String.format("[Asset is %s, Date is %s, Sequence number is %s, Value is %g, Cash asset is %s]",
                getAsset().getSymbol(), getDate(),getSequenceNumber(), value, cashAsset.getSymbol()));
        return builder.toString();
    }

    // Create the apply map
    @SuppressWarnings("unchecked")
    private void createApplyMap() {

        // When paid in the asset itself, the two entries would share a key, which ImmutableMap.of
        // refuses. They are merged instead, so a value of 0.05 gives {asset: 1.05}. Otherwise the
        // holding stays at 1.0 and the cash gets its own entry, giving {asset: 1.0, cash: 0.05}.
        if (getAsset().equals(cashAsset)) {
            applyMap = ImmutableMap.of(this.getAsset(),1.0D + value);
        } else {
            applyMap = ImmutableMap.of(this.getAsset(),1.0D,cashAsset,value);
        }
    }
}
