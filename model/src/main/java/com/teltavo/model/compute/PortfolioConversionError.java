/*
 * A computation error tied to one portfolio, with a message that names the portfolio and its date
 * and counts the exceptions.
 */
package com.teltavo.model.compute;

import com.teltavo.model.account.AbstractPortfolio;

import java.util.List;

/**
 * A ComputationError type specifically for conversion errors
 * occurring for a portfolio.
 * 
 * @see ComputationException
 * 
 */
public class PortfolioConversionError extends ComputationError {

	private final AbstractPortfolio portfolio;
	
	public PortfolioConversionError(AbstractPortfolio pf, List<RuntimeException> exceptions) {
		// The plural "s" is added only for more than one exception, so both 0 and 1 read
		// "exception", while 3 reads "exceptions".
		super("portfolio conversion for [" + pf.getName() + "] on [" + pf.getDate().toString() + "] generated [" + exceptions.size() + "] exception"
				+ (exceptions.size() > 1 ? "s" : ""), exceptions);
		this.portfolio = pf;
	}

	@Override
	public List<RuntimeException> getExceptions() {
		return exceptions;
	}
	
	public AbstractPortfolio getPortfolio() {
		return portfolio;
	}
}
