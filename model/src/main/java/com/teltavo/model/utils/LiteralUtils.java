/*
 * Converts comma-separated "symbol:value" literals into portfolios and attributes, and back again.
 * Each parser either splits a whole string on commas or takes tokens already split, turns them
 * into an ordered map with parseToMap, then looks up each asset or currency through its factory
 * and reads each value with Double.parseDouble. The two string writers use the same layout: colon
 * within a pair and comma between pairs.
 */
package com.teltavo.model.utils;

import com.teltavo.model.UnitType;
import com.teltavo.model.account.ShareBasedPortfolio;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Utilities for parsing strings like "IBM:2.52,GOOG:1243.4", where there are two tokens separated
 * by a colon, and each pair is separated by a comma.
 */
public final class LiteralUtils {

	private LiteralUtils() {
		// not to be instantiated
	}

	/**
	 * Keys and values are trimmed, and insertion order is kept, so results list symbols as
	 * written; a repeated key overwrites the earlier value but keeps its first position. Splitting
	 * "IBM:2.52, GOOG:1243.4" on commas gives IBM→2.52, GOOG→1243.4. A token with no colon, or
	 * with nothing after it, throws ArrayIndexOutOfBoundsException, and text after a second colon
	 * is dropped.
	 */
	public static Map<String, String> parseToMap(String[] array) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// An empty or blank literal splits into one blank token, so it gives an empty map instead
		// of failing on the missing colon.
		if (array.length == 1 && array[0].trim().isEmpty()) {
			return map;
		}
		for (int i = 0; i < array.length; i++) {
			String[] pair = array[i].split(":");
			map.put(pair[0].trim(), pair[1].trim());
		}

		return map;
	}

	public static ShareBasedPortfolio parseToShareBasedPortfolio(String shares) {
		return parseToShareBasedPortfolio(shares.split(","));
	}

	public static ShareBasedPortfolio parseToShareBasedPortfolio(String[] shares) {
		Map<String, String> sharesMap = parseToMap(shares);
		// Only the assets come from the literal: the first two arguments are empty, the date is
		// today in the default time zone, and the last argument is null.
		ShareBasedPortfolio p = new ShareBasedPortfolio("", "", new LocalDate(), null);
		for (Map.Entry<String, String> entry : sharesMap.entrySet()) {
			Asset asset = AssetFactory.getSimpleAsset(entry.getKey().trim());
			// A value that is not a number throws NumberFormatException, and no portfolio is
			// returned.
			double shareCount = Double.parseDouble(entry.getValue());
			p.addAsset(asset, shareCount);
		}
		return p;
	}

	public static Attribute<Double> parseToDoubleAttribute(String attributeLiteral) {
		return parseToDoubleAttribute(attributeLiteral.split(","));
	}

	public static Attribute<Double> parseToDoubleAttribute(String[] attributeLiteral) {
		Map<String, String> valuesMap = parseToMap(attributeLiteral);
		Attribute<Double> attr = Attribute.getDoubleInstance("", "", new LocalDate(), UnitType.NUMBER);
		for (Map.Entry<String, String> entry : valuesMap.entrySet()) {
			Asset asset = AssetFactory.getSimpleAsset(entry.getKey().trim());
			double value = Double.parseDouble(entry.getValue());
			attr.put(asset, value);
		}
		return attr;
	}

	public static CurrencyAttribute parseToCurrencyAttribute(String currencyAttributeLiteral) {
		return parseToCurrencyAttribute(currencyAttributeLiteral.split(","));
	}

	public static CurrencyAttribute parseToCurrencyAttribute(String[] currencyAttributeLiteral) {
		Map<String, String> exchangeRatesMap = parseToMap(currencyAttributeLiteral);
		Map<Currency, Double> m = new LinkedHashMap<Currency, Double>();
		for (Map.Entry<String, String> entry : exchangeRatesMap.entrySet()) {
			// The second argument is always empty, and the key needs no trim because parseToMap
			// already trimmed it.
			Currency c = CurrencyFactory.getCurrency(entry.getKey(), "");
			m.put(c, Double.parseDouble(entry.getValue()));
		}
		return new CurrencyAttribute("", m, new LocalDate());
	}
	
	public static Attribute<CurrencyValue> parseToCurrencyValueAttribute(String valuesLiteral, String currenciesLiteral) {
		String[] valuesArr = valuesLiteral.split(",");
		String[] currenciesArr = currenciesLiteral.split(",");
		return parseToCurrencyValueAttribute(valuesArr, currenciesArr);
	}

	public static Attribute<CurrencyValue> parseToCurrencyValueAttribute(String[] valuesLiteral, String[] currenciesLiteral) {
		Map<String, String> priceMap = parseToMap(valuesLiteral);
		Map<String, String> priceCurrenciesMap = parseToMap(currenciesLiteral);
		
		Attribute<CurrencyValue> localPrices = Attribute.getCurrencyValueInstance("", "",
				new LocalDate(), UnitType.CURRENCY);

		// Prices and currencies are matched by symbol, so a symbol missing from the currencies
		// literal passes null to getCurrency, and extra currency entries are ignored.
		for (Map.Entry<String, String> entry : priceMap.entrySet()) {
			Asset a = AssetFactory.getSimpleAsset(entry.getKey());
			Currency c = CurrencyFactory.getCurrency(priceCurrenciesMap.get(entry.getKey()), "");
			localPrices.put(a, new CurrencyValue(c, Double.parseDouble(entry.getValue())));
		}
		return localPrices;
	}

	public static String attributeToSimpleString(Attribute<Double> attr) {
		StringBuffer s = new StringBuffer();
		// The flag puts a comma before every pair except the first, so there is no leading or
		// trailing comma, and an empty attribute gives "".
		boolean haveStarted = false;
		for (Asset a : attr.getAssets()) {
			if (haveStarted) {
				s.append(',');
			}
			s.append(a.getSymbol()).append(':').append(attr.get(a));
			haveStarted = true;
		}
		return s.toString();
	}

	public static String mapToSimpleString(Map<Asset, ?> attr) {
		StringBuffer s = new StringBuffer();
		boolean haveStarted = false;
		for (Map.Entry<Asset, ?> entry : attr.entrySet()) {
			if (haveStarted) {
				s.append(',');
			}
			// Each value is written through StringBuffer.append(Object), so any value type prints
			// with its toString, in the map's iteration order.
			s.append(entry.getKey().getSymbol()).append(':').append(entry.getValue());
			haveStarted = true;
		}
		return s.toString();
	}
}
