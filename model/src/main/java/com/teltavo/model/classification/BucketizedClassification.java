package com.teltavo.model.classification;

import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeUtils;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.utils.IdentityName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A classification scheme created by bucketizing an attribute using a bucketizer rule.<br>
 * The hierarchy consists of one root node whose children are the bucket nodes. The scheme has a single level named
 * after this classification.
 */
public final class BucketizedClassification extends Classification {

    private static final long serialVersionUID = 1L;

    private static final String ROOT_NODE_NAME = "Buckets root";
    private static final String SCHEME_PREFIX = "Bucketized Classification Scheme";
    private static final String BUCKETS_DESC_PREFIX = "Attribute for Bucketized Classification ";

    /**
     * Used to create this classification and keep as a reference
     */
    private final BucketizedClassificationInput bucketizedClassificationInput_;

    /**
     * the source attribute used to create bucketized classification.
     */
    private final Attribute<?> sourceAttribute_;

    /**
     * the exchange rate when the source attribute is of type {@link CurrencyAttribute}; Otherwise is null
     */
    private final CurrencyAttribute exchangeRate_;

    /**
     * Used to create a bucketized classification from an attribute.
     * 
     * @param bucketizedClassificationInput should not be null
     * @param sourceAttribute should not be null
     * @param exchangeRate should not be null when the source attribute is currency; otherwise must be null
     * @param fillHierarchy determines whether constituents are created by bucketizing the attribute or not
     */
    public BucketizedClassification(BucketizedClassificationInput bucketizedClassificationInput,
            Attribute<?> sourceAttribute, CurrencyAttribute exchangeRate, boolean fillHierarchy) {
        // The scheme and constituents are passed as null here. The constituents therefore start as
        // an empty map, and the scheme is set later by createClassificationScheme. The date comes
        // from the source attribute, so a null source attribute fails here, before validate runs.
        super(bucketizedClassificationInput.getName(), bucketizedClassificationInput.getDescription(), sourceAttribute
                .getDate(), null, null, bucketizedClassificationInput.getTags());
        this.bucketizedClassificationInput_ = bucketizedClassificationInput;
        this.sourceAttribute_ = sourceAttribute;
        this.exchangeRate_ = exchangeRate;
        // Validation runs before any bucketing, so mismatched names throw before any buckets or
        // scheme are created.
        this.validate();
        this.createBucketizedClassification(fillHierarchy);
    }

    /**
     * Check the validity of the parameters.
     */
    private void validate() {
        if (!this.bucketizedClassificationInput_.getSourceAttributeName().equals(this.sourceAttribute_.getName()))
            throw new IllegalArgumentException(
                    "Source attribute name in bucketizer rule details does not match the name of source attribute");
        // The exchange rate name is compared only when an exchange rate is supplied. A null
        // exchange rate passes whatever name the input holds.
        if (this.exchangeRate_ != null
                && !this.bucketizedClassificationInput_.getExchangeRateAttributeName().equals(
                        this.exchangeRate_.getName()))
            throw new IllegalArgumentException(
                    "Exchange rate name in bucketizer rule details does not match the name of exchange rate currency attribute");
    }

    /**
     * 
     * @return the {@link BucketizedClassificationInput} from which this classification is created
     */
    public BucketizedClassificationInput getBucketizedClassificationInput() {
        return this.bucketizedClassificationInput_;
    }

    /**
     * 
     * @return the source attribute used for creating this classification
     */
    public Attribute<?> getSourceAttribute() {
        return this.sourceAttribute_;
    }

    /**
     * 
     * @return the exchange rate required when the source attribute is of type {@link CurrencyAttribute}; otherwise returns <code>null</code>
     */
    public CurrencyAttribute getExchangeRate() {
        return this.exchangeRate_;
    }

    /**
     * When fillHierarchy is false, the scheme has a null root and the constituents stay empty.
     * Otherwise one bucket attribute per bucket becomes a leaf under a single root.
     */
    private void createBucketizedClassification(boolean fillHierarchy) {
        BucketizerRule rule = this.bucketizedClassificationInput_.getRule();
        List<String> bucketNames = this.bucketizedClassificationInput_.getBucketNames();
        Currency baseCurrency = this.bucketizedClassificationInput_.getBaseCurrency();
        List<Attribute<Double>> buckets = new ArrayList<Attribute<Double>>();

        if (fillHierarchy) {
            // Only EQUAL and CUTOFF are tested by name. Every other rule goes through the unique
            // branch, which ignores the bucket names.
            if (rule.equals(BucketizerRule.EQUAL)) {
                buckets = AttributeUtils.getEqualBuckets(this.sourceAttribute_, bucketNames, BUCKETS_DESC_PREFIX
                        + this.name, this.date, baseCurrency, this.exchangeRate_);
            } else if (rule.equals(BucketizerRule.CUTOFF)) {
                List<Double> cutOffValues = this.bucketizedClassificationInput_.getCutOffValues();
                buckets = AttributeUtils.getCutOffBuckets(this.sourceAttribute_, cutOffValues, bucketNames,
                        BUCKETS_DESC_PREFIX + this.name, this.date, baseCurrency, this.exchangeRate_);
            } else {
                // The unique rule derives bucket names from the prefix rather than from the
                // input's bucket names.
                String bucketNamesPrefix = this.bucketizedClassificationInput_.getBucketNamesPrefix();
                buckets = AttributeUtils.getUniqueBuckets(this.sourceAttribute_, bucketNamesPrefix, BUCKETS_DESC_PREFIX
                        + this.name, this.date, baseCurrency, this.exchangeRate_);
            }

            this.createSchemeAndConstituents(buckets);
        } else {
            this.createClassificationScheme(null);
        }
    }

    /**
     * Create the Classification scheme and constituents
     */
    private void createSchemeAndConstituents(List<Attribute<Double>> buckets) {
        // A LinkedHashMap keeps the root's children in the order the bucket list returned them.
        // Every child gets weight 1.0.
        Map<ClassificationNode, Double> childMap = new LinkedHashMap<ClassificationNode, Double>();
        for (Attribute<Double> bucket : buckets) {
            ClassificationNode node = new ClassificationNode(bucket.getName(), bucket.getDescription(), null);
            // Each leaf node is named after its bucket attribute and maps to that attribute as its
            // constituents.
            constituents.put(node, bucket);
            childMap.put(node, 1.0);
        }
        ClassificationNode rootNode = new ClassificationNode(ROOT_NODE_NAME, ROOT_NODE_NAME, null, childMap);
        this.createClassificationScheme(rootNode);
    }

    private void createClassificationScheme(ClassificationNode rootNode) {
        List<String> levels = new ArrayList<String>();
        // The scheme always has exactly one level, named from this classification's name.
        levels.add(IdentityName.valueOf(this.getName()).getName());
        // The prefix is joined with no separator. For example, name "Size" gives "Bucketized
        // Classification SchemeSize" as both the scheme name and its description.
        this.scheme = new ClassificationScheme(SCHEME_PREFIX + this.name, SCHEME_PREFIX + this.name, this.date,
                rootNode, levels, null);
    }
}
