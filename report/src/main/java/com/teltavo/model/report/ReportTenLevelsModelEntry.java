/*
 * Holds one node of a named tree: a name and a list of child entries of the same type. Equality
 * and hashing cover both fields, so comparing two roots compares every entry under them through
 * the children lists' own equals and hashCode.
 */
package com.teltavo.model.report;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * An entry of a report tree of up to ten levels, such as a risk decomposition: its name and its child entries.
 */
public class ReportTenLevelsModelEntry {

	private String name;
	/**
	 * A fresh entry starts with an empty mutable list, so callers can add children without calling
	 * setChildren; setChildren swaps in the given list as is, whether immutable or not.
	 */
	private List<ReportTenLevelsModelEntry> children = Lists.newArrayList();

	public ReportTenLevelsModelEntry() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ReportTenLevelsModelEntry> getChildren() {
		return children;
	}

	public void setChildren(List<ReportTenLevelsModelEntry> children) {
		this.children = children;
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(name).append(children).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because of the exact class check, a subclass instance never equals a plain entry with
		// the same name and children.
		if (getClass() != obj.getClass())
			return false;
		ReportTenLevelsModelEntry other = (ReportTenLevelsModelEntry) obj;
		return new EqualsBuilder().append(name, other.name).append(children, other.children).isEquals();
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
