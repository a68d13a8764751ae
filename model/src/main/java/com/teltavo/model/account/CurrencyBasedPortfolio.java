package com.teltavo.model.account;

import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyValue;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Portfolio holding one currency value per asset. Zero holdings are never kept: adding one is
 * ignored and updating to one removes the entry.
 */
public class CurrencyBasedPortfolio extends AbstractPortfolio
{

	private static final long serialVersionUID = 1L;

	private final Attribute<CurrencyValue> myHoldings_;

	public CurrencyBasedPortfolio(final String name, final String desc, final LocalDate date, final Set<Tag> tags)
	{
		// Starts with empty holdings in currency units.
		super(
				name,
				desc,
				date,
				UnitType.CURRENCY,
				tags,
				Attribute.getCurrencyValueInstance(name, desc, date, UnitType.CURRENCY, null,
						null));
		// holdings_ is set by the super constructor, so this typed view can only be taken after
		// it.
		myHoldings_ = Attribute.cast(holdings_, CurrencyValue.class);
		// Only this constructor adds the HOLDINGS tag; the constructor below keeps the given
		// holdings' tags as they are.
		myHoldings_.addTag(com.teltavo.model.Tag.HOLDINGS);
	}

	public CurrencyBasedPortfolio(final String name, final String desc, final LocalDate date, final Set<Tag> tags,
			final Attribute<CurrencyValue> holdings)
	{
		super(name, desc, date, UnitType.CURRENCY, tags, holdings);
		myHoldings_ = Attribute.cast(holdings_, CurrencyValue.class);
	}

	/**
	 * Adds an asset to the portfolio.
	 * 
	 * @param asset
	 * @param currency
	 *            Currency of the holdings.
	 * @param holdingValue
	 *            Holding value of the asset.
	 */
	public void addAsset(final Asset asset, final Currency currency, final double holdingValue)
	{
		// The duplicate check runs before the zero check, so adding an existing asset throws even
		// with a zero value. A new asset with a zero value is not stored, and a later updateAsset
		// for it then throws.
		if(myHoldings_.containsAsset(asset))
		{
			throw new IllegalArgumentException("Asset already exists in this portfolio");
		}

		if(PortfolioUtils.isZeroHoldingValue(holdingValue))
		{
			return;
		}

		myHoldings_.put(asset, new CurrencyValue(currency, holdingValue));
	}

	/**
	 * Updates the holding value of an asset existing in the portfolio.
	 * 
	 * @param asset
	 * @param currency
	 *            Currency of the holdings.
	 * @param holdingValue
	 *            Holding value of the asset.
	 */
	public void updateAsset(final Asset asset, final Currency currency, final double holdingValue)
	{
		if(!myHoldings_.containsAsset(asset))
		{
			throw new IllegalArgumentException("Asset does not exist in this portfolio");
		}

		if(PortfolioUtils.isZeroHoldingValue(holdingValue))
		{
			// Setting a holding to zero deletes the asset instead of storing zero.
			myHoldings_.remove(asset);
		}
		else
		{
			myHoldings_.put(asset, new CurrencyValue(currency, holdingValue));
		}

	}

	@Override
	public boolean removeAsset(final Asset asset)
	{
		// True only if the asset had a holding.
		return (myHoldings_.remove(asset) != null);
	}

	
	
	/**
	 * The result is in the currency of the first holding. For SHORT_VALUE, short holdings of -40
	 * and -10 give 50.
	 */
	public CurrencyValue getReferenceValue()
	{
		// A specific reference value, when set, wins over any computed one. Otherwise null is
		// returned when holdings are empty or the reference value type matches none of the four
		// branches.
		if(specificReferenceValue_ != null)
		{
			return specificReferenceValue_;
		}

		Currency currency = getPortfolioCurrency();
		if(currency == null)
		{
			return null;
		}

		CurrencyValue currVal = null;

		if(getReferenceValueType() == ReferenceValueType.NET_VALUE)
		{
			currVal = new CurrencyValue(currency, getNetCurrencyValue());
		}
		else if(getReferenceValueType() == ReferenceValueType.ABSOLUTE_VALUE)
		{
			currVal = new CurrencyValue(currency, getAbsoluteCurrencyValue());
		}
		else if(getReferenceValueType() == ReferenceValueType.LONG_VALUE)
		{
			currVal = new CurrencyValue(currency, getLongCurrencyValue());
		}
		else if(getReferenceValueType() == ReferenceValueType.SHORT_VALUE)
		{
			// return a positive number.
			currVal = new CurrencyValue(currency, Math.abs(getShortCurrencyValue()));
		}

		return currVal;
	}

