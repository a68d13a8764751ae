/*
 * Tests the string multimap round trip of report parameters and of their nested parameter types. A
 * fully filled ReportParameters is written with toStringMultimap, read into a fresh instance and
 * compared field by field and through equals. Further tests check that unknown keys are skipped,
 * missing keys keep constructor defaults, characteristics need a known aggregation method, and a
 * legacy key still maps onto skipAssetLevelResults.
 */
package com.teltavo.model.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.LessThanCharacteristicFilter;
import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.NoneCharacteristicFilter;
import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.PortfolioLevelAggregationMethod;
import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.ValueRangeCharacteristicFilter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import org.joda.time.LocalDate;
import org.junit.Test;

public class ReportParametersTest {

	/**
	 * Only the attribute and the aggregation method vary; the label suffix, percent format,
	 * value-range filter from -1.5 to 2.0 and both flags are the same for every characteristic
	 * built here.
	 */
	private static Characteristics characteristic(String attribute, PortfolioLevelAggregationMethod method) {
		return new Characteristics(attribute, attribute + " label", CharacteristicFormat.PERCENT, method,
				new ValueRangeCharacteristicFilter(-1.5, 2.0), Boolean.TRUE, Boolean.FALSE);
	}

	/** Report parameters with nested lists, written to a string multimap and read back. */
	@Test
	public void reportParametersRoundTripThroughStringMultimap() {
		ReportParameters params = new ReportParameters();
		params.setPortfolioName("Growth");
		params.setBenchmarkName("World");
		params.setStartDate(new LocalDate(2020, 1, 31));
		params.setEndDate(new LocalDate(2020, 12, 31));
		params.setIncludeCash(Boolean.TRUE);
		params.setBayesianHalfLife(90.0);
		params.setNumberOfTopBottomAssets(10);
		params.setComputeAdjustedPA(Boolean.TRUE);
		params.setNumRegressionPeriods(12);
		params.setSkipAssetLevelResults(Boolean.TRUE);
		params.setUseUserReturns(Boolean.FALSE);
		params.setExcludeFutureNotionalValue(Boolean.TRUE);
		// Two entries per nested list, so the checks on index 1 after the read can show that list
		// order survives.
		params.setHistoricalStressTestingParameters(ImmutableList.of(
				new HistoricalStressTestingParameters("Crash", new LocalDate(2008, 9, 1), new LocalDate(2008, 12, 31)),
				new HistoricalStressTestingParameters("Bubble", new LocalDate(2000, 3, 1), new LocalDate(2000, 6, 30))));
		params.setShockAFactorParameters(ImmutableList.of(
				new ShockingFactorStressTestingParameters("Value", 0.1),
				new ShockingFactorStressTestingParameters("Momentum", -0.2)));
		params.setClassificationLevelsParameters(ImmutableList.of(
				new ClassificationLevelParameters("GICS", "Sector", "sector", "tagA", false),
				new ClassificationLevelParameters("GICS", "Industry", "industry", "tagB", true)));
		params.setCharacteristicsParameters(ImmutableList.of(
				characteristic("PE", PortfolioLevelAggregationMethod.WEIGHTED_HARMONIC_MEAN),
				characteristic("Yield", PortfolioLevelAggregationMethod.MEDIAN)));

		Multimap<String, String> map = params.toStringMultimap();
		// The first event, Crash, is expected under the key with index 1, so written list keys
		// count from 1.
		assertEquals("Crash", map.get("historicalStressTestingParameters1.eventName").iterator().next());
		ReportParameters read = new ReportParameters();
		read.fromStringMultimap(map);

		assertEquals(params, read);
		assertEquals(params.hashCode(), read.hashCode());
		assertEquals("Bubble", read.getHistoricalStressTestingParameters().get(1).getEventName());
		assertEquals("Momentum", read.getShockAFactorParameters().get(1).getFactorName());
		assertEquals("Industry", read.getClassificationLevelsParameters().get(1).getClassificationLevel());
		assertEquals("Yield", read.getCharacteristicsParameters().get(1).getAttributeName());
		assertEquals(Integer.valueOf(12), read.getNumRegressionPeriods());

		// This only makes the reports unequal if the read list holds objects separate from those
		// in params.
		read.getShockAFactorParameters().get(1).setShock(-0.3);
		assertFalse(params.equals(read));
	}

