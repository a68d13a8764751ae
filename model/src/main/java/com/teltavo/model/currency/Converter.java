package com.teltavo.model.currency;

import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.riskmodel.FactorAttribute;
import com.teltavo.model.utils.FuzzyDoubleComparator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Contains utility methods to convert {@link CurrencyValue}s to {@link UnitType#CURRENCY}.
 */
public final class Converter {

    private static final Logger LOG = Logger.getLogger(Converter.class);

    private Converter() {
    }

    /**
     * Converts the {@link Attribute} into the target currency. Generic version for {@link CurrencyValue}s.
     * 
     * @param att
     * @param cur
     * @param exchangeRates
     * @return
     */
    public static Attribute<CurrencyValue> convert(Attribute<CurrencyValue> att, Currency cur, CurrencyAttribute exchangeRates) {
        UnitType unitType = att.getUnitType();
        if (!UnitType.CURRENCY_VALUE_UNITS.contains(unitType)) {
            throw new IllegalArgumentException("Cannot convert UnitType " + unitType);
        }
        Attribute<CurrencyValue> result = Attribute.getCurrencyValueInstance(att.getName(), getDescription(att, cur), att.getDate(),
                att.getUnitType(), null, null);
        for (Map.Entry<Asset, CurrencyValue> entry : att.entrySet()) {
            result.put(entry.getKey(), convert(entry.getValue(), cur, exchangeRates));
        }
        for (Tag t : att.getTags()) {
            result.addTag(t);
        }
        return result;
    }

    /**
     * Values are converted like convert() but stored as plain doubles under UnitType.NUMBER, so
     * the target currency is no longer recorded per value.
     */
    public static Attribute<Double> convertToDouble(Attribute<CurrencyValue> att, Currency cur, CurrencyAttribute exchangeRates) {
        UnitType unitType = att.getUnitType();
        if (!UnitType.CURRENCY_VALUE_UNITS.contains(unitType)) {
            throw new IllegalArgumentException("Cannot convert UnitType " + unitType);
        }
        Attribute<Double> result = Attribute.getDoubleInstance(att.getName(), getDescription(att, cur), att.getDate(), UnitType.NUMBER, null,
                null);
        for (Map.Entry<Asset, CurrencyValue> entry : att.entrySet()) {
            result.put(entry.getKey(), convert(entry.getValue(), cur, exchangeRates).getValue());
        }
        for (Tag t : att.getTags()) {
            result.addTag(t);
        }
        return result;
    }

    /**
     * Converts an {@link Attribute} denoted in {@link UnitType#SHARES} into an {@link Attribute} in {@link UnitType#CURRENCY} with the target currency
     * using the supplied prices and exchange rates.
     * 
     * @param attributeInShares
     * @param destinationCurrency
     * @param prices
     * @param exchangeRates
     * @return
     */
    public static Attribute<CurrencyValue> convertSharesToCurrency(Attribute<Double> attributeInShares, Currency destinationCurrency,
            Attribute<CurrencyValue> prices, CurrencyAttribute exchangeRates) {
        // Each value is shares times price, converted to the target currency. For example, 10
        // shares at 12.5 give 125 in the price currency before conversion.
        UnitType unitType = attributeInShares.getUnitType();
        if (!unitType.equals(UnitType.SHARES)) {
            throw new IllegalArgumentException("Cannot convert UnitType " + unitType);
        }
        Attribute<CurrencyValue> result = Attribute.getCurrencyValueInstance(attributeInShares.getName(), getDescription(attributeInShares,
                destinationCurrency), attributeInShares.getDate(), UnitType.CURRENCY, null, attributeInShares.getTags());
        for (Map.Entry<Asset, Double> entry : attributeInShares.entrySet()) {
            Asset asset = entry.getKey();
            double shares = entry.getValue();
            CurrencyValue assetPrice = prices.get(asset);
            // Assets without a price are left out of the result rather than failing, so the result
            // can hold fewer assets than the input.
            if (assetPrice == null) {
                LOG.debug("Missing price for asset " + asset.getSymbol());
                continue;
            }
            Currency assetPriceCurrency = assetPrice.getCurrency();
            double assetPriceValue = assetPrice.getValue();

            Double assetValueInPriceCurrency = shares * assetPriceValue;
            CurrencyValue assetValueInDestCurrency = Converter.convert(new CurrencyValue(assetPriceCurrency, assetValueInPriceCurrency),
                    destinationCurrency, exchangeRates);

            result.put(asset, new CurrencyValue(destinationCurrency, assetValueInDestCurrency.getValue()));
        }

        return result;
    }

    /**
     * Converts an {@link Attribute} denoted in {@link UnitType#NUMBER} into an {@link Attribute} in {@link UnitType#CURRENCY} with the target currency
     * using the supplied reference value and exchange rates.
     * 
     * @param attributeInWeights
     * @param destinationCurrency
     * @param referenceValue
     * @param exchangeRates
     * @return
     */
    public static Attribute<CurrencyValue> convertWeightsToCurrency(Attribute<Double> attributeInWeights, Currency destinationCurrency,
            CurrencyValue referenceValue, CurrencyAttribute exchangeRates) {
        // Each value is weight times the reference value, then converted. For example, weight 0.02
        // with a reference of 1,000,000 gives 20,000 in the reference currency.
        UnitType unitType = attributeInWeights.getUnitType();
        if (!unitType.equals(UnitType.NUMBER)) {
            throw new IllegalArgumentException("Cannot convert UnitType " + unitType);
        }
        Attribute<CurrencyValue> result = Attribute.getCurrencyValueInstance(attributeInWeights.getName(), getDescription(attributeInWeights,
                destinationCurrency), attributeInWeights.getDate(), UnitType.CURRENCY, null, attributeInWeights.getTags());
        for (Map.Entry<Asset, Double> entry : attributeInWeights.entrySet()) {
            Asset asset = entry.getKey();
            double weight = entry.getValue();

            double currencyValInReferenceValueCurrency = weight * referenceValue.getValue();
            CurrencyValue assetValueInDestCurrency = Converter.convert(
                    new CurrencyValue(referenceValue.getCurrency(), currencyValInReferenceValueCurrency), destinationCurrency, exchangeRates);

            result.put(asset, new CurrencyValue(destinationCurrency, assetValueInDestCurrency.getValue()));
        }

        return result;
    }

    /**
     * Converts a single {@link CurrencyValue} into the target currency using the supplied exchange rates.
     * 
     * @param curVal
     * @param cur
     * @param exchangeRates
     * @return
     */
    public static CurrencyValue convert(CurrencyValue curVal, Currency cur, CurrencyAttribute exchangeRates) {
        // A value already in the target currency is returned as the same instance. No rates are
        // looked up, so a missing rate cannot throw here.
        if (curVal.getCurrency().equals(cur)) {
            return curVal;
        }

        double multiplier = getConversionFactor(curVal.getCurrency(), cur, exchangeRates);

        return new CurrencyValue(cur, multiplier * curVal.getValue());
    }

    /**
     * Return factor to be used to convert from fromCurrency to toCurrency
     * 
     * @param fromCurrency
     * @param toCurrency
     * @param exchangeRates
     * @return
     */
    public static double getConversionFactor(Currency fromCurrency, Currency toCurrency, CurrencyAttribute exchangeRates) {
        Double fromRate = exchangeRates.get(fromCurrency);
        if (fromRate == null) {
            throw new CurrencyAttributeConstituentNotFoundException(exchangeRates, fromCurrency);
        }
        Double toRate = exchangeRates.get(toCurrency);
        if (toRate == null) {
            throw new CurrencyAttributeConstituentNotFoundException(exchangeRates, toCurrency);
        }

        return fromRate / toRate;

    }

    /**
     * Checks that the currencyattribute c contains an {@link Tag#EXCHANGE_RATES}, and scales it with implicit conversion factor of 1. If the c does not
     * contain baseCurrency, an Exception is thrown.
     * 
     * @param c
     * @param baseCurrency
     * @return
     */
    public static CurrencyAttribute scaleToCurrency(CurrencyAttribute c, Currency baseCurrency) {
        if (c.getTags().contains(Tag.EXCHANGE_RATES)) {
            double scalingfactor = 0.0;
            Double base = c.get(baseCurrency);
            if (base == null) {
                // if the EXCHANGE_RATES attribute does not contain the base currency, throw Exception
                throw new IllegalArgumentException("Only CurrencyAttributes that contain baseCurrency can be scaled!");
            } else {
                // Flip the relationship
                scalingfactor = 1.0 / base;
            }

            // A TreeMap keeps the entries ordered by ISO code, since Currency.compareTo uses the
            // code alone.
            Map<Currency, Double> newMap = new TreeMap<Currency, Double>();
            for (Map.Entry<Currency, Double> e : c.entrySet()) {
                newMap.put(e.getKey(), e.getValue() * scalingfactor);
            }
            CurrencyAttribute result = new CurrencyAttribute(c.getName(), newMap, c.getDate());
            // Tags are copied onto the result, so it still carries EXCHANGE_RATES.
            for (Tag t : c.getTags()) {
                result.addTag(t);
            }

            return result;
        } else {
            throw new IllegalArgumentException("Only CurrencyAttributes that are tagged as EXCHANGE_RATES can be scaled!");
        }

    }

    /**
     * Calculates factor returns from cumStart and cumEnd, adjusting for `baseCurrencyFactorID` and `currencyFactors`.
     * 
     * @param clsName
     * @param cumStart
     * @param cumEnd
     * @param baseCurrencyFactorID
     * @param currencyFactors
     * @return
     */
    public static FactorAttribute calculateFactorReturnsNew(String clsName, FactorAttribute cumStart, FactorAttribute cumEnd,
            String baseCurrencyFactorID, Set<String> currencyFactors) {
        // Names come from both sides, but only names with a start value produce an entry. Names
        // found only in cumEnd are dropped.
        Set<String> names = new HashSet<String>(cumStart.keySet());
        names.addAll(cumEnd.keySet());
        Set<Tag> tags = new TreeSet<Tag>();
        tags.add(Tag.FACTOR_RETURNS);
        Double bcfStart = cumStart.get(baseCurrencyFactorID);
        Double bcfEnd = cumEnd.get(baseCurrencyFactorID);
        Map<String, Double> frChildren = new HashMap<String, Double>();
        double baseCurrencyReturns = 0.0;
        // baseCurrencyReturns stays 0.0 when the base factor is missing from either side. The
        // non-zero check below then skips the currency adjustment.
        if (bcfStart != null && bcfEnd != null) {
            // Starting values within 1e-12 of zero are rejected, since dividing by them would make
            // the growth unbounded.
            if (FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL12.compare(bcfStart, 0.0) == 0) {
                throw new IllegalStateException("cumulative returns for base currency factor in specifed period are unbounded!");
            }
            baseCurrencyReturns = bcfEnd / bcfStart;
        }
        for (String s : names) {
            Double startValue = cumStart.get(s);
            Double endValue = cumEnd.get(s);
            // if in both sets
            if (startValue != null) {
                if (endValue != null) {
                    // calculate the return
                    if (FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL12.compare(startValue, 0.0) == 0) {
                        throw new IllegalStateException("cumulative returns for factor " + s + " in specifed period are unbounded!");
                    }
                    // For start 1.10 and end 1.21 the growth is 1.1, so the return is 0.1. For a
                    // currency factor with base-currency growth 1.05, the return becomes 1.1 /
                    // 1.05 - 1, about 0.0476.
                    double growth = endValue / startValue;
                    // adjust if this is a currency factor, and the baseCurrencyFactor was not null in the given period
                    if (currencyFactors.contains(s) && FuzzyDoubleComparator.DOUBLE_COMPARATOR_TOL12.compare(baseCurrencyReturns, 0.0) != 0) {
                        growth = growth / baseCurrencyReturns;
                    }
                    frChildren.put(s, growth - 1.0);
                } else {
                    // only in first set, set return to zero
                    frChildren.put(s, 0.0);
                }
            }

        }

        // The result takes cumStart's name, description and date, and carries only the
        // FACTOR_RETURNS tag.
        return new FactorAttribute(cumStart.getName(), cumStart.getDescription(), cumStart.getDate(), frChildren, tags);
    }

    /**
     * 
     * If the factor is a currency factor, returns the {@link Currency} of the {@link CurrencyAttribute} whose ID ends the factor's name. If no
     * corresponding currency is found, null is returned.
     * 
     * @param factorAttribute
     * @param exchangeRates
     * @return
     */
    public static Currency getCurrencyFromFactor(Attribute<Double> factorAttribute, CurrencyAttribute exchangeRates) {
        if (factorAttribute.getTags().contains(Tag.CURRENCY_FACTOR)) {
            // The first currency whose ID ends the factor name wins, in the iteration order of
            // exchangeRates.
            for (Currency c : exchangeRates.keySet()) {
                if (factorAttribute.getName().endsWith(c.getID())) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Returns the currency of name `name`.
     * 
     * @param name
     * @return
     */
    public static Currency getCurrencyByName(String name, Set<Currency> currencies) {
        for (Currency c : currencies) {
            // IDs are matched ignoring case.
            if (c.getID().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Returns the currency asset ID of the currency asset corresponding to c
     * 
     * @param c
     * @return
     */
    public static String getCurrencyAssetID(Currency c) {
        // For a currency with ID "EUR" this gives "CSH_EUR__".
        return "CSH_" + c.getID() + "__";
    }

    private static String getDescription(Attribute<?> att, Currency destinationCurrency) {
        String suffix = " converted to " + destinationCurrency.getID();
        // When there is no description, the attribute name is used as the base for the suffix.
        return att.getDescription() == null ? att.getName() + suffix : att.getDescription() + suffix;
    }

}