	public CurrencyValue getReferenceValue(final Currency destCurrency, final CurrencyAttribute exchangeRates)
	{
		// With a specific reference value set, only that value is converted and the reference
		// value type is ignored.
		if(specificReferenceValue_ != null)
		{
			return getCurrencyValInDestCurrency(specificReferenceValue_, destCurrency, exchangeRates);
		}

		return getReferenceValue(destCurrency, exchangeRates, null);
	}

	public CurrencyValue getReferenceValue(final Currency destCurrency, final CurrencyAttribute exchangeRates,
			final ReferenceValueType type)
	{

		ReferenceValueType localType = type;
		// A null type falls back to the portfolio's reference value type. This overload never
		// looks at the specific reference value, and a type matching no branch gives null.
		if(localType == null)
		{
			localType = getReferenceValueType();
		}

		CurrencyValue currVal = null;

		if(localType == ReferenceValueType.NET_VALUE)
		{
			currVal = new CurrencyValue(destCurrency, getNetCurrencyValue(destCurrency, exchangeRates));
		}
		else if(localType == ReferenceValueType.ABSOLUTE_VALUE)
		{
			currVal = new CurrencyValue(destCurrency, getAbsoluteCurrencyValue(destCurrency, exchangeRates));
		}
		else if(localType == ReferenceValueType.LONG_VALUE)
		{
			currVal = new CurrencyValue(destCurrency, getLongCurrencyValue(destCurrency, exchangeRates));
		}
		else if(localType == ReferenceValueType.SHORT_VALUE)
		{
			// return a positive number.
			currVal = new CurrencyValue(destCurrency, Math.abs(getShortCurrencyValue(destCurrency, exchangeRates)));
		}

		return currVal;
	}

	/**
	 * Get the currency associated with the portfolio. The currency associated
	 * with the portfolio is inferred from the portfolio holdings.
	 * 
	 * @return null if holdings are empty or the portfolio currency.
	 */
	public Currency getPortfolioCurrency()
	{
		Collection<CurrencyValue> currencyValues = myHoldings_.values();

		Currency currency = null;

		if(!currencyValues.isEmpty())
		{
			// Only the first holding is inspected; mixed currencies are not detected here, but
			// they make the summing methods throw.
			currency = currencyValues.iterator().next().getCurrency();
		}

		return currency;
	}

	/**
	 * Get the holding value of an asset.
	 * 
	 * @param asset
	 * @return null if the asset is not part of the portfolio.
	 */
	public CurrencyValue getCurrencyValue(final Asset asset)
	{
		return myHoldings_.get(asset);
	}

	/**
	 * This method returns the net value of the portfolio's assets. This is
	 * achieved by SUM the holdings of each asset in the portfolio.
	 * 
	 * @return Net value of the portfolio.
	 */
	public double getNetCurrencyValue()
	{
		return getCurrencyValue(null, null, ResultType.NET);
	}

	/**
	 * This method returns the absolute value of the portfolio's assets. This is
	 * achieved by SUM(ABS(holdings)) for each asset in the portfolio.
	 * 
	 * @return Absolute value of the portfolio.
	 */
	public double getAbsoluteCurrencyValue()
	{
		return getCurrencyValue(null, null, ResultType.ABSOLUTE);
	}

	/**
	 * This method returns the Short holding of the portfolio's assets. This is
	 * achieved by SUM the short assets in the portfolio.
	 * 
	 * @return Short Holding.
	 */
	public double getShortCurrencyValue()
	{
		return getCurrencyValue(null, null, ResultType.SHORT);
	}

	/**
	 * This method returns the long holding of the portfolio's assets. This is
	 * achieved by SUM the long assets in the portfolio.
	 * 
	 * @return Long Holding.
	 */
	public double getLongCurrencyValue()
	{
		return getCurrencyValue(null, null, ResultType.LONG);
	}

	/**
	 * Get the holding value of an asset.
	 * 
	 * @param asset
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * @return null if the asset is not part of the portfolio.
	 */
	public CurrencyValue getCurrencyValue(final Asset asset, final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		// Assets without a holding return null before any conversion is attempted.
		CurrencyValue currVal = myHoldings_.get(asset);

		if(currVal == null)
		{
			return null;
		}

		return getValInDestCurrency(currVal, destCurrency, exchangeRates);
	}

	/**
	 * This method returns the net value of the portfolio's assets. This is
	 * achieved by SUM the holdings of each asset in the portfolio.
	 * 
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * 
	 * @return Net value of the portfolio.
	 */
	public double getNetCurrencyValue(final Currency destCurrency, final CurrencyAttribute exchangeRates)
	{
		return getCurrencyValue(destCurrency, exchangeRates, ResultType.NET);
	}

