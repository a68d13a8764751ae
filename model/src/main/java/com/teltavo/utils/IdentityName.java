package com.teltavo.utils;

import com.teltavo.model.Constants;

/**
 * A full identity name with its prefix, what stands before the first {@link Constants#PREFIX_SEPARATOR}, taken off.
 */
public final class IdentityName {

    private final String name;

    private IdentityName(String name) {
        this.name = name;
    }

    public static IdentityName valueOf(String fullName) {
        int index = fullName.indexOf(Constants.PREFIX_SEPARATOR);
        // Only the text up to and including the first separator is removed. Later separators stay,
        // and a name with none is kept whole.
        return new IdentityName(index == -1 ? fullName : fullName.substring(index + Constants.PREFIX_SEPARATOR.length()));
    }

    /**
     * @return the name without its prefix
     */
    public String getName() {
        return name;
    }
}
