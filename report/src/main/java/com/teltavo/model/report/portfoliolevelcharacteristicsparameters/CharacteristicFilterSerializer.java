/*
 * Converts a characteristic filter to and from a text form such as "VALUE_RANGE(1.0|5.0)", which
 * is the enum constant name followed by the filter's string parameters joined by '|' inside
 * parentheses. Parsing builds a fresh instance from the type and passes it the parameter list,
 * which the filter checks itself.
 */
package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class CharacteristicFilterSerializer {

	private CharacteristicFilterSerializer() {
		/* empty private constructor to prevent instantiation */
	}
	
	/**
	 * If there is no '(' indexOf gives -1 and substring throws, and an unknown type name makes
	 * valueOf throw IllegalArgumentException.
	 */
	public static ICharacteristicFilter fromString(String filterStr) {
		int openParameterIndex = filterStr.indexOf('(');
		int closingParameterIndex = filterStr.indexOf(')');

		String filterType = filterStr.substring(0, openParameterIndex);
		ICharacteristicFilter filter = CharacteristicsFilterType.valueOf(filterType).createFilterInstance();
		
		String parametersStr = filterStr.substring(openParameterIndex + 1, closingParameterIndex);
		List<String> parameters = parametersToList(parametersStr);
		filter.initWithParameters(parameters);
		
		return filter;
	}
	
	public static String toString(ICharacteristicFilter filter) {
		List<String> parameters = filter.getParameters();
		return filter.getFilterType()
				+ "("
				+ parametersToString(parameters)
				+ ")";
	}
	
	/**
	 * StringUtils.split drops empty tokens, so "NONE()" yields an empty list and "1.0||5.0" yields
	 * two entries.
	 */
	private static List<String> parametersToList(String parametersStr) {
		return Arrays.asList(StringUtils.split(parametersStr, '|'));
	}
	private static String parametersToString(List<String> parameters) {
		return StringUtils.join(parameters.toArray(), '|');
	}
	
}
