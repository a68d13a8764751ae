/*
 * Model types, each holding a name equal to its constant's name, which fromName matches ignoring
 * case and surrounding whitespace.
 */
package com.teltavo.model.riskmodel;

/**
 * An enumeration of possible model types.
 * 
 */
public enum ModelType {

    TELTAVO("TELTAVO"),
    NON_TELTAVO("NON_TELTAVO"),
    CUSTOM("CUSTOM");

    private String name;

    private ModelType(String name) {
        this.name = name;
    }

    /**
     * For example, " custom " resolves to CUSTOM; an unmatched name returns null, and a null
     * argument throws from trim().
     */
    public static ModelType fromName(String name) {
        for (ModelType t : values()) {
            if (t.name.equalsIgnoreCase(name.trim())) { return t; }
        }

        return null;
    }

    public String getName() {
        return name;
    }

}
