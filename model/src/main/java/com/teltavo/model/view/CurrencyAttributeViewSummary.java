/*
 * Adds no fields or behaviour. The brief name, owner id, read group name, tags and writable flag
 * all go straight to the BaseViewSummary constructor.
 */
package com.teltavo.model.view;

import com.teltavo.model.Tag;

import java.util.Set;

public class CurrencyAttributeViewSummary extends BaseViewSummary {

    public CurrencyAttributeViewSummary(final String briefName, 
                                        final String ownerId, 
                                        final String readGroupName, 
                                        final Set<Tag> tags, 
                                        final boolean isWritableByUser) {
        super(briefName, ownerId, readGroupName, tags, isWritableByUser);
    }
}
