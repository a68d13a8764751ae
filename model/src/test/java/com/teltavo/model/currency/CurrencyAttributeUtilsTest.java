/*
 * Checks that CurrencyFactory caches one Currency per code and can drop a code again. It also
 * checks that a CurrencyAttribute of rates reports its defaults, sorts its currencies and is found
 * by name regardless of case. Finally it scales into a new attribute and compares by values and
 * date.
 */
package com.teltavo.model.currency;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;

import java.util.Arrays;

import org.joda.time.LocalDate;
import org.junit.Test;

/** The currency factory, currency attributes, scaling and comparison. */
public class CurrencyAttributeUtilsTest {

    private static final LocalDate D = new LocalDate(2020, 1, 31);

    @Test
    public void currencyFactoryAttributesScaleAndCompare() {
        Currency usd = CurrencyFactory.getCurrency("USD", "US Dollar"), gbp = CurrencyFactory.getCurrency("GBP", "Pound");
        assertSame(usd, CurrencyFactory.getCurrency("USD", "US Dollar"));
        assertTrue(CurrencyFactory.currencyCodeExists("GBP"));
        CurrencyFactory.getCurrency("XTS", "Test");
        // After removeFromCache, the code no longer counts as existing.
        CurrencyFactory.removeFromCache("XTS");
        assertFalse(CurrencyFactory.currencyCodeExists("XTS"));

        CurrencyAttribute fx = new CurrencyAttribute("FX", ImmutableMap.of(usd, 1.0, gbp, 1.25), D);
        fx.addTag(Tag.EXCHANGE_RATES);
        assertEquals("FX", fx.getDescription());
        assertEquals(UnitType.NUMBER, fx.getUnitType());
        // Currencies come back sorted by code, GBP before USD.
        assertEquals(Arrays.asList(gbp, usd), Arrays.asList(fx.getCurrencies().toArray()));
        assertSame(fx, CurrencyAttributeUtils.getCurrencyAttributeByName("fx", ImmutableSet.of(fx)));

        // Scaling builds a new attribute with every value times 2 and the same tags, and leaves fx
        // unchanged. Halving that result restores an attribute equal to fx.
        CurrencyAttribute doubled = CurrencyAttributeUtils.scale(fx, 2.0);
        assertEquals(ImmutableMap.of(usd, 2.0, gbp, 2.5), doubled);
        assertEquals(ImmutableMap.of(usd, 1.0, gbp, 1.25), fx);
        assertEquals(fx.getTags(), doubled.getTags());
        assertFalse(CurrencyAttributeUtils.areEqual(fx, doubled));
        assertTrue(CurrencyAttributeUtils.areEqual(fx, CurrencyAttributeUtils.scale(doubled, 0.5)));
        // Name, values and tags are the same, but a date one day later is enough to make the two
        // unequal.
        assertFalse(CurrencyAttributeUtils.areEqual(fx, new CurrencyAttribute("FX", "FX", D.plusDays(1), fx, fx.getTags())));
    }
}
