package com.teltavo.model.account;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetCollection;
import com.teltavo.model.asset.FutureAsset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.compute.ErrorHandler;
import com.teltavo.model.currency.Converter;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyValue;
import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

import org.joda.time.LocalDate;

/**
 * AbstractPortfolio represents a generic portfolio and provides methods common
 * to all portfolios.
 * 
 */

public abstract class AbstractPortfolio extends TaggableElement implements AssetCollection
{

	private static final long serialVersionUID = 1L;

	private static final String NO_DEST_CURRENCY = "Destination currency cannot be null";
	private static final String NO_EXCHANGE_RATES = "Exchange rates cannot be null";
	private static final String NO_ATTRIBUTE = "Attribute cannot be null";

	/**
	 * The reference is final but the holdings are not: getHoldings hands out copies, while
	 * takeFutureSubPortfolio edits a copy's holdings_ directly.
	 */
	protected final Attribute<?> holdings_;
	protected CurrencyValue specificReferenceValue_;
	private ReferenceValueType referenceValueType_;
	private final UnitType unitType_;
	private AbstractPortfolio portfolioRollFrom_;

	protected AbstractPortfolio(final String name, final String desc, final LocalDate effDate,
			final UnitType unitType, final Set<Tag> tags, final Attribute<?> holdings)
	{
		super(name, desc, effDate, tags);
		unitType_ = unitType;
		holdings_ = holdings;
		// Starts as NET_VALUE. The type applies only while no specific reference value is set.
		referenceValueType_ = ReferenceValueType.NET_VALUE;
	}

	public UnitType getUnitType()
	{
		return unitType_;
	}

	/**
	 * Set a specific reference value for this portfolio. The reference value is
	 * used for portfolio-level performance computations. By default, the
	 * reference value type of the portfolio is used. If a specific reference
	 * value is specified, reference value types are ignored.
	 * 
	 * @param specificReferenceValue
	 */
	
	
	public void setSpecificReferenceValue(final CurrencyValue specificReferenceValue)
	{
		specificReferenceValue_ = specificReferenceValue;
	}

	
	

	/**
	 * @see #setSpecificReferenceValue
	 */
	
	
	public CurrencyValue getSpecificReferenceValue()
	{
		return specificReferenceValue_;
	}

	/**
	 * <p>
	 * Returns the reference value type of the portfolio. Defaults to
	 * {@link ReferenceValueType#NET_VALUE}.
	 * </p>
	 */
	
	
	public ReferenceValueType getReferenceValueType()
	{
		return referenceValueType_;
	}

	/**
	 * Sets the reference value type for this portfolio.
	 * 
	 * @param referenceValueType
	 */
	
	
	public void setReferenceValueType(final ReferenceValueType referenceValueType)
	{
		referenceValueType_ = referenceValueType;
	}

	/**
	 * Returns a copy of the portfolio holdings.
	 */
	
	
	public Attribute<?> getHoldings()
	{
		// Each call makes a fresh copy, so callers cannot change this portfolio's holdings through
		// the result.
		return holdings_.makeCopy();
	}

	public abstract Attribute<Double> getHoldingsInBaseCurrency(Attribute<CurrencyValue> localPrices,
			Currency baseCurrency, CurrencyAttribute exchangeRates);

	
	@Override
	public SortedSet<Asset> getAssets()
	{
		return holdings_.getAssets();
	}

	
	
	@Override
	public int getAssetCount()
	{
		return holdings_.getAssetCount();
	}

	
	@Override
	public boolean containsAsset(final Asset asset)
	{
		return holdings_.containsAsset(asset);
	}

	
	@Override
	public boolean containsAssets(final Set<Asset> assets)
	{
		return holdings_.containsAssets(assets);
	}

	/**
	 * Removes an existing asset from the portfolio.
	 * 
	 * @param asset
	 *            Asset to be removed.
	 * @return true if the asset was removed, false otherwise.
	 */
	public abstract boolean removeAsset(final Asset asset);

