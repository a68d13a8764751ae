/*
 * Entity form of a bucketized classification; it takes its name, description and tags from the
 * BucketizedClassificationInput and keeps that input for retrieval.
 */
package com.teltavo.model.classification.entity;

import com.teltavo.model.classification.BucketizedClassificationInput;

public class BucketizedClassificationEntity extends ClassificationEntity {

	private static final long serialVersionUID = 1L;
	
	private final BucketizedClassificationInput bucketizedClassificationInput;
	
	public BucketizedClassificationEntity(BucketizedClassificationInput bucketizedClassificationInput) {
	
		super(bucketizedClassificationInput.getName(), bucketizedClassificationInput.getDescription(), bucketizedClassificationInput.getTags());
		// The input is stored by reference, not copied.
		this.bucketizedClassificationInput = bucketizedClassificationInput;
		
	}

	public BucketizedClassificationInput getBucketizedClassificationInput() {
		return bucketizedClassificationInput;
	}
}
