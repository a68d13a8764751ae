/*
 * Adds the attribute's UnitType to the common view summary fields, which go unchanged to
 * BaseViewSummary. The unit type is stored as given, without checks, and returned by getUnitType.
 */
package com.teltavo.model.view;

import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;

import java.util.Set;

public class AttributeViewSummary extends BaseViewSummary {

    private final UnitType unitType;

    public AttributeViewSummary(final String briefName, 
                                final String ownerId, 
                                final String readGroupName, 
                                final Set<Tag> tags, 
                                final boolean isWritableByUser, 
                                final UnitType unitType) {
        super(briefName, ownerId, readGroupName, tags, isWritableByUser);
        this.unitType = unitType;
    }

    public UnitType getUnitType() {
        return unitType;
    }
    
}
