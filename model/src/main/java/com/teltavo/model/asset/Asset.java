/*
 * Base class for assets identified by a symbol. The constructor rejects a null or blank symbol.
 * Two assets are equal only when they have the same concrete class and the same symbol, while
 * ordering compares the symbols alone.
 */
package com.teltavo.model.asset;

import com.teltavo.model.ModelBeanBase;

public abstract class Asset extends ModelBeanBase implements Comparable<Asset> {
	private static final long serialVersionUID = 1L;
	private final String symbol;
	
	protected Asset(String symbol) {
		// The blank check trims the symbol, but the symbol is stored exactly as given, so " IBM"
		// keeps its leading space.
		if (symbol == null || symbol.trim().isEmpty()) { throw new IllegalArgumentException("Asset symbol cannot be empty"); }
		
		this.symbol = symbol;
	}
	
	public String getSymbol() {
		return symbol;
	}
	
	@Override
	public int compareTo(Asset asset) {
		return this.symbol.compareTo(asset.symbol);
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (obj == null) { return false; }
		if (obj == this) { return true; }
		// A SimpleAsset and a CashAsset with the same symbol are not equal, even though compareTo
		// returns 0 for them.
		if (obj.getClass() != getClass()) { return false; }
		
	    final Asset rhs = (Asset) obj;
	    return this.symbol.equals(rhs.symbol);
	}

	@Override
	public int hashCode() {
		return this.symbol.hashCode();
	}
}
