package com.teltavo.model.compute;

import com.teltavo.model.account.ReferenceValueType;
import com.teltavo.model.account.ShareBasedPortfolio;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.AssetPriceCurrencyNotFoundException;
import com.teltavo.model.attribute.AssetPriceNotFoundException;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeConstituentNotFoundException;
import com.teltavo.model.currency.Converter;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyAttributeConstituentNotFoundException;
import com.teltavo.model.currency.CurrencyValue;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * The PortfolioAnalytics class is a toolbox to assess a portfolio.
 * 
 * 
 */

public final class PortfolioAnalytics {

	private PortfolioAnalytics() {
	}

	/**
	 * Normalizes a share based portfolio according to its reference value. That
	 * is, the result is a map that contains the values of the holdings, priced
	 * at given prices and converted to a given currency, such that the sum of
	 * the values gives the reference value.
	 * The reference value type, defined in the portfolio, determines which
	 * portion of the portfolio is retained.
	 * 
	 * @param spf
	 *            the share based portfolio
	 * 
	 * @param prices
	 *            the prices at which the assets are valued
	 * 
	 * @param baseCurrency
	 *            the currency in which the reference value is expressed
	 * 
	 * @param exchangeRates
	 *            a mapping between currencies to apply the normalization, if
	 *            needed
	 * 
	 * @param eh
	 *            an error handler for the computation
	 * 
	 * @return the normalized portfolio. The map has assets as keys and the
	 *         holding values in the base currency as values
	 */
	public static Map<Asset, Double> normalizePortfolio(ShareBasedPortfolio spf, Attribute<CurrencyValue> prices, Currency baseCurrency,
			CurrencyAttribute exchangeRates, ErrorHandler eh) {
		// This uses the portfolio's declared reference value type. getReferenceValue instead falls
		// back to the effective type.
		return PortfolioAnalytics.normalizePortfolio(spf, prices, baseCurrency, exchangeRates, spf.getReferenceValueType(), eh);
	}

	// normalize portfolio
	private static Map<Asset, Double> normalizePortfolio(ShareBasedPortfolio spf, Attribute<CurrencyValue> prices, Currency baseCurrency,
			CurrencyAttribute exchangeRates, ReferenceValueType rvt, ErrorHandler eh) {
		Map<Asset, Double> normalizedPortfolio = Maps.newHashMap();
		Attribute<Double> holdings = Attribute.cast(spf.getHoldings(), Double.class);
		List<RuntimeException> errors = Lists.newArrayList();
		for (Map.Entry<Asset, Double> entry : holdings.entrySet()) {
			Asset a = entry.getKey();
			Double v = entry.getValue();

			// make sure the asset holdings are what we expect according to the
			// reference value type
			if (null == rvt || rvt == ReferenceValueType.NET_VALUE) {
				// no need to reset the sign; keep it as-is
			} else if (rvt == ReferenceValueType.LONG_VALUE) {
				// Long value drops short holdings. Zero holdings are kept.
				if (v < 0.0) {
					continue;
				}
			} else if (rvt == ReferenceValueType.SHORT_VALUE) {
				// Short value drops long holdings and flips the sign of the rest, so a holding of
				// -200 is valued as 200. Zero holdings are kept.
				if (v > 0.0) {
					continue;
				} else {
					v = Math.abs(v);
				}
			} else if (rvt == ReferenceValueType.ABSOLUTE_VALUE) {
				// convert to an absolute value
				v = Math.abs(v);
			} else {
				// Every ReferenceValueType constant needs its own branch above, or normalizing
				// throws for it. A null type never reaches this point.
				throw new IllegalStateException("Unknown reference value type: " + rvt.getTypeName());
			}

			// An asset with no price, or whose price currency has no exchange rate, is left out of
			// the result. The loop goes on with the other assets.
			try {
				CurrencyValue price = prices.get(a);
				if (price == null)
					throw new AssetPriceNotFoundException(prices, a);

				try {
					// Value = price × conversion factor × holding. A price of 10 with factor 1.5
					// to the base currency and 200 shares gives 3000.
					normalizedPortfolio.put(a,
							price.getValue() * Converter.getConversionFactor(price.getCurrency(), baseCurrency, exchangeRates) * v);
				} catch (CurrencyAttributeConstituentNotFoundException cacnfe) {
					// The error is rewrapped so that it names the asset and the price attribute.
					throw new AssetPriceCurrencyNotFoundException(prices, a, cacnfe);
				}
			} catch (AssetPriceNotFoundException apnfe) {
				errors.add(apnfe);
			} catch (AssetPriceCurrencyNotFoundException apcnfe) {
				errors.add(apcnfe);
			}

		}

		// All failures are reported once, as a single PortfolioConversionError, after the loop. If
		// the handler returns, the map holds only the assets that could be valued.
		if (!errors.isEmpty())
			eh.handleError(new PortfolioConversionError(spf, errors));

		return normalizedPortfolio;
	}

