/*
 * Checks through JUnit tests that typed attributes reject unit types that do not fit their value
 * class, that attribute sets merge by name, and that lookup, prefix filtering, equality and
 * containment behave as expected. It also covers pointwise arithmetic, blending, and turning an
 * attribute into the right kind of portfolio for its unit. All tests share the date D and the
 * assets A, B and C. Each test builds its own attributes, because some calls change an attribute
 * in place and later assertions read those changed values.
 */
package com.teltavo.model.attribute;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.teltavo.model.LoggedMessages;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.account.AbstractPortfolio;
import com.teltavo.model.account.CurrencyBasedPortfolio;
import com.teltavo.model.account.ShareBasedPortfolio;
import com.teltavo.model.account.WeightBasedPortfolio;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Building, combining and comparing attributes; attribute arithmetic. */
public class AttributeUtilsTest {

    private static final LocalDate D = new LocalDate(2020, 1, 31);
    private static final Asset A = AssetFactory.getSimpleAsset("A"), B = AssetFactory.getSimpleAsset("B"),
            C = AssetFactory.getSimpleAsset("C");
    private static final Currency USD = CurrencyFactory.getCurrency("USD", "US Dollar");

    /**
     * Uses the name as the description too and passes no tags. The returned attribute carries the
     * fixed date D, which later shows up as a portfolio's date.
     */
    private static Attribute<Double> attr(String name, UnitType unit, Map<Asset, Double> values) {
        return Attribute.getDoubleInstance(name, name, D, unit, values.entrySet(), null);
    }

    @Test
    public void buildCombineLookUpAndCompareAttributes() {
        Attribute<Double> size = attr("Size", UnitType.NUMBER, ImmutableMap.of(A, 1.0, B, 2.0));
        // Named "SIZE" while the first attribute is "Size". The lookup by "size" below still finds
        // the merged result, so names are matched without regard to case.
        Attribute<Double> more = Attribute.getInstance("SIZE", "Size", D, UnitType.NUMBER,
                ImmutableMap.of(B, 3.0, C, 4.0).entrySet(), Collections.singleton(Tag.ALPHA), Double.class);
        Attribute<String> sector = Attribute.getStringInstance("Desc.Sector", "sector", D, UnitType.TEXT);
        sector.put(A, "Energy");
        Attribute<CurrencyValue> price = Attribute.getCurrencyValueInstance("Desc.Price", "price", D, UnitType.PRICE);
        price.put(A, new CurrencyValue(USD, 10.0));
        Attribute<?> untyped = price;
        // When the requested class fits, cast returns the very same instance, not a copy.
        assertSame(price, Attribute.cast(untyped, CurrencyValue.class));

        Set<Attribute<?>> set = new HashSet<Attribute<?>>();
        AttributeUtils.addAttributes(set, ImmutableSet.of(size, sector));
        // Merging keeps A from size, and B takes the later value 3.0 over 2.0, giving {A 1, B 3, C
        // 4}. The next-but-one assertion shows that size itself still holds {A 1, B 2}.
        AttributeUtils.addAttributes(set, Collections.singleton(more));
        Attribute<?> merged = AttributeUtils.getAttributeByName(set, "size");
        assertEquals(ImmutableMap.of(A, 1.0, B, 3.0, C, 4.0), merged);
        assertEquals(ImmutableMap.of(A, 1.0, B, 2.0), size);
        assertFalse(merged.containsTag(Tag.ALPHA));
        // After this call the attribute found earlier holds exactly the entries of more, with A
        // gone, and now carries more's ALPHA tag.
        AttributeUtils.addAttributesAndTags(set, Collections.singleton(more));
        assertEquals(ImmutableMap.of(B, 3.0, C, 4.0), merged);
        assertTrue(merged.containsTag(Tag.ALPHA));

        // The expected order price then sector follows the names "Desc.Price" and "Desc.Sector".
        // The Size attribute lacks the prefix and is left out.
        TreeSet<Attribute<?>> sorted = new TreeSet<Attribute<?>>(set);
        sorted.add(price);
        assertEquals(Arrays.asList(price, sector), new ArrayList<Attribute<?>>(AttributeUtils.getAttributesWithPrefix("Desc.", sorted)));

        Attribute<Double> copy = size.makeCopy();
        assertTrue(AttributeUtils.areEqual(size, copy));
        copy.put(C, 5.0);
        assertFalse(AttributeUtils.areEqual(size, copy));
        // Holds when every entry of the first argument has an equal value in the second: size {A
        // 1, B 2} is inside copy {A 1, B 2, C 5}, but not the other way round.
        assertTrue(AttributeUtils.firstContainsSecond(size, copy));
        assertFalse(AttributeUtils.firstContainsSecond(copy, size));
        copy.put(A, 1.5);
        assertFalse(AttributeUtils.firstContainsSecond(size, copy));
        // putAll overwrites only A and leaves B 2.0 and C 5.0 untouched.
        copy.putAll(new TreeMap<Asset, Double>(ImmutableMap.of(A, 7.0)));
        assertEquals(ImmutableMap.of(A, 7.0, B, 2.0, C, 5.0), copy);
    }

