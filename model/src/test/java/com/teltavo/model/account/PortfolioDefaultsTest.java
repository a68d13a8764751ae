/*
 * Tests PortfolioDefaults as it is written to a string multimap and read back, along with its
 * equality rules and how empty or partial maps are read. Built defaults pass through
 * toStringMultimap and then fromStringMultimap, and the result must equal the original in value
 * and hash code. Equality treats the id lists as unordered but keeps each organization value tied
 * to its own key.
 */
package com.teltavo.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltavo.model.account.PortfolioDefaults.PortfolioDefaultsBuilder;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import org.junit.Test;

public class PortfolioDefaultsTest {

	/** Portfolio defaults written to a string multimap and read back. */
	@Test
	public void portfolioDefaultsRoundTripThroughStringMultimap() {
		PortfolioDefaults defaults = new PortfolioDefaultsBuilder()
				.benchmarkIds(ImmutableList.of("World", "Europe")).defaultBenchmarkId("World")
				.riskModelIds(ImmutableList.of("RM1", "RM2")).defaultRiskModelId("RM2")
				.frequency("Monthly").baseCurrency("EUR")
				.organizationMap(ImmutableMap.of("region", "EMEA", "desk", "Equity")).build();

		// Each list element becomes its own entry in list order, and each organization map entry
		// becomes a top-level key, so "region" maps to "EMEA".
		Multimap<String, String> map = defaults.toStringMultimap();
		assertEquals(ImmutableList.of("World", "Europe"), ImmutableList.copyOf(map.get("benchmarkIds")));
		assertEquals("EMEA", map.get("region").iterator().next());
		PortfolioDefaults read = PortfolioDefaults.fromStringMultimap(map);

		assertEquals(defaults, read);
		assertEquals(defaults.hashCode(), read.hashCode());
		assertEquals(ImmutableList.of("RM1", "RM2"), read.getRiskModelIds());
		assertEquals("Equity", read.getOrganizationMap().get("desk"));
		// Dropping "Europe" from the benchmark ids makes the defaults unequal even though the
		// default benchmark is still "World".
		assertFalse(defaults.equals(new PortfolioDefaultsBuilder().benchmarkIds(ImmutableList.of("World"))
				.defaultBenchmarkId("World").riskModelIds(ImmutableList.of("RM1", "RM2")).defaultRiskModelId("RM2")
				.frequency("Monthly").baseCurrency("EUR").organizationMap(ImmutableMap.of("region", "EMEA", "desk", "Equity")).build()));
	}

	/** Lists compare ignoring order, with hash codes to match; organization values stay tied to their keys. */
	@Test
	public void equalityIgnoresListOrderButNotOrganizationMapping() {
		PortfolioDefaults defaults = new PortfolioDefaultsBuilder().benchmarkIds(ImmutableList.of("World", "Europe"))
				.organizationMap(ImmutableMap.of("region", "EMEA", "desk", "Equity")).build();
		PortfolioDefaults reordered = new PortfolioDefaultsBuilder().benchmarkIds(ImmutableList.of("Europe", "World"))
				.organizationMap(ImmutableMap.of("desk", "Equity", "region", "EMEA")).build();
		assertEquals(defaults, reordered);
		assertEquals(defaults.hashCode(), reordered.hashCode());
		// Swapping the values of "region" and "desk" keeps the same set of values, yet the
		// defaults must compare unequal.
		assertFalse(defaults.equals(new PortfolioDefaultsBuilder().benchmarkIds(ImmutableList.of("World", "Europe"))
				.organizationMap(ImmutableMap.of("region", "Equity", "desk", "EMEA")).build()));
	}

	/** An empty map gives no defaults; missing keys give empty lists and nulls; every other key is an organization entry. */
	@Test
	public void emptyAndPartialMaps() {
		// An empty map yields null, not an empty defaults object.
		assertNull(PortfolioDefaults.fromStringMultimap(ImmutableMultimap.<String, String> of()));

		// "baseCurrency" is a known key and "team" is not, so "team" goes into the organization
		// map, absent lists read as empty and absent ids as null.
		PortfolioDefaults read = PortfolioDefaults.fromStringMultimap(ImmutableMultimap.of("baseCurrency", "USD", "team", "Quant"));
		assertEquals("USD", read.getBaseCurrency());
		assertTrue(read.getBenchmarkIds().isEmpty());
		assertNull(read.getDefaultRiskModelId());
		assertEquals(ImmutableMap.of("team", "Quant"), read.getOrganizationMap());
	}
}
