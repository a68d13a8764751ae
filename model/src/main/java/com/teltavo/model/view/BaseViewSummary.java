package com.teltavo.model.view;

import com.teltavo.model.Tag;

import java.io.Serializable;
import java.util.Set;

/**
 * Summary of a model object as a list view shows it: its brief name, owner, read group, tags and whether the
 * user may write it.
 */
public class BaseViewSummary implements Serializable {

    /**
     * Serializing a summary needs the given tags set and its elements to be serializable.
     */
    private static final long serialVersionUID = 1L;

    private final String briefName;
    private final String ownerId;
    private final String readGroupName;
    private final Set<Tag> tags;
    private final boolean isWritableByUser;

    public BaseViewSummary(final String briefName, 
                           final String ownerId,
                           final String readGroupName, 
                           final Set<Tag> tags, 
                           final boolean isWritableByUser) {
        this.briefName = briefName;
        this.ownerId = ownerId;
        this.readGroupName = readGroupName;
        // The set is kept as given, so later changes by the caller show here.
        this.tags = tags;
        this.isWritableByUser = isWritableByUser;
    }

    public String getBriefName() {
        return briefName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getReadGroupName() {
        return readGroupName;
    }

    public Set<Tag> getTags() {
        return tags;
    }

    public boolean isWritableByUser() {
        return isWritableByUser;
    }
}
