/*
 * Models one characteristic: the attribute it reads, a label, a display format, an aggregation
 * method, a filter and two Boolean flags. Format, aggregation method and filter each have String
 * accessors, which convert through the enum name, PortfolioLevelAggregationMethod.ofValue and
 * CharacteristicFilterSerializer, beside typed accessors marked NotMappable. toStringMultimap and
 * fromStringMultimap pass the bean to ObjectToMapConvertor, and fromStringMultimap then requires
 * an aggregation method. Equality, hashing and the reflective string forms cover the same seven
 * fields.
 */
package com.teltavo.model.report;

import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.CharacteristicFilterSerializer;
import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.ICharacteristicFilter;
import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.NoneCharacteristicFilter;
import com.teltavo.model.report.portfoliolevelcharacteristicsparameters.PortfolioLevelAggregationMethod;
import com.teltavo.utils.NotMappable;
import com.teltavo.utils.ObjectToMapConvertor;
import com.google.common.base.Preconditions;
import com.google.common.collect.Multimap;

import java.lang.reflect.Field;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Characteristics {

	private String attributeName;
	private String label;
	/**
	 * aggregationMethod has no default and stays null until a setter or the full constructor
	 * supplies it.
	 */
	private CharacteristicFormat format = CharacteristicFormat.NUMBER_2;
	private PortfolioLevelAggregationMethod aggregationMethod;
	private ICharacteristicFilter filter = new NoneCharacteristicFilter();
	private Boolean winsorized = Boolean.FALSE;
	private Boolean longOnly = Boolean.FALSE;

	public Characteristics() {

	}

	/**
	 * Each argument overwrites its field default, so a null format, filter or flag stays null
	 * here.
	 */
	public Characteristics(String attributeName, String label,
			CharacteristicFormat format,
			PortfolioLevelAggregationMethod aggregationMethod, ICharacteristicFilter filter, Boolean winsorized,
			Boolean longOnly) {
		this();
		this.attributeName = attributeName;
		this.label = label;
		this.format = format;
		this.aggregationMethod = aggregationMethod;
		this.filter = filter;
		this.winsorized = winsorized;
		this.longOnly = longOnly;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the constant name, such as "PERCENT"; throws NullPointerException if format is null.
	 */
	public String getFormat() {
		return format.toString();
	}

	/**
	 * Needs the exact constant name: "CURRENCY" works, while "currency" throws
	 * IllegalArgumentException.
	 */
	public void setFormat(String format) {
		this.format = CharacteristicFormat.valueOf(format);
	}

	@NotMappable
	public CharacteristicFormat getFormatInstance() {
		return format;
	}

	@NotMappable
	public void setFormatInstance(CharacteristicFormat format) {
		this.format = format;
	}

	/**
	 * Throws NullPointerException while aggregationMethod is still null, as on a new no-arg
	 * instance.
	 */
	public String getAggregationMethod() {
		return aggregationMethod.toString();
	}

	public void setAggregationMethod(String aggregationMethod) {
		this.aggregationMethod = PortfolioLevelAggregationMethod
				.ofValue(aggregationMethod);
	}

	@NotMappable
	public PortfolioLevelAggregationMethod getAggregationMethodInstance() {
		return aggregationMethod;
	}

	@NotMappable
	public void setAggregationMethodInstance(
			PortfolioLevelAggregationMethod aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}

	public String getFilter() {
		return CharacteristicFilterSerializer.toString(filter);
	}

	/**
	 * Replaces the filter with whatever CharacteristicFilterSerializer.fromString parses from
	 * filterStr.
	 */
	public void setFilter(String filterStr) {

		this.filter = CharacteristicFilterSerializer.fromString(filterStr);
	}

	@NotMappable
	public ICharacteristicFilter getFilterInstance() {
		return filter;
	}

	@NotMappable
	public void setFilterInstance(ICharacteristicFilter filter) {
		this.filter = filter;
	}

	public Boolean getWinsorized() {
		return winsorized;
	}

	public void setWinsorized(Boolean winsorized) {
		this.winsorized = winsorized;
	}

	public Boolean getLongOnly() {
		return longOnly;
	}

	public void setLongOnly(Boolean longOnly) {
		this.longOnly = longOnly;
	}
	
	/**
	 * Uses the same seven fields as equals, so equal instances hash alike; filter comparison
	 * relies on the filter type's own equals and hashCode.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(this.attributeName);
		builder.append(this.label);
		builder.append(this.format);
		builder.append(this.aggregationMethod);
		builder.append(this.filter);
		builder.append(this.winsorized);
		builder.append(this.longOnly);
		return builder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Characteristics other = (Characteristics) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(this.attributeName, other.attributeName);
		equalsBuilder.append(this.label, other.label);
		equalsBuilder.append(this.format, other.format);
		equalsBuilder.append(this.aggregationMethod, other.aggregationMethod);
		equalsBuilder.append(this.filter, other.filter);
		equalsBuilder.append(this.winsorized, other.winsorized);
		equalsBuilder.append(this.longOnly, other.longOnly);

		return equalsBuilder.isEquals();

	}

	@Override
	public String toString() {
		return toString(ToStringStyle.MULTI_LINE_STYLE);
	}

	/**
	 * SIMPLE_STYLE drops the class and field names and joins the field values with commas; the
	 * hyphen and suffix are appended after that.
	 */
	public String getColumnName(String suffix){
		return this.toString(ToStringStyle.SIMPLE_STYLE) + "-" + suffix;
	}
	
	/**
	 * Overrides getValue so the filter field prints as its serialized string from getFilter
	 * instead of the filter object's toString; other fields are read reflectively as usual.
	 */
	private String toString(ToStringStyle style) {
		ReflectionToStringBuilder builder = new ReflectionToStringBuilder(this, style) {

			@Override
			protected Object getValue(Field field)
					throws IllegalAccessException {
				if ("filter".equals(field.getName()))
					return Characteristics.this.getFilter();
				else
					return super.getValue(field);
			}

		};
		return builder.build();
	}

	public Multimap<String, String> toStringMultimap() {
		return ObjectToMapConvertor.toStringMultimap(this);
	}

	/**
	 * Fields the converter leaves unset keep the no-arg defaults; a missing aggregation method
	 * then fails the check with NullPointerException carrying the given message.
	 */
	public static Characteristics fromStringMultimap(
			Multimap<String, String> map) {
		Characteristics params = new Characteristics();
		ObjectToMapConvertor.fromStringMultimap(params, map);
		Preconditions
				.checkNotNull(
						params.getAggregationMethodInstance(),
						"Characteristic without aggregationMethod. This property is mandatory");

		return params;
	}

}
