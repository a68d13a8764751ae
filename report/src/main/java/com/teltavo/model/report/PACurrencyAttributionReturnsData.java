/*
 * Holds one currency's row of attribution figures as a mutable bean: a three-letter currency code
 * plus nine weights and fourteen return figures, each a nullable Double. Callers fill it through
 * setters in any order. Only setCurrency validates its input; every other setter stores whatever
 * it receives, null included. Equality, hashing and the multi-line text form all cover the same
 * twenty-four fields, so two rows are equal exactly when every field matches under Double.equals
 * or is null on both sides.
 */
package com.teltavo.model.report;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * With no declared constructor, a new instance starts with every field null until its setter runs,
 * so every getter can return null on a freshly built row.
 */
public class PACurrencyAttributionReturnsData {
    //ID's
    private String currency;
    //Weights
    private Double portfolioCurrencyWeight;
    /**
     * The weight fields form three groups of currency, stock and cash weights, one group each for
     * portfolio, benchmark and active. No setter checks a range or a sum, so negative values or a
     * group whose weights do not add up are kept as given.
     */
    private Double portfolioStockWeight;
    private Double portfolioCashWeight;
    private Double benchmarkCurrencyWeight;
    private Double benchmarkStockWeight;
    private Double benchmarkCashWeight;
    /**
     * Active weights are stored, not derived here: setting a portfolio or benchmark weight leaves
     * the matching active weight unchanged, and any relation between them is left to the caller to
     * keep.
     */
    private Double activeCurrencyWeight;
    private Double activeStockWeight;
    private Double activeCashWeight;
    //Returns
    private Double exchangeRateReturn;
    /**
     * Like every figure here, this is a boxed Double so that a missing value can be null rather
     * than zero; unboxing a null result from its getter into a primitive double throws
     * NullPointerException.
     */
    private Double riskFreeRate;
    private Double portfolioCurrencyExcessReturn;
    private Double benchmarkCurrencyExcessReturn;
    private Double activeCurrencyExcessReturn;
    /**
     * The X-product fields follow the same portfolio, benchmark and active pattern as the other
     * return groups and are likewise independent stored values.
     */
    private Double portfolioXProduct;
    private Double benchmarkXProduct;
    private Double activeXProduct;
    private Double portfolioBaseCurrencyExcessReturn;
    private Double benchmarkBaseCurrencyExcessReturn;
    private Double activeBaseCurrencyExcessReturn;
    private Double portfolioLocalCurrencyExcessReturn;
    private Double benchmarkLocalCurrencyExcessReturn;
    private Double activeLocalCurrencyExcessReturn;


    /**
     * Gets the currency.
     *
     * @return currency
     */
    public String getCurrency() {
        // Returns null only while no call to setCurrency has succeeded, because that setter
        // refuses null and any code that does not match its pattern.
        return currency;
    }

    /**
     * Sets the currency.
     *
     * @param currency the currency
     */
    public void setCurrency(String currency) {
        // Validation runs before assignment, so a rejected code throws IllegalArgumentException
        // with the message shown and leaves the previous currency in place. For example,
        // setCurrency("usd") fails and the field keeps its old value, which may still be null.
        Preconditions.checkArgument(isValidCurrency(currency), "Invalid currency format.");
        this.currency = currency;
    }

    /**
     * Returns false for null instead of letting matches throw NullPointerException, so a null code
     * surfaces from setCurrency as the same IllegalArgumentException as any other bad code.
     */
    private boolean isValidCurrency(String currency) {
        if (currency == null) {
            return false;
        }
        // String.matches tests the whole string, so only exactly three ASCII capital letters pass:
        // "EUR" is accepted, while "eur", "EU", "EURO" and " EUR" are rejected. The code is not
        // checked against any list of real currencies.
        return currency.matches("[A-Z]{3}");
    }

    /**
     * Portfolio Currency Weight
     *
     * @return portfolioCurrencyWeight
     */
    public Double getPortfolioCurrencyWeight() {
        return portfolioCurrencyWeight;
    }