	/**
	 * This method returns the absolute value of the portfolio's assets. This is
	 * achieved by SUM(ABS(holdings)) for each asset in the portfolio.
	 * 
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * 
	 * @return absolute value of the portfolio.
	 */
	public double getAbsoluteCurrencyValue(final Currency destCurrency, final CurrencyAttribute exchangeRates)
	{
		return getCurrencyValue(destCurrency, exchangeRates, ResultType.ABSOLUTE);
	}

	/**
	 * This method returns the short holding of the portfolio's assets. This is
	 * achieved by SUM the short assets
	 * 
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * 
	 * @return short holding of the portfolio.
	 */
	public double getShortCurrencyValue(final Currency destCurrency, final CurrencyAttribute exchangeRates)
	{
		return getCurrencyValue(destCurrency, exchangeRates, ResultType.SHORT);
	}

	/**
	 * This method returns the long holding of the portfolio's assets. This is
	 * achieved by SUM the long assets
	 * 
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * 
	 * @return long holding of the portfolio.
	 */
	public double getLongCurrencyValue(final Currency destCurrency, final CurrencyAttribute exchangeRates)
	{
		return getCurrencyValue(destCurrency, exchangeRates, ResultType.LONG);
	}

	/**
	 * Sums holdings by result type. Holdings of +100, -40 and +30 give NET 90, ABSOLUTE 170, LONG
	 * 130 and SHORT -40. Empty holdings give 0.
	 */
	private double getCurrencyValue(final Currency destCurrency, final CurrencyAttribute exchangeRates,
			final ResultType resultType)
	{

		double currencyValue = 0D;

		Attribute<CurrencyValue> holdingsDestCurr = null;

		// Conversion is skipped only when both arguments are null; if just one is null,
		// getAttributeInDestCurrency is still called.
		if(destCurrency == null && exchangeRates == null)
		{
			holdingsDestCurr = myHoldings_;
		}
		else
		{
			holdingsDestCurr = getAttributeInDestCurrency(myHoldings_, destCurrency, exchangeRates);
		}

		Currency holdingsCurrency = null;

		int i = 0;

		Collection<Map.Entry<Asset, CurrencyValue>> attrs = holdingsDestCurr.entrySet();

		for(Map.Entry<Asset, CurrencyValue> attr : attrs)
		{

			CurrencyValue currVal = attr.getValue();

			// Every holding must have the first one's currency, or IllegalStateException is
			// thrown. The check runs before the LONG/SHORT filter, so even holdings that would be
			// skipped can cause it.
			if(i == 0)
			{
				holdingsCurrency = currVal.getCurrency();
			}
			else if(!holdingsCurrency.equals(currVal.getCurrency()))
			{
				throw new IllegalStateException("Cannot get currency value since holdings are in different currencies");
			}

			i++;

			// Zero values pass both the LONG and SHORT filters but add nothing.
			if((((resultType == ResultType.SHORT) && currVal.getValue() > 0))
					|| ((resultType == ResultType.LONG) && currVal.getValue() < 0))
			{
				continue;
			}

			if(resultType == ResultType.ABSOLUTE && currVal.getValue() < 0)
			{
				currencyValue += Math.abs(currVal.getValue());
				continue;
			}

			currencyValue += currVal.getValue();
		}

		return currencyValue;
	}

	/**
	 * This method returns the net value for each asset in the portfolio. This
	 * value reflects the asset net exposure (short and long) within the
	 * portfolio.
	 * 
	 * @return Attribute containing each asset net value.
	 */
	public Attribute<CurrencyValue> getCurrencyHoldings()
	{
		return getCurrencyHoldings(null, null, ResultType.NET);
	}

	/**
	 * This method returns the absolute value for each asset in the portfolio.
	 * This value reflects the asset absolute exposure (abs(short) and long)
	 * within the portfolio.
	 * 
	 * @return Attribute containing each asset absolute value.
	 */
	public Attribute<CurrencyValue> getAbsoluteCurrencyHoldings()
	{
		return getCurrencyHoldings(null, null, ResultType.ABSOLUTE);
	}

	/**
	 * This method returns the Long value for each asset in the portfolio. This
	 * value reflects the asset net exposure for Long holding within the
	 * portfolio.
	 * 
	 * @return Attribute containing each asset long value.
	 */
	public Attribute<CurrencyValue> getLongCurrencyHoldings()
	{
		return getCurrencyHoldings(null, null, ResultType.LONG);
	}

