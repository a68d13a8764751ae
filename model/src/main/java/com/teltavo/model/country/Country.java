/*
 * Immutable country value whose identity is the two-letter code alone, compared without regard to
 * case. The equals, hashCode, compareTo and toString methods all look only at that code. The other
 * three fields are carried data that never affect identity or ordering.
 */
package com.teltavo.model.country;

import com.teltavo.model.ModelBeanBase;
import com.google.common.base.Preconditions;

public class Country extends ModelBeanBase implements Comparable<Country> {

    private static final long serialVersionUID = 1L;

    private final String isoCountryCode2;
    private final String isoCountryCode3;
    private final String description;
    private final Double gmtOffset;

    public Country(String isoCountryCode2, String isoCountryCode3, String description, Double gmtOffset) {
        // The code is required because the identity methods dereference it, while the other fields
        // may be null.
        Preconditions.checkNotNull(isoCountryCode2, "isoCountryCode2 cannot be null");
        this.isoCountryCode2 = isoCountryCode2;
        this.isoCountryCode3 = isoCountryCode3;
        this.description = description;
        this.gmtOffset = gmtOffset;
    }

    public String getIsoCountryCode2() {
        return isoCountryCode2;
    }

    public String getIsoCountryCode3() {
        return isoCountryCode3;
    }

    public String getDescription() {
        return description;
    }

    public Double getGmtOffset() {
        return gmtOffset;
    }

    @Override
    public int hashCode() {
        // Upper-casing keeps the hash consistent with the case-insensitive equals, so "us" and
        // "US" hash alike.
        return isoCountryCode2.toUpperCase().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Country other = (Country) obj;
        if (!isoCountryCode2.equalsIgnoreCase(other.isoCountryCode2))
            return false;
        return true;
    }

    @Override
    public int compareTo(Country o) {
        // Orders by the upper-cased code, so a sorted set places "de" before "FR".
        return isoCountryCode2.toUpperCase().compareTo(o.isoCountryCode2.toUpperCase());
    }

    @Override
    public String toString() {
        return isoCountryCode2;
    }
}
