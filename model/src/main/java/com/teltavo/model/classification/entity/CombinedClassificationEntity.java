/*
 * Entity form of a combined classification; name, description and tags are taken from the
 * CombinedClassificationInput, which is kept for retrieval.
 */
package com.teltavo.model.classification.entity;

import com.teltavo.model.classification.CombinedClassificationInput;

public class CombinedClassificationEntity extends ClassificationEntity {

	private static final long serialVersionUID = 1L;
	
	private final CombinedClassificationInput combinedClassificationInput;
	
	public CombinedClassificationEntity(CombinedClassificationInput combinedClassificationInput) {
		super(combinedClassificationInput.getName(), combinedClassificationInput.getDescription(), combinedClassificationInput.getTags());
		// The input is stored by reference, not copied.
		this.combinedClassificationInput = combinedClassificationInput;
		
	}
	
	public CombinedClassificationInput getCombinedClassificationInput() {
		return combinedClassificationInput;
	}

}
