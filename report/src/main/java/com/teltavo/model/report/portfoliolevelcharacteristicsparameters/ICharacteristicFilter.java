package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import java.util.List;

/**
 * getParameters must return a list that initWithParameters on a new instance of the same type
 * accepts, so serialized text round-trips. The name of getFilterType is the serialized prefix.
 */
public interface ICharacteristicFilter {
	/**
	 * Initializes the filter's parameters with the values given by the
	 * parameterList input argument
	 * 
	 * @param			List of Strings containing parameters in order as expected by
	 *               	the filter. 
	 * 
	 * @exception	IllegalArgumentException	If the parameterList is invalid, the exception is thrown
	 * 
	 */
	public void initWithParameters(List<String> parameters);
	

	/**
	 * Returns the parameters of this filter.
	 * 
	 * @return List of Strings containing parameters in order as expected by the
	 *         filter.
	 */
	public List<String> getParameters();

	
	/**
	 * 
	 * @return The type of this filter.
	 */
	public CharacteristicsFilterType getFilterType();
}
