/*
 * Models a tag as a name plus a free-text description, with shared predefined tags and two lists
 * grouping them. Equality, hashing and ordering read only the name, without regard to case. A
 * freshly built tag with a matching name therefore stands in for a constant in sets and lookups,
 * and the description never affects matching. Tags are mutable, and renaming one already held in a
 * hash-based set leaves it filed under its old hash.
 */
package com.teltavo.model;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * A named tag; tags compare and match by name, ignoring case.
 */
public class Tag extends ModelBeanBase implements Comparable<Tag> {

	/**
	 * A constant's name and description can differ, e.g. CLASSIFICATION_SCHEME has name
	 * 'Classification Scheme' and description 'Classification Schema'; only the name counts for
	 * equality.
	 */
	public static final Tag ALPHA = new Tag("Alpha", "Alpha");
	public static final Tag ASSET_IDENTIFIER = new Tag("Asset Identifier", "Asset Identifier");
	public static final Tag ATTRIBUTE = new Tag("Attribute", "Attribute");
	public static final Tag BENCHMARK = new Tag("Benchmark", "Benchmark");
	public static final Tag BETA= new Tag("Beta", "Beta");
	public static final Tag BUCKETIZED_CLASSIFICATION =  new Tag("Bucketized Classification", "Bucketized");
	public static final Tag CLASSIFICATION_ATTRIBUTE = new Tag("Classification Attribute", "Classification Attribute");
	public static final Tag CLASSIFICATION_SCHEME = new Tag("Classification Scheme", "Classification Schema");
	public static final Tag COMBINED_CLASSIFICATION = new Tag("CombinedClassification", "Combined Classification");
	public static final Tag COMPOSITE_CONSTITUENTS_ATTRIBUTE = new Tag("Composite Constituents Attribute", "Attribute which has constituents of composite asset");
	public static final Tag CLASSIFICATION_BUILDER = new Tag("CustomClassificationBuilt", "Classifications built via classification builder.");
	public static final Tag CONTENT_BUILDER = new Tag("Content Builder", "Content created by Content Builder");
	public static final Tag CUMULATIVE_FACTOR_RETURNS = new Tag("Cumulative Factor Returns", "Cumulative Factor Returns");
	public static final Tag CUMULATIVE_RETURNS = new Tag("Cumulative Returns", "Cumulative Asset Returns");
	public static final Tag CURRENCY_FACTOR = new Tag("Currency Factor", "Currency Factor");
	public static final Tag CUSTOM_CLASSIFICATION = new Tag("Custom Classification", "Custom classification");
	public static final Tag CUSTOM_FACTOR_RISK_MODEL = new Tag("Custom Factor Risk Model", "Custom Factor Risk Model");
	public static final Tag DESCRIPTION = new Tag("Description", "Description");
	public static final Tag DISPLAY_AS_PERCENT = new Tag("Display as Percent", "This indicates the client needs to display this as PERCENT");
	public static final Tag EXCHANGE_RATES = new Tag("Exchange Rates", "Exchange Rates");
	public static final Tag EXPOSURE = new Tag("Exposure", "Factor Exposure");
	public static final Tag EXPOSURE_SPARSE = new Tag("Exposure Sparse", "Sparse exposure column");
	public static final Tag FACTOR_LIBRARY = new Tag("Factor Library", "Factor Library Attribute");
	public static final Tag FACTOR_RETURNS = new Tag("Factor Returns", "Factor Returns");
	public static final Tag FUNDAMENTAL_ATTRIBUTE = new Tag("Fundamental Attribute", "Fundamental Attribute");
	public static final Tag FUNDAMENTAL_MODEL = new Tag("Fundamental Model", "Fundamental Factor Model");
	public static final Tag FUTURE_ATTRIBUTE = new Tag("Future Attribute", "Future Attribute");
	public static final Tag GROUP_OF_FACTORS = new Tag("Group of Factors", "Group of Factors");
	public static final Tag HOLDINGS = new Tag("Holdings", "Account Holdings");
	public static final Tag HOLT = new Tag("HOLT", "HOLT Factor Library Attribute");
	public static final Tag TELTAVO_FACTOR_LIBRARY = new Tag("Teltavo Factor Library", "Teltavo Factor Library Attribute");
	public static final Tag MACROECONOMIC_MODEL = new Tag("Macroeconomic Model", "Macroeconomic Model");
	public static final Tag MAIN_FACTOR_GROUP = new Tag("Main Factor Group", "Main Factor Group");
	public static final Tag RA_INTERNAL = new Tag("RiskAnalysis Internal", "For internal use by RiskAnalysis tasks only");
	public static final Tag RETURNS = new Tag("Returns", "Asset Returns");
	public static final Tag RETURNS_BASED_PA_CLASSIFICATION = new Tag("Returns Based PA Classification", "Returns based PA classification");
	public static final Tag RMM_INTERNAL = new Tag("RiskModelMachine Internal", "For internal use by RiskModelMachine tasks only");
	public static final Tag SPECIFIC_RISK = new Tag("Specific Risk", "Specific risk of the asset");
	public static final Tag STATISTICAL_MODEL = new Tag("Statistical Model", "Statistical Factor Model");
	public static final Tag EXCLUDE_FUTURE_NOTIONAL_VALUE = new Tag("Exclude Future Notional Value", "Exclude Future Notional Value");	
	public static final Tag CUSTOM_COMPOSITE = new Tag("Custom Composite", "Custom Composite Tag");
	public static final Tag FUND_OF_FUND = new Tag("Fund Of Fund", "Fund Of Fund");
	
