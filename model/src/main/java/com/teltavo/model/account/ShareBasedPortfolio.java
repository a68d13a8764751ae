/*
 * Keeps a portfolio as a share count per asset and turns those counts into money amounts or
 * filtered views on demand. Every read and write goes through myHoldings_, a Double-typed view of
 * the holdings_ attribute held by the superclass, so adds, updates and removals here change the
 * same map the superclass holds. Positive counts are long positions and negative ones short. The
 * NET, ABSOLUTE, LONG and SHORT variants of each query feed one private loop that filters entries
 * or flips their signs. Methods taking local-currency prices first cut those prices down to held
 * assets, convert them to plain doubles in the destination currency, then reuse the Double-price
 * loop.
 */
package com.teltavo.model.account;

import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.compute.ErrorHandler;
import com.teltavo.model.compute.PortfolioAnalytics;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyValue;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.LocalDate;

public class ShareBasedPortfolio extends AbstractPortfolio {
    
    private static final long serialVersionUID = 1L;
    private static final String NO_PRICE_FOR_ASSET = "Prices does not have price for asset: "; 
    private static final Logger LOGGER = Logger.getLogger(ShareBasedPortfolio.class);
    /**
     * The initializer runs after the superclass constructor returns, so it sees whatever holdings_
     * that constructor stored; both constructors therefore share it without assigning it.
     */
    private final Attribute<Double> myHoldings_ = Attribute.cast(holdings_, Double.class);

    /**
     * Starts with an empty SHARES-unit Double attribute and tags it as holdings; the other
     * constructor adopts the given attribute as it is and adds no tag.
     */
    public ShareBasedPortfolio(String name, String desc, LocalDate date, Set<Tag> tags) {
        super(name, desc, date, UnitType.SHARES, tags, Attribute.getDoubleInstance(name, desc, date, UnitType.SHARES, null, null));
        myHoldings_.addTag(Tag.HOLDINGS);
    }
    
    public ShareBasedPortfolio(String name, String desc, LocalDate date, Set<Tag> tags, Attribute<Double> holdings) {
        super(name, desc,date, UnitType.SHARES, tags, holdings);
    }
    
    /**
     * Rejects an asset already held, even when the new count is zero; a count PortfolioUtils
     * treats as zero is then dropped without storing, so the map never gains a zero entry this
     * way.
     */
    public void addAsset(Asset asset, double shares) {
        if (myHoldings_.containsAsset(asset))
            throw new IllegalArgumentException("Asset already exists in this portfolio");
        if (PortfolioUtils.isZeroHoldingValue(shares))
            return;
        myHoldings_.put(asset, shares);
    }
    
    /**
     * Only for assets already held; a zero count removes the entry rather than storing zero,
     * matching addAsset.
     */
    public void updateAsset(Asset asset, double newShares) {
        if (!myHoldings_.containsAsset(asset))
            throw new IllegalArgumentException("Asset does not exist in this portfolio");
        if (PortfolioUtils.isZeroHoldingValue(newShares))
            myHoldings_.remove(asset);
        else
            myHoldings_.put(asset, newShares);
    }
    @Override
    public boolean removeAsset(Asset asset) {
        return myHoldings_.remove(asset) != null;
    }

    /**
     * Both overloads hand this portfolio to PortfolioAnalytics and wrap the returned number as a
     * CurrencyValue in destCurrency; the second also passes which reference value type to use.
     */
    public CurrencyValue getReferenceValue(Attribute<CurrencyValue> localPrices, Currency destCurrency, CurrencyAttribute exchangeRates, ErrorHandler eh) {
        return new CurrencyValue(destCurrency, PortfolioAnalytics.getReferenceValue(this, localPrices, destCurrency, exchangeRates, eh));
    }
    
    public CurrencyValue getReferenceValue(Attribute<CurrencyValue> localPrices, Currency destCurrency, CurrencyAttribute exchangeRates, ReferenceValueType type, ErrorHandler eh) {
        return new CurrencyValue(destCurrency, PortfolioAnalytics.getReferenceValue(this, localPrices, destCurrency, exchangeRates, type, eh));
    }
    
