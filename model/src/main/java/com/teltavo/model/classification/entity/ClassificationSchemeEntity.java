/*
 * Entity for a classification scheme, passing name, description and tags straight to
 * TaggableEntity with no state of its own.
 */
package com.teltavo.model.classification.entity;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableEntity;

import java.util.Set;

public class ClassificationSchemeEntity extends TaggableEntity{
	private static final long serialVersionUID = 1L;
	
	public ClassificationSchemeEntity(String name, String description, Set<Tag> tags) {
		super(name, description, tags);
	}
	
}
