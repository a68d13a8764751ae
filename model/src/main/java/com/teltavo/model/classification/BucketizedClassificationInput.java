package com.teltavo.model.classification;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.teltavo.model.attribute.AttributeUtils;
import com.teltavo.model.currency.Currency;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * An encapsulation of all inputs required for creating a {@link BucketizedClassification}
 */
public final class BucketizedClassificationInput extends TaggableElement {

    private static final long serialVersionUID = 1L;

    /**
     * the name of the source attribute used to create bucketized classification.
     */
    private final String sourceAttributeName_;

    /**
     * the name of the bucketizer rule used to create bucketized classification
     */
    private final BucketizerRule rule_;

    /**
     * the list of bucket names used for some bucketing rules
     */
    private final List<String> bucketNames_;

    /**
     * the list of cut-off values used for Cut-off rule
     */
    private final List<Double> cutOffValues_;

    /**
     * the base currency when the source attribute is of type {@link CurrencyAttribute}; Otherwise is null
     */
    private final Currency baseCurrency_;

    /**
     * the name of the exchange rate attribute when the source attribute is of type {@link CurrencyAttribute};<br>
     * Otherwise is null, i.e. no exchange rate is applied to convert the source attribute to a base currency attribute
     */
    private final String exchangeRateAttributeName_;

    /**
     * the prefix used to create bucket names of the Unique bucketizer rule
     */
    private final String bucketNamesPrefix_;

    /**
     * Private constructor used by the static methods in this class. It encapsulates all the optional and mandatory
     * inputs when creating a bucketized classification.
     */
    private BucketizedClassificationInput(String name, String description, String sourceAttributeName,
            BucketizerRule rule, List<String> bucketNames, List<Double> cutOffValues, Currency baseCurrency,
            String exchangeRateAttributeName, String bucketNamesPrefix, Set<Tag> tags) {
        // An input carries no date. The date of the classification comes from the source attribute
        // when it is built.
        super(name, description, null, tags);
        this.sourceAttributeName_ = sourceAttributeName;
        this.rule_ = rule;
        // The bucket list and the cutoff list are copied here, so later changes to the caller's
        // lists have no effect. A null list becomes empty, so the getters never return null.
        if (bucketNames == null)
            this.bucketNames_ = Lists.newArrayList();
        else
            this.bucketNames_ = Lists.newArrayList(bucketNames);
        if (cutOffValues == null)
            this.cutOffValues_ = Lists.newArrayList();
        else
            this.cutOffValues_ = Lists.newArrayList(cutOffValues);
        this.baseCurrency_ = baseCurrency;
        this.exchangeRateAttributeName_ = exchangeRateAttributeName;
        this.bucketNamesPrefix_ = bucketNamesPrefix;
        // Validation reads the fields, so it must run after every field above is assigned.
        this.validate();
    }

    private void validate() {
        // A name made only of whitespace is rejected the same as an empty one.
        if (this.name == null || this.name.trim().isEmpty())
            throw new IllegalArgumentException("Name cannot be empty");
        if (this.sourceAttributeName_ == null || this.sourceAttributeName_.trim().isEmpty())
            throw new IllegalArgumentException("Source attribute name cannot be empty");
        // rule_ is dereferenced without a null check. All three factory methods pass a fixed,
        // non-null rule.
        if (!this.rule_.equals(BucketizerRule.UNIQUE)) {
            if (this.bucketNames_ == null || this.bucketNames_.isEmpty())
                throw new IllegalArgumentException("Bucket names cannot be empty");
        } else {
            // Only null is rejected here, so an empty prefix is accepted for the unique rule.
            if (this.bucketNamesPrefix_ == null)
                throw new IllegalArgumentException("Bucket names prefix cannot be null");
        }
        if (this.rule_.equals(BucketizerRule.CUTOFF)) {
            if (this.cutOffValues_ == null || this.cutOffValues_.isEmpty())
                throw new IllegalArgumentException("CutOff values cannot be empty");
            // There is one more bucket than there are cutoffs. For example, cutoffs [10.0, 20.0]
            // need exactly three bucket names.
            if (this.bucketNames_.size() != this.cutOffValues_.size() + 1)
                throw new IllegalArgumentException(
                        "Number of bucket names should be exactly one greater than number of cutoff values");
            // Ordering is checked only after the count check has passed.
            AttributeUtils.checkCutOffValuesOrder(this.cutOffValues_);
        }
    }

