/*
 * Holds one period's row of factor-based attribution figures: a period date that its setter
 * refuses to set to null, plus nullable Double returns, risks and contributions, all but
 * referenceValue paired with a cumulative counterpart. The other setters store values as given,
 * with no range or consistency checks between a period value and its cumulative one. equals and
 * hashCode first fold in the PeriodInfoBase result and then the same fields in the same order, so
 * instances equal under equals share a hash code. toString prints the fields by reflection.
 */
package com.teltavo.model.report;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

public class PASubperiodResultsFactorPeriodData extends PeriodInfoBase
{

	/**
	 * Starts null until setPeriodDate is called, and only the setter guards it, so a freshly built
	 * row still has a null date; two such rows match on this field in equals.
	 */
	private LocalDate periodDate;
	private Double totalReturn; // Return in each period
	private Double cumTotalReturn; // Cumulative return in each period
	private Double benchmarkReturn; // Benchmark Return in each period
	private Double cumBenchmarkReturn; // Cumulative Benchmark Return in each
										// period
	private Double activeReturn; // Active Returns in each period
	private Double cumActiveReturn; // Cumulative Active Returns in each period
	private Double activeRisk; // Active Risk in each period
	private Double cumActiveRisk; // Cumulative Active Risk in each period
	private Double factorContrib; // Factor Contribution in each period
	private Double cumFactorContrib; // Cumulative Factor Contribution in each
										// period
	private Double factorRisk; // Factor Risk in each period
	private Double cumFactorRisk; // Cumulative Factor Risk in each period
	private Double specificReturnContrib; // Specific Contribution in each
											// period
	private Double cumSpecificReturnContrib; // Cumulative Specific Contributions
												// in each period
	private Double specificRisk; // Specific Risk in each period
	private Double cumSpecificRisk; // Cumulative Specific Risk in each
									// period
	private Double marketTiming; // Market Timing in each period
	private Double cumMarketTiming; // Cumulative Market Timing in each period
	private Double tradingEffectContrib; // Trading Effect Contribution in each
											// period
	private Double cumTradingEffectContrib; // Cumulative Trading Effect
											// Contribution in each period
	private Double referenceValue;

	/**
	 * @return the periodDate
	 */
	public LocalDate getPeriodDate()
	{
		return periodDate;
	}

	/**
	 * @param periodDate the periodDate to set
	 */
	public void setPeriodDate(LocalDate periodDate)
	{
		// Guava's checkNotNull throws NullPointerException with this message before the
		// assignment, so a null argument leaves the previous date in place.
		Preconditions.checkNotNull(periodDate, "periodDate of PASubperiodResultsFactor cannot be null");

		this.periodDate = periodDate;
	}

	public Double getTotalReturn()
	{
		return totalReturn;
	}

	public void setTotalReturn(Double totalReturn)
	{
		this.totalReturn = totalReturn;
	}

	public Double getCumTotalReturn()
	{
		return cumTotalReturn;
	}

	public void setCumTotalReturn(Double cumTotalReturn)
	{
		this.cumTotalReturn = cumTotalReturn;
	}

	public Double getBenchmarkReturn()
	{
		return benchmarkReturn;
	}

	public void setBenchmarkReturn(Double benchmarkReturn)
	{
		this.benchmarkReturn = benchmarkReturn;
	}

	public Double getCumBenchmarkReturn()
	{
		return cumBenchmarkReturn;
	}

	public void setCumBenchmarkReturn(Double cumBenchmarkReturn)
	{
		this.cumBenchmarkReturn = cumBenchmarkReturn;
	}

	public Double getActiveReturn()
	{
		return activeReturn;
	}

	public void setActiveReturn(Double activeReturn)
	{
		this.activeReturn = activeReturn;
	}

	public Double getCumActiveReturn()
	{
		return cumActiveReturn;
	}

	public void setCumActiveReturn(Double cumActiveReturn)
	{
		this.cumActiveReturn = cumActiveReturn;
	}

	public Double getActiveRisk()
	{
		return activeRisk;
	}