    /**
     * Returns 0 for an asset not held, without looking at prices; a held asset with no price
     * throws. For 200 shares at 12.5 the result is 2500.
     */
    public double getCurrencyValue(Asset asset, Attribute<Double> prices) {
        Double shares = myHoldings_.get(asset);
        if (shares == null) 
            return 0.0;
        Double price = prices.get(asset);
        if (price == null) 
            throw new IllegalArgumentException("Cannot get currency value since asset is not present in prices");
        return shares * price;
    }
    
    public double getNetCurrencyValue(Attribute<Double> prices) {
        return getCurrencyValue(prices, ResultType.NET);
    }

    public double getAbsoluteCurrencyValue(Attribute<Double> prices) {
        return getCurrencyValue(prices, ResultType.ABSOLUTE);
    }

    public double getShortCurrencyValue(Attribute<Double> prices) {
        return getCurrencyValue(prices, ResultType.SHORT);
    }

    public double getLongCurrencyValue(Attribute<Double> prices) {
        return getCurrencyValue(prices, ResultType.LONG);
    }
    
    /**
     * Sums shares times price over the holdings filtered by resultType. SHORT skips positive
     * counts, LONG skips negative ones, ABSOLUTE flips negatives to positive, and NET keeps all.
     * An asset with no price is skipped and named in one warning instead of throwing. With A=100
     * at 10, B=-50 at 4 and C=30 unpriced, NET is 800, ABSOLUTE 1200, LONG 1000 and SHORT -200,
     * and C is logged each time.
     */
    private double getCurrencyValue(Attribute<Double> prices, ResultType resultType) {
        double currencyValue = 0.0;
        List<Asset> noPriceAsset = Lists.newArrayList();
        for (Map.Entry<Asset, Double> attr : myHoldings_.entrySet()) {
            Asset asset = attr.getKey();
            Double shares = attr.getValue();
            // The LONG/SHORT filter runs before the price check, so an excluded asset with no
            // price is not logged.
            if ((resultType == ResultType.SHORT && shares > 0.0) || (resultType == ResultType.LONG && shares < 0.0)) 
                continue;
            else if (resultType == ResultType.ABSOLUTE && shares < 0.0 && prices.containsAsset(asset))
                shares = Math.abs(shares); 
            else if (!prices.containsAsset(asset)) {
                noPriceAsset.add(asset);
                continue;
            }
            double price = getAssetPriceDouble(asset, prices); 
            currencyValue += shares * price;
        }
        if (!noPriceAsset.isEmpty())
            LOGGER.warn(String.format("CurrencyValue: skipped assets %s in %s for missing price", noPriceAsset, getName()));
        return currencyValue;
    }
    
    /**
     * The holdings check comes before the null check on localPrices, so an asset not held returns
     * 0 even when localPrices is null. The price is converted to destCurrency first and then
     * multiplied by the count.
     */
    public double getCurrencyValue(Asset asset, Attribute<CurrencyValue> localPrices, 
            Currency destCurrency, CurrencyAttribute exchangeRates) {
        Double shares = myHoldings_.get(asset);
        if (shares == null) 
            return 0.0;
        if (localPrices == null)
            throw new IllegalArgumentException("Prices cannot be null");
        CurrencyValue priceCurrVal = localPrices.get(asset);
        if (priceCurrVal == null) 
            throw new IllegalArgumentException("Cannot get currency value since asset is not present in prices");
        CurrencyValue destPriceVal = getCurrencyValInDestCurrency(priceCurrVal, destCurrency, exchangeRates);
        return shares * destPriceVal.getValue();
    }
    
    public double getNetCurrencyValue(Attribute<CurrencyValue> localPrices, Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyValue(localPrices, destCurrency, exchangeRates, ResultType.NET);
    }

    public double getAbsoluteCurrencyValue(Attribute<CurrencyValue> localPrices, Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyValue(localPrices, destCurrency, exchangeRates, ResultType.ABSOLUTE);
    }

