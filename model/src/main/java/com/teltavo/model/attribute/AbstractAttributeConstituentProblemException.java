/*
 * Base for lookup failures that name the attribute being read and the asset whose entry caused the
 * problem. Both are kept alongside the message and the optional cause.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.AbstractModelEntityNotFoundException;
import com.teltavo.model.asset.Asset;

public abstract class AbstractAttributeConstituentProblemException extends AbstractModelEntityNotFoundException {
	private static final long serialVersionUID = 1L;
	
	private final Attribute<?> attribute;
	private final Asset problemAsset;
	
	protected AbstractAttributeConstituentProblemException(Attribute<?> att, Asset missing, String msg) {
		// Passes a null cause.
		this(att, missing, msg, null);
	}
	
	protected AbstractAttributeConstituentProblemException(Attribute<?> att, Asset missing, String msg, Throwable t) {
		super(msg, t);
		
		this.attribute = att;
		this.problemAsset = missing;
	}
	
	public Attribute<?> getAttribute() {
		return attribute;
	}
	
	public Asset getProlemAsset() {
		return problemAsset;
	}	
}