	/**
	 * Makes a copy with the given name and description.
	 * 
	 * @param name
	 *            Name of the copy.
	 * @param desc
	 *            Description of the copy.
	 */
	public abstract AbstractPortfolio makeCopy(final String name, final String desc);

	protected final CurrencyValue getValInDestCurrency(final CurrencyValue localVal, final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		// Missing arguments fail here as IllegalArgumentException naming the argument. localVal is
		// passed on unchecked.
		if(destCurrency == null)
		{
			throw new IllegalArgumentException(NO_DEST_CURRENCY);
		}
		if(exchangeRates == null)
		{
			throw new IllegalArgumentException(NO_EXCHANGE_RATES);
		}
		return Converter.convert(localVal, destCurrency, exchangeRates);
	}

	protected final CurrencyValue getCurrencyValInDestCurrency(final CurrencyValue localVal,
			final Currency destCurrency, final CurrencyAttribute exchangeRates)
	{
		if(destCurrency == null)
		{
			throw new IllegalArgumentException(NO_DEST_CURRENCY);
		}
		if(exchangeRates == null)
		{
			throw new IllegalArgumentException(NO_EXCHANGE_RATES);
		}
		return Converter.convert(localVal, destCurrency, exchangeRates);
	}

	protected final Attribute<CurrencyValue> getAttributeInDestCurrency(
			final Attribute<CurrencyValue> localAttribute, final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		// The attribute, currency and rates are checked in that order; the first missing one is
		// reported.
		if(localAttribute == null)
		{
			throw new IllegalArgumentException(NO_ATTRIBUTE);
		}
		if(destCurrency == null)
		{
			throw new IllegalArgumentException(NO_DEST_CURRENCY);
		}
		if(exchangeRates == null)
		{
			throw new IllegalArgumentException(NO_EXCHANGE_RATES);
		}
		return Converter.convert(localAttribute, destCurrency, exchangeRates);
	}

	protected final Attribute<Double> getDoubleAttributeInDestCurrency(
			final Attribute<CurrencyValue> localAttribute, final Currency destCurrency,
			final CurrencyAttribute exchangeRates)
	{
		if(localAttribute == null)
		{
			throw new IllegalArgumentException(NO_ATTRIBUTE);
		}
		if(destCurrency == null)
		{
			throw new IllegalArgumentException(NO_DEST_CURRENCY);
		}
		if(exchangeRates == null)
		{
			throw new IllegalArgumentException(NO_EXCHANGE_RATES);
		}
		return Converter.convertToDouble(localAttribute, destCurrency, exchangeRates);
	}

	protected static enum ResultType
	{
		NET, LONG, SHORT, ABSOLUTE
	};

	/**
	 * <p>
	 * Returns reference value used for portfolio-level performance computations.
	 * By default, it considers internally stored reference value type of the
	 * portfolio. If specific reference value is specified it ignores reference
	 * value types.
	 * </p>
	 * 
	 * 
	 * @param localPrices
	 *            Passed in to compute the value of share-based portfolios.
	 * @see AbstractPortfolio#setSpecificReferenceValue
	 * @see AbstractPortfolio#setReferenceValueType
	 */
	public CurrencyValue computeReferenceValue(final Attribute<CurrencyValue> localPrices,
			final Currency destCurrency, final CurrencyAttribute exchangeRates, ErrorHandler eh)
	{
		// Dispatch is by concrete type; a portfolio of none of the three types gets null.
		// localPrices and eh are used only for share-based portfolios.
		CurrencyValue retVal = null;
		if(this instanceof CurrencyBasedPortfolio)
		{
			CurrencyBasedPortfolio cbfolio = (CurrencyBasedPortfolio)this;
			retVal = cbfolio.getReferenceValue(destCurrency, exchangeRates);
		}
		else if(this instanceof ShareBasedPortfolio)
		{
			ShareBasedPortfolio sbfolio = (ShareBasedPortfolio)this;
			retVal = sbfolio.getReferenceValue(localPrices, destCurrency, exchangeRates, eh);
		}
		else if(this instanceof WeightBasedPortfolio)
		{
			WeightBasedPortfolio wbfolio = (WeightBasedPortfolio)this;
			retVal = wbfolio.getReferenceValue(destCurrency, exchangeRates);
		}
		return retVal;
	}

