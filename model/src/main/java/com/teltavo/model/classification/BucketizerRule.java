package com.teltavo.model.classification;

/**
 * The rules by which {@link BucketizedClassification} buckets an attribute.
 */
public enum BucketizerRule {
    /** buckets holding equal numbers of assets */
    EQUAL,
    /** buckets between given cut-off values */
    CUTOFF,
    /** one bucket for each distinct value */
    UNIQUE
}
