/*
 * An asset that carries the name of the attribute holding its composition. Asset has already
 * validated the symbol before this class checks that the name is non-null.
 */
package com.teltavo.model.asset;

import com.google.common.base.Preconditions;

public class CompositeAsset extends Asset {
	private static final long serialVersionUID = 1L;
	final String compositionAttributeName;
	
	public CompositeAsset(String symbol, String compositionAttributeName) {
		super(symbol);
		
		// A null name throws NullPointerException, with the symbol included in the message.
		Preconditions.checkNotNull(compositionAttributeName, "Composition attribute cannot be null for asset %s", symbol);
		
		this.compositionAttributeName = compositionAttributeName;
	}
	
	
	public String getCompositionAttributeName() {
		return this.compositionAttributeName;
	}
}
