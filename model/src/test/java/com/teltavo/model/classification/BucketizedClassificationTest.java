/*
 * Checks that BucketizedClassification turns one attribute into a classification with a single
 * level, whose leaves are buckets. Buckets are made by equal counts, by cut-off values, or by one
 * bucket per distinct value. Each input comes from one of three BucketizedClassificationInput
 * factories, then goes to the constructor with the attribute and an optional currency attribute.
 * The tests cover edge values, odd counts, currency conversion, empty attributes and input
 * validation. The buckets helper reads back each leaf's assets by leaf name.
 */
package com.teltavo.model.classification;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;
import org.junit.Test;

/** Equal, cut-off and unique buckets from an attribute. */
public class BucketizedClassificationTest {

    private static final LocalDate D = new LocalDate(2020, 1, 31);
    private static final Asset A = AssetFactory.getSimpleAsset("A"), B = AssetFactory.getSimpleAsset("B"),
            C = AssetFactory.getSimpleAsset("C"), E = AssetFactory.getSimpleAsset("E");
    private static final List<String> LOW_HIGH = Arrays.asList("Low", "High");

    /**
     * Always names the attribute "Desc.Size", matching the attribute name the size-based inputs
     * below expect. An attribute with another name is rejected.
     */
    private static Attribute<Double> size(Map<Asset, Double> values) {
        return Attribute.getDoubleInstance("Desc.Size", "size", D, UnitType.NUMBER, values.entrySet(), null);
    }

    /**
     * Keeps only each leaf's asset set and drops the weights, so the assertions compare bucket
     * membership alone.
     */
    private static Map<String, Set<Asset>> buckets(Classification c) {
        Map<String, Set<Asset>> m = new HashMap<String, Set<Asset>>();
        for (ClassificationNode leaf : ClassificationUtils.getAllLeafNodes(c.getClassificationScheme())) {
            m.put(leaf.getName(), c.getConstituents(leaf).keySet());
        }
        return m;
    }

    @Test
    public void equalCutOffAndUniqueBuckets() {
        Attribute<Double> size = size(ImmutableMap.of(A, 4.0, B, 1.0, C, 3.0, E, 2.0));

        // Sorted sizes are B 1, E 2, C 3, A 4. Two equal buckets give Low {B, E} and High {C, A}.
        BucketizedClassification equal = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputEqualBuckets("User.SizeHalves", "halves", "Desc.Size", LOW_HIGH, null, null, null),
                size, null, true);
        assertEquals(ImmutableMap.of("Low", ImmutableSet.of(B, E), "High", ImmutableSet.of(C, A)), buckets(equal));
        // The input name "User.SizeHalves" appears as the level "SizeHalves".
        assertEquals(Arrays.asList("SizeHalves"), equal.getClassificationScheme().getNonRootLevels());
        // The classification takes its date from the attribute.
        assertEquals(D, equal.getDate());