    /**
     * Get a {@link BucketizedClassificationInput} instance appropriate for passing to the constructor of
     * {@link BucketizedClassification} in order to create a classification that divides the input attribute's
     * cross-section to specified number of buckets with equal number of assets in each bucket. The first and last
     * buckets may have less number of assets than the other buckets
     * 
     * @param name should not be null or empty
     * @param description
     * @param sourceAttributeName should not be null or empty
     * @param bucketNames should not be null or empty.<br>
     *            It includes a list of the names of the new buckets created. It can be any list of strings with length
     *            equal to the number of buckets
     * @param baseCurrency should not be null when the source attribute is currency; otherwise must be null
     * @param exchangeRateAttributeName must be null when the source attribute is not currency; otherwise should not be
     *            null and when not null its setDate should match the setDate of the other inputs of the classification
     * @param tags should not be null
     * @return A new instance of {@link BucketizedClassificationInput}. <br>
     *         This bucketizer is applied to the source attribute's cross-section as available at the <i>setDate</i> of
     *         the source attribute.<br>
     *         Attribute values of assets in the source attribute's cross-section may be replaced by percentile.<br>
     *         The maximum value of a bucket is the lowest percentile (loosely speaking, it's the highest value in the
     *         bucket).<br>
     *         The minimum value is the lowest value in the bucket.<br>
     *         The minimum in bucket i is the same as maximum of bucket i+1.<br>
     *         The maximum of the last bucket is one.<br>
     *         The minimum of the first bucket is zero.
     */
    public static BucketizedClassificationInput getBucketizedClassificationInputEqualBuckets(String name,
            String description, String sourceAttributeName, List<String> bucketNames, Currency baseCurrency,
            String exchangeRateAttributeName, Set<Tag> tags) {
        // The equal rule needs no cutoffs or prefix. The null cutoffs become an empty list.
        return new BucketizedClassificationInput(name, description, sourceAttributeName, BucketizerRule.EQUAL,
                bucketNames, null, baseCurrency, exchangeRateAttributeName, null, tags);
    }

    /**
     * Get a {@link BucketizedClassificationInput} instance appropriate for passing to the constructor of
     * {@link BucketizedClassification} in order to create a classification that divides the input attribute's
     * cross-section to specified number of buckets using the specified cutoff values
     * 
     * @param name should not be null or empty
     * @param description
     * @param sourceAttributeName should not be null or empty
     * @param cutOffValues should not be null or empty.<br>
     *            It is a list of minimum values in the newly generated buckets. The values must be strictly increasing.
     *            It contains one value less than the number of buckets
     * @param bucketNames should not be null or empty.<br>
     *            It includes a list of the names of the new buckets created. It can be any list of strings with length
     *            equal to the number of buckets
     * @param baseCurrency should not be null when the source attribute is currency; otherwise must be null
     * @param exchangeRateAttributeName must be set to null when the source attribute is not currency; otherwise should
     *            not be null and when not null its setDate should match the setDate of the other inputs of the
     *            classification
     * @param tags should not be null
     * @return A new instance of {@link BucketizedClassificationInput}. <br>
     *         This bucketizer is applied to the source attribute's cross-section as available at the <i>setDate</i> of
     *         the source attribute.<br>
     *         Attribute values of assets in the source attribute's cross-section may be replaced by percentile.<br>
     *         Loosely speaking, the maximum value, in a bucket, is the lowest percentile whereas the minimum value is
     *         the lowest attribute value in the bucket.<br>
     *         The minimum in bucket number n is the same as maximum of bucket number n-1.<br>
     *         The maximum of the last bucket is one.<br>
     *         The minimum of the first bucket is zero.
     */
    public static BucketizedClassificationInput getBucketizedClassificationInputCutOffBuckets(String name,
            String description, String sourceAttributeName, List<Double> cutOffValues, List<String> bucketNames,
            Currency baseCurrency, String exchangeRateAttributeName, Set<Tag> tags) {
        // This factory takes cutOffValues before bucketNames, but the constructor takes
        // bucketNames first. Keep the argument order straight when editing.
        return new BucketizedClassificationInput(name, description, sourceAttributeName, BucketizerRule.CUTOFF,
                bucketNames, cutOffValues, baseCurrency, exchangeRateAttributeName, null, tags);
    }