    public double getShortCurrencyValue(Attribute<CurrencyValue> localPrices, Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyValue(localPrices, destCurrency, exchangeRates, ResultType.SHORT);
    }

    public double getLongCurrencyValue(Attribute<CurrencyValue> localPrices, Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyValue(localPrices, destCurrency, exchangeRates, ResultType.LONG);
    }
    
    /**
     * Converts only the prices of held assets to destCurrency doubles, then applies the same
     * filtering loop as the Double-price overloads, so missing prices are logged and skipped here
     * too.
     */
    private double getCurrencyValue(Attribute<CurrencyValue> localPrices, Currency destCurrency, CurrencyAttribute exchangeRates, ResultType resultType) {
        Attribute<Double> destCurrPrices = getDoubleAttributeInDestCurrency(getRequiredPricesAttribute(localPrices), destCurrency, exchangeRates);
        return getCurrencyValue(destCurrPrices, resultType);
    }
    
    public double getShareHoldings(Asset asset) {
        Double shares = myHoldings_.get(asset);
        return shares == null ? 0.0 : shares;
    }
    
    
    public Attribute<Double> getShareHoldings() {
        return getShareHoldings(ResultType.NET);
    }
    
    public Attribute<Double> getAbsoluteShareHoldings() {
        return getShareHoldings(ResultType.ABSOLUTE);
    }

    public Attribute<Double> getLongShareHoldings() {
        return getShareHoldings(ResultType.LONG);
    }
    
    public Attribute<Double> getShortShareHoldings() {
        return getShareHoldings(ResultType.SHORT);
    }
    
    /**
     * Builds a new attribute carrying the holdings' tags and the portfolio unit type, leaving
     * myHoldings_ unchanged. Filtering matches the value loop: for counts -50 and 100, SHORT gives
     * -50, LONG gives 100, and ABSOLUTE gives 50 and 100.
     */
    private Attribute<Double> getShareHoldings(ResultType resultType) {
        Attribute<Double> shares = Attribute.getDoubleInstance(name, description, date, getUnitType(), null, myHoldings_.getTags());
        for (Map.Entry<Asset, Double> attr : myHoldings_.entrySet()) {
            Double value = attr.getValue();
            if ((resultType == ResultType.SHORT && value > 0.0) || (resultType == ResultType.LONG && value < 0.0)) 
                continue;
            else if (resultType == ResultType.ABSOLUTE && value < 0.0)
                shares.put(attr.getKey(), Math.abs(value));
            else
                shares.putEntry(attr);
        }
        return shares;
    }
    
    public Attribute<Double> getCurrencyHoldings(Attribute<Double> prices) {
        return getCurrencyHoldings(prices, ResultType.NET);
    }

    public Attribute<Double> getAbsoluteCurrencyHoldings(Attribute<Double> prices) {
        return getCurrencyHoldings(prices, ResultType.ABSOLUTE);
    }
    
    public Attribute<Double> getLongCurrencyHoldings(Attribute<Double> prices) {
        return getCurrencyHoldings(prices, ResultType.LONG);
    }
    
    public Attribute<Double> getShortCurrencyHoldings(Attribute<Double> prices) {
        return getCurrencyHoldings(prices, ResultType.SHORT);
    }
    
    /**
     * Per-asset version of the value loop: each kept asset maps to shares times price, with
     * ABSOLUTE using the magnitude of short counts. Unpriced assets are left out of the result and
     * named in one warning rather than throwing.
     */
    private Attribute<Double> getCurrencyHoldings(Attribute<Double> prices, ResultType resultType) {
        Attribute<Double> currencyHoldings = Attribute.getDoubleInstance(name, description, date, getUnitType(), null, myHoldings_.getTags());
        List<Asset> noPriceAsset = Lists.newArrayList();
        for (Map.Entry<Asset, Double> attr : myHoldings_.entrySet()) {
            Asset asset = attr.getKey();
            Double shares = attr.getValue();
            if ((resultType == ResultType.SHORT && shares > 0.0) || (resultType == ResultType.LONG && shares < 0.0))
                continue;
            else if (resultType == ResultType.ABSOLUTE && shares < 0.0 && prices.containsAsset(asset)) {
                double price = getAssetPriceDouble(asset, prices);
                currencyHoldings.put(asset, Math.abs(shares) * price);
            } else if (!prices.containsAsset(asset)) {
                noPriceAsset.add(asset);
                continue;
            }
            else {
                double price = getAssetPriceDouble(asset, prices);
                currencyHoldings.put(asset, shares * price);
            }
        }
        if (!noPriceAsset.isEmpty()) 
            LOGGER.warn(String.format("CurrencyHolding: skipped assets %s in %s for missing price", noPriceAsset, getName()));
        return currencyHoldings;
    }
    
