/*
 * Groups portfolios under a tagged account by name only, kept in a concurrent set; reads return a
 * snapshot copy and the account has no date.
 */
package com.teltavo.model.account;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

import org.joda.time.LocalDate;

public class Account extends TaggableElement {
	
	public static final String DEFAULT_ACCOUNT = "DEFAULT_ACCOUNT";
	
	private static final long serialVersionUID = 1L;
	
	private final Set<String> portfolios_ = Sets.newConcurrentHashSet();
	
	public Account(final String name, final String desc, final Set<Tag> tags) {
		super(name, desc, null, tags);
	}
	
	public Collection<String> getPortfolios() {
		// Returns a copy, so caller edits leave this set untouched.
		return Sets.newConcurrentHashSet(portfolios_);
	}	
	
	public void addPortfolio(final String portfolioName) {
		// A duplicate name throws instead of being ignored.
		if(portfolios_.contains(portfolioName)) {
			throw new IllegalArgumentException("Account already has this portfolio");
		}
		portfolios_.add(portfolioName);
	}
	
	public boolean removePortfolio(final String portfolioName) {
		// False when the name was absent.
		return portfolios_.remove(portfolioName);
	}
	
	@Override
    public void setDate(final LocalDate date) {
		// Always throws; the constructor likewise passes a null date.
		throw new UnsupportedOperationException("Account cannot have date");
	}

}
