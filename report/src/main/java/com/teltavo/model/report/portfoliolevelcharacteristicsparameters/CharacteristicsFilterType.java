package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

/**
 * The constant names are the serialized prefix used by CharacteristicFilterSerializer, so renaming
 * one breaks stored filter strings.
 */
public enum CharacteristicsFilterType {

	NONE ("None", new NoneCharacteristicFilter()),
	STANDARD_DEVIATION  ("+/- x standard deviation", new StandardDeviationsCharacteristicFilter() ),
	INTERQUARTILE_METHOD ("Interquartile method", new InterquartileMethodCharacteristicFilter()),
	LESS_THAN("< x", new LessThanCharacteristicFilter()),
	GREATER_THAN	("> x", new GreaterThanCharacteristicFilter() ),
	VALUE_RANGE	("> x and < y",  new ValueRangeCharacteristicFilter()),
	;
	
	/**
	 * The user readable description
	 */
	private final String description;
	private final ICharacteristicFilter filterPrototype;
	
	/**
	 * Initializes with a user description and a filter prototype
	 * @param description	User description 
	 * @param filter the prototype of the filter
	 */
	private <T extends ICharacteristicFilter> CharacteristicsFilterType(String description, T filter) {
		this.description = description;
		this.filterPrototype = filter;
	}
	



	/**
	 * Each call builds a new object of the prototype's class, so callers can initialize it without
	 * touching the shared prototype. Every filter class listed needs a public no-argument
	 * constructor.
	 */
	public ICharacteristicFilter createFilterInstance() {
		try {
			return filterPrototype.getClass().newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new IllegalStateException("Could not create filterPrototype", e);
		}
	}

	/**
	 *
	 * @return The user readable description
	 */
	public String getDescription() {
		return this.description;
	}

}
