/*
 * Typed, dated mapping from assets to Double, CurrencyValue or String values. Storage and metadata
 * come from AbstractAttribute, and the AssetCollection queries are answered from the inherited
 * map. The constructors are private, so instances come only from the static factories. Each
 * factory checks that the unit type belongs to the set allowed for the value type before building.
 * cast re-checks the same pairing so an untyped attribute can be viewed as a typed one. makeCopy
 * carries the entries, tags and ordering flag. makeMetaDataOnlyCopy starts with an empty map.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.AbstractAttribute;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetCollection;
import com.teltavo.model.currency.CurrencyValue;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.annotation.Nullable;

import org.joda.time.LocalDate;

public final class Attribute<V> extends AbstractAttribute<Asset, V> implements AssetCollection {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor
	 * @param name
	 * @param description
	 * @param date
	 * @param unitType
	 * @param entries
	 */
	private Attribute(String name, String description, LocalDate date, UnitType unitType, Set<? extends Map.Entry<Asset,V>> entries, Set<Tag> tags, boolean maintainInsertionOrder) {	
		// This constructor builds from a set of entries; the one below builds from a map. Both
		// pass the ordering flag on to AbstractAttribute.
		super(name, description, date, unitType, entries, tags, maintainInsertionOrder);
	}

	private Attribute(String name, String description, LocalDate date, UnitType unitType, Map<Asset,V> map, Set<Tag> tags, boolean maintainInsertionOrder) {
		super(name, description, date, unitType, map, tags, maintainInsertionOrder);
	}
	
	/**
	 * Returns the same object with a narrower type, without copying it, and returns null for null
	 * input. For example, an attribute whose unit type is in DOUBLE_UNITS is returned as is when
	 * type is Double.class.
	 */
	public static <V> Attribute<V> cast(@Nullable Attribute<?> att, Class<V> type) {
		if (att == null) { return null; }
		
		final UnitType unitType = att.getUnitType();
		
		final boolean isDouble = type.equals(Double.class) && UnitType.DOUBLE_UNITS.contains(unitType);
		final boolean isCurrencyValue = type.equals(CurrencyValue.class) && UnitType.CURRENCY_VALUE_UNITS.contains(unitType);
		final boolean isText = type.equals(String.class) && UnitType.STRING_UNITS.contains(unitType);
		
		// Any value type other than Double, CurrencyValue or String fails here, as does a unit
		// type that does not match the requested value type.
		if (!isDouble && !isCurrencyValue && !isText) { throw new ClassCastException("Wrong generic type for attribute"); }
		
		// The unchecked cast is covered by the unit-type check above.
		@SuppressWarnings("unchecked") Attribute<V> returnValue = (Attribute<V>)att;
		return returnValue;
	}
	
	
	public static <V> Attribute<V> getInstance(String name, String description, LocalDate date, UnitType unitType, Set<? extends Map.Entry<Asset, V>> entries, Set<Tag> tags, Class<V> type, boolean maintainInsertionOrder)	{
		// Rejects a null unit type, an unsupported value type, or a mismatched pair before any
		// construction happens.
		validateUnitType(unitType, type);
		
		return new Attribute<V>(name, description, date, unitType, entries, tags, maintainInsertionOrder);
	}
	
	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @param entries Set<Entry<Asset,V>>
	 * @param tags Set<Tag>
	 * @param type Class<V>
	 * @return Attribute<V>
	 */
	public static <V> Attribute<V> getInstance(String name, String description, LocalDate date, UnitType unitType, Set<? extends Map.Entry<Asset, V>> entries, Set<Tag> tags, Class<V> type)	{
		return getInstance(name, description, date, unitType, entries, tags, type, false);
	}
	
	
	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @param type Class<V>
	 * @return Attribute<V>
	 */
	public static <V> Attribute<V> getInstance(String name, String description, LocalDate date, UnitType unitType, Class<V> type) {
		// Null entries and null tags are handed to the superclass, which decides what an empty
		// attribute holds.
		return getInstance(name, description, date, unitType, null, null, type, false);
	}
	
	
	public static Attribute<Double> getDoubleInstance(String name, String description, LocalDate date, UnitType unitType, Set<? extends Map.Entry<Asset, Double>> entries, Set<Tag> tags, boolean useLinkedMap)	{
		// This check goes straight to DOUBLE_UNITS rather than through validateUnitType, so its
		// error message differs.
		if (!UnitType.DOUBLE_UNITS.contains(unitType)) { throw new IllegalArgumentException("Invalid unit type for double Attribute"); }
		
		return new Attribute<Double>(name, description, date, unitType, entries, tags, useLinkedMap);
	}
	
	
	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @param entries Set<Entry<Asset, Double>>
	 * @return Attribute<Double>
	 */
	public static Attribute<Double> getDoubleInstance(String name, String description, LocalDate date, UnitType unitType, Set<? extends Map.Entry<Asset, Double>> entries, Set<Tag> tags)	{
		return getDoubleInstance(name, description, date, unitType, entries, tags, false);
	}
	
	
	
	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @return Attribute<Double>
	 */
	public static Attribute<Double> getDoubleInstance(String name, String description, LocalDate date, UnitType unitType) {
		return getDoubleInstance(name, description, date, unitType, null, null, false);
	}
	
	
	
	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @param entries Set<Entry<Asset, CurrencyValue>>
	 * @param tags Set<Tag>
	 * @return Attribute<CurrencyValue>
	 */
	public static Attribute<CurrencyValue> getCurrencyValueInstance(String name, String description, LocalDate date, UnitType unitType, Set<? extends Map.Entry<Asset, CurrencyValue>> entries, Set<Tag> tags, boolean useLinkedMap)	{
		// Same pattern as the Double factory, restricted to CURRENCY_VALUE_UNITS.
		if (!UnitType.CURRENCY_VALUE_UNITS.contains(unitType)) { throw new IllegalArgumentException("Invalid unit type for currency value Attribute"); }
		
		return new Attribute<CurrencyValue>(name, description, date, unitType, entries, tags, useLinkedMap);
	}
	
	
	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @param entries Set<Entry<Asset, CurrencyValue>>
	 * @return Attribute<CurrencyValue>
	 */
	public static Attribute<CurrencyValue> getCurrencyValueInstance(String name, String description, LocalDate date, UnitType unitType, Set<? extends Map.Entry<Asset, CurrencyValue>> entries, Set<Tag> tags)	{
		return getCurrencyValueInstance(name, description, date, unitType, entries, tags, false);
	}
	
	

	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @return Attribute<CurrencyValue>
	 */
	public static Attribute<CurrencyValue> getCurrencyValueInstance(String name, String description, LocalDate date, UnitType unitType) {
		return getCurrencyValueInstance(name, description, date, unitType, null, null, false);
	}
	
	
	
	/**
	 * @param name String
	 * @param description String
	 * @param date LocalDate
	 * @param unitType UnitType
	 * @param entries Set<Entry<Asset, String>>
	 * @param tags Set<Tag>
	 * @return Attribute<String>
	 */
	public static Attribute<String> getStringInstance(String name, String description, LocalDate date, UnitType unitType, Set<Map.Entry<Asset, String>> entries, Set<Tag> tags, boolean useLinkedMap)	{
		// Only unit types in STRING_UNITS pass. Unlike the other two factories, entries must be
		// exactly Set<Map.Entry<Asset, String>>.
		if (!UnitType.STRING_UNITS.contains(unitType)) { throw new IllegalArgumentException("Invalid unit type for text Attribute"); }
		
		return new Attribute<String>(name, description, date, unitType, entries, tags, useLinkedMap);
	}
	
	
	
	public static Attribute<String> getStringInstance(String name, String description, LocalDate date, UnitType unitType, Set<Map.Entry<Asset, String>> entries, Set<Tag> tags) {
		return getStringInstance(name, description, date, unitType, entries, tags, false);
	}
	
	
	public static Attribute<String> getStringInstance(String name, String description, LocalDate date, UnitType unitType) {
		return getStringInstance(name, description, date, unitType, null, null, false);
	}
	
	

	/**
	 * Shared check for the generic getInstance factories. It dispatches on the value class, and
	 * every branch throws IllegalArgumentException on failure.
	 */
	private static <V> void validateUnitType(UnitType unitType, Class<V> classType) {
		if (unitType == null) { throw new IllegalArgumentException("Invalid unit type specified, cannot be null"); }
		
		if (classType.equals(Double.class)) {
			if (!UnitType.DOUBLE_UNITS.contains(unitType)) { throw new IllegalArgumentException("Invalid unit type " + unitType.name() + ", for Double Attribute"); }
		}
		else if (classType.equals(String.class)) {
			if (!UnitType.STRING_UNITS.contains(unitType)) { throw new IllegalArgumentException("Invalid unit type " + unitType.name() + ", for String Attribute"); }
		}
		else if (classType.equals(CurrencyValue.class)) {
			if (!UnitType.CURRENCY_VALUE_UNITS.contains(unitType)) { throw new IllegalArgumentException("Invalid unit type " + unitType.name() + ", for CurrencyValue Attribute"); }
		}
		else { throw new IllegalArgumentException("Unsupported class type specified " + classType.getSimpleName() + " (only Double, String, and CurrencyValue are supported)."); }
	}
	
	
	/**
	 * Builds a fresh TreeSet each call, so callers can modify it freely. It is sorted by symbol
	 * even when the attribute keeps insertion order.
	 */
	public SortedSet<Asset> getAssets() {
        return new TreeSet<Asset>(myMap.keySet());
	}
	
	
	public boolean containsAsset(Asset asset) {
		return myMap.containsKey(asset);
	}
	
	
	/**
	 * Returns true for an empty set.
	 */
	public boolean containsAssets(Set<Asset> assets) {
		return myMap.keySet().containsAll(assets);
	}
	
	
	public int getAssetCount() {
		return myMap.size();
	}
	
	
	/**
	 * Removing through the key-set view also deletes the matching values. It returns true only if
	 * at least one asset was present, and false for null input.
	 */
	public boolean removeAll(Collection<Asset> assets) {
		boolean returnValue = false;
		if (assets != null) {
			returnValue = myMap.keySet().removeAll(assets);
		}
		
		return returnValue;
	}
	
	
	public Attribute<V> makeCopy() {
		// Keeps the insertion-order flag of the source attribute.
		return new Attribute<V>(this.name, this.description, this.date, this.getUnitType(), myMap.entrySet(), this.getTags(), maintainInsertionOrder);
	}
	
	
	public Attribute<V> makeMetaDataOnlyCopy() {
		// The copy has no entries and always uses a HashMap without insertion order, whatever the
		// source attribute used.
		return new Attribute<V>(this.name, this.description, this.date, this.getUnitType(), Maps.<Asset, V>newHashMap(), this.getTags(), false);
	}	
}
