package com.teltavo.model.report;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Subclasses must supply their own equals and hashCode; toString lists every field by reflection,
 * one per line.
 */
public abstract class AbstractReportData {

	protected ReportParameters parameters;

	/**
	 * 
	 * @return Specifies parameters required for this report.
	 */
	public ReportParameters getParameters() {
		return parameters;
	}

	public void setParameters(ReportParameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * Redeclared abstract so that each subclass has to define its own equality.
	 */
	@Override
	public abstract int hashCode();

	@Override
	public abstract boolean equals(Object obj);

	@Override
	public String toString() {
		// execute what the
		// "ToStringBuilder.reflectionToString(Object object, ToStringStyle style)"
		// does
		return ReflectionToStringBuilder.toString(this,
				ToStringStyle.MULTI_LINE_STYLE);

	}

}
