package com.teltavo.model.currency;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

/**
 * A barebones factory used for managing {@link Currency} objects. No {@link Currency} duplication is allowed.
 */
public final class CurrencyFactory {
    /**
     * Holds at most 1000 entries. Past that, entries may be evicted, and a later lookup then
     * builds a new instance for the same code.
     */
    private static final Cache<String, Currency> CACHE = CacheBuilder.newBuilder().maximumSize(1000).build();

    private CurrencyFactory() {
    }

    /**
     * Returns the {@link Currency} object that matches the given ISO code. If there is no such object, creates a new one.
     * 
     * @param isoCode
     * @param description
     * @return
     */
    public static synchronized Currency getCurrency(String isoCode, String description) {
        // Lookup and insert run under the class lock, so concurrent callers get one instance per
        // cached code. The description is used only when the entry is first created.
        Currency currency = CACHE.getIfPresent(isoCode);
        if (currency == null) {
            currency = new Currency(isoCode, description);
            CACHE.put(isoCode, currency);
        }
        return currency;
    }

    /**
     * Returns true if the ISO code is in the cache, false otherwise.
     * 
     * @param isoCode
     * @return
     */
    public static boolean currencyCodeExists(String isoCode) {
        return CACHE.getIfPresent(isoCode) != null;
    }

    /**
     * Resets the {@link CurrencyFactory}.
     */
    public static void clear() {
        CACHE.invalidateAll();
    }
    
    /**
     * Removes an entry from the {@link CurrencyFactory}.
     * 
     * @param isoCode
     */
    public static void removeFromCache(String isoCode) {
    	CACHE.invalidate(isoCode);
    }
}
