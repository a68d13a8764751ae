/*
 * Holds the settings for one classification level: the classification name, the level, a clean
 * name for it, tags and a flag saying whether the level is additional. Instances move to and from
 * string multimaps through ObjectToMapConvertor, and equals, hashCode and toString all cover the
 * same five fields.
 */
package com.teltavo.model.report;

import com.teltavo.utils.ObjectToMapConvertor;
import com.google.common.collect.Multimap;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ClassificationLevelParameters {

	private String classificationName;
	private String classificationLevel;
	private String classificationLevelCleanName;
	private String classificationTags;
	private Boolean additionalClassificationLevel;

	/**
	 * A level built through the no-arg constructor, including by fromStringMultimap, is additional
	 * unless the flag is later set otherwise.
	 */
	public ClassificationLevelParameters() {
		additionalClassificationLevel = Boolean.TRUE;
	}

	/**
	 * isAdditional is a primitive, so here the flag is boxed and cannot be null; only the setter
	 * can make it null.
	 */
	public ClassificationLevelParameters(String classificationName,
			String classificationLevel, String classificationLevelCleanName,
			String classificationTags, boolean isAdditional) {
		this.classificationName = classificationName;
		this.classificationLevel = classificationLevel;
		this.classificationLevelCleanName = classificationLevelCleanName;
		this.classificationTags = classificationTags;
		this.additionalClassificationLevel = isAdditional;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public String getClassificationLevel() {
		return classificationLevel;
	}

	public void setClassificationLevel(String classificationLevel) {
		this.classificationLevel = classificationLevel;
	}

	public String getClassificationLevelCleanName() {
		return classificationLevelCleanName;
	}

	public void setClassificationLevelCleanName(
			String classificationLevelCleanName) {
		this.classificationLevelCleanName = classificationLevelCleanName;
	}

	public String getClassificationTags() {
		return classificationTags;
	}

	public void setClassificationTags(String classificationTags) {
		this.classificationTags = classificationTags;
	}

	/**
	 * Returns the boxed flag, which is null only if the setter was given null.
	 */
	public Boolean isAdditionalClassificationLevel() {
		return additionalClassificationLevel;
	}

	public void setAdditionalClassificationLevel(Boolean isAdditional) {
		this.additionalClassificationLevel = isAdditional;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append(this.classificationName);
		hashCodeBuilder.append(this.classificationLevel);
		hashCodeBuilder.append(this.classificationLevelCleanName);
		hashCodeBuilder.append(this.classificationTags);
		hashCodeBuilder.append(this.additionalClassificationLevel);
		return hashCodeBuilder.toHashCode();
	}

	/**
	 * Compares all five fields with null-safe equality, so two levels whose fields are all null
	 * are equal.
	 */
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
		ClassificationLevelParameters another = (ClassificationLevelParameters) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(this.classificationName,
				another.classificationName);
		equalsBuilder.append(this.classificationLevel,
				another.classificationLevel);
		equalsBuilder.append(this.classificationLevelCleanName,
				another.classificationLevelCleanName);
		equalsBuilder.append(this.classificationTags, another.classificationTags);
		equalsBuilder.append(this.additionalClassificationLevel, another.additionalClassificationLevel);

		return equalsBuilder.isEquals();
	}

	/**
	 * Pipe-joined fields in declaration order with nulls printed as "null": name "A", level "L",
	 * no clean name, tags "t" and flag true give "A|L|null|t|true".
	 */
	@Override
	public String toString() {
		return this.classificationName + "|" + this.classificationLevel + "|"
				+ this.classificationLevelCleanName + "|"
				+ this.classificationTags + "|"
				+ this.additionalClassificationLevel;
	}

	/**
	 * Starts from the no-arg constructor, so the flag stays TRUE unless the converter sets it from
	 * the map.
	 */
	public static ClassificationLevelParameters fromStringMultimap(
			Multimap<String, String> additionalEntry) {
		ClassificationLevelParameters params = new ClassificationLevelParameters();
		ObjectToMapConvertor.fromStringMultimap(params, additionalEntry);
		return params;
	}

	/**
	 * Delegates to ObjectToMapConvertor; fromStringMultimap is the matching reader.
	 */
	public Multimap<String, String> toStringMultimap() {
		return ObjectToMapConvertor.toStringMultimap(this);
	}

}