    /**
     * Get a {@link BucketizedClassificationInput} instance appropriate for passing to the constructor of
     * {@link BucketizedClassification} in order to create a classification that divides the input attribute's
     * cross-section to specified number of buckets according to distinct values of the attribute in such a way that
     * each bucket will contain assets with the same attribute value and nothing but that.
     * 
     * @param name should not be null or empty
     * @param description
     * @param sourceAttributeName should not be null or empty
     * @param bucketNamesPrefix should not be null
     * @param baseCurrency should not be null when the source attribute is currency; otherwise must be null
     * @param exchangeRateAttributeName must be null when the source attribute is not currency; otherwise should not be
     *            null and when not null its setDate should match the setDate of the other inputs of the classification
     * @param tags should not be null
     * @return A new instance of {@link BucketizedClassificationInput}. <br>
     *         This bucketizer is applied to the source attribute's cross-section as available at the <i>setDate</i> of
     *         the source attribute.<br>
     *         The unique attribute values in the cross-section being bucketized define the buckets.<br>
     *         Each unique attribute value will be a bucket.<br>
     *         Each of these unique attribute values must contain at least one asset
     */
    public static BucketizedClassificationInput getBucketizedClassificationInputUniqueBuckets(String name,
            String description, String sourceAttributeName, String bucketNamesPrefix, Currency baseCurrency,
            String exchangeRateAttributeName, Set<Tag> tags) {
        // The unique rule passes null bucket names, which become an empty list. The non-unique
        // name check therefore does not apply.
        return new BucketizedClassificationInput(name, description, sourceAttributeName, BucketizerRule.UNIQUE, null,
                null, baseCurrency, exchangeRateAttributeName, bucketNamesPrefix, tags);
    }

    /**
     * 
     * @return the source attribute name used to create classification
     */
    public String getSourceAttributeName() {
        return this.sourceAttributeName_;
    }

    /**
     * 
     * @return the bucketizer rule
     */
    public BucketizerRule getRule() {
        return this.rule_;
    }

    /**
     * 
     * @return a list of bucket names
     */
    public List<String> getBucketNames() {
        // This returns a read-only view of this object's own copy. Callers cannot change the
        // bucket names through it.
        return Collections.unmodifiableList(this.bucketNames_);
    }

    /**
     * 
     * @return a list of cut off values
     */
    public List<Double> getCutOffValues() {
        return Collections.unmodifiableList(this.cutOffValues_);
    }

    /**
     * 
     * @return the base currency when source attribute is currency otherwise returns <code>NULL</code>
     */
    public Currency getBaseCurrency() {
        return this.baseCurrency_;
    }

    /**
     * 
     * @return the exchange rate attribute name when there is one and the source attribute is currency otherwise returns
     *         <code>NULL</code>
     */
    public String getExchangeRateAttributeName() {
        return this.exchangeRateAttributeName_;
    }

    /**
     * 
     * @return the prefix used for stem of the bucket names
     */
    public String getBucketNamesPrefix() {
        return this.bucketNamesPrefix_;
    }
}
