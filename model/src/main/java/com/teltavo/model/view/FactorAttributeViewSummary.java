/*
 * Adds nothing beyond BaseViewSummary: the constructor forwards the brief name, owner id, read
 * group name, tags and writable flag unchanged.
 */
package com.teltavo.model.view;

import com.teltavo.model.Tag;

import java.util.Set;

@SuppressWarnings("serial")
public class FactorAttributeViewSummary extends BaseViewSummary {

    public FactorAttributeViewSummary(final String briefName, 
                                      final String ownerId, 
                                      final String readGroupName, 
                                      final Set<Tag> tags, 
                                      final boolean isWritableByUser) {
        super(briefName, ownerId, readGroupName, tags, isWritableByUser);
    }
}
