/*
 * Represents a currency whose equality, hash code, order and printed text all come from its ISO
 * code alone. The description plays no part, so two instances with the same code but different
 * descriptions are equal.
 */
package com.teltavo.model.currency;

import java.io.Serializable;

/**
 * A currency, identified, compared and ordered by its ISO code alone.
 */
public class Currency implements Serializable, Comparable<Currency> {

    private static final long serialVersionUID = 1L;

    private final String isoCode;
    private final String description;

    public Currency(String isoCode, String description) {
        this.isoCode = isoCode;
        this.description = description;
    }

    /**
     * @return the ISO code
     */
    public String getID() {
        return isoCode;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    @Override
    public int hashCode() {
        // A null ISO code makes this throw NullPointerException, as it does in equals and
        // compareTo.
        return isoCode.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Requires the exact same class, so a subclass instance never equals a plain Currency with
        // the same code.
        if (obj == null || getClass() != obj.getClass())
            return false;
        return isoCode.equals(((Currency) obj).isoCode);
    }

    @Override
    public int compareTo(Currency o) {
        return isoCode.compareTo(o.isoCode);
    }

    @Override
    public String toString() {
        return isoCode;
    }
}
