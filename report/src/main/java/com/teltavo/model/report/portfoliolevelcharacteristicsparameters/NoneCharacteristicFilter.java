package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no parameters. All instances are equal, and hashCode is a constant so it agrees with equals.
 */
public class NoneCharacteristicFilter implements ICharacteristicFilter {
	
	public NoneCharacteristicFilter() {}
	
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
		// Any parameter is rejected. The serialized form is "NONE()".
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
		return (obj instanceof NoneCharacteristicFilter);
	}
	
	@Override
	public int hashCode() {
		return "NoneCharacteristicFilter".hashCode();
	}

	@Override
	public CharacteristicsFilterType getFilterType() {
		return CharacteristicsFilterType.NONE;
	}
}
