/*
 * Hands out one shared Country per exact code string from an unbounded cache, until clear empties
 * it.
 */
package com.teltavo.model.country;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

public final class CountryFactory {

    private static final Cache<String, Country> CACHE = CacheBuilder.newBuilder().build();

    private CountryFactory() {
        // empty body
    }

    /**
     * Synchronized so that concurrent first calls for one code create a single instance.
     */
    public static synchronized Country getCountry(String isoCountryCode, String mnemonicCountryCode,
            String countryName, Double gmtOffset) {

        // The key is case-sensitive, so "us" and "US" yield two instances that are still equal.
        // Later calls return the cached instance and ignore their other arguments.
        Country country = CACHE.getIfPresent(isoCountryCode);

        if (country == null) {
            country = new Country(isoCountryCode, mnemonicCountryCode, countryName, gmtOffset);
            CACHE.put(isoCountryCode, country);
        }
        return country;
    }

    public static boolean isoCountryCodeExists(String isoCountryCode) {
        return CACHE.getIfPresent(isoCountryCode) != null;
    }

    public static void clear() {
        CACHE.invalidateAll();
    }
}