	public void setActiveRisk(Double activeRisk)
	{
		this.activeRisk = activeRisk;
	}

	public Double getCumActiveRisk()
	{
		return cumActiveRisk;
	}

	public void setCumActiveRisk(Double cumActiveRisk)
	{
		this.cumActiveRisk = cumActiveRisk;
	}

	public Double getFactorContrib()
	{
		return factorContrib;
	}

	public void setFactorContrib(Double factorContrib)
	{
		this.factorContrib = factorContrib;
	}

	public Double getCumFactorContrib()
	{
		return cumFactorContrib;
	}

	public void setCumFactorContrib(Double cumFactorContrib)
	{
		this.cumFactorContrib = cumFactorContrib;
	}

	public Double getFactorRisk()
	{
		return factorRisk;
	}

	public void setFactorRisk(Double factorRisk)
	{
		this.factorRisk = factorRisk;
	}

	public Double getCumFactorRisk()
	{
		return cumFactorRisk;
	}

	public void setCumFactorRisk(Double cumFactorRisk)
	{
		this.cumFactorRisk = cumFactorRisk;
	}

	public Double getSpecificReturnContrib()
	{
		return specificReturnContrib;
	}

	public void setSpecificReturnContrib(Double specificReturnContrib)
	{
		this.specificReturnContrib = specificReturnContrib;
	}

	public Double getCumSpecificReturnContrib()
	{
		return cumSpecificReturnContrib;
	}

	public void setCumSpecificReturnContrib(Double cumSpecificReturnContrib)
	{
		this.cumSpecificReturnContrib = cumSpecificReturnContrib;
	}

	public Double getSpecificRisk()
	{
		return specificRisk;
	}

	public void setSpecificRisk(Double specificRisk)
	{
		this.specificRisk = specificRisk;
	}

	public Double getCumSpecificRisk()
	{
		return cumSpecificRisk;
	}

	public void setCumSpecificRisk(Double cumSpecificRisk)
	{
		this.cumSpecificRisk = cumSpecificRisk;
	}

	public Double getMarketTiming()
	{
		return marketTiming;
	}

	public void setMarketTiming(Double marketTiming)
	{
		this.marketTiming = marketTiming;
	}

	public Double getCumMarketTiming()
	{
		return cumMarketTiming;
	}

	public void setCumMarketTiming(Double cumMarketTiming)
	{
		this.cumMarketTiming = cumMarketTiming;
	}

	public Double getTradingEffectContrib()
	{
		return tradingEffectContrib;
	}

	public void setTradingEffectContrib(Double tradingEffectContrib)
	{
		this.tradingEffectContrib = tradingEffectContrib;
	}

	public Double getCumTradingEffectContrib()
	{
		return cumTradingEffectContrib;
	}

	public void setCumTradingEffectContrib(Double cumTradingEffectContrib)
	{
		this.cumTradingEffectContrib = cumTradingEffectContrib;
	}

	public Double getReferenceValue()
	{
		return referenceValue;
	}

	public void setReferenceValue(Double referenceValue)
	{
		this.referenceValue = referenceValue;
	}

