package com.teltavo.model.attribute;

import com.teltavo.model.AbstractAttribute;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.account.AbstractPortfolio;
import com.teltavo.model.account.CurrencyBasedPortfolio;
import com.teltavo.model.account.ReferenceValueType;
import com.teltavo.model.account.ShareBasedPortfolio;
import com.teltavo.model.account.WeightBasedPortfolio;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.country.CountryAttribute;
import com.teltavo.model.currency.Converter;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyValue;
import com.teltavo.model.riskmodel.FactorAttribute;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.joda.time.LocalDate;

/**
 * General utility methods for attributes.
 */
public final class AttributeUtils {
    
    private AttributeUtils() {
    }
    
    /**
     * When prefixing attribute names with a namespace, this is the delimiter used.
     */
    public static final String ATTRIBUTE_PREFIX_DELIMITER = ".";
    
    /**
     * Given a Set of attributes and a Set of attributes to add, adds the attributes in toAdd to addTo's Set of attributes.
     * 
     * @param addTos the set of attributes to add elements to
     * @param toAdds the set of attributes to add
     */
    public static void addAttributes(final Set<Attribute<?>> addTos, final Set<? extends Attribute<?>> toAdds) {
        for (Attribute<?> toAdd : toAdds) {
            Attribute<?> existing = getAttributeByName(addTos, toAdd.getName());
            if (existing == null) {
                addTos.add(toAdd.makeCopy());
            } else {
                mergeAttributes(toAdd, existing);
            }
        }
    }

    /**
     * Copy all the key-value pairs from src to tgt. The key-value pairs in src take precedence.
     * Both attributes must have the same unit type.
     */
    public static <T, U> void mergeAttributes(final Attribute<T> src, final Attribute<U> tgt) {
        // The unit types must be equal, or this throws IllegalStateException. The unchecked cast
        // below relies on this equality.
        Preconditions.checkState(src.getUnitType().equals(tgt.getUnitType()));
        Attribute<U> srcU = (Attribute<U>) src;
        tgt.putAll(srcU);
    }
    
    /**
     * Given a Set of attributes and a Set of attributes to add, adds the attributes in toAdd to addTos' Set of attributes and copies all the tags. For 
     * each attribute in toAdd that already exists in addTos, the existing entries are cleared and replaced by the toAdds' values.
     * 
     * @param addTos the set of attributes to add elements and tags to
     * @param toAdds the set of attributes to add
     */
    public static void addAttributesAndTags(final Set<Attribute<?>> addTos, final Set<? extends Attribute<?>> toAdds) {
        for (Attribute<?> toAdd : toAdds) {
            Attribute<?> existing = getAttributeByName(addTos, toAdd.getName());
            if (existing == null) {
                addTos.add(toAdd.makeCopy());
            } else {
                // Clearing first drops assets that toAdd does not have, so the result holds
                // exactly toAdd's assets. Tags are added to the existing ones, never removed.
                existing.clear();
                mergeAttributes(toAdd, existing);
                addAttributeTags(toAdd, existing);
            }
        }
    }
    
    /**
     * Add to trgAttr all the tags of srcAttr.
     * 
     * @param srcAttr
     * @param trgAttr
     */
    public static void addAttributeTags(final Attribute<?> srcAttr, final Attribute<?> trgAttr) {
        for (Tag t : srcAttr.getTags()) {
            trgAttr.addTag(t);
        }
    }
    
