/*
 * Checks how PortfolioAnalytics turns share holdings into base-currency values and sums them into
 * a reference value. Prices are quoted per asset in their own currency, and the rate table sets
 * USD at 1 and EUR at 2. Each test parses a portfolio literal, then calls normalizePortfolio or
 * getReferenceValue with a strict or a lenient ErrorHandler. With a strict handler a missing price
 * or rate throws ComputationException. With a lenient one the call drops the affected item,
 * records the cause and still returns a result.
 */
package com.teltavo.model.compute;

import static org.junit.Assert.*;

import com.teltavo.model.account.ReferenceValueType;
import com.teltavo.model.account.ShareBasedPortfolio;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.attribute.AssetPriceCurrencyNotFoundException;
import com.teltavo.model.attribute.AssetPriceNotFoundException;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;
import com.teltavo.model.utils.LiteralUtils;

import java.util.Map;

import org.junit.Test;

public class PortfolioAnalyticsTest {

	private static final Currency USD = CurrencyFactory.getCurrency("USD", "");
	private static final Currency EUR = CurrencyFactory.getCurrency("EUR", "");
	private static final Asset IBM = AssetFactory.getSimpleAsset("IBM");
	private static final Asset SAP = AssetFactory.getSimpleAsset("SAP");
	/**
	 * In this table an EUR amount is worth twice its value in USD, so 20 EUR converts to 40 USD.
	 */
	private static final CurrencyAttribute RATES = LiteralUtils.parseToCurrencyAttribute("USD:1,EUR:2");
	private static final Attribute<CurrencyValue> PRICES = LiteralUtils.parseToCurrencyValueAttribute("IBM:10,SAP:20", "IBM:USD,SAP:EUR");

	@Test
	public void valueShareBasedPortfolioInBaseCurrency() {
		ShareBasedPortfolio pf = LiteralUtils.parseToShareBasedPortfolio("IBM:100,SAP:-50");
		ErrorHandler strict = DefaultErrorHandler.getStrictErrorHandler();
		// IBM gives 100 shares × 10 USD = 1000. SAP gives −50 × 20 EUR × 2 = −2000 USD, so short
		// holdings keep their negative sign.
		Map<Asset, Double> normalized = PortfolioAnalytics.normalizePortfolio(pf, PRICES, USD, RATES, strict);
		assertEquals(1000, normalized.get(IBM), 1e-9);
		assertEquals(-2000, normalized.get(SAP), 1e-9);
		// With no type set, the reference value is the net sum 1000 − 2000 = −1000 USD. In EUR
		// that is −500, since each EUR counts as 2 USD.
		assertEquals(-1000, PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, RATES, strict), 1e-9);
		assertEquals(-500, PortfolioAnalytics.getReferenceValue(pf, PRICES, EUR, RATES, strict), 1e-9);

		ShareBasedPortfolio unpriced = LiteralUtils.parseToShareBasedPortfolio("IBM:100,GOOG:10");
		assertThrows(ComputationException.class, () -> PortfolioAnalytics.getReferenceValue(unpriced, PRICES, USD, RATES, strict));
		ErrorHandler lenient = DefaultErrorHandler.getLenientErrorHandler();
		// GOOG has no price, so the lenient call values only IBM and records exactly one error,
		// whose first cause is the missing price.
		assertEquals(1000, PortfolioAnalytics.getReferenceValue(unpriced, PRICES, USD, RATES, lenient), 1e-9);
		assertEquals(1, lenient.getErrorCount());
		assertTrue(lenient.getErrors().get(0).getExceptions().get(0) instanceof AssetPriceNotFoundException);
	}

	@Test
	public void referenceValueTypesAndSpecificReferenceValue() {
		ShareBasedPortfolio pf = LiteralUtils.parseToShareBasedPortfolio("IBM:100,SAP:-50");
		ErrorHandler eh = DefaultErrorHandler.getStrictErrorHandler();
		// The long side counts only IBM (1000), the short side counts the size of SAP (2000), and
		// the absolute value counts both (3000).
		assertEquals(1000, PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, RATES, ReferenceValueType.LONG_VALUE, eh), 1e-9);
		assertEquals(2000, PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, RATES, ReferenceValueType.SHORT_VALUE, eh), 1e-9);
		assertEquals(3000, PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, RATES, ReferenceValueType.ABSOLUTE_VALUE, eh), 1e-9);
		pf.setReferenceValueType(ReferenceValueType.SHORT_VALUE);
		// Once the portfolio's own type is SHORT_VALUE, normalization keeps only the short holding
		// and reports it as a positive 2000.
		Map<Asset, Double> shortSide = PortfolioAnalytics.normalizePortfolio(pf, PRICES, USD, RATES, eh);
		assertEquals(1, shortSide.size());
		assertEquals(2000, shortSide.get(SAP), 1e-9);

		pf.setSpecificReferenceValue(new CurrencyValue(EUR, 100));
		// After a specific reference value is set, the effective type reads null and the value is
		// that fixed amount, 100 EUR × 2 = 200 USD.
		assertNull(pf.getEffectiveReferenceValueType());
		assertEquals(200, PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, RATES, eh), 1e-9);
	}

	@Test
	public void missingExchangeRateIsAnError() {
		ShareBasedPortfolio pf = LiteralUtils.parseToShareBasedPortfolio("IBM:100,SAP:-50");
		CurrencyAttribute usdOnly = LiteralUtils.parseToCurrencyAttribute("USD:1");
		ErrorHandler lenient = DefaultErrorHandler.getLenientErrorHandler();
		// Without an EUR rate, SAP's value cannot be converted, so lenient handling returns IBM's
		// 1000 and records the missing price currency.
		assertEquals(1000, PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, usdOnly, lenient), 1e-9);
		assertTrue(lenient.getErrors().get(0).getExceptions().get(0) instanceof AssetPriceCurrencyNotFoundException);

		pf.setSpecificReferenceValue(new CurrencyValue(EUR, 100));
		assertThrows(ComputationException.class,
				() -> PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, usdOnly, DefaultErrorHandler.getStrictErrorHandler()));
		ErrorHandler lenientSpecific = DefaultErrorHandler.getLenientErrorHandler();
		// Here the fixed 100 EUR itself cannot be converted. Strict handling throws, while lenient
		// handling returns NaN and records one error.
		assertTrue(Double.isNaN(PortfolioAnalytics.getReferenceValue(pf, PRICES, USD, usdOnly, lenientSpecific)));
		assertEquals(1, lenientSpecific.getErrorCount());
	}
}
