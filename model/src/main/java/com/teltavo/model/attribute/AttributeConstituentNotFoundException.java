/*
 * Raised when an attribute has no value for an asset.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.asset.Asset;

public class AttributeConstituentNotFoundException extends AbstractAttributeConstituentProblemException {
	private static final long serialVersionUID = 1L;
	
	public AttributeConstituentNotFoundException(Attribute<?> att, Asset missing) {
		this(att, missing, null);
	}
	
	public AttributeConstituentNotFoundException(Attribute<?> att, Asset missing, Throwable t) {
		// The message reads the asset's symbol and the attribute's name and date, so none of them
		// may be null.
		super(att, missing, "Value for asset " + missing.getSymbol() + " not found in attribute [" + att.getName() + "] on [" + att.getDate().toString() + "]", t);
	}
}
