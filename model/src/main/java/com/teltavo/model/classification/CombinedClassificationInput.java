/*
 * Holds the name, description, tags and ordered list of source classification name and level pairs
 * that a combined classification must match. The constructor copies the list and validates it at
 * once, so construction fails unless the name is non-blank and there is at least one pair.
 */
package com.teltavo.model.classification;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

public class CombinedClassificationInput extends TaggableElement {

	private static final long serialVersionUID = 1L;
	
	private final List<Pair<String, String>> classificationNamesAndLevels_;
	
	public CombinedClassificationInput(String name, String description, List<Pair<String, String>> classificationNamesAndLevels, Set<Tag> tags) {
		
		super(name, description, null, tags);
		
		// A null list is copied as empty and then rejected by validate.
		if (classificationNamesAndLevels == null)
			this.classificationNamesAndLevels_ = Lists.newArrayList();
		else
			this.classificationNamesAndLevels_ = Lists.newArrayList(classificationNamesAndLevels);
		
		this.validate();
	}
	
	private void validate() {
		if (name == null || name.trim().isEmpty())
			throw new IllegalArgumentException("Name cannot be empty");
		
		if (classificationNamesAndLevels_.isEmpty())
			throw new IllegalArgumentException("Classification name and levels list to combine cannot be empty");
		
		for (Pair<String, String> classificationLevel : classificationNamesAndLevels_) {
			String classificationName = classificationLevel.getLeft();
			
			// The comparison ignores case, so a combined classification named "Region" cannot list
			// a source named "region".
			if (name.equalsIgnoreCase(classificationName))
				throw new IllegalArgumentException("Cannot have this classification name in the list of source classification names");
		}
	}
	
	public List<Pair<String, String>> getClassificationNamesAndLevels() {
		return Collections.unmodifiableList(classificationNamesAndLevels_);
	}
}
