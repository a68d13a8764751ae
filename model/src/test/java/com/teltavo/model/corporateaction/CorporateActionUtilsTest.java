/*
 * Checks what each corporate action type returns from apply(), a map from assets to amounts, and
 * how CorporateActionUtils.areEqual compares two actions field by field. The last calls pass
 * unlike pairs to CorporateActionLogUtils.logDifferences and assert only that it returns without
 * an exception.
 */
package com.teltavo.model.corporateaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.CashAsset;
import com.teltavo.model.asset.SimpleAsset;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;
import org.junit.Test;

public class CorporateActionUtilsTest {

    private static final Asset IBM = new SimpleAsset("IBM");
    private static final Asset KD = new SimpleAsset("KD");
    private static final CashAsset CASH = new CashAsset("CASH_USD");
    private static final LocalDate DATE = new LocalDate(2021, 11, 4);

    @Test
    public void actionsApplyToTheirAssetsAndCompare() {
        // A split keeps only its own asset, with the factor as amount. A dividend keeps the asset
        // at 1.0 and adds the cash asset at the paid value. A spinoff adds the spun-off asset next
        // to the original.
        assertEquals(ImmutableMap.of(IBM, 2.0), new AdjustmentFactor(IBM, DATE, "Split", 1, 2.0).apply());
        assertEquals(ImmutableMap.of(IBM, 1.0, CASH, 0.5), new CashDividend(IBM, DATE, "Regular", 1, 0.5, CASH).apply());
        assertEquals(ImmutableMap.of(IBM, 1.0, KD, 0.2), new Spinoff(IBM, DATE, 3, KD, 0.2).apply());
        // An acquisition replaces the asset entirely by the acquirer at the given ratio, and a
        // termination leaves an empty map.
        assertEquals(ImmutableMap.of(KD, 1.5), new Acquisition(IBM, DATE, 1, KD, 1.5).apply());
        assertTrue(new Termination(IBM, DATE, 1).apply().isEmpty());

        // an applied value of 0.0 on both sides is equal
        assertTrue(CorporateActionUtils.areEqual(new Spinoff(IBM, DATE, 3, KD, 0.0), new Spinoff(IBM, DATE, 3, KD, 0.0)));
    }

    @Test
    public void applyMapsAndComparisonRules() {
        // paid in, or spun off into, the asset itself: one entry of 1 + value
        assertEquals(ImmutableMap.of(CASH, 1.5), new CashDividend(CASH, DATE, null, 1, 0.5, CASH).apply());
        assertEquals(ImmutableMap.of(IBM, 1.2), new Spinoff(IBM, DATE, 1, IBM, 0.2).apply());

        Spinoff spinoff = new Spinoff(IBM, DATE, 3, KD, 0.2);
        // Equality needs the same class, asset, date, integer argument, target asset and value.
        // Each false case below changes exactly one of these.
        assertTrue(CorporateActionUtils.areEqual(spinoff, new Spinoff(IBM, DATE, 3, KD, 0.2)));
        assertTrue(CorporateActionUtils.areEqual(new Termination(IBM, DATE, 1), new Termination(IBM, DATE, 1)));
        assertFalse(CorporateActionUtils.areEqual(spinoff, new Spinoff(IBM, DATE, 3, KD, 0.3)));
        assertFalse(CorporateActionUtils.areEqual(spinoff, new Spinoff(IBM, DATE, 4, KD, 0.2)));
        assertFalse(CorporateActionUtils.areEqual(spinoff, new Spinoff(IBM, DATE, 3, CASH, 0.2)));
        assertFalse(CorporateActionUtils.areEqual(spinoff, new Acquisition(IBM, DATE, 3, KD, 0.2)));
        AdjustmentFactor split = new AdjustmentFactor(IBM, DATE, "Split", 1, 2.0);
        // The text argument also counts: both null and a different label make two splits unequal,
        // even though their factors match.
        assertFalse(CorporateActionUtils.areEqual(split, new AdjustmentFactor(IBM, DATE, null, 1, 2.0)));
        assertFalse(CorporateActionUtils.areEqual(split, new AdjustmentFactor(IBM, DATE, "Reverse Split", 1, 2.0)));

        // logging the differences of unlike actions must not fail
        CorporateActionLogUtils.logDifferences(split, new AdjustmentFactor(IBM, DATE.plusDays(1), null, 2, 0.5));
        CorporateActionLogUtils.logDifferences(spinoff, new Termination(KD, DATE, 3));
    }
}
