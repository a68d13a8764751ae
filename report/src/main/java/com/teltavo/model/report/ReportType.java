package com.teltavo.model.report;

/**
 * The kinds of report that the report data describe.
 */
public enum ReportType {
	RISK_ANALYSIS,
	/**
	 * Performance attribution comes in two kinds, returns-based and factor-based.
	 */
	PERFORMANCE_ATTRIBUTION_RETURNS,
	PERFORMANCE_ATTRIBUTION_FACTOR
}
