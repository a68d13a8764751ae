package com.teltavo.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.joda.time.LocalDate;

/**
 * Base of every named, dated model object. Two identities are equal when they are of the same class and
 * carry the same name and date; they are ordered by name, then date.
 */
public abstract class AbstractIdentity implements Serializable, Comparable<AbstractIdentity> {

	private static final long serialVersionUID = 1L;

	/**
	 * Token referencing the object and used as a key.
	 */
	protected String name;

	/**
	 * Description of the identity.
	 */
	protected String description;

	/**
	 * Date of the identity, may be null.
	 */
	protected LocalDate date;

	/**
	 * Constructs the Identity.
	 * 
	 * @param name
	 *            token referencing the object and used as a key, may be null or empty
	 * @param description
	 *            description of the identity
	 * @param date
	 *            date of the identity, may be null
	 */
	protected AbstractIdentity(final String name, final String description, final LocalDate date) {
		this.name = name;
		this.description = description;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public LocalDate getDate() {
		return date;
	}

	public void setDate(final LocalDate date) {
		this.date = date;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		// An exact class match rather than instanceof keeps equals symmetric: a subclass instance
		// never equals a parent instance with the same name and date.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		final AbstractIdentity rhs = (AbstractIdentity) obj;
		// The description takes no part in equality or the hash code.
		return new EqualsBuilder().append(name, rhs.name).append(date, rhs.date).isEquals();
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals. Name and date have setters, so changing them while the
		// object sits in a hash set or map loses it there.
		return new HashCodeBuilder().append(name).append(date).toHashCode();
	}

	@Override
	public int compareTo(final AbstractIdentity other) {
		// CompareToBuilder sorts null before non-null. Identities of different classes with the
		// same name and date compare as 0 even though equals is false.
		return new CompareToBuilder().append(name, other.name).append(date, other.date).toComparison();
	}
}
