/*
 * Entity form of a classification built from a ClassificationBuilderInput; name, description and
 * tags are taken from that input, which is kept for retrieval.
 */
package com.teltavo.model.classification.entity;

import com.teltavo.model.classification.ClassificationBuilderInput;

public class ClassificationBuilderEntity extends ClassificationEntity {

	private static final long serialVersionUID = 1L;
	
	private final ClassificationBuilderInput classificationBuilderInput;
	
	public ClassificationBuilderEntity(ClassificationBuilderInput classificationBuilderInput) {
	
		super(classificationBuilderInput.getName(), classificationBuilderInput.getDescription(), classificationBuilderInput.getTags());
		// The input is stored by reference, not copied.
		this.classificationBuilderInput = classificationBuilderInput;
		
	}

	public ClassificationBuilderInput getClassificationBuilderInput() {
		return classificationBuilderInput;
	}
}
