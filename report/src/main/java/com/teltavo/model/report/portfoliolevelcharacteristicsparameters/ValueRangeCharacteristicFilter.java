/*
 * Keeps a lower and an upper bound as its two parameters, in min-then-max order, and compares
 * instances by both. By default the bounds span the whole finite double range. The less-than and
 * greater-than filters in this package extend this class and replace only one bound, reusing its
 * setters, equals and hashCode.
 */
package com.teltavo.model.report.portfoliolevelcharacteristicsparameters;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ValueRangeCharacteristicFilter implements ICharacteristicFilter {
	
	/**
	 * -Double.MAX_VALUE is the most negative finite double, while Double.MIN_VALUE is the smallest
	 * positive one, so only the former works as the open lower end.
	 */
	protected Double minValue = -Double.MAX_VALUE, maxValue = Double.MAX_VALUE; 
	
	public ValueRangeCharacteristicFilter() {}
	
	/**
	 * Constructs a filter for a range of values
	 * 
	 * @param minValue
	 *            The minimum comparison value
	 * 
	 * @param maxValue
	 *             The maximum comparison value
	 */
	public ValueRangeCharacteristicFilter(Double minValue, Double maxValue) {
		this();
		
		Preconditions.checkNotNull(minValue);
		Preconditions.checkNotNull(maxValue);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	

	
	protected void setMinValue(Double minValue) {
		this.minValue = minValue;
	}


	protected void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}
	public Double getMinValue() {
		return minValue;
	}
	
	public Double getMaxValue() {
		return maxValue;
	}
	
	@Override
	public void initWithParameters(List<String> parameters) {
		// Order matters here: index 0 becomes minValue and index 1 becomes maxValue, so
		// "VALUE_RANGE(1.0|5.0)" parses to min 1.0 and max 5.0.
		Preconditions.checkArgument(parameters.size() == 2);
		
		setMinValue(Double.valueOf(parameters.get(0)));
		setMaxValue(Double.valueOf(parameters.get(1)));
	}

	@Override
	public List<String> getParameters() {
		return Lists.newArrayList(minValue.toString(), maxValue.toString());
	}
	
	@Override
	public boolean equals(Object obj) {
		return (obj instanceof ValueRangeCharacteristicFilter) && 
				((ValueRangeCharacteristicFilter) obj).minValue.equals(minValue) &&
				((ValueRangeCharacteristicFilter) obj).maxValue.equals(maxValue);
	}
	
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(minValue);
		builder.append(maxValue);
		return builder.toHashCode();
	}

	@Override
	public CharacteristicsFilterType getFilterType() {
		return CharacteristicsFilterType.VALUE_RANGE;
	}
}