	/**
	 * Returns the reference value; when requested and no reference value was
	 * specified, the reference value of the future assets is subtracted.
	 */
	public CurrencyValue computeReferenceValue(final boolean excludeFutureNotionalValue,final Attribute<CurrencyValue> localPrices,
			final Currency destCurrency, final CurrencyAttribute exchangeRates, ErrorHandler eh)
	{
		CurrencyValue refVal = computeReferenceValue(localPrices, destCurrency, exchangeRates, eh);
		
		
		if(excludeFutureNotionalValue)
		{
			// A user-specified reference value, either this portfolio's own or the roll-from
			// portfolio's, is taken as given, so futures are not subtracted from it.
			if(!isReferenceValueSpecified())
			{
				
				AbstractPortfolio futPortfolio = takeFutureSubPortfolio();
				// With no futures held, the extra computation is skipped and refVal is returned
				// unchanged.
				if(!futPortfolio.getHoldings().isEmpty())
				{
					// The futures copy is valued with the four-argument overload, which ignores
					// tags, so there is no recursion. For example, 1,000,000 net with futures
					// worth 200,000 gives 800,000, in refVal's currency.
					refVal = new CurrencyValue(refVal.getCurrency(),refVal.getValue() - futPortfolio.computeReferenceValue(localPrices, destCurrency, exchangeRates, eh).getValue());
				}
			}
		}
			
		return refVal;
	}
	
	
	/**
	 * <p>
	 * Returns reference value used for portfolio-level performance computations,
	 * computed with the given reference value type.
	 * </p>
	 * <p>
	 * If the portfolio carries the EXCLUDE_FUTURE_NOTIONAL_VALUE tag, the
	 * reference value of its future assets is subtracted.
	 * </p>
	 * 
	 * @param localPrices
	 *            Passed in to compute the value of share-based portfolios.
	 * @param type
	 *            Reference value type like net, absolute, long and short.
	 * @see AbstractPortfolio#setSpecificReferenceValue
	 * @see AbstractPortfolio#setReferenceValueType
	 */
	public CurrencyValue computeReferenceValue(final Attribute<CurrencyValue> localPrices,
			final Currency destCurrency, final CurrencyAttribute exchangeRates, final ReferenceValueType type,
			ErrorHandler eh)
	{
		// A null type fails before any valuation is done.
		Preconditions.checkNotNull(type, "Reference value should not be null");
		
		CurrencyValue retVal = null;
		if(this instanceof CurrencyBasedPortfolio)
		{
			CurrencyBasedPortfolio cbfolio = (CurrencyBasedPortfolio)this;
			retVal = cbfolio.getReferenceValue(destCurrency, exchangeRates,type);
		}
		else if(this instanceof ShareBasedPortfolio)
		{
			ShareBasedPortfolio sbfolio = (ShareBasedPortfolio)this;
			retVal = sbfolio.getReferenceValue(localPrices, destCurrency, exchangeRates, type, eh);
		}
		else if(this instanceof WeightBasedPortfolio)
		{
			WeightBasedPortfolio wbfolio = (WeightBasedPortfolio)this;
			// Weight-based portfolios ignore the requested type.
			retVal = wbfolio.getReferenceValue(destCurrency, exchangeRates);
		}
		
		// Here the exclusion comes from the tag, not a parameter, and unlike the boolean overload
		// it does not check isReferenceValueSpecified.
		if(containsTag(Tag.EXCLUDE_FUTURE_NOTIONAL_VALUE))
		{
			AbstractPortfolio futPortfolio = takeFutureSubPortfolio();
			if(!futPortfolio.getHoldings().isEmpty())
			{
				// If the copy carried the tag, the call below would split futures off it again and
				// recurse without end. Clearing the tag stops the recursion after one level.
				futPortfolio.setExcludeFutureNotionalValue(false);
				// For example, an absolute value of 500 with futures at 120 under the same type
				// gives 380.
				retVal = new CurrencyValue(retVal.getCurrency(),retVal.getValue() - futPortfolio.computeReferenceValue(localPrices, destCurrency, exchangeRates, type, eh).getValue());
			}
		}
		
		return retVal;
	}		
	
	
	
	