    public Attribute<Double> getCurrencyHoldings(Attribute<CurrencyValue> localPrices,
            Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyHoldings(localPrices, destCurrency, exchangeRates, ResultType.NET);
    }
    
    /**
     * Base-currency holdings are the NET per-asset amounts from the local-price path.
     */
    @Override
    public Attribute<Double> getHoldingsInBaseCurrency(Attribute<CurrencyValue> localPrices, Currency baseCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyHoldings(localPrices, baseCurrency, exchangeRates, ResultType.NET);
    }

    public Attribute<Double> getAbsoluteCurrencyHoldings(Attribute<CurrencyValue> localPrices,
            Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyHoldings(localPrices, destCurrency, exchangeRates, ResultType.ABSOLUTE);
    }
    
    public Attribute<Double> getLongCurrencyHoldings(Attribute<CurrencyValue> localPrices,
            Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyHoldings(localPrices, destCurrency, exchangeRates, ResultType.LONG);
    }
    
    public Attribute<Double> getShortCurrencyHoldings(Attribute<CurrencyValue> localPrices,
            Currency destCurrency, CurrencyAttribute exchangeRates) {
        return getCurrencyHoldings(localPrices, destCurrency, exchangeRates, ResultType.SHORT);
    }
    
    /**
     * Copies only the held assets' prices into a new attribute with the source date and unit type.
     * This drops assets not held and any held asset lacking a price, and those held assets later
     * show up as missing prices. A null localPrices yields null, which is passed on to
     * getDoubleAttributeInDestCurrency.
     */
    private Attribute<CurrencyValue> getRequiredPricesAttribute(Attribute<CurrencyValue> localPrices) {
        if (localPrices == null)
            return null;
        Attribute<CurrencyValue> requiredPrices = Attribute.getCurrencyValueInstance("", "", localPrices.getDate(), localPrices.getUnitType());
        for (Asset asset : myHoldings_.keySet()) {
            CurrencyValue cv = localPrices.get(asset);
            if (cv != null)
                requiredPrices.put(asset, cv);
        }
        return requiredPrices;
    }
    
    private Attribute<Double> getCurrencyHoldings(Attribute<CurrencyValue> localPrices,
            Currency destCurrency, CurrencyAttribute exchangeRates, ResultType resultType) {
        Attribute<Double> destCurrPrices = getDoubleAttributeInDestCurrency(getRequiredPricesAttribute(localPrices), destCurrency, exchangeRates);
        return getCurrencyHoldings(destCurrPrices, resultType);
    }

    /**
     * Throws with the asset's symbol when no price is stored; callers check containsAsset first.
     */
    private double getAssetPriceDouble(Asset asset, Attribute<Double> prices) {
        Double price = prices.get(asset); 
        if ( price == null ) 
            throw new IllegalArgumentException(NO_PRICE_FOR_ASSET + asset.getSymbol());
        return price;
    }

    /**
     * The copy gets its own holdings from makeCopy through the constructor that adds no tag, so
     * its tags are whatever the copied attribute carries. The reference value type and the
     * specific reference value are carried over as well.
     */
    @Override
    public AbstractPortfolio makeCopy(String name, String description) {
        ShareBasedPortfolio pf = new ShareBasedPortfolio(name, description, getDate(), getTags(), myHoldings_.makeCopy());
        pf.setReferenceValueType(getReferenceValueType());
        pf.setSpecificReferenceValue(getSpecificReferenceValue());
        return pf;
    }
}
