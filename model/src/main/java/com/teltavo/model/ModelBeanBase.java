package com.teltavo.model;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base of the model's value beans: equality, hash code and text are taken from the bean's fields.
 */
public abstract class ModelBeanBase implements Serializable {

	private static final long serialVersionUID = 1L;

	protected ModelBeanBase() {
	}

	@Override
	public boolean equals(final Object obj) {
		// Reflection compares every non-static, non-transient field, subclass fields included.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		// Built from the same fields as equals. A subclass that overrides one of the two must
		// override the other, as Tag does.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
