/*
 * Tests value equality of report data objects. The raReport and paReport helpers build the same
 * object graph from literal values on every call, so two calls give equal but separate reports.
 * Each equality test then changes one nested row in a fresh copy and expects the reports to
 * differ. It also checks descriptor equality, the template path and a multimap round trip, and
 * that a returns-based PA summary rejects a risk-free rate.
 */
package com.teltavo.model.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.teltavo.utils.ObjectToMapConvertor;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;

public class ReportDataTest {

	private static final LocalDate JAN = new LocalDate(2020, 1, 31);
	/**
	 * 2020 is a leap year, so February ends on the 29th; both dates serve as map keys that the
	 * tests look up with get, so they must match exactly.
	 */
	private static final LocalDate FEB = new LocalDate(2020, 2, 29);

	/**
	 * Returns a new instance per call, so a change made to one report's parameters never reaches
	 * another report.
	 */
	private static ReportParameters parameters() {
		ReportParameters parameters = new ReportParameters();
		parameters.setPortfolioName("Growth");
		parameters.setEndDate(FEB);
		return parameters;
	}

	private static RARiskDecompositionEntry riskEntry(String name, double mctr) {
		RARiskDecompositionEntry entry = new RARiskDecompositionEntry();
		entry.setName(name);
		entry.setFactorMctr(mctr);
		// Percent variance is ten times the MCTR, e.g. 0.4 gives 4.0; the equality test later
		// changes only factorMctr.
		entry.setRiskDecompPctVariance(mctr * 10);
		return entry;
	}

	private static RAAssetDetailsData assetRow(String id, double weight) {
		RAAssetDetailsData row = new RAAssetDetailsData();
		row.setTeltavoId(id);
		row.setCurrency("USD");
		row.setNetWeight(weight);
		row.setMctr(weight / 2);
		// The padded label and value are passed the same way in every copy, so equality holds
		// whatever addAdditionalLevel does with the spaces.
		row.addAdditionalLevel(" Sector ", " Energy ");
		return row;
	}

	private static RATimeSeriesPeriodData timeSeriesRow(LocalDate date, double risk) {
		RATimeSeriesPeriodData row = new RATimeSeriesPeriodData();
		row.setPeriodDate(date);
		row.setTotalPredictRisk(risk);
		return row;
	}

	private static RAReportData raReport() {
		RAReportData report = new RAReportData();
		report.setParameters(parameters());
		report.setReportId(7);
		report.setReportDateTime(new DateTime(2020, 3, 1, 9, 30, 0, 0));
		RASummary summary = new RASummary();
		summary.setTotalRisk(0.15);
		summary.setActiveRisk(0.03);
		report.setRaSummary(summary);

		RATimeSeries timeSeries = new RATimeSeries();
		Map<LocalDate, RATimeSeriesPeriodData> rows = Maps.newTreeMap();
		rows.put(JAN, timeSeriesRow(JAN, 0.14));
		rows.put(FEB, timeSeriesRow(FEB, 0.15));
		timeSeries.setDataMap(rows);
		report.setRaTimeSeries(timeSeries);

		RAFactorTypeTimeSeriesPeriodData styleRisk = new RAFactorTypeTimeSeriesPeriodData();
		styleRisk.setFactorType(ReportConstants.STYLE_FACTOR_TYPE);
		styleRisk.setRisk(0.05);
		RAFactorTypeTimeSeries factorTypeTimeSeries = new RAFactorTypeTimeSeries();
		factorTypeTimeSeries.setDataMap(ImmutableMap.of(FEB, ImmutableList.of(styleRisk)));
		report.setRaFactorTypeTimeSeries(factorTypeTimeSeries);

		RARiskDecompositionEntry root = riskEntry("Total", 1.0);
		// The explicit type argument makes the list a List of ReportTenLevelsModelEntry, as
		// setChildren takes, instead of a List of RARiskDecompositionEntry.
		root.setChildren(ImmutableList.<ReportTenLevelsModelEntry> of(riskEntry("Style", 0.4), riskEntry("Industry", 0.6)));
		RARiskDecomposition decomposition = new RARiskDecomposition();
		decomposition.setRootEntry(root);
		report.setRaRiskDecomposition(decomposition);

		RAAssetDetails assetDetails = new RAAssetDetails();
		// Row index 1 is A2, with weight 0.4 and MCTR 0.2; the equality test changes its weight.
		assetDetails.setDataList(ImmutableList.of(assetRow("A1", 0.6), assetRow("A2", 0.4)));
		report.setRaAssetDetails(assetDetails);
		return report;
	}

