/*
 * Adds no state of its own: the constructor passes all five common summary fields to
 * BaseViewSummary as given, with writableByUser as the writable flag.
 */
package com.teltavo.model.view;

import com.teltavo.model.Tag;

import java.util.Set;

@SuppressWarnings("serial")
public class FactorRiskModelViewSummary extends BaseViewSummary {

    public FactorRiskModelViewSummary(final String briefName, 
                                      final String ownerId, 
                                      final String readGroupName, 
                                      final Set<Tag> tags, 
                                      final boolean writableByUser) {
        super(briefName, ownerId, readGroupName, tags, writableByUser);
    }
}