    @Test
    public void copyKeepsTheInsertionOrderOfTheOriginal() {
        List<Asset> order = new ArrayList<Asset>();
        // The symbols are deliberately not in alphabetical order, so a sorted key set would fail
        // both assertions below.
        for (String symbol : Arrays.asList("TM", "SAP", "NESN", "MSFT", "AAPL")) {
            order.add(AssetFactory.getSimpleAsset(symbol));
        }
        // The trailing true sits where the other getInstance overloads end. The test shows it
        // yields a key set in insertion order, and that makeCopy keeps that order.
        Attribute<Double> ordered = Attribute.getInstance("X", "X", D, UnitType.NUMBER, ImmutableMap.of(order.get(0), 1.0,
                order.get(1), 2.0, order.get(2), 3.0, order.get(3), 4.0, order.get(4), 5.0).entrySet(), null, Double.class, true);
        assertEquals(order, new ArrayList<Asset>(ordered.keySet()));
        assertEquals(order, new ArrayList<Asset>(ordered.makeCopy().keySet()));
    }

    @Test
    public void unitTypesAreCheckedWhenBuildingCastingAndMerging() {
        // Each call pairs a value class with a unit it does not allow, or with a null unit, and
        // each is rejected. Integer is refused even with NUMBER.
        assertThrows(IllegalArgumentException.class, () -> Attribute.getDoubleInstance("x", "x", D, UnitType.PRICE));
        assertThrows(IllegalArgumentException.class, () -> Attribute.getStringInstance("x", "x", D, UnitType.NUMBER));
        assertThrows(IllegalArgumentException.class, () -> Attribute.getCurrencyValueInstance("x", "x", D, UnitType.TEXT));
        assertThrows(IllegalArgumentException.class, () -> Attribute.getInstance("x", "x", D, UnitType.TEXT, Double.class));
        assertThrows(IllegalArgumentException.class, () -> Attribute.getInstance("x", "x", D, UnitType.NUMBER, Integer.class));
        assertThrows(IllegalArgumentException.class, () -> Attribute.getInstance("x", "x", D, null, Double.class));

        Attribute<?> shares = Attribute.getInstance("x", "x", D, UnitType.SHARES, Double.class);
        // A wrong target class throws ClassCastException, while a null attribute passes through as
        // null.
        assertThrows(ClassCastException.class, () -> Attribute.cast(shares, String.class));
        assertNull(Attribute.cast(null, Double.class));
        // Both attributes are named "x", but SHARES and NUMBER differ, so the merge fails.
        assertThrows(IllegalStateException.class,
                () -> AttributeUtils.mergeAttributes(shares, Attribute.getDoubleInstance("x", "x", D, UnitType.NUMBER)));
    }

    @Test
    public void logDifferencesNamesWhatDiffers() {
        // LoggedMessages gathers what AttributeLogUtils logs while the lambda runs. The helper
        // uses the name as the description, which is why descriptions also differ as X vs Y.
        List<String> lines = LoggedMessages.of(AttributeLogUtils.class, () -> AttributeLogUtils.logDifferences(
                attr("X", UnitType.NUMBER, ImmutableMap.of(A, 1.0, B, 2.0)), attr("Y", UnitType.SHARES, ImmutableMap.of(A, 1.5))));
        assertEquals(Arrays.asList("names not equal: X != Y", "descriptions not equal: X != Y", "unit types not equal: NUMBER != SHARES",
                "asset count not equal: 2 != 1"), lines.subList(0, 4));
        // A has 1.0 against 1.5. B is absent from the second attribute and adds no line, since
        // exactly five lines are logged.
        assertTrue(lines.get(4).startsWith("asset values for A not equal"));
        assertEquals(5, lines.size());
    }