    /**
     * Portfolio Currency Weight
     *
     * @param portfolioCurrencyWeight portfolioCurrencyWeight
     */
    public void setPortfolioCurrencyWeight(Double portfolioCurrencyWeight) {
        // Stores the argument as given, null included, with no range or consistency check; every
        // numeric setter in this class behaves the same way.
        this.portfolioCurrencyWeight = portfolioCurrencyWeight;
    }

    /**
     * Portfolio Stock Weight
     *
     * @return portfolioStockWeight
     */
    public Double getPortfolioStockWeight() {
        return portfolioStockWeight;
    }

    /**
     * Portfolio Stock Weight
     *
     * @param portfolioStockWeight portfolioStockWeight
     */
    public void setPortfolioStockWeight(Double portfolioStockWeight) {
        this.portfolioStockWeight = portfolioStockWeight;
    }

    /**
     * Portfolio Cash Weight
     *
     * @return portfolioCashWeight
     */
    public Double getPortfolioCashWeight() {
        return portfolioCashWeight;
    }

    /**
     * Portfolio Cash Weight
     *
     * @param portfolioCashWeight  portfolioCashWeight
     */
    public void setPortfolioCashWeight(Double portfolioCashWeight) {
        this.portfolioCashWeight = portfolioCashWeight;
    }

    /**
     * Benchmark Currency Weight
     *
     * @return benchmarkCurrencyWeight
     */
    public Double getBenchmarkCurrencyWeight() {
        return benchmarkCurrencyWeight;
    }

    /**
     * Benchmark Currency Weight
     *
     * @param benchmarkCurrencyWeight benchmarkCurrencyWeight
     */
    public void setBenchmarkCurrencyWeight(Double benchmarkCurrencyWeight) {
        this.benchmarkCurrencyWeight = benchmarkCurrencyWeight;
    }

    /**
     * Benchmark Stock Weight
     *
     * @return benchmarkStockWeight
     */
    public Double getBenchmarkStockWeight() {
        return benchmarkStockWeight;
    }

    /**
     * Benchmark Stock Weight
     *
     * @param benchmarkStockWeight benchmarkStockWeight
     */
    public void setBenchmarkStockWeight(Double benchmarkStockWeight) {
        this.benchmarkStockWeight = benchmarkStockWeight;
    }

    /**
     * Benchmark Cash Weight
     *
     * @return benchmarkCashWeight
     */
    public Double getBenchmarkCashWeight() {
        return benchmarkCashWeight;
    }

    /**
     * Benchmark Cash Weight
     *
     * @param benchmarkCashWeight  benchmarkCashWeight
     */
    public void setBenchmarkCashWeight(Double benchmarkCashWeight) {
        this.benchmarkCashWeight = benchmarkCashWeight;
    }

    /**
     * Active Currency Weight
     *
     * @return activeCurrencyWeight
     */
    public Double getActiveCurrencyWeight() {
        return activeCurrencyWeight;
    }

    /**
     * Active Currency Weight
     *
     * @param activeCurrencyWeight activeCurrencyWeight
     */
    public void setActiveCurrencyWeight(Double activeCurrencyWeight) {
        this.activeCurrencyWeight = activeCurrencyWeight;
    }

    /**
     * Active Stock Weight
     *
     * @return activeStockWeight
     */
    public Double getActiveStockWeight() {
        return activeStockWeight;
    }

    /**
     * Active Stock Weight
     *
     * @param activeStockWeight activeStockWeight
     */
    public void setActiveStockWeight(Double activeStockWeight) {
        this.activeStockWeight = activeStockWeight;
    }

    /**
     * Active Cash Weight
     *
     * @return activeCashWeight
     */
    public Double getActiveCashWeight() {
        return activeCashWeight;
    }

    /**
     * Active Cash Weight
     *
     * @param activeCashWeight  activeCashWeight
     */
    public void setActiveCashWeight(Double activeCashWeight) {
        this.activeCashWeight = activeCashWeight;
    }

    /**
     * Exchange Rate Return
     *
     * @return exchangeRateReturn
     */
    public Double getExchangeRateReturn() {
        // The exchange rate return and risk-free rate are stored independently of the excess
        // returns; changing either one does not recompute any other field.
        return exchangeRateReturn;
    }

    /**
     * Exchange Rate Return
     *
     * @param exchangeRateReturn  exchangeRateReturn
     */
    public void setExchangeRateReturn(Double exchangeRateReturn) {
        this.exchangeRateReturn = exchangeRateReturn;
    }