    /**
     * Iterate through the Set and get the attribute whose {@link Attribute#getName()} matches, ignoring case.
     * 
     * @param s the set to pull the attribute from
     * @param name the case-insensitive attribute name
     * @return the attribute with the name, or null if not found
     */
    public static Attribute<?> getAttributeByName(final Set<? extends Attribute<?>> s, final String name) {
        // Linear scan that returns the first case-insensitive match. With two names differing only
        // in case, the iteration order of the set decides which one wins.
        for (Attribute<?> a : s) {
            if (a.getName().equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }
    
    /**
     * Extract from the given SortedSet all the attributes with names that have a given prefix.
     * 
     * @param prefix the prefix
     * @param from an SortedSet of attributes
     * @return the extracted subset of attributes
     */
    public static SortedSet<Attribute<?>> getAttributesWithPrefix(final String prefix, final SortedSet<? extends Attribute<?>> from) {
        // The prefix match is case-sensitive, unlike getAttributeByName.
        SortedSet<Attribute<?>> s = new TreeSet<Attribute<?>>();
        for (Attribute<?> a : from) {
            if (a.getName().startsWith(prefix)) {
                s.add(a);
            }
        }
        return s;
    }
    
    /**
     * Determines if two attributes are equal, i.e. each has the same name (ignoring case), description,
     * unit type, and tags.
     */
    public static boolean areEqual(final AttributeEntity a1, final AttributeEntity a2) {
        // The date is not part of this comparison; the AbstractAttribute overload below does
        // compare it.
        if (!a1.getName().equalsIgnoreCase(a2.getName())) {
            return false;
        }

        if (!a1.getDescription().equals(a2.getDescription())) {
            return false;
        }

        if (!a1.getUnitType().equals(a2.getUnitType())) {
            return false;
        }

        if (!a1.getTags().equals(a2.getTags())) {
            return false;
        }
        return true;
    }
    
    /**
     * Does a deep check on whether two attributes are equal. All properties of the attributes are checked. Currently this does not work
     * with country and currency attributes - an exception will be thrown.
     * 
     * @param a1
     * @param a2
     * @return
     */
    public static boolean areEqual(final AbstractAttribute<?, ?> a1, final AbstractAttribute<?, ?> a2) {
        if (!a1.getName().equalsIgnoreCase(a2.getName())) {
            return false;
        }

        if (!a1.getDescription().equals(a2.getDescription())) {
            return false;
        }

        if (!areDatesEqual(a1.getDate(), a2.getDate())) {
            return false;
        }

        if (!a1.getUnitType().equals(a2.getUnitType())) {
            return false;
        }

        if (!a1.getTags().equals(a2.getTags())) {
            return false;
        }
        
        // a1's subtype decides the deep check, and a2 is cast to match. Attributes of any other
        // subtype count as equal once the metadata matches.
        if (a1 instanceof Attribute<?>) {
            return areEqualAttributes((Attribute<?>) a1, (Attribute<?>) a2);
        } else if (a1 instanceof FactorAttribute) {
            return areEqualFactorAttributes((FactorAttribute) a1, (FactorAttribute) a2);
        } else if (a1 instanceof CurrencyAttribute) {
            throw new UnsupportedOperationException();
        } else if (a1 instanceof CountryAttribute) {
            throw new UnsupportedOperationException();
        }
        
        return true;
    }
    
    public static boolean areEqualAttributes(final Attribute<?> a1, final Attribute<?> a2) {
        if (a1.getAssetCount() != a2.getAssetCount()) {
            return false;
        }

        // Both asset sets are equal from here on, so haveEqualAttrs never looks up an asset
        // missing from a2.
        if (!a1.getAssets().equals(a2.getAssets())) {
            return false;
        }

        return haveEqualAttrs(a1, a2);
    }
    
    public static boolean areEqualFactorAttributes(final FactorAttribute a1, final FactorAttribute a2) {
        if (a1.getFactorCount() != a2.getFactorCount()) {
            return false;
        }

        if (!a1.getFactors().equals(a2.getFactors())) {
            return false;
        }

        return haveEqualAttrsFactorAttributes(a1, a2);
    }
    
    /**
     * Null-safe. Two nulls are equal, and one null is unequal.
     */
    private static boolean areDatesEqual(final LocalDate date1, final LocalDate date2) {
        if (date1 == date2) {
            return true;
        }
        
        if (date1 != null) {
            return date1.equals(date2);
        }
        
        return false;
    }
    
    /**
     * Check whether the second attribute extends the first one. For this to be true, both attributes must have the same name,
     * date, unit type and tags. The second attribute must have strictly more assets than the first (that is, the second 
     * attribute contains every asset that the first attribute does, in addition to some other assets that the first attribute does 
     * not contain), and the values of the shared assets must be equal.
     * 
     * @param first
     * @param second
     */
    public static boolean firstContainsSecond(final Attribute<?> first, final Attribute<?> second) {
        
        // The description is not compared here.
        if (!first.getName().equalsIgnoreCase(second.getName())) {
            return false;
        }

        if (!first.getDate().equals(second.getDate())) {
            return false;
        }

        if (!first.getUnitType().equals(second.getUnitType())) {
            return false;
        }

        if (!first.getTags().equals(second.getTags())) {
            return false;
        }
        
        // Equal counts already return false, so an attribute never extends a copy of itself.
        if (first.getAssetCount() >= second.getAssetCount()) {
            return false;
        }
        
        if (!second.getAssets().containsAll(first.getAssets())) {
            return false;
        }
        
        return haveEqualAttrs(first, second);
    }
    
    /**Checks whether two attributes have the same contents.
     */
    private static boolean haveEqualAttrs(final Attribute<?> a1, final Attribute<?> a2) {
        // The type of a1's value picks the comparison, and a2's value is cast to it. The Double
        // comparison uses an absolute tolerance of 1e-14, so for values around 1000 only exact
        // matches pass.
        for (Asset a : a1.getAssets()) {
        	double epsilon = 1E-14;
        	Object aVal = a1.get(a);
        	if(aVal instanceof Double){
	            double d1 = (Double) a1.get(a);
	            double d2 = (Double) a2.get(a);
	            if (Math.abs(d1 - d2) > epsilon) {
	                return false;
	            }
        	}
        	if(aVal instanceof String){
        		String s1 = (String) a1.get(a);
        		String s2 = (String) a2.get(a);
        		if(!s1.equals(s2)){
        			return false;
        		}
        	}
        	if(aVal instanceof CurrencyValue){
        		CurrencyValue cv1 = (CurrencyValue) a1.get(a);
        		CurrencyValue cv2 = (CurrencyValue) a2.get(a);
        		if(!cv1.equals(cv2)){
        			return false;
        		}
        	}
        }
        return true;
    }
     
    private static boolean haveEqualAttrsFactorAttributes(final FactorAttribute a1, final FactorAttribute a2) {
        for (String factor : a1.getFactors()) {
        	double epsilon = 1E-14;
            double d1 = a1.get(factor);
            double d2 = a2.get(factor);
            if (Math.abs(d1 - d2) > epsilon) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Given an a currency value attribute, returns the set of currencies used.
     * @param a
     * @return
     */
    public static SortedSet<Currency> getCurrencies(final Attribute<CurrencyValue> a) {
        SortedSet<Currency> currencies = new TreeSet<Currency>();
        
        // The TreeSet both sorts and removes duplicates, so ten assets in two currencies give two
        // entries.
        for (CurrencyValue cv : a.values()) {
            currencies.add(cv.getCurrency());
        }
        
        return currencies;
    }
    
    /**
     * Depending on which Map is smaller, this will iterate
     * through the smaller set computing the product the values in the smaller set
     * with the values in the larger set.
     * Only supports Maps whose domain only contains non-null elements
     * 
     * @param <T>
     * @param a a Map to compute the pointwise product with
     * @param b another Map to compute the pointwise product with
     * @return a Map over the keys present in both maps with the pointwise product as values, empty if either Map is null
     */
    public static <T> Map<T,Double> computePointwiseProduct(final Map<T,Double> a, final Map<T,Double> b) {
        // The result holds only keys present in both maps with a non-null value in the larger one.
        // Example: {x=2, y=3} and {x=5} give {x=10}. A null argument gives an empty map, not an
        // exception.
        Map<T,Double> ppd = Maps.newHashMap();
        
        if (a == null || b == null) {
            return ppd;
        }
        
        Map<T,Double> attr1 = a;
        Map<T,Double> attr2 = b;
        
        // iterate through shorter map, compute pointwise multiplication only on elements in both maps
        if (a.size() > b.size()) {
            attr1 = b;
            attr2 = a;
        }
       
        for (Map.Entry<T,Double> entry : attr1.entrySet()) {
            if (attr2.get(entry.getKey()) != null) {
                ppd.put(entry.getKey(), entry.getValue() * attr2.get(entry.getKey()));
            }
        }
       
        return ppd;
    }
    
    public static <T> Map<T,Double> computePointwiseDivision(final Map<T,Double> a, final Map<T,Double> b) {
        return computePointwiseDivision(a, b, false);
    }
    
    /**
     * This will iterate through a, with the values of a being considered the numerators,
     * and the values of b being considered the denominators.
     * b must contain an element for every key of a; else NPE.
     * 
     * alternately, if squareDenom is true, the values of denominator
     * b will be squared. this is useful for computing pointwise variance.
     * 
     * @param <T>
     */
    public static <T> Map<T,Double> computePointwiseDivision(final Map<T,Double> a, final Map<T,Double> b, final boolean squareDenom) {       
        Map<T,Double> quotients = Maps.newHashMap();
        
        if (a == null || b == null) {
            return quotients;
        }
        
        // Every key of a must map to a non-null value in b, or checkNotNull throws
        // NullPointerException. A zero denominator makes the quotient infinite or NaN (0/0), which
        // throws IllegalArgumentException.
        for (Map.Entry<T,Double> entry : a.entrySet()) {
            T asset = entry.getKey();
            Double d = b.get(asset);
            Preconditions.checkNotNull(d, "division by null not allowed");
            
            // With squareDenom, 4 over 2 gives 4 / (2*2) = 1.
            double denominator = squareDenom ? d * d : d;
            double quotient = entry.getValue() / denominator;
            Preconditions.checkArgument(!Double.isInfinite(quotient) && !Double.isNaN(quotient),
                "division by zero or " + entry.getValue() + "/" + denominator + " not allowed");
            quotients.put(asset, quotient);
        }
       
        return quotients;
    }
    

    /**
     * Bucketize the attribute into bucketNames.size number of equal buckets
     * 
     * @param sourceAttribute
     * @param bucketNames
     * @param desc
     * @param date
     * @param baseCurrency
     * @param exchangeRate
     * @return
     */
    public static List<Attribute<Double>> getEqualBuckets(final Attribute<?> sourceAttribute, final List<String> bucketNames
            , final String desc, final LocalDate date, final Currency baseCurrency, final CurrencyAttribute exchangeRate) {
        
        if(bucketNames == null || bucketNames.isEmpty()) {
            throw new IllegalArgumentException("Bucket names should not be empty");
        }
        
        int numBuckets = bucketNames.size();
        List<Attribute<Double>> buckets = new ArrayList<Attribute<Double>>(numBuckets);
        
        // Entries are sorted by value in ascending order. Each bucket then takes a consecutive
        // slice of ranks, so ties at a boundary can land in different buckets.
        Attribute<Double> attribute = getConvertedSourceAttribute(sourceAttribute, baseCurrency, exchangeRate);
        List<Map.Entry<Asset, Double>> entryList = new ArrayList<Map.Entry<Asset, Double>>(attribute.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<Asset, Double>>() {
            @Override
            public int compare(final Entry<Asset,Double> a, final Entry<Asset,Double> b) {
                return Double.compare(a.getValue(), b.getValue());
            }
        });

        // Example with 10 assets and 3 buckets: the cut-offs are 0, 33.33333333, 66.66666667 and
        // 100. That gives index ranges [0,3), [3,6) and [6,10), so every asset goes to exactly one
        // bucket.
        List<Double> bucketPercents = getEqualBucketPercentages(numBuckets);
        for(int i = 0; i < numBuckets; i++) {
            Attribute<Double> bucket = Attribute.getDoubleInstance(bucketNames.get(i), desc, date, UnitType.NUMBER);
            buckets.add(bucket);
            double minPercent = bucketPercents.get(i);
            double maxPercent = bucketPercents.get(i + 1);
            double minVal = ((entryList.size() * minPercent) / 100.0);
            double maxVal = ((entryList.size() * maxPercent) / 100.0);
            int minIndex = (int)Math.floor(minVal);
            int maxIndex = (int)Math.floor(maxVal);
            // Cut-offs carry only 8 decimals, so a position such as 3 * 33.33333333 / 100 =
            // 0.9999999999 falls just short of a whole number. Bumping it when it is within 0.01
            // of the next integer makes it 1, so the slice boundary lands on the right rank.
            double diff = minIndex + 1 - minVal;
            if(diff < 0.01) {
                minIndex++;
            }
            diff = maxIndex + 1 - maxVal;
            if(diff < 0.01) {
                maxIndex++;
            }
            for(; minIndex < maxIndex; minIndex++) {
                Entry<Asset, Double> entry = entryList.get(minIndex);
                bucket.put(entry.getKey(), 1.0);
            }
        }

        return buckets;
    }
    
    /**
     * Returns numBuckets + 1 ascending percentages from 0 to 100. For example, 4 gives 0, 25, 50,
     * 75, 100.
     */
    private static List<Double> getEqualBucketPercentages(final int numBuckets) {
        List<Double> cutOffValues = new ArrayList<Double>();

        cutOffValues.add(0.0);
        for (double i = 0; i < numBuckets; i++) {
            cutOffValues.add(new BigDecimal(100.0 * (i + 1)).divide(new BigDecimal(numBuckets), 8, RoundingMode.HALF_UP).doubleValue());
        }
        
        return cutOffValues;
    }

    /**
     * Bucketize the attribute based on cut off values
     * 
     * @param sourceAttribute
     * @param cutOffValues
     * @param bucketNames
     * @param desc
     * @param date
     * @param baseCurrency
     * @param exchangeRate
     * @return
     */
    public static List<Attribute<Double>> getCutOffBuckets(final Attribute<?> sourceAttribute, final List<Double> cutOffValues, final List<String> bucketNames,
            final String desc, final LocalDate date, final Currency baseCurrency, final CurrencyAttribute exchangeRate) {
        if(bucketNames == null || bucketNames.isEmpty()) {
            throw new IllegalArgumentException("Bucket names should not be empty");
        }

        if(cutOffValues == null || cutOffValues.isEmpty()) {
            throw new IllegalArgumentException("CutOff values should not be empty");
        }

        int numBuckets = bucketNames.size();
        List<Attribute<Double>> buckets = new ArrayList<Attribute<Double>>(numBuckets);

        // Example: cut-offs [0, 10] need three names, for values below 0, values in [0, 10), and
        // values of 10 or more.
        if(numBuckets != (cutOffValues.size() + 1)) {
            throw new IllegalArgumentException("Number of bucket names should be one greater than number of cutoff values");
        }
        
        Attribute<Double> attribute = getConvertedSourceAttribute(sourceAttribute, baseCurrency, exchangeRate);
        List<Map.Entry<Asset, Double>> entryList = new ArrayList<Map.Entry<Asset, Double>>(attribute.entrySet());

        // Cut-offs must be strictly ascending, and a repeated value is rejected.
        checkCutOffValuesOrder(cutOffValues);
        
        double prevVal = Double.NEGATIVE_INFINITY;
        
        for(int i = 0; i < numBuckets; i++) {
            Attribute<Double> bucket = Attribute.getDoubleInstance(bucketNames.get(i), desc, date, UnitType.NUMBER);
            buckets.add(bucket);
            double val = 0.0;
            // The first bucket starts at negative infinity and the last ends at positive infinity,
            // so each finite value falls into exactly one bucket. A NaN value fails both
            // comparisons and lands in none.
            boolean lastBucket = true;

            if(i != numBuckets -1) {
                val = cutOffValues.get(i);
                lastBucket = false;
            }

            for (Entry<Asset, Double> entry : entryList) {
                if(lastBucket) {
                    val = Double.POSITIVE_INFINITY;
                }
                // The lower bound is inclusive and the upper bound is exclusive, so a value equal
                // to a cut-off goes to the higher bucket.
                if (entry.getValue() >= prevVal && entry.getValue() < val) {
                    bucket.put(entry.getKey(), 1.0);
                }
            }
            prevVal = val;
        }

        return buckets;
    }

    /**
     * Check if the cutoff values are in ascending order
     * 
     * @param cutOffValues
     */
    public static void checkCutOffValuesOrder(List<Double> cutOffValues) {
        double prevVal = Double.NEGATIVE_INFINITY;
        for(double val : cutOffValues) {
            if(val <= prevVal) {
                throw new IllegalArgumentException("Cutoff values should be in ascending order");
            } else {
                prevVal = val;
            }
        }
    }

    /**
     * Returns the source attribute as a double attribute, converting currency values to the base currency.
     */
    private static Attribute<Double> getConvertedSourceAttribute(final Attribute<?> sourceAttribute, final Currency baseCurrency,
            final CurrencyAttribute exchangeRate) {
        Attribute<Double> attribute = null;
        // Currency values need a base currency and an exchange rate. Unit types that are neither
        // currency nor double are rejected.
        if(UnitType.CURRENCY_VALUE_UNITS.contains(sourceAttribute.getUnitType())) {
            attribute = convertCurrencyValueAttribute(sourceAttribute, baseCurrency, exchangeRate);
        } else if(UnitType.DOUBLE_UNITS.contains(sourceAttribute.getUnitType())) {
            attribute = Attribute.cast(sourceAttribute, Double.class);
        } else {
            throw new IllegalArgumentException("Can only do buckets on double or currency value attributes");
        }
        return attribute;
    }

    /**
     * Create a new bucket for each unique value of the source attribute and put one in the bucket corresponding to the
     * value of the source attribute for an asset
     * 
     * @param sourceAttribute
     * @param bucketNamesPrefix
     * @param desc
     * @param date
     * @param baseCurrency
     * @param exchangeRate
     * @return
     */
    public static List<Attribute<Double>> getUniqueBuckets(final Attribute<?> sourceAttribute, final String bucketNamesPrefix,
            final String desc, final LocalDate date, final Currency baseCurrency, final CurrencyAttribute exchangeRate) {
        if(bucketNamesPrefix == null) {
            throw new IllegalArgumentException("Bucket names prefix should not be null");
        }
        
        Map<Object, Attribute<Double>> buckets = new LinkedHashMap<Object, Attribute<Double>>();
        
        Attribute<?> attribute = sourceAttribute;
        if(UnitType.CURRENCY_VALUE_UNITS.contains(sourceAttribute.getUnitType())) {
            attribute = convertCurrencyValueAttribute(sourceAttribute, baseCurrency, exchangeRate);
        }
        // Sorting first means the LinkedHashMap, and so the returned list, orders buckets by
        // ascending value. Doubles compare numerically, and any other value type compares by its
        // toString().
        List<Map.Entry<Asset, ?>> entryList = new ArrayList<Map.Entry<Asset, ?>>(attribute.entrySet());
        Collections.sort(entryList, new Comparator<Map.Entry<Asset, ?>>() {
            @Override
            public int compare(final Entry<Asset,?> a, final Entry<Asset,?> b) {
                if(a.getValue() instanceof Double) {
                    return Double.compare((Double)(a.getValue()), (Double)(b.getValue()));
                } else {
                    return (a.getValue().toString().compareTo(b.getValue().toString()));
                }
            }
        });
        
        for (Entry<Asset, ?> entry : entryList) {
            Object value = entry.getValue();
            // Buckets are keyed by value equality. Each bucket is named with the prefix followed
            // by the value.
            Attribute<Double> bucket = buckets.get(value);
            if(bucket == null) {
                bucket = Attribute.getDoubleInstance(bucketNamesPrefix + value, desc, date,  UnitType.NUMBER);
                buckets.put(value, bucket);
            }
            
            bucket.put(entry.getKey(), 1.0);
        }
        // With no assets, the caller still gets exactly one bucket, named with the prefix followed
        // by "EMPTY".
        if(buckets.isEmpty()) {
            Attribute<Double> bucket = Attribute.getDoubleInstance(bucketNamesPrefix+"EMPTY", desc, date,  UnitType.NUMBER);
            buckets.put("EMPTY", bucket);
        }

        return new ArrayList<Attribute<Double>>(buckets.values());
    }

    /**
     * Converts a currency value attribute to a double attribute in the base currency.
     */
    private static Attribute<Double> convertCurrencyValueAttribute(final Attribute<?> sourceAttribute, final Currency baseCurrency,
            final CurrencyAttribute exchangeRate) {
        
        if(baseCurrency == null || exchangeRate == null) {
            throw new IllegalArgumentException("Need base currency and exchange rate to bucketize currency value attributes");
        }
        
        Attribute<CurrencyValue> currValAttribute = Attribute.cast(sourceAttribute, CurrencyValue.class);
        return Converter.convertToDouble(currValAttribute, baseCurrency, exchangeRate);
    }

    /**
     * Compute the sum total of an Attribute.
     * @param attr
     */
    public static double getSumOfElements(final Map<?, Double> attr) {
        // An empty map gives 0.0, and a null value throws NullPointerException on unboxing.
        double sum = 0.0D;
        for (Double val : attr.values()) {
            sum += val;
        }
        return sum;
    }

    /**
     * Compute the inner product of two Maps, restricted to baseSet if it is not null.
     * Only supports Maps with all non null elements in the domain.
     * 
     * @param <T>
     * @param a
     * @param b 
     * @return the inner product of two Maps
     */
    public static <T> double computeInnerProduct(final Map<T,Double> a, final Map<T,Double> b, final Set<T> baseSet) {       
        Map<T,Double> small = a;
        Map<T,Double> big = b;
        
        // The product is symmetric, so swapping a and b does not change the result; it only makes
        // the loop run over the smaller map.
        if (a.size() > b.size()) {
            small = b;
            big = a;
        }
        
        if (baseSet == null) {
            return computeInnerProductNoBaseSet(small, big);
        } else {
            return computeInnerProductInternal(small, big, baseSet);
        }
    }
    
    private static <T> double computeInnerProductNoBaseSet(final Map<T,Double> small, final Map<T,Double> big) {
        double ipd = 0.0D;
        for (Map.Entry<T, Double> entry : small.entrySet()) {
            Double o = big.get(entry.getKey());
            if (o != null) {
                ipd += entry.getValue() * o;
            }
        }
        return ipd;
    }
    
    private static <T> double computeInnerProductInternal(final Map<T,Double> small, final Map<T,Double> big, final Set<T> baseSet) {
        double ipd = 0.0D;
        // Whichever of baseSet and small is smaller drives the loop. A key counts only if it is in
        // baseSet and has non-null values in both maps.
        if (baseSet.size() > small.size()) {
            for (Entry<T, Double> entry : small.entrySet()) {
                if (baseSet.contains(entry.getKey())) {
                    Double o = big.get(entry.getKey());
                    if (o != null) {
                        ipd += entry.getValue() * o;
                    }
                }
            }
        } else {
            for (T key : baseSet) {
                Double d1 = small.get(key);
                if (d1 == null) {
                    continue;
                }
                
                Double d2 = big.get(key);
                if (d2 == null) {
                    continue;
                }
                
                ipd += d1 * d2;
            }
        }
        return ipd;
    }
    
    /**
     * Increment each element in the first map by the scaled corresponding entry in 
     * the second map, i.e., <code>a(t) = a(t) + c*b(t).</code>
     * @param a
     * @param b
     * @param c
     */
    public static <T> void computeScaledAdditionInPlace(final Map<T,Double> a, final Map<T,Double> b, final double c) {       
        for (Map.Entry<T,Double> e : b.entrySet()) {
            T t = e.getKey();
            // A key missing from a counts as 0. Example: a={x:1}, b={x:2, y:3}, c=0.5 gives
            // a={x:2, y:1.5}.
            Double d = a.get(t);
            if (d == null) {
                a.put(t, c * e.getValue());
            } else {
                a.put(t, d + c * e.getValue());
            }
        }
    }
    
    /**
     * Increment each element in the first map by the scaled corresponding entry of the 
     * second map over the index subset. If no subset is established, will attempt to do this over the entire map.
     * @param a
     * @param b
     * @param c
     */
    public static <T> void computeScaledAdditionInPlace(final Map<T,Double> a, final Map<? extends T,Double> b, 
            final double c, final Set<? extends T> baseSet) {       
        
        // A null baseSet means every key of b. Otherwise the loop runs over the smaller of b and
        // baseSet.
        if (baseSet == null || b.size() < baseSet.size()) {
            for (Entry<? extends T,Double> entry : b.entrySet()) {
                T t = entry.getKey();
                if (baseSet != null && !baseSet.contains(t)) {
                    continue;
                }
                
                Double oldVal = a.get(t);
                if (oldVal == null) {
                    a.put(t, c * entry.getValue());
                } else {
                    a.put(t, oldVal + c * entry.getValue());
                }
            }
        } else {
            for (T t : baseSet) {
                Double bVal = b.get(t);
                if (bVal == null) {
                    continue;
                }
                
                Double oldVal = a.get(t);
                if (oldVal == null) {
                    a.put(t, c * bVal);
                } else {
                    a.put(t, oldVal + c * bVal);
                }
            }
        }
    }
    
    /**
     * Compute the norm of a Map.
     * @param a
     */
    public static <T> double getNorm(final Map<T,Double> a) {
        double norm = 0.0D;
        for (Double d : a.values()) {
            // Euclidean norm. For example, values 3 and 4 give 5.
            norm += d * d;
        }
        return StrictMath.sqrt(norm);
    }

    /**
     * Constructs a linear combination of the given attributes, with coefficients that are
     * proportional to the attributes' weights. The final attribute is then scaled by the given normalization.
     * 
     * @param attrs the attributes, each mapped to its desired weight
     * @param scale how much to scale the final attribute
     * @param tol tolerance, to protect against zero sums resulting in division by zero
     * @return the linear combination of the attributes
     */
    public static <T> Map<T,Double> getBlendedAttribute(final Map<Map<T,Double>,Double> attrs, final double scale, final double tol) {
        Map<T,Double> blend = new HashMap<T,Double>();
        // Here the map's values are the weights, so total is the sum of the weights.
        double total = getSumOfElements(attrs);

        if (StrictMath.abs(total) < tol) {
            throw new IllegalArgumentException("Cannot produce the blend because attribute weights sum to zero");
        }

        for (Entry<Map<T,Double>,Double> e : attrs.entrySet()) {
            Map<T,Double> attr = e.getKey();
            Double weight = e.getValue();
            double sum = getSumOfElements(attr);
            
            if (StrictMath.abs(sum) < tol) {
                throw new IllegalArgumentException("Attribute cannot be added to blend because its elements sum to zero");
            }
            
            // Each attribute is first scaled so its elements sum to 1, then weighted. Example:
            // A={x:1, y:3} with weight 1 and B={x:2} with weight 3 give blend x=0.25+3=3.25 and
            // y=0.75.
            computeScaledAdditionInPlace(blend, attr, weight / sum);
        }

        Map<T,Double> scaled = new HashMap<T,Double>();
        // Dividing by the weight total makes the result sum to scale. In the example above, with
        // scale 1 and total 4, x is 0.8125 and y is 0.1875.
        computeScaledAdditionInPlace(scaled, blend, scale / total);
        
        return scaled;
    }
    
    
    /**
     * Given an attribute name with possible delimiters, this will extract the prefix portion from the attribute,
     * using the period as the delimiter between attribute components.
     * 
     * @param attributeName
     * @return the prefix up to the first period character, or null if no period found
     */
    public static String getAttributePrefix(final String attributeName) {
        // Only the text before the first period is returned. For example, "risk.beta.raw" gives
        // "risk".
        int index = attributeName.indexOf(ATTRIBUTE_PREFIX_DELIMITER);
        if (index == -1) {
            return null;
        } else {
            return attributeName.substring(0,index);
        }
    }
    
    
    /**
     * Convert an attribute to a {@link WeightBasedPortfolio}, {@link ShareBasedPortfolio}, or {@link CurrencyBasedPortfolio}.
     * Each asset in the attribute will be transferred to the portfolio.
     * 
     * @param portfolioId the portfolio id
     * @param attribute has unit type NUMBER, SHARES, or CURRENCY
     * @param baseCurrency base currency
     * @return the portfolio, or null for any other unit type
     */
    public static AbstractPortfolio getAttributeAsPortfolio(final String portfolioId, final Attribute<?> attribute, final Currency baseCurrency) {
        AbstractPortfolio folio = null;
        UnitType unit = attribute.getUnitType();
        // The checks are independent ifs, but a unit type matches at most one of them. Any other
        // unit type returns null.
        if (unit == UnitType.NUMBER) {
            WeightBasedPortfolio weightfolio = new WeightBasedPortfolio(portfolioId, portfolioId, attribute.getDate(), null);
            // Weights are held against a reference value of 1.0 in the base currency.
            weightfolio.setSpecificReferenceValue(new CurrencyValue(baseCurrency, 1.0D));
            for (Map.Entry<Asset,?> e : attribute.entrySet()) {
                weightfolio.addAsset(e.getKey(), (Double)e.getValue());
            }
            folio = weightfolio;
        } 
        if (unit == UnitType.SHARES) {
            ShareBasedPortfolio sharefolio = new ShareBasedPortfolio(portfolioId, portfolioId, attribute.getDate(), null);
            sharefolio.setReferenceValueType(ReferenceValueType.NET_VALUE);
            for (Map.Entry<Asset,?> e : attribute.entrySet()) {
                sharefolio.addAsset(e.getKey(), (Double)e.getValue());
            }
            folio = sharefolio;
        }
        if (unit == UnitType.CURRENCY) {
            CurrencyBasedPortfolio curfolio = new CurrencyBasedPortfolio(portfolioId, portfolioId, attribute.getDate(), null);
            curfolio.setReferenceValueType(ReferenceValueType.NET_VALUE);
            for (Map.Entry<Asset,?> e : attribute.entrySet()) {
                CurrencyValue cv = (CurrencyValue)e.getValue();
                curfolio.addAsset(e.getKey(), cv.getCurrency(), cv.getValue());
            }
            folio = curfolio;
        }
        return folio;
    }
    
}
