package com.teltavo.model.encryption;

/**
 * The enum for encryption type.
 * 
 *
 */
public enum EncryptionType {

    NONE("None", "Not encrypted"),
    HIDE_VALUE("Hide Value", "Encrypt value"),
    HIDE_VALUE_AND_MEMBERSHIP("Hide Value and Membership", "Encrypt value and membership");

    private String name;

    private String description;

    private EncryptionType(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /**
     * Get encryption type from the name.
     * 
     * @param name encryption name
     * @return the encrytion type or null if not found
     */
    public static EncryptionType fromName(String name) {
        for (EncryptionType t : EncryptionType.values()) {
            // Matching ignores case and surrounding whitespace, so " hide value " returns
            // HIDE_VALUE. A null name throws NullPointerException here rather than returning null.
            if (t.name.equalsIgnoreCase(name.trim())) {
                return t;
            }
        }
        // Callers must handle null for unknown names.
        return null;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
