/*
 * Carries one risk-free rate for the PA portfolio results; equality, hash and text depend on that
 * value alone, and a null rate is allowed.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The portfolio results of the PA report data.
 */
public class PAPortfolioResults
{
	/**
	 * Protected so that subclasses such as PAPortfolioSummaryFactor share it.
	 */
	protected Double riskFreeRate;

	public PAPortfolioResults()
	{
	}

	/**
	 * @return the riskFreeRate
	 */
	public Double getRiskFreeRate()
	{
		return riskFreeRate;
	}

	/**
	 * @param riskFreeRate the riskFreeRate to set
	 */
	public void setRiskFreeRate(Double riskFreeRate)
	{
		this.riskFreeRate = riskFreeRate;
	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder().append(riskFreeRate).toHashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// The exact class test means a PAPortfolioSummaryFactor never equals a PAPortfolioResults,
		// even with the same rate.
		if (getClass() != obj.getClass()) return false;
		PAPortfolioResults other = (PAPortfolioResults)obj;
		return new EqualsBuilder().append(riskFreeRate, other.riskFreeRate).isEquals();
	}

	@Override
	public String toString()
	{
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
