/*
 * Tests share-, currency- and weight-based portfolios: valuing holdings in a target currency
 * through exchange rates, reference value types, copies and deep comparison, rejected edits,
 * unpriced assets and leaving out a future's notional value. In RATES one EUR is worth two USD, as
 * the expected values below show.
 */
package com.teltavo.model.account;

import static org.junit.Assert.*;

import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.compute.DefaultErrorHandler;
import com.teltavo.model.compute.ErrorHandler;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;
import com.teltavo.model.utils.LiteralUtils;

import java.util.Arrays;
import java.util.TreeSet;

import org.joda.time.LocalDate;
import org.junit.Test;

public class PortfolioTest {

	private static final LocalDate DAY = new LocalDate(2020, 1, 31);
	private static final Currency USD = CurrencyFactory.getCurrency("USD", "");
	private static final Currency EUR = CurrencyFactory.getCurrency("EUR", "");
	private static final Asset IBM = AssetFactory.getSimpleAsset("IBM");
	private static final Asset SAP = AssetFactory.getSimpleAsset("SAP");
	private static final Asset GOOG = AssetFactory.getSimpleAsset("GOOG");
	private static final CurrencyAttribute RATES = LiteralUtils.parseToCurrencyAttribute("USD:1,EUR:2");
	private static final ErrorHandler STRICT = DefaultErrorHandler.getStrictErrorHandler();

	@Test
	public void holdShareWeightAndCurrencyBasedPortfolios() {
		ShareBasedPortfolio sbp = LiteralUtils.parseToShareBasedPortfolio("IBM:100,SAP:50,GOOG:-10");
		Attribute<CurrencyValue> prices = LiteralUtils.parseToCurrencyValueAttribute("IBM:10,SAP:10,GOOG:30", "IBM:USD,SAP:EUR,GOOG:USD");
		// IBM gives 100*10 = 1000 USD, SAP gives 50*10 = 500 EUR = 1000 USD and GOOG gives -10*30
		// = -300 USD, for a net of 1700, long 2000, short -300 and absolute 2300.
		assertEquals(1700, sbp.getNetCurrencyValue(prices, USD, RATES), 1e-9);
		assertEquals(2000, sbp.getLongCurrencyValue(prices, USD, RATES), 1e-9);
		assertEquals(-300, sbp.getShortCurrencyValue(prices, USD, RATES), 1e-9);
		assertEquals(2300, sbp.getAbsoluteCurrencyValue(prices, USD, RATES), 1e-9);
		assertEquals(10, sbp.getAbsoluteShareHoldings().get(GOOG), 0);
		sbp.setReferenceValueType(ReferenceValueType.ABSOLUTE_VALUE);
		assertEquals(new CurrencyValue(USD, 2300), sbp.computeReferenceValue(prices, USD, RATES, STRICT));

		CurrencyBasedPortfolio cbp = new CurrencyBasedPortfolio("cash", "cash", DAY, null);
		cbp.addAsset(IBM, EUR, 200);
		cbp.addAsset(SAP, EUR, -100);
		cbp.setReferenceValueType(ReferenceValueType.ABSOLUTE_VALUE);
		// The absolute value adds |200| and |-100| to give 300 EUR, while the net of 100 EUR
		// converts to 200 USD.
		assertEquals(new CurrencyValue(EUR, 300), cbp.getReferenceValue());
		assertEquals(new CurrencyValue(USD, 200), cbp.getReferenceValue(USD, RATES, ReferenceValueType.NET_VALUE));

		WeightBasedPortfolio wbp = new WeightBasedPortfolio("w", "w", DAY, null);
		wbp.addAsset(IBM, 3);
		wbp.addAsset(SAP, 1);
		// Rescaling turns weights 3 and 1 into 0.75 and 0.25, so a 1000 USD reference puts IBM at
		// 750, and 1000 USD converts to 500 EUR.
		wbp.rescale();
		wbp.setSpecificReferenceValue(new CurrencyValue(USD, 1000));
		assertEquals(new CurrencyValue(USD, 750), wbp.getCurrencyValue(IBM));
		assertEquals(new CurrencyValue(EUR, 500), wbp.getReferenceValue(EUR, RATES));

		AbstractPortfolio copy = sbp.makeCopy(sbp.getName(), sbp.getDescription());
		assertTrue(PortfolioUtils.deepEquals(sbp, copy));
		((ShareBasedPortfolio) copy).updateAsset(IBM, 101);
		// Changing the copy's IBM holding makes the two differ and leaves the original at 100, so
		// the copy is independent.
		assertFalse(PortfolioUtils.deepEquals(sbp, copy));
		assertEquals(100, sbp.getShareHoldings(IBM), 0);
	}