	/**
	 * This method returns the Short value for each asset in the portfolio. This
	 * value reflects the asset net exposure for Short holding within the
	 * portfolio.
	 * 
	 * @return Attribute containing each asset short value.
	 */
	public Attribute<CurrencyValue> getShortCurrencyHoldings()
	{
		return getCurrencyHoldings(null, null, ResultType.SHORT);
	}

	public Attribute<CurrencyValue> getCurrencyHoldings(final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		return getCurrencyHoldings(destCurrency, exchangeRates, ResultType.NET);
	}

	@Override
	public Attribute<Double> getHoldingsInBaseCurrency(final Attribute<CurrencyValue> localPrices,
			final Currency baseCurrency, final CurrencyAttribute exchangeRates)
	{
		// The holdings are requested in the base currency first, then turned into plain double
		// values.
		return (getDoubleAttributeInDestCurrency(getCurrencyHoldings(baseCurrency, exchangeRates), baseCurrency,
				exchangeRates));
	}

	/**
	 * This method returns the absolute value for each asset in the portfolio.
	 * This value reflects the asset absolute exposure (abs(short) and long)
	 * within the portfolio.
	 * 
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * 
	 * @return Attribute containing each asset absolute value.
	 */
	public Attribute<CurrencyValue> getAbsoluteCurrencyHoldings(final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		return getCurrencyHoldings(destCurrency, exchangeRates, ResultType.ABSOLUTE);
	}

	/**
	 * This method returns the long value for each asset in the portfolio. This
	 * value reflects the asset long exposure within the portfolio.
	 * 
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * 
	 * @return Attribute containing each asset long value.
	 */
	public Attribute<CurrencyValue> getLongCurrencyHoldings(final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		return getCurrencyHoldings(destCurrency, exchangeRates, ResultType.LONG);
	}

	/**
	 * This method returns the short value for each asset in the portfolio. This
	 * value reflects the asset short exposure within the portfolio.
	 * 
	 * @param destCurrency
	 *            Destination currency in which the value will be returned.
	 * @param exchangeRates
	 *            Exchange rates used in the currency conversion.
	 * 
	 * @return Attribute containing each asset short value.
	 */
	public Attribute<CurrencyValue> getShortCurrencyHoldings(final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		return getCurrencyHoldings(destCurrency, exchangeRates, ResultType.SHORT);
	}

	/**
	 * Builds a new attribute with the portfolio's name, description and date and the holdings'
	 * tags, filtered or made positive per result type. Unlike the sums, no check is made that all
	 * entries share one currency.
	 */
	private Attribute<CurrencyValue> getCurrencyHoldings(final Currency destCurrency,
			final CurrencyAttribute exchangeRates, final ResultType resultType)
	{
		Attribute<CurrencyValue> typeAttribute = Attribute.getCurrencyValueInstance(name, description, date,
				getUnitType(), null, myHoldings_.getTags());

		Attribute<CurrencyValue> holdingsDestCurr = null;
		if(destCurrency == null && exchangeRates == null)
		{
			holdingsDestCurr = myHoldings_;
		}
		else
		{
			holdingsDestCurr = getAttributeInDestCurrency(myHoldings_, destCurrency, exchangeRates);
		}

		Collection<Map.Entry<Asset, CurrencyValue>> attrs = holdingsDestCurr.entrySet();
		for(Map.Entry<Asset, CurrencyValue> attr : attrs)
		{
			CurrencyValue currVal = attr.getValue();
			double value = currVal.getValue();

			// Zero-valued entries are kept for both LONG and SHORT.
			if((((resultType == ResultType.SHORT) && value > 0))
					|| ((resultType == ResultType.LONG) && value < 0))
			{
				continue;
			}

			if(resultType == ResultType.ABSOLUTE && value < 0)
			{
				// A negative entry is stored as its absolute value in the entry's own currency, so
				// -40 becomes 40.
				typeAttribute.put(attr.getKey(), new CurrencyValue(currVal.getCurrency(), Math.abs(value)));
				continue;
			}

			// NET entries, LONG and SHORT entries that pass the filter, and non-negative ABSOLUTE
			// entries are copied unchanged.
			typeAttribute.putEntry(attr);

		}

		return typeAttribute;
	}

	@Override
	public AbstractPortfolio makeCopy(final String name, final String desc)
	{
		// The copy is built from myHoldings_.makeCopy() through the second constructor, so no
		// HOLDINGS tag is added; date, tags, reference value type and specific reference value are
		// carried over.
		CurrencyBasedPortfolio pf = new CurrencyBasedPortfolio(name, desc, getDate(), getTags(), myHoldings_.makeCopy());
		pf.setReferenceValueType(getReferenceValueType());
		pf.setSpecificReferenceValue(getSpecificReferenceValue());
		return pf;
	}
}