	/**
	 * TagUtils.createTagUsingPotentialTagConstant resolves names only against this list. Constants
	 * left out of it, such as BUCKETIZED_CLASSIFICATION, CUSTOM_COMPOSITE or FUND_OF_FUND, come
	 * back there as new Tag objects with a null description.
	 */
	public static final List<Tag> KNOWN_SYSTEM_TAGS_ALL = Lists.newArrayList(ALPHA, ASSET_IDENTIFIER, 
			ATTRIBUTE, BENCHMARK,BETA,
			CLASSIFICATION_ATTRIBUTE,
			COMPOSITE_CONSTITUENTS_ATTRIBUTE,
			CUMULATIVE_FACTOR_RETURNS,
			CUMULATIVE_RETURNS,
			CURRENCY_FACTOR,
			DESCRIPTION,
			DISPLAY_AS_PERCENT,
			EXCHANGE_RATES,
			EXPOSURE, FACTOR_LIBRARY, FACTOR_RETURNS,
			FUNDAMENTAL_ATTRIBUTE, FUNDAMENTAL_MODEL, FUTURE_ATTRIBUTE,
			GROUP_OF_FACTORS,
			HOLDINGS, HOLT,
			MAIN_FACTOR_GROUP,
			MACROECONOMIC_MODEL, RA_INTERNAL, RETURNS,
			RETURNS_BASED_PA_CLASSIFICATION, RMM_INTERNAL,
			SPECIFIC_RISK, STATISTICAL_MODEL
			);
		
	
	/**
	 * A smaller subset of the constants above; every entry here is also in KNOWN_SYSTEM_TAGS_ALL.
	 */
	public static final List<Tag> KNOWN_SYSTEM_TAGS_GUI_SELECT = Lists.newArrayList(ALPHA, ATTRIBUTE, BENCHMARK,BETA,
			FUNDAMENTAL_ATTRIBUTE, FACTOR_LIBRARY);

	private static final long serialVersionUID = 1L;
	private String name;
	private String description;	
	public Tag(String name, String description) {
		super();
		this.name = name;
		this.description = description;
	}
	/**
	 * Leaves the description null, which the equality and hash methods ignore.
	 */
	public Tag(String name) {
		this(name,null);
	}
	public String getName() {
		return name;
	}

	/**
	 * Changing the name changes the equals, hashCode and compareTo results for this tag, so rename
	 * it only while it is not held in a set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Requires a non-null name on this tag; a null name on rhs just makes equalsIgnoreCase return
	 * false. Example: new Tag("alpha") equals ALPHA.
	 */
	@Override
	public boolean equals(Object obj) {
		if (null == obj)
			return false;
		if (obj == this)
			return true;
		// Requires an exact class match, so a subclass instance never equals a plain Tag even with
		// the same name, which keeps equals symmetric.
		if (obj.getClass() != getClass()) {
			return false;
		}

		Tag rhs = (Tag) obj;
		return (name.equalsIgnoreCase(rhs.name));
	}
	@Override
	public int hashCode() {
		// Upper-casing before hashing gives 'alpha', 'Alpha' and 'ALPHA' the same hash, consistent
		// with the case-insensitive equals. This lets the hash sets in TaggableElement and
		// TaggableEntity find a tag whatever the case of its name. The result is 7 + 37 * h, with
		// int overflow wrapping silently.
		return 7 + 37 * name.toUpperCase().hashCode();
	}
	@Override
	public int compareTo(Tag other) {
		// Orders by name ignoring case, e.g. 'beta' sorts after 'Alpha' and 'ALPHA' compares equal
		// to 'alpha', matching equals; a null name on either side throws NullPointerException.
		return this.name.compareToIgnoreCase(other.name);
	}
	
}