	/**
	 * Computes the reference value of the portfolio. The reference value can be
	 * the Net Asset Value of the portfolio (negative if the portfolio has
	 * borrowed), the short exposure of the portfolio (negative number), the
	 * long exposure of the portfolio (positive number) or the absolute exposure
	 * of the portfolio (always positive). Note that when a non-specific
	 * reference value is used, both the long, short and absolute exposure is
	 * usually computed in terms of cash value, which is the negative of cash
	 * balance.
	 * 
	 * @param spf
	 *            the share based portfolio
	 * 
	 * @param prices
	 *            the prices at which the assets are valued
	 * 
	 * @param baseCurrency
	 *            the currency in which the reference value is expressed
	 * 
	 * @param exchangeRates
	 *            a mapping between currencies to apply the normalization, if
	 *            needed
	 * 
	 * @param eh
	 *            an error handler for the computation
	 * 
	 * @return the reference value of the portfolio
	 */
	public static double getReferenceValue(ShareBasedPortfolio spf, Attribute<CurrencyValue> prices, Currency baseCurrency,
			CurrencyAttribute exchangeRates, ErrorHandler eh) {
		// A null type makes the other overload use the portfolio's effective reference value type.
		return getReferenceValue(spf, prices, baseCurrency, exchangeRates, null, eh);
	}

	/**
	 * Computes the reference value of the portfolio. The reference value can be
	 * the Net Asset Value of the portfolio (negative if the portfolio has
	 * borrowed), the short exposure of the portfolio (negative number), the
	 * long exposure of the portfolio (positive number) or the absolute exposure
	 * of the portfolio (always positive). Note that when a non-specific
	 * reference value is used, both the long, short and absolute exposure is
	 * usually computed in terms of cash value, which is the negative of cash
	 * balance.
	 * 
	 * @param spf
	 *            the share based portfolio
	 * 
	 * @param prices
	 *            the prices at which the assets are valued
	 * 
	 * @param baseCurrency
	 *            the currency in which the reference value is expressed
	 * 
	 * @param exchangeRates
	 *            a mapping between currencies to apply the normalization, if
	 *            needed
	 * 
	 * @param type
	 *            the type of reference value to compute
	 * 
	 * @param eh
	 *            an error handler for the computation
	 * 
	 * @return
	 *         the reference value of the portfolio; NaN when a lenient handler
	 *         took the error of a specific reference value that cannot be converted
	 * 
	 * @throws ComputationException
	 *             thrown when the computation generates errors
	 */
	public static double getReferenceValue(ShareBasedPortfolio spf, Attribute<CurrencyValue> prices, Currency baseCurrency,
			CurrencyAttribute exchangeRates, ReferenceValueType type, ErrorHandler eh) {

		ReferenceValueType localType = type;
		if (localType == null) {
			localType = spf.getEffectiveReferenceValueType();
		}

		// if there is no reference value type for the portfolio, then get the
		// specific reference value
		if (localType == null) {
			// With no type at all, the portfolio's specific reference value is converted instead
			// of summing holdings. Prices are not used on this path.
			CurrencyValue spRef = spf.getSpecificReferenceValue();
			List<RuntimeException> errors = Lists.newArrayList();
			try {
				return Converter.convert(spRef, baseCurrency, exchangeRates).getValue();
			} catch (CurrencyAttributeConstituentNotFoundException cacnfe) {
				errors.add(cacnfe);
				eh.handleError(new PortfolioConversionError(spf, errors));
				// NaN marks the value as unavailable when the handler returns instead of throwing.
				return Double.NaN;
			}
		}

		// normalize the portfolio by the reference value and sum the weights
		double ref = 0.0;
		// Assets that failed to value add nothing to the sum, so with a lenient handler the total
		// omits them. A portfolio with no retained holdings gives 0.0.
		for (Double d : PortfolioAnalytics.normalizePortfolio(spf, prices, baseCurrency, exchangeRates, localType, eh).values()) {
			ref += d;
		}
		return ref;
	}

	/**
	 * <p>
	 * Computes the product of two attributes mapping assets to values. That is,
	 * given two attributes A and B, both of which map assets to values, this
	 * method returns a map C(a) = A(a) * B(a) for every asset a in A.
	 * </p>
	 * 
	 * @param master the master attribute for the returned attribute
	 * 
	 * @param slave
	 *            the returned attribute will be keyed by assets in the master
	 *            attribute; the assets in this attribute are merely used as
	 *            mappings of the values in the master attribute
	 * 
	 * @param eh
	 *            an error handler for the computation
	 * 
	 * @return
	 *         a map of assets to the product of the two attributes
	 * 
	 * @throws ComputationException
	 *             thrown when the computation generates errors
	 */
	public static Map<Asset, Double> computeProduct(Map<Asset, Double> master, Attribute<Double> slave, ErrorHandler eh) {
		List<RuntimeException> errors = Lists.newArrayList();
		Map<Asset, Double> prod = Maps.newHashMap();
		for (Map.Entry<Asset, Double> entry : master.entrySet()) {
			Asset a = entry.getKey();

			// Assets missing from slave are recorded and skipped. Assets found only in slave are
			// ignored.
			Double v = slave.get(a);
			if (v == null) {
				errors.add(new AttributeConstituentNotFoundException(slave, a));
				continue;
			}

			// For example, a holding value of 3000 and a slave value of 0.5 give 1500.
			prod.put(a, v * entry.getValue());
		}

		// All missing assets are reported together in one ComputationError per call.
		if (!errors.isEmpty())
			eh.handleError(new ComputationError(errors));
		return prod;
	}

}
