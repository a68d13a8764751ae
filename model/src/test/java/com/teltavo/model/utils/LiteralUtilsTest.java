/*
 * Round-trips comma-separated KEY:VALUE literals through LiteralUtils, parsing them into share
 * holdings, double, currency and priced attributes and printing them back as text.
 */
package com.teltavo.model.utils;

import static org.junit.Assert.*;

import com.teltavo.model.account.ShareBasedPortfolio;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;

import java.util.TreeMap;

import org.junit.Test;

public class LiteralUtilsTest {

	@Test
	public void parseLiteralsAndPrintThemBack() {
		ShareBasedPortfolio pf = LiteralUtils.parseToShareBasedPortfolio("IBM:100, SAP:50");
		assertEquals(100, pf.getShareHoldings(AssetFactory.getSimpleAsset("IBM")), 0);
		// Printing drops the space after the comma and shows each value as a double.
		assertEquals("IBM:100.0,SAP:50.0", LiteralUtils.attributeToSimpleString(pf.getShareHoldings()));

		Attribute<Double> attr = LiteralUtils.parseToDoubleAttribute("IBM:2.52,GOOG:1243.4");
		// The text comes out as GOOG before IBM, not in input order.
		assertEquals("GOOG:1243.4,IBM:2.52", LiteralUtils.attributeToSimpleString(attr));

		CurrencyAttribute rates = LiteralUtils.parseToCurrencyAttribute("USD:1,EUR:1.5");
		assertEquals(1.5, rates.get(CurrencyFactory.getCurrency("EUR", "")), 0);

		Attribute<CurrencyValue> prices = LiteralUtils.parseToCurrencyValueAttribute("IBM:10,SAP:20", "IBM:USD,SAP:EUR");
		// Prices and currencies join on the asset key, and the TreeMap keeps the printed text in
		// key order.
		assertEquals("IBM:10.0 USD,SAP:20.0 EUR", LiteralUtils.mapToSimpleString(new TreeMap<>(prices)));
	}

	@Test
	public void emptyLiteralsGiveEmptyHoldings() {
		// Empty or blank input gives no entries rather than an error.
		assertEquals(0, LiteralUtils.parseToShareBasedPortfolio("").getAssetCount());
		assertTrue(LiteralUtils.parseToDoubleAttribute(" ").isEmpty());
	}
}
