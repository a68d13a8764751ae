package com.teltavo.model.currency;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tools to operate on {@link CurrencyAttribute}s.
 */

public final class CurrencyAttributeUtils {
    private CurrencyAttributeUtils() {
    }

    /**
     * Checks for equality of two {@link CurrencyAttribute}s, within a tolerance of 1 part in a trillion for the exchange rates.
     * 
     * @param a1
     * @param a2
     * @return
     */
    public static boolean areEqual(CurrencyAttribute a1, CurrencyAttribute a2) {
        if (a1 == a2) {
            return true;
        }
        // A subclass instance is never equal to a plain CurrencyAttribute.
        if (!a1.getClass().equals(a2.getClass())) {
            return false;
        }
        if (!(a1.getName().equals(a2.getName()))) {
            return false;
        }
        if (!a1.getDate().equals(a2.getDate())) {
            return false;
        }
        if (!a1.getTags().equals(a2.getTags())) {
            return false;
        }

        if (!a1.keySet().equals(a2.keySet())) {
            return false;
        }

        // The key sets are already known to match, so every key from a1 is present in a2.
        // Differences are absolute, so a gap of 2e-12 fails whatever the size of the rates.
        for (Map.Entry<Currency, Double> e : a1.entrySet()) {
            Currency c = e.getKey();
            double d1 = e.getValue();
            double d2 = a2.get(c);
            if (StrictMath.abs(d1 - d2) > 0.000000000001) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the currencyAttribute of name `name`.
     * 
     * @param name
     * @return
     */
    public static CurrencyAttribute getCurrencyAttributeByName(String name, Set<CurrencyAttribute> currencyAttributes) {
        for (CurrencyAttribute c : currencyAttributes) {
            // Names are matched ignoring case, and the first match in the set's iteration order is
            // returned.
            if (c.getName().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Scales the attribute by a constant factor
     * 
     * @param toScale
     * @param factor
     * @return scaled clone
     */
    public static CurrencyAttribute scale(CurrencyAttribute toScale, double factor) {
        Map<Currency, Double> map = new HashMap<Currency, Double>();
        for (Map.Entry<Currency, Double> e : toScale.entrySet()) {
            map.put(e.getKey(), e.getValue() * factor);
        }
        return new CurrencyAttribute(toScale.getName(), toScale.getDescription(), toScale.getDate(), map, toScale.getTags());
    }

}