    /**
     * Risk Free Rate
     *
     * @return riskFreeRate
     */
    public Double getRiskFreeRate() {
        return riskFreeRate;
    }

    /**
     * Risk Free Rate
     *
     * @param riskFreeRate riskFreeRate
     */
    public void setRiskFreeRate(Double riskFreeRate) {
        this.riskFreeRate = riskFreeRate;
    }

    /**
     * Portfolio Currency Excess Reutrn
     *
     * @return portfolioCurrencyExcessReturn
     */
    public Double getPortfolioCurrencyExcessReturn() {
        // Excess returns come in portfolio, benchmark and active triples for currency, base
        // currency and local currency, and each of the nine values is set on its own.
        return portfolioCurrencyExcessReturn;
    }

    /**
     * Portfolio Currency Excess Reutrn
     *
     * @param portfolioCurrencyExcessReturn  portfolioCurrencyExcessReturn
     */
    public void setPortfolioCurrencyExcessReturn(Double portfolioCurrencyExcessReturn) {
        this.portfolioCurrencyExcessReturn = portfolioCurrencyExcessReturn;
    }

    /**
     * Benchmark Currency Excess Reutrn
     *
     * @return benchmarkCurrencyExcessReturn
     */
    public Double getBenchmarkCurrencyExcessReturn() {
        return benchmarkCurrencyExcessReturn;
    }

    /**
     * Benchmark Currency Excess Reutrn
     *
     * @param benchmarkCurrencyExcessReturn  benchmarkCurrencyExcessReturn
     */
    public void setBenchmarkCurrencyExcessReturn(Double benchmarkCurrencyExcessReturn) {
        this.benchmarkCurrencyExcessReturn = benchmarkCurrencyExcessReturn;
    }

    /**
     * Active Currency Excess Reutrn
     *
     * @return activeCurrencyExcessReturn
     */
    public Double getActiveCurrencyExcessReturn() {
        return activeCurrencyExcessReturn;
    }

    /**
     * Active Currency Excess Reutrn
     *
     * @param activeCurrencyExcessReturn  activeCurrencyExcessReturn
     */
    public void setActiveCurrencyExcessReturn(Double activeCurrencyExcessReturn) {
        this.activeCurrencyExcessReturn = activeCurrencyExcessReturn;
    }

    /**
     * Portfolio X-Product
     *
     * @return portfolioXProduct
     */
    public Double getPortfolioXProduct() {
        return portfolioXProduct;
    }

    /**
     * Portfolio X-Product
     *
     * @param portfolioXProduct  portfolioXProduct
     */
    public void setPortfolioXProduct(Double portfolioXProduct) {
        this.portfolioXProduct = portfolioXProduct;
    }

    /**
     * Benchmark X-Product
     *
     * @return benchmarkXProduct
     */
    public Double getBenchmarkXProduct() {
        return benchmarkXProduct;
    }

    /**
     * Benchmark X-Product
     *
     * @param benchmarkXProduct benchmarkXProduct
     */
    public void setBenchmarkXProduct(Double benchmarkXProduct) {
        this.benchmarkXProduct = benchmarkXProduct;
    }

    /**
     * Active X-Product
     *
     * @return activeXProduct
     */
    public Double getActiveXProduct() {
        return activeXProduct;
    }

    /**
     * Active X-Product
     *
     * @param activeXProduct activeXProduct
     */
    public void setActiveXProduct(Double activeXProduct) {
        this.activeXProduct = activeXProduct;
    }

    /**
     * Portfolio Base Currency Excess Reutrn
     *
     * @return portfolioBaseCurrencyExcessReturn
     */
    public Double getPortfolioBaseCurrencyExcessReturn() {
        return portfolioBaseCurrencyExcessReturn;
    }

    /**
     * Portfolio Base Currency Excess Reutrn
     *
     * @param portfolioBaseCurrencyExcessReturn  portfolioBaseCurrencyExcessReturn
     */
    public void setPortfolioBaseCurrencyExcessReturn(Double portfolioBaseCurrencyExcessReturn) {
        this.portfolioBaseCurrencyExcessReturn = portfolioBaseCurrencyExcessReturn;
    }

