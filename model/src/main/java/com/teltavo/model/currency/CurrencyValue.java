/*
 * Pairs an amount with its currency as an immutable value whose equality and hash use both parts
 * and accept a null currency.
 */
package com.teltavo.model.currency;

import java.io.Serializable;

/**
 * An immutable amount in a currency.
 */
public final class CurrencyValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Currency currency;
    private final double value;

    public CurrencyValue(Currency currency, double value) {
        this.currency = currency;
        this.value = value;
    }

    public Currency getCurrency() {
        return currency;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // A null currency contributes 0, leaving the amount's own hash.
        return 31 * (currency == null ? 0 : currency.hashCode()) + Double.hashCode(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CurrencyValue))
            return false;
        CurrencyValue other = (CurrencyValue) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, unlike ==,
        // which keeps this consistent with Double.hashCode.
        return (currency == null ? other.currency == null : currency.equals(other.currency))
                && Double.compare(value, other.value) == 0;
    }

    @Override
    public String toString() {
        return value + " " + currency;
    }
}
