package com.teltavo.model.report;

/**
 * The period over which a row of the RA returns summary is measured.
 */
public enum ReturnPeriodType {
	/** the last period */
	PERIOD,
	/** from the start date to the end date */
	CUMULATIVE,
	/** from the start date to the end date, per year */
	ANNUALIZED
}
