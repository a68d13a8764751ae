/*
 * Keeps a portfolio as a weight per asset, stored as plain numbers, and values it against one
 * reference amount. A money amount for an asset is its weight times the reference value. That
 * reference is the specific value from the superclass when set, else 100,000,000 USD. The NET,
 * ABSOLUTE, LONG and SHORT queries filter weights or flip their signs, and currency conversion
 * happens only through the exchange rates passed in. rescale changes the weights in place so they
 * add up to one.
 */
package com.teltavo.model.account;

import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeUtils;
import com.teltavo.model.currency.Converter;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyFactory;
import com.teltavo.model.currency.CurrencyValue;

import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public class WeightBasedPortfolio extends AbstractPortfolio { 
    
    private static final long serialVersionUID = 1L;
    /**
     * A Double-typed view of the superclass holdings_, assigned in each constructor after super so
     * both refer to the same map.
     */
    private final Attribute<Double> myHoldings_;
    /**
     * Fallback used whenever no specific reference value is set.
     */
    private final CurrencyValue defaultReferenceValue_ = new CurrencyValue(CurrencyFactory.getCurrency("USD", "US Dollar"), 100000000.0);

    
    /**
     * Starts empty with NUMBER unit and tags the holdings for display as percent; the other
     * constructor adds no tags to the attribute it is given.
     */
    public WeightBasedPortfolio(String name, String desc, LocalDate date, Set<Tag> tags) {
        super(name, desc, date, UnitType.NUMBER, tags, Attribute.getDoubleInstance(name, desc, date, UnitType.NUMBER, null, null));
        myHoldings_ = Attribute.cast(holdings_, Double.class);
        myHoldings_.addTag(Tag.HOLDINGS);
        myHoldings_.addTag(Tag.DISPLAY_AS_PERCENT);
    }
    
    public WeightBasedPortfolio(String name, String desc, LocalDate date, Set<Tag> tags, Attribute<Double> holdings) {
        super(name, desc, date, UnitType.NUMBER, tags, holdings);
        myHoldings_ = Attribute.cast(holdings_, Double.class);
    }
    
    /**
     * Same rules as for shares: a duplicate asset throws, a zero weight is not stored, and
     * updating to zero removes the asset.
     */
    public void addAsset(Asset asset, double weight) {
        if (myHoldings_.containsAsset(asset))
            throw new IllegalArgumentException("Asset already exists in this portfolio");
        if (PortfolioUtils.isZeroHoldingValue(weight))
            return;
        myHoldings_.put(asset, weight);
    }
    
    public void updateAsset(Asset asset, double newWeight) {
        if (!myHoldings_.containsAsset(asset))
            throw new IllegalArgumentException("Asset does not exist in this portfolio");
        if (PortfolioUtils.isZeroHoldingValue(newWeight))
            myHoldings_.remove(asset);
        else
            myHoldings_.put(asset, newWeight);
    }
    
    @Override
    public boolean removeAsset(Asset asset) {
        return myHoldings_.remove(asset) != null;
    }

    /**
     * Weight portfolios have no reference value type: the getter always answers null and the
     * setter throws.
     */
    @Override
    public ReferenceValueType getReferenceValueType() {
        return null;
    }
    
    @Override
    public void setReferenceValueType(ReferenceValueType referenceValueType) {
        throw new UnsupportedOperationException("This method is not supported for WeightBasedPortfolio");
    }

    public CurrencyValue getReferenceValue(Currency destCurrency, CurrencyAttribute exchangeRates) {
        return Converter.convert( getReferenceValue(), destCurrency, exchangeRates );
    }

    public CurrencyValue getReferenceValue() {
        return specificReferenceValue_ != null ? specificReferenceValue_ : defaultReferenceValue_;
    }

    /**
     * Weight 0.25 against the default reference gives 25,000,000 USD; an asset not held gives 0 in
     * the reference currency.
     */
    public CurrencyValue getCurrencyValue(Asset asset) {
        Double weight = myHoldings_.get(asset);
        if (weight == null)
            return new CurrencyValue(getReferenceValue().getCurrency(), 0.0);
        return new CurrencyValue(getReferenceValue().getCurrency(), weight * getReferenceValue().getValue());
    }
    
    public CurrencyValue getNetCurrencyValue() {
        return getCurrencyValue(ResultType.NET);
    }

    public CurrencyValue getAbsoluteCurrencyValue() {
        return getCurrencyValue(ResultType.ABSOLUTE);
    }

    public CurrencyValue getShortCurrencyValue() {
        return getCurrencyValue(ResultType.SHORT);
    }

    public CurrencyValue getLongCurrencyValue() {
        return getCurrencyValue(ResultType.LONG);
    }
    
    /**
     * Adds up the filtered weights and scales once by the reference value. For weights 0.6, 0.5
     * and -0.1 with the default, NET is 1.0 (100,000,000 USD), ABSOLUTE 1.2, LONG 1.1 and SHORT
     * -0.1.
     */
    private CurrencyValue getCurrencyValue(ResultType resultType) {
        double weightSum = 0;
        for (Double weight : myHoldings_.values()) {
            if ((resultType == ResultType.SHORT && weight > 0.0) || (resultType == ResultType.LONG && weight < 0.0))
                continue;
            else if (resultType == ResultType.ABSOLUTE && weight < 0.0)
                weightSum += Math.abs(weight);
            else
                weightSum += weight;
        }
        return new CurrencyValue(getReferenceValue().getCurrency(), weightSum * getReferenceValue().getValue());
    }
    
    public Attribute<CurrencyValue> getCurrencyHoldings() {
        return getCurrencyHoldings(ResultType.NET, getReferenceValue());
    }
    
    /**
     * localPrices is not used: amounts come from weights and the reference value, then go through
     * getDoubleAttributeInDestCurrency with baseCurrency.
     */
    @Override
    public Attribute<Double> getHoldingsInBaseCurrency(Attribute<CurrencyValue> localPrices, Currency baseCurrency, CurrencyAttribute exchangeRates) {
        return getDoubleAttributeInDestCurrency(
                getCurrencyHoldings(ResultType.NET, getReferenceValue()), baseCurrency, exchangeRates );
    }

    public Attribute<CurrencyValue> getLongCurrencyHoldings() {
        return getCurrencyHoldings(ResultType.LONG, getReferenceValue());
    }
    
    public Attribute<CurrencyValue> getShortCurrencyHoldings() {
        return getCurrencyHoldings(ResultType.SHORT, getReferenceValue());
    }
    
    public Attribute<CurrencyValue> getAbsoluteCurrencyHoldings() {
        return getCurrencyHoldings(ResultType.ABSOLUTE, getReferenceValue());
    }
    
    /**
     * Each kept asset maps to weight times refValue in refValue's currency, in a new CURRENCY-unit
     * attribute carrying the holdings' tags.
     */
    private Attribute<CurrencyValue> getCurrencyHoldings(ResultType resultType, CurrencyValue refValue) {
        Attribute<CurrencyValue> currencyHoldings = Attribute.getCurrencyValueInstance(this.name, description, date, UnitType.CURRENCY,
                null, myHoldings_.getTags());
        for (Map.Entry<Asset, Double> attr : myHoldings_.entrySet()) {
            Asset asset = attr.getKey();
            Double weight = attr.getValue();
            if ((resultType == ResultType.SHORT && weight > 0.0) || (resultType == ResultType.LONG && weight < 0.0)) 
                continue;
            else if (resultType == ResultType.ABSOLUTE && weight < 0.0)
                weight = Math.abs(weight);
            currencyHoldings.put(asset, new CurrencyValue(refValue.getCurrency(),
                    weight * refValue.getValue()));
        }
        return currencyHoldings;
    }

    /**
     * Raw sum, so short weights reduce it: weights 0.7 and -0.2 give 0.5.
     */
    public double getTotalWeight() {
        double totalWeight = 0.0;
        for (Double weight : myHoldings_.values()) {
            totalWeight += weight;
        }
        return totalWeight;
    }
    
    public double getAssetWeight(Asset asset) {
        Double weight = myHoldings_.get(asset);
        return weight == null ? 0.0 : weight;
    }
    
    /**
     * Only the specific reference value is copied, because setReferenceValueType throws here.
     */
    @Override
    public AbstractPortfolio makeCopy(String name, String desciption) {
        WeightBasedPortfolio pf = new WeightBasedPortfolio(name, desciption, getDate(), getTags(), myHoldings_.makeCopy());
        pf.setSpecificReferenceValue(getSpecificReferenceValue());
        return pf;
    }
    
    /**
     * Divides each weight in place by the total from AttributeUtils.getSumOfElements. An empty
     * portfolio is left alone, and a total that PortfolioUtils treats as zero throws before any
     * weight changes. If that total is 4 for weights 1 and 3, they become 0.25 and 0.75.
     */
    public void rescale() {
        if (myHoldings_.isEmpty())
            return;
        double totalWeight = AttributeUtils.getSumOfElements(myHoldings_);
        if (PortfolioUtils.isZeroHoldingValue(totalWeight)) 
            throw new IllegalArgumentException("Cannot scale weighted portfolio with total weight 0");
        
        for (Map.Entry<Asset, Double> e : myHoldings_.entrySet()) 
            e.setValue(e.getValue() / totalWeight);
    }
  
}
