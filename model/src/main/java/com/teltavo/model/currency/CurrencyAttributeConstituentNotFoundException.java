/*
 * Reports a currency missing from a CurrencyAttribute and keeps both the attribute and the missing
 * currency, so a caller that catches it can inspect them.
 */
package com.teltavo.model.currency;

import com.teltavo.model.AbstractModelEntityNotFoundException;

/**
 * Thrown to indicate that a specific {@link Currency} was not found in a {@link CurrencyAttribute}.
 */

public class CurrencyAttributeConstituentNotFoundException extends AbstractModelEntityNotFoundException {
    private static final long serialVersionUID = 1L;
    private final CurrencyAttribute attribute;
    private final Currency missingCurrency;

    public CurrencyAttributeConstituentNotFoundException(CurrencyAttribute att, Currency missing) {
        this(att, missing, null);
    }

    public CurrencyAttributeConstituentNotFoundException(CurrencyAttribute att, Currency missing, Throwable parent) {
        // The message reads the currency ID, the attribute name and the date, so none of these may
        // be null when the exception is built.
        super("Currency '" + missing.getID() + "' not found in currency attribute '" + att.getName() + "' on [" + att.getDate().toString() + "]",
                parent);
        this.attribute = att;
        this.missingCurrency = missing;
    }

    public CurrencyAttribute getCurrencyAttribute() {
        return attribute;
    }

    public Currency getMissingCurrency() {
        return missingCurrency;
    }
}
