/*
 * Extends the common view summary with a ClassificationType, stored after the five shared fields
 * are handed to BaseViewSummary.
 */
package com.teltavo.model.view;

import com.teltavo.model.Tag;
import com.teltavo.model.classification.ClassificationType;

import java.util.Set;

public class ClassificationViewSummary extends BaseViewSummary {

    /**
     * Final and set only in the constructor with no null check, so getType always returns exactly
     * the value given at construction.
     */
    private final ClassificationType type;

    public ClassificationViewSummary(final String briefName, 
                                     final String ownerId, 
                                     final String readGroupName, 
                                     final Set<Tag> tags, 
                                     final boolean isWritableByUser, 
                                     final ClassificationType type) {
        super(briefName, ownerId, readGroupName, tags, isWritableByUser);
        this.type = type;
    }

    public ClassificationType getType() {
        return type;
    }
}
