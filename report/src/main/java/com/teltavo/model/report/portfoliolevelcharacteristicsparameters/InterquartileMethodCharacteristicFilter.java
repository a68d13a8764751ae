package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no parameters, so all instances are interchangeable. Every instance of this class is equal,
 * and hashCode is a constant that stays consistent with that.
 */
public class InterquartileMethodCharacteristicFilter implements ICharacteristicFilter {
	
	public InterquartileMethodCharacteristicFilter() {}
	
	/**
	 * Initializes the filter's parameters with the values given by the
	 * parameterList input argument
	 * 
	 * @param			List of Strings containing no parameters 
	 * 
	 * @exception	IllegalArgumentException	If the parameterList is invalid, the exception is thrown
	 */
	@Override
	public void initWithParameters(List<String> parameters) {
		// Any parameter is rejected. The serialized form is "INTERQUARTILE_METHOD()".
		Preconditions.checkArgument(parameters.isEmpty());

	}

	/**
	 * Returns the parameters of this filter.
	 * 
	 * @return List of Strings containing no parameters as expected by the
	 *         filter.
	 */
	@Override
	public List<String> getParameters() {
		return new ArrayList<>();
	}
	
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof InterquartileMethodCharacteristicFilter);
	}
	
	@Override
	public int hashCode() {
		return "InterquartileMethodCharacteristicFilter".hashCode();
	}

	@Override
	public CharacteristicsFilterType getFilterType() {
		return CharacteristicsFilterType.INTERQUARTILE_METHOD;
	}
}
