/*
 * Describes a historical stress-testing event as a name, an inclusive start and end date and a
 * predefined flag. Only the full constructor checks the dates; instances made by the no-arg
 * constructor, the setters or fromStringMultimap are not checked. Equality, hashing and toString
 * use the name and dates only, so a predefined event and a custom one with the same name and
 * window compare equal.
 */
package com.teltavo.model.report;

import com.teltavo.utils.ObjectToMapConvertor;
import com.google.common.base.Preconditions;
import com.google.common.collect.Multimap;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.joda.time.LocalDate;

public class HistoricalStressTestingParameters {

	private String eventName;
	private LocalDate startDate;
	private LocalDate endDate;
	private boolean predefined;

	public HistoricalStressTestingParameters() {
	}

	public HistoricalStressTestingParameters(String eventName,
			LocalDate startDate, LocalDate endDate) {
		// Delegates with predefined set to false, so the same date check applies.
		this(eventName, startDate, endDate, false);
	}

	/**
	 * Both dates must be non-null and the start no later than the end; a single-day window with
	 * equal dates passes, and any failure throws IllegalArgumentException without a message.
	 */
	public HistoricalStressTestingParameters(String eventName,
			LocalDate startDate, LocalDate endDate, boolean isPredefined) {
		Preconditions.checkArgument(
				(startDate != null) && (endDate != null)
						&& (startDate.isBefore(endDate) || startDate
								.isEqual(endDate)));

		this.eventName = eventName;
		this.startDate = startDate;
		this.endDate = endDate;
		this.predefined = isPredefined;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public LocalDate getStartDate() {
		return startDate;
	}

	public void setStartDate(LocalDate startDate) {
		this.startDate = startDate;
	}

	public LocalDate getEndDate() {
		return endDate;
	}

	public void setEndDate(LocalDate endDate) {
		this.endDate = endDate;
	}

	public boolean isPredefined() {
		return predefined;
	}

	public void setPredefined(boolean isPredefined) {
		this.predefined = isPredefined;
	}

	/**
	 * Omits predefined, giving name|start|end with each date in its own toString form.
	 */
	@Override
	public String toString() {
		return this.eventName + "|" + this.startDate + "|" + this.endDate;
	}

	public Multimap<String, String> toStringMultimap() {
		return ObjectToMapConvertor.toStringMultimap(this);
	}

	public static HistoricalStressTestingParameters fromStringMultimap(
			Multimap<String, String> map) {
		HistoricalStressTestingParameters params = new HistoricalStressTestingParameters();
		ObjectToMapConvertor.fromStringMultimap(params, map);
		return params;
	}

	/**
	 * Leaves out predefined, matching equals.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.eventName)
				.append(this.startDate).append(this.endDate).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		HistoricalStressTestingParameters params = (HistoricalStressTestingParameters) obj;
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(this.eventName, params.eventName);
		builder.append(this.startDate, params.startDate);
		builder.append(this.endDate, params.endDate);

		return builder.isEquals();

	}

}
