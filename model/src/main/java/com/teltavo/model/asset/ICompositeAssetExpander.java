package com.teltavo.model.asset;

import com.teltavo.model.attribute.Attribute;

import org.joda.time.LocalDate;

/**
 * Provide routines for expanding assets and attributes
 *
 */
public interface ICompositeAssetExpander {
	/**
	 * The composition is expanded as of the given date.
	 */
	Attribute<Double> getExpandedCompositionAttribute(CompositeAsset composite, LocalDate date);
	
	Attribute<Double> getExpandedAttribute(Attribute<Double> att);
}
