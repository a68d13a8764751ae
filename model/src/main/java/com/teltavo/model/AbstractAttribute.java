/*
 * Wraps a map behind the Map interface on a taggable element that also carries a unit type. Both
 * constructors build the backing map through createMap, which picks an insertion-ordered
 * LinkedHashMap or an unordered HashMap and wraps it with Collections.synchronizedMap. Each
 * overridden Map method then delegates to that single myMap field. Entries can arrive either as a
 * set of entries or as a whole map, and put and putAll reject null keys by throwing
 * NullPointerException.
 */
package com.teltavo.model;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Abstract Attribute
 * This object contains a map implementation
 */
public abstract class AbstractAttribute<K,V> extends TaggableElement implements Map<K,V>{
    private static final long serialVersionUID = 1L;
	/**
	 * Synchronized wrapper: single calls lock on it, but iterating entrySet, keySet or values
	 * still needs a manual synchronized block on myMap, as Collections.synchronizedMap requires.
	 */
	protected final Map<K,V> myMap;
	private final UnitType unitType;
	/**
	 * Kept so subclasses can read which ordering createMap chose for myMap.
	 */
	protected final boolean maintainInsertionOrder;

    /**
     * If the map needs to maintain insertion order then maintainInsertionOrder needs to be true
     */
    protected AbstractAttribute(String name, String description, LocalDate displayDate, UnitType unitType, Set<? extends Entry<K,V>> entries, Set<Tag> tags, boolean maintainInsertionOrder){
		super(name, description, displayDate, tags);
        this.unitType = unitType;
        this.maintainInsertionOrder = maintainInsertionOrder;
        // The map must exist before putAllEntries runs; with ordering on, the set's iteration
        // order becomes the map's order, and a later duplicate key overwrites the earlier value.
        myMap = createMap(maintainInsertionOrder);
        if (entries != null) {
            putAllEntries(entries);
        }
	}

    protected AbstractAttribute(String name, String description, LocalDate displayDate, UnitType unitType, Map<K,V> map, Set<Tag> tags, boolean maintainInsertionOrder){
		super(name, description, displayDate, tags);
        this.unitType = unitType;
        this.maintainInsertionOrder = maintainInsertionOrder;
        // Guava's newHashMap and newLinkedHashMap copy the given map, so later changes to the
        // caller's map do not show here; a null map gives an empty one.
        myMap = createMap(maintainInsertionOrder, map);
	}
    
    private Map<K,V> createMap(boolean maintainInsertionOrder) {
    	return createMap(maintainInsertionOrder, null);
    }
    
    private Map<K,V> createMap(boolean maintainInsertionOrder, Map<K,V> map) {
    	
    	Map<K,V> innerMap;
    
    	if (maintainInsertionOrder) {
    		if (map != null) {
    			innerMap = Maps.newLinkedHashMap(map);
    		} else {
    			innerMap = Maps.newLinkedHashMap();
    		}
    	} else {
    		if (map != null) {
    			innerMap = Maps.newHashMap(map);
    		} else {
    			innerMap = Maps.newHashMap();
    		}
    	}
    	    	
    	// Wrapping happens last and innerMap stays local, so every access from outside goes
    	// through the wrapper's lock.
    	return Collections.synchronizedMap(innerMap);
    }
    
	//***************************
    // Getters and Setters
    //***************************
    public UnitType getUnitType() {
        return unitType;
    }

    private void putAllEntries(Collection<? extends Entry<K,V>> entries) {
        for(Entry<K,V> e : entries) {
            // Writes to myMap directly, so put's null-key check does not run for these entries.
            myMap.put(e.getKey(), e.getValue());
        }
    }

    //***************************
	// OVERRIDES METHODS
	//***************************
    @Override
    public void clear() {
        myMap.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return myMap.containsKey(key);
    }

    @Override
    public boolean containsValue(Object o) {
        return myMap.containsValue(o);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return myMap.entrySet();
    }

    @Override
    public V get(Object o) {
        return myMap.get(o);
    }

    @Override
    public boolean isEmpty() {
        return myMap.isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return myMap.keySet();
    }

    @Override
    public V put(K k, V v) {
        // HashMap and LinkedHashMap accept a null key, so the check is made here: put(null, v)
        // throws instead of storing.
        if (k == null) {
            throw new NullPointerException("key cannot be null");
        }
        return myMap.put(k, v);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Keys are scanned before myMap.putAll runs, so a map with any null key adds nothing at
        // all rather than a partial set.
        if (Iterables.any(map.keySet(), Predicates.isNull())) {
            throw new NullPointerException("Map should not have any null key");
        }
        myMap.putAll(map);
    }

    @Override
    public V remove(Object key) {
        return myMap.remove(key);
    }

    @Override
    public int size() {
        return myMap.size();
    }

    @Override
    public Collection<V> values() {
        return myMap.values();
    }
    
    public V putEntry(Entry<K, V> entry) {
        // Single-entry form of putAllEntries, also without put's null-key check; returns the
        // previous value for the key, or null.
        return myMap.put(entry.getKey(), entry.getValue());
    }
}