	private static PASubperiodResultsFactorPeriodData subperiodRow(LocalDate date, double totalReturn) {
		PASubperiodResultsFactorPeriodData row = new PASubperiodResultsFactorPeriodData();
		row.setPeriodDate(date);
		// Each sub-period runs from the first of its month to the row date, e.g. FEB gives
		// 2020-02-01 to 2020-02-29.
		row.setPeriodStartDate(date.withDayOfMonth(1));
		row.setPeriodEndDate(date);
		row.setTotalReturn(totalReturn);
		return row;
	}

	private static PAReportData paReport() {
		PAReportData report = new PAReportData();
		report.setParameters(parameters());
		report.setReportId(8);
		report.setReportDateTime(new DateTime(2020, 3, 1, 9, 30, 0, 0));

		Map<LocalDate, PASubperiodResultsFactorPeriodData> rows = Maps.newTreeMap();
		rows.put(JAN, subperiodRow(JAN, 0.01));
		rows.put(FEB, subperiodRow(FEB, -0.02));
		PASubperiodResultsFactor subperiods = new PASubperiodResultsFactor();
		subperiods.setDataMap(rows);
		report.setPaSubperiodResultsFactor(subperiods);

		PAAssetContributionFactorData contribution = new PAAssetContributionFactorData();
		contribution.setTeltavoId("A1");
		contribution.setTotalContrib(0.004);
		PAAssetContributionFactor contributions = new PAAssetContributionFactor();
		contributions.setDataList(ImmutableList.of(contribution));
		report.setPaAssetContributionFactor(contributions);

		PAGroupingResultsFactor grouping = new PAGroupingResultsFactor();
		grouping.setName("Energy");
		grouping.setContribution(0.002);
		report.setPaGroupingResultsFactor(grouping);

		PAFactorStatsFactorPeriodData factorStats = new PAFactorStatsFactorPeriodData();
		factorStats.setPeriodDate(FEB);
		factorStats.setExposure(0.8);
		PAFactorStatsFactor factorStatsSection = new PAFactorStatsFactor();
		factorStatsSection.setDataMap(ImmutableMap.of(FEB, factorStats));
		report.setPaFactorStatsFactor(factorStatsSection);

		PACurrencyAttributionReturnsData currencyRow = new PACurrencyAttributionReturnsData();
		currencyRow.setCurrency("EUR");
		currencyRow.setExchangeRateReturn(0.01);
		PACurrencyAttributionReturns currencies = new PACurrencyAttributionReturns();
		currencies.setDataList(ImmutableList.of(currencyRow));
		report.setPaCurrencyAttributionReturns(currencies);

		PAPortfolioSummaryFactor summary = new PAPortfolioSummaryFactor();
		summary.setRiskFreeRate(0.005);
		report.setPaPortfolioSummaryFactor(summary);
		report.setPaPortfolioSummaryReturns(new PAPortfolioSummaryReturns());
		return report;
	}

	/** Risk-analysis report data filled alike are equal; one differing row makes them unequal. */
	@Test
	public void raReportDataCompareByTheirSectionsAndRows() {
		RAReportData report = raReport();
		assertEquals(report, raReport());
		// Equal reports must also hash alike, or hash-based collections would treat them as
		// different keys.
		assertEquals(report.hashCode(), raReport().hashCode());

		RAReportData otherRiskEntry = raReport();
		((RARiskDecompositionEntry) otherRiskEntry.getRaRiskDecomposition().getRootEntry().getChildren().get(1)).setFactorMctr(0.7);
		assertFalse(report.equals(otherRiskEntry));

		RAReportData otherAssetRow = raReport();
		// The immutable list stops rows being replaced but not changed; A2's weight goes from 0.4
		// to 0.5.
		otherAssetRow.getRaAssetDetails().getDataList().get(1).setNetWeight(0.5);
		assertFalse(report.equals(otherAssetRow));

		RAReportData otherTimeSeriesRow = raReport();
		// The January row's predicted risk goes from 0.14 to 0.2.
		otherTimeSeriesRow.getRaTimeSeries().getDataMap().get(JAN).setTotalPredictRisk(0.2);
		assertFalse(report.equals(otherTimeSeriesRow));
	}