	@Override
	public boolean equals(Object obj)
	{
		// The same-reference check lets an object equal itself without comparing the inherited
		// state or the fields.
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class match, so a subclass instance never equals a plain row, which keeps equals
		// symmetric.
		if (getClass() != obj.getClass()) return false;
		// The cast cannot fail because the class check above has passed.
		PASubperiodResultsFactorPeriodData another = (PASubperiodResultsFactorPeriodData)obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		// Folds in the PeriodInfoBase comparison first; if it reports unequal, the builder stays
		// unequal and the field comparisons below cannot change the result.
		equalsBuilder.appendSuper(super.equals(obj));
		equalsBuilder.append(this.periodDate, another.periodDate);
		// Doubles are compared with Double.equals, so NaN matches NaN while 0.0 and -0.0 differ; a
		// row with activeRisk 0.0 is unequal to one holding -0.0.
		equalsBuilder.append(this.totalReturn, another.totalReturn);
		equalsBuilder.append(this.cumTotalReturn, another.cumTotalReturn);
		equalsBuilder.append(this.benchmarkReturn, another.benchmarkReturn);
		equalsBuilder.append(this.cumBenchmarkReturn, another.cumBenchmarkReturn);
		equalsBuilder.append(this.totalReturn, another.totalReturn);
		equalsBuilder.append(this.activeReturn, another.activeReturn);
		equalsBuilder.append(this.cumActiveReturn, another.cumActiveReturn);
		equalsBuilder.append(this.activeRisk, another.activeRisk);
		equalsBuilder.append(this.cumActiveRisk, another.cumActiveRisk);
		equalsBuilder.append(this.factorContrib, another.factorContrib);
		equalsBuilder.append(this.cumFactorContrib, another.cumFactorContrib);
		equalsBuilder.append(this.factorRisk, another.factorRisk);
		equalsBuilder.append(this.cumFactorRisk, another.cumFactorRisk);
		equalsBuilder.append(this.specificReturnContrib, another.specificReturnContrib);
		equalsBuilder.append(this.cumSpecificReturnContrib, another.cumSpecificReturnContrib);
		equalsBuilder.append(this.specificRisk, another.specificRisk);
		equalsBuilder.append(this.cumSpecificRisk, another.cumSpecificRisk);
		equalsBuilder.append(this.marketTiming, another.marketTiming);
		equalsBuilder.append(this.cumMarketTiming, another.cumMarketTiming);
		equalsBuilder.append(this.tradingEffectContrib, another.tradingEffectContrib);
		equalsBuilder.append(this.cumTradingEffectContrib, another.cumTradingEffectContrib);
		// referenceValue takes part in equality like the measured figures, so two rows that differ
		// only here are unequal.
		equalsBuilder.append(this.referenceValue, another.referenceValue);
		return equalsBuilder.isEquals();
	}

	@Override
	public int hashCode()
	{
		// The default builder uses seed 17 and multiplier 37, so reordering the appends changes
		// the hash, though equal objects still agree.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		// Starts from the superclass hash, mirroring appendSuper in equals, so rows that differ
		// only in inherited PeriodInfoBase state can still hash differently.
		hashCodeBuilder.appendSuper(super.hashCode());
		hashCodeBuilder.append(this.periodDate);
		// Appends follow the same order as the comparisons in equals; a null Double is accepted
		// and only multiplies the running total by 37.
		hashCodeBuilder.append(this.totalReturn);
		hashCodeBuilder.append(this.cumTotalReturn);
		hashCodeBuilder.append(this.benchmarkReturn);
		hashCodeBuilder.append(this.cumBenchmarkReturn);
		hashCodeBuilder.append(this.totalReturn);
		hashCodeBuilder.append(this.activeReturn);
		hashCodeBuilder.append(this.cumActiveReturn);
		hashCodeBuilder.append(this.activeRisk);
		hashCodeBuilder.append(this.cumActiveRisk);
		hashCodeBuilder.append(this.factorContrib);
		hashCodeBuilder.append(this.cumFactorContrib);
		hashCodeBuilder.append(this.factorRisk);
		hashCodeBuilder.append(this.cumFactorRisk);
		hashCodeBuilder.append(this.specificReturnContrib);
		hashCodeBuilder.append(this.cumSpecificReturnContrib);
		hashCodeBuilder.append(this.specificRisk);
		hashCodeBuilder.append(this.cumSpecificRisk);
		hashCodeBuilder.append(this.marketTiming);
		hashCodeBuilder.append(this.cumMarketTiming);
		hashCodeBuilder.append(this.tradingEffectContrib);
		hashCodeBuilder.append(this.cumTradingEffectContrib);
		// Double.hashCode agrees with Double.equals, so 0.0 and -0.0 hash apart here just as they
		// compare unequal above.
		hashCodeBuilder.append(this.referenceValue);
		return hashCodeBuilder.toHashCode();
	}

	@Override
	public String toString()
	{
		// Reflection walks this class and its superclasses and prints each non-static,
		// non-transient field on its own line, so a newly added field appears without editing this
		// method.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
