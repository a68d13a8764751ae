/*
 * Holds a single number of standard deviations as its only parameter, written as one string such
 * as "2.0", and compares and hashes instances by that number.
 */
package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class StandardDeviationsCharacteristicFilter implements ICharacteristicFilter {

	/**
	 * This stays null after the no-argument constructor until initWithParameters sets it, as the
	 * serializer does right after creating the instance.
	 */
	private Double comparisonValue;
	public StandardDeviationsCharacteristicFilter() {}

	/**
	 * Sets the filter comparison value
	 * 
	 * @param comparisonValue
	 *            The number of standard deviations at which this filter will do
	 *            comparisons.
	 */
	public StandardDeviationsCharacteristicFilter(Double comparisonValue) {
		Preconditions.checkNotNull(comparisonValue);
		this.comparisonValue = comparisonValue;
	}

	@Override
	public void initWithParameters(List<String> parameters) {
		// Exactly one entry is required, and Double.valueOf throws NumberFormatException for text
		// such as "abc".
		Preconditions.checkArgument(parameters.size() == 1);
		this.comparisonValue = Double.valueOf(parameters.get(0));
	}

	@Override
	public List<String> getParameters() {
		return Lists.newArrayList(comparisonValue.toString());
	}
	
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof StandardDeviationsCharacteristicFilter) &&
				((StandardDeviationsCharacteristicFilter) obj).comparisonValue.equals(comparisonValue);
	}
	
	/**
	 * Hashes only comparisonValue, matching equals, so equal filters produce the same hash code.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(comparisonValue);
		return builder.toHashCode();
	}

	@Override
	public CharacteristicsFilterType getFilterType() {
		return CharacteristicsFilterType.STANDARD_DEVIATION;
	}
}