    @Test
    public void attributeArithmetic() {
        Attribute<Double> x = attr("X", UnitType.NUMBER, ImmutableMap.of(A, 1.0, B, 2.0, C, 3.0));
        Attribute<Double> w = attr("W", UnitType.NUMBER, ImmutableMap.of(A, 2.0, B, 4.0));

        // Only assets in both attributes appear: A 1×2 = 2, B 2×4 = 8. C is dropped because w
        // lacks it.
        assertEquals(ImmutableMap.of(A, 2.0, B, 8.0), AttributeUtils.computePointwiseProduct(x, w));
        // Each result is numerator over denominator: A 2/1 = 2, B 4/2 = 2. The denominator's extra
        // asset C is ignored.
        assertEquals(ImmutableMap.of(A, 2.0, B, 2.0), AttributeUtils.computePointwiseDivision(w, x));
        assertEquals(ImmutableMap.of(A, 2.0, B, 1.0), AttributeUtils.computePointwiseDivision(w, x, true));
        // The sum runs over shared assets: 1×2 + 2×4 = 10. Limiting it to {B, C} leaves only B,
        // giving 8, because w has no C.
        assertEquals(10.0, AttributeUtils.computeInnerProduct(x, w, null), 0.0);
        assertEquals(8.0, AttributeUtils.computeInnerProduct(x, w, ImmutableSet.of(B, C)), 0.0);
        assertEquals(6.0, AttributeUtils.getSumOfElements(x), 0.0);

        // Computes x += 0.5·w: A 1 + 1 = 2, B 2 + 2 = 4, and C stays 3 because w lacks it.
        AttributeUtils.computeScaledAdditionInPlace(x, w, 0.5);
        assertEquals(ImmutableMap.of(A, 2.0, B, 4.0, C, 3.0), x);
        // Restricted to A only: 2 − 2 = 0, with B and C unchanged.
        AttributeUtils.computeScaledAdditionInPlace(x, w, -1.0, ImmutableSet.of(A));
        assertEquals(ImmutableMap.of(A, 0.0, B, 4.0, C, 3.0), x);
        // Euclidean norm: sqrt(0² + 4² + 3²) = 5.
        assertEquals(5.0, AttributeUtils.getNorm(x), 0.0);

        // each attribute is normalised to sum 1, weighted 1:3, then scaled to 4
        Map<Asset, Double> blend = AttributeUtils.getBlendedAttribute(
                ImmutableMap.<Map<Asset, Double>, Double>of(w, 1.0, attr("Y", UnitType.NUMBER, ImmutableMap.of(C, 2.0)), 3.0), 4.0, 1e-12);
        // w sums to 6, so A gets 2/6 × 1/4 × 4 = 1/3. Y sums to 2, so C gets 2/2 × 3/4 × 4 = 3.
        assertEquals(1.0 / 3, blend.get(A), 1e-12);
        assertEquals(2.0 / 3, blend.get(B), 1e-12);
        assertEquals(3.0, blend.get(C), 1e-12);

        // A NUMBER unit yields a WeightBasedPortfolio. It keeps the values unchanged, takes a
        // reference value of 1 in the given currency, and uses the attribute's date.
        AbstractPortfolio folio = AttributeUtils.getAttributeAsPortfolio("P", w, USD);
        assertTrue(folio instanceof WeightBasedPortfolio);
        assertEquals(ImmutableMap.of(A, 2.0, B, 4.0), folio.getHoldings());
        assertEquals(new CurrencyValue(USD, 1.0), folio.getSpecificReferenceValue());
        assertEquals(D, folio.getDate());
    }

    @Test
    public void arithmeticGuardsAndPortfolioKinds() {
        Attribute<Double> x = attr("X", UnitType.NUMBER, ImmutableMap.of(A, 1.0, B, -1.0));
        Attribute<Double> one = attr("One", UnitType.NUMBER, ImmutableMap.of(A, 1.0));
        Attribute<Double> z = attr("Z", UnitType.NUMBER, ImmutableMap.of(A, 0.0));
        // A null second attribute gives an empty result instead of an error.
        assertTrue(AttributeUtils.computePointwiseProduct(x, null).isEmpty());
        // B is in the numerator x but not in one, and the call fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> AttributeUtils.computePointwiseDivision(x, one));
        // Zero in the denominator is rejected.
        assertThrows(IllegalArgumentException.class, () -> AttributeUtils.computePointwiseDivision(one, z));
        // x sums to 1 + (−1) = 0 and holds a negative value, and the blend refuses it.
        assertThrows(IllegalArgumentException.class,
                () -> AttributeUtils.getBlendedAttribute(ImmutableMap.<Map<Asset, Double>, Double>of(x, 1.0), 1.0, 1e-12));
        assertThrows(IllegalArgumentException.class,
                () -> AttributeUtils.getBlendedAttribute(ImmutableMap.<Map<Asset, Double>, Double>of(z, 0.0), 1.0, 1e-12));

        // The portfolio kind follows the unit: SHARES gives share holdings and CURRENCY gives
        // currency holdings, while PRICE gives null.
        ShareBasedPortfolio shares = (ShareBasedPortfolio) AttributeUtils.getAttributeAsPortfolio("S",
                attr("S", UnitType.SHARES, ImmutableMap.of(A, 100.0)), USD);
        assertEquals(100.0, shares.getShareHoldings(A), 0.0);
        Attribute<CurrencyValue> values = Attribute.getCurrencyValueInstance("V", "V", D, UnitType.CURRENCY);
        values.put(A, new CurrencyValue(USD, 50.0));
        CurrencyBasedPortfolio money = (CurrencyBasedPortfolio) AttributeUtils.getAttributeAsPortfolio("V", values, USD);
        assertEquals(ImmutableMap.of(A, new CurrencyValue(USD, 50.0)), money.getHoldings());
        Attribute<CurrencyValue> prices = Attribute.getCurrencyValueInstance("Pr", "Pr", D, UnitType.PRICE);
        assertNull(AttributeUtils.getAttributeAsPortfolio("Pr", prices, USD));
    }
}
