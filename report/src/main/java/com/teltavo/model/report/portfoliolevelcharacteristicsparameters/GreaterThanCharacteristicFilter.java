package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Only the minimum is a parameter. The maximum is fixed at Double.MAX_VALUE by the constructors.
 */
public class GreaterThanCharacteristicFilter extends ValueRangeCharacteristicFilter {
	/**
	 * Initializes with default parameters. Use {@link #initWithParameters(List)}
	 * to override default parameters.
	 */
	public GreaterThanCharacteristicFilter() {
		this(0d);
	}

	/**
	 * Initializes with fixed parameters.
	 * 
	 * @param minValue
	 *            The minimum comparison value
	 */
	public GreaterThanCharacteristicFilter(Double minValue) {
		super(minValue, Double.MAX_VALUE);
	}

	/**
	 * Initializes the filter's parameters with the values given by the
	 * parameterList input argument
	 * 
	 * @param			                List of Strings containing parameters in order as expected by
	 *               	                the filter. 
	 * 
	 * @exception	IllegalArgumentException	If the parameterList is invalid, the exception is thrown
	 */
	@Override
	public void initWithParameters(List<String> parameters) {
		// Needs exactly one parameter, the minimum. Non-numeric text makes Double.valueOf throw
		// NumberFormatException, which is an IllegalArgumentException.
		Preconditions.checkArgument(parameters.size() == 1);
		setMinValue(Double.valueOf(parameters.get(0)));
	}

	/**
	 * Returns the parameters of this filter.
	 * 
	 * @return List of Strings containing parameters in order as expected by the
	 *         filter.
	 */
	@Override
	public List<String> getParameters() {
		// Writes only the minimum, so a minimum of 5.0 gives ["5.0"] and is serialized as
		// "GREATER_THAN(5.0)". The default minimum is 0.0.
		return Lists.newArrayList(minValue.toString());
	}

	@Override
	public CharacteristicsFilterType getFilterType() {
		return CharacteristicsFilterType.GREATER_THAN;
	}
}