	@Test
	public void holdingEditsAndComparisonRules() {
		ShareBasedPortfolio sbp = LiteralUtils.parseToShareBasedPortfolio("IBM:100,SAP:0");
		// A zero holding is not kept. Adding an asset already held, or updating one not held,
		// throws, and updating a holding to zero removes the asset.
		assertFalse(sbp.containsAsset(SAP));
		assertThrows(IllegalArgumentException.class, () -> sbp.addAsset(IBM, 5));
		assertThrows(IllegalArgumentException.class, () -> sbp.updateAsset(GOOG, 5));
		AbstractPortfolio copy = sbp.makeCopy(sbp.getName(), sbp.getDescription());
		// Deep comparison also checks the reference value type and the name.
		copy.setReferenceValueType(ReferenceValueType.LONG_VALUE);
		assertFalse(PortfolioUtils.deepEquals(sbp, copy));
		assertFalse(PortfolioUtils.deepEquals(sbp, sbp.makeCopy("other", sbp.getDescription())));
		sbp.updateAsset(IBM, 0);
		assertEquals(0, sbp.getAssetCount());

		WeightBasedPortfolio wbp = new WeightBasedPortfolio("w", "w", DAY, null);
		wbp.addAsset(IBM, 1);
		wbp.addAsset(SAP, -1);
		// Weights 1 and -1 sum to zero, and rescale throws for them.
		assertThrows(IllegalArgumentException.class, wbp::rescale);
		// An asset that is not held reads as weight 0, and a weight-based portfolio rejects any
		// reference value type.
		assertEquals(0, wbp.getAssetWeight(GOOG), 0);
		assertThrows(UnsupportedOperationException.class, () -> wbp.setReferenceValueType(ReferenceValueType.NET_VALUE));
	}

	@Test
	public void unpricedAssetsAreSkippedUnderEveryResultType() {
		ShareBasedPortfolio sbp = LiteralUtils.parseToShareBasedPortfolio("IBM:100,SAP:50,GOOG:-10");
		Attribute<Double> prices = LiteralUtils.parseToDoubleAttribute("IBM:10,SAP:20");
		// GOOG has no price and is left out of every result, so net and absolute are both IBM 1000
		// plus SAP 1000, the short value is 0, and the absolute holdings hold only IBM and SAP.
		assertEquals(2000, sbp.getNetCurrencyValue(prices), 1e-9);
		assertEquals(2000, sbp.getAbsoluteCurrencyValue(prices), 1e-9);
		assertEquals(0, sbp.getShortCurrencyValue(prices), 1e-9);
		assertEquals(new TreeSet<Asset>(Arrays.asList(IBM, SAP)), sbp.getAbsoluteCurrencyHoldings(prices).getAssets());
	}

	@Test
	public void futureNotionalValueIsExcludedForTheRequestedType() {
		Asset future = AssetFactory.getFutureAsset("ESH0", "SPX", null, null);
		ShareBasedPortfolio pf = new ShareBasedPortfolio("pf", "pf", DAY, null);
		pf.addAsset(IBM, 100);
		pf.addAsset(future, -2);
		Attribute<CurrencyValue> prices = Attribute.getCurrencyValueInstance("px", "px", DAY, UnitType.PRICE);
		prices.put(IBM, new CurrencyValue(USD, 10));
		prices.put(future, new CurrencyValue(USD, 300));

		// Without the exclusion, the absolute value is 100*10 plus |-2*300|, giving 1600.
		assertEquals(1600, pf.computeReferenceValue(prices, USD, RATES, ReferenceValueType.ABSOLUTE_VALUE, STRICT).getValue(), 1e-9);
		pf.setExcludeFutureNotionalValue(true);
		// With the exclusion, the future adds nothing, so net, long and absolute are all IBM's
		// 1000 and the short value is 0.
		for (ReferenceValueType type : new ReferenceValueType[] {ReferenceValueType.NET_VALUE, ReferenceValueType.LONG_VALUE, ReferenceValueType.ABSOLUTE_VALUE})
			assertEquals(type.name(), 1000, pf.computeReferenceValue(prices, USD, RATES, type, STRICT).getValue(), 1e-9);
		assertEquals(0, pf.computeReferenceValue(prices, USD, RATES, ReferenceValueType.SHORT_VALUE, STRICT).getValue(), 1e-9);
		assertTrue(pf.isExcludeFutureNotionalValue());

		// The true form gives 1000, and the false form gives 400, which is 1000 plus the future's
		// -600.
		assertEquals(1000, pf.computeReferenceValue(true, prices, USD, RATES, STRICT).getValue(), 1e-9);
		assertEquals(400, pf.computeReferenceValue(false, prices, USD, RATES, STRICT).getValue(), 1e-9);
		// Once a specific reference value of 2500 EUR is set, the true form returns it converted
		// to 5000 USD.
		pf.setSpecificReferenceValue(new CurrencyValue(EUR, 2500));
		assertEquals(5000, pf.computeReferenceValue(true, prices, USD, RATES, STRICT).getValue(), 1e-9);
	}
}
