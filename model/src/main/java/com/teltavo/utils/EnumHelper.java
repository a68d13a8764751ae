package com.teltavo.utils;

/**
 * Look-ups over the constants of an enum.
 */
public final class EnumHelper {

    private EnumHelper() {
    }

    /**
     * @param values the constants of an enum
     * @param name the name to look for
     * @return the constant whose name matches, or null when none does
     */
    public static <E extends Enum<E>> E fromName(E[] values, String name) {
        for (E value : values) {
            // Exact, case-sensitive match on the constant name. A null name matches nothing, since
            // equals(null) is false.
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }
}