	/** Performance-attribution report data filled alike are equal; one differing row makes them unequal. */
	@Test
	public void paReportDataCompareByTheirSectionsAndRows() {
		PAReportData report = paReport();
		assertEquals(report, paReport());
		assertEquals(report.hashCode(), paReport().hashCode());

		PAReportData otherSubperiod = paReport();
		// The February total return goes from -0.02 to -0.03.
		otherSubperiod.getPaSubperiodResultsFactor().getDataMap().get(FEB).setTotalReturn(-0.03);
		assertFalse(report.equals(otherSubperiod));

		PAReportData otherContribution = paReport();
		otherContribution.getPaAssetContributionFactor().getDataList().get(0).setTotalContrib(0.005);
		assertFalse(report.equals(otherContribution));
	}

	/** Report descriptors are equal when filled alike, the name compared without case. */
	@Test
	public void reportDescriptorsCompareByTheirFields() {
		ReportDescriptor descriptor = new ReportDescriptor("Risk", "risk", "risk.jrxml", ReportType.RISK_ANALYSIS,
				"risk_{date}", true, "PDF", "XLSX");
		// Same fields as above except the name's case, with the formats given as a list instead of
		// varargs, so both constructor forms must give equal descriptors.
		ReportDescriptor alike = new ReportDescriptor("RISK", "risk", "risk.jrxml", ReportType.RISK_ANALYSIS,
				"risk_{date}", true, ImmutableList.of("PDF", "XLSX"));
		assertEquals(descriptor, alike);
		assertEquals(descriptor.hashCode(), alike.hashCode());
		// The path is expected to be the folder, a slash, then the template name.
		assertEquals("risk/risk.jrxml", descriptor.getTemplatePath());
		// Every field starts different from descriptor, including a null pattern, false and a
		// single format, so equality after the read shows the multimap carried each field.
		ReportDescriptor read = new ReportDescriptor("Other", "other", "other.jrxml", ReportType.PERFORMANCE_ATTRIBUTION_FACTOR,
				null, false, "CSV");
		ObjectToMapConvertor.fromStringMultimap(read, ObjectToMapConvertor.toStringMultimap(descriptor));
		assertEquals(descriptor, read);

		// The padded name is expected back trimmed, and the changed template makes the descriptors
		// unequal.
		alike.setTemplateName(" other.jrxml ");
		assertEquals("other.jrxml", alike.getTemplateName());
		assertFalse(descriptor.equals(alike));
	}

	/** A returns-based PA summary refuses a risk-free rate; a factor-based one carries it. */
	@Test
	public void returnsBasedPortfolioSummaryRefusesARiskFreeRate() {
		PAPortfolioSummaryReturns returnsSummary = new PAPortfolioSummaryReturns();
		// Null is accepted; only a non-null rate is expected to throw.
		returnsSummary.setRiskFreeRate(null);
		assertNull(returnsSummary.getRiskFreeRate());
		try {
			returnsSummary.setRiskFreeRate(0.01);
			fail("a risk-free rate was accepted for returns PA");
		} catch (IllegalArgumentException expected) {
			// After the refused call the rate must still be null, so the setter may not store the
			// value before throwing.
			assertNull(returnsSummary.getRiskFreeRate());
		}
		PAPortfolioSummaryFactor factorSummary = new PAPortfolioSummaryFactor();
		factorSummary.setRiskFreeRate(0.01);
		assertEquals(Double.valueOf(0.01), factorSummary.getRiskFreeRate());
	}
}
