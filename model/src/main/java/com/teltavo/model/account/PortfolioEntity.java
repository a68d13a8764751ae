/*
 * A taggable entity, carrying name, description and tags through TaggableEntity, that also records
 * the reference value type and unit type of a portfolio's holdings; both fields are set once in
 * the constructor and exposed through getters.
 */
package com.teltavo.model.account;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableEntity;
import com.teltavo.model.UnitType;

import java.util.Set;

public class PortfolioEntity extends TaggableEntity
{
	private static final long serialVersionUID = 1L;
	private final ReferenceValueType referenceValueType;
	private final UnitType unitType;

	public PortfolioEntity(String name, String description, ReferenceValueType referenceValueType, UnitType unitType, Set<Tag> tags)
	{
		 // Both constructors take the same values in a different order, and this one passes them
		 // to the other, so the fields are set in just one place.
		 this(name, description, tags, referenceValueType, unitType);
	}

	public PortfolioEntity(String name, String description, Set<Tag> tags, ReferenceValueType referenceValueType,
			UnitType unitType)
	{
		super(name, description, tags);
		this.referenceValueType = referenceValueType;
		this.unitType = unitType;
	}

	public ReferenceValueType getReferenceValueType()
	{
		return this.referenceValueType;
	}

	public UnitType getUnitType()
	{
		return this.unitType;
	}
}
