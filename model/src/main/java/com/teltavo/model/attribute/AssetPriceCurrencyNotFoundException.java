/*
 * Raised when an asset's price is in a currency that has no rate in the exchange-rate attribute.
 * It wraps the currency lookup failure and copies out its currency and rate attribute.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.asset.Asset;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.currency.CurrencyAttribute;
import com.teltavo.model.currency.CurrencyAttributeConstituentNotFoundException;

public class AssetPriceCurrencyNotFoundException extends AbstractAttributeConstituentProblemException {
	private static final long serialVersionUID = 1L;
	
	private final Currency missingCurrency;
	private final CurrencyAttribute exchangeRates;
	
	public AssetPriceCurrencyNotFoundException(Attribute<?> att, Asset missing, CurrencyAttributeConstituentNotFoundException cause) {
		// The message reads the attribute's name and date, the asset's symbol, and the cause's
		// currency and attribute. A null in any of them throws NullPointerException before the
		// exception is built.
		super(att, missing, "Price for asset " + missing.getSymbol() + " in price attribute " + 
				"[" + att.getName() + "] on [" + att.getDate().toString() + "] is in currency " + 
				"[" + cause.getMissingCurrency().getID() + "] which is unavailable in the exchange rate attribute " +
				"[" + cause.getCurrencyAttribute().getName() + "] on [" + cause.getCurrencyAttribute().getDate().toString() + "]", cause);
		
		// The currency and rate attribute are copied from the cause so that callers do not have to
		// unwrap it.
		missingCurrency = cause.getMissingCurrency();
		exchangeRates = cause.getCurrencyAttribute();
	}
	
	public Currency getMissingCurrency() {
		return missingCurrency;
	}
	
	public CurrencyAttribute getExchangeRates() {
		return exchangeRates;
	}
}