        BucketizedClassification cut = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputCutOffBuckets("SizeCut", "cut", "Desc.Size", Arrays.asList(3.5), LOW_HIGH, null, null, null),
                size, null, true);
        // With one cut-off at 3.5, sizes 1, 2 and 3 fall below it and only A's 4 is above.
        assertEquals(ImmutableMap.of("Low", ImmutableSet.of(B, E, C), "High", ImmutableSet.of(A)), buckets(cut));
        assertEquals(Arrays.asList("SizeCut"), cut.getClassificationScheme().getNonRootLevels());

        Attribute<String> sector = Attribute.getStringInstance("Desc.Sector", "sector", D, UnitType.TEXT);
        sector.putAll(ImmutableMap.of(A, "Energy", B, "Tech", C, "Energy"));
        BucketizedClassification unique = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputUniqueBuckets("Sectors", "sectors", "Desc.Sector", "Sector ", null, null, null),
                sector, null, true);
        // Bucket names are the prefix "Sector " followed by each distinct value.
        assertEquals(ImmutableMap.of("Sector Energy", ImmutableSet.of(A, C), "Sector Tech", ImmutableSet.of(B)), buckets(unique));
    }

    @Test
    public void bucketEdgesAndCurrencyValues() {
        // a value on a cut-off goes to the upper bucket
        BucketizedClassification cut = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputCutOffBuckets("Cut", "cut", "Desc.Size", Arrays.asList(2.0, 3.0),
                        Arrays.asList("L", "M", "H"), null, null, null), size(ImmutableMap.of(B, 1.0, E, 2.0, C, 3.0)), null, true);
        // B 1 is below 2, so it is L. E 2 equals the first cut-off and goes up to M. C 3 equals
        // the second cut-off and goes up to H.
        assertEquals(ImmutableMap.of("L", ImmutableSet.of(B), "M", ImmutableSet.of(E), "H", ImmutableSet.of(C)), buckets(cut));

        // thirds that do not divide exactly still give one asset per bucket; an odd count puts the extra one high
        Attribute<Double> three = size(ImmutableMap.of(B, 1.0, E, 2.0, C, 3.0));
        BucketizedClassification thirds = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputEqualBuckets("Thirds", "thirds", "Desc.Size", Arrays.asList("L", "M", "H"), null, null, null),
                three, null, true);
        // Three assets in three equal buckets put one in each, matching the cut-off result.
        assertEquals(buckets(cut), buckets(thirds));
        BucketizedClassification halves = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputEqualBuckets("Halves", "halves", "Desc.Size", LOW_HIGH, null, null, null),
                three, null, true);
        // Three assets in two halves give one low and two high.
        assertEquals(ImmutableMap.of("Low", ImmutableSet.of(B), "High", ImmutableSet.of(E, C)), buckets(halves));

        // currency values are bucketed in the base currency; without rates they cannot be
        Currency usd = CurrencyFactory.getCurrency("USD", "US Dollar"), gbp = CurrencyFactory.getCurrency("GBP", "Pound");
        Attribute<CurrencyValue> cap = Attribute.getCurrencyValueInstance("Desc.Cap", "cap", D, UnitType.CURRENCY);
        cap.putAll(ImmutableMap.of(A, new CurrencyValue(usd, 3.0), B, new CurrencyValue(gbp, 2.0)));
        CurrencyAttribute fx = new CurrencyAttribute("FX", ImmutableMap.of(usd, 1.0, gbp, 2.0), D);
        BucketizedClassificationInput capInput = BucketizedClassificationInput.getBucketizedClassificationInputCutOffBuckets(
                "CapCut", "cap", "Desc.Cap", Arrays.asList(3.5), LOW_HIGH, usd, "FX", null);
        // In USD, A is 3 × 1 = 3, below 3.5, so it is Low. B is 2 × 2 = 4, so it is High, though
        // its raw 2.0 alone would have been Low. The input refers to the rates by the name "FX".
        assertEquals(ImmutableMap.of("Low", ImmutableSet.of(A), "High", ImmutableSet.of(B)),
                buckets(new BucketizedClassification(capInput, cap, fx, true)));
        // Same input and attribute but no currency attribute: the GBP value cannot be converted.
        assertThrows(IllegalArgumentException.class, () -> new BucketizedClassification(capInput, cap, null, true));

        // an empty attribute gives one EMPTY bucket
        BucketizedClassification none = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputUniqueBuckets("None", "none", "Desc.Size", "S ", null, null, null),
                size(Collections.<Asset, Double>emptyMap()), null, true);
        // The single bucket's name is the prefix "S " followed by "EMPTY".
        assertEquals(ImmutableSet.of("S EMPTY"), buckets(none).keySet());
    }

    @Test
    public void uniqueBucketsFollowTheSortedValues() {
        Attribute<String> rating = Attribute.getStringInstance("Desc.Rating", "rating", D, UnitType.TEXT);
        // "AA-" occurs twice but yields a single bucket.
        String[] values = {"AA-", "AA-", "A-", "AA+", "AAA", "AA"};
        for (int i = 0; i < values.length; i++) {
            rating.put(AssetFactory.getSimpleAsset("R" + i), values[i]);
        }
        BucketizedClassification unique = new BucketizedClassification(BucketizedClassificationInput
                .getBucketizedClassificationInputUniqueBuckets("Ratings", "ratings", "Desc.Rating", "", null, null, null),
                rating, null, true);
        List<String> names = new ArrayList<String>();
        for (ClassificationNode bucket : unique.getClassificationScheme().getRoot().getChildren()) {
            names.add(bucket.getName());
        }
        // Plain string order: "A-" comes first because '-' sorts before 'A'. "AA" comes before its
        // longer forms. "AA+" comes before "AA-" because '+' sorts before '-'.
        assertEquals(Arrays.asList("A-", "AA", "AA+", "AA-", "AAA"), names);
    }

    @Test
    public void bucketInputsAreChecked() {
        // cut-offs must rise strictly and be one fewer than the bucket names
        assertThrows(IllegalArgumentException.class, () -> BucketizedClassificationInput
                .getBucketizedClassificationInputCutOffBuckets("C", "c", "Desc.Size", Arrays.asList(2.0, 2.0), Arrays.asList("L", "M", "H"), null, null, null));
        // A single cut-off cannot split into three named buckets.
        assertThrows(IllegalArgumentException.class, () -> BucketizedClassificationInput
                .getBucketizedClassificationInputCutOffBuckets("C", "c", "Desc.Size", Arrays.asList(2.0), Arrays.asList("L", "M", "H"), null, null, null));
        // Missing bucket names.
        assertThrows(IllegalArgumentException.class, () -> BucketizedClassificationInput
                .getBucketizedClassificationInputEqualBuckets("E", "e", "Desc.Size", null, null, null, null));
        // A null prefix is refused, though an empty prefix is accepted in the ratings test.
        assertThrows(IllegalArgumentException.class, () -> BucketizedClassificationInput
                .getBucketizedClassificationInputUniqueBuckets("U", "u", "Desc.Size", null, null, null, null));
        // A blank classification name is refused.
        assertThrows(IllegalArgumentException.class, () -> BucketizedClassificationInput
                .getBucketizedClassificationInputEqualBuckets(" ", "e", "Desc.Size", LOW_HIGH, null, null, null));

        // the attribute must be the one named, and numeric for equal or cut-off buckets
        BucketizedClassificationInput equal = BucketizedClassificationInput
                .getBucketizedClassificationInputEqualBuckets("E", "e", "Desc.Size", LOW_HIGH, null, null, new HashSet<>());
        Attribute<String> text = Attribute.getStringInstance("Desc.Size", "text", D, UnitType.TEXT);
        // The name matches, but a TEXT attribute cannot be split into equal buckets.
        assertThrows(IllegalArgumentException.class, () -> new BucketizedClassification(equal, text, null, true));
        Attribute<Double> other = Attribute.getDoubleInstance("Desc.Other", "other", D, UnitType.NUMBER);
        // The attribute is numeric but named "Desc.Other", not "Desc.Size".
        assertThrows(IllegalArgumentException.class, () -> new BucketizedClassification(equal, other, null, true));
    }
}
