package com.teltavo.model.task;

import com.teltavo.model.asset.Asset;

import java.util.Arrays;

/**
 * This class holds data keys identifying an asset and a set of levels associated with that asset.
 */
public class CompositeAssetDataKey implements Comparable<CompositeAssetDataKey> {

    /**
     * Constant defining number of supported levels.
     */
    public static final int MAX_SUPPORTED_LEVELS = 10;
    
    private final Asset asset;
    private final String[] levels;
    
    /**
     * Creates a key containing one asset and the levels associated with this asset, up to the first null level.
     * 
     * @param asset an asset.
     * @param levels levels associated with the given asset.
     */
    public CompositeAssetDataKey(Asset asset, String...levels) {
        this.asset = asset;
        // Only levels before the first null are kept, so no stored level is ever null. For
        // example, ("a", null, "b") keeps just ["a"].
        int n = 0;
        for (String s: levels) {
            if (s == null)
                break;
            n++;
        }
        // This stores a copy, so later changes to the caller's array do not alter this key.
        this.levels = Arrays.copyOf(levels, n);
    }

    /**
     * Retrieves the name of a level at the given ordinal position.
     * 
     * @param n an integer in the range [0, LIMIT) where LIMIT is NumLevels.
     * @return name of the level at the given ordinal position n or null.
     */
    public String getLevel(final int n) {
        // A position at or beyond the level count gives null. A negative n throws
        // ArrayIndexOutOfBoundsException.
        return (n < levels.length) ? levels[n] : null;
    }
    
    
    /**
     * Retrieves the number of levels associated with this key.
     * 
     * @return number of levels.
     */
    public int getNumLevels() {
        return levels.length;
    }
    
    /**
     * Implements {@link Comparable#compareTo(Object)} method in order to order the list of Composite Asset Data Key.
     */
    @Override
    public int compareTo(CompositeAssetDataKey o) {
        // Levels decide the order first, and the asset only breaks ties between equal level lists.
        final int i = compareLevels(this, o);
        if (i != 0)
            return i;
        else
            return this.asset.compareTo(o.asset);
    }
    
    /**
     * Method for comparing levels for two {@link CompositeAssetDataKey} objects. 
     * 
     * @param o1 {@link CompositeAssetDataKey} to be compared.
     * @param o2 {@link CompositeAssetDataKey} to be compared.
     * 
     * @return a negative, zero or positive value as the levels of o1 order before, equal to or after those of o2.
     */
    private static int compareLevels(CompositeAssetDataKey o1, CompositeAssetDataKey o2) {
        int c = 0;
        for (int i = 0; i < Math.max(o1.levels.length, o2.levels.length); i++) {
            final String name1 = o1.getLevel(i);
            final String name2 = o2.getLevel(i);
            // A key whose levels are a prefix of the other's sorts first, so ["a"] comes before
            // ["a", "b"].
            if (name1 == null) {
                c = (name2 == null) ? 0 : -1;
                break;
            } else if (name2 == null) {
                c = 1;
                break;
            } else if (! name1.equals(name2)) {
                c = name1.compareTo(name2);
                break;
            }
        }
        return c;
    }
    /**
     * Overridden the {@link Object#equals(Object)} in order to compare two objects.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != this.getClass())
            return false;
        final CompositeAssetDataKey o = (CompositeAssetDataKey)obj;
        // Equality follows compareTo, so keys with the same levels and assets that compare as zero
        // are equal.
        return (this.compareTo(o) == 0) ? true : false;
    }

    /**
     * Overridden the {@link Object#hashCode()} in order to generate the hash code.
     */
    @Override
    public int hashCode() {
        int rc = 7;
        // The sum ignores level order, so ["a", "b"] and ["b", "a"] hash alike while still being
        // unequal.
        rc += 37 * this.asset.hashCode();
        for (int i = 0; i < this.levels.length; i++) {
            rc += 37 * ((this.levels[i] == null) ? "".hashCode() : this.levels[i].hashCode());
        }
        return rc;
    }

    /**
     * Retrieves the asset.
     * 
     * @return an asset.
     */
    public Asset getAsset() {
        return asset;
    }
    
    public String[] getLevelNamesAsList(final int n) {
        // Returns the first n levels. An n beyond the count pads with nulls, and a negative n
        // throws NegativeArraySizeException.
        return Arrays.copyOf(levels, n);
    }

    public String[] getLevels() {
        // Returns the internal array, so changing it changes this key's equality, hash and
        // ordering.
        return levels;
    }
    
    @Override
    public String toString() {
        String s = "asset = " + this.asset.getSymbol() + ", levelNames = ";
        for (String level : this.levels) {
            s += level + ",";
        }
        return s;
    }
}