	/** Characteristics, classification-level and historical stress-testing parameters each round-trip on their own. */
	@Test
	public void eachNestedParametersTypeRoundTripsOnItsOwn() {
		Characteristics characteristic = characteristic("PE", PortfolioLevelAggregationMethod.GEOMETRIC_MEAN);
		// Swapping in a less-than filter round-trips a second filter kind besides the value range.
		characteristic.setFilterInstance(new LessThanCharacteristicFilter(3.0));
		assertEquals(characteristic, Characteristics.fromStringMultimap(characteristic.toStringMultimap()));

		ClassificationLevelParameters level = new ClassificationLevelParameters("GICS", "Sector", "sector", "tag", false);
		assertEquals(level, ClassificationLevelParameters.fromStringMultimap(level.toStringMultimap()));

		HistoricalStressTestingParameters event = new HistoricalStressTestingParameters("Crash",
				new LocalDate(2008, 9, 1), new LocalDate(2008, 12, 31), true);
		HistoricalStressTestingParameters readEvent = HistoricalStressTestingParameters.fromStringMultimap(event.toStringMultimap());
		assertEquals(event, readEvent);
		assertTrue(readEvent.isPredefined());
	}

	/** A key that no setter takes is ignored; a key that is missing leaves the constructor's default. */
	@Test
	public void unknownKeysAreIgnoredAndMissingKeysKeepTheDefaults() {
		ReportParameters params = new ReportParameters();
		// The unknown key must be skipped without an exception while the known one is still
		// applied.
		params.fromStringMultimap(ImmutableMultimap.of("noSuchParameter", "x", "portfolioName", "Growth"));
		assertEquals("Growth", params.getPortfolioName());
		// Defaults expected when keys are absent: useUserReturns TRUE, skipAssetLevelResults
		// FALSE, the returns strategy "Gross Return", and an empty characteristics list, not null.
		assertEquals(Boolean.TRUE, params.getUseUserReturns());
		assertEquals(Boolean.FALSE, params.getSkipAssetLevelResults());
		assertEquals("Gross Return", params.getReturnsStrategyName());
		assertTrue(params.getCharacteristicsParameters().isEmpty());

		ClassificationLevelParameters level = ClassificationLevelParameters.fromStringMultimap(
				ImmutableMultimap.of("classificationName", "GICS", "noSuchParameter", "x"));
		// additionalClassificationLevel is expected to default to TRUE when its key is absent.
		assertEquals(Boolean.TRUE, level.isAdditionalClassificationLevel());

		Characteristics characteristic = Characteristics.fromStringMultimap(
				ImmutableMultimap.of("attributeName", "PE", "aggregationMethod", "AVERAGE", "noSuchParameter", "x"));
		// Absent format, filter and winsorized keys give NUMBER_2, a none filter and FALSE.
		assertEquals(CharacteristicFormat.NUMBER_2, characteristic.getFormatInstance());
		assertEquals(new NoneCharacteristicFilter(), characteristic.getFilterInstance());
		assertEquals(Boolean.FALSE, characteristic.getWinsorized());
	}

	/** A characteristic must carry an aggregation method; the legacy misspelled names are still read. */
	@Test
	public void characteristicsRequireAnAggregationMethod() {
		try {
			// A missing method is expected to fail with a NullPointerException whose message names
			// aggregationMethod.
			Characteristics.fromStringMultimap(ImmutableMultimap.of("attributeName", "PE"));
			fail("a characteristic without aggregation method was accepted");
		} catch (NullPointerException expected) {
			assertTrue(expected.getMessage().contains("aggregationMethod"));
		}
		try {
			// An unknown method name fails the same way, with a NullPointerException rather than
			// an IllegalArgumentException.
			Characteristics.fromStringMultimap(ImmutableMultimap.of("attributeName", "PE", "aggregationMethod", "MODE"));
			fail("an unknown aggregation method was accepted");
		} catch (NullPointerException expected) {
			assertTrue(expected.getMessage().contains("aggregationMethod"));
		}
		Characteristics legacy = Characteristics.fromStringMultimap(
				ImmutableMultimap.of("attributeName", "PE", "aggregationMethod", "WEIGTHED_AVERAGE"));
		assertEquals(PortfolioLevelAggregationMethod.WEIGHTED_AVERAGE, legacy.getAggregationMethodInstance());
	}

	/** The legacy includeAssetDetails key is still read, as the inverse of skipAssetLevelResults, and never written. */
	@Test
	public void legacyIncludeAssetDetailsKeySetsSkipAssetLevelResults() {
		ReportParameters params = new ReportParameters();
		// false for includeAssetDetails gives skipAssetLevelResults TRUE; written back, only
		// skipAssetLevelResults appears, as "true".
		params.fromStringMultimap(ImmutableMultimap.of("includeAssetDetails", "false"));
		assertEquals(Boolean.TRUE, params.getSkipAssetLevelResults());
		assertFalse(params.isIncludeAssetDetails());
		assertFalse(params.toStringMultimap().containsKey("includeAssetDetails"));
		assertEquals("true", params.toStringMultimap().get("skipAssetLevelResults").iterator().next());

		// Reading into the same instance again with true flips the flag back to FALSE, so a later
		// read overwrites an earlier one.
		params.fromStringMultimap(ImmutableMultimap.of("includeAssetDetails", "true"));
		assertEquals(Boolean.FALSE, params.getSkipAssetLevelResults());
	}
}
