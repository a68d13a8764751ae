/*
 * Read-only queries over a set of assets, which are returned sorted by symbol.
 */
package com.teltavo.model.asset;

import java.util.Set;
import java.util.SortedSet;

public interface AssetCollection {

	public SortedSet<Asset> getAssets();

    public boolean containsAsset(Asset asset);
	
	public boolean containsAssets(Set<Asset> assets);
	
	public int getAssetCount();
	
}