	/**
	 * <p>
	 * Returns the reference value type of the portfolio, or null when a
	 * specific reference value is set.
	 * </p>
	 */
	
	public ReferenceValueType getEffectiveReferenceValueType()
	{
		// A specific value overrides the type, and null signals that override.
		if(getSpecificReferenceValue() != null)
		{
			return null;
		}
		else
		{
			return referenceValueType_;
		}
	}
	
	/*
	 * Returns a copy of this portfolio that holds only its future assets,
	 * used to exclude the future notional value from the reference value.
	 */
	
	private AbstractPortfolio takeFutureSubPortfolio(){
		
		 // The same text serves as the copy's name and description.
		 String name= "Futures of "+getName();
		 AbstractPortfolio pf= makeCopy(name,name);
		 // Clearing the copied override makes the futures value come from their holdings instead
		 // of the parent's specific value.
		 pf.specificReferenceValue_ = null;

		// The futures copy is valued with the roll-from portfolio's type; otherwise it keeps the
		// type makeCopy gave it.
		if (this.portfolioRollFrom_ != null && this.portfolioRollFrom_.getReferenceValueType() != null) {
			pf.setReferenceValueType(this.portfolioRollFrom_.getReferenceValueType());
		}

		// Non-futures are removed through the copy's key-set iterator. getHoldings() would return
		// yet another copy, and removing from it would leave pf unchanged.
		Iterator<Asset> it = pf.holdings_.keySet().iterator();
		while(it.hasNext())
		{
			Asset asset = it.next();
			if(!(asset instanceof FutureAsset))
			{
				it.remove();
			}
	
		}
		
		return pf;
	
	}
	
	/**
	 * Sets the portfolio from which roll return is calculated.
	 * 
	 */
	
	public void setPortfolioRollFrom(final AbstractPortfolio portfolio)
	{
		portfolioRollFrom_ = portfolio;
	}
	/***
	 * Returns true if user sets the reference value
	 */
	public boolean isReferenceValueSpecified()
	{
		// When a roll-from portfolio is set, only its specific value counts and this portfolio's
		// own is ignored; otherwise this portfolio's own value decides.
		return((this.portfolioRollFrom_==null && this.specificReferenceValue_ !=null)||(this.portfolioRollFrom_!=null && this.portfolioRollFrom_.getSpecificReferenceValue()!=null));
		
	}

	/**
	 * Returns whether the portfolio carries the EXCLUDE_FUTURE_NOTIONAL_VALUE
	 * tag.
	 * 
	 */
	public boolean isExcludeFutureNotionalValue()
	{
		return containsTag(Tag.EXCLUDE_FUTURE_NOTIONAL_VALUE);
	}

	/**
	 * Adds or removes the EXCLUDE_FUTURE_NOTIONAL_VALUE tag depending on the
	 * given flag.
	 * 
	 */
	public void setExcludeFutureNotionalValue(final boolean excludeFutureNotionalValue)
	{
		// Adding the tag twice keeps a single copy, since tags are held in a set.
		if(excludeFutureNotionalValue)
			addTag(Tag.EXCLUDE_FUTURE_NOTIONAL_VALUE);
		else
			removeTag(Tag.EXCLUDE_FUTURE_NOTIONAL_VALUE);
	}
}
