/*
 * Exercises Converter's currency arithmetic against a rate table of USD 1, EUR 2 and GBP 2.5. In
 * the expected numbers, an amount converts by multiplying with the source rate and dividing by the
 * target rate. The first test covers single values, whole price attributes, share and weight
 * holdings, rebasing a tagged rate table, and turning two cumulative factor levels into returns.
 * The second covers the exceptions for unknown currencies, untagged or incomplete tables and
 * non-share input.
 */
package com.teltavo.model.currency;

import static org.junit.Assert.*;

import com.teltavo.model.Tag;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.riskmodel.FactorAttribute;
import com.teltavo.model.utils.LiteralUtils;

import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;
import org.junit.Test;

public class ConverterTest {

	private static final Currency USD = CurrencyFactory.getCurrency("USD", "");
	private static final Currency EUR = CurrencyFactory.getCurrency("EUR", "");
	private static final Currency GBP = CurrencyFactory.getCurrency("GBP", "");
	private static final Asset IBM = AssetFactory.getSimpleAsset("IBM");
	private static final Asset SAP = AssetFactory.getSimpleAsset("SAP");
	private static final CurrencyAttribute RATES = LiteralUtils.parseToCurrencyAttribute("USD:1,EUR:2,GBP:2.5");
	private static final Attribute<CurrencyValue> PRICES = LiteralUtils.parseToCurrencyValueAttribute("IBM:10,SAP:20", "IBM:USD,SAP:EUR");

	@Test
	public void convertCurrencies() {
		// 10 EUR × 2 / 1 = 20 USD, and the factor from USD to GBP is 1 / 2.5 = 0.4.
		assertEquals(new CurrencyValue(USD, 20), Converter.convert(new CurrencyValue(EUR, 10), USD, RATES));
		assertEquals(0.4, Converter.getConversionFactor(USD, GBP, RATES), 1e-12);

		// IBM becomes 10 USD × 0.4 = 4 GBP, and SAP becomes 20 EUR × 2 / 2.5 = 16 GBP.
		Attribute<CurrencyValue> inGbp = Converter.convert(PRICES, GBP, RATES);
		assertEquals(new CurrencyValue(GBP, 4), inGbp.get(IBM));
		assertEquals(new CurrencyValue(GBP, 16), inGbp.get(SAP));

		Attribute<Double> shares = LiteralUtils.parseToShareBasedPortfolio("IBM:100,SAP:50").getShareHoldings();
		// Shares are multiplied by price and then converted. IBM gives 100 × 10 = 1000 USD, and
		// SAP gives 50 × 20 = 1000 EUR, which is 2000 USD.
		Attribute<CurrencyValue> values = Converter.convertSharesToCurrency(shares, USD, PRICES, RATES);
		assertEquals(new CurrencyValue(USD, 1000), values.get(IBM));
		assertEquals(new CurrencyValue(USD, 2000), values.get(SAP));

		Attribute<Double> weights = LiteralUtils.parseToDoubleAttribute("IBM:0.25,SAP:0.75");
		// SAP's weight of 0.75 applied to 1000 EUR gives 750 EUR, which is 1500 USD.
		Attribute<CurrencyValue> allocated = Converter.convertWeightsToCurrency(weights, USD, new CurrencyValue(EUR, 1000), RATES);
		assertEquals(new CurrencyValue(USD, 1500), allocated.get(SAP));

		CurrencyAttribute rates = LiteralUtils.parseToCurrencyAttribute("USD:1,EUR:2,GBP:2.5");
		rates.addTag(Tag.EXCHANGE_RATES);
		// Each rate is divided by EUR's rate of 2, so EUR becomes 1, USD 0.5 and GBP 1.25, and the
		// tag carries over. Without the tag, rebasing is refused, as conversionErrorPaths shows.
		CurrencyAttribute perEur = Converter.scaleToCurrency(rates, EUR);
		assertEquals(1.0, perEur.get(EUR), 1e-12);
		assertEquals(0.5, perEur.get(USD), 1e-12);
		assertEquals(1.25, perEur.get(GBP), 1e-12);
		assertTrue(perEur.getTags().contains(Tag.EXCHANGE_RATES));

		LocalDate day = new LocalDate(2020, 1, 31);
		FactorAttribute start = new FactorAttribute("cum", "cum", day, Map.of("MKT", 2.0, "USD", 1.0, "EUR", 1.0, "OLD", 1.0), null);
		FactorAttribute end = new FactorAttribute("cum", "cum", day, Map.of("MKT", 3.0, "USD", 1.25, "EUR", 1.5), null);
		// MKT's return is end over start minus one, 3 / 2 − 1 = 0.5. The currency EUR is measured
		// against base USD, (1.5 / 1.25) / (1 / 1) − 1 = 0.2. USD itself gets 0, and OLD, absent
		// from the end levels, also gets 0.
		FactorAttribute returns = Converter.calculateFactorReturnsNew("cls", start, end, "USD", Set.of("USD", "EUR"));
		assertEquals(0.5, returns.get("MKT"), 1e-12);
		assertEquals(0.2, returns.get("EUR"), 1e-12);
		assertEquals(0.0, returns.get("USD"), 1e-12);
		assertEquals(0.0, returns.get("OLD"), 1e-12);
	}

	@Test
	public void conversionErrorPaths() {
		Currency jpy = CurrencyFactory.getCurrency("JPY", "");
		// The exception names the currency missing from the rate table, whether it is the source
		// or the target.
		CurrencyAttributeConstituentNotFoundException e = assertThrows(CurrencyAttributeConstituentNotFoundException.class,
				() -> Converter.convert(new CurrencyValue(jpy, 1), USD, RATES));
		assertEquals(jpy, e.getMissingCurrency());
		e = assertThrows(CurrencyAttributeConstituentNotFoundException.class, () -> Converter.getConversionFactor(USD, jpy, RATES));
		assertEquals(jpy, e.getMissingCurrency());

		// RATES lacks the EXCHANGE_RATES tag, so rebasing is refused. A tagged table that lacks
		// the target currency is refused as well.
		assertThrows(IllegalArgumentException.class, () -> Converter.scaleToCurrency(RATES, USD));
		CurrencyAttribute rates = LiteralUtils.parseToCurrencyAttribute("USD:1");
		rates.addTag(Tag.EXCHANGE_RATES);
		assertThrows(IllegalArgumentException.class, () -> Converter.scaleToCurrency(rates, EUR));

		Attribute<Double> weights = LiteralUtils.parseToDoubleAttribute("IBM:0.5");
		// A plain double attribute is not accepted as share holdings, even though its values are
		// numbers.
		assertThrows(IllegalArgumentException.class, () -> Converter.convertSharesToCurrency(weights, USD, PRICES, RATES));
		Attribute<Double> shares = LiteralUtils.parseToShareBasedPortfolio("IBM:100,GOOG:5").getShareHoldings();
		// GOOG has no price, so it is left out of the result instead of causing an exception.
		assertEquals(1, Converter.convertSharesToCurrency(shares, USD, PRICES, RATES).size());
	}
}