    /**
     * Benchmark Base Currency Excess Reutrn
     *
     * @return benchmarkBaseCurrencyExcessReturn
     */
    public Double getBenchmarkBaseCurrencyExcessReturn() {
        return benchmarkBaseCurrencyExcessReturn;
    }

    /**
     * Benchmark Base Currency Excess Reutrn
     *
     * @param benchmarkBaseCurrencyExcessReturn benchmarkBaseCurrencyExcessReturn
     */
    public void setBenchmarkBaseCurrencyExcessReturn(Double benchmarkBaseCurrencyExcessReturn) {
        this.benchmarkBaseCurrencyExcessReturn = benchmarkBaseCurrencyExcessReturn;
    }

    /**
     * Active Base Currency Excess Reutrn
     *
     * @return activeBaseCurrencyExcessReturn
     */
    public Double getActiveBaseCurrencyExcessReturn() {
        return activeBaseCurrencyExcessReturn;
    }

    /**
     * Active Base Currency Excess Reutrn
     *
     * @param activeBaseCurrencyExcessReturn  activeBaseCurrencyExcessReturn
     */
    public void setActiveBaseCurrencyExcessReturn(Double activeBaseCurrencyExcessReturn) {
        this.activeBaseCurrencyExcessReturn = activeBaseCurrencyExcessReturn;
    }

    /**
     * Portfolio Local Currency Excess Reutrn
     *
     * @return portfolioLocalCurrencyExcessReturn
     */
    public Double getPortfolioLocalCurrencyExcessReturn() {
        return portfolioLocalCurrencyExcessReturn;
    }

    /**
     * Portfolio Local Currency Excess Reutrn
     *
     * @param portfolioLocalCurrencyExcessReturn  portfolioLocalCurrencyExcessReturn
     */
    public void setPortfolioLocalCurrencyExcessReturn(Double portfolioLocalCurrencyExcessReturn) {
        this.portfolioLocalCurrencyExcessReturn = portfolioLocalCurrencyExcessReturn;
    }

    /**
     * Benchmark Local Currency Excess Reutrn
     *
     * @return benchmarkLocalCurrencyExcessReturn
     */
    public Double getBenchmarkLocalCurrencyExcessReturn() {
        return benchmarkLocalCurrencyExcessReturn;
    }

    /**
     * Benchmark Local Currency Excess Reutrn
     *
     * @param benchmarkLocalCurrencyExcessReturn  benchmarkLocalCurrencyExcessReturn
     */
    public void setBenchmarkLocalCurrencyExcessReturn(Double benchmarkLocalCurrencyExcessReturn) {
        this.benchmarkLocalCurrencyExcessReturn = benchmarkLocalCurrencyExcessReturn;
    }

    /**
     * Active Local Currency Excess Reutrn
     *
     * @return activeLocalCurrencyExcessReturn
     */
    public Double getActiveLocalCurrencyExcessReturn() {
        return activeLocalCurrencyExcessReturn;
    }

    /**
     * Active Local Currency Excess Reutrn
     *
     * @param activeLocalCurrencyExcessReturn activeLocalCurrencyExcessReturn
     */
    public void setActiveLocalCurrencyExcessReturn(Double activeLocalCurrencyExcessReturn) {
        this.activeLocalCurrencyExcessReturn = activeLocalCurrencyExcessReturn;
    }

