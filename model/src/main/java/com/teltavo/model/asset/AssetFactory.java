/*
 * Returns one shared Asset instance per symbol from a static concurrent map that every getter
 * reads and fills. Each getter looks up the symbol, creates and stores a new asset only on a miss,
 * and casts the cached value to its return type. Whichever type is cached first for a symbol is
 * the type every later caller gets. updateAssetToCompositeType overwrites an entry, and clear
 * empties the whole map.
 */
package com.teltavo.model.asset;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Get instances of Asset, SimpleAsset, and CompositeAsset classes 
 */
public final class AssetFactory {
	/**
	 * The map is keyed by symbol across all asset types. Because it is a ConcurrentHashMap, a null
	 * symbol makes the lookup throw NullPointerException.
	 */
	private static Map<String, Asset> assetCache = new ConcurrentHashMap<String, Asset>();
	
	
	private AssetFactory() {
	}
	
	
	public static SimpleAsset getSimpleAsset(String primarySymbol) {
		// If the symbol was first cached as any other asset type, this cast throws
		// ClassCastException.
		SimpleAsset asset = (SimpleAsset) assetCache.get(primarySymbol);
		if (asset == null) {
			asset = new SimpleAsset(primarySymbol);
			assetCache.put(primarySymbol, asset);
		}
		
		return asset;
	}
	
	
	public static CashAsset getCashAsset(String primarySymbol) {
		CashAsset asset = (CashAsset) assetCache.get(primarySymbol);
		if (asset == null) {
			asset = new CashAsset(primarySymbol);
			assetCache.put(primarySymbol, asset);
		}
		return asset;
	}
	
	
	
	/**
	 * On a cache hit, the cached asset keeps its original composition attribute name, and the name
	 * passed here is ignored.
	 */
	public static CompositeAsset getCompositeAsset(String primarySymbol, String compositionAttributeName) {
		Asset asset = assetCache.get(primarySymbol);
		if (asset == null) {
			asset = new CompositeAsset(primarySymbol, compositionAttributeName);
			assetCache.put(primarySymbol, asset);
		}
		else if (asset instanceof SimpleAsset) {
			throw new ClassCastException(asset.getSymbol());
		}
		
		return (CompositeAsset) asset;
	}
	
	
	
	public static FutureAsset getFutureAsset(String primarySymbol, String bmContainingComposition, String compAssetContainingComposition, String compAssetCompositionAttributeName) {
		Asset asset = assetCache.get(primarySymbol);
		if (asset == null) {
			asset = new FutureAsset(primarySymbol, bmContainingComposition, compAssetContainingComposition, compAssetCompositionAttributeName);
			assetCache.put(primarySymbol, asset);
		}
		return (FutureAsset)asset;
	}

	
	
	public static CompositeAsset updateAssetToCompositeType(String primarySymbol, String compositionAttributeName) {
		// The cached entry is replaced unconditionally. Assets already handed out keep the old
		// object, which is not equal to the new one because equals compares classes.
		CompositeAsset asset = new CompositeAsset(primarySymbol, compositionAttributeName);
		assetCache.put(primarySymbol, asset);
		
		return asset;
	}
	
	
	
	public static void clear() {
		assetCache.clear();
	}

}
