/*
 * Raised when a price attribute has no entry for an asset.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.asset.Asset;

public class AssetPriceNotFoundException extends AbstractAttributeConstituentProblemException {
	private static final long serialVersionUID = 1L;
	
	public AssetPriceNotFoundException(Attribute<?> att, Asset missing) {
		this(att, missing, null);
	}
	
	public AssetPriceNotFoundException(Attribute<?> att, Asset missing, Throwable t) {
		// The message dereferences the attribute's date and the asset, so neither may be null.
		super(att, missing, "Price for asset " + missing.getSymbol() + " not found in price attribute [" + att.getName() + "] on [" + att.getDate().toString() + "]", t);
	}
}