    /**
     * Appends the same twenty-four fields that equals compares, which keeps equal objects on equal
     * hash codes; a field added to one of the two methods must also be added to the other. Because
     * the bean is mutable, changing a field after the object is placed in a HashSet or used as a
     * HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        // Each non-null field contributes its own hashCode, and a null field is accepted without
        // error, so a partly filled row still hashes consistently.
        hashCodeBuilder.append(currency);
        hashCodeBuilder.append(portfolioCurrencyWeight);
        hashCodeBuilder.append(portfolioStockWeight);
        hashCodeBuilder.append(portfolioCashWeight);
        hashCodeBuilder.append(benchmarkCurrencyWeight);
        hashCodeBuilder.append(benchmarkStockWeight);
        hashCodeBuilder.append(benchmarkCashWeight);
        hashCodeBuilder.append(activeCurrencyWeight);
        hashCodeBuilder.append(activeStockWeight);
        hashCodeBuilder.append(activeCashWeight);
        hashCodeBuilder.append(exchangeRateReturn);
        hashCodeBuilder.append(riskFreeRate);
        hashCodeBuilder.append(portfolioCurrencyExcessReturn);
        hashCodeBuilder.append(benchmarkCurrencyExcessReturn);
        hashCodeBuilder.append(activeCurrencyExcessReturn);
        hashCodeBuilder.append(portfolioXProduct);
        hashCodeBuilder.append(benchmarkXProduct);
        hashCodeBuilder.append(activeXProduct);
        hashCodeBuilder.append(portfolioBaseCurrencyExcessReturn);
        hashCodeBuilder.append(benchmarkBaseCurrencyExcessReturn);
        hashCodeBuilder.append(activeBaseCurrencyExcessReturn);
        hashCodeBuilder.append(portfolioLocalCurrencyExcessReturn);
        hashCodeBuilder.append(benchmarkLocalCurrencyExcessReturn);
        hashCodeBuilder.append(activeLocalCurrencyExcessReturn);
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The identity, null and exact-class checks come first, so the cast below cannot fail and
        // an instance of a subclass is never equal to an instance of this class.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // EqualsBuilder compares each pair with Double.equals, so two NaN values count as equal,
        // 0.0 and -0.0 do not, and two nulls count as equal. Once one pair differs, the later
        // appends are skipped.
        final EqualsBuilder equalsBuilder = new EqualsBuilder();
        PACurrencyAttributionReturnsData other = (PACurrencyAttributionReturnsData)obj;
        equalsBuilder.append(currency, other.currency);
        equalsBuilder.append(portfolioCurrencyWeight, other.portfolioCurrencyWeight);
        equalsBuilder.append(portfolioStockWeight, other.portfolioStockWeight);
        equalsBuilder.append(portfolioCashWeight, other.portfolioCashWeight);
        equalsBuilder.append(benchmarkCurrencyWeight, other.benchmarkCurrencyWeight);
        equalsBuilder.append(benchmarkStockWeight, other.benchmarkStockWeight);
        equalsBuilder.append(benchmarkCashWeight, other.benchmarkCashWeight);
        equalsBuilder.append(activeCurrencyWeight, other.activeCurrencyWeight);
        equalsBuilder.append(activeStockWeight, other.activeStockWeight);
        equalsBuilder.append(activeCashWeight, other.activeCashWeight);
        equalsBuilder.append(exchangeRateReturn, other.exchangeRateReturn);
        equalsBuilder.append(riskFreeRate, other.riskFreeRate);
        equalsBuilder.append(portfolioCurrencyExcessReturn, other.portfolioCurrencyExcessReturn);
        equalsBuilder.append(benchmarkCurrencyExcessReturn, other.benchmarkCurrencyExcessReturn);
        equalsBuilder.append(activeCurrencyExcessReturn, other.activeCurrencyExcessReturn);
        equalsBuilder.append(portfolioXProduct, other.portfolioXProduct);
        equalsBuilder.append(benchmarkXProduct, other.benchmarkXProduct);
        equalsBuilder.append(activeXProduct, other.activeXProduct);
        equalsBuilder.append(portfolioBaseCurrencyExcessReturn, other.portfolioBaseCurrencyExcessReturn);
        equalsBuilder.append(benchmarkBaseCurrencyExcessReturn, other.benchmarkBaseCurrencyExcessReturn);
        equalsBuilder.append(activeBaseCurrencyExcessReturn, other.activeBaseCurrencyExcessReturn);
        equalsBuilder.append(portfolioLocalCurrencyExcessReturn, other.portfolioLocalCurrencyExcessReturn);
        equalsBuilder.append(benchmarkLocalCurrencyExcessReturn, other.benchmarkLocalCurrencyExcessReturn);
        equalsBuilder.append(activeLocalCurrencyExcessReturn, other.activeLocalCurrencyExcessReturn);
        // Returns true only if no appended pair differed.
        return equalsBuilder.isEquals();
    }

    @Override
    public String toString() {
        // Reflection lists every field by name, one per line and nulls included, so a newly added
        // field appears in the output without any change here.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
