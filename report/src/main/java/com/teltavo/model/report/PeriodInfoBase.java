/*
 * Describes the period a report row covers by its start date, end date and description; all three
 * fields take part in equality, hash and text, and any of them may be null.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

/**
 * The period that a period row of the report data covers: its start and end dates and its description.
 */
public class PeriodInfoBase
{
	private LocalDate periodStartDate;
	private LocalDate periodEndDate;
	private String periodDescription;

	public PeriodInfoBase()
	{
	}

	public LocalDate getPeriodStartDate()
	{
		return periodStartDate;
	}

	public void setPeriodStartDate(LocalDate periodStartDate)
	{
		this.periodStartDate = periodStartDate;
	}

	public LocalDate getPeriodEndDate()
	{
		return periodEndDate;
	}

	public void setPeriodEndDate(LocalDate periodEndDate)
	{
		this.periodEndDate = periodEndDate;
	}

	public String getPeriodDescription()
	{
		return periodDescription;
	}

	public void setPeriodDescription(String periodDescription)
	{
		this.periodDescription = periodDescription;
	}

	@Override
	public int hashCode()
	{
		// Hash and equals read the same three fields, so equal objects always hash alike, and a
		// field added later must go into both.
		return new HashCodeBuilder().append(periodStartDate).append(periodEndDate).append(periodDescription).toHashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null) return false;
		// An exact class check, so a subclass never equals a plain PeriodInfoBase with the same
		// dates.
		if (getClass() != obj.getClass()) return false;
		PeriodInfoBase other = (PeriodInfoBase)obj;
		// Two null fields count as equal.
		return new EqualsBuilder().append(periodStartDate, other.periodStartDate).append(periodEndDate, other.periodEndDate)
				.append(periodDescription, other.periodDescription).isEquals();
	}

	@Override
	public String toString()
	{
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
