/*
 * Holds one period's risk and factor-return figures for a single factor type as mutable bean
 * properties that start out null. Equality, hashing and the multi-line text form all cover the
 * same five fields, so two instances filled with the same values compare equal and hash alike.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RAFactorTypeTimeSeriesPeriodData {

	/**
	 * Every numeric field is a boxed Double, so a missing figure stays null rather than reading as
	 * 0.0.
	 */
	private Double risk;
	private Double activeRisk;
	private Double factorReturn;
	private Double activeFactorReturn;
	private String factorType;
	
	public RAFactorTypeTimeSeriesPeriodData() {
		
	}

	public Double getRisk() {
		return risk;
	}

	public void setRisk(Double risk) {
		this.risk = risk;
	}

	public Double getActiveRisk() {
		return activeRisk;
	}

	public void setActiveRisk(Double activeRisk) {
		this.activeRisk = activeRisk;
	}

	public Double getFactorReturn() {
		return factorReturn;
	}

	public void setFactorReturn(Double factorReturn) {
		this.factorReturn = factorReturn;
	}

	public Double getActiveFactorReturn() {
		return activeFactorReturn;
	}

	public void setActiveFactorReturn(Double activeFactorReturn) {
		this.activeFactorReturn = activeFactorReturn;
	}

	public String getFactorType() {
		return factorType;
	}

	public void setFactorType(String factorType) {
		this.factorType = factorType;
	}

	/**
	 * Folds the five fields into commons-lang's default 17/37 hash; a fresh instance with every
	 * field null hashes to 17 times 37 to the fifth, which is 1178847269.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(risk);
		builder.append(activeRisk);
		builder.append(factorReturn);
		builder.append(activeFactorReturn);
		builder.append(factorType);
		return builder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RAFactorTypeTimeSeriesPeriodData other = (RAFactorTypeTimeSeriesPeriodData) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();

		// The Doubles are compared with Double.equals, so NaN matches NaN but 0.0 and -0.0 count
		// as different.
		equalsBuilder.append(risk, other.risk);
		equalsBuilder.append(activeRisk, other.activeRisk);
		equalsBuilder.append(factorReturn, other.factorReturn);
		equalsBuilder.append(activeFactorReturn, other.activeFactorReturn);
		equalsBuilder.append(factorType, other.factorType);

		return equalsBuilder.isEquals();
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
